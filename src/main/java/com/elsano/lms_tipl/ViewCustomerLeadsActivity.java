/*
 * Shows leads in one of two modes, chosen in onCreate by whether the LeadType extra is present.
 * GetLeadsTask posts the user, lead type and customer to the GetLeads endpoint off the UI thread,
 * turns the returned LeadList into a database statement through UserLeadModel, and runs it. For
 * type 3 it also keeps each lead in memory as a MyLeadModel. onPostExecute then reads the list
 * from the local table whatever the request did, so leads stored earlier still show when the
 * server fails.
 */
package com.elsano.lms_tipl;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.data.CustomerDataModel;
import com.elsano.lms_tipl.data.DatabaseOprations;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.MyLeadModel;
import com.elsano.lms_tipl.data.RawData;
import com.elsano.lms_tipl.data.UserLeadModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list of leads: the chosen customer's leads (RawData.getCustomerDataModel()), or, with the extra
 * "LeadType", the user's leads of that type (0 created, 1 to assess, 2 team, 3 mine). The leads are
 * loaded from the server into their local table and shown from there.
 */
public class ViewCustomerLeadsActivity extends AppCompatActivity {
    /**
     * The same key carries leadType on to LeadDetailsActivity.
     */
    public static final String EXTRA_LEAD_TYPE = "LeadType";
    Context context;
    ListView listView;
    ProgressBar progressBar;
    LinearLayout linearNoRec;
    DatabaseOprations databaseOprations;
    CustomerDataModel customerDataModel;
    int leadType;
    /**
     * Filled on the background thread and read in row clicks; it gains entries only for lead type
     * 3.
     */
    List<MyLeadModel> myLeadModels = new ArrayList<MyLeadModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_customer_leads);
        context = this;
        listView = (ListView) findViewById(R.id.listview_leads);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_leadlist);
        linearNoRec = (LinearLayout) findViewById(R.id.linear_lay_no_record);
        databaseOprations = new DatabaseOprations(context);
        if (getIntent().hasExtra(EXTRA_LEAD_TYPE)) {
            // getIntExtra gives 0 when the stored value is not an int.
            leadType = getIntent().getIntExtra(EXTRA_LEAD_TYPE, 0);
            setTitle(getIntent().getStringExtra("Title"));
        } else {
            customerDataModel = RawData.getCustomerDataModel();
            // Customer mode always asks for type 2 and sends the customer's id.
            leadType = 2;
            setTitle(customerDataModel.getCompanyName());
        }
        // the leads allocated to the user, and the user's own, open with all their tabs
        RawData.setSELECTEDPOSITION(leadType == 1 || leadType == 3 ? 1 : leadType);
        new GetLeadsTask().execute();
    }

    private class GetLeadsTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Stays 0 when the request or the parsing throws before Status is read.
            int status = 0;
            try {
                ConnectServer connectServer = new ConnectServer(context);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("UserID", new LMSPreferenceData(context).getStoredValue("UserID")));
                nameValuePairs.add(new BasicNameValuePair("LeadType", String.valueOf(leadType)));
                // Empty in type mode, where no customer is chosen.
                nameValuePairs.add(new BasicNameValuePair("CustomerID", customerDataModel == null ? "" : String.valueOf(customerDataModel.getCustomerID())));
                nameValuePairs.add(new BasicNameValuePair("DateToken", ""));
                HttpResponse httpResponse = connectServer.getResponse(getString(R.string.server_base_url) + getString(R.string.url_GetLeads), nameValuePairs);
                // The whole body is read into a string before JSON parsing.
                JSONObject jsonObject = new JSONObject(connectServer.httpResponseToString(httpResponse.getEntity().getContent()));
                status = jsonObject.getInt("Status");
                if (status == RawData.SUCCESS) {
                    JSONArray leads = jsonObject.getJSONArray("LeadList");
                    // The leadType test sits in the loop condition, so for every type except 3 the
                    // loop runs zero times.
                    for (int i = 0; leadType == 3 && i < leads.length(); i++) {
                        myLeadModels.add(MyLeadModel.parseMyLeadModel(leads.getJSONObject(i)));
                    }
                    // An empty string means there is nothing to write.
                    String query = UserLeadModel.parseUserLeadModel(leads, context, leadType);
                    if (!query.equals("")) {
                        databaseOprations.executeQuery(query);
                    }
                }
            } catch (Exception e) {
                // Any failure is only logged, and the local table keeps its earlier rows.
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            progressBar.setVisibility(View.GONE);
            // Filtered by the customer's company name in customer mode, and by "" in type mode.
            List<UserLeadModel> leads = databaseOprations.getUserLeads(customerDataModel == null ? "" : customerDataModel.getCompanyName(), leadType);
            linearNoRec.setVisibility(leads.isEmpty() ? View.VISIBLE : View.GONE);
            listView.setAdapter(new LeadListAdapter(context, R.layout.list_lead_row, leads));
        }
    }

    private class LeadListAdapter extends ArrayAdapter<UserLeadModel> {
        int rowLayoutId;

        public LeadListAdapter(Context context, int rowLayoutId, List<UserLeadModel> leads) {
            super(context, rowLayoutId, leads);
            this.rowLayoutId = rowLayoutId;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(rowLayoutId, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.lead_list_id)).setText(String.valueOf(getItem(position).getLeadID()));
            ((TextView) convertView.findViewById(R.id.lead_list_company)).setText(getItem(position).getCompany());
            ((TextView) convertView.findViewById(R.id.lead_list_contact)).setText(getItem(position).getContactName());
            ((TextView) convertView.findViewById(R.id.lead_list_status)).setText(getItem(position).getLeadStatus());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RawData.setLeadModel(getItem(position));
                    // Scans the kept models for the tapped lead's id. With several matches the
                    // last one wins; with none, RawData keeps whatever lead model it held before.
                    for (MyLeadModel myLeadModel : myLeadModels) {
                        if (myLeadModel.getLeadID() == getItem(position).getLeadID()) {
                            RawData.setMyleadModel(myLeadModel);
                        }
                    }
                    // Passes leadType on under the same extra key.
                    startActivity(new Intent(context, LeadDetailsActivity.class).putExtra(EXTRA_LEAD_TYPE, leadType));
                }
            });
            return convertView;
        }
    }
}
