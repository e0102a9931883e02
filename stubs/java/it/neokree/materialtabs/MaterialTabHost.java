/*
 * Small working replacement for neokree's MaterialTabs (not served by any registry here):
 * a scrolling row of tabs with one selected.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<MaterialTab> tabs = new ArrayList<MaterialTab>();
    private MaterialTab selected;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext());
    }

    public void addTab(MaterialTab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view);
        if (selected == null) {
            mark(tab);
        }
    }

    public void setSelectedNavigationItem(int position) {
        mark(tabs.get(position));
    }

    void select(MaterialTab tab) {
        MaterialTab previous = selected;
        mark(tab);
        if (previous == tab) {
            tab.getTabListener().onTabReselected(tab);
        } else {
            if (previous != null) {
                previous.getTabListener().onTabUnselected(previous);
            }
            tab.getTabListener().onTabSelected(tab);
        }
    }

    private void mark(MaterialTab tab) {
        selected = tab;
        for (MaterialTab each : tabs) {
            // Selection is shown only by bold text here, whereas the library's tabs draw a
            // coloured indicator.
            each.view.setTypeface(null, each == tab ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
