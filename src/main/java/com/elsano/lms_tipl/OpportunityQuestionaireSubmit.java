/*
 * Shows a questionnaire of up to ten dropdown questions for one opportunity and posts the chosen
 * answers to the server. When the view is built, the opportunity's stage, type and group decide
 * which question rows become visible, and a background task fetches the question list. For each
 * question it finds, a separate Volley POST fetches that question's answers and fills one spinner.
 * Each spinner keeps parallel lists of answer texts and answer IDs, and its selection listener
 * copies the chosen ID into a field. Submit checks the required rows, then a second background
 * task posts all ten IDs and, on success, swaps in a child fragment.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is kept per question row in parallel fields: row k, from one to ten, owns a label, a
 * spinner, a text list, an ID list, two adapters, a QueID, an AndroidAns value and a selected-ID
 * string. The two background tasks and the Volley callbacks all write into these shared fields, so
 * a change to one row has to be made in every matching member.
 */
public class OpportunityQuestionaireSubmit extends Fragment {

    /**
     * Created in SubmitQuestionaire.onPreExecute and used there to read the stored UserID.
     */
    LMSPreferenceData lmsPreferenceData;
    /**
     * Modal progress dialog shown while the questionnaire is uploading; onPostExecute dismisses it
     * whatever the result.
     */
    ProgressDialog pdialog = null;
    /**
     * Created lazily by getRequestQueue, shared by all ten answer-list requests, and stopped in
     * onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Answer pickers for rows one to ten; each is filled by its own parse method when its answer
     * list arrives.
     */
    Spinner spinnerone, spinnertwo, spinnerthree, spinnerfour, spinnerfive, spinnersix, spinnerseven, spinnereight, spinnernine, spinnerten;
    Button submit;
    /**
     * Answer texts per row, in the order the server returns them; these are what the user sees in
     * each dropdown.
     */
    List<String> spinnerone_list, spinnerthree_list, spinnertwo_list, spinnerfour_list, spinnerfive_list, spinnersix_list, spinnerseven_list, spinnereight_list, spinnernine_list, spinnerten_list;
    /**
     * Answer IDs per row, appended in the same loop pass as the matching text, so position i of
     * the ID list belongs to position i of the text list.
     */
    List<String> spinnerone_listid, spinnerthree_listid, spinnertwo_listid, spinnerfour_listid, spinnerfive_listid, spinnersix_listid, spinnerseven_listid, spinnereight_listid, spinnernine_listid, spinnerten_listid;
    /**
     * Adapters over the text lists; these are the ones set on the spinners.
     */
    ArrayAdapter<String> spinnnerone_adapter, spinnnerthree_adapter, spinnnertwo_adapter, spinnnerfour_adapter, spinnnerfive_adapter, spinnnersix_adapter, spinnnerseven_adapter, spinnnereight_adapter, spinnnernine_adapter, spinnnerten_adapter;
    /**
     * Adapters over the ID lists; they are never set on a view and serve only as position-to-ID
     * lookups inside the selection listeners.
     */
    ArrayAdapter<String> spinnnerone_adapterid, spinnnerthree_adapterid, spinnnertwo_adapterid, spinnnerfour_adapterid, spinnnerfive_adapterid, spinnnersix_adapterid, spinnnerseven_adapterid, spinnnereight_adapterid, spinnnernine_adapterid, spinnnerten_adapterid;
    /**
     * Question texts read from QueListData in QuationsTASK and copied into the row labels in
     * onPostExecute; a slot the server does not return stays null.
     */
    String oneqstn_str, twoqstn_str, threeqstn_str, fourthqstn_str, fifth_str, sixth_str, seventh_str, eighth_str, nineth_str, tenth_str;
    /**
     * QueID of each question slot, assigned just before the matching answer-list request is queued
     * and sent as that request's QueID parameter.
     */
    String Qu1, Qu2, Qu3, Qu4, Qu5, Qu6, Qu7, Qu8, Qu9, Qu10;
    /**
     * AnsID currently chosen in each spinner, written by the selection listeners and posted as
     * AnsOne to AnsTen on submit; null until that spinner reports a selection.
     */
    String stringone, stringtwo, stringthree, stringfour, stringfive, stringsix, stringseven, stringeight, stringnine, stringten;
    /**
     * AndroidAns value of each question; when non-empty it is parsed as an integer and used as the
     * spinner position to preselect once the answers load.
     */
    String Androidans1, Androidans2, Androidans3, Androidans4, Androidans5, Androidans6, Androidans7, Androidans8, Androidans9, Androidans10;
    /**
     * QueStatus of the opportunity; the value "0" keeps the submit button visible and any other
     * value hides it.
     */
    String Quesstatus;
    /**
     * One label per question row, plus the no-data message that appears when the opportunity lacks
     * a stage, type or group, or when the server reports Status "2".
     */
    TextView CurrentStage, oneq, twoq, threeq, fourthq, fifthq, sixthq, seventhq, eighthq, ninethq, tenthq, Nodata;
    /**
     * Read when the fragment object is constructed; supplies the opportunity ID, QueStatus, and
     * the ID and sales stage posted on submit.
     */
    Opportunitymodellist opportunityModel = RawData.getoppModel();

    /**
     * Stage, type and group codes copied from the model in onCreateView; they pick the visible
     * rows and are sent with both server calls. OpportunityID holds the model's ID as a string.
     */
    String Status, OpportunityType, OppGroup, OpportunityID;
    /**
     * Container that receives the answer-list child fragment after a successful submit.
     */
    LinearLayout parentlinear;
    String Oppstage, ANS;
    /**
     * Fetched again from RawData in onCreateView and used for the stage, type and group.
     */
    Opportunitymodellist Opportunitymodel;
    /**
     * Status value parsed from the submit response; onPostExecute compares it with
     * RawData.SUCCESS.
     */
    int status = 0;


    /**
     * Returns a fresh fragment; both arguments are ignored because the fragment takes its
     * opportunity from RawData rather than from arguments.
     */
    public static OpportunityQuestionaireSubmit newInstance(String param1, String param2) {
        OpportunityQuestionaireSubmit fragment = new OpportunityQuestionaireSubmit();
        Bundle args = new Bundle();

        return fragment;
    }

    /**
     * Fragment subclasses need a public no-argument constructor so the framework can recreate them
     * after a configuration change or process restart.
     */
    public OpportunityQuestionaireSubmit() {
        // Required empty public constructor
    }

