package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered under the name WfmPersonBean and reached through WfmPersonLocal. Its fields hold only
 * injected collaborators, so calls share no per-request state.
 */
@Stateless(name = "WfmPersonBean", mappedName = "WfmPersonBean")
@Local(WfmPersonLocal.class)
public class WfmPersonBean implements WfmPersonLocal {
    private static final Logger LOGGER = LoggerFactory.getLogger(WfmPersonBean.class);



    /**
     * Supplies the numeric ids, turned into strings, that serve as primary keys for new persons,
     * teams and link rows.
     */
    @EJB
    private CometServer cometServer;

    /**
     * Resolves an EntityManager per session and data set. Each method obtains its own
     * EntityManager here instead of using an injected persistence context.
     */
    @EJB
    private CometPersistenceLocal persistence;

    @EJB
    private NewWorkflowLocal newWorkflowLocal;

    /**
     * Returns the person whose login matches, or null when none does. Any exception is logged and
     * rethrown as ServerException 136, with a message built from the translated "exColon" text and
     * the cause's message.
     */
    @Override
    public WfmPerson getPersonByLogin(String sessionID, String login) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        // This placeholder is replaced on both branches, so the caller receives either a matched
        // person or null.
        WfmPerson result = new WfmPerson();
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            Query q = em.createQuery("SELECT object(u) FROM WfmPerson u WHERE u.login=:_login");
            q.setParameter("_login", login);
            List<WfmPerson> l = q.getResultList();
            // When several people share a login, only the first row is used. The query has no
            // ORDER BY, so which row comes first is not defined.
            if (l != null && l.size() > 0) {
                result = l.get(0);
                // Reloads the entity's state from the database, so a managed instance already held
                // in this context shows the current row values.
                em.refresh(result);
            } else {
                result = null;
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            throw new ServerException(136, "wfmPersonBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * The caller may pass its own EntityManager so the lookup runs in the same persistence
     * context, for example inside a running transaction. When it passes null, one is fetched for
     * the session. Returns the first team with the id, or null if there is none. Exceptions are
     * logged at info level and swallowed.
     */
    @Override
    public WfmTeam getTeamById(String sessionID, String teamId, EntityManager em) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmTeam> l = null;
        WfmTeam team = null;
        try {

            if (em == null) {
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }


            if (em == null) {
                LOGGER.error(">>> WfmPersonBean: EntityManager = NULL");
            }
            Query q = em.createNamedQuery("WfmTeam.findById");
            q.setParameter("id", teamId);
            // Each getResultList call runs the query. The list from the second call is the one
            // inspected.
            if (q.getResultList() != null) {
                l = q.getResultList();
                if (l != null && l.size() > 0) {
                    team = l.get(0);
                }
            }

        } catch (Exception e) {
            LOGGER.info(e.getMessage());
        }
        return team;
    }


    /**
     * Looks up a person through the named query WfmPerson.findById. If no row matches, l.get(0)
     * throws, and the catch turns that into a null return after an info-level log entry.
     */
    @Override
    public WfmPerson getPersonById(String sessionID, String id) throws ServerException {

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        List<WfmPerson> l = null;
        WfmPerson per = null;
        try {

            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (em == null) {
                LOGGER.error(">>> WfmPersonBean: EntityManager = NULL");
            }
            Query q = em.createNamedQuery("WfmPerson.findById");
            q.setParameter("id", id);
            if (q.getResultList() != null) {
                l = q.getResultList();
                per = l.get(0);
            }

        } catch (Exception e) {
            LOGGER.info(e.getMessage());
        }
        return per;
    }

    /**
     * Returns every person from the named query WfmPerson.findAll. Any exception is logged at info
     * level and gives null.
     */
    @Override
    public List<WfmPerson> getAllPersons(String sessionID) throws ServerException {

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        List<WfmPerson> l = null;
        try {

             EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (em == null) {
                LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
            }
            Query q = em.createNamedQuery("WfmPerson.findAll");
            if (q.getResultList() != null) {

                l = q.getResultList();
            }

        } catch (Exception e) {
            LOGGER.info(e.getMessage());
        }
        return l;
    }

    /**
     * Returns only the name of the person with the given id. The result starts as an empty string
     * and stays that way if the lookup throws, which includes the case where no row has that id.
     */
    @Override
    public String getPersonName(String sessionID, String id) throws ServerException {

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        List<WfmPerson> l = null;
        String name = "";
        try {

            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (em == null) {
                LOGGER.error(">>> WfmPersonBean: EntityManager = NULL");
            }
            Query q = em.createNamedQuery("WfmPerson.findById");
            q.setParameter("id", id);
            if (q.getResultList() != null) {
                l = q.getResultList();
                name = l.get(0).getName();
            }

        } catch (Exception e) {
            LOGGER.info(e.getMessage());
        }
        return name;
    }

    /**
     * Finds the team by its name, takes the id of the first match, then returns the persons linked
     * to that id. A missing team raises an exception inside the try, so it surfaces as
     * ServerException 136. When no EntityManager is available, the method returns null without
     * querying.
     */
    @Override
    public List<WfmPerson> getPersonsByTeam(String sessionID, String teamName) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmPerson> l = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (em == null) {
                LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
            } else {


                Query q = em.createQuery("SELECT w.id FROM WfmTeam w WHERE w.name = :name");
                List<String> teamList = q.setParameter("name", teamName).getResultList();
                // Example: a name with no team row leaves teamList empty, so the caller gets a
                // ServerException whose message ends in "Team hasn't been found !!!!".
                if (teamList==null|| teamList.size()==0){
                    throw new Exception("Team hasn't been found !!!!");
                }
                String teamId= teamList.get(0);
                // The query joins link rows to persons through the personId association and
                // compares the plain string teamId column with the resolved id. A person with two
                // link rows for the same team would appear twice, because the query has no
                // DISTINCT.
                String sql = "SELECT p FROM WfmTeamxperson w, WfmPerson p WHERE w.personId.id = p.id AND w.teamId = :teamId";
                q = em.createQuery(sql);
                q.setParameter("teamId", teamId);
                l = q.getResultList();
            }
            return l;
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            throw new ServerException(136, "wfmPersonBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }

    }

    /**
     * Returns every team from the named query WfmTeam.findAll, or null after an info-level log
     * entry if anything throws.
     */
    @Override
    public List<WfmTeam> getAllTeams(String sessionID) throws ServerException {

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        List<WfmTeam> l = null;
        try {

            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (em == null) {
                LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
            }

            Query q = em.createNamedQuery("WfmTeam.findAll");
            if (q.getResultList() != null) {

                l = q.getResultList();
            }

        } catch (Exception e) {
            LOGGER.info(e.getMessage());
        }
        return l;
    }


    @Override
    public String addPersonToTeam(String sessionID, String personId, String teamId, boolean addTransaction) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        int sort = 0;
        String newId = "-1";
        Integer iNewId = -1;
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }
            // The id is drawn before the existence check, so a call that finds the link already
            // present still uses up a number.
            iNewId = cometServer.getNextID("ids", sessionInfo);
            newId = iNewId.toString();
            List<WfmPerson> l = null;
            Query q = em.createNamedQuery("WfmPerson.findById");
            q.setParameter("id", personId);
            if (q.getResultList() != null) {
                l = q.getResultList();
                WfmPerson person = l.get(0);

                // The person is matched as an entity reference, while the team is matched as its
                // string id.
                Query q1 = em.createQuery("SELECT w FROM WfmTeamxperson w WHERE w.personId = :personId and w.teamId = :teamId");
                q1.setParameter("personId", person);
                q1.setParameter("teamId", teamId);
                // Example: if person 17 is already in team 5, q1 returns one row and the method
                // returns "0" without persisting anything. If q1 returns no rows, a link row with
                // the fresh id is persisted.
                if (q1.getResultList() != null && q1.getResultList().size() == 0) {
                    WfmTeamxperson teamXperson = new WfmTeamxperson(newId);
                    teamXperson.setPersonId(person);
                    teamXperson.setTeamId(teamId);
                    em.persist(teamXperson);
                } else {
                    newId = "0";
                    LOGGER.info("exist connection person team size=" + q1.getResultList().size());
                }

            }

        } catch (Exception e) {
            // Setting trans to null after the rollback makes the commit check below skip. Without
            // this reset, commit would be called on a transaction that was already rolled back.
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
            newId = "-1";
        }
        // The commit sits outside the try, so an exception thrown at commit time is not caught
        // here and reaches the caller.
        if (addTransaction && trans != null)
            trans.commit();
        // A failure while refilling the cache is only logged, so it never changes the returned id
        // or undoes the committed link.
        try {
            newWorkflowLocal.fillCacheTodo(sessionID);
        } catch (Exception e) {
            LOGGER.info("WfmPersonBean probelm durin fill Cache Todo=" + e.getMessage());
        }
        return newId;
    }


    /**
     * Creates a person with a freshly drawn id and returns that id as a string. The fields are
     * stored exactly as passed. Nothing here checks that the login is unique, so duplicates are
     * possible and getPersonByLogin then uses only the first.
     */
    @Override
    public String addPerson(String sessionID, String name, String email, String surname, String givenname, String login, String colorId, boolean addTransaction)
            throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        String newId = "-1";
        Integer iNewId = -1;
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }
            // These null checks only log. Execution continues to getNextID either way.
            if (cometServer == null) {
                LOGGER.info(">>>>>>>>>>>>> addPerson : comet server is null");
            }
            if (sessionInfo == null) {
                LOGGER.info(">>>>>>>>>>>>> addPerson : session info is null");
            }
            iNewId = cometServer.getNextID("ids", sessionInfo);
            newId = iNewId.toString();


            WfmPerson person = new WfmPerson();
            person.setId(newId);
            person.setName(name);
            person.setEmail(email);
            person.setSurname(surname);
            person.setGivenname(givenname);
            person.setLogin(login);
            person.setColorId(colorId);
            em.persist(person);
        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }
        if (addTransaction && trans != null)
            trans.commit();
        return newId;

    }


    /**
     * Creates a team with a freshly drawn id and the given name, and returns the id. Nothing
     * checks whether another team already has that name, and getPersonsByTeam resolves a name to
     * the first match it finds.
     */
    @Override
    public String addTeam(String sessionID, String name, boolean addTransaction) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        String newId = "-1";
        Integer iNewId = -1;

        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }

            iNewId = cometServer.getNextID("ids", sessionInfo);
            newId = iNewId.toString();

            WfmTeam team = new WfmTeam(newId);
            team.setName(name);
            em.persist(team);
        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }
        if (addTransaction && trans != null)
            trans.commit();
        return newId;
    }


    @Override
    public void deletePerson(String sessionID, String personId, boolean addTransaction) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }
            WfmPerson person = em.find(WfmPerson.class, personId);
            em.remove(person);
        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }
        if (addTransaction && trans != null)
            trans.commit();
        try {
            newWorkflowLocal.fillCacheTodo(sessionID);
        } catch (Exception e) {
            LOGGER.info("WfmPersonBean probelm durin fill Cache Todo=" + e.getMessage());
        }
    }


    /**
     * Removes the team and then bulk-deletes its link rows. The bulk delete still runs when no
     * team has the id, which clears any link rows left for that id.
     */
    @Override
    public void deleteTeam(String sessionID, String teamId, boolean addTransaction) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {

            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }

            WfmTeam team = em.find(WfmTeam.class, teamId);
            // Flushing writes pending changes before the removal, and the second flush writes the
            // removal before the JPQL bulk delete. A bulk delete goes straight to the database,
            // not through the persistence context, so it must come after these flushes.
            em.flush();
            if (team != null)
                em.remove(team);
            em.flush();
            // The teamId field of WfmTeamxperson is compared as a string, so this delete matches
            // every link row that carries the same id value.
            Query q = em.createQuery("DELETE FROM WfmTeamxperson t WHERE t.teamId = :teamId");
            q.setParameter("teamId", teamId);
            q.executeUpdate();
        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }
        //if transaction is not null commit !!!
        if (addTransaction && trans != null)
            trans.commit();
        try {
            newWorkflowLocal.fillCacheTodo(sessionID);
        } catch (Exception e) {
            LOGGER.info("WfmPersonBean probelm durin fill Cache Todo=" + e.getMessage());
        }
    }


    /**
     * Overwrites all six editable fields with the values passed, including nulls. getSingleResult
     * throws when no row or more than one row matches. The catch rolls back and rethrows that as
     * ServerException 136.
     */
    @Override
    public void editPerson(String sessionID, String personId, String name, String email, String surname, String givenname, String login, String colorId, boolean addTransaction) throws ServerException {

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        WfmPerson person = null;
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        if (em == null) {
            LOGGER.error(">>>1 WfmPersonBean: EntityManager = NULL");
        }

        EntityTransaction trans = null;
        try {
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }
            Query q = em.createNamedQuery("WfmPerson.findById");
            q.setParameter("id", personId);
            if (q.getResultList() != null) {
                person = (WfmPerson) q.getSingleResult();
                person.setName(name);
                person.setEmail(email);
                person.setSurname(surname);
                person.setGivenname(givenname);
                person.setLogin(login);
                person.setColorId(colorId);
                // The entity came from a query in this context, so it is already managed. Its
                // changes are written at flush or commit.
                em.merge(person);
            }
        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            LOGGER.error(e.getMessage());
            throw new ServerException(136, "wfmPersonBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        if (addTransaction && trans != null)
            trans.commit();
    }


    /**
     * Renames the team with the given id. When no team matches, getSingleResult throws, and that
     * ends in a rollback and ServerException 136.
     */
    @Override
    public void editTeam(String sessionID, String teamId, String name, boolean addTransaction) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        WfmTeam team = null;
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        if (em == null) {
            LOGGER.error(">>>1 WfmPersonBean: EntityManager = NULL");
        }
        EntityTransaction trans = null;
        try {
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }
            Query q = em.createNamedQuery("WfmTeam.findById");
            q.setParameter("id", teamId);
            if (q.getResultList() != null) {

                team = (WfmTeam) q.getSingleResult();
                team.setName(name);
                em.merge(team);

            }
        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            LOGGER.error(e.getMessage());
            throw new ServerException(136, "wfmPersonBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        if (addTransaction && trans != null)
            trans.commit();
    }

    @Override
    public String removePersonFromTeam(String sessionID, String personId, String teamId, boolean addTransaction) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        String recId = "0";
        List<WfmPerson> l = null;
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        if (em == null) {
            LOGGER.error(">>>1 WfmPersonBean: EntityManager = NULL");
        }

        EntityTransaction trans = null;
        try {
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }

            Query q = em.createNamedQuery("WfmPerson.findById");
            q.setParameter("id", personId);

            WfmPerson person;
            WfmTeamxperson teamXperson;
            // If no person has the id, nothing is removed and the transaction commits with no
            // changes.
            if (q.getResultList() != null && q.getResultList().size() > 0) {
                l = q.getResultList();
                person = l.get(0);
                if (teamId.equals("")) {
                    // an empty team id removes the person from all teams
                    Query q1 = em.createQuery("SELECT w FROM WfmTeamxperson w WHERE w.personId = :personId");
                    q1.setParameter("personId", person);
                    if (q1.getResultList() != null && q1.getResultList().size() > 0) {
                        // Each link row returned for the person is removed through the persistence
                        // context, and the removals are written at commit.
                        for (Object sinCross : q1.getResultList()) {
                            if (sinCross != null)
                                em.remove(sinCross);
                        }
                    }
                } else {
                    Query q1 = em.createQuery("SELECT w FROM WfmTeamxperson w WHERE w.personId = :personId and w.teamId = :teamId");
                    q1.setParameter("personId", person);
                    q1.setParameter("teamId", teamId);
                    if (q1.getResultList() != null) {
                        // getSingleResult throws when the person has no link to this team. The
                        // catch then rolls back and prints the stack trace, and the method still
                        // returns "0".
                        teamXperson = (WfmTeamxperson) q1.getSingleResult();
                        em.remove(teamXperson);
                    }
                }
            }
        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }
        if (addTransaction && trans != null)
            trans.commit();
        try {
            newWorkflowLocal.fillCacheTodo(sessionID);
        } catch (Exception e) {
            LOGGER.info("WfmPersonBean probelm durin fill Cache Todo=" + e.getMessage());
        }
        return recId;
    }


    /**
     * Uses the same join as getPersonsByTeam but takes the team id directly, with no check that
     * the team exists. An unknown id gives an empty list. Exceptions are logged and give null.
     */
    @Override
    public List<WfmPerson> getPersonsByTeamId(String sessionID, String teamId) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmPerson> l = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (em == null) {
                LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
            }
            String sql = "SELECT p FROM WfmTeamxperson w, WfmPerson p WHERE w.personId.id = p.id AND w.teamId = :teamId";
            Query q = em.createQuery(sql);
            q.setParameter("teamId", teamId);
            l = q.getResultList();
            if (l != null) {
                LOGGER.trace(">>> getPersonsByTeamId: list Size " + l.size());
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
        }
        return l;
    }


    /**
     * Does the reverse join, returning the teams whose link rows point to a person with the given
     * id. A person with no links gives an empty list, and any exception gives null after an
     * error-level log entry.
     */
    @Override
    public List<WfmTeam> getTeamByPersonId(String sessionID, String personId) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmTeam> l = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (em == null) {
                LOGGER.error(">>> WfmPersonBean: EntityManager = NULL");
            }
            String sql = "SELECT t FROM WfmTeamxperson w, WfmTeam t WHERE w.personId.id = :personId AND w.teamId = t.id";
            Query q = em.createQuery(sql);
            q.setParameter("personId", personId);
            l = q.getResultList();

        } catch (Exception e) {
            LOGGER.error(e.getMessage());
        }
        return l;
    }
}
