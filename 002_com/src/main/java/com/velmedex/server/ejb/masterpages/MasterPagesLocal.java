package com.velmedex.server.ejb.masterpages;

import com.velmedex.server.exception.ServerException;

import java.util.List;

/**
 * Master page settings per document. Every call is scoped by user name and document ID and reports
 * failure as ServerException. Saving stores the explicitly enabled pages; removing clears all of
 * them for the document.
 */
public interface MasterPagesLocal {

    /**
     *
     * Returns the list of available master pages for the given document.
     *
     * @param username
     * @param idDocument
     * @return list of master pages
     * @throws ServerException
     */
    List<String> getMasterPagesForDocument(String username, String idDocument) throws ServerException;

    /**
     *
     * Removes all master pages for the given document.
     *
     * @param username
     * @param idDocument
     * @throws ServerException
     */
    void removeMasterPagesForDocument(String username, String idDocument) throws ServerException;

    /**
     *
     * Saves explicitly enabled master pages for the given document.
     *
     * @param username
     * @param idDocument
     * @param masterpages
     * @throws ServerException
     */
    void saveMasterPagesForDocument(String username, String idDocument, java.util.List<String> masterpages) throws ServerException;

}
