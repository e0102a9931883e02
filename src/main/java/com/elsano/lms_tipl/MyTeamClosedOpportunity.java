package com.elsano.lms_tipl;

/**
 * Lists my team's closed opportunities.
 */
public class MyTeamClosedOpportunity extends IQDPListReport {
    {
        team = "1";
        closed = "1";
        title = "My Team's Closed Opportunities";
    }
}
