/*
 * Serializable top-level container for a placeholder listing: two version strings, document
 * options, a Vector of PlaceholderTypes and a Vector of Page. It holds data only and does no
 * checks.
 */
package com.velmedex.server.ejb.xml.placeholder.v29;

import com.velmedex.server.ejb.xml.placeholder.Page;
import com.velmedex.server.ejb.xml.spread.DocumentOptions;

import java.io.Serializable;
import java.util.Vector;

public class PlaceholderList implements Serializable {

	private static final long serialVersionUID = -3666871895185001941L;

	private String verion;
	private String pluginVerion;

	private DocumentOptions documentOptions;

	private Vector<PlaceholderTypes> placeholderTypes;

	private Vector<Page> pages;

	/**
	 * Both vectors start empty so callers can add to them without a null check. The version
	 * strings and documentOptions stay null until set.
	 */
	public PlaceholderList() {
		placeholderTypes = new Vector<PlaceholderTypes>();
		pages = new Vector<Page>();
	}

	public String getVerion() {
		return verion;
	}

	public void setVerion(String verion) {
		this.verion = verion;
	}

	public String getPluginVerion() {
		return pluginVerion;
	}

	public void setPluginVerion(String pluginVerion) {
		this.pluginVerion = pluginVerion;
	}

	public DocumentOptions getDocumentOptions() {
		return documentOptions;
	}

	public void setDocumentOptions(DocumentOptions documentOptions) {
		this.documentOptions = documentOptions;
	}

	public Vector<PlaceholderTypes> getPlaceholderTypes() {
		return placeholderTypes;
	}

	/**
	 * Replaces the vector reference itself, so later changes to the passed vector show through
	 * this object.
	 */
	public void setPlaceholderTypes(Vector<PlaceholderTypes> placeholderTypes) {
		this.placeholderTypes = placeholderTypes;
	}

	public Vector<Page> getPages() {
		return pages;
	}

	public void setPages(Vector<Page> pages) {
		this.pages = pages;
	}

}
