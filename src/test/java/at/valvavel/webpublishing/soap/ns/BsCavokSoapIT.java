/*
 * Checks one round trip through the archive SOAP service: a dummy asset tagged with a unique
 * article number is created, found by its article and by its id, archived, and then no longer
 * listed for the article. The service address comes from the it.http system property, with
 * localhost:8080 as the default.
 */
package at.valvavel.webpublishing.soap.ns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.List;

import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * The archive client against its replacement in the started program's Stubs application.
 */
public class BsCavokSoapIT {

	@Test
	public void storedAssetIsFetchedByIdAndArticle() throws Exception {
		BsCavokSoapPortType archive = new BsCavokSoap(new URL(System.getProperty("it.http", "http://localhost:8080") + "/Stubs/bs_cavok_soap?wsdl"),
				new QName("http://webpublishing.example/soap/ns.xsd", "bs_cavok_soap")).getBsCavokSoap();
		// The nanoTime suffix makes the article unique, so the single match expected below is not
		// disturbed by assets from earlier runs.
		String article = "A-" + System.nanoTime();
		MetaDataObject meta = new MetaDataObject();
		meta.setKey("articleNumber");
		meta.setValue(article);
		CreateDummyFileResultSet created = archive.createDummyFile("sid", "pic", 0, "w", "jpg", "/tmp", meta).get(0);
		assertTrue(created.getFilename().endsWith(".jpg"));

		List<AssetObject> byArticle = archive.getAssetsPerArticle(article, "sid", null);
		assertEquals(1, byArticle.size());
		AssetObject asset = byArticle.get(0);
		assertEquals(created.getFilename(), asset.getName());
		assertEquals(created.getFilename(), archive.getAssetPerID(asset.getId(), "sid", null).get(0).getName());

		// After archiving, the asset must drop out of the per-article list.
		archive.archiveAssetPerID(asset.getId(), "sid", null);
		assertTrue(archive.getAssetsPerArticle(article, "sid", null).isEmpty());
	}
}
