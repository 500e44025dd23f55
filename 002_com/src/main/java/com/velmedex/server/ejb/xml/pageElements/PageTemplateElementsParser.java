/*
 * Parses an XML string into a list of page template element objects, one per "template" child of
 * the root. The string is built into a JDOM document with external entities and external DTD
 * loading turned off. A JDOMException becomes ServerException code 1 and an IOException becomes
 * code 2. The fields of each template are then filled by matching its child element names without
 * regard to case, and a "bbox" child is handed to parseBBox, which fills its four edges the same
 * way.
 */
package com.velmedex.server.ejb.xml.pageElements;

import com.velmedex.server.ejb.amf.input.PageTemplateElementAMF;
import com.velmedex.server.ejb.amf.input.PageTemplateElementBBoxAMF;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class PageTemplateElementsParser {

	/**
	 * Passed as the second argument of every ServerException thrown here, so callers can tell
	 * these errors apart by origin as well as by code.
	 */
	public static final String errorPrefix = "PageTemplateElementsParser";

	/**
	 * Returns an empty list when the root has no "template" children. Child tags that match no
	 * known name are ignored. When a tag repeats inside one template, the last value wins because
	 * each match calls the setter again. A null xml fails in the StringReader constructor with a
	 * NullPointerException, which neither of the first two catch blocks handles.
	 */
	public static List<PageTemplateElementAMF> parse(String xml) throws ServerException {
		List<PageTemplateElementAMF> pageElements = new ArrayList<PageTemplateElementAMF>();

		Document xmlDoc = null;
		SAXBuilder builder = new SAXBuilder();
		// do not resolve external entities or DTDs from the incoming document
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		try {
			StringReader reader = new StringReader(xml);
			xmlDoc = builder.build(reader);
		} catch (JDOMException je) {
			// The stack trace is printed here, while the caller only gets the message text wrapped
			// in code 1.
			je.printStackTrace();
			throw new ServerException(1, errorPrefix, "Exception: " + je.getMessage());
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new ServerException(2, errorPrefix, "Exception: " + ioe.getMessage());
		}
		try {
			Element root = xmlDoc.getRootElement();
			if (root != null) {
				// JDOM's getChildren(name) returns only direct children with exactly this local
				// name and no namespace, so unlike the inner field tags this match is case
				// sensitive; for example, <Template> is skipped.
				List<Element> templateVect = root.getChildren("template");
				if (templateVect != null && templateVect.size() > 0) {
					for (Element templateElement : templateVect) {
						if (templateElement != null) {
							// A new object is made for each template and added even if the
							// template has no children, so <template/> yields an object with only
							// its default values.
							PageTemplateElementAMF sinRes = new PageTemplateElementAMF();
							List<Element> subTemplateElements = templateElement.getChildren();
							if (subTemplateElements != null && subTemplateElements.size() > 0) {
								for (Element subTemplateElement : subTemplateElements) {
									if (subTemplateElement != null) {
										// The name is lowercased before comparing, so <Name>,
										// <NAME> and <name> all set the same field. getValue
										// returns the concatenated text of the element and all its
										// descendants, so nested markup is flattened into one
										// string.
										if (subTemplateElement.getName().toLowerCase().equals("name")) {
											sinRes.setName(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("uid")) {
											sinRes.setuID(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("active")) {
											sinRes.setActive(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("sequ")) {
											sinRes.setSequ(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("colorindex")) {
											sinRes.setColorIndex(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("autolink")) {
											sinRes.setAutoLink(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("verticaljust")) {
											sinRes.setVerticalJust(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("minimumvj")) {
											sinRes.setMinimumVJ(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("stylesvj")) {
											sinRes.setStylesVJ(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("minimumvjenabled")) {
											sinRes.setMinimumVJEnabled(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("stylesvjenabled")) {
											sinRes.setStylesVJEnabled(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("hasmoreobjects")) {
											sinRes.setHasMoreObjects(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("hasmoreframes")) {
											sinRes.setHasMoreFrames(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("builddirection")) {
											sinRes.setBuildDirection(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("mindistx")) {
											sinRes.setMinDistX(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("mindisty")) {
											sinRes.setMinDistY(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("justificationenabled")) {
											sinRes.setJustificationEnabled(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("justificationx")) {
											sinRes.setJustificationX(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("justificationy")) {
											sinRes.setJustificationY(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("justificationscript")) {
											sinRes.setJustificationScript(CASUtils.ifnull(subTemplateElement.getValue(), ""));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("bbox")) {
											// A repeated bbox tag replaces the box parsed earlier
											// rather than merging with it.
											sinRes.setBbox(parseBBox(subTemplateElement));
											continue;
										} else if (subTemplateElement.getName().toLowerCase().equals("useinplanning")) {
											// This is the only field whose fallback passed to
											// CASUtils.ifnull is "1" rather than an empty string.
											sinRes.setUseInPlanning(CASUtils.ifnull(subTemplateElement.getValue(), "1"));
										}

									}
								}
							}
							// Templates are appended in document order, so the list index follows
							// the order of the template elements in the XML.
							pageElements.add(sinRes);
						}
					}
				}
			}
			return pageElements;
		} catch (Exception ex) {
			// Any other failure while walking the tree is wrapped as code 4. Unlike codes 1 and 2,
			// no stack trace is printed here.
			throw new ServerException(4, errorPrefix, "Exception: " + ex.getMessage());
		}
	}

	/**
	 * Fills Left, Top, Right and Bottom by comparing child names with equalsIgnoreCase and ignores
	 * all other children. A null element, or one with no children, gives an empty box object
	 * rather than null. Failures are wrapped as code 8.
	 */
	private static PageTemplateElementBBoxAMF parseBBox(Element bboxElement) throws ServerException {
		PageTemplateElementBBoxAMF result = new PageTemplateElementBBoxAMF();
		try {
			if (bboxElement != null) {
				List<Element> subBboxElements = bboxElement.getChildren();
				if (subBboxElements != null && subBboxElements.size() > 0) {
					for (Element subBoxElement : subBboxElements) {
						if (subBoxElement != null) {
							if (subBoxElement.getName().equalsIgnoreCase("Left")) {
								result.setLeft(CASUtils.ifnull(subBoxElement.getValue(), ""));
								continue;
							} else if (subBoxElement.getName().equalsIgnoreCase("Top")) {
								result.setTop(CASUtils.ifnull(subBoxElement.getValue(), ""));
								continue;
							} else if (subBoxElement.getName().equalsIgnoreCase("Right")) {
								result.setRight(CASUtils.ifnull(subBoxElement.getValue(), ""));
								continue;
							} else if (subBoxElement.getName().equalsIgnoreCase("Bottom")) {
								result.setBottom(CASUtils.ifnull(subBoxElement.getValue(), ""));
								continue;
							}
						}
					}
				}
			}
			return result;
		} catch (Exception e) {
			throw new ServerException(8, errorPrefix, "Exception: " + e.getMessage());
		}
	}
}
