/*
 * Collects an assessment activity for the current lead and submits it together with answers to
 * three fixed questions. On create it reads user, employee, division and sales office values from
 * stored preferences, takes the lead from the shared RawData holder, and fires Volley POST
 * requests that fill the category, status, location, lead-source and three answer spinners, while
 * a background task fetches the three question texts. Each list keeps ids and display names in
 * parallel lists, so a spinner listener can copy the id at the selected position into a string
 * field. Submit validates the form, then AsyncCallWS sends a blocking SOAP request, posts the raw
 * reply to a check endpoint, and only when that check reports sync "1" posts the questionnaire,
 * ending in a dialog that closes the screen.
 */
package com.elsano.lms_tipl;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.connection.CustomLocationProvider;
import com.elsano.lms_tipl.data.ContactDataModel;
import com.elsano.lms_tipl.data.CustomerDataModel;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.kobjects.base64.Base64;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements View.OnClickListener so taps on the start and end date fields reach onClick, which
 * opens the matching DatePickerDialog. Most state lives in fields shared between Volley callbacks,
 * which run on the main thread, and the AsyncCallWS background work, which writes str and reads
 * the selected ids.
 */
public class ActivityForAssesment extends AppCompatActivity implements View.OnClickListener{

    SoapSerializationEnvelope soapEnvelope;
    /**
     * Raw SOAP response text written by logout; null marks a failed or empty call, which
     * AsyncCallWS uses to skip the check request and report failure.
     */
    String str;
    Context context;
    List<String> purposelistid;
    List<String> purposelistname;
    Intent i;
    int Leadid;

    String UserID,Erpid,division,Salesoffice;
    ArrayAdapter<String> purposeidadapter;
    ArrayAdapter<String> purposenameadapter;
    SharedPreferences sharedPreferences;
    ArrayList spmode,spstatus,sppur;
    String url;
    String customername,customermobile,mobno;

    LMSPreferenceData cemcPreference;
    ArrayAdapter<String> statusidadapter;
    List<String> Statuslistid;
    ArrayAdapter<String> statuysnameadapter;
    List<String> Statuslistname;

    ArrayAdapter<String> modeidadapter;
    List<String> Modelistid;
    ArrayAdapter<String> modenameadapter;
    List<String> Modelistname;

    List<String> referencelistid;
    ArrayAdapter<String> referenceidadapter;
    List<String> referencelistname;
    ArrayAdapter<String> referencenameadapter;

    /**
     * Preferences file name that onCreate opens, replacing the handle it opened just before under
     * "Activity".
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    ArrayAdapter<String> locationnameAdapter;
    List<String> locationlistname;
    ArrayAdapter<String> locationidAdapter;
    List<String> locationlistid;

    ArrayAdapter<String> RefleadNameadapter;
    List<String> Refleadnamelist;
    ArrayAdapter<String> Refleadidadapter;
    List<String> Refleadidlist;

    String CustomerName,contactnames,ContactName;
    String contactId;String rescustomerid,rescontactname;
    String rescustomeremail,rescustomermobile;
    String rescontactmobile,rescontactemail;
    String Businesspartnerno,consap;

    ArrayAdapter<String> referetypedescriptionadapter;
    List<String> referencedescription;
    String description,reftypedescription;
    String Customername,Customernamee,Fulladdress,Customermobile;
    List<String> spinnerone_list,spinnerone_listid;
    List<String> spinnertwo_list,spinnertwo_listid;
    List<String> spinnerthree_list,spinnerthree_listid;

    ArrayAdapter<String> spinnnerone_adapter;
    ArrayAdapter<String> spinnnertwo_adapter;
    ArrayAdapter<String> spinnnerthree_adapter;

    ArrayAdapter<String> spinnnerone_adapterid;
    ArrayAdapter<String> spinnnertwo_adapterid;
    ArrayAdapter<String> spinnnerthree_adapterid;

    TextView startdate,Enddate;
    private DatePickerDialog startdatepicker;
    private DatePickerDialog enddatepicker;
    public SimpleDateFormat sdf;
    /**
     * startstr and endstr hold dates in yyyy-MM-dd form, set to today in onCreate and replaced
     * whenever a picker date is set; the question strings are filled by QuationsTASK off the main
     * thread and shown in its onPostExecute.
     */
    String startstr,endstr,oneqstn_str,twoqstn_str,threeqstn_str;
    Calendar calendar;
    SoapPrimitive result;
    SoapPrimitive resultString;
    String address,activitynotes,activityname;
    String customeridd,contactIdd;
    private LMSPreferenceData DBPreference = null;
    /**
     * leadid is the text form of the lead model's id and is sent to the lead-details and
     * questionnaire endpoints.
     */
    String ContactId,Operation,Refleadid,leadid,leadidstring,purposeid;
    /**
     * Answer ids for questions one to three, copied from the id adapters by the answer spinner
     * listeners and sent by SEND.
     */
    String stringone,stringthree,stringtwo;
    /**
     * Single progress dialog handle shared by all loaders: Purpose creates the first one,
     * AsyncCallWS replaces it during submission, and the parse methods dismiss whichever one is
     * current.
     */
    ProgressDialog pdialog = null;
    /**
     * Ids copied from the category, location and status spinners; statusid is rewritten to a
     * letter code by the status listener.
     */
    String modeid,locationid,statusid;
    /**
     * Category and Location, when non-null, are parsed as integers and used directly as spinner
     * positions; Referenceid holds the lead-source value chosen in the reference spinner.
     */
    String Notes,Status,Purpose,Location,ReferenceType,Category,ActivityNo,Referenceid;
    Geocoder geocoder;
    Double latitude,longitude;
    StringBuffer customerbf,cntctnm;
    List<Address> addresses;
    String fopid;
    TextView tvactivitytype,tvleadno;
    /**
     * Device location captured once in onCreate; Submit reads its latitude and longitude when the
     * request body is built.
     */
    private Location location = null;
    EditText editlead,editopportunity,editpurposebusiness;
    String paraaaam;
    String Currrentdate;
    long date;
    String email,contactname,ContactNo,ActivityName,department;
    String Activityidd;
    String ContactEmail,CustomerEmail;
    String ContactSAPID,CustomerSAPID,Date;
    String rescustomername;
    /**
     * Lead detail values from parseleaddetails; the submit button refuses to proceed unless
     * rescustomersapid or rescontactsapid is non-empty.
     */
    String rescontactid,rescontactsapid,rescustomersapid;
    CustomerDataModel customerDataModel;
    String CustomerId;
    EditText Notess;
    Spinner spinnerone,spinnertwo,spinnerthree,spnmode,spnstatus,spnLocation,spnReferencetype,spnreflead,spnpurpose,spnContacts;
    EditText actname;
    ActivityPostPOJO apostpojo;
    CustomerDataModel customerid;
    ContactDataModel bb;
    String CustomerNo;
    Button SelectCustomer,submit;
    TextView customernametv,contactnametv,reflead,actno,leadnoo;
    TextView oneq,twoq,threeq;
    /**
     * SOAP endpoint address kept as a field; logout builds its own URL from the server_base_Sapurl
     * string resource instead.
     */
    String URl = "http://203.0.113.34:50000/dir/wsdl?p=sa/e271546d55be3ba4b9c00f718fea04d1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assesment);
        // Must run before anything else here, since it binds every view and also creates the
        // calendar field that setDate and the date defaults below use.
        findviewbyId();

