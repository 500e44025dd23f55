package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads and writes the fields directly, so the getters and setters below are not used during
 * marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "spreadGetPages", propOrder = { "path", "spreadIndex", "options" })
public class SpreadGetPages {

    // propOrder fixes the element order as path, spreadIndex, options; renaming a field needs the
    // same change in propOrder.
    protected String path;
    // A primitive, so a missing element unmarshals as 0 rather than null.
    protected int spreadIndex;
    protected String options;

    /**
     * Gets the value of the path property.
     * 
     * @return
     *         possible object is
     *         {@link String }
     * 
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     * 
     */
    public void setPath(final String value) {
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
    public void setSpreadIndex(final int value) {
        this.spreadIndex = value;
    }

    /**
     * Gets the value of the options property.
     * 
     * @return
     *         possible object is
     *         {@link String }
     * 
     */
    public String getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     * 
     */
    public void setOptions(final String value) {
        this.options = value;
    }

}
