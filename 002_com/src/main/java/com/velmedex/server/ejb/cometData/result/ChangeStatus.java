/*
 * Combines a PucPublication reference and a PucDocument reference with five strings (param, three
 * values and a description) into one serializable bean whose accessors keep and return the same
 * object references.
 */
package com.velmedex.server.ejb.cometData.result;

import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import java.io.Serializable;

public class ChangeStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Serializing this bean also serializes the referenced publication and document objects, so
	 * each must be Serializable or writing fails with NotSerializableException; a null reference
	 * serializes without error.
	 */
	private PucPublication publication;
	private PucDocument document;
	private String param;
	private String value1;
	private String value2;
	private String value3;
	private String description;

	public PucPublication getPublication() {
		return publication;
	}

	public void setPublication(PucPublication publication) {
		this.publication = publication;
	}

	public PucDocument getDocument() {
		return document;
	}

	public void setDocument(PucDocument document) {
		this.document = document;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
