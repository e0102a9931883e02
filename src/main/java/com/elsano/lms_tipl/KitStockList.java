/*
 * Shows the current user's kit stock. On start it sends a GET request carrying the stored UserID,
 * then shows either a no-data message or a RecyclerView of kit serial numbers with a total
 * quantity. onCreate binds the views and reads the boolean extra "a" before getStock runs, because
 * the parse step passes that flag to each adapter it builds. getStock owns the progress dialog and
 * the request, and parseLogincall12 decides which views are visible and builds the list. A button
 * opens SubmitIssueCustomer, and Back returns to HomeActivity.
 */
package com.elsano.lms_tipl;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.Adapters.AdapterKitStock;
import com.elsano.lms_tipl.data.Kitlistmodel;
import com.elsano.lms_tipl.data.LMSPreferenceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KitStockList extends AppCompatActivity {
    /**
     * Shared list of parsed rows. getStock clears it first so that a reload does not append to
     * earlier rows.
     */
    List<Kitlistmodel> kitlistmodelList =new ArrayList<>();
    RecyclerView recyclerkitstock;
    AdapterKitStock adapterKitStock;
    ProgressDialog pdialog = null;
    TextView TotalQuantityTextView;
    Kitlistmodel kitlistmodel;
    LMSPreferenceData lmsPreferenceData;
    String UserID;
    TextView textViewnodata;
    LinearLayout lintotal;
    Button custissueissuebtn;
    Intent i;
    /**
     * Checkbox mode handed to the adapter, taken from the intent extra "a" and false when that
     * extra is absent.
     */
    Boolean check;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitlist);
        Toolbar toolbar = findViewById(R.id.toolbar);


        recyclerkitstock = findViewById(R.id.recyclerkitstock);
        TotalQuantityTextView=findViewById(R.id.totolqty);
        textViewnodata=findViewById(R.id.nodata);
        lintotal=findViewById(R.id.lintotal);

        lmsPreferenceData = new LMSPreferenceData(KitStockList.this);
        UserID = lmsPreferenceData.getStoredValue("UserID");
        custissueissuebtn=findViewById(R.id.custissueissue);
        check=getIntent().getBooleanExtra("a",false);
        getStock();
        custissueissuebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KitStockList.this, SubmitIssueCustomer.class));
            }
        });

    }
    /**
     * The dialog is shown before the request is queued and dismissed in the response or error
     * callback. The user can cancel it while waiting.
     */
    private void getStock() {
        kitlistmodelList.clear();
        pdialog = ProgressDialog.show(KitStockList.this,"", "Please wait...", true);
        pdialog.setCancelable(true);

        String url = getString(R.string.server_base_url)+ getString(R.string.url_MyKitStock) ;

        // UserID and the key travel in the query string, so the empty getParams map below adds
        // nothing to this GET.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url + "?Key=YOUR_API_KEY&UserID="+UserID,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The server signals no stock with the literal body "[null]". That body is
                        // not a JSON object, so it is handled here before parsing.
                        if(response.equals("[null]")) {
                            lintotal.setVisibility(View.GONE);
                            recyclerkitstock.setVisibility(View.GONE);
                            textViewnodata.setVisibility(View.VISIBLE);
                            pdialog.dismiss();

                        }else{
                            Log.e("onResponse",response);
                            parseLogincall12(response);
                            pdialog.dismiss();
                        }}},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            Toast.makeText(KitStockList.this, "Please try again", Toast.LENGTH_SHORT).show();
                            pdialog.dismiss();

                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        Volley.newRequestQueue(KitStockList.this).add(stringRequest);

    }

    /**
     * Status "1" shows the total unless TotalQuantity is "0", and Status "2" shows the no-data
     * view. The MyKitStockList array is read whatever the status, so a reply without it ends in
     * the JSONException handler with visibility already set. For example, Status "1" with
     * TotalQuantity "5" and two entries shows 5 and two serial-number rows.
     */
    public void parseLogincall12(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject.getString("Status").equals("1"))
            {
                String TotalQty=jsonObject.getString("TotalQuantity");
                if(TotalQty.equals("0")){
                    lintotal.setVisibility(View.GONE);
                    recyclerkitstock.setVisibility(View.GONE);
                    textViewnodata.setVisibility(View.VISIBLE);

                }else{
                    lintotal.setVisibility(View.VISIBLE);
                    textViewnodata.setVisibility(View.GONE);
                    recyclerkitstock.setVisibility(View.VISIBLE);
                    TotalQuantityTextView.setText(TotalQty);
                }
            }
            if(jsonObject.getString("Status").equals("2")) {
                lintotal.setVisibility(View.GONE);
                recyclerkitstock.setVisibility(View.GONE);
                textViewnodata.setVisibility(View.VISIBLE);

            }
            JSONArray jsonArray = jsonObject.getJSONArray("MyKitStockList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                kitlistmodel = new Kitlistmodel();
                String KitSrNo=jsonObject1.getString("KitSrNo");

                try {
                    kitlistmodel.setKitSerialNo(KitSrNo);
                    kitlistmodelList.add(kitlistmodel);

                    // The adapter is rebuilt over the whole list after each row. After row i the
                    // view shows rows 0 to i, with the checkbox flag applied.
                    adapterKitStock = new AdapterKitStock(KitStockList.this, kitlistmodelList);
                    recyclerkitstock.setAdapter(adapterKitStock);
                    adapterKitStock.notifyDataSetChanged();
                    recyclerkitstock.setLayoutManager(new LinearLayoutManager(KitStockList.this));
                    adapterKitStock.Checkbox(check);

                }catch (Exception e){}

            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }
    @Override
    public void onBackPressed() {
        // super finishes this screen first, and then HomeActivity is started explicitly.
        super.onBackPressed();
        startActivity(new Intent(KitStockList.this, HomeActivity.class));
    }
}
