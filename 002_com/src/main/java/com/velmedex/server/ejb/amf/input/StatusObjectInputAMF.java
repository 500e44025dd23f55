/*
 * Serializable holder for three strings, keyname, keynameOfObject and objectID, each null until
 * its setter is called.
 */
package com.velmedex.server.ejb.amf.input;

import java.io.Serializable;

public class StatusObjectInputAMF implements Serializable {
	private static final long serialVersionUID = 4954925260295535201L;
	private String keyname = null;
	private String keynameOfObject = null;
	private String objectID = null;
	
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
