/*
 * Lets the user add a machine for the customer held in RawData. Four cascading spinners (category,
 * division, product, model) are filled from the local database. Each selection reloads the next
 * level, which starts with a "Select" placeholder whose id is -1. On creation it also asks
 * GetDataset for equipment changes since the latest stored date token, and the handler runs the
 * returned query strings against the database. The Done menu item checks that a model is chosen,
 * then SendData posts the form and reports the result from the reply's Status field. A static flag
 * blocks a second submission while one is running.
 */
package com.elsano.lms_tipl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.connection.GetDataset;
import com.elsano.lms_tipl.data.CustomerDataModel;
import com.elsano.lms_tipl.data.DatabaseOprations;
import com.elsano.lms_tipl.data.EquipmentsModel;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;
import com.elsano.lms_tipl.view.DateEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NewCATMachineActivity extends AppCompatActivity {

	private Context context;
	private Spinner spnCategory, spnDivision, spnProduct, spnModel;
	DatabaseOprations databaseOprations;
	List<EquipmentsModel> categoryModels, divisionModels, productModels,
			equModels;

	TextView txtCustomer;
	CustomerDataModel customerDataModel;

	DateEditText dtxtDateOfPur, dtxtNextSerDate, dtxtEndOfWarr;
	EditText txtSrNo;

	/**
	 * avoiding double click on button
	 */
	private static boolean clicked = true;

	/**
	 * Created in SendData.onPreExecute and dismissed either in onPostExecute or in onDestroy,
	 * whichever comes first.
	 */
	ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cat_machies_create_new_activity);

		context = NewCATMachineActivity.this;

		// Enables the up arrow, which onOptionsItemSelected handles as android.R.id.home.
		if (Build.VERSION.SDK_INT > 11) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		setTitle("Add CAT Machine");

		spnCategory = (Spinner) findViewById(R.id.spinner_req_category);
		spnDivision = (Spinner) findViewById(R.id.spinner_req_division);
		spnProduct = (Spinner) findViewById(R.id.spinner_req_product);
		spnModel = (Spinner) findViewById(R.id.spinner_req_model);

		databaseOprations = new DatabaseOprations(context);

		txtCustomer = (TextView) findViewById(R.id.txt_customer_details);
		// The customer shown here is the same object whose CustomerID is later sent by SendData,
		// so RawData must hold it before this activity starts.
		customerDataModel = RawData.getCustomerDataModel();
		txtCustomer.setText(customerDataModel.getCompanyName() + "\n"
				+ customerDataModel.getEmail() + "\n"
				+ customerDataModel.getAddress1());

		// The top level passes an empty filter column and 0, while each child level passes the
		// parent's id column and the selected parent id.
		categoryModels = databaseOprations.getEquipments("Category",
				"CategoryID", "Category", "", 0);
		// Adds a placeholder at index 0 with id -1, so position 0 means nothing is chosen. The
		// handler tests for id -1, and the Done check tests for the "Select" text.
		EquipmentsModel eModel = new EquipmentsModel();
		eModel.setId(-1);
		eModel.settitle("Select");
		categoryModels.add(0, eModel);

		ArrayAdapter<EquipmentsModel> adapter = new ArrayAdapter<EquipmentsModel>(
				context, android.R.layout.simple_spinner_item, categoryModels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnCategory.setAdapter(adapter);

		spnCategory
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {

						// Setting an adapter makes the spinner report its first item, so this also
						// runs for the placeholder and queries divisions with id -1. Replacing the
						// division adapter in turn triggers the division listener, so product and
						// model lists are rebuilt down the chain.
						divisionModels = databaseOprations.getEquipments(
								"Division", "DivisionID", "Division",
								"CategoryID", categoryModels.get(position)
										.getId());
						EquipmentsModel eModel = new EquipmentsModel();
						eModel.setId(-1);
						eModel.settitle("Select");

						divisionModels.add(0, eModel);

						ArrayAdapter<EquipmentsModel> adapter = new ArrayAdapter<EquipmentsModel>(
								context,
								android.R.layout.simple_spinner_item,
								divisionModels);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spnDivision.setAdapter(adapter);

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		spnDivision
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {

						// Same pattern one level down: products filtered by the selected
						// division's id, with a placeholder prepended.
						productModels = databaseOprations.getEquipments(
								"Product", "ProductID", "Product",
								"DivisionID", divisionModels.get(position)
										.getId());
						EquipmentsModel eModel = new EquipmentsModel();
						eModel.setId(-1);
						eModel.settitle("Select");

						productModels.add(0, eModel);

						ArrayAdapter<EquipmentsModel> adapter = new ArrayAdapter<EquipmentsModel>(
								context,
								android.R.layout.simple_spinner_item,
								productModels);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spnProduct.setAdapter(adapter);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		spnProduct
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {

						// Last level; the list built here supplies the ModelID that SendData
						// sends.
						equModels = databaseOprations.getEquipments("Model",
								"ModelID", "Model", "ProductID",
								productModels.get(position).getId());
						EquipmentsModel eModel = new EquipmentsModel();
						eModel.setId(-1);
						eModel.settitle("Select");

						equModels.add(0, eModel);

						ArrayAdapter<EquipmentsModel> adapter = new ArrayAdapter<EquipmentsModel>(
								context,
								android.R.layout.simple_spinner_item,
								equModels);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spnModel.setAdapter(adapter);

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		dtxtDateOfPur = (DateEditText) findViewById(R.id.cat_machine_date_of_purchase);
		dtxtEndOfWarr = (DateEditText) findViewById(R.id.cat_machine_end_of_warrenty);
		dtxtNextSerDate = (DateEditText) findViewById(R.id.cat_machine_next_service_date);

		// Tomorrow's date, e.g. if today is the 10th this gives the 11th, which becomes the
		// purchase date's second limit.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);
		dtxtDateOfPur.setLimit(null, cal.getTime());
		// The next service date gets only a first limit, the current moment, and nothing for the
		// second.
		dtxtNextSerDate.setLimit(new Date(), null);
		// Must match the text DateEditText shows, since parsing other text throws ParseException.
		final SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");

		dtxtDateOfPur.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				try {
					// Each change of the purchase date moves the warranty date's first limit to
					// that purchase date. If the text does not parse, the exception is caught and
					// the warranty limit stays as it was.
					dtxtEndOfWarr.setLimit(sdfDate.parse(dtxtDateOfPur
							.getText().toString()), null);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		txtSrNo = (EditText) findViewById(R.id.cat_machine_sr_no);

		// The newest stored date token is sent so the server can answer relative to it; an empty
		// DateToken is sent when the database has none.
		String lastToken = databaseOprations.GetEquipmentLatesDate();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (lastToken != null && !lastToken.equalsIgnoreCase(""))
			params.add(new BasicNameValuePair("DateToken", lastToken));
		else
			params.add(new BasicNameValuePair("DateToken", ""));

		// The result comes back as a Message to the handler below, with arg1 holding the status
		// and arg2 the load type.
		new GetDataset(context).loadData(GetDataset.LOAD_EQUIPMENTS, params,
				new Messenger(handler));

	}

	/**
	 * Created while the activity is built on the main thread, so messages are handled there and
	 * may touch the spinners.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Only successful equipment loads are acted on; any other message is ignored.
			if (msg.arg1 == RawData.SUCCESS
					&& msg.arg2 == GetDataset.LOAD_EQUIPMENTS) {
				String categoryQuery = RawData.getCategoryQueryString();
				if (categoryQuery != null
						&& !categoryQuery.equalsIgnoreCase("")) {
					try {
						// The category query runs first. The spinner is rebuilt only while it
						// still shows the placeholder, so a category the user has already picked
						// is not reset. Any exception is swallowed.
						databaseOprations.executeQuery(categoryQuery);
						if (((EquipmentsModel) spnCategory.getSelectedItem())
								.getId() == -1)
						{
							categoryModels = databaseOprations.getEquipments(
									"Category", "CategoryID", "Category", "", 0);
							EquipmentsModel eModel = new EquipmentsModel();
							eModel.setId(-1);
							eModel.settitle("Select");
							categoryModels.add(0, eModel);

							ArrayAdapter<EquipmentsModel> adapter = new ArrayAdapter<EquipmentsModel>(
									context,
									android.R.layout.simple_spinner_item,
									categoryModels);
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spnCategory.setAdapter(adapter);
						}
					} catch (Exception e) {
					}
				}

				// Division, product and model queries each run in their own try block, so one
				// failing does not stop the others. Their spinners are not rebuilt here; new rows
				// appear the next time a parent item is selected.
				String divisionQuery = RawData.getQueryDivisionString();
				String productQuery = RawData.getQueryProductString();
				String modelQuery = RawData.getQueryModelString();

				if (divisionQuery != null
						&& !divisionQuery.equalsIgnoreCase("")) {
					try {
						databaseOprations.executeQuery(divisionQuery);
					} catch (Exception e) {
					}
				}

				if (productQuery != null && !productQuery.equalsIgnoreCase("")) {
					try {
						databaseOprations.executeQuery(productQuery);
					} catch (Exception e) {
					}
				}

				if (modelQuery != null && !modelQuery.equalsIgnoreCase("")) {
					try {
						databaseOprations.executeQuery(modelQuery);
					} catch (Exception e) {
					}
				}
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			return true;
		} else if (item.getItemId() == 1) {

			String message = "";

			// Only the model is required, and a model can only be listed once a product is chosen.
			// The dates and serial number are sent as typed, even if empty.
			if (spnModel.getSelectedItem().toString().equalsIgnoreCase("Select")) {
				message += "\nModel";
			}

			if (!message.equalsIgnoreCase("")) {
				Toast.makeText(context, "Please select " + message,
						Toast.LENGTH_SHORT).show();
			} else {
				// Ignores further Done taps until the running SendData finishes.
				if (clicked) {
					clicked = false;
					new SendData().execute();
				}
			}
		}

		// Item 1 also falls through to the superclass after starting the task.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		// Item id 1 is the id that onOptionsItemSelected checks for Done.
		MenuItem item2 = menu.add(0, 1, 0, "Done");
		item2.setIcon(R.drawable.ic_action_accept);
		item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Posts the new machine to the server and returns the reply's Status; 0 means any failure,
	 * including network or parse errors.
	 */
	private class SendData extends AsyncTask<Void, Void, Integer> {

		String response;
		String leadID = "";
		LMSPreferenceData cemcPreference;
		String UserID;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(context);
			progress.setTitle(getResources().getString(
					R.string.progress_dialog_title));
			progress.setCancelable(false);
			progress.setMessage(getResources().getString(
					R.string.progress_dialog_message));
			progress.show();

			// UserID is read on the UI thread before doInBackground runs.
			cemcPreference = new LMSPreferenceData(context);
			UserID = cemcPreference.getStoredValue("UserID");
		}

		@Override
		protected Integer doInBackground(Void... params) {

			int status = 0;
			try {

				ConnectServer server = new ConnectServer(context);
				List<NameValuePair> data = new ArrayList<NameValuePair>();
				// The endpoint is the base URL string resource with the insert path resource
				// appended.
				String url = getString(R.string.server_base_url)
						+ getString(R.string.url_InsertCustomerCatMachines);

				data.add(new BasicNameValuePair("UserID", UserID));

				// Concatenating with "" turns the id into the text the form pair needs.
				data.add(new BasicNameValuePair("CustomerID", ""
						+ customerDataModel.getCustomerID()));
				data.add(new BasicNameValuePair("ModelID",
						"" + ((EquipmentsModel) spnModel.getSelectedItem()).getId()));

				data.add(new BasicNameValuePair("DateOfPurchase", ""
						+ dtxtDateOfPur.getText().toString()));
				data.add(new BasicNameValuePair("NextServiceDate", ""
						+ dtxtNextSerDate.getText().toString()));
				data.add(new BasicNameValuePair("EndOfWarrenty", ""
						+ dtxtEndOfWarr.getText().toString()));
				data.add(new BasicNameValuePair("SrNo", ""
						+ txtSrNo.getText().toString()));

				HttpResponse response = server.getResponse(url, data);

				this.response = server.httpResponseToString(response
						.getEntity().getContent());

				JSONObject resultObj = new JSONObject(this.response);
				// A reply that is not JSON or lacks Status throws here; the catch leaves status at
				// 0.
				status = resultObj.getInt("Status");

			} catch (Exception e) {
				e.printStackTrace();
			}
			return status;
		}

		@Override
		protected void onPostExecute(Integer i) {
			super.onPostExecute(i);
			// After destruction onDestroy has already dismissed the dialog, so no dialog or toast
			// is shown.
			if (isDestroyed()) {
				return;
			}

			progress.dismiss();
			// Only Status 1 counts as success; any other value, including 0, shows the retry
			// toast.
			if (i == 1) {

				new AlertDialog.Builder(context)
						.setMessage("Machine added successfully.")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										Intent in = new Intent(context,
												CATMachineActivity.class);
										in.putExtra("isCatMachine",true);
										// CLEAR_TOP returns to an existing CATMachineActivity in
										// the task and closes the activities above it, this one
										// included.
										in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(in);
										overridePendingTransition(
												R.anim.slide_in_left,
												R.anim.slide_out_right);

									}
								}).show();

			} else {
				Toast.makeText(context, "Failed to add Machine. Please retry.",
						Toast.LENGTH_LONG).show();
			}
			// Re-enables Done after both success and failure.
			clicked = true;
		}
	}
}
