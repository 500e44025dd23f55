/*
 * Turns a placeholder-list XML string into a PlaceholderList object graph. parse first rewrites
 * the text in replaceUselessInformation to drop namespace declarations, schema locations and the
 * w2 prefix. It then builds a JDOM tree with external entities and DTD loading switched off,
 * copies the root attributes onto the list, and hands each placeholder element under placeholders
 * to parsePlaceholder. parsePlaceholder fills a Placeholder from its attributes and children,
 * calling parseEXT, parseImageContent (which uses parsePos and parseTransform) and parseFrame
 * (which uses parseREct for a bounding box). Names are matched exactly, unknown attributes and
 * nodes are only logged at debug level, and parse failures or exceptions during the walk become a
 * ServerException with code 1, 2 or 4.
 */
package com.velmedex.server.ejb.xml.placeholder.v30;

import com.velmedex.server.ejb.xml.placeholder.Rect;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.XMLUtils;

import java.io.IOException;
import java.io.StringReader;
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

/**
 * All members are static and the only fields are constants and a logger, so the class keeps no
 * mutable state of its own between calls.
 */
public class PlaceholderParser{
	/**
	 * Used only for debug messages about unknown or missing nodes and attributes; failures are
	 * reported through printStackTrace and a thrown ServerException instead.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(PlaceholderParser.class);
	
	/**
	 * Each name below is compared with String.equals against JDOM local names, so matching is
	 * case-sensitive: an attribute written as Visible would be logged as unknown rather than read.
	 */
	private static final String OVERSET  ="overset";
	/**
	 * Fallback string passed to CASUtils.ifnull for a frame's size-relative attribute.
	 */
	private static final String DEFAULT_SIZE_RELATIVE = "0%";
	private static final String EMPTY_STR="";
	private static final String SKEWY="skewY";
	private static final String SKEWX="skewX";
	private static final String SKEW="skew";
	private static final String ROTY="rotY";
	/**
	 * Fallback for a frame's size-absolute attribute, and the fallback passed to
	 * CASUtils.ifEmptyOrNull before every Float.parseFloat in parsePos and parseTransform; parsed,
	 * it gives 0.0f.
	 */
	private static final String DEFAULT_SIZE_ABSOLUTE = "0.0";
	private static final String ROTX="rotX";
	private static final String ROT="rot";
	private static final String SCALEY="scaleY";
	private static final String SCALEX="scaleX";
	private static final String RECT="rect";
	private static final String BBOX="bbox";
	private static final String SIZE_ABSOLUTE ="size-absolute";
	private static final String SIZE_RELATIVE="size-relative";
	private static final String PRIMARY="primary";
	/**
	 * Position uses the short attribute names h and w, while rect uses width and height.
	 */
	private static final String POS_HEIGHT = "h";
	private static final String POS_WIDTH = "w";
	private static final String TRANSFORM="transform";
	private static final String POS="pos";
	private static final String PATH="path";
	private static final String OPACITY="opacity";
	private static final String STROKE_WIDTH="stroke-width";
	private static final String STROKE="stroke";
	private static final String FILL="fill";
	private static final String HEIGHT="height";
	private static final String WIDTH="width";
	private static final String Y="y";
	private static final String X="x";
	private static final String AREA="area";
	private static final String CHANGED="changed";
	private static final String CREATED="created";
	private static final String VISIBLE="visible";
	private static final String SYNC ="sync";
	private static final String STATE ="state";
	private static final String FRAME ="frame";
	private static final String FRAMES ="frames";
	private static final String FORMAT ="format";
	private static final String CONTENT ="content";
	private static final String TEXTCONTENT ="textcontent";
	private static final String IMAGECONTENT ="imagecontent";
	private static final String INFOS2 ="infos2";
	private static final String INFOS1 ="infos1";
	private static final String PARENTS ="parents";
	private static final String SID ="sid";
	
	private static final String ID3 ="id3";
	private static final String ID2 ="id2";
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
	private static final String ISCONVERTED = "isConverted";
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
	
