/*
 * Holds one page of a spread: its identifiers, record ids, type, masterpage, page template, size,
 * margins and a list of AlignmentLine. Most values are kept as strings. init fills the object from
 * a jdom page element, and it builds the alignment lines from that same element through
 * AlignmentLinesUtils. toXML and toNewXML write two different layouts. toNewXML writes the record
 * element and the size and margins attributes that init reads back. Neither writer emits uid,
 * ordinal or the alignment lines.
 */
package com.velmedex.server.ejb.xml.spread.v30;

import com.velmedex.server.ejb.xml.alignmentLines.AlignmentLine;
import com.velmedex.server.ejb.xml.alignmentLines.AlignmentLinesUtils;
import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * individual dimensions,coordinates and margins for pages on a spread
 */

public class SpreadPageInfo
	implements Serializable
{
	private static final long serialVersionUID = 1085328952865086428L;
	/**
	 * Each string field starts empty, not null, so a page that was never initialised still
	 * produces complete XML.
	 */
	private String number = "";
	/**
	 * -1 means no usable ordinal; init falls back to it when the attribute is missing or not an
	 * integer.
	 */
	private int ordinal = -1;	
	private String id = "";
	private String type = "";
	private String masterpage = "";
	private String pagetemplate_id = "";
	private String pagetemplate_name = "";
	private String dimensions_width = "";
	private String dimensions_height = "";

	/**
	 * Replaced by init only when the page element carries a uid attribute; neither XML writer
	 * outputs it.
	 */
	private String uid = "";

	public String getUid() {
		return uid;
	}


	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLeft() {
		return left;
	}

	public void setLeft(String left) {
		this.left = left;
	}

	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public String getBottom() {
		return bottom;
	}

	public void setBottom(String bottom) {
		this.bottom = bottom;
	}


	/**
	 * toXML writes this as left_inside_margin; toNewXML writes it as the left attribute of
	 * margins.
	 */
	private String left = "";
	
	/**
	 * toXML writes this as right_outside_margin; toNewXML writes it as the right attribute of
	 * margins.
	 */
	private String right = "";
	
	private String top = "";
	
	private String bottom = "";
	/**
	 * The record ids start as "0", but record_sid starts empty; when a record element exists, init
	 * sets any missing one of the four, sid included, to "0".
	 */
	private String record_id = "0";
	private String record_id2 = "0";
	private String record_id3 = "0";
	private String record_sid = "";
	/**
	 * Null until init, setAlignmentLines or appendAlignmentLines supplies a list.
	 */
	private List<AlignmentLine> alignmentLines;
	public SpreadPageInfo()
	{
	}

	public final String getRecord_id()
	{
		return record_id;
	}

	public final void setRecord_id(String record_id)
	{
		this.record_id = record_id;
	}

	public final String getRecord_id2()
	{
		return record_id2;
	}

	public final void setRecord_id2(String record_id2)
	{
		this.record_id2 = record_id2;
	}

	public final String getRecord_id3()
	{
		return record_id3;
	}

	public final void setRecord_id3(String record_id3)
	{
		this.record_id3 = record_id3;
	}

	public final String getRecord_sid()
	{
		return record_sid;
	}

	public final void setRecord_sid(String record_sid)
	{
		this.record_sid = record_sid;
	}

	public final String getNumber()
	{
		return number;
	}

	public final void setNumber(String number)
	{
		this.number = number;
	}

	public final String getId()
	{
		return id;
	}

	public final void setId(String id)
	{
		this.id = id;
	}

	public final String getType()
	{
		return type;
	}

	public final void setType(String type)
	{
		this.type = type;
	}

	public final String getMasterpage()
	{
		return masterpage;
	}

	public final void setMasterpage(String masterpage)
	{
		this.masterpage = masterpage;
	}

	public final String getPagetemplate_id()
	{
		return pagetemplate_id;
	}

	public final void setPagetemplate_id(String pagetemplate_id)
	{
		this.pagetemplate_id = pagetemplate_id;
	}

	public final String getPagetemplate_name()
	{
		return pagetemplate_name;
	}

	public final void setPagetemplate_name(String pagetemplate_name)
	{
		this.pagetemplate_name = pagetemplate_name;
	}

	public final String getDimensions_width()
	{
		return dimensions_width;
	}

	public final void setDimensions_width(String dimensions_width)
	{
		this.dimensions_width = dimensions_width;
	}

	public final String getDimensions_height()
	{
		return dimensions_height;
	}

	public final void setDimensions_height(String dimensions_height)
	{
		this.dimensions_height = dimensions_height;
	}


	
	/**
	 * Writes number before id and puts width, height and the four margins in separate child
	 * elements of dimensions. Record ids are left out. init does not read these child elements
	 * back.
	 */
	public final String toXML() {
		return "\t\t<page "
				+ "number=\"" + CASUtils.string2attribute(number)+ "\" "
				+ "id=\"" + CASUtils.string2attribute(id)+ "\""
				+ ">\n"
		+"\t\t\t<type>" + CASUtils.string2xml(type)+ "</type>\n"
		+"\t\t\t<masterpage>" + CASUtils.string2xml(masterpage)+ "</masterpage>\n"
		+"\t\t\t<pagetemplate "
		+ "id=\"" + CASUtils.string2attribute(pagetemplate_id)+ "\" "
		+ "name=\"" + CASUtils.string2attribute(pagetemplate_name)+ "\"" +
				"/>\n"
		+"\t\t\t<dimensions>\n"
		+"\t\t\t\t<width>" + CASUtils.string2attribute(dimensions_width)+ "</width>\n"
		+"\t\t\t\t<height>" + CASUtils.string2attribute(dimensions_height)+ "</height>\n"
		+"\t\t\t\t<left_inside_margin>" + CASUtils.string2attribute(left)+ "</left_inside_margin>\n"
		+"\t\t\t\t<right_outside_margin>" + CASUtils.string2attribute(right)+ "</right_outside_margin>\n"
		+"\t\t\t\t<top_margin>" + CASUtils.string2attribute(top)+ "</top_margin>\n"
		+"\t\t\t\t<bottom_margin>" + CASUtils.string2attribute(bottom)+ "</bottom_margin>\n"
		+"\t\t\t</dimensions>\n"
		+"\t\t</page>";
	}
	
	/**
	 * Writes id before number, adds the record element, and writes size and margins as attributes;
	 * for example width "595" and height "842" give <size width="595" height="842"/>.
	 */
	public String toNewXML()
	{
		StringBuffer theXML = new StringBuffer();
		
		theXML.append("\t\t<page id=\"" + CASUtils.string2attribute(id) + "\" number=\"" + CASUtils.string2attribute(number) + "\">\n");
		theXML.append("\t\t\t<record id=\"" + CASUtils.string2attribute(record_id) + "\" id2=\"" + CASUtils.string2attribute(record_id2) + "\" id3=\"" + CASUtils.string2attribute(record_id3) + "\" sid=\"" + CASUtils.string2attribute(record_sid) + "\"/>\n");
		theXML.append("\t\t\t<type>" + CASUtils.string2xml(type) + "</type>\n");
		theXML.append("\t\t\t<masterpage>" + CASUtils.string2xml(masterpage) + "</masterpage>\n");
		theXML.append("\t\t\t<pagetemplate id=\"" + CASUtils.string2attribute(pagetemplate_id) + "\" name=\"" + CASUtils.string2attribute(pagetemplate_name) + "\" />\n");
		theXML.append("\t\t\t<dimensions>\n");
		theXML.append("\t\t\t\t<size width=\"" + CASUtils.string2attribute(dimensions_width) + "\" height=\"" + CASUtils.string2attribute(dimensions_height) + "\"/>\n");
		theXML.append("\t\t\t\t<margins left=\"" + CASUtils.string2attribute(left) + "\" top=\"" + CASUtils.string2attribute(top) + "\" right=\"" + CASUtils.string2attribute(right) + "\" bottom=\"" + CASUtils.string2attribute(bottom) + "\"/>\n");
		theXML.append("\t\t\t</dimensions>\n");
		theXML.append("\t\t</page>");
		
		return theXML.toString();
	}
	
	/**
	 * A null page changes nothing. Otherwise number, ordinal, id, type and masterpage are always
	 * overwritten, while uid, record, pagetemplate, size and margins change only when their
	 * attribute or element exists.
	 */
	public void init(Element page)
	{
		if (page!=null)
		{
			Attribute uidAtt=page.getAttribute("uid");
			if(uidAtt!=null){
				uid=page.getAttributeValue("uid");
			}

			Element record=page.getChild("record");
			if(record!=null)
			{
				record_id=CASUtils.ifnull(record.getAttributeValue("id"),"0");
				record_id2=CASUtils.ifnull(record.getAttributeValue("id2"),"0");
				record_id3=CASUtils.ifnull(record.getAttributeValue("id3"),"0");
				record_sid=CASUtils.ifnull(record.getAttributeValue("sid"),"0");
			}
			
			try
			{
				// Java evaluates both arguments before ifnull runs, so the id is always parsed.
				// With id "3" and no number attribute, number becomes "4". A missing or
				// non-numeric id throws and sets "?", even when a number attribute is present.
				number=CASUtils.ifnull(page.getAttributeValue("number"),""+(1+Integer.parseInt(CASUtils.ifnull(page.getAttributeValue("id"),""))));
			}
			catch(Exception e)
			{
				number="?";
			}
			
			try
			{
				// The final parse decides the result. "7" gives 7, a missing attribute gives -1,
				// and a non-integer throws and is caught below, which also gives -1.
				if(page.getAttributeValue("ordinal")!=null){
					ordinal=Integer.parseInt(CASUtils.ifnull(page.getAttributeValue("ordinal"),"-1"));
				}
				else{
					ordinal=Integer.parseInt(CASUtils.ifnull(page.getAttributeValue("ordinal"),"-1"));
				}
				ordinal=Integer.parseInt(CASUtils.ifnull(page.getAttributeValue("ordinal"),"-1"));
			}
			catch(Exception e)
			{
				ordinal=-1;
			}
			
			id=CASUtils.ifnull(page.getAttributeValue("id"),"");
			// Newlines and tabs are removed everywhere, not only at the ends, so "\n\tleft\n"
			// becomes "left" and "a\tb" becomes "ab".
			type=CASUtils.ifnull(page.getChildText("type"),"").replaceAll("\n", "").replaceAll("\t", "").trim();
			masterpage=CASUtils.ifnull(page.getChildText("masterpage"),"").replaceAll("\n", "").replaceAll("\t", "").trim();
			
			Element pagetemplate = page.getChild("pagetemplate");
			if (pagetemplate!=null)
			{
				pagetemplate_id=CASUtils.ifnull(pagetemplate.getAttributeValue("id"),"");
				pagetemplate_name=CASUtils.ifnull(pagetemplate.getAttributeValue("name"),"");
			}
						
			Element dimensions = page.getChild("dimensions");
			if (dimensions!=null)
			{
				// Only the size and margins attributes are read here.
				Element size = dimensions.getChild("size");
				if (size!=null)
				{
					dimensions_width=CASUtils.ifnull(size.getAttributeValue("width"),"");
					dimensions_height=CASUtils.ifnull(size.getAttributeValue("height"),"");
				}
				
				Element margins = dimensions.getChild("margins");
				if (margins!=null)
				{
					left=CASUtils.ifnull(margins.getAttributeValue("left"),"");
					right=CASUtils.ifnull(margins.getAttributeValue("right"),"");
					top=CASUtils.ifnull(margins.getAttributeValue("top"),"");
					bottom=CASUtils.ifnull(margins.getAttributeValue("bottom"),"");
				}
			}
			
			
			// The prepared lines replace the list first, then the page-margin lines are added to
			// it. Reversing these two calls would discard the margin lines. If
			// prepareAlignmentLines returns null, appendAlignmentLines creates a fresh list.
			setAlignmentLines(AlignmentLinesUtils.prepareAlignmentLines(page));
			List <AlignmentLine> pageLines=AlignmentLinesUtils.preparePageMargins(page);
			appendAlignmentLines(pageLines);
			
		}
	}
	public int getOrdinal() {
		return ordinal;
	}

	public void setOrdinal(int ordinal) {
		this.ordinal = ordinal;
	}
	public List<AlignmentLine> getAlignmentLines()
	{
		return alignmentLines;
	}
	public void setAlignmentLines(List<AlignmentLine> alignmentLines)
	{
		this.alignmentLines=alignmentLines;
	}
	/**
	 * A null list is created first, and a null or empty argument adds nothing. Otherwise the lines
	 * are added to the existing list, which may be the very list a caller passed to
	 * setAlignmentLines.
	 */
	public void appendAlignmentLines(List<AlignmentLine> alignmentLines)
	{
		if (this.alignmentLines==null)
		{
			this.alignmentLines= new ArrayList<>();
		}
		if (alignmentLines!=null && !alignmentLines.isEmpty())
		{
			this.alignmentLines.addAll(alignmentLines);
		}
	}
}
