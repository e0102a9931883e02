/*
 * Builds a read-only contact from one JSON object through the static parser; after parsing, only
 * getters are exposed.
 */
package com.elsano.lms_tipl.data;

import org.json.JSONObject;

/**
 * A contact person of a customer.
 */
public class ContactDataModel {
    private int contactID;
    private String contactName;
    private String address;
    private String mobileNo;
    private String email;
    private String contactDistrict;
    private String contactSAPID;

    public static ContactDataModel parseContactDataModel(JSONObject json) {
        ContactDataModel model = new ContactDataModel();
        // optInt gives 0 when ContactID is absent or not numeric, so 0 cannot be told apart from a
        // missing ID.
        model.contactID = json.optInt("ContactID");
        // Each optString gives an empty string, not null, when its key is absent.
        model.contactName = json.optString("ContactName");
        model.address = json.optString("Address");
        model.mobileNo = json.optString("MobileNo");
        model.email = json.optString("Email");
        // contactDistrict holds the DistrictID value, so getContactDistrict returns an ID, not a
        // district name.
        model.contactDistrict = json.optString("DistrictID");
        model.contactSAPID = json.optString("ContactSAPID");
        return model;
    }

    public int getContactID() { return contactID; }
    public String getContactName() { return contactName; }
    public String getAddress() { return address; }
    public String getMobileNo() { return mobileNo; }
    public String getEmail() { return email; }
    public String getContactDistrict() { return contactDistrict; }
    public String getContactSAPID() { return contactSAPID; }
}
