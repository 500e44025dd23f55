/*
 * Fetches the list of conditions by calling getConditions on the comet bridge plugin through
 * reflection, passing the session id, and returns a fresh ArrayList copy of the result.
 */
package com.velmedex.server.ejb.condition;

import com.velvilia.pubserver.comet3.entity.Condition;
import com.velvilia.pubserver.comet3.entity.Conditions;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;

import javax.ejb.Stateless;

@Stateless
public class ConditionBean implements ConditionLocal {

	@Override
	public ArrayList<Condition> getConditions(String sessionId) throws ServerException {

		Conditions result = getConditionsFromCometBridge(sessionId);
		// The plugin's list is copied into a new ArrayList to fit the return type; a null
		// Conditions result throws a NullPointerException here.
		return new ArrayList<Condition>(result.getList());
	}

	@SuppressWarnings("unchecked")
	private Conditions getConditionsFromCometBridge(String sessionID) throws ServerException {

		// The class and method are resolved by name at runtime, so a renamed plugin method is not
		// caught at compile time.
		Conditions result = (Conditions) ReflectionAPIUtils.callPluginMethod("com.velvilia.pubserver.comet.bridge.CometBridge", "getConditions",
				new Object[] { sessionID });

		return result;
	}
}
