package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for applyMasterpage complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="applyMasterpage">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="scope" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="parentID" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="masterpage" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="options" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "applyMasterpage", propOrder = {
    "path",
    "scope",
    "parentID",
    "masterpage",
    "options"
})
public class ApplyMasterpage {

    // With field access, these fields rather than the accessors define the XML. Each name must
    // match an entry in propOrder, whose order is the element order.
    protected String path;
    // scope and parentID are required ints, so an unset one is sent as 0 and cannot be told apart
    // from an explicit 0.
    protected int scope;
    protected int parentID;
    // masterpage, path and options are optional strings, and null leaves the element out.
    protected String masterpage;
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
     * Gets the value of the masterpage property.
     * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
     */
    public String getMasterpage() {
        return masterpage;
    }

    /**
     * Sets the value of the masterpage property.
     * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
     */
    public void setMasterpage(String value) {
        this.masterpage = value;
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
