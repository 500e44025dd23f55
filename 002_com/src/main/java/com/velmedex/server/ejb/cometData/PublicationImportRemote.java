/*
 * Declares one import operation that takes a session ID and an XML string and reports the outcome
 * as a boolean.
 */
package com.velmedex.server.ejb.cometData;

import com.velmedex.server.exception.ServerException;

import javax.jws.WebParam;

/**
 * Remote interface for data import.
 *
 */
public interface PublicationImportRemote {

    boolean importPublications(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "xml") final String xml) throws ServerException;

}
