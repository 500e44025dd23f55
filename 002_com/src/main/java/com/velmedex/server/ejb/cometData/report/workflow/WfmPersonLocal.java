/*
 * Local EJB contract for reading and maintaining workflow persons, teams and the membership
 * between them. Every method takes the sessionId first. The mutating methods also take an
 * isSession flag: the add and remove methods return a String, while edit and delete return
 * nothing.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.Local;
import javax.persistence.EntityManager;

@Local
public interface WfmPersonLocal
{
	WfmPerson getPersonById(String sessionId, String pPersonId)
		throws ServerException;

	String getPersonName(String sessionId, String personId)
		throws ServerException;

	List<WfmPerson> getAllPersons(String sessionId)
		throws ServerException;

	/**
	 * Takes a team name, whereas getPersonsByTeamId takes the team's id.
	 */
	List<WfmPerson> getPersonsByTeam(String sessionId, String teamName)
		throws ServerException;

	List<WfmPerson> getPersonsByTeamId(String sessionId, String wfmTeamId)
		throws ServerException;

	List<WfmTeam> getAllTeams(String sessionId)
		throws ServerException;

	String addPersonToTeam(String sessionId, String personId, String wfmTeamId, boolean isSession)
		throws ServerException;

	/** Throws an ERROR in case the Person is the last one in the given Team! */
	String removePersonFromTeam(String sessionId, String personId, String wfmTeamId, boolean isSession)
		throws ServerException;

	/**
	 * Has no login parameter, unlike editPerson, and takes the person id from the caller.
	 */
	String addPerson(String sessionId, String wfmPersonId, String firstName, String lastName, String email, String phone, String cometNetPersonUid, boolean isSession)
		throws ServerException;

	void editPerson(String sessionId, String wfmPersonId, String login, String firstName, String lastName, String email, String phone, String cometNetPersonUid, boolean isSession)
		throws ServerException;

	void deletePerson(String sessionId, String wfmPersonId, boolean isSession)
		throws ServerException;

	/**
	 * Has no name parameter; in this contract only editTeam takes a team name.
	 */
	String addTeam(String sessionId, String wfmTeamId, boolean isSession)
		throws ServerException;

	void editTeam(String sessionId, String wfmTeamId, String wfmTeamName, boolean isSession)
		throws ServerException;

	void deleteTeam(String sessionId, String wfmTeamId, boolean isSession)
		throws ServerException;

	WfmPerson getPersonByLogin(String sessionId, String pLogin)
		throws ServerException;

	/**
	 * Takes the caller's EntityManager, so the lookup can share that caller's persistence context.
	 */
	WfmTeam getTeamById(String sessionId, String pTeamId, EntityManager em)
		throws ServerException;

	/**
	 * Returns WfmTeam entities, whereas WfmTeamXpersonLocal's method of the same name returns
	 * WfmTeamxperson entities.
	 */
	List<WfmTeam> getTeamByPersonId(String sessionId, String pPersonId)
		throws ServerException;

}
