/*
 * Holds a placeholder whose values arrive mostly as strings, together with its frames, sync state
 * and text and image content, and converts it into two target shapes: the SDK metadata Placeholder
 * model and the AMF result object. toSDKPlaceholder parses IDs and geometry into numbers, maps the
 * type and sync texts onto enums and converts every frame. toAMFPlaceholder keeps values as
 * strings, takes IDs and sizes from the first frame, adds up the sizes of the others and takes
 * geometry from the second frame. Neither conversion changes the instance, so they can run in any
 * order once the setters have filled it. Parse failures escape from the SDK path, while the AMF
 * path turns size failures into "Error".
 */
package com.velmedex.server.ejb.xml.placeholder.v30;

import com.velvilia.pubserver.metadata.base.Area;
import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.base.Ext;
import com.velvilia.pubserver.metadata.base.Parents;
import com.velvilia.pubserver.metadata.base.Record;
import com.velvilia.pubserver.metadata.placeholder.PlaceholderState;
import com.velvilia.pubserver.metadata.placeholder.PlaceholderType;
import com.velvilia.pubserver.metadata.xml.base.AreaImpl;
import com.velvilia.pubserver.metadata.xml.base.BBoxImpl;
import com.velvilia.pubserver.metadata.xml.base.ExtImpl;
import com.velvilia.pubserver.metadata.xml.base.ParentsImpl;
import com.velvilia.pubserver.metadata.xml.base.PolygonImpl;
import com.velvilia.pubserver.metadata.xml.base.RecordImpl;
import com.velvilia.pubserver.metadata.xml.base.RectImpl;
import com.velvilia.pubserver.metadata.xml.placeholder.FrameImpl;
import com.velvilia.pubserver.metadata.xml.placeholder.ImageContentImpl;
import com.velvilia.pubserver.metadata.xml.placeholder.PlaceholderImpl;
import com.velvilia.pubserver.metadata.xml.placeholder.PositionImpl;
import com.velvilia.pubserver.metadata.xml.placeholder.StateImpl;
import com.velvilia.pubserver.metadata.xml.placeholder.TextContentImpl;
import com.velvilia.pubserver.metadata.xml.placeholder.TransformImpl;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.amf.result.AMFPlaceholderHistory;
import com.velmedex.server.ejb.xml.placeholder.Rect;
import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Placeholder implements Serializable
{
	/**
	 * Fixed so that serialized forms of this class stay readable while its fields keep their
	 * shape.
	 */
	private static final long serialVersionUID = 3297454678473144968L;

	/**
	 * The constructor leaves this null, unlike the other strings; string2int turns null into 0 in
	 * the SDK conversion.
	 */
	private String pid;
	private String id;
	private String name;
	private String type;
	private String extID;

	/**
	 * For toSDKPlaceholder the three numeric record IDs must be empty or decimal integers; the
	 * string ID is copied as it is.
	 */
	private String recordID1;
	private String recordID2;
	private String recordID3;
	private String recordStringID;
	
	/**
	 * In the SDK conversion these become integers through string2int; in the AMF conversion they
	 * stay strings.
	 */
	private String parentGroupID;
	private String parentPageID;
	private String parentSpreadID;
	
	private String infos1;
	private String infos2;
	private ImageContent imageContent;
	private TextContent textContent;
	
	/**
	 * Order matters: the first frame supplies the sizes in both conversions and the main frame uid
	 * in the AMF one, and the second frame supplies the AMF geometry.
	 */
	private Vector<Frame> frames;
	private State state;
	
	/**
	 * Every field except pid starts as an empty string or an empty object, so toAMFPlaceholder can
	 * call getType() and getState() on a fresh instance; an empty type converts to UNDEFINED in
	 * the SDK model.
	 */
	public Placeholder()
	{
		this.id = "";
		this.name = "";
		this.type = "";

		this.recordID1 = "";
		this.recordID2 = "";
		this.recordID3 = "";
		this.recordStringID = "";
		
		this.parentGroupID = "";
		this.parentPageID ="";
		this.parentSpreadID = "";
		
		this.infos1 = "";
		this.infos2 = "";
		this.imageContent = new ImageContent();
		this.textContent = new TextContent();
		
		this.frames = new Vector<Frame>();
		this.state = new State();
		
		this.extID = "";
	}


	public com.velvilia.pubserver.metadata.placeholder.Placeholder toSDKPlaceholder() 
	{
		com.velvilia.pubserver.metadata.placeholder.Placeholder placeholder = new PlaceholderImpl();
		
		// An empty or null ID becomes 0 here, while non-numeric text throws NumberFormatException
		// out of the whole method.
		placeholder.setPlaceholderId(this.string2int(this.getPid()));
		placeholder.setId(this.string2int(this.getId()));
		
		//Parents
		Parents parents = new ParentsImpl();
		parents.setGroupId(this.string2int(this.getParentGroupID()));
		parents.setPageId(this.string2int(this.getParentPageID()));
		parents.setSpreadId(this.string2int(this.getParentSpreadID()));
		placeholder.setParents(parents);
		
		placeholder.setName(this.getName());
		
		
		//type
		String type = this.getType();
		if (type != null)
		{
			// Matching ignores case and surrounding blanks, so " ImageFrame " maps to IMAGEFRAME;
			// any other text, including "image", maps to UNDEFINED.
			type = type.trim().toLowerCase();
			switch (type)
			{
				case "text":
					placeholder.setType(PlaceholderType.TEXT);
					break;
				case "textframe":
					placeholder.setType(PlaceholderType.TEXTFRAME);
					break;
				case "document":
					placeholder.setType(PlaceholderType.DOCUMENT);
					break;
				case "imageframe":
					placeholder.setType(PlaceholderType.IMAGEFRAME);
					break;
				case "multiframes":
					placeholder.setType(PlaceholderType.MUTLIFRAMES);
					break;
				case "xmlelement":
					placeholder.setType(PlaceholderType.XMLELEMENT);
					break;
				case "multitext":
					placeholder.setType(PlaceholderType.MULTITEXT);
					break;
				default:
					placeholder.setType(PlaceholderType.UNDEFINED);
					break;
			}
		}
		else
		{
			placeholder.setType(PlaceholderType.UNDEFINED);
		}
		
		
		//Record
		Record record = new RecordImpl();
		record.setId(this.string2int(this.getRecordID1()));
		record.setId2(this.string2int(this.getRecordID2()));
		record.setId3(this.string2int(this.getRecordID3()));
		record.setStringId(this.getRecordStringID());
		placeholder.setRecord(record);
		
		placeholder.setOverset(this.getOverset());
		
		
		//State
		com.velvilia.pubserver.metadata.placeholder.State s= new StateImpl();
		State myState = this.getState();
		// With a null state no State is attached at all, whereas frames and ext are always set.
		if (myState != null)
		{
			String sync = myState.getSync();
			if (sync != null)
			{
				// After trimming and lowercasing, " OK " matches "ok"; any other text must equal
				// one of the labels exactly, or it falls to UNDEFINED.
				sync = sync.trim().toLowerCase();
				switch (sync)
				{
					case "load error":
						s.setSync(PlaceholderState.LOADERROR);
						break;
					case "unmarked":
						s.setSync(PlaceholderState.UNMARKED);
						break;
					case "no object":
						s.setSync(PlaceholderState.NOOBJECT);
						break;
					case "object changed":
						s.setSync(PlaceholderState.OBJECTCHANGED);
						break;
					case "object deleted":
						s.setSync(PlaceholderState.OBJECTDELETED);
						break;
					case "ok":
						s.setSync(PlaceholderState.OK);
						break;
					case "too many objects":
						s.setSync(PlaceholderState.TOOMANYOBJECTS);
						break;
					case "unkown state":
						s.setSync(PlaceholderState.UNKNOWNSTATE);
						break;
					default:
						s.setSync(PlaceholderState.UNDEFINED);
						break;
				}
			}
			else
			{
				s.setSync(PlaceholderState.UNDEFINED);
			}
		
			s.setChanged(CASUtils.getDate((myState.getChanged())));
			s.setCreated(CASUtils.getDate((myState.getCreated())));
			
			placeholder.setState(s);
		}
		
		
		//Frames
		Vector<Frame> frames = this.getFrames();
		List<com.velvilia.pubserver.metadata.placeholder.Frame> framesSDK = new ArrayList<com.velvilia.pubserver.metadata.placeholder.Frame>();
		if (frames != null)
		{
			if (frames.size() > 0)
			{
				
				//Size
				String sizeAbsotule = frames.get(0).getSizeAbsotule();
				if (sizeAbsotule != null && !sizeAbsotule.isEmpty())
				{
					placeholder.setSizeAbsolute(Double.parseDouble(sizeAbsotule));
				}
				
				placeholder.setSizeRelative(frames.get(0).getSizeRelative());
				
				
				for (Frame frame : frames)
				{
					com.velvilia.pubserver.metadata.placeholder.Frame myFrame = new FrameImpl();
					if (frame.getVisible() != null)
					{
						// Flags are set only when present; after trimming, any casing of "true"
						// gives true and every other text gives false, so "TRUE " is true and
						// "yes" is false.
						myFrame.setVisible(frame.getVisible().trim().equalsIgnoreCase("true"));
					}
					if (frame.getPrimary() != null)
					{
						myFrame.setPrimary(frame.getPrimary().trim().equalsIgnoreCase("true"));
					}
					
					//Area
					Rect areaRect = frame.getAreaRect();
					// An area is built only from a rect, so a frame that has a polygon but no area
					// rect loses the polygon.
					if (areaRect != null)
					{
						Area myArea = new AreaImpl();
						com.velvilia.pubserver.metadata.base.Rect areaSdkRect = new RectImpl();
						
						// Each numeric rect field must parse: a null value throws
						// NullPointerException and other text throws NumberFormatException, which
						// aborts the whole conversion.
						areaSdkRect.setX(Double.parseDouble(areaRect.getX()));
						areaSdkRect.setY(Double.parseDouble(areaRect.getY()));
						areaSdkRect.setHeight(Double.parseDouble(areaRect.getHeight()));
						areaSdkRect.setWidth(Double.parseDouble(areaRect.getWidth()));
						areaSdkRect.setFill(areaRect.getFill());
						areaSdkRect.setOpacity(Double.parseDouble(areaRect.getOpacity()));
						areaSdkRect.setStroke(areaRect.getStroke());
						areaSdkRect.setStrokeWidth(Double.parseDouble(areaRect.getStrokeWidth()));
						
						List<com.velvilia.pubserver.metadata.base.Rect> RectSDK = new ArrayList<com.velvilia.pubserver.metadata.base.Rect>();
						RectSDK.add(areaSdkRect);
						myArea.setRect(RectSDK);
						
						
						Polygon areaPolygon = frame.getAreaPolygon();
						if (areaPolygon != null)
						{
							com.velvilia.pubserver.metadata.base.Polygon areaSdkPolygon = new PolygonImpl();
									
							areaSdkPolygon.setFill(areaPolygon.getFill());
							areaSdkPolygon.setStroke(areaPolygon.getStroke());
							areaSdkPolygon.setPoints(areaPolygon.getPoints());
							areaSdkPolygon.setStroke(areaPolygon.getStroke());
							areaSdkPolygon.setStrokeWidth(Double.parseDouble(areaPolygon.getStrokeWidth()));
							
							// the polygon list holds the converted polygon
							List<com.velvilia.pubserver.metadata.base.Polygon> PolygonSDK = new ArrayList<com.velvilia.pubserver.metadata.base.Polygon>();
							PolygonSDK.add(areaSdkPolygon);
							myArea.setPolygon(PolygonSDK);
						}
						
						myFrame.setArea(myArea);
					}
					
					
					//Bbox
					Rect bboxRect = frame.getBboxRect();
					// The bbox follows the same parsing rules as the area rect and carries only a
					// rect.
					if (bboxRect != null)
					{
						BBox myBBox = new BBoxImpl();
								
						com.velvilia.pubserver.metadata.base.Rect bboxSdkRect = new RectImpl();
						bboxSdkRect.setX(Double.parseDouble(bboxRect.getX()));
						bboxSdkRect.setY(Double.parseDouble(bboxRect.getY()));
						bboxSdkRect.setHeight(Double.parseDouble(bboxRect.getHeight()));
						bboxSdkRect.setWidth(Double.parseDouble(bboxRect.getWidth()));
						bboxSdkRect.setFill(bboxRect.getFill());
						bboxSdkRect.setOpacity(Double.parseDouble(bboxRect.getOpacity()));
						bboxSdkRect.setStroke(bboxRect.getStroke());
						bboxSdkRect.setStrokeWidth(Double.parseDouble(bboxRect.getStrokeWidth()));
						
						List<com.velvilia.pubserver.metadata.base.Rect> RectSDK = new ArrayList<com.velvilia.pubserver.metadata.base.Rect>();
						RectSDK.add(bboxSdkRect);
						myBBox.setRect(RectSDK);
						
						myFrame.setBbox(myBBox);
					}
					
					
					framesSDK.add(myFrame);
				}
			}
		}
		// This is set even when there are no frames, so the SDK placeholder gets an empty list
		// rather than none.
		placeholder.setFrames(framesSDK);
		
		
		
		//ExtID
		Ext ext = new ExtImpl();
		ext.setId(this.getExtID());
		placeholder.setExt(ext);
		
		placeholder.setInfos1(this.getInfos1());
		placeholder.setInfos2(this.getInfos2());
		
		
		//TextContent
		TextContent tContent = this.getTextContent();
		// Both contents are non-null unless a setter cleared them, because the constructor creates
		// them.
		if (tContent != null)
		{
			com.velvilia.pubserver.metadata.placeholder.TextContent textContent = new TextContentImpl();
			textContent.setFormat(tContent.getFormat());
			textContent.setContent(tContent.getValue());
			
			placeholder.setTextContent(textContent);
		}
		
		
		//ImageContent
		ImageContent imgContent = this.getImageContent();
		if (imgContent != null)
		{
			com.velvilia.pubserver.metadata.placeholder.ImageContent imageContent = new ImageContentImpl();
			
			imageContent.setPath(imgContent.getPath());
			
			Position pos = imgContent.getPos();
			if (pos != null)
			{
				com.velvilia.pubserver.metadata.placeholder.Position pos2 = new PositionImpl();
				
				// Each value is narrowed to float by calling floatValue, so a null coordinate
				// throws NullPointerException.
				pos2.setX(pos.getX().floatValue());
				pos2.setY(pos.getY().floatValue());
				pos2.setW(pos.getWidth().floatValue());
				pos2.setH(pos.getHeight().floatValue());
				
				imageContent.setPos(pos2);
			}
			
			Transform transform = imgContent.getTransform();
			if (transform != null)
			{
				com.velvilia.pubserver.metadata.placeholder.Transform transform2 = new TransformImpl();
				
				// Rotation and skew are copied as they are, while the four axis values and the two
				// scales pass through toString, so those six must be non-null.
				transform2.setRot(transform.getRot());
				transform2.setRotX(transform.getRotX().toString());
				transform2.setRotY(transform.getRotY().toString());
				
				transform2.setScaleX(transform.getScaleX().toString());
				transform2.setScaleY(transform.getScaleY().toString());
				
				transform2.setSkew(transform.getSkew());
				transform2.setSkewX(transform.getSkewX().toString());
				transform2.setSkewY(transform.getSkewY().toString());
				
				imageContent.setTransform(transform2);
			}
			
			placeholder.setImageContent(imageContent);
		}
		
		return placeholder;
	}
	
	/**
	 * Returns 0 for null or empty input and otherwise parses base 10 without trimming: "42" gives
	 * 42, while " 42", "4.2" or a value outside the int range throws NumberFormatException.
	 */
	private Integer string2int(String longstring)
	{
		Integer i = 0;
		if (longstring != null)
		{
			if (!longstring.isEmpty())
			{
				i = Integer.parseInt(longstring);
			}
		}
		
		return i;
	}
	
	
	/**
	 * The history array is attached as given, and both sync flags are always set to false.
	 */
	@SuppressWarnings("deprecation")
	public AMFPlaceholder toAMFPlaceholder(AMFPlaceholderHistory[] historyList)
	{	
		AMFPlaceholder amfPlaceholder = new AMFPlaceholder();
		
		amfPlaceholder.setPageID( this.getParentPageID() );
		// The parent page ID fills both the page ID and the page number.
		amfPlaceholder.setPageNumber( this.getParentPageID() );
		amfPlaceholder.setSpreadID( this.getParentSpreadID() );
		amfPlaceholder.setGroup_main_uid( this.getParentGroupID() );
		amfPlaceholder.setId( this.getPid() );
		
		Vector<Frame> frames = this.getFrames();
		if(frames != null)
		{
			if(frames.size() > 0)
			{
				// With a single frame these values are final and no geometry is set.
				amfPlaceholder.setMain_frameUid( frames.get(0).getId() );
				amfPlaceholder.setRelativeSize( frames.get(0).getSizeRelative() );
				amfPlaceholder.setAbsoluteSize( frames.get(0).getSizeAbsotule() );
			
				
				if(frames.size() > 1)
				{
					// sum up the sizes of all further frames
					for(int i = 1; i < frames.size(); i++)
					{
						// Null frames after the first are skipped without breaking the sums.
						Frame currFrame = frames.get(i);
						if(currFrame != null)
						{
							try
							{
								// Strips the trailing "%" before parsing, e.g. "40%" gives 40. The
								// sum is written back in the same form: 40.0 + 25.5 gives "65.5%".
								Double size = Double.parseDouble(amfPlaceholder.getRelativeSize().substring(0, amfPlaceholder.getRelativeSize().length()-1));
								size += Double.parseDouble(currFrame.getSizeRelative().substring(0, currFrame.getSizeRelative().length()-1));
								
								amfPlaceholder.setRelativeSize(size+"%");
							}
							catch(Exception ex)
							{
								// Once the sum is "Error" it stays that way, because the next pass
								// parses "Erro" and fails again; a null relative size on any frame
								// also ends here.
								amfPlaceholder.setRelativeSize("Error");
							}
							
							try
							{
								// Both sides are parsed as doubles and the result is turned back
								// into text, so "10" plus "5" gives "15.0".
								amfPlaceholder.setAbsoluteSize(	
									(Double.parseDouble(amfPlaceholder.getAbsoluteSize()) +
									 Double.parseDouble(currFrame.getSizeAbsotule()) + "")
								);
							}
							catch(Exception ex)
							{
								amfPlaceholder.setAbsoluteSize("Error");
							}
							
							
							// Geometry comes from the second frame's bbox, not the first frame's,
							// and its strings are copied without parsing.
							if(i == 1)
							{
								Rect bbox = currFrame.getBboxRect();
								if(bbox != null)
								{
									amfPlaceholder.setX( bbox.getX() );
									amfPlaceholder.setY( bbox.getY() );
									amfPlaceholder.setWidth( bbox.getWidth() );
									amfPlaceholder.setHeight( bbox.getHeight() );
									amfPlaceholder.setFill( bbox.getFill() );
									amfPlaceholder.setStroke( bbox.getStroke() );
									amfPlaceholder.setStrokeWidth( bbox.getStrokeWidth() );
									amfPlaceholder.setOpacity( bbox.getOpacity() );
								}
							}
						}
					}
				}
			}
		}
		
		amfPlaceholder.setName( this.getName() );
		
		amfPlaceholder.setRecord_id( this.getRecordID1() );
		amfPlaceholder.setRecord_id2( this.getRecordID2() );
		amfPlaceholder.setRecord_id3( this.getRecordID3() );
		amfPlaceholder.setRecord_stringid( this.getRecordStringID() );
		
		amfPlaceholder.setType( this.getType() );
		amfPlaceholder.setOverset( this.getOverset() );


		amfPlaceholder.setUid( this.getId() );
		
		
		// getType() must be non-null here, which the constructor ensures. For types other than
		// image, imageframe, textframe and text, setContent is never called. "image" is accepted
		// here, although the SDK conversion maps it to UNDEFINED.
		if( this.getType().equalsIgnoreCase("image") ||
			this.getType().equalsIgnoreCase("imageframe") )
		{
			
			if(this.getImageContent() != null)
			{
				if(this.getImageContent().getPath() != null)
					amfPlaceholder.setContent( this.getImageContent().getPath() );
				else
					amfPlaceholder.setContent( "" );
			}
			else
			{
				amfPlaceholder.setContent( "" );
			}
		}
		else if( this.getType().equalsIgnoreCase("textframe") )
		{
			amfPlaceholder.setContent( "" );
		}
		else if( this.getType().equalsIgnoreCase("text") )
		{
			if(this.getTextContent()!= null)
			{
				if(this.getTextContent().getValue() != null)
					amfPlaceholder.setContent( this.getTextContent().getValue() );
				else
					amfPlaceholder.setContent( "" );
			}
			else
				amfPlaceholder.setContent( "" );
		}
	
		// Unlike toSDKPlaceholder, this needs a non-null state, and it passes the sync text on
		// without trimming or mapping.
		amfPlaceholder.setSyncState( this.getState().getSync() );
		
		amfPlaceholder.setHistoryList( historyList );
		amfPlaceholder.setDontShowSyncPlaceholder( false );
		amfPlaceholder.setValidSyncID( false );
		
		
		return amfPlaceholder;
	}

	
	public String getExtID() {
		return extID;
	}


	public void setExtID(String extID) {
		this.extID = extID;
	}
	

	// Der XML Content der Textfarme
	private String xml = "";
	
	//Der Overset Zustand der Textfarme "yes"oder "no"
	private String overset = "no";

	
	
	
	public String getXML() {
		return xml;
	}


	public void setXML(String xml) {
		this.xml = xml;
	}


	public TextContent getTextContent() {
		return textContent;
	}


	public void setTextContent(TextContent textContent) {
		this.textContent = textContent;
	}
	
	
	public String getPid() {
		return pid;
	}


	public void setPid(String pid) {
		this.pid = pid;
	}

		
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRecordID1() {
		return recordID1;
	}

	public void setRecordID1(String recordID1) {
		this.recordID1 = recordID1;
	}


	public String getRecordID2() {
		return recordID2;
	}


	public void setRecordID2(String recordID2) {
		this.recordID2 = recordID2;
	}


	public String getRecordID3() {
		return recordID3;
	}


	public void setRecordID3(String recordID3) {
		this.recordID3 = recordID3;
	}


	public String getRecordStringID() {
		return recordStringID;
	}


	public void setRecordStringID(String recordStringID) {
		this.recordStringID = recordStringID;
	}


	public String getParentGroupID() {
		return parentGroupID;
	}


	public void setParentGroupID(String parentGroupID) {
		this.parentGroupID = parentGroupID;
	}


	public String getParentPageID() {
		return parentPageID;
	}


	public void setParentPageID(String parentPageID) {
		this.parentPageID = parentPageID;
	}


	public String getParentSpreadID() {
		return parentSpreadID;
	}


	public void setParentSpreadID(String parentSpreadID) {
		this.parentSpreadID = parentSpreadID;
	}


	public String getInfos1() {
		return infos1;
	}


	public void setInfos1(String infos1) {
		this.infos1 = infos1;
	}


	public String getInfos2() {
		return infos2;
	}


	public void setInfos2(String infos2) {
		this.infos2 = infos2;
	}


	public ImageContent getImageContent() {
		return imageContent;
	}


	public void setImageContent(ImageContent imageContent) {
		this.imageContent = imageContent;
	}

	
	public Vector<Frame> getFrames() {
		return frames;
	}


	public void setFrames(Vector<Frame> frames) {
		this.frames = frames;
	}


	public State getState() {
		return state;
	}


	public void setState(State state) {
		this.state = state;
	}

	public void setOverset(String overset) {
		this.overset = overset;
	}

	public String getOverset() {
		return overset;
	}

}
