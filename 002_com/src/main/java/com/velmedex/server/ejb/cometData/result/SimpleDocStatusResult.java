/*
 * Serializable bean reporting, for one document id, whether it exists and whether it is available;
 * both flags are primitive and start false, so an unfilled result reads as missing and
 * unavailable.
 */
package com.velmedex.server.ejb.cometData.result;

import java.io.Serializable;

public class SimpleDocStatusResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String documentID;
	private boolean exist;
	private boolean available;

	public String getDocumentID() {
		return documentID;
	}

	public void setDocumentID(String documentID) {
		this.documentID = documentID;
	}

	public boolean isExist() {
		return exist;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}
}
