/*
 * Local EJB interface with one lookup that returns an ArrayList of ConditionMenue entities for a
 * session ID.
 */
package com.velmedex.server.ejb.condition.menues;

import com.velvilia.pubserver.comet3.entity.ConditionMenue;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;

import javax.ejb.Local;

@Local
public interface ConditionMenuesLocal {

	public ArrayList<ConditionMenue> getConditionMenues(String sessionID) throws ServerException;
}
