/*
 * Carries one XML document as the single return element of the getItemsResponse type. JAXB reads
 * and writes the field directly, so the getter and setter are only for Java callers.
 */
package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.transform.Source;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getItemsResponse", propOrder = {
	"_return"
})
public class GetItemsResponse {

    // The field needs a leading underscore because return is a Java keyword. The annotation maps
    // it back to the element name return, and the content is typed as text/xml.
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
