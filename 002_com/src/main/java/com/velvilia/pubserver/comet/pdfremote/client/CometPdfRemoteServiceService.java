package com.velvilia.pubserver.comet.pdfremote.client;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CometPdfRemoteServiceService", 
                  wsdlLocation = "./ws/CometPdfRemoteService.wsdl",
                  targetNamespace = "http://pdfremote.comet.pubserver.velvilia.com/") 
public class CometPdfRemoteServiceService extends Service {

    private final static URL COMETPDFREMOTESERVICESERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(CometPdfRemoteServiceService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // getResource(".") resolves the directory of this class's package and can return null.
            // With a null base, the relative spec has no protocol, so new URL throws
            // MalformedURLException.
            baseUrl = CometPdfRemoteServiceService.class.getResource(".");
            url = new URL(baseUrl, "./ws/CometPdfRemoteService.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: './ws/CometPdfRemoteService.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // If the URL could not be built, this stays null, and the no-argument constructor hands a
        // null WSDL location to Service.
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
        super(COMETPDFREMOTESERVICESERVICE_WSDL_LOCATION,
                new QName("http://pdfremote.comet.pubserver.velvilia.com/", "CometPdfRemoteServiceService"));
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
