/*
 * Identifies a product by three ids and a string id, all held as Strings. AMFAttribute keeps the
 * same three ids as ints.
 */
package com.velmedex.server.ejb.amf.input;

import java.io.Serializable;

public class ProductInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The ids start null and are never parsed as numbers here.
	 */
	private String id1;
	private String id2;
	private String id3;
	private String stringID;

	public String getId1() {
		return id1;
	}

	public void setId1(String id1) {
		this.id1 = id1;
	}

	public String getId2() {
		return id2;
	}

	public void setId2(String id2) {
		this.id2 = id2;
	}

	public String getId3() {
		return id3;
	}

	public void setId3(String id3) {
		this.id3 = id3;
	}

	public String getStringID() {
		return stringID;
	}

	public void setStringID(String stringID) {
		this.stringID = stringID;
	}
}