    /**
     * Only the default behaviour; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the whole screen on the main thread: binds views, sets submit visibility from
     * QueStatus, starts the question fetch, reveals the rows that fit the stage, type and group,
     * and wires the spinner listeners and the submit button. The question task it starts keeps
     * writing into the same fields after this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fgview = inflater.inflate(R.layout.fragment_fragment2, container, false);
        // Opportunitymodel and opportunityModel both come from RawData.getoppModel(); this one is
        // fetched here, the other when the fragment object was built.
        Opportunitymodel = RawData.getoppModel();
        // Locks the host activity to portrait while this fragment's view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        CurrentStage = (TextView) fgview.findViewById(R.id.Currentoppstage);

        oneq = (TextView) fgview.findViewById(R.id.textone);
        Nodata = (TextView) fgview.findViewById(R.id.nodataques);
        twoq = (TextView) fgview.findViewById(R.id.texttwo);
        threeq = (TextView) fgview.findViewById(R.id.textthree);
        fourthq = (TextView) fgview.findViewById(R.id.textfour);
        fifthq = (TextView) fgview.findViewById(R.id.textfive);
        sixthq = (TextView) fgview.findViewById(R.id.textsix);
        seventhq = (TextView) fgview.findViewById(R.id.textseven);
        eighthq = (TextView) fgview.findViewById(R.id.texteight);
        ninethq = (TextView) fgview.findViewById(R.id.textnine);
        tenthq = (TextView) fgview.findViewById(R.id.textten);

        spinnerthree = (Spinner) fgview.findViewById(R.id.spinner_three);
        spinnertwo = (Spinner) fgview.findViewById(R.id.spinner_two);
        spinnerone = (Spinner) fgview.findViewById(R.id.spinner_one);
        spinnerfour = (Spinner) fgview.findViewById(R.id.spinner_four);
        spinnerfive = (Spinner) fgview.findViewById(R.id.spinner_five);
        spinnersix = (Spinner) fgview.findViewById(R.id.spinner_six);
        spinnerseven = (Spinner) fgview.findViewById(R.id.spinner_seven);
        spinnereight = (Spinner) fgview.findViewById(R.id.spinner_eight);
        spinnernine = (Spinner) fgview.findViewById(R.id.spinner_nine);
        spinnerten = (Spinner) fgview.findViewById(R.id.spinner_ten);
        // Assigned before the try block so it is already set when QuationsTASK builds its request
        // further down.
        OpportunityID = String.valueOf(opportunityModel.getOpportunityID());

        submit = (Button) fgview.findViewById(R.id.btnOpportunityqusnsubmit);
        parentlinear = (LinearLayout) fgview.findViewById(R.id.parentlinear);

        // Exceptions in these reads are swallowed, so the checks that follow run with whatever was
        // assigned before the failure.
        try {

            Status = Opportunitymodel.getSalesStage();
            OpportunityType = Opportunitymodel.getOpportunityType();
            OppGroup = Opportunitymodel.getGroup();
            Quesstatus = opportunityModel.getQueStatus();

            // Example: QueStatus "0" makes submit visible; "1" or any other string hides it, and
            // the button stays hidden for the rest of this view.
            if (Quesstatus.equals("0")) {
                submit.setVisibility(View.VISIBLE);

            } else  {
                submit.setVisibility(View.GONE);
            }
        }
        catch (Exception e){


        }

        // The question fetch starts only when a stage is known. The task runs off the main thread
        // and finishes after this method returns, so rows are revealed below before their texts
        // and answers arrive.
        if (!Status.equals("")) {
            new QuationsTASK().execute();
        }

        // A missing stage, type or group hides submit and shows the no-data message; none of the
        // blocks below can match either, because each one tests a specific non-empty value of all
        // three.
        if (Status.equals("") || OpportunityType.equals("") || OppGroup.equals("")) {

            submit.setVisibility(View.GONE);
            Nodata.setVisibility(View.VISIBLE);

        }

        // Each block tests one exact stage, type and group triple, so at most one block runs. It
        // reveals the first N rows; rows it does not touch keep the visibility given by the
        // layout. For type Z1 with group 0001, stages Z01, Z02 and Z03 give three rows and Z04
        // gives four.
        if (Status.equals("Z01") && OpportunityType.equals("Z1") && OppGroup.equals("0001")) {

            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);
        }

        // Identical to stage Z01 in group 0001: rows one to three.
        if (Status.equals("Z02") && OpportunityType.equals("Z1") && OppGroup.equals("0001")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

        }
        // Stage Z03 in group 0001 also shows rows one to three.
        if (Status.equals("Z03") && OpportunityType.equals("Z1") && OppGroup.equals("0001")) {

            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);
        }

        // Stage Z04 in group 0001 adds row four, for four rows in total.
        if (Status.equals("Z04") && OpportunityType.equals("Z1") && OppGroup.equals("0001")) {
            //uestion 1 to 3
            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);


            //question 4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);
        }
        // Group 0002 reveals four rows for stages Z01 and Z02, three for Z03 and seven for Z04.
        if (Status.equals("Z01") && OpportunityType.equals("Z1") && OppGroup.equals("0002")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);


            //question 4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }
        if (Status.equals("Z02") && OpportunityType.equals("Z1") && OppGroup.equals("0002")) {

            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);


            //question 4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);


        }

        // Stage Z03 shows three rows in every Z1 group handled in this method.
        if (Status.equals("Z03") && OpportunityType.equals("Z1") && OppGroup.equals("0002")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);


        }
        // Stage Z04 in group 0002 reveals rows one to seven; rows eight to ten are left as the
        // layout set them.
        if (Status.equals("Z04") && OpportunityType.equals("Z1") && OppGroup.equals("0002")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

            //question 5
            fifthq.setVisibility(View.VISIBLE);
            spinnerfive.setVisibility(View.VISIBLE);

            //question 6
            sixthq.setVisibility(View.VISIBLE);
            spinnersix.setVisibility(View.VISIBLE);

            //question 7
            seventhq.setVisibility(View.VISIBLE);
            spinnerseven.setVisibility(View.VISIBLE);


        }
        // Group 0008 follows the same pattern as group 0002: four, four, three and seven rows for
        // stages Z01 to Z04.
        if (Status.equals("Z01") && OpportunityType.equals("Z1") && OppGroup.equals("0008")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }
        if (Status.equals("Z02") && OpportunityType.equals("Z1") && OppGroup.equals("0008")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }

        if (Status.equals("Z03") && OpportunityType.equals("Z1") && OppGroup.equals("0008")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

        }
        // Rows one to seven for stage Z04 in group 0008.
        if (Status.equals("Z04") && OpportunityType.equals("Z1") && OppGroup.equals("0008")) {
            //uestion 1 to 3
            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

            //question 5
            fifthq.setVisibility(View.VISIBLE);
            spinnerfive.setVisibility(View.VISIBLE);

            //question 6
            sixthq.setVisibility(View.VISIBLE);
            spinnersix.setVisibility(View.VISIBLE);

            //question 7
            seventhq.setVisibility(View.VISIBLE);
            spinnerseven.setVisibility(View.VISIBLE);

        }

        // group 0003 question setup

        if (Status.equals("Z01") && OpportunityType.equals("Z1") && OppGroup.equals("0003")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }
        // Groups 0003, 0005, 0006, 0007, 0009 and 0010 share one pattern for type Z1: four rows
        // for Z01 and Z02, three for Z03 and all ten for Z04.
        if (Status.equals("Z02") && OpportunityType.equals("Z1") && OppGroup.equals("0003")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }

        if (Status.equals("Z03") && OpportunityType.equals("Z1") && OppGroup.equals("0003")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

        }
        // Rows nine and ten are revealed only by stage Z04 in groups 0003, 0005, 0006, 0007, 0009
        // and 0010; row eight also by stage Z09 of type Z2.
        if (Status.equals("Z04") && OpportunityType.equals("Z1") && OppGroup.equals("0003")) {
            //uestion 1 to 3
            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

            //question 5
            fifthq.setVisibility(View.VISIBLE);
            spinnerfive.setVisibility(View.VISIBLE);

            //question 6
            sixthq.setVisibility(View.VISIBLE);
            spinnersix.setVisibility(View.VISIBLE);

            //question 7
            seventhq.setVisibility(View.VISIBLE);
            spinnerseven.setVisibility(View.VISIBLE);

            //question 8
            eighthq.setVisibility(View.VISIBLE);
            spinnereight.setVisibility(View.VISIBLE);

            //question 9
            ninethq.setVisibility(View.VISIBLE);
            spinnernine.setVisibility(View.VISIBLE);

            //question 10
            tenthq.setVisibility(View.VISIBLE);
            spinnerten.setVisibility(View.VISIBLE);

        }

        // Type Z2 uses its own stage codes with group 0001: four rows for Z06 and Z07, two for
        // Z08, eight for Z09.
        if (Status.equals("Z06") && OpportunityType.equals("Z2") && OppGroup.equals("0001")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }
        if (Status.equals("Z07") && OpportunityType.equals("Z2") && OppGroup.equals("0001")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }

        // The shortest set in this method: only rows one and two are revealed.
        if (Status.equals("Z08") && OpportunityType.equals("Z2") && OppGroup.equals("0001")) {
            //question 1 and 2

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);


        }
        // Stage Z09 reveals rows one to eight; rows nine and ten are not touched.
        if (Status.equals("Z09") && OpportunityType.equals("Z2") && OppGroup.equals("0001")) {
            //uestion 1 to 3
            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

            //question 5
            fifthq.setVisibility(View.VISIBLE);
            spinnerfive.setVisibility(View.VISIBLE);

            //question 6
            sixthq.setVisibility(View.VISIBLE);
            spinnersix.setVisibility(View.VISIBLE);

            //question 7
            seventhq.setVisibility(View.VISIBLE);
            spinnerseven.setVisibility(View.VISIBLE);

            //question 8
            eighthq.setVisibility(View.VISIBLE);
            spinnereight.setVisibility(View.VISIBLE);

        }


        // group 0005

        if (Status.equals("Z01") && OpportunityType.equals("Z1") && OppGroup.equals("0005")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }
        if (Status.equals("Z02") && OpportunityType.equals("Z1") && OppGroup.equals("0005")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }

        if (Status.equals("Z03") && OpportunityType.equals("Z1") && OppGroup.equals("0005")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

        }
        // Group 0005 at stage Z04 reveals every row from one to ten.
        if (Status.equals("Z04") && OpportunityType.equals("Z1") && OppGroup.equals("0005")) {
            //uestion 1 to 3
            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

            //question 5
            fifthq.setVisibility(View.VISIBLE);
            spinnerfive.setVisibility(View.VISIBLE);

            //question 6
            sixthq.setVisibility(View.VISIBLE);
            spinnersix.setVisibility(View.VISIBLE);

            //question 7
            seventhq.setVisibility(View.VISIBLE);
            spinnerseven.setVisibility(View.VISIBLE);

            //question 8
            eighthq.setVisibility(View.VISIBLE);
            spinnereight.setVisibility(View.VISIBLE);

            //question 9
            ninethq.setVisibility(View.VISIBLE);
            spinnernine.setVisibility(View.VISIBLE);

            //question 10
            tenthq.setVisibility(View.VISIBLE);
            spinnerten.setVisibility(View.VISIBLE);

        }
        // Group 0006 repeats the shared pattern; this block gives four rows for stage Z01.
        if (Status.equals("Z01") && OpportunityType.equals("Z1") && OppGroup.equals("0006")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }
        if (Status.equals("Z02") && OpportunityType.equals("Z1") && OppGroup.equals("0006")) {
            //uestion 1 to 3
            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }

        if (Status.equals("Z03") && OpportunityType.equals("Z1") && OppGroup.equals("0006")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

        }
        // All ten rows for group 0006 at stage Z04.
        if (Status.equals("Z04") && OpportunityType.equals("Z1") && OppGroup.equals("0006")) {
            //uestion 1 to 3
            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

            //question 5
            fifthq.setVisibility(View.VISIBLE);
            spinnerfive.setVisibility(View.VISIBLE);

            //question 6
            sixthq.setVisibility(View.VISIBLE);
            spinnersix.setVisibility(View.VISIBLE);

            //question 7
            seventhq.setVisibility(View.VISIBLE);
            spinnerseven.setVisibility(View.VISIBLE);

            //question 8
            eighthq.setVisibility(View.VISIBLE);
            spinnereight.setVisibility(View.VISIBLE);

            //question 9
            ninethq.setVisibility(View.VISIBLE);
            spinnernine.setVisibility(View.VISIBLE);

            //question 10
            tenthq.setVisibility(View.VISIBLE);
            spinnerten.setVisibility(View.VISIBLE);
        }

        // Group 0007 starts the same pattern with four rows for stage Z01.
        if (Status.equals("Z01") && OpportunityType.equals("Z1") && OppGroup.equals("0007")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }
        if (Status.equals("Z02") && OpportunityType.equals("Z1") && OppGroup.equals("0007")) {
            //uestion 1 to 3
            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }

        if (Status.equals("Z03") && OpportunityType.equals("Z1") && OppGroup.equals("0007")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

        }
        // All ten rows for group 0007 at stage Z04.
        if (Status.equals("Z04") && OpportunityType.equals("Z1") && OppGroup.equals("0007")) {
            //uestion 1 to 3
            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

            //question 5
            fifthq.setVisibility(View.VISIBLE);
            spinnerfive.setVisibility(View.VISIBLE);

            //question 6
            sixthq.setVisibility(View.VISIBLE);
            spinnersix.setVisibility(View.VISIBLE);

            //question 7
            seventhq.setVisibility(View.VISIBLE);
            spinnerseven.setVisibility(View.VISIBLE);

            //question 8
            eighthq.setVisibility(View.VISIBLE);
            spinnereight.setVisibility(View.VISIBLE);

            //question 9
            ninethq.setVisibility(View.VISIBLE);
            spinnernine.setVisibility(View.VISIBLE);

            //question 10
            tenthq.setVisibility(View.VISIBLE);
            spinnerten.setVisibility(View.VISIBLE);
        }
        // Group 0009, stage Z01: four rows.
        if (Status.equals("Z01") && OpportunityType.equals("Z1") && OppGroup.equals("0009")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }
        if (Status.equals("Z02") && OpportunityType.equals("Z1") && OppGroup.equals("0009")) {
            //uestion 1 to 3
            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }

        if (Status.equals("Z03") && OpportunityType.equals("Z1") && OppGroup.equals("0009")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

        }
        // All ten rows for group 0009 at stage Z04.
        if (Status.equals("Z04") && OpportunityType.equals("Z1") && OppGroup.equals("0009")) {
            //uestion 1 to 3
            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

            //question 5
            fifthq.setVisibility(View.VISIBLE);
            spinnerfive.setVisibility(View.VISIBLE);

            //question 6
            sixthq.setVisibility(View.VISIBLE);
            spinnersix.setVisibility(View.VISIBLE);

            //question 7
            seventhq.setVisibility(View.VISIBLE);
            spinnerseven.setVisibility(View.VISIBLE);

            //question 8
            eighthq.setVisibility(View.VISIBLE);
            spinnereight.setVisibility(View.VISIBLE);

            //question 9
            ninethq.setVisibility(View.VISIBLE);
            spinnernine.setVisibility(View.VISIBLE);

            //question 10
            tenthq.setVisibility(View.VISIBLE);
            spinnerten.setVisibility(View.VISIBLE);
        }

        // Group 0010, stage Z01: four rows.
        if (Status.equals("Z01") && OpportunityType.equals("Z1") && OppGroup.equals("0010")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }
        if (Status.equals("Z02") && OpportunityType.equals("Z1") && OppGroup.equals("0010")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

        }

        if (Status.equals("Z03") && OpportunityType.equals("Z1") && OppGroup.equals("0010")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

        }
        // All ten rows for group 0010 at stage Z04, the last combination tested.
        if (Status.equals("Z04") && OpportunityType.equals("Z1") && OppGroup.equals("0010")) {
            //uestion 1 to 3

            oneq.setVisibility(View.VISIBLE);
            spinnerone.setVisibility(View.VISIBLE);

            twoq.setVisibility(View.VISIBLE);
            spinnertwo.setVisibility(View.VISIBLE);

            threeq.setVisibility(View.VISIBLE);
            spinnerthree.setVisibility(View.VISIBLE);

            //question4
            fourthq.setVisibility(View.VISIBLE);
            spinnerfour.setVisibility(View.VISIBLE);

            //question 5
            fifthq.setVisibility(View.VISIBLE);
            spinnerfive.setVisibility(View.VISIBLE);

            //question 6
            sixthq.setVisibility(View.VISIBLE);
            spinnersix.setVisibility(View.VISIBLE);

            //question 7
            seventhq.setVisibility(View.VISIBLE);
            spinnerseven.setVisibility(View.VISIBLE);

            //question 8
            eighthq.setVisibility(View.VISIBLE);
            spinnereight.setVisibility(View.VISIBLE);

            //question 9
            ninethq.setVisibility(View.VISIBLE);
            spinnernine.setVisibility(View.VISIBLE);

            //question 10
            tenthq.setVisibility(View.VISIBLE);
            spinnerten.setVisibility(View.VISIBLE);
        }

//*************************************************-> GETTING SPINNER VALUE <-********************************************************

        //************-> SPINNERONE VALUE <-******************//

