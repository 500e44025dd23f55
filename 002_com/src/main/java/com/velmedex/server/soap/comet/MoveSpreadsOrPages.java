/*
 * Holds the values of a moveSpreadsOrPages element: a path, scope, three ints and options. JAXB
 * binds them directly in propOrder sequence, and the setters accept any int.
 */
package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "moveSpreadsOrPages", propOrder = {
	"path",
	"scope",
	"behind",
	"start",
	"count",
	"options"
})
public class MoveSpreadsOrPages {

    protected String path;
    protected int scope;
    // behind, start and count are primitive ints with no range checks. Each reads as 0 if its
    // element is missing, and negative values are stored unchanged.
    protected int behind;
    protected int start;
    protected int count;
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

    public int getBehind() {
	return this.behind;
    }

    public void setBehind(int value) {
	this.behind = value;
    }

    public int getStart() {
	return this.start;
    }

    public void setStart(int value) {
	this.start = value;
    }

    public int getCount() {
	return this.count;
    }

    public void setCount(int value) {
	this.count = value;
    }

    public String getOptions() {
	return this.options;
    }

    public void setOptions(String value) {
	this.options = value;
    }

}
