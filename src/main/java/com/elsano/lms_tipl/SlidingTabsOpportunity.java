/*
 * Hosts the opportunity detail screen: a seven-page ViewPager filled by ViewPagerAdapter, mirrored
 * by a MaterialTabHost with one tab per page. Swiping selects the matching tab and clicking a tab
 * moves the pager, which keeps the two in step. The opportunity is read from RawData when the
 * activity object is created. Its status ID and type control the last page: for some combinations,
 * reaching it shows a message that cannot be cancelled and whose OK closes the activity.
 */
package com.elsano.lms_tipl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elsano.lms_tipl.data.Opportunitymodellist;
import com.elsano.lms_tipl.data.RawData;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

public class SlidingTabsOpportunity extends AppCompatActivity implements MaterialTabListener {

    private static final String TAG = "SlidingTabsOpportunity";
    MaterialTabHost tabHost;
    ViewPager viewPager;
    ViewPagerAdapter androidAdapter;

    /**
     * Read during field initialisation, before onCreate runs, so RawData must already hold the
     * selected opportunity when the activity starts; the title and the page 6 check depend on it.
     */
    Opportunitymodellist opportunityModel = RawData.getoppModel();

    Toolbar toolBar;

    /**
     * Copied from the model in onCreate; these empty defaults are seen only before that point.
     */
    String ExistingStatusID = "";
    String OpportunityType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliding_tabs_opportunity);

        setTitle("Opportunity - " + opportunityModel.getOpportunitySAPNo());

        tabHost = (MaterialTabHost) this.findViewById(R.id.tabHost);
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);

        androidAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Setting the ViewPagerAdapter into ViewPager
        viewPager.setAdapter(androidAdapter);

        // When swiping between pages, select the
        // corresponding tab.
        viewPager
                .setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // when user do a swipe the selected tab change
                        tabHost.setSelectedNavigationItem(position);

                    }
                });

        // Iterate over all pages and add a tab with this activity as its listener
        for (int i = 0; i < androidAdapter.getCount(); i++) {

            // Creating a new tab
            MaterialTab material_tabs = tabHost.newTab()
                    .setText(
                            androidAdapter.getPageTitle(i))
                    .setTabListener(this);
            // adding the tab
            tabHost.addTab(material_tabs);

        }
        ExistingStatusID = opportunityModel.getStatusID();
        OpportunityType = opportunityModel.getOpportunityType();


        // Added alongside the listener set above, and ViewPager calls both on every page change;
        // this one runs the access check for page 6.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                Log.d(TAG,"onPageSelected: "+position);

                // Equivalent to position == 6, which is the UploadImagesFragment page.
                if (String.valueOf(position).equals("6")){

                    // Type Z1 is blocked only for status IDs 2 or 3, while Z2 and Z3 are blocked
                    // whatever their status; any other type, or Z1 with another status, leaves the
                    // page usable.
                    if (OpportunityType.equals("Z1")){
                        if(ExistingStatusID.equals("2")||ExistingStatusID.equals("3"))
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SlidingTabsOpportunity.this);
                            builder.setCancelable(false);
                            builder.setMessage("DAR has been already submitted for this opportunity...");
                            builder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Since the dialog cannot be cancelled, closing the
                                            // activity is the only way out of it.
                                            finish();
                                        }
                                    });
                            builder.show();

                        }


                    }else if (OpportunityType.equals("Z2")||OpportunityType.equals("Z3")){

                        AlertDialog.Builder builder = new AlertDialog.Builder(SlidingTabsOpportunity.this);
                        builder.setCancelable(false);
                        builder.setMessage("DAR can be only created for new opportunities...");
                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                        builder.show();

                    }


                }

            }
        });

    }

    public Object instantiateItem(ViewGroup container, int position) {
        Fragment createdFragment = null;

        if (position == 0)
            createdFragment = new OpportunityFragment();
        return createdFragment;
    }

    /**
     * Moving the pager fires onPageSelected, so tab clicks also pass through the page 6 check.
     */
    @Override
    public void onTabSelected(MaterialTab tab) {
        // when the tab is clicked the selected item on the ViewPager change
        viewPager.setCurrentItem(tab.getPosition());

    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }

    /**
     * Supplies the fragment shown for each tab position.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns a new fragment for each position when FragmentStatePagerAdapter needs to create
         * a page; any position outside 0 to 6 falls back to the first page's fragment.
         */
        @Override
        public Fragment getItem(int num) {
            switch (num) {
                case 0:
                    return new OpportunityFragment();
                case 1:
                    return new OpportunityActivityListFragment();
                case 2:
                    return new OpportunityQuestionaireSubmit();
                case 3:
                    return new FinancerData();
                case 4:
                    return new CompetitorData();
                case 5:
                    return new OpportunityTimelineFragment();
                case 6:
                    return new UploadImagesFragment();
            }

            return new OpportunityFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The string array must hold at least getCount() entries, because positions 0 to 6
            // index it directly.
            return getResources().getStringArray(R.array.tab_detailsopportunity)[position];
        }

        @Override
        public int getCount() {
            // Fixed page count. onCreate adds one tab per page, so changing this needs matching
            // cases in getItem and titles in the array.
            return 7;
        }

    }


}
