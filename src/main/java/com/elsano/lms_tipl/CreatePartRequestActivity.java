/*
 * Lets the user build a spare-part request for the customer and contact held in RawData. Four
 * cascading spinners (category, division, product, model) are filled from the local database, and
 * each selection reloads the next level with a "Select" placeholder at index 0. At start the
 * server is asked, through GetDataset, for equipment data newer than the latest stored date; the
 * handler runs the returned queries locally. Up to two photos can be added through a
 * camera/gallery chooser, scaled into prepared files and shown as removable thumbnails. The Done
 * menu item sends the request in SendLeadData, then either shows the confirmation dialog at once
 * or starts one SendPhoto task per photo, and the last task to finish shows it.
 */
package com.elsano.lms_tipl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.connection.GetDataset;
import com.elsano.lms_tipl.data.ContactDataModel;
import com.elsano.lms_tipl.data.CustomerDataModel;
import com.elsano.lms_tipl.data.DataUtil;
import com.elsano.lms_tipl.data.DatabaseOprations;
import com.elsano.lms_tipl.data.EquipmentsModel;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;
import com.elsano.lms_tipl.data.StateModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Activity to create a spare part request for the selected customer and contact, with optional photos.
 *
 */

public class CreatePartRequestActivity extends AppCompatActivity
{
	/**
	 * Set to this activity in onCreate and used by adapters, dialogs, toasts and both background
	 * tasks.
	 */
	private Context					context;
	private Spinner spnCategory,spnDivision,spnProduct,spnModel;
	/**
	 * Backing lists for the four spinners; index 0 of each is the "Select" placeholder with id -1,
	 * so a spinner position maps directly to a list index.
	 */
	List<EquipmentsModel>categoryModels,divisionModels,productModels,equModels;
	DatabaseOprations databaseOprations;
	List<StateModel> stateModels;
	ContactDataModel contactDataModel;
	CustomerDataModel customerDataModel;
	private EditText txtComments;
	private EditText txtPartno;
	private EditText txtPartDesc;
	ProgressDialog imgprogress,progress;
	/**
	 * Static, so it is shared by every instance of this activity; it is false while a SendLeadData
	 * task is pending, and Done is ignored until onPostExecute sets it back to true.
	 */
	private static boolean clicked=true;
	TextView txtContact, txtCustomer;
	/**
	 * Absolute path of the most recently created image file; UploadImages sends photos only when
	 * this is non-null.
	 */
	String mCurrentPhotoPath;
	Bitmap capturedBitmap;
	private LinearLayout horizontalLinearLayout;
	private ImageView btnTakePicture;
	/**
	 * Request code for the chooser launched in capturePhoto, matched again in onActivityResult.
	 */
	static final int REQUEST_IMAGE_CAPTURE = 3;
	int CustomerID =0;
	String fintext;
	String machineProducttext;
	ProgressBar progressBar;
	@Override
	public void onDestroy()
	{
		// Closes the database helper before the activity is torn down.
		if (databaseOprations != null) databaseOprations.close();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		context = this;

		// Shows the Up arrow, which onOptionsItemSelected handles as android.R.id.home.
		if (Build.VERSION.SDK_INT > 11) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Part Request");
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.create_part_request_activity);
		databaseOprations = new DatabaseOprations(context);

		spnCategory = (Spinner) findViewById(R.id.spinner_req_category);
		spnDivision = (Spinner) findViewById(R.id.spinner_req_division);
		spnProduct = (Spinner) findViewById(R.id.spinner_req_product);
		spnModel = (Spinner) findViewById(R.id.spinner_req_model);

		txtComments = (EditText)findViewById(R.id.req_machine_etxt_comments);
		txtPartno = (EditText)findViewById(R.id.req_machine_etxt_part_no);
		txtPartDesc = (EditText)findViewById(R.id.req_machine_etxt_part_desc);
			txtContact = (TextView) findViewById(R.id.txt_contact_details);
			txtCustomer = (TextView) findViewById(R.id.txt_customer_details);

			// Both models must already be stored in RawData when this activity starts, since their
			// getters are called directly below.
			customerDataModel = RawData.getCustomerDataModel();
			contactDataModel = RawData.getContactDataModel();

			txtCustomer.setText(customerDataModel.getCompanyName() + "\n" + customerDataModel.getEmail() + "\n" + customerDataModel.getAddress1());

