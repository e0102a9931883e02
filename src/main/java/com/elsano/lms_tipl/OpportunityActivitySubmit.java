/*
 * Builds the form for logging an activity against the opportunity held in RawData.getoppModel(),
 * then submits it twice: as a SOAP request and as form fields posted to the app server.
 * onCreateView reads stored user values from LMSPreferenceData, fills the customer and contact
 * headers, and fires Volley POSTs that fill the purpose, mode, status, location, lead-source and
 * four answer spinners. Each spinner keeps parallel id and name lists, so a selected position
 * picks the matching id from the id list. After validation, Submit starts AsyncCallWS, whose SOAP
 * reply is stored under SAPVALUE and forwarded to Activitycheck, and SubmitOppActivity, which
 * posts through ConnectServer. Selections, dates, pdialog and lmsPreferenceData live in shared
 * fields read by listeners, tasks and callbacks.
 */
package com.elsano.lms_tipl;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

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

public class OpportunityActivitySubmit extends Fragment implements OnClickListener {
    /**
     * Parallel lists, one id list and one name list per spinner; index i of an id list matches
     * index i of its name list because each parse loop adds to both in the same pass, so a spinner
     * position can be used directly as an index into the id side.
     */
    List<String> purposelistid, purposelistname, Modelistname, Modelistid, locationlistid, locationlistname, Statuslistname, Statuslistid, Refleadidlist, Refleadnamelist, Opportunitylist, Salesstagename, Salesstageid, referencelistid, referencelistname, referencedescription, spinnerthree_list, spinnerthree_listid, spinnertwo_list, spinnertwo_listid, spinnerone_list, spinnerone_listid, spinnerfour_list, spinnerfour_listid;
    /**
     * Name adapters are bound to the spinners; the id adapters are never shown and are only
     * queried with getItem(position) by the selection listeners to turn the visible choice into
     * the value that gets sent.
     */
    ArrayAdapter<String> purposeidadapter, purposenameadapter, modeidadapter, modenameadapter, locationidAdapter, locationnameAdapter, statusidadapter, statuysnameadapter, RefleadNameadapter, Refleadidadapter, OpportunityAdpater, Salesstageidadapter, Salesstageadpatername, referenceidadapter, referencenameadapter, spinnnerone_adapter, spinnnerthree_adapter, spinnnertwo_adapter, spinnnerfour_adapter, spinnnerone_adapterid, spinnnerthree_adapterid, spinnnertwo_adapterid, spinnnerfour_adapterid, referetypedescriptionadapter;
    ArrayList spmode, spstatus, sppur;
    /**
     * Shared form state: modeid, statusid, locationid and purposeid stay null until their spinner
     * reports a selection, and startstr and endstr hold yyyy-MM-dd strings written by onCreateView
     * and the date pickers, read later by both submissions.
     */
    String ReferenceType, Purpose, Category, Location, Status, division, Salesoffice, Erpid, UserID, Username, Password, CONTACTSAPID, Contactstate, ContactPincode, ContactDistrict, ContactBusinesspartno, ContactEmail, address, modeid, purposeid, locationid, statusid, str, contactId, customername, contactname, customeridd, contactIdd, mobno, email, CustomerId, ContactId, ContactSapid, Referenceid, ContactNo, ContactName, CustomerNo, CustomerName, CustomerEmail, ContactSAPID, Currrentdate, Businesspartnerno, Oppstage, endstr, startstr, svcname, ActivityName, ActivityNo, Date, OpportunityType, Notes, fopid, Activityidd, LetterCOO, Actagainst, reftypedescription, description, descriptionvalue, Refleadid, department, stringone, stringtwo, stringthree, stringfour, twoqstn_str, threeqstn_str, oneqstn_str, activitynotes, paraaaam, fourthqstn_str, Operation;
    TextView reflead, customernametv, contactnametv, txtletter, twoq, threeq, fourthq, leadnoo, textyteaa;
    Button submit, SelectCustomer, Submit;
    EditText actname, Notess, editopportunity, editlead, editpurposebusiness;
    Spinner spnmode, spnpurpose, spnLocation, spnReferencetype, spnreflead, spnstatus, spnoppstage, spnActivityagainst, spnlettercoo, spinnerone, spinnertwo, spinnerthree, spinnerfour;
    TableRow TableRowlettercoo, tableRowoppstage;
    TextView txtActagainst, startdate, Enddate, actno, oneq;
    Double latitude;
    Double longitude;
    Calendar calendar;
    public SimpleDateFormat sdf;
    private DatePickerDialog startdatepicker, enddatepicker;
    long date;
    Intent i;
    Geocoder geocoder;
    Opportunitymodellist Opportunitymodel;
    LocationManager locationManager;
    Context context;
    OppActivityModelnew oppActivityModelnew;
    /**
     * Set once in onCreateView from CustomLocationProvider; every read of its coordinates sits in
     * a try block that sends "0" for latitude and longitude when the read throws, for example when
     * no fix was available.
     */
    private Location location = null;
    StringBuffer customerbf, cntctnm;
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedPreferences;
    private LMSPreferenceData DBPreference = null;
    String URl = "http://203.0.113.10:50000/dir/wsdl?p=sa/e271546d55be3ba4b9c00f718fea04d1";
    SoapPrimitive result;
    SoapPrimitive resultString;
    ActivityPostPOJO apostpojo;
    SoapSerializationEnvelope soapEnvelope;

    /**
     * Written by SubmitOppActivity from the Status field of the server reply; when the request
     * throws before that assignment, the field keeps whatever value it had, 0 on first use.
     */
    int status;
    /**
     * Process type derived from the opportunity's sales stage in onCreateView and sent as ptype in
     * the SOAP request and as Ptype in the form post.
     */
    String activityname, Ptype;
    LinearLayout linearquestions;
    LMSPreferenceData cemcPreference;
    boolean isGpsEnabled = false;


