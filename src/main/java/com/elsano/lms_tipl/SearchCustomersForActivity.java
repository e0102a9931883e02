/*
 * Lets the user pick a customer by searching a server, then opens a contact screen for that
 * customer. On creation it asks GetDataset to sync states, departments and partner functions, each
 * keyed by the newest date token held locally. Replies come back through the shared handler, which
 * writes the returned state, country and district SQL into the local database. Typing three or
 * more characters, or submitting, cancels any pending search and posts a new one. The response
 * fills the list through CustomersListAdapter, and a row tap stores the customer in RawData before
 * starting the next activity.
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
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchCustomersForActivity extends AppCompatActivity
{
	SearchView  searchView;
	ListView    lstCustomerList;
	ProgressBar pbProgress;
	LinearLayout linearNoRec;

	/**
	 * Replaced with a newly built model on each successful search response; only its partner
	 * number is read, to store under the CustomerID preference.
	 */
	CustomerDataModel   customerDetails;
	DatabaseOprations   databaseOprations;
	LMSPreferenceData   cemcPreference;
	RequestQueue        requestQueue;
	List<CustomerDataModel> customersList;
	Context                 context;
	int                     ContactId;
	/**
	 * Static and overwritten by getView for every row it binds, so it holds the partner number of
	 * the row drawn last, not of the row tapped.
	 */
	public static String    customerid;
	/**
	 * Holds the caller's FromActivity extra; the value HomeActivity routes a row tap to
	 * SearchContactActivityForActivity.
	 */
	String                  strFromActivity = "";
	/**
	 * Set on every search request so that cancelAll can drop pending searches before a new one
	 * starts.
	 */
	public static final String TAG_CUSTOMER_SEARCH = "CustomertSearch";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_customers_for);
		cemcPreference = new LMSPreferenceData(this);
		try
		{
			// getString returns null when the extras lack FromActivity, so strFromActivity may end
			// up null rather than empty.
			if(getIntent()!=null && getIntent().getExtras() != null)
			{
			   strFromActivity = getIntent().getExtras().getString("FromActivity");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			strFromActivity = "";
		}
		context = this;
		// The up arrow is enabled only on API levels above 11.
		if (Build.VERSION.SDK_INT > 11)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		setTitle("Select Customer");
		lstCustomerList = (ListView) findViewById(R.id.lst_customer_search);
		pbProgress = (ProgressBar)findViewById(R.id.customer_search_progressBar);
		linearNoRec = (LinearLayout)findViewById(R.id.linear_lay_no_record);
		// One queue serves the whole activity; searches are added to it and cancelled from it by
		// tag.
		requestQueue = Volley.newRequestQueue(context);
		databaseOprations = new DatabaseOprations(context);
		// Each sync sends the newest locally stored date as DateToken, so the server can return
		// only newer rows; a null or empty date sends an empty token.
		String strstate = databaseOprations.GetStateLatesDate();
		List<NameValuePair> statedate = new ArrayList<NameValuePair>();
		if(strstate!=null && !strstate.equalsIgnoreCase(""))
		{
		    statedate.add(new BasicNameValuePair("DateToken", strstate));
		}
		else
		{
		    statedate.add(new BasicNameValuePair("DateToken", ""));
		}
		GetDataset getDataset = new GetDataset(context);
		// Results arrive later as Messages on handler, which acts only on the states load.
		getDataset.loadData(GetDataset.LOAD_STATES, statedate, new Messenger(handler));

		// The department and partner-function syncs follow the same pattern, each with its own
		// table's latest date.
		String strdept = databaseOprations.GetLatesDate("DepartmentMaster");
		List<NameValuePair> deptdate = new ArrayList<NameValuePair>();
		if(strdept!=null && !strdept.equalsIgnoreCase(""))
		{
		    deptdate.add(new BasicNameValuePair("DateToken", strdept));
		}
		else
		{
		    deptdate.add(new BasicNameValuePair("DateToken", ""));
		}
		GetDataset getDatasetdept = new GetDataset(context);
		getDatasetdept.loadData(GetDataset.LOAD_DEPARTMENT, deptdate, new Messenger(handler));


		String strfop = databaseOprations.GetLatesDate("FunctionOfPartner");
		List<NameValuePair> fopList = new ArrayList<NameValuePair>();
		if(strfop!=null && !strfop.equalsIgnoreCase(""))
		{
			fopList.add(new BasicNameValuePair("DateToken", strfop));
		}
		else
		{
			fopList.add(new BasicNameValuePair("DateToken", ""));
		}
		GetDataset getDatasetfop = new GetDataset(context);
		getDatasetfop.loadData(GetDataset.LOAD_FOP, fopList, new Messenger(handler));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		//---------------- SETS SEARCH MENU ---------------------//
		menu.clear();
		//---------------- SEARCH MENU -------------------------//
		searchView = new SearchView(context);
		// Item id 1 carries the SearchView as its action view; with COLLAPSE_ACTION_VIEW only the
		// icon shows until it is tapped.
		menu.add(0, 1, 0, "Search")
				.setIcon(R.drawable.ic_action_search)
				.setActionView(searchView)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		int textColor = context.getResources().getColor(R.color.white);
		// search_src_text is the SearchView's inner text field; it is recoloured white so the
		// query is readable on the toolbar.
		EditText searchField = (EditText) searchView.findViewById(R.id.search_src_text);
		searchField.setTextColor(textColor);

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()

		{

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Cancelling first stops a slower earlier response from replacing the list for the
				// newer query, and the list is emptied until the new response arrives.
				requestQueue.cancelAll(TAG_CUSTOMER_SEARCH);
				SearchCustomer(query);
				linearNoRec.setVisibility(View.GONE);
				lstCustomerList.setAdapter(null);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Searches start from the third character: "ab" does nothing, "abc" sends a
				// request. Returning false lets the SearchView apply its default handling as well.
				if (newText.length() > 2) {
					requestQueue.cancelAll(TAG_CUSTOMER_SEARCH);
					SearchCustomer(newText);
					linearNoRec.setVisibility(View.GONE);
					lstCustomerList.setAdapter(null);
				}
				return false;
			}
		});
		//---------------- SEARCH MENU -------------------------//
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();


		// The up arrow closes the screen with the same slide animation used by back.
		if (itemId == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			return true;
		} else if (itemId == 1) {
			// the search item is handled by its action view
		} else if (itemId == 2) {
			startActivity(new Intent(context,Check_Customer_Activity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		//----------------------------------------------------//
		return super.onOptionsItemSelected(item);
	}
	private void SearchCustomer(String strsearhce)
	{
		// The spinner is hidden again in onResponse; onErrorResponse only logs, so after a network
		// error the spinner stays visible.
		pbProgress.setVisibility(View.VISIBLE);
		linearNoRec.setVisibility(View.GONE);
		Map<String, String> paramList = new HashMap<String, String>();
		paramList.put("Key", "YOUR_API_KEY");
		paramList.put("SearchInput", strsearhce);
		String url =  getString(R.string.server_base_urlforactivity) + getString(R.string.url_GetCustomerforActivity);

		// The two-entry map is sent as the JSON body of a POST to the base URL joined with the
		// endpoint path.
		JsonObjectRequest jreq = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(paramList),
				new Response.Listener<JSONObject>()
				{
					@Override
					public void onResponse(JSONObject response)
					{
						try
						{
							// A fresh list is built for each response. If Status is not success it
							// stays empty; if parsing throws midway, it keeps the rows parsed so
							// far, and those rows are still shown below.
							customersList = new ArrayList<CustomerDataModel>();
							if(response.getInt("Status") == RawData.SUCCESS)
							{
								JSONArray jArrCustList = response.getJSONArray("CustomerinfoDetails");
								if(jArrCustList.length()>0)
								{
									for(int a=0; a<jArrCustList.length(); a++)
									{
										// Each array element is mapped by
										// CustomerDataModel.parseCustomerDataModel; an element
										// that fails to parse throws and ends the loop.
										CustomerDataModel model = CustomerDataModel.parseCustomerDataModel(jArrCustList.getJSONObject(a));
										customersList.add(model);
									}
								}
								else
								{
									customersList.clear();
								}
								// The CustomerID preference is written from this newly built
								// model, not from any search result.
								customerDetails = new CustomerDataModel();
								cemcPreference.storeIt("CustomerID", String.valueOf(customerDetails.getBusinesspartno()));
							}
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
						pbProgress.setVisibility(View.GONE);
						// A list that is empty or was never filled shows the no-record panel
						// instead of an adapter.
						if(customersList!=null && customersList.size()>0)
						{
							SearchCustomersForActivity.CustomersListAdapter customersAdapter = new SearchCustomersForActivity.CustomersListAdapter(context, R.layout.list_customer_data_row, customersList);
							lstCustomerList.setAdapter(customersAdapter);
							lstCustomerList.setTextFilterEnabled(true);
						}
						else
						{
							linearNoRec.setVisibility(View.VISIBLE);
							lstCustomerList.setAdapter(null);
						}
					}
		}
		, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				Log.i("error", error.toString());
			}
		});
		jreq.setTag(TAG_CUSTOMER_SEARCH);
		// This sets a 30 s timeout with one retry. Volley grows the timeout by timeout × 1.0, so
		// the retry waits up to 60 s, about 90 s in all.
		jreq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		requestQueue.add(jreq);
	}
	/**
	 * Binds CustomerDataModel entries into list_customer_data_row views, reusing inflated rows
	 * through ViewHolder, and turns a row tap into navigation.
	 */
	private class CustomersListAdapter extends ArrayAdapter<CustomerDataModel> implements Filterable
	{
		Context                 context;
		int                     rowLayoutId;
		List<CustomerDataModel> customerList;

		public CustomersListAdapter(Context context, int rowLayoutId, List<CustomerDataModel> customerList)
		{
			super(context, rowLayoutId, customerList);
			this.context = context;
			this.rowLayoutId = rowLayoutId;
			this.customerList = customerList;
		}

		@Override
		public View getView(final int position, View row, ViewGroup parent)
		{
			CustomersListAdapter.ViewHolder holder = null;

			// Only new rows are inflated and searched for their views; recycled rows reuse the
			// holder saved in their tag.
			if (row == null)
			{
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(rowLayoutId, parent, false);
				holder = new CustomersListAdapter.ViewHolder();
				holder.txtCustomerName = (TextView) row.findViewById(R.id.customer_list_companyName);
				holder.txtpin    = (TextView) row.findViewById(R.id.customer_list_pin);
				holder.txtemailId= (TextView) row.findViewById(R.id.customer_list_email);
				holder.txtphone  = (TextView) row.findViewById(R.id.customer_list_mobileno);
				holder.txtaddress= (TextView) row.findViewById(R.id.customer_list_address);
				row.setTag(holder);
			}
			else
			{
				holder = (CustomersListAdapter.ViewHolder) row.getTag();
			}
			customerid= String.valueOf(getItem(position).getBusinesspartno());
			holder.txtCustomerName.setText(getItem(position).getCompanyName());
			holder.txtphone.setText(getItem(position).getMobileNo());
			holder.txtemailId.setText(getItem(position).getEmail());
			holder.txtpin.setText(customerid);
			// A null field shows up as the text null here, because string concatenation converts
			// it.
			holder.txtaddress.setText(getItem(position).getAddress1() + "," +getItem(position).getState() + "," + getItem(position).getDistrict() + "," + getItem(position).getPinCode());

			// A new listener is made on each bind and captures this position, so a recycled row
			// opens the customer it currently shows.
			row.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The chosen customer is passed to the next screen through RawData's static
					// holder before navigating.
					RawData.setCustomerDataModel(getItem(position));
					// Only the HomeActivity caller gets the contact screen with mobile and email
					// extras; any other value, empty or null, opens SearchContactActivity with no
					// extras.
					if( strFromActivity!=null && strFromActivity!="" && strFromActivity.equals("HomeActivity"))
					{
						Intent intent = new Intent(context,SearchContactActivityForActivity.class);
						intent.putExtra("mobileno",getItem(position).getMobileNo());
						intent.putExtra("email",getItem(position).getEmail());
						startActivity(intent);
					}
					else
					{
						Intent intent = new Intent(context,SearchContactActivity.class);
						startActivity(intent);
					}
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});

			return row;
		}

		@Override
		public Filter getFilter()
		{
			// Uses ArrayAdapter's default filter, which matches items by the prefix of their
			// toString text.
			return super.getFilter();
		}

		class ViewHolder
		{
			TextView txtpin;
			TextView txtCustomerName;
			TextView txtphone;
			TextView txtemailId;
			TextView txtaddress;

		}
	}

	/**
	 * Created on the main thread, so GetDataset replies sent through the Messengers are handled
	 * there.
	 */
	private final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only successful states loads are acted on; department, partner-function and failed
			// replies fall through with no action.
			if (msg.arg1 == RawData.SUCCESS)
			{
			if (msg.arg2 == GetDataset.LOAD_STATES)
			{
				// RawData holds the SQL produced by the states load. Each non-empty states,
				// countries or district string is run against the local database, and any
				// exception is swallowed.
				String states = RawData.getQueryStateStr();
				if (states != null && !states.equalsIgnoreCase(""))
				{
					try
					{
						databaseOprations.executeQuery(states);
					}
					catch (Exception e)
					{
				}
			}
			String countries = RawData.getQueryCountryStr();
				if (countries != null && !countries.equalsIgnoreCase(""))
				{
					try
					{
						databaseOprations.executeQuery(countries);
					}
					catch (Exception e)
					{
				}
			}
			String distString = "";
			ArrayList<String> districts = RawData.getQueryDistStr();
				if (districts != null && districts.size() > 0)
				{
					try
					{
						// The try wraps the whole loop, so a failing district statement skips
						// every statement after it.
						for (int i = 0; i < districts.size(); i++)
						{
							distString = districts.get(i);
							databaseOprations.executeQuery(distString);
						}
					}
					catch (Exception e)
					{
				}
			}
			}
			}


		}
	};
}
