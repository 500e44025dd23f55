/*
 * Pairs an element identifier string with a raw byte array in a serializable bean whose getter
 * returns the same array the setter stored.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFElementPreview implements Serializable {

	private static final long serialVersionUID = 1L;

	private String elementID;
	private byte[] preview;

	public String getElementID() {
		return elementID;
	}

	public void setElementID(String elementID) {
		this.elementID = elementID;
	}

	public byte[] getPreview() {
		return preview;
	}

	public void setPreview(byte[] preview) {
		this.preview = preview;
	}
}
