/*
 * Holds the values of a getSWF element. Unlike the other request types, it takes its parent
 * identifiers as one string rather than an int. JAXB binds the fields directly in propOrder
 * sequence.
 */
package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSWF", propOrder = {
	"path",
	"scope",
	"parentIDs",
	"options"
})
public class GetSWF {

    protected String path;
    protected int scope;
    // required = true marks parentIDs as mandatory in the schema generated from this class. It is
    // a String, so any list format inside it is left to the receiver.
    @XmlElement(required = true)
    protected String parentIDs;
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

    public String getParentIDs() {
	return this.parentIDs;
    }

    public void setParentIDs(String value) {
	this.parentIDs = value;
    }

    public String getOptions() {
	return this.options;
    }

    public void setOptions(String value) {
	this.options = value;
    }

}
