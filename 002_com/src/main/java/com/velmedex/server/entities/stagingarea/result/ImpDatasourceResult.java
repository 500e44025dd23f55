/*
 * Extends the datasource entity with a method that writes its fields as one self-closing XML row
 * element with a trailing newline. Null values become empty attributes. Text fields pass through
 * CASUtils.string2attribute, while the two timestamps pass through CASUtils.getFormattedDate.
 */
package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.stagingarea.ImpDatasource;
import com.velmedex.server.utils.CASUtils;

/**
 * The Class ImpDatasourceResult.
 */
public class ImpDatasourceResult extends ImpDatasource{
	private static final long serialVersionUID = 811734800562695121L;
	
	/**
	 * Turns the boolean import/export flag into "1" when true and "0" otherwise, so the imp_exp
	 * attribute is always a digit.
	 */
	private String GetImpExpAsString()
	{
		String result = "0";
		if (this.getImpExp())
		{
			result = "1";
		}
		return result;
	}
	
	/*
	 * transforms a ImpDatasource object to an XML representation.
	*/
	public String toXML() {

		// The id is only null-guarded, not passed through string2attribute. Every other text value
		// is. The spaces after some equals signs are legal XML and do not change how attribute
		// values are read.
		String result = "<row id=\""
				+ CASUtils.ifnull(getId(), "") + "\" name= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getName(), "")) + "\" connection_string=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getConnectionString(), "")) + "\" user=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getUser(), "")) + "\" password=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getPassword(), "")) + "\" db_name= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getDbName(), "")) + "\" imp_exp= \""
                +  CASUtils.string2attribute(CASUtils.ifnull(GetImpExpAsString(), "")) + "\" createdby=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getCreatedby(), ""))+ "\" createdon=\""
				+  CASUtils.getFormattedDate(CASUtils.ifnull(getCreatedon(), ""))+ "\" updatedby= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getUpdatedby(), "")) + "\" updatedon= \""
				+  CASUtils.getFormattedDate(CASUtils.ifnull(getUpdatedon(), "")) + "\" connection_type= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getConnectionType(), "")) + "\" client_language=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getClientLanguage(), "")) + "\" client_name= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getClient(), "")) + "\"/>\n";
			
		return result;		
	}
	

}
