/*
 * Declares one call that generates persistence XML from a server address.
 */
package com.velmedex.server.ejb.persistence;

public interface PersistenceXMLGeneratorLocal {
	void generatePersistenceXML(String appServerAddress, int updateDataSourceLastAccess);
}
