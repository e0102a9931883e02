/*
 * Collects manufacturer, model, serial number and three dates for a machine of the customer held
 * in RawData, then posts them to the server. onCreate fills the customer summary and date limits;
 * the Done item validates the two text fields and starts SendData, whose background step builds
 * the request and reads a Status number from the JSON reply. The static clicked flag blocks a
 * second submission until onPostExecute resets it, and progress is shared by the task and
 * onDestroy. On success the user goes to CATMachineActivity with isCatMachine set to false.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.data.CustomerDataModel;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;
import com.elsano.lms_tipl.view.DateEditText;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NewOtherMachineActivity extends AppCompatActivity {

	/**
	 * Static, so it spans activity instances; it is false while a SendData task is running and is
	 * set back to true at the end of SendData.onPostExecute.
	 */
	private static boolean clicked = true;
	private Context context;
	EditText txtProduct;
	EditText txtModel;
	TextView txtCustomer;
	DateEditText dtxtDateOfPur;
	DateEditText dtxtNextSerDate;
	DateEditText dtxtEndOfWarr;
	CustomerDataModel customerDataModel;
	EditText txtSrNo;
	/**
	 * Created in SendData.onPreExecute and dismissed either in onPostExecute or in onDestroy.
	 */
	ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_machies_create_new_activity);
		context = this;
		// Shows the up arrow, which onOptionsItemSelected handles as android.R.id.home.
		if (Build.VERSION.SDK_INT > 11) { // backbutton
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		setTitle("Add Other Machine");
		txtCustomer = (TextView) findViewById(R.id.txt_customer_details);
		// A null model here would throw on the next line, so a customer must be stored in RawData
		// before this screen opens.
		customerDataModel = RawData.getCustomerDataModel();
		txtCustomer.setText(customerDataModel.getCompanyName() + "\n" + customerDataModel.getEmail() + "\n" + customerDataModel.getAddress1());
		dtxtDateOfPur = (DateEditText) findViewById(R.id.cat_machine_date_of_purchase);
		dtxtEndOfWarr = (DateEditText) findViewById(R.id.cat_machine_end_of_warrenty);
		dtxtNextSerDate = (DateEditText) findViewById(R.id.cat_machine_next_service_date);
		txtSrNo = (EditText) findViewById(R.id.cat_machine_sr_no);

		// Upper bound for the purchase date is one day after now, e.g. opened on 10 Mar it becomes
		// 11 Mar.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);
		dtxtDateOfPur.setLimit(null, cal.getTime());
		// Next service date is limited to now or later.
		dtxtNextSerDate.setLimit(new Date(), null);
		// The pattern must match the text the date fields display; if parsing fails it is only
		// logged and the warranty limit stays as before.
		final SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");
		dtxtDateOfPur.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// Each new purchase date becomes the earliest allowed end of warranty, e.g.
					// "05 Jan 2020" stops earlier warranty dates.
					dtxtEndOfWarr.setLimit(sdfDate.parse(dtxtDateOfPur.getText().toString()), null);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		txtProduct = (EditText) findViewById(R.id.cat_machine_manufacturer);
		txtModel = (EditText) findViewById(R.id.cat_machine_model);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			return true;
		} else if (item.getItemId() == 1) {
			boolean isDataEntered = true;
			// Both fields are checked before deciding, so both errors can show at once.
			if (txtProduct.getText().toString().equalsIgnoreCase("")) {
				isDataEntered = false;
				txtProduct.setError("Please type Manufacturer name.");
			}
			if (txtModel.getText().toString().equalsIgnoreCase("")) {
				isDataEntered = false;
				txtModel.setError("Please type Model name.");
			}
			// Repeated taps while a request is running start no extra task.
			if (isDataEntered && clicked) {
				clicked = false;
				new SendData().execute();
			}
		}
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
		// Clearing first keeps a single Done item if the menu is rebuilt.
		menu.clear();
		menu.add(0, 1, 0, "Done").setIcon(R.drawable.ic_action_accept).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	private class SendData extends AsyncTask<Void, Void, Integer> {
		String response;
		LMSPreferenceData cemcPreference;
		String UserID;
		String leadID = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(context);
			progress.setTitle(getResources().getString(R.string.progress_dialog_title));
			progress.setCancelable(false);
			progress.setMessage(getResources().getString(R.string.progress_dialog_message));
			progress.show();
			cemcPreference = new LMSPreferenceData(context);
			// Read on the UI thread before the background step so the request can include it.
			UserID = cemcPreference.getStoredValue("UserID");
		}

		@Override
		protected Integer doInBackground(Void... param) {
			// Stays 0 if any step below throws, which onPostExecute reports as failure.
			int status = 0;
			try {
				ConnectServer connectServer = new ConnectServer(context);
				HttpResponse httpResponse;
				HttpEntity httpEntity = null;
				List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
				String url = getString(R.string.server_base_url) + getString(R.string.url_InsertCustomerOtherMachines);
				nameValuePairs.add(new BasicNameValuePair("UserID", UserID));
				nameValuePairs.add(new BasicNameValuePair("CustomerID", "" + customerDataModel.getCustomerID()));
				nameValuePairs.add(new BasicNameValuePair("Manufacturer", txtProduct.getText().toString()));
				nameValuePairs.add(new BasicNameValuePair("Model", txtModel.getText().toString()));

				// Dates are sent as the displayed text, the format the watcher in onCreate parses.
				nameValuePairs.add(new BasicNameValuePair("DateOfPurchase", dtxtDateOfPur.getText().toString()));
				nameValuePairs.add(new BasicNameValuePair("NextServiceDate", dtxtNextSerDate.getText().toString()));
				nameValuePairs.add(new BasicNameValuePair("EndOfWarrenty", dtxtEndOfWarr.getText().toString()));
				nameValuePairs.add(new BasicNameValuePair("SrNo", txtSrNo.getText().toString()));

				httpResponse = connectServer.getResponse(url, nameValuePairs);
				httpEntity = httpResponse.getEntity();
				InputStream inputStream = httpEntity.getContent();
				response = connectServer.httpResponseToString(inputStream);
				JSONObject jsonObject = new JSONObject(response);
				// A reply without an integer Status throws here and falls to the catch, leaving 0.
				status = jsonObject.getInt("Status");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return status;
		}

		@Override
		protected void onPostExecute(Integer success) {
			super.onPostExecute(success);
			// The activity may be gone; onDestroy has already dismissed the progress dialog in
			// that case.
			if (isDestroyed()) {
				return;
			}
			progress.dismiss();
			// Only a Status of exactly 1 counts as success; any other value shows the retry toast.
			if (success == 1) {
				new AlertDialog.Builder(context).setMessage("Machine added successfully.").setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(context, CATMachineActivity.class);
								intent.putExtra("isCatMachine", false);
								// With CLEAR_TOP, an existing CATMachineActivity in the task is
								// brought forward and activities above it, including this one, are
								// finished.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
							}
						}).show();
			} else {
				Toast.makeText(context, "Failed to add Machine. Please retry.", Toast.LENGTH_LONG).show();
			}
			// Re-enables Done after either result.
			clicked = true;
		}
	}
}
