/*
 * Declares the standard-database web service for JAX-WS, where the @WebMethod and @WebParam
 * strings form the client contract. Every operation takes sessionID first, and only
 * getDomainsTemplates declares ServerException. The AMF variants return typed arrays, while all
 * other operations return Result.
 */
package com.velmedex.cas.server.standarddb;

import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.amf.result.AMFTemplate;
import com.velmedex.server.exception.ServerException;

import javax.jws.WebMethod;
import javax.jws.WebParam;

public interface StandardDBRemote
{
	/**
	 * Takes the same id1, id2, id3 and stringID group that compareStructures uses for its first
	 * side.
	 */
	@WebMethod(operationName = "insertSelectedItem")
	public Result insertSelectedItem(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "selectionID") String selectionID,
			@WebParam(name = "id1") String id1,
			@WebParam(name = "id2") String id2,
			@WebParam(name = "id3") String id3,
			@WebParam(name = "stringID") String stringID,
			@WebParam(name = "sort") String sort,
			@WebParam(name = "templateID") String templateID);

	/**
	 * Takes two sessions and two parallel field groups, the second suffixed _2. stringID and
	 * image_url appear only once, so they have no second-side counterpart.
	 */
	@WebMethod(operationName = "compareStructures")
	public Result compareStructures(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "sessionID2") String sessionID2,
			@WebParam(name = "panelstatmentID") String panelstatmentID,
			@WebParam(name = "id1") String id1,
			@WebParam(name = "id2") String id2,
			@WebParam(name = "id3") String id3,
			@WebParam(name = "stringID") String stringID,
			@WebParam(name = "label") String label,
			@WebParam(name = "id1_2") String id1_2,
			@WebParam(name = "id2_2") String id2_2,
			@WebParam(name = "id3_2") String id3_2,
			@WebParam(name = "label_2") String label_2,
			@WebParam(name = "image_url") String image_url);

	/*************************************************************** 
	 * Get the all search statement for the search panels 	 *
	 * ***************************************************************/
	@WebMethod(operationName = "getAllFindStatments")
	public Result getAllFindStatments(@WebParam(name = "sessionID") String sessionID, @WebParam(name = "classID") String classID);

	/*************************************************************** 
	 * Get all templates <br> 	 *
	 * 1. Arg: sessionID<br>  * 2. Arg: firstRecordLabel<br>     *  
	 * 3. Arg: withPreviews<br/> * 4.Arg search
	 * ***************************************************************/
	@WebMethod(operationName = "getTemplates")
	public Result getTemplates(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "firstRecordLabel") String firstRecordLabel,
			@WebParam(name = "withPreviews") String withPreviews,
			@WebParam(name = "search") String Search);

	/**
	 * Same four parameters as getTemplates and getPageTemplates. The Java name Search is
	 * capitalized, but the element name clients send is search.
	 */
	@WebMethod(operationName = "getGrids")
	public Result getGrids(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "firstRecordLabel") String firstRecordLabel,
			@WebParam(name = "withPreviews") String withPreviews,
			@WebParam(name = "search") String Search);

	@WebMethod(operationName = "getPlaceholderName")
	public Result getPlaceholderName(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "placeholderID") String placeholderID);
	
	@WebMethod(operationName = "getPageTemplates")
	public Result getPageTemplates(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "firstRecordLabel") String firstRecordLabel,
			@WebParam(name = "withPreviews") String withPreviews,
			@WebParam(name = "search") String Search);


	/**
	 * Drops firstRecordLabel from the getTemplates inputs and returns AMFTemplate objects directly
	 * instead of a Result.
	 */
	@WebMethod(operationName = "getTemplatesEM")
	public AMFTemplate[] getTemplatesEM(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "withPreviews") String withPreviews,
			@WebParam(name = "search") String Search);
		
	/**
	 * The only operation here that can throw ServerException; it takes just the session.
	 */
	@WebMethod(operationName = "getDomainsTemplates")
	public SimpleRecordAMF[] getDomainsTemplates(@WebParam(name = "sessionID") String sessionID) throws ServerException;
}
