/*
 * Holds a string id, a name and a used flag in a serializable bean; used starts false, so a flag
 * that was never set reads as not used.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFMasterPageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private boolean used;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}
}
