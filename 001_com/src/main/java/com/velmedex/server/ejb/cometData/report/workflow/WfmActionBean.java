package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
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
 * Stateless bean for workflow actions. Most methods take an optional EntityManager so a caller can
 * work inside its own persistence context and transaction; null means one is obtained from the
 * session's data set. The session check runs before any try, so a rejected session throws, while
 * later failures are only logged and give null or "-1"; editAction and deleteAction throw them as
 * ServerException.
 */
@Local(WfmActionLocal.class)
@Stateless(name = "WfmActionBean", mappedName = "WfmActionBean")
public class WfmActionBean implements WfmActionLocal {

  private static final Logger LOGGER = LoggerFactory.getLogger(WfmActionBean.class);

  /**
   * Source of new action ids via getNextID("ids", sessionInfo).
   */
  @EJB
  private CometServer cometServer;
  /**
   * Gives the EntityManager for a session and data set whenever the caller passes none.
   */
  @EJB
  private CometPersistenceLocal persistence;

  /**
   * Used as the source tag of each ServerException this bean creates.
   */
  private static String errorPrefix = "WfmActionBean";


  /**
   * Shortcut that lets getActionById obtain its own EntityManager.
   */
  @Override
  public WfmAction getActionById(final String sessionID, final String actionId) throws ServerException {
    return getActionById(sessionID, actionId, null);
  }

  /**
   * Looks up an action through the named query WfmAction.findById and returns its first row. It
   * returns null when there is none or when the query throws.
   */
  @Override
  public WfmAction getActionById(final String sessionID, final String actionId, EntityManager em) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmAction> l = null;
    WfmAction action = null;

    try {
      if (em == null) {
        em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      }
      Query q = em.createNamedQuery("WfmAction.findById");
      q.setParameter("id", actionId);

      // getResultList is called separately for the null check, the size check and the read, so the
      // returned action is the first row of the last call.
      if ((q.getResultList() != null) && (q.getResultList().size() > 0)) {
        l = (List<WfmAction>) q.getResultList();
        action = l.get(0);
      }

    } catch (Exception e) {
      LOGGER.info("getActionById(" + actionId + ") : Exception" + e.getMessage());
    }

