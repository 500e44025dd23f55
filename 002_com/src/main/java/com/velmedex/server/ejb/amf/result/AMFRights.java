/*
 * Serializable holder for one palette's name and its five permission flags: read, update, delete,
 * create and exec. Every flag starts false, whether from the field initializers or from either
 * constructor, and is changed only through the plain setters.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFRights implements Serializable
{
	private static final long	serialVersionUID	= 7191572229991056402L;
	
	private String				paleteName;
	private Boolean				read			= false;
	private Boolean				update			= false;
	/**
	 * The field is named del, but getDelete and setDelete expose it, so callers see a property
	 * named delete.
	 */
	private Boolean				del				= false;
	private Boolean				create			= false;
	private Boolean				exec			= false;
	
	public String getPaleteName()
	{
		return paleteName;
	}

	public void setPaleteName(String paleteName)
	{
		this.paleteName = paleteName;
	}

	public Boolean getRead()
	{
		return read;
	}

	public void setRead(Boolean read)
	{
		this.read = read;
	}

	public Boolean getUpdate()
	{
		return update;
	}

	public void setUpdate(Boolean update)
	{
		this.update = update;
	}

	public Boolean getDelete()
	{
		return this.del;
	}

	public void setDelete(Boolean delete)
	{
		this.del = delete;
	}

	public Boolean getCreate()
	{
		return create;
	}

	public void setCreate(Boolean create)
	{
		this.create = create;
	}

	public Boolean getExec()
	{
		return exec;
	}

	public void setExec(Boolean exec)
	{
		this.exec = exec;
	}

	/**
	 * The name starts as an empty string instead of null, so getPaleteName returns "" until a name
	 * is set.
	 */
	public AMFRights(){
		this.paleteName = "";
		this.read	= false;
		this.update	= false;
		this.del 	= false;
		this.create	= false;
		this.exec	= false;
	}
	
	/**
	 * The name is stored as given, so passing null leaves it null. The setters take Boolean
	 * wrappers, so a null passed to one is later returned as null, not false.
	 */
	public AMFRights(String paletteName){
		this.paleteName = paletteName;
		
		this.read	= false;
		this.update	= false;
		this.del 	= false;
		this.create	= false;
		this.exec	= false;
	}	
	
}
