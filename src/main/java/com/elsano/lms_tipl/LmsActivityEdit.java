/*
 * Creates or edits one activity record. It fills its dropdowns and three question labels from
 * server calls, pre-fills fields from the launching Intent, checks the form, then submits. Each
 * dropdown has two adapters at the same positions, one of display names and one of ids, and its
 * selection listener copies the id at the chosen position into a field that later requests read.
 * On submit a background task sends a SOAP request and posts the raw XML reply to a check
 * endpoint; only a reply whose sync is "1" leads to the questionnaire post that closes the screen.
 * One ProgressDialog field is shared by these callbacks, so it must exist before any parser
 * dismisses it.
 */
package com.elsano.lms_tipl;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.appcompat.app.AlertDialog;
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

/**
 * Implements View.OnClickListener only for the two date fields, which setDate registers; every
 * other control gets its own anonymous listener in onCreate.
 */
public class LmsActivityEdit extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound in findviewbyId. reflead and leadnoo are shown only when a ReferenceLead extra
     * arrives, and actno shows the activity number in update mode.
     */
    TextView tvactivitytype, actno, leadnoo, reflead;
    Spinner spnreflead, spnmode, spnstatus;
    Button submit,SelectCustomer;
    /**
     * Shared yyyy-MM-dd formatter for the shown dates, the dates sent to the server and the
     * future-date check on submit. The picker callbacks read it only when a date is chosen, so it
     * may be assigned after setDate builds them.
     */
    public SimpleDateFormat sdf;
    /**
     * Created in setDate. onCreate later reads startdatepicker's DatePicker to set its minimum, so
     * setDate must run before that line.
     */
    private DatePickerDialog startdatepicker, enddatepicker;
    /**
     * Dates as yyyy-MM-dd text. Both start as today, change through the pickers, and startstr can
     * also be replaced by a Date extra.
     */
    String startstr, endstr;
    Calendar calendar;
    Context context;
    EditText actname, Notess;
    /**
     * Raw values from Intent extras, used to preselect spinners once their lists arrive: Category
     * and Location as plain positions, ReferenceType as a description to look up.
     */
    String Category, Purpose, Location, ReferenceType, ReferenceLead;
    String activityname, activitynotes;
    String ActivityName;
    Spinner spnLocation, spnReferencetype;
    /**
     * Built by parseLogincall1 from two parallel lists, so position i in one matches position i in
     * the other.
     */
    ArrayAdapter<String> purposeidadapter;
    ArrayAdapter<String> purposenameadapter;
    String purposeid;
    List<String> purposelistid;
    List<String> purposelistname;
    /**
     * The id adapter and the name adapter share positions; the mode listener turns the position
     * picked in the name spinner into the id at that position.
     */
    ArrayAdapter<String> modeidadapter;
    ArrayAdapter<String> modenameadapter;
    String modeid;
    List<String> Modelistid;
    List<String> Modelistname;
    ArrayAdapter<String> locationnameAdapter;
    ArrayAdapter<String> locationidAdapter;
    List<String> locationlistname;
    List<String> locationlistid;
    ArrayList spmode, spstatus;
    /**
     * referencelistid is filled with each row's Description, the same text as
     * referencedescription, so Referenceid ends up holding a description string and not a separate
     * id.
     */
    ArrayAdapter<String> referencenameadapter;
    ArrayAdapter referencetypeadapter;
    ArrayAdapter<String> referenceidadapter;
    ArrayAdapter<String> referetypedescriptionadapter;
    List<String> referencelistname;
    List<String> referencelistid;
    List<String> referencedescription;
    String Referenceid;
    /**
     * statusid first receives the id at the chosen position; the status listener then rewrites
     * "1", "2" and "3" to one-letter codes before any request reads it.
     */
    ArrayAdapter<String> statusidadapter;
    ArrayAdapter<String> statuysnameadapter;
    String statusid;
    List<String> Statuslistid;
    List<String> Statuslistname;
    /**
     * Fix taken once in onCreate; Submit reads its latitude and longitude when the request is
     * sent.
     */
    private Location location = null;
    /**
     * Filled by parseLogincall15 with lead ids only; the spinner shows those ids directly, and
     * Refleadid keeps the one picked.
     */
    ArrayAdapter<String> Refleadidadapter, RefleadNameadapter;
    List<String> Refleadidlist, Refleadnamelist;
    String Refleadid;
    /**
     * Preference store that supplies the user, division and employee values and receives the
     * ActivityID returned by Submit.
     */
    LMSPreferenceData cemcPreference;
    String UserID, CustomerId, leadid, ContactId, CustomerID, ContactID,customeridd;
    String division, ERPid;
    /**
     * Values filled by parseleaddetails from the chosen reference lead, used only to build the
     * customer and contact text shown on screen.
     */
    String Date,rescontactname,rescontactemail,rescontactmobile,rescustomername,rescustomeremail,rescustomermobile,rescontactid,rescustomerid;
    Intent intent;
    /**
     * cntctnm collects the ContactName extra as it arrives.
     */
    StringBuffer cntctnm, customerbf;
    String CustomerName;
   TextView startdate, Enddate , customernametv, contactnametv;
   String contactId;
   String customername;
    String contactname;
    String email;
    String address;
    String department;
    String mobno;
    TextView twoq, threeq;
    TextView oneq;
    /**
     * Questionnaire controls: each spinner shows answer texts, while its id adapter at the same
     * position gives the AnsID that SEND posts.
     */
    Spinner spinnerone, spinnertwo, spinnerthree;
    String oneqstn_str, twoqstn_str, threeqstn_str;
    ArrayAdapter<String> spinnnertwo_adapter;
    ArrayAdapter<String> spinnnertwo_adapterid;
    ArrayAdapter<String> spinnnerthree_adapter;
    ArrayAdapter<String> spinnnerthree_adapterid;
    ArrayAdapter<String> spinnnerone_adapter;
    ArrayAdapter<String> spinnnerone_adapterid;

    List<String> spinnerone_list;
    List<String> spinnerone_listid;
    List<String> spinnertwo_list;
    List<String> spinnertwo_listid;
    List<String> spinnerthree_list;
    List<String> spinnerthree_listid;

    /**
     * AnsIDs picked in spinnerone, spinnertwo and spinnerthree, sent by SEND as the answers to
     * questions 1, 2 and 3.
     */
    String stringone, stringtwo, stringthree;
    CustomerDataModel customerid;
    ContactDataModel contactDataModel;
    String Activitytype;
    String Status;

    String Currrentdate;
    long date;
    Date date1,date2;
    String Notes;
    /**
     * Operation becomes "Update" when a non-empty ActivityNo extra arrives and "Create" when the
     * extra is absent.
     */
    String ActivityNo,Operation;
    EditText editpurposebusiness;
    EditText editlead,editopportunity;
    String CustomerEmail;
    String CustomerNo;
    String ContactEmail;
    String ContactNo;
    String ContactName;
    String fopid;
    String locationid;


    /**
     * Position of ReferenceType in the description list; getPosition gives -1 when the text is not
     * in the list.
     */
    int reftype;
    /**
     * One dialog shared by many callbacks: Purpose creates it, several parsers dismiss it, and
     * AsyncCallWS replaces it with a non-cancelable submit dialog.
     */
    private ProgressDialog pdialog = null;
    /**
     * Raw XML reply stored by logout and posted unchanged by Activitycheck as strXML.
     */
    String soapResponse;
 ArrayList sppur;

    /**
     * Written by QuationsTASK on its background thread each time it runs.
     */
    String url;

    /**
     * Loads lists and question texts, pre-fills the form from Intent extras and wires all
     * listeners. Network replies come back later in any order, so each parser preselects from
     * extras that onCreate has already stored by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lms_edit);
        findviewbyId();
        // The preference store must exist before the stored user, division and employee values are
        // read on the next lines.
        cemcPreference = new LMSPreferenceData(this);
        UserID = cemcPreference.getStoredValue("UserID");
        division = cemcPreference.getStoredValue("Division");
        customerid = new CustomerDataModel();
        ERPid = cemcPreference.getStoredValue("EmployeeId");
        contactDataModel = new ContactDataModel();
        // The preference key is the string form of the ID held by a freshly built model, not an id
        // from the Intent.
        ContactId = cemcPreference.getStoredValue(String.valueOf(contactDataModel.getContactID()));
        CustomerId = cemcPreference.getStoredValue(String.valueOf(customerid.getCustomerID()));
        Log.e("onCreate: ", UserID);
        context = this;
        setTitle("Activities");
        // The lead id from the shared lead model is posted later by SEND as LeadID.
        leadid = String.valueOf(RawData.getLeadModel().getLeadID());
        // The location is read once here; Submit later uses this same fix.
        location = new CustomLocationProvider(context).getLocation();
        // The three answer lists and the question texts load independently, each filling its own
        // spinner or label when its reply arrives.
        ANDTHREE();
        ANDTWO();
        ANDONE();
        new LmsActivityEdit.QuationsTASK().execute();

        // Formatting now and parsing it back removes the time part, so date1 is today at midnight
        // local time.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = System.currentTimeMillis();
        Currrentdate = sdf.format(date);
        try {
            date1 = sdf.parse(Currrentdate);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // Must run after findviewbyId, which creates calendar, and before the picker minimum is
        // set below.
        setDate();

        calendar.setTime(new Date());
        // Adding 0 days leaves the calendar on today, so startstr and endstr both start as today's
        // yyyy-MM-dd text.
        calendar.add(Calendar.DAY_OF_YEAR, 0);  // number of days to add
        Date d = calendar.getTime();
        startstr = sdf.format(d);
        endstr = sdf.format(new Date());

        if (startstr != "" && endstr != "") {
            startdate.setText(startstr);
            Enddate.setText(endstr);
        }

        // Purpose runs first because it creates pdialog, which the Mode, Status and Location
        // parsers dismiss.
        Purpose();
        Mode();
        Status();
        Reference();
        cntctnm = new StringBuffer();

        intent = getIntent();

        // A Date extra replaces today as the start date; date2 keeps it parsed at midnight.
        if (intent.getStringExtra("Date")!=null) {
            Date = intent.getStringExtra("Date");
            startdate.setText(Date);
            startstr = Date;
            try {
                date2 = sdf.parse(Date);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }

        // CustomerID is set before GetLocation is called because that request posts CustomerID to
        // filter the location list.
        if (intent.getStringExtra("CustomerID")!=null) {
            CustomerID = intent.getStringExtra("CustomerID");
        } else {
            CustomerID = null;
        }
        GetLocation();

        if (intent.getStringExtra("ContactID")!=null) {
            ContactID = intent.getStringExtra("ContactID");
        } else {
            ContactID = null;
        }

        if (intent.getStringExtra("CustomerName")!=null) {

            CustomerName = intent.getStringExtra("CustomerName");

            if (CustomerName!=null) {
                customernametv.setText(CustomerName);
            }
        } else {
            customernametv.setText("");
        }

        // The extra's codes "YTBA" and "YTEA" become "1" and "2"; any other value is kept as it
        // is.
        if (intent.getStringExtra("Activitytype")!=null) {
            Activitytype = intent.getStringExtra("Activitytype");
            if (Activitytype.equals("YTBA")) {
                Activitytype = "1";
            } else if (Activitytype.equals("YTEA")) {
                Activitytype = "2";
            }
            Log.e("acacac", "onCreate: "+Activitytype );
        }

        if (intent.getStringExtra("ContactName")!=null) {
            ContactName = intent.getStringExtra("ContactName");
            cntctnm.append(ContactName);
            contactnametv.setText(ContactName);
        } else {
            contactnametv.setText("");
        }

        if (intent.getStringExtra("Notes")!=null) {
            Notes = intent.getStringExtra("Notes");
            Notess.setText(Notes);
        } else {
            Notess.setText("");
        }

        // Status keeps the status name text from the extra; without an extra it is "0", which
        // selects a row only if a status name is exactly "0".
        if (intent.getStringExtra("ActivityStatus")!=null) {
            Status = intent.getStringExtra("ActivityStatus");
            Log.e("GCMDemo", "statta: "+ Status );
        }else {
            Status ="0";
        }

        // A non-empty ActivityNo switches to update mode and hides the reference lead spinner. An
        // ActivityNo extra that is empty leaves Operation null.
        if (intent.getStringExtra("ActivityNo")!=null) {
            ActivityNo = intent.getStringExtra("ActivityNo");

            if (ActivityNo!=null&& !ActivityNo.equals("")) {
                actno.setText("Activity No: "+ActivityNo);
                spnreflead.setVisibility(View.GONE);
                Operation ="Update";
            }
        }else {
            Operation ="Create";
        }

        if (intent.getStringExtra("ActivityName")!=null) {
            ActivityName = intent.getStringExtra("ActivityName");
            actname.setText(ActivityName);
        }

        if (intent.getStringExtra("Purpose")!=null) {
            Purpose = intent.getStringExtra("Purpose");
        }

        if (intent.getStringExtra("Category")!=null) {
            Category = intent.getStringExtra("Category");
        }

        if (intent.getStringExtra("Location")!=null) {
            Location = intent.getStringExtra("Location");
        }

        if (intent.getStringExtra("ReferenceType")!=null) {
            ReferenceType = intent.getStringExtra("ReferenceType");
        }
        // Showing the reference lead text and its label only happens when the extra is present;
        // both stay hidden otherwise.
        if (intent.getStringExtra("ReferenceLead")!=null) {

            ReferenceLead = intent.getStringExtra("ReferenceLead");
            reflead.setVisibility(View.VISIBLE);
            leadnoo.setVisibility(View.VISIBLE);
            reflead.setText(ReferenceLead);
        }
        // 172800000 ms is 2 × 24 × 60 × 60 × 1000, so the start picker cannot go earlier than this
        // moment two days ago.
        DatePicker picker = (DatePicker) startdatepicker.getDatePicker();
        // start date may go back at most two days
        picker.setMinDate(System.currentTimeMillis() - 172800000L);



        Log.e("asasasdd", "onCreate: "+ActivityNo );


        // modeid is the id at the picked position, sent as ActivityCategory by Submit and as cate
        // by logout and SEND.
        spnmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                modeid = modeidadapter.getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Maps the picked id to a letter: id "2" gives "R", and "3" gives "C", the code that the
        // future-date check tests.
        spnstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                statusid = statusidadapter.getItem(i);
                if (statusid.equals("1")){
                    statusid = "P";
                }else if (statusid.equals("2")){
                    statusid = "R";
                }else if (statusid.equals("3")){
                    statusid = "C";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // locationid is posted as LocationID by Submit and as loc by SEND.
        spnLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                locationid = locationidAdapter.getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Position 0 is skipped; any other pick stores the lead id and asks the server for that
        // lead's customer and contact details.
        spnreflead.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i!=0) {
                    Refleadid = Refleadidadapter.getItem(i);
                    GetLeadDetails();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Position 0 is skipped, so Referenceid keeps its last value, or null, until a later row
        // is picked.
        spnReferencetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i !=0) {
                    Referenceid = referenceidadapter.getItem(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Stores the AnsID at the same position as the picked answer text.
        spinnerone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                stringone = spinnnerone_adapterid.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnertwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {

                stringtwo = spinnnertwo_adapterid.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerthree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                stringthree = spinnnerthree_adapterid.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // Sets RawData.SELECTEDOPTION to 1 before opening the customer search screen, which is
        // started with FromActivity "HomeActivity".
        SelectCustomer.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RawData.SELECTEDOPTION = 1;
                Intent intent = new Intent(LmsActivityEdit.this, SearchCustomersForActivity.class);
                intent.putExtra("FromActivity", "HomeActivity");
                startActivity(intent);
            }
        });


        // Checks run in a fixed order and only the first failing one shows a toast; only when all
        // pass does AsyncCallWS start the submit chain.
        submit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // startstr parses to midnight of the start day. A start of tomorrow gives a
                    // time after now, so status "C" is refused; a start of today gives a time
                    // before now and passes.
                    Date date = sdf.parse(startstr);
                    // Each spinner must have a row other than the placeholder text "Select" chosen
                    // before submit.
                    if (spnmode.getSelectedItem().equals("Select")) {
                        Toast.makeText(context, "Please Select Category", Toast.LENGTH_SHORT).show();
                    }else if (spnstatus.getSelectedItem().equals("Select")) {
                        Toast.makeText(context, "Please Select Status", Toast.LENGTH_SHORT).show();
                    } else if (System.currentTimeMillis() < date.getTime() && statusid.equals("C")) {
                        Log.d("GCMDemo", "onClick: date is of future");
                        Toast.makeText(LmsActivityEdit.this, "You Cannot Complete Future Date activity", Toast.LENGTH_SHORT).show();

                    } else if (spnLocation.getSelectedItem().equals("Select")) {
                        Toast.makeText(context, "Please Select Location", Toast.LENGTH_SHORT).show();
                    } else if (spnReferencetype.getSelectedItem().equals("Select")) {
                        Toast.makeText(context, "Please Select Lead Source", Toast.LENGTH_SHORT).show();
                    } else if (Notess.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(context, "Please write Notes", Toast.LENGTH_SHORT).show();
                    } else if (spinnerone.getSelectedItem().equals("Select")) {
                        Toast.makeText(LmsActivityEdit.this, "Please Complete all questionnaire", Toast.LENGTH_SHORT).show();
                    } else if (spinnertwo.getSelectedItem().equals("Select")) {
                        Toast.makeText(LmsActivityEdit.this, "Please Complete all questionnaire", Toast.LENGTH_SHORT).show();
                    } else if (spinnerthree.getSelectedItem().equals("Select")) {
                        Toast.makeText(LmsActivityEdit.this, "Please Complete all questionnaire", Toast.LENGTH_SHORT).show();
                    } else {

                        // The submit chain runs off the UI thread because logout makes a blocking
                        // SOAP call.
                        new AsyncCallWS().execute();

                    }

                } catch (ParseException e) {
                    // Date is invalid.
                }
            }
        });
    }


    /**
     * Binds every view and creates the shared calendar that setDate and onCreate both read, so it
     * must run first.
     */
    public void findviewbyId() {
        calendar = Calendar.getInstance();
        startdate = (TextView) findViewById(R.id.txt_startdate);
        SelectCustomer=(Button) findViewById(R.id.btnBusiness);
        Enddate = (TextView) findViewById(R.id.startdate);
        actno = findViewById(R.id.activitynoo);
        reflead = findViewById(R.id.reflead);
        leadnoo = findViewById(R.id.txtlead);
        customernametv = findViewById(R.id.customer_details);
        contactnametv = findViewById(R.id.contact_details);
        actname = findViewById(R.id.editactivityname);
        Notess = findViewById(R.id.notes);
        spnLocation = findViewById(R.id.location);
        spnReferencetype = findViewById(R.id.referencetype);
        spnreflead = findViewById(R.id.subpurpose);
        spnmode = findViewById(R.id.mode);
        spnstatus = findViewById(R.id.status);
        submit = (Button) findViewById(R.id.submitactivityn);
        // The start date view gets focus when the screen opens.
        startdate.requestFocus();
        // Sets no raw input type on the end date view; a click on it opens the picker through
        // onClick.
        Enddate.setRawInputType(InputType.TYPE_NULL);

        spinnerthree = (Spinner) findViewById(R.id.spinner_three);
        spinnertwo = (Spinner) findViewById(R.id.spinner_two);
        spinnerone = (Spinner) findViewById(R.id.spinner_one);
        tvactivitytype = findViewById(R.id.tvactivitytype);
        tvleadno = findViewById(R.id.tvleadnoo);

        oneq = (TextView) findViewById(R.id.textone);
        twoq = (TextView) findViewById(R.id.texttwo);
        threeq = (TextView) findViewById(R.id.textthree);
    }

    /**
     * Bound in findviewbyId along with the other views.
     */
    TextView tvleadno;

    /**
     * Registers this activity as click listener for both date fields and builds both picker
     * dialogs, opening on today.
     */
    private void setDate() {
        startdate.setOnClickListener(this);
        Enddate.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();

        // The start picker opens on today's year and month, with the day taken from the shared
        // calendar, which findviewbyId set to now.
        startdatepicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Calendar months and DatePicker months both count from 0, so monthOfYear goes
                // into set unchanged; sdf drops the time of day.
                newDate.set(year, monthOfYear, dayOfMonth);
                startdate.setText(sdf.format(newDate.getTime()));
                startstr = startdate.getText().toString();
                Log.e("GCMDemo", "onDateSet: " + startstr);
                try {
                    // date2 keeps the chosen start date parsed at midnight.
                    date2 = sdf.parse(startstr);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));


        // Builds the end picker, opening on today.
        enddatepicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The minimum, 999 ms before now, is set inside the callback, so it limits only
                // later openings of the end picker.
                enddatepicker.getDatePicker().setMinDate(System.currentTimeMillis() - 999);

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // Shows the chosen end date and copies it to endstr, the value sent as EndDate.
                Enddate.setText(sdf.format(newDate.getTime()));
                endstr = Enddate.getText().toString();
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Opens the matching picker; the views are compared by reference to the ones bound in
     * findviewbyId.
     */
    @Override
    public void onClick(View v) {
        if (v == startdate) {
            startdatepicker.show();
        } else if (v == Enddate) {
            enddatepicker.show();

        }
    }

    ///////////// [ Purpose Web-service ] ///////////
    public void Purpose() {

        // Lists are made new before the request, so each call starts from empty lists rather than
        // adding to old rows.
        purposelistid = new ArrayList<>();
        purposelistname = new ArrayList<>();

        // Shown before any request; later parsers dismiss this same instance when their replies
        // arrive.
        pdialog = ProgressDialog.show(this, "", "Please wait...", true);
        // Full URL is the base URL string resource plus the purpose path resource.
        String url = getString(R.string.server_base_url) + getString(R.string.url_getpurpose);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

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
                        // Any Volley error, not only a timeout, shows this text, closes the dialog
                        // and ends the screen.
                        Toast.makeText(LmsActivityEdit.this, "Server TimeOut", Toast.LENGTH_LONG).show();
                        pdialog.dismiss();
                        finish();
                    }
                }
        ) {

            // Sent as form fields of the POST body; DateToken is always an empty string here.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }

    /**
     * Reads ActivityPurposeData rows into the two purpose lists and rebuilds both adapters after
     * each row, so after the loop they hold every row.
     */
    public void parseLogincall1(String response) {
        // An empty reply only shows a toast; parsing still runs, and the resulting JSONException
        // is caught below.
        if (response.length() == 0 || response == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();
        }
        pdialog.dismiss();
        JSONArray json = null;
        try {
            JSONObject jsonobj = new JSONObject(response);
            json = jsonobj.getJSONArray("ActivityPurposeData");
            for (int i = 0; i < json.length(); i++) {

                JSONObject jsonfind = json.getJSONObject(i);
                purposelistid.add(jsonfind.getString("PurposeID"));
                purposelistname.add(jsonfind.getString("Purpose"));

                purposeidadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, purposelistid);
                purposenameadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, purposelistname);

            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    ///////////// [ Mode Web-service ] ///////////

    public void Mode() {

        Modelistid = new ArrayList<>();
        Modelistname = new ArrayList<>();

        String url = getString(R.string.server_base_url) + getString(R.string.url_getmode);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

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
                        Toast.makeText(LmsActivityEdit.this, "Server TimeOut", Toast.LENGTH_LONG).show();
                        pdialog.dismiss();
                        finish();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }

    /**
     * Fills the mode spinner from ActivityModeData, rebuilding and attaching the name adapter
     * after each row.
     */
    public void parseLogincall11(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();
        }
        pdialog.dismiss();
        JSONArray json = null;
        try {
            JSONObject jsonobj = new JSONObject(response);
            json = jsonobj.getJSONArray("ActivityModeData");
            for (int i = 0; i < json.length(); i++) {

                JSONObject jsonfind = json.getJSONObject(i);
                Modelistid.add(jsonfind.getString("ModeID"));
                Modelistname.add(jsonfind.getString("Mode"));

                modeidadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Modelistid);
                modenameadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Modelistname);

                spnmode.setAdapter(modenameadapter);
                // Category must be a numeric string; it is used as a position, so "2" selects the
                // third row. Setting it on each row means the last set is made against the full
                // list.
                if (Category!=null) {
                    int cate = Integer.parseInt(Category);
                    spnmode.setSelection(cate);
                }


            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ///////////// [ Status Web-service ] ///////////

    public void Status() {

        Statuslistid = new ArrayList<>();
        Statuslistname = new ArrayList<>();

        String url = getString(R.string.server_base_url) + getString(R.string.url_getactivitystatus);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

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
                        Toast.makeText(LmsActivityEdit.this, "Server TimeOut", Toast.LENGTH_LONG).show();
                        pdialog.dismiss();
                        finish();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }

    /**
     * Fills the status spinner from ActivityStatusData and preselects the row whose name equals
     * the Status extra.
     */
    public void parseLogincall112(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();
        }
        pdialog.dismiss();
        JSONArray json = null;
        try {
            JSONObject jsonobj = new JSONObject(response);
            json = jsonobj.getJSONArray("ActivityStatusData");
            for (int i = 0; i < json.length(); i++) {

                JSONObject jsonfind = json.getJSONObject(i);
                Statuslistid.add(jsonfind.getString("StatusID"));
                Statuslistname.add(jsonfind.getString("Status"));


                statusidadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Statuslistid);
                statuysnameadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Statuslistname);

                spnstatus.setAdapter(statuysnameadapter);
                if (Status != null) {
                    // Status is matched by name, not by id, because the lookup is done in the name
                    // adapter.
                    int pos = statuysnameadapter.getPosition(String.valueOf(Status));
                    Log.e("parsedistrict: ", String.valueOf(pos));
                    spnstatus.setSelection(pos);
                }

            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ///////////// [ Location Web-service ] ///////////

    public void GetLocation() {

        // Lists are made new before the request, so a repeated call does not add rows to the old
        // list.
        locationlistid = new ArrayList<>();
        locationlistname = new ArrayList<>();

        String url = getString(R.string.server_base_url) + getString(R.string.url_getlocation);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse", response);
                        parseLogincall14(response);
                        pdialog.setCancelable(true);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(LmsActivityEdit.this, "Server TimeOut", Toast.LENGTH_LONG).show();
                        pdialog.dismiss();
                        finish();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                // Besides the common fields, the location list is requested for this UserID and
                // the CustomerID read from the Intent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                params.put("UserID", UserID);
                params.put("CustomerID",CustomerID);
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }

    /**
     * Fills the location spinner from LocationData; Location must be numeric, as it is used
     * directly as the position to select.
     */
    public void parseLogincall14(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();
        }
        pdialog.dismiss();
        JSONArray json = null;
        try {
            JSONObject jsonobj = new JSONObject(response);
            json = jsonobj.getJSONArray("LocationData");
            for (int i = 0; i < json.length(); i++) {

                JSONObject jsonfind = json.getJSONObject(i);
                locationlistid.add(jsonfind.getString("LocationID"));
                locationlistname.add(jsonfind.getString("Location"));


                locationidAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, locationlistid);
                locationnameAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, locationlistname);

                spnLocation.setAdapter(locationnameAdapter);

                if (Location != null) {
                    int loc = Integer.parseInt(Location);
                    spnLocation.setSelection(loc);
                }


            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ///////////// [ Reference Type Web-service ] ///////////

    public void Reference() {

        // Three lists are made new here and filled in step by the parser, so they keep equal
        // lengths and shared positions.
        referencelistid = new ArrayList<>();
        referencelistname = new ArrayList<>();
        referencedescription= new ArrayList<>();

        String url = getString(R.string.server_base_url) + getString(R.string.url_GetActivityLeadSource);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse", response);
                        parsereference(response);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike most loaders, this error path leaves pdialog alone and only
                        // toasts and ends the screen.
                        Toast.makeText(LmsActivityEdit.this, "Server TimeOut", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }

    /**
     * Fills the lead source spinner from LeadSourceList, showing LeadSource texts while the id
     * list holds each row's Description.
     */
    public void  parsereference(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();

        }

        JSONArray json = null;
        try {
            JSONObject jsonobj = new JSONObject(response);
            json = jsonobj.getJSONArray("LeadSourceList");
            for (int i = 0; i < json.length(); i++) {

                JSONObject jsonfind = json.getJSONObject(i);
                referencelistid.add(jsonfind.getString("Description"));
                referencelistname.add(jsonfind.getString("LeadSource"));
                referencedescription.add(jsonfind.getString("Description"));


                referenceidadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, referencelistid);
                referencenameadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, referencelistname);
                referetypedescriptionadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, referencedescription);

                spnReferencetype.setAdapter(referencenameadapter);
                if (ReferenceType != null) {
                    // The ReferenceType extra is looked up among descriptions, and its position is
                    // used in the name spinner, which has the same order.
                    reftype = referetypedescriptionadapter.getPosition(ReferenceType);
                    spnReferencetype.setSelection(reftype);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


    ///////////// [ RefLeadId Web-Service ] ///////////

    public void RefLeadID() {

        // Requests the lead ids available to this UserID; the reply fills the reference lead
        // spinner.
        Refleadidlist = new ArrayList<>();

        String url = getString(R.string.server_base_url) + getString(R.string.url_GetReflead);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse", response);
                        parseLogincall15(response);
                        pdialog.setCancelable(true);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(LmsActivityEdit.this, "Server TimeOut", Toast.LENGTH_LONG).show();
                        pdialog.dismiss();
                        finish();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("UserID",UserID);
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }

    /**
     * Reads LeadID values from ListData into Refleadidlist and shows them as the spinner rows.
     */
    public void parseLogincall15(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();
        }
        pdialog.dismiss();
        JSONArray json = null;
        try {
            JSONObject jsonobj = new JSONObject(response);
            json = jsonobj.getJSONArray("ListData");
            for (int i = 0; i < json.length(); i++) {

                JSONObject jsonfind = json.getJSONObject(i);
                Refleadidlist.add(jsonfind.getString("LeadID"));


                Refleadidadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Refleadidlist);

                spnreflead.setAdapter(Refleadidadapter);
            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ///////////// [ RefLeadDetails Web-Service ] ///////////

    public void GetLeadDetails() {

        // Replaces the field with a new empty list; the spinner's adapter keeps the list it was
        // built with.
        Refleadidlist = new ArrayList<>();

        String url = getString(R.string.server_base_url) + getString(R.string.url_GetLeadDetails);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse", response);
                        parseleaddetails(response);
                        pdialog.setCancelable(true);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(LmsActivityEdit.this, "Server TimeOut", Toast.LENGTH_LONG).show();
                        pdialog.dismiss();
                        finish();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                // Sends only the key and the lead id picked in the reference lead spinner.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("LeadID",Refleadid);
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }

    /**
     * Reads lead rows from LeadDetails and writes the customer and contact summaries; with several
     * rows the last one stays on screen.
     */
    public void parseleaddetails(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(context, "no parseeee", Toast.LENGTH_SHORT).show();
        }
        pdialog.dismiss();
        JSONArray json = null;
        try {
            JSONObject jsonobj = new JSONObject(response);
            json = jsonobj.getJSONArray("LeadDetails");
            for (int i = 0; i < json.length(); i++) {

                JSONObject jsonfind = json.getJSONObject(i);
                rescontactid=jsonfind.getString("ContactID");
                rescustomerid=jsonfind.getString("CustomerID");
                rescontactemail=jsonfind.getString("ContactEmail");
                rescontactmobile=jsonfind.getString("ContactMobileNo");
                rescontactname=jsonfind.getString("ContactName");
                rescustomername=jsonfind.getString("CompanyName");
                rescustomeremail=jsonfind.getString("Email");
                rescustomermobile=jsonfind.getString("MobileNo");

                // The customer text changes only when name, email and mobile are all non-empty;
                // otherwise the text from the Intent stays.
                if (rescustomername.length()>0 && rescustomermobile.length()>0 && rescustomeremail.length()>0) {
                    customernametv.setText(rescustomername +"\n\n" +rescustomeremail +"\n"+rescustomermobile);
                }



                // Empty contact fields become "N/A", so a contact with no mobile shows as name,
                // blank line, email, then "N/A".
                if (rescontactmobile.equals("")){
                    rescontactmobile ="N/A";
                }
                if (rescontactname.equals("")){
                    rescontactname="N/A";
                }
                if (rescontactemail.equals("")){
                    rescontactemail ="N/A";
                }

                contactnametv.setText(rescontactname+"\n\n"+rescontactemail+"\n"+ rescontactmobile);
            }
            pdialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ///////////// [ FINAL Submit Web-service ] ///////////

    public void Submit() {

        // Reads the name and notes on the calling thread, before the request is queued.
        activityname = actname.getText().toString();
        activitynotes = Notess.getText().toString();

        String url = getString(R.string.server_base_url)+getString(R.string.url_postactivity);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    public void onResponse(String response) {
                        Log.e("onResponse", response);
                        parseLogincall113(response);
                        pdialog.setCancelable(true);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(LmsActivityEdit.this, "Server TimeOut", Toast.LENGTH_LONG).show();
                        pdialog.dismiss();
                        finish();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("CustomerID",CustomerID);
                params.put("ContactID", ContactID);
                params.put("UserID", UserID);
                params.put("ActivityNote", activitynotes);
                params.put("ActivityReferenceLead", Refleadid);
                params.put("ActivityReferencePurpose", "");
                params.put("ActivityReferenceLead", ReferenceLead);
                params.put("ActivityReferenceOpportunity", "");
                params.put("LocationID", locationid);
                params.put("ReferenceType", Referenceid);
                params.put("StartDate", startstr);
                params.put("EndDate", endstr);
                // With a non-empty ActivityNo the record is sent with that id; otherwise
                // ActivityID is an empty string.
                if (ActivityNo != null&&!ActivityNo.equals("")&&ActivityNo.length()>0){
                    params.put("Operation", Operation);
                }else {
                    params.put("Operation", Operation);
                }

                if (ActivityNo != null&&!ActivityNo.equals("")&&ActivityNo.length()>0){
                    params.put("ActivityID", ActivityNo);
                }else {
                    params.put("ActivityID", "");
                }
                params.put("ActivityName", actname.getText().toString().trim());
                params.put("ActivityPurpose", purposeid);
                params.put("ActivityCategory", modeid);
                params.put("ActivityStatus", statusid);
                // Latitude and longitude come from the single fix taken in onCreate.
                params.put("Latitude", Double.toString(location.getLatitude()));
                params.put("Longitude", Double.toString(location.getLongitude()));



                Log.e("paramssending", "getParams:" + params);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }
    /**
     * Reads Status and ActivityID as integers. A Status equal to RawData.SUCCESS starts the
     * GetActivitySAP screen; any other value is shown as a toast with its number.
     */
    public void parseLogincall113(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.getInt("Status");
            int activityid = jsonObject.getInt("ActivityID");

            if (jsonObject.getInt("Status") == RawData.SUCCESS) {

                startActivity(new Intent(this,GetActivitySAP.class));
            } else {
                Toast.makeText(context, String.valueOf(status), Toast.LENGTH_SHORT).show();
            }
            // The returned ActivityID is stored whatever the status; a missing key throws before
            // this line, so nothing is stored.
            cemcPreference.storeIt("ActivityID", Integer.toString(activityid));
            pdialog.dismiss();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    ///////////// [ FINAL SAP Submit Web-service ] ///////////

    public void logout(){

        // Runs on the AsyncCallWS background thread: builds a SOAP request from the form fields,
        // calls the service and keeps the raw XML reply.
        activitynotes = Notess.getText().toString();


        // The endpoint, user name and password come from string resources.
        String URL = getString(R.string.server_base_Sapurl);
        String USERNAME = getString(R.string.Username);
        String PASSWORD = getString(R.string.Password);

        String NAMESPACE = "http://fsm.example/services";
        String METHOD_NAME = "bacreatelmsreq";
        String SOAP_ACTION = "http://sap.com/xi/WebService/soap1.1/bacreatelmsreq";

        try {

            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
            // Property names and fixed values are sent exactly as written; the form supplies id,
            // customer, contact, category, date, lead source, status and notes.
            Request.addProperty("actid",ActivityNo);
            Request.addProperty("custid",CustomerID);
            Request.addProperty("conid",ContactID);
            Request.addProperty("loc","");
            Request.addProperty("cate",modeid);
            Request.addProperty("date",startstr);
            Request.addProperty("purid",Referenceid);
            Request.addProperty("reftyp","");
            Request.addProperty("refid","");
            Request.addProperty("stat",statusid);
            Request.addProperty("note",activitynotes);
            Request.addProperty("ftime","101010");
            Request.addProperty("ttime","141516");
            Request.addProperty("sorg","O 50000002");
            Request.addProperty("sofc","SOFF1001");
            Request.addProperty("dchnl","10");
            Request.addProperty("erpid",ERPid);
            Request.addProperty("ptype","YTBA");
            Request.addProperty("div",division);
            Request.addProperty("desc_flag","1");



            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            // HTTP Basic authentication: the header value is "Basic " followed by the Base64 of
            // user name, colon and password.
            headerList.add(new HeaderProperty("Authorization", "Basic " + Base64.encode((USERNAME+":"+PASSWORD).getBytes())));


            // SOAP 1.1 envelope, not in .NET mode, with implicit types and SOAP encoding style.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = false;
            envelope.implicitTypes = true;
            envelope.encodingStyle="http://schemas.xmlsoap.org/soap/encoding/";

            envelope.bodyOut = Request;
            envelope.bodyIn = true;

            // The transport timeout is 10000 ms, ten seconds.
            HttpTransportSE transport = new HttpTransportSE(URL,10000);
            // Debug must be on, since ksoap2 fills responseDump only in debug mode and the next
            // line reads it.
            transport.debug = true;
            transport.call(SOAP_ACTION, envelope, headerList);
            soapResponse = transport.responseDump.toString();
            // A non-empty reply is also saved under key "sstt" in the private preference file;
            // commit writes it at once, which is acceptable off the UI thread.
            if (!soapResponse.isEmpty()) {
                SharedPreferences pref = getSharedPreferences("sharedPrefName", 0); // 0 - for private mode
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("sstt", soapResponse).commit();
            }

              Log.d("Response", soapResponse);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

    }

    ///////////// [ FINAL Activity Check Web-service ] ///////////
    public void Activitycheck() {

        // Posts the raw SOAP XML from logout to the check endpoint; the reply comes back as JSON
        // built from that XML.
        String url = getString(R.string.server_base_url)+getString(R.string.url_Activitycheck);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    public void onResponse(String response) {
                        Log.e("onResponse", response);
                        parseautolist(response);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures here only show a toast; the screen stays open and nothing is
                        // retried.
                        if (error.toString() != null) {
                            Toast.makeText(context, "Server Not Responding", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                // soapResponse is read when Volley builds the body, after logout has already run
                // on the same background thread.
                params.put("strXML", soapResponse);
                Log.e("GCMDemo", "getParams: "+params );
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);

    }


    /**
     * Walks SOAP:Envelope, SOAP:Body and ns1:bacreatelmsresp in the JSON reply. Only a sync of "1"
     * goes on to SEND; any other value stops the chain without a message.
     */
    public void parseautolist(String response) {

        try {
            JSONObject obj = new JSONObject(response);
            JSONObject jsonObject1 = obj.getJSONObject("SOAP:Envelope");
            JSONObject jsonObject2 = jsonObject1.getJSONObject("SOAP:Body");
            JSONObject jsonObject3 = jsonObject2.getJSONObject("ns1:bacreatelmsresp");

            String status = jsonObject3.getString("sync");
            String actn = jsonObject3.getString("lactid");
            Log.e("Status", "parseautolist: "+status);
            Log.e("actn", "parseautolist: "+actn);
            if (status.equals("1")){
                SEND();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    ////////// [ ANSWER THREE SPINNER ] /////////////

    public void ANDTHREE() {
        // Lists are made new before the request, so a repeated call does not keep old answers.
        spinnerthree_list = new ArrayList<>();
        spinnerthree_listid = new ArrayList<>();

        String URL = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest dr = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall13(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LmsActivityEdit.this, "Server Time Out", Toast.LENGTH_LONG).show();
                finish();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                // QueID picks which question's answers come back; this loader asks for question 3.
                params.put("QueID", "3");

                return params;
            }
        };


        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(dr);
    }

    /**
     * Fills the third answer spinner from AnsListData, keeping answer texts and AnsIDs in parallel
     * lists.
     */
    public void parseLogincall13(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(this, "no parseeee", Toast.LENGTH_SHORT).show();
        }

        JSONArray json = null;
        try {
            JSONObject jsonobj = new JSONObject(response);
            json = jsonobj.getJSONArray("AnsListData");

            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonfind = json.getJSONObject(i);

                spinnerthree_listid.add(jsonfind.getString("AnsID"));
                spinnerthree_list.add(jsonfind.getString("Answer"));

                spinnnerthree_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerthree_list);
                spinnnerthree_adapterid = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerthree_listid);

                spinnerthree.setAdapter(spinnnerthree_adapter);

            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    ////////// [ ANSWER TWO SPINNER ] /////////////

    public void ANDTWO() {
        // Lists are made new before the request, so a repeated call starts empty.
        spinnertwo_list = new ArrayList<>();
        spinnertwo_listid = new ArrayList<>();

        String URL = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest dr = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall143(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LmsActivityEdit.this, "Server Time Out", Toast.LENGTH_LONG).show();
                finish();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                // Asks for the answers to question 2.
                params.put("QueID", "2");

                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(dr);
    }

    /**
     * Fills the second answer spinner; texts and AnsIDs are added in the same step so positions
     * match.
     */
    public void parseLogincall143(String response) {
        JSONArray json = null;
        try {
            JSONObject jsonobj = new JSONObject(response);
            json = jsonobj.getJSONArray("AnsListData");

            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonfind = json.getJSONObject(i);

                spinnertwo_listid.add(jsonfind.getString("AnsID"));
                spinnertwo_list.add(jsonfind.getString("Answer"));


                spinnnertwo_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnertwo_list);
                spinnnertwo_adapterid = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnertwo_listid);

                spinnertwo.setAdapter(spinnnertwo_adapter);

            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

    }


    ////////// [ ANSWER ONE SPINNER ] /////////////

    public void ANDONE() {
        // Lists are made new before the request, so a repeated call starts empty.
        spinnerone_list = new ArrayList<>();
        spinnerone_listid = new ArrayList<>();

        String URL = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest dr = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("xxxx", response);
                parseLogincall1432(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure here only shows a toast; unlike the other two answer loaders, the
                // screen stays open.
                Toast.makeText(LmsActivityEdit.this, "Server Time Out", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                // Asks for the answers to question 1.
                params.put("QueID", "1");

                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(dr);
    }

    /**
     * Fills the first answer spinner; the texts and AnsIDs lists grow in step so positions match.
     */
    public void parseLogincall1432(String response) {
        JSONArray json = null;
        try {
            JSONObject jsonobj = new JSONObject(response);
            json = jsonobj.getJSONArray("AnsListData");

            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonfind = json.getJSONObject(i);
                spinnerone_list.add(jsonfind.getString("Answer"));
                spinnerone_listid.add(jsonfind.getString("AnsID"));


                spinnnerone_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerone_list);
                spinnnerone_adapterid = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerone_listid);

                spinnerone.setAdapter(spinnnerone_adapter);

            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

    }



    ////////// [ FINAL SEND ] /////////////
    public void SEND() {
        // Posts the questionnaire answers with the activity fields; runs only after the check
        // reply reports sync "1".
        String URL = getString(R.string.server_base_url) + getString(R.string.url_CreateQuestionary);

        activitynotes = Notess.getText().toString();

        StringRequest dr = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall1422(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LmsActivityEdit.this, "Server Time Out", Toast.LENGTH_LONG).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Question numbers 1, 2 and 3 are fixed and paired with the AnsIDs picked in the
                // three answer spinners.
                params.put("Key", "YOUR_API_KEY");
                params.put("QueOne", "1");
                params.put("AnsOne", stringone);
                params.put("QueTwo", "2");
                params.put("AnsTwo", stringtwo);
                params.put("QueThree", "3");
                params.put("AnsThree", stringthree);
                params.put("UserID", UserID);
                params.put("LeadID", leadid);
                params.put("ActivityStatus", statusid);
                params.put("ActivityNumber", ActivityNo);
                params.put("loc", locationid);
                params.put("cate", modeid);
                params.put("date", startstr);
                params.put("purid", Referenceid);
                params.put("note",activitynotes);
                // The type is always sent as "YTBA" here, whatever Activitytype came from the
                // Intent.
                params.put("ptype","YTBA");

                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(dr);
    }

    /**
     * Status "1" shows a message with the activity number that can only be closed by OK, which
     * ends the screen with a slide animation; any other value shows "Failed".
     */
    public void parseLogincall1422(String response) {
        pdialog.dismiss();
        JSONObject obj = null;
        try {
            obj = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String status = null;
        try {
            status = obj.getString("Status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (status.equals("1")) {
            pdialog.dismiss();
            new AlertDialog.Builder(context)
                    .setMessage("Activity " +ActivityNo+" Edited Succuesfully")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        }
                    })
                    .show();
        } else {
            pdialog.dismiss();
            Toast.makeText(LmsActivityEdit.this,"Failed", Toast.LENGTH_SHORT).show();
        }
    }




////////// [ QUESTIONS WEB_SERVICE  ] /////////////

    private class QuationsTASK extends AsyncTask<String, Void, Integer> {
        String response;

        /**
         * Fetches the question list through ConnectServer on a background thread and stores the
         * first three questions' texts.
         */
        @Override
        protected Integer doInBackground(String... urls) {
            try {
                ConnectServer server = new ConnectServer(LmsActivityEdit.this);
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                url = getString(R.string.server_base_url) + getString(R.string.url_GetQuestionList);

                // set params
                params.add(new BasicNameValuePair("DateToken", ""));

                // Blocking HTTP call; the entity content is turned into the response string.
                response = server.httpResponseToString(server.getResponse(url, params).getEntity().getContent());

                //Log your server response
                Log.e("QuationsTASK_RESPONSE: ", response);
                Log.e("QuationsTASK_GETPARAMS", String.valueOf(params));

                //convert response to json
                JSONObject jobj = new JSONObject(response);

                JSONArray json = jobj.getJSONArray("QueListData");

                // Each loop runs exactly once, reading rows 0, 1 and 2. With fewer rows,
                // getJSONObject throws and the catch leaves the later texts unset.
                for (int i = 0; i < 1; i++) {
                    JSONObject json_data = json.getJSONObject(i);
                    oneqstn_str = json_data.getString("Question");
                    Log.e("one: ", oneqstn_str);
                }
                for (int i = 1; i < 2; i++) {
                    JSONObject json_data = json.getJSONObject(i);
                    twoqstn_str = json_data.getString("Question");
                    Log.e("two: ", twoqstn_str);
                }

                for (int i = 2; i < 3; i++) {
                    JSONObject json_data = json.getJSONObject(i);
                    threeqstn_str = json_data.getString("Question");
                    Log.e("three: ", threeqstn_str);
                }



            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is always 0; onPostExecute ignores it.
            return 0;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread, so the three question labels are set here rather than in
         * doInBackground.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            oneq.setText(oneqstn_str);
            twoq.setText(twoqstn_str);
            threeq.setText(threeqstn_str);

        }
    }

    /**
     * Runs the submit chain: shows a blocking dialog, makes the SOAP call, then queues the check
     * request.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            pdialog = ProgressDialog.show(LmsActivityEdit.this, "", "Submitting Please Wait...", true);
            // Not cancelable, so the user cannot dismiss it while the SOAP call is running.
            pdialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Order matters: logout sets soapResponse, which Activitycheck posts.
            logout();
            Activitycheck();
            return null ;
        }

        /**
         * Runs once Activitycheck has queued its request; the chain's later replies arrive through
         * Volley callbacks.
         */
        @Override
        protected void onPostExecute(final Void result) {
            // parseLogincall1422 may also dismiss this same dialog, so dismissal only happens
            // while it is still showing.
            if (pdialog.isShowing()) {
                pdialog.dismiss();
            }
        }
    }



}
