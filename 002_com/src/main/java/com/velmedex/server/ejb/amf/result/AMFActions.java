/*
 * Pairs an action id with its label as a serializable bean. The id is a boxed Integer, so it stays
 * null until set.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFActions implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String label;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
