/*
 * Renders a Serveruser as one self-closing Serveruser XML element and adds no state of its own.
 * Login, given name, surname and the two user-id fields pass through CASUtils.string2attribute.
 * Createdon, updatedon, lastlogin and active are concatenated as returned, so string concatenation
 * decides their text, and a null object becomes null.
 */
package com.velmedex.server.entities.results;

import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.utils.CASUtils;

public class ServerUserResult extends Serveruser  {
	private static final long serialVersionUID = -5515211992628078508L;

	public String toXML() {
		return
			"<Serveruser" +
			" login=\"" + CASUtils.string2attribute(this.getLogin()) + "\"" +
			" givenname=\"" + CASUtils.string2attribute(this.getGivenname()) + "\"" +
			" surname=\"" + CASUtils.string2attribute(this.getSurname()) + "\"" +
			" createdbyid=\"" + CASUtils.string2attribute(this.getCreatedbyid()) + "\"" +
			" createdon=\"" + this.getCreatedon() + "\"" +
			" updatedbyid=\"" + CASUtils.string2attribute(this.getUpdatedbyid()) + "\"" +
			" updatedon=\"" + this.getUpdatedon() + "\"" +
			" lastlogin=\"" + this.getLastlogin() + "\"" +
			" active=\"" + this.getActive() + "\"" +
			" />";
	}
}
