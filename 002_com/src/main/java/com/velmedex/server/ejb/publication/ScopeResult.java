package com.velmedex.server.ejb.publication;

public class ScopeResult implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
