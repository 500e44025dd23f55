package com.velmedex.server.ejb.indesignserver.proxy;

public class DocumentMetadata implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
