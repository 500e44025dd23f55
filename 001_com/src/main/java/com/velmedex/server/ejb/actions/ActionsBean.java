/*
 * Stateless bean that fetches the full action list from a bridge bean found by JNDI lookup, then
 * narrows it. getActions filters by class, then by type, then by a single id, and sorts the result
 * by sequence number. getActionsByStatementType filters by statement type instead. Both go through
 * getActionsFromCometBridge, which logs lookup or bridge failures and returns null instead of
 * throwing, so either caller may receive null.
 */
package com.velmedex.server.ejb.actions;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;

import java.util.Collections;
import java.util.Comparator;

import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless
public class ActionsBean implements ActionsLocal {

	private final static Logger LOGGER = LoggerFactory.getLogger(ActionsBean.class);

	/**
	 * Created on the first lookup and reused by later lookups on the same bean instance.
	 */
	private InitialContext initialContext = null;

	private CometBridgeLocal getCometBridgeLocal() throws NamingException {
		CometBridgeLocal result = null;
		try {
			// Retrieve the ejb through JNDI lookup.
			if (initialContext == null) {
				initialContext = new InitialContext();
			}
			result = (CometBridgeLocal) initialContext
					.lookup("java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal");

		} catch (NamingException e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	@Override
	public Actions getActions(String sessionID, Integer id, Integer typeID, Integer classID)
			throws ServerException {
		Actions result = getActionsFromCometBridge(sessionID);
		// Each filter runs only when the previous result is non-null and non-empty and its own
		// argument is positive; a null or non-positive argument skips that filter.
		if (result != null && result.size() > 0 && classID != null && classID > 0) {
			result = result.findByClassId(classID);
		}
		if (result != null && result.size() > 0 && typeID != null && typeID > 0) {
			result = result.findByTypeId(typeID);
		}
		// An id narrows the list to at most one action, and if no action matches, the result
		// becomes an empty list rather than null.
		if (result != null && result.size() > 0 && id != null && id > 0) {
			Action act = result.findById(id);
			result = new Actions();
			if (act != null) {
				result.add(act);
			}
		}
		if (result != null) {
			// Sorts ascending by sequence number, so actions with sequence numbers 3, 1, 2 come
			// back in the order 1, 2, 3.
			Collections.sort(result.getList(), new Comparator<Action>() {

				@Override
				public int compare(Action o1, Action o2) {
					return Integer.compare(o1.getSequenceNo(), o2.getSequenceNo());
				}
			});
		}
		return result;
	}

	private Actions getActionsFromCometBridge(String sessionID) throws ServerException {
		Actions result = null;
		try {
			result = getCometBridgeLocal().getActions();
		} catch (CometException | InvalidSessionException | NamingException e) {
			LOGGER.error("ActionsBean.getActionsFromCometBridge() failed for the following reason: " + e.getMessage(),
					e);
		}
		return result;
	}

	public Actions getActionsByStatementType(String sessionID, Statement.StatementDescriptor statementType)
			throws ServerException {
		Actions result = getActionsFromCometBridge(sessionID);
		if (result != null) {
			try {
				result = result.findByStatementType(statementType);
			} catch (CometException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

}
