package com.velmedex.cas.server.importmodule.csv.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileNotFoundException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class StandardCSVImportTest {

	/** products.csv with its csvimport.xml, but no column is part of the primary key: each product comes in by its name and id. */
	@Test
	public void csvWithoutPrimaryKeyIsImported() throws Exception {
		Path dir = Files.createTempDirectory("csv");
		Files.copy(Paths.get("src/test/resources/import/products.csv"), dir.resolve("products.csv"));
		Files.write(dir.resolve("csvimport.xml"), new String(Files.readAllBytes(Paths.get("src/test/resources/import/csvimport.xml")), "UTF-8")
				.replace("<isPartOfPrimarykey>true</isPartOfPrimarykey>", "<isPartOfPrimarykey>false</isPartOfPrimarykey>").getBytes("UTF-8"));
		String path = dir.resolve("products.csv").toString();
		StandardCSVImport csv = new StandardCSVImport("1", "C1", "", null, "", null, null, "en", "gb",
				StandardCSVImport.parentContainer(path, "1", "C1", "", "en", "gb"), path);
		assertEquals(6, csv.getCometInfoobjects().size());
		assertEquals(5, csv.getCometAttributes().size());
	}

	/** csvimport.xml without its CSV file: the import fails naming the missing file, not with a NullPointerException. */
	@Test
	public void aMissingCsvFileIsReportedAsMissing() throws Exception {
		Path dir = Files.createTempDirectory("csv");
		Files.copy(Paths.get("src/test/resources/import/csvimport.xml"), dir.resolve("csvimport.xml"));
		String path = dir.resolve("products.csv").toString();
		try {
			new StandardCSVImport("1", "C1", "", null, "", null, null, "en", "gb", StandardCSVImport.parentContainer(path, "1", "C1", "", "en", "gb"), path);
			fail("a missing CSV file must fail the import");
		} catch (RuntimeException e) {
			assertTrue(e.toString(), e.getCause() instanceof FileNotFoundException);
			assertTrue(e.toString(), e.getMessage().contains(path));
		}
	}
}
