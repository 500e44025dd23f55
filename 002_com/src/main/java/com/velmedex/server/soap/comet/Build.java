package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.transform.Source;

/**
 * <p>Java class for build complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="build">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="scope" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="parentID" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="itemsXML" minOccurs="0">
 *           &lt;complexType>
 *             &lt;simpleContent>
 *               &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *                 &lt;attribute ref="{http://www.w3.org/2005/05/xmlmime}contentType"/>
 *               &lt;/extension>
 *             &lt;/simpleContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="x" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="y" type="{http://www.w3.org/2001/XMLSchema}double"/>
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
@XmlType(name = "build", propOrder = {
    "path",
    "scope",
    "parentID",
    "itemsXML",
    "x",
    "y",
    "options"
})
public class Build {

    // These fields are bound directly by JAXB because access is by field. The field names are the
    // element names and must match the propOrder list, which sets their order.
    protected String path;
    // scope and parentID are required ints, and they go out as 0 if never set.
    protected int scope;
    protected int parentID;
    // itemsXML travels as XML content typed text/xml. A null Source omits the element, which
    // minOccurs="0" allows.
    @XmlMimeType("text/xml")
    protected Source itemsXML;
    // x and y are required doubles, so both are always sent and default to 0.0 when never set.
    protected double x;
    protected double y;
    // A null options string is left out of the message.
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
        // Returns the stored Source object itself. If it wraps a stream, that stream can be read
        // only once.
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
     * Gets the value of the x property.
     * 
     */
    public double getX() {
        return x;
    }

    /**
     * Sets the value of the x property.
     * 
     */
    public void setX(double value) {
        this.x = value;
    }

    /**
     * Gets the value of the y property.
     * 
     */
    public double getY() {
        return y;
    }

    /**
     * Sets the value of the y property.
     * 
     */
    public void setY(double value) {
        this.y = value;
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
