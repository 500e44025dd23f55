package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element of this request. Elements are written in the order id, sid, cfg.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "id",
    "sid",
    "cfg"
})
@XmlRootElement(name = "GetAssetPerID")
public class GetAssetPerID {

    // This is a primitive int, so it is always written and reads as 0 when absent on input. A 0
    // cannot be told apart from a missing id.
    protected int id;
    @XmlElement(required = true)
    protected String sid;
    // A null field writes no cfg element. A wrapper marked nil writes an explicitly nil one.
    @XmlElementRef(name = "cfg", namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", type = JAXBElement.class)
    protected JAXBElement<ConfigObject> cfg;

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
        // Replaces the whole wrapper. The cast has no effect.
        this.cfg = value;
    }

}
