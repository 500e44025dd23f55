package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the five fields directly and emits them as path, elementID, elementFragment, value,
 * options.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "elementSetValue", propOrder = {
    "path",
    "elementID",
    "elementFragment",
    "value",
    "options"
})
public class ElementSetValue {

    protected String path;
    // A missing elementID reads as 0. It is always marshalled, so 0 also appears when it was never
    // set.
    protected int elementID;
    // Any of the String fields left null is omitted from the XML on marshal.
    protected String elementFragment;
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
        // this. is required because the parameter has the same name as the field.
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
