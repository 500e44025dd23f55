package com.velmedex.server.ejb.xml.publicationImport;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class PublicationParserTest {

	static final String XML = "<publications><publication>"
			+ "<foreignsystemkey>P1</foreignsystemkey><label>Spring</label><publicationtype>catalog</publicationtype>"
			+ "<sort>3</sort><active></active><startdate>20260301</startdate>"
			+ "<rights><right team=\"editors\" person=\"anna\" mask=\"rw\"/></rights>"
			+ "<documents><document><foreignsystemkey>D1</foreignsystemkey><name>Cover</name>"
			+ "<masterdocumentname>Master</masterdocumentname><deleted>1</deleted><rights><right team=\"print\"/></rights></document></documents>"
			+ "<subpublications><publication><label>Child</label></publication></subpublications>"
			+ "</publication></publications>";

	@Test
	public void publicationXmlBecomesPublications() throws Exception {
		List<Publication> pubs = PublicationParser.parse(XML);
		assertEquals(1, pubs.size());
		Publication pub = pubs.get(0);
		assertEquals("P1", pub.getForeignsystemkey());
		assertEquals("Spring", pub.getLabel());
		assertEquals("catalog", pub.getPublicationType());
		assertEquals(3, pub.getSort());
		assertEquals(1, pub.getActive());
		assertEquals("20260301", pub.getStartdate());
		assertEquals("editors", pub.getRights().get(0).getTeam());
		assertEquals("rw", pub.getRights().get(0).getMask());

		Document doc = pub.getDocuments().get(0);
		assertEquals("D1", doc.getForeignsystemkey());
		assertEquals("Cover", doc.getName());
		assertEquals("Master", doc.getMasterdocumentName());
		assertEquals(1, doc.getDeleted());
		assertEquals("print", doc.getRights().get(0).getTeam());
		assertEquals("Child", pub.getSubPublications().get(0).getLabel());
	}
}
