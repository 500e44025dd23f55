/*
 * Holds the values of a getPreview element: path, scope, parentID, a resolution and options. JAXB
 * binds the fields directly in propOrder sequence, and the accessors pass values through
 * unchecked.
 */
package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPreview", propOrder = {
	"path",
	"scope",
	"parentID",
	"resolution",
	"options"
})
public class GetPreview {

    protected String path;
    protected int scope;
    protected int parentID;
    // The resolution is a double with no range check here. A missing element gives 0.0, and
    // negative or zero values are stored as given.
    protected double resolution;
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

    public double getResolution() {
	return this.resolution;
    }

    public void setResolution(double value) {
	this.resolution = value;
    }

    public String getOptions() {
	return this.options;
    }

    public void setOptions(String value) {
	this.options = value;
    }

}
