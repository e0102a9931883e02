/*
 * Shows three questions for one lead, lets the user pick an answer for each from spinners, and
 * posts the chosen answer IDs to the server. onCreate reads the lead ID from the launching intent,
 * then starts three Volley requests (answers for questions 3 and 2, and a lead-source list for the
 * first spinner) and an AsyncTask that fetches the question texts; they run independently and may
 * finish in any order. Each response fills a pair of parallel lists, one of labels shown in a
 * spinner and one of IDs looked up by the same position, and the selection listeners copy the
 * chosen ID into a field. The submit button checks spinners two and three, then SEND posts all
 * three IDs, and the result parser returns to the lead list on success.
 */
package com.elsano.lms_tipl;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.data.LMSPreferenceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State here is shared between callbacks that run on the main thread, except
 * QuationsTASK.doInBackground, which writes url and the three question strings off it.
 */
public class QuestionaryLeadListFill_Activity  extends AppCompatActivity {
    LMSPreferenceData cemcPreference;
    TextView oneq, twoq, threeq;
    Spinner spinnerone, spinnertwo, spinnerthree;
    /**
     * Parallel to spinnerone_list: index i of both comes from the same LeadSourceList element, so
     * a spinner position also indexes the matching ID here.
     */
    List<String> spinnerone_listid;
    List<String> spinnerone_list;
    ArrayAdapter<String> spinnnerone_adapter;
    /**
     * Never attached to a spinner; it is used only to map a selected position to its ID through
     * getItem. The pairs for spinners two and three below work the same way.
     */
    ArrayAdapter<String> spinnnerone_adapterid;
    /**
     * stringone to stringthree hold the selected IDs that SEND posts; leadidstring is the lead
     * passed in by the list screen.
     */
    String stringone, stringtwo, stringthree, leadidstring;
    String UserID;
    Button button;
    ProgressDialog pdialog;
    String url;
    List<String> spinnertwo_listid;
    List<String> spinnertwo_list;
    List<String> spinnerthree_list;
    List<String> spinnerthree_listid;
    ArrayAdapter<String> spinnnertwo_adapter;
    ArrayAdapter<String> spinnnertwo_adapterid;
    ArrayAdapter<String> spinnnerthree_adapter;
    ArrayAdapter<String> spinnnerthree_adapterid;
    /**
     * Question texts written by QuationsTASK in the background and shown in its onPostExecute;
     * they stay null if that task fails.
     */
    String oneqstn_str, twoqstn_str, threeqstn_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_Tipl_theme);
        setContentView(R.layout.activity_main);
        setTitle("CreateQuestionary");
        Intent intent = getIntent();
        // The key must match the extra put by QuestionaryLeadList_Activity when a row is clicked.
        leadidstring = intent.getStringExtra("leadidstring");
        Log.e("onClick2: ", leadidstring);

        oneq = (TextView)findViewById(R.id.textone);
        twoq = (TextView)findViewById(R.id.texttwo);
        threeq = (TextView)findViewById(R.id.textthree);
        cemcPreference = new LMSPreferenceData(QuestionaryLeadListFill_Activity.this);
        UserID = cemcPreference.getStoredValue("UserID");
        spinnerthree = (Spinner) findViewById(R.id.spinner_three);
        spinnertwo = (Spinner) findViewById(R.id.spinner_two);
        spinnerone = (Spinner) findViewById(R.id.spinner_one);
        button = (Button) findViewById(R.id.butttttt);
        // The three list requests and the question task start together without waiting for each
        // other; each callback touches only its own spinner and lists, so arrival order does not
        // matter.
        ANDTHREE();
        ANDTWO();
        ANDONE();
        new QuestionaryLeadListFill_Activity.QuationsTASK().execute();
        spinnerone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i in the label adapter maps to the same position in the ID adapter
                // because both lists are filled in one loop; e.g. if the first LeadSourceList
                // element has LeadSourceID 5, picking its label at position 0 sets stringone to 5.
                stringone = spinnnerone_adapterid.getItem(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnertwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same position-to-ID lookup as spinner one, using the question 2 answer IDs.
                stringtwo = spinnnertwo_adapterid.getItem(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerthree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same lookup for question 3; the ID stored here is sent as AnsThree.
                stringthree = spinnnerthree_adapterid.getItem(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedItem is null until the answer response has set an adapter, so this
                // also blocks submitting before the lists arrive; an item equal to the text Select
                // counts as no answer.
                if(spinnertwo.getSelectedItem() == null || spinnertwo.getSelectedItem().equals("Select")){
                    Toast.makeText(QuestionaryLeadListFill_Activity.this, "Please select second ans", Toast.LENGTH_SHORT).show();
                }
                else if(spinnerthree.getSelectedItem() == null || spinnerthree.getSelectedItem().equals("Select")){
                    Toast.makeText(QuestionaryLeadListFill_Activity.this, "Please select third ans", Toast.LENGTH_SHORT).show();
                }
                else{
                    SEND();
                }
            }
        });

    }
    /**
     * Fetches the answer choices for question 3 (QueID 3) and fills spinnerthree through
     * parseLogincall14; on a network error it shows a toast and closes the screen.
     */
    public void ANDTHREE(){
        spinnerthree_list = new ArrayList<>();
        spinnerthree_listid = new ArrayList<>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall14(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(QuestionaryLeadListFill_Activity.this, "Server Not Responding", Toast.LENGTH_LONG).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramList = new HashMap<String, String>();
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("DateToken", "");
                paramList.put("QueID", "3");
                return paramList;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(QuestionaryLeadListFill_Activity.this);
        requestQueue.add(stringRequest);
    }
    /**
     * Reads AnsListData and appends each AnsID and Answer to the parallel lists created in
     * ANDTHREE. The adapters are rebuilt and reset on every element, so after the loop
     * spinnerthree shows every answer; an empty array leaves the spinner with no adapter, and a
     * JSON parse error is only printed.
     */
    public void parseLogincall14(String result) {
        if (result.length() == 0 || result == null) {
            Toast.makeText(this, "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {
            JSONObject json = new JSONObject(result);
            JSONArray array = json.getJSONArray("AnsListData");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                spinnerthree_listid.add(object.getString("AnsID"));
                spinnerthree_list.add(object.getString("Answer"));
                    spinnnerthree_adapter = new ArrayAdapter<String>(QuestionaryLeadListFill_Activity.this, android.R.layout.simple_spinner_dropdown_item, spinnerthree_list);
                    spinnnerthree_adapterid = new ArrayAdapter<String>(QuestionaryLeadListFill_Activity.this, android.R.layout.simple_spinner_dropdown_item, spinnerthree_listid);
                    spinnerthree.setAdapter(spinnnerthree_adapter);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as ANDTHREE but for question 2 (QueID 2), filling spinnertwo through parseLogincall143.
     */
    public void ANDTWO(){
        spinnertwo_list = new ArrayList<>();
        spinnertwo_listid = new ArrayList<>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall143(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(QuestionaryLeadListFill_Activity.this, "Server Not Responding", Toast.LENGTH_LONG).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramList = new HashMap<String, String>();
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("DateToken", "");
                paramList.put("QueID", "2");
                return paramList;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(QuestionaryLeadListFill_Activity.this);
        requestQueue.add(stringRequest);
    }
    /**
     * Same parsing as parseLogincall14, applied to the question 2 lists and spinnertwo.
     */
    public void parseLogincall143(String result) {
        if (result.length() == 0 || result == null) {
            Toast.makeText(this, "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {
            JSONObject json = new JSONObject(result);
            JSONArray array = json.getJSONArray("AnsListData");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                spinnertwo_listid.add(object.getString("AnsID"));
                spinnertwo_list.add(object.getString("Answer"));
                spinnnertwo_adapter = new ArrayAdapter<String>(QuestionaryLeadListFill_Activity.this, android.R.layout.simple_spinner_dropdown_item, spinnertwo_list);
                spinnnertwo_adapterid = new ArrayAdapter<String>(QuestionaryLeadListFill_Activity.this, android.R.layout.simple_spinner_dropdown_item, spinnertwo_listid);
                spinnertwo.setAdapter(spinnnertwo_adapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the lead-source list for the first spinner from a different endpoint and without a
     * QueID. Unlike the answer requests, a failure here only shows a toast and leaves the screen
     * open.
     */
    public void ANDONE(){
        spinnerone_list = new ArrayList<>();
        spinnerone_listid = new ArrayList<>();
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetActivityLeadSource);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("xxxx",response);
                parseLogincall1432(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(QuestionaryLeadListFill_Activity.this, "Server Not Responding", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramList = new HashMap<String, String>();
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("DateToken", "");
                return paramList;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(QuestionaryLeadListFill_Activity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Reads LeadSourceList, adding LeadSource as the shown label and LeadSourceID as the value at
     * the same index.
     */
    public void parseLogincall1432(String result) {

        if (result.length() == 0 || result == null) {
            Toast.makeText(this, "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {
            JSONObject json = new JSONObject(result);
            JSONArray array = json.getJSONArray("LeadSourceList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                spinnerone_list.add(object.getString("LeadSource"));
                spinnerone_listid.add(object.getString("LeadSourceID"));

                spinnnerone_adapter = new ArrayAdapter<String>(QuestionaryLeadListFill_Activity.this, android.R.layout.simple_spinner_dropdown_item, spinnerone_list);
                spinnnerone_adapterid = new ArrayAdapter<String>(QuestionaryLeadListFill_Activity.this, android.R.layout.simple_spinner_dropdown_item, spinnerone_listid);
                spinnerone.setAdapter(spinnnerone_adapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a progress dialog that parseLogincall1422 dismisses, then posts the chosen answers.
     */
    public void SEND(){
        pdialog = ProgressDialog.show(QuestionaryLeadListFill_Activity.this, "", "Please wait...", true);
        String url = getString(R.string.server_base_url) + getString(R.string.url_CreateQuestionary);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall1422(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(QuestionaryLeadListFill_Activity.this, "Server Not Responding", Toast.LENGTH_LONG).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramList = new HashMap<String, String>();
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("DateToken", "");
                // Question numbers are fixed at 1, 2 and 3 and paired with the IDs stored by the
                // spinner listeners; the opportunity fields are sent empty.
                paramList.put("QueOne", "1");
                paramList.put("AnsOne", stringone);
                paramList.put("QueTwo", "2");
                paramList.put("AnsTwo", stringtwo);
                paramList.put("QueThree", "3");
                paramList.put("AnsThree", stringthree);
                // UserID comes from the preferences read in onCreate, LeadID from the launching
                // intent.
                paramList.put("UserID", UserID);
                paramList.put("LeadID", leadidstring);
                paramList.put("OpportunityID", "");
                paramList.put("OpportunityStageID", "");

                return paramList;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(QuestionaryLeadListFill_Activity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * A parse failure leaves setResult null and a missing Status leaves status null; both fall to
     * the Failed branch because "1".equals(null) is false. On Status 1 it opens the lead list
     * again without finishing this activity.
     */
    public void parseLogincall1422(String result) {
        // Dismissed first so the dialog closes on every path, including unparseable responses; the
        // later dismiss calls have no further effect.
        pdialog.dismiss();
        JSONObject setResult = null;
        try {
            setResult = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String status = null;
        try {
            status = setResult != null ? setResult.getString("Status") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if ("1".equals(status)) {
            pdialog.dismiss();
            Toast.makeText(QuestionaryLeadListFill_Activity.this, "SuccessFully Submitted",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(QuestionaryLeadListFill_Activity.this, QuestionaryLeadList_Activity.class);
            startActivity(intent);
        }
        else {
            pdialog.dismiss();
            Toast.makeText(QuestionaryLeadListFill_Activity.this, "Failed", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * super finishes this activity, then a new lead list is started rather than relying on the
     * back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(QuestionaryLeadListFill_Activity.this, QuestionaryLeadList_Activity.class);
        startActivity(intent);
    }

    // Loads the texts of the three questions shown above the spinners
    private class QuationsTASK extends AsyncTask<String, Void, Integer> {
        /**
         * Raw body of the question-list response, kept for logging.
         */
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Integer doInBackground(String... params) {
            int success = 0;
            try {
                // Runs off the main thread, so the blocking request through ConnectServer and the
                // read of its body into a string happen here.
                ConnectServer con = new ConnectServer(QuestionaryLeadListFill_Activity.this);
                List<NameValuePair> paramList = new ArrayList<NameValuePair>();
                // Assigns the activity's url field, not a local variable.
                url = getString(R.string.server_base_url) + getString(R.string.url_GetQuestionList);
                paramList.add(new BasicNameValuePair("DateToken",""));

                HttpResponse httpResponse = con.getResponse(url, paramList);
                response = con.httpResponseToString(httpResponse.getEntity().getContent());

                Log.e("QuationsTASK_RESPONSE: ", response);
                Log.e("QuationsTASK_GETPARAMS", String.valueOf(paramList));
                JSONObject jsonObject = new JSONObject(response);
                JSONArray imageArray = jsonObject.getJSONArray("QueListData");

                // Each loop runs once, reading elements 0, 1 and 2 of QueListData as questions one
                // to three; if the array has fewer than three elements getJSONObject throws, the
                // catch prints it, and the remaining question strings stay null.
                for (int i=0; i<1; i++){
                    JSONObject jsonObject1 = imageArray.getJSONObject(i);
                    oneqstn_str = jsonObject1.getString("Question");
                    Log.e("one: ", oneqstn_str);
                }
                for (int j=1; j<2; j++){
                    JSONObject jsonObject2 = imageArray.getJSONObject(j);
                    twoqstn_str = jsonObject2.getString("Question");
                    Log.e("two: ", twoqstn_str);
                }
                for (int k=2; k<3; k++){
                    JSONObject jsonObject3 = imageArray.getJSONObject(k);
                    threeqstn_str = jsonObject3.getString("Question");
                    Log.e("three: ", threeqstn_str);
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = 0;
            }
            return success;
        }
        @Override
        protected void onPostExecute(Integer success) {
            super.onPostExecute(success);
            // Runs on the main thread after doInBackground, so the TextViews can be updated here;
            // a null string shows an empty label.
            oneq .setText(oneqstn_str);
            twoq .setText(twoqstn_str);
            threeq .setText(threeqstn_str);

        }
    }
}
