/*
 * Holds one layout frame as plain fields and converts it into two outbound forms. The fields cover
 * ids, type, origin, record and parent ids, sizes, text, boxes and text-chain overset data.
 * toSDKElement builds the SDK element model: it maps the type and origin strings onto enums and
 * each BBox onto a Rect. toAMF copies the fields flat into an AMFElement, taking position and
 * style from the first box and rotated-frame values from the second. Neither conversion writes to
 * this object's fields, so they can be called in any order and more than once.
 */
package com.velmedex.server.ejb.xml.cometelement.v30;

import com.velvilia.pubserver.metadata.base.Origin;
import com.velvilia.pubserver.metadata.element.ElementType;
import com.velvilia.pubserver.metadata.xml.base.BBoxImpl;
import com.velvilia.pubserver.metadata.xml.base.ExtImpl;
import com.velvilia.pubserver.metadata.xml.base.ParentsImpl;
import com.velvilia.pubserver.metadata.xml.base.RecordImpl;
import com.velvilia.pubserver.metadata.xml.base.RectImpl;
import com.velvilia.pubserver.metadata.xml.element.ContentImpl;
import com.velvilia.pubserver.metadata.xml.element.ElementImpl;
import com.velvilia.pubserver.metadata.xml.element.ParagraphImpl;
import com.velvilia.pubserver.metadata.xml.element.TextContentImpl;
import com.velmedex.server.ejb.amf.result.AMFElement;
import com.velmedex.server.ejb.xml.base.BBox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Comet element.
 */
public class Element implements Serializable {

	private static final long serialVersionUID = -5313430252236247003L;
	// Frame ID.
	private int id;
	// Element type: Textframe, Imageframe, Graphicsframe or Undefined
	private String type;

	/**
	 * Keeps the raw type string. toSDKElement maps it to an ElementType, while toAMF passes it on
	 * unchanged.
	 */
	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	// Group ID.
	private int idGroupID;
	// Element origin: List of page, masterpage or undefined
	private String origin;
	// Extension
	private int ext_id;
	// Object ID.
	private int record_id;
	// Object ID2.
	private int record_id2;
	// Object ID3.
	private int record_id3;
	// String ID.
	private String record_sid;

	/**
	 * The ids of the containing group, page and spread. toSDKElement packs them into one Parents
	 * object, while toAMF copies them as three separate values.
	 */
	private int parents_groupID;
	private int parents_pageID;
	private int parents_spreadID;

	// Bbox.
	private Vector<BBox> bboxes = new Vector<BBox>();
	// Areas.
	private Vector<BBox> areas = new Vector<BBox>();

	/**
	 * toSDKElement wraps this text as the only content of a single paragraph; toAMF copies it only
	 * when it is non-null.
	 */
	private String textContent;
	private ImageContent imageContent;

	/**
	 * Kept as text with the default "true". Only toAMF passes it on; the SDK element does not
	 * receive it.
	 */
	private String visible = "true";
	/**
	 * Both sizes are held as text, and only toSDKElement parses one of them. toAMF copies both
	 * strings unchanged.
	 */
	private String relativeSize;
	private String absoluteSize;

	private String xml;

	// Overset chars
	private String oversetChars = "";
	// previous element in the chain
	private int chainPrevious = 0;
	// next element in the chain
	private int chainNext = 0;
	// the last element in the chain does have overset
	private boolean chainHasOverset = false;
	// there are tables with overset characters inside this element
	private boolean hasOversetInTables = false;

	public ImageContent getImageContent() {
		return imageContent;
	}

	public void setImageContent(ImageContent imageContent) {
		this.imageContent = imageContent;
	}

	public String getXML() {
		return xml;
	}

	public void setXML(String xml) {
		this.xml = xml;
	}

	public String getRelativeSize() {
		return relativeSize;
	}

	public void setRelativeSize(String relativeSize) {
		this.relativeSize = relativeSize;
	}

	public String getAbsoluteSize() {
		return absoluteSize;
	}

	public void setAbsoluteSize(String absoluteSize) {
		this.absoluteSize = absoluteSize;
	}

	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdGroupID() {
		return idGroupID;
	}

