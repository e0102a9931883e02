/*
 * Lets the user search customers by company name on a remote service and pick one. The chosen
 * customer is stored in RawData, and the app then opens either a customer-leads screen or a
 * contact search, depending on the "FromActivity" extra. On creation it also starts three
 * GetDataset loads (states, departments, function of partner), each sending the latest locally
 * stored date as "DateToken". Their replies all reach one shared Handler, which acts only on a
 * successful states load by running the SQL strings RawData holds for states, countries and
 * districts. Searches share one Volley queue, and each new query cancels in-flight requests tagged
 * TAG_CUSTOMER_SEARCH, so only the newest search fills the list.
 */
package com.elsano.lms_tipl;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.connection.GetDataset;
import com.elsano.lms_tipl.data.CustomerDataModel;
import com.elsano.lms_tipl.data.DatabaseOprations;
import com.elsano.lms_tipl.data.RawData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchCustomerActivity extends AppCompatActivity {
	
	/**
	 * Replaced with a new list on every search response and handed directly to the adapter that
	 * displays it.
	 */
	List<CustomerDataModel> customersList;
	ListView lstCustomerList;
	Context context;
	ProgressBar pbProgress;
	/**
	 * Tag set on every search request so that a newer query can cancel all pending ones with a
	 * single cancelAll call.
	 */
	public static final String TAG_CUSTOMER_SEARCH = "CustomertSearch";
	LinearLayout linearNoRec;
	RequestQueue requestQueue;
	
	SearchView searchView;
	
	DatabaseOprations databaseOprations;
	
	/**
	 * Written by getView for each row it binds, so it holds the id of whichever row was bound
	 * last, not the selected customer.
	 */
	String customerid;
	
	/**
	 * Stays "" when no extras arrive; it becomes null if extras exist without the "FromActivity"
	 * key, which is why later checks test for null.
	 */
	String strFromActivity = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_search_customer);

		try
		{

			if(getIntent() != null && getIntent().getExtras() != null)
			{
				// Bundle.getString returns null for an absent key.
				strFromActivity = getIntent().getExtras().getString("FromActivity");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			strFromActivity = "";
		}

		context = this;
		if (Build.VERSION.SDK_INT > 11) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		setTitle("Select Customer");
		
		lstCustomerList =(ListView)findViewById(R.id.lst_customer_search);
		pbProgress = (ProgressBar)findViewById(R.id.customer_search_progressBar);
		linearNoRec = (LinearLayout)findViewById(R.id.linear_lay_no_record);
		
		// The same queue serves every search, which lets cancelAll reach requests started by
		// earlier keystrokes.
		requestQueue = Volley.newRequestQueue(context);
		
		databaseOprations = new DatabaseOprations(context);
		
		String sLatesDate = "";

		sLatesDate = databaseOprations.GetStateLatesDate();
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A null or empty stored date is sent as an empty DateToken rather than leaving the
		// parameter out, so the request always carries the key.
		if(sLatesDate != null && ! sLatesDate.equalsIgnoreCase(""))
		{
			params.add(new BasicNameValuePair("DateToken",sLatesDate));
		}
		else
		{
			params.add(new BasicNameValuePair("DateToken",""));
		}

		GetDataset ds = new GetDataset(context);
		// The Messenger wraps the activity's handler, so the reply arrives in handleMessage on the
		// main thread with the status in arg1 and the load type in arg2.
		ds.loadData(GetDataset.LOAD_STATES, params, new Messenger(handler));

		String sDeptLatesDate = "";
		sDeptLatesDate =  databaseOprations.GetLatesDate("DepartmentMaster");

		List<NameValuePair> paramsDept = new ArrayList<NameValuePair>();

		if(sDeptLatesDate != null && ! sDeptLatesDate.equalsIgnoreCase(""))
		{
			paramsDept.add(new BasicNameValuePair("DateToken",sDeptLatesDate));
		}
		else
		{
			paramsDept.add(new BasicNameValuePair("DateToken",""));
		}

		GetDataset dsDept = new GetDataset(context);
		// The handler below has no branch for LOAD_DEPARTMENT, so its reply message is not acted
		// on in this activity.
		dsDept.loadData(GetDataset.LOAD_DEPARTMENT, paramsDept, new Messenger(handler));

		//***************************** FUNCTION OF PARTNER ***************************************************************

		String sFOPLatesDate = "";
		List<NameValuePair> paramsFOP = new ArrayList<NameValuePair>();

		sFOPLatesDate = databaseOprations.GetLatesDate("FunctionOfPartner");

		if(sFOPLatesDate != null && ! sFOPLatesDate.equalsIgnoreCase(""))
		{
			paramsFOP.add(new BasicNameValuePair("DateToken",sFOPLatesDate));
		}
		else
		{
			// DEFAULT LATES DATE SEND TO WEB
			paramsFOP.add(new BasicNameValuePair("DateToken",""));
		}

		GetDataset dsFOP = new GetDataset(context);
		// As with departments, the handler has no LOAD_FOP branch, so this reply is not processed
		// here.
		dsFOP.loadData(GetDataset.LOAD_FOP, paramsFOP, new Messenger(handler));
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Uses the reverse of the slide used when screens are opened forward from here.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Cleared first so a repeated call to this method does not stack duplicate Search and Add
		// Customer items.
		menu.clear();
		
		searchView = new SearchView(context);
		MenuItem item1 = menu.add(0, 1, 0, "Search")
							.setIcon(R.drawable.ic_action_search)
							.setActionView(searchView);
		
		// COLLAPSE_ACTION_VIEW shows the search icon until tapped, then expands the SearchView in
		// place.
		item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS |
								MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		
		int textColor = context.getResources().getColor(R.color.white);

		// search_src_text is the text field inside the appcompat SearchView; it is recoloured
		// white to show on the action bar.
		EditText searchPlate = (EditText)searchView.findViewById( R.id.search_src_text);		
		searchPlate.setTextColor(textColor);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			
			@Override
			public boolean onQueryTextSubmit(String query) {
				
				// Cancelling before the new request stops a slower earlier reply from overwriting
				// the results for this query.
				requestQueue.cancelAll(TAG_CUSTOMER_SEARCH);

				SearchCustomer(query);
				
				// The list is emptied right away, so stale rows are not shown while the progress
				// bar from SearchCustomer spins.
				linearNoRec.setVisibility(View.GONE);
				lstCustomerList.setAdapter(null);
				
				return true;
			}
			
			@Override
			public boolean onQueryTextChange(String newText) {
				
				// Only text longer than two characters triggers a search: "abc" sends a request,
				// "ab" does not. Returning false leaves the default handling in place.
				if(newText.length() > 2)
				{
					requestQueue.cancelAll(TAG_CUSTOMER_SEARCH);
					
					SearchCustomer(newText);
					
					linearNoRec.setVisibility(View.GONE);
					lstCustomerList.setAdapter(null);
				}
				return false;
			}
		});
		
		menu.add(0, 2, 1, "Add Customer").setIcon(R.drawable.ic_action_new).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		return super.onCreateOptionsMenu(menu);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The action-bar up arrow closes the screen with the same back animation as onBackPressed.
		if (item.getItemId() == android.R.id.home) {
            this.finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            
            return true;
			
        }
		else if(item.getItemId() == 1)
		{
			
		}
		else if(item.getItemId() == 2)
		{
			// Item 2 opens the customer check screen. Control then falls through to the
			// superclass, whose result is returned.
			Intent intentCreateCustomer = new Intent(context,Check_Customer_Activity.class);
			startActivity(intentCreateCustomer);
			
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Posts a JSON body with the API key, the company name, and empty MobileNo and Email, then
	 * shows the parsed customers or the no-record panel.
	 */
	private void SearchCustomer(String companyname) {

		pbProgress.setVisibility(View.VISIBLE);
		linearNoRec.setVisibility(View.GONE);
		
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("Key",getString(R.string.apiKey));
		postParams.put("CompanyName",companyname);		
		postParams.put("MobileNo","");		
		postParams.put("Email","");	
		
		String url = getString(R.string.server_base_url)+getString(R.string.url_GetCustomer);
				
		JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.POST, url,
				new JSONObject(postParams),
					
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject responsenew) {
							
							try
							{
								int status = 0;	
								// A new empty list is made before the status check. A non-success
								// status or a parse error therefore leaves it empty, and the
								// no-record panel is shown.
								customersList = new ArrayList<CustomerDataModel>() ;	
								
								status = responsenew.getInt("Status");
								
								if(status ==RawData.SUCCESS)
								{	
									// Each element of CustomerinfoDetails becomes one
									// CustomerDataModel, in server order.
									JSONArray resultsArray = responsenew.getJSONArray("CustomerinfoDetails");
									if(resultsArray.length() > 0)
									{
										for(int i = 0; i < resultsArray.length(); i ++)
										{
											JSONObject customerObj = resultsArray.getJSONObject(i);
											
											 CustomerDataModel custoInfo = CustomerDataModel.parseCustomerDataModel(customerObj); 
										
											 customersList.add(custoInfo);
										}
									}
									else
									{
										customersList.clear();
									}
								}
							}
							catch (Exception e) {
								// If parsing fails partway, the customers added before the failure
								// stay in the list and are still shown.
								e.printStackTrace();
								}							
							
							pbProgress.setVisibility(View.GONE);
							
							// The null test covers the case where no response has ever assigned
							// the list.
							if(customersList != null && customersList.size() > 0)
							{
								CustomersListAdapter adapter = new CustomersListAdapter(context,R.layout.list_customer_data_row,customersList);
								lstCustomerList.setAdapter(adapter); 
								// Typed filtering goes through the adapter's getFilter, which
								// returns ArrayAdapter's default filter.
								lstCustomerList.setTextFilterEnabled(true);
							}
							else
							{
								linearNoRec.setVisibility(View.VISIBLE);
								lstCustomerList.setAdapter(null);
								}
						}				
				},
				new Response.ErrorListener() {
					
						@Override
						public void onErrorResponse(VolleyError err) {
							// Network errors and timeouts after all retries end here and show the
							// no-record panel, as an empty result does.
							Log.i("error", err.toString() );
							pbProgress.setVisibility(View.GONE);
							linearNoRec.setVisibility(View.VISIBLE);
							lstCustomerList.setAdapter(null);
						}
					}
				);

		jsonObject.setTag(TAG_CUSTOMER_SEARCH);
		// Each attempt waits up to 30000 ms before timing out, using Volley's default retry count
		// and backoff multiplier.
		jsonObject.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObject);
	}

	//-----------------ADAPTER FOR LISTING--------------------//

	private class CustomersListAdapter extends ArrayAdapter<CustomerDataModel> implements Filterable
	{
		Context context;
		int rowLayoutId;
		List<CustomerDataModel> customerList;

		/**
		 * Keeps its own reference to the same list passed to ArrayAdapter, so both see the same
		 * items.
		 */
		public CustomersListAdapter(Context context, int rowLayoutId, List<CustomerDataModel> customerList) {
			super(context, rowLayoutId, customerList); 
			this.context = context;
			this.rowLayoutId = rowLayoutId;
			this.customerList = customerList;
			}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			View convertViewnew = convertView;
			ViewHolder holder;
			
			// Rows are inflated only when no recycled view is offered; recycled rows reuse the
			// ViewHolder stored in their tag and skip findViewById.
			if(convertViewnew == null)
			{
				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertViewnew = inflater.inflate(rowLayoutId, parent,false);
				
				holder = new ViewHolder();
				
				holder.txtCustomerName = (TextView)convertViewnew.findViewById(R.id.customer_list_companyName);
				holder.txtpin = (TextView)convertViewnew.findViewById(R.id.customer_list_pin);
				holder.txtemailId = (TextView)convertViewnew.findViewById(R.id.customer_list_email);
				holder.txtphone = (TextView)convertViewnew.findViewById(R.id.customer_list_mobileno);
				holder.txtaddress = (TextView)convertViewnew.findViewById(R.id.customer_list_address); 
				  
				convertViewnew.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertViewnew.getTag();
			}			
			
			// String.valueOf turns a null reference into the text "null", so that text is treated
			// as missing along with "" and shown as "NA".
			customerid = String.valueOf(getItem(position).getBusinesspartno());
			holder.txtCustomerName.setText(getItem(position).getCompanyName());
			
			Log.e("sdgd","COMPANY NAME: "+getItem(position).getCompanyName());
			
			holder.txtphone.setText(getItem(position).getMobileNo());
			holder.txtemailId.setText(getItem(position).getEmail());
			
			if(! customerid.equalsIgnoreCase("") && ! customerid.equalsIgnoreCase("null"))
			{
				holder.txtpin.setText(customerid);
			}
			else
			{
				holder.txtpin.setText("NA");
			}
			holder.txtaddress.setText(getItem(position).getAddress1());
			
			// A new listener is set on every bind so a recycled row captures its current position
			// rather than the one it was first built for.
			convertViewnew.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						// The selected customer is passed to the next screen through RawData's
						// static holder, not through Intent extras.
						RawData.setCustomerDataModel(getItem(position));
						
						 // Only an extra of exactly "HomeActivity" leads to the customer's leads;
						 // any other value, or none, opens the contact search.
						 if(strFromActivity !=null && strFromActivity !="" && strFromActivity.equals("HomeActivity"))
						{
							Intent intentViewLeadByCustomer = new Intent(context,ViewCustomerLeadsActivity.class);
							startActivity(intentViewLeadByCustomer);
						} 
						 else
						 {
						
							 Intent intentAddContact = new Intent(context,SearchContactActivity.class);
							 startActivity(intentAddContact);
						 }
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
			});
			
			return convertViewnew;
	}

		@Override
		public Filter getFilter() {
			
			// Adds no behaviour of its own; filtering is ArrayAdapter's default.
			return super.getFilter();
			
			
		}

		/**
		 * Caches the five row TextViews so a recycled row can be rebound without looking them up
		 * again.
		 */
		class ViewHolder
		{
			TextView txtCustomerName;
			TextView txtpin;
			TextView txtemailId;
			TextView txtphone;
			TextView txtaddress; 
		}
	}

	/**
	 * Shared by all three GetDataset loads started in onCreate.
	 */
	private final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message message) 
		{
			// arg1 carries the load's status and arg2 identifies which load finished.
			if(message.arg1 == RawData.SUCCESS)
			{
				if(message.arg2 == GetDataset.LOAD_STATES)
				{
					String sQuery = "";
					sQuery = RawData.getQueryStateStr();

					if( ! sQuery.equalsIgnoreCase("") && sQuery != null)
					{
						try
						{
							// Each group of statements has its own try, so a failure in the state
							// SQL does not stop the country and district SQL from running.
							databaseOprations.executeQuery(sQuery);
						}
						catch (Exception e) {
							
						} 
					}											

					// Start Execute Query for Country

					String sCountryQuery = "";
					sCountryQuery = RawData.getQueryCountryStr();

					if( ! sCountryQuery.equalsIgnoreCase("") && sCountryQuery != null)
					{
						try
						{
							databaseOprations.executeQuery(sCountryQuery);								
						}
						catch (Exception e) {

						} 
					}											

					// Start Execute Query for District

					ArrayList<String> distQueryList = RawData.getQueryDistStr();
					if(distQueryList != null && distQueryList.size() > 0)
					{
						try
						{
							// One try wraps the whole loop, so an exception stops the remaining
							// district statements; statements already run are not undone here.
							for (int i = 0; i < distQueryList.size(); i++) {

								databaseOprations.executeQuery(distQueryList.get(i)); 
							}									
						}
						catch (Exception e) {

						} 
					}
				}
			}
		}
	};
}
