/*
 * Holds one spread read from a JDOM element and writes it back as XML text. init fills the string
 * fields and a vector of SpreadPageInfo objects from the element's attributes and children. When
 * no dimensions element exists, init derives the spread size from the pages. toXML and toNewXML
 * emit two different layouts from that same state, and the label, description and page-number
 * methods scan the page vector. Values are kept as strings and parsed only where a number is
 * needed.
 */
package com.velmedex.server.ejb.xml.spread.v29;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;

@Deprecated
public class SpreadInfo implements Serializable {

	/**
	 * Returned by getProportion when the caller asks for a fallback and the stored size cannot be
	 * used.
	 */
	public static final double DEFAULT_SPREAD_PROPORTION = 1.4141414141414141;
	private static final long serialVersionUID = 7006718351478233219L;

	/**
	 * Gives width divided by height, parsed with Float.parseFloat, so a width of 842 and a height
	 * of 595 gives about 1.415. The fields start as empty strings, so before init has read a size
	 * element the parse throws and is swallowed. The method then returns the constant, or -1.0
	 * when ifNullReturnDefault is false.
	 */
	public double getProportion(boolean ifNullReturnDefault) {
		if (this.dimensions_size_height != null && this.dimensions_size_width != null) {
			try {
				double width = Float.parseFloat(this.dimensions_size_width);
				double height = Float.parseFloat(this.dimensions_size_height);
				return width / height;
			} catch (Exception e) {

			}
		}

		if (ifNullReturnDefault) {
			return DEFAULT_SPREAD_PROPORTION;
		} else
			return -1.0;

	}

	@Deprecated
	private String sequence = "";

	private String id = "";
	private String pagecount = "";
	/**
	 * The record fields default to "0" rather than empty. toNewXML writes them unconditionally, so
	 * a spread without a record element still emits id="0".
	 */
	private String record_id = "0";
	private String record_id2 = "0";
	private String record_id3 = "0";
	private String record_sid = "";

	private String dimensions_size_width = "";
	private String dimensions_size_height = "";

	private String dimensions_bleed_left = "";
	private String dimensions_bleed_top = "";
	private String dimensions_bleed_right = "";

	private String dimensions_bleed_bottom = "";
	private String dimensions_bleed_uni = "";

	private String dimensions_slug_left = "";
	private String dimensions_slug_top = "";

	private String dimensions_slug_right = "";

	private String dimensions_slug_bottom = "";
	private String dimensions_slug_uni = "";

	/**
	 * Filled by init and scanned by the page-number, label and serializer methods. getPages hands
	 * out this same vector, not a copy.
	 */
	private Vector<SpreadPageInfo> pages = new Vector<SpreadPageInfo>();

	@Deprecated
	public final String getSequence() {
		return sequence;
	}

	@Deprecated
	public final void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getPagecount() {
		return pagecount;
	}

