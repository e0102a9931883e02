/*
 * Holds one opportunity record as plain values, with a getter and a setter for each. Apart from
 * the numeric OpportunityID, every value is kept as a String, including dates, percentages,
 * quantities and prices. Nothing is parsed, validated or derived, so callers convert the text
 * themselves. An instance is built in one of two ways: the long positional constructor, which
 * fills every field except StatusID and DARID, or the no-argument constructor followed by setter
 * calls. No member depends on any other, so getters and setters can be called in any order.
 */
package com.elsano.lms_tipl.data;

public class Opportunitymodellist {

    /**
     * Takes 54 positional arguments. Only the third, opportunityID, is an int; all the rest are
     * Strings. The parameter order differs from the field layout: contactSAPID (4th) comes before
     * customerSAPID (5th), and customerID (20th) comes after all the contact values. Adjacent
     * parameters share the String type, so a swapped pair still compiles and quietly stores each
     * value in the other's field. StatusID and DARID are not parameters, so they stay null until
     * their setters run.
     */
    public Opportunitymodellist(String dateToken, String opportunitySAPNo, int opportunityID, String contactSAPID, String customerSAPID, String contactID,
                                String sapMatNo, String contactName, String companyName, String address1, String pincode,
                                String districtID, String mobileNo, String email, String contactAddress, String contactMobileNo,
                                String contactEmail, String contactPinCode, String contactDistrictID, String customerID, String expEndDate,
                                String startDate, String description, String group, String source, String salesStage,
                                String chanceOfSuccess, String oppStatus, String reason, String notes, String opportunityType,
                                String advanceReceipt, String finName, String finType, String finPercentage, String finRateOfIntrest, String finStatus,
                                String finReasonofRejection, String finReasonofRejectionPF, String finRejectionDate, String finFee, String finDODate,
                                String finCaseRefDate, String compName, String compProductFamily, String compModel, String compDealerName, String compQty,
                                String compPrice, String findataupdated, String compdataupdated, String opportunityStatus, String salesStageDescription,
                                String queStatus) {

        // The assignments run in a different order from the parameters. The order has no effect,
        // because each line is an independent field store. When adding a field, both the parameter
        // list and this block must be extended.
        this.QueStatus = queStatus;
        this.SalesStageDescription = salesStageDescription;
        this.OpportunityStatus = opportunityStatus;
        this.findataupdated = findataupdated;
        this.Compdataupdated = compdataupdated;
        this.DateToken = dateToken;
        this.OpportunitySAPNo = opportunitySAPNo;
        this.CustomerSAPID = customerSAPID;
        this.ContactSAPID = contactSAPID;
        this.ContactID = contactID;
        this.CustomerID = customerID;
        this.SAPMatNo = sapMatNo;
        this.CompanyName = companyName;
        this.Address1 = address1;
        this.Pincode = pincode;
        this.DistrictID = districtID;
        this.MobileNo = mobileNo;
        this.Email = email;
        this.ContactName = contactName;
        this.ContactAddress = contactAddress;
        this.ContactMobileNo = contactMobileNo;
        this.ContactEmail = contactEmail;
        this.ContactPinCode = contactPinCode;
        this.ContactDistrictID = contactDistrictID;
        this.ExpEndDate = expEndDate;
        this.startDate = startDate;
        this.Description = description;
        this.Group = group;
        this.Source = source;
        this.SalesStage = salesStage;
        this.ChanceOfSuccess = chanceOfSuccess;
        this.OppStatus = oppStatus;
        this.Reason = reason;
        this.Notes = notes;
        this.OpportunityID = opportunityID;
        this.FinRateOfIntrest = finRateOfIntrest;
        this.OpportunityType = opportunityType;
        this.AdvanceReceipt = advanceReceipt;
        this.FinName = finName;
        this.FinType = finType;
        this.FinPercentage = finPercentage;
        this.FinStatus = finStatus;
        this.FinReasonofRejection = finReasonofRejection;
        this.FinReasonofRejectionPF = finReasonofRejectionPF;
        this.FinRejectionDate = finRejectionDate;
        this.FinFee = finFee;
        this.FinDODate = finDODate;
        this.FinCaseRefDate = finCaseRefDate;
        this.CompName = compName;
        this.CompProductFamily = compProductFamily;
        this.CompModel = compModel;
        this.CompDealerName = compDealerName;
        this.CompQty = compQty;
        this.CompPrice = compPrice;
    }

    public String getQueStatus() {
        return QueStatus;
    }

    /**
     * Stores the reference exactly as given. Null or empty text is accepted without a check, and
     * the same holds for every setter in this class.
     */
    public void setQueStatus(String queStatus) {
        QueStatus = queStatus;
    }

    /**
     * Fields carry no access modifier, so they are package-private. Other classes in
     * com.elsano.lms_tipl.data can read and write them directly, bypassing the getters and
     * setters.
     */
    String QueStatus;
    public String getSalesStageDescription() {
        return SalesStageDescription;
    }

