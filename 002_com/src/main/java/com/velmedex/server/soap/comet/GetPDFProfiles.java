/*
 * Holds only the options string of a getPDFProfiles element, bound by field.
 */
package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPDFProfiles", propOrder = {
	"options"
})
public class GetPDFProfiles {

    // This is null when the element is absent, since there is no default value.
    protected String options;

    public String getOptions() {
	return this.options;
    }

    public void setOptions(String value) {
	this.options = value;
    }

}
