package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element of this request. Elements go out in the order articleNumber, sid, cfg, and every
 * name listed in propOrder must match a field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "articleNumber",
    "sid",
    "cfg"
})
@XmlRootElement(name = "GetAssetsPerArticle")
public class GetAssetsPerArticle {

    // The article number is held as text, so leading zeros and non-digit characters are kept as
    // given.
    @XmlElement(required = true)
    protected String articleNumber;
    @XmlElement(required = true)
    protected String sid;
    // This element is optional: a null wrapper omits cfg, and otherwise the wrapper's value
    // carries the ConfigObject. Its name and namespace must match this annotation.
    @XmlElementRef(name = "cfg", namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", type = JAXBElement.class)
    protected JAXBElement<ConfigObject> cfg;

    /**
     * Gets the value of the articleNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArticleNumber() {
        return articleNumber;
    }

    /**
     * Sets the value of the articleNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArticleNumber(String value) {
        this.articleNumber = value;
    }

    /**
     * Gets the value of the sid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSid() {
        return sid;
    }

    /**
     * Sets the value of the sid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSid(String value) {
        this.sid = value;
    }

    /**
     * Gets the value of the cfg property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ConfigObject }{@code >}
     *     
     */
    public JAXBElement<ConfigObject> getCfg() {
        return cfg;
    }

    /**
     * Sets the value of the cfg property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ConfigObject }{@code >}
     *     
     */
    public void setCfg(JAXBElement<ConfigObject> value) {
        // The cast is to the declared type and has no effect.
        this.cfg = value;
    }

}
