/*
 * Holds one record of seventeen independent fields: five numeric ones as nullable Integer wrappers
 * and the rest as strings, each with a plain getter and setter and no validation or defaults. The
 * serialVersionUID is fixed, so Java serialization still reads streams written before fields were
 * added or removed, leaving absent fields at null.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFFindStatement implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every Integer field starts as null rather than 0, so a caller that unboxes a getter result,
	 * for example int x = getId(), throws NullPointerException when the setter was never called.
	 */
	private Integer id;
	private String name;
	private String statement;
	/**
	 * hasStrnigID is an Integer like the other numeric fields, so it holds any int value or null,
	 * not only a two-state flag.
	 */
	private Integer hasStrnigID;
	private Integer classID;
	private String description;
	private Integer userId;
	private Integer sequenceNo;
	/**
	 * The four labels and four values are separate fields; nothing here links label1 to value1, so
	 * whoever fills the object must keep them aligned.
	 */
	private String label1;
	private String label2;
	private String label3;
	private String label4;
	private String value1;
	private String value2;
	private String value3;
	private String value4;
	private String source;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public Integer getHasStrnigID() {
		return hasStrnigID;
	}

	public void setHasStrnigID(Integer hasStrnigID) {
		this.hasStrnigID = hasStrnigID;
	}

	public Integer getClassID() {
		return classID;
	}

	public void setClassID(Integer classID) {
		this.classID = classID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public String getLabel1() {
		return label1;
	}

	public void setLabel1(String label1) {
		this.label1 = label1;
	}

	public String getLabel2() {
		return label2;
	}

	public void setLabel2(String label2) {
		this.label2 = label2;
	}

	public String getLabel3() {
		return label3;
	}

	public void setLabel3(String label3) {
		this.label3 = label3;
	}

	public String getLabel4() {
		return label4;
	}

	public void setLabel4(String label4) {
		this.label4 = label4;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getValue3() {
		return value3;
	}

	public void setValue3(String value3) {
		this.value3 = value3;
	}

	public String getValue4() {
		return value4;
	}

	public void setValue4(String value4) {
		this.value4 = value4;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
