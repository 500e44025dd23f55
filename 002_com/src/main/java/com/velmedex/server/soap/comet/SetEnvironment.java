package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields bound in propOrder sequence. A null String is left out of the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setEnvironment", propOrder = {
    "initroot",
    "instanceID",
    "pathResolvePattern"
})
public class SetEnvironment {

    protected String initroot;
    // Reads back as 0 when absent, so an unset instance cannot be told from 0.
    protected int instanceID;
    protected String pathResolvePattern;

    /**
     * Gets the value of the initroot property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInitroot() {
        return initroot;
    }

    /**
     * Sets the value of the initroot property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInitroot(String value) {
        this.initroot = value;
    }

    /**
     * Gets the value of the instanceID property.
     * 
     */
    public int getInstanceID() {
        return instanceID;
    }

    /**
     * Sets the value of the instanceID property.
     * 
     */
    public void setInstanceID(int value) {
        this.instanceID = value;
    }

    /**
     * Gets the value of the pathResolvePattern property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPathResolvePattern() {
        return pathResolvePattern;
    }

    /**
     * Sets the value of the pathResolvePattern property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPathResolvePattern(String value) {
        this.pathResolvePattern = value;
    }

}
