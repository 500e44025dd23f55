/*
 * Declares the local business view of the document service. It adds session-scoped operations,
 * mostly keyed by a session id and document id, to those inherited from DocumentRemote, and each
 * one reports failures as ServerException. Document state comes back as DocumentInfo objects, and
 * a document package is returned as a FileDataHandler.
 */
package com.velmedex.server.ejb.document;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.FileDataHandler;
import com.velmedex.server.exception.ServerException;

import java.util.List;

/**
 * Because it extends DocumentRemote, an implementation of this view must also provide every
 * operation of the remote view.
 */
public interface DocumentLocal extends DocumentRemote {

    String execCScriptCode(
            String sessionId, String documentID, String scriptCode,
            String scriptEngine, String scriptArgs) throws
            ServerException;

    String documentImage(
            final SessionInfo session, final String documentId,
            final String imageName) throws ServerException;

    String moveFile(String sessionId, String filePath, String moveFilePath)
            throws ServerException;

    boolean documentIsRegistered(String sessionId, String documentId)
            throws ServerException;

    DocumentInfo getInfo(String sessionId, String documentId)
            throws ServerException;

    List<DocumentInfo> getDocumentList(String sessionId)
            throws ServerException;

    List<DocumentInfo> getAllDocumentList(String sessionId)
            throws ServerException;

    DocumentInfo getDocumentInfo(String sessionId, String documentID)
            throws ServerException;

    FileDataHandler getDocumentPackage(
            String sessionId, String documentId, String password)
            throws ServerException;

    String getDocumentNameForSession(SessionInfo session)
            throws ServerException;

    boolean saveAndRegister(String sessionId, String documentId)
            throws ServerException;
}
