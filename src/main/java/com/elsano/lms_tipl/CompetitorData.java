/*
 * Records which competitor, product family and model an opportunity is contested by, along with
 * dealer, quantity and price, and posts them to the server. The opportunity comes from RawData's
 * shared model. When its competitor-data flag is "1" the form is read-only; otherwise it is
 * editable and prefilled from the stored values. Three spinners cascade through Volley requests:
 * choosing a competitor fetches its product families, and choosing a family fetches its models.
 * Each list is kept as index-aligned id and name lists. When the view is created, a background
 * task reloads the opportunity details, and the submit button validates the form before posting
 * it.
 */
package com.elsano.lms_tipl;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.Opportunitymodellist;
import com.elsano.lms_tipl.data.RawData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitorData extends Fragment {
    /**
     * Neither parameter nor the Bundle built here reaches the fragment; it takes its opportunity
     * from RawData when the object is constructed.
     */
    public static CompetitorData newInstance(String param1, String param2)
    {
        CompetitorData fragment = new CompetitorData();
        Bundle arg = new Bundle();
        return fragment;
    }
    public CompetitorData() {
    }
    /**
     * Read once, when the fragment object is created, so the form works on whatever opportunity
     * RawData holds at that moment.
     */
    Opportunitymodellist opportunityModel = RawData.getoppModel();
    /**
     * Compname, Prodfamily and compmodel are matched against the id adapters to preselect the
     * spinners. CoQty, CoPrice and Codealername prefill the text boxes. CompName through CompPrice
     * are filled by the details task.
     */
    String SalesStage,Compname,Prodfamily,CompProductFamily,compmodel,CoQty,CoPrice,Codealername,CompDealerName,CompName,CompModel,CompQty,CompPrice,Compdataupdated,OpportunitySAPno,OpportunityID,USERID;
    /**
     * The current spinner choices. Modelid receives the model's display text from the name
     * adapter, while ModelID receives its id from the id adapter.
     */
    String Modelid,productfamilyid,productfamilyname,Competatorid,Competitorname,CompDealerName1,ModelID,CompPrice1,CompQty1;
    Spinner spnCompetitordata,spnProdfamily,spnModel;
    Button BtnCompdatasubmit;
    EditText edtdealername,edtquantity,edtcompetitorprice;
    String findataupdated;
    View view = null;
    LMSPreferenceData lmsPreferenceData;
    ProgressDialog pdialog = null;
    /**
     * Each id list is aligned with its name list: position i in one belongs to position i in the
     * other, which maps a spinner position back to an id.
     */
    List<String> CompitatorModel,CompitatorModelid;
    List<String> Compitatornamelist,Compitatornameidlist;
    List<String> CompitatorProdfamilylist,CompitatorProdfamilyidlist;
    ArrayAdapter<String> AdapterCompitatorProdfamilyid,AdapterCompitatorProdfamily,AdapterCompitatorModelid,AdapterCompitatorModel,
            AdapterCompitatornameid,AdapterCompitatorname;

    /**
     * Status parsed from the details request; it stays 0 if the request or parsing fails before it
     * is assigned.
     */
    int status = 0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_competitor_data, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        lmsPreferenceData = new LMSPreferenceData(getActivity());

        spnCompetitordata=(Spinner)view.findViewById(R.id.spncompetitorname);
        spnProdfamily=(Spinner)view.findViewById(R.id.spnprodfamily);
        spnModel=(Spinner)view.findViewById(R.id.spnmodel);
        edtdealername=(EditText) view.findViewById(R.id.edtdealername);
        edtquantity=(EditText) view.findViewById(R.id.edtquantity);
        edtcompetitorprice=(EditText) view.findViewById(R.id.edtcompetitorprice);
        BtnCompdatasubmit=(Button) view.findViewById(R.id.compdatasumbit);

        try
        {
            // A null from the model or the preference store makes a later equals call throw. That
            // lands in the catch below, which only shows a short toast and leaves the remaining
            // fields unset.
            Compdataupdated=opportunityModel.getCompdataupdated();

            // "1" means competitor data was already saved, so the button is hidden and every input
            // disabled; any other value leaves the form editable.
            if (Compdataupdated.equals("1"))
            {
                BtnCompdatasubmit.setVisibility(View.GONE);
                spnCompetitordata.setEnabled(false);

                spnProdfamily.setEnabled(false);
                spnModel.setEnabled(false);
                edtdealername.setEnabled(false);
                edtquantity.setEnabled(false);
                edtcompetitorprice.setEnabled(false);
                BtnCompdatasubmit.setEnabled(false);
            }
            else
            {
                spnCompetitordata.setEnabled(true);
                spnProdfamily.setEnabled(true);
                spnModel.setEnabled(true);
                edtdealername.setEnabled(true);
                edtquantity.setEnabled(true);
                edtcompetitorprice.setEnabled(true);
                BtnCompdatasubmit.setVisibility(View.VISIBLE);
            }
            SalesStage = String.valueOf(opportunityModel.getSalesStage());
            Compname =opportunityModel.getCompName();
            Prodfamily = opportunityModel.getCompProductFamily();
            compmodel = opportunityModel.getCompModel();
            CoQty=opportunityModel.getCompQty();
            CoPrice=opportunityModel.getCompPrice();
            Codealername=opportunityModel.getCompDealerName();
            OpportunitySAPno = opportunityModel.getOpportunitySAPNo();
            USERID=lmsPreferenceData.getStoredValue("UserID");
            OpportunityID=String.valueOf(opportunityModel.getOpportunityID());
            // Empty stored values are skipped so the boxes stay blank rather than being set to an
            // empty string.
            if(!CoQty.equals("")){edtquantity.setText(CoQty);}
            if(!CoPrice.equals("")){edtcompetitorprice.setText(CoPrice);}
            if(!Codealername.equals("")){edtdealername.setText(Codealername);}

        }catch (Exception e)
        { Toast.makeText(getActivity(),"error",Toast.LENGTH_SHORT).show();}
        // Starts the cascade. Volley delivers the response on the main thread after onCreateView
        // has returned, so the listeners attached below are in place when the spinner fills.
        GetCompetitorname();

//Compitator Name Selector
        try
        {
            // The position chosen in the name spinner also indexes the id adapter. An id of "0"
            // fetches nothing, while any other id, say "12", posts CompitatorID=12 to load that
            // competitor's families.
            spnCompetitordata.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Competatorid = AdapterCompitatornameid.getItem(i);
                    Competitorname = AdapterCompitatorname.getItem(i);
                    if (!Competatorid .equals("0"))
                    {
                        GetCompitatorProdfamily();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }


            });

        }
        catch (Exception e)
        {

        }
        // Product family Selector

        try
        {
            // Same pattern one level down: a non-"0" family id posts ProductFamilyId to load the
            // models for that family.
            spnProdfamily.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    productfamilyid = AdapterCompitatorProdfamilyid.getItem(i);
                    productfamilyname = AdapterCompitatorProdfamily.getItem(i);
                    if (!productfamilyid .equals("0"))
                    {
                        GetCompitatorModel();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
        catch (Exception e)
        {

        }
        // Model Selector
        try
        {
            // The last level of the cascade: it only stores the chosen model and starts no further
            // request.
            spnModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Modelid = AdapterCompitatorModel.getItem(i);
                    ModelID = AdapterCompitatorModelid.getItem(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
        catch (Exception e)
        {

        }
        //OPPORTUNITY SUBMIT BUTTON

        BtnCompdatasubmit.setOnClickListener(new View.OnClickListener() {
            // Checks run in order and stop at the first failure, so only one toast appears.
            // Quantity and price are compared as text, so only an empty box or exactly "0" is
            // refused.
            @Override
            public void onClick(View view) {
                if (Competatorid == null || Competatorid.equals("0"))
                {
                    Toast.makeText(getActivity(), "Please select Compitator name", Toast.LENGTH_SHORT).show();
                }
                else if(productfamilyid == null || productfamilyid.equals("0"))
                {
                    Toast.makeText(getActivity(), "Please select Compitator product", Toast.LENGTH_SHORT).show();
                }
                else if (ModelID == null || ModelID.equals("0"))
                {
                    Toast.makeText(getActivity(), "Please select Compitator model", Toast.LENGTH_SHORT).show();
                }
                else if(edtdealername.getText().toString().equals(""))
                {
                    Toast.makeText(getActivity(), "Please enter Dealername", Toast.LENGTH_SHORT).show();
                }
                else if(edtquantity.getText().toString().equals("")|| edtquantity.getText().toString().equals("0"))
                {
                    Toast.makeText(getActivity(), "Please enter valid quantity", Toast.LENGTH_SHORT).show();
                }
                else if(edtcompetitorprice.getText().toString().equals("") || edtcompetitorprice.getText().toString().equals("0"))
                {
                    Toast.makeText(getActivity(), "Please enter valid price", Toast.LENGTH_SHORT).show();
                }

                else {
                    SubmitCompetitorData();
                }
            }
        });

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) { super.onViewCreated(view, savedInstanceState); new OpportunityDetails().execute(); }
    /**
     * Starts with fresh lists so repeated calls do not append to an earlier result; each call also
     * creates its own request queue.
     */
    public  void GetCompetitorname(){
        Compitatornameidlist = new ArrayList<>();
        Compitatornamelist = new ArrayList<>();

        String url = getString(R.string.server_base_url) + getString(R.string.url_getOppCompitatorName);
        StringRequest getRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("onResponse",response);
                        parseLogincall8(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Any Volley error closes the hosting activity, and this fragment with it.
                Toast.makeText(getActivity(),"Server Time Out",Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Only the key is posted; the server returns the whole competitor list.
                params.put("Key","YOUR_API_KEY");
                return params;
            }

        };

        RequestQueue requestQueue1 = Volley.newRequestQueue(getActivity());
        requestQueue1.add(getRequest);
    }
    /**
     * Fills the competitor spinner. If the body is not JSON or lacks the array, the exception is
     * swallowed and the spinner stays empty.
     */
    public void parseLogincall8(String res) {
        if (res.length() == 0 || res == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {
            JSONObject mainObject = new JSONObject(res);
            JSONArray jsonArray=mainObject.getJSONArray("CompitaotNameList");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject lJsonObject = jsonArray.getJSONObject(i);
                Compitatornameidlist.add((lJsonObject.getString("ID")));
                Compitatornamelist.add((lJsonObject.getString("Compitator")));

            }
            // Only the name adapter is bound to the spinner; the id adapter is never displayed and
            // serves only for lookups between positions and ids.
            AdapterCompitatornameid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, Compitatornameidlist);
            AdapterCompitatorname = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, Compitatornamelist);
            spnCompetitordata.setAdapter(AdapterCompitatorname);
            AdapterCompitatorname.notifyDataSetChanged();
            // Preselects the stored competitor by its id. For example, with ids ["0","5","9"] and
            // Compname "9", getPosition returns 2, so the third name is selected and the listener
            // fetches families for id 9. getPosition returns -1 when the id is absent.
            if (!Compname.equals("")) {
                int spinnerPosition = AdapterCompitatornameid.getPosition(Compname);
                spnCompetitordata.setSelection(spinnerPosition);
            }

        } catch (Exception e) {
        }
    }
    /**
     * productfamilyid keeps its earlier value until a family in the new list is selected.
     */
    public  void GetCompitatorProdfamily(){
        CompitatorProdfamilyidlist = new ArrayList<>();
        CompitatorProdfamilylist = new ArrayList<>();

        String url = getString(R.string.server_base_url) + getString(R.string.url_getOppCompitatorProdyctFamily);
        StringRequest getRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("onResponse",response);
                        parseLogincall2(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getActivity(),"Server Time Out",Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key","YOUR_API_KEY");
                // Taken from the competitor listener, which calls this method only after setting
                // the field.
                params.put("CompitatorID", Competatorid);
                return params;
            }

        };

        RequestQueue requestQueue1 = Volley.newRequestQueue(getActivity());
        requestQueue1.add(getRequest);
    }
    public void parseLogincall2(String res) {
        if (res.length() == 0 || res == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {
            JSONObject mainObject = new JSONObject(res);
            JSONArray jsonArray=mainObject.getJSONArray("CompitatorProductFamilyList");
            // The lists were just created in GetCompitatorProdfamily; clearing them again keeps
            // this parser correct if it is fed a second response.
            CompitatorProdfamilyidlist.clear();
            CompitatorProdfamilylist.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject lJsonObject = jsonArray.getJSONObject(i);
                CompitatorProdfamilyidlist.add((lJsonObject.getString("ID")));
                CompitatorProdfamilylist.add((lJsonObject.getString("OppCompitatorProductFamilyName")));
                // The adapters are rebuilt and rebound for every row. With three rows the spinner
                // is bound three times, the last time with all three. An empty array binds nothing
                // and leaves the previous adapter in place.
                AdapterCompitatorProdfamilyid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, CompitatorProdfamilyidlist);
                AdapterCompitatorProdfamily = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, CompitatorProdfamilylist);
                spnProdfamily.setAdapter(AdapterCompitatorProdfamily);
                AdapterCompitatorProdfamily.notifyDataSetChanged();
                AdapterCompitatorProdfamilyid.notifyDataSetChanged();
                try {
                    // Reapplies the stored family id after each rebind. A null Prodfamily throws
                    // here, and only the inner catch absorbs it, so the loop carries on.
                    if (!Prodfamily.equals("")) {
                        int spinnerPosition = AdapterCompitatorProdfamilyid.getPosition(Prodfamily);
                        spnProdfamily.setSelection(spinnerPosition);
                    }
                } catch (Exception ex) {}


            }

        } catch (Exception e) {
        }
    }

    /**
     * Mirrors the family request, keyed on the chosen family id instead of the competitor id.
     */
    public  void GetCompitatorModel(){
        CompitatorModelid = new ArrayList<>();
        CompitatorModel = new ArrayList<>();

        String url = getString(R.string.server_base_url) + getString(R.string.url_getOppCompitatorModel);
        StringRequest getRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("onResponse",response);
                        parseLogincall3(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getActivity(),"Server Time Out",Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key","YOUR_API_KEY");
                params.put("ProductFamilyId", productfamilyid);
                return params;
            }

        };

        RequestQueue requestQueue1 = Volley.newRequestQueue(getActivity());
        requestQueue1.add(getRequest);
    }
    public void parseLogincall3(String res) {
        if (res.length() == 0 || res == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {
            JSONObject mainObject = new JSONObject(res);
            JSONArray jsonArray=mainObject.getJSONArray("CompitatorModelList");
            CompitatorModelid.clear();
            CompitatorModel.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject lJsonObject = jsonArray.getJSONObject(i);
                CompitatorModelid.add((lJsonObject.getString("ID")));
                CompitatorModel.add((lJsonObject.getString("Model")));
                // Same rebuild-per-row pattern as the families: after the loop the model spinner
                // holds every row of the response.
                AdapterCompitatorModelid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, CompitatorModelid);
                AdapterCompitatorModel = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, CompitatorModel);
                spnModel.setAdapter(AdapterCompitatorModel);
                AdapterCompitatorModel.notifyDataSetChanged();
                AdapterCompitatorModelid.notifyDataSetChanged();
                try {
                    // Preselects the stored model by id; a null compmodel is caught by the
                    // surrounding inner try.
                    if (!compmodel .equals("")) {
                        int spinnerPosition = AdapterCompitatorModelid.getPosition(compmodel);
                        spnModel.setSelection(spinnerPosition);
                    }
                } catch (Exception ex)
                {

                }


            }

        } catch (Exception e) {
        }
    }


    //----------------Opportunity Details Async-----------------//
    public class OpportunityDetails extends AsyncTask<String, Void, Integer>
    {   String response;
        String UserID;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            lmsPreferenceData=new LMSPreferenceData(getActivity());
            UserID=lmsPreferenceData.getStoredValue("UserID");
            // Not cancelable, so the user cannot interact until onPostExecute dismisses it.
            pdialog=ProgressDialog.show(getActivity(),"","Please Wait...",true);
            pdialog.setCancelable(false);
        }

        @Override
        protected Integer doInBackground(String... args) {
            try
            {
                // These three stored keys are blanked before the request is sent, so they are
                // empty even if the request then fails.
                lmsPreferenceData.storeIt("IDCOMPANE","");
                lmsPreferenceData.storeIt("CompProductfamily","");
                lmsPreferenceData.storeIt("CompModel","");

                ConnectServer cs=new ConnectServer(getActivity());
                List<NameValuePair> params=new ArrayList<NameValuePair>();
                HttpResponse resp;
                String Url=getString(R.string.server_base_url)+getString(R.string.url_OpportunityDetails);
                // OpportunityID was set in onCreateView, which runs before onViewCreated. It is
                // still null only if that earlier block threw before reaching it.
                params.add(new BasicNameValuePair("OpportunityID",OpportunityID));
                params.add(new BasicNameValuePair("OpportunitySAPNo", opportunityModel.getOpportunitySAPNo()));
                resp = cs.getResponse(Url, params);
                response=cs.httpResponseToString(resp.getEntity().getContent());
                JSONObject jsonOb = new JSONObject(response);
                // Status is read before the array, so a response without the array still reports
                // its status.
                status = jsonOb.getInt("Status");
                JSONArray jsonArray = jsonOb.getJSONArray("UserOpportunityDetails");
                // Each row overwrites the same six fields, so with several rows only the last
                // row's values remain.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    CompName=jsonObject.getString("CompName");
                    CompProductFamily = jsonObject.getString("CompProductFamily");
                    CompModel=jsonObject.getString("CompModel");
                    CompDealerName = jsonObject.getString("CompDealerName");
                    CompQty = jsonObject.getString("CompQty");
                    CompPrice = jsonObject.getString("CompPrice");
                }


            }
            catch (Exception e) {
            }
            // Every failure is swallowed, and the status read so far is returned: 0 if parsing
            // never reached it.
            return status;
        }
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            // Compares against RawData.SUCCESS; a failed refresh is reported only by a toast and
            // leaves the form usable.
            if(status!= RawData.SUCCESS) {
                Toast.makeText(getActivity(),"Update Failed",Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * The dialog shown here is dismissed either by parseLogincall6b or by the error listener,
     * which also closes the activity.
     */
    public void SubmitCompetitorData()
    {   pdialog=ProgressDialog.show(getActivity(),"","Please wait...",true);
        String url=getString(R.string.server_base_url)+getString(R.string.url_UpdateOpportunityCompData);
        StringRequest getRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.e("onResponse",response);
                        parseLogincall6b(response);
                        pdialog.setCancelable(true);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getActivity(),"Server Time Out",Toast.LENGTH_LONG).show();
                pdialog.dismiss();
                getActivity().finish();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so the text boxes are
                // read then, not when the button is pressed. Competitor, family and model are sent
                // as display names, not ids. The finance fields go as empty strings, and aStatus
                // is fixed to "W".
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key","YOUR_API_KEY");
                params.put("UserID", USERID);
                params.put("OpportunityID", OpportunityID);
                params.put("OpportunitySAPNo", OpportunitySAPno);
                params.put("FinType", "");
                params.put("FinName", "");
                params.put("FinPer", "");
                params.put("FinRate", "");
                params.put("FinStatus", "");
                params.put("FinReason", "");
                params.put("FinReasonPF", "");
                params.put("FinFees", "");
                params.put("FinDoDate", "");
                params.put("FinCaseDate", "");
                params.put("FinRejectionDate", "");
                params.put("aStatus", "W");
                params.put("ComName", Competitorname);
                params.put("ComPrice",edtcompetitorprice.getText().toString());
                params.put("ComModel", Modelid);
                params.put("ComQuan", edtquantity.getText().toString());
                params.put("Reason", "");
                params.put("compDealer", edtdealername.getText().toString());
                params.put("CompProductFamily",productfamilyname);

                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // Add the request to the RequestQueue.
        requestQueue.add(getRequest);
    }

    /**
     * Dismisses the dialog before parsing so that every outcome, including a parse failure, clears
     * it.
     */
    public void parseLogincall6b(String res) {
        if (res.length() == 0 || res == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }
        pdialog.dismiss();
        try {

            JSONObject jsonObject = new JSONObject(res);
            String Status=jsonObject.getString("Status");
            // Status is compared as text. On success the spinners go back to position 0, which
            // fires their listeners with the first entry; if that entry's id is "0", no request
            // follows.
            if (Status.equals("1")) {
                // Hiding the button prevents a second post from this view until the fragment is
                // recreated.
                BtnCompdatasubmit.setVisibility(View.GONE);
                spnCompetitordata.setSelection(0);
                spnProdfamily.setSelection(0);
                spnModel.setSelection(0);
                edtquantity.setText("");
                edtcompetitorprice.setText("");
                edtcompetitorprice.setText("");
                edtdealername.setText("");
                pdialog.dismiss();
                new AlertDialog.Builder(getActivity())
                        .setMessage("Data saved successfully. Refresh opportunity list to review data")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // OK only applies the slide animation; the fragment stays on
                                // screen, and the message asks the user to refresh the list.
                                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            }
                        }).show();

            }
            else {
                // The server answered, but with a status other than "1".
                Toast.makeText(getActivity(),"Update Failed",Toast.LENGTH_SHORT).show();
            }



        } catch (Exception e) {
            // Reached when the response is not JSON or has no Status field.
            Toast.makeText(getActivity(),"Update Failed",Toast.LENGTH_SHORT).show();
        }
    }
}
