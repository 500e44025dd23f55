/*
 * Models one spread as strings: its id, page count, record ids, size, bleed and slug, plus an
 * ordered vector of SpreadPageInfo pages. init fills these from a JDOM spread element, accepting
 * either a pagecount child or a contains element with a pages attribute, and builds each page
 * through SpreadPageInfo.init. Three methods then build output from the fields: toXML writes the
 * pagecount layout, toNewXML writes the record, contains and dimensions layout, and toSdkSpread
 * converts everything into SDK Spread, Page and Guide objects with numeric fields. Further getters
 * derive labels and page ranges from the page numbers.
 */
package com.velmedex.server.ejb.xml.spread.v30;

import com.velvilia.pubserver.metadata.base.Direction;
import com.velvilia.pubserver.metadata.base.Origin;
import com.velvilia.pubserver.metadata.base.Record;
import com.velvilia.pubserver.metadata.spread.Bleed;
import com.velvilia.pubserver.metadata.spread.Dimensions;
import com.velvilia.pubserver.metadata.spread.Guide;
import com.velvilia.pubserver.metadata.spread.Margin;
import com.velvilia.pubserver.metadata.spread.Page;
import com.velvilia.pubserver.metadata.spread.PageTemplate;
import com.velvilia.pubserver.metadata.spread.PageType;
import com.velvilia.pubserver.metadata.spread.Size;
import com.velvilia.pubserver.metadata.spread.Slug;
import com.velvilia.pubserver.metadata.spread.Spread;
import com.velvilia.pubserver.metadata.xml.base.RecordImpl;
import com.velvilia.pubserver.metadata.xml.spread.BleedImpl;
import com.velvilia.pubserver.metadata.xml.spread.DimensionsImpl;
import com.velvilia.pubserver.metadata.xml.spread.GuideImpl;
import com.velvilia.pubserver.metadata.xml.spread.MarginImpl;
import com.velvilia.pubserver.metadata.xml.spread.PageImpl;
import com.velvilia.pubserver.metadata.xml.spread.PageTemplateImpl;
import com.velvilia.pubserver.metadata.xml.spread.SizeImpl;
import com.velvilia.pubserver.metadata.xml.spread.SlugImpl;
import com.velvilia.pubserver.metadata.xml.spread.SpreadImpl;
import com.velmedex.server.ejb.xml.alignmentLines.AlignmentLine;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.XMLUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;

public class SpreadInfo implements Serializable
{
	private static final long serialVersionUID = 7006718351478233219L;

	/**
	 * Returned by getProportion(true) when the width or height cannot be parsed.
	 */
	public static final double DEFAULT_SPREAD_PROPORTION = 1.4141414141414141;

	private String id = "";
	private String pagecount = "";
	/**
	 * The record ids start as "0" and record_sid as "", and string2int in toSdkSpread turns "0"
	 * and "" alike into 0.
	 */
	private String record_id = "0";
	private String record_id2 = "0";
	private String record_id3 = "0";
	
	private String record_sid = "";
	/**
	 * Sizes, bleeds and slugs are kept as raw attribute strings and are parsed only in
	 * getProportion and toSdkSpread, where the empty default cannot be parsed.
	 */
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
	 * Page order follows the order of the page children in the source element, and the start and
	 * last page lookups rely on that order.
	 */
	private Vector<SpreadPageInfo> pages = new Vector<SpreadPageInfo>();


	/**
	 * Width over height. Both strings go through Float.parseFloat before widening, so they keep
	 * only float precision; width "200" and height "100" give 2.0. Any parse failure, including
	 * the empty defaults, is swallowed and gives the default proportion or -1 depending on the
	 * flag. A height of "0" does not throw and yields Infinity, or NaN when the width is also
	 * zero.
	 */
	public double getProportion(boolean ifNullReturnDefault) {
	try{
			if(dimensions_size_height != null && dimensions_size_width != null)    	
			{
			    double width = (double)  Float.parseFloat(dimensions_size_width);
			    double height = (double) Float.parseFloat(dimensions_size_height);			    
			    return width / height;
			}
		}catch (Exception e) { }
		if(ifNullReturnDefault)
			return DEFAULT_SPREAD_PROPORTION;
		else
			return -1;
	}
	
	public final String getId()
	{
		return id;
	}

	public final void setId(String id)
	{
		this.id = id;
	}

	public final String getPagecount()
	{
		return pagecount;
	}

