/*
 * Shows one opportunity from the shared model in RawData, lets the user edit its sales stage,
 * status, reason, advance receipt, description, notes and end date, and posts the edit to the
 * server. onCreate copies ids from the model, and onCreateView binds the views, starts the
 * OpportunityDetails task and the Volley requests that fill the stage and status spinners. The
 * spinner listeners chain further requests: a stage choice reloads the statuses and a status
 * choice reloads the reasons, and each one locks the other spinner. The listeners store the chosen
 * ids in shared fields (Salesstages, OppStatus, Reason, Advancereceipt, date2). The Update button
 * checks those fields and UpdateOpportunity sends them, so the spinners must have loaded before
 * Update can work.
 */
package com.elsano.lms_tipl;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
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
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.Opportunitymodellist;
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

/**
 * Implements View.OnClickListener so that taps on the two date text views reach onClick, which
 * opens the matching date picker.
 */
public class OpportunityFragment extends Fragment implements View.OnClickListener {
    /**
     * Dates as yyyy-MM-dd text; both start as today in onCreateView and are overwritten by the
     * picker callbacks in setDate.
     */
    String startstr, endstr;
    /**
     * Built once in setDate and reused on every tap, so a minimum date set on one showing still
     * holds the next time it opens.
     */
    private DatePickerDialog startdatepicker, enddatepicker;
    /**
     * dateFormatter is assigned the yyyy-MM-dd pattern in onCreateView; it formats picker results
     * and parses both today's date and the model's expected end date.
     */
    private SimpleDateFormat dateFormatter, dateformatter2;

    /**
     * Creates the fragment; it takes its data from the opportunity model held by RawData, read
     * when the instance is constructed.
     */
    public static OpportunityFragment newInstance(String param1, String param2) {
        OpportunityFragment fragment = new OpportunityFragment();
        Bundle args = new Bundle();

        return fragment;
    }

    TextView tvChanceofSuccess, txtstartdate;
    String txtChanceofSuccess;
    /**
     * Reason, OppStatus and Advancereceipt hold ids chosen in spinners and are sent by
     * UpdateOpportunity; Description and Notes are read from the edit texts just before each
     * request; SalesStage, Date and Advancereceiptstr are copied from the model in onCreate.
     */
    String Reason, ChanceOfSuccess, OppStatus, SalesStage, Notes, Description, Salesstagenamee, Date, Advancereceipt;
    Spinner spnReason, spnOppStatus, spnSalesStage, spnAdvancerec;
    /**
     * Salesstages is the stage code picked in the stage spinner; OpportunityID, OpportunityType
     * and Oppgroup come from the model and are sent unchanged with the update.
     */
    String Salesstages, OpportunityID, OpportunityType, Oppgroup;
    /**
     * Adapters come in id and name pairs: the name adapter feeds the spinner, and the id adapter
     * is read at the same position to turn a selection into the server id.
     */
    ArrayAdapter<String> AdapterReasonid, AdapterReasonname, Salesstageidadapter, Salesstageadpatername, AdapterOppstatusid, AdapterOppstatusname, AdapterChanceofsuccessid, AdapterChanceofsuccname;
    /**
     * Each id list and its name list are filled in the same loop from one JSON array, so index i
     * in both refers to the same server entry.
     */
    List<String> Reasonidlist, Reasonnamelist, Salesstageid, Salesstagename, OppStatusidlist, OppStatusnamelist, ChanceofSucclistid, Chanceofsucclistname;
    LMSPreferenceData lmsPreferenceData;
    EditText EdtDescription, EdtNote;
    Button UpdateOpp;
    /**
     * status holds the Status code from the last server reply read by either task; oppstat is the
     * position of the model's stored status in the status id list and is read by parseLogincall4.
     */
    int status, oppstat;
    /**
     * One progress dialog field shared by both tasks; each task shows it before the request and
     * dismisses it in onPostExecute.
     */
    private ProgressDialog pdialog = null;
    /**
     * Captured when the fragment object is created; several methods also call
     * RawData.getoppModel() directly.
     */
    Opportunitymodellist opportunityModel = RawData.getoppModel();
    TableRow TRreason;
    TextView EndDatetxt;
    long date;
    /**
     * Currrentdate is today as yyyy-MM-dd; Advancereceiptstr is the model's stored advance text,
     * used to preselect the advance spinner.
     */
    String Currrentdate,Advancereceiptstr;
    Calendar calendar;
    TableRow tableRowadvancer;
    String endddate;
    /**
     * End date as parsed from a picker or from the model's expected end date; when neither
     * supplies one it stays null and the past-date check on Update is skipped.
     */
    Date date2;
    /**
     * Today at midnight, got by formatting and reparsing the current time, so only the day counts
     * when it is compared with date2.
     */
    java.util.Date date1;

