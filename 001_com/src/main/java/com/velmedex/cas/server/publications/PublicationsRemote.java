/*
 * Declares the publications web service for JAX-WS: each method becomes an operation named by
 * @WebMethod, and its request elements are named by @WebParam. Those annotation strings form the
 * client contract, not the Java names. All operations except hello and the seven no-argument
 * getters take sessionID first. Nearly every input travels as a String, including sizes,
 * positions, sort keys and flags. Only some operations declare ServerException, so the rest cannot
 * pass that checked exception to callers.
 */
package com.velmedex.cas.server.publications;

import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.publication.ListResult;
import com.velmedex.server.exception.ServerException;

import java.util.HashMap;

import javax.jws.WebMethod;
import javax.jws.WebParam;

/**
 * ListResult here is imported from the ejb.publication package, not the standarddb class of the
 * same simple name.
 */
public interface PublicationsRemote {

	@WebMethod(operationName = "getNextIds")
	public String getNextIds(@WebParam(name = "sessionID") String sessionID) throws ServerException;

	@WebMethod(operationName = "getMenu")
	public Result getMenu(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "moduleName") String moduleName);

	@WebMethod(operationName = "execPanelStatement")
	public String execPanelStatement(@WebParam(name = "sessionID") String p_sSessionId,
			@WebParam(name = "panelStatementID") String p_sPanelstatementId,
			@WebParam(name = "params") HashMap<String, String> p_mParams,
			@WebParam(name = "recursive") Boolean recursive, @WebParam(name = "whereKey") String p_sWhereKey,
			@WebParam(name = "whereValue") String p_sWhereValue) throws ServerException;

	/**
	 * Same shape as getPageSize except that it takes spreadID instead of pageID; both return a
	 * String array rather than a Result.
	 */
	@WebMethod(operationName = "getSpreadSize")
	public String[] getSpreadSize(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "documentID") String documentID, @WebParam(name = "spreadID") String spreadID)
					throws ServerException;

	@WebMethod(operationName = "getPageSize")
	public String[] getPageSize(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "documentID") String documentID, @WebParam(name = "pageID") String pageID)
					throws ServerException;

	/**
	 * The list and tree variants take identical input and differ only by operation name, which
	 * clients must match exactly as spelled.
	 */
	@WebMethod(operationName = "getRessourcesAsList")
	public Result getRessourcesAsList(@WebParam(name = "sessionID") String sessionID);

	@WebMethod(operationName = "getRessourcesAsTree")
	public Result getRessourcesAsTree(@WebParam(name = "sessionID") String sessionID);

	/**
	 * Takes no sessionID, so it can be called before a client holds one.
	 */
	@WebMethod(operationName = "hello")
	public Result hello(@WebParam(name = "hellomsg") String hellomsg);

	/**
	 * Shares its three String parameters with getSQLResultsAsXML; neither declares
	 * ServerException.
	 */
	@WebMethod(operationName = "execDMLSQL")
	public Result execDMLSQL(@WebParam(name = "sessionID") String sessionID, @WebParam(name = "sql") String sql,
			@WebParam(name = "operationType") String operationType);

	@WebMethod(operationName = "getSQLResultsAsXML")
	public Result getSQLResultsAsXML(@WebParam(name = "sessionID") String sessionID, @WebParam(name = "sql") String sql,
			@WebParam(name = "operationType") String operationType);

	/**
	 * This getter and the six after it take no arguments, so they can be called without a session.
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

	@WebMethod(operationName = "getPublicationTypes")
	public Result getPublicationTypes(@WebParam(name = "sessionID") String sessionID) throws ServerException;

	/**
	 * The element name panelStatmentID, spelled as it stands, is reused by the tree, list and
	 * insert-update operations below; renaming it changes the published contract.
	 */
	@WebMethod(operationName = "getPublicationTree")
	public Result getPublicationTree(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "active") String active, @WebParam(name = "deleted") String deleted,
			@WebParam(name = "panelStatmentID") String panelStatmentID, @WebParam(name = "parentID") String parentID,
			@WebParam(name = "itemType") String itemType, @WebParam(name = "childID") String childID)
					throws ServerException;

	/**
	 * Returns a bare ListResult array rather than a Result, as do getDocumentList and
	 * getOnlySpreadList.
	 */
	@WebMethod(operationName = "getOnlyPublicationTree")
	public ListResult[] getOnlyPublicationTree(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "panelStatmentID") String panelStatmentID,
			@WebParam(name = "publicationID") String publicationID, @WebParam(name = "level") String level)
					throws ServerException;

	/**
	 * isBranch and onlyExist are String flags, so their accepted values are set by the
	 * implementation, not by this signature.
	 */
	@WebMethod(operationName = "getDocumentList")
	public ListResult[] getDocumentList(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "panelStatmentID") String panelStatmentID,
			@WebParam(name = "parentID") String parentID,
			@WebParam(name = "publicationStatementID") String publicationStatementID,
			@WebParam(name = "isBranch") String isBranch, @WebParam(name = "onlyExist") String onlyExist)
					throws ServerException;

	@WebMethod(operationName = "getOnlySpreadList")
	public ListResult[] getOnlySpreadList(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "publicationID") String publicationID,
			@WebParam(name = "documentID") String documentID,
			@WebParam(name = "publicationSubStatement") String publicationSubStatement) throws ServerException;

	@WebMethod(operationName = "publicationInsertUpdate")
	public Result publicationInsertUpdate(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "id") String id, @WebParam(name = "label") String label,
			@WebParam(name = "publicationType") String publicationType, @WebParam(name = "projectID") String projectID,
			@WebParam(name = "publicationID") String publicationID, @WebParam(name = "sort") String sort,
			@WebParam(name = "active") String active, @WebParam(name = "panelStatmentID") String panelStatmentID,
			@WebParam(name = "description") String description, @WebParam(name = "deleted") String deleted,
			@WebParam(name = "parentID") String parentID) throws ServerException;

	/**
	 * Differs from publicationInsertUpdate in two ways: handlingKey replaces publicationType and
	 * projectID, and description comes before publicationID. Every parameter is a String, so the
	 * compiler cannot catch a swapped argument from a Java caller.
	 */
	@WebMethod(operationName = "documentInsertUpdate")
	public Result documentInsertUpdate(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "id") String id, @WebParam(name = "label") String label,
			@WebParam(name = "handlingKey") String handlingKey, @WebParam(name = "sort") String sort,
			@WebParam(name = "description") String description,
			@WebParam(name = "publicationID") String publicationID, @WebParam(name = "active") String active,
			@WebParam(name = "panelStatmentID") String panelStatmentID, @WebParam(name = "deleted") String deleted,
			@WebParam(name = "parentID") String parentID) throws ServerException;

	@WebMethod(operationName = "pageInsertUpdate")
	public Result pageInsertUpdate(@WebParam(name = "sessionID") String sessionID, @WebParam(name = "id") String id,
			@WebParam(name = "label") String label, @WebParam(name = "documentID") String documentID,
			@WebParam(name = "sort") String sort, @WebParam(name = "panelStatmentID") String panelStatmentID,
			@WebParam(name = "deleted") String deleted, @WebParam(name = "parentID") String parentID,
			@WebParam(name = "spreadID") String spreadID) throws ServerException;

	/**
	 * The target object and field are named by free strings, so the valid objectName and fieldName
	 * values are not fixed here. fieldValue is always sent as text.
	 */
	@WebMethod(operationName = "updateFieldOfPublicationObject")
	public Result updateFieldOfPublicationObject(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "objectName") String objectName, @WebParam(name = "objectID") String objectID,
			@WebParam(name = "fieldName") String fieldName,
			@WebParam(name = "panelStatmentID") String panelStatmentID,
			@WebParam(name = "fieldValue") String fieldValue) throws ServerException;

	/**
	 * Unlike the other insert-update operations, it takes no panelStatmentID and declares no
	 * ServerException.
	 */
	@WebMethod(operationName = "publicationTypeInsertUpdate")
	public Result publicationTypeInsertUpdate(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "id") String id, @WebParam(name = "label") String label,
			@WebParam(name = "keynameOfEntity") String keynameOfEntity);

	@WebMethod(operationName = "getPageNotes")
	public Result getPageNotes(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "pageId") String pageId);

	@WebMethod(operationName = "pageNotesInsertUpdate")
	public Result pageNotesInsertUpdate(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "id") String id, @WebParam(name = "txt") String txt,
			@WebParam(name = "posx") String posx, @WebParam(name = "posy") String posy,
			@WebParam(name = "pageId") String pageId);

	@WebMethod(operationName = "deletePageNote")
	public Result deletePageNote(@WebParam(name = "sessionID") String sessionID, @WebParam(name = "id") String id);

	@WebMethod(operationName = "changePageNotePosition")
	public Result changePageNotePosition(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "id") String id, @WebParam(name = "posx") String posx,
			@WebParam(name = "posy") String posy);

	/**
	 * Extends changePageNotePosition with width, height and visible, all sent as Strings.
	 */
	@WebMethod(operationName = "changePageNoteWindowPosition")
	public Result changePageNoteWindowPosition(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "id") String id, @WebParam(name = "posx") String posx,
			@WebParam(name = "posy") String posy, @WebParam(name = "width") String width,
			@WebParam(name = "height") String height, @WebParam(name = "visible") String visible);

	@WebMethod(operationName = "getMasterDocumentsList")
	public Result getMasterDocumentsList(@WebParam(name = "sessionID") String sessionID);

	/**
	 * All four sizing inputs are Strings, and the answer is a String array.
	 */
	@WebMethod(operationName = "getColRow")
	public String[] getColRow(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "width") String width, @WebParam(name = "height") String height,
			@WebParam(name = "imgProportion") String imgProportion,
			@WebParam(name = "imgCount") String imgCount) throws ServerException;

}
