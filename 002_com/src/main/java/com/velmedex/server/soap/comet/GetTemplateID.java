/*
 * Holds the path, scope, parentID and options of a getTemplateID element. JAXB binds these fields
 * directly in the listed order, and the accessors copy values without checking them.
 */
package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTemplateID", propOrder = {
	"path",
	"scope",
	"parentID",
	"options"
})
public class GetTemplateID {

    // path and options can be null. scope and parentID default to 0 if omitted.
    protected String path;
    protected int scope;
    protected int parentID;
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

    public String getOptions() {
	return this.options;
    }

    public void setOptions(String value) {
	this.options = value;
    }

}
