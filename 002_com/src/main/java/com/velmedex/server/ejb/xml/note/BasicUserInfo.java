/*
 * Holds three strings, user, role and on, all null until set. It writes them in two XML shapes:
 * toLightXML makes three child elements whose names start with a prefix, and toXML makes one empty
 * element carrying three attributes. Each null value reaches the output through CASUtils.ifnull
 * with "" as its default. Comment extends this class for its own user, role and on.
 */
package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

/**
 * Who did something to a note, in which role and when.
 */
public class BasicUserInfo implements Serializable {
	private static final long serialVersionUID = 3386912760541729934L;
	private String user;
	private String role;
	private String on;

	public String getUser() {
		return user;
	}
	public void setuser(final String user) {
		this.user = user;
	}
	public String getRole() {
		return role;
	}
	public void setRole(final String role) {
		this.role = role;
	}
	public String getOn() {
		return on;
	}
	public void setOn(final String on) {
		this.on = on;
	}

	/**
	 * For example "created" gives createdUser, createdRole and createdOn elements.
	 */
	public String toLightXML(final String headerNodeName){
		StringBuffer res = new StringBuffer();
		res.append("<"+headerNodeName+"User>"+CASUtils.string2xml(CASUtils.ifnull(getUser(),""))+"</"+headerNodeName+"User>\n");
		res.append("<"+headerNodeName+"Role>"+CASUtils.string2xml(CASUtils.ifnull(getRole(),""))+"</"+headerNodeName+"Role>\n");
		// Only the light form passes on through CASUtils.getFormattedDate; toXML writes the stored
		// text as it is.
		res.append("<"+headerNodeName+"On>"+CASUtils.string2xml(CASUtils.getFormattedDate(CASUtils.ifnull(getOn(),"")))+"</"+headerNodeName+"On>\n");
		return res.toString();
	}

	/**
	 * headerNodeName is the element name, so "created" gives a created element with user, role and
	 * on attributes.
	 */
	public String toXML(final String headerNodeName){
		return "<"+headerNodeName+" user=\""+CASUtils.string2attribute(CASUtils.ifnull(getUser(),""))+"\" role=\""+CASUtils.string2attribute(CASUtils.ifnull(getRole(),""))+"\" on=\""+CASUtils.string2attribute(CASUtils.ifnull(getOn(),""))+"\" />\n";
	}
}
