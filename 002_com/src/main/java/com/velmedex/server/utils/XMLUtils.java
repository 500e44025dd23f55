/*
 * Helpers for XML held as JDOM elements, W3C DOM nodes and JAXP sources. One routine serialises a
 * JDOM tree to text by recursion; others parse a string or Source into a DOM tree through an
 * identity Transformer, search the tree depth-first by node name, and print its structure.
 * createXMLDataHandler and createXMLSource turn a string into a named DataHandler and then a
 * SAXSource, which is how getDOM(String) feeds its transform. Failures are mostly reported to
 * stderr and surface as null return values.
 */
package com.velmedex.server.utils;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.sax.SAXSource;

import org.jdom.Attribute;
import org.jdom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLUtils {

	/*
	 * convert jdom element to String XML format
	 */

	public static String convertDOM2XML(Element element) {
		StringBuffer result = new StringBuffer();

		if (element != null) {
			result.append("<");
			result.append(element.getName());

			List<Attribute> attributeList = element.getAttributes();
			if (attributeList != null && attributeList.size() > 0) {
				for (Attribute attribute : attributeList) {
					if (attribute != null) {
						result.append(" ");
						result.append(attribute.getName());
						result.append("=\"");
						result.append(CASUtils.string2xml(CASUtils.ifnull(attribute.getValue(), "")));
						result.append("\"");
					}
				}
			}

			result.append(">");

			List<Element> subElementList = element.getChildren();
			if (subElementList != null && subElementList.size() > 0) {
				for (Element subElement : subElementList) {
					if (subElement != null) {
						result.append(convertDOM2XML(subElement));
					}
				}
			}

			result.append(CASUtils.string2xml(element.getText()));
			result.append("</");
			result.append(element.getName());
			result.append(">\n");
		}

		return result.toString();
	}

	// transformer factory that does not resolve external DTDs or stylesheets
	private static TransformerFactory newTransformerFactory() {
		TransformerFactory tf = TransformerFactory.newInstance();
		try {
			tf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			tf.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
		} catch (IllegalArgumentException e) {
			// attributes not supported by this implementation
		}
		return tf;
	}

	/**
	 * newTransformer() without a stylesheet copies the source unchanged into the DOMResult; any
	 * failure is printed to stderr and null is returned.
	 */
	public static DOMResult getDOM(final Source source) {
		try {
			TransformerFactory tf = newTransformerFactory();
			Transformer transformer = tf.newTransformer();
			DOMResult result = new DOMResult();
			transformer.transform(source, result);
			return result;

		} catch (Exception e) {
			System.err.println("Error in " + XMLUtils.class.getName() + ":");
			e.printStackTrace();
		}

		return null;
	}

	public static DOMResult getDOM(final String source) {
		try {
			// createXMLDataHandler appends ".xml" to the name, so the data source here is named
			// "tmp.xml.xml".
			Source xmlsource = createXMLSource(source, "tmp.xml");
			TransformerFactory tf = newTransformerFactory();
			Transformer transformer = tf.newTransformer();
			DOMResult result = new DOMResult();
			transformer.transform(xmlsource, result);
			return result;

		} catch (Exception e) {
			System.err.println("Error in " + XMLUtils.class.getName() + ":");
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Failures are printed to stderr and give null instead of an exception.
	 */
	public static byte[] getBytes(final Source source) {
		try {
			SAXSource.sourceToInputSource(source);
			return CASUtils.getBytes(source);

		} catch (Exception e) {
			System.err.println("Error in " + XMLUtils.class.getName() + ":");
			e.printStackTrace();
		}

		return null;
	}

	public static Node findNode(final Node node, final String nodeName) {
		return findNode(node, nodeName, -1);
	}

	public static Node findNode(final Node node, final String nodeName, final int maxdepth) {
		return findNode(node, nodeName, maxdepth, 0);
	}

	/**
	 * Pre-order, depth-first search that returns the first node whose name equals nodeName exactly
	 * (case-sensitive). A maxdepth of 0 or less means unlimited; with maxdepth 2 the root (depth
	 * 0), its children and its grandchildren are checked, and depth 3 is cut off.
	 */
	private static Node findNode(final Node node, final String nodeName, final int maxdepth, final int depth) {
		if (maxdepth > 0 && depth > maxdepth) {
			return null;
		}

		if (node.getNodeName().compareTo(nodeName) == 0) {
			return node;
		}

		NodeList children = node.getChildNodes();
		Node cn;
		Node result;

		if (children != null) {
			int cc = children.getLength();

			for (int n = 0; n < cc; n++) {
				cn = children.item(n);
				result = findNode(cn, nodeName, maxdepth, depth + 1);
				if (result != null) {
					return result;
				}
			}
		}

		return null;
	}

	public static List<Node> findNodes(final Node node, final String nodeName) {
		return findNodes(node, nodeName, -1);
	}

	public static List<Node> findNodes(final Node node, final String nodeName, final int maxdepth) {
		return findNodes(node, nodeName, maxdepth, 0);
	}

	/**
	 * Collects every match, the starting node included, in document order. A call past maxdepth
	 * returns null, which the parent skips; the top-level call never does, because depth 0 cannot
	 * exceed a positive maxdepth.
	 */
	private static List<Node> findNodes(final Node node, final String nodeName, final int maxdepth, final int depth) {
		ArrayList<Node> result = new ArrayList<>();

		if (maxdepth > 0 && depth > maxdepth) {
			return null;
		}

		if (node.getNodeName().compareTo(nodeName) == 0) {
			result.add(node);
		}

		NodeList children = node.getChildNodes();
		Node cn;
		List<Node> cresult;

		if (children != null) {
			int cc = children.getLength();

			for (int n = 0; n < cc; n++) {
				cn = children.item(n);
				cresult = findNodes(cn, nodeName, maxdepth, depth + 1);
				if (cresult != null && cresult.size() > 0) {
					result.addAll(cresult);
				}
			}
		}

		return result;
	}

	/**
	 * Expects a node that has an attribute map, such as an element; returns null when the
	 * attribute is absent.
	 */
	public static String getAttributeValue(final Node node, final String attribName) {
		NamedNodeMap attribs = node.getAttributes();
		Node attr = attribs.getNamedItem(attribName);

		if (attr != null) {
			return attr.getNodeValue();
		}

		return null;
	}

	public static DataHandler createXMLDataHandler(final String data, final String name) {
		byte[] bytes = null;

		if (data != null) {
			// Uses the platform default charset; null data passes null bytes to the data source.
			bytes = data.getBytes();
		}

		return new DataHandler(new ByteArrayDataSource("application/xml", name + ".xml", bytes));
	}

	public static Source createXMLSource(String data, String name) {
		return createXMLSource(createXMLDataHandler(data, name));
	}

	/**
	 * Returns null instead of throwing when the handler's stream cannot be opened.
	 */
	public static Source createXMLSource(DataHandler data) {
		try {
			return new SAXSource(new InputSource(data.getInputStream()));
		} catch (IOException e) {
			return null;
		}
	}

	public static void debugNode(final Node node) {
		debugNode(node, System.out);
	}

	public static void debugNode(final Node node, PrintStream out) {
		debugNode(node, out, 0);
	}

	/**
	 * Prints one line per node in pre-order: two spaces of indent per depth level, then the node
	 * name and its numeric DOM node type.
	 */
	private static void debugNode(final Node node, PrintStream out, final int indent) {
		for (int i = 0; i < indent; i++) {
			out.print("  ");
		}

		out.println(node.getNodeName() + " [" + node.getNodeType() + "]");

		NodeList children = node.getChildNodes();

		if (children != null) {
			int cc = children.getLength();

			for (int n = 0; n < cc; n++) {
				Node cn = children.item(n);
				debugNode(cn, out, indent + 1);
			}
		}
	}
}
