/*
 * Lists the machines of the customer held in RawData, either CAT machines or other machines,
 * depending on the boolean extra "isCatMachine", which defaults to true. onCreate wires the views
 * and starts GetMachines. That task posts the customer ID to one of two server URLs on a
 * background thread and parses the JSON reply into machineModelList. onPostExecute then binds
 * MachineListAdapter or shows the no-record layout. The isCat flag steers the title, the add
 * button's target screen, the URL, the JSON array key and how each row is worded, so all of these
 * stay in step.
 */
package com.elsano.lms_tipl;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.data.DatabaseOprations;
import com.elsano.lms_tipl.data.MachineModel;
import com.elsano.lms_tipl.data.RawData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CATMachineActivity extends AppCompatActivity {

    ListView lstMachineData;
    LinearLayout vwNoData;
    ProgressBar pbLoader;
    Context context;
    Button btnNew;
    /**
     * Starts as true and is overwritten in onCreate from the intent, before the task or any click
     * handler reads it.
     */
    boolean isCat = true;

    /**
     * Created in onPostExecute just before the adapter is bound, and CAT rows in getView call it,
     * so it must exist before the list can draw.
     */
    DatabaseOprations databaseOprations;
    /**
     * Filled by GetMachines on the background thread and read in onPostExecute; it stays null when
     * the request fails before Status is read.
     */
    List<MachineModel> machineModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cat_machiens_list_activity);

        context = this;

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // HONEYCOMB is API level 11, so the up arrow is enabled only on API 12 and above.
        if(currentapiVersion > android.os.Build.VERSION_CODES.HONEYCOMB) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // When the extra is absent the screen behaves as the CAT list.
        isCat = getIntent().getBooleanExtra("isCatMachine", true);
        if (isCat) {
            setTitle("CAT Machines");
        }
        else {
            setTitle("Other Machines");
        }

        pbLoader = (ProgressBar) findViewById(R.id.progressBar_cat_machine_list);

        vwNoData = (LinearLayout) findViewById(R.id.linear_lay_no_record);
        lstMachineData = (ListView) findViewById(R.id.listview_cat_machine);
        btnNew = (Button) findViewById(R.id.cat_machine_new_btn);

        // The same flag is passed on so the next screen knows which kind of machine it adds; CAT
        // and other machines open different activities.
        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCat) {
                    Intent i = new Intent(context, NewCATMachineActivity.class);
                    i.putExtra("isCatMachine",isCat);
                    startActivity(i);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }

                else {
                    Intent i=new Intent(context,NewOtherMachineActivity.class);
                    i.putExtra("isCatMachine",isCat);
                    startActivity(i);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }


            }
        });

        // Started last, after every view field is assigned, because onPreExecute and onPostExecute
        // touch pbLoader, vwNoData and lstMachineData.
        new GetMachines().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar up arrow finishes the screen with the same slide animation that the back
        // button uses.
        if (id == android.R.id.home) {
            finish();
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs one fetch; its Integer result is the server's Status value, or 0 when an exception is
     * thrown before Status is read.
     */
    private class GetMachines extends AsyncTask<Void, Void, Integer> {

        String response;
        int CustomerID;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Read on the UI thread before the background work starts, so doInBackground uses this
            // copied value.
            CustomerID = RawData.getCustomerDataModel().getCustomerID();

            pbLoader.setVisibility(View.VISIBLE);
            pbLoader.setIndeterminate(true);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status = 0;

            try {
                ConnectServer connectServer = new ConnectServer(context);

                List<NameValuePair> paramList = new ArrayList<>();
                HttpResponse serverResponse;

                String URLGetMachine;

                if (isCat) {
                    URLGetMachine = getString(R.string.server_base_url) + getString(R.string.url_GetCustomersCatMachines);
                }

                else {
                    URLGetMachine = getString(R.string.server_base_url) + getString(R.string.url_GetCustomersOtherMachines);
                }

                // The ID is sent as decimal text, e.g. 42 becomes "42".
                paramList.add(new BasicNameValuePair("CustomerID", CustomerID + ""));

                serverResponse = connectServer.getResponse(URLGetMachine, paramList);

                response = connectServer.httpResponseToString(serverResponse.getEntity().getContent());

                JSONObject mainObj = new JSONObject(response);
                // getInt throws if Status is missing or not a number, which goes to the catch and
                // keeps status at 0.
                status = mainObj.getInt("Status");

                if (status == RawData.SUCCESS) {

                    // A new list is built only on success, so any other status leaves the field as
                    // it was, which is null on this screen's single load.
                    machineModelList = new ArrayList<>();

                    if (isCat) {
                        JSONArray machineList = mainObj.getJSONArray("CustCatList");

                        for (int i = 0; i < machineList.length(); i++) {
                            machineModelList.add(MachineModel.parseCustomerCATMachines(machineList.getJSONObject(i)));
                        }
                    }
                    else {
                        JSONArray machineList = mainObj.getJSONArray("CustOtherList");

                        for (int i = 0; i < machineList.length(); i++) {
                            machineModelList.add(MachineModel.parseCustomerOtherMachines(machineList.getJSONObject(i)));
                        }
                    }
                }


            }
            catch (Exception ex) {
                // If one machine entry fails to parse after Status was read, status keeps the
                // success value and the list holds only the entries parsed before the failure.
                ex.printStackTrace();
            }

            return status;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            // Only a status of 1 with at least one parsed machine fills the list; a failed call,
            // any other status or an empty array shows the no-record layout instead.
            if (integer == 1 && machineModelList != null && machineModelList.size() > 0) {
                databaseOprations = new DatabaseOprations(context);
                MachineListAdapter machineListAdapter = new MachineListAdapter(context
                        ,R.layout.list_cat_machine_list
                        ,machineModelList);
                lstMachineData.setAdapter(machineListAdapter);
            }
            else {
                vwNoData.setVisibility(View.VISIBLE);
            }

            // The loader is hidden in both branches, so it never stays visible once the task ends.
            pbLoader.setVisibility(View.GONE);
            pbLoader.setIndeterminate(true);
        }
    }

    private class MachineListAdapter extends ArrayAdapter<MachineModel> {

        Context context;
        int rowLayoutId;
        List<MachineModel> machineList;

        SimpleDateFormat sdfUsers;

        /**
         * The formatter prints a day, a short month name and a four-digit year, and it is reused
         * for all three dates on every row.
         */
        public MachineListAdapter(Context context, int rowLayoutId, List<MachineModel> machineList){
            super(context,rowLayoutId,machineList);

            this.context = context;
            this.rowLayoutId = rowLayoutId;
            this.machineList = machineList;

            sdfUsers = new SimpleDateFormat("dd MMM yyyy");
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            View  vi;
            ViewHolder holder;

            // A new row is inflated only when there is no recycled view; a recycled row reuses the
            // TextView cached in its tag.
            if(v == null) {
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = inflater.inflate(rowLayoutId, parent, false);

                holder = new ViewHolder();

                holder.machineDesc = (TextView) vi.findViewById(R.id.machine_txt_model_desc);

                vi.setTag(holder);
            } else {
                vi = v;
                holder = (ViewHolder) vi.getTag();
            }

            // Builds one multi-line text per row, in which each missing value prints as N/A and
            // only the last line has no trailing newline.
            String text = "";

            // CAT rows look up the model description in the local database by model ID; other rows
            // join manufacturer and model number, e.g. "M" and "7" give "M : 7".
            if (isCat)
                text += databaseOprations.GetModelDesc(((MachineModel)getItem(position)).getModelID()) + "\n";
            else
                text += ((MachineModel)getItem(position)).getManufacurer() + " : " + ((MachineModel)getItem(position)).getModelNo() + "\n";

            // An empty serial number, compared without regard to case, prints as N/A rather than a
            // blank value.
            if (((MachineModel)getItem(position)).getSrNo().equalsIgnoreCase(""))
                text += "Sr.No.: N/A \n";
            else
                text += "Sr.No.: " + ((MachineModel)getItem(position)).getSrNo() + "\n";

            // Each date is optional, and a null date prints N/A instead of being formatted.
            if (((MachineModel)getItem(position)).getWarrentyEnded() != null)
                text += "Warrenty End Date: " + sdfUsers.format(((MachineModel)getItem(position)).getWarrentyEnded()) + "\n";
            else
                text += "Warrenty End Date: N/A \n";

            if (((MachineModel)getItem(position)).getDateOfPurchase() != null)
                text += "Date Of Purchase: " + sdfUsers.format(((MachineModel)getItem(position)).getDateOfPurchase()) + "\n";
            else
                text += "Date Of Purchase: N/A \n";

            if (((MachineModel)getItem(position)).getNextServiceDueDate() != null)
                text += "Next Service Due Date: " + sdfUsers.format(((MachineModel)getItem(position)).getNextServiceDueDate());
            else
                text += "Next Service Due Date: N/A";

            holder.machineDesc.setText(text);

            return vi;
        }

        /**
         * Caches the row's single TextView so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView machineDesc;
        }
    }
}
