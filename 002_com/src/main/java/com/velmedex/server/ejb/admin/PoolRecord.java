package com.velmedex.server.ejb.admin;

public class PoolRecord implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
