/*
 * Shows a list of report names above filter controls for a date range, product, source, region and
 * states, and opens ReportPreviewActivity with the chosen filters when a report is tapped.
 * Product, region and state choices are read from the local database through DatabaseOprations.
 * When the view is created, two GetDataset loads are started. Their results come back through a
 * Messenger to the handler, which runs the SQL strings held by RawData and may rebuild the region
 * spinner. The state choice is kept in stateIDs and stateNames, which are shared by the region
 * listener, the state dialog and the report click handler.
 */
package com.elsano.lms_tipl;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.connection.GetDataset;
import com.elsano.lms_tipl.data.DatabaseOprations;
import com.elsano.lms_tipl.data.EquipmentsModel;
import com.elsano.lms_tipl.data.GraphData;
import com.elsano.lms_tipl.data.KeyValueDataModel;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;
import com.elsano.lms_tipl.data.StateFilterModel;
import com.elsano.lms_tipl.view.DateEditText;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeReportFragment extends Fragment {
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    String[] urlFun;
    LMSPreferenceData lmsPreferenceData = null;
    /**
     * Static, so every instance shares it; newInstance sets it first and onAttach replaces it with
     * the attaching activity, and it backs every adapter, toast, dialog and database helper here.
     */
    static Context context;
    ListView lstReport;
    Calendar calendar;
    DateEditText dtFrom, dtTo;
    DatabaseOprations databaseOprations;
    SimpleDateFormat sdfDate;
    Spinner spnRegion,spnProduct, spnSource;
    int casePosition;
    TextView btnStates;
    /**
     * Comma-joined state IDs without spaces, such as "4,9"; an empty string means no state filter,
     * and "-1" means the state dialog was confirmed with nothing ticked.
     */
    String stateIDs="";
    /**
     * Display names joined with ", ", for example "A, B"; sent to the preview as State and shown
     * on btnStates.
     */
    String stateNames="";
    ProgressBar pbLoader;
    /**
     * Index 0 holds a placeholder with id -1, added after loading from the database.
     */
    List<EquipmentsModel> productModels;
    List<KeyValueDataModel> regionListModdels;
    /**
     * The same list object is edited in place by StateListAdapter and read by the dialog's OK
     * button, so ticks made in the dialog persist between openings.
     */
    List<StateFilterModel> stateModels;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments come only from newInstance.
     */
    public HomeReportFragment() {
    }

    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static HomeReportFragment newInstance(int sectionNumber, Context context) {
        // Set before the fragment attaches so that context is usable early; onAttach later
        // overwrites it.
        HomeReportFragment.context = context;


        HomeReportFragment fragment = new HomeReportFragment();
        Bundle args = new Bundle();
        // onAttach reads this argument, so instances must be built through this method.
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onDestroy() {
        // The helper is created only in onCreateView, so it is null for a fragment destroyed
        // before a view was made.
        if (databaseOprations !=null)
            databaseOprations.close();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_reports, container, false);
        // Both date fields use this pattern, and their text is passed unchanged as FromDate and
        // ToDate.
        sdfDate = new SimpleDateFormat("dd MMM yyyy");
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        calendar = Calendar.getInstance();
        pbLoader = (ProgressBar) rootView.findViewById(R.id.report_progressBar);
        lstReport = (ListView) rootView.findViewById(R.id.lst_reports);

        // Each report's index in this array is sent as "position", so the preview activity's
        // choice of report depends on the array order.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.list_report_row, getResources().getStringArray(R.array.lms_reports));
        lstReport.setAdapter(adapter);
        lstReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the state dialog sets "-1"; an empty stateIDs (no region chosen) passes and
                // the report runs without a state filter.
                if(stateIDs.equalsIgnoreCase("-1"))
                    Toast.makeText(context,"Please select states to apply filter.",Toast.LENGTH_LONG).show();
                else {
                    Intent intent = new Intent(context, ReportPreviewActivity.class);
                    intent.putExtra("Title", parent.getItemAtPosition(position).toString());
                    intent.putExtra("position", position);
                    // Item 0 is the placeholder with id -1, which sends ProductID -1 and an empty
                    // Product name.
                    intent.putExtra("ProductID",((EquipmentsModel) spnProduct.getSelectedItem()).getId());
                    intent.putExtra("StateID", stateIDs);
                    // SourceID is the spinner index, not a stored id; index 0 is treated as no
                    // source, so Source is sent empty.
                    intent.putExtra("SourceID", spnSource.getSelectedItemPosition());
                    intent.putExtra("Product",((EquipmentsModel) spnProduct.getSelectedItem()).getId()==-1? "" : ((EquipmentsModel) spnProduct.getSelectedItem()).gettitle());
                    intent.putExtra("State", stateNames);
                    intent.putExtra("Source",  spnSource.getSelectedItemPosition() ==0? "" : spnSource.getSelectedItem().toString());
                    intent.putExtra("FromDate", dtFrom.getText().toString());
                    intent.putExtra("ToDate", dtTo.getText().toString());
                    startActivity(intent);
                    // Slides the preview in from the right; it must follow startActivity to apply
                    // to that transition.
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
        dtFrom = (DateEditText) rootView.findViewById(R.id.txt_fromdate_analytics_dashboard);
        dtTo = (DateEditText) rootView.findViewById(R.id.txt_todate_analytics_dashboard);
        // The default range runs from seven days before today up to today; the variable name does
        // not mean a weekday.
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        Date monday = calendar.getTime();
        dtFrom.setText(sdfDate.format(monday));
        dtTo.setText(sdfDate.format(new Date()));
        spnProduct = (Spinner) rootView.findViewById(R.id.spinner_rep_product);
        btnStates = (TextView) rootView.findViewById(R.id.btn_report_states);
        spnSource=(Spinner)rootView.findViewById(R.id.spinner_rep_source);
        spnRegion = (Spinner)rootView.findViewById(R.id.spinner_rep_region);

        btnStates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectStates();
            }
        });
        lmsPreferenceData = new LMSPreferenceData(context);
        databaseOprations = new DatabaseOprations(context);
        // An empty ProductFilter preference loads every product; otherwise only rows whose
        // ProductID matches the stored value are loaded.
        if (lmsPreferenceData.getStoredValue("ProductFilter").equalsIgnoreCase(""))
            productModels = databaseOprations.getEquipments("Product", "ProductID","Product","","");
        else
            productModels = databaseOprations.getEquipments("Product", "ProductID", "Product","ProductID", lmsPreferenceData.getStoredValue("ProductFilter"));
        // The placeholder goes at index 0 so the spinner opens on "Select Product" and the click
        // handler can spot id -1.
        EquipmentsModel eqModel=new EquipmentsModel();
        eqModel.setId(-1);
        eqModel.settitle("Select Product");
        productModels.add(0,eqModel);
        ArrayAdapter<EquipmentsModel> dataAdapter = new ArrayAdapter<EquipmentsModel>(context,android.R.layout.simple_spinner_item, productModels);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnProduct.setAdapter(dataAdapter);

        ArrayAdapter<String> sourceAdapter=new ArrayAdapter<String>(context,android.R.layout.simple_spinner_dropdown_item,getResources().getStringArray(R.array.lms_source));
        sourceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSource.setAdapter(sourceAdapter);

        // The newest stored state date is sent as DateToken, or an empty token when none is
        // stored; the reply reaches the handler with arg2 set to LOAD_STATES.
        String StateLastDate = databaseOprations.GetStateLatesDate();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (StateLastDate != null && !StateLastDate.equalsIgnoreCase(""))
            params.add(new BasicNameValuePair("DateToken", StateLastDate));
        else
            params.add(new BasicNameValuePair("DateToken", ""));
        new GetDataset(context).loadData(GetDataset.LOAD_STATES, params, new Messenger(handler));

        regionListModdels=new ArrayList<>();
        // The empty list made just above is replaced at once by the database result.
        regionListModdels=databaseOprations.getKeyValueDataModel("RegionMaster", "RegionID","Region");
        KeyValueDataModel regionModel=new KeyValueDataModel();
        regionModel.setId(-1);
        regionModel.settitle("Select Region");
        regionListModdels.add(0,regionModel);
        ArrayAdapter<KeyValueDataModel> regionAdapter = new ArrayAdapter<KeyValueDataModel>(context,android.R.layout.simple_spinner_item, regionListModdels);
        regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnRegion.setAdapter(regionAdapter);

        // Same pattern as the state load, but for the region-to-state mapping; its reply arrives
        // with arg2 set to LOAD_REGION_STATE.
        String StateRegionLastDate = databaseOprations.GetStateRegionLatesDate();
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        if (StateRegionLastDate != null && !StateRegionLastDate.equalsIgnoreCase(""))
            params1.add(new BasicNameValuePair("DateToken", StateRegionLastDate));
        else
            params1.add(new BasicNameValuePair("DateToken", ""));
        new GetDataset(context).loadData(GetDataset.LOAD_REGION_STATE, params1, new Messenger(handler));
        spnRegion.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // GetRegionStates gives the region's state IDs as one filter value for
                // StateMaster; a null result loads with an empty filter and hides the state
                // button.
                String StateRegion=databaseOprations.GetRegionStates( regionListModdels.get(position).getId());
                stateModels=databaseOprations.getStateFilterModel("StateMaster", "StateID","State","StateID",StateRegion==null?"":StateRegion);
                // Clearing both strings first means a region with no states ends with stateIDs
                // empty, so reports run without a state filter and the button keeps its previous
                // text.
                stateIDs="";
                stateNames="";
                if(StateRegion !=null){
                    btnStates.setVisibility(View.VISIBLE);
                    for (int i = 0; i < stateModels.size(); i++) {
                        // Every state of the region is joined, not only ticked ones; for example,
                        // states 4 "A" and 9 "B" give stateIDs "4,9" and stateNames "A, B".
                        stateIDs=(stateIDs+(stateIDs.length()==0 ? stateModels.get(i).getStateID() :","+stateModels.get(i).getStateID()));
                        stateNames=(stateNames+(stateNames.length()==0? stateModels.get(i).getState() : ", "+stateModels.get(i).getState()));

                        // Set inside the loop, so after the last pass the label shows the full
                        // list; setSelected lets a marquee-style TextView scroll long text.
                        btnStates.setText("State: "+stateNames);
                        btnStates.setSelected(true);
                    }
                }else btnStates.setVisibility(View.GONE);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be HomeActivity, or the cast that follows throws; getArguments() is
        // non-null only when the fragment came from newInstance.
        context = activity;
        ((HomeActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
    }
    /**
     * Hides pbLoader once a WebView using this client finishes loading a page.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pbLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a dialog of checkboxes over stateModels, which must already be loaded by a region
     * selection; ticks change the models right away, while OK rebuilds stateIDs and stateNames.
     */
    public void SelectStates() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.fragment_state_selection, null, false);
        ListView lstView = (ListView) dialogView.findViewById(R.id.listview_report_states);
        dialogView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rebuilt from scratch from ticked rows only, so unticked states drop out and the
                // order follows stateModels.
                stateIDs="";
                stateNames="";
                for (int i = 0; i < stateModels.size(); i++) {
                    if(stateModels.get(i).isSelected()) {
                        stateIDs=(stateIDs+(stateIDs.length()==0 ? stateModels.get(i).getStateID() :","+stateModels.get(i).getStateID()));
                        stateNames=(stateNames+(stateNames.length()==0? stateModels.get(i).getState() : ", "+stateModels.get(i).getState()));

                        btnStates.setText("State: "+stateNames);
                        btnStates.setSelected(true);

                    }
                }
                // With nothing ticked, "-1" makes the report click show a toast instead of opening
                // a preview, until at least one state is chosen.
                if(stateNames.equalsIgnoreCase("")){
                    btnStates.setText("Select at least one State to apply filter.");
                    stateIDs="-1";
                }
            }
        });
        // The adapter gets stateModels itself, so its checkbox clicks update the same objects that
        // the OK handler reads.
        StateListAdapter dataAdapter = new StateListAdapter(context, R.layout.list_item_analytics_dashboard_filter, stateModels);
        lstView.setAdapter(dataAdapter);
        builder.setTitle("Select States");
        builder.setView(dialogView);
        builder.show();
    }

    /**
     * Fetches lead status details from the server in the background and turns the first record
     * into a graph data string.
     */
    public class GetLeadCount extends AsyncTask<Void, Void, Integer> {
        String response;
        JSONArray jsonArray;
        String UserID = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UserID="";
        }
        @Override
        protected Integer doInBackground(Void... params) {
            // Stays 0 if the request, reading or parsing throws, because the catch only prints the
            // trace.
            int iResult = 0;
            try {
                ConnectServer connectServer = new ConnectServer(context);
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                String url = getString(R.string.server_base_url) + getString(R.string.url_GetLeadPerformance);
                params1.add(new BasicNameValuePair("UserID", UserID));
                params1.add(new BasicNameValuePair("DateToken", ""));
                HttpResponse httpresponse = connectServer.getResponse(url, params1);
                InputStream inputStream = httpresponse.getEntity().getContent();
                response = connectServer.httpResponseToString(inputStream);
                JSONObject jsonObject = new JSONObject(response);
                // LeadStatusDetails is read only when Status equals RawData.SUCCESS, so
                // onPostExecute runs its own branch on the same condition.
                iResult = jsonObject.getInt("Status");
                if (iResult == RawData.SUCCESS) {
                    jsonArray = jsonObject.getJSONArray("LeadStatusDetails");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return iResult;
        }
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == RawData.SUCCESS) {
                try {
                    String graphData = "";
                    // Only the first element is used; an empty array makes getJSONObject(0) throw
                    // a JSONException, which the catch below handles.
                    graphData = "['ID'," + jsonArray.getJSONObject(0).getString("LeadStatusID") + "],"
                            + "['Status'," + jsonArray.getJSONObject(0).getString("LeadStatus") + "],"
                            + "['Whenmodified'," + jsonArray.getJSONObject(0).getString("WhenModified") + "],"
                            + "['IsActive'," + jsonArray.getJSONObject(0).getString("IsActive") + "],";

                    // The header row is put in front of the pairs built above, giving text of the
                    // form "['Status', 'Percentage'], ['ID',...],...".
                    String strGraphData = "['Status', 'Percentage'], " + graphData;
                    GraphData gData = new GraphData(strGraphData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Created during field setup on the thread that builds the fragment; msg.arg1 carries the load
     * status and msg.arg2 tells which GetDataset load finished.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_STATES) {
                // Runs the SQL statements that RawData holds for the state load: a state string, a
                // country string and a list of district statements.
                String stateString = RawData.getQueryStateStr();
                if (!stateString.equalsIgnoreCase("") && stateString != null) {
                    try {
                        databaseOprations.executeQuery(stateString);
                    } catch (Exception e) { }
                }
                String uString = RawData.getQueryCountryStr();
                if (!uString.equalsIgnoreCase("") && uString != null) {
                    try {
                        databaseOprations.executeQuery(uString);
                        // This local list hides the field of the same name, so stateModels used by
                        // the dialog is left unchanged.
                        List<StateFilterModel> stateModels=databaseOprations.getStateFilterModel("StateMaster", "StateID","State","","");
                        StateFilterModel stateModel=new StateFilterModel();
                        stateModel.setStateID(-1);
                        stateModel.setState("Select State");
                        stateModels.add(0,stateModel);
                        ArrayAdapter<StateFilterModel> statesAdapter = new ArrayAdapter<StateFilterModel>(context,android.R.layout.simple_spinner_item, stateModels);
                        statesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    } catch (Exception e) { }
                }
                ArrayList<String> distString = RawData.getQueryDistStr();
                if (distString != null && distString.size() > 0) {
                    try {
                        // A throw here ends the loop, and the remaining district statements are
                        // skipped.
                        for (int i = 0; i < distString.size(); i++)
                            databaseOprations.executeQuery(distString.get(i));
                    } catch (Exception e) { }
                }
            }else if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_REGION_STATE) {
                // The region spinner is rebuilt only while the placeholder is selected, so a
                // region the user already chose is not reset by the refresh.
                if(((KeyValueDataModel) spnRegion.getSelectedItem()).getId() == -1 ){
                    regionListModdels=new ArrayList<>();
                    regionListModdels=databaseOprations.getKeyValueDataModel("RegionMaster", "RegionID","Region");
                    KeyValueDataModel regionModel=new KeyValueDataModel();
                    regionModel.setId(-1);
                    regionModel.settitle("Select Region");
                    regionListModdels.add(0,regionModel);
                    ArrayAdapter<KeyValueDataModel> regionAdapter = new ArrayAdapter<KeyValueDataModel>(context,android.R.layout.simple_spinner_item, regionListModdels);
                    regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A new adapter restarts selection at index 0, the placeholder, which again
                    // triggers the region listener.
                    spnRegion.setAdapter(regionAdapter);
                }
            }
        }
    };

    /**
     * Draws one checkbox per state and flips each model's isSelected flag when its checkbox is
     * clicked.
     */
    public class StateListAdapter extends ArrayAdapter<StateFilterModel> {
        Context ctx;
        int rowLayout;
        List<StateFilterModel> stateFilterList;
        public StateListAdapter(Context context, int resource, List<StateFilterModel> objects) {
            super(context, resource, objects);
            // Kept for reference; rows are read through getItem, which uses the list passed to
            // super.
            stateFilterList=objects;
            rowLayout=resource;
            ctx=context;
        }

        @Override
        public View getView(final int rowposition, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(rowLayout, parent, false);
                holder = new ViewHolder();
                holder.chkStates = (CheckBox) convertView.findViewById(R.id.analytics_dashboard_checkBox);
                convertView.setTag(holder);
            } else  holder = (ViewHolder) convertView.getTag();
            // Recycled rows must reflect the state of the row they now show
            if(getItem(rowposition).isSelected())
                holder.chkStates.setChecked(true);
            else  holder.chkStates.setChecked(false);
            holder.chkStates.setText(String.valueOf(getItem(rowposition).getState()));
            // A new listener is set on each bind so that a recycled checkbox acts on the row it
            // now shows, using the final rowposition.
            holder.chkStates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getItem(rowposition)!=null){
                        if(getItem(rowposition).isSelected()){
                            (getItem(rowposition)).setSelected(false);
                            // Also updates the fragment's stateModels at the same index; when the
                            // adapter was built from that list, both calls reach the same object.
                            stateModels.get(rowposition).setSelected(false);
                        }else{
                            (getItem(rowposition)).setSelected(true);
                            stateModels.get(rowposition).setSelected(true);
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the checkbox lookup so recycled rows skip findViewById.
         */
        class ViewHolder {
            CheckBox chkStates;
        }
    }
}
