/*
 * Holds one quotation line as four independent groups of ID, name and description Strings,
 * covering a feature, a term and condition, an offering and a capability, plus a selection flag.
 * Nothing links the groups or checks which one is filled; a group that was never set returns null
 * from its getters.
 */
package com.elsano.lms_tipl.models;

/**
 * One checkable line of a quotation: a product feature, a term and condition, an offering or a capability.
 */
public class Termsandconditionmodel {
    /**
     * All twelve Strings start null and the setters store values as given, so IDs stay text and
     * "07" and "7" are different IDs.
     */
    private String featureID;
    private String featureName;
    private String featureDesc;
    private String TACID;
    private String TACName;
    /**
     * The term-and-condition group calls its description field description rather than a Desc name
     * like featureDesc, offDesc and capDesc, so its getter is getDescription.
     */
    private String description;
    private String offID;
    private String offName;
    private String offDesc;
    private String capID;
    private String capName;
    private String capDesc;

    public String getFeatureID() {
        return featureID;
    }

    public void setFeatureID(String featureID) {
        this.featureID = featureID;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getFeatureDesc() {
        return featureDesc;
    }

    public void setFeatureDesc(String featureDesc) {
        this.featureDesc = featureDesc;
    }

    public String getTACID() {
        return TACID;
    }

    public void setTACID(String TACID) {
        this.TACID = TACID;
    }

    public String getTACName() {
        return TACName;
    }

    public void setTACName(String TACName) {
        this.TACName = TACName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOffID() {
        return offID;
    }

    public void setOffID(String offID) {
        this.offID = offID;
    }

    public String getOffName() {
        return offName;
    }

    public void setOffName(String offName) {
        this.offName = offName;
    }

    public String getOffDesc() {
        return offDesc;
    }

    public void setOffDesc(String offDesc) {
        this.offDesc = offDesc;
    }

    public String getCapID() {
        return capID;
    }

    public void setCapID(String capID) {
        this.capID = capID;
    }

    public String getCapName() {
        return capName;
    }

    public void setCapName(String capName) {
        this.capName = capName;
    }

    public String getCapDesc() {
        return capDesc;
    }

    public void setCapDesc(String capDesc) {
        this.capDesc = capDesc;
    }

    /** A line starts ticked: QuotationCreate puts each line it loads for a new quotation in the quotation's checked list. */
    private boolean selected = true;

    public boolean isSelected() {
        return selected;
    }

    /**
     * setSelected touches only the flag; the line's text fields stay as they were.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
