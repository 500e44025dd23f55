/*
 * Local EJB interface that returns an ArrayList of Condition entities for a String argument, or
 * throws ServerException.
 */
package com.velmedex.server.ejb.condition;

import com.velvilia.pubserver.comet3.entity.Condition;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;

import javax.ejb.Local;

@Local
public interface ConditionLocal {

	public ArrayList<Condition> getConditions(String assessionID) throws ServerException;
}
