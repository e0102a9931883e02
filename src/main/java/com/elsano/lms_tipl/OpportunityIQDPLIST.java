package com.elsano.lms_tipl;

/**
 * Lists my team's open opportunities.
 */
public class OpportunityIQDPLIST extends IQDPListReport {
    {
        team = "1";
        title = "My Team's Opportunities";
    }
}
