/*
 * Turns a placeholder XML string into a PlaceholderList tree of document options, placeholder
 * types and pages. parse first strips namespace declarations and prefixes by plain text
 * replacement and builds a JDOM document. It then walks the root's children and hands each section
 * to a static helper: parseDocumentoptions, parsePlaceholderTypes or parsePage, and parsePage
 * calls parsePlaceholder and parseBbox for each placeholder. Every value is kept as the string
 * found in the XML, and nothing is converted to numbers. Build failures and exceptions raised
 * during the walk reach the caller as ServerException with a numeric code and errorPrefix.
 */
package com.velmedex.server.ejb.xml.placeholder.v29;

import com.velmedex.server.ejb.xml.placeholder.Bbox;
import com.velmedex.server.ejb.xml.placeholder.Page;
import com.velmedex.server.ejb.xml.placeholder.Rect;
import com.velmedex.server.ejb.xml.placeholder.Svg;
import com.velmedex.server.ejb.xml.spread.DocumentOptions;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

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

/**
 *this class contains all methods to parse and convert a placeholder XML into a simple tree structure 
 */

public class PlaceholderParser {
	
	/**
	 * Passed as the second argument of every ServerException raised by parse, so each error
	 * carries this parser's label.
	 */
	public static final String errorPrefix = "Placeholder parser 2.9";
	
			
	/**
	 * Returns a list in which only the sections present in the XML are filled in. A root not named
	 * placeholderlist yields an empty PlaceholderList rather than an error. xml must not be null,
	 * because the replacement step runs outside both try blocks and calls methods on it directly.
	 */
	public static PlaceholderList parse(String xml) throws ServerException {
		
		PlaceholderList placeholderList = new PlaceholderList();
		
		/**
		 * Remove namespace and schema declarations that are not needed for parsing.
		 */
		xml = relaceUselessInformation(xml);
		
		Document xmlDoc = null;
		SAXBuilder builder = new SAXBuilder();
		// do not resolve external entities or load external DTDs
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		try {
			
			// get the document of the XML stream.
			StringReader reader = new StringReader(xml);
			// Malformed XML raises JDOMException, which is mapped to code 1; reader failures are
			// mapped to code 2.
			xmlDoc = builder.build(reader);
			
		} catch (JDOMException je) {
			
			je.printStackTrace();
			throw new ServerException(
					1,
					errorPrefix,
					"Exception: "+je.getMessage());
			
		} catch (IOException ioe) {
			
			ioe.printStackTrace();
			throw new ServerException(
					2,
					errorPrefix,
					"Exception: "+ioe.getMessage());
			
		}
		// Any exception raised while walking the tree, including one thrown inside a helper, is
		// wrapped as code 4 with its message.
		try {
			// begining of parsing
			
			Element root = xmlDoc.getRootElement();
			// The name comparison is exact and case-sensitive, so it relies on the psc: prefix
			// having been stripped earlier; if the name does not match, the whole body is skipped.
			if (root!= null && root.getName().trim().equals("placeholderlist")) {
				
				// Set the placeholderList version
				if (root.getAttribute("version") != null) {
					placeholderList.setVerion(root.getAttributeValue("version"));
				}
				
				//set the placeholderList-plugin_revision
				if (root.getAttribute("plugin_revision") != null) {
					placeholderList.setPluginVerion(root.getAttributeValue("plugin_revision"));
				}
				
				// get the three different child of placeholderList
				List<Element> subPlaceholderElementlist = root.getChildren();
				Iterator<Element> subPlaceholderIt = subPlaceholderElementlist.iterator();   
				
				// Sections are handled in document order. If a section name appears twice, the
				// later result replaces the earlier one, because each branch calls a setter.
				// Children with any other name are ignored.
				while (subPlaceholderIt.hasNext()) {
					
					Element placeholderListChildElement = subPlaceholderIt.next();
					
					if (placeholderListChildElement != null) {
						
						// Top-level section names are compared case-sensitively, unlike the names
						// inside each section, which are lowercased before the comparison.
						if (placeholderListChildElement.getName().trim().equals("document_options")) {
							placeholderList.setDocumentOptions(parseDocumentoptions(placeholderListChildElement));
							
						
						} else if (placeholderListChildElement.getName().trim().equals("placeholder_types")) {
							
							//get the placeholder types as a vector.
							List<Element> placeholderTypesElementList = placeholderListChildElement.getChildren();
							
							// An empty placeholder_types element still sets an empty vector on the
							// list.
							Vector<PlaceholderTypes> placeholderTypesVect = new Vector<PlaceholderTypes>();
							
							if (placeholderTypesElementList != null) {
								
								Iterator<Element> placehoderTypesIt = placeholderTypesElementList.iterator();
								
								while (placehoderTypesIt.hasNext()) {
									
									Element placeholderTypeElement = placehoderTypesIt.next();
									
									// Only children named placeholder_type, in any letter case,
									// are parsed; all other children are skipped without an error.
									if (placeholderTypeElement != null && placeholderTypeElement.getName().trim().toLowerCase().equals("placeholder_type")) {
										placeholderTypesVect.add(parsePlaceholderTypes(placeholderTypeElement));
									}
									
								}
							}
							
							placeholderList.setPlaceholderTypes(placeholderTypesVect);
							
						} else if (placeholderListChildElement.getName().trim().equals("pages")) {
							
							// Every child element of pages is parsed as a page, whatever its
							// element name.
							List<Element> pagesElementlist = placeholderListChildElement.getChildren();   
							Vector<Page> pageVector = new Vector<Page>();
							Page page ;
							
							if (pagesElementlist != null) {
								
								Iterator<Element> pageIt = pagesElementlist.iterator();
								
								while (pageIt.hasNext()) {
									
									Element pageElement = pageIt.next();
									
									if (pageElement != null) {
										page = parsePage(pageElement);
										pageVector.add(page);
										
									}
									
								}
							}
							
							placeholderList.setPages(pageVector);
							
						}
					}	
				}	// while
				
			}
			
			
		} catch(Exception ex) {
			// some error happened
			throw new ServerException(
					4,
					errorPrefix,
					"Exception: "+ex.getMessage());
			
		}
		
		return placeholderList;
	}
	
