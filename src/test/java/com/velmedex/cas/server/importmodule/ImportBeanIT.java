package com.velmedex.cas.server.importmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StringReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.DemoDb;
import com.velmedex.server.entities.stagingarea.result.ImpDatasourceResult;
import com.velmedex.server.entities.stagingarea.result.ImpImpmethodResult;
import com.velmedex.server.entities.stagingarea.result.ImpImportsetResult;
import com.velmedex.server.entities.stagingarea.result.ImpTaskResult;
import com.velmedex.server.utils.CASUtils;

/**
 * The import client's way over SOAP: data source, method and profile, an import scheduled from a file,
 * run by the import scheduler.
 */
public class ImportBeanIT {

	@ClassRule
	public static final InServer SERVER = new InServer("ImportBeanIT", "com.velmedex.server.LocalCallServlet");

	/** The step-1 class of the import method "CSV standard import" (cometimport.sql). */
	private static final String CSV_IMPORT = "java:global/CometServerLight/CometServer/CSVImportBean!com.velvilia.pubserver.plugin.interfaces.CometServer4Job";

	private ImportRemote imp;
	private String sid;

	@Before
	public void login() throws Exception {
		imp = Service.create(new URL(System.getProperty("it.http", "http://localhost:8080") + "/ImportBeanService/ImportBean?wsdl"),
				new QName("http://importmodule.server.cas.velmedex.com/", "ImportBeanService")).getPort(ImportRemote.class);
		sid = imp.login("admin", "admin", "demo").sessionID;
		assertTrue(sid != null && !sid.isEmpty());
	}

	/** A new profile of its own with a data source and method; answers the profile's ID. */
	private String profile(String name, String client) throws Exception {
		// the scheduler logs in with a "Publication Planner" target data source to run the import
		String ds = datasource(name, "demo", client);
		return imp.insertChangeProfile(sid, "-1", client, name, "en", "gb", name, "task", "", ds, ds, method(name, "java:global/none/" + name), "1",
				"NEW", "0", "0", "", "", name);
	}

	/** A new data source with that database name; answers its ID. */
	private String datasource(String name, String db, String client) throws Exception {
		imp.insertChangeDatasource(sid, "-1", name, "", "admin", "admin", db, "1", "Publication Planner", "en", client);
		String ds = null;
		for (ImpDatasourceResult d : imp.getDatasource(sid, "", ""))
			if (name.equals(d.getName()))
				ds = d.getId();
		return ds;
	}

	/** A new import method with that step-1 class; answers its ID. */
	private String method(String name, String step1) throws Exception {
		imp.insertChangeimpmethod(sid, "-1", name, step1, "", "");
		String method = null;
		for (ImpImpmethodResult m : imp.getImpmethod(sid, ""))
			if (name.equals(m.getName()))
				method = m.getId();
		return method;
	}

	/** The status of the set's task once the import scheduler (each minute, one import a run) has run it. */
	private String statusAfterRun(String set) throws Exception {
		long end = System.currentTimeMillis() + 200_000;
		String status;
		while ((status = imp.getTask(sid, set, "")[0].getStatus()).equals("SCHEDULED") && System.currentTimeMillis() < end)
			Thread.sleep(2000);
		while ((status = imp.getTask(sid, set, "")[0].getStatus()).equals("IMPORTING") && System.currentTimeMillis() < end)
			Thread.sleep(1000);
		return status;
	}

	@Test
	public void scheduledImportIsRunByTheScheduler() throws Exception {
		String name = "it" + System.nanoTime();
		String profile = profile(name, "C1");
		File file = File.createTempFile(name, ".csv");
		Files.write(file.toPath(), "id;name\n1;a\n".getBytes());
		assertTrue(imp.scheduleImport(sid, profile, file.getAbsolutePath(), "", ""));

		String set = null;
		for (ImpImportsetResult s : imp.getImportSet(sid, "", "-1"))
			if (profile.equals(s.getProfileId())) {
				set = s.getId();
				// the profile's language and country, by their ids
				assertEquals("en/gb", s.getLanguage() + "/" + s.getCountry());
			}
		ImpTaskResult task = imp.getTask(sid, set, "")[0];
		assertEquals("SCHEDULED", task.getStatus());
		assertEquals(file.getName(), task.getFileName());
		// the import job fails on the method's step class, that names nothing; its file log shows that one error line
		assertEquals("ERROR", statusAfterRun(set));
		String log = imp.getXMLLog(sid, set, 0);
		assertTrue(log, log.contains("java:global/none/" + name) && log.contains("t =\"ERROR\""));
		imp.deleteImportSet(sid, set, "0", "0", "0");
	}

