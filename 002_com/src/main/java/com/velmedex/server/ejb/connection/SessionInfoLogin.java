package com.velmedex.server.ejb.connection;

public class SessionInfoLogin implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