        sharedPreferences=getSharedPreferences("Activity", 0);
        // This second call replaces the handle from the line above, so sharedPreferences ends up
        // pointing at the MyPrefs file.
        sharedPreferences=getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        cemcPreference = new LMSPreferenceData(this);
        // Identity values read from LMSPreferenceData are sent as request parameters by the
        // loaders and by the SOAP call.
        UserID = cemcPreference.getStoredValue("UserID");
        Erpid = cemcPreference.getStoredValue("EmployeeId");
        division=cemcPreference.getStoredValue("Division");
        Salesoffice=cemcPreference.getStoredValue("SalesOfficeID");
        Businesspartnerno=cemcPreference.getStoredValue("BusinessPartnerNo");

        // String.valueOf turns a null object into the text "null", which is why the lead number
        // view is filled only when leadid differs from that text.
        leadid= String.valueOf(RawData.getLeadModel().getLeadID());
        Log.e("leadidinassesactivity", "onCreate: "+leadid);
        mobno= RawData.getLeadModel().getContactMobileNo();
        contactnames= RawData.getLeadModel().getContactName();
        Customernamee= RawData.getLeadModel().getCompany();
        Customermobile= RawData.getLeadModel().getMobileNo();
        Log.e("sapContact", "onCreate: "+ContactSAPID);
        // Shows the lead's own company and contact names at once; GetLeadDetails overwrites both
        // views with fuller text when its response arrives.
        customernametv.setText(Customernamee);
        contactnametv.setText(contactnames);
        // Supplies the customer and contact ids that the submit checks require, so submitting
        // before this response arrives only shows the missing-id toast.
        GetLeadDetails();
        customerid=new CustomerDataModel();
        bb=new ContactDataModel();
        ContactId=cemcPreference.getStoredValue(String.valueOf(bb.getContactID()));
        CustomerId = cemcPreference.getStoredValue(String.valueOf(customerid.getCustomerID()));
        Businesspartnerno=cemcPreference.getStoredValue(String.valueOf(customerid.getBusinesspartno()));
        Log.e( "GCMDemo","Userid: "+UserID);
        Log.e( "GCMDemo","Emplyeeid: "+Erpid);
        Log.e( "GCMDemo","Divv: "+division);
        Log.e("GCMDemo", "onCreate: "+ContactId);
        Log.e( "GCMDemo","Salesss: "+Salesoffice);
        Log.e( "GCMDemo","Contactsapid: "+ContactSAPID);
        Log.e( "GCMDemo","businesspartnerid: "+Businesspartnerno);
        context = this;
        setTitle("Activities");
        // The location is taken once here and not refreshed, so the coordinates sent reflect where
        // the screen was opened.
        CustomLocationProvider locationProvider=new CustomLocationProvider(context);
        location=locationProvider.getLocation();

        // The three answer lists are requested in the order three, two, one, but Volley may
        // deliver the responses in any order; each response fills only its own spinner, so the
        // order does not matter.
        ANDTHREE();
        ANDTWO();
        ANDONE();
        // Fetches the three question labels on a background thread while the answer lists load
        // through Volley.
        QuationsTASK task=new QuationsTASK();
        task.execute();


        // Date format shared by the pickers, the defaults and the future-date check; with
        // yyyy-MM-dd, parsing gives midnight local time of that day.
        date = System.currentTimeMillis();
        sdf=new SimpleDateFormat("yyyy-MM-dd");
        Currrentdate = sdf.format(date);
        Log.e("GCMDemo", "Curre: "+Currrentdate);
        // Builds both pickers before the min-date setup below, which reads startdatepicker and
        // would fail if it were still null.
        setDate();
        Date dateobj=new Date();
        calendar.setTime(dateobj);
        // Adding zero days leaves the calendar at the current moment, so both startstr and endstr
        // become today's date.
        calendar.add(Calendar.DAY_OF_YEAR,0);
        Date minTime1=calendar.getTime();
        Log.e("GCMDemo", "onCreate: "+minTime1);
        startstr=sdf.format(minTime1);
        endstr=sdf.format(new Date());

        if (startstr!= "" && endstr!="") {
            startdate.setText(startstr);
            Enddate.setText(endstr);
        }

        // Purpose creates pdialog, which the other loaders' callbacks use. That works because
        // Volley posts responses to the main thread after onCreate returns, by which time this
        // call has assigned the dialog.
        Purpose();
        Mode();
        Status();
        GetLocation();
        RefLeadID();
        Reference();
        // Created empty here and not filled by any method shown in this class.
        cntctnm=new StringBuffer();

        // Compares against the text "null" produced by String.valueOf for a missing lead id.
        if(!leadid.equals("null")){
            tvleadno.setText(leadid);
        }

        // The id adapter is built over a list that runs parallel to the name list the spinner
        // shows, so the same position gives the id of the chosen answer; for example, picking the
        // second answer copies the second AnsID into stringone.
        spinnerone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringone =spinnnerone_adapterid.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnertwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringtwo =spinnnertwo_adapterid.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerthree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringthree =spinnnerthree_adapterid.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Intent intent=getIntent();
        if(intent.getStringExtra("purpose")!=null) {
            Purpose=intent.getStringExtra("purpose");
        }

