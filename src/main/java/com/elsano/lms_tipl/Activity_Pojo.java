/*
 * Holds seven text fields of one activity, all filled at once by the constructor and each open to
 * a plain getter and setter. Nothing is checked or converted: the start date stays whatever text
 * it was given, and null passes through unchanged.
 */
package com.elsano.lms_tipl;

/**
 * An activity's details (url_GetActivityDetails) as SlidingTabsActivity lists them.
 */
public class Activity_Pojo {
    private String activityname;
    private String purpose;
    private String category;
    private String statuss;
    private String location;
    private String note;
    private String startdate;

    /**
     * Every argument is a String, so the order here must match the caller's: swapping two, say
     * purpose and category, still compiles and silently stores each value in the other's field.
     */
    public Activity_Pojo(String activityname, String purpose, String category, String statuss, String location, String note, String startdate) {
        this.activityname = activityname;
        this.purpose = purpose;
        this.category = category;
        this.statuss = statuss;
        this.location = location;
        this.note = note;
        this.startdate = startdate;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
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

    public String getStatuss() {
        return statuss;
    }

    public void setStatuss(String statuss) {
        this.statuss = statuss;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }
}
