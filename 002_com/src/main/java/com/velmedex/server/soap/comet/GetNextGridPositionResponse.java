package com.velmedex.server.soap.comet;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNextGridPositionResponse", propOrder = {
	"_return"
})
public class GetNextGridPositionResponse {

    // Because the element is nillable, single entries can be xsi:nil and arrive as null Doubles.
    // Unboxing them to double throws NullPointerException.
    @XmlElement(name = "return", nillable = true)
    protected List<Double> _return;

    /**
     * 
     * Gets the value of the return property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getReturn().add(newItem);
     * </pre>
     */
    public List<Double> getReturn() {
	// The list is created on first access, so this never returns null. An empty list writes no
	// return elements.
	if (this._return == null) {
	    this._return = new ArrayList<Double>();
	}
	return this._return;
    }

}
