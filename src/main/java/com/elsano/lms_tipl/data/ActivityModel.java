/*
 * Holds one activity as eighteen string fields, all set at once by the only constructor and each
 * readable and replaceable through its own getter and setter. There is no no-argument constructor,
 * so every instance is built with the full set of values, any of which may be null.
 */
package com.elsano.lms_tipl.data;

/**
 * An activity of url_getactivitylist as AdapterActivity shows it.
 */
public class ActivityModel {
    /**
     * Spelled customeID, and its getter and setter follow that spelling.
     */
    private String customeID;
    private String contactID;
    /**
     * The customer's name, email and number are kept apart from the contact's, which follow.
     */
    private String customerName;
    private String customerEmail;
    private String customerNo;
    /**
     * The contact's name, email and number, in the same order as the customer fields above.
     */
    private String contactName;
    private String contactEmail;
    private String contactNo;
    private String notes;
    private String date;
    private String status;
    private String activityNo;
    private String activityName;
    private String purpose;
    private String category;
    private String location;
    private String referenceType;
    private String referenceLead;

    /**
     * Takes eighteen strings in a fixed order: customer id, contact id, three customer fields,
     * three contact fields, then notes, date, status, activity number and name, purpose, category,
     * location and the two reference fields. Swapped arguments still compile and land in the wrong
     * fields.
     */
    public ActivityModel(String customeID, String contactID, String customerName, String customerEmail, String customerNo, String contactName, String contactEmail, String contactNo, String notes, String date, String status, String activityNo, String activityName, String purpose, String category, String location, String referenceType, String referenceLead) {
        this.customeID = customeID;
        this.contactID = contactID;
        this.customerName = customerName;
        this.customerEmail = customerEmail;
        this.customerNo = customerNo;
        this.contactName = contactName;
        this.contactEmail = contactEmail;
        this.contactNo = contactNo;
        this.notes = notes;
        this.date = date;
        this.status = status;
        this.activityNo = activityNo;
        this.activityName = activityName;
        this.purpose = purpose;
        this.category = category;
        this.location = location;
        this.referenceType = referenceType;
        this.referenceLead = referenceLead;
    }

    public String getCustomeID() {
        return customeID;
    }

    /**
     * Changes the object in place, so every list or adapter holding this instance sees the new
     * value.
     */
    public void setCustomeID(String customeID) {
        this.customeID = customeID;
    }

    public String getContactID() {
        return contactID;
    }

    public void setContactID(String contactID) {
        this.contactID = contactID;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * The date is kept as text in whatever form the caller passed; nothing here parses or checks
     * it.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Also plain text; no set of allowed values is enforced here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActivityNo() {
        return activityNo;
    }

    public void setActivityNo(String activityNo) {
        this.activityNo = activityNo;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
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

    /**
     * A plain string; nothing here checks its form.
     */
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

    /**
     * Like every setter here, it does no checking: null or empty strings are stored as given.
     */
    public void setReferenceLead(String referenceLead) {
        this.referenceLead = referenceLead;
    }
}
