/*
 * Local EJB contract that returns Actions in two ways: by session, id, language and user id, or by
 * session and a Statement descriptor type; both declare ServerException.
 */
package com.velmedex.server.ejb.actions;

import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velmedex.server.exception.ServerException;

import javax.ejb.Local;

@Local
public interface ActionsLocal
{
	public Actions getActions(String ssid, Integer id, Integer lang, Integer userId) throws ServerException;
	
	public Actions getActionsByStatementType(String ssid, Statement.StatementDescriptor type) throws ServerException;
}
