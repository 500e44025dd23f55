/*
 * Renders one import container record as an XML container fragment, with one child element per
 * line. The container id and import id come from the inherited cometContainerPK key object, and
 * the other values come from the container's getters, so the key must be present before toXML
 * runs.
 */
package com.velmedex.cas.server.importmodule.framework.result;

import com.velmedex.cas.server.importmodule.framework.CometContainer;
import com.velmedex.server.utils.CASUtils;

public class CometContainerResult extends CometContainer {
	
	private static final long serialVersionUID = 6730455141042032139L;

	/**
	 * This method returns a String which contains an XML Tag for this object
	 */
	public String toXML() {
		String xmlresult ="";
 
		// The id is escaped for attribute context with string2attribute, and the opening tag ends
		// with a space before its newline.
		xmlresult +="<container id=\""
			+ CASUtils.string2attribute(CASUtils
				.ifnull(cometContainerPK.getId(),""))
			+ "\"> " + "\n";

		xmlresult +="<label>"
			+ CASUtils.string2xml(CASUtils.ifnull(getLabel(), ""))
			+ "</label>" + "\n";
		xmlresult +="<lang>"
			+ CASUtils.string2xml(CASUtils.ifnull(getLang(), ""))
			+ "</lang>" + "\n";
		xmlresult +="<country>"
			+ CASUtils.string2xml(CASUtils.ifnull(getCountry(), ""))
			+ "</country>" + "\n";
		xmlresult +="<client_id>"
			+ CASUtils.string2xml(CASUtils.ifnull(getClientId(), ""))
			+ "</client_id>" + "\n";
		xmlresult +="<container_id>"
			+ CASUtils.string2xml(CASUtils.ifnull(getContainerId(),""))
			+ "</container_id>" + "\n";
		xmlresult +="<sort>"
			+ CASUtils.ifnull(getSort(),"")
			+ "</sort>" + "\n";
		xmlresult +="<type_name>"
			+ CASUtils.string2xml(CASUtils.ifnull(getTypeName(),""))
			+ "</type_name>" + "\n";
		xmlresult +="<pageitem_id>"
			+ CASUtils.string2xml(CASUtils.ifnull(getPageitemId(),""))
			+"</pageitem_id>" + "\n";
		xmlresult +="<active>"
			+CASUtils.ifnull(getActive(),"")
			+"</active>" + "\n";
		xmlresult +="<import_id>"
			+ CASUtils.string2xml(CASUtils.ifnull(cometContainerPK.getImportId(),""))
			+ "</import_id>" + "\n";
		xmlresult +="<version_id>"
			+ CASUtils.string2xml(CASUtils.ifnull(getVersionId(),""))
			+ "</version_id>"+ "\n";
		xmlresult +="<changed>"
			+ CASUtils.string2xml(CASUtils.ifnull(getChanged(),""))
			+ "</changed>" + "\n";

		// The closing tag is appended last and ends in a newline, so several container fragments
		// can be joined one after another.
		xmlresult +="</container>" + "\n";
		
		return xmlresult;
	}
}
