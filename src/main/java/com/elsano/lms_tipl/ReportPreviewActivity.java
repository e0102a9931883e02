/*
 * Shows one lead report fetched from the server as a searchable list, with a summary panel of the
 * chosen filters and report statistics above it. onCreate reads the report index and filters from
 * the launching Intent, builds the summary text and starts GetLeads. GetLeads picks the endpoint
 * and JSON key by report index, fills reportDataList and installs a LeadReportAdapter. The search
 * box filters that full list by company name through the adapter's Filter, which swaps in a new
 * adapter on every result. reportDataList, leadRepadapter and strStatics are shared between the
 * activity, the task and the filter.
 */
package com.elsano.lms_tipl;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that loads and shows the report chosen on the previous screen, with search over the
 * loaded rows by company name.
 */
public class ReportPreviewActivity extends AppCompatActivity {


    Context context;

    ListView lstReport;

    ProgressBar pbLoader;
    LinearLayout layNoRec;

    TextView txtStatics;

    List<ReportDataModel> reportDataList;
    LeadReportAdapter leadRepadapter;

    /**
     * Report index from the Intent, 0 to 6; it picks both the server endpoint and the JSON array
     * key in GetLeads, and any other value falls back to the all-leads report.
     */
    int position;

    /**
     * Filter values sent to the server as request parameters; an empty string stands for no filter
     * on that field.
     */
    String StateID="", ProductID="", SourceID="";
    String FromDate, ToDate;
    /**
     * Summary text shown above the list; onCreate writes the filter and date lines and GetLeads
     * appends report statistics after them.
     */
    String strStatics = "";

