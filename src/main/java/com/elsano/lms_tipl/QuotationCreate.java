/*
 * Builds one sales quotation for a single model on one screen. It can also edit a saved quotation,
 * so the code runs in create mode (Flag "1") or edit mode (Flag "2"). onCreate reads the launching
 * Intent, fills the form, wires the listeners and queues Volley GET requests. Their parse methods
 * fill six accessory/option spinner pairs, four tick lists (terms, offerings, capabilities,
 * product features) and the contact label. On submit the ticked objects become ID and description
 * string lists; buidJsonObject serializes them and PostQuotation posts them through
 * HttpURLConnection off the main thread. Flag and the Intent-seeded lists are shared state that
 * the four list parsers read, so they must be set before any response is handled.
 */
package com.elsano.lms_tipl;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.Adapters.AdapterCapabilities;
import com.elsano.lms_tipl.Adapters.AdapterOfferings;
import com.elsano.lms_tipl.Adapters.AdapterProductFeatures;
import com.elsano.lms_tipl.Adapters.AdaptertermsandCondition;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.models.Termsandconditionmodel;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuotationCreate extends AppCompatActivity implements View.OnClickListener {


    /**
     * Log tag for the submit-list dump, the picked date, the term matching and the POST result.
     */
    private static final String TAG = "QuotationCreate";
    /**
     * Shared between the YES handler of the submit confirmation, which shows it, and
     * PostQuotation.onPostExecute, which dismisses it. It must be assigned before the task is
     * executed, which that handler does.
     */
    ProgressDialog progressDialog;
    SimpleDateFormat simpleDateFormatdate;
    /**
     * Raw values from the launching Intent. Price has line breaks stripped before it seeds the
     * price box, and Quantity is shown in qty, whose text Check Price later parses as a number.
     */
    String Model, Quantity, Price, StdConfigeration, GSTRate;
    EditText txtprice, Gst;
    TextView qty, tv_stdconf, TotalGst, tv_cust_name, tv_cust_address, modelscope;
    Intent i;
    Button BtnCheckprice, mSubmit;
    /**
     * Identifiers from the Intent and preferences. OpportuitySAPno and ModelID go into the GET
     * query strings and the posted JSON. ContactNameopp ends up holding the last name returned by
     * the contact list request.
     */
    String UserID, OpportuitySAPno, ModelID, ContactName, ContactNameopp, ContactID;
    String price;
    TextView txtexp0, tv_contname, txttotalinvestment, tv_contId, mDate;
    /**
     * Backing lists handed to the four tick-list adapters. Each parse method clears its list and
     * refills it, so after a successful parse a list holds exactly the items of the latest
     * response.
     */
    List<Termsandconditionmodel> listterms = new ArrayList<>();
    List<Termsandconditionmodel> listoffs = new ArrayList<>();
    List<Termsandconditionmodel> listfeatures = new ArrayList<>();
    List<Termsandconditionmodel> listcap = new ArrayList<>();
    DatePickerDialog fromDatePickerDialog;
    LMSPreferenceData lmsPreferenceData;
    /**
     * Range value from the Intent. It appears in the created message, and buidJsonObject sends it
     * as QuoteRange only when QuotationRefernce is empty.
     */
    String QuoRange = "";
    /**
     * QuotationRefernce is non-empty only when an edit Intent supplies it, and then buidJsonObject
     * switches to the update fields. Flag selects between the create ("1") and edit ("2") paths in
     * onCreate, in the four list parsers and in the result dialog.
     */
    String QuotationRefernce = "", QuotationID = "", Flag;
    /**
     * Six collapsible sections. onClick keeps at most one of them expanded at a time.
     */
    private ExpandableLayout expandableLayout0, expandableLayout1, expandableLayout2, expandableLayout3, expandableLayout4, expandableLayout5;
    RecyclerView recyclerViewFeatures, recyclerViewterms, recyclerViewOfferings, recyclerViewCapabilities;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_create);
        getSupportActionBar().setTitle("Create Quotation");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Format for the quote date shown in mDate and posted as QuoteDate: two-digit day,
        // abbreviated month name in the default locale, four-digit year.
        simpleDateFormatdate = new SimpleDateFormat("dd MMM yyyy");
        spnAcc = findViewById(R.id.spn_acc);
        spnOptn = findViewById(R.id.spn_option);
        lmsPreferenceData = new LMSPreferenceData(QuotationCreate.this);
        // The stored user ID, later posted as UserID in every submit path.
        UserID = lmsPreferenceData.getStoredValue("UserID");
        spnacc2 = findViewById(R.id.spnacc2);
        spnoptn2 = findViewById(R.id.spnoptn2);
        spnacc3 = findViewById(R.id.spnacc3);
        spnoptn3 = findViewById(R.id.spnoptn3);
        spnacc4 = findViewById(R.id.spnacc4);
        spnoptn4 = findViewById(R.id.spnoptn4);
        spnacc5 = findViewById(R.id.spnacc5);
        spnoptn5 = findViewById(R.id.spnoptn5);
        spnacc6 = findViewById(R.id.spnacc6);
        spnoptn6 = findViewById(R.id.spnoptn6);
        mDate = findViewById(R.id.et_date);
        // Adding zero days leaves the calendar on the current date, so the quote date shows today
        // until the user picks another one.
        final Calendar calendar3 = Calendar.getInstance();
        calendar3.setTime(new Date());
        calendar3.add(Calendar.DATE, 0);
        Date currentDate = calendar3.getTime();
        mDate.setText(simpleDateFormatdate.format(currentDate));
        // Tapping the date opens setDatetimefield's picker, which overwrites this text with the
        // chosen day.
        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDatetimefield();
            }
        });
        expandableLayout0 = findViewById(R.id.expandable_layout_0);
        expandableLayout1 = findViewById(R.id.expandable_layout_1);
        expandableLayout2 = findViewById(R.id.expandable_layout_2);

        tv_cust_address = findViewById(R.id.tv_cust_address);
        recyclerViewterms = findViewById(R.id.recyclerviewterms);
        txttotalinvestment = findViewById(R.id.txttotalinvestment);
        tv_contname = findViewById(R.id.tv_contname);
        tv_contId = findViewById(R.id.tv_contId);
        tv_cust_name = findViewById(R.id.tv_cust_name);
        BtnCheckprice = (Button) findViewById(R.id.Checkprice);
        Gst = (EditText) findViewById(R.id.Gst);
        modelscope = findViewById(R.id.modelscope);
        qty = findViewById(R.id.qty);
        txtprice = findViewById(R.id.txtprice);

        tv_stdconf = findViewById(R.id.tv_stdconf);
        // Lets a long standard configuration scroll inside its TextView instead of pushing the
        // layout down.
        tv_stdconf.setMovementMethod(new ScrollingMovementMethod());
        TotalGst = findViewById(R.id.TotalGst);
        expandableLayout2 = findViewById(R.id.expandable_layout_2);
        expandableLayout3 = findViewById(R.id.expandable_layout_3);
        expandableLayout4 = findViewById(R.id.expandable_layout_4);
        expandableLayout5 = findViewById(R.id.expandable_layout_5);
        recyclerViewterms = findViewById(R.id.recyclerviewterms);
        recyclerViewOfferings = findViewById(R.id.recyclerviewofferings);
        recyclerViewCapabilities = findViewById(R.id.recyclerviewcapabilities);
        recyclerViewFeatures = findViewById(R.id.recyclerviewfeatures);


        // The accessory spinner shows names, but the selected position is resolved through the
        // parallel ID adapter. Position p in adapterAccName1 and in adapterAccID1 comes from the
        // same JSON item, so getItem(p) gives its ID. The listener can only fire once
        // parseModelAccessories has set an adapter, and adapterAccID1 is built there too. Each
        // selection then requests the option list for that accessory, which refills spnOptn.
        spnAcc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AccID = adapterAccID1.getItem(position);
                getAccessoriesOptions();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Slot 2 follows the same pattern: the ID comes from adapterAccID2 by position, and the
        // slot's options are then requested into spnoptn2. Slots 3 to 6 below repeat it with their
        // own adapters and lists.
        spnacc2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AccID2 = adapterAccID2.getItem(position);
                getAccessoriesOptions2();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnacc3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AccID3 = adapterAccID3.getItem(position);
                getAccessoriesOptions3();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnacc4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AccID4 = adapterAccID4.getItem(position);
                getAccessoriesOptions4();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnacc5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AccID5 = adapterAccID5.getItem(position);
                getAccessoriesOptions5();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnacc6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AccID6 = adapterAccID6.getItem(position);
                getAccessoriesOptions6();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The option spinners only record the chosen option ID, using the same position mapping.
        // These AccOptID values are what every submit path sends as Option1ID to Option6ID.
        spnOptn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AccOptID1 = adapterOptionsID1.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnoptn2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AccOptID2 = adapterOptionsID2.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnoptn3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AccOptID3 = adapterOptionsID3.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnoptn4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AccOptID4 = adapterOptionsID4.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnoptn5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AccOptID5 = adapterOptionsID5.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnoptn6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AccOptID6 = adapterOptionsID6.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Submit validates the form, rebuilds the lists to send and asks for confirmation; only
        // then does it post in the background.
        mSubmit = findViewById(R.id.btn_submit);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks are textual: only an empty box or exactly "0" is rejected, so "0.0"
                // passes. TotalGst must also be non-zero. In practice that means Check Price ran
                // after the last edit, since the watchers on price and GST reset it to "0".
                if (!txtprice.getText().toString().trim().isEmpty() && !txtprice.getText().toString().trim().equals("0")) {
                    if (!Gst.getText().toString().trim().isEmpty() && !Gst.getText().toString().trim().equals("0")) {
                        if (!TotalGst.getText().toString().trim().isEmpty() && !TotalGst.getText().toString().trim().equals("0")) {


                            // Each string list is cleared before refilling, so repeated taps do
                            // not duplicate entries. In edit mode this also replaces the IDs
                            // seeded from the Intent with whatever is ticked now.
                            offNamesList.clear();
                            for (int i = 0; i < offCheckedList.size(); i++) {
                                String name = offCheckedList.get(i).getOffID();
                                offNamesList.add(name);
                            }
                            capNamesList.clear();
                            for (int i = 0; i < capCheckedList.size(); i++) {
                                String capID = capCheckedList.get(i).getCapID();
                                capNamesList.add(capID);
                            }
                            termsIDList.clear();
                            for (int i = 0; i < termsCheckedList.size(); i++) {
                                String name = termsCheckedList.get(i).getTACID();
                                termsIDList.add(name);
                            }
                            // Descriptions are read from the same termsCheckedList as termsIDList,
                            // so the two lists keep matching indexes. Commas become hyphens
                            // because the list is sent as its toString text, such as [a, b]. In
                            // that text a comma inside a description would look like one more
                            // separator.
                            termsDescList.clear();
                            for (int i = 0; i < termsCheckedList.size(); i++) {
                                String name = termsCheckedList.get(i).getDescription().replace(',', '-');
                                termsDescList.add(name);
                            }

                            // Product feature IDs are gathered here and sent by buidJsonObject
                            // under ProductFeaturesIDs.
                            featuresIDList.clear();
                            for (int i = 0; i < featuresCheckedList.size(); i++) {
                                String featureID = featuresCheckedList.get(i).getFeatureID();
                                featuresIDList.add(featureID);
                            }


                            Log.d(TAG, "onClick: Product Features ID: " + featuresIDList +
                                    "\nT&C ID: " + termsIDList +
                                    "\nT&C Dec: " + termsDescList +
                                    "\nOfferings ID: " + offNamesList +
                                    "\nCapabilities ID: " + capNamesList);

                            // Nothing is sent until the user confirms. NO only closes the dialog
                            // and leaves the form and the rebuilt lists as they are.
                            new AlertDialog.Builder(QuotationCreate.this)
                                    .setTitle("Submit Quotation")
                                    .setMessage("Are you sure?")
                                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Stored in the field rather than a local, so that
                                            // PostQuotation.onPostExecute can dismiss it once the
                                            // POST returns.
                                            progressDialog = ProgressDialog.show(QuotationCreate.this, "", "Please wait...", true);
                                            new PostQuotation().execute();
                                        }
                                    })
                                    .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                        } else {
                            // Reached when the total tax is empty or "0", meaning Check Price has
                            // not run since the last change to price or GST.
                            Toast.makeText(QuotationCreate.this, "Total Invoice must be greater than zero, please click on Check Price Button", Toast.LENGTH_LONG).show();

                        }
                    } else {
                        // An invalid GST zeroes both totals. A result from an earlier Check Price
                        // therefore cannot be submitted after the GST is corrected without
                        // checking again.
                        txttotalinvestment.setText("0");
                        TotalGst.setText("0");
                        Toast.makeText(QuotationCreate.this, "Please enter valid GST Rate in %", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    txttotalinvestment.setText("0");
                    TotalGst.setText("0");
                    Toast.makeText(QuotationCreate.this, "Please enter a valid price", Toast.LENGTH_SHORT).show();

                }


            }
        });
        // The Intent drives the whole screen. For Flag "2" every extra read below must be present:
        // a missing extra is null, and the equals calls on it throw.
        i = getIntent();
        Model = i.getStringExtra("Model");
        Quantity = i.getStringExtra("Quantity");
        Price = i.getStringExtra("Price");

        // Carriage returns and newlines are removed so the price box holds a single-line value.
        if (Price != null)
            Price = Price.replace("\n", "").replace("\r", "");

        StdConfigeration = i.getStringExtra("StdConfigeration");
        GSTRate = i.getStringExtra("GSTRate");
        String address = i.getStringExtra("Address");
        String cust_name = i.getStringExtra("CustomerName");
        OpportuitySAPno = i.getStringExtra("OpportuitySAPno");

        ModelID = i.getStringExtra("ModelID");
        ContactName = i.getStringExtra("ContactName");
        ContactID = i.getStringExtra("ContactID");
        QuoRange = i.getStringExtra("QuoRange");
        Flag = i.getStringExtra("Flag");

        // Both boxes are filled before the text watchers are attached further down, so these
        // assignments do not reset the totals.
        txtprice.setText(Price);
        Gst.setText(GSTRate);


        // Edit mode relabels the screen and restores the saved selections, totals and ticked items
        // from the Intent.
        if (Flag.equals("2")) {
            getSupportActionBar().setTitle("Update Quotation");
            mSubmit.setText("Update Quotation");
            // Each saved accessory or option ID is stored before its request is queued, so the
            // parse method can select it once the list arrives; an empty ID skips the request. The
            // same requests are queued again at the end of onCreate. Each parse clears and
            // rebuilds its lists, so a later response replaces an earlier one rather than adding
            // to it.
            AccID = i.getStringExtra("AccID1");
            if (!AccID.equals(""))
                getModelAccessories();

            AccOptID1 = i.getStringExtra("OptID1");
            if (!AccOptID1.equals(""))
                getAccessoriesOptions();

            AccID2 = i.getStringExtra("AccID2");
            if (!AccID2.equals(""))
                getModelAccessories2();

            AccOptID2 = i.getStringExtra("OptID2");
            if (!AccOptID2.equals(""))
                getAccessoriesOptions2();

            AccID3 = i.getStringExtra("AccID3");
            if (!AccID3.equals(""))
                getModelAccessories3();

            AccOptID3 = i.getStringExtra("OptID3");
            if (!AccOptID3.equals(""))
                getAccessoriesOptions3();

            AccID4 = i.getStringExtra("AccID4");
            if (!AccID4.equals(""))
                getModelAccessories4();

            AccOptID4 = i.getStringExtra("OptID4");
            if (!AccOptID4.equals(""))
                getAccessoriesOptions4();

            AccID5 = i.getStringExtra("AccID5");
            if (!AccID5.equals(""))
                getModelAccessories5();

            AccOptID5 = i.getStringExtra("OptID5");
            if (!AccOptID5.equals(""))
                getAccessoriesOptions5();

            AccID6 = i.getStringExtra("AccID6");
            if (!AccID6.equals(""))
                getModelAccessories6();

            AccOptID6 = i.getStringExtra("OptID6");
            if (!AccOptID6.equals(""))
                getAccessoriesOptions6();

            // Saved totals are restored as text. The watchers that zero the totals are not
            // attached yet, so these values survive until the user edits price or GST.
            String TotalGST = i.getStringExtra("TotalGST");
            if (!TotalGST.equals("")) {
                TotalGst.setText(TotalGST);
            }
            String TotalInvestment = i.getStringExtra("TotalInvestment");
            if (!TotalInvestment.equals("")) {
                txttotalinvestment.setText(TotalInvestment);
            }

            // Saved term descriptions and IDs go into two parallel lists: slot n of each comes
            // from TCn and TCnID. parseLogincall12 relies on that alignment to give each saved
            // term its saved text. An absent extra adds null, which keeps the slots aligned.
            String value1 = i.getStringExtra("TC1");
            termsDescList.add(value1);
            String value2 = i.getStringExtra("TC2");
            termsDescList.add(value2);
            String value3 = i.getStringExtra("TC3");
            termsDescList.add(value3);
            String value4 = i.getStringExtra("TC4");
            termsDescList.add(value4);
            String value5 = i.getStringExtra("TC5");
            termsDescList.add(value5);
            String value6 = i.getStringExtra("TC6");
            termsDescList.add(value6);
            String value7 = i.getStringExtra("TC7");
            termsDescList.add(value7);
            String value8 = i.getStringExtra("TC8");
            termsDescList.add(value8);

            String valueID1 = i.getStringExtra("TC1ID");
            termsIDList.add(valueID1);
            String valueID2 = i.getStringExtra("TC2ID");
            termsIDList.add(valueID2);
            String valueID3 = i.getStringExtra("TC3ID");
            termsIDList.add(valueID3);
            String valueID4 = i.getStringExtra("TC4ID");
            termsIDList.add(valueID4);
            String valueID5 = i.getStringExtra("TC5ID");
            termsIDList.add(valueID5);
            String valueID6 = i.getStringExtra("TC6ID");
            termsIDList.add(valueID6);
            String valueID7 = i.getStringExtra("TC7ID");
            termsIDList.add(valueID7);
            String valueID8 = i.getStringExtra("TC8ID");
            termsIDList.add(valueID8);

            // Saved product feature, offering and capability IDs seed the lists that the Flag "2"
            // branches of the parsers test with contains. That test decides which items start
            // ticked.
            String valueFID1 = i.getStringExtra("PF1");
            featuresIDList.add(valueFID1);
            String valueFID2 = i.getStringExtra("PF2");
            featuresIDList.add(valueFID2);
            String valueFID3 = i.getStringExtra("PF3");
            featuresIDList.add(valueFID3);
            String valueFID4 = i.getStringExtra("PF4");
            featuresIDList.add(valueFID4);
            String valueFID5 = i.getStringExtra("PF5");
            featuresIDList.add(valueFID5);
            String valueFID6 = i.getStringExtra("PF6");
            featuresIDList.add(valueFID6);
            String valueFID7 = i.getStringExtra("PF7");
            featuresIDList.add(valueFID7);

            String value10 = i.getStringExtra("OF1");
            offNamesList.add(value10);
            String value11 = i.getStringExtra("OF2");
            offNamesList.add(value11);
            String value12 = i.getStringExtra("OF3");
            offNamesList.add(value12);
            String value13 = i.getStringExtra("OF4");
            offNamesList.add(value13);
            String value14 = i.getStringExtra("OF5");
            offNamesList.add(value14);
            String value15 = i.getStringExtra("OF6");
            offNamesList.add(value15);

            String value20 = i.getStringExtra("C1");
            capNamesList.add(value20);
            String value21 = i.getStringExtra("C2");
            capNamesList.add(value21);
            String value22 = i.getStringExtra("C3");
            capNamesList.add(value22);
            String value23 = i.getStringExtra("C4");
            capNamesList.add(value23);
            String value24 = i.getStringExtra("C5");
            capNamesList.add(value24);
            String value25 = i.getStringExtra("C6");
            capNamesList.add(value25);

            // When not empty, the saved price and GST rate replace the values set from Price and
            // GSTRate above.
            QuotationID = i.getStringExtra("QuotationID");
            String TotalPrice = i.getStringExtra("TotalPrice");
            if (!TotalPrice.equals("")) {
                txtprice.setText(TotalPrice);
            }
            String TotalGSTRate = i.getStringExtra("TotalGSTRate");
            if (!TotalGSTRate.equals("")) {
                Gst.setText(TotalGSTRate);
            }

            // A non-empty reference makes buidJsonObject send it together with an empty
            // QuoteRange.
            QuotationRefernce = i.getStringExtra("QuotationRefernce");
        }

        tv_contId.setText(ContactID);
        // Any exception in this block is swallowed, so the rest of setup still runs, including the
        // button wiring and the requests.
        try {

            modelscope.setText(Model);

            txtexp0 = findViewById(R.id.expand_button_0);
            // The first section's header shows the opportunity number.
            txtexp0.setText("Scope of Supply (Opp No: " + OpportuitySAPno + ")");
            tv_cust_name.setText(cust_name);
            tv_cust_address.setText(address);
            qty.setText(Quantity);
            tv_stdconf.setText(StdConfigeration);
            // Any edit of the price zeroes both totals. This forces a new Check Price before
            // submit can pass its TotalGst test.
            txtprice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    txttotalinvestment.setText("0");
                    TotalGst.setText("0");

                }


                @Override
                public void afterTextChanged(final Editable s) {
                }
            });

            // The GST box gets the same reset, for the same reason.
            Gst.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    txttotalinvestment.setText("0");
                    TotalGst.setText("0");

                }


                @Override
                public void afterTextChanged(final Editable s) {
                }
            });
        } catch (Exception e) {

        }


        // Computes tax and grand total from quantity, price and GST percent. All three texts must
        // parse as numbers. Quantity is read from qty, which shows the Intent's Quantity.
        BtnCheckprice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!txtprice.getText().toString().trim().isEmpty() && !txtprice.getText().toString().trim().equals("0")) {

                    if (!Gst.getText().toString().trim().isEmpty() && !Gst.getText().toString().trim().equals("0")) {

                        price = txtprice.getText().toString();
                        String gst = Gst.getText().toString();
                        String quantity = qty.getText().toString();

                        // Tax = quantity × price × GST / 100. For example, quantity 2, price 1000
                        // and GST 18 give 2 × 1000 × 18 / 100 = 360. The raw value written here is
                        // replaced at once by the formatted one below.
                        TotalGst.setText(String.valueOf(Double.parseDouble(quantity) * Double.parseDouble(price) * Double.parseDouble(gst) / 100));
                        double gstprice = Double.parseDouble(quantity) * Double.parseDouble(price) * Double.parseDouble(gst) / 100;
                        // The pattern has no fraction digits, so the value is rounded to a whole
                        // number with DecimalFormat's default half-even rounding and grouped with
                        // commas. For example, 1234.5 becomes "1,234". This formatted text, commas
                        // included, is what is later posted as TotalTax.
                        String gstprice1 = new DecimalFormat("#,##,###").format(gstprice);
                        TotalGst.setText(gstprice1);


                        // Total = quantity × price plus the same tax. With the numbers above that
                        // is 2000 + 360 = 2360, shown as "2,360" and later posted as TotalPrice.
                        double totalprice = Double.parseDouble(price) * Double.parseDouble(quantity) + Double.parseDouble(quantity) * Double.parseDouble(price) * Double.parseDouble(gst) / 100;
                        String priceInWords = new DecimalFormat("#,##,###").format(totalprice);
                        txttotalinvestment.setText(priceInWords);


                    } else {
                        // A bad GST zeroes both totals, so submit refuses until a valid check has
                        // been made.
                        txttotalinvestment.setText("0");
                        TotalGst.setText("0");
                        Toast.makeText(QuotationCreate.this, "Please enter valid GST", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    // A bad price is handled the same way: both totals go to "0" and a toast
                    // explains why.
                    txttotalinvestment.setText("0");
                    TotalGst.setText("0");
                    Toast.makeText(QuotationCreate.this, "Please enter valid price", Toast.LENGTH_SHORT).show();

                }


            }
        });


        // The six section headers all route to this activity's onClick, which dispatches on the
        // view ID.
        findViewById(R.id.expand_button_0).setOnClickListener(this);
        findViewById(R.id.expand_button_1).setOnClickListener(this);
        findViewById(R.id.expand_button_2).setOnClickListener(this);
        findViewById(R.id.expand_button_3).setOnClickListener(this);
        findViewById(R.id.expand_button_4).setOnClickListener(this);
        findViewById(R.id.expand_button_5).setOnClickListener(this);
        // Every section starts collapsed, whatever the layout declares.
        expandableLayout0.collapse();
        expandableLayout1.collapse();
        expandableLayout2.collapse();
        expandableLayout3.collapse();
        expandableLayout4.collapse();
        expandableLayout5.collapse();

        // Queues every list request. Volley delivers responses on the main thread after onCreate
        // returns, so Flag and the seeded lists are already in place when the parsers read them.
        // In create mode AccID and the other IDs are still empty here, so the option requests send
        // an empty AccessoryID.
        getModelAccessories();
        getAccessoriesOptions();
        getModelAccessories2();
        getAccessoriesOptions2();
        getModelAccessories3();
        getAccessoriesOptions3();
        getModelAccessories4();
        getAccessoriesOptions4();
        getModelAccessories5();
        getAccessoriesOptions5();
        getModelAccessories6();
        getAccessoriesOptions6();

        // Only the terms request shows a progress dialog. The remaining lists and the contact name
        // fill in whenever their responses arrive.
        getTermsAndCondition();
        getOfferings();
        getCapabilities();
        getProductFeatures();
        GetContactList();
    }

    // Expands the tapped section and collapses all others
    public void onClick(View v) {
        // Dispatches on the tapped header's ID. Toggle means a second tap on an open section
        // closes it, while the other five are collapsed either way.
        switch (v.getId()) {
            case R.id.expand_button_0:
                expandableLayout0.toggle();

                expandableLayout1.collapse();
                expandableLayout2.collapse();
                expandableLayout3.collapse();
                expandableLayout4.collapse();
                expandableLayout5.collapse();
                break;

            case R.id.expand_button_1:
                expandableLayout1.toggle();

                expandableLayout0.collapse();
                expandableLayout2.collapse();
                expandableLayout3.collapse();
                expandableLayout4.collapse();
                expandableLayout5.collapse();
                break;
            case R.id.expand_button_2:
                expandableLayout2.toggle();

                expandableLayout0.collapse();
                expandableLayout1.collapse();
                expandableLayout3.collapse();
                expandableLayout4.collapse();
                expandableLayout5.collapse();
                break;
            case R.id.expand_button_3:
                expandableLayout3.toggle();

                expandableLayout0.collapse();
                expandableLayout1.collapse();
                expandableLayout2.collapse();
                expandableLayout4.collapse();
                expandableLayout5.collapse();
                break;
            case R.id.expand_button_4:
                expandableLayout4.toggle();

                expandableLayout0.collapse();
                expandableLayout1.collapse();
                expandableLayout2.collapse();
                expandableLayout3.collapse();
                expandableLayout5.collapse();
                break;
            case R.id.expand_button_5:
                expandableLayout5.toggle();

                expandableLayout0.collapse();
                expandableLayout1.collapse();
                expandableLayout2.collapse();
                expandableLayout3.collapse();
                expandableLayout4.collapse();
                break;
        }
    }

    /**
     * Shows a date picker that opens on today rather than on the date already shown in mDate.
     */
    private void setDatetimefield() {
        final Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Setting year, month and day keeps the current time of day, which the format then
                // drops. monthOfYear is zero-based, as is Calendar's month field, so it can be
                // passed straight through.
                Calendar newDate = Calendar.getInstance();
                newDate.add(Calendar.DATE, 0);
                newDate.set(year, monthOfYear, dayOfMonth);
                mDate.setText(simpleDateFormatdate.format(newDate.getTime()));
                Log.d(TAG, "setDatetimefieldmethod: " + mDate.getText().toString());

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        fromDatePickerDialog.show();
    }

    /**
     * Each checked list holds the model objects currently ticked in its adapter, while each string
     * list is what gets sent. In edit mode the string lists are first seeded from the Intent, then
     * replaced from the checked lists on submit.
     */
    List<Termsandconditionmodel> offCheckedList = new ArrayList<>();
    List<String> offNamesList = new ArrayList<>();

    List<Termsandconditionmodel> capCheckedList = new ArrayList<>();
    List<String> capNamesList = new ArrayList<>();

    List<Termsandconditionmodel> termsCheckedList = new ArrayList<>();
    /**
     * Parallel lists: index n of termsDescList is the description of the term whose ID is at index
     * n of termsIDList.
     */
    List<String> termsDescList = new ArrayList<>(), termsIDList = new ArrayList<>();

    List<Termsandconditionmodel> featuresCheckedList = new ArrayList<>();
    List<String> featuresIDList = new ArrayList<>();

    /**
     * One queue per activity instance, created on first use and stopped in onDestroy.
     */
    private RequestQueue sharedRequestQueue;

    /**
     * Creates the queue lazily so that every request on this screen shares it. After onDestroy has
     * cleared the field, a further call would create a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null)
            sharedRequestQueue = Volley.newRequestQueue(this);
        return sharedRequestQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatch threads, and clearing the field drops this
        // activity's reference to it.
        if (sharedRequestQueue != null) {
            sharedRequestQueue.stop();
            sharedRequestQueue = null;
        }
    }

    /**
     * Requests the product features for the opportunity and passes the body to parseFeatures,
     * unless the server answers with the literal text [null].
     */
    private void getProductFeatures() {

        String URl = getString(R.string.server_base_url) + getString(R.string.url_PFList);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY&OpportunitySAPNo=" + OpportuitySAPno,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseFeatures(response);
                        }
                    }
                }, new Response.ErrorListener() {
            // An error only shows a retry toast, and the features list keeps its previous
            // contents. The other GET methods below handle errors the same way.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            // For a GET request Volley does not add these params to the request, and the map is
            // empty anyway; the query string carries everything.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Fills listfeatures from PFListData and installs the adapter. Both lists are cleared first,
     * so a repeated response does not add items twice. Any Flag other than "1" or "2" leaves both
     * lists empty and sets no adapter.
     */
    public void parseFeatures(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("PFListData");
            listfeatures.clear();

            featuresCheckedList.clear();
            // In create mode every feature is also added to featuresCheckedList, so all of them
            // are selected for sending until the user unticks some.
            if (Flag.equals("1")) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Termsandconditionmodel termsandconditionmodel = new Termsandconditionmodel();

                    JSONObject c = jsonArray.getJSONObject(i);
                    String featureID = c.getString("ProductFeaturesID");
                    String featureName = c.getString("FeatureName");
                    String featureDesc = c.getString("FeatureDescription");

                    termsandconditionmodel.setFeatureID(featureID);
                    termsandconditionmodel.setFeatureName(featureName);
                    termsandconditionmodel.setFeatureDesc(featureDesc);

                    listfeatures.add(termsandconditionmodel);
                    featuresCheckedList.add(termsandconditionmodel);
                    // The adapter is rebuilt and set on each pass. The one created after the last
                    // item holds the full list and is the one that remains. Its callbacks add the
                    // ticked object to featuresCheckedList or remove it.
                    AdapterProductFeatures productFeaturesAdapter = new AdapterProductFeatures(QuotationCreate.this, listfeatures, new AdapterProductFeatures.OnItemCheckListener() {
                        @Override
                        public void onItemCheck(Termsandconditionmodel team) {
                            featuresCheckedList.add(team);

                        }

                        @Override
                        public void onItemUncheck(Termsandconditionmodel team) {
                            featuresCheckedList.remove(team);
                        }
                    });
                    recyclerViewFeatures.setAdapter(productFeaturesAdapter);
                    recyclerViewFeatures.setLayoutManager(new LinearLayoutManager(this));
                }
            } else if (Flag.equals("2")) {
                // In edit mode a feature starts ticked only if its ID is among those seeded from
                // the PF extras. Only ID and name are copied in this branch.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject c1 = jsonArray.getJSONObject(i);

                    String offeringID = c1.getString("ProductFeaturesID");
                    String offeringName = c1.getString("FeatureName");
                    Termsandconditionmodel termsandconditionmode = new Termsandconditionmodel();
                    if (featuresIDList.contains(offeringID)) {

                        termsandconditionmode.setFeatureID(offeringID);
                        termsandconditionmode.setFeatureName(offeringName);
                        termsandconditionmode.setSelected(true);
                        featuresCheckedList.add(termsandconditionmode);
                    } else {
                        termsandconditionmode.setFeatureID(offeringID);
                        termsandconditionmode.setFeatureName(offeringName);
                        termsandconditionmode.setSelected(false);
                        featuresCheckedList.remove(termsandconditionmode);
                    }

                    listfeatures.add(termsandconditionmode);
                }
                // Built once after the loop, over the full list, with the same add and remove
                // callbacks as in create mode.
                AdapterProductFeatures productFeaturesAdapter = new AdapterProductFeatures(QuotationCreate.this, listfeatures, new AdapterProductFeatures.OnItemCheckListener() {
                    @Override
                    public void onItemCheck(Termsandconditionmodel team) {
                        featuresCheckedList.add(team);

                    }

                    @Override
                    public void onItemUncheck(Termsandconditionmodel team) {
                        featuresCheckedList.remove(team);
                    }
                });
                recyclerViewFeatures.setAdapter(productFeaturesAdapter);
                recyclerViewFeatures.setLayoutManager(new LinearLayoutManager(this));
            }
        } catch (JSONException e) {
            // A malformed body or a missing key is only logged, and the lists stay as far as they
            // were filled before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Requests all terms and conditions. Unlike the features and contacts requests, this one
     * carries no opportunity or model parameter.
     */
    private void getTermsAndCondition() {
        final ProgressDialog pdialog;
        // Cancelable, so the user can close it before the response arrives; both callbacks dismiss
        // it.
        pdialog = ProgressDialog.show(QuotationCreate.this, "", "Please wait...", true);
        pdialog.setCancelable(true);
        String URl = getString(R.string.server_base_url) + getString(R.string.url_TermsConditions);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseLogincall12(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Fills listterms from TermsConditionData with the same create/edit scheme as parseFeatures.
     * Descriptions are kept because submit sends them alongside the IDs.
     */
    public void parseLogincall12(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("TermsConditionData");
            listterms.clear();
            termsCheckedList.clear();
            if (Flag.equals("1")) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Termsandconditionmodel termsandconditionmodel = new Termsandconditionmodel();

                    JSONObject c = jsonArray.getJSONObject(i);

                    String tacid = c.getString("TACID");
                    String assmname = c.getString("TACName");
                    String desc = c.getString("Description");

                    termsandconditionmodel.setDescription(desc);

                    termsandconditionmodel.setTACID(tacid);
                    termsandconditionmodel.setTACName(assmname);

                    listterms.add(termsandconditionmodel);
                    // In create mode every term starts in termsCheckedList, so its ID and server
                    // description are sent unless it is unticked.
                    termsCheckedList.add(termsandconditionmodel);
                    AdaptertermsandCondition adaptertermsandCondition = new AdaptertermsandCondition(QuotationCreate.this, listterms, new AdaptertermsandCondition.OnItemCheckListener() {
                        @Override
                        public void onItemCheck(Termsandconditionmodel team) {
                            termsCheckedList.add(team);
                        }

                        @Override
                        public void onItemUncheck(Termsandconditionmodel team) {
                            termsCheckedList.remove(team);
                        }
                    });
                    recyclerViewterms.setAdapter(adaptertermsandCondition);
                    recyclerViewterms.setLayoutManager(new LinearLayoutManager(this));
                }
            } else if (Flag.equals("2")) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject c1 = jsonArray.getJSONObject(i);

                    String offeringID = c1.getString("TACID");
                    String offeringName = c1.getString("TACName");
                    String desc = c1.getString("Description");
                    Termsandconditionmodel termsandconditionmode = new Termsandconditionmodel();
                    // A saved term takes its saved description, found at the index of its ID in
                    // termsIDList. For example, IDs ["4", "9"] with descriptions ["x", "y"] give
                    // server term 9 the text "y" instead of its server text. Terms not saved keep
                    // the server description and start unticked.
                    if (termsIDList.contains(offeringID)) {
                        Log.d(TAG, "parseLogincall12: true");

                        termsandconditionmode.setTACID(offeringID);
                        termsandconditionmode.setTACName(offeringName);
                        termsandconditionmode.setDescription(termsDescList.get(termsIDList.indexOf(offeringID)));
                        termsandconditionmode.setSelected(true);
                        termsCheckedList.add(termsandconditionmode);
                    } else {
                        Log.d(TAG, "parseLogincall12: false");
                        termsandconditionmode.setTACID(offeringID);
                        termsandconditionmode.setTACName(offeringName);
                        termsandconditionmode.setDescription(desc);
                        termsandconditionmode.setSelected(false);
                        termsCheckedList.remove(termsandconditionmode);
                    }


                    listterms.add(termsandconditionmode);
                }
                // Built once after the loop, so the adapter holds every term with its restored or
                // server description and tick state.
                AdaptertermsandCondition adaptertermsandCondition = new AdaptertermsandCondition(QuotationCreate.this, listterms, new AdaptertermsandCondition.OnItemCheckListener() {
                    @Override
                    public void onItemCheck(Termsandconditionmodel team) {
                        termsCheckedList.add(team);
                    }

                    @Override
                    public void onItemUncheck(Termsandconditionmodel team) {
                        termsCheckedList.remove(team);
                    }
                });
                recyclerViewterms.setAdapter(adaptertermsandCondition);
                recyclerViewterms.setLayoutManager(new LinearLayoutManager(this));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the offerings list without parameters and passes any body other than [null] to
     * parseOfferings.
     */
    private void getOfferings() {
        String URl = getString(R.string.server_base_url) + getString(R.string.url_OfferingList);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseOfferings(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Same create/edit scheme as parseFeatures, keyed by OfferingID and reading OfferingListData.
     */
    public void parseOfferings(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("OfferingListData");
            listoffs.clear();
            offCheckedList.clear();
            if (Flag.equals("1")) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Termsandconditionmodel termsandconditionmodel = new Termsandconditionmodel();

                    JSONObject c = jsonArray.getJSONObject(i);

                    String offeringID = c.getString("OfferingID");
                    String offeringName = c.getString("OfferingName");
                    String desc = c.getString("Description");

                    termsandconditionmodel.setOffDesc(desc);

                    termsandconditionmodel.setOffID(offeringID);
                    termsandconditionmodel.setOffName(offeringName);

                    listoffs.add(termsandconditionmodel);
                    // In create mode every offering is pre-selected and held in offCheckedList
                    // until unticked.
                    offCheckedList.add(termsandconditionmodel);
                    AdapterOfferings adapterOfferings = new AdapterOfferings(QuotationCreate.this, listoffs, new AdapterOfferings.OnItemCheckListener() {
                        @Override
                        public void onItemCheck(Termsandconditionmodel team) {
                            offCheckedList.add(team);
                        }

                        @Override
                        public void onItemUncheck(Termsandconditionmodel team) {
                            offCheckedList.remove(team);
                        }
                    });
                    recyclerViewOfferings.setAdapter(adapterOfferings);
                    // notifyDataSetChanged right after construction only asks the new adapter to
                    // redraw its rows.
                    adapterOfferings.notifyDataSetChanged();
                    recyclerViewOfferings.setLayoutManager(new LinearLayoutManager(this));
                }
            } else if (Flag.equals("2")) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject c1 = jsonArray.getJSONObject(i);

                    String offeringID = c1.getString("OfferingID");
                    String offeringName = c1.getString("OfferingName");
                    Termsandconditionmodel termsandconditionmode = new Termsandconditionmodel();
                    // offNamesList holds offering IDs: it is filled from getOffID on submit and
                    // from the OF extras in edit mode. An offering starts ticked when its ID is
                    // found there.
                    if (offNamesList.contains(offeringID)) {

                        termsandconditionmode.setOffID(offeringID);
                        termsandconditionmode.setOffName(offeringName);
                        termsandconditionmode.setSelected(true);
                        offCheckedList.add(termsandconditionmode);
                    } else {
                        termsandconditionmode.setOffID(offeringID);
                        termsandconditionmode.setOffName(offeringName);
                        termsandconditionmode.setSelected(false);
                        offCheckedList.remove(termsandconditionmode);
                    }

                    listoffs.add(termsandconditionmode);
                }
                AdapterOfferings adapterOfferings = new AdapterOfferings(QuotationCreate.this, listoffs, new AdapterOfferings.OnItemCheckListener() {
                    @Override
                    public void onItemCheck(Termsandconditionmodel team) {
                        offCheckedList.add(team);
                    }

                    @Override
                    public void onItemUncheck(Termsandconditionmodel team) {
                        offCheckedList.remove(team);
                    }
                });
                recyclerViewOfferings.setAdapter(adapterOfferings);
                adapterOfferings.notifyDataSetChanged();
                recyclerViewOfferings.setLayoutManager(new LinearLayoutManager(this));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the capabilities list without parameters; the body goes to parseCapabilities.
     */
    private void getCapabilities() {
        String URl = getString(R.string.server_base_url) + getString(R.string.url_CapabilitiesList);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseCapabilities(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Same scheme, keyed by CapabilityID and reading CapabilitiesListData. In create mode all
     * capabilities start checked; in edit mode only IDs seeded from the C extras do.
     */
    public void parseCapabilities(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("CapabilitiesListData");
            listcap.clear();

            capCheckedList.clear();
            if (Flag.equals("1")) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Termsandconditionmodel termsandconditionmodel = new Termsandconditionmodel();

                    JSONObject c = jsonArray.getJSONObject(i);

                    String CapID = c.getString("CapabilityID");
                    String assmname = c.getString("CapabilityName");
                    String CapDesc = c.getString("CapabilityDetails");

                    termsandconditionmodel.setCapID(CapID);
                    termsandconditionmodel.setCapName(assmname);
                    termsandconditionmodel.setCapDesc(CapDesc);

                    listcap.add(termsandconditionmodel);
                    capCheckedList.add(termsandconditionmodel);
                    AdapterCapabilities adapterCapabilities = new AdapterCapabilities(QuotationCreate.this, listcap, new AdapterCapabilities.OnItemCheckListener() {
                        @Override
                        public void onItemCheck(Termsandconditionmodel team) {
                            capCheckedList.add(team);
                        }

                        @Override
                        public void onItemUncheck(Termsandconditionmodel team) {
                            capCheckedList.remove(team);
                        }
                    });
                    recyclerViewCapabilities.setAdapter(adapterCapabilities);
                    recyclerViewCapabilities.setLayoutManager(new LinearLayoutManager(this));
                }
            } else if (Flag.equals("2")) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject c1 = jsonArray.getJSONObject(i);

                    String offeringID = c1.getString("CapabilityID");
                    String offeringName = c1.getString("CapabilityName");
                    Termsandconditionmodel termsandconditionmode = new Termsandconditionmodel();
                    // capNamesList holds capability IDs, from getCapID on submit or from the
                    // Intent in edit mode.
                    if (capNamesList.contains(offeringID)) {

                        termsandconditionmode.setCapID(offeringID);
                        termsandconditionmode.setCapName(offeringName);
                        termsandconditionmode.setSelected(true);
                        capCheckedList.add(termsandconditionmode);
                    } else {
                        termsandconditionmode.setCapID(offeringID);
                        termsandconditionmode.setCapName(offeringName);
                        termsandconditionmode.setSelected(false);
                        capCheckedList.remove(termsandconditionmode);
                    }

                    listcap.add(termsandconditionmode);
                }
                // Single adapter over the full list, reporting ticks into capCheckedList.
                AdapterCapabilities adapterCapabilities = new AdapterCapabilities(QuotationCreate.this, listcap, new AdapterCapabilities.OnItemCheckListener() {
                    @Override
                    public void onItemCheck(Termsandconditionmodel team) {
                        capCheckedList.add(team);
                    }

                    @Override
                    public void onItemUncheck(Termsandconditionmodel team) {
                        capCheckedList.remove(team);
                    }
                });
                recyclerViewCapabilities.setAdapter(adapterCapabilities);
                recyclerViewCapabilities.setLayoutManager(new LinearLayoutManager(this));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the accessory choices for slot 1 of the model. SequenceNo 1 to 6 is the only
     * difference between the six getModelAccessories methods, and each one feeds its own parse
     * method and spinner.
     */
    private void getModelAccessories() {
        String URl = getString(R.string.server_base_url) + getString(R.string.url_AccessoryDD);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY&ModelID=" + ModelID + "&SequenceNo=" + 1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseModelAccessories(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    //    For Accessories
    ArrayAdapter<String> adapterAccName1, adapterAccName2, adapterAccName3, adapterAccName4, adapterAccName5, adapterAccName6;
    /**
     * For each slot n the name adapter is shown in spinner n. The ID adapter is never shown: it is
     * kept so that getItem(position) and getPosition(id) translate between a spinner position and
     * an ID.
     */
    ArrayAdapter<String> adapterAccID1, adapterAccID2, adapterAccID3, adapterAccID4, adapterAccID5, adapterAccID6;
    ArrayAdapter<String> adapterOptionsID1, adapterOptionsID2, adapterOptionsID3, adapterOptionsID4, adapterOptionsID5, adapterOptionsID6;
    /**
     * The option adapters use the same split: names for display, IDs for lookup by position.
     */
    ArrayAdapter<String> adapterOptions1, adapterOptions2, adapterOptions3, adapterOptions4, adapterOptions5, adapterOptions6;
    Spinner spnAcc, spnOptn;
    Spinner spnacc2, spnoptn2, spnacc3, spnoptn3, spnacc4, spnoptn4, spnacc5, spnoptn5, spnacc6, spnoptn6;
    /**
     * Parallel lists per slot: index i of a name list and of the matching ID list come from the
     * same JSON item.
     */
    List<String> accListID1 = new ArrayList<>();
    List<String> accNameList1 = new ArrayList<>();
    List<String> optionsListID1 = new ArrayList<>();
    List<String> optionsList1 = new ArrayList<>();
    List<String> accListID2 = new ArrayList<>();
    List<String> accNameList2 = new ArrayList<>();
    List<String> optionsListID2 = new ArrayList<>();
    List<String> optionsList2 = new ArrayList<>();
    List<String> accListID3 = new ArrayList<>();
    List<String> accNameList3 = new ArrayList<>();
    List<String> optionsListID3 = new ArrayList<>();
    List<String> optionsList3 = new ArrayList<>();
    List<String> accListID4 = new ArrayList<>();
    List<String> accNameList4 = new ArrayList<>();
    List<String> optionsListID4 = new ArrayList<>();
    List<String> optionsList4 = new ArrayList<>();
    List<String> accListID5 = new ArrayList<>();
    List<String> accNameList5 = new ArrayList<>();
    List<String> optionsListID5 = new ArrayList<>();
    List<String> optionsList5 = new ArrayList<>();
    List<String> accListID6 = new ArrayList<>();
    List<String> accNameList6 = new ArrayList<>();
    List<String> optionsListID6 = new ArrayList<>();
    List<String> optionsList6 = new ArrayList<>();

    /**
     * Current accessory and option IDs per slot, empty until a spinner selection or an edit Intent
     * sets them. Option IDs are sent on submit. Accessory IDs only decide which options are
     * requested, and which accessory is restored.
     */
    String AccID = "", AccOptID1 = "", AccID2 = "", AccID3 = "", AccID4 = "", AccID5 = "", AccID6 = "",
            AccOptID2 = "", AccOptID3 = "", AccOptID4 = "", AccOptID5 = "", AccOptID6 = "";


    /**
     * Rebuilds slot 1's accessory lists from AccessoryDDData. An empty array clears both lists
     * without setting or notifying any adapter here.
     */
    public void parseModelAccessories(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("AccessoryDDData");

            accNameList1.clear();
            accListID1.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                String accessoryID = c.getString("AccessoryID");
                String accessory = c.getString("Accessory");
                accNameList1.add(accessory);
                accListID1.add(accessoryID);

                // The adapters are rebuilt and the spinner reset for each item. After the loop
                // spnAcc shows the full list.
                adapterAccName1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, accNameList1);
                adapterAccID1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, accListID1);
                spnAcc.setAdapter(adapterAccName1);
                adapterAccName1.notifyDataSetChanged();

                // Restores a saved accessory by finding its position in the ID adapter; "" and "0"
                // mean there is nothing to restore, and an unknown ID gives position -1. A
                // selection change reaches spnAcc's listener, which stores the ID at that position
                // and requests its options.
                if (!AccID.equals("") && !AccID.equals("0")) {
                    int spinPosition = adapterAccID1.getPosition(AccID);
                    spnAcc.setSelection(spinPosition);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the options for whatever accessory is in AccID. It is called from the spinner
     * listener and directly from onCreate, where AccID may still be empty.
     */
    private void getAccessoriesOptions() {
        String URl = getString(R.string.server_base_url) + getString(R.string.url_OptionDD);
        StringRequest stringRequest2 = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY&AccessoryID=" + AccID,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseModelAccessoriesOptions(response);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue2 = getRequestQueue();
        requestQueue2.add(stringRequest2);
    }

    /**
     * Rebuilds slot 1's options from OptionDDData in the same way as the accessories.
     */
    public void parseModelAccessoriesOptions(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("OptionDDData");

            optionsList1.clear();
            optionsListID1.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                String optionID = c.getString("OptionID");
                String optionName = c.getString("OptionName");
                optionsList1.add(optionName);
                optionsListID1.add(optionID);

                adapterOptions1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, optionsList1);
                adapterOptionsID1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, optionsListID1);
                spnOptn.setAdapter(adapterOptions1);
                adapterOptions1.notifyDataSetChanged();

                // A saved AccOptID1 other than "" or "0" is selected by its position in the option
                // ID adapter. spnOptn's listener then records the ID of whatever ends up selected.
                if (!AccOptID1.equals("") && !AccOptID1.equals("0")) {
                    int spinPosition = adapterOptionsID1.getPosition(AccOptID1);
                    spnOptn.setSelection(spinPosition);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Slot 2 counterpart, with SequenceNo 2; the response goes to parseModelAccessories2 and fills
     * spnacc2.
     */
    private void getModelAccessories2() {
        String URl = getString(R.string.server_base_url) + getString(R.string.url_AccessoryDD);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY&ModelID=" + ModelID + "&SequenceNo=" + 2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseModelAccessories2(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Clears and refills accNameList2 and accListID2 in the same order, keeping positions aligned
     * for the listener on spnacc2.
     */
    public void parseModelAccessories2(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("AccessoryDDData");

            accNameList2.clear();
            accListID2.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                String accessoryID = c.getString("AccessoryID");
                String accessory = c.getString("Accessory");
                accNameList2.add(accessory);
                accListID2.add(accessoryID);

                adapterAccName2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, accNameList2);
                adapterAccID2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, accListID2);
                spnacc2.setAdapter(adapterAccName2);
                adapterAccName2.notifyDataSetChanged();

                // A saved AccID2 is reselected by its position among the slot 2 IDs. The listener
                // then requests the options for slot 2.
                if (!AccID2.equals("") && !AccID2.equals("0")) {
                    int spinPosition = adapterAccID2.getPosition(AccID2);
                    spnacc2.setSelection(spinPosition);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the options for AccID2. The result feeds spnoptn2, whose listener sets AccOptID2
     * for submit.
     */
    private void getAccessoriesOptions2() {
        String URl = getString(R.string.server_base_url) + getString(R.string.url_OptionDD);
        StringRequest stringRequest2 = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY&AccessoryID=" + AccID2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseModelAccessoriesOptions2(response);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue2 = getRequestQueue();
        requestQueue2.add(stringRequest2);
    }

    /**
     * Rebuilds the slot 2 option lists; an empty array leaves them cleared with no new adapter
     * set.
     */
    public void parseModelAccessoriesOptions2(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("OptionDDData");

            optionsList2.clear();
            optionsListID2.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                String optionID = c.getString("OptionID");
                String optionName = c.getString("OptionName");
                optionsList2.add(optionName);
                optionsListID2.add(optionID);

                adapterOptions2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, optionsList2);
                adapterOptionsID2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, optionsListID2);
                spnoptn2.setAdapter(adapterOptions2);
                adapterOptions2.notifyDataSetChanged();

                // Restores the saved slot 2 option when one came from the Intent.
                if (!AccOptID2.equals("") && !AccOptID2.equals("0")) {
                    int spinPosition = adapterOptionsID2.getPosition(AccOptID2);
                    spnoptn2.setSelection(spinPosition);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slot 3 accessories, with SequenceNo 3, feeding parseModelAccessories3 and spnacc3.
     */
    private void getModelAccessories3() {
        String URl = getString(R.string.server_base_url) + getString(R.string.url_AccessoryDD);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY&ModelID=" + ModelID + "&SequenceNo=" + 3,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseModelAccessories3(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Same rebuild for slot 3, with the name and ID lists kept in step.
     */
    public void parseModelAccessories3(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("AccessoryDDData");

            accNameList3.clear();
            accListID3.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                String accessoryID = c.getString("AccessoryID");
                String accessory = c.getString("Accessory");
                accNameList3.add(accessory);
                accListID3.add(accessoryID);

                adapterAccName3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, accNameList3);
                adapterAccID3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, accListID3);
                spnacc3.setAdapter(adapterAccName3);
                adapterAccName3.notifyDataSetChanged();
                // Reselects the saved AccID3 by its position in adapterAccID3.
                if (!AccID3.equals("") && !AccID3.equals("0")) {
                    int spinPosition = adapterAccID3.getPosition(AccID3);
                    spnacc3.setSelection(spinPosition);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the options for AccID3 into spnoptn3.
     */
    private void getAccessoriesOptions3() {
        String URl = getString(R.string.server_base_url) + getString(R.string.url_OptionDD);
        StringRequest stringRequest2 = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY&AccessoryID=" + AccID3,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseModelAccessoriesOptions3(response);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue2 = getRequestQueue();
        requestQueue2.add(stringRequest2);
    }

    /**
     * Rebuilds the slot 3 options; AccOptID3 is restored by position when set.
     */
    public void parseModelAccessoriesOptions3(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("OptionDDData");

            optionsList3.clear();
            optionsListID3.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                String optionID = c.getString("OptionID");
                String optionName = c.getString("OptionName");
                optionsList3.add(optionName);
                optionsListID3.add(optionID);
                adapterOptions3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, optionsList3);
                adapterOptionsID3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, optionsListID3);
                spnoptn3.setAdapter(adapterOptions3);
                adapterOptions3.notifyDataSetChanged();
                if (!AccOptID3.equals("") && !AccOptID3.equals("0")) {
                    int spinPosition = adapterOptionsID3.getPosition(AccOptID3);
                    spnoptn3.setSelection(spinPosition);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slot 4 accessories, with SequenceNo 4, feeding parseModelAccessories4 and spnacc4.
     */
    private void getModelAccessories4() {
        String URl = getString(R.string.server_base_url) + getString(R.string.url_AccessoryDD);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY&ModelID=" + ModelID + "&SequenceNo=" + 4,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseModelAccessories4(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Same rebuild for slot 4; each pass replaces the adapters on spnacc4.
     */
    public void parseModelAccessories4(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("AccessoryDDData");

            accNameList4.clear();
            accListID4.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                String accessoryID = c.getString("AccessoryID");
                String accessory = c.getString("Accessory");
                accNameList4.add(accessory);
                accListID4.add(accessoryID);

                adapterAccName4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, accNameList4);
                adapterAccID4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, accListID4);
                spnacc4.setAdapter(adapterAccName4);
                adapterAccName4.notifyDataSetChanged();
                // Restores the saved AccID4 when it is neither "" nor "0".
                if (!AccID4.equals("") && !AccID4.equals("0")) {
                    int spinPosition = adapterAccID4.getPosition(AccID4);
                    spnacc4.setSelection(spinPosition);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the options for AccID4 into spnoptn4.
     */
    private void getAccessoriesOptions4() {
        String URl = getString(R.string.server_base_url) + getString(R.string.url_OptionDD);
        StringRequest stringRequest2 = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY&AccessoryID=" + AccID4,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseModelAccessoriesOptions4(response);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue2 = getRequestQueue();
        requestQueue2.add(stringRequest2);
    }

    /**
     * Rebuilds the slot 4 options and restores AccOptID4 by position.
     */
    public void parseModelAccessoriesOptions4(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("OptionDDData");

            optionsList4.clear();
            optionsListID4.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                String optionID = c.getString("OptionID");
                String optionName = c.getString("OptionName");
                optionsList4.add(optionName);
                optionsListID4.add(optionID);
                adapterOptions4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, optionsList4);
                adapterOptionsID4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, optionsListID4);
                spnoptn4.setAdapter(adapterOptions4);
                adapterOptions4.notifyDataSetChanged();
                if (!AccOptID4.equals("") && !AccOptID4.equals("0")) {
                    int spinPosition = adapterOptionsID4.getPosition(AccOptID4);
                    spnoptn4.setSelection(spinPosition);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slot 5 accessories, with SequenceNo 5, feeding parseModelAccessories5 and spnacc5.
     */
    private void getModelAccessories5() {
        String URl = getString(R.string.server_base_url) + getString(R.string.url_AccessoryDD);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY&ModelID=" + ModelID + "&SequenceNo=" + 5,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseModelAccessories5(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Same rebuild for slot 5, keeping the name and ID lists aligned.
     */
    public void parseModelAccessories5(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("AccessoryDDData");

            accNameList5.clear();
            accListID5.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                String accessoryID = c.getString("AccessoryID");
                String accessory = c.getString("Accessory");
                accNameList5.add(accessory);
                accListID5.add(accessoryID);

                adapterAccName5 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, accNameList5);
                adapterAccID5 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, accListID5);
                spnacc5.setAdapter(adapterAccName5);
                adapterAccName5.notifyDataSetChanged();
                // Reselects the saved AccID5 by its position among the slot 5 IDs.
                if (!AccID5.equals("") && !AccID5.equals("0")) {
                    int spinPosition = adapterAccID5.getPosition(AccID5);
                    spnacc5.setSelection(spinPosition);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the options for AccID5 into spnoptn5.
     */
    private void getAccessoriesOptions5() {
        String URl = getString(R.string.server_base_url) + getString(R.string.url_OptionDD);
        StringRequest stringRequest2 = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY&AccessoryID=" + AccID5,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseModelAccessoriesOptions5(response);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue2 = getRequestQueue();
        requestQueue2.add(stringRequest2);
    }

    /**
     * Rebuilds the slot 5 options and restores AccOptID5 by position.
     */
    public void parseModelAccessoriesOptions5(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("OptionDDData");

            optionsList5.clear();
            optionsListID5.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                String optionID = c.getString("OptionID");
                String optionName = c.getString("OptionName");
                optionsList5.add(optionName);
                optionsListID5.add(optionID);

                adapterOptions5 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, optionsList5);
                adapterOptionsID5 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, optionsListID5);
                spnoptn5.setAdapter(adapterOptions5);
                adapterOptions5.notifyDataSetChanged();
                if (!AccOptID5.equals("") && !AccOptID5.equals("0")) {
                    int spinPosition = adapterOptionsID5.getPosition(AccOptID5);
                    spnoptn5.setSelection(spinPosition);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slot 6 accessories, with SequenceNo 6, feeding parseModelAccessories6 and spnacc6.
     */
    private void getModelAccessories6() {
        String URl = getString(R.string.server_base_url) + getString(R.string.url_AccessoryDD);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY&ModelID=" + ModelID + "&SequenceNo=" + 6,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseModelAccessories6(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Same rebuild for slot 6; AccID6 is restored by position when set.
     */
    public void parseModelAccessories6(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("AccessoryDDData");

            accNameList6.clear();
            accListID6.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                String accessoryID = c.getString("AccessoryID");
                String accessory = c.getString("Accessory");
                accNameList6.add(accessory);
                accListID6.add(accessoryID);

                adapterAccName6 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, accNameList6);
                adapterAccID6 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, accListID6);
                spnacc6.setAdapter(adapterAccName6);
                adapterAccName6.notifyDataSetChanged();
                if (!AccID6.equals("") && !AccID6.equals("0")) {
                    int spinPosition = adapterAccID6.getPosition(AccID6);
                    spnacc6.setSelection(spinPosition);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Requests the contacts for the opportunity. The result only fills the contact label, which
     * SubmitKit and buidJsonObject send as ContactName.
     */
    private void GetContactList() {
        String URl = getString(R.string.server_base_url) + getString(R.string.url_ContactList);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY&OpportunitySAPNo=" + OpportuitySAPno,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseModelcontactlist(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Each contact overwrites the label and ContactNameopp, so the last entry in ContactListData
     * is the one shown. An empty array leaves the label unchanged.
     */
    public void parseModelcontactlist(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("ContactListData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                ContactNameopp = c.getString("ContactName");
                tv_contname.setText(ContactNameopp);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the options for AccID6 into spnoptn6, the last of the six slots.
     */
    private void getAccessoriesOptions6() {
        String URl = getString(R.string.server_base_url) + getString(R.string.url_OptionDD);
        StringRequest stringRequest2 = new StringRequest(Request.Method.GET, URl + "?Key=YOUR_API_KEY&AccessoryID=" + AccID6,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("[null]")) {
                            Log.e("onResponse", response);
                            parseModelAccessoriesOptions6(response);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!(error == null)) {
                    Toast.makeText(QuotationCreate.this, "Please try again", Toast.LENGTH_SHORT).show();


                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        RequestQueue requestQueue2 = getRequestQueue();
        requestQueue2.add(stringRequest2);
    }

    /**
     * Rebuilds the slot 6 options and restores AccOptID6 by position when it is neither "" nor
     * "0".
     */
    public void parseModelAccessoriesOptions6(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("OptionDDData");

            optionsList6.clear();
            optionsListID6.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                String optionID = c.getString("OptionID");
                String optionName = c.getString("OptionName");
                optionsList6.add(optionName);
                optionsListID6.add(optionID);
                adapterOptions6 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, optionsList6);
                adapterOptionsID6 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, optionsListID6);
                spnoptn6.setAdapter(adapterOptions6);
                adapterOptions6.notifyDataSetChanged();
                if (!AccOptID6.equals("") && !AccOptID6.equals("0")) {
                    int spinPosition = adapterOptionsID6.getPosition(AccOptID6);
                    spnoptn6.setSelection(spinPosition);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the quotation as a JSON body through Volley rather than PostQuotation's
     * HttpURLConnection path. Here ContactName is the Intent value, QuoteRange is sent empty, and
     * the numbered PF, TC, Offer and Capability keys are empty strings.
     */
    private void SUBMIT() {
        final ProgressDialog progressDialog;
        progressDialog = ProgressDialog.show(QuotationCreate.this, "", "Please wait...", true);
        progressDialog.setCancelable(false);
        RequestQueue queue;
        queue = getRequestQueue();
        JSONObject jsonObject = new JSONObject();
        // A failure while filling the object is swallowed, and whatever was put so far is still
        // posted.
        try {
            jsonObject.put("Key", "YOUR_API_KEY");
            jsonObject.put("OpportunitySAPNo", OpportuitySAPno);
            jsonObject.put("ModelID", ModelID);
            jsonObject.put("StdConfiguration", tv_stdconf.getText().toString());
            jsonObject.put("CustomerAddress", tv_cust_address.getText().toString());
            jsonObject.put("GSTRate", Gst.getText().toString());
            jsonObject.put("Price", txtprice.getText().toString());
            jsonObject.put("Quantity", qty.getText().toString());
            jsonObject.put("QuoteRange", "");
            jsonObject.put("ProductFeaturesID", "");
            jsonObject.put("OfferingID", "");
            jsonObject.put("CapabilityID", "");
            jsonObject.put("TotalPrice", txttotalinvestment.getText().toString());
            jsonObject.put("QuoteDate", mDate.getText().toString());
            jsonObject.put("TotalTax", TotalGst.getText().toString());
            jsonObject.put("UserID", UserID);
            jsonObject.put("ContactName", ContactName);

            jsonObject.put("Option1ID", AccOptID1);
            jsonObject.put("Option2ID", AccOptID2);
            jsonObject.put("Option3ID", AccOptID3);
            jsonObject.put("Option4ID", AccOptID4);
            jsonObject.put("Option5ID", AccOptID5);
            jsonObject.put("Option6ID", AccOptID6);

            jsonObject.put("PF1", "");
            jsonObject.put("PF2", "");
            jsonObject.put("PF3", "");
            jsonObject.put("PF4", "");
            jsonObject.put("PF5", "");
            jsonObject.put("PF6", "");
            jsonObject.put("PF7", "");
            jsonObject.put("TC1", "");
            jsonObject.put("TC2", "");
            jsonObject.put("TC3", "");
            jsonObject.put("TC4", "");
            jsonObject.put("TC5", "");
            jsonObject.put("TC6", "");
            jsonObject.put("TC7", "");
            jsonObject.put("TC8", "");
            jsonObject.put("Offer1", "");
            jsonObject.put("Offer2", "");
            jsonObject.put("Offer3", "");
            jsonObject.put("Offer4", "");
            jsonObject.put("Offer5", "");
            jsonObject.put("Offer6", "");
            jsonObject.put("Capability1", "");
            jsonObject.put("Capability2", "");
            jsonObject.put("Capability3", "");
            jsonObject.put("Capability4", "");
            jsonObject.put("Capability5", "");
            jsonObject.put("Capability6", "");
            // Lists are sent as their toString text: termsIDList holding "3" and "7" becomes "[3,
            // 7]".
            jsonObject.put("TermsnconditionID", String.valueOf(termsIDList));
            jsonObject.put("Capability", String.valueOf(capNamesList));
            jsonObject.put("OfferIDS", String.valueOf(offNamesList));
            jsonObject.put("desc", String.valueOf(termsDescList));


        } catch (Exception e) {

        }
        String checkloginurl = getString(R.string.server_base_url) + getString(R.string.url_InsertQuotationMaster_New);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, checkloginurl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog closes before parsing, and exceptions raised while parsing
                        // are ignored.
                        progressDialog.dismiss();
                        try {
                            Parselogiccall(response.toString());

                        } catch (Exception e) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        System.out.println("Error::" + error.toString());
                    }
                }) {
            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // An empty header map adds no headers beyond Volley's defaults for a JSON request.
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        queue.add(jsonObjectRequest);


    }

    /**
     * Status "1" shows a non-cancelable success dialog whose OK opens QuotationList; any other
     * status shows a retry toast. A body without Status throws inside the try, and then nothing is
     * shown.
     */
    public void Parselogiccall(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String Status = jsonObject.getString("Status");
            if (Status.equals("1")) {
                new android.app.AlertDialog.Builder(QuotationCreate.this)
                        .setMessage("Quotation Submitted Successfully.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(QuotationCreate.this, QuotationList.class);
                                startActivity(intent);

                            }
                        })
                        .show();
            } else {
                Toast.makeText(getApplicationContext(), "Creating report failed. Please retry.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Sends the same quotation as form parameters, because for a POST Volley encodes the getParams
     * map as the request body. Unlike SUBMIT it includes QuoRange, the fetched contact name and
     * ProductFeaturesIDs, and its numbered PF keys stop at PF6.
     */
    public void SubmitKit() {

        final ProgressDialog progressDialog;
        progressDialog = ProgressDialog.show(QuotationCreate.this, "", "Please wait...", true);
        progressDialog.setCancelable(false);

        String InsertQuotationMaster_New_url = getString(R.string.server_base_url) + getString(R.string.url_InsertQuotationMaster_New);

        // Every response body goes to parseautolist1, which decides what the user sees.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, InsertQuotationMaster_New_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.e("onResponse", response);
                parseautolist1(response);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On failure the dialog is closed and nothing is shown to the user.
                progressDialog.dismiss();

                error.toString();
            }
        }) {
            // Volley calls this when building the POST body, so the values are read from the views
            // at send time, not when SubmitKit was called.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", "YOUR_API_KEY");
                params.put("OpportunitySAPNo", OpportuitySAPno);
                params.put("ModelID", ModelID);
                params.put("StdConfiguration", tv_stdconf.getText().toString());
                params.put("CustomerAddress", tv_cust_address.getText().toString());
                params.put("GSTRate", Gst.getText().toString());
                params.put("Price", txtprice.getText().toString());
                params.put("Quantity", qty.getText().toString());
                params.put("QuoteRange", QuoRange);
                params.put("ProductFeaturesID", "");
                params.put("OfferingID", "");
                params.put("CapabilityID", "");
                params.put("TotalPrice", txttotalinvestment.getText().toString());
                params.put("QuoteDate", mDate.getText().toString());
                params.put("TotalTax", TotalGst.getText().toString());
                params.put("UserID", UserID);
                params.put("ContactName", tv_contname.getText().toString());
                params.put("Option1ID", AccOptID1);
                params.put("Option2ID", AccOptID2);
                params.put("Option3ID", AccOptID3);
                params.put("Option4ID", AccOptID4);
                params.put("Option5ID", AccOptID5);
                params.put("Option6ID", AccOptID6);
                params.put("PF1", "");
                params.put("PF2", "");
                params.put("PF3", "");
                params.put("PF4", "");
                params.put("PF5", "");
                params.put("PF6", "");
                params.put("TC1", "");
                params.put("TC2", "");
                params.put("TC3", "");
                params.put("TC4", "");
                params.put("TC5", "");
                params.put("TC6", "");
                params.put("TC7", "");
                params.put("TC8", "");

                params.put("Offer1", "");
                params.put("Offer2", "");
                params.put("Offer3", "");
                params.put("Offer4", "");
                params.put("Offer5", "");
                params.put("Offer6", "");
                params.put("Capability1", "");
                params.put("Capability2", "");
                params.put("Capability3", "");
                params.put("Capability4", "");
                params.put("Capability5", "");
                params.put("Capability6", "");
                params.put("TermsnconditionID", String.valueOf(termsIDList));
                params.put("Capability", String.valueOf(capNamesList));
                params.put("OfferIDS", String.valueOf(offNamesList));
                params.put("desc", String.valueOf(termsDescList));
                params.put("ProductFeaturesIDs", String.valueOf(featuresIDList));

                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Only Status "1" gets a reaction: the created dialog naming QuoRange, whose OK opens
     * QuotationList. Any other status, or an unparseable body, leaves the screen as it is.
     */
    public void parseautolist1(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String Status = jsonObject.getString("Status");

            if (Status.equals("1")) {
                new android.app.AlertDialog.Builder(this)
                        .setMessage("Quotation " + QuoRange + " Created Successfully")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent(QuotationCreate.this, QuotationList.class);
                                startActivity(intent);

                            }
                        })
                        .show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Blocking POST of buidJsonObject as UTF-8 JSON, which must run off the main thread;
     * PostQuotation ensures that. It returns only the HTTP reason phrase, for example "OK" for
     * status 200, and the response body is not read.
     */
    private String HttpPost(String myUrl) throws IOException, JSONException {
        URL url = new URL(myUrl);

        // 1. create HttpURLConnection
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // setDoOutput is needed before getOutputStream can be used to write the request body.
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");

        // Obtaining the output stream opens the connection, so the connect call that follows has
        // nothing left to do.
        setPostRequestContent(conn, buidJsonObject());

        conn.connect();
        // getResponseMessage waits for the server's status line, and that one value is both logged
        // and returned.
        Log.d(TAG, "HttpPost: " + conn.getResponseMessage());

        return "" + conn.getResponseMessage();
    }

    /**
     * A snapshot of the form at submit time, read from the views and from the string lists rebuilt
     * by the submit button.
     */
    private JSONObject buidJsonObject() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Key", "YOUR_API_KEY");
        jsonObject.put("OpportunitySAPNo", OpportuitySAPno);
        jsonObject.put("ModelID", ModelID);
        jsonObject.put("StdConfiguration", tv_stdconf.getText().toString());
        jsonObject.put("CustomerAddress", tv_cust_address.getText().toString());
        jsonObject.put("GSTRate", Gst.getText().toString());
        jsonObject.put("Price", txtprice.getText().toString());
        jsonObject.put("Quantity", qty.getText().toString());
        // An existing reference means an update; otherwise a new range is sent
        if (!QuotationRefernce.equals("")) {
            jsonObject.put("QuotationRefernce", QuotationRefernce);
            jsonObject.put("QuoteRange", "");
        } else {
            jsonObject.put("QuotationRefernce", "");
            jsonObject.put("QuoteRange", QuoRange);
        }

        // The numbered PF, TC, Offer and Capability keys are always empty strings. The actual
        // selections travel in the list-valued keys below.
        jsonObject.put("ProductFeaturesID", "");
        jsonObject.put("OfferingID", "");
        jsonObject.put("CapabilityID", "");
        jsonObject.put("TotalPrice", txttotalinvestment.getText().toString());
        jsonObject.put("QuoteDate", mDate.getText().toString());
        jsonObject.put("TotalTax", TotalGst.getText().toString());
        jsonObject.put("UserID", UserID);
        // ContactName comes from the label filled by the contact list request, not from the
        // Intent's ContactName.
        jsonObject.put("ContactName", tv_contname.getText().toString());
        jsonObject.put("Option1ID", AccOptID1);
        jsonObject.put("Option2ID", AccOptID2);
        jsonObject.put("Option3ID", AccOptID3);
        jsonObject.put("Option4ID", AccOptID4);
        jsonObject.put("Option5ID", AccOptID5);
        jsonObject.put("Option6ID", AccOptID6);


        jsonObject.put("PF1", "");
        jsonObject.put("PF2", "");
        jsonObject.put("PF3", "");
        jsonObject.put("PF4", "");
        jsonObject.put("PF5", "");
        jsonObject.put("PF6", "");
        jsonObject.put("PF7", "");
        jsonObject.put("TC1", "");
        jsonObject.put("TC2", "");
        jsonObject.put("TC3", "");
        jsonObject.put("TC4", "");
        jsonObject.put("TC5", "");
        jsonObject.put("TC6", "");
        jsonObject.put("TC7", "");
        jsonObject.put("TC8", "");
        jsonObject.put("Offer1", "");
        jsonObject.put("Offer2", "");
        jsonObject.put("Offer3", "");
        jsonObject.put("Offer4", "");
        jsonObject.put("Offer5", "");
        jsonObject.put("Offer6", "");
        jsonObject.put("Capability1", "");
        jsonObject.put("Capability2", "");
        jsonObject.put("Capability3", "");
        jsonObject.put("Capability4", "");
        jsonObject.put("Capability5", "");
        jsonObject.put("Capability6", "");
        // Each list goes as its toString text, for example "[4, 9]", after submit has replaced
        // commas inside term descriptions with hyphens.
        jsonObject.put("TermsnconditionID", String.valueOf(termsIDList));
        jsonObject.put("Capability", String.valueOf(capNamesList));
        jsonObject.put("OfferIDS", String.valueOf(offNamesList));
        jsonObject.put("desc", String.valueOf(termsDescList));
        jsonObject.put("ProductFeaturesIDs", String.valueOf(featuresIDList));
        jsonObject.put("TC1ID", "");
        jsonObject.put("TC2ID", "");
        jsonObject.put("TC3ID", "");
        jsonObject.put("TC4ID", "");
        jsonObject.put("TC5ID", "");
        jsonObject.put("TC6ID", "");
        jsonObject.put("TC7ID", "");
        jsonObject.put("TC8ID", "");

        return jsonObject;
    }

    /**
     * Writes the JSON text through a UTF-8 writer. Flushing before closing pushes any buffered
     * characters into the connection's stream.
     */
    private void setPostRequestContent(HttpURLConnection conn,
                                       JSONObject jsonObject) throws IOException {

        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(os, "UTF-8"));

        writer.write(jsonObject.toString());
        writer.flush();
        writer.close(); // Close the stream when done
        os.close();
    }

    /**
     * Runs HttpPost on a background thread and reports the outcome on the UI thread through the
     * shared progressDialog field.
     */
    private class PostQuotation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // The URL is built from string resources here, on the background thread, because
                // getString is available from the enclosing activity.
                String url_select = getString(R.string.server_base_url) + getString(R.string.url_InsertQuotationMaster_New);
                return HttpPost(url_select);
            } catch (IOException e) {
                // A network failure becomes the text "Error!", which onPostExecute treats like any
                // result other than "OK".
                e.printStackTrace();
                return "Error!";
            } catch (JSONException e) {
                // A failure while building the JSON becomes "URL invalid". Like "Error!", it only
                // leads to the dialog being dismissed.
                e.printStackTrace();
                return "URL invalid";
            }
        }

        @Override
        protected void onPostExecute(String result1) {

            super.onPostExecute(result1);
            Log.d(TAG, "onPostExecute: Response" + result1);
            // Success is judged only by the reason phrase being exactly "OK". Any other result,
            // including the marker strings from doInBackground, just closes the progress dialog
            // without a message.
            if (result1.equals("OK")) {
                progressDialog.dismiss();


                // The message depends on Flag: "1" says created with QuoRange, "2" says updated
                // with QuotationRefernce. OK opens QuotationList, and this activity is not
                // finished here. Any other Flag shows no dialog.
                if (Flag.equals("1")) {
                    new AlertDialog.Builder(QuotationCreate.this)
                            .setMessage("Quotation " + QuoRange + " Created Successfully")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent(QuotationCreate.this, QuotationList.class);
                                    startActivity(intent);

                                }
                            })
                            .show();
                } else if (Flag.equals("2")) {
                    new AlertDialog.Builder(QuotationCreate.this)
                            .setMessage("Quotation " + QuotationRefernce + " Updated Successfully")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent(QuotationCreate.this, QuotationList.class);
                                    startActivity(intent);

                                }
                            })
                            .show();
                }


            } else progressDialog.dismiss();


        }
    }
}