    /**
     * status starts at 0; the tasks replace it only when a server reply parses far enough to read
     * Status.
     */
    public OpportunityFragment() {
        // Required empty public constructor
        status = 0;
    }

    /**
     * Copies the ids and current values of the selected opportunity from the shared model; if any
     * getter throws, a short toast appears and the remaining fields stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lmsPreferenceData = new LMSPreferenceData(getActivity());
        try {
            OpportunityID = String.valueOf(opportunityModel.getOpportunityID());
            OpportunityType = String.valueOf(opportunityModel.getOpportunityType());
            SalesStage = opportunityModel.getSalesStage();
            Oppgroup = opportunityModel.getGroup();
            Date = opportunityModel.getExpEndDate();
            Advancereceiptstr = opportunityModel.getAdvanceReceipt();

        } catch (Exception ex) {
            Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inflates the details layout, fills the read-only text, prepares the date fields, starts the
     * details task and the stage and status requests, and attaches every listener; the network
     * replies arrive later and fill the spinners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.opportunity_pager_details, container, false);
        calendar = Calendar.getInstance();

        dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        TextView leadIdTxt = (TextView) v.findViewById(R.id.details_txt_lead_id);
        TextView contactNameTxt = (TextView) v.findViewById(R.id.details_txt_contact_person);
        TextView productTxt = (TextView) v.findViewById(R.id.details_txt_product);
        TextView contactEmailTxt = (TextView) v.findViewById(R.id.details_txt_contact_email);
        TextView mobileNoTxt = (TextView) v.findViewById(R.id.details_txt_mobile_no);
        TextView contactAddressTxt = (TextView) v.findViewById(R.id.details_txt_contact_address);
        TextView emailTxt = (TextView) v.findViewById(R.id.details_txt_email);
        TextView contactMobileNoTxt = (TextView) v.findViewById(R.id.details_txt_contact_mobile_no);
        TextView addressTxt = (TextView) v.findViewById(R.id.details_txt_address);
        TextView contactDistrictTxt = (TextView) v.findViewById(R.id.details_txt_contact_district);
        TextView companyTxt = (TextView) v.findViewById(R.id.details_txt_company);
        TextView contactDepartmentTxt = (TextView) v.findViewById(R.id.details_txt_contact_department);
        EdtDescription = (EditText) v.findViewById(R.id.edtdescription);
        txtstartdate = (TextView) v.findViewById(R.id.startdate);
        EndDatetxt = (TextView) v.findViewById(R.id.endDateEditText);
        // make it read only
        EndDatetxt.setInputType(InputType.TYPE_NULL);
        EndDatetxt.requestFocus();

        dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting now and parsing it back drops the time of day, e.g. 14:30 becomes 00:00 of
        // the same day, so picking today never counts as a past date.
        date = System.currentTimeMillis();

        Currrentdate = dateFormatter.format(date);
        try {
            date1 = dateFormatter.parse(Currrentdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.e("GCMDemo", "Curre: "+Currrentdate);

        // Must run after txtstartdate and EndDatetxt are found, because it attaches click
        // listeners to both.
        setDate();
        // Adding zero days leaves the calendar at now, so startstr is today's date, the same as
        // endstr below.
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        Date newDate = calendar.getTime();
        startstr = dateFormatter.format(newDate);

        Date beginTime = new Date();
        endstr = dateFormatter.format(beginTime);

        // Shows today in both date fields as the default.
        if(startstr!="" && endstr!="")
        {
            txtstartdate.setText(startstr);
            EndDatetxt.setText(endstr);
        }

        // A stored expected end date that is neither empty nor 0000-00-00 replaces the start
        // field's text and is parsed into date2, so a stored date before today blocks Update until
        // another date is picked.
        if(!opportunityModel.getExpEndDate().equals("") && !opportunityModel.getExpEndDate().equalsIgnoreCase("0000-00-00"))
        {
            txtstartdate.setText(opportunityModel.getExpEndDate());
            try {
                date2 = dateFormatter.parse(opportunityModel.getExpEndDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Locks the hosting activity to portrait while this fragment is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        EdtNote = (EditText) v.findViewById(R.id.edtnotes);
        spnReason = (Spinner) v.findViewById(R.id.spinner_Reason);
        tvChanceofSuccess = (TextView) v.findViewById(R.id.txtview_ChanceOfSuccess);
        spnAdvancerec = (Spinner) v.findViewById(R.id.spinner_Advance);
        tableRowadvancer = (TableRow) v.findViewById(R.id.tableRowadv);
        spnOppStatus = (Spinner) v.findViewById(R.id.spinner_OppStatus);
        spnSalesStage = (Spinner) v.findViewById(R.id.spinner_SalesStage);
        TRreason = (TableRow) v.findViewById(R.id.tableRow4);
        Button BtnUpdated = (Button) v.findViewById(R.id.BtnUpdate);

        // Prefills notes and description from the model only when they are not empty, leaving the
        // layout's text otherwise.
        if (!RawData.getoppModel().getNotes().equalsIgnoreCase("")) {
            EdtNote.setText(RawData.getoppModel().getNotes());
        }

        if (!RawData.getoppModel().getDescription().equalsIgnoreCase("")) {
            EdtDescription.setText(RawData.getoppModel().getDescription());
        }

        // Runs after the edit texts are prefilled, because its onPreExecute copies their text into
        // Description and Notes.
        new OpportunityDetails().execute();
        // The reply selects the stored stage in the spinner, which fires the stage listener below.
        GetSalesStage();

        spnSalesStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner shows the name adapter, so the same position in the id adapter gives
                // the stage code.
                Salesstages = Salesstageidadapter.getItem(position);
                Salesstagenamee = Salesstageadpatername.getItem(position);

                // Picking a stage other than the model's stored one disables the status spinner;
                // the status listener does the same for the stage spinner, which steers the user
                // to change only one of the two at a time.
                if (!RawData.getoppModel().getSalesStage().equals(Salesstages)) {
                    spnOppStatus.setEnabled(false);

                } else {
                    spnOppStatus.setEnabled(true);
                }
                // For any stage but Z04, GetOppstatusonclick sends the chosen stage as oppStage
                // and rebuilds the status spinner from the reply.
                if(!Salesstages.equals("Z04")) {

                    GetOppstatusonclick();
                }



                // The advance receipt row is shown only for stages Z04 and Z09.
                if (Salesstages.equals("Z04") || Salesstages.equals("Z09")) {
                    tableRowadvancer.setVisibility(View.VISIBLE);
                } else {
                    tableRowadvancer.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Fixed choices for the advance spinner; position 0 is the Select prompt.
        final String[] Advadapter = {"Select", "YES", "NO"};

        ArrayAdapter Advadapter1 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, Advadapter);
        Advadapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spnAdvancerec.setAdapter(Advadapter1);
        // Finds the label equal to the model's stored text; ArrayAdapter.getPosition gives -1 when
        // no label matches.
        int spinnerPosition2 = Advadapter1.getPosition(Advancereceiptstr);

        //set the default according to value
        spnAdvancerec.setSelection(spinnerPosition2);

        spnAdvancerec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // YES and NO are sent as Y and N; the Select prompt keeps its label text.
                Advancereceipt = (String) Advadapter1.getItem(position);
                if (Advancereceipt.equals("YES")) {
                    Advancereceipt = "Y";
                } else if (Advancereceipt.equals("NO")) {
                    Advancereceipt = "N";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // First status load, sending the model's stored status and stage; the reply preselects the
        // stored status.
        GetOppStatus();


        spnOppStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The status spinner shows names, so the id adapter at the same position gives the
                // status id.
                OppStatus = AdapterOppstatusid.getItem(position);

                if (!RawData.getoppModel().getOppStatus().equals(OppStatus)) {
                    spnSalesStage.setEnabled(false);
                } else {
                    spnSalesStage.setEnabled(true);
                }

                // Any status but 0 loads the reason list for that status id.
                if(!OppStatus.equalsIgnoreCase("0"))
                {

                    GetReason();
                }

                // Statuses 0, 1 and 2 hide the reason row and any other shows it; status 3 also
                // moves the stage spinner to the entry named Close, which fires the stage listener
                // and its status reload.
                if (OppStatus.equalsIgnoreCase("0") || OppStatus.equalsIgnoreCase("1") || OppStatus.equalsIgnoreCase("2")) {
                    TRreason.setVisibility(View.GONE);
                } else {

                    if (OppStatus.equals("3")) {
                        int spinnerPosition = Salesstageadpatername.getPosition("Close");
                        spnSalesStage.setSelection(spinnerPosition);
                        TRreason.setVisibility(View.VISIBLE);

                    } else {
                        TRreason.setVisibility(View.VISIBLE);
                    }
                }

                // Statuses 3, 4 and 5 set the end date text to today, which the Update checks also
                // demand for them.
                if(OppStatus.equals("3") || OppStatus.equals("4") ||OppStatus.equals("5"))
                {
                    txtstartdate.setText(Currrentdate);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Keeps the reason id at the chosen position; the name adapter drives the spinner.
                Reason = AdapterReasonid.getItem(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The checks run in order and only the first one that fails shows its toast; the update is
        // sent only when all pass. For example, status 3 with stage Z05 passes the status rule,
        // then still needs a reason id other than 0 and a date field equal to today.
        BtnUpdated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The status rule in this chain rejects status 0 with any stage, statuses 1, 2, 4
                // and 5 with stage Z05, and status 3 with any stage but Z05; Java binds each &&
                // before the ||.
                if (EdtDescription.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Please Enter Description", Toast.LENGTH_SHORT).show();
                } else if (Salesstages.equals("0")) {
                    // Reached when the selected stage code is 0.
                    Toast.makeText(getActivity(), "Please Select SalesStages", Toast.LENGTH_SHORT).show();
                } else if (!txtstartdate.getText().toString().trim().equals(Currrentdate) && (OppStatus.equals("3") || OppStatus.equals("4") ||OppStatus.equals("5"))) {
                    // Reached for statuses 3, 4 and 5 when the date field no longer shows today.
                    Toast.makeText(getActivity(), "Please select today's date", Toast.LENGTH_SHORT).show();
                } else if(date2 != null && date2.before(date1)) {
                    // Reached when date2 falls before date1, that is, the chosen day is earlier
                    // than today.
                    Toast.makeText(getActivity(), "Cannot Select Past date", Toast.LENGTH_SHORT).show();
                } else if (OppStatus.equalsIgnoreCase("0") || OppStatus.equals("1") && Salesstages.equals("Z05") ||
                        OppStatus.equals("3") && !Salesstages.equals("Z05") ||
                        OppStatus.equals("2") && Salesstages.equals("Z05") ||
                        OppStatus.equals("4") && Salesstages.equals("Z05") ||
                        OppStatus.equals("5") && Salesstages.equals("Z05")){
                    // status not allowed for the chosen sales stage
                    Toast.makeText(getActivity(), "Please Select Valid Status", Toast.LENGTH_SHORT).show();
                } else if ((OppStatus.equals("3") || OppStatus.equals("4") ||OppStatus.equals("5")) && Reason.equals("0")) {
                    // Reached for statuses 3, 4 and 5 while the reason spinner still holds id 0.
                    Toast.makeText(getActivity(), "Please Select Reason", Toast.LENGTH_SHORT).show();
                }
                else if (OppStatus.equalsIgnoreCase("1") && Salesstages.equals("Z02") || OppStatus.equalsIgnoreCase("1") && Salesstages.equals("Z07")) {

                    // Reached when status 1 is paired with stage Z02 or Z07.
                    Toast.makeText(getActivity(), "You cannot change stage if status is open", Toast.LENGTH_SHORT).show();
                }

                 else if (EdtNote.getText().toString().equalsIgnoreCase("")) {
                    // Notes are checked last, after every spinner and date rule.
                    Toast.makeText(getActivity(), "Please Enter Notes", Toast.LENGTH_SHORT).show();
                }


                else {
                    // All checks passed; the task reads the same shared fields that these checks
                    // used.
                    new UpdateOpportunity().execute();
                }
            }
        });

        // SAP numbers are shown as they come; every other empty field shows NA.
        leadIdTxt.setText(String.valueOf(opportunityModel.getOpportunitySAPNo()));
        productTxt.setText(String.valueOf(opportunityModel.getSAPMatNo()));
        contactNameTxt.setText(opportunityModel.getContactName().equalsIgnoreCase("") ? "NA" : opportunityModel.getContactName());
        contactEmailTxt.setText(opportunityModel.getContactEmail().equalsIgnoreCase("") ? "NA" : opportunityModel.getContactEmail());
        mobileNoTxt.setText(opportunityModel.getMobileNo().equalsIgnoreCase("") ? "NA" : opportunityModel.getMobileNo());
        contactAddressTxt.setText(opportunityModel.getContactAddress().equalsIgnoreCase("") ? "NA" : opportunityModel.getContactAddress());
        emailTxt.setText(opportunityModel.getEmail().equalsIgnoreCase("") ? "NA" : opportunityModel.getEmail());
        contactMobileNoTxt.setText(opportunityModel.getContactMobileNo().equalsIgnoreCase("") ? "NA" : opportunityModel.getContactMobileNo());
        addressTxt.setText(opportunityModel.getAddress1().equalsIgnoreCase("") ? "NA" : opportunityModel.getAddress1());
        companyTxt.setText(opportunityModel.getCompanyName().equalsIgnoreCase("") ? "NA" : opportunityModel.getCompanyName());


        return v;
    }

    /**
     * Routes taps on both date fields to onClick and builds the two pickers, each opening on
     * today's date; a picked date is written into its field as yyyy-MM-dd.
     */
    private void setDate() {
        txtstartdate.setOnClickListener(this);
        EndDatetxt.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        startdatepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The minimum of just before now is set only once a date is picked, so it limits
                // later openings of this dialog; on the first opening a past day can still be
                // chosen and is then caught by the Update check against date1.
                startdatepicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                Calendar newDate = Calendar.getInstance();
                // The calendar keeps the current time of day, but the format keeps only the date.
                newDate.set(year, monthOfYear, dayOfMonth);
                txtstartdate.setText(dateFormatter.format(newDate.getTime()));

                startstr = txtstartdate.getText().toString();
                try {
                    // Parsed back at midnight so it compares with date1 day by day.
                    date2 = dateFormatter.parse(startstr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.e("onDateSet: ", startstr);
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        enddatepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Same minimum rule as the start picker, applied after the first pick.
                enddatepicker.getDatePicker().setMinDate(System.currentTimeMillis() - 999);
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                EndDatetxt.setText(dateFormatter.format(newDate.getTime()));

                // The picked end date is kept in endstr only; the update sends the start field's
                // text.
                endstr = EndDatetxt.getText().toString();
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Opens the picker that belongs to the tapped date field; other views are ignored.
     */
    @Override
    public void onClick(View v) {

        if (v == txtstartdate) {
            startdatepicker.show();
            startstr.equals("System.currentTimeMillis() - 1000");
        } else if (v == EndDatetxt) {
            enddatepicker.show();
        }
    }


    /**
     * Posts the stored stage to the stage endpoint through a new Volley queue; parseLogincall1
     * fills the stage spinner from the reply, and any error shows a toast and closes the hosting
     * activity.
     */
    public void GetSalesStage() {

        // Fresh lists for each call, so the reply's entries are appended to empty lists.
        Salesstageid = new ArrayList<String>();
        Salesstagename = new ArrayList<String>();

        String Api = getString(R.string.server_base_url) + getString(R.string.url_getOpportunityStage);
        StringRequest sr = new StringRequest(Request.Method.POST, Api,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.e("onResponse", response);
                        parseLogincall1(response);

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

                // Sends the model's stored stage as OpportunityStage together with the key.
                Map<String, String> param = new HashMap<String, String>();
                param.put("Key", "<API_KEY>");
                param.put("OpportunityStage", RawData.getoppModel().getSalesStage());
                return param;
            }

        };
        Volley.newRequestQueue(getActivity()).add(sr);
    }

    /**
     * Reads OpportunitySalesStageList, adding SAPValue to the id list and Stage to the name list.
     * The adapters, the spinner adapter and the stored-stage selection are redone on each pass, so
     * after the loop they reflect the full lists. A missing key or bad JSON is caught and leaves
     * the spinner as it was.
     */
    public void parseLogincall1(String loginResponse) {

        if (loginResponse.length() == 0 || loginResponse == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {

            String responseString = loginResponse;
            JSONObject respose = new JSONObject(responseString);

            JSONArray jsonArray = respose.getJSONArray("OpportunitySalesStageList");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject Opp = jsonArray.getJSONObject(i);
                Salesstageid.add(Opp.getString("SAPValue"));
                Salesstagename.add(Opp.getString("Stage"));

                Salesstageidadapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, Salesstageid);
                Salesstageadpatername = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, Salesstagename);

                Salesstageadpatername.notifyDataSetChanged();

                spnSalesStage.setAdapter(Salesstageadpatername);

                // The stored stage code is looked up in the id adapter, and that index selects the
                // matching name in the spinner.
                if (!RawData.getoppModel().getSalesStage().equalsIgnoreCase("")) {
                    int spinnerPosition = Salesstageidadapter.getPosition(RawData.getoppModel().getSalesStage());

                    spnSalesStage.setSelection(spinnerPosition);
                }

            }


        } catch (Exception ex) {

        }
    }

