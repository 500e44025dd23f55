/*
 * Holds the seven values of a getNextGridPosition element. JAXB binds each one straight to its
 * field, in the order given by propOrder, so reordering that list changes the XML layout. The
 * getters and setters only copy values in and out and do not check them.
 */
package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNextGridPosition", propOrder = {
	"path",
	"scope",
	"parentID",
	"groupID",
	"searchX",
	"searchY",
	"options"
})
public class GetNextGridPosition {

    // The two strings, path and options, are the only values that can be null. Every numeric field
    // falls back to 0 when its element is missing.
    protected String path;
    protected int scope;
    protected int parentID;
    protected int groupID;
    // The search coordinates are doubles, so fractional positions pass through unchanged. An
    // absent element yields 0.0 rather than null.
    protected double searchX;
    protected double searchY;
    protected String options;

    public String getPath() {
	return this.path;
    }

    public void setPath(String value) {
	this.path = value;
    }

    public int getScope() {
	return this.scope;
    }

    public void setScope(int value) {
	this.scope = value;
    }

    public int getParentID() {
	return this.parentID;
    }

    public void setParentID(int value) {
	this.parentID = value;
    }

    public int getGroupID() {
	return this.groupID;
    }

    public void setGroupID(int value) {
	this.groupID = value;
    }

    public double getSearchX() {
	return this.searchX;
    }

    public void setSearchX(double value) {
	this.searchX = value;
    }

    public double getSearchY() {
	return this.searchY;
    }

    public void setSearchY(double value) {
	this.searchY = value;
    }

    public String getOptions() {
	return this.options;
    }

    public void setOptions(String value) {
	this.options = value;
    }

}
