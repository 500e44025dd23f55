/*
 * Turns a placeholder-list XML string into an AMFPlaceholderList holding one AMFPlaceholder per
 * usable placeholder element. parse first removes namespace declarations and prefixes so that
 * plain-name JDOM lookups match, builds the document with external entities and external DTD
 * loading turned off, and copies the root attributes onto the list. It then hands each placeholder
 * element to parsePlaceholder. That method fills the result from the record, parents, content,
 * frames and state children, using parseFrame, parseREct and parsePolygon for geometry, and
 * parseImageContent, parsePos and parseTransform for image content. All methods are static and
 * share only the logger and the name constants.
 */
package com.velmedex.server.ejb.xml.placeholder.v30;

import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.xml.placeholder.Rect;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AMFPlaceholderParser {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(AMFPlaceholderParser.class);
	/**
	 * Element and attribute names matched against the document. Every comparison uses
	 * String.equals, so a match must be exact and case-sensitive, and any name not listed here is
	 * ignored.
	 */
	private static final String OVERSET = "overset";
	private static final String _0_PREC = "0%";
	private static final String EMPTY_STR = "";
	private static final String SKEWY = "skewY";
	private static final String SKEWX = "skewX";
	private static final String SKEW = "skew";
	private static final String ROTY = "rotY";
	private static final String _0_0 = "0.0";
	private static final String ROTX = "rotX";
	private static final String ROT = "rot";
	private static final String SCALEY = "scaleY";
	private static final String SCALEX = "scaleX";
	private static final String RECT = "rect";
	private static final String POLYGON = "polygon";
	private static final String BBOX = "bbox";
	private static final String SIZE_ABSOLUTE = "size-absolute";
	private static final String SIZE_RELATIVE = "size-relative";
	private static final String PRIMARY = "primary";
	private static final String H = "h";
	private static final String W = "w";
	private static final String TRANSFORM = "transform";
	private static final String POS = "pos";
	private static final String PATH = "path";
	private static final String OPACITY = "opacity";
	private static final String STROKE_WIDTH = "stroke-width";
	private static final String STROKE = "stroke";
	private static final String FILL = "fill";
	private static final String HEIGHT = "height";
	private static final String WIDTH = "width";
	private static final String Y = "y";
	private static final String X = "x";
	private static final String AREA = "area";
	private static final String CHANGED = "changed";
	private static final String CREATED = "created";
	private static final String VISIBLE = "visible";
	private static final String SYNC = "sync";
	private static final String STATE = "state";
	private static final String FRAME = "frame";
	private static final String FRAMES = "frames";
	private static final String FORMAT = "format";
	private static final String CONTENT = "content";
	private static final String TEXTCONTENT = "textcontent";
	private static final String IMAGECONTENT = "imagecontent";
	private static final String INFOS2 = "infos2";
	private static final String INFOS1 = "infos1";
	private static final String PARENTS = "parents";
	private static final String SID = "sid";
	private static final String ID3 = "id3";
	private static final String ID2 = "id2";
	private static final String RECORD = "record";
	private static final String EXT = "ext";
	private static final String TYPE = "type";
	private static final String NAME = "name";
	private static final String ID = "id";
	private static final String PID = "pid";
	private static final String PLACEHOLDER = "placeholder";
	private static final String PLACEHOLDERS = "placeholders";
	private static final String ISREADONLY = "isReadOnly";
	private static final String ISMODIFIED = "isModified";
	private static final String ISCONVERTED ="isConverted";
	private static final String ISMISSINGPLUGINS = "isMissingPlugIns";
	private static final String DOCUMENTNAME = "documentName";
	private static final String DOCUMENTPATH = "documentPath";
	private static final String ELEMENTID = "elementID";
	private static final String GROUPID = "groupID";
	private static final String PAGEID = "pageID";
	private static final String SPREADID = "spreadID";
	private static final String DOCUMENTID = "documentID";
	private static final String REF = "ref";
	private static final String PLUGINREVISION = "pluginRevision";
	private static final String VERSION = "version";
	private static final String PSC_PLACEHOLDERLIST = "psc:placeholderlist";
	private static final String PLACEHOLDERLIST = "placeholderlist";
	private final static String POINTS = "points";
	
    /**
     * Passed as the second argument of every ServerException that parse throws, alongside the
     * codes 1, 2 and 4.
     */
    public static final String errorPrefix = "Placeholder parser 3.0";

	/**
	 * Returns the filled list, or throws ServerException with code 1 for a malformed document, 2
	 * for a read failure, and 4 for any exception raised while walking the parsed tree. A null xml
	 * fails in replaceUselessInformation before any try block, so it surfaces as a
	 * NullPointerException rather than a ServerException. convertDOM2XML is only forwarded to
	 * parsePlaceholder.
	 */
	public static AMFPlaceholderList parse(String xml,final boolean convertDOM2XML) throws ServerException {
			AMFPlaceholderList placeholderList = new AMFPlaceholderList();
			// The cleanup must run before building the document. With the default namespace left
			// in place, elements fall into that namespace and root.getChild(PLACEHOLDERS) with no
			// namespace would return null.
			xml = replaceUselessInformation(xml);
			Document xmlDoc = null;
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities or DTDs
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Parsing time is measured here and computed after build, but it does not affect the
			// returned list.
			long t = System.currentTimeMillis();
			try {
				// The whole document is read from memory, so the only IOException expected comes
				// from the reader or the parser itself.
				StringReader reader = new StringReader(xml);
				xmlDoc = builder.build(reader);
			}catch (JDOMException je) {
				je.printStackTrace();
				throw new ServerException(1,errorPrefix,"Exception: "+je.getMessage());
			} catch (IOException ioe) {
				ioe.printStackTrace();
				throw new ServerException(2,errorPrefix,"Exception: "+ioe.getMessage());
			}
			t = System.currentTimeMillis() - t;
			try{

				// An empty or wrongly named root does not throw. It is logged and the list is
				// returned with whatever fields were already set.
				Element root = xmlDoc.getRootElement() ; 
				if(root!=null){
					// Both spellings of the root name are accepted. replaceUselessInformation has
					// already rewritten the prefixed form to the plain one.
					if(root.getName().equals(PLACEHOLDERLIST) || root.getName().equals(PSC_PLACEHOLDERLIST)){
						// Each recognised root attribute is copied as its raw string into the
						// matching list field. Unknown attributes are skipped without a log entry.
						List<Attribute> attributeList = root.getAttributes();
						if(attributeList!=null && attributeList.size()>0){
							for(Attribute attribute:attributeList){
								if(attribute!=null && attribute.getValue()!=null){
									if(attribute.getName().equals(VERSION))
										placeholderList.setVersion(attribute.getValue());
									else if(attribute.getName().equals(PLUGINREVISION))
										placeholderList.setPluginVersion(attribute.getValue());
									else if(attribute.getName().equals(REF))
										placeholderList.setRef(attribute.getValue());
									else if(attribute.getName().equals(DOCUMENTID))
										placeholderList.setDocumentID(attribute.getValue());
									else if(attribute.getName().equals(SPREADID))
										placeholderList.setSpreadID(attribute.getValue());
									else if(attribute.getName().equals(PAGEID))
										placeholderList.setPageID(attribute.getValue());
									else if(attribute.getName().equals(GROUPID))
										placeholderList.setGroupID(attribute.getValue());
									else if(attribute.getName().equals(ELEMENTID))
										placeholderList.setElementID(attribute.getValue());
									else if(attribute.getName().equals(DOCUMENTPATH))
										placeholderList.setDocumentPath(attribute.getValue());
									else if(attribute.getName().equals(DOCUMENTNAME))
										placeholderList.setDocumentName(attribute.getValue());
									else if(attribute.getName().equals(ISMISSINGPLUGINS))
										placeholderList.setIsMissingPlugin(attribute.getValue());
									else if(attribute.getName().equals(ISCONVERTED))
										placeholderList.setIsConverted(attribute.getValue());
									else if(attribute.getName().equals(ISMODIFIED))
										placeholderList.setIsModify(attribute.getValue());
									else if(attribute.getName().equals(ISREADONLY))
										placeholderList.setIsReadOnly(attribute.getValue());
								}
							}
						}else 
							LOGGER.error("ROOT has no any attributes");
						
						// Only the first placeholders child of the root is read. If it is absent,
						// setPlaceholders is never called and the list keeps its initial
						// placeholder collection.
						Element placeholdersEl = root.getChild(PLACEHOLDERS);
						if(placeholdersEl !=null){
							List<Element> subPlaceholderElementlist = placeholdersEl.getChildren();
							// A new vector is filled and attached at the end, so a partial list is
							// never attached if an exception escapes the loop.
							Vector<AMFPlaceholder> vectorPlaceholder = new Vector<AMFPlaceholder>();
							Iterator<Element> subPlaceholderIt = subPlaceholderElementlist.iterator();
							while(subPlaceholderIt.hasNext()){
								Element placeholderListChildElement = subPlaceholderIt.next();
								// Children of placeholders with any other name are skipped without
								// logging.
								if(placeholderListChildElement!=null && placeholderListChildElement.getName().equals(PLACEHOLDER)){
									AMFPlaceholder ph =  parsePlaceholder(placeholderListChildElement,convertDOM2XML);
									// A placeholder is kept only when x, y, width, height and fill
									// are all non-null. All five come from the bounding box of the
									// first frame, so a placeholder with no frames or no bbox rect
									// is logged and dropped. Fill alone is rarely the cause,
									// because parseREct supplies a default fill.
									if(ph.getWidth()==null || ph.getHeight()==null || ph.getX()==null || ph.getY()==null || ph.getFill()==null)
										LOGGER.error("[PlaceholderParser] The Placeholder [id="+ph.getId()+", name="+ph.getName()+"] cannot be displayed in Witeboard "+
												"(x="+ph.getX()+", y="+ph.getY()+", w="+ph.getWidth()+", h="+ph.getHeight()+", fill="+ph.getFill()+")");
									else
										vectorPlaceholder.add(ph);
								}
							}
							// Placeholders keep their document order in the vector.
							placeholderList.setPlaceholders(vectorPlaceholder);
						}
						else
							LOGGER.error("Can't find node \"placeholders\" !");
					}
					else{
						LOGGER.error("Can't find root node");
					}
				}
				
			}catch (Exception ex) {
				// The message of the caught exception becomes the detail text of the
				// ServerException, and the stack trace is also printed to standard error.
				ex.printStackTrace();
				throw new ServerException(4,errorPrefix,"Exception: "+ex.getMessage());
			}
			return placeholderList;
	}

	/**
	 * Builds one AMFPlaceholder by reading the element's attributes first and then each child in
	 * document order. Later children can overwrite values set by earlier ones: an imagecontent and
	 * a textcontent both write the content field, so the last one wins. addSelfXML is accepted but
	 * not read in this method.
	 */
	private static AMFPlaceholder parsePlaceholder(
			final Element placeholderElement,final boolean addSelfXML) {
		AMFPlaceholder result = new AMFPlaceholder();
		List<Attribute> attributeList = placeholderElement.getAttributes();
        if(attributeList!=null){
        	Iterator<Attribute> attributeIt = attributeList.iterator();
        	while(attributeIt.hasNext()){
        		Attribute placeholderAttribute = attributeIt.next();
        		if(placeholderAttribute!=null){
        			// pid and id both write the id. When an element has both, whichever attribute
        			// JDOM lists later is the one kept.
        			if(placeholderAttribute.getName().equals(PID)) 
        				result.setId(placeholderAttribute.getValue());
        			else if(placeholderAttribute.getName().equals(ID))
        				result.setId(placeholderAttribute.getValue());
        			else if(placeholderAttribute.getName().equals(NAME))
        				result.setName(placeholderAttribute.getValue());
        			else if(placeholderAttribute.getName().equals(TYPE))
        				result.setType(placeholderAttribute.getValue());
        			else if(placeholderAttribute.getName().equals(OVERSET))
        				result.setOverset(placeholderAttribute.getValue());
        		}
        	}
        }else
        	LOGGER.error(" node \""+PLACEHOLDER+"\" has no attributes");
        
		List<Element> placeholderChildrenElementList = placeholderElement.getChildren();
		if(placeholderChildrenElementList!=null){
			Iterator<Element> placeholderChildrenIt = placeholderChildrenElementList.iterator();
			while(placeholderChildrenIt.hasNext()){
				Element placeholderChildElement = placeholderChildrenIt.next();
				if(placeholderChildElement!=null){
					if(placeholderChildElement.getName().equals(EXT)) {
						// "ext" nodes are skipped
					}
					else if(placeholderChildElement.getName().equals(RECORD)){
						// Record attributes id, id2, id3 and sid fill the four record fields, each
						// passed through CASUtils.ifnull with an empty-string fallback.
						List<Attribute> attributesList = placeholderChildElement.getAttributes();
						if(attributesList!=null && attributesList.size()>0){
							for(Attribute attribute : attributesList){
								if(attribute!=null && attribute.getName()!=null){
									if(attribute.getName().equals(ID))
										result.setRecord_id(CASUtils.ifnull(attribute.getValue(), ""));
									else if(attribute.getName().equals(ID2))
										result.setRecord_id2(CASUtils.ifnull(attribute.getValue(), ""));
									else if(attribute.getName().equals(ID3))
										result.setRecord_id3(CASUtils.ifnull(attribute.getValue(), ""));
									else if(attribute.getName().equals(SID))
										result.setRecord_stringid(CASUtils.ifnull(attribute.getValue(), ""));
								}
							}
						}else
							LOGGER.error(" node \""+RECORD+"\" has no attributes");
					}else if(placeholderChildElement.getName().equals(PARENTS)){
						List<Attribute> attributesList = placeholderChildElement.getAttributes();
						if(attributesList!=null && attributesList.size()>0){
							for(Attribute attribute : attributesList){
								if(attribute!=null && attribute.getName()!=null){
									if(attribute.getName().equals(GROUPID))
										result.setGroup_main_uid(CASUtils.ifnull(attribute.getValue(), ""));
									else if(attribute.getName().equals(SPREADID))
										result.setSpreadID(CASUtils.ifnull(attribute.getValue(), ""));
									else if(attribute.getName().equals(PAGEID)){
										// The pageID value is stored twice, once as the page id
										// and once as the page number.
										result.setPageID(CASUtils.ifnull(attribute.getValue(), ""));
										result.setPageNumber(CASUtils.ifnull(attribute.getValue(), ""));
									}
								}
							}
						}else
							LOGGER.error(" node \""+PARENTS+"\" has no attributes");
					}else if(placeholderChildElement.getName().equals(IMAGECONTENT)){
						// Only the image path reaches the placeholder. The parsed position and
						// transform stay inside the ImageContent object and are discarded.
						ImageContent img = parseImageContent(placeholderChildElement);
						if(img!=null)
							result.setContent(img.getPath());
					}
					else if(placeholderChildElement.getName().equals(TEXTCONTENT)){
						// Every content child overwrites the placeholder content, so with several
						// content elements only the last one's text remains. The format attribute
						// is parsed but not copied to the placeholder. Children with other names
						// are logged.
						List<Element> childContentLIst = placeholderChildElement.getChildren();
						if(childContentLIst != null && childContentLIst.size()>0){
							Iterator<Element> textContentIt = childContentLIst.iterator() ;
							while(textContentIt.hasNext()){
								Element subTextContentEL = textContentIt.next();
								if(subTextContentEL!=null && subTextContentEL.getName()!=null)
									if(subTextContentEL.getName().equals(CONTENT)){
										TextContent content = new TextContent();
										List<Attribute> contentAttributes = subTextContentEL.getAttributes();
										if(contentAttributes!=null && contentAttributes.size()>0){
											for(Attribute attribute : contentAttributes){
												if(attribute!=null && attribute.getName()!=null)
												if(attribute.getName().equals(FORMAT)){
													content.setFormat(CASUtils.ifnull(attribute.getValue(), ""));
												}
											}
										}else
											LOGGER.error(" node \""+CONTENT+"\" has no attributes");
										
										// getValue returns the concatenated text of the element
										// and its descendants. getText, which holds only the
										// element's direct text, serves as the fallback.
										content.setValue(CASUtils.ifnull(subTextContentEL.getValue(),CASUtils.ifnull(subTextContentEL.getText(), "")));
										if(content!=null)
											result.setContent(content.getValue());
									}else 
										LOGGER.error("sub node \""+subTextContentEL.getName()+"\" for node \""+TEXTCONTENT+"\" is not implement");
							}
						}
					}else if(placeholderChildElement.getName().equals(FRAMES)){
						// Only children named frame are collected. The first collected frame
						// supplies the id, the starting sizes, the bounding box and the area
						// polygon, and the remaining frames only add to the two size totals.
						Vector<Frame> frames = new Vector<Frame>();
						List<Element> frameList = placeholderChildElement.getChildren();
						if(frameList!=null && frameList.size()>0){
							Iterator<Element> frameIt = frameList.iterator();
							while(frameIt.hasNext()){
								Element el = frameIt.next();
								if(el!=null && el.getName()!=null){
									if(el.getName().equals(FRAME))
										frames.add(parseFrame(el));
								}
							}
							if(frames!=null && frames.size()>0){
								result.setMain_frameUid(frames.get(0).getId());
								result.setRelativeSize(frames.get(0).getSizeRelative());
								result.setAbsoluteSize(frames.get(0).getSizeAbsotule());
								if(frames.size()>1){
									for(int index = 1 ; index < frames.size() ; index++){
										Frame singleFrame = frames.get(index);
										if(singleFrame!=null){
											// sum up the sizes of all frames, the relative size without its trailing "%"
											try{
												// The trailing character is assumed to be a percent
												// sign and is cut off before parsing. Example: "25%"
												// and "10%" give 25.0 + 10.0, stored as "35.0%".
												Double relativeSize = Double.parseDouble(result.getRelativeSize().substring(0,result.getRelativeSize().length()-1));
												relativeSize += Double.parseDouble(singleFrame.getSizeRelative().substring(0,singleFrame.getSizeRelative().length()-1));
												result.setRelativeSize(relativeSize+"%");
											}catch (Exception e) {
												// Once the total becomes "Error", each later frame
												// cuts it to "Erro", fails to parse, and writes
												// "Error" again, so the error persists to the end.
												result.setRelativeSize("Error");
											}
											
											try{
												// Absolute sizes are summed as plain numbers.
												// Example: "12.5" plus "7.5" is stored as "20.0".
												result.setAbsoluteSize((Double.parseDouble(result.getAbsoluteSize())+Double.parseDouble(singleFrame.getSizeAbsotule()))+"");
											}catch (Exception e) {
												result.setAbsoluteSize("Error");
											}
										}
									}
								}
								//set BBOX
								Rect bbox = frames.get(0).getBboxRect();
								if(bbox!=null){
									result.setX(bbox.getX());
									result.setY(bbox.getY());
									result.setWidth(bbox.getWidth());
									result.setHeight(bbox.getHeight());
									result.setFill(bbox.getFill());
									result.setStroke(bbox.getStroke());
									result.setStrokeWidth(bbox.getStrokeWidth());
									result.setOpacity(bbox.getOpacity());
									//assign also icon position by bounding rect
									result.setIconX(bbox.getX());
									result.setIconY(bbox.getY());
								}
								else
									LOGGER.error(" The 1st Frame has not any bbox.");
								//assign icon position by areaPolygon point
								Polygon poly = frames.get(0).getAreaPolygon();
								if(poly!=null){
									String polyStr = poly.getPoints();
									String[] pointsOfPoly = polyStr.split(" ");
									if(pointsOfPoly!=null && pointsOfPoly.length>0){
										String[] iconPoints = pointsOfPoly[0].split(",");
										// A first point without a comma leaves the icon at the
										// bbox position.
										if(iconPoints!=null && iconPoints.length>1){
											result.setIconX(iconPoints[0]);
											result.setIconY(iconPoints[1]);
										}
									}
								}
							}else
								LOGGER.error(" ph has no any Frames");
						}
					}else if(placeholderChildElement.getName().equals(STATE)){
						// All four state attributes are read, but only sync is copied to the
						// placeholder. visible, created and changed are dropped with the local
						// State object.
						State state = new State();
						List<Attribute> stateAttributes = placeholderChildElement.getAttributes();
						if(stateAttributes!=null && stateAttributes.size()>0){
							for(Attribute att : stateAttributes){
								if(att!=null && att.getName()!=null)
									if(att.getName().equals(SYNC))
										state.setSync(CASUtils.ifnull(att.getValue(), ""));
									else if(att.getName().equals(VISIBLE))
										state.setVisible(CASUtils.ifnull(att.getValue(), ""));
									else if(att.getName().equals(CREATED))
										state.setCreated(CASUtils.ifnull(att.getValue(), ""));
									else if(att.getName().equals(CHANGED))
										state.setChanged(CASUtils.ifnull(att.getValue(), ""));
							}
						}else
							LOGGER.error(" node \""+STATE+"\" has no attributes");
						if(state!=null)
							result.setSyncState(state.getSync());
					}
						
				}
			}
		}
		return result;
	}

	/**
	 * Reads one frame element: its attributes, then textcontent, bbox and area children. The
	 * fallbacks "true", "0%" and "0.0" are used when an attribute value is null, and the "0%" form
	 * keeps the percent-stripping in parsePlaceholder working. Children with other names are
	 * ignored. With no frameElement at all, an empty Frame is returned.
	 */
	private static Frame parseFrame(Element frameElement) {
		Frame result = new Frame();
		if(frameElement!=null){
			List<Attribute> attributesList = frameElement.getAttributes();
			if(attributesList!=null && attributesList.size()>0){
				for(Attribute attribute : attributesList){
					if(attribute!=null && attribute.getName()!=null){
						if(attribute.getName().equals(ID))
							result.setId(CASUtils.ifnull(attribute.getValue(), ""));
						else if(attribute.getName().equals(VISIBLE))
							result.setVisible(CASUtils.ifnull(attribute.getValue(), "true"));
						else if(attribute.getName().equals(PRIMARY))
							result.setPrimary(CASUtils.ifnull(attribute.getValue(), ""));
						else if(attribute.getName().equals(SIZE_RELATIVE))
							result.setSizeRelative(CASUtils.ifnull(attribute.getValue(), "0%"));
						else if(attribute.getName().equals(SIZE_ABSOLUTE))
							result.setSizeAbsotule(CASUtils.ifnull(attribute.getValue(), "0.0"));
					}
				}
			}else
				LOGGER.error(" node \""+FRAME+"\" has no attributes");
			
			List<Element> subFramesList = frameElement.getChildren();
			if(subFramesList!=null && subFramesList.size()>0){
				Iterator<Element> subFrameIt = subFramesList.iterator();
				while(subFrameIt.hasNext()){
					Element el = subFrameIt.next();
					if(el!=null && el.getName()!=null)
						if(el.getName().equals(TEXTCONTENT)){
							// As in parsePlaceholder, each content child replaces the frame's text
							// content, so the last one is kept.
							List<Element> childContentLIst = el.getChildren();
							if(childContentLIst!=null && childContentLIst.size()>0){
								Iterator<Element> textContentIt = childContentLIst.iterator();
								while(textContentIt.hasNext()){
									Element subTextContentEL = textContentIt.next();
									if(subTextContentEL!=null && subTextContentEL.getName()!=null)
										if(subTextContentEL.getName().equals(CONTENT)){
											TextContent content = new TextContent();
											List<Attribute> contentAttributes = subTextContentEL.getAttributes();
											if(contentAttributes!=null && contentAttributes.size()>0){
												for(Attribute attribute : contentAttributes){
													if(attribute!=null && attribute.getName()!=null)
														if(attribute.getName().equals(FORMAT)){
														content.setFormat(CASUtils.ifnull(attribute.getValue(), ""));
													}
												}
											}else
												LOGGER.error(" node \""+FRAME+"->"+CONTENT+"\" has no attributes");
											
											content.setValue(CASUtils.ifnull(subTextContentEL.getValue(),CASUtils.ifnull(subTextContentEL.getText(), "")));
											result.setTextContent(content);
										}
								}
							}
							
						}else if(el.getName().equals(BBOX)){
							// Only the first child named rect is used, and the loop stops there.
							// Non-rect children that come before it are logged, and anything after
							// it is not visited.
							List<Element> subBboxLIst = el.getChildren();
							if(subBboxLIst!=null && subBboxLIst.size()>0){
								for(Element subEl : subBboxLIst){
									if(subEl!=null && subEl.getName()!=null)
										if(subEl.getName().equals(RECT)){
											result.setBboxRect(parseREct(subEl));
											break;
										}else
											LOGGER.error("sub node \""+subEl.getName()+"\" for node \""+FRAME+"->"+BBOX+"\" is not implement");
								}
							}
						}else if(el.getName().equals(AREA)){
							// Unlike bbox, every child of area is visited. A later rect or polygon
							// replaces an earlier one of the same kind, so the last of each is
							// kept.
							List<Element> subBboxLIst = el.getChildren();
							if(subBboxLIst!=null && subBboxLIst.size()>0){
								for(Element subEl : subBboxLIst){
									if(subEl!=null && subEl.getName()!=null)
										if(subEl.getName().equals(RECT)){
											result.setAreaRect(parseREct(subEl));
											continue;
										}else if(subEl.getName().equals(POLYGON)){
											result.setAreaPolygon(parsePolygon(subEl));
											continue;
										}else
											LOGGER.error("sub node \""+subEl.getName()+"\" for node \""+FRAME+"->AREA\" is not implement");
								}
						   }
						}
				}
			}else 
				LOGGER.error(" node \"imageContent\" has no any node");
		}
		return result;
	}


	/**
	 * Copies fill, stroke, stroke-width and points as raw strings and logs any other attribute.
	 * Points are stored unparsed, so the space and comma splitting in parsePlaceholder depends on
	 * this text being in that form.
	 */
	private static Polygon parsePolygon(Element polygonEL) {
		Polygon poly = new Polygon();
		if(polygonEL!=null){
			List<Attribute> attributeList = polygonEL.getAttributes();
			if(attributeList!=null && attributeList.size()>0){
				Iterator<Attribute> attributeIt = attributeList.iterator();
				while(attributeIt.hasNext()){
					Attribute attribute =  attributeIt.next();
					if(attribute!=null && attribute.getName()!=null){
						if(attribute.getName().equals(FILL))
							poly.setFill(attribute.getValue());
						else if(attribute.getName().equals(STROKE))
							poly.setStroke(attribute.getValue());
						else if(attribute.getName().equals(STROKE_WIDTH))
							poly.setStrokeWidth(attribute.getValue());
						else if(attribute.getName().equals(POINTS))
							poly.setPoints(attribute.getValue());
						else 
							LOGGER.error("unknown attribute \""+attribute.getName()+"\" for node \"Polygon\"");
					}
				}
			}else
				LOGGER.error(" node \"Polygon\" has no attributes");
		}
		return poly;
	}

	/**
	 * Copies the rect attributes as raw strings without checking that they are numeric. When fill
	 * is missing or blank the default "#ccffcc" is applied, so every rect returned carries a
	 * non-null fill.
	 */
	private static Rect parseREct(Element rectEl) {
		Rect rect = new Rect();
		if(rectEl!=null){
			List<Attribute> attributeList = rectEl.getAttributes();
			if(attributeList!=null && attributeList.size()>0){
				Iterator<Attribute> attributeIt = attributeList.iterator();
				while(attributeIt.hasNext()){
					Attribute attribute =  attributeIt.next();
					if(attribute!=null && attribute.getName()!=null){
						if(attribute.getName().equals(X))
							rect.setX(attribute.getValue());
						else if(attribute.getName().equals(Y))
							rect.setY(attribute.getValue());
						else if(attribute.getName().equals(WIDTH))
							rect.setWidth(attribute.getValue());
						else if(attribute.getName().equals(HEIGHT))
							rect.setHeight(attribute.getValue());
						else if(attribute.getName().equals(FILL))
							rect.setFill(attribute.getValue());
						else if(attribute.getName().equals(STROKE))
							rect.setStroke(attribute.getValue());
						else if(attribute.getName().equals(STROKE_WIDTH))
							rect.setStrokeWidth(attribute.getValue());
						else if(attribute.getName().equals(OPACITY))
							rect.setOpacity(attribute.getValue());
					}
				}
			}else
				LOGGER.error(" node \"rect\" has no attributes");
		}
		// trim makes a whitespace-only fill such as "  " count as blank, so it also receives the
		// default colour.
		if(rect.getFill()==null || (rect.getFill()!=null && rect.getFill().trim().equals("")))
			rect.setFill("#ccffcc");
			
		return rect;
	}

	/**
	 * Reads the path attribute and the pos and transform children. When several of the same child
	 * appear, the last one is kept. An absent element yields an empty ImageContent rather than
	 * null.
	 */
	private static ImageContent parseImageContent(Element imageContent){
		ImageContent content = new ImageContent();
		if(imageContent!=null){
			List<Attribute> attributesList = imageContent.getAttributes();
			if(attributesList!=null && attributesList.size()>0){
				for(Attribute attribute : attributesList){
					if(attribute!=null && attribute.getName()!=null)
						if(attribute.getName().equals(PATH))
							content.setPath(CASUtils.ifnull(attribute.getValue(), ""));
				}
			}else
				LOGGER.error(" node \"imageContent\" has no attributes");
				
			List<Element> imgContentELements = imageContent.getChildren() ; 
			if(imgContentELements!=null && imgContentELements.size()>0){
				Iterator<Element> subImgContentIt = imgContentELements.iterator();
				while(subImgContentIt.hasNext()){
					Element child = subImgContentIt.next();
					if(child!=null && child.getName()!=null)
						if(child.getName().equals(POS))
							content.setPos(parsePos(child));
						else if(child.getName().equals(TRANSFORM))
							content.setTransform(parseTransform(child));
				}
			}else 
				LOGGER.error(" node \"imageContent\" has no any node");
		}
		return content;
	}

	/**
	 * Numeric attributes fall back to "0.0" when empty or null, then go through Float.parseFloat.
	 * Non-numeric text throws NumberFormatException, which passes up through parseImageContent and
	 * parsePlaceholder and becomes ServerException code 4 in parse. rot and skew are kept as
	 * strings.
	 */
	private static Transform parseTransform(Element transformElement){
		Transform transform = new Transform();
		if(transformElement!=null){
			List<Attribute> attributesList = transformElement.getAttributes();
			if(attributesList!=null && attributesList.size()>0){
				for(Attribute attribute : attributesList){
					if(attribute!=null && attribute.getName()!=null)
						if(attribute.getName().equals(SCALEX))
							transform.setScaleX(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(), _0_0)));
						else if(attribute.getName().equals(SCALEY))
							transform.setScaleY(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(), _0_0)));
						else if(attribute.getName().equals(ROT))
							transform.setRot(CASUtils.ifnull(attribute.getValue(), ""));
						else if(attribute.getName().equals(ROTX))
							transform.setRotX(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(),_0_0)));
						else if(attribute.getName().equals(ROTY))
							transform.setRotY(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(),_0_0)));
						else if(attribute.getName().equals(SKEW))
							transform.setSkew(CASUtils.ifnull(attribute.getValue(), ""));
						else if(attribute.getName().equals(SKEWX))
							transform.setSkewX(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(), _0_0)));
						else if(attribute.getName().equals(SKEWY))
							transform.setSkewY(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(), _0_0)));
				}
			}else
				LOGGER.error(" node \""+TRANSFORM+"\" has no attributes");
			
			// Child elements are never parsed. Their presence is only logged.
			if(transformElement.getChildren()!=null && transformElement.getChildren().size()>0)
				LOGGER.error(" node \""+TRANSFORM+"\" has unimplement nodes");
		}
		return transform;
	}

	/**
	 * Reads x, y, w and h as floats with the same "0.0" fallback and the same
	 * NumberFormatException path as parseTransform. A missing attribute leaves that coordinate at
	 * whatever the Position object starts with.
	 */
	private static Position parsePos(Element posElement) {
		Position posResult = new Position();
		if(posElement!=null){
			List<Attribute> attributesList = posElement.getAttributes();
			if(attributesList!=null && attributesList.size()>0){
				for(Attribute attribute : attributesList){
					if(attribute!=null && attribute.getName()!=null)
						if(attribute.getName().equals(X)){
							posResult.setX(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(), _0_0)));
						}else if(attribute.getName().equals(Y)){
							posResult.setY(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(), _0_0)));
						}else if(attribute.getName().equals(W)){
							posResult.setWidth(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(), _0_0)));
						}else if(attribute.getName().equals(H)){
							posResult.setHeight(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(), _0_0)));
						}
				}
			}else
				LOGGER.error(" node \""+POS+"\" has no attributes");
			
			
			if(posElement.getChildren()!=null && posElement.getChildren().size()>0)
				LOGGER.error(" node \""+POS+"\" has unimplement nodes");
			
		}
		return posResult;
	}
	
	/**
	 * Works with literal text replacement on the raw string, before any XML parsing. Replacing the
	 * prefixed root name rewrites both the start tag and the end tag. Removing "w2:" strips that
	 * prefix from every element and attribute in the document. Because these are plain string
	 * matches, a declaration written with different spacing or quoting is left untouched.
	 */
	private static String replaceUselessInformation(String xml) {
		
		xml = (xml.replace(PSC_PLACEHOLDERLIST, PLACEHOLDERLIST));
		
		// Removes the default SVG namespace declaration, so elements are parsed with no namespace
		// and name-only getChild lookups can find them.
		xml = CASUtils.replaceAll(xml,"xmlns=\"http://www.w3.org/2000/svg\"","", 100000);
		
		xml = xml.replace("xmlns:w2=\"http://schema.example/psc_placeholders\"", "");

		xml = xml.replace("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"", "");

		xml = xml.replace("xsi:schemaLocation=\"http://schema.example/psc_placeholders http://schema.example/psc_placeholders.xsd\"", "");

		xml = xml.replace("xsi:schemaLocation=\"http://schema.example/psc_placeholders psc_placeholders.xsd\"", "");

		xml = xml.replace("w2:", "");
		return xml;
	}
	
	/**
	 * Reads a fixed local file, decodes it as UTF-8, and prints the number of placeholders kept
	 * and the elapsed milliseconds. Parse and encoding failures are only printed.
	 */
	public static void main(String[] args) {
		byte[] bytes = CASUtils.getBytes(new File("c:/test/test.xml"));
		try {
			long t = System.currentTimeMillis();
			AMFPlaceholderList ph = parse(new String(bytes,"UTF-8"),false);
			t = System.currentTimeMillis()-t;
			System.out.println("PH = "+ph.getPlaceholders().size()+", t="+t);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		}
		
	}
}
