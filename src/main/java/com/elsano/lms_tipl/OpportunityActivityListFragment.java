/*
 * Loads the activities linked to the current opportunity from the server and shows them in a list,
 * with buttons that open a create form or an edit form. onCreateView reads the stored user ID and
 * starts a Volley POST that sends the opportunity's SAP number. parselist turns the JSON reply
 * into OppActivityModelnew rows and hands them to a ListView adapter. Tapping Create, or a row's
 * edit icon, swaps a form fragment into the linearlayoutlist container and hides the button and
 * the list. A RecyclerView adapter with the same row binding is also declared.
 */
package com.elsano.lms_tipl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.OppActivityModelnew;
import com.elsano.lms_tipl.data.RawData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are shared by onCreateView, the request callbacks, parselist and the inner adapters,
 * which reach the button and list directly through the outer instance.
 */
public class OpportunityActivityListFragment extends Fragment {
    /**
     * Create is hidden together with the list whenever a create or edit form replaces them, so
     * both come back only when a new view is inflated.
     */
    Button Create;
    /**
     * UserID comes from preferences in onCreateView; Statusedit ends up holding the StatusId of
     * the last row parsed.
     */
    String UserID, Statusedit;
    /**
     * These scratch fields are overwritten for every array element in parselist, so after a parse
     * they hold the values of the last row, or keep their previous values when the array is empty.
     */
    String CustomerName, ContactName, Note, ActivityStatus, ActivityNo, CustomerSAPID, ContactSAPID, ActivityID, ActivityDate, Purpose, Category, Location, ReferenceType, ReferenceLead, CustomerID, ContactID, ReferenceOpportunity, Ptype;
    /**
     * Oppmodellist is a new list on each load, filled by parselist and passed by reference to the
     * adapter built there.
     */
    ArrayList<OppActivityModelnew> Oppmodellist;
    OppActivityModelnew Oppmodel;
    /**
     * The dialog is created and shown in GetOppActivityList and dismissed by either Volley
     * callback.
     */
    ProgressDialog progressDialog = null;
    LMSPreferenceData lmsPreferenceData;
    ListView listview;
    AdapterActivityList adapterlist;
    String ActivityNumber, date;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_opportunity_activity, container, false);
        Create = (Button) view.findViewById(R.id.oppactivitybutton);
        listview = (ListView) view.findViewById(R.id.oppactivitylistView);
        // The portrait lock is set on the host activity, so it applies to the whole screen and not
        // just to this fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        lmsPreferenceData = new LMSPreferenceData(getActivity());
        // The value is read under the key "UserID"; the request below does not send it.
        UserID = lmsPreferenceData.getStoredValue("UserID");
        // The load starts before the view is returned, and rows appear only when the response
        // callback runs later. Create and listview are looked up first because the callbacks and
        // listeners use them.
        GetOppActivityList();
        Create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The create form goes into the container with id linearlayoutlist. The button and
                // list are hidden before the commit so that only the form stays visible.
                OpportunityActivitySubmit activitysubmit = new OpportunityActivitySubmit();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.linearlayoutlist, activitysubmit);
                Create.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                transaction.commit();
            }
        });
        return view;
    }

    /**
     * The dialog is shown first, then one POST is queued, and the method returns at once. The
     * result arrives in onResponse, which parses it and closes the dialog, or in onErrorResponse,
     * which only closes the dialog.
     */
    public void GetOppActivityList() {
        // A fresh list object is made on each call, so an adapter from an earlier load keeps its
        // own old list.
        Oppmodellist = new ArrayList<>();
        Oppmodellist.clear();
        // The dialog is indeterminate and cannot be cancelled, so the user waits until a callback
        // dismisses it.
        progressDialog = ProgressDialog.show(getActivity(), "", "Loading...", true);
        progressDialog.setCancelable(false);
        // The endpoint is built by joining the base URL resource with the path resource.
        String URLpath = getString(R.string.server_base_url) + getString(R.string.url_GetOpertunityActivityList);
        // Volley delivers both callbacks on the main thread, which lets parselist set the adapter
        // on the ListView directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLpath, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("zzzzzz", response);
                // The response is parsed before the dialog is dismissed, so the list is filled
                // while the dialog is still on screen.
                parselist(response);
                progressDialog.dismiss();

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the only effect is closing the dialog. The list keeps whatever
                // adapter it had, which on a first load is none.
                error.toString();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The form body has two fields: a fixed Key and the OpportunityID. The
                // empty-string concatenation turns a null SAP number into the text "null", so for
                // example a missing number is sent as OpportunityID=null.
                final Map<String, String> paramList = new HashMap<>();
                paramList.put("Key", "YOUR_API_KEY");
                paramList.put("OpportunityID", "" + RawData.getoppModel().getOpportunitySAPNo());
                Log.e("paramList", "getParams: OpportunityID=" + paramList.get("OpportunityID"));
                return paramList;
            }
        };
        // A new request queue is created on each load, tied to the activity's context.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);


    }

    /**
     * The reply must be a JSON object with a Status string and a GetOpertunityActivity array, and
     * every element must carry all nineteen keys read below, because getString throws for a
     * missing key. A single missing key ends the whole parse in the catch block before an adapter
     * is set, so none of the rows parsed so far are shown.
     */
    public void parselist(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Fails the parse when the response has no status field
            jsonObject.getString("Status");
            // An empty array still reaches the adapter code and gives a list with zero rows.
            JSONArray array = jsonObject.getJSONArray("GetOpertunityActivity");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject1 = array.getJSONObject(i);
                // A new model is created per element, so each list entry is a separate object.
                Oppmodel = new OppActivityModelnew();
                CustomerName = jsonObject1.getString("CustomerName");
                ContactName = jsonObject1.getString("ContactName");
                Note = jsonObject1.getString("Note");
                ActivityStatus = jsonObject1.getString("ActivityStatus");
                ActivityNo = jsonObject1.getString("ActivityNumber");
                CustomerSAPID = jsonObject1.getString("CustomerSAPID");
                ContactSAPID = jsonObject1.getString("ContactSAPID");
                ActivityID = jsonObject1.getString("ActivityID");
                ActivityDate = jsonObject1.getString("ActivityDate");
                Purpose = jsonObject1.getString("Purpose");
                Category = jsonObject1.getString("Category");
                Location = jsonObject1.getString("Location");
                ReferenceType = jsonObject1.getString("ReferenceType");
                ReferenceLead = jsonObject1.getString("ReferenceLead");
                CustomerID = jsonObject1.getString("CustomerID");
                ContactID = jsonObject1.getString("ContactID");
                ReferenceOpportunity = jsonObject1.getString("ReferenceOpportunity");
                Ptype = jsonObject1.getString("PType");
                Statusedit = jsonObject1.getString("StatusId");

                Oppmodel.setPtype(Ptype);
                Oppmodel.setCustomerName(CustomerName);
                Oppmodel.setContactName(ContactName);
                Oppmodel.setNote(Note);
                Oppmodel.setActivityStatus(ActivityStatus);
                Oppmodel.setCustomerSAPID(CustomerSAPID);
                Oppmodel.setContactSAPID(ContactSAPID);
                // The model's ActivityID is filled from the ActivityNumber key. The adapter shows
                // this value in the SAP id field and passes it as both ActivityID and ActivityNo
                // to the edit form.
                Oppmodel.setActivityID(ActivityNo);
                Oppmodel.setDate(ActivityDate);
                Oppmodel.setPurpose(Purpose);
                Oppmodel.setCategory(Category);
                Oppmodel.setLocation(Location);
                Oppmodel.setReferenceType(ReferenceType);
                Oppmodel.setReferenceLead(ReferenceLead);
                Oppmodel.setReferenceOpportunity(ReferenceOpportunity);
                // The model's Statusedit receives the ActivityStatus text, not the StatusId value
                // read into Statusedit above.
                Oppmodel.setStatusedit(ActivityStatus);
                Oppmodellist.add(Oppmodel);
            }
            // A new adapter is built on each successful parse and replaces any previous one on the
            // list view.
            adapterlist = new AdapterActivityList(getActivity(), Oppmodellist);
            listview.setAdapter(adapterlist);
            adapterlist.notifyDataSetChanged();


        } catch (JSONException e) {
            // A JSON error is only logged. Because it is caught here, onResponse still goes on to
            // dismiss the dialog.
            e.printStackTrace();
        }

    }

    /**
     * ViewHolder holds the view lookups for one row and is stored as that row view's tag, so
     * recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView CustomerName;
        TextView ContactName;
        TextView Notes;
        TextView ActivityNo;
        TextView OpportunityID;
        TextView Date;
        TextView Status;
        ImageView edit;
        TextView SAPId;
        TextView statucode;
    }

    /**
     * AdapterActivityList binds OppActivityModelnew entries to the adapteroppactivity row layout
     * for the ListView, using the list position as the item id.
     */
    class AdapterActivityList extends BaseAdapter {
        ArrayList<OppActivityModelnew> activitylist;
        Context context;
        int rowLayoutId;

        public AdapterActivityList(Context context, ArrayList<OppActivityModelnew> activitylist) {
            this.activitylist = activitylist;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count is read from the shared list at call time.
            return activitylist.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position as an Integer rather than the model, so callers get an
            // index and must look the model up in activitylist.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A holder is always created, but for a recycled view it is replaced by the one stored
            // in the view's tag.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The row is inflated without a parent, so the ListView does not apply the layout
                // parameters of the row's root element.
                convertView = inflater.inflate(R.layout.adapteroppactivity, null);

                viewHolder.CustomerName = (TextView) convertView.findViewById(R.id.cutomer_name);
                viewHolder.ContactName = (TextView) convertView.findViewById(R.id.contactname);
                viewHolder.Notes = (TextView) convertView.findViewById(R.id.notesss);
                viewHolder.ActivityNo = (TextView) convertView.findViewById(R.id.activityno);
                viewHolder.Date = (TextView) convertView.findViewById(R.id.activitydate);
                viewHolder.Status = (TextView) convertView.findViewById(R.id.actstatus);
                viewHolder.edit = (ImageView) convertView.findViewById(R.id.edit);
                viewHolder.OpportunityID = (TextView) convertView.findViewById(R.id.leadid);
                viewHolder.SAPId = (TextView) convertView.findViewById(R.id.sapleadid);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();


            }
            // The listener is attached again on every bind, so a recycled row always opens the
            // entry at its current position.
            viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit form gets the row's fields by key. ActivityID and ActivityNo both
                    // carry getActivityID, and Statusid carries the status text, for example
                    // "Pending".
                    Bundle bundle = new Bundle();
                    OpportunityActivityedit activityedit = new OpportunityActivityedit();
                    activityedit.setArguments(bundle);
                    bundle.putString("ActivityID", activitylist.get(position).getActivityID());
                    bundle.putString("ActivityNo", activitylist.get(position).getActivityID());
                    bundle.putString("Ptype", activitylist.get(position).getPtype());
                    bundle.putString("referenceopportunity", activitylist.get(position).getReferenceOpportunity());
                    bundle.putString("CustomerName", activitylist.get(position).getCustomerName());
                    bundle.putString("ContactName", activitylist.get(position).getContactName());
                    bundle.putString("Date", activitylist.get(position).getDate());
                    bundle.putString("Purpose", activitylist.get(position).getPurpose());
                    bundle.putString("Category", activitylist.get(position).getCategory());
                    bundle.putString("Notes", activitylist.get(position).getNote());
                    bundle.putString("Location", activitylist.get(position).getLocation());
                    bundle.putString("Statusid", activitylist.get(position).getActivityStatus());
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.linearlayoutlist, activityedit);
                    Create.setVisibility(View.GONE);
                    listview.setVisibility(View.GONE);
                    fragmentTransaction.commit();
                }
            });
            // Only an exact, case-sensitive "Pending" shows the edit icon. "pending" or
            // "Completed" hide it.
            if (activitylist.get(position).getActivityStatus().equals("Pending")) {
                viewHolder.edit.setVisibility(View.VISIBLE);
            } else {
                viewHolder.edit.setVisibility(View.GONE);
            }
            // The badge gets one colour for Pending, another for Completed and a third for any
            // other value. mutate gives this row's background its own state, so changing the
            // colour does not affect other rows that share the same drawable. The cast needs the
            // actstatus background to be a GradientDrawable.
            if (activitylist.get(position).getActivityStatus().equals("Pending")) {
                int color = Color.parseColor("#f7a000");
                GradientDrawable bgShape = (GradientDrawable) viewHolder.Status.getBackground().mutate();
                bgShape.setColor(color);
            } else if (activitylist.get(position).getActivityStatus().equals("Completed")) {
                int color = Color.parseColor("#27ea20");
                GradientDrawable bgShape = (GradientDrawable) viewHolder.Status.getBackground().mutate();
                bgShape.setColor(color);
            } else {
                int color = Color.parseColor("#ead720");
                GradientDrawable bgShape = (GradientDrawable) viewHolder.Status.getBackground().mutate();
                bgShape.setColor(color);
            }
            // The literal "null" (what org.json getString returns for a JSON null) and the empty
            // string both show as "NA". The getters must return non-null strings, which parselist
            // ensures because getString never returns Java null.
            if (!activitylist.get(position).getActivityID().equals("null") && !activitylist.get(position).getActivityID().equals("")) {
                viewHolder.SAPId.setText(activitylist.get(position).getActivityID());
            } else {
                viewHolder.SAPId.setText("NA");
            }

            if (!activitylist.get(position).getActivityStatus().equals("null") && !activitylist.get(position).getActivityStatus().equals("")) {
                // Only the first character of the status is shown, so "Pending" becomes "P" and
                // "Completed" becomes "C".
                viewHolder.Status.setText(String.valueOf((activitylist.get(position).getActivityStatus()).charAt(0)));
            } else {
                viewHolder.Status.setText("NA");
            }
            if (!activitylist.get(position).getNote().equals("null") && !activitylist.get(position).getNote().equals("")) {
                viewHolder.Notes.setText(activitylist.get(position).getNote());
            } else {
                viewHolder.Notes.setText("NA");
            }
            if (!activitylist.get(position).getCustomerName().equals("null") && !activitylist.get(position).getCustomerName().equals("")) {
                viewHolder.CustomerName.setText(activitylist.get(position).getCustomerName());
            } else {
                viewHolder.CustomerName.setText("NA");
            }
            if (!activitylist.get(position).getContactName().equals("null") && !activitylist.get(position).getContactName().equals("")) {
                viewHolder.ContactName.setText(activitylist.get(position).getContactName());
            } else {
                viewHolder.ContactName.setText("NA");
            }
            if (!activitylist.get(position).getDate().equals("null") && !activitylist.get(position).getDate().equals("")) {
                viewHolder.Date.setText(activitylist.get(position).getDate());
            } else {
                viewHolder.Date.setText("NA");
            }

            return convertView;
        }
    }


    /**
     * MyCustomAdapter gives a RecyclerView the same row layout, edit behaviour, badge colours and
     * "NA" fallbacks as AdapterActivityList. Rows are inflated against the parent with
     * attachToRoot false, so their layout parameters are kept.
     */
    public class MyCustomAdapter extends RecyclerView.Adapter<MyCustomAdapter.MyViewHolder> {
        List<OppActivityModelnew> activitylist;
        Context context;
        int rowLayoutId;

        public MyCustomAdapter(Context context, List<OppActivityModelnew> activitylist) {
            this.activitylist = activitylist;
            this.context = context;

        }


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapteroppactivity, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(view);

            return viewHolder;

        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            // position is captured when the row is bound, so a click uses that index into
            // activitylist even if the list changes before the next bind.
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    OpportunityActivityedit activityedit = new OpportunityActivityedit();
                    activityedit.setArguments(bundle);
                    bundle.putString("ActivityID", activitylist.get(position).getActivityID());
                    bundle.putString("ActivityNo", activitylist.get(position).getActivityID());
                    bundle.putString("Ptype", activitylist.get(position).getPtype());
                    bundle.putString("referenceopportunity", activitylist.get(position).getReferenceOpportunity());
                    bundle.putString("CustomerName", activitylist.get(position).getCustomerName());
                    bundle.putString("ContactName", activitylist.get(position).getContactName());
                    bundle.putString("Date", activitylist.get(position).getDate());
                    bundle.putString("Purpose", activitylist.get(position).getPurpose());
                    bundle.putString("Category", activitylist.get(position).getCategory());
                    bundle.putString("Notes", activitylist.get(position).getNote());
                    bundle.putString("Location", activitylist.get(position).getLocation());
                    bundle.putString("Statusid", activitylist.get(position).getActivityStatus());
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.linearlayoutlist, activityedit);
                    Create.setVisibility(View.GONE);
                    listview.setVisibility(View.GONE);
                    fragmentTransaction.commit();
                }
            });
            // The edit icon is visible only for an exact "Pending" status, matching the ListView
            // adapter.
            if (activitylist.get(position).getActivityStatus().equals("Pending")) {
                holder.edit.setVisibility(View.VISIBLE);
            } else {
                holder.edit.setVisibility(View.GONE);
            }
            // The badge colour is chosen the same way as in the ListView adapter, on a mutated
            // GradientDrawable background.
            if (activitylist.get(position).getActivityStatus().equals("Pending")) {
                int color = Color.parseColor("#f7a000");
                GradientDrawable bgShape = (GradientDrawable) holder.Status.getBackground().mutate();
                bgShape.setColor(color);
            } else if (activitylist.get(position).getActivityStatus().equals("Completed")) {
                int color = Color.parseColor("#27ea20");
                GradientDrawable bgShape = (GradientDrawable) holder.Status.getBackground().mutate();
                bgShape.setColor(color);
            } else {
                int color = Color.parseColor("#ead720");
                GradientDrawable bgShape = (GradientDrawable) holder.Status.getBackground().mutate();
                bgShape.setColor(color);
            }
            // The same "null" and empty checks as in the ListView adapter fall back to "NA".
            if (!activitylist.get(position).getActivityID().equals("null") && !activitylist.get(position).getActivityID().equals("")) {
                holder.SAPId.setText(activitylist.get(position).getActivityID());
            } else {
                holder.SAPId.setText("NA");
            }

            // Only the status's first character is displayed, for example "C" for "Completed".
            if (!activitylist.get(position).getActivityStatus().equals("null") && !activitylist.get(position).getActivityStatus().equals("")) {
                holder.Status.setText(String.valueOf((activitylist.get(position).getActivityStatus()).charAt(0)));
            } else {
                holder.Status.setText("NA");
            }
            if (!activitylist.get(position).getNote().equals("null") && !activitylist.get(position).getNote().equals("")) {
                holder.Notes.setText(activitylist.get(position).getNote());
            } else {
                holder.Notes.setText("NA");
            }
            if (!activitylist.get(position).getCustomerName().equals("null") && !activitylist.get(position).getCustomerName().equals("")) {
                holder.CustomerName.setText(activitylist.get(position).getCustomerName());
            } else {
                holder.CustomerName.setText("NA");
            }
            if (!activitylist.get(position).getContactName().equals("null") && !activitylist.get(position).getContactName().equals("")) {
                holder.ContactName.setText(activitylist.get(position).getContactName());
            } else {
                holder.ContactName.setText("NA");
            }
            if (!activitylist.get(position).getDate().equals("null") && !activitylist.get(position).getDate().equals("")) {
                holder.Date.setText(activitylist.get(position).getDate());
            } else {
                holder.Date.setText("NA");
            }
        }


        @Override
        public int getItemCount() {
            // The item count reads the list size directly, so the RecyclerView must be notified
            // when that list changes.
            return activitylist.size();
        }

        /**
         * MyViewHolder looks up the row's views once, when the holder is created in
         * onCreateViewHolder, and keeps them for every later bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView CustomerName;
            TextView ContactName;
            TextView Notes;
            TextView ActivityNo;
            TextView OpportunityID;
            TextView Date;
            TextView Status;
            ImageView edit;
            TextView SAPId;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                CustomerName = (TextView) itemView.findViewById(R.id.cutomer_name);
                ContactName = (TextView) itemView.findViewById(R.id.contactname);
                Notes = (TextView) itemView.findViewById(R.id.notesss);
                ActivityNo = (TextView) itemView.findViewById(R.id.activityno);
                Date = (TextView) itemView.findViewById(R.id.activitydate);
                Status = (TextView) itemView.findViewById(R.id.actstatus);
                edit = (ImageView) itemView.findViewById(R.id.edit);
                OpportunityID = (TextView) itemView.findViewById(R.id.leadid);
                SAPId = (TextView) itemView.findViewById(R.id.sapleadid);


            }
        }


    }

}
