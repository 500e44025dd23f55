/*
 * Serializable bean for one node: a string id, two labels, a node type, a parent path and parent
 * id, and an exist flag, all with unvalidated accessors.
 */
package com.velmedex.server.ejb.cometData.result;

import java.io.Serializable;

public class DeletedPublicationResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String label;
	private String label2;
	private String nodeType;
	private String parentPath;
	private String parentID;
	/**
	 * exist is a primitive boolean, so it reads false until setExist(true) is called; an unset
	 * instance cannot be told apart from one explicitly marked false.
	 */
	private boolean exist;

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

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public String getParentPath() {
		return parentPath;
	}

	public void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public boolean isExist() {
		return exist;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}
}
