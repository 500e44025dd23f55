/*
 * Renders one import info object record as an XML infoobject fragment. Only the id and import id
 * are read from the inherited cometInfoobjectPK key. Keyname, lang, country and the remaining
 * values come from the object's own getters, unlike the attribute result, which reads keyname,
 * lang and country from its key.
 */
package com.velmedex.cas.server.importmodule.framework.result;

import com.velmedex.cas.server.importmodule.framework.CometInfoobject;
import com.velmedex.server.utils.CASUtils;

public class CometInfoobjectResult extends CometInfoobject {

	private static final long serialVersionUID = 467055001147666583L;

	
	public CometInfoobjectResult() {
		super();
	}
	
	/**
	 * Returns the fragment from the opening infoobject tag, which carries the escaped id as an
	 * attribute, through to the closing tag. Each element sits on its own line, and each value is
	 * passed through CASUtils.ifnull with an empty-string default.
	 */
	public String toXML() {
		String xmlresult = "";
		xmlresult += "<infoobject id=\""
				+ CASUtils.string2attribute(CASUtils
						.ifnull(cometInfoobjectPK.getId(), "")) + "\"> " + "\n";
		xmlresult += "<keyname>"
				+ CASUtils.string2xml(CASUtils.ifnull(getKeyname(), ""))
				+ "</keyname>" + "\n";
		xmlresult += "<name>"
				+ CASUtils.string2xml(CASUtils.ifnull(getName(), ""))
				+ "</name>" + "\n";
		xmlresult += "<has_children>"
				+ CASUtils.string2xml(CASUtils.ifnull(getHasChildren(), ""))
				+ "</has_children>" + "\n";
		xmlresult += "<lang>"
				+ CASUtils.string2xml(CASUtils.ifnull(getLang(), ""))
				+ "</lang>" + "\n";
		xmlresult += "<country>"
				+ CASUtils.string2xml(CASUtils.ifnull(getCountry(), ""))
				+ "</country>" + "\n";
		xmlresult += "<infoobject_id>"
				+ CASUtils.string2xml(CASUtils.ifnull(getInfoobjectId(), ""))
				+ "</infoobject_id>" + "\n";
		xmlresult += "<client_id>"
				+ CASUtils.string2xml(CASUtils.ifnull(getClientId(), ""))
				+ "</client_id>" + "\n";
		xmlresult += "<sort>"
				+ CASUtils.string2xml(CASUtils.ifnull(getSort(), ""))
				+ "</sort>" + "\n";
		xmlresult += "<active>"
				+ CASUtils.ifnull(getActive(), "")
				+ "</active>" + "\n";
		xmlresult += "<import_id>"
				+ CASUtils.string2xml(CASUtils.ifnull(cometInfoobjectPK.getImportId(), ""))
				+ "</import_id>" + "\n";
		xmlresult += "<version_id>"
				+ CASUtils.string2xml(CASUtils.ifnull(getVersionId(), ""))
				+ "</version_id>" + "\n";
		xmlresult += "<changed>"
				+ CASUtils.string2xml(CASUtils.ifnull(getChanged(), ""))
				+ "</changed>" + "\n";
		// The closing tag ends the fragment with a newline, matching the attribute and container
		// results.
		xmlresult += "</infoobject>" + "\n";
		
		return xmlresult;
	}
}
