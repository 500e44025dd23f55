package com.velmedex.server.ejb.document;

public class PlanningDocumentInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