    //Search Config Variable
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports_preview);

        // Enables the toolbar up arrow, which onOptionsItemSelected handles as android.R.id.home.
        if (android.os.Build.VERSION.SDK_INT > 11) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.context = this;

        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);

        setTitle(intent.getStringExtra("Title"));

        // A missing ProductID extra gives -1, which becomes an empty string; otherwise the number
        // becomes text, so an extra of 7 gives "7".
        ProductID = intent.getIntExtra("ProductID",-1) == -1 ? "" : ""+intent.getIntExtra("ProductID",0);
        StateID = intent.getStringExtra("StateID");
        // Here 0 means no source, so SourceID 0 is sent as an empty string and SourceID 3 as "3".
        SourceID = intent.getIntExtra("SourceID",0) == 0 ? "" : ""+intent.getIntExtra("SourceID",0);

        FromDate = intent.getStringExtra("FromDate");
        ToDate = intent.getStringExtra("ToDate");

        lstReport = (ListView) findViewById(R.id.lst_reports_preview);

        pbLoader = (ProgressBar) findViewById(R.id.report_progressBar);
        txtStatics = (TextView) findViewById(R.id.report_preview_text_statics);
        layNoRec = (LinearLayout) findViewById(R.id.linear_lay_no_record);

        // Each label line is added only when its extra is not empty; only the Product line has no
        // leading newline.
        strStatics += intent.getStringExtra("Product").equalsIgnoreCase("") ? "" : "Product: "+ intent.getStringExtra("Product");
        strStatics += intent.getStringExtra("State").equalsIgnoreCase("") ? "" : "\nState: "+ intent.getStringExtra("State");
        strStatics += intent.getStringExtra("Source").equalsIgnoreCase("") ? "" : "\nSource: "+ intent.getStringExtra("Source");

        // Adds a newline before the date range only when some filter line was written; with only
        // Product "X" the text becomes "Product: X\nFrom a To b", and with no filters just "From a
        // To b".
        strStatics += ( strStatics.length() == 0 ? "": "\n") + "From " + FromDate +" To "+ToDate;

        // Trailing newline so the statistics that GetLeads appends start on their own line.
        strStatics +="\n";


        // Fetches the report in the background; the list, summary and no-record view are filled in
        // when the task ends.
        new GetLeads().execute();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slide animation for leaving this screen; the up arrow in onOptionsItemSelected uses the
        // same pair.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Search Action bar
        searchView = new SearchView(context);
        // Adds the search item with id 1, always shown, whose SearchView collapses into an icon
        // until tapped.
        menu.add(0, 1, 0, "Search").setIcon(R.drawable.ic_action_search).setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        int id = context.getResources().getColor(R.color.white);
        // Looks up the search field's inner EditText by its id to make the typed text white.
        EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(id);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // A submitted query filters whenever the adapter exists and the query is not
                // empty, even one or two characters long.
                if (leadRepadapter != null)
                    if (query.length() > 0) {
                        leadRepadapter.getFilter().filter(query);
                    }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing filters only from the third character, so "ab" leaves the list as it is
                // and "abc" filters it. Clearing the box rebuilds the adapter from the full
                // reportDataList; deleting back to one or two characters keeps the last filtered
                // list.
                if (newText.length() > 2 && leadRepadapter != null) {
                    leadRepadapter.getFilter().filter(newText);
                } else if (newText.length() == 0 && reportDataList != null && reportDataList.size() > 0) {
                    leadRepadapter = new LeadReportAdapter(context, R.layout.list_lead_report_row, reportDataList);
                    lstReport.setAdapter(leadRepadapter);
                }
                // Returning false lets the SearchView keep its default behaviour for the query.
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * List adapter for report rows, showing a left and an optional right text per row; its Filter
     * searches the activity's full reportDataList, not this adapter's own list.
     */
    private class LeadReportAdapter extends ArrayAdapter<ReportDataModel> implements Filterable {

        int layoutID;
        List<ReportDataModel> reportDataModels;
        List<ReportDataModel> filteredArrayList;
        Context context;
        SimpleDateFormat sdfUser;

        public LeadReportAdapter(Context context, int layoutResourceId, List<ReportDataModel> objects) {
            super(context, layoutResourceId, objects);
            this.layoutID = layoutResourceId;
            this.reportDataModels = objects;
            this.context = context;
            // Date format kept per adapter.
            sdfUser = new SimpleDateFormat("dd MMM yyyy");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // Inflates and caches the two TextViews in a ViewHolder only for a new row; recycled
            // rows reuse the holder from the view's tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(layoutID, parent, false);

                holder = new ViewHolder();
                holder.txtleft = (TextView) convertView.findViewById(R.id.lead_txt_left);
                holder.txtright = (TextView) convertView.findViewById(R.id.lead_txt_right);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txtleft.setText(getItem(position).getLeftSide());
            // An empty right text hides that view; it is set back to VISIBLE otherwise, because a
            // recycled row may still be hidden from an earlier item.
            if (getItem(position).getRightSide().equalsIgnoreCase(""))
                holder.txtright.setVisibility(View.GONE);
            else {
                holder.txtright.setVisibility(View.VISIBLE);
                holder.txtright.setText(getItem(position).getRightSide());
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });

            return convertView;
        }

        @Override
        public Filter getFilter() {

            // A new Filter is built on each call; its result replaces the list adapter, not this
            // adapter's data.
            Filter filter = new Filter() {
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Android calls this on the UI thread after performFiltering; an empty result
                    // shows the no-record layout, any match hides it.
                    filteredArrayList = (List<ReportDataModel>) results.values;
                    if (filteredArrayList == null || filteredArrayList.size() == 0) {
                        layNoRec.setVisibility(View.VISIBLE);
                    } else {
                        layNoRec.setVisibility(View.GONE);
                    }
                    // Installs a fresh adapter over the filtered rows, so the next filter still
                    // searches reportDataList and narrowing always starts from the full report.
                    leadRepadapter = new LeadReportAdapter(context, R.layout.list_lead_report_row, filteredArrayList);
                    lstReport.setAdapter(leadRepadapter);
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Runs on the Filter's worker thread, matching rows by case-insensitive
                    // substring of company name; "ACME Ltd" matches the query "cme".
                    FilterResults oReturn = new FilterResults();

                    // Guards against filtering before any report has loaded; the result is then
                    // empty.
                    if (reportDataList == null) {
                        reportDataList = new ArrayList<>();
                    }

                    filteredArrayList = new ArrayList<>();
                    String filterString = constraint.toString().toLowerCase();
                    for (int us = 0; us < reportDataList.size(); us++) {

                        String filterableString = reportDataList.get(us).getCompanyName();

                        if (filterableString.toLowerCase().contains(filterString.toString())) {
                            filteredArrayList.add(reportDataList.get(us));
                        }
                    }

                    oReturn.count = filteredArrayList.size();
                    oReturn.values = filteredArrayList;
                    return oReturn;
                }
            };
            return filter;
        }

        class ViewHolder {
            TextView txtleft;
            TextView txtright;
        }

    }

    /**
     * Fetches the selected report from the server, parses its rows into reportDataList and appends
     * the report's statistics to strStatics; onPostExecute then updates the screen.
     */
    private class GetLeads extends AsyncTask<Void, Void, Integer> {

        String response;
        LMSPreferenceData lmsPreferenceData = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner and hides any earlier no-record message before the request starts.
            pbLoader.setVisibility(View.VISIBLE);
            layNoRec.setVisibility(View.GONE);

            // Created on the UI thread here and read in doInBackground for the region and product
            // filters.
            lmsPreferenceData = new LMSPreferenceData(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Ends as the server's Status value, or RawData.FAILED if any step throws.
            int status = 0;
            try {
                ConnectServer connectServer = new ConnectServer(context);


                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                String url = getString( R.string.server_base_url);

                // Chooses the endpoint path appended to the base URL by report index; the indexes
                // match the JSON array keys chosen below.
                switch (position) {
                    case 0:
                        url += getString(R.string.url_RepAllLeads);
                        break;
                    case 1:
                        url += getString(R.string.url_RepValidLeadRatio);
                        break;
                    case 2:
                        url += getString(R.string.url_RepLeadConversionRatio);
                        break;
                    case 3:
                        url += getString(R.string.url_RepConversionLeadTime);
                        break;
                    case 4:
                        url += getString(R.string.url_RepAvgLeadInflow);
                        break;
                    case 5:
                        url += getString(R.string.url_RepOpportunityProgress);
                        break;
                    case 6:
                        url += getString(R.string.url_RepMyLeads);
                        break;
                    default:
                        url += getString(R.string.url_RepAllLeads);
                        break;
                }

                nameValuePairs.add(new BasicNameValuePair("FromDate", FromDate));
                nameValuePairs.add(new BasicNameValuePair("ToDate", ToDate));
                // CustomerName and StatusID are always sent empty.
                nameValuePairs.add(new BasicNameValuePair("CustomerName", ""));
                nameValuePairs.add(new BasicNameValuePair("ProductID", ProductID));
                nameValuePairs.add(new BasicNameValuePair("SourceID", SourceID));
                nameValuePairs.add(new BasicNameValuePair("StateID", StateID));
                nameValuePairs.add(new BasicNameValuePair("StatusID", ""));
                // Region and product restrictions come from stored preferences, not from the
                // Intent.
                nameValuePairs.add(new BasicNameValuePair("RegionFilter", lmsPreferenceData.getStoredValue("RegionFilter")));
                nameValuePairs.add(new BasicNameValuePair("ProductFilter", lmsPreferenceData.getStoredValue("ProductFilter")));

                HttpResponse httpResponse = connectServer.getResponse(url, nameValuePairs);
                response = connectServer.httpResponseToString(httpResponse.getEntity().getContent());
                JSONObject jsonObject = new JSONObject(response);

                // A missing Status key throws and ends as RawData.FAILED through the catch below.
                status = jsonObject.getInt("Status");

                if (status == RawData.SUCCESS) {
                    JSONArray jsonArray;

                    switch (position) {
                        case 0:
                            jsonArray = jsonObject.getJSONArray("RepAllLeadDetails");
                            break;
                        case 1:
                            jsonArray = jsonObject.getJSONArray("RepVLRDetails");
                            // Reports 1, 2 and 4 append server totals to the summary; the text
                            // from onCreate ends with a newline, so these start on a fresh line.
                            strStatics += "Inflow Leads: "+jsonObject.getString("LeadCount")+"\nValidated Leads: "+jsonObject.getString("ValidCount");
                            break;
                        case 2:
                            jsonArray = jsonObject.getJSONArray("RepLCRDetails");
                            strStatics += "Incoming Lead Count: "+ jsonObject.getString("LeadCount")+"\nValid Count: "+jsonObject.getString("ValidCount")+"\nOpportunities Count: "+jsonObject.getString("OpportunityCount");

                            break;
                        case 3:
                            jsonArray = jsonObject.getJSONArray("RepCLTDetails");
                            break;
                        case 4:
                            // Average leads per day as a double division: LeadCount 30 over Days
                            // 12 gives 2.5, shown as "2.50" by the format.
                            double dblAvg = jsonObject.getDouble("LeadCount") / jsonObject.getDouble("Days");
                            jsonArray = jsonObject.getJSONArray("RepALIDetails");
                            strStatics += "Inflow Leads: "+jsonObject.getString("LeadCount")+"\nNo. of Days: "+jsonObject.getString("Days")+"\nAverage/Day: "+ String.format("%.2f",dblAvg);

                            break;
                        case 5:
                            jsonArray = jsonObject.getJSONArray("RepOPDetails");
                            break;
                        case 6:
                            jsonArray = jsonObject.getJSONArray("RepMyLeadDetails");
                            break;
                        default:
                            jsonArray = jsonObject.getJSONArray("RepAllLeadDetails");
                            break;

                    }

                    // A fresh list on every successful response, so rows from an earlier load are
                    // never mixed in; when Status is not SUCCESS the list is left as it was.
                    reportDataList = new ArrayList<>();

                    if (jsonArray.length() > 0) {


                        // Reports 3 and 5 have their own row parsers; all other reports share
                        // parseLeadReport.
                        if (position == 3) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ReportDataModel objReportRow = (ReportDataModel.parseRepConversionLeadTime(jsonArray.getJSONObject(i)));
                                reportDataList.add(objReportRow);
                            }
                        } else if (position == 5) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ReportDataModel objReportRow = (ReportDataModel.parseRepOpportunityProgress(jsonArray.getJSONObject(i)));
                                reportDataList.add(objReportRow);
                            }
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ReportDataModel objReportRow = (ReportDataModel.parseLeadReport(jsonArray.getJSONObject(i)));
                                reportDataList.add(objReportRow);
                            }
                        }
                    }

                }

            } catch (Exception ex) {
                // Any network, HTTP or JSON error becomes RawData.FAILED, which onPostExecute
                // shows as a toast.
                ex.printStackTrace();
                status = RawData.FAILED;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);

            // Runs on the UI thread after doInBackground, so it may read reportDataList and
            // strStatics written there.
            pbLoader.setVisibility(View.GONE);
            if (status == RawData.FAILED) {
                Toast.makeText(context, "Server Not Responding", Toast.LENGTH_SHORT).show();
            }

            // The list and summary are shown only for status 1 with at least one row.
            if (status == 1 && reportDataList != null && reportDataList.size() > 0) {
                if (!strStatics.equalsIgnoreCase("")) {
                    if (position == 0) {
                        // The all-leads report shows its row count, so 25 parsed rows add "Lead
                        // Count: 25".
                        strStatics += "Lead Count: "+reportDataList.size();
                    }
                    txtStatics.setText(strStatics);
                    txtStatics.setVisibility(View.VISIBLE);
                }
                leadRepadapter = new LeadReportAdapter(context, R.layout.list_lead_report_row, reportDataList);
                lstReport.setAdapter(leadRepadapter);
            }
            // The no-record layout covers every non-failed outcome without rows, including a
            // Status that is neither success nor failure, for which no toast is shown.
            if (status != RawData.FAILED && (reportDataList == null || reportDataList.size() == 0)) {
                layNoRec.setVisibility(View.VISIBLE);
            }
        }
    }
}
