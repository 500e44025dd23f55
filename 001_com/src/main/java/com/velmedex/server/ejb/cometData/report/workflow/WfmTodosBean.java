package com.velmedex.server.ejb.cometData.report.workflow;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.RepPublicationLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.ejb.mail.MailLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkfolder;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.timer.jobs.WorkflowJob;
import com.velmedex.server.utils.CASUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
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

/**
 * Stateless bean for workflow to-dos and their work-item links. The readers use the EntityManager
 * of the session's data set. They log failures and return null instead of throwing, so callers
 * must handle null.
 */
@Stateless(name = "WfmTodosBean", mappedName = "WfmTodosBean")
@Local(WfmTodosLocal.class)
public class WfmTodosBean implements WfmTodosLocal {

  private static final Logger LOGGER = LoggerFactory.getLogger(WfmTodosBean.class);

  @EJB
  private CometPersistenceLocal persistence;
  @EJB
  private WfmPersonLocal person;
  @EJB
  private CometServer cometServer;
  @EJB
  private WfmWorkfolderLocal workFolderLocal;

  @EJB
  private WfmActionLocal actionsLocal;

  @EJB
  private WfmWorkitemLocal workItemLocal;

  @EJB
  private WorkflowLocal statusOfObjectLocal;

  @EJB
  private WfmStatusLocal statusLocal;

  @EJB
  private WfmProcessLocal processLocal;

  @EJB
  private RepPublicationLocal pub;

  @EJB
  private CometDataLocal cometData;

  @EJB
  private MailLocal mailLocal;

  @EJB
  private ServerTimerLocal serverTimer;

  @EJB
  private NewWorkflowLocal newWorkflowLocal;

  @EJB
  private PublishingPlannerFacadeLocal fasadeLocal;

  public static final String STATUS_TYPE_DOCUMENT = "document";
  public static final String STATUS_TYPE_ARTICLE = "Artikel";
  public static final String STATUS_TYPE_IMAGE = "image";
  public static final String STATUS_TYPE_TABLE = "table";
  public static final String STATUS_TYPE_PUBLICATION = "publication";
  public static final String STATUS_TYPE_NOTE = "note";
  
  /**
   * These are names of named queries declared on WfmWorkitemsxtodos. createNamedQuery fails at
   * runtime if a name does not match a declared query.
   */
  private static final String QUERY_GET_WORKITEMXTODS_BY_OBJECT_NOT_FINISHED = "WfmWorkitemsxtodos.findByDocumentIdNotFinished";
  private static final String QUERY_GET_WORKITEMXTODS_BY_OBJECT = "WfmWorkitemsxtodos.findByDocumentId";
  
  public void executeWFMServerJob(String sessionID, String workitemXtodoId, String objectId, String objectType, String lang, WfmTodo nextTodo) {

    try {

      LOGGER.info( ">>>XXXX MK73 WFMTodoBean.executeWFMServerJob workitemXtodoId: " + workitemXtodoId + " nextTodo=" + nextTodo.getServerJobName() );

      // These keys and values are handed to the WorkflowJob, and the configured parameters are
      // added to the same map.
      HashMap<String, Object> params = new HashMap<String, Object>();
      params.put("workitemXtodoId", workitemXtodoId);
      params.put("<DOCUMENT_ID>", objectId);
      params.put("lang", lang);

      // Parameters configured for the server job of the next to-do
      List<WfmServerJobParam> serverJobparams = this.getWfmServerJobParams(sessionID, nextTodo.getId());

      if (serverJobparams != null) {
        for (WfmServerJobParam wfmServerJobParam : serverJobparams) {
          // Configured parameters are added after the fixed keys, so a parameter whose identifier
          // is "workitemXtodoId", "<DOCUMENT_ID>" or "lang" replaces the value set above.
          params.put(wfmServerJobParam.getIdentifier(), wfmServerJobParam.getValue());
        }
      }

      WorkflowJob job = new WorkflowJob(params, nextTodo.getServerJobName(), workitemXtodoId);

      long initialDuration = 0L;
      // A delay is computed only for execution type 2 with a non-empty execution datetime. Any
      // other to-do is scheduled with a delay of zero.
      if (nextTodo.getServerJobExecutionType() != null && nextTodo.getServerJobExecutionType() == 2 && nextTodo.getServerJobExecutionDatetime() != null && !nextTodo.getServerJobExecutionDatetime().equals("")) {

        initialDuration = this.getServerJobExecutionTime(nextTodo.getServerJobExecutionDatetime());
      }

      this.serverTimer.scheduleWorkflowJob(sessionID, job, initialDuration);
    } catch (ServerException e) {
      LOGGER.error(e.getMessage(), e);
    } catch (Exception e) {
      LOGGER.error(e.getMessage(), e);
    }
  }

