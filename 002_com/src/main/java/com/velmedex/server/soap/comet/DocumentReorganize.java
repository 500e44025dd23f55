package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, in the fixed order path, pageIndex, reorganize, options. Rename
 * a field only together with its propOrder entry.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "documentReorganize", propOrder = {
    "path",
    "pageIndex",
    "reorganize",
    "options"
})
public class DocumentReorganize {

    protected String path;
    // Both ints are primitive, so a missing element unmarshals as 0 and a caller cannot tell
    // "absent" from an explicit 0. Both are always written when marshalled.
    protected int pageIndex;
    protected int reorganize;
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
     * Gets the value of the pageIndex property.
     * 
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Sets the value of the pageIndex property.
     * 
     */
    public void setPageIndex(int value) {
        this.pageIndex = value;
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
