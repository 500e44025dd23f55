/*
 * A java.util.logging handler that writes each log record as one row into the SERVERLOG table
 * through the DataSource bound at jdbc/admin. It opens a fresh connection for every record and
 * closes it again afterwards. When no connection can be obtained, the record goes to
 * MemoryHandler's own publish instead. A record whose insert fails is dropped.
 */
package com.velmedex.server.ejb.logger;

import com.velmedex.server.utils.CASUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.logging.LogRecord;
import java.util.logging.MemoryHandler;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * This helper class handles some log data and writes it into a
 * database if the database is properly set up and configured.
 *
 */
public class DatabaseHandler extends MemoryHandler {

	public DatabaseHandler() {
		
	}
	
	/**
	 * Looks up jdbc/admin in JNDI on every call. Any lookup or connection failure is swallowed and
	 * turned into null, which publish treats as having no database.
	 */
	public Connection getConn() {
		try {
			InitialContext initCtx = new InitialContext();
			DataSource ds = (DataSource)initCtx.lookup("jdbc/admin");
			
			if (ds == null) {
				return null;
			}
			
			Connection conn = ds.getConnection();
			if (conn == null) {
				return null;
			}
			return conn;
		} catch (NamingException | SQLException e) {
			
			return null;
		} catch (Exception e) {
			return null;
		}
	}
	
	
	@Override
	public void publish(LogRecord record) {
		Connection conn = null;
		PreparedStatement ps = null;
		conn = getConn();
		
		if (conn != null) {
			
			String sourceClassName = record.getSourceClassName();
			String level = record.getLevel().getName();
			String loggerName = record.getLoggerName();
			String message = record.getMessage();
			String sourceMethodName = record.getSourceMethodName();
			long millis = record.getMillis();
			int threadID = record.getThreadID();
			Throwable exception = record.getThrown();
			long sequenceNumber = record.getSequenceNumber();
			
			try {
				String sql = "INSERT INTO SERVERLOG (sourceClassName, level, loggerName, message, sourceMethodName, millis, threadID, exception, sequenceNumber, datetime, sessionid) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
				ps = conn.prepareStatement(sql);
				ps.setString(1, sourceClassName);
				ps.setString(2, level);
				ps.setString(3, loggerName);
				ps.setString(4, message);
				ps.setString(5, sourceMethodName);
				ps.setLong(6, millis);
				ps.setInt(7, threadID);
				// Only the throwable's toString, its class name and message, is stored, not its
				// stack trace.
				ps.setString(8, exception != null ? exception.toString() : null);
				ps.setLong(9, sequenceNumber);
				// The datetime column holds the same millis value as column 6, rendered as text by
				// CASUtils.getRAWDate.
				ps.setString(10, CASUtils.getRAWDate(new Date(millis)));
				ps.setString(11, "");
				ps.executeUpdate();
			} catch (Exception e) {
				// the record is dropped if it cannot be written
			} finally {
				// Statement and connection are closed in separate try blocks, so a failure while
				// closing the statement still lets the connection be closed.
				try {
					if (ps != null)
						ps.close();
					ps = null;
				} catch (SQLException e) {
					
					ps = null;
				}
				
				try {
					if (conn != null)
						conn.close();
					conn = null;
				} catch (SQLException e) {
					
					conn = null;
				}
			}
		} else {
			// Without a database connection the record falls back to MemoryHandler's publish.
			super.publish(record);
		}
	}

}
