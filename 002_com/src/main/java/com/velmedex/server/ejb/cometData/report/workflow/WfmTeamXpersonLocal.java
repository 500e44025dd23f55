/*
 * Local EJB contract that lists the WfmTeamxperson entries for a person id, alongside
 * WfmPersonLocal.getTeamByPersonId, which returns WfmTeam entities.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface WfmTeamXpersonLocal
{
	List<WfmTeamxperson> getTeamByPersonId(String sessionId, String personId)
		throws ServerException;
}
