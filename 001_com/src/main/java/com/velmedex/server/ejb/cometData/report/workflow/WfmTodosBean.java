/*
 * Manages workflow to-dos: the step definitions of a process (WfmTodo), their links to teams
 * (WfmTodoxteam), the server-job parameters and actions of a step, and the per-person task records
 * (WfmWorkitemsxtodos) that tie an object's work item to a step, an action and a person. Nearly
 * every method validates the session first, which may throw, then uses an EntityManager for the
 * session's data set. When addTransaction is true, a method begins and commits its own
 * transaction; on an exception it rolls back and logs instead of rethrowing. Composite operations
 * pass their manager and false to helpers so that all writes share one outer transaction. New rows
 * take ids from the server's "ids" sequence.
 */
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
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodoxteam;
import com.velmedex.server.exception.InvalidSessionException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import java.util.Calendar;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import com.velmedex.server.entities.data.TodoModelData;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.cometData.result.DocumentChangeStatus;
import java.util.Collection;
import java.util.LinkedList;
import org.quartz.CronExpression;

/**
 * Stateless, so any pooled instance may serve a call. All lasting state is in the database or in
 * the injected beans, and callers must pass data such as the EntityManager explicitly between
 * calls.
 */
@Stateless(name = "WfmTodosBean", mappedName = "WfmTodosBean")
@Local(WfmTodosLocal.class)
public class WfmTodosBean implements WfmTodosLocal {

  /**
   * Shared by all instances; stateless beans keep no per-call state in fields.
   *
   * Logger
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(WfmTodosBean.class);

  /** the persistence bean */
  @EJB
  private CometPersistenceLocal persistence;
  /**
   * Person bean. It resolves teams (getTeamById), single persons (getPersonById, getPersonByLogin)
   * and team members (getPersonsByTeamId) when candidate assignees of a to-do are collected.
   */
  @EJB
  private WfmPersonLocal person;
  /**
   * Source of new ids. getNextID("ids", ...) supplies the primary key of every work item, task
   * record, to-do, team link, server-job action and parameter created here, and also each new set
   * id. The task records also use the id as their sort value.
   */
  @EJB
  private CometServer cometServer;
  /**
   * Work folder bean. addTodoToPerson uses it to find the existing work item of an object before
   * adding tasks to it.
   */
  @EJB
  private WfmWorkfolderLocal workFolderLocal;

  /** the workflow action bean */
  @EJB
  private WfmActionLocal actionsLocal;

  /**
   * Work item bean. restorePreviewTodoAction uses it to load the work item whose object receives
   * the restored status.
   */
  @EJB
  private WfmWorkitemLocal workItemLocal;

  /**
   * Writes an object's current workflow status through insertUpdateWfmStatusOfObject. It is always
   * called here with the transaction flag false, so the write joins the caller's manager.
   */
  @EJB
  private WorkflowLocal statusOfObjectLocal;

  /** the workflow status bean */
  @EJB
  private WfmStatusLocal statusLocal;

  /** the workflow process bean */
  @EJB
  private WfmProcessLocal processLocal;

  @EJB
  private RepPublicationLocal pub;

  @EJB
  private CometDataLocal cometData;

  /**
   * Provides the sender address that sendEmail puts into the From header.
   */
  @EJB
  private MailLocal mailLocal;

  /**
   * Scheduler for workflow server jobs. executeWFMServerJob hands it a WorkflowJob and a delay in
   * milliseconds.
   */
  @EJB
  private ServerTimerLocal serverTimer;

  /** the workflow bean */
  @EJB
  private NewWorkflowLocal newWorkflowLocal;

  /** the publishing planner facade */
  @EJB
  private PublishingPlannerFacadeLocal fasadeLocal;

  /**
   * Object type strings. addWFMProcessToObject and restorePreviewTodoAction compare against the
   * same literal values to choose the table-style object type passed to
   * insertUpdateWfmStatusOfObject.
   */
  public static final String STATUS_TYPE_DOCUMENT = "document";
  public static final String STATUS_TYPE_ARTICLE = "Artikel";
  public static final String STATUS_TYPE_IMAGE = "image";
  public static final String STATUS_TYPE_TABLE = "table";
  public static final String STATUS_TYPE_PUBLICATION = "publication";
  public static final String STATUS_TYPE_NOTE = "note";
  
  /**
   * Named query names chosen by the private getTodosByObject. The first returns only unfinished
   * task records of an object, the second all of them; both bind the parameter "objectid".
   */
  private static final String QUERY_GET_WORKITEMXTODS_BY_OBJECT_NOT_FINISHED = "WfmWorkitemsxtodos.findByDocumentIdNotFinished";
  private static final String QUERY_GET_WORKITEMXTODS_BY_OBJECT = "WfmWorkitemsxtodos.findByDocumentId";
  
  /**
   * Schedules the server job of nextTodo for one task record. It builds a parameter map, adds the
   * job parameters configured on the to-do, wraps them in a WorkflowJob and passes it to the
   * timer. All exceptions, including a null nextTodo, are only logged, so the caller never learns
   * whether scheduling worked. The objectType argument is not read here.
   */
  public void executeWFMServerJob(String sessionID, String workitemXtodoId, String objectId, String objectType, String lang, WfmTodo nextTodo) {

    try {

      LOGGER.info( ">>>XXXX MK73 WFMTodoBean.executeWFMServerJob workitemXtodoId: " + workitemXtodoId + " nextTodo=" + nextTodo.getServerJobName() );

      // Fixed keys are put first and configured parameters afterwards. A configured parameter with
      // the identifier "lang" or "<DOCUMENT_ID>" therefore overrides the value set here.
      HashMap<String, Object> params = new HashMap<String, Object>();
      params.put("workitemXtodoId", workitemXtodoId);
      params.put("<DOCUMENT_ID>", objectId);
      params.put("lang", lang);

      // Parameters configured for the server job of the next to-do
      List<WfmServerJobParam> serverJobparams = this.getWfmServerJobParams(sessionID, nextTodo.getId());

      if (serverJobparams != null) {
        for (WfmServerJobParam wfmServerJobParam : serverJobparams) {
          params.put(wfmServerJobParam.getIdentifier(), wfmServerJobParam.getValue());
        }
      }

      // The job carries the job name of the to-do and the task record id, so the job can report
      // back against that record when it runs.
      WorkflowJob job = new WorkflowJob(params, nextTodo.getServerJobName(), workitemXtodoId);

      // The delay stays 0 unless the execution type is 2 and a non-empty execution datetime is
      // set. That text is parsed as a Quartz cron expression, and the delay becomes the
      // milliseconds until its next fire time. For example, evaluated half an hour before the next
      // fire time, it gives 1,800,000. An invalid expression yields 0.
      long initialDuration = 0L;
      if (nextTodo.getServerJobExecutionType() != null && nextTodo.getServerJobExecutionType() == 2 && nextTodo.getServerJobExecutionDatetime() != null && !nextTodo.getServerJobExecutionDatetime().equals("")) {

        initialDuration = this.getServerJobExecutionTime(nextTodo.getServerJobExecutionDatetime());
      }

      // Scheduling happens right away, inside whatever transaction the caller has open. The job is
      // not tied to that transaction's commit.
      this.serverTimer.scheduleWorkflowJob(sessionID, job, initialDuration);
    } catch (ServerException e) {
      LOGGER.error(e.getMessage(), e);
    } catch (Exception e) {
      LOGGER.error(e.getMessage(), e);
    }
  }

  /**
   * Returns every WfmTodo row, including rows marked deleted, since the query has no filter. Any
   * error after session validation is logged and produces null.
   */
  @Override
  public List<WfmTodo> getAllTodos(String sessionID) throws ServerException {

    // Session validation sits outside the try block, so an invalid session reaches the caller as
    // an exception, while later failures end as a null result. Most methods below follow the same
    // split.
    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmTodo> l = null;

    try {

      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

      if (em == null) {

        LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
      }

      // If the manager is null, the call here fails inside the try block and the method returns
      // null after logging.
      Query q = em.createQuery("SELECT OBJECT(p) FROM WfmTodo p");

      if (q.getResultList() != null) {
        l = q.getResultList();
      }
    } catch (Exception e) {
      LOGGER.error(e.getMessage(), e);
    }

    return l;
  }

  /**
   * Overload that reuses the caller's manager, so the lookup sees entities already changed or
   * persisted in that manager's context. It falls back to a new manager when em is null. It
   * returns the first match of WfmTodo.findById, or null when there is no match or on error.
   */
  public WfmTodo getTodoById(String sessionID, String id, EntityManager em) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmTodo> l = null;
    WfmTodo todo = null;

