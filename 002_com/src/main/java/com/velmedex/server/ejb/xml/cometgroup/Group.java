/*
 * Holds one group's ids, record ids, parent ids, size strings and nested spreads, pages and boxes,
 * with each field filled through its setter; the annotations tie fields to attributes of a group
 * element. toSDKGroup and toAMF turn this state into two output models. Both copy the scalar
 * fields first, and only for the SPREAD type do they walk spreads, then pages, then boxes. For the
 * spread that matches the given index, that walk computes bounding rectangles. toSDKGroup makes
 * one rectangle per page, while toAMF flattens every box of the spread into a single rectangle.
 */
package com.velmedex.server.ejb.xml.cometgroup;

import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.base.Parents;
import com.velvilia.pubserver.metadata.base.Record;
import com.velvilia.pubserver.metadata.base.Rect;
import com.velvilia.pubserver.metadata.group.Frames;
import com.velvilia.pubserver.metadata.xml.base.BBoxImpl;
import com.velvilia.pubserver.metadata.xml.base.ParentsImpl;
import com.velvilia.pubserver.metadata.xml.base.RecordImpl;
import com.velvilia.pubserver.metadata.xml.base.RectImpl;
import com.velvilia.pubserver.metadata.xml.group.FramesImpl;
import com.velvilia.pubserver.metadata.xml.group.GroupImpl;
import com.velvilia.pubserver.metadata.xml.group.PageImpl;
import com.velvilia.pubserver.metadata.xml.group.SpreadImpl;
import com.velmedex.server.ejb.amf.result.AMFGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 *
 * @jm@documenttype(
    localname="grouptype"
 * )
 */
@SuppressWarnings("serial")
public class Group implements Serializable {

	/**
	 * Starts as an empty string rather than null, and is read and written only through getXML and
	 * setXML; neither converter uses it.
	 */
	private String xml="";
	
	private String uid;
	
	/**
	 *
	 * @jm@field(
		xpath="/@id",
		jmField="id"
	 * )
	 */
	private int id;

	/**
	 *
	 * @jm@field(
		xpath="file_driver/@id",
		jmField="ext_id"
	 * )
	 */	
	private int ext_id;
	
	/**
	 *
	 * @jm@field(
		xpath="record/@id",
		jmField="record_id"
	 * )
	 */
	private int record_id;

	/**
	 *
	 * @jm@field(
		xpath="record/@id2",
		jmField="record_id2"
	 * )
	 */
	private int record_id2;

	/**
	 *
	 * @jm@field(
		xpath="record/@id3",
		jmField="record_id3"
	 * )
	 */
	private int record_id3;	
	
	/**
	 *
	 * @jm@field(
		xpath="record/@sid",
		jmField="record_sid"
	 * )
	 */
	private String record_sid;
	
	/**
	 *
	 * @jm@field(
		xpath="parents/@groupid",
		jmField="parents_groupID"
	 * )
	 */
	private int parents_groupID;
	
	/**
	 *
	 * @jm@field(
		xpath="parents/@pageid",
		jmField="parents_pageID"
	 * )
	 */
	private int parents_pageID;
	
	/**
	 *
	 * @jm@field(
		xpath="parents/@spreadid",
		jmField="parents_spreadID"
	 * )
	 */
	private int parents_spreadID;
	
	
	/**
	 * Both sizes are kept as strings. toSDKGroup parses absoluteSize with Double.parseDouble, so
	 * it must hold a number there, while toAMF passes both strings through unchanged.
	 */
	private String  relativeSize;
	private String  absoluteSize;
	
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
	
	/**
	 *
	 * @jm@collection(
		xpath="spread",
		jmType="com.velmedex.server.ejb.xml.cometgroup.Spread"
	 * )
	 */		
		
		private Vector<Spread> spreads = new Vector<Spread>();

