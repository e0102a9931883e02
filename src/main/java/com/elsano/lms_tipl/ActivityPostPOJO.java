/*
 * Carries one activity record as nineteen string fields, filled all at once by the constructor and
 * then read or replaced one at a time through plain getters and setters. Because it extends the
 * ksoap2 PropertyInfo class, an instance can be passed wherever that library expects a
 * PropertyInfo, while its own fields stay separate from the inherited ones.
 */
package com.elsano.lms_tipl;

import org.ksoap2.serialization.PropertyInfo;

public class ActivityPostPOJO   extends PropertyInfo {
    /**
     * Fields are package-private, so other classes in this package can read or write them directly
     * and bypass the setters. No value is checked, so null or empty strings are stored as given.
     */
    String actid;
    String custid;
    String conid;
    String loc;
    String cate;
    String date;
    String purid;
    String reftyp;
    String refid;
    String stat;
    String note;
    String ftime;
    String ttime;
    String sorg;
    String sofc;
    String dchnl;
    String ptype;
    String div;
    String erpid;

    /**
     * Arguments are stored as given, with no validation. The last two parameters are erpid then
     * div, the reverse of the field declaration order, so a caller passing values in field order
     * would swap them; for example new ActivityPostPOJO(..., ptype, "E1", "D1") stores erpid =
     * "E1" and div = "D1".
     */
    public ActivityPostPOJO(String actid, String custid, String conid, String loc, String cate, String date, String purid, String reftyp, String refid, String stat, String note, String ftime, String ttime, String sorg, String sofc, String dchnl, String ptype, String erpid, String div) {
        this.actid = actid;
        this.custid = custid;
        this.conid = conid;
        this.loc = loc;
        this.cate = cate;
        this.date = date;
        this.purid = purid;
        this.reftyp = reftyp;
        this.refid = refid;
        this.stat = stat;
        this.note = note;
        this.ftime = ftime;
        this.ttime = ttime;
        this.sorg = sorg;
        this.sofc = sofc;
        this.dchnl = dchnl;
        this.ptype = ptype;
        this.div = div;
        this.erpid = erpid;

    }



    /**
     * Getters return the stored reference itself, which is null if the constructor or a setter
     * received null.
     */
    public String getActid() {
        return actid;
    }

    public void setActid(String actid) {
        this.actid = actid;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public String getConid() {
        return conid;
    }

    public void setConid(String conid) {
        this.conid = conid;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPurid() {
        return purid;
    }

    public void setPurid(String purid) {
        this.purid = purid;
    }

    public String getReftyp() {
        return reftyp;
    }

    public void setReftyp(String reftyp) {
        this.reftyp = reftyp;
    }

    public String getRefid() {
        return refid;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }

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

    public String getSorg() {
        return sorg;
    }

    public void setSorg(String sorg) {
        this.sorg = sorg;
    }

    public String getSofc() {
        return sofc;
    }

    public void setSofc(String sofc) {
        this.sofc = sofc;
    }

    public String getDchnl() {
        return dchnl;
    }

    public void setDchnl(String dchnl) {
        this.dchnl = dchnl;
    }

    /**
     * The div and erpid accessors each touch only their own field, so the swapped constructor
     * order matters only when the object is built.
     */
    public String getDiv() {
        return div;
    }

    public void setDiv(String div) {
        this.div = div;
    }

    public String getErpid() {
        return erpid;
    }

    public void setErpid(String erpid) {
        this.erpid = erpid;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }
}
