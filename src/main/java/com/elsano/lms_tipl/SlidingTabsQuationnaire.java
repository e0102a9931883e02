/*
 * Fetches questionnaire answers for the stored user and the current lead from the server and shows
 * them in a list, three question/answer pairs per row. The constructor keeps the context and
 * content view and calls init, which reads the user ID from preferences, looks up the list and
 * empty-message views, then starts the background task. The task sends the request off the UI
 * thread and groups the returned entries into row models. Back on the UI thread it either attaches
 * an adapter or shows the no-data message. The outer fields are shared with the task, which writes
 * questionModels and the q/a scratch fields.
 */
package com.elsano.lms_tipl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

public class SlidingTabsQuationnaire {

    View contentView;
    Context context;
    LMSPreferenceData cemcPreference;
    ListView lstData;
    TextView nodata;
    ProgressDialog progressDialog;
    String UserID;
    List<ScheduleModelQ> questionModels;
    ScheduleModelQ scheduleModels;
    int selposition;
    /**
     * Scratch fields shared across the whole parse; the parse writes each entry into q1/a1, and
     * each new row model is constructed from whatever these fields hold at that moment.
     */
    String q1,q2,q3;
    String a1,a2,a3;

    /**
     * contentView must already contain both target views, because init looks them up and starts
     * the request right away.
     */
    public SlidingTabsQuationnaire(Context context, int selposition, View contentView) {
        this.context = context;
        this.selposition = selposition;
        this.contentView = contentView;
        init();
    }

    void init() {
        cemcPreference = new LMSPreferenceData(context);
        UserID = cemcPreference.getStoredValue("UserID");
        lstData = (ListView) contentView.findViewById(R.id.pager_comments_schedule_listView1);
        nodata = (TextView) contentView.findViewById(R.id.nodata);
        // Each instance starts exactly one request; getting fresh data means building a new
        // instance.
        new GetComments().execute();
    }

    private class GetComments extends AsyncTask<Void, Void, Integer> {

        String response;

