/*
 * Shows the question-and-answer list for the opportunity held in RawData. When the view is
 * created, the fragment reads the stored UserID and starts a background task. That task posts the
 * user ID and the opportunity ID to the server and turns the returned JSON array into rows of up
 * to four question/answer pairs. On the UI thread, the rows go to a ListView, or a "No Data
 * Available" text is shown instead. The task writes questionModels on the background thread, and
 * onPostExecute reads it afterwards. The adapter shows the fourth pair only for sales stages Z01
 * and Z03.
 */
package com.elsano.lms_tipl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.data.Activitylmspojo;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.Opportunitymodellist;
import com.elsano.lms_tipl.data.RawData;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OpportunityQusetionsLlist extends Fragment {

    Context context;
    ListView lstData;

    ProgressDialog progressDialog;
    Opportunitymodellist oppmodel = RawData.getoppModel();
    Activitylmspojo Lmsmodel;
    ArrayList<Activitylmspojo> lmspojo;
    /**
     * Only q1 and a1 are written here, as scratch holders for each entry's question and answer
     * while the JSON array is parsed.
     */
    String UserID, q1, a1, q2, a2, q3, a3, q4,a4, CustomerSAPID, ContactSAPID, Category, Purpose, ContactName, Location, ReferenceType, CustomerName, Note, ReferenceLead, ActivityNumber, ActivityStatus, ActivityDate;
    LMSPreferenceData cemcPreference, lmsPreferenceData;
    /**
     * Stays null until a successful response is parsed; onPostExecute treats null or empty as no
     * data.
     */
    List<Questionmodel> questionModels;
    Questionmodel scheduleModels;
    TextView nodata;

    public OpportunityQusetionsLlist() {

        // Required empty public constructor
    }

    /**
     * Returns a plain new instance; neither argument is put into the bundle, and the bundle is not
     * attached to the fragment.
     */
    public static OpportunityQusetionsLlist newInstance(String param1, String param2) {
        OpportunityQusetionsLlist fragment = new OpportunityQusetionsLlist();
        Bundle args = new Bundle();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_opportunity_qusetions_llist, container, false);
        // lstData and nodata must be looked up before the task starts, because onPostExecute
        // writes to one of them.
        lstData = view.findViewById(R.id.listviewques);
        nodata = view.findViewById(R.id.nodata);
        lmsPreferenceData = new LMSPreferenceData(getActivity());
        // UserID must be set before execute(), since doInBackground posts it as a parameter.
        UserID = lmsPreferenceData.getStoredValue("UserID");
        // Locks the host activity, not just this fragment, to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        new GetQuestionairlist().execute();
        return view;
    }

    /**
     * One list row: four question/answer slots, filled in order; slots with no matching JSON entry
     * stay null.
     */
    class Questionmodel  {
        String Q1;
        String A1;
        String Q2;
        String A2;
        String Q3;
        String A3;
        String Q4;
        String A4;

        public Questionmodel(String q1, String a1, String q2, String a2,String q3, String a3, String q4, String a4) {
            this.Q1 = q1;
            this.A1 = a1;
            this.Q2 = q2;
            this.A2 = a2;
            this.Q3 = q3;
            this.A3 = a3;
            this.Q4 = q4;
            this.A4 = a4;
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
        public String getQ4() {
            return Q4;
        }

        public void setQ4(String q4) {
            Q4 = q4;
        }

        public String getA4() {
            return A4;
        }

        public void setA4(String a4) {
            A4 = a4;
        }


    }

    /**
     * Fetches the questionnaire off the UI thread and returns the server's Status value, or 0 when
     * the call or parsing fails before Status is read.
     */
    private class GetQuestionairlist extends AsyncTask<Void, Void, Integer> {
        String response;

        @Override
        protected void onPreExecute() {
            // Shown before the background work starts and dismissed in onPostExecute whatever the
            // outcome.
            progressDialog = ProgressDialog.show(getActivity(), "", "Loading", true);
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status = 0;
            try {

                ConnectServer conn = new ConnectServer(getActivity());
                List<NameValuePair> mp = new ArrayList<NameValuePair>();
                // The endpoint is the base URL resource followed by the questionnaire path
                // resource.
                String postURL = getString(R.string.server_base_url) + getString(R.string.url_GetOpportunityQuestionaryList);


                mp.add(new BasicNameValuePair("UserID", UserID));
                // DateToken is always sent, with an empty value.
                mp.add(new BasicNameValuePair("DateToken", ""));
                // Concatenating with "" turns the opportunity ID into the string form the request
                // needs.
                mp.add(new BasicNameValuePair("OppertunityId", "" + RawData.getoppModel().getOpportunityID()));

                Log.e("params", String.valueOf(mp));
                HttpResponse httpresponse = conn.getResponse(postURL, mp);
                InputStream responseStream = httpresponse.getEntity().getContent();
                response = conn.httpResponseToString(responseStream);
                JSONObject jobRoot = new JSONObject(response);
                // Rows are built only when Status equals RawData.SUCCESS; any other status returns
                // with questionModels left as it was.
                status = jobRoot.getInt("Status");
                if (status == RawData.SUCCESS) {

                    // Each successful response starts a new list, so rows from an earlier fetch
                    // are not kept.
                    questionModels =new ArrayList<>();

                    JSONArray jArray = jobRoot.getJSONArray("GetopportunityQuestionary");


                    // Each group of four entries fills questions 1 to 4 of the model
                    for (int i = 0; i < jArray.length(); i += 4) {

                        // Example: with 6 entries, the row for i=0 takes entries 0 to 3, and the
                        // row for i=4 takes entries 4 and 5, leaving Q3/A3 and Q4/A4 null.
                        scheduleModels = new Questionmodel(null, null, null, null, null, null, null, null);
                        // The row is added before it is filled; the setters below change that same
                        // object, so the list sees the values.
                        questionModels.add(scheduleModels);
                        int k = 0;
                        // k picks the slot (0 to 3) and j walks the array; j is advanced at the
                        // end of the body. The loop stops after four slots or at the end of the
                        // array, whichever comes first.
                        for (int j=i; k < 4 && j < jArray.length(); k++) {
                            JSONObject obj = jArray.getJSONObject(j);
                            // A missing Question or Answer key throws here. Status has already
                            // been set, so the task still returns success with the rows built up
                            // to that point.
                            q1 = obj.getString("Question");
                            a1 = obj.getString("Answer");


                            if (k == 0) {
                                scheduleModels.setQ1(q1);
                                scheduleModels.setA1(a1);

                            }
                            if (k == 1) {
                                scheduleModels.setQ2(q1);
                                scheduleModels.setA2(a1);
                            }
                            if (k == 2) {
                                scheduleModels.setQ3(q1);
                                scheduleModels.setA3(a1);
                            }
                            if (k == 3) {
                                scheduleModels.setQ4(q1);
                                scheduleModels.setA4(a1);
                            }
                            j++;

                        }

                    }


                }


                // Reached only when no exception was thrown.
                Log.e("doInBackground: ", response);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }


        @Override
        protected void onPostExecute(Integer status) {

            // The dialog is dismissed before the result is checked, so it also closes on failure.
            progressDialog.dismiss();
            super.onPostExecute(status);
            // Compares against the literal 1, not RawData.SUCCESS, and also requires at least one
            // row.
            if (status == 1 && (questionModels != null && questionModels.size() > 0)) {
                // The adapter wraps the same list instance that the task filled.
                CommentsListAdapterQ adapter = new CommentsListAdapterQ(getActivity(), R.layout.listoppquestionair, questionModels);
                adapter.notifyDataSetChanged();
                lstData.setAdapter(adapter);
            } else {

                // On failure, the list gets no adapter and stays empty, and only the text view is
                // shown.
                nodata.setVisibility(View.VISIBLE);
                nodata.setText("No Data Available");
            }

        }
    }


    /**
     * Binds each Questionmodel to one row layout of four numbered questions, each with its answer.
     */
    private class CommentsListAdapterQ extends ArrayAdapter<Questionmodel> {

        Context context;
        int rowLayoutId;
        List<Questionmodel> machineList;
        SimpleDateFormat sdfUsers, sdftUsers;

        public CommentsListAdapterQ(Context context, int rowLayoutId, List<Questionmodel> machineList) {
            super(context, rowLayoutId, machineList);
            this.context = context;
            this.rowLayoutId = rowLayoutId;
            this.machineList = machineList;


        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A new row is inflated and its eight TextViews looked up only when no recycled view
            // is passed in; the holder stored in the tag saves repeating those lookups.
            if (convertView == null) {
                LayoutInflater mInflater =
                        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(rowLayoutId, parent, false);
                holder = new ViewHolder();
                holder.qone = (TextView) convertView.findViewById(R.id.q1);
                holder.qtwo = (TextView) convertView.findViewById(R.id.q2);
                holder.qthree = (TextView) convertView.findViewById(R.id.q3);
                holder.aone = (TextView) convertView.findViewById(R.id.a1);
                holder.atwo = (TextView) convertView.findViewById(R.id.a2);
                holder.athree = (TextView) convertView.findViewById(R.id.a3);
                holder.qfour = (TextView) convertView.findViewById(R.id.q4);
                holder.afour = (TextView) convertView.findViewById(R.id.a4);



                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The question number is prepended to each question; answers are shown as they are.
            holder.qone.setText("1." + machineList.get(position).getQ1());
            holder.aone.setText(machineList.get(position).getA1());
            holder.qtwo.setText("2." + machineList.get(position).getQ2());
            holder.atwo.setText(machineList.get(position).getA2());
            holder.qthree.setText("3." + machineList.get(position).getQ3());
            holder.athree.setText(machineList.get(position).getA3());
            // The fourth pair is made visible and filled only when the sales stage matches Z01 or
            // Z03, ignoring case. In every other case, those two views keep the visibility and
            // text they already had.
            if(RawData.getoppModel().getSalesStage().equalsIgnoreCase("Z01") || RawData.getoppModel().getSalesStage().equalsIgnoreCase("Z03"))
            {
                holder.qfour.setVisibility(View.VISIBLE);
                holder.afour.setVisibility(View.VISIBLE);
                holder.qfour.setText("4." + machineList.get(position).getQ4());
                holder.afour.setText(machineList.get(position).getA4());
            }


            return convertView;
        }

        /**
         * Caches a row's question and answer TextViews so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView qone;
            TextView aone;
            TextView qtwo;
            TextView atwo;
            TextView qthree;
            TextView athree;
            TextView qfour;
            TextView afour;

        }
    }


}
