/*
 * Holds the contents of one placeholder XML document as a plain serializable bean. It keeps string
 * attributes naming the document, page, spread, group and element it belongs to, plus a Vector of
 * AMFPlaceholder entries. Nothing here parses or validates values; other code fills and reads the
 * fields through the getters and setters.
 */
package com.velmedex.server.ejb.xml.placeholder.v30;

import com.velmedex.server.ejb.amf.result.AMFPlaceholder;

import java.io.Serializable;
import java.util.Vector;

/**
 * 
 * placeholder.xml对应的Java对象。
 *
 */
@SuppressWarnings("serial")
public class AMFPlaceholderList implements Serializable {
	private static final long serialVersionUID = -3666871895185001941L;

	private String version;
	private String pluginVersion;
	private String ref;
	private String documentID;
	private String pageID;
	private String spreadID;
	private String groupID;
	private String elementID;
	private String documentPath;	
	private String documentName;
	/**
	 * The is* flags are kept as raw strings, not booleans, so any text supplied, including null,
	 * is stored as is.
	 */
	private String isMissingPlugin;
	private String isConverted;
	private String isModify;
	private String isReadOnly;

	public String getSpreadID() {
		return spreadID; 
	}

	public void setSpreadID(String spreadID) {
		this.spreadID = spreadID;
	}

	/**
	 * Starts as an empty Vector, so getPlaceholders never returns null on a fresh object; it can
	 * become null through setPlaceholders(null) or clear().
	 */
	private Vector<AMFPlaceholder> placeholders = new Vector<AMFPlaceholder>();

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getDocumentID() {
		return documentID;
	}

	public void setDocumentID(String documentID) {
		this.documentID = documentID;
	}

	public String getPageID() {
		return pageID;
	}

	public void setPageID(String pageID) {
		this.pageID = pageID;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}
	
	public String getElementID() {
		return elementID;
	}

	public void setElementID(String elementID) {
		this.elementID = elementID;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}
	
	public String getIsMissingPlugin() {
		return isMissingPlugin;
	}

	public void setIsMissingPlugin(String isMissingPlugin) {
		this.isMissingPlugin = isMissingPlugin;
	}

	public String getIsConverted() {
		return isConverted;
	}

	public void setIsConverted(String isConverted) {
		this.isConverted = isConverted;
	}

	public String getIsModify() {
		return isModify;
	}

	public void setIsModify(String isModify) {
		this.isModify = isModify;
	}

	public String getIsReadOnly() {
		return isReadOnly;
	}

	public void setIsReadOnly(String isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPluginVersion() {
		return pluginVersion;
	}

	public void setPluginVersion(String pluginVersion) {
		this.pluginVersion = pluginVersion;
	}


	/**
	 * Returns the held Vector itself, so a caller that adds or removes entries changes this
	 * object's list directly.
	 */
	public Vector<AMFPlaceholder> getPlaceholders() {
		return placeholders;
	}

	public void setPlaceholders(Vector<AMFPlaceholder> placeholders) {
		this.placeholders = placeholders;
	}
	
	/**
	 * Resets every field to null. The Vector is emptied first, which also empties it for any
	 * caller still holding it from getPlaceholders. It is then dropped, so getPlaceholders returns
	 * null until a new Vector is set.
	 */
	public void clear(){
		version=null;
		pluginVersion=null;
		ref=null;
		documentID=null;
		pageID=null;
		spreadID=null;
		groupID=null;
		elementID=null;
		documentPath=null;
		documentName=null;
		isMissingPlugin=null;
		isConverted=null;
		isModify=null;
		isReadOnly=null;
		if(placeholders!=null)
		{
			placeholders.clear();
			placeholders=null;
		}
	}
	
	@Override
    public void finalize()
    {	
		// With the reference nulled first, clear() skips its Vector branch, so the list is dropped
		// without being emptied; any Throwable from super.finalize is then discarded.
		placeholders=null;
		clear();
		try{
		super.finalize();
		}catch(Throwable t)
		{
			
		}
    }
}