	public void setIdGroupID(int idGroupID) {
		this.idGroupID = idGroupID;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public int getExt_id() {
		return ext_id;
	}

	public void setExt_id(int ext_id) {
		this.ext_id = ext_id;
	}

	public int getRecord_id() {
		return record_id;
	}

	public void setRecord_id(int record_id) {
		this.record_id = record_id;
	}

	public int getRecord_id2() {
		return record_id2;
	}

	public void setRecord_id2(int record_id2) {
		this.record_id2 = record_id2;
	}

	public int getRecord_id3() {
		return record_id3;
	}

	public void setRecord_id3(int record_id3) {
		this.record_id3 = record_id3;
	}

	public String getRecord_sid() {
		return record_sid;
	}

	public void setRecord_sid(String record_sid) {
		this.record_sid = record_sid;
	}

	public int getParents_groupID() {
		return parents_groupID;
	}

	public void setParents_groupID(int parents_groupID) {
		this.parents_groupID = parents_groupID;
	}

	public int getParents_pageID() {
		return parents_pageID;
	}

	public void setParents_pageID(int parents_pageID) {
		this.parents_pageID = parents_pageID;
	}

	public int getParents_spreadID() {
		return parents_spreadID;
	}

	public void setParents_spreadID(int parents_spreadID) {
		this.parents_spreadID = parents_spreadID;
	}

	/**
	 * Returns the held Vector itself, not a copy, so a caller's changes affect later conversions.
	 */
	public Vector<BBox> getBboxes() {
		return bboxes;
	}

	/**
	 * A null vector is accepted. toSDKElement then sends an empty rect list, and toAMF sets empty
	 * values.
	 */
	public void setBboxes(Vector<BBox> bboxes) {
		this.bboxes = bboxes;
	}

	public Vector<BBox> getAreas() {
		return areas;
	}

	public void setAreas(Vector<BBox> areas) {
		this.areas = areas;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public void setVisible(String value) {
		visible = value;
	}

	public String getVisible() {
		return visible;
	}

	/**
	 * Prepare the element in new standard of sending data from server to client
	 * - Element model. The model is defined in Velvilia Publication Server SDK.
	 * 
	 * @return Comet element as {@link com.velvilia.pubserver.metadata.element.Element}
	 */
	public com.velvilia.pubserver.metadata.element.Element toSDKElement() {
		com.velvilia.pubserver.metadata.element.Element sdkElement = new ElementImpl();

		sdkElement.setId(this.id);
		com.velvilia.pubserver.metadata.base.Ext ext = new ExtImpl();
		// The SDK's Ext id is a string, so the int is concatenated; for example, 0 becomes "0".
		ext.setId("" + this.ext_id);
		sdkElement.setExt(ext);
		if (this.type != null) {
			// Matching trims and ignores case, so " TextFrame " maps to TEXTFRAME. Both
			// "graphicsframe" and "graphicframe" map to GRAPHICFRAME. A null or unknown type
			// becomes UNDEFINED.
			switch (this.type.trim().toLowerCase()) {
				case "textframe":
					sdkElement.setType(ElementType.TEXTFRAME);
					break;
				case "imageframe":
					sdkElement.setType(ElementType.IMAGEFRAME);
					break;
				case "graphicsframe":
				case "graphicframe":
					sdkElement.setType(ElementType.GRAPHICFRAME);
					break;
				default:
					sdkElement.setType(ElementType.UNDEFINED);
					break;
			}
		} else {
			sdkElement.setType(ElementType.UNDEFINED);
		}

		// Fields are copied as they stand, so a null record_sid stays null in the SDK record.
		com.velvilia.pubserver.metadata.base.Record record = new RecordImpl();
		record.setId(this.record_id);
		record.setId2(this.record_id2);
		record.setId3(this.record_id3);
		record.setStringId(this.record_sid);
		sdkElement.setRecord(record);

		if (this.origin != null) {
			// Like the type, the origin is trimmed and lower-cased, so " MasterPage" maps to
			// MASTERPAGE. Any other text, such as "spread", becomes UNDEFINED.
			switch (this.origin.trim().toLowerCase()) {
				case "page":
					sdkElement.setOrigin(Origin.PAGE);
					break;
				case "masterpage":
					sdkElement.setOrigin(Origin.MASTERPAGE);
					break;
				default:
					sdkElement.setOrigin(Origin.UNDEFINED);
					break;
			}
		} else {
			sdkElement.setOrigin(Origin.UNDEFINED);
		}

		com.velvilia.pubserver.metadata.base.Parents parents = new ParentsImpl();
		parents.setGroupId(this.parents_groupID);
		parents.setPageId(this.parents_pageID);
		parents.setSpreadId(this.parents_spreadID);
		sdkElement.setParents(parents);

		// Set separately from parents_groupID; both ints are copied unchanged.
		sdkElement.setIdGroupId(this.idGroupID);
		// The relative size is passed on as text, while the absolute size is parsed. A null one, or
		// the parser's "unknown" for a missing attribute, leaves the SDK value unset; any other
		// non-numeric absolute size throws NumberFormatException.
		sdkElement.setSizeRelative(this.relativeSize);
		if (this.absoluteSize != null && !this.absoluteSize.equals("unknown")) {
			sdkElement.setSizeAbsolute(Double.parseDouble(this.absoluteSize));
		}

		// Without text no TextContent is set at all, rather than an empty one.
		if (this.textContent != null) {
			com.velvilia.pubserver.metadata.element.TextContent tc = new TextContentImpl();

			com.velvilia.pubserver.metadata.element.Paragraph paragraph = new ParagraphImpl();
			com.velvilia.pubserver.metadata.element.Content content = new ContentImpl();
			content.getContent().add(this.textContent);
			List<com.velvilia.pubserver.metadata.element.Content> contentList = new ArrayList<com.velvilia.pubserver.metadata.element.Content>();
			contentList.add(content);
			paragraph.setContent(contentList);

			List<com.velvilia.pubserver.metadata.element.Paragraph> paragraphList = new ArrayList<com.velvilia.pubserver.metadata.element.Paragraph>();
			paragraphList.add(paragraph);

			tc.setParagraphs(paragraphList);

			sdkElement.setTextcontent(tc);
		}
		// last node in the model
		com.velvilia.pubserver.metadata.base.BBox sdkBbox = new BBoxImpl();
		// The BBox is always set, even with no boxes, so the SDK element carries an empty rect
		// list rather than none. For each box, position, size, fill, opacity, stroke and stroke
		// width are copied in vector order.
		List<com.velvilia.pubserver.metadata.base.Rect> sdkRectList = new ArrayList<com.velvilia.pubserver.metadata.base.Rect>();
		if (bboxes != null && bboxes.size() > 0) {
			for (BBox bbox : bboxes) {
				com.velvilia.pubserver.metadata.base.Rect sdkRect = new RectImpl();
				sdkRect.setX(bbox.getX());
				sdkRect.setY(bbox.getY());
				sdkRect.setWidth(bbox.getWidth());
				sdkRect.setHeight(bbox.getHeight());
				sdkRect.setFill(bbox.getFill());
				sdkRect.setOpacity(bbox.getOpacity());
				sdkRect.setStroke(bbox.getStroke());
				sdkRect.setStrokeWidth(bbox.getStrokeWidth());

				sdkRectList.add(sdkRect);
			}
		}
		sdkBbox.setRect(sdkRectList);
		sdkElement.setBbox(sdkBbox);

		return sdkElement;
	}

	/**
	 * Prepare {@link AMFElement} object.
	 * @return prepared {@link AMFElement}.
	 */
	public AMFElement toAMF() {
		// Unlike toSDKElement, this copies visible and the five overset and chain fields.
		AMFElement result = new AMFElement();

		result.setId(id);
		result.setVisible(visible);
		result.setType(type);

		result.setIdGroupID(idGroupID);
		result.setOrigin(origin);

		result.setExt_id(ext_id);
		result.setRecord_id(record_id);
		result.setRecord_id2(record_id2);
		result.setRecord_id3(record_id3);
		result.setRecord_sid(record_sid);

		result.setParents_groupID(parents_groupID);
		result.setParents_pageID(parents_pageID);
		result.setParents_spreadID(parents_spreadID);

		result.setRelativeSize(relativeSize);
		result.setAbsoluteSize(absoluteSize);

		result.setOversetChars(oversetChars);
		result.setChainPrevious(chainPrevious);
		result.setChainNext(chainNext);
		result.setChainHasOverset(chainHasOverset);
		result.setHasOversetInTables(hasOversetInTables);

		// When there is no text, AMFElement keeps whatever text value it started with.
		if (textContent != null) {
			result.setTextContent(textContent);
		}

		// With boxes [A, B], the geometry and style come from A, the rotation from
		// B.getRotation(), and x2 through opacity2 from B. With only [A], rotation is 0.0 and the
		// second-box fields are not touched. Boxes after the second are ignored.
		if (bboxes != null) {
			if(bboxes.size() > 0) {
				result.setX(bboxes.get(0).getX());
				result.setY(bboxes.get(0).getY());
				result.setWidth(bboxes.get(0).getWidth());
				result.setHeight(bboxes.get(0).getHeight());
				result.setFill(bboxes.get(0).getFill());
				result.setStroke(bboxes.get(0).getStroke());
				result.setStrokeWidth(bboxes.get(0).getStrokeWidth());
				result.setOpacity(bboxes.get(0).getOpacity());
				result.setRotation(getRotation(bboxes));
				if (bboxes.size() > 1 ) {
					setValuesForRotatedFrame(result, bboxes.get(1));
				}
			} else {
				// A null vector and an empty one are handled alike: all primary and second-box
				// numbers become 0.0, and fill and stroke become empty strings.
				setEmptyValues(result);
			}
		} else {
			setEmptyValues(result);
		}		

		return result;
	}

	/**
	 * Fills only the second-box fields. Rotation is set separately in toAMF through getRotation.
	 */
	private void setValuesForRotatedFrame(AMFElement result, BBox bBox) {
		result.setX2(bBox.getX());
		result.setY2(bBox.getY());
		result.setWidth2(bBox.getWidth());
		result.setHeight2(bBox.getHeight());
		result.setFill2(bBox.getFill());
		result.setStroke2(bBox.getStroke());
		result.setStrokeWidth2(bBox.getStrokeWidth());
		result.setOpacity2(bBox.getOpacity());
	}

	/**
	 * Rotation is zeroed here as well, which matches what getRotation returns for fewer than two
	 * boxes.
	 */
	private void setEmptyValues(AMFElement result) {
		result.setX(0.0);
		result.setY(0.0);
		result.setWidth(0.0);
		result.setHeight(0.0);
		result.setFill("");
		result.setStroke("");
		result.setStrokeWidth(0.0);
		result.setOpacity(0.0);
		result.setRotation(0.0);
		
		result.setX2(0.0);
		result.setY2(0.0);
		result.setWidth2(0.0);
		result.setHeight2(0.0);
		result.setFill2("");
		result.setStroke2("");
		result.setStrokeWidth2(0.0);
		result.setOpacity2(0.0);
	}

	/**
	 * Reads the rotation only from the second box, never the first, and returns 0.0 for lists with
	 * zero or one box.
	 */
	private double getRotation(List<BBox> bboxes) {
		double result = 0.0;
		if (bboxes.size() > 1) {
			result = bboxes.get(1).getRotation();
		}
		return result;
	}

	/**
	 * Starts as "" rather than null, so toAMF passes an empty string when no overset was set.
	 */
	public String getOversetChars() {
		return oversetChars;
	}

	public void setOversetChars(String oversetChars) {
		this.oversetChars = oversetChars;
	}

	public int getChainPrevious() {
		return chainPrevious;
	}

	public void setChainPrevious(int chainPrevious) {
		this.chainPrevious = chainPrevious;
	}

	public int getChainNext() {
		return chainNext;
	}

	public void setChainNext(int chainNext) {
		this.chainNext = chainNext;
	}

	public boolean isChainHasOverset() {
		return chainHasOverset;
	}

	public void setChainHasOverset(boolean chainHasOverset) {
		this.chainHasOverset = chainHasOverset;
	}

	public boolean hasOversetInTables() {
		return hasOversetInTables;
	}

	public void setHasOversetInTables(boolean hasOversetInTables) {
		this.hasOversetInTables = hasOversetInTables;
	}
}
