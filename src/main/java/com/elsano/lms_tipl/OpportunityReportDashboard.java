/*
 * Report menu screen with four clickable layouts, each starting its own opportunity report
 * activity by explicit intent. Pressing back runs the default handling and then starts
 * HomeActivity.
 */
package com.elsano.lms_tipl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class OpportunityReportDashboard extends AppCompatActivity {


    private List<DashboardNavigateItem> dashboardNavigateItems;
    View view;
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opportunity_report);
        // Each listener only starts the target activity and leaves this screen on the back stack.
        findViewById(R.id.linmyopp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OpportunityReportDashboard.this, IQDPListReport.class));
            }
        });
        findViewById(R.id.linmyteamopp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OpportunityReportDashboard.this, OpportunityIQDPLIST.class));
            }
        });
        findViewById(R.id.linmyclosed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OpportunityReportDashboard.this, MyClosedOpportunities.class));
            }
        });
        findViewById(R.id.linmyteamclosed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OpportunityReportDashboard.this, MyTeamClosedOpportunity.class));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; HomeActivity is then started no matter which
        // screen lies below this one.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
    }
}