        spinnerone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Maps the chosen position to the AnsID at the same index of the ID adapter. Example:
            // texts ["Yes", "No"] with IDs ["7", "9"]; picking position 1 shows "No" and stores
            // "9" in stringone, which the submit request then sends as AnsOne. Spinner also
            // reports the position it settles on after an adapter is set or setSelection is
            // called, so the field follows preselected answers too.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringone = spinnnerone_adapterid.getItem(position);
            }

            // Nothing is cleared here, so stringone keeps its last value.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //************-> SPINNERTWO VALUE <-******************//

        spinnertwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Same position-to-ID lookup for row two, feeding stringtwo and later AnsTwo.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringtwo = spinnnertwo_adapterid.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        //************-> SPINNERTHREE VALUE <-******************//

        spinnerthree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Row three: the selected position is looked up in the ID adapter and stored in
            // stringthree.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringthree = spinnnerthree_adapterid.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        //************-> SPINNERFOUR VALUE <-******************//

        spinnerfour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Row four: stores the AnsID at the chosen position in stringfour.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringfour = spinnnerfour_adapterid.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //************-> SPINNERFIVE VALUE <-******************//
        spinnerfive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Row five: stores the AnsID at the chosen position in stringfive.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringfive = spinnnerfive_adapterid.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //************-> SPINNERSIX VALUE <-******************//
        spinnersix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Row six: stores the AnsID at the chosen position in stringsix.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringsix = spinnnersix_adapterid.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //************-> SPINNERSEVEN VALUE <-******************//
        spinnerseven.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Row seven: stores the AnsID at the chosen position in stringseven.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringseven = spinnnerseven_adapterid.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //************-> SPINNEREIGHT VALUE <-******************//
        spinnereight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Row eight: stores the AnsID at the chosen position in stringeight.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringeight = spinnnereight_adapterid.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //************-> SPINNERNINE VALUE <-******************//
        spinnernine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Row nine: stores the AnsID at the chosen position in stringnine.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringnine = spinnnernine_adapterid.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        //************-> SPINNERTEN VALUE <-******************//
        spinnerten.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Row ten: stores the AnsID at the chosen position in stringten, the last answer sent
            // on submit.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringten = spinnnerten_adapterid.getItem(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

