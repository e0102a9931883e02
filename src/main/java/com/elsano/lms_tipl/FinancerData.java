/*
 * Shows and edits the financing details of the opportunity held in RawData's shared model. Lookup
 * lists for financer type, financer name, status and the two rejection reasons come from separate
 * Volley POST requests, while an AsyncTask loads the opportunity's saved dates. onCreateView
 * inflates the layout and calls FindviewById, which binds the views, starts these requests and
 * wires the listeners, and only afterwards reads the model's saved values. Each lookup keeps two
 * parallel adapters: the spinner shows the descriptions, and its listener reads the code at the
 * same position. Choosing a type decides which rows are visible and reloads the names; the submit
 * button validates the inputs and posts everything in one request, then hides itself and resets
 * the inputs when the server reports success.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.elsano.lms_tipl.view.DateEditText;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FinancerData extends Fragment {
    View view;
    Calendar calendar;
    SimpleDateFormat simpleDateFormat;

    /**
     * Row containers that the type and status listeners show or hide, so that only the inputs
     * relevant to the current choice appear.
     */
    LinearLayout linreason, linreasonpf, linreasondate, linfinancetype, linfinncername, linfinancepercentage,
            linrateofinterest, linfinancefee, lindddate, lincasereferreldate;
    Spinner spnFinancertype, spnFinancername, spnStatus, spnresonofrejection, spnreasontorejectPF;
    EditText EdtFinancerpercentage, EdtROI, EdtFinanceFee;
    Button BtnFinancerdatasubmit;
    /**
     * Each defaults to today's date in yyyy-MM-dd form, and OpportunityDetails overwrites it when
     * the server returns a saved date.
     */
    DateEditText Rejectiondate, DDDate, CaseRefferedDate;

    LMSPreferenceData lmsPreferenceData;
    /**
     * Identify the user and opportunity in the requests; onCreateView fills them from the shared
     * model and the stored preference.
     */
    String USERID, OpportunityID, SalesStage, OpportunitySAPno;

    /**
     * Read from RawData's static accessor when the fragment object is constructed; every later
     * model read in this fragment goes through this reference.
     */
    Opportunitymodellist opportunityModel = RawData.getoppModel();

    /**
     * Financer-type lookup lists, kept at matching indexes: SAPValue codes, the descriptions shown
     * in the spinner, and the server IDs.
     */
    List<String> Financertypeidlist, Financertypelist, FinlistID;
    ArrayAdapter<String> AdapterFinancertypeid, AdapterFinancertypename;
    /**
     * Fintype is the code of the current type selection. Fintypee, Finname and Finstatus hold the
     * model's saved values, which are used to preselect the spinners once their lists arrive.
     */
    String Fintype, Financername, Fintypee, Finname, Finstatus;

    ArrayAdapter<String> AdapterFinancerNameid, AdapterFinancerName;
    /**
     * SAP id of the selected financer name. The submit request sends Financername, the
     * description, and does not send this id.
     */
    String FinName;

    List<String> Statusidlist, Statuslist;
    ArrayAdapter<String> AdapterStatusid, AdapterStatus;
    /**
     * Code of the selected status. The value 'R' reveals the rejection rows and causes a rejection
     * reason to be sent.
     */
    String FinStatus;

    ArrayAdapter<String> AdapterReasonforrejectionid, AdapterReasonforrejection;
    /**
     * Code of the selected rejection reason; it is sent as FinReason only when the status is 'R'.
     */
    String FinReasonOfrejection;

    ArrayAdapter<String> AdapterReasontorejectPFid, AdapterReasontorejectPF;
    /**
     * Code of the selected PF reason; it is sent as FinReasonPF only when the type is 'OT'.
     */
    String FinReasontorejectPF;

    /**
     * Shared by the details task and the submit request; each of them assigns a new dialog to this
     * field before showing it.
     */
    ProgressDialog pdialog = null;
    /**
     * The value '1' in the model marks the financing data as already saved, and onCreateView then
     * makes the form read-only.
     */
    String findataupdated;

    String FinDate, FinCaseRef, FinStatus1, FinName1, FinPer, FinPer1, FinROI, FinROI1, FinFee,
            FinDate1, FinCaseRef1, finfee, FinDDdate1, finper, finroi, FinDDdate, FinFee1, FinReasonOfrejection1,
            FinReasontorejectPF1, Financername1, FinRejectionDate, Fintype1, FinRejectionDate1;
    String finTyp, finreasonpf, finstat, finnam;

    String FinTypeID;
    /**
     * Result code of the details request. It is written on the background thread and compared with
     * RawData.SUCCESS in onPostExecute. Because it is a field, a failed parse leaves the value it
     * already held, which is 0 on a new fragment.
     */
    int status;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static FinancerData newInstance(String param1, String param2) {
        FinancerData fragment = new FinancerData();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = null;
        view = inflater.inflate(R.layout.fragment_financier_data, container, false);
        // Must exist before FindviewById runs, because FindviewById formats today's date with it.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        lmsPreferenceData = new LMSPreferenceData(getActivity());
        // The requested orientation applies to the whole host activity, not only to this fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binds the views and queues the lookups. The model fields are read below, after this
        // returns. The Volley parsers depend on them, and they are safe to use because Volley
        // delivers its callbacks on the main thread, after onCreateView has finished.
        FindviewById();

        // Enable/Disable
        try {

            // A saved record ('1') hides the submit button and disables the inputs; any other
            // value enables them. spnresonofrejection is in neither list and is left as the layout
            // defines it.
            findataupdated = opportunityModel.getFindataupdated();
            if (findataupdated.equals("1")) {
                BtnFinancerdatasubmit.setVisibility(View.GONE);
                Rejectiondate.setEnabled(false);
                spnFinancertype.setEnabled(false);
                DDDate.setEnabled(false);
                spnFinancername.setEnabled(false);
                spnStatus.setEnabled(false);
                spnreasontorejectPF.setEnabled(false);
                EdtFinancerpercentage.setEnabled(false);
                EdtROI.setEnabled(false);
                EdtFinanceFee.setEnabled(false);
                CaseRefferedDate.setEnabled(false);

            } else {
                Rejectiondate.setEnabled(true);
                spnFinancertype.setEnabled(true);
                DDDate.setEnabled(true);
                spnFinancername.setEnabled(true);
                spnStatus.setEnabled(true);
                spnreasontorejectPF.setEnabled(true);
                EdtFinancerpercentage.setEnabled(true);
                EdtROI.setEnabled(true);
                EdtFinanceFee.setEnabled(true);
                CaseRefferedDate.setEnabled(true);
                BtnFinancerdatasubmit.setVisibility(View.VISIBLE);

            }

            // The sales stage drives the stage lock below. USERID comes from stored preferences
            // rather than from the model.
            SalesStage = String.valueOf(opportunityModel.getSalesStage());
            OpportunitySAPno = opportunityModel.getOpportunitySAPNo();
            USERID = lmsPreferenceData.getStoredValue("UserID");
            OpportunityID = String.valueOf(opportunityModel.getOpportunityID());
            // Saved type, name and status. The lookup parsers use them to preselect spinners: the
            // type as a position, the name and status by matching their codes.
            Fintypee = opportunityModel.getFinType();
            Finname = opportunityModel.getFinName();
            Finstatus = opportunityModel.getFinStatus();
            finper = opportunityModel.getFinPercentage();

            finroi = opportunityModel.getFinRateOfIntrest();
            finfee = opportunityModel.getFinFee();

            // Saved numbers are copied in only when they are non-empty, so a blank model value
            // leaves the input as the layout defines it.
            if (!finper.equals("")) {
                EdtFinancerpercentage.setText(finper);
            }
            if (!finroi.equals("")) {
                EdtROI.setText(finroi);
            }
            if (!finfee.equals("")) {
                EdtFinanceFee.setText(finfee);
            }
        } catch (Exception e) {
            // Any failure while reading the model is reported only as a generic toast, and the
            // fields already assigned keep their values.
            Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
        }
        // Enable Disable
        if (SalesStage.equals("Z01") || SalesStage.equals("Z02") || SalesStage.equals("Z06")
                || SalesStage.equals("Z07")) {
            // Stages Z01, Z02, Z06 and Z07 lock the inputs whatever findataupdated says. Because
            // this runs after the enable/disable block, it overrides an enable from that block.
            // Here the button is disabled rather than hidden.
            Rejectiondate.setEnabled(false);
            spnFinancertype.setEnabled(false);
            DDDate.setEnabled(false);
            spnFinancername.setEnabled(false);
            spnStatus.setEnabled(false);
            spnreasontorejectPF.setEnabled(false);
            EdtFinancerpercentage.setEnabled(false);
            EdtROI.setEnabled(false);
            EdtFinanceFee.setEnabled(false);
            BtnFinancerdatasubmit.setEnabled(false);
            CaseRefferedDate.setEnabled(false);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Binds every view, puts today's date into the three date fields, starts the details task and
     * the four lookup requests, then attaches the spinner and button listeners. A spinner reports
     * a selection only after a lookup response has given it an adapter. Each parser creates the
     * code adapter in the same step as the shown one, so the listeners find their code adapter in
     * place.
     */
    public void FindviewById() {
        Rejectiondate = view.findViewById(R.id.txt_rejectiondate);
        DDDate = view.findViewById(R.id.txt_dddate);
        spnFinancertype = view.findViewById(R.id.spnfinancertype);
        spnFinancername = view.findViewById(R.id.spnfinancername);
        spnStatus = view.findViewById(R.id.spnstatus);
        spnresonofrejection = view.findViewById(R.id.spnRFRejection);
        spnreasontorejectPF = view.findViewById(R.id.spnRFPF);
        EdtFinancerpercentage = view.findViewById(R.id.edtfinancerpercentage);
        EdtROI = view.findViewById(R.id.edtROI);
        EdtFinanceFee = view.findViewById(R.id.edtfinancefee);
        BtnFinancerdatasubmit = view.findViewById(R.id.btnfinancedatasubmit);
        linreason = view.findViewById(R.id.linreason);
        linreasonpf = view.findViewById(R.id.linreasonpf);
        linreasondate = view.findViewById(R.id.linrejdate);
        linfinancetype = view.findViewById(R.id.linFintype);
        linfinncername = view.findViewById(R.id.linfinname);
        linfinancepercentage = view.findViewById(R.id.linfinpercentage);
        linrateofinterest = view.findViewById(R.id.linrateofinterest);
        linfinancefee = view.findViewById(R.id.linfinancerfee);
        lindddate = view.findViewById(R.id.lindddate);
        lincasereferreldate = view.findViewById(R.id.lincaseprefdate);
        CaseRefferedDate = view.findViewById(R.id.txt_CRdate);

        // All three dates start as today in yyyy-MM-dd form. OpportunityDetails later replaces
        // each one with a saved date when the server returns a non-empty value.
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, 0);

        Date datenow = calendar.getTime();

        Rejectiondate.setText(simpleDateFormat.format(datenow));
        DDDate.setText(simpleDateFormat.format(new Date()));
        CaseRefferedDate.setText(simpleDateFormat.format(datenow));

        Rejectiondate.getText().toString();

        // execute() runs onPreExecute straight away on this thread, so the progress dialog is
        // already showing when the Volley requests are queued.
        new OpportunityDetails().execute();
        // The four lookups run independently and can complete in any order. The financer-name
        // lookup is not started here; each type selection starts it.
        GetFinancerType();
        GetStatus();
        GetReasonforrejection();
        GetReasonToRejectPF();

        try {
            spnFinancertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The spinner shows descriptions, so the code comes from the parallel code
                    // adapter at the same position. Both adapters were filled in the same loop, so
                    // their indexes match.
                    Fintype = AdapterFinancertypeid.getItem(position);
                    // Code '0' starts no name lookup. Any other code, 'SF' included, fetches the
                    // financer names for that type again.
                    if (!Fintype.equals("0")) {
                        GetFinancerName();
                    }

                    // SF hides every financing row except type and status. PF shows them all
                    // except the PF reason row. OT shows the PF reason row too, but it does not
                    // touch the case-referred row, so after OT that row keeps the visibility the
                    // previous choice gave it.
                    if (Fintype.equals("SF")) {
                        linfinncername.setVisibility(View.GONE);
                        linfinancepercentage.setVisibility(View.GONE);
                        linrateofinterest.setVisibility(View.GONE);
                        linfinancefee.setVisibility(View.GONE);
                        lindddate.setVisibility(View.GONE);
                        lincasereferreldate.setVisibility(View.GONE);
                        linreasonpf.setVisibility(View.GONE);
                    }

                    if (Fintype.equals("PF")) {
                        linfinncername.setVisibility(View.VISIBLE);
                        linfinancepercentage.setVisibility(View.VISIBLE);
                        linrateofinterest.setVisibility(View.VISIBLE);
                        linfinancefee.setVisibility(View.VISIBLE);
                        lindddate.setVisibility(View.VISIBLE);
                        lincasereferreldate.setVisibility(View.VISIBLE);
                        linreasonpf.setVisibility(View.GONE);

                    }

                    if (Fintype.equals("OT")) {

                        linfinncername.setVisibility(View.VISIBLE);
                        linfinancepercentage.setVisibility(View.VISIBLE);
                        linrateofinterest.setVisibility(View.VISIBLE);
                        linfinancefee.setVisibility(View.VISIBLE);
                        lindddate.setVisibility(View.VISIBLE);
                        linreasonpf.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {

        }

        // FinancerNameid, FinancerName
        try {
            spnFinancername.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Keeps both values from the same position: the SAP id in FinName and the
                    // description in Financername.
                    FinName = AdapterFinancerNameid.getItem(position);
                    Financername = AdapterFinancerName.getItem(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {

        }

        try {
            spnStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    FinStatus = AdapterStatusid.getItem(position);

                    // Only status 'R' shows the rejection reason and rejection date rows. When
                    // they are hidden, the rejection date keeps its text and is still sent for
                    // every type except SF.
                    if (FinStatus.equals("R")) {
                        linreason.setVisibility(View.VISIBLE);
                        linreasondate.setVisibility(View.VISIBLE);
                    } else {
                        linreason.setVisibility(View.GONE);
                        linreasondate.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {

        }

        try {
            spnresonofrejection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the code list at the spinner's position. That list and the shown
                    // reasons were appended in the same loop, so their positions match.
                    FinReasonOfrejection = AdapterReasonforrejectionid.getItem(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {

        }

        try {
            spnreasontorejectPF.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Same parallel-list lookup as the rejection reason, reading the PF reason
                    // codes.
                    FinReasontorejectPF = AdapterReasontorejectPFid.getItem(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {

        }

        // For any type except SF, the percentage must be a whole number no greater than 100 and
        // the rate of interest a number no greater than 100. Otherwise a toast names the field and
        // nothing is sent. Negative numbers pass both checks.
        BtnFinancerdatasubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Fintype is null until a type has been selected. Calling equals on it then
                    // throws, and the catch at the end drops the click without a message.
                    if (!Fintype.equals("SF")) {

                        // The checks run in order, so only the first failing field is reported.
                        // For example, percentage 120 with rate 5 reports the percentage. A
                        // decimal percentage such as 12.5 makes parseInt throw, and the catch
                        // drops the click without a message.
                        if (EdtFinancerpercentage.getText().toString().equals("")
                                || Integer.parseInt(EdtFinancerpercentage.getText().toString()) > 100) {
                            Toast toast = Toast.makeText(getActivity(), "Please enter valid Percentage",
                                    Toast.LENGTH_SHORT);
                            toast.show();
                        } else if (EdtROI.getText().toString().equals("")
                                || Float.valueOf(EdtROI.getText().toString().trim()) > 100) {
                            Toast toast = Toast.makeText(getActivity(), "Please enter valid Rate of interest",
                                    Toast.LENGTH_SHORT);
                            toast.show();
                        } else {

                            SubmitFinancialData();
                        }

                    } else {

                        SubmitFinancialData();
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Posts the key to the financer-type endpoint. The three lists are recreated first so that the
     * parser appends into empty lists. A network error finishes the host activity, and the other
     * lookups below do the same.
     */
    public void GetFinancerType() {

        Financertypeidlist = new ArrayList<>();
        Financertypelist = new ArrayList<>();
        FinlistID = new ArrayList<>();
        final String url = getString(R.string.server_base_url) + getString(R.string.url_getOpportunityFinancertype);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);

                parseLogincall4(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getActivity().finish();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", "YOUR_API_KEY");
                return params;
            }
        };
        // Each call creates its own request queue. The request still runs asynchronously, and its
        // callback comes back on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

    /**
     * Fills the three parallel lists from FinancerTypeList, builds the code and description
     * adapters and preselects the saved type. An empty response shows a toast, but parsing is
     * still attempted; its failure is swallowed by the catch, which leaves the spinner without
     * entries.
     */
    public void parseLogincall4(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {

            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("FinancerTypeList");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                Financertypeidlist.add(c.getString("SAPValue"));
                Financertypelist.add(c.getString("Description"));
                FinlistID.add(c.getString("ID"));
            }

            // Only the description adapter is attached to the spinner. The code adapter is kept
            // for the listener to look up codes by position.
            AdapterFinancertypeid = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, Financertypeidlist);
            AdapterFinancertypename = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, Financertypelist);
            spnFinancertype.setAdapter(AdapterFinancertypename);
            AdapterFinancertypename.notifyDataSetChanged();
            // The saved type is used as a position, not looked up as a code: a saved value of '2'
            // selects the third entry. A non-numeric value throws, and the catch leaves the
            // spinner on its default first entry.
            if (!Fintypee.equals("")) {
                spnFinancertype.setSelection(Integer.parseInt(Fintypee));
            }

        } catch (Exception e) {

        }
    }

    /**
     * Financer-name lists; every GetFinancerName call replaces them with new empty lists.
     */
    List<String> FinancerNameidlist, FinancerNamelist;

    /**
     * Requests the names for the type code in Fintype. getParams runs when Volley builds the
     * request body, so it sends the value Fintype holds at that moment.
     */
    public void GetFinancerName() {

        FinancerNameidlist = new ArrayList<>();
        FinancerNamelist = new ArrayList<>();

        final String url = getString(R.string.server_base_url) + getString(R.string.url_getOpportunityFinancername);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);

                parseLogincall8(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getActivity().finish();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", "YOUR_API_KEY");
                params.put("FinType", Fintype);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

    /**
     * Both name adapters are rebuilt and reattached for every entry, so after the loop they hold
     * the whole list. The preselection is repeated on each pass and ends with the full list in
     * place. With an empty array the spinner keeps the adapter it already had, including names of
     * an earlier type.
     */
    public void parseLogincall8(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {

            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("FinancerNameList");

            FinancerNameidlist.clear();
            FinancerNamelist.clear();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                FinancerNameidlist.add(c.getString("SAPID"));
                FinancerNamelist.add(c.getString("FinancerName"));

                AdapterFinancerNameid = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, FinancerNameidlist);
                AdapterFinancerName = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, FinancerNamelist);
                spnFinancername.setAdapter(AdapterFinancerName);
                AdapterFinancerName.notifyDataSetChanged();
                AdapterFinancerNameid.notifyDataSetChanged();

                // Preselects the saved name by its code. ArrayAdapter.getPosition returns -1 when
                // the saved code is not in this type's list.
                if (!Finname.equals("")) {

                    int a = AdapterFinancerNameid.getPosition(Finname);
                    spnFinancername.setSelection(a);
                }
            }
        } catch (Exception e) {

        }
    }

    // Status
    public void GetStatus() {

        // Status lookup sends only the key. FindviewById calls it once, so its lists start empty
        // and the parser appends without clearing them.
        Statusidlist = new ArrayList<>();
        Statuslist = new ArrayList<>();

        final String url = getString(R.string.server_base_url) + getString(R.string.url_getFinancerStatus);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);

                parseLogincall5(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getActivity().finish();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", "YOUR_API_KEY");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

    /**
     * Uses the same per-entry rebuild as the name parser, then matches the saved status by code.
     * For example, a saved 'R' selects whichever position holds the code 'R'.
     */
    public void parseLogincall5(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {

            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("FinancerStatusList");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                Statusidlist.add(c.getString("Status"));
                Statuslist.add(c.getString("Description"));

                AdapterStatusid = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                        Statusidlist);
                AdapterStatus = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                        Statuslist);
                spnStatus.setAdapter(AdapterStatus);
                AdapterStatus.notifyDataSetChanged();
                AdapterStatusid.notifyDataSetChanged();

                if (!Finstatus.equals("")) {

                    int a = AdapterStatusid.getPosition(Finstatus);
                    spnStatus.setSelection(a);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Rejection-reason lists: SAPID codes and their texts, kept at matching positions.
     */
    List<String> Reasonforrejectionidlist, Reasonforrejectionlist;

    /**
     * Fetches the general rejection reasons once. Their row is visible only while the status is
     * 'R'.
     */
    public void GetReasonforrejection() {

        Reasonforrejectionidlist = new ArrayList<>();
        Reasonforrejectionlist = new ArrayList<>();

        final String url = getString(R.string.server_base_url) + getString(R.string.url_getFinancerReasonofRejection);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);

                parseLogincall6(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getActivity().finish();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", "YOUR_API_KEY");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

    /**
     * Appends codes and texts and reattaches the text adapter on every entry. There is no
     * preselection, so the spinner starts on its first entry.
     */
    public void parseLogincall6(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {

            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("FinancerReasonofRejectionList");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                Reasonforrejectionidlist.add(c.getString("SAPID"));
                Reasonforrejectionlist.add(c.getString("ReasonForRejection"));

                AdapterReasonforrejectionid = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, Reasonforrejectionidlist);
                AdapterReasonforrejection = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, Reasonforrejectionlist);
                spnresonofrejection.setAdapter(AdapterReasonforrejection);
                AdapterReasonforrejection.notifyDataSetChanged();
            }

        } catch (Exception e) {

        }
    }

    /**
     * PF rejection-reason lists: SAPID codes and their texts, kept at matching positions.
     */
    List<String> ReasontorejectPFidlist, ReasontorejectPFlist;

    /**
     * Fetches the PF rejection reasons once. Their row is visible only for type OT.
     */
    public void GetReasonToRejectPF() {

        ReasontorejectPFidlist = new ArrayList<>();
        ReasontorejectPFlist = new ArrayList<>();

        final String url = getString(R.string.server_base_url) + getString(R.string.url_getFinancerReasonofRejectionPF);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);

                parseLogincall7(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getActivity().finish();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", "YOUR_API_KEY");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

    /**
     * Same per-entry rebuild without preselection as the general reasons, reading
     * FinancerReasonofRejectionPFList.
     */
    public void parseLogincall7(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }
        try {

            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("FinancerReasonofRejectionPFList");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                ReasontorejectPFidlist.add(c.getString("SAPID"));
                ReasontorejectPFlist.add(c.getString("ReasonForRejection"));

                AdapterReasontorejectPFid = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, ReasontorejectPFidlist);
                AdapterReasontorejectPF = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, ReasontorejectPFlist);
                spnreasontorejectPF.setAdapter(AdapterReasontorejectPF);
                AdapterReasontorejectPF.notifyDataSetChanged();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Shows a blocking progress dialog, then posts the financing fields with the user and
     * opportunity identifiers to the update endpoint. The dialog is dismissed on both success and
     * error; on success, the parser handles the server's Status.
     */
    public void SubmitFinancialData() {

        pdialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        final String url = getString(R.string.server_base_url) + getString(R.string.url_UpdateOpportunityFinData);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);

                parseLogincall6a(response);
                pdialog.setCancelable(true);
                pdialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // getParams runs when Volley sends the request, so it reads the inputs at that
                // time rather than at the moment of the click.
                Map<String, String> params = new HashMap<>();
                params.put("Key", "YOUR_API_KEY");
                params.put("UserID", USERID);
                params.put("OpportunityID", OpportunityID);
                params.put("OpportunitySAPNo", OpportunitySAPno);

                try {
                    // SF sends only the type and status, and every other financing field goes as
                    // an empty string.
                    if (Fintype.equals("SF")) {
                        params.put("FinType", Fintype);
                        params.put("FinName", "");
                        params.put("FinPer", "");
                        params.put("FinRate", "");
                        params.put("FinReason", "");
                        params.put("FinStatus", FinStatus);
                        params.put("FinReasonPF", "");
                        params.put("FinFees", "");
                        params.put("FinDoDate", "");
                        params.put("FinCaseDate", "");
                        params.put("FinRejectionDate", "");
                    } else {
                        // For other types, FinType is left out of the request when it is '0',
                        // empty or 'null'. The remaining fields are sent as empty strings in their
                        // own blank cases.
                        if (!Fintype.equals("0") && !Fintype.equals("") && !Fintype.equals("null")) {
                            params.put("FinType", Fintype);
                        }
                        // The description, not the SAP id, is sent as FinName. If Financername is
                        // null because no name has been selected, this throws and the catch stops
                        // filling, so later keys such as FinStatus are absent from the request.
                        if (Financername.equals("null") || Financername.equals("0") || Financername.equals("")) {
                            params.put("FinName", "");
                        } else {
                            params.put("FinName", Financername);
                        }
                        if (EdtFinancerpercentage.getText().toString().trim().isEmpty()) {

                            params.put("FinPer", "");
                        } else {
                            // The emptiness test uses trimmed text, but the value is sent
                            // untrimmed: ' 45' goes as ' 45'.
                            params.put("FinPer", EdtFinancerpercentage.getText().toString());
                        }
                        if (EdtROI.getText().toString().trim().isEmpty()) {

                            params.put("FinRate", "");
                        } else {
                            params.put("FinRate", EdtROI.getText().toString());
                        }

                        // '0', '' and 'null' all count as no status and are sent as an empty
                        // string.
                        if (FinStatus.equals("0") || FinStatus.equals("") || FinStatus.equals("null")) {
                            params.put("FinStatus", "");
                        } else {
                            params.put("FinStatus", FinStatus);
                        }
                        // A reason is sent only for status 'R'. For any other status FinReason is
                        // blank, even if a reason was picked earlier.
                        if (!FinStatus.equals("R")) {
                            params.put("FinReason", "");
                        } else {
                            params.put("FinReason", FinReasonOfrejection);
                        }
                        // The PF reason is sent only for type 'OT', the one type whose PF reason
                        // row is visible.
                        if (!Fintype.equals("OT")) {
                            params.put("FinReasonPF", "");
                        } else {
                            params.put("FinReasonPF", FinReasontorejectPF);
                        }
                        if (EdtFinanceFee.getText().toString().trim().isEmpty()) {

                            params.put("FinFees", "");
                        } else {

                            params.put("FinFees", EdtFinanceFee.getText().toString());
                        }

                        if (DDDate.getText().toString().trim().equals("")) {
                            params.put("FinDoDate", "");
                        } else {
                            params.put("FinDoDate", DDDate.getText().toString());
                        }

                        if (CaseRefferedDate.getText().toString().trim().equals("")) {
                            params.put("FinCaseDate", "");
                        } else {
                            params.put("FinCaseDate", CaseRefferedDate.getText().toString().trim());
                        }

                        if (CaseRefferedDate.getText().toString().trim().equals("")) {
                            params.put("FinCaseDate", "");
                        } else {
                            params.put("FinCaseDate", CaseRefferedDate.getText().toString());
                        }

                        // '0000-00-00' is treated like an empty date and sent as an empty string.
                        if (Rejectiondate.getText().toString().trim().equals("0000-00-00")
                                || Rejectiondate.getText().toString().trim().equals("")) {
                            params.put("FinRejectionDate", "");
                        } else {
                            params.put("FinRejectionDate", Rejectiondate.getText().toString());
                        }
                    }
                } catch (Exception e) {

                }

                // These keys are added in every case, including after the catch above, and always
                // carry the same fixed values.
                params.put("aStatus", "W");
                params.put("ComName", "");
                params.put("ComPrice", "");
                params.put("ComModel", "");
                params.put("ComQuan", "");
                params.put("Reason", "");
                params.put("compDealer", "");
                params.put("CompProductFamily", "");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

    /**
     * Dismisses the dialog, then acts only when Status is '1': it hides the submit button, moves
     * the spinners back to their first entries, clears the numeric inputs and shows a confirmation
     * that cannot be cancelled. The date fields keep their values. Any other status, or a parse
     * error, changes nothing and shows nothing.
     */
    public void parseLogincall6a(String response) {
        if (response.length() == 0 || response == null) {
            Toast.makeText(getActivity(), "no parseeee", Toast.LENGTH_SHORT).show();
        }
        pdialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("Status");

            if (status.equals("1")) {
                BtnFinancerdatasubmit.setVisibility(View.GONE);

                // When this changes the type selection, the type listener runs again for the first
                // entry, which reloads the names and resets the row visibility.
                spnFinancertype.setSelection(0);
                spnStatus.setSelection(0);
                spnresonofrejection.setSelection(0);
                spnFinancername.setSelection(0);
                spnreasontorejectPF.setSelection(0);
                EdtFinancerpercentage.setText("");
                EdtROI.setText("");
                EdtFinanceFee.setText("");

                pdialog.dismiss();
                new AlertDialog.Builder(getActivity())
                        .setMessage("Data saved successfully. Refresh opportunity list to review data")
                        .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The OK button only sets a transition animation; it does not finish the
                        // activity or navigate anywhere.
                        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                }).show();

            }
        } catch (Exception e) {

        }
    }

    /**
     * Loads the saved details of this opportunity through ConnectServer on a background thread,
     * then writes the saved dates into the date fields on the main thread. The progress dialog
     * from onPreExecute cannot be cancelled and stays until onPostExecute.
     */
    public class OpportunityDetails extends AsyncTask<String, Void, Integer> {
        String response, UserID;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread inside execute(), before doInBackground starts, so the
            // preference helper is ready for the background work.
            lmsPreferenceData = new LMSPreferenceData(getActivity());
            UserID = lmsPreferenceData.getStoredValue("UserID");
            // Overwrites pdialog, which SubmitFinancialData also assigns and dismisses.
            pdialog = ProgressDialog.show(getActivity(), "", "Please Wait...", true);
            pdialog.setCancelable(false);
        }

        @Override
        protected Integer doInBackground(String... strings) {
            try {
                // Clears the stored financing keys before the request, so they stay blank even if
                // the request then fails.
                lmsPreferenceData.storeIt("FINTYPE", "");
                lmsPreferenceData.storeIt("FINNAME", "");
                lmsPreferenceData.storeIt("FinREASONPF", "");
                lmsPreferenceData.storeIt("FinREASONPF", "");
                lmsPreferenceData.storeIt("FINSTATUS", "");

                ConnectServer connectServer = new ConnectServer(getActivity());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                String url_UserOpportunities = getString(R.string.server_base_url)
                        + getString(R.string.url_OpportunityDetails);
                // The request body carries the opportunity's ID and SAP number. OpportunityID is
                // the field that onCreateView assigns.
                params.add(new BasicNameValuePair("OpportunityID", OpportunityID));
                params.add(new BasicNameValuePair("OpportunitySAPNo", opportunityModel.getOpportunitySAPNo()));
                HttpResponse serverResponse = connectServer.getResponse(url_UserOpportunities, params);
                InputStream is = serverResponse.getEntity().getContent();
                response = connectServer.httpResponseToString(is);

                JSONObject jsonObject = new JSONObject(response);
                // If the reply cannot be parsed or has no Status, status keeps its earlier value
                // and the loop below is skipped.
                status = jsonObject.getInt("Status");
                JSONArray array = jsonObject.getJSONArray("UserOpportunityDetails");

                // Each entry overwrites the same fields, so with several entries the last one
                // wins. With no entries, the fields keep their earlier values.
                for (int i = 0; i < array.length(); i++) {

                    JSONObject object = array.getJSONObject(i);
                    Fintype1 = object.getString("FinType");
                    Financername1 = object.getString("FinName");
                    FinPer1 = object.getString("FinPercentage");
                    FinROI1 = object.getString("FinRateOfIntrest");
                    FinStatus1 = object.getString("FinStatus");
                    FinReasonOfrejection1 = object.getString("FinReasonofRejection");
                    FinReasontorejectPF1 = object.getString("FinReasonofRejectionPF");
                    FinRejectionDate1 = object.getString("FinRejectionDate"); // Rejection date
                    FinFee1 = object.getString("FinFee");
                    FinDDdate1 = object.getString("FinDODate");
                    FinCaseRef1 = object.getString("FinCaseRefDate");
                    FinTypeID = object.getString("FinTypeID");
                }

            } catch (Exception e) {

            }
            // Returns the status field; onPostExecute reads that field directly rather than its
            // argument.
            return status;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            pdialog.dismiss();
            // Applies only the three dates, and each only when it is non-null and non-empty, so
            // otherwise today's default remains. Any other status shows a failure toast.
            if (status == RawData.SUCCESS) {

                if (FinRejectionDate1 != null && !FinRejectionDate1.equals("")) {
                    Rejectiondate.setText(FinRejectionDate1);
                }
                if (FinDDdate1 != null && !FinDDdate1.equals("")) {
                    DDDate.setText(FinDDdate1);
                }
                if (FinCaseRef1 != null && !FinCaseRef1.equals("")) {
                    CaseRefferedDate.setText(FinCaseRef1);
                }

            } else {
                Toast.makeText(getActivity(), "Update Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