	public final void setPagecount(String pagecount)
	{
		this.pagecount = pagecount;
	}

	public final Vector<SpreadPageInfo> getPages()
	{
		return pages;
	}

	public final void setPages(Vector<SpreadPageInfo> pages)
	{
		this.pages = pages;
	}


	/**
	 * Set by init to the XMLUtils.convertDOM2XML result for the source element; toXML and toNewXML
	 * build their output from the fields and do not read it.
	 */
	private String xml = null;
	/**
	 * Does nothing on a null element. Pages are appended to the existing vector, so a second init
	 * call on the same object keeps the pages from the first call as well.
	 */
	public void init(Element spread) {
		if (spread != null) {
			setXML(XMLUtils.convertDOM2XML(spread));
			try
	    	{
	    		if( spread.getChildText("pagecount") != null)
	    		{
	    			// The markers record how far the lookup got: "-1" survives only if the cleanup
	    			// below throws, "-2" means there is neither a pagecount child nor a contains
	    			// element, and "-3" means a contains element without a pages attribute.
	    			pagecount = "-1";
	    			// Line breaks and tabs are removed before trimming, so text such as "\n\t4\n"
	    			// becomes "4".
	    			pagecount = CASUtils.ifnull(spread.getChildText("pagecount"),"")
	    			.replaceAll("\n","")
	    			.replaceAll("\t","")
	    			.trim();
	    		}
	    		else
	    		{
	    			pagecount = "-2";
	    			Element contains = spread.getChild("contains");
	    			if(contains != null)
	    				pagecount = CASUtils.ifnull(contains.getAttributeValue("pages"),"-3");
	    		}
	    	}
			catch (Exception e)
			{
				// The error text is appended to the marker, giving for example "-1 " plus the
				// message, so pagecount is no longer numeric and the correction after the page
				// loop leaves it as it is.
				pagecount += " " + e.getLocalizedMessage();
			}
			id = CASUtils.ifnull(spread.getAttributeValue("id"),"");
			
			Element record = spread.getChild("record");
			if(record != null) {
				record_id = CASUtils.ifnull(record.getAttributeValue("id"), "0");
				record_id2 = CASUtils.ifnull(record.getAttributeValue("id2"), "0");
				record_id3 = CASUtils.ifnull(record.getAttributeValue("id3"), "0");
				// record_sid falls back to "0" here, while a field init never touches keeps its
				// initial "".
				record_sid = CASUtils.ifnull(record.getAttributeValue("sid"), "0");
			}
			
			Element pages = spread.getChild("pages");
			if(pages != null)
			{
				int count = 0;
				List<Element> pagesList = (List<Element>) pages.getChildren();
				Iterator<Element> pagesItarator = pagesList.iterator();
				while (pagesItarator.hasNext()) {
					Element page = pagesItarator.next();
					// Only children whose name trims to exactly "page" become pages; all other
					// children are skipped and not counted.
					if(page.getName().trim().equals("page"))
					{
						SpreadPageInfo s = new SpreadPageInfo();
						s.init(page);
						this.pages.add(s);
						count++;
					}				
				}
				try
				{
					// Counted pages replace a marker or zero count: with no pagecount child, no
					// contains element and three page children, pagecount goes from "-2" to "3". A
					// non-numeric pagecount throws in parseInt and is kept unchanged.
					if(count > 0 && Integer.parseInt(pagecount) <= 0)
						pagecount = count + "";
				}
				catch (Exception e) {
				}
			}

			Element dimensions = spread.getChild("dimensions");
			if(dimensions != null)
			{
				// A missing size, bleed or slug element leaves the matching fields at their
				// previous values, which is "" on a new object.
				Element size = dimensions.getChild("size");
				if(size != null) {
					dimensions_size_width = CASUtils.ifnull(size.getAttributeValue("width"), "");
					dimensions_size_height = CASUtils.ifnull(size.getAttributeValue("height"), "");
				}
				Element bleed = dimensions.getChild("bleed");
				if(bleed != null) {
					dimensions_bleed_left = CASUtils.ifnull(bleed.getAttributeValue("left"), "");
					dimensions_bleed_top = CASUtils.ifnull(bleed.getAttributeValue("top"), "");
					dimensions_bleed_right = CASUtils.ifnull(bleed.getAttributeValue("right"), "");
					dimensions_bleed_bottom = CASUtils.ifnull(bleed.getAttributeValue("bottom"), "");
					dimensions_bleed_uni = CASUtils.ifnull(bleed.getAttributeValue("uni"), "");
				}
				Element slug = dimensions.getChild("slug");
				if(slug != null) {
					dimensions_slug_left = CASUtils.ifnull(slug.getAttributeValue("left"), "");
					dimensions_slug_top = CASUtils.ifnull(slug.getAttributeValue("top"), "");
					dimensions_slug_right = CASUtils.ifnull(slug.getAttributeValue("right"), "");
					dimensions_slug_bottom = CASUtils.ifnull(slug.getAttributeValue("bottom"), "");
					dimensions_slug_uni = CASUtils.ifnull(slug.getAttributeValue("uni"), "");
				}
			}
			else
			{
				// no dimensions given: height of the first page, widths of all pages summed up
				if(this.pages != null)
				{
					// The height is taken from index 0 only when that entry is non-null. Each page
					// width is added as a float and the running total is stored back as the
					// float's string, for example "220.0" for widths 100 and 120. A width that
					// does not parse throws out of init, because this part is outside any try.
					for(int i = 0;i<this.pages.size();i++)
					{
						SpreadPageInfo p = this.pages.get(i);
						if(p != null)
						{
							if(i==0)
							{
								dimensions_size_height = p.getDimensions_height();
							}
							dimensions_size_width = ""+(Float.parseFloat(CASUtils.ifnull(dimensions_size_width,"0.0")) + Float.parseFloat(CASUtils.ifnull(p.getDimensions_width(),"0.0")));
						}
					}
				}
			}
		}
	}


