package com.velmedex.server.ejb.publicationWorkflow;

import com.velmedex.server.exception.ServerException;

import javax.jws.WebMethod;
import javax.jws.WebParam;

public interface PublicationWorkflowRemote {

	/**
	 * Ändert den Status eines Objektes.
	 * 
	 * @param sessionID ID der aktuellen Session.
	 * @param keynameOfObject Keyname der Entity des Objektes.
	 * @param statusID ID des Status, der zugeordnet werden soll.
	 * @param objectID ID des Objektes, dem der Status zugeordnet werden soll.
	 * @param publicationID ID der Publikation.
	 * @return OK, wenn Datenbank-Eintrag bestätigt wurde.
	 * @throws ServerException
	 */
	@WebMethod(operationName = "setStatusOfObject")
	String setStatusOfObject(@WebParam(name = "sessionID") final String sessionID,
							@WebParam(name = "keynameOfObject") final String keynameOfObject,
							@WebParam(name = "statusID") final String statusID,
							@WebParam(name = "objectID") final String objectID,
							@WebParam(name = "publicationID") final String publicationID)
			throws ServerException;

	/**
	 * Gibt die Status-Liste eines Objektes zurück.
	 * 
	 * @param sessionID ID der aktuellen Session.
	 * @param keynameOfObject Keyname der Entity des Objektes.
	 * @param keyname Keyname der Status-Entity.
	 * @return Status-Objekte.
	 * @throws ServerException
	 */
	@WebMethod(operationName = "getStatusListOfObject")
	StatusObjectList[] getStatusListOfObject(@WebParam(name = "sessionID") final String sessionID,
			@WebParam(name = "keynameOfObject") final String keynameOfObject,
			@WebParam(name = "keyname") final String keyname)
			throws ServerException;

	/**
	 * Gibt den aktuellen Status eines Objektes zurück.
	 * 
	 * @param sessionID ID der aktuellen Session.
	 * @param keynameOfObject Keyname der Entity des Objektes.
	 * @param keyname Keyname der Status-Entity.
	 * @param objectID ID des Objektes.
	 * @param publicationID ID der Publikation.
	 * @return Status-Objekt.
	 * @throws ServerException
	 */
	@WebMethod(operationName = "getStatusOfObject")
	StatusObjectList getStatusOfObject(@WebParam(name = "sessionID") final String sessionID,
										@WebParam(name = "keynameOfObject") final String keynameOfObject,
										@WebParam(name = "keyname") final String keyname,
										@WebParam(name = "objectID") final String objectID,
										@WebParam(name = "publicationID") final String publicationID)
			throws ServerException;
}