    return action;
  }



  /**
   * Runs WfmAction.findNextActions with the given action id and returns the whole list, which may
   * be empty; it is null only when the query threw.
   */
  @Override
  public List<WfmAction> getNextActions(final String sessionID, final String actionId, EntityManager em) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmAction> l = null;

    try {
      if (em == null) {
        em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      }

      Query q = em.createNamedQuery("WfmAction.findNextActions");

      q.setParameter("id", actionId);

      if (q.getResultList() != null) {
        l = (List<WfmAction>) q.getResultList();
      }

    } catch (Exception e) {
      LOGGER.info(e.getMessage());
    }

    return l;

  }



  /**
   * The EntityManager is fetched outside the try, so an exception from getEntityManager is not
   * caught here. Only the typed query WfmAction.findByTodoId is guarded, and its failure gives
   * null instead of a list.
   */
  @Override
  public List<WfmAction> getActionsByTodoId(String sessionID, String todoId, EntityManager em) throws ServerException {
    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    List<WfmAction> resultList = null;

    if (em == null) {
      em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    }

    try {
      Query q = em.createNamedQuery("WfmAction.findByTodoId", WfmAction.class);
      q.setParameter("todoId", todoId);
      resultList = q.getResultList();
    } catch (Exception e) {
      LOGGER.info(e.getMessage());
    }


    return resultList;
  }


  @Override
  public void editAction(final String sessionID, final String actionId, final String actionName, final String previousActionId, final String actionTodoId, final String actionNextTodoId,
      final String actionStatusId, final String nextActionId, final boolean addTransaction) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

    EntityTransaction trans = null;

    try {
      if (addTransaction) {
        trans = em.getTransaction();
        if (trans != null) {
          trans.begin();
        }
      }


      WfmAction actionEntity = em.find(WfmAction.class, actionId);

      if (actionEntity != null) {
        actionEntity.setName(actionName);
        actionEntity.setPrevAction(previousActionId);
        actionEntity.setTodoId(actionTodoId);
        actionEntity.setNextTodoId(actionNextTodoId);
        actionEntity.setNextActionId(nextActionId);

        // The status is kept only when it names an existing WfmStatus; a null id, or an id such as
        // "42" with no WfmStatus row, sets objectStatus to null.
        if ((actionStatusId != null) && (em.find(WfmStatus.class, actionStatusId) != null)) {
          actionEntity.setObjectStatus(actionStatusId);
        } else {
          actionEntity.setObjectStatus(null);
        }

        em.merge(actionEntity);

      }

    } catch (Exception e) {
      // After the rollback the failure reaches the caller as ServerException.
      if (addTransaction && trans != null) {
        trans.rollback();
        trans = null;
      }
      LOGGER.info(e.getMessage());
      throw new ServerException(1, errorPrefix, "Exception: " + e.getMessage(), e);
    }
    if (addTransaction && trans != null) {
      trans.commit();
    }

  }


  /**
   * Creates an action with every link field and the sort value supplied by the caller, sets
   * deleted to 0, and returns the new id as a string. It returns "-1" when anything in the try
   * fails.
   */
  @Override
  public String addAction(final String sessionID, final String name, final String todoId, final String statusId, final String nextActionId, final String nextTodoId, final Integer sort, final String prevAction,
      final boolean addTransaction, EntityManager em) throws ServerException {
    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    String newId = "-1";
    Integer iNewId = -1;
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
      // The id is drawn before persist; if persist fails the method returns "-1" instead of
      // this id.
      iNewId = this.cometServer.getNextID("ids", sessionInfo);
      newId = iNewId.toString();

      WfmAction action = new WfmAction(newId);
      action.setName(name);
      action.setTodoId(todoId);
      action.setObjectStatus(statusId);
      action.setSort(sort);
      action.setPrevAction(prevAction);
      action.setNextActionId(nextActionId);
      action.setNextTodoId(nextTodoId);
      action.setDeleted(0);
      em.persist(action);


    } catch (Exception se) {
      newId = "-1";
      if (addTransaction && trans != null) {
        trans.rollback();
        trans = null;
      }
      se.printStackTrace();
    }
    if (addTransaction && trans != null) {
      trans.commit();
    }

    return newId;
  }


  @Override
  public String addAction(final String sessionID, final String name, final String todoId, final String statusId, final boolean addTransaction, EntityManager em) throws ServerException {
    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    int sort = 0;
    String newId = "-1";
    Integer iNewId = -1;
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
      iNewId = this.cometServer.getNextID("ids", sessionInfo);
      newId = iNewId.toString();

      WfmAction firstAcrion = getFirstAction(sessionID, todoId, em);

      if (firstAcrion == null) {
        sort = 0;
      } else {
        sort = 1;
      }

      WfmAction action = new WfmAction(newId);
      action.setName(name);
      action.setTodoId(todoId);
      action.setObjectStatus(statusId);
      action.setSort(sort);
      action.setDeleted(0);
      em.persist(action);


    } catch (Exception se) {
      newId = "-1";
      if (addTransaction && trans != null) {
        trans.rollback();
        trans = null;
      }
      se.printStackTrace();
    }
    if (addTransaction && trans != null) {
      trans.commit();
    }

    return newId;
  }

  /**
   * Same as the six-argument addAction with a null EntityManager, so one is fetched from the
   * session's data set.
   */
  @Override
  public String addAction(final String sessionID, final String name, final String todoId, final String statusId, final boolean addTransaction) throws ServerException {
    return addAction(sessionID, name, todoId, statusId, addTransaction, null);
  }

  /**
   * Deletes the action if it exists, then resets prevAction on every action that pointed at it.
   * The reset query runs even when no action has that id. Failures roll back and are thrown as
   * ServerException with code 1.
   */
  @Override
  public void deleteAction(final String sessionID, final String actionId, final boolean addTransaction) throws ServerException {

    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

    EntityTransaction trans = null;

    try {
      if (addTransaction) {
        trans = em.getTransaction();
        if (trans != null) {
          trans.begin();
        }
      }

      WfmAction action = em.find(WfmAction.class, actionId);

      if (action != null) {
        em.remove(action);
      }

      // Update Previous Ids
      Query qPrev = em.createQuery("SELECT w FROM WfmAction w WHERE w.prevAction = :id");
      qPrev.setParameter("id", actionId);
      List<WfmAction> possibleErrorActions = qPrev.getResultList();
      for (WfmAction actionEntity : possibleErrorActions) {
        // Deleting action "7", for example, turns every prevAction of "7" into "0"; the other
        // fields of those actions are left as they were.
        actionEntity.setPrevAction("0");
        em.merge(actionEntity);
      }

    } catch (Exception e) {
      if (addTransaction && trans != null) {
        trans.rollback();
        trans = null;
      }
      LOGGER.info(e.getMessage());
      throw new ServerException(1, errorPrefix, "Exception: " + e.getMessage(), e);
    }
    if (addTransaction && trans != null) {
      trans.commit();
    }

  }

  @SuppressWarnings("unchecked")
  @Override
  public WfmAction getFirstAction(final String sessionID, final String todoId, EntityManager em) throws ServerException {
    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

    List<WfmAction> l = null;
    WfmAction action = null;
    try {
      if (em == null) {
        em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      }

      Query q = em.createNamedQuery("WfmAction.findFirstAction");
      q.setParameter("todoId", todoId);

      if ((q != null) && (q.getResultList() != null)) {
        l = q.getResultList();
        if ((l != null) && (l.size() > 0)) {
          action = l.get(0);
        }
      }
    } catch (Exception e) {
      LOGGER.info(e.getMessage());
      e.printStackTrace();
    }


    return action;
  }

  /**
   * Same pattern as getFirstAction, using the named query WfmAction.findOnSuccessAction.
   */
  @SuppressWarnings("unchecked")
  @Override
  public WfmAction getOnSuccessAction(final String sessionID, final String todoId, EntityManager em) throws ServerException {
    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    List<WfmAction> l = null;
    WfmAction action = null;

    try {
      if (em == null) {
        em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      }

      Query q = em.createNamedQuery("WfmAction.findOnSuccessAction");
      q.setParameter("todoId", todoId);
      if ((q != null) && (q.getResultList() != null)) {
        l = q.getResultList();
        if ((l != null) && (l.size() > 0)) {
          action = l.get(0);
        }

      }
    } catch (Exception e) {
      LOGGER.info(e.getMessage());
      e.printStackTrace();
    }


    return action;
  }

  /**
   * Same pattern as getFirstAction, using WfmAction.findOnBusinessErrorAction.
   */
  @SuppressWarnings("unchecked")
  @Override
  public WfmAction getOnBusinessErrorAction(final String sessionID, final String todoId, EntityManager em) throws ServerException {
    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    List<WfmAction> l = null;
    WfmAction action = null;
    try {
      if (em == null) {
        em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      }
      Query q = em.createNamedQuery("WfmAction.findOnBusinessErrorAction");
      q.setParameter("todoId", todoId);
      if ((q != null) && (q.getResultList() != null)) {
        l = q.getResultList();
        if ((l != null) && (l.size() > 0)) {
          action = l.get(0);
        }

      }
    } catch (Exception e) {
      LOGGER.info(e.getMessage());
      e.printStackTrace();
    }


    return action;
  }

  /**
   * Same pattern as getFirstAction, using WfmAction.findOnTechnicalErrorAction.
   */
  @SuppressWarnings("unchecked")
  @Override
  public WfmAction getOnTechnicalErrorAction(final String sessionID, final String todoId, EntityManager em) throws ServerException {
    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    List<WfmAction> l = null;
    WfmAction action = null;
    try {
      if (em == null) {
        em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      }
      Query q = em.createNamedQuery("WfmAction.findOnTechnicalErrorAction");
      q.setParameter("todoId", todoId);
      if ((q != null) && (q.getResultList() != null)) {
        l = q.getResultList();
        if ((l != null) && (l.size() > 0)) {
          action = l.get(0);
        }

      }
    } catch (Exception e) {
      LOGGER.info(e.getMessage());
      e.printStackTrace();
    }


    return action;
  }

  @SuppressWarnings("unchecked")
  @Override
  public WfmAction getServerJobAction(final String sessionID, final String todoId, final Integer serverJobActionType, EntityManager em) throws ServerException {
    LOGGER.info(">>> WfmActionBean.getServerJobAction A todoId  = " + todoId + " serverJobActionType" + serverJobActionType);
    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    List<WfmAction> l = null;
    WfmAction action = null;

    try {
      if (em == null) {
        em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());


      }
      Query q = em.createNamedQuery("WfmAction.findByServerJobType");
      q.setParameter("todoId", todoId);
      q.setParameter("serverJobActionType", serverJobActionType);
      if ((q != null) && (q.getResultList() != null)) {
        l = q.getResultList();
        if ((l != null) && (l.size() > 0)) {
          action = l.get(0);
        }

      }
    } catch (Exception e) {
      LOGGER.info(e.getMessage());
      e.printStackTrace();
    }


    return action;
  }



}
