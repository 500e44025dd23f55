package com.velmedex.server.ejb.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velmedex.server.amfproxy.AmfClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 26, session logging to a queue, as another application on the server starts it: through the
 * local interface SessionLogingLocal. SessionLogingServlet is that caller; it is packed into a small
 * war, deployed with the project's asadmin (run/payara5/bin/asadmin) on the server of it.http and
 * undeployed at the end.
 */
public class SessionLogingIT {

	static final String NAME = "SessionLogingIT";
	static final String SERVLET = "com/velmedex/server/ejb/statistics/SessionLogingServlet.class";

	@BeforeClass
	public static void deploy() throws Exception {
		File war = new File("target/" + NAME + ".war");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(war))) {
			out.putNextEntry(new ZipEntry("WEB-INF/classes/" + SERVLET));
			out.write(Files.readAllBytes(Paths.get("target/test-classes", SERVLET)));
			out.closeEntry();
		}
		asadmin("deploy", "--force=true", "--name", NAME, war.getAbsolutePath());
	}

	@AfterClass
	public static void undeploy() throws Exception {
		asadmin("undeploy", NAME);
	}

	/** Runs asadmin against the admin port of it.http's server (HTTP port - 80 + 48; 4848 for 8080). */
	static void asadmin(String... args) throws Exception {
		URI http = URI.create(AmfClient.HTTP);
		int port = http.getPort() == 8080 ? 4848 : http.getPort() - 80 + 48;
		String[] command = new String[args.length + 5];
		command[0] = "run/payara5/bin/asadmin";
		command[1] = "--host";
		command[2] = http.getHost();
		command[3] = "--port";
		command[4] = String.valueOf(port);
		System.arraycopy(args, 0, command, 5, args.length);
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(String.join(" ", args) + ": " + output, 0, p.waitFor());
	}

	@Test
	public void sendMessagePublishesTheSessionToTheQueue() throws Exception {
		String sessionId = UUID.randomUUID().toString();
		String queue = "SessionLogingIT" + sessionId.substring(0, 8);
		HttpURLConnection c = (HttpURLConnection) new URL(AmfClient.HTTP + "/" + NAME
				+ "/sessionloging?queue=" + queue + "&login=admin&sessionId=" + sessionId).openConnection();
		assertEquals(200, c.getResponseCode());
		String json;
		try (InputStream in = c.getInputStream()) {
			json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(json, json.contains("\"subject\":\"" + sessionId + "\""));
		assertTrue(json, json.contains("\"sessionId\":\"" + sessionId + "\""));
		assertTrue(json, json.contains("\"login\":\"admin\""));
	}
}
