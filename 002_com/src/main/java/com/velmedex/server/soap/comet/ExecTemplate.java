package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Here templateID and recordID come before path in propOrder, so the element order is templateID,
 * recordID, path, options.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "execTemplate", propOrder = {
    "templateID",
    "recordID",
    "path",
    "options"
})
public class ExecTemplate {

    // This is a primitive int, so an absent templateID reads as 0. recordID, by contrast, is a
    // String and stays null when absent.
    protected int templateID;
    protected String recordID;
    protected String path;
    protected String options;

    /**
     * Gets the value of the templateID property.
     * 
     */
    public int getTemplateID() {
        return templateID;
    }

    /**
     * Sets the value of the templateID property.
     * 
     */
    public void setTemplateID(int value) {
        this.templateID = value;
    }

    /**
     * Gets the value of the recordID property.
     * 
     */
    public String getRecordID() {
        return recordID;
    }

    /**
     * Sets the value of the recordID property.
     * 
     */
    public void setRecordID(String value) {
        this.recordID = value;
    }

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