  @Override
  public List<WfmTodo> getAllTodos(String sessionID) throws ServerException {

    // The session check is outside the try, so a rejected session reaches the caller, while every
    // later failure only yields null.
    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmTodo> l = null;

    try {

      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

      // With a null EntityManager only an error is logged. The next call then fails inside the
      // try, and the method returns null.
      if (em == null) {

        LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
      }

      Query q = em.createQuery("SELECT OBJECT(p) FROM WfmTodo p");

      if (q.getResultList() != null) {
        l = q.getResultList();
      }
    } catch (Exception e) {
      LOGGER.error(e.getMessage(), e);
    }

    return l;
  }

  public WfmTodo getTodoById(String sessionID, String id, EntityManager em) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmTodo> l = null;
    WfmTodo todo = null;

    try {

      // A caller may pass its own EntityManager to stay in its persistence context. Without one,
      // the session's data-set EntityManager is used.
      if (em == null) {

        LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
        em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      }

      Query q = em.createNamedQuery("WfmTodo.findById", WfmTodo.class);

      q.setParameter("id", id);

      // Only the first match is returned. The result is null when nothing matches or the query
      // fails.
      if (q.getResultList() != null && q.getResultList().size() > 0) {
        l = q.getResultList();
        todo = l.get(0);
      }

    } catch (Exception e) {
      LOGGER.error(e.getMessage(), e);
    }

