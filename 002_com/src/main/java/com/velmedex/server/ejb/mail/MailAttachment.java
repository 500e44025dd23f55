/*
 * Serializable bean for one mail attachment: its raw bytes, a document id, a MIME type and a file
 * name. setContent and getContent pass the array itself, not a copy, so changing it afterwards
 * changes the attachment.
 */
package com.velmedex.server.ejb.mail;

import java.io.Serializable;

public class MailAttachment implements Serializable {

	private static final long serialVersionUID = 1L;

	private byte[] content;
	private String documentID;
	private String mimeType;
	private String filename;

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public String getDocumentID() {
		return documentID;
	}

	public void setDocumentID(String documentID) {
		this.documentID = documentID;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
