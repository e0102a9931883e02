/*
 * Searches the server for existing customers that match an entered company name, mobile number and
 * pincode. The button handler validates the three fields, and CheckDublicate then posts them with
 * Volley. The reply goes to parselist. For the SUCCESS2 status it offers to open
 * NewCustomerActivity with the typed values, and for SUCCESS it fills the list with the matching
 * customers. Tapping a listed customer stores it in RawData and opens the next screen chosen by
 * strFromActivity. customersList is rebuilt on each response and is shared between parselist and
 * the adapter.
 */
package com.elsano.lms_tipl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.data.CustomerDataModel;
import com.elsano.lms_tipl.data.DatabaseOprations;
import com.elsano.lms_tipl.data.RawData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Check_Customer_Activity extends AppCompatActivity {
    EditText editcompanyname,editTextmobile,editTextpincode;
    Button button;
    String companynamestr,numberstr,pincodestr;
    Context context;
    List<CustomerDataModel> customersList;
    /**
     * Compared against "HomeActivity" when a row is tapped; with its initial empty value the tap
     * opens SearchContactActivity.
     */
    String strFromActivity = "";
    public static final String TAG_CUSTOMER_SEARCH = "Check_Customer";
    LinearLayout linearNoRec;
    ListView lstCustomerList;
    DatabaseOprations databaseOprations;
    RequestQueue requestQueue;
    /**
     * Shown by CheckDublicate; it is dismissed inside parselist on the SUCCESS path and again in
     * onResponse after parselist returns.
     */
    ProgressDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_customer);

        setTitle("Check Customer");

        editcompanyname=(EditText)findViewById(R.id.checccccc);
        editTextmobile=(EditText)findViewById(R.id.check_txtphoneno);
        editTextpincode=(EditText)findViewById(R.id.check_txtpincode);

        button=(Button) findViewById(R.id.bbbbb);

        lstCustomerList = (ListView) findViewById(R.id.listview_check);

        requestQueue = Volley.newRequestQueue(this);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All three fields must be non-empty, and then the pincode needs at least 6
                // characters, e.g. "12345" gets the toast while "123456" sends the request; longer
                // input is not rejected.
                if (!editcompanyname.getText().toString().equals("") && !editTextmobile.getText().toString().equals("")&& !editTextpincode.getText().toString().equals("")){

                    if(editTextpincode.getText().toString().length()<6){
                        Toast.makeText(getApplicationContext(),"Please enter valid pinno",Toast.LENGTH_SHORT).show();
                    }else {
                        CheckDublicate();
                    }

                }else{
                    Toast.makeText(getApplicationContext(),"Please Enter All Fileds",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    public void CheckDublicate(){

        // Indeterminate and cancelable, so the user can close it while the request is still
        // pending.
        progressBar = ProgressDialog.show(this, "", "Loading...", true);
        progressBar.setCancelable(true);

                String URL = getString(R.string.server_base_url) + getString(R.string.url_getsimilercustomer);

                // Posts the fields as form parameters; Volley delivers both callbacks on the main
                // thread, so they can touch views directly.
                StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse", response);

                            // parselist runs before this dismissal, so the SUCCESS2 dialog appears
                            // while the progress dialog is still closing.
                            parselist(response);
                            progressBar.dismiss();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, whether network or HTTP, only shows a toast.
                        if (error.toString() != null) {
                            Toast.makeText(Check_Customer_Activity.this, "Server Not Responding", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String > params = new HashMap<>();
                        // The form carries a fixed Key field alongside the three search fields.
                        params.put("Key", "YOUR_API_KEY");
                        params.put("CompanyName",editcompanyname.getText().toString());
                        params.put("MobileNo",editTextmobile.getText().toString());
                        params.put("Pincode",editTextpincode.getText().toString());
                        return params;
                    }
                };

                // A fresh queue is created for each search, and adding the request starts it.
                RequestQueue requestQueue =  Volley.newRequestQueue(this);
                requestQueue.add(request);
            }

    public void parselist(String responce){
        // Reset before parsing, so a failed or unmatched reply leaves an empty list, which clears
        // the list view below.
        customersList = new ArrayList<>();

        try {
            JSONObject mainObj = new JSONObject(responce);
            int Status = mainObj.getInt("Status");

            // SUCCESS2 asks whether to add a new customer; YES passes the typed values under the
            // extras "c", "m" and "p", and NO just closes the dialog.
            if (Status == RawData.SUCCESS2)

            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                // Set the message shown in the alert
                builder.setMessage("Do You want To Add New Customer ?");


                // Set the positive button with yes name Lambda OnClickListener method is use of DialogInterface interface.
                builder.setPositiveButton("YES", (DialogInterface.OnClickListener) (dialog, which) -> {
                    Intent i=new Intent(Check_Customer_Activity.this,NewCustomerActivity.class);
                    i.putExtra("c",editcompanyname.getText().toString());
                    i.putExtra("m",editTextmobile.getText().toString());
                    i.putExtra("p",editTextpincode.getText().toString());
                    startActivity(i);
                });

                // Set the Negative button with No name Lambda OnClickListener method is use of DialogInterface interface.
                builder.setNegativeButton("NO", (DialogInterface.OnClickListener) (dialog, which) -> {
                    // If user click no then dialog box is canceled.
                    dialog.cancel();
                });

                // Create the Alert dialog
                AlertDialog alertDialog = builder.create();

                // Show the Alert Dialog box
                alertDialog.show();

            }


            // Checked separately from SUCCESS2; each element of CustomerinfoDetails becomes one
            // CustomerDataModel in reply order.
            if (Status == RawData.SUCCESS) {
                progressBar.dismiss();
                JSONArray customerList = mainObj.getJSONArray("CustomerinfoDetails");

                if (customerList.length() > 0) {
                    for (int i = 0; i < customerList.length(); i++) {
                        CustomerDataModel customerDataModel
                                = CustomerDataModel.parseCustomerDataModel(customerList.getJSONObject(i));

                        customersList.add(customerDataModel);
                    }
                } else {
                    // An empty result array also closes the progress dialog and leaves the list
                    // empty.
                    progressBar.dismiss();
                    customersList.clear();
                }


            }


        } catch (Exception e) {

        }
        // A non-empty list gets a new adapter; otherwise the adapter is removed, so the rows from
        // an earlier search disappear.
        if(customersList != null && customersList.size() > 0) {

            CheckCustomersListAdapter checkCustomersListAdapter = new CheckCustomersListAdapter(getApplicationContext(),
                    R.layout.list_customer_data_row, customersList);

            lstCustomerList.setAdapter(checkCustomersListAdapter);

            lstCustomerList.setTextFilterEnabled(true);
        }
        else {
            lstCustomerList.setAdapter(null);
        }

    }



    /**
     * Binds one matching customer per row and handles the tap that picks a customer.
     */
    private class CheckCustomersListAdapter extends ArrayAdapter<CustomerDataModel> implements
            Filterable {

        Context context;
        int rowLayoutId;
        List<CustomerDataModel> customerList;

        public CheckCustomersListAdapter(Context context, int rowLayoutId
                , List<CustomerDataModel> customerDataModelList) {
            super(context, rowLayoutId, customerDataModelList);

            this.context = context;
            this.rowLayoutId = rowLayoutId;
            this.customerList = customerDataModelList;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            View vi;
            ViewHolder holder;

            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = inflater.inflate(rowLayoutId, parent, false);

                holder = new ViewHolder();
                holder.txtCustomerName = (TextView) vi.findViewById(R.id.customer_list_companyName);
                holder.txtpin = (TextView) vi.findViewById(R.id.customer_list_pin);
                holder.txtemailId = (TextView) vi.findViewById(R.id.customer_list_email);
                holder.txtphone = (TextView) vi.findViewById(R.id.customer_list_mobileno);

                holder.txtaddress = (TextView) vi.findViewById(R.id.customer_list_address);



                vi.setTag(holder);
            } else {

                vi = v;
                holder = (ViewHolder) vi.getTag();

            }

            // Five fields are shown per row, and the address shows only the first address line.
            holder.txtCustomerName.setText(((CustomerDataModel) getItem(position)).getCompanyName());
            holder.txtphone.setText(((CustomerDataModel) getItem(position)).getMobileNo());
            holder.txtemailId.setText(((CustomerDataModel) getItem(position)).getEmail());
            holder.txtpin.setText(((CustomerDataModel) getItem(position)).getPinCode());
            holder.txtaddress.setText(((CustomerDataModel) getItem(position)).getAddress1());
            // The listener is set on every bind and replaces the one from the row's previous
            // position, so a recycled row opens the customer it now shows.
            vi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Stores the tapped customer as RawData's current customer before either
                    // screen starts.
                    RawData.setCustomerDataModel((CustomerDataModel)getItem(position));

                    // Only the exact value "HomeActivity" leads to the leads screen; null, empty
                    // or any other value leads to SearchContactActivity.
                    if (strFromActivity != null && strFromActivity != "" && strFromActivity.equals("HomeActivity")) {
                        Intent intent = new Intent(context, ViewCustomerLeadsActivity.class);
                        startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(context, SearchContactActivity.class);
                        startActivity(intent);
                    }


                    // Called right after startActivity so the slide animation applies to this
                    // transition.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            return vi;
        }


        @Override
        public Filter getFilter() {
            // Returns ArrayAdapter's default filter unchanged; it is the filter used once text
            // filtering is enabled on the list.
            Filter filter = super.getFilter();

            return filter;
        }

        /**
         * Caches the five row TextViews so a recycled row skips the lookups.
         */
        class ViewHolder {
            TextView txtCustomerName;
            TextView txtphone;
            TextView txtpin;
            TextView txtemailId;
            TextView txtaddress;

        }
    }


}
