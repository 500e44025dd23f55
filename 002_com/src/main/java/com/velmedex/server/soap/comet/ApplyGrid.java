package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for applyGrid complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="applyGrid">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="scope" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="parentID" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="gridid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="reorganize" type="{http://www.w3.org/2001/XMLSchema}int"/>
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
@XmlType(name = "applyGrid", propOrder = {
    "path",
    "scope",
    "parentID",
    "gridid",
    "reorganize",
    "options"
})
public class ApplyGrid {

    // JAXB binds these fields directly because access is by field. Renaming one renames its
    // element and breaks the propOrder entry that fixes the element order.
    protected String path;
    // The schema requires scope, parentID, gridid and reorganize, so they are sent even when never
    // set. In that case they carry 0.
    protected int scope;
    protected int parentID;
    protected int gridid;
    protected int reorganize;
    // Leaving options, or path, null omits the element, since both are optional in the schema.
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
        // Getters hand back the field itself, so a value never set reads as null or 0.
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
     * Gets the value of the gridid property.
     * 
     */
    public int getGridid() {
        return gridid;
    }

    /**
     * Sets the value of the gridid property.
     * 
     */
    public void setGridid(int value) {
        this.gridid = value;
    }

    /**
     * Gets the value of the reorganize property.
     * 
     */
    public int getReorganize() {
        return reorganize;
    }

    /**
     * Sets the value of the reorganize property.
     * 
     */
    public void setReorganize(int value) {
        this.reorganize = value;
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
