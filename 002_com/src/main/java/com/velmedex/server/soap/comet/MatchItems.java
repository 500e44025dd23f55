/*
 * Holds the values of a matchItems element, which include an embedded XML document next to the
 * usual path, scope, parentID and options. JAXB binds all fields directly in propOrder sequence.
 */
package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.transform.Source;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "matchItems", propOrder = {
	"path",
	"scope",
	"parentID",
	"itemsXML",
	"options"
})
public class MatchItems {

    protected String path;
    protected int scope;
    protected int parentID;
    // itemsXML is typed text/xml and held as a Source, unlike every other input field in this
    // class. It is null when the element is absent.
    @XmlMimeType("text/xml")
    protected Source itemsXML;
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

    public Source getItemsXML() {
	return this.itemsXML;
    }

    public void setItemsXML(Source value) {
	this.itemsXML = value;
    }

    public String getOptions() {
	return this.options;
    }

    public void setOptions(String value) {
	this.options = value;
    }

}
