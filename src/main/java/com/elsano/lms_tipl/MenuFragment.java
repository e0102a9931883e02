package com.elsano.lms_tipl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Page of the dashboard's menu: one tile (icon and title) for each menu item.
 */
public class MenuFragment extends Fragment {
    private List<MenuItem> menuList;
    private Context context;

    public void setMenuList(List<MenuItem> menuList) {
        this.menuList = menuList;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        LinearLayout tileLayout = (LinearLayout) rootView.findViewById(R.id.menuTileLayout);
        for (final MenuItem menuItem : menuList) {
            View tile = inflater.inflate(R.layout.menu_tile, tileLayout, false);
            ((ImageView) tile.findViewById(R.id.menuTileImage)).setImageResource(menuItem.getDrawableResId());
            ((TextView) tile.findViewById(R.id.menuTileTitle)).setText(menuItem.getTitle());
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMenuSelected(menuItem.getTitle());
                }
            });
            tileLayout.addView(tile);
        }
        return rootView;
    }

    private void onMenuSelected(String title) {
        Class<?> target = null;
        if (title.equals("Help")) {
            target = DisplayHelpActivity.class;
        } else if (title.equals("Location")) {
            target = DisplayLocationActivity.class;
        } else if (title.equals("News")) {
            target = DisplayNewsActivity.class;
        }
        if (target != null) {
            startActivity(new Intent(context, target));
        }
    }
}
