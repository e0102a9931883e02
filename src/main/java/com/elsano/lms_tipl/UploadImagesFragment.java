/*
 * Lets the user attach up to twenty-five documents, as images or PDFs, to a customer opportunity.
 * The user can preview or remove each one, load documents already stored on the server, and post
 * the whole set back as one JSON body. Each document view is a tap target, and its current
 * drawable decides the action: the camera icon opens selectImage, the PDF icon opens viewPDF, and
 * any other picture opens viewImage. Picker results return through onActivityResult, keyed by
 * request code, and land Base64-encoded in one of twenty encodedImage slots. Status options and
 * earlier entries load through Volley when the view is created, a fetch-documents broadcast loads
 * one entry through fetchDocs and parseDocs, and submit validates the slots before SubmitDAR posts
 * them through HttpPost and buidJsonObject.
 */
package com.elsano.lms_tipl;

import static android.app.Activity.RESULT_OK;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.elsano.lms_tipl.Adapters.AdapterDARList;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;
import com.elsano.lms_tipl.models.DARModel;
import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;
import com.squareup.picasso.Picasso;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Twenty-five document views feed twenty encoded slots. Views 1 to 16 use the slot of the same
 * number, except the strategic work order, which uses slot 14. Strategic PAN, extract and
 * resolution use slots 17 to 19. Strategic fleet list, existing vehicle and the two ITR reports
 * reuse retail slots 9, 10, 12 and 13. Legal suits uses slot 20. Any change to this mapping must
 * be made alike in onClick, onActivityResult, emptyString, clearFields and parseDocs, which each
 * repeat it.
 */
public class UploadImagesFragment extends Fragment implements View.OnClickListener {
    /**
     * Both buttons are looked up in onCreateView. Submit is shown or hidden once, from the stored
     * status ID. btn_create_new_dar is also hidden by parsePreviousDar and parseDocs, and its
     * visibility is one of the two conditions the submit handler checks before it validates
     * anything.
     */
    private Button submit, btn_create_new_dar;
    /**
     * Log tag for debug output: the opportunity identifiers at start-up, gallery encodings and the
     * HTTP reply phrase.
     */
    private static final String TAG = "UploadImagesFragment";

    //Upload Documents Views

    private ImageView iv_application_form, iv_pan_form_60, iv_id_address_proof,
            iv_photograph, iv_bank_acc_no, iv_oth_doc_1, iv_oth_doc_2, iv_oth_doc_3,
            iv_retail_fleet_list, iv_retail_existing_vehicle, iv_retail_existing_loan,
            iv_retail_itr_audit_report_cy, iv_retail_itr_audit_report_cy_1, iv_retail_work_order,
            iv_strategic_incorporation, iv_strategic_memorandum, iv_strategic_work_order,
            iv_strategic_pan, iv_strategic_extract, iv_strategic_resolution,
            iv_strategic_fleet_list, iv_strategic_existing_vehicle, iv_strategic_itr_audit_report_cy,
            iv_strategic_itr_audit_report_cy_1, iv_strategic_legal_suits;

    /**
     * Headers of the seven collapsible sections. onClick makes them an accordion: tapping a header
     * toggles its own section and collapses the other six, so at most one section is open.
     */
    private TextView expand_button_0, expand_button_1, expand_button_2, expand_button_3, expand_button_4,
            expand_button_5, expand_button_6;
    /**
     * Shown by parsePreviousDar, in place of the recycler view, when the server reports a status
     * other than 1 for earlier entries.
     */
    private TextView tv_no_docs;
    /**
     * Sections 4 and 5 hold the retail-only and strategic-only documents. The customer-type
     * spinner shows at most one of them and hides both for Select, while sections 0 to 3 and 6
     * keep their visibility throughout.
     */
    private ExpandableLayout expandableLayout0, expandableLayout1, expandableLayout2, expandableLayout3,
            expandableLayout4, expandableLayout5, expandableLayout6;
    /**
     * Three free-text remarks paired with the other-document slots 6 to 8, plus the CAT quote
     * reference that status ID 2 requires. buidJsonObject reads all four as text, and parseDocs
     * fills them from the server when the server values are non-blank.
     */
    private EditText tv_remarks_doc1, tv_remarks_doc2, tv_remarks_doc3, et_cat_quot_ref;
    /**
     * spnCustType positions double as customer-type codes (1 retail, 2 strategic), and the
     * position itself is what gets submitted. spnStatus shows status names whose IDs sit at the
     * same positions in a parallel adapter that is never displayed.
     */
    private Spinner spnCustType, spnStatus;
    /**
     * Lists earlier entries built by parsePreviousDar; it is hidden when the server has none.
     */
    private RecyclerView recyclerView;
    /**
     * Container of all document sections. The submit handler refuses to validate while it is GONE,
     * and it becomes visible through btn_create_new_dar or a successful parseDocs.
     */
    private LinearLayout ll_documents_section;

    /**
     * Shared between the submit confirmation, which creates and shows it, and
     * SubmitDAR.onPostExecute, which dismisses it on both outcomes. It must therefore be assigned
     * before each task starts.
     */
    ProgressDialog progressDialog;
    /**
     * Preference store, read once in onCreateView for the stored UserID.
     */
    LMSPreferenceData lmsPreferenceData;
    /**
     * Holds the most recent fetchDocs request so that its error listener and parseDocs can reach
     * it. getDarStatus and getPreviousDar keep their requests in locals instead.
     */
    StringRequest stringRequest;

    //Base64 Strings
    private String encodedImage1 = "", encodedImage2 = "",
            encodedImage3 = "", encodedImage4 = "",
            encodedImage5 = "", encodedImage6 = "",
            encodedImage7 = "", encodedImage8 = "",
            encodedImage9 = "", encodedImage10 = "",
            encodedImage11 = "", encodedImage12 = "",
            encodedImage13 = "", encodedImage14 = "",
            encodedImage15 = "", encodedImage16 = "",
            encodedImage17 = "", encodedImage18 = "", encodedImage19 = "",
            encodedImage20 = "";

    //FilePaths
    private String imageFilePath = "";
    /**
     * These twenty filepath slots run parallel to the twenty encodedImage slots above. The encoded
     * slot is the payload sent on submit: Base64 text for new picks, a server URL for fetched
     * documents, or empty. A filepath slot is read only by viewPDF, to open a local or remote PDF.
     * It is set by a PDF pick or by setImagePdf and reset when a chosen PDF is too large. Camera
     * and gallery picks do not touch it. imageFilePath holds the target file of the most recent
     * camera launch.
     */
    private String filepath1 = "", filepath2 = "", filepath3 = "",
            filepath4 = "", filepath5 = "", filepath6 = "",
            filepath7 = "", filepath8 = "", filepath9 = "",
            filepath10 = "", filepath11 = "", filepath12 = "",
            filepath13 = "", filepath14 = "", filepath15 = "",
            filepath16 = "", filepath17 = "", filepath18 = "",
            filepath19 = "", filepath20 = "";

    /**
     * Opportunity identifiers, copied from RawData in onCreateView. CustomerID, UserID and DARID
     * form the getPreviousDar query. OppNo marks matching earlier entries and is submitted as
     * OpportunityNo. CustomerType stays null until parseDocs reads it from a fetched entry, and
     * getCustomerType then uses it as a spinner position.
     */
    private String CustomerSapID, OppNo, OppStatus, CustomerID, UserID,
            CustomerType, DARID;

    /**
     * Recreated on every successful parsePreviousDar, with the current darList and OppNo.
     */
    private AdapterDARList adapterDARList;

    /**
     * Cleared before each successful parsePreviousDar refills it, so repeated loads never
     * duplicate rows.
     */
    private List<DARModel> darList = new ArrayList<>();

    /**
     * Status names shown in spnStatus. parseDarStatus keeps this list index-aligned with
     * darStatusIDList by adding to both in the same loop pass.
     */
    private List<String> darStatusList = new ArrayList<>();

    /**
     * Adapter over darStatusList, attached to spnStatus on each parseDarStatus pass.
     */
    private ArrayAdapter<String> adapterDarStatus;

    /**
     * Status IDs, matching darStatusList by position. The spnStatus listener looks the selected
     * position up here, so both lists must keep the same order and length.
     */
    private List<String> darStatusIDList = new ArrayList<>();

    /**
     * Never attached to a view. It serves only as the position-to-ID lookup for the spnStatus
     * listener.
     */
    private ArrayAdapter<String> adapterDarStatusID;

    //DAR state

    private String DarStatusID = "";
    /**
     * DarStatusID above holds the ID chosen in spnStatus and drives the submit checks. It stays
     * empty until the spinner reports a selection. DarNo starts at "0" and is replaced by the
     * dar-no extra of each fetch-documents broadcast. It is sent as DARHeaderID, so a submit with
     * no such broadcast sends "0".
     */
    private String DarNo = "0";
    /**
     * Status ID of the opportunity, from RawData. An empty value, "1" or "4" keeps submit visible,
     * and "1" or "4" also hides the create-new button at start-up.
     */
    private String ExistingStatusID = "";

    //Request codes

    public static final int CAMERA_CODE_1 = 1;
    /**
     * Request codes come in triples per document view, in the order camera, gallery, PDF, so view
     * k uses 3k-2, 3k-1 and 3k. View 25, for example, uses 73, 74 and 75. All seventy-five values
     * from 1 to 75 are distinct, so onActivityResult can tell both the view and the source from
     * the code alone. A new view needs the next free triple.
     */
    public static final int GALLERY_CODE_1 = 2;
    public static final int PDF_CODE_1 = 3;

    public static final int CAMERA_CODE_2 = 4;
    public static final int GALLERY_CODE_2 = 5;
    public static final int PDF_CODE_2 = 6;

    public static final int CAMERA_CODE_3 = 7;
    public static final int GALLERY_CODE_3 = 8;
    public static final int PDF_CODE_3 = 9;

    public static final int CAMERA_CODE_4 = 10;
    public static final int GALLERY_CODE_4 = 11;
    public static final int PDF_CODE_4 = 12;

    public static final int CAMERA_CODE_5 = 13;
    public static final int GALLERY_CODE_5 = 14;
    public static final int PDF_CODE_5 = 15;

    public static final int CAMERA_CODE_6 = 16;
    public static final int GALLERY_CODE_6 = 17;
    public static final int PDF_CODE_6 = 18;

    public static final int CAMERA_CODE_7 = 19;
    public static final int GALLERY_CODE_7 = 20;
    public static final int PDF_CODE_7 = 21;

    public static final int CAMERA_CODE_8 = 22;
    public static final int GALLERY_CODE_8 = 23;
    public static final int PDF_CODE_8 = 24;

    public static final int CAMERA_CODE_9 = 25;
    public static final int GALLERY_CODE_9 = 26;
    public static final int PDF_CODE_9 = 27;

    public static final int CAMERA_CODE_10 = 28;
    public static final int GALLERY_CODE_10 = 29;
    public static final int PDF_CODE_10 = 30;

    public static final int CAMERA_CODE_11 = 31;
    public static final int GALLERY_CODE_11 = 32;
    public static final int PDF_CODE_11 = 33;

    public static final int CAMERA_CODE_12 = 34;
    public static final int GALLERY_CODE_12 = 35;
    public static final int PDF_CODE_12 = 36;

    public static final int CAMERA_CODE_13 = 37;
    public static final int GALLERY_CODE_13 = 38;
    public static final int PDF_CODE_13 = 39;

    public static final int CAMERA_CODE_14 = 40;
    public static final int GALLERY_CODE_14 = 41;
    public static final int PDF_CODE_14 = 42;

    public static final int CAMERA_CODE_15 = 43;
    public static final int GALLERY_CODE_15 = 44;
    public static final int PDF_CODE_15 = 45;

    public static final int CAMERA_CODE_16 = 46;
    public static final int GALLERY_CODE_16 = 47;
    public static final int PDF_CODE_16 = 48;

    public static final int CAMERA_CODE_17 = 49;
    public static final int GALLERY_CODE_17 = 50;
    public static final int PDF_CODE_17 = 51;

    public static final int CAMERA_CODE_18 = 52;
    public static final int GALLERY_CODE_18 = 53;
    public static final int PDF_CODE_18 = 54;

    public static final int CAMERA_CODE_19 = 55;
    public static final int GALLERY_CODE_19 = 56;
    public static final int PDF_CODE_19 = 57;

    public static final int CAMERA_CODE_20 = 58;
    public static final int GALLERY_CODE_20 = 59;
    public static final int PDF_CODE_20 = 60;

    public static final int CAMERA_CODE_21 = 61;
    public static final int GALLERY_CODE_21 = 62;
    public static final int PDF_CODE_21 = 63;

