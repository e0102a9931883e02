/*
 * Shows the signed-in employee's activities in a list and offers a button to start creating a new
 * one. onCreate reads the UserID and EmployeeId preferences and starts a Volley POST, whose JSON
 * reply parselist turns into SAPPojo rows in listdata, shown through a SAPAdapter on listview. The
 * sync menu item repeats the same round trip through GetActivityListFROMSAP and parselistSAP. A
 * ProgressDialog kept in a field is shown before each request and dismissed by both the success
 * and the error listener. callWebservice, run by the GetContacts task, fetches the same kind of
 * rows over a Basic-authenticated SOAP call off the UI thread.
 */
package com.elsano.lms_tipl;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.data.ActivityModel;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Keeps parsed rows, requests and the dialog in fields so the Volley callbacks, the AsyncTask and
 * the menu handler all work on the same listdata, listview and progressDialog.
 */
public class GetActivitySAP extends AppCompatActivity {

    /**
     * Scratch fields reused by parselist, parselistSAP and parseLogincall; each row overwrites
     * them, so after a load they hold the values of the last row parsed.
     */
    String CustomerName,ContactName,Category,Notes,Purpose,Location,ReferenceType,ReferenceLead,
            ftime,ttime,CustomerEmail,CustomerNo,ContactEmail,ContactNo,Date,ActivityNo,ActivityName, ContactID, CustomerID,Erpid,Status;
    /**
     * Scratch fields for callWebservice; each SOAP row overwrites them, and the next row's SAPPojo
     * is constructed from them before its own values are read.
     */
    String cname,name1,note,date1,stat,objid,custid,Custid,purpose,category,contactid,activitytype,Activityagainst,Lettercoo,location;
    ActivityModel model;
    LMSPreferenceData cemcPreference;
    ArrayList<ActivityModel> activityModels,arrayList;

    ListView listview;
    Button  Create;

