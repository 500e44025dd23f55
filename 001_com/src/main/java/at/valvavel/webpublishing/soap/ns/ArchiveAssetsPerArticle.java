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
 *         &lt;element name="articleNumber" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
@XmlType(name = "", propOrder = { "articleNumber", "sid", "apid" })
@XmlRootElement(name = "ArchiveAssetsPerArticle")
public class ArchiveAssetsPerArticle {

    // Required by the schema and first in propOrder, so it is written ahead of sid and apid.
    @XmlElement(required = true)
    protected String articleNumber;
    // Required by the schema, yet nothing here checks it, so it must be set before the request is
    // marshalled.
    @XmlElement(required = true)
    protected String sid;
    // Optional element: leaving the field null omits apid from the request. The wrapper carries
    // its own element name and namespace, which must match a declaration registered with the
    // JAXBContext.
    @XmlElementRef(name = "apid", namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", type = JAXBElement.class)
    protected JAXBElement<String> apid;

    /**
     * Gets the value of the articleNumber property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getArticleNumber() {
        return articleNumber;
    }

    /**
     * Sets the value of the articleNumber property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setArticleNumber(String value) {
        articleNumber = value;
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
        // Returns null when apid was absent; the string itself is read through getValue on the
        // wrapper.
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
