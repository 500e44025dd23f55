package com.velmedex.server.soap.comet;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields, not the accessors, are bound to XML, so renaming a field renames its element on the
 * wire. The propOrder list fixes the element sequence and must name every bound field; leaving a
 * field out makes building the JAXB context fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "placeDocument", propOrder = {
    "path",
    "spreadIndex",
    "data",
    "absLeft",
    "absTop",
    "createCometGroup",
    "options"
})
public class PlaceDocument {

    protected String path;
    // Primitive fields read back as 0, 0.0 or false when their element is absent, so a missing
    // value cannot be told from an explicit zero.
    protected int spreadIndex;
    // The bytes are carried as binary content and may travel as an MTOM attachment. A DataHandler
    // backed by a stream may be readable only once.
    @XmlMimeType("application/octet-stream")
    protected DataHandler data;
    protected double absLeft;
    protected double absTop;
    // If the element is missing this stays false, so a group is only requested when the sender
    // sets it.
    protected boolean createCometGroup;
    protected String options;

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the spreadIndex property.
     * 
     */
    public int getSpreadIndex() {
        return spreadIndex;
    }

    /**
     * Sets the value of the spreadIndex property.
     * 
     */
    public void setSpreadIndex(int value) {
        this.spreadIndex = value;
    }

    /**
     * Gets the value of the data property.
     * 
     * @return
     *     possible object is
     *     {@link DataHandler }
     *     
     */
    public DataHandler getData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataHandler }
     *     
     */
    public void setData(DataHandler value) {
        this.data = value;
    }

    /**
     * Gets the value of the absLeft property.
     * 
     */
    public double getAbsLeft() {
        return absLeft;
    }

    /**
     * Sets the value of the absLeft property.
     * 
     */
    public void setAbsLeft(double value) {
        this.absLeft = value;
    }

    /**
     * Gets the value of the absTop property.
     * 
     */
    public double getAbsTop() {
        return absTop;
    }

    /**
     * Sets the value of the absTop property.
     * 
     */
    public void setAbsTop(double value) {
        this.absTop = value;
    }

    /**
     * Gets the value of the createCometGroup property.
     * 
     */
    public boolean isCreateCometGroup() {
        return createCometGroup;
    }

    /**
     * Sets the value of the createCometGroup property.
     * 
     */
    public void setCreateCometGroup(boolean value) {
        this.createCometGroup = value;
    }

    /**
     * Gets the value of the options property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOptions(String value) {
        this.options = value;
    }

}