	/**
	 * Writes the pagecount layout, with no record or dimensions, followed by each page's own toXML
	 * output; id and pagecount pass through CASUtils.string2attribute and string2xml. Null entries
	 * in pages are skipped.
	 */
	public final String toXML()
	{
		String result = "";
		result = "<spread id=\""+ CASUtils.string2attribute(id)               +"\">\n\t";
		result+= "<pagecount>"+ CASUtils.string2xml(pagecount)                +"</pagecount>\n\t";
		result+= "<pages>\n";

		for (int i = 0;i < pages.size(); i++)
		{
			SpreadPageInfo page = pages.get(i);
			if(page != null)
				result+= page.toXML() + "\n";
		}

		result+= "\t</pages>\n";
		result+= "</spread>";
		return result;
	}

	public final String toNewXML()
	{
		String result = "";
		result = "<spread id=\""+ CASUtils.string2attribute(id)               +"\">\n\t";
		result+= "<record id=\""+ CASUtils.string2attribute(record_id )                    +"\" id2=\""+ CASUtils.string2attribute(record_id2 )           +"\" id3=\""+ CASUtils.string2attribute(record_id3 )           +"\" sid=\""+ CASUtils.string2attribute(record_sid )                   +"\"/>\n\t";
		result+= "<contains pages=\""+ CASUtils.string2attribute(pagecount )              +"\"/>\n\t";
		result+= "<dimensions>\n\t\t";
		result+= "<size width=\""+ CASUtils.string2attribute(dimensions_size_width )          +"\" height=\""+ CASUtils.string2attribute(dimensions_size_height )         +"\"/>\n\t\t";
		result+= "<bleed left=\""+ CASUtils.string2attribute(dimensions_bleed_left )          +"\" top=\""+ CASUtils.string2attribute(dimensions_bleed_top )          +"\" right=\""+ CASUtils.string2attribute(dimensions_bleed_right )          +"\" bottom=\""+ CASUtils.string2attribute(dimensions_bleed_bottom )       +"\" uni=\""+ CASUtils.string2attribute(dimensions_bleed_uni )                +"\"/>\n\t\t";
		result+= "<slug left=\""+ CASUtils.string2attribute(dimensions_slug_left )          +"\" top=\""+ CASUtils.string2attribute(dimensions_slug_top )          +"\" right=\""+ CASUtils.string2attribute(dimensions_slug_right )          +"\" bottom=\""+ CASUtils.string2attribute(dimensions_slug_bottom )          +"\" uni=\""+ CASUtils.string2attribute(dimensions_slug_uni )          +"\"/>\n\t";
		result+= "</dimensions>\n\t";
		result+= "<pages>\n";

		for (int i = 0;i < pages.size(); i++)
		{
			SpreadPageInfo page = pages.get(i);
			if(page != null)
				result+= page.toNewXML() + "\n";
		}

		result+= "\t</pages>\n";
		result+= "</spread>";
		return result;
	}

