/*
 * Declares the web operations for saved filters and their positions. Each takes the caller's
 * session id first and reports failures as ServerException.
 */
package com.velmedex.cas.server.filters;

import com.velmedex.server.entities.stagingarea.result.FiltersPosResult;
import com.velmedex.server.entities.stagingarea.result.FiltersResult;
import com.velmedex.server.exception.ServerException;

import javax.jws.WebMethod;
import javax.jws.WebParam;

/**
 * Provides server functions for filters page part
 */

public abstract interface FilterRemote {

	/**
	 * A blank windowID or user_name widens the search, and a user_name of -1 means the session's
	 * own login.
	 */
	@WebMethod(operationName = "getFilters")
	public FiltersResult[] getFilters(@WebParam(name = "sesssionID") String sessionID, @WebParam(name = "windowID") String windowID, @WebParam(name = "user_name") String user_name)
			throws ServerException;

	@WebMethod(operationName = "getFilterPos")
	public FiltersPosResult[] getFilterPos(@WebParam(name = "sesssionID") String sessionID, @WebParam(name = "filterID") String filterID) throws ServerException;

	/**
	 * A filterID of -1 finds or creates a filter by label, window and user; any other value
	 * updates that filter.
	 */
	@WebMethod(operationName = "insertUpdateFilter")
	public FiltersResult insertUpdateFilter(@WebParam(name = "sesssionID") String sessionID, @WebParam(name = "filterID") String filterID, @WebParam(name = "label") String label,
			@WebParam(name = "description") String description, @WebParam(name = "window") String window, @WebParam(name = "user") String user) throws ServerException;

	/**
	 * A posID of -1 finds or creates an identical position; sort is sent as text and parsed as an
	 * int.
	 */
	@WebMethod(operationName = "insertUpdateFilterPos")
	public FiltersPosResult insertUpdateFilterPos(@WebParam(name = "sesssionID") String sessionID, @WebParam(name = "posID") String posID, @WebParam(name = "filterID") String filterID,
			@WebParam(name = "tableName") String tableName, @WebParam(name = "columnName") String columnName, @WebParam(name = "operator") String operator,
			@WebParam(name = "value") String value, @WebParam(name = "sort") String sort, @WebParam(name = "description") String description) throws ServerException;

	/**
	 * A non-empty filterID deletes all of that filter's positions and overrides posID.
	 */
	@WebMethod(operationName = "deleteFilterPos")
	public void deleteFilterPos(@WebParam(name = "sesssionID") String sessionID, @WebParam(name = "filterID") String filterID, @WebParam(name = "posID") String posID)
			throws ServerException;

	/**
	 * Deletes the filter's positions before the filter itself.
	 */
	@WebMethod(operationName = "deleteFilter")
	public void deleteFilter(@WebParam(name = "sesssionID") String sessionID, @WebParam(name = "filterID") String filterID) throws ServerException;
}
