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
 *         &lt;element name="articleNumber" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
    "articleNumber",
    "metaDataObjects",
    "sid"
})
@XmlRootElement(name = "ChangeMetaDataPerArticle")
public class ChangeMetaDataPerArticle {

    // This is the request wrapper for the ChangeMetaDataPerArticle operation. The field names must
    // match the @WebParam names in the port type, and renaming a field also requires changing
    // propOrder, or the JAXB context fails to build.
    @XmlElement(required = true)
    protected String articleNumber;
    // A null vector is omitted when marshalling, even though required is true, because JAXB does
    // not validate by default.
    @XmlElement(required = true)
    protected MetaDataVector metaDataObjects;
    // sid is sent last, after the article number and metadata, as fixed by propOrder rather than
    // by the method's parameter order.
    @XmlElement(required = true)
    protected String sid;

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
