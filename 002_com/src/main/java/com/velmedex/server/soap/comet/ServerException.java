package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the fault detail bean, not a Throwable. ServerException_Exception carries it when the
 * service fails. Its fields are bound in propOrder sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServerException", propOrder = {
    "errorCode",
    "exceptionString4GWT",
    "message",
    "serverModule"
})
public class ServerException {

    // Absent in the fault means 0, so a 0 code cannot be told from a missing one.
    protected int errorCode;
    // Field names are the element names in the fault detail, so rename with care.
    protected String exceptionString4GWT;
    protected String message;
    protected String serverModule;

    /**
     * Gets the value of the errorCode property.
     * 
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the value of the errorCode property.
     * 
     */
    public void setErrorCode(int value) {
        this.errorCode = value;
    }

    /**
     * Gets the value of the exceptionString4GWT property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExceptionString4GWT() {
        return exceptionString4GWT;
    }

    /**
     * Sets the value of the exceptionString4GWT property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExceptionString4GWT(String value) {
        this.exceptionString4GWT = value;
    }

    /**
     * Gets the value of the message property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessage(String value) {
        this.message = value;
    }

    /**
     * Gets the value of the serverModule property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServerModule() {
        return serverModule;
    }

    /**
     * Sets the value of the serverModule property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServerModule(String value) {
        this.serverModule = value;
    }

}
