package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nrtrt", propOrder = {
    "rt"
})
@XmlSeeAlso({
    Noret.class
})
public class Nrtrt {

    // This element is optional: a null wrapper omits rt. Otherwise the wrapper's value holds the
    // Nrt.
    @XmlElementRef(name = "rt", namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", type = JAXBElement.class)
    protected JAXBElement<Nrt> rt;

    /**
     * Gets the value of the rt property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link Nrt }{@code >}
     *     
     */
    public JAXBElement<Nrt> getRt() {
        return rt;
    }

    /**
     * Sets the value of the rt property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Nrt }{@code >}
     *     
     */
    public void setRt(JAXBElement<Nrt> value) {
        // Replaces the whole wrapper. The cast has no effect.
        this.rt = value;
    }

}
