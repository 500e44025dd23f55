/*
 * Pairs a text value with its format, both strings that start empty rather than null; the setters
 * store whatever they get, null included.
 */
package com.velmedex.server.ejb.xml.placeholder.v30;

import java.io.Serializable;

/**
 * Text of a placeholder or frame with its format.
 */
public class TextContent implements Serializable {

	private static final long serialVersionUID = -3895118713650287011L;

	private String format = "";
	private String value = "";

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
