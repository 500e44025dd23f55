package com.velmedex.server.ejb.xml.item;

import com.velmedex.server.ejb.amf.result.ItemAMF;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Reads an items list, as ItemAMF.toXML writes it and the plug-in returns it, into ItemAMF objects:
 * an items root (or a root with an items child) holding item elements.
 */
public class ItemParser {

	public static final String errorPrefix = "Item parser";

	/**
	 * Malformed XML gives code 1, read failures code 2 and a non-numeric ID, ID2, ID3 or pageType
	 * code 4. Child names are matched case-insensitively; missing children keep the ItemAMF
	 * defaults.
	 */
	public static Vector<ItemAMF> parse(String xml) throws ServerException {
		Vector<ItemAMF> items = new Vector<ItemAMF>();
		Document xmlDoc = null;
		SAXBuilder builder = new SAXBuilder();
		// do not resolve external entities of the incoming XML
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			xmlDoc = builder.build(new StringReader(xml));
		} catch (JDOMException je) {
			throw new ServerException(1, errorPrefix, "Exception: " + je.getMessage());
		} catch (IOException ioe) {
			throw new ServerException(2, errorPrefix, "Exception: " + ioe.getMessage());
		}
		try {
			Element root = xmlDoc.getRootElement();
			if (!root.getName().equalsIgnoreCase("items") && root.getChild("items") != null) {
				root = root.getChild("items");
			}
			List<Element> itemElements = root.getChildren();
			for (Element itemElement : itemElements) {
				if (itemElement.getName().equalsIgnoreCase("item")) {
					items.add(parseItem(itemElement));
				}
			}
			return items;
		} catch (Exception e) {
			throw new ServerException(4, errorPrefix, "Exception: " + e.getMessage());
		}
	}

	private static ItemAMF parseItem(Element itemElement) {
		Map<String, String> values = new HashMap<String, String>();
		List<Element> children = itemElement.getChildren();
		for (Element child : children) {
			values.put(child.getName().toLowerCase(), CASUtils.ifnull(child.getText(), ""));
		}
		ItemAMF item = new ItemAMF();
		item.setId1(Integer.parseInt(CASUtils.ifEmptyOrNull(values.get("id"), "0")));
		item.setId2(Integer.parseInt(CASUtils.ifEmptyOrNull(values.get("id2"), "0")));
		item.setId3(Integer.parseInt(CASUtils.ifEmptyOrNull(values.get("id3"), "0")));
		if (values.containsKey("stringid")) item.setStringID(values.get("stringid"));
		if (values.containsKey("pageitemid")) item.setPageItemID(values.get("pageitemid"));
		if (values.containsKey("document-position")) item.setDocumentPosition(values.get("document-position"));
		if (values.containsKey("classid")) item.setClassID(values.get("classid"));
		if (values.containsKey("groupid")) item.setGroupID(values.get("groupid"));
		// setType resets the page type of products, so the type goes before the page type
		if (values.containsKey("type")) item.setType(values.get("type"));
		if (values.containsKey("status")) item.setStatus(values.get("status"));
		if (values.containsKey("pagetype")) item.setPageType(Integer.parseInt(CASUtils.ifEmptyOrNull(values.get("pagetype"), "0")));
		if (values.containsKey("elementid")) item.setElementID(values.get("elementid"));
		if (values.containsKey("preruleid")) item.setPreRuleID(values.get("preruleid"));
		if (values.containsKey("preruleparams")) item.setPreRuleParams(values.get("preruleparams"));
		if (values.containsKey("postruleid")) item.setPostRuleID(values.get("postruleid"));
		if (values.containsKey("postruleparams")) item.setPostRuleParams(values.get("postruleparams"));
		if (values.containsKey("layout_layers")) item.setLayoutLayers(values.get("layout_layers"));
		return item;
	}
}
