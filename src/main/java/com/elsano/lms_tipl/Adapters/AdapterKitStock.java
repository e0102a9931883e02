/*
 * Binds a list of kits to rows that show each kit's serial number and a check box. The check box
 * is shown only when a listener was passed. Clicking it records the box's new state under the
 * kit's serial number in itemChecked and reports that serial to the listener. Checkbox() sets the
 * default state for rows that have no recorded click, forgets every recorded click, and rebinds
 * all rows.
 */
package com.elsano.lms_tipl.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsano.lms_tipl.R;
import com.elsano.lms_tipl.data.Kitlistmodel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The demo kits' serial numbers; with a listener (issuing kits) each has a check box that reports its kit.
 */
public class AdapterKitStock extends RecyclerView.Adapter<AdapterKitStock.KitViewHolder> {

    public interface OnItemClick {
        void onClick(String kitSerialNo);
    }

    private Context context;
    private List<Kitlistmodel> kitList;
    private OnItemClick onItemClick;
    private boolean checked;
    /**
     * Clicked states keyed by serial number, so a recycled row shows its own kit's state; kits
     * that share a serial number share one entry.
     */
    private final Map<String, Boolean> itemChecked = new HashMap<>();

    public AdapterKitStock(Context context, List<Kitlistmodel> kitList) {
        this(context, kitList, null);
    }

    public AdapterKitStock(Context context, List<Kitlistmodel> kitList, OnItemClick onItemClick) {
        this.context = context;
        this.kitList = kitList;
        this.onItemClick = onItemClick;
    }

    /** Whether the kits start out checked. */
    public void Checkbox(Boolean check) {
        checked = check;
        itemChecked.clear();
        notifyDataSetChanged();
    }

    @Override
    public KitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KitViewHolder(LayoutInflater.from(context).inflate(R.layout.list_kit_row, parent, false));
    }

    @Override
    public void onBindViewHolder(KitViewHolder holder, int position) {
        final String kitSerialNo = kitList.get(position).getKitSerialNo();
        holder.txtSerialNo.setText(kitSerialNo);
        holder.checkBox.setOnClickListener(null);
        Boolean itemState = itemChecked.get(kitSerialNo);
        // A recorded click wins; otherwise the default from Checkbox() applies. For example, after
        // Checkbox(true) a kit that was never clicked shows as checked.
        holder.checkBox.setChecked(itemState != null ? itemState : checked);
        // Hidden when no listener was given, so the click handler below, which calls onItemClick,
        // can only be reached when one exists.
        holder.checkBox.setVisibility(onItemClick == null ? View.GONE : View.VISIBLE);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemChecked.put(kitSerialNo, ((CheckBox) view).isChecked());
                onItemClick.onClick(kitSerialNo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return kitList.size();
    }

    static class KitViewHolder extends RecyclerView.ViewHolder {
        TextView txtSerialNo;
        CheckBox checkBox;

        KitViewHolder(View itemView) {
            super(itemView);
            txtSerialNo = (TextView) itemView.findViewById(R.id.kit_serial_no);
            checkBox = (CheckBox) itemView.findViewById(R.id.kit_checkbox);
        }
    }
}
