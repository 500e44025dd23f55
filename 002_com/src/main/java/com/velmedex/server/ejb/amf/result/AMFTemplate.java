/*
 * Serializable bean for one record with string identity, label, description, state and type
 * fields, float width and height, a domain id and name, two byte arrays, an accessibility flag and
 * an int flag. Accessors store and return values as given, and the byte arrays are shared with
 * callers rather than copied.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFTemplate implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String label;
	private String description;
	private String state;
	private String type;
	/**
	 * width and height are float, unlike the double sizes used by other beans in this package, so
	 * a double value must be cast on the way in and loses precision.
	 */
	private float width;
	private float height;
	private String domainID;
	private String domainName;
	private byte[] preview;
	private byte[] opositePreview;
	private boolean accesible;
	/**
	 * The field is named continueFlag because continue is a Java keyword; the getContinue and
	 * setContinue accessors still expose it as a bean property named continue.
	 */
	private int continueFlag;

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

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public String getDomainID() {
		return domainID;
	}

	public void setDomainID(String domainID) {
		this.domainID = domainID;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public byte[] getPreview() {
		return preview;
	}

	public void setPreview(byte[] preview) {
		this.preview = preview;
	}

	public byte[] getOpositePreview() {
		return opositePreview;
	}

	public void setOpositePreview(byte[] opositePreview) {
		this.opositePreview = opositePreview;
	}

	public boolean isAccesible() {
		return accesible;
	}

	public void setAccesible(boolean accesible) {
		this.accesible = accesible;
	}

	public int getContinue() {
		return continueFlag;
	}

	public void setContinue(int continueFlag) {
		this.continueFlag = continueFlag;
	}
}
