/*
 * Serializable bean of five string fields with plain accessors and no validation, so any field may
 * be null or empty.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class StatusObjectlistAMF implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String label;
	/**
	 * keyname and keynameOfObject are independent fields, as are id and objectID; nothing here
	 * derives one from the other or checks that they match.
	 */
	private String keyname;
	private String keynameOfObject;
	private String objectID;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getKeyname() {
		return keyname;
	}

	public void setKeyname(String keyname) {
		this.keyname = keyname;
	}

	public String getKeynameOfObject() {
		return keynameOfObject;
	}

	public void setKeynameOfObject(String keynameOfObject) {
		this.keynameOfObject = keynameOfObject;
	}

	public String getObjectID() {
		return objectID;
	}

	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}
}
