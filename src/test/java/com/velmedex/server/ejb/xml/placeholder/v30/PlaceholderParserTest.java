package com.velmedex.server.ejb.xml.placeholder.v30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.pubserver.metadata.base.Rect;
import com.velvilia.pubserver.metadata.placeholder.PlaceholderState;
import com.velvilia.pubserver.metadata.placeholder.PlaceholderType;

import org.junit.Test;

public class PlaceholderParserTest {

	static final String XML = "<placeholderlist version=\"3.0\"><placeholders>"
			+ "<placeholder pid=\"12\" id=\"34\" name=\"Price\" type=\"imageframe\" overset=\"no\">"
			+ "<ext id=\"7\"/><record id=\"100\" id2=\"0\" id3=\"0\" sid=\"SKU-1\"/>"
			+ "<parents groupID=\"5\" spreadID=\"2\" pageID=\"3\"/>"
			+ "<imagecontent path=\"/img/p.jpg\"><pos x=\"1\" y=\"2\" w=\"30\" h=\"40\"/>"
			+ "<transform scaleX=\"0.5\" scaleY=\"0.5\" rot=\"90\" rotX=\"1\" rotY=\"2\" skew=\"\" skewX=\"0\" skewY=\"0\"/></imagecontent>"
			+ "<frames><frame id=\"f1\" visible=\"true\" primary=\"true\" size-relative=\"40%\" size-absolute=\"12.5\">"
			+ "<bbox><rect x=\"10\" y=\"20\" width=\"30\" height=\"40\" fill=\"#ccffcc\" stroke=\"#000000\" stroke-width=\"1\" opacity=\"0.5\"/></bbox>"
			+ "</frame></frames>"
			+ "<state sync=\"object changed\" visible=\"true\" created=\"20260101\" changed=\"20260102\"/>"
			+ "</placeholder></placeholders></placeholderlist>";

	@Test
	public void placeholderXmlBecomesSdkPlaceholder() throws Exception {
		Placeholder ph = PlaceholderParser.parse(XML, false).getPlaceholders().get(0);
		assertEquals("12", ph.getPid());
		assertEquals("2", ph.getParentSpreadID());
		assertEquals("object changed", ph.getState().getSync());
		assertEquals(30f, ph.getImageContent().getPos().getWidth(), 0f);
		assertEquals("10", ph.getFrames().get(0).getBboxRect().getX());

		com.velvilia.pubserver.metadata.placeholder.Placeholder sdk = ph.toSDKPlaceholder();
		assertEquals(12, sdk.getPlaceholderId());
		assertEquals(PlaceholderType.IMAGEFRAME, sdk.getType());
		assertEquals(PlaceholderState.OBJECTCHANGED, sdk.getState().getSync());
		assertEquals("SKU-1", sdk.getRecord().getStringId());
		assertEquals(5, sdk.getParents().getGroupId());
		assertEquals("7", sdk.getExt().getId());
		assertEquals(12.5, sdk.getSizeAbsolute(), 0.0);
		assertTrue(sdk.getFrames().get(0).isPrimary());
		Rect rect = sdk.getFrames().get(0).getBbox().getRect().get(0);
		assertEquals(40.0, rect.getHeight(), 0.0);
		assertEquals(0.5, rect.getOpacity(), 0.0);
		assertEquals("/img/p.jpg", sdk.getImageContent().getPath());
		assertEquals(40f, sdk.getImageContent().getPos().getH(), 0f);
		assertEquals("0.5", sdk.getImageContent().getTransform().getScaleX());
		assertEquals("90", sdk.getImageContent().getTransform().getRot());
	}

	@Test
	public void relativeSizesOfAllFramesAreSummed() throws Exception {
		String xml = XML.replace("size-relative=\"40%\"", "size-relative=\"40.5%\"").replace("</frame></frames>",
				"</frame><frame id=\"f2\" size-relative=\"25.25%\" size-absolute=\"1\"/><frame id=\"f3\" size-relative=\"10.25%\" size-absolute=\"1\"/></frames>");
		Placeholder ph = PlaceholderParser.parse(xml, false).getPlaceholders().get(0);
		assertEquals("76.0%", ph.toAMFPlaceholder(null).getRelativeSize());
	}
}
