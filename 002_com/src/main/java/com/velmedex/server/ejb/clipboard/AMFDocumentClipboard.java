/*
 * Holds string ids for itself, a session, a document and a publication, a creation time string, an
 * int count, a groups flag, double width and height, and a byte array. Its accessors apply no
 * checks and return each field as stored.
 */
package com.velmedex.server.ejb.clipboard;

import java.io.Serializable;

public class AMFDocumentClipboard implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String sessionID;
	private String document;
	private String publication;
	private String createdOn;
	/**
	 * count, width and height are primitives, so an unset instance reports 0 and 0.0, and
	 * containsGroups reports false; callers cannot tell an unset value from a genuine zero.
	 */
	private int count;
	private boolean containsGroups;
	private double width;
	private double height;
	/**
	 * The preview array is stored and returned by reference.
	 */
	private byte[] preview;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getDocument() {
		return document;
	}

	public void setDocument(String document) {
		this.document = document;
	}

	public String getPublication() {
		return publication;
	}

	public void setPublication(String publication) {
		this.publication = publication;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isContainsGroups() {
		return containsGroups;
	}

	public void setContainsGroups(boolean containsGroups) {
		this.containsGroups = containsGroups;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public byte[] getPreview() {
		return preview;
	}

	public void setPreview(byte[] preview) {
		this.preview = preview;
	}
}
