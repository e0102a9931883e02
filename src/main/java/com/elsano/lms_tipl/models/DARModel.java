/*
 * Mutable holder for one DAR row: every value, IDs and dates included, is a String set field by
 * field through setters, with a boolean flag alongside. Nothing is parsed or checked, and there is
 * no constructor, so every String starts null and the flag starts false until set.
 */
package com.elsano.lms_tipl.models;

/**
 * A document approval request (DAR) of an opportunity, as url_GetDARDetails lists it.
 */
public class DARModel {
    private String customerid;
    private String customername;
    private String darno;
    /**
     * Submitter, status and approver each appear twice, as an ID and as display text; the setters
     * keep the two independent, so changing one leaves its partner unchanged.
     */
    private String submittedbyid;
    private String submittedby;
    private String opportunityno;
    private String statusid;
    private String status;
    private String approvedbyid;
    private String approvedby;
    /**
     * The approval date is plain text with no format enforced, so sorting by it is a string sort.
     */
    private String approveddate;
    private String approvercomments;

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getDarno() {
        return darno;
    }

    public void setDarno(String darno) {
        this.darno = darno;
    }

    public String getSubmittedbyid() {
        return submittedbyid;
    }

    public void setSubmittedbyid(String submittedbyid) {
        this.submittedbyid = submittedbyid;
    }

    public String getSubmittedby() {
        return submittedby;
    }

    public void setSubmittedby(String submittedby) {
        this.submittedby = submittedby;
    }

    public String getOpportunityno() {
        return opportunityno;
    }

    public void setOpportunityno(String opportunityno) {
        this.opportunityno = opportunityno;
    }

    public String getStatusid() {
        return statusid;
    }

    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApprovedbyid() {
        return approvedbyid;
    }

    public void setApprovedbyid(String approvedbyid) {
        this.approvedbyid = approvedbyid;
    }

    public String getApprovedby() {
        return approvedby;
    }

    public void setApprovedby(String approvedby) {
        this.approvedby = approvedby;
    }

    public String getApproveddate() {
        return approveddate;
    }

    public void setApproveddate(String approveddate) {
        this.approveddate = approveddate;
    }

    public String getApprovercomments() {
        return approvercomments;
    }

    public void setApprovercomments(String approvercomments) {
        this.approvercomments = approvercomments;
    }

    /**
     * existingDar is false on every new instance and changes only through setExistingDar; nothing
     * else in the class reads or sets it.
     */
    private boolean existingDar;

    public boolean isExistingDar() {
        return existingDar;
    }

    public void setExistingDar(boolean existingDar) {
        this.existingDar = existingDar;
    }
}
