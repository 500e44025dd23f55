/*
 * Lists and unlocks documents of adm_document, scoped to the data set of the session bound to the
 * calling thread. Both methods get that label from dataSet(), so each call needs such a session.
 * getCheckedoutDocuments reads every row whose status is not closed and, given a status filter,
 * keeps the rows whose status string matches it. unlockCheckedoutDocument moves one reserved
 * document to closed and clears its owner session in a single conditional update.
 */
package com.velvilia.pubserver.plannerapi.services;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.CheckedoutDocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.CheckedoutDocument;
import com.velvilia.pubserver.plannerapi.searchfilter.CheckedoutDocumentsFilter;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.entities.AdmDocument;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.apache.shiro.SecurityUtils;

/**
 * The documents of the repository (adm_document of jdbc/admin) that are not closed, in the data set
 * of the session whose subject is bound to the calling thread. A status filter names the status as
 * the repository does ("RESERVED" for a document a session holds for editing). Unlocking closes a
 * reserved document and drops its owner session.
 */
@Stateless(name = "CheckedoutDocumentsService")
public class CheckedoutDocumentsService implements CheckedoutDocumentsServiceLocal {

	/**
	 * Container-injected admin database that holds adm_document.
	 */
	@Resource(lookup = "jdbc/admin")
	private DataSource admin;

	@Override
	public List<CheckedoutDocument> getCheckedoutDocuments(CheckedoutDocumentsFilter filter) throws ServiceException {
		List<CheckedoutDocument> result = new ArrayList<CheckedoutDocument>();
		try (Connection conn = admin.getConnection();
				PreparedStatement ps = conn.prepareStatement("SELECT DOCUMENTID, FILENAME, STATUS FROM adm_document WHERE DATASET = ? AND STATUS <> ?")) {
			// Rows of other data sets are never read.
			ps.setString(1, dataSet());
			ps.setInt(2, AdmDocument.INTERNAL_STATUS_CLOSED);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					AdmDocument row = new AdmDocument();
					// Only the status is set on this scratch AdmDocument, which is just enough for
					// DocumentInfo to derive the status string the filter is compared with.
					row.setStatus(rs.getInt(3));
					// A null filter, or a filter without status, keeps every row. Otherwise the
					// match is exact and case-sensitive, so "RESERVED" keeps only rows whose
					// status maps to that string.
					if (filter == null || filter.getStatus() == null || filter.getStatus().equals(DocumentInfo.create(row).getStatusStr())) {
						CheckedoutDocument document = new CheckedoutDocument();
						document.setDocumentID(rs.getString(1));
						document.setFilename(rs.getString(2));
						result.add(document);
					}
				}
			}
		} catch (SQLException e) {
			throw new ServiceException("Cannot read the checked-out documents: " + e.getMessage(), e);
		}
		return result;
	}

	@Override
	public boolean unlockCheckedoutDocument(String documentID) throws ServiceException {
		try (Connection conn = admin.getConnection();
				PreparedStatement ps = conn.prepareStatement(
						"UPDATE adm_document SET STATUS = ?, OWNERSESSION = NULL WHERE DATASET = ? AND DOCUMENTID = ? AND STATUS = ?")) {
			ps.setInt(1, AdmDocument.INTERNAL_STATUS_CLOSED);
			ps.setString(2, dataSet());
			ps.setString(3, documentID);
			ps.setInt(4, AdmDocument.INTERNAL_STATUS_RESERVED);
			// True only if a row matched: the document exists in this data set and was reserved. A
			// closed or unknown document, or a second unlock of the same one, gives false.
			return ps.executeUpdate() > 0;
		} catch (SQLException e) {
			throw new ServiceException("Cannot unlock document " + documentID + ": " + e.getMessage(), e);
		}
	}

	private String dataSet() throws ServiceException {
		try {
			// Resolves the id of the thread subject's session and requires it to be a normal
			// session. Its data set label scopes both statements.
			return SessionInfo.requireNormalSession(SecurityUtils.getSubject().getSession().getId().toString(), getClass().getName()).getDataSetLabel();
		} catch (Exception e) {
			// Any exception while resolving the session is wrapped, with its cause kept.
			throw new ServiceException("No session is bound to the calling thread", e);
		}
	}
}
