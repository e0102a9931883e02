/*
 * Carries one quotation's data as plain text fields, each with a getter and setter, and no logic
 * or checks. QuotationList creates one instance per element of the QuotationListData array, fills
 * it through the setters and hands the list to QuotationlistAdapter. Every field is a
 * package-private String that stays null until set, so code in the same package can also read or
 * write the fields directly without the accessors. Amounts, rates, quantities, dates and ids are
 * all kept as text, so any caller that computes with them must parse them first.
 */
package com.elsano.lms_tipl;

public class Quotationmodel {
    /**
     * The opportunity and customer fields are filled from JSON keys of exactly the same names by
     * QuotationList's parse.
     */
    String OpportunityID;
    String OpportunitySAPNo;
    String OpportunityDate;
    String CustomerID;
    String CustomerName;
    String OppStatus;
    String OppStage;
    String ModelNo;
    String StdConfiguration;
    String Quantity;
    /**
     * QuotationList's parse never sets this field, so after that parse getQuotationDate returns
     * null.
     */
    String QuotationDate;
    /**
     * The name follows the JSON key QuotationRefernce letter for letter, as do its accessors.
     */
    String QuotationRefernce;
    String ModelID;
    String Address;
    /**
     * Holds the JSON value ShipTo; the field and its accessors use this other name.
     */
    String Shifto;
    String ContactSAPID;
    String ContactName;
    /**
     * Price, GSTRate and QuoteRange stay as the received text; nothing here checks that Price or
     * GSTRate hold numbers.
     */
    String Price;
    String GSTRate;
    String QuoteRange;

    public String getQuoteRange() {
        return QuoteRange;
    }

