package com.velmedex.server.entities.stagingarea;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class CometAttributeTest {

	/** A value text and display text holding "]]>" still give well-formed XML that reads back the same. */
	@Test
	public void cdataEndInValuesKeepsXmlWellFormed() throws Exception {
		CometAttribute attribute = new CometAttribute("1", "size", "en", "gb", "7");
		attribute.setValueText("a[[x]]>b");
		attribute.setValueDisplay("x]]>y");
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(attribute.toXML().getBytes("UTF-8"))).getDocumentElement();
		assertEquals("a[[x]]>b", root.getElementsByTagName("value_text").item(0).getTextContent());
		assertEquals("x]]>y", root.getElementsByTagName("value_display").item(0).getTextContent());
	}
}
