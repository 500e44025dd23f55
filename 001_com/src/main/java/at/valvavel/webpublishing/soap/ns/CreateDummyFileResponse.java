package at.valvavel.webpublishing.soap.ns;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element of this response. It holds one repeated createdname element with zero or more
 * result sets.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "createdname"
})
@XmlRootElement(name = "CreateDummyFileResponse")
public class CreateDummyFileResponse {

    @XmlElement(required = true)
    protected List<CreateDummyFileResultSet> createdname;

    /**
     * Gets the value of the createdname property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the createdname property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCreatedname().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CreateDummyFileResultSet }
     * 
     */
    public List<CreateDummyFileResultSet> getCreatedname() {
        // Created on first access, so the getter never returns null. An empty list writes no
        // createdname elements, even though the element is marked required.
        if (createdname == null) {
            createdname = new ArrayList<CreateDummyFileResultSet>();
        }
        return this.createdname;
    }

}
