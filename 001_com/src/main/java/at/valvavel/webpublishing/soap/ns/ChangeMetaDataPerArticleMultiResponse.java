package at.valvavel.webpublishing.soap.ns;

import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element name="r" type="{http://webpublishing.valvavel.at/soap/ns.xsd}noret" maxOccurs="unbounded"/>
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
    "r"
})
@XmlRootElement(name = "ChangeMetaDataPerArticleMultiResponse")
public class ChangeMetaDataPerArticleMultiResponse {

    // The field name r must match the @WebResult name r of the operation. The schema expects at
    // least one r, but nothing here enforces that.
    @XmlElement(required = true)
    protected List<Noret> r;

    /**
     * Gets the value of the r property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the r property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getR().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Noret }
     * 
     * 
     */
    public List<Noret> getR() {
        // An empty response leaves r null after unmarshalling, so the list is created here and
        // callers always get a list.
        if (r == null) {
            r = new ArrayList<Noret>();
        }
        // This returns the live list, so changes by the caller change this response object.
        return this.r;
    }

}
