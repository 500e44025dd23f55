/*
 * Carries one XML document as the single return element of getSpreadsResponse, bound by field
 * access.
 */
package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.transform.Source;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSpreadsResponse", propOrder = {
	"_return"
})
public class GetSpreadsResponse {

    // The underscore avoids the keyword return, and the annotation restores that element name. The
    // content is text/xml.
    @XmlElement(name = "return")
    @XmlMimeType("text/xml")
    protected Source _return;

    public Source getReturn() {
	return this._return;
    }

    public void setReturn(Source value) {
	this._return = value;
    }

}
