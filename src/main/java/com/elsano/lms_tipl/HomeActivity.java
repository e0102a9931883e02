/*
 * Builds the navigation drawer of the signed-in user's home screen and swaps the section fragment
 * shown in its container. The drawer entries are made once in onCreate. The four section entries
 * relaunch this activity with a section number, which arrives in onNewIntent because of the
 * clear-top and single-top flags. The module entries start their own activities and carry a
 * permission flag read from the stored Modules list. Both onCreate and onNewIntent pick the
 * section through sectionOf, which also consumes RawData.SELECTEDTAB, and showSection replaces the
 * fragment.
 */
package com.elsano.lms_tipl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The signed-in user's home: a navigation drawer with the sections (dashboard, reports, news,
 * part requests), shown here as fragments, and the modules, each a screen of its own.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Intent extra holding the section number; 2, 3 and 4 pick a fragment in showSection, and any
     * other value shows the dashboard.
     */
    public static final String EXTRA_SECTION = "section_number";
    private Context context;
    private DrawerLayout drawerLayout;
    private ListView navigationListView;
    private LMSPreferenceData lmsPreferenceData;
    private CharSequence mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        lmsPreferenceData = new LMSPreferenceData(context);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationListView = (ListView) findViewById(R.id.navigationListView);
        // Permissions are read only here, so a change to the stored modules shows only when the
        // activity is created again.
        navigationListView.setAdapter(new DashboardListAdapter(context, R.layout.list_navigate_row, getNavigateItems()));

        ActionBar actionBar = getSupportActionBar();
        // The home arrow is used to open the drawer; see onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        showSection(sectionOf(getIntent()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // searches started from here are for leads unless a section says otherwise
        RawData.SELECTEDOPTION = 1;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The drawer is closed first so the tapped section is visible at once.
        drawerLayout.closeDrawer(GravityCompat.START);
        showSection(sectionOf(intent));
    }

    /** The section the intent names; without one, the section RawData.SELECTEDTAB names (0 the dashboard), once. */
    private int sectionOf(Intent intent) {
        // With no extra and SELECTEDTAB 2, the result is 3 (news); SELECTEDTAB is then 0, so the
        // next intent without an extra gives 1.
        int section = intent.getIntExtra(EXTRA_SECTION, RawData.SELECTEDTAB + 1);
        RawData.SELECTEDTAB = 0;
        return section;
    }

    private List<DashboardNavigateItem> getNavigateItems() {
        List<DashboardNavigateItem> items = new ArrayList<DashboardNavigateItem>();
        // The four sections are always permitted; only the module entries below depend on the
        // stored list.
        items.add(new DashboardNavigateItem(R.drawable.icon_login, getString(R.string.title_section1), "", sectionIntent(1), true));
        items.add(new DashboardNavigateItem(R.drawable.ic_pdf, getString(R.string.title_section2), "", sectionIntent(2), true));
        items.add(new DashboardNavigateItem(R.drawable.icon_news, getString(R.string.title_section3), "", sectionIntent(3), true));
        items.add(new DashboardNavigateItem(R.drawable.ic_cameraic, getString(R.string.title_section4), "", sectionIntent(4), true));
        items.add(new DashboardNavigateItem(R.drawable.ic_action_new, "Create Lead", "",
                new Intent(context, SearchCustomerActivity.class), isPermitted("Leads")));
        items.add(new DashboardNavigateItem(R.drawable.ic_action_search, "Customer Leads", "",
                new Intent(context, SearchCustomerActivity.class).putExtra("FromActivity", "HomeActivity"), isPermitted("Leads")));
        String[] leadLists = {"Created Leads", "Leads To Assess", "Team Leads", "My Leads"};
        // The loop index becomes the lead type, so the order of leadLists matters: "Team Leads"
        // sends 2 and "My Leads" sends 3, the values LeadDetailsActivity treats specially.
        for (int type = 0; type < leadLists.length; type++) {
            items.add(new DashboardNavigateItem(R.drawable.ic_action_search, leadLists[type], "",
                    new Intent(context, ViewCustomerLeadsActivity.class).putExtra(ViewCustomerLeadsActivity.EXTRA_LEAD_TYPE, type)
                            .putExtra("Title", leadLists[type]), isPermitted("Leads")));
        }
        items.add(new DashboardNavigateItem(R.drawable.ic_action_accept, "Activities", "",
                new Intent(context, GetActivitySAP.class), isPermitted("Activities")));
        items.add(new DashboardNavigateItem(R.drawable.ic_action_search, "Opportunities", "",
                new Intent(context, OpportunityReportDashboard.class), isPermitted("Opportunities")));
        items.add(new DashboardNavigateItem(R.drawable.ic_pdf, "Quotations", "",
                new Intent(context, QuotationList.class), isPermitted("Quotations")));
        items.add(new DashboardNavigateItem(R.drawable.icon_location, "Kit Stock", "",
                new Intent(context, KitStockList.class), isPermitted("KitStock")));
        items.add(new DashboardNavigateItem(R.drawable.icon_help, "Lead Questionnaire", "",
                new Intent(context, QuestionaryLeadList_Activity.class), isPermitted("Questionnaire")));
        return items;
    }

    private Intent sectionIntent(int sectionNumber) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(EXTRA_SECTION, sectionNumber);
        // With both flags, an existing HomeActivity on the stack is reused and whatever sits above
        // it is closed, so the section number reaches onNewIntent instead of a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /** Whether the signed-in user's profile names this module. */
    private boolean isPermitted(String module) {
        // Matching is exact and case-sensitive, and entries are not trimmed: a stored
        // "Leads,Quotations" permits both modules, while "Leads, Quotations" permits Leads only.
        return Arrays.asList(lmsPreferenceData.getStoredValue("Modules").split(",")).contains(module);
    }

    private void showSection(int sectionNumber) {
        Fragment fragment;
        switch (sectionNumber) {
            case 2:
                fragment = HomeReportFragment.newInstance(sectionNumber, context);
                break;
            case 3:
                fragment = NewsFragment.newInstance(sectionNumber, context);
                break;
            case 4:
                fragment = HomePartRequestsFragment.newInstance(sectionNumber, context);
                break;
            default:
                fragment = DashboardFragment.newInstance(sectionNumber, context);
        }
        // The transaction isn't added to the back stack, so Back leaves the activity rather than
        // returning to the previous section.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Numbers 1 to 4 set the matching title; any other number keeps the title that was set before.
     */
    public void onSectionAttached(int number) {
        switch (number) {
            case 1:
                mTitle = getString(R.string.title_section1);
                break;
            case 2:
                mTitle = getString(R.string.title_section2);
                break;
            case 3:
                mTitle = getString(R.string.title_section3);
                break;
            case 4:
                mTitle = getString(R.string.title_section4);
                break;
        }
        setTitle(mTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; here it opens the drawer instead
        // of navigating up.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