	/**
	 * A CSV of three products with its csvimport.xml, scheduled for an import method whose step-1 class is
	 * CSVImportBean, reaches the staging area under the import set's language and country, its file log answers the
	 * last rows asked for; comparing its rows with the staging area and with the demo data set gives their statuses
	 * six times in a row; deleting the set with its data, also from the target database, leaves none of them.
	 */
	@Test
	public void csvImportFillsTheStagingArea() throws Exception {
		String name = "csv" + System.nanoTime();
		String set = csvImportSet(name);
		// the task's target is the demo data set, by its name like the profile's (its JDBC resource jdbc/demo)
		imp.insertChangeTask(sid, "-1", set, "", "products.csv", method(name + "csv", CSV_IMPORT), "1", "", name, datasource(name + "t", "demo", "C1"));
		assertTrue(imp.importSchedule(sid, set, ""));
		assertEquals("FINISHED", statusAfterRun(set));
		assertEquals(100f, imp.getProgress(sid, set)[0].getProgressPercent(), 0f);
		String xml = imp.getXML(sid, set);
		// the file's container, the catalog, three products and their links to it
		assertEquals(xml, 8, xml.split("<lang>en</lang>\n<country>AT</country>", -1).length - 1);
		assertEquals(3, imp.getXMLLog(sid, set, 3).split("<row ", -1).length - 1);

		Matcher file = Pattern.compile("<container id=\"(\\w+)\"> \n<label>products.csv</label>").matcher(xml);
		Matcher catalog = Pattern.compile("<container id=\"(\\w+)\"> \n<label>Tools</label>").matcher(xml);
		assertTrue(xml, file.find() && catalog.find());
		// the products are found under the catalog's own id
		String query = "local?job=comparison&sessionId=" + sid + "&importId=" + set + "&parentId=" + file.group(1) + "&containerId="
				+ catalog.group(1) + "&target=";
		// in the demo data set the catalog has another label, the products are not there, both watt values are 200
		DemoDb.update("INSERT INTO comet_container (ID, IMPORT_ID, LABEL, LANG, COUNTRY, CONTAINER_ID, ACTIVE) VALUES (?, ?, 'Tools (demo)', 'en', 'AT', ?, 1)",
				catalog.group(1), set, file.group(1));
		DemoDb.update("INSERT INTO comet_attribute (ID, KEYNAME, LANG, COUNTRY, IMPORT_ID, INFOOBJECT_ID, VALUE_NUMBER, ACTIVE)"
				+ " SELECT ID, KEYNAME, LANG, COUNTRY, IMPORT_ID, INFOOBJECT_ID, 200, 1 FROM cometimport.comet_attribute WHERE IMPORT_ID = ? AND KEYNAME = 'watt'", set);
		try {
			for (int i = 0; i < 6; i++) {
				assertEquals("10.5=0;200=0;20=0;300=0;7.25=0;Drill=0;Hammer=0;Saw=0;Tools=0", sorted(SERVER.get(query + "stagingarea_template")));
				assertEquals("10.5=2;200=0;20=2;300=3;7.25=2;Drill=2;Hammer=2;Saw=2;Tools=3", sorted(SERVER.get(query + "stagingarea_resource1")));
			}
			// the prices in German too in the demo data set: each such row is listed beside the compared one, which stays
			DemoDb.update("INSERT INTO comet_attribute (ID, KEYNAME, LANG, COUNTRY, IMPORT_ID, INFOOBJECT_ID, VALUE_DISPLAY, ACTIVE)"
					+ " SELECT ID, KEYNAME, 'de', COUNTRY, IMPORT_ID, INFOOBJECT_ID, 'de', 1 FROM cometimport.comet_attribute WHERE IMPORT_ID = ? AND KEYNAME = 'price'", set);
			assertEquals("10.5=2;200=0;20=2;300=3;7.25=2;Drill=2;Hammer=2;Saw=2;Tools=3;de=1;de=1;de=1", sorted(SERVER.get(query + "stagingarea_resource1")));
			// deleting the set with its data from the target database leaves none of them there either
			imp.deleteImportSet(sid, set, "1", "true", "0");
			assertEquals(0L, ((Number) DemoDb.value("SELECT (SELECT COUNT(*) FROM comet_container WHERE IMPORT_ID = ?)"
					+ " + (SELECT COUNT(*) FROM comet_attribute WHERE IMPORT_ID = ?)", set, set)).longValue());
		} finally {
			DemoDb.update("DELETE FROM comet_container WHERE IMPORT_ID = ?", set);
			DemoDb.update("DELETE FROM comet_attribute WHERE IMPORT_ID = ?", set);
		}
		xml = imp.getXML(sid, set);
		assertTrue(xml, !xml.contains("<container ") && !xml.contains("<infoobject ") && !xml.contains("<containerobject "));
	}