    /**
     * First status load: sends the model's stored status and stored stage; parseLogincall3 fills
     * the status spinner.
     */
    public void GetOppStatus() {

        OppStatusidlist = new ArrayList<String>();
        OppStatusnamelist = new ArrayList<String>();

        String Api = getString(R.string.server_base_url) + getString(R.string.url_getOpportunityStatus);
        StringRequest sr = new StringRequest(Request.Method.POST, Api,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.e("onResponse", response);
                        parseLogincall3(response);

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

                Map<String, String> param = new HashMap<String, String>();
                // OppStatus and oppStage come from the model, unlike GetOppstatusonclick, which
                // sends the stage currently selected.
                param.put("Key", "<API_KEY>");
                param.put("OppStatus", opportunityModel.getOppStatus());
                param.put("oppStage", opportunityModel.getSalesStage());
                return param;
            }

        };
        Volley.newRequestQueue(getActivity()).add(sr);
    }

    /**
     * Reads GetOpportunityStatusDropdown into id and status lists and selects the model's stored
     * status; the position found is kept in oppstat for parseLogincall4.
     */
    public void parseLogincall3(String loginResponse) {

        if (loginResponse.length() == 0 || loginResponse == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {

            String responseString = loginResponse;
            JSONObject respose = new JSONObject(responseString);

            JSONArray jsonArray = respose.getJSONArray("GetOpportunityStatusDropdown");
            // Both status requests write into these shared list fields, so clearing first stops a
            // second reply from appending to the entries of the first.
            OppStatusidlist.clear();
            OppStatusnamelist.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject Opp = jsonArray.getJSONObject(i);
                OppStatusidlist.add(Opp.getString("id"));
                OppStatusnamelist.add(Opp.getString("status"));

                AdapterOppstatusid = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, OppStatusidlist);
                AdapterOppstatusname = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, OppStatusnamelist);

                spnOppStatus.setAdapter(AdapterOppstatusname);

                AdapterOppstatusname.notifyDataSetChanged();
                AdapterOppstatusid.notifyDataSetChanged();


                if (!RawData.getoppModel().getOppStatus().equalsIgnoreCase("")) {
                    // Index of the stored status id; the same index selects its name.
                    oppstat = AdapterOppstatusid.getPosition(RawData.getoppModel().getOppStatus());

                    spnOppStatus.setSelection(oppstat);
                }

            }


        } catch (Exception ex) {

        }
    }

    /**
     * Same endpoint as GetOppStatus but sends the currently selected stage, so the status list
     * follows the stage choice; the reply goes to parseLogincall8.
     */
    public void GetOppstatusonclick() {

        OppStatusidlist = new ArrayList<String>();
        OppStatusnamelist = new ArrayList<String>();

        String Api = getString(R.string.server_base_url) + getString(R.string.url_getOpportunityStatus);
        StringRequest sr = new StringRequest(Request.Method.POST, Api,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.e("onResponse", response);
                        parseLogincall8(response);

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

                Map<String, String> param = new HashMap<String, String>();
                param.put("Key", "<API_KEY>");
                param.put("OppStatus", opportunityModel.getOppStatus());
                param.put("oppStage", Salesstages);
                return param;
            }

        };
        Volley.newRequestQueue(getActivity()).add(sr);
    }

    /**
     * Rebuilds the status spinner like parseLogincall3, but first selects the entry named Won;
     * when the model holds a stored status, that selection replaces Won, so Won stays only when
     * the stored status is empty.
     */
    public void parseLogincall8(String loginResponse) {

        if (loginResponse.length() == 0 || loginResponse == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {

            String responseString = loginResponse;
            JSONObject respose = new JSONObject(responseString);

            JSONArray jsonArray = respose.getJSONArray("GetOpportunityStatusDropdown");
            OppStatusidlist.clear();
            OppStatusnamelist.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject Opp = jsonArray.getJSONObject(i);
                OppStatusidlist.add(Opp.getString("id"));
                OppStatusnamelist.add(Opp.getString("status"));

                AdapterOppstatusid = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, OppStatusidlist);
                AdapterOppstatusname = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, OppStatusnamelist);

                spnOppStatus.setAdapter(AdapterOppstatusname);

                AdapterOppstatusname.notifyDataSetChanged();
                AdapterOppstatusid.notifyDataSetChanged();
                // Selects the entry labelled Won; getPosition gives -1 when no entry has that
                // label.
                int spinnerPosition = AdapterOppstatusname.getPosition("Won");
                spnOppStatus.setSelection(spinnerPosition);

                if (!RawData.getoppModel().getOppStatus().equalsIgnoreCase("")) {
                    oppstat = AdapterOppstatusid.getPosition(RawData.getoppModel().getOppStatus());

                    spnOppStatus.setSelection(oppstat);
                }

            }


        } catch (Exception ex) {

        }
    }

    /**
     * Posts the selected status id as StatusId; parseLogincall4 fills the reason spinner from the
     * reply, and errors close the activity as in the other requests.
     */
    public void GetReason() {

        Reasonidlist = new ArrayList<String>();
        Reasonnamelist = new ArrayList<String>();

        String Api = getString(R.string.server_base_url) + getString(R.string.url_getOpportunityReason);
        StringRequest sr = new StringRequest(Request.Method.POST, Api,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.e("onResponse", response);
                        parseLogincall4(response);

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

                Map<String, String> param = new HashMap<String, String>();
                param.put("Key", "<API_KEY>");
                param.put("StatusId", OppStatus);
                return param;
            }

        };
        Volley.newRequestQueue(getActivity()).add(sr);
    }

    /**
     * Reads GetOpportunityReasonDropdown into the fresh id and reason lists and sets the name
     * adapter on the spinner after each entry.
     */
    public void parseLogincall4(String loginResponse) {

        if (loginResponse.length() == 0 || loginResponse == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {

            String responseString = loginResponse;
            JSONObject respose = new JSONObject(responseString);

            JSONArray jsonArray = respose.getJSONArray("GetOpportunityReasonDropdown");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject Opp = jsonArray.getJSONObject(i);
                Reasonidlist.add(Opp.getString("id"));
                Reasonnamelist.add(Opp.getString("reason"));

                AdapterReasonid = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, Reasonidlist);
                AdapterReasonname = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, Reasonnamelist);

                spnReason.setAdapter(AdapterReasonname);
                // The stored reason is preselected only when oppstat, the stored status's position
                // in the status id list, is 3, 4 or 5.
                if (oppstat == 3 || oppstat == 4 ||oppstat == 5) {
                    spnReason.setVisibility(View.VISIBLE);
                    int spinnerPosition = AdapterReasonid.getPosition(RawData.getoppModel().getReason());
                    spnReason.setSelection(spinnerPosition);
                }


            }


        } catch (Exception ex) {

        }
    }


    /**
     * Runs once from onCreateView: shows a blocking progress dialog, posts OpportunityID and the
     * SAP number through ConnectServer off the main thread, keeps the Status code and
     * ChanceOfSuccess, then shows the value or a failure toast.
     */
    public class OpportunityDetails extends AsyncTask<String, Void, Integer> {
        String UserID;
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // UserID is read from stored preferences.
            lmsPreferenceData = new LMSPreferenceData(getActivity());
            UserID = lmsPreferenceData.getStoredValue("UserID");

            Description = EdtDescription.getText().toString();
            Notes = EdtNote.getText().toString();
            pdialog = ProgressDialog.show(getActivity(), "", "Please Wait...", true);
            pdialog.setCancelable(false);
        }

        @Override
        protected Integer doInBackground(String... arg0) {
            try {
                ConnectServer cs = new ConnectServer(getActivity());
                List<NameValuePair> param = new ArrayList<>();
                String Api = getString(R.string.server_base_url) + getString(R.string.url_OpportunityDetails);
                param.add(new BasicNameValuePair("OpportunityID", OpportunityID));
                param.add(new BasicNameValuePair("OpportunitySAPNo", opportunityModel.getOpportunitySAPNo()));

                response = cs.httpResponseToString(cs.getResponse(Api, param).getEntity().getContent());
                JSONObject tkn = new JSONObject(response);
                // status is set from the reply before the details array is read.
                status = tkn.getInt("Status");
                JSONArray jsonArray = tkn.getJSONArray("UserOpportunityDetails");
                // With several entries, the ChanceOfSuccess of the last one is kept.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject Opp = jsonArray.getJSONObject(i);
                    txtChanceofSuccess = Opp.getString("ChanceOfSuccess");

                }

            } catch (Exception e) {
            }
            // On any exception, status keeps the value it had before this call.
            return status;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            pdialog.dismiss();

            if (status == RawData.SUCCESS) {
                // An empty ChanceOfSuccess is shown as NA.
                tvChanceofSuccess.setText(txtChanceofSuccess.equals("") ? "NA" : txtChanceofSuccess);

            } else {
                Toast.makeText(getActivity(), "Update Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the edited form: onPreExecute copies description and notes and shows the progress
     * dialog, doInBackground posts every field and reads Status, and onPostExecute turns the code
     * into a dialog or toast.
     */
    public class UpdateOpportunity extends AsyncTask<String, Void, Integer> {
        String UserID;
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            lmsPreferenceData = new LMSPreferenceData(getActivity());
            UserID = lmsPreferenceData.getStoredValue("UserID");

            Description = EdtDescription.getText().toString();
            Notes = EdtNote.getText().toString();
            pdialog = ProgressDialog.show(getActivity(), "", "Updating Please Wait...", true);
            pdialog.setCancelable(false);
        }

        @Override
        protected Integer doInBackground(String... arg0) {
            try {
                ConnectServer cs = new ConnectServer(getActivity());
                List<NameValuePair> param = new ArrayList<>();
                String Api = getString(R.string.server_base_url) + getString(R.string.url_UpdateOpportunity);
                // Resets status so that a failed request or unreadable reply returns 0 instead of
                // a code left by an earlier call.
                status = 0;
                param.add(new BasicNameValuePair("UserID", UserID));
                param.add(new BasicNameValuePair("OpportunityID", OpportunityID));
                param.add(new BasicNameValuePair("Description", Description));
                param.add(new BasicNameValuePair("SalesStage", Salesstages));
                // Advance carries the mapped Y or N only for stages Z04, Z09, Z05 and Z10; any
                // other stage sends an empty value.
                if(Salesstages.equals("Z04") || Salesstages.equals("Z09")||Salesstages.equals("Z05")||Salesstages.equals("Z10")){
                    param.add(new BasicNameValuePair("Advance",Advancereceipt ));}
                else
                {
                    param.add(new BasicNameValuePair("Advance", ""));
                }
                // Sends back the chance of success fetched by OpportunityDetails.
                param.add(new BasicNameValuePair("ChanceOfSuccess", txtChanceofSuccess));
                param.add(new BasicNameValuePair("OpportunitySAPNo", opportunityModel.getOpportunitySAPNo()));
                param.add(new BasicNameValuePair("OppStatus", OppStatus));
                param.add(new BasicNameValuePair("Reason", Reason));
                param.add(new BasicNameValuePair("Notes", Notes));
                param.add(new BasicNameValuePair("OppType", OpportunityType));
                // EndDate is taken from txtstartdate, the field set by the start picker and by the
                // status rules, not from EndDatetxt.
                param.add(new BasicNameValuePair("EndDate", txtstartdate.getText().toString()));
                param.add(new BasicNameValuePair("OppGrop", Oppgroup));
                // The selected stage goes out twice, as SalesStage and as OpportunityStage.
                param.add(new BasicNameValuePair("OpportunityStage", Salesstages));

                response = cs.httpResponseToString(cs.getResponse(Api, param).getEntity().getContent());

                JSONObject tkn = new JSONObject(response);
                status = tkn.getInt("Status");


            } catch (Exception e) {
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The dialog is dismissed before any result message appears.
            pdialog.dismiss();

            // Each code defined in RawData gets its own message; SUCCESS and STATUSOPP show the
            // same success text, and any code not matched below shows a failure toast.
            if (status == RawData.SUCCESS) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("Opportunity Updated Successfully")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            // The OK handler is empty; pressing the button closes the dialog.
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .show();
            }

            else if (status == RawData.STATUSOPP) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("Opportunity Updated Successfully")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .show();
            }
            else if (status == RawData.ACTWON) {
                // This code asks the user to enter financer and competitor data before the update
                // is accepted.
                new AlertDialog.Builder(getActivity())
                        .setMessage("Please fill Financer and competitor data")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .show();
            }else if (status == RawData.ACTLOST) {
                // This code asks only for competitor data.
                new AlertDialog.Builder(getActivity())
                        .setMessage("Please fill Competitor data")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .show();
            }else if (status == RawData.ACTCOMPLETED) {
                // This code asks that at least one activity be completed first.
                new AlertDialog.Builder(getActivity())
                        .setMessage("Minimum one activity Should be COMPLETED")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .show();
            }else if (status == RawData.QCOmpleted) {
                // This code asks that every answer in the questionnaire be YES.
                new AlertDialog.Builder(getActivity())
                        .setMessage("All answers must be YES in the questionnaire ")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .show();
            }

            else if (status == RawData.RIGHTSTAGE) {
                // This code asks the user to choose a different stage.
                new AlertDialog.Builder(getActivity())
                        .setMessage("Please select right STAGE")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .show();
            }


            else {
                // Shown for any code that none of the RawData constants above match.
                Toast.makeText(getActivity(), "Update Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
