package com.velvilia.pubserver.comet.pdfremote.client;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CometPdfRemoteServiceService", 
                  wsdlLocation = "META-INF/CometPdfRemoteService.wsdl",
                  targetNamespace = "http://pdfremote.comet.pubserver.velvilia.com/") 
public class CometPdfRemoteServiceService extends Service {

    private final static URL COMETPDFREMOTESERVICESERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(CometPdfRemoteServiceService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // The WSDL path is resolved from the classpath root. A missing resource gives a null
            // base, and new URL then throws MalformedURLException.
            baseUrl = CometPdfRemoteServiceService.class.getResource("/META-INF/CometPdfRemoteService.wsdl");
            url = new URL(baseUrl, "CometPdfRemoteService.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'META-INF/CometPdfRemoteService.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // If the URL could not be built, this stays null, and the no-argument constructor throws.
        COMETPDFREMOTESERVICESERVICE_WSDL_LOCATION = url;
    }

    /**
     * Use this constructor to supply another WSDL location or service name instead of the static
     * one resolved above.
     */
    public CometPdfRemoteServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CometPdfRemoteServiceService() {
        super(requireWsdlLocation(),
                new QName("http://pdfremote.comet.pubserver.velvilia.com/", "CometPdfRemoteServiceService"));
    }

    private static URL requireWsdlLocation() {
        if (COMETPDFREMOTESERVICESERVICE_WSDL_LOCATION == null) {
            throw new WebServiceException("Cannot find 'META-INF/CometPdfRemoteService.wsdl' on the classpath");
        }
        return COMETPDFREMOTESERVICESERVICE_WSDL_LOCATION;
    }
    

    /**
     *
     * @return
     *     returns CometPdfRemoteService
     */
    @WebEndpoint(name = "CometPdfRemoteServicePort")
    public CometPdfRemoteService getCometPdfRemoteServicePort() {
        // The port QName must match the port name declared in the WSDL. The returned proxy
        // implements CometPdfRemoteService.
        return super.getPort(new QName("http://pdfremote.comet.pubserver.velvilia.com/", "CometPdfRemoteServicePort"),
                CometPdfRemoteService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CometPdfRemoteService
     */
    @WebEndpoint(name = "CometPdfRemoteServicePort")
    public CometPdfRemoteService getCometPdfRemoteServicePort(WebServiceFeature... features) {
        // Any feature not passed in keeps its default value on the proxy.
        return super.getPort(new QName("http://pdfremote.comet.pubserver.velvilia.com/", "CometPdfRemoteServicePort"),
                CometPdfRemoteService.class, features);
    }

}
