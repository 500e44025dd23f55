/*
 * Serializable bean for a statement entry with string id, name, condition, domain name and
 * statement text, plus six int fields. Every numeric field here is a primitive int rather than an
 * Integer, so an unset value reads as 0 instead of null.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFPreviewStatementInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private int classID;
	private String condition;
	private int domainID;
	private String domainName;
	/**
	 * isDefault and needSelection are ints, not booleans, and are stored as given; any int value
	 * passes through unchanged, not only 0 or 1.
	 */
	private int isDefault;
	private int needSelection;
	private int objectStatementID;
	private String statement;
	/**
	 * sequenceNr is kept as given; nothing here sorts instances by it or checks that values are
	 * unique.
	 */
	private int sequenceNr;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getClassID() {
		return classID;
	}

	public void setClassID(int classID) {
		this.classID = classID;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public int getDomainID() {
		return domainID;
	}

	public void setDomainID(int domainID) {
		this.domainID = domainID;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public int getNeedSelection() {
		return needSelection;
	}

	public void setNeedSelection(int needSelection) {
		this.needSelection = needSelection;
	}

	public int getObjectStatementID() {
		return objectStatementID;
	}

	public void setObjectStatementID(int objectStatementID) {
		this.objectStatementID = objectStatementID;
	}

	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public int getSequenceNr() {
		return sequenceNr;
	}

	public void setSequenceNr(int sequenceNr) {
		this.sequenceNr = sequenceNr;
	}
}
