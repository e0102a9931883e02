/*
 * Holds one lead's fields, and through parseUserLeadModel refreshes a local lead table from a
 * server list. TABLES maps the type argument 0 to 3 onto the table to refresh. That table is
 * emptied at once; then each JSON lead becomes a value tuple, and the method returns one multi-row
 * insert for the caller to run. If the list is empty it returns an empty string, leaving the table
 * empty. Text fields go through quoted, which writes them inside double quotes with inner quotes
 * doubled.
 */
package com.elsano.lms_tipl.data;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lead as the local lead tables (UserLead, UserAssessmentLead, TeamLead, MyLead) hold it.
 */
public class UserLeadModel {
    /**
     * Set only by the constructor; the getters below expose some of these fields.
     */
    private int LeadID, ModelID, LeadCategoryID, CustomerID, ContactID;
    private String PurchaseTimelineID, ContactName, Company, Address1, Pincode, MobileNo, EmailAddress, LeadStatus;
    private Date WhenModified;
    private String DistrictID, ContactDistrictID, ContactAddress, ContactMobileNo, ContactEmailAddress, ContactPinCode, Department;

    public UserLeadModel(int LeadID, int ModelID, int LeadCategoryID, String PurchaseTimelineID, int CustomerID, int ContactID,
                         String ContactName, String Company, String Address1, String Pincode, String MobileNo,
                         String EmailAddress, String LeadStatus, Date WhenModified, String DistrictID, String ContactDistrictID,
                         String ContactAddress, String ContactMobileNo, String ContactEmailAddress, String ContactPinCode, String Department) {
        this.LeadID = LeadID;
        this.ModelID = ModelID;
        this.LeadCategoryID = LeadCategoryID;
        this.PurchaseTimelineID = PurchaseTimelineID;
        this.CustomerID = CustomerID;
        this.ContactID = ContactID;
        this.ContactName = ContactName;
        this.Company = Company;
        this.Address1 = Address1;
        this.Pincode = Pincode;
        this.MobileNo = MobileNo;
        this.EmailAddress = EmailAddress;
        this.LeadStatus = LeadStatus;
        this.WhenModified = WhenModified;
        this.DistrictID = DistrictID;
        this.ContactDistrictID = ContactDistrictID;
        this.ContactAddress = ContactAddress;
        this.ContactMobileNo = ContactMobileNo;
        this.ContactEmailAddress = ContactEmailAddress;
        this.ContactPinCode = ContactPinCode;
        this.Department = Department;
    }

    /**
     * Indexed by parseUserLeadModel's type argument; a type outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException before anything is deleted.
     */
    public static final String[] TABLES = {"UserLead", "UserAssessmentLead", "TeamLead", "MyLead"};

    /**
     * Empties the lead table of the type, the answer being the whole list (a lead no longer in it, closed or converted,
     * leaves the table), and returns the query that inserts the listed leads.
     */
    public static String parseUserLeadModel(JSONArray results, Context activity, int type) throws JSONException {
        // Runs before any lead is parsed, so a JSONException on a later lead still leaves the
        // table empty.
        new DatabaseOprations(activity).executeQuery("Delete from " + TABLES[type]);
        String values = "";
        SimpleDateFormat sdfServer = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
        for (int i = 0; i < results.length(); i++) {
            JSONObject lead = results.getJSONObject(i);
            long dossier = 0;
            try {
                // WhenModified becomes epoch milliseconds; a date that fails to parse is stored as
                // 0.
                dossier = sdfServer.parse(lead.getString("WhenModified")).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The six ids use getInt and throw if a lead lacks one, while text fields use
            // optString, so a missing one is written as "". Value order must match the column list
            // in the return: the JSON fields CompanyName and Email go to Company and EmailAddress,
            // and ContactEmail comes after Department.
            values = values + (values.equalsIgnoreCase("") ? " (" : ", (") + lead.getInt("LeadID") + "," + lead.getInt("LeadCategoryID")
                    + "," + lead.getInt("CustomerID") + "," + lead.getInt("ContactID") + "," + lead.getInt("ModelID")
                    + "," + lead.getInt("PurchaseTimelineID") + "," + quoted(lead, "ContactName") + "," + quoted(lead, "CompanyName")
                    + "," + quoted(lead, "Address1") + "," + quoted(lead, "Pincode") + "," + quoted(lead, "MobileNo")
                    + "," + quoted(lead, "Email") + "," + quoted(lead, "LeadStatus") + "," + quoted(lead, "DistrictID")
                    + "," + quoted(lead, "ContactDistrictID") + "," + quoted(lead, "ContactAddress") + "," + quoted(lead, "Department")
                    + "," + quoted(lead, "ContactEmail") + "," + quoted(lead, "ContactMobileNo") + "," + quoted(lead, "ContactPinCode")
                    + ",\"" + dossier + "\")";
        }
        // An empty list leaves the just-emptied table empty and gives the caller no query.
        if (values.equalsIgnoreCase("")) {
            return "";
        }
        return "Insert into " + TABLES[type] + " (LeadID,LeadCategoryID,CustomerID,ContactID,ModelID,PurchaseTimelineID,ContactName,"
                + "Company,Address1,Pincode,MobileNo,EmailAddress,LeadStatus,DistrictID,ContactDistrictID,ContactAddress,Department,"
                + "ContactEmail,ContactMobileNo,ContactPinCode,WhenModified) values " + values;
    }

    /**
     * Wraps the field's text in double quotes and doubles any inner ones; for example, the value
     * Ann "A" becomes "Ann ""A""".
     */
    private static String quoted(JSONObject lead, String field) {
        return "\"" + lead.optString(field).replace("\"", "\"\"") + "\"";
    }

    public int getLeadID() { return LeadID; }
    public int getModelID() { return ModelID; }
    public String getPurchaseTimelineID() { return PurchaseTimelineID; }
    public String getContactName() { return ContactName; }
    public String getCompany() { return Company; }
    public String getMobileNo() { return MobileNo; }
    public String getAddress1() { return Address1; }
    /**
     * Returns ContactEmailAddress, the field the constructor fills from its ContactEmailAddress
     * argument.
     */
    public String getContactEmail() { return ContactEmailAddress; }
    public String getContactAddress() { return ContactAddress; }
    public String getEmailAddress() { return EmailAddress; }
    public String getLeadStatus() { return LeadStatus; }
    public String getDistrictID() { return DistrictID; }
    public String getContactMobileNo() { return ContactMobileNo; }
    public String getDepartment() { return Department; }
}
