package com.velmedex.server.ejb.xml.cometelement.v30;

import com.velmedex.server.ejb.xml.base.BBox;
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
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Element parser class
 * 
 */
public class ElementParser {

	/**
	 * Error string returned with the thrown exception
	 */
	public static final String errorPrefix = "Element parser";

	/**
	 * Get the number of elements in an XML string
	 * @param xml The XML string
	 * @return The number of elements
	 * @throws ServerException
	 */
	public static int getElementsCount(String xml) throws ServerException {
		// Number of ELEMENT tags
		int elements = 0;
		// The XML document (the whole parsed xml file)
		Document xmlDoc = null;
		// The initial XML parser
		SAXBuilder builder = new SAXBuilder();
		// External entities are not resolved
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		// Throws JDOM Exception and IO Exception
		try {
			// A null xml makes StringReader throw NullPointerException, which neither catch below
			// handles, so it leaves this method unwrapped.
			StringReader reader = new StringReader(xml);
			xmlDoc = builder.build(reader);
		} catch (JDOMException je) {
			// Code 1 means the text is not well-formed XML and code 2 means it could not be read;
			// both print the stack trace before wrapping.
			je.printStackTrace();
			throw new ServerException(1, errorPrefix, "Exception: " + je.getMessage());
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new ServerException(2, errorPrefix, "Exception: " + ioe.getMessage());
		}
		// Throws almost Exception
		try {
			// XML root element !!!
			org.jdom.Element root = xmlDoc.getRootElement();
			if (root != null) {
				List<org.jdom.Element> elementsList = null;
				// Both the name and the psc prefix are compared trimmed and case-insensitively, so
				// "PSC:ElementList" also matches.
				if (root.getName().toLowerCase().trim().equals("elementlist") && root.getNamespacePrefix().toLowerCase().trim().equals("psc")) {
					// This is the new typical xml structure
					// The xml with structure COMET everything is within an elementlist tag
					// In addition there is a elementlist:elements tag at level 1

					// ELEMENTS element
					org.jdom.Element trueRootElement = root.getChild("elements");
					if (trueRootElement != null)
						elementsList = trueRootElement.getChildren();
				} else if (root.getName().toLowerCase().trim().equals("elements")) {
					// This is a comet xml structure
					elementsList = root.getChildren();
				}
				// Any other root shape gives 0 rather than an error.
				if (elementsList != null) {
					// We have to add all ELEMENT children...
					// #text nodes should be ignored!
					Iterator itElements = elementsList.iterator();
					while (itElements.hasNext()) {
						// ELEMENT element of an XML-Element doc
						org.jdom.Element singleElElement = (org.jdom.Element) itElements.next();
						// getChildren returns element children only, so text nodes never reach
						// this loop; names are matched trimmed and case-insensitively.
						if (singleElElement.getName().toLowerCase().trim().equals("element")) {
							elements++;
						}
					}
				}
			}
			return elements;
		} catch (Exception ex) {
			// Any failure after the document is built is reported with code 4.
			throw new ServerException(4, errorPrefix, "Exception: " + ex.getMessage());
		}
	}

