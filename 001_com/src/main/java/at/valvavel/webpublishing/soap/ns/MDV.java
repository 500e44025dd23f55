package at.valvavel.webpublishing.soap.ns;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MDV", propOrder = {
    "vec"
})
@XmlSeeAlso({
    MetaDataVector.class
})
public class MDV {

    // Carries no required flag, so vec may occur zero or more times.
    protected List<MetaDataObject> vec;

    /**
     * Gets the value of the vec property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the vec property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVec().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MetaDataObject }
     * 
     */
    public List<MetaDataObject> getVec() {
        // Never returns null. An empty list writes no vec elements.
        if (vec == null) {
            vec = new ArrayList<MetaDataObject>();
        }
        return this.vec;
    }

}
