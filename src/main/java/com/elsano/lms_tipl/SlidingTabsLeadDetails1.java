/*
 * Shows one lead, taken from RawData.getMyleadModel(), as a set of swipeable tabs, and lets the
 * user assess the lead or return it. onCreateView opens the local database and reads any
 * assessment already stored for the lead. onViewCreated attaches SamplePagerAdapter to the tab
 * strip, and each page change rebuilds the options menu. Pages are built only when the pager asks
 * for them: page 0 fills the lead details and starts reference-data downloads, page 1 loads the
 * timeline, pages 2 and 3 hold comments, and page 4 holds the assessment form. The Done and Return
 * Lead menu items run SendAssessment or ReturnLead, whose OK dialogs update UserAssessmentLead and
 * finish the activity.
 */
package com.elsano.lms_tipl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.location.Location;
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
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.elsano.lms_tipl.data.MyLeadModel;
import com.elsano.lms_tipl.data.RawData;
import com.elsano.lms_tipl.data.UserLeadModel;
import com.elsano.lms_tipl.view.SlidingTabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The assessment-form widgets are fields because they are created inside the adapter's
 * instantiateItem for page 4 but read later by onOptionsItemSelected and SendAssessment. They stay
 * null until that page has been built.
 */
public class SlidingTabsLeadDetails1 extends Fragment {

    /**
     * A custom {@link ViewPager} title strip which looks much like Tabs present in Android v4.0 and
     * above, but is designed to give continuous feedback to the user when scrolling.
     */
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * A {@link ViewPager} which will be used in conjunction with the {@link SlidingTabLayout} above.
     */
    private ViewPager mViewPager;
    /**
     * Tag used by the pager adapter's log lines when pages are created or destroyed.
     */
    static final String LOG_TAG = "SlidingTabsBasicFragment";
    /**
     * Shared by SendAssessment and ReturnLead. Each onPreExecute replaces it, so onPostExecute
     * dismisses whichever dialog was created last.
     */
    ProgressDialog progress;
    /**
     * Found on page 1 and shown by GetLeadTimeline; it is null until that page has been
     * instantiated.
     */
    ProgressBar progressBar;
    /**
     * Opened in onCreateView and closed in onDestroy. In between it is used by the adapter, the
     * download handler and both upload tasks.
     */
    DatabaseOprations databaseOprations;
    /**
     * Timeline sections that GetLeadTimeline makes visible only when the matching part of the
     * server reply is non-empty.
     */
    LinearLayout layCreate, layValidate, layAllocate, layStatus, layAssesst;
    /**
     * Last project name parsed by parseautolist from the lead-details reply.
     */
    String Projectname;
    TextView txtCreatedBy, txtValidatedby, txtAllocatedto, txtCreatedDate, txtValidatedDate, txtAllocatedDate, txtAssisstDate,
            txtSource, txtLeadSource, txtLeadStatus;
    TextView txtCreatedCommnet, txtValidatedCommnet, txtAllocatedCommnet, txtAssisstCommnet;
    /**
     * Index of the page last selected in the pager, read by onCreateOptionsMenu. It starts at 0,
     * so no menu items appear until the user reaches page 4.
     */
    private int selectedPage = 0;
    EditText txtCommants;
    Spinner spnSalesWithin, spnMeet, spnAllocated, spnDays;
    /**
     * IsLess value stored in UserAssessmentLead for this lead. A null value is read by the menu
     * and by page 4 as "no stored assessment".
     */
    String leadAssessed;
    /**
     * KeepAllocatedTimeID read in onCreateView only when IsLess is "false"; otherwise it stays 0.
     * Only a value above 0 re-enables the menu for an already assessed lead.
     */
    int isLeadAllocated = 0;
    List<UserLeadModel> leadModels;
    /**
     * Assigned in SendAssessment.onPreExecute, not in any lifecycle method. CreateOppSAP reads it,
     * so CreateOppSAP depends on SendAssessment having started first.
     */
    LMSPreferenceData cemcPreference;
    /**
     * Filled when page 4 is built, or just before sending if still null. It may stay null, in
     * which case SendAssessment sends "0" coordinates.
     */
    private Location location = null;

    /**
     * Set by the one-argument constructor; otherwise onCreateView falls back to the hosting
     * activity.
     */
    Context context;
    /**
     * No-argument constructor used when the framework recreates the fragment. context is then null
     * until onCreateView replaces it with getActivity().
     */
    public SlidingTabsLeadDetails1() {

    }
    /**
     * Lets the creator pass a context up front; the lint check for fragment constructors is
     * suppressed for it.
     */
    @SuppressLint("ValidFragment")
    SlidingTabsLeadDetails1(Context context) {
        this.context = context;
    }

    /**
     * Closes the database helper opened in onCreateView before the fragment is torn down; the null
     * check covers a fragment destroyed before its view was created.
     */
    @Override
    public void onDestroy() {
        if (databaseOprations != null)
            databaseOprations.close();
        super.onDestroy();
    }

