/*
 * Holds the eight values of an importGroup element: two paths, three ints, a left and top
 * position, and options. JAXB binds each field directly in propOrder sequence, with fromPath
 * placed right after path. The accessors neither check values nor relate them to each other.
 */
package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "importGroup", propOrder = {
	"path",
	"fromPath",
	"scope",
	"parentID",
	"groupID",
	"left",
	"top",
	"options"
})
public class ImportGroup {

    protected String path;
    // path and fromPath are separate strings that can each be null independently. Nothing here
    // compares them or requires them to differ.
    protected String fromPath;
    protected int scope;
    protected int parentID;
    protected int groupID;
    // left and top are doubles defaulting to 0.0 when absent. They are written after groupID and
    // before options.
    protected double left;
    protected double top;
    protected String options;

    public String getPath() {
	return this.path;
    }

    public void setPath(String value) {
	this.path = value;
    }

    public String getFromPath() {
	return this.fromPath;
    }

    public void setFromPath(String value) {
	this.fromPath = value;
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

    public double getLeft() {
	return this.left;
    }

    public void setLeft(double value) {
	this.left = value;
    }

    public double getTop() {
	return this.top;
    }

    public void setTop(double value) {
	this.top = value;
    }

    public String getOptions() {
	return this.options;
    }

    public void setOptions(String value) {
	this.options = value;
    }

}