//*************************************************-> SENDING QUESTIONAIRE VALUE TO SERVER <-***************************************************************************

        submit.setOnClickListener(new View.OnClickListener() {
            // Checks run in order and the first failing one shows a toast and ends the click
            // without sending anything.
            @Override
            public void onClick(View v) {


                // Rows one to three are checked on every submit. A row counts as unanswered when
                // its spinner has no selected item, as when its answer list never loaded, or when
                // the shown text equals "Select".
                if (spinnerone.getSelectedItem() == null || spinnerone.getSelectedItem().equals("Select")) {
                    Toast.makeText(getActivity(), "Please Complete all Questionaire", Toast.LENGTH_SHORT).show();
                } else if (spinnertwo.getSelectedItem() == null || spinnertwo.getSelectedItem().equals("Select")) {
                    Toast.makeText(getActivity(), "Please Select All Questionaire", Toast.LENGTH_SHORT).show();
                } else if (spinnerthree.getSelectedItem() == null || spinnerthree.getSelectedItem().equals("Select")) {
                    Toast.makeText(getActivity(), "Please Complete All Questionaire", Toast.LENGTH_SHORT).show();
                }

                else if (Status.equalsIgnoreCase("Z01") && spinnerfour.isShown() && (spinnerfour.getSelectedItem() == null || spinnerfour.getSelectedItem().equals("Select"))) {
                    // Row four is checked only for stages Z01 and Z03, case ignored, and only
                    // while its spinner is on screen; isShown also requires every ancestor to be
                    // visible. Rows five to ten are sent without any check.
                    Toast.makeText(getActivity(), "Please Complete all Questionaire", Toast.LENGTH_SHORT).show();
                } else if (Status.equalsIgnoreCase("Z03") && spinnerfour.isShown() && (spinnerfour.getSelectedItem() == null || spinnerfour.getSelectedItem().equals("Select"))) {
                    Toast.makeText(getActivity(), "Please Complete all Questionaire", Toast.LENGTH_SHORT).show();

                }
// *************************-> PASS THE VALUE TO MAIN SERVER <-***************************

                else {
                        // Disabled before the task starts so a second tap cannot queue another
                        // upload while this one runs.
                        submit.setEnabled(false);
                    // SubmitQuestionaire reads stringone to stringten as they stand at this
                    // moment.
                    new SubmitQuestionaire().execute();

                }
            }
        });

        return fgview;
    }

    /**
     * Creates the shared Volley queue on first use and returns the same instance afterwards. The
     * answer-list methods call this from QuationsTASK's background thread, and synchronized keeps
     * two concurrent first calls from creating two queues. The application context keeps the queue
     * from holding a reference to the activity.
     */
    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Stopping the queue halts its dispatcher threads, so answer-list requests still waiting are
     * no longer processed once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }


//****************************-> ANDROID THREE IMPLEMENATION <-**************************//

    public void ANDTHREE() {
        // Fetches the answer choices for question three. New lists are made on each call, so a
        // repeated call does not append to earlier answers. The request is only queued here;
        // parseLogincall13 handles the reply later on the main thread.
        spinnerthree_list = new ArrayList<String>();
        spinnerthree_listid = new ArrayList<String>();

        // Every row uses this same answer-list endpoint; only the QueID parameter differs.
        String url12 = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);

        StringRequest jsObjRequest12 = new StringRequest(Request.Method.POST,
                url12, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                // Logs the raw reply before parsing it.
                Log.e("onResponse", response);
                parseLogincall13(response);

            }
        }, new Response.ErrorListener() {

            // Any Volley error, including a timeout, shows a toast and finishes the host activity,
            // which closes the questionnaire along with it.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Time Out", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }) {

            // Volley calls this when it sends the request, so Qu3 is read at that moment;
            // QuationsTASK assigns Qu3 before calling this method. The map is sent form-encoded in
            // the POST body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                // QueID selects which question's answers the server returns.
                params.put("QueID", Qu3);

                return params;
            }

        };
        // Adding request to request queue
        RequestQueue requestQueue12 = getRequestQueue();
        // Queued on the shared queue; the response listener runs on the main thread, which is why
        // the parser can touch the spinner directly.
        requestQueue12.add(jsObjRequest12);

    }

    /**
     * Expects a JSON object whose AnsListData array holds objects with AnsID and Answer strings,
     * and fills row three from it.
     */
    public void parseLogincall13(String response) {
        int sizeofjsonarray = response.length();
        int i = 0;

        // The toast does not end the method; an empty body then fails in new JSONObject and lands
        // in the catch below.
        if (sizeofjsonarray == 0 || response == null) {

            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();

        }


        try {

            JSONObject jsonobject_one = new JSONObject(response);
            JSONArray jresult = jsonobject_one.getJSONArray("AnsListData");
            // Each pass appends one pair and rebuilds both adapters over the full lists, so after
            // the last pass the spinner holds every answer in server order. With an empty array
            // the loop never runs and the spinner keeps no adapter.
            for (i = 0; i < jresult.length(); i++) {
                JSONObject jo = jresult.getJSONObject(i);

                spinnerthree_listid.add(jo.getString("AnsID"));
                spinnerthree_list.add(jo.getString("Answer"));
                spinnnerthree_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerthree_list);
                // The ID adapter is assigned before the spinner gets its new text adapter, so the
                // selection listener looks IDs up in lists of the same length as the texts shown.
                spinnnerthree_adapterid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerthree_listid);
                spinnerthree.setAdapter(spinnnerthree_adapter);
                spinnnerthree_adapter.notifyDataSetChanged();

                // AndroidAns is used as a spinner position, not as an AnsID. Example: "2" selects
                // the third answer. Any failure here, such as a non-numeric value, is ignored and
                // leaves the default selection. This repeats on every pass of the loop.
                try {
                    if (!Androidans3.equals("")) {
                        int ans = Integer.parseInt(Androidans3);
                        spinnerthree.setSelection(ans);
                    }
                } catch (Exception e) {
                }

            }


        } catch (JSONException e) {


            // Only JSONException is handled in this method; a malformed body leaves row three
            // empty.
            e.printStackTrace();
        }


    }

    //****************************-> ANDROID TWO IMPLEMENATION <-**************************//

    public void ANDTWO() {
        // Fetches the answer choices for question two, starting from fresh lists;
        // parseLogincall143 handles the reply.
        spinnertwo_list = new ArrayList<String>();
        spinnertwo_listid = new ArrayList<String>();

        String url12 = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);

        StringRequest jsObjRequest12 = new StringRequest(Request.Method.POST,
                url12, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall143(response);

            }
        }, new Response.ErrorListener() {

            // As for the other rows from two upward, a failure shows a toast and finishes the host
            // activity.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Time Out", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }) {

            // Read when Volley sends the request; Qu2 is set by QuationsTASK before this method is
            // called.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                params.put("QueID", Qu2);

                return params;
            }

        };
        // Adding request to request queue
        RequestQueue requestQueue12 = getRequestQueue();
        // Added to the same queue as the other rows, so replies can arrive in any order.
        requestQueue12.add(jsObjRequest12);

    }

    /**
     * Fills row two from AnsListData; unlike most parsers it has no empty-body toast, and an empty
     * body fails straight into the JSONException catch.
     */
    public void parseLogincall143(String response) {
        response.length();
        int i = 0;


        try {

            JSONObject jsonobject_one = new JSONObject(response);
            JSONArray jresult = jsonobject_one.getJSONArray("AnsListData");
            // Each pass adds one text and its ID, then rebuilds both adapters, so the final
            // adapters cover every returned answer.
            for (i = 0; i < jresult.length(); i++) {
                JSONObject jo = jresult.getJSONObject(i);

                spinnertwo_listid.add(jo.getString("AnsID"));
                spinnertwo_list.add(jo.getString("Answer"));

                spinnnertwo_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnertwo_list);
                spinnnertwo_adapterid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnertwo_listid);
                spinnertwo.setAdapter(spinnnertwo_adapter);
                spinnnertwo_adapter.notifyDataSetChanged();

                // Preselects the position given by AndroidAns for question two; a missing or
                // non-numeric value is ignored.
                try {
                    if (!Androidans2.equals("")) {
                        int ans = Integer.parseInt(Androidans2);
                        spinnertwo.setSelection(ans);
                    }
                } catch (Exception e) {
                }


            }

        } catch (JSONException e) {


            // A malformed reply is only printed; row two stays without answers.
            e.printStackTrace();
        }


    }

