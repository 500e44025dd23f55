/*
 * Reads and writes entity data in the session's project database. Bucket labels come from
 * products; plannings and content metadata are stored as Java-serialized blobs. Every public
 * method reaches the database through connect(), which looks up the project's data source named by
 * a session attribute, so a session without that attribute fails with EntityManagerException.
 * read() and write() share prepare(), which binds values by position. read() deserializes the
 * first column of each row. Content metadata trees are flattened on write, each entry stored alone
 * under its parent's identifier, and rebuilt on read by recursing over PARENT_IDENTIFIER.
 */
package com.velvilia.pubserver.plugins.entitymanager;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.session.SessionManagerLocal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * The entity manager plugin, in the database of the session's project (jdbc/&lt;persistence
 * resource&gt;, which the bridge put in the session at login). The buckets are the rows of the
 * product tree (products), whose string id joins entity and record id (see {@link MappingUtils}).
 * The plannings of the documents (entity_planning, one row a planning with its references and
 * sub-plannings) and their content metadata (entity_contentmetadata, one row an entry, found by
 * the identifier of what it hangs on) are stored as Java serialization writes them.
 */
@Stateless(name = "EntityManager")
public class EntityManager implements EntityManagerLocal {

	/**
	 * Source of the session attribute that names the project's JDBC resource.
	 */
	@EJB(lookup = "java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal")
	private SessionManagerLocal sessionManager;

