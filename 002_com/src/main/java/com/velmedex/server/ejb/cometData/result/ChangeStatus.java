package com.velmedex.server.ejb.cometData.result;

public class ChangeStatus implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