	/**
	 * Parses an XML file in a string and returns the elements in the xml as an elements collection.
	 * 
	 * @param xml The xml file in a string
	 * @param convertDOM2XML Whether the xml representation of each element is included
	 * @return The elements as a series of items in a vector (collection)
	 * @throws ServerException
	 */
	public static Vector<Element> parse(String xml, boolean convertDOM2XML) throws ServerException {
		// -1 disables the early stop, so every element is returned.
		return parse(xml, convertDOM2XML, -1);
	}
	/**
	 * Parses an XML file in a string and returns the elements in the xml as an elements collection.
	 * 
	 * @param xml The xml file in a string
	 * @param convertDOM2XML Whether the xml representation of each element is included
	 * @param elementID If positive, parsing stops after the element with this id
	 * @return The elements as a series of items in a vector (collection)
	 * @throws ServerException
	 */
	public static Vector<Element> parse(String xml, boolean convertDOM2XML, int elementID) throws ServerException {
		// ELEMENTS component
		Vector<Element> elements = new Vector<Element>();
		// The XML document (the whole parsed xml file)
		Document xmlDoc = null;
		// The initial XML parser
		SAXBuilder builder = new SAXBuilder();
		// External entities are not resolved
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		// Throws JDOM Exception and IO Exception
		try {
			StringReader reader = new StringReader(xml);
			xmlDoc = builder.build(reader);
		} catch (JDOMException je) {
			je.printStackTrace();
			throw new ServerException(1, errorPrefix, "Exception: " + je.getMessage());
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new ServerException(2, errorPrefix, "Exception: " + ioe.getMessage());
		}
		// Throws almost Exception
		try {
			// XML root element !!!
			org.jdom.Element root = xmlDoc.getRootElement();
			if (root != null) {
				List<org.jdom.Element> elementsList = null;
				
				if (root.getName().toLowerCase().trim().equals("elementlist") && root.getNamespacePrefix().toLowerCase().trim().equals("psc")) {
					// This is the new typical xml structure
					// The xml with structure COMET everything is within an elementlist tag
					// In addition there is a elementlist:elements tag at level 1

					// ELEMENTS element
					org.jdom.Element trueRootElement = root.getChild("elements");
					if (trueRootElement != null)
						elementsList = trueRootElement.getChildren();
				} else if (root.getName().toLowerCase().trim().equals("elements")) {
					// This is a comet xml structure
					elementsList = root.getChildren();
				}
				if (elementsList != null) {
					// We have to add all ELEMENT children...
					// #text nodes should be ignored!
					Iterator itElements = elementsList.iterator();
					while (itElements.hasNext()) {
						// ELEMENT element of an XML-Element doc
						org.jdom.Element singleElElement = (org.jdom.Element) itElements.next();
						if (singleElElement.getName().toLowerCase().trim().equals("element")) {
							// Currently processed ELEMENT attributes !!!
							Element singleElement = new Element();
							
							if (convertDOM2XML)
								singleElement.setXML(XMLUtils.convertDOM2XML(singleElElement));
							
							if (singleElElement.getAttribute("type")!=null)
								singleElement.setType(CASUtils.ifnull(singleElElement.getAttributeValue("type"), "unknown"));
							else 
								singleElement.setType("unknown");

							if (singleElElement.getAttribute("size-relative")!=null)
								singleElement.setRelativeSize(CASUtils.ifnull(singleElElement.getAttributeValue("size-relative"), "unknown"));
							else
								singleElement.setRelativeSize("unknown");

							if (singleElElement.getAttribute("size-absolute")!=null)
								singleElement.setAbsoluteSize(CASUtils.ifnull(singleElElement.getAttributeValue("size-absolute"), "unknown"));
							else
								singleElement.setAbsoluteSize("unknown");

							// The element BBoxes
							Vector<BBox> bBoxes = new Vector<BBox>();
							
							// The element areas
							Vector<BBox> areas = new Vector<BBox>();
							// Unlike the ext and record ids, a non-numeric element id aborts the
							// whole parse instead of falling back to 0.
							if (singleElElement.getAttribute("id")!=null) {								
								try {
									singleElement.setId(Integer.parseInt(singleElElement.getAttribute("id").getValue()));
								}
								catch (Exception e) {
									throw new ServerException(4, errorPrefix, "Exception: "+e.getMessage());
								}									
							}
							// Visibility is kept as a string and defaults to "true" when the
							// attribute is absent.
							if (singleElElement.getAttribute("visible")!=null) {
								try {
									singleElement.setVisible(CASUtils.ifnull(singleElElement.getAttribute("visible").getValue(), "true"));
								}
								catch (Exception e) {
									throw new ServerException(4, errorPrefix, "Exception: "+e.getMessage());
								}
							}
							else
								singleElement.setVisible("true");
							
							// The chain helpers fall back to 0 or false on absent or unparsable
							// values and never abort the parse.
							setChainPrevious(singleElElement, singleElement);
							
							setChainNext(singleElElement, singleElement);
							
							setChainHasOverset(singleElElement, singleElement);
							
							// Get all children of a single ELEMENT tag
							List<org.jdom.Element> singleElementChildren = singleElElement.getChildren();
							// and parse them!
							Iterator<org.jdom.Element> elementChildIt = singleElementChildren.iterator();
							while (elementChildIt.hasNext()) {
								org.jdom.Element elementChild = elementChildIt.next();
								// If an ext, record or parents child appears more than once, the
								// last one wins because each overwrites the same fields.
								if (elementChild.getName().trim().toLowerCase().equals("ext")) {
									// This is an EXT element!
									if (elementChild.getAttribute("id")!=null) {
										try {
											// A non-numeric ext id becomes 0, the same as a
											// missing one.
											singleElement.setExt_id(Integer.parseInt(CASUtils.ifnull(elementChild.getAttribute("id").getValue(), "0")));
										}
										catch (Exception e) {
											singleElement.setExt_id(0);
										}
									}
									else
										singleElement.setExt_id(0);
								}
								else if (elementChild.getName().trim().toLowerCase().equals("record")) {
									// This is an record element!
									if (elementChild.getAttribute("id")!=null) {
										try {
											singleElement.setRecord_id(Integer.parseInt(CASUtils.ifnull(elementChild.getAttributeValue("id"), "0")));
										}
										catch (Exception e) {
											singleElement.setRecord_id(0);
										}
									}
									else
										singleElement.setRecord_id(0);

									if (elementChild.getAttribute("id2")!=null) {
										try {
											singleElement.setRecord_id2(Integer.parseInt(CASUtils.ifnull(elementChild.getAttributeValue("id2"), "0")));
										}
										catch (Exception e) {
											singleElement.setRecord_id2(0);
										}
									}
									else
										singleElement.setRecord_id2(0);

									if (elementChild.getAttribute("id3")!=null) {
										try {
											singleElement.setRecord_id3(Integer.parseInt(CASUtils.ifnull(elementChild.getAttributeValue("id3"), "0")));
										}
										catch (Exception e) {
											singleElement.setRecord_id3(0);
										}
									}
									else
										singleElement.setRecord_id3(0);

									// A missing sid is stored as an empty string, not null.
									if (elementChild.getAttribute("sid")!=null) {
										singleElement.setRecord_sid(CASUtils.ifnull(elementChild.getAttributeValue("sid"), ""));
									}
									else
										singleElement.setRecord_sid("");
								}
								else if (elementChild.getName().trim().toLowerCase().equals("parents")) {
									// This is an parents element!
									if (elementChild.getAttribute("groupID")!=null) {
										try {
											singleElement.setParents_groupID(Integer.parseInt(CASUtils.ifnull(elementChild.getAttributeValue("groupID"), "0")));
										}
										catch (Exception e) {
											singleElement.setParents_groupID(0);
										}
									}
									else
										singleElement.setParents_groupID(0);

									if (elementChild.getAttribute("pageID")!=null) {
										try {
											singleElement.setParents_pageID(Integer.parseInt(CASUtils.ifnull(elementChild.getAttributeValue("pageID"), "0")));
										}
										catch (Exception e) {
											singleElement.setParents_pageID(0);
										}
									}
									else
										singleElement.setParents_pageID(0);

									if (elementChild.getAttribute("spreadID")!=null) {
										try {
											singleElement.setParents_spreadID(Integer.parseInt(CASUtils.ifnull(elementChild.getAttributeValue("spreadID"), "0")));
										}
										catch (Exception e) {
											singleElement.setParents_spreadID(0);
										}
									}
									else
										singleElement.setParents_spreadID(0);
								}
								else if (elementChild.getName().trim().toLowerCase().equals("bbox")) {
									// This is the bbox tag of the element. Here we have all bounding boxes of the element
									// We parse every rect element in the bbox and we include it in the initially created vector
									List<org.jdom.Element> rectElementsList  = elementChild.getChildren("rect");
									Iterator<org.jdom.Element> rectIt = rectElementsList.iterator();
									while (rectIt.hasNext()) {
										// The rect tag that we currently process
										org.jdom.Element rectElement = rectIt.next();
										BBox bBox = parseSingleBBox(rectElement);
										if (bBox!=null)
											bBoxes.add(bBox);
									}
								}
								else if (elementChild.getName().trim().toLowerCase().equals("area")) {
									// This is the area tag of the element. Here we have all areas of the element
									// We parse every rect element in the area tag and we include it in the initially created vector
									List<org.jdom.Element> rectElementsList  = elementChild.getChildren("rect");
									Iterator<org.jdom.Element> rectIt = rectElementsList.iterator();
									while (rectIt.hasNext()) {
										// The rect tag that we currently process
										org.jdom.Element rectElement = rectIt.next();
										BBox bBox = parseSingleBBox(rectElement);
										if (bBox!=null)
											areas.add(bBox);
									}
								}
								else if (elementChild.getName().trim().toLowerCase().equals("textcontent")) {
									// The text is written without xml escaping, and the
									// textcontent tags themselves are left out.
									String textContent = toString(elementChild, false);
									// The "%!TT" marker is added only once: a text "Hello" becomes
									// "%!TTHello", while text already starting with the marker is
									// kept as is.
									if(!textContent.startsWith("%!TT")) {
										textContent = "%!TT" + textContent;
									}
									singleElement.setTextContent(textContent);
									// Overset values are read only when a textflow child in no
									// namespace exists.
									getOversetChars(singleElement, elementChild);
								}
								else if (elementChild.getName().trim().toLowerCase().equals("imagecontent")) {
									// Parse the image content
									singleElement.setImageContent(parseImageContent(elementChild));
								}
							}
							
							// The setters are not called when no rect was parsed, so the element
							// then keeps what it had before.
							if (bBoxes.size()>0)
								singleElement.setBboxes(bBoxes);
							
							if (areas.size()>0)
								singleElement.setAreas(areas);
							
							elements.add(singleElement);
							
							// Parsing stops right after the first element whose id equals
							// elementID, and the elements before it are kept: with ids 3, 7, 9 and
							// elementID 7 the result holds 3 and 7. Zero or a negative elementID
							// never stops early.
							if (elementID>0 && singleElement.getId()==elementID)
							{								
								return elements;
							}
						}	
					}
				}				
			}
			return elements;					
		} catch (Exception ex) {
			throw new ServerException(4, errorPrefix, "Exception: " + ex.getMessage());
		}

	}
	/**
	 * Set the chainNext property of the single element class
	 * @param xmlElement The xml element with the proper attribute
	 * @param singleElement The element
	 */
	private static void setChainNext(final org.jdom.Element xmlElement, final Element singleElement) {
		int chainNext = 0;
		
		if (xmlElement.getAttribute("chainNext")!=null) {
			String chainNextValue = CASUtils.ifnull(xmlElement.getAttribute("chainNext").getValue(), "0");
			try {
				// A non-integer such as "1.5" or "abc" silently leaves the value at 0.
				chainNext = Integer.parseInt(chainNextValue);
			} catch(NumberFormatException e) {}
		}
			
		singleElement.setChainNext(chainNext);
	}	

