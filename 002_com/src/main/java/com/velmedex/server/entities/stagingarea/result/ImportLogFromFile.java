/*
 * Serializable holder for one log line, with its position, text, creation time and type. The
 * values are stored exactly as set, with no conversion and no XML output.
 */
package com.velmedex.server.entities.stagingarea.result;

import java.io.Serializable;

/**
 * The Class ImportLogFromFile.
 */
public class ImportLogFromFile implements Serializable{

	private static final long serialVersionUID = -4729765265933674846L;
	
	/**
	 * The index is a primitive int, so it reads 0 until set.
	 */
	private int index;
	private String logData;
	private String createdOn;
	private String logType;
	
			
	/**
	 * This no-argument constructor leaves the three string fields null.
	 */
	public ImportLogFromFile() {
	}


	public int getIndex() {
		return index;
	}


	public void setIndex(int index) {
		this.index = index;
	}


	public String getLogData() {
		return logData;
	}


	public void setLogData(String logData) {
		this.logData = logData;
	}


	public String getCreatedOn() {
		return createdOn;
	}


	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}


	public String getLogType() {
		return logType;
	}


	public void setLogType(String logType) {
		this.logType = logType;
	}
	
	
}