			String disctrictName = "";

			// The district name is looked up only for a non-empty district id; otherwise that line
			// of the contact text stays empty.
			if (customerDataModel.getDistrictID() != null && !customerDataModel.getDistrictID().equalsIgnoreCase(""))
				disctrictName = databaseOprations.getSelected("DistrictMaster", "District", "DistrictID", customerDataModel.getDistrictID());
			txtContact.setText(contactDataModel.getContactName() + "\n" + contactDataModel.getEmail() + "\n" +
					contactDataModel.getMobileNo() + "\n" + disctrictName + "\n" +
					contactDataModel.getAddress());


		// Top-level list with no parent filter, unlike the cascaded lookups in the listeners
		// below.
		categoryModels = databaseOprations.getEquipments("Category","CategoryID","Category","",0);

		// Placeholder at position 0, so the spinner starts on "Select" and the validation in
		// onOptionsItemSelected can detect an unchosen model by its title.
		EquipmentsModel categorySpineerModel = new EquipmentsModel();
		categorySpineerModel.setId(-1);
		categorySpineerModel.settitle("Select");
		categoryModels.add(0, categorySpineerModel);

		ArrayAdapter<EquipmentsModel> adapter = new ArrayAdapter<EquipmentsModel>(context,
				android.R.layout.simple_spinner_item,
				categoryModels);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnCategory.setAdapter(adapter);

		// Selecting a category reloads divisions using the id of the chosen row. For example,
		// choosing position 2 passes categoryModels.get(2).getId(); choosing the placeholder
		// passes -1. Setting a new adapter on spnDivision fires its own selection callback, which
		// in turn resets products and models.
		spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				divisionModels = databaseOprations.getEquipments("Division", "DivisionID", "Division", "CategoryID", categoryModels.get(position).getId());
				EquipmentsModel divisionSpineerModel = new EquipmentsModel();
				divisionSpineerModel.setId(-1);
				divisionSpineerModel.settitle("Select");
				divisionModels.add(0, divisionSpineerModel);