//****************************-> ANDROID ONE IMPLEMENATION <-**************************//

    public void ANDONE() {
        // Fetches the answer choices for question one into new lists; parseLogincall1432 handles
        // the reply.
        spinnerone_list = new ArrayList<String>();
        spinnerone_listid = new ArrayList<String>();

        String url12 = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);

        StringRequest jsObjRequest12 = new StringRequest(Request.Method.POST,
                url12, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.e("xxxx", response);
                parseLogincall1432(response);

            }
        }, new Response.ErrorListener() {

            // Unlike the other rows, an error here only shows the toast; the activity stays open.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Time Out", Toast.LENGTH_LONG).show();
            }
        }) {

            // Qu1 is read when the request is sent; it is assigned just before ANDONE is called.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                params.put("QueID", Qu1);

                return params;
            }

        };
        // Adding request to request queue
        RequestQueue requestQueue12 = getRequestQueue();
        // Queued on the shared queue built by getRequestQueue.
        requestQueue12.add(jsObjRequest12);

    }

    /**
     * Fills row one from AnsListData; any exception, not only JSON errors, is swallowed by the
     * outer catch.
     */
    public void parseLogincall1432(String response) {
        response.length();
        int i = 0;


        try {

            JSONObject jsonobject_one = new JSONObject(response);
            JSONArray jresult = jsonobject_one.getJSONArray("AnsListData");
            for (i = 0; i < jresult.length(); i++) {
                JSONObject jo = jresult.getJSONObject(i);

                // The text is added before the ID here, but both go in during the same pass, so
                // their positions still line up.
                spinnerone_list.add(jo.getString("Answer"));
                spinnerone_listid.add(jo.getString("AnsID"));
                spinnnerone_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerone_list);
                spinnnerone_adapterid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerone_listid);
                spinnerone.setAdapter(spinnnerone_adapter);
                spinnnerone_adapter.notifyDataSetChanged();

                // Preselects the position given by AndroidAns for question one; failures are
                // ignored.
                try {
                    if (!Androidans1.equals("")) {
                        int ans = Integer.parseInt(Androidans1);
                        spinnerone.setSelection(ans);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {


        }
    }

    //****************************-> ANDROID FOUR IMPLEMENATION <-**************************//

    public void ANDFOUR() {
        // Fetches the answer choices for question four, resetting its lists first;
        // parseLogincall19 handles the reply.
        spinnerfour_list = new ArrayList<String>();
        spinnerfour_listid = new ArrayList<String>();

        String url12 = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);

        StringRequest jsObjRequest12 = new StringRequest(Request.Method.POST,
                url12, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall19(response);

            }
        }, new Response.ErrorListener() {

            // Rows four to ten share this toast text; the activity is finished as for rows two and
            // three.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Time Out 4", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }) {

            // Qu4 is read when Volley sends the request.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                params.put("QueID", Qu4);

                return params;
            }

        };
        // Adding request to request queue
        RequestQueue requestQueue12 = getRequestQueue();
        requestQueue12.add(jsObjRequest12);

    }

    /**
     * Fills row four; the outer catch takes any exception, so a failure leaves the row with
     * whatever adapter it had before.
     */
    public void parseLogincall19(String response) {
        int sizeofjsonarray = response.length();
        int i = 0;

        // The toast does not stop parsing; an empty body then throws and is caught below.
        if (sizeofjsonarray == 0 || response == null) {

            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();

        }


        try {

            JSONObject jsonobject_one = new JSONObject(response);
            JSONArray jresult = jsonobject_one.getJSONArray("AnsListData");
            // One pair per pass, with both adapters rebuilt, so the spinner ends up listing every
            // answer.
            for (i = 0; i < jresult.length(); i++) {
                JSONObject jo = jresult.getJSONObject(i);

                spinnerfour_listid.add(jo.getString("AnsID"));
                spinnerfour_list.add(jo.getString("Answer"));
                spinnnerfour_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerfour_list);
                spinnnerfour_adapterid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerfour_listid);
                spinnerfour.setAdapter(spinnnerfour_adapter);
                spinnnerfour_adapter.notifyDataSetChanged();

                // Preselects the AndroidAns position for question four; failures are ignored.
                try {
                    if (!Androidans4.equals("")) {
                        int ans = Integer.parseInt(Androidans4);
                        spinnerfour.setSelection(ans);
                    }
                } catch (Exception e) {
                }


            }


        } catch (Exception e) {

        }


    }


    //****************************-> ANDROID FIVE IMPLEMENATION <-**************************//

    public void ANDFIVE() {
        // Fetches the answer choices for question five into new lists; parseLogincall110 handles
        // the reply.
        spinnerfive_listid = new ArrayList<String>();
        spinnerfive_list = new ArrayList<String>();

        String url12 = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);

        StringRequest jsObjRequest12 = new StringRequest(Request.Method.POST,
                url12, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall110(response);

            }
        }, new Response.ErrorListener() {

            // Error handling matches row four: toast, then the host activity is finished.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Time Out 4", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }) {

            // Qu5 supplies the QueID when the request is sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                params.put("QueID", Qu5);

                return params;
            }

        };
        // Adding request to request queue
        RequestQueue requestQueue12 = getRequestQueue();
        requestQueue12.add(jsObjRequest12);

    }

    /**
     * Fills row five from AnsListData; every exception is swallowed.
     */
    public void parseLogincall110(String response) {
        int sizeofjsonarray = response.length();
        int i = 0;

        if (sizeofjsonarray == 0 || response == null) {

            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();

        }


        try {

            JSONObject jsonobject_one = new JSONObject(response);
            JSONArray jresult = jsonobject_one.getJSONArray("AnsListData");
            // Appends AnsID and Answer together so positions in the two lists line up.
            for (i = 0; i < jresult.length(); i++) {
                JSONObject jo = jresult.getJSONObject(i);

                spinnerfive_listid.add(jo.getString("AnsID"));
                spinnerfive_list.add(jo.getString("Answer"));
                spinnnerfive_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerfive_list);
                spinnnerfive_adapterid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerfive_listid);
                spinnerfive.setAdapter(spinnnerfive_adapter);
                spinnnerfive_adapter.notifyDataSetChanged();

                // Preselects the AndroidAns position for question five; failures are ignored.
                try {
                    if (!Androidans5.equals("")) {
                        int ans = Integer.parseInt(Androidans5);
                        spinnerfive.setSelection(ans);
                    }
                } catch (Exception e) {
                }


            }


        } catch (Exception e) {

        }


    }
    //****************************-> ANDROID SIX IMPLEMENATION <-**************************//

    public void ANDSIX() {
        // Fetches the answer choices for question six into new lists; parseLogincall111 handles
        // the reply.
        spinnersix_listid = new ArrayList<String>();
        spinnersix_list = new ArrayList<String>();

        String url12 = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);

        StringRequest jsObjRequest12 = new StringRequest(Request.Method.POST,
                url12, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall111(response);

            }
        }, new Response.ErrorListener() {

            // On error: toast, then the host activity is finished.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Time Out 4", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }) {

            // Qu6 supplies the QueID when the request is sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                params.put("QueID", Qu6);

                return params;
            }

        };
        // Adding request to request queue
        RequestQueue requestQueue12 = getRequestQueue();
        requestQueue12.add(jsObjRequest12);

    }

    /**
     * Fills row six from AnsListData; every exception is swallowed.
     */
    public void parseLogincall111(String response) {
        int sizeofjsonarray = response.length();
        int i = 0;

        if (sizeofjsonarray == 0 || response == null) {

            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();

        }


        try {

            JSONObject jsonobject_one = new JSONObject(response);
            JSONArray jresult = jsonobject_one.getJSONArray("AnsListData");
            // Rebuilding the adapters on each pass leaves them covering the full list after the
            // loop.
            for (i = 0; i < jresult.length(); i++) {
                JSONObject jo = jresult.getJSONObject(i);

                spinnersix_listid.add(jo.getString("AnsID"));
                spinnersix_list.add(jo.getString("Answer"));
                spinnnersix_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnersix_list);
                spinnnersix_adapterid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnersix_listid);
                spinnersix.setAdapter(spinnnersix_adapter);
                spinnnersix_adapter.notifyDataSetChanged();

                // Preselects the AndroidAns position for question six; failures are ignored.
                try {
                    if (!Androidans6.equals("")) {
                        int ans = Integer.parseInt(Androidans6);
                        spinnersix.setSelection(ans);
                    }
                } catch (Exception e) {
                }


            }


        } catch (Exception e) {

        }


    }


    //****************************-> ANDROID SEVEN IMPLEMENATION <-**************************//

    public void ANDSEVEN() {
        // Fetches the answer choices for question seven into new lists; parseLogincall112 handles
        // the reply.
        spinnerseven_listid = new ArrayList<String>();
        spinnerseven_list = new ArrayList<String>();

        String url12 = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);

        StringRequest jsObjRequest12 = new StringRequest(Request.Method.POST,
                url12, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall112(response);

            }
        }, new Response.ErrorListener() {

            // On error: toast, then the host activity is finished.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Time Out 4", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }) {

            // Qu7 supplies the QueID when the request is sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                params.put("QueID", Qu7);

                return params;
            }

        };
        // Adding request to request queue
        RequestQueue requestQueue12 = getRequestQueue();
        requestQueue12.add(jsObjRequest12);

    }

    /**
     * Fills row seven from AnsListData; every exception is swallowed.
     */
    public void parseLogincall112(String response) {
        int sizeofjsonarray = response.length();
        int i = 0;

        if (sizeofjsonarray == 0 || response == null) {

            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();

        }


        try {

            JSONObject jsonobject_one = new JSONObject(response);
            JSONArray jresult = jsonobject_one.getJSONArray("AnsListData");
            // Text and ID are appended together, keeping the lookup in the row-seven listener
            // aligned.
            for (i = 0; i < jresult.length(); i++) {
                JSONObject jo = jresult.getJSONObject(i);

                spinnerseven_listid.add(jo.getString("AnsID"));
                spinnerseven_list.add(jo.getString("Answer"));
                spinnnerseven_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerseven_list);
                spinnnerseven_adapterid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerseven_listid);
                spinnerseven.setAdapter(spinnnerseven_adapter);
                spinnnerseven_adapter.notifyDataSetChanged();

                // Preselects the AndroidAns position for question seven; failures are ignored.
                try {
                    if (!Androidans7.equals("")) {
                        int ans = Integer.parseInt(Androidans7);
                        spinnerseven.setSelection(ans);
                    }
                } catch (Exception e) {
                }


            }


        } catch (Exception e) {

        }


    }
    //****************************-> ANDROID EIGHT IMPLEMENATION <-**************************//

    public void ANDEIGHT() {
        // Fetches the answer choices for question eight into new lists; parseLogincall113 handles
        // the reply.
        spinnereight_listid = new ArrayList<String>();
        spinnereight_list = new ArrayList<String>();

        String url12 = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);

        StringRequest jsObjRequest12 = new StringRequest(Request.Method.POST,
                url12, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall113(response);

            }
        }, new Response.ErrorListener() {

            // On error: toast, then the host activity is finished.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Time Out 4", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }) {

            // Qu8 supplies the QueID when the request is sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                params.put("QueID", Qu8);

                return params;
            }

        };
        // Adding request to request queue
        RequestQueue requestQueue12 = getRequestQueue();
        requestQueue12.add(jsObjRequest12);

    }

    /**
     * Fills row eight from AnsListData; every exception is swallowed.
     */
    public void parseLogincall113(String response) {
        int sizeofjsonarray = response.length();
        int i = 0;

        if (sizeofjsonarray == 0 || response == null) {

            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();

        }


        try {

            JSONObject jsonobject_one = new JSONObject(response);
            JSONArray jresult = jsonobject_one.getJSONArray("AnsListData");
            // One answer per pass, adapters rebuilt each time, final state covers all answers.
            for (i = 0; i < jresult.length(); i++) {
                JSONObject jo = jresult.getJSONObject(i);

                spinnereight_listid.add(jo.getString("AnsID"));
                spinnereight_list.add(jo.getString("Answer"));
                spinnnereight_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnereight_list);
                spinnnereight_adapterid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnereight_listid);
                spinnereight.setAdapter(spinnnereight_adapter);
                spinnnereight_adapter.notifyDataSetChanged();

                // Preselects the AndroidAns position for question eight; failures are ignored.
                try {
                    if (!Androidans8.equals("")) {
                        int ans = Integer.parseInt(Androidans8);
                        spinnereight.setSelection(ans);
                    }
                } catch (Exception e) {
                }


            }


        } catch (Exception e) {

        }


    }
    //****************************-> ANDROID NINE IMPLEMENATION <-**************************//

    public void ANDNINE() {
        // Fetches the answer choices for question nine into new lists; parseLogincall114 handles
        // the reply.
        spinnernine_listid = new ArrayList<String>();
        spinnernine_list = new ArrayList<String>();

        String url12 = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);

        StringRequest jsObjRequest12 = new StringRequest(Request.Method.POST,
                url12, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall114(response);

            }
        }, new Response.ErrorListener() {

            // On error: toast, then the host activity is finished.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Time Out 4", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }) {

            // Qu9 supplies the QueID when the request is sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                params.put("QueID", Qu9);

                return params;
            }

        };
        // Adding request to request queue
        RequestQueue requestQueue12 = getRequestQueue();
        requestQueue12.add(jsObjRequest12);

    }

    /**
     * Fills row nine from AnsListData; every exception is swallowed.
     */
    public void parseLogincall114(String response) {
        int sizeofjsonarray = response.length();
        int i = 0;

        if (sizeofjsonarray == 0 || response == null) {

            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();

        }


        try {

            JSONObject jsonobject_one = new JSONObject(response);
            JSONArray jresult = jsonobject_one.getJSONArray("AnsListData");
            // Text and ID go in during the same pass, so the row-nine listener's position lookup
            // stays aligned.
            for (i = 0; i < jresult.length(); i++) {
                JSONObject jo = jresult.getJSONObject(i);

                spinnernine_listid.add(jo.getString("AnsID"));
                spinnernine_list.add(jo.getString("Answer"));
                spinnnernine_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnernine_list);
                spinnnernine_adapterid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnernine_listid);
                spinnernine.setAdapter(spinnnernine_adapter);
                spinnnernine_adapter.notifyDataSetChanged();

                // Preselects the AndroidAns position for question nine; failures are ignored.
                try {
                    if (!Androidans9.equals("")) {
                        int ans = Integer.parseInt(Androidans9);
                        spinnernine.setSelection(ans);
                    }
                } catch (Exception e) {
                }


            }


        } catch (Exception e) {

        }


    }

    //****************************-> ANDROID TEN IMPLEMENATION <-**************************//

    public void ANDTEN() {
        // Fetches the answer choices for question ten into new lists; parseLogincall115 handles
        // the reply.
        spinnerten_listid = new ArrayList<String>();
        spinnerten_list = new ArrayList<String>();

        String url12 = getString(R.string.server_base_url) + getString(R.string.url_GetAnswerList);

        StringRequest jsObjRequest12 = new StringRequest(Request.Method.POST,
                url12, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                parseLogincall115(response);

            }
        }, new Response.ErrorListener() {

            // On error: toast, then the host activity is finished.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server Time Out 4", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }) {

            // Qu10 supplies the QueID when the request is sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Key", "YOUR_API_KEY");
                params.put("DateToken", "");
                params.put("QueID", Qu10);

                return params;
            }

        };
        // Adding request to request queue
        RequestQueue requestQueue12 = getRequestQueue();
        requestQueue12.add(jsObjRequest12);

    }

    /**
     * Fills row ten, the last row, from AnsListData; every exception is swallowed.
     */
    public void parseLogincall115(String response) {
        int sizeofjsonarray = response.length();
        int i = 0;

        if (sizeofjsonarray == 0 || response == null) {

            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();

        }


        try {

            JSONObject jsonobject_one = new JSONObject(response);
            JSONArray jresult = jsonobject_one.getJSONArray("AnsListData");
            // One answer per pass, adapters rebuilt each time, so the spinner lists all answers
            // once the loop ends.
            for (i = 0; i < jresult.length(); i++) {
                JSONObject jo = jresult.getJSONObject(i);

                spinnerten_listid.add(jo.getString("AnsID"));
                spinnerten_list.add(jo.getString("Answer"));
                spinnnerten_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerten_list);
                spinnnerten_adapterid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerten_listid);
                spinnerten.setAdapter(spinnnerten_adapter);
                spinnnerten_adapter.notifyDataSetChanged();

                // Preselects the AndroidAns position for question ten; failures are ignored.
                try {
                    if (!Androidans10.equals("")) {
                        int ans = Integer.parseInt(Androidans10);
                        spinnerten.setSelection(ans);
                    }
                } catch (Exception e) {
                }


            }


        } catch (Exception e) {

        }


    }