	/**
	 * Returns the number of the first page whose number is non-blank, without trimming it, or ""
	 * when no page has one; a printed exception also gives "".
	 */
	public String getStartPageNumber() {
		try {
			for(int i = 0; i < pages.size(); i++) {
				SpreadPageInfo pi = pages.get(i);
				if(pi != null && pi.getNumber() != null && !pi.getNumber().trim().equals("")) {
					return pi.getNumber();
				}
			}
			return "";
		} catch(Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Unlike getStartPageNumber, any non-null id counts, even an empty one, so the result is the
	 * first non-null page's id whenever that id is set.
	 */
	public String getStartPageSequence() {
		try {
			for(int i = 0; i < pages.size(); i++) {
				SpreadPageInfo pi = pages.get(i);
				if(pi != null && pi.getId() != null) {
					return pi.getId();
				}
			}
			return "";
		} catch(Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Scans from the end and returns the highest-index non-blank number; for a one-page spread it
	 * equals getStartPageNumber.
	 */
	public String getLastPageNumber() {
		try {
			for(int i = pages.size()-1; i >= 0; i--) {
				SpreadPageInfo pi = pages.get(i);
				if(pi != null && pi.getNumber() != null && !pi.getNumber().trim().equals("")) {
					return pi.getNumber();
				}
			}
			return "";
		} catch(Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Both numbers must parse as int: id "7" with pages numbered "12" and "13" gives "Spread
	 * [7]12-13", and "012" prints as 12. A blank or non-numeric number such as a roman numeral
	 * prints the exception and falls back to "Spread 7".
	 */
	public String getLabel() {
		try {
			return "Spread [" + getId() + "]" + Integer.parseInt(getStartPageNumber()) + "-"
					+ Integer.parseInt(getLastPageNumber());
		} catch(Exception e) {
			e.printStackTrace();
			return "Spread " + getId();
		}
	}

	/**
	 * Uses the same parsing as getLabel. The fallback uses pagecount, so "4" gives "4 Pages", and
	 * an empty pagecount gives just "Pages" after the trim.
	 */
	public String getDescription() {
		try {
			return "Pages " + Integer.parseInt(getStartPageNumber()) + "-" + Integer.parseInt(getLastPageNumber());
		} catch(Exception e) {
			e.printStackTrace();
			return (getPagecount() + " Pages").trim();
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
	/**
	 * Compares the decimal string of pageID exactly with each page id, so ids such as "03" or " 3"
	 * do not match 3. Returns null when no page matches.
	 */
	public SpreadPageInfo getPage(int pageID) {
		if(pages != null)
		{
			for (int i = 0; i < pages.size(); i++)
			{
				SpreadPageInfo pi = pages.get(i);
				if(pi != null && (pageID + "").equals(pi.getId()))
					return pi;
			}
		}
		return null;
	}

	public void setXML(String xml) {
		this.xml = xml;
	}
	public String getXML() {
		return xml;
	}

	
	/**
	 * Parses without any catch. An empty or non-numeric size, bleed, slug, page size or margin
	 * string throws NumberFormatException out of this method, and string2int does the same for
	 * non-numeric ids. Bleed and slug uni values are not carried over. The page list is always
	 * set, and it is empty when there are no pages.
	 */
	public Spread toSdkSpread() {
		Spread sdkSpread = new SpreadImpl();
		sdkSpread.setId(string2int(this.getId()));
		Record record = new RecordImpl();
		record.setId(string2int(this.getRecord_id()));
		record.setId2(string2int(this.getRecord_id2()));
		record.setId3(string2int(this.getRecord_id3()));
		record.setStringId(this.getRecord_sid());
		sdkSpread.setRecord(record);
		
		Dimensions dim = new DimensionsImpl();
		Bleed bleed = new BleedImpl();
		bleed.setBottom(Double.parseDouble(this.getDimensions_bleed_bottom()));
		bleed.setLeft(Double.parseDouble(this.getDimensions_bleed_left()));
		bleed.setRight(Double.parseDouble(this.getDimensions_bleed_right()));
		bleed.setTop(Double.parseDouble(this.getDimensions_bleed_top()));
		dim.setBleed(bleed);

		Size size = new SizeImpl();
		size.setHeight(Double.parseDouble(this.getDimensions_size_height()));
		size.setWidth(Double.parseDouble(this.getDimensions_size_width()));
		dim.setSize(size);
		Slug slug = new SlugImpl();
		slug.setBottom(Double.parseDouble(this.getDimensions_slug_bottom()));
		slug.setLeft(Double.parseDouble(this.getDimensions_slug_left()));
		slug.setRight(Double.parseDouble(this.getDimensions_slug_right()));
		slug.setTop(Double.parseDouble(this.getDimensions_slug_top()));
		dim.setSlug(slug);
		
		sdkSpread.setDimensions(dim);
		
		
		List<Page> sdkPages = new ArrayList<Page>();
		if(pages != null && !pages.isEmpty()) {
			
			for(SpreadPageInfo pi:pages) {
				Page page = new PageImpl();
				// Page, template and record ids go through string2int, so an empty id becomes 0
				// rather than failing.
				page.setId(string2int(pi.getId()));
				PageTemplate templ = new PageTemplateImpl();
				templ.setId(string2int(pi.getPagetemplate_id()));
				templ.setName(pi.getPagetemplate_name());
				page.setPagetemplate(templ);
				
				Record pRecord = new RecordImpl();
				pRecord.setId(string2int(pi.getRecord_id()));
				pRecord.setId2(string2int(pi.getRecord_id2()));
				pRecord.setId3(string2int(pi.getRecord_id3()));
				pRecord.setStringId(pi.getRecord_sid());
				page.setRecord(pRecord);
				
				List<AlignmentLine> alignmentLines= pi.getAlignmentLines();
				List<Guide> guides= new ArrayList<Guide>();
				// A page without alignment lines still gets an empty guide list rather than none.
				if(alignmentLines != null && !alignmentLines.isEmpty()) {
					for(AlignmentLine al:alignmentLines) {
						Guide guide = new GuideImpl();
						guide.setColor(al.getColor());
						guide.setX(al.getX());
						guide.setY(al.getY());
						// Only "true" in any case makes a short guide; any other text gives false.
						guide.setShort(al.getShortline().equalsIgnoreCase("true"));
						// Direction and origin are trimmed and lower-cased before matching, so "
						// Horizontal " maps to HORIZONTAL and any unlisted text maps to UNDEFINED.
						switch(al.getDirection().trim().toLowerCase()) {
							case "horizontal":
								guide.setDirection(Direction.HORIZONTAL);
								break;
							case "vertical":
								guide.setDirection(Direction.VERTICAL);
								break;
							default:
								guide.setDirection(Direction.UNDEFINED);
								break;
						}
						switch(al.getOrigin().trim().toLowerCase()) {
							case "page":
								guide.setOrigin(Origin.PAGE);
								break;
							case "masterpage":
								guide.setOrigin(Origin.MASTERPAGE);
								break;
							default:
								guide.setOrigin(Origin.UNDEFINED);
								break;
						}
						guides.add(guide);
					}
				}
				page.setGuides(guides);
				
				Dimensions pDim = new DimensionsImpl();
				Size pSize = new SizeImpl();
				pSize.setHeight(Double.parseDouble(pi.getDimensions_height()));
				pSize.setWidth(Double.parseDouble(pi.getDimensions_width()));
				pDim.setSize(pSize);
				Margin pMargin = new MarginImpl();
				pMargin.setBottom(Double.parseDouble(pi.getBottom()));
				pMargin.setLeft(Double.parseDouble(pi.getLeft()));
				pMargin.setRight(Double.parseDouble(pi.getRight()));
				pMargin.setTop(Double.parseDouble(pi.getTop()));
				pDim.setMargins(pMargin);
				page.setDimensions(pDim);
				
				// Page type is matched the same way, so only left, right and unisex get their own
				// constant.
				switch(pi.getType().trim().toLowerCase()) {
					case "left":
						page.setType(PageType.LEFT);
						break;
					case "right":
						page.setType(PageType.RIGHT);
						break;
					case "unisex":
						page.setType(PageType.UNISEX);
						break;
					default:
						page.setType(PageType.UNDEFINED);
						break;
				}

				sdkPages.add(page);
			}
		}
		sdkSpread.setPages(sdkPages);
		return sdkSpread;
	}
	/**
	 * Null or "" map to 0. Anything else must be a plain int, so "1.0" or " 5" throws
	 * NumberFormatException.
	 */
	private Integer string2int(String s) {
		if(s == null || s.isEmpty())
			return 0;
		else
			return Integer.parseInt(s);
	}


}
