/*
 * Shows one lead, taken from RawData, as swipeable tabs and lets the user assess it, turn it into
 * an opportunity, or return it. onCreateView reads the lead's local UserAssessmentLead row and
 * starts a server request for the lead's status. onViewCreated attaches the inner pager adapter to
 * the tab strip, and the adapter builds each page when it is first needed. Pages start background
 * reference-data loads, and a Handler runs the returned SQL against the local database.
 * Leadstatusasses is filled in asynchronously by parseautolist and read later by page builds to
 * enable submit buttons. Three AsyncTasks post the assessment, opportunity or return, may update
 * or delete the local row, and close the host activity when the user taps OK.
 */
package com.elsano.lms_tipl;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.elsano.lms_tipl.connection.GetDataset;
import com.elsano.lms_tipl.data.DatabaseOprations;
import com.elsano.lms_tipl.data.KeyValueDataModel;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;
import com.elsano.lms_tipl.data.UserLeadModel;
import com.elsano.lms_tipl.view.SlidingTabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * The fragment's instance fields are shared by every pager page and every inner task, so a spinner
 * or text field stays null until the page that binds it has been built. The OnClickListener
 * implementation serves the expected-date field.
 */
public class SlidingTabsLeadDetails extends Fragment implements View.OnClickListener {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    /**
     * A single progress dialog slot shared by the three submit tasks. Each task's onPreExecute
     * creates and shows a new dialog, and its onPostExecute dismisses whichever dialog is stored
     * here at that moment.
     */
    ProgressDialog progress;
    static final String LOG_TAG = "SlidingTabsBasicFragment";
    Context context;
    EditText txtCommants, oppcomment;
    /**
     * spnSalesWithin, spnAllocated, spnDays and spnMeet belong to the assessment page (position
     * 2). spncreateopp, spnallocated and spndaysopportunity belong to the opportunity page
     * (position 5). Both forms post to the same server URL with different field values.
     */
    Spinner spnSalesWithin, spnAllocated, spnDays, spnMeet, spncreateopp, spnallocated, spndaysopportunity;
    LinearLayout layCreate, layValidate, layAllocate, layAssesst, layStatus;
    TextView txtCreatedCommnet, txtValidatedCommnet, txtAssisstCommnet, txtCreatedBy, txtValidatedby, txtAllocatedto;
    TextView txtCreatedDate, txtValidatedDate, txtAllocatedDate, txtAssisstDate, txtLeadStatus, txtSource, txtLeadSource;
    TextView ExpectedDate;
    Button Assesmentsubmit, activitycreate;
    DatabaseOprations databaseOprations;
    /**
     * leadAssessed holds the IsLess column of the local UserAssessmentLead row for this lead, or
     * null when no row exists; null is treated as "not yet assessed". Daysid is the position of
     * the opportunity days spinner, stored as a string.
     */
    String leadAssessed, Leadstatus, Daysid, createoppid;
    UserLeadModel uleadmodel;
    LMSPreferenceData cemcPreference;
    /**
     * Leadstatusasses and Projectname come from the lead-details response in parseautolist. Until
     * that response arrives, Leadstatusasses is null, and the page builders then keep the submit
     * buttons disabled. Currrentdate is today's date formatted with the "dd MMM yyyy" pattern.
     */
    String UserID, Leadstatusasses, Projectname, Currrentdate;
    List<UserLeadModel> leadModels;
    /**
     * Fix from CustomLocationProvider. When it is still null at submit time, the tasks catch the
     * resulting exception and send "0" for both Lat and Long.
     */
    private Location location = null;
    /**
     * Keep-allocated time ID read from the local row when IsLess is "false". A value above zero
     * makes the Return action appear on page 5.
     */
    int isLeadAllocated = 0;
    ListView listlms;

    /**
     * Starts as "dd MMM yyyy" in onViewCreated. Building the opportunity page reassigns it to
     * "yyyy-MM-dd", and the date picker and the date1/date2 comparison use that later pattern.
     */
    SimpleDateFormat sdfDate2;
    String Userid, leadstatustimeline, fromdate;
    long date;
    Calendar calendar;
    /**
     * date1 is today with its time of day dropped, and date2 is the expected end date the user
     * picked. The opportunity submit rejects a date2 that falls before date1.
     */
    Date date1, date2;
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Trimmed text of the expected end date, as last written by the picker's callback.
     */
    String ExpectedDatestr = "";
    LinearLayout linearexpdate;
    /**
     * Timeline page spinner, shown while GetLeadTimeline runs. It is bound in instantiateItem
     * before that task starts, so onPreExecute can use it.
     */
    ProgressBar progressBar;


    /**
     * The framework needs a public no-argument constructor to recreate the fragment. In that case
     * context is filled in from the activity in onCreateView.
     */
    public SlidingTabsLeadDetails() {
    }

    /**
     * Lets the caller supply the context before the view exists, so onCreateView skips the
     * getActivity() fallback.
     */
    SlidingTabsLeadDetails(Context context) {
        this.context = context;
    }


    @Override
    public void onDestroy() {
        // The database helper is opened in onCreateView. The null check covers a fragment that is
        // destroyed before its view was ever created.
        if (databaseOprations != null) {
            databaseOprations.close();
        }
        super.onDestroy();
    }

    /**
     * Position of the page currently shown. onCreateOptionsMenu compares it with 2 and 5 to decide
     * whether to add the Return action.
     */
    private int selectedPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Fragments created with the no-argument constructor arrive here with no context, so the
        // hosting activity is used instead.
        if (context == null) {
            context = getActivity();
        }
        // One helper is opened per view creation and used by the pages, the Handler and the tasks
        // until onDestroy closes it.
        databaseOprations = new DatabaseOprations(context);
        // getSelected reads column IsLess of the UserAssessmentLead row whose LeadID matches the
        // selected lead. The code below and the menu logic use the null result to mean "no local
        // assessment row".
        leadAssessed = databaseOprations.getSelected("UserAssessmentLead",
                "IsLess",
                "LeadID",
                RawData.getLeadModel().getLeadID() + "");

        Leadstatus = RawData.getLeadModel().getLeadStatus();

        // Fires the asynchronous lead-details request early, so Leadstatusasses has a chance to
        // arrive before pages 3, 5 and 2 read it. The same request is fired again in onViewCreated
        // and when pages 0 and 2 are built.
        Leadstatus();

        if (leadAssessed != null) {
            if (leadAssessed.equalsIgnoreCase("false")) {
                // Runs only when IsLess equals "false" in any letter case. parseInt throws
                // NumberFormatException on a null or non-numeric KeepAllocatedTimeID, and nothing
                // here catches it.
                isLeadAllocated = Integer.parseInt(databaseOprations.getSelected("UserAssessmentLead",
                        "KeepAllocatedTimeID",
                        "LeadID",
                        RawData.getLeadModel().getLeadID() + ""));
            }
        }

