package com.velmedex.server.ejb.persistence;

import javax.jws.WebMethod;
import javax.jws.WebParam;

/**
 * operationName fixes each web-service name, so the Java methods can be renamed without changing
 * the wire contract.
 */
public interface CometPersistenceRemote {
	
	// get name of persistence unit from properties
	@WebMethod(operationName="getPersistenceUnitNameFromProperies")
	String getPersistenceUnitNameFromProperies(@WebParam(name="sessionID") final String sessionID, 
			@WebParam(name="dataSourceName") final String dataSourceName);

	// set name of persistence unit for the data source
	@WebMethod(operationName="setPersistenceUnitNameToDataSource")
	void setPersistenceUnitNameToDataSource(@WebParam(name="sessionID") final String sessionID,
			@WebParam(name="dataSourceName") final String dataSourceName, 
			@WebParam(name="persistenceUnitName") final String persistenceUnitName);
	
	/**
	 * check that CometPersistence is ready to use
	 */
	@WebMethod(operationName="isReadyToUse")
	boolean isReadyToUse();

	/**
	 * Unlike the other operations, this one carries no WebMethod annotation, so no operation name
	 * is fixed for it here.
	 */
	void gcUnusedEMs();

}