//****************************-> FETCHING QUESTIONAIRE VALUE <-**************************//

    private class QuationsTASK extends AsyncTask<String, Void, Integer> {
        /**
         * Raw body of the question-list reply, kept for logging and parsing.
         */
        String response;

        /**
         * Runs on a background thread: makes a blocking request for the question list, fills the
         * ten question slots, and queues one answer-list request for each slot it can read.
         */
        @Override
        protected Integer doInBackground(String... params) {

            // this code will be executed on the background thread

            try {
                ConnectServer connectServer = new ConnectServer(getActivity());

                List<BasicNameValuePair> getparams = new ArrayList<BasicNameValuePair>();
                // The stage is sent as Opportunityphase, together with the type, group and
                // opportunity ID read in onCreateView.
                String url = getString(R.string.server_base_url) + getString(R.string.url_GetOpportunityQuestionList);

                getparams.add(new BasicNameValuePair("Opportunityphase", Status));
                getparams.add(new BasicNameValuePair("OppType", OpportunityType));
                getparams.add(new BasicNameValuePair("OppGroup", OppGroup));
                getparams.add(new BasicNameValuePair("OpportunityID", OpportunityID));

                // The request and the conversion of the body to a string are done by
                // ConnectServer.
                HttpResponse httpresponse = connectServer.getResponse(url, getparams);
                response = connectServer
                        .httpResponseToString(httpresponse.getEntity()
                                .getContent());
                Log.e("QuationsTASK_RESPONSE: ", response);
                Log.e("QuationsTASK_GETPARAMS", String.valueOf(getparams));


                JSONObject jsonobject = new JSONObject(response);
                // Read before the Status check, so a reply without QueListData throws here, skips
                // everything below including the Status "2" handling, and is only logged by the
                // outer catch.
                JSONArray jsonarray = jsonobject.getJSONArray("QueListData");

                // Status "2" hides submit and shows the no-data message; the change goes through
                // runOnUiThread because views must be touched on the main thread. The question
                // slots below are still read.
                if (jsonobject.getString("Status").equals("2")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submit.setVisibility(View.GONE);
                            Nodata.setVisibility(View.VISIBLE);
                        }
                    });
                }

                //question 1
                for (int i = 0; i < 1; i++) {

                    // Each of the ten blocks runs exactly once and reads one fixed index, 0 to 9,
                    // inside its own try, so a missing index skips only that slot. Example: a
                    // four-item array fills slots one to four and queues four answer requests;
                    // slots five to ten throw at getJSONObject and stay null.
                    try {
                        oneqstn_str = jsonarray.getJSONObject(0).getString("Question");
                        // Qu1 must be set before ANDONE runs, because its request reads Qu1 when
                        // it is sent.
                        Qu1 = jsonarray.getJSONObject(0).getString("QueID");
                        // Saved so parseLogincall1432 can preselect this position once the answers
                        // arrive.
                        Androidans1 = jsonarray.getJSONObject(0).getString("AndroidAns");

                        // Queues the request from this background thread; Volley delivers the
                        // reply on the main thread, in any order relative to the other rows and to
                        // onPostExecute.
                        ANDONE();

                        Log.e("one: ", oneqstn_str);


                    } catch (Exception e) {


                    }

                }

                //question 2
                for (int i = 1; i < 2; i++) {

                    try {
                        // Slot two reads index 1; a reply with a single question throws here and
                        // leaves slots two to ten unset.
                        twoqstn_str = jsonarray.getJSONObject(1).getString("Question");
                        Qu2 = jsonarray.getJSONObject(1).getString("QueID");
                        Androidans2 = jsonarray.getJSONObject(1).getString("AndroidAns");
                        ANDTWO();
                        Log.e("two: ", twoqstn_str);
                    } catch (Exception e) {

                    }
                }
                //question 3
                for (int i = 2; i < 3; i++) {

                    try {

                        // Slot three reads index 2 and queues ANDTHREE only after Qu3 and
                        // Androidans3 are set.
                        threeqstn_str = jsonarray.getJSONObject(2).getString("Question");
                        Qu3 = jsonarray.getJSONObject(2).getString("QueID");
                        Androidans3 = jsonarray.getJSONObject(2).getString("AndroidAns");
                        ANDTHREE();
                        Log.e("three: ", threeqstn_str);

                    } catch (Exception e) {

                    }
                }
                //question 4
                for (int i = 3; i < 4; i++) {

                    try {

                        // Slot four reads index 3.
                        fourthqstn_str = jsonarray.getJSONObject(3).getString("Question");
                        Qu4 = jsonarray.getJSONObject(3).getString("QueID");
                        Androidans4 = jsonarray.getJSONObject(3).getString("AndroidAns");
                        ANDFOUR();
                        Log.e("three: ", fourthqstn_str);
                    } catch (Exception e) {

                    }
                }

                //question 5
                for (int i = 4; i < 5; i++) {

                    try {

                        // Slot five reads index 4.
                        fifth_str = jsonarray.getJSONObject(4).getString("Question");
                        Qu5 = jsonarray.getJSONObject(4).getString("QueID");
                        Androidans5 = jsonarray.getJSONObject(4).getString("AndroidAns");
                        ANDFIVE();
                        Log.e("three: ", fifth_str);

                    } catch (Exception e) {

                    }
                }

                //question 6
                for (int i = 5; i < 6; i++) {

                    try {

                        // Slot six reads index 5.
                        sixth_str = jsonarray.getJSONObject(5).getString("Question");
                        Qu6 = jsonarray.getJSONObject(5).getString("QueID");
                        Androidans6 = jsonarray.getJSONObject(5).getString("AndroidAns");
                        ANDSIX();
                        Log.e("three: ", sixth_str);
                    } catch (Exception e) {

                    }
                }
                //question 7
                for (int i = 6; i < 7; i++) {

                    try {

                        // Slot seven reads index 6.
                        seventh_str = jsonarray.getJSONObject(6).getString("Question");
                        Qu7 = jsonarray.getJSONObject(6).getString("QueID");
                        Androidans7 = jsonarray.getJSONObject(6).getString("AndroidAns");
                        ANDSEVEN();
                        Log.e("three: ", seventh_str);

                    } catch (Exception e) {

                    }
                }


                //question 8
                for (int i = 7; i < 8; i++) {

                    try {
                        // Slot eight reads index 7.
                        eighth_str = jsonarray.getJSONObject(7).getString("Question");
                        Qu8 = jsonarray.getJSONObject(7).getString("QueID");
                        Androidans8 = jsonarray.getJSONObject(7).getString("AndroidAns");
                        ANDEIGHT();
                        Log.e("three: ", eighth_str);
                    } catch (Exception e) {

                    }
                }
                //question 9
                for (int i = 8; i < 9; i++) {

                    try {

                        // Slot nine reads index 8.
                        nineth_str = jsonarray.getJSONObject(8).getString("Question");
                        Qu9 = jsonarray.getJSONObject(8).getString("QueID");
                        Androidans9 = jsonarray.getJSONObject(8).getString("AndroidAns");
                        ANDNINE();

                    } catch (Exception e) {

                    }
                }
                //question 10
                for (int i = 9; i < 10; i++) {

                    try {

                        // Slot ten reads index 9; further array entries are not read.
                        tenth_str = jsonarray.getJSONObject(9).getString("Question");
                        Qu10 = jsonarray.getJSONObject(9).getString("QueID");
                        Androidans10 = jsonarray.getJSONObject(9).getString("AndroidAns");
                        ANDTEN();

                    } catch (Exception e) {

                    }
                }

            } catch (Exception e) {
                // A failure in the request or in top-level parsing is logged, and the task still
                // returns normally, so onPostExecute runs.
                Log.e("vv", "doInBackground: " + e);
            }


            // onPostExecute does not use the returned value.
            return 0;
        }



        /**
         * No setup is needed before the background work.
         */
        @Override
        protected void onPreExecute() {
            //this method will be running on UI thread

            super.onPreExecute();


        }


        /**
         * Copies the question texts into the labels on the main thread. Visibility was decided in
         * onCreateView, so a revealed row whose slot the server did not return shows no question
         * text.
         */
        @Override
        protected void onPostExecute(Integer param) {
            //this method will be running on UI thread

            super.onPostExecute(param);

            oneq.setText(oneqstn_str);
            twoq.setText(twoqstn_str);
            threeq.setText(threeqstn_str);
            fourthq.setText(fourthqstn_str);
            fifthq.setText(fifth_str);
            sixthq.setText(sixth_str);
            seventhq.setText(seventh_str);
            eighthq.setText(eighth_str);
            ninethq.setText(nineth_str);
            tenthq.setText(tenth_str);


        }
    }

    //******************************-> SUBMIT QUESTION VALUE TO MAIN SERVER<-*************************

    public class SubmitQuestionaire extends AsyncTask<String, Void, Integer> {
        /**
         * Raw body of the submit reply.
         */
        String response;
        /**
         * User ID read from preferences before the upload and sent as UserID.
         */
        String UserID;


        /**
         * Runs on the main thread before the upload: reads the stored user ID and shows a
         * non-cancelable progress dialog, which onPostExecute dismisses.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            lmsPreferenceData = new LMSPreferenceData(getActivity());
            UserID = lmsPreferenceData.getStoredValue("UserID");

            pdialog = ProgressDialog.show(getActivity(), "",
                    "Submitting Please Wait...", true);
            pdialog.setCancelable(false);

        }

        /**
         * Posts the ten answer IDs with the opportunity fields and parses Status from the JSON
         * reply.
         */
        @Override
        protected Integer doInBackground(String... params) {
            try {
                ConnectServer connectServer = new ConnectServer(getActivity());

                List<BasicNameValuePair> getparams = new ArrayList<BasicNameValuePair>();
                String url = getString(R.string.server_base_url) + getString(R.string.url_CreateOppertunityQuestionaries);

                getparams.add(new BasicNameValuePair("UserID", UserID));
                // Question numbers are sent as the fixed strings "1" to "10", not as the QueIDs
                // fetched for the slots; each is paired with the AnsID picked in that row, or null
                // for a row whose spinner never reported a selection.
                getparams.add(new BasicNameValuePair("QueOne", "1"));
                getparams.add(new BasicNameValuePair("AnsOne", stringone));
                getparams.add(new BasicNameValuePair("QueTwo", "2"));
                getparams.add(new BasicNameValuePair("QueThree", "3"));
                getparams.add(new BasicNameValuePair("AnsThree", stringthree));
                getparams.add(new BasicNameValuePair("AnsTwo", stringtwo));
                getparams.add(new BasicNameValuePair("QueFour", "4"));
                getparams.add(new BasicNameValuePair("AnsFour", stringfour));
                getparams.add(new BasicNameValuePair("QueFive", "5"));
                getparams.add(new BasicNameValuePair("AnsFive", stringfive));
                getparams.add(new BasicNameValuePair("QueSix", "6"));
                getparams.add(new BasicNameValuePair("AnsSix", stringsix));
                getparams.add(new BasicNameValuePair("QueSeven", "7"));
                getparams.add(new BasicNameValuePair("AnsSeven", stringseven));
                getparams.add(new BasicNameValuePair("QueEight", "8"));
                getparams.add(new BasicNameValuePair("AnsEight", stringeight));
                getparams.add(new BasicNameValuePair("QueNine", "9"));
                getparams.add(new BasicNameValuePair("AnsNine", stringnine));
                getparams.add(new BasicNameValuePair("QueTen", "10"));
                getparams.add(new BasicNameValuePair("AnsTen", stringten));
                // Type and group come from onCreateView; the opportunity ID and sales stage are
                // read again from opportunityModel.
                getparams.add(new BasicNameValuePair("OppType", OpportunityType));
                getparams.add(new BasicNameValuePair("OppGroup", OppGroup));
                getparams.add(new BasicNameValuePair("OpportunityID", String.valueOf(opportunityModel.getOpportunityID())));
                getparams.add(new BasicNameValuePair("OpportunityStageID", String.valueOf(opportunityModel.getSalesStage())));


                HttpResponse httpresponse = connectServer.getResponse(url,
                        getparams);
                response = connectServer.httpResponseToString(httpresponse
                        .getEntity().getContent());

                JSONObject jsonobject = new JSONObject(response);

                // Stored in the fragment field. If any step above throws, the catch leaves status
                // at its previous value, which is 0 on the first submission.
                status = jsonobject.getInt("Status");


            } catch (Exception e) {

            }
            // Returns the field; onPostExecute compares the field itself rather than the returned
            // value.
            return status;
        }

        /**
         * Runs on the main thread after the upload: closes the progress dialog and reports the
         * outcome.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            pdialog.dismiss();
            // Any value other than RawData.SUCCESS, including a request that never set status,
            // ends in the "Failed" toast.
            if (status == RawData.SUCCESS) {
                // Hides submit after a successful upload, so the same view cannot send again.
                submit.setVisibility(View.GONE);
                new AlertDialog.Builder(getActivity())
                        .setMessage("Questionaire Submited Successfully")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            // On OK the activity's transition is overridden and the answer list
                            // replaces the contents of parentlinear through the child fragment
                            // manager, so this fragment stays in place as the host.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().overridePendingTransition(R.anim.slide_in_left,
                                        R.anim.slide_in_right);
                                // show the answers now on record
                                getChildFragmentManager().beginTransaction().replace(R.id.parentlinear, OpportunityQusetionsLlist.newInstance("", "")).commit();

                            }
                        }).show();

            } else {
                // The button keeps the disabled state set in the click handler.
                Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT)
                        .show();
            }

        }

    }

}
