/*
 * Extends the import task entity with a datasource name and a target-source name that the entity
 * does not hold. It writes the task, together with fields of its linked import and import method,
 * as an XML row element. toXML closes the element and ends the line. toXMLSpecial writes the same
 * attributes but leaves the tag open.
 */
package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.stagingarea.ImpTask;
import com.velmedex.server.utils.CASUtils;

/**
 * The Class ImpTaskResult.
 */
public class ImpTaskResult extends ImpTask{

	
	private static final long serialVersionUID = 811734800562695121L;
	
	/**
	 * Both names are null until set. The XML methods turn null into an empty attribute.
	 */
	private String dataSourceName;
	private String targetSourceName;
	
	public void setDataSourceName(String label)
	{
		dataSourceName = label;
	}
	
	/**
	 * The capital G makes this a different name from getDataSourceName. Both XML methods call it
	 * under this exact spelling.
	 */
	public String GetDataSourceName ()
	{
		return dataSourceName;
	}
	
	
	public void setTargetSourceName(String label)
	{
		targetSourceName = label;
	}
	
	public String getTargetSourceName ()
	{
		return targetSourceName;
	}
	
	/*
	 * transforms a ImpTask object to an XML representation.
	*/
	public String toXML(){

		// getImportId() and getImportMethodId() are dereferenced directly, so a task missing
		// either link throws NullPointerException. Sort is converted inline because it is not a
		// string. A null target source id is written as "-10" rather than left blank, unlike the
		// other fields.
		String result = "<row id=\""
				+ CASUtils.ifnull(getId(), "")+ "\" import_id= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getImportId().getId(), "")) + "\" data_source_id= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getDataSourceId(), "")) + "\" datasource_name=\""
				+ CASUtils.string2attribute(CASUtils.ifnull(GetDataSourceName(), "")) + "\" file_name=\""
				+ CASUtils.string2attribute(CASUtils.ifnull(getFileName(), "")) + "\" import_method_id=\""
				+ CASUtils.string2attribute(CASUtils.ifnull(getImportMethodId().getId(), "")) + "\" import_method_name= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getImportMethodId().getName(), "")) + "\" sort= \""  
				+ CASUtils.string2attribute(getSort() == null ? "" : getSort().toString()) + "\" status= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getStatus(), "")) + "\" createdby= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getCreatedby(), "")) + "\" createdon= \""
				+ CASUtils.getFormattedDate(CASUtils.ifnull(getCreatedon(), "")) + "\" updatedby= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getUpdatedby(), "")) + "\" updatedon= \""
				+ CASUtils.getFormattedDate(CASUtils.ifnull(getUpdatedon(), "")) + "\" task_name= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getTaskName(), "")) + "\" target_source_id= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getTargetSourceId(), "-10")) + "\" target_source_name= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getTargetSourceName(), "")) + "\"/>\n";

	return result;
	}
	
	/**
	 * The output ends right after the target_source_name value's closing quote, with no "/>" or
	 * newline. The row element stays open for the caller to append more attributes or content and
	 * then close it.
	 */
	public String toXMLSpecial(){

		String result = "<row id=\""
				+ CASUtils.ifnull(getId(), "")+ "\" import_id= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getImportId().getId(), "")) + "\" data_source_id= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getDataSourceId(), "")) + "\" datasource_name=\""
				+ CASUtils.string2attribute(CASUtils.ifnull(GetDataSourceName(), "")) + "\" file_name=\""
				+ CASUtils.string2attribute(CASUtils.ifnull(getFileName(), "")) + "\" import_method_id=\""
				+ CASUtils.string2attribute(CASUtils.ifnull(getImportMethodId().getId(), "")) + "\" import_method_name= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getImportMethodId().getName(), "")) + "\" sort= \""  
				+ CASUtils.string2attribute(getSort() == null ? "" : getSort().toString()) + "\" status= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getStatus(), "")) + "\" createdby= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getCreatedby(), "")) + "\" createdon= \""
				+ CASUtils.getFormattedDate(CASUtils.ifnull(getCreatedon(), "")) + "\" updatedby= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getUpdatedby(), "")) + "\" updatedon= \""
				+ CASUtils.getFormattedDate(CASUtils.ifnull(getUpdatedon(), "")) + "\" task_name= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getTaskName(), "")) + "\" target_source_id= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getTargetSourceId(), "-10")) + "\" target_source_name= \""
				+ CASUtils.string2attribute(CASUtils.ifnull(getTargetSourceName(), "")) + "\"";

	    return result;
	}
}
