/*
 * Turns one customer JSON object into a model through the static parser, then lets callers read
 * every field and replace most of them. District and state come only from the JSON and have no
 * setters, so once parsed they stay as read.
 */
package com.elsano.lms_tipl.data;

import org.json.JSONObject;

/**
 * A customer as the LMS server lists it in CustomerinfoDetails.
 */
public class CustomerDataModel {
    private int customerID;
    private String companyName;
    private String address1;
    private String pinCode;
    private String mobileNo;
    private String email;
    private String districtID;
    private String district;
    private String state;
    private String businesspartno;

    public static CustomerDataModel parseCustomerDataModel(JSONObject json) {
        CustomerDataModel model = new CustomerDataModel();
        // optInt yields 0 when CustomerID is missing or cannot be read as a number; a numeric
        // string such as "42" still yields 42.
        model.customerID = json.optInt("CustomerID");
        // Missing text keys give an empty string rather than null, so right after parsing no
        // String getter returns null; only a setter can store one.
        model.companyName = json.optString("CompanyName");
        model.address1 = json.optString("Address1");
        model.pinCode = json.optString("PinCode");
        model.mobileNo = json.optString("MobileNo");
        model.email = json.optString("Email");
        // districtID and district come from separate keys and are not kept in step: setDistrictID
        // changes the ID but leaves district as parsed.
        model.districtID = json.optString("DistrictID");
        model.district = json.optString("District");
        model.state = json.optString("State");
        model.businesspartno = json.optString("BusinessPartnerNo");
        return model;
    }

    public int getCustomerID() { return customerID; }
    public void setCustomerID(int customerID) { this.customerID = customerID; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getAddress1() { return address1; }
    public void setAddress1(String address1) { this.address1 = address1; }
    public String getPinCode() { return pinCode; }
    public void setPinCode(String pinCode) { this.pinCode = pinCode; }
    public String getMobileNo() { return mobileNo; }
    public void setMobileNo(String mobileNo) { this.mobileNo = mobileNo; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getDistrictID() { return districtID; }
    public void setDistrictID(String districtID) { this.districtID = districtID; }
    public String getDistrict() { return district; }
    public String getState() { return state; }
    public String getBusinesspartno() { return businesspartno; }
    public void setBusinesspartno(String businesspartno) { this.businesspartno = businesspartno; }
}
