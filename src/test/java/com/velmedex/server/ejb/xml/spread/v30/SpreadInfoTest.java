package com.velmedex.server.ejb.xml.spread.v30;

import static org.junit.Assert.assertEquals;

import com.velvilia.pubserver.metadata.base.Direction;
import com.velvilia.pubserver.metadata.base.Origin;
import com.velvilia.pubserver.metadata.spread.Guide;
import com.velvilia.pubserver.metadata.spread.Page;
import com.velvilia.pubserver.metadata.spread.PageType;
import com.velvilia.pubserver.metadata.spread.Spread;

import org.junit.Test;

public class SpreadInfoTest {

	static final String XML = "<spreadlist version=\"3.0\"><spreads>"
			+ "<spread id=\"2\"><record id=\"10\" id2=\"11\" id3=\"12\" sid=\"s\"/>"
			+ "<dimensions><size width=\"400\" height=\"300\"/>"
			+ "<bleed left=\"1\" top=\"2\" right=\"3\" bottom=\"4\" uni=\"0\"/>"
			+ "<slug left=\"5\" top=\"6\" right=\"7\" bottom=\"8\" uni=\"0\"/></dimensions>"
			+ "<pages><page id=\"3\" number=\"4\" ordinal=\"6\"><type>left</type><pagetemplate id=\"7\" name=\"Cover\"/>"
			+ "<dimensions><size width=\"200\" height=\"300\"/><margins left=\"10\" right=\"15\" top=\"20\" bottom=\"25\"/></dimensions>"
			+ "<guides><guide origin=\"masterpage\" direction=\"vertical\" x=\"50\" y=\"0\" width=\"0\" height=\"300\" color=\"#0000FF\" short=\"true\"/></guides>"
			+ "</page></pages></spread></spreads></spreadlist>";

	@Test
	public void spreadXmlBecomesSdkSpreadWithPagesAndGuides() throws Exception {
		SpreadInfo info = new DocumentSpreadInfo(XML).getSpreads().get(0);
		assertEquals("Spread [2]4-4", info.getLabel());
		assertEquals(6, info.getPages().get(0).getOrdinal());

		Spread spread = info.toSdkSpread();
		assertEquals(2, spread.getId());
		assertEquals(11, spread.getRecord().getId2());
		assertEquals(400.0, spread.getDimensions().getSize().getWidth(), 0.0);
		assertEquals(3.0, spread.getDimensions().getBleed().getRight(), 0.0);
		assertEquals(8.0, spread.getDimensions().getSlug().getBottom(), 0.0);

		Page page = spread.getPages().get(0);
		assertEquals(PageType.LEFT, page.getType());
		assertEquals("Cover", page.getPagetemplate().getName());
		assertEquals(25.0, page.getDimensions().getMargins().getBottom(), 0.0);
		// the guide of the XML, then the four margin lines
		assertEquals(5, page.getGuides().size());
		Guide guide = page.getGuides().get(0);
		assertEquals(50.0, guide.getX(), 0.0);
		assertEquals(Direction.VERTICAL, guide.getDirection());
		assertEquals(Origin.MASTERPAGE, guide.getOrigin());
		assertEquals(true, guide.isShort());
		assertEquals(Origin.UNDEFINED, page.getGuides().get(1).getOrigin());
	}
}
