package com.velmedex.cas.server.standarddb;

public class TaskResult implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
