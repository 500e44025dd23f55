package com.velmedex.server.ejb.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;

import flex.messaging.io.amf.client.exceptions.ServerStatusException;

/**
 * The product tree of the Flex client: root products, their children, find statements.
 */
public class ProductsIT {

	@ClassRule
	public static final InServer SERVER = new InServer("ProductsIT", "com.velmedex.server.LocalCallServlet");

	/**
	 * The products chosen for a document (PublishingPlannerFacadeLocal.getCometProductSelection)
	 * say whether the product is still there: the entity manager plug-in finds the bucket of the
	 * string id "entity:record" in the product tree. The plug-in's session is the thread's only
	 * for that call: an unknown session that a pooled thread serves next gets no scripts (AMF
	 * getCScripts through CometConfigBean.getActions) and the invalid-session error for find
	 * statements.
	 */
	@Test
	public void theProductSelectionOfADocumentSaysWhichProductsStillExist() throws Exception {
		long n = System.nanoTime();
		String doc = "ps" + n, kept = "product:" + n, gone = "product:" + n + "x";
		DemoDb.update("INSERT INTO products (stringId, column1) VALUES (?, 'kept')", kept);
		String row = "INSERT INTO comet_product_selection (ID, DELETED, DOCUMENT_ID, RECORD_STRINGID, SORT) VALUES (?, 0, ?, ?, ?)";
		DemoDb.update(row, "" + n, doc, kept, 1);
		DemoDb.update(row, (n + 1) + "", doc, gone, 2);
		DemoDb.update("INSERT INTO actions (id, name, sequenceNo, classId, typeId) VALUES (2511, 'Script', 1, 25, 47)");
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			for (int i = 0; i < 3; i++) {
				assertEquals(kept + "=true;" + gone + "=false;",
						SERVER.get("local?job=productSelection&sessionId=" + amf.sessionId() + "&documentID=" + doc));
				assertNull(amf.call("getCScripts", "unknown", 25, 47));
				try {
					amf.call("cometconfig_getFindStatments", "unknown", 0);
					fail("an unknown session must be refused");
				} catch (ServerStatusException e) {
					assertTrue(AmfClient.fault(e), AmfClient.fault(e).contains("<InvalidSession>"));
				}
			}
		} finally {
			DemoDb.update("DELETE FROM actions WHERE id = 2511");
		}
	}

	/** getProductList as the client calls it: statement, string id, find flag, first search value, level. */
	private static List<?> products(AmfClient amf, String statement, String stringId, String find, String search, int level) throws Exception {
		return (List<?>) amf.call("getProductList", amf.sessionId(), statement, "", "", "", stringId, "", "", find, search, "", "", "", level, "");
	}

	@Test
	public void theRootProductsAndTheChildrenOfAProductAreListed() throws Exception {
		String root = "pr" + System.nanoTime();
		DemoDb.update("INSERT INTO products (id, stringId, parentStringId, column1) VALUES (1, ?, NULL, ?)", root, root);
		DemoDb.update("INSERT INTO products (id, stringId, parentStringId, column1) VALUES (2, ?, ?, 'child')", root + "c", root);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			List<?> roots = products(amf, "55", "", "0", root, 0);
			assertEquals(1, roots.size());
			Map<?, ?> product = (Map<?, ?>) roots.get(0);
			assertEquals(root, product.get("stringID"));
			assertEquals(true, product.get("isBranch"));
			assertEquals("1", product.get("level"));
			List<?> children = products(amf, "1", root, "0", "", 1);
			assertEquals(root + "c", ((Map<?, ?>) children.get(0)).get("stringID"));
		}
	}

	@Test
	public void anUnknownFindStatementIsRefused() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			try {
				products(amf, "987654", "", "1", "", 0);
				fail("an unknown find statement must be refused");
			} catch (ServerStatusException e) {
				assertTrue(AmfClient.fault(e), AmfClient.fault(e).contains("Find statement 987654 does not exist"));
			}
		}
	}
}