	/**
	 * Type codes passed to toSDKGroup and toAMF. Only SPREAD makes either method read geometry; in
	 * toAMF, PAGE uses the index as the page sequence and any other value yields NONE.
	 */
	public static final int NONE = -1;
	public static final int PAGE = 2;
	public static final int SPREAD = 1;
	public static final int DOCUMENT = 0;
		
		
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}


	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	
	
	/**
	 * @return the ext_id
	 */
	public int getExt_id() {
		return ext_id;
	}


	/**
	 * @param ext_id the ext_id to set
	 */
	public void setExt_id(int ext_id) {
		this.ext_id = ext_id;
	}

	/**
	 * @return the record_id
	 */
	public int getRecord_id() {
		return record_id;
	}


	/**
	 * @param record_id the record_id to set
	 */
	public void setRecord_id(int record_id) {
		this.record_id = record_id;
	}


	/**
	 * @return the record_id2
	 */
	public int getRecord_id2() {
		return record_id2;
	}


	/**
	 * @param record_id2 the record_id2 to set
	 */
	public void setRecord_id2(int record_id2) {
		this.record_id2 = record_id2;
	}


	/**
	 * @return the record_id3
	 */
	public int getRecord_id3() {
		return record_id3;
	}


	/**
	 * @param record_id3 the record_id3 to set
	 */
	public void setRecord_id3(int record_id3) {
		this.record_id3 = record_id3;
	}


	/**
	 * @return the record_sid
	 */
	public String getRecord_sid() {
		return record_sid;
	}


	/**
	 * @param record_sid the record_sid to set
	 */
	public void setRecord_sid(String record_sid) {
		this.record_sid = record_sid;
	}


	/**
	 * @return the parents_groupID
	 */
	public int getParents_groupID() {
		return parents_groupID;
	}


	/**
	 * @param parents_groupID the parents_groupID to set
	 */
	public void setParents_groupID(int parents_groupID) {
		this.parents_groupID = parents_groupID;
	}


	/**
	 * @return the parents_pageID
	 */
	public int getParents_pageID() {
		return parents_pageID;
	}


	/**
	 * @param parents_pageID the parents_pageID to set
	 */
	public void setParents_pageID(int parents_pageID) {
		this.parents_pageID = parents_pageID;
	}


	/**
	 * @return the parents_spreadID
	 */
	public int getParents_spreadID() {
		return parents_spreadID;
	}


	/**
	 * @param parents_spreadID the parents_spreadID to set
	 */
	public void setParents_spreadID(int parents_spreadID) {
		this.parents_spreadID = parents_spreadID;
	}


	/**
	 * @return the spreads
	 */
	public Vector<Spread> getSpreads() {
		// Returns the held vector itself, so callers that change it change what later conversions
		// see. setSpreads may store null, which both converters check for before iterating.
		return spreads;
	}


	/**
	 * @param spreads the spreads to set
	 */
	public void setSpreads(Vector<Spread> spreads) {
		this.spreads = spreads;
	}


	/**
	 * @return the serialversionuid
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}


	private static final long serialVersionUID = 693699339686027836L;
    
	/**
	 * Builds a GroupImpl from this group. For the SPREAD type, it also attaches the spread whose
	 * id equals index, with one page entry per non-null page and one bounding rectangle per page.
	 */
	public com.velvilia.pubserver.metadata.group.Group toSDKGroup(int type,
			int index) {
		com.velvilia.pubserver.metadata.group.Group amfGroup = new GroupImpl();
		amfGroup.setId(this.id);

		Parents parent = new ParentsImpl();
		parent.setGroupId(this.parents_groupID);
		parent.setPageId(this.parents_pageID);
		parent.setSpreadId(this.parents_spreadID);
		amfGroup.setParents(parent);

		Record record = new RecordImpl();
		record.setId(this.record_id);
		record.setId2(this.record_id2);
		record.setId3(this.record_id3);
		record.setStringId(this.record_sid);
		amfGroup.setRecord(record);

		// A null absoluteSize throws NullPointerException here, and a non-numeric one throws
		// NumberFormatException, before any spread is read.
		amfGroup.setSizeAbsolute(Double.parseDouble(this.absoluteSize));
		amfGroup.setSizeRelative(this.relativeSize);
		// The template id is taken from the parent page id, not from a separate field.
		amfGroup.setTemplateId(this.parents_pageID);

		// For any type other than SPREAD, the result carries no spreads at all.
		if (type == Group.SPREAD) {
			Vector<Spread> spreads = this.getSpreads();
			if (spreads != null && !spreads.isEmpty()) {
				List<com.velvilia.pubserver.metadata.group.Spread> amfSpreads = new ArrayList<com.velvilia.pubserver.metadata.group.Spread>();
				for (int i = 0; i < spreads.size(); i++) {
					Spread s = spreads.get(i);
					// index is compared with the spread's id, not its position in the vector, so
					// setting the new spread's id to index copies that matched id.
					if (s != null && s.getId() == index) {
						com.velvilia.pubserver.metadata.group.Spread amfSpread = new SpreadImpl();
						amfSpread.setId(index);
						amfSpreads.add(amfSpread);
						// A spread whose page vector is null is still added, just without pages.
						Vector<Page> pages = s.getPages();
						if (pages != null) {
							List<com.velvilia.pubserver.metadata.group.Page> amfPages = new ArrayList<com.velvilia.pubserver.metadata.group.Page>();
							for (int j = 0; j < pages.size(); j++) {
								Page p = pages.get(j);
								if (p != null) {
									com.velvilia.pubserver.metadata.group.Page amfPage = new PageImpl();
									amfPage.setId(p.getId());

									Frames amfFrames = new FramesImpl();
									BBox amfBBox = new BBoxImpl();
									amfFrames.setBbox(amfBBox);
									amfPage.setFrames(amfFrames);
									amfPages.add(amfPage);

									// Each non-null page must have a non-null box vector here,
									// because size() is called on it below without a check.
									Vector<com.velmedex.server.ejb.xml.base.BBox> bboxes = p
											.getBBoxes();

									// If the page has no non-null box, these starting values
									// stand, giving a rectangle at 0,0 with zero size and empty
									// fill and stroke.
									double max_x = 0;
									double max_y = 0;
									double min_x = 0;
									double min_y = 0;
									String fill = "";
									String stroke = "";
									boolean seeded = false;

									// union of all bboxes of the page; fill and stroke come from the first non-null one
									for (int k = 0; k < bboxes.size(); k++) {
										com.velmedex.server.ejb.xml.base.BBox bbox = bboxes
												.get(k);
										if (bbox != null) {
											if (!seeded) {
												seeded = true;
												min_x = bbox.getX();
												min_y = bbox.getY();
												max_x = min_x + bbox.getWidth();
												max_y = min_y + bbox.getHeight();
												fill = bbox.getFill();
												stroke = bbox.getStroke();
											} else {
												min_x = Math.min(min_x,
														bbox.getX());
												min_y = Math.min(min_y,
														bbox.getY());
												max_x = Math
														.max(
																max_x,
																bbox.getX()
																		+ bbox.getWidth());
												max_y = Math
														.max(
																max_y,
																bbox.getY()
																		+ bbox.getHeight());
											}
										}
									}
									// Each page's frames hold one box whose rect list has exactly
									// this one rectangle.
									Rect amfRect = new RectImpl();
									amfRect.setX(min_x);
									amfRect.setY(min_y);
									amfRect.setWidth(max_x - min_x);
									amfRect.setHeight(max_y - min_y);
									amfRect.setFill(fill);
									amfRect.setStroke(stroke);
									List<Rect> tmpRectList = new ArrayList<Rect>();
									tmpRectList.add(amfRect);
									amfBBox.setRect(tmpRectList);
								}

							}
							amfSpread.setPages(amfPages);
						}
						// If several spreads share the same id, each one appends to the same
						// amfSpreads list and this call repeats with that list.
						amfGroup.setSpreads(amfSpreads);
					} 
				}
			}
		}
		return amfGroup;
	}
	
	/**
	 * Builds an AMFGroup carrying the scalar fields. The type then decides the page sequence and,
	 * for SPREAD, a single rectangle with fill and stroke covering every box on every page of the
	 * matching spread.
	 */
	public AMFGroup toAMF(int type, int index){
		AMFGroup rslt = new AMFGroup();
		rslt.setId(this.id);
		rslt.setRecord_id( this.record_id );
		rslt.setRecord_id2( this.record_id2 );
		rslt.setRecord_id3( this.record_id3 );
		rslt.setRecord_sid( this.record_sid );
		rslt.setParents_groupID( this.parents_groupID );
		rslt.setParents_pageID( this.parents_pageID );
		rslt.setParents_spreadID( this.parents_spreadID );
		rslt.setAbsoluteSize(this.absoluteSize);
		rslt.setRelativeSize(this.relativeSize);
		if( type == SPREAD ){
			// Width and height are cleared first, so a null or empty spread vector leaves a zero
			// size; x, y and page sequence are then not set in that case.
			rslt.setHeight(0.0);
			rslt.setWidth(0.0);
			Vector<Spread> spreads = this.getSpreads();
			// One shared set of bounds spans all pages of every spread whose id equals index,
			// unlike toSDKGroup, which makes one rectangle per page.
			if( spreads != null && spreads.size()>0 ){
				double max_x = 0;
				double max_y = 0;
				double min_x = 0;
				double min_y = 0;
				boolean seeded = false;
				// bounding box over all bboxes of all pages of the matching spread
				for(int i=0; i< spreads.size(); i++){
					Spread s = spreads.get(i);
					if( s != null && s.getId() == index ){
						Vector<Page> pages = s.getPages();
						if( pages != null ){
							for(int j=0;j < pages.size(); j++){
								Page p = pages.get(j);
								if( p != null ){
									Vector<com.velmedex.server.ejb.xml.base.BBox> bboxes = p.getBBoxes();
									for(int k=0; k < bboxes.size() ; k++) {
										com.velmedex.server.ejb.xml.base.BBox bbox = bboxes.get(k);
										if( bbox != null ){
											// Only the first non-null box seeds the bounds and
											// the page sequence; later boxes widen
											// them. Unlike toSDKGroup, fill and stroke are taken
											// from every box, so the last non-null box wins.
											if( !seeded ){
												seeded = true;
												// The page sequence is the id of the page holding
												// the first non-null box. When no box is found, the
												// page sequence is never set for SPREAD.
												rslt.setPageSequence(p.getId());
												min_x = bbox.getX();
												min_y = bbox.getY();
												max_x = min_x + bbox.getWidth();
												max_y = min_y + bbox.getHeight();
											}else{
												min_x = Math.min(min_x, bbox.getX());
												min_y = Math.min(min_y, bbox.getY());
												max_x = Math.max(max_x, (bbox.getX()+bbox.getWidth()));
												max_y = Math.max(max_y,
														(bbox.getY() + bbox.getHeight()));
											}
											rslt.setFill(bbox.getFill());
											rslt.setStroke(bbox.getStroke());
										}
									}
								}
							}
						}
					}
				}
				// When spreads exist but no non-null box matched, the result is x 0, y 0, width 0
				// and height 0.
				rslt.setX( min_x );
				rslt.setY( min_y );
				rslt.setWidth( (max_x - min_x) );
				rslt.setHeight( (max_y - min_y) );
			}
		}else if( type == PAGE ){
			// For PAGE, index is used directly as the page sequence and no geometry is filled in.
			rslt.setPageSequence( index );
		}else{
			// DOCUMENT and every other unrecognised type give the page sequence NONE, which is -1.
			rslt.setPageSequence( NONE );
		}
		return rslt;
	}


	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}


	/**
	 * @param uid the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}


	/**
	 * Stores the given string as is; nothing in the converters reads it.
	 */
	public void setXML(String xml) {
		this.xml=xml;
	}
	public String getXML() {
		return xml;
	}
	

}
