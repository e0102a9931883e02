/*
 * Fetches the questionary lead list for the stored user, shows it, and opens the fill screen for a
 * tapped lead. onCreate reads UserID from preferences and calls GET, which posts it with Volley;
 * parselist turns the QuestionaryLeadData array into QuestionaryLeadList_Pojo rows and binds them
 * through the inner ArrayAdapter. Clicking a row passes its LeadID as the leadidstring extra to
 * QuestionaryLeadListFill_Activity, which starts this screen again after a successful submit or a
 * back press.
 */
package com.elsano.lms_tipl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionaryLeadList_Activity extends AppCompatActivity {
    LMSPreferenceData cemcPreference;
    ProgressDialog progressBar;
    List<QuestionaryLeadList_Pojo> questionaryLeadList_ArrayList;
    QuestionaryLeadList_Pojo model;
    ListView listView;
    /**
     * Passed to each new model before the setters overwrite every value from the JSON.
     */
    String leadid, contactname, companyname, leadstatus;
    Adapter_QuestionaryLead adapter;
    JSONObject jsonObject;
    String UserID;
    TextView nodata;
    /**
     * Lead ID of the last clicked row, forwarded in the intent.
     */
    String leadidstring;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_Tipl_theme);
        setTitle("LeadList");
        setContentView(R.layout.activity_questionary_lead_list);

        listView = (ListView) findViewById(R.id.listview);
        nodata = (TextView) findViewById(R.id.nodata);
        cemcPreference = new LMSPreferenceData(QuestionaryLeadList_Activity.this);
        UserID = cemcPreference.getStoredValue("UserID");

        GET();
    }
    /**
     * Shows a cancelable loading dialog and posts UserID; the dialog is dismissed on both success
     * and error, and an error sets the empty-state text.
     */
    public void GET() {
        progressBar = ProgressDialog.show(QuestionaryLeadList_Activity.this, "", "Loading...", true);
        progressBar.setCancelable(true);
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetQuestionaryLeadList);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parselist(response);
                progressBar.dismiss();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("onErrorResponse", error.toString());
                progressBar.dismiss();
                nodata.setText("Unable to load data");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramList = new HashMap<String, String>();
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("UserID", UserID);
                paramList.put("DateToken", "");


                // The API key is left out of the log
                Map<String, String> loggedParams = new HashMap<String, String>(paramList);
                loggedParams.remove("Key");
                Log.e("paramList", "getParams: "+loggedParams);
                return paramList;

            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(QuestionaryLeadList_Activity.this);
        requestQueue.add(stringRequest);
    }
    /**
     * Builds a fresh list on every call. Status is checked twice: as a string, where anything but
     * 1 shows No Data Available, and as an int compared with RawData.SUCCESS, where only a match
     * reads the rows. A missing or non-numeric Status throws inside the try, leaving the list
     * empty.
     */
    public void parselist(String result) {
        questionaryLeadList_ArrayList = new ArrayList<>();
        String status;

        try {
            JSONObject jsonObject = new JSONObject(result);
            status = jsonObject.getString("Status");
            if (!status.equalsIgnoreCase("1")) {
                nodata.setText("No Data Available");
            }
            int success = jsonObject.getInt("Status");
            if (success == RawData.SUCCESS) {
                progressBar.dismiss();
                JSONArray imageArray = jsonObject.getJSONArray("QuestionaryLeadData");
                if (imageArray.length() > 0) {
                    for (int i = 0; i < imageArray.length(); i++) {

                        // A new model per row so each list entry is a separate object.
                        model = new QuestionaryLeadList_Pojo(leadid, contactname, companyname, leadstatus);
                        JSONObject jsonObject1 = imageArray.getJSONObject(i);
                        model.setLeadid(jsonObject1.getString("LeadID"));
                        model.setContactname(jsonObject1.getString("ContactName"));
                        model.setCompanyname(jsonObject1.getString("CompanyName"));
                        model.setLeadstatus(jsonObject1.getString("LeadStatus"));
                        questionaryLeadList_ArrayList.add(model);
                    }
                } else {
                    progressBar.dismiss();
                    questionaryLeadList_ArrayList.clear();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty list sets a null adapter, so rows from an earlier load do not stay visible.
        if (questionaryLeadList_ArrayList != null && questionaryLeadList_ArrayList.size() > 0) {
            Adapter_QuestionaryLead adapter = new Adapter_QuestionaryLead(getApplicationContext(), R.layout.questioniarlist_design, questionaryLeadList_ArrayList);
            listView.setAdapter(adapter);
            listView.setTextFilterEnabled(true);
        } else {
            listView.setAdapter(null);
        }

    }



    /**
     * Binds each QuestionaryLeadList_Pojo to a row with four text fields; context, rowLayoutId and
     * customerList keep the constructor arguments, and rows are inflated from rowLayoutId.
     */
    private class Adapter_QuestionaryLead extends ArrayAdapter<QuestionaryLeadList_Pojo> {

        Context context;
        int rowLayoutId;
        List<QuestionaryLeadList_Pojo> customerList;

        public Adapter_QuestionaryLead(Context context, int resource, List<QuestionaryLeadList_Pojo> objects) {
            super(context, resource, objects);

            this.context = context;
            this.rowLayoutId = resource;
            this.customerList = objects;
        }

        @Override
        public Filter getFilter() {
            return super.getFilter();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a view is inflated and its TextViews cached in a ViewHolder tag
            // only when no convertView is offered; otherwise the cached holder is reused.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(rowLayoutId, parent, false);
                holder = new ViewHolder();
                holder.companytext = (TextView) convertView.findViewById(R.id.companytext);
                holder.contacttext = (TextView) convertView.findViewById(R.id.contacttext);
                holder.leadidtext = (TextView) convertView.findViewById(R.id.leadidtext);
                holder.leadstatustext = (TextView) convertView.findViewById(R.id.leadstatustext);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.companytext.setText(getItem(position).getCompanyname());
            holder.contacttext.setText(getItem(position).getContactname());
            holder.leadidtext.setText(getItem(position).getLeadid());
            holder.leadstatustext.setText(getItem(position).getLeadstatus());


            // The listener is set on every bind, replacing the one from the row's previous
            // position, so a click opens the lead the row now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuestionaryLeadList_Pojo pojo = getItem(position);
                    leadidstring = pojo.getLeadid();
                    Intent intent = new Intent(QuestionaryLeadList_Activity.this, QuestionaryLeadListFill_Activity.class);
                    // The extra key must match what QuestionaryLeadListFill_Activity reads in
                    // onCreate.
                    intent.putExtra("leadidstring", leadidstring);
                    startActivity(intent);
                    Log.e("onClick: ", leadidstring);
                   }
            });
            return convertView;

        }

        class ViewHolder {
            TextView leadidtext, leadstatustext, contacttext, companytext;

        }

    }
    /**
     * super finishes this screen before HomeActivity is started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(QuestionaryLeadList_Activity.this, HomeActivity.class);
        startActivity(intent);
    }
}