	public final void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}

	public final Vector<SpreadPageInfo> getPages() {
		return pages;
	}

	public final void setPages(Vector<SpreadPageInfo> pages) {
		this.pages = pages;
	}

	/**
	 * Fills this object from a spread element and does nothing for null. Pages are appended to the
	 * existing vector, so calling init twice on one object adds every page again.
	 */
	public void init(Element spread) {

		if (spread != null) {
			try {
				if (spread.getChildText("pagecount") != null) {
					// The "-1" marker is set before reading. If reading the text throws, the catch
					// below appends the message to it, giving "-1 <message>" instead of a silent
					// empty value.
					this.pagecount = "-1";
					// Newlines and tabs are removed before trimming, so multi-line element text
					// collapses to a single token such as "4".
					this.pagecount = CASUtils.ifnull(spread.getChildText("pagecount"), "").replaceAll("\n", "")
							.replaceAll("\t", "").trim();
				} else {
					// "-2" stays when there is neither a pagecount nor a contains element. "-3"
					// means contains exists but has no pages attribute.
					this.pagecount = "-2";
					Element contains = spread.getChild("contains");
					if (contains != null) {
						this.pagecount = CASUtils.ifnull(contains.getAttributeValue("pages"), "-3");
					}
				}
			} catch (Exception e) {
				this.pagecount += " " + e.getLocalizedMessage();
			}

			this.sequence = CASUtils.ifnull(spread.getAttributeValue("sequence"), "");
			this.id = CASUtils.ifnull(spread.getAttributeValue("id"), "");

			Element record = spread.getChild("record");
			if (record != null) {
				this.record_id = CASUtils.ifnull(record.getAttributeValue("id"), "0");
				this.record_id2 = CASUtils.ifnull(record.getAttributeValue("id2"), "0");
				this.record_id3 = CASUtils.ifnull(record.getAttributeValue("id3"), "0");
				// Unlike the field's empty default, a missing sid attribute becomes "0" once a
				// record element is present.
				this.record_sid = CASUtils.ifnull(record.getAttributeValue("sid"), "0");

			}

			Element pages = spread.getChild("pages");
			if (pages != null) {

				List<Element> pagesList = pages.getChildren();
				Iterator<Element> pagesItarator = pagesList.iterator();
				while (pagesItarator.hasNext()) {
					Element page = pagesItarator.next();
					// Only children named "page" become SpreadPageInfo objects. Other child
					// elements under pages are ignored.
					if (page.getName().trim().equals("page")) {
						SpreadPageInfo s = new SpreadPageInfo();
						s.init(page);
						this.pages.add(s);
					}
				}

			}

			Element dimensions = spread.getChild("dimensions");
			if (dimensions != null) {

				Element size = dimensions.getChild("size");
				if (size != null) {
					this.dimensions_size_width = CASUtils.ifnull(size.getAttributeValue("width"), "");
					this.dimensions_size_height = CASUtils.ifnull(size.getAttributeValue("height"), "");
				}

				Element bleed = dimensions.getChild("bleed");
				if (bleed != null) {
					this.dimensions_bleed_left = CASUtils.ifnull(bleed.getAttributeValue("left"), "");
					this.dimensions_bleed_top = CASUtils.ifnull(bleed.getAttributeValue("top"), "");
					this.dimensions_bleed_right = CASUtils.ifnull(bleed.getAttributeValue("right"), "");
					this.dimensions_bleed_bottom = CASUtils.ifnull(bleed.getAttributeValue("bottom"), "");
					this.dimensions_bleed_uni = CASUtils.ifnull(bleed.getAttributeValue("uni"), "");
				}

				Element slug = dimensions.getChild("slug");
				if (slug != null) {
					this.dimensions_slug_left = CASUtils.ifnull(slug.getAttributeValue("left"), "");
					this.dimensions_slug_top = CASUtils.ifnull(slug.getAttributeValue("top"), "");
					this.dimensions_slug_right = CASUtils.ifnull(slug.getAttributeValue("right"), "");
					this.dimensions_slug_bottom = CASUtils.ifnull(slug.getAttributeValue("bottom"), "");
					this.dimensions_slug_uni = CASUtils.ifnull(slug.getAttributeValue("uni"), "");
				}

			} else {
				// no dimensions given: height of the first page, widths of all pages summed up
				if (this.pages != null) {
					for (int i = 0; i < this.pages.size(); i++) {
						SpreadPageInfo p = this.pages.get(i);
						if (p != null) {
							if (i == 0) {
								// first
								this.dimensions_size_height = p.getDimensions_height();
							}
							// Each page's width is added to the running total and stored back as a
							// float's string form, so the stored width reads like "840.0" rather
							// than "840".
							this.dimensions_size_width = (Float.parseFloat(CASUtils.ifnull(this.dimensions_size_width, "0.0"))
									+ Float.parseFloat(CASUtils.ifnull(p.getDimensions_width(), "0.0")))
									+ "";
						}

					}
				}
			}

		}

	}

	/**
	 * Writes the layout that carries sequence and a pagecount element. Dimensions and record ids
	 * are not written here, and null page entries are skipped.
	 */
	public final String toXML() {
		String result = "<spread sequence=\"" + sequence + "\" id=\"" + id + "\">\n" + "\t<pagecount>" + pagecount
				+ "</pagecount>\n" + "\t<pages>\n";

		for (int i = 0; i < pages.size(); i++) {
			SpreadPageInfo page = pages.get(i);
			if (page != null) {
				result += page.toXML() + "\n";
			}
		}

		result += "\t</pages>\n" + "</spread>";
		return result;
	}

	/**
	 * Writes the layout with record, contains, dimensions and per-page toNewXML output. It carries
	 * no sequence attribute. Field values are concatenated as they are.
	 */
	public final String toNewXML() {
		String result = "<spread id=\"" + id + "\">\n" + "\t<record id=\"" + this.record_id + "\" id2=\""
				+ this.record_id2 + "\" id3=\"" + this.record_id3 + "\" sid=\"" + this.record_sid + "\"/>\n"
				+ "\t<contains pages=\"" + this.pagecount + "\"/>\n" + "\t<dimensions>\n" + "\t\t<size width=\""
				+ this.dimensions_size_width + "\" height=\"" + this.dimensions_size_height + "\"/>\n"
				+ "\t\t<bleed left=\"" + this.dimensions_bleed_left + "\" top=\"" + this.dimensions_bleed_top
				+ "\" right=\"" + this.dimensions_bleed_right + "\" bottom=\"" + this.dimensions_bleed_bottom
				+ "\" uni=\"" + this.dimensions_bleed_uni + "\"/>\n" + "\t\t<slug left=\"" + this.dimensions_slug_left
				+ "\" top=\"" + this.dimensions_slug_top + "\" right=\"" + this.dimensions_slug_right + "\" bottom=\""
				+ this.dimensions_slug_bottom + "\" uni=\"" + this.dimensions_slug_uni + "\"/>\n" + "\t</dimensions>\n"
				+ "\t<pages>\n";

		for (int i = 0; i < pages.size(); i++) {
			SpreadPageInfo page = pages.get(i);
			if (page != null) {
				result += page.toNewXML() + "\n";
			}
		}

		result += "\t</pages>\n" + "</spread>";
		return result;
	}

	/**
	 * Returns the number of the first page whose number is not blank, or "-1" when no such page
	 * exists or an exception occurs. The label and description methods compare against that "-1".
	 */
	public String getStartPageNumber() {

		try {
			for (int i = 0; i < pages.size(); i++) {
				SpreadPageInfo pi = pages.get(i);
				if (pi != null)
					if (pi.getNumber() != null)
						if (!pi.getNumber().trim().equals(""))
							return pi.getNumber();

			}
			return "-1";
		} catch (Exception e) {
			e.printStackTrace();
			return "-1";
		}
	}

	/**
	 * For each page it first tries a non-blank sequence. If the sequence is exactly empty, it
	 * returns the page id instead. A sequence made only of spaces matches neither test, so the
	 * loop moves on to the next page.
	 */
	public String getStartPageSequence() {
		try {
			for (int i = 0; i < pages.size(); i++) {
				SpreadPageInfo pi = pages.get(i);
				if (pi != null)
					if (pi.getSequence() != null)
						if (!pi.getSequence().trim().equals(""))
							return pi.getSequence();

				if (pi != null )
					if ( pi.getSequence().equals(""))
						if (pi.getId()!=null)
							return pi.getId();
			}
			return "-1";
		} catch (Exception e) {
			e.printStackTrace();
			return "-1";
		}
	}

	/**
	 * Mirrors getStartPageNumber but walks from the last page backwards, so it finds the
	 * highest-positioned page that has a number.
	 */
	public String getLastPageNumber() {
		try {
			for (int i = pages.size() - 1; i >= 0; i--) {
				SpreadPageInfo pi = pages.get(i);
				if (pi != null)
					if (pi.getNumber() != null)
						if (!pi.getNumber().trim().equals(""))
							return pi.getNumber();

			}
			return "-1";
		} catch (Exception e) {
			e.printStackTrace();
			return "-1";
		}
	}

	/**
	 * Uses the sequence, or the id when the sequence is empty. With pages numbered "12" and "13"
	 * and sequence "3", this gives "Spread [3]12-13". Numbers go through Integer.parseInt, so
	 * "007" prints as 7, and a number like "xii" throws and falls back to the plain "Spread 3"
	 * form.
	 */
	public String getLabel() {
		try {
			if ("-1".equals(this.getStartPageNumber()))
				return "Spread " + CASUtils.ifEmpty(getSequence(), getId());
			return "Spread [" + CASUtils.ifEmpty(getSequence(), getId()) + "]"
					+ Integer.parseInt(this.getStartPageNumber()) + "-" + Integer.parseInt(this.getLastPageNumber());
		} catch (Exception e) {
			e.printStackTrace();
			return "Spread " + CASUtils.ifEmpty(getSequence(), getId());
		}
	}

	/**
	 * Without page numbers it shows the page count, for example "4 Pages". An empty count trims to
	 * just "Pages". With numbers "12" and "13" it gives "Pages 12-13", and non-integer numbers
	 * fall back to the count form.
	 */
	public String getDescription() {
		try {
			if ("-1".equals(this.getStartPageNumber()))
				return (this.getPagecount() + " Pages").trim();
			return "Pages " + Integer.parseInt(this.getStartPageNumber()) + "-"
					+ Integer.parseInt(this.getLastPageNumber());
		} catch (Exception e) {
			e.printStackTrace();
			return (this.getPagecount() + " Pages").trim();
		}
	}

	public final String getRecord_id() {
		return record_id;
	}

	public final void setRecord_id(String record_id) {
		this.record_id = record_id;
	}

	public final String getRecord_id2() {
		return record_id2;
	}

	public final void setRecord_id2(String record_id2) {
		this.record_id2 = record_id2;
	}

	public final String getRecord_id3() {
		return record_id3;
	}

	public final void setRecord_id3(String record_id3) {
		this.record_id3 = record_id3;
	}

	public final String getRecord_sid() {
		return record_sid;
	}

	public final void setRecord_sid(String record_sid) {
		this.record_sid = record_sid;
	}

	public final String getDimensions_size_width() {
		return dimensions_size_width;
	}

	public final void setDimensions_size_width(String dimensions_size_width) {
		this.dimensions_size_width = dimensions_size_width;
	}

	public final String getDimensions_size_height() {
		return dimensions_size_height;
	}

	public final void setDimensions_size_height(String dimensions_size_height) {
		this.dimensions_size_height = dimensions_size_height;
	}

	public final String getDimensions_bleed_left() {
		return dimensions_bleed_left;
	}

	public final void setDimensions_bleed_left(String dimensions_bleed_left) {
		this.dimensions_bleed_left = dimensions_bleed_left;
	}

	public final String getDimensions_bleed_top() {
		return dimensions_bleed_top;
	}

	public final void setDimensions_bleed_top(String dimensions_bleed_top) {
		this.dimensions_bleed_top = dimensions_bleed_top;
	}

	public final String getDimensions_bleed_right() {
		return dimensions_bleed_right;
	}

	public final void setDimensions_bleed_right(String dimensions_bleed_right) {
		this.dimensions_bleed_right = dimensions_bleed_right;
	}

	public final String getDimensions_bleed_bottom() {
		return dimensions_bleed_bottom;
	}

	public final void setDimensions_bleed_bottom(String dimensions_bleed_bottom) {
		this.dimensions_bleed_bottom = dimensions_bleed_bottom;
	}

	public final String getDimensions_slug_left() {
		return dimensions_slug_left;
	}

	public final void setDimensions_slug_left(String dimensions_slug_left) {
		this.dimensions_slug_left = dimensions_slug_left;
	}

	public final String getDimensions_slug_top() {
		return dimensions_slug_top;
	}

	public final void setDimensions_slug_top(String dimensions_slug_top) {
		this.dimensions_slug_top = dimensions_slug_top;
	}

	public final String getDimensions_slug_right() {
		return dimensions_slug_right;
	}

	public final void setDimensions_slug_right(String dimensions_slug_right) {
		this.dimensions_slug_right = dimensions_slug_right;
	}

	public final String getDimensions_slug_bottom() {
		return dimensions_slug_bottom;
	}

	public final void setDimensions_slug_bottom(String dimensions_slug_bottom) {
		this.dimensions_slug_bottom = dimensions_slug_bottom;
	}

	public final String getDimensions_bleed_uni() {
		return dimensions_bleed_uni;
	}

	public final void setDimensions_bleed_uni(String dimensions_bleed_uni) {
		this.dimensions_bleed_uni = dimensions_bleed_uni;
	}

	public final String getDimensions_slug_uni() {
		return dimensions_slug_uni;
	}

	public final void setDimensions_slug_uni(String dimensions_slug_uni) {
		this.dimensions_slug_uni = dimensions_slug_uni;
	}

}
