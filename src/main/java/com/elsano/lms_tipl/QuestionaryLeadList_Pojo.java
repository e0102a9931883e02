/*
 * Holds the four text values of one lead row: id, contact name, company name and status. They are
 * set all at once through the constructor or one at a time through the setters, and read back
 * unchanged through the getters.
 */
package com.elsano.lms_tipl;

public class QuestionaryLeadList_Pojo {

    String leadid;
    String contactname;
    String companyname;
    String leadstatus;

    public String getLeadid() {
        return leadid;
    }

    public void setLeadid(String leadid) {
        this.leadid = leadid;
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getLeadstatus() {
        return leadstatus;
    }

    public void setLeadstatus(String leadstatus) {
        this.leadstatus = leadstatus;
    }

    /**
     * This is the only constructor, so every instance must be built with all four values. Any of
     * them may be null, and the matching getter then returns null.
     */
    public QuestionaryLeadList_Pojo(String leadid, String contactname, String companyname, String leadstatus) {
        this.leadid = leadid;
        this.contactname = contactname;
        this.companyname = companyname;
        this.leadstatus = leadstatus;
    }

}
