/*
 * Fetches a list of opportunities from the server and shows one row per opportunity, with its SAP
 * number, company and stage. onCreate sets the title and starts the POST request. The response is
 * parsed into Opportunitymodellist objects and handed to a fresh adapter. A tap on a row stores
 * that object in RawData and then opens SlidingTabsOpportunity. The only inputs that vary are the
 * team, closed and title fields: subclasses set them in instance initializers, which run before
 * onCreate, so both the title and the request parameters see the subclass values.
 */
package com.elsano.lms_tipl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.Opportunitymodellist;
import com.elsano.lms_tipl.data.RawData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's open opportunities; the subclasses list the team's and the closed ones. An opportunity
 * opens its tabs in SlidingTabsOpportunity.
 */
public class IQDPListReport extends AppCompatActivity {
    /** Whose opportunities ("0" the user's, "1" the team's) and which ("0" open, "1" closed). */
    protected String team = "0", closed = "0";
    /**
     * Shown by setTitle in onCreate; subclasses replace it with their own heading.
     */
    protected String title = "My Opportunities";
    Context context;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opportunity_list);
        context = this;
        setTitle(title);
        listView = (ListView) findViewById(R.id.listview_opportunities);
        // The list is fetched each time the activity is created; nothing is cached between
        // creations.
        GetOpportunities();
    }

    public void GetOpportunities() {
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetOpportunityList);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseOpportunities(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast appears; the list view gets no adapter, and the
                // no-record view stays as the layout sets it.
                Toast.makeText(context, "Server Not Responding", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", "YOUR_API_KEY");
                // The user ID is read from the stored preferences under "UserID".
                params.put("UserID", new LMSPreferenceData(context).getStoredValue("UserID"));
                params.put("Team", team);
                params.put("Closed", closed);
                return params;
            }
        };
        // A new request queue is created for each call.
        Volley.newRequestQueue(context).add(request);
    }

    private void parseOpportunities(String response) {
        List<Opportunitymodellist> opportunities = new ArrayList<>();
        // Rows are read from the "OpportunityList" array in order. A JSONException, such as a
        // missing array or an absent or non-numeric OpportunityID, ends the loop, and the rows
        // read before it are still shown.
        try {
            JSONArray rows = new JSONObject(response).getJSONArray("OpportunityList");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                Opportunitymodellist model = new Opportunitymodellist();
                // Only OpportunityID is required; every other field uses optString, which yields
                // an empty string when the key is absent.
                model.setOpportunityID(row.getInt("OpportunityID"));
                model.setQueStatus(row.optString("QueStatus"));
                model.setSalesStageDescription(row.optString("SalesStageDescription"));
                model.setOpportunityStatus(row.optString("OpportunityStatus"));
                model.setCompdataupdated(row.optString("Compdataupdated"));
                model.setFindataupdated(row.optString("Findataupdated"));
                model.setAdvanceReceipt(row.optString("AdvanceReceipt"));
                model.setFinName(row.optString("FinName"));
                model.setFinType(row.optString("FinType"));
                model.setFinPercentage(row.optString("FinPercentage"));
                model.setFinRateOfIntrest(row.optString("FinRateOfIntrest"));
                model.setFinStatus(row.optString("FinStatus"));
                model.setFinReasonofRejection(row.optString("FinReasonofRejection"));
                model.setFinReasonofRejectionPF(row.optString("FinReasonofRejectionPF"));
                model.setFinRejectionDate(row.optString("FinRejectionDate"));
                model.setFinFee(row.optString("FinFee"));
                model.setFinDODate(row.optString("FinDODate"));
                model.setFinCaseRefDate(row.optString("FinCaseRefDate"));
                model.setCompName(row.optString("CompName"));
                model.setCompProductFamily(row.optString("CompProductFamily"));
                model.setCompModel(row.optString("CompModel"));
                model.setCompDealerName(row.optString("CompDealerName"));
                model.setCompQty(row.optString("CompQty"));
                model.setCompPrice(row.optString("CompPrice"));
                model.setOpportunityType(row.optString("OpportunityType"));
                model.setDateToken(row.optString("DateToken"));
                model.setOpportunitySAPNo(row.optString("OpportunitySAPNo"));
                model.setCustomerSAPID(row.optString("CustomerSAPID"));
                model.setContactSAPID(row.optString("ContactSAPID"));
                model.setContactID(row.optString("ContactID"));
                model.setSAPMatNo(row.optString("SAPMatNo"));
                model.setContactName(row.optString("ContactName"));
                model.setCompanyName(row.optString("CompanyName"));
                model.setAddress1(row.optString("Address1"));
                model.setPincode(row.optString("Pincode"));
                model.setDistrictID(row.optString("DistrictID"));
                model.setMobileNo(row.optString("MobileNo"));
                model.setEmail(row.optString("Email"));
                model.setContactAddress(row.optString("ContactAddress"));
                model.setContactMobileNo(row.optString("ContactMobileNo"));
                model.setContactEmail(row.optString("ContactEmail"));
                model.setContactPinCode(row.optString("ContactPinCode"));
                model.setContactDistrictID(row.optString("ContactDistrictID"));
                model.setCustomerID(row.optString("CustomerID"));
                model.setExpEndDate(row.optString("ExpEndDate"));
                model.setStartDate(row.optString("StartDate"));
                model.setDescription(row.optString("Description"));
                model.setGroup(row.optString("Group"));
                model.setSource(row.optString("Source"));
                model.setSalesStage(row.optString("SalesStage"));
                model.setChanceOfSuccess(row.optString("ChanceOfSuccess"));
                model.setOppStatus(row.optString("OppStatus"));
                model.setReason(row.optString("Reason"));
                model.setNotes(row.optString("Notes"));
                model.setStatusID(row.optString("StatusID"));
                model.setDARID(row.optString("DARID"));
                opportunities.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The no-record view shows when nothing was parsed, including when the very first row
        // already failed.
        findViewById(R.id.linear_lay_no_record).setVisibility(opportunities.isEmpty() ? View.VISIBLE : View.GONE);
        // Each response replaces the adapter, so a repeated fetch shows the new list and never
        // appends to the old one.
        listView.setAdapter(new OpportunityListAdapter(context, opportunities));
    }

    private class OpportunityListAdapter extends ArrayAdapter<Opportunitymodellist> {
        /**
         * Uses list_opportunity_row for its rows and inflates them itself in getView.
         */
        OpportunityListAdapter(Context context, List<Opportunitymodellist> opportunities) {
            super(context, R.layout.list_opportunity_row, opportunities);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; its texts and click listener are overwritten
            // below for the new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_opportunity_row, parent, false);
            }
            // The stage line joins sales stage and status as "<stage> | <status>".
            final Opportunitymodellist opportunity = getItem(position);
            ((TextView) convertView.findViewById(R.id.opp_txt_no)).setText(opportunity.getOpportunitySAPNo());
            ((TextView) convertView.findViewById(R.id.opp_txt_customer)).setText(opportunity.getCompanyName());
            ((TextView) convertView.findViewById(R.id.opp_txt_stage)).setText(opportunity.getSalesStage() + " | " + opportunity.getOppStatus());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen opportunity is handed over through the static RawData model
                    // rather than the intent, so it must be set before the activity starts.
                    RawData.setoppLeadModel(opportunity);
                    startActivity(new Intent(context, SlidingTabsOpportunity.class));
                }
            });
            return convertView;
        }
    }
}
