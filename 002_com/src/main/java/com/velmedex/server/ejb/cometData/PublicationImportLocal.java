package com.velmedex.server.ejb.cometData;

/**
 * Local interface for data import.
 * @see PublicationImportRemote
 *
 */
public interface PublicationImportLocal extends PublicationImportRemote {

}
