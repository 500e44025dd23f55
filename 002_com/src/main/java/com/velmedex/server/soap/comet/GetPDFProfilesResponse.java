package com.velmedex.server.soap.comet;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPDFProfilesResponse", propOrder = {
	"_return"
})
public class GetPDFProfilesResponse {

    // The field is _return because return is a Java keyword. Each string is marshalled as its own
    // return element.
    @XmlElement(name = "return")
    protected List<String> _return;

    /**
     * 
     * Gets the value of the return property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getReturn().add(newItem);
     * </pre>
     */
    public List<String> getReturn() {
	// The list is created lazily, so the getter never returns null. A response with no return
	// elements yields an empty list.
	if (this._return == null) {
	    this._return = new ArrayList<String>();
	}
	return this._return;
    }

}
