/*
 * Declares a JAX-WS web-service contract through javax.jws annotations. Each operation is exposed
 * under an operationName equal to its Java method name, and each argument travels under its
 * @WebParam name, not its Java parameter name. Most operations take the caller's sessionID first
 * and return a Result. The project tree lookups return CometContainerResult arrays, and the
 * descriptive getters return plain Strings. Every argument is a String, including those holding
 * numbers, flags and coordinates.
 */
package com.velmedex.server.ejb.todos;

import com.velmedex.cas.server.Result;
import com.velmedex.cas.server.importmodule.framework.result.CometContainerResult;
import com.velmedex.server.exception.ServerException;

import javax.jws.WebMethod;
import javax.jws.WebParam;

public interface ToDoRemote {

	/**
	 * The wire name moduleName binds to componentName, so clients send moduleName while the Java
	 * side receives it as componentName.
	 */
	@WebMethod(operationName = "getMenu")
	public Result getMenu(@WebParam(name="sessionID")final String sessionID,@WebParam(name="moduleName")final String componentName);
	
	@WebMethod(operationName = "getRessourcesAsList")
	public Result getRessourcesAsList(@WebParam(name="sessionID")final String sessionID);
	
	@WebMethod(operationName = "getRessourcesAsTree")
	public Result getRessourcesAsTree(@WebParam(name="sessionID")final String sessionID);

	/**
	 * Takes no sessionID, unlike the other operations with parameters; hellomsg is its only
	 * argument.
	 */
	@WebMethod(operationName = "hello")
	public Result hello(@WebParam(name="hellomsg")final String hellomsg);
	
	/**
	 * The SQL text and its operationType arrive as separate strings, and no ServerException is
	 * declared, so a failure must come back inside the returned Result or as an unchecked
	 * exception.
	 */
	@WebMethod(operationName = "execDMLSQL")
	public Result execDMLSQL(@WebParam(name="sessionID")final String sessionID, @WebParam(name="sql")final String sql, @WebParam(name="operationType")final String operationType);
	
	/**
	 * Here the wire name operationType binds to the Java parameter componentName, unlike
	 * execDMLSQL where operationType keeps its own name, so a client sending operationType fills
	 * componentName.
	 */
	@WebMethod(operationName = "getSQLResultsAsXML")
	public Result getSQLResultsAsXML(@WebParam(name="sessionID")final String sessionID,
													@WebParam(name="sql")final String sql,
													@WebParam(name="operationType")final String componentName);
	
	/**
	 * These seven no-argument getters return bare Strings rather than a Result and need no
	 * session.
	 */
	@WebMethod(operationName = "getComponentName")
	public String getComponentName();
	
	@WebMethod(operationName = "getVersion")
	public String getVersion();
	
	@WebMethod(operationName = "getSerialNumber")
	public String getSerialNumber();
	
	@WebMethod(operationName = "getProvider")
	public String getProvider();
	
	@WebMethod(operationName = "getID")
	public String getID();
	
	@WebMethod(operationName = "getInfoString")
	public String getInfoString();
	
	@WebMethod(operationName = "getBeanInfo")
	public String getBeanInfo();
	
	/**
	 * From here through pageInsertUpdate every operation declares ServerException, so a failure
	 * may surface as a checked exception instead of inside a Result.
	 */
	@WebMethod(operationName = "getPublicationTypes")
	public Result getPublicationTypes(@WebParam(name="sessionID")final String sessionID) throws ServerException;

	/**
	 * The arguments active, deleted, panelStatmentID, parentID, itemType and childID are all
	 * Strings, so flags and IDs pass as text and the interface sets no format for them.
	 */
	@WebMethod(operationName = "getPublicationTree")
	public Result getPublicationTree(@WebParam(name="sessionID")final String sessionID, @WebParam(name="active")final String active, @WebParam(name="deleted")final String deleted,
			@WebParam(name="panelStatmentID")final String panelStatmentID, @WebParam(name="parentID")final String parentID, @WebParam(name="itemType")final String itemType, @WebParam(name="childID")final String childID) throws ServerException;

	/**
	 * The wire name id binds to publicationID; getProjectRoot below takes only the session and
	 * returns the same CometContainerResult array type.
	 */
	@WebMethod(operationName = "getProjectTree")
	public CometContainerResult[] getProjectTree(@WebParam(name="sessionID")final String sessionID, @WebParam(name="id")final String publicationID) throws ServerException;

	@WebMethod(operationName = "getProjectRoot")
	public CometContainerResult[] getProjectRoot(@WebParam(name="sessionID")final String sessionID) throws ServerException;
	
