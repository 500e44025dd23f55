/*
 * Extends the local connection contract with register and unregister calls, each of which takes a
 * SessionInfo.
 */
package com.velmedex.server.ejb.connection;

import com.velmedex.server.exception.ServerException;

public interface ConnectionRemote extends ConnectionLocal {

  void registerRemoteConnection(SessionInfo sessionInfo) throws ServerException;

  void unregisterRemoteConnection(SessionInfo sessionInfo) throws ServerException;
}
