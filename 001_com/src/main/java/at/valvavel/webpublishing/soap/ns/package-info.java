/**
 * Makes this package's JAXB elements, including nested field elements, namespace-qualified by
 * default.
 */
@XmlSchema(namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", elementFormDefault = XmlNsForm.QUALIFIED)
package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
