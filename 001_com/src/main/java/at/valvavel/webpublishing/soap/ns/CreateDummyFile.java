package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element of this request. Elements are written in propOrder, with the three JAXBElement
 * fields last.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sid",
    "pattern",
    "patterntype",
    "watchername",
    "extension",
    "path",
    "metadata"
})
@XmlRootElement(name = "CreateDummyFile")
public class CreateDummyFile {

    // sid, pattern and watchername are required in the schema, but the setters accept null.
    @XmlElement(required = true)
    protected String sid;
    @XmlElement(required = true)
    protected String pattern;
    // This is a primitive, so it is always written and reads as 0 when the element is absent. It
    // cannot express a missing value.
    protected int patterntype;
    @XmlElement(required = true)
    protected String watchername;
    // Wrapped in JAXBElement so that an absent element (null field) differs from a present one
    // with nil or empty content. The wrapper's name must be extension in this namespace.
    @XmlElementRef(name = "extension", namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", type = JAXBElement.class)
    protected JAXBElement<String> extension;
    @XmlElementRef(name = "path", namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", type = JAXBElement.class)
    protected JAXBElement<String> path;
    // Wrapped like extension and path. The MetaDataObject is reached through getValue on the
    // wrapper.
    @XmlElementRef(name = "metadata", namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", type = JAXBElement.class)
    protected JAXBElement<MetaDataObject> metadata;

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
     * Gets the value of the pattern property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * Sets the value of the pattern property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPattern(String value) {
        this.pattern = value;
    }

    /**
     * Gets the value of the patterntype property.
     * 
     */
    public int getPatterntype() {
        return patterntype;
    }

    /**
     * Sets the value of the patterntype property.
     * 
     */
    public void setPatterntype(int value) {
        // Any int is stored. No range is checked here.
        this.patterntype = value;
    }

    /**
     * Gets the value of the watchername property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWatchername() {
        return watchername;
    }

    /**
     * Sets the value of the watchername property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWatchername(String value) {
        this.watchername = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setExtension(JAXBElement<String> value) {
        // The cast is to the parameter's own type and changes nothing. Passing null drops the
        // element from output.
        this.extension = value;
    }

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setPath(JAXBElement<String> value) {
        this.path = value;
    }

    /**
     * Gets the value of the metadata property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link MetaDataObject }{@code >}
     *     
     */
    public JAXBElement<MetaDataObject> getMetadata() {
        return metadata;
    }

    /**
     * Sets the value of the metadata property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link MetaDataObject }{@code >}
     *     
     */
    public void setMetadata(JAXBElement<MetaDataObject> value) {
        this.metadata = value;
    }

}
