package com.velmedex.server.ejb.xml.statuses;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StatusesParserTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	@Test
	public void namesAreReadInTheEncodingTheFileDeclares() throws Exception {
		File f = new File(root.getRoot(), "applications/CometServerLight/CometServer_jar/META-INF/statuses.xml");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), ("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><statuses><status id=\"7\" statustype=\"document\">"
				+ "<languages><de name=\"Gepr\u00fcft\"/></languages></status></statuses>").getBytes(StandardCharsets.ISO_8859_1));
		String old = System.setProperty("com.sun.aas.instanceRoot", root.getRoot().getPath());
		try {
			assertEquals("Gepr\u00fcft", StatusesParser.getStatusByID("7").getDefaultName());
		} finally {
			if (old == null) {
				System.clearProperty("com.sun.aas.instanceRoot");
			} else {
				System.setProperty("com.sun.aas.instanceRoot", old);
			}
		}
	}
}
