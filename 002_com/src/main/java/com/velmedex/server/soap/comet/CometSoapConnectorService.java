/*
 * Builds JAX-WS client proxies for the CometSoap port. A static initializer resolves the bundled
 * WSDL from the classpath once and keeps the result in a shared final field. The no-argument
 * constructor reads that field and fails fast if the lookup failed. The two-argument constructor
 * takes the caller's WSDL URL and service name and ignores that field.
 */
package com.velmedex.server.soap.comet;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CometSoapConnectorService", 
                  targetNamespace = "http://comet.soap.server.velmedex.com/", 
                  wsdlLocation = "META-INF/CometSoapConnectorService.wsdl")
public class CometSoapConnectorService extends Service {

    private static final URL COMETSOAPCONNECTORSERVICE_WSDL_LOCATION;

    private static final Logger logger = Logger.getLogger(CometSoapConnectorService.class.getName());

    static {
        URL url = null;
        try {
            // The WSDL path is resolved from the classpath root.
            URL baseUrl = CometSoapConnectorService.class.getResource("/META-INF/CometSoapConnectorService.wsdl");
            // Resolving the bare file name against baseUrl gives the same resource URL. If
            // getResource returned null, the name has no protocol, so this throws
            // MalformedURLException and url stays null.
            url = new URL(baseUrl, "CometSoapConnectorService.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'META-INF/CometSoapConnectorService.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // The assignment sits outside the try so the final field is set exactly once, to null when
        // resolution failed.
        COMETSOAPCONNECTORSERVICE_WSDL_LOCATION = url;
    }

    public CometSoapConnectorService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CometSoapConnectorService() {
        super(requireWsdlLocation(),
                new QName("http://comet.soap.server.velmedex.com/", "CometSoapConnectorService"));
    }

    /**
     * This check is a static method because it must run inside the super(...) argument, where no
     * statement can precede the call. It turns the null left by the static block into a
     * WebServiceException.
     */
    private static URL requireWsdlLocation() {
        if (COMETSOAPCONNECTORSERVICE_WSDL_LOCATION == null) {
            throw new WebServiceException("Cannot find 'META-INF/CometSoapConnectorService.wsdl' on the classpath");
        }
        return COMETSOAPCONNECTORSERVICE_WSDL_LOCATION;
    }

    /**
     *
     * @return
     *     returns CometSoapPort
     */
    @WebEndpoint(name = "CometSoapPort")
    public CometSoap getCometSoapPort() {
        return super.getPort(new QName("http://comet.soap.server.velmedex.com/", "CometSoapPort"), CometSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CometSoapPort
     */
    @WebEndpoint(name = "CometSoapPort")
    public CometSoap getCometSoapPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://comet.soap.server.velmedex.com/", "CometSoapPort"), CometSoap.class,
                features);
    }

}
