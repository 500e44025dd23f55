/*
 * Holds an Integer id, two string identifiers, a label, an Integer magnets value, a byte array and
 * a path string, each with a plain accessor.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFSnippet implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String documentID;
	private String infoobjectID;
	private String label;
	private Integer magnets;
	/**
	 * The preview array is shared with callers rather than copied, by both its getter and its
	 * setter, and id and magnets read as null, not 0, until set.
	 */
	private byte[] preview;
	private String pubPath;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDocumentID() {
		return documentID;
	}

	public void setDocumentID(String documentID) {
		this.documentID = documentID;
	}

	public String getInfoobjectID() {
		return infoobjectID;
	}

	public void setInfoobjectID(String infoobjectID) {
		this.infoobjectID = infoobjectID;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Integer getMagnets() {
		return magnets;
	}

	public void setMagnets(Integer magnets) {
		this.magnets = magnets;
	}

	public byte[] getPreview() {
		return preview;
	}

	public void setPreview(byte[] preview) {
		this.preview = preview;
	}

	public String getPubPath() {
		return pubPath;
	}

	public void setPubPath(String pubPath) {
		this.pubPath = pubPath;
	}
}
