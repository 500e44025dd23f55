/*
 * JAX-WS client entry point: a static initializer builds the WSDL URL once per class load, the
 * no-argument constructor binds that URL to a fixed service QName, and getBsCavokSoap asks the
 * Service base for a typed BsCavokSoapPortType proxy.
 */
package at.valvavel.webpublishing.soap.ns;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BsCavokSoap extends Service {

    /** Logger instance */
    private static final Logger LOGGER = LoggerFactory.getLogger(BsCavokSoap.class);

    /** WSDL file url */
    private static final URL BSCAVOKSOAP_WSDL_LOCATION;
    static {
        URL url = null;
        try {
            URL baseUrl = BsCavokSoap.class.getResource(".");
            // The spec is an absolute URL, so the package base URL does not change the result.
            url = new URL(baseUrl, "http://webpublishing.example/soap/bs_cavok_soap.wsdl");
        } catch (MalformedURLException e) {
            LOGGER.warn("Failed to create URL for the wsdl Location: 'http://webpublishing.example/soap/bs_cavok_soap.wsdl', retrying as a local file");
            LOGGER.warn(e.getMessage());
        }
        // After a MalformedURLException the field stays null, and the no-argument constructor
        // passes that null on.
        BSCAVOKSOAP_WSDL_LOCATION = url;
    }

    public BsCavokSoap(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public BsCavokSoap() {
        super(BSCAVOKSOAP_WSDL_LOCATION, new QName("http://webpublishing.example/soap/ns.xsd", "bs_cavok_soap"));
    }

    /**
     * 
     * @return the port
     */
    @WebEndpoint(name = "bs_cavok_soap")
    public BsCavokSoapPortType getBsCavokSoap() {
        // The port QName repeats the service QName used by the constructor.
        return super.getPort(new QName("http://webpublishing.example/soap/ns.xsd", "bs_cavok_soap"), BsCavokSoapPortType.class);
    }

}