    public void setSalesStageDescription(String salesStageDescription) {
        SalesStageDescription = salesStageDescription;
    }
    String SalesStageDescription;
    public String getOpportunityStatus() {
        return OpportunityStatus;
    }

    public void setOpportunityStatus(String opportunityStatus) {
        OpportunityStatus = opportunityStatus;
    }
    String OpportunityStatus;

    /**
     * Leaves every String field null and OpportunityID at 0. The object is then filled field by
     * field through the setters.
     */
    public Opportunitymodellist() {

    }

    public String getCompdataupdated() {
        return Compdataupdated;
    }

    public void setCompdataupdated(String compdataupdated) {
        Compdataupdated = compdataupdated;
    }

    public String getFindataupdated() {
        return findataupdated;
    }

    /**
     * The parameter has exactly the field's name, so the this. prefix is required. Without it, the
     * assignment would write the parameter to itself and leave the field unchanged. Setters such
     * as setCompdataupdated can use a bare assignment only because the field name differs from the
     * parameter in case.
     */
    public void setFindataupdated(String findataupdated) {
        this.findataupdated = findataupdated;
    }

    /**
     * Both update markers are plain Strings. This class gives no meaning to their values, so any
     * flag logic belongs to the code that reads them.
     */
    String Compdataupdated;
    String findataupdated;
    public String getAdvanceReceipt() {
        return AdvanceReceipt;
    }

    public void setAdvanceReceipt(String advanceReceipt) {
        AdvanceReceipt = advanceReceipt;
    }

    String AdvanceReceipt;

    public String getFinName() {
        return FinName;
    }

    public void setFinName(String finName) {
        FinName = finName;
    }

    String FinName;
    public String getFinType() {
        return FinType;
    }

    public void setFinType(String finType) {
        FinType = finType;
    }

    String FinType;

    public String getFinPercentage() {
        return FinPercentage;
    }

    public void setFinPercentage(String finPercentage) {
        FinPercentage = finPercentage;
    }

    /**
     * FinPercentage, like FinRateOfIntrest and FinFee, is kept as text. A caller doing arithmetic
     * must parse it and handle non-numeric input itself.
     */
    String FinPercentage;

    public String getFinRateOfIntrest() {
        return FinRateOfIntrest;
    }

    public void setFinRateOfIntrest(String finRateOfIntrest) {
        FinRateOfIntrest = finRateOfIntrest;
    }

    String FinRateOfIntrest;

    public String getFinStatus() {
        return FinStatus;
    }

    public void setFinStatus(String finStatus) {
        FinStatus = finStatus;
    }

    String FinStatus;

    public String getFinReasonofRejection() {
        return FinReasonofRejection;
    }

    public void setFinReasonofRejection(String finReasonofRejection) {
        FinReasonofRejection = finReasonofRejection;
    }

    String FinReasonofRejection;

    public String getFinReasonofRejectionPF() {
        return FinReasonofRejectionPF;
    }

    public void setFinReasonofRejectionPF(String finReasonofRejectionPF) {
        FinReasonofRejectionPF = finReasonofRejectionPF;
    }

    String FinReasonofRejectionPF;

    public String getFinRejectionDate() {
        return FinRejectionDate;
    }

    public void setFinRejectionDate(String finRejectionDate) {
        FinRejectionDate = finRejectionDate;
    }

    /**
     * FinRejectionDate, like FinDODate, FinCaseRefDate, ExpEndDate and startDate, is a String with
     * no format imposed or checked here.
     */
    String FinRejectionDate;
    public String getFinFee() {
        return FinFee;
    }

    public void setFinFee(String finFee) {
        FinFee = finFee;
    }

    String FinFee;
    public String getFinDODate() {
        return FinDODate;
    }

    public void setFinDODate(String finDODate) {
        FinDODate = finDODate;
    }

    String FinDODate;
    public String getFinCaseRefDate() {
        return FinCaseRefDate;
    }

    public void setFinCaseRefDate(String finCaseRefDate) {
        FinCaseRefDate = finCaseRefDate;
    }

    String FinCaseRefDate;
    public String getCompName() {
        return CompName;
    }

    public void setCompName(String compName) {
        CompName = compName;
    }

    String CompName;

    public String getCompProductFamily() {
        return CompProductFamily;
    }

    public void setCompProductFamily(String compProductFamily) {
        CompProductFamily = compProductFamily;
    }

    String CompProductFamily;

    public String getCompModel() {
        return CompModel;
    }

    public void setCompModel(String compModel) {
        CompModel = compModel;
    }

    String CompModel;

    public String getCompDealerName() {
        return CompDealerName;
    }

    public void setCompDealerName(String compDealerName) {
        CompDealerName = compDealerName;
    }

    String CompDealerName;

    public String getCompQty() {
        return CompQty;
    }

    public void setCompQty(String compQty) {
        CompQty = compQty;
    }

    /**
     * Quantity and price are text, so "10" and "10.0" are stored as different values even though
     * they are numerically equal.
     */
    String CompQty;

    public String getCompPrice() {
        return CompPrice;
    }

