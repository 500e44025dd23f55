package com.velmedex.server.ejb.repository;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.exception.ServerException;

/**
 * Interface that define methods to access records in the Document database table.
 */
public interface DocumentCacheDatabaseReadInterface {

    /**
     * Retrieves a database record by document ID from AdmDocument table.
     *
     * @param session    the session.
     * @param documentID the document ID.
     * @return the AdmDocument instance or {@code null}.
     * @throws ServerException if a DB error occurred.
     */
    AdmDocument loadDocumentFromDocTable(SessionInfo session, String documentID) throws ServerException;

    /**
     * Retrieves a database record by document ID from AdmDocument table.
     *
     * @param session    the session.
     * @param documentID the document ID.
     * @param type       the type.
     * @return the AdmDocument instance or {@code null}.
     * @throws ServerException if a DB error occurred.
     */
    AdmDocument loadDocumentFromDocTable(SessionInfo session, String documentID, int type) throws ServerException;

    /**
     * Like loadDocumentFromDocTable, but selects the record by ID and dataset name; returns null
     * if none exists.
     */
    AdmDocument loadDocumentFromDocTable2(SessionInfo session, String id, String dataSetName) throws ServerException;

    /**
     * Resolves the repository from publicationDocumentPath before reading. A true forceUpdateStat
     * also updates the statistics data.
     */
    AdmDocument loadDocumentFromPublication(SessionInfo session, String documentID, boolean forceUpdateStat, String publicationDocumentPath) throws ServerException;
}
