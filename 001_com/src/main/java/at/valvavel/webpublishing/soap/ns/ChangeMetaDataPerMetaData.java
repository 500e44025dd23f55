package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element of this request. Fields are bound directly and written in propOrder: criteria,
 * newData, then sid. Renaming a field needs the same rename in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "criteria",
    "newData",
    "sid"
})
@XmlRootElement(name = "ChangeMetaDataPerMetaData")
public class ChangeMetaDataPerMetaData {

    // Marked required only in the schema. The setters still accept null, and nothing here checks
    // it.
    @XmlElement(required = true)
    protected MetaDataVector criteria;
    @XmlElement(required = true)
    protected MetaDataVector newData;
    @XmlElement(required = true)
    protected String sid;

    /**
     * Gets the value of the criteria property.
     * 
     * @return
     *     possible object is
     *     {@link MetaDataVector }
     *     
     */
    public MetaDataVector getCriteria() {
        return criteria;
    }

    /**
     * Sets the value of the criteria property.
     * 
     * @param value
     *     allowed object is
     *     {@link MetaDataVector }
     *     
     */
    public void setCriteria(MetaDataVector value) {
        // Keeps the caller's vector by reference, so later changes to it show up in this request.
        this.criteria = value;
    }

    /**
     * Gets the value of the newData property.
     * 
     * @return
     *     possible object is
     *     {@link MetaDataVector }
     *     
     */
    public MetaDataVector getNewData() {
        return newData;
    }

    /**
     * Sets the value of the newData property.
     * 
     * @param value
     *     allowed object is
     *     {@link MetaDataVector }
     *     
     */
    public void setNewData(MetaDataVector value) {
        this.newData = value;
    }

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

}
