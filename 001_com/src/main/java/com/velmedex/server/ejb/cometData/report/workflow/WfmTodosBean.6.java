package com.velmedex.server.ejb.cometData.report.workflow;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodoxteam;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Local(WfmTodosLocal.class)
@Stateless(name = "WfmTodosBean", mappedName = "WfmTodosBean")
public class WfmTodosBean implements WfmTodosLocal {
    private static final Logger LOGGER = LoggerFactory.getLogger(WfmTodosBean.class);
    @EJB
    private CometPersistenceLocal persistence;
    @EJB
    private WfmPersonLocal person;

    @EJB
    private CometServer cometServer;
    @EJB
    private WfmActionLocal actionsLocal;
    @EJB
    private WfmStatusLocal statusLocal;
    @EJB
    private WfmProcessLocal processLocal;
    @EJB
    private NewWorkflowLocal newWorkflowLocal;

    @Override
    public void upadateTodoSort(String sessionID, HashMap<String, Integer> todos, boolean addTransaction) throws ServerException {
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
            for (String key : todos.keySet()) {
                Integer sort = todos.get(key);
                WfmTodo todo = (WfmTodo) em.find(WfmTodo.class, key);
                if (todo != null) {
                    todo.setSort(sort);
                    em.merge(todo);
                    LOGGER.info("editToDo(WfmTodo todo)[" + key + "] >> todo merged successfuly sort=[" + sort + "]");
                }
            }
        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }
        if (addTransaction && trans != null) {
            trans.commit();
        }
    }

    private void insertUpdateServerJobAction(String sessionID, String todoId, String nextTodoId, Integer serverJobActionType, SessionInfo sessionInfo, EntityManager em, WfmAction firstAction) throws ServerException {
        LOGGER.info("insertUpdateServerJobAction(WfmTodo todo) >> todo:" + todoId + " nextTodoId " + nextTodoId + " serverJobActionType:" + serverJobActionType);
        WfmAction serverJobAction = actionsLocal.getServerJobAction(sessionID,todoId, serverJobActionType,em);
        if (serverJobAction != null) {
            WfmTodo nextTodo = getTodoById(sessionID, nextTodoId);
            WfmAction nextAction = null;
            if (nextTodo != null) {
                nextAction = actionsLocal.getFirstAction(sessionID, nextTodo.getId(), em);
                if (nextAction != null) {
                    serverJobAction.setObjectStatus(nextAction.getObjectStatus() != null ? nextAction.getObjectStatus() : "0");
                    serverJobAction.setName(nextAction.getName() != null ? nextAction.getName() : "");
                }
            }
            serverJobAction.setNextTodoId(nextTodoId);
            em.merge(serverJobAction);
        }
        else {
            // IDs come from the shared "ids" counter of the server, not from the database.
            Integer iNewId = cometServer.getNextID("ids", sessionInfo);
            String newId = iNewId.toString();
            serverJobAction = new WfmAction(newId);
            serverJobAction.setNextTodoId(nextTodoId);
            serverJobAction.setTodoId(todoId);
            // In this branch firstAction must be non-null. The action type also serves as the sort
            // value.
            serverJobAction.setPrevAction(firstAction.getId());
            serverJobAction.setSort(serverJobActionType);
            serverJobAction.setDeleted(0);
            serverJobAction.setServerJobActionType(serverJobActionType);
            WfmTodo nextTodo = getTodoById(sessionID, nextTodoId);
            WfmAction nextAction = null;
            if (nextTodo != null) {
                nextAction = actionsLocal.getFirstAction(sessionID, nextTodo.getId(), em);
                if (nextAction != null) {
                    serverJobAction.setObjectStatus(nextAction.getObjectStatus() != null ? nextAction.getObjectStatus() : "0");
                    serverJobAction.setName(nextAction.getName() != null ? nextAction.getName() : "");
                }
            }
            em.persist(serverJobAction);
        }
    }

    @Deprecated
    @Override
    public void editTodo(String sessionID, String todoId, String description, String sendEmail, String emailSubject, String emailText, boolean finishSet, boolean firstTodo, boolean lastTodo, boolean addTransaction, EntityManager em) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        // With a caller-supplied em and addTransaction false, the changes join the caller's
        // transaction and are not committed here.
        if (em == null) {
            em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        }
        EntityTransaction trans = null;
        try {
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }
            WfmTodo todo = (WfmTodo) em.find(WfmTodo.class, todoId);
            if (todo != null) {
                // sendEmail must be a decimal integer string. A null or non-numeric value throws
                // here, which ends in a rollback when this method owns the transaction.
                todo.setEmailsend(Integer.valueOf(sendEmail));
                todo.setEmailsubject(emailSubject);
                todo.setEmailtext(emailText);
                todo.setDescription(description);
                if (finishSet) {
                    todo.setFinishSet(1);
                } else {
                    todo.setFinishSet(0);
                }
                if (firstTodo) {
                    WfmTodo currFirstTodo = getFirstTodoByProcessId(sessionID, todo.getProzessId(), em);
                    if (currFirstTodo != null) {
                        currFirstTodo.setFirstTodo(0);
                        em.merge(currFirstTodo);
                    }

                    todo.setFirstTodo(1);
                } else {
                    todo.setFirstTodo(0);
                }
                if (lastTodo) {
                    todo.setLastTodo(1);
                } else {
                    todo.setLastTodo(0);
                }
                em.merge(todo);
            }
        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }
        if (addTransaction && trans != null) {
            trans.commit();
        }
    }

    @Deprecated
    @Override
    public void editTodo(String sessionID, String todoId, String todoName, String fatherId, String sendEmail, String emailSubject, String emailText, String teamID, boolean finishSet, boolean firstTodo, boolean lastTodo, boolean addTransaction) throws ServerException {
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
            WfmTodo todo = (WfmTodo) em.find(WfmTodo.class, todoId);
            if (todo != null) {
                todo.setName(todoName);
                todo.setFatherId(fatherId);
                todo.setEmailsend(Integer.valueOf(sendEmail));
                todo.setEmailsubject(emailSubject);
                todo.setEmailtext(emailText);
                todo.setTeamId(teamID);
                if (finishSet) {
                    todo.setFinishSet(1);
                } else {
                    todo.setFinishSet(0);
                }
                if (firstTodo) {
                    // only one todo per process may be flagged as the first one
                    WfmTodo currFirstTodo = getFirstTodoByProcessId(sessionID, todo.getProzessId(), em);
                    if (currFirstTodo != null) {
                        currFirstTodo.setFirstTodo(0);
                        em.merge(currFirstTodo);
                    }

                    todo.setFirstTodo(1);
                } else {
                    todo.setFirstTodo(0);
                }
                if (lastTodo) {
                    todo.setLastTodo(1);
                } else {
                    todo.setLastTodo(0);
                }
                em.merge(todo);
            }
        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }
        if (addTransaction && trans != null) {
            trans.commit();
        }
    }

    public List<WfmTodo> getTodosByProcessAndFather(String sessionID, String processId, String taskId) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmTodo> resultList = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            Query q = em.createQuery("SELECT w FROM WfmTodo w WHERE w.fatherId = :fatherId AND w.processId = :processId and w.deleted = 0");
            q.setParameter("fatherId", taskId);
            q.setParameter("processId", processId);
            // The result is null rather than empty when the query fails.
            resultList = q.getResultList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    @Override
    public List<WfmTodo> getTodosByFatherId(String sessionID, String taskId) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmTodo> resultList = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            Query q = em.createQuery("SELECT w FROM WfmTodo w WHERE w.fatherId = :fatherId and w.deleted = 0");
            q.setParameter("fatherId", taskId);
            resultList = q.getResultList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    @Override
    public List<WfmTodo> getTodosByProcessId(String sessionID, String processId) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmTodo> resultList = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            // Uses deleted <> 1 where the father-based queries use deleted = 0, so rows with other
            // non-null deleted values appear here but not there. Rows with a NULL deleted are
            // excluded in both. Ordering by id breaks ties between equal sorts.
            Query q = em.createQuery("SELECT w FROM WfmTodo w WHERE w.processId = :processId AND w.deleted <> 1  ORDER BY w.sort,w.id");
            q.setParameter("processId", processId);
            resultList = q.getResultList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }
    
    public WfmStatustype getWfmStatusTypeByType(String sessionID, String statusType){
        // An invalid session returns null instead of throwing, unlike the other methods.
        SessionInfo sessionInfo = null;
        try {
            sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        } catch (InvalidSessionException e) {
            LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
            sessionInfo = null;
        }
        WfmStatustype wfmStatustype = null;
        if (sessionInfo == null)
            return wfmStatustype;
        
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            Query q = em.createQuery("SELECT w FROM WfmStatustype w WHERE w.statustype = :statustype");
            q.setParameter("statustype", statusType);
            // Each getResultList call runs the query again. When several rows share the type, only
            // the first is used.
            if (q.getResultList() != null && q.getResultList().size()>0){
                wfmStatustype = (WfmStatustype)q.getResultList().get(0);
            }
                
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wfmStatustype;
    }
    
    
    @Override
    public String createWFMProcessFromStatuses(String sessionID, String processName, String statusType, HashMap<String, String> userTasks,boolean addTransaction) throws ServerException {
        // Defaults priority to 1000.
        return createWFMProcessFromStatuses(sessionID, processName, statusType, userTasks, 1000,addTransaction);
    }

    @Override
    public String createWFMProcessFromStatuses(String sessionID, String processName, String statusType, HashMap<String, String> userTasks, int priority, boolean addTransaction) throws ServerException {
        // Defaults sort to 1000.
        return createWFMProcessFromStatuses(sessionID, processName, statusType, userTasks, priority, 1000, addTransaction);
    }

    @Override
    public String createWFMProcessFromStatuses(String sessionID, String processName, String statusType, HashMap<String, String> userTasks, int priority, int sort, boolean addTransaction) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        LOGGER.info("createWFMProcessFromStatuses "+statusType);
        String processId = "-1";
        String newTodoID = "-1";
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }
            if (statusType != null){
                // Lowercased before the lookup, so only status types stored in lower case can
                // match. The lowercased value is also what the process records.
                statusType = statusType.toLowerCase();
                WfmStatustype wfmStatustype = getWfmStatusTypeByType(sessionID,statusType);
                if (wfmStatustype != null){
                    List<WfmStatus> listOfStatus = statusLocal.getStatusByType(sessionID, statusType, em);
                    LOGGER.info("createWFMProcessFromStatuses listOfStatusse"+(listOfStatus != null ? listOfStatus.size()+"": "0"));
                    processId = processLocal.addProcess(sessionID, processName, wfmStatustype.getKeynameOfEntity(),statusType, priority,sort,false,em);
                    if (listOfStatus != null && listOfStatus.size()>0){
                        WfmStatus wfmStatus = listOfStatus.get(0);
                        int statusSort = 1000;
                        if (wfmStatus != null && wfmStatus.getSort() != null)
                            sort = wfmStatus.getSort();
                        for (WfmStatus stat : listOfStatus) {
                            int taskType = 0;
                            if (stat != null && stat.getSort() != null)
                                statusSort = stat.getSort();
                            // statuses listed in userTasks become type 0, all others type 1
                            if (userTasks != null){
                                if (userTasks.containsKey(stat.getId())) {
                                    taskType = 0;
                                } else {
                                    taskType = 1;
                                }    
                            }
                            newTodoID = addTodo(sessionID, stat.getName(),processId  , stat.getName(), taskType,statusSort,false,em);
                            actionsLocal.addAction(sessionID, stat.getName(), newTodoID, stat.getId(), false ,em);
                        }
                    }
                    
                }
                else{
                    statusLocal.addStatusType(sessionID, processName, "document",false);
                    processId = processLocal.addProcess(sessionID, processName, "document",statusType,false, em);
                }
            }
            else{
                statusLocal.addStatusType(sessionID, processName, "document",false);
                processId = processLocal.addProcess(sessionID, processName, "document",statusType,false, em);
            }

        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }
        if (addTransaction && trans != null) {
            trans.commit();
        }
        return processId;
    }

    @Override
    public List<WfmTeam> getTeamTodoByTodoId(String sessionID, String todoId) throws ServerException{
        return getTeamTodoByTodoId(sessionID,todoId,null);
    }
    
    public List<WfmTeam> getTeamTodoByTodoId(String sessionID, String todoId, EntityManager em) throws ServerException{
        LOGGER.info(">>> WfmStatusBean.getTeamTodoByTodoId todoId" + todoId);
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        // The returned list is never null. Link rows without an ID and teams that cannot be found
        // are left out.
        List<WfmTeam>  listOfTeams = new ArrayList<WfmTeam>();
        WfmTeam wfmTeam = null;
        List<WfmTodoxteam> l = null;
        try {
            if (em == null){
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }
            // A null em is only logged. The next call then throws, which is caught, and an empty
            // list is returned.
            if (em == null) {
                LOGGER.error(">>> WfmPersonBean: EntityManager = NULL");
            }
            Query q = em.createNamedQuery("WfmTodoxteam.findByTodoId");
            q.setParameter("todoId", todoId);
            if (q.getResultList() != null) {
                l = (List<WfmTodoxteam>) q.getResultList();
                if (l != null) {
                    for (WfmTodoxteam team : l) {
                        if (team != null && team.getId() != null) {
                            wfmTeam = person.getTeamById(sessionID, team.getTeamId(),em);
                            if (wfmTeam != null)
                               listOfTeams.add(wfmTeam);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(),e);
        }
        return listOfTeams;
    }
    
    
    @Override
    public String addTeamsToTodo(String sessionID, String todoId,List<String> listOfTeams,boolean addTransaction) throws ServerException{
        return addTeamsToTodo(sessionID, todoId, listOfTeams, addTransaction,null);
    }
    
    public String addTeamsToTodo(String sessionID, String todoId,List<String> listOfTeams,boolean addTransaction, EntityManager em) throws ServerException{
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        String newTodoID = "-1";
        if (em == null){
            em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        }
        EntityTransaction trans = null;
        try {
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }
            deleteTeamTodo(sessionID, todoId, false, em);
            if (listOfTeams != null){
                for (String teamId : listOfTeams){
                    addTeamToTodo(sessionID, todoId, teamId,false,em);
                }
            }
        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }
        if (addTransaction && trans != null) {
            trans.commit();
        }
        // Runs after the commit or rollback, including when the update failed. Cache errors are
        // only logged and do not change the result.
        try{
            newWorkflowLocal.cleanCacheTodo(sessionID, todoId);
        }
        catch(Exception ex){
            LOGGER.error(ex.getMessage(),ex);
        }
        // Still the initial -1; the IDs of the new link rows are not passed back.
        return newTodoID;
    }

    
    public String addTeamToTodo(String sessionID, String todoId, String teamId,boolean addTransaction,EntityManager em) throws ServerException{
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        String newID = "-1";
        Integer iNewID = -1;
        if (em == null){
            em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        }
        EntityTransaction trans = null;
        try {
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }
            iNewID = cometServer.getNextID("ids", sessionInfo);
            newID = iNewID.toString();
            WfmTodoxteam todoXteam = new WfmTodoxteam(newID);
            todoXteam.setTodoId(todoId);
            todoXteam.setTeamId(teamId);
            em.persist(todoXteam);
        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }
        if (addTransaction && trans != null) {
            trans.commit();
        }
        return newID;
    }

    @Override
    public String addTodoAndActionAndStatus(String sessionID, String todoName,String processId,boolean addTransaction) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        String newTodoID = "-1";
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }
            newTodoID = addTodo(sessionID, todoName,processId,false,em);
            WfmProcess wfmProcess = processLocal.getProcessessById(sessionID, processId, em);
            // Stays "0" when addStatus returns null, and the action then links to status "0".
            String statusId = "0";
            WfmStatus wfmStatus = statusLocal.addStatus(sessionID, todoName, wfmProcess.getStatustype(), wfmProcess.getStatustype(), wfmProcess.getType(),false,em);
            if (wfmStatus != null)
                statusId = wfmStatus.getId();
            actionsLocal.addAction(sessionID, todoName, newTodoID, statusId,false, em);
        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }
        if (addTransaction && trans != null) {
            trans.commit();
        }
        return newTodoID;
    }

}
