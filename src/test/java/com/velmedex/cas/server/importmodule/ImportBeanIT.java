package com.velmedex.cas.server.importmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;

import org.junit.Before;
import org.junit.Test;

import com.velmedex.server.entities.stagingarea.result.ImpDatasourceResult;
import com.velmedex.server.entities.stagingarea.result.ImpImpmethodResult;
import com.velmedex.server.entities.stagingarea.result.ImpImportsetResult;
import com.velmedex.server.entities.stagingarea.result.ImpTaskResult;

/**
 * The import client's way over SOAP: data source, method and profile, an import scheduled from a file,
 * run by the import scheduler.
 */
public class ImportBeanIT {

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
		imp.insertChangeDatasource(sid, "-1", name, "", "admin", "admin", "demo", "1", "Publication Planner", "en", client);
		String ds = null;
		for (ImpDatasourceResult d : imp.getDatasource(sid, "", ""))
			if (name.equals(d.getName()))
				ds = d.getId();
		imp.insertChangeimpmethod(sid, "-1", name, "java:global/none/" + name, "", "");
		String method = null;
		for (ImpImpmethodResult m : imp.getImpmethod(sid, ""))
			if (name.equals(m.getName()))
				method = m.getId();
		return imp.insertChangeProfile(sid, "-1", client, name, "en", "de", name, "task", "", ds, ds, method, "1", "NEW", "0", "0", "", "", name);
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
				// the profile's language and country (en, de), named by the rows shipped in the dump
				assertEquals("English/Germany", s.getLanguage() + "/" + s.getCountry());
			}
		ImpTaskResult task = imp.getTask(sid, set, "")[0];
		assertEquals("SCHEDULED", task.getStatus());
		assertEquals(file.getName(), task.getFileName());
		// the scheduler runs each minute; the import job fails on the method's step class, that names nothing
		long end = System.currentTimeMillis() + 150_000;
		String status;
		while ((status = imp.getTask(sid, set, "")[0].getStatus()).equals("SCHEDULED") && System.currentTimeMillis() < end)
			Thread.sleep(2000);
		while ((status = imp.getTask(sid, set, "")[0].getStatus()).equals("IMPORTING") && System.currentTimeMillis() < end)
			Thread.sleep(1000);
		assertEquals("ERROR", status);
		imp.deleteImportSet(sid, set, "0", "0", "0");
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
		imp.deleteImportSet(sid, set, "0", "0", "0");
	}

	@Test
	public void importSetIsExportedAsXml() throws Exception {
		String xml = imp.getXML(sid, "none" + System.nanoTime());
		assertTrue(xml, xml.contains("<infoobjectlinks></infoobjectlinks>") && xml.endsWith("</ct:content>"));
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
