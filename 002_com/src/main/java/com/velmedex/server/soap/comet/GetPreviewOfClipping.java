/*
 * Holds the values of a getPreviewOfClipping element: the same path, scope and parentID as a plain
 * preview, plus a rectangle and a resolution. JAXB binds all nine fields directly, in the exact
 * propOrder sequence shown. No setter checks its value, so the rectangle may have any sign or
 * size.
 */
package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPreviewOfClipping", propOrder = {
	"path",
	"scope",
	"parentID",
	"x",
	"y",
	"width",
	"height",
	"resolution",
	"options"
})
public class GetPreviewOfClipping {

    protected String path;
    protected int scope;
    protected int parentID;
    // x, y, width and height are independent doubles. Nothing here ties them together or rejects a
    // zero or negative width or height, and each defaults to 0.0 when absent.
    protected double x;
    protected double y;
    protected double width;
    protected double height;
    // Resolution follows the rectangle in propOrder, so it is written after height and before
    // options.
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

    public double getX() {
	return this.x;
    }

    public void setX(double value) {
	this.x = value;
    }

    public double getY() {
	return this.y;
    }

    public void setY(double value) {
	this.y = value;
    }

    public double getWidth() {
	return this.width;
    }

    public void setWidth(double value) {
	this.width = value;
    }

    public double getHeight() {
	return this.height;
    }

    public void setHeight(double value) {
	this.height = value;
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
