package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Element order in the XML is path, openoriginal, options. Renaming a field without updating
 * propOrder makes JAXB context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "documentOpen", propOrder = {
    "path",
    "openoriginal",
    "options"
})
public class DocumentOpen {

    protected String path;
    // This is a primitive boolean, so a request without this element unmarshals as false, the same
    // as an explicit false.
    protected boolean openoriginal;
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
     * Gets the value of the openoriginal property.
     * 
     */
    public boolean isOpenoriginal() {
        return openoriginal;
    }

    /**
     * Sets the value of the openoriginal property.
     * 
     */
    public void setOpenoriginal(boolean value) {
        this.openoriginal = value;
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