        bb= RawData.getContactDataModel();
        // The extra only acts as a flag: the value stored is replaced at once by the contact SAP
        // id of the contact model held in RawData.
        if(intent.getStringExtra("ContactID")!=null) {
            rescontactid=intent.getStringExtra("ContactID");
            rescontactid= String.valueOf(bb.getContactSAPID());
            Log.e("contactid", "onCreate: "+rescontactid);
        }
        if(intent.getStringExtra("contactname")!=null) {
            ContactName=intent.getStringExtra("contactname");
            Log.e("Contact Name", "onCreate: "+ContactName);
        }
        if(intent.getStringExtra("email")!=null) {
            ContactEmail = intent.getStringExtra("email");
        }

        // Start date may go back at most two days
        DatePicker datePicker = startdatepicker.getDatePicker();
        datePicker.setMinDate(System.currentTimeMillis() - 2*24*60*60*1000);



        spnmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the id list that parallels the displayed mode names, so the position picks
                // the matching ModeID.
                modeid=modeidadapter.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id is taken from the id adapter at the position of the displayed status
                // name.
                statusid=statusidadapter.getItem(position);

                // Convert numeric status IDs to their letter codes
                if(statusid.equals("1"))
                {
                    statusid="P";
                }
                else if(statusid.equals("2"))
                {
                    statusid="R";
                }
                else if (statusid.equals("3"))
                {
                    statusid="C"; }
                }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the LocationID that parallels the chosen location name, sent as
                // LocationID and as loc.
                locationid=locationidAdapter.getItem(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnReferencetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The reference id adapter holds each lead source's Description rather than a
                // numeric id, so Referenceid becomes that description text.
                Referenceid =referenceidadapter.getItem(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        SelectCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared RawData.SELECTEDOPTION flag to 1 before opening the customer
                // search screen.
                RawData.SELECTEDOPTION = 1;
                Intent intent=new Intent(ActivityForAssesment.this, SearchCustomersForActivity.class);
                intent.putExtra("FromActivity","HomeActivity");
                startActivity(intent);

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Parsing first means a malformed startstr throws into the empty catch below,
                    // so nothing happens at all on that tap.
                    Date date1=sdf.parse(startstr);
                    // The checks run in order and only the first failing one shows its toast; a
                    // submission starts only when every check passes.
                    if ((rescustomersapid == null || rescustomersapid.equals("")) && (rescontactsapid == null || rescontactsapid.equals(""))) {
                        Toast.makeText(ActivityForAssesment.this, "Customer or Contact SAPID Not Available", Toast.LENGTH_SHORT).show();
                    }else if(spnmode.getSelectedItem().equals("Select")){
                        Toast.makeText(context, "Please Select Category", Toast.LENGTH_SHORT).show();
                    }
                    else if(spnstatus.getSelectedItem().equals("Select")){
                        Toast.makeText(context, "Please Select Status", Toast.LENGTH_SHORT).show();
                    }
                    else if (System.currentTimeMillis()<date1.getTime() && statusid.equals("C")) {
                        Log.d( "GCMDemo","onClick: date is of future");
                        Toast.makeText(context, "You Cannot Complete Future Date activity", Toast.LENGTH_SHORT).show();
                    }
                    else if(spnLocation.getSelectedItem().equals("Select")){
                        Toast.makeText(context, "Please Select Location", Toast.LENGTH_SHORT).show();
                    }
                    else if(spnReferencetype.getSelectedItem().equals("Select")){
                        Toast.makeText(context, "Please Select Lead Source", Toast.LENGTH_SHORT).show();
                    }
                    else if(Notess.getText().toString().equalsIgnoreCase("")){
                        Toast.makeText(context, "Please write Notes", Toast.LENGTH_SHORT).show();
                    }
                    else if(spinnerone.getSelectedItem().equals("Select")){
                        Toast.makeText(ActivityForAssesment.this, "Please Complete all questionnaire", Toast.LENGTH_SHORT).show();
                    }
                    else if(spinnertwo.getSelectedItem().equals("Select")){
                        Toast.makeText(ActivityForAssesment.this, "Please Complete all questionnaire", Toast.LENGTH_SHORT).show();
                    }
                    else if(spinnerthree.getSelectedItem().equals("Select")){
                        Toast.makeText(ActivityForAssesment.this, "Please Complete all questionnaire", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Disabled to stop repeat submissions while the request chain runs;
                        // parseautolist and AsyncCallWS enable it again on their failure paths.
                        submit.setEnabled(false);
                        new AsyncCallWS().execute();
                    }
                } catch (ParseException pp) {
                }
            }
        });
    }

    /**
     * Binds the views and creates the calendar field read later by onCreate and setDate, so it
     * must run before both.
     */
    public void findviewbyId() {
        calendar=Calendar.getInstance();
        startdate = findViewById(R.id.txt_startdate);
        SelectCustomer = findViewById(R.id.btnBusiness);
        Enddate = findViewById(R.id.startdate);
        actno=findViewById(R.id.activitynoo);
        leadnoo=findViewById(R.id.txtlead);
        actno.setVisibility(View.GONE);

        customernametv = findViewById(R.id.customer_details);
        contactnametv = findViewById(R.id.contact_details);

        reflead = findViewById(R.id.reflead);
        actname =findViewById(R.id.editactivityname);
        Notess =findViewById(R.id.notes);
        spnLocation = findViewById(R.id.location);
        spnReferencetype = findViewById(R.id.referencetype);
        spnreflead = findViewById(R.id.subpurpose);
        spnpurpose = findViewById(R.id.purpose);
        spnmode = findViewById(R.id.mode);
        spnstatus = findViewById(R.id.status);

        submit=findViewById(R.id.submitactivityn);
        startdate.requestFocus();
        // With TYPE_NULL no soft keyboard is requested, so the end date text changes only through
        // the picker.
        Enddate.setRawInputType(InputType.TYPE_NULL);
        cemcPreference = new LMSPreferenceData(this);
        UserID = cemcPreference.getStoredValue("UserID");

        oneq = (TextView) findViewById(R.id.textone);
        twoq = (TextView) findViewById(R.id.texttwo);
        threeq = (TextView) findViewById(R.id.textthree);

        spinnerthree =  findViewById(R.id.spinner_three);
        spinnertwo =  findViewById(R.id.spinner_two);
        spinnerone =  findViewById(R.id.spinner_one);
        tvactivitytype =  findViewById(R.id.tvactivitytype);
        tvleadno =  findViewById(R.id.tvleadnoo);

    }

    /**
     * Requests the answer list for question 3 and hands the body to parseLogincall13; the lists
     * are reset first so a repeat call does not append to old entries.
     */
    public void ANDTHREE() {
        spinnerthree_list = new ArrayList<>();
        spinnerthree_listid = new ArrayList<>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response.toString());
                parseLogincall13(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityForAssesment.this, "Server Time Out", Toast.LENGTH_LONG).show();
                // A failed answer request closes the whole screen, since the form cannot be
                // completed without the answers.
                finish();
            }
        }) {
            // Volley form-encodes this map into the POST body when the request is sent, not when
            // it is created.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("Key","YOUR_API_KEY");
                params.put("DateToken","");
                params.put("QueID","3");
                return params;
            }
        };

        // Each loader creates its own request queue rather than sharing one.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the answer lists for question 3 from the AnsListData array and attaches the name
     * adapter to spinnerthree.
     */
    public void parseLogincall13(String response) {
        int xx = response.length();
        if (xx == 0 || response == null) {
            Toast.makeText(ActivityForAssesment.this, "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {
            final JSONObject jsonObject = new JSONObject(response);
            JSONArray result_mEventist = jsonObject.getJSONArray("AnsListData");

            // Both adapters are rebuilt on each element, but they wrap the same growing lists, so
            // after the loop they hold every entry; an empty array leaves them null and the
            // spinner without an adapter.
            for(int i = 0;i<result_mEventist.length();i++) {
                JSONObject json_data = result_mEventist.getJSONObject(i);
                spinnerthree_listid.add(json_data.getString("AnsID"));
                spinnerthree_list.add(json_data.getString("Answer"));

                spinnnerthree_adapter=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,spinnerthree_list);
                spinnnerthree_adapterid=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,spinnerthree_listid);

                // Only the name adapter is attached; the id adapter is kept solely for the
                // position lookup in the spinner listener.
                spinnerthree.setAdapter(spinnnerthree_adapter);
            }
        } catch (Exception e) {


        }
    }
    /**
     * Same request as ANDTHREE but for question 2, parsed by parseLogincall143.
     */
    public void ANDTWO() {
        spinnertwo_list = new ArrayList<>();
        spinnertwo_listid = new ArrayList<>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response.toString());
                parseLogincall143(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityForAssesment.this, "Server Time Out", Toast.LENGTH_LONG).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("Key","YOUR_API_KEY");
                params.put("DateToken","");
                params.put("QueID","2");
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the question 2 answers into parallel id and name lists and shows the names in
     * spinnertwo.
     */
    public void parseLogincall143(String response) {
        int xx = response.length();

        try {
            final JSONObject jsonObject = new JSONObject(response);
            JSONArray result_mEventist = jsonObject.getJSONArray("AnsListData");

            for(int i = 0;i<result_mEventist.length();i++) {
                JSONObject json_data = result_mEventist.getJSONObject(i);
                spinnertwo_listid.add(json_data.getString("AnsID"));
                spinnertwo_list.add(json_data.getString("Answer"));

                spinnnertwo_adapter=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,spinnertwo_list);
                spinnnertwo_adapterid=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,spinnertwo_listid);

                spinnertwo.setAdapter(spinnnertwo_adapter);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same request for question 1; unlike the other two, a failure here only shows a toast and
     * keeps the screen open.
     */
    public void ANDONE() {
        spinnerone_list = new ArrayList<>();
        spinnerone_listid = new ArrayList<>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("xxxx", response.toString());
                parseLogincall1432(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityForAssesment.this, "Server Time Out", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("Key","YOUR_API_KEY");
                params.put("DateToken","");
                params.put("QueID","1");
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Parses question 1 answers; names are added before ids here, but both lists grow by one per
     * element so positions still match.
     */
    public void parseLogincall1432(String response) {
        int xx = response.length();

        try {
            final JSONObject jsonObject = new JSONObject(response);
            JSONArray result_mEventist = jsonObject.getJSONArray("AnsListData");

            for(int i = 0;i<result_mEventist.length();i++) {
                JSONObject json_data = result_mEventist.getJSONObject(i);

                spinnerone_list.add(json_data.getString("Answer"));
                spinnerone_listid.add(json_data.getString("AnsID"));

                spinnnerone_adapter=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,spinnerone_list);
                spinnnerone_adapterid=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,spinnerone_listid);

                spinnerone.setAdapter(spinnnerone_adapter);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds both date pickers, opened on today's date, and routes taps on the two date fields to
     * onClick.
     */
    private void setDate() {
        startdate.setOnClickListener(this);
        Enddate.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();

        startdatepicker=new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year,int monthOfYear, int dayOfMonth) {
                Calendar calendar1 = Calendar.getInstance();
                // Only the year, month and day change, while calendar1 keeps the current time of
                // day; the result is formatted back to yyyy-MM-dd.
                calendar1.set(year, monthOfYear, dayOfMonth);
                startdate.setText(sdf.format(calendar1.getTime()));
                // Updating startstr is what makes the picked date reach validation, the SOAP
                // request and the questionnaire post.
                startstr = startdate.getText().toString();

                Log.e("strat: ",startstr);
                Log.e("GCMDemo", "dsfds: "+startdate );
                Log.e("GCMDemo", "appa: "+calendar1);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                ActivityForAssesment.this.calendar.get(Calendar.DAY_OF_MONTH));

        enddatepicker=new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year,int monthOfYear, int dayOfMonth) {

                // Runs only after a date has been set, so from the second opening on the end
                // picker rejects dates earlier than about the current moment.
                enddatepicker.getDatePicker().setMinDate(System.currentTimeMillis()-999);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(year, monthOfYear, dayOfMonth);
                Enddate.setText(sdf.format(calendar1.getTime()));
                endstr = Enddate.getText().toString();

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }
    @Override
    public void onClick(View v) {
        // Compares view references, so only the two bound date fields open a picker.
        if (v == startdate) {
            startdatepicker.show();
            startstr.equals("System.currentTimeMillis() - 1000");
        }else if (v == Enddate) {
            enddatepicker.show();
        }
    }


    /**
     * Shows a non-cancelable "Please wait" dialog and requests the purpose list; the response
     * handler makes the dialog cancelable.
     */
    public void Purpose() {
        purposelistid = new ArrayList<>();
        purposelistname = new ArrayList<>();

        pdialog = ProgressDialog.show(this, "", "Please wait...", true);
        String url = getString(R.string.server_base_url) + getString(R.string.url_getpurpose);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response.toString());
                parseLogincall1(response.toString());
                pdialog.setCancelable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityForAssesment.this, "Server Time Out", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                // Any loader failure closes the screen after dismissing the shared dialog.
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();

                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Dismissing before parsing means even a malformed response closes the dialog; the purpose
     * lists and adapters are built here but neither adapter is attached to a spinner.
     */
    public void parseLogincall1(String response) {
        int xx = response.length();
        pdialog.dismiss();

        try {
            final JSONObject jsonObject = new JSONObject(response);
            JSONArray result_mEventist = jsonObject.getJSONArray("ActivityPurposeData");

            for(int i = 0;i<result_mEventist.length();i++) {
                JSONObject json_data = result_mEventist.getJSONObject(i);

                purposelistid.add(json_data.getString("PurposeID"));
                purposelistname.add(json_data.getString("Purpose"));

                purposeidadapter=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,purposelistid);
                purposenameadapter=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,purposelistname);
            }
            pdialog.dismiss();

        } catch (Exception e) {
        }
    }

    /**
     * Requests the activity mode list shown as category; it relies on pdialog already created by
     * Purpose.
     */
    public void Mode() {
        Modelistid = new ArrayList<>();
        Modelistname = new ArrayList<>();

        String url = getString(R.string.server_base_url) + getString(R.string.url_getmode);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response.toString());
                parseLogincall11(response.toString());
                pdialog.setCancelable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityForAssesment.this, "Time Out", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the mode lists and shows the names in spnmode.
     */
    public void parseLogincall11(String response) {
        int xx = response.length();
        pdialog.dismiss();

        try {
            final JSONObject jsonObject = new JSONObject(response);
            JSONArray result_mEventist = jsonObject.getJSONArray("ActivityModeData");

            for(int i = 0;i<result_mEventist.length();i++) {
                JSONObject json_data = result_mEventist.getJSONObject(i);

                Modelistid.add(json_data.getString("ModeID"));
                Modelistname.add(json_data.getString("Mode"));

                modeidadapter=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,Modelistid);
                modenameadapter=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,Modelistname);
                spnmode.setAdapter(modenameadapter);

                // Category is used as a position, not an id: a Category of "2" selects the third
                // mode in the list.
                if(Category!=null){
                    spnmode.setSelection(Integer.parseInt(Category));
                }


            }
            pdialog.dismiss();

        } catch (Exception e) {
        }
    }

    /**
     * Requests the status list that parseLogincall112 shows in spnstatus.
     */
    public void Status() {
        Statuslistid = new ArrayList<>();
        Statuslistname = new ArrayList<>();

        String url = getString(R.string.server_base_url) + getString(R.string.url_getactivitystatus);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response.toString());
                parseLogincall112(response.toString());
                pdialog.setCancelable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityForAssesment.this, "Server Time Out", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    public void parseLogincall112(String response) {
        int xx = response.length();
        pdialog.dismiss();

        try {
            final JSONObject jsonObject = new JSONObject(response);
            JSONArray result_mEventist = jsonObject.getJSONArray("ActivityStatusData");

            for(int i = 0;i<result_mEventist.length();i++) {
                JSONObject json_data = result_mEventist.getJSONObject(i);

                Statuslistid.add(json_data.getString("StatusID"));
                Statuslistname.add(json_data.getString("Status"));

                statusidadapter=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,Statuslistid);
                statuysnameadapter=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,Statuslistname);
                spnstatus.setAdapter(statuysnameadapter);
                // Preselects the second entry once it exists, which fires the status listener so
                // statusid holds the id at position 1, mapped to a letter if it is "1", "2" or
                // "3".
                spnstatus.setSelection(1);
            }
            pdialog.dismiss();

        } catch (Exception e) {
        }
    }

    /**
     * Requests locations for the stored user, always passing a CustomerID of "1".
     */
    public void GetLocation() {

        locationlistid = new ArrayList<>();
        locationlistname = new ArrayList<>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_getlocation);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("", response.toString());
                parseLogincall14(response.toString());
                pdialog.setCancelable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityForAssesment.this, "Time Out", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                params.put("UserID", UserID);
                params.put("CustomerID", "1");
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Fills the location lists; when Location is set it chooses the row by position, so "0" picks
     * the first location.
     */
    public void parseLogincall14(String response) {
        int xx = response.length();
        if (xx == 0 || response == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();
        }
        pdialog.dismiss();

        try {
            final JSONObject jsonObject = new JSONObject(response);
            JSONArray result_mEventist = jsonObject.getJSONArray("LocationData");

            for(int i = 0;i<result_mEventist.length();i++) {
                JSONObject json_data = result_mEventist.getJSONObject(i);

                locationlistid.add(json_data.getString("LocationID"));
                locationlistname.add(json_data.getString("Location"));

                locationidAdapter=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,locationlistid);
                locationnameAdapter=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,locationlistname);
                spnLocation.setAdapter(locationnameAdapter);

                if(Location!=null){
                    spnLocation.setSelection(Integer.parseInt(Location));
                }

            }
            pdialog.dismiss();

        } catch (Exception e) {
        }
    }

    /**
     * Requests lead sources; three lists are kept, with the description text serving both as id
     * and as description.
     */
    public void Reference() {

        referencelistid = new ArrayList<>();
        referencelistname = new ArrayList<>();
        referencedescription = new ArrayList<>();

        String url = getString(R.string.server_base_url) + getString(R.string.url_GetActivityLeadSource);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response.toString());
                parsereference(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityForAssesment.this, "Time Out", Toast.LENGTH_LONG).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the lead-source spinner with LeadSource names, while the id adapter at the same
     * position yields the Description.
     */
    public void parsereference(String response) {
        int xx = response.length();

        try {
            final JSONObject jsonObject = new JSONObject(response);
            JSONArray result_mEventist = jsonObject.getJSONArray("LeadSourceList");

            for(int i = 0;i<result_mEventist.length();i++) {
                JSONObject json_data = result_mEventist.getJSONObject(i);

                referencelistid.add(json_data.getString("Description"));
                referencelistname.add(json_data.getString("LeadSource"));
                description = json_data.getString("Description");
                referencedescription.add(json_data.getString("Description"));

                referenceidadapter=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,referencelistid);
                referencenameadapter=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,referencelistname);
                referetypedescriptionadapter=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,referencedescription);
                spnReferencetype.setAdapter(referencenameadapter);
                // After the loop descriptionvalue holds the description of the last lead source in
                // the array.
                descriptionvalue=result_mEventist.getJSONObject(i).getString("Description");
                Log.e( "GCMDemo","Destestttttttt: "+descriptionvalue );
            }
        } catch (Exception e) {

        }
    }

    String descriptionvalue;

    /**
     * Collects the user's lead ids into Refleadidlist; no spinner in this class is given this
     * adapter.
     */
    public void RefLeadID() {
        Refleadidlist = new ArrayList<>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetReflead);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response.toString());
                parseLogincall15(response.toString());
                pdialog.setCancelable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the screen without a toast when the reference lead request fails.
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("Key", "YOUR_API_KEY");
                params.put("UserID", UserID);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    public void parseLogincall15(String response) {
        int xx = response.length();
        pdialog.dismiss();

        try {
            final JSONObject jsonObject = new JSONObject(response);
            JSONArray result_mEventist = jsonObject.getJSONArray("ListData");

            for(int i = 0;i<result_mEventist.length();i++) {
                JSONObject json_data = result_mEventist.getJSONObject(i);

                Refleadidlist.add(json_data.getString("LeadID"));

                Refleadidadapter=new ArrayAdapter<String>(ActivityForAssesment.this,android.R.layout.simple_spinner_dropdown_item,Refleadidlist);
            }

            pdialog.dismiss();

        } catch (Exception e) {
        }
    }

    /**
     * Requests full details for leadid; RefLeadID runs later in onCreate and replaces the
     * Refleadidlist assigned here with its own list.
     */
    public void GetLeadDetails() {
        Refleadidlist = new ArrayList<>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetLeadDetails);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response.toString());
                parseleaddetails(response.toString());
                pdialog.setCancelable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityForAssesment.this, "Time Out", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("Key", "YOUR_API_KEY");
                params.put("LeadID", leadid);

                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Reads contact and customer ids, names, emails, mobiles and SAP ids from LeadDetails and
     * rewrites the customer and contact views.
     */
    public void parseleaddetails(String response) {
        int xx = response.length();
        pdialog.dismiss();

        try {
            final JSONObject jsonObject = new JSONObject(response);
            JSONArray result_mEventist = jsonObject.getJSONArray("LeadDetails");

            // Each element overwrites the same fields, so with several entries the last one wins.
            for (int i = 0; i < result_mEventist.length(); i++) {
                JSONObject json_data = result_mEventist.getJSONObject(i);

                rescontactid=json_data.getString("ContactID");
                rescustomerid=json_data.getString("CustomerID");

                rescontactemail=json_data.getString("ContactEmail");
                rescontactmobile=json_data.getString("ContactMobileNo");
                rescontactname=json_data.getString("ContactName");

                rescustomername=json_data.getString("CompanyName");
                rescustomeremail=json_data.getString("Email");
                rescustomermobile=json_data.getString("MobileNo");
                // A JSON null here arrives as the text "null", which is non-empty and so counts as
                // present for the submit check.
                rescustomersapid=json_data.getString("CustomerSAPID");
                rescontactsapid=json_data.getString("ContactSAPID");

                Log.e("Custtsapid: ", rescustomername );
                Log.e("COntactsapid: ", rescustomername );

                // The customer view is rewritten if any of name, mobile or email is non-empty;
                // empty parts just leave blank lines.
                if (rescustomername.length() > 0 || rescustomermobile.length() > 0 || rescustomeremail.length() > 0)
                {
                    customernametv.setText(rescustomername+"\n\n"+
                            rescustomeremail+"\n"+rescustomermobile);
                }
                // Empty contact values are shown as "N/A" before the contact view is set; for
                // example, a contact with no mobile ends with the line "N/A".
                if (rescontactmobile.equals(""))
                {
                    rescontactmobile="N/A";
                }
                if (rescustomeremail.equals(""))
                {
                    rescustomermobile="N/A";
                }
                if (rescontactname.equals(""))
                {
                    rescontactname="N/A";
                }
                if (rescontactemail.equals(""))
                {
                    rescontactemail="N/A";
                }
                contactnametv.setText(rescontactname+"\n\n"+rescontactemail+"\n"+rescontactmobile);

            }
            pdialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Posts the activity to the post-activity endpoint; note and name are read from the views now,
     * while the other values are read when Volley builds the body.
     */
    public void Submit() {

        activityname=actname.getText().toString();
        activitynotes=Notess.getText().toString();
        String url666 = getString(R.string.server_base_url) + getString(R.string.url_postactivity);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url666, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response.toString());
                parseLogincall113(response.toString());
                pdialog.setCancelable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityForAssesment.this, "Time Out", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("Key","YOUR_API_KEY");
                params.put("CustomerID",customeridd);

                // Prefers the customer id from lead details; otherwise the earlier customeridd
                // value is sent.
                if(rescustomerid!=null)
                {
                    customeridd=rescustomerid;
                    params.put("CustomerID",customeridd);
                }
                else {
                    params.put("CustomerID",customeridd);

                }
                if(rescontactid!=null)
                {
                    contactIdd=rescontactid;
                    params.put("ContactID",contactIdd);
                }
                else {
                    contactIdd=rescontactid;
                    params.put("ContactID",contactIdd);

                }
                params.put("UserID",UserID);
                params.put("ActivityNote",activitynotes);
                params.put("ActivityReferencePurpose","");

                if(Refleadid != null && Refleadid.length() > 0)
                {
                    params.put("ActivityReferenceLead",Refleadid);
                }
                else {
                    params.put("ActivityReferenceLead","");
                }
                params.put("ActivityReferenceOpportunity","");

                params.put("LocationID",locationid);
                // A Referenceid of the text "null" is sent as an empty ReferenceType.
                if(Referenceid.equals("null"))
                {
                    params.put("ReferenceType","");

                }
                else {
                    params.put("ReferenceType",Referenceid);

                }
                params.put("StartDate",startstr);
                params.put("EndDate",endstr);
                params.put("Operation","Create");
                params.put("ActivityID","");
                params.put("ActivityName",activityname);
                params.put("ActivityPurpose",purposeid);
                params.put("ActivityCategory",modeid);
                params.put("ActivityStatus",statusid);
                // Coordinates come from the location captured in onCreate.
                params.put("Latitude",Double.toString(location.getLatitude()));
                params.put("Longitude",Double.toString(location.getLongitude()));

                Log.e("paramssending", "getParams:"+params);

                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Reads Status and ActivityID from the post response; on RawData.SUCCESS it opens
     * GetActivitySAP, otherwise it shows the numeric status.
     */
    public void parseLogincall113(String response) {

        try{
            JSONObject jsonObject=new JSONObject(response);
            int status=jsonObject.getInt("Status");
            int activityId=jsonObject.getInt("ActivityID");

            if(jsonObject.getInt("Status")== RawData.SUCCESS)
            {
                Toast.makeText(context, "Activity "+  activityId + " is created successfully" , Toast.LENGTH_LONG).show();
                Intent intent=new Intent(ActivityForAssesment.this
                        ,GetActivitySAP.class) ;
                startActivity(intent);
            }else {
                Toast.makeText(context, String.valueOf(status), Toast.LENGTH_SHORT).show();
            }
			// The returned ActivityID is stored in preferences whether or not the status was a
			// success; a missing key throws first and skips this and the dismiss.
			cemcPreference.storeIt("ActivityID", Integer.toString(activityId));
            pdialog.dismiss();
        }catch (Exception e){

        }
    }

    /**
     * Builds and sends the activity as a SOAP 1.1 call with Basic authentication and a 20-second
     * timeout; the call blocks, so it runs from AsyncCallWS.doInBackground, and its raw reply is
     * left in str for Activitycheck.
     */
    public void logout() {

        String URL = getString(R.string.server_base_Sapurl);
        String username=getString(R.string.Username);
        String password=getString(R.string.Password);
        // The notes are read again here so the SOAP request and SEND both carry the current text.
        activitynotes=Notess.getText().toString();

        try {
            SoapObject request = new SoapObject("http://fsm.example/services", "bacreatelmsreq");
            request.addProperty("actid", "");
            if(rescustomersapid!="null")
            {
                request.addProperty("custid", rescustomersapid);
            }
            else {
                request.addProperty("custid", rescustomersapid);

            }
            if(rescontactsapid!=null)
            {
                request.addProperty("conid",rescontactsapid);
            }
            else {
                contactIdd=rescontactid;
                request.addProperty("conid", rescontactsapid);

            }
            // The remaining properties combine the selected ids, the start date and stored
            // employee values with fixed literal values.
            request.addProperty("location", "");
            request.addProperty("loc", locationid );
            request.addProperty("cate", modeid);
            request.addProperty("date", startstr);
            request.addProperty("purid",Referenceid);
            request.addProperty("reftyp","");
            request.addProperty("refid", "");
            request.addProperty("stat", statusid);
            request.addProperty("note", activitynotes);
            request.addProperty("ftime","101010");
            request.addProperty("ttime", "141516");
            request.addProperty("sorg", "O 50000002");
            request.addProperty("sofc", "SOFF1001");
            request.addProperty("dchnl", "10");
            request.addProperty("erpid", Erpid);
            request.addProperty("ptype", "YTBA");
            request.addProperty("div", division);
            request.addProperty("desc_flag","1");



            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            // The header carries the username and password from string resources, joined by a
            // colon and Base64-encoded.
            headerList.add(new HeaderProperty("Authorization", "Basic " +
                    Base64.encode((username + ":" + password).getBytes())));
            Log.e("Responsee", "logout");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyIn=true;
            envelope.dotNet = false;
            envelope.implicitTypes = true;
            envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";


            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport=new HttpTransportSE(URL,20000);
            // With debug on, HttpTransportSE keeps responseDump; without it responseDump would be
            // null and the next line would throw, leaving str null.
            httpTransport.debug=true;
            httpTransport.call("http://sap.com/xi/WebService/soap1.1/bacreatelmsreq",envelope,headerList);
             str = httpTransport.responseDump.toString();

            // A non-empty reply is also saved under the key "sstt" in the "sharedPrefName"
            // preferences; commit writes synchronously, which is acceptable on this background
            // thread.
            if (!str.isEmpty()) {
                SharedPreferences sharedPref = getSharedPreferences("sharedPrefName", Context.MODE_PRIVATE);
                sharedPref.edit().putString("sstt", str).commit();
            }
            Log.d("Response", str);

        } catch (Exception e) {
            // Setting str to null is how AsyncCallWS learns the SOAP call failed and re-enables
            // submit.
            str = null;
            Log.e("Response", "logout: " + e);
        }

    }

    /**
     * Posts the raw SOAP reply as strXML; it is queued from the background thread, while Volley
     * still delivers the response on the main thread so parseautolist can touch views.
     */
    public void Activitycheck() {


        String url = getString(R.string.server_base_url) + getString(R.string.url_Activitycheck);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response.toString());
                parseautolist(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error.toString() != null) {
                    Toast.makeText(context, "Server Time out", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("Key", "YOUR_API_KEY");
                params.put("strXML", str);
                Log.e("GCMDemo", "getParams: "+params);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }

    /**
     * Expects JSON whose keys mirror the SOAP elements; a sync value of "1" continues to SEND, any
     * other value or parse error shows "Failed" and enables submit.
     */
    public void parseautolist(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject json_data = jsonObject.getJSONObject("SOAP:Envelope");
            JSONObject json_data1= json_data.getJSONObject("SOAP:Body");
            JSONObject json_data2= json_data1.getJSONObject("ns1:bacreatelmsresp");
            String Stat= json_data2.getString("sync");
            String Acttt= json_data2.getString("lactid");
            // The returned activity number is kept for the questionnaire post and the final
            // success message.
            Activityidd=Acttt;

            Log.e("Status", "parseautolist: "+Stat);
            Log.e("actn", "parseautolist: "+Acttt);

            if(Stat.equals("1")){
                SEND();
            } else {
                Toast.makeText(ActivityForAssesment.this, "Failed", Toast.LENGTH_SHORT).show();
                submit.setEnabled(true);
            }

        } catch (Exception e) {
            Toast.makeText(ActivityForAssesment.this, "Failed", Toast.LENGTH_SHORT).show();
            submit.setEnabled(true);
        }
    }

    /**
     * Posts the three answer ids with fixed question numbers 1, 2 and 3, together with the lead,
     * status, activity number and main form fields.
     */
    public void SEND() {
        String url7 = getString(R.string.server_base_url) + getString(R.string.url_CreateQuestionary);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url7, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response.toString());
                parseLogincall1422(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the screen is closed.
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("Key", "YOUR_API_KEY");
                params.put("QueOne", "1");
                params.put("AnsOne", stringone);
                params.put("QueTwo", "2");
                params.put("AnsTwo",stringtwo);
                params.put("QueThree", "3");
                params.put("AnsThree",stringthree);
                params.put("UserID",UserID);
                params.put("LeadID",leadid);
                params.put("ActivityStatus",statusid);
                params.put("ActivityNumber",Activityidd);

                params.put("loc", locationid);
                params.put("cate", modeid);
                params.put("date", startstr);
                params.put("purid",Referenceid);

                params.put("note", activitynotes);
                params.put("ptype","YTEA");

                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Reads Status from the questionnaire reply; a body that is not JSON leaves jsonObject null,
     * the lookup throws into the catch, and Status stays null, which takes the failure branch.
     */
    public void parseLogincall1422(String response) {
        pdialog.dismiss();
        JSONObject jsonObject = null;

        try {
            jsonObject=new JSONObject(response);
        } catch (Exception e) {

        }
        String Status = null;
        try {
            Status = jsonObject.getString("Status");
        } catch (Exception e) {

        }
        if ("1".equals(Status)) {
            pdialog.dismiss();
            // The dialog cannot be cancelled, so OK is the only way on; it closes the screen with
            // a slide animation.
            new AlertDialog.Builder(context)
                    .setMessage( "Activity "+ Activityidd +" Created Successfully"  )
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                        }
                    })
                    .show();
        }
        else {
            pdialog.dismiss();
            Toast.makeText(ActivityForAssesment.this,"Failed" , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the blocking SOAP call off the main thread and, if it returned text, queues the check
     * request.
     */
    private class AsyncCallWS extends AsyncTask<Void,Void, Void> {

        @Override
        protected void onPreExecute() {
            // Replaces the shared pdialog with a non-cancelable submission dialog.
            pdialog = ProgressDialog.show(ActivityForAssesment.this, "", "Submitting Please Wait...", true);
            pdialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            logout();
            if (str != null) {
                Activitycheck();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs as soon as doInBackground returns, so the dialog is gone while the queued check
            // and questionnaire requests may still be pending.
            if (pdialog.isShowing()) {
                pdialog.dismiss();
            }
            // Only the SOAP failure is reported here; failures of the later requests are handled
            // in parseautolist and parseLogincall1422.
            if (str == null) {
                Toast.makeText(ActivityForAssesment.this, "Submission Failed, Please Try Again", Toast.LENGTH_SHORT).show();
                submit.setEnabled(true);
            }

        }
    }

    /**
     * Loads the three question texts with a blocking ConnectServer call and shows them in the
     * question labels.
     */
    private class QuationsTASK extends AsyncTask<String, Void, Integer> {
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... args) {

            try {
                ConnectServer connectServer = new ConnectServer(ActivityForAssesment.this);
                List<NameValuePair> nameValuePairsw = new ArrayList<NameValuePair>();

                url = getString(R.string.server_base_url) + getString(R.string.url_GetQuestionList);

                nameValuePairsw.add(new BasicNameValuePair("DateToken", ""));

                // The response body stream is read fully into a string before parsing.
                response = connectServer.httpResponseToString(connectServer.getResponse(url, nameValuePairsw).getEntity().getContent());
                Log.e("QuationsTASK_RESPONSE: ",response);
                Log.e("QuationsTASK_GETPARAMS",String.valueOf(nameValuePairsw));
                final JSONObject jsonObject = new JSONObject(response);
                JSONArray result_mEventist1 = jsonObject.getJSONArray("QueListData");

                // Each loop runs once and takes elements 0, 1 and 2 as questions one to three; an
                // array with fewer entries throws, and the remaining texts stay null.
                for (int i = 0; i < 1; i++) {
                    JSONObject json_data = result_mEventist1.getJSONObject(i);
                    oneqstn_str = (json_data.getString("Question"));
                    Log.e("one: ",oneqstn_str);
                }
                for (int i = 1; i < 2; i++) {
                    JSONObject json_data = result_mEventist1.getJSONObject(i);
                    twoqstn_str = (json_data.getString("Question"));
                    Log.e("two: ",twoqstn_str);
                }
                for (int i = 2; i < 3; i++) {
                    JSONObject json_data = result_mEventist1.getJSONObject(i);
                    threeqstn_str = (json_data.getString("Question"));
                    Log.e("three: ",threeqstn_str);
                }
            } catch (Exception e) {

            }
            // Always returns 0; errors are only visible as missing question texts.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Runs on the main thread, so the labels can be set here; a null text shows as an
            // empty label.
            oneq.setText(oneqstn_str);
            twoq.setText(twoqstn_str);
            threeq.setText(threeqstn_str);
        }
    }
}
