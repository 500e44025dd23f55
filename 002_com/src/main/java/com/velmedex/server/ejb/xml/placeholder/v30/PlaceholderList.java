/*
 * Holds a list of placeholders together with the document, page, spread, group and element they
 * belong to, plus list and plugin versions and status flags kept as strings. Apart from plain
 * get/set properties, clear() resets every field and drops the placeholder vector, and finalize()
 * runs clear() after dropping the vector first.
 */
package com.velmedex.server.ejb.xml.placeholder.v30;

import java.io.Serializable;
import java.util.Vector;

public class PlaceholderList implements Serializable
{
	/**
	 * Fixed so that serialized lists stay readable while the fields keep their shape.
	 */
	private static final long serialVersionUID = -3666871895185001941L;

	private String spreadID;
	// Version der Liste
	private String version;
	// Version des Plugins
	private String pluginVersion;
	private String ref;
	
	private String documentID;
	private String pageID;
	private String groupID;
	private String elementID;
	private String documentPath;
	private String documentName;
	/**
	 * These flags are kept exactly as given; nothing in this class parses them.
	 */
	private String isMissingPlugin;
	private String isConverted;
	private String isModify;
	private String isReadOnly;
	
	// Vector mit allen Placeholder
	private Vector<Placeholder> placeholders = new Vector<Placeholder>();

	
	
	
	public String getSpreadID() {
		return spreadID;
	}


	public void setSpreadID(String spreadID) {
		this.spreadID = spreadID;
	}


	public String getRef() {
		return ref;
	}


	public void setRef(String ref) {
		this.ref = ref;
	}


	public String getDocumentID()
	{
		return documentID;
	}

	
	public void setDocumentID(String documentID)
	{
		this.documentID = documentID;
	}

	
	public String getPageID()
	{
		return pageID;
	}

	
	public void setPageID(String pageID)
	{
		this.pageID = pageID;
	}

	
	public String getGroupID()
	{
		return groupID;
	}

	
	public void setGroupID(String groupID)
	{
		this.groupID = groupID;
	}

	
	public String getElementID()
	{
		return elementID;
	}

	
	public void setElementID(String elementID)
	{
		this.elementID = elementID;
	}

	
	public String getDocumentPath()
	{
		return documentPath;
	}

	
	public void setDocumentPath(String documentPath)
	{
		this.documentPath = documentPath;
	}

	
	public String getDocumentName()
	{
		return documentName;
	}

	
	public void setDocumentName(String documentName)
	{
		this.documentName = documentName;
	}

	
	public String getIsMissingPlugin()
	{
		return isMissingPlugin;
	}

	
	public void setIsMissingPlugin(String isMissingPlugin)
	{
		this.isMissingPlugin = isMissingPlugin;
	}

	
	public String getIsConverted()
	{
		return isConverted;
	}

	
	public void setIsConverted(String isConverted)
	{
		this.isConverted = isConverted;
	}

	
	public String getIsModify()
	{
		return isModify;
	}

	
	public void setIsModify(String isModify)
	{
		this.isModify = isModify;
	}

	
	public String getIsReadOnly()
	{
		return isReadOnly;
	}

	
	public void setIsReadOnly(String isReadOnly)
	{
		this.isReadOnly = isReadOnly;
	}

	
	public String getVersion()
	{
		return version;
	}

	
	public void setVersion(String version)
	{
		this.version = version;
	}

	
	public String getPluginVersion()
	{
		return pluginVersion;
	}

	
	public void setPluginVersion(String pluginVersion)
	{
		this.pluginVersion = pluginVersion;
	}

	
	/**
	 * Returns the live vector rather than a copy, so changes by callers reach this list, and
	 * clear() empties what they hold.
	 */
	public Vector<Placeholder> getPlaceholders()
	{
		return placeholders;
	}

	
	public void setPlaceholders(Vector<Placeholder> placeholders)
	{
		this.placeholders = placeholders;
	}
	
	
	/**
	 * Every field ends up null, and afterwards getPlaceholders returns null. The vector is emptied
	 * in place before being dropped, so any other reference to it sees it empty. The null check
	 * makes a second call harmless.
	 */
	public void clear()
	{
		this.version = null;
		this.pluginVersion = null;
		this.ref = null;
		this.documentID = null;
		this.pageID = null;
		this.spreadID = null;
		this.groupID = null;
		this.elementID = null;
		this.documentPath = null;
		this.documentName = null;
		this.isMissingPlugin = null;
		this.isConverted = null;
		this.isModify = null;
		this.isReadOnly = null;

		if (this.placeholders != null)
		{
			this.placeholders.clear();
			this.placeholders = null;
		}

	}
	
	/**
	 * Drops the placeholder vector without emptying it, since another holder may still use it,
	 * then runs clear() before the superclass finalizer. Any Throwable from super.finalize() is
	 * swallowed, so finalization never ends with an exception.
	 */
	@Override
	public void finalize()
	{
		this.placeholders = null;
		// Because placeholders is already null, this call only resets the string fields.
		this.clear();
		try
		{
			super.finalize();
		}
		catch(Throwable t)
		{

		}
	}
}
