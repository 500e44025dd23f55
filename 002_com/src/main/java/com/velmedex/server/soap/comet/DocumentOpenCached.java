package com.velmedex.server.soap.comet;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly. propOrder places the repeated cacheOptions elements between
 * openoriginal and options.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "documentOpenCached", propOrder = {
    "path",
    "openoriginal",
    "cacheOptions",
    "options"
})
public class DocumentOpenCached {

    protected String path;
    // An absent element reads as false.
    protected boolean openoriginal;
    // Each cacheOptions element becomes one entry, in document order, and duplicates are kept.
    // There is no setter, so callers fill the list through the getter.
    protected List<String> cacheOptions;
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
     * Gets the value of the cacheOptions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the cacheOptions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCacheOptions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getCacheOptions() {
        // The list is created on first access, so the getter never returns null and an absent list
        // reads as empty.
        if (cacheOptions == null) {
            cacheOptions = new ArrayList<String>();
        }
        return this.cacheOptions;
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
