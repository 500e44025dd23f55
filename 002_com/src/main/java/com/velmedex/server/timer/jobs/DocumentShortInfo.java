package com.velmedex.server.timer.jobs;

public class DocumentShortInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
