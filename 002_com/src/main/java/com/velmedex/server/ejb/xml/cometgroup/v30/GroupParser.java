/*
 * Turns a groups XML string into a Vector of Group objects, each carrying ids, sizes and nested
 * spreads, pages, frames and boxes. parse builds a JDOM tree, finds the group elements and fills
 * each Group from its attributes and its ext, record, parents and spreads children; spreads go to
 * parseSingleSpread, which hands pages to parseSinglePage, which hands frames and rects to
 * parseSingleFrame and parseSingleBBox. All methods are static and share no state. Most missing or
 * unreadable numbers fall back to 0, while failures surface as ServerException with a numeric code
 * that tells which level failed.
 */
package com.velmedex.server.ejb.xml.cometgroup.v30;

import com.velmedex.server.ejb.xml.base.BBox;
import com.velmedex.server.ejb.xml.cometgroup.Frame;
import com.velmedex.server.ejb.xml.cometgroup.Group;
import com.velmedex.server.ejb.xml.cometgroup.Page;
import com.velmedex.server.ejb.xml.cometgroup.Spread;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.XMLUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GroupParser {

	private final static Logger LOGGER = LoggerFactory.getLogger(GroupParser.class);
	
	/**
	 * Passed as the source label to every ServerException raised in this class.
	 */
	public final static String errorPrefix = "Group parser";
	
	/**
	 * Returns one Group per recognised group element, in document order; an unrecognised root
	 * gives an empty vector rather than an error.
	 */
	public static Vector<Group> parse(String xml, boolean onSpreads, boolean convertDOM2XML) throws ServerException {
		Vector<Group> groups = new Vector<Group>();
		
		Document xmlDoc = null;
		SAXBuilder builder = new SAXBuilder();
		// do not resolve external entities from the incoming document
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Malformed XML is reported with code 1 and read failures with code 2, after the stack
		// trace is printed.
		try {
			StringReader reader = new StringReader(xml);
			xmlDoc = builder.build(reader);
		} catch (JDOMException je) {
			je.printStackTrace();
			throw new ServerException(1, errorPrefix,"Exception: "+ je.getMessage());
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new ServerException(2, errorPrefix,"Exception: "+ ioe.getMessage());
		}
		try {
			// Two layouts are accepted: a psc-prefixed grouplist root that wraps a groups element,
			// or a bare groups root.
			Element root = xmlDoc.getRootElement();
			if (root != null) {
				List<Element> groupsList = null;
				// Names and prefixes are trimmed and lower-cased before comparing, so
				// PSC:GroupList matches as well.
				if (root.getName().toLowerCase().trim().equals("grouplist")
						&& root.getNamespacePrefix().toLowerCase().trim().equals("psc")) {
					// JDOM getChild matches the exact name groups in no namespace; if it is
					// absent, groupsList stays null and nothing is parsed.
					Element trueRootElement = root.getChild("groups");
					if (trueRootElement != null)
						groupsList = trueRootElement.getChildren();
				} else if (root.getName().toLowerCase().trim().equals("groups")) {
					groupsList = root.getChildren();
				}
				if (groupsList != null) {
					Iterator<Element> itGroups = groupsList.iterator();
					while (itGroups.hasNext()) {
						Element singleGroupElement = itGroups.next();
						// Children not named group are skipped without logging.
						if (singleGroupElement.getName().toLowerCase().trim().equals("group")) {
							Group singleGroup = new Group();
							// The element is serialized before any field is read, so the stored
							// XML is the whole group subtree as received.
							if (convertDOM2XML)
								singleGroup.setXML(XMLUtils.convertDOM2XML(singleGroupElement));
							// Unlike every other id here, a bad group id is not defaulted: a value
							// like 7x makes parseInt throw and the whole parse fails with code 4.
							if (singleGroupElement.getAttribute("id") != null)
								try {
									singleGroup.setId(Integer.parseInt(singleGroupElement.getAttribute("id").getValue()));
								} catch(Exception e) {
									throw new ServerException(4, errorPrefix,"Exception: "+ e.getMessage());
								}
							if (singleGroupElement.getAttribute("main_uid") != null)
								singleGroup.setUid(singleGroupElement.getAttribute("main_uid").getValue());
							// Both size attributes default to unknown when the attribute is
							// absent.
							if (singleGroupElement.getAttribute("size-relative") != null)
								singleGroup.setRelativeSize(
										CASUtils.ifnull(singleGroupElement.getAttributeValue("size-relative"), "unknown"));
							else
								singleGroup.setRelativeSize("unknown");
							if (singleGroupElement.getAttribute("size-absolute") != null)
								singleGroup.setAbsoluteSize(
										CASUtils.ifnull(singleGroupElement.getAttributeValue("size-absolute"), "unknown"));
							else
								singleGroup.setAbsoluteSize("unknown");
							List<Element> singleGroupChildren = singleGroupElement.getChildren();
							Iterator<Element> groupChildIt = singleGroupChildren.iterator();
							// Each ext, record or parents child sets fields by plain setters, so
							// if one occurs twice, the last occurrence wins.
							while (groupChildIt.hasNext()) {
								Element groupChild = groupChildIt.next();
								if (groupChild.getName().trim().toLowerCase().equals("ext")) {
									// An empty id makes parseInt throw, and the catch turns it
									// into 0, the same value used when the attribute is missing.
									if (groupChild.getAttribute("id") != null)
										try {
											singleGroup.setExt_id(Integer.parseInt(CASUtils
													.ifnull(groupChild.getAttribute("id").getValue(), "0")));
										} catch (Exception e) {
											singleGroup.setExt_id(0);
										}
									else
										singleGroup.setExt_id(0);
								} else if (groupChild.getName().trim().toLowerCase().equals("record")) {
									// The three record ids follow one rule: absent or unparseable
									// gives 0, for example id2="abc" gives 0.
									if (groupChild.getAttribute("id") != null)
										try {
											singleGroup.setRecord_id(Integer.parseInt(
													CASUtils.ifnull(groupChild.getAttributeValue("id"), "0")));
										} catch (Exception e) {
											singleGroup.setRecord_id(0);
										}
									else
										singleGroup.setRecord_id(0);
									if (groupChild.getAttribute("id2") != null)
										try {
											singleGroup.setRecord_id2(Integer.parseInt(
													CASUtils.ifnull(groupChild.getAttributeValue("id2"), "0")));
										} catch (Exception e) {
											singleGroup.setRecord_id2(0);
										}
									else
										singleGroup.setRecord_id2(0);
									if (groupChild.getAttribute("id3") != null)
										try {
											singleGroup.setRecord_id3(Integer.parseInt(
													CASUtils.ifnull(groupChild.getAttributeValue("id3"), "0")));
										} catch (Exception e) {
											singleGroup.setRecord_id3(0);
										}
									else
										singleGroup.setRecord_id3(0);
									// The sid is kept as text with no parsing; absent means an
									// empty string.
									if (groupChild.getAttribute("sid") != null)
										singleGroup.setRecord_sid(
												CASUtils.ifnull(groupChild.getAttributeValue("sid"), ""));
									else
										singleGroup.setRecord_sid("");
								} else if (groupChild.getName().trim().toLowerCase().equals("parents")) {
									// Parent group, page and spread ids each default to 0
									// independently, so a parents element with only pageID="5"
									// yields 0, 5 and 0.
									if (groupChild.getAttribute("groupID") != null)
										try {
											singleGroup.setParents_groupID(Integer.parseInt(
													CASUtils.ifnull(groupChild.getAttributeValue("groupID"), "0")));
										} catch (Exception e) {
											singleGroup.setParents_groupID(0);
										}
									else
										singleGroup.setParents_groupID(0);
									if (groupChild.getAttribute("pageID") != null)
										try {
											singleGroup.setParents_pageID(Integer.parseInt(
													CASUtils.ifnull(groupChild.getAttributeValue("pageID"), "0")));
										} catch (Exception e) {
											singleGroup.setParents_pageID(0);
										}
									else
										singleGroup.setParents_pageID(0);
									if (groupChild.getAttribute("spreadID") != null)
										try {
											singleGroup.setParents_spreadID(Integer.parseInt(
													CASUtils.ifnull(groupChild.getAttributeValue("spreadID"), "0")));
										} catch (Exception e) {
											singleGroup.setParents_spreadID(0);
										}
									else
										singleGroup.setParents_spreadID(0);
								} else if (groupChild.getName().trim().toLowerCase().equals("spreads")) {
									List<Element> spreadElementList = groupChild.getChildren();
									Vector<Spread> spreadVector = new Vector<Spread>();
									Iterator<Element> spreadsIt = spreadElementList.iterator();
									while (spreadsIt.hasNext()) {
										Element singleSpreadElement = spreadsIt.next();
										// An unexpected child inside spreads is logged as an
										// error, but parsing of the remaining spreads continues.
										if (singleSpreadElement.getName().trim().toLowerCase()
												.equals("spread")) {
											Spread singleSpread = parseSingleSpread(singleSpreadElement, onSpreads);
											if (singleSpread != null)
												spreadVector.add(singleSpread);
										} else
											LOGGER.error("Unknown node:\""+singleSpreadElement.getName()+"\" in groupsXML");
									}
									// A second spreads element replaces the vector from the first,
									// not appended to it.
									singleGroup.setSpreads(spreadVector);
								}
							}
							groups.add(singleGroup);
						}
					}
				}
			}
			// Any other failure in the tree walk is rewrapped with code 4.
			return groups;
		} catch (Exception ex) {
			throw new ServerException(4, errorPrefix,"Exception: "+ ex.getMessage());
		}
	}

	/**
	 * Reads the spread id and, from each pages child, the page list; non-pages children are
	 * ignored.
	 */
	private static Spread parseSingleSpread(Element spreadElement, boolean onSpreads) throws ServerException {
		Spread result = new Spread();
		try {
			// A missing or non-numeric id becomes 0 instead of failing.
			if (spreadElement.getAttribute("id") != null)
				try {
					result.setId(Integer.parseInt(CASUtils.ifnull(spreadElement.getAttributeValue("id"), "0")));
				} catch (Exception e) {
					result.setId(0);
				}
			else
				result.setId(0);
			List<Element> spreadElementChildren = spreadElement.getChildren();
			Iterator<Element> spreadChildIt = spreadElementChildren.iterator();
			while (spreadChildIt.hasNext()) {
				Element spreadChildElement = spreadChildIt.next();
				if (spreadChildElement.getName().trim().toLowerCase().equals("pages")) {
					List<Element> pageElementList = spreadChildElement.getChildren();
					// An empty pages element leaves the Spread's pages untouched rather than
					// setting an empty vector; with several non-empty pages elements, the last one
					// wins.
					if (pageElementList != null && pageElementList.size() > 0) {
						Vector<Page> spreadPages = new Vector<Page>();
						Iterator<Element> pageIt = pageElementList.iterator();
						while (pageIt.hasNext()) {
							Element pageElement = pageIt.next();
							if (pageElement.getName().trim().toLowerCase().equals("page")) {
								Page singlePage = parseSinglePage(pageElement);
								if (singlePage != null)
									spreadPages.add(singlePage);
							}
						}
						result.setPages(spreadPages);
					}
				}
			}
			return result;
		} catch (Exception e) {
			// Errors at spread level carry code 6.
			throw new ServerException(6, errorPrefix,"Exception: "+ e.getMessage());
		}
		
	}

	/**
	 * Builds a Page with its id and, when a frames child exists, its frames and bounding boxes;
	 * errors carry code 7.
	 */
	private static Page parseSinglePage(Element pageElement) throws ServerException {
		
		Page result = new Page();
		try {
			if (pageElement.getAttribute("id") != null)
				try {
					result.setId(Integer.parseInt(CASUtils.ifnull(pageElement.getAttributeValue("id"), "0")));
				} catch (Exception e) {
					result.setId(0);
				}
			else
				result.setId(0);
			// getChild takes only the first child named exactly frames, so a differently cased
			// Frames element is not read, unlike the lower-cased checks elsewhere.
			Element framesElement = pageElement.getChild("frames");
			if (framesElement != null) {
				List<Element> frameList = framesElement.getChildren();
				Vector<Frame> frames = new Vector<Frame>();
				Vector<BBox> bBoxes = new Vector<BBox>();
				Iterator<Element> frameIt = frameList.iterator();
				while (frameIt.hasNext()) {
					Element frameElement = frameIt.next();
					// Inside frames, frame elements become Frames and bbox elements supply boxes;
					// other children are ignored.
					if (frameElement.getName().trim().toLowerCase().equals("frame")) {
						Frame frame = parseSingleFrame(frameElement);
						if (frame != null)
							frames.add(frame);
					} else if (frameElement.getName().trim().toLowerCase().equals("bbox")) {
						// Only rect children with that exact name count, and the break keeps just
						// the first one; since parseSingleBBox returns an object or throws, each
						// bbox contributes its first rect at most.
						List<Element> rectElementsList = frameElement.getChildren("rect");
						Iterator<Element> rectIt = rectElementsList.iterator();
						while (rectIt.hasNext()) {
							Element rectElement = rectIt.next();
							BBox bBox = parseSingleBBox(rectElement);
							if (bBox != null){
								bBoxes.add(bBox);
								break;
							}
						}
					}
				}
				// Both lists are set even if empty, but only when frames exists; otherwise the
				// Page keeps its own defaults.
				result.setBBoxes(bBoxes);
				result.setFrames(frames);
			}
			return result;
		} catch (Exception e) {
			throw new ServerException(7, errorPrefix,"Exception: "+ e.getMessage());
		}
	}
	
	/**
	 * Reads id, origin and primary with defaults of 0, empty string and false; errors carry code
	 * 8.
	 */
	private static Frame parseSingleFrame(Element frameElement) throws ServerException {
		Frame result = new Frame();
		try {
			if (frameElement.getAttribute("id")!= null) {
				try {
					result.setId(Integer.parseInt((CASUtils.ifnull(frameElement.getAttributeValue("id"),"0"))));
				} catch(Exception e) {
					result.setId(0);
				}
			} else {
				result.setId(0);
			}
			if (frameElement.getAttribute("origin")!= null) {
				// The origin is stored verbatim, without trimming or validation.
				result.setOrigin(frameElement.getAttributeValue("origin"));
			} else {
				result.setOrigin("");
			}
			if (frameElement.getAttribute("primary")!= null) {
				try {
					// Boolean.parseBoolean never throws: TRUE in any case gives true, and anything
					// else, such as yes or 1, gives false.
					result.setPrimary(Boolean.parseBoolean(CASUtils.ifnull(frameElement.getAttributeValue("primary"), "false")));
				} catch(Exception e) {
					result.setPrimary(false);
				}
			} else {
				result.setPrimary(false);
			}
			return result;
		} catch (Exception e) {
			throw new ServerException(8, errorPrefix,"Exception: "+ e.getMessage());
		}
		
	}
	
	/**
	 * Unparseable numbers become 0.0; a missing or unparseable opacity reads as 1.0, fully opaque.
	 */
	private static BBox parseSingleBBox(Element bBoxElement) throws ServerException {
		BBox result = new BBox();
		try {
			// Each numeric attribute is handled alone, so x="abc" y="4" yields x 0.0 and y 4.0.
			if (bBoxElement.getAttribute("x")!= null) {
				try {
					result.setX(Double.parseDouble(CASUtils.ifnull(bBoxElement.getAttributeValue("x"), "0.0")));
				} catch(Exception e) {
					result.setX(0d);
				}
			} else {
				result.setX(0d);
			}
			if (bBoxElement.getAttribute("y")!= null) {
				try {
					result.setY(Double.parseDouble(CASUtils.ifnull(bBoxElement.getAttributeValue("y"), "0.0")));
				} catch(Exception e) {
					result.setY(0d);
				}
			} else {
				result.setY(0d);
			}
			if (bBoxElement.getAttribute("width")!= null) {
				try {
					result.setWidth(Double.parseDouble(CASUtils.ifnull(bBoxElement.getAttributeValue("width"), "0.0")));
				} catch(Exception e) {
					result.setWidth(0d);
				}
			} else {
				result.setWidth(0d);
			}
			if (bBoxElement.getAttribute("height")!= null) {
				try {
					result.setHeight(Double.parseDouble(CASUtils.ifnull(bBoxElement.getAttributeValue("height"), "0.0")));
				} catch(Exception e) {
					result.setHeight(0d);
				}
			} else {
				result.setHeight(0d);
			}
			if (bBoxElement.getAttribute("stroke-width")!= null) {
				try {
					// An absent or unreadable stroke width becomes 0.0.
					result.setStrokeWidth(Double.parseDouble(CASUtils.ifnull(bBoxElement.getAttributeValue("stroke-width"), "0.0")));
				} catch(Exception e) {
					result.setStrokeWidth(0d);
				}
			} else {
				result.setStrokeWidth(0d);
			}
			if (bBoxElement.getAttribute("opacity")!= null) {
				try {
					result.setOpacity(Double.parseDouble(CASUtils.ifnull(bBoxElement.getAttributeValue("opacity"), "1.0")));
				} catch(Exception e) {
					result.setOpacity(1d);
				}
			} else {
				result.setOpacity(1d);
			}			
			// Fill and stroke stay raw strings, defaulting to empty when absent.
			if (bBoxElement.getAttribute("fill")!= null) {
				result.setFill(CASUtils.ifnull(bBoxElement.getAttributeValue("fill"), ""));
			} else {
				result.setFill("");
			}
			if (bBoxElement.getAttribute("stroke")!= null) {
				result.setStroke(CASUtils.ifnull(bBoxElement.getAttributeValue("stroke"), ""));
			} else {
				result.setStroke("");
			}
			return result;
		} catch (Exception e) {
			// Errors at box level carry code 9.
			throw new ServerException(9, errorPrefix,"Exception: "+ e.getMessage());
		}
	}
	
}
