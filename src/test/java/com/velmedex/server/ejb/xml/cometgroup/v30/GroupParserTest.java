package com.velmedex.server.ejb.xml.cometgroup.v30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velmedex.server.ejb.amf.result.AMFGroup;
import com.velmedex.server.ejb.xml.cometgroup.Frame;
import com.velmedex.server.ejb.xml.cometgroup.Group;
import com.velvilia.pubserver.metadata.base.Rect;

import java.util.Vector;

import org.junit.Test;

public class GroupParserTest {

	static final String XML = "<groups><group id=\"5\" main_uid=\"u5\" size-relative=\"12%\" size-absolute=\"3.5\">"
			+ "<ext id=\"9\"/><record id=\"100\" id2=\"101\" id3=\"102\" sid=\"abc\"/>"
			+ "<parents groupID=\"1\" pageID=\"2\" spreadID=\"3\"/>"
			+ "<spreads><spread id=\"3\"><pages><page id=\"2\"><frames>"
			+ "<frame id=\"77\" origin=\"page\" primary=\"true\"/>"
			+ "<bbox><rect x=\"10\" y=\"20\" width=\"30\" height=\"40\" fill=\"#ff0000\" stroke=\"#000000\"/></bbox>"
			+ "<bbox><rect x=\"5\" y=\"50\" width=\"10\" height=\"10\"/></bbox>"
			+ "</frames></page></pages></spread></spreads></group></groups>";

	@Test
	public void groupXmlBecomesGroupWithSpreadGeometry() throws Exception {
		Vector<Group> groups = GroupParser.parse(XML, true, false);
		assertEquals(1, groups.size());
		Group group = groups.get(0);
		assertEquals(5, group.getId());
		assertEquals(9, group.getExt_id());
		assertEquals("abc", group.getRecord_sid());
		assertEquals(3, group.getParents_spreadID());
		Frame frame = group.getSpreads().get(0).getPages().get(0).getFrames().get(0);
		assertEquals(77, frame.getId());
		assertEquals("page", frame.getOrigin());
		assertTrue(frame.isPrimary());

		com.velvilia.pubserver.metadata.group.Group sdk = group.toSDKGroup(Group.SPREAD, 3);
		assertEquals(3.5, sdk.getSizeAbsolute(), 0.0);
		assertEquals(100, sdk.getRecord().getId());
		Rect rect = sdk.getSpreads().get(0).getPages().get(0).getFrames().getBbox().getRect().get(0);
		// union of both boxes, fill of the first
		assertEquals(5.0, rect.getX(), 0.0);
		assertEquals(20.0, rect.getY(), 0.0);
		assertEquals(35.0, rect.getWidth(), 0.0);
		assertEquals(40.0, rect.getHeight(), 0.0);
		assertEquals("#ff0000", rect.getFill());
	}

	@Test
	public void spreadBoundsStartAtTheFirstBoxWhenTheFirstPageHasNone() throws Exception {
		Group group = GroupParser.parse("<groups><group id=\"6\"><spreads><spread id=\"3\"><pages>"
				+ "<page id=\"1\"><frames/></page><page id=\"2\"><frames>"
				+ "<bbox><rect x=\"10\" y=\"20\" width=\"30\" height=\"40\"/></bbox>"
				+ "</frames></page></pages></spread></spreads></group></groups>", true, false).get(0);
		AMFGroup amf = group.toAMF(Group.SPREAD, 3);
		assertEquals(10.0, amf.getX(), 0.0);
		assertEquals(20.0, amf.getY(), 0.0);
		assertEquals(30.0, amf.getWidth(), 0.0);
		assertEquals(40.0, amf.getHeight(), 0.0);
		assertEquals(2, amf.getPageSequence());
	}
}
