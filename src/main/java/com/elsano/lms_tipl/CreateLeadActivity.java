/*
 * Lets a user create a sales lead for a customer and contact that are already held in RawData.
 * onCreate fills the equipment chain (category, division, product, model) and several lookup
 * spinners from the local database. It then asks GetDataset to fetch newer rows, and the handler
 * writes those rows to the database and refreshes a spinner while it still shows its Select entry.
 * Channel, lead source, campaign, project type and referral lists come straight from the server
 * through Volley, each kept as parallel name and id lists. Choosing Done validates the form, and
 * SendLeadData posts it and reports the server's answer.
 */
package com.elsano.lms_tipl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.connection.GetDataset;
import com.elsano.lms_tipl.data.ContactDataModel;
import com.elsano.lms_tipl.data.CustomerDataModel;
import com.elsano.lms_tipl.data.DatabaseOprations;
import com.elsano.lms_tipl.data.EquipmentsModel;
import com.elsano.lms_tipl.data.KeyValueDataModel;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.Lead;
import com.elsano.lms_tipl.data.RawData;
import com.elsano.lms_tipl.data.StateModel;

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
 * Most state lives in package-private fields. Listeners and server callbacks write them, and the
 * Done handler and SendLeadData read them, so they always hold the latest selection rather than a
 * snapshot.
 */
public class CreateLeadActivity extends AppCompatActivity {

    private static final String TAG = "CreateLeadActivity";

    /**
     * Local store for the lookup tables. It is opened in onCreate and closed in onDestroy, so it
     * is usable only between those calls.
     */
    DatabaseOprations databaseOprations;
    LMSPreferenceData cemcPreference;

    private Button btnAddMac;
    private Spinner spnCategory;
    private Spinner spn_projecttype;
    private Spinner spnLeadSource;
    private Spinner spnDivision;
    private Spinner spnProduct;
    private Spinner spnModel;
    private Spinner spnPurchase;
    private Spinner spnCampaign;
    private Spinner spnLeadType;
    private Spinner spnLeadCategory;
    LinearLayout lincompaign;
    private EditText txtComments;

    EditText txtQuantity;

    LinearLayout linearautotext;

    /**
     * Equipment lists behind the chained spinners. Each is rebuilt from the database with a Select
     * entry of id -1 at index 0, so a spinner position indexes its list directly.
     */
    List<EquipmentsModel> categoryModels;
    List<EquipmentsModel> divisionModels;
    List<EquipmentsModel> productModels;
    List<EquipmentsModel> equModels;
    /**
     * Lookup lists with the same shape: Select at index 0 with id -1. campaignModels is filled
     * only by the handler's campaign branch.
     */
    List<KeyValueDataModel> purchaseTimelineModels;
    List<KeyValueDataModel> leadCategoryModels;
    List<StateModel> stateModels;
    List<KeyValueDataModel> campaignModels;
    List<KeyValueDataModel> leadSourceModels;
    List<KeyValueDataModel> leadTypeModels;

    TextView txtContact;
    TextView txtCustomer;

    /**
     * Customer and contact taken from RawData when the screen opens. They feed the details text
     * and the CustomerID and ContactID sent with the lead.
     */
    CustomerDataModel customerDataModel;
    ContactDataModel contactDataModel;
    AutoCompleteTextView autotext;
    ArrayAdapter<String> autocompleteadapter;
    /**
     * Suggestion names and their employee ids from the latest referral search. Both are filled in
     * the same loop, so one index links a name to its id.
     */
    ArrayAdapter<String> autocompleteadapter2;
    ArrayAdapter<String> autocompleteadapterid;
    ArrayAdapter<String> autocompleteadapterid2;
    String fintext;
    String sear;
    /**
     * Employee id of the chosen referral. It is cleared on every edit of the referral text and set
     * only by picking a suggestion, so typed text alone never yields an id.
     */
    String EmpID = "";
    /**
     * Points at the name list the current suggestion adapters were built from. GetAutoCompleref
     * swaps searchtextlist for a new empty list on each edit, so this reference keeps name lookups
     * aligned with autocompleteadapterid2.
     */
    List<String> referralNameList;
    /**
     * One queue for referral searches, reused across keystrokes and stopped in onDestroy.
     */
    private RequestQueue referralQueue;
    String searchtext;
    int leadsourceid;
    /**
     * Name and id lists filled by parseautolistref. Both are recreated empty at the start of every
     * search.
     */
    List<String> searchtextlist;
    List<String> searchtextlistid;
    /**
     * Project names and ids in the server's order. A spinner position indexes both lists.
     */
    List<String> projecttype;
    List<String> projecttypeid;
    ArrayAdapter<String> projecttypeidadapter, projecttypenameadapter;


    String part1;
    String part2;
    String part3;
    String part4 = "";
    String ddd;
    /**
     * Id of the selected project, read through the id adapter at the spinner position. It stays
     * null until the project list has loaded and the spinner reports a selection.
     */
    String projecttypeidd;
    int CustomerID = 0;

    /**
     * Progress dialog shown while SendLeadData runs and dismissed in its onPostExecute.
     */
    ProgressDialog progress;
    private Context context;

    /**
     * Stops the same lead being sent twice: it is cleared when a send starts and set again when
     * the send finishes. Because it is static, every instance of this screen shares it.
     */
    private static boolean clicked = true;

    Button btnCatMachine;
    Button btnOtherMachine;

    String machineProducttext;
    /**
     * Signed-in user id from preferences, sent with the project type request.
     */
    String UserID;
    @Override
    public void onDestroy() {
        if(databaseOprations != null)
            databaseOprations.close();
        if(referralQueue != null)
            referralQueue.stop();
        super.onDestroy();
    }

