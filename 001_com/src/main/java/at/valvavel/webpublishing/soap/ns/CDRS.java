package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CDRS complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CDRS">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="filename" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="picturename" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CDRS", propOrder = {
    "path",
    "filename",
    "picturename"
})
@XmlSeeAlso({
    // Listing CreateDummyFileResultSet here makes JAXB bind it whenever CDRS is bound, so both
    // classes share one context.
    CreateDummyFileResultSet.class
})
public class CDRS {

    // required = true only marks the element as mandatory in the schema. JAXB does not check it
    // while marshalling without a schema set, so a null path is simply left out of the XML.
    @XmlElement(required = true)
    protected String path;
    // The same rule applies to filename: a null value is omitted, not sent as an empty element.
    @XmlElement(required = true)
    protected String filename;
    // The same rule applies to picturename. The wire order stays path, filename, picturename as
    // fixed by propOrder, whatever the order of these fields.
    @XmlElement(required = true)
    protected String picturename;

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the filename property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Sets the value of the filename property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilename(String value) {
        this.filename = value;
    }

    /**
     * Gets the value of the picturename property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPicturename() {
        return picturename;
    }

    /**
     * Sets the value of the picturename property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPicturename(String value) {
        this.picturename = value;
    }

}
