/*
 * Flattens one spread of a DocumentSpreadInfo, chosen by its id, into a serializable object made
 * of plain strings, numbers and arrays. The five-argument constructor does all of the conversion.
 * It copies the document-level values and parses each record id and dimension string of the chosen
 * spread in its own try block, so a failure leaves only that field at its default. It also
 * converts the spread's pages and the document's master pages into AMFPageInfo and
 * AMFMasterPageInfo arrays. The other members are plain accessors, and owner, session, editor and
 * placeholder data are filled in later only through setters.
 */
package com.velmedex.server.ejb.amf.result;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.xml.alignmentLines.BaselineGrid;
import com.velmedex.server.ejb.xml.alignmentLines.Grid;
import com.velmedex.server.ejb.xml.spread.v30.DocumentSpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.MasterPageInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadPageInfo;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class AMFSpreadInfo implements Serializable
{
	/**
	 * Fixed so serialized instances stay readable across builds; changing it makes Java
	 * deserialization of already written instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 6757947618488171124L;

	/**
	 * Leaves every field at its declared default: empty strings, zero numbers, false, and null
	 * arrays, grids and preview.
	 */
	public AMFSpreadInfo()
	{
		super();
	}

	/**
	 * si must not be null, because the document-level reads and the grid setters run outside any
	 * try block, so a null si throws NullPointerException. id selects the spread through
	 * si.getSpread(id) on every spread read, and prev is stored as the same array reference, not a
	 * copy.
	 */
	public AMFSpreadInfo( DocumentSpreadInfo si, String id, byte[] prev, String documentDBId, String documentStatusID )
	{
		this.documentID = si.getDocumentID();
		this.documentDBId = documentDBId;
		this.documentStatusID = documentStatusID;
		this.plugin_version = si.getPlugin_version();
		this.plugin_revision = si.getPlugin_revision();
		this.ref = si.getRef();
		this.id = id;
		this.preview = prev;
		
		// Each spread value is read in its own try with an empty catch, so any exception from the
		// spread lookup, the getter or Integer.parseInt leaves only that field at 0. For example
		// "12" gives 12, while null, "" or "12.5" throws NumberFormatException and the field stays
		// 0.
		try {this.record_id = Integer.parseInt ( si.getSpread(this.id).getRecord_id() );} catch ( Exception e ) {}
		try {this.record_id2 = Integer.parseInt ( si.getSpread(this.id).getRecord_id2() );} catch ( Exception e ) {}
		try {this.record_id3 = Integer.parseInt ( si.getSpread(this.id).getRecord_id3() );} catch ( Exception e ) {}
		// Copied as text without parsing; a null returned by the getter is stored as null, while
		// an exception keeps the default empty string.
		try {this.record_sid = si.getSpread(this.id).getRecord_sid();} catch ( Exception e ) {}
		
		// Both grids come from the document-level info rather than the selected spread, and they
		// are stored through the public setters.
		setBaselineGrid(si.getBaselineGrid());
		setGrid(si.getGrid());

		// Double.parseDouble trims surrounding whitespace, so " 595.5 " gives 595.5; a missing or
		// unparsable value leaves the dimension at 0, which readers cannot tell apart from a real
		// zero.
		try {this.dimensions_size_width = Double.parseDouble( si.getSpread(this.id).getDimensions_size_width() );} catch ( Exception e ) {}
		try {this.dimensions_size_height = Double.parseDouble( si.getSpread(this.id).getDimensions_size_height() );} catch ( Exception e ) {}
		
		try {this.dimensions_bleed_left = Double.parseDouble( si.getSpread(this.id).getDimensions_bleed_left() );} catch ( Exception e ) {}
		try {this.dimensions_bleed_top = Double.parseDouble( si.getSpread(this.id).getDimensions_bleed_top() );} catch ( Exception e ) {}
		try {this.dimensions_bleed_right = Double.parseDouble( si.getSpread(this.id).getDimensions_bleed_right() );} catch ( Exception e ) {}
		try {this.dimensions_bleed_bottom = Double.parseDouble( si.getSpread(this.id).getDimensions_bleed_bottom() );} catch ( Exception e ) {}
		// The uni values are parsed independently, like the per-side ones; nothing here derives
		// them from the four sides or checks them against those sides.
		try {this.dimensions_bleed_uni = Double.parseDouble( si.getSpread(this.id).getDimensions_bleed_uni() );} catch ( Exception e ) {}
		
		try {this.dimensions_slug_left = Double.parseDouble( si.getSpread(this.id).getDimensions_slug_left() );} catch ( Exception e ) {}
		try {this.dimensions_slug_top = Double.parseDouble( si.getSpread(this.id).getDimensions_slug_top() );} catch ( Exception e ) {}
		try {this.dimensions_slug_right = Double.parseDouble( si.getSpread(this.id).getDimensions_slug_right() );} catch ( Exception e ) {}
		try {this.dimensions_slug_bottom = Double.parseDouble( si.getSpread(this.id).getDimensions_slug_bottom() );} catch ( Exception e ) {}
		try {this.dimensions_slug_uni = Double.parseDouble( si.getSpread(this.id).getDimensions_slug_uni() );} catch ( Exception e ) {}
		
		try {

			// The array is sized before any conversion. A null source entry leaves its slot null,
			// and an exception while converting entry i keeps the slots before it but leaves slot
			// i and every later slot null, so indexes stay aligned with the source list. If
			// getPages() fails here, pages stays null.
			this.pages = new AMFPageInfo[si.getSpread(this.id).getPages().size()];
			Vector<SpreadPageInfo> infopages = si.getSpread(this.id).getPages();

			for ( int i = 0; i < infopages.size(); i++ ) {
		
				SpreadPageInfo pi = infopages.get( i );
				if ( pi != null ) {
					AMFPageInfo page = new AMFPageInfo( pi );
					this.pages[i] = page;
				}
			}
		} catch ( Exception e ) {}
		
		// pagecount prefers the spread's own count string and falls back only when reading or
		// parsing it fails: it then takes the number of array slots built above, or stays 0 if
		// pages is null. For example "abc" with three pages gives 3, while "5" gives 5 even if
		// only three pages were converted.
		try {
			this.pagecount = Integer.parseInt ( si.getSpread(this.id).getPagecount() );
		} catch ( Exception e ) {
			if ( this.pages != null ) {this.pagecount = this.pages.length;}
		}
		
		// Get the Master Pages
		try 
		{	
			Vector<MasterPageInfo> masterPagesVect = si.getMasterpages();
			// A null or empty list leaves masterPages null rather than an empty array, so readers
			// must handle null.
			if (masterPagesVect!=null && masterPagesVect.size()>0)
			{		
				this.masterPages = new AMFMasterPageInfo[masterPagesVect.size()];
				
				int index = 0;
				Iterator<MasterPageInfo> masterIt = masterPagesVect.iterator();
				while(masterIt.hasNext())
				{
					MasterPageInfo masterInfo = masterIt.next();
					
					if (masterInfo!=null)
					{
						// Only id, name and used are carried over from each master page.
						AMFMasterPageInfo amfMasterInfo = new AMFMasterPageInfo();
						amfMasterInfo.setId(masterInfo.getId());
						amfMasterInfo.setName(masterInfo.getName());
						amfMasterInfo.setUsed(masterInfo.getUsed());
						masterPages[index] = amfMasterInfo;
					}
					// index advances for null entries too, so [A, null, B] becomes [A', null, B']
					// with positions matching the source list.
					index++;
				}
				
			}
			
		} catch (Exception e) {}
		
	}

	/**
	 * String fields start as empty strings, so getters return "" rather than null unless the
	 * constructor or a setter stores null.
	 */
	private String documentDBId = "";
	private String documentStatusID = "";
	private String documentID = "";
	private String plugin_version = "";
	private String plugin_revision = "";
	private String ref = "";
	private String id = "";
	
	/**
	 * Set by the constructor independently of pages, and setPagecount and setPages never update
	 * each other, so the two can disagree.
	 */
	private int pagecount = 0;
	
	private int record_id = 0;
	private int record_id2 = 0;
	private int record_id3 = 0;
	
	private String record_sid = "";
	
	private double dimensions_size_width = 0;
	private double dimensions_size_height = 0;
	
	private double dimensions_bleed_left = 0;
	private double dimensions_bleed_top = 0;
	private double dimensions_bleed_right = 0;
	private double dimensions_bleed_bottom = 0;
	private double dimensions_bleed_uni = 0;
	
	private double dimensions_slug_left = 0;
	private double dimensions_slug_top = 0;
	private double dimensions_slug_right = 0;
	private double dimensions_slug_bottom = 0;
	private double dimensions_slug_uni = 0;
	/**
	 * Owner and session values are never filled by the constructor; they are set only through
	 * their setters.
	 */
	private String ownerSessionID = "";
	private String ownerName = "";
	/**
	 * The session, grids and arrays are not transient, so Java serialization of this object also
	 * writes them and fails with NotSerializableException if a non-null one is not serializable.
	 */
	private SessionInfo session = null;

	private AMFPageInfo[] pages = null; 
	/**
	 * These fields have no initializer, so autoPlanning starts false and the others start null.
	 */
	private boolean autoPlanning;
	private String documentName;
	private AMFMasterPageInfo[] masterPages;
	private AMFPlaceholderGroups[] placeholderGroups;
	private Grid grid;
	private BaselineGrid baselineGrid;
	private String workItemXTodoId;

	public AMFPlaceholderGroups[] getPlaceholderGroups()
	{
		return placeholderGroups;
	}

	public void setPlaceholderGroups( AMFPlaceholderGroups[] placeholderGroups )
	{
		this.placeholderGroups = placeholderGroups;
	}

	public AMFMasterPageInfo[] getMasterPages()
	{
		return this.masterPages;
	}
	/**
	 * Editor styles and colors hold whatever string setEditorStyles and setEditorColors receive,
	 * and they start empty.
	 */
	private String editorStyles = "";
	private String editorColors = "";
		
	/**
	 * @param masterPages the masterPages to set
	 */
	public void setMasterPages(AMFMasterPageInfo[] masterPages) {
		this.masterPages = masterPages;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public boolean isAutoPlanning() {
		return autoPlanning;
	}

	public void setAutoPlanning(boolean autoPlanning) {
		this.autoPlanning = autoPlanning;
	}

	public String getOwnerSessionID() {
		return ownerSessionID;
	}

	public void setOwnerSessionID(String ownerSessionID) {
		this.ownerSessionID = ownerSessionID;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	/**
	 * Holds the array given to the constructor or to setPreview as the same reference.
	 */
	private byte[] preview = null;

	public String getDocumentID() {
		return documentID;
	}

	public void setDocumentID(String documentID) {
		this.documentID = documentID;
	}

	public String getPlugin_version() {
		return plugin_version;
	}

	public void setPlugin_version(String pluginVersion) {
		plugin_version = pluginVersion;
	}

	public String getPlugin_revision() {
		return plugin_revision;
	}

	public void setPlugin_revision(String pluginRevision) {
		plugin_revision = pluginRevision;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public int getRecord_id() {
		return record_id;
	}

	public void setRecord_id(int recordId) {
		record_id = recordId;
	}

	public int getRecord_id2() {
		return record_id2;
	}

	public void setRecord_id2(int recordId2) {
		record_id2 = recordId2;
	}

	public int getRecord_id3() {
		return record_id3;
	}

	public void setRecord_id3(int recordId3) {
		record_id3 = recordId3;
	}

	public String getRecord_sid() {
		return record_sid;
	}

	public void setRecord_sid(String recordSid) {
		record_sid = recordSid;
	}

	public double getDimensions_size_width() {
		return dimensions_size_width;
	}

	public void setDimensions_size_width(double dimensionsSizeWidth) {
		dimensions_size_width = dimensionsSizeWidth;
	}

	public double getDimensions_size_height() {
		return dimensions_size_height;
	}

	public void setDimensions_size_height(double dimensionsSizeHeight) {
		dimensions_size_height = dimensionsSizeHeight;
	}

	public double getDimensions_bleed_left() {
		return dimensions_bleed_left;
	}

	public void setDimensions_bleed_left(double dimensionsBleedLeft) {
		dimensions_bleed_left = dimensionsBleedLeft;
	}

	public double getDimensions_bleed_top() {
		return dimensions_bleed_top;
	}

	public void setDimensions_bleed_top(double dimensionsBleedTop) {
		dimensions_bleed_top = dimensionsBleedTop;
	}

	public double getDimensions_bleed_right() {
		return dimensions_bleed_right;
	}

	public void setDimensions_bleed_right(double dimensionsBleedRight) {
		dimensions_bleed_right = dimensionsBleedRight;
	}

	public double getDimensions_bleed_bottom() {
		return dimensions_bleed_bottom;
	}

	public void setDimensions_bleed_bottom(double dimensionsBleedBottom) {
		dimensions_bleed_bottom = dimensionsBleedBottom;
	}

	public double getDimensions_bleed_uni() {
		return dimensions_bleed_uni;
	}

	public void setDimensions_bleed_uni(double dimensionsBleedUni) {
		dimensions_bleed_uni = dimensionsBleedUni;
	}

	public double getDimensions_slug_left() {
		return dimensions_slug_left;
	}

	public void setDimensions_slug_left(double dimensionsSlugLeft) {
		dimensions_slug_left = dimensionsSlugLeft;
	}

	public double getDimensions_slug_top() {
		return dimensions_slug_top;
	}

	public void setDimensions_slug_top(double dimensionsSlugTop) {
		dimensions_slug_top = dimensionsSlugTop;
	}

	public double getDimensions_slug_right() {
		return dimensions_slug_right;
	}

	public void setDimensions_slug_right(double dimensionsSlugRight) {
		dimensions_slug_right = dimensionsSlugRight;
	}

	public double getDimensions_slug_bottom() {
		return dimensions_slug_bottom;
	}

	public void setDimensions_slug_bottom(double dimensionsSlugBottom) {
		dimensions_slug_bottom = dimensionsSlugBottom;
	}

	public double getDimensions_slug_uni() {
		return dimensions_slug_uni;
	}

	public void setDimensions_slug_uni(double dimensionsSlugUni) {
		dimensions_slug_uni = dimensionsSlugUni;
	}

	/**
	 * Returns the internal array itself, so changes a caller makes to its slots are seen by this
	 * object.
	 */
	public AMFPageInfo[] getPages() {
		return pages;
	}

	public void setPages(AMFPageInfo[] pages) {
		this.pages = pages;
	}

	/**
	 * Like getPages, this returns the stored array rather than a copy.
	 */
	public byte[] getPreview() {
		return preview;
	}

	public void setPreview(byte[] preview) {
		this.preview = preview;
	}

	public String getDocumentDBId()
	{
		return documentDBId;
	}

	public void setDocumentDBId(String documentDBId)
	{
		this.documentDBId = documentDBId;
	}

	public String getDocumentStatusID() 
	{
		return documentStatusID;
	}

	public void setDocumentStatusID(String documentStatusID)
	{
		this.documentStatusID = documentStatusID;
	}

	/**
	 * Reports the length of pages, not the pagecount field, and 0 when pages is null; for example
	 * id s1, 595.0 by 842.0 with two pages prints AMFSpreadInfo [id=s1, w=595.0, h=842.0,
	 * pages=2].
	 */
	@Override
	public String toString()
	{
		int pageCount = 0;
		if (pages != null)
			pageCount = pages.length;
		return "AMFSpreadInfo [id=" + id + ", w=" + dimensions_size_width + ", h=" + dimensions_size_height + ", pages=" + pageCount+"]";
	}

	public void setSession(SessionInfo session) 
	{
		this.session = session;
	}
	public SessionInfo getSession()
	{
		return session;
	}
	
	public void setEditorStyles( String xml )
	{
		this.editorStyles = xml;
	}
	public String getEditorStyles()
	{
		return this.editorStyles;
	}
	
	public void setEditorColors( String xml )
	{
		this.editorColors = xml;
	}
	public String getEditorColors()
	{
		return this.editorColors;
	}

	public Grid getGrid()
	{
		return grid;
	}

	public void setGrid(Grid grid)
	{
		this.grid = grid;
	}

	public BaselineGrid getBaselineGrid()
	{
		return baselineGrid;
	}

	public void setBaselineGrid(BaselineGrid baselineGrid)
	{
		this.baselineGrid = baselineGrid;
	}

	public String getWorkItemXTodoId()
	{
		return workItemXTodoId;
	}

	public void setWorkItemXTodoId(String workItemXTodoId)
	{
		this.workItemXTodoId = workItemXTodoId;
	}
	
}
