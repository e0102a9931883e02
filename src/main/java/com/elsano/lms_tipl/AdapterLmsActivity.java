/*
 * Shows a list of Activitylmspojo records, one row per element, each with a status badge,
 * cleaned-up text fields and an edit icon that opens LmsActivityEdit for pending items. getView
 * inflates a row only when none is recycled and keeps its views in a ViewHolder tagged on the row.
 * All binding after the click listener runs inside one try block. A failure on any field is
 * logged, and the row is returned with whatever was set before the failure.
 */
package com.elsano.lms_tipl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsano.lms_tipl.data.ActivityModel;
import com.elsano.lms_tipl.data.Activitylmspojo;

import java.util.ArrayList;

class AdapterLmsActivity extends BaseAdapter {
    ArrayList<Activitylmspojo> lmslist;
    Context context;
    TextView statuscode;
    int rowLayoutId;
    ActivityModel as;
    LinearLayout ll,llimg;



    public AdapterLmsActivity(Context context, ArrayList<Activitylmspojo> lmslist) {
        this.lmslist = lmslist;
        this.context = context;
    }


    class ViewHolder {
        TextView CustomerName;
        TextView ContactName;
        TextView Notes;
        TextView ActivityNo;
        TextView LeadId;
        TextView SApId;
        TextView Status;
        TextView Date;
        TextView statucode;
        ImageView edit;
    }

    @Override
    public int getCount() {
        return lmslist.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, not the list element. Code that needs the
     * record must index lmslist directly, as getView does.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        View row = view;

        // A fresh holder is made on every call, but for a recycled row it is replaced by the
        // tagged one. Only the inflation branch fills a new holder.
        ViewHolder holder = new ViewHolder();
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.adapterlmslayout, null);


            ll = (LinearLayout) row.findViewById(R.id.leadlayout);
            llimg = (LinearLayout) row.findViewById(R.id.limgb);
            holder.CustomerName = (TextView) row.findViewById(R.id.cutomer_name);
            holder.ContactName = (TextView) row.findViewById(R.id.contactname);
            holder.Notes = (TextView) row.findViewById(R.id.notesss);
            holder.ActivityNo = (TextView) row.findViewById(R.id.activityno);
            holder.Date = (TextView) row.findViewById(R.id.activitydate);
            holder.Status = (TextView) row.findViewById(R.id.actstatus);
            holder.edit = (ImageView) row.findViewById(R.id.edit);
            holder.LeadId = (TextView) row.findViewById(R.id.leadid);
            holder.SApId = (TextView) row.findViewById(R.id.sapleadid);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag(); // called when it is previously created

        }

        // The listener is reattached on each bind so a recycled row's icon opens the record now at
        // this position. Extras are read from lmslist at click time, so if the list changes
        // meanwhile, the newer values are sent.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                Intent i = new Intent(context, LmsActivityEdit.class);
                i.putExtra("ActivityNo", lmslist.get(position).getActivityNumber());
                i.putExtra("ContactName", lmslist.get(position).getContactName());
                i.putExtra("ContactID", lmslist.get(position).getContactSAPID());
                i.putExtra("CustomerName", lmslist.get(position).getCustomerName());
                i.putExtra("CustomerID", lmslist.get(position).getCustomerSAPID());
                i.putExtra("Date", lmslist.get(position).getDate());
                i.putExtra("Notes", lmslist.get(position).getNote());
                i.putExtra("Category", lmslist.get(position).getCategory());
                i.putExtra("ActivityStatus", lmslist.get(position).getActivityStatus());
                i.putExtra("Location", lmslist.get(position).getLocation());
                i.putExtra("ReferenceType", lmslist.get(position).getReferenceType());
                context.startActivity(i);
            }
        });
        try {
            // Comparing from the literal side means a null status just hides the icon and picks
            // the fallback colour instead of throwing.
            if ("Pending".equals(lmslist.get(position).getActivityStatus())) {
                holder.edit.setVisibility(View.VISIBLE);

            } else {
                holder.edit.setVisibility(View.GONE);
            }
            if("Pending".equals(lmslist.get(position).getActivityStatus())){
                int check = Color.parseColor("#f7a000");
                // mutate keeps the colour change on this row's own drawable instead of the
                // background shared by rows inflated from the same resource.
                GradientDrawable mydrawable = (GradientDrawable) holder.Status.getBackground().mutate();
                mydrawable.setColor(check);
            }
            else if("Completed".equals(lmslist.get(position).getActivityStatus())){
                int check = Color.parseColor("#27ea20");
                GradientDrawable mydrawable = (GradientDrawable) holder.Status.getBackground().mutate();
                mydrawable.setColor(check);
            }
            else {
                int check = Color.parseColor("#ead720");
                GradientDrawable mydrawable = (GradientDrawable) holder.Status.getBackground().mutate();
                mydrawable.setColor(check);
            }

            // The literal text "null" is treated like an empty value, so an activity number of
            // "null" shows NA. Unlike the later checks, this one has no Java null test: a null
            // number throws, and the catch skips the remaining fields of this row.
            if (lmslist.get(position).getActivityNumber().equals("null") || lmslist.get(position).getActivityNumber().equals("")) {
                holder.SApId.setText("NA");
            } else {
                holder.SApId.setText(lmslist.get(position).getActivityNumber());
            }

            // Sets the full status text, which is overwritten further down by its first letter. It
            // stays visible only if that later step throws.
            if (lmslist.get(position).getActivityStatus() == null || lmslist.get(position).getActivityStatus().equals("null") || lmslist.get(position).getActivityStatus().equals("")) {
                holder.Status.setText("NA");
            } else {
                holder.Status.setText(lmslist.get(position).getActivityStatus());
            }

            if (lmslist.get(position).getNote() == null || lmslist.get(position).getNote().equals("null") || lmslist.get(position).getNote().equals("")) {
                holder.Notes.setText("NA");
            } else {
                holder.Notes.setText(lmslist.get(position).getNote());
            }

            if (lmslist.get(position).getCustomerName() == null || lmslist.get(position).getCustomerName().equals("null") || lmslist.get(position).getCustomerName().equals("")) {
                holder.CustomerName.setText("NA");
            } else {
                holder.CustomerName.setText(lmslist.get(position).getCustomerName());
            }

            if (lmslist.get(position).getContactName() == null || lmslist.get(position).getContactName().equals("null") || lmslist.get(position).getContactName().equals("")) {
                holder.ContactName.setText("NA");
            } else {
                holder.ContactName.setText(lmslist.get(position).getContactName());
            }

            if (lmslist.get(position).getDate() == null || lmslist.get(position).getDate().equals("null") || lmslist.get(position).getDate().equals("")) {
                holder.Date.setText("NA");
            } else {
                holder.Date.setText(lmslist.get(position).getDate());
            }
            // Replaces the status with its first character, so "Completed" becomes "C". A null or
            // anyType{} value shows N/A. An empty status makes charAt(0) throw; the catch logs it,
            // so the NA set earlier stays.
            if (lmslist.get(position).getActivityStatus() == null || lmslist.get(position).getActivityStatus().equalsIgnoreCase("anyType{}")) {
                holder.Status.setText("N/A");
            } else {
                holder.Status.setText(String.valueOf(lmslist.get(position).getActivityStatus().charAt(0)));
            }
        } catch (Exception ex) {
            // Logging instead of rethrowing keeps the list drawing even when one record has
            // missing fields, and the row is still returned below.
            Log.e("AdapterLmsActivity", "getView", ex);
        }
        return row;
    }

}
