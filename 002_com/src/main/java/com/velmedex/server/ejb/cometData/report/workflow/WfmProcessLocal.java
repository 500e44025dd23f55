/*
 * Local EJB contract for listing, creating, editing and deleting workflow processes, with every
 * method taking the sessionId first. The overloads form ladders: addProcess grows from a name
 * alone to description, processTypeId, startJobIndex and endJobIndex, and every addProcess form
 * takes isSession. Editing is split in two. Each editProcess form carries isSession or isActive,
 * while the editWorkflowProcess forms carry neither flag.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.Local;
import javax.persistence.EntityManager;

@Local
public interface WfmProcessLocal
{
	List<WfmProcess> getAllProcessess(String sessionId)
		throws ServerException;

	List<WfmProcess> getProcessessByType(String sessionId, String processType)
		throws ServerException;

	void editProcess(String sessionId, String wfmProcessId, String wfmProcessName, String wfmProcessDescription, boolean isSession)
		throws ServerException;

	/**
	 * Shortest overload: only a name, with no description, type, job indexes or EntityManager.
	 */
	String addProcess(String sessionId, String wfmProcessName, boolean isSession)
		throws ServerException;

	String addProcess(String sessionId, String wfmProcessName, String wfmProcessDescription, boolean isSession)
		throws ServerException;

	String addProcess(String sessionId, String wfmProcessName, String wfmProcessDescription, boolean isSession, EntityManager em)
		throws ServerException;

	void deleteProcess(String sessionId, String wfmProcessId, boolean isSession)
		throws ServerException;

	WfmProcess getProcessessById(String sessionId, String pProcessId)
		throws ServerException;

	/**
	 * Variant of getProcessessById that takes the caller's EntityManager instead of working
	 * without one.
	 */
	WfmProcess getProcessessById(String sessionId, String pProcessId, EntityManager em)
		throws ServerException;

	String addProcess(String sessionId, String wfmProcessName, String wfmProcessDescription, String processTypeId, boolean isSession, EntityManager em)
		throws ServerException;

	String addProcess(String sessionId, String wfmProcessName, String wfmProcessDescription, String processTypeId, int startJobIndex, boolean isSession, EntityManager em)
		throws ServerException;

	void editWorkflowProcess(String sessionId, String wfmProcessId, String wfmProcessName, String wfmProcessDescription)
		throws ServerException;

	void editWorkflowProcess(String sessionId, String wfmProcessId, String wfmProcessName, String wfmProcessDescription, int startJobIndex)
		throws ServerException;

	void editProcess(String sessionId, String wfmProcessId, String wfmProcessName, String wfmProcessDescription, int startJobIndex, boolean isActive)
		throws ServerException;

	/**
	 * The only editWorkflowProcess form that accepts endJobIndex; the matching editProcess form
	 * also takes isActive.
	 */
	void editWorkflowProcess(String sessionId, String wfmProcessId, String wfmProcessName, String wfmProcessDescription, int startJobIndex, int endJobIndex)
		throws ServerException;

	void editProcess(String sessionId, String wfmProcessId, String wfmProcessName, String wfmProcessDescription, int startJobIndex, int endJobIndex, boolean isActive)
		throws ServerException;

	/**
	 * The widest addProcess overload and the only one that takes endJobIndex.
	 */
	String addProcess(String sessionId, String wfmProcessName, String wfmProcessDescription, String processTypeId, int startJobIndex, int endJobIndex, boolean isSession, EntityManager em)
		throws ServerException;
}
