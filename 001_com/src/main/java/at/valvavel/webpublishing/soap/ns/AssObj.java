package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for AssObj complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AssObj">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AssetObj" type="AssetObject"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssObj", propOrder = { "assetObj" })
@XmlSeeAlso({ AO.class })
public class AssObj {

    // The explicit name keeps the capitalised XML element AssetObj, while propOrder names the Java
    // field assetObj; renaming the field means updating propOrder too.
    @XmlElement(name = "AssetObj", required = true)
    protected AssetObject assetObj;

    /**
     * Gets the value of the assetObj property.
     * 
     * @return possible object is {@link AssetObject }
     * 
     */
    public AssetObject getAssetObj() {
        return assetObj;
    }

    /**
     * Sets the value of the assetObj property.
     * 
     * @param value
     *            allowed object is {@link AssetObject }
     * 
     */
    public void setAssetObj(AssetObject value) {
        assetObj = value;
    }

}
