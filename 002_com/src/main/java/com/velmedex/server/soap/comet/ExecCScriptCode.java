package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * All four fields are Strings bound directly, in the order path, cscript, argument, options. Any
 * field left null is omitted from the marshalled XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "execCScriptCode", propOrder = {
    "path",
    "cscript",
    "argument",
    "options"
})
public class ExecCScriptCode {

    protected String path;
    // The cscript text travels as an ordinary string element, so JAXB escapes XML markup
    // characters in it on marshal.
    protected String cscript;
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
     * Gets the value of the cscript property.
     * 
     */
    public String getCscript() {
        return cscript;
    }

    /**
     * Sets the value of the cscript property.
     * 
     */
    public void setCscript(String value) {
        this.cscript = value;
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