	/**
	 * Passed as the second argument of every ServerException that parse throws.
	 */
	public static final String errorPrefix = "Placeholder parser 3.0"; 
	/**
	 * 
	 * @param xml	XML to parse
	 * @param convertDOM2XML	do you want to convert DOM to XML for each <placeholder/>?
	 * @return	PlaceholderList object
	 * @throws ServerException
	 */
	public static PlaceholderList parse(String xml, boolean convertDOM2XML) throws ServerException{
		// Returned with only the fields found so far when the root has another name or has no
		// placeholders child; neither case is treated as an error.
		PlaceholderList placeholderList = new PlaceholderList();
	
		// Runs before building so the tree has no namespaces: JDOM's getChild(String) only finds
		// children in no namespace. A null xml fails here with NullPointerException, outside the
		// try blocks, so it does not become a ServerException.
		xml = replaceUselessInformation(xml);
		
		Document xmlDoc = null;
		SAXBuilder builder = new SAXBuilder();
		// do not resolve external entities or DTDs from the input
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Stops the parser from fetching a DTD named in a DOCTYPE, so building reads nothing
		// beyond the given string.
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		
		long elapsedMillis = System.currentTimeMillis();
		try{
			StringReader reader = new StringReader(xml); 
			xmlDoc = builder.build(reader);
		} catch (JDOMException je) {
			// Malformed XML, such as an unclosed tag, ends here with error code 1; the stack trace
			// is printed and the cause's message is wrapped.
			je.printStackTrace();
			throw new ServerException(1, errorPrefix, "Exception: " + je.getMessage());
		} catch (IOException ioe) {
			// Input failures from the reader are reported as error code 2.
			ioe.printStackTrace();
			throw new ServerException(2, errorPrefix, "Exception: " + ioe.getMessage());
		}
		
		elapsedMillis = System.currentTimeMillis() - elapsedMillis;
		
		try{
			Element root = xmlDoc.getRootElement();
			if(root!=null){
				// Any other root name only produces a debug message, and the method returns the
				// list unfilled.
				if(root.getName().equals(PLACEHOLDERLIST)||root.getName().equals(PSC_PLACEHOLDERLIST)){
					List<Attribute> attributeList = root.getAttributes();
					// Root attributes are matched by name; unknown ones are collected into sb so
					// that a single debug entry lists all of them.
					if(attributeList!=null&&attributeList.size()>0){
						StringBuffer sb = new StringBuffer();
						for(Attribute attribute : attributeList){
							// Attributes whose value is null are skipped without being reported.
							if(attribute!=null&&attribute.getValue()!=null){
								if(attribute.getName().equals(VERSION)){
									placeholderList.setVersion(attribute.getValue());
								}else if(attribute.getName().equals(PLUGINREVISION)){
									placeholderList.setPluginVersion(attribute.getValue());
								}else if(attribute.getName().equals(REF)){
									placeholderList.setRef(attribute.getValue());
								}else if(attribute.getName().equals(DOCUMENTID)){
									placeholderList.setDocumentID(attribute.getValue());
								}else if(attribute.getName().equals(SPREADID)){
									placeholderList.setSpreadID(attribute.getValue());
								}else if(attribute.getName().equals(PAGEID)){
									placeholderList.setPageID(attribute.getValue());
								}else if(attribute.getName().equals(GROUPID)){
									placeholderList.setGroupID(attribute.getValue());
								}else if(attribute.getName().equals(ELEMENTID)){
									placeholderList.setElementID(attribute.getValue());
								}else if(attribute.getName().equals(DOCUMENTPATH)){
									placeholderList.setDocumentPath(attribute.getValue());
								}else if(attribute.getName().equals(DOCUMENTNAME)){
									placeholderList.setDocumentName(attribute.getValue());
								}else if(attribute.getName().equals(ISMISSINGPLUGINS)){
									placeholderList.setIsMissingPlugin(attribute.getValue());
								}else if(attribute.getName().equals(ISCONVERTED)){
									placeholderList.setIsConverted(attribute.getValue());
								}else if(attribute.getName().equals(ISMODIFIED)){
									placeholderList.setIsModify(attribute.getValue());
								}else if(attribute.getName().equals(ISREADONLY)){
									placeholderList.setIsReadOnly(attribute.getValue());
								}else{
									sb.append("unknown attribute\"" + attribute.getName() + "\" in ROOT node\n");
								}
							}
						}
						if(sb.length()>0){
							LOGGER.debug(sb.toString());
						}
					}else{
						LOGGER.debug("ROOT has no any attributes");
					}
					
					// getChild returns only the first placeholders element, so any later one is
					// ignored; without one, setPlaceholders is never called.
					Element placeholdersEl = root.getChild(PLACEHOLDERS);
					if(placeholdersEl!=null){
						List<Element> subPlaceholderElementlist = placeholdersEl.getChildren();
						// Keeps document order. Each non-placeholder child is reported and left
						// out, so three placeholder elements plus one other element yield a vector
						// of three.
						Vector<Placeholder> vectorPlaceholder = new Vector<Placeholder>();
						StringBuffer sb = new StringBuffer();
						for(Element placeholderListChildElement: subPlaceholderElementlist){
							if(placeholderListChildElement!=null){
								if(placeholderListChildElement.getName().equals(PLACEHOLDER)){
									// The convertDOM2XML flag is passed down so that each
									// Placeholder can hold the serialized form of its own element.
									vectorPlaceholder.add(parsePlaceholder(placeholderListChildElement, convertDOM2XML));
								}else{
									sb.append("unknown node \"" + placeholderListChildElement.getName() + "\"\n");
								}
								
							}
						}
						if(sb.length()>0){
							LOGGER.debug(sb.toString());
						}
						placeholderList.setPlaceholders(vectorPlaceholder);
					}else{
						LOGGER.debug("Can't find node \"" + PLACEHOLDERS + "\" !");
					}
					
				}else{
					LOGGER.debug("Can't find root node");
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
			throw new ServerException(4, errorPrefix, "Exception: " + ex.getMessage());
		}
		return placeholderList;
	}

	 
	/**
	 * Builds one Placeholder: attributes fill its identity fields, then each child element is
	 * dispatched by name. A child that appears twice sets the same field twice, so the later one
	 * wins; for example, two state elements leave only the second State.
	 */
	private static Placeholder parsePlaceholder(Element placeholderElement, boolean addSelfXML) {
		Placeholder result = new Placeholder();
		// When addSelfXML is false, the XML field is set to an empty string rather than left
		// unset.
		if(addSelfXML){
			result.setXML(XMLUtils.convertDOM2XML(placeholderElement));
		}else{
			result.setXML("");
		}
		List<Attribute> attributeList = placeholderElement.getAttributes();
		if(attributeList!=null){
			StringBuffer sb = new StringBuffer();
			for(Attribute placeholderAttribute: attributeList){
				if(placeholderAttribute!=null){
					// pid, id, name, type and overset are stored as the raw attribute strings,
					// with no fallback.
					if(placeholderAttribute.getName().equals(PID)){
						result.setPid(placeholderAttribute.getValue());
					}else if(placeholderAttribute.getName().equals(ID)){
						result.setId(placeholderAttribute.getValue());
					}else if(placeholderAttribute.getName().equals(NAME)){
						result.setName(placeholderAttribute.getValue());
					}else if(placeholderAttribute.getName().equals(TYPE)){
						result.setType(placeholderAttribute.getValue());
					}else if(placeholderAttribute.getName().equals(OVERSET)){
						result.setOverset(placeholderAttribute.getValue());
					}else{
						sb.append("unknown attribute \"" + placeholderAttribute.getName() + "\" for node \""+ PLACEHOLDER+"\"\n");
					}
				}
				
				
			}
			if(sb.length()>0){
				LOGGER.debug(sb.toString());
			}
			
		}else{
			LOGGER.debug(" node \"" + PLACEHOLDER + "\" has no attributes");
		}
		List<Element> placeholderChildrenElementList = placeholderElement.getChildren();
		if(placeholderChildrenElementList!=null){
			for(Element placeholderChildElement: placeholderChildrenElementList){
				if(placeholderChildElement!=null){
					
					
					// ext contributes only its id attribute, or an empty string when it has none.
					if(placeholderChildElement.getName().equals(EXT)){
						result.setExtID(parseEXT(placeholderChildElement));
					}else if(placeholderChildElement.getName().equals(RECORD)){
						// The record attributes id, id2, id3 and sid fill the four record IDs,
						// each with an empty-string fallback; any other attribute is collected for
						// one debug entry.
						List<Attribute> attributesList = placeholderChildElement.getAttributes();
						if(attributesList!=null&&attributesList.size()>0){
							StringBuffer sb = new StringBuffer();
							for(Attribute attribute: attributesList){
								if(attribute!=null&&attribute.getName()!=null){
									if(attribute.getName().equals(ID)){
										result.setRecordID1(CASUtils.ifnull(attribute.getValue(),""));
									}else if(attribute.getName().equals(ID2)){
										result.setRecordID2(CASUtils.ifnull(attribute.getValue(),""));
									}else if(attribute.getName().equals(ID3)){
										result.setRecordID3(CASUtils.ifnull(attribute.getValue(),""));
									}else if(attribute.getName().equals(SID)){
										result.setRecordStringID(CASUtils.ifnull(attribute.getValue(),""));
									}else{
										sb.append("unknown attribute \"" + attribute.getName() + "\" for node \""+ RECORD+"\"\n");
									}
								}
								
							}
							if(sb.length()>0){
								LOGGER.debug(sb.toString());
							}
						}else{
							LOGGER.debug(" node \"" + RECORD + "\" has no attributes");
						}
					}else if(placeholderChildElement.getName().equals(PARENTS)){
						// Unlike record, each unknown attribute of parents gets its own debug line
						// instead of one collected message.
						List<Attribute> attributesList = placeholderChildElement.getAttributes();
						if(attributesList!=null&&attributesList.size()>0){
							for(Attribute attribute: attributesList){
								if(attribute!=null&&attribute.getName()!=null){
									if(attribute.getName().equals(GROUPID)){
										result.setParentGroupID(CASUtils.ifnull(attribute.getValue(),""));
									}else if(attribute.getName().equals(SPREADID)){
										result.setParentSpreadID(CASUtils.ifnull(attribute.getValue(),""));
									}else if(attribute.getName().equals(PAGEID)){
										result.setParentPageID(CASUtils.ifnull(attribute.getValue(),""));
									}else{
										LOGGER.debug("unknown attribute \"" + attribute.getName() + "\" for node \""+ PARENTS+"\"");
									}
								}
								
							}
						}else{
							LOGGER.debug(" node \"" + PARENTS + "\" has no attributes");
						}
					}else if(placeholderChildElement.getName().equals(INFOS1)){
						// JDOM's getValue joins the text of the element and all its descendants,
						// so nested markup inside infos1 is flattened to plain text.
						result.setInfos1(CASUtils.ifnull(placeholderChildElement.getValue(),""));
					}else if(placeholderChildElement.getName().equals(INFOS2)){
						result.setInfos2(CASUtils.ifnull(placeholderChildElement.getValue(),""));
					}else if(placeholderChildElement.getName().equals(IMAGECONTENT)){
						result.setImageContent(parseImageContent(placeholderChildElement));
					}else if(placeholderChildElement.getName().equals(TEXTCONTENT)){
						// Only content children are read, and each one sets the placeholder's text
						// content again, so with several content elements the last one is kept.
						List<Element> childContentLIst = placeholderChildElement.getChildren();
						if(childContentLIst!=null&&childContentLIst.size()>0){
							Iterator<Element> textContentIt = childContentLIst.iterator();
							while(textContentIt.hasNext()){
								Element subTextContentEL = textContentIt.next();
								if(subTextContentEL!=null&&subTextContentEL.getName()!=null){
									if(subTextContentEL.getName().equals(CONTENT)){
										TextContent content = new TextContent();
										
										List<Attribute> contentAttributes = subTextContentEL.getAttributes();
										if(contentAttributes!=null&&contentAttributes.size()>0){
											for(Attribute attribute: contentAttributes){
												if(attribute!=null&&attribute.getName()!=null){
													if(attribute.getName().equals(FORMAT)){
														content.setFormat(CASUtils.ifnull(attribute.getValue(),""));
													}else{
														LOGGER.debug("unknown attribute \"" + attribute.getName() + "\" for node \""+ CONTENT+"\"");
													}
												}
												
											}
										}else{
											LOGGER.debug(" node \"" + CONTENT + "\" has no attributes");
										}
										// getValue is used first; the getText result and then an
										// empty string are passed as the fallbacks through nested
										// CASUtils.ifnull calls.
										content.setValue(CASUtils.ifnull(subTextContentEL.getValue(), CASUtils.ifnull(subTextContentEL.getText(), "")));
										result.setTextContent(content);
									}else{
										LOGGER.debug("sub node \"" + subTextContentEL.getName() + "\" for node \""+ TEXTCONTENT+"\" is not implement");
									}
								}
								
							}
						}
					}else if(placeholderChildElement.getName().equals(FRAMES)){
						// A new vector is built for each frames element. setFrames is only called
						// when frames has children, so an empty frames element leaves the field
						// untouched, while one holding only unknown nodes sets an empty vector.
						Vector<Frame> frames = new Vector<Frame>();
						List<Element> frameList = placeholderChildElement.getChildren();
						if(frameList!=null&&frameList.size()>0){
							for(Element el: frameList){
								if(el!=null&&el.getName()!=null){
									if(el.getName().equals(FRAME)){
										frames.add(parseFrame(el));
									}else{
										LOGGER.debug("unknown node \"" + el.getName() + "\" for node \""+ FRAMES+"\"");
									}
								}
								
							}
							result.setFrames(frames);
						}
					}else if(placeholderChildElement.getName().equals(STATE)){
						// A State is set even when the element has no attributes, so a bare state
						// element still gives the placeholder a State object.
						State state = new State();
						List<Attribute> stateAttributes = placeholderChildElement.getAttributes();
						if(stateAttributes!=null&&stateAttributes.size()>0){
							for(Attribute att: stateAttributes){
								if(att!=null&&att.getName()!=null){
									if(att.getName().equals(SYNC)){
										state.setSync(CASUtils.ifnull(att.getValue(),""));
									}else if(att.getName().equals(VISIBLE)){
										state.setVisible(CASUtils.ifnull(att.getValue(),""));
									}else if(att.getName().equals(CREATED)){
										state.setCreated(CASUtils.ifnull(att.getValue(),""));
									}else if(att.getName().equals(CHANGED)){
										state.setChanged(CASUtils.ifnull(att.getValue(),""));
									}else{
										LOGGER.debug("unknown attribute \"" + att.getName() + "\" for node \""+ STATE+"\"");
									}
								}
							}
						}else{
							LOGGER.debug(" node \"" + STATE + "\" has no attributes");
						}
						result.setState(state);
					}else{
						LOGGER.debug("unknown node \"" + placeholderChildElement.getName() + "\" for node \""+ PLACEHOLDER+"\"");
					}
				}
				
			}
		}
		return result;
	}

	
	/**
	 * Reads a frame's attributes, each with its own fallback, and then its children: textcontent
	 * gives the frame's text content, bbox gives a rectangle, area is skipped, and anything else
	 * is logged. A null element yields an empty Frame.
	 */
	private static Frame parseFrame(Element frameElement){
		Frame result = new Frame();
		if(frameElement!=null){
			List<Attribute> attributesList = frameElement.getAttributes();
			if(attributesList!=null&&attributesList.size()>0){
				for(Attribute attribute: attributesList){
					if(attribute!=null&&attribute.getName()!=null){
						if(attribute.getName().equals(ID)){
							result.setId(CASUtils.ifnull(attribute.getValue(),""));
						}else if(attribute.getName().equals(VISIBLE)){
							// A visible value that comes back null falls back to "true"; the other
							// attributes here fall back to an empty string or to the size
							// defaults.
							result.setVisible(CASUtils.ifnull(attribute.getValue(),"true"));
						}else if(attribute.getName().equals(PRIMARY)){
							result.setPrimary(CASUtils.ifnull(attribute.getValue(),""));
						}else if(attribute.getName().equals(SIZE_RELATIVE)){
							result.setSizeRelative(CASUtils.ifnull(attribute.getValue(),DEFAULT_SIZE_RELATIVE));
						}else if(attribute.getName().equals(SIZE_ABSOLUTE)){
							result.setSizeAbsotule(CASUtils.ifnull(attribute.getValue(),DEFAULT_SIZE_ABSOLUTE));
						}else{
							LOGGER.debug("unknown attribute \"" + attribute.getName() + "\" for node \""+ FRAME+"\"");
						}
					}
					
				}
			}else{
				LOGGER.debug(" node \"" + FRAME + "\" has no attributes");
			}
			List<Element> subFramesList = frameElement.getChildren();
			if(subFramesList!=null&&subFramesList.size()>0){
				Iterator<Element> subFrameIt = subFramesList.iterator();
				while(subFrameIt.hasNext()){
					Element el = subFrameIt.next();
					
					if(el!=null&&el.getName()!=null){
						// Same handling as the placeholder-level textcontent, with the last
						// content element winning; the debug messages carry a frame-> prefix to
						// tell the two apart.
						if(el.getName().equals(TEXTCONTENT)){
							List<Element>  childContentLIst = el.getChildren();
							if(childContentLIst!=null&&childContentLIst.size()>0){
									Iterator<Element> textContentIt = childContentLIst.iterator();
									while(textContentIt.hasNext()){
										Element subTextContentEL = textContentIt.next();
										if(subTextContentEL!=null&&subTextContentEL.getName()!=null){
											if(subTextContentEL.getName().equals(CONTENT)){
												TextContent content = new TextContent();
												
												List<Attribute> contentAttributes = subTextContentEL.getAttributes();
												if(contentAttributes!=null&&contentAttributes.size()>0){
													for(Attribute attribute: contentAttributes){
														if(attribute!=null&&attribute.getName()!=null){
															if(attribute.getName().equals(FORMAT)){
																content.setFormat(CASUtils.ifnull(attribute.getValue(),""));
															}else{
																LOGGER.debug("unknown attribute \"" + attribute.getName() + "\" for node \""+ FRAME+"->"+CONTENT+"\"");
															}
														}
														
													}
												}else{
													LOGGER.debug(" node \"" + FRAME + "->"+CONTENT+ "\" has no attributes");
												}
												content.setValue(CASUtils.ifnull(subTextContentEL.getValue(), CASUtils.ifnull(subTextContentEL.getText(), "")));
												result.setTextContent(content);
											}else{
												LOGGER.debug("sub node \"" + subTextContentEL.getName() + "\" for node \""+ FRAME+"->"+TEXTCONTENT+"\" is not implement");
											}
										}
										
									}
							}
							
							
						}else if(el.getName().equals(BBOX)){
							List<Element>  subBboxLIst = el.getChildren();
							if(subBboxLIst!=null&&subBboxLIst.size()>0){
								// Only the first rect child is used, because break ends the loop
								// after it; non-rect children before it are logged, and anything
								// after it is never read.
								for(Element subEl: subBboxLIst){
									if(subEl!=null&&subEl.getName()!=null){
										if(subEl.getName().equals(RECT)){
											result.setBboxRect(parseREct(subEl));
											break;
										}else{
											LOGGER.debug("sub node \"" + subEl.getName() + "\" for node \""+ FRAME+"->"+BBOX+"\" is not implement");
										}
									}
									
								}
							}
						}else if(el.getName().equals(AREA)){
							// area children are accepted and ignored without any log entry.
							continue;
						}else{
							LOGGER.debug("unknown node \"" + el.getName() + "\" for node \""+ FRAME+"\"");
						}
					}
					
				}
			}else{
				LOGGER.debug(" node \"imageContent\" has no any node");
			}
		}
		
		return result;
	}
	
	/**
	 * Copies the eight known rect attributes as raw strings, with no fallback and no number
	 * parsing, so a width of "12pt" is kept exactly as written. A null element gives an empty
	 * Rect.
	 */
	private static Rect parseREct(Element rectEl){
		Rect rect = new Rect();
		if(rectEl!=null){
			List<Attribute> attributeList = rectEl.getAttributes();
			if(attributeList!=null&&attributeList.size()>0){
				Iterator<Attribute> attributeIt = attributeList.iterator();
				while(attributeIt.hasNext()){
					Attribute attribute= attributeIt.next();
					if(attribute!=null&&attribute.getName()!=null){
						if(attribute.getName().equals(X)){
							rect.setX(attribute.getValue());
						}else if(attribute.getName().equals(Y)){
							rect.setY(attribute.getValue());
						}else if(attribute.getName().equals(WIDTH)){
							rect.setWidth(attribute.getValue());
						}else if(attribute.getName().equals(HEIGHT)){
							rect.setHeight(attribute.getValue());
						}else if(attribute.getName().equals(FILL)){
							rect.setFill(attribute.getValue());
						}else if(attribute.getName().equals(STROKE)){
							rect.setStroke(attribute.getValue());
						}else if(attribute.getName().equals(STROKE_WIDTH)){
							rect.setStrokeWidth(attribute.getValue());
						}else if(attribute.getName().equals(OPACITY)){
							rect.setOpacity(attribute.getValue());
						}else{
							LOGGER.debug("unknown attribute \"" + attribute.getName() + "\" for node \""+ RECT+"\"");
						}
					}
				}
			}else{
				LOGGER.debug(" node \"" + RECT + "\" has no attributes");
			}
		}
		return rect;
	}
	
	/**
	 * Takes the path attribute and the pos and transform children; a second pos or transform
	 * replaces the first, and a null element gives an empty ImageContent.
	 */
	private static ImageContent parseImageContent(Element imageContent){
		ImageContent content = new ImageContent();
		if(imageContent!=null){
			List<Attribute> attributesList = imageContent.getAttributes();
			if(attributesList!=null&&attributesList.size()>0){
				for(Attribute attribute: attributesList){
					if(attribute!=null&&attribute.getName()!=null){
						if(attribute.getName().equals(PATH)){
							content.setPath(CASUtils.ifnull(attribute.getValue(),""));
						}else{
							LOGGER.debug("unknown attribute \"" + attribute.getName() + "\" for node \"imageContent\"");
						}
					}
					
				}
			}else{
				LOGGER.debug(" node \"imageContent\" has no attributes");
			}
			List<Element> imgContentELements = imageContent.getChildren();
			if(imgContentELements!=null&&imgContentELements.size()>0){
				Iterator<Element> subImgContentIt = imgContentELements.iterator();
				while(subImgContentIt.hasNext()){
					Element child = subImgContentIt.next();
					if(child!=null&&child.getName()!=null){
						if(child.getName().equals(POS)){
							content.setPos(parsePos(child));
						}else if(child.getName().equals(TRANSFORM)){
							content.setTransform(parseTransform(child));
						}else{
							LOGGER.debug("unknown node \"" + child.getName() + "\" for node \""+ IMAGECONTENT+"\"");
						}
					}
					
				}
			}else{
				LOGGER.debug(" node \"imageContent\" has no any node");
			}
		}
		return content;
	}

	/**
	 * scaleX, scaleY, rotX, rotY, skewX and skewY go through Float.parseFloat, so scaleX="1.25"
	 * becomes 1.25f, while rot and skew are kept as strings. A value such as "45deg" makes
	 * parseFloat throw NumberFormatException, which reaches the catch block in parse and becomes
	 * error code 4.
	 */
	private static Transform parseTransform(Element transformElement) {
		Transform transform = new Transform();
		if(transformElement!=null){
			List<Attribute> attributesList = transformElement.getAttributes();
			if(attributesList!=null&&attributesList.size()>0){
				for(Attribute attribute: attributesList){
					if(attribute!=null&&attribute.getName()!=null){
						if(attribute.getName().equals(SCALEX)){
							transform.setScaleX(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(),DEFAULT_SIZE_ABSOLUTE)));
						}else if(attribute.getName().equals(SCALEY)){
							transform.setScaleY(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(),DEFAULT_SIZE_ABSOLUTE)));
						}else if(attribute.getName().equals(ROT)){
							transform.setRot(CASUtils.ifnull(attribute.getValue(),""));
						}else if(attribute.getName().equals(ROTX)){
							transform.setRotX(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(),DEFAULT_SIZE_ABSOLUTE)));
						}else if(attribute.getName().equals(ROTY)){
							transform.setRotY(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(),DEFAULT_SIZE_ABSOLUTE)));
						}else if(attribute.getName().equals(SKEW)){
							transform.setSkew(CASUtils.ifnull(attribute.getValue(),""));
						}else if(attribute.getName().equals(SKEWX)){
							transform.setSkewX(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(),DEFAULT_SIZE_ABSOLUTE)));
						}else if(attribute.getName().equals(SKEWY)){
							transform.setSkewY(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(),DEFAULT_SIZE_ABSOLUTE)));
						}else{
							LOGGER.debug("unknown attribute \"" + attribute.getName() + "\" for node \""+ TRANSFORM+"\"");
						}
					}
				}
			}else{
				LOGGER.debug(" node \"" + TRANSFORM + "\" has no attributes");
			}
			// Child elements are not parsed; their presence is only noted in the debug log.
			if(transformElement.getChildren()!=null&&transformElement.getChildren().size()>0){
				LOGGER.debug(" node \"" + TRANSFORM + "\" has unimplement nodes");
			}
		}
		return transform;
	}

	/**
	 * Maps x, y, w and h to the float fields of Position; x="12.5" gives 12.5f, and an attribute
	 * that is absent never calls its setter, so the field keeps whatever Position starts with.
	 */
	private static Position parsePos(Element posElement) {
		Position posResult = new Position();
		if(posElement!=null){
			List<Attribute> attributesList = posElement.getAttributes();
			if(attributesList!=null&&attributesList.size()>0){
				for(Attribute attribute: attributesList){
					if(attribute!=null&&attribute.getName()!=null){
						if(attribute.getName().equals(X)){
							posResult.setX(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(),DEFAULT_SIZE_ABSOLUTE)));
						}else if(attribute.getName().equals(Y)){
							posResult.setY(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(),DEFAULT_SIZE_ABSOLUTE)));
						}else if(attribute.getName().equals(POS_WIDTH)){
							posResult.setWidth(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(),DEFAULT_SIZE_ABSOLUTE)));
						}else if(attribute.getName().equals(POS_HEIGHT)){
							posResult.setHeight(Float.parseFloat(CASUtils.ifEmptyOrNull(attribute.getValue(),DEFAULT_SIZE_ABSOLUTE)));
						}else{
							LOGGER.debug("unknown attribute \"" + attribute.getName() + "\" for node \""+ POS+"\"");
						}
					}
				}
			}else{
				LOGGER.debug(" node \"" + POS + "\" has no attributes");
			}
			if(posElement.getChildren()!=null&&posElement.getChildren().size()>0){
				LOGGER.debug(" node \"" + POS + "\" has unimplement nodes");
			}
		}
		return posResult;
	}

	/**
	 * Returns the id attribute's value, or EMPTY_STR when the element is null, has no attributes
	 * or has no id.
	 */
	private static String parseEXT(Element extElement){
		String result = EMPTY_STR;
		if(extElement!=null){
			
			List<Attribute> attributesList = extElement.getAttributes();
			if(attributesList!=null&&attributesList.size()>0){
				for(Attribute attribute: attributesList){
					if(attribute!=null&&attribute.getName()!=null){
						if(attribute.getName().equals(ID)){
							result = CASUtils.ifnull(attribute.getValue(),"");
						}else{
							LOGGER.debug("unknown attribute \"" + attribute.getName() + "\" for node \""+ EXT+"\"");
						}
					}
					
				}
			}else{
				LOGGER.debug(" node \"" + EXT + "\" has no attributes");
			}
		}
		return result;
	}
	
	/**
	 * Plain text replacement rather than XML-aware editing: each pattern is removed wherever it
	 * occurs in the string, including inside attribute values or element text.
	 */
	private static String replaceUselessInformation(String xml) {
		// Rewritten first so that the root name has no prefix once the declarations below are
		// removed.
		xml = xml.replace("psc:placeholderlist", "placeholderlist");
		
		// Removing the default namespace declaration puts every element in no namespace, which the
		// getChild(PLACEHOLDERS) lookup in parse depends on.
		xml = CASUtils.replaceAll(xml, "xmlns=\"http://www.w3.org/2000/svg\"", "",100000);
		xml = xml.replace("xmlns:w2=\"http://placeholders.example/psc_placeholders\"", "");
		xml = xml.replace("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"", "");
		// Both schemaLocation forms are removed because the xsi declaration has just been removed,
		// and a leftover xsi: attribute would have an unbound prefix that namespace-aware parsing
		// rejects.
		xml = xml.replace("xsi:schemaLocation=\"http://placeholders.example/psc_placeholders http://placeholders.example/psc_placeholders.xsd\"", "");
		xml = xml.replace("xsi:schemaLocation=\"http://placeholders.example/psc_placeholders psc_placeholders.xsd\"", "");
		// Strips the w2: prefix from element and attribute names, since that prefix is unbound
		// once its declaration is gone; it also lets names such as w2:placeholder match the plain
		// constants.
		xml = xml.replace("w2:", "");
		return xml;
	}
}
