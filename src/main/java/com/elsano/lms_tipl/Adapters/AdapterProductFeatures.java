/*
 * Shows each line by its feature name and otherwise behaves as CheckListAdapter, reporting check
 * changes to the listener it is given.
 */
package com.elsano.lms_tipl.Adapters;

import android.content.Context;

import com.elsano.lms_tipl.models.Termsandconditionmodel;

import java.util.List;

/**
 * The quotation's product features, each with a check box.
 */
public class AdapterProductFeatures extends CheckListAdapter {

    /**
     * Narrows the listener type, so only a product-features listener can be passed to this
     * adapter.
     */
    public interface OnItemCheckListener extends CheckListAdapter.OnItemCheckListener {
    }

    public AdapterProductFeatures(Context context, List<Termsandconditionmodel> items, OnItemCheckListener onItemCheckListener) {
        super(context, items, onItemCheckListener);
    }

    @Override
    protected String label(Termsandconditionmodel item) {
        return item.getFeatureName();
    }
}
