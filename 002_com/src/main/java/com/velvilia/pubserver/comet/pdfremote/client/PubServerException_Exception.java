/*
 * Checked exception thrown on the client for a PubServerException SOAP fault; it keeps the
 * unmarshalled fault bean so callers can read its code and messages.
 */
package com.velvilia.pubserver.comet.pdfremote.client;

import javax.xml.ws.WebFault;

@WebFault(name = "PubServerException", targetNamespace = "http://pdfremote.comet.pubserver.velvilia.com/")
public class PubServerException_Exception extends Exception {
    
    /**
     * Both constructors store the bean as passed, without checks, so it may be null.
     */
    private PubServerException faultInfo;

    public PubServerException_Exception(String message, PubServerException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public PubServerException_Exception(String message, PubServerException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public PubServerException getFaultInfo() {
        return faultInfo;
    }
}
