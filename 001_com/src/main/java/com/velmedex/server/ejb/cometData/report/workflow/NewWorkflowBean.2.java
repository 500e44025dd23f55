package com.velmedex.server.ejb.cometData.report.workflow;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.result.PublicationRightResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

@Stateless(mappedName = "NewWorkflowBean", name = "NewWorkflowBean")
@Local({ NewWorkflowLocal.class })
public class NewWorkflowBean implements NewWorkflowLocal {
  private static final Logger LOGGER =
      LoggerFactory.getLogger(NewWorkflowBean.class);
  @EJB
  private CometPersistenceLocal persistence;
  @EJB
  private WfmActionLocal actionsLocal;
  @EJB
  private WfmTeamXpersonLocal personXteam;
  @EJB
  private WfmPersonLocal personLocal;
  @EJB
  private WfmWorkitemLocal workItemLocal;
  @EJB
  private CometDataLocal cometDataLocal;
  // The object type name is the value stored as a task's object type. Rights checks compare that
  // value with "publication".
  private enum TodoObjectType {
    DOCUMENT("document", "puc_document"), PUBLICATION("publication",
        "puc_publication");
    private String objectTypeName;
    private String entityName;
    TodoObjectType(String s, String entityName) {
      this.setObjectTypeName(s);
      this.entityName = entityName;
    }
    public String getObjectTypeName() {
      return objectTypeName;
    }
    public void setObjectTypeName(String objectTypeName) {
      this.objectTypeName = objectTypeName;
    }
    public String getEntityName() {
      return entityName;
    }
  }
  // The query must be built for WfmWorkitemsxtodos and bind a named parameter "person". An unknown
  // person or a failed query yields an empty list, not an exception.
  private List<WfmWorkitemsxtodos> getTasksForPersonBySql(String sessionId,
      String personId, String sql) throws ServerException {
    List<WfmWorkitemsxtodos> tasks4perosn = new ArrayList<WfmWorkitemsxtodos>();
    Date start = new Date();
    // Person check
    WfmPerson wfmPeron = personLocal.getPersonById(sessionId, personId);
    if (wfmPeron == null) {
      // Person does not exist
      return tasks4perosn;
    }
    SessionInfo sessionInfo =
        SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
    try {
      EntityManager em = persistence
          .getEntityManager(sessionId, sessionInfo.getDataSetName());
      Query q = em.createQuery(sql, WfmWorkitemsxtodos.class);
      q.setParameter("person", personId);
      if (q.getResultList() != null) {
        tasks4perosn = q.getResultList();
      }
    } catch (Exception e) {
      LOGGER.error(e.getMessage(), e);
    }
    Date end = new Date();
    LOGGER.info(">>> getOpenTasksForPerson: " + (end.getTime() - start.getTime()));
    return tasks4perosn;
  }
  private List<WfmWorkitemsxtodos> getServerJobTasks(String sessionId,
      boolean onlyActiveTasks) throws ServerException {
    List<WfmWorkitemsxtodos> tasks4perosn = new ArrayList<WfmWorkitemsxtodos>();
    Date start = new Date();
    SessionInfo sessionInfo =
        SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
    String sql = "SELECT w\nFROM \n\tWfmWorkitemsxtodos w, \n\tWfmTodo t\n"
        + "WHERE\n\tw.todoId = t.id\n\tAND w.actionId != 0\n\tAND t.deleted =0 " //
        + "\n\tAND t.todoType=1\nORDER BY \n\t w.startdate DESC, w.id desc";
    // Same query narrowed to rows whose active flag is 1.
    if (onlyActiveTasks) {
      sql = "SELECT w\nFROM \n\tWfmWorkitemsxtodos w, \n\tWfmTodo t\n"
          + "WHERE\n\tw.todoId = t.id\n\tAND w.active = 1\n\tAND w.actionId != 0" //
          + "\n\tAND t.deleted =0 \n\tAND t.todoType=1\n" //
          + "ORDER BY \n\t w.startdate DESC, w.id desc";
    }
    try {
      EntityManager em = persistence
          .getEntityManager(sessionId, sessionInfo.getDataSetName());
      Query q = em.createQuery(sql, WfmWorkitemsxtodos.class);
      if (q.getResultList() != null) {
        tasks4perosn = q.getResultList();
      }
    } catch (Exception e) {
      LOGGER.error(e.getMessage(), e);
    }
    Date end = new Date();
    LOGGER.info(">>> getOpenTasksForPerson: " + (end.getTime() - start.getTime()));
    return tasks4perosn;
  }
  @Override
  public WfmWorkitemsxtodos getTaskForPersonByObjectId(String sessionID,
      String personId, String objectId) throws ServerException {
    // Person check
    WfmPerson wfmPeron = personLocal.getPersonById(sessionID, personId);
    if (wfmPeron == null) {
      // Person does not exist
      return null;
    }
    WfmWorkitemsxtodos task = null;
    // Only the first open task for the object is checked. If the person has no right to that one,
    // null is returned even if other tasks exist.
    List<WfmWorkitemsxtodos> tasks = getOpenTasksByObject(sessionID, objectId);
    if (tasks != null && tasks.size() > 0) {
      task = tasks.get(0);
      if (task.getTodoId() != null) {
        WfmTodo wfmTodo = getTodoById(sessionID, task.getTodoId(), null);
        if (wfmTodo != null) {
          Set<WfmPerson> person4Todo = getFromCacheTodo(sessionID, wfmTodo.getId());
          if (wfmTodo.getAssignPubRights() == 0 && person4Todo != null
              && person4Todo.size() > 0 && person4Todo.contains(wfmPeron)) {
            return task;
          } else if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null
              && person4Todo.isEmpty()) {
            // have assigned publication rights??
            if (task.getObjecttype().equals("publication")) {
              if (this.hasAssignedPublicationRight(sessionID, personId, objectId)) {
                return task;
              }
            } else {
              PucDocument document = cometDataLocal.getPucDocument(sessionID, objectId);
              if (hasAssignedPublicationRight(sessionID, personId,
                  document.getPublicationId().getId())) {
                return task;
              }
            }
          } else if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null
              && !person4Todo.isEmpty()) {
            // assigned persons && publication rights ?
            if (task.getObjecttype().equals("publication")) {
              if (this.hasAssignedPublicationRight(sessionID, personId, objectId)
                  && person4Todo.contains(wfmPeron)) {
                return task;
              }
            } else {
              PucDocument document = cometDataLocal.getPucDocument(sessionID, objectId);
              if (hasAssignedPublicationRight(sessionID, personId,
                  document.getPublicationId().getId()) && person4Todo.contains(wfmPeron)) {
                return task;
              }
            }
          }
        }
      }
    }
    return null;
  }
  private WfmWorkitemsxtodos hasPersonRightToTask(String sessionID,
      WfmPerson wfmPeron, WfmTodo wfmTodo, Set<WfmPerson> person4Todo, String objectId)
      throws ServerException {
    WfmWorkitemsxtodos task = null;
    if (wfmTodo.getAssignPubRights() == 0 && person4Todo != null && person4Todo.size() > 0
        && person4Todo.contains(wfmPeron)) {
      return task;
    } else if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null && person4Todo
        .isEmpty()) {
      // have assigned publication rights??
      if (task.getObjecttype().equals("publication")) {
        if (this.hasAssignedPublicationRight(sessionID, wfmPeron.getId(), objectId)) {
          return task;
        }
      } else {
        PucDocument document = cometDataLocal.getPucDocument(sessionID, objectId);
        if (hasAssignedPublicationRight(sessionID, wfmPeron.getId(),
            document.getPublicationId().getId())) {
          return task;
        }
      }
    } else if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null && !person4Todo
        .isEmpty()) {
      // assigned persons && publication rights ?
      if (task.getObjecttype().equals("publication")) {
        if (this.hasAssignedPublicationRight(sessionID, wfmPeron.getId(), objectId)
            && person4Todo.contains(wfmPeron)) {
          return task;
        }
      } else {
        PucDocument document = cometDataLocal.getPucDocument(sessionID, objectId);
        if (hasAssignedPublicationRight(sessionID, wfmPeron.getId(),
            document.getPublicationId().getId()) && person4Todo.contains(wfmPeron)) {
          return task;
        }
      }
    }
    return null;
  }
  private boolean hasPersonRightToTask(String sessionID, WfmPerson wfmPeron,
      WfmWorkitemsxtodos task) throws ServerException {
    Set<WfmPerson> person4Todo = getFromCacheTodo(sessionID, task.getTodoId());
    WfmTodo wfmTodo = getTodoById(sessionID, task.getTodoId(), null);
    if (wfmTodo.getAssignPubRights() == 0 && person4Todo != null && person4Todo.size() > 0
        && person4Todo.contains(wfmPeron)) {
      return true;
    } else if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null && person4Todo
        .isEmpty()) {
      // have assigned publication rights??
      if (task.getObjecttype().equals("publication")) {
        if (this
            .hasAssignedPublicationRight(sessionID, wfmPeron.getId(), task.getObjectId())) {
          return true;
        }
      } else {
        PucDocument document = cometDataLocal.getPucDocument(sessionID, task.getObjectId());
        if (hasAssignedPublicationRight(sessionID, wfmPeron.getId(),
            document.getPublicationId().getId())) {
          return true;
        }
      }
    } else if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null && !person4Todo
        .isEmpty()) {
      // assigned persons && publication rights ?
      if (task.getObjecttype().equals("publication")) {
        if (this.hasAssignedPublicationRight(sessionID, wfmPeron.getId(), task.getObjectId())
            && person4Todo.contains(wfmPeron)) {
          return true;
        }
      } else {
        PucDocument document = cometDataLocal.getPucDocument(sessionID, task.getObjectId());
        if (hasAssignedPublicationRight(sessionID, wfmPeron.getId(),
            document.getPublicationId().getId()) && person4Todo.contains(wfmPeron)) {
          return true;
        }
      }
    }
    return false;
  }
  // Checks the person's own right first (empty team id), then each of the person's teams (empty
  // person id). Only the first result of each lookup is inspected, and its workflow flag decides.
  // A ServerException from the lookups is logged and treated as no right.
  private boolean hasAssignedPublicationRight(String sessionID, String personID,
      String publicationId) throws ServerException {
    try {
      PublicationRightResult[] publicationRights = cometDataLocal
          .getRightPub(sessionID, publicationId, "", personID);
      if (publicationRights != null && publicationRights.length > 0) {
        PublicationRightResult resRight = publicationRights[0];
        if (resRight != null && resRight.isWorkflow()) {
          // person has the rigth - return
          return true;
        }
      }
      List<WfmTeamxperson> teams = personXteam.getTeamByPersonId(sessionID, personID);
      if (teams != null) {
        for (WfmTeamxperson team : teams) {
          publicationRights = cometDataLocal
              .getRightPub(sessionID, publicationId, team.getTeamId(), "");
          if (publicationRights != null && publicationRights.length > 0) {
            PublicationRightResult resRight = publicationRights[0];
            if (resRight != null && resRight.isWorkflow()) {
              return true;
            }
          }
        }
      } else {
        return false;
      }
    } catch (ServerException e) {
      LOGGER.error(e.getMessage(), e);
    }
    return false;
  }
  @Override
  public List<WfmWorkitemsxtodos> getAllTaskForPersonByObjectId(String sessionID,
      String personId, String objectId) throws ServerException {
    List<WfmWorkitemsxtodos> retList = new ArrayList<WfmWorkitemsxtodos>();
    // Person check
    WfmPerson wfmPeron = personLocal.getPersonById(sessionID, personId);
    // Unlike the task list lookups, a missing person gives null here rather than an empty list.
    if (wfmPeron == null) {
      // Person does not exist
      return null;
    }
    List<WfmWorkitemsxtodos> tasks = getAllTasksByObject(sessionID, objectId);
    if (tasks != null && tasks.size() > 0) {
      for (WfmWorkitemsxtodos task : tasks) {
        if (task.getTodoId() != null) {
          WfmTodo wfmTodo = getTodoById(sessionID, task.getTodoId(), null);
          if (wfmTodo != null) {
            Set<WfmPerson> person4Todo = getFromCacheTodo(sessionID, wfmTodo.getId());
            if (wfmTodo.getAssignPubRights() == 0 && person4Todo != null
                && person4Todo.size() > 0 && person4Todo.contains(wfmPeron)) {
              retList.add(task);
            }
            if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null && person4Todo
                .isEmpty()) {
              // have assigned publication rights??
              if (task.getObjecttype().equals("publication")) {
                if (this.hasAssignedPublicationRight(sessionID, personId, objectId)) {
                  retList.add(task);
                }
              } else {
                PucDocument document = cometDataLocal.getPucDocument(sessionID, objectId);
                if (hasAssignedPublicationRight(sessionID, personId,
                    document.getPublicationId().getId())) {
                  retList.add(task);
                }
              }
            } else if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null
                && !person4Todo.isEmpty()) {
              // assigned persons && publication rights ?
              if (task.getObjecttype().equals("publication")) {
                if (this.hasAssignedPublicationRight(sessionID, personId, objectId)
                    && person4Todo.contains(wfmPeron)) {
                  retList.add(task);
                }
              } else {
                PucDocument document = cometDataLocal.getPucDocument(sessionID, objectId);
                if (hasAssignedPublicationRight(sessionID, personId,
                    document.getPublicationId().getId()) && person4Todo.contains(wfmPeron)) {
                  retList.add(task);
                }
              }
            }
          }
        }
      }
    }
    return retList;
  }
  // Null or empty input gives an empty string, and so does any failure while building or writing,
  // so callers cannot tell the two apart. Element order follows HashMap iteration and is not
  // stable between runs. Example: one type with two statuses counted 3 and 5 gives one status-type
  // element with two status children whose count attributes are "3" and "5".
  private String convertHashMapResultToXML(
      HashMap<WfmStatustype, HashMap<WfmStatus, Long>> hm) throws ServerException {
    String xml = "";
    if ((hm != null && hm.size() == 0) || hm == null) {
      return xml;
    }
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder db = dbf.newDocumentBuilder();
      org.w3c.dom.Document doc = db.newDocument();
      Element rootElement = doc.createElement("status-types");
      doc.appendChild(rootElement);
      for (WfmStatustype wfmStatustype : hm.keySet()) {
        Element statusTypeElement = doc.createElement("status-type");
        statusTypeElement.setAttribute("name", wfmStatustype.getName());
        statusTypeElement.setAttribute("id", wfmStatustype.getId());
        rootElement.appendChild(statusTypeElement);
        HashMap<WfmStatus, Long> hm1 = hm.get(wfmStatustype);
        for (WfmStatus wfmStatus : hm1.keySet()) {
          Element statusElement = doc.createElement("status");
          statusElement.setAttribute("status-name", wfmStatus.getName());
          statusElement.setAttribute("status-id", wfmStatus.getId());
          statusElement.setAttribute("count", hm1.get(wfmStatus) + "");
          statusTypeElement.appendChild(statusElement);
        }
      }
      // write the content into a string
      DOMSource source = new DOMSource(doc);
      StringWriter writer = new StringWriter();
      StreamResult result = new StreamResult(writer);
      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      Transformer transformer = transformerFactory.newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      // This key is read by the Xalan-based transformer shipped with the JDK; INDENT alone does
      // not set an indent width there.
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
      transformer.transform(source, result);
      xml = writer.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return xml;
  }
  @Override
  public void convertWorkflow(String sessionID) throws ServerException {
    SessionInfo sessionInfo =
        SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    EntityTransaction trans = null;
    try {
      LOGGER.info(">>> NewWorkflowBean: CONVERT TASK START ");
      List<WfmWorkitemsxtodos> witods = getAllTasks(sessionID, em);
      if (witods != null) {
        String setId = "-1";
        for (WfmWorkitemsxtodos witod : witods) {
          // Rows whose active flag is already 0 or 1 count as converted, so running this again
          // only touches rows with a null or other active value.
          if (witod.getActive() != null && (witod.getActive() == 0 || witod.getActive() == 1
              || witod.getActive() == 0)) {
            LOGGER.info(">>> NewWorkflowBean: CONVERT TASK START - continure ");
            continue;
          }
          LOGGER.info(">>> NewWorkflowBean: CONVERT TASK START id=" + witod.getId());
          // Each row gets its own transaction, so rows committed before a failure stay converted.
          // The catch below rolls back only the current row and ends the whole loop.
          trans = em.getTransaction();
          if (trans != null) {
            trans.begin();
          }
          // setId holds the set id of the previous handled row. Only the first of consecutive rows
          // sharing a set id becomes the live entry; later rows in the same run get -1. Rows
          // without a set id are merged unchanged. "-1" is the starting value, so the first row
          // with a set id always counts as a new set.
          if (witod.getSetId() != null) {
            if (!witod.getSetId().equals(setId)) {
              setId = witod.getSetId();
              getTodoById(sessionID, witod.getTodoId(), em);
              // A non-null, non-empty finished date marks the entry finished (0). Otherwise it is
              // active (1).
              if (witod.getFinisheddate() != null&& (witod.getFinisheddate() == null || !witod
                  .getFinisheddate().isEmpty())) {
                witod.setActive(0);
              }else {
              witod.setActive(1);
              }
              if (witod.getWorkitemId() != null) {
                WfmWorkitem workItem = workItemLocal
                    .getWorkitemById(sessionID, witod.getWorkitemId());
                // The object id is copied from the work item only when one is found with an object
                // id, so an existing value is never cleared.
                if (workItem != null && workItem.getObjectId() != null) {
                  witod.setObjectId(workItem.getObjectId());
                }
              }
            } else {
              witod.setActive(-1);
            }
          }
          em.merge(witod);
          em.flush();
          if (trans != null) {
            trans.commit();
            trans = null;
          }
        }
      }
    } catch (Exception e) {
      if (trans != null) {
        trans.rollback();
        trans = null;
      }
      e.printStackTrace();
    }
  }
  @Override
  public WfmWorkitemsxtodos addWfmProcessToPublication(String sessionID,
      String processId, String objectId) throws ServerException {
    SessionInfo sessionInfo =
        SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
    // get the first task in process
    WfmTodo todo = getFirstTodoByProcessId(sessionID, processId, em);
    if (todo != null) {
      wfmWorkitemsxtodos = addFirstTodoToObject(sessionID, todo, objectId,
          TodoObjectType.PUBLICATION, em, true);
    }
    return wfmWorkitemsxtodos;
  }
  @Override
  public WfmWorkitemsxtodos addWfmProcessToDocument(String sessionID, String processId,
      String objectId, boolean chceckDocumentStatus) throws ServerException {
    // The availability check runs before any session or database work, so a rejected document
    // leaves nothing changed.
    if (chceckDocumentStatus && !this.isDocumentAvailable(sessionID, objectId)) {
      throw new ServerException(1001, "Cannot change the document status",
          "Document is opened or not avalaible.");
    }
    SessionInfo sessionInfo =
        SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    // get the first task in process
    WfmTodo todo = getFirstTodoByProcessId(sessionID, processId, em);
    WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
    if (todo != null) {
      wfmWorkitemsxtodos = addFirstTodoToObject(sessionID, todo, objectId,
          TodoObjectType.DOCUMENT, em, true);
    }
    return wfmWorkitemsxtodos;
  }
  private WfmAction getFirstActionForTodo(String sessionID, String todoId,
      EntityManager em) throws ServerException {
    WfmAction newAction = actionsLocal.getFirstAction(sessionID, todoId, em);
    return newAction;
  }
  private WfmTodo getFirstTodoByProcessId(String sessionID, String processId,
      EntityManager em) throws ServerException {
    SessionInfo sessionInfo =
        SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    WfmTodo firstTodo = null;
    try {
      if (em == null) {
        em = persistence
            .getEntityManager(sessionID, sessionInfo.getDataSetName());
      }
      Query q = em.createNamedQuery("WfmTodo.findFirstTodoByProcess", WfmTodo.class);
      q.setParameter("processId", processId);
      if (q.getResultList() != null) {
        List<WfmTodo> l = q.getResultList();
        if (l.size() > 0) {
          firstTodo = l.get(0);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return firstTodo;
  }
}
