/*
 * Small working replacement for neokree's MaterialTabs (not served by any registry here):
 * one tab of a MaterialTabHost, a title that reports taps to its listener.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class MaterialTab {
    final TextView view;
    private MaterialTabListener listener;
    int position;

    MaterialTab(Context context) {
        view = new TextView(context);
        view.setPadding(24, 16, 24, 16);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                ((MaterialTabHost) view.getParent().getParent()).select(MaterialTab.this);
            }
        });
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public MaterialTabListener getTabListener() {
        return listener;
    }

    public int getPosition() {
        return position;
    }
}