    public void setCompPrice(String compPrice) {
        CompPrice = compPrice;
    }

    String CompPrice;

    public String getOpportunityType() {
        return OpportunityType;
    }

    public void setOpportunityType(String opportunityType) {
        OpportunityType = opportunityType;
    }

    String OpportunityType;
    public String getDateToken() {
        return DateToken;
    }

    public void setDateToken(String dateToken) {
        DateToken = dateToken;
    }

    /**
     * DateToken is a String here, unlike the field of the same name in PartDataModel, which is a
     * Date. Moving values between the two types needs an explicit conversion.
     */
    String DateToken;

    public String getOpportunitySAPNo() {
        return OpportunitySAPNo;
    }

    public void setOpportunitySAPNo(String opportunitySAPNo) {
        OpportunitySAPNo = opportunitySAPNo;
    }

    String OpportunitySAPNo;

    public String getCustomerSAPID() {
        return CustomerSAPID;
    }

    public void setCustomerSAPID(String customerSAPID) {
        CustomerSAPID = customerSAPID;
    }

    String CustomerSAPID;

    public String getContactSAPID() {
        return ContactSAPID;
    }

    public void setContactSAPID(String contactSAPID) {
        ContactSAPID = contactSAPID;
    }

    String ContactSAPID;

    public String getContactID() {
        return ContactID;
    }

    public void setContactID(String contactID) {
        ContactID = contactID;
    }

    String ContactID;

    public String getSAPMatNo() {
        return SAPMatNo;
    }

    /**
     * The parameter SAPMatNo shadows the field of the same name, so this. is needed for the
     * assignment to reach the field.
     */
    public void setSAPMatNo(String SAPMatNo) {
        this.SAPMatNo = SAPMatNo;
    }

    String SAPMatNo;

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    String ContactName;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    String CompanyName;

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    String Address1;

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    String Pincode;

    public String getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(String districtID) {
        DistrictID = districtID;
    }

    String DistrictID;

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    String MobileNo;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    String Email;


    public String getContactAddress() {
        return ContactAddress;
    }

    public void setContactAddress(String contactAddress) {
        ContactAddress = contactAddress;
    }

    String ContactAddress;

    public String getContactMobileNo() {
        return ContactMobileNo;
    }

    public void setContactMobileNo(String contactMobileNo) {
        ContactMobileNo = contactMobileNo;
    }

    String ContactMobileNo;

    public String getContactEmail() {
        return ContactEmail;
    }

    public void setContactEmail(String contactEmail) {
        ContactEmail = contactEmail;
    }

    String ContactEmail;

    public String getContactPinCode() {
        return ContactPinCode;
    }

    public void setContactPinCode(String contactPinCode) {
        ContactPinCode = contactPinCode;
    }

    String ContactPinCode;

    public String getContactDistrictID() {
        return ContactDistrictID;
    }

    public void setContactDistrictID(String contactDistrictID) {
        ContactDistrictID = contactDistrictID;
    }

    String ContactDistrictID;


    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    String CustomerID;


    public String getExpEndDate() {
        return ExpEndDate;
    }

    public void setExpEndDate(String expEndDate) {
        ExpEndDate = expEndDate;
    }

    String ExpEndDate;



    public String getStartDate() {
        return startDate;
    }

    /**
     * The field startDate begins with a lowercase letter, unlike most fields here, so the
     * parameter shadows it and this. is required.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    String startDate;


    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }


    String Description;


    public String getGroup() {
        return Group;
    }

    public void setGroup(String group) {
        Group = group;
    }

    String Group;


    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    String Source;


    public String getSalesStage() {
        return SalesStage;
    }

    public void setSalesStage(String salesStage) {
        SalesStage = salesStage;
    }

    String SalesStage;

    public String getChanceOfSuccess() {
        return ChanceOfSuccess;
    }

    public void setChanceOfSuccess(String chanceOfSuccess) {
        ChanceOfSuccess = chanceOfSuccess;
    }

    String ChanceOfSuccess;

    public String getOppStatus() {
        return OppStatus;
    }

    public void setOppStatus(String oppStatus) {
        OppStatus = oppStatus;
    }

    String OppStatus;


    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    String Reason;


    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    String Notes;

    /**
     * The only primitive value in the class, so this getter never returns null. It reads 0 on an
     * instance built with the no-argument constructor until setOpportunityID is called.
     */
    public int getOpportunityID() {
        return OpportunityID;
    }

    public void setOpportunityID(int opportunityID) {
        OpportunityID = opportunityID;
    }

    int OpportunityID;

    /**
     * StatusID cannot be set through the constructor, only through this setter or direct package
     * access. Otherwise the getter returns null.
     */
    public String getStatusID() {
        return StatusID;
    }

    public void setStatusID(String statusID) {
        StatusID = statusID;
    }

    String StatusID;

    public String getDARID() {
        return DARID;
    }

    /**
     * The parameter shares the field's name, so this. is needed to store it.
     */
    public void setDARID(String DARID) {
        this.DARID = DARID;
    }

    String DARID;




}
