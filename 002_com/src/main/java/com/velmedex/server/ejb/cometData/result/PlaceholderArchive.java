/*
 * Serializable bean describing one placeholder with five text fields and an active flag, all
 * filled through setters after the default constructor, so each starts null. The flag is a Boolean
 * object, so null stays distinct from false, and unboxing it to boolean while it is unset throws a
 * NullPointerException.
 */
package com.velmedex.server.ejb.cometData.result;

import java.io.Serializable;

public class PlaceholderArchive implements Serializable {

	private static final long serialVersionUID = 1L;

	private String placeholderID;
	private String placeholderName;
	private String desciption;
	private Boolean active;
	private String className;
	private String type;

	public String getPlaceholderID() {
		return placeholderID;
	}

	public void setPlaceholderID(String placeholderID) {
		this.placeholderID = placeholderID;
	}

	public String getPlaceholderName() {
		return placeholderName;
	}

	public void setPlaceholderName(String placeholderName) {
		this.placeholderName = placeholderName;
	}

	public String getDesciption() {
		return desciption;
	}

	public void setDesciption(String desciption) {
		this.desciption = desciption;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
