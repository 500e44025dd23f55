/*
 * Extends the import-set entity with display values and writes everything as one self-closing XML
 * row element. The entity itself does not hold the client label, profile name, status or last-run
 * text, so callers must set them before toXML. Anything left unset comes out as an empty
 * attribute.
 */
package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.stagingarea.ImpImportset;
import com.velmedex.server.utils.CASUtils;

/**
 * The Class ImpImportsetResult.
 */
public class ImpImportsetResult extends ImpImportset {
	
	private static final long serialVersionUID = 811734800562695121L;
	
	/**
	 * These four fields start as empty strings, so an attribute is blank rather than missing when
	 * its setter is never called. Passing null to a setter still yields a blank attribute, because
	 * toXML wraps each value in ifnull.
	 */
	private String clientLabel = "";
	private String profileName = "";
	private String lastRun = "";
	private String status = "";
	
	public void setClientLabel(String label)
	{
		clientLabel = label;
	}
	
	public String getClientLabel ()
	{
		return clientLabel;
	}
	
	public void setProfileName(String Profile)
	{
		profileName = Profile;
	}
	
	public String getProfileName ()
	{
		return profileName;
	}
	
	/**
	 * Maps the boolean dependent-task flag to "1" or "0" for the dependent_task attribute.
	 */
	public String getStrDependentTask()
	{
		String result = "0";
		if (this.getDependentTask())
		{
			result = "1";
		}
		return result;
	}
	
	/**
	 * Maps the boolean start-immediately flag to "1" or "0" for the start_imm attribute.
	 */
	public String getStrStartImm()
	{
		String result = "0";
		if (this.getStartImm())
		{
			result = "1";
		}
		return result;
	}
	
	/*
	 * transforms a ImpImportset object to an XML representation.
	*/
	public String toXML() {
		
		// The client_name attribute is filled from clientLabel. The start date and time go out as
		// plain attribute text, not through getFormattedDate, and only createdon and updatedon are
		// date-formatted.
		String result = "<row id=\""
				+ CASUtils.ifnull(getId(), "") + "\" description= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getDescription(), "")) + "\" language=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getLanguage(), "")) + "\" client_id=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getClientId(), "")) + "\" client_name=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getClientLabel(), "")) + "\" dependent_task=\""
				+  CASUtils.string2attribute(CASUtils.ifnull(getStrDependentTask(), "")) + "\" createdon= \""
				+  CASUtils.getFormattedDate(CASUtils.ifnull(getCreatedon(), "")) + "\" createdby= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getCreatedby(), "")) + "\" updatedon= \""
				+  CASUtils.getFormattedDate(CASUtils.ifnull(getUpdatedon(), "")) + "\" updatedby= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getUpdatedby(), "")) + "\" start_imm= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getStrStartImm(), "")) + "\" start_date= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getStartDate(), "")) + "\" start_time= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getStartTime(), "")) + "\" country= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getCountry(), "")) + "\" profile_id= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getProfileId(), "")) + "\" profile_name= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(getProfileName(), "")) + "\" status= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(status, "")) + "\" lastrun= \""
				+  CASUtils.string2attribute(CASUtils.ifnull(lastRun, "")) + "\"/>\n";
			
		return result;		
	}

	/**
	 * These values are only read by toXML, which reads status and lastRun directly from the
	 * fields.
	 */
	public void setLastRun(String lastRun) {
		this.lastRun = lastRun;
	}

	public String getLastRun() {
		return lastRun;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getStatus() {
		return status;
	}


	
}
