/*
 * Holds one opportunity list entry as thirteen strings, filled together by the constructor and
 * then accessed one field at a time through getters and setters. The date range and Qty are kept
 * as text, so any comparison or arithmetic needs the caller to parse them first.
 */
package com.elsano.lms_tipl.data;

public class IQDPlistModel {
    /**
     * The fields are package-private, so code in this package can read or write them directly as
     * well as through the accessors.
     */
    String OpportunityID,CustomerName,Model,SalesRep,Zone,SalesOffice,Stage,Status,FromDate,ToDate,CusSAPid,Family,Qty;


    /**
     * The String arguments map in order onto the fields, with fromdt, todt, custsapid and fam
     * landing in FromDate, ToDate, CusSAPid and Family. Swapping two arguments still compiles and
     * only shows up as misplaced data.
     */
    public IQDPlistModel(String opportunityID,String customerName,String model,String salesRep,String zone,
                         String salesOffice,String stage,String status,String fromdt,String todt,
                         String custsapid,String fam,String qty) {
        this.OpportunityID = opportunityID;
        this.CustomerName = customerName;
        this.Model =model;
        this.SalesRep =salesRep;
        this.Zone =zone;
        this.SalesOffice =salesOffice;
        this.Stage =stage;
        this.Status =status;
        this.FromDate =fromdt;
        this.ToDate =todt;
        this.CusSAPid =custsapid;
        this.Family =fam;
        this.Qty =qty;
    }

    public String getFromDate() {
        return FromDate;
    }

    /**
     * Setters overwrite a single field with no validation, so a null or empty value simply
     * replaces the previous one.
     */
    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getCusSAPid() {
        return CusSAPid;
    }

    public void setCusSAPid(String cusSAPid) {
        CusSAPid = cusSAPid;
    }

    public String getFamily() {
        return Family;
    }

    public void setFamily(String family) {
        Family = family;
    }

    /**
     * Returned exactly as stored, so summing or comparing quantities needs the caller to convert
     * the text to a number first.
     */
    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getOpportunityID() {
        return OpportunityID;
    }

    public void setOpportunityID(String opportunityID) {
        OpportunityID = opportunityID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getSalesRep() {
        return SalesRep;
    }

    public void setSalesRep(String salesRep) {
        SalesRep = salesRep;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String zone) {
        Zone = zone;
    }

    public String getSalesOffice() {
        return SalesOffice;
    }

    public void setSalesOffice(String salesOffice) {
        SalesOffice = salesOffice;
    }

    public String getStage() {
        return Stage;
    }

    public void setStage(String stage) {
        Stage = stage;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
