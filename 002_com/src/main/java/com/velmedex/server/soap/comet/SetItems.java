package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.transform.Source;

/**
 * The element sequence follows propOrder. A field left out of that list stops the JAXB context
 * from building.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setItems", propOrder = {
    "path",
    "scope",
    "parentID",
    "itemsXML",
    "options"
})
public class SetItems {

    protected String path;
    protected int scope;
    // scope and parentID default to 0 if not sent.
    protected int parentID;
    // The items are XML content tagged text/xml. A stream-backed Source may be readable only once,
    // so reading it early can empty the request.
    @XmlMimeType("text/xml")
    protected Source itemsXML;
    protected String options;

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the scope property.
     * 
     */
    public int getScope() {
        return scope;
    }

    /**
     * Sets the value of the scope property.
     * 
     */
    public void setScope(int value) {
        this.scope = value;
    }

    /**
     * Gets the value of the parentID property.
     * 
     */
    public int getParentID() {
        return parentID;
    }

    /**
     * Sets the value of the parentID property.
     * 
     */
    public void setParentID(int value) {
        this.parentID = value;
    }

    /**
     * Gets the value of the itemsXML property.
     * 
     * @return
     *     possible object is
     *     {@link Source }
     *     
     */
    public Source getItemsXML() {
        return itemsXML;
    }

    /**
     * Sets the value of the itemsXML property.
     * 
     * @param value
     *     allowed object is
     *     {@link Source }
     *     
     */
    public void setItemsXML(Source value) {
        this.itemsXML = value;
    }

    /**
     * Gets the value of the options property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOptions(String value) {
        this.options = value;
    }

}
