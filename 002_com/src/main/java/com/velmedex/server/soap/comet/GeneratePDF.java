package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, in the order path, scope, pageOrSpreadList, pdfProfile, options.
 * propOrder must follow any field rename.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "generatePDF", propOrder = {
    "path",
    "scope",
    "pageOrSpreadList",
    "pdfProfile",
    "options"
})
public class GeneratePDF {

    protected String path;
    // scope is a primitive int, so a missing element unmarshals as 0, and the element is always
    // written when marshalled.
    protected int scope;
    // pageOrSpreadList and pdfProfile are plain strings passed through as they are. JAXB does not
    // parse or check their content.
    protected String pageOrSpreadList;
    protected String pdfProfile;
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
     * Gets the value of the pageOrSpreadList property.
     * 
     */
    public String getPageOrSpreadList() {
        return pageOrSpreadList;
    }

    /**
     * Sets the value of the pageOrSpreadList property.
     * 
     */
    public void setPageOrSpreadList(String value) {
        this.pageOrSpreadList = value;
    }

    /**
     * Gets the value of the pdfProfile property.
     * 
     */
    public String getPdfProfile() {
        return pdfProfile;
    }

    /**
     * Sets the value of the pdfProfile property.
     * 
     */
    public void setPdfProfile(String value) {
        this.pdfProfile = value;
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
