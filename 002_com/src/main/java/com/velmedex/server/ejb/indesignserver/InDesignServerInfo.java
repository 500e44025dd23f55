package com.velmedex.server.ejb.indesignserver;

public class InDesignServerInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
