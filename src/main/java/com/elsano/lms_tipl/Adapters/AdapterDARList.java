/*
 * Binds a list of DAR records to rows of list_dar_row, one row per entry, and turns a tap on a row
 * into a local broadcast. The adapter reads the caller's list on every bind and never changes it,
 * so whoever edits that list must call the usual RecyclerView notify methods afterwards. A row's
 * heading is bold when its record's isExistingDar is true.
 */
package com.elsano.lms_tipl.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsano.lms_tipl.R;
import com.elsano.lms_tipl.models.DARModel;

import java.util.List;

/**
 * The customer's DARs: number, status, who submitted and approved it; this opportunity's own in bold. A row tapped
 * asks for its documents.
 */
public class AdapterDARList extends RecyclerView.Adapter<AdapterDARList.DARViewHolder> {
    private Context context;
    private List<DARModel> darList;
    private String opportunityNo;

    public AdapterDARList(Context context, List<DARModel> darList, String opportunityNo) {
        this.context = context;
        this.darList = darList;
        this.opportunityNo = opportunityNo;
    }

    @Override
    public DARViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DARViewHolder(LayoutInflater.from(context).inflate(R.layout.list_dar_row, parent, false));
    }

    @Override
    public void onBindViewHolder(DARViewHolder holder, int position) {
        final DARModel dar = darList.get(position);
        // For darno 12 and opportunityno 45 the heading reads "DAR 12 | Opportunity 45".
        holder.txtDarNo.setText("DAR " + dar.getDarno() + " | Opportunity " + dar.getOpportunityno());
        // The typeface is set both ways because a recycled holder may still be bold from an
        // earlier row.
        holder.txtDarNo.setTypeface(null, dar.isExistingDar() ? Typeface.BOLD : Typeface.NORMAL);
        holder.txtStatus.setText(dar.getStatus());
        holder.txtSubmitted.setText("Submitted by " + dar.getSubmittedby());
        // An empty approver leaves the line blank; otherwise the line joins approver, date and
        // comments as "Approved by <approver> on <date>: <comments>".
        holder.txtApproval.setText(dar.getApprovedby().equals("") ? "" : "Approved by " + dar.getApprovedby() + " on "
                + dar.getApproveddate() + ": " + dar.getApprovercomments());
        // a DAR tapped shows its documents (UploadImagesFragment fetches them on this broadcast)
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action string and the extra keys must match what the receiver reads; a
                // LocalBroadcastManager broadcast reaches only receivers registered inside this
                // app's process.
                Intent intent = new Intent("fetch-documents");
                intent.putExtra("get-docs", true);
                intent.putExtra("dar-no", dar.getDarno());
                intent.putExtra("existing-dar", dar.isExistingDar());
                // This flag is true for every tap from this list, whatever the record's own
                // isExistingDar value.
                intent.putExtra("chosen-existing-dar", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return darList.size();
    }

    /**
     * Caches the four text views so binding a recycled row does no view lookups.
     */
    static class DARViewHolder extends RecyclerView.ViewHolder {
        TextView txtDarNo, txtStatus, txtSubmitted, txtApproval;

        DARViewHolder(View itemView) {
            super(itemView);
            txtDarNo = (TextView) itemView.findViewById(R.id.dar_txt_no);
            txtStatus = (TextView) itemView.findViewById(R.id.dar_txt_status);
            txtSubmitted = (TextView) itemView.findViewById(R.id.dar_txt_submitted);
            txtApproval = (TextView) itemView.findViewById(R.id.dar_txt_approval);
        }
    }
}
