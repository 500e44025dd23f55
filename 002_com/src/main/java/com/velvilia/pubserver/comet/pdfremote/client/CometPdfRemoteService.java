/*
 * JAX-WS endpoint interface for the remote PDF service; callers get a proxy for it from the
 * CometPdfRemoteServiceService port getters. Each operation is sent inside a request wrapper class
 * (Ping, CallPdfRenderer) and read back from a response wrapper, with parameters and results in
 * the empty namespace. A server fault of type PubServerException reaches the caller as the checked
 * PubServerException_Exception.
 */
package com.velvilia.pubserver.comet.pdfremote.client;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://pdfremote.comet.pubserver.velvilia.com/", name = "CometPdfRemoteService")
@XmlSeeAlso({ObjectFactory.class})
public interface CometPdfRemoteService {

    // Takes no arguments; the int it returns is carried inside the pingResponse wrapper element.
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "ping", targetNamespace = "http://pdfremote.comet.pubserver.velvilia.com/", className = "com.velvilia.pubserver.comet.pdfremote.client.Ping")
    @WebMethod
    @ResponseWrapper(localName = "pingResponse", targetNamespace = "http://pdfremote.comet.pubserver.velvilia.com/", className = "com.velvilia.pubserver.comet.pdfremote.client.PingResponse")
    public int ping() throws PubServerException_Exception;

    // The three arguments are marshalled into CallPdfRenderer's fields in its propOrder
    // (instanceName, remoteCommand, parameter), and the reply is unwrapped into a Result.
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "callPdfRenderer", targetNamespace = "http://pdfremote.comet.pubserver.velvilia.com/", className = "com.velvilia.pubserver.comet.pdfremote.client.CallPdfRenderer")
    @WebMethod
    @ResponseWrapper(localName = "callPdfRendererResponse", targetNamespace = "http://pdfremote.comet.pubserver.velvilia.com/", className = "com.velvilia.pubserver.comet.pdfremote.client.CallPdfRendererResponse")
    public Result callPdfRenderer(
        @WebParam(name = "instanceName", targetNamespace = "")
        java.lang.String instanceName,
        @WebParam(name = "remoteCommand", targetNamespace = "")
        com.velvilia.pubserver.comet.pdfremote.client.PdfRemoteCommand remoteCommand,
        @WebParam(name = "parameter", targetNamespace = "")
        com.velvilia.pubserver.comet.pdfremote.client.Parameter parameter
    ) throws PubServerException_Exception;
}