    CustomerDataModel customerid;
    ContactDataModel bb;

    String Contactaddress, Fulladdress;
    List<Address> addresses = null;
    LMSPreferenceData lmsPreferenceData;
    /**
     * Progress dialog shared by several requests: Purpose() creates it, the purpose, mode, status
     * and location callbacks dismiss it, and SubmitOppActivity.onPreExecute replaces it with its
     * own non-cancelable one.
     */
    ProgressDialog pdialog = null;


    public static OpportunityActivitySubmit newInstance(String param1, String param2) {
        OpportunityActivitySubmit fragment = new OpportunityActivitySubmit();
        Bundle args = new Bundle();


        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opportunity_activity_submit, container, false);

        Submit = view.findViewById(R.id.btnsubmitactivity);

        // Locking to portrait prevents rotation-triggered recreation, which would rebuild this
        // view and rerun every list request started below.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        cemcPreference = new LMSPreferenceData(getActivity());
        // the SAP call, started before the form's own submission, may store its answer here first
        lmsPreferenceData = cemcPreference;
        // The opportunity comes from static RawData and must already be set before this fragment
        // is shown, since its getters are called here and throughout without a null check.
        Opportunitymodel = RawData.getoppModel();
        oppActivityModelnew = new OppActivityModelnew();


        OpportunityType = RawData.getoppModel().getOpportunityType();


        // Values stored by earlier screens: UserID goes to the location request, while Erpid,
        // division and Salesoffice are sent in the SOAP request as erpid, div and sofc.
        UserID = cemcPreference.getStoredValue("UserID");
        Erpid = cemcPreference.getStoredValue("EmployeeId");
        division = cemcPreference.getStoredValue("Division");
        Salesoffice = cemcPreference.getStoredValue("SalesOfficeID");
        ContactSAPID = cemcPreference.getStoredValue("ContactSAPID");
        Businesspartnerno = cemcPreference.getStoredValue("BusinessPartnerNo");


        calendar = Calendar.getInstance();

        startdate = view.findViewById(R.id.txt_startdate);
        SelectCustomer = view.findViewById(R.id.btnBusiness);
        // Only startstr is sent by either submission; endstr is kept in step with this view but
        // never posted.
        Enddate = view.findViewById(R.id.startdate);
        actno = view.findViewById(R.id.activitynoo);
        leadnoo = view.findViewById(R.id.txtlead);
        actno.setVisibility(view.GONE);
        customernametv = view.findViewById(R.id.customer_details);
        contactnametv = view.findViewById(R.id.contact_details);
        reflead = view.findViewById(R.id.reflead);
        actname = view.findViewById(R.id.editactivityname);
        Notess = view.findViewById(R.id.notes);


        spnLocation = view.findViewById(R.id.location);
        spnReferencetype = view.findViewById(R.id.referencetype);
        spnreflead = view.findViewById(R.id.subpurpose);
        spnpurpose = view.findViewById(R.id.purpose);
        spnmode = view.findViewById(R.id.mode);
        spnstatus = view.findViewById(R.id.status);
        submit = view.findViewById(R.id.submitactivityn);
        spnActivityagainst = view.findViewById(R.id.spnActivityagainst);
        spnlettercoo = view.findViewById(R.id.spnLettercoo);
        startdate.requestFocus();
        // A raw input type of TYPE_NULL keeps the soft keyboard from editing this view, so its
        // date changes only through the picker opened in onClick.
        Enddate.setRawInputType(InputType.TYPE_NULL);

        txtActagainst = view.findViewById(R.id.textViewagainst);


        txtletter = view.findViewById(R.id.textViewletter);
        tableRowoppstage = view.findViewById(R.id.tableRowoppstage);
        spnoppstage = view.findViewById(R.id.spnoppstage);
        oneq = view.findViewById(R.id.textone);
        twoq = view.findViewById(R.id.texttwo);
        threeq = view.findViewById(R.id.textthree);
        fourthq = view.findViewById(R.id.textfour);
        spinnerthree = view.findViewById(R.id.spinner_three);
        spinnertwo = view.findViewById(R.id.spinner_two);
        spinnerone = view.findViewById(R.id.spinner_one);
        spinnerfour = view.findViewById(R.id.spinner_four);
        linearquestions = view.findViewById(R.id.linearquestions);
        TableRowlettercoo = view.findViewById(R.id.tableRowlettercoo);


        // Map the opportunity sales stage to the SAP process type
        if (RawData.getoppModel().getSalesStage().equals("Z01") || RawData.getoppModel().getSalesStage().equals("Z06")) {
            // Stages come in pairs per process type, for example Z07 fails the first test and
            // matches the second, giving YQUA. A stage outside Z01 to Z04 and Z06 to Z09 leaves
            // Ptype null, and that null is then sent with both submissions.
            Ptype = "YIDE";
        } else if (RawData.getoppModel().getSalesStage().equals("Z02") || RawData.getoppModel().getSalesStage().equals("Z07")) {
            Ptype = "YQUA";
        } else if (RawData.getoppModel().getSalesStage().equals("Z03") || RawData.getoppModel().getSalesStage().equals("Z08")) {
            Ptype = "YDEV";
        } else if (RawData.getoppModel().getSalesStage().equals("Z04") || RawData.getoppModel().getSalesStage().equals("Z09")) {
            Ptype = "YPRO";
        }


        textyteaa = view.findViewById(R.id.textyteaa);

        // A note is rejected if it contains any one of these punctuation marks anywhere; find()
        // stops at the first hit, so "met client." fails on the period while "met client" passes.
        // Letters, digits and spaces are never matched.
        final Pattern regex = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");


