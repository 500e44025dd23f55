/*
 * Renders one import attribute record as an XML attribute fragment for the import module's result
 * output. The record's own values come from inherited getters. Its identifying parts (id, keyname,
 * lang, country and import id) are read from the inherited cometAttributePK key object, so that
 * key must be set before toXML is called. Every value is passed through CASUtils.ifnull with an
 * empty-string default before it is escaped.
 */
package com.velmedex.cas.server.importmodule.framework.result;

import com.velmedex.cas.server.importmodule.framework.CometAttribute;
import com.velmedex.server.utils.CASUtils;

public class CometAttributeResult extends CometAttribute {

	/**
	 * An explicit serialVersionUID keeps serialized instances readable after compatible class
	 * changes. Changing it makes Java reject previously serialized objects with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -322168595019414699L;
	
	public CometAttributeResult() {
		super();
	}

	/**
	 * This method returns a String which contains an XML Tag for this object
	 */
	public String toXML() {
		// Starts empty and grows by one element per statement, each ending in a newline, so the
		// result has one element per line in the order written here.
		String xmlresult = "";
		
		// The id goes into an XML attribute, so it is escaped with string2attribute, whereas the
		// element bodies below use string2xml.
		xmlresult += "<attribute id=\""
				+ CASUtils.string2attribute(CASUtils
						.ifnull(cometAttributePK.getId(), "")) + "\">" + "\n";
		// Only this element is indented, by a single space; the other children start at the
		// beginning of the line.
		xmlresult += " "+"<keyname>"
			+ CASUtils.string2xml(CASUtils.ifnull(cometAttributePK.getKeyname(), ""))
			+ "</keyname>" + "\n";
		xmlresult += "<value_string>"
			+ CASUtils.string2xml(CASUtils.ifnull(getValueString(), ""))
			+ "</value_string>" + "\n";
		xmlresult += "<value_number>"
			+ CASUtils.string2xml(CASUtils.ifnull(getValueNumber(), ""))
			+ "</value_number>" + "\n";
		xmlresult += "<value_text>"
			+ CASUtils.string2xml(CASUtils.ifnull(getValueText(), ""))
			+ "</value_text>" + "\n";
		xmlresult += "<value_float>"
			+ CASUtils.string2xml(CASUtils.ifnull(getValueFloat(), ""))
			+ "</value_float>" + "\n";
		xmlresult += "<unit>"
			+ CASUtils.string2xml(CASUtils.ifnull(getUnit(), ""))
			+ "</unit>" + "\n";
		xmlresult += "<sort>"
			+ CASUtils.string2xml(CASUtils.ifnull(getSort(), ""))
			+ "</sort>" + "\n";
		xmlresult += "<lang>"
			+ CASUtils.string2xml(CASUtils.ifnull(cometAttributePK.getLang(), ""))
			+ "</lang>" + "\n";
		xmlresult += "<country>"
			+ CASUtils.string2xml(CASUtils.ifnull(cometAttributePK.getCountry(), ""))
			+ "</country>" + "\n";
		xmlresult += "<has_children>"
			+ CASUtils.string2xml(CASUtils.ifnull(getHasChildren(), ""))
			+ "</has_children>" + "\n";
		xmlresult += "<attribute_id>"
			+ CASUtils.string2xml(CASUtils.ifnull(getAttributesId(), ""))
			+ "</attribute_id>" + "\n";
		xmlresult += "<infoobject_id>"
			+ CASUtils.string2xml(CASUtils.ifnull(getInfoobjectId(), ""))
			+ "</infoobject_id>" + "\n";
		xmlresult += "<container_id>"
			+ CASUtils.string2xml(CASUtils.ifnull(getContainerId(), ""))
			+ "</container_id>" + "\n";
		xmlresult += "<value_display>"
			+ CASUtils.string2xml(CASUtils.ifnull(getValueDisplay(), ""))
			+ "</value_display>" + "\n";
		xmlresult += "<client_id>"
			+ CASUtils.string2xml(CASUtils.ifnull(getClientId(), ""))
			+ "</client_id>" + "\n";
		xmlresult += "<active>"
			+ CASUtils.string2xml(CASUtils.ifnull(getActive(), ""))
			+ "</active>" + "\n";
		xmlresult += "<type_id>"
			+ CASUtils.string2xml(CASUtils.ifnull(getTypeId(), ""))
			+ "</type_id>" + "\n";
		xmlresult += "<import_id>"
			+ CASUtils.string2xml(CASUtils.ifnull(cometAttributePK.getImportId(), ""))
			+ "</import_id>" + "\n";
		xmlresult += "<version_id>"
			+ CASUtils.string2xml(CASUtils.ifnull(getVersionId(), ""))
			+ "</version_id>" + "\n";
		xmlresult += "<preview_id>"
			+ CASUtils.string2xml(CASUtils.ifnull(getPreviewId(), ""))
			+ "</preview_id>" + "\n";
		xmlresult += "<changed>"
			+ CASUtils.string2xml(CASUtils.ifnull(getChanged(), ""))
			+ "</changed>" + "\n";
			
		// The closing tag must stay last, and its trailing newline lets fragments for several
		// attributes be joined one after another.
		xmlresult += "</attribute>"+ "\n";
		
		return xmlresult;
	}

}
