package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="sid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="apid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "id", "sid", "apid" })
@XmlRootElement(name = "ArchiveAssetPerID")
public class ArchiveAssetPerID {

    // Primitive, so it defaults to 0 when never set and is always written; id cannot be left out
    // of the request.
    protected int id;
    // Required by the schema, yet nothing here checks it, so sid must be set before the request is
    // marshalled.
    @XmlElement(required = true)
    protected String sid;
    // Wrapped in JAXBElement because apid is optional: a null field leaves the element out
    // entirely. The name and namespace must match an element declaration known to the JAXBContext.
    @XmlElementRef(name = "apid", namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", type = JAXBElement.class)
    protected JAXBElement<String> apid;

    /**
     * Gets the value of the id property.
     * 
     */
    public int getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(int value) {
        id = value;
    }

    /**
     * Gets the value of the sid property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSid() {
        return sid;
    }

    /**
     * Sets the value of the sid property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSid(String value) {
        sid = value;
    }

    /**
     * Gets the value of the apid property.
     * 
     * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    public JAXBElement<String> getApid() {
        return apid;
    }

    /**
     * Sets the value of the apid property.
     * 
     * @param value
     *            allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    public void setApid(JAXBElement<String> value) {
        apid = value;
    }

}