    /**
     * Read from preferences in onCreate and sent only by GetActivityList.
     */
    String UserID;
    /**
     * Kept as fields so the error listener of stringRequestactivity1 can reach its own request to
     * change its retry policy.
     */
    StringRequest stringRequestactivity, stringRequestactivity1;
    /**
     * Each GetActivityListFROM call replaces this with a new dialog; GetContacts shows and
     * dismisses whichever one was assigned last.
     */
    ProgressDialog progressDialog = null;
    AdapterActivity     adapterActivity;
    SAPAdapter          adapterActivity1;
    /**
     * Every load assigns a fresh list before filling it, so an adapter already attached to
     * listview keeps showing the older list until a new adapter is set.
     */
    private ArrayList<SAPPojo> listdata;
    SAPPojo cust;
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that it applies to the
        // inflated layout and the action bar.
        setTheme(R.style.Theme_Tipl_theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Get Activity");
        listview=(ListView)findViewById(R.id.listVieww);

        cemcPreference = new LMSPreferenceData(GetActivitySAP.this);
        UserID = cemcPreference.getStoredValue("UserID");
        // Erpid is sent as EmployeeCode by both Volley loads and as erpid in the SOAP request.
        Erpid = cemcPreference.getStoredValue("EmployeeId");
        Log.e("ERPID", "onCreate: "+ Erpid );
        Create=(Button) findViewById(R.id.activitybutton);
        Create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared static RawData.SELECTEDOPTION to 1 before Activities is
                // launched.
                RawData.SELECTEDOPTION = 1;
                Intent i = new Intent(GetActivitySAP.this,Activities.class);
                startActivity(i);
            }
        });


        // Starts the first load as soon as the screen is created; the list stays empty until the
        // reply is parsed.
        GetActivityListFROMLMS();

    }

    public void GetActivityListFROMLMS() {
        // The dialog is made non-cancelable, so the user can't dismiss it; only the success or the
        // error listener below closes it.
        progressDialog = ProgressDialog.show(GetActivitySAP.this, "", "Loading please wait...", true);
        progressDialog.setCancelable(false);
        // A new list replaces the previous rows; parselist appends into this one.
        listdata = new ArrayList<>();
        listdata.clear();

        String url = getString(R.string.server_base_url) + getString(R.string.url_GetOutsideActivitylist);
        stringRequestactivity = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("zzzzzz", response);
                // parselist catches its own JSONException, so the dismiss below still runs when
                // the reply is malformed or lacks ActivityListData.
                parselist(response);
                progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error just closes the dialog; the adapter is not rebuilt, so listview
                // keeps the rows of the previous list even though listdata was already replaced.
                if (error.toString()!=null){
                    progressDialog.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as POST form fields: the Key value and the employee code read in onCreate.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("EmployeeCode", Erpid);
                Log.e("Alexlist", "getParams: " + params.get("EmployeeCode"));
                return params;
            }
        };
        // A new RequestQueue is built for each call instead of one shared queue.
        RequestQueue requestQueue = Volley.newRequestQueue(GetActivitySAP.this);
        requestQueue.add(stringRequestactivity);
        // DefaultRetryPolicy(300000, 5, 3) means a 300000 ms timeout, up to 5 retries and a
        // backoff multiplier of 3; Volley adds timeout times multiplier on each retry, so 300000
        // ms becomes 1200000 ms, then 4800000 ms.
        stringRequestactivity.setRetryPolicy(new DefaultRetryPolicy(300000, 5, 3));
    }

    /**
     * Reads the ActivityListData array and copies each element's string fields into a new SAPPojo
     * appended to listdata. getString throws for a missing key, which ends the loop through the
     * catch; rows already added stay in listdata and the adapter set on the last finished
     * iteration stays on screen.
     */
    public void parselist(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e("responseoutside", "parselist: "+response );
            JSONArray jsonArray = jsonObject.getJSONArray("ActivityListData");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                SAPPojo sapPojo=new SAPPojo();

                // These values also land in the shared scratch fields, so after the loop they hold
                // the last row's values.
                CustomerName=jsonObject1.getString("name1");
                ftime=jsonObject1.getString("ftime");
                ttime=jsonObject1.getString("ttime");
                ContactName=jsonObject1.getString("cname");
                String notes=jsonObject1.getString("note");
                String activityType=jsonObject1.getString("ptype");
                String customerSapId=jsonObject1.getString("CustomerSAPID");
                String contactSapId=jsonObject1.getString("ContactSAPID");
                Category=jsonObject1.getString("cate");
                String activityDate=jsonObject1.getString("date");
                String status=jsonObject1.getString("stat");
                Purpose=jsonObject1.getString("purp");
                String activityId=jsonObject1.getString("actid");
                Location=jsonObject1.getString("loc");
                ReferenceType=jsonObject1.getString("reftyp");
                String against=jsonObject1.getString("agnst");
                String letter=jsonObject1.getString("ltter");

                sapPojo.setName1(CustomerName);
                sapPojo.setCame(ContactName);
                sapPojo.setNote(notes);
                sapPojo.setDate(activityDate);
                sapPojo.setPurpose(Purpose);
                sapPojo.setFtime(ftime);
                sapPojo.setTtime(ttime);
                sapPojo.setCategory(Category);
                sapPojo.setLocation(Location);
                sapPojo.setCustid(customerSapId);
                sapPojo.setObjid(activityId);
                sapPojo.setStat(status);
                sapPojo.setContactid(contactSapId);
                sapPojo.setActivitytype(activityType);
                sapPojo.setActivityagainst(against);
                sapPojo.setLetterCOO(letter);
                listdata.add(sapPojo);


                // The adapter is rebuilt and attached after every row: with 3 rows it is created
                // three times and the last one shows all three. With an empty array the loop never
                // runs and listview keeps its old adapter.
                SAPAdapter adapter = new SAPAdapter(GetActivitySAP.this, listdata);
                adapter.notifyDataSetChanged();
                listview.setAdapter(adapter);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same endpoint, parameters and dialog handling as GetActivityListFROMLMS; it differs only in
     * parsing through parselistSAP and in changing the retry policy on error. Called from the sync
     * menu item.
     */
    public void GetActivityListFROMSAP() {
        progressDialog = ProgressDialog.show(GetActivitySAP.this, "", "Loading please wait...", true);
        progressDialog.setCancelable(false);
        listdata = new ArrayList<>();
        listdata.clear();

        String url = getString(R.string.server_base_url) + getString(R.string.url_GetOutsideActivitylist);
        stringRequestactivity1 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("zzzzzz", response);
                parselistSAP(response);
                progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.toString()!=null){
                    progressDialog.dismiss();
                }
                // Replaces the policy on this request object only after its error has been
                // delivered; each new call of this method builds a fresh request, which gets
                // 300000, 5, 3 again below.
                stringRequestactivity1.setRetryPolicy(new DefaultRetryPolicy(30000, 2, 1));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("EmployeeCode", Erpid);
                Log.e("Alexlist", "getParams: " + params.get("EmployeeCode"));
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(GetActivitySAP.this);
        requestQueue.add(stringRequestactivity1);
        stringRequestactivity1.setRetryPolicy(new DefaultRetryPolicy(300000, 5, 3));
    }

    /**
     * Works like parselist, except that ftime and ttime are read straight into the SAPPojo without
     * passing through the scratch fields.
     */
    public void parselistSAP(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e("responseoutside", "parselist: "+response );
            JSONArray jsonArray = jsonObject.getJSONArray("ActivityListData");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                SAPPojo sapPojo=new SAPPojo();

                CustomerName=jsonObject1.getString("name1");
                ContactName=jsonObject1.getString("cname");
                String notes=jsonObject1.getString("note");
                String activityType=jsonObject1.getString("ptype");
                String customerSapId=jsonObject1.getString("CustomerSAPID");
                String contactSapId=jsonObject1.getString("ContactSAPID");
                Category=jsonObject1.getString("cate");
                String activityDate=jsonObject1.getString("date");
                String status=jsonObject1.getString("stat");
                Purpose=jsonObject1.getString("purp");
                String activityId=jsonObject1.getString("actid");
                Location=jsonObject1.getString("loc");
                ReferenceType=jsonObject1.getString("reftyp");
                String against=jsonObject1.getString("agnst");
                String letter=jsonObject1.getString("ltter");

                sapPojo.setName1(CustomerName);
                sapPojo.setCame(ContactName);
                sapPojo.setNote(notes);
                sapPojo.setDate(activityDate);
                sapPojo.setPurpose(Purpose);
                sapPojo.setFtime(jsonObject1.getString("ftime"));
                sapPojo.setTtime(jsonObject1.getString("ttime"));
                sapPojo.setCategory(Category);
                sapPojo.setLocation(Location);
                sapPojo.setCustid(customerSapId);
                sapPojo.setObjid(activityId);
                sapPojo.setStat(status);
                sapPojo.setContactid(contactSapId);
                sapPojo.setActivitytype(activityType);
                sapPojo.setActivityagainst(against);
                sapPojo.setLetterCOO(letter);
                listdata.add(sapPojo);


                // As in parselist, the adapter is rebuilt after each row, and an empty array
                // leaves the previous adapter in place.
                SAPAdapter adapter = new SAPAdapter(GetActivitySAP.this, listdata);
                adapter.notifyDataSetChanged();
                listview.setAdapter(adapter);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts UserID, the Key and an empty DateToken to url_getactivitylist and hands the reply to
     * parseLogincall. It shows no progress dialog, and its rows go to activityModels, not
     * listdata.
     */
    public void GetActivityList() {
        activityModels = new ArrayList<>();
        activityModels.clear();

        String url = getString(R.string.server_base_url) + getString(R.string.url_getactivitylist);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including a parse or network failure, is reported as a
                // server timeout toast.
                if (error != null) {
                    Toast.makeText(GetActivitySAP.this, "Server Time Out", Toast.LENGTH_SHORT).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Key", "YOUR_API_KEY");
                map.put("UserID", UserID);
                map.put("DateToken", "");
                return map;

            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(GetActivitySAP.this);
        requestQueue.add(stringRequest);

    }

    /**
     * Turns each ActivityListData element into an ActivityModel appended to activityModels. A
     * JSONException is swallowed silently, so models parsed before the failing row remain in the
     * list.
     */
    public void parseLogincall(String response) {
        JSONArray jsonarray = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonarray = jsonObject.getJSONArray("ActivityListData");
            for (int i = 0; i < jsonarray.length(); i++) {
                // The model is constructed from the scratch fields before this row is read, so it
                // starts with the previous row's values (the fields' initial values for the first
                // row), and the setters below overwrite them. CustomerEmail, CustomerNo,
                // ContactEmail and ContactNo are not read from the JSON, so they keep whatever the
                // fields hold.
                model = new ActivityModel(CustomerID, ContactID, CustomerName, CustomerEmail, CustomerNo, ContactName,
                        ContactEmail, ContactNo, Notes, Date, Status, ActivityNo, ActivityName, Purpose, Category,
                        Location, ReferenceType, ReferenceLead);
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                CustomerName = jsonobject.getString("CustomerName");
                CustomerID = jsonobject.getString("CustomerID");
                ContactID = jsonobject.getString("ContactID");
                Status = jsonobject.getString("ActivityStatus");
                ContactName = jsonobject.getString("ContactName");
                Notes = jsonobject.getString("Note");
                Date = jsonobject.getString("ActivityDate");
                ActivityNo = jsonobject.getString("ActivityID");
                ActivityName = jsonobject.getString("ActivityName");
                Purpose = jsonobject.getString("Purpose");
                Category = jsonobject.getString("Category");
                Location = jsonobject.getString("Location");
                ReferenceType = jsonobject.getString("ReferenceType");
                ReferenceLead = jsonobject.getString("ReferenceLead");

                model.setCustomeID(CustomerID);
                model.setContactID(ContactID);
                model.setCustomerName(CustomerName);
                model.setCustomerEmail(CustomerEmail);
                model.setCustomerNo(CustomerNo);
                model.setContactName(ContactName);
                model.setContactEmail(ContactEmail);
                model.setContactNo(ContactNo);
                model.setNotes(Notes);
                model.setDate(Date);
                model.setStatus(Status);
                model.setActivityNo(ActivityNo);
                model.setActivityName(ActivityName);
                model.setPurpose(Purpose);
                model.setCategory(Category);
                model.setLocation(Location);
                model.setReferenceType(ReferenceType);
                model.setReferenceLead(ReferenceLead);
                activityModels.add(model);
                // Rebuilt after every row over the growing activityModels list, so the last
                // instance covers every parsed model.
                adapterActivity = new AdapterActivity(this,
                        android.R.layout.simple_list_item_1, activityModels);
                adapterActivity.notifyDataSetChanged();

            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen; HomeActivity is then started as a new
        // activity.
        super.onBackPressed();
        Intent homeActivity = new Intent(GetActivitySAP.this, HomeActivity.class);
        startActivity(homeActivity);
    }

    /**
     * Runs callWebservice on a background thread, since network I/O on the Android main thread
     * throws NetworkOnMainThreadException, then attaches the result to listview on the UI thread
     * in onPostExecute.
     */
    private class GetContacts extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Reuses the dialog field, which is assigned only by the two GetActivityListFROM
            // methods; onCreate runs one of them before anything else, so it is set by then.
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            callWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismiss the progress dialog
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Show the fetched activities in the list
            super.onPostExecute(result);
            // listdata at this point is the list filled by callWebservice, including any rows
            // added before a failure.
            adapterActivity1 = new SAPAdapter(GetActivitySAP.this, listdata);
            adapterActivity1.notifyDataSetChanged();
            listview.setAdapter(adapterActivity1);
        }

    }
    /**
     * Builds a SOAP 1.1 getactlmsreq request holding a getbact element with erpid and two fixed
     * paging values, sends it with a Basic Authorization header, and copies each child of the
     * response's getact element into a SAPPojo in a fresh listdata. It runs on the GetContacts
     * background thread and touches no views.
     */
    private void callWebservice() {
        listdata = new ArrayList<SAPPojo>();
        listdata.clear();
        String METHOD_NAME = "getactlmsreq";
        String NAMESPACE = "http://soap-services.example/services";
        String URL = getString(R.string.server_base_Sapurl);
        String Username = getString(R.string.Username);
        String Password = getString(R.string.Password);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        // Child element that carries the parameters; it is added under request as the getbact
        // property further down.
        SoapObject getactlmsreq = new SoapObject(NAMESPACE, "getbact");

        PropertyInfo property;

        property = new PropertyInfo();
        property.name = "erpid";
        property.type = String.class;
        property.setValue(Erpid);
        getactlmsreq.addProperty(property);


        property = new PropertyInfo();
        property.name = "pgcnt";
        property.type = String.class;
        // pgcnt and pgno are sent as the fixed strings "50" and "1".
        property.setValue("50");
        getactlmsreq.addProperty(property);

        property = new PropertyInfo();
        property.name = "pgno";
        property.type = String.class;
        property.setValue("1");
        getactlmsreq.addProperty(property);


        request.addProperty("getbact", getactlmsreq);
        List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
        String authorization = Username + ":" + Password;
        // Standard HTTP Basic auth: the bytes of Username:Password from string resources,
        // Base64-encoded, after the word Basic.
        headerList.add(new HeaderProperty("Authorization", "Basic " + Base64.encode(authorization.getBytes())));

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(URL);
        Log.i("bodyout", "" + envelope.bodyOut.toString());


        try {
            // debug makes ksoap2 keep the raw request and response dumps on the transport.
            transport.debug = true;
            transport.call("http://sap.com/xi/WebService/soap1.1/getactlmsreq", envelope, headerList);
            SoapObject response2 = (SoapObject) envelope.bodyIn;
            // Each property of the getact element is one activity row; the cast throws if the body
            // or the element is not a SoapObject, and the catch below handles that.
            SoapObject ResponseData = (SoapObject) response2.getProperty("getact");
            Log.e("Response ", "callWebservice: " + ResponseData);
            for (int i = 0; i < ResponseData.getPropertyCount(); i++) {
                // Constructed from the scratch fields before this row's values are read, so the
                // constructor gets the previous row's data; the setters below replace it.
                cust = new SAPPojo(objid, custid, date1, stat, note, cname, name1, category, purpose, contactid, activitytype, Activityagainst, Lettercoo, Location);

                SoapObject product = (SoapObject) ResponseData.getProperty(i);

                objid = product.getProperty("objid").toString();
                name1 = product.getProperty("name1").toString();
                date1 = product.getProperty("date").toString();
                stat = product.getProperty("stat").toString();
                note = product.getProperty("note").toString();
                cname = product.getProperty("cname").toString();
                Custid = product.getProperty("custid").toString();
                purpose = product.getProperty("purp").toString();
                contactid = product.getProperty("contid").toString();
                category = product.getProperty("cate").toString();
                activitytype = product.getProperty("ptype").toString();
                Activityagainst = product.getProperty("agnst").toString();
                Lettercoo = product.getProperty("ltter").toString();
                // Location is the same field that parselist and parselistSAP write.
                Location = product.getProperty("loc").toString();

                cust.setObjid(objid);
                cust.setName1(name1);
                cust.setDate(date1);
                cust.setStat(stat);
                cust.setNote(note);
                cust.setCame(cname);
                cust.setCustid(Custid);
                cust.setPurpose(purpose);
                cust.setCategory(category);
                cust.setContactid(contactid);
                cust.setActivitytype(activitytype);
                cust.setActivityagainst(Activityagainst);
                cust.setLetterCOO(Lettercoo);
                cust.setLocation(Location);
                listdata.add(cust);
                // Logs the whole list after every row, so log output grows with the square of the
                // row count.
                Log.d("data", listdata.toString());
                Log.d("data", objid);
                Log.d("Customer Sap name ", product.getProperty("cname").toString());

            }
        } catch (SoapFault soapFault) {
            // SOAP faults and any other exception are only printed; the loop stops and the rows
            // added so far are what onPostExecute shows.
            soapFault.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sync, menu);
        // Returning true makes the inflated sync menu visible in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            // The sync item reloads the list through GetActivityListFROMSAP; any item then falls
            // through to the superclass handler, whose result is returned.
            case R.id.syncact:
                 GetActivityListFROMSAP();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
