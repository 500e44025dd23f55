/*
 * Declares one lookup returning a single WfmWorkitemsxtodos for a session and String id, failing
 * with ServerException.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;

public interface WfmWorkitemxtodosLocal {
	public WfmWorkitemsxtodos getWorkitemXtodosById(final String sessionId, final String workitemId) throws ServerException;

}
