/*
 * Local EJB view whose single method takes a SessionInfoLogin and a queue name and may throw
 * ServerException.
 */
package com.velmedex.server.ejb.statistics;

import com.velmedex.server.ejb.connection.SessionInfoLogin;
import com.velmedex.server.exception.ServerException;

import javax.ejb.Local;

@Local
public interface SessionLogingLocal {

	public void sendMessage(SessionInfoLogin sessionInfoLogin, String queueName) throws ServerException;

}
