/*
 * Holds the status text and id parsed by Synchandler, with plain getters and setters.
 */
package com.elsano.lms_tipl;

public class Syncstatus {
	String Status;
	String actid;
	
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status2) {
		
		this.Status = status2;
	}
	public String getActid() {
		return actid;
	}
	public void setActid(String actid1) {
		this.actid = actid1;
	}
}