	/**
	 * Each recognised child's full text content goes into the matching field; JDOM's getValue
	 * concatenates the text of all descendants. Unknown children are ignored, and a repeated child
	 * overwrites the earlier value. Fields absent from the XML are never set here.
	 */
	private static DocumentOptions parseDocumentoptions(Element element) {
		
		DocumentOptions result = new DocumentOptions();
		
		List<Element> elementChildren = element.getChildren();
		
		if (elementChildren != null) {
			
			Iterator<Element> childrenIt = elementChildren.iterator();     
			
			while (childrenIt.hasNext()) {
				
				Element childElement = childrenIt.next();
				
				if (childElement != null) {
					
					if (childElement.getName().trim().toLowerCase().equals("id")) {
						
						result.setId(childElement.getValue());
						
					} else if (childElement.getName().trim().toLowerCase().equals("type")) {
						
						result.setType(childElement.getValue());
						
					} else if (childElement.getName().trim().toLowerCase().equals("version")) {
						
						result.setVersion(childElement.getValue());
						
					} else if (childElement.getName().trim().toLowerCase().equals("revision")) {
						
						result.setRevision(childElement.getValue());
						
					} else if (childElement.getName().trim().toLowerCase().equals("name")) {
						
						result.setName(childElement.getValue());
						
					} else if (childElement.getName().trim().toLowerCase().equals("path")) {
						
						result.setPath(childElement.getValue());
						
					}
					
					
				}
			}
			
			
		}
		
		return result;
	}
	