        location = new CustomLocationProvider(getActivity()).getLocation();


        // The four answer lists are requested in parallel, each on its own queue, so the order of
        // these calls does not fix the order in which the spinners fill.
        ANDONE();
        ANDTWO();
        ANDTHREE();
        ANDFOUR();


        svcname = Context.LOCATION_SERVICE;
        locationManager = (LocationManager) getActivity().getSystemService(svcname);
        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        sdf = new SimpleDateFormat("yyyy-MM-dd");

        date = System.currentTimeMillis();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formats the current time as yyyy-MM-dd; because sdf has no time part, parsing these
        // strings later gives midnight of that day.
        Currrentdate = sdf.format(date);
        Log.e("GCMDemo", "Curre: " + Currrentdate);

        // Must run before the start picker's minimum date is set further down, because setDate is
        // what creates startdatepicker.
        setDate();

        // Adding zero days leaves the calendar at now, so startstr and endstr both hold today's
        // date; these are the defaults sent when the user never opens a picker.
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        Date dt1 = calendar.getTime();
        startstr = sdf.format(dt1);
        endstr = sdf.format(new Date());
        if (startstr != "" && endstr != "") {
            startdate.setText(startstr);
            Enddate.setText(endstr);
        }

        try
        {
            // Each header joins six model values with newlines; if any getter throws, the catch
            // leaves both text views as inflated instead of aborting the view.
            customernametv.setText(Opportunitymodel.getCustomerSAPID() + "\n" + Opportunitymodel.getCompanyName() + "\n" + Opportunitymodel.getMobileNo() + "\n" + Opportunitymodel.getEmail()+ "\n"+ Opportunitymodel.getAddress1()+ "\n" +Opportunitymodel.getPincode());
            contactnametv.setText(Opportunitymodel.getContactSAPID() + "\n" + Opportunitymodel.getContactName() + "\n" + Opportunitymodel.getContactMobileNo() + "\n" + Opportunitymodel.getContactEmail()+ "\n"+ Opportunitymodel.getContactAddress() + "\n" +Opportunitymodel.getContactPinCode());

        } catch (Exception e) {

        }

        // String.valueOf accepts whatever type the SAP number getter returns, and renders a null
        // object as the text null.
        reflead.setText(String.valueOf(Opportunitymodel.getOpportunitySAPNo()));


        // Purpose() has to run before Mode(), Status() and GetLocation(): it creates pdialog
        // synchronously, and the callbacks of those three requests call setCancelable and dismiss
        // on it. Reference() does not touch the dialog.
        Purpose();
        Mode();
        Status();
        GetLocation();
        Reference();

        cntctnm = new StringBuffer();
        // Reverse-geocodes the fix to at most one address and joins line, locality, admin area,
        // sub-locality, postal code and country with commas; a null part appears as "null". With
        // no location or no result the exception is swallowed and Fulladdress stays null.
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {

            addresses = geocoder.getFromLocation
                    (
                            location.getLatitude(),
                            location.getLongitude(),
                            1
                    );

            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getSubLocality();
            Fulladdress = address + "," + city + "," + addresses.get(0).getAdminArea() + "," + knownName + "," + postalCode + "," + country;

            Log.e("onCreate: ", Fulladdress);
        } catch (Exception e) {

        }

        // Activities may be back-dated by at most two days
        startdatepicker.getDatePicker().setMinDate(System.currentTimeMillis() - (2 * 24 * 60 * 60 * 1000));

