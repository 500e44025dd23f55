package com.velvilia.pubserver.config;

import com.velvilia.pubserver.config.exception.ConfigManagerException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Singleton;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The configuration repository. A resource path such as "/pubserver/pluginconfig/.../x.xml" names
 * a file under the repository folder "pubserver-repository" of the domain; a path with no such
 * file is answered from the copy this module ships under "repository" on its class path. Checked
 * in resources are written to the folder. The server-wide id counter is kept in the database.
 */
@Singleton(name = "ConfigManager")
public class ConfigManager implements ConfigManagerLocal {

	private static final Logger LOGGER = LoggerFactory.getLogger(ConfigManager.class);

	private static final String SHIPPED = "/repository";
	private static final String ID_COUNTER = "/pubserver/kernel/nextid";

	private final File root = new File(System.getProperty("com.sun.aas.instanceRoot", "."), "pubserver-repository");

	@Resource(lookup = "jdbc/admin")
	private DataSource admin;

	@Resource
	private SessionContext context;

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
		return context.getBusinessObject(ConfigManagerLocal.class).getNextIDs(persist, 1);
	}

	/**
	 * The counter is the row ID_COUNTER of the table nextval_tab of jdbc/admin, which holds the last id
	 * given; it lives with the data that carry its ids and is counted on in a transaction of its own,
	 * so that servers sharing the database never give an id twice. Ids are always stored.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public int getNextIDs(boolean persist, int count) {
		try (Connection conn = admin.getConnection();
				PreparedStatement update = conn.prepareStatement("UPDATE nextval_tab SET sequence_id = sequence_id + ? WHERE sequence_name = ?");
				PreparedStatement select = conn.prepareStatement("SELECT sequence_id FROM nextval_tab WHERE sequence_name = ?")) {
			update.setInt(1, count);
			update.setString(2, ID_COUNTER);
			select.setString(1, ID_COUNTER);
			if (update.executeUpdate() == 0) {
				throw new IllegalStateException("The id counter '" + ID_COUNTER + "' is missing in nextval_tab of jdbc/admin");
			}
			try (ResultSet last = select.executeQuery()) {
				last.next();
				return last.getInt(1) - count + 1;
			}
		} catch (SQLException e) {
			throw new IllegalStateException("Cannot count on the id counter: " + e.getMessage(), e);
		}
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
