package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, in the order path, elementID, elementFragment, options.
 * propOrder must stay in step with the field names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "elementDeletePara", propOrder = {
    "path",
    "elementID",
    "elementFragment",
    "options"
})
public class ElementDeletePara {

    protected String path;
    // This is a primitive int, so an absent element reads as 0.
    protected int elementID;
    // A null elementFragment is omitted from the XML, unlike elementID, which is always present.
    protected String elementFragment;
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
