/*
 * Fetches one reference dataset per call from the server on a background AsyncTask, parses the
 * JSON reply into the static RawData store, and reports the outcome to the caller's Messenger.
 * loadData saves the request id, parameters and messenger in instance fields, resets status, and
 * starts the task. doInBackground picks one loader by request id. Each loader builds its URL from
 * string resources, reads the reply's "Status", clears the matching RawData entries and refills
 * them only when that status equals RawData.SUCCESS. Since the task reads the shared fields when
 * it runs, a later loadData on the same instance changes what an earlier, still running task sees.
 */
package com.elsano.lms_tipl.connection;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.elsano.lms_tipl.R;
import com.elsano.lms_tipl.data.CustomerDataModel;
import com.elsano.lms_tipl.data.EquipmentsModel;
import com.elsano.lms_tipl.data.KeyValueDataModel;
import com.elsano.lms_tipl.data.RawData;
import com.elsano.lms_tipl.data.StateModel;
import com.elsano.lms_tipl.data.StateRegionModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetDataset
{
	/**
	 * Request parameters for whichever loader runs; replaced on every loadData call and passed
	 * unchanged to ConnectServer.getResponse.
	 */
	List<NameValuePair> nameValuePairsList;
	private int requestId;
	private String url;
	private Context context;
	
	/**
	 * Request ids compared by value in doInBackground and echoed back to the caller in
	 * Message.arg2, so each id must be distinct from the others.
	 */
	public static int LOAD_EQUIPMENTS = 501;
	public static int LOAD_PURCHASE_TIMELINE = 502;
	public static int LOAD_STATES = 503;
	public static int LOAD_CUSTOMER = 504;
	public static int LOAD_KEEP_ALOCATED = 505;
	public static int LOAD_DEPARTMENT = 506;
	public static int LOAD_FOP = 507;
	public static int LOAD_LEAD_CATEGORY = 508;
	public static int LOAD_SALES_OFFICE = 509;	
	public static int LOAD_CAMPAIGN = 510;
	public static int LOAD_LEAD_SOURCE = 511;
	public static int LOAD_REGION_STATE = 512;
	public static int LOAD_LEAD_TYPE = 5113;

	
	private Messenger messenger;
	/**
	 * Result code returned by the task: RawData.SUCCESS unless a loader's catch block sets
	 * RawData.FAILED. A server reply whose Status is not SUCCESS does not change it.
	 */
	private int status;
	
	public GetDataset(Context context) {
		this.context = context;
	}
	
	/**
	 * Nothing is loaded synchronously; the result only reaches the caller later through messenger,
	 * on the thread AsyncTask uses for onPostExecute.
	 */
	public void loadData(int requestId,List<NameValuePair> nameValuePairsList,Messenger messenger)
	{
		this.requestId = requestId;	
		this.nameValuePairsList = nameValuePairsList;
		this.messenger =messenger;
		// Without this reset, a FAILED left by an earlier request on the same instance would be
		// reported for every later request.
		this.status = RawData.SUCCESS;
		// No arguments are passed because doInBackground takes everything from the instance
		// fields.
		new DataStoreLoadAsyncTask().execute();	
	}
	
	private void loadEquipments()
	{
		JSONObject json;
		try {
			ConnectServer cs = new ConnectServer(context);
			// The endpoint is the base-URL resource followed by the per-dataset resource; all
			// loaders repeat this request, read and parse sequence with a different endpoint
			// resource.
			HttpResponse httpResponse = cs.getResponse(context.getString(R.string.server_base_url)+context.getString(R.string.url_GetEquipments), nameValuePairsList);
			String responseStr = cs.httpResponseToString(httpResponse.getEntity().getContent());
			json = new JSONObject(responseStr);
			// A missing or non-numeric "Status" makes getInt throw, which reaches the catch and
			// yields FAILED. For example, {"Status": x} with x other than SUCCESS clears the four
			// strings below but still reports SUCCESS to the caller.
			int statusCode = json.getInt("Status");

			// Clearing happens only after the reply parsed, so a network or JSON error before this
			// point leaves the previous strings in RawData untouched.
			RawData.setQueryCategoryString("");			
			RawData.setQueryDivisionString("");		
			RawData.setQueryProductString("");		
			RawData.setQueryModelString("");		
			
			if(statusCode==RawData.SUCCESS) {
				// load updated data in to RawData model
				RawData.setQueryCategoryString(EquipmentsModel.parseCategoryModel(json.getJSONArray("Category"),context));
				RawData.setQueryDivisionString(EquipmentsModel.parseDivisionModel(json.getJSONArray("Division"),context));
				RawData.setQueryProductString(EquipmentsModel.parseProductModel(json.getJSONArray("Product"),context));
				RawData.setQueryModelString(EquipmentsModel.parseModelNoModel(json.getJSONArray("Model"),context));				
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one thrown by a parse method after the strings were
			// cleared, ends up here; RawData may then hold a mix of cleared and refilled values.
			status = RawData.FAILED;
		}
	}
	
	private void loadPurchaseTimeline()
	{
		JSONObject json;
		try {
			ConnectServer cs = new ConnectServer(context);
			HttpResponse httpResponse = cs.getResponse(context.getString(R.string.server_base_url)+context.getString(R.string.url_GetPurchaseTimeline), nameValuePairsList);
			String responseStr = cs.httpResponseToString(httpResponse.getEntity().getContent());
			json = new JSONObject(responseStr);
			int statusCode = json.getInt("Status");
			
			// Cleared before the status check, so a non-success reply leaves the purchase timeline
			// empty rather than stale.
			RawData.setQueryPurchaseTimStr(""); // clear all record
			
			if(statusCode==RawData.SUCCESS) {
				//load updated data in to RawData model
				RawData.setQueryPurchaseTimStr(KeyValueDataModel.parsePurchaseTimelineModel(json.getJSONArray("PurchaseTimelineList"), context));
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = RawData.FAILED;
		}
	}
	
	private void loadStates()
	{
		JSONObject json;
		try {
			ConnectServer cs = new ConnectServer(context);
			HttpResponse httpResponse = cs.getResponse(context.getString(R.string.server_base_url)+context.getString(R.string.url_GetArea), nameValuePairsList);
			String responseStr = cs.httpResponseToString(httpResponse.getEntity().getContent());
			json = new JSONObject(responseStr);
			int statusCode = json.getInt("Status");
			
			RawData.setQueryCountryStr(""); // clear all record
			RawData.setQueryStateStr(""); // clear all record
			// District is reset to null, while country and state are reset to empty strings.
			RawData.setQueryDistStr(null); // clear all record
			
			if(statusCode==RawData.SUCCESS) {
				// load updated data in to RawData model
				RawData.setQueryCountryStr(StateModel.parseCountryModel(json.getJSONArray("Country")));
				RawData.setQueryStateStr(StateModel.parseStateModel(json.getJSONArray("State")));
				// The return value of parseDistModel is not stored here, unlike the country and
				// state results above.
				StateModel.parseDistModel(json.getJSONArray("District"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = RawData.FAILED;
		}
	}
	
	private void loadCustomers() {
		JSONObject json;
		try {
			ConnectServer cs = new ConnectServer(context);
			HttpResponse httpResponse = cs.getResponse(context.getString(R.string.server_base_url)+context.getString(R.string.url_GetCustomers), nameValuePairsList);
			String responseStr = cs.httpResponseToString(httpResponse.getEntity().getContent());
			json = new JSONObject(responseStr);
			int statusCode = json.getInt("Status");
			
			// No clearing precedes this check, so a non-success reply keeps the previously stored
			// customer list.
			if(statusCode==RawData.SUCCESS) {
				// load new customers here
				JSONArray customerList = json.getJSONArray("CustomersList");
				// Customers keep the order of the JSON array; an empty array replaces the stored
				// list with an empty one.
				List<CustomerDataModel> customerDataModels = new ArrayList<>();
				for (int i = 0; i < customerList.length(); i++) {
					// One bad entry throws out of the loop, so setCustomerDataModels is skipped
					// and the old list stays.
					customerDataModels.add(CustomerDataModel.parseCustomerDataModel(customerList.getJSONObject(i)));
				}
				RawData.setCustomerDataModels(customerDataModels);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = RawData.FAILED;
		}
	}
	
	private void loadKeepAllocated() {
		JSONObject json;
		try {
			ConnectServer cs = new ConnectServer(context);
			HttpResponse httpResponse = cs.getResponse(context.getString(R.string.server_base_url)+context.getString(R.string.url_GetKeepAllocatedTime), nameValuePairsList);
			String responseStr = cs.httpResponseToString(httpResponse.getEntity().getContent());
			json = new JSONObject(responseStr);
			int statusCode = json.getInt("Status");
			
			// Same clear-then-refill rule: a non-success reply leaves this value empty.
			RawData.setQueryKeepAllocatedStr(""); // clear all record
			if(statusCode==RawData.SUCCESS) {
				//load updated data in to RawData model
				RawData.setQueryKeepAllocatedStr(KeyValueDataModel.parseKeepAllocatedModel(json.getJSONArray("KeepAllocatedTimeList"), context));
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = RawData.FAILED;
		}		
	}
	
	private void loadDepartments() {
		JSONObject json;
		try {
			ConnectServer cs = new ConnectServer(context);
			HttpResponse httpResponse = cs.getResponse(context.getString(R.string.server_base_url)+context.getString(R.string.url_GetDepartment), nameValuePairsList);
			String responseStr = cs.httpResponseToString(httpResponse.getEntity().getContent());
			json = new JSONObject(responseStr);
			int statusCode = json.getInt("Status");

			// Cleared after a successful parse of the reply, refilled only on a SUCCESS status.
			RawData.setQueryDepartments(""); // clear all record
			if(statusCode==RawData.SUCCESS) {
				//load updated data in to RawData model
				RawData.setQueryDepartments(KeyValueDataModel.parseDepartmentsModel(json.getJSONArray("DepartmentList"), context));
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = RawData.FAILED;
		}
	}
	
	private void loadCategory() {
		JSONObject json;
		try {
			ConnectServer cs = new ConnectServer(context);
			HttpResponse httpResponse = cs.getResponse(context.getString(R.string.server_base_url)+context.getString(R.string.url_GetLeadCategory), nameValuePairsList);
			String responseStr = cs.httpResponseToString(httpResponse.getEntity().getContent());
			json = new JSONObject(responseStr);
			int statusCode = json.getInt("Status");
			
			// Lead categories follow the same clear-then-refill rule as the other key/value lists.
			RawData.setQueryLeadCategory(""); // clear all record
			if(statusCode==RawData.SUCCESS) {
				//load updated data in to RawData model
				RawData.setQueryLeadCategory(KeyValueDataModel.parseLeadCategoryModel(json.getJSONArray("LeadCategoryList"), context));
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = RawData.FAILED;
		}
	}
	
	private void loadSalesOffice() {
		JSONObject json;
		try {
			ConnectServer cs = new ConnectServer(context);
			HttpResponse httpResponse = cs.getResponse(context.getString(R.string.server_base_url)+context.getString(R.string.url_GetSalesOffice), nameValuePairsList);
			String responseStr = cs.httpResponseToString(httpResponse.getEntity().getContent());
			json = new JSONObject(responseStr);
			// The value is not compared; the call only makes a missing or non-numeric Status throw
			// into the catch and report FAILED.
			json.getInt("Status");
			
			// After this, the sales office value is left empty; nothing in this method refills it.
			RawData.setQuerySalesOffice(""); // clear all record
		} catch (Exception e) {
			e.printStackTrace();
			status = RawData.FAILED;
		}
	}
	
	private void loadFOP() {
		JSONObject json;
		try {
			ConnectServer cs = new ConnectServer(context);
			HttpResponse httpResponse = cs.getResponse(context.getString(R.string.server_base_url)+context.getString(R.string.url_GetFOP), nameValuePairsList);
			String responseStr = cs.httpResponseToString(httpResponse.getEntity().getContent());
			json = new JSONObject(responseStr);
			int statusCode = json.getInt("Status");

			// Form-of-payment values are cleared even when the server reports a non-success
			// status.
			RawData.setQueryFOP(""); // clear all record
			if(statusCode==RawData.SUCCESS) {
				//load updated data in to RawData model
				RawData.setQueryFOP(KeyValueDataModel.parseFOPModel(json.getJSONArray("FOPList"), context));
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = RawData.FAILED;
		}
	}
	
	private void loadCampaign() {
		JSONObject json;
		try {
			ConnectServer cs = new ConnectServer(context);
			HttpResponse httpResponse = cs.getResponse(context.getString(R.string.server_base_url)+context.getString(R.string.url_GetCampaign), nameValuePairsList);
			String responseStr = cs.httpResponseToString(httpResponse.getEntity().getContent());
			json = new JSONObject(responseStr);
			int statusCode = json.getInt("Status");

			// Note the reply key read below is spelled "CampainList", as the server sends it.
			RawData.setQueryCampaign(""); // clear all record
			if(statusCode==RawData.SUCCESS) {
				//load updated data in to RawData model
				RawData.setQueryCampaign(KeyValueDataModel.parseCampaignModel(json.getJSONArray("CampainList"), context));
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = RawData.FAILED;
		}
	}
	
	private void loadLeadSource() {
		JSONObject json;
		try {
			ConnectServer cs = new ConnectServer(context);
			HttpResponse httpResponse = cs.getResponse(context.getString(R.string.server_base_url)+context.getString(R.string.url_GetLeadSource), nameValuePairsList);
			String responseStr = cs.httpResponseToString(httpResponse.getEntity().getContent());
			json = new JSONObject(responseStr);
			int statusCode = json.getInt("Status");
			
			// A non-success reply leaves the lead source value empty.
			RawData.setQueryLeadSource(""); // clear all record
			if(statusCode==RawData.SUCCESS) {
				//load updated data in to RawData model
				RawData.setQueryLeadSource(KeyValueDataModel.parseLeadSorceModel(json.getJSONArray("LeadSourceList"), context));
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = RawData.FAILED;
		}
	}
	
	private void loadRegionState() {
		JSONObject json;
		try {
			ConnectServer cs = new ConnectServer(context);
			HttpResponse httpResponse = cs.getResponse(context.getString(R.string.server_base_url)+context.getString(R.string.url_GetRegionState), nameValuePairsList);
			String responseStr = cs.httpResponseToString(httpResponse.getEntity().getContent());
			json = new JSONObject(responseStr);
			int statusCode = json.getInt("Status");
			
			RawData.setQueryLeadSource(""); // clear all record
			if(statusCode==RawData.SUCCESS) {
				//load updated data in to RawData model
				KeyValueDataModel.parseRegionModel(json.getJSONArray("RegionMaster"), context);
				StateRegionModel.parseRegionStateModel(json.getJSONArray("RegionStateMaster"), context);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = RawData.FAILED;
		}
	}
	
	private void loadLeadType() {
		JSONObject json;
		try {
			ConnectServer cs = new ConnectServer(context);
			HttpResponse httpResponse = cs.getResponse(context.getString(R.string.server_base_url)+context.getString(R.string.url_GetLeadTypes), nameValuePairsList);
			String responseStr = cs.httpResponseToString(httpResponse.getEntity().getContent());
			json = new JSONObject(responseStr);
			int statusCode = json.getInt("Status");
			
			// Lead types follow the same clear-then-refill rule as the other key/value lists.
			RawData.setQueryLeadType(""); // clear all record
			if(statusCode==RawData.SUCCESS) {
				//load updated data in to RawData model
				RawData.setQueryLeadType(KeyValueDataModel.parseLeadTypeModel(json.getJSONArray("LeadTypeList"), context));
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = RawData.FAILED;
		}
	}
	
	/**
	 * Non-static inner class, so it reads and writes requestId, status and messenger of the
	 * enclosing GetDataset directly.
	 */
	class DataStoreLoadAsyncTask extends AsyncTask<Integer,Void,Integer>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
		@Override
		protected Integer doInBackground(Integer... params) {
			// At most one loader runs per task. An id matching none of the constants runs nothing
			// and returns the status set by loadData, so the caller receives SUCCESS for it.
			if(requestId==LOAD_EQUIPMENTS)
				loadEquipments();
			else if(requestId==LOAD_PURCHASE_TIMELINE)
				loadPurchaseTimeline();
			else if(requestId==LOAD_STATES)
				loadStates();
			else if(requestId==LOAD_CUSTOMER)
				loadCustomers();
			else if(requestId==LOAD_KEEP_ALOCATED)
				loadKeepAllocated();
			else if(requestId==LOAD_DEPARTMENT)
				loadDepartments();
			else if(requestId==LOAD_FOP)
				loadFOP();
			else if(requestId==LOAD_LEAD_CATEGORY)
				loadCategory();
			else if(requestId==LOAD_SALES_OFFICE)
				loadSalesOffice();
			else if(requestId==LOAD_CAMPAIGN)
				loadCampaign();
			else if(requestId==LOAD_LEAD_SOURCE)
				loadLeadSource();
			else if(requestId==LOAD_REGION_STATE)
				loadRegionState();
			else if(requestId==LOAD_LEAD_TYPE)
				loadLeadType();

			// Runs on the background thread; the value is handed to onPostExecute as result.
			return status;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try
			{
				// With a null messenger the outcome is computed but never delivered.
				if(messenger!=null)
				{
					// Message.obtain reuses a pooled message; only arg1 (status) and arg2 (request
					// id) are filled, so the receiver must tell requests apart by arg2.
					Message msg=Message.obtain();
					msg.arg1=result;
					msg.arg2= requestId;
					try
					{
						messenger.send(msg);
					}
					catch(RemoteException e)
					{
						// Messenger.send throws RemoteException when the target handler no longer
						// exists; the result is then only logged and dropped.
						Log.w(getClass().getName(), "Exception sending message", e);
					}
				}
			} 
			catch (Exception e) 
			{
				// Any other failure while delivering is printed and swallowed so it does not
				// escape onPostExecute.
				e.printStackTrace();
			}
		}
	}
}