        // Maps the visible mode name back to its id by position, relying on Modelistid and
        // Modelistname being filled in step; for example position 2 yields the third ModeID
        // returned by the server.
        spnmode.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View itemSelected, int selectedItemPosition, long selectedId) {
                modeid = modeidadapter.getItem(selectedItemPosition);
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // purposeid takes the entry at the selected position of referencelistid, which
        // parsereference fills with each lead source's Description text rather than an id field.
        spnReferencetype.setOnItemSelectedListener(new OnItemSelectedListener() {


            @SuppressLint("LongLogTag")
            public void onItemSelected(AdapterView<?> adapterView, View itemSelected, int selectedItemPosition, long selectedId) {
                purposeid = referenceidadapter.getItem(selectedItemPosition);


            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The chosen status id is converted to a word before sending: 3 becomes Completed, 2
        // Rejected and 1 Pending, while any other id is sent as the raw id. The future-date check
        // on Submit compares against Completed.
        spnstatus.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View itemSelected, int selectedItemPosition, long selectedId) {
                statusid = statusidadapter.getItem(selectedItemPosition);
                if (statusid.equals("3")) {
                    statusid = "Completed";
                } else if (statusid.equals("2")) {
                    statusid = "Rejected";
                } else if (statusid.equals("1")) {
                    statusid = "Pending";
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Maps the visible location name back to its LocationID by position in the parallel lists.
        spnLocation.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View itemSelected, int selectedItemPosition, long selectedId) {
                locationid = locationidAdapter.getItem(selectedItemPosition);
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Validation runs top to bottom and the first failing rule shows its toast and returns
        // without submitting; only when every rule passes are the two submissions started.
        Submit.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {


                try {
                    // startstr is parsed to midnight local time of the chosen day, so a Completed
                    // activity dated today passes the future check because midnight is already
                    // past, while one dated tomorrow fails.
                    Date date = sdf.parse(startstr);

                    // A choice counts as missing only when the spinner's shown name is exactly the
                    // text Select.
                    if (spnmode.getSelectedItem().equals("Select")) {
                        Toast.makeText(getActivity(), "Please Select Category", Toast.LENGTH_SHORT).show();
                    } else if (spnstatus.getSelectedItem().equals("Select")) {
                        Toast.makeText(getActivity(), "Please Select Status", Toast.LENGTH_SHORT).show();
                    } else if (System.currentTimeMillis() < ((date.getTime())) && statusid.equals("Completed")) {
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
                        // Disabling the button before starting the tasks stops a second tap from
                        // launching another pair of submissions; nothing in this screen re-enables
                        // it.
                        Submit.setEnabled(false);
                        // execute() uses the platform's default serial executor, so the
                        // doInBackground of AsyncCallWS finishes before that of SubmitOppActivity
                        // starts, while SubmitOppActivity.onPreExecute runs at once on the main
                        // thread.
                        new AsyncCallWS().execute();

                        new SubmitOppActivity().execute();


                    }
                } catch (ParseException e) {

                }


            }
        });


        return view;
    }


    /**
     * Registers this fragment as click handler for both date views and builds the two pickers
     * opened on today's date; each picker writes its choice back as yyyy-MM-dd into its view and
     * into startstr or endstr.
     */
    private void setDate() {
        startdate.setOnClickListener(this);
        Enddate.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        startdatepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Calendar months are zero-based like DatePicker's monthOfYear, so the value
                // passes through unchanged; the time of day stays at now, and formatting keeps
                // only the date.
                newDate.set(year, monthOfYear, dayOfMonth);
                startdate.setText(sdf.format(newDate.getTime()));
                startstr = startdate.getText().toString();
                Log.e("onDateSet: ", startstr);


            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        enddatepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Because the minimum is set inside the callback, it takes effect from the next
                // time this dialog is shown, limiting that opening to dates from now onward.
                enddatepicker.getDatePicker().setMinDate(System.currentTimeMillis() - 999L);
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                Enddate.setText(sdf.format(newDate.getTime()));
                endstr = Enddate.getText().toString();
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }


    /**
     * Called for taps on the two date views registered in setDate; comparing view identity decides
     * which picker opens.
     */
    public void onClick(View view) {

        if (view == startdate) {
            startdatepicker.show();
            startstr.equals("System.currentTimeMillis() - 1000");
        } else if (view == Enddate) {
            enddatepicker.show();
        }
    }


    /**
     * Shows the blocking progress dialog and posts for the purpose list; a network error dismisses
     * the dialog and closes the hosting activity, so the screen is not left open without the list.
     */
    public void Purpose() {

        purposelistid = new ArrayList<String>();
        purposelistname = new ArrayList<String>();
        pdialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        // Each endpoint URL is the server_base_url string resource followed by a path resource.
        String url = getString(R.string.server_base_url) + getString(R.string.url_getpurpose);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse", response);
                        parseLogincall1(response);
                        pdialog.setCancelable(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Server Time Out", Toast.LENGTH_LONG).show();
                        pdialog.dismiss();
                        getActivity().finish();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramList = new HashMap<String, String>();
                // Every list request sends the same Key and an empty DateToken as POST form
                // fields.
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("DateToken", "");
                return paramList;

            }
        };
        // A new RequestQueue is built per call, and each starts its own dispatcher threads; Volley
        // delivers the response on the main thread, where the parser touches views.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

    /**
     * Reads ActivityPurposeData into parallel id and name lists and binds the names to spnpurpose.
     * An empty reply shows a toast but the method carries on, and the JSON parse then throws and
     * is swallowed by the catch.
     */
    public void parseLogincall1(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();


        }
        pdialog.dismiss();
        try {

            JSONObject jsonObject1 = new JSONObject(response);


            JSONArray jsonArray1 = jsonObject1.getJSONArray("ActivityPurposeData");


            for (int j = 0; j < jsonArray1.length(); j++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(j);
                purposelistid.add(jsonObject.getString("PurposeID"));
                purposelistname.add(jsonObject.getString("Purpose"));
                // Adapters are rebuilt and rebound on every pass of the loop; with n entries the
                // spinner is rebound n times and only the last binding, over the complete lists,
                // remains.
                purposeidadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, purposelistid);
                purposenameadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, purposelistname);
                spnpurpose.setAdapter(purposenameadapter);
                // When Purpose is set it is read as a zero-based position; a non-numeric value
                // throws NumberFormatException, which the catch absorbs, stopping the loop early.
                if (Purpose != null) {
                    spnpurpose.setSelection(Integer.parseInt(Purpose));
                }

            }
            pdialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Same request flow as Purpose() but without creating a dialog; its callbacks reuse the
     * pdialog that Purpose() created just before.
     */
    public void Mode() {

        Modelistid = new ArrayList<String>();
        Modelistname = new ArrayList<String>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_getmode);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse", response);
                        parseLogincall11(response);
                        pdialog.setCancelable(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Time Out", Toast.LENGTH_LONG).show();
                        pdialog.dismiss();
                        getActivity().finish();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramList = new HashMap<String, String>();
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("DateToken", "");
                return paramList;

            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }


    /**
     * Fills the mode lists and spnmode; unlike the purpose parser it catches only JSONException,
     * so a non-numeric Category would escape the handler.
     */
    public void parseLogincall11(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();


        }
        pdialog.dismiss();

        try {
            JSONObject jsonObject1 = new JSONObject(response);
            JSONArray jsonArray1 = jsonObject1.getJSONArray("ActivityModeData");


            for (int j = 0; j < jsonArray1.length(); j++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(j);
                Modelistid.add(jsonObject.getString("ModeID"));
                Modelistname.add(jsonObject.getString("Mode"));
                modeidadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, Modelistid);
                modenameadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, Modelistname);
                spnmode.setAdapter(modenameadapter);
                // Category, when set, is treated as a zero-based position into the mode list.
                if (Category != null) {
                    spnmode.setSelection(Integer.parseInt(Category));
                }

            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts for the activity status list; failure dismisses the shared dialog and closes the
     * activity.
     */
    public void Status() {

        Statuslistid = new ArrayList<String>();
        Statuslistname = new ArrayList<String>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_getactivitystatus);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse", response);
                        parseLogincall112(response);
                        pdialog.setCancelable(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Server Not Responding", Toast.LENGTH_LONG).show();
                        pdialog.dismiss();
                        getActivity().finish();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramList = new HashMap<String, String>();
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("DateToken", "");
                return paramList;

            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }


    /**
     * Fills the status lists and spnstatus from ActivityStatusData.
     */
    public void parseLogincall112(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();


        }
        pdialog.dismiss();

        try {
            JSONObject jsonObject1 = new JSONObject(response);
            JSONArray jsonArray1 = jsonObject1.getJSONArray("ActivityStatusData");


            for (int j = 0; j < jsonArray1.length(); j++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(j);
                Statuslistid.add(jsonObject.getString("StatusID"));
                Statuslistname.add(jsonObject.getString("Status"));
                statusidadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, Statuslistid);
                statuysnameadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, Statuslistname);
                spnstatus.setAdapter(statuysnameadapter);

                // Position 1 is reselected on each pass, so the second status returned becomes the
                // default; the status listener then maps its id, so statusid gets a value without
                // any user choice.
                spnstatus.setSelection(1);


            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Besides the shared Key and DateToken, this request sends the stored UserID and a fixed
     * CustomerID of "1".
     */
    public void GetLocation() {

        locationlistid = new ArrayList<String>();
        locationlistname = new ArrayList<String>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_getlocation);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("", response);
                        parseLogincall14(response);
                        pdialog.setCancelable(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Time Out", Toast.LENGTH_LONG).show();
                        pdialog.dismiss();
                        getActivity().finish();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramList = new HashMap<String, String>();
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("DateToken", "");
                paramList.put("UserID", UserID);
                paramList.put("CustomerID", "1");
                return paramList;

            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }


    /**
     * Fills locationlistid and locationlistname from LocationData and binds the names to
     * spnLocation.
     */
    public void parseLogincall14(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();


        }
        pdialog.dismiss();

        try {
            JSONObject jsonObject1 = new JSONObject(response);

            JSONArray jsonArray1 = jsonObject1.getJSONArray("LocationData");

            for (int j = 0; j < jsonArray1.length(); j++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(j);
                locationlistid.add(jsonObject.getString("LocationID"));
                locationlistname.add(jsonObject.getString("Location"));
                locationidAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, locationlistid);
                locationnameAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, locationlistname);
                spnLocation.setAdapter(locationnameAdapter);
                // Location, when set, is read as a zero-based position into the location list.
                if (Location != null) {
                    spnLocation.setSelection(Integer.parseInt(Location));
                }


            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Requests answers for QueID 6 into spinnerthree. The four answer requests differ only in
     * QueID (4 for spinnerone, 5 for spinnertwo, 6 for spinnerthree, 7 for spinnerfour) and in the
     * spinner they fill.
     */
    public void ANDTHREE() {


        spinnerthree_list = new ArrayList<String>();
        spinnerthree_listid = new ArrayList<String>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest volley = new StringRequest(com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse", response);
                        parseLogincall13(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Server Time Out", Toast.LENGTH_LONG).show();
                        getActivity().finish();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramList = new HashMap<String, String>();
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("DateToken", "");
                paramList.put("QueID", "6");

                return paramList;

            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(volley);
    }

    /**
     * Collects AnsID and Answer into spinnerthree's parallel lists from AnsListData; it neither
     * creates nor dismisses a progress dialog.
     */
    public void parseLogincall13(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();


        }


        try {

            JSONObject jsonObject1 = new JSONObject(response);


            JSONArray jsonArray1 = jsonObject1.getJSONArray("AnsListData");


            for (int j = 0; j < jsonArray1.length(); j++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(j);
                spinnerthree_listid.add(jsonObject.getString("AnsID"));
                spinnerthree_list.add(jsonObject.getString("Answer"));
                spinnnerthree_adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerthree_list);
                spinnnerthree_adapterid = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerthree_listid);
                spinnerthree.setAdapter(spinnnerthree_adapter);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests answers for QueID 5 into spinnertwo; a network error toasts and closes the
     * activity.
     */
    public void ANDTWO() {


        spinnertwo_list = new ArrayList<String>();
        spinnertwo_listid = new ArrayList<String>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest volley = new StringRequest(com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse", response);
                        parseLogincall143(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Server Time Out", Toast.LENGTH_LONG).show();
                        getActivity().finish();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramList = new HashMap<String, String>();
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("DateToken", "");
                paramList.put("QueID", "5");

                return paramList;

            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(volley);
    }

    /**
     * Has no empty-reply check; an empty body fails the JSON parse and only the stack trace is
     * printed.
     */
    public void parseLogincall143(String response) {

        try {

            JSONObject jsonObject1 = new JSONObject(response);


            JSONArray jsonArray1 = jsonObject1.getJSONArray("AnsListData");


            for (int j = 0; j < jsonArray1.length(); j++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(j);
                spinnertwo_listid.add(jsonObject.getString("AnsID"));
                spinnertwo_list.add(jsonObject.getString("Answer"));
                spinnnertwo_adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnertwo_list);
                spinnnertwo_adapterid = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnertwo_listid);
                spinnertwo.setAdapter(spinnnertwo_adapter);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests answers for QueID 4 into spinnerone; unlike the other three answer requests, a
     * failure here only toasts and keeps the screen open.
     */
    public void ANDONE() {


        spinnerone_list = new ArrayList<String>();
        spinnerone_listid = new ArrayList<String>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest volley = new StringRequest(com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("xxxx", response);
                        parseLogincall1432(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Server Time Out", Toast.LENGTH_LONG).show();


                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramList = new HashMap<String, String>();
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("DateToken", "");
                paramList.put("QueID", "4");

                return paramList;

            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(volley);
    }

    /**
     * Adds each Answer before its AnsID, the reverse of the other answer parsers; both lists still
     * grow together, so indexes stay aligned.
     */
    public void parseLogincall1432(String response) {

        try {

            JSONObject jsonObject1 = new JSONObject(response);

            JSONArray jsonArray1 = jsonObject1.getJSONArray("AnsListData");


            for (int j = 0; j < jsonArray1.length(); j++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(j);

                spinnerone_list.add(jsonObject.getString("Answer"));
                spinnerone_listid.add(jsonObject.getString("AnsID"));
                spinnnerone_adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerone_list);
                spinnnerone_adapterid = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerone_listid);
                spinnerone.setAdapter(spinnnerone_adapter);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests answers for QueID 7 into spinnerfour; a network error toasts and closes the
     * activity.
     */
    public void ANDFOUR() {


        spinnerfour_list = new ArrayList<String>();
        spinnerfour_listid = new ArrayList<String>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest volley = new StringRequest(com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse", response);
                        parseLogincall19(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Server Time Out", Toast.LENGTH_LONG).show();
                        getActivity().finish();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramList = new HashMap<String, String>();
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("DateToken", "");
                paramList.put("QueID", "7");

                return paramList;

            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(volley);
    }

    /**
     * Fills spinnerfour from AnsListData; an empty reply toasts, then fails the parse and prints
     * the stack trace.
     */
    public void parseLogincall19(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();


        }


        try {

            JSONObject jsonObject1 = new JSONObject(response);


            JSONArray jsonArray1 = jsonObject1.getJSONArray("AnsListData");


            for (int j = 0; j < jsonArray1.length(); j++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(j);
                spinnerfour_listid.add(jsonObject.getString("AnsID"));
                spinnerfour_list.add(jsonObject.getString("Answer"));
                spinnnerfour_adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerfour_list);
                spinnnerfour_adapterid = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerfour_listid);
                spinnerfour.setAdapter(spinnnerfour_adapter);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the lead-source list that fills spnReferencetype; a failure toasts and closes the
     * activity.
     */
    public void Reference() {

        referencelistid = new ArrayList<String>();
        referencelistname = new ArrayList<String>();
        referencedescription = new ArrayList<>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetActivityLeadSource);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse", response);
                        parsereference(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Time Out", Toast.LENGTH_LONG).show();
                        getActivity().finish();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramList = new HashMap<String, String>();
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("DateToken", "");
                return paramList;

            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

    public void parsereference(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();


        }

        try {

            JSONObject jsonObject1 = new JSONObject(response);
            JSONArray jsonArray1 = jsonObject1.getJSONArray("LeadSourceList");
            for (int j = 0; j < jsonArray1.length(); j++) {

                JSONObject jsonObject = jsonArray1.getJSONObject(j);
                // referencelistid receives the Description value, the same string stored in
                // referencedescription, so the reference listener's purposeid ends up holding a
                // description text.
                referencelistid.add(jsonObject.getString("Description"));
                referencelistname.add(jsonObject.getString("LeadSource"));
                referencedescription.add(jsonObject.getString("Description"));
                // description and descriptionvalue are overwritten on each pass, so after the loop
                // both hold the last entry's Description.
                description = jsonObject.getString("Description");

                referenceidadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, referencelistid);
                referencenameadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, referencelistname);
                referetypedescriptionadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, referencedescription);
                spnReferencetype.setAdapter(referencenameadapter);

                descriptionvalue = jsonArray1.getJSONObject(j).getString("Description");

                // ReferenceType, when set, is read as a zero-based position into the lead-source
                // list.
                if (ReferenceType != null) {
                    spnReferencetype.setSelection(Integer.parseInt(ReferenceType));
                }


            }


        } catch (Exception e) {

        }
    }


    /**
     * Runs logout() off the main thread; onPostExecute then checks str, which logout assigns only
     * after the SOAP call returns, so a null str means no reply or an exception before the
     * response dump was read.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            logout();


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (str == null) {
                Toast.makeText(getActivity(), "Server Not Responding", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
        }


    }

    // Posts the activity to the SAP web service and stores the raw SOAP response
    public void logout() {
        // The notes are read again here from the EditText, and SubmitOppActivity.onPreExecute
        // reads the same field into activitynotes as well.
        activitynotes = Notess.getText().toString();

        // The endpoint comes from the server_base_Sapurl resource and the credentials from the
        // Username and Password resources.
        String SOAP_ACTION = getString(R.string.server_base_Sapurl);
        String username = getString(R.string.Username);
        String password = getString(R.string.Password);
        String METHOD_NAME = "bacreatelmsreq";
        String NAMESPACE = "http://sales-portal.example/services";
        try {

            // Properties are sent under fixed names; actid, agnst, ltter and purid go empty, while
            // reftyp, ftime, ttime, sorg, dchnl and desc_flag carry literal values. The rest come
            // from the opportunity, the user's stored values and the current selections.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("actid", "");
            request.addProperty("custid", RawData.getoppModel().getCustomerSAPID());
            request.addProperty("conid", RawData.getoppModel().getContactSAPID());
            try {
                // If location is null, getLatitude throws and both coordinates fall back to "0".
                request.addProperty("lat", Double.toString(location.getLatitude()));

                request.addProperty("long", Double.toString(location.getLongitude()));
            } catch (Exception e) {
                request.addProperty("lat", "0");
                request.addProperty("long", "0");
            }
            // String.valueOf turns a null Fulladdress into the text null rather than failing.
            request.addProperty("location", String.valueOf(Fulladdress));
            request.addProperty("agnst", "");
            request.addProperty("ltter", "");
            request.addProperty("ptype", Ptype);
            // loc, cate and stat carry the values picked in the spinner listeners; stat is the
            // word form produced by the status listener, such as Completed.
            request.addProperty("loc", locationid);
            request.addProperty("cate", modeid);
            request.addProperty("date", startstr);
            request.addProperty("purid", "");
            request.addProperty("reftyp", "5");
            request.addProperty("refid", RawData.getoppModel().getOpportunitySAPNo());
            request.addProperty("stat", statusid);
            request.addProperty("note", activitynotes);
            request.addProperty("ftime", "101010");
            request.addProperty("ttime", "141516");
            request.addProperty("sorg", "O 50000001");
            request.addProperty("sofc", Salesoffice);
            request.addProperty("dchnl", "10");
            request.addProperty("erpid", Erpid);
            request.addProperty("div", division);
            request.addProperty("desc_flag", "1");
            // Basic authorization is Base64 of user:password; for user "a" and password "b", the
            // token "a:b" encodes to YTpi.
            String token = username + ":" + password;
            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            headerList.add(new HeaderProperty("Authorization", "Basic " + Base64.encode(token.getBytes())));
            // SOAP 1.1 envelope using SOAP encoding with implicit types; the request object
            // becomes its body.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyIn = true;
            envelope.dotNet = false;
            envelope.implicitTypes = true;
            envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
            envelope.setOutputSoapObject(request);
            // 20000 ms timeout for the HTTP transport; debug set to true is what makes
            // responseDump hold the raw reply read below.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ACTION, 20000);
            androidHttpTransport.debug = true;


            try {
                // Sends the fixed SOAPAction together with the Authorization header; any exception
                // from here on is swallowed, leaving str as it was.
                androidHttpTransport.call("http://sap.com/xi/WebService/soap1.1/bacreatelmsreq", envelope, headerList);


                // str keeps the raw response XML rather than a parsed object, because
                // Activitycheck forwards that text unchanged.
                str = androidHttpTransport.responseDump.toString();


                if (!str.isEmpty()) {
                    // The response is stored before Activitycheck runs, since that method reads it
                    // back by the SAPVALUE key; Activitycheck is called from this background
                    // thread, and its Volley reply still arrives on the main thread.
                    lmsPreferenceData.storeIt("SAPVALUE", str);
                    Activitycheck();

                }


            } catch (Exception e) {

            }
        } catch (Exception e) {

        }

    }


    /**
     * Sends the stored raw SOAP response as strXML to the app server; parseautolist expects a JSON
     * reply nested as SOAP:Envelope, SOAP:Body, ns1:bacreatelmsresp.
     */
    public void Activitycheck() {
        String SAPresp = lmsPreferenceData.getStoredValue("SAPVALUE");
        String url = getString(R.string.server_base_url) + getString(R.string.url_Activitycheck);
        StringRequest volley = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseautolist(response);

                    }

                },
                new com.android.volley.Response.ErrorListener() {

                    // Any failure only shows a toast; Submit stays disabled, so this screen offers
                    // no retry.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.toString() != null) {
                            Toast.makeText(getActivity(), "Server Not Responding", Toast.LENGTH_SHORT).show();

                        }


                    }
                })

        {

            @Override
            protected Map<String, String> getParams() {


                Map<String, String> paramList = new HashMap<String, String>();
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("strXML", SAPresp);


                return paramList;

            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(volley);

    }

    /**
     * Reads sync and lactid from the nested response body. With sync equal to 1 it requests the
     * activity list, hides Submit and, when purposeid is not YIDE, shows the activity number. Any
     * other sync value or a missing key leaves the screen unchanged.
     */
    public void parseautolist(String response) {

        try {
            String sync;
            JSONObject jsonObject = new JSONObject(response).getJSONObject("SOAP:Envelope").getJSONObject("SOAP:Body").getJSONObject("ns1:bacreatelmsresp");
            sync = jsonObject.getString("sync");
            Activityidd = jsonObject.getString("lactid");

            if (sync.equals("1")) {
                GetOppActivityList();

                Submit.setVisibility(View.GONE);


                // A null purposeid makes this comparison throw; the catch then drops the dialog
                // after Submit has already been hidden.
                if (!purposeid.equals("YIDE")) {

                    new AlertDialog.Builder(getActivity())
                            .setMessage(" Activity " + Activityidd + " Created successfully")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        // OK only closes the dialog; nothing further happens on
                                        // this screen.
                                        public void onClick(DialogInterface dialog, int id) {


                                        }

                                    })

                            .show();


                }
            }


        } catch (Exception e) {

        }


    }

    /**
     * Posts the opportunity's SAP number to the activity-list endpoint; the reply goes to
     * parselist, and errors are ignored.
     */
    public void GetOppActivityList() {
        String url2 = getString(R.string.server_base_url) + getString(R.string.url_GetOpertunityActivityList);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url2,

                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Log.e("zzzzzz", response);
                        parselist(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.toString();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map map = new HashMap();
                map.put("Key", "YOUR_API_KEY");
                // Concatenating with an empty string turns the SAP number into a String whatever
                // type the getter returns, as the form-field map needs.
                map.put("OpportunityID", "" + RawData.getoppModel().getOpportunitySAPNo());
                Log.e("paramList", "getParams: OpportunityID=" + map.get("OpportunityID"));


                return map;
            }
        };
        RequestQueue requestQueue2 = Volley.newRequestQueue(getActivity());
        requestQueue2.add(stringRequest);
    }

    /**
     * Reads Status from the reply; a reply without it prints the JSONException stack trace, and
     * nothing on screen changes either way.
     */
    public void parselist(String response) {
        try {
            new JSONObject(response).getString("Status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the same activity as form fields through ConnectServer; the Status in the reply
     * decides whether Submit is hidden or a Failed toast is shown.
     */
    public class SubmitOppActivity extends AsyncTask<String, Void, Integer> {
        String UserID;
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread as soon as execute is called, before
            // AsyncCallWS has finished; it replaces the shared lmsPreferenceData with a fresh
            // instance, and this UserID shadows the fragment's field.
            lmsPreferenceData = new LMSPreferenceData(getActivity());
            UserID = lmsPreferenceData.getStoredValue("UserID");
            // Overwrites pdialog with a non-cancelable dialog that blocks the form until
            // onPostExecute dismisses it.
            pdialog = ProgressDialog.show(getActivity(), "", "Please Wait", true);
            activitynotes = Notess.getText().toString();
            pdialog.setCancelable(false);
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                ConnectServer connectServer = new ConnectServer(getActivity());
                List nameValuePairs = new ArrayList();
                String url = getString(R.string.server_base_url) + getString(R.string.url_CreateOppertunityactivity);
                nameValuePairs.add(new BasicNameValuePair("userid", UserID));
                nameValuePairs.add(new BasicNameValuePair("CustomerID", RawData.getoppModel().getCustomerID()));
                nameValuePairs.add(new BasicNameValuePair("ContactID", RawData.getoppModel().getContactID()));
                // ActivityName, ReferenceType and ActivityNumber are sent empty; Purpose carries
                // the lead-source description held in purposeid.
                nameValuePairs.add(new BasicNameValuePair("ActivityName", ""));
                nameValuePairs.add(new BasicNameValuePair("Purpose", purposeid));
                nameValuePairs.add(new BasicNameValuePair("Mode", modeid));
                nameValuePairs.add(new BasicNameValuePair("Status", statusid));
                nameValuePairs.add(new BasicNameValuePair("Location", locationid));
                nameValuePairs.add(new BasicNameValuePair("ReferenceType", ""));
                nameValuePairs.add(new BasicNameValuePair("ReferenceOpportunity", String.valueOf(Opportunitymodel.getOpportunitySAPNo())));
                nameValuePairs.add(new BasicNameValuePair("note", activitynotes));
                nameValuePairs.add(new BasicNameValuePair("StartDate", startstr));
                nameValuePairs.add(new BasicNameValuePair("Ptype", Ptype));
                try {
                    // If location is null, the first getter throws and both coordinates fall back
                    // to "0".
                    nameValuePairs.add(new BasicNameValuePair("Latitude", Double.toString(location.getLatitude())));
                    nameValuePairs.add(new BasicNameValuePair("Longitude", Double.toString(location.getLongitude())));
                } catch (Exception e) {
                    nameValuePairs.add(new BasicNameValuePair("Latitude", "0"));
                    nameValuePairs.add(new BasicNameValuePair("Longitude", "0"));
                }
                nameValuePairs.add(new BasicNameValuePair("ActivityNumber", ""));
                // httpResponseToString reads the response body into a String; any exception here
                // or in the JSON parse leaves status unchanged and is swallowed.
                response = connectServer.httpResponseToString(connectServer.getResponse(url, nameValuePairs).getEntity().getContent());
                JSONObject jsonObject = new JSONObject(response);
                // org.json's getInt also accepts a numeric string, so both "1" and 1 in the reply
                // would parse.
                status = jsonObject.getInt("Status");
            } catch (Exception e) {

            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            // Compares the status field rather than the result argument; both carry the same
            // value, because doInBackground returns status.
            if (status == RawData.SUCCESS) {
                Submit.setVisibility(View.GONE);
            } else {
                Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fetches the question list for the phase in Oppstage and shows the first four questions in
     * the four question labels.
     */
    private class QuationsTASK extends AsyncTask<String, Void, Integer> {
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                ConnectServer connectServer = new ConnectServer(getActivity());
                List nameValuePairs = new ArrayList();
                String url = getString(R.string.server_base_url) + getString(R.string.url_GetOpportunityQuestionList);
                nameValuePairs.add(new BasicNameValuePair("Opportunityphase", Oppstage));
                response = connectServer.httpResponseToString(connectServer.getResponse(url, nameValuePairs).getEntity().getContent());
                Log.e("QuationsTASK_RESPONSE: ", response);
                Log.e("QuationsTASK_GETPARAMS", String.valueOf(nameValuePairs));
                JSONArray jsonArray = new JSONObject(response).getJSONArray("QueListData");

                // Each loop runs exactly once, reading indexes 0 to 3 in turn; with fewer than
                // four questions the first missing index throws, leaving that string and the later
                // ones unchanged.
                for (int j = 0; j < 1; j++) {
                    oneqstn_str = jsonArray.getJSONObject(j).getString("Question");
                    Log.e("one: ", oneqstn_str);
                }
                for (int j = 1; j < 2; j++) {
                    twoqstn_str = jsonArray.getJSONObject(j).getString("Question");
                    Log.e("two: ", twoqstn_str);
                }
                for (int j = 2; j < 3; j++) {
                    threeqstn_str = jsonArray.getJSONObject(j).getString("Question");
                    Log.e("three: ", threeqstn_str);
                }
                for (int j = 3; j < 4; j++) {
                    fourthqstn_str = jsonArray.getJSONObject(j).getString("Question");
                    Log.e("three: ", fourthqstn_str);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // A null question string shows as an empty label, since TextView.setText treats null
            // as empty text.
            oneq.setText(oneqstn_str);
            twoq.setText(twoqstn_str);
            threeq.setText(threeqstn_str);
            fourthq.setText(fourthqstn_str);
        }
    }


}
