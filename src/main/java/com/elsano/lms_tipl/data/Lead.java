/*
 * Plain mutable holder for one lead's IDs, model number and contact details, filled through
 * setters.
 */
package com.elsano.lms_tipl.data;

/**
 * A lead as url_CreateUserLead reports it in DuplicateLeadDetails.
 */
public class Lead {
    /**
     * With no constructor, the two int IDs start at 0 and the four Strings at null until a setter
     * is called, so 0 and null read as not set.
     */
    private int leadID;
    private int modelID;
    private String modelNo;
    private String companyName;
    private String email;
    private String mobileNo;

    public int getLeadID() { return leadID; }
    public void setLeadID(int leadID) { this.leadID = leadID; }
    public int getModelID() { return modelID; }
    public void setModelID(int modelID) { this.modelID = modelID; }
    public String getModelNo() { return modelNo; }
    public void setModelNo(String modelNo) { this.modelNo = modelNo; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getMobileNo() { return mobileNo; }
    public void setMobileNo(String mobileNo) { this.mobileNo = mobileNo; }
}
