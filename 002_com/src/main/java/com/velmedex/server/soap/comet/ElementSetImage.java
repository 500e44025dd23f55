package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, in the order path, elementID, imagepath, options. The lowercase
 * imagepath is also the XML element name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "elementSetImage", propOrder = {
    "path",
    "elementID",
    "imagepath",
    "options"
})
public class ElementSetImage {

    protected String path;
    // This is a primitive int, so an absent elementID unmarshals as 0.
    protected int elementID;
    // A null imagepath is left out of the marshalled request.
    protected String imagepath;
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
     * Gets the value of the imagepath property.
     * 
     */
    public String getImagepath() {
        return imagepath;
    }

    /**
     * Sets the value of the imagepath property.
     * 
     */
    public void setImagepath(String value) {
        this.imagepath = value;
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
