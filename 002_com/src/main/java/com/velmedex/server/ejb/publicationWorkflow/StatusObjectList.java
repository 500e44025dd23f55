/*
 * Serializable holder of an id and a label, both strings that stay null until their setters run.
 */
package com.velmedex.server.ejb.publicationWorkflow;

import java.io.Serializable;

public class StatusObjectList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String label;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
