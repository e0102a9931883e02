/*
 * Mutable holder for one activity record, with every field a String that is set and read through
 * plain getters and setters, without parsing or checks. It has no explicit constructor, so callers
 * create it empty and fill the fields one by one.
 */
package com.elsano.lms_tipl.data;

/**
 * Fields are package-private, so classes in this package can read or write them directly without
 * going through the setters.
 */
public class OppActivityModelnew {
	/**
	 * IDs such as CustomerID and ContactID are strings here, not ints, so compare them with equals
	 * rather than numerically.
	 */
	String ActivityID,Ptype,ActivityNumber,CustomerID,CustomerName,CustomerSAPID,ContactID,ContactName,ContactSAPID,Purpose,Category,Location,ReferenceType,ReferenceLead,ReferenceOpportunity,StartDate,Statusedit;
	/**
	 * date and StartDate are independent strings; nothing here parses them, checks their format or
	 * keeps them in step.
	 */
	String Note,ActivityStatus,date;

	public String getPtype() {
		return Ptype;
	}

	public void setPtype(String ptype) {
		Ptype = ptype;
	}

	public String getStatusedit() {
		return Statusedit;
	}

	public void setStatusedit(String statusedit) {
		Statusedit = statusedit;
	}

	public String getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(String customerID) {
		CustomerID = customerID;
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
	public String getContactName() {
		return ContactName;
	}
	public void setContactName(String contactName) {
		ContactName = contactName;
	}


	




	
	
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
	}
	public String getActivityID() {
		return ActivityID;
	}
	public void setActivityID(String activityID) {
		ActivityID = activityID;
	}
	/**
	 * ActivityStatus and Statusedit are separate fields; setting one never changes the other.
	 */
	public String getActivityStatus() {
		return ActivityStatus;
	}
	public void setActivityStatus(String activityStatus) {
		ActivityStatus = activityStatus;
	}
	public String getCustomerSAPID() {
		return CustomerSAPID;
	}
	public void setCustomerSAPID(String customerSAPID) {
		CustomerSAPID = customerSAPID;
	}
	public String getContactSAPID() {
		return ContactSAPID;
	}
	public void setContactSAPID(String contactSAPID) {
		ContactSAPID = contactSAPID;
	}
	public String getActivityNumber() {
		return ActivityNumber;
	}
	public void setActivityNumber(String activityNumber) {
		ActivityNumber = activityNumber;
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
	public String getReferenceOpportunity() {
		return ReferenceOpportunity;
	}
	public void setReferenceOpportunity(String referenceOpportunity) {
		ReferenceOpportunity = referenceOpportunity;
	}
	public String getStartDate() {
		return StartDate;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}


	
	
	
	

}
