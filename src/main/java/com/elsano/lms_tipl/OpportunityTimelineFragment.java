/*
 * Shows one sales opportunity's timeline in four sections, whose layouts are identified as
 * identification, quality, development and proposal, and fills each section from its own server
 * call. onCreateView binds sixteen text views and four section layouts, then starts four AsyncTask
 * subclasses. Each task posts the current opportunity's ID and reads a JSON reply holding a
 * "Status" code and a stage array, then writes the array's first record into its section's four
 * views. The opportunity comes from RawData.getoppModel(), and its sales stage decides which
 * sections stay visible. The tasks share the fragment's lmsPreferenceData and pdialog fields and
 * reach the views through the enclosing instance.
 */
package com.elsano.lms_tipl;

import android.app.ProgressDialog;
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
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each nested task is a non-static inner class, so it can use these fields and the getActivity()
 * and getString() of the fragment instance that started it.
 */
public class OpportunityTimelineFragment extends Fragment {
    View view;
    LMSPreferenceData lmsPreferenceData;
    String UserID;
    /**
     * Only GetTimeLineYDEV sets and dismisses this dialog; the other tasks leave it alone.
     */
    ProgressDialog pdialog = null;
    int status = 0;

    TextView Ideoppstatus,Ideoppnotes,Ideopplastchangedby,Ideopplastchangedon,Quaoppstatus,Quaoppnotes,Quaopplastchangedby,Quaopplastchangedon,
                Devoppstatus,Devoppnotes, Devopplastchangedby, Devopplastchangedon,Prooppstatus, Prooppnotes, Proopplastchangedby, Proopplastchangedon;
    LinearLayout llide,llpro,llqua,lldev;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it (false) because the fragment manager adds the
        // returned view to container itself.
        view = inflater.inflate(R.layout.fragment_opportunity_timeline, container, false);
        // Locks the whole hosting activity to portrait, not just this fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Each group of four binds the status, notes, last-changed-on and last-changed-by views,
        // and the onPostExecute of the matching task writes exactly these four.
        Ideoppstatus = (TextView)view.findViewById(R.id.timeline_idestatus);
        Ideoppnotes = (TextView)view.findViewById(R.id.timeline_idenotes);
        Ideopplastchangedon = (TextView)view.findViewById(R.id.timeline_idelastchangedon);
        Ideopplastchangedby = (TextView)view.findViewById(R.id.timeline_idelastchangedby);

        Quaoppstatus = (TextView)view.findViewById(R.id.timaelilne_quastatus);
        Quaoppnotes = (TextView)view.findViewById(R.id.timaelilne_quanotes);
        Quaopplastchangedon = (TextView)view.findViewById(R.id.timaelilne_qualastchangedon);
        Quaopplastchangedby = (TextView)view.findViewById(R.id.timaelilne_qualastchangedby);

        Devoppstatus = (TextView)view.findViewById(R.id.timaelilne_devstatus);
        Devoppnotes = (TextView)view.findViewById(R.id.timaelilne_devnotes);
        Devopplastchangedon = (TextView)view.findViewById(R.id.timaelilne_devlastchangedon);
        Devopplastchangedby = (TextView)view.findViewById(R.id.timaelilne_devlastchangedby);

        Prooppstatus = (TextView)view.findViewById(R.id.timeline_proposalstatus);
        Prooppnotes = (TextView)view.findViewById(R.id.timeline_pronotes);
        Proopplastchangedon = (TextView)view.findViewById(R.id.timeline_prolastchangedon);
        Proopplastchangedby = (TextView)view.findViewById(R.id.timeline_prolastchangedby);

        // Section containers that the sales-stage checks below may hide.
        llide = (LinearLayout)view.findViewById(R.id.timeline_identification);
        llqua = (LinearLayout)view.findViewById(R.id.timeline_quality);
        lldev = (LinearLayout)view.findViewById(R.id.timeline_development);
        llpro = (LinearLayout)view.findViewById(R.id.timeline_proposal);

