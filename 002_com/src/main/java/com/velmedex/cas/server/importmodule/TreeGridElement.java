/*
 * Holds one row of a tree grid and renders it as a self-closing XML row element. The setters fill
 * the fields, and toXML reads them back. toXML swaps a null for an empty string and passes each
 * value through CASUtils.string2attribute before putting it in quotes.
 */
package com.velmedex.cas.server.importmodule;

import com.velmedex.server.utils.CASUtils;

public class TreeGridElement {
	private String id;
	private String level;
	private String	label;
	private Boolean isBranch;
	private String parentID;
	
	public TreeGridElement() {
	}
	public String getID() {
		return id;
	}
	public String getLevel() {
		return level;
	}
	public String getLabel() {
		return label;
	}
	public Boolean getIsBranch() {
		return isBranch;
	}
	public String getParentID() {
		return parentID;
	}
	
	public void setID(String id) {
		this.id = id;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setIsBranch(Boolean isBranch) {
		this.isBranch = isBranch;
	}
	public void setParentID(String parentID) {
		this.parentID = parentID;
	}
	
	/**
	 * A null branch flag counts as false, so isBranch is only ever written as "true" or "false".
	 */
	private String getIsBranchAsString() {
		String resultString  = "false";
		if (Boolean.TRUE.equals(isBranch)) {
			resultString = "true";
		}
		return resultString;
	}

	/**
	 * Attributes are always written in the order id, level, label, isBranch, parentID, followed by
	 * "/>" and a newline.
	 */
	public String toXML() {
		String resultString = "<row id=\"" + CASUtils.string2attribute(CASUtils.ifnull(this.getID(),"")) + "\" level= \"" + CASUtils.string2attribute(CASUtils.ifnull(this.getLevel(),""));
		resultString += "\" label= \"" + CASUtils.string2attribute(CASUtils.ifnull(this.getLabel(),"")) + "\" isBranch=\"" + CASUtils.string2attribute(CASUtils.ifnull(this.getIsBranchAsString(),"")); 
		resultString += "\" parentID=\"" + CASUtils.string2attribute(CASUtils.ifnull(this.getParentID(),""));
		resultString += "\"/>\n";
		return resultString;
	}
}
