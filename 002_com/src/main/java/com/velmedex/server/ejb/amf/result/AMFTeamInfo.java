package com.velmedex.server.ejb.amf.result;

public class AMFTeamInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
