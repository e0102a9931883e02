/*
 * Shows one lead, the one `RawData.getLeadModel()` returns, as swipeable pages: a `ViewPager` that
 * is tied to a `SlidingTabLayout`. There are six pages when `RawData.getSELECTEDPOSITION()` is 1
 * and two otherwise. The pages are: details, timeline, assessment, activities, questionnaire and
 * an opportunity form. `Leadstatus()` fetches the lead's current status over Volley into
 * `Leadstatusasses`, and that value decides which submit buttons are enabled. Master tables are
 * refreshed through `GetDataset`, and the adapter's handler writes the returned SQL into the local
 * database. `SendAssessment` and `SendOpportunity` post the forms, then update or delete the local
 * `UserAssessmentLead` row and finish the activity. The database helper is opened in
 * `onCreateView` and closed in `onDestroy`.
 */
package com.elsano.lms_tipl;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
 * Works as both the pager host and a click listener. Most of its state is package-private fields
 * that the adapter, the background tasks and the Volley callbacks read and write on the main
 * thread, so the order of page creation and network replies decides what each one sees.
 */
public class SlidingTabDetailsforOpportunity extends Fragment implements View.OnClickListener {

	static final String LOG_TAG = "SlidingTabsBasicFragment";

	private SlidingTabLayout mSlidingTabLayout;
	private ViewPager mViewPager;
	Context context;
	String fromdate;

	SimpleDateFormat sdfDate2;
	String Currrentdate;
	String ExpectedDatestr;
	Date date1, date2;

	List<UserLeadModel> leadModels;
	UserLeadModel uleadmodel;
	Spinner spnDays, spnMeet, spnAllocated;
	/**
	 * Keep-allocated time ID read from the local `UserAssessmentLead` row in `onCreateView`. It is
	 * loaded only when that row's `IsLess` column reads "false"; otherwise it stays 0.
	 */
	int isLeadAllocated = 0;
	TextView txtCreatedBy, txtCreatedDate, txtAllocatedto, txtAllocatedDate,
			txtValidatedby, txtValidatedDate, txtAssisstDate,
			txtValidatedCommnet, txtCreatedCommnet, txtSource, txtAssisstCommnet,
			txtAllocatedCommnet,txtLeadSource,txtLeadStatus;
	LinearLayout layCreate, layAllocate,layStatus,linearexpdate;
	LinearLayout layValidate, layAssesst;

	TextView ExpectedDate;

	// date and time
	private DatePickerDialog fromDatePickerDialog;
	Calendar calendar;
	long date;
	Spinner spnallocated,spncreateopp,spnSalesWithin,spndaysopportunity;

	/**
	 * Closes the database helper that `onCreateView` opened. The null check covers a fragment that
	 * is destroyed before `onCreateView` ever ran.
	 */
	@Override
	public void onDestroy() {
		if (databaseOprations != null)
			databaseOprations.close();
		super.onDestroy();
	}

	private Location location = null;
	String UserID;

	/**
	 * Stores the `Context` used for the database, preferences, adapters, dialogs and Volley
	 * queues. The no-argument constructor below leaves `context` null.
	 */
	SlidingTabDetailsforOpportunity(Context context) {
		this.context =context;
	}
	public SlidingTabDetailsforOpportunity() {
		// Required empty public constructor
	}

	String leadAssessed;
	String Leadstatus;

    /**
     * `UserID` (capital D), which is filled from preferences, is the field the code reads. This
     * differently cased field is not assigned in the code shown.
     */
    String Userid;
    /**
     * Opens the database before anything else, because both lookups below and every adapter page
     * use `databaseOprations`.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        databaseOprations = new DatabaseOprations(context);

        // Reads the `IsLess` column of the local `UserAssessmentLead` row whose `LeadID` matches
        // the current lead. The result is compared as text below.
        leadAssessed = databaseOprations
                .getSelected(
                        "UserAssessmentLead",
                        "IsLess",
                        "LeadID",
                        ""
                                + RawData.getLeadModel().getLeadID());
        // The status taken from the in-memory lead model. `Leadstatusasses` is the separately
        // fetched server status, and it is what gates the buttons.
        Leadstatus = RawData.getLeadModel().getLeadStatus();
        // Locks the hosting activity to portrait while this fragment is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // The keep-allocated ID is read and parsed only when `IsLess` is stored as "false", in any
        // letter case. Parsing with `Integer.parseInt` requires that column to hold digits.
        if (leadAssessed != null && leadAssessed.equalsIgnoreCase("false")) {
            isLeadAllocated = Integer
                    .parseInt(databaseOprations
                            .getSelected(
                                    "UserAssessmentLead",
                                    "KeepAllocatedTimeID",
                                    "LeadID",
                                    ""
                                            + RawData.getLeadModel().getLeadID()));

        }

        return inflater.inflate(R.layout.fragment_lead_details, container,
                false);
    }

    /**
     * `Leadstatusasses` is written by `parseautolist` from the `GetLeadDetails` reply.
     * `leadstatustimeline` is written by `GetLeadTimeline` from the timeline reply.
     */
    String Leadstatusasses,leadstatustimeline;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // Preferences are created here, before the pages exist, because
        // `SendAssessment`/`SendOpportunity` and `CreateOppSAP` read the stored `UserID` through
        // `cemcPreference`.
        cemcPreference = new LMSPreferenceData(context);
        UserID = cemcPreference.getStoredValue("UserID");
        // `Currrentdate` is today in yyyy-MM-dd. The opportunity page parses it back into `date1`,
        // which is midnight today, so that picked dates can be compared at day granularity.
        sdfDate2 = new SimpleDateFormat("yyyy-MM-dd");
        date = System.currentTimeMillis();
        Currrentdate = sdfDate2.format(date);


        // Starts the asynchronous status request before the adapter is attached. Pages built
        // before the reply arrives still see a null `Leadstatusasses`, so their buttons stay
        // disabled.
        Leadstatus();
        mViewPager.setAdapter(new SamplePagerAdapter());


        // Find the SlidingTabLayout and attach it to the ViewPager
        mSlidingTabLayout = (SlidingTabLayout) view
                .findViewById(R.id.sliding_tabs);
        // `setViewPager` must come after `setAdapter`, so that the tab strip can read the page
        // count and titles from the adapter.
        mSlidingTabLayout.setViewPager(mViewPager);

        setHasOptionsMenu(true);

