/*
 * Shows the signed-in user's quotations in a scrolling list. On creation the activity reads the
 * stored UserID, then getQuotation shows a cancellable wait dialog and sends one GET request
 * through Volley. The response listener hands the body to parseLogincall12, which turns each
 * element of the QuotationListData array into a Quotationmodel and shows the rows through
 * QuotationlistAdapter. The request is kept in a field because both listeners and the parser reach
 * back to it. The dialog is dismissed on a parsed reply, on the empty reply and on a reported
 * error.
 */
package com.elsano.lms_tipl;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.Adapters.QuotationlistAdapter;
import com.elsano.lms_tipl.data.LMSPreferenceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuotationList extends AppCompatActivity {
    RecyclerView recyclerView;
    QuotationlistAdapter quotationlistAdapter;
    /**
     * Backing list given to the adapter. Each parse clears it and then adds one Quotationmodel per
     * array element.
     */
    List<Quotationmodel> quotlist = new ArrayList<>();
    LMSPreferenceData lmsPreferenceData;
    /**
     * Created by getQuotation and dismissed from the listeners, so it is null until the first
     * request starts.
     */
    ProgressDialog pdialog = null;
    String UserID;
    /**
     * Kept as a field so that the error listener and parseLogincall12 can reach the same request
     * after it was queued.
     */
    StringRequest stringRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_quotation);
        // Assumes the activity theme supplies an action bar; getSupportActionBar returns null
        // otherwise, and these calls would then throw.
        getSupportActionBar().setTitle("Quotation List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lmsPreferenceData=new LMSPreferenceData(this);
        // Must run before getQuotation, which puts UserID into the request URL.
        UserID=lmsPreferenceData.getStoredValue("UserID");

        // Must be looked up before the reply arrives, since parseLogincall12 sets the adapter and
        // layout manager on this view.
        recyclerView =findViewById(R.id.recyclerviewquo);

        getQuotation();
    }

    /**
     * Starts the single network load: it shows the dialog, builds the query URL, queues the
     * request and sets its retry policy. The reply comes back later on the main thread through one
     * of the two listeners.
     */
    private void getQuotation() {
        pdialog = ProgressDialog.show(this, "", "Please wait...", true);
        // Lets the user close the dialog with back; this does not cancel the request, whose
        // listeners still run and call dismiss.
        pdialog.setCancelable(true);

        // Both the base address and the endpoint path come from string resources, so pointing at
        // another server means editing resources, not this line.
        String url = getString(R.string.server_base_url) + getString(R.string.url_QuatationListDetails);
        // Values are joined into the query string as they are, with no URL encoding, so UserID
        // must not contain characters such as & or spaces. CustomerID, OppNumber and ModelID are
        // always sent empty.
        stringRequest = new StringRequest(Request.Method.GET, url + "?Key=" + "YOUR_API_KEY"+ "&UserID=" + UserID+ "&CustomerID=" + ""+ "&OppNumber=" + ""+ "&ModelID=" + "", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // This exact text is treated as the empty case and only shows a toast. Any other
                // body, even an empty string, goes to the parser.
                if (!response.equals("[null]")) {
                    Log.e("onResponse", response);
                    // Parsing runs before dismiss. Because parseLogincall12 catches JSONException
                    // itself, the dialog still closes when the body is malformed.
                    parseLogincall12(response);

                    pdialog.dismiss();
                } else {
                    pdialog.dismiss();
                    Toast.makeText(QuotationList.this, "No quotations found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    // Sets a new policy on the request that just failed: first timeout 150000 ms,
                    // one retry, backoff multiplier 1.0. The toast and dismiss below run for every
                    // error Volley reports.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                            150000,
                            1,
                            1.0F));
                    Toast.makeText(QuotationList.this, "Please try again", Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Returns an empty map; every value the server is given is already carried in the
                // URL.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Each call builds a new queue. Volley.newRequestQueue starts its own dispatcher threads,
        // and adding the request schedules it on them.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        // Timeout 150000 ms, at most one retry, multiplier 1.0. DefaultRetryPolicy adds timeout
        // times multiplier to the current timeout on each retry, so the first try waits up to 150
        // s and the retry up to 150 + 150 = 300 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                150000,
                1,
                1.0F));
    }

    /**
     * Turns a reply body into Quotationmodel rows and shows them. The body must be a JSON object
     * holding a QuotationListData array, and every element must carry all the keys read below. A
     * missing key makes getString throw JSONException, which ends the loop and goes to the catch
     * block.
     */
    public void parseLogincall12(String result) {
        JSONArray studentasrray;
        try {
            JSONObject objects = new JSONObject(result);
            // Marks the stored request as not to be cached by Volley.
            stringRequest.setShouldCache(false);


            // A missing key or non-array value throws here, before the clear below, so the rows
            // already shown stay untouched.
            studentasrray = objects.getJSONArray("QuotationListData");
                // Clearing first means a second reply replaces the rows instead of appending
                // copies of them.
                quotlist.clear();
                for (int i = 0; i < studentasrray.length(); i++) {
                    // A new model per element, so each row keeps its own values.
                    Quotationmodel quot =new Quotationmodel();
                    JSONObject jsonObject = studentasrray.getJSONObject(i);
                    // getString returns any JSON value as text; a number 18, for example, comes
                    // back as "18". That is why every model field is a String.
                    String OpportunityID = jsonObject.getString("OpportunityID");
                    String OpportunitySAPNo = jsonObject.getString("OpportunitySAPNo");
                    String OpportunityDate = jsonObject.getString("OpportunityDate");
                    String CustomerID = jsonObject.getString("CustomerID");
                    String CustomerName = jsonObject.getString("CustomerName");
                    String OppStatus = jsonObject.getString("OppStatus");
                    String GSTRate = jsonObject.getString("GSTRate");
                    String OppStage = jsonObject.getString("OppStage");
                    String Price = jsonObject.getString("Price");
                    String ModelNo = jsonObject.getString("ModelNo");
                    String StdConfiguration = jsonObject.getString("StdConfiguration");
                    String Quantity = jsonObject.getString("Quantity");
                    String Address = jsonObject.getString("Address");
                    String ModelID = jsonObject.getString("ModelID");
                    String ShipTo = jsonObject.getString("ShipTo");
                    String ContactSAPID = jsonObject.getString("ContactSAPID");
                    String ContactName = jsonObject.getString("ContactName");

                    // Keys are matched letter for letter, including this spelling, which the
                    // model's setter name also uses.
                    String QuotationRefernce  = jsonObject.getString("QuotationRefernce");
                    String QuoteRange  = jsonObject.getString("QuoteRange");
                    String GSTAmount  = jsonObject.getString("GSTAmount");
                    String TotalInvestment  = jsonObject.getString("TotalInvestment");
                    String QuotationDataHeaderID   = jsonObject.getString("QuotationDataHeaderID");
                    String TotalPrice  = jsonObject.getString("TotalPrice");
                    String TotalGSTRate  = jsonObject.getString("TotalGSTRate");
                    // Per element, six accessory, six option, eight TC, seven PF, six OF, six C
                    // and eight TCnID values are read. Each group is copied into the model's
                    // numbered fields below.
                    String Accessory1ID  = jsonObject.getString("Accessory1ID");
                    String Accessory2ID  = jsonObject.getString("Accessory2ID");
                    String Accessory3ID  = jsonObject.getString("Accessory3ID");
                    String Accessory4ID  = jsonObject.getString("Accessory4ID");
                    String Accessory5ID  = jsonObject.getString("Accessory5ID");
                    String Accessory6ID  = jsonObject.getString("Accessory6ID");

                    String Option1ID   = jsonObject.getString("Option1ID");
                    String Option2ID   = jsonObject.getString("Option2ID");
                    String Option3ID  = jsonObject.getString("Option3ID");
                    String Option4ID  = jsonObject.getString("Option4ID");
                    String Option5ID  = jsonObject.getString("Option5ID");
                    String Option6ID  = jsonObject.getString("Option6ID");


                    String TC1   = jsonObject.getString("TC1");
                    String TC2   = jsonObject.getString("TC2");
                    String TC3   = jsonObject.getString("TC3");
                    String TC4   = jsonObject.getString("TC4");
                    String TC5   = jsonObject.getString("TC5");
                    String TC6   = jsonObject.getString("TC6");
                    String TC7   = jsonObject.getString("TC7");
                    String TC8   = jsonObject.getString("TC8");


                    String PF1   = jsonObject.getString("PF1");
                    String PF2   = jsonObject.getString("PF2");
                    String PF3   = jsonObject.getString("PF3");
                    String PF4   = jsonObject.getString("PF4");
                    String PF5   = jsonObject.getString("PF5");
                    String PF6   = jsonObject.getString("PF6");
                    String PF7   = jsonObject.getString("PF7");


                    String OF1   = jsonObject.getString("OF1");
                    String OF2   = jsonObject.getString("OF2");
                    String OF3   = jsonObject.getString("OF3");
                    String OF4   = jsonObject.getString("OF4");
                    String OF5   = jsonObject.getString("OF5");
                    String OF6  = jsonObject.getString("OF6");

                    String C1  = jsonObject.getString("C1");
                    String C2  = jsonObject.getString("C2");
                    String C3  = jsonObject.getString("C3");
                    String C4  = jsonObject.getString("C4");
                    String C5  = jsonObject.getString("C5");
                    String C6  = jsonObject.getString("C6");

                    String TC1ID  = jsonObject.getString("TC1ID");
                    String TC2ID  = jsonObject.getString("TC2ID");
                    String TC3ID  = jsonObject.getString("TC3ID");
                    String TC4ID  = jsonObject.getString("TC4ID");
                    String TC5ID  = jsonObject.getString("TC5ID");
                    String TC6ID  = jsonObject.getString("TC6ID");
                    String TC7ID  = jsonObject.getString("TC7ID");
                    String TC8ID  = jsonObject.getString("TC8ID");

                    // Each setter writes its own field, so the order of these calls has no effect
                    // on the result.
                    quot.setQuoteRange(QuoteRange);
                    quot.setContactSAPID(ContactSAPID);
                    quot.setQuotationRefernce(QuotationRefernce);
                    quot.setContactName(ContactName);
                    quot.setQuantity(Quantity);
                    quot.setAddress(Address);
                    quot.setGSTRate(GSTRate);
                    quot.setPrice(Price);
                    quot.setModelID(ModelID);
                    // The JSON value ShipTo is stored through setShifto, so readers must use
                    // getShifto.
                    quot.setShifto(ShipTo);
                    quot.setOpportunityID(OpportunityID);
                    quot.setStdConfiguration(StdConfiguration);

                          quot.setOpportunitySAPNo(OpportunitySAPNo);
                          quot.setOpportunityDate(OpportunityDate);
                          quot.setCustomerID(CustomerID);
                          quot.setCustomerName(CustomerName);
                          quot.setOppStatus(OppStatus);
                          quot.setOppStage(OppStage);
                          quot.setModelNo(ModelNo);

                    quot.setGSTAmount(GSTAmount);
                    quot.setTotalInvestment(TotalInvestment);
                    // The JSON key QuotationDataHeaderID becomes the model's QuotationID.
                    quot.setQuotationID(QuotationDataHeaderID);
                      quot.setAccID1(Accessory1ID);
                      quot.setAccID2(Accessory2ID);
                      quot.setAccID3(Accessory3ID);
                      quot.setAccID4(Accessory4ID);
                      quot.setAccID5(Accessory5ID);
                      quot.setAccID6(Accessory6ID);

                      quot.setOptID1(Option1ID);
                      quot.setOptID2(Option2ID);
                      quot.setOptID3(Option3ID);
                      quot.setOptID4(Option4ID);
                      quot.setOptID5(Option5ID);
                      quot.setOptID6(Option6ID);

                      quot.setTC1(TC1);
                      quot.setTC2(TC2);
                      quot.setTC3(TC3);
                      quot.setTC4(TC4);
                      quot.setTC5(TC5);
                      quot.setTC6(TC6);
                      quot.setTC7(TC7);
                      quot.setTC8(TC8);



                      quot.setPF1(PF1);
                      quot.setPF2(PF2);
                      quot.setPF3(PF3);
                      quot.setPF4(PF4);
                      quot.setPF5(PF5);
                      quot.setPF6(PF6);
                      quot.setPF7(PF7);

                      quot.setOF1(OF1);
                      quot.setOF2(OF2);
                      quot.setOF3(OF3);
                      quot.setOF4(OF4);
                      quot.setOF5(OF5);
                      quot.setOF6(OF6);
                      quot.setC1(C1);
                      quot.setC2(C2);
                      quot.setC3(C3);
                      quot.setC4(C4);
                      quot.setC5(C5);
                      quot.setC6(C6);

                      quot.setTC1ID(TC1ID);
                      quot.setTC2ID(TC2ID);
                      quot.setTC3ID(TC3ID);
                      quot.setTC4ID(TC4ID);
                      quot.setTC5ID(TC5ID);
                      quot.setTC6ID(TC6ID);
                      quot.setTC7ID(TC7ID);
                      quot.setTC8ID(TC8ID);
                      quot.setTotalPrice(TotalPrice);
                      quot.setTotalGSTRate(TotalGSTRate);

                    // The row is added only after every key was read, so an element with a missing
                    // key is never added half filled.
                    quotlist.add(quot);
                    // Adapter creation, notify and layout manager run once per element; after the
                    // last pass the view holds a new adapter over the whole quotlist. An empty
                    // array runs no pass, so no adapter is set and no message is shown, unlike the
                    // [null] reply.
                    quotationlistAdapter = new QuotationlistAdapter(this, quotlist);
                    recyclerView.setAdapter(quotationlistAdapter);
                    quotationlistAdapter.notifyDataSetChanged();
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                }

        } catch (JSONException e) {
            // Only prints the stack trace. The rows added before the failing element stay in
            // quotlist and are already bound to the last adapter set.
            e.printStackTrace();
        }
    }


}
