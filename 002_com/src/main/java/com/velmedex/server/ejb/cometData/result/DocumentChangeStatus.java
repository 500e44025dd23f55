package com.velmedex.server.ejb.cometData.result;

public class DocumentChangeStatus implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