	/**
	 * Follows the same pattern as parseDocumentoptions but reads only the id and name children;
	 * the last occurrence of each wins.
	 */
	private static PlaceholderTypes parsePlaceholderTypes(Element element) {
		
		// id and name are read from the child elements
		PlaceholderTypes result = new PlaceholderTypes();
		
		List<Element> elementChildren = element.getChildren();
		
		if (elementChildren != null) {
			
			Iterator<Element> childrenIt = elementChildren.iterator();     
			
			while (childrenIt.hasNext()) {
				
				Element childElement = childrenIt.next();
				
				if (childElement != null) {
					
					if (childElement.getName().trim().toLowerCase().equals("id")) {
						
						result.setId(childElement.getValue());
						
					} else if (childElement.getName().trim().toLowerCase().equals("name")) {
						
						result.setName(childElement.getValue());
						
					} 
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Page identity comes from attributes, not child elements, and attribute names are matched
	 * case-insensitively. Example: number="1" sequence="1" sets both the number and the sequence
	 * to "1", and uid is set only if present.
	 */
	private static Page parsePage(Element pageElement) {
		
		// Example: <page number="1" sequence="1" uid="af631555-af44-4293-9c17-8c5f1e06301f">
		Page result = new Page();
		// get attributes uid, perhaps not available
		
		List<Attribute> attributeList = pageElement.getAttributes();
		
		if (attributeList != null) {
			
			Iterator<Attribute> attributeIt = attributeList.iterator();
			
			while (attributeIt.hasNext()) {
				
				Attribute pageAttribute = attributeIt.next();
				
				if (pageAttribute != null) {
					
					if (pageAttribute.getName().trim().toLowerCase().equals("uid")) {
						
						result.setUid(pageAttribute.getValue());
						
					} else if (pageAttribute.getName().trim().toLowerCase().equals("sequence")) {
						
						result.setSequence(pageAttribute.getValue());
						
					} else if (pageAttribute.getName().trim().toLowerCase().equals("number")) {
						
						result.setNumber(pageAttribute.getValue());
						
					} else if (pageAttribute.getName().trim().toLowerCase().equals("id")) {
						
						result.setId(pageAttribute.getValue());
						
					}
				}
			}
			
			
		}
		
		// getChild returns only the first placeholders child, so placeholders are read from that
		// one only. If it is missing, setPlaceholders is never called for this page.
		Element placeholdersElement = pageElement.getChild("placeholders");
		
		if (placeholdersElement != null) {
			
			// get the placeholder childern of placeholdersElement
			List<Element> placeholderElementlist = placeholdersElement.getChildren();
			Vector<Placeholder> vectorPlaceholder = new Vector<Placeholder>();
			Placeholder placeholder;
			
			if (placeholderElementlist != null) {
				
				Iterator<Element> placeholderIt = placeholderElementlist.iterator();
				
				while (placeholderIt.hasNext()) {
					
					Element placeholderElement = placeholderIt.next();
					
					if (placeholderElement != null && placeholderElement.getName().trim().toLowerCase().equals("placeholder")) {
						
						// Sequence and number are read after all attributes have been processed,
						// so each placeholder gets the page's values regardless of attribute
						// order. CASUtils.ifnull is given "" as its second argument for pages
						// lacking those attributes.
						placeholder = parsePlaceholder(placeholderElement, CASUtils.ifnull(result.getSequence(),""), CASUtils.ifnull(result.getNumber(),""));
						vectorPlaceholder.add(placeholder);
					}
				}
			}
			
			
			result.setPlaceholders(vectorPlaceholder);
		}
		
		return result;
	}
	
	
	/**
	 * pageSeq is stored as the placeholder's page ID and pageNumber as its page number. Example: a
	 * page with sequence="2" number="5" gives each of its placeholders page ID "2" and page number
	 * "5".
	 */
	private static Placeholder parsePlaceholder(Element placeholderElement, String pageSeq, String pageNumber) {
		
		// Example: <placeholder uid="b15114fe-6b44-4698-b0cb-057b8764280e">
		Placeholder result = new Placeholder();
		// get attributes uid
		
		List<Attribute> attributeList = placeholderElement.getAttributes();
		
		if (attributeList != null) {
			
			Iterator<Attribute> attributeIt = attributeList.iterator();
			
			while (attributeIt.hasNext()) {
				
				Attribute placeholderAttribute = attributeIt.next();
				
				if (placeholderAttribute != null) {
					
					if (placeholderAttribute.getName().trim().toLowerCase().equals("uid")) {
						
						result.setUid(placeholderAttribute.getValue());
						
					} else if (placeholderAttribute.getName().trim().toLowerCase().equals("id")) {
						
						result.setId(placeholderAttribute.getValue());
						
					}
				}
			}
		}
		
		// get the placeholder Childern of the placeholderElement
		List<Element> placeholderChildrenElementList = placeholderElement.getChildren();
		
		if (placeholderChildrenElementList != null) {
			
			Iterator<Element> placeholderChildrenIt = placeholderChildrenElementList.iterator();
			// Holds the trimmed, lowercased child name, so each branch below compares against one
			// computed string.
			String elementText="";
			
			while (placeholderChildrenIt.hasNext()) {
				
				Element placeholderChildElement = placeholderChildrenIt.next();
				
				if (placeholderChildElement != null) {
					
					elementText = placeholderChildElement.getName().trim().toLowerCase();
					
					if (elementText.equals("name")) {
						
						result.setName(placeholderChildElement.getValue());
						
					} else if (elementText.equals("type")) {
						
						result.setType(placeholderChildElement.getValue());
					} else if (elementText.equals("record_id")) {
						
						result.setRecordID1(placeholderChildElement.getValue());
						
					} else if (elementText.equals("record_id2")) {
						
						result.setRecordID2(placeholderChildElement.getValue());
						
					}else if (elementText.equals("record_id3")) {
						
						result.setRecordID3(placeholderChildElement.getValue());
						
					}else if (elementText.equals("record_stringid")) {
						
						result.setRecordStringID(placeholderChildElement.getValue());
						
					}else if (elementText.equals("group_main_uid")) {
						
						result.setGroupMainUID(placeholderChildElement.getValue());
						
					} else if (elementText.equals("main_frame")) {
						
						// get attribute text only if uid is available
						if (placeholderChildElement.getAttribute("uid") != null)
							result.setMainFrameUID(placeholderChildElement.getAttributeValue("uid"));
						
					} else if (elementText.equals("bbox")) {
						
						// bbox and area both go through parseBbox, so they produce the same Bbox
						// structure and only the svg child is read from either.
						result.setBbox(parseBbox(placeholderChildElement));
						
					} else if (elementText.equals("area")) {
						
						// parse area like a bbox - only the svg child and its rects are used
						result.setArea(parseBbox(placeholderChildElement));
						
					} else if (elementText.equals("sync_state")) {
						
						result.setSyncState(placeholderChildElement.getValue());
						
					} else if (elementText.equals("content")) {
						
						result.setContent(placeholderChildElement.getValue());
					}
					
					// These calls run inside the loop, once per non-null child element. A
					// placeholder with no child elements therefore never receives a page ID or
					// page number.
					result.setPageID(pageSeq);
					result.setPageNumber(pageNumber);
					
				}
				
			}
		}
		
		return result;
	}
	
	/**
	 * Parse the Bbox information from the svg child and its rect elements.
	 */
	private static Bbox parseBbox(Element bBoxElement) {
		
		// get the Bbox information from the Bbox Element. Bbox is a kind of svg-element an includes further svg elements
		// Example: <bbox><svg version="1.1" viewBox="128 256 387 31" width="387" height="31"></svg></bbox>
		Bbox result = new Bbox();
		// get svg Element
		Element svgElement = bBoxElement.getChild("svg");
		
		// Without an svg child, the Bbox is returned with no Svg set.
		if (svgElement != null) {
			
			// get the attribut. Example: <svg version="1.1" viewBox="128 256 387 31" width="387" height="31">
			List<Attribute> attributelist = svgElement.getAttributes();
			Svg svg = new Svg();
			
			if (attributelist != null) {
				
				// create an iterator
				Iterator<Attribute> attributeIt =attributelist.iterator();
				
				while (attributeIt.hasNext()) {
					
					Attribute attribute = attributeIt.next();
					
					if (attribute != null) {
						
						if (attribute.getName().trim().toLowerCase().equals("version")) {
							
							svg.setVersion(attribute.getValue());
							
						} else if (attribute.getName().trim().toLowerCase().equals("width")) {
							
							svg.setWidth(attribute.getValue());
							
						} else if (attribute.getName().trim().toLowerCase().equals("height")) {
							
							svg.setHeight(attribute.getValue());
							
						} else if (attribute.getName().trim().toLowerCase().equals("viewbox")) {
							
							// The attribute name is lowercased before the comparison, so SVG's
							// camel-case viewBox matches "viewbox". The value is kept verbatim,
							// e.g. "128 256 387 31".
							svg.setViewBox(attribute.getValue());
							
						}						
					}
					
				} 
				
			}
			
			//get the svg child element. 
			List<Element> svgChildrenElementList =svgElement.getChildren("rect");
			// Only direct children named rect are collected. Other SVG shapes are ignored.
			Vector<Rect> rectVector = new Vector<Rect>();
			Rect rect;
			
			if (svgChildrenElementList!=null) {
				
				Iterator<Element> rectIt = svgChildrenElementList.iterator();
				
				while (rectIt.hasNext()) {
					
					Element rectElement = rectIt.next();
					// A new Rect is created on each pass, so no attribute values carry over from
					// the previous rect.
					rect = new Rect();
					
					if (rectElement != null) {
						
						// get all attributes
						List<Attribute> attributeList = rectElement.getAttributes();
						Iterator<Attribute> attributeIt = attributeList.iterator();
						
						while (attributeIt.hasNext()) {
							
							Attribute attribute = attributeIt.next();
							
							if (attribute != null) {
								
								if (attribute.getName().trim().toLowerCase().equals("x")) {
									
									rect.setX(attribute.getValue());
									
								} 	else if (attribute.getName().trim().toLowerCase().equals("y")) {
									
									rect.setY(attribute.getValue());
									
								} 	else if (attribute.getName().trim().toLowerCase().equals("width")) {
									
									rect.setWidth(attribute.getValue());
									
								}  	else if (attribute.getName().trim().toLowerCase().equals("height")) {
									
									rect.setHeight(attribute.getValue());
									
								}	
								else if (attribute.getName().trim().toLowerCase().equals("fill")) {
									
									rect.setFill(attribute.getValue());
									
								}
								else if (attribute.getName().trim().toLowerCase().equals("stroke")) {
									
									rect.setStroke(attribute.getValue());
									
								}
								else if (attribute.getName().trim().toLowerCase().equals("stroke-width")) {
									
									rect.setStrokeWidth(attribute.getValue());
									
								}
								else if (attribute.getName().trim().toLowerCase().equals("opacity")) {
									
									rect.setOpacity(attribute.getValue());
									
								}
								
							}						
						}
					}
					
					// Rects are appended in document order, one per rect element.
					rectVector.add(rect);
					
				}
				
				svg.setRects(rectVector);
			}
			
			// The Svg is attached even when it has no attributes or rects.
			result.setSvg(svg);
			
			
		}
		
		return result;
	}
	
	/**
	 * Applies plain text replacements to the whole string before parsing. The namespaces must be
	 * removed because the parser looks up children by bare name, such as getChild("svg"), and in
	 * JDOM that matches only elements in no namespace. If the default SVG namespace were left in
	 * place, the svg element would not be found and every Bbox would be empty.
	 */
	private static String relaceUselessInformation(String xml) {
		
		// drop the psc prefix of the root element
		xml = xml.replace("psc:placeholderlist", "placeholderlist");
		// remove the default svg namespace
		xml = CASUtils.replaceAll(xml, "xmlns=\"http://www.w3.org/2000/svg\"", "",100000);
		// remove the w2 namespace declaration
		xml = xml.replace("xmlns:w2=\"http://comet.werk-ii.com/psc_placeholders\"", "");
		// remove the schema instance namespace and schema locations
		xml = xml.replace("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"", "");
		// Only these two exact schemaLocation spellings are removed; any other location value
		// stays in the text.
		xml = xml.replace("xsi:schemaLocation=\"http://comet.werk-ii.com/psc_placeholders http://comet.werk-ii.com/psc_placeholders.xsd\"", "");
		xml = xml.replace("xsi:schemaLocation=\"http://comet.werk-ii.com/psc_placeholders psc_placeholders.xsd\"", "");
		// remove the w2: namespace prefix.
		xml = xml.replace("w2:", "");
		
		
		// The w2 declaration and the w2: prefix are removed together. Removing only the
		// declaration would leave unbound prefixes, and the build in parse would then fail with
		// code 1.
		return xml;
	}
	
}