        // On every page change, records the index in `selectedPage` and asks the activity to
        // rebuild its options menu for that page.
        mSlidingTabLayout
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int arg0) {
                        selectedPage = arg0;
                        getActivity().invalidateOptionsMenu();
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });

    }

	/**
	 * Builds each page on demand by position and returns the inflated view itself as the page key.
	 * It also owns the handler that receives every `GetDataset` result started by its pages.
	 */
	class SamplePagerAdapter extends PagerAdapter {
		// Stores the master data downloaded by GetDataset into the local database
		private final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if (msg.arg1 == RawData.SUCCESS
						&& msg.arg2 == GetDataset.LOAD_KEEP_ALOCATED) {

					// After the `KeepAllocated` rows are stored, the spinner is rebuilt only while
					// it still shows the "Select" placeholder (ID -1). New entries then appear
					// without wiping a choice the user already made.
					String query = RawData.getQueryKeepAllocatedStr();
					if (query != null && !query.equalsIgnoreCase("")) {
						try {
							databaseOprations.executeQuery(query);
							List<KeyValueDataModel> keepAllocatedList;
							// `spnDays` is assigned only when the assessment page is built, and
							// that page is the only one that requests `LOAD_KEEP_ALOCATED`.
							if (((KeyValueDataModel) spnDays
									.getSelectedItem()).getId() == -1) {
								keepAllocatedList = databaseOprations
										.getKeyValueDataModel(
												"KeepAllocated",
												"KeepAllocatedID",
												"Title");
								KeyValueDataModel personalInfoModel2 = new KeyValueDataModel();
								personalInfoModel2.setId(-1);
								personalInfoModel2.settitle("Select");
								// Re-inserts the placeholder at index 0, matching the adapter
								// built on the assessment page, so that position 0 keeps meaning
								// "nothing chosen".
								keepAllocatedList.add(0, personalInfoModel2);

								ArrayAdapter<KeyValueDataModel> ar2 = new ArrayAdapter<KeyValueDataModel>(
										context,
										android.R.layout.simple_spinner_item,
										keepAllocatedList);
								ar2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spnDays.setAdapter(ar2);
							}
						} catch (Exception e) {

						}
					}

				}
				else if (msg.arg1 == RawData.SUCCESS
						&& msg.arg2 == GetDataset.LOAD_PURCHASE_TIMELINE) {

					// Purchase timelines are only stored. The details page reads them on its next
					// build through `getSelected`.
					String query = RawData.getQueryPurchaseTimStr();
					if (query != null && !query.equalsIgnoreCase("")) {
						try {
							databaseOprations.executeQuery(query);
						} catch (Exception e) {

						}
					}
				}

				else if (msg.arg1 == RawData.SUCCESS
						&& msg.arg2 == GetDataset.LOAD_STATES) {

					// One `LOAD_STATES` reply carries state, country and district queries. They
					// are run in that order, each in its own try, so a failing state query does
					// not stop the country query.
					String query = RawData.getQueryStateStr();
					if (query != null && !query.equalsIgnoreCase("")) {
						try {
							databaseOprations.executeQuery(query);
						} catch (Exception e) {

						}
					}

					query = RawData.getQueryCountryStr();
					if (query != null && !query.equalsIgnoreCase("")) {
						try {
							databaseOprations.executeQuery(query);
						} catch (Exception e) {

						}
					}

					// District queries arrive as a list. The loop sits inside a single try, so an
					// exception in one statement skips every query after it in the list.
					ArrayList<String> queryList = RawData.getQueryDistStr();
					if (queryList != null && queryList.size() > 0) {
						try {
							for (int i = 0; i < queryList.size(); i++) {
								databaseOprations.executeQuery(queryList
										.get(i));
							}

						} catch (Exception e) {

						}

					}

				}

				else if (msg.arg1 == RawData.SUCCESS
						&& msg.arg2 == GetDataset.LOAD_DEPARTMENT) {

					// Stores department master rows. The details page's department lookup uses
					// whatever was stored before this reply arrives.
					String query = RawData.getQueryDepartments();
					if (query != null && !query.equalsIgnoreCase("")) {
						try {
							databaseOprations.executeQuery(query);
						} catch (Exception e) {

						}
					}

				}

				else if (msg.arg1 == RawData.SUCCESS
						&& msg.arg2 == GetDataset.LOAD_LEAD_SOURCE) {

					// Stores lead source rows, which `GetLeadTimeline` uses to turn `LeadSourceID`
					// into a name.
					String query = RawData.getQueryLeadSource();
					if (query != null && !query.equalsIgnoreCase("")) {
						try {
							databaseOprations.executeQuery(query);
						} catch (Exception e) {

						}
					}

				}

			}
		};

		/**
		 * Six pages only when `RawData.getSELECTEDPOSITION()` is 1. Otherwise only position 0
		 * (details) and position 1 (timeline) can be built.
		 */
		@Override
		public int getCount() {

			if (RawData.getSELECTEDPOSITION() == 1)
				return 6;
			else
				return 2;

		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are indexed straight from the `tab_details` array, so the array needs at
			// least as many entries as `getCount()` returns, which is 6 in the larger case.
			return getResources().getStringArray(R.array.tab_details)[position];
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			// Correct because `instantiateItem` returns the page view itself as its key.
			return o == view;
		}

		 /**
		  * Each branch inflates a layout, adds it to the container and returns it. Positions 0, 1,
		  * 3, 4 and 5 are handled explicitly, and every other position, which in practice is 2,
		  * falls through to the final else and becomes the assessment page.
		  */
		 @Override
		  public Object instantiateItem(ViewGroup container, int position) {
			  UserLeadModel leadModel = RawData.getLeadModel();
			  int leadID = RawData.getLeadModel().getLeadID();
			  Log.e("leadstatus", "instantiateItem: "+Leadstatus );
				 Log.e("leaddidddidid", "instantiateItem: "+leadID);
			  RawData.getMyleadModel();
			  View view;
			  if (position == 0) {
				  view = getActivity().getLayoutInflater().inflate(
						  R.layout.pager_items_lead_details, container, false);
				  container.addView(view);

				  // Each master refresh sends the newest date stored locally as `DateToken`, or an
				  // empty string when there is none. The handler then executes whatever SQL the
				  // reply produced.
				  String datetoken = databaseOprations.GetStateLatesDate();
				  List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				  if (datetoken != null && !datetoken.equalsIgnoreCase("")) {
					  nameValuePairs.add(new BasicNameValuePair("DateToken",
							  datetoken));
				  } else {
					  nameValuePairs.add(new BasicNameValuePair("DateToken", ""));
				  }
				  // The three loads on this page are started back to back, and each result reaches
				  // the handler separately in whatever order the replies come back.
				  new GetDataset(context).loadData(GetDataset.LOAD_STATES,
						  nameValuePairs, new Messenger(handler));

				  datetoken = databaseOprations.GetLatesDate("PurchaseTimeline");
				  nameValuePairs = new ArrayList<NameValuePair>();
				  if (datetoken != null && !datetoken.equalsIgnoreCase("")) {
					  nameValuePairs.add(new BasicNameValuePair("DateToken",
							  datetoken));
				  } else {
					  nameValuePairs.add(new BasicNameValuePair("DateToken", ""));
				  }
				  new GetDataset(context).loadData(GetDataset.LOAD_PURCHASE_TIMELINE,
						  nameValuePairs, new Messenger(handler));

				  datetoken = databaseOprations.GetLatesDate("DepartmentMaster");
				  nameValuePairs = new ArrayList<NameValuePair>();
				  if (datetoken != null && !datetoken.equalsIgnoreCase("")) {
					  nameValuePairs.add(new BasicNameValuePair("DateToken",
							  datetoken));
				  } else {
					  nameValuePairs.add(new BasicNameValuePair("DateToken", ""));
				  }
				  new GetDataset(context).loadData(GetDataset.LOAD_DEPARTMENT,
						  nameValuePairs, new Messenger(handler));


				  TextView leadid = (TextView) view
						  .findViewById(R.id.details_txt_lead_id);
				  // The lead ID is an int, so it is concatenated with "" to become text.
				  leadid.setText("" + leadModel.getLeadID());

				  TextView company = (TextView) view
						  .findViewById(R.id.details_txt_company);
				  company.setText(leadModel.getCompany());

				  TextView contactPerson = (TextView) view
						  .findViewById(R.id.details_txt_contact_person);
				  // Empty text fields are shown as "NA". `equalsIgnoreCase` is called on the
				  // getter's result, so these fields must be non-null.
				  contactPerson
						  .setText((leadModel.getContactName()
								  .equalsIgnoreCase("")) ? "NA" : leadModel
								  .getContactName());

				  TextView product = (TextView) view.findViewById(R.id.details_txt_product);
				  // The product is shown by description, looked up in the local database from the
				  // model ID.
				  product.setText(databaseOprations.GetModelDesc(leadModel.getModelID()));

				  TextView email = (TextView) view
						  .findViewById(R.id.details_txt_email);
				  email.setText((leadModel.getEmailAddress()
						  .equalsIgnoreCase("")) ? "NA" : leadModel
						  .getEmailAddress());

				  TextView mobileNo = (TextView) view
						  .findViewById(R.id.details_txt_mobile_no);
				  mobileNo.setText((leadModel.getMobileNo()
						  .equalsIgnoreCase("")) ? "NA" : leadModel
						  .getMobileNo());

				  TextView address = (TextView) view
						  .findViewById(R.id.details_txt_address);
				  address.setText((leadModel
						  .getAddress1()
						  .equalsIgnoreCase("")) ? "NA" : leadModel
						  .getAddress1());

				  TextView dueDate = (TextView) view
						  .findViewById(R.id.details_txt_purchase_within);
				  // The timeline title comes from the local `PurchaseTimeline` table. The refresh
				  // started just above has not finished yet, so this lookup sees the rows from an
				  // earlier refresh.
				  dueDate.setText(databaseOprations.getSelected("PurchaseTimeline",
						  "Title",
						  "PurchaseTimelineID",
						  leadModel.getPurchaseTimelineID()));


				  // The field is named `contact`, but it shows the contact email.
				  TextView contact = (TextView) view
						  .findViewById(R.id.details_txt_contact_email
						  );
				  contact.setText((leadModel
						  .getContactEmail()
						  .equalsIgnoreCase("")) ? "NA" : leadModel
						  .getContactEmail());

				  // `department` actually holds the contact mobile number view.
				  TextView department = (TextView) view
						  .findViewById(R.id.details_txt_contact_mobile_no);
				  department.setText((leadModel
						  .getContactMobileNo()
						  .equalsIgnoreCase("")) ? "NA" : leadModel
						  .getContactMobileNo());

				  TextView departments = (TextView) view
						  .findViewById(R.id.details_txt_contact_address);
				  // Written with a negated condition, but like the others it shows "NA" only for
				  // an empty address.
				  departments.setText((!leadModel
						  .getContactAddress()
						  .equalsIgnoreCase("")) ? leadModel
						  .getContactAddress() : "NA");

				  TextView department2 = (TextView) view
						  .findViewById(R.id.details_txt_contact_department);
				  // The contact's department name is resolved from the local `DepartmentMaster`
				  // table by ID.
				  department2.setText(databaseOprations.getSelected("DepartmentMaster",
						  "Department",
						  "DepartmentID",
						  leadModel.getDepartment()));

				  TextView contactdistrict = (TextView) view
						  .findViewById(R.id.details_txt_contact_district);
				  // The district ID is numeric and is appended to "" to match `getSelected`'s
				  // string key. Names come from the `DistrictMaster` rows that the `LOAD_STATES`
				  // reply inserts.
				  contactdistrict.setText(databaseOprations.getSelected("DistrictMaster",
						  "District",
						  "DistrictID",
						  leadModel.getDistrictID()
								  + ""));

			  }
			  else if (position == 1) {
				  view = getActivity().getLayoutInflater().inflate(
						  R.layout.pager_items_lead_timeline, container, false);
				  container.addView(view);

				  // These views are stored in fields because `GetLeadTimeline.onPostExecute` fills
				  // them later. They must all be assigned before the task is started below.
				  progressBar = (ProgressBar) view
						  .findViewById(R.id.progressBar_leadtimeline);

				  layCreate = (LinearLayout) view
						  .findViewById(R.id.timeline_creation);
				  layValidate = (LinearLayout) view
						  .findViewById(R.id.timeline_validation);
				  layAllocate = (LinearLayout) view
						  .findViewById(R.id.timeline_allocation);
				  layAssesst = (LinearLayout) view
						  .findViewById(R.id.timeline_assessment);
					  // The status row starts out as the layout defines it and is made visible
					  // only when the timeline reply succeeds.
					  layStatus = (LinearLayout) view
						 .findViewById(R.id.timeline_lead_status_lay);

				  txtCreatedBy = (TextView) view
						  .findViewById(R.id.timeline_creation_name);
				  txtAllocatedto = (TextView) view
						  .findViewById(R.id.timeline_allocation_name);
				  txtValidatedby = (TextView) view
						  .findViewById(R.id.timeline_validation_name);

				  txtCreatedDate = (TextView) view
						  .findViewById(R.id.timeline_creation_date);
				  txtValidatedDate = (TextView) view
						  .findViewById(R.id.timeline_validation_date);
				  txtAllocatedDate = (TextView) view
						  .findViewById(R.id.timeline_allocation_date);
				  txtAssisstDate = (TextView) view
						  .findViewById(R.id.timeline_assessment_date);

				  txtCreatedCommnet = (TextView) view
						  .findViewById(R.id.timeline_creation_comment);
				  txtValidatedCommnet = (TextView) view
						  .findViewById(R.id.timeline_validation_comment);
				  txtAssisstCommnet = (TextView) view
						  .findViewById(R.id.timeline_assessment_comment);
					  txtSource = (TextView) view
						  .findViewById(R.id.timeline_creation_source);
					  txtLeadSource = (TextView) view
							  .findViewById(R.id.timeline_lead_source);
					  txtLeadStatus = (TextView) view
							  .findViewById(R.id.timeline_lead_status);

				  // Started only after every timeline view is bound, so that `onPreExecute` and
				  // `onPostExecute` can touch them.
				  new GetLeadTimeline().execute();




				  // Refreshes lead sources after the timeline request has begun. The timeline's
				  // source lookup may therefore run against the old table or the updated one,
				  // depending on which reply lands first.
				  String datetoken = databaseOprations.GetLatesDate("LeadSourceMaster");
				  List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				  if (datetoken != null && !datetoken.equalsIgnoreCase("")) {
					  nameValuePairs.add(new BasicNameValuePair("DateToken",
							  datetoken));
				  } else {
					  nameValuePairs.add(new BasicNameValuePair("DateToken", ""));
				  }
				  new GetDataset(context).loadData(GetDataset.LOAD_LEAD_SOURCE,
						  nameValuePairs, new Messenger(handler));


			  }
			  else if (position == 3) {
				  view = getActivity().getLayoutInflater().inflate(
						  R.layout.fragment_sliding_tabs, container, false);


				  new LmsActivityGet(context, position, view);

				  container.addView(view);

				  activitycreate = (Button) view.findViewById(R.id.activitybutton);
				  listlms = (ListView) view
						  .findViewById(R.id.listview_lmsactivity);


				  // Disabled first, then enabled only for the three statuses below, compared
				  // ignoring case.
				  activitycreate.setEnabled(false);
				  // If the status reply has not arrived when this page is built, `Leadstatusasses`
				  // is still null and the button stays disabled for this view.
				  if(Leadstatusasses != null && (Leadstatusasses.equalsIgnoreCase("Activity Created")||Leadstatusasses.equalsIgnoreCase("In process")||
						  Leadstatusasses.equalsIgnoreCase("Activity Completed"))){
					  activitycreate.setEnabled(true);
				  }
				  else{
					  activitycreate.setEnabled(false);
				  }

				  activitycreate.setOnClickListener(new View.OnClickListener() {
					  @Override
					  public void onClick(View v) {
						  // Opens `ActivityForAssesment`. No lead data is put into the intent
						  // here.
						  Intent intent=new Intent(context,ActivityForAssesment.class);
						  startActivity(intent);
					  }
				  });

			  }

			  else if (position == 4) {
				  view = getActivity().getLayoutInflater().inflate(
						  R.layout.fragment_sliding_tabs_quationnaire,
						  container, false);
				  new SlidingTabsQuationnaire(context, position, view);
				  container.addView(view);

			  }

			  else if (position == 5) {
				  view = getActivity().getLayoutInflater().inflate(
						  R.layout.opportunityforassesment,
						  container, false);

				  container.addView(view);
				  final LinearLayout allocatedlayout = (LinearLayout) view.findViewById(R.id.opportunity_linear_lay_createopportunity);
				  final LinearLayout daysopplayout = (LinearLayout) view.findViewById(R.id.opportunity_linear_lay_days2);
				  oppcomment = (EditText) view.findViewById(R.id.editcomment);
				  // The formatter is recreated with the same yyyy-MM-dd pattern that
				  // `onViewCreated` used, so `date1`, `date2` and `ExpectedDatestr` all share one
				  // format.
				  sdfDate2 = new SimpleDateFormat("yyyy-MM-dd");

				  linearexpdate = (LinearLayout) view.findViewById(R.id.linearexpdate);

				  ExpectedDate = (TextView) view.findViewById(R.id.txt_startdate);


				  // Position 0 is the "Select" placeholder, 1 is YES and 2 is NO. The listeners
				  // and the validation below test these positions, not the text.
				  final  String createoppitem[] = {"Select","YES","NO"};

				  spncreateopp = (Spinner) view.findViewById(R.id.spinner_createopportunity);
				  ArrayAdapter<String> crateoppadapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, createoppitem);
				  crateoppadapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
				  spncreateopp.setAdapter(crateoppadapter);


				  final  String allocatedoppitem[] = {"Select","YES","NO"};


				  spnallocated = (Spinner) view.findViewById(R.id.spinner_allocated);
				  // Must follow the assignment of `ExpectedDate`, because it attaches the click
				  // listener to that view.
				  setDateTimefield();
				  calendar = Calendar.getInstance();
				  calendar.setTime(new Date());
				  // Adding 0 days leaves today, so `fromdate` becomes today's yyyy-MM-dd text. It
				  // is the default expected date shown and sent when the user never opens the
				  // picker.
				  calendar.add(Calendar.DAY_OF_YEAR, 0);
				  Date startDate = calendar.getTime();
				  fromdate = sdfDate2.format(startDate);
				  try {
					  // `date1` is today at midnight. It is compared with `date2` from the picker
					  // to reject past dates.
					  date1 = sdfDate2.parse(Currrentdate);
				  } catch (ParseException e) {
					  e.printStackTrace();
				  }
				  if (fromdate != "") {
					  ExpectedDate.setText(fromdate);
					  // `ExpectedDatestr` is what `CreateOppSAP` sends as `ExpectedEndDate`. A
					  // later pick in the date dialog overwrites it.
					  ExpectedDatestr = fromdate;
				  }


				  ArrayAdapter<String> allocatedadapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, allocatedoppitem);
				  allocatedadapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
				  spnallocated.setAdapter(allocatedadapter);





				  spncreateopp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					  @Override
					  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

						  // NO (2) shows the Keep Allocated block and hides the date. YES (1)
						  // shows the date and hides Keep Allocated. "Select" (0) hides both.
						  if (position==2) {

							  allocatedlayout.setVisibility(View.VISIBLE);
							  linearexpdate.setVisibility(View.GONE);
						  }
						  else if(position==1){
							  allocatedlayout.setVisibility(View.GONE);
							  linearexpdate.setVisibility(View.VISIBLE);
						  }
						  else{
							  allocatedlayout.setVisibility(View.GONE);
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

						  // Only YES on Keep Allocated reveals the days row. Hiding the row does
						  // not reset its spinner.
						  if (position==1) {
							  daysopplayout.setVisibility(View.VISIBLE);
						  } else {
							  daysopplayout.setVisibility(View.GONE);
						  }

					  }

					  @Override
					  public void onNothingSelected(AdapterView<?> parent) {

					  }
				  });



				  // Days options, where the chosen index, not the label, is what gets sent. For
				  // example, picking "90-120 Days" sets `Daysid` to "1", and `SendOpportunity`
				  // posts that as `KeepAllocatedTimeID`.
				  final  String oppdaysitems[] = {"Select","90-120 Days","121-180 Days",""};
				  spndaysopportunity = (Spinner) view.findViewById(R.id.opportunity_spn_days2);

				  ArrayAdapter<String> daysoppadapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,oppdaysitems);
				  daysoppadapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
				  spndaysopportunity.setAdapter(daysoppadapter);

				  spndaysopportunity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					  @Override
					  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						  Daysid=String.valueOf(spndaysopportunity.getSelectedItemPosition());

					  }

					  @Override
					  public void onNothingSelected(AdapterView<?> parent) {

					  }
				  });


				  Button button = (Button) view
						  .findViewById(R.id.btnopportunitysubmit);
				  // Opportunity submit is enabled only when the fetched status equals exactly
				  // "Activity Completed", case-sensitive, unlike the activity button's checks.
				  button.setEnabled(false);
				  if ("Activity Completed".equals(Leadstatusasses)) {
					  button.setEnabled(true);

				  } else {
					  button.setEnabled(false);

				  }

				  // Checks run in order and each failure overwrites `msg`, so the toast names only
				  // the last failing field. For example, NO with Keep Allocated on "Select" gives
				  // "Please select\nKeep Allocated". A comment is required in every case, and
				  // `SendOpportunity` runs only when all checks pass.
				  button.setOnClickListener(new View.OnClickListener() {
					  @Override
					  public void onClick(View v) {
						  boolean isvalidated = false;
						  String msg = "";

						  if (spncreateopp.getSelectedItemPosition() == 0) {
							  msg = "\nCreate Opportunity";
							  isvalidated = false;
						  } else {
							  msg = "";
							  isvalidated = true;
						  }
						  try {
							  // With YES, a picked date before today fails. `date2` is set only by
							  // the date dialog, so when no date was picked the comparison throws
							  // inside this try and the check leaves `isvalidated` as it was.
							  if (spncreateopp.getSelectedItemPosition() == 1) {
								  if (date2.before(date1)) {
									  msg = "\n todays or future date";
									  isvalidated = false;
								  }
							  }
						  } catch (Exception e) {

						  }

						  try {
							  if (spncreateopp.getSelectedItemPosition() == 2) {
								  if (spnallocated.getSelectedItemPosition() == 0) {
									  msg = "\nKeep Allocated";
									  isvalidated = false;
								  }
							  }

						  } catch (Exception e) {

						  }

						  // The days check looks only at Keep Allocated being YES. It runs even
						  // when Create Opportunity is YES and the Keep Allocated block is hidden
						  // but still holds YES.
						  if (spnallocated.getSelectedItemPosition() == 1) {
							  if (spndaysopportunity.getSelectedItemPosition() == 0) {
								  msg = "\nDays";
								  isvalidated = false;
							  }
						  }

						  if (isvalidated) {
							  // A passing form with an empty or whitespace-only comment gets an
							  // inline error instead of being sent.
							  if (oppcomment.getText().toString().trim().equalsIgnoreCase("")) {
								  oppcomment.setError("Please write comments");
							  } else {
								  new SendOpportunity().execute();
							  }
						  } else {
							  Toast.makeText(context, "Please select" + msg,
									  Toast.LENGTH_LONG).show();

							  // On a failed form the comment error is shown as well as the toast,
							  // so both problems appear at once.
							  if (oppcomment.getText().toString().trim().equalsIgnoreCase("")) {
								  oppcomment.setError("Please write comments");
							  }
						  }
					  }
				  });
			  }

			  else {
				  // A second status request is fired when this page is built. The enable check
				  // below runs before its reply, so it uses the value from the first request if
				  // that has arrived.
				  Leadstatus();
				  view = getActivity().getLayoutInflater().inflate(
						  R.layout.pager_opportunity_assessment, container,
						  false);
				  container.addView(view);

				  // The assessment controls are wired only in the six-page mode. In the two-page
				  // mode this branch is not reached through `getCount`, and the layout would stay
				  // unwired.
				  if (RawData.getSELECTEDPOSITION() == 1) {

					  txtCommants = (EditText) view
							  .findViewById(R.id.opportunity_assessment_text);

					  final LinearLayout layoutOppt = (LinearLayout) view
							  .findViewById(R.id.opportunity_linear_lay);
					  final LinearLayout layoutMeetOppt = (LinearLayout) view
							  .findViewById(R.id.opportunity_linear_lay_meet);


					  spnSalesWithin = (Spinner) view
							  .findViewById(R.id.spinner_oa_within);
					  // `answers` drives Sales Within. Its entries come from a resource array, and
					  // only positions 0, 1 and 2 have meaning in this code.
					  ArrayAdapter<String> answers = new ArrayAdapter<String>(
							  context,
							  android.R.layout.simple_spinner_dropdown_item,
							  getResources().getStringArray(R.array.answers));
					  answers.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					  spnSalesWithin.setAdapter(answers);

					  spnSalesWithin
							  .setOnItemSelectedListener(new OnItemSelectedListener() {

								  @Override
								  public void onItemSelected(
										  AdapterView<?> arg0, View arg1,
										  int arg2, long arg3) {
									  // Position 2 shows the Keep Allocated block and hides Meet
									  // Customer. Every other position, including the placeholder,
									  // shows Meet Customer instead.
									  if (arg2 == 2) {
										  layoutOppt.setVisibility(View.VISIBLE);
										  layoutMeetOppt
												  .setVisibility(View.GONE);
									  } else {
										  layoutOppt.setVisibility(View.GONE);
										  layoutMeetOppt
												  .setVisibility(View.VISIBLE);
									  }
								  }

								  @Override
								  public void onNothingSelected(
										  AdapterView<?> arg0) {
								  }
							  });

					  final LinearLayout layoutOpptNo = (LinearLayout) view
							  .findViewById(R.id.opportunity_linear_lay_days);
					  spnMeet = (Spinner) view
							  .findViewById(R.id.spinner_oa_meet);


					  spnAllocated = (Spinner) view
							  .findViewById(R.id.spinner_oa_allocated);
					  ArrayAdapter<String> answers2 = new ArrayAdapter<String>(
							  context,
							  android.R.layout.simple_spinner_dropdown_item,
							  getResources().getStringArray(R.array.answers2));
					  answers2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					  // Meet Customer and Keep Allocated share one adapter built from `answers2`.
					  // In both, position 1 is treated as the affirmative choice.
					  spnMeet.setAdapter(answers2);

					  spnAllocated.setAdapter(answers2);


					  spnAllocated
							  .setOnItemSelectedListener(new OnItemSelectedListener() {

								  @Override
								  public void onItemSelected(
										  AdapterView<?> arg0, View arg1,
										  int arg2, long arg3) {
									  // Keep Allocated at position 1 reveals the days row, and any
									  // other choice hides it.
									  if (arg2 == 1){
										  layoutOpptNo
												  .setVisibility(View.VISIBLE);
									  }else {
										  layoutOpptNo
												  .setVisibility(View.GONE);

									  }
								  }

								  @Override
								  public void onNothingSelected(
										  AdapterView<?> arg0) {
								  }
							  });

					  // The days list comes from the local `KeepAllocated` table with a "Select"
					  // entry (ID -1) at index 0. Both the handler's rebuild test and the
					  // `KeepAllocatedTimeID` sent by `SendAssessment` depend on that -1.
					  List<KeyValueDataModel> keepAllocatedList;
					  spnDays = (Spinner) view
							  .findViewById(R.id.opportunity_spn_days);

					  keepAllocatedList = databaseOprations
							  .getKeyValueDataModel(
									  "KeepAllocated",
									  "KeepAllocatedID",
									  "Title");

					  KeyValueDataModel personalInfoModel2 = new KeyValueDataModel();
					  personalInfoModel2.setId(-1);
					  personalInfoModel2.settitle("Select");
					  keepAllocatedList.add(0, personalInfoModel2);

					  ArrayAdapter<KeyValueDataModel> ar2 = new ArrayAdapter<KeyValueDataModel>(
							  context,
							  android.R.layout.simple_spinner_item,
							  keepAllocatedList);
					  ar2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					  spnDays.setAdapter(ar2);

					  // Refreshes `KeepAllocated` after the spinner already shows local rows. When
					  // the reply lands, the handler rebuilds the spinner only if the user has not
					  // chosen yet.
					  String datetoken = databaseOprations
							  .GetLatesDate("KeepAllocated");
					  List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					  if (datetoken != null && !datetoken.equalsIgnoreCase("")) {
						  nameValuePairs.add(new BasicNameValuePair("DateToken",
								  datetoken));
					  } else {
						  nameValuePairs.add(new BasicNameValuePair("DateToken",
								  ""));
					  }
					  new GetDataset(context).loadData(
							  GetDataset.LOAD_KEEP_ALOCATED, nameValuePairs,
							  new Messenger(handler));

					  // When a local assessment row exists, its saved comment is prefilled so that
					  // a resubmission starts from the earlier text.
					  if (leadAssessed != null) {
						  txtCommants
								  .setText(databaseOprations
										  .getSelected(
												  "UserAssessmentLead",
												  "AssessmentComment",
												  "LeadID",
												  ""
														  + RawData.getLeadModel().getLeadID()));



					  }

					  Assesmentsubmit = (Button) view
							  .findViewById(R.id.assactivitybuttonsubmit);
					  Assesmentsubmit.setEnabled(false);

				// Assessment submit is enabled only for the statuses Allocated, Delayed or
				// Deferred. A status that arrived as the text "null" keeps the button disabled. If
				// no status has arrived at all, `equals` on null throws and the catch leaves the
				// button disabled.
				try {
					if (!Leadstatusasses.equals("null")) {

						if (Leadstatusasses.equals("Allocated") || Leadstatusasses.equals("Delayed") || Leadstatusasses.equals("Deferred")) {
							Assesmentsubmit.setEnabled(true);

						}
					} else {
						Assesmentsubmit.setEnabled(false);

					}

				} catch (Exception e) {
				}
					  // Mirrors the opportunity validation, with the last failing field winning
					  // `msg`. Sales Within is required. Its position 2 requires Keep Allocated
					  // and its position 1 requires Meet Customer, and Keep Allocated YES requires
					  // a days entry. For example, Sales Within 1 with Meet on "Select" gives
					  // "Please select\nMeet Customer".
					  Assesmentsubmit.setOnClickListener(new View.OnClickListener() {
						  @Override
						  public void onClick(View v) {
							  boolean isvalidated = false;
							  String msg = "";
							  if (spnSalesWithin.getSelectedItemPosition() == 0) {
								  msg = "\nSales Within";
								  isvalidated = false;
							  } else {
								  msg = "";
								  isvalidated = true;
							  }

							  if (spnSalesWithin.getSelectedItemPosition() == 2) {

								  if (spnAllocated.getSelectedItemPosition() == 0) {
									  msg = "\nKeep Allocated";
									  isvalidated = false;
								  }
							  }

							  if (spnSalesWithin.getSelectedItemPosition() == 1) {

								  if (spnMeet.getSelectedItemPosition() == 0) {
									  msg = "\nMeet Customer";
									  isvalidated = false;
								  }
							  }

							  // Like the opportunity form, this reads Keep Allocated even when its
							  // block is hidden, so a YES left from an earlier choice still
							  // demands days.
							  if (spnAllocated.getSelectedItemPosition() == 1) {
								  if (spnDays.getSelectedItemPosition() == 0) {
									  msg = "\nDays";
									  isvalidated = false;
								  }
							  }

							  if (isvalidated) {
								  if (txtCommants.getText().toString().trim().equalsIgnoreCase("")) {
									  txtCommants.setError("Please write Comment");
								  } else {
									  new SendAssessment().execute();
								  }
							  } else {
								  Toast.makeText(context, "Please select" + msg,
										  Toast.LENGTH_LONG).show();

								  if (txtCommants.getText().toString().trim().equalsIgnoreCase("")) {
									  txtCommants.setError("Please write comment");
								  }

							  }


						  }
					  });


				  }
				  // The location is captured when this page is built and read later by both send
				  // tasks. When it is null or unreadable, they post "0" for `Lat` and `Long`.
				  CustomLocationProvider locationProvider = new CustomLocationProvider(
						  context);
				  location = locationProvider.getLocation();
			  }

			  return view;
		  }

		/**
		 * Wires the expected-date text view to a date picker that opens on today. A pick writes
		 * the yyyy-MM-dd text to the view, to `ExpectedDatestr` and, parsed, to `date2`, which the
		 * opportunity validation compares with `date1`.
		 */
		public void setDateTimefield() {
			ExpectedDate.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Calendar newCalendar = Calendar.getInstance();
					// A new dialog is built on every click and kept in `fromDatePickerDialog`,
					// which the fragment's `onClick` also shows.
					fromDatePickerDialog = new DatePickerDialog(context,
							new DatePickerDialog.OnDateSetListener() {
								public void onDateSet(DatePicker view,
													  int year, int monthOfYear, int dayOfMonth) {
									fromDatePickerDialog.getDatePicker()
											.setMinDate(
													System.currentTimeMillis() - 1000);
									Calendar newDate = Calendar.getInstance();
									// `Calendar` months are zero-based, as `DatePicker` reports
									// them, so `monthOfYear` is passed through unchanged. The time
									// of day keeps the current clock, but the yyyy-MM-dd format
									// drops it.
									newDate.set(year, monthOfYear, dayOfMonth);
									ExpectedDate.setText(sdfDate2.format(newDate.getTime()));
									ExpectedDatestr = ExpectedDate.getText().toString().trim();


									try {
										// Reparsing the formatted text gives midnight of the
										// picked day, so a pick of today equals `date1` and is not
										// "before" it.
										date2 = sdfDate2.parse(ExpectedDatestr);
									} catch (ParseException e) {
										e.printStackTrace();
									}


									Log.e("onDateSet: ",fromdate );
								}
							}, newCalendar.get(Calendar.YEAR), newCalendar
							.get(Calendar.MONTH), newCalendar
							.get(Calendar.DAY_OF_MONTH));
					fromDatePickerDialog.show();
				}
			});

		}

		   @Override
		   public void destroyItem(ViewGroup container, int position, Object object) {
		    // The object is the page view returned by `instantiateItem`, so it can be removed
		    // directly.
		    container.removeView((View) object);
		   }

		   /**
		    * Fetches the lead's timeline by `LeadID` and fills the timeline page's views from the
		    * first element of `LeadTimelineDetails`. It uses the progress bar and the view fields
		    * bound in the position-1 branch.
		    */
		   public class GetLeadTimeline extends AsyncTask<Void, Void, Integer> {
			   String response;
			   SimpleDateFormat sdfUsers, sdfServer;
			   JSONArray jsonArray;

			   @Override
			   protected void onPreExecute() {
				   super.onPreExecute();
				   // Server timestamps use the "yyyy/MM/dd hh:mm:ss.SSS a" pattern with
				   // `Locale.US`, so the AM/PM marker parses in English. They are shown as "dd MMM
				   // yyyy hh:mm a" in the device's default locale.
				   sdfUsers = new SimpleDateFormat("dd MMM yyyy hh:mm a");
				   sdfServer = new SimpleDateFormat(
						   "yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
				   progressBar.setVisibility(View.VISIBLE);
				   progressBar.setIndeterminate(true);
			   }

			   @Override
			   protected Integer doInBackground(Void... arg0) {
				   int status = 0;
				   try {
					   ConnectServer json = new ConnectServer(context);
					   List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					   String url = getString(R.string.server_base_url)
							   + getString(R.string.url_GetLeadTimeLine);
					   nameValuePairs.add(new BasicNameValuePair("LeadID", ""
							   + RawData.getLeadModel().getLeadID()));


					   response = json.httpResponseToString(json.getResponse(
							   url, nameValuePairs).getEntity().getContent());
					   JSONObject object = new JSONObject(response);
					   // `status` stays 0 when the request, the read or the JSON parsing throws.
					   // `jsonArray` is kept only when `Status` equals `RawData.SUCCESS`.
					   status = object.getInt("Status");
					   if (status == RawData.SUCCESS) {
						   jsonArray = object.getJSONArray("LeadTimelineDetails");
					   }
				   } catch (Exception e) {
					   e.printStackTrace();
				   }
				   return status;
			   }

			   @Override
			   protected void onPostExecute(Integer result) {
				   super.onPostExecute(result);
				   progressBar.setVisibility(View.GONE);
				   progressBar.setIndeterminate(false);

				   // Every section below reads only element 0. Each sits in its own try, so a
				   // missing key hides just that section and the ones after it still render.
				   if ((result == RawData.SUCCESS && !response
						   .equalsIgnoreCase(""))) {

					   try {
						   layStatus.setVisibility(View.VISIBLE);
						   // Kept in `leadstatustimeline`, separately from `Leadstatusasses`. Only
						   // the latter gates buttons.
						   leadstatustimeline=jsonArray.getJSONObject(0).getString("LeadStatus");
						   txtLeadStatus.
								   setText("Lead Status: " + jsonArray.getJSONObject(0).getString("LeadStatus"));
					   } catch (JSONException e) {
						   e.printStackTrace();
					   }

					   try
{
						   // An empty `LeadSourceID` shows "NA". Otherwise the name comes from the
						   // local `LeadSourceMaster` rows, whose refresh may still be in flight.
						   String leadSourceid = jsonArray.getJSONObject(0).getString("LeadSourceID");
						   txtLeadSource.setText("Lead Source: " + (leadSourceid
								   .equalsIgnoreCase("") ? "NA" : databaseOprations.getSelected("LeadSourceMaster",
								   "LeadSource",
								   "LeadSourceID",
								   leadSourceid)));
					   }catch (Exception e){
					       e.printStackTrace();
					   }

					   try {
						   // Each stage (created, validated, allocated, assessed) is shown only
						   // when its name or comment field is non-empty. Its date is reformatted
						   // in a nested try, so a bad date leaves the rest of the stage filled.
						   if (!jsonArray.getJSONObject(0)
								   .getString(
										   "CreatedBy")
								   .equalsIgnoreCase("")) {
							   layCreate.setVisibility(View.VISIBLE);
							   txtCreatedBy
									   .setText(jsonArray
											   .getJSONObject(0)
											   .getString(
													   "CreatedBy"));


							   try {
								   txtCreatedDate
										   .setText(sdfUsers.format(sdfServer.parse(jsonArray
												   .getJSONObject(0)
												   .getString("WhenCreated"))));
							   } catch (ParseException e) {
								   e.printStackTrace();
							   }
							   txtCreatedCommnet
									   .setText(jsonArray
											   .getJSONObject(0)
											   .getString(
													   "CreateComment"));
							   // `SourceID` is shown raw, not looked up like `LeadSourceID` above.
							   txtSource
									   .setText("Source: " + jsonArray
											   .getJSONObject(0).getString("SourceID"));
						   }
					   } catch (JSONException e) {
						   e.printStackTrace();
					   }

					   try {
						   if (!jsonArray.getJSONObject(0)
								   .getString(
										   "ValidatedBy")
								   .equalsIgnoreCase("")) {
							   layValidate.setVisibility(View.VISIBLE);
							   txtValidatedby
									   .setText(jsonArray
											   .getJSONObject(0)
											   .getString(
													   "ValidatedBy"));
							   txtValidatedCommnet
									   .setText(jsonArray
											   .getJSONObject(0)
											   .getString(
													   "ValidComment"));

							   try {
								   txtValidatedDate
										   .setText(sdfUsers.format(sdfServer.parse(jsonArray
												   .getJSONObject(0)
												   .getString("WhenValidated"))));
							   } catch (ParseException e) {
								   e.printStackTrace();
							   }
						   }
					   } catch (JSONException e) {
						   e.printStackTrace();
					   }

					   try {
						   if (!jsonArray.getJSONObject(0)
								   .getString(
										   "Allocated")
								   .equalsIgnoreCase("")) {
							   layAllocate.setVisibility(View.VISIBLE);
							   txtAllocatedto
									   .setText(jsonArray
											   .getJSONObject(0)
											   .getString(
													   "Allocated"));

							   try {
								   txtAllocatedDate
										   .setText(sdfUsers.format(sdfServer.parse(jsonArray
												   .getJSONObject(0)
												   .getString("WhenAllocated"))));
							   } catch (ParseException e) {
								   e.printStackTrace();
							   }
						   }
					   } catch (JSONException e) {
						   e.printStackTrace();
					   }

					   try {
						   // The key spelled "AssessmentComent" is matched exactly as the server
						   // sends it. Its date comes from "AssessmentDate".
						   if (!jsonArray.getJSONObject(0)
								   .getString(
										   "AssessmentComent")
								   .equalsIgnoreCase("")) {
							   layAssesst.setVisibility(View.VISIBLE);
							   txtAssisstCommnet
									   .setText(jsonArray
											   .getJSONObject(0)
											   .getString(
													   "AssessmentComent"));
							   try {
								   txtAssisstDate
										   .setText(sdfUsers.format(sdfServer.parse(jsonArray
												   .getJSONObject(0)
												   .getString("AssessmentDate"))));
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

	/**
	 * Selected index of the opportunity days spinner, stored as text, for example "2" for "121-180
	 * Days". `SendOpportunity` sends it as `KeepAllocatedTimeID`.
	 */
	String Daysid;

	/**
	 * Written by the page change listener with the index of the visible page.
	 */
	private int selectedPage = 0;
	ProgressBar progressBar;
	DatabaseOprations databaseOprations;
	Button activitycreate,Assesmentsubmit;
	ListView listlms;
	String createoppid;
	LMSPreferenceData cemcPreference;
	/**
	 * Shared by all three send tasks. Each creates and shows a new non-cancellable dialog in
	 * `onPreExecute` and dismisses it in `onPostExecute`.
	 */
	ProgressDialog progress;
	EditText txtCommants,oppcomment;

	/**
	 * Shows the picker only for the expected-date view. `fromDatePickerDialog` exists only after
	 * that view's own listener has run once.
	 */
	@Override
	public void onClick(View v) {
		if(v == ExpectedDate) {
			fromDatePickerDialog.show();
		}
	}


	/**
	 * Posts the opportunity's comments, lead, user and `ExpectedEndDate` as a JSON body after a
	 * successful `SendOpportunity`. The reply is ignored and errors are only logged.
	 */
	void CreateOppSAP(final String commentSAP, final int leadID) {
		// A new request queue is created for each call.
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		String url = getString(R.string.server_base_url) + context.getString(R.string.CreateOppSAP);

		Map<String, String> params = new HashMap<String, String>();
		params.put("Key", getString(R.string.apiKey));
		params.put("userID", cemcPreference.getStoredValue("UserID"));
		params.put("leadID", String.valueOf(leadID));
		params.put("comments", commentSAP);
		// Today's date unless the user picked one, since the opportunity page seeds
		// `ExpectedDatestr` with today.
		params.put("ExpectedEndDate",ExpectedDatestr);


		// the API key is left out of the log
		Map<String, String> loggedParams = new HashMap<String, String>(params);
		loggedParams.remove("Key");
		Log.i("error", loggedParams.toString());

		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
				url, new JSONObject(params),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("error", error.toString());
			}
		});
		// 10-second timeout, 0 retries and a backoff multiplier of 1.0, so each submission is
		// attempted exactly once.
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
				0, 1.0f));
		requestQueue.add(jsObjRequest);
	}




	/**
	 * Posts `Key` and `LeadID` as form fields and hands the raw reply to `parseautolist`, which
	 * stores the status in `Leadstatusasses`. The result arrives later on the main thread, so
	 * callers cannot use the status right after calling this.
	 */
	public void Leadstatus() {
		String URL = getString(R.string.server_base_url)
				+ getString(R.string.url_GetLeadDetails);
		StringRequest jsonObjRequest = new StringRequest(Request.Method.POST,
				URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				Log.e("onResponse", response);
				parseautolist(response);

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Any Volley failure shows a short "Server Not Responding" toast and leaves
				// `Leadstatusasses` unchanged.
				if (error.toString() != null) {
					Toast.makeText(context, "Server Not Responding",
							Toast.LENGTH_SHORT).show();
				}

			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Key", "YOUR_API_KEY");
				params.put("LeadID", String.valueOf(RawData.getLeadModel().getLeadID()));
				// the API key is left out of the log
				Map<String, String> loggedParams = new HashMap<String, String>(params);
				loggedParams.remove("Key");
				Log.e("GCMDemo", "getParams: " + loggedParams);
				return params;
			}
		};
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		requestQueue.add(jsonObjRequest);
	}
	/**
	 * Reads the `LeadDetails` array and assigns every element's `LeadStatus` in turn, so the last
	 * element wins. An empty array leaves the previous value. A missing key throws, and the catch
	 * keeps whatever was assigned before.
	 */
	public void parseautolist(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("LeadDetails");
			for (int i = 0; i < jsonArray.length(); i++) {
				Leadstatusasses = jsonArray.getJSONObject(i).getString("LeadStatus");
				Log.e("leadstatusaabhay", "parseautolist: "+Leadstatusasses );

			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}
	/**
	 * Posts the assessment form to the `CreateOpportunityAssessment` endpoint with a fixed
	 * `LeadStatus` of "10". On success it updates or deletes the local `UserAssessmentLead` row,
	 * then finishes the activity once the user taps OK.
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
			// Reloads the user ID from preferences into the task's own `UserID` field, which hides
			// the fragment field of the same name.
			cemcPreference = new LMSPreferenceData(context);
			UserID = cemcPreference.getStoredValue("UserID");

		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			int status = 0;
			try {
				ConnectServer json = new ConnectServer(context);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				String url = getString(R.string.server_base_url)
						+ getString(R.string.url_CreateOpportunityAssessment);
				nameValuePairs.add(new BasicNameValuePair("UserID", UserID));
				nameValuePairs.add(new BasicNameValuePair("LeadID", ""
						+ RawData.getLeadModel().getLeadID()));
				nameValuePairs.add(new BasicNameValuePair("Comments",
						txtCommants.getText().toString().trim()));
				nameValuePairs.add(new BasicNameValuePair("LeadStatus", "10"));
				// `IsLess` is "True" only for Sales Within position 1. `IsMeet` follows Meet
				// Customer position 1 the same way.
				nameValuePairs.add(new BasicNameValuePair("IsLess",spnSalesWithin
						.getSelectedItemPosition() == 1 ? "True" : "False"));
				nameValuePairs.add(new BasicNameValuePair("ConversionProbabilityID",
						""));
				nameValuePairs.add(new BasicNameValuePair("PlatformProbabilityID",
						""));

				// Sends the ID of the chosen `KeepAllocated` entry, or -1 while the placeholder is
				// selected.
				nameValuePairs.add(new BasicNameValuePair(
						"KeepAllocatedTimeID",
						""
								+ ((KeyValueDataModel) spnDays.getSelectedItem())
								.getId()));
				nameValuePairs.add(new BasicNameValuePair("IsMeet", spnMeet
						.getSelectedItemPosition() == 1 ? "True" : "False"));

				// Falls back to "0" for both coordinates when `location` is null or reading it
				// throws.
				try {
					nameValuePairs.add(new BasicNameValuePair("Lat", Double
							.toString(location.getLatitude())));
					nameValuePairs.add(new BasicNameValuePair("Long", Double
							.toString(location.getLongitude())));
				} catch (Exception e) {
					nameValuePairs.add(new BasicNameValuePair("Lat", "0"));
					nameValuePairs.add(new BasicNameValuePair("Long", "0"));
				}

				response = json.httpResponseToString(json.getResponse(url,
						nameValuePairs).getEntity().getContent());
				JSONObject object = new JSONObject(response);
				status = object.getInt("Status");

			} catch (Exception e) {
				e.printStackTrace();
			}

			return status;
		}

		@Override
		protected void onPostExecute(final Integer result) {
			super.onPostExecute(result);
			progress.dismiss();
			// 1 is the success code here. Every other value, including the 0 from a failed
			// request, shows the retry toast.
			if (result == 1) {

				// With Keep Allocated on "Select", the local row is deleted right away. The update
				// in the OK handler then matches no row for this lead.
				if (spnAllocated.getSelectedItemPosition() == 0){
					String query = "DELETE from "
							+ "UserAssessmentLead" + " WHERE "
							+ "LeadID" + " = "
							+ RawData.getLeadModel().getLeadID();

					databaseOprations.executeQuery(query);
				}

				String Msg = "Lead Sent successfully.";

				// The message is chosen in order: Sales Within 1 means completed; Sales Within 2
				// with Keep Allocated NO means the lead is closed; Keep Allocated YES with a days
				// entry means the lead is kept allocated. Anything else keeps the default message.
				if (spnSalesWithin.getSelectedItemPosition() == 1)
					Msg = "Assesment Completed Succesfully.";
				else if (spnSalesWithin.getSelectedItemPosition() == 2
						&& spnAllocated.getSelectedItemPosition() == 2) {
					Msg = "Lead "
							+ RawData.getLeadModel().getLeadID()
							+ " is closed, no further actions can be done on this lead.";
				} else if (spnAllocated.getSelectedItemPosition() == 1
						&& spnDays.getSelectedItemPosition() != 0) {
					Msg = "Lead "
							+ RawData.getLeadModel().getLeadID()
							+ " is kept  allocated to you.";
				}

				new AlertDialog.Builder(context)
						.setMessage(Msg)
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {

										// Writes the submitted answers back to the local row.
										// Double quotes in the comment are doubled, so that `a
										// "b"` is stored as `"a ""b"""`. `KeepAllocatedTimeID`
										// gets the chosen days ID only when Keep Allocated is YES,
										// and -1 otherwise.
										String query = "UPDATE "
												+ "UserAssessmentLead" + " SET "
												+ "IsLess" + " = "
												+ (spnSalesWithin
												.getSelectedItemPosition() == 1 ? "'true'"
												: "'false'")
												+ ", "
												+ "IsMeet" + " = "
												+ (spnMeet
												.getSelectedItemPosition() == 1 ? "'true'"
												: "'false'")
												+ ", "
												+ "AssessmentComment" + " = \""
												+ txtCommants.getText()
												.toString().trim().replace("\"", "\"\"")
												+ "\", "
												+ "KeepAllocatedTimeID" + " = "
												+ (spnAllocated
												.getSelectedItemPosition() == 1 ? ((KeyValueDataModel) spnDays
												.getSelectedItem()).getId()
												: -1) + " WHERE "
												+ "LeadID" + " = "
												+ RawData.getLeadModel()
												.getLeadID();

										databaseOprations
												.executeQuery(query);

										// Finishing happens only after the user acknowledges the
										// dialog, so the local write is done before the screen
										// closes.
										getActivity().finish();
										getActivity().overridePendingTransition(
												R.anim.slide_in_left,
												R.anim.slide_out_right);
									}
								}).show();
			} else {
				Toast.makeText(context,
						"Lead sending failed. Please retry.", Toast.LENGTH_LONG)
						.show();
			}

		}
	}


	/**
	 * Posts the opportunity form to the same endpoint as `SendAssessment`, with a fixed
	 * `LeadStatus` of "7". On success it shows a result dialog and fires `CreateOppSAP`.
	 */
	@SuppressWarnings("deprecation")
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
            cemcPreference = new LMSPreferenceData(context);
            // Overwrites the fragment's `UserID` field. This task has no `UserID` field of its
            // own.
            UserID = cemcPreference.getStoredValue("UserID");

        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            int status = 0;
            try {
                ConnectServer json = new ConnectServer(context);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                String url = getString(R.string.server_base_url)
                        + getString(R.string.url_CreateOpportunityAssessment);
                nameValuePairs.add(new BasicNameValuePair("UserID", UserID));
                nameValuePairs.add(new BasicNameValuePair("LeadID", ""
                        + RawData.getLeadModel().getLeadID()));
                nameValuePairs.add(new BasicNameValuePair("Comments",
                        oppcomment.getText().toString().trim()));
                // `IsLess` is "True" only when Create Opportunity is YES.
                nameValuePairs.add(new BasicNameValuePair("IsLess",spncreateopp
                        .getSelectedItemPosition() == 1 ? "True" : "False"));


                nameValuePairs.add(new BasicNameValuePair("ConversionProbabilityID",
                        ""));

                nameValuePairs.add(new BasicNameValuePair("LeadStatus", "7"));

                nameValuePairs.add(new BasicNameValuePair("PlatformProbabilityID",
                        ""));


                // Sends the days index text, or null when that spinner's listener has never fired.
                nameValuePairs.add(new BasicNameValuePair("KeepAllocatedTimeID",Daysid)

                );




                // Meet Customer is not part of this form, so `IsMeet` is sent empty.
                nameValuePairs.add(new BasicNameValuePair("IsMeet",""));

                try {
                    nameValuePairs.add(new BasicNameValuePair("Lat", Double
                            .toString(location.getLatitude())));
                    nameValuePairs.add(new BasicNameValuePair("Long", Double
                            .toString(location.getLongitude())));
                } catch (Exception e) {
                    nameValuePairs.add(new BasicNameValuePair("Lat", "0"));
                    nameValuePairs.add(new BasicNameValuePair("Long", "0"));
                }

                response = json.httpResponseToString(json.getResponse(url,
                        nameValuePairs).getEntity().getContent());
                JSONObject object = new JSONObject(response);
                status = object.getInt("Status");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return status;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            super.onPostExecute(result);
            progress.dismiss();
            if (result == 1) {

                // Keep Allocated still on "Select", which is always the case after a plain YES to
                // Create Opportunity, deletes the local assessment row.
                if (spnallocated.getSelectedItemPosition() == 0){
                    String query = "DELETE from "
                            + "UserAssessmentLead" + " WHERE "
                            + "LeadID" + " = "
                            + RawData.getLeadModel().getLeadID();

                    databaseOprations.executeQuery(query);

                }


                String Msg = "Lead Sent successfully.";

                // YES reports the CRM hand-off. NO with Keep Allocated NO reports the lead as
                // closed. Every other case keeps the default message.
                if (spncreateopp.getSelectedItemPosition() == 1) {
                    Msg = "Lead sent to CRM for conversion.";

                }
                else if (spncreateopp.getSelectedItemPosition() == 2
                        && spnallocated.getSelectedItemPosition() == 2) {
                    Msg = "Lead "
                            + RawData.getLeadModel().getLeadID()
                            + " is closed, no further actions can be done on this lead.";
                }

                new AlertDialog.Builder(context)
                        .setMessage(Msg)
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        getActivity().finish();
                                        getActivity().overridePendingTransition(
                                                R.anim.slide_in_left,
                                                R.anim.slide_out_right);

                                    }
                                }).show();
                // Runs right after the dialog is shown, without waiting for OK, and reads the
                // comment and `ExpectedDatestr` while the form views still exist.
                CreateOppSAP(oppcomment.getText().toString().trim(), RawData.getLeadModel().getLeadID());

            } else {
                Toast.makeText(context,
                        "Lead sending failed. Please retry.", Toast.LENGTH_LONG)
                        .show();
            }

        }

    }



	/**
	 * Posts `UserID` and `LeadID` to the `UpdateReturnedLead` endpoint. When the reply's `Status`
	 * is 1, it confirms, deletes the local `UserAssessmentLead` row on OK and finishes the
	 * activity.
	 */
	public class ReturnLead extends AsyncTask<Void, Void, Integer> {

		String response;
		/**
		 * Hides the fragment's `cemcPreference` field, so the instance created in `onPreExecute`
		 * stays inside this task.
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
			cemcPreference = new LMSPreferenceData(context);
			UserID = cemcPreference.getStoredValue("UserID");

		}

		/**
		 * Declared after `onPreExecute` but still an instance field. It is set there and read in
		 * `doInBackground`.
		 */
		String UserID;


		@Override
		protected Integer doInBackground(Void... arg0) {
			int status = 0;
			try {
				ConnectServer json = new ConnectServer(context);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				String url = getString(R.string.server_base_url)
						+ getString(R.string.url_UpdateReturnedLead);
				nameValuePairs.add(new BasicNameValuePair("UserID", UserID));
				nameValuePairs.add(new BasicNameValuePair("LeadID", ""
						+ RawData.getLeadModel().getLeadID()));


				response = json.httpResponseToString(json.getResponse(url,
						nameValuePairs).getEntity().getContent());
				JSONObject object = new JSONObject(response);
				status = object.getInt("Status");
				// The raw reply is logged only after `Status` parsed, so a reply without a
				// `Status` key is not logged here.
				Log.e("doInBackground: ",response );

			} catch (Exception e) {
				e.printStackTrace();
			}

			return status;
		}

		@Override
		protected void onPostExecute(final Integer result) {
			super.onPostExecute(result);
			progress.dismiss();
			if (result == 1) {

				String Msg = "Lead " + RawData.getLeadModel().getLeadID() + " Returned successfully.";

				new AlertDialog.Builder(context)
						.setMessage(Msg)
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										// The local row is removed only after the user taps OK,
										// immediately before the activity finishes.
										String query = "DELETE from "+"UserAssessmentLead" + " WHERE "
												+"LeadID" + " = "
												+ RawData.getLeadModel().getLeadID();
										databaseOprations.executeQuery(query);
										getActivity().finish();
										getActivity().overridePendingTransition(
												R.anim.slide_in_left,
												R.anim.slide_out_right);

									}
								}).show();

			} else {
				Toast.makeText(context,
						"Failed. Please retry.", Toast.LENGTH_LONG)
						.show();
			}

		}

	}



}
