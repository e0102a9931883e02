/*
 * Screen for recording a sales activity. onCreate binds the views, reads stored user and office
 * IDs, and queues Volley POSTs whose replies fill the purpose, category, status, location,
 * lead-source, reference-lead and four answer spinners; contact and customer details come from the
 * launching Intent and RawData. Spinner listeners copy the chosen ID, or a code mapped from it,
 * into fields that the senders read. The submit button checks the form in a fixed order, then
 * SUBMITToLMS posts those fields as JSON and Parselogiccall reports the result. One lazily built
 * RequestQueue and one shared ProgressDialog serve every request.
 */
package com.elsano.lms_tipl;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.connection.CustomLocationProvider;
import com.elsano.lms_tipl.data.ContactDataModel;
import com.elsano.lms_tipl.data.CustomerDataModel;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;
import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements View.OnClickListener so that setDate can register this activity as the click handler
 * of the date and time text views; onClick then tells those views apart by object identity.
 */
public class Activities extends AppCompatActivity implements View.OnClickListener {


    /**
     * onCreate assigns this twice in a row, first to the Activity file and then to the MyPrefs
     * file, so only the MyPrefs preferences are kept.
     */
    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    String Date,str;

    /**
     * yyyy-MM-dd formatter created in onCreate before setDate runs. The start-date picker formats
     * with it and the submit check parses startstr back with it, so both sides depend on this one
     * pattern staying the same.
     */
    public SimpleDateFormat sdf;
    Spinner spnstatus, spnmode, spnpurpose, spnlettercoo, spnReferencetype, spnreflead, spnLocation, spnActivityagainst, spnContacts;
    TextView Enddate, actno, startdate, reflead, leadnoo,txtActagainst,txtletter,textyteaa;
    /**
     * Actagainst holds the activity-against spinner position as text ("0" to "4"), Oppstage holds
     * the stage code set by the stage spinner, and LetterCOO holds "Y" or "N"; all three are read
     * by the JSON and SOAP payload builders.
     */
    String activityname, activitynotes, email, leadid, CustomerId, CustomerNo,Actagainst,Oppstage,LetterCOO,paraaaam;
    EditText actname, Notess,editopportunity,editlead,editpurposebusiness;
    Button submit,SelectCustomer;
    Intent i;
    private DatePickerDialog startdatepicker, enddatepicker;
    Calendar calendar;
    String customername, customeridd, contactname, mobno, address, CustomerName, department, CustomerEmail, CONTACTSAPID, Businesspartnerno;
    private TimePickerDialog arrivalTimeDialog, arrivaltime;
    /**
     * Shared form state. purposeid, modeid, statusid, locationid and Referenceid are written by
     * spinner listeners and read by the senders. rescustomersapid starts as an empty string rather
     * than null, so logout sends an empty custid unless parseleaddetails has replaced it.
     */
    String arrivalTime, arrttime, UserID, startstr, endstr, ContactNo, Password, Status, ActivityName, Category, Notes, ReferenceType, Location, ActivityNO, Refleadid, Currrentdate, Erpid, contactId, Salesoffice, ContactSAPID, ContactBusinesspartno, ContactSapid, Contactaddress, ContactDistrict, ContactPincode, Contactstate, ContactEmail, contactIdd, ContactId, fopid, division, ActivityNo, Username, rescustomerid, rescustomername, rescustomermobile, rescustomeremail, rescontactid, rescontactname, rescontactmobile, rescontactemail, rescustomersapid = "", rescontactsapid, svcname, modeid, purposeid, statusid, locationid, Referenceid, Purpose;
    ArrayAdapter<String> purposeidadapter, purposenameadapter, modeidadapter, modenameadapter, statusidadapter, statuysnameadapter, locationidAdapter, locationnameAdapter, referenceidadapter, referencenameadapter, RefleadNameadapter, Refleadidadapter, OpportunityAdpater;
    TextView contactnametv, customernametv;
    /**
     * Each id list is appended in the same loop pass as its name list, so index n of one matches
     * index n of the other; the listeners rely on this to turn a displayed position into the
     * matching ID.
     */
    List<String> spinnerfour_list, spinnertwo_list, spinnerthree_list, spinnerone_list, spinnertwo_listid, spinnerthree_listid, spinnerfour_listid, spinnerone_listid, Opportunitylist, purposelistid, purposelistname, Modelistid, Modelistname, Statuslistid, Statuslistname, locationlistid, locationlistname, referencelistid, referencelistname, referencedescription, Refleadidlist, Refleadnamelist;
    ArrayAdapter<String> spinnnerone_adapter, spinnnerfour_adapter, spinnnertwo_adapter, spinnnertwo_adapterid, spinnnerone_adapterid, spinnnerthree_adapter, spinnnerthree_adapterid, spinnnerfour_adapterid, referetypedescriptionadapter;
    CustomerDataModel customerDataModel, customerid;
    ContactDataModel bb;
    TableRow tableRowoppstage,TableRowlettercoo;
    Context context;
    LMSPreferenceData cemcPreference;
    /**
     * Shared progress dialog. Purpose creates the first instance, and SUBMITToLMS and AsyncCallWS
     * replace it later; many response handlers dismiss or reconfigure whichever instance is
     * current, so Purpose must be called before the other lookups that touch it can reply.
     */
    ProgressDialog pdialog = null;
    Double longitude, latitude;
    ActivityPostPOJO apostpojo;
    Spinner spinnerone, spinnertwo, spinnerthree, spinnerfour,spnoppstage;
    LinearLayout linearquestions;
    TextView fourthq,oneq,twoq,threeq;
    /**
     * Activityidd holds the lactid value read from the Activitycheck reply; SEND later posts it as
     * ActivityNumber so the questionnaire is tied to the created activity.
     */
    String Activityidd,Operation;
    private LMSPreferenceData DBPreference = null;
    Geocoder geocoder;
    List<Address> addresses = null;
    TextView mArrivalTime,marrivalttime;
    /**
     * stringone to stringfour hold the AnsID chosen in the four answer spinners. FTIME and TTIME
     * are the six-digit from and to times built by the time pickers. The question string fields
     * carry texts from QuationsTASK's background thread to its onPostExecute.
     */
    String stringone,stringtwo,stringthree,stringfour,fourthqstn_str,amPm,threeqstn_str,twoqstn_str,oneqstn_str,FTIME,TTIME;
    SoapSerializationEnvelope soapEnvelope;
    SoapPrimitive result;
    SoapPrimitive resultString;
    StringBuffer customerbf;
    StringBuffer cntctnm;
    String ContactName;
    String description,descriptionvalue,reftypedescription,Fulladdress;
    /**
     * Location reading taken once in onCreate. Reverse geocoding and the lat/long payload fields
     * read it; SUBMITToLMS and logout wrap those reads in try blocks and send "0" when it is null.
     */
    private Location location = null;
    LocationManager locationManager;
    private int currentHour;
    private int currentMinute;
    long date;
    String URl = "http://203.0.113.10:50000/dir/wsdl?p=sa/e271546d55be3ba4b9c00f718fea04d1";
    ArrayList sppur, spmode, spstatus;
    boolean isGpsEnabled = false;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy; every Volley request in
     * this class is added to this one queue.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: findviewbyId creates the calendar used further down, sdf must
        // exist before the start picker formats a date, and setDate must build startdatepicker
        // before its minimum date is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);
        findviewbyId();
         sharedPreferences = getSharedPreferences("Activity",MODE_PRIVATE);
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The user, employee, division and sales-office values read here are passed unchanged into
        // the request parameters and payloads built later.
        cemcPreference = new LMSPreferenceData(this);
        UserID=cemcPreference.getStoredValue("UserID");
        Erpid=cemcPreference.getStoredValue("EmployeeId");
        division=cemcPreference.getStoredValue("Division");
        Salesoffice=cemcPreference.getStoredValue("SalesOfficeID");
        ContactSAPID=cemcPreference.getStoredValue("ContactSAPID");
        Businesspartnerno=cemcPreference.getStoredValue("BusinessPartnerNo");
        customerid = new CustomerDataModel();
        bb = new ContactDataModel();
        // These lookups use the string form of getters on freshly constructed models as their
        // keys, so what they find depends on those models' initial values; the Businesspartnerno
        // read a few lines earlier is overwritten here.
        ContactId=cemcPreference.getStoredValue(String.valueOf(bb.getContactID()));
        CustomerId=cemcPreference.getStoredValue(String.valueOf(customerid.getCustomerID()));
        Businesspartnerno=cemcPreference.getStoredValue(String.valueOf(customerid.getBusinesspartno()));
        Log.e("GCMDemo", "Userid: "+UserID);
        Log.e("GCMDemo", "Emplyeeid: "+Erpid );
        Log.e("GCMDemo", "Divv: "+division );
        Log.e("GCMDemo", "onCreate: "+ContactId);
        Log.e("GCMDemo", "Salesss: "+Salesoffice );
        Log.e("GCMDemo", "Contactsapid: "+ContactSAPID);
        Log.e("GCMDemo", "businesspartnerid: "+Businesspartnerno );
        context = Activities.this;
        // Notes containing any of these characters are rejected on submit. The doubled backslash
        // matches one literal backslash and the trailing dash is literal. Example: "met at 10.30"
        // is refused because of the dot, while "met at 10 30" passes.
        Pattern p = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
        setTitle("Activities");
        // This location object is what the geocoder and the payloads use; the GPS reading taken a
        // few lines below only fills the latitude and longitude fields.
        location = new CustomLocationProvider(context).getLocation();
        // Answer lists are requested first, with QueID 4, 5, 6 and 7 for spinners one to four.
        // Their parsers never touch pdialog, so they can safely reply before Purpose creates it.
        ANDONE();
        ANDTWO();
        ANDTHREE();
        ANDFOUR();
        svcname = Context.LOCATION_SERVICE;
        locationManager=(LocationManager)getSystemService(svcname);
        // Last known GPS reading; updateWithLocation ignores null, so without one latitude and
        // longitude stay null.
        Location lastgps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        updateWithLocation(lastgps);
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = System.currentTimeMillis();
        // Today's date in yyyy-MM-dd form; in this class it is only written to the log.
        Currrentdate=sdf.format(date);
        Log.e("GCMDemo", "Curre: "+Currrentdate );
        // Builds the date and time picker dialogs and registers this activity as the click
        // listener of their labels.
        setDate();
        // Adding zero days leaves the calendar on today, so startstr and endstr both start as
        // today's date; only the start picker changes startstr afterwards.
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR,0);
        Date resultdate = calendar.getTime();
        startstr = sdf.format(resultdate);
        endstr = sdf.format(new Date());
        if (startstr != "" && endstr != "") {
            startdate.setText(startstr);
            Enddate.setText(endstr);
        }
        // Lookup requests for the form spinners. Volley delivers the replies in no fixed order,
        // and each parser builds its adapters only when its own reply arrives, so the ID adapters
        // read by the listeners exist only after that point.
        Purpose();
        Mode();
        Status();
        GetLocation();
        RefLeadID();
        Reference();
        cntctnm = new StringBuffer();
        // Reverse-geocodes the location into one address and joins street line, locality, admin
        // area, sublocality, postcode and country with commas into Fulladdress. Any failure here,
        // such as a null location or a geocoder error, is swallowed and leaves Fulladdress null.
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            // get(0) throws when the geocoder returns an empty list; the catch below absorbs that
            // as well.
            String add = addresses.get(0).getAddressLine(0);
            String area = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getSubLocality();
            Fulladdress=add+ "," +area+ "," +state+ ","+ knownName +"," +postalCode+ "," +country;
            Log.e("onCreate: ", Fulladdress);
        } catch (Exception e) {

        }
        // The answer spinners display Answer texts, but each listener stores the AnsID at the same
        // position from the parallel id adapter; for example, picking the third answer stores the
        // third AnsID, which SEND posts later.
        spinnerone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                stringone = spinnnerone_adapterid.getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnertwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                stringtwo = spinnnertwo_adapterid.getItem(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerthree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                stringthree = spinnnerthree_adapterid.getItem(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerfour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                stringfour = spinnnerfour_adapterid.getItem(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The launching Intent is kept in the field i; SUBMITToLMS reads its ContactSAPID extra
        // again at send time.
        i = getIntent();

        // The purpose extra is a list position, not an ID; parseLogincall1 applies it with
        // Integer.parseInt once the purpose list has arrived.
        if (i.getStringExtra("purpose")!= null) {
            Purpose = i.getStringExtra("purpose");
        }
        // Contact fields come from the Intent extras; ContactSAPID is replaced from the RawData
        // contact model only when a ContactID extra is present.
        bb = RawData.getContactDataModel();
        // Any exception inside this block is swallowed, leaving the remaining contact fields at
        // their previous values.
        try {
            if (i.getStringExtra("ContactID")!= null) {
                rescontactid = (i.getStringExtra("ContactID"));
                ContactSAPID = String.valueOf(bb.getContactSAPID());
                Log.e("contactid", "onCreate: " + rescontactid);
            }
            if (i.getStringExtra("contactname") != null) {
                ContactName = (i.getStringExtra("contactname"));
                Log.e("Contact Name", "onCreate: " + ContactName);
                cntctnm.append("\n\n" + ContactName);
            } else {
                ContactName = "";
            }
            if (i.getStringExtra("email") != null) {
                ContactEmail = (i.getStringExtra("email"));
                cntctnm.append("\n\n" + ContactEmail);
            } else {
                ContactEmail = "";
            }
            if (i.getStringExtra("address") != null) {
                Contactaddress = (i.getStringExtra("address"));
                cntctnm.append(Contactaddress);
            } else {
                Contactaddress = "";
            }
            if (i.getStringExtra("District") != null) {
                ContactDistrict = (i.getStringExtra("District"));
                cntctnm.append(ContactDistrict);
            } else {
                ContactDistrict = "";
            }
            if (i.getStringExtra("ContactSAPID")!= null) {
                ContactSapid = (i.getStringExtra("ContactSAPID"));
                cntctnm.append(ContactSapid);
            } else {
                ContactSapid = "";
            }
            if (i.getStringExtra("Contactpincode")!= null) {
                ContactPincode = (i.getStringExtra("Contactpincode"));
                cntctnm.append(ContactPincode);
            } else {
                ContactPincode = "";
            }
            if (i.getStringExtra("State") != null) {
                Contactstate = (i.getStringExtra("State"));
                cntctnm.append(Contactstate);
            } else {
                ContactDistrict = "";
            }
            // The contact text view is filled only when a mobileno extra is present; it lists
            // ContactSapid, name, number, address, state, district and pincode, one per line.
            if (i.getStringExtra("mobileno") != null) {
                ContactNo = (i.getStringExtra("mobileno"));
                contactnametv.setText(ContactSapid+"\n"+ContactName + "\n" + ContactNo + "\n" + Contactaddress + "\n" + Contactstate + "\n" + ContactDistrict + "\n" + ContactPincode);
            } else {
                ContactNo = "";
            }
        }catch (Exception e){

        }
        // Customer details come from the RawData model but are shown only when the Intent carries
        // a cc extra. customeridd takes the business partner number and is the fallback CustomerID
        // in Submit and logout.
        try {
            customerDataModel = RawData.getCustomerDataModel();
            if (i.getStringExtra("cc") != null) {
                customernametv.setText(customerDataModel.getBusinesspartno()+"\n"+customerDataModel.getCompanyName() + "\n" + customerDataModel.getMobileNo() + "\n" + customerDataModel.getAddress1() + "\n" + customerDataModel.getDistrict() + "\n" + customerDataModel.getState() + "\n" + customerDataModel.getPinCode());
                customeridd=String.valueOf(customerDataModel.getBusinesspartno());
            }
        }catch (Exception e){

        }
        // Activity-against choices. Actagainst stores the selected position, not the text, so
        // "Customer Loyalty" at index 4 becomes "4"; reordering these entries changes the codes
        // that are sent.
        String[] plants = new String[]{
                "Select",
                "Financer",
                "Influencer",
                "Non Productive Customer",
                "Customer Loyalty",
        };

        // Initializing an ArrayAdapter
      final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                context,android.R.layout.simple_spinner_item, plants);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnActivityagainst.setAdapter(spinnerArrayAdapter);
        spnActivityagainst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only position 4 shows the letter row; every other position, including Select,
                // hides it.
                Actagainst = String.valueOf(spnActivityagainst.getSelectedItemPosition());
                if (Actagainst.equals("4")){
                    TableRowlettercoo.setVisibility(View.VISIBLE);
                }else{
                    TableRowlettercoo.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        String[] plantslettercoo = new String[]{
                "Select",
                "YES",
                "NO",
        };

        // Initializing an ArrayAdapter
        final ArrayAdapter<String> spinnerArrayAdapterletercoo = new ArrayAdapter<String>(
                context,android.R.layout.simple_spinner_item, plantslettercoo);
        spinnerArrayAdapterletercoo.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnlettercoo.setAdapter(spinnerArrayAdapterletercoo);
        spnlettercoo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 (YES) becomes "Y"; every other position, including Select and NO,
                // becomes "N". Submit separately refuses position 0 when Actagainst is "4", so an
                // unanswered letter question is not sent as "N".
                LetterCOO = String.valueOf(spnlettercoo.getSelectedItemPosition());
                if (LetterCOO.equals("1")){
                    LetterCOO ="Y";
                }else{
                    LetterCOO="N";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Stage labels. The listener maps each label to a stage code stored in Oppstage, which
        // QuationsTASK sends to fetch the questions for that stage and SEND posts as
        // OpportunityStageID.
        String[] plantsoppstage = new String[]{
                "Select",
                "Identification",
                "Qualification",
                "Development",
                "Proposal",
        };

        final ArrayAdapter<String> oppstage= new ArrayAdapter<String>(
                context,android.R.layout.simple_spinner_item, plantsoppstage);
        oppstage.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnoppstage.setAdapter(oppstage);
        spnoppstage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Oppstage = oppstage.getItem(i);
               if(Oppstage.equals("Select")){
                    Oppstage ="Select";
                }
                // Identification and Development show the fourth question, while Qualification and
                // the final branch hide it. Each branch starts a new QuationsTASK with the new
                // Oppstage, so the question labels follow the latest selection.
                if(Oppstage.equals("Identification")){
                    Oppstage ="YIDE";
                    fourthq.setVisibility(View.VISIBLE);
                    spinnerfour.setVisibility(View.VISIBLE);
                    new QuationsTASK().execute();
                }else if (Oppstage.equals("Qualification")){
                    Oppstage ="YQUA";
                    fourthq.setVisibility(View.GONE);
                    spinnerfour.setVisibility(View.GONE);
                    new QuationsTASK().execute();
                }else if(Oppstage.equals("Development")){
                    Oppstage ="YDEV";
                    fourthq.setVisibility(View.VISIBLE);
                    spinnerfour.setVisibility(View.VISIBLE);
                    new QuationsTASK().execute();
                }else
                {
                    Oppstage ="YPRO";
                    fourthq.setVisibility(View.GONE);
                    spinnerfour.setVisibility(View.GONE);
                    new QuationsTASK().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnpurpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // purposeid is the PurposeID at the selected position, rewritten for two IDs: "1"
                // becomes YTBA and shows the customer button, "4" becomes YTEA and shows the
                // activity-against and letter widgets. "0" keeps its value and hides the optional
                // widgets; any other ID is kept unchanged and leaves visibility as it was.
                purposeid = purposeidadapter.getItem(i);

                if (purposeid != null) {
                    if (purposeid.equals("1")) {
                        purposeid = "YTBA";
                        SelectCustomer.setVisibility(View.VISIBLE);
                        spnreflead.setVisibility(View.GONE);
                        leadnoo.setVisibility(View.GONE);
                        reflead.setVisibility(View.GONE);
                        txtActagainst.setVisibility(View.GONE);
                        textyteaa.setVisibility(View.GONE);
                        txtletter.setVisibility(View.GONE);
                        spnActivityagainst.setVisibility(View.GONE);
                        tableRowoppstage.setVisibility(View.GONE);
                        spnlettercoo.setVisibility(View.GONE);
                        linearquestions.setVisibility(View.GONE);

                    } else if (purposeid.equals("0")) {

                        spnreflead.setVisibility(View.GONE);
                        SelectCustomer.setVisibility(View.GONE);
                        leadnoo.setVisibility(View.GONE);
                        reflead.setVisibility(View.GONE);
                        txtActagainst.setVisibility(View.GONE);
                        txtletter.setVisibility(View.GONE);
                        spnActivityagainst.setVisibility(View.GONE);
                        textyteaa.setVisibility(View.GONE);
                        spnlettercoo.setVisibility(View.GONE);
                        tableRowoppstage.setVisibility(View.GONE);
                        linearquestions.setVisibility(View.GONE);
                    }else if(purposeid.equals("4")){
                        purposeid = "YTEA";
                        textyteaa.setVisibility(View.VISIBLE);
                        txtActagainst.setVisibility(View.VISIBLE);
                        txtletter.setVisibility(View.VISIBLE);
                        spnActivityagainst.setVisibility(View.VISIBLE);
                        spnlettercoo.setVisibility(View.VISIBLE);
                        SelectCustomer.setVisibility(View.GONE);
                        leadnoo.setVisibility(View.GONE);
                        reflead.setVisibility(View.GONE);
                        spnreflead.setVisibility(View.GONE);
                        tableRowoppstage.setVisibility(View.GONE);
                        linearquestions.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // start date may be at most two days in the past
        startdatepicker.getDatePicker().setMinDate(System.currentTimeMillis() - 172800000);
        spnmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // modeid is the ModeID at the displayed position; every sender posts it as the
                // activity category.
                modeid = modeidadapter.getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // StatusID values "1", "2" and "3" are rewritten to P, R and C; any other ID
                // passes through unchanged. The submit check compares statusid with "C" to block
                // completing a future-dated activity.
                statusid = statusidadapter.getItem(i);
                if(statusid.equals("1")){
                    statusid = "P";
                }else if(statusid.equals("2")){
                    statusid = "R";
                }else if(statusid.equals("3")){
                    statusid = "C";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // locationid is the LocationID at the displayed position, sent as LocationID or
                // loc by the senders.
                locationid = locationidAdapter.getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnreflead.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 clears the customer and contact texts instead of fetching. Any other
                // position looks up the LeadID at that index (the spinner itself shows
                // OpportunityIDs) and requests that lead's details.
                if (i != 0) {
                    Refleadid = Refleadidadapter.getItem(i);
                    GetLeadDetails();
                } else {
                    contactnametv.setText("");
                    customernametv.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnReferencetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The id adapter here is filled by parsereference with Description values, so
                // Referenceid ends up holding the Description at the selected position.
                Referenceid = referenceidadapter.getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        SelectCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SELECTEDOPTION is set in RawData before the customer search screen starts,
                // tagged with FromActivity HomeActivity.
                RawData.SELECTEDOPTION = 1;
                Intent intent = new Intent(Activities.this, SearchCustomersForActivity.class);
                intent.putExtra("FromActivity", "HomeActivity");
                startActivity(intent);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs in this order and stops at the first failure with a toast:
                // activity type, customer and contact (YTBA), letter answer (YTEA with against 4),
                // category, status, future completion, location, from time, to time, lead source,
                // notes, special characters, questionnaire (YIDE). Only when every check passes is
                // the request sent.
                try {
                    // A startstr that does not parse throws ParseException, which the outer catch
                    // swallows, so the click then ends without any message.
                    Date fromdate = sdf.parse(startstr);
                    Log.d("GCMDemo", "onClick: "+fromdate);
                    if (purposeid.equals("0")) {
                        Toast.makeText(context, "Please Select Activity Type", Toast.LENGTH_SHORT).show();
                    } else {
                        if (purposeid.equals("YTBA") && customernametv.getText().equals("")) {
                            Toast.makeText(context, "Please Select Customer", Toast.LENGTH_SHORT).show();
                        } else {
                            if (purposeid.equals("YTBA") && contactnametv.getText().equals("")) {
                                Toast.makeText(context, "Please Select Contact", Toast.LENGTH_SHORT).show();
                            } else {
                                if (purposeid.equalsIgnoreCase("YTEA")&& spnActivityagainst.getSelectedItemPosition()==4 &&  spnlettercoo.getSelectedItemPosition() == 0) {
                                    Toast.makeText(Activities.this, "Please Select LetterCOO", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    // The category, status, location and lead-source checks reject
                                    // only when the displayed item is the literal text Select.
                                    if (spnmode.getSelectedItem().equals("Select")) {
                                        Toast.makeText(context, "Please Select Category", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (spnstatus.getSelectedItem().equals("Select")) {
                                            Toast.makeText(context, "Please Select Status", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // fromdate is midnight of the chosen start date. If
                                            // today is picked, that midnight is already past and
                                            // status C is allowed; a date one day ahead is still
                                            // in the future and is refused.
                                            if(System.currentTimeMillis() < fromdate.getTime() && statusid.equals("C")) {
                                                Log.d("GCMDemo", "onClick: date is of future" );
                                                Toast.makeText(Activities.this, "You Cannot Complete Future Date activity", Toast.LENGTH_SHORT).show();
                                            }
                                            else {
                                                if (spnLocation.getSelectedItem().equals("Select")) {
                                                    Toast.makeText(context, "Please Select Location", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // Both time labels must differ from their
                                                    // placeholder texts and be non-empty, which in
                                                    // practice means both pickers have been used, so
                                                    // FTIME and TTIME hold values.
                                                    if (!mArrivalTime.getText().toString().equals("Select Ftime") && !mArrivalTime.getText().toString().equals("")) {
                                                        if (!marrivalttime.getText().toString().equals("Select Ttime") && !marrivalttime.getText().toString().equals("")) {
                                                            if (spnReferencetype.getSelectedItem().equals("Select")) {
                                                                Toast.makeText(context, "Please Select Lead Source", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                // Empty notes and notes of exactly one space are
                                                                // refused; two or more spaces pass this check.
                                                                if (Notess.getText().toString().equalsIgnoreCase("") || Notess.getText().toString().equalsIgnoreCase(" ")) {
                                                                    Toast.makeText(context, "Please Write Notes", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    // find succeeds as soon as any forbidden character
                                                                    // appears anywhere in the notes, not only at the
                                                                    // start.
                                                                    Matcher m = p.matcher(Notess.getText().toString());
                                                                    boolean b = m.find();

                                                                    if (b) {
                                                                        Toast.makeText(Activities.this, "Special Characters Not Allowed", Toast.LENGTH_SHORT).show();
                                                                    } else {
                                                                        // Questionnaire checks apply only when purposeid is
                                                                        // YIDE; the fourth answer is required only for the
                                                                        // stage codes YIDE and YDEV, the same stages whose
                                                                        // listener shows the fourth question.
                                                                        if(purposeid.equals("YIDE") && spinnerone.getSelectedItem().equals("Select")){
                                                                                Toast.makeText(Activities.this, "Please Complete all questionnaire", Toast.LENGTH_SHORT).show();
                                                                        }else if(purposeid.equals("YIDE") && spinnertwo.getSelectedItem().equals("Select")){
                                                                            Toast.makeText(Activities.this, "Please Complete all questionnaire ", Toast.LENGTH_SHORT).show();
                                                                        }else if(purposeid.equals("YIDE") && spinnerthree.getSelectedItem().equals("Select")){
                                                                            Toast.makeText(Activities.this, "Please Complete all questionnaire", Toast.LENGTH_SHORT).show();
                                                                        }else if(purposeid.equals("YIDE") && Oppstage.equals("YIDE") && spinnerfour.getSelectedItem().equals("Select")){
                                                                            Toast.makeText(Activities.this, "Please Complete all questionnaire", Toast.LENGTH_SHORT).show();
                                                                        }else if(purposeid.equals("YIDE") && Oppstage.equals("YDEV") && spinnerfour.getSelectedItem().equals("Select")){
                                                                            Toast.makeText(Activities.this, "Please Complete all questionnaire ", Toast.LENGTH_SHORT).show();
                                                                        }else {
                                                                            // The button is disabled before sending to stop
                                                                            // double submission; only the error listener in
                                                                            // SUBMITToLMS enables it again.
                                                                            submit.setEnabled(false);
                                                                            SUBMITToLMS();
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            Toast.makeText(context, "Please Select Ttime", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(context, "Please Select Ftime", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }catch (ParseException e){

                }
            }
        });
    }
    /**
     * Synchronized lazy creation, so one queue built on the application context serves every
     * request of this activity.
     */
    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Stops the shared queue's dispatchers when the screen is destroyed, if a queue was ever
     * created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Copies the coordinates into the fields only for a non-null reading; otherwise the fields
     * keep their earlier values.
     */
    private void updateWithLocation(Location location){
        if (location!=null){
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            Log.e("GCMDemo", "updateWithLocation: "+latitude +"\n"+"logitude"+longitude);
        }
    }
    /**
     * Binds every view field. It also creates the calendar field that onCreate and setDate read,
     * so it must run before either uses it.
     */
    public void findviewbyId() {
        calendar = Calendar.getInstance();
        startdate = (TextView) findViewById(R.id.txt_startdate);
        SelectCustomer = (Button) findViewById(R.id.btnBusiness);
        Enddate = (TextView) findViewById(R.id.startdate);
        actno = (TextView) findViewById(R.id.activitynoo);
        leadnoo = (TextView) findViewById(R.id.txtlead);
        mArrivalTime = (TextView)findViewById(R.id.tv_arrival_time);
        marrivalttime=(TextView)findViewById(R.id.tv_ttime);
        // The activity-number label is hidden from the start.
        actno.setVisibility(View.GONE);
        customernametv = (TextView) findViewById(R.id.customer_details);
        contactnametv = (TextView) findViewById(R.id.contact_details);
        reflead = (TextView) findViewById(R.id.reflead);
        actname = (EditText) findViewById(R.id.editactivityname);
        Notess = (EditText) findViewById(R.id.notes);
        spnLocation = (Spinner) findViewById(R.id.location);
        spnReferencetype = (Spinner) findViewById(R.id.referencetype);
        spnreflead = (Spinner) findViewById(R.id.subpurpose);
        spnpurpose = (Spinner) findViewById(R.id.purpose);
        spnmode = (Spinner) findViewById(R.id.mode);
        spnstatus = (Spinner) findViewById(R.id.status);
        submit = (Button) findViewById(R.id.submitactivityn);
        spnActivityagainst= (Spinner)findViewById(R.id.spnActivityagainst);
        spnlettercoo =(Spinner)findViewById(R.id.spnLettercoo);
        startdate.requestFocus();
        Enddate.setRawInputType(InputType.TYPE_NULL);
        txtActagainst=(TextView)findViewById(R.id.textViewagainst);
        txtletter=(TextView)findViewById(R.id.textViewletter);
        tableRowoppstage=(TableRow)findViewById(R.id.tableRowoppstage);
        spnoppstage = (Spinner)findViewById(R.id.spnoppstage);
        oneq = findViewById(R.id.textone);
        twoq = findViewById(R.id.texttwo);
        threeq = findViewById(R.id.textthree);
        fourthq = (TextView)findViewById(R.id.textfour);
        spinnerthree = (Spinner) findViewById(R.id.spinner_three);
        spinnertwo = (Spinner) findViewById(R.id.spinner_two);
        spinnerone = (Spinner) findViewById(R.id.spinner_one);
        spinnerfour = (Spinner) findViewById(R.id.spinner_four);
        linearquestions = findViewById(R.id.linearquestions);
        TableRowlettercoo = (TableRow)findViewById(R.id.tableRowlettercoo);
        textyteaa=(TextView)findViewById(R.id.textyteaa);
    }

    /**
     * Builds the start-date picker and the from- and to-time pickers, and registers this activity
     * as the click listener of their labels so onClick can open them.
     */
    private void setDate() {
        startdate.setOnClickListener(this);
        Enddate.setOnClickListener(this);
        mArrivalTime.setOnClickListener(this);
        marrivalttime.setOnClickListener(this);
        final Calendar calendar = Calendar.getInstance();

        // The picker opens on the current date; its callback writes the chosen date into the label
        // and into startstr in yyyy-MM-dd form, which the submit check and every sender read.
        startdatepicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                startdate.setText(sdf.format(newDate.getTime()));

                startstr = startdate.getText().toString();
                Log.e("onDateSet: ",startstr);

            }
        },calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                Activities.this.calendar.get(Calendar.DAY_OF_MONTH));
        // 24-hour from-time picker. The label shows HH:mm plus AM or PM chosen from hour >= 12,
        // while FTIME is HHmm followed by "00". Example: 14:05 gives the label "14:05 PM" and
        // FTIME "140500".
        arrivalTimeDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int min) {

                if (hour >= 12) {
                    amPm = "PM";
                } else {
                    amPm = "AM";
                }
                mArrivalTime.setText(String.format("%02d:%02d", hour, min) + " " + amPm);
                arrivalTime = mArrivalTime.getText().toString().trim();
                arrivalTime = arrivalTime.replace(":","");
             String[] ft = String.format("%02d:%02d", hour, min).split(":");
                FTIME = ft[0]+ft[1]+"00";
                String log = FTIME.replace("null","");
                Log.d("GCMDemo", "onTimeSet: "+ log);

            }
        }, currentHour, currentMinute, true);

     // To-time picker with the same label format. TTIME is HHmm followed by the fixed digits "27",
     // so 09:30 gives "093027". It also overwrites arrivalTime, which the from-time picker writes
     // too.
     arrivaltime = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int min) {
                if (hour >= 12) {
                    amPm = "PM";
                } else {
                    amPm = "AM";
                }
                marrivalttime.setText(String.format("%02d:%02d", hour, min) + " "  + amPm);
                arrttime = marrivalttime.getText().toString().trim();
                arrivalTime = arrttime.replace(":","");
                String[] tt = String.format("%02d:%02d", hour, min).split(":");
                TTIME = tt[0]+tt[1]+"27";
                String logg = TTIME.replace("null","");
                Log.d("GCMDemo", "onTimeSet: "+ logg);


            }
        }, currentHour, currentMinute, true);

    }

    /**
     * Dispatches clicks by identity to the start-date, from-time and to-time dialogs; clicks on
     * any other registered view do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == startdate) {
            startdatepicker.show();
        }  else if (view == mArrivalTime) {
            arrivalTimeDialog.show();
        }else if (view == marrivalttime) {
            arrivaltime.show();
        }
    }

    /**
     * Opens the blocking progress dialog that the lookups share, then POSTs form parameters for
     * the purpose list. Success goes to parseLogincall1; an error shows a toast, dismisses the
     * dialog and closes the screen.
     */
    public void Purpose() {
        purposelistid = new ArrayList<String>();
        purposelistname = new ArrayList<String>();
        pdialog = ProgressDialog.show(Activities.this, "", "Please wait...", true);
        String URL = getString(R.string.server_base_url)+getString(R.string.url_getpurpose);
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse",response);
                parseLogincall1(response);
                pdialog.setCancelable(true);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activities.this, "Server Time Out", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken","");
                return params;
            }
        };
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Fills the parallel PurposeID and Purpose lists and displays the names. Adapters are rebuilt
     * and reattached on every loop pass, so the last pass leaves the complete list in place. A
     * malformed reply ends in a caught JSONException after the dialog is dismissed; a non-numeric
     * purpose extra throws NumberFormatException, which this catch does not handle.
     */
    public void parseLogincall1(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();

        }
        pdialog.dismiss();
        try {
            JSONObject jObj = new JSONObject(response);

            JSONArray jsonarray = jObj.getJSONArray("ActivityPurposeData");
            int i;
            for (i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                purposelistid.add(jsonObject.getString("PurposeID"));
                purposelistname.add(jsonObject.getString("Purpose"));
                purposeidadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, purposelistid);
                purposenameadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, purposelistname);
                spnpurpose.setAdapter(purposenameadapter);
                if (Purpose != null)
                    spnpurpose.setSelection(Integer.parseInt(Purpose));
            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request pattern as Purpose for the category list, but without opening a dialog; its
     * handlers act on the dialog Purpose created.
     */
    public void Mode() {
        Modelistid = new ArrayList<String>();
        Modelistname = new ArrayList<String>();
        String URL = getString(R.string.server_base_url)+getString(R.string.url_getmode);
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse",response);
                parseLogincall11(response);
                pdialog.setCancelable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activities.this, "Time Out", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken","");
                return params;
            }

        };
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Builds the ModeID and Mode lists; a preselection is made only when Category is non-null.
     */
    public void parseLogincall11(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();

        }
        pdialog.dismiss();
        try {
            JSONObject jsobj = new JSONObject(response);

            JSONArray jsonarray = jsobj.getJSONArray("ActivityModeData");
            int i;
            for (i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                Modelistid.add(jsonObject.getString("ModeID"));
                Modelistname.add(jsonObject.getString("Mode"));
                modeidadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Modelistid);
                modenameadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Modelistname);
                spnmode.setAdapter(modenameadapter);
                if (Category != null)
                    spnmode.setSelection(Integer.parseInt(Category));
            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the status list; like the other lookups, an error closes the screen.
     */
    public void Status() {
        Statuslistid = new ArrayList<String>();
        Statuslistname = new ArrayList<String>();
        String URL = getString(R.string.server_base_url)+getString(R.string.url_getactivitystatus);
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse",response);
                parseLogincall112(response);
                pdialog.setCancelable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activities.this, "Server Not Responding", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken","");
                return params;
            }

        };
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Selects position 1 on every pass, so after loading the second status is selected and the
     * status listener maps its ID into statusid.
     */
    public void parseLogincall112(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();

        }
        pdialog.dismiss();
        try {
            JSONObject jsobj = new JSONObject(response);

            JSONArray jsonarray = jsobj.getJSONArray("ActivityStatusData");
            int i;
            for (i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                Statuslistid.add(jsonObject.getString("StatusID"));
                Statuslistname.add(jsonObject.getString("Status"));
                statusidadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Statuslistid);
                statuysnameadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Statuslistname);
                spnstatus.setAdapter(statuysnameadapter);
                spnstatus.setSelection(1);

            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Location list request; unlike the other lookups it also sends UserID and a CustomerID of
     * "1".
     */
    public void GetLocation() {
        locationlistid = new ArrayList<String>();
        locationlistname = new ArrayList<String>();
        String URL = getString(R.string.server_base_url)+getString(R.string.url_getlocation);
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("", response);
                parseLogincall14(response);
                pdialog.setCancelable(true);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activities.this, "Time Out", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken","");
                params.put("UserID",UserID);
                params.put("CustomerID","1");
                return params;
            }

        };
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Here Location is the String field, not the android.location type; when it is set, its number
     * is the position to preselect.
     */
    public void parseLogincall14(String response) {
        if (response.length() == 0 || response == null) {

            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();

        }
        pdialog.dismiss();
        try {
            JSONObject jobj = new JSONObject(response);
            JSONArray jsonarray = jobj.getJSONArray("LocationData");
            int i;
            for (i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                locationlistid.add(jsonObject.getString("LocationID"));
                locationlistname.add(jsonObject.getString("Location"));
                locationidAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, locationlistid);
                locationnameAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, locationlistname);
                spnLocation.setAdapter(locationnameAdapter);
                if (Location != null)
                    spnLocation.setSelection(Integer.parseInt(Location));
            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lead-source list request; its error handler closes the screen without touching pdialog.
     */
    public void Reference() {
        referencelistid = new ArrayList<String>();
        referencelistname = new ArrayList<String>();
        referencedescription = new ArrayList<String>();
        String URL = getString(R.string.server_base_url)+getString(R.string.url_GetActivityLeadSource);
      StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
               Log.e("onResponse",response);
                parsereference(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activities.this, "Time Out", Toast.LENGTH_LONG).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                return params;
            }

        };
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Displays the LeadSource names while the id list holds each entry's Description, so
     * Referenceid carries a Description. Every exception here, including malformed JSON, is
     * swallowed silently and leaves the spinner as it was.
     */
    public void parsereference(String response) {

        if (response.length() == 0 || response == null) {

            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();

        }
        try {

            JSONObject jobj = new JSONObject(response);
            JSONArray jsonarray = jobj.getJSONArray("LeadSourceList");
            int i;
            for (i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                referencelistid.add(jsonObject.getString("Description"));
                referencelistname.add(jsonObject.getString("LeadSource"));
                referencedescription.add(jsonObject.getString("Description"));
                 description = jsonObject.getString("Description");
                referenceidadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, referencelistid);
                referencenameadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, referencelistname);
                referetypedescriptionadapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, referencedescription);
                spnReferencetype.setAdapter(referencenameadapter);
                descriptionvalue = jsonarray.getJSONObject(i).getString("Description");
                if (ReferenceType != null)
                    spnReferencetype.setSelection(Integer.parseInt(ReferenceType));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests the user's reference leads with UserID; the reply fills spnreflead through
     * parseLogincall15.
     */
    public void RefLeadID() {
        Refleadidlist = new ArrayList<String>();
        Opportunitylist = new ArrayList<String>();
        String URL = getString(R.string.server_base_url)+getString(R.string.url_GetReflead);
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse",response);
                parseLogincall15(response);
                pdialog.setCancelable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("UserID",UserID);
                return params;
            }

        };
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * The spinner shows OpportunityID values, while Refleadidadapter keeps the LeadID at each
     * index; the spnreflead listener treats index 0 as no lead selected.
     */
    public void parseLogincall15(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();

        }
        pdialog.dismiss();
        try {
            JSONObject jobj = new JSONObject(response);
            JSONArray jsonarray = jobj.getJSONArray("ListData");
            int i;
            for (i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                Refleadidlist.add(jsonObject.getString("LeadID"));
                Opportunitylist.add(jsonObject.getString("OpportunityID"));
                OpportunityAdpater =new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_dropdown_item, Opportunitylist);
                Refleadidadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Refleadidlist);
                spnreflead.setAdapter(OpportunityAdpater);

            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches customer and contact details for Refleadid, the LeadID chosen in spnreflead; the
     * reply is handled by parseleaddetails.
     */
    public void GetLeadDetails() {
        Refleadidlist = new ArrayList<String>();
        String URL = getString(R.string.server_base_url)+getString(R.string.url_GetLeadDetails);
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse",response);
                parseleaddetails(response);
                pdialog.setCancelable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activities.this, "Time Out", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("LeadID",Refleadid);
                return params;
            }

        };
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Copies customer and contact fields from each LeadDetails entry; with several entries the
     * last one wins. Customer text is set only if name, email or mobile is non-empty, and empty
     * contact fields are shown as N/A. The res* IDs then take priority in Submit and logout.
     */
    public void parseleaddetails(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();

        }
        pdialog.dismiss();
        try {
            JSONObject jobj = new JSONObject(response);
            JSONArray jsonarray = jobj.getJSONArray("LeadDetails");
            int i;
            for (i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                rescontactid=jsonObject.getString("ContactID");
                rescustomerid=jsonObject.getString("CustomerID");
                rescontactemail=jsonObject.getString("ContactEmail");
                rescontactmobile=jsonObject.getString("ContactMobileNo");
                rescontactname=jsonObject.getString("ContactName");
                rescustomername=jsonObject.getString("CompanyName");
                rescustomeremail=jsonObject.getString("Email");
                rescustomermobile=jsonObject.getString("MobileNo");

                rescustomersapid=jsonObject.getString("CustomerSAPID");
                rescontactsapid=jsonObject.getString("ContactSAPID");
                Log.e("Custtsapid: ",rescustomername);
                Log.e("COntactsapid: ",rescustomername);

                if(rescustomername.length() > 0 || rescustomermobile.length() > 0 || rescustomeremail.length() > 0 ) {
                    customernametv.setText(rescustomername + "\n" + "\n" + rescustomeremail + "\n" + rescustomermobile);
                }
                if(rescontactmobile.equals("")){
                    rescontactmobile = "N/A";
                }
                if(rescustomeremail.equals("")){
                    rescustomermobile = "N/A";
                }
                if(rescontactname.equals("")){
                    rescontactname = "N/A";
                }
                if(rescontactemail.equals("")) {
                    rescontactemail = "N/A";
                }
                contactnametv.setText(rescontactname + "\n" + "\n" + rescontactemail + "\n"  + rescontactmobile);
            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Form-encoded create request. Name and notes are read from the views when Submit is called;
     * getParams reads the other fields when Volley builds the body.
     */
    public void Submit() {
        activityname = actname.getText().toString();
        activitynotes = Notess.getText().toString();
        String URL = getString(R.string.server_base_url)+getString(R.string.url_postactivity);

        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse",response);
                parseLogincall113(response);
                pdialog.setCancelable(true);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activities.this, "Time Out", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // CustomerID prefers rescustomerid from the lead details over customeridd from the
                // customer screen; ContactID is rescontactid on both branches.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("CustomerID",customeridd);
                if (rescustomerid!=null){
                    customeridd=rescustomerid;
                    params.put("CustomerID",customeridd);
                }else {

                    params.put("CustomerID",customeridd);
                }

                if (rescontactid!=null){

                    contactIdd=rescontactid;
                    params.put("ContactID",contactIdd);
                }else {
                    contactIdd=rescontactid;
                    params.put("ContactID",contactIdd);
                }
                params.put("UserID",UserID);
                params.put("ActivityNote",activitynotes);
                params.put("ActivityReferencePurpose", "");
              // A null or empty Refleadid is sent as an empty ActivityReferenceLead.
              if (Refleadid != null && Refleadid.length() > 0) {
                    params.put("ActivityReferenceLead", Refleadid);
                } else {
                    params.put("ActivityReferenceLead", "");
                }
                params.put("ActivityReferenceOpportunity", "");
                params.put("LocationID", locationid);
              if(Referenceid.equals("null")){
                    params.put("ReferenceType", "");
                }else
                {
                    params.put("ReferenceType", Referenceid);
                }
                params.put("StartDate", startstr);
                params.put("EndDate", endstr);
                params.put("Operation", "Create");
                params.put("ActivityID","");
                params.put("ActivityName", activityname);
                params.put("ActivityPurpose", purposeid);
                params.put("ActivityCategory", modeid);
                params.put("ActivityStatus", statusid);
                // Latitude and Longitude come from the location read in onCreate, not from the
                // latitude and longitude fields.
                params.put("Latitude", (Double.toString(location.getLatitude())));
                params.put("Longitude", (Double.toString(location.getLongitude())));
                // the API key is left out of the log
                Map<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.remove("Key");
                Log.e("paramssending", "getParams:" + loggedParams);
                return params;
            }

        };
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Reads Status and ActivityID. Status equal to RawData.SUCCESS shows the number and opens the
     * follow-up screen; any other value toasts the status code. ActivityID is stored in
     * preferences whatever the status, and a missing key throws JSONException so nothing is
     * stored.
     */
    public void parseLogincall113(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            int status = jObj.getInt("Status");
            int actno = jObj.getInt("ActivityID");
            if (jObj.getInt("Status") == RawData.SUCCESS) {
                Toast.makeText(context, "Activity " + actno + " is created successfully", Toast.LENGTH_LONG).show();
                Intent i = new Intent(Activities.this, GetActivitySAP.class);
                startActivity(i);
            } else {
                Toast.makeText(context, String.valueOf(status), Toast.LENGTH_SHORT).show();
            }
            cemcPreference.storeIt("ActivityID", Integer.toString(actno));
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Blocking SOAP call, run on the AsyncCallWS background thread. It builds the request from the
     * form fields, adds a Basic Authorization header built from the Username and Password string
     * resources, and keeps the raw reply in str and in the sharedPrefName preferences for
     * Activitycheck.
     */
    public void logout(){
        activitynotes = Notess.getText().toString();
        String URL = getString(R.string.server_base_Sapurl);// The SOAP WSDL
        String NAMESPACE = "http://crm.example/services";// The namespace of the Service
        String METHOD_NAME = "bacreatelmsreq";// The Method To Call
        String SOAP_ACTION = "http://sap.com/xi/WebService/soap1.1/bacreatelmsreq";// and the action
        String username = getString(R.string.Username);
        String password = getString(R.string.Password);
        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("actid", "");
            // custid prefers rescustomersapid, which starts as empty text, so customeridd is used
            // only when that field is null; conid prefers rescontactsapid and otherwise falls back
            // to ContactSAPID.
            if (rescustomersapid!=null){
                customeridd=rescustomersapid;
                request.addProperty("custid",customeridd);
            }else {
                request.addProperty("custid",customeridd);
            }
            if (rescontactsapid!=null){
                contactIdd=rescontactsapid;
                request.addProperty("conid",contactIdd);
            }else {
                request.addProperty("conid",ContactSAPID);
            }
            // Without a location reading getLatitude throws, and lat and long fall back to "0".
            try {
                String lati = Double.toString(location.getLatitude());
                String logi = Double.toString(location.getLongitude());
                request.addProperty("lat", lati);
                request.addProperty("long", logi);
            } catch (Exception e) {
                request.addProperty("lat", "0");
                request.addProperty("long", "0");
            }
            request.addProperty("location", String.valueOf(Fulladdress));
            if(purposeid.equals("YTEA") && Actagainst.equals("4")) {
                request.addProperty("agnst", Actagainst);
                request.addProperty("ltter", LetterCOO);
            }
            else if (purposeid.equals("YTEA") && Actagainst.equals("1") || Actagainst.equals("2") || Actagainst.equals("3")) {
                request.addProperty("agnst", Actagainst);
                request.addProperty("ltter","");
            }
            else
            {
                request.addProperty("agnst", "");
                request.addProperty("ltter","");
            }
            // For YIDE the stage code replaces the purpose as ptype; any other purpose sends its
            // own code.
            if (purposeid.equals("YIDE")) {
                request.addProperty("ptype", Oppstage);
            } else {
                request.addProperty("ptype", purposeid);
            }
            request.addProperty("loc", locationid);
            request.addProperty("cate", modeid);
            request.addProperty("date", startstr);
            request.addProperty("purid", Referenceid);
            request.addProperty("reftyp", "");
            request.addProperty("refid", "");
            request.addProperty("stat", statusid);
            request.addProperty("note", activitynotes);
            // In this request ftime and ttime are fixed strings, not the picked FTIME and TTIME
            // that SUBMITToLMS sends.
            request.addProperty("ftime", "101010");
            request.addProperty("ttime", "141516");
            request.addProperty("sorg", "O 50000001");
            request.addProperty("sofc", Salesoffice);
            request.addProperty("dchnl", "10");
            request.addProperty("erpid", Erpid);
            request.addProperty("div", division);
            request.addProperty("desc_flag", "1");

            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            headerList.add(new HeaderProperty("Authorization","Basic "+ Base64.encode((username+":"+password).getBytes())));

            // 110 is the ksoap2 SOAP 1.1 envelope version; the encoding style and flags are set
            // before the request object is attached.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope((110));
            envelope.bodyIn = true;
            envelope.dotNet = false;
            envelope.implicitTypes = true;
            envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
            envelope.setOutputSoapObject(request);
            HttpTransportSE htse = new HttpTransportSE(URL,20000);//creating object of httptransport for invoking our webservice with some timeout millisecond
            htse.debug = true;//by this it will allow the data to dump in ram and we will fetch dump and req/res string form httptransport object.

            // call blocks until the reply arrives or the 20000 ms timeout passes. An empty dump is
            // not saved; IO and XML errors are swallowed, and str keeps its earlier value.
            htse.call(SOAP_ACTION,envelope,headerList);
            str = htse.responseDump.toString();//st gives response string
            if (!str.isEmpty()) {
                SharedPreferences wmbPreference = getSharedPreferences("sharedPrefName", MODE_PRIVATE);
                SharedPreferences.Editor editor = wmbPreference.edit();
                editor.putString("sstt", str).commit();

            }
        } catch (IOException e) {

        } catch (XmlPullParserException e) {
        }
    }
    /**
     * POSTs the dump held in str as strXML. It only queues the request, so the caller returns
     * before the reply; the reply goes to parseautolist, and an error shows a toast without
     * closing the screen.
     */
    public void Activitycheck() {
        String URL = getString(R.string.server_base_url)+getString(R.string.url_Activitycheck);
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseautolist(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(error.toString() != null){
                    Toast.makeText(Activities.this.context,"Server Not Responding",Toast.LENGTH_SHORT).show();
                }
            }
        }){

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("strXML",str);
                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(request);
    }
    /**
     * Expects JSON nested as SOAP:Envelope, SOAP:Body, ns1:bacreatelmsresp. sync "1" means
     * success: YIDE purposes go on to SEND for the questionnaire, others toast lactid and open the
     * follow-up screen. Any other sync value does nothing.
     */
    public void parseautolist(String JSON) {

        try {
            JSONObject jObject = new JSONObject(JSON);
            JSONObject  joanr= jObject.getJSONObject("SOAP:Envelope").getJSONObject("SOAP:Body")
                    .getJSONObject("ns1:bacreatelmsresp");
            String validity= joanr.getString("sync");
            Activityidd = joanr.getString("lactid");
            if(validity.equals("1")){
                if(purposeid.equals("YIDE")) {
                    SEND();
                }
              else {
                    Toast.makeText(Activities.this, " Activity " + Activityidd + " Created Successfully", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(Activities.this, GetActivitySAP.class);
                    startActivity(i);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Answer list for QueID 6, shown in spinner three; an error closes the screen.
     */
    public void ANDTHREE() {
        spinnerthree_list = new ArrayList<String>();
        spinnerthree_listid = new ArrayList<String>();
        String URL = getString(R.string.server_base_url)+getString(R.string.url_GetAnswerList);
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse",response);
                parseLogincall13(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activities.this, "Server Time Out", Toast.LENGTH_LONG).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken","");
                params.put("QueID","6");
                return params;
            }

        };
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Parallel AnsID and Answer lists; the id adapter is never attached to a view and is only read
     * by the spinnerthree listener.
     */
    public void parseLogincall13(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(this, "no parseeee", Toast.LENGTH_SHORT).show();

        }
        try {
            JSONObject jass = new JSONObject(response);
            JSONArray jsonarray = jass.getJSONArray("AnsListData");
            int i;
            for (i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                spinnerthree_listid.add(jsonObject.getString("AnsID"));
                spinnerthree_list.add(jsonObject.getString("Answer"));
                spinnnerthree_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerthree_list);
                spinnnerthree_adapterid = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerthree_listid);
                spinnerthree.setAdapter(spinnnerthree_adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Answer list for QueID 5, shown in spinner two; an error closes the screen.
     */
    public void ANDTWO() {
        spinnertwo_list = new ArrayList<String>();
        spinnertwo_listid = new ArrayList<String>();
        String URL = getString(R.string.server_base_url)+getString(R.string.url_GetAnswerList);
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse",response);
                parseLogincall143(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activities.this, "Server Time Out", Toast.LENGTH_LONG).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken","");
                params.put("QueID","5");
                return params;
            }

        };
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    public void parseLogincall143(String response) {
        try {
            JSONObject jass = new JSONObject(response);
            JSONArray jsonarray = jass.getJSONArray("AnsListData");
            int i;
            for (i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                spinnertwo_listid.add(jsonObject.getString("AnsID"));
                spinnertwo_list.add(jsonObject.getString("Answer"));
                spinnnertwo_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnertwo_list);
                spinnnertwo_adapterid = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnertwo_listid);
                spinnertwo.setAdapter(spinnnertwo_adapter);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Answer list for QueID 4, shown in spinner one; unlike the other three lists, its error
     * handler keeps the screen open.
     */
    public void ANDONE() {
        spinnerone_list = new ArrayList<String>();
        spinnerone_listid = new ArrayList<String>();
        String URL = getString(R.string.server_base_url)+getString(R.string.url_GetAnswerList);
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("xxxx",response);
                parseLogincall1432(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activities.this, "Server Time Out", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken","");
                params.put("QueID","4");
                return params;
            }

        };
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    public void parseLogincall1432(String response) {
        try {

            JSONObject jobj = new JSONObject(response);
            JSONArray jsonarray = jobj.getJSONArray("AnsListData");
            int i;
            for (i = 0; i < jsonarray.length(); i++) {
                JSONObject job = jsonarray.getJSONObject(i);
                spinnerone_list.add(job.getString("Answer"));
                spinnerone_listid.add(job.getString("AnsID"));
                spinnnerone_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,spinnerone_list);
                spinnnerone_adapterid = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerone_listid);
                spinnerone.setAdapter(spinnnerone_adapter);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Answer list for QueID 7, shown in spinner four, which the stage listener shows only for
     * Identification and Development.
     */
    public void ANDFOUR() {
        spinnerfour_list = new ArrayList<String>();
        spinnerfour_listid = new ArrayList<String>();
        String URL = getString(R.string.server_base_url)+getString(R.string.url_GetAnswerList);
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse",response);
                parseLogincall19(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activities.this, "Server Time Out", Toast.LENGTH_LONG).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken","");
                params.put("QueID","7");
                return params;
            }

        };
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }
    public void parseLogincall19(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(this, "no parseeee", Toast.LENGTH_SHORT).show();

        }
        try {
            JSONObject jass = new JSONObject(response);
            JSONArray jsonarray = jass.getJSONArray("AnsListData");
            int i;
            for (i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                spinnerfour_listid.add(jsonObject.getString("AnsID"));
                spinnerfour_list.add(jsonObject.getString("Answer"));
                spinnnerfour_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,spinnerfour_list);
                spinnnerfour_adapterid = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,spinnerfour_listid);
                spinnerfour.setAdapter(spinnnerfour_adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the questionnaire once the activity exists: question numbers 1 to 4 with the chosen
     * AnsIDs, the selected LeadID as OpportunityID, the stage code, the status, and the
     * Activityidd taken from parseautolist, plus the main form fields.
     */
    public void SEND() {
        String URL = getString(R.string.server_base_url)+getString(R.string.url_CreateOpportunityQuestionaryy);
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse",response);
                parseLogincall1422(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activities.this, "Please Try Again", Toast.LENGTH_LONG).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("QueOne","1");
                params.put("AnsOne",stringone);
                params.put("QueTwo","2");
                params.put("AnsTwo",stringtwo);
                params.put("QueThree","3");
                params.put("AnsThree",stringthree);
                params.put("QueFour","4");
                params.put("AnsFour",stringfour);
                params.put("UserID",UserID);
                params.put("OpportunityID",Refleadid);
                params.put("OpportunityStageID",Oppstage);
                params.put("ActivityStatus",statusid);
                params.put("ActivityNumber",Activityidd);
                params.put("loc", locationid);
                params.put("cate", modeid);
                params.put("date", startstr);
                params.put("purid", Referenceid);
                params.put("note",activitynotes );
                if (purposeid.equals("YIDE")) {
                    params.put("ptype", Oppstage);
                } else {
                    params.put("ptype", purposeid);
                }
                return params;
            }

        };
        RequestQueue queue = getRequestQueue();
        queue.add(request);

    }

    /**
     * Status "1" toasts the activity number and opens the follow-up screen; any other value toasts
     * Failed. The dialog is dismissed on both paths.
     */
    public void parseLogincall1422(String response) {
        String jsonStatus = null;
        pdialog.dismiss();
        JSONObject jobject = null;
        try {
            jobject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonStatus= jobject.getString("Status");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(jsonStatus.equals("1")) {
            pdialog.dismiss();

            Toast.makeText(this, " Activity " + Activityidd + " Created Successfully", Toast.LENGTH_SHORT).show();

            Intent i = new Intent(Activities.this, GetActivitySAP.class);
            startActivity(i);
        }else {
            pdialog.dismiss();
            Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the question texts for the current Oppstage on a background thread through
     * ConnectServer, then sets the four question labels on the main thread in onPostExecute.
     */
    private class QuationsTASK extends AsyncTask<String, Void, Integer> {
        String response;
        @Override
        protected Integer doInBackground(String... strings)
        {
            try {
                ConnectServer connectServer = new ConnectServer(Activities.this);
                List getvalues = new ArrayList<>();
                String url = getString(R.string.server_base_url) + getString(R.string.url_GetOpportunityQuestionList);
                getvalues.add(new BasicNameValuePair("Opportunityphase", Oppstage));
                this.response = connectServer.httpResponseToString(connectServer.getResponse(url, getvalues).getEntity().getContent());
                Log.e("QuationsTASK_RESPONSE: ", this.response);
                Log.e("QuationsTASK_GETPARAMS", String.valueOf(getvalues));
                JSONObject jobjj = new JSONObject(this.response);
                JSONArray jsonarray = jobjj.getJSONArray("QueListData");

                // Each loop runs once, taking entries 0 to 3 of QueListData in turn. With fewer
                // than four entries getJSONObject throws, the catch logs it, and labels past the
                // last entry keep their previous text.
                for (int i = 0; i < 1; i++) {
                    JSONObject Job = jsonarray.getJSONObject(i);
                        oneqstn_str = Job.getString("Question");
                        Log.e("one: ", oneqstn_str);
                    }

                for (int i = 1; i < 2; i++) {
                    JSONObject Job = jsonarray.getJSONObject(i);
                        twoqstn_str = Job.getString("Question");
                        Log.e("two: ", twoqstn_str);
                    }

                for (int i = 2; i < 3; i++) {
                    JSONObject Job = jsonarray.getJSONObject(i);
                        threeqstn_str = Job.getString("Question");
                        Log.e("three: ", threeqstn_str);
                    }
                for (int i = 3; i < 4; i++) {
                    JSONObject Job = jsonarray.getJSONObject(i);
                        fourthqstn_str = Job.getString("Question");
                        Log.e("three: ", fourthqstn_str);
                    }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(Integer i) {
            super.onPostExecute(i);
            oneq.setText(oneqstn_str);
            twoq.setText(twoqstn_str);
            threeq.setText(threeqstn_str);
            fourthq.setText(fourthqstn_str);
        }
    }
    /**
     * Shows a non-cancelable dialog, runs logout and then Activitycheck on the background thread,
     * and dismisses the dialog afterwards. Activitycheck reads the str that logout writes, so the
     * order must stay; the dialog closes once the check is queued, before its reply arrives.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
             pdialog = ProgressDialog.show(Activities.this, "","Submitting Please Wait...", true);
            pdialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            logout();
            Activitycheck();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(pdialog.isShowing())
                pdialog.dismiss();
        }
    }
    /**
     * Main send path, called after validation passes. It builds a JSON body from the form fields
     * and POSTs it; the reply is handled by Parselogiccall. The dialog here is cancelable, and the
     * error listener enables the submit button again.
     */
    private void SUBMITToLMS() {
        RequestQueue queue = getRequestQueue();
        pdialog = ProgressDialog.show(Activities.this, "", "Please Wait", true);
        pdialog.setCancelable(true);
        JSONObject jsonObject = new JSONObject();
        // An exception anywhere in this block stops the filling, and the request below is still
        // sent with the keys already put.
        try {

            jsonObject.put("actid", "");

            // custid is filled only for YTBA, from the RawData customer model; conid comes from
            // the Intent's ContactSAPID extra.
            if (purposeid.equals("YTBA")) {
                if (customerDataModel.getBusinesspartno() != null) {
                    jsonObject.put("custid", customerDataModel.getBusinesspartno());
                } else {
                    jsonObject.put("custid", "");
                }
            } else {
                jsonObject.put("custid", "");
            }
            if (i.getStringExtra("ContactSAPID")!= null) {
                jsonObject.put("conid", i.getStringExtra("ContactSAPID"));
            } else {
                jsonObject.put("conid", "");
            }
            // Without a location reading getLatitude throws, and lat and long are then sent as
            // "0".
            try {
                String lati = Double.toString(location.getLatitude());
                String logi = Double.toString(location.getLongitude());
                jsonObject.put("lat", lati);
                jsonObject.put("long", logi);
            } catch (Exception e) {
                jsonObject.put("lat", "0");
                jsonObject.put("long", "0");
            }
            // String.valueOf on a null Fulladdress yields the four-letter text "null".
            jsonObject.put("location", String.valueOf(Fulladdress));
            // For YTEA with Actagainst "4", the letter answer (Y or N) is sent in ltter next to
            // agnst.
            if(purposeid.equals("YTEA") && Actagainst.equals("4")){
                jsonObject.put("agnst", Actagainst);
                jsonObject.put("ltter", LetterCOO);

            }else if (purposeid.equals("YTEA") && Actagainst.equals("1") || Actagainst.equals("2") || Actagainst.equals("3")){
                jsonObject.put("agnst", Actagainst);
                jsonObject.put("ltter","");
            }else{
                jsonObject.put("agnst", "");
                jsonObject.put("ltter","");
            }
            if (purposeid.equals("YIDE")) {
                jsonObject.put("ptype", Oppstage);
            } else {
                jsonObject.put("ptype", purposeid);
            }
            jsonObject.put("loc", locationid);
            jsonObject.put("cate", modeid);
            jsonObject.put("date", startstr);
            jsonObject.put("purid", Referenceid);
            jsonObject.put("reftyp", "");
            jsonObject.put("refid", "");
            jsonObject.put("stat", statusid);
            jsonObject.put("note", Notess.getText().toString());
            // The label checks in submit make sure both pickers ran, so these carry the six-digit
            // values built there.
            jsonObject.put("ftime", FTIME);
            jsonObject.put("ttime",  TTIME);

            // sorg and dchnl are fixed values, the same as those sent by logout.
            jsonObject.put("sorg", "O 50000001");
            jsonObject.put("sofc", Salesoffice);
            jsonObject.put("dchnl", "10");
            jsonObject.put("erpid", Erpid);
            jsonObject.put("div", division);
            System.out.println("jsonArrayhj:::" + jsonObject);
        } catch (Exception e) {

        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getString(R.string.server_base_url)+getString(R.string.url_CreateBusinessSAPActivity), jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                          // The parsed JSON reply is turned back into text and parsed again by
                          // Parselogiccall.
                          String status=String.valueOf(response);
                          Parselogiccall(status);
                            if (!response.equals("")) {
                                if (pdialog.isShowing()) {
                                    pdialog.dismiss();
                                }
                            } else {
                                pdialog.dismiss();
                            }

                        } catch (Exception e) {
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("Error::" + error.toString());
                pdialog.dismiss();
                submit.setEnabled(true);
                Toast.makeText(Activities.this, "server down please retry", Toast.LENGTH_LONG).show();
            }
        }) {
            // No extra headers are added; JsonObjectRequest supplies the JSON content type itself.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }



        };
        // 30000 ms timeout, at most one retry, backoff multiplier 1.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        queue.add(jsonObjReq);

    }
    /**
     * Success is Status1 equal to "1": a non-cancelable dialog shows ActivityNo, and its OK button
     * opens the follow-up screen. Any other Status1 toasts a retry message. A missing key is
     * swallowed, and the submit button stays disabled because only the error listener enables it
     * again.
     */
    public void Parselogiccall( String JSON){
        try {
            JSONObject jObject = new JSONObject(JSON);
            Log.e("GCMDemo", "activitylms"+JSON);
            String Status = jObject.getString("Status1");
            if (Status.equals("1")) {
                String actno = jObject.getString("ActivityNo");
                new AlertDialog.Builder(Activities.this)
                        .setMessage("Activity "+actno+ " submited successfully.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {

                            public void onClick(DialogInterface dialog, int id)
                            {  dialog.dismiss();

                                Intent intent= new Intent(Activities.this, GetActivitySAP.class);
                                startActivity(intent);

                            }
                        }).show();

            } else {
                Toast.makeText(Activities.this, "server down please retry", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){

        }
    }
}
