package com.velvilia.pubserver.comet.pdfremote.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for callPdfRenderer complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "callPdfRenderer", propOrder = {
    "instanceName",
    "remoteCommand",
    "parameter"
})
public class CallPdfRenderer {

    // With FIELD access, JAXB reads and writes these fields directly and bypasses the setters. The
    // XML element order comes from propOrder above (instanceName, remoteCommand, parameter), not
    // from the order of these fields.
    protected String instanceName;
    protected PdfRemoteCommand remoteCommand;
    // All three fields start as null and the setters do no validation. A null field is left out of
    // the request instead of being sent as an empty element.
    protected Parameter parameter;

    /**
     * Gets the value of the instanceName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInstanceName() {
        return instanceName;
    }

    /**
     * Sets the value of the instanceName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInstanceName(String value) {
        this.instanceName = value;
    }

    /**
     * Gets the value of the remoteCommand property.
     * 
     * @return
     *     possible object is
     *     {@link PdfRemoteCommand }
     *     
     */
    public PdfRemoteCommand getRemoteCommand() {
        return remoteCommand;
    }

    /**
     * Sets the value of the remoteCommand property.
     * 
     * @param value
     *     allowed object is
     *     {@link PdfRemoteCommand }
     *     
     */
    public void setRemoteCommand(PdfRemoteCommand value) {
        this.remoteCommand = value;
    }

    /**
     * Gets the value of the parameter property.
     * 
     * @return
     *     possible object is
     *     {@link Parameter }
     *     
     */
    public Parameter getParameter() {
        return parameter;
    }

    /**
     * Sets the value of the parameter property.
     * 
     * @param value
     *     allowed object is
     *     {@link Parameter }
     *     
     */
    public void setParameter(Parameter value) {
        this.parameter = value;
    }

}