				ArrayAdapter<EquipmentsModel> adapter = new ArrayAdapter<EquipmentsModel>(context,
						android.R.layout.simple_spinner_item,
						divisionModels);

				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnDivision.setAdapter(adapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Same cascade one level down: the chosen division's id selects the products, and the
		// product spinner is reset to its placeholder.
		spnDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				productModels = databaseOprations.getEquipments("Product", "ProductID", "Product", "DivisionID", divisionModels.get(position).getId());

				EquipmentsModel productSpineerModel = new EquipmentsModel();
				productSpineerModel.setId(-1);
				productSpineerModel.settitle("Select");
				productModels.add(0, productSpineerModel);

				ArrayAdapter<EquipmentsModel> adapter = new ArrayAdapter<EquipmentsModel>(context,
						android.R.layout.simple_spinner_item,
						productModels);

				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnProduct.setAdapter(adapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Last level of the cascade: the chosen product's id selects the models offered for the
		// request.
		spnProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{

				equModels = databaseOprations.getEquipments("Model", "ModelID", "Model", "ProductID", productModels.get(position).getId());
				EquipmentsModel modelSpineerModel = new EquipmentsModel();
				modelSpineerModel.setId(-1);
				modelSpineerModel.settitle("Select");
				equModels.add(0, modelSpineerModel);
				ArrayAdapter<EquipmentsModel> adapter = new ArrayAdapter<EquipmentsModel>(context,
						android.R.layout.simple_spinner_item,
						equModels);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnModel.setAdapter(adapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		/*
		 *	Request the equipment data changed since the latest stored date
		 */

		String latestDate = databaseOprations.GetEquipmentLatesDate();

		// DateToken carries the latest stored equipment date, or an empty string when nothing is
		// stored yet.
		List<NameValuePair> requestData = new ArrayList<NameValuePair>();

		if (latestDate != null && !latestDate.equalsIgnoreCase(""))
			requestData.add(new BasicNameValuePair("DateToken", latestDate));
		else
			requestData.add(new BasicNameValuePair("DateToken", ""));

		GetDataset getDataset = new GetDataset(context);
		// The reply is delivered to handler through the Messenger, with arg1 as the status and
		// arg2 as the load type.
		getDataset.loadData(GetDataset.LOAD_EQUIPMENTS, requestData, new Messenger(handler));

		horizontalLinearLayout = (LinearLayout) findViewById(R.id.horizontalLinearLayout);


		btnTakePicture = (ImageView) findViewById(R.id.addPhotos);

		btnTakePicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Enforces the two-photo limit before the chooser is opened.
				if(photoUriList.size()<2) {
					capturePhoto();
				}else
					Toast.makeText(context, "Cannot share more than 2 media items.", Toast.LENGTH_LONG).show();
			}
		});



	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Plays the slide-out animation after the activity finishes.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Clearing first keeps a single Done item; its id 1 is matched in onOptionsItemSelected.
		menu.clear();

		menu.add(0, 1, 0, "Done").setIcon(R.drawable.ic_action_accept)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		// The Up arrow closes the screen with the same animation as back.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

			return true;
		}
		if (item.getItemId() == 1)
		{

			String message = "";


			// Only the model spinner is checked; its text is compared with the placeholder title
			// "Select".
			if (spnModel.getSelectedItem().toString().equalsIgnoreCase("Select"))
				message += "Model" + "\n";
			if (!message.equalsIgnoreCase(""))
				Toast.makeText(context, "Please select \n" + message, Toast.LENGTH_SHORT).show();
			else
			{
				// Prevents a second send while one is still in flight.
				if (clicked)
				{
					// At least one of part number or part description must be non-blank after
					// trimming; otherwise both fields show the same error.
					if ((!txtPartno.getText().toString().trim().equalsIgnoreCase("")) || (!txtPartDesc.getText().toString().trim().equalsIgnoreCase("")))
					{
						clicked = false;
						new SendLeadData().execute();
					}
					else
					{
						if (txtPartno.getText().toString().trim().equalsIgnoreCase(""))
						{
							txtPartno.setError("Please enter part related information, Part No. or Part Description.");
							txtPartDesc.setError("Please enter part related information, Part No. or Part Description.");
						}
						if (txtPartDesc.getText().toString().trim().equalsIgnoreCase(""))
						{
							txtPartDesc.setError("Please enter part related information, Part No. or Part Description.");
							txtPartno.setError("Please enter part related information, Part No. or Part Description.");
						}
					}
				}
			}
		}
		// Falls through to the default handling for every item, including Done.
		return super.onOptionsItemSelected(item);
	}

	/* ----------------------------------------------------------------------------------------------- */

	private final Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message loadDataset)
		{
			// Acts only on a successful equipment load; any other message is ignored.
			if (loadDataset.arg1 == RawData.SUCCESS && loadDataset.arg2 == GetDataset.LOAD_EQUIPMENTS)
			{
				/*
				 *	Execute all the Queries sent from server
				 */

				String categoryQuery= RawData.getCategoryQueryString();

				// Category queries run first. The category spinner is rebuilt only when the
				// placeholder is still selected, so a category the user already picked is not
				// reset.
				if(!categoryQuery.equalsIgnoreCase("") && categoryQuery != null)
				{
					try
					{
						databaseOprations.executeQuery(categoryQuery);
						EquipmentsModel division = (EquipmentsModel) spnCategory.getSelectedItem();
						if(division.getId() == -1)
						{
							categoryModels = databaseOprations.getEquipments("Category", "CategoryID", "Category", "", 0);
							EquipmentsModel categorySpineerModel = new EquipmentsModel();
							categorySpineerModel.setId(-1);
							categorySpineerModel.settitle("Select");
							categoryModels.add(0, categorySpineerModel);

							ArrayAdapter<EquipmentsModel> adapter = new ArrayAdapter<EquipmentsModel>(context,
									android.R.layout.simple_spinner_item,
									categoryModels);

							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spnCategory.setAdapter(adapter);
						}
					}
					catch (Exception ex)
					{

					}
				}

				// Division, product and model queries do not refresh any spinner; new rows appear
				// the next time the parent spinner's selection reloads that level.
				String queryDivision = RawData.getQueryDivisionString();
				String queryProduct = RawData.getQueryProductString();
				String queryModel = RawData.getQueryModelString();

				// Each query runs in its own try block, so a failing division update does not stop
				// the product and model updates.
				if(!queryDivision.equalsIgnoreCase("") && queryDivision != null)
				{
					try
					{
						databaseOprations.executeQuery(queryDivision);
					}
					catch (Exception ex)
					{

					}
				}
				if(!queryProduct.equalsIgnoreCase("") && queryProduct != null)
				{
					try
					{
						databaseOprations.executeQuery(queryProduct);
					}
					catch (Exception ex)
					{

					}
				}
				if(!queryModel.equalsIgnoreCase("") && queryModel != null)
				{
					try
					{
						databaseOprations.executeQuery(queryModel);
					}
					catch (Exception ex)
					{

					}
				}


		}

		}
	};

	/**
	 * Posts the request fields to the spare-part endpoint and keeps the id the server returns for
	 * the confirmation dialog and photo uploads.
	 */
	private class SendLeadData extends AsyncTask<Void, Void, Integer>
	{
		LMSPreferenceData lmsPreference;
		String UserID;
		String response;
		String requestId = "";

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// A non-cancelable dialog blocks input until onPostExecute dismisses it.
			progress = new ProgressDialog(context);
			progress.setTitle(getResources().getString(R.string.progress_dialog_title));
			progress.setCancelable(false);
			progress.setMessage(getResources().getString(R.string.progress_dialog_message));
			progress.show();
			lmsPreference = new LMSPreferenceData(context);
			// The user id is read on the UI thread before the background work starts.
			UserID = lmsPreference.getStoredValue("UserID");
		}

		@Override
		protected Integer doInBackground(Void... param)
		{
			int status = 0;

			try
			{
				ConnectServer connectServer = new ConnectServer(context);
				List<NameValuePair> requestData = new ArrayList<NameValuePair>();
				String url = getString(R.string.server_base_url) + getString(R.string.url_CreateSparePartReq);

				requestData.add(new BasicNameValuePair("CustomerID", "" + customerDataModel.getCustomerID()));
				requestData.add(new BasicNameValuePair("ContactID", "" + contactDataModel.getContactID()));
				// Validation has ensured the selected model is not the -1 placeholder.
				requestData.add(new BasicNameValuePair("ModelID", "" + ((EquipmentsModel) spnModel.getSelectedItem()).getId()));
				requestData.add(new BasicNameValuePair("Comments", txtComments.getText().toString().trim()));
				requestData.add(new BasicNameValuePair("PartNo", txtPartno.getText().toString().trim()));
				requestData.add(new BasicNameValuePair("PartDesc", txtPartDesc.getText().toString().trim()));
				requestData.add(new BasicNameValuePair("UserID", UserID));


				// Any network, parsing or missing-key exception leaves status at 0, which
				// onPostExecute reports as a failure.
				InputStream responseStream = connectServer.getResponse(url, requestData).getEntity().getContent();
				response = connectServer.httpResponseToString(responseStream);
				JSONObject responseJSON = new JSONObject(response);
				status = responseJSON.getInt("Status");
				// Status is assigned before the id is read, so a reply with Status 1 but no
				// SparePartReqID still returns 1, with requestId left empty.
				requestId = responseJSON.getString("SparePartReqID");
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

			return status;
		}

		@Override
		protected void onPostExecute(Integer status)
		{
			super.onPostExecute(status);
			progress.dismiss();
			// Status 1 is success; photos, if any, are uploaded before the confirmation is shown.
			if (status == 1)
			{

				try {
					if (photoUriList.size() > 0) {
						UploadImages(requestId);
					}
					else
					{
						RequestMessage(requestId);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			else
				Toast.makeText(context, "Sending failed. Please retry.", Toast.LENGTH_LONG).show();
			// Re-enables Done whether the send succeeded or failed.
			clicked = true;
		}
	}




	/**
	 * Creates the target image file first; if that fails, a toast is shown and no chooser opens.
	 * lastCaptureRequestUri is set before launch so onActivityResult knows where the image
	 * belongs.
	 */
	private void capturePhoto()
	{
		List<Intent> cameraIntents = new ArrayList<Intent>();
		Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		final PackageManager packageManager = context.getPackageManager();
		final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
		File imageFile;

		try
		{
			imageFile = createImageFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Toast.makeText(context, "Cannot capture image, no memory storage detected.", Toast.LENGTH_LONG).show();
			return;
		}
		lastCaptureRequestUri = Uri.fromFile(imageFile);

		// Each camera app gets its own explicit intent so it appears as a separate chooser entry,
		// all writing to the same output file.
		for (ResolveInfo res : listCam)
		{
			final String packageName = res.activityInfo.packageName;
			final Intent intent = new Intent(captureIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			intent.setPackage(packageName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, lastCaptureRequestUri);
			cameraIntents.add(intent);
		}

		// setAction replaces ACTION_PICK with ACTION_GET_CONTENT, so the gallery entry is a
		// content pick limited to images.
		final Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		galleryIntent.setType("image/*");
		galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
		galleryIntent.putExtra(MediaStore.EXTRA_OUTPUT, lastCaptureRequestUri);

		final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
		// EXTRA_INITIAL_INTENTS lists the camera entries alongside the gallery intent in the
		// chooser.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
		chooserIntent.putExtra("crop", "true");
		chooserIntent.putExtra(MediaStore.EXTRA_OUTPUT, lastCaptureRequestUri);

		startActivityForResult(chooserIntent, REQUEST_IMAGE_CAPTURE);

	}

	/**
	 * Starts one SendPhoto task per stored uri, passing the file path and the request id; each
	 * task reports into the shared counters that decide when the confirmation appears.
	 */
	public void UploadImages(String requestId) throws FileNotFoundException
	{

		if (mCurrentPhotoPath != null)
		{
			for (int index = 0;index<photoUriList.size();index++)
			{
				new SendPhoto().execute(photoUriList.get(index).getPath(), requestId);
				imgprogress = new ProgressDialog(context);
				imgprogress.setTitle("Sending Photo");
				imgprogress.setCancelable(false);
				imgprogress.setMessage(getResources().getString(R.string.progress_dialog_message));
				imgprogress.show();
			}

		}


	}



	/**
	 * Creates an empty file in the public Pictures/LMS folder, named "JPEG_" plus a
	 * yyyyMMdd_HHmmss timestamp, an underscore, a random part from createTempFile and ".jpg".
	 */
	private File createImageFile() throws IOException
	{

		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		String storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "LMS";
		File storageDir = new File(storagePath);
		// The mkdirs result is ignored; if the folder is unusable, createTempFile throws the
		// IOException that capturePhoto catches.
		storageDir.mkdirs();
		File image = File.createTempFile(imageFileName, /* prefix */
				".jpg", /* suffix */
				storageDir /* directory */
		);

		mCurrentPhotoPath = image.getAbsolutePath();

		return image;
	}


	/**
	 * File uri prepared for the current chooser request; both camera and gallery results end up
	 * scaled into this file.
	 */
	Uri lastCaptureRequestUri = null;

	/**
	 * Uris of the prepared, scaled images; its size drives the two-photo limit, UploadImages and
	 * the completion check in SendPhoto.
	 */
	List<Uri> photoUriList = new ArrayList<Uri>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results of the chooser that finished with RESULT_OK are handled; a cancelled pick
		// adds nothing.
		if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK)
		{
			String picturePath = "";

			try
			{
				// A null intent is taken as a camera result, written directly to EXTRA_OUTPUT; a
				// non-null one carries the gallery item in getData().
				if (data == null)
				{
					/*
					 *	Image picked from Camera
					 */

					try
					{

						try
						{
							// The resolved path and the prepared file's path go to
							// DataUtil.scaleDownImage, and the prepared uri, not the source, is
							// added to the list.
							picturePath = DataUtil.getRealPathFromURI(context, lastCaptureRequestUri);
							DataUtil.scaleDownImage(picturePath, lastCaptureRequestUri.getPath());
							photoUriList.add(lastCaptureRequestUri);

							refreshHorizontalView();
						} catch (Exception ex)
						{
							ex.printStackTrace();
						}

						Log.i("LMS", "Image picked from camera");
					} catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
				else
				{
					try
					{
						Log.i("LMS", "Image picked from gallery");
						Uri selectedImage = data.getData();
						try
						{
							picturePath = DataUtil.getRealPathFromURI(context, selectedImage);

							// A gallery image is also stored under the prepared uri, so every
							// entry in photoUriList points to a file this activity created.
							DataUtil.scaleDownImage(picturePath, lastCaptureRequestUri.getPath());

							photoUriList.add(lastCaptureRequestUri);

							refreshHorizontalView();
						}
						catch (FileNotFoundException ex)
						{
							// Tells the user the picked file could not be read; no uri is added in
							// that case.
							Toast.makeText(context, "Selected file not found.", Toast.LENGTH_SHORT).show();
							ex.printStackTrace();
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Rebuilds every thumbnail from photoUriList, so it must run after each addition to the list.
	 */
	private void refreshHorizontalView()
	{
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		try
		{
			horizontalLinearLayout.removeAllViews();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		if (photoUriList == null) photoUriList = new ArrayList<>();

		for (int index = 0;index < photoUriList.size();index++)
		{
			// Captured as final for use inside the delete listener below.
			final int position = index;
			ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.image_list_view, null);
			ImageView imageView = (ImageView) viewGroup.findViewById(R.id.imageView);
			ImageButton btnDeleteImage = (ImageButton) viewGroup.findViewById(R.id.deleteImageButton);

			try
			{
				imageView.setImageBitmap(BitmapFactory.decodeFile(photoUriList.get(index).getPath()));
				// The uri is stored as the view's tag so deletion removes the matching entry by
				// object rather than by a position that may have shifted.
				viewGroup.setTag(photoUriList.get(index));
				btnDeleteImage.setTag(photoUriList.get(index));
			} catch (Exception ex)
			{
				ex.printStackTrace();
				// A uri whose thumbnail cannot be set is dropped from the list and gets no view.
				photoUriList.remove(index);
				continue;
			}

			horizontalLinearLayout.addView(viewGroup);
			viewGroup.setLongClickable(true);
			viewGroup.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(final View v) {
					// On Yes, the tagged uri and its view are removed; No leaves both unchanged.
					new AlertDialog.Builder(context).setMessage("Are you want to delete the Image.").setCancelable(false).setNegativeButton("No", null)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									if (photoUriList.size()>0 && position <= photoUriList.size()) {
										photoUriList.remove(v.getTag());
										horizontalLinearLayout.removeView(v);

									}
								}
							}).show();
					return false;
				}
			});

		}

	}

	/**
	 * Shows the request id; OK sets SELECTEDTAB to 3 and returns to HomeActivity with
	 * FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing HomeActivity in the task.
	 */
	void RequestMessage(String sparePartRequestId)
	{

		new AlertDialog.Builder(context).setMessage("Spare Part Request ID : " + sparePartRequestId + ", Sent Successfully.").setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which)
					{

						RawData.SELECTEDTAB = 3;
						Intent intent = new Intent(context, HomeActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

					}
				}).show();
	}
	/**
	 * Counters shared by all SendPhoto tasks of this activity; they start at 0 and are updated
	 * only in onPostExecute on the UI thread.
	 */
	int publishedCount = 0;
	int failedPhotoCount = 0;

	/**
	 * params[0] is the image file path and params[1] is the spare-part request id.
	 */
	private class SendPhoto extends AsyncTask<String, Void, Integer> {

		String response;
		String requestId = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			int status = 0;
			requestId = params[1];

			try {
				ConnectServer connectServer = new ConnectServer(context);
				List<NameValuePair> requestData = new ArrayList<NameValuePair>();
				String url = getString(R.string.server_base_url) + getString(R.string.url_UploadSparePartPhoto);

				requestData.add(new BasicNameValuePair("SparePartReqID", params[1]));

				// The image is decoded from its file and sent as a multipart upload along with the
				// request id; any exception leaves status 0.
				Bitmap bm = BitmapFactory.decodeFile(params[0]);
				InputStream responseStream = connectServer.sendDataMultipart(url, requestData, bm).getEntity().getContent();
				response = connectServer.httpResponseToString(responseStream);
				JSONObject responseJSON = new JSONObject(response);
				status = responseJSON.getInt("Status");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return status;
		}

		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);
			// Every finished task counts, whether or not it succeeded. With two photos where only
			// the first returns 1, publishedCount reaches 2, the dialog appears and the toast
			// reads "1 photo(s) could not be sent."
			publishedCount++;
			if (status != 1) failedPhotoCount++;


			Log.i("count", publishedCount + "");
			// Compared with the list size at the moment each task finishes.
			if (publishedCount == photoUriList.size()) { // When all the uploads have finished
				imgprogress.dismiss();
				RequestMessage(requestId);
				if (failedPhotoCount > 0)
					Toast.makeText(context, failedPhotoCount + " photo(s) could not be sent.", Toast.LENGTH_LONG).show();
			}

		}
	}

}
