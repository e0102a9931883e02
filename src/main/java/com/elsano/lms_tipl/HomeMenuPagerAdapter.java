/*
 * Splits a flat list of menu items into ViewPager pages of MenuFragment, each given its item slice
 * and the stored Context. The page count allows four items per page, while getItem builds only two
 * distinct slices.
 */
package com.elsano.lms_tipl;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

class HomeMenuPagerAdapter extends FragmentPagerAdapter {
    List<MenuItem> menuItemList;
    Context context;

    public HomeMenuPagerAdapter(FragmentManager fm, Context ctx, List<MenuItem> list) {
        super(fm);
            context = ctx;
            menuItemList = list;
    }

    @Override
    public int getCount() {
        // Rounds up: 10 items give 10 / 4 = 2, plus 1 for the remainder, so 3 pages; 8 items give
        // exactly 2.
        int count = menuItemList.size()/4;
        if(menuItemList.size() % 4 > 0){
            count += 1;
        }
        return count;
    }

    public Fragment getItem(int position) {

        Fragment fragment = null;
        if (position == 0) {
            // subList(0, 4) throws if the list has fewer than four items.
            fragment = new MenuFragment();
            ((MenuFragment)fragment).setMenuList(menuItemList.subList(0,4));
            ((MenuFragment)fragment).setContext(context);
        } else if (position >= 1 && position <=2 ) {
            // Pages 1 and 2 both get every item from index 4 on; any other position returns null.
            fragment = new MenuFragment();
            ((MenuFragment)fragment).setMenuList(menuItemList.subList(4,menuItemList.size()));
            ((MenuFragment)fragment).setContext(context);
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return ((Fragment) arg1).getView() == arg0;
    }
}
