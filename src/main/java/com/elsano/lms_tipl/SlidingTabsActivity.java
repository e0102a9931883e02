/*
 * Loads the activity records for the current lead from the server and shows them in a ListView
 * inside a view supplied by the caller; it is a plain class, not an Activity. The constructor
 * stores the context and the view, then calls init. init reads the stored UserID, finds the list
 * and empty-text views, and at once starts GET. GET posts form parameters with Volley under a
 * progress dialog and passes the response text to parselist. parselist builds Activity_Pojo
 * objects and hands them to Adapter_QuestionaryLead, whose rows show N/A for empty fields.
 */
package com.elsano.lms_tipl;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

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

public class SlidingTabsActivity {

    int selposition;
    Context  context;
    TextView noTextView;
    LMSPreferenceData cemcPreference;
    String UserID;
    View view;
    Activity_Pojo activity_pojo;
    /**
     * These are passed to the Activity_Pojo constructor in parselist, and the setters then
     * overwrite every field from JSON.
     */
    String activityname,purpose,category,statuss,location,note,startdate;
    List<Activity_Pojo> questionaryLeadList_ArrayList;
    ListView lstData;
    ProgressDialog progressBar;

    /**
     * viewss must contain listview_lmsactivity and nodata, and RawData must already hold a lead
     * model, since the request is sent during construction.
     */
    public SlidingTabsActivity(Context context, int position, View viewss)
    {
        super();

        this.context=context;
        this.selposition=position;
        this.view=viewss;

        init();
    }

    void init() {
        cemcPreference=new LMSPreferenceData(context);
        UserID = cemcPreference.getStoredValue("UserID");


        lstData   = (ListView) view.findViewById(R.id.listview_lmsactivity);
        noTextView= (TextView) view.findViewById(R.id.nodata);
        GET();

    }

    public void GET()
    {

        // The dialog is cancelable, so the user can dismiss it; both the response and the error
        // path also dismiss it.
        progressBar = ProgressDialog.show(context, "", "Loading...", true);
        progressBar.setCancelable(true);
        String   url = context.getString(R.string.server_base_url)+context.getString(R.string.url_GetActivityDetails);

        // StringRequest sends the result of getParams as a form-encoded POST body and hands back
        // the raw response text.
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST,url , new Response.Listener<String>() {


            @Override
            public void onResponse(String string)
            {
                Log.e("zzzzzz", string);
                parselist(string);
                progressBar.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("zzzzzz", error.toString());
                progressBar.dismiss();
                noTextView.setText("No Data available");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramList = new HashMap<String, String>();

                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("UserID",UserID);
                paramList.put("DateToken", "");
                // getParams runs when Volley builds the body on its network thread, so the lead is
                // read then, not at construction; a null lead model throws here.
                paramList.put("LeadID", RawData.getLeadModel().getLeadID()+"");

                return paramList;
            }

        };

        // A new queue is created for every GET call.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // Add the request to the RequestQueue.
        requestQueue.add(jsObjRequest);

    }

