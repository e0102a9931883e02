/*
 * Binds a list of ActivityModel items to list rows, filling each row's text fields and status
 * badge and wiring an edit icon that opens ActivityEdit with the item's details. getView reuses
 * rows through a ViewHolder stored as the row's tag and inflates a new row only when the list
 * hands in none. The adapter-level field ll is reassigned on every getView call, so it refers to
 * the row currently being bound.
 */
package com.elsano.lms_tipl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsano.lms_tipl.data.ActivityModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

class AdapterActivity extends ArrayAdapter<ActivityModel> {
    Context context;
    int rowLayoutId;
    ArrayList<ActivityModel> activitymodel;
    SimpleDateFormat sdf;
    ActivityModel as;
    /**
     * These are shared across all rows rather than kept in the holder. ll is looked up again on
     * every call before use, while llimg is set only when a row is inflated.
     */
    LinearLayout ll,llimg;


    public AdapterActivity(Context context, int rowLayoutId, ArrayList<ActivityModel> activitymodel) {
        // rowLayoutId is handed to ArrayAdapter, but getView inflates
        // R.layout.adapter_activitylist itself, so the layout actually shown comes from that fixed
        // id.
        super(context, rowLayoutId, activitymodel);
        this.activitymodel = activitymodel;
        this.rowLayoutId = rowLayoutId;
        this.context = context;
        sdf = new SimpleDateFormat("dd MMM yyyy");

    }


    /**
     * holder pattern implementation
     */
    class ViewHolder {
        TextView CustomerName;
        TextView ContactName;
        TextView Notes;
        TextView ActivityNo;
        TextView LeadId;
        TextView Status;
        TextView Date;
        TextView statuscode;

        ImageView edit;
    }

    /**
     * This will return no. of view types present in adapter
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * List row items will be generated here
     */

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder = null;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root layout parameters from the XML are not
            // resolved against the list view.
            row = inflater.inflate(R.layout.adapter_activitylist, null);


