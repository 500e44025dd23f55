/*
 * Records one change as four strings: who made it, when, and the old and new values. createdOn is
 * a String, so no date parsing or time zone handling happens here, and its format is whatever the
 * setter received.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFPlaceholderHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	private String createdBy;
	private String createdOn;
	private String oldValue;
	private String newValue;

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}
}
