package com.velmedex.server;

import static org.junit.Assert.assertEquals;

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
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.rules.ExternalResource;

/**
 * A caller inside the server for the tests of jobs that other applications start through the local
 * interfaces, as a class rule: packs servlet classes from target/test-classes (by name, so the test
 * never loads them) into a small war, deploys it with the project's asadmin
 * (run/payara5/bin/asadmin) on the server of it.http before the tests, calls it over HTTP and
 * undeploys it after them.
 */
public final class InServer extends ExternalResource {

	private final String name;
	private final String[] classes;

	/** The war name, made of the given classes (fully qualified names). */
	public InServer(String name, String... classes) {
		this.name = name;
		this.classes = classes;
	}

	@Override
	protected void before() throws Exception {
		File war = new File("target/" + name + ".war");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(war))) {
			for (String c : classes) {
				String path = c.replace('.', '/') + ".class";
				out.putNextEntry(new ZipEntry("WEB-INF/classes/" + path));
				out.write(Files.readAllBytes(Paths.get("target/test-classes", path)));
				out.closeEntry();
			}
		}
		asadmin("deploy", "--force=true", "--name", name, war.getAbsolutePath());
	}

	@Override
	protected void after() {
		try {
			asadmin("undeploy", name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** GETs name/pathAndQuery; answers the body, which must come with 200. */
	public String get(String pathAndQuery) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(AmfClient.HTTP + "/" + name + "/" + pathAndQuery).openConnection();
		int code = c.getResponseCode();
		String body;
		try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
			body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertEquals(body, 200, code);
		return body;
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
}
