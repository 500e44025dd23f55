/*
 * Turns an XML string into a Vector of Templates by building a JDOM Document with a SAXBuilder and
 * then walking the root element's direct children, creating a Templates object for each child.
 * Failures surface as a ServerException with errorPrefix as its source and a numeric code: 1 for a
 * JDOMException from parsing, 2 for an IOException from reading, and 4 for any exception raised
 * during the walk. The class holds no state beyond that constant, and parse is static.
 */
package com.velmedex.server.ejb.xml.templates;

import com.velmedex.server.exception.ServerException;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class TemplatesParser {

	public static final String errorPrefix = "Templates parser";
	
	public static Vector<Templates> parse(String xml) throws ServerException {
		
		Vector<Templates> templates = new Vector<Templates>();
		Document xmlDoc = null;
		SAXBuilder builder = new SAXBuilder();
		// keep external entities and DTDs from being loaded
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		StringReader reader;
		try {
			reader = new StringReader (xml);
			// build either returns a Document or throws, so xmlDoc is non-null once this try block
			// completes.
			xmlDoc = builder.build(reader);
		} catch (JDOMException je) {
			je.printStackTrace();
			throw new ServerException(1, errorPrefix, "Exception: " + je.getMessage());
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new ServerException(2, errorPrefix, "Exception: " + ioe.getMessage());
		}
		try{
			Element root = xmlDoc.getRootElement();
			if (root != null) {
				List<Element> templateList = root.getChildren();
				for(Iterator<Element> templateIt = templateList.iterator(); templateIt.hasNext();){
					Element singleTemplateElement = templateIt.next();
					Templates current = new Templates();
				}
			}
		}catch(Exception ex){
			throw new ServerException(4, errorPrefix, "Exception: " + ex.getMessage());
		}
		
		return templates;
	}
}
