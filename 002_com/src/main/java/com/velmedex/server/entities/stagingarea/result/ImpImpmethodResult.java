/*
 * Extends the import-method entity so that its name, its three per-step class names and its audit
 * fields can be written as one self-closing XML row element.
 */
package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.stagingarea.ImpImpmethod;
import com.velmedex.server.utils.CASUtils;

/**
 * The Class ImpImpmethodResult.
 */
public class ImpImpmethodResult extends ImpImpmethod{
	
	/**
	 * This is the same value used by the sibling result classes. It only needs to stay fixed for
	 * this class so that stored serialized instances still read back.
	 */
	private static final long serialVersionUID = 811734800562695121L;

	/*
	 * transforms a ImpImpmethod object to an XML representation.
	*/
	public String toXML() {
		
		// Null fields become empty attributes. The created and updated timestamps go through
		// getFormattedDate, and the other text fields go through string2attribute.
		String result = "<row id=\""  
				+ CASUtils.ifnull(getId(), "") + "\" name= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getName(), "")) + "\" step1class= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getStep1class(), "")) + "\" step2class=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getStep2class(), "")) + "\" step3class=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getStep3class(), "")) + "\" createdby=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getCreatedby(), "")) + "\" createdon= \""
				+  CASUtils.getFormattedDate(CASUtils.ifnull(getCreatedon(), "")) + "\" updatedby= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getUpdatedby(), "")) + "\" updatedon= \""
				+  CASUtils.getFormattedDate(CASUtils.ifnull(getUpdatedon(), "")) + "\"/>\n";
		
		return result;		
	}
	
	
}
