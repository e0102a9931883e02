/*
 * Edits an existing opportunity activity in a fragment and sends the changes to two servers.
 * onCreateView reads the activity's current values from the fragment arguments and asks the server
 * for the lookup lists (mode, status, location, lead source, purpose and four answer lists) with
 * Volley. Each parser fills its spinner and, where an argument value exists, preselects it. The
 * spinner listeners copy the chosen ids into the fields modeid, statusid, locationid and
 * purposeid, which the submit code reads later. On a valid Submit, SubmitOppActivity posts the
 * edit to the app server. AsyncCallWS then sends a SOAP request, and its raw reply is forwarded by
 * Activitycheck for parseautolist to read.
 */
package com.elsano.lms_tipl;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.connection.CustomLocationProvider;
import com.elsano.lms_tipl.data.ContactDataModel;
import com.elsano.lms_tipl.data.CustomerDataModel;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.OppActivityModelnew;
import com.elsano.lms_tipl.data.Opportunitymodellist;
import com.elsano.lms_tipl.data.RawData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements OnClickListener so that clicks on the two date fields, registered in setDate, arrive
 * at onClick, which opens the matching DatePickerDialog.
 */
public class OpportunityActivityedit extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView to the pattern yyyy-MM-dd. The same instance formats the picked dates
     * and parses startstr during validation, so every date string in this form has a four-digit
     * year, a two-digit month and a two-digit day.
     */
    public SimpleDateFormat sdf;
    public SimpleDateFormat sdf2;
    LocationManager locationManager;
    private Location location = null;
    private LMSPreferenceData DBPreference = null;
    String fopid;
    Button SelectCustomer, Submit, submit;
    String URl = "http://203.0.113.10:50000/dir/wsdl?p=sa/e271546d55be3ba4b9c00f718fea04d1";
    /**
     * Each id adapter wraps an id list that runs parallel to its name list, so position i in a
     * name spinner maps to the id at position i in the matching id adapter.
     */
    ArrayAdapter<String> modeidadapter, modenameadapter, purposeidadapter, purposenameadapter, statusidadapter, statuysnameadapter;
    /**
     * These lists are filled in response order by the parse methods; the id and name entries at
     * the same index come from the same JSON object.
     */
    List<String> Modelistid, Modelistname, purposelistid, purposelistname, Statuslistid, Statuslistname, locationlistname, locationlistid;
    Context context = null;
    public static final String MyPREFERENCES = "MyPrefs";
    List<String> referencelistid, referencelistname;
    List<String> Refleadidlist, Refleadnamelist, Opportunitylist;
    String CustomerNo, ContactNo, ContactEmail, CustomerName, CompanyName, CustomerEmail;
    TextView actno, leadnoo, customernametv, contactnametv, reflead;
    String CustomerId, ContactId, ContactSapid;
    ArrayAdapter<String> RefleadNameadapter, Refleadidadapter, OpportunityAdpater;
    List<String> referencedescription;
    List<String> spinnerone_list, spinnertwo_list, spinnerthree_list, spinnerfour_list;
    List<String> spinnerone_listid, spinnertwo_listid, spinnerthree_listid, spinnerfour_listid;
    String oneqstn_str, twoqstn_str, threeqstn_str, fourthqstn_str;
    TextView oneq, twoq, threeq, fourthq, txtletter, txtActagainst, textyteaa;
    Spinner spinnerone, spinnertwo, spinnerthree, spinnerfour;
    ArrayAdapter<String> spinnnerone_adapter, spinnnertwo_adapter, spinnnerthree_adapter, spinnnerfour_adapter, locationidAdapter, locationnameAdapter, spinnnerone_adapterid, spinnnertwo_adapterid, spinnnerthree_adapterid, spinnnerfour_adapterid;
    EditText    Notess, actname, editlead, editpurposebusiness, editopportunity;
    /**
     * activityid comes from the ActivityID argument; it is sent as ActivityNumber and shown in the
     * success message.
     */
    String activityid, category, department, Notes, CONTACTSAPID;
    TextView Enddate, startdate;
    String address, Contactaddress, Contactstate, ContactDistrict, ContactPincode;
    /**
     * startstr is the date sent in both the app-server post and the SOAP request; Oppstage is the
     * phase sent by QuationsTASK.
     */
    String startstr, endstr, Currrentdate, Oppstage;
    String Fulladdress, Salesoffice, LetterCOO, Operation;
    Double latitude;
    Double longitude;
    LinearLayout linearquestions;
    private int mYear, mMonth, mDay;
    private DatePickerDialog startdatepicker, enddatepicker;
    long date;
    Date date2, date1;
    /**
     * modeid, statusid, locationid and purposeid are written only by the spinner listeners in
     * onCreateView and read when submitting.
     */
    String locationid, contactId, Businesspartnerno, ActivityNo, purposeid, statusid, modeid;
    Spinner spnmode, spnpurpose, spnstatus, spnReferencetype, spnreflead, spnLocation, spnContacts, spnActivityagainst, spnlettercoo, spnoppstage;
    Calendar calendar;
    List<Address> addresses = null;
    Geocoder geocoder;
    ProgressDialog pdialog = null;
    SoapSerializationEnvelope soapEnvelope;
    Intent intent;
    /**
     * str holds the raw SOAP response dump written by logout; AsyncCallWS treats a null value as
     * no answer from the server.
     */
    String paraaaam, svcname, UserID, Erpid, Category, descriptionvalue, division, ContactSAPID, str, rescustomersapid, rescustomerid, rescustomername, rescontactsapid, rescontactid, rescontactname, rescustomeremail, rescontactemail, rescontactmobile, rescustomermobile;
    SoapPrimitive result, resultString;
    ActivityPostPOJO apostpojo;
    /**
     * statusedit, purposedit, locationedit, notesedit, Ptype, Activityno and the name fields are
     * copied from the fragment arguments and used to prefill or preselect the form.
     */
    String statusedit, notesedit, purposedit, CustomerNamee, Location, Activityno, locationedit, ContactName, StartDate, Referenceid, activitynotes, customername, Ptype, activityname, ContactBusinesspartno, ActivityName, Referenceoppno;

    String Purpose, mobno, Username, Password, Actagainst, Date, Refleadid, leadid, stringone, stringtwo, stringthree, stringfour;
    String email, Status, contactname;
    /**
     * The shared opportunity model from RawData; it supplies the SAP number shown on screen and
     * the customer, contact and opportunity ids sent on submit.
     */
    Opportunitymodellist Opportunitymodel;
    boolean isGpsEnabled = false;
    String customeridd, contactIdd;
    int statuseddit, categoryeddit, locationeddit;
    SharedPreferences sharedPreferences;
    LMSPreferenceData lmsPreferenceData, cemcPreference;
    /**
     * status keeps the last Status value returned by the app server, so a failed later request
     * falls back to it; reftype is the preselected lead-source position.
     */
    int status, reftype;
    TableRow TableRowlettercoo, tableRowoppstage;
    String reftypedescription;
    StringBuffer customerbf, cntctnm;
    OppActivityModelnew oppActivityModelnew;
    ArrayList sppur, spstatus, spmode;
    ArrayAdapter<String> referenceidadapter, referencenameadapter, referetypedescriptionadapter;
    /**
     * Receives the lactid value read by parseautolist from the forwarded SOAP reply.
     */
    String Activityidd;
    ContactDataModel bb;
    CustomerDataModel customerid;
    String ReferenceType, description;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the shared submit layout; this fragment reuses its views for editing.
        View root = inflater.inflate(R.layout.fragment_opportunity_activity_submit, container, false);
        // Locks the host activity to portrait while this fragment is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Reads every argument by key. getArguments must be non-null, and notesedit, statusedit
        // and purposedit are later dereferenced, so the caller has to supply those keys.
        activityid = getArguments().getString("ActivityID");
        CustomerNamee = getArguments().getString("CustomerName");
        ContactName = getArguments().getString("ContactName");
        StartDate = getArguments().getString("Date");
        category = getArguments().getString("Category");
        purposedit = getArguments().getString("Purpose");
        statusedit = getArguments().getString("Statusid");
        locationedit = getArguments().getString("Location");
        notesedit = getArguments().getString("Notes");
        Ptype = getArguments().getString("Ptype");
        Activityno = getArguments().getString("ActivityNo");
        Referenceoppno = getArguments().getString("referenceopportunity");
        // An empty model instance that is created here; none of its fields are set in this
        // fragment.
        oppActivityModelnew = new OppActivityModelnew();
        Submit = root.findViewById(R.id.btnsubmitactivity);
        cemcPreference = new LMSPreferenceData(getActivity());
        // The opportunity model must already be set in RawData before this fragment opens, because
        // its SAP number is displayed a few steps later.
        Opportunitymodel = RawData.getoppModel();
        // User, employee, division and sales office values come from stored preferences; Erpid,
        // division and Salesoffice go into the SOAP request.
        UserID = cemcPreference.getStoredValue("UserID");
        Erpid = cemcPreference.getStoredValue("EmployeeId");
        division = cemcPreference.getStoredValue("Division");
        Salesoffice = cemcPreference.getStoredValue("SalesOfficeID");
        ContactSAPID = cemcPreference.getStoredValue("ContactSAPID");
        Businesspartnerno = cemcPreference.getStoredValue("BusinessPartnerNo");
        // This calendar also gives the day of month for the start picker's first date in setDate,
        // because setDate runs before calendar.setTime.
        calendar = Calendar.getInstance();
        startdate = root.findViewById(R.id.txt_startdate);
        SelectCustomer = root.findViewById(R.id.btnBusiness);
        Enddate = root.findViewById(R.id.startdate);
        actno = root.findViewById(R.id.activitynoo);
        leadnoo = root.findViewById(R.id.txtlead);
        actno.setVisibility(View.GONE);
        customernametv = root.findViewById(R.id.customer_details);
        contactnametv = root.findViewById(R.id.contact_details);
        reflead = root.findViewById(R.id.reflead);
        actname = root.findViewById(R.id.editactivityname);
        Notess = root.findViewById(R.id.notes);
        spnLocation = root.findViewById(R.id.location);
        spnReferencetype = root.findViewById(R.id.referencetype);
        spnreflead = root.findViewById(R.id.subpurpose);
        spnpurpose = root.findViewById(R.id.purpose);
        spnmode = root.findViewById(R.id.mode);
        spnstatus = root.findViewById(R.id.status);
        spnActivityagainst = root.findViewById(R.id.spnActivityagainst);
        spnlettercoo = root.findViewById(R.id.spnLettercoo);
        // Focus goes to the start date field; its value is only changed through the picker that
        // onClick opens.
        startdate.requestFocus();
        // With no raw input type, the end date field takes no typed text, and its value is set
        // only by the end picker.
        Enddate.setRawInputType(InputType.TYPE_NULL);
        txtActagainst = root.findViewById(R.id.textViewagainst);
        txtletter = root.findViewById(R.id.textViewletter);
        tableRowoppstage = root.findViewById(R.id.tableRowoppstage);
        spnoppstage = root.findViewById(R.id.spnoppstage);
        oneq = root.findViewById(R.id.textone);
        twoq = root.findViewById(R.id.texttwo);
        threeq = root.findViewById(R.id.textthree);
        fourthq = root.findViewById(R.id.textfour);
        spinnerthree = root.findViewById(R.id.spinner_three);
        spinnertwo = root.findViewById(R.id.spinner_two);
        spinnerone = root.findViewById(R.id.spinner_one);
        spinnerfour = root.findViewById(R.id.spinner_four);
        linearquestions = root.findViewById(R.id.linearquestions);
        TableRowlettercoo = root.findViewById(R.id.tableRowlettercoo);
        textyteaa = root.findViewById(R.id.textyteaa);
        // Notes that contain any of these characters are rejected on Submit; inside the class the
        // dot and the trailing hyphen are literal, so a note such as "Met the client." fails
        // because of its final period.
        final Pattern regex
                = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");

        // The provider's location feeds the reverse geocoding below; if it returns null, the
        // geocoding step throws and is swallowed.
        location = new CustomLocationProvider(getActivity()).getLocation();

        // Starts four asynchronous answer-list requests for question ids 4, 5, 6 and 7; their
        // responses can arrive in any order and fill separate spinners.
        ANDONE();
        ANDTWO();
        ANDTHREE();
        ANDFOUR();

        svcname = Context.LOCATION_SERVICE;
        locationManager = (LocationManager) getActivity().getSystemService(svcname);
        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Day-precision format used for every date in this form.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = System.currentTimeMillis();
        // Today's date as text, e.g. yyyy-MM-dd for the current day, used as the default for both
        // date fields.
        Currrentdate = sdf.format(date);

        try {
            // date1 becomes midnight of today, because the formatted string drops the time of day.
            date1 = sdf.parse(Currrentdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.e("GCMDemo", "Curre: " + Currrentdate);
        // setDate must run before the min-date step below, because that step reads
        // startdatepicker, which setDate creates.
        setDate();

        // Adding zero days leaves the calendar at the current moment, so tomorrowDate holds today.
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        Date tomorrowDate = calendar.getTime();

        // Both strings default to today; startstr is replaced only when the start picker sets a
        // date.
        startstr = sdf.format(tomorrowDate);
        endstr = sdf.format(new Date());

        // String.valueOf turns a null value into the text "null" instead of throwing.
        reflead.setText(String.valueOf(Opportunitymodel.getOpportunitySAPNo()));
        customernametv.setText(String.valueOf(CustomerNamee));
        contactnametv.setText(String.valueOf(ContactName));

        // With no date argument, or the all-zero placeholder date, both fields show today.
        // Otherwise only the start field shows the argument date; startstr keeps the value from
        // above until the start picker fires.
        if (StartDate == null || StartDate.equals("0000-00-00")) {
            startdate.setText(Currrentdate);
            Enddate.setText(Currrentdate);
        } else {
            // date2 is parsed from the argument date; a malformed value is ignored and date2 stays
            // unset.
            startdate.setText(StartDate);
            try {
                date2 = sdf.parse(StartDate);

            } catch (Exception e) {

            }
        }
        // Prefills the notes only when the argument is neither empty nor the literal text null,
        // compared without regard to case.
        if (!notesedit.equalsIgnoreCase("") && !notesedit.equalsIgnoreCase("null")) {
            Notess.setText(notesedit);
        }

        cntctnm = new StringBuffer();

        // Reverse geocoding uses the device's default locale for the address text.
        geocoder = new Geocoder(getActivity(), Locale.getDefault());

        try {
            // Asks for at most one address; an empty list makes get(0) throw, and the catch below
            // leaves Fulladdress null.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);


            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String country = addresses.get(0).getCountryName();
            String Pincode = addresses.get(0).getPostalCode();
            String Taluka = addresses.get(0).getSubLocality();
            String state = addresses.get(0).getAdminArea();
            // Joins the parts with commas in a fixed order; any missing part appears as "null",
            // and the result is sent as the location property of the SOAP request.
            Fulladdress = (address + "," + city + "," + state + "," + Taluka + "," + Pincode + "," + country);

            Log.e("onCreate: ", Fulladdress);

        } catch (Exception e1) {

        }
        // minimum date two days ago
        DatePicker datePicker = startdatepicker.getDatePicker();
        // 2 * 24 * 3600 * 1000 = 172,800,000 ms. This fits in an int, so no overflow occurs before
        // the value is subtracted from the current time.
        double twoDaysAgo = System.currentTimeMillis() - (2 * 24 * 3600 * 1000);
        // Only the start picker gets this lower bound, so dates more than two days back cannot be
        // chosen for the start date.
        datePicker.setMinDate((long) twoDaysAgo);


        // The mode spinner shows names, and its listener maps the selected position to the id at
        // that position in modeidadapter.
        spnmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // modeidadapter exists whenever this fires, because the spinner only gets an
                // adapter after the id adapter has been built in parseLogincall11.
                modeid = modeidadapter.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The lead-source spinner shows LeadSource names, but referenceidadapter holds Description
        // strings, so purposeid becomes the description of the chosen source.
        spnReferencetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                purposeid = referenceidadapter.getItem(position);
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The status spinner is filled by parseLogincall112 with names shown and ids kept at the
        // same positions.
        spnstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ids other than 1, 2 and 3 pass through unchanged. The mapped name is what the
                // Completed check on Submit compares, and it is sent as Status and as stat.
                statusid = statusidadapter.getItem(position);
                // convert the status id to its name
                if (statusid.equals("3")) {
                    statusid = "Completed";
                } else if (statusid.equals("2")) {
                    statusid = "Rejected";
                } else if (statusid.equals("1")) {
                    statusid = "Pending";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The chosen location id is sent as Location to the app server and as loc in the SOAP
        // request.
        spnLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                locationid = locationidAdapter.getItem(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Purpose must be called first, because it creates pdialog, which the Mode, Status and
        // GetLocation handlers dismiss or make cancelable when they run.
        Purpose();
        Mode();
        Status();
        GetLocation();
        Reference();


        // Checks the form in a fixed order and shows a toast only for the first rule that fails;
        // the requests start only when every check passes.
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // cur_time is midnight of the chosen start date, which the future-date rule
                    // compares against the current time.
                    Date cur_time = sdf.parse(startstr);
                    // A spinner whose selected entry is the text Select counts as unanswered.
                    if (spnmode.getSelectedItem().equals("Select")) {
                        Toast.makeText(getActivity(), "Please Select Category", Toast.LENGTH_SHORT).show();
                    } else if (spnstatus.getSelectedItem().equals("Select")) {
                        Toast.makeText(getActivity(), "Please Select Status", Toast.LENGTH_SHORT).show();
                    } else if (System.currentTimeMillis() < cur_time.getTime() && statusid.equals("Completed")) {
                        Log.d("GCMDemo", "onClick: date is of future");
                        Toast.makeText(getActivity(), "You Cannot Complete Future Date activity", Toast.LENGTH_SHORT).show();
                    } else if (spnLocation.getSelectedItem().equals("Select")) {
                        Toast.makeText(getActivity(), "Please Select Location", Toast.LENGTH_SHORT).show();
                    } else if (spnReferencetype.getSelectedItem().equals("Select")) {
                        Toast.makeText(getActivity(), "Please Select Lead Source", Toast.LENGTH_SHORT).show();
                    } else if (Notess.getText().toString().equalsIgnoreCase("") || Notess.getText().toString().equalsIgnoreCase(" ")) {
                        Toast.makeText(getActivity(), "Please Write Notes", Toast.LENGTH_SHORT).show();
                    } else if (regex.matcher(Notess.getText().toString()).find()) {
                        Toast.makeText(getActivity(), "Special Characters Not Allowed", Toast.LENGTH_SHORT).show();
                    } else {

                        // Disabling the button stops a second tap from starting duplicate
                        // requests; it is not re-enabled later in this fragment.
                        Submit.setEnabled(false);
                        // SubmitOppActivity has to be started first: its onPreExecute, which runs
                        // at once on this thread, creates lmsPreferenceData, and logout in
                        // AsyncCallWS reads that field.
                        SubmitOppActivity SubLevelData = new SubmitOppActivity();
                        SubLevelData.execute();
                        // Both tasks use execute(), so on the default serial executor the SOAP
                        // call runs after the app-server post finishes in the background.
                        new AsyncCallWS().execute();

                    }
                } catch (ParseException e) {
                }
            }
        });

        return root;
    }


    /**
     * Registers this fragment as the click listener of both date fields and builds the two picker
     * dialogs that onClick shows.
     */
    private void setDate() {

        startdate.setOnClickListener(this);
        Enddate.setOnClickListener(this);


        // c gives the year and month for both pickers and the day for the end picker.
        final Calendar c = Calendar.getInstance();

        // When a start date is picked, the field text and startstr are updated together, so the
        // submit checks and requests use the picked date.
        startdatepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar months, so monthOfYear is passed
                // on unchanged; the time of day stays at now, but sdf drops it.
                newDate.set(year, monthOfYear, dayOfMonth);
                startdate.setText(sdf.format(newDate.getTime()));
                // startstr is read back from the field, so it always matches the text shown.
                startstr = startdate.getText().toString();
                Log.e("onDateSet: ", startstr);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        // The end picker updates the end field and endstr, and it reparses date2 from the current
        // startstr.
        enddatepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // This lower bound is applied when a date is set, so it limits the next opening of
                // the end picker to about now or later.
                enddatepicker.getDatePicker().setMinDate(System.currentTimeMillis() - 999);
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                Enddate.setText(sdf.format(newDate.getTime()));
                endstr = Enddate.getText().toString();
                try {
                    // A malformed startstr is ignored here, and date2 keeps its earlier value.
                    date2 = sdf.parse(startstr);

                } catch (Exception e) {

                }

            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));


    }

    /**
     * Opens the picker that belongs to the clicked date field; clicks on other views do nothing.
     */
    @Override
    public void onClick(View view) {


        if (view == startdate) {
            startdatepicker.show();
            String mindate = "System.currentTimeMillis() - 1000";
            if (startstr.equals(mindate)) {
            }

        } else if (view == Enddate) {
            enddatepicker.show();
        }

    }

    /**
     * Shows an indeterminate ProgressDialog and posts for the purpose list. On a network error it
     * shows a toast, dismisses the dialog and finishes the host activity.
     */
    public void Purpose() {
        purposelistid = new ArrayList<>();
        purposelistname = new ArrayList<>();
        pdialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        // The endpoint is built from the shared server base URL and a path string resource.
        String URL = getString(R.string.server_base_url) + getString(R.string.url_getpurpose);
        StringRequest jobRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall1(response);
                // Runs after parsing, which has already dismissed the dialog.
                pdialog.setCancelable(true);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Time Out", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                getActivity().finish();
            }
        }) {
            // Volley sends these pairs as the form body of the POST; the Key value and an empty
            // DateToken go with every lookup in this fragment.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");

                return params;
            }
        };
        // A new request queue is created for each call instead of sharing one.
        Volley.newRequestQueue(getActivity()).add(jobRequest);

    }

    /**
     * Reads ActivityPurposeData into parallel id and name lists and shows the names in spnpurpose.
     */
    public void parseLogincall1(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }

        // The dialog is dismissed before parsing, so a parse failure still removes it.
        pdialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);

            // A missing key throws JSONException, and the lists stay empty.
            JSONArray jsonArray = jsonObject.getJSONArray("ActivityPurposeData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                purposelistid.add(c.getString("PurposeID"));
                purposelistname.add(c.getString("Purpose"));

                // Both adapters are rebuilt on each pass over the same lists, so the last pair
                // covers every entry.
                purposeidadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, purposelistid);
                purposenameadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, purposelistname);

                spnpurpose.setAdapter(purposenameadapter);
                // Purpose is not assigned anywhere in this fragment; when it is set, it must be a
                // numeric index into the list.
                if (Purpose != null) {
                    int position = Integer.parseInt(Purpose);
                    spnpurpose.setSelection(position);
                }


            }
            // Dismissing again has no further effect when the dialog is already gone.
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts for the mode list and relies on the pdialog created by Purpose; the error path
     * dismisses that dialog and finishes the host activity.
     */
    public void Mode() {
        Modelistid = new ArrayList<>();
        Modelistname = new ArrayList<>();
        String URL = getString(R.string.server_base_url) + getString(R.string.url_getmode);
        StringRequest jobRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall11(response);
                pdialog.setCancelable(true);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Time Out", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                getActivity().finish();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");

                return params;
            }
        };
        Volley.newRequestQueue(getActivity()).add(jobRequest);

    }

    /**
     * Reads ActivityModeData into parallel id and name lists and shows the names in spnmode.
     */
    public void parseLogincall11(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }

        pdialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);

            // A missing key throws JSONException, and spnmode stays without an adapter.
            JSONArray jsonArray = jsonObject.getJSONArray("ActivityModeData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                Modelistid.add(c.getString("ModeID"));
                Modelistname.add(c.getString("Mode"));
                modeidadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, Modelistid);
                modenameadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, Modelistname);

                spnmode.setAdapter(modenameadapter);

                // The category argument is matched against the mode ids. ArrayAdapter.getPosition
                // returns -1 when that id is absent, and the matching position is used as the
                // spinner position because the name list has the same order.
                if (!category.equalsIgnoreCase("") || !category.equalsIgnoreCase("null")) {
                    categoryeddit = modeidadapter.getPosition(category);
                    spnmode.setSelection(categoryeddit);
                }

            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts for the activity status list; the error path shows a toast, dismisses pdialog and
     * finishes the host activity.
     */
    public void Status() {
        Statuslistid = new ArrayList<>();
        Statuslistname = new ArrayList<>();
        String URL = getString(R.string.server_base_url) + getString(R.string.url_getactivitystatus);
        StringRequest jobRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall112(response);
                pdialog.setCancelable(true);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Not Responding", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                getActivity().finish();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                return params;
            }
        };
        Volley.newRequestQueue(getActivity()).add(jobRequest);

    }

    /**
     * Reads ActivityStatusData into parallel id and name lists and shows the names in spnstatus.
     */
    public void parseLogincall112(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }

        pdialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("ActivityStatusData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                Statuslistid.add(c.getString("StatusID"));
                Statuslistname.add(c.getString("Status"));
                statusidadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, Statuslistid);
                statuysnameadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, Statuslistname);

                spnstatus.setAdapter(statuysnameadapter);

                // statusedit is matched against the status names, not the ids, so the argument
                // must carry a status name for the preselection to land.
                if (!statusedit.equalsIgnoreCase("") || !statusedit.equalsIgnoreCase("null")) {
                    statuseddit = statuysnameadapter.getPosition(statusedit);
                    spnstatus.setSelection(statuseddit);
                }

            }
            // Every exception, including a missing key, is swallowed without a message.
            pdialog.dismiss();
        } catch (Exception e) {

        }
    }


    /**
     * Posts for the location list with the stored UserID and a fixed CustomerID; the error path
     * dismisses pdialog and finishes the host activity.
     */
    public void GetLocation() {
        locationlistid = new ArrayList<>();
        locationlistname = new ArrayList<>();
        String URL = getString(R.string.server_base_url) + getString(R.string.url_getlocation);
        StringRequest jobRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("", response);
                parseLogincall14(response);
                pdialog.setCancelable(true);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Time Out", Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                getActivity().finish();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                // UserID was read from preferences in onCreateView before this request was queued.
                params.put("UserID", UserID);
                params.put("CustomerID", "1");
                return params;
            }
        };
        Volley.newRequestQueue(getActivity()).add(jobRequest);

    }

    /**
     * Reads LocationData into parallel id and name lists and shows the names in spnLocation.
     */
    public void parseLogincall14(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }

        pdialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("LocationData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                locationlistid.add(c.getString("LocationID"));
                locationlistname.add(c.getString("Location"));
                locationidAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, locationlistid);
                locationnameAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, locationlistname);

                spnLocation.setAdapter(locationnameAdapter);

                // The location argument is matched against the location ids and applied by
                // position.
                if (locationedit != null) {

                    locationeddit = locationidAdapter.getPosition(locationedit);
                    spnLocation.setSelection(locationeddit);
                }


            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the answers for question id 6 into spinnerthree. On an error it shows a toast and
     * finishes the host activity, without touching pdialog.
     */
    public void ANDTHREE() {
        spinnerthree_list = new ArrayList<String>();
        spinnerthree_listid = new ArrayList<String>();

        String URL = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest jobRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("onResponse", response);
                parseLogincall13(response);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Time Out", Toast.LENGTH_LONG).show();

                getActivity().finish();

            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                // Selects which question's answers the server returns.
                params.put("QueID", "6");

                return params;
            }
        };
        Volley.newRequestQueue(getActivity()).add(jobRequest);

    }

    /**
     * Reads AnsListData into parallel answer and id lists for the third question and shows the
     * answers.
     */
    public void parseLogincall13(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }

        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("AnsListData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                spinnerthree_listid.add(c.getString("AnsID"));
                spinnerthree_list.add(c.getString("Answer"));

                spinnnerthree_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerthree_list);

                spinnnerthree_adapterid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerthree_listid);

                spinnerthree.setAdapter(spinnnerthree_adapter);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the answers for question id 5 into spinnertwo; a network error shows a toast and
     * finishes the host activity.
     */
    public void ANDTWO() {
        spinnertwo_list = new ArrayList<String>();
        spinnertwo_listid = new ArrayList<String>();

        String URL = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest jobRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("onResponse", response);
                parseLogincall143(response);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Time Out", Toast.LENGTH_LONG).show();

                getActivity().finish();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                params.put("QueID", "5");

                return params;
            }

        };
        Volley.newRequestQueue(getActivity()).add(jobRequest);


    }

    /**
     * Reads AnsListData into parallel lists for the second question and shows the answers in
     * spinnertwo.
     */
    public void parseLogincall143(String response) {
        if (response.length() == 0 || response == null) ;

        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("AnsListData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                spinnertwo_listid.add(c.getString("AnsID"));
                spinnertwo_list.add(c.getString("Answer"));

                spinnnertwo_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnertwo_list);

                spinnnertwo_adapterid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnertwo_listid);

                spinnertwo.setAdapter(spinnnertwo_adapter);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the answers for question id 4 into spinnerone.
     */
    public void ANDONE() {
        spinnerone_list = new ArrayList<String>();
        spinnerone_listid = new ArrayList<String>();

        String URL = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest jobRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                Log.e("xxxx", response);
                parseLogincall1432(response);

            }

        }, new Response.ErrorListener() {
            // Unlike the other lookups, a failure here only shows a toast and leaves the screen
            // open.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Time Out", Toast.LENGTH_LONG).show();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                params.put("QueID", "4");

                return params;
            }

        };
        Volley.newRequestQueue(getActivity()).add(jobRequest);


    }

    /**
     * Reads AnsListData for the first question; the answer text and its id are added at the same
     * index.
     */
    public void parseLogincall1432(String response) {
        if (response.length() == 0 || response == null) ;

        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("AnsListData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                spinnerone_list.add(c.getString("Answer"));
                spinnerone_listid.add(c.getString("AnsID"));

                spinnnerone_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerone_list);

                spinnnerone_adapterid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerone_listid);

                spinnerone.setAdapter(spinnnerone_adapter);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the answers for question id 7 into spinnerfour; a network error shows a toast and
     * finishes the host activity.
     */
    public void ANDFOUR() {
        spinnerfour_list = new ArrayList<String>();
        spinnerfour_listid = new ArrayList<String>();

        String URL = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest jobRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("onResponse", response);
                parseLogincall19(response);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Time Out", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                params.put("QueID", "7");

                return params;
            }

        };
        Volley.newRequestQueue(getActivity()).add(jobRequest);


    }

    /**
     * Reads AnsListData for the fourth question into parallel lists and shows the answers in
     * spinnerfour.
     */
    public void parseLogincall19(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }

        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("AnsListData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                spinnerfour_listid.add(c.getString("AnsID"));
                spinnerfour_list.add(c.getString("Answer"));

                spinnnerfour_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerfour_list);

                spinnnerfour_adapterid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerfour_listid);

                spinnerfour.setAdapter(spinnnerfour_adapter);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts for the lead-source list, which fills spnReferencetype; an error shows a toast and
     * finishes the host activity.
     */
    public void Reference() {
        referencelistid = new ArrayList<String>();
        referencelistname = new ArrayList<String>();
        referencedescription = new ArrayList<String>();
        String URL = getString(R.string.server_base_url) + getString(R.string.url_GetActivityLeadSource);
        StringRequest jobRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parsereference(response);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Time Out", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");

                return params;
            }

        };
        Volley.newRequestQueue(getActivity()).add(jobRequest);

    }

    /**
     * Reads LeadSourceList. The spinner shows LeadSource names, while two parallel lists keep each
     * entry's Description, which is later used as purposeid.
     */
    public void parsereference(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }

        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("LeadSourceList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                // The id list is filled from Description, not from an id field, so
                // referenceidadapter and referetypedescriptionadapter hold the same strings.
                referencelistid.add(c.getString("Description"));
                referencelistname.add(c.getString("LeadSource"));
                referencedescription.add(c.getString("Description"));

                // description and descriptionvalue are overwritten on each pass and end up holding
                // the last entry's description.
                description = c.getString("Description");

                referenceidadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, referencelistid);
                referencenameadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, referencelistname);
                referetypedescriptionadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, referencedescription);

                spnReferencetype.setAdapter(referencenameadapter);
                descriptionvalue = jsonArray.getJSONObject(i).getString("Description");

                // The Purpose argument is matched against the descriptions, so an activity saved
                // with a description preselects its lead source.
                if (!purposedit.equalsIgnoreCase("") || !purposedit.equalsIgnoreCase("null")) {
                    reftype = referetypedescriptionadapter.getPosition(purposedit);
                    spnReferencetype.setSelection(reftype);
                }


            }
        } catch (Exception e) {

        }
    }


    /**
     * Runs the SOAP update in logout on a worker thread, then reports on the main thread whether
     * any response text was obtained.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            logout();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // str is null only when no SOAP call has filled it yet; a later failed call leaves the
            // previous dump in place, and no toast is shown.
            if (str == null) {
                Toast.makeText(getActivity(), "Server Not Responding", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the activity edit as a SOAP bacreatelmsreq call with basic authentication. The raw
     * reply is stored under SAPVALUE and, if it is non-empty, handed to Activitycheck. Any failure
     * is swallowed, which leaves str unchanged.
     */
    public void logout() {

        // Reads the EditText text from the worker thread, because this method runs inside
        // AsyncCallWS.doInBackground.
        activitynotes = Notess.getText().toString();
        String SOAP_ACTION = getString(R.string.server_base_Sapurl);
        final String USERNAME = getString(R.string.Username);
        final String PASSWORD = getString(R.string.Password);

        try {
            // The property names and order are what the service receives. The latitude and
            // longitude are sent as zero, while the geocoded address goes in location.
            SoapObject request = new SoapObject("http://fsm.example/services", "bacreatelmsreq");
            request.addProperty("actid", Activityno);
            request.addProperty("custid", RawData.getoppModel().getCustomerSAPID());
            request.addProperty("conid", RawData.getoppModel().getContactSAPID());
            request.addProperty("lat", "0");
            request.addProperty("long", "0");
            request.addProperty("location", String.valueOf(Fulladdress));
            request.addProperty("agnst", "");
            request.addProperty("ltter", "");
            request.addProperty("ptype", Ptype);
            request.addProperty("loc", locationid);
            request.addProperty("cate", modeid);
            request.addProperty("date", startstr);
            request.addProperty("purid", "");
            // Several properties, such as reftyp, ftime, ttime, sorg and dchnl, carry fixed values
            // that do not depend on the form.
            request.addProperty("reftyp", "5");
            request.addProperty("refid", RawData.getoppModel().getOpportunitySAPNo());
            request.addProperty("stat", statusid);
            request.addProperty("note", activitynotes);
            request.addProperty("ftime","101010");
            request.addProperty("ttime","141516");
            request.addProperty("sorg", "O 50000001");
            request.addProperty("sofc", Salesoffice);
            request.addProperty("dchnl", "10");
            request.addProperty("erpid", Erpid);
            request.addProperty("div", division);

            request.addProperty("desc_flag", "1");

            // The Basic header is the Base64 of username:password taken from string resources.
            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            headerList.add(new HeaderProperty("Authorization", "Basic " + Base64.encode((USERNAME + ":" + PASSWORD).getBytes())));
            // Builds a SOAP 1.1 envelope with SOAP encoding and implicit types, so the request
            // carries no per-property type attributes.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyIn = true;
            envelope.dotNet = false;
            envelope.implicitTypes = true;
            envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";

            envelope.setOutputSoapObject(request);
            // The timeout argument is 20,000 ms, so a call that takes longer fails into the catch
            // below.
            HttpTransportSE transport = new HttpTransportSE(SOAP_ACTION, 20000);
            // ksoap2 fills responseDump only when debug is on, and the next steps read the raw XML
            // from it.
            transport.debug = true;
            String SOAP_ACTION2 = "http://sap.com/xi/WebService/soap1.1/bacreatelmsreq";
            // The SOAP action header is fixed, while the endpoint URL comes from the
            // server_base_Sapurl resource.
            transport.call(SOAP_ACTION2, envelope, headerList);


            // Clearing first means a failed dump read does not leave an earlier reply to be
            // forwarded; lmsPreferenceData must already exist, and it is created in
            // SubmitOppActivity.onPreExecute.
            lmsPreferenceData.storeIt("SAPVALUE", "");
            str = transport.responseDump.toString();

            // An empty dump is stored as empty, and Activitycheck is not called.
            if (!str.isEmpty()) {
                lmsPreferenceData.storeIt("SAPVALUE", str);
                Activitycheck();
            }

        } catch (Exception E) {

        }
    }

    /**
     * Forwards the stored SOAP reply XML to the app server as strXML; the JSON response is handed
     * to parseautolist.
     */
    public void Activitycheck() {
        // Read back from preferences, so it holds exactly what logout stored just before calling
        // here.
        final String SAPresp = lmsPreferenceData.getStoredValue("SAPVALUE");
        String URL = getString(R.string.server_base_url) + getString(R.string.url_Activitycheck);

        StringRequest jobRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                parseautolist(response);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.toString() != null) {
                    Toast.makeText(getActivity(), "Server Not Responding", Toast.LENGTH_SHORT).show();
                }

            }
        }) {
            // Only the Key and the raw XML are posted; there is no DateToken on this request.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("strXML", SAPresp);


                return params;
            }
        };
        Volley.newRequestQueue(getActivity()).add(jobRequest);
    }

    /**
     * Expects the server to return the SOAP reply converted to JSON, and walks its nested objects
     * to reach the response element.
     */
    public void parseautolist(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);
            // The keys keep their XML prefixes, such as SOAP:Envelope and ns1:bacreatelmsresp; any
            // missing level throws, and the catch below swallows it.
            jsonObject = jsonObject.getJSONObject("SOAP:Envelope")
                    .getJSONObject("SOAP:Body")
                    .getJSONObject("ns1:bacreatelmsresp");
            // sync and lactid are read as strings; lactid is kept in Activityidd.
            String sync = jsonObject.getString("sync");
            Activityidd = jsonObject.getString("lactid");

            if (sync.equals("1")) {
            }

        } catch (Exception e) {

        }

    }


    /**
     * Posts the edited activity to the app server as form pairs and returns the integer Status
     * from the JSON reply; the result decides whether a success dialog or a failure toast appears.
     */
    public class SubmitOppActivity extends AsyncTask<String, Void, Integer> {
        /**
         * This UserID hides the fragment field of the same name and is read again from preferences
         * in onPreExecute.
         */
        String response, UserID;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Creates the preference store that logout also uses, so this must run before
            // AsyncCallWS reaches its background step.
            lmsPreferenceData = new LMSPreferenceData(getActivity());


            UserID = lmsPreferenceData.getStoredValue("UserID");
            // Replaces pdialog with a new dialog for the duration of the post.
            pdialog = ProgressDialog.show(getActivity(), "", "Please Wait", true);
            // Get the activity notes

            activitynotes = Notess.getText().toString();

            // The dialog cannot be dismissed by the user, so it stays until onPostExecute runs.
            pdialog.setCancelable(false);
        }

        @Override
        protected Integer doInBackground(String... raw) {
            // Any failure, from network to JSON, falls through to return the previous status
            // value.
            try {
                ConnectServer connectServer = new ConnectServer(getActivity());
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                String URL = getString(R.string.server_base_url) + getString(R.string.url_CreateOppertunityactivity);
                nameValuePairs.add(new BasicNameValuePair("userid", UserID));
                nameValuePairs.add(new BasicNameValuePair("CustomerID", RawData.getoppModel().getCustomerID()));
                nameValuePairs.add(new BasicNameValuePair("ContactID", RawData.getoppModel().getContactID()));
                nameValuePairs.add(new BasicNameValuePair("ActivityName", ""));
                nameValuePairs.add(new BasicNameValuePair("Purpose", purposeid));
                nameValuePairs.add(new BasicNameValuePair("Mode", modeid));
                nameValuePairs.add(new BasicNameValuePair("Status", statusid));
                nameValuePairs.add(new BasicNameValuePair("Location", locationid));
                nameValuePairs.add(new BasicNameValuePair("ReferenceType", ""));
                // The opportunity id comes from the model captured in onCreateView, while the
                // customer and contact ids are read from RawData at send time.
                nameValuePairs.add(new BasicNameValuePair("ReferenceOpportunity", String.valueOf(Opportunitymodel.getOpportunityID())));
                nameValuePairs.add(new BasicNameValuePair("note", activitynotes));
                nameValuePairs.add(new BasicNameValuePair("StartDate", startstr));
                nameValuePairs.add(new BasicNameValuePair("Ptype", Ptype));
                nameValuePairs.add(new BasicNameValuePair("Latitude", "0"));
                nameValuePairs.add(new BasicNameValuePair("Longitude", "0"));
                // ActivityNumber carries the ActivityID argument, which tells the server which
                // activity to update.
                nameValuePairs.add(new BasicNameValuePair("ActivityNumber", activityid));
                // Blocking call on the worker thread; the response body is read fully into a
                // string.
                response = connectServer.httpResponseToString(connectServer.getResponse(URL, nameValuePairs).getEntity().getContent());
                JSONObject jsonObjMain = new JSONObject(response);
                // A reply without an integer Status field throws, and the earlier status value is
                // returned.
                status = jsonObjMain.getInt("Status");
                return status;
            } catch (Exception e) {

            }
            // Reached only after an exception; status is then 0 on the first call or the last
            // successful value.
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            pdialog.dismiss();
            // Only an exact match with RawData.SUCCESS counts as saved; Submit stays disabled in
            // both branches.
            if (status == RawData.SUCCESS) {
                Submit.setVisibility(View.GONE);
                // The dialog cannot be cancelled, and its OK button only closes it; the fragment
                // stays open.
                new AlertDialog.Builder(getActivity())
                        .setMessage(" Activity " + activityid + " Edited successfully")
                        .setCancelable(false)

                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).show();
            } else {
                // Any other status, including a failed request, gives only this toast.
                Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Fetches the question texts for the phase in Oppstage and shows the first four in the
     * question labels.
     */
    private class QuationsTASK extends AsyncTask<String, Void, Integer> {

        String response;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                ConnectServer connectServer = new ConnectServer(getActivity());
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                String getURL = getString(R.string.server_base_url) + getString(R.string.url_GetOpportunityQuestionList);
                // Oppstage is the only parameter sent; it is null unless set before the task runs.
                nameValuePairs.add(new BasicNameValuePair("Opportunityphase", Oppstage));
                response = connectServer.httpResponseToString(connectServer.getResponse(getURL, nameValuePairs).getEntity().getContent());

                Log.e("QuationsTASK_RESPONSE: ", response);
                Log.e("QuationsTASK_GETPARAMS", String.valueOf(nameValuePairs));
                JSONObject jsonObject = new JSONObject(response);

                // Each loop below runs once for a single fixed index from 0 to 3.
                JSONArray jsonArray = jsonObject.getJSONArray("QueListData");
                // If the array has fewer than four entries, the first missing index throws
                // JSONException; the questions read before it are kept, and the rest stay as they
                // were.
                for (int i = 0; i < 1; i++) {
                    oneqstn_str = jsonArray.getJSONObject(i).getString("Question");
                    Log.e("one: ", oneqstn_str);
                }
                for (int i = 1; i < 2; i++) {
                    twoqstn_str = jsonArray.getJSONObject(i).getString("Question");
                    Log.e("two: ", twoqstn_str);
                }
                for (int i = 2; i < 3; i++) {
                    threeqstn_str = jsonArray.getJSONObject(i).getString("Question");
                    Log.e("three: ", threeqstn_str);
                }


                for (int i = 3; i < 4; i++) {
                    fourthqstn_str = jsonArray.getJSONObject(i).getString("Question");

                    Log.e("three: ", fourthqstn_str);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs on the main thread and copies the four strings into the labels; null strings leave
         * the labels empty.
         */
        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            oneq.setText(oneqstn_str);
            twoq.setText(twoqstn_str);
            threeq.setText(threeqstn_str);
            fourthq.setText(fourthqstn_str);

        }
    }


}
