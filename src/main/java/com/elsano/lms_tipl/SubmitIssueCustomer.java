/*
 * Runs a screen for issuing kits from the logged-in user's stock to a customer. On start it
 * fetches the user's kit serial numbers with a GET and the full customer name and ID list with a
 * POST, and each response fills its own list and adapter. Picking a suggestion sets the customer
 * ID, and ticking serial numbers in the list toggles them in the selection and updates the
 * quantity shown. A camera thumbnail and a date can also be added. Submitting posts all this, and
 * a status of "1" leads to the kit stock list.
 */
package com.elsano.lms_tipl;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.elsano.lms_tipl.Adapters.AdapterKitStock;
import com.elsano.lms_tipl.data.Kitlistmodel;
import com.elsano.lms_tipl.data.LMSPreferenceData;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity acts as the kit adapter's item-click callback and as the click listener for the
 * date field.
 */
public class SubmitIssueCustomer extends AppCompatActivity implements AdapterKitStock.OnItemClick, View.OnClickListener {
    EditText edtinvoiceno,edtcomment;
    TextView txtdate;
    /**
     * Read from preferences and only logged.
     */
    String qty;
    RecyclerView recyclerserial;
    Kitlistmodel kitlistmodel;
    /**
     * Holds the parsed stock rows; cleared at the start of each stock load so a reload does not
     * append duplicates.
     */
    List<Kitlistmodel> kitlistmodelList = new ArrayList<>();
    LMSPreferenceData lmsPreferenceData;
    String UserID,sear;
    ProgressDialog pdialog = null;
    AdapterKitStock adapterKitStock,kitStockll;
    Intent intent;
    Button submitkit,showserialnobtn;
    TextView editTextquantity;
    /**
     * Serial numbers the user has ticked, in click order; its size is the quantity shown and sent.
     */
    ArrayList<String> listkitvall = new ArrayList<>();
    Context context;
    /**
     * Taken from the launching intent's boolean extra, false when absent, and passed to the kit
     * adapter after each row is added.
     */
    Boolean check;
    ImageView imgphoto, imgphotoset;
    /**
     * Customer ID sent on submit; stays null until a suggestion has been picked from the dropdown.
     */
    String searid;
    /**
     * Base64 JPEG of the captured photo, or the empty string when no photo was taken, so the
     * request always carries a non-null value.
     */
    String encodedImage = "";
    ArrayList<String> list = new ArrayList<String>();
    SimpleDateFormat simpleDateFormat;
    DatePickerDialog fromDatePickerDialog;

    AutoCompleteTextView custsearchautofill;
    ArrayAdapter<String> autocompleteadapter,autocompleteadapterid;
    /**
     * Parallel lists filled from the same response: the name at an index belongs to the ID at the
     * same index.
     */
    List<String> searchtextlistid, searchtextlist;
    String sss;

