/*
 * Holds one opportunity record as twelve strings, filled together by the constructor and then read
 * or replaced one field at a time through the getters and setters. Nothing is parsed or validated,
 * so dates and identifiers stay in whatever text form the caller supplied, and nulls are kept as
 * given.
 */
package com.elsano.lms_tipl.data;

public class IQDPOpportunityListmodel {
    /**
     * The fields are package-private, so other classes in this package can read or change them
     * without going through the accessors.
     */
    String SAPID,CreationDate,Product,CustomerName,Model,AllocatedTo,Zone,SalesOffice,Channel,LeadSource,Stage,Status;


    /**
     * Arguments are positional and all of type String, so the compiler cannot catch two swapped
     * values. Each one lands in the field at the same position in the declaration; for example,
     * the eighth argument, salesoffice, becomes SalesOffice.
     */
    public IQDPOpportunityListmodel(String sapid, String creationDate, String product, String customerName,
                                    String model, String allocatedTo, String zone, String salesoffice, String channel,
                                    String leadSource, String stage, String status) {
        this.SAPID = sapid;
        this.CreationDate = creationDate;
        this.Product =product;
        this.CustomerName=customerName;
        this.Model =model;
        this.AllocatedTo =allocatedTo;
        this.Zone =zone;
        this.SalesOffice =salesoffice;
        this.Channel =channel;
        this.LeadSource =leadSource;
        this.Stage =stage;
        this.Status =status;
    }

    /**
     * Each getter and setter pair below touches exactly one field and has no side effects, so
     * after construction the setters can be called in any order.
     */
    public String getSAPID() {
        return SAPID;
    }

    /**
     * Uses this. because the parameter shadows the field of the same name. The other setters avoid
     * the clash with lowercase parameter names instead.
     */
    public void setSAPID(String SAPID) {
        this.SAPID = SAPID;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(String creationDate) {
        CreationDate = creationDate;
    }

    public String getProduct() {
        return Product;
    }

    public void setProduct(String product) {
        Product = product;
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

    public String getAllocatedTo() {
        return AllocatedTo;
    }

    public void setAllocatedTo(String allocatedTo) {
        AllocatedTo = allocatedTo;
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

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getLeadSource() {
        return LeadSource;
    }

    public void setLeadSource(String leadSource) {
        LeadSource = leadSource;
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
