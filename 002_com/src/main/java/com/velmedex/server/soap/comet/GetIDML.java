package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly. The order is path, scope, parentID, idmlPart, options, and each
 * propOrder entry must name an existing field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getIDML", propOrder = {
    "path",
    "scope",
    "parentID",
    "idmlPart",
    "options"
})
public class GetIDML {

    protected String path;
    // An absent scope or parentID unmarshals as 0, the int default, and both are always
    // marshalled.
    protected int scope;
    protected int parentID;
    // A null idmlPart is omitted from the XML.
    protected String idmlPart;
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
     * Gets the value of the parentID property.
     * 
     */
    public int getParentID() {
        return parentID;
    }

    /**
     * Sets the value of the parentID property.
     * 
     */
    public void setParentID(int value) {
        this.parentID = value;
    }

    /**
     * Gets the value of the idmlPart property.
     * 
     */
    public String getIdmlPart() {
        return idmlPart;
    }

    /**
     * Sets the value of the idmlPart property.
     * 
     */
    public void setIdmlPart(String value) {
        this.idmlPart = value;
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
