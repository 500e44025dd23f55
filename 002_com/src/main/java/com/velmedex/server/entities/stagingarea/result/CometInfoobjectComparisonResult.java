package com.velmedex.server.entities.stagingarea.result;

public class CometInfoobjectComparisonResult implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