    /**
     * Builds the form in a fixed order: views, then the RawData details, then listeners and
     * database lists, then server refresh requests. The database lists are shown first, so they
     * are usable before any server reply arrives. Each GetDataset request later refreshes its
     * table through handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Show the Up button in the action bar.
        if (Build.VERSION.SDK_INT > 11) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // set title
        setTitle("Create Lead");
        setContentView(R.layout.create_lead_activity);
        // Opened before any lookup below. Every getEquipments and getKeyValueDataModel call
        // depends on it.
        databaseOprations = new DatabaseOprations(context);
        cemcPreference = new LMSPreferenceData(context);
        // Read once here for ProjectType. SendLeadData reads it again from preferences before each
        // send.
        UserID = cemcPreference.getStoredValue("UserID");
        Log.e(TAG, "UUUUU: " + UserID);
        spnCategory = (Spinner) findViewById(R.id.spinner_req_category);
        spn_projecttype = (Spinner) findViewById(R.id.spn_projecttype);
        spnDivision = (Spinner) findViewById(R.id.spinner_req_division);
        spnProduct = (Spinner) findViewById(R.id.spinner_req_product);
        spnModel = (Spinner) findViewById(R.id.spinner_req_model);

        spnLeadCategory = (Spinner) findViewById(R.id.spinner_lead_category);
        spnCampaign = (Spinner) findViewById(R.id.spinner_campaign);
        spnLeadSource = (Spinner) findViewById(R.id.spinner_lead_source);
        spnLeadType = (Spinner) findViewById(R.id.spinner_lead_type);
        lincompaign = (LinearLayout)findViewById(R.id.lincompaign);

        // These two spinners are filled from server replies, not from the database.
        spnChannel = (Spinner)findViewById(R.id.spinner_LeadSourceOnChannelID);
        spnLeadsourcechannel = (Spinner)findViewById(R.id.spinner_LeadSourcechannel);

        linearautotext = (LinearLayout) findViewById(R.id.linautotext);


        spnPurchase = (Spinner) findViewById(R.id.spinner_req_purchasetimeline);
        txtComments = (EditText) findViewById(R.id.req_machine_etxt_comments);
        txtQuantity = (EditText) findViewById(R.id.lead_txt_quantity);
        txtContact = (TextView) findViewById(R.id.txt_contact_details);
        txtCustomer = (TextView) findViewById(R.id.txt_customer_details);

        // RawData must already hold the chosen customer and contact before this screen opens. Both
        // are dereferenced right away.
        customerDataModel = RawData.getCustomerDataModel();
        contactDataModel = RawData.getContactDataModel();

        // set customer details
        txtCustomer.setText(customerDataModel.getCompanyName() + "\n" +
                customerDataModel.getEmail() + "\n" +
                customerDataModel.getAddress1());

        autotext = (AutoCompleteTextView) findViewById(R.id.autoleadsource);

        // Every edit of the referral field starts a server search for matching employees.
        autotext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String searchtext = autotext.getText().toString();
                // Clearing the id first means that editing a picked name forces a new pick before
                // Done accepts it.
                EmpID = "";
                GetAutoCompleref(searchtext);
            }
        });

        // The request is sent before the listener below is attached. Volley delivers its reply on
        // the main thread only after onCreate returns, so the listener is already in place when
        // the adapter is set.
        ProjectType();
        spn_projecttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position maps to an id because the name and id lists were filled in the same
                // loop.
                projecttypeidd = projecttypeidadapter.getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Suggestions appear after one typed character.
        autotext.setThreshold(1);
        autotext.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // setText runs the TextWatcher synchronously, which clears EmpID and starts
                // another search. EmpID is therefore assigned afterwards, so the pick survives.
                // The index comes from referralNameList, which still holds the list this adapter
                // shows even though the new search has replaced searchtextlist. With duplicate
                // names, indexOf returns the first match, so the first employee's id is taken.
                sear = (String) autocompleteadapter2.getItem(position);
                autotext.setText(sear);
                EmpID = (String) autocompleteadapterid2.getItem(referralNameList.indexOf(sear));
                Log.e( "onItemClickhyt: ", sear);
                Log.e(TAG, "onItemClick: "+EmpID );
            }
        });

        if (customerDataModel.getDistrictID() != null && !customerDataModel.getDistrictID().equalsIgnoreCase("")) {
            databaseOprations.getSelected("DistrictMaster", "District", "DistrictID", customerDataModel.getDistrictID());
        }

        // set contact details
        txtContact.setText(contactDataModel.getContactName() + "\n" +
                contactDataModel.getEmail() + "\n" +
                contactDataModel.getMobileNo() + "\n" +
                contactDataModel.getContactDistrict() + "\n" +
                contactDataModel.getAddress());

        // The Select entry with id -1 sits at index 0, so the first row means nothing has been
        // chosen. Done compares the spinner's text with Select, and the handler tests for id -1.
        categoryModels = databaseOprations.getEquipments("Category", "CategoryID", "Category", "", 0);
        EquipmentsModel equipmentsModel = new EquipmentsModel();
        equipmentsModel.setId(-1);
        equipmentsModel.settitle("Select");
        categoryModels.add(0, equipmentsModel);

        // ArrayAdapter displays each model's toString, and that same text is what Done compares
        // with Select.
        ArrayAdapter categoryDataAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, categoryModels);
        categoryDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnCategory.setAdapter(categoryDataAdapter);

        spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Each category pick reloads divisions filtered by CategoryID. Picking the Select
                // row passes its id -1 as the filter.
                divisionModels = databaseOprations.getEquipments("Division", "DivisionID", "Division", "CategoryID", categoryModels.get(position).getId());
                EquipmentsModel equipmentsModel = new EquipmentsModel();
                equipmentsModel.setId(-1);
                equipmentsModel.settitle("Select");
                divisionModels.add(0, equipmentsModel);

                // ArrayAdapter reports an item's position as its id, so CatID holds the row index
                // as text, for example "2" for the third row, rather than the category's own id.
                CatID = String.valueOf(spnCategory.getItemIdAtPosition(position));

                ArrayAdapter categoryDataAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, divisionModels);
                categoryDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnDivision.setAdapter(categoryDataAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnDivision.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Products are reloaded for the chosen division. Both divisionModels and the
                // spinner carry Select at index 0, so the position indexes the list directly.
                productModels = databaseOprations.getEquipments("Product", "ProductID", "Product", "DivisionID", divisionModels.get(position).getId());
                EquipmentsModel equipmentsModel = new EquipmentsModel();
                equipmentsModel.setId(-1);
                equipmentsModel.settitle("Select");
                productModels.add(0, equipmentsModel);

                ArrayAdapter categoryDataAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, productModels);
                categoryDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnProduct.setAdapter(categoryDataAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnProduct.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // productModels stays null until a division has been picked, so early lead type
                // selections skip the model lookup.
                if (leadTypeModels != null && productModels != null) {
                    // Models depend on both product and lead type. This listener and the lead type
                    // listener run the same lookup, each using the other spinner's current
                    // position. If either spinner shows Select, its id -1 is passed.
                    equModels = databaseOprations.getEquipmentsModels("Model", "ModelID", "Model", productModels.get(position).getId(), leadTypeModels.get(spnLeadType.getSelectedItemPosition()).getId());
                    EquipmentsModel equipmentsModel = new EquipmentsModel();
                    equipmentsModel.setId(-1);
                    equipmentsModel.settitle("Select");
                    equModels.add(0, equipmentsModel);

                    ArrayAdapter categoryDataAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, equModels);
                    categoryDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnModel.setAdapter(categoryDataAdapter);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnLeadType.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Mirror of the product listener, keyed by the new lead type position and the
                // current product.
                if (leadTypeModels != null && productModels != null) {
                    equModels = databaseOprations.getEquipmentsModels("Model", "ModelID", "Model", productModels.get(spnProduct.getSelectedItemPosition()).getId(), leadTypeModels.get(position).getId());
                    EquipmentsModel equipmentsModel = new EquipmentsModel();
                    equipmentsModel.setId(-1);
                    equipmentsModel.settitle("Select");
                    equModels.add(0, equipmentsModel);

                    ArrayAdapter categoryDataAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, equModels);
                    categoryDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnModel.setAdapter(categoryDataAdapter);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnCampaign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id adapter runs parallel to the campaign names, so the position maps to an
                // id. The Select row maps to "", which Done treats as no campaign.
                campaignID = campaignIDAdapter.getItem(position);
                Log.d(TAG, "onItemSelected: CampaignID: " + campaignID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

//      Purchase Timeline
        purchaseTimelineModels = databaseOprations.getKeyValueDataModel("PurchaseTimeline", "PurchaseTimelineID", "Title");
        // Purchase timeline, lead category and lead type lists are first read from the local
        // tables, each with the Select sentinel. The handler may replace them after the server
        // refresh.
        KeyValueDataModel keyValueDataModel = new KeyValueDataModel();
        keyValueDataModel.setId(-1);
        keyValueDataModel.settitle("Select");
        purchaseTimelineModels.add(0, keyValueDataModel);

        ArrayAdapter categoryDataAdapter1 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, purchaseTimelineModels);
        categoryDataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPurchase.setAdapter(categoryDataAdapter1);

//      Lead Category
        leadCategoryModels = databaseOprations.getKeyValueDataModel("LeadCategory", "LeadCategoryID", "LeadCategory");
        KeyValueDataModel keyValueDataModel1 = new KeyValueDataModel();
        keyValueDataModel1.setId(-1);
        keyValueDataModel1.settitle("Select");
        leadCategoryModels.add(0, keyValueDataModel1);

        ArrayAdapter categoryDataAdapter2 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, leadCategoryModels);
        categoryDataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnLeadCategory.setAdapter(categoryDataAdapter2);

//      Lead Type
        leadTypeModels =  databaseOprations.getKeyValueDataModel("LeadTypeMaster", "LeadTypeID", "LeadType");
        KeyValueDataModel keyValueDataModel4 = new KeyValueDataModel();
        keyValueDataModel4.setId(-1);
        keyValueDataModel4.settitle("Select");
        leadTypeModels.add(0, keyValueDataModel4);

        ArrayAdapter categoryDataAdapter4 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, leadTypeModels);
        categoryDataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnLeadType.setAdapter(categoryDataAdapter4);

        btnAddMac = (Button) findViewById(R.id.btn_req_add_mac);

        btnAddMac.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // send request to server to get latest Equipments
        String latesDateToken = databaseOprations.GetEquipmentLatesDate();
        // The newest stored date for the table is sent as DateToken. When no date is stored, an
        // empty token is sent instead.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        if (latesDateToken != null && !latesDateToken.equalsIgnoreCase("")) {
            nameValuePairs
                    .add(new BasicNameValuePair("DateToken", latesDateToken));
        } else {
            nameValuePairs.add(new BasicNameValuePair("DateToken", ""));
        }

        // Each loadData call reports to handler through a Messenger. arg1 carries the status and
        // arg2 says which load finished.
        new GetDataset(context).loadData(GetDataset.LOAD_EQUIPMENTS,
                nameValuePairs,
                new Messenger(handler));

         // send purchase timeline request
        String latestDateToken1 = databaseOprations.GetLatesDate("PurchaseTimeline");

        List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
        if (latestDateToken1 != null && !latestDateToken1.equalsIgnoreCase("")) {
            nameValuePairs1.add(new BasicNameValuePair("DateToken", latestDateToken1));
        } else {
            nameValuePairs1.add(new BasicNameValuePair("DateToken", ""));
        }
        new GetDataset(context).loadData(GetDataset.LOAD_PURCHASE_TIMELINE,
                nameValuePairs1,
                new Messenger(handler));

        // send lead type request to server
        String latestDateToken4 = databaseOprations.GetLatesDate("LeadTypeMaster");

        // This request spells the key as dateToken, unlike the DateToken used by the other
        // requests.
        List<NameValuePair> nameValuePairs4 = new ArrayList<NameValuePair>();
        if (latestDateToken4 != null && !latestDateToken4.equalsIgnoreCase("")) {
            nameValuePairs4.add(new BasicNameValuePair("dateToken", latestDateToken4));
        } else {
            nameValuePairs4.add(new BasicNameValuePair("dateToken", ""));
        }
        new GetDataset(context).loadData(GetDataset.LOAD_LEAD_TYPE,
                nameValuePairs4,
                new Messenger(handler));

        // send lead category request to server
        String latestDateToken2 = databaseOprations.GetLatesDate("LeadCategory");

        List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>();
        if (latestDateToken2 != null && !latestDateToken2.equalsIgnoreCase("")) {
            nameValuePairs2.add(new BasicNameValuePair("DateToken", latestDateToken2));
        } else {
            nameValuePairs2.add(new BasicNameValuePair("DateToken", ""));
        }
        new GetDataset(context).loadData(GetDataset.LOAD_LEAD_CATEGORY,
                nameValuePairs2,
                new Messenger(handler));

        // Local lead source rows, with the Select sentinel at index 0. The handler's lead source
        // branch rereads them after a refresh.
        leadSourceModels =  databaseOprations.getKeyValueDataModel("LeadSourceMaster", "LeadSourceID", "LeadSource");
        KeyValueDataModel keyValueDataModel3 = new KeyValueDataModel();
        keyValueDataModel3.setId(-1);
        keyValueDataModel3.settitle("Select");
        leadSourceModels.add(0, keyValueDataModel3);

//      Channel
        Channel();

        // Channel() has just requested the channel list, and this listener fires once the reply
        // sets the adapter. Channel ids "1" and "2" both reload the lead sources for that channel,
        // and only "1" also clears campaignID. Any other id leaves the lead source list as it was.
        spnChannel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Channelid = Channelidadapter.getItem(i);

                if (Channelid.equals("1") && !Channelid.equals("0")) {
                    Leadsourcechannel();
                    campaignID = ""; // to make it empty
                } else if (Channelid.equals("2") && !Channelid.equals("0")) {
                    Leadsourcechannel();
                    part4 = "0"; // to make it valid
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
//      Leadsource on channel
        try {
            spnLeadsourcechannel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The id and description are read at the same position as the shown name.
                    // parsecountry1 filled all three lists in one loop, so the positions agree.
                    LeadsourceonChannelid = LeadsourceChannelidadapter.getItem(i);
                    // Lead source "2" needs a referring employee, so the referral field is shown
                    // for it. Any other source hides the field.
                    if (LeadsourceonChannelid.equalsIgnoreCase("2")) {
                        linearautotext.setVisibility(View.VISIBLE);
                    } else {
                        linearautotext.setVisibility(View.GONE);
                        part4 = "0"; // to make it valid
                    }
                    // Sources whose description is Z02 or Z24 show the campaign spinner and load
                    // that source's campaigns. Any other source hides the spinner and clears
                    // campaignID, so an earlier campaign is not sent.
                    if (LeadsourceChanneladapterdes.getItem(i).equals("Z02") ||
                            LeadsourceChanneladapterdes.getItem(i).equals("Z24")) {
                        lincompaign.setVisibility(View.VISIBLE);
                        getCampaignDD(LeadsourceonChannelid);
                    } else {
                        lincompaign.setVisibility(View.GONE);
                        campaignID = ""; // to make it empty
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {

        }

        // send lead source request to server
        String latestDateToken5 = databaseOprations.GetLatesDate("LeadSourceMaster");

        // Same DateToken rule as the earlier requests, applied to the lead source table.
        List<NameValuePair> nameValuePairs5 = new ArrayList<NameValuePair>();
        if (latestDateToken5 != null && !latestDateToken5.equalsIgnoreCase("")) {
            nameValuePairs5.add(new BasicNameValuePair("DateToken", latestDateToken5));
        } else {
            nameValuePairs5.add(new BasicNameValuePair("DateToken", ""));
        }
        new GetDataset(context).loadData(GetDataset.LOAD_LEAD_SOURCE,
                nameValuePairs5,
                new Messenger(handler));

        btnCatMachine = (Button) findViewById(R.id.create_cat_machine_btn);
        btnOtherMachine = (Button) findViewById(R.id.create_other_machine_btn);

        // Both buttons open CATMachineActivity with the same animation. They differ only in the
        // isCatMachine extra.
        btnCatMachine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CATMachineActivity.class);
                intent.putExtra("isCatMachine", true);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        btnOtherMachine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CATMachineActivity.class);
                intent.putExtra("isCatMachine", false);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * Row index of the chosen category, as text, set by the category listener.
     */
    String CatID;
    /**
     * Id of the chosen lead source, sent as LeadSourceID. It starts as "", so it is never null
     * when Done compares it.
     */
    String LeadsourceonChannelid = "";
    /**
     * Id of the chosen channel. It stays null until the channel list arrives, and Done reports it
     * as missing while it is null.
     */
    String Channelid;
    String Employeename;
    List<String> Channellistname;
    List<String> Channellistid;
    ArrayAdapter<String> Channelidadapter;
    ArrayAdapter<String> Channelnameadapter;
    String Emplyeeid;
    /**
     * Name, id and description lists for the lead sources of the chosen channel. parsecountry1
     * fills all three in step, and each Leadsourcechannel call recreates them.
     */
    List<String> LeadsourceChannellistname;
    List<String> LeadsourceChannellistid;
    List<String> LeadsourceChanneldes;
    ArrayAdapter<String> LeadsourceChannelidadapter;
    ArrayAdapter<String> LeadsourceChannelnameadapter;
    ArrayAdapter<String> LeadsourceChanneladapterdes;
    private Spinner spnChannel;
    private Spinner spnLeadsourcechannel;
    /**
     * Campaign names and ids in parallel. After each successful reply, index 0 holds Select with
     * id "".
     */
    private List<String> campaignList = new ArrayList<>();
    private List<String> campaignListID = new ArrayList<>();
    private ArrayAdapter<String> campaignAdapter;
    private ArrayAdapter<String> campaignIDAdapter;
    /**
     * Chosen campaign id, where "" means none. It is reset to "" when channel "1" is picked or the
     * lead source has no campaigns.
     */
    String campaignID = "";