    try {

      // The log entry is written even though the following line recovers by opening a manager of
      // its own.
      if (em == null) {

        LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
        em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      }

      Query q = em.createNamedQuery("WfmTodo.findById", WfmTodo.class);

      q.setParameter("id", id);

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

    // Loads a to-do through a manager obtained here, and returns the first result of
    // WfmTodo.findById or null. Callers inside a larger transaction use the overload with the
    // EntityManager argument instead.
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

  /**
   * Open task records of a person from the named query findByPersonNotFinished. The result is null
   * on error, so callers must handle null as well as an empty list.
   */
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

  /**
   * Open task records of an object. getWfmProcessForDocument tries this first and uses the
   * unfiltered variant only when nothing is open.
   */
  public List<WfmWorkitemsxtodos> getTodosByObjectNotFinished(String sessionID, String objectID) throws ServerException {
    return getTodosByObject(sessionID,
                            objectID,
                            true);
  }
  
  /**
   * All task records of an object, finished or not.
   */
  public List<WfmWorkitemsxtodos> getTodosByObject(String sessionID, String objectID) throws ServerException {
    return getTodosByObject(sessionID,
                            objectID,
                            false);
  }

  /**
   * Shared body of the two object lookups. The flag only selects the named query; validation,
   * parameter binding and the null-on-error result are the same for both.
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

  /**
   * All task records assigned to a person, finished or not, through findByPersonId.
   */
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
   * Open task records of one set that belong to one person. duplicateWfmWorkitemsxtodos calls it
   * to avoid giving a person a second copy of the same set. A null result after an error is
   * treated there as "none found".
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

  /**
   * Open task records of a set, for all persons. deleteWfmWorkitemsxtodos uses the size of this
   * list to keep the last open record of a set.
   */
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

  /**
   * All records of a set, finished or not, read through a manager obtained here.
   */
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

  /**
   * Open task records of one person on one object, newest first. The sort value equals the
   * record's own new id in addTodoToWorkitem and duplicateWfmWorkitemsxtodos, so the record
   * created with the largest id comes first.
   */
  public List<WfmWorkitemsxtodos> getCurrentWorkItemXTodoByPersonIdAndObjectId(String sessionID, String personId, String objectId) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    List<WfmWorkitemsxtodos> l = null;

    try {
      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

      if (em == null) {
        LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
      }

      // A record counts as open when its finished date is null or an empty string.
      // restorePreviewTodoAction reopens records by writing "", so both forms must be tested.
      String sql = " SELECT OBJECT(w) " + "FROM WfmWorkitemsxtodos w " + "WHERE w.objectid=:_objectId AND w.personId = :_personID " + " AND (w.finisheddate is null OR w.finisheddate='') " + " order by w.sort desc " + "";
      Query q = em.createQuery(sql);

      q.setParameter("_objectId", objectId);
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

    // Deletes one task record. The record may be detached, as when it was loaded through another
    // manager by getTodosByPersonNotFinished.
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

      // merge returns a managed copy, and remove needs a managed instance, so removing the passed
      // object directly could fail for a detached record. flush runs the delete now, so database
      // errors surface inside the try block and trigger the rollback.
      WfmWorkitemsxtodos toRemove = em.merge(workitemsxtodos);
      em.remove(toRemove); 
      em.flush();

    } catch (Exception e) {
      
      if(addTransaction && trans != null) {
        
        trans.rollback();
        trans = null;
      }
      
      e.printStackTrace();
    }

    // The catch block sets trans to null, so a failed delete is never committed. With
    // addTransaction false, the caller owns commit and rollback.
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

    // Marks a task record finished with the current time and the action that ended it. Errors are
    // printed and the transaction rolled back, but the exception is not passed on.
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

      // A fresh find ensures the update is applied to a managed instance. The passed object may
      // come from another manager.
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

    // Finishes every still-open record of the given list with the same timestamp and action id.
    // Records that already have a finished date keep their original date and action.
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

      // Each record is merged and flushed on its own. With addTransaction true, a failure midway
      // rolls back all of them; with false, the records flushed before the failure remain in the
      // caller's transaction.
      for (WfmWorkitemsxtodos workitemsxtodos : listWfmWorkitemsxtodos) {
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

  /**
   * One task record by id, or null when absent or on error.
   */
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

  /**
   * Resolves the object's first work item, then returns all records in that work item's folder
   * assigned to the person. The folder query does not filter on object or finished date, so
   * records of other objects in the same folder are included.
   */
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

      // If an object has several work items, only the first one returned decides the folder.
      Query q = em.createNamedQuery("WfmWorkitem.findByObjectId");
      q.setParameter("objectId", objectId);
      lWorkflowItem = q.getResultList();

      if (lWorkflowItem != null && lWorkflowItem.size() > 0) {
        WfmWorkitem workItem = lWorkflowItem.get(0);

        workFolder = workItem.getWfmWorkFolder();

        // Without a folder, the result stays null, which tells callers nothing was found rather
        // than that the list is empty.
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

	/**
	 * Löscht alle Wfmworkflowitemxtodos für ein Objekt
	 * @param objectId
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	public void  deleteTodosByObjectID(String sessionID, String objectId, boolean addTransaction,EntityManager em) throws ServerException{
		
		// Deletes all task records whose object id matches, without touching the work items. The
		// records are loaded through the same manager that removes them, so no merge is needed.
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		List<WfmWorkitemsxtodos> lWorkflowItemXtodos = null;
		EntityTransaction trans = null;;
		
		try
		{
			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		    
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");

			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)  trans.begin();
			}
				
		    // Nothing is flushed here. With addTransaction false, the deletes reach the database
		    // only when the caller flushes or commits.
		    Query q =em.createNamedQuery("WfmWorkitemsxtodos.findByObjectId");
			q.setParameter("objectId", objectId);
	        if(q.getResultList() != null){
	        	lWorkflowItemXtodos = q.getResultList();
	        
	        	if(lWorkflowItemXtodos !=null && !lWorkflowItemXtodos.isEmpty()){
	        		Iterator<WfmWorkitemsxtodos> it = lWorkflowItemXtodos.iterator();
	        		while (it.hasNext()) {
						WfmWorkitemsxtodos workitemxtodos = it.next();
						em.remove(workitemxtodos);
					}
	        	}
	        }
	        
	        // The commit sits inside the try block, so a failure during commit also lands in the
	        // catch and is rolled back there.
	        if (addTransaction && trans != null)
	        	trans.commit();

		}catch(Exception e){
	        LOGGER.error(">>> WfmTodoBean: " + e.getMessage());

	        if (addTransaction && trans != null)
           {
        	   trans.rollback();
        	   trans = null;
           }
		    LOGGER.error("deleteTodo(String todoId) >> " + e.getMessage());
		}
	}

	/**
	 * Convenience overload; the active record is looked up with a manager obtained inside the
	 * delegate.
	 */
	@Override
	public WfmWorkitemsxtodos getActiveWorkitemForPersonByObjectId(
				String sessionID, String objectId, String personId)	throws ServerException {
					return  getActiveWorkitemForPersonByObjectId(sessionID,  objectId,  personId,null);

	}

	@Override
	public boolean hasOpenTasksByTodoId(String sessionID, String todoId)	throws ServerException {
		
		return hasOpenTasksByTodoId(sessionID, todoId,null);
		
	}

	/**
	 * True when at least one unfinished task record references the to-do. Errors yield false, the
	 * same answer as "no open tasks".
	 */
	@Override
	public boolean hasOpenTasksByTodoId(String sessionID, String todoId,EntityManager em)	throws ServerException {
		SessionInfo sessionInfo  =  SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		
		boolean retValue = false;
		try {
			
			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		    
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");

			List<WfmWorkitemsxtodos> wfmWorkitemsxtodos = getOpenWorkItemXtodosByTodoId(sessionID,todoId,em);
			if(wfmWorkitemsxtodos != null && wfmWorkitemsxtodos.size() > 0)
				retValue = true;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			e.printStackTrace();
		}
		return retValue;
	}

	/**
	 * After persons join a team, gives each of them copies of the open tasks of the team's to-dos.
	 * One manager serves all persons, but each copy is committed on its own inside
	 * duplicateWfmWorkitemsxtodos. An error for one person is caught per person, so the loop goes
	 * on with the next.
	 */
	@Override
	public void updateTaskforUsersAfterAddToTeam(String sessionID,
				Set<String> personList, String teamId) throws ServerException {

			SessionInfo sessionInfo  = null;
			EntityManager em;
			try {
					sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

					em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
					if(personList != null){
						for (String personId : personList) {
							updateTaskforUserAfterAddToTeam(sessionID, personId, teamId,em);
						}
					}
		
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				e.printStackTrace();
			}
		
	}

	/**
	 * After persons leave a team, removes their open tasks that belong to the team's to-dos. Each
	 * person is handled in turn with a shared manager, and each deletion commits on its own.
	 */
	@Override
	public void deleteUserTaskAfterRemoveFromTeam(String sessionID,
				Set<String> personIDs, String teamId) throws ServerException {
			
			SessionInfo sessionInfo  = null;
			EntityManager em;
			try {
				sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
				
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
				if(personIDs != null){
					for (String personId : personIDs) {
						deleteUserTaskAfterRemoveFromTeam(sessionID, personId, teamId,em);
					}
				}			
				
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				e.printStackTrace();
			}
		
	}

	/**
	 * Collects the ids of all to-dos linked to the team, then deletes each open record of the
	 * person whose to-do id is in that set. deleteWfmWorkitemsxtodos keeps the record when it is
	 * the last open one of its set.
	 */
	private void deleteUserTaskAfterRemoveFromTeam(String sessionID,
				String personId, String teamId, EntityManager em) throws ServerException {

			SessionInfo sessionInfo  = null;
			
			try {
				sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			
				if (em == null)
					em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			    
				// A set is used so that membership tests for each of the person's records are
				// cheap and repeated team links count once.
				Set<String> todoIDs = new HashSet<String>();
				//Ermittle Id's der Todo's des Teams
				List<WfmTodoxteam> todoXteams = getWfmTodoxteamByTeamId(sessionID,teamId,em);
				if(todoXteams != null){
					for (WfmTodoxteam todoXteam : todoXteams) {
						if(todoXteam != null && todoXteam.getTodoId() != null)
							todoIDs.add(todoXteam.getTodoId());
						
					}
				
					//Ermittle alle WfmWorkitemsxtodos der aktuellen Person, die nicht beendet sind
					List<WfmWorkitemsxtodos> wixtods = getTodosByPersonNotFinished( sessionID, personId);
					// getTodosByPersonNotFinished loads through its own manager, so these records
					// may be detached. deleteWorkitemsxtodos merges before removing for that
					// reason.
					if(wixtods != null){
						for (WfmWorkitemsxtodos wixtod : wixtods) {
							//Nur Einträge zu Todo's dieses Teams entfernen
							if(wixtod != null && todoIDs.contains(wixtod.getTodoId()))
								deleteWfmWorkitemsxtodos( sessionID, wixtod, em, true);
						}
					}
					
				}
				
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				e.printStackTrace();
			}
	}

	/**
	 * For each to-do of the team, copies the open records to the new member, once per set, by
	 * calling duplicateWfmWorkitemsxtodos.
	 */
	private void updateTaskforUserAfterAddToTeam(String sessionID,
					String personId, String teamId, EntityManager em) throws ServerException {
			SessionInfo sessionInfo = null;
			try {
				
			    sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
				if (em == null)
					em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
					
					List<WfmTodoxteam> todoXteams = getWfmTodoxteamByTeamId(sessionID,teamId,em);
					if(todoXteams != null){
						for (WfmTodoxteam todoXteam : todoXteams) {
							if(todoXteam != null && todoXteam.getTodoId() != null){
								List<WfmWorkitemsxtodos> wixtods = getOpenWorkItemXtodosByTodoId( sessionID, todoXteam.getTodoId(), em);
								if(wixtods != null){
									// The variable only remembers the previous record's set id, so
									// it skips repeats of a set that arrive one after another. It
									// starts at "-1", so the first record with a set id is always
									// copied unless that set id is itself "-1". Non-adjacent
									// repeats are caught by the lookup inside
									// duplicateWfmWorkitemsxtodos.
									String setId = "-1";
									for (WfmWorkitemsxtodos wixtod : wixtods) {
										//Vermeiden von Doppelten enträgen durch neuanlage unterhalb mehrfacher -> hier erfolgt nur pro Setid ein Insert
										if(wixtod.getSetId() != null && !(wixtod.getSetId().equals(setId))){
											setId = wixtod.getSetId();
											// Each copy commits on its own, so a later lookup for
											// the same set and person already finds it.
											duplicateWfmWorkitemsxtodos(sessionID, personId, wixtod, em, true);
										}
									}
								}
							}
						}
					}
				
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				e.printStackTrace();
			}
	}

	/**
	 * Deletes a person's task record only when its set still has more than one open record. For
	 * example, with open records for A and B in one set, removing A deletes A's record; removing B
	 * afterwards leaves B's record, since it is now the last one open.
	 */
	private void deleteWfmWorkitemsxtodos(String sessionID,
					WfmWorkitemsxtodos wfmWorkitemsxtodos, EntityManager em, boolean addTransaction) throws ServerException {
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		
			try {
			
				if (em == null)
					em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

				List<WfmWorkitemsxtodos> l = getOpenTaskBySetId(sessionID, wfmWorkitemsxtodos.getSetId(),em);
				if(l != null){
					// With a null list, as after a lookup error, nothing is deleted.
					int taskSize = l.size();
					//Letzter Task wird nicht gelöscht
					if(taskSize > 1){
						deleteWorkitemsxtodos( sessionID, wfmWorkitemsxtodos,em, addTransaction);
					}
				}
				

			} catch (Exception e) {
				LOGGER.error(e.getMessage(),e); 
				e.printStackTrace();
			}

	}

	/**
	 * Gives personId a copy of a task record, unless the person already has an open record in the
	 * same set. The copy keeps the source's object, action, work item, to-do, folder, dates, set
	 * and email text, with null strings replaced by "". Its finished date stays unset, so the copy
	 * is open.
	 */
	private void duplicateWfmWorkitemsxtodos(String sessionID,
					String personId,WfmWorkitemsxtodos wfmWorkitemsxtodos, EntityManager em, boolean addTransaction) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			
			try {
				if (em == null)
					em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());				

				//Prüfen ob bereits ein zu erzeugender Eintrag existiert
				List<WfmWorkitemsxtodos> l = getWorkItemXTodoBySetIdAndPersonId( sessionID, wfmWorkitemsxtodos.getSetId(),  personId,em);
				//Wenn kein Eintrag gefunden wurde kann dieser erzeugt werden
				if(l == null || (l != null  && l.size() == 0)  ){
					
					// Placeholders that are replaced as soon as getNextID succeeds. If it throws,
					// nothing is persisted.
					String newID = "-1";
					Integer iNewID= -1;
					
					EntityTransaction trans = null;
					WfmWorkitemsxtodos witodo = null;
					try {
						if (addTransaction)
						{
							trans = em.getTransaction();
							if (trans != null) trans.begin();
						}
						
						// The new id also becomes the sort value, matching addTodoToWorkitem, so
						// copies sort like records created at this moment.
						iNewID = cometServer.getNextID("ids", sessionInfo);
						newID = iNewID.toString();	
						witodo = new WfmWorkitemsxtodos(newID);
						
						witodo.setObjectId(wfmWorkitemsxtodos.getObjectId() != null ? wfmWorkitemsxtodos.getObjectId() : "");
						witodo.setObjecttype(wfmWorkitemsxtodos.getObjectType() != null ? wfmWorkitemsxtodos.getObjectType() : "");
						witodo.setDescription(wfmWorkitemsxtodos.getDescription() != null ? wfmWorkitemsxtodos.getDescription() : "");
						witodo.setActionId(wfmWorkitemsxtodos.getActionId() != null ? wfmWorkitemsxtodos.getActionId() : "");
						witodo.setPersonId(personId);
						witodo.setWorkitemId(wfmWorkitemsxtodos.getWorkitemId() != null ? wfmWorkitemsxtodos.getWorkitemId() : "");
						witodo.setTodoId(wfmWorkitemsxtodos.getTodoId() != null ? wfmWorkitemsxtodos.getTodoId() : "");
						witodo.setWfmWorkfolder(wfmWorkitemsxtodos.getWfmWorkFolder());
						witodo.setStartdate(wfmWorkitemsxtodos.getStartdate() != null ? wfmWorkitemsxtodos.getStartdate() : "");
						witodo.setEnddate(wfmWorkitemsxtodos.getEnddate() != null ? wfmWorkitemsxtodos.getEnddate() : "");
						// The set id is copied unchanged, so the copy takes part in set-wide
						// checks such as the last-open-record rule and finishWorkitemsxtodosInSet.
						witodo.setSetId(wfmWorkitemsxtodos.getSetId());
						witodo.setEmailText(wfmWorkitemsxtodos.getEmailText() != null ? wfmWorkitemsxtodos.getEmailText() : "");
						witodo.setSort(iNewID);
						
						em.persist(witodo);
					
					}catch(Exception e) {
						if (addTransaction && trans != null) 
						{
							trans.rollback();
							trans = null;
						}
	               
						e.printStackTrace();
					}
			
					if (addTransaction && trans != null) trans.commit();
				}
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				e.printStackTrace();
			}
		
	}

	/**
	 * Unfinished records referencing a to-do. It never returns null: the list starts empty and is
	 * replaced only by a non-empty query result. An invalid session is only logged. Without a
	 * caller manager, the missing session then ends in the catch and the empty list is returned.
	 */
	private List<WfmWorkitemsxtodos> getOpenWorkItemXtodosByTodoId(String sessionID, String todoId, EntityManager em)	 {
				List<WfmWorkitemsxtodos> wfmWorkitemsxtodos  = new ArrayList<WfmWorkitemsxtodos>();

		SessionInfo sessionInfo = null;

		try {
					sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
					LOGGER.warn("Unable to get session for session id '" + sessionID + "'",
								e);
					sessionInfo = null;
		}		
		
		boolean retValue = false;

		try {
			
			// A caller-supplied manager is used without touching the session, so the lookup still
			// works for an invalid session when em is given.
			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
		        
			Query q =em.createNamedQuery("WfmWorkitemsxtodos.findByTodoIdNotFinished");
			q.setParameter("todoId", todoId);
	        if(q.getResultList() != null && q.getResultList().size() > 0){
	        	wfmWorkitemsxtodos = q.getResultList();
	        }
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			e.printStackTrace();
		}
				
		
	return wfmWorkitemsxtodos;
	}

	/**
	 * Sucht nach aktiven WorkitemsxTodos für das angegebene Objekt und den angegebenen Benutzer
	 */
	@Override
	public WfmWorkitemsxtodos getActiveWorkitemForPersonByObjectId(
			String sessionID, String objectId, String personId,EntityManager em)	throws ServerException {
	
		// Finds one open record of the person for the object. The object is matched on the joined
		// work item's objectId, not on the record's own object id column. With several matches,
		// the first row returned by the database wins, since no order is given.
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		WfmWorkitemsxtodos wfmWorkitemsxtodos = null;

		List<WfmWorkitem> lWorkflowItem = null;
		
		WfmWorkfolder workFolder = null;
		try {
	    	if (em == null)
	    		em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			
	        // The join runs over the work item id stored on the record. Records whose work item id
	        // names no work item can never match.
	        Query q =em.createQuery("SELECT OBJECT(u) FROM WfmWorkitemsxtodos u, WfmWorkitem i" +
				" WHERE  u.workitemId=i.id AND (u.finisheddate is null OR u.finisheddate='') AND "+
					" u.personId = :_personId  AND i.objectId=:_objectId");

	
	        q.setParameter("_personId", personId);
			q.setParameter("_objectId", objectId);
			
	        if(q.getResultList() != null &&  q.getResultList().size() > 0){
	        	wfmWorkitemsxtodos = (WfmWorkitemsxtodos) q.getResultList().get(0);

	        }
	        
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			e.printStackTrace();
		}
		return wfmWorkitemsxtodos;
	}

	/**
	 * Holt die WfmWorkitemsxtodos f&uuml;r das angegebene Objekt.
	 * @param sessionID
	 * @param objectId Objekt, f&uuml;r das die WfmWorkitemsxtodos geholt werden sollen
	 * @return Ergebnis
	 */
	public List<WfmWorkitemsxtodos> getTodosByObjectID(String sessionID, String objectId,EntityManager em) throws ServerException {
		// All records whose own object id matches, finished or not. The caller's manager is used
		// when given, otherwise one is obtained. The result is null on error.
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
	
		List<WfmWorkitemsxtodos> l = null;
		List<WfmWorkitem> lWorkflowItem = null;

		WfmWorkfolder workFolder = null;
		
		try {
			
			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		    
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
	
	        Query q =em.createQuery("SELECT OBJECT(u) FROM WfmWorkitemsxtodos u" +
				" WHERE u.objectid=:_objectId");
	
	        q.setParameter("_objectId", objectId);
	        if(q.getResultList() != null){
	        	l = q.getResultList();
	        }
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			e.printStackTrace();
		}
		
		return l;
	}

	@Override
	public List<WfmWorkitemsxtodos> getTodosByObjectID(String sessionID, String objectId) throws ServerException {
		return  getTodosByObjectID(sessionID,objectId,null);

	}

	/**
	 * Holt den ToDo-Namen zur angegebenen ToDo-Id.
	 */
	@Override
	public String getToDoName4WfmWorkitemsxtodos(String sessionID, String todo_id) throws ServerException {
		// Name of the to-do with the given id. The id "0" skips the query and returns "". An
		// unknown id or a null name also gives "".
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
	
		List<WfmTodo> lTodo = null;
		List<WfmWorkitemsxtodos> l = null;
		String name =""; 
		
		try {
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());	
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			
			if(!todo_id.equals("0")){
				Query q2 =em.createNamedQuery("WfmTodo.findById");
				q2.setParameter("id", todo_id);
				if(q2.getResultList() != null){
					lTodo=q2.getResultList();
	        		if(lTodo != null && lTodo.size() > 0)
	        			name = lTodo.get(0).getName() != null ?  lTodo.get(0).getName() : "";
	        		else
	        			name = "";
				}
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

		return name;
	}

	/**
	 * Holt aus einem WfmWorkitemsxtodos den korrespondierenden ToDo -Namen. Parameter ist die Id des WfmWorkitemsxtodos.
	 */
	@Override
	public String getToDoName(String sessionID, String id) throws ServerException {
		// Two lookups: task record id to to-do id, then to-do id to name. An unknown record id
		// makes get(0) throw, which the catch turns into "". Unlike the variant above, a null
		// to-do name is returned as null.
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
	
		List<WfmTodo> lTodo = null;
		List<WfmWorkitemsxtodos> l = null;

		String name =""; 
		String todo_id="0"; 
		
		try {
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			
			Query q =em.createNamedQuery("WfmWorkitemsxtodos.findById");
			q.setParameter("id", id);
			if(q.getResultList() != null){
				l = q.getResultList();
	        	todo_id = l.get(0).getTodoId();
			}

			Query q2 =em.createNamedQuery("WfmTodo.findById");
			q2.setParameter("id", todo_id);
			if(q2.getResultList() != null){
				lTodo=q2.getResultList();
        		name = lTodo.get(0).getName();				
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

		return name;
	}

	/**
	 * Holt den Namen der WfmAction mit der angegebenen Id.
	 */
	@Override
	public String getToDoActionName4WfmWorkitemsxtodos(String sessionID, String status_id) throws ServerException {
		// Despite the parameter name, the argument is matched as the id of a WfmAction, and that
		// action's name is returned. The result is "" when nothing matches or the name is null.
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
	
		List<WfmWorkitemsxtodos> l = null;
		List<WfmAction> lstat = null;
		String name =""; 
		
		try {
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());	
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			
			Query q2 =em.createNamedQuery("WfmAction.findById");
			q2.setParameter("id", status_id);
			if(q2.getResultList() != null){
				lstat = q2.getResultList();
				if(lstat != null && lstat.size() > 0)
	        		name = lstat.get(0).getName() != null ? lstat.get(0).getName() : "";
	        	else
	        		name = "";
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage());
		}

		return name;
	}

	/**
	 * All to-do/team links. The result is null when no manager is available or on error.
	 */
	public List<WfmTodoxteam> getAllWfmTodoxteam(String sessionID) throws ServerException {
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmTodoxteam> result = null;
		
		try
          {
			  EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	    	  if (em != null)
	    	  {
	    		  Query query = em.createNamedQuery("WfmTodoxteam.findAll");
	    		  result = query.getResultList();
	    	  }
        	  else
        		  LOGGER.error(">>> WfmteamXpersonBean: EntityManager = NULL");
          } catch (Exception e)
          {
        	  LOGGER.error(e.getMessage());
          }
		
        return result;
	}

	/**
	 * Team links of one team. The caller's manager is reused when given, so
	 * deleteUserTaskAfterRemoveFromTeam and updateTaskforUserAfterAddToTeam read in the same
	 * context they write in.
	 */
	private List<WfmTodoxteam> getWfmTodoxteamByTeamId(String sessionID, String teamId,EntityManager em) throws ServerException {
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmTodoxteam> result = null;
		
		try
          {			  
			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			
    		  Query query = em.createNamedQuery("WfmTodoxteam.findByTeamId");
    	      query.setParameter("teamId", teamId);
    		  result = query.getResultList();
	    	  
          } catch (Exception e)
          {
        	  LOGGER.error(e.getMessage());
          }
		
        return result;
		
	}

	/**
	 * Team links of one to-do, or null when no manager is available or on error.
	 */
	public List<WfmTodoxteam> getWfmTodoxteamByTodoId(String sessionID, String todoId) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		 List<WfmTodoxteam> result = null; 
		 try {
			 EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			 if (em != null) {
				 Query query = em.createNamedQuery("WfmTodoxteam.findByTodoId");
				 query.setParameter("todoId", todoId);
				 result = query.getResultList();
			 } else {
				 LOGGER.error(">>> WfmteamXpersonBean: EntityManager = NULL");
			 }
		 } catch (Exception e) {
			 LOGGER.error(e.getMessage());
		 }		
		return result;
	}

	@Override
	public String getToDoActionName(String sessionID, String id) throws ServerException {
		// Two lookups: task record id to its action id, then action id to action name. A missing
		// record or action makes get(0) throw, and the method returns "".
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		 List<WfmWorkitemsxtodos> l=null; 
		 List<WfmAction> lstat=null;
		 String name="";
		 String status_id="";
		 
		 try {
			 EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			 
			 if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			 Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
			 q.setParameter("id", id);
			 if(q.getResultList()!=null) {
				 l=q.getResultList();
			     status_id=l.get(0).getActionId();
			 }
			 
			 Query q2 = em.createNamedQuery("WfmAction.findById");
			 q2.setParameter("id", status_id);
			 if(q2.getResultList()!=null) {
				 lstat=q2.getResultList();
				 name=lstat.get(0).getName();
		      } 
	     } catch (Exception e) {
	    	 LOGGER.error(e.getMessage());
		 }
	    return name;
	}

	@Override
	public String getToDoPerson4WfmWorkitemsxtodos(String sessionID, String person_id)
			throws ServerException {
		// Opens a manager for the session and delegates, so callers without a manager can use the
		// overload that takes one.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        return getToDoPerson4WfmWorkitemsxtodos(sessionID, person_id, em);
	}

	@Override
	public String getToDoPerson(String sessionID, String id) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        return getToDoPerson(sessionID, id, em);
	}

	/**
	 * Name of the person with the given id, or "" when none matches or the name is null. A null em
	 * is only logged, and the failing query then ends in the catch.
	 */
	public String getToDoPerson4WfmWorkitemsxtodos(String sessionID, String person_id, EntityManager em)
			throws ServerException {
		List<WfmPerson> lPerson=null; 
		String name="";
		
		try {
			if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");

			Query q2 = em.createNamedQuery("WfmPerson.findById");
			q2.setParameter("id", person_id);
			if(q2.getResultList()!=null) {
				lPerson=q2.getResultList();
				if(lPerson!=null && lPerson.size()>0){
					name=lPerson.get(0).getName()!=null?lPerson.get(0).getName():"";
				}
			} 
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		
		return name;
	}

	/**
	 * Two lookups: task record id to person id, then person id to name. When the record or its
	 * person id is missing, the person lookup runs with "0".
	 */
	public String getToDoPerson(String sessionID, String id, EntityManager em)
			throws ServerException {
		List<WfmWorkitemsxtodos> l=null;
		List<WfmPerson> lPerson=null; 
		String name="";
		String person_id="0";
		
		try {
			if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
			q.setParameter("id", id);
			if(q.getResultList()!=null) {
				l=q.getResultList();
			    if(l!=null && l.size()>0){
				   if(l.get(0).getPersonId()!=null) person_id=l.get(0).getPersonId().toString();
			    }
		    }

			Query q2 = em.createNamedQuery("WfmPerson.findById");
			q2.setParameter("id", person_id);
			if(q2.getResultList()!=null) {
				lPerson=q2.getResultList();
				if(lPerson!=null && lPerson.size()>0){
					name=lPerson.get(0).getName()!=null?lPerson.get(0).getName():"";
				}
			} 
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	    return name;
	}

	/**
	 * Person id of a task record as text. It stays "0" when the record is missing or has no
	 * person, because the failing get(0) or toString() ends in the catch.
	 */
	@Override
	public String getToDoPersonId(String sessionID, String id) throws ServerException {
		List<WfmWorkitemsxtodos> l=null;
		List<WfmPerson> lPerson=null; 
		String name="";
		String person_id="0";
		
		try {
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			
			if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");

			Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");

			q.setParameter("id", id);
			if(q.getResultList()!=null) {
				l=q.getResultList();
				person_id=l.get(0).getPersonId().toString();
		    }
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	    return person_id;
	}

	/**
	 * Document by id, or null when none matches or on error.
	 */
	@Override
	public PucDocument getDocumentsById(String sessionID, String documentId) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		PucDocument pucDocument = null;
	    try
	    {
	      EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	      if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
	      Query q = em.createQuery("SELECT p FROM PucDocument p WHERE p.id = :id");
	      q.setParameter("id" , documentId);
	      if(q.getResultList()!=null) {
	    	  List<PucDocument> listOfDocument = q.getResultList();
	    	  if(listOfDocument != null && listOfDocument.size() > 0){
	    	      pucDocument = listOfDocument.get(0);
	    	  }
	      }
	    } catch (Exception e) {
	    	LOGGER.error(e.getMessage(), e);
	    }
	    return pucDocument;
	}

	/**
	 * Same as the three-argument variant with an empty person id, which collects the task records
	 * of all persons.
	 */
	@Override
	public List<WfmWorkitemsxtodos> getDocumentsToDo4Publication(String sessionID, String publicationId) throws ServerException {
		List<WfmWorkitemsxtodos> listOfTodo = new ArrayList<WfmWorkitemsxtodos>();
		List<PucDocument> listOfDocument = null;
		
		try {
			listOfTodo = getDocumentsToDo4Publication(sessionID, publicationId, "");
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return listOfTodo;
	}

	/**
	 * Collects the task records of every document in a publication. With a person id, each
	 * document goes through getTodosByObjectIdAndPersonID (folder-based); otherwise through
	 * getTodosByObjectID (object-based). The list is filled in place, so an error midway returns
	 * the records gathered before it.
	 */
	@Override
	public List<WfmWorkitemsxtodos> getDocumentsToDo4Publication(String sessionID, String publicationId, String personId) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmWorkitemsxtodos> listOfTodo = new ArrayList<WfmWorkitemsxtodos>();
		List<PucDocument> listOfDocument = null;
		
		try {
		    EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());    
		    if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
		    Query q = em.createQuery("SELECT p FROM PucDocument p WHERE p.publicationId.id = :id");
		    q.setParameter("id" , publicationId);
		    if(q.getResultList()!=null) {
		    	listOfDocument = q.getResultList();
		    	for(PucDocument itemDoc : listOfDocument) {
		    		List<WfmWorkitemsxtodos> tempLisOfToDo = null;
		    		// Both helpers open a manager of their own for each document, so the cost
		    		// grows with the number of documents.
		    		if(personId != null && personId.length() > 0){
		    			tempLisOfToDo = getTodosByObjectIdAndPersonID(sessionID, itemDoc.getId(), personId);
		    		} else {
		    			tempLisOfToDo = getTodosByObjectID(sessionID, itemDoc.getId());
		    		}
			    	if(tempLisOfToDo != null && tempLisOfToDo.size() > 0){
			    		listOfTodo.addAll(tempLisOfToDo);
		    		}
		    	}
		    }
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return listOfTodo;
	}

	/**
	 * Object id of the work item with the given id, or "0" when none matches.
	 */
	@Override
	public String getToDoObjectID4WfmWorkitemsxtodos(String sessionID, String witemId)
			throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		
		List<WfmWorkitem> lwitem=null;
		String objectId="0";
		
		try {
	         EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		     if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
		  
		     Query q2 = em.createNamedQuery("WfmWorkitem.findById");
		     q2.setParameter("id", witemId );
		     if(q2.getResultList()!=null) {
			 lwitem=q2.getResultList();
			 if(lwitem!=null && lwitem.size()>0){
	             objectId=lwitem.get(0).getObjectId();
			 }
		    }
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
        	
		return objectId;
	}

	/**
	 * Two lookups: task record id to work item id, then work item to object id. Each missing step
	 * keeps its default "0".
	 */
	@Override
	public String getToDoObjectID(String sessionID, String id) throws ServerException {
		 SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		  
		 List<WfmWorkitemsxtodos> l=null; 
		 List<WfmWorkitem> lwitem=null;
		 String witemId="0"; 
		 String objectId="0";
		 
		 try {
	         EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		     if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
		  
		     Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
		     q.setParameter("id", id );
		     if(q.getResultList()!=null) {
			 l=q.getResultList();
			 if(l!=null && l.size()>0){
	             witemId=l.get(0).getWorkitemId();
			 }
		    }
		 
		    Query q2 = em.createNamedQuery("WfmWorkitem.findById");
		    q2.setParameter("id", witemId );
		    if(q2.getResultList()!=null) {
			lwitem=q2.getResultList();
			if(lwitem!=null && lwitem.size()>0){
	             objectId=lwitem.get(0).getObjectId();
			}
		    }
		 }catch (Exception e) {
			 LOGGER.error(e.getMessage(), e);
		 }
         	
		return objectId;
	}

	/**
	 * Type of the work item with the given id. A missing work item makes get(0) throw, and "" is
	 * returned.
	 */
	@Override
	public String getToDoObjectType4WfmWorkitemsxtodos(String sessionID, String witemId)
			throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmWorkitem> lwitem=null;
		String objectType="";
		
		try {
	         EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		     if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
		  
		     Query q2 = em.createNamedQuery("WfmWorkitem.findById");
		     q2.setParameter("id", witemId );
		     if(q2.getResultList()!=null) {
			 lwitem=q2.getResultList();
			 objectType=lwitem.get(0).getType();
		    }
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return objectType;
	}

	/**
	 * Two lookups: task record to work item id, then work item to its type. A missing record or
	 * work item returns "".
	 */
	@Override
	public String getToDoObjectType(String sessionID, String id) throws ServerException {
		 SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		  
		 List<WfmWorkitemsxtodos> l=null; 
		 List<WfmWorkitem> lwitem=null;
		 String witemId="0"; 
		 String objectType="";
		 
		 try {
	         EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		     if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
		  
		     Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
		     q.setParameter("id", id );
		     if(q.getResultList()!=null) {
			 l=q.getResultList();
	         witemId=l.get(0).getWorkitemId();
		    }
		 
		    Query q2 = em.createNamedQuery("WfmWorkitem.findById");
		    q2.setParameter("id", witemId );
		    if(q2.getResultList()!=null) {
			lwitem=q2.getResultList();
			objectType=lwitem.get(0).getType();
		    }
		 }catch (Exception e) {
			 LOGGER.error(e.getMessage(), e);
		 }
         	
		return objectType;
	}

	/**
	 * Start date of a task record as stored. It is "" when the record is missing and may be null
	 * when the field is unset.
	 */
	@Override
	public String getStartDate(String sessionID, String id) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmWorkitemsxtodos> l=null; 
		String startDate="";

		try {
		   EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		   if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
	 
		   Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
		   q.setParameter("id", id );
		   if(q.getResultList()!=null) {
		   l=q.getResultList();
		   startDate=l.get(0).getStartdate();
		   }
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	 return startDate;
	}

	/**
	 * Email text of a task record, or "" when the record is missing. Unlike the date getters, it
	 * checks the list size instead of relying on the catch.
	 */
	@Override
	public String getEmailText(String sessionID, String id) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmWorkitemsxtodos> l=null; 
		String emailText="";

		try {
		   EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		   if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
	 
		   Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
		   q.setParameter("id", id );
		   if(q.getResultList()!=null) {
		     l=q.getResultList();
		     if(l!=null && l.size()>0){
		    	 emailText=l.get(0).getEmailText();
		     }
		   }
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}	
	 return emailText;
	}

	@Override
	public String getEndDate(String sessionID, String id) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmWorkitemsxtodos> l=null; 
		String endDate="";

		try {
		    EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		    if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
	 
		    Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
		    q.setParameter("id", id );
		    if(q.getResultList()!=null) {
		    l=q.getResultList();
		    endDate=l.get(0).getEnddate();
		 }
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		} 
		return endDate;
	}

	@Override
	public String getFinishedDate(String sessionID, String id) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmWorkitemsxtodos> l=null; 
		String finishedDate="";

		try {
		    EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		    if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
	 
		    Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
		    q.setParameter("id", id );
		    if(q.getResultList()!=null) {
		     l=q.getResultList();
		     finishedDate=l.get(0).getFinisheddate();
		   }
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		} 
		return finishedDate;
	}

