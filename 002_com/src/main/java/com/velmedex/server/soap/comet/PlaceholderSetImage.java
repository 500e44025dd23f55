package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The element order follows propOrder, and every bound field must be listed there. Renaming a
 * field renames its element, because fields are bound rather than accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "placeholderSetImage", propOrder = {
    "path",
    "scope",
    "parentID",
    "placeholderID",
    "recordID",
    "imagepath",
    "execsavemethod",
    "options"
})
public class PlaceholderSetImage {

    protected String path;
    protected int scope;
    protected int parentID;
    // This is a single int here, unlike the list form in the load and sync requests. It reads back
    // as 0 when absent.
    protected int placeholderID;
    // A null recordID, imagepath or options is left out of the XML instead of being sent.
    protected String recordID;
    protected String imagepath;
    // Defaults to false when the element is missing, so the save step only runs when a sender sets
    // it explicitly.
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
     * Gets the value of the imagepath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImagepath() {
        return imagepath;
    }

    /**
     * Sets the value of the imagepath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImagepath(String value) {
        this.imagepath = value;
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
