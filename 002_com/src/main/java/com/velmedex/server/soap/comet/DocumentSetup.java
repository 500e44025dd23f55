package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, so setters are not called while unmarshalling. The element order
 * is path, applyAdaption, options.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "documentSetup", propOrder = {
    "path",
    "applyAdaption",
    "options"
})
public class DocumentSetup {

    protected String path;
    // This is a primitive boolean, so an omitted element reads as false. The element is always
    // written when marshalled.
    protected boolean applyAdaption;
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
     * Gets the value of the applyAdaption property.
     * 
     */
    public boolean isApplyAdaption() {
        return applyAdaption;
    }

    /**
     * Sets the value of the applyAdaption property.
     * 
     */
    public void setApplyAdaption(boolean value) {
        this.applyAdaption = value;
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
