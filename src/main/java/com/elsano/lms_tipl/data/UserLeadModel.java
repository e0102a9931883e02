package com.elsano.lms_tipl.data;

import java.util.Date;

/**
 * A lead as the local lead tables (UserLead, UserAssessmentLead, TeamLead, MyLead) hold it.
 */
public class UserLeadModel {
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

    public int getLeadID() { return LeadID; }
    public int getModelID() { return ModelID; }
    public String getPurchaseTimelineID() { return PurchaseTimelineID; }
    public String getContactName() { return ContactName; }
    public String getCompany() { return Company; }
    public String getMobileNo() { return MobileNo; }
    public String getEmailAddress() { return EmailAddress; }
    public String getLeadStatus() { return LeadStatus; }
    public String getDistrictID() { return DistrictID; }
    public String getContactMobileNo() { return ContactMobileNo; }
    public String getDepartment() { return Department; }
}