	/**
	 * Several wire names differ from the Java names: id is projectID, label is projectName,
	 * publicationType is projectFrom, projectID is callerProjectID and publicationID is
	 * uppPublicationID, so a client's projectID lands in callerProjectID, not in projectID.
	 */
	@WebMethod(operationName = "publicationInsertUpdate")
	public Result publicationInsertUpdate(	@WebParam(name="sessionID")final String sessionID,
											@WebParam(name="id")final String projectID,
											@WebParam(name="label")final String projectName,
											@WebParam(name="publicationType")final String projectFrom,
											@WebParam(name="projectID")final String callerProjectID,
											@WebParam(name="publicationID")final String uppPublicationID,
											@WebParam(name="sort")final String sort,
											@WebParam(name="active")final String active,
											@WebParam(name="panelStatmentID")final String panelStatmentID,
											@WebParam(name="description")final String description,
											@WebParam(name="deleted")final String deleted,
											@WebParam(name="parentID")final String parentID) throws ServerException;
	
	/**
	 * The wire names id, label and sort map to documentID, documentName and docSort, while
	 * publicationID and parentID stay as separate arguments.
	 */
	@WebMethod(operationName = "documentInsertUpdate")
	public Result documentInsertUpdate(	@WebParam(name="sessionID")final String sessionID,
										@WebParam(name="id")final String documentID,
										@WebParam(name="label")final String documentName,
										@WebParam(name="handlingKey")final String handlingKey,
										@WebParam(name="sort")final String docSort,
										@WebParam(name="description")final String description,
										@WebParam(name="publicationID")final String publicationID,
										@WebParam(name="active")final String active,
										@WebParam(name="panelStatmentID")final String panelStatmentID,
										@WebParam(name="deleted")final String deleted,
										@WebParam(name="parentID")final String parentID) throws ServerException;

	/**
	 * Takes both documentID and spreadID alongside parentID, with id mapping to pageID and label
	 * to pageName.
	 */
	@WebMethod(operationName = "pageInsertUpdate")
	public Result pageInsertUpdate(@WebParam(name="sessionID")String sessionID,
									@WebParam(name="id")String pageID,
									@WebParam(name="label")String pageName,
									@WebParam(name="documentID")String docID,
									@WebParam(name="sort")String sort,
									@WebParam(name="panelStatmentID")String panelStatmentID,
									@WebParam(name="deleted")String deleted,
									@WebParam(name="parentID")String parentID,
									@WebParam(name="spreadID")String spreadID) throws ServerException;

	/**
	 * From this operation on, nothing declares ServerException, and the id and label wire names
	 * map to publicationTypeID and publicationTypeName.
	 */
	@WebMethod(operationName = "publicationTypeInsertUpdate")
	public Result publicationTypeInsertUpdate(	@WebParam(name="sessionID")final String sessionID,
												@WebParam(name="id")final String publicationTypeID,
												@WebParam(name="label")final String publicationTypeName,
												@WebParam(name="keynameOfEntity")final String keynameOfEntity);
	
	/**
	 * The note operations use the wire name id for the note and pageId for the page, and pass the
	 * positions posx and posy as Strings.
	 */
	@WebMethod(operationName = "getPageNotes")
	public Result getPageNotes(@WebParam(name="sessionID") final String sessionID, @WebParam(name="pageId") final String pageId);
	
	@WebMethod(operationName = "pageNotesInsertUpdate")
	public Result pageNotesInsertUpdate(	@WebParam(name="sessionID") final String sessionID,
											@WebParam(name="id") final String notesID,
											@WebParam(name="txt") final String notesTxt,
											@WebParam(name="posx") final String posX,
											@WebParam(name="posy") final String posY,
											@WebParam(name="pageId") final String pageID);
	
	@WebMethod(operationName = "deletePageNote")
	public Result deletePageNote(@WebParam(name="sessionID") final String sessionID, @WebParam(name="id") final String noteID);		
	
	@WebMethod(operationName = "changePageNotePosition")
	public Result changePageNotePosition(@WebParam(name="sessionID") final String sessionID, @WebParam(name="id") final String noteID, @WebParam(name="posx") final String posX, @WebParam(name="posy") final String posY);
	
	/**
	 * Sends the window's position, size and visibility as text in posx, posy, width, height and
	 * visible, after sessionID and the note id.
	 */
	@WebMethod(operationName = "changePageNoteWindowPosition")
	public Result changePageNoteWindowPosition(@WebParam(name="sessionID") final String sessionID, @WebParam(name="id") final String noteID, @WebParam(name="posx") final String posX, @WebParam(name="posy") final String posY, @WebParam(name="width") final String width, @WebParam(name="height") final String height, @WebParam(name="visible") final String visible);
	
	@WebMethod(operationName = "getMasterDocumentsList")
	public Result getMasterDocumentsList(@WebParam(name="sessionID") final String sessionID);
	
	/**
	 * Takes only the session and a name, unlike publicationInsertUpdate, which carries the full
	 * set of project fields.
	 */
	@WebMethod(operationName = "addProject")
	public Result addProject(@WebParam(name="sessionID") final String sessionID, @WebParam(name="name") final String name);
}
