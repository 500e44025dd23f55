package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element of this request. Elements are written in the order metaDataObjects, sid, cfg.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "metaDataObjects",
    "sid",
    "cfg"
})
@XmlRootElement(name = "GetAssetsPerMetaData")
public class GetAssetsPerMetaData {

    // This is a MetaDataVector, so its entries bind through the vec list it inherits.
    @XmlElement(required = true)
    protected MetaDataVector metaDataObjects;
    // Required in the schema, but the setter still accepts null.
    @XmlElement(required = true)
    protected String sid;
    // This element is optional: a null wrapper omits cfg. Otherwise the wrapper's name must be cfg
    // in this namespace.
    @XmlElementRef(name = "cfg", namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", type = JAXBElement.class)
    protected JAXBElement<ConfigObject> cfg;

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
        // Keeps the passed vector by reference, so changes made to it before marshalling are sent.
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
