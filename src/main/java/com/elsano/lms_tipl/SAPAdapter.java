/*
 * Shows a list of SAPPojo activities, one adapter_activitylist row each, and makes every row open
 * ActivityEdit. getView fills the row's text views from the item and attaches a click listener
 * that copies the item's fields into intent extras. The string keys used there are the ones
 * ActivityEdit receives, so a rename on either side is not caught by the compiler.
 */
package com.elsano.lms_tipl;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The user's activities synced from SAP; tapping one opens it in ActivityEdit.
 */
class SAPAdapter extends ArrayAdapter<SAPPojo> {
    /**
     * The context passed in, used both to inflate rows and to start ActivityEdit.
     */
    Context context;

    public SAPAdapter(Context context, List<SAPPojo> activities) {
        super(context, R.layout.adapter_activitylist, activities);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row arrives in convertView already inflated, so only a new row is inflated.
        // It is not attached yet (false) because the list adds it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_activitylist, parent, false);
        }
        // Final so that the click listener below can capture this row's item.
        final SAPPojo activity = getItem(position);
        ((TextView) convertView.findViewById(R.id.cutomer_name)).setText(activity.getName1());
        ((TextView) convertView.findViewById(R.id.contactname)).setText(activity.getCame());
        ((TextView) convertView.findViewById(R.id.notesss)).setText(activity.getNote());
        ((TextView) convertView.findViewById(R.id.activityno)).setText(activity.getObjid());
        ((TextView) convertView.findViewById(R.id.activitydate)).setText(activity.getDate());
        ((TextView) convertView.findViewById(R.id.actstatus)).setText(activity.getStat());
        ((TextView) convertView.findViewById(R.id.leadid)).setText(activity.getPurpose());
        // Set anew on every bind, so a recycled row opens the item it now shows, not the one it
        // showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ActivityEdit.class);
                i.putExtra("ActivityNo", activity.getObjid());
                i.putExtra("CustomerID", activity.getCustid());
                i.putExtra("ContactID", activity.getContactid());
                i.putExtra("CustomerName", activity.getName1());
                i.putExtra("ContactName", activity.getCame());
                i.putExtra("Date", activity.getDate());
                i.putExtra("ftime", activity.getFtime());
                i.putExtra("ttime", activity.getTtime());
                i.putExtra("Notes", activity.getNote());
                i.putExtra("ActivityStatus", activity.getStat());
                i.putExtra("Purpose", activity.getPurpose());
                i.putExtra("Category", activity.getCategory());
                i.putExtra("Location", activity.getLocation());
                i.putExtra("ActicityAgainst", activity.getActivityagainst());
                i.putExtra("LetterCOO", activity.getLetterCOO());
                i.putExtra("Activitytype", activity.getActivitytype());
                context.startActivity(i);
            }
        });
        return convertView;
    }
}
