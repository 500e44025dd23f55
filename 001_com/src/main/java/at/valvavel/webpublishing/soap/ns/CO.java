package at.valvavel.webpublishing.soap.ns;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="countOfRecords" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="metaDataFilter" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CO", propOrder = {
    "countOfRecords",
    "metaDataFilter"
})
@XmlSeeAlso({
    // Listing ConfigObject makes JAXB bind it together with CO, so the cfg parameter can be mapped
    // from the same context.
    ConfigObject.class
})
public class CO {

    // As a primitive int, this is always written and reads 0 when never set. A request therefore
    // cannot leave countOfRecords out.
    protected int countOfRecords;
    // This stays null until the getter runs or unmarshalling finds at least one metaDataFilter
    // element.
    protected List<String> metaDataFilter;

    /**
     * Gets the value of the countOfRecords property.
     * 
     */
    public int getCountOfRecords() {
        return countOfRecords;
    }

    /**
     * Sets the value of the countOfRecords property.
     * 
     */
    public void setCountOfRecords(int value) {
        this.countOfRecords = value;
    }

    /**
     * Gets the value of the metaDataFilter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the metaDataFilter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMetaDataFilter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getMetaDataFilter() {
        // Creating the list on first access means callers never see null. An empty list marshals
        // to no metaDataFilter elements, which the schema allows through minOccurs 0.
        if (metaDataFilter == null) {
            metaDataFilter = new ArrayList<String>();
        }
        return this.metaDataFilter;
    }

}
