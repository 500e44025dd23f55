package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.stagingarea.Languages;
import com.velmedex.server.utils.CASUtils;

/**
 * The Class LanguagesResult.
 */
public class LanguagesResult extends Languages {

	private static final long serialVersionUID = 811734800562695121L;

	/*
	 * transforms a Languages object to an XML representation.
	*/
	public String toXML() {
		
		String result = "<row id=\""  
				+ CASUtils.ifnull(getId(), "") + "\" language= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getLanguage(), "")) + "\"/>\n";
		
		return result;		
	}
}
