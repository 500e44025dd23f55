/*
 * Fetches a session's condition menus by calling getConditionMenues on the CometBridge plugin
 * class through reflection, then copies the returned list into a new ArrayList for the caller.
 */
package com.velmedex.server.ejb.condition.menues;

import com.velvilia.pubserver.comet3.entity.ConditionMenue;
import com.velvilia.pubserver.comet3.entity.ConditionMenues;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;

import javax.ejb.Stateless;

@Stateless
public class ConditionMenuesBean implements ConditionMenuesLocal {

	@Override
	public ArrayList<ConditionMenue> getConditionMenues(String sessionId) throws ServerException {
		ConditionMenues result = getConditionMenuesFromCometBridge(sessionId);
		// A null result from the bridge makes getList() throw NullPointerException here.
		return new ArrayList<ConditionMenue>(result.getList());
	}

	private ConditionMenues getConditionMenuesFromCometBridge(String sessionID) throws ServerException {
		// The cast throws ClassCastException if the reflective call returns any other type.
		return (ConditionMenues) ReflectionAPIUtils.callPluginMethod("com.velvilia.pubserver.comet.bridge.CometBridge", "getConditionMenues", new Object[] { sessionID });
	}

}
