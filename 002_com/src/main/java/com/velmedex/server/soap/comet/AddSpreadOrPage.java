package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addSpreadOrPage complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="addSpreadOrPage">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="scope" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="parentID" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="count" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="masterpageName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@XmlType(name = "addSpreadOrPage", propOrder = {
    "path",
    "scope",
    "parentID",
    "count",
    "masterpageName",
    "options"
})
public class AddSpreadOrPage {

    // Access is by field, so JAXB reads and writes these fields directly and never goes through
    // the getters or setters. Each field name is also the element name, and it must stay listed in
    // propOrder, which fixes the element order on the wire.
    protected String path;
    // scope, parentID and count have no minOccurs="0" in the schema, so they are always written.
    // An unset one goes out as 0, and an absent element on input leaves 0.
    protected int scope;
    protected int parentID;
    protected int count;
    // A null String here or in path or options drops that element from the message, which the
    // schema allows.
    protected String masterpageName;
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
        // The setters store the value as given, with no checks.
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
     * Gets the value of the count property.
     * 
     */
    public int getCount() {
        return count;
    }

    /**
     * Sets the value of the count property.
     * 
     */
    public void setCount(int value) {
        this.count = value;
    }

    /**
     * Gets the value of the masterpageName property.
     * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
     */
    public String getMasterpageName() {
        return masterpageName;
    }

    /**
     * Sets the value of the masterpageName property.
     * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
     */
    public void setMasterpageName(String value) {
        this.masterpageName = value;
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