	/**
	 * True when the to-do is flagged last (lastTodo=1, not deleted) in its own process. The to-do
	 * is loaded first to learn its process, and a missing to-do ends in the catch with false. A
	 * process may hold several last to-dos, so each result row is compared by id.
	 */
	@Override
	public boolean isLastTodoByProcessId(String sessionID, String todoId) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		
	 	List<WfmTodo> lastTodos = new ArrayList<WfmTodo>();
	 	boolean retValue = false;
	 	
	 	try	{
	 		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	 		WfmTodo currTodo = getTodoById(sessionID, todoId, em);
	 		Query q = em.createQuery("SELECT r FROM WfmTodo r WHERE r.processId = :processid AND r.deleted = 0 AND r.lastTodo=1");
	 	 	q.setParameter("processid", currTodo.getProzessId());
	 		if (q.getResultList() != null) {
	 	 		lastTodos = q.getResultList();
	 	 		if(lastTodos != null) {
		 	 		for(WfmTodo wfmTodo : lastTodos) {
		 	 			if(wfmTodo.getId().equals(todoId)) {
		 	 				return true;
		 	 			}
		 	 		}	
	 	 		}
	 		}
	 		
	 	}
	 	catch (Exception e) {
	 		e.printStackTrace();
	 	}
	 	return retValue;
	}

	/**
	 * Same check when the caller already knows the process id, which saves loading the to-do.
	 * addTodoToPerson uses it to skip creating tasks for a final step.
	 */
	public boolean isLastTodoByProcessId(String sessionID, String processId, String todoId) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		
	 	List<WfmTodo> lastTodos = new ArrayList<WfmTodo>();
	 	boolean retValue = false;
	 	
	 	try	{
	 		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	 		Query q = em.createQuery("SELECT r FROM WfmTodo r WHERE r.processId = :processid AND r.deleted = 0 AND r.lastTodo=1");
	 	 	q.setParameter("processid", processId);
	 		if (q.getResultList() != null) {
	 	 		lastTodos = q.getResultList();
	 	 		if(lastTodos != null) {
		 	 		for(WfmTodo wfmTodo : lastTodos) {
		 	 			if(wfmTodo.getId().equals(todoId)) {
		 	 				return true;
		 	 			}
		 	 		}	
	 	 		}
	 		}
	 		
	 	}
	 	catch (Exception e) {
	 		e.printStackTrace();
	 	}
	 	return retValue;
	}

	/**
	 * All non-deleted to-dos of a process flagged last. The list is empty, not null, when nothing
	 * matches or on error.
	 */
	public List<WfmTodo> getLastTodoByProcessId(String sessionID, String processId) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
	 	List<WfmTodo> lastTodos = new ArrayList<WfmTodo>();
	 	
	 	try	{
	 		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	 		Query q = em.createQuery("SELECT r FROM WfmTodo r WHERE r.processId = :processid AND r.deleted = 0 AND r.lastTodo=1");
	 	 	q.setParameter("processid", processId);
	 		if (q.getResultList() != null) {
	 	 		lastTodos = q.getResultList();
	 		}
	 		
	 	}
	 	catch (Exception e) {
	 		e.printStackTrace();
	 	}
	 	return lastTodos;
	}

	@Override
	public WfmTodo getFirstTodoByProcessId(String sessionID, String processId) throws ServerException {
		return getFirstTodoByProcessId(sessionID, processId, null);
	}

	/**
	 * The first non-deleted to-do of a process flagged firstTodo=1. The edit methods clear the old
	 * flag before setting a new one, keeping it unique. If several rows still carry it, the
	 * database order decides which one is returned.
	 */
	public WfmTodo getFirstTodoByProcessId(String sessionID, String processId, EntityManager em) throws ServerException {
		 SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		 WfmTodo firstTodo = null;
		 
		 try	{
			 if(em == null){
				 em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			 }
			 Query q = em.createQuery("SELECT r FROM WfmTodo r WHERE r.processId = :processid  AND r.deleted = 0 AND r.firstTodo=1");
			 q.setParameter("processid", processId);
			 if (q.getResultList() != null) {
		  		 List<WfmTodo> l = q.getResultList();
		  		 if(l.size() > 0){
		  			 firstTodo = l.get(0);
		  		 }
			 }
		 }
		 catch (Exception e) {
		 	 e.printStackTrace();
		 }
		 return firstTodo;
	}

	@Override
	public String addNextTodo(String sessionID, String todoId, List<String> listNextTodos, boolean addTransaction, EntityManager em) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		LOGGER.info("addNextTodo(String todoName) todoId= " + todoId);

		if (em == null)
			em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

		String prevAction = "0";
		EntityTransaction trans = null;
		try {
			if (addTransaction) {
				trans = em.getTransaction();
				if (trans != null) {
					trans.begin();
				}
			}

			// Get first Action of todo, previous action
			WfmAction wfmAction = actionsLocal.getFirstAction(sessionID, todoId, em);
			if (wfmAction != null) {
				prevAction = wfmAction.getId();
			} else {
				prevAction = "0";
			}
			Integer sort = 1;
			for (String nextTodoId : listNextTodos) {
				// Add next Todos to todo
				WfmTodo nextTodo = this.getTodoById(sessionID, nextTodoId);
				nextTodo.setFatherId(todoId);
				em.merge(nextTodo);
				em.flush();
				// Add first Action of next todo
				WfmAction firstActionNextTodo = actionsLocal.getFirstAction(sessionID, nextTodoId, em);
				// A successor without a first action gets an empty status. An unknown successor id
				// makes getTodoById return null, and the setFatherId call then rolls back the
				// whole batch when addTransaction is true.
				actionsLocal.addAction(sessionID, nextTodo.getName(), todoId, firstActionNextTodo != null ? firstActionNextTodo.getObjectStatus() : "", "0", nextTodoId, sort, prevAction, false, em);
				sort++;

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
		return "";
	}

	@Override
	public WfmAction getFirstActionByProcessId(String sessionID, String processId) throws ServerException {
		// The first action of a process: its first to-do's non-deleted actions ordered by sort,
		// taking the lowest. If the to-do has no actions, get(0) throws and null is returned.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		final EntityManager em;
		WfmAction action = null;
		try {
			em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			WfmTodo firstTodo = this.getFirstTodoByProcessId(sessionID, processId);

			if (firstTodo != null) {
				String todoId = firstTodo.getId();

				Query q2 = em.createQuery("SELECT r FROM WfmAction r WHERE r.todoId = :todoId and r.deleted = 0 ORDER BY r.sort");
				q2.setParameter("todoId", todoId);
				List<WfmAction> l2 = q2.getResultList();
				if (l2 != null) {
					action = l2.get(0);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return action;
	}

	public WfmWorkitem addWFMWorkItemToObject(String sessionID, String objectId, String objectType, String processId, String workFolderId, boolean addTransaction) throws ServerException {
		// Creates and persists a work item for an object in the given work folder, and returns it.
		// On any failure, including an unknown folder id, it returns null and rolls back its own
		// transaction.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		String newID = "-1";
		Integer iNewID = -1;

		List<WfmWorkfolder> lWorkF = null;
		WfmWorkfolder workFolder = null;

		WfmWorkitem workitem = null;

		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

		EntityTransaction trans = null;
		try {
			if (addTransaction) {
				trans = em.getTransaction();
				if (trans != null) {
					trans.begin();
				}
			}

			// The id is drawn before anything else, so a failure later in the method leaves a gap
			// in the id sequence but no partial row.
			iNewID = cometServer.getNextID("ids", sessionInfo);
			newID = iNewID.toString();

			workitem = new WfmWorkitem(newID);
			workitem.setProcessId(processId);
			workitem.setObjectId(objectId);
			workitem.setType(objectType);

			// Get work folder, shelf
			Query q1 = em.createNamedQuery("WfmWorkfolder.findById");
			q1.setParameter("id", workFolderId);
			// If no folder matches, get(0) throws. The rollback runs, and null is
			// returned.
			if (q1.getResultList() != null) {
				lWorkF = q1.getResultList();
				workFolder = lWorkF.get(0);
			}
			workitem.setWfmWorkfolder(workFolder);

			// persist without flush: with addTransaction false, the row is written when the caller
			// flushes or commits.
			em.persist(workitem);

		} catch (Exception e) {
			workitem = null;
			if (addTransaction && trans != null) {
				trans.rollback();
				trans = null;
			}
			e.printStackTrace();
		}
		if (addTransaction && trans != null) {
			trans.commit();
		}
		return workitem;
	}

	public WfmWorkitemsxtodos addWFMProcessToObject(String sessionID, String objectId, String objectType, String processId, String personId, String description, WfmWorkfolder workFolder, String setId, String emailText,
			EntityManager em, boolean addTransaction) throws ServerException {
		// Starts a process on an object in this order: create a work item, create a task record
		// for the person at the first action of the process's first to-do, set the object's
		// status, then schedule the first to-do's server job if it is one. The record is null when
		// the first to-do has no actions.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		List<WfmTodo> l = null;
		List<WfmAction> l2 = null;
		List<WfmWorkfolder> lWorkF = null;
		String newID = "-1";
		Integer iNewID = -1;
		WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
		EntityTransaction trans = null;
		// begin() is called outside the try block, so a failure there propagates instead of being
		// logged like later errors.
		if (em == null)
			em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		if (addTransaction) {
			trans = em.getTransaction();
			if (trans != null) {
				trans.begin();
			}
		}

		try {
			// The work item's id is reused as workItemId on the task record, which is how the two
			// rows are joined later.
			iNewID = cometServer.getNextID("ids", sessionInfo);
			String workItemId = iNewID.toString();

			WfmWorkitem workitem = new WfmWorkitem(workItemId);
			workitem.setProcessId(processId);
			workitem.setObjectId(objectId);
			workitem.setType(objectType);

			// Get work folder, shelf
			workitem.setWfmWorkfolder(workFolder);

			em.persist(workitem);

			// Add to Todos
			// Get First Todo of process
			WfmTodo firstTodo = this.getFirstTodoByProcessId(sessionID, processId);
			// Without a first to-do, the id "0" is used, so the action query below normally finds
			// nothing and no task record is created.
			String todoId = (firstTodo != null) ? firstTodo.getId() : "0";
			// Get First Action of First Todo
			Query q2 = em.createQuery("SELECT r FROM WfmAction r WHERE r.todoId = :todoId and r.deleted = 0 ORDER BY r.sort");
			q2.setParameter("todoId", todoId);
			l2 = q2.getResultList();
			// addTodoToWorkitem receives false as its transaction flag, so the record joins this
			// method's transaction. If the process start rolls back, the record disappears with
			// the work item.
			if (l2 != null && l2.size() > 0) {
				String actionId = l2.get(0).getId();
				wfmWorkitemsxtodos = addTodoToWorkitem(sessionID, objectId, objectType, description, actionId, personId, workItemId, todoId, workFolder, setId, emailText, em, false, "0");
			}
			// Get Status of first Action
			WfmProcess wfmProcess = processLocal.getProcessessById(sessionID, processId, em);
			WfmStatus wfmStatus = null;
			// If a todo is defined, get the status of the first Action
			if (firstTodo != null) {
				WfmAction firstAction = actionsLocal.getFirstAction(sessionID, firstTodo.getId(), em);
				if (firstAction != null && firstAction.getObjectStatus() != null && !firstAction.getObjectStatus().equals("")) {
					wfmStatus = statusLocal.getStatusById(sessionID, firstAction.getObjectStatus(), em);
				}
			}
			// if no todo is assiciated, Get the first status of the defined
			// status type for the process
			else {
				wfmStatus = statusLocal.getFirstStatusByType(sessionID, wfmProcess.getStatustype(), em);
			}
			// Add status to object
			String itemObjectType = "puc_publication";

			// Maps the workflow object type to the type name given to the status service:
			// publication→puc_publication, document→puc_document, Artikel→rep_article,
			// paragraph→rep_paragraph, page→puc_page, spread→puc_spread. Any other value keeps the
			// default puc_publication.
			if (objectType.equals("publication")) {
				itemObjectType = "puc_publication";
			}
			if (objectType.equals("document")) {
				itemObjectType = "puc_document";
			}
			if (objectType.equals("Artikel")) {
				itemObjectType = "rep_article";
			}

			if (objectType.equals("paragraph")) {
				itemObjectType = "rep_paragraph";
			}
			if (objectType.equals("page")) {
				itemObjectType = "puc_page";
			}
			if (objectType.equals("spread")) {
				itemObjectType = "puc_spread";
			}

			// When no status could be resolved, "0" is stored as the object's status.
			statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, objectId, wfmStatus != null ? wfmStatus.getId() : "0", itemObjectType, em, false);
			// Execute the first todo on the server if it is a server job
			String lang = "de";
			if (sessionInfo.getLanguage() != null && !sessionInfo.getLanguage().isEmpty()) {
				lang = sessionInfo.getLanguage();
			}
			// Only to-do type 1 counts as a server job. A job is scheduled only when a task record
			// exists, because the job is bound to that record's id.
			if (firstTodo != null) {
				boolean isServerJob = (firstTodo.getTodoType() == null) ? false : firstTodo.getTodoType() == 1;
				if (isServerJob && wfmWorkitemsxtodos != null) {
					executeWFMServerJob(sessionID, wfmWorkitemsxtodos.getId(), objectId, "document", lang, firstTodo);
				}
			}
		} catch (Exception e) {
			if (addTransaction && trans != null) {
				trans.rollback();
				trans = null;
			}
			LOGGER.error("addWFMProcessToObject(String objectId, String objectType,String processId,String personId,String description,String workFolderId) >>> error: " + e.getMessage());
			e.printStackTrace();
		}
		if (addTransaction && trans != null) {
			trans.commit();

		}
		return wfmWorkitemsxtodos;
	}

	/**
	 * Adds a default duration to the current time. Unit 0 adds the value in hours. Unit 1 adds
	 * days expressed as minutes: "2" becomes 2 × 24 × 60 = 2880 minutes. A value that is not an
	 * integer counts as 0, and any other unit leaves the time unchanged.
	 */
	public Date getDateTo(int unit, String value) {
		System.err.println("MK1973 getDateTo unit:" + unit + " value:" + value);
		int amount = 0;

		try {
			amount = Integer.parseInt(value);
		} catch (Exception e) {
		}
		Calendar result = Calendar.getInstance();
		// Units other than 0 and 1 match no case, so the result is the current time.
		switch (unit) {
			case 0: {
				result.add(Calendar.HOUR, amount);
				break;
			}
			case 1: {
				int minuts = amount * 24 * 60;
				result.add(Calendar.MINUTE, minuts);
				break;
			}
		}
		System.err.println("getDateTo unit:" + unit + " value:" + value);
		System.err.println("MK1973 getDateTo result.getTime() " + result.getTime());
		return result.getTime();
	}

	@Override
	public WfmWorkitemsxtodos addTodoToWorkitem(String sessionID, String objectId, String objecttype, String description, String actionId, String personId, String workitemId, String todoId, WfmWorkfolder workFolder, String setId,
			String emailText, EntityManager em, boolean addTransaction, String teamId) throws ServerException {
		LOGGER.error("addTodoToWorkitem(String objectId, String objectId " + objectId + " objecttype " + objecttype);
		// Creates one open task record and adds it to the folder's list. Unlike most methods, em
		// has no fallback: a null manager ends in the catch and null is returned. A missing to-do
		// or a null folder also returns null.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		String newID = "-1";
		Integer iNewID = -1;
		EntityTransaction trans = null;
		WfmWorkitemsxtodos witodo = null;
		try {
			if (addTransaction) {
				trans = em.getTransaction();
				if (trans != null) {
					trans.begin();
				}
			}
			// The to-do is read through the caller's manager, so a to-do created earlier in the
			// same transaction is found.
			WfmTodo todo = this.getTodoById(sessionID, todoId, em);

			iNewID = cometServer.getNextID("ids", sessionInfo);
			newID = iNewID.toString();

			witodo = new WfmWorkitemsxtodos(newID);
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
			String currDate = sdf.format(date);
			String startDate = currDate;
			String endDate = currDate;
			// The start date is now. The end date is now plus the to-do's default duration via
			// getDateTo when both duration type and value are set; otherwise it equals the start
			// date. For example, type 1 with value "3" sets the end three days later.
			if (todo.getDefaultDurationType() != null && todo.getDefaultDurationValue() != null) {
				endDate = sdf.format(this.getDateTo(todo.getDefaultDurationType().intValue(), todo.getDefaultDurationValue()));
			}
			LOGGER.error("addTodoToWorkitem(String objectId, String startDate " + startDate + " endDate " + endDate);
			witodo.setObjectId(objectId);
			witodo.setObjecttype(objecttype);
			witodo.setDescription(description);
			witodo.setActionId(actionId);
			witodo.setPersonId(personId);
			witodo.setWorkitemId(workitemId);
			witodo.setTodoId(todoId);
			witodo.setWfmWorkfolder(workFolder);
			witodo.setStartdate(CASUtils.convertStringDate2RawDate(startDate));
			witodo.setEnddate(CASUtils.convertStringDate2RawDate(endDate));
			witodo.setSetId(setId);
			witodo.setEmailText(emailText);
			// The new record's own id doubles as its sort value, which
			// getCurrentWorkItemXTodoByPersonIdAndObjectId orders by.
			witodo.setSort(iNewID);

			// Adds the record to the folder's in-memory collection, so callers holding the folder
			// see the new task without reloading it.
			workFolder.addTodosList(witodo);

			em.persist(witodo);
		} catch (Exception e) {
			witodo = null;
			if (addTransaction && trans != null) {
				trans.rollback();
				trans = null;
			}
			e.printStackTrace();
		}
		if (addTransaction && trans != null) {
			trans.commit();
		}
		return witodo;
	}

	public HashMap<String, String> addTodoToPerson(String sessionID, List<String> personList, String todoId, String objectId, String description, String objectType, String emailText, boolean addTransaction, String teamId)
			throws ServerException {

		// Assigns one to-do on an object to several persons at once. It returns a map from person
		// id to new record id. The map is empty when the to-do is the last of its process or when
		// the session is invalid, since validation happens inside the try here.
		LOGGER.info("WfmTodosBean addTodoToPerson addTransaction=" + addTransaction + " objectId=" + objectId + " description:" + description + " emailText=" + emailText + " todoId:" + todoId);

		String newId = "-1";

		EntityTransaction trans = null;
		WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
		HashMap<String, String> personXtodos = new HashMap<String, String>();
		try {
			// The session check is inside the try block, so an invalid session becomes an empty
			// map instead of an exception.
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, "WfmtodosBean");
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (addTransaction) {
				trans = em.getTransaction();
				if (trans != null) {
					trans.begin();
				}
			}
			// Get todo
			WfmTodo wfmTodo = this.getTodoById(sessionID, todoId, em);

			// Check whether the todo is the last one of the process
			boolean isLastTask = this.isLastTodoByProcessId(sessionID, wfmTodo.getProzessId(), todoId);
			// Last to-dos of a process get no task records, so the map stays empty for them.
			if (isLastTask == false) {
				newId = "0";

				// Normal Todo
				WfmWorkfolder workFolder = null;
				WfmWorkitem workItem = null;
				WfmAction newAction = null;
				String workItemId = "0";
				// The object must already have a work item; otherwise the call below fails and the
				// whole batch rolls back when addTransaction is true.
				workItem = this.workFolderLocal.getWorkitemByObjectID(sessionID, objectId, em);
				workItemId = workItem.getId();
				workFolder = workItem.getWfmWorkFolder();
				newAction = this.actionsLocal.getFirstAction(sessionID, todoId, em);
				String actionId = newAction.getId();
				// Set id shared by all added todos
				Integer iNewSetId = cometServer.getNextID("ids", sessionInfo);
				// One set id is drawn once for all persons, so the records form a set. Finishing
				// or deleting rules that work per set then treat them as a group.
				String setId = iNewSetId.toString();
				for (String personId : personList) {
					// Add todo to each person
					wfmWorkitemsxtodos = this.addTodoToWorkitem(sessionID, objectId, objectType, description, actionId, personId, workItemId, todoId, workFolder, setId, emailText, em, false, "0");
					// Records are created with false as the transaction flag, so they commit or
					// roll back together with this method's transaction.
					personXtodos.put(personId, wfmWorkitemsxtodos.getId());
				}

			}
		} catch (Exception se) {
			if (addTransaction && trans != null) {
				trans.rollback();
				trans = null;
			}
			se.printStackTrace();
		}
		if (addTransaction && trans != null) {
			LOGGER.info("WfmTodosBean addTodoToPerson addTransaction start commit");
			trans.commit();
			LOGGER.info("WfmTodosBean addTodoToPerson addTransaction end commit");
		}
		return personXtodos;
	}

	@Override
	public void restorePreviewTodoAction(String sessionID, String wTodoId, boolean addTransaction) throws ServerException {
		// Moves a task record back one step. The record gets the previous action of its current
		// action, its finished date is cleared so it counts as open again, and the object takes
		// the status of that previous action. All changes share one transaction when
		// addTransaction is true.
		LOGGER.info(">>> WfmTodosBean.restorePreviewTodoAction sessionID" + sessionID + " wTodoId=" + wTodoId);
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		WfmWorkitemsxtodos workitemxtodo = null;

		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		EntityTransaction trans = null;

		try {
			if (em == null)
				LOGGER.error(">>>1 WfmTodosBean: EntityManager = NULL");
			if (addTransaction) {
				trans = em.getTransaction();
				if (trans != null) {
					trans.begin();
				}
			}
			// Get workitemsxtodo
			Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
			q.setParameter("id", wTodoId);
			if (q.getResultList() != null) {
				// getSingleResult throws when no row or several rows match, so an unknown id ends
				// in the catch, not in the NOT FOUND branch below.
				workitemxtodo = (WfmWorkitemsxtodos) q.getSingleResult();
				if (workitemxtodo != null) {
					String newActionId = workitemxtodo.getActionId();
					WfmAction currACtion = this.actionsLocal.getActionById(sessionID, newActionId, em);
					// The previous action is found through prevAction of the record's current
					// action. A first action whose prevAction names no action makes getId fail,
					// and the change is rolled back.
					WfmAction wfmAction = this.actionsLocal.getActionById(sessionID, currACtion.getPrevAction(), em);
					workitemxtodo.setActionId(wfmAction.getId());
					// Clear finished date
					workitemxtodo.setFinisheddate("");
					em.merge(workitemxtodo);
					em.flush();
					// Object type mapping for the status update: document→puc_document,
					// publication→puc_publication, Artikel→rep_article, and image, table or
					// note→rep_paragraph. Any other value keeps puc_publication. The list differs
					// from the one in addWFMProcessToObject, which also knows paragraph, page and
					// spread.
					String objectType = "puc_publication";
					if (workitemxtodo.getObjectType().equals("document")) {
						objectType = "puc_document";
					}
					if (workitemxtodo.getObjectType().equals("publication")) {
						objectType = "puc_publication";
					}
					if (workitemxtodo.getObjectType().equals("Artikel")) {
						objectType = "rep_article";
					}
					if (workitemxtodo.getObjectType().equals("image") || workitemxtodo.getObjectType().equals("table") || workitemxtodo.getObjectType().equals("note")) {
						objectType = "rep_paragraph";
					}
					if (wfmAction != null) {
						String statusId = wfmAction.getObjectStatus();
						if (statusId != null) {
							// Get workitem
							String workItemId = workitemxtodo.getWorkitemId();
							if (workItemId != null) {

								// The work item is loaded through the work item bean, but the
								// status is written through this method's manager with false as
								// the transaction flag, so it shares this transaction.
								WfmWorkitem wfmWrokitem = this.workItemLocal.getWorkitemById(sessionID, workItemId);
								if (wfmWrokitem.getObjectId() != null)
									this.statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, wfmWrokitem.getObjectId(), statusId, objectType, em, false);
							}
						}
					}
				}

			} else {
				LOGGER.info(">>>restorePreviewTodoAction NOT FOUND ");
			}
		} catch (Exception e) {
			if (addTransaction && trans != null) {
				trans.rollback();
				trans = null;
			}
			LOGGER.error(e.getMessage(), e);
			e.printStackTrace();
		}
		if (addTransaction && trans != null) {
			trans.commit();
		}
	}

	/**
	 * Sends a plain-text mail through the mail session bound in JNDI, with the sender address from
	 * the mail bean. It returns "0" on success, "-1" when the JNDI lookup fails, and "-2" on a
	 * messaging error such as an unparsable recipient or a transport failure. sessionID is not
	 * used.
	 */
	public String sendEmail(String sessionID, String recipient, String subject, String text) throws ServerException {
		String mailFrom = mailLocal.getMailFrom();
		String status = "0";

		try {
			try {
				InitialContext ic = new InitialContext();

				// The session is looked up twice under the same name; the first result is only
				// printed.
				String sessionName = "java:comp/env/mail/ReportMailSession";
				Object s = ic.lookup(sessionName);

				System.out.println("Mail Session : " + s);

				Session session = (Session) ic.lookup(sessionName);
				Message msg = new MimeMessage(session);
				msg.setSubject(subject);
				msg.setSentDate(new Date());
				msg.setFrom(new InternetAddress(mailFrom));

				// parse with strict=false accepts a comma-separated list of recipients and is
				// lenient about their syntax.
				msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipient, false));

				msg.setText(text);
				Transport.send(msg);

			} catch (NamingException e) {
				e.printStackTrace();
				status = "-1";
			}

		} catch (MessagingException ex) {
			LOGGER.error(ex.getLocalizedMessage(), ex);
			// Only the two handled exception types change the status; other runtime exceptions
			// propagate to the caller.
			status = "-2";
		}
		return status;
	}

	@Override
	public void editToDo(String sessionID, WfmWorkitemsxtodos todo, boolean addTransaction) throws ServerException {
		// Reassigns a task record to the person set on the passed object. All other fields of the
		// passed object are ignored. A missing record makes setPersonId fail, and the change is
		// rolled back.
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
			// The record is loaded again so the change is applied to a managed instance, whichever
			// manager the passed object came from.
			WfmWorkitemsxtodos workitemsxtodosEntity = em.find(WfmWorkitemsxtodos.class, todo.getId());
			workitemsxtodosEntity.setPersonId(todo.getPersonId());

			em.merge(workitemsxtodosEntity);
			em.flush();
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
    public String editWitemXtodo(String sessionID,
                                 String witemtodoId,  
                                 String emailText,
                                 String startDate,
                                 String endDate,
                                 String personId,
                                 String url,
                                 boolean addTransaction) throws ServerException
    {

      // Updates email text, dates and assignee of a task record, and returns the person id it had
      // before, so the caller can tell whether and from whom it was reassigned. It returns "0"
      // when the record is missing or on error. The url argument is not used.
      SessionInfo sessionInfo = SessionInfo.requireNormalSession (sessionID, getClass().getName());
      EntityManager em = persistence.getEntityManager (sessionID, sessionInfo.getDataSetName());
      EntityTransaction trans = null;
      String oldPersonId = "0";
      try
      {
        if (addTransaction)
        {
          
           trans = em.getTransaction();
           if (trans != null)
               trans.begin();
        }
        // A missing record is no error: nothing changes, and "0" is returned after the commit.
        WfmWorkitemsxtodos witemxtodo = em.find(WfmWorkitemsxtodos.class, witemtodoId);
        
        if (witemxtodo != null)
        {
          oldPersonId  = witemxtodo.getPersonId(); 
          witemxtodo.setEmailText(emailText);
          // Dates are stored as passed, without the CASUtils conversion that addTodoToWorkitem
          // applies.
          witemxtodo.setStartdate(startDate);
          witemxtodo.setEnddate(endDate);
          witemxtodo.setPersonId(personId);
          em.merge(witemxtodo);
        }
      }
      catch (Exception e)
      {
           if (addTransaction && trans != null)
           {
               trans.rollback();
               trans = null;
           }
            e.printStackTrace();
            return oldPersonId;
      }
      if (addTransaction && trans != null)
          trans.commit();
      return oldPersonId;
    }

  @Override
  @Deprecated
  public void editTodo (String sessionID,
                        String todoId,
                        String description,
                        String sendEmail,
                        String emailSubject,
                        String emailText,
                        boolean finishSet,
                        boolean firstTodo,
                        boolean lastTodo,
                        boolean addTransaction) throws ServerException{
    // Forwards to the editTodo variant that accepts a manager, passing null so that it opens one
    // itself.
    editTodo(sessionID, todoId, description, sendEmail, emailSubject,
               emailText, finishSet, firstTodo, lastTodo, addTransaction, null);			
  }

  /**
   * Updates a todo of a process step from the given model data, including its
   * server job actions and server job parameters.
   */
  @Override
  public void editWfmTodo(String sessionID,
                          TodoModelData todoModelData, boolean addTransaction) throws ServerException
  {
  // Overwrites the to-do with the model's values, keeps the process's single first-to-do flag,
  // updates server-job actions and syncs the job parameters. After commit, it clears the to-do
  // cache when the automatic assignee changed. All database writes happen in one transaction when
  // addTransaction is true.
  SessionInfo sessionInfo = SessionInfo.requireNormalSession (sessionID, getClass().getName());
  LOGGER.info (
        "MK73 editWfmTodo2(WfmTodo todo) ");
  Integer iNewId = -1;
  String newId = "-1";
  EntityManager em = persistence.getEntityManager (sessionID, sessionInfo.getDataSetName());
  EntityTransaction trans = null;
  boolean doCleanTodoCache=false;
    try
    {
      if (addTransaction)
      {
       trans = em.getTransaction();
       if (trans != null)
        trans.begin();
      }
      
      WfmTodo todo = (em.find(WfmTodo.class, todoModelData.getId()));
      if (todo != null)
      {
        // Cache rule: with automatic generation on (1) and a model person other than "0", the
        // cache is cleared only when that person differs from the stored one or none was stored.
        // Otherwise it is cleared when the stored to-do had a real person, not empty and not "0".
        // For example, stored "12" with automatic generation off clears it; stored "12" with model
        // "12" does not.
        if(todoModelData.getAutomaticGenerateTodo()!=null && todoModelData.getAutomaticGenerateTodo()==1 && !todoModelData.getPersonId().equals("0"))
        {
                if(todo.getPersonId()!=null)
                {
                    if(todo.getPersonId().equals(todoModelData.getPersonId()))
                    {
                      doCleanTodoCache=false;
                    }
                    else
                    {
                       doCleanTodoCache=true;
                    }
                }
                else
                {
                    doCleanTodoCache=true;
                }
            
        }
        else
        {
            // Here the model assigns nobody automatically, so the cache must be cleared only when
            // an assignment existed before and is now being dropped.
            if(todo.getPersonId()!=null && !todo.getPersonId().isEmpty() && !todo.getPersonId().equals("0"))
            {
               doCleanTodoCache=true;    
            }
            else
            {
               doCleanTodoCache=false;
            }
            
           
        }
           todo.setEmailsend(todoModelData.getEmailsend());
           todo.setEmailsubject(todoModelData.getEmailsubject());
           todo.setEmailtext(todoModelData.getEmailtext());
           todo.setDescription(todoModelData.getDescription());
           // The model flags are normalised to 0 or 1: any value other than 1 is stored as 0.
           if (todoModelData.getFinishSet()==1)
                todo.setFinishSet(1);
            else
                todo.setFinishSet(0);
            // Only one to-do per process may be first. The current first to-do is cleared and
            // flushed before this one is flagged. When this to-do already was the first, both
            // references are the same managed entity, which is set to 0 and then back to 1.
            if (todoModelData.getFirstTodo()==1)
            {
                WfmTodo currFirstTodo = getFirstTodoByProcessId(sessionID, todo.getProzessId(), em);   
                if (currFirstTodo != null)
                {
                        currFirstTodo.setFirstTodo(0);
                        em.merge(currFirstTodo);
                        em.flush();
                }
                todo.setFirstTodo(1);
            }
            else
            {
                 todo.setFirstTodo(0);
            }
            if (todoModelData.getLastTodo()==1)
                todo.setLastTodo(1);
             else
                todo.setLastTodo(0);
             // server job actions are only updated when the todo already has a first action
             if( todoModelData.isServerJob())
             {
                 // Server-job action types: 1 is taken on success, 2 on a business error and 3 on
                 // a technical error. Each points to the to-do given for that outcome and links
                 // back to the to-do's first action.
                 WfmAction firstAction = actionsLocal.getFirstAction(sessionID, todoModelData.getId(), em);
                 if(firstAction != null) {
                    insertUpdateServerJobAction(sessionID, todoModelData.getId(), todoModelData.getNextActionOnSuccessId(), 1, sessionInfo, em, firstAction);
                    insertUpdateServerJobAction(sessionID, todoModelData.getId(), todoModelData.getNextActionOnBusinessError(), 2, sessionInfo, em, firstAction);
                    insertUpdateServerJobAction(sessionID, todoModelData.getId(), todoModelData.getNextActionOnTechnicalId(), 3, sessionInfo, em, firstAction);
                 }
                 
             }
             todo.setTodoType(todoModelData.getTodoType());
             todo.setName(todoModelData.getName());
             todo.setServerJobName(todoModelData.getServerJobName());
             // The job label is set from the job name, not from a separate model value.
             todo.setServerJobLabel(todoModelData.getServerJobName());
             
             todo.setServerJobHelptext(todoModelData.getServerJobHelptext());
             todo.setPersonId(todoModelData.getPersonId());
             todo.setAutomaticGenerateTodo(todoModelData.getAutomaticGenerateTodo());
             todo.setGenerateTodo(todoModelData.getGenerateTodo());
        
             todo.setDefaultDurationType(todoModelData.getDefaultDurationType());
             todo.setDefaultDurationValue(todoModelData.getDefaultDurationValue());;
             todo.setServerJobExecutionType(todoModelData.getServerJobExecutionType());
             todo.setServerJobExecutionDatetime(todoModelData.getServerJobExecutionDatetime());
             todo.setRepeatAfterMinutes(todoModelData.getRepeatAfterMinutes());
              todo.setNextProcessId( todoModelData.getNextProcessId());
              todo.setAssignPubRights(todoModelData.getAssignPubRights());
             
             todo.setPriority(todoModelData.getPriority());
             
             em.merge(todo);
             em.flush();
             // Example of the sync: stored {a=1, b=2} and incoming {a=1, c=3}. a is matched but
             // unchanged, b is removed, and c is created with a new id, using the key as
             // identifier, label and name.
             if(todoModelData.getMethodParameters()!=null && todoModelData.getMethodParameters().size()>0)
             {
               LOGGER.info (
                    "editWfmTodo(WfmTodo todo)   methodParameters!=null and size >0");  
               // existing server job params are updated or deleted, missing ones are created
                List<WfmServerJobParam> parameters = getWfmServerJobParams(sessionID, todo.getId());
                if(parameters != null && parameters.size()>0)
                {
                     // Identifiers already stored and still present in the model are collected
                     // here, so the loop below creates rows only for keys that have none yet.
                     Set<String> dbParamIdentifiers = new HashSet<>();
                    for(WfmServerJobParam wfmParam: parameters)
                    {
                        if(todoModelData.getMethodParameters().containsKey((wfmParam.getIdentifier())))
                        {
                          dbParamIdentifiers.add(wfmParam.getIdentifier());
                          String dbValue = wfmParam.getValue() != null ? wfmParam.getValue() : "";
                          String pluginValue = todoModelData.getMethodParameters().get(wfmParam.getIdentifier());
                          if(!dbValue.equals(pluginValue))
                          {
                            wfmParam.setValue(pluginValue);
                            LOGGER.info (
                            "editWfmTodo(WfmTodo todo)   merge ID" + wfmParam.getId() +" name:" + wfmParam.getIdentifier());  
                            em.merge(wfmParam);                           
                            em.flush();
                            continue;
                          }
                          else
                          {
                             LOGGER.info (
                             "editWfmTodo(WfmTodo todo)   tha same valueu not merage ID" + wfmParam.getId() +" name:" + wfmParam.getIdentifier());  
                          }
                        }
                        else
                        {
                             LOGGER.info (
                             "editWfmTodo(WfmTodo todo)   remove ID" + wfmParam.getId() +" name:" + wfmParam.getIdentifier());        
                             WfmServerJobParam toBeRemoved = em.merge(wfmParam);
                             em.remove(toBeRemoved);
                             em.flush();
                             continue;
                        }
                    }
                    // Keys are visited in HashMap order, so the new parameters receive ids in no
                    // fixed order.
                    for(String identifier : todoModelData.getMethodParameters().keySet()){
                        if(!dbParamIdentifiers.contains(identifier)) {                            
                            iNewId = cometServer.getNextID ("ids", sessionInfo);
                            newId = iNewId.toString();
                            
                            WfmServerJobParam param = new WfmServerJobParam(newId);
                            param.setTodoId(todo.getId());
                            param.setIdentifier(identifier);
                            param.setLabel(identifier);
                            param.setName(identifier);
                            param.setValue(todoModelData.getMethodParameters().get(identifier));
                            LOGGER.info (
                            "editWfmTodo(WfmTodo todo)   new 1 ID" + param.getId());        
                            em.persist(param);
                            em.flush();
                        }               
                    }
                }
                else
                {
                    LOGGER.info (
                    "editWfmTodo(WfmTodo todo)  parameters does not exist for " + todo.getId());        
                    for(String identifier : todoModelData.getMethodParameters().keySet())
                      {
                           iNewId = cometServer.getNextID ("ids", sessionInfo);
                            newId = iNewId.toString();
                            WfmServerJobParam param = new WfmServerJobParam(newId);
                            param.setTodoId(todo.getId());
                            param.setIdentifier(identifier);
                            param.setLabel(identifier);
                            param.setName(identifier);
                            param.setValue(todoModelData.getMethodParameters().get(identifier));
                            LOGGER.info (
                            "editWfmTodo(WfmTodo todo)   new 2 ID" + param.getId());   
                            em.persist(param);
                            em.flush();
                      }
                }
             }
             else
             {
               // When the model carries no parameters, the stored ones are kept as they are.
               LOGGER.info (
               "editWfmTodo(WfmTodo todo)  delete all parameters not implemented!!!");   
             }
           LOGGER.info (
             "editToDo(WfmTodo todo) >> todo merged successfuly");
        }
      }
      catch (Exception e)
      {
               if (addTransaction && trans != null)
               {
                   trans.rollback();
                   trans = null;
               }
               e.printStackTrace();
      }
    // Commit comes before the cache cleanup, so the cache is rebuilt from committed data. Errors
    // during the cleanup are ignored.
    if (addTransaction && trans != null)
       trans.commit();
    if(doCleanTodoCache)
    {
       try {
           newWorkflowLocal.cleanCacheTodo(sessionID, todoModelData.getId());
       } catch (Exception ex) {
         
       }
    }
  }

   @Override
  @Deprecated
  public void editWfmTodo (String sessionID,
                           String todoId,
                           String name,
                           String description,
                           String sendEmail,
                           String emailSubject,
                           String emailText,
                           boolean finishSet,
                           boolean firstTodo,
                           boolean lastTodo,
                           Integer isServerJob,
                           Integer defaultDurationType,
                           String defaultDurationValue,
                           Integer doNotCreateTodo,
                           Integer automaticCreateTodo,
                           String automaticCreateTodoForPersonId,
                           String methodName,
                           String methodDescription,
                           Integer serverJobExecutionType,
                           String serverJobExecutionValue,
                           String nextActionIdOnSucess,
                           String nextActionIdOnBussinessError,
                           String nextActionIdOnTechnicalError,
                           HashMap<String,String> methodParameters,
                           boolean addTransaction) throws ServerException{
      
        // Older entry point without a priority; it forwards to the full variant with priority 0.
        editWfmTodo (sessionID, todoId,name,description, sendEmail,
          emailSubject, emailText,
           finishSet, firstTodo,
           lastTodo, isServerJob,
           defaultDurationType, defaultDurationValue,
           doNotCreateTodo, automaticCreateTodo,
           automaticCreateTodoForPersonId,
           methodName, methodDescription,
           serverJobExecutionType, serverJobExecutionValue,
           nextActionIdOnSucess,  nextActionIdOnBussinessError,
           nextActionIdOnTechnicalError,0 , methodParameters,
           addTransaction);
   
  }

  @Deprecated
  public void editWfmTodo (String sessionID,
                           String todoId,
                           String name,
                           String description,
                           String sendEmail,
                           String emailSubject,
                           String emailText,
                           boolean finishSet,
                           boolean firstTodo,
                           boolean lastTodo,
                           Integer isServerJob,
                           Integer defaultDurationType,
                           String defaultDurationValue,
                           Integer doNotCreateTodo,
                           Integer automaticCreateTodo,
                           String automaticCreateTodoForPersonId,
                           String methodName,
                           String methodDescription,
                           Integer serverJobExecutionType,
                           String serverJobExecutionValue,
                           String nextActionIdOnSucess,
                           String nextActionIdOnBussinessError,
                           String nextActionIdOnTechnicalError,
                           int priority,
                           HashMap<String,String> methodParameters,
                           boolean addTransaction) throws ServerException{
    // Older form of the model-based editor, taking each field as an argument. Unlike it, it
    // doesn't set repeatAfterMinutes, nextProcessId or assignPubRights. sendEmail must be numeric
    // text, since Integer.valueOf of anything else aborts the edit and rolls it back.
    SessionInfo sessionInfo = SessionInfo.requireNormalSession (sessionID, getClass().getName());
    LOGGER.info (
        "MK73 editWfmTodo(WfmTodo todo) nextActionIdOnSucess="+nextActionIdOnSucess + " ,nextActionIdOnBussinessError:"+nextActionIdOnBussinessError + " ,nextActionIdOnTechnicalError:"+nextActionIdOnTechnicalError);
    Integer iNewId = -1;
    String newId = "-1";
    EntityManager em = persistence.getEntityManager (sessionID, sessionInfo.getDataSetName());
    EntityTransaction trans = null;
    boolean doCleanTodoCache=false;
    try
    {
      if (addTransaction)
      {
       trans = em.getTransaction();
       if (trans != null)
        trans.begin();
      }
      
      WfmTodo todo = (em.find(WfmTodo.class, todoId));
      if (todo != null)
      {
        // The cache rule here uses only the person id argument. Any value that is not null, not
        // empty and not "0" counts as an automatic assignee, whatever automaticCreateTodo says.
        if(automaticCreateTodoForPersonId!=null && !automaticCreateTodoForPersonId.isEmpty() && !automaticCreateTodoForPersonId.equals("0"))
        {
                if(todo.getPersonId()!=null)
                {
                    if(todo.getPersonId().equals(automaticCreateTodoForPersonId))
                    {
                      doCleanTodoCache=false;
                    }
                    else
                    {
                       doCleanTodoCache=true;
                    }
                }
                else
                {
                    doCleanTodoCache=true;
                }
            
        }
        else
        {
            if(todo.getPersonId()!=null && !todo.getPersonId().isEmpty() && !todo.getPersonId().equals("0"))
            {
               doCleanTodoCache=true;    
            }
            else
            {
               doCleanTodoCache=false;
            }
            
           
        }
           // The Integer.valueOf parse of sendEmail is the first write, so a bad value leaves the
           // to-do entirely unchanged.
           todo.setEmailsend(Integer.valueOf(sendEmail));
           todo.setEmailsubject(emailSubject);
           todo.setEmailtext(emailText);
           todo.setDescription(description);
           if (finishSet)
                todo.setFinishSet(1);
            else
                todo.setFinishSet(0);
            if (firstTodo)
            {
                WfmTodo currFirstTodo = getFirstTodoByProcessId(sessionID, todo.getProzessId(), em);   
                if (currFirstTodo != null)
                {
                        currFirstTodo.setFirstTodo(0);
                        em.merge(currFirstTodo);
                        em.flush();
                }
                todo.setFirstTodo(1);
            }
            else
            {
                 todo.setFirstTodo(0);
            }
            if (lastTodo)
                todo.setLastTodo(1);
             else
                todo.setLastTodo(0);
             // server job actions are only updated when the todo already has a first action
             if(isServerJob!=null && isServerJob==1)
             {
                 WfmAction firstAction = actionsLocal.getFirstAction(sessionID, todoId, em);
                 if(firstAction != null) {
                    insertUpdateServerJobAction(sessionID, todoId, nextActionIdOnSucess, 1, sessionInfo, em, firstAction);
                    insertUpdateServerJobAction(sessionID, todoId, nextActionIdOnBussinessError, 2, sessionInfo, em, firstAction);
                    insertUpdateServerJobAction(sessionID, todoId, nextActionIdOnTechnicalError, 3, sessionInfo, em, firstAction);
                 }
                 
             }
             todo.setTodoType(isServerJob);
             todo.setName(name);
             todo.setServerJobName(methodName);
             todo.setServerJobLabel(methodName);
             
             todo.setServerJobHelptext(methodDescription);
             todo.setPersonId(automaticCreateTodoForPersonId);
             todo.setAutomaticGenerateTodo(automaticCreateTodo);
             todo.setGenerateTodo(doNotCreateTodo);
        
             todo.setDefaultDurationType(defaultDurationType);
             todo.setDefaultDurationValue(defaultDurationValue);;
             todo.setServerJobExecutionType(serverJobExecutionType);
             todo.setServerJobExecutionDatetime(serverJobExecutionValue);
             todo.setPriority(priority);
             em.merge(todo);
             em.flush();
             // The same parameter sync as the model-based editor: matched keys are updated when
             // their value changed, stored keys absent from the map are removed, and new keys are
             // created with fresh ids.
             if(methodParameters!=null && methodParameters.size()>0)
             {
               LOGGER.info (
                    "editWfmTodo(WfmTodo todo)   methodParameters!=null and size >0");  
               // existing server job params are updated or deleted, missing ones are created
                List<WfmServerJobParam> parameters = getWfmServerJobParams(sessionID, todo.getId());
                if(parameters != null && parameters.size()>0)
                {
                    Set<String> dbParamIdentifiers = new HashSet<>();
                    for(WfmServerJobParam wfmParam: parameters)
                    {
                        if(methodParameters.containsKey((wfmParam.getIdentifier())))
                        {
                          dbParamIdentifiers.add(wfmParam.getIdentifier());
                          String dbValue = wfmParam.getValue() != null ? wfmParam.getValue() : "";
                          String pluginValue = methodParameters.get(wfmParam.getIdentifier());
                          if(!dbValue.equals(pluginValue))
                          {
                            wfmParam.setValue(pluginValue);
                            LOGGER.info (
                            "editWfmTodo(WfmTodo todo)   merge ID" + wfmParam.getId() +" name:" + wfmParam.getIdentifier());  
                            em.merge(wfmParam);                           
                            em.flush();
                            continue;
                          }
                          else
                          {
                             LOGGER.info (
                             "editWfmTodo(WfmTodo todo)   tha same valueu not merage ID" + wfmParam.getId() +" name:" + wfmParam.getIdentifier());  
                          }
                        }
                        else
                        {
                             LOGGER.info (
                             "editWfmTodo(WfmTodo todo)   remove ID" + wfmParam.getId() +" name:" + wfmParam.getIdentifier());        
                             WfmServerJobParam toBeRemoved = em.merge(wfmParam);
                             em.remove(toBeRemoved);
                             em.flush();
                             continue;
                        }
                    }
                    for(String identifier : methodParameters.keySet()){
                        if(!dbParamIdentifiers.contains(identifier)) {                            
                            iNewId = cometServer.getNextID ("ids", sessionInfo);
                            newId = iNewId.toString();
                            
                            WfmServerJobParam param = new WfmServerJobParam(newId);
                            param.setTodoId(todo.getId());
                            param.setIdentifier(identifier);
                            param.setLabel(identifier);
                            param.setName(identifier);
                            param.setValue(methodParameters.get(identifier));
                            LOGGER.info (
                            "editWfmTodo(WfmTodo todo)   new 1 ID" + param.getId());        
                            em.persist(param);
                            em.flush();
                        }               
                    }
                }
                else
                {
                    LOGGER.info (
                    "editWfmTodo(WfmTodo todo)  parameters does not exist for " + todo.getId());        
                    for(String identifier : methodParameters.keySet())
                      {
                           iNewId = cometServer.getNextID ("ids", sessionInfo);
                            newId = iNewId.toString();
                            WfmServerJobParam param = new WfmServerJobParam(newId);
                            param.setTodoId(todo.getId());
                            param.setIdentifier(identifier);
                            param.setLabel(identifier);
                            param.setName(identifier);
                            param.setValue(methodParameters.get(identifier));
                            LOGGER.info (
                            "editWfmTodo(WfmTodo todo)   new 2 ID" + param.getId());   
                            em.persist(param);
                            em.flush();
                      }
                }
             }
             else
             {
               LOGGER.info (
               "editWfmTodo(WfmTodo todo)  delete all parameters not implemented!!!");   
             }
           LOGGER.info (
             "editToDo(WfmTodo todo) >> todo merged successfuly");
        }
      }
      catch (Exception e)
      {
               if (addTransaction && trans != null)
               {
                   trans.rollback();
                   trans = null;
               }
               e.printStackTrace();
      }
    if (addTransaction && trans != null)
       trans.commit();
    // The cache is cleared only after the commit, and failures during the cleanup are ignored.
    if(doCleanTodoCache)
    {
       try {
           newWorkflowLocal.cleanCacheTodo(sessionID, todoId);
       } catch (Exception ex) {
         
       }
          
    }
  }

    @Override
    public void upadateTodoSort(String sessionID, HashMap<String, Integer> todos, boolean addTransaction) throws ServerException {
        // Sets the sort value of each to-do in the map, from to-do id to sort. Unknown ids are
        // skipped. Nothing is flushed, so the values reach the database on commit, or on the
        // caller's flush when addTransaction is false.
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
            // Each entry is independent, so the HashMap's iteration order doesn't affect the
            // result.
            for (String key : todos.keySet()) {
                Integer sort = todos.get(key);
                WfmTodo todo = em.find(WfmTodo.class, key);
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

    /**
     * Creates or updates the server-job action of one outcome type for a to-do. The action's
     * target is nextTodoId, and its status and name come from the target to-do's first action.
     * When the target to-do or its first action is missing, status and name are left as they are,
     * but the target id is still stored.
     */
    private void insertUpdateServerJobAction(String sessionID, String todoId, String nextTodoId, Integer serverJobActionType, SessionInfo sessionInfo, EntityManager em, WfmAction firstAction) throws ServerException {
        LOGGER.info("insertUpdateServerJobAction(WfmTodo todo) >> todo:" + todoId + " nextTodoId " + nextTodoId + " serverJobActionType:" + serverJobActionType);
        // At most one action per to-do and outcome type is expected; the lookup decides between
        // update and insert.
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
            // merge without flush: the change is written with the caller's transaction.
            serverJobAction.setNextTodoId(nextTodoId);
            em.merge(serverJobAction);
        }
        else {
            // New actions get a fresh id, link back to the to-do's first action through
            // prevAction, and are never marked deleted.
            Integer iNewId = cometServer.getNextID("ids", sessionInfo);
            String newId = iNewId.toString();
            serverJobAction = new WfmAction(newId);
            serverJobAction.setNextTodoId(nextTodoId);
            serverJobAction.setTodoId(todoId);
            serverJobAction.setPrevAction(firstAction.getId());
            // The outcome type doubles as the sort value, so the actions order as success (1),
            // business error (2), technical error (3).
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
        // Older editor that changes only the email fields, description, finish-set flag, and the
        // first and last flags. It works in the caller's manager when given one. Without flush,
        // the changes are written at commit.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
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
            WfmTodo todo = em.find(WfmTodo.class, todoId);
            if (todo != null) {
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
                // An unknown to-do id changes nothing and is no error.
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
        // Older editor that also sets name, father to-do and team id. The email flag must be
        // numeric text, or the edit aborts and rolls back.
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
            WfmTodo todo = em.find(WfmTodo.class, todoId);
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

    /**
     * Non-deleted children of a to-do within one process, or null on error.
     */
    public List<WfmTodo> getTodosByProcessAndFather(String sessionID, String processId, String taskId) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmTodo> resultList = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            Query q = em.createQuery("SELECT w FROM WfmTodo w WHERE w.fatherId = :fatherId AND w.processId = :processId and w.deleted = 0");
            q.setParameter("fatherId", taskId);
            q.setParameter("processId", processId);
            resultList = q.getResultList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Non-deleted children of a to-do in any process, or null on error.
     */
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

    /**
     * All to-dos of a process except those with deleted = 1, ordered by sort and then id, so equal
     * sort values still come out in a fixed order. The result is null on error, and callers such
     * as checkProcess then fail inside their own catch.
     */
    @Override
    public List<WfmTodo> getTodosByProcessId(String sessionID, String processId) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmTodo> resultList = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            // In JPQL, a comparison with a null deleted value is not true, so rows whose deleted
            // is null are left out as well.
            Query q = em.createQuery("SELECT w FROM WfmTodo w WHERE w.processId = :processId AND w.deleted <> 1  ORDER BY w.sort,w.id");
            q.setParameter("processId", processId);
            resultList = q.getResultList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Status type row by its type key. Unlike most methods, an invalid session is only logged and
     * null is returned, so callers can treat an unknown session like an unknown type.
     */
    public WfmStatustype getWfmStatusTypeByType(String sessionID, String statusType){
        SessionInfo sessionInfo = null;
        try {
            sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        } catch (InvalidSessionException e) {
            LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
            sessionInfo = null;
        }
        WfmStatustype wfmStatustype = null;
        // Returning here avoids calling the persistence bean without a data set name.
        if (sessionInfo == null)
            return wfmStatustype;
        
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            Query q = em.createQuery("SELECT w FROM WfmStatustype w WHERE w.statustype = :statustype");
            q.setParameter("statustype", statusType);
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
        // Default priority and sort of 1000 for callers that give neither.
        return createWFMProcessFromStatuses(sessionID, processName, statusType, userTasks, 1000,addTransaction);
    }

    @Override
    public String createWFMProcessFromStatuses(String sessionID, String processName, String statusType, HashMap<String, String> userTasks, int priority, boolean addTransaction) throws ServerException {
        // Default sort of 1000 when only the priority is given.
        return createWFMProcessFromStatuses(sessionID, processName, statusType, userTasks, priority, 1000, addTransaction);
    }

    @Override
    public String createWFMProcessFromStatuses(String sessionID, String processName, String statusType, HashMap<String, String> userTasks, int priority, int sort, boolean addTransaction) throws ServerException {
        // Builds a process from a status type: one to-do and one action per status of that type,
        // in the order the status bean returns them. An unknown or null status type instead
        // creates a status type named after the process and an empty process of type "document".
        // The result is the process id, or "-1" when nothing was created.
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
                // Lower-casing happens before the lookup, so status types are expected to be
                // stored in lower case.
                statusType = statusType.toLowerCase();
                WfmStatustype wfmStatustype = getWfmStatusTypeByType(sessionID,statusType);
                if (wfmStatustype != null){
                    List<WfmStatus> listOfStatus = statusLocal.getStatusByType(sessionID, statusType, em);
                    LOGGER.info("createWFMProcessFromStatuses listOfStatusse"+(listOfStatus != null ? listOfStatus.size()+"": "0"));
                    // The process is created before the to-dos, since every to-do needs its id.
                    // All three writes share this method's manager with false as the transaction
                    // flag.
                    processId = processLocal.addProcess(sessionID, processName, wfmStatustype.getKeynameOfEntity(),statusType, priority,sort,false,em);
                    if (listOfStatus != null && listOfStatus.size()>0){
                        WfmStatus wfmStatus = listOfStatus.get(0);
                        int statusSort = 1000;
                        // Once the process exists, the sort argument is replaced by the first
                        // status's sort; later code does not read it.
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
                            // Each to-do takes the status's sort. statusSort is not reset per
                            // status, so a status without a sort inherits the previous status's
                            // value, and 1000 only until the first sort appears. Type 1 marks a
                            // server job elsewhere, so statuses missing from userTasks become
                            // server-job steps.
                            newTodoID = addTodo(sessionID, stat.getName(),processId  , stat.getName(), taskType,statusSort,false,em);
                            actionsLocal.addAction(sessionID, stat.getName(), newTodoID, stat.getId(), false ,em);
                        }
                    }
                    
                }
                else{
                    // Fallback path: a new status type named after the process is created in its
                    // own transaction, outside this one.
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
        // Convenience overload; the delegate obtains a manager when none is given.
        return getTeamTodoByTodoId(sessionID,todoId,null);
    }

    /**
     * Teams linked to a to-do, resolved through the person bean. Links with a null id and team ids
     * that resolve to nothing are skipped. Two links to the same team yield that team twice. The
     * list is empty, never null.
     */
    public List<WfmTeam> getTeamTodoByTodoId(String sessionID, String todoId, EntityManager em) throws ServerException{
        LOGGER.info(">>> WfmStatusBean.getTeamTodoByTodoId todoId" + todoId);
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmTeam>  listOfTeams = new ArrayList<WfmTeam>();
        WfmTeam wfmTeam = null;
        List<WfmTodoxteam> l = null;
        try {
            if (em == null){
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }
            if (em == null) {
                LOGGER.error(">>> WfmPersonBean: EntityManager = NULL");
            }
            Query q = em.createNamedQuery("WfmTodoxteam.findByTodoId");
            q.setParameter("todoId", todoId);
            if (q.getResultList() != null) {
                l = (List<WfmTodoxteam>) q.getResultList();
                if (l != null) {
                    // The team is looked up with the same manager, so teams created in the
                    // caller's open transaction are found.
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
        // Convenience overload with no caller manager.
        return addTeamsToTodo(sessionID, todoId, listOfTeams, addTransaction,null);
    }

    /**
     * Replaces all team links of a to-do: every existing link is removed, then one is added per
     * team id, in one transaction when addTransaction is true. A null list leaves the to-do with
     * no teams. The to-do cache is cleared afterwards, and "-1" is always returned.
     */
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
            // Deletion runs first in the same manager, so a team that appears in both the old and
            // the new list ends up with exactly one link.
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
        // The cache is cleared even when the update was rolled back; failures of the cleanup are
        // only logged.
        try{
            newWorkflowLocal.cleanCacheTodo(sessionID, todoId);
        }
        catch(Exception ex){
            LOGGER.error(ex.getMessage(),ex);
        }
        return newTodoID;
    }

    /**
     * Adds one to-do/team link with a new id and returns that id, or "-1" when no id could be
     * drawn. Duplicate links are not checked for.
     */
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
        // Creates a to-do, a status named like the to-do for the process's status type, and an
        // action linking the two. All share one transaction when addTransaction is true. If no
        // status is created, the action points to status "0".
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
            String statusId = "0";
            // The to-do is created first here, so its sort comes from addTodo's defaults, not from
            // the new status.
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

    @Override
    public String addTodoAndActionAndStatus(String sessionID,   String todoName, String processId, String description, Integer todoType, boolean addTransaction) throws ServerException
    {
    	// Variant that creates the status first, so the new to-do can take the status's sort (1000
    	// when no status came back), then creates the to-do with the given description and type,
    	// and finally the action linking them.
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        String newTodoID = "-1";
       
        EntityManager em     = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {
        	if( addTransaction ) {
        		trans = em.getTransaction();
        		if (trans!=null ) trans.begin();
        	}
        	// The process supplies the status type and object type for the new status.
        	WfmProcess wfmProcess = processLocal.getProcessessById(sessionID, processId, em); 

        	//Status: Neuen Status anlegen
        	String statusId = "0";
        	int sort = 1000;
        	
        	WfmStatus wfmStatus = statusLocal.addStatus(sessionID, todoName, wfmProcess.getStatustype(), 
        																wfmProcess.getStatustype(), wfmProcess.getType(), false, em);
        	if( wfmStatus != null ) {
        		statusId = wfmStatus.getId();
        		sort = wfmStatus.getSort();
        	}
        	
        	// Todo anlegen, Sortierung vom neuen Status
        	newTodoID = addTodo(sessionID, todoName, processId, description, todoType, sort, false, em);
        	
        	//Action anlegen
        	//Action: Todo-Id auf Status 
        	actionsLocal.addAction(sessionID, todoName, newTodoID, statusId, false, em);
        	
        } catch (Exception e) {
        	if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
        	e.printStackTrace();
        } 
        if( addTransaction && trans != null ) trans.commit();
        
    	return newTodoID;
    }

    /**
     * Convenience overload that opens its own manager.
     */
    public String addTodo(String sessionID,   String todoName,     String processId, String description, Integer todoType, int sort, boolean addTransaction) throws ServerException
    {
    	return addTodo( sessionID,   todoName,     processId,description,todoType,sort, addTransaction,  null);
    }

    /**
     * Creates and persists a to-do with the given name, process, description, type and sort, and
     * returns its new id. A null type becomes 0, the non-server-job type. The id is "-1" only when
     * no id could be drawn.
     */
    public String addTodo(String sessionID,   String todoName,     String processId, String description, Integer todoType, int sort, boolean addTransaction, EntityManager em) throws ServerException
    {
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        String newID = "-1";
        Integer iNewID = -1;

        if( em == null ) em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {
        	if( addTransaction ) {
        		trans = em.getTransaction();
        		if (trans!=null ) trans.begin();
        	}

            // The id is drawn first; the to-do is built only after that succeeds.
            iNewID = cometServer.getNextID("ids", sessionInfo);
            newID = iNewID.toString();
            
            WfmTodo todo = new WfmTodo(newID);
            
            todo.setName(todoName);
            todo.setProzessId(processId);
            todo.setFatherId("0");
            // Defaults for a new to-do: no father ("0"), finishSet 1, no team ("0"), no email, no
            // automatic assignee, generateTodo 1, execution type 1, no repetition, no next process
            // ("0"), not deleted.
            todo.setFinishSet(1);
            todo.setTeamId("0");
            
            todo.setEmailsend(0);
            todo.setEmailtext("");
            todo.setEmailsubject("");
            todo.setAutomaticGenerateTodo(0);
            todo.setGenerateTodo(1);
            todo.setServerJobExecutionType(1);
            todo.setDescription(description);
            
            
            todo.setSort(sort);
            // Type 1 marks a server job in addWFMProcessToObject and checkProcess, so only an
            // explicit 1 makes the new to-do one.
            if (todoType != null ) todo.setTodoType(todoType); else todo.setTodoType(0);
            todo.setDeleted(0);
            todo.setRepeatAfterMinutes(0);
            todo.setNextProcessId("0"); // per default auf "0" setzen
            em.persist(todo);
        } catch (Exception e) {
        	if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
        	e.printStackTrace();
        } 
        if( addTransaction && trans != null ) trans.commit();
        
    	return newID;
    }

    /**
     * Minimal to-do: the description equals the name, and the default duration is type 0 with
     * value "0". No sort, to-do type or execution type is set here, unlike the overload above.
     */
    @Override
    public String addTodo(String sessionID,   String todoName,     String processId, boolean addTransaction, EntityManager em) throws ServerException
    {
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        String newID = "-1";
        Integer iNewID = -1;

        if( em == null ) em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {
        	if( addTransaction ) {
        		trans = em.getTransaction();
        		if (trans!=null ) trans.begin();
        	}

            iNewID = cometServer.getNextID("ids", sessionInfo);
            newID = iNewID.toString();
            
            WfmTodo todo = new WfmTodo(newID);
            
            todo.setName(todoName);
            todo.setProzessId(processId);
            todo.setFatherId("0");
            todo.setFinishSet(1);
            todo.setTeamId("0");
            
            
            // With duration value "0", addTodoToWorkitem computes an end date equal to the start
            // date.
            todo.setDefaultDurationValue("0");
            todo.setDefaultDurationType(0);
            todo.setAutomaticGenerateTodo(0);
            todo.setGenerateTodo(1);
            
            todo.setEmailsend(0);
            todo.setEmailtext("");
            todo.setEmailsubject("");
            todo.setDescription(todoName);
            
            
            
            
            todo.setDeleted(0);
            todo.setRepeatAfterMinutes(0);
            todo.setNextProcessId("0"); // per default auf "0" setzen
            em.persist(todo);
        } catch (Exception e) {
        	if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
        	e.printStackTrace();
        } 
        if( addTransaction && trans != null ) trans.commit();
        
    	return newID;
    }

    @Override
    public String addTodo(String sessionID,   String todoName,     String processId, boolean addTransaction) throws ServerException
    {
    	return addTodo(  sessionID,    todoName,     processId, addTransaction, null);
    }

    /**
     * Stamps a task record as finished, using CASUtils.getFormattedActualDate(true) and not the
     * conversion used by finishWorkitemsxtodos. The record is loaded again by id, and a missing id
     * makes setFinisheddate fail, which rolls back.
     */
    @Override
    public void setFinishedDate(String sessionID, WfmWorkitemsxtodos workitemTodo, boolean addTransaction) throws ServerException
    {
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
    	EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    	EntityTransaction trans = null;
    	try {
    		if( addTransaction ) {
    			trans = em.getTransaction();
    			if (trans!=null ) trans.begin();
    		}
    		// The action id is left untouched, unlike finishWorkitemsxtodos, which also records
    		// the finishing action.
    		WfmWorkitemsxtodos obj = em.find(WfmWorkitemsxtodos.class, workitemTodo.getId());
    		obj.setFinisheddate(CASUtils.getFormattedActualDate(true));
    		workitemTodo = obj;
    		em.merge(obj);
    		em.flush();

    	} catch (Exception e) {

    		if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
    		e.printStackTrace();
    	} 
    	if( addTransaction && trans != null ) trans.commit();
    }

    /**
     * Convenience overload that lets the delegate open a manager.
     */
    public void deleteTeamTodo(String sessionID,String todoId, boolean addTransaction) throws ServerException
    {
    	deleteTeamTodo( sessionID, todoId, addTransaction, null);
    }

    @Override
    public void deleteTeamTodoByTeamId(String sessionID, String teamId, boolean addTransaction) throws ServerException
	{
    	deleteTeamTodoByTeamId(sessionID, teamId, addTransaction, null);
	}

    /**
     * Removes every to-do link of a team. Errors roll back the own transaction but are neither
     * logged nor rethrown.
     */
    public void deleteTeamTodoByTeamId(String sessionID, String teamId, boolean addTransaction, EntityManager em) throws ServerException
	{
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
    	
    	if( em == null ) em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    	
    	List<WfmTodoxteam> l = null;
		EntityTransaction trans = null;
			
		try {
			if( addTransaction ) {
				trans = em.getTransaction();
				if (trans!=null ) trans.begin();
			}
			
			// The links are loaded through the same manager that removes them, so each one is
			// already managed.
			Query q = em.createNamedQuery("WfmTodoxteam.findByTeamId");
			q.setParameter("teamId", teamId);
			if(q.getResultList() != null) {
				l  = q.getResultList();	
				if(l != null) {
					for( WfmTodoxteam teamXtodo : l) { em.remove(teamXtodo); }
				}
			}
	    } catch (Exception e) {
	    	if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
	    } 
	    
	    if( addTransaction && trans != null ) trans.commit();
		
	}

    /**
     * Removes only the link between one to-do and one team, leaving the to-do's other team links
     * in place.
     */
    @Override
    public void  deleteTeamTodoByTeamIdAndTodoId(String sessionID, String todoId, String teamId, boolean addTransaction, EntityManager em) throws ServerException
	{
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		LOGGER.info("deleteTeamTodoByTeamIdAndTodoId(String todoId="+todoId+" , teamId="+teamId+")");
		
		if( em == null ) em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

		List<WfmTodoxteam> l = null;
		EntityTransaction trans = null;

		try {
			if( addTransaction ) {
				trans = em.getTransaction();
				if (trans!=null ) trans.begin();
			}

			//=> Nur die Relation Todo löschen, bei der die jeweilige Team-Id existiert
			Query q = em.createNamedQuery("WfmTodoxteam.findByTeamIdAndTodoId");
			q.setParameter("teamId", teamId);
			q.setParameter("todoId", todoId);
			if(q.getResultList() != null) {
				l  = q.getResultList();	
				if(l != null) {
					for( WfmTodoxteam teamXtodo : l) { em.remove(teamXtodo); }
				}
			}

		} catch (Exception e) {

			if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
		} 

		if( addTransaction && trans != null ) trans.commit();

	}

    /**
     * Removes every team link of a to-do. addTeamsToTodo calls it with false as the transaction
     * flag before writing the new links.
     */
    public void deleteTeamTodo(String sessionID, String todoId, boolean addTransaction,  EntityManager em) throws ServerException
	{
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());

		if( em == null ) em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		
		List<WfmTodoxteam> l = null;
		EntityTransaction trans = null;
			
		try {
			if( addTransaction ) {
				trans = em.getTransaction();
				if (trans!=null ) trans.begin();
			}
			
			Query q = em.createNamedQuery("WfmTodoxteam.findByTodoId");
			q.setParameter("todoId", todoId);
			if(q.getResultList() != null) {
				l  = q.getResultList();	
				if(l != null) {
					for( WfmTodoxteam teamXtodo : l) { em.remove(teamXtodo); }
				}
			}
	    } catch (Exception e) {
	    	if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
	    } 
	    
	    if( addTransaction && trans != null ) trans.commit();
		
	}

    /**
     * Setzt den Todo zum Löschen auf deleted = 1
     * Alle Actions für diesen Todo löschen => deleted auf 1
     */
    @Override
    public void deleteTodo(String sessionID, String todoId, boolean addTransaction) throws ServerException
    {
    	// Forwards with no manager, so the delegate opens one.
    	deleteTodo( sessionID,  todoId, addTransaction, null);
    }

    @Override
    public void deleteTodo(String sessionID, String todoId, boolean addTransaction,  EntityManager em) throws ServerException
	{
    	// Soft delete: the to-do and its own actions get deleted = 1. Child to-dos become roots
    	// (fatherId "0"), and actions elsewhere that lead to this to-do are marked deleted too.
    	// Team links and existing task records stay untouched. An unknown id changes nothing.
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
    	if( em == null )
    		em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    	
    	
    	EntityTransaction trans = null;
			
		try {
			if( addTransaction ) {
				trans = em.getTransaction();
				if (trans!=null ) trans.begin();
			}
			
			
			// Rows are marked, not removed, so queries elsewhere that filter on deleted = 0 or
			// deleted <> 1 stop seeing them while history stays in place.
			WfmTodo todo = em.find(WfmTodo.class, todoId);
			
			if( todo != null)
			{
				todo.setDeleted(1);
				em.merge(todo);
			
				//auf die Todo Action finden und auf Deleted=1 setzen
				Query q = em.createNamedQuery("WfmAction.findByTodoId");
				q.setParameter("todoId", todoId);
				
				for( WfmAction action : ((List<WfmAction>) q.getResultList() ))
				{
					action.setDeleted(1);
					em.merge(action);
				}
			
				
				// Children are detached so they no longer point at a deleted father.
				Query qTodos = em.createNamedQuery("WfmTodo.findByFatherId");
				qTodos.setParameter("fatherId", todoId);
				
				for( WfmTodo todoNext : ((List<WfmTodo>) qTodos.getResultList() ))
				{
					todoNext.setFatherId("0");
					em.merge(todoNext);
				}
				
				
				// Actions whose next to-do is this one are disabled so no workflow step can lead
				// into the deleted to-do.
				Query qActions = em.createNamedQuery("WfmAction.findByNextTodoId");
				qActions.setParameter("nextTodoId", todoId);
				
				for( WfmAction actionEntity : ((List<WfmAction>) qActions.getResultList() ))
				{
					actionEntity.setDeleted(1);
					em.merge(actionEntity);
				}
			}

		} catch (Exception e) {
			if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
		} 

		if( addTransaction && trans != null ) trans.commit();
	}

    /**
     * Löscht alle Workitems eines Objekts samt ihrer Todo-Zuordnungen
     */
    public void deleteTodosByObjectID(String sessionID, String objectId, boolean addTransaction) throws ServerException
	{
    	// Hard-deletes all work items of an object together with their task records. Records are
    	// removed before their work item, and flush runs the deletes inside the try block so a
    	// failure triggers the rollback.
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());

		List<WfmWorkitemsxtodos>	lWorkitemXtodo  = null;
    	List<WfmWorkitem> 			lWorkflowItem   = null;
    	EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    	
    	EntityTransaction trans = null;
			
		try {
			if( addTransaction ) {
				trans = em.getTransaction();
				if (trans!=null ) trans.begin();
			}
			
			if( em == null )
			{
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			}
			
			// An object may have several work items; each is handled in turn.
			Query q = em.createNamedQuery("WfmWorkitem.findByObjectId");
			q.setParameter("objectId", objectId);
			if(q.getResultList() != null) {
				lWorkflowItem = q.getResultList();
				if(lWorkflowItem != null) {
					
					for( WfmWorkitem wItem : lWorkflowItem)
					{
						Query q2 = em.createNamedQuery("WfmWorkitemsxtodos.findByWorkitemId");
						q2.setParameter("workitemId", wItem.getId());
						if(q2.getResultList() != null) 
						{
							lWorkitemXtodo = q2.getResultList();
							for( WfmWorkitemsxtodos wWorkItemXtodo : lWorkitemXtodo) { em.remove(wWorkItemXtodo); }
						}
						// Each work item is removed only after its task records, so no record is
						// left pointing at a missing work item.
						em.remove(wItem);
					}
				}
				// flush is reached only when the work item query returned a list, which is what
				// makes the deletes run before commit.
				em.flush();
			}
	    } catch (Exception e) {
	    	LOGGER.error(">>> WfmTodoBean: "+e.getMessage());
	    	if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
	    	LOGGER.error(e.getMessage(),e);
	    } 
	    
	    if( addTransaction && trans != null ) trans.commit();
		
	}

    @Override
    public List<WfmWorkitemsxtodos> getRemainingWorkItemXTodo(String sessionID, String setId, String witodoId) throws ServerException
	{
    	// All other records of a set, finished or not, excluding the one with the given id.
    	// Callers can check what else is still open in the same assignment round.
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		
    	List<WfmWorkitemsxtodos> l = null;
		try {
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			if( em == null )
			{
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			}
			
			// The set id is matched exactly, so records without a set id never appear.
			Query q = em.createQuery("SELECT OBJECT(u) FROM WfmWorkitemsxtodos u WHERE u.setId=:_setId AND u.id<>:_id ");
			q.setParameter("_setId", setId);
			q.setParameter("_id", witodoId);
			if(q.getResultList() != null) { l = q.getResultList(); }
			
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			e.printStackTrace();
		}

        return l;
    }

    /**
     * Publication by id, or null when none matches or on error.
     */
    @Override
    public PucPublication getPublicationById(String sessionID, String publicationId) throws ServerException {
    	
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
    	PucPublication pucPublication = null;
    	try {
    		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    		if( em == null )
    		{
    			LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
    		}
    		
    		Query q = em.createQuery("SELECT p FROM PucPublication p WHERE p.id = :id");
    		q.setParameter("id", publicationId);
    		if(q.getResultList() != null) { 
    			List<PucPublication> listOfPublication = q.getResultList();
    			
    			if( listOfPublication!= null && listOfPublication.size() > 0)
    			{
    			pucPublication = listOfPublication.get(0);
    			}
    		}
    	} catch (Exception e) {
    		LOGGER.error(e.getMessage(),e);
    	}

    	return pucPublication;
    }

    @Override
    public List<String> getPersonsForTodo(String sessionID, String todoId) throws ServerException
    {
    	// Candidate person ids for a to-do, without duplicates: the automatic assignee, the
    	// "admin" login for server jobs, and every member of every linked team. Unlike most
    	// methods, a ServerException is rethrown after printing. The order of the list follows the
    	// HashMap and is not fixed.
    	List<String> listPersonIDs = new ArrayList<String>();
    	HashMap<String, String> hmPerson = new HashMap<String, String>();
    	
    	
    	
    	try {
    		WfmTodo todo = getTodoById( sessionID, todoId);
    		// The automatic assignee counts only when automatic generation is 1 and the person id
    		// is not "0". The person must exist, but may lack a name.
    		if(    todo !=null 
    				&& todo.getAutomaticGenerateTodo()!=null 
    				&& todo.getAutomaticGenerateTodo().intValue() == 1
    				&& todo.getPersonId()!=null
    				&& !todo.getPersonId().equals("0")
    		)
    		{
    			WfmPerson wfmPerson = person.getPersonById(sessionID, todo.getPersonId());
    			if( wfmPerson != null ) hmPerson.put(todo.getPersonId(), (wfmPerson.getName()!=null ? wfmPerson.getName():""));
    		}
    		

    		// Type 1 marks a server job, whose candidate is the person with login "admin".
    		if(    todo !=null 
    				&& todo.getTodoType()!=null 
    				&& todo.getTodoType().intValue() == 1                  // Admin
    		)
    		{
    			WfmPerson wfmPerson = person.getPersonByLogin(sessionID, "admin");
    			if( wfmPerson != null ) hmPerson.put(wfmPerson.getId(), (wfmPerson.getName()!=null ? wfmPerson.getName():""));
    		}
    		
    		// Team members without id or name are skipped. A person found through several teams,
    		// or also as assignee, appears once because the map is keyed by person id.
    		List<WfmTeam> listTeam =  getTeamTodoByTodoId(sessionID, todoId);
    		if( listTeam != null )
    		{
    			for( WfmTeam team : listTeam)
    			{
    				List<WfmPerson> listPerson = person.getPersonsByTeamId(sessionID, team.getId());
    				for( WfmPerson person : listPerson )
    				{
    					if( person != null && person.getId()!= null && person.getName()!= null)
    					hmPerson.put(person.getId(), person.getName());
    				}
    			}
    		}
    		
    		
    		
    		// Only the keys are returned; the collected names serve to deduplicate.
    		for (String item : hmPerson.keySet()) {
			      listPersonIDs.add(item);
			    }
    		
    		
    		
    		
    	} catch (ServerException e) {
    		e.printStackTrace();
    		// Rethrowing lets checkProcess and other callers fail instead of treating an error as
    		// "no persons".
    		throw e;
    	}
    	
    	
    	
    	return listPersonIDs;
    }

    @Override
    public HashMap<String, WfmTodo> checkProcess(String sessionID, String processId, boolean addTransaction) throws ServerException
    {
    	// Convenience overload; the delegate opens a manager when none is given.
    	return checkProcess(sessionID, processId, addTransaction, null);
    }

    /**
     * Sucht die Start-Todos des Prozesses, also alle Todos, auf die keine Action
     * mit Next-Todo = Todo zeigt, setzt deren Father Id auf "0" und gibt sie zurück.
     * 
     * @param sessionID
     * @param processId
     * @return
     * @throws ServerException
     */
    
    public HashMap<String, WfmTodo> checkProcess(String sessionID, String processId, boolean addTransaction,
    		EntityManager em) throws ServerException
    {
    	// Start to-dos of a process are those that no action names as its next to-do. Each one
    	// found gets fatherId "0" and is returned in a map keyed by to-do id. With several
    	// unreferenced to-dos, all of them are returned.
    	HashMap<String, WfmTodo> firstTodoIDs =  new HashMap<String, WfmTodo>(); //<id, todo>
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());

    	if( em == null )em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    	EntityTransaction trans = null;

    	try {
    		if( addTransaction ) {
    			trans = em.getTransaction();
    			if (trans!=null ) trans.begin();
    		}
    		
    		// The to-dos come from a lookup with its own manager; merge below brings each changed
    		// one into this method's manager.
    		List<WfmTodo> listOfTodo = getTodosByProcessId(sessionID, processId);
    		
        	for(WfmTodo wfmTodo : listOfTodo)
    		{
    				Query q2 = em.createNamedQuery("WfmAction.findByNextTodoId");
    				q2.setParameter("nextTodoId", wfmTodo.getId());
    				// Any action referencing the to-do, even one marked deleted if the named query
    				// doesn't filter, makes it not a start.
    				if (q2.getResultList() != null && q2.getResultList().size() > 0) 
    				{
    					continue;
    				} else 
    				{ //Das erste ToDo hat keinen Vaterknoten
    					// The map is filled before the merge, so a failing merge still leaves the
    					// entry in the returned map while the transaction rolls back.
    					firstTodoIDs.put(wfmTodo.getId(), wfmTodo);
        				//Father Id auf "0"
        				wfmTodo.setFatherId("0");
        				em.merge(wfmTodo);
        				
    				}
    		}
        	
    		

    	} catch (Exception e) {
    		if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
    		e.printStackTrace();
    	} 
    	if( addTransaction && trans != null ) trans.commit();

    	return firstTodoIDs;
    }

	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#getWfmServerJobParams(java.lang.String, java.lang.String)
	 */
	@Override
	public List<WfmServerJobParam> getWfmServerJobParams (String sessionId, String todoId) throws ServerException {
		// All server-job parameters of a to-do. The result is an empty list, never null, when none
		// exist or on error.
		LOGGER.info(">>> WfmTodosBean.getWfmServerJobParams:"+todoId);
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
		// Starting with an empty list is what lets executeWFMServerJob and the editors iterate
		// without a null result.
		List<WfmServerJobParam>  params = new ArrayList<WfmServerJobParam>();
		WfmTodo todo = null;
		try {
			EntityManager em = persistence.getEntityManager(sessionId, sessionInfo.getDataSetName());
			if (em == null) {
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			}
			Query q = em.createQuery("SELECT w FROM WfmServerJobParam w " +
				"WHERE w.todoId = :todoId");
			q.setParameter("todoId",todoId);
			if (q.getResultList()!=null) {
				if (q.getResultList().size()>0) {
					params = q.getResultList();
				}
			}
		} catch(Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return params;

	}

	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#insertUpdateWfmServerParams(java.lang.String, java.lang.String, java.util.HashMap)
	 */
	@Override
	public void insertUpdateWfmServerParams(String sessionId, String todoId,
		HashMap<String, String> params) throws ServerException {
	}

	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#getServerJobExecutionTime(java.lang.String)
	 */
	@Override
	public Long getServerJobExecutionTime(String expression) {
		// Milliseconds from now until the next fire time of a Quartz cron expression. Null, empty
		// or invalid expressions give 0, and so does one with no future fire time, since the null
		// date fails in the catch. Quartz expressions start with seconds, so "0 0 12 * * ?" fires
		// daily at noon.
		long result = 0;
		try {
			if (expression!=null) {
				if (!expression.isEmpty()) {
					// The cron is evaluated in the server's default time zone, since
					// CronExpression and Calendar use it unless told otherwise.
					CronExpression cron = new CronExpression(expression);
					Calendar currentTime = Calendar.getInstance();
					// nextTime
					Date fireDate = cron.getNextValidTimeAfter(currentTime.getTime());
					Calendar fireTime = Calendar.getInstance();
					fireTime.setTime(fireDate);
					// The difference is in milliseconds. Evaluated half an hour before the fire
					// time, it is 30 × 60 × 1000 = 1,800,000.
					result = fireTime.getTimeInMillis() - currentTime.getTimeInMillis();
				}
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
		}
		return result;
	}

	/**
	 * Default variant that doesn't check the caller's rights before changing the step. The url
	 * argument is not used.
	 */
	public DocumentChangeStatus changeDocumentAction(String sessionID, String documentId, String statusNameOrId, String url, boolean searchById) throws ServerException {
		return changeDocumentAction(sessionID, documentId, statusNameOrId, url, searchById, false);
	}

	/**
	 * Delegates the step change to the workflow bean and copies its error code and message into
	 * the result object the caller sees.
	 */
	public DocumentChangeStatus changeDocumentAction(String sessionID, String documentId, String statusNameOrId, String url, boolean searchById, boolean checkUserRights) throws ServerException {
		DocumentChangeStatus.DocumentChangeError dce = newWorkflowLocal.changeDocumentWorkflowStep(sessionID, documentId, statusNameOrId, searchById, checkUserRights);
		return new DocumentChangeStatus(dce.getErrorCode(), dce.getErrorMessage());
	}

	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#getWfmProcessForDocument(java.lang.String, java.lang.String)
	 */
	@Override
	public WfmProcess getWfmProcessForDocument(String sessionID,
		String documentId) throws ServerException {
		// Process of a document, found through the to-do of its first task record. Open records
		// are preferred, and all records are used only when none is open. null is returned when
		// the document has no records or a link in the chain is missing.
		WfmProcess wfmProcess = null;
		try {
			// With several records, the database order decides which one is first, since the named
			// queries' order is not set here.
			List<WfmWorkitemsxtodos> workitemxtodos = getTodosByObjectNotFinished(sessionID, documentId);
			if ((workitemxtodos==null) || (workitemxtodos!=null && workitemxtodos.size()==0)) {
				workitemxtodos = getTodosByObject(sessionID, documentId);
			}
			if ((workitemxtodos!=null) && (workitemxtodos.size()>0)) {
				WfmWorkitemsxtodos wfmWorkitemsxtodo = workitemxtodos.get(0);
				if (wfmWorkitemsxtodo!=null) {
					if (wfmWorkitemsxtodo.getTodoId()!=null) {
						WfmTodo wfmTodo = getTodoById(sessionID, wfmWorkitemsxtodo.getTodoId());
						if (wfmTodo!=null) {
							if (wfmTodo.getProcessId()!=null) {
								wfmProcess = processLocal.getProcessessById(sessionID, wfmTodo.getProcessId());
							}
						}
					}
				}
			}
		} catch(Exception e) {
			LOGGER.error(e.getMessage(),e);
		}
		return wfmProcess;
	}

	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#getStatusNameByActionId(java.lang.String, java.lang.String)
	 */
	@Override
	public String getStatusNameByActionId(String sessionID, String actionId) throws ServerException {
		// Name of the status that an action sets on its object, or "" when the action, its status
		// id or the status is missing.
		String retValue = "";
		try {
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
			WfmAction action = actionsLocal.getActionById(sessionID, actionId);
			if (action!=null && action.getObjectStatus() != null) {
				WfmStatus status = statusLocal.getStatusById(sessionID, action.getObjectStatus(), em);
				if (status!=null && status.getName() != null) {
					retValue = status.getName();
				}
			}
		} catch(Exception ex) {
			LOGGER.error(ex.getMessage(),ex);
		}
		return retValue;
	}

	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#getDocumentNextSteps(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public List<WfmAction> getDocumentNextSteps(String sessionID, String documentId, String personId) throws ServerException {
		// Actions reachable from the current task record of a person on a document. null is
		// returned when no record is resolved or it has no action.
		List<WfmAction> wfmActions = null;
		try {
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
			String workitemxtodo = getWorkitemXTodosIdForWhiteboard(sessionID, documentId, personId);
			WfmWorkitemsxtodos wfmWorkitemsxtodo = getWorkItemXTodoById(sessionID, workitemxtodo);
			if ((wfmWorkitemsxtodo!=null) && (wfmWorkitemsxtodo.getActionId()!=null)) {
				wfmActions = actionsLocal.getNextActions(sessionID, wfmWorkitemsxtodo.getActionId(), em);
			}
		} catch(Exception e) {
			LOGGER.error(e.getMessage(),e);
		}
		return wfmActions;
	}

	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#getDocumentCurrentStep(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public WfmAction getDocumentCurrentStep(String sessionID, String documentId, String personId) throws ServerException {
		// Current action of the person's task record on a document, or null when none is resolved.
		try {
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			String workitemxtodo = getWorkitemXTodosIdForWhiteboard(sessionID, documentId, personId);
			WfmWorkitemsxtodos wfmWorkitemsxtodo = getWorkItemXTodoById(sessionID, workitemxtodo);
			if ((wfmWorkitemsxtodo!=null) && (wfmWorkitemsxtodo.getActionId()!=null)) {
				return actionsLocal.getActionById(sessionID, wfmWorkitemsxtodo.getActionId());
			}
		} catch(Exception e) {
			LOGGER.error(e.getMessage(),e);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#getWorkitemXTodosIdForWhiteboard(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String getWorkitemXTodosIdForWhiteboard(String sessionID, String documentId, String personId) throws ServerException {
		// Default form that requires the task to belong to the person.
		return getWorkitemXTodosIdForWhiteboard(sessionID, documentId, personId, null);
	}

	/**
	 * Forwards with checkPerson true, so other people's open tasks yield "-1" instead of their
	 * record id.
	 */
	public String getWorkitemXTodosIdForWhiteboard(String sessionID, String documentId, String personId, EntityManager em) throws ServerException {
		return getWorkitemXTodosIdForWhiteboard(sessionID, documentId, personId, em, true);
	}

	/**
	 * Three outcomes: the id of the person's own open task; when only others have open tasks, "-1"
	 * with checkPerson true, or the first open task's id with false; and "" when the document has
	 * no open tasks at all. Callers can thus tell "someone else is working on it" from "no
	 * workflow".
	 */
	private String getWorkitemXTodosIdForWhiteboard(String sessionID, String documentId, String personId, EntityManager em, boolean checkPerson) throws ServerException {
		String witemXtodoId = "";
		try {
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			if (em==null) {
				em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
			}
			WfmWorkitemsxtodos wfmWorkitemsxtodo = newWorkflowLocal.getTaskForPersonByObjectId(sessionID, personId, documentId);
			if (wfmWorkitemsxtodo!=null) {
				witemXtodoId = wfmWorkitemsxtodo.getId();
			} else {
				// Any open task of the object, whoever it belongs to, is enough to decide between
				// "-1" and "".
				List<WfmWorkitemsxtodos> wfmWorkitemsxtodos = newWorkflowLocal.getOpenTasksByObject(sessionID, documentId);
				if ((wfmWorkitemsxtodos!=null) && (wfmWorkitemsxtodos.size()>0)) {
					if (checkPerson) {
						// open tasks exist, but none for this person: dummy id -1
						witemXtodoId = "-1";
					} else {
						witemXtodoId = wfmWorkitemsxtodos.get(0).getId();
					}
				} else {
					witemXtodoId = "";
				}
			}
		} catch(Exception e) {
			LOGGER.error(e.getMessage(),e);
		}
		return witemXtodoId;
	}

	@Override
	public String checkWFMProces(String sessionID, String processId) throws ServerException {
		// Validates a process definition and returns translated messages, one per line, or "" when
		// valid. Checks: exactly one first and one last to-do; no server job as last; every
		// non-last user to-do has a first action with next actions; every non-last server job has
		// all three outcome actions with a target; user to-dos without pub rights have candidate
		// persons; every first action names an existing status; server jobs name a registered
		// plugin method.
		String errorMsg = "";
		 try {
			Collection<WfmTodo> todos = getTodosByProcessId(sessionID, processId);
			List<WfmTodo> firstTodos = new LinkedList<WfmTodo>();
			List<WfmTodo> lastTodos = new LinkedList<WfmTodo>();
			List<WfmTodo> lastServerJob = new LinkedList<WfmTodo>();
			List<WfmTodo> userJobsWithoutNext = new LinkedList<WfmTodo>();
			List<WfmTodo> serverJobWithoutNext = new LinkedList<WfmTodo>();
			List<WfmTodo> userJobWithoutUser = new LinkedList<WfmTodo>();
			List<WfmTodo> todoWithInvalidStatus = new LinkedList<WfmTodo>();
			List<WfmTodo> todoWithInvalidPluginMethod = new LinkedList<WfmTodo>();


			// The process type decides which plugin methods server jobs may name.
			WfmProcess process = processLocal.getProcessessById(sessionID, processId);
			List<PluginMethod> methodForPublicationJob = null;
			List<PluginMethod> methodForDocumentJob = null;
			// Every to-do is checked against all rules, so one to-do can appear in several
			// messages.
			for(WfmTodo todo : todos) {
				System.err.println("tos.id:"+ todo.getId()+ " name:"+ todo.getName());

				// Flags are collected here and counted after the loop, since "none" and "more than
				// one" produce different messages.
				if (todo.getFirstTodo() !=null && todo.getFirstTodo().intValue() == 1) {
					firstTodos.add(todo);
				}
				if (todo.getLastTodo() !=null && todo.getLastTodo().intValue() == 1) {
					lastTodos.add(todo);
					if (todo.getTodoType() !=null && todo.getTodoType().intValue() == 1) {
						lastServerJob.add(todo);
					}
				} else {
					// Type null or 0 is a user task. It needs a first action with at least one
					// next action, otherwise it would be a dead end.
					if (todo.getTodoType() == null || todo.getTodoType().intValue() == 0) {
						WfmAction firstActionEntity = actionsLocal.getFirstAction(sessionID, todo.getId(),
							null);
						List<WfmAction> actionList = firstActionEntity!=null?actionsLocal.getNextActions(sessionID, firstActionEntity.getId(), null):null;
						// first action missing or without next actions
						if ( firstActionEntity==null || actionList== null|| actionList.isEmpty()) {
							userJobsWithoutNext.add(todo);
						}
					} else {
						// The three actions follow the outcome order success, business error and
						// technical error. A missing action or a target of "" or "0" flags the
						// to-do once, since the loop breaks at the first gap.
						WfmAction [] actions = {
							actionsLocal.getOnSuccessAction(sessionID, todo.getId(), null),
							actionsLocal.getOnBusinessErrorAction(sessionID, todo.getId(), null),
							actionsLocal.getOnTechnicalErrorAction(sessionID, todo.getId(), null)};
						System.err.println("actions =" + actions);
						for (WfmAction action : actions ) {
							if (action == null || action.getNextTodoId() ==null || action.getNextTodoId().isEmpty() || action.getNextTodoId().equals ("0")) {
								serverJobWithoutNext.add(todo);
								break;
							}
						}

					}
				}
				// Only user tasks need people. Those with assignPubRights 0 must have at least one
				// candidate from getPersonsForTodo.
				if (todo.getTodoType() == null || todo.getTodoType().intValue() == 0) {
					if (todo.getAssignPubRights() == 0 && getPersonsForTodo(sessionID, todo.getId()).isEmpty()) {
						userJobWithoutUser.add(todo);
					}
				}
				// Every to-do's first action must name a status that exists; otherwise the object
				// would get no valid status at that step.
				WfmAction action = actionsLocal.getFirstAction(sessionID, todo.getId(), null);
				if (action == null || action.getObjectStatus() == null || action.getObjectStatus().isEmpty() || statusLocal.getStatusById(sessionID, action.getObjectStatus(), null) ==null) {
					todoWithInvalidStatus.add(todo);
				}
				// method invalid
				if (null != todo.getTodoType() && todo.getTodoType().intValue() == 1) {
					// Server jobs must name a method mapped by a plugin. The lists are fetched
					// lazily, once per type, with the language "de".
					boolean existMethod = Boolean.FALSE;
					// Document processes and processes without a type are checked against
					// "workflowJob" methods, publication processes against
					// "publicationWorkflowJob". Any other process type matches no list, so its
					// server jobs are always reported.
					if (null == process.getType() || process.getType().equalsIgnoreCase("document")) {
						if (null == methodForDocumentJob) {
							methodForDocumentJob = fasadeLocal.getPluginMethodsByType(sessionID, "workflowJob", "de");
						}
						for(PluginMethod method : methodForDocumentJob) {
							if (method.getPluginMappedName().equals(todo.getServerJobName())) {
								existMethod = Boolean.TRUE;
								break;
							}
						}
					} else if (process.getType().equalsIgnoreCase("publication")) {
						if (null == methodForPublicationJob) {
							methodForPublicationJob = fasadeLocal.getPluginMethodsByType(sessionID, "publicationWorkflowJob", "de");
						}
						for(PluginMethod method : methodForPublicationJob) {
							if (method.getPluginMappedName().equals(todo.getServerJobName())) {
								existMethod = Boolean.TRUE;
								break;
							}
						}
					}
					if (!existMethod) {
						todoWithInvalidPluginMethod.add(todo);
					}
				}
			}
			// Message for none or several first to-dos. With several, "{}" is replaced by their
			// quoted names, separated by commas; for first to-dos A and B it becomes "\"A\",
			// \"B\"".
			if (firstTodos.isEmpty()) {
				String tempMsg = Constants.getTranslate(sessionID, "lackOfFirstTodo");
				errorMsg += tempMsg + "\n";
			} else if (firstTodos.size()> 1) {
				boolean first = true;
				String temp = "";
				for (WfmTodo todo : firstTodos) {
					if (first) {
						first = false;
					} else {
						temp += ", ";
					}
					temp += "\""+todo.getName()+"\"";
				}
				String tempMsg = Constants.getTranslate(sessionID, "tooManyFirstTodos");
				tempMsg = tempMsg.replace("{}", temp);
				errorMsg += tempMsg + "\n";
			}

			// The same rule for last to-dos, with its own message keys.
			if (lastTodos.isEmpty()) {
				String tempMsg = Constants.getTranslate(sessionID, "lackOfLastTodo");
				errorMsg += tempMsg + "\n";
			} else if (lastTodos.size()> 1) {
				boolean first = true;
				String temp = "";
				for (WfmTodo todo : lastTodos) {
					if (first) {
						first = false;
					} else {
						temp += ", ";
					}
					temp += "\""+todo.getName()+"\"";
				}
				String tempMsg = Constants.getTranslate(sessionID, "tooManyLastTodos");
				tempMsg = tempMsg.replace("{}", temp);
				errorMsg += tempMsg + "\n";
			}

			// A server job marked last is reported even when it is the only last to-do, since a
			// server job needs outcome actions that lead on.
			for (WfmTodo todo: lastServerJob) {
				String tempMsg = Constants.getTranslate(sessionID, "serverJobIsLast");
				tempMsg = tempMsg.replace("{}", "\""+todo.getName()+"\"");
				errorMsg += tempMsg + "\n";
			}

			for (WfmTodo todo: userJobsWithoutNext) {
				String tempMsg = Constants.getTranslate(sessionID, "userJobWithoutNext");
				tempMsg = tempMsg.replace("{}", "\""+todo.getName()+"\"");
				errorMsg += tempMsg + "\n";
			}
			for (WfmTodo todo: serverJobWithoutNext) {
				String tempMsg = Constants.getTranslate(sessionID, "ServerJobWithoutNext");
				tempMsg = tempMsg.replace("{}", "\""+todo.getName()+"\"");
				errorMsg += tempMsg + "\n";
			}
			for (WfmTodo todo: userJobWithoutUser) {
				String tempMsg = Constants.getTranslate(sessionID, "userJobWithWrongUser");
				tempMsg = tempMsg.replace("{}", "\""+todo.getName()+"\"");
				errorMsg += tempMsg + "\n";
			}

			for (WfmTodo todo: todoWithInvalidStatus) {
				String tempMsg = Constants.getTranslate(sessionID, "todoWithInvalidStatus");
				tempMsg = tempMsg.replace("{}", "\""+todo.getName()+"\"");
				errorMsg += tempMsg + "\n";
			}

			// Besides the to-do name in "{}", this message also fills "{METHODNAME}" with the
			// quoted job name that matched no plugin method.
			for (WfmTodo todo : todoWithInvalidPluginMethod) {
				String tempMsg = Constants.getTranslate(sessionID, "todoWithInvalidmethod");
				tempMsg = tempMsg.replace("{}", "\""+todo.getName()+"\"");
				tempMsg = tempMsg.replace("{METHODNAME}", "\""+todo.getServerJobName()+"\"");
				errorMsg += tempMsg + "\n";
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
		}

		return errorMsg;
	}
}
