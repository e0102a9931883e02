/*
 * Turns a JSON array of spare-part request records into SQL text for a SparePartData table.
 * parsePartReqestModel collects the SparePartReqID of every record into a DELETE statement, which
 * it stores in the static RawData.LEADDELETE. It then builds one multi-row INSERT from only the
 * records whose IsActive reads "1", and returns that INSERT. Text values are quoted through
 * DatabaseUtils.sqlEscapeString. WhenModified is parsed to epoch milliseconds with a formatter
 * held in a static field. The rest of the class is a plain holder for one request, with a getter
 * and setter per field.
 */
package com.elsano.lms_tipl.data;

import android.database.DatabaseUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class PartDataModel {

    int SparePartReqID;
    int ModelID;
    String Status;
    String Comments;
    String PartNo;
    String PartDesc;
    Date DateToken;
    String CustomerID;
    String CompanyName;
    String Address1;
    String Pincode;
    String DistrictID;
    String MobileNo;
    String Email;
    String ContactID;
    String ContactName;
    String ContactAddress;
    String ContactMobileNo;
    String ContactEmail;
    String ContactPinCode;
    String ContactDistrictID;
    String DepartmentID;
    /**
     * One formatter is shared by every instance and by the static parser, and each no-argument
     * construction replaces it. In the pattern, hh is a 1-12 hour and a is an AM/PM marker.
     * Locale.US makes that marker parse as English AM/PM whatever the device locale.
     */
    static SimpleDateFormat sdfServer;

    /**
     * Besides leaving fields at their defaults, this constructor's only effect is to replace the
     * shared formatter.
     */
    public PartDataModel() {
        sdfServer = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);

    }

    /**
     * Every getInt or getString on a missing or mistyped key throws a JSONException out of the
     * whole call. Because RawData.LEADDELETE is assigned only after the loop, such a failure
     * leaves its previous value unchanged.
     */
    public static String parsePartReqestModel(JSONArray jsonArray) throws JSONException {
        // The formatter is recreated on each call, so parsing does not depend on a constructor
        // having run first.
        sdfServer = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);

        String ids = "", QueryValues = "";

        for (int i = 0; i < jsonArray.length(); i++) {


            // IDs are collected from every record, active or not. For example, records with IDs 5
            // and 9 give "5,9": the first ID is added with no leading comma.
            ids +=  (ids.length() == 0 ? jsonArray.getJSONObject(i).getInt("SparePartReqID") : "," + jsonArray.getJSONObject(i).getInt("SparePartReqID"));

            // Only records whose IsActive reads "1" (case-insensitive) produce an insert row.
            // Inactive records appear only in the delete list, so running the delete and then the
            // insert removes them and refreshes the active ones.
            if (jsonArray.getJSONObject(i).getString("IsActive").equalsIgnoreCase("1")) {

                int sparePartID = jsonArray.getJSONObject(i).getInt("SparePartReqID");
                int partModellId = jsonArray.getJSONObject(i).getInt("ModelID");
                String partStatus = jsonArray.getJSONObject(i).getString("Status");
                String partNumber = jsonArray.getJSONObject(i).getString("PartNo");
                String partDesc = jsonArray.getJSONObject(i).getString("PartDesc");
                String assessmentComment = jsonArray.getJSONObject(i).getString("Comments");
                String token = jsonArray.getJSONObject(i).getString("WhenModified");
                long whenModified = 0l;

                // If parsing fails, the stack trace is printed, whenModified stays 0, and the
                // record is still inserted with that 0.
                try {
                    whenModified = sdfServer.parse(token).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                String customerID = jsonArray.getJSONObject(i).getString("CustomerID");

                String Company = jsonArray.getJSONObject(i).getString("CompanyName");
                String CustomerAddress1 = jsonArray.getJSONObject(i).getString("CustomerAddress1");

                String CustomerPinCode = jsonArray.getJSONObject(i).getString("CustomerPinCode");
                String CustomerDistrictID = jsonArray.getJSONObject(i).getString("CustomerDistrictID");

                String CustomerMobileNo = jsonArray.getJSONObject(i).getString("CustomerMobileNo");
                String CustomerEmail = jsonArray.getJSONObject(i).getString("CustomerEmail");
                String ContactID = jsonArray.getJSONObject(i).getString("ContactID");
                String ContactName = jsonArray.getJSONObject(i).getString("ContactName");
                String ContactAddress = jsonArray.getJSONObject(i).getString("ContactAddress");

                String ContactMobileNo = jsonArray.getJSONObject(i).getString("ContactMobileNo");
                String ContactEmail = jsonArray.getJSONObject(i).getString("ContactEmail");

                String ContactPinCode = jsonArray.getJSONObject(i).getString("ContactPostalCode");
                String ContactDistrictID = jsonArray.getJSONObject(i).getString("ContactDistrictID");
                String ContactDepartmentID = jsonArray.getJSONObject(i).getString("ContactDepartmentID");
                // The values must follow the column order of the INSERT built below.
                // ContactPinCode and ContactDistrictID come before ContactMobileNo and
                // ContactEmail, partStatus fills LeadStatus, and ContactDepartmentID fills
                // Department. The two integer IDs are written bare. whenModified is wrapped in
                // double quotes rather than passed through sqlText.
                String row = "(" + sparePartID + "," + partModellId + "," + sqlText(partNumber) + "," + sqlText(partDesc) + "," + sqlText(assessmentComment) + "," + sqlNumber(customerID) + "," + sqlText(Company) + ","
                        + sqlText(CustomerAddress1) + "," + sqlText(CustomerPinCode) + "," + sqlText(CustomerDistrictID) + "," + sqlText(CustomerMobileNo) + "," + sqlText(CustomerEmail) + "," + sqlNumber(ContactID)
                        + "," + sqlText(ContactName) + "," + sqlText(ContactAddress) + "," + sqlText(ContactPinCode) + "," + sqlText(ContactDistrictID) + "," + sqlText(ContactMobileNo) + "," + sqlText(ContactEmail)
                        + "," + sqlText(ContactDepartmentID) + "," + sqlText(partStatus) + ",\"" + whenModified + "\")";
                // The first row is added without a separator and each later row after ", ". Two
                // active records therefore give "(...), (...)".
                QueryValues += QueryValues.equalsIgnoreCase("") ? row : ", " + row;

            }
        }
        // The result is handed over through a static field on RawData rather than the return
        // value, so a caller must read it from there. The next call to this method overwrites it.
        RawData.LEADDELETE = "Delete from SparePartData where PartRequestID IN (" + ids + ")";
        String OpportunityJSONPartData = "Insert into SparePartData (PartRequestID, ModelID, PartNo, PartDesc, AssessmentComment, " +
                "CustomerID, Company, Address1, Pincode, DistrictID, MobileNo, EmailAddress, " +
                "ContactID, ContactName, ContactAddress, ContactPinCode, ContactDistrictID, ContactMobileNo, ContactEmail, Department, " +
                "LeadStatus, WhenModified) values " + QueryValues;

        // Logs the complete INSERT, including every row's values, under the tag "Query".
        Log.i("Query", OpportunityJSONPartData);

        return OpportunityJSONPartData;

    }

    /**
     * Wraps the value in single quotes and doubles any embedded single quote. For example, a'b
     * becomes 'a''b'.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * Whole numbers with an optional minus sign are written bare: "42" gives 42 and "-7" gives -7.
     * The text "null" in any case is also left bare, so it becomes SQL NULL; org.json's getString
     * renders a JSON null as that text. Anything else is quoted, for example "12a" becomes '12a'.
     * A Java null here would throw at matches().
     */
    private static String sqlNumber(String value) {
        return value.matches("-?\\d+") || value.equalsIgnoreCase("null") ? value : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * Copies all 22 values positionally into the fields. Unlike the no-argument constructor, it
     * does not touch the shared formatter.
     */
    public PartDataModel(int sparePartReqID, int modelID, String status, String comments, String partNo,
                         String partDesc, Date dateToken, String customerID, String companyName, String address1,
                         String pincode, String districtID, String mobileNo, String email,
                         String contactID, String contactName, String contactAddress, String contactMobileNo,
                         String contactEmail, String contactPinCode, String contactDistrictID, String departmentID) {
        SparePartReqID = sparePartReqID;
        ModelID = modelID;
        Status = status;
        Comments = comments;
        PartNo = partNo;
        PartDesc = partDesc;
        DateToken = dateToken;
        CustomerID = customerID;
        CompanyName = companyName;
        Address1 = address1;
        Pincode = pincode;
        DistrictID = districtID;
        MobileNo = mobileNo;
        Email = email;
        ContactID = contactID;
        ContactName = contactName;
        ContactAddress = contactAddress;
        ContactMobileNo = contactMobileNo;
        ContactEmail = contactEmail;
        ContactPinCode = contactPinCode;
        ContactDistrictID = contactDistrictID;
        DepartmentID = departmentID;
    }

    public int getSparePartReqID() {
        return SparePartReqID;
    }

    public void setSparePartReqID(int sparePartReqID) {
        SparePartReqID = sparePartReqID;
    }

    public int getModelID() {
        return ModelID;
    }

    public void setModelID(int modelID) {
        ModelID = modelID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public String getPartNo() {
        return PartNo;
    }

    public void setPartNo(String partNo) {
        PartNo = partNo;
    }

    public String getPartDesc() {
        return PartDesc;
    }

    public void setPartDesc(String partDesc) {
        PartDesc = partDesc;
    }

    public Date getDateToken() {
        return DateToken;
    }

    public void setDateToken(Date dateToken) {
        DateToken = dateToken;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public String getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(String districtID) {
        DistrictID = districtID;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getContactID() {
        return ContactID;
    }

    public void setContactID(String contactID) {
        ContactID = contactID;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactAddress() {
        return ContactAddress;
    }

    public void setContactAddress(String contactAddress) {
        ContactAddress = contactAddress;
    }

    public String getContactMobileNo() {
        return ContactMobileNo;
    }

    public void setContactMobileNo(String contactMobileNo) {
        ContactMobileNo = contactMobileNo;
    }

    public String getContactEmail() {
        return ContactEmail;
    }

    public void setContactEmail(String contactEmail) {
        ContactEmail = contactEmail;
    }

    public String getContactPinCode() {
        return ContactPinCode;
    }

    public void setContactPinCode(String contactPinCode) {
        ContactPinCode = contactPinCode;
    }

    public String getContactDistrictID() {
        return ContactDistrictID;
    }

    public void setContactDistrictID(String contactDistrictID) {
        ContactDistrictID = contactDistrictID;
    }

    public String getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(String departmentID) {
        DepartmentID = departmentID;
    }
}
