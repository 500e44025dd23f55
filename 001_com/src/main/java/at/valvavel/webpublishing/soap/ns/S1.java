package at.valvavel.webpublishing.soap.ns;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for S1 complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "S1", propOrder = {

		"id", "name", "aurl", "unixPath", "metaDataObjects"

})
@XmlSeeAlso({ AssetObject.class })
public class S1 {

	// propOrder fixes the element sequence on output, so a new field must also be listed there. As
	// a primitive, id reads as 0 when the element is absent, which cannot be told apart from an
	// explicit 0.
	protected int id;
	@XmlElement(required = true)
	protected String name;
	@XmlElement(required = true)
	protected String aurl;
	// The XML name "unix-path" differs from the field, but propOrder must keep the Java name
	// unixPath.
	@XmlElement(name = "unix-path", required = true)
	protected String unixPath;
	// Without @XmlElement this list is optional and repeatable. Each entry becomes one element,
	// and an empty list writes none.
	protected List<MetaDataObject> metaDataObjects;

	/**
	 * Gets the value of the id property.
	 * 
	 */
	public int getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 */
	public void setId(int value) {
		this.id = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the aurl property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAurl() {
		return aurl;
	}

	/**
	 * Sets the value of the aurl property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAurl(String value) {
		this.aurl = value;
	}

	/**
	 * Gets the value of the unixPath property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUnixPath() {
		return unixPath;
	}

	/**
	 * Sets the value of the unixPath property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUnixPath(String value) {
		this.unixPath = value;
	}

	/**
	 * Gets the value of the metaDataObjects property.
	 * 
	 * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the metaDataObjects property.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 *    getMetaDataObjects().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>Objects of the following type(s) are allowed in the list {@link MetaDataObject }
	 * 
	 * 
	 */
	public List<MetaDataObject> getMetaDataObjects() {
		// Created on first access, so callers never see null. If no entries arrived on unmarshal,
		// the field stays null until this runs.
		if (metaDataObjects == null) {
			metaDataObjects = new ArrayList<MetaDataObject>();
		}
		return this.metaDataObjects;
	}

}
