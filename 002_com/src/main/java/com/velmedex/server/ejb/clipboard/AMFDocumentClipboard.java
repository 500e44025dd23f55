package com.velmedex.server.ejb.clipboard;

public class AMFDocumentClipboard implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
