/*
 * Holds a numeric templateID and options for a getTemplate element, with templateID written first.
 */
package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTemplate", propOrder = {
	"templateID",
	"options"
})
public class GetTemplate {

    // Being a primitive int, templateID reads as 0 when the element is missing.
    protected int templateID;
    protected String options;

    public int getTemplateID() {
	return this.templateID;
    }

    public void setTemplateID(int value) {
	this.templateID = value;
    }

    public String getOptions() {
	return this.options;
    }

    public void setOptions(String value) {
	this.options = value;
    }

}