    return todo;
  }

  /**
   * Returns the workflow ToDo entity
   */
  @Override
  public WfmTodo getTodoById(String sessionID, String id) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmTodo> l = null;
    WfmTodo todo = null;

    try {

      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

      if (em == null) {

        LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
      }

      Query q = em.createNamedQuery("WfmTodo.findById");

      q.setParameter("id", id);

      if (q.getResultList() != null && q.getResultList().size() > 0) {
        l = q.getResultList();
        todo = l.get(0);

        if (todo == null) {
          LOGGER.info("NULL");
        }
      }

    } catch (Exception e) {
      LOGGER.error(e.getMessage(), e);
    }

    return todo;
  }

  @Override
  public List<WfmWorkitemsxtodos> getTodosByPersonNotFinished(String sessionID, String id) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmWorkitemsxtodos> l = null;

    try {

      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

      if (em == null) {

        LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
      }

      Query q = em.createNamedQuery("WfmWorkitemsxtodos.findByPersonNotFinished");

      q.setParameter("personId", id);

      if (q.getResultList() != null) {

        l = q.getResultList();
      }
    } catch (Exception e) {
      LOGGER.error(e.getMessage(), e);
    }

    return l;
  }

  public List<WfmWorkitemsxtodos> getTodosByObjectNotFinished(String sessionID, String objectID) throws ServerException {
    return getTodosByObject(sessionID,
                            objectID,
                            true);
  }
  
  public List<WfmWorkitemsxtodos> getTodosByObject(String sessionID, String objectID) throws ServerException {
    return getTodosByObject(sessionID,
                            objectID,
                            false);
  }

  /**
   * getNotFinished chooses between the query that keeps only open entries and the one that returns
   * all entries for the object.
   */
  private List<WfmWorkitemsxtodos> getTodosByObject(String sessionID, String objectID, boolean getNotFinished) throws ServerException {

    String query;
    
    if(getNotFinished) {
      query = QUERY_GET_WORKITEMXTODS_BY_OBJECT_NOT_FINISHED;
    } else {
      query = QUERY_GET_WORKITEMXTODS_BY_OBJECT;
    }
    
    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmWorkitemsxtodos> l = null;

    try {

      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

      if (em == null) {

        LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
      }

      Query q = em.createNamedQuery(query);
      q.setParameter("objectid", objectID);

      if (q.getResultList() != null) {
        l = q.getResultList();
      }
    } catch (Exception e) {

      LOGGER.error(e.getMessage(), e);
    }

    return l;
  }

  @Override
  public List<WfmWorkitemsxtodos> getTodosByPerson(String sessionID, String id) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmWorkitemsxtodos> l = null;

    try {

      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

      if (em == null) {

        LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
      }

      Query q = em.createNamedQuery("WfmWorkitemsxtodos.findByPersonId");

      q.setParameter("personId", id);

      if (q.getResultList() != null) {

        l = q.getResultList();
      }
    } catch (Exception e) {
      LOGGER.error(e.getMessage(), e);
    }

    return l;
  }

  /**
   * The caller's EntityManager is reused when given, so the query sees that caller's unflushed
   * changes.
   */
  private List<WfmWorkitemsxtodos> getWorkItemXTodoBySetIdAndPersonId(String sessionID, String setId, String personId, EntityManager em) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmWorkitemsxtodos> l = null;

    try {

      if (em == null) {

        em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      }

      Query q = em.createNamedQuery("WfmWorkitemsxtodos.findBySetIdAndPersonIdNotFinished");

      q.setParameter("setid", setId);
      q.setParameter("personId", personId);

      if (q.getResultList() != null) {

        l = q.getResultList();
      }
    } catch (Exception e) {

      LOGGER.error(e.getMessage(), e);

      e.printStackTrace();
    }

    return l;
  }

  private List<WfmWorkitemsxtodos> getOpenTaskBySetId(String sessionID, String setId, EntityManager em) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmWorkitemsxtodos> l = null;

    try {

      if (em == null) {

        em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      }

      Query q = em.createNamedQuery("WfmWorkitemsxtodos.findBySetIdNotFinished");

      q.setParameter("setid", setId);

      if (q.getResultList() != null) {

        l = q.getResultList();
      }
    } catch (Exception e) {

      LOGGER.error(e.getMessage(), e);

      e.printStackTrace();
    }

    return l;
  }

  @Override
  public List<WfmWorkitemsxtodos> getWorkItemXTodoBySetId(String sessionID, String setId) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmWorkitemsxtodos> l = null;

    try {

      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

      if (em == null) {

        LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
      }

      Query q = em.createNamedQuery("WfmWorkitemsxtodos.findBySetId");

      q.setParameter("setid", setId);

      if (q.getResultList() != null) {

        l = q.getResultList();
      }
    } catch (Exception e) {

      LOGGER.error(e.getMessage(), e);

      e.printStackTrace();
    }

    return l;
  }

  public List<WfmWorkitemsxtodos> getCurrentWorkItemXTodoByPersonIdAndObjectId(String sessionID, String personId, String objectId) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    List<WfmWorkitemsxtodos> l = null;

    try {
      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

      if (em == null) {
        LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
      }

      // An entry counts as open when its finished date is null or an empty string. Results come
      // highest sort first.
      String sql = " SELECT OBJECT(w) " + "FROM WfmWorkitemsxtodos w " + "WHERE w.workitemId=:_workItemId AND w.personId = :_personID " + " AND (w.finisheddate is null OR w.finisheddate='') " + " order by w.sort desc " + "";
      Query q = em.createQuery(sql);

      q.setParameter("_workItemId", "workFolder.getId())");
      q.setParameter("_personID", personId);

      if (q.getResultList() != null) {
        l = q.getResultList();
      }
    } catch (Exception e) {

      LOGGER.error(e.getMessage(), e);

      e.printStackTrace();
    }

    return l;

  }

  /**
   * Removes the WFMWorkitemsxtodos
   * 
   * @param sessionID
   * @param workitemsxtodos
   * @param em
   * @param addTransaction
   * @throws ServerException
   */
  @Override
  public void deleteWorkitemsxtodos(String sessionID, WfmWorkitemsxtodos workitemsxtodos,
      EntityManager em, boolean addTransaction) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
        this.getClass().getName());

    if(em == null) {

      em = this.persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
    }
    
    EntityTransaction trans = null;
    
    try {
      if(addTransaction) {

        trans = em.getTransaction();

        if (trans != null) {

          trans.begin();
        }
      }

      LOGGER.info(">>> WFMTodoBean.deleteWorkitemsxtodos " + workitemsxtodos + " ID=" + workitemsxtodos.getId());

      // remove needs a managed instance, so the given entity is merged first. This also covers an
      // instance that was loaded by another EntityManager.
      WfmWorkitemsxtodos toRemove = em.merge(workitemsxtodos);
      em.remove(toRemove); 
      em.flush();

    } catch (Exception e) {
      
      // The exception is only printed and not rethrown, so the caller cannot tell a failed delete
      // from a successful one.
      if(addTransaction && trans != null) {
        
        trans.rollback();
        trans = null;
      }
      
      e.printStackTrace();
    }

    // The commit sits outside the try, so a commit failure reaches the caller. After a rollback,
    // trans was set to null, so this commit is skipped.
    if(addTransaction && trans != null) {
      
      trans.commit();
    }

  }

  /**
   * Sets the WFMWorkitemsxtodos to the finished state
   * 
   * @param sessionID
   * @param workitemsxtodos
   * @param actionId
   * @param em
   * @param addTransaction
   * @throws ServerException
   */
  @Override
  public void finishWorkitemsxtodos(String sessionID, WfmWorkitemsxtodos workitemsxtodos, String actionId, EntityManager em, boolean addTransaction) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    if (em == null) {
      em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    }

    EntityTransaction trans = null;

    try {
      if (addTransaction) {

        trans = em.getTransaction();

        if (trans != null) {

          trans.begin();
        }
      }

      Date date = new Date();
      // The timestamp is written in local time as text with this pattern and then converted by
      // CASUtils. Both finishing methods must keep the same pattern so stored dates stay
      // consistent.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
      String currDate = sdf.format(date);

      // The row is looked up again by id. If it no longer exists, the given instance is persisted
      // as a new, already finished row instead of being skipped.
      WfmWorkitemsxtodos record2change = em.find(WfmWorkitemsxtodos.class, workitemsxtodos.getId());
      if (record2change != null) {

        record2change.setFinisheddate(CASUtils.convertStringDate2RawDate(currDate));
        record2change.setActionId(actionId);

        em.merge(record2change);
        em.flush();
      } else {
        workitemsxtodos.setFinisheddate(CASUtils.convertStringDate2RawDate(currDate));
        workitemsxtodos.setActionId(actionId);
        
        em.persist(workitemsxtodos);
        em.flush();
      }

    } catch (Exception e) {

      // The exception is only printed. With addTransaction false nothing is rolled back here, and
      // any rollback is left to whoever owns the transaction.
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

  /**
   * Sets the unfinished WFMWorkitemsxtodos of the list to the finished state
   * 
   * @param sessionID
   * @param listWfmWorkitemsxtodos
   * @param actionId
   * @param em
   * @param addTransaction
   * @throws ServerException
   */
  public void finishWorkitemsxtodosInSet(String sessionID, List<WfmWorkitemsxtodos> listWfmWorkitemsxtodos, String actionId, EntityManager em, boolean addTransaction) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    if (em == null) {
      em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    }

    EntityTransaction trans = null;

    try {
      if (addTransaction) {

        trans = em.getTransaction();

        if (trans != null) {

          trans.begin();
        }
      }

      Date date = new Date();
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
      String currDate = sdf.format(date);

      // An exception in one entry stops the loop, so the entries after it stay unfinished.
      for (WfmWorkitemsxtodos workitemsxtodos : listWfmWorkitemsxtodos) {
        // Entries that already have a finished date keep their date and action. Only open entries
        // get the current time and the given actionId.
        if ((workitemsxtodos.getFinisheddate() == null || workitemsxtodos.getFinisheddate().isEmpty())) {
          workitemsxtodos.setFinisheddate(CASUtils.convertStringDate2RawDate(currDate));
          workitemsxtodos.setActionId(actionId);

          em.merge(workitemsxtodos);
          em.flush();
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

  @Override
  public WfmWorkitemsxtodos getWorkItemXTodoById(String sessionID, String id) throws ServerException {

    LOGGER.info(">>> WfmTodosBean.getWorkItemXTodoById id=" + id);

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmWorkitemsxtodos> l = null;
    WfmWorkitemsxtodos todo = null;

    try {

      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

      if (em == null) {

        LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
      }

      Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");

      q.setParameter("id", id);

      if (q.getResultList() != null) {

        l = q.getResultList();

        if (l != null && l.size() > 0) {

          todo = l.get(0);
        }
      }

    } catch (Exception e) {

      LOGGER.error(e.getMessage(), e);
      
      e.printStackTrace();
    }

    return todo;
  }

  @Override
  public List<WfmWorkitemsxtodos> getTodosByObjectIdAndPersonID(String sessionID, String objectId, String personId) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmWorkitemsxtodos> l = null;

    List<WfmWorkitem> lWorkflowItem = null;
    WfmWorkfolder workFolder = null;

    try {

      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

      if (em == null) {

        LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
      }

      Query q = em.createNamedQuery("WfmWorkitem.findByObjectId");
      q.setParameter("objectId", objectId);
      lWorkflowItem = q.getResultList();

      // Only the first work item found for the object is used. Without a work item or a work
      // folder, the result is null.
      if (lWorkflowItem != null && lWorkflowItem.size() > 0) {
        WfmWorkitem workItem = lWorkflowItem.get(0);

        workFolder = workItem.getWfmWorkFolder();

        if (workFolder != null) {
          Query query1 = em.createQuery(
              "SELECT OBJECT(u) FROM WfmWorkitemsxtodos u WHERE u.workFolderId.id=:_workFolderId AND u.personId=:_personId");

          query1.setParameter("_workFolderId", workFolder.getId());
          query1.setParameter("_personId", personId);

          if (query1 != null) {
            l = query1.getResultList();
          }
        }

      }

    } catch (Exception e) {

      LOGGER.error(e.getMessage(), e);

      e.printStackTrace();
    }

    return l;

  }
}
