/*
 * Shows each line by its offering name and otherwise behaves as CheckListAdapter, reporting check
 * changes to the listener it is given.
 */
package com.elsano.lms_tipl.Adapters;

import android.content.Context;

import com.elsano.lms_tipl.models.Termsandconditionmodel;

import java.util.List;

/**
 * The quotation's offerings, each with a check box.
 */
public class AdapterOfferings extends CheckListAdapter {

    /**
     * Narrows the listener type, so only an offerings listener can be passed to this adapter.
     */
    public interface OnItemCheckListener extends CheckListAdapter.OnItemCheckListener {
    }

    public AdapterOfferings(Context context, List<Termsandconditionmodel> items, OnItemCheckListener onItemCheckListener) {
        super(context, items, onItemCheckListener);
    }

    @Override
    protected String label(Termsandconditionmodel item) {
        return item.getOffName();
    }
}
