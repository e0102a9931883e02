/*
 * Edits or creates a field activity: it shows the activity passed in through intent extras, loads
 * the choice lists it needs from the server, and sends the result back. onCreate reads the user's
 * stored settings and queues POST requests for answers, purposes, modes, statuses, locations and
 * lead sources. It then reads the extras and wires the spinner listeners; each parse method fills
 * parallel id and label lists, sets an adapter and restores the saved selection from fields the
 * extras set. Listeners turn positions into codes kept in fields such as purposeid, statusid and
 * Oppstage, and the submit button checks these in order before SubmitActivitytoLMS posts
 * everything and parseLmssubmit opens GetActivitySAP on success. A second path, AsyncCallWS, sends
 * a SOAP request in logout, forwards the raw reply through Activitycheck and, for stage purposes,
 * posts the question answers with SEND, while one shared ProgressDialog is shown and dismissed
 * across all of these steps.
 */
package com.elsano.lms_tipl;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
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
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ActivityEdit extends AppCompatActivity implements View.OnClickListener {
    /**
     * Sent as the "Key" form field on every POST this screen makes, both the Volley requests and
     * QuationsTASK excluded, so changing it changes what each of those requests carries.
     */
    private static final String Key = "YOUR_API_KEY";
    Context context;
    /**
     * startdate shows the yyyy-MM-dd start day and Enddate the end day; both are set through
     * pickers opened by onClick rather than typed.
     */
    TextView startdate, Enddate, leadnoo, reflead;
    TextView actno, mArrivalTime, marrivalttime, customernametv, contactnametv;
    EditText Notess;
    EditText editopportunity, editlead, editpurposebusiness;
    EditText actname;
    StringBuffer customerbf, cntctnm;
    /**
     * spinnerone to spinnerfour carry the answers to the opportunity questions whose texts
     * QuationsTASK writes into oneq to fourthq; the other spinners drive the purpose-dependent
     * rows and submitted codes.
     */
    Spinner spn, spinnertwo, spinnerthree, spinnerone, spinnerfour, spnlettercoo, spnActivityagainst, spnoppstage, spnContacts;
    Button submit, SelectCustomer;
    TableRow TbActivityAgainst, TbLettercoo, TbOppstages;
    TextView oneq, twoq, threeq, fourthq;
    String oneqstn_str, twoqstn_str, threeqstn_str, fourthqstn_str;
    private DatePickerDialog startdatepicker, enddatepicker;
    LMSPreferenceData cemcPreference;
    String UserID, division, department;
    long date;
    Date date1, date2;
    SimpleDateFormat sdf2;

    /**
     * ftime and ttime hold the raw six-digit times from the intent, FFTIME and TTtime the same
     * times with colons inserted, and Operation is "Update" or "Create" depending on the
     * ActivityNo extra.
     */
    String Currrentdate, Date, ftime, ttime, FFTIME, TTtime, Operation;
    Intent i;
    /**
     * Activitytype starts as the code from the intent and onCreate rewrites it to "1", "4" or "2";
     * parseLogincall1 and SubmitActivitytoLMS read the rewritten value, not the original code.
     */
    String CustomerName, ContactName, ActivityName, ActivityNo, ReferenceType, ReferenceLead, Location, amPm, CustomerNo, CustomerEmail, Notes, Category, Status, Purpose, Activitytype, ActivityNO;
    String ContactNo, ContactId, CustomerId, ERPid, Salesoffice, contactId, contactname, customeridd;
    int reftype;
    LinearLayout linearquestions;
    Date strDate;
    /**
     * Actagainststr is the saved activity-against position from the intent; Activityidd is the
     * activity number taken from the SOAP reply in parseautolist and sent again by SEND.
     */
    String str, Activityidd, Actagainststr = "", Lettercoo;
    CustomerDataModel customerid;
    ContactDataModel bb;
    /**
     * One dialog is shared by Purpose, SubmitActivitytoLMS and AsyncCallWS, and most parsers and
     * error handlers call dismiss on whichever one is current, so a dialog must exist before they
     * run; Purpose creates the first one in onCreate.
     */
    private ProgressDialog pdialog = null;
    /**
     * stringone to stringfour hold answer ids, not texts; Oppstage holds the stage code YIDE,
     * YQUA, YDEV or YPRO used by QuationsTASK, SEND and both submit requests.
     */
    String stringone, stringtwo, stringthree, stringfour, Oppstage;
    private int currentHour;
    private int currentMinute;
    Calendar calendar;
    String Actagainst;
    private TimePickerDialog arrivalTimeDialog;
    private TimePickerDialog arrivaltime;
    /**
     * FTIME and TTIME start empty and are filled only by the time pickers; SubmitActivitytoLMS
     * uses that emptiness to decide whether to send the intent times instead.
     */
    String arrivalTime, TTIME = "", FTIME = "";

    public SimpleDateFormat sdf;
    String endstr, startstr, activityname;
    String activitynotes, LetterCOO = "";
    /**
     * Each id list and its name list are appended in lockstep, so index i of the id list belongs
     * to the label at index i in the spinner; every listener that reads an id by position depends
     * on that alignment.
     */
    List<String> purposelistid, purposelistname, Modelistid, Modelistname, Statuslistid, Statuslistname, locationlistid, locationlistname;
    List<String> spinnertwo_list, spinnertwo_listid;
    List<String> spinnerthree_list, spinnerthree_listid;
    List<String> spinnerfour_list, spinnerfour_listid, Refleadidlist, Refleadnamelist;
    List<String> spinnerone_list, spinnerone_listid, referencelistid, referencelistname, referencedescription;
    ArrayList spmode, sppur, spstatus;

    ArrayAdapter<String> purposeidadapter, purposenameadapter, modeidadapter, modenameadapter, statuysnameadapter, statusidadapter, locationidAdapter, locationnameAdapter;
    ArrayAdapter<String> spinnnertwo_adapter, spinnnertwo_adapterid, spinnnerthree_adapter, spinnnerthree_adapterid, spinnnerone_adapter, spinnnerone_adapterid, spinnnerfour_adapterid;
    ArrayAdapter<String> referenceidadapter, referetypedescriptionadapter, referencenameadapter, spinnnerfour_adapter, RefleadNameadapter, Refleadidadapter;
    String mobno, email, customername, arrttime, address;
    Spinner spnLocation, spnReferencetype, spnreflead, spnpurpose, spnmode, spnstatus;
    /**
     * CustomerID and ContactID start empty, then take the intent values or become null when those
     * extras are absent, and are sent unchanged as custid and conid.
     */
    String CustomerID = "", ContactID = "";
    /**
     * These ids are written only by spinner listeners, so each stays null until its spinner
     * reports a selection.
     */
    String modeid, statusid, Referenceid, locationid, leadid, Refleadid, purposeid;
    String ContactEmail;
    private android.location.Location location = null;

    private int mYear;
    private int mMonth;
    private int mDay;
    int year;
    int monthOfYear;
    int dayOfMonth;
    ArrayAdapter refertypeadapter;
    String fopid;
    /**
     * The res fields hold the latest lead details read by parseleaddetails, with blank contact
     * values replaced by "N/A" for display.
     */
    String rescontactemail, rescontactmobile, rescontactname, rescustomername, rescustomermobile, rescustomeremail, rescontactid, rescustomerid;


    /**
     * Runs in a fixed order: bind views, read stored settings, queue the lookup requests, set
     * default dates, then read intent extras and attach listeners. Volley delivers responses on
     * the main thread, so no parse method can run until onCreate returns, which means each parser
     * always sees the fields set from the intent below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);
        // Must come first: besides binding views it creates calendar, which onCreate uses below to
        // compute startstr.
        findviewbyId();

        cemcPreference = new LMSPreferenceData(this);
        UserID = cemcPreference.getStoredValue("UserID");
        division = cemcPreference.getStoredValue("Division");
        customerid = new CustomerDataModel();
        Salesoffice = cemcPreference.getStoredValue("SalesOfficeID");
        ERPid = cemcPreference.getStoredValue("EmployeeId");
        bb = new ContactDataModel();
        // The preference keys are the string form of whatever a freshly built model returns from
        // its id getter, so the values read depend on those defaults.
        ContactId = cemcPreference.getStoredValue(String.valueOf(bb.getContactID()));
        CustomerId = cemcPreference.getStoredValue(String.valueOf(customerid.getCustomerID()));
        Log.e("onCreate: ", UserID);
        context = this;
        setTitle("Activities");
        // The location can be unavailable; the submit requests catch that and send "0" for lat and
        // long.
        location = new CustomLocationProvider(context).getLocation();


        // Each call queues its own answer-list request, with QueID "4", "5", "6" and "7", filling
        // spinnerone, spinnertwo, spinnerthree and spinnerfour respectively.
        ANDONE();
        ANDTWO();
        ANDTHREE();
        ANDFOUR();

        // sdf is the format behind every startstr and endstr sent to the server, so changing the
        // pattern changes the date strings the server receives.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf2 = new SimpleDateFormat("hh:mm:ss");
        date = System.currentTimeMillis();
        // Formatting and reparsing with sdf reduces today to midnight in date1.
        Currrentdate = sdf.format(date);
        try {
            date1 = sdf.parse(Currrentdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.e("asfas", "Currewntdate: " + Currrentdate);
        // setDate needs sdf already set, because its picker callbacks format with it, and it must
        // run before startdatepicker is touched further down in onCreate.
        setDate();


        calendar.setTime(new Date());
        // Adding zero days leaves today, so startstr and endstr both start as today's yyyy-MM-dd
        // string until a picker changes them.
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        Date newDate = calendar.getTime();
        startstr = sdf.format(newDate);

        endstr = sdf.format(new Date());
        if (startstr != "" && endstr != "") {
            startdate.setText(startstr);
            Enddate.setText(endstr);
        }

        // Purpose creates the shared progress dialog; each lookup below builds its own
        // RequestQueue, so their responses can arrive in any order.
        Purpose();
        Mode();
        Status();
        GetLocation();
        Reference();
        cntctnm = new StringBuffer();


        i = getIntent();
        // The Date extra only changes the displayed start date and date2; startstr keeps today's
        // value until the start picker is used, and the submit checks and requests read startstr.
        if (i.getStringExtra("Date") != null) {
            Date = i.getStringExtra("Date");
            startdate.setText(Date);
            try {
                date2 = sdf.parse(Date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // The ftime and ttime extras must be present, even if empty, since equals is called on
        // them directly. The regex inserts a colon after every pair of characters not at the end,
        // so "101010" becomes "10:10:10".
        if (!i.getStringExtra("ftime").equals("")) {
            ftime = i.getStringExtra("ftime");
            FFTIME = ftime.replaceAll("..(?!$)", "$0:");
            mArrivalTime.setText(FFTIME);
        }
        if (!i.getStringExtra("ttime").equals("")) {
            ttime = i.getStringExtra("ttime");
            TTtime = ttime.replaceAll("..(?!$)", "$0:");
            marrivalttime.setText(TTtime);
        }
        // A missing extra replaces the empty default with null, and that null is what the requests
        // later carry.
        if (i.getStringExtra("CustomerID") != null) {
            CustomerID = i.getStringExtra("CustomerID");
        } else {
            CustomerID = null;
        }
        if (i.getStringExtra("ContactID") != null) {
            ContactID = i.getStringExtra("ContactID");
        } else {
            ContactID = null;
        }
        // The CustomerName extra must be present; the literal "anyType{}" is treated as no name
        // and clears the field.
        if (!i.getStringExtra("CustomerName").equalsIgnoreCase("anyType{}")) {
            CustomerName = i.getStringExtra("CustomerName");
            if (CustomerName != null) {
                customernametv.setText(CustomerName);
            }
        } else {
            customernametv.setText("");
        }
        // Trimmed because it is later parsed with Integer.parseInt as the activity-against spinner
        // position.
        if (i.getStringExtra("ActicityAgainst") != null && !i.getStringExtra("ActicityAgainst").equals("")) {
            Actagainststr = i.getStringExtra("ActicityAgainst").trim();
            Log.d("GCMDemo", "Actagainstgh: " + Actagainststr);
        }
        if (i.getStringExtra("LetterCOO") != null) {
            Lettercoo = i.getStringExtra("LetterCOO");

        }
        if (i.getStringExtra("Activitytype") != null) {
            Activitytype = i.getStringExtra("Activitytype");
            // The incoming code picks which rows are shown and becomes a numeric purpose key:
            // "YTBA" turns into "1" with customer selection shown, "YTEA" into "4" with the
            // activity-against row shown, and any of the four stage codes into "2" with the
            // opportunity-stage row shown. Any other code is left as it is and no rows are
            // toggled.
            if (Activitytype.equals("YTBA")) {
                Activitytype = "1";
                SelectCustomer.setVisibility(View.VISIBLE);
                spnreflead.setVisibility(View.GONE);
                leadnoo.setVisibility(View.GONE);
                reflead.setVisibility(View.GONE);
                TbActivityAgainst.setVisibility(View.GONE);
                TbLettercoo.setVisibility(View.GONE);
                TbOppstages.setVisibility(View.GONE);
            } else if (Activitytype.equals("YTEA")) {
                Activitytype = "4";
                SelectCustomer.setVisibility(View.GONE);
                spnreflead.setVisibility(View.GONE);
                leadnoo.setVisibility(View.GONE);
                reflead.setVisibility(View.GONE);
                TbActivityAgainst.setVisibility(View.VISIBLE);
                TbLettercoo.setVisibility(View.GONE);
                TbOppstages.setVisibility(View.GONE);
            } else if (Activitytype.equals("YIDE") || Activitytype.equals("YQUA") || Activitytype.equals("YDEV") || Activitytype.equals("YPRO")) {
                Activitytype = "2";
                spnreflead.setVisibility(View.GONE);
                SelectCustomer.setVisibility(View.GONE);
                leadnoo.setVisibility(View.GONE);
                reflead.setVisibility(View.GONE);
                // Only stage activities load the lead id list, which fills spnreflead even though
                // that spinner is hidden just above.
                RefLeadID();
                TbOppstages.setVisibility(View.VISIBLE);
                TbActivityAgainst.setVisibility(View.GONE);
                TbLettercoo.setVisibility(View.GONE);
            }

            Log.e("acacac", "onCreate: " + Activitytype);
        }
        try {
            // The try block absorbs a missing ContactName extra; on "anyType{}" the field is
            // cleared and cntctnm stays empty.
            if (!i.getStringExtra("ContactName").equalsIgnoreCase("anyType{}")) {
                ContactName = i.getStringExtra("ContactName");
                cntctnm.append(ContactName);
                contactnametv.setText(ContactName);
            } else {
                contactnametv.setText("");
            }
        } catch (Exception e) {
        }

        if (i.getStringExtra("Notes") != null) {
            Notes = i.getStringExtra("Notes");
            Notess.setText(Notes);
        } else {
            Notess.setText("");
        }
        // Without the extra, Status defaults to "0"; parseLogincall112 later looks this text up
        // among the status names.
        if (i.getStringExtra("ActivityStatus") != null) {
            Status = i.getStringExtra("ActivityStatus");
            Log.e("GCMDemo", "sytta: " + Status);

        } else {
            Status = "0";
        }
        // Operation becomes "Update" only for a non-empty ActivityNo and "Create" only when the
        // extra is missing; an empty ActivityNo assigns neither, so Operation stays null.
        if (i.getStringExtra("ActivityNo") != null) {
            ActivityNo = i.getStringExtra("ActivityNo");
            if (ActivityNo != null && !ActivityNo.equals("")) {
                actno.setText("Activity No: " + ActivityNo);
                spnreflead.setVisibility(View.GONE);
                Operation = "Update";
            }
        } else {
            Operation = "Create";

        }
        if (i.getStringExtra("ActivityName") != null) {
            ActivityName = i.getStringExtra("ActivityName");
            actname.setText(ActivityName);
        }
        if (i.getStringExtra("Purpose") != null) {
            Purpose = i.getStringExtra("Purpose");
        }
        // Category must be a numeric position string, since Integer.parseInt runs here outside any
        // catch; the mode list may not have arrived yet, so parseLogincall11 applies the same
        // selection again.
        if (i.getStringExtra("Category") != null) {
            Category = i.getStringExtra("Category");
            spnmode.setSelection(Integer.parseInt(Category));
        }

        try {
            if (i.getStringExtra("Location") != null || i.getStringExtra("Location") != "anyType{}") {
                // Location is kept as raw text; parseLogincall14 turns it into a spinner position
                // once the location list arrives.
                Location = i.getStringExtra("Location");

            }
        } catch (Exception e) {
        }

        if (i.getStringExtra("ReferenceType") != null) {
            ReferenceType = i.getStringExtra("ReferenceType");
        }
        if (i.getStringExtra("ReferenceLead") != null) {
            // A reference lead reveals the lead label and number rows and shows the lead text.
            ReferenceLead = i.getStringExtra("ReferenceLead");
            reflead.setVisibility(View.VISIBLE);
            leadnoo.setVisibility(View.VISIBLE);
            reflead.setText(ReferenceLead);
        }


        Log.e("asasasdd", "onCreate: " + ActivityNo);


        // Positions 1 to 4 line up with the codes YIDE, YQUA, YDEV and YPRO assigned in the
        // listener below; position 0, "Select", has no code of its own.
        final String[] OpportunityStage = {"Select", "Identification", "Qualification", "Development", "Proposal"};
        final ArrayAdapter oppstage = new ArrayAdapter(context, android.R.layout.simple_spinner_item, OpportunityStage);
        oppstage.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnoppstage.setAdapter(oppstage);

        // The raw extra is read again because the Activitytype field now holds "1", "4" or "2".
        // For a stage activity the stage spinner is preset to the matching position and disabled;
        // this call also needs the extra to be present.
        if (i.getStringExtra("Activitytype").equalsIgnoreCase("YIDE")) {
            spnoppstage.setSelection(1);
            spnoppstage.setClickable(false);
            spnoppstage.setEnabled(false);
        } else if (i.getStringExtra("Activitytype").equalsIgnoreCase("YQUA")) {
            spnoppstage.setSelection(2);
            spnoppstage.setClickable(false);
            spnoppstage.setEnabled(false);
        } else if (i.getStringExtra("Activitytype").equalsIgnoreCase("YDEV")) {
            spnoppstage.setSelection(3);
            spnoppstage.setClickable(false);
            spnoppstage.setEnabled(false);
        } else if (i.getStringExtra("Activitytype").equalsIgnoreCase("YPRO")) {
            spnoppstage.setSelection(4);
            spnoppstage.setClickable(false);
            spnoppstage.setEnabled(false);
        }
        spnoppstage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any label other than the first three, including "Select" at position 0, falls
                // into the last branch and becomes "YPRO". Every selection, including the one
                // reported for the initial position, starts a new QuationsTASK that reloads the
                // question texts for that stage; the fourth question row shows only for YIDE and
                // YDEV.
                Oppstage = (String) oppstage.getItem(position).toString();
                if (Oppstage.equals("Identification")) {
                    Oppstage = "YIDE";
                    fourthq.setVisibility(View.VISIBLE);
                    spinnerfour.setVisibility(View.VISIBLE);
                    new QuationsTASK().execute();
                } else if (Oppstage.equals("Qualification")) {
                    Oppstage = "YQUA";
                    fourthq.setVisibility(View.GONE);
                    spinnerfour.setVisibility(View.GONE);
                    new QuationsTASK().execute();
                } else if (Oppstage.equals("Development")) {
                    Oppstage = "YDEV";
                    fourthq.setVisibility(View.VISIBLE);
                    spinnerfour.setVisibility(View.VISIBLE);
                    new QuationsTASK().execute();
                } else {
                    Oppstage = "YPRO";
                    fourthq.setVisibility(View.GONE);
                    spinnerfour.setVisibility(View.GONE);
                    new QuationsTASK().execute();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnpurpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // The id is read from the parallel id adapter at the chosen position. Id "1"
                // becomes "YTBA" and id "4" becomes "YTEA", each with its rows toggled; "0" stays
                // "0" and hides every optional row; any other id is kept unchanged and visibility
                // is left as it was.
                purposeid = purposeidadapter.getItem(arg2);
                if (purposeid != null) {
                    if (purposeid.equals("1")) {
                        purposeid = "YTBA";
                        SelectCustomer.setVisibility(View.GONE);
                        spnreflead.setVisibility(View.GONE);
                        leadnoo.setVisibility(View.GONE);
                        reflead.setVisibility(View.GONE);
                        TbActivityAgainst.setVisibility(View.GONE);
                        TbLettercoo.setVisibility(View.GONE);
                        TbOppstages.setVisibility(View.GONE);
                        linearquestions.setVisibility(View.GONE);

                    } else if (purposeid.equals("0")) {

                        spnreflead.setVisibility(View.GONE);
                        SelectCustomer.setVisibility(View.GONE);
                        leadnoo.setVisibility(View.GONE);
                        reflead.setVisibility(View.GONE);
                        TbOppstages.setVisibility(View.GONE);
                        TbActivityAgainst.setVisibility(View.GONE);
                        TbLettercoo.setVisibility(View.GONE);
                        linearquestions.setVisibility(View.GONE);
                    } else if (purposeid.equals("4")) {
                        purposeid = "YTEA";
                        spnreflead.setVisibility(View.GONE);
                        TbOppstages.setVisibility(View.GONE);
                        TbActivityAgainst.setVisibility(View.VISIBLE);
                        SelectCustomer.setVisibility(View.GONE);
                        linearquestions.setVisibility(View.GONE);

                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spnmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // modeid is the raw id beside the chosen mode name and is sent as cate or
                // ActivityCategory.
                modeid = modeidadapter.getItem(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Status ids "1", "2" and "3" become the letters P, R and C; any other id stays
                // raw. The submit check for future dates looks for "C".
                statusid = statusidadapter.getItem(arg2);
                if (statusid.equals("1")) {
                    statusid = "P";
                } else if (statusid.equals("2")) {
                    statusid = "R";
                } else if (statusid.equals("3")) {
                    statusid = "C";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // The listener stores the position number, not the label, in Actagainst, so positions 0 to
        // 4 are what the requests carry.
        String[] ActivityAgainst = {"Select", "Financer", "Influencer", "Non Productive Customer", "Customer Loyalty"};
        ArrayAdapter SelectActivityError = new ArrayAdapter(context, android.R.layout.simple_spinner_item, ActivityAgainst);
        SelectActivityError.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnActivityagainst.setAdapter(SelectActivityError);
        // Restores the saved activity-against position; a non-numeric value would throw here
        // because nothing catches it.
        if (!Actagainststr.equals("")) {
            spnActivityagainst.setSelection(Integer.parseInt(Actagainststr));
        }


        spnActivityagainst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Position 4, "Customer Loyalty", is the only one that shows the LetterCOO row,
                // and for YTEA the submit check demands a LetterCOO choice in exactly that case.
                Actagainst = String.valueOf(spnActivityagainst.getSelectedItemPosition());
                Log.d("GCMDemo", "onItemSelectedactagainst: " + Actagainst);
                if (Actagainst.equals("4")) {
                    TbLettercoo.setVisibility(View.VISIBLE);
                } else {
                    TbLettercoo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        String[] letterCOOOptions = {"Select", "YES", "NO"};
        ArrayAdapter Select = new ArrayAdapter(context, android.R.layout.simple_spinner_item, letterCOOOptions);
        Select.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnlettercoo.setAdapter(Select);

        try {
            // Stored letters map to positions: "Y" to 1 and "N" to 2, and any other numeric text
            // is used directly as a position. Non-numeric text or a null Lettercoo throws and is
            // ignored, leaving "Select".
            if (!Lettercoo.equals("anyType{}") && !Lettercoo.equals("null")) {
                if (Lettercoo.equalsIgnoreCase("Y")) {
                    Lettercoo = "1";
                    spnlettercoo.setSelection(Integer.parseInt(Lettercoo));
                } else if (Lettercoo.equalsIgnoreCase("N")) {
                    Lettercoo = "2";
                    spnlettercoo.setSelection(Integer.parseInt(Lettercoo));
                }

                spnlettercoo.setSelection(Integer.parseInt(Lettercoo));
            }
        } catch (Exception e) {

        }
        spnlettercoo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Only position 1 becomes "Y"; "Select" at position 0 and "NO" at position 2 both
                // become "N".
                LetterCOO = String.valueOf(spnlettercoo.getSelectedItemPosition());
                if (LetterCOO.equals("1")) {
                    LetterCOO = "Y";
                } else {
                    LetterCOO = "N";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        spnLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // locationid is the raw id beside the chosen location name and is sent as loc or
                // LocationID.
                locationid = locationidAdapter.getItem(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnreflead.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Position 0 is skipped and loads nothing; any other position fetches that lead
                // and overwrites the customer and contact text.
                if (arg2 != 0) {
                    Refleadid = Refleadidadapter.getItem(arg2);
                    GetLeadDetails();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnReferencetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Position 0 is ignored. referenceidadapter is filled with the Description values
                // by parsereference, so the description text is what later goes out as purid and
                // ReferenceType.
                if (arg2 != 0) {
                    Referenceid = referenceidadapter.getItem(arg2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        SelectCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SELECTEDOPTION is set before the search screen opens.
                RawData.SELECTEDOPTION = 1;
                Intent i = new Intent(ActivityEdit.this, SearchCustomersForActivity.class);
                i.putExtra("FromActivity", "HomeActivity");
                startActivity(i);
            }
        });

        spinnerone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                stringone = spinnnerone_adapterid.getItem(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The earliest start date is now minus 172800000 ms, which is 48 hours, so the user can
        // pick back as far as two days ago.
        startdatepicker.getDatePicker().setMinDate(System.currentTimeMillis() - 172800000);
        spinnertwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                stringtwo = spinnnertwo_adapterid.getItem(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerthree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                stringthree = spinnnerthree_adapterid.getItem(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spinnerfour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                stringfour = spinnnerfour_adapterid.getItem(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // startstr is parsed first so the future-date rule can compare it; a
                    // ParseException skips every check and the submission without a message.
                    // purposeid must already be set by the purpose listener, because the first
                    // check calls equalsIgnoreCase on it outside that catch.
                    Date d = sdf.parse(startstr);

                    // Checks run in this order; the first one that fails shows its message and
                    // stops, and SubmitActivitytoLMS runs only when all pass.
                    if (purposeid.equalsIgnoreCase("YTEA") && spnActivityagainst.getSelectedItemPosition() == 4 && spnlettercoo.getSelectedItemPosition() == 0) {
                        Toast.makeText(ActivityEdit.this, "Please Select LetterCOO", Toast.LENGTH_SHORT).show();
                    } else if (spnmode.getSelectedItem().equals("Select")) {
                        Toast.makeText(context, "Please Select Category", Toast.LENGTH_SHORT).show();
                    } else if (spnstatus.getSelectedItem().equals("Select")) {
                        Toast.makeText(context, "Please Select Status", Toast.LENGTH_SHORT).show();
                    } else if (mArrivalTime.getText().toString().equals("Select Ftime") || mArrivalTime.getText().toString().equals("")) {

                        Toast.makeText(context, "Please Select Ftime", Toast.LENGTH_SHORT).show();

                    } else if (marrivalttime.getText().toString().equals("Select Ttime") || marrivalttime.getText().toString().equals("")) {

                        Toast.makeText(context, "Please Select Ttime", Toast.LENGTH_SHORT).show();

                    } else if ((System.currentTimeMillis() < d.getTime() && statusid.equals("C"))) {
                        Log.d("GCMDemo", "onClick: date is of future");
                        Toast.makeText(ActivityEdit.this, "You Cannot Complete Future Date activity", Toast.LENGTH_SHORT).show();
                    } else if (spnLocation.getSelectedItem().equals("Select")) {
                        Toast.makeText(context, "Please Select Location", Toast.LENGTH_SHORT).show();
                    } else if (spnReferencetype.getSelectedItem().equals("Select")) {
                        Toast.makeText(context, "Please Select Lead Source", Toast.LENGTH_SHORT).show();
                    } else if (Notess.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(context, "Please write Notes", Toast.LENGTH_SHORT).show();
                    } else {
                        // The button submits only through SubmitActivitytoLMS; the SOAP path in
                        // AsyncCallWS is a separate route.
                        SubmitActivitytoLMS();
                    }
                } catch (ParseException e) {
                }
            }
        });

    }


    public void findviewbyId() {
        // calendar is created here, and onCreate depends on it existing when it computes startstr.
        calendar = Calendar.getInstance();
        startdate = (TextView) findViewById(R.id.txt_startdate);
        SelectCustomer = (Button) findViewById(R.id.btnBusiness);
        Enddate = (TextView) findViewById(R.id.startdate);
        actno = (TextView) findViewById(R.id.activitynoo);
        reflead = (TextView) findViewById(R.id.reflead);
        leadnoo = (TextView) findViewById(R.id.txtlead);
        customernametv = (TextView) findViewById(R.id.customer_details);
        contactnametv = (TextView) findViewById(R.id.contact_details);
        actname = (EditText) findViewById(R.id.editactivityname);
        mArrivalTime = (TextView) findViewById(R.id.tv_arrival_time);
        marrivalttime = (TextView) findViewById(R.id.tv_ttime);
        Notess = (EditText) findViewById(R.id.notes);
        spnLocation = (Spinner) findViewById(R.id.location);
        spnReferencetype = (Spinner) findViewById(R.id.referencetype);
        spnreflead = (Spinner) findViewById(R.id.subpurpose);
        spnpurpose = (Spinner) findViewById(R.id.purpose);
        spnmode = (Spinner) findViewById(R.id.mode);
        spnstatus = (Spinner) findViewById(R.id.status);
        submit = (Button) findViewById(R.id.submitactivityn);

        startdate.requestFocus();
        // TYPE_NULL keeps the keyboard from editing the end date; the value comes only from
        // enddatepicker through onClick.
        Enddate.setRawInputType(InputType.TYPE_NULL);
        spnActivityagainst = (Spinner) findViewById(R.id.spnActivityagainst);
        spnoppstage = (Spinner) findViewById(R.id.spnoppstage);
        spnlettercoo = (Spinner) findViewById(R.id.spnLettercoo);


        TbActivityAgainst = (TableRow) findViewById(R.id.tablayoutactagainst);
        TbLettercoo = (TableRow) findViewById(R.id.tableRowlettercoo);


        TbOppstages = (TableRow) findViewById(R.id.tableRowoppstage);
        oneq = (TextView) findViewById(R.id.textone);
        twoq = (TextView) findViewById(R.id.texttwo);
        threeq = (TextView) findViewById(R.id.textthree);
        fourthq = (TextView) findViewById(R.id.textfour);

        spinnerthree = (Spinner) findViewById(R.id.spinner_three);
        spinnertwo = (Spinner) findViewById(R.id.spinner_two);
        spinnerone = (Spinner) findViewById(R.id.spinner_one);
        spinnerfour = (Spinner) findViewById(R.id.spinner_four);
        linearquestions = (LinearLayout) findViewById(R.id.linearquestions);
    }


    /**
     * Routes clicks on the two date fields and the two time fields to onClick in this class and
     * builds the four dialogs that onClick shows, so the dialogs exist before any of those views
     * can be tapped.
     */
    private void setDate() {

        startdate.setOnClickListener(this);

        Enddate.setOnClickListener(this);
        mArrivalTime.setOnClickListener(this);
        marrivalttime.setOnClickListener(this);

        // Get Current Date
        final Calendar cal2 = Calendar.getInstance();


        // The start picker opens on the current year and month from cal2 and the current day from
        // calendar.
        startdatepicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The two-day lower limit is applied again after each pick, on the dialog's own
                // DatePicker.
                startdatepicker.getDatePicker().setMinDate(System.currentTimeMillis() - 172800000);

                Calendar myCalendar = Calendar.getInstance();
                // The picker's zero-based month goes straight into Calendar.set, which also counts
                // from zero, and sdf prints it one-based, so month index 0 appears as "01".
                myCalendar.set(year, monthOfYear, dayOfMonth);
                startdate.setText(sdf.format(myCalendar.getTime()));

                // startstr is read back from the displayed text, so the value sent always matches
                // the value shown.
                startstr = startdate.getText().toString();
                try {
                    date2 = sdf.parse(startstr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.e("onDateSet: ", startstr);
            }
        }, cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));


        enddatepicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // Applied after the first pick, this limits later picks to no earlier than 999 ms
                // before now, which in practice means today onward.
                enddatepicker.getDatePicker().setMinDate(System.currentTimeMillis() - 999);

                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(year, monthOfYear, dayOfMonth);

                Enddate.setText(sdf.format(myCalendar.getTime()));

                endstr = Enddate.getText().toString();
            }
        }, cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH));


        // The dialog is in 24-hour mode, the last argument being true, and opens at
        // currentHour:currentMinute. The label gets an AM or PM suffix from the hour, so 14:05
        // shows as "14:05 PM", while FTIME gets hours, minutes and "00" seconds: "140500".
        arrivalTimeDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                if (hourOfDay >= 12) {
                    amPm = "PM";
                } else {
                    amPm = "AM";
                }
                mArrivalTime.setText(String.format("%02d:%02d", hourOfDay, minute) + " " + amPm);


                arrivalTime = mArrivalTime.getText().toString().trim();


                // arrivalTime keeps the label with colons removed, such as "1405 PM"; the requests
                // use FTIME instead.
                arrivalTime = arrivalTime.replace(":", "");
                FTIME = String.format("%02d%02d", hourOfDay, minute) + "00";
                Log.d("GCMDemo", "onTimeSet: " + FTIME.replace("null", ""));


            }
        }, currentHour, currentMinute, true);

        arrivaltime = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                if (hourOfDay >= 12) {
                    amPm = "PM";
                } else {
                    amPm = "AM";
                }
                marrivalttime.setText(String.format("%02d:%02d", hourOfDay, minute) + " " + amPm);

                arrttime = marrivalttime.getText().toString().trim();


                arrivalTime = arrttime.replace(":", "");
                // TTIME is built like FTIME but ends in "27" instead of "00", so 14:05 gives
                // "140527"; arrivalTime is overwritten with the to-time label here as well.
                TTIME = String.format("%02d%02d", hourOfDay, minute) + "27";
                Log.d("GCMDemo", "onTimeSet: " + TTIME.replace("null", ""));


            }
        }, currentHour, currentMinute, true);

    }

    /**
     * Shared click handler registered in setDate; views are compared by identity to choose which
     * dialog to show.
     */
    @Override
    public void onClick(View v) {

        if (v == startdate) {

            startdatepicker.show();
        } else if (v == mArrivalTime) {

            arrivalTimeDialog.show();
        } else if (v == marrivalttime) {

            arrivaltime.show();
        } else if (v == Enddate) {
            enddatepicker.show();
        }

    }

    /**
     * Shows the shared blocking progress dialog, then posts Key and an empty DateToken for the
     * purpose list. Any network error dismisses the dialog and finishes the screen.
     */
    public void Purpose() {
        purposelistid = new ArrayList();
        purposelistname = new ArrayList();


        pdialog = ProgressDialog.show(this, "", "Please wait...", true);

        String extendedurl = getString(R.string.url_getpurpose);
        String serviceurl = getString(R.string.server_base_url) + extendedurl;


        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                // parseLogincall1 dismisses the dialog itself before returning.
                parseLogincall1(response);
                pdialog.setCancelable(true);


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                finish();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", Key);
                params.put("DateToken", "");

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(stringRequest);

    }

    /**
     * Fills the purpose id and name lists from ActivityPurposeData, rebuilding both adapters for
     * each item, so after the last item they cover the whole list. When Activitytype is set the
     * spinner is locked: "1" selects position 1, and any other value, including "4", selects
     * position 2. A JSON error is swallowed and keeps whatever was already added.
     */
    public void parseLogincall1(String result) {

        if (result.length() == 0 || result == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();

        }

        // Dismissed before parsing, so the dialog closes even when the response cannot be parsed.
        pdialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray ActivityPurposeData = jsonObject.getJSONArray("ActivityPurposeData");
            for (int i = 0; i < ActivityPurposeData.length(); i++) {
                JSONObject data = ActivityPurposeData.getJSONObject(i);
                purposelistid.add(data.getString("PurposeID"));
                purposelistname.add(data.getString("Purpose"));

                purposeidadapter = new ArrayAdapter<String>(ActivityEdit.this, android.R.layout.simple_spinner_dropdown_item, purposelistid);
                purposenameadapter = new ArrayAdapter<String>(ActivityEdit.this, android.R.layout.simple_spinner_dropdown_item, purposelistname);
                spnpurpose.setAdapter(purposenameadapter);


                if (Activitytype != null) {
                    if (Activitytype.equals("1")) {
                        spnpurpose.setSelection(Integer.parseInt(Activitytype));
                        spnpurpose.setClickable(false);
                        spnpurpose.setEnabled(false);
                        SelectCustomer.setVisibility(View.GONE);
                    } else {
                        spnpurpose.setSelection(2);
                        spnpurpose.setClickable(false);
                        spnpurpose.setEnabled(false);
                        SelectCustomer.setVisibility(View.GONE);
                    }

                }
            }
            pdialog.dismiss();

        } catch (Exception e) {
        }

    }

    /**
     * Requests the mode list shown as Category; on error it dismisses the shared dialog and
     * finishes the screen.
     */
    public void Mode() {
        Modelistid = new ArrayList();
        Modelistname = new ArrayList();


        String extendedurl = getString(R.string.url_getmode);
        String serviceurl = getString(R.string.server_base_url) + extendedurl;


        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall11(response);
                pdialog.setCancelable(true);


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", Key);
                params.put("DateToken", "");

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(stringRequest);

    }

    /**
     * Same pattern as the purpose parser, for ActivityModeData; the Category extra is reapplied as
     * a position after each item, so the last pass selects it within the full list.
     */
    public void parseLogincall11(String result) {

        if (result.length() == 0 || result == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();
        }

        pdialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray ActivityModeData = jsonObject.getJSONArray("ActivityModeData");
            for (int i = 0; i < ActivityModeData.length(); i++) {
                JSONObject data = ActivityModeData.getJSONObject(i);
                Modelistid.add(data.getString("ModeID"));
                Modelistname.add(data.getString("Mode"));
                modeidadapter = new ArrayAdapter<String>(ActivityEdit.this, android.R.layout.simple_spinner_dropdown_item, Modelistid);
                modenameadapter = new ArrayAdapter<String>(ActivityEdit.this, android.R.layout.simple_spinner_dropdown_item, Modelistname);
                spnmode.setAdapter(modenameadapter);


                if (Category != null) {
                    spnmode.setSelection(Integer.parseInt(Category));

                }

            }

            pdialog.dismiss();

        } catch (Exception e) {
        }

    }

    /**
     * Requests the activity status list with the same Key and empty DateToken; on error it
     * dismisses the dialog and finishes the screen.
     */
    public void Status() {
        Statuslistid = new ArrayList();
        Statuslistname = new ArrayList();


        String extendedurl = getString(R.string.url_getactivitystatus);
        String serviceurl = getString(R.string.server_base_url) + extendedurl;


        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall112(response);
                pdialog.setCancelable(true);


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", Key);
                params.put("DateToken", "");

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(stringRequest);


    }

    /**
     * Fills the status lists from ActivityStatusData and restores the selection by text: Status is
     * looked up among the names with getPosition, which returns -1 when the text is absent, as
     * with the default "0" unless a status carries that name.
     */
    public void parseLogincall112(String result) {

        if (result.length() == 0 || result == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();
        }

        pdialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray ActivityModeData = jsonObject.getJSONArray("ActivityStatusData");
            for (int i = 0; i < ActivityModeData.length(); i++) {

                JSONObject data = ActivityModeData.getJSONObject(i);
                Statuslistid.add(data.getString("StatusID"));
                Statuslistname.add(data.getString("Status"));
                statusidadapter = new ArrayAdapter<String>(ActivityEdit.this, android.R.layout.simple_spinner_dropdown_item, Statuslistid);
                statuysnameadapter = new ArrayAdapter<String>(ActivityEdit.this, android.R.layout.simple_spinner_dropdown_item, Statuslistname);
                spnstatus.setAdapter(statuysnameadapter);

                if (Status != null) {
                    int districtpositionspn1 = statuysnameadapter.getPosition(String.valueOf(Status));
                    Log.e("parsedistrict: ", String.valueOf(districtpositionspn1));
                    spnstatus.setSelection(districtpositionspn1);
                }

            }
            pdialog.dismiss();

        } catch (Exception e) {
        }

    }


    /**
     * Requests the location list and, unlike the other lookups, also sends UserID and the current
     * CustomerID.
     */
    public void GetLocation() {
        locationlistid = new ArrayList();
        locationlistname = new ArrayList();


        String extendedurl = getString(R.string.url_getlocation);
        String serviceurl = getString(R.string.server_base_url) + extendedurl;


        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall14(response);
                pdialog.setCancelable(true);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", Key);
                params.put("DateToken", "");
                params.put("UserID", UserID);
                params.put("CustomerID", CustomerID);

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(stringRequest);

    }

    /**
     * Location is used as a numeric spinner position; null, "anyType{}" or any other non-numeric
     * text throws inside the inner try and is ignored, leaving the first row selected.
     */
    public void parseLogincall14(String result) {

        if (result.length() == 0 || result == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();

        }

        pdialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray LocationData = jsonObject.getJSONArray("LocationData");
            for (int i = 0; i < LocationData.length(); i++) {

                JSONObject data = LocationData.getJSONObject(i);
                locationlistid.add(data.getString("LocationID"));
                locationlistname.add(data.getString("Location"));
                locationidAdapter = new ArrayAdapter<String>(ActivityEdit.this, android.R.layout.simple_spinner_dropdown_item, locationlistid);
                locationnameAdapter = new ArrayAdapter<String>(ActivityEdit.this, android.R.layout.simple_spinner_dropdown_item, locationlistname);
                spnLocation.setAdapter(locationnameAdapter);


                try {
                    if (Location == null && Location.equalsIgnoreCase("anyType{}")) {
                        spnLocation.setSelection(0);
                    } else {
                        spnLocation.setSelection(Integer.parseInt(Location));

                    }
                } catch (Exception e) {

                }
            }
            pdialog.dismiss();

        } catch (Exception e) {
        }

    }


    /**
     * Requests the lead source list; its error handler only finishes the screen and leaves the
     * progress dialog alone.
     */
    public void Reference() {
        referencelistid = new ArrayList();
        referencelistname = new ArrayList();
        referencedescription = new ArrayList();


        String extendedurl = getString(R.string.url_GetActivityLeadSource);
        String serviceurl = getString(R.string.server_base_url) + extendedurl;


        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parsereference(response);


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", Key);
                params.put("DateToken", "");

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(stringRequest);


    }

    /**
     * Both referencelistid and referencedescription receive the Description field while the
     * spinner shows the LeadSource names. ReferenceType from the intent is matched against the
     * descriptions to restore the selection. This parser does not dismiss the progress dialog.
     */
    public void parsereference(String result) {

        if (result.length() == 0 || result == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();

        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray LeadSourceList = jsonObject.getJSONArray("LeadSourceList");
            for (int i = 0; i < LeadSourceList.length(); i++) {
                JSONObject data = LeadSourceList.getJSONObject(i);
                referencelistid.add(data.getString("Description"));
                referencelistname.add(data.getString("LeadSource"));
                referencedescription.add(data.getString("Description"));
                referenceidadapter = new ArrayAdapter<String>(ActivityEdit.this, android.R.layout.simple_spinner_dropdown_item, referencelistid);
                referencenameadapter = new ArrayAdapter<String>(ActivityEdit.this, android.R.layout.simple_spinner_dropdown_item, referencelistname);
                referetypedescriptionadapter = new ArrayAdapter<String>(ActivityEdit.this, android.R.layout.simple_spinner_dropdown_item, referencedescription);

                spnReferencetype.setAdapter(referencenameadapter);
                if (ReferenceType != null) {
                    reftype = referetypedescriptionadapter.getPosition(ReferenceType);
                    spnReferencetype.setSelection(reftype);
                }
            }

        } catch (Exception e) {
        }

    }


    /**
     * Sends Key and UserID only, with no DateToken, to load the lead ids for the reference lead
     * spinner.
     */
    public void RefLeadID() {
        Refleadidlist = new ArrayList();

        String extendedurl = getString(R.string.url_GetReflead);
        String serviceurl = getString(R.string.server_base_url) + extendedurl;


        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall15(response);
                pdialog.setCancelable(true);


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", Key);
                params.put("UserID", UserID);


                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(stringRequest);

    }

    /**
     * The same adapter is used to display and to look up, so the spinner shows raw LeadID values.
     */
    public void parseLogincall15(String result) {

        if (result.length() == 0 || result == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();

        }

        pdialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray ListData = jsonObject.getJSONArray("ListData");
            for (int i = 0; i < ListData.length(); i++) {
                JSONObject data = ListData.getJSONObject(i);
                Refleadidlist.add(data.getString("LeadID"));

                Refleadidadapter = new ArrayAdapter<String>(ActivityEdit.this, android.R.layout.simple_spinner_dropdown_item, Refleadidlist);
                spnreflead.setAdapter(Refleadidadapter);

            }

            pdialog.dismiss();

        } catch (Exception e) {
        }

    }



    /**
     * Replaces Refleadidlist with a fresh empty list, then posts the selected Refleadid as LeadID.
     */
    public void GetLeadDetails() {
        Refleadidlist = new ArrayList();
        String extendedurl = getString(R.string.url_GetLeadDetails);
        String serviceurl = getString(R.string.server_base_url) + extendedurl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseleaddetails(response);
                pdialog.setCancelable(true);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", Key);
                params.put("LeadID", Refleadid);

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * With several entries in LeadDetails the last one wins. The customer text is replaced only
     * when name, email and mobile are all non-empty, while blank contact values become "N/A", so
     * the contact text is replaced for every entry.
     */
    public void parseleaddetails(String result) {

        if (result.length() == 0 || result == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();
        }

        pdialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray LeadDetails = jsonObject.getJSONArray("LeadDetails");
            for (int i = 0; i < LeadDetails.length(); i++) {

                JSONObject data = LeadDetails.getJSONObject(i);
                rescontactid = data.getString("ContactID");
                rescustomerid = data.getString("CustomerID");
                rescontactemail = data.getString("ContactEmail");
                rescontactmobile = data.getString("ContactMobileNo");
                rescontactname = data.getString("ContactName");
                rescustomername = data.getString("CompanyName");
                rescustomeremail = data.getString("Email");
                rescustomermobile = data.getString("MobileNo");


                if (rescustomername.length() > 0 && rescustomermobile.length() > 0 && rescustomeremail.length() > 0) {
                    customernametv.setText(rescustomername + "\n\n" + rescustomeremail + "\n" + rescustomermobile);
                }
                if (rescontactmobile.equals("")) {
                    rescontactmobile = "N/A";
                }
                if (rescontactname.equals("")) {
                    rescontactname = "N/A";
                }
                if (rescontactemail.equals("")) {
                    rescontactemail = "N/A";
                }

                contactnametv.setText(rescontactname + "\n\n" + rescontactemail + "\n" + rescontactmobile);


            }
            pdialog.dismiss();

        } catch (Exception e) {
        }

    }



    /**
     * Posts the activity with long field names to url_postactivity, reading notes and name from
     * the form and codes from the listener fields, and hands the reply to parseLogincall113.
     */
    public void Submit() {

        activityname = actname.getText().toString();
        activitynotes = Notess.getText().toString();
        String extendedurl = getString(R.string.url_postactivity);
        String serviceurl = getString(R.string.server_base_url) + extendedurl;


        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall113(response);
                pdialog.setCancelable(true);


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                finish();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", Key);
                params.put("CustomerID", CustomerID);
                params.put("ContactID", ContactID);
                params.put("UserID", UserID);
                params.put("ActivityNote", activitynotes);
                // ActivityReferenceLead is put twice; HashMap keeps the later value, so
                // ReferenceLead is what is sent.
                params.put("ActivityReferenceLead", Refleadid);
                params.put("ActivityReferencePurpose", "");
                params.put("ActivityReferenceLead", ReferenceLead);
                params.put("ActivityReferenceOpportunity", "");
                params.put("LocationID", locationid);
                params.put("ReferenceType", Referenceid);
                params.put("StartDate", startstr);
                params.put("EndDate", endstr);

                // Both branches put the same Operation; only ActivityID depends on ActivityNo
                // being non-empty, falling back to "".
                if (ActivityNo != null && !ActivityNo.equals("") && ActivityNo.length() > 0) {
                    params.put("Operation", Operation);
                } else {
                    params.put("Operation", Operation);
                }
                if (ActivityNo != null && !ActivityNo.equals("") && ActivityNo.length() > 0) {
                    params.put("ActivityID", ActivityNo);
                } else {
                    params.put("ActivityID", "");
                }
                params.put("ActivityName", actname.getText().toString().trim());
                params.put("ActivityPurpose", purposeid);
                params.put("ActivityCategory", modeid);
                params.put("ActivityStatus", statusid);
                // location must be available here, since getLatitude is called on it with no
                // fallback.
                params.put("Latitude", Double.toString(location.getLatitude()));
                params.put("Longitude", Double.toString(location.getLongitude()));

                Log.e("paramssending", "getParams:" + params);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(stringRequest);

    }

    /**
     * When Status equals RawData.SUCCESS it opens GetActivitySAP; on either outcome the returned
     * ActivityID is stored in preferences under "ActivityID" before the dialog is dismissed. A
     * missing field throws and skips all of this.
     */
    public void parseLogincall113(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("Status");
            int activityID = jsonObject.getInt("ActivityID");

            if (jsonObject.getInt("Status") == RawData.SUCCESS) {
                startActivity(new Intent(this, GetActivitySAP.class));
            } else {
                Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
            }

            cemcPreference.storeIt("ActivityID", Integer.toString(activityID));

            pdialog.dismiss();

        } catch (Exception e) {
        }

    }


    /**
     * Sends the activity as a SOAP request through a blocking HttpTransportSE call, so it must run
     * off the main thread, as AsyncCallWS does; the raw reply is left in str for Activitycheck.
     */
    public void logout() {

        String SOAP_ACTION = "http://sap.com/xi/WebService/soap1.1/bacreatelmsreq";
        String METHOD_NAME = "bacreatelmsreq";
        String NAMESPACE = "http://fsm.example/services";
        String URL = getString(R.string.server_base_Sapurl);
        String username = getString(R.string.Username);
        String password = getString(R.string.Password);
        activitynotes = Notess.getText().toString();


        try {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // If location is null or unreadable, lat and long fall back to "0".
            try {
                request.addProperty("lat", Double.toString(location.getLatitude()));
                request.addProperty("long", Double.toString(location.getLongitude()));

            } catch (Exception e) {
                request.addProperty("lat", "0");
                request.addProperty("long", "0");


            }

            // For YIDE the stage code goes out as ptype, otherwise the purpose code.
            if (purposeid.equals("YIDE")) {
                request.addProperty("ptype", Oppstage);

            } else {
                request.addProperty("ptype", purposeid);


            }
            // The activity-against position and the LetterCOO letter are sent only for YTEA; other
            // purposes send empty strings.
            if (purposeid.equals("YTEA")) {
                request.addProperty("agnst", Actagainst);
                request.addProperty("ltter", LetterCOO);
            } else {
                request.addProperty("agnst", "");
                request.addProperty("ltter", "");
            }
            request.addProperty("actid", ActivityNo);

            request.addProperty("custid", CustomerID);
            request.addProperty("conid", ContactID);


            request.addProperty("loc", locationid);
            request.addProperty("cate", modeid);
            request.addProperty("date", startstr);
            request.addProperty("purid", Referenceid);
            request.addProperty("reftyp", "");
            request.addProperty("refid", "");
            request.addProperty("stat", statusid);
            request.addProperty("note", activitynotes);
            // Here ftime and ttime are fixed strings, unlike SubmitActivitytoLMS, which sends the
            // picked or intent times.
            request.addProperty("ftime", "101010");
            request.addProperty("ttime", "141516");
            request.addProperty("sorg", "O 50000002");
            request.addProperty("sofc", Salesoffice);
            request.addProperty("dchnl", "10");
            request.addProperty("erpid", ERPid);
            request.addProperty("div", division);
            request.addProperty("desc_flag", "1");
            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            // HTTP Basic authentication: the header is "Basic " followed by Base64 of username,
            // colon and password, all from string resources.
            headerList.add(new HeaderProperty("Authorization", "Basic " + Base64.encode((username + ":" + password).getBytes())));
            SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope1.bodyIn = true;

            envelope1.dotNet = false;
            envelope1.implicitTypes = true;
            envelope1.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
            envelope1.setOutputSoapObject(request);

            // 10000 ms timeout; debug set to true makes the transport keep the raw reply in
            // responseDump, which is read right after the call.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 10000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope1, headerList);
            str = androidHttpTransport.responseDump.toString();

            // Store the raw SAP response
            if (!str.isEmpty()) {
                // Only a non-empty reply is saved, under key "sstt" in the "sharedPrefName"
                // preferences; commit writes synchronously on this background thread.
                SharedPreferences prefs = getSharedPreferences("sharedPrefName", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("sstt", str);
                editor.commit();
            }

            Log.d("Response", str);


        } catch (IOException | XmlPullParserException e) {
        }

    }

    /**
     * Shows a non-cancelable "Submitting" dialog, then on a background thread runs logout before
     * Activitycheck, because Activitycheck posts the str that logout fills. onPostExecute
     * dismisses the dialog once both return, which for Activitycheck means once its request is
     * queued, not answered.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            pdialog = ProgressDialog.show(ActivityEdit.this, "", "Submitting Please Wait...", true);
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

            if (pdialog.isShowing()) {
                pdialog.dismiss();
            }

        }

    }


    /**
     * Forwards the raw SOAP reply in str as strXML; the server answers with JSON that mirrors the
     * envelope, which parseautolist walks. An error only shows a toast and keeps the screen open.
     */
    public void Activitycheck() {
        String extendedurl2 = getString(R.string.url_Activitycheck);
        String serviceurl2 = getString(R.string.server_base_url) + extendedurl2;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceurl2, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);

                parseautolist(response);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.toString() != null) {
                    Toast.makeText(ActivityEdit.this.context, "Server Not Responding", Toast.LENGTH_SHORT).show();
                }



            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", Key);
                params.put("strXML", str);
                Log.e("GCMDemo", "getParams: " + params);

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);


    }

    /**
     * Reads sync and lactid under SOAP:Envelope, SOAP:Body and ns1:bacreatelmsresp. With sync "1",
     * stage purposes go on to SEND so the answers are stored against the returned activity number,
     * and other purposes show success and open GetActivitySAP; any other sync value does nothing
     * visible.
     */
    public void parseautolist(String adminloginresult) {
        try {
            JSONObject jsonObject = new JSONObject(adminloginresult);
            JSONObject SOAPEnvelope = jsonObject.getJSONObject("SOAP:Envelope");
            JSONObject SOAPbody = SOAPEnvelope.getJSONObject("SOAP:Body");
            JSONObject result = SOAPbody.getJSONObject("ns1:bacreatelmsresp");
            String sync = result.getString("sync");
            Activityidd = result.getString("lactid");
            Log.e("Status", "parseautolist: " + sync);
            Log.e("actn", "parseautolist: " + Activityidd);

            if (sync.equals("1")) {
                if (purposeid.equals("YIDE") || purposeid.equals("YQUA") || purposeid.equals("YDEV") || purposeid.equals("YPRO")) {
                    SEND();
                } else {
                    Toast.makeText(ActivityEdit.this, " Activity " + Activityidd + " Edited Successfully", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, GetActivitySAP.class));
                }

            }

        } catch (Exception e) {
        }

    }


    /**
     * Loads the answers for QueID "6" into spinnerthree; a failure shows "Server Time Out" and
     * finishes the screen.
     */
    public void ANDTHREE() {

        spinnerthree_list = new ArrayList();
        spinnerthree_listid = new ArrayList();
        String extendedurl = getString(R.string.url_GetAnswerList);
        String serviceurl = getString(R.string.server_base_url) + extendedurl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);

                parseLogincall13(response);


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityEdit.this, "Server Time Out", Toast.LENGTH_LONG).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", Key);
                params.put("DateToken", "");
                params.put("QueID", "6");

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Answer texts and AnsIDs are appended in lockstep, so spinnerthree shows texts while its
     * listener reads the id at the same position.
     */
    public void parseLogincall13(String result) {
        if (result.length() == 0 || result == null) {
            Toast.makeText(this, "no parseeee", Toast.LENGTH_SHORT).show();

        }

        try {
            JSONObject jsonObject = new JSONObject(result);

            JSONArray jsonArray = jsonObject.getJSONArray("AnsListData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);

                spinnerthree_listid.add(data.getString("AnsID"));
                spinnerthree_list.add(data.getString("Answer"));

                spinnnerthree_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerthree_list);
                spinnnerthree_adapterid = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerthree_listid);
                spinnerthree.setAdapter(spinnnerthree_adapter);

            }

        } catch (Exception e) {
        }

    }


    /**
     * Loads the answers for QueID "5" into spinnertwo, with the same failure handling as ANDTHREE.
     */
    public void ANDTWO() {

        spinnertwo_list = new ArrayList();
        spinnertwo_listid = new ArrayList();
        String extendedurl = getString(R.string.url_GetAnswerList);
        String serviceurl = getString(R.string.server_base_url) + extendedurl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);

                parseLogincall143(response);


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityEdit.this, "Server Time Out", Toast.LENGTH_LONG).show();
                finish();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", Key);
                params.put("DateToken", "");
                params.put("QueID", "5");

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Same lockstep pattern for spinnertwo; the empty-result branch does nothing.
     */
    public void parseLogincall143(String result) {

        if (result.length() == 0 || result == null) {
        }

        try {
            JSONObject jsonObject = new JSONObject(result);

            JSONArray jsonArray = jsonObject.getJSONArray("AnsListData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);

                spinnertwo_listid.add(data.getString("AnsID"));
                spinnertwo_list.add(data.getString("Answer"));

                spinnnertwo_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnertwo_list);
                spinnnertwo_adapterid = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnertwo_listid);
                spinnertwo.setAdapter(spinnnertwo_adapter);
            }


        } catch (Exception e) {
        }

    }

    /**
     * Loads the answers for QueID "4" into spinnerone; unlike the other three, a failure only
     * shows a toast and keeps the screen open.
     */
    public void ANDONE() {

        spinnerone_list = new ArrayList();
        spinnerone_listid = new ArrayList();
        String extendedurl = getString(R.string.url_GetAnswerList);
        String serviceurl = getString(R.string.server_base_url) + extendedurl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("xxxx", response);

                parseLogincall1432(response);


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityEdit.this, "Server Time Out", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", Key);
                params.put("DateToken", "");
                params.put("QueID", "4");

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Same pattern for spinnerone; text is added before id here, which keeps the alignment because
     * both are appended in each pass.
     */
    public void parseLogincall1432(String result) {

        if (result.length() == 0 || result == null) {
        }

        try {
            JSONObject jsonObject = new JSONObject(result);

            JSONArray jsonArray = jsonObject.getJSONArray("AnsListData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                spinnerone_list.add(data.getString("Answer"));
                spinnerone_listid.add(data.getString("AnsID"));
                spinnnerone_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerone_list);
                spinnnerone_adapterid = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerone_listid);
                spinnerone.setAdapter(spinnnerone_adapter);
            }


        } catch (Exception e) {
        }

    }

    /**
     * Loads the answers for QueID "7" into spinnerfour; a failure shows "Server Time Out" and
     * finishes the screen.
     */
    public void ANDFOUR() {

        spinnerfour_list = new ArrayList();
        spinnerfour_listid = new ArrayList();
        String extendedurl = getString(R.string.url_GetAnswerList);
        String serviceurl = getString(R.string.server_base_url) + extendedurl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);

                parseLogincall19(response);


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityEdit.this, "Server Time Out", Toast.LENGTH_LONG).show();
                finish();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", Key);
                params.put("DateToken", "");
                params.put("QueID", "7");

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Same lockstep pattern for spinnerfour.
     */
    public void parseLogincall19(String result) {
        if (result.length() == 0 || result == null) {
            Toast.makeText(this, "no parseeee", Toast.LENGTH_SHORT).show();

        }

        try {
            JSONObject jsonObject = new JSONObject(result);

            JSONArray jsonArray = jsonObject.getJSONArray("AnsListData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);

                spinnerfour_listid.add(data.getString("AnsID"));
                spinnerfour_list.add(data.getString("Answer"));

                spinnnerfour_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerfour_list);
                spinnnerfour_adapterid = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerfour_listid);
                spinnerfour.setAdapter(spinnnerfour_adapter);
            }


        } catch (Exception e) {
        }

    }


    /**
     * Fetches the question texts for the current Oppstage on a background thread through
     * ConnectServer, sent as Opportunityphase, and puts the first four into the question labels.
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
                ConnectServer cc = new ConnectServer(ActivityEdit.this);
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                String url = getString(R.string.server_base_url) + getString(R.string.url_GetOpportunityQuestionList);
                params.add(new BasicNameValuePair("Opportunityphase", Oppstage));
                response = cc.httpResponseToString(cc.getResponse(url,
                        params).getEntity().getContent());
                Log.e("QuationsTASK_RESPONSE: ", response);
                Log.e("QuationsTASK_GETPARAMS", String.valueOf(params));
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("QueListData");
                // Each loop runs exactly once at one fixed index, 0 to 3. If QueListData has fewer
                // entries, getJSONObject throws at the first missing index, the catch ends the
                // rest, and those fields keep the text an earlier run left.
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
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the labels are set here rather than in
            // doInBackground.
            oneq.setText(oneqstn_str);
            twoq.setText(twoqstn_str);
            threeq.setText(threeqstn_str);
            fourthq.setText(fourthqstn_str);


        }
    }


    /**
     * Posts the four stage-question answers against Activityidd from the SOAP reply, numbering the
     * questions "1" to "4" and sending the answer ids from stringone to stringfour; an answer is
     * null unless its spinner reported a selection.
     */
    public void SEND() {


        String extendedurl = getString(R.string.url_CreateOpportunityQuestionaryy);
        String serviceurl = getString(R.string.server_base_url) + extendedurl;


        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall1422(response);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityEdit.this, "Server Time Out", Toast.LENGTH_LONG).show();
                finish();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("Key", Key);
                params.put("QueOne", "1");
                params.put("AnsOne", stringone);
                params.put("QueTwo", "2");
                params.put("AnsTwo", stringtwo);
                params.put("QueThree", "3");
                params.put("AnsThree", stringthree);
                params.put("QueFour", "4");
                params.put("AnsFour", stringfour);
                params.put("UserID", UserID);
                params.put("OpportunityID", "");
                params.put("OpportunityStageID", Oppstage);
                params.put("ActivityStatus", statusid);
                params.put("ActivityNumber", Activityidd);
                params.put("loc", locationid);
                params.put("cate", modeid);
                params.put("date", startstr);
                params.put("purid", Referenceid);
                params.put("note", activitynotes);
                // Same ptype rule as the SOAP request: the stage code for YIDE, the purpose code
                // otherwise.
                if (purposeid.equals("YIDE")) {
                    params.put("ptype", Oppstage);

                } else {
                    params.put("ptype", purposeid);

                }



                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(stringRequest);

    }

    /**
     * Reads Status as a string and treats only "1" as success, showing the activity number and
     * opening GetActivitySAP; the other outcome only shows "Failed".
     */
    public void parseLogincall1422(String result) {

        pdialog.dismiss();
        JSONObject jsonObject = null;
        String state2 = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (Exception e) {

        }




        try {

            state2 = jsonObject.getString("Status");
        } catch (Exception e) {

        }




        if (state2.equals("1")) {
            pdialog.dismiss();
            Toast.makeText(this, " Activity " + Activityidd + " Edited Successfully", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, GetActivitySAP.class));
        } else {
            pdialog.dismiss();
            Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * Shows the shared dialog and posts the edited activity with short field names to
     * url_CreateBusinessSAPActivity. The retry policy gives each attempt 30000 ms with Volley's
     * default retry count and backoff.
     */
    public void SubmitActivitytoLMS() {


        pdialog = ProgressDialog.show(this, "", "Please wait...", true);
        String extendedurl = getString(R.string.url_CreateBusinessSAPActivity);
        String serviceurl = getString(R.string.server_base_url) + extendedurl;


        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponsesubmithh", response);
                parseLmssubmit(response);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityEdit.this, "Please Try Again", Toast.LENGTH_LONG).show();
                finish();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // An exception part-way through stops adding fields, but the map built so far is
                // still returned and sent.
                try {
                    try {
                        // Falls back to "0" when location is missing.
                        params.put("lat", Double.toString(location.getLatitude()));
                        params.put("long", Double.toString(location.getLongitude()));

                    } catch (Exception e) {
                        params.put("lat", "0");
                        params.put("long", "0");


                    }
                    // Activitytype "2" marks a stage activity as set in onCreate, so the stage
                    // code Oppstage is sent as ptype; otherwise the purpose code.
                    if ("2".equals(Activitytype)) {
                        params.put("ptype", Oppstage);

                    } else {
                        params.put("ptype", purposeid);


                    }
                    if (purposeid.equals("YTEA")) {
                        params.put("agnst", Actagainst);
                        params.put("ltter", LetterCOO);
                    } else {
                        params.put("agnst", "");
                        params.put("ltter", "");
                    }
                    params.put("actid", ActivityNo);
                    params.put("custid", CustomerID);
                    params.put("conid", ContactID);
                    params.put("loc", locationid);
                    params.put("cate", modeid);
                    params.put("date", startstr);
                    params.put("purid", Referenceid);
                    params.put("reftyp", "");
                    params.put("refid", "");
                    params.put("stat", statusid);
                    params.put("note", Notess.getText().toString());
                    // The intent time is used only when the picker never set FTIME: an intent
                    // "093000" shown as "09:30:00" goes back as "093000", while picking 14:05
                    // sends "140500". With no intent time and no pick, the empty FTIME is sent.
                    if (FFTIME != null && !FFTIME.equals("") && (FTIME.equals("null") || FTIME.equals(""))) {
                        params.put("ftime", FFTIME.replace(":", ""));
                    } else {
                        params.put("ftime", FTIME);
                    }
                    // Same rule for the to time, except that a picked time carries the "27"
                    // seconds from the dialog, as in "140527".
                    if (TTtime != null && !TTtime.equals("") && (TTIME.equals("null") || TTIME.equals(""))) {
                        params.put("ttime", TTtime.replace(":", ""));
                    } else {
                        params.put("ttime", TTIME);
                    }
                    params.put("sorg", "O 50000002");
                    params.put("sofc", Salesoffice);
                    params.put("dchnl", "10");
                    params.put("erpid", ERPid);
                    params.put("div", division);
                    params.put("location", "");


                } catch (Exception ex) {
                }
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);


    }

    /**
     * Reads Status1 and ActivityNo; "1".equals tolerates a null state when parsing fails, so that
     * case shows "Failed". On success finish() only marks this screen to close, so the
     * startActivity after it still runs and opens GetActivitySAP.
     */
    public void parseLmssubmit(String result) {


        pdialog.dismiss();
        JSONObject jsonObject = null;
        String state = null;
        try {
            jsonObject = new JSONObject(result);
            Log.e("GCMDemo", "parseLmssubmitabc: " + result);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {

            state = jsonObject.getString("Status1");
            ActivityNO = jsonObject.getString("ActivityNo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ("1".equals(state)) {
            pdialog.dismiss();
            Toast.makeText(this, " Activity " + ActivityNO + " Updated Successfully", Toast.LENGTH_SHORT).show();
            finish();
            startActivity(new Intent(this, GetActivitySAP.class));
        } else {
            pdialog.dismiss();
            Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
        }

    }



}
