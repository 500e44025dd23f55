package com.velmedex.server.ejb.xml.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velmedex.server.ejb.amf.result.ItemAMF;

import java.util.Vector;

import org.junit.Test;

public class ItemParserTest {

	@Test
	public void itemsWrittenByToXmlReadBack() throws Exception {
		ItemAMF item = new ItemAMF();
		item.setId1(42);
		item.setId2(1);
		item.setStringID("A&B");
		item.setPageItemID("7");
		item.setDocumentPosition("1;2");
		item.setType(ItemAMF.PAGE_TEMPLATE_TYPE);
		item.setPageType(ItemAMF.PAGE_TYPE_RIGHT);
		item.setStatus(ItemAMF.STATUS_MOVED);
		item.setLayoutLayers("Layer 1");

		Vector<ItemAMF> items = ItemParser.parse("<items version=\"1.0\">" + item.toXML() + "</items>");
		assertEquals(1, items.size());
		ItemAMF read = items.get(0);
		assertEquals(42, read.getId1());
		assertEquals(1, read.getId2());
		assertEquals("A&B", read.getStringID());
		assertEquals("7", read.getPageItemID());
		assertEquals("1;2", read.getDocumentPosition());
		assertEquals(ItemAMF.PAGE_TEMPLATE_TYPE, read.getType());
		assertEquals(ItemAMF.PAGE_TYPE_RIGHT, read.getPageType());
		assertTrue(read.isItemMoved());
		assertEquals("Layer 1", read.getLayoutLayers());
	}
}
