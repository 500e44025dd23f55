package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="articleNumbers" type="{http://webpublishing.valvavel.at/soap/ns.xsd}articleNumberVector"/>
 *         &lt;element name="metaDataObjects" type="{http://webpublishing.valvavel.at/soap/ns.xsd}metaDataVector"/>
 *         &lt;element name="sid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "articleNumbers",
    "metaDataObjects",
    "sid"
})
@XmlRootElement(name = "ChangeMetaDataPerArticleMulti")
public class ChangeMetaDataPerArticleMulti {

    // This is the request wrapper for the ChangeMetaDataPerArticleMulti operation. The three field
    // names must equal the @WebParam names articleNumbers, metaDataObjects and sid, and any
    // renamed field must be renamed in propOrder too.
    @XmlElement(required = true)
    protected ArticleNumberVector articleNumbers;
    // required = true is only a schema hint here. A null metaDataObjects is dropped from the
    // request rather than rejected on the client side.
    @XmlElement(required = true)
    protected MetaDataVector metaDataObjects;
    // The element order on the wire is articleNumbers, metaDataObjects, sid, and the service side
    // reads this class in that order.
    @XmlElement(required = true)
    protected String sid;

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
        this.articleNumbers = value;
    }

    /**
     * Gets the value of the metaDataObjects property.
     * 
     * @return
     *     possible object is
     *     {@link MetaDataVector }
     *     
     */
    public MetaDataVector getMetaDataObjects() {
        return metaDataObjects;
    }

    /**
     * Sets the value of the metaDataObjects property.
     * 
     * @param value
     *     allowed object is
     *     {@link MetaDataVector }
     *     
     */
    public void setMetaDataObjects(MetaDataVector value) {
        this.metaDataObjects = value;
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

}
