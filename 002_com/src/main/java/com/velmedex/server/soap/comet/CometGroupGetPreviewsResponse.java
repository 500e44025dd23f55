package com.velmedex.server.soap.comet;

import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cometGroupGetPreviewsResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cometGroupGetPreviewsResponse", propOrder = {
    "_return"
})
public class CometGroupGetPreviewsResponse {

    // Each list entry is one binary payload typed application/octet-stream and carried as a
    // DataHandler. Because the element is nillable, an entry can arrive as null.
    @XmlElement(name = "return", nillable = true)
    @XmlMimeType("application/octet-stream")
    protected List<DataHandler> _return;

    /**
     * Gets the value of the return property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DataHandler }
     * 
     * 
     */
    public List<DataHandler> getReturn() {
        // The list is created on first access, so getReturn never returns null. The list is live:
        // changes to it are changes to this object, and that is how values are added without a
        // setter.
        if (_return == null) {
            _return = new ArrayList<DataHandler>();
        }
        return this._return;
    }

}
