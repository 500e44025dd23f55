package com.velvilia.pubserver.connector.jpa.api;

import java.sql.Connection;
import java.sql.SQLException;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helps with what differs between the databases behind the persistence units.
 */
public final class DatabaseUtils {

  private static final Logger LOGGER = LoggerFactory.getLogger(DatabaseUtils.class);

  private static final String UNKNOWN = "unknown";

  private DatabaseUtils() {
  }

  /**
   * Reads the JDBC driver name, e.g. "MariaDB Connector/J", through the connection of the
   * entity manager. A resource-local entity manager gets a transaction for this when none is
   * active, which is rolled back afterwards.
   *
   * @return the driver name, or "unknown" when it cannot be read
   */
  public static String getDatabaseDriverName(final EntityManager em) {
    EntityTransaction transaction = null;
    try {
      try {
        if (!em.getTransaction().isActive()) {
          transaction = em.getTransaction();
          transaction.begin();
        }
      } catch (IllegalStateException e) {
        // a JTA entity manager has no transaction of its own; it uses the container's
      }
      return em.unwrap(Connection.class).getMetaData().getDriverName();
    } catch (SQLException | RuntimeException e) {
      LOGGER.warn("Cannot read the database driver name: " + e.getMessage());
      return UNKNOWN;
    } finally {
      if (transaction != null && transaction.isActive()) {
        transaction.rollback();
      }
    }
  }

  /**
   * @return a LIKE pattern that finds the text anywhere, e.g. "%mph%"
   */
  public static String getLikeStr(final String text, final String driverName) {
    return "%" + escapeLike(text, driverName) + "%";
  }

  /**
   * @return a LIKE pattern that finds values starting with the text, e.g. "mph%"
   */
  public static String getStartWithStr(final String text, final String driverName) {
    return escapeLike(text, driverName) + "%";
  }

  /**
   * Makes the LIKE wildcards % and _ in the text plain characters, in the way the database reads
   * them without an ESCAPE clause: with a backslash on MySQL, MariaDB and PostgreSQL, in brackets
   * on SQL Server. Other databases have no default escape, so the text stays as it is there.
   */
  private static String escapeLike(final String text, final String driverName) {
    final String driver = driverName == null ? "" : driverName.toLowerCase();
    if (driver.contains("mysql") || driver.contains("mariadb") || driver.contains("postgresql")) {
      return text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
    if (driver.contains("sql server")) {
      return text.replace("[", "[[]").replace("%", "[%]").replace("_", "[_]");
    }
    return text;
  }
}
