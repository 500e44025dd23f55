package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmRule;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface WfmRuleLocal
{
	WfmRule getRuleById(String sessionId, String pWfmRuleId)
		throws ServerException;

	List<WfmRule> getRuleByTodoId(String sessionId, String todoXactionId)
		throws ServerException;
}
