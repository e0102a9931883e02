/*
 * Binds DashboardNavigateItem entries to rows of the given layout, each showing an icon and a
 * name. Each row, when clicked, launches the item's intent if the item reports its module as
 * permitted, or shows a toast otherwise. Rows are recycled through a ViewHolder kept in the view's
 * tag, and items are read through getItem, which prefers the list passed to the constructor.
 */
package com.elsano.lms_tipl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class DashboardListAdapter extends ArrayAdapter<DashboardNavigateItem> {

    List<DashboardNavigateItem> dashboardItemList;
    Context context;
    int rowLayoutId;

    /**
     * Empties the list given to the three-argument constructor; does nothing for an adapter built
     * without one.
     */
    public void clearAdapter() {
        if(dashboardItemList!=null) {
            dashboardItemList.clear();
        }
    }

    @Override
    public DashboardNavigateItem getItem(int position) {
        // Uses the list kept from the constructor when there is one; otherwise falls back to
        // ArrayAdapter's own storage, which the two-argument constructor leaves empty until items
        // are added.
        return dashboardItemList != null ? this.dashboardItemList.get(position) : super.getItem(position);
    }

    public DashboardListAdapter(Context context, int rowLayoutId, List<DashboardNavigateItem> items) {
        super(context, rowLayoutId, items);
        this.context = context;
        this.rowLayoutId = rowLayoutId;
        this.dashboardItemList = items;
    }

    public DashboardListAdapter(Context context, int rowLayoutId) {
        super(context, rowLayoutId);
        this.context = context;
        this.rowLayoutId = rowLayoutId;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public TextView subTextView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder stored as its tag; recycled rows read the holder back.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(rowLayoutId, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageLogo);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.nameTextView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.imageView.setImageResource(getItem(position).getImageId());
        viewHolder.textView.setText(getItem(position).getName());
        if(viewHolder.subTextView!=null) {
            viewHolder.subTextView.setText(getItem(position).getNameSubText());
        }

        // A new listener is set on every bind, so a recycled row opens the item at its current
        // position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DashboardNavigateItem navToDestination = getItem(position);
                    // A permitted item with no intent does nothing on click.
                    if(navToDestination.isModulePermitted()){
                        if (navToDestination.getIntent() != null) {
                            context.startActivity(navToDestination.getIntent());
                        }
                    }
                    else {
                        Toast.makeText(context,"You are not authorised.",Toast.LENGTH_SHORT).show();
                    }
            }
        });

        return convertView;
    }

}
