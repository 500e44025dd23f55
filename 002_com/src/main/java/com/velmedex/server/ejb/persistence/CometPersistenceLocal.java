/*
 * Adds local-only calls to the remote persistence contract: staging-area EntityManager getters and
 * an EntityManager and driver-name lookup per session and data source.
 */
package com.velmedex.server.ejb.persistence;

import com.velmedex.server.exception.ServerException;

import javax.persistence.EntityManager;

public interface CometPersistenceLocal extends CometPersistenceRemote{


	EntityManager getStagingAreaEntityManager();
	EntityManager getStagingAreaEntityManagerFormFactory();

	EntityManager getEntityManager(String sessionID, String dataSourceName) throws ServerException;
	
	String getDatabaseDriverName(String sessionID, String dataSourceName) throws ServerException;

}
