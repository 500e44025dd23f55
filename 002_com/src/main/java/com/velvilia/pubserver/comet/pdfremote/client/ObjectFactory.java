package com.velvilia.pubserver.comet.pdfremote.client;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.velvilia.pubserver.comet.pdfremote.client package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every QName uses the package namespace, and its local name must match an element in the
     * service schema. These QNames name the JAXBElement wrappers created further below.
     */
    private final static QName _CallPdfRenderer_QNAME = new QName("http://pdfremote.comet.pubserver.velvilia.com/", "callPdfRenderer");
    private final static QName _CallPdfRendererResponse_QNAME = new QName("http://pdfremote.comet.pubserver.velvilia.com/", "callPdfRendererResponse");
    private final static QName _PubServerException_QNAME = new QName("http://pdfremote.comet.pubserver.velvilia.com/", "PubServerException");
    private final static QName _PingResponse_QNAME = new QName("http://pdfremote.comet.pubserver.velvilia.com/", "pingResponse");
    private final static QName _Ping_QNAME = new QName("http://pdfremote.comet.pubserver.velvilia.com/", "ping");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.velvilia.pubserver.comet.pdfremote.client
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Ping }
     * 
     */
    public Ping createPing() {
        // The no-argument create methods return new, empty beans. Only the overloads that take a
        // value wrap that value under an element name.
        return new Ping();
    }

    /**
     * Create an instance of {@link PubServerException }
     * 
     */
    public PubServerException createPubServerException() {
        return new PubServerException();
    }

    /**
     * Create an instance of {@link HexBinary }
     * 
     */
    public HexBinary createHexBinary() {
        return new HexBinary();
    }

    /**
     * Create an instance of {@link Argument }
     * 
     */
    public Argument createArgument() {
        return new Argument();
    }

    /**
     * Create an instance of {@link CallPdfRenderer }
     * 
     */
    public CallPdfRenderer createCallPdfRenderer() {
        return new CallPdfRenderer();
    }

    /**
     * Create an instance of {@link Base64Binary }
     * 
     */
    public Base64Binary createBase64Binary() {
        return new Base64Binary();
    }

    /**
     * Create an instance of {@link Result }
     * 
     */
    public Result createResult() {
        return new Result();
    }

    /**
     * Create an instance of {@link PingResponse }
     * 
     */
    public PingResponse createPingResponse() {
        return new PingResponse();
    }

    /**
     * Create an instance of {@link CallPdfRendererResponse }
     * 
     */
    public CallPdfRendererResponse createCallPdfRendererResponse() {
        return new CallPdfRendererResponse();
    }

    /**
     * Create an instance of {@link Parameter }
     * 
     */
    public Parameter createParameter() {
        return new Parameter();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CallPdfRenderer }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://pdfremote.comet.pubserver.velvilia.com/", name = "callPdfRenderer")
    public JAXBElement<CallPdfRenderer> createCallPdfRenderer(CallPdfRenderer value) {
        // A null scope makes JAXBElement use GlobalScope, which marks this as a top-level element
        // declaration rather than one local to a type. The value is wrapped as given, without a
        // copy being made here.
        return new JAXBElement<CallPdfRenderer>(_CallPdfRenderer_QNAME, CallPdfRenderer.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CallPdfRendererResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://pdfremote.comet.pubserver.velvilia.com/", name = "callPdfRendererResponse")
    public JAXBElement<CallPdfRendererResponse> createCallPdfRendererResponse(CallPdfRendererResponse value) {
        return new JAXBElement<CallPdfRendererResponse>(_CallPdfRendererResponse_QNAME, CallPdfRendererResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PubServerException }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://pdfremote.comet.pubserver.velvilia.com/", name = "PubServerException")
    public JAXBElement<PubServerException> createPubServerException(PubServerException value) {
        // Wraps the fault bean under the PubServerException element. On the service interface,
        // that fault is surfaced as PubServerException_Exception, whose WebFault annotation names
        // the same element.
        return new JAXBElement<PubServerException>(_PubServerException_QNAME, PubServerException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PingResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://pdfremote.comet.pubserver.velvilia.com/", name = "pingResponse")
    public JAXBElement<PingResponse> createPingResponse(PingResponse value) {
        return new JAXBElement<PingResponse>(_PingResponse_QNAME, PingResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Ping }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://pdfremote.comet.pubserver.velvilia.com/", name = "ping")
    public JAXBElement<Ping> createPing(Ping value) {
        // ping has no content, so the wrapped Ping carries no fields. Only the element name
        // matters.
        return new JAXBElement<Ping>(_Ping_QNAME, Ping.class, null, value);
    }

}
