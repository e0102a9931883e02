/*
 * Binds a list of quotation lines to check-box rows and keeps each line's selected flag in step
 * with its box. On bind, the box shows the line's label and stored flag. A click writes the box's
 * new state back into the line and then calls onItemCheck or onItemUncheck. The selection lives in
 * the models, so the caller can read isSelected from its own list once the user is done.
 */
package com.elsano.lms_tipl.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.elsano.lms_tipl.R;
import com.elsano.lms_tipl.models.Termsandconditionmodel;

import java.util.List;

/**
 * A quotation's checkable lines, each with a check box; checking or unchecking one is reported to the
 * listener. The subclasses say which of the line's names is shown.
 */
public abstract class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.ViewHolder> {

    public interface OnItemCheckListener {
        void onItemCheck(Termsandconditionmodel item);

        void onItemUncheck(Termsandconditionmodel item);
    }

    private Context context;
    private List<Termsandconditionmodel> items;
    private OnItemCheckListener onItemCheckListener;

    protected CheckListAdapter(Context context, List<Termsandconditionmodel> items, OnItemCheckListener onItemCheckListener) {
        this.context = context;
        this.items = items;
        this.onItemCheckListener = onItemCheckListener;
    }

    /** The name the line is shown by. */
    protected abstract String label(Termsandconditionmodel item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_quotation_check_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Termsandconditionmodel item = items.get(position);
        holder.checkBox.setOnClickListener(null);
        holder.checkBox.setText(label(item));
        // The state comes from the model rather than from the reused view, so a row scrolled away
        // and back still shows what was chosen.
        holder.checkBox.setChecked(item.isSelected());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model is updated before the listener runs, so the listener already sees the
                // new isSelected value.
                item.setSelected(((CheckBox) view).isChecked());
                if (item.isSelected()) {
                    onItemCheckListener.onItemCheck(item);
                } else {
                    onItemCheckListener.onItemUncheck(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the check-box lookup so binding a recycled row avoids findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.quotation_check);
        }
    }
}