        // The layout holds both the ViewPager and the SlidingTabLayout that onViewCreated looks
        // up.
        return inflater.inflate(R.layout.fragment_lead_details, container, false);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);

        //get user id
        cemcPreference = new LMSPreferenceData(context);
        // The fragment-level UserID is later sent by CreateOppSAP. SendAssessment and ReturnLead
        // read their own copy in onPreExecute.
        UserID = cemcPreference.getStoredValue("UserID");

        sdfDate2 = new SimpleDateFormat("dd MMM yyyy");
        date = System.currentTimeMillis();
        // Formats the current epoch milliseconds with the "dd MMM yyyy" pattern in the device's
        // default locale.
        Currrentdate = sdfDate2.format(date);


        Leadstatus();


        // The ViewPager needs its adapter before it is handed to the SlidingTabLayout.
        mViewPager.setAdapter(new SamplePagerAdapter());

        // setViewPager reads the adapter's titles and page count, which is why the adapter is set
        // on the line above first.
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setViewPager(mViewPager);


        // Without this call the fragment's onCreateOptionsMenu would not be called, and the Return
        // action could never appear.
        setHasOptionsMenu(true);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The menu actions depend on the active page, so rebuild them on page change.
                selectedPage = position;
                // Forces the activity to rebuild the options menu, which calls onCreateOptionsMenu
                // again with the new selectedPage.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Opens the date picker held in fromDatePickerDialog when the click comes from ExpectedDate.
     * Clicks from any other view do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == ExpectedDate) {
            fromDatePickerDialog.show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // && binds tighter than ||, so Return appears either on page 2 when no local assessment
        // row exists, or on page 5 when a keep-allocated ID above zero is stored. The item ID 2 is
        // the one that onOptionsItemSelected handles.
        if (selectedPage == 2 && leadAssessed == null || selectedPage == 5 && isLeadAllocated > 0) {
            menu.add(0, 2, 0, "Return").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item 1 checks the assessment spinners. Every failing check overwrites message, so only
        // the last failing field is named. Example: Sales Within at 2 and Keep Allocated at 0
        // gives "Please select\nKeep Allocated".
        if (item.getItemId() == 1) {
            String message = "";
            boolean isValid = true;

            if (spnSalesWithin.getSelectedItemPosition() == 0) {
                message = "\nSales Within";
                isValid = false;
            }
            if (spnSalesWithin.getSelectedItemPosition() == 2 && spnAllocated.getSelectedItemPosition() == 0) {
                message = "\nKeep Allocated";
                isValid = false;
            }
            if (spnSalesWithin.getSelectedItemPosition() == 1 && spnMeet.getSelectedItemPosition() == 0) {
                message = "\nMeet Customer";
                isValid = false;
            }
            if (spnAllocated.getSelectedItemPosition() == 1 && spnDays.getSelectedItemPosition() == 0) {
                message = "\nDays";
                isValid = false;
            }
            if (isValid) {
                if (txtCommants.getText().toString().trim().equalsIgnoreCase("")) {
                    txtCommants.setError("Please write comments");
                } else if (location == null) {
                    location = new CustomLocationProvider(context).getLocation();
                } else {
                    new SendAssessment().execute();
                }
            } else {
                Toast.makeText(context, "Please select" + message, Toast.LENGTH_LONG).show();
                if (txtCommants.getText().toString().trim().equalsIgnoreCase("")) {
                    txtCommants.setError("Please write comments");
                }
            }
        } else if (item.getItemId() == 2) {
            // Return requires a comment before the confirmation dialog appears. This check
            // compares the untrimmed text, unlike the assessment checks, which trim it first.
            if (txtCommants.getText().toString().equals("")) {
                Toast.makeText(context, "Please write comments", Toast.LENGTH_SHORT).show();
            } else {
                new AlertDialog.Builder(context)
                        .setMessage("Return Lead.")
                        .setNegativeButton("Cancel", null)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The lead is returned only after the user confirms with OK.
                                // Cancel has no listener and simply closes the dialog.
                                new ReturnLead().execute();
                            }
                        })
                        .show();
            }
        }
        // Returning false lets the activity's normal menu handling run after this method.
        return false;
    }

    /**
     * Builds pages by position: 0 details, 1 timeline, 2 assessment, 3 activities, 4
     * questionnaire, 5 opportunity. Views bound on a page are stored in fragment fields that the
     * Handler and tasks read later.
     */
    class SamplePagerAdapter extends PagerAdapter {
        /**
         * @return the number of pages to display
         */
        @Override
        public int getCount() {
            /**
             * For the user's own leads all tabs are shown,
             * otherwise only Lead Details and Lead Timeline.
             */
            int selectedItem = RawData.getSELECTEDPOSITION();
            // A SELECTEDPOSITION of 1 unlocks all six tabs. Any other value limits the pager to
            // positions 0 and 1.
            if (selectedItem == 1) {
                return 6;
            } else {
                return 2;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough here.
            return o == view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed by position, so R.array.tab_details needs at least as many
            // entries as getCount can return.
            return getResources().getStringArray(R.array.tab_details)[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            //Get Selected Lead Details.
            UserLeadModel userLeadModel = RawData.getLeadModel();

            int selectedLeadId = RawData.getLeadModel().getLeadID();

            Log.e("leadstatus", "instantiateItem: " + Leadstatus);

            Log.e("leaddidddidid", "instantiateItem: " + selectedLeadId);
            // Page 0 refreshes three local reference tables and shows the lead's stored fields.
            // Product, purchase timeline, department and district are shown by looking up their
            // IDs in local tables.
            if (position == 0) {

                view = getActivity().getLayoutInflater().inflate(R.layout.pager_items_lead_details, container, false);

                // Add the newly created View to the ViewPager
                container.addView(view);
                // Requests the lead details again, so the project text on this page and
                // Leadstatusasses are refreshed once the response arrives.
                Leadstatus();

                //Get State Latest date Stored in Database
                String stateDateTime = databaseOprations.GetStateLatesDate();

                // The newest stored timestamp for a table goes to the server as DateToken. An
                // empty token is sent when that table has no stored date. The same pattern is
                // repeated for each reference table below.
                List<NameValuePair> keyValuePairs = new ArrayList<>();

                if (stateDateTime != null && !stateDateTime.equalsIgnoreCase("")) {
                    keyValuePairs.add(new BasicNameValuePair("DateToken", stateDateTime));

                } else {
                    keyValuePairs.add(new BasicNameValuePair("DateToken", ""));
                }
                //Load All States from Server
                GetDataset getDataset = new GetDataset(context);
                // GetDataset posts its result to handler as a Message. arg2 carries LOAD_STATES,
                // which selects the branch that runs the state, country and district SQL.
                getDataset.loadData(GetDataset.LOAD_STATES, keyValuePairs, new Messenger(handler));

                //Get Purchase Timeline Latest Date Time
                String purchaseDateTime = databaseOprations.GetLatesDate("PurchaseTimeline");

                keyValuePairs = new ArrayList<>();

                if (purchaseDateTime != null && !purchaseDateTime.equalsIgnoreCase("")) {

                    keyValuePairs.add(new BasicNameValuePair("DateToken", purchaseDateTime));
                } else {

                    keyValuePairs.add(new BasicNameValuePair("DateToken", ""));
                }

                getDataset = new GetDataset(context);
                // Purchase-timeline refresh. Its SQL is applied by the LOAD_PURCHASE_TIMELINE
                // branch of the handler, so the purchase-within label below may read the table
                // before the refresh has landed.
                getDataset.loadData(GetDataset.LOAD_PURCHASE_TIMELINE, keyValuePairs, new Messenger(handler));

                //Get Department Date Time
                String departmentDateTime = databaseOprations.GetLatesDate("DepartmentMaster");

                keyValuePairs = new ArrayList<>();

                if (departmentDateTime != null && !departmentDateTime.equalsIgnoreCase("")) {
                    keyValuePairs.add(new BasicNameValuePair("DateToken", departmentDateTime));
                } else {

                    keyValuePairs.add(new BasicNameValuePair("DateToken", ""));
                }

                getDataset = new GetDataset(context);
                // Department refresh, with its SQL applied by the LOAD_DEPARTMENT branch of the
                // handler.
                getDataset.loadData(GetDataset.LOAD_DEPARTMENT, keyValuePairs, new Messenger(handler));

                ((TextView) view.findViewById(R.id.details_txt_lead_id)).setText("" + userLeadModel.getLeadID());
                ((TextView) view.findViewById(R.id.details_txt_company)).setText(userLeadModel.getCompany());
                ((TextView) view.findViewById(R.id.details_txt_contact_person))
                        .setText(userLeadModel.getContactName().equalsIgnoreCase("") ? "NA" : userLeadModel.getContactName());
                ((TextView) view.findViewById(R.id.details_txt_product))
                        .setText(databaseOprations.GetModelDesc(userLeadModel.getModelID()));
                ((TextView) view.findViewById(R.id.details_txt_email))
                        .setText(userLeadModel.getEmailAddress().equalsIgnoreCase("") ? "NA" : userLeadModel.getEmailAddress());
                ((TextView) view.findViewById(R.id.details_txt_mobile_no))
                        .setText(userLeadModel.getMobileNo().equalsIgnoreCase("") ? "NA" : userLeadModel.getMobileNo());
                ((TextView) view.findViewById(R.id.details_txt_address))
                        .setText(userLeadModel.getAddress1().equalsIgnoreCase("") ? "NA" : userLeadModel.getAddress1());

                ((TextView) view.findViewById(R.id.details_txt_purchase_within))
                        .setText(databaseOprations.getSelected("PurchaseTimeline",
                                "Title",
                                "PurchaseTimelineID",
                                userLeadModel.getPurchaseTimelineID()));
                ((TextView) view.findViewById(R.id.details_txt_contact_email))
                        .setText(userLeadModel.getContactEmail().equalsIgnoreCase("") ? "NA" : userLeadModel.getContactEmail());
                final TextView mobilecontact = view.findViewById(R.id.details_txt_contact_mobile_no);
                mobilecontact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials whatever the view currently shows. When no contact number was
                        // stored, that text is "NA".
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobilecontact.getText().toString()));
                        startActivity(intent);
                    }
                });
                // The text is set after the listener is attached. The listener reads the view at
                // click time, so it still sees this value.
                mobilecontact.setText(userLeadModel.getContactMobileNo().equalsIgnoreCase("") ? "NA" : userLeadModel.getContactMobileNo());

                ((TextView) view.findViewById(R.id.details_txt_contact_address))
                        .setText(userLeadModel.getContactAddress().equalsIgnoreCase("") ? "NA" : userLeadModel.getContactAddress());
                ((TextView) view.findViewById(R.id.details_txt_contact_department))
                        .setText(databaseOprations.getSelected("DepartmentMaster",
                                "Department",
                                "DepartmentID",
                                userLeadModel.getDepartment()));
                ((TextView) view.findViewById(R.id.details_txt_contact_district))
                        .setText(databaseOprations.getSelected("DistrictMaster",
                                "District",
                                "DistrictID",
                                "" + userLeadModel.getDistrictID()));

            } else if (position == 1) {

                /**
                 * Load Lead Timeline For Selected Lead
                 */

                view = getActivity().getLayoutInflater().inflate(R.layout.pager_items_lead_timeline, container, false);
                // Add the newly created View to the ViewPager
                container.addView(view);

                // The timeline fields are kept in fragment fields because GetLeadTimeline's
                // onPostExecute fills them after the network call finishes.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar_leadtimeline);


                layCreate = (LinearLayout) view.findViewById(R.id.timeline_creation);
                layValidate = (LinearLayout) view.findViewById(R.id.timeline_validation);
                layAllocate = (LinearLayout) view.findViewById(R.id.timeline_allocation);
                layAssesst = (LinearLayout) view.findViewById(R.id.timeline_assessment);
                layStatus = (LinearLayout) view.findViewById(R.id.timeline_lead_status_lay);

                txtCreatedBy = (TextView) view.findViewById(R.id.timeline_creation_name);
                txtAllocatedto = (TextView) view.findViewById(R.id.timeline_allocation_name);
                txtValidatedby = (TextView) view.findViewById(R.id.timeline_validation_name);

                txtCreatedDate = (TextView) view.findViewById(R.id.timeline_creation_date);
                txtValidatedDate = (TextView) view.findViewById(R.id.timeline_validation_date);
                txtAllocatedDate = (TextView) view.findViewById(R.id.timeline_allocation_date);
                txtAssisstDate = (TextView) view.findViewById(R.id.timeline_assessment_date);

                txtCreatedCommnet = (TextView) view.findViewById(R.id.timeline_creation_comment);
                txtValidatedCommnet = (TextView) view.findViewById(R.id.timeline_validation_comment);
                txtAssisstCommnet = (TextView) view.findViewById(R.id.timeline_assessment_comment);

                txtSource = (TextView) view.findViewById(R.id.timeline_creation_source);
                txtLeadSource = (TextView) view.findViewById(R.id.timeline_lead_source);
                txtLeadStatus = (TextView) view.findViewById(R.id.timeline_lead_status);

                // Started after every timeline view is bound, because both onPreExecute and
                // onPostExecute use these fields.
                new GetLeadTimeline().execute();

                //Get Lead Source Date Time
                String leadSourceDateTime = databaseOprations.GetLatesDate("LeadSourceMaster");

                List<NameValuePair> keyValuePairs = new ArrayList<>();

                if (leadSourceDateTime != null && !leadSourceDateTime.equalsIgnoreCase("")) {
                    keyValuePairs.add(new BasicNameValuePair("DateToken", leadSourceDateTime));
                } else {

                    keyValuePairs.add(new BasicNameValuePair("DateToken", ""));
                }

                GetDataset getDataset = new GetDataset(context);
                // The lead-source refresh is applied by the LOAD_LEAD_SOURCE branch of the
                // handler.
                getDataset.loadData(GetDataset.LOAD_LEAD_SOURCE, keyValuePairs, new Messenger(handler));


            } else if (position == 3) {
                view = getActivity().getLayoutInflater().inflate(R.layout.fragment_sliding_tabs, container, false);
                // LmsActivityGet receives the inflated view and the position and fills the
                // activities page itself.
                new LmsActivityGet(context, position, view);
                // Add the newly created View to the ViewPager

                container.addView(view);


                activitycreate = view.findViewById(R.id.activitybutton);
                listlms = view.findViewById(R.id.listview_lmsactivity);
                activitycreate.setEnabled(false);
                // Enables the activity button for three statuses, compared ignoring case. Calling
                // equalsIgnoreCase on the literal handles a null Leadstatusasses by returning
                // false, so the button stays disabled until the status is known.
                if ("Activity Created".equalsIgnoreCase(Leadstatusasses) || "In process".equalsIgnoreCase(Leadstatusasses) ||
                        "Activity Completed".equalsIgnoreCase(Leadstatusasses)) {
                    activitycreate.setEnabled(true);

                } else {
                    activitycreate.setEnabled(false);
                }

                activitycreate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the activity-entry screen. The lead context travels through
                        // RawData, not through intent extras.
                        Intent intent = new Intent(context, ActivityForAssesment.class);
                        startActivity(intent);
                    }
                });


            } else if (position == 5) {
                // Page 5 holds the opportunity form. The Create Opportunity choice decides whether
                // the expected-end-date row or the keep-allocated row is shown.
                view = getActivity().getLayoutInflater().inflate(R.layout.opportunityforassesment, container, false);

                // Add the newly created View to the ViewPager
                container.addView(view);
                LinearLayout Opportunitylayout = (LinearLayout) view.findViewById(R.id.opportunity_linear_lay_createopportunity);
                LinearLayout Opportunitydaylayout = (LinearLayout) view.findViewById(R.id.opportunity_linear_lay_days2);
                oppcomment = (EditText) view.findViewById(R.id.editcomment);
                // Reassigns the shared formatter. From here on, the date picker, fromdate and the
                // date1/date2 parsing all use the "yyyy-MM-dd" pattern.
                sdfDate2 = new SimpleDateFormat("yyyy-MM-dd");
                linearexpdate = view.findViewById(R.id.linearexpdate);


                ExpectedDate = (TextView) view.findViewById(R.id.txt_startdate);


                // Index 0 is the "Select" placeholder, so position 1 means YES and position 2
                // means NO. The listeners, the validation and SendOpportunity all rely on this
                // order.
                String[] from_meet_CustArr = {"Select","YES", "NO"};
                spncreateopp = (Spinner) view.findViewById(R.id.spinner_createopportunity);
                ArrayAdapter<String> meetAdapter = new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item, from_meet_CustArr);
                meetAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                spncreateopp.setAdapter(meetAdapter);


                 String[] from_meet_CustArr1 = {"Select","YES", "NO"};
                spnallocated = (Spinner) view.findViewById(R.id.spinner_allocated);
                setDateTimefield();

                calendar = Calendar.getInstance();
                calendar.setTime(new Date());

                // Adding zero days keeps today's date. Formatting and parsing it back sets date1
                // to today at midnight. So picking today gives a date2 equal to date1, before()
                // returns false, and the date is accepted.
                calendar.add(Calendar.DAY_OF_YEAR, 0);

                Date tomorrow = calendar.getTime();
                fromdate = sdfDate2.format(tomorrow);
                try{
                    // Today's date in the same format as the picked expected date
                    date1 = sdfDate2.parse(fromdate);
                }
                catch (ParseException e){
                    e.printStackTrace();
                }
                String currentdate = fromdate;

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item, from_meet_CustArr1);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                spnallocated.setAdapter(adapter);
                 spncreateopp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // NO (position 2) shows the keep-allocated section and hides the date row.
                        // YES (position 1) shows only the expected-end-date row. "Select" hides
                        // both.
                        if (position == 2) {
                            Opportunitylayout.setVisibility(View.VISIBLE);
                            linearexpdate.setVisibility(View.GONE);

                        } else if(position == 1){
                            Opportunitylayout.setVisibility(View.GONE);
                            linearexpdate.setVisibility(View.VISIBLE);
                        }else{
                            Opportunitylayout.setVisibility(View.GONE);
                            linearexpdate.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                spnallocated.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Only YES (position 1) on Keep Allocated reveals the days selector.
                        if (position == 1) {

                            Opportunitydaylayout.setVisibility(View.VISIBLE);

                        } else {
                            Opportunitydaylayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Positions map to Daysid as "Select" = 0, "90-120 Days" = 1 and "121-180 Days" =
                // 2. SendOpportunity sends that position as KeepAllocatedTimeID.
                String[] days = {"Select","90-120 Days", "121-180 Days"};
                spndaysopportunity = (Spinner) view.findViewById(R.id.opportunity_spn_days2);
                ArrayAdapter<String> daysAdapters = new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item, days);
                daysAdapters.setDropDownViewResource(android.R.layout.simple_list_item_1);
                spndaysopportunity.setAdapter(daysAdapters);
                spndaysopportunity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Stores the position, not the label, as a string. Example: choosing
                        // "121-180 Days" sets Daysid to "2".
                        Daysid = String.valueOf(spndaysopportunity.getSelectedItemPosition());

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                Button Oppsubmit = (Button) view.findViewById(R.id.btnopportunitysubmit);
                Oppsubmit.setEnabled(false);
                // Opportunity submission opens only when the status equals "Activity Completed"
                // exactly, including case. Page 3 compares its statuses ignoring case.
                if ("Activity Completed".equals(Leadstatusasses)) {
                    Oppsubmit.setEnabled(true);

                } else {
                    Oppsubmit.setEnabled(false);
                }

                Oppsubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String message = "";
                        boolean isValid = true;

                        // Each failing check overwrites message, so the toast names only the last
                        // problem found.
                        if(spncreateopp.getSelectedItemPosition() == 0){
                            message = "\nCreate Opportunity";
                            isValid = false;
                        }
                        try{
                            if(spncreateopp.getSelectedItemPosition() == 1) {
                                // date2 stays null until a date has been picked. The
                                // NullPointerException from before() is then swallowed, and the
                                // empty ExpectedDate text is caught by the check further down.
                                if (date2.before(date1)) {

                                    message = "\n todays or future date";
                                    isValid = false;
                                }
                            }
                        }catch (Exception ignored){

                        }
                        try {
                            if (spncreateopp.getSelectedItemPosition() == 2)
                                if (spnallocated.getSelectedItemPosition() == 0) {
                                    message = "\nKeep Allocated";
                                    isValid = false;
                                }
                        } catch (Exception ignored) {

                        }

                        // Keep Allocated YES requires a days choice other than "Select".
                        if (spnallocated.getSelectedItemPosition() == 1 && spndaysopportunity.getSelectedItemPosition() == 0) {



                            message = "\nDays";
                            isValid = false;
                        }
                        if (spnallocated.getSelectedItemPosition() == 1 && spndaysopportunity.getSelectedItemPosition() == 0) {
                            message = "\nDays";
                            isValid = false;
                        }

                        // YES without an expected end date shows its own toast and returns before
                        // the generic "Please select" message.
                        if (spncreateopp.getSelectedItemPosition() == 1){
                            if(ExpectedDate.getText().toString().trim().equals("")) {
                                Toast.makeText(context, "Please select expected end date...", Toast.LENGTH_SHORT).show();
                                return ;
                            }
                        }

                        // When any spinner check failed, the empty-comment error is shown together
                        // with the toast instead of being reported later.
                        if (!isValid) {
                            Toast.makeText(context, "Please select" + message, Toast.LENGTH_LONG).show();

                            if (oppcomment.getText().toString().trim().equalsIgnoreCase("")) {
                                oppcomment.setError("Please write comments");

                            }

                        } else {
                            if (oppcomment.getText().toString().trim().equalsIgnoreCase("")) {
                                oppcomment.setError("Please write comments");

                            } else {
                                // Reached only when every spinner check passed and the trimmed
                                // comment is non-empty.
                                new SendOpportunity().execute();
                            }
                        }
                    }

                });


            } else if (position == 4) {
                view = getActivity().getLayoutInflater().inflate(R.layout.fragment_sliding_tabs_quationnaire, container, false);
                // SlidingTabsQuationnaire receives the inflated view and fills the questionnaire
                // page itself.
                new SlidingTabsQuationnaire(context, position, view);
                // Add the newly created View to the ViewPager


                container.addView(view);

            } else {
                // getCount returns 2 or 6 and positions 0, 1, 3, 4 and 5 are handled above, so
                // this branch builds position 2, the assessment page.
                Leadstatus();

                view = getActivity().getLayoutInflater().inflate(R.layout.pager_opportunity_assessment, container, false);
                // Add the newly created View to the ViewPager
                container.addView(view);

                int selectedItem = RawData.getSELECTEDPOSITION();

                // The form is wired only for the user's own leads (SELECTEDPOSITION 1). Otherwise
                // the page is inflated without bound fields or listeners.
                if (selectedItem == 1) {
                    txtCommants = (EditText) view.findViewById(R.id.opportunity_assessment_text);
                    final LinearLayout layoutOpptYes = (LinearLayout) view.findViewById(R.id.opportunity_linear_lay);
                    final LinearLayout layoutOpptYes1 = (LinearLayout) view.findViewById(R.id.opportunity_linear_lay_meet);
                    spnSalesWithin = (Spinner) view.findViewById(R.id.spinner_oa_within);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.answers));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnSalesWithin.setAdapter(adapter);
                    spnSalesWithin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position 2 of Sales Within shows the keep-allocated section. Any
                            // other position shows the meet-customer section.
                            if (position == 2) {
                                layoutOpptYes.setVisibility(View.VISIBLE);
                                layoutOpptYes1.setVisibility(View.GONE);

                            } else {
                                layoutOpptYes.setVisibility(View.GONE);
                                layoutOpptYes1.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    final LinearLayout layoutOpptNo = (LinearLayout) view.findViewById(R.id.opportunity_linear_lay_days);
                    spnMeet = (Spinner) view.findViewById(R.id.spinner_oa_meet);
                    spnAllocated = (Spinner) view.findViewById(R.id.spinner_oa_allocated);
                    ArrayAdapter<String> adapterAllocated = new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.answers2));
                    adapterAllocated.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Meet Customer and Keep Allocated share one adapter over R.array.answers2, so
                    // position 1 means the same answer for both.
                    spnMeet.setAdapter(adapterAllocated);
                    spnAllocated.setAdapter(adapterAllocated);
                    spnAllocated.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position 1 of Keep Allocated shows the days section.
                            if (position == 1) {
                                layoutOpptNo.setVisibility(View.VISIBLE);

                            } else {
                                layoutOpptNo.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    spnDays = (Spinner) view.findViewById(R.id.opportunity_spn_days);
                    // The keep-allocated options come from the local table. A "Select" entry with
                    // ID -1 is inserted at index 0 so that SendAssessment sends -1 when no days
                    // option is chosen.
                    List<KeyValueDataModel> keyAllocatedDays = databaseOprations.getKeyValueDataModel("KeepAllocated",
                            "KeepAllocatedID",
                            "Title");
                    KeyValueDataModel keyValueDataModel = new KeyValueDataModel();
                    keyValueDataModel.setId(-1);
                    keyValueDataModel.settitle("Select");
                    keyAllocatedDays.add(0, keyValueDataModel);

                    ArrayAdapter<KeyValueDataModel> daysAdapter = new ArrayAdapter<KeyValueDataModel>(context,
                            android.R.layout.simple_spinner_item, keyAllocatedDays);
                    daysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnDays.setAdapter(daysAdapter);
                    //Get Keep Allocated Date Time
                    String keepAllocatedDateTime = databaseOprations.GetLatesDate("KeepAllocated");

                    List<NameValuePair> keyValuePairs = new ArrayList<>();

                    if (keepAllocatedDateTime != null && !keepAllocatedDateTime.equalsIgnoreCase("")) {

                        keyValuePairs.add(new BasicNameValuePair("DateToken", keepAllocatedDateTime));
                    } else {

                        keyValuePairs.add(new BasicNameValuePair("DateToken", ""));
                    }

                    GetDataset getDataset = new GetDataset(context);
                    // When LOAD_KEEP_ALOCATED arrives, the handler runs the returned SQL and
                    // rebuilds spnDays if it still shows the ID -1 placeholder.
                    getDataset.loadData(GetDataset.LOAD_KEEP_ALOCATED, keyValuePairs, new Messenger(handler));

                    // A non-null leadAssessed means a local row exists, so its saved comment is
                    // put back into the text box.
                    if (leadAssessed != null) {
                        txtCommants.setText(databaseOprations.getSelected("UserAssessmentLead",
                                "AssessmentComment",
                                "LeadID",
                                RawData.getLeadModel().getLeadID() + ""));
                    }

                    Assesmentsubmit = (Button) view.findViewById(R.id.assactivitybuttonsubmit);
                    Assesmentsubmit.setEnabled(false);
                    try{
                    // A null Leadstatusasses throws here and is caught, leaving the button
                    // disabled. The string "null" also keeps it disabled. Only Allocated, Delayed
                    // or Deferred, compared with exact case, enable it.
                    if(Leadstatusasses.equals("null")){
                        Assesmentsubmit.setEnabled(false);
                    }
                    else {

                        if (Leadstatusasses.equals("Allocated") || Leadstatusasses.equals("Delayed") || Leadstatusasses.equals("Deferred")) {
                            Assesmentsubmit.setEnabled(true);

                        }
                    }
                    }catch (Exception excwption){

                    }


                    // Uses the same spinner rules as menu item 1. message2 names only the last
                    // failing field, and the comment is checked after the spinners.
                    Assesmentsubmit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            String message2 = "";
                            boolean opportunityvalid = true;

                            if (spnSalesWithin.getSelectedItemPosition() == 0) {
                                opportunityvalid = false;
                                message2 = "\nSales Within";
                            }
                            if (spnSalesWithin.getSelectedItemPosition() == 2) {
                                if (spnAllocated.getSelectedItemPosition() == 0) {
                                    opportunityvalid = false;
                                    message2 = "\nKeep Allocated";
                                }

                            }

                            if (spnSalesWithin.getSelectedItemPosition() == 1) {
                                if (spnMeet.getSelectedItemPosition() == 0) {
                                    opportunityvalid = false;
                                    message2 = "\nMeet Customer";
                                }

                            }

                            if (spnAllocated.getSelectedItemPosition() == 1) {
                                if (spnDays.getSelectedItemPosition() == 0) {
                                    opportunityvalid = false;
                                    message2 = "\nDays";
                                }
                            }
                            if (!opportunityvalid) {
                                Toast.makeText(context, "Please select" + message2, Toast.LENGTH_LONG).show();

                                if (txtCommants.getText().toString().trim().equalsIgnoreCase("")) {
                                    txtCommants.setError("Please write comment");

                                }

                            } else {
                                if (txtCommants.getText().toString().trim().equalsIgnoreCase("")) {
                                    txtCommants.setError("Please write Comment");
                                } else {
                                    // Unlike menu item 1, this path sends even when location is
                                    // still null. SendAssessment then posts "0" coordinates.
                                    new SendAssessment().execute();
                                }
                            }
                        }

                    });
                }
                CustomLocationProvider locationProvider = new CustomLocationProvider(context);
                // Requests a fix whenever the assessment page is built. The result is stored in
                // the field that both submit tasks read.
                location = locationProvider.getLocation();
            }


            return view;

        }

        /**
         * Each tap on ExpectedDate builds a new DatePickerDialog that opens on today's date. Its
         * callback formats the chosen day with sdfDate2, which is "yyyy-MM-dd" by then, and parses
         * that text back into date2 with no time of day.
         */
        public void setDateTimefield() {

            ExpectedDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar newCalendar = Calendar.getInstance();
                    fromDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                            fromDatePickerDialog.getDatePicker().setMinDate( System.currentTimeMillis() - 1000);
                            Calendar newDate = Calendar.getInstance();
                            // Both Calendar.set and DatePicker use months starting at zero, so
                            // monthOfYear is passed through unchanged.
                            newDate.set(year, monthOfYear, dayOfMonth);
                            ExpectedDate.setText(sdfDate2.format(newDate.getTime()));
                            ExpectedDatestr = ExpectedDate.getText().toString().trim();
                            try{
                                date2 = sdfDate2.parse(ExpectedDatestr);
                            }
                            catch (ParseException e){
                                e.printStackTrace();
                            }

                            Log.e( "onDateSet: ",fromdate );

                        }

                    }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                    fromDatePickerDialog.show();
                }
            });

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed from the container when the pager drops them. Fragment fields that
            // point to their views keep those references until the page is built again.
            container.removeView((View) object);
        }

        /**
         * Created while the adapter is constructed in onViewCreated, so the handler is bound to
         * the main thread's looper and its database and spinner updates run there. arg1 carries
         * the load status and arg2 the load type, and the SQL is read from RawData's static
         * getters.
         */
        private final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_KEEP_ALOCATED) {
                    String queryKeepAllocated = RawData.getQueryKeepAllocatedStr();

                    if (queryKeepAllocated == null || queryKeepAllocated.equalsIgnoreCase("")) {
                        return;
                    }
                    try {

                        //Execute Query;
                        databaseOprations.executeQuery(queryKeepAllocated);
                        // The spinner is rebuilt only while the ID -1 placeholder is selected, so
                        // a choice the user already made is kept. If the assessment page was never
                        // built, spnDays is null and the exception is swallowed.
                        if (((KeyValueDataModel) spnDays.getSelectedItem()).getId() == -1) {
                            List<KeyValueDataModel> keyStateDataModel = databaseOprations
                                    .getKeyValueDataModel("KeepAllocated",
                                            "KeepAllocatedID",
                                            "Title");
                            KeyValueDataModel keyValueDataModel = new KeyValueDataModel();
                            keyValueDataModel.setId(-1);
                            keyValueDataModel.settitle("Select");
                            keyStateDataModel.add(0, keyValueDataModel);
                            ArrayAdapter<KeyValueDataModel> kAdapter = new ArrayAdapter<KeyValueDataModel>(
                                    context,
                                    android.R.layout.simple_spinner_item,
                                    keyStateDataModel
                            );
                            kAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spnDays.setAdapter(kAdapter);
                        }
                    } catch (Exception e) {
                    }
                } else if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_PURCHASE_TIMELINE) {
                    String queryPurchaseTimeLine = RawData.getQueryPurchaseTimStr();

                    if (queryPurchaseTimeLine == null || queryPurchaseTimeLine.equalsIgnoreCase("")) {
                        return;
                    }
                    try {

                        //Execute Query;
                        databaseOprations.executeQuery(queryPurchaseTimeLine);

                    } catch (Exception e) {
                    }
                } else if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_STATES) {
                    // The state and country statements run independently, so one being empty or
                    // failing does not skip the other.
                    String queryState = RawData.getQueryStateStr();
                    if ((queryState == null || queryState.equalsIgnoreCase("")) == false) {
                        try {
                            databaseOprations.executeQuery(queryState);

                        } catch (Exception e) {
                        }
                    }
                    String queryCountry = RawData.getQueryCountryStr();
                    if ((queryCountry == null || queryCountry.equalsIgnoreCase("")) == false) {
                        try {
                            databaseOprations.executeQuery(queryCountry);

                        } catch (Exception e) {
                        }
                    }

                    ArrayList<String> queryDistrcits = RawData.getQueryDistStr();

                    // A null or empty district list ends handling after the state and country
                    // statements.
                    if (queryDistrcits == null || queryDistrcits.size() <= 0) {
                        return;
                    }
                    // The try wraps the whole loop, so the first failing district statement stops
                    // the rest of them.
                    try {
                        for (int i = 0; i < queryDistrcits.size(); i++)
                            databaseOprations.executeQuery(queryDistrcits.get(i));

                    } catch (Exception e) {
                    }
                } else if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_DEPARTMENT) {
                    String queryDepartment = RawData.getQueryDepartments();

                    if (queryDepartment == null || queryDepartment.equalsIgnoreCase("")) {
                        return;
                    }
                    try {

                        //Execute Query;
                        databaseOprations.executeQuery(queryDepartment);

                    } catch (Exception e) {
                    }
                } else if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_LEAD_SOURCE) {
                    String queryLeadSource = RawData.getQueryLeadSource();

                    if (queryLeadSource == null || queryLeadSource.equalsIgnoreCase("")) {
                        return;
                    }
                    try {

                        //Execute Query;
                        databaseOprations.executeQuery(queryLeadSource);

                    } catch (Exception e) {
                    }
                }
            }
        };

        /**
         * Posts the LeadID and reads only the first element of LeadTimelineDetails. Each stage
         * layout stays hidden unless its actor field is non-empty.
         */
        public class GetLeadTimeline extends AsyncTask<Void, Void, Integer> {

            String UserID;
            String response;
            SimpleDateFormat sdfServer;
            SimpleDateFormat sdfUsers;
            JSONArray jsonArray;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The server format reads 12-hour times with milliseconds and an AM/PM marker
                // under Locale.US. The user format drops the seconds and uses the device locale.
                sdfUsers = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                sdfServer = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);

                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
            }

            @Override
            protected Integer doInBackground(Void... params) {
                // Stays 0 when the request, the JSON parsing or the Status lookup fails.
                // onPostExecute then shows nothing beyond hiding the progress bar.
                int status = 0;

                try {
                    ConnectServer connectServer = new ConnectServer(context);
                    List<BasicNameValuePair> param = new ArrayList<>();
                    String url = getString(R.string.server_base_url) + getString(R.string.url_GetLeadTimeLine);
                    param.add(new BasicNameValuePair("LeadID", "" + RawData.getLeadModel().getLeadID()));

                    response = connectServer.httpResponseToString(
                            connectServer.getResponse(url, param)
                                    .getEntity().getContent());

                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.getInt("Status");
                    // jsonArray is assigned only on success, and onPostExecute reads it only after
                    // the same check.
                    if (status == RawData.SUCCESS) {
                        jsonArray = jsonObject.getJSONArray("LeadTimelineDetails");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return status;
            }

            @Override
            protected void onPostExecute(Integer i) {
                super.onPostExecute(i);
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                if (i == RawData.SUCCESS) {
                    // On success, response has already been parsed as JSON, so this check does not
                    // face a null value.
                    if (!response.equalsIgnoreCase("")) {
                        try {
                            layStatus.setVisibility(View.VISIBLE);
                            // Stored in leadstatustimeline, and also shown as the status label.
                            leadstatustimeline = jsonArray.getJSONObject(0).getString("LeadStatus");
                            txtLeadStatus.setText("Lead Status: " + jsonArray.getJSONObject(0).getString("LeadStatus"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            String leadSourceID = jsonArray.getJSONObject(0).getString("LeadSourceID");
                            String leadSource = jsonArray.getJSONObject(0).getString("LeadSource");
                            txtLeadSource.setText(leadSource);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Each stage has its own try, so a missing key or a parse failure
                            // hides or leaves blank only that stage.
                            if (!jsonArray.getJSONObject(0).getString("CreatedBy").equalsIgnoreCase("")) {

                                layCreate.setVisibility(View.VISIBLE);

                                txtCreatedBy.setText(jsonArray.getJSONObject(0).getString("CreatedBy"));
                                try {
                                    // Reformats a server timestamp into the user pattern. When the
                                    // timestamp does not parse, the date field keeps whatever it
                                    // showed before.
                                    txtCreatedDate.setText(sdfUsers.format(sdfServer.parse(jsonArray.getJSONObject(0).getString("WhenCreated"))));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                txtCreatedCommnet.setText(jsonArray.getJSONObject(0).getString("CreateComment"));
                                txtSource.setText("Source: " + jsonArray.getJSONObject(0).getString("SourceID"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            if (!jsonArray.getJSONObject(0).getString("ValidatedBy").equalsIgnoreCase("")) {
                                layValidate.setVisibility(View.VISIBLE);
                                txtValidatedby.setText(jsonArray.getJSONObject(0).getString("ValidatedBy"));
                                txtValidatedCommnet.setText(jsonArray.getJSONObject(0).getString("ValidComment"));
                                try {
                                    txtValidatedDate.setText(sdfUsers.format(sdfServer.parse(jsonArray.getJSONObject(0).getString("WhenValidated"))));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            if (!jsonArray.getJSONObject(0).getString("Allocated").equalsIgnoreCase("")) {
                                layAllocate.setVisibility(View.VISIBLE);
                                txtAllocatedto.setText(jsonArray.getJSONObject(0).getString("Allocated"));
                                try {
                                    txtAllocatedDate.setText(sdfUsers.format(sdfServer.parse(jsonArray.getJSONObject(0).getString("WhenAllocated"))));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            if (!jsonArray.getJSONObject(0).getString("AssessmentComent").equalsIgnoreCase("")) {
                                layAssesst.setVisibility(View.VISIBLE);
                                txtAssisstCommnet.setText(jsonArray.getJSONObject(0).getString("AssessmentComent"));
                                try {
                                    txtAssisstDate.setText(sdfUsers.format(sdfServer.parse(jsonArray.getJSONObject(0).getString("AssessmentDate"))));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }


    /**
     * Posts the assessment form from page 2. On success it shows a closing message and, when the
     * user taps OK, writes the answers to the local row and finishes the activity.
     */
    public class SendAssessment extends AsyncTask<Void, Void, Integer> {
        String response;
        String UserID;


        @Override
        protected void onPreExecute() {


            super.onPreExecute();
            progress = new ProgressDialog(context);
            progress.setTitle(getResources().getString(R.string.progress_dialog_title));
            progress.setCancelable(false);
            progress.setMessage(getResources().getString(R.string.progress_dialog_message));
            progress.show();
            //get user id
            cemcPreference = new LMSPreferenceData(context);
            // This task-level UserID hides the fragment field. It is the one sent in
            // doInBackground.
            UserID = cemcPreference.getStoredValue("UserID");


        }

        @Override
        protected Integer doInBackground(Void... params) {

            int status = 0;
            try {
                ConnectServer connectServer = new ConnectServer(context);
                List<BasicNameValuePair> param = new ArrayList<>();
                // Uses the same URL as SendOpportunity. The two differ in LeadStatus and in which
                // spinners supply IsLess, KeepAllocatedTimeID and IsMeet.
                String url = getString(R.string.server_base_url) + getString(R.string.url_CreateOpportunityAssessment);
                param.add(new BasicNameValuePair("UserID", UserID));
                param.add(new BasicNameValuePair("LeadID", RawData.getLeadModel().getLeadID() + ""));
                param.add(new BasicNameValuePair("Comments", txtCommants.getText().toString().trim()));
                param.add(new BasicNameValuePair("LeadStatus", "10"));
                // Sales Within at position 1 maps to IsLess "True". Any other position, including
                // the placeholder, sends "False".
                param.add(new BasicNameValuePair("IsLess", spnSalesWithin.getSelectedItemPosition() == 1 ? "True" : "False"));
                param.add(new BasicNameValuePair("ConversionProbabilityID", ""));
                param.add(new BasicNameValuePair("PlatformProbabilityID", ""));
                // Sends the KeyValueDataModel ID, not the position. It is -1 while "Select" is
                // chosen.
                param.add(new BasicNameValuePair("KeepAllocatedTimeID", ((KeyValueDataModel) spnDays.getSelectedItem()).getId() + ""));
                param.add(new BasicNameValuePair("IsMeet", spnMeet.getSelectedItemPosition() == 1 ? "True" : "False"));

                try {
                    // A null location throws NullPointerException, which is caught here, and "0"
                    // is sent for both coordinates.
                    param.add(new BasicNameValuePair("Lat", Double.toString(location.getLatitude())));
                    param.add(new BasicNameValuePair("Long", Double.toString(location.getLongitude())));
                } catch (Exception r) {
                    param.add(new BasicNameValuePair("Lat", "0"));
                    param.add(new BasicNameValuePair("Long", "0"));
                }

                response = connectServer.httpResponseToString(
                        connectServer.getResponse(url, param)
                                .getEntity().getContent());
                JSONObject jsonObject = new JSONObject(response);
                status = jsonObject.getInt("Status");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer i) {

            super.onPostExecute(i);
            progress.dismiss();
            if (i == 1) {
                // With Keep Allocated untouched, the local row is deleted at once. The UPDATE run
                // later on OK then matches no row for this lead.
                if (spnAllocated.getSelectedItemPosition() == 0) {
                    String query = "DELETE from UserAssessmentLead" +
                            " WHERE LeadID" +
                            " = " + RawData.getLeadModel().getLeadID();
                    databaseOprations.executeQuery(query);
                }

                String message = "Lead Sent successfully.";
                // The checks run in order and the first match wins. Example: Sales Within 2 with
                // Keep Allocated 2 gives the closed message. Keep Allocated 1 with a days choice
                // gives the kept-allocated message.
                if (spnSalesWithin.getSelectedItemPosition() == 1) {
                    message = "Assesment Completed Succesfully.";
                } else if (spnSalesWithin.getSelectedItemPosition() == 2
                        && spnAllocated.getSelectedItemPosition() == 2) {
                    message = "Lead " + RawData.getLeadModel().getLeadID() + " is closed, no further actions can be done on this lead.";
                } else if (spnAllocated.getSelectedItemPosition() == 1 &&
                        spnDays.getSelectedItemPosition() != 0) {
                    message = "Lead " + RawData.getLeadModel().getLeadID() + " is kept " +
                            " allocated to you.";
                }

                new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The comment is quoted as an SQL string literal with embedded quotes doubled.
                                String query = "UPDATE UserAssessmentLead" +
                                        " SET IsLess = " +
                                        (spnSalesWithin.getSelectedItemPosition() == 1 ? "'true'" : "'false'") +
                                        ", IsMeet = " +
                                        (spnMeet.getSelectedItemPosition() == 1 ? "'true'" : "'false'") +
                                        ", AssessmentComment = " +
                                        "'" + txtCommants.getText().toString().trim().replace("'", "''") + "'" +
                                        ", KeepAllocatedTimeID = " +
                                        (spnAllocated.getSelectedItemPosition() == 1 ? ((KeyValueDataModel) spnDays.getSelectedItem()).getId() : -1) +
                                        " WHERE LeadID" +
                                        " = " + RawData.getLeadModel().getLeadID();
                                // Runs only after the user taps OK on the non-cancelable dialog. A
                                // KeepAllocatedTimeID of -1 is stored unless Keep Allocated is
                                // YES.
                                databaseOprations.executeQuery(query);
                                // Closes the host activity and uses the slide animations for the
                                // return transition.
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            }
                        })
                        .show();

            } else {
                Toast.makeText(context, "Lead sending failed. Please retry.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts the opportunity form from page 5 with LeadStatus "7". On success it also starts
     * CreateOppSAP.
     */
    public class SendOpportunity extends AsyncTask<Void, Void, Integer> {
        String response;


        @Override
        protected void onPreExecute() {


            super.onPreExecute();
            progress = new ProgressDialog(context);
            progress.setTitle(getResources().getString(R.string.progress_dialog_title));
            progress.setCancelable(false);
            progress.setMessage(getResources().getString(R.string.progress_dialog_message));
            progress.show();
            //get user id
            cemcPreference = new LMSPreferenceData(context);
            // Writes to the fragment-level UserID, which both this request and CreateOppSAP read.
            UserID = cemcPreference.getStoredValue("UserID");


        }

        @Override
        protected Integer doInBackground(Void... params) {

            int status = 0;
            try {
                ConnectServer connectServer = new ConnectServer(context);
                List<BasicNameValuePair> param = new ArrayList<>();
                String url = getString(R.string.server_base_url) + getString(R.string.url_CreateOpportunityAssessment);
                param.add(new BasicNameValuePair("UserID", UserID));
                param.add(new BasicNameValuePair("LeadID", RawData.getLeadModel().getLeadID() + ""));
                param.add(new BasicNameValuePair("Comments", oppcomment.getText().toString().trim()));
                // Create Opportunity YES (position 1) maps to IsLess "True".
                param.add(new BasicNameValuePair("IsLess",spncreateopp.getSelectedItemPosition() == 1 ? "True" : "False"));
                param.add(new BasicNameValuePair("ConversionProbabilityID", ""));
                param.add(new BasicNameValuePair("LeadStatus", "7"));
                param.add(new BasicNameValuePair("PlatformProbabilityID", ""));
                // Sends the days position string (for example "1" for "90-120 Days") as
                // KeepAllocatedTimeID. This differs from the assessment form, which sends a table
                // ID.
                param.add(new BasicNameValuePair("KeepAllocatedTimeID", Daysid));
                param.add(new BasicNameValuePair("IsMeet", "" ));
                try {
                    param.add(new BasicNameValuePair("Lat", Double.toString(location.getLatitude())));
                    param.add(new BasicNameValuePair("Long", Double.toString(location.getLongitude())));
                } catch (Exception r) {
                    param.add(new BasicNameValuePair("Lat", "0"));
                    param.add(new BasicNameValuePair("Long", "0"));
                }

                response = connectServer.httpResponseToString(
                        connectServer.getResponse(url, param)
                                .getEntity().getContent());
                JSONObject jsonObject = new JSONObject(response);
                status = jsonObject.getInt("Status");
            } catch (Exception e) {

            }
            return status;


        }

        @Override
        protected void onPostExecute(Integer i) {

            super.onPostExecute(i);
            progress.dismiss();
            if (i == 1) {
                // When Keep Allocated is still "Select", the local assessment row for the lead is
                // removed.
                if (spnallocated.getSelectedItemPosition() == 0) {
                    String query = "DELETE from UserAssessmentLead" +
                            " WHERE LeadID" +
                            " = " + RawData.getLeadModel().getLeadID();
                    databaseOprations.executeQuery(query);
                }

                // YES gives the conversion message. NO with Keep Allocated NO gives the closed
                // message. Every other combination gives the generic message.
                String message = spncreateopp.getSelectedItemPosition() == 1 ? "Lead sent to CRM for conversion." :
                        spncreateopp.getSelectedItemPosition() == 2 &&
                        spnallocated.getSelectedItemPosition() == 2 ? "Lead " + RawData.getLeadModel().getLeadID() + " is closed, no further actions can be done on this lead." : "Lead Sent successfully.";

                new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            }
                        })
                        .show();
                // Called right after the dialog is shown, not from its OK handler. The request is
                // sent while the dialog is still open and before the activity finishes.
                CreateOppSAP(oppcomment.getText().toString().trim(), RawData.getLeadModel().getLeadID());

            } else {
                Toast.makeText(context, "Lead sending failed. Please retry.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts the comment from the assessment page to the return-lead URL. On success, tapping OK
     * deletes the local assessment row and closes the activity.
     */
    public class ReturnLead extends AsyncTask<Void, Void, Integer> {
        String response;
        String UserID;
        /**
         * These task fields hide the fragment's UserID and cemcPreference, so the fragment's
         * stored values are left unchanged.
         */
        LMSPreferenceData cemcPreference;


        @Override
        protected void onPreExecute() {


            super.onPreExecute();
            progress = new ProgressDialog(context);
            progress.setTitle(getResources().getString(R.string.progress_dialog_title));
            progress.setCancelable(false);
            progress.setMessage(getResources().getString(R.string.progress_dialog_message));
            progress.show();
            //get user id
            cemcPreference = new LMSPreferenceData(context);
            UserID = cemcPreference.getStoredValue("UserID");


        }

        @Override
        protected Integer doInBackground(Void... params) {

            int status = 0;
            try {
                ConnectServer connectServer = new ConnectServer(context);
                List<BasicNameValuePair> param = new ArrayList<>();
                String url = getString(R.string.server_base_url) + getString(R.string.url_UpdateReturnedLead);
                param.add(new BasicNameValuePair("UserID", UserID));
                param.add(new BasicNameValuePair("LeadID", RawData.getLeadModel().getLeadID() + ""));
                // The comment is sent untrimmed, matching the untrimmed emptiness check in
                // onOptionsItemSelected.
                param.add(new BasicNameValuePair("Comments", txtCommants.getText().toString()));

                response = connectServer.httpResponseToString(
                        connectServer.getResponse(url, param)
                                .getEntity().getContent());
                JSONObject jsonObject = new JSONObject(response);
                status = jsonObject.getInt("Status");
                Log.e("doInBackground: ", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer i) {
            super.onPostExecute(i);
            progress.dismiss();
            // 1 is the status value this task treats as success. Any other value, including the 0
            // left by a failure, shows the retry toast.
            if (i == 1) {
                new AlertDialog.Builder(context)
                        .setMessage("Lead " + RawData.getLeadModel().getLeadID() + " Returned successfully.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The local row is deleted only after the user confirms the
                                // success dialog. The host activity then finishes.
                                String query = "DELETE from UserAssessmentLead" +
                                        " WHERE LeadID" +
                                        " = " + RawData.getLeadModel().getLeadID();
                                databaseOprations.executeQuery(query);
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            }
                        })
                        .show();

            } else {
                Toast.makeText(context, "Failed. Please retry.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends a JSON POST through Volley with the API key from resources, the lead ID, the
     * opportunity comment, the expected end date text and the user ID. The success response is not
     * used, and errors are only logged.
     */
    void CreateOppSAP(final String comment, final int leadId) {
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        String strUrl = getString(R.string.server_base_url) + context.getString(R.string.CreateOppSAP);
        Map<String, String> params = new HashMap<>();
        params.put("Key", getString(R.string.apiKey));
        params.put("leadID", String.valueOf(leadId));
        params.put("comments", String.valueOf(oppcomment.getText().toString()));
        // Holds the "yyyy-MM-dd" text written by the date picker, or an empty string when no date
        // was picked, for example on the NO path.
        params.put("ExpectedEndDate", ExpectedDate.getText().toString());
        params.put("userID", UserID);

        Log.i("error", "leadID=" + params.get("leadID") + ", ExpectedEndDate=" + params.get("ExpectedEndDate"));

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.POST,
                strUrl,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("error",error.toString());

            }
        });

        // A 10-second timeout with zero retries, so Volley does not send the request a second time
        // after a timeout.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A new request queue is created on each call rather than shared, and the request starts
        // once it is added.
        requestQueue.add(jsObjRequest);
    }

    // get lead details from server
    public void Leadstatus() {
        final StringRequest leaddetails = new StringRequest(Request.Method.POST,
                getString(R.string.server_base_url) + getString(R.string.url_GetLeadDetails),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse", response);

                        // Runs on the main thread, so parseautolist can touch views directly.
                        parseautolist(response);
                    }
                },

                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {

                        if (error.toString() != null) {
                            // Any network or server error shows a short "Server Not Responding"
                            // toast, and Leadstatusasses keeps its previous value.
                            Toast.makeText(context, "Server Not Responding", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Key", "YOUR_LEAD_DETAILS_KEY");
                map.put("LeadID", String.valueOf(RawData.getLeadModel().getLeadID()));
                Log.e("GCMDemo", "getParams: LeadID=" + map.get("LeadID"));
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(leaddetails);
    }

    /**
     * Walks the LeadDetails array, and the last element sets Leadstatusasses and Projectname. Any
     * JSON error, or a missing project view, is caught and ignored.
     */
    public void parseautolist(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("LeadDetails");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectnew = jsonArray.getJSONObject(i);

                // Assigned before the view lookup. If the lookup below fails, the status is still
                // available to pages built later.
                Leadstatusasses = jsonObjectnew.getString("LeadStatus");
                Projectname = jsonObjectnew.getString("projectname");
                // Searches the fragment's whole view tree, including pager pages already attached.
                // When getView() is null or the view is absent, the exception is swallowed.
                TextView textproject = (TextView)getView().findViewById(R.id.txt_projecttype);

                // The project text depends on the status. An empty LeadStatus shows "NA" even when
                // projectname has a value.
                if (Leadstatusasses.equalsIgnoreCase("")) {
                    textproject.setText("NA");
                }else
                {
                    textproject.setText(Projectname);
                }

            }
        } catch (Exception e) {

        }
    }

}
