package com.velmedex.server.ejb.publicationWorkflow;

public class StatusObjectList implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