        // execute() runs each task's onPreExecute at once on this thread, so GetTimeLineYDEV's
        // progress dialog is already showing when onCreateView returns. The background parts run
        // on AsyncTask's default executor, which is serial on current Android, so the four
        // requests go out one after another in this order.
        new GetTimeLineYIDE().execute();
        new GetTimeLineYQUA().execute();
        new GetTimeLineYDEV().execute();
        new GetTimeLineYPRO().execute();
        // All four tasks start whatever the stage, so a hidden section still gets its text filled.
        // Z01 keeps only llide, Z02 also keeps llqua, Z03 also keeps lldev, and any other code
        // leaves all four visible. equalsIgnoreCase makes "z02" match as well. At most one of the
        // three checks can match a given string.
        if(RawData.getoppModel().getSalesStage().equalsIgnoreCase("Z01"))
        {
            llqua.setVisibility(View.GONE);
            lldev.setVisibility(View.GONE);
            llpro.setVisibility(View.GONE);
        }
        if(RawData.getoppModel().getSalesStage().equalsIgnoreCase("Z02"))
        {
            lldev.setVisibility(View.GONE);
            llpro.setVisibility(View.GONE);
        }
        if(RawData.getoppModel().getSalesStage().equalsIgnoreCase("Z03"))
        {
            llpro.setVisibility(View.GONE);
        }

