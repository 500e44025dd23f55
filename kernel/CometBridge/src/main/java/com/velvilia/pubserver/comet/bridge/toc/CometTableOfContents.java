/*
 * Deletes rows of comettoc in the session project's database by the given filters. Each non-empty
 * argument adds one equality condition on its column and binds its value as a parameter. With
 * every filter null or empty, the WHERE clause stays 1=1 and every row is deleted.
 */
package com.velvilia.pubserver.comet.bridge.toc;

import com.velvilia.pubserver.comet.bridge.CometBridge;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.InvalidSessionException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;

/**
 * The table of contents of the current session's project: the table comettoc of the project's
 * database, one row for each product placed in a document.
 */
@Stateless(name = "CometTableOfContents")
public class CometTableOfContents implements CometTableOfContentsLocal {

	/**
	 * The order matches the method's parameters, so filters[i] is always tested against
	 * COLUMNS[i].
	 */
	private static final String[] COLUMNS = { "entryId", "publicationId", "pageId", "documentId", "recordId", "stringId" };

	@Override
	public int deleteCometTocEntries(String entryId, String publicationId, String pageId, String documentId, String recordId, String stringId)
			throws CometException {
		String[] filters = { entryId, publicationId, pageId, documentId, recordId, stringId };
		// 1=1 lets every added condition start with AND.
		StringBuilder sql = new StringBuilder("DELETE FROM comettoc WHERE 1=1");
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < COLUMNS.length; i++) {
			if (filters[i] != null && !filters[i].isEmpty()) {
				// Only fixed column names from COLUMNS enter the SQL text; the values go in as
				// bound parameters.
				sql.append(" AND ").append(COLUMNS[i]).append(" = ?");
				values.add(filters[i]);
			}
		}
		try (Connection conn = CometBridge.getProjectConnection(); PreparedStatement ps = conn.prepareStatement(sql.toString())) {
			// Parameters are 1-based and bound in the order they were appended. If only pageId and
			// recordId are given, they bind to 1 and 2.
			for (int i = 0; i < values.size(); i++) {
				ps.setString(i + 1, values.get(i));
			}
			// Returns the number of rows deleted, 0 when none matched.
			return ps.executeUpdate();
		} catch (SQLException | InvalidSessionException e) {
			throw new CometException(this, "Cannot delete table of contents entries: " + e.getMessage(), e);
		}
	}
}
