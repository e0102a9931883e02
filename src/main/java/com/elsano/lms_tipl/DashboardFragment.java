/*
 * Shows a lead dashboard with four sections: today's counts, and for the current and three
 * previous months, lead counts, average times and lead ratios. onCreateView binds the views and
 * starts four AsyncTasks. Each task fetches a JSON payload in the background, then on the main
 * thread turns the first object of each returned array into rows through addItem. Each task sets
 * its own completion flag whether or not its fetch succeeded, then calls removeLoader, which makes
 * the main container visible only after all four flags are set. The static context, set by
 * newInstance and replaced in onAttach, is used by the tasks and by row inflation.
 */
package com.elsano.lms_tipl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.data.RawData;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment {

	/**
	 * Shared by every instance and by the tasks for ConnectServer and row inflation; newInstance
	 * sets it and onAttach replaces it, so it holds whichever value was set last.
	 */
	static Context context;
	ProgressDialog progress;

	private static final String ARG_SECTION_NUMBER = "section_number";
	TextView txtHeader,txtLeadByMonth1,txtLeadByMonth2,txtLeadByMonth3,txtLeadByMonth4,txtAverageTime1,txtAverageTime2,txtAverageTime3,txtAverageTime4;
	TextView txtLeadRatio1,txtLeadRatio2,txtLeadRatio3,txtLeadRatio4;
	/**
	 * Each data section puts its rows into its container ending in 1 (llTodaysSnap for the
	 * snapshot), and the matching text view ending in 1 gets the section title.
	 */
	LinearLayout llTodaysSnap,llLeadByMonth1,llLeadByMonth2,llLeadByMonth3,llLeadByMonth4;
	LinearLayout llAverageTime1,llAverageTime2,llAverageTime3,llAverageTime4;
	LinearLayout llLeadRatio1,llLeadRatio2,llLeadRatio3,llLeadRatio4;
	/**
	 * Revealed by removeLoader once every section has reported back.
	 */
	LinearLayout llMainCont;
	/**
	 * One completion flag per task, each set only in that task's onPostExecute on the main thread,
	 * so removeLoader reads them without cross-thread access.
	 */
	boolean flgToday=false,flgByMonth=false,flgAvrLead=false,flgRatio=false;

	/**
	 * Stores the section number in the arguments bundle so onAttach can report it to the host; a
	 * fragment built through the empty constructor alone has no arguments, and onAttach would then
	 * fail on getArguments().
	 */
	public static DashboardFragment newInstance(int sectionNumber,Context mxt) {
		context = mxt;
		DashboardFragment fragment = new DashboardFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public DashboardFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Replaces the context from newInstance with the activity actually hosting the fragment;
		// that host must be a HomeActivity for the cast below, and it is told which section number
		// this fragment represents.
		context = activity;
		((HomeActivity) activity).onSectionAttached(getArguments().getInt(
				ARG_SECTION_NUMBER));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = inflater.inflate(R.layout.dashboard_lead_activity,container, false);
		// Locks the host activity to portrait.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		txtHeader = (TextView) rootView.findViewById(R.id.txt_dashboard_today_header);

		// Header date uses two-digit day, short month name and four-digit year, in the device's
		// default locale.
		SimpleDateFormat mdformat = new SimpleDateFormat("dd MMM yyyy");
		txtHeader.setText("Today's Snapshot"+" | "+ mdformat.format(new Date()));

		llTodaysSnap = (LinearLayout) rootView.findViewById(R.id.linear_dashboard_today);

		txtLeadByMonth1 = (TextView) rootView.findViewById(R.id.txt_lead_by_no_1);
		txtLeadByMonth2 = (TextView) rootView.findViewById(R.id.txt_lead_by_no_2);
		txtLeadByMonth3 = (TextView) rootView.findViewById(R.id.txt_lead_by_no_3);
		txtLeadByMonth4 = (TextView) rootView.findViewById(R.id.txt_lead_by_no_4);

		llLeadByMonth1 = (LinearLayout) rootView.findViewById(R.id.linear_lead_by_no_1);
		llLeadByMonth2 = (LinearLayout) rootView.findViewById(R.id.linear_lead_by_no_2);
		llLeadByMonth3 = (LinearLayout) rootView.findViewById(R.id.linear_lead_by_no_3);
		llLeadByMonth4 = (LinearLayout) rootView.findViewById(R.id.linear_lead_by_no_4);

		txtAverageTime1 = (TextView) rootView.findViewById(R.id.txt_avg_time_1);
		txtAverageTime2 = (TextView) rootView.findViewById(R.id.txt_avg_time_2);
		txtAverageTime3 = (TextView) rootView.findViewById(R.id.txt_avg_time_3);
		txtAverageTime4 = (TextView) rootView.findViewById(R.id.txt_avg_time_4);

		llAverageTime1 = (LinearLayout) rootView.findViewById(R.id.linear_avg_time_1);
		llAverageTime2 = (LinearLayout) rootView.findViewById(R.id.linear_avg_time_2);
		llAverageTime3 = (LinearLayout) rootView.findViewById(R.id.linear_avg_time_3);
		llAverageTime4 = (LinearLayout) rootView.findViewById(R.id.linear_avg_time_4);

		txtLeadRatio1 = (TextView) rootView.findViewById(R.id.txt_lead_ratio_1);
		txtLeadRatio2 = (TextView) rootView.findViewById(R.id.txt_lead_ratio_2);
		txtLeadRatio3 = (TextView) rootView.findViewById(R.id.txt_lead_ratio_3);
		txtLeadRatio4 = (TextView) rootView.findViewById(R.id.txt_lead_ratio_4);

		llLeadRatio1 = (LinearLayout) rootView.findViewById(R.id.linear_lead_ratio_1);
		llLeadRatio2 = (LinearLayout) rootView.findViewById(R.id.linear_lead_ratio_2);
		llLeadRatio3 = (LinearLayout) rootView.findViewById(R.id.linear_lead_ratio_3);
		llLeadRatio4 = (LinearLayout) rootView.findViewById(R.id.linear_lead_ratio_4);

		llMainCont = (LinearLayout) rootView.findViewById(R.id.linear_dashboard);

		// All four requests start here; with AsyncTask's default serial executor their background
		// work runs one after another in launch order, and the dashboard stays hidden until the
		// last onPostExecute calls removeLoader.
		new TodaysSnapshot().execute();
		new LeadByNumbers().execute();
		new AverageTime().execute();
		new LeadRatio().execute();

		return rootView;
	}

	// Shows the dashboard only once all four sections have finished loading
	private void removeLoader()
	{
		// Called from each task's onPostExecute; the first three calls do nothing and the fourth
		// shows the container, even if some or all fetches failed and left their sections empty.
		if(flgToday==true && flgByMonth==true && flgAvrLead==true && flgRatio==true){
			llMainCont.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inflates one name/value row and inserts it at index 0, so rows appear in reverse order of
	 * the calls: the snapshot adds Closed first and Created last, leaving Created at the top.
	 */
	private void addItem(String itemName, String itemValue,LinearLayout parentCont) {
		ViewGroup row = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_dashboard_row, parentCont, false);
		TextView nameTextView = (TextView) row.findViewById(R.id.txt_dashboard_name);
		nameTextView.setText(itemName);
		TextView nameValue = (TextView) row.findViewById(R.id.txt_dashboard_value);
		nameValue.setText(itemValue);
		parentCont.addView(row, 0);
	}

	/**
	 * Four value columns, one per month from the current one back to three months earlier; it also
	 * inserts at index 0, which is why each task adds its month-label row last so that it sits
	 * above the data rows.
	 */
	private void addItem(String itemName, String itemValue1 ,String itemValue2 ,String itemValue3,String itemValue4,LinearLayout parentCont) {
		ViewGroup row = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_dashboard_row2, parentCont, false);
		TextView nameTextView = (TextView) row.findViewById(R.id.txt_dashboard_name);
		nameTextView.setText(itemName);
		TextView nameValue = (TextView) row.findViewById(R.id.txt_dashboard_value1);
		nameValue.setText(itemValue1);
		TextView nameValue2 = (TextView) row.findViewById(R.id.txt_dashboard_value2);
		nameValue2.setText(itemValue2);
		TextView nameValue3 = (TextView) row.findViewById(R.id.txt_dashboard_value3);
		nameValue3.setText(itemValue3);
		TextView nameValue4 = (TextView) row.findViewById(R.id.txt_dashboard_value4);
		nameValue4.setText(itemValue4);
		parentCont.addView(row, 0);
	}

	/**
	 * Loads ratio figures for the current month and the three before it and adds five ratio rows
	 * plus a month header under llLeadRatio1.
	 */
	private class LeadRatio extends AsyncTask<String, Void, Integer> {

		String response;
		JSONObject jsnObj1,jsnObj2,jsnObj3,jsnObj4;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(String... param) {
			// Stays 0 if the request or parsing throws before Status is read; onPostExecute then
			// adds rows only if that value equals RawData.SUCCESS.
			int status=0;
			try{
				ConnectServer conServer=new ConnectServer(context);
				List<NameValuePair> nValues=new ArrayList<>();
				// Sends an empty parameter list to the URL built from the base and endpoint string
				// resources; getString needs the fragment attached, and if it is not, the
				// exception is caught below and only logged.
				HttpResponse httpResponse=conServer.getResponse(getString(R.string.server_base_url)+getString(R.string.url_DashLeadRatio), nValues);
				InputStream inputStream=httpResponse.getEntity().getContent();
				response=conServer.httpResponseToString(inputStream);
				JSONObject jsonObject=new JSONObject(response);
				status = jsonObject.getInt("Status");
				if (status == RawData.SUCCESS) {
					// Only the first object of each array is used; an empty or missing array
					// throws JSONException after Status has already been set, leaving later month
					// objects null.
					JSONArray jsnArr1 = jsonObject.getJSONArray("LeadRatioListCurrent");
					jsnObj1 = jsnArr1.getJSONObject(0);

					JSONArray jsnArr2 = jsonObject.getJSONArray("LeadRatioList_1");
					jsnObj2 = jsnArr2.getJSONObject(0);

					JSONArray jsnArr3 = jsonObject.getJSONArray("LeadRatioList_2");
					jsnObj3 = jsnArr3.getJSONObject(0);

					JSONArray jsnArr4 = jsonObject.getJSONArray("LeadRatioList_3");
					jsnObj4 = jsnArr4.getJSONObject(0);

				}
			}catch (Exception e){
				e.printStackTrace();
			}
			return status;
		}
		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);
			if (status == RawData.SUCCESS) {
				// Covers a success status whose arrays failed to parse part way, where some month
				// objects are still null; in that case no rows are added.
				if (jsnObj1 != null && jsnObj2 != null && jsnObj3!= null  && jsnObj4!= null) {
					try{
						// Builds labels for the current month and the three before it;
						// Calendar.add rolls back across years, so a January run gives Jan, Dec,
						// Nov, Oct. MMM follows the device's default locale.
						Calendar c = Calendar.getInstance();
						SimpleDateFormat month_date = new SimpleDateFormat("MMM");
						String cMonth = month_date.format(c.getTime());
						c.add(Calendar.MONTH, -1);
						String cMonth1 = month_date.format(c.getTime());
						c.add(Calendar.MONTH, -1);
						String cMonth2 = month_date.format(c.getTime());
						c.add(Calendar.MONTH, -1);
						String cMonth3= month_date.format(c.getTime());

						txtLeadRatio1.setText("Lead Ratio");
						// Values are shown exactly as the server's strings; a missing key throws
						// JSONException, and any rows added before it stay in the container.
						addItem("Returned/Total", jsnObj1.getString("ReturnedByTotal"),jsnObj2.getString("ReturnedByTotal"),jsnObj3.getString("ReturnedByTotal"),jsnObj4.getString("ReturnedByTotal"), llLeadRatio1);
						addItem("Invalid/Total", jsnObj1.getString("InvalidByTotal"),jsnObj2.getString("InvalidByTotal"),jsnObj3.getString("InvalidByTotal"),jsnObj4.getString("InvalidByTotal"), llLeadRatio1);
						addItem("Opportunities/Allocated", jsnObj1.getString("ConvertedByTotal"),jsnObj2.getString("ConvertedByTotal"),jsnObj3.getString("ConvertedByTotal"),jsnObj4.getString("ConvertedByTotal"), llLeadRatio1);
						addItem("Allocated/Total", jsnObj1.getString("AllocatedByTotal"),jsnObj2.getString("AllocatedByTotal"),jsnObj3.getString("AllocatedByTotal"),jsnObj4.getString("AllocatedByTotal"), llLeadRatio1);
						addItem("Valid/Total", jsnObj1.getString("ValidByTotal"),jsnObj2.getString("ValidByTotal"),jsnObj3.getString("ValidByTotal"),jsnObj4.getString("ValidByTotal"), llLeadRatio1);

						// Added last so that, with index-0 insertion, this month-label row sits at
						// the top above the five ratio rows.
						addItem("",cMonth,cMonth1,cMonth2,cMonth3, llLeadRatio1);
					}catch (JSONException e){
						e.printStackTrace();
					}
				}
			}
			// Set even on failure so removeLoader can still show the dashboard with this section
			// empty.
			flgRatio = true;
			removeLoader();
		}
	}

	/**
	 * Same flow as LeadRatio, but for average durations in days: four rows plus a month header go
	 * under llAverageTime1.
	 */
	private class AverageTime extends AsyncTask<String, Void, Integer> {

		String response;
		JSONObject jsnObj1,jsnObj2,jsnObj3,jsnObj4;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(String... param) {
			int status=0;
			try{
				ConnectServer conServer=new ConnectServer(context);
				List<NameValuePair> nValues=new ArrayList<>();
				HttpResponse httpResponse=conServer.getResponse(getString(R.string.server_base_url)+getString(R.string.url_DashAverageTime), nValues);
				InputStream inputStream=httpResponse.getEntity().getContent();
				response=conServer.httpResponseToString(inputStream);
				JSONObject jsonObject=new JSONObject(response);
				status = jsonObject.getInt("Status");
				if (status == RawData.SUCCESS) {
					JSONArray jsnArr1 = jsonObject.getJSONArray("AverageTimeListCurrent");
					jsnObj1 = jsnArr1.getJSONObject(0);

					JSONArray jsnArr2 = jsonObject.getJSONArray("AverageTimeList_1");
					jsnObj2 = jsnArr2.getJSONObject(0);

					JSONArray jsnArr3 = jsonObject.getJSONArray("AverageTimeList_2");
					jsnObj3 = jsnArr3.getJSONObject(0);

					JSONArray jsnArr4 = jsonObject.getJSONArray("AverageTimeList_3");
					jsnObj4 = jsnArr4.getJSONObject(0);

				}
			}catch (Exception e){
				e.printStackTrace();
			}
			return status;
		}
		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);
			if (status == RawData.SUCCESS) {
				if (jsnObj1 != null && jsnObj2 != null && jsnObj3!= null  && jsnObj4!= null) {
					try{
						Calendar c = Calendar.getInstance();
						SimpleDateFormat month_date = new SimpleDateFormat("MMM");
						String cMonth = month_date.format(c.getTime());
						c.add(Calendar.MONTH, -1);
						String cMonth1 = month_date.format(c.getTime());
						c.add(Calendar.MONTH, -1);
						String cMonth2 = month_date.format(c.getTime());
						c.add(Calendar.MONTH, -1);
						String cMonth3= month_date.format(c.getTime());

						txtAverageTime1.setText("Average time (in days)");

						addItem("Creation To Invalid", jsnObj1.getString("CreationToInvalid"),jsnObj2.getString("CreationToInvalid"),jsnObj3.getString("CreationToInvalid"),jsnObj4.getString("CreationToInvalid"), llAverageTime1);
						addItem("Creation To Opportunity", jsnObj1.getString("CreationToConversion"),jsnObj2.getString("CreationToConversion"),jsnObj3.getString("CreationToConversion"),jsnObj4.getString("CreationToConversion"), llAverageTime1);
						addItem("Allocation To Opportunity", jsnObj1.getString("AllocationToConversion"),jsnObj2.getString("AllocationToConversion"),jsnObj3.getString("AllocationToConversion"),jsnObj4.getString("AllocationToConversion"), llAverageTime1);
						addItem("Creation To Allocation", jsnObj1.getString("CreationToAllocation"),jsnObj2.getString("CreationToAllocation"),jsnObj3.getString("CreationToAllocation"),jsnObj4.getString("CreationToAllocation"), llAverageTime1);


						// Added last so the month labels end up above the four duration rows.
						addItem("",cMonth,cMonth1,cMonth2,cMonth3, llAverageTime1);

					}catch (JSONException e){
						e.printStackTrace();
					}
				}
			}
			// Set whatever the outcome, so a failed fetch does not keep the dashboard hidden.
			flgAvrLead = true;
			removeLoader();
		}
	}

	/**
	 * Same flow as LeadRatio, but for monthly lead counts: seven count rows plus a month header go
	 * under llLeadByMonth1.
	 */
	private class LeadByNumbers extends AsyncTask<String, Void, Integer> {

		String response;
		JSONObject jsnObj1,jsnObj2,jsnObj3,jsnObj4;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(String... param) {
			int status=0;
			try{
				ConnectServer conServer=new ConnectServer(context);
				List<NameValuePair> nValues=new ArrayList<>();
				HttpResponse httpResponse=conServer.getResponse(getString(R.string.server_base_url)+getString(R.string.url_DashLeadByNumbers), nValues);
				InputStream inputStream=httpResponse.getEntity().getContent();
				response=conServer.httpResponseToString(inputStream);
				JSONObject jsonObject=new JSONObject(response);
				status = jsonObject.getInt("Status");
				if (status == RawData.SUCCESS) {
					JSONArray jsnArr1 = jsonObject.getJSONArray("LeadByNumbersListCurrent");
					jsnObj1 = jsnArr1.getJSONObject(0);

					JSONArray jsnArr2 = jsonObject.getJSONArray("LeadByNumbersList_1");
					jsnObj2 = jsnArr2.getJSONObject(0);

					JSONArray jsnArr3 = jsonObject.getJSONArray("LeadByNumbersList_2");
					jsnObj3 = jsnArr3.getJSONObject(0);

					JSONArray jsnArr4 = jsonObject.getJSONArray("LeadByNumbersList_3");
					jsnObj4 = jsnArr4.getJSONObject(0);

				}
			}catch (Exception e){
				e.printStackTrace();
			}
			return status;
		}
		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);
			if (status == RawData.SUCCESS) {
				if (jsnObj1 != null && jsnObj2 != null && jsnObj3!= null  && jsnObj4!= null) {
					try{

						Calendar c = Calendar.getInstance();
						SimpleDateFormat month_date = new SimpleDateFormat("MMM");
						String cMonth = month_date.format(c.getTime());
						c.add(Calendar.MONTH, -1);
						String cMonth1 = month_date.format(c.getTime());
						c.add(Calendar.MONTH, -1);
						String cMonth2 = month_date.format(c.getTime());
						c.add(Calendar.MONTH, -1);
						String cMonth3= month_date.format(c.getTime());

						txtLeadByMonth1.setText("Leads By Numbers");

						addItem("Closed", jsnObj1.getString("Closed"),jsnObj2.getString("Closed"),jsnObj3.getString("Closed"),jsnObj4.getString("Closed"), llLeadByMonth1);
						addItem("On Hold", jsnObj1.getString("OnHold"),jsnObj2.getString("OnHold"),jsnObj3.getString("OnHold"),jsnObj4.getString("OnHold"), llLeadByMonth1);
						addItem("Invalid", jsnObj1.getString("Invalid"),jsnObj2.getString("Invalid"),jsnObj3.getString("Invalid"),jsnObj4.getString("Invalid"), llLeadByMonth1);
						addItem("Returned", jsnObj1.getString("Returned"),jsnObj2.getString("Returned"),jsnObj3.getString("Returned"),jsnObj4.getString("Returned"), llLeadByMonth1);
						// The row labelled Opportunities reads the Converted key, matching the
						// snapshot section.
						addItem("Opportunities", jsnObj1.getString("Converted"),jsnObj2.getString("Converted"),jsnObj3.getString("Converted"),jsnObj4.getString("Converted"), llLeadByMonth1);
						addItem("Allocated", jsnObj1.getString("Allocated"),jsnObj2.getString("Allocated"),jsnObj3.getString("Allocated"),jsnObj4.getString("Allocated"), llLeadByMonth1);
						// Added last among the counts, so Created shows first, just below the
						// month header.
						addItem("Created", jsnObj1.getString("Created"),jsnObj2.getString("Created"),jsnObj3.getString("Created"),jsnObj4.getString("Created"), llLeadByMonth1);

						addItem("",cMonth,cMonth1,cMonth2,cMonth3, llLeadByMonth1);
					}catch (JSONException e){
						e.printStackTrace();
					}
				}
			}
			// Set whatever the outcome, so removeLoader can count this section as done.
			flgByMonth = true;
			removeLoader();
		}
	}

	/**
	 * Loads today's counts from a single-element array and adds one name/value row per status
	 * under llTodaysSnap, with no month header.
	 */
	private class TodaysSnapshot extends AsyncTask<String, Void, Integer> {

		String response;
		JSONObject jsnObj;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(String... param) {
			int status=0;
			try{
				ConnectServer conServer=new ConnectServer(context);
				List<NameValuePair> nValues=new ArrayList<>();
				HttpResponse httpResponse=conServer.getResponse(getString(R.string.server_base_url)+getString(R.string.url_DashTodaysSnapshot), nValues);
				InputStream inputStream=httpResponse.getEntity().getContent();
				response=conServer.httpResponseToString(inputStream);
				JSONObject jsonObject=new JSONObject(response);
				status = jsonObject.getInt("Status");
				if (status == RawData.SUCCESS) {
					JSONArray jsnArr = jsonObject.getJSONArray("TodaysSnapshotList");
					jsnObj = jsnArr.getJSONObject(0);

				}
			}catch (Exception e){
				e.printStackTrace();
			}
			return status;
		}
		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);
			if (status == RawData.SUCCESS) {
				// Null when the array was empty or missing, or when the request failed before it
				// was read.
				if (jsnObj != null) {
					try{
						addItem("Closed", jsnObj.getString("Closed"), llTodaysSnap);
						addItem("OnHold", jsnObj.getString("OnHold"), llTodaysSnap);
						addItem("Invalid", jsnObj.getString("Invalid"), llTodaysSnap);
						addItem("Returned", jsnObj.getString("Returned"), llTodaysSnap);
						addItem("Opportunities", jsnObj.getString("Converted"), llTodaysSnap);
						addItem("Allocated", jsnObj.getString("Allocated"), llTodaysSnap);
						addItem("Created", jsnObj.getString("Created"), llTodaysSnap);
					}catch (JSONException e){
						e.printStackTrace();
					}
				}
			}
			// Set whatever the outcome, like the other three sections.
			flgToday = true;
			removeLoader();
		}
	}
}
