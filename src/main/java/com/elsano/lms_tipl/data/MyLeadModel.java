/*
 * Holds one sales lead as flat fields and builds it from a server JSON object through
 * parseMyLeadModel. That method copies each JSON key into a field through the setters and returns
 * the filled instance. Every lookup uses getString or getInt, so a missing key, or a non-numeric
 * value for an int field, makes the whole parse throw JSONException instead of returning a partial
 * model. The static sdfServer formatter is shared by all instances and is reset on every parse
 * call.
 */
package com.elsano.lms_tipl.data;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLeadModel {
/**
 * LeadID, CustomerID, ContactID, LeadCategoryID and ModelNo are filled from JSON numbers; the
 * other server values, including several IDs, are kept as strings exactly as received.
 */
int LeadID;
String Date;
String ModelID;
String ContactName;
String Company;
String MobileNo,EmailAddress,Address1,Pincode,LeadStatus,DateToken, DistrictID;
	String ContactAddress,ContactMobileNo,ContactEmail,ContactPinCode,ContactDistrictID, Department;
	/**
	 * Class-wide, not per lead: each parseMyLeadModel call overwrites it with a new
	 * server-timestamp formatter, and setSdfServer replaces it for every instance at once.
	 */
	static SimpleDateFormat sdfServer;
	/**
	 * DepartmentID is not filled by parseMyLeadModel, so a parsed lead keeps 0 here until
	 * setDepartmentID is called; the JSON "DepartmentID" value goes into the Department string
	 * instead.
	 */
	int CustomerID, ContactID,  DepartmentID, LeadCategoryID, ModelNo;
	String PurchaseTimelineID,Createdby,Validatedby,Allocatedto;
	public int getDepartmentID() {
		return DepartmentID;
	}

	public void setDepartmentID(int departmentID) {
		DepartmentID = departmentID;
	}

	public String getValidatedby() {
		return Validatedby;
	}



	public String getAllocatedto() {
		return Allocatedto;
	}

	public void setAllocatedto(String allocatedto) {
		Allocatedto = allocatedto;
	}

	public void setValidatedby(String validatedby) {
		Validatedby = validatedby;
	}

	public String getCreatedby() {
		return Createdby;
	}

	public void setCreatedby(String createdby) {
		Createdby = createdby;
	}




	public int getModelNo() {
		return ModelNo;
	}

	public void setModelNo(int modelNo) {
		ModelNo = modelNo;

	}







	public static MyLeadModel parseMyLeadModel(JSONObject obj) throws JSONException {
		// The pattern uses hh with an a marker, so hours are read on a 12-hour clock with AM/PM;
		// Locale.US keeps the marker text the same whatever the device language.
		sdfServer = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
		MyLeadModel model = new MyLeadModel();
		model.setCompany(obj.getString("CompanyName"));
		model.setContactName(obj.getString("ContactName"));
		model.setLeadID(obj.getInt("LeadID"));
		// The keys cross over here: the string under "ModelNo" lands in ModelID, and the int under
		// "ModelID" lands in ModelNo two lines below.
		model.setModelID(obj.getString("ModelNo"));
		// WhenEntered is stored as its raw server string and is not parsed with sdfServer.
		model.setDate(obj.getString("WhenEntered"));
		model.setModelNo(obj.getInt("ModelID"));
		model.setPurchaseTimelineID(obj.getString("PurchaseTimelineID"));
		model.setLeadStatus(obj.getString("LeadStatus"));


		model.setCreatedby(obj.getString("CreatedBy"));
		model.setMobileNo(obj.getString("MobileNo"));
		model.setValidatedby(obj.getString("ValidatedBy"));
		model.setAllocatedto(obj.getString("AllocatedTo"));
		model.setDateToken(obj.getString("DateToken"));

		model.setContactID(obj.getInt("ContactID"));
		model.setAddress1(obj.getString("Address1"));
		model.setPincode(obj.getString("Pincode"));
		model.setDistrictID(obj.getString("DistrictID"));

		// The JSON key is "Email", but the value is stored in EmailAddress.
		model.setEmailAddress(obj.getString("Email"));
		model.setContactAddress(obj.getString("ContactAddress"));
		model.setContactMobileNo(obj.getString("ContactMobileNo"));
		model.setContactEmail(obj.getString("ContactEmail"));
		model.setContactPinCode(obj.getString("ContactPinCode"));
		model.setContactDistrictID(obj.getString("ContactDistrictID"));
		// Stored as a string in Department; the int DepartmentID field is left unchanged.
		model.setDepartment(obj.getString("DepartmentID"));

		model.setLeadCategoryID(obj.getInt("LeadCategoryID"));
		model.setCustomerID(obj.getInt("CustomerID"));

		return  model;
	}

	public MyLeadModel(){

	}
/**
 * Sets only the five listed fields; every other field keeps its default, null for strings and 0
 * for ints.
 */
public MyLeadModel(int leadID, String date, String modelID,
					   String contactName, String company) {

		LeadID = leadID;
		Date = date;
		ModelID = modelID;
		ContactName = contactName;
		Company = company;


	}

	public String getPincode() {
		return Pincode;
	}

	public void setPincode(String pincode) {
		Pincode = pincode;
	}

	public String getPurchaseTimelineID() {
		return PurchaseTimelineID;
	}

	public void setPurchaseTimelineID(String purchaseTimelineID) {
		PurchaseTimelineID = purchaseTimelineID;
	}

	public String getLeadStatus() {
		return LeadStatus;
	}

	public void setLeadStatus(String leadStatus) {
		this.LeadStatus = leadStatus;
	}

	public int getLeadCategoryID() {
		return LeadCategoryID;
	}

	public void setLeadCategoryID(int leadCategoryID) { LeadCategoryID = leadCategoryID;	}

	public String getDateToken() {
		return DateToken;
	}

	public void setDateToken(String dateToken) {
		this.DateToken = dateToken;
	}

	public int getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(int customerID) { CustomerID = customerID;	}

	public int getContactID() {
		return ContactID;
	}


	public void setContactID(int contactID) { ContactID = contactID;	}

	public String getAddress1() {
		return Address1;
	}

	public void setAddress1(String address1) {
		this.Address1 = address1;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.MobileNo = mobileNo;
	}

	public String getEmailAddress() {
		return EmailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		EmailAddress = emailAddress;
	}

	public String getDistrictID() {
		return DistrictID;
	}

	public void setDistrictID(String districtID) { DistrictID = districtID;	}

	public String getContactDistrictID() {
		return ContactDistrictID;
	}

	public void setContactDistrictID(String contactDistrictID) { ContactDistrictID = contactDistrictID;	}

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

	public String getContactPinCode()
	{
		return ContactPinCode;
	}

	public void setContactPinCode(String contactPinCode) {
		ContactPinCode = contactPinCode;
	}

	public String getDepartment() {
		return Department;
	}

	public void setDepartment(String department) {
		Department = department;
	}

	public int getLeadID() {
		return LeadID;
	}

	public void setLeadID(int leadID) {
		LeadID = leadID;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getModelID() {
		return ModelID;
	}

	public void setModelID(String modelID) {
		ModelID = modelID;
	}

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		Company = company;
	}

	/**
	 * Returns whichever formatter the last parse or setSdfServer call installed, or null if
	 * neither has run yet.
	 */
	public static SimpleDateFormat getSdfServer() {
		return sdfServer;
	}

	public static void setSdfServer(SimpleDateFormat sdfServer) {
		MyLeadModel.sdfServer = sdfServer;
	}
}