    /**
     * Inflates the {@link View} which will be displayed by this {@link Fragment}, from the app's
     * resources.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needed after recreation through the no-argument constructor, where no context was passed
        // in.
        if (context == null)
            context = getActivity();
        databaseOprations = new DatabaseOprations(context);
        // Locks the host activity to portrait while this fragment is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Reads the IsLess column of the UserAssessmentLead row whose LeadID is the current lead;
        // the result decides which menu items appear.
        leadAssessed = databaseOprations.getSelected("UserAssessmentLead", "IsLess", "LeadID", RawData.getMyleadModel().getLeadID() + "");
        // Only a stored "false" assessment loads the keep-allocated time. For example, a stored
        // KeepAllocatedTimeID of "3" gives isLeadAllocated 3 and keeps the menu. The -1 that
        // SendAssessment writes when the lead is not kept allocated gives -1, which hides the
        // menu.
        if (leadAssessed != null && leadAssessed.equalsIgnoreCase("false")) {
            isLeadAllocated = Integer.parseInt(databaseOprations.getSelected("UserAssessmentLead", "KeepAllocatedTimeID",
                    "LeadID", RawData.getMyleadModel().getLeadID() + ""));
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lead_details, container, false);
    }

    /**
     * This is called after the {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} has finished.
     * Here we can pick out the {@link View}s we need to configure from the content view.
     */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Get the ViewPager and set it's PagerAdapter so that it can display items
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The adapter's getCount decides between 2 and 5 tabs, based on
        // RawData.getSELECTEDPOSITION().
        mViewPager.setAdapter(new SamplePagerAdapter());

        // Give the SlidingTabLayout the ViewPager, this must be done AFTER the ViewPager has had
        // it's PagerAdapter set.
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setViewPager(mViewPager);

