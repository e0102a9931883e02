/*
 * Turns one JSON row from a report response into a left and a right column of newline-separated
 * labelled fields, plus the company name that the search filter matches on. Each of the three
 * static parse methods builds a new instance first. That constructor is what assigns the shared
 * static date formats, so the parsers rely on it running before they touch sdFormat or
 * sdUserFormat.
 */
package com.elsano.lms_tipl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class ReportDataModel {

    String leftSide;
    String rightSide;

    String CompanyName;
    /**
     * Shared by all instances and reassigned on every constructor call; sdFormat reads the
     * server's month/day/year 12-hour timestamps, and sdUserFormat writes them as day, short month
     * name and year.
     */
    static SimpleDateFormat sdUserFormat, sdFormat;

    ReportDataModel() {
        sdFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        sdUserFormat = new SimpleDateFormat("dd MMM yyyy");
    }

    public static ReportDataModel parseLeadReport(JSONObject response) throws JSONException {
        ReportDataModel reportModel = new ReportDataModel();
        // Stays "N/A" when WhenEntered is missing or does not match sdFormat, because the catch
        // swallows both the JSON and the parse exception; every other missing key below throws
        // JSONException to the caller.
        String strDate = "N/A";
        try {
            Date d1 = sdFormat.parse(response.getString("WhenEntered"));
            strDate = sdUserFormat.format(d1);
        } catch (Exception e) {

        }
        // Kept apart from the display text because the activity's search filter compares against
        // this value alone.
        reportModel.setCompanyName(response.getString("CompanyName"));
        reportModel.setLeftSide("Lead ID: " + response.getString("LeadID") + "\n" + response.getString("CompanyName") + "\n" + response.getString("ModelNo") + "\nMobile No.: " + response.getString("MobileNo"));
        reportModel.setRightSide(strDate + "\n" + response.getString("PurchaseTimeline") + "\nStatus: " + response.getString("LeadStatus") + "\nCreated By: " + response.getString("CreatedBy") + "\nValidated By: " + response.getString("ValidatedBy") + "\nAllocated To: " + response.getString("AllocatedTo"));

        return reportModel;
    }

    public static ReportDataModel parseRepConversionLeadTime(JSONObject response) throws JSONException {
        ReportDataModel reportModel = new ReportDataModel();

        reportModel.setCompanyName(response.getString("Customer"));
        reportModel.setLeftSide("Lead ID: " + response.getString("LeadID") + "\n" + response.getString("Customer") + "\nValidation Time(Hours): " + response.getString("ValidationTime") + "\nAssessment Time(Hours): " + response.getString("AssessmentTime") + "\nLead Time(Hours): " + response.getString("LeadTime") + "\nStatus: " + response.getString("Status") + "");
        // An empty right side makes the list row hide its right-hand text view, so this report
        // shows a single column.
        reportModel.setRightSide("");

        return reportModel;
    }

    public static ReportDataModel parseRepOpportunityProgress(JSONObject response) throws JSONException {
        ReportDataModel reportModel = new ReportDataModel();
        String strDate = "N/A";
        try {
            // Same "N/A" fallback as the lead report, but read from the Date key and shown at the
            // end of the left column.
            Date d1 = sdFormat.parse(response.getString("Date"));
            strDate = sdUserFormat.format(d1);
        } catch (Exception e) {

        }
        reportModel.setCompanyName(response.getString("Customer"));
        reportModel.setLeftSide("Lead ID: " + response.getString("LeadID") + "\n" + response.getString("Customer") + "\n" + response.getString("Product") + "\nSales Person : " + response.getString("SalesPerson") + "\nSales Probability: " + response.getString("SalesProbability") + "\nDate: " + strDate);
        reportModel.setRightSide("");

        return reportModel;
    }

    public String getLeftSide() {
        return leftSide;
    }

    public void setLeftSide(String leftSide) {
        this.leftSide = leftSide;
    }

    public String getRightSide() {
        return rightSide;
    }

    public void setRightSide(String rightSide) {
        this.rightSide = rightSide;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }
}