            holder = new ViewHolder(); //holder pattern
            ll=(LinearLayout) row.findViewById(R.id.leadlayout);
            llimg=(LinearLayout) row.findViewById(R.id.limgb);
            holder.CustomerName = (TextView) row.findViewById(R.id.cutomer_name);
            holder.ContactName = (TextView) row.findViewById(R.id.contactname);
            holder.Notes = (TextView) row.findViewById(R.id.notesss);
            holder.ActivityNo = (TextView) row.findViewById(R.id.activityno);
            holder.Date = (TextView) row.findViewById(R.id.activitydate);
            holder.Status = (TextView) row.findViewById(R.id.actstatus);
            holder.edit = (ImageView) row.findViewById(R.id.edit);
            holder.LeadId = (TextView) row.findViewById(R.id.leadid);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag(); // called when it is previously created
            // The holder keeps no reference to leadlayout, so it is found again here. Without
            // this, ll would still point at the last inflated row, and the purpose check below
            // would hide or show the wrong row.
            ll=(LinearLayout) row.findViewById(R.id.leadlayout);
        }

            // A new listener is attached on every bind because a recycled row may now show a
            // different position. The captured position decides which item's fields are copied
            // into the extras for ActivityEdit.
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, ActivityEdit.class);
                    i.putExtra("ActivityName", getItem(position).getActivityName());
                    i.putExtra("ActivityNo", getItem(position).getActivityNo());
                    i.putExtra("ContactName", getItem(position).getContactName());
                    i.putExtra("ContactID", getItem(position).getContactID());
                    i.putExtra("CustomerName", getItem(position).getCustomerName());
                    i.putExtra("CustomerID", getItem(position).getCustomeID());
                    i.putExtra("CustomerEmail", getItem(position).getCustomerEmail());
                    i.putExtra("CustomerNo",getItem(position).getCustomerNo());
                    i.putExtra("ContactEmail", getItem(position).getContactEmail());
                    i.putExtra("ContactNo", getItem(position).getContactNo());
                    i.putExtra("Purpose", getItem(position).getPurpose());
                    i.putExtra("Date", getItem(position).getDate());
                    i.putExtra("Notes", getItem(position).getNotes());
                    i.putExtra("Category", getItem(position).getCategory());
                    i.putExtra("ActivityStatus", getItem(position).getStatus());
                    i.putExtra("Location", getItem(position).getLocation());
                    i.putExtra("ReferenceType", getItem(position).getReferenceType());
                    i.putExtra("ReferenceLead", getItem(position).getReferenceLead());
                    context.startActivity(i);
                }
            });


            // A purpose of exactly "1" hides the lead section; any other value shows it. equals is
            // called on the returned purpose, so the item must have a non-null purpose.
            if (getItem(position).getPurpose().equals("1")) {
                ll.setVisibility(View.GONE);
            } else {
                ll.setVisibility(View.VISIBLE);
            }
            // Only pending activities can be edited. On a recycled row the icon must be set both
            // ways, otherwise the visibility from the previous row would carry over.
            if (getItem(position).getStatus().equals("Pending")) {
                holder.edit.setVisibility(View.VISIBLE);

            } else {
                holder.edit.setVisibility(View.GONE);
            }
            if(getItem(position).getStatus().equals("Pending")){
                int check = Color.parseColor("#ea2020");
                // mutate gives this row's background its own drawable state, so recolouring it
                // does not change the shared background of other rows inflated from the same
                // resource.
                GradientDrawable mydrawable = (GradientDrawable) holder.Status.getBackground().mutate();
                mydrawable.setColor(check);
            }
            else if(getItem(position).getStatus().equals("Rejected")){
                int check = Color.parseColor("#27ea20");
                GradientDrawable mydrawable = (GradientDrawable) holder.Status.getBackground().mutate();
                mydrawable.setColor(check);

            }
            else {
                // Any status other than Pending or Rejected, including an empty one, gets this
                // third colour.
                int check = Color.parseColor("#ead720");
                GradientDrawable mydrawable = (GradientDrawable) holder.Status.getBackground().mutate();
                mydrawable.setColor(check);
            }
            // Each text field shows N/A only for an exactly empty string. These values are read
            // from activitymodel by index, while the checks above go through getItem.
            if (activitymodel.get(position).getCustomerName().equals("")) {
                holder.CustomerName.setText("N/A");
            } else {
                holder.CustomerName.setText(activitymodel.get(position).getCustomerName());
            }

            if (activitymodel.get(position).getContactName().equals("")) {
                holder.ContactName.setText("N/A");
            } else {
                holder.ContactName.setText(activitymodel.get(position).getContactName());
            }
            if (activitymodel.get(position).getNotes().equals("")) {
                holder.Notes.setText("N/A");
            } else {
                holder.Notes.setText(activitymodel.get(position).getNotes());
            }

            if (activitymodel.get(position).getActivityNo().equals("")) {
                holder.ActivityNo.setText("N/A");
            } else {
                holder.ActivityNo.setText(activitymodel.get(position).getActivityNo());
            }
            if (activitymodel.get(position).getReferenceLead().equals("")) {
                holder.LeadId.setText("N/A");
            } else {
                holder.LeadId.setText(activitymodel.get(position).getReferenceLead());
            }
            if (activitymodel.get(position).getDate().equals("")) {
                holder.Date.setText("N/A");
            } else {
                holder.Date.setText(activitymodel.get(position).getDate());
            }

            if (activitymodel.get(position).getStatus().equals("")) {
                holder.Status.setText("N/A");
            } else {
                // The badge shows only the first letter of the status, so "Pending" becomes "P"
                // and "Rejected" becomes "R". The empty check above avoids calling charAt(0) on a
                // zero-length string.
                holder.Status.setText(String.valueOf(activitymodel.get(position).getStatus().charAt(0)));

            }

        return row;
    }

    @Override
    public int getItemViewType(int position) {

        // Always zero, matching the single type from getViewTypeCount, so any recycled row can be
        // reused for any position.
        return 0;
    }
}
