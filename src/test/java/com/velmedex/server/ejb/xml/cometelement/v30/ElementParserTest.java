/*
 * Feeds element XML strings to ElementParser.parse, with false and 0 as the other arguments, and
 * checks the resulting Element, its AMF form and its conversion to the SDK element of the
 * pubserver metadata package. The tests fix the mapping of type names, bounding-box rects, image
 * content, an optional size-absolute and textflow text.
 */
package com.velmedex.server.ejb.xml.cometelement.v30;

import static org.junit.Assert.assertEquals;

import com.velvilia.pubserver.metadata.element.ElementType;

import java.util.Vector;

import org.junit.Test;

public class ElementParserTest {

	/**
	 * One ImageFrame element with an ext, a record, parents, two bbox rects (the second rotated by
	 * a transform attribute) and image content with position and transform.
	 */
	static final String XML = "<elements><element id=\"8\" type=\"ImageFrame\" size-relative=\"10%\" size-absolute=\"2.5\">"
			+ "<ext id=\"4\"/><record id=\"100\" id2=\"101\" id3=\"102\" sid=\"x\"/>"
			+ "<parents groupID=\"1\" pageID=\"2\" spreadID=\"3\"/>"
			+ "<bbox><rect x=\"10\" y=\"20\" width=\"30\" height=\"40\" fill=\"#ffffff\" stroke=\"#000000\" stroke-width=\"0.5\" opacity=\"1\"/>"
			+ "<rect x=\"12\" y=\"22\" width=\"26\" height=\"36\" transform=\"rotate(45,10,20)\"/></bbox>"
			+ "<imagecontent path=\"/img/e.jpg\"><pos x=\"1\" y=\"2\" w=\"3\" h=\"4\"/>"
			+ "<transform scaleX=\"2\" scaleY=\"3\" rot=\"45\" skewX=\"1\"/></imagecontent>"
			+ "</element></elements>";

	@Test
	public void elementXmlBecomesElementAndSdkElement() throws Exception {
		Vector<Element> elements = ElementParser.parse(XML, false, 0);
		Element el = elements.get(0);
		assertEquals(8, el.getId());
		assertEquals(2, el.getBboxes().size());
		// The second rect's rotation of 45 comes from its transform attribute, and it reports
		// opacity 1.0 although it carries no opacity attribute.
		assertEquals(45.0, el.getBboxes().get(1).getRotation(), 0.0);
		assertEquals(1.0, el.getBboxes().get(1).getOpacity(), 0.0);
		assertEquals("/img/e.jpg", el.getImageContent().getPath());
		assertEquals(4f, el.getImageContent().getPos().getH(), 0f);
		assertEquals(2f, el.getImageContent().getTransform().getScaleX(), 0f);
		// Scale values come back as floats, while rot and skewX stay strings.
		assertEquals("45", el.getImageContent().getTransform().getRot());
		assertEquals("1", el.getImageContent().getTransform().getSkewX());
		assertEquals(45.0, el.toAMF().getRotation(), 0.0);

		// The fully qualified name is needed because this package's own Element type is already in
		// use.
		com.velvilia.pubserver.metadata.element.Element sdk = el.toSDKElement();
		assertEquals(ElementType.IMAGEFRAME, sdk.getType());
		assertEquals("4", sdk.getExt().getId());
		// The SDK element keeps id3 102 from the record, spreadID 3 from the parents and the ext
		// id as the string "4".
		assertEquals(102, sdk.getRecord().getId3());
		assertEquals(3, sdk.getParents().getSpreadId());
		assertEquals(2.5, sdk.getSizeAbsolute(), 0.0);
		assertEquals(2, sdk.getBbox().getRect().size());
		// Both rects reach the SDK bbox, and the first keeps its stroke-width of 0.5.
		assertEquals(0.5, sdk.getBbox().getRect().get(0).getStrokeWidth(), 0.0);
	}

	/** The documented type spelling "Graphicsframe" gives a graphic frame, not UNDEFINED. */
	@Test
	public void graphicsFrameTypeBecomesGraphicFrame() throws Exception {
		Element el = ElementParser.parse("<elements><element id=\"7\" type=\"Graphicsframe\" size-absolute=\"1\"/></elements>", false, 0).get(0);
		assertEquals(ElementType.GRAPHICFRAME, el.toSDKElement().getType());
	}

	/** An element written without size-absolute still converts; its absolute size stays unset. */
	@Test
	public void elementWithoutAbsoluteSizeBecomesSdkElement() throws Exception {
		Element el = ElementParser.parse("<elements><element id=\"6\" type=\"TextFrame\"/></elements>", false, 0).get(0);
		assertEquals(ElementType.TEXTFRAME, el.toSDKElement().getType());
	}

	@Test
	public void textflowWithoutOversetAttributesGivesItsTextOnceInOrder() throws Exception {
		Element el = ElementParser.parse("<elements><element id=\"9\" type=\"TextFrame\"><textcontent>"
				+ "<textflow>Hello <chunk>big</chunk> world</textflow></textcontent></element></elements>", false, 0).get(0);
		// The text content is the literal prefix %!TT followed by the textflow markup as written,
		// chunk tag included, and overset chars is an empty string when the textflow has no
		// overset attributes.
		assertEquals("%!TT<textflow>Hello <chunk>big</chunk> world</textflow>", el.getTextContent());
		assertEquals("", el.getOversetChars());
	}
}
