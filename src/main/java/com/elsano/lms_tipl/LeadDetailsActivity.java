package com.elsano.lms_tipl;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Hosts a lead's detail tabs: the user's own leads (SlidingTabsLeadDetails1, RawData.getMyleadModel()),
 * the team's leads (SlidingTabDetailsforOpportunity) and the others (SlidingTabsLeadDetails),
 * the last two for RawData.getLeadModel().
 */
public class LeadDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_details);
        int leadType = getIntent().getIntExtra(ViewCustomerLeadsActivity.EXTRA_LEAD_TYPE, 0);
        Fragment fragment;
        if (leadType == 3) {
            fragment = new SlidingTabsLeadDetails1(this);
            setTitle("Lead " + com.elsano.lms_tipl.data.RawData.getMyleadModel().getLeadID());
        } else {
            fragment = leadType == 2 ? new SlidingTabDetailsforOpportunity(this) : new SlidingTabsLeadDetails(this);
            setTitle("Lead " + com.elsano.lms_tipl.data.RawData.getLeadModel().getLeadID());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.lead_details_container, fragment).commit();
    }
}
