package com.velmedex.server.ejb.connection;

import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pool of SOAP connection strings, keyed by an MD5 of session attributes and persisted to the file
 * named by CONNECTIONS_FILENAME. Every static call reloads it with getPool. lastAcces is a
 * non-transient field, so access times are saved with the entries.
 */
public class SOAPConnectionPool extends HashMap<String, String> implements Serializable {

  private static final Logger LOGGER = LoggerFactory.getLogger(SOAPConnectionPool.class);

  /**
   * Changing this value makes pool files written under the old value unreadable by Java
   * deserialization.
   */
  private static final long serialVersionUID = -911149936249203586L;

  /**
   * CONNECTIONS_FILENAME.
   */
  private static final String CONNECTIONS_FILENAME = "cassoapsessions.ser";

  /**
   * Access time timeout in ms. Connections that haven't been accessed within
   * the given timeout time will be removed.
   */
  public static long accessTimeTimeout = 3600000;

  /**
   * Last access time of each session key.
   */
  private final HashMap<String, Long> lastAcces = new HashMap<>();

  /**
   * Private constructor.
   */
  private SOAPConnectionPool() {

  }

  /**
   * Generates a hash for the given sessionID based on features of the
   * session. The key makes sure that connections can only be used for the
   * same dataset, language, customer and workspace.
   *
   * @param sessionID
   *          the session id.
   * @return the hash key for the ConnectionPool based on the attributes
   *         of the session, or null if there is no normal session.
   */
  private static final String getKey(final String sessionID) {
    SessionInfo si = null;
    try {
      // get the session object for the session id, if it is a normal session
      si = SessionInfo.requireNormalSession(sessionID, SOAPConnectionPool.class.getName());
    } catch (InvalidSessionException e) {
      // The failure is only logged. The method then returns a null key rather than throwing.
      LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
      si = null;
    }
    if (si != null) {
      // calculate the hash key
      try {
        // The string is encoded as UTF-8 so the same session yields the same key whatever the
        // platform charset. Every Java runtime must support UTF-8, so the fallback branch is not
        // expected to run. Sessions sharing dataset, language, customer and workspace get the same
        // key.
        return CASUtils.calculateMD5((si.getDataSetName() + si.getLanguage()
                + si.getCustomerID() + si.getWorkspaceName() + si.getLanguage())
                .getBytes("UTF-8"));
      } catch (UnsupportedEncodingException e) {
        // use default encoding as fallback
        return CASUtils.calculateMD5((si.getDataSetName() + si.getLanguage()
                + si.getCustomerID() + si.getWorkspaceName() + si.getLanguage())
                .getBytes());
      }
    }
    return null;
  }

  /**
   * Returns the serialized pool instance. If there isn't a serialized
   * instance, a new instance will be created and serialized for later use.
   *
   * @return the ConnectionPool instance.
   */
  private static SOAPConnectionPool getPool() {
    // get the current pool instance.
    SOAPConnectionPool pool = (SOAPConnectionPool) CASUtils.deserialize(CONNECTIONS_FILENAME);
    // A new pool is written to file at once, so the next getPool call deserializes it instead of
    // creating another one.
    if (pool == null) {
      // create and save if there is no serialized instance.
      pool = new SOAPConnectionPool();
      CASUtils.serialize(pool, CONNECTIONS_FILENAME);
    }
    return pool;
  }

  /**
   * Returns the requested connection for the given sessionID. Each
   * connection will be removed on each fetch, so it can't be used twice.
   *
   * @param sessionID
   *          the sessionID.
   * @return the connection, or null if there is none.
   * @throws ServerException
   *           if there are any errors.
   */
  public static String getValue(final String sessionID) throws ServerException {
    // get the current pool
    SOAPConnectionPool pool = getPool();
    // fetch the requested connection
    String res = pool.get(getKey(sessionID));
    if (res != null) {
      // check the access timout.
      if (System.currentTimeMillis() - pool.lastAcces.get(getKey(sessionID)) > accessTimeTimeout) {
        removeValue(sessionID);
        return getValue(sessionID);
      }
      // remove the connection from the pool, so it can't be used twice.
      removeValue(sessionID);
      return res;
    }
    return null;
  }

  /**
   * Save a connection for a given sessionID. If there is an old connection, it
   * will be overwritten.
   *
   * @param sessionID
   *          the sessionID.
   * @param value
   *          the connection.
   */
  private static void putValue(final String sessionID, final String value) {
    // get the current pool
    SOAPConnectionPool pool = getPool();
    if (pool != null) {
      // save the connection to the pool
      pool.lastAcces.put(getKey(sessionID), System.currentTimeMillis());
      pool.put(getKey(sessionID), value);
      // serialize the pool
      CASUtils.serialize(pool, CONNECTIONS_FILENAME);
    }
  }

  /**
   * Removes the given connection from the pool for the given sessionID.
   *
   * @param sessionID
   *          the sessionID.
   */
  private static void removeValue(final String sessionID) {
    // get the current pool
    SOAPConnectionPool pool = getPool();
    if (pool != null) {
      // remove the access time
      pool.lastAcces.remove(getKey(sessionID));
      // remove the connection from the pool.
      pool.remove(getKey(sessionID));
    }
  }
}
