package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, in the order path, actionid, argument, options. propOrder names
 * must match the field names exactly, including the lowercase actionid.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "execCScript", propOrder = {
    "path",
    "actionid",
    "argument",
    "options"
})
public class ExecCScript {

    protected String path;
    // This is a primitive int, so a missing actionid reads as 0, and the element is always
    // marshalled.
    protected int actionid;
    // argument stays null when not set and is then omitted.
    protected String argument;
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
     * Gets the value of the actionid property.
     * 
     */
    public int getActionid() {
        return actionid;
    }

    /**
     * Sets the value of the actionid property.
     * 
     */
    public void setActionid(int value) {
        this.actionid = value;
    }

    /**
     * Gets the value of the argument property.
     * 
     */
    public String getArgument() {
        return argument;
    }

    /**
     * Sets the value of the argument property.
     * 
     */
    public void setArgument(String value) {
        this.argument = value;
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
