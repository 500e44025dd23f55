/*
 * Holds one section's page numbering settings: sequence, start page, and the pagination prefix,
 * its active flag, format and section marker. init fills the fields from a JDOM section element,
 * and toXML writes the same shape back as tab-indented text. Every field starts as "", and init
 * assigns only the values whose parent element is present. Others keep their earlier values.
 */
package com.velmedex.server.ejb.xml.spread;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

import org.jdom.Element;

public class Section implements Serializable {
	
	private static final long serialVersionUID = -3303518339490893895L;
	
	/**
	 * Every value is stored as a string, and the pagination fields are flattened out of the nested
	 * pagination element.
	 */
	private String sequence    = "";
	private String startpage   = "";
	private String pagination_prefix = "";
	private String pagination_prefix_active = "";
	
	private String pagination_format  = "";
	private String pagination_section_marker = "";
	
	/**
	 * @return the sequence
	 */
	public final String getSequence() {
		return sequence;
	}
	
	/**
	 * @param sequence the sequence to set
	 */
	public final void setSequence(String sequence) {
		this.sequence = sequence;
	}
	
	/**
	 * @return the startpage
	 */
	public final String getStartpage() {
		return startpage;
	}
	
	/**
	 * @param startpage the startpage to set
	 */
	public final void setStartpage(String startpage) {
		this.startpage = startpage;
	}
	
	/**
	 * @return the pagination_prefix_active
	 */
	public final String getPagination_prefix_active() {
		return pagination_prefix_active;
	}
	
	/**
	 * @param pagination_prefix_active the pagination_prefix_active to set
	 */
	public final void setPagination_prefix_active(String pagination_prefix_active) {
		this.pagination_prefix_active = pagination_prefix_active;
	}
	
	/**
	 * @return the pagination_format
	 */
	public final String getPagination_format() {
		return pagination_format;
	}
	
	/**
	 * @param pagination_format the pagination_format to set
	 */
	public final void setPagination_format(String pagination_format) {
		this.pagination_format = pagination_format;
	}
	
	/**
	 * @return the pagination_section_marker
	 */
	public final String getPagination_section_marker() {
		return pagination_section_marker;
	}
	
	/**
	 * @param pagination_section_marker the pagination_section_marker to set
	 */
	public final void setPagination_section_marker(String pagination_section_marker) {
		this.pagination_section_marker = pagination_section_marker;
	}
	
	/**
	 * @return the pagination_prefix
	 */
	public final String getPagination_prefix() {
		return pagination_prefix;
	}
	
	/**
	 * @param pagination_prefix the pagination_prefix to set
	 */
	public final void setPagination_prefix(String pagination_prefix) {
		this.pagination_prefix = pagination_prefix;
	}
	
	/*
	 * 		<section sequence="0">
	 * 			<startpage/>
	 * 			<pagination> 
	 * 				<prefix active=""/>
	 * 				<format/>
	 * 				<section_marker/>
	 * 			</pagination>
	 * 		</section>
	 */
	public final String toXML() {
		final StringBuffer sb = new StringBuffer();
		
		// Starts with one tab and ends without a line break after </section>, so the element sits
		// inside a sections wrapper. DocumentSpreadInfo adds the newline between sections.
		sb.append("\t<section sequence=\"").append(CASUtils.string2attribute(sequence)).append("\">\n");
		sb.append("\t\t<startpage>").append(CASUtils.string2xml(startpage)).append("</startpage>\n");
		sb.append("\t\t<pagination>\n");
		// The prefix element carries two values: active goes through string2attribute as an
		// attribute, and the prefix text goes through string2xml as element content.
		sb.append("\t\t\t<prefix active=\"").append(CASUtils.string2attribute(pagination_prefix_active)).append("\">").append(CASUtils.string2xml(pagination_prefix)).append("</prefix>\n");
		sb.append("\t\t\t<format>").append(CASUtils.string2xml(pagination_format)).append("</format>\n");
		sb.append("\t\t\t<section_marker>").append(CASUtils.string2xml(pagination_section_marker)).append("</section_marker>\n");
		sb.append("\t\t</pagination>\n");
		sb.append("\t</section>");
		
		return sb.toString();
	}
	
	/**
	 * 	<section sequence="0">
	 * 		<startpage/>
	 * 		<pagination> 
	 * 			<prefix active=""/>
	 * 			<format/>
	 * 			<section_marker/>
	 * 		</pagination>
	 * 	</section>
	 * @param section
	 */
	public void init(final Element section) {
		
		if (section != null) {
			// The sequence attribute is taken as is, with no trimming or removal of tabs and
			// newlines.
			sequence = CASUtils.ifnull(section.getAttributeValue("sequence"),"");
			// Tabs and newlines are removed everywhere before trimming, so "\n\t\t12\n" becomes
			// "12" and an inner "a\tb" becomes "ab".
			startpage   = CASUtils.ifnull(section.getChildText("startpage"),"").replaceAll("\n", "").replaceAll("\t", "").trim();
			final Element pagination = section.getChild("pagination");
			// Without a pagination element, all four pagination fields keep their current values.
			if (pagination != null) {
				
				// getChildText reads only the prefix text, not its active attribute.
				pagination_prefix = CASUtils.ifnull(pagination.getChildText("prefix"),"").replaceAll("\n", "").replaceAll("\t", "").trim();
				
				final Element paginationPrefix = pagination.getChild("prefix");
				// If the prefix element is missing, pagination_prefix_active stays as it was,
				// while pagination_prefix has already been set to "".
				if (paginationPrefix != null) {
					pagination_prefix_active = CASUtils.ifnull(paginationPrefix.getAttributeValue("active"),"");
				}
				
				pagination_format   = CASUtils.ifnull(pagination.getChildText("format"),"").replaceAll("\n", "").replaceAll("\t", "").trim();
				
				pagination_section_marker   = CASUtils.ifnull(pagination.getChildText("section_marker"),"").replaceAll("\n", "").replaceAll("\t", "").trim();
			}
		}
	}
}