        @Override
        protected void onPreExecute() {
            // Indeterminate dialog shown on the UI thread before the request; onPostExecute
            // dismisses it.
            progressDialog = ProgressDialog.show(context, "", "Loading", true);
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Starts at 0, so an exception thrown before Status is read returns 0, which
            // onPostExecute shows as no data.
            int success = 0;
            try {
                ConnectServer connectServer = new ConnectServer(context);
                List<NameValuePair> parm = new ArrayList<>();
                String sendurl = context.getString(R.string.server_base_url) +
                        context.getString(R.string.url_GetQuestionaryDetails);
                parm.add(new BasicNameValuePair("UserID", UserID));
                parm.add(new BasicNameValuePair("dateToken",""));
                // The lead ID comes from the lead model held in RawData, so that model must be set
                // before this task runs.
                parm.add(new BasicNameValuePair("LeadID", "" + RawData.getLeadModel().getLeadID()));
                Log.e("params",String.valueOf(parm));

                HttpResponse httpResponse = connectServer.getResponse(sendurl, parm);
                //read the string using input stream
                response = connectServer.httpResponseToString(httpResponse.getEntity().getContent());

                JSONObject jsonObject = new JSONObject(response);
                success = jsonObject.getInt("Status");
                if (success == RawData.SUCCESS) {
                    // The list is created only when the status matches RawData.SUCCESS; otherwise
                    // it stays null, and onPostExecute checks for that.
                    questionModels = new ArrayList<ScheduleModelQ>();
                    JSONArray secheduleDataArray = jsonObject.getJSONArray("QuestionaryData");
                    // every group of four entries holds three question/answer pairs
                    for (int i = 0; i <secheduleDataArray.length() ; i = i+4) {
                        // The model is added to the list before it is filled; the setters below
                        // change this same object, so the list entry picks up the values.
                        scheduleModels = new ScheduleModelQ(q1,a1,q2,a2,q3,a3);
                        questionModels.add(scheduleModels);
                        // k runs 0, 1, 2 in step with j and picks which pair slot of the current
                        // row gets the entry. For example, with 8 entries i is 0 and then 4: row
                        // one gets entries 0 to 2 and row two gets entries 4 to 6.
                        for (int j = i,k=0; j < i+3; j++,k++) {
                            JSONObject extractedData = secheduleDataArray.getJSONObject(j);

                            // q1 and a1 are reused as temporaries for every entry, whichever slot
                            // it goes into.
                            q1 = extractedData.getString("Question");
                            a1 = extractedData.getString("Answer");
                            if(k==0){
                                scheduleModels.setQ1(q1);
                                scheduleModels.setA1(a1);
                            }

                            if(k==1){
                                scheduleModels.setQ2(q1);
                                scheduleModels.setA2(a1);
                            }

                            if(k==2){
                                scheduleModels.setQ3(q1);
                                scheduleModels.setA3(a1);
                            }

                        }

                    }

                }
                Log.e("doInBackground: ", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        @Override
        protected void onPostExecute(Integer success) {
            progressDialog.dismiss();
            super.onPostExecute(success);
            // Compared with the literal 1 here, while doInBackground compares the status with
            // RawData.SUCCESS.
            if (success == 1) {

                // A success status with no rows still falls through to the no-data message.
                if(questionModels!= null && questionModels.size() > 0) {
                    CommentsListAdapterQ adapter = new CommentsListAdapterQ(context,
                            R.layout.listquatinnaire_, questionModels);
                    adapter.notifyDataSetChanged();
                    lstData.setAdapter(adapter);
                }
                else {
                    nodata.setVisibility(View.VISIBLE);
                    nodata.setText("No Data Available");
                }
            }else {
                nodata.setVisibility(View.VISIBLE);
                nodata.setText("No Data Available");
            }
        }

        /**
         * Binds each row model to six text views, keeping the list it was given so that getView
         * can index it by position.
         */
        private class CommentsListAdapterQ extends ArrayAdapter<ScheduleModelQ> {

            Context context;
            int rowLayoutId;
            List<ScheduleModelQ> machineList;
            SimpleDateFormat sdfUsers;
            SimpleDateFormat sdftUsers;

            public CommentsListAdapterQ(Context context, int rowLayoutId, List<ScheduleModelQ> users) {
                super(context, rowLayoutId, users);
                this.context = context;
                this.rowLayoutId = rowLayoutId;
                this.machineList = users;
            }
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // View-holder pattern: a newly inflated row has its six views looked up once and
                // stored in its tag, and a recycled row gets them back from that tag.
                CommentsListAdapterQ.ViewHolder holder = null;
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(rowLayoutId, parent, false);
                    holder = new CommentsListAdapterQ.ViewHolder();

                    holder.qone = (TextView) convertView.findViewById(R.id.q1);
                    holder.qtwo = (TextView) convertView.findViewById(R.id.q2);
                    holder.qthree = (TextView) convertView.findViewById(R.id.q3);
                    holder.aone = (TextView) convertView.findViewById(R.id.a1);
                    holder.atwo = (TextView) convertView.findViewById(R.id.a2);
                    holder.athree = (TextView) convertView.findViewById(R.id.a3);
                    convertView.setTag(holder);
                } else {
                    holder = (CommentsListAdapterQ.ViewHolder) convertView.getTag();
                }

                // The 1., 2. and 3. prefixes number the questions inside a row; the answers are
                // shown without a prefix.
                holder.qone.setText("1."+machineList.get(position).getQ1());
                holder.aone.setText(machineList.get(position).getA1());
                holder.qtwo.setText("2."+machineList.get(position).getQ2());
                holder.atwo.setText(machineList.get(position).getA2());
                holder.qthree.setText("3."+machineList.get(position).getQ3());
                holder.athree.setText(machineList.get(position).getA3());

                return convertView;
            }

            class ViewHolder {
                TextView qone, qtwo,qthree,aone,atwo,athree;
            }
        }
    }

    /**
     * Mutable holder for one row of three question/answer pairs; the setters let the parse fill
     * the slots one by one after the row is created.
     */
    class ScheduleModelQ {

        String Q1;
        String A1;
        String Q2;
        String A2;
        String Q3;
        String A3;

        public ScheduleModelQ(String q1, String a1, String q2, String a2, String q3, String a3) {
            Q1 = q1;
            A1 = a1;
            Q2 = q2;
            A2 = a2;
            Q3 = q3;
            A3 = a3;
        }

        public String getQ1() {
            return Q1;
        }

        public void setQ1(String q1) {
            Q1 = q1;
        }

        public String getA1() {
            return A1;
        }

        public void setA1(String a1) {
            A1 = a1;
        }

        public String getQ2() {
            return Q2;
        }

        public void setQ2(String q2) {
            Q2 = q2;
        }

        public String getA2() {
            return A2;
        }

        public void setA2(String a2) {
            A2 = a2;
        }

        public String getQ3() {
            return Q3;
        }

        public void setQ3(String q3) {
            Q3 = q3;
        }

        public String getA3() {
            return A3;
        }

        public void setA3(String a3) {
            A3 = a3;
        }
    }
}
