/*
 * Declares an EJB local business interface, usable only by clients in the same application, with
 * one method that takes thirteen arguments and returns a list of CockpitTodoResult or throws the
 * checked ServerException.
 */
package com.velmedex.server.ejb.cometData.report;

import com.velmedex.server.entities.cometStandard.report.result.CockpitTodoResult;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RepCockpitLocal {

	public List<CockpitTodoResult> getTodosForCockpit(String sessionID, String personId, String publicationID, String chapterID,
			String objectType, String objectName, String targetDate, String personName, String teamID, String isFinished,
			String todoStatus, int calculateWarrningColor, boolean excluded) throws ServerException;

}
