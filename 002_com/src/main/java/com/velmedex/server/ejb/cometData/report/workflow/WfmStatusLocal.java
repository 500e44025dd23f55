/*
 * Local EJB contract for workflow statuses and their status types. It offers lookups by id, type,
 * name and keyname, plus create, edit and delete for both. Every lookup except the two-argument
 * getStatusByType takes the caller's EntityManager. Each mutator carries an isSession flag;
 * addStatus returns a WfmStatus, while addStatusType and insertUpdateStatusType return a String.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.Local;
import javax.persistence.EntityManager;

@Local
public interface WfmStatusLocal
{

	WfmStatus getStatusById(String sessionId, String wfmStatusId, EntityManager em)
		throws ServerException;

	/** get the status by the given status TYPE */
	List<WfmStatus> getStatusByType(String sessionId, String wfmStatustypeId, EntityManager em)
		throws ServerException;

	/** get the FIRST status (e.g. new) by the given status TYPE */
	WfmStatus getFirstStatusByType(String sessionId, String wfmStatustypeId, EntityManager em)
		throws ServerException;

	/** get the status by the given NAME and the given status TYPE */
	WfmStatus getStatusByNameAndType(String sessionId, String wfmStatusName, String wfmStatustypeId, EntityManager em)
		throws ServerException;

	/** get the status by the given NAME */
	List<WfmStatus> getStatusesByName(String sessionId, String wfmStatusName, EntityManager em)
		throws ServerException;

	/** get the status by the given status TYPE */
	List<WfmStatus> getStatusByType(String sessionId, String wfmStatustypeId)
		throws ServerException;

	/** get all status from all status types */
	List<WfmStatus> getAllStatus(String sessionId, EntityManager em)
		throws ServerException;

	/** get all status types with their status */
	List<WfmStatustype> getAllStatusType(String sessionId, EntityManager em)
		throws ServerException;

	void editStatusType(String sessionId, String wfmStatusTypeId, String wfmStatusTypeName, boolean isSession)
		throws ServerException;

	/**
	 * sortOrder is an Integer, not an int, so a caller can pass null for it.
	 */
	void editStatus(String sessionId, String wfmStatusId, String wfmStatusName, Integer sortOrder, boolean isSession)
		throws ServerException;

	void deleteStatusType(String sessionId, String wfmStatusTypeId, boolean isSession)
		throws ServerException;

	void deleteStatus(String sessionId, String wfmStatusId, boolean isSession)
		throws ServerException;

	String addStatusType(String sessionId, String wfmStatusTypeName, boolean isSession)
		throws ServerException;

	/**
	 * Takes both wfmStatusTypeId and wfmStatustypeId, two names that differ only in case, plus a
	 * typeKeyname.
	 */
	WfmStatus addStatus(String sessionId, String wfmStatusTypeId, String wfmStatusName, String wfmStatustypeId, String typeKeyname, boolean isSession)
		throws ServerException;

	/**
	 * Same parameters as the overload above, plus the caller's EntityManager.
	 */
	WfmStatus addStatus(String sessionId, String wfmStatusTypeId, String wfmStatusName, String wfmStatustypeId, String typeKeyname, boolean isSession, EntityManager em)
		throws ServerException;

	List<WfmStatus> getAllStatusKeyname(String sessionId, EntityManager em)
		throws ServerException;

	/**
	 * Second addStatusType form, which adds a key name next to the type name.
	 */
	String addStatusType(String sessionId, String statusTypeName, String statusTypeKeyName, boolean isSession)
		throws ServerException;

	List<WfmStatus> getAllUniqueStatusForDocument(String sessionId, EntityManager em)
		throws ServerException;

	/**
	 * Filters by a process type keyname rather than by a status type id, with the EntityManager
	 * placed before it.
	 */
	List<WfmStatus> getAllStatusForProcess(String sessionId, EntityManager em, String processTypeKeyname)
		throws ServerException;

	boolean isStatusUsed(String sessionId, String statusId, EntityManager em)
		throws ServerException;

	/**
	 * Takes the status type's key name rather than its id.
	 */
	WfmStatustype getStatusTypeByStatusType(String sessionId, EntityManager em, String typeKeyname)
		throws ServerException;

	/**
	 * Takes a whole WfmStatustype object instead of separate fields and returns a String.
	 */
	String insertUpdateStatusType(String sessionId, WfmStatustype statustypeForPost, boolean isSession)
		throws ServerException;
}