	/**
	 * Set the chainPrevious property of the single element class
	 * @param xmlElement The xml element with the proper attribute
	 * @param singleElement The element
	 */
	private static void setChainPrevious(final org.jdom.Element xmlElement, final Element singleElement) throws ServerException {
		int chainPrevious = 0;
		
		if (xmlElement.getAttribute("chainPrevious")!=null) {
			String chainPreviousValue = CASUtils.ifnull(xmlElement.getAttribute("chainPrevious").getValue(), "0");
			try {
				chainPrevious = Integer.parseInt(chainPreviousValue);
			} catch(NumberFormatException e) {}
		}

		singleElement.setChainPrevious(chainPrevious);
	}	

	/**
	 * Set the chainHasOverset property of the single element class
	 * @param xmlElement The xml element with the proper attribute
	 * @param singleElement The element
	 */
	private static void setChainHasOverset(final org.jdom.Element xmlElement, final Element singleElement) throws ServerException {
		boolean chainHasOverset = false;
		
		if (xmlElement.getAttribute("chainHasOverset")!=null) {
			String chainHasOversetValue = CASUtils.ifnull(xmlElement.getAttribute("chainHasOverset").getValue(), "false");
			// Boolean.parseBoolean yields true only for "true" in any case; "yes" or "1" give
			// false.
			chainHasOverset = Boolean.parseBoolean(chainHasOversetValue);
		}

		singleElement.setChainHasOverset(chainHasOverset);
	}

