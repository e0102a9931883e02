/*
 * Holds one activity record as thirteen text fields, all plain Strings, including the date, which
 * is stored as given and never parsed here. Values come in through the single constructor and can
 * be replaced one at a time through the setters; nothing is validated, trimmed or defaulted, so a
 * null passed in comes back as null from the matching getter.
 */
package com.elsano.lms_tipl.data;

/**
 * An activity of a lead (url_getactivitylist) as AdapterLmsActivity shows it.
 */
public class Activitylmspojo {
    /**
     * No field is final, so any holder of a reference can change an instance after construction,
     * and every list sharing that object sees the change.
     */
    private String customerName;
    private String contactName;
    private String note;
    private String activityStatus;
    private String customerSAPID;
    private String contactSAPID;
    /**
     * The activity number is kept as text, so leading zeros survive and comparisons are string
     * comparisons, where "10" sorts before "9".
     */
    private String activityNumber;
    /**
     * The date is stored exactly as passed in with no format enforced, so any parsing or ordering
     * by date has to happen in the caller.
     */
    private String date;
    private String purpose;
    private String category;
    private String location;
    private String referenceType;
    private String referenceLead;

    /**
     * All thirteen arguments are Strings assigned by position, so swapping two of them compiles
     * without warning; the order is customer name, contact name, note, status, customer and
     * contact SAP IDs, activity number, date, purpose, category, location, reference type,
     * reference lead.
     */
    public Activitylmspojo(String customerName, String contactName, String note, String activityStatus, String customerSAPID, String contactSAPID, String activityNumber, String date, String purpose, String category, String location, String referenceType, String referenceLead) {
        this.customerName = customerName;
        this.contactName = contactName;
        this.note = note;
        this.activityStatus = activityStatus;
        this.customerSAPID = customerSAPID;
        this.contactSAPID = contactSAPID;
        this.activityNumber = activityNumber;
        this.date = date;
        this.purpose = purpose;
        this.category = category;
        this.location = location;
        this.referenceType = referenceType;
        this.referenceLead = referenceLead;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getCustomerSAPID() {
        return customerSAPID;
    }

    public void setCustomerSAPID(String customerSAPID) {
        this.customerSAPID = customerSAPID;
    }

    public String getContactSAPID() {
        return contactSAPID;
    }

    public void setContactSAPID(String contactSAPID) {
        this.contactSAPID = contactSAPID;
    }

    public String getActivityNumber() {
        return activityNumber;
    }

    public void setActivityNumber(String activityNumber) {
        this.activityNumber = activityNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }

    public String getReferenceLead() {
        return referenceLead;
    }

    public void setReferenceLead(String referenceLead) {
        this.referenceLead = referenceLead;
    }
}