    public static final int CAMERA_CODE_22 = 64;
    public static final int GALLERY_CODE_22 = 65;
    public static final int PDF_CODE_22 = 66;

    public static final int CAMERA_CODE_23 = 67;
    public static final int GALLERY_CODE_23 = 68;
    public static final int PDF_CODE_23 = 69;

    public static final int CAMERA_CODE_24 = 70;
    public static final int GALLERY_CODE_24 = 71;
    public static final int PDF_CODE_24 = 72;

    public static final int CAMERA_CODE_25 = 73;
    public static final int GALLERY_CODE_25 = 74;
    public static final int PDF_CODE_25 = 75;

    String existStatus="";
    String oppType="";

    /**
     * Builds the screen. It finds and tags the views, wires listeners, reads the opportunity from
     * RawData and sets button visibility from its status. It then registers the document broadcast
     * receiver, fills the customer-type spinner and starts the status and previous-entry requests.
     * The spinner listeners are attached last.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_upload_images, container, false);
        lmsPreferenceData = new LMSPreferenceData(getActivity());
        // Locking the activity to portrait means rotation does not recreate it. The encoded slots,
        // file paths and pending camera path, which live only in fields, are therefore not lost
        // that way.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // UserID is submitted as CreatedBy and is also a query parameter of getPreviousDar.
        UserID = lmsPreferenceData.getStoredValue("UserID");

        //Initializing Expandable Buttons
        expand_button_0 = view.findViewById(R.id.expand_button_0);
        // Headers and section containers are matched by their index digit; onClick relies on that
        // pairing to decide which section to toggle.
        expand_button_1 = view.findViewById(R.id.expand_button_1);
        expand_button_2 = view.findViewById(R.id.expand_button_2);
        expand_button_3 = view.findViewById(R.id.expand_button_3);
        expand_button_4 = view.findViewById(R.id.expand_button_4);
        expand_button_5 = view.findViewById(R.id.expand_button_5);
        expand_button_6 = view.findViewById(R.id.expand_button_6);

        // Section 0 is also toggled open by parseDocs after a successful fetch, so it is the first
        // section the user sees with loaded documents.
        expandableLayout0 = view.findViewById(R.id.expandable_layout_0);
        expandableLayout1 = view.findViewById(R.id.expandable_layout_1);
        expandableLayout2 = view.findViewById(R.id.expandable_layout_2);
        expandableLayout3 = view.findViewById(R.id.expandable_layout_3);
        expandableLayout4 = view.findViewById(R.id.expandable_layout_4);
        expandableLayout5 = view.findViewById(R.id.expandable_layout_5);
        expandableLayout6 = view.findViewById(R.id.expandable_layout_6);

        //Initializing Image Views

        iv_application_form = view.findViewById(R.id.iv_application_form);
        iv_pan_form_60 = view.findViewById(R.id.iv_pan_form_60);
        iv_id_address_proof = view.findViewById(R.id.iv_id_address_proof);
        iv_photograph = view.findViewById(R.id.iv_photograph);
        iv_bank_acc_no = view.findViewById(R.id.iv_bank_acc_no);
        iv_oth_doc_1 = view.findViewById(R.id.iv_oth_doc_1);
        iv_oth_doc_2 = view.findViewById(R.id.iv_oth_doc_2);
        iv_oth_doc_3 = view.findViewById(R.id.iv_oth_doc_3);
        iv_retail_fleet_list = view.findViewById(R.id.iv_retail_fleet_list);
        iv_retail_existing_vehicle = view.findViewById(R.id.iv_retail_existing_vehicle);
        iv_retail_existing_loan = view.findViewById(R.id.iv_retail_existing_loan);
        iv_retail_itr_audit_report_cy = view.findViewById(R.id.iv_retail_itr_audit_report_cy);
        iv_retail_itr_audit_report_cy_1 = view.findViewById(R.id.iv_retail_itr_audit_report_cy_1);
        iv_retail_work_order = view.findViewById(R.id.iv_retail_work_order);
        iv_strategic_incorporation = view.findViewById(R.id.iv_strategic_incorporation);
        iv_strategic_memorandum = view.findViewById(R.id.iv_strategic_memorandum);
        iv_strategic_work_order = view.findViewById(R.id.iv_strategic_work_order);
        iv_strategic_pan = view.findViewById(R.id.iv_strategic_pan);
        iv_strategic_extract = view.findViewById(R.id.iv_strategic_extract);
        iv_strategic_resolution = view.findViewById(R.id.iv_strategic_resolution);
        iv_strategic_fleet_list = view.findViewById(R.id.iv_strategic_fleet_list);
        iv_strategic_existing_vehicle = view.findViewById(R.id.iv_strategic_existing_vehicle);
        iv_strategic_itr_audit_report_cy = view.findViewById(R.id.iv_strategic_itr_audit_report_cy);
        iv_strategic_itr_audit_report_cy_1 = view.findViewById(R.id.iv_strategic_itr_audit_report_cy_1);
        iv_strategic_legal_suits = view.findViewById(R.id.iv_strategic_legal_suits);

        ll_documents_section = view.findViewById(R.id.ll_documents_section);
        btn_create_new_dar = view.findViewById(R.id.btn_create_new_dar);

        // Tags iv1 to iv25 let emptyString find the encoded slot of a view without a reference to
        // the field. Tag numbers follow the view and request-code order, not the slot number:
        // iv21, the strategic fleet list, clears slot 9, and iv18, the strategic PAN, clears slot
        // 17.
        iv_application_form.setTag("iv1");
        iv_pan_form_60.setTag("iv2");
        iv_id_address_proof.setTag("iv3");
        iv_photograph.setTag("iv4");
        iv_bank_acc_no.setTag("iv5");
        iv_oth_doc_1.setTag("iv6");
        iv_oth_doc_2.setTag("iv7");
        iv_oth_doc_3.setTag("iv8");
        iv_retail_fleet_list.setTag("iv9");
        iv_retail_existing_vehicle.setTag("iv10");
        iv_retail_existing_loan.setTag("iv11");
        iv_retail_itr_audit_report_cy.setTag("iv12");
        iv_retail_itr_audit_report_cy_1.setTag("iv13");
        iv_retail_work_order.setTag("iv14");
        iv_strategic_incorporation.setTag("iv15");
        iv_strategic_memorandum.setTag("iv16");
        iv_strategic_work_order.setTag("iv17");
        iv_strategic_pan.setTag("iv18");
        iv_strategic_extract.setTag("iv19");
        iv_strategic_resolution.setTag("iv20");
        iv_strategic_fleet_list.setTag("iv21");
        iv_strategic_existing_vehicle.setTag("iv22");
        iv_strategic_itr_audit_report_cy.setTag("iv23");
        iv_strategic_itr_audit_report_cy_1.setTag("iv24");
        iv_strategic_legal_suits.setTag("iv25");

        submit = view.findViewById(R.id.btnsubmit);
        spnCustType = view.findViewById(R.id.spnCustType);
        spnStatus = view.findViewById(R.id.spnStatus);

        //Setting on click listeners for buttons

        btn_create_new_dar.setOnClickListener(this);

        // Every header, document view, the create button and submit share this fragment's onClick,
        // which dispatches on the view ID. A new clickable view needs both a listener here and a
        // case there.
        expand_button_0.setOnClickListener(this);
        expand_button_1.setOnClickListener(this);
        expand_button_2.setOnClickListener(this);
        expand_button_3.setOnClickListener(this);
        expand_button_4.setOnClickListener(this);
        expand_button_5.setOnClickListener(this);
        expand_button_6.setOnClickListener(this);

        // All sections start collapsed, so the first header tap expands exactly one of them.
        expandableLayout0.collapse();
        expandableLayout1.collapse();
        expandableLayout2.collapse();
        expandableLayout3.collapse();
        expandableLayout4.collapse();
        expandableLayout5.collapse();
        expandableLayout6.collapse();

        iv_application_form.setOnClickListener(this);
        iv_pan_form_60.setOnClickListener(this);
        iv_id_address_proof.setOnClickListener(this);
        iv_photograph.setOnClickListener(this);
        iv_bank_acc_no.setOnClickListener(this);
        iv_oth_doc_1.setOnClickListener(this);
        iv_oth_doc_2.setOnClickListener(this);
        iv_oth_doc_3.setOnClickListener(this);
        iv_retail_fleet_list.setOnClickListener(this);
        iv_retail_existing_vehicle.setOnClickListener(this);
        iv_retail_existing_loan.setOnClickListener(this);
        iv_retail_itr_audit_report_cy.setOnClickListener(this);
        iv_retail_itr_audit_report_cy_1.setOnClickListener(this);
        iv_retail_work_order.setOnClickListener(this);
        iv_strategic_incorporation.setOnClickListener(this);
        iv_strategic_memorandum.setOnClickListener(this);
        iv_strategic_work_order.setOnClickListener(this);
        iv_strategic_pan.setOnClickListener(this);
        iv_strategic_extract.setOnClickListener(this);
        iv_strategic_resolution.setOnClickListener(this);
        iv_strategic_fleet_list.setOnClickListener(this);
        iv_strategic_existing_vehicle.setOnClickListener(this);
        iv_strategic_itr_audit_report_cy.setOnClickListener(this);
        iv_strategic_itr_audit_report_cy_1.setOnClickListener(this);
        iv_strategic_legal_suits.setOnClickListener(this);

        tv_no_docs = view.findViewById(R.id.tv_no_docs);
        tv_remarks_doc1 = view.findViewById(R.id.tv_remarks_doc1);
        tv_remarks_doc2 = view.findViewById(R.id.tv_remarks_doc2);
        tv_remarks_doc3 = view.findViewById(R.id.tv_remarks_doc3);
        et_cat_quot_ref = view.findViewById(R.id.et_cat_quot_ref);

        //Fetching opportunity details

        CustomerSapID = RawData.getoppModel().getCustomerSAPID();
        // RawData must already hold the selected opportunity model when the view is created. Each
        // value is copied once here, so later changes to the model are not reflected in this
        // screen.
        OppNo = RawData.getoppModel().getOpportunitySAPNo();
        OppStatus = RawData.getoppModel().getOpportunityStatus();
        CustomerID = RawData.getoppModel().getCustomerID();
        ExistingStatusID = RawData.getoppModel().getStatusID();
        DARID = RawData.getoppModel().getDARID();

        existStatus = RawData.getoppModel().getStatusID();
        oppType = RawData.getoppModel().getOpportunityType();

        // Submit stays available for a new entry (empty status) and for status IDs 1 and 4. Any
        // other status hides it for the life of the view, since nothing later shows it again.
        if (ExistingStatusID.trim().equals("") || ExistingStatusID.equals("1")
                || ExistingStatusID.equals("4")) {
            submit.setVisibility(View.VISIBLE);
        } else {
            submit.setVisibility(View.GONE);
        }

        // For status IDs 1 and 4 the create-new button is hidden, leaving the document section
        // reachable only through a fetched entry. Every other status shows the button, but
        // parsePreviousDar and parseDocs may hide it again once their replies arrive.
        if (ExistingStatusID != null) {
            if (ExistingStatusID.equals("1") || ExistingStatusID.equals("4")) {
                btn_create_new_dar.setVisibility(View.GONE);
            } else {
                btn_create_new_dar.setVisibility(View.VISIBLE);
            }
        }

        //Initializing Recycler View

        recyclerView = view.findViewById(R.id.recyclerView);
        // A fixed size lets RecyclerView skip remeasuring itself when the adapter contents change.
        // The list fills in after parsePreviousDar.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Log.d(TAG, "onCreateView: " +
                "Customer SAP ID " + CustomerSapID + "\nOpp No " + OppNo + "\nOpp Status " + OppStatus +
                "\nCustomerID " + CustomerID + "\nUserID " + UserID);

        // Registered with the activity's LocalBroadcastManager and removed in onDestroyView. A
        // fetch-documents broadcast therefore reaches this fragment only while its view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver
                (mMessageReceiver, new IntentFilter("fetch-documents"));

        //Setting On Click Listeners

        submit.setOnClickListener(this);
        // getCustomerType runs before any server data arrives, so CustomerType is still null and
        // the spinner stays at Select. parseDocs calls it again once the type is known.
        // getDarStatus and getPreviousDar then start two independent requests, each with its own
        // non-cancelable progress dialog.
        getCustomerType();
        getDarStatus();

        getPreviousDar();

        // spnStatus has no adapter until parseDarStatus runs, so this listener first fires only
        // after the status lists are filled. The selection it reports then goes into DarStatusID.
        spnStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position-aligned lookup: selecting the third name, position 2, yields
                // darStatusIDList.get(2) through the hidden adapter.
                DarStatusID = adapterDarStatusID.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A customer-type change switches which type-specific section is visible and clears the
        // documents only the other type uses. Android also reports the initial selection once the
        // spinner is laid out, so position 0 runs here at start-up and hides both type sections.
        spnCustType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is first turned into a label, and the label then chooses the
                // action. Positions 3 (FTU) and 4 (FTB) have no label case, so custType stays "3"
                // or "4" and matches nothing below: visibility and documents are left as they
                // were.
                String custType = String.valueOf(spnCustType.getSelectedItemPosition());

                switch (custType) {
                    case "0":
                        custType = "Select";
                        break;

                    case "1":
                        custType = "Retail / Sub Retails";
                        break;

                    case "2":
                        custType = "Strategic Customers";
                        break;

                }


                switch (custType) {
                    // Select: both type sections are hidden and every type-specific slot is
                    // cleared. Slots 1 to 8 are left alone.
                    case "Select":
                        expand_button_4.setVisibility(View.GONE);
                        expand_button_5.setVisibility(View.GONE);

                        expandableLayout4.setVisibility(View.GONE);
                        expandableLayout5.setVisibility(View.GONE);

                        clearFields("0");
                        break;

                    // Retail shows section 4 and clears the strategic-only slots 15 to 20. Shared
                    // slots 9, 10, 12, 13 and 14 are kept because retail views read them too.
                    case "Retail / Sub Retails":
                        expand_button_4.setVisibility(View.VISIBLE);
                        expand_button_5.setVisibility(View.GONE);

                        expandableLayout4.setVisibility(View.VISIBLE);
                        expandableLayout5.setVisibility(View.GONE);

                        clearFields("2");
                        break;

                    // Strategic shows section 5 and clears only slot 11, the retail existing-loan
                    // document, which is the one retail slot that no strategic view uses.
                    case "Strategic Customers":
                        expand_button_4.setVisibility(View.GONE);
                        expand_button_5.setVisibility(View.VISIBLE);

                        expandableLayout4.setVisibility(View.GONE);
                        expandableLayout5.setVisibility(View.VISIBLE);

                        clearFields("1");
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Removes the receiver before the view is torn down, so no fetch-documents broadcast reaches
     * parseDocs after the views are gone. Each onCreateView registers again, so registration and
     * removal must stay paired.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    // "0" clears every type-specific document, "1" the retail-only one, "2" the strategic-only ones
    private void clearFields(String prev) {
        // Each branch resets views to the camera icon, so the next tap opens the picker again, and
        // empties the matching encoded slots. Filepath slots are left untouched by every branch.
        switch (prev) {
            case "1":
                iv_retail_existing_loan.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                encodedImage11 = "";
                break;

            case "2":
                iv_strategic_incorporation.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_memorandum.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_pan.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_extract.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_resolution.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_legal_suits.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));

                encodedImage15 = "";
                encodedImage16 = "";
                encodedImage17 = "";
                encodedImage18 = "";
                encodedImage19 = "";
                encodedImage20 = "";
                break;

            // Option 0 also clears the shared slots 9, 10, 12, 13 and 14, but it leaves slots 1 to
            // 8, which every customer type submits.
            case "0":
                iv_retail_fleet_list.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_retail_existing_vehicle.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_retail_existing_loan.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_retail_itr_audit_report_cy.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_retail_itr_audit_report_cy_1.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_retail_work_order.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_incorporation.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_memorandum.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_work_order.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_pan.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_extract.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_resolution.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_fleet_list.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_existing_vehicle.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_itr_audit_report_cy.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_itr_audit_report_cy_1.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                iv_strategic_legal_suits.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));

                encodedImage9 = "";
                encodedImage10 = "";
                encodedImage12 = "";
                encodedImage13 = "";
                encodedImage14 = "";
                encodedImage11 = "";
                encodedImage15 = "";
                encodedImage16 = "";
                encodedImage17 = "";
                encodedImage18 = "";
                encodedImage19 = "";
                encodedImage20 = "";
                break;


        }
    }

    /**
     * Central click dispatcher for every wired view. Headers toggle one section. Document views
     * choose between picking, viewing an image and viewing a PDF. Submit validates the slots
     * before confirming the upload.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starting a new entry reveals the document sections and hides this button, which is
            // exactly the state the submit handler requires before it validates.
            case R.id.btn_create_new_dar:
                ll_documents_section.setVisibility(View.VISIBLE);
                btn_create_new_dar.setVisibility(View.GONE);
                break;

            // The same accordion step repeats for each header: toggle the tapped section and
            // collapse the other six. Tapping an open header closes it, leaving all seven closed.
            case R.id.expand_button_0:
                expandableLayout0.toggle();
                expandableLayout1.collapse();
                expandableLayout2.collapse();
                expandableLayout3.collapse();
                expandableLayout4.collapse();
                expandableLayout5.collapse();
                expandableLayout6.collapse();
                break;

            case R.id.expand_button_1:
                expandableLayout0.collapse();
                expandableLayout1.toggle();
                expandableLayout2.collapse();
                expandableLayout3.collapse();
                expandableLayout4.collapse();
                expandableLayout5.collapse();
                expandableLayout6.collapse();
                break;

            case R.id.expand_button_2:
                expandableLayout0.collapse();
                expandableLayout1.collapse();
                expandableLayout2.toggle();
                expandableLayout3.collapse();
                expandableLayout4.collapse();
                expandableLayout5.collapse();
                expandableLayout6.collapse();
                break;

            case R.id.expand_button_3:
                expandableLayout0.collapse();
                expandableLayout1.collapse();
                expandableLayout2.collapse();
                expandableLayout3.toggle();
                expandableLayout4.collapse();
                expandableLayout5.collapse();
                expandableLayout6.collapse();
                break;

            case R.id.expand_button_4:
                expandableLayout0.collapse();
                expandableLayout1.collapse();
                expandableLayout2.collapse();
                expandableLayout3.collapse();
                expandableLayout4.toggle();
                expandableLayout5.collapse();
                expandableLayout6.collapse();
                break;

            case R.id.expand_button_5:
                expandableLayout0.collapse();
                expandableLayout1.collapse();
                expandableLayout2.collapse();
                expandableLayout3.collapse();
                expandableLayout4.collapse();
                expandableLayout5.toggle();
                expandableLayout6.collapse();
                break;

            case R.id.expand_button_6:
                expandableLayout0.collapse();
                expandableLayout1.collapse();
                expandableLayout2.collapse();
                expandableLayout3.collapse();
                expandableLayout4.collapse();
                expandableLayout5.collapse();
                expandableLayout6.toggle();
                break;

            // Every document view uses the same three-way decision. The camera icon means nothing
            // is attached, so selectImage opens with this view's request codes. The PDF icon opens
            // viewPDF with the slot and file path. Any other drawable, a picked bitmap or a
            // Picasso-loaded server image, opens viewImage with the slot's content.
            case R.id.iv_application_form:
                // Comparing constant states works because drawables loaded from the same resource
                // share one constant state. getDrawable returns a new Drawable each time, so
                // comparing the objects themselves would never match.
                if (iv_application_form.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_application_form.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_application_form.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage1, filepath1, iv_application_form);
                    } else {
                        selectImage(CAMERA_CODE_1, GALLERY_CODE_1, PDF_CODE_1);
                    }
                } else {
                    viewImage(encodedImage1, iv_application_form);
                }
                break;

            // PAN or Form 60: slot 2, request codes 4 to 6, required when the status ID is 2.
            case R.id.iv_pan_form_60:
                if (iv_pan_form_60.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_pan_form_60.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_pan_form_60.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage2, filepath2, iv_pan_form_60);
                    } else {
                        selectImage(CAMERA_CODE_2, GALLERY_CODE_2, PDF_CODE_2);
                    }
                } else {
                    viewImage(encodedImage2, iv_pan_form_60);
                }
                break;

            // ID and address proof: slot 3, codes 7 to 9, required for status ID 2.
            case R.id.iv_id_address_proof:
                if (iv_id_address_proof.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_id_address_proof.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_id_address_proof.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage3, filepath3, iv_id_address_proof);
                    } else {
                        selectImage(CAMERA_CODE_3, GALLERY_CODE_3, PDF_CODE_3);
                    }
                } else {
                    viewImage(encodedImage3, iv_id_address_proof);
                }
                break;

            // Photograph: slot 4, codes 10 to 12, required for status ID 2.
            case R.id.iv_photograph:
                if (iv_photograph.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_photograph.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_photograph.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage4, filepath4, iv_photograph);
                    } else {
                        selectImage(CAMERA_CODE_4, GALLERY_CODE_4, PDF_CODE_4);
                    }
                } else {
                    viewImage(encodedImage4, iv_photograph);
                }
                break;

            // Bank account: slot 5, codes 13 to 15. It is the last of the five documents that
            // status ID 2 requires.
            case R.id.iv_bank_acc_no:
                if (iv_bank_acc_no.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_bank_acc_no.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_bank_acc_no.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage5, filepath5, iv_bank_acc_no);
                    } else {
                        selectImage(CAMERA_CODE_5, GALLERY_CODE_5, PDF_CODE_5);
                    }
                } else {
                    viewImage(encodedImage5, iv_bank_acc_no);
                }
                break;

            // Other document 1: slot 6, codes 16 to 18. Slots 6 to 8 are never required, and their
            // remarks are submitted separately.
            case R.id.iv_oth_doc_1:
                if (iv_oth_doc_1.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_oth_doc_1.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_oth_doc_1.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage6, filepath6, iv_oth_doc_1);
                    } else {
                        selectImage(CAMERA_CODE_6, GALLERY_CODE_6, PDF_CODE_6);
                    }
                } else {
                    viewImage(encodedImage6, iv_oth_doc_1);
                }
                break;

            // Other document 2: slot 7, codes 19 to 21.
            case R.id.iv_oth_doc_2:
                if (iv_oth_doc_2.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_oth_doc_2.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_oth_doc_2.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage7, filepath7, iv_oth_doc_2);
                    } else {
                        selectImage(CAMERA_CODE_7, GALLERY_CODE_7, PDF_CODE_7);
                    }
                } else {
                    viewImage(encodedImage7, iv_oth_doc_2);
                }
                break;

            // Other document 3: slot 8, codes 22 to 24.
            case R.id.iv_oth_doc_3:
                if (iv_oth_doc_3.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_oth_doc_3.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_oth_doc_3.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage8, filepath8, iv_oth_doc_3);
                    } else {
                        selectImage(CAMERA_CODE_8, GALLERY_CODE_8, PDF_CODE_8);
                    }
                } else {
                    viewImage(encodedImage8, iv_oth_doc_3);
                }
                break;

            // Retail fleet list: slot 9, codes 25 to 27. The strategic fleet list reads and writes
            // the same slot and file path.
            case R.id.iv_retail_fleet_list:
                if (iv_retail_fleet_list.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_retail_fleet_list.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_retail_fleet_list.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage9, filepath9, iv_retail_fleet_list);
                    } else {
                        selectImage(CAMERA_CODE_9, GALLERY_CODE_9, PDF_CODE_9);
                    }
                } else {
                    viewImage(encodedImage9, iv_retail_fleet_list);
                }
                break;

            // Retail existing vehicle: slot 10, codes 28 to 30, shared with the strategic
            // existing-vehicle view.
            case R.id.iv_retail_existing_vehicle:
                if (iv_retail_existing_vehicle.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_retail_existing_vehicle.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_retail_existing_vehicle.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage10, filepath10, iv_retail_existing_vehicle);
                    } else {
                        selectImage(CAMERA_CODE_10, GALLERY_CODE_10, PDF_CODE_10);
                    }
                } else {
                    viewImage(encodedImage10, iv_retail_existing_vehicle);
                }
                break;

            // Retail existing loan: slot 11, codes 31 to 33, the only retail slot with no
            // strategic twin.
            case R.id.iv_retail_existing_loan:
                if (iv_retail_existing_loan.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_retail_existing_loan.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_retail_existing_loan.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage11, filepath11, iv_retail_existing_loan);
                    } else {
                        selectImage(CAMERA_CODE_11, GALLERY_CODE_11, PDF_CODE_11);
                    }
                } else {
                    viewImage(encodedImage11, iv_retail_existing_loan);
                }
                break;

            // Retail ITR report, current year: slot 12, codes 34 to 36, shared with the strategic
            // counterpart.
            case R.id.iv_retail_itr_audit_report_cy:
                if (iv_retail_itr_audit_report_cy.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_retail_itr_audit_report_cy.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_retail_itr_audit_report_cy.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage12, filepath12, iv_retail_itr_audit_report_cy);
                    } else {
                        selectImage(CAMERA_CODE_12, GALLERY_CODE_12, PDF_CODE_12);
                    }
                } else {
                    viewImage(encodedImage12, iv_retail_itr_audit_report_cy);
                }
                break;

            // Retail ITR report, previous year: slot 13, codes 37 to 39, shared with the strategic
            // counterpart.
            case R.id.iv_retail_itr_audit_report_cy_1:
                if (iv_retail_itr_audit_report_cy_1.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_retail_itr_audit_report_cy_1.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_retail_itr_audit_report_cy_1.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage13, filepath13, iv_retail_itr_audit_report_cy_1);
                    } else {
                        selectImage(CAMERA_CODE_13, GALLERY_CODE_13, PDF_CODE_13);
                    }
                } else {
                    viewImage(encodedImage13, iv_retail_itr_audit_report_cy_1);
                }
                break;

            // Retail work order: slot 14, codes 40 to 42, shared with the strategic work order.
            case R.id.iv_retail_work_order:
                if (iv_retail_work_order.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_retail_work_order.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_retail_work_order.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage14, filepath14, iv_retail_work_order);
                    } else {
                        selectImage(CAMERA_CODE_14, GALLERY_CODE_14, PDF_CODE_14);
                    }
                } else {
                    viewImage(encodedImage14, iv_retail_work_order);
                }
                break;

            // Strategic incorporation: slot 15, codes 43 to 45. Choosing retail or Select clears
            // it.
            case R.id.iv_strategic_incorporation:
                if (iv_strategic_incorporation.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_strategic_incorporation.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_strategic_incorporation.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage15, filepath15, iv_strategic_incorporation);
                    } else {
                        selectImage(CAMERA_CODE_15, GALLERY_CODE_15, PDF_CODE_15);
                    }
                } else {
                    viewImage(encodedImage15, iv_strategic_incorporation);
                }
                break;

            // Strategic memorandum: slot 16, codes 46 to 48.
            case R.id.iv_strategic_memorandum:
                if (iv_strategic_memorandum.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_strategic_memorandum.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_strategic_memorandum.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage16, filepath16, iv_strategic_memorandum);
                    } else {
                        selectImage(CAMERA_CODE_16, GALLERY_CODE_16, PDF_CODE_16);
                    }
                } else {
                    viewImage(encodedImage16, iv_strategic_memorandum);
                }
                break;

            // Strategic work order: codes 49 to 51, but it views slot 14 and filepath14, the same
            // values the retail work order shows.
            case R.id.iv_strategic_work_order:
                if (iv_strategic_work_order.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_strategic_work_order.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_strategic_work_order.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage14, filepath14, iv_strategic_work_order);
                    } else {
                        selectImage(CAMERA_CODE_17, GALLERY_CODE_17, PDF_CODE_17);
                    }
                } else {
                    viewImage(encodedImage14, iv_strategic_work_order);
                }
                break;

            // Strategic PAN: codes 52 to 54 and slot 17, so from here on the slot number trails
            // the code triple.
            case R.id.iv_strategic_pan:
                if (iv_strategic_pan.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_strategic_pan.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_strategic_pan.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage17, filepath17, iv_strategic_pan);
                    } else {
                        selectImage(CAMERA_CODE_18, GALLERY_CODE_18, PDF_CODE_18);
                    }
                } else {
                    viewImage(encodedImage17, iv_strategic_pan);
                }
                break;

            // Strategic extract: codes 55 to 57, slot 18.
            case R.id.iv_strategic_extract:
                if (iv_strategic_extract.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_strategic_extract.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_strategic_extract.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage18, filepath18, iv_strategic_extract);
                    } else {
                        selectImage(CAMERA_CODE_19, GALLERY_CODE_19, PDF_CODE_19);
                    }
                } else {
                    viewImage(encodedImage18, iv_strategic_extract);
                }
                break;

            // Strategic resolution: codes 58 to 60, slot 19.
            case R.id.iv_strategic_resolution:
                if (iv_strategic_resolution.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_strategic_resolution.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_strategic_resolution.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage19, filepath19, iv_strategic_resolution);
                    } else {
                        selectImage(CAMERA_CODE_20, GALLERY_CODE_20, PDF_CODE_20);
                    }
                } else {
                    viewImage(encodedImage19, iv_strategic_resolution);
                }
                break;

            // Strategic fleet list: codes 61 to 63, but it views slot 9 and filepath9, shared with
            // the retail fleet list.
            case R.id.iv_strategic_fleet_list:
                if (iv_strategic_fleet_list.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_strategic_fleet_list.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_strategic_fleet_list.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage9, filepath9, iv_strategic_fleet_list);
                    } else {
                        selectImage(CAMERA_CODE_21, GALLERY_CODE_21, PDF_CODE_21);
                    }
                } else {
                    viewImage(encodedImage9, iv_strategic_fleet_list);
                }
                break;

            // Strategic existing vehicle: codes 64 to 66, slot 10, shared with retail.
            case R.id.iv_strategic_existing_vehicle:
                if (iv_strategic_existing_vehicle.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_strategic_existing_vehicle.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_strategic_existing_vehicle.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage10, filepath10, iv_strategic_existing_vehicle);
                    } else {
                        selectImage(CAMERA_CODE_22, GALLERY_CODE_22, PDF_CODE_22);
                    }
                } else {
                    viewImage(encodedImage10, iv_strategic_existing_vehicle);
                }
                break;

            // Strategic ITR report, current year: codes 67 to 69, slot 12, shared with retail.
            case R.id.iv_strategic_itr_audit_report_cy:
                if (iv_strategic_itr_audit_report_cy.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_strategic_itr_audit_report_cy.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_strategic_itr_audit_report_cy.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage12, filepath12, iv_strategic_itr_audit_report_cy);
                    } else {
                        selectImage(CAMERA_CODE_23, GALLERY_CODE_23, PDF_CODE_23);
                    }
                } else {
                    viewImage(encodedImage12, iv_strategic_itr_audit_report_cy);
                }
                break;

            // Strategic ITR report, previous year: codes 70 to 72, slot 13, shared with retail.
            case R.id.iv_strategic_itr_audit_report_cy_1:
                if (iv_strategic_itr_audit_report_cy_1.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_strategic_itr_audit_report_cy_1.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_strategic_itr_audit_report_cy_1.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage13, filepath13, iv_strategic_itr_audit_report_cy_1);
                    } else {
                        selectImage(CAMERA_CODE_24, GALLERY_CODE_24, PDF_CODE_24);
                    }
                } else {
                    viewImage(encodedImage13, iv_strategic_itr_audit_report_cy_1);
                }
                break;

            // Strategic legal suits: codes 73 to 75, slot 20, the last slot and the last triple.
            case R.id.iv_strategic_legal_suits:
                if (iv_strategic_legal_suits.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_cameraic)).getConstantState()
                        || iv_strategic_legal_suits.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                    if (iv_strategic_legal_suits.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.ic_pdf)).getConstantState()) {
                        viewPDF(encodedImage20, filepath20, iv_strategic_legal_suits);
                    } else {
                        selectImage(CAMERA_CODE_25, GALLERY_CODE_25, PDF_CODE_25);
                    }
                } else {
                    viewImage(encodedImage20, iv_strategic_legal_suits);
                }
                break;


            case R.id.btnsubmit:
                // Submission proceeds only after a new entry was started or documents were
                // fetched. Both of those hide the create button and show the document section.
                if (btn_create_new_dar.getVisibility() != View.VISIBLE && ll_documents_section.getVisibility() != View.GONE) {

                        // Checks run in order and stop at the first failure, so the user sees one
                        // message at a time. Status ID "0" is rejected outright. Only status ID
                        // "2" demands slots 1 to 5, a customer type and a CAT quote reference. Any
                        // other status, including an empty one, goes straight to confirmation with
                        // whatever is attached.
                        if (DarStatusID.equals("0")) {
                            Toast.makeText(getActivity(), "Please select Status...", Toast.LENGTH_SHORT).show();
                        } else if (DarStatusID.equals("2") && encodedImage1.equals("")) {
                            Toast.makeText(getActivity(), "Please add Application Form Document", Toast.LENGTH_SHORT).show();
                        } else if (DarStatusID.equals("2") && encodedImage2.equals("")) {
                            Toast.makeText(getActivity(), "Please add PAN or Form 60 Document", Toast.LENGTH_SHORT).show();
                        } else if (DarStatusID.equals("2") && encodedImage3.equals("")) {
                            Toast.makeText(getActivity(), "Please add ID and Address proof Document", Toast.LENGTH_SHORT).show();
                        } else if (DarStatusID.equals("2") && encodedImage4.equals("")) {
                            Toast.makeText(getActivity(), "Please add Photograph Document", Toast.LENGTH_SHORT).show();
                        } else if (DarStatusID.equals("2") && encodedImage5.equals("")) {
                            Toast.makeText(getActivity(), "Please add Bank Acc No Document", Toast.LENGTH_SHORT).show();
                        } else if (DarStatusID.equals("2") && spnCustType.getSelectedItemPosition() == 0) {
                            // Position 0 is Select. Positions 3 and 4 pass this check even though
                            // they load no type-specific documents.
                            Toast.makeText(getActivity(), "Please select Customer Type...", Toast.LENGTH_SHORT).show();
                        } else if (DarStatusID.equals("2") && et_cat_quot_ref.getText().toString().trim().equals("")) {
                            Toast.makeText(getActivity(), "Please enter CAT Quote Reference...", Toast.LENGTH_SHORT).show();
                        } else {
                            // Confirmation before the upload. Yes shows the shared progressDialog
                            // and starts SubmitDAR, and No only dismisses the dialog, leaving
                            // every slot as it was.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("Submit DAR");
                            builder.setMessage("Are you sure you want to submit?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // progressDialog must be assigned before execute, because
                                    // onPostExecute dismisses it on both success and failure.
                                    progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
                                    new SubmitDAR().execute();
                                }
                            });

                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }


                } else {
                    // Reached when the create button is still showing or the document section is
                    // hidden, meaning neither a new entry nor a fetched one is open.
                    Toast.makeText(getActivity(), "Documents not attached, please create new DAR or choose from existing DAR...",
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Routes picker results to the matching slot and view by request code. Camera results read the
     * file at imageFilePath, gallery results read the returned content URI, and PDF results read
     * the picked path. Images are scaled to fit 720 by 1280, shown and re-encoded as JPEG Base64.
     * PDFs within the size limit are Base64-encoded whole and shown with the PDF icon. Any result
     * other than RESULT_OK leaves slot and view unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri mImageUri;
        switch (requestCode) {

            //Application Form

            case CAMERA_CODE_1:
                // The data intent is not consulted, because the photo was written to the
                // EXTRA_OUTPUT file. Its path is the one createImageFile stored in imageFilePath,
                // and since that field holds a single path, only one capture can be pending at a
                // time.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        // 720 and 1280 are the width and height bounds. For a 3000 by 4000 photo
                        // the ratio is 0.75, and the bound ratio of 0.5625 is not larger, so the
                        // height becomes 720 / 0.75 = 960 and the stored image is 720 by 960.
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_application_form.setImageBitmap(b);
                        // The encoded slot is what submit sends and what viewImage decodes; the
                        // view only previews it. A new capture overwrites any earlier picture, PDF
                        // data or URL in this slot.
                        encodedImage1 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_1:
                // A gallery pick returns the chosen image as a content URI in data, so a null
                // intent is skipped along with a cancelled pick.
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        // MediaStore.Images.Media.getBitmap decodes the full-size image into
                        // memory before resizeImage scales it down or up. A failure to open the
                        // URI throws IOException, which is caught below and leaves the slot
                        // unchanged.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_application_form.setImageBitmap(b);
                        encodedImage1 = convertToBase64(b);
                        Log.d(TAG, "onActivityResult: Gallery " + encodedImage1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_1:
                // The file picker returns a filesystem path under RESULT_FILE_PATH. It is stored
                // before the size check, which reads the file at that path.
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath1 = FilePath;
                    // The check passes files up to 5120 KB. A larger pick empties the path again
                    // but keeps the previous encoded slot and icon, so an earlier attachment
                    // survives a rejected one.
                    if (checkFileSize(filepath1)) {
                        // pdfBase64 returns an empty string if reading fails. The view still
                        // switches to the PDF icon, while submit treats the empty slot as missing
                        // wherever a document is required.
                        encodedImage1 = pdfBase64(FilePath);
                        iv_application_form.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath1 = "";
                    }
                }
                break;

            //PAN Form

            case CAMERA_CODE_2:
                // The camera flow for slot 2 mirrors slot 1. A capture replaces the slot content
                // but leaves filepath2 as it was, which is harmless because a bitmap drawable
                // routes taps to viewImage rather than viewPDF.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_pan_form_60.setImageBitmap(b);
                        encodedImage2 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_2:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_pan_form_60.setImageBitmap(b);
                        encodedImage2 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_2:
                // A PDF of 5,300,000 bytes is 5175 KB, so it is rejected here before pdfBase64
                // ever reads it, and filepath2 is emptied again.
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath2 = FilePath;
                    if (checkFileSize(filepath2)) {
                        encodedImage2 = pdfBase64(FilePath);
                        iv_pan_form_60.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath2 = "";
                    }
                }
                break;

            //ID and Address Proof

            case CAMERA_CODE_3:
                // Slot 3 is one of the five that status ID 2 requires, so a cancelled or failed
                // pick here blocks submission under that status.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_id_address_proof.setImageBitmap(b);
                        encodedImage3 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_3:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_id_address_proof.setImageBitmap(b);
                        encodedImage3 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_3:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath3 = FilePath;
                    if (checkFileSize(filepath3)) {
                        encodedImage3 = pdfBase64(FilePath);
                        iv_id_address_proof.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath3 = "";
                    }
                }
                break;

            //Photographs

            case CAMERA_CODE_4:
                // Photograph slot 4: the same scaling to 720 by 1280 applies, so a portrait photo
                // of 3000 by 4000 is stored as 720 by 960.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_photograph.setImageBitmap(b);
                        encodedImage4 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_4:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_photograph.setImageBitmap(b);
                        encodedImage4 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_4:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath4 = FilePath;
                    if (checkFileSize(filepath4)) {
                        encodedImage4 = pdfBase64(FilePath);
                        iv_photograph.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath4 = "";
                    }
                }
                break;

            //Bank A/c Details

            case CAMERA_CODE_5:
                // Bank account slot 5 completes the five required documents. Camera, gallery and
                // PDF all end in the same slot, so the latest pick wins.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_bank_acc_no.setImageBitmap(b);
                        encodedImage5 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_5:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_bank_acc_no.setImageBitmap(b);
                        encodedImage5 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_5:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath5 = FilePath;
                    if (checkFileSize(filepath5)) {
                        encodedImage5 = pdfBase64(FilePath);
                        iv_bank_acc_no.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath5 = "";
                    }
                }
                break;


            //OD 1

            case CAMERA_CODE_6:
                // Slots 6 to 8 are optional in every status. Their remarks travel separately as
                // Doc1Text to Doc3Text, read from the remark fields at submit time.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_oth_doc_1.setImageBitmap(b);
                        encodedImage6 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_6:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_oth_doc_1.setImageBitmap(b);
                        encodedImage6 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_6:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath6 = FilePath;
                    if (checkFileSize(filepath6)) {
                        encodedImage6 = pdfBase64(FilePath);
                        iv_oth_doc_1.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath6 = "";
                    }
                }
                break;

            //OD 2

            case CAMERA_CODE_7:
                // Other document 2 writes slot 7, with no sharing.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_oth_doc_2.setImageBitmap(b);
                        encodedImage7 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_7:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_oth_doc_2.setImageBitmap(b);
                        encodedImage7 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_7:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath7 = FilePath;
                    if (checkFileSize(filepath7)) {
                        encodedImage7 = pdfBase64(FilePath);
                        iv_oth_doc_2.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath7 = "";
                    }
                }
                break;

            //OD 3

            case CAMERA_CODE_8:
                // Other document 3 writes slot 8, with no sharing.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_oth_doc_3.setImageBitmap(b);
                        encodedImage8 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_8:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_oth_doc_3.setImageBitmap(b);
                        encodedImage8 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_8:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath8 = FilePath;
                    if (checkFileSize(filepath8)) {
                        encodedImage8 = pdfBase64(FilePath);
                        iv_oth_doc_3.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath8 = "";
                    }
                }
                break;

            // Fleet List Retail
            case CAMERA_CODE_9:
                // The retail fleet list writes slot 9, the same slot that CAMERA_CODE_21 fills for
                // the strategic view. Whichever was picked last is what buidJsonObject sends as
                // FleetList.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_retail_fleet_list.setImageBitmap(b);
                        encodedImage9 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_9:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_retail_fleet_list.setImageBitmap(b);
                        encodedImage9 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_9:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath9 = FilePath;
                    if (checkFileSize(filepath9)) {
                        encodedImage9 = pdfBase64(FilePath);
                        iv_retail_fleet_list.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath9 = "";
                    }
                }
                break;

            //Existing Vehicle Registration Certificate - Retail
            case CAMERA_CODE_10:
                // Slot 10 is also written by the request codes of view 22, the strategic existing
                // vehicle.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_retail_existing_vehicle.setImageBitmap(b);
                        encodedImage10 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_10:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_retail_existing_vehicle.setImageBitmap(b);
                        encodedImage10 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_10:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath10 = FilePath;
                    if (checkFileSize(filepath10)) {
                        encodedImage10 = pdfBase64(FilePath);
                        iv_retail_existing_vehicle.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath10 = "";
                    }
                }
                break;

            //Existing Loan Schedule Track - Retail
            case CAMERA_CODE_11:
                // Slot 11 belongs only to the retail existing-loan view. clearFields empties it
                // when the customer type changes to strategic or Select.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_retail_existing_loan.setImageBitmap(b);
                        encodedImage11 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_11:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_retail_existing_loan.setImageBitmap(b);
                        encodedImage11 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_11:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath11 = FilePath;
                    if (checkFileSize(filepath11)) {
                        encodedImage11 = pdfBase64(FilePath);
                        iv_retail_existing_loan.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath11 = "";
                    }
                }
                break;

            //ITR and Auditor Report CY - Retail

            case CAMERA_CODE_12:
                // Slot 12 is also written by the codes of view 23.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_retail_itr_audit_report_cy.setImageBitmap(b);
                        encodedImage12 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_12:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_retail_itr_audit_report_cy.setImageBitmap(b);
                        encodedImage12 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_12:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath12 = FilePath;
                    if (checkFileSize(filepath12)) {
                        encodedImage12 = pdfBase64(FilePath);
                        iv_retail_itr_audit_report_cy.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath12 = "";
                    }
                }
                break;

            //ITR and Auditor Report CY-1 - Retail

            case CAMERA_CODE_13:
                // Slot 13 is also written by the codes of view 24.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_retail_itr_audit_report_cy_1.setImageBitmap(b);
                        encodedImage13 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_13:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_retail_itr_audit_report_cy_1.setImageBitmap(b);
                        encodedImage13 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_13:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath13 = FilePath;
                    if (checkFileSize(filepath13)) {
                        encodedImage13 = pdfBase64(FilePath);
                        iv_retail_itr_audit_report_cy_1.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath13 = "";
                    }
                }
                break;

            //Work Order - Retail

            case CAMERA_CODE_14:
                // Slot 14 is also written by the codes of view 17, the strategic work order.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_retail_work_order.setImageBitmap(b);
                        encodedImage14 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_14:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_retail_work_order.setImageBitmap(b);
                        encodedImage14 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_14:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath14 = FilePath;
                    if (checkFileSize(filepath14)) {
                        encodedImage14 = pdfBase64(FilePath);
                        iv_retail_work_order.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath14 = "";
                    }
                }
                break;

            //Certificate of Incorporation - Strategic

            case CAMERA_CODE_15:
                // Slot 15 is strategic-only and is cleared when retail or Select is chosen.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_strategic_incorporation.setImageBitmap(b);
                        encodedImage15 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_15:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_strategic_incorporation.setImageBitmap(b);
                        encodedImage15 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_15:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath15 = FilePath;
                    if (checkFileSize(filepath15)) {
                        encodedImage15 = pdfBase64(FilePath);
                        iv_strategic_incorporation.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath15 = "";
                    }
                }
                break;

            //Memorandum and Articles of Association

            case CAMERA_CODE_16:
                // Slot 16 is strategic-only and is cleared with slot 15.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_strategic_memorandum.setImageBitmap(b);
                        encodedImage16 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_16:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_strategic_memorandum.setImageBitmap(b);
                        encodedImage16 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_16:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath16 = FilePath;
                    if (checkFileSize(filepath16)) {
                        encodedImage16 = pdfBase64(FilePath);
                        iv_strategic_memorandum.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath16 = "";
                    }
                }
                break;

            //Work Order

            case CAMERA_CODE_17:
                // The strategic work order fills slot 14 and filepath14, the retail work order's
                // values. The payload has one WorkOrder_IfAvailable field, fed from slot 14.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_strategic_work_order.setImageBitmap(b);
                        encodedImage14 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_17:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_strategic_work_order.setImageBitmap(b);
                        encodedImage14 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_17:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath14 = FilePath;
                    if (checkFileSize(filepath14)) {
                        encodedImage14 = pdfBase64(FilePath);
                        iv_strategic_work_order.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath14 = "";
                    }
                }
                break;

            //PAN of Company

            case CAMERA_CODE_18:
                // The strategic PAN uses request codes 52 to 54 but slot 17, one below its tag
                // number iv18.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_strategic_pan.setImageBitmap(b);
                        encodedImage17 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_18:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_strategic_pan.setImageBitmap(b);
                        encodedImage17 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_18:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath17 = FilePath;
                    if (checkFileSize(filepath17)) {
                        encodedImage17 = pdfBase64(FilePath);
                        iv_strategic_pan.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath17 = "";
                    }
                }
                break;


            //Extract Registration of Company

            case CAMERA_CODE_19:
                // The strategic extract, codes 55 to 57, fills slot 18.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_strategic_extract.setImageBitmap(b);
                        encodedImage18 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_19:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_strategic_extract.setImageBitmap(b);
                        encodedImage18 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_19:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath18 = FilePath;
                    if (checkFileSize(filepath18)) {
                        encodedImage18 = pdfBase64(FilePath);
                        iv_strategic_extract.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath18 = "";
                    }
                }
                break;

            //Resolution of Board

            case CAMERA_CODE_20:
                // The strategic resolution, codes 58 to 60, fills slot 19.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_strategic_resolution.setImageBitmap(b);
                        encodedImage19 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_20:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_strategic_resolution.setImageBitmap(b);
                        encodedImage19 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_20:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath19 = FilePath;
                    if (checkFileSize(filepath19)) {
                        encodedImage19 = pdfBase64(FilePath);
                        iv_strategic_resolution.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath19 = "";
                    }
                }
                break;

            //Fleet List

            case CAMERA_CODE_21:
                // The strategic fleet list writes slot 9 again. The retail view keeps showing its
                // own earlier picture even though the submitted value is now this one.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_strategic_fleet_list.setImageBitmap(b);
                        encodedImage9 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_21:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_strategic_fleet_list.setImageBitmap(b);
                        encodedImage9 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_21:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath9 = FilePath;
                    if (checkFileSize(filepath9)) {
                        encodedImage9 = pdfBase64(FilePath);
                        iv_strategic_fleet_list.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath9 = "";
                    }
                }
                break;

            //Existing Vehicle Registration Certificate
            case CAMERA_CODE_22:
                // The strategic existing vehicle writes shared slot 10 and filepath10.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_strategic_existing_vehicle.setImageBitmap(b);
                        encodedImage10 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_22:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_strategic_existing_vehicle.setImageBitmap(b);
                        encodedImage10 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_22:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath10 = FilePath;
                    if (checkFileSize(filepath10)) {
                        encodedImage10 = pdfBase64(FilePath);
                        iv_strategic_existing_vehicle.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath10 = "";
                    }
                }
                break;

            //ITR and Auditor Report CY
            case CAMERA_CODE_23:
                // The strategic ITR report for the current year writes shared slot 12 and
                // filepath12.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_strategic_itr_audit_report_cy.setImageBitmap(b);
                        encodedImage12 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_23:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_strategic_itr_audit_report_cy.setImageBitmap(b);
                        encodedImage12 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_23:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath12 = FilePath;
                    if (checkFileSize(filepath12)) {
                        encodedImage12 = pdfBase64(FilePath);
                        iv_strategic_itr_audit_report_cy.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath12 = "";
                    }
                }
                break;

            //ITR and Auditor Report CY-1
            case CAMERA_CODE_24:
                // The strategic ITR report for the previous year writes shared slot 13 and
                // filepath13.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_strategic_itr_audit_report_cy_1.setImageBitmap(b);
                        encodedImage13 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_24:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_strategic_itr_audit_report_cy_1.setImageBitmap(b);
                        encodedImage13 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_24:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath13 = FilePath;
                    if (checkFileSize(filepath13)) {
                        encodedImage13 = pdfBase64(FilePath);
                        iv_strategic_itr_audit_report_cy_1.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath13 = "";
                    }
                }
                break;

            //Legal Suits
            case CAMERA_CODE_25:
                // Legal suits, codes 73 to 75, fills slot 20, which only this view uses.
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(imageFilePath);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = (BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        Bitmap b = resizeImage(myBitmap, 720, 1280);
                        iv_strategic_legal_suits.setImageBitmap(b);
                        encodedImage20 = convertToBase64(b);
                    }
                }
                break;

            case GALLERY_CODE_25:
                if (resultCode == RESULT_OK && data != null) {
                    mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mImageUri);
                        Bitmap b = resizeImage(bitmap, 720, 1280);
                        iv_strategic_legal_suits.setImageBitmap(b);
                        encodedImage20 = convertToBase64(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PDF_CODE_25:
                if (resultCode == RESULT_OK && data != null) {
                    String FilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
                    filepath20 = FilePath;
                    if (checkFileSize(filepath20)) {
                        encodedImage20 = pdfBase64(FilePath);
                        iv_strategic_legal_suits.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    } else {
                        Toast.makeText(getActivity(), "PDF file is too big, please select files less than 5MB size", Toast.LENGTH_SHORT).show();
                        filepath20 = "";
                    }
                }
                break;

        }
    }

    /**
     * Shows a chooser for one document view and launches the chosen source with that view's
     * request code, so the result comes back to onActivityResult tagged with the view. Image opens
     * a second dialog for camera or gallery, PDF opens the file picker, and Cancel just dismisses.
     */
    private void selectImage(int CAMERA_CODE, int GALLERY_CODE, int PDF_CODE) {
        final CharSequence[] options = {"Image", "PDF", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Document!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by their label text, so renaming an entry in either array
                // requires the matching comparison to change as well.
                if (options[item].equals("Image")) {
                    final CharSequence[] items = {"Take Photo", "Choose Image", "Cancel"};
                    AlertDialog.Builder mbuilder = new AlertDialog.Builder(getActivity());
                    mbuilder.setTitle("Add Photo!");
                    mbuilder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (items[which].equals("Take Photo")) {

                                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                File photoFile = null;
                                try {
                                    // The file must exist before launch, because its path is what
                                    // onActivityResult later reads. If creation throws, photoFile
                                    // stays null and no camera is launched, and the user sees no
                                    // message.
                                    photoFile = createImageFile();
                                } catch (IOException ex) {

                                }
                                // Continue only if the File was successfully created
                                if (photoFile != null) {
                                    // The authority string must match the FileProvider declared
                                    // for the app, and viewPDF uses the same one. A content URI is
                                    // used because, from API level N, handing file URIs to other
                                    // apps raises FileUriExposedException.
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.elsano.lms_tipl.fileprovider", photoFile));
                                    startActivityForResult(cameraIntent, CAMERA_CODE);
                                }
                            } else if (items[which].equals("Choose Image")) {
                                // ACTION_PICK on the external images collection returns a content
                                // URI, which onActivityResult decodes through MediaStore.
                                Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(galleryIntent, GALLERY_CODE);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    mbuilder.show();
                } else if (options[item].equals("PDF")) {
                    // withSupportFragment sends the result to this fragment's onActivityResult
                    // with the given code. The filter is case-sensitive and anchored at the end,
                    // so report.pdf is offered but REPORT.PDF is not.
                    new MaterialFilePicker()
                            .withSupportFragment(UploadImagesFragment.this)
                            .withRequestCode(PDF_CODE)
                            .withFilter(Pattern.compile(".*\\.pdf$"))
                            .withHiddenFiles(false)
                            .start();
                } else {
                    dialog.dismiss();
                }

            }
        });
        builder.show();
    }

    /**
     * Creates an empty JPEG file in app-specific external storage for the camera to write into and
     * records its path in imageFilePath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The time stamp gives second precision, and createTempFile also inserts a random number
        // between prefix and suffix. Two captures within the same second therefore still get
        // distinct names of the form IMG_, the stamp, an underscore, the random digits and .jpg.
        String imageFileName = "IMG_" + timeStamp + "_";
        // getExternalFilesDir with DIRECTORY_PICTURES points into app-specific storage, which is
        // removed when the app is uninstalled. The files are not deleted after encoding, so each
        // capture leaves one file behind.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );

        // Remember the path so the camera result can be read back
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Offers to view or remove a picture document. The slot value is either a server URL,
     * recognised by an http prefix and loaded with Glide, or Base64 JPEG data decoded locally.
     * Both are shown in the same full-screen preview_image dialog, which the close button or back
     * dismisses.
     */
    private void viewImage(final String encodedImageURL, final ImageView imageViewName) {
        final CharSequence[] options = {"View", "Remove", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Display Document!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("View")) {
                    // The prefix test reads the first four characters, so https addresses also
                    // take the URL branch. Slots only reach here with a real picture drawable, so
                    // they are non-empty.
                    if (encodedImageURL.substring(0, 4).equals("http")) {
                        final Dialog nagDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        nagDialog.setCancelable(true);
                        nagDialog.setContentView(R.layout.preview_image);
                        Button btnClose = nagDialog.findViewById(R.id.btnIvClose);
                        ImageView ivPreview = nagDialog.findViewById(R.id.iv_preview_image);
                        Glide.with(getActivity()).load(encodedImageURL).into(ivPreview);
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                nagDialog.dismiss();
                            }
                        });
                        nagDialog.show();
                    } else {
                        // decodeFromBase64ToBitmap accepts the single-line strings that
                        // convertToBase64 produces, as well as wrapped ones.
                        Bitmap bitmap = decodeFromBase64ToBitmap(encodedImageURL);
                        final Dialog nagDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        nagDialog.setCancelable(true);
                        nagDialog.setContentView(R.layout.preview_image);
                        Button btnClose = nagDialog.findViewById(R.id.btnIvClose);
                        ImageView ivPreview = nagDialog.findViewById(R.id.iv_preview_image);
                        ivPreview.setImageBitmap(bitmap);
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                nagDialog.dismiss();
                            }
                        });
                        nagDialog.show();
                    }
                } else if (options[item].equals("Remove")) {
                    // Removal restores the camera icon first, which puts the view back into pick
                    // mode for its next tap, and then empties the encoded slot by the view's tag.
                    // Filepath slots are not touched.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Are you sure you want to remove this document?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            imageViewName.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                            emptyString(imageViewName);
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Maps a view tag to its encoded slot and empties it. Tags iv1 to iv16 map to the slot of the
     * same number, except iv17, which clears slot 14. iv18 to iv20 clear slots 17 to 19, iv21 to
     * iv24 clear slots 9, 10, 12 and 13, and iv25 clears slot 20, mirroring onActivityResult. An
     * unknown tag clears nothing.
     */
    private void emptyString(ImageView imageViewName) {
        switch (imageViewName.getTag().toString()) {
            case "iv1":
                encodedImage1 = "";
                break;

            case "iv2":
                encodedImage2 = "";
                break;

            case "iv3":
                encodedImage3 = "";
                break;

            case "iv4":
                encodedImage4 = "";
                break;

            case "iv5":
                encodedImage5 = "";
                break;

            case "iv6":
                encodedImage6 = "";
                break;

            case "iv7":
                encodedImage7 = "";
                break;

            case "iv8":
                encodedImage8 = "";
                break;

            case "iv9":
                encodedImage9 = "";
                break;

            case "iv10":
                encodedImage10 = "";
                break;

            case "iv11":
                encodedImage11 = "";
                break;

            case "iv12":
                encodedImage12 = "";
                break;

            case "iv13":
                encodedImage13 = "";
                break;

            case "iv14":
                encodedImage14 = "";
                break;

            case "iv15":
                encodedImage15 = "";
                break;
            case "iv16":
                encodedImage16 = "";
                break;

            case "iv17":
                // The strategic work order shares slot 14, so removing it here also empties the
                // value the retail work-order view would submit.
                encodedImage14 = "";
                break;

            case "iv18":
                encodedImage17 = "";
                break;

            case "iv19":
                encodedImage18 = "";
                break;

            case "iv20":
                encodedImage19 = "";
                break;

            case "iv21":
                // For the shared slots, clearing from a strategic view likewise empties what the
                // retail view of the same document would submit, although that view keeps its
                // picture.
                encodedImage9 = "";
                break;

            case "iv22":
                encodedImage10 = "";
                break;

            case "iv23":
                encodedImage12 = "";
                break;

            case "iv24":
                encodedImage13 = "";
                break;

            case "iv25":
                encodedImage20 = "";
                break;

        }
    }

    /**
     * Offers to open or remove a PDF document. Opening uses the file path, not the encoded data: a
     * server URL is handed to whichever app views it, while a local path is shared through
     * FileProvider from API level N or as a file URI before that.
     */
    private void viewPDF(final String encodedPdf,
                         final String filepath, final ImageView imageViewName) {
        final CharSequence[] options = {"View", "Remove", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Display Document!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("View")) {
                    // A file path is a URL only when setImagePdf stored one. A path from the
                    // picker is an absolute filesystem path and takes the local branch.
                    if (filepath.substring(0, 4).equals("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(filepath));
                        startActivity(intent);
                    } else {
                        Intent i = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        File file = new File(filepath);
                        // From API level N, file URIs passed to other apps raise
                        // FileUriExposedException, hence the content URI with a read grant here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri path = FileProvider.getUriForFile(
                                    getActivity(), "com.elsano.lms_tipl.fileprovider", file);

                            Intent target = new Intent();
                            target.setAction(Intent.ACTION_VIEW);
                            target.setDataAndType(path, "application/pdf");
                            // NO_HISTORY keeps the viewer out of the back stack once the user
                            // leaves it, and the read grant lets the viewer open the content URI
                            // of this app's provider.
                            target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            startActivity(target);
                        } else {
                            Uri path = Uri.fromFile(file);
                            Intent objIntent = new Intent(Intent.ACTION_VIEW);
                            objIntent.setDataAndType(path, "application/pdf");
                            objIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(objIntent);
                        }
                    }
                } else if (options[item].equals("Remove")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Are you sure you want to remove this document?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            imageViewName.setImageDrawable(getResources().getDrawable(R.drawable.ic_cameraic));
                            emptyString(imageViewName);
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Encodes a bitmap as JPEG at quality 100 and returns the bytes as Base64 with no line breaks,
     * the form the server fields receive. The text is a third larger than the bytes: a
     * 300,000-byte JPEG becomes 400,000 characters.
     */
    public static String convertToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
    }

    /**
     * Inverse of convertToBase64. Base64.decode throws IllegalArgumentException on malformed text,
     * and BitmapFactory returns null when the bytes are not an image it recognises.
     */
    public static Bitmap decodeFromBase64ToBitmap(String encodedImage) {
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }

    /**
     * Streams a file through a Base64 encoder 10 KB at a time, so only the encoded result builds
     * up in memory, not a copy of the raw file as well. It returns that text, or an empty string
     * if the file cannot be opened or read.
     */
    public String pdfBase64(String filePath) {

        try {
            InputStream inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[10240];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // NO_WRAP matches convertToBase64, so images and PDFs share one single-line format in
            // the payload.
            Base64OutputStream output64 = new Base64OutputStream(output, Base64.NO_WRAP);

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output64.write(buffer, 0, bytesRead);
            }

            // Closing the encoder writes the last partial group and its padding; reading output
            // before close would lose up to two trailing input bytes. A 5,242,880-byte file yields
            // 4 × ceil(5,242,880 / 3) = 6,990,508 characters.
            output64.close();

            // Base64 text is plain ASCII, so turning the bytes into a String with the platform
            // charset gives the same text on every device.
            return output.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private String convertImgToBase64FromPath(String encodedimageURL) {
        File imgFile = new File(encodedimageURL);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imgFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap bm = BitmapFactory.decodeStream(fis);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Shows a server document according to the last four characters of its URL and returns the
     * file path to keep. A URL ending in .jpg is loaded into the view by Picasso and the old path
     * is returned. One ending in .pdf gets the PDF icon and becomes the new path, so viewPDF later
     * opens it by URL. Any other ending, such as .jpeg or .png, leaves view and path unchanged.
     */
    private String setImagePdf(String url, String filepath, ImageView imageView) {
        // Callers pass only values that start with http, so the string has at least four
        // characters and the substring start is never negative.
        String extension = url.substring(url.length() - 4);
        if (extension.equals(".jpg")) {
            Picasso.get().load(url).into(imageView);
            return filepath;
        } else if (extension.equals(".pdf")) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
            filepath = url;
            return filepath;
        }
        return filepath;
    }

    // Scales the bitmap to fit inside the given bounds while keeping its aspect ratio
    private static Bitmap resizeImage(Bitmap realImage, int maxImageSize,
                                      int maxImageHeight) {

        // Bounds of zero or below return the input bitmap unchanged.
        if (maxImageHeight > 0 && maxImageSize > 0) {
            Bitmap originalImage = realImage;

            float ratio = (float) originalImage.getWidth() / (float) originalImage.getHeight();

            int width = maxImageSize;
            int height = maxImageHeight;

            // If the bounds are relatively wider than the image, height is the limiting side and
            // the width is derived; otherwise width limits. A 1000 by 4000 image has ratio 0.25,
            // and 720 / 1280 = 0.5625 is larger, so the width becomes 1280 × 0.25 = 320 and the
            // result is 320 by 1280.
            if ((float) maxImageSize / (float) maxImageHeight > ratio) {
                width = (int) ((float) maxImageHeight * ratio);
            } else {
                height = (int) ((float) maxImageSize / ratio);
            }
            // Scaling applies in both directions, since the source size is not compared with the
            // bounds. A 360 by 640 image has ratio 0.5625, the bound ratio is not larger, and the
            // height becomes 720 / 0.5625 = 1280, giving 720 by 1280. The true flag requests
            // filtering while scaling.
            Bitmap newBitmap = Bitmap.createScaledBitmap(originalImage, width, height, true);
            return newBitmap;
        } else {
            return realImage;
        }
    }

    /**
     * Fills the customer-type spinner and, when CustomerType is known, selects the position it
     * names. The list order is the code mapping used throughout: 0 Select, 1 retail, 2 strategic,
     * 3 FTU, 4 FTB. buidJsonObject submits the position, so a type submitted as 2 reloads as
     * Strategic Customers.
     */
    private void getCustomerType() {
        List<String> types = new ArrayList<>();
        types.add("Select");
        types.add("Retail / Sub Retails");
        types.add("Strategic Customers");

        types.add("FTU");
        types.add("FTB");


        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, types);
        spnCustType.setAdapter(adapter);

        // CustomerType is null on the first call from onCreateView and set by parseDocs before any
        // later call. A non-blank value must be a whole number from 0 to 4 to parse and select a
        // listed position.
        if (CustomerType != null) {
            if (!CustomerType.trim().equals(""))
                spnCustType.setSelection(Integer.parseInt(CustomerType));
        }
    }

    /**
     * Requests the list of status options and hands a usable reply to parseDarStatus. A
     * non-cancelable progress dialog covers the screen until the reply or an error arrives. A
     * reply of exactly [null] is dismissed silently and leaves the status spinner empty.
     */
    private void getDarStatus() {
        final ProgressDialog pd = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        pd.setCancelable(false);
        // The endpoint is the base-URL resource joined with the path resource, and the key travels
        // as a query parameter.
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetDARStatus);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url + "?Key=YOUR_API_KEY"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                if (!response.equals("[null]")) {
                    Log.e("onResponse", response);
                    parseDarStatus(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                if (error != null) {
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            // Volley reads getParams only to build a request body, so for this GET request the
            // empty map has no effect and every parameter is in the URL.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        // A new RequestQueue is created on each call, and Volley.newRequestQueue starts its own
        // dispatcher threads each time.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(stringRequest);
    }

    /**
     * Expects an object with a DARStatusList array of ID and Status strings, rebuilds the two
     * parallel lists and attaches the names to spnStatus. A JSONException, such as a missing key,
     * is only printed, leaving whatever rows were added before the failing one.
     */
    private void parseDarStatus(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("DARStatusList");

            darStatusList.clear();
            darStatusIDList.clear();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String statID = obj.getString("ID");
                String status = obj.getString("Status");

                darStatusList.add(status);
                darStatusIDList.add(statID);

                // The adapters are recreated and reattached on every pass, so after the last pass
                // spnStatus shows the complete list. With an empty array no adapter is set, and
                // the status listener never fires.
                adapterDarStatus = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, darStatusList);

                adapterDarStatusID = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, darStatusIDList);

                spnStatus.setAdapter(adapterDarStatus);

                adapterDarStatus.notifyDataSetChanged();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads earlier entries for this customer, user and DARID, and passes any reply other than
     * [null] to parsePreviousDar. The three values are appended to the query string, and a
     * non-cancelable dialog covers the screen until the reply or an error arrives.
     */
    private void getPreviousDar() {
        final ProgressDialog pd = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        pd.setCancelable(false);
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetDARDetails);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url + "?Key=YOUR_API_KEY&CustomerID="
                + CustomerID + "&UserID=" + UserID + "&DARID=" + DARID, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                if (!response.equals("[null]")) {
                    Log.e("onResponse", response);
                    parsePreviousDar(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                if (error != null) {
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            // As in getDarStatus, the parameter map has no effect for a GET request.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(stringRequest);

    }

    /**
     * On status "1", turns each DARDetailsList row into a DARModel and shows the rows through
     * AdapterDARList. Any other status shows the empty-state text, hides the list and shows the
     * create-new button. Every listed key must be present: getString throws on a missing one,
     * which ends parsing before the adapter is set.
     */
    private void parsePreviousDar(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("DARDetailsList");

                darList.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    DARModel darModel = new DARModel();
                    String custID = obj.getString("CustomerID");
                    String custName = obj.getString("CustomerName");
                    String darNo = obj.getString("DARNo");
                    String createdByID = obj.getString("CreatedBy");
                    String createdBy = obj.getString("SubmittedBy");
                    String opportunityNo = obj.getString("OpportunityID");
                    String statusID = obj.getString("StatusID");
                    String status = obj.getString("Status");
                    String approvedByID = obj.getString("ApprovedBy");
                    String approvedBy = obj.getString("ApprovedByName");
                    String approveDate = obj.getString("ApprovedDate");
                    String approverComments = obj.getString("ApproverComments");

                    darModel.setCustomerid(custID);
                    darModel.setCustomername(custName);
                    darModel.setDarno(darNo);
                    darModel.setSubmittedbyid(createdByID);
                    darModel.setSubmittedby(createdBy);
                    darModel.setOpportunityno(opportunityNo);
                    darModel.setStatusid(statusID);
                    darModel.setStatus(status);
                    darModel.setApprovedbyid(approvedByID);
                    darModel.setApprovedby(approvedBy);
                    darModel.setApproveddate(approveDate);
                    darModel.setApprovercomments(approverComments);

                    // Plain string equality against OppNo from RawData. Each matching row is
                    // flagged as existing, and any match hides the create-new button.
                    if(opportunityNo.equals(OppNo)){
                        darModel.setExistingDar(true);
                        btn_create_new_dar.setVisibility(View.GONE);
                    }
                    darList.add(darModel);

                }
                // A fresh adapter is created for each load and is also given OppNo.
                adapterDARList = new AdapterDARList(getActivity(), darList,OppNo);
                recyclerView.setAdapter(adapterDARList);
                adapterDARList.notifyDataSetChanged();
            } else {
                tv_no_docs.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                btn_create_new_dar.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives fetch-documents broadcasts. When get-docs is true, it stores the dar-no extra in
     * DarNo, which buidJsonObject later sends as DARHeaderID, and fetches that entry's documents.
     * With get-docs false or absent, nothing changes.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean status = intent.getBooleanExtra("get-docs", false);
            if (status) {
                DarNo = intent.getStringExtra("dar-no");
                Boolean existingDarStatus = intent.getBooleanExtra("existing-dar", false);
                Boolean chosenExistingStatus = intent.getBooleanExtra("chosen-existing-dar", false);

                // The fetch is skipped while the fragment has no activity, since fetchDocs needs
                // one for its dialog and request queue. DarNo is updated either way.
                if (getActivity() != null)
                    fetchDocs(DarNo);
            }
        }
    };

    /**
     * Requests the documents of one entry by number and hands any reply other than [null] to
     * parseDocs. The request is kept in the stringRequest field because the error listener and
     * parseDocs both use it after this method returns.
     */
    private void fetchDocs(String darNo) {
        final ProgressDialog pd = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        pd.setCancelable(false);
        String url = getString(R.string.server_base_url) + getString(R.string.url_GetDARDocuments);

        stringRequest = new StringRequest(Request.Method.GET, url + "?Key=YOUR_API_KEY&DARNo=" + darNo
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                if (!response.equals("[null]")) {
                    Log.e("onResponse", response);
                    // The toast appears for any reply other than [null], before parseDocs checks
                    // the status field, so it can precede parseDocs's own error message.
                    Toast.makeText(getActivity(), "Documents fetched successfully...", Toast.LENGTH_SHORT).show();
                    parseDocs(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(150000, 1, 1.0f));
                if (error != null) {
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(stringRequest);
        // DefaultRetryPolicy(150000, 1, 1.0f) gives a 150-second first timeout and one retry. With
        // a multiplier of 1.0, Volley grows the timeout by its own size, so the retry waits up to
        // 300 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(150000, 1, 1.0f));


    }

    /**
     * Applies a fetched entry to the screen. On status "1", each row supplies the customer type,
     * the eight common documents and the type-specific ones. Server values go straight into the
     * encoded slots, and values starting with http are shown through setImagePdf. The slots then
     * hold URLs, which buidJsonObject sends back unchanged unless the user replaces them. With
     * several rows, the last row's values win.
     */
    private void parseDocs(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            stringRequest.setShouldCache(false);
            if (jsonObject.getString("status").equals("1")) {
                // toggle rather than expand, so section 0 closes if it was already open when the
                // reply arrives.
                expandableLayout0.toggle();
                ll_documents_section.setVisibility(View.VISIBLE);
                btn_create_new_dar.setVisibility(View.GONE);

                JSONArray jsonArray = jsonObject.getJSONArray("DARDocumentsList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // CustomerType "1" loads the retail documents and "2" the strategic ones. Any
                    // other value, including 3 and 4, loads only the common eight.
                    CustomerType = obj.getString("CustomerType");
                    // Re-running getCustomerType selects the stored type. The resulting spinner
                    // callback clears only the other type's slots, so the documents loaded below
                    // for this type are kept.
                    if (!CustomerType.trim().equals(""))
                        getCustomerType();
                    encodedImage1 = obj.getString("ApplicationForm");
                    // An empty server value leaves the slot empty and the view as it was. A
                    // non-empty value without an http prefix stays in the slot and is sent back on
                    // submit, but it gets no preview.
                    if (!encodedImage1.equals("")) {
                        if (encodedImage1.substring(0, 4).equals("http")) {
                            filepath1 = setImagePdf(encodedImage1, filepath1, iv_application_form);
                        }
                    }

                    encodedImage2 = obj.getString("PanFormNo16");
                    if (!encodedImage2.equals("")) {
                        if (encodedImage2.substring(0, 4).equals("http")) {
                            filepath2 = setImagePdf(encodedImage2, filepath2, iv_pan_form_60);
                        }
                    }

                    encodedImage3 = obj.getString("IDAddProof");
                    if (!encodedImage3.equals("")) {
                        if (encodedImage3.substring(0, 4).equals("http")) {
                            filepath3 = setImagePdf(encodedImage3, filepath3, iv_id_address_proof);
                        }
                    }

                    encodedImage4 = obj.getString("Photograph");
                    if (!encodedImage4.equals("")) {
                        if (encodedImage4.substring(0, 4).equals("http")) {
                            filepath4 = setImagePdf(encodedImage4, filepath4, iv_photograph);
                        }
                    }

                    encodedImage5 = obj.getString("BankNo");
                    if (!encodedImage5.equals("")) {
                        if (encodedImage5.substring(0, 4).equals("http")) {
                            filepath5 = setImagePdf(encodedImage5, filepath5, iv_bank_acc_no);
                        }
                    }

                    encodedImage6 = obj.getString("Doc1Pic");
                    if (!encodedImage6.equals("")) {
                        if (encodedImage6.substring(0, 4).equals("http")) {
                            filepath6 = setImagePdf(encodedImage6, filepath6, iv_oth_doc_1);
                        }
                    }

                    encodedImage7 = obj.getString("Doc2Pic");
                    if (!encodedImage7.equals("")) {
                        if (encodedImage7.substring(0, 4).equals("http")) {
                            filepath7 = setImagePdf(encodedImage7, filepath7, iv_oth_doc_2);
                        }
                    }

                    encodedImage8 = obj.getString("Doc3Pic");
                    if (!encodedImage8.equals("")) {
                        if (encodedImage8.substring(0, 4).equals("http")) {
                            filepath8 = setImagePdf(encodedImage8, filepath8, iv_oth_doc_3);
                        }
                    }

                    //Retail / Sub Retails
                    if (!CustomerType.trim().equals("")) {
                        // Retail rows fill slots 9 to 14 and show them on the retail views.
                        if (CustomerType.equals("1")) {
                            encodedImage9 = obj.getString("FleetList");
                            if (!encodedImage9.equals("")) {
                                if (encodedImage9.substring(0, 4).equals("http")) {
                                    filepath9 = setImagePdf(encodedImage9, filepath9, iv_retail_fleet_list);
                                }
                            }

                            encodedImage10 = obj.getString("ExistingVehicleReg");
                            if (!encodedImage10.equals("")) {
                                if (encodedImage10.substring(0, 4).equals("http")) {
                                    filepath10 = setImagePdf(encodedImage10, filepath10, iv_retail_existing_vehicle);
                                }
                            }

                            encodedImage11 = obj.getString("ExistingLoanScheduleTrack");
                            if (!encodedImage11.equals("")) {
                                if (encodedImage11.substring(0, 4).equals("http")) {
                                    filepath11 = setImagePdf(encodedImage11, filepath11, iv_retail_existing_loan);
                                }
                            }

                            encodedImage12 = obj.getString("ITRandAuditReport_CY");
                            if (!encodedImage12.equals("")) {
                                if (encodedImage12.substring(0, 4).equals("http")) {
                                    filepath12 = setImagePdf(encodedImage12, filepath12, iv_retail_itr_audit_report_cy);
                                }
                            }

                            encodedImage13 = obj.getString("ITRandAuditReport_CY_1");
                            if (!encodedImage13.equals("")) {
                                if (encodedImage13.substring(0, 4).equals("http")) {
                                    filepath13 = setImagePdf(encodedImage13, filepath13, iv_retail_itr_audit_report_cy_1);
                                }
                            }

                            encodedImage14 = obj.getString("WorkOrder_IfAvailable");
                            if (!encodedImage14.equals("")) {
                                if (encodedImage14.substring(0, 4).equals("http")) {
                                    filepath14 = setImagePdf(encodedImage14, filepath14, iv_retail_work_order);
                                }
                            }

                        }

                        //Strategic Customers

                        else if (CustomerType.equals("2")) {
                            // Strategic rows fill slots 15 to 20 plus the shared slots 9, 10, 12,
                            // 13 and 14, and show the shared ones on the strategic views.
                            encodedImage15 = obj.getString("CertiIncorp");
                            if (!encodedImage15.equals("")) {
                                if (encodedImage15.substring(0, 4).equals("http")) {
                                    filepath15 = setImagePdf(encodedImage15, filepath15, iv_strategic_incorporation);
                                }
                            }

                            encodedImage16 = obj.getString("MemoandArticle");
                            if (!encodedImage16.equals("")) {
                                if (encodedImage16.substring(0, 4).equals("http")) {
                                    filepath16 = setImagePdf(encodedImage16, filepath16, iv_strategic_memorandum);
                                }
                            }

                            // The work order is read again into slot 14, this time shown on the
                            // strategic view.
                            encodedImage14 = obj.getString("WorkOrder_IfAvailable");
                            if (!encodedImage14.equals("")) {
                                if (encodedImage14.substring(0, 4).equals("http")) {
                                    filepath14 = setImagePdf(encodedImage14, filepath14, iv_strategic_work_order);
                                }
                            }

                            encodedImage17 = obj.getString("PANofCompany");
                            if (!encodedImage17.equals("")) {
                                if (encodedImage17.substring(0, 4).equals("http")) {
                                    filepath17 = setImagePdf(encodedImage17, filepath17, iv_strategic_pan);
                                }
                            }

                            encodedImage18 = obj.getString("ExtractRegiComp");
                            if (!encodedImage18.equals("")) {
                                if (encodedImage18.substring(0, 4).equals("http")) {
                                    filepath18 = setImagePdf(encodedImage18, filepath18, iv_strategic_extract);
                                }
                            }

                            encodedImage19 = obj.getString("ResolutionBoard");
                            if (!encodedImage19.equals("")) {
                                if (encodedImage19.substring(0, 4).equals("http")) {
                                    filepath19 = setImagePdf(encodedImage19, filepath19, iv_strategic_resolution);
                                }
                            }

                            encodedImage9 = obj.getString("FleetList");
                            if (!encodedImage9.equals("")) {
                                if (encodedImage9.substring(0, 4).equals("http")) {
                                    filepath9 = setImagePdf(encodedImage9, filepath9, iv_strategic_fleet_list);
                                }
                            }

                            encodedImage10 = obj.getString("ExistingVehicleReg");
                            if (!encodedImage10.equals("")) {
                                if (encodedImage10.substring(0, 4).equals("http")) {
                                    filepath10 = setImagePdf(encodedImage10, filepath10, iv_strategic_existing_vehicle);
                                }
                            }

                            encodedImage12 = obj.getString("ITRandAuditReport_CY");
                            if (!encodedImage12.equals("")) {
                                if (encodedImage12.substring(0, 4).equals("http")) {
                                    filepath12 = setImagePdf(encodedImage12, filepath12, iv_strategic_itr_audit_report_cy);
                                }
                            }

                            encodedImage13 = obj.getString("ITRandAuditReport_CY_1");
                            if (!encodedImage13.equals("")) {
                                if (encodedImage13.substring(0, 4).equals("http")) {
                                    filepath13 = setImagePdf(encodedImage13, filepath13, iv_strategic_itr_audit_report_cy_1);
                                }
                            }

                            encodedImage20 = obj.getString("LegalSuits");
                            if (!encodedImage20.equals("")) {
                                if (encodedImage20.substring(0, 4).equals("http")) {
                                    filepath20 = setImagePdf(encodedImage20, filepath20, iv_strategic_legal_suits);
                                }
                            }


                        }
                    }

                    // Remarks are copied only when non-blank, so a blank server value keeps
                    // whatever the field already held.
                    String doc1 = obj.getString("Doc1Text");
                    if (!doc1.trim().equals("")) {
                        tv_remarks_doc1.setText(doc1);
                    }

                    String doc2 = obj.getString("Doc2Text");
                    if (!doc2.trim().equals("")) {
                        tv_remarks_doc2.setText(doc2);
                    }

                    String doc3 = obj.getString("Doc3Text");
                    if (!doc3.trim().equals("")) {
                        tv_remarks_doc3.setText(doc3);
                    }

                    String catQuoteRef = obj.getString("CatQuoteRef");
                    // Because && binds tighter than ||, the reference is copied when it is
                    // non-blank and StatusID is 1, or whenever StatusID is 4, blank or not.
                    if(!catQuoteRef.trim().equals("") && obj.getString("StatusID").equals("1") ||
                            obj.getString("StatusID").equals("4")){
                        et_cat_quot_ref.setText(catQuoteRef);
                    }


                }
            } else {
                // Any status other than 1 changes nothing on screen apart from this message.
                Toast.makeText(getActivity(), "Some error occurred...", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a file whose size, in whole kilobytes rounded down, is at most 5120. A file of
     * 5,242,880 bytes is 5120 KB and passes, while one of 5,300,000 bytes is 5175 KB and fails.
     * File.length returns 0 for a missing file, so a path that does not exist passes.
     */
    private boolean checkFileSize(String fileSize) {
        File fileInfo = new File(fileSize);
        int fileByteSize = (int) (fileInfo.length() / 1024);
        Log.e("FileByteSize", "Byte :" + fileByteSize);
        // The megabyte figure is only logged; the decision uses kilobytes.
        int fileMBSize = fileByteSize / 1024;
        Log.e("FileByteSize", "MB :" + fileMBSize);
        if (fileByteSize <= 5 * 1024) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs the upload off the main thread and reports the outcome. doInBackground returns the HTTP
     * reason phrase, or Error! on an I/O failure and URL invalid on a JSON failure. onPostExecute
     * treats only the exact text OK as success.
     */
    private class SubmitDAR extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String response = "";
            try {
                // HttpPost blocks until the server answers, which is why it runs here: network
                // access on the main thread throws NetworkOnMainThreadException.
                response = HttpPost(getString(R.string.server_base_url) + getString(R.string.url_CreateDAR));
            } catch (IOException ex) {
                response = "Error!";
                ex.printStackTrace();
            } catch (JSONException e) {
                response = "URL invalid";
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            Log.d(TAG, "onPostExecute: Response" + response);
            // A 200 reply normally carries the phrase OK. A 201 with Created, or any error status,
            // lands in the failure branch, as do Error! and URL invalid.
            if (response.equals("OK")) {
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("DAR saved successfully...");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming opens OpportunityAssesment and finishes the hosting activity,
                        // which discards this screen and every slot with it.
                        Intent intent = new Intent(getActivity(), OpportunityAssesment.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
                builder.show();
            } else {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Some error occurred, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts buidJsonObject's body as UTF-8 JSON to the given URL and returns the server's status
     * reason phrase instead of the response body. getOutputStream opens the connection itself, so
     * the later connect call has no further effect. getResponseMessage waits for the reply and
     * reads its status line.
     */
    private String HttpPost(String myUrl) throws IOException, JSONException {
        String result = "";

        URL url = new URL(myUrl);

        // 1. create HttpURLConnection
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        // setDoOutput(true) must come before getOutputStream, which otherwise refuses to supply a
        // body stream.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // 2. build JSON object
        JSONObject jsonObject = buidJsonObject();

        // 3. add JSON content to POST request body
        setPostRequestContent(conn, jsonObject);

        // 4. make POST request to the given URL
        conn.connect();

        // getResponseMessage returns null when no reason phrase can be read, and the concatenation
        // below then yields the text null, which onPostExecute treats as a failure.
        String responseMsg = conn.getResponseMessage();

        Log.d(TAG, "HttpPost: " + responseMsg);
        result = "" + conn.getResponseMessage();

        return result;
    }

    /**
     * Serialises every slot and form value into the request body. Each document field carries
     * whatever its slot holds: Base64 data for new picks, a server URL for fetched documents, or
     * an empty string. DARHeaderID is DarNo, Status is the selected status ID, and CustomerType is
     * the spinner position as text, 0 to 4.
     */
    private JSONObject buidJsonObject() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Key", "YOUR_API_KEY");
        jsonObject.put("DARHeaderID", DarNo);
        jsonObject.put("ApplicationForm", encodedImage1);
        jsonObject.put("PanFormNo16", encodedImage2);
        jsonObject.put("IDAddProof", encodedImage3);
        jsonObject.put("Photograph", encodedImage4);
        jsonObject.put("BankNo", encodedImage5);
        // Because of the shared slots, FleetList, ExistingVehicleReg, both ITR fields and
        // WorkOrder_IfAvailable carry whichever view, retail or strategic, was filled last.
        jsonObject.put("FleetList", encodedImage9);
        jsonObject.put("ExistingVehicleReg", encodedImage10);
        jsonObject.put("ExistingLoanScheduleTrack", encodedImage11);
        jsonObject.put("ITRandAuditReport_CY", encodedImage12);
        jsonObject.put("ITRandAuditReport_CY_1", encodedImage13);
        jsonObject.put("WorkOrder_IfAvailable", encodedImage14);
        jsonObject.put("CertiIncorp", encodedImage15);
        jsonObject.put("MemoandArticle", encodedImage16);
        jsonObject.put("PANofCompany", encodedImage17);
        jsonObject.put("ExtractRegiComp", encodedImage18);
        jsonObject.put("ResolutionBoard", encodedImage19);
        jsonObject.put("LegalSuits", encodedImage20);
        // Other-document slots 6 to 8 pair with the remark texts that follow.
        jsonObject.put("Doc1Pic", encodedImage6);
        jsonObject.put("Doc2Pic", encodedImage7);
        jsonObject.put("Doc3Pic", encodedImage8);
        jsonObject.put("Doc1Text", tv_remarks_doc1.getText().toString());
        jsonObject.put("Doc2Text", tv_remarks_doc2.getText().toString());
        jsonObject.put("Doc3Text", tv_remarks_doc3.getText().toString());
        jsonObject.put("CustomerID", CustomerID);
        jsonObject.put("Status", DarStatusID);
        jsonObject.put("CreatedBy", UserID);
        jsonObject.put("OpportunityNo", OppNo);
        jsonObject.put("CustomerType", String.valueOf(spnCustType.getSelectedItemPosition()));
        jsonObject.put("CatQuoteRef",et_cat_quot_ref.getText().toString());

        return jsonObject;
    }


    /**
     * Writes the whole JSON text to the connection as UTF-8 and closes the stream, which ends the
     * request body. The body is built as one string first, so every slot's Base64 sits in memory
     * at once: twenty 5 MB PDFs would come to about 140 million characters.
     */
    private void setPostRequestContent(HttpURLConnection conn,
                                       JSONObject jsonObject) throws IOException {

        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(os, "UTF-8"));
        writer.write(jsonObject.toString());
        writer.flush();
        writer.close();
        os.close();
    }

}
