package at.valvavel.webpublishing.soap.ns;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element of this response. It holds repeated res elements, each one an AssetObject.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "res"
})
@XmlRootElement(name = "GetAssetsPerArticleResponse")
public class GetAssetsPerArticleResponse {

    @XmlElement(required = true)
    protected List<AssetObject> res;

    /**
     * Gets the value of the res property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the res property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AssetObject }
     * 
     */
    public List<AssetObject> getRes() {
        // Never returns null, because the list is created on first use. The list's order is the
        // order in which res elements are written and read.
        if (res == null) {
            res = new ArrayList<AssetObject>();
        }
        return this.res;
    }

}