    /**
     * Binds views, fills the date with today, starts both network loads and wires the buttons; the
     * loads finish later on the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitkit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerserial = (RecyclerView) findViewById(R.id.recyclerserial);
        showserialnobtn = (Button) findViewById(R.id.showserialnobtn);
        custsearchautofill = (AutoCompleteTextView) findViewById(R.id.customerautofill);

        txtdate = findViewById(R.id.txtdate);
        // The same pattern formats both the initial date and any picked date, so the submitted
        // text always has one shape: two-digit day, short month name, four-digit year.
        simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Adding zero days leaves the calendar on the current date.
        c.add(Calendar.DAY_OF_YEAR, 0);
        Date date = c.getTime();
        txtdate.setText(simpleDateFormat.format(date.getTime()));
        // Sets up the picker, whose callback formats with simpleDateFormat, so that format must
        // already be assigned here.
        setDatetimefield();

        editTextquantity = (TextView) findViewById(R.id.edtqty);
        edtcomment = findViewById(R.id.edtcomment);
        edtinvoiceno = findViewById(R.id.edtinvoiceno);
        submitkit = (Button) findViewById(R.id.submitkit);
        // The adapters are built only when the customer response arrives, so the dropdown has no
        // suggestions until then.
        GetAutoComplete();
        // Suggestions appear after a single typed character.
        custsearchautofill.setThreshold(1);
        custsearchautofill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The clicked position belongs to the filtered dropdown, so the name is read from
                // the adapter rather than from the full list.
                sear = autocompleteadapter.getItem(position);
                // the same name shown above this row stands for the customers listed before it
                int index = searchtextlist.indexOf(sear);
                // Each earlier matching row in the dropdown moves index on to the next occurrence
                // in the full list. Example: full names Alpha, Beta, Alpha, with the dropdown
                // showing Alpha, Alpha; picking position 1 starts index at 0, the match at i=0
                // searches Beta, Alpha, finds 1, and index becomes 1+0+1=2.
                for (int i = 0; i < position; i++) {
                    if (autocompleteadapter.getItem(i).equals(sear)) {
                        index = searchtextlist.subList(index + 1, searchtextlist.size()).indexOf(sear) + index + 1;
                    }
                }
                // The ID adapter is never filtered, so the index into the full name list maps
                // straight to the matching ID.
                searid = autocompleteadapterid.getItem(index);
                StringTokenizer stringTokenizer = new StringTokenizer(sear, " ");
                custsearchautofill.setText(sear);

            }
        });

        imgphotoset = findViewById(R.id.imgphotoset);
        context = this;
        imgphoto = findViewById(R.id.imgphoto);
        imgphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        lmsPreferenceData = new LMSPreferenceData(this);
        UserID = lmsPreferenceData.getStoredValue("UserID");
        qty = lmsPreferenceData.getStoredValue("rockzz");
        Log.e("babab", "onCreate: " + qty);
        check = getIntent().getBooleanExtra("a", false);

        // The shared list is cleared inside getStock, so this load starts empty.
        getStock();
        showserialnobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The serial list is only shown after this button is pressed.
                recyclerserial.setVisibility(View.VISIBLE);
            }
        });

        submitkit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitKit();
            }
        });

    }

    /**
     * Shows a cancelable progress dialog and requests the user's kit stock, with the key and user
     * ID in the query string.
     */
    private void getStock()
    {
        kitlistmodelList.clear();
        pdialog = ProgressDialog.show(this, "", "Please wait...", true);
        pdialog.setCancelable(true);

        String strurl = getString(R.string.server_base_url) +
                getString(R.string.url_MyKitStock);

        StringRequest loginrequest = new StringRequest(Request.Method.GET, strurl + "?Key=YOUR_API_KEY&UserID=" + UserID, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A body of exactly [null] is not parsed.
                if (!response.equals("[null]")) {
                    Log.e("onResponse", response);
                    // Parsing data in String.
                    parseLogincall12(response);
                    pdialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Toast.makeText(SubmitIssueCustomer.this, "Please try again", Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                }
            }
        }) {
            // Returns no parameters, since this GET carries its values in the URL.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> loginparams = new HashMap<String, String>();
                return loginparams;
            }
        };
        // Creating RequestQueue.
        RequestQueue requestLoginQueue = Volley.newRequestQueue(this);
        // request added in queue.
        requestLoginQueue.add(loginrequest);
    }

    /**
     * Expects an object with Status and a MyKitStockList array whose entries each hold a KitSrNo.
     */
    public void parseLogincall12(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("Status").equals("1")) {
                String TotalQty = jsonObject.getString("TotalQuantity");
            }
            // The list is read whatever Status holds; a missing key or field throws and is caught
            // below, keeping the rows added so far.
            JSONArray jsonArray = jsonObject.getJSONArray("MyKitStockList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                // A fresh model per entry, so each row keeps its own serial number.
                kitlistmodel = new Kitlistmodel();
                String KitSrNo = jsonObject1.getString("KitSrNo");
                try {
                    kitlistmodel.setKitSerialNo(KitSrNo);
                    kitlistmodelList.add(kitlistmodel);
                    // The adapter is rebuilt over the whole list for each entry, so after the loop
                    // it shows every parsed serial number.
                    adapterKitStock = new AdapterKitStock(this, kitlistmodelList, this);
                    recyclerserial.setAdapter(adapterKitStock);
                    adapterKitStock.notifyDataSetChanged();
                    recyclerserial.setLayoutManager(new LinearLayoutManager(this));
                    adapterKitStock.Checkbox(check);
                } catch (Exception e) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the camera or cancel; request code 10 is matched in onActivityResult.
     */
    private void selectImage() {
        final CharSequence[] options = {"Take Photo", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePicture, 10);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is Activity.RESULT_CANCELED, so a backed-out camera leaves the
        // previous photo and encoding unchanged.
        if (requestCode == 10 && resultCode != 0) {
            // Without an output URI the camera returns a small thumbnail bitmap in the "data"
            // extra.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            Bitmap bitmapnew = (Bitmap) data.getExtras().get("data");
            Glide.with(context).load(bitmapnew).into(imgphotoset);
            imgphoto.setVisibility(View.GONE);
            imgphotoset.setVisibility(View.VISIBLE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Compresses at JPEG quality 80 before encoding.
            bitmapnew.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] byte_arr = baos.toByteArray();
            // Flag 0 is Base64.DEFAULT, which inserts line breaks into the encoded text.
            encodedImage = Base64.encodeToString(byte_arr, 0);
            Log.e("encodededddd", "onActivityResult: " + encodedImage);
        }

        if (encodedImage != null) {
        }

    }

    /**
     * Resets both lists and fetches customers with an empty Searchtext, so the full list is loaded
     * once and filtered locally by the dropdown.
     */
    public void GetAutoComplete() {
        searchtextlist = new ArrayList<String>();
        searchtextlistid = new ArrayList<String>();
        String strurl = getString(R.string.server_base_url) +
                getString(R.string.url_GetCustomerAutoFill);
        // Creating string request with post method.
        StringRequest loginrequest = new StringRequest(Request.Method.POST, strurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                // Parsing data in String.
                parseautolist(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.toString() != null) {
                    Toast.makeText(context, "Server Not Responding", Toast.LENGTH_SHORT).show();
                    // Closes the screen when customers cannot be loaded, since no customer ID
                    // could then be chosen.
                    finish();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> loginparams = new HashMap<String, String>();
                loginparams.put("Key", "YOUR_API_KEY");
                loginparams.put("Searchtext", "");
                return loginparams;
            }
        };
        // Creating RequestQueue.
        RequestQueue requestLoginQueue = Volley.newRequestQueue(this);
        // request added in queue.
        requestLoginQueue.add(loginrequest);
    }

    /**
     * Appends each customer's name and ID at the same index, keeping the two lists aligned for the
     * lookup in the item-click handler.
     */
    public void parseautolist(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("CustomerAutofillList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String CustomerID = jsonObject1.getString("CustomerID");
                String CompanyName = jsonObject1.getString("CompanyName");
                searchtextlist.add(CompanyName);
                searchtextlistid.add(CustomerID);
            }
            autocompleteadapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, searchtextlist);
            // Never attached to a view; used only to look up an ID by index.
            autocompleteadapterid = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, searchtextlistid);
            custsearchautofill.setAdapter(autocompleteadapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles a serial number in the selection and shows the new count. Example: clicking A then B
     * shows 2, and clicking A again removes it and shows 1.
     */
    @Override
    public void onClick(String kitSerialNo) {
        if (listkitvall.contains(kitSerialNo) == false) {
            listkitvall.add(kitSerialNo);
            editTextquantity.setText(Integer.toString(listkitvall.size()));
        } else {
            listkitvall.remove(kitSerialNo);
            editTextquantity.setText(Integer.toString(listkitvall.size()));
        }
    }

    /**
     * Posts the issue with whatever the fields hold at the moment of the click.
     */
    public void SubmitKit(){
        String strurl = getString(R.string.server_base_url) +
                getString(R.string.url_CreateSalesReptoCustomer);
        // Creating string request with post method.
        StringRequest loginrequest = new StringRequest(Request.Method.POST, strurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                // Parsing data in String.
                parseautolist1(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> loginparams = new HashMap<String, String>();
                loginparams.put("Key","YOUR_API_KEY");
                // Null when no suggestion was picked.
                loginparams.put("CustomerID",searid);
                // Quantity is the displayed count text, which follows the size of the selection.
                loginparams.put("Qty",editTextquantity.getText().toString());
                // ArrayList.toString gives a bracketed, comma-separated form, for example [A, B].
                loginparams.put("KitSrNo",String.valueOf(listkitvall));
                loginparams.put("UserID",UserID);
                loginparams.put("InvoiceNo",edtinvoiceno.getText().toString());
                loginparams.put("Comments",edtcomment.getText().toString());
                // The date is sent as displayed, in the dd MMM yyyy form.
                loginparams.put("IssueDate",txtdate.getText().toString());
                loginparams.put("Photo",encodedImage);
                return loginparams;
            }
        };
        // Creating RequestQueue.
        RequestQueue requestLoginQueue = Volley.newRequestQueue(context);
        // request added in queue.
        requestLoginQueue.add(loginrequest);
    }

    /**
     * Acts only on Status "1"; any other status leaves the screen as it is with no message.
     */
    public void parseautolist1(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("Status").equals("1")) {
                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
                alertDialog.setMessage("Kit Issued succesfully.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Opens the kit stock list and closes this screen so Back does not
                                // return to the submitted form.
                                startActivity(new Intent(SubmitIssueCustomer.this,KitStockList.class));
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                finish();
                            }
                        });
                android.app.AlertDialog alert = alertDialog.create();
                alert.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the date picker once, starting on today, and makes the activity the date field's
     * click listener.
     */
    private void setDatetimefield() {
        txtdate.setOnClickListener(this);
        txtdate.setOnClickListener(this);

        final Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar.MONTH, so it can be passed straight to
                // set.
                newDate.set(year, monthOfYear, dayOfMonth);
                txtdate.setText(simpleDateFormat.format(newDate.getTime()));
                txtdate.getText().toString().trim();
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Only the date field opens the picker; other views are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == txtdate) {
            fromDatePickerDialog.show();
        }
    }
}
