package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element of this request. It works like the single-article request but takes a vector of
 * numbers, written in the order articleNumbers, sid, cfg.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "articleNumbers",
    "sid",
    "cfg"
})
@XmlRootElement(name = "GetAssetsPerArticleMulti")
public class GetAssetsPerArticleMulti {

    // Required in the schema, but the setter still accepts null and nothing here checks it.
    @XmlElement(required = true)
    protected ArticleNumberVector articleNumbers;
    @XmlElement(required = true)
    protected String sid;
    // A null wrapper omits cfg entirely. A non-null wrapper's element name must be cfg in this
    // namespace.
    @XmlElementRef(name = "cfg", namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", type = JAXBElement.class)
    protected JAXBElement<ConfigObject> cfg;

    /**
     * Gets the value of the articleNumbers property.
     * 
     * @return
     *     possible object is
     *     {@link ArticleNumberVector }
     *     
     */
    public ArticleNumberVector getArticleNumbers() {
        return articleNumbers;
    }

    /**
     * Sets the value of the articleNumbers property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArticleNumberVector }
     *     
     */
    public void setArticleNumbers(ArticleNumberVector value) {
        // Keeps the caller's vector by reference rather than a copy, so later changes to it are
        // sent.
        this.articleNumbers = value;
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
        this.cfg = value;
    }

}
