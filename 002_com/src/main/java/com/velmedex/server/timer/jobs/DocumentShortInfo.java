/*
 * Serializable holder for a document's id, label, label2, visableName and path, each a plain
 * String property with no checks, so each stays null until its setter runs.
 */
package com.velmedex.server.timer.jobs;

import java.io.Serializable;

public class DocumentShortInfo implements Serializable {

	/**
	 * Serialized forms are matched against this fixed value, and changing it stops stored
	 * instances from being read back.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String label;
	private String label2;
	private String visableName;
	private String path;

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

	public String getLabel2() {
		return label2;
	}

	public void setLabel2(String label2) {
		this.label2 = label2;
	}

	public String getVisableName() {
		return visableName;
	}

	public void setVisableName(String visableName) {
		this.visableName = visableName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
