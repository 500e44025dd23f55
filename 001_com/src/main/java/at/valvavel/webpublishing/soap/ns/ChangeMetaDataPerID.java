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
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}int"/>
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
    "id",
    "metaDataObjects",
    "sid"
})
@XmlRootElement(name = "ChangeMetaDataPerID")
public class ChangeMetaDataPerID {

    // The id carries no required flag because a primitive int is always marshalled, so an unset id
    // is sent as 0.
    protected int id;
    // This is the request wrapper for ChangeMetaDataPerID. The field names must equal the
    // @WebParam names id, metaDataObjects and sid, and each one must also appear in propOrder.
    @XmlElement(required = true)
    protected MetaDataVector metaDataObjects;
    // A null sid is omitted from the request, since JAXB does not enforce required without a
    // schema.
    @XmlElement(required = true)
    protected String sid;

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
        this.id = value;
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
