package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The wire order follows propOrder, which must list every bound field. Because fields are bound
 * directly, renaming one also renames its element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "placeholderSetValue", propOrder = {
    "path",
    "scope",
    "parentID",
    "placeholderID",
    "recordID",
    "value",
    "execsavemethod",
    "options"
})
public class PlaceholderSetValue {

    protected String path;
    protected int scope;
    protected int parentID;
    // A single int that reads back as 0 if absent, so an unset placeholder cannot be told from ID
    // 0.
    protected int placeholderID;
    protected String recordID;
    // The value travels as text. A null here means the element is not written at all.
    protected String value;
    // Missing from the XML means false, so the save step runs only when the sender sets this
    // explicitly.
    protected boolean execsavemethod;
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
     * Gets the value of the placeholderID property.
     * 
     */
    public int getPlaceholderID() {
        return placeholderID;
    }

    /**
     * Sets the value of the placeholderID property.
     * 
     */
    public void setPlaceholderID(int value) {
        this.placeholderID = value;
    }

    /**
     * Gets the value of the recordID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRecordID() {
        return recordID;
    }

    /**
     * Sets the value of the recordID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRecordID(String value) {
        this.recordID = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the execsavemethod property.
     * 
     */
    public boolean isExecsavemethod() {
        return execsavemethod;
    }

    /**
     * Sets the value of the execsavemethod property.
     * 
     */
    public void setExecsavemethod(boolean value) {
        this.execsavemethod = value;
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
