/*
 * Holds the business-rule check counts for one object: its ResultObjectType, its id, and how many
 * errors, warnings and valid results were found. Unlike most of the neighbouring classes, it does
 * not implement Serializable.
 */
package com.velmedex.server.ejb.amf.result;

import com.velvilia.pubserver.cometserver.businessrulesmanager.result.ResultObjectType;

public class AMFBusinessRuleResultInfo{
	private ResultObjectType typeOfObject;
	private String objectID;
	/**
	 * The counts are Integer objects, not int, so each one is null until set. Code that unboxes
	 * them into int arithmetic must check for null first or it will get a NullPointerException.
	 */
	private Integer errorsCount;
	private Integer warningsCount;
	private Integer validCount;
	public ResultObjectType getTypeOfObject() {
		return typeOfObject;
	}
	public void setTypeOfObject(ResultObjectType typeOfObject) {
		this.typeOfObject = typeOfObject;
	}
	public Integer getErrorsCount() {
		return errorsCount;
	}
	public void setErrorsCount(Integer errorsCount) {
		this.errorsCount = errorsCount;
	}
	public Integer getWarningsCount() {
		return warningsCount;
	}
	public void setWarningsCount(Integer warningsCount) {
		this.warningsCount = warningsCount;
	}
	public Integer getValidCount() {
		return validCount;
	}
	public void setValidCount(Integer validCount) {
		this.validCount = validCount;
	}
	public String getObjectID() {
		return objectID;
	}
	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}	
}
