/*
 * Loads the activity list for the current lead and user into a ListView that lives in a view
 * supplied by the caller. Although it extends AppCompatActivity, it is used as a plain helper. The
 * three-argument constructor stores a Context and the content view and immediately calls init,
 * which reads UserID from preferences, finds the list view and calls GET. GET posts the request
 * and hands the reply to parselist, which turns each JSON row into an Activitylmspojo and rebinds
 * the adapter. The fields from CustomerName to ReferenceLead are scratch space shared across rows
 * during parsing.
 */
package com.elsano.lms_tipl;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.data.Activitylmspojo;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LmsActivityGet extends AppCompatActivity {
    LMSPreferenceData cemcPreference;
    String UserID;
    int selposition;
    View contentView;
ProgressDialog progressDialog;
    public AdapterLmsActivity lmsadapter;
   ArrayList<Activitylmspojo> lmspojo;
    ListView lmslistview;



    String CustomerName;
    String ContactName;
    String Note;
    String ActivityStatus;
    String CustomerSAPID;
    String ContactSAPID;
    String ActivityNumber;
    String ActivityDate;
    String Purpose;
    String Category;
    String Location;
    String ReferenceType;
    String ReferenceLead;
    Activitylmspojo Lmsmodel;
Context context;

    /**
     * All loading starts here, so by the time the constructor returns the request is already
     * queued.
     */
    public LmsActivityGet(Context context, int selposition, View contentView) {
        this.context = context;
        this.selposition = selposition;
        this.contentView = contentView;
        init();

    }
    /**
     * This constructor leaves context and contentView unset. init and GET rely on both, so they
     * should only run on instances built with the other constructor.
     */
    public LmsActivityGet() {

    }

    public void init() {
        cemcPreference = new LMSPreferenceData(context);
        UserID = cemcPreference.getStoredValue("UserID");
        lmslistview = contentView.findViewById(R.id.listview_lmsactivity);
        GET();

    }

    /**
     * Each call starts a fresh list. The POST body carries Key, UserID, an empty DateToken and the
     * LeadID of the lead held by RawData, so that lead must be set before this runs.
     */
    public void GET() {
        lmspojo = new ArrayList<>();
        lmspojo.clear();
        progressDialog = ProgressDialog.show(context, "", "Loading...", true);
        progressDialog.setCancelable(true);

        String url = context.getString(R.string.server_base_url)+context.getString(R.string.url_getactivitylist) ;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("zzzzzzresponse", response);

                parselist(response);
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.toString();
                progressDialog.dismiss();
                Toast.makeText(context, "Unable to load activity list", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", "YOUR_API_KEY");
                params.put("UserID", UserID);
                params.put("DateToken", "");
                // Concatenating with an empty string turns the lead ID into text whatever its
                // type.
                params.put("LeadID", RawData.getLeadModel().getLeadID()+"");


                 Log.e("paramList", "getParams: UserID="+params.get("UserID")+", DateToken="+params.get("DateToken")+", LeadID="+params.get("LeadID"));
                return params;
            }
        };

        Volley.newRequestQueue(context).add(stringRequest);
    }
    public void parselist(String response){
        // Any failure inside, including a missing key, ends parsing silently with no message to
        // the user.
        try {

            JSONObject jsonObject = new JSONObject(response);
            // Status is read but not compared. Only its presence matters, since a missing key
            // throws and skips the whole list.
            jsonObject.getString("Status");
            JSONArray jsonArray = jsonObject.getJSONArray("ActivityListData");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                // The constructor receives the values left in the shared fields by the previous
                // row, which are null on the first row. The setters below then store this row's
                // values, with StartDate stored as the activity date.
                Lmsmodel=new Activitylmspojo(CustomerName, ContactName, Note,
                        ActivityStatus, CustomerSAPID, ContactSAPID, ActivityNumber, ActivityDate, Purpose,
                        Category, Location, ReferenceType, ReferenceLead);

                CustomerName = jsonObject1.getString("CustomerName");
                ContactName = jsonObject1.getString("ContactName");
                Note = jsonObject1.getString("Note");
                ActivityStatus = jsonObject1.getString("ActivityStatus");
                CustomerSAPID = jsonObject1.getString("CustomerSAPID");
                ContactSAPID = jsonObject1.getString("ContactSAPID");
                ActivityNumber = jsonObject1.getString("ActivityNumber");
                ActivityDate = jsonObject1.getString("StartDate");
                Purpose = jsonObject1.getString("Purpose");
                Category = jsonObject1.getString("Category");
                Location = jsonObject1.getString("Location");
                ReferenceType = jsonObject1.getString("ReferenceType");
                ReferenceLead = jsonObject1.getString("ReferenceLead");


                                Lmsmodel.setCustomerName(CustomerName);
                                Lmsmodel.setContactName(ContactName);
                                Lmsmodel.setNote(Note);
                                Lmsmodel.setActivityStatus(ActivityStatus);
                                Lmsmodel.setCustomerSAPID(CustomerSAPID);
                                Lmsmodel.setContactSAPID(ContactSAPID);
                                Lmsmodel.setActivityNumber(ActivityNumber);
                                Lmsmodel.setDate(ActivityDate);
                                Lmsmodel.setPurpose(Purpose);
                                Lmsmodel.setCategory(Category);
                                Lmsmodel.setLocation(Location);
                                Lmsmodel.setReferenceType(ReferenceType);
                                Lmsmodel.setReferenceLead(ReferenceLead);
                                lmspojo.add(Lmsmodel);

                                // The adapter is rebound after every row. If row 3 lacks a key,
                                // the exception ends the loop but rows 0 to 2 stay on screen.
                                lmsadapter = new AdapterLmsActivity(context, lmspojo);
                                lmsadapter.notifyDataSetChanged();
                                lmslistview.setAdapter(lmsadapter);
                                Log.e("arra", "parselist: "+ Lmsmodel.toString());


            }
        }catch (Exception e){

        }

    }
}
