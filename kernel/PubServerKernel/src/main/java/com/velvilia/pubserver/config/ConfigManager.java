package com.velvilia.pubserver.config;

import com.velvilia.pubserver.config.exception.ConfigManagerException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.ejb.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The configuration repository. A resource path such as "/pubserver/pluginconfig/.../x.xml" names
 * a file under the repository folder "pubserver-repository" of the domain; a path with no such
 * file is answered from the copy this module ships under "repository" on its class path. Checked
 * in resources are written to the folder. The folder also keeps the server-wide id counter.
 */
@Singleton(name = "ConfigManager")
public class ConfigManager implements ConfigManagerLocal {

	private static final Logger LOGGER = LoggerFactory.getLogger(ConfigManager.class);

	private static final String SHIPPED = "/repository";
	private static final String ID_COUNTER = "/pubserver/kernel/nextid";

	private final File root = new File(System.getProperty("com.sun.aas.instanceRoot", "."), "pubserver-repository");

	private int nextID = -1;

	@Override
	public PluginConfigDataHandler getConfig(String path, Class<?>[] classes) throws ConfigManagerException {
		String xml = read(path);
		return xml == null ? null : new PluginConfigDataHandler(xml, classes);
	}

	@Override
	public void checkinConfig(String sessionID, String path, PluginConfigDataHandler data, Class<?>[] classes) throws ConfigManagerException {
		write(path, data.getXML());
		LOGGER.info("Configuration '" + path + "' checked in by session " + sessionID);
	}

	@Override
	public void deleteFileOrFolder(String sessionID, String path) throws ConfigManagerException {
		File file = file(path);
		if (!file.exists()) {
			return;
		}
		try (Stream<java.nio.file.Path> files = Files.walk(file.toPath())) {
			for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) files.sorted(Comparator.reverseOrder())::iterator) {
				Files.delete(p);
			}
		} catch (IOException e) {
			throw new ConfigManagerException(this, "Cannot delete '" + path + "': " + e.getMessage(), e);
		}
		LOGGER.info("'" + path + "' deleted by session " + sessionID);
	}

	@Override
	public boolean exists(String path) {
		return file(path).exists() || getClass().getResource(SHIPPED + path) != null;
	}

	@Override
	public int getNextID(boolean persist) {
		return getNextIDs(persist, 1);
	}

	@Override
	public int getNextIDs(boolean persist, int count) {
		if (nextID < 0) {
			try {
				String stored = read(ID_COUNTER);
				nextID = stored == null ? 1 : Integer.parseInt(stored.trim());
			} catch (ConfigManagerException | NumberFormatException e) {
				throw new IllegalStateException("Cannot read the id counter: " + e.getMessage(), e);
			}
		}
		int result = nextID;
		nextID += count;
		if (persist) {
			try {
				write(ID_COUNTER, Integer.toString(nextID));
			} catch (ConfigManagerException e) {
				throw new IllegalStateException(e.getMessage(), e);
			}
		}
		return result;
	}

	private File file(String path) {
		return new File(root, path);
	}

	private String read(String path) throws ConfigManagerException {
		try {
			File file = file(path);
			if (file.isFile()) {
				return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			}
			try (InputStream in = getClass().getResourceAsStream(SHIPPED + path)) {
				return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new ConfigManagerException(this, "Cannot read '" + path + "': " + e.getMessage(), e);
		}
	}

	private void write(String path, String content) throws ConfigManagerException {
		File file = file(path);
		try {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new ConfigManagerException(this, "Cannot write '" + path + "': " + e.getMessage(), e);
		}
	}
}
