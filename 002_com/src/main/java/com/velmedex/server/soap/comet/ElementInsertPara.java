package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the six fields directly and writes them in propOrder sequence. Renaming any field
 * needs the matching propOrder change.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "elementInsertPara", propOrder = {
    "path",
    "elementID",
    "elementFragment",
    "insertBefore",
    "value",
    "options"
})
public class ElementInsertPara {

    protected String path;
    // Both are primitives, so an absent elementID reads as 0 and an absent insertBefore as false.
    protected int elementID;
    // Any of the String fields left null is omitted when marshalled.
    protected String elementFragment;
    protected boolean insertBefore;
    protected String value;
    protected String options;

    /**
     * Gets the value of the path property.
     * 
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the elementID property.
     * 
     */
    public int getElementID() {
        return elementID;
    }

    /**
     * Sets the value of the elementID property.
     * 
     */
    public void setElementID(int value) {
        this.elementID = value;
    }

    /**
     * Gets the value of the elementFragment property.
     * 
     */
    public String getElementFragment() {
        return elementFragment;
    }

    /**
     * Sets the value of the elementFragment property.
     * 
     */
    public void setElementFragment(String value) {
        this.elementFragment = value;
    }

    /**
     * Gets the value of the insertBefore property.
     * 
     */
    public boolean isInsertBefore() {
        return insertBefore;
    }

    /**
     * Sets the value of the insertBefore property.
     * 
     */
    public void setInsertBefore(boolean value) {
        this.insertBefore = value;
    }

    /**
     * Gets the value of the value property.
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(String value) {
        // this. is required here: the parameter shares the field's name, so a bare value = value
        // would leave the field unchanged.
        this.value = value;
    }

    /**
     * Gets the value of the options property.
     * 
     */
    public String getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     * 
     */
    public void setOptions(String value) {
        this.options = value;
    }

}