    public void parselist(String string)
    {
        questionaryLeadList_ArrayList = new ArrayList<>();
        JSONObject jsonObject_questionarylead,json1=null;

        try {
            json1 = new JSONObject(string);
            // Status is read twice: as a string, to set the no-data text whenever it is not "1",
            // and as an int, to compare with RawData.SUCCESS. A non-numeric Status makes getInt
            // throw, and no rows are added.
            String resultCheck = json1.getString("Status");
            if(!resultCheck.equalsIgnoreCase("1"))
            {
                noTextView.setText("No Data available");
            }
            if(json1.getInt("Status") == RawData.SUCCESS)
            {
                progressBar.dismiss();
                JSONArray jArrQuestionaryLead = json1.getJSONArray("ActivityDetail");
                if(jArrQuestionaryLead.length()>0)
                {
                    for(int a=0; a<jArrQuestionaryLead.length(); a++)
                    {
                        // A new object is made for each element, so list entries never share
                        // state.
                        activity_pojo=new Activity_Pojo(activityname,purpose,category,statuss,location,note,startdate);
                        jsonObject_questionarylead = jArrQuestionaryLead.getJSONObject(a);
                        // getString throws JSONException on a missing key, which ends the loop;
                        // rows parsed before it are still shown. The strings it returns are never
                        // null, and getView's equals calls rely on that.
                        activity_pojo.setActivityname(jsonObject_questionarylead.getString("ActivityName"));
                        activity_pojo.setPurpose(jsonObject_questionarylead.getString("Purpose"));
                        activity_pojo.setCategory(jsonObject_questionarylead.getString("Category"));
                        activity_pojo.setStatuss(jsonObject_questionarylead.getString("Status"));
                        activity_pojo.setLocation(jsonObject_questionarylead.getString("Location"));
                        activity_pojo.setNote(jsonObject_questionarylead.getString("Note"));
                        activity_pojo.setStartdate(jsonObject_questionarylead.getString("StartDate"));

                        questionaryLeadList_ArrayList.add(activity_pojo);
                    }
                }
                else
                {
                    progressBar.dismiss();
                    questionaryLeadList_ArrayList.clear();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty result removes any earlier adapter and leaves the list blank.
        if(questionaryLeadList_ArrayList!=null && questionaryLeadList_ArrayList.size()>0)
        {
            Adapter_QuestionaryLead questionaryLeadAdapter = new Adapter_QuestionaryLead(context,R.layout.listactivitydetails_, questionaryLeadList_ArrayList);
            lstData.setAdapter(questionaryLeadAdapter);
            lstData.setTextFilterEnabled(true);
        }else{
            lstData.setAdapter(null);
        }
    }

    /**
     * Binds Activity_Pojo entries to listactivitydetails_ rows, caching the seven TextViews of
     * each row in a ViewHolder.
     */
    private class Adapter_QuestionaryLead extends ArrayAdapter<Activity_Pojo>
    {
        Context                context;
        int                    rowLayoutId;
        List<Activity_Pojo> customerList;

        public Adapter_QuestionaryLead(Context context, int rowLayoutId, List<Activity_Pojo> customerList)
        {
            super(context, rowLayoutId, customerList);
            this.context=context;
            this.rowLayoutId=rowLayoutId;
            this.customerList=customerList;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent)
        {

            ViewHolder viewHolder;
            // Inflation and view lookups happen once per row; recycled rows reuse the holder from
            // their tag.
            if (row == null)
            {
                LayoutInflater layoutInflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row=layoutInflater.inflate(rowLayoutId, parent,false);
                viewHolder=new ViewHolder();

                viewHolder.qone=(TextView)row.findViewById(R.id.one);
                viewHolder.qtwo=(TextView)row.findViewById(R.id.two);
                viewHolder.qthree=(TextView)row.findViewById(R.id.three);
                viewHolder.aone=(TextView)row.findViewById(R.id.four);
                viewHolder.atwo=(TextView)row.findViewById(R.id.five);
                viewHolder.athree=(TextView)row.findViewById(R.id.six);
                viewHolder.date  =(TextView)row.findViewById(R.id.sdate);
                row.setTag(viewHolder);
            }
            else
            {
                viewHolder=(ViewHolder) row.getTag();
            }

            // Each field shows N/A when empty. The layout ids pair as follows: one with name, four
            // with purpose, two with category, five with status, three with location, six with
            // note and sdate with start date.
            if(((Activity_Pojo)(getItem(position))).getActivityname().equals("")){
                viewHolder.qone.setText("N/A");
            }else{
                viewHolder.qone.setText(((Activity_Pojo)(getItem(position))).getActivityname());
            }
            if( (((Activity_Pojo)(getItem(position))).getPurpose()).equals("")){
                viewHolder.aone.setText("N/A");
            }else{
                viewHolder.aone.setText(((Activity_Pojo)(getItem(position))).getPurpose());
            }
            if( (((Activity_Pojo)(getItem(position))).getCategory()).equals("")){
                viewHolder.qtwo.setText("N/A");
            }else{
                viewHolder.qtwo.setText(((Activity_Pojo)(getItem(position))).getCategory());
            }

            if( (((Activity_Pojo)(getItem(position))).getStatuss()).equals("")){
                viewHolder.atwo.setText("N/A");
            }else{
                viewHolder.atwo.setText(((Activity_Pojo)(getItem(position))).getStatuss());
            }
            if( (((Activity_Pojo)(getItem(position))).getLocation()).equals("")){
                viewHolder.qthree.setText("N/A");
            }else{
                viewHolder.qthree.setText(((Activity_Pojo)(getItem(position))).getLocation());
            }
            if( (((Activity_Pojo)(getItem(position))).getNote()).equals("")){
                viewHolder.athree.setText("N/A");
            }else{
                viewHolder.athree.setText(((Activity_Pojo)(getItem(position))).getNote());
            }
            if( (((Activity_Pojo)(getItem(position))).getStartdate()).equals("")){
                viewHolder.date.setText("N/A");
            }else{
                viewHolder.date.setText(((Activity_Pojo)(getItem(position))).getStartdate());
            }
            return row;
        }
        @Override
        public Filter getFilter()
        {
            // Uses the default ArrayAdapter filter, which matches by the prefix of each item's
            // toString text.
            return super.getFilter();
        }


        class ViewHolder
        {
            TextView qone,qtwo,qthree,aone, atwo, athree,date;
        }
    }
}
