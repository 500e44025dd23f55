package com.velmedex.server.ejb.xml.spread;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

import org.jdom.Element;

/**
 * Holds the six text children of a document_options element. Each value defaults to "" and goes
 * through init and toXML under the same tag names.
 */
public class DocumentOptions implements Serializable {
	
	private static final long serialVersionUID = -3024026358394201983L;
	
	/**
	 * 
	 * @param document_options
	 */
	public void init(final Element document_options) {
		// A null element leaves every field as it was. A missing child is read as null by
		// getChildText and replaced with "" before the string calls.
		if (document_options != null) {
			// Newlines and tabs are removed anywhere in the text, not only at the ends, so
			// "a\n\tb" becomes "ab". Trim then strips the remaining edge spaces.
			id       = CASUtils.ifnull(document_options.getChildText("id"),"").replaceAll("\n", "").replaceAll("\t", "").trim();
			type     = CASUtils.ifnull(document_options.getChildText("type"),"").replaceAll("\n", "").replaceAll("\t", "").trim();
			version  = CASUtils.ifnull(document_options.getChildText("version"),"").replaceAll("\n", "").replaceAll("\t", "").trim();
			revision = CASUtils.ifnull(document_options.getChildText("revision"),"").replaceAll("\n", "").replaceAll("\t", "").trim();
			name     = CASUtils.ifnull(document_options.getChildText("name"),"").replaceAll("\n", "").replaceAll("\t", "").trim();
			path     = CASUtils.ifnull(document_options.getChildText("path"),"").replaceAll("\n", "").replaceAll("\t", "").trim();
		}
	}
	
	/**
	 * These fields are package-private, so classes in this package can set them without going
	 * through the setters.
	 */
	String id              = "";
	String type           = "";
	String version        = "";
	String revision        = "";
	String name = "";
	String path        = "";

	
	/**
	 * @return the id
	 */
	public final String getId() {
		return id;
	}
	
	/**
	 * @param id the id to set
	 */
	public final void setId(String id) {
		this.id = id;
	}
	
	/**
	 * @return the type
	 */
	public final String getType() {
		return type;
	}
	
	/**
	 * @param type the type to set
	 */
	public final void setType(String type) {
		this.type = type;
	}
	
	/**
	 * @return the version
	 */
	public final String getVersion() {
		return version;
	}
	
	/**
	 * @param version the version to set
	 */
	public final void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * @return the revision
	 */
	public final String getRevision() {
		return revision;
	}
	
	/**
	 * @param revision the revision to set
	 */
	public final void setRevision(String revision) {
		this.revision = revision;
	}
	
	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}
	
	/**
	 * @param name the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}
	
	/**
	 * @return the path
	 */
	public final String getPath() {
		return path;
	}
	
	/**
	 * @param path the path to set
	 */
	public final void setPath(String path) {
		this.path = path;
	}
	
	/*
	 *   <document_options>
	 * 	<id/>
	 * 	<type/>
	 * 	<version/>
	 * 	<revision/>
	 * 	<name/>
	 * 	<path/>
	 * </document_options>
	 */
	public String toXML() {
		// Writes no XML declaration, so the fragment can be embedded in the spread list. Each
		// child goes on its own tab-indented line, with no newline after the closing tag.
		final StringBuffer sb = new StringBuffer();
		
		sb.append("<document_options>\n");
		sb.append("\t<id>").append(CASUtils.string2xml(id)).append("</id>\n");
		sb.append("\t<type>").append(CASUtils.string2xml(type)).append("</type>\n");
		sb.append("\t<version>").append(CASUtils.string2xml(version)).append("</version>\n");
		sb.append("\t<revision>").append(CASUtils.string2xml(revision)).append("</revision>\n");
		sb.append("\t<name>").append(CASUtils.string2xml(name)).append("</name>\n");
		sb.append("\t<path>").append(CASUtils.string2xml(path)).append("</path>\n");
		sb.append("</document_options>");
		
		return sb.toString();
	}
}
