/*
 * Serializable bean pairing a new id with a type string; both start null until their setters run.
 */
package com.velmedex.server.ejb.cometData.result;

import java.io.Serializable;

public class SimpleDuplicateResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String newID;
	private String type;

	public String getNewID() {
		return newID;
	}

	public void setNewID(String newID) {
		this.newID = newID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
