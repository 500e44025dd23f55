/*
 * Serializable input that names a placeholder and an element by int id and points to a record
 * through a RecordID.
 */
package com.velmedex.server.ejb.amf.input;

import com.velmedex.server.ejb.placeholder.RecordID;

import java.io.Serializable;

public class SyncLoadInputPlaceholderAMF implements Serializable {
	private static final long serialVersionUID = 6228351819296056476L;
	/**
	 * The int ids read as 0 until they are set, while recordID stays null, so a caller cannot tell
	 * an unset id from an id of 0.
	 */
	private int placeholderID;
	private int elementID;
	private RecordID recordID;
	public int getPlaceholderID() {
		return placeholderID;
	}
	public void setPlaceholderID(int placeholderID) {
		this.placeholderID = placeholderID;
	}
	public int getElementID() {
		return elementID;
	}
	public void setElementID(int elementID) {
		this.elementID = elementID;
	}
	public RecordID getRecordID() {
		return recordID;
	}
	public void setRecordID(RecordID recordID) {
		this.recordID = recordID;
	}	
}
