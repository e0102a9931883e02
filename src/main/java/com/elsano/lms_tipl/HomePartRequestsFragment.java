/*
 * Shows spare-part requests from the local database in a list, and keeps that table in step with
 * the server through a background task started in onCreateView. Most state is static and shared by
 * the fragment, the task and the adapter: newInstance sets context, and onCreateView creates
 * databaseOprations, listview and lmsPreferenceData, so both must run before searchText or any row
 * is touched. After a successful sync the task applies the server's rows, stores the newest date
 * for the next request, removes again the IDs the user deleted, and reloads the list using the
 * current search text. A long press deletes a row locally and records its ID in preferences for
 * that later cleanup.
 */
package com.elsano.lms_tipl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.data.DatabaseOprations;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.PartDataModel;
import com.elsano.lms_tipl.data.RawData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomePartRequestsFragment extends Fragment {
	/**
	 * Set only by newInstance; adapters, the delete dialog and ConnectServer all use it.
	 */
	static Context context;
	/**
	 * Replaced on each onCreateView and closed in onDestroy; the static adapter reads it in
	 * getView to look up model descriptions.
	 */
	private static DatabaseOprations databaseOprations;
	/**
	 * The fragment argument representing the section number for a
	 * fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";


	static LMSPreferenceData lmsPreferenceData;
	private static ListView listview;
	/**
	 * The long-press delete removes from this list and notifies adapterpartRequest, so these two
	 * must be the list and adapter currently shown.
	 */
	static ArrayList<PartDataModel> partRequestModels;
	Button btnPartReq;
	int casePosition;

	static PartReqListAdapter adapterpartRequest;
	/**
	 * Kept so that a sync finishing after a search reloads with the same filter.
	 */
	static String searchText = "";

	/**
	 * Queries the local table with the key, wraps the result in a fresh adapter and shows it; it
	 * always returns true.
	 */
	public static boolean searchText(String searchKey) {
		searchText = searchKey;
		ArrayList<PartDataModel> partRequest = databaseOprations.getPartRequest(searchKey);

		PartReqListAdapter adapterpartRequest = new PartReqListAdapter(context,
				R.layout.list_part_req_row, partRequest);

		listview.setAdapter(adapterpartRequest);
		return true;
	}

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static HomePartRequestsFragment newInstance(int sectionNumber,
			Context ctx) {
		context = ctx;
		HomePartRequestsFragment fragment = new HomePartRequestsFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);

		
		return fragment;

	}

	@Override
	public void onDestroy() {
		if (databaseOprations != null) {
			databaseOprations.close();
		}
		super.onDestroy();
	}

	public HomePartRequestsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_part_request_list,
				container, false);

		btnPartReq = (Button) rootView.findViewById(R.id.part_req_create_btn);
		// Locks the host activity to portrait while this fragment's view exists.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		btnPartReq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sets the shared selection flag to 2 and passes this section's title as
				// FromActivity before opening SearchCustomerActivity.
				RawData.SELECTEDOPTION = 2;
				Intent createLead = new Intent(context,
						SearchCustomerActivity.class);
				createLead.putExtra("FromActivity",
						getString(R.string.title_section4));
				startActivity(createLead);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		progressBar = (ProgressBar) rootView
				.findViewById(R.id.progressBar_leadlist);

		listview = (ListView) rootView.findViewById(R.id.listview_part_req);
		databaseOprations = new DatabaseOprations(context);
		// Loads cached rows with an empty key before the sync, so the list fills without waiting
		// for the network.
		partRequestModels = databaseOprations.getPartRequest("");
		adapterpartRequest = new PartReqListAdapter(context,
				R.layout.list_part_req_row, partRequestModels);
		listview.setAdapter(adapterpartRequest);
		lmsPreferenceData = new LMSPreferenceData(context);
		GetUserLeadList getUserLeadList = new GetUserLeadList();
		// The stored date goes out as DateToken; the second argument is never read by
		// doInBackground.
		getUserLeadList.execute(
				lmsPreferenceData.getStoredValue("PartRequestDate"), "");
		// Assigned after execute, but onPostExecute runs on the main thread only after this method
		// returns, so the field is set by then.
		linearNoRec = (LinearLayout) rootView
				.findViewById(R.id.linear_lay_no_record);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		// The host must be HomeActivity, or the cast throws; it is told this fragment's section
		// number.
		super.onAttach(activity);
		((HomeActivity) activity).onSectionAttached(getArguments().getInt(
				ARG_SECTION_NUMBER));
	}

	LinearLayout linearNoRec;

	private ProgressBar progressBar;

	public class GetUserLeadList extends AsyncTask<String, Void, Integer> {
		String UserID;
		String response;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Read on the main thread before the request starts, then used in doInBackground.
			UserID = lmsPreferenceData.getStoredValue("UserID");

			progressBar.setVisibility(View.VISIBLE);
			progressBar.setIndeterminate(true);
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Stays 0 if an exception occurs before Status is read; onPostExecute treats anything
			// but RawData.SUCCESS as failure.
			int status = 0;
			try {

				ConnectServer connectServer = new ConnectServer(context);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

				// URL is the base resource plus the endpoint resource; UserID and DateToken are
				// posted as name/value pairs.
				String url = getString(R.string.server_base_url)
						+ getString(R.string.url_GetUserSparePartReq);
				nameValuePairs.add(new BasicNameValuePair("UserID", UserID));
				nameValuePairs
						.add(new BasicNameValuePair("DateToken", params[0]));

				HttpResponse httpResponse = connectServer.getResponse(url,
						nameValuePairs);
				response = connectServer
						.httpResponseToString(httpResponse.getEntity()
								.getContent());
				JSONObject jsonObject = new JSONObject(response);
				status = jsonObject.getInt("Status");
				if (status == RawData.SUCCESS) {
					JSONArray jsonArrayPartReq = jsonObject
							.getJSONArray("CustomerSparePartReqList");
					// response now holds the string built from the request array, which
					// onPostExecute runs as a query.
					response = PartDataModel
							.parsePartReqestModel(jsonArrayPartReq);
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
			if (result == RawData.SUCCESS && !response.equalsIgnoreCase("")) {
				// Runs the pending delete statement once, then clears it so a later sync does not
				// repeat it.
				databaseOprations.executeQuery(RawData.LEADDELETE);
				RawData.LEADDELETE = "";
				databaseOprations.executeQuery(response);

				// The newest date in SparePartData becomes the DateToken for the next sync.
				lmsPreferenceData.storeIt("PartRequestDate", databaseOprations
						.GetLatesDate("SparePartData"));

				// Comma-separated IDs, e.g. "12,15" makes the statement below end with IN (12,15).
				String strPartRequestDeleted = lmsPreferenceData
						.getStoredValue("PartRequestDeleted");

				// Drop requests the user deleted locally that came back from the server
				databaseOprations
						.executeQuery("DELETE FROM SparePartData WHERE PartRequestID in ("
								+ strPartRequestDeleted + ")");

				// Rebuilds the adapter from the database so it reflects the inserts and deletes
				// above.
				partRequestModels = databaseOprations.getPartRequest(searchText);
				adapterpartRequest = new PartReqListAdapter(context,
						R.layout.list_part_req_row, partRequestModels);
				adapterpartRequest.notifyDataSetChanged();

				listview.setAdapter(adapterpartRequest);
			} else {
				// On failure the no-record panel appears only when no cached rows exist.
				if (partRequestModels.size() < 1) {
					linearNoRec.setVisibility(View.VISIBLE);
				}

			}

		}
	}

	/**
	 * Static, so it reaches the fragment's static fields, such as databaseOprations,
	 * lmsPreferenceData and partRequestModels, rather than an instance.
	 */
	public static class PartReqListAdapter extends ArrayAdapter<PartDataModel> {
		List<PartDataModel> machineList;
		int rowLayout;
		Context ctx;
		SimpleDateFormat sdfUsers;

		public PartReqListAdapter(Context context, int rowLayout,
				List<PartDataModel> machineList) {
			super(context, rowLayout, machineList);

			this.machineList = machineList;
			this.rowLayout = rowLayout;
			this.ctx = context;
			// Row dates print as two-digit day, short month name and four-digit year.
			sdfUsers = new SimpleDateFormat("dd MMM yyyy");
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			View row = convertView;

			// A new row is inflated only when there is no recycled view; its TextViews are cached
			// in a ViewHolder tag so reuse skips findViewById.
			if (convertView == null) {
				LayoutInflater layoutInflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = layoutInflater.inflate(rowLayout, parent, false);
				viewHolder = new ViewHolder();

				viewHolder.txtpartid = (TextView) row
						.findViewById(R.id.part_txt_id);
				viewHolder.txtmodel = (TextView) row
						.findViewById(R.id.part_txt_model);
				viewHolder.txtstatus = (TextView) row
						.findViewById(R.id.part_txt_status);
				viewHolder.txtDate = (TextView) row
						.findViewById(R.id.part_txt_date);
				viewHolder.txtallocation = (TextView) row
						.findViewById(R.id.part_txt_allocation);
				viewHolder.txtDetails = (TextView) row
						.findViewById(R.id.part_txt_details);
				row.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) row.getTag();
			}

			viewHolder.txtpartid.setText("Request ID: "
					+ String.valueOf(getItem(position).getSparePartReqID()));
			// One database lookup per displayed row to turn the model ID into a description.
			viewHolder.txtmodel.setText(databaseOprations.GetModelDesc(getItem(
					position).getModelID()));

			viewHolder.txtstatus.setText("Status: "
					+ getItem(position).getStatus());
			viewHolder.txtallocation.setText(getItem(position)
					.getCompanyName()
					+ "\n"
					+ getItem(position).getContactName());

			viewHolder.txtDetails.setText("Part Nos: "
					+ getItem(position).getPartNo() + "\nPart Description: "
					+ getItem(position).getPartDesc() + "\nComments: "
					+ getItem(position).getComments());

			// Rows without a date token show N/A instead.
			if (getItem(position).getDateToken() != null) {
				viewHolder.txtDate.setText(sdfUsers.format(getItem(position)
						.getDateToken()));
			} else {
				viewHolder.txtDate.setText("N/A");
			}

			row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PartDataModel item = getItem(position);
				}

			});

			row.setLongClickable(true);
			row.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// The dialog is built on the static context passed to newInstance.
					new AlertDialog.Builder(context)
							.setMessage("Are you sure you want to delete.")
							.setCancelable(false)
							.setNegativeButton("No", null)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											// Removes the request from the local table by its ID.
											databaseOprations
													.executeQuery("Delete from SparePartData where PartRequestID = "
															+ getItem(position)
																	.getSparePartReqID());

											// Remember deleted IDs so a later sync can remove them again
											String partID = lmsPreferenceData
													.getStoredValue("PartRequestDeleted");
											// Appends the ID: a stored "12" plus ID 15 gives
											// "12,15"; with nothing stored it saves just "15".
											lmsPreferenceData
													.storeIt(
															"PartRequestDeleted",
															partID
																	.length() > 0 ? partID
																	+ ","
																	+ getItem(
																			position)
																			.getSparePartReqID()
																	: getItem(
																			position)
																			.getSparePartReqID()
																			+ "");

											// Removes the shown row from partRequestModels and
											// tells adapterpartRequest to redraw.
											partRequestModels
													.remove(position);
											adapterpartRequest
													.notifyDataSetChanged();

										}
									}).show();
					// Returning false leaves the long click unconsumed.
					return false;
				}
			});

			return row;
		}

		class ViewHolder {

			TextView txtpartid, txtstatus, txtmodel, txtDate, txtallocation,
					txtDetails;
		}
	}
}
