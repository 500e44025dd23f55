package com.velmedex.server.ejb.xml.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.velmedex.server.exception.ServerException;

import org.junit.Test;

public class TemplatesParserTest {

	@Test
	public void malformedTemplatesXmlIsCode1() {
		try {
			TemplatesParser.parse("<templates>");
			fail("malformed XML must be refused");
		} catch (ServerException e) {
			assertEquals(1, e.getErrorCode());
		}
	}
}
