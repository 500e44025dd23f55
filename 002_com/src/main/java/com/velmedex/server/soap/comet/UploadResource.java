package com.velmedex.server.soap.comet;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access: JAXB binds virtualpath and value directly, and propOrder keeps virtualpath before
 * value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "uploadResource", propOrder = { "virtualpath", "value" })
public class UploadResource {

    protected String virtualpath;
    // Binds the payload as base64Binary with content type application/octet-stream, which lets the
    // stack send it as a binary attachment instead of inline text.
    @XmlMimeType("application/octet-stream")
    protected DataHandler value;

    /**
     * Gets the value of the virtualpath property.
     * 
     * @return
     *         possible object is
     *         {@link String }
     * 
     */
    public String getVirtualpath() {
        return virtualpath;
    }

    /**
     * Sets the value of the virtualpath property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     * 
     */
    public void setVirtualpath(final String value) {
        this.virtualpath = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *         possible object is
     *         {@link DataHandler }
     * 
     */
    public DataHandler getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *            allowed object is
     *            {@link DataHandler }
     * 
     */
    public void setValue(final DataHandler value) {
        this.value = value;
    }

}
