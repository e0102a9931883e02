package com.elsano.lms_tipl;

/**
 * Lists the user's closed opportunities.
 */
public class MyClosedOpportunities extends IQDPListReport {
    {
        closed = "1";
        title = "My Closed Opportunities";
    }
}
