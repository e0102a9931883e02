/*
 * A plain holder of one synced activity: sixteen string fields, each with a getter and a setter.
 * It is filled either through the no-argument constructor and setters, or through the
 * fourteen-argument constructor, which sets every field except ftime and ttime. Those two stay
 * null until their setters run. SAPAdapter reads the fields for display and copies them into
 * intent extras.
 */
package com.elsano.lms_tipl;

/**
 * An activity synced from SAP (url_GetOutsideActivitylist) as SAPAdapter lists it.
 */
public class SAPPojo {
    /**
     * Shown as the activity number and passed to ActivityEdit as "ActivityNo".
     */
    private String objid;
    private String custid;
    private String date;
    private String stat;
    private String note;
    /**
     * SAPAdapter shows this in the contact-name view and passes it on as "ContactName".
     */
    private String came;
    /**
     * Shown in the customer-name view and passed on as "CustomerName".
     */
    private String name1;
    private String category;
    /**
     * Shown in the view with the leadid id and passed on as "Purpose".
     */
    private String purpose;
    private String contactid;
    private String activitytype;
    private String activityagainst;
    private String letterCOO;
    private String location;
    /**
     * The long constructor does not set ftime or ttime; only setFtime and setTtime give them a
     * value.
     */
    private String ftime;
    private String ttime;

    /**
     * Leaves every field null, so a caller must use the setters for any field it needs.
     */
    public SAPPojo() {
    }

    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Shown as the activity status and passed on as "ActivityStatus".
     */
    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCame() {
        return came;
    }

    public void setCame(String came) {
        this.came = came;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    public String getActivitytype() {
        return activitytype;
    }

    public void setActivitytype(String activitytype) {
        this.activitytype = activitytype;
    }

    public String getActivityagainst() {
        return activityagainst;
    }

    public void setActivityagainst(String activityagainst) {
        this.activityagainst = activityagainst;
    }

    public String getLetterCOO() {
        return letterCOO;
    }

    public void setLetterCOO(String letterCOO) {
        this.letterCOO = letterCOO;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getTtime() {
        return ttime;
    }

    public void setTtime(String ttime) {
        this.ttime = ttime;
    }

    /**
     * All fourteen parameters are strings in a fixed order, so two swapped arguments still compile
     * and silently land in each other's fields.
     */
    public SAPPojo(String objid, String custid, String date, String stat, String note, String came, String name1, String category,
                   String purpose, String contactid, String activitytype, String activityagainst, String letterCOO, String location) {
        this.objid = objid;
        this.custid = custid;
        this.date = date;
        this.stat = stat;
        this.note = note;
        this.came = came;
        this.name1 = name1;
        this.category = category;
        this.purpose = purpose;
        this.contactid = contactid;
        this.activitytype = activitytype;
        this.activityagainst = activityagainst;
        this.letterCOO = letterCOO;
        this.location = location;
    }
}