        return view;
    }
    /**
     * Fetches the timeline record for llide's four views.
     */
    public class GetTimeLineYIDE extends AsyncTask<String,Void,Integer>
    {
        /**
         * Result for this task only; it stays 0 when any step in doInBackground throws, because
         * the catch leaves it untouched.
         */
        int status = 0;
        String UserID,OppStatus,LastChangedby,LastChangedOn,Notes;
        String response;
        JSONObject jsonObject;
        /**
         * Runs on the UI thread before the request and replaces the fragment-wide
         * lmsPreferenceData with a new instance built from the current activity.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            lmsPreferenceData = new LMSPreferenceData(getActivity());
            UserID = lmsPreferenceData.getStoredValue("UserID");
        }

        /**
         * Runs off the UI thread. It posts OpportunityID to the base URL joined with the
         * stage-specific path, reads the whole body as a string, parses it as a JSON object and
         * returns its "Status" integer. Any exception is swallowed: a network failure, a missing
         * entity, a non-JSON body or a missing "Status" all leave status at 0, and jsonObject may
         * stay null.
         */
        @Override
        protected Integer doInBackground(String... params)
        { try
        {
            ConnectServer serveraction = new ConnectServer(getActivity());
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String uri = ""+getString(R.string.server_base_url)+getString(R.string.url_GetTimeLinedetailsYIDE);
            // The "" prefix turns the ID into its string form whatever its type; a numeric 42, for
            // example, is sent as "42".
            nameValuePairs.add(new BasicNameValuePair("OpportunityID", ""+RawData.getoppModel().getOpportunityID()));
            HttpResponse reposnseFromServer = serveraction.getResponse(uri, nameValuePairs);
            HttpEntity resonseEntity = reposnseFromServer.getEntity();
            InputStream inputStream = resonseEntity.getContent();
            response = serveraction.httpResponseToString(inputStream);
            jsonObject = new JSONObject(response);
            // org.json's getInt also converts a numeric string, so "1" reads as 1. A value that
            // cannot convert throws, and status stays 0.
            status = jsonObject.getInt("Status");
        }
        catch(Exception ex)
        {

        }
            // onPostExecute reads the status field rather than its integer argument; in this class
            // both hold the same value.
            return status;
        }

        @Override
        protected void onPostExecute(Integer integer)
        {
            super.onPostExecute(integer);
            // Only a status equal to RawData.SUCCESS leads to reading the "TimeLinedetailsYIDE"
            // array.
            if (status == RawData.SUCCESS) {
                try {
                    JSONArray jsondetails = jsonObject.getJSONArray("TimeLinedetailsYIDE");
                    if (jsondetails.length() > 0) {
                        // Only the first record is shown, and any later ones are ignored. All four
                        // getString calls run before any setText, so a record missing one key
                        // throws into the catch and no view in the section changes.
                        OppStatus = jsondetails.getJSONObject(0).getString("OppStatus");
                        LastChangedby = jsondetails.getJSONObject(0).getString("Name");
                        LastChangedOn = jsondetails.getJSONObject(0).getString("LastChangedOn");
                        Notes = jsondetails.getJSONObject(0).getString("Notes");

                        Ideoppnotes.setText(Notes);
                        Ideoppstatus.setText(OppStatus);
                        Ideopplastchangedby.setText(LastChangedby);
                        Ideopplastchangedon.setText(LastChangedOn);

                    }

                }catch (Exception e)
                {

                }
            }

            else {

                // Any status other than SUCCESS shows "NA" in all four views, including the 0 left
                // by a failed request.
                Ideoppnotes.setText("NA");
                Ideoppstatus.setText("NA");
                Ideopplastchangedby.setText("NA");
                Ideopplastchangedon.setText("NA");
            }
        }
    }

    /**
     * Uses the same request and parsing as GetTimeLineYIDE against the YQUA path and array, and
     * fills llqua's views.
     */
    public class GetTimeLineYQUA extends AsyncTask<String,Void,Integer>
    {
        int status = 0;
        String UserID,OppStatus,LastChangedby,LastChangedOn,Notes;
        String response;
        JSONObject jsonObject;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            lmsPreferenceData = new LMSPreferenceData(getActivity());
            UserID = lmsPreferenceData.getStoredValue("UserID");
        }

        @Override
        protected Integer doInBackground(String... params)
        { try
        {
            ConnectServer serveraction = new ConnectServer(getActivity());
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String uri = ""+getString(R.string.server_base_url)+getString(R.string.url_GetTimeLinedetailsYQUA);
            nameValuePairs.add(new BasicNameValuePair("OpportunityID", ""+RawData.getoppModel().getOpportunityID()));
            HttpResponse reposnseFromServer = serveraction.getResponse(uri, nameValuePairs);
            HttpEntity resonseEntity = reposnseFromServer.getEntity();
            InputStream inputStream = resonseEntity.getContent();
            response = serveraction.httpResponseToString(inputStream);
            jsonObject = new JSONObject(response);
            status = jsonObject.getInt("Status");
        }
        catch(Exception ex)
        {

        }
            return status;
        }

        @Override
        protected void onPostExecute(Integer integer)
        {
            super.onPostExecute(integer);
            if (status == RawData.SUCCESS) {
                try {
                    JSONArray jsondetails = jsonObject.getJSONArray("TimeLinedetailsYQUA");
                    if (jsondetails.length() > 0) {
                        OppStatus = jsondetails.getJSONObject(0).getString("OppStatus");
                        LastChangedby = jsondetails.getJSONObject(0).getString("Name");
                        LastChangedOn = jsondetails.getJSONObject(0).getString("LastChangedOn");
                        Notes = jsondetails.getJSONObject(0).getString("Notes");

                        Quaoppnotes.setText(Notes);
                        Quaoppstatus.setText(OppStatus);
                        Quaopplastchangedby.setText(LastChangedby);
                        Quaopplastchangedon.setText(LastChangedOn);

                    }else {

                        Quaoppnotes.setText("NA");
                        Quaoppstatus.setText("NA");
                        Quaopplastchangedby.setText("NA");
                        Quaopplastchangedon.setText("NA");
                    }

                }catch (Exception e)
                {

                }
            }
            else {

                Quaoppnotes.setText("NA");
                Quaoppstatus.setText("NA");
                Quaopplastchangedby.setText("NA");
                Quaopplastchangedon.setText("NA");
            }

        }
    }

    /**
     * Follows the same pattern for the YDEV path and array. It is the only task that shows a
     * blocking progress dialog.
     */
    public class GetTimeLineYDEV extends AsyncTask<String,Void,Integer>
    {
        int status = 0;
        String UserID,OppStatus,LastChangedby,LastChangedOn,Notes;
        String response;
        JSONObject jsonObject;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            lmsPreferenceData = new LMSPreferenceData(getActivity());
            UserID = lmsPreferenceData.getStoredValue("UserID");
            // The dialog is non-cancelable, so Back cannot close it, and it stays up until this
            // task's onPostExecute runs.
            pdialog = ProgressDialog.show(getActivity(), "", "Updating Please Wait...", true);
            pdialog.setCancelable(false);
        }

        @Override
        protected Integer doInBackground(String... params)
        { try
        {
            ConnectServer serveraction = new ConnectServer(getActivity());
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String uri = ""+getString(R.string.server_base_url)+getString(R.string.url_GetTimeLinedetailsYDEV);
            nameValuePairs.add(new BasicNameValuePair("OpportunityID", ""+RawData.getoppModel().getOpportunityID()));
            HttpResponse reposnseFromServer = serveraction.getResponse(uri, nameValuePairs);
            HttpEntity resonseEntity = reposnseFromServer.getEntity();
            InputStream inputStream = resonseEntity.getContent();
            response = serveraction.httpResponseToString(inputStream);
            jsonObject = new JSONObject(response);
            status = jsonObject.getInt("Status");
        }
        catch(Exception ex)
        {

        }
            return status;
        }

        @Override
        protected void onPostExecute(Integer integer)
        {
            super.onPostExecute(integer);

            // The dialog is dismissed before any parsing, so a JSON error swallowed below cannot
            // leave it on screen.
            pdialog.dismiss();
            if (status == RawData.SUCCESS) {
                try {
                    JSONArray jsondetails = jsonObject.getJSONArray("TimeLinedetailsYDEV");

                    // With a SUCCESS status, an empty array falls through to the "NA" branch, just
                    // as a failed status does.
                    if (jsondetails.length() > 0) {
                        OppStatus = jsondetails.getJSONObject(0).getString("OppStatus");
                        LastChangedby = jsondetails.getJSONObject(0).getString("Name");
                        LastChangedOn = jsondetails.getJSONObject(0).getString("LastChangedOn");
                        Notes = jsondetails.getJSONObject(0).getString("Notes");

                        Devoppnotes.setText(Notes);
                        Devoppstatus.setText(OppStatus);
                        Devopplastchangedby.setText(LastChangedby);
                        Devopplastchangedon.setText(LastChangedOn);

                    }
                    else {

                        Devoppnotes.setText("NA");
                        Devoppstatus.setText("NA");
                        Devopplastchangedby.setText("NA");
                        Devopplastchangedon.setText("NA");
                    }

                }catch (Exception e)
                {

                }

            }
            else {

                Devoppnotes.setText("NA");
                Devoppstatus.setText("NA");
                Devopplastchangedby.setText("NA");
                Devopplastchangedon.setText("NA");
            }
        }
    }
    /**
     * Follows the same pattern for the YPRO path and array and fills llpro's views.
     */
    public class GetTimeLineYPRO extends AsyncTask<String,Void,Integer>
    {
        int status = 0;
        String UserID,OppStatus,LastChangedby,LastChangedOn,Notes;
        String response;
        JSONObject jsonObject;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            lmsPreferenceData = new LMSPreferenceData(getActivity());
            UserID = lmsPreferenceData.getStoredValue("UserID");
        }

        @Override
        protected Integer doInBackground(String... params)
        { try
        {
            ConnectServer serveraction = new ConnectServer(getActivity());
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String uri = ""+getString(R.string.server_base_url)+getString(R.string.url_GetTimeLinedetailsYPRO);
            nameValuePairs.add(new BasicNameValuePair("OpportunityID", ""+RawData.getoppModel().getOpportunityID()));
            HttpResponse reposnseFromServer = serveraction.getResponse(uri, nameValuePairs);
            HttpEntity resonseEntity = reposnseFromServer.getEntity();
            InputStream inputStream = resonseEntity.getContent();
            response = serveraction.httpResponseToString(inputStream);
            jsonObject = new JSONObject(response);
            status = jsonObject.getInt("Status");
        }
        catch(Exception ex)
        {

        }
            return status;
        }

        @Override
        protected void onPostExecute(Integer integer)
        {
            super.onPostExecute(integer);
            if (status == RawData.SUCCESS) {
                try {
                    JSONArray jsondetails = jsonObject.getJSONArray("TimeLinedetailsYPRO");
                    // A successful reply with an empty "TimeLinedetailsYPRO" array puts "NA" in
                    // all four proposal views.
                    if (jsondetails.length() > 0) {
                        OppStatus = jsondetails.getJSONObject(0).getString("OppStatus");
                        LastChangedby = jsondetails.getJSONObject(0).getString("Name");
                        LastChangedOn = jsondetails.getJSONObject(0).getString("LastChangedOn");
                        Notes = jsondetails.getJSONObject(0).getString("Notes");

                        Prooppnotes.setText(Notes);
                        Prooppstatus.setText(OppStatus);
                        Proopplastchangedby.setText(LastChangedby);
                        Proopplastchangedon.setText(LastChangedOn);
                    }
                    else {

                        Prooppnotes.setText("NA");
                        Prooppstatus.setText("NA");
                        Proopplastchangedby.setText("NA");
                        Proopplastchangedon.setText("NA");
                    }

                }catch (Exception e)
                {

                }

            }

        }
    }
}