	/**
	 * The context is not kept with the products, so one bucket at most is found, without context.
	 */
	@Override
	public List<Bucket> getEntityBucketsByIdentifier(String sessionId, String entityModelIdentifier, String bucketIdentifier, String entityIdentifier,
			Context context, String options) throws EntityManagerException {
		List<Bucket> result = new ArrayList<Bucket>();
		// The product's string id joins entity and bucket id with a colon: entity "E" and bucket
		// "7" give "E:7". Without an entity id, the bucket id alone is looked up.
		String stringId = entityIdentifier == null || entityIdentifier.isEmpty() ? bucketIdentifier : entityIdentifier + ":" + bucketIdentifier;
		try (Connection conn = connect(sessionId); PreparedStatement ps = conn.prepareStatement("SELECT column1 FROM products WHERE stringId = ?")) {
			ps.setString(1, stringId);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Bucket bucket = new Bucket();
					// Identifier and entity come from the arguments; only the label comes from the
					// row.
					bucket.setIdentifier(bucketIdentifier);
					bucket.setEntityIdentifier(entityIdentifier);
					bucket.setLabel(rs.getString(1));
					result.add(bucket);
				}
			}
		} catch (SQLException e) {
			throw new EntityManagerException(this, "Cannot read bucket '" + stringId + "': " + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * A non-empty bucketIdentifier keeps the plannings of that bucket only.
	 */
	@Override
	public List<Planning> getEntityPlanningsOfDocument(String sessionId, String entityModelIdentifier, String entityIdentifier, String bucketIdentifier,
			Context context, String options) throws EntityManagerException {
		List<Planning> result = new ArrayList<Planning>();
		// Plannings come back in SEQ order for the context's document. The context must not be
		// null, since its document id is read here.
		for (Object planning : read(sessionId, "SELECT DATA FROM entity_planning WHERE ENTITY_MODEL = ? AND DOCUMENT_ID = ? ORDER BY SEQ",
				entityModelIdentifier, context.getDocumentId())) {
			// A null or empty bucket id keeps every planning; otherwise getBucketId must match
			// exactly.
			if (bucketIdentifier == null || bucketIdentifier.isEmpty() || bucketIdentifier.equals(((Planning) planning).getBucketId())) {
				result.add((Planning) planning);
			}
		}
		return result;
	}

	@Override
	public void setPlanning(String sessionId, String entityModelIdentifier, String options, List<Planning> plannings) throws EntityManagerException {
		for (Planning planning : plannings) {
			// Each planning is written by its own statement and connection, so a failure midway
			// leaves the earlier plannings written.
			write(sessionId, "REPLACE INTO entity_planning (IDENTIFIER, ENTITY_MODEL, DOCUMENT_ID, DATA) VALUES (?, ?, ?, ?)", planning.getIdentifier(),
					entityModelIdentifier, planning.getDocumentId(), serialize(planning));
		}
	}

	@Override
	public List<ContentMetaData> getEntityMetadataOfPlanning(String sessionId, String entityModelIdentifier, String parentEntityIdentifier,
			String parentIdentifier, String entityIdentifier, Context context, String options) throws EntityManagerException {
		List<ContentMetaData> result = new ArrayList<ContentMetaData>();
		// Reads the entries stored under parentIdentifier, then recurses with each entry's own
		// identifier to attach the entries below it. Each tree level costs one query and one
		// connection.
		for (Object entry : read(sessionId, "SELECT DATA FROM entity_contentmetadata WHERE ENTITY_MODEL = ? AND PARENT_IDENTIFIER = ? ORDER BY SEQ",
				entityModelIdentifier, parentIdentifier)) {
			ContentMetaData metaData = (ContentMetaData) entry;
			metaData.setContentMetaData(getEntityMetadataOfPlanning(sessionId, entityModelIdentifier, null, metaData.getIdentifier(), entityIdentifier,
					context, options));
			result.add(metaData);
		}
		return result;
	}

	/**
	 * Each entry is stored without the entries below it, under the identifier of its parent
	 * reference.
	 */
	@Override
	public void setEntityContentMetaData(String sessionId, String entityModelIdentifier, String options, List<ContentMetaData> contentMetaData)
			throws EntityManagerException {
		for (ContentMetaData metaData : contentMetaData) {
			List<ContentMetaData> below = metaData.getContentMetaData();
			byte[] data;
			// The children are detached so the blob holds this entry alone. The finally block puts
			// them back even when serialization fails, leaving the caller's tree as it was.
			metaData.setContentMetaData(null);
			try {
				data = serialize(metaData);
			} finally {
				metaData.setContentMetaData(below);
			}
			// Keyed by the parent reference's identifier, or null when the entry has none.
			// getEntityMetadataOfPlanning finds entries by this value.
			write(sessionId, "REPLACE INTO entity_contentmetadata (IDENTIFIER, ENTITY_MODEL, PARENT_IDENTIFIER, DATA) VALUES (?, ?, ?, ?)",
					metaData.getIdentifier(), entityModelIdentifier, metaData.getParentRef() == null ? null : metaData.getParentRef().getIdentifier(), data);
		}
	}

	private List<Object> read(String sessionId, String sql, Object... values) throws EntityManagerException {
		List<Object> result = new ArrayList<Object>();
		// The result set is opened in the resource list, so the result set, statement and
		// connection close in reverse order.
		try (Connection conn = connect(sessionId); PreparedStatement ps = prepare(conn, sql, values); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				// The first column holds bytes written by serialize(). A stored class missing from
				// the classpath raises ClassNotFoundException, which is reported as
				// EntityManagerException.
				try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(rs.getBytes(1)))) {
					result.add(in.readObject());
				}
			}
		} catch (SQLException | IOException | ClassNotFoundException e) {
			throw new EntityManagerException(this, "Cannot read the entity data: " + e.getMessage(), e);
		}
		return result;
	}

	private void write(String sessionId, String sql, Object... values) throws EntityManagerException {
		try (Connection conn = connect(sessionId); PreparedStatement ps = prepare(conn, sql, values)) {
			// The affected row count is not checked.
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new EntityManagerException(this, "Cannot write the entity data: " + e.getMessage(), e);
		}
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object... values) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			// setObject lets the driver map each value by its Java type, here strings and the byte
			// arrays of the DATA column.
			ps.setObject(i + 1, values[i]);
		}
		return ps;
	}

	private byte[] serialize(Object data) throws EntityManagerException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream in try-with-resources flushes it before toByteArray reads the bytes.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(data);
		} catch (IOException e) {
			throw new EntityManagerException(this, "Cannot store the entity data: " + e.getMessage(), e);
		}
		return bytes.toByteArray();
	}

	private Connection connect(String sessionId) throws EntityManagerException {
		try {
			// The attribute holds the name under jdbc/ of the project's data source.
			Object resource = sessionManager.getSessionAttribute(sessionId, CometBridgeLocal.RESOURCE);
			if (resource == null) {
				throw new EntityManagerException(this, "The session has no project", null);
			}
			return ((DataSource) new InitialContext().lookup("jdbc/" + resource)).getConnection();
		} catch (EntityManagerException e) {
			// Rethrown unchanged so the "no project" message is not wrapped again by the general
			// handler below.
			throw e;
		} catch (Exception e) {
			throw new EntityManagerException(this, "Cannot connect to the session's project: " + e.getMessage(), e);
		}
	}
}
