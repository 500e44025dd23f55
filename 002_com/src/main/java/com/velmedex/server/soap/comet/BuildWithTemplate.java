package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.transform.Source;

/**
 * <p>Java class for buildWithTemplate complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="buildWithTemplate">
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
 *         &lt;element name="templatesXML" minOccurs="0">
 *           &lt;complexType>
 *             &lt;simpleContent>
 *               &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *                 &lt;attribute ref="{http://www.w3.org/2005/05/xmlmime}contentType"/>
 *               &lt;/extension>
 *             &lt;/simpleContent>
 *           &lt;/complexType>
 *         &lt;/element>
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
@XmlType(name = "buildWithTemplate", propOrder = {
    "path",
    "scope",
    "parentID",
    "itemsXML",
    "templatesXML",
    "options"
})
public class BuildWithTemplate {

    // Field access means JAXB binds these fields and not the accessors. Each field name is its
    // element name and has to stay in propOrder, which gives the element order.
    protected String path;
    // scope and parentID are required by the schema. They are always sent and are 0 if never set.
    protected int scope;
    protected int parentID;
    // itemsXML and templatesXML both carry XML content typed text/xml. Either may be null, which
    // omits that element.
    @XmlMimeType("text/xml")
    protected Source itemsXML;
    @XmlMimeType("text/xml")
    protected Source templatesXML;
    // A null options or path is simply not written.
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
        // The same Source object that was set is returned. A stream-backed Source can be consumed
        // only once, so one instance should not feed two calls.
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
     * Gets the value of the templatesXML property.
     * 
	 * @return
	 *     possible object is
	 *     {@link Source }
	 *     
     */
    public Source getTemplatesXML() {
        return templatesXML;
    }

    /**
     * Sets the value of the templatesXML property.
     * 
	 * @param value
	 *     allowed object is
	 *     {@link Source }
	 *     
     */
    public void setTemplatesXML(Source value) {
        this.templatesXML = value;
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