    /**
     * Loads the campaigns for a lead source with a GET request and rebuilds the campaign spinner
     * when the reply arrives on the main thread. A Status other than "1", unparsable JSON or a
     * network error leaves the spinner as it was.
     */
    private void getCampaignDD(final String leadsourceid) {
        String url_campaign_list = getString(R.string.server_base_url) + getString(R.string.url_GetCampaign);
        // The query string carries Key, an empty DateToken and the lead source id.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url_campaign_list + "?Key=YOUR_API_KEY&DateToken=&leadsourceid=" + leadsourceid ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject main = new JSONObject(response);
                            String status = main.getString("Status");
                            // Only a Status of "1" is read as a campaign list.
                            if (status.equals("1")) {
                                JSONArray jsonObjKeyValue = main.getJSONArray("CampainList");
                                campaignList.clear();
                                campaignListID.clear();
                                // The Select row with an empty id goes first, so index 0 means no
                                // campaign.
                                campaignList.add("Select");
                                campaignListID.add("");
                                for (int i = 0; i < jsonObjKeyValue.length(); i++) {
                                    JSONObject jresponseObj = jsonObjKeyValue.getJSONObject(i);
                                    String id = jresponseObj.getString("CampaignID");
                                    String name = jresponseObj.getString("CampaignName");
                                    campaignListID.add(id);
                                    campaignList.add(name);

                                    // Both adapters are rebuilt after each added row, so after the
                                    // loop they cover the full list. An empty CampainList creates
                                    // no new adapter.
                                    campaignAdapter = new ArrayAdapter<String>(CreateLeadActivity.this, android.R.layout.simple_spinner_dropdown_item, campaignList);
                                    campaignIDAdapter = new ArrayAdapter<String>(CreateLeadActivity.this, android.R.layout.simple_spinner_dropdown_item, campaignListID);
                                    spnCampaign.setAdapter(campaignAdapter);
                                    campaignAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        // A new request queue is created for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Adds the slide-back animation to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Adds a single Done action with item id 1, which onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        menu.add(0, 1, 0, "Done").setIcon(R.drawable.ic_action_accept)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home closes the screen. Done validates the form and, if every check passes, starts
     * SendLeadData. Every path except home then falls through to super.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return true;
            case 1:
                String lead = spnModel.getSelectedItem().toString();

                Log.d(TAG, "onOptionsItemSelected: "+spnLeadType.getSelectedItem() + "\n" + spnCategory.getSelectedItem());

                String validation = "";

                // The checks form one else-if chain, so only the first failing field is reported.
                // For example, with neither lead type nor category chosen, the toast names only
                // Lead Type.
                if(spnLeadType.getSelectedItem().toString().equals("Select")){
                    validation += "" + "\nLead Type";
                }else if(spnCategory.getSelectedItem().toString().equals("Select")){
                    validation += "" + "\nCategory";
                }else if(spnDivision.getSelectedItem().toString().equals("Select")){
                    validation += "" + "\nDivision";
                }else if(spnProduct.getSelectedItem().toString().equals("Select")){
                    validation += "" + "\nProduct";
                }else if(lead.equalsIgnoreCase("Select")){
                    validation += "" + "\nModel";
                }else if(txtQuantity.getText().toString().equalsIgnoreCase("")){
                    txtQuantity.setError("Please enter quantity.");
                    txtQuantity.requestFocus();
                    return true;
                }else if(txtQuantity.getText().toString().equalsIgnoreCase("0")){
                    txtQuantity.setError("Please Enter Valid Quantity");
                    txtQuantity.requestFocus();
                    return true;
                }else if(Channelid == null || Channelid.equalsIgnoreCase("0")){
                    validation += "" + "\nChannel";
                }else if(LeadsourceonChannelid.equalsIgnoreCase("0")){
                    validation += "" + "\nLead Source";
                }else if(LeadsourceonChannelid.equalsIgnoreCase("10") && campaignID.equals("")){
                    validation += "" + "\nCampaign";
                }else if(LeadsourceonChannelid.equalsIgnoreCase("25") && campaignID.equals("")){
                    validation += "" + "\nCampaign";
                }else if(spnPurchase.getSelectedItem().toString().equals("Select")){
                    validation += "" + "\nPlan to purchase within";
                }
                else if(LeadsourceonChannelid.equalsIgnoreCase("2")){
                    if(autotext.getText().toString().equals("")){
                        autotext.setError("Please enter referrel user.");
                        validation += "" + "\nreferrel user";
                    }
                    else {
                        if(EmpID.equals("")){
                            validation += "" + "Valid user from the list";
                        }
                    }
                }

                // Any collected names go into one toast, for example "Please select" followed by a
                // new line and Division. Otherwise the clicked flag lets only one send run at a
                // time.
                if(!validation.equalsIgnoreCase("")){
                    Toast.makeText(context, "Please select " + validation, Toast.LENGTH_SHORT).show();
                } else {
                    if(clicked) {
                        clicked = false;
                        new SendLeadData().execute();
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives GetDataset results on the main thread, where it was created along with the
     * activity. Each success branch runs the SQL that RawData built against the local database. It
     * then reloads a spinner only while that spinner's selected item has id -1, so a refresh never
     * resets a choice the user already made. Messages without a success status match no branch,
     * and exceptions inside a branch are swallowed.
     */
    private final Handler handler  = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The equipment load carries four query strings. Only the category spinner is
            // refreshed here; the division, product and model tables are read again by the next
            // selection in the chain.
            if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_EQUIPMENTS) {
                String createString = RawData.getCategoryQueryString();
                if(!createString.equalsIgnoreCase("") && createString != null){
                    try {
                        databaseOprations.executeQuery(createString);
                        // If a category is already picked, the current adapter and selection are
                        // kept.
                        if(((EquipmentsModel)spnCategory.getSelectedItem()).getId()==-1){
                            categoryModels=databaseOprations.getEquipments("Category", "CategoryID", "Category", "", 0);
                            EquipmentsModel equipmentsModel = new EquipmentsModel();
                            equipmentsModel.setId(-1);
                            equipmentsModel.settitle("Select");
                            categoryModels.add(0, equipmentsModel);
                            ArrayAdapter<EquipmentsModel> categoryModelArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, categoryModels);
                            categoryModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spnCategory.setAdapter(categoryModelArrayAdapter);
                        }
                    } catch (Exception e) {
                    }
                }
                // The division, product and model statements run in separate try blocks, so a
                // failure in one does not stop the others.
                createString = RawData.getQueryDivisionString();
                String productQueryString = RawData.getQueryProductString();
                String modelQueryString = RawData.getQueryModelString();

                if(!createString.equalsIgnoreCase("") && createString != null)
                {
                    try {
                        databaseOprations.executeQuery(createString);
                    } catch (Exception e) {
                    }
                }
                if(!productQueryString.equalsIgnoreCase("") && productQueryString != null){
                    try {
                        databaseOprations.executeQuery(productQueryString);
                    } catch (Exception e) {
                    }
                }
                if(!modelQueryString.equalsIgnoreCase("") && modelQueryString != null){
                    try {
                        databaseOprations.executeQuery(modelQueryString);
                    } catch (Exception e) {
                    }
                }

            } else if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_PURCHASE_TIMELINE) {
                // Same pattern as categories: apply the SQL, then rebuild the list with the Select
                // sentinel only while Select is shown.
                String purchaseQueryString = RawData
                        .getQueryPurchaseTimStr();
                if (!purchaseQueryString.equalsIgnoreCase("")
                        && purchaseQueryString != null) {
                    try {
                        databaseOprations.executeQuery(purchaseQueryString);
                        if(((KeyValueDataModel)spnPurchase.getSelectedItem()).getId()==-1){
                            purchaseTimelineModels=databaseOprations.getKeyValueDataModel("PurchaseTimeline", "PurchaseTimelineID", "Title");
                            KeyValueDataModel keyValueDataModel = new KeyValueDataModel();
                            keyValueDataModel.setId(-1);
                            keyValueDataModel.settitle("Select");
                            purchaseTimelineModels.add(0, keyValueDataModel);
                            ArrayAdapter<KeyValueDataModel> purchaseTimelineModelArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, purchaseTimelineModels);
                            purchaseTimelineModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spnPurchase.setAdapter(purchaseTimelineModelArrayAdapter);
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_LEAD_CATEGORY) {
                // Lead category rows are applied and reloaded the same way as the purchase
                // timeline.
                String purchaseQueryString = RawData
                        .getQueryLeadCategory();
                if (!purchaseQueryString.equalsIgnoreCase("")
                        && purchaseQueryString != null) {
                    try {
                        databaseOprations.executeQuery(purchaseQueryString);
                        if(((KeyValueDataModel)spnLeadCategory.getSelectedItem()).getId()==-1){
                            leadCategoryModels=databaseOprations.getKeyValueDataModel("LeadCategory", "LeadCategoryID", "LeadCategory");
                            KeyValueDataModel keyValueDataModel = new KeyValueDataModel();
                            keyValueDataModel.setId(-1);
                            keyValueDataModel.settitle("Select");
                            leadCategoryModels.add(0, keyValueDataModel);
                            ArrayAdapter<KeyValueDataModel> leadcategoryModelArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, leadCategoryModels);
                            leadcategoryModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spnLeadCategory.setAdapter(leadcategoryModelArrayAdapter);
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_CAMPAIGN) {
                // Campaign rows are written to the Campaign table and reread into campaignModels.
                // spnCampaign itself is filled by getCampaignDD from the server.
                String createString = RawData
                        .getQueryCampaign();
                if (!createString.equalsIgnoreCase("")
                        && createString != null) {
                    try {
                        databaseOprations.executeQuery(createString);
                        if(((KeyValueDataModel)spnCampaign.getSelectedItem()).getId()==-1){
                            campaignModels=databaseOprations.getKeyValueDataModel("Campaign", "CampaignID", "Campaign");
                            KeyValueDataModel keyValueDataModel = new KeyValueDataModel();
                            keyValueDataModel.setId(-1);
                            keyValueDataModel.settitle("Select");
                            campaignModels.add(0, keyValueDataModel);
                            ArrayAdapter<KeyValueDataModel> campaignModelsArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, campaignModels);
                            campaignModelsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        }
                    } catch (Exception e) {
                    }
                }
            } else if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_LEAD_SOURCE) {
                // Lead source rows refresh the LeadSourceMaster table, followed by the same
                // Select-only reload.
                String createString = RawData
                        .getQueryLeadSource();
                if (!createString.equalsIgnoreCase("")
                        && createString != null) {
                    try {
                        databaseOprations.executeQuery(createString);
                        if(((KeyValueDataModel)spnLeadSource.getSelectedItem()).getId()== -1){
                            leadSourceModels =databaseOprations.getKeyValueDataModel("LeadSourceMaster", "LeadSourceID", "LeadSource");
                            KeyValueDataModel keyValueDataModel = new KeyValueDataModel();
                            keyValueDataModel.setId(-1);
                            keyValueDataModel.settitle("Select");
                            leadSourceModels.add(0, keyValueDataModel);
                            ArrayAdapter<KeyValueDataModel> leadSourceAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, leadSourceModels);
                            leadSourceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spnLeadSource.setAdapter(leadSourceAdapter);
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (msg.arg1 == RawData.SUCCESS && msg.arg2 == GetDataset.LOAD_LEAD_TYPE) {
                // Lead type rows are applied the same way. The list is reloaded only while Select
                // is shown, because the model lookup depends on the chosen type.
                String createString = RawData
                        .getQueryLeadType();
                if (!createString.equalsIgnoreCase("")
                        && createString != null) {
                    try {
                        databaseOprations.executeQuery(createString);
                        if(((KeyValueDataModel)spnLeadType.getSelectedItem()).getId()== -1){
                            leadTypeModels =databaseOprations.getKeyValueDataModel("LeadTypeMaster", "LeadTypeID", "LeadType");
                            KeyValueDataModel keyValueDataModel = new KeyValueDataModel();
                            keyValueDataModel.setId(-1);
                            keyValueDataModel.settitle("Select");
                            leadTypeModels.add(0, keyValueDataModel);
                            ArrayAdapter<KeyValueDataModel> leadTypeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, leadTypeModels);
                            leadTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spnLeadType.setAdapter(leadTypeAdapter);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    };

    /**
     * Posts a request for the channel list, and parsecountry fills the channel spinner when the
     * reply arrives. On first load, a network error only shows a toast, so the spinner stays empty
     * and Channelid stays null, and Done reports the channel as missing.
     */
    public void Channel(){
        Channellistname = new ArrayList<String>();
        Channellistid = new ArrayList<String>();
        String url_Channel = getString(R.string.server_base_url)+ getString(R.string.url_GetChannels);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_Channel, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parsecountry(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(CreateLeadActivity.this, "Problem loading Channel", Toast.LENGTH_LONG).show();


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Key is the only form parameter.
                params.put("Key","YOUR_API_KEY");
                return params;

            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(CreateLeadActivity.this);
        requestQueue.add(stringRequest);

    }

    /**
     * Parses ChannelData into parallel name and id lists. The spinner shows the names, and the
     * listener maps a position to an id through Channelidadapter. The adapters are rebuilt for
     * every row, so after the loop they hold all rows; an empty array sets no adapter.
     */
    public void parsecountry(String response1) {

        try {
            JSONObject jsonObject = new JSONObject(response1);
            JSONArray jsonArray = jsonObject.getJSONArray("ChannelData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                Channellistname.add(jsonObject1.getString("Channel"));
                Channellistid.add(jsonObject1.getString("ChannelID"));
                Channelidadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Channellistid);
                Channelnameadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Channellistname);
                spnChannel.setAdapter(Channelnameadapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the lead sources for the current Channelid. The three lists are replaced with empty
     * ones before the reply, so parsecountry1 appends to fresh lists.
     */
    public void Leadsourcechannel(){
        LeadsourceChannellistname = new ArrayList<String>();
        LeadsourceChannellistid = new ArrayList<String>();
        LeadsourceChanneldes = new ArrayList<String>();
        String url_LeadsourceChannel = getString(R.string.server_base_url)+ getString(R.string.url_GetLeadSourceOnChannel);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url_LeadsourceChannel, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parsecountry1(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(CreateLeadActivity.this, "Problem loading Leadsource", Toast.LENGTH_LONG).show();


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Key","YOUR_API_KEY");
                // Volley calls getParams when it builds the request body, so Channelid is read at
                // that moment rather than when this method runs.
                params.put("ChannelID", Channelid);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(CreateLeadActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the lead source name, description and id lists from LeadSourceList in one loop, so
     * their positions agree, and shows the names. The selection listener reads the id and
     * description at the chosen position.
     */
    public void parsecountry1(String response1) {

        try {
            JSONObject jsonObject = new JSONObject(response1);
            JSONArray jsonArray = jsonObject.getJSONArray("LeadSourceList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                LeadsourceChannellistname.add(jsonObject1.getString("LeadSource"));
                LeadsourceChanneldes.add(jsonObject1.getString("Description"));
                LeadsourceChannellistid.add(jsonObject1.getString("LeadSourceID"));
                LeadsourceChannelidadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, LeadsourceChannellistid);
                LeadsourceChannelnameadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, LeadsourceChannellistname);
                LeadsourceChanneladapterdes = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, LeadsourceChanneldes);
                spnLeadsourcechannel.setAdapter(LeadsourceChannelnameadapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts Searchtext to the employee referral service on every edit. parseautolistref then
     * builds the suggestions from the reply.
     */
    public void GetAutoCompleref(String Itemdes){
        searchtextlist = new ArrayList<String>();
        searchtextlistid = new ArrayList<String>();
        searchtextlist.clear();
        searchtextlistid.clear();
        String url_leadsourcelist = getString(R.string.server_base_url)+ getString(R.string.url_EmployeeReferal);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_leadsourcelist, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseautolistref(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error shows a short toast and leaves the current suggestions in
                // place.
                if (error.toString() !=null){
                    Toast.makeText(CreateLeadActivity.this, "Response failed",Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Key","YOUR_API_KEY");
                params.put("Searchtext",Itemdes);
                return params;
            }
        };
        // Created on first use and reused, so fast typing does not build a queue for every
        // keystroke.
        if (referralQueue == null) {
            referralQueue = Volley.newRequestQueue(this);
        }
        referralQueue.add(stringRequest);
    }
    /**
     * Builds the suggestion list from ReferalEmployeeDetails and swaps in new name and id adapters
     * together. referralNameList is pointed at the same name list, so onItemClick can map a picked
     * name back to its index in the id adapter. Unparsable JSON leaves the earlier adapters in
     * place.
     */
    public void parseautolistref(String response1) {

        try {
            JSONObject jsonObject = new JSONObject(response1);
            JSONArray jsonArray = jsonObject.getJSONArray("ReferalEmployeeDetails");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                Emplyeeid = jsonObject1.getString("EmployeeId");
                Employeename = jsonObject1.getString("EmployeeName");

                searchtextlist.add(Employeename);
                searchtextlistid.add(Emplyeeid);

            }
            autocompleteadapter2 = new ArrayAdapter(this, android.R.layout.simple_list_item_1, searchtextlist);
            referralNameList = searchtextlist;
            autocompleteadapterid2 = new ArrayAdapter(this, android.R.layout.simple_list_item_1, searchtextlistid);
            autotext.setAdapter(autocompleteadapter2);
            autocompleteadapter2.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Requests the project list for UserID. Its failure is the only one that closes the screen: a
     * network error shows a toast and finishes the activity.
     */
    public void ProjectType() {
        projecttype = new ArrayList<String>();
        projecttypeid = new ArrayList<String>();
        String url_ProjectType = getString(R.string.server_base_url)+ getString(R.string.url_GetProjectNameDD);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_ProjectType, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall1(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(CreateLeadActivity.this, "Server Time Out", Toast.LENGTH_LONG).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Key","YOUR_API_KEY");
                params.put("UserID", UserID);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the project id and name lists from ProjectNameDropdown in the same order. The spinner
     * shows the name adapter, and the selection listener reads the id adapter. An empty reply
     * shows a toast, after which parsing fails and the error is swallowed.
     */
    public void parseLogincall1(String response1) {
        if (response1.length() == 0 || response1 == null) {
            Toast.makeText(this, "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {
            JSONObject jsonObject = new JSONObject(response1);
            JSONArray jsonArray = jsonObject.getJSONArray("ProjectNameDropdown");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                projecttypeid.add(jsonObject1.getString("ProjectID"));
                projecttype.add(jsonObject1.getString("ProjectName"));
                // The adapters are rebuilt for every row, so after the loop they cover the whole
                // list.
                projecttypeidadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, projecttypeid);
                projecttypenameadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, projecttype);
                spn_projecttype.setAdapter(projecttypenameadapter);

            }

        } catch (Exception E) {
        }
    }
    /**
     * Sends the lead and shows the outcome. onPreExecute reads every form value on the main
     * thread, doInBackground posts them and parses the reply, and onPostExecute reports the result
     * and re-arms clicked. Because the values are captured before the post, edits made during a
     * send do not change it.
     */
    private class SendLeadData extends AsyncTask<Void, Void, Integer> {

        /**
         * Shadows the activity's UserID and is reread from preferences before each send.
         */
        String UserID;
        String response;
        List<NameValuePair> nameValuePairs;
        String leadID = "";
        /**
         * Last lead read from DuplicateLeadDetails. It stays null when that list is empty or the
         * call fails, and that decides whether onPostExecute shows anything.
         */
        Lead lead = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();



            // The dialog cannot be cancelled, so the form stays blocked until the reply arrives.
            progress = new ProgressDialog(context);
            progress.setTitle(getResources().getString(R.string.progress_dialog_title));
            progress.setCancelable(false);
            progress.setMessage(getResources().getString(R.string.progress_dialog_message));
            progress.show();

            cemcPreference= new LMSPreferenceData(context);
            UserID = cemcPreference.getStoredValue("UserID");


            nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("UserID", UserID));
            nameValuePairs.add(new BasicNameValuePair("CustomerID", "" + customerDataModel.getCustomerID()));
            nameValuePairs.add(new BasicNameValuePair("ContactID", "" + contactDataModel.getContactID()));
            // EmpID is empty unless a referral suggestion was picked.
            nameValuePairs.add(new BasicNameValuePair("RefUserId", EmpID));
            // Sends whatever projecttypeidd holds, which is null before the project list reports a
            // selection.
            nameValuePairs.add(new BasicNameValuePair("ProjectID", projecttypeidd));

            // Spinner items are cast to their model types so their numeric ids are sent. Done does
            // not check lead category, so its Select row sends -1.
            nameValuePairs.add(new BasicNameValuePair("PurchaseTimelineID", "" + ((KeyValueDataModel)spnPurchase.getSelectedItem()).getId()));
            nameValuePairs.add(new BasicNameValuePair("ModelID", "" + ((EquipmentsModel)spnModel.getSelectedItem()).getId()));

            nameValuePairs.add(new BasicNameValuePair("Comments", txtComments.getText().toString().trim()));
            nameValuePairs.add(new BasicNameValuePair("LeadCategoryID", "" + ((KeyValueDataModel)spnLeadCategory.getSelectedItem()).getId()));
            // The campaign, lead source and channel ids come from the string fields set by the
            // spinner listeners, not from the spinners themselves.
            nameValuePairs.add(new BasicNameValuePair("CampaignID", campaignID));
            nameValuePairs.add(new BasicNameValuePair("LeadSourceID", LeadsourceonChannelid));
            nameValuePairs.add(new BasicNameValuePair("LeadTypeID", "" + ((KeyValueDataModel)spnLeadType.getSelectedItem()).getId()));
            nameValuePairs.add(new BasicNameValuePair("ChannelID", Channelid));
            // Quantity is sent exactly as typed, untrimmed.
            nameValuePairs.add(new BasicNameValuePair("quantity", txtQuantity.getText().toString()));
        }

        /**
         * Runs on a worker thread. An exception before Status is read returns 0. An exception
         * after that keeps the status already read, and lead stays null until a row has been
         * parsed.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            int result = 0;
            try {
                ConnectServer server = new ConnectServer(context);
                HttpResponse resp = server.getResponse(getString(R.string.server_base_url) + getString(R.string.url_CreateUserLead), nameValuePairs);
                // The whole body is read as text and then parsed as one JSON object.
                response = server.httpResponseToString(resp.getEntity().getContent());
                JSONObject jsonObject = new JSONObject(response);

                // The numeric Status decides which branch reads the duplicate details.
                result = jsonObject.getInt("Status");
                if(result==RawData.SUCCESS) {
                    // Each row overwrites lead, so only the last row of DuplicateLeadDetails is
                    // kept. Success and existing-lead replies are parsed the same way.
                    JSONArray jsonArray = jsonObject.getJSONArray("DuplicateLeadDetails");
                    if(jsonArray.length() > 0){
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonres = jsonArray.getJSONObject(i);
                            String CompanyName = jsonres.getString("CompanyName");
                            String Email = jsonres.getString("Email");
                            String mobNo = jsonres.getString("MobileNo");
                            int leadID = jsonres.getInt("LeadID");
                            String modelNO = jsonres.getString("ModelNo");
                            int modelID = jsonres.getInt("ModelID");
                            lead = new Lead();
                            lead.setCompanyName(CompanyName);
                            lead.setEmail(Email);
                            lead.setMobileNo(mobNo);
                            lead.setLeadID(leadID);
                            lead.setModelID(modelID);
                            lead.setModelNo(modelNO);
                        }
                    }
                } else if(result==RawData.FAILED_EXISTING) {
                    // Same parsing as the success branch; onPostExecute uses the kept row to name
                    // the existing lead.
                    JSONArray jsonArray = jsonObject.getJSONArray("DuplicateLeadDetails");
                    if(jsonArray.length() > 0){
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonres = jsonArray.getJSONObject(i);
                            String CompanyName = jsonres.getString("CompanyName");
                            String Email = jsonres.getString("Email");
                            String mobNo = jsonres.getString("MobileNo");
                            int leadID = jsonres.getInt("LeadID");
                            String modelNO = jsonres.getString("ModelNo");
                            int modelID = jsonres.getInt("ModelID");
                            lead = new Lead();
                            lead.setCompanyName(CompanyName);
                            lead.setEmail(Email);
                            lead.setMobileNo(mobNo);
                            lead.setLeadID(leadID);
                            lead.setModelID(modelID);
                            lead.setModelNo(modelNO);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Result 1 with a lead shows a dialog with the new lead id, which can only be closed with
         * OK. Result 0 with a lead names the existing lead and its model. Any other result asks
         * the user to retry, while 1 or 0 without a lead shows nothing. clicked is set back in
         * every case, so Done works again.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            progress.dismiss();
            if (result == 1) {
                if(lead != null){
                    new AlertDialog.Builder(context).setMessage("Lead ID : " + lead.getLeadID() + ", Sent successfully.").setCancelable(
                            false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // pull up at tab 0
                            RawData.SELECTEDTAB=0;
                            // OK returns to HomeActivity on its first tab. If HomeActivity is
                            // already in the back stack, CLEAR_TOP closes every screen above it,
                            // this one included.
                            Intent intent = new Intent(context, HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // set transition animation
                            overridePendingTransition(R.anim.slide_in_left,
                                    R.anim.slide_out_right);
                        }
                    }).show();
                }
            } else if (result == 0) {
                if(lead != null) {
                    // For example, an existing lead 120 for model 7 numbered X1 shows "Lead exists
                    // with Id 120 for model 7 | X1".
                    Toast.makeText(context, "Lead exists with Id " + lead.getLeadID() + " for model " + lead.getModelID() + " | " + lead.getModelNo(), Toast.LENGTH_LONG).show();
                }
            } else {
                // Reached for any status other than 1 or 0, regardless of lead.
                Toast.makeText(context, "Lead sending failed. Please retry.", Toast.LENGTH_LONG).show();
            }
            // Re-armed after every outcome so a failed or duplicate send can be tried again.
            clicked = true;
        }
    }
}
