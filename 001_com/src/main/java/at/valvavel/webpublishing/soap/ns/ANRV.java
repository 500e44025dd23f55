package at.valvavel.webpublishing.soap.ns;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ANRV complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ANRV">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="articleNumber" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="result" type="AssetObject" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ANRV", propOrder = { "articleNumber", "result" })
@XmlSeeAlso({ ArticleResultSet.class })
public class ANRV {

    // The schema requires exactly one articleNumber, and propOrder puts it ahead of every result
    // element; renaming the field means updating propOrder as well.
    @XmlElement(required = true)
    protected String articleNumber;
    // May stay null until getResult is first called; zero or more AssetObject entries are allowed
    // by the schema.
    protected List<AssetObject> result;

    /**
     * Gets the value of the articleNumber property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getArticleNumber() {
        return articleNumber;
    }

    /**
     * Sets the value of the articleNumber property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setArticleNumber(String value) {
        articleNumber = value;
    }

    /**
     * Gets the value of the result property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list
     * will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the result property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getResult().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link AssetObject }
     * 
     * 
     */
    public List<AssetObject> getResult() {
        // Created on demand so callers never get null, which makes an empty result and a missing
        // one look the same.
        if (result == null) {
            result = new ArrayList<AssetObject>();
        }
        return result;
    }

}
