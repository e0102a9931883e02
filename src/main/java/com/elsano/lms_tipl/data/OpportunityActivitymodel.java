/*
 * Holds one activity together with its customer and contact details, all as strings. The only
 * constructor takes all eighteen values by position, so every new instance must supply each one;
 * the setters can change any of them afterwards.
 */
package com.elsano.lms_tipl.data;

public class OpportunityActivitymodel {
	/**
	 * Fields are package-private, so other classes in this package can read or write them without
	 * the setters.
	 */
	String CustomeID,ContactID,CustomerName,CustomerEmail,CustomerNo,ContactName,ContactEmail,ContactNo,Notes,Date,Status;
	String ActivityNo,ActivityName,Purpose,Category,Location,ReferenceType,ReferenceLead;

	/**
	 * Every parameter is a String, so the compiler will not catch two arguments passed in the
	 * wrong order; call sites must follow this exact order: customer fields, then contact fields,
	 * notes, date and status, then the activity fields.
	 */
	public OpportunityActivitymodel(String customeID, String contactID, String customerName, String customerEmail,
			String customerNo, String contactName, String contactEmail, String contactNo, String notes, String date,
			String status, String activityNo, String activityName, String purpose, String category, String location,
			String referenceType, String referenceLead) {

		// Each parameter is assigned to its matching field without trimming or null checks, so
		// null arguments are stored as null.
		CustomeID = customeID;
		ContactID = contactID;
		CustomerName = customerName;
		CustomerEmail = customerEmail;
		CustomerNo = customerNo;
		ContactName = contactName;
		ContactEmail = contactEmail;
		ContactNo = contactNo;
		Notes = notes;
		// Date here is a plain string, not java.util.Date, and keeps whatever format the caller
		// passes.
		Date = date;
		Status = status;
		ActivityNo = activityNo;
		ActivityName = activityName;
		Purpose = purpose;
		Category = category;
		Location = location;
		ReferenceType = referenceType;
		ReferenceLead = referenceLead;



	}

	public String getCustomeID() {
		return CustomeID;
	}

	public void setCustomeID(String customeID) {
		CustomeID = customeID;
	}

	public String getContactID() {
		return ContactID;
	}

	public void setContactID(String contactID) {
		ContactID = contactID;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public String getCustomerEmail() {
		return CustomerEmail;
	}

	public void setCustomerEmail(String customerEmail) {
		CustomerEmail = customerEmail;
	}

	public String getCustomerNo() {
		return CustomerNo;
	}

	public void setCustomerNo(String customerNo) {
		CustomerNo = customerNo;
	}

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getContactEmail() {
		return ContactEmail;
	}

	public void setContactEmail(String contactEmail) {
		ContactEmail = contactEmail;
	}

	public String getContactNo() {
		return ContactNo;
	}

	public void setContactNo(String contactNo) {
		ContactNo = contactNo;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getStatus() {
		return Status;
	}

	/**
	 * Status is a free string; this class enforces no set of allowed values.
	 */
	public void setStatus(String status) {
		Status = status;
	}

	public String getActivityNo() {
		return ActivityNo;
	}

	public void setActivityNo(String activityNo) {
		ActivityNo = activityNo;
	}

	public String getActivityName() {
		return ActivityName;
	}

	public void setActivityName(String activityName) {
		ActivityName = activityName;
	}

	public String getPurpose() {
		return Purpose;
	}

	public void setPurpose(String purpose) {
		Purpose = purpose;
	}

	public String getCategory() {
		return Category;
	}

	public void setCategory(String category) {
		Category = category;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getReferenceType() {
		return ReferenceType;
	}

	public void setReferenceType(String referenceType) {
		ReferenceType = referenceType;
	}

	public String getReferenceLead() {
		return ReferenceLead;
	}

	public void setReferenceLead(String referenceLead) {
		ReferenceLead = referenceLead;
	}


	
	
	
	

}
