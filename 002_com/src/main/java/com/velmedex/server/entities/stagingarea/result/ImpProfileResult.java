/*
 * Extends the import profile with display names that the entity does not store, such as the client
 * label, the datasource names and the import method name. It writes the combined data as one
 * self-closing XML row. Callers fill the names through the setters before calling toXML. Small
 * helpers convert the numeric Short and Integer fields into attribute text.
 */
package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.stagingarea.ImpProfile;
import com.velmedex.server.utils.CASUtils;

/**
 * The Class ImpProfileResult.
 */
public class ImpProfileResult extends ImpProfile{
	private static final long serialVersionUID = 811734800562695121L;
		
	/**
	 * These have no initializer, so each starts as null until its setter runs. toXML turns null
	 * into an empty attribute. The language and country names are kept here but not written by
	 * toXML, which emits the stored language and country values instead.
	 */
	private String clientLabel;
	private String dataSourceName;
	private String targetSourceName;
	private String importMethodName;
	private String languageName;
	private String countryName;
	
	
	public String getLanguageName() {
		return languageName;
	}

	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getClientLabel(){
		return clientLabel;
	}
	
	public String getDataSourceName(){
		return dataSourceName;
	}
	
	public String getTargetSourceName(){
		return targetSourceName;
	}
	
	public String getImportMethodName(){
		return importMethodName;
	}
	public void setClientLabel(String label)
	{
		clientLabel = label;
	}
	
	public void setDataSourceName(String label)
	{
		dataSourceName = label;
	}	
	
	public void setTargetSourceName(String label)
	{
		targetSourceName = label;
	}
	
	public void setImportMethodName(String label)
	{
		importMethodName = label;
	}
	
	/**
	 * Returns the decimal text of the value, for example 1 becomes "1", or "" for null. The result
	 * depends only on the argument, not on this object's state.
	 */
	public String getImpDependentTaskAsString(Short depTask)
	{
		return depTask == null ? "" : depTask.toString();
	}
	
	/**
	 * Works the same way as the dependent-task helper: null gives "", and any other value gives
	 * its decimal string.
	 */
	public String getImpStartImmAsString(Short startImm)
	{
		return startImm == null ? "" : startImm.toString();
	}
	
	/**
	 * Converts the Integer sort order to text, for example 3 becomes "3". A null sort order
	 * becomes "", so the sort attribute is left empty.
	 */
	public String getSortAsString(Integer sort)
	{
		return sort == null ? "" : sort.toString();
	}
	
	/*
	 * transforms a ImpProfile object to an XML representation.
	*/
	public String toXML() {
	
		// The numeric fields are converted to text by the helpers before string2attribute runs,
		// because ifnull with a "" default is applied to strings. Only createdon and updatedon
		// pass through getFormattedDate. start_date and start_time are written as plain text.
		String result = "<row id=\""
				+  CASUtils.ifnull(getId(), "") + "\" label= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getLabel(), "")) + "\" client_id=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getClientId(), "")) + "\" client_name=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getClientLabel(), "")) + "\" description=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getDescription(), "")) + "\" imp_language=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getImpLanguage(), "")) + "\" imp_country= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getImpCountry(), "")) + "\" imp_description= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getImpDescription(), "")) + "\" imp_dependent_task=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getImpDependentTaskAsString(getImpDependentTask()).toString(), "")) + "\" imp_start_imm=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getImpStartImmAsString(getImpStartImm()), "")) + "\" task_name= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getTaskName(), "")) + "\" file_name= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getFileName(), "")) + "\" data_source_id= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getDataSourceId(), "")) + "\" data_source_name=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getDataSourceName(), "")) + "\" target_data_source_id=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getTargetDataSourceId(), "")) + "\" target_data_source_name= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getTargetSourceName(), "")) + "\" import_method_id= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getImportMethodId(), "")) + "\" import_method_name= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getImportMethodName(), "")) + "\" sort=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getSortAsString(getSort()), "")) + "\" status=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getStatus(), "")) + "\" start_date= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getStartDate(), "")) + "\" start_time= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getStartTime(), "")) + "\" createdby= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getCreatedby(), "")) + "\" updatedby=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getUpdatedby(), "")) + "\" createdon=\""
				+  CASUtils.getFormattedDate(CASUtils.ifnull(getCreatedon(), "")) + "\" updatedon= \""
				+  CASUtils.getFormattedDate(CASUtils.ifnull(getUpdatedon(), "")) + "\"/>\n";

		return result;
	}

}
