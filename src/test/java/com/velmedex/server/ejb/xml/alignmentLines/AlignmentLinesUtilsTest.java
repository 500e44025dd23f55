/*
 * Parses small XML snippets with JDOM's SAXBuilder and passes the root element to
 * AlignmentLinesUtils: a spread with one guide and a baseline grid, an empty spread, and a page
 * with a size and margins. The asserts fix how attributes map onto AlignmentLine and BaselineGrid
 * fields, including the derived margin lines.
 */
package com.velmedex.server.ejb.xml.alignmentLines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class AlignmentLinesUtilsTest {

	/**
	 * Malformed XML makes build throw, which fails the test rather than giving a null element.
	 */
	static Element parse(String xml) throws Exception {
		return new SAXBuilder().build(new StringReader(xml)).getRootElement();
	}

	@Test
	public void guidesAndBaselineGridAreRead() throws Exception {
		Element spread = parse("<spread><guides>"
				+ "<guide origin=\"page\" direction=\"horizontal\" x=\"0\" y=\"120.5\" width=\"420\" height=\"0\" color=\"#00FF00\"/>"
				+ "</guides><baseline-grid start=\"36\" increment=\"12\" color=\"#CCCCCC\"/></spread>");
		List<AlignmentLine> lines = AlignmentLinesUtils.prepareAlignmentLines(spread);
		assertEquals(1, lines.size());
		AlignmentLine line = lines.get(0);
		assertEquals("page", line.getOrigin());
		assertEquals("horizontal", line.getDirection());
		assertEquals(120.5, line.getY(), 0.0);
		assertEquals(420.0, line.getWidth(), 0.0);
		assertEquals("#00FF00", line.getColor());
		// The guide has no shortline attribute, and the line reports the string false.
		assertEquals("false", line.getShortline());

		BaselineGrid grid = AlignmentLinesUtils.prepareBaselineGrid(spread);
		assertEquals(36.0, grid.getStart(), 0.0);
		assertEquals(12.0, grid.getIncrement(), 0.0);
		assertEquals("#CCCCCC", grid.getColor());
		// A spread without a guides element gives null, not an empty list.
		assertNull(AlignmentLinesUtils.prepareAlignmentLines(parse("<spread/>")));
	}

	@Test
	public void pageMarginsBecomeFourLines() throws Exception {
		List<AlignmentLine> lines = AlignmentLinesUtils.preparePageMargins(parse("<page><dimensions>"
				+ "<size width=\"210\" height=\"297\"/><margins left=\"10\" right=\"15\" top=\"20\" bottom=\"25\"/>"
				+ "</dimensions></page>"));
		assertEquals(4, lines.size());
		// From a 210 by 297 page with margins 10, 15, 20 and 25: the left line has x 10 and height
		// 297-20-25=252, the right line x 210-15=195, the top line width 210-10-15=185, and the
		// bottom line y 297-25=272.
		assertEquals(10.0, lines.get(0).getX(), 0.0);
		assertEquals(252.0, lines.get(0).getHeight(), 0.0);
		assertEquals(195.0, lines.get(1).getX(), 0.0);
		assertEquals(185.0, lines.get(2).getWidth(), 0.0);
		assertEquals(272.0, lines.get(3).getY(), 0.0);
		assertEquals("margin", lines.get(3).getOrigin());
		assertEquals("horizontal", lines.get(3).getDirection());
	}
}
