/*
 * Extends the import log entry so that it can be written as one XML row holding its text, its
 * type, its creation time and the id and name of its import task.
 */
package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.stagingarea.ImpLog;
import com.velmedex.server.utils.CASUtils;

/**
 * The Class ImpLogResult.
 */
public class ImpLogResult extends ImpLog{

	private static final long serialVersionUID = 811734800562695121L;
	
	/*
	 * transforms a ImpLog object to an XML representation.
	*/
	public String toXML() {

		// getImporttaskId() is dereferenced twice with no null check. An entry without a task
		// therefore throws NullPointerException here instead of producing empty attributes.
		String result = "<row id=\""
				+  CASUtils.ifnull(getId(), "")+ "\" log_data= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getLogData(), "")) + "\" log_type= \""
                +  CASUtils.string2attribute(CASUtils.ifnull(getLogType(), "")) + "\" importtask_id=\""
	  	        +  CASUtils.string2attribute(CASUtils.ifnull(getImporttaskId().getId(), "")) + "\" task_name=\""
	  	        +  CASUtils.string2attribute(CASUtils.ifnull(getImporttaskId().getTaskName(), "")) + "\" createdon=\""
	  	        +  CASUtils.getFormattedDate(CASUtils.ifnull(getCreatedon(), "")) + "\"/>\n";

		return result;
	}
	
	
}
