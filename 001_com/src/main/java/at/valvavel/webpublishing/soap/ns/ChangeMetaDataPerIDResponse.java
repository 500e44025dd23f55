package at.valvavel.webpublishing.soap.ns;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element of this response. The type is anonymous, so it exists only as this element's
 * content. Fields are bound directly, so the getter's lazy list plays no part in binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "r"
})
@XmlRootElement(name = "ChangeMetaDataPerIDResponse")
public class ChangeMetaDataPerIDResponse {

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
     */
    public List<Noret> getR() {
        // Never returns null: an absent r element leaves the field null, which reads here as an
        // empty list.
        if (r == null) {
            r = new ArrayList<Noret>();
        }
        return this.r;
    }

}