        // Without this call the framework would never call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        // Page changes are observed through the tab layout so the selected index can be recorded
        // and the menu rebuilt.
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPage = position;
                // Forces onCreateOptionsMenu to run again with the new selectedPage, which adds or
                // drops the Done and Return items.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Shows the actions only on page 4, and only when no assessment is stored or the stored
        // one kept the lead allocated. For example, leadAssessed "false" with isLeadAllocated 2
        // shows them; leadAssessed "true" leaves isLeadAllocated at 0 and hides them.
        if ((selectedPage == 4 && leadAssessed == null) || (selectedPage == 4 && isLeadAllocated > 0)) {
            // Item id 1 is the id onOptionsItemSelected treats as Done.
            menu.add(Menu.NONE, 1, 1, "Done")
                    .setIcon(R.drawable.ic_action_accept)
                    .setShowAsAction(
                            MenuItem.SHOW_AS_ACTION_ALWAYS);

            // Item id 2 is matched in onOptionsItemSelected as Return Lead.
            menu.add(Menu.NONE, 2, Menu.NONE, "Return Lead")
                    .setIcon(
                            R.drawable.ic_action_remove)
                    .setShowAsAction(
                            MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Done checks the form. Each failed check overwrites msg, so the toast names only the last
        // field that failed. Example: Sales Within at 0 plus Keep Allocated at 1 with Days at 0
        // ends with msg "\nDays".
        if (item.getItemId() == 1) {

            String msg = "";
            boolean flag = true;
            // Position 0 of each spinner is treated as "nothing chosen".
            if (spnSalesWithin.getSelectedItemPosition() == 0) {
                msg = "\nSales Within";
                flag = false;
            }

            // Sales Within at position 2 shows the keep-allocated section, so that question must
            // then be answered.
            if (spnSalesWithin.getSelectedItemPosition() == 2 && spnAllocated.getSelectedItemPosition() == 0) {
                msg = "\nKeep Allocated";
                flag = false;
            }

            // Sales Within at position 1 shows the meet section, so Meet Customer must then be
            // answered.
            if (spnSalesWithin.getSelectedItemPosition() == 1 && spnMeet.getSelectedItemPosition() == 0) {
                msg = "\nMeet Customer";
                flag = false;
            }
            // Checked regardless of Sales Within: choosing position 1 of Keep Allocated reveals
            // the Days spinner, and its index-0 "Select" entry does not count as an answer.
            if (spnAllocated.getSelectedItemPosition() == 1 && spnDays.getSelectedItemPosition() == 0) {
                msg = "\nDays";
                flag = false;
            }


            // Even with every spinner valid, a blank or whitespace-only comment blocks sending.
            if (flag) {
                if (txtCommants.getText().toString().trim().equalsIgnoreCase("")) {
                    txtCommants.setError("Please write comments");
                } else {
                    // Tries once more for a position if page 4 could not get one when it was
                    // built.
                    if (location == null) {
                        CustomLocationProvider customLocationProvider = new CustomLocationProvider(context);
                        location = customLocationProvider.getLocation();
                    }
                    // Runs the upload. Its result dialog finishes the activity, so no further
                    // state handling is done here.
                    new SendAssessment().execute();
                }

            } else {
                // When spinners fail, the toast and the empty-comment error are both shown, so the
                // user sees all problems at once.
                Toast.makeText(context, "Please select" + msg, Toast.LENGTH_LONG).show();
                if (txtCommants.getText().toString().trim().equalsIgnoreCase("")) {
                    txtCommants.setError("Please write comments");
                }
            }

        } else if (item.getItemId() == 2) {//Return lead
            // Asks for confirmation first; Cancel closes the dialog without sending anything.
            new AlertDialog.Builder(context)
                    .setMessage("Return Lead.")
                    .setNegativeButton("Cancel", null)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        // do something when the button is clicked
                        public void onClick(DialogInterface arg0, int arg1) {
                            new ReturnLead().execute();
                        }
                    })
                    .show();
        }
        // Returning false does not mark the item as consumed, so other menu handlers can still see
        // it.
        return false;
    }

    /**
     * Sends the comment and lead id as a JSON POST to the CreateOppSAP endpoint. The reply is
     * ignored and failures are only logged. It reads userID from cemcPreference, which is set in
     * SendAssessment.onPreExecute.
     */
    void CreateOppSAP(final String comment, final int leadID) {
        // A new Volley queue is created for every call rather than shared.
        com.android.volley.RequestQueue requestQueue = Volley.newRequestQueue(context);
        String url = getString(R.string.server_base_url) + context.getString(R.string.CreateOppSAP);

        Map<String, String> params = new HashMap<String, String>();
        params.put("Key", getString(R.string.apiKey));

        params.put("userID", cemcPreference.getStoredValue("UserID"));
        params.put("leadID", String.valueOf(leadID));
        params.put("comments", comment);


        // Logs only the user and lead ids; the key and comments are left out.
        Log.i("error", "userID=" + params.get("userID") + ", leadID=" + params.get("leadID"));
        // Initialize a new JsonObjectRequest instance
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.i("error", error.toString());
                    }
                }
        );

        // 10000 ms timeout, 0 retries and backoff 1.0, so the request is attempted exactly once.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                0,
                1.0f));

        requestQueue.add(jsonObjectRequest);
    }

    /*
	 * Sends the opportunity assessment of the current lead to the server.
	 */
    public class SendAssessment extends AsyncTask<Void, Void, Integer> {
        /**
         * Read on the UI thread in onPreExecute so doInBackground does not touch preferences.
         */
        String UserID;
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The non-cancelable dialog blocks further input until onPostExecute dismisses it.
            progress = new ProgressDialog(context);
            progress.setTitle(getResources().getString(R.string.progress_dialog_title));
            progress.setCancelable(false);
            progress.setMessage(getResources().getString(R.string.progress_dialog_message));
            progress.show();

            // Assigns the fragment's field, not a local one, which is what later lets CreateOppSAP
            // read the user id.
            cemcPreference = new LMSPreferenceData(context);
            UserID = cemcPreference.getStoredValue("UserID");

        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Stays 0 when the request, stream read or JSON parse throws. onPostExecute then shows
            // the failure toast.
            int status = 0;
            try {

                ConnectServer con = new ConnectServer(context);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // Endpoint URL is the base server URL plus the assessment path, both from string
                // resources.
                String url = getString(R.string.server_base_url) + getString(R.string.url_CreateOpportunityAssessment);

                nameValuePairs.add(new BasicNameValuePair("UserID", UserID));
                nameValuePairs.add(new BasicNameValuePair("LeadID", RawData.getMyleadModel().getLeadID() + ""));
                nameValuePairs.add(new BasicNameValuePair("Comments", txtCommants.getText().toString().trim()));
                // Only Sales Within position 1 counts as "True"; positions 0 and 2 send "False".
                nameValuePairs.add(new BasicNameValuePair("IsLess", spnSalesWithin.getSelectedItemPosition() == 1 ? "True" : "False"));
                // Both probability ids are always sent empty.
                nameValuePairs.add(new BasicNameValuePair("ConversionProbabilityID", ""));
                nameValuePairs.add(new BasicNameValuePair("PlatformProbabilityID", ""));
                // Sends the id of the chosen KeepAllocated row, or -1 when the index-0 "Select"
                // placeholder is still chosen.
                nameValuePairs.add(new BasicNameValuePair("KeepAllocatedTimeID", ((KeyValueDataModel) spnDays.getSelectedItem()).getId() + ""));
                // Only Meet position 1 sends "True".
                nameValuePairs.add(new BasicNameValuePair("IsMeet", spnMeet.getSelectedItemPosition() == 1 ? "True" : "False"));
                // If location is null, getLatitude throws before anything is added, so the catch
                // adds the pair "0","0" exactly once.
                try {
                    nameValuePairs.add(new BasicNameValuePair("Lat", Double.toString(location.getLatitude())));
                    nameValuePairs.add(new BasicNameValuePair("Long", Double.toString(location.getLongitude())));
                } catch (Exception e) {
                    nameValuePairs.add(new BasicNameValuePair("Lat", "0"));
                    nameValuePairs.add(new BasicNameValuePair("Long", "0"));
                }

                // The server must answer with JSON carrying an integer Status; anything else lands
                // in the catch and leaves status at 0.
                HttpResponse res = con.getResponse(url, nameValuePairs);
                response = con.httpResponseToString(res.getEntity().getContent());
                JSONObject jsonObject = new JSONObject(response);

                status = jsonObject.getInt("Status");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Dismissed before any branch so the dialog never outlives the request.
            progress.dismiss();
            // Only Status 1 counts as success; every other value, including the 0 from a failure,
            // shows the retry toast.
            if (result == 1) {

                // With Keep Allocated still at position 0, the local row is deleted now. The
                // UPDATE run later on OK then matches no row for this lead.
                if (spnAllocated.getSelectedItemPosition() == 0) {
                    //DELETE FROM USER LEAD TABLE
                    String sql = "DELETE from UserAssessmentLead WHERE LeadID = " +
                            RawData.getMyleadModel().getLeadID();
                    databaseOprations.executeQuery(sql);
                }

                // The message depends on the answers. Sales Within at 1 names conversion; Sales
                // Within 2 with Keep Allocated 2 reports the lead closed; Keep Allocated 1 with a
                // chosen day reports it kept allocated. Any other mix uses the default.
                String msg = "Lead Sent successfully.";
                if (spnSalesWithin.getSelectedItemPosition() == 1) {
                    msg = "Lead sent to CRM for conversion.";
                } else if (spnSalesWithin.getSelectedItemPosition() == 2 && spnAllocated.getSelectedItemPosition() == 2) {
                    msg = "Lead " + RawData.getMyleadModel().getLeadID() + " is closed, no further actions can be done on this lead.";
                } else if (spnAllocated.getSelectedItemPosition() == 1 && spnDays.getSelectedItemPosition() != 0) {
                    msg = "Lead " + RawData.getMyleadModel().getLeadID() + " is kept  allocated to you.";
                }
                // Non-cancelable, so the database write and the activity finish happen only
                // through OK.
                new AlertDialog.Builder(context)
                        .setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Store the assessment in the user lead table
                                String sql = "UPDATE UserAssessmentLead SET " +
                                        "IsLess = " + (spnSalesWithin.getSelectedItemPosition() == 1 ? "'true'" : "'false'") + ", " +
                                        "IsMeet = " + (spnMeet.getSelectedItemPosition() != 1 ? "'false'" : "'true'") + ", " +
                                        "AssessmentComment = " + "\"" + txtCommants.getText().toString().trim().replace("\"", "\"\"") + "\"" + ", " +
                                        "KeepAllocatedTimeID = " + (spnAllocated.getSelectedItemPosition() == 1 ? ((KeyValueDataModel) spnDays.getSelectedItem()).getId() : -1) +
                                        " WHERE LeadID = " + RawData.getMyleadModel().getLeadID();

                                databaseOprations.executeQuery(sql);

                                // Closes the screen with a slide animation once the local record
                                // is written.
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            }
                        }).show();

                // Fired as soon as the dialog is shown, without waiting for OK. The same trimmed
                // comment is sent to the second endpoint.
                CreateOppSAP(txtCommants.getText().toString().trim(), RawData.getMyleadModel().getLeadID());

            } else
                Toast.makeText(context, "Lead sending failed. Please retry.", Toast.LENGTH_LONG).show();
        }
    }

    /*
     * Returns the current lead to the server.
     */
    public class ReturnLead extends AsyncTask<Void, Void, Integer> {
        /**
         * Declares its own cemcPreference, so running ReturnLead leaves the fragment's field
         * untouched.
         */
        String UserID;
        LMSPreferenceData cemcPreference;
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Replaces the shared progress field, the same as SendAssessment does.
            progress = new ProgressDialog(context);
            progress.setTitle(getResources().getString(R.string.progress_dialog_title));
            progress.setCancelable(false);
            progress.setMessage(getResources().getString(R.string.progress_dialog_message));
            progress.show();

            cemcPreference = new LMSPreferenceData(context);
            UserID = cemcPreference.getStoredValue("UserID");

        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Stays 0 on any exception, which leads to the "Failed" toast.
            int status = 0;
            try {

                ConnectServer con = new ConnectServer(context);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // Return endpoint URL built from string resources; only UserID and LeadID are
                // sent.
                String url = getString(R.string.server_base_url) + getString(R.string.url_UpdateReturnedLead);

                nameValuePairs.add(new BasicNameValuePair("UserID", UserID));
                nameValuePairs.add(new BasicNameValuePair("LeadID", RawData.getMyleadModel().getLeadID() + ""));


                HttpResponse res = con.getResponse(url, nameValuePairs);
                response = con.httpResponseToString(res.getEntity().getContent());
                JSONObject jsonObject = new JSONObject(response);

                // A missing or non-integer Status throws into the catch below and leaves the
                // result at 0.
                status = jsonObject.getInt("Status");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            progress.dismiss();
            // Status 1 means the lead was returned; the dialog below then removes the local
            // record.
            if (result == 1) {
                // The lead id is shown in the message so the user can confirm which lead was
                // returned.
                String msg = "Lead " + RawData.getMyleadModel().getLeadID() + " Returned successfully.";

                new AlertDialog.Builder(context)
                        .setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            // Runs only on OK. It deletes the lead's local assessment row so the
                            // returned lead leaves no stored answers, then closes the activity.
                            public void onClick(DialogInterface dialog, int id) {
                                //DELETE FROM USER LEAD TABLE
                                String sql = "DELETE from UserAssessmentLead WHERE LeadID = " +
                                        RawData.getMyleadModel().getLeadID();
                                databaseOprations.executeQuery(sql);
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            }
                        }).show();

            } else
                Toast.makeText(context, "Failed. Please retry.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds each tab page on demand. The returned View itself is the page key, and pages fill
     * shared fragment fields that the menu and tasks read later.
     */
    class SamplePagerAdapter extends PagerAdapter {

		/*
		 * Return the title of the item at {@code position}. This is important
		 * as what this method returns is what is displayed in the
		 * {@link SlidingTabLayout}.
		 */
        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            return getResources().getStringArray(R.array.tab_details1)[position];
        }

		/*
		 * Inflates and fills the page at the given position.
		 */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each branch inflates a page and adds it to the container before filling it.
            View view;

            // The single lead every page shows; it is read from the RawData static holder.
            MyLeadModel module = RawData.getMyleadModel();
            // Page 0 starts the lead-details request and the state, purchase-timeline and
            // department downloads, then fills the detail fields from the model and local lookups.
            if (position == 0) {
                // Inflate a new layout from our resources
                view = getActivity().getLayoutInflater()
                        .inflate(R.layout.pager_items_lead_details, container, false);
                // Add the newly created View to the ViewPager
                container.addView(view);

                //call to webService
                Leadstatus();
                // An empty DateToken is sent when nothing is stored for states; otherwise the
                // stored value is passed to GetDataset.
                String tokenStates = databaseOprations.GetStateLatesDate();
                List<NameValuePair> dataLate = new ArrayList<NameValuePair>();
                if (tokenStates == null || tokenStates.equalsIgnoreCase("")) {
                    dataLate.add(new BasicNameValuePair("DateToken", ""));

                } else {
                    dataLate.add(new BasicNameValuePair("DateToken", tokenStates));
                }

                // Results come back to the adapter's handler, which tells datasets apart by
                // msg.arg2.
                new GetDataset(context).loadData(GetDataset.LOAD_STATES, dataLate, new Messenger(handler));

                // Same token pattern for the PurchaseTimeline table.
                String tokenPurchaseImeline = databaseOprations.GetLatesDate("PurchaseTimeline");
                List<NameValuePair> data = new ArrayList<NameValuePair>();
                if (tokenPurchaseImeline == null || tokenPurchaseImeline.equalsIgnoreCase("")) {
                    data.add(new BasicNameValuePair("DateToken", ""));
                } else {
                    data.add(new BasicNameValuePair("DateToken", tokenPurchaseImeline));
                }
                new GetDataset(context).loadData(GetDataset.LOAD_PURCHASE_TIMELINE, data, new Messenger(handler));//PURCHASE_TIM_LINE TABLE

                // Same token pattern for the DepartmentMaster table.
                String tokenDept = databaseOprations.GetLatesDate("DepartmentMaster");
                List<NameValuePair> data1 = new ArrayList<NameValuePair>();
                if (tokenDept == null || tokenDept.equalsIgnoreCase("")) {
                    data1.add(new BasicNameValuePair("DateToken", ""));
                } else {
                    data1.add(new BasicNameValuePair("DateToken", tokenDept));
                }


                new GetDataset(context).loadData(GetDataset.LOAD_DEPARTMENT, data1, new Messenger(handler));

                TextView txtLeadID = (TextView) view.findViewById(R.id.details_txt_lead_id);
                TextView txtCompany = (TextView) view.findViewById(R.id.details_txt_company);
                TextView txtContactPerson = (TextView) view.findViewById(R.id.details_txt_contact_person);
                TextView txtProduct = (TextView) view.findViewById(R.id.details_txt_product);
                TextView txtEmail = (TextView) view.findViewById(R.id.details_txt_email);
                TextView txtMobileNo = (TextView) view.findViewById(R.id.details_txt_mobile_no);
                TextView txtAddress = (TextView) view.findViewById(R.id.details_txt_address);
                TextView txtPurchaseWithin = (TextView) view.findViewById(R.id.details_txt_purchase_within);
                TextView txtContactEmail = (TextView) view.findViewById(R.id.details_txt_contact_email);
                TextView txtContactMobileNo = (TextView) view.findViewById(R.id.details_txt_contact_mobile_no);
                TextView txtContactAdress = (TextView) view.findViewById(R.id.details_txt_contact_address);
                TextView txtContactDepartment = (TextView) view.findViewById(R.id.details_txt_contact_department);
                TextView txtContactDistrict = (TextView) view.findViewById(R.id.details_txt_contact_district);

                // Empty string fields are shown as "NA"; the others are shown as they are.
                txtLeadID.setText(module.getLeadID() + "");
                txtCompany.setText(module.getCompany());
                txtContactPerson.setText(module.getContactName().equalsIgnoreCase("") ? "NA" : module.getContactName());
                // The product text is looked up from the model number in the local database.
                txtProduct.setText(databaseOprations.GetModelDesc(module.getModelNo()));
                txtEmail.setText(module.getEmailAddress().equalsIgnoreCase("") ? "NA" : module.getEmailAddress());
                txtMobileNo.setText(module.getMobileNo().equalsIgnoreCase("") ? "NA" : module.getMobileNo());
                txtAddress.setText(module.getAddress1().equalsIgnoreCase("") ? "NA" : module.getAddress1());
                // The timeline, department and district are read from local tables. The downloads
                // just started finish later, so these show whatever the tables held before.
                txtPurchaseWithin.setText(databaseOprations.getSelected("PurchaseTimeline", "Title", "PurchaseTimelineID", module.getPurchaseTimelineID()));
                txtContactEmail.setText(module.getContactEmail().equalsIgnoreCase("") ? "NA" : module.getContactEmail());
                txtContactMobileNo.setText(module.getContactMobileNo().equalsIgnoreCase("") ? "NA" : module.getContactMobileNo());
                txtContactAdress.setText((module.getContactAddress().equalsIgnoreCase("") ? "NA" : module.getContactAddress()));

                txtContactDepartment.setText(databaseOprations.getSelected("DepartmentMaster", "Department", "DepartmentID", module.getDepartment()));
                txtContactDistrict.setText(databaseOprations.getSelected("DistrictMaster", "District", "DistrictID", module.getDistrictID() + ""));


            } else if (position == 1) {

                // Page 1 finds every timeline view before starting GetLeadTimeline, because its
                // onPreExecute and onPostExecute use them.
                view = getActivity().getLayoutInflater()
                        .inflate(R.layout.pager_items_lead_timeline1, container, false);
                // Add the newly created View to the ViewPager
                container.addView(view);
                // Must be set before GetLeadTimeline runs, since its onPreExecute calls methods on
                // it.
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
                // Starts the timeline request; its sections stay hidden until a successful reply
                // fills them.
                new GetLeadTimeline().execute();

                String tokenLeadSource = databaseOprations.GetLatesDate("LeadSourceMaster");
                List<NameValuePair> dataLead_source = new ArrayList<NameValuePair>();
                if (tokenLeadSource == null || tokenLeadSource.equalsIgnoreCase("")) {
                    dataLead_source.add(new BasicNameValuePair("DateToken", ""));
                } else {
                    dataLead_source.add(new BasicNameValuePair("DateToken", tokenLeadSource));
                }
                // Downloads lead sources so later timelines can map LeadSourceID to a name.
                new GetDataset(context).loadData(GetDataset.LOAD_LEAD_SOURCE, dataLead_source, new Messenger(handler));
            } else if (position == 2 || position == 3) {
                // Pages 2 and 3 share one layout; the position passed to SlidingTabsComments tells
                // them apart.
                view = getActivity().getLayoutInflater().inflate(
                        R.layout.pager_comments_schedule, container, false);
                // The object is not stored; only its constructor, which receives the page view,
                // has an effect here.
                new SlidingTabsComments(context, position, view);
                container.addView(view);
            } else {
                // Inflate a new layout from our resources
                view = getActivity().getLayoutInflater()
                        .inflate(R.layout.pager_opportunity_assessment, container, false);
                // Add the newly created View to the ViewPager
                container.addView(view);

                // The assessment form is built only when RawData.getSELECTEDPOSITION() is 1;
                // otherwise the page shows just its layout.
                if (RawData.getSELECTEDPOSITION() == 1) {
                    txtCommants = (EditText) view.findViewById(R.id.opportunity_assessment_text);

                    final LinearLayout layoutOppt = (LinearLayout) view.findViewById(R.id.opportunity_linear_lay);
                    final LinearLayout layoutMeetOppt = (LinearLayout) view.findViewById(R.id.opportunity_linear_lay_meet);

                    // Sales Within uses R.array.answers, and its selected position drives
                    // validation and the uploaded IsLess value.
                    spnSalesWithin = (Spinner) view.findViewById(R.id.spinner_oa_within);
                    ArrayAdapter<String> adapterSalesWithin = new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.answers)
                    );
                    adapterSalesWithin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnSalesWithin.setAdapter(adapterSalesWithin);

                    spnSalesWithin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position 2 shows the keep-allocated section and hides the meet
                            // section; positions 0 and 1 show the meet section instead.
                            if (position == 2) {
                                layoutOppt.setVisibility(View.VISIBLE);
                                layoutMeetOppt.setVisibility(View.GONE);
                            } else {
                                layoutOppt.setVisibility(View.GONE);
                                layoutMeetOppt.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    final LinearLayout layoutOpptNo = (LinearLayout) view.findViewById(R.id.opportunity_linear_lay_days);

                    spnMeet = (Spinner) view.findViewById(R.id.spinner_oa_meet);
                    spnAllocated = (Spinner) view.findViewById(R.id.spinner_oa_allocated);


                    // One adapter over R.array.answers2 serves both Meet and Keep Allocated, so
                    // they offer the same choices.
                    ArrayAdapter<String> adapterAllocated = new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.answers2)
                    );
                    adapterAllocated.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnMeet.setAdapter(adapterAllocated);
                    spnAllocated.setAdapter(adapterAllocated);

                    spnAllocated.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Only position 1 reveals the Days spinner; any other choice hides it
                            // again.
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
                    // KeepAllocated rows give the day choices. A "Select" entry with id -1 is put
                    // first so index 0 means "not chosen".
                    List<KeyValueDataModel> listKeepAllocated = databaseOprations.getKeyValueDataModel("KeepAllocated",
                            "KeepAllocatedID", "Title");
                    KeyValueDataModel select = new KeyValueDataModel();
                    select.setId(-1);
                    select.settitle("Select");
                    listKeepAllocated.add(0, select);

                    ArrayAdapter<KeyValueDataModel> districtAdapter;
                    districtAdapter = new ArrayAdapter<KeyValueDataModel>(context, android.R.layout.simple_spinner_item,
                            listKeepAllocated);
                    districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnDays.setAdapter(districtAdapter);

                    //Call to webservice
                    String tokenKeepAllocated = databaseOprations.GetLatesDate("KeepAllocated");
                    // Same token pattern for the KeepAllocated table; the handler refreshes the
                    // Days list when the download succeeds.
                    List<NameValuePair> dataKeepAllocated = new ArrayList<NameValuePair>();
                    if (tokenKeepAllocated == null || tokenKeepAllocated.equalsIgnoreCase("")) {
                        dataKeepAllocated.add(new BasicNameValuePair("DateToken", ""));
                    } else {
                        dataKeepAllocated.add(new BasicNameValuePair("DateToken", tokenKeepAllocated));
                    }

                    new GetDataset(context).loadData(GetDataset.LOAD_KEEP_ALOCATED, dataKeepAllocated, new Messenger(handler));

                    // With a stored assessment, its comment is placed in the text box so the user
                    // edits it rather than starting blank.
                    if (leadAssessed != null) {
                        txtCommants.setText(databaseOprations.getSelected("UserAssessmentLead", "AssessmentComment",
                                "LeadID", RawData.getMyleadModel().getLeadID() + ""));
                    }
                }

                // Asks for a position each time page 4 is built, so Done can usually send
                // coordinates without asking again.
                CustomLocationProvider cLoc = new CustomLocationProvider(context);
                location = cLoc.getLocation();
            }

            // Logs each page creation with its position.
            Log.i(LOG_TAG, "instantiateItem() [position: " + position + "]");
            return view;
        }

        /**
         * Five tabs when RawData.getSELECTEDPOSITION() is 1, otherwise two. Pages 2 to 4, and with
         * them the menu, exist only in the first case.
         */
        @Override
        public int getCount() {
            if (RawData.getSELECTEDPOSITION() == 1) {
                return 5;
            } else {
                return 2;
            }

        }

        /**
         * instantiateItem returns the page View as its key, so identity comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
			/* Return true if the created Object is the same as the the passed Key. */
            return o == view;
        }

		/*
		 * Here we can safely destroy a reference to the view and it's object.
		 */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page View that instantiateItem added; the object is that same View.
            container.removeView((View) object);

            Log.i(LOG_TAG, "destroyItem() [position: " + position + "]");
        }


        /**
         * Created when the adapter is built on the main thread, so download results are handled
         * there and may touch views. arg1 carries the status and arg2 the dataset id.
         */
        @SuppressLint("HandlerLeak")
        private final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String query = "";
                // Each successful download runs the SQL stored in RawData for its dataset; a
                // failed SQL statement is swallowed so the other datasets are unaffected.
                if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_KEEP_ALOCATED) {
                    query = RawData.getQueryKeepAllocatedStr();
                    if (!query.equalsIgnoreCase("") && query != null) {
                        try {
                            databaseOprations.executeQuery(query);
                            // Rebuilds the Days list only while "Select" (id -1) is chosen, so a
                            // day the user already picked is not reset. If page 4 was never built,
                            // spnDays is null and the exception is swallowed after the query has
                            // run.
                            if (((KeyValueDataModel) spnDays.getSelectedItem()).getId() == -1) {
                                List<KeyValueDataModel> listKeepAllocated = databaseOprations.getKeyValueDataModel("KeepAllocated",
                                        "KeepAllocatedID", "Title");
                                KeyValueDataModel select = new KeyValueDataModel();
                                select.setId(-1);
                                select.settitle("Select");
                                listKeepAllocated.add(0, select);
                                ArrayAdapter<KeyValueDataModel> districtAdapter;
                                districtAdapter = new ArrayAdapter<KeyValueDataModel>(context, android.R.layout.simple_spinner_item,
                                        listKeepAllocated);
                                districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spnDays.setAdapter(districtAdapter);
                            }

                        } catch (Exception e) {

                        }
                    }
                } else if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_PURCHASE_TIMELINE) {
                    // Purchase-timeline rows only need storing; the text already shown on page 0
                    // is not refreshed.
                    query = RawData.getQueryPurchaseTimStr();
                    if (!query.equalsIgnoreCase("") && query != null) {
                        try {
                            databaseOprations.executeQuery(query);
                        } catch (Exception e) {

                        }
                    }
                } else if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_STATES) {
                    //state data set
                    query = RawData.getQueryStateStr();
                    // The states download also carries country and district SQL, run in that order
                    // below.
                    if (!query.equalsIgnoreCase("") && query != null) {
                        try {
                            databaseOprations.executeQuery(query);
                        } catch (Exception e) {

                        }
                    }
                    //country data set
                    query = RawData.getQueryCountryStr();
                    if (!query.equalsIgnoreCase("") && query != null) {
                        try {
                            databaseOprations.executeQuery(query);
                        } catch (Exception e) {

                        }
                    }
                    //district data set
                    ArrayList<String> queries = RawData.getQueryDistStr();
                    // The whole loop is in one try, so the first failing district statement stops
                    // the rest.
                    if (queries != null && queries.size() > 0) {
                        try {
                            for (int i = 0; i < queries.size(); i++) {
                                databaseOprations.executeQuery(queries.get(i));
                            }
                        } catch (Exception e) {

                        }
                    }


                } else if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_DEPARTMENT) {
                    // Department rows are stored for later lookups only.
                    query = RawData.getQueryDepartments();
                    if (!query.equalsIgnoreCase("") && query != null) {
                        try {
                            databaseOprations.executeQuery(query);
                        } catch (Exception e) {

                        }
                    }
                } else if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_LEAD_SOURCE) {
                    // Lead-source rows feed the LeadSourceMaster lookup used by the timeline.
                    query = RawData.getQueryLeadSource();
                    if (!query.equalsIgnoreCase("") && query != null) {
                        try {
                            databaseOprations.executeQuery(query);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        };

        /**
         * Fetches the lead's timeline and fills page 1. Only the first element of
         * LeadTimelineDetails is read; each section appears only when its key field is non-empty.
         */
        public class GetLeadTimeline extends AsyncTask<Void, Void, Integer> {
            String UserID;

            JSONArray jsonArray;
            String response;
            SimpleDateFormat sdfUsers;
            SimpleDateFormat sdfServer;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Server times are parsed as year/month/day with 12-hour time, milliseconds and
                // AM/PM in the US locale. They are shown as day, short month, year and hour:minute
                // AM/PM in the device locale.
                sdfUsers = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                sdfServer = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
                // An indeterminate bar is shown while the request runs and hidden in
                // onPostExecute.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
            }

            @Override
            protected Integer doInBackground(Void... params) {
                int status = 0;
                try {

                    ConnectServer con = new ConnectServer(context);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    String url = getString(R.string.server_base_url) + getString(R.string.url_GetLeadTimeLine);

                    // Only the lead id is sent; the timeline does not depend on the user.
                    nameValuePairs.add(new BasicNameValuePair("LeadID", RawData.getMyleadModel().getLeadID() + ""));

                    HttpResponse res = con.getResponse(url, nameValuePairs);
                    response = con.httpResponseToString(res.getEntity().getContent());
                    JSONObject jsonObject = new JSONObject(response);

                    status = jsonObject.getInt("Status");

                    // jsonArray is assigned only on success, which is also the only case in which
                    // onPostExecute reads it.
                    if (status == RawData.SUCCESS) {
                        jsonArray = jsonObject.getJSONArray("LeadTimelineDetails");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return status;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // Hidden first so it disappears on failure as well as on success.
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                if (result == RawData.SUCCESS) {
                    // response is non-null here because a success status means parsing got past
                    // it.
                    if (!response.equalsIgnoreCase("")) {
                        try {
                            // Each section has its own try, so a missing key hides only that
                            // section and the others still show.
                            layStatus.setVisibility(View.VISIBLE);
                            String lead_status = jsonArray.getJSONObject(0).getString("LeadStatus");
                            txtLeadStatus.setText("Lead Status: " + lead_status);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            // An empty id shows "NA"; otherwise the name is looked up in
                            // LeadSourceMaster.
                            String lead_source = jsonArray.getJSONObject(0).getString("LeadSourceID");
                            txtLeadSource.setText("Lead Source: " + (lead_source.equalsIgnoreCase("") ? "NA" : databaseOprations.getSelected("LeadSourceMaster", "LeadSource", "LeadSourceID", lead_source)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // The created section, with its date, comment and source, is shown
                            // only when CreatedBy is non-empty.
                            String createBy = jsonArray.getJSONObject(0).getString("CreatedBy");
                            if (!createBy.equalsIgnoreCase("")) {
                                layCreate.setVisibility(View.VISIBLE);
                                txtCreatedBy.setText(jsonArray.getJSONObject(0).getString("CreatedBy"));
                                try {
                                    String date = jsonArray.getJSONObject(0).getString("WhenCreated");
                                    // A date that does not match the server pattern leaves the
                                    // date text unchanged; the rest of the section still fills.
                                    txtCreatedDate.setText(sdfUsers.format(sdfServer.parse(date)));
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
                            // Validation details appear only when ValidatedBy is non-empty.
                            String validateBy = jsonArray.getJSONObject(0).getString("ValidatedBy");
                            if (!validateBy.equalsIgnoreCase("")) {
                                layValidate.setVisibility(View.VISIBLE);
                                txtValidatedby.setText(jsonArray.getJSONObject(0).getString("ValidatedBy"));
                                txtValidatedCommnet.setText(jsonArray.getJSONObject(0).getString("ValidComment"));
                                try {
                                    String date = jsonArray.getJSONObject(0).getString("WhenValidated");
                                    txtValidatedDate.setText(sdfUsers.format(sdfServer.parse(date)));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Allocation details appear only when Allocated is non-empty.
                            String allocatedTo = jsonArray.getJSONObject(0).getString("Allocated");
                            if (!allocatedTo.equalsIgnoreCase("")) {
                                layAllocate.setVisibility(View.VISIBLE);
                                txtAllocatedto.setText(jsonArray.getJSONObject(0).getString("Allocated"));
                                try {
                                    String date = jsonArray.getJSONObject(0).getString("WhenAllocated");
                                    txtAllocatedDate.setText(sdfUsers.format(sdfServer.parse(date)));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Assessment details appear only when its comment is non-empty.
                            String assessCmnt = jsonArray.getJSONObject(0).getString("AssessmentComent");
                            if (!assessCmnt.equalsIgnoreCase("")) {
                                layAssesst.setVisibility(View.VISIBLE);
                                txtAssisstCommnet.setText(jsonArray.getJSONObject(0).getString("AssessmentComent"));
                                try {
                                    String date = jsonArray.getJSONObject(0).getString("AssessmentDate");
                                    txtAssisstDate.setText(sdfUsers.format(sdfServer.parse(date)));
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
     * Posts the lead id as form fields to the lead-details endpoint on a new Volley queue. A reply
     * goes to parseautolist on the main thread; any error shows a short toast.
     */
    public void Leadstatus() {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                getString(R.string.server_base_url) + getString(R.string.url_GetLeadDetails),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse", response);
                        parseautolist(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Showing toast
                        if (volleyError.toString() != null)
                            Toast.makeText(context, "Server Not Responding", Toast.LENGTH_SHORT).show();
                    }
                }) {

            // Volley form-encodes these pairs as the POST body of the StringRequest.
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("LeadID", String.valueOf(RawData.getMyleadModel().getLeadID()));
                Log.e("GCMDemo", "getParams: LeadID=" + params.get("LeadID"));
                return params;
            }
        };
        //Creating a Request Queue
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }
    /**
     * Reads the LeadDetails array and writes projectname into R.id.txt_projecttype, showing "NA"
     * when it is empty. Any exception is swallowed, including a missing key or a fragment view
     * that is already gone.
     */
    public void parseautolist(String json) {
        try {
            JSONObject jobject_main = new JSONObject(json);
            // JSONArray getting from JSONObject
            JSONArray records = jobject_main.getJSONArray("LeadDetails");

            // Each record overwrites the same text view, so with several records the last one is
            // what stays on screen.
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                Projectname = record.getString("projectname");
                ((TextView) getView().findViewById(R.id.txt_projecttype)).setText(Projectname.equalsIgnoreCase("")?"NA":Projectname);
            }
        } catch (Exception e) {
        }
    }
}
