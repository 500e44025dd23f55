/*
 * Holds one page of a spread as strings and converts it between two XML layouts. init reads a JDOM
 * page element, toXML writes the legacy layout and toNewXML writes the newer one. The input layout
 * is chosen by the page element itself: whether it has a uid attribute, and whether its dimensions
 * element has orientation text. The same object can therefore be filled from either shape. Every
 * text field starts as an empty string, and the record fields start as "0" or "". init overwrites
 * only what its branch reads, so untouched fields keep those defaults.
 */
package com.velmedex.server.ejb.xml.spread.v29;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

import org.jdom.Element;

/**
 * This is the information about one page of a spread. It is filled from the
 * Spread XML from the plugin.
 * 
 */
@Deprecated
public class SpreadPageInfo implements Serializable {
	/**
	 * Fixed for Java serialization; changing it makes objects serialized with the current value
	 * unreadable by this class.
	 */
	private static final long serialVersionUID = 1085328952865086428L;

	
	@Deprecated
	private String uid;
	@Deprecated
	private String sequence;
	@Deprecated
	private String chapter;
	private String number;
	private String id;
	private String type;
	private String masterpage;
	private String pagetemplate_id;
	private String pagetemplate_name;
	@Deprecated
	private String dimensions_orientation;
	private String dimensions_width;
	private String dimensions_height;
	private String dimensions_left_inside_margin;
	private String dimensions_right_outside_margin;
	private String dimensions_top_margin;
	private String dimensions_bottom_margin;
	@Deprecated
	private String dimensions_columns;
	@Deprecated
	private String dimensions_gutter;
	/**
	 * The record fields belong to the newer layout only. init fills them just when the page has no
	 * uid attribute and has a record child; otherwise they keep these defaults, which toNewXML
	 * then writes into the record element.
	 */
	private String record_id = "0";
	private String record_id2 = "0";
	private String record_id3 = "0";
	private String record_sid = "";

	public final String getRecord_id() {
		return this.record_id;
	}

	public final void setRecord_id(String record_id) {
		this.record_id = record_id;
	}

	public final String getRecord_id2() {
		return this.record_id2;
	}

	public final void setRecord_id2(String record_id2) {
		this.record_id2 = record_id2;
	}

	public final String getRecord_id3() {
		return this.record_id3;
	}

	public final void setRecord_id3(String record_id3) {
		this.record_id3 = record_id3;
	}

	public final String getRecord_sid() {
		return this.record_sid;
	}

	public final void setRecord_sid(String record_sid) {
		this.record_sid = record_sid;
	}

	{
		// Runs before any constructor body, so toXML and toNewXML on a new object print empty
		// values rather than the word null; only a setter given null brings null back into the
		// output.
		uid = "";
		sequence = "";
		chapter = "";
		number = "";
		id = "";
		type = "";
		masterpage = "";
		pagetemplate_id = "";
		pagetemplate_name = "";
		dimensions_orientation = "";
		dimensions_width = "";
		dimensions_height = "";
		dimensions_left_inside_margin = "";
		dimensions_right_outside_margin = "";
		dimensions_top_margin = "";
		dimensions_bottom_margin = "";
		dimensions_columns = "";
		dimensions_gutter = "";
	}