	/**
	 * Reads the overset attributes of the text flow element
	 * @param singleElement The element that receives the values
	 * @param elementChild The textcontent xml element
	 */
	private static void getOversetChars(final Element singleElement, org.jdom.Element elementChild) {
		org.jdom.Element textFlow = elementChild.getChild("textflow");
		if(null != textFlow) {
			String oversetChars = CASUtils.ifnull(textFlow.getAttributeValue("overset-chars"), "");
			String oversetInTables = textFlow.getAttributeValue("overset-in-tables");
			boolean hasOversetInTables = false;
			// An empty overset-in-tables value counts as false.
			if(null != oversetInTables && !oversetInTables.isEmpty()) {
				hasOversetInTables = Boolean.parseBoolean(oversetInTables);
			}
			singleElement.setOversetChars(oversetChars);
			singleElement.setHasOversetInTables(hasOversetInTables);
		}
	}

	/**
	 * Parse an xml image content element to a java representation
	 * @param imgContentElement
	 * @return The image content
	 */
	private static ImageContent parseImageContent(org.jdom.Element imgContentElement) {
		// Missing attributes or children leave the defaults set by the ImageContent constructor.
		ImageContent result = new ImageContent();
		if (imgContentElement!=null) {
			List<Attribute> attlist = imgContentElement.getAttributes();
			if (attlist!=null && attlist.size()>0) {
				for (int index=0; index<attlist.size(); index++) {
					Attribute att = attlist.get(index);
					if (att!=null) {
						// Attribute names are matched case-insensitively, so "Path" also sets the
						// path.
						if (att.getName().toLowerCase().equals("path")) {
							result.setPath(CASUtils.ifnull(att.getValue(), ""));
						}
					}
				}
			}
			// Now all the children of the imageContent element
			List<org.jdom.Element> ellist = imgContentElement.getChildren();
			if (ellist!=null && ellist.size()>0) {
				for (int index=0; index<ellist.size(); index++) {
					org.jdom.Element el = ellist.get(index);
					if (el!=null) {
						if (el.getName().toLowerCase().equals("pos")) {
							result.setPos(parsePos(el));
						}
						else if (el.getName().toLowerCase().equals("transform")) {
							result.setTransform(parseTransform(el));
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Parse a POS element to a java representation
	 * @param posElement
	 * @return The position
	 */
	private static Pos parsePos(org.jdom.Element posElement) {
		Pos result = new Pos();
		
		if (posElement!=null) {
			List<Attribute> attlist = posElement.getAttributes();
			if (attlist!=null && attlist.size()>0) {
				for (int index=0; index<attlist.size(); index++) {
					Attribute att = attlist.get(index);
					if (att!=null) {
						if (att.getName().toLowerCase().equals("x")) {
							// A non-numeric coordinate is not caught here; it ends the whole parse
							// through the outer catch in parse.
							result.setX(Float.parseFloat(CASUtils.ifnull(att.getValue(), "0.0")));
						}
						else if (att.getName().toLowerCase().equals("y")) {
							result.setY(Float.parseFloat(CASUtils.ifnull(att.getValue(), "0.0")));
						}
						else if (att.getName().toLowerCase().equals("w")) {
							result.setW(Float.parseFloat(CASUtils.ifnull(att.getValue(), "0.0")));
						}
						else if (att.getName().toLowerCase().equals("h")) {
							result.setH(Float.parseFloat(CASUtils.ifnull(att.getValue(), "0.0")));
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Parse a transform element to a java representation
	 * @param transform
	 * @return The transform
	 */
	private static Transform parseTransform(org.jdom.Element transform) {
		Transform result = new Transform();
		if (transform!=null) {
			List<Attribute> attlist = transform.getAttributes();
			if (attlist!=null && attlist.size()>0) {
				for (int index=0; index<attlist.size(); index++) {
					Attribute att = attlist.get(index);
					if (att!=null) {
						if (att.getName().toLowerCase().equals("scalex")) {
							// Only the scales are parsed as numbers; rotation and skew values are
							// kept as the raw strings.
							result.setScaleX(Float.parseFloat(CASUtils.ifnull(att.getValue(), "0.0")));
						}
						else if (att.getName().toLowerCase().equals("scaley")) {
							result.setScaleY(Float.parseFloat(CASUtils.ifnull(att.getValue(), "0.0")));
						}
						else if (att.getName().toLowerCase().equals("rot")) {
							result.setRot(CASUtils.ifnull(att.getValue(), ""));
						}
						else if (att.getName().toLowerCase().equals("rotx")) {
							result.setRotX(CASUtils.ifnull(att.getValue(), ""));
						}
						else if (att.getName().toLowerCase().equals("roty")) {
							result.setRotY(CASUtils.ifnull(att.getValue(), ""));
						}
						else if (att.getName().toLowerCase().equals("skew")) {
							result.setSkew(CASUtils.ifnull(att.getValue(), ""));
						}
						else if (att.getName().toLowerCase().equals("skewx")) {
							result.setSkewX(CASUtils.ifnull(att.getValue(), ""));
						}
						else if (att.getName().toLowerCase().equals("skewy")) {
							result.setSkewY(CASUtils.ifnull(att.getValue(), ""));
						}
					}
				}
			}
		}
		
		
		return result;
	}


	/**
	 * Builds a string out of the element and its children.
	 * The tags and attributes of a TextContent element itself are omitted,
	 * all other elements are written with their tags and attributes.
	 * @param element
	 * @param convert2xml Whether text and attribute values are escaped for xml
	 * @return An easy to digest string!
	 */
	final private static String toString(final org.jdom.Element element, boolean convert2xml) {
		// A help object to gather the strings (so for performance reasons)
		StringBuilder result = new StringBuilder();
		if (element!=null) {
			// Any element named textcontent, at any depth, is written without its own tags; every
			// other element keeps its tags and attributes.
			if (!element.getName().trim().toLowerCase().equals("textcontent")) {
				// Only if we are within the top level, we will omit its tags
				result.append("<");
				result.append(element.getName());
				List<Attribute> attList = element.getAttributes();
				if (attList!=null && attList.size()>0) {
					// We have attributes. We have to add them to the string
					for (int index=0; index<attList.size(); index++) {
						Attribute sinAtt = attList.get(index);
						if (sinAtt!=null) {
							result.append(" ");
							result.append(sinAtt.getName());
							result.append("=\"");
							// Attributes are written in the order JDOM lists them, each value in
							// double quotes.
							if (convert2xml)
								result.append(CASUtils.string2xml(CASUtils.ifnull(sinAtt.getValue(), "")));
							else
								result.append(CASUtils.ifnull(sinAtt.getValue(), ""));
							result.append("\"");
						}
					}
				}
				// Close attributes
				result.append(">");
			}
			
			// The content of the current element in document order: its own
			// text and the string of each child element
			List<?> contentList = element.getContent();
			for (int index=0; index<contentList.size(); index++) {
				Object content = contentList.get(index);
				if (content instanceof org.jdom.Text) {
					if (convert2xml)
						result.append(CASUtils.string2xml(((org.jdom.Text) content).getText()));
					else
						result.append(((org.jdom.Text) content).getText());
				} else if (content instanceof org.jdom.Element) {
					// <TEXTCHUNK> (or any other) tag...
					result.append(toString((org.jdom.Element) content, convert2xml));
				}
			}
			if (!element.getName().trim().toLowerCase().equals("textcontent")) {
				// Only if we are within the top level, we will omit its tags
				result.append("</");
				result.append(element.getName());
				result.append(">");
			}
		}
		return result.toString();
	}

	/**
	 * Parse a single rectangle
	 * 
	 * @param bBoxElement The DOM/JDOM representation of the RECT XML element
	 * @return The information for the currently processed BBox
	 * @throws ServerException
	 */
	final private static BBox parseSingleBBox(org.jdom.Element bBoxElement) throws ServerException {
		BBox result = new BBox();
		try {
			// Check, and if needed parse x
			if (bBoxElement.getAttribute("x")!=null) {
				try {
					// A missing or non-numeric value becomes 0.0 (opacity 1.0) for each numeric attribute
					// independently, so one bad value never discards the rectangle.
					result.setX(Double.parseDouble(CASUtils.ifnull(bBoxElement.getAttributeValue("x"), "0.0")));
				} catch (Exception e) {
					result.setX(0.0D);
				}
			}
			else
				result.setX(0.0D);
	
			// Check, and if needed parse y
			if (bBoxElement.getAttribute("y")!=null) {
				try {
					result.setY(Double.parseDouble(CASUtils.ifnull(bBoxElement.getAttributeValue("y"), "0.0")));
				} catch (Exception e) {
					result.setY(0.0D);
				}
			}
			else
				result.setY(0.0D);
	
			// Check, and if needed parse width
			if (bBoxElement.getAttribute("width")!=null) {
				try {
					result.setWidth(Double.parseDouble(CASUtils.ifnull(bBoxElement.getAttributeValue("width"), "0.0")));
				} catch (Exception e) {
					result.setWidth(0.0D);
				}				
			}
			else
				result.setWidth(0.0D);
	
			// Check, and if needed parse height
			if (bBoxElement.getAttribute("height")!=null) {
				try {
					result.setHeight(Double.parseDouble(CASUtils.ifnull(bBoxElement.getAttributeValue("height"), "0.0")));
				} catch (Exception e) {
					result.setHeight(0.0D);
				}
			}
			else
				result.setHeight(0.0D);
	
			// Check, and if needed parse stroke-width
			if (bBoxElement.getAttribute("stroke-width")!=null) {
				try {
					result.setStrokeWidth(Double.parseDouble(CASUtils.ifnull(bBoxElement.getAttributeValue("stroke-width"), "0.0")));
				} catch (Exception e) {
					result.setStrokeWidth(0.0D);
				}
			}
			else
				result.setStrokeWidth(0.0D);
	
			// Check, and if needed parse opacity
			if (bBoxElement.getAttribute("opacity")!=null) {
				try {
					result.setOpacity(Double.parseDouble(CASUtils.ifnull(bBoxElement.getAttributeValue("opacity"), "1.0")));
				} catch (Exception e) {
					result.setOpacity(1.0D);
				}					
			}
			else
				result.setOpacity(1.0D);
			
			// Check, and if needed parse fill
			if (bBoxElement.getAttribute("fill")!=null) {
				result.setFill(CASUtils.ifnull(bBoxElement.getAttributeValue("fill"), ""));
			}
			else
				result.setFill("");
	
			// Check, and if needed parse stroke
			if (bBoxElement.getAttribute("stroke")!=null) {
				result.setStroke(CASUtils.ifnull(bBoxElement.getAttributeValue("stroke"), ""));
			}
			else
				result.setStroke("");
		
			//  Check, and if needed parse transform
			if (bBoxElement.getAttribute("transform")!=null) {	
				// Only this step has no local fallback, so an unparsable rotation makes the
				// rectangle fail through the catch below.
				String transform = CASUtils.ifnull(bBoxElement.getAttributeValue("transform"), "");
				double rotation = getRotation(transform);	
				result.setRotation(rotation);
			}
			else
				result.setRotation(0.0D);

		} catch (Exception e) {
			// Errors here are reported with code 5.
			throw new ServerException(5, errorPrefix, "Exception: "+e.getMessage());
		}
		
		// Return the compound BBOX object
		return result;
	}

	/**
	 * We need to get the first value of the rotate transform
	 * @param transformString
	 * @return the rotation value
	 */
	private static double getRotation(String transformString) {
		double result = 0.0D;
		if (transformString.contains("rotate")) {
			// The brackets are removed and the first comma-separated item is taken:
			// "rotate(90,10,20)" gives 90.0 and "rotate(-45)" gives -45.0. A first item that is
			// not a number throws NumberFormatException.
			transformString = transformString.replace("rotate(", "").replace(")", "");
			String[] items = transformString.split(",");
			result = Double.parseDouble(items[0]);
		}
		// A transform without "rotate" gives 0.0.
		return result;
	}
}