    public void setQuoteRange(String quoteRange) {
        QuoteRange = quoteRange;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactSAPID() {
        return ContactSAPID;
    }

    public void setContactSAPID(String contactSAPID) {
        ContactSAPID = contactSAPID;
    }

    public String getShifto() {
        return Shifto;
    }

    public void setShifto(String shifto) {
        Shifto = shifto;
    }

    public String getModelID() {
        return ModelID;
    }

    public void setModelID(String modelID) {
        ModelID = modelID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getOpportunityID() {
        return OpportunityID;
    }

    public void setOpportunityID(String opportunityID) {
        OpportunityID = opportunityID;
    }

    public String getOpportunitySAPNo() {
        return OpportunitySAPNo;
    }

    public void setOpportunitySAPNo(String opportunitySAPNo) {
        OpportunitySAPNo = opportunitySAPNo;
    }

    public String getOpportunityDate() {
        return OpportunityDate;
    }

    public void setOpportunityDate(String opportunityDate) {
        OpportunityDate = opportunityDate;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getOppStatus() {
        return OppStatus;
    }

    public void setOppStatus(String oppStatus) {
        OppStatus = oppStatus;
    }

    public String getOppStage() {
        return OppStage;
    }

    public void setOppStage(String oppStage) {
        OppStage = oppStage;
    }

    public String getModelNo() {
        return ModelNo;
    }

    public void setModelNo(String modelNo) {
        ModelNo = modelNo;
    }

    /**
     * UserID and CreatedBy are not filled by QuotationList's parse; they stay null unless some
     * other code sets them.
     */
    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    /**
     * These two fields sit among the methods. Java allows fields anywhere in the class body, so
     * where they are placed changes nothing.
     */
    String UserID;
    String CreatedBy;

    public String getQuotationRefernce() {
        return QuotationRefernce;
    }

    public void setQuotationRefernce(String quotationRefernce) {
        QuotationRefernce = quotationRefernce;
    }

    public String getQuotationDate() {
        return QuotationDate;
    }

    public void setQuotationDate(String quotationDate) {
        QuotationDate = quotationDate;
    }

    public String getStdConfiguration() {
        return StdConfiguration;
    }

    public void setStdConfiguration(String stdConfiguration) {
        StdConfiguration = stdConfiguration;
    }

    public String getGSTRate() {
        return GSTRate;
    }

    /**
     * Uses this. because the parameter has the same name as the field; without it the assignment
     * would write the parameter onto itself.
     */
    public void setGSTRate(String GSTRate) {
        this.GSTRate = GSTRate;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }
    /**
     * GSTAmount, TotalInvestment, TotalPrice and TotalGSTRate each come from their own JSON key.
     * No method here derives one from another, so no total is recalculated from Price, Quantity or
     * GSTRate.
     */
    String GSTAmount;

    public String getGSTAmount() {
        return GSTAmount;
    }

    public void setGSTAmount(String GSTAmount) {
        this.GSTAmount = GSTAmount;
    }

    public String getTotalInvestment() {
        return TotalInvestment;
    }

    public void setTotalInvestment(String totalInvestment) {
        TotalInvestment = totalInvestment;
    }

    String TotalInvestment;
    /**
     * Filled from the JSON key QuotationDataHeaderID, not from a key named QuotationID.
     */
    String QuotationID;

    public String getQuotationID() {
        return QuotationID;
    }

    public void setQuotationID(String quotationID) {
        QuotationID = quotationID;
    }

    /**
     * AccID1 to AccID6 are filled from Accessory1ID to Accessory6ID in the JSON, matching number
     * for number.
     */
    public String getAccID1() {
        return AccID1;
    }

    public void setAccID1(String accID1) {
        AccID1 = accID1;
    }

    public String getAccID2() {
        return AccID2;
    }

    public void setAccID2(String accID2) {
        AccID2 = accID2;
    }

    public String getAccID3() {
        return AccID3;
    }

    public void setAccID3(String accID3) {
        AccID3 = accID3;
    }

    public String getAccID4() {
        return AccID4;
    }

    public void setAccID4(String accID4) {
        AccID4 = accID4;
    }

    public String getAccID5() {
        return AccID5;
    }

    public void setAccID5(String accID5) {
        AccID5 = accID5;
    }

    public String getAccID6() {
        return AccID6;
    }

    public void setAccID6(String accID6) {
        AccID6 = accID6;
    }

    /**
     * OptID1 to OptID6 are filled from Option1ID to Option6ID in the same way.
     */
    public String getOptID1() {
        return OptID1;
    }

    public void setOptID1(String optID1) {
        OptID1 = optID1;
    }

    public String getOptID2() {
        return OptID2;
    }

    public void setOptID2(String optID2) {
        OptID2 = optID2;
    }

    public String getOptID3() {
        return OptID3;
    }

    public void setOptID3(String optID3) {
        OptID3 = optID3;
    }

    public String getOptID4() {
        return OptID4;
    }

    public void setOptID4(String optID4) {
        OptID4 = optID4;
    }

    public String getOptID5() {
        return OptID5;
    }

    public void setOptID5(String optID5) {
        OptID5 = optID5;
    }

    public String getOptID6() {
        return OptID6;
    }

    public void setOptID6(String optID6) {
        OptID6 = optID6;
    }

    /**
     * TC1 to TC8 share their names with the JSON keys. The TC1ID to TC8ID fields further down are
     * filled from separate keys and have separate accessors.
     */
    public String getTC1() {
        return TC1;
    }

    public void setTC1(String TC1) {
        this.TC1 = TC1;
    }

    public String getTC2() {
        return TC2;
    }

    public void setTC2(String TC2) {
        this.TC2 = TC2;
    }

    public String getTC3() {
        return TC3;
    }

    public void setTC3(String TC3) {
        this.TC3 = TC3;
    }

    public String getTC4() {
        return TC4;
    }

    public void setTC4(String TC4) {
        this.TC4 = TC4;
    }

    public String getTC5() {
        return TC5;
    }

    public void setTC5(String TC5) {
        this.TC5 = TC5;
    }

    public String getTC6() {
        return TC6;
    }

    public void setTC6(String TC6) {
        this.TC6 = TC6;
    }

    public String getTC7() {
        return TC7;
    }

    public void setTC7(String TC7) {
        this.TC7 = TC7;
    }

    public String getTC8() {
        return TC8;
    }

    public void setTC8(String TC8) {
        this.TC8 = TC8;
    }

    /**
     * The PF group has seven slots, one fewer than TC, so code that walks several groups by number
     * must use each group's own count.
     */
    public String getPF1() {
        return PF1;
    }

    public void setPF1(String PF1) {
        this.PF1 = PF1;
    }

    public String getPF2() {
        return PF2;
    }

    public void setPF2(String PF2) {
        this.PF2 = PF2;
    }

    public String getPF3() {
        return PF3;
    }

    public void setPF3(String PF3) {
        this.PF3 = PF3;
    }

    public String getPF4() {
        return PF4;
    }

    public void setPF4(String PF4) {
        this.PF4 = PF4;
    }

    public String getPF5() {
        return PF5;
    }

    public void setPF5(String PF5) {
        this.PF5 = PF5;
    }

    public String getPF6() {
        return PF6;
    }

    public void setPF6(String PF6) {
        this.PF6 = PF6;
    }

    public String getPF7() {
        return PF7;
    }

    public void setPF7(String PF7) {
        this.PF7 = PF7;
    }

    /**
     * OF1 to OF6 are filled from the JSON keys of the same names.
     */
    public String getOF1() {
        return OF1;
    }

    public void setOF1(String OF1) {
        this.OF1 = OF1;
    }

    public String getOF2() {
        return OF2;
    }

    public void setOF2(String OF2) {
        this.OF2 = OF2;
    }

    public String getOF3() {
        return OF3;
    }

    public void setOF3(String OF3) {
        this.OF3 = OF3;
    }

    public String getOF4() {
        return OF4;
    }

    public void setOF4(String OF4) {
        this.OF4 = OF4;
    }

    public String getOF5() {
        return OF5;
    }

    public void setOF5(String OF5) {
        this.OF5 = OF5;
    }

    public String getOF6() {
        return OF6;
    }

    public void setOF6(String OF6) {
        this.OF6 = OF6;
    }

    /**
     * The C1 to C6 setters take lowercase parameters and assign without this. That works because
     * the parameter names differ from the field names by case.
     */
    public String getC1() {
        return C1;
    }

    public void setC1(String c1) {
        C1 = c1;
    }

    public String getC2() {
        return C2;
    }

    public void setC2(String c2) {
        C2 = c2;
    }

    public String getC3() {
        return C3;
    }

    public void setC3(String c3) {
        C3 = c3;
    }

    public String getC4() {
        return C4;
    }

    public void setC4(String c4) {
        C4 = c4;
    }

    public String getC5() {
        return C5;
    }

    public void setC5(String c5) {
        C5 = c5;
    }

    public String getC6() {
        return C6;
    }

    public void setC6(String c6) {
        C6 = c6;
    }

    /**
     * TC1ID to TC8ID are eight slots read from keys of the same names, apart from the TC1 to TC8
     * text fields.
     */
    public String getTC1ID() {
        return TC1ID;
    }

    public void setTC1ID(String TC1ID) {
        this.TC1ID = TC1ID;
    }

    public String getTC2ID() {
        return TC2ID;
    }

    public void setTC2ID(String TC2ID) {
        this.TC2ID = TC2ID;
    }

    public String getTC3ID() {
        return TC3ID;
    }

    public void setTC3ID(String TC3ID) {
        this.TC3ID = TC3ID;
    }

    public String getTC4ID() {
        return TC4ID;
    }

    public void setTC4ID(String TC4ID) {
        this.TC4ID = TC4ID;
    }

    public String getTC5ID() {
        return TC5ID;
    }

    public void setTC5ID(String TC5ID) {
        this.TC5ID = TC5ID;
    }

    public String getTC6ID() {
        return TC6ID;
    }

    public void setTC6ID(String TC6ID) {
        this.TC6ID = TC6ID;
    }

    public String getTC7ID() {
        return TC7ID;
    }

    public void setTC7ID(String TC7ID) {
        this.TC7ID = TC7ID;
    }

    public String getTC8ID() {
        return TC8ID;
    }

    public void setTC8ID(String TC8ID) {
        this.TC8ID = TC8ID;
    }

    /**
     * The numbered groups hold 6, 6, 8, 7, 6, 6 and 8 values, 47 in all, and each one is filled
     * from its own JSON key.
     */
    String AccID1;
    String AccID2;
    String AccID3;
    String AccID4;
    String AccID5;
    String AccID6;

    String OptID1;
    String OptID2;
    String OptID3;
    String OptID4;
    String OptID5;
    String OptID6;


    String TC1;
    String TC2;
    String TC3;
    String TC4;
    String TC5;
    String TC6;
    String TC7;
    String TC8;

    String PF1;
    String PF2;
    String PF3;
    String PF4;
    String PF5;
    String PF6;
    String PF7;

    String OF1;
    String OF2;
    String OF3;
    String OF4;
    String OF5;
    String OF6;

    String C1;
    String C2;
    String C3;
    String C4;
    String C5;
    String C6;

    String TC1ID;
    String TC2ID;
    String TC3ID;
    String TC4ID;
    String TC5ID;
    String TC6ID;
    String TC7ID;
    String TC8ID;
    /**
     * The last two values the parse sets. TotalGSTRate is stored apart from GSTRate, and the two
     * come from different JSON keys.
     */
    String TotalPrice;
    String TotalGSTRate;

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getTotalGSTRate() {
        return TotalGSTRate;
    }

    /**
     * Like every setter in this class, it stores the given reference as it is, null included, with
     * no trimming or checks.
     */
    public void setTotalGSTRate(String totalGSTRate) {
        TotalGSTRate = totalGSTRate;
    }
}