	/** An import set of two product files, each a task of the CSV method: each run of a task is kept as a run detail of its own. */
	@Test
	public void eachTaskOfAnImportGetsItsOwnRunDetail() throws Exception {
		String name = "two" + System.nanoTime();
		String set = csvImportSet(name);
		Files.write(CASUtils.getUploadDir().toPath().resolve("imp_" + set).resolve("more.csv"), "catalog;name;id;price;watt\nTools;Level;P4;5;\n".getBytes());
		String method = method(name + "csv", CSV_IMPORT), target = datasource(name + "t", "demo", "C1");
		imp.insertChangeTask(sid, "-1", set, "", "products.csv", method, "1", "", name + "1", target);
		imp.insertChangeTask(sid, "-1", set, "", "more.csv", method, "2", "", name + "2", target);
		assertTrue(imp.importSchedule(sid, set, ""));
		long end = System.currentTimeMillis() + 200_000;
		while (!Arrays.stream(imp.getTask(sid, set, "")).allMatch(t -> "FINISHED".equals(t.getStatus())) && System.currentTimeMillis() < end)
			Thread.sleep(2000);
		assertEquals(2, imp.getRunDetails(sid, set, "").length);
		imp.deleteImportSet(sid, set, "1", "0", "0");
	}

	/** A new import set of profile and country C1/AT, with products.csv and its csvimport.xml in its folder of the upload directory. */
	private String csvImportSet(String name) throws Exception {
		String set = imp.insertChangeImportSet(sid, "-1", name, "en", "C1", "0", "0", "", "", "AT", profile(name, "C1"), "").getId();
		// the set's folder in the upload directory, which the server and the test share on this machine
		Path dir = Files.createDirectories(CASUtils.getUploadDir().toPath().resolve("imp_" + set));
		for (String file : new String[] { "products.csv", "csvimport.xml" })
			Files.copy(Paths.get("src/test/resources/import", file), dir.resolve(file));
		return set;
	}

	private static String sorted(String statuses) {
		String[] s = statuses.split(";");
		Arrays.sort(s);
		return String.join(";", s);
	}

	@Test
	public void profilesOfAClientAreDeletedTogether() throws Exception {
		String client = "K" + System.nanoTime();
		String p1 = profile("a" + System.nanoTime(), client), p2 = profile("b" + System.nanoTime(), client);
		assertEquals(p1, imp.getProfile(sid, p1, "", "", "")[0].getId());
		imp.deleteProfile(sid, "", client);
		assertEquals(0, imp.getProfile(sid, p1, "", "", "").length);
		assertEquals(0, imp.getProfile(sid, p2, "", "", "").length);
	}

	@Test
	public void runDetailsGiveTheLastRunOfAnImportSet() throws Exception {
		String set = imp.insertChangeImportSet(sid, "-1", "runs", "en", "C1", "0", "0", "", "", "de", "", "").getId();
		imp.insertUpdateRunDetails(sid, "-1", set, "20260101120000", "20260101120100", "", "", "", "", "admin", "");
		assertEquals("20260101120000", imp.getImportSet(sid, set, "-1")[0].getLastRun());
		// the run's login is stored with it
		assertEquals("admin", imp.getRunDetails(sid, set, "1")[0].getLogin());
		imp.deleteImportSet(sid, set, "0", "0", "0");
	}

	@Test
	public void importSetIsExportedAsXml() throws Exception {
		String xml = imp.getXML(sid, "none" + System.nanoTime());
		assertTrue(xml, xml.contains("<infoobjectlinks></infoobjectlinks>") && xml.endsWith("</ct:content>"));
	}

	/** A label with a character beyond the basic plane, such as an emoji, is exported as one character, in well-formed XML. */
	@Test
	public void aLabelWithAnEmojiIsExportedAsWellFormedXml() throws Exception {
		String set = "emoji" + System.nanoTime();
		DemoDb.update("INSERT INTO cometimport.comet_container (ID, IMPORT_ID, LABEL, ACTIVE) VALUES ('c1', ?, ?, 1)", set, "Tools \uD83D\uDD27");
		try {
			String xml = imp.getXML(sid, set);
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			assertEquals("Tools \uD83D\uDD27", ((Element) doc.getElementsByTagName("container").item(0)).getElementsByTagName("label").item(0).getTextContent());
		} finally {
			DemoDb.update("DELETE FROM cometimport.comet_container WHERE IMPORT_ID = ?", set);
		}
	}

	/** The data sources, with their database passwords, are answered only to a logged-in session. */
	@Test
	public void dataSourcesAreRefusedToAnUnknownSession() throws Exception {
		datasource("ds" + System.nanoTime(), "demo", "C1");
		try {
			imp.getDatasource("none" + System.nanoTime(), "", "");
			fail("data sources must not be answered to an unknown session");
		} catch (WebServiceException e) {
			// the server's ServerException, that the Java client cannot build again
		}
	}

	@Test
	public void schedulingAMissingFileIsRefused() throws Exception {
		try {
			imp.scheduleImport(sid, "1", "/nonexistent/" + System.nanoTime() + ".csv", "", "");
			fail("a missing import file must be refused");
		} catch (WebServiceException e) {
			// the server's ServerException, that the Java client cannot build again
		}
	}
}
