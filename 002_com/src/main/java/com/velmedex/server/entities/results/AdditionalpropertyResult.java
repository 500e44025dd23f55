package com.velmedex.server.entities.results;

import com.velmedex.server.entities.Additionalproperty;
import com.velmedex.server.utils.CASUtils;

/**
 * Adds XML output to Additionalproperty.
 */
public class AdditionalpropertyResult extends Additionalproperty {
	private static final long serialVersionUID = 811734800562695121L;
	
	/**
	 * Keyname, value and description pass through CASUtils.string2attribute; the rest go in as returned. Any null
	 * value appears as the text null.
	 */
	public String toXML() {
		return
			"<Customer" +
			" id=\"" + this.getId() + "\"" +
			" keyname=\"" + CASUtils.string2attribute(this.getKeyname()) + "\"" +
			" value=\"" + CASUtils.string2attribute(String.valueOf(this.getValue())) + "\"" +
			" cross1type=\"" + this.getCrossType1() + "\"" +
			" cross1id=\"" + this.getCrossId1() + "\"" +
			" cross2type=\"" + this.getCrossType2() + "\"" +
			" cross2id=\"" + this.getCrossId2() + "\"" +
			" cross3type=\"" + this.getCrossType3() + "\"" +
			" cross3id=\"" + this.getCrossId3() + "\"" +
			" description=\"" + CASUtils.string2attribute(String.valueOf(this.getDescription())) + "\"" +
			" />";
	}
}