	/**
	 * @return the uid
	 */
	@Deprecated
	public final String getUid() {
		return this.uid;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	@Deprecated
	public final void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * @return the sequence
	 */
	@Deprecated
	public final String getSequence() {
		return this.sequence;
	}

	/**
	 * @param sequence
	 *            the sequence to set
	 */
	@Deprecated
	public final void setSequence(String sequence) {
		this.sequence = sequence;
	}

	/**
	 * @return the chapter
	 */
	@Deprecated
	public final String getChapter() {
		return this.chapter;
	}

	/**
	 * @param chapter
	 *            the chapter to set
	 */
	@Deprecated
	public final void setChapter(String chapter) {
		this.chapter = chapter;
	}

	/**
	 * @return the number
	 */
	public final String getNumber() {
		return this.number;
	}

	/**
	 * @param number
	 *            the number to set
	 */
	public final void setNumber(String number) {
		this.number = number;
	}

	/**
	 * @return the id
	 */
	public final String getId() {
		return this.id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public final void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the type
	 */
	public final String getType() {
		return this.type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public final void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the masterpage
	 */
	public final String getMasterpage() {
		return this.masterpage;
	}

	/**
	 * @param masterpage
	 *            the masterpage to set
	 */
	public final void setMasterpage(String masterpage) {
		this.masterpage = masterpage;
	}

	/**
	 * @return the pagetemplate_id
	 */
	public final String getPagetemplate_id() {
		return this.pagetemplate_id;
	}

	/**
	 * @param pagetemplate_id
	 *            the pagetemplate_id to set
	 */
	public final void setPagetemplate_id(String pagetemplate_id) {
		this.pagetemplate_id = pagetemplate_id;
	}

	/**
	 * @return the pagetemplate_name
	 */
	public final String getPagetemplate_name() {
		return this.pagetemplate_name;
	}

	/**
	 * @param pagetemplate_name
	 *            the pagetemplate_name to set
	 */
	public final void setPagetemplate_name(String pagetemplate_name) {
		this.pagetemplate_name = pagetemplate_name;
	}

	/**
	 * @return the dimensions_orientation
	 */
	@Deprecated
	public final String getDimensions_orientation() {
		return this.dimensions_orientation;
	}

	/**
	 * @param dimensions_orientation
	 *            the dimensions_orientation to set
	 */
	@Deprecated
	public final void setDimensions_orientation(String dimensions_orientation) {
		this.dimensions_orientation = dimensions_orientation;
	}

	/**
	 * @return the dimensions_width
	 */
	public final String getDimensions_width() {
		return this.dimensions_width;
	}

	/**
	 * @param dimensions_width
	 *            the dimensions_width to set
	 */
	public final void setDimensions_width(String dimensions_width) {
		this.dimensions_width = dimensions_width;
	}

	/**
	 * @return the dimensions_height
	 */
	public final String getDimensions_height() {
		return this.dimensions_height;
	}

	/**
	 * @param dimensions_height
	 *            the dimensions_height to set
	 */
	public final void setDimensions_height(String dimensions_height) {
		this.dimensions_height = dimensions_height;
	}

	/**
	 * @return the dimensions_left_inside_margin
	 */
	public final String getDimensions_left_inside_margin() {
		return this.dimensions_left_inside_margin;
	}

	/**
	 * @param dimensions_left_inside_margin
	 *            the dimensions_left_inside_margin to set
	 */
	public final void setDimensions_left_inside_margin(String dimensions_left_inside_margin) {
		this.dimensions_left_inside_margin = dimensions_left_inside_margin;
	}

	/**
	 * @return the dimensions_right_outside_margin
	 */
	public final String getDimensions_right_outside_margin() {
		return this.dimensions_right_outside_margin;
	}

	/**
	 * @param dimensions_right_outside_margin
	 *            the dimensions_right_outside_margin to set
	 */
	public final void setDimensions_right_outside_margin(String dimensions_right_outside_margin) {
		this.dimensions_right_outside_margin = dimensions_right_outside_margin;
	}

	/**
	 * @return the dimensions_top_margin
	 */
	public final String getDimensions_top_margin() {
		return this.dimensions_top_margin;
	}

	/**
	 * @param dimensions_top_margin
	 *            the dimensions_top_margin to set
	 */
	public final void setDimensions_top_margin(String dimensions_top_margin) {
		this.dimensions_top_margin = dimensions_top_margin;
	}

	/**
	 * @return the dimensions_bottom_margin
	 */
	public final String getDimensions_bottom_margin() {
		return this.dimensions_bottom_margin;
	}

	/**
	 * @param dimensions_bottom_margin
	 *            the dimensions_bottom_margin to set
	 */
	public final void setDimensions_bottom_margin(String dimensions_bottom_margin) {
		this.dimensions_bottom_margin = dimensions_bottom_margin;
	}

	/**
	 * @return the dimensions_columns
	 */
	@Deprecated
	public final String getDimensions_columns() {
		return this.dimensions_columns;
	}

	/**
	 * @param dimensions_columns
	 *            the dimensions_columns to set
	 */
	@Deprecated
	public final void setDimensions_columns(String dimensions_columns) {
		this.dimensions_columns = dimensions_columns;
	}

	/**
	 * @return the dimensions_gutter
	 */
	@Deprecated
	public final String getDimensions_gutter() {
		return this.dimensions_gutter;
	}

	/**
	 * @param dimensions_gutter
	 *            the dimensions_gutter to set
	 */
	@Deprecated
	public final void setDimensions_gutter(String dimensions_gutter) {
		this.dimensions_gutter = dimensions_gutter;
	}

	/**
	 * This method puts the XML for this page into a string.
	 * 
	 * @return String with the XML serialized.
	 */
	public final String toXML() {
		// Writes every page field except the record fields, indented for nesting inside a spreads
		// list, with values concatenated as stored. The uid attribute and the orientation element
		// are always written, even when empty, so init reads this output back through its legacy
		// branches.
		return "		<page uid=\"" + this.uid + "\" sequence=\"" + this.sequence + "\" chapter=\"" + this.chapter + "\" number=\"" + this.number + "\" id=\"" + this.id + "\">\n" + "			<type>" + this.type + "</type>\n" + "			<masterpage>" + this.masterpage + "</masterpage>\n" + "			<pagetemplate id=\"" + this.pagetemplate_id + "\" name=\"" + this.pagetemplate_name + "\" />\n" + "			<dimensions>\n" + "				<orientation>" + this.dimensions_orientation + "</orientation>\n" + "				<width>" + this.dimensions_width + "</width>\n" + "				<height>" + this.dimensions_height + "</height>\n" + "				<left_inside_margin>"
				+ this.dimensions_left_inside_margin + "</left_inside_margin>\n" + "				<right_outside_margin>" + this.dimensions_right_outside_margin + "</right_outside_margin>\n" + "				<top_margin>" + this.dimensions_top_margin + "</top_margin>\n" + "				<bottom_margin>" + this.dimensions_bottom_margin + "</bottom_margin>\n" + "				<columns>" + this.dimensions_columns + "</columns>\n" + "				<gutter>" + this.dimensions_gutter + "</gutter>\n" + "			</dimensions>\n" + "		</page>";
	}

	/**
	 * Writes the newer layout: no uid, sequence, chapter, orientation, columns or gutter, and
	 * width, height and the four margins as attributes of size and margins. With no uid attribute
	 * and no orientation element, init reads this back through its record and size/margins
	 * branches, so every field written here survives a round trip.
	 */
	public String toNewXML() {
		return "		<page id=\"" + this.id + "\"" + " number=\"" + this.number + "\">" + "\n" + "			<record id=\"" + this.record_id + "\" id2=\"" + this.record_id2 + "\" id3=\"" + this.record_id3 + "\" sid=\"" + this.record_sid + "\"/>" + "\n" + "			<type>" + this.type + "</type>" + "\n" + "			<masterpage>" + this.masterpage + "</masterpage>" + "\n" + "			<pagetemplate id=\"" + this.pagetemplate_id + "\" name=\"" + this.pagetemplate_name + "\" />" + "\n" + "			<dimensions>\n" + "				<size width=\"" + this.dimensions_width + "\" height=\"" + this.dimensions_height + "\"/>" + "\n" + "				<margins left=\"" + this.dimensions_left_inside_margin + "\" top=\"" + this.dimensions_top_margin + "\" right=\"" + this.dimensions_right_outside_margin + "\" bottom=\"" + this.dimensions_bottom_margin + "\"/>" + "\n" + "			</dimensions>\n" + "		</page>";
	}

	/**
	 * This method takes the "page" from the spread.xml and fills the class.
	 * 
	 * @param page
	 *            the page element of the spread XML
	 */
	public void init(Element page) {
		// A null element leaves every field at its current value instead of failing.
		if (null != page) {
			// The uid attribute picks the layout. Without it the page is read as the newer form
			// (record child, number derived from id); with it, as the legacy form (uid, sequence,
			// chapter, number derived from sequence). An empty uid="" still counts as present.
			if (null == page.getAttributeValue("uid")) {
				Element record = null;
				record = page.getChild("record");
				// Without a record child the "0"/"0"/"0"/"" defaults stay; a record with only some
				// attributes gets "0" for each absent one, sid included.
				if (null != record) {
					this.record_id = CASUtils.ifnull(record.getAttributeValue("id"), "0");
					this.record_id2 = CASUtils.ifnull(record.getAttributeValue("id2"), "0");
					this.record_id3 = CASUtils.ifnull(record.getAttributeValue("id3"), "0");
					this.record_sid = CASUtils.ifnull(record.getAttributeValue("sid"), "0");
				}
				try {
					// A number attribute is used as is; without one, the id is parsed and
					// incremented, e.g. id="4" gives "5" and id="2147483647" wraps to
					// "-2147483648". Both arguments are evaluated before CASUtils.ifnull is
					// called, so the parse runs even when number exists. A missing or non-numeric
					// id throws here, and number becomes "?" in that case too.
					this.number = CASUtils.ifnull(page.getAttributeValue("number"), "" + (Integer.parseInt(CASUtils.ifnull(page.getAttributeValue("id"), "")) + 1));
				} catch (Exception e) {
					this.number = "?";
				}
			} else {
				// Only this branch fills uid, sequence and chapter; pages read through the other
				// branch keep them empty.
				this.uid = CASUtils.ifnull(page.getAttributeValue("uid"), "");
				this.sequence = CASUtils.ifnull(page.getAttributeValue("sequence"), "");
				this.chapter = CASUtils.ifnull(page.getAttributeValue("chapter"), "");
				try {
					// Same derivation as above but from sequence: sequence="0" with no number
					// yields "1", and a missing or non-numeric sequence yields "?" whether or not
					// number is present.
					this.number = CASUtils.ifnull(page.getAttributeValue("number"), "" + (Integer.parseInt(CASUtils.ifnull(page.getAttributeValue("sequence"), "")) + 1));
				} catch (Exception e) {
					this.number = "?";
				}
			}
			// id is read for both layouts; this happens after the branch that may already have
			// parsed it to derive number.
			this.id = CASUtils.ifnull(page.getAttributeValue("id"), "");
			// Newlines and tabs are removed anywhere in the text and then the ends trimmed, so
			// "\n\t\tLeft page\n" becomes "Left page" while inner spaces stay; a missing child
			// gives "".
			this.type = CASUtils.ifnull(page.getChildText("type"), "").replaceAll("\n", "").replaceAll("\t", "").trim();
			this.masterpage = CASUtils.ifnull(page.getChildText("masterpage"), "").replaceAll("\n", "").replaceAll("\t", "").trim();
			Element pagetemplate = null;
			pagetemplate = page.getChild("pagetemplate");
			// Without a pagetemplate child both pagetemplate fields keep their previous values.
			if (null != pagetemplate) {
				this.pagetemplate_id = CASUtils.ifnull(pagetemplate.getAttributeValue("id"), "");
				this.pagetemplate_name = CASUtils.ifnull(pagetemplate.getAttributeValue("name"), "");
			}
			Element dimensions = null;
			dimensions = page.getChild("dimensions");
			if (null != dimensions) {
				// Orientation text, even empty, marks the legacy dimensions layout, with one child
				// element per value; without orientation the size and margins attributes are read
				// instead. This check is independent of the uid check, so a page may mix the two
				// layouts.
				if (null != dimensions.getChildText("orientation")) {
					this.dimensions_orientation = CASUtils.ifnull(dimensions.getChildText("orientation"), "").replaceAll("\n", "").replaceAll("\t", "").trim();
					this.dimensions_width = CASUtils.ifnull(dimensions.getChildText("width"), "").replaceAll("\n", "").replaceAll("\t", "").trim();
					this.dimensions_height = CASUtils.ifnull(dimensions.getChildText("height"), "").replaceAll("\n", "").replaceAll("\t", "").trim();
					this.dimensions_left_inside_margin = CASUtils.ifnull(dimensions.getChildText("left_inside_margin"), "").replaceAll("\n", "").replaceAll("\t", "").trim();
					this.dimensions_right_outside_margin = CASUtils.ifnull(dimensions.getChildText("right_outside_margin"), "").replaceAll("\n", "").replaceAll("\t", "").trim();
					this.dimensions_top_margin = CASUtils.ifnull(dimensions.getChildText("top_margin"), "").replaceAll("\n", "").replaceAll("\t", "").trim();
					this.dimensions_bottom_margin = CASUtils.ifnull(dimensions.getChildText("bottom_margin"), "").replaceAll("\n", "").replaceAll("\t", "").trim();
					this.dimensions_columns = CASUtils.ifnull(dimensions.getChildText("columns"), "").replaceAll("\n", "").replaceAll("\t", "").trim();
					this.dimensions_gutter = CASUtils.ifnull(dimensions.getChildText("gutter"), "").replaceAll("\n", "").replaceAll("\t", "").trim();

				} else {
					Element size = null;
					size = dimensions.getChild("size");
					// size and margins are optional independently; a missing one leaves its fields
					// unchanged, and orientation, columns and gutter are never set in this branch.
					if (null != size) {
						this.dimensions_width = CASUtils.ifnull(size.getAttributeValue("width"), "");
						this.dimensions_height = CASUtils.ifnull(size.getAttributeValue("height"), "");
					}
					Element margins = null;
					margins = dimensions.getChild("margins");
					if (null != margins) {
						// Attribute names map onto the inside/outside field names, left to
						// left_inside_margin and right to right_outside_margin, matching what
						// toNewXML writes.
						this.dimensions_left_inside_margin = CASUtils.ifnull(margins.getAttributeValue("left"), "");
						this.dimensions_right_outside_margin = CASUtils.ifnull(margins.getAttributeValue("right"), "");
						this.dimensions_top_margin = CASUtils.ifnull(margins.getAttributeValue("top"), "");
						this.dimensions_bottom_margin = CASUtils.ifnull(margins.getAttributeValue("bottom"), "");
					}
				}
			}
		}
	}
}
