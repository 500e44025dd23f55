/*
 * Serializable bean for one status as StatusesParser builds it: id, a type used for filtering, a
 * sort value, a default display name, per-language names and an icon, all starting empty or zero.
 */
package com.velmedex.server.ejb.xml.statuses;

import java.io.Serializable;
import java.util.HashMap;

public class Status implements Serializable
{
	
	private static final long serialVersionUID = -8092754468156683080L;
	
	private String id="";
	private String statusType="";
	private int sort=0;
	private String defaultName="";
	/**
	 * Keyed by language element name such as "de". The getter returns this live map and the setter
	 * stores the caller's map as given.
	 */
	private HashMap<String, String> langNames=new HashMap<String, String>();	
	private String icon="";

	public Status()
	{
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getStatusType()
	{
		return statusType;
	}

	public void setStatusType(String statusType)
	{
		this.statusType = statusType;
	}

	public int getSort()
	{
		return sort;
	}

	public void setSort(int sort)
	{
		this.sort = sort;
	}

	public String getDefaultName()
	{
		return defaultName;
	}

	public void setDefaultName(String defaultName)
	{
		this.defaultName = defaultName;
	}

	public HashMap<String, String> getLangNames()
	{
		return langNames;
	}

	public void setLangNames(HashMap<String, String> langNames)
	{
		this.langNames = langNames;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}
}
