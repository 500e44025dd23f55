package com.velmedex.server.ejb.cometData.report.workflow;
import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.standarddb.TaskResult;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.RepPublicationLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.ejb.mail.MailLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.timer.jobs.DocumentShortInfo;
import com.velmedex.server.timer.jobs.WorkflowJob;
import com.velmedex.server.utils.CASUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Session Bean implementation class NewWorkflowBean
 */
@Local(NewWorkflowLocal.class)
@Stateless(name = "NewWorkflowBean", mappedName = "NewWorkflowBean")
public class NewWorkflowBean implements NewWorkflowLocal {
    private final static Logger LOGGER = LoggerFactory.getLogger(NewWorkflowBean.class);

    @EJB
    private CometPersistenceLocal persistence;
    @EJB
    private WfmTeamXpersonLocal personXteam;
    @EJB
    private WfmTodosLocal wfmTodoLocal;
    @EJB
    private WfmProcessLocal wfmProcessLocal;

    @EJB
    private MailLocal mailLocal;

    @EJB
    private RepPublicationLocal pub;

    @EJB
    private ServerTimerLocal serverTimer;

    @EJB
    private CometDataLocal cometDataLocal;

    @EJB
    PublishingPlannerFacadeLocal publishingPlannerFacadeLocal;

    private void executeWFMServerJob(String sessionID, WfmWorkitemsxtodos workitemXtodo, int repeatOnBussinessErrorAfterSeconds, EntityManager em, boolean forRestoring) {
        try {

            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            if (em == null) {
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }

            WfmTodo nextTodo = this.getTodoById(sessionID, workitemXtodo.getTodoId(), em);

            String lang = "de";
            // Language defaults to "de" when null or empty. Whitespace is not trimmed here.
            if (sessionInfo.getLanguage() != null && !sessionInfo.getLanguage().isEmpty()) {
                lang = sessionInfo.getLanguage();
            }

            LOGGER.warn(">>>XXXX DEV01 NewWorkflowBean.executeWFMServerJob workitemXtodoId: " + workitemXtodo.getId() + "nextTodo=" + nextTodo.getServerJobName() + " isActive:" + workitemXtodo.getActive());

            // An active value of 0 means the workitem is already finished, so no job is scheduled.
            // A null active value still schedules.
            if (workitemXtodo.getActive() != null && workitemXtodo.getActive() == 0) {
                String objectId = workitemXtodo.getObjectId() != null ? workitemXtodo.getObjectId() : "";
                String finishedDate = workitemXtodo.getFinisheddate() != null ? workitemXtodo.getFinisheddate() : "";
                LOGGER.info(">>>XXXX DEV01 NewWorkflowBean.executeWFMServerJob workitemXtodoId: " + workitemXtodo.getId() + "nextTodo=" + nextTodo.getServerJobName() + " Job was finished:"+finishedDate +" ,documentId="+objectId );

                return;
            }

            HashMap<String, Object> params = new HashMap<>();

            // fill the Params
            params.put("workitemXtodoId", workitemXtodo.getId());
            params.put("<DOCUMENT_ID>", workitemXtodo.getObjectId());
            params.put("lang", lang);

            // Configured parameters are added after workitemXtodoId, <DOCUMENT_ID> and lang, so
            // they override those keys. The action name and document keys are put later, so those
            // override any configured values with the same identifier.
            List<WfmServerJobParam> serverJobparams = this.getWfmServerJobParams(sessionID, workitemXtodo.getTodoId(), em);
            if (serverJobparams != null) {
                for (WfmServerJobParam wfmServerJobParam : serverJobparams) {
                    //add each parameter from configuration
                    params.put(wfmServerJobParam.getIdentifier(), wfmServerJobParam.getValue());
                }
            }

            String serverJobName = nextTodo.getServerJobName() != null ? nextTodo.getServerJobName() : "";

            String nextActionName = nextTodo.getName() != null ? nextTodo.getName() : "";
            params.put("<WORKFLOW_ACTION_NAME>", nextActionName);

            // For publications, the three document keys are always present, as empty strings when
            // nothing matches. Otherwise the first match is used. For other object types the keys
            // are added only when short info is found.
            if (workitemXtodo.getObjectType() != null && workitemXtodo.getObjectType().equals("publication")) {
                params.put("<DOCUMENT_PATH>", "");
                params.put("<DOCUMENT_LABEL>", "");
                params.put("<DOCUMENT_LABEL2>", "");
                PucPublication[] publications = cometDataLocal.getPucPublications(sessionID, workitemXtodo.getObjectId(), "", "", "", "");
                if (publications != null && publications.length > 0) {
                    params.put("<DOCUMENT_PATH>", cometDataLocal.getPublicationPath(sessionID, publications[0].getId()));
                    params.put("<DOCUMENT_LABEL>", publications[0].getLabel());
                    params.put("<DOCUMENT_LABEL2>", publications[0].getLabel());
                }
            } else {
                DocumentShortInfo documentShortInfo = cometDataLocal.getDocumentShortInfo(sessionID, workitemXtodo.getObjectId());
                if (documentShortInfo != null) {
                    params.put("<DOCUMENT_PATH>", documentShortInfo.getPath());
                    params.put("<DOCUMENT_LABEL>", documentShortInfo.getLabel());
                    params.put("<DOCUMENT_LABEL2>", documentShortInfo.getVisableName());
                }
            }

            WorkflowJob job = new WorkflowJob(params, serverJobName, workitemXtodo.getId());

            job.setWorkflowJobObjectType(workitemXtodo.getObjectType());

            if (nextTodo.getPriority() != 0) {
                job.setPriority(nextTodo.getPriority());
            } else {
                WfmProcess wfmProcess = wfmProcessLocal.getProcessessById(sessionID, nextTodo.getProcessId());
                int priority = wfmProcess.getPriority() != null ? wfmProcess.getPriority().intValue() : 1000;
                job.setPriority(priority);
            }

            //1.immediate - long initialDuration = 0, delay job
            long initialDuration = 0;

            //2.delay
            if (nextTodo.getServerJobExecutionType() != null && nextTodo.getServerJobExecutionType() == 2 && nextTodo.getServerJobExecutionDatetime() != null && !nextTodo.getServerJobExecutionDatetime().equals("")) {
                // Only execution type 2 with a non-empty datetime uses a configured delay. Every
                // other case keeps the delay at 0, which means run immediately.
                initialDuration = wfmTodoLocal.getServerJobExecutionTime(nextTodo.getServerJobExecutionDatetime());
            }

            //3.on bussiness error
            if (repeatOnBussinessErrorAfterSeconds > 0) {
                // A business-error retry replaces any configured delay. The value is given in
                // seconds and converted to milliseconds, so 30 becomes 30,000 ms.
                initialDuration = repeatOnBussinessErrorAfterSeconds * 1000;
            }

            // When rescheduling during a restore, the job never starts sooner than one hour (60 *
            // 60 * 1000 = 3,600,000 ms), even if it was immediate, delayed or a retry.
            if (forRestoring && (initialDuration < 60 * 60 * 1000)) {
                initialDuration = 60 * 60 * 1000;
            }

            LOGGER.info(">>>XXXX DEV01 NewWorkflowBean.executeWFMServerJob workitemXtodoId: schedule WorkflowJob:"+initialDuration + "   forRestore:"+forRestoring);

            serverTimer.scheduleWorkflowJob(sessionID, job, initialDuration);

        } catch (ServerException e) {
            LOGGER.error(e.getMessage(), e);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Returns the distinct team ids of the person, skipping null ids. The set is empty when the
     * person has no teams.
     */
    private Set<String> getTeamsForPerson(String sessionID, String personID) throws ServerException {
        Set<String> teams = new HashSet<>();
        List<WfmTeamxperson> txps = this.personXteam.getTeamByPersonId(sessionID, personID);
        if (txps != null) {
            for (WfmTeamxperson txp : txps) {
                if (txp.getTeamId() != null) {
                    teams.add(txp.getTeamId());
                }
            }
        }

        return teams;
    }

    /**
     * Close todo/workitem
     *
     * @param sessionID
     * @param workitemsxtodos
     * @param em
     * @throws ServerException
     */

    private void closeWorkitemsxtodos(String sessionID, WfmWorkitemsxtodos workitemsxtodos, String actionId, EntityManager em, boolean addTransaction) throws ServerException {


        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        if (em == null) {
            em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        }
        EntityTransaction trans = null;

        LOGGER.info("NewWorkflowBean closeWorkitemsxtodos {} ", workitemsxtodos.getId());
        try {
            // With addTransaction false, the caller owns the transaction and must commit it. This
            // method then only flushes.
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }

            Date date = new Date();
            // The finish date is built from the pattern yyyy.MM.dd HH:mm:ss and then converted by
            // CASUtils before it is stored.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

            String currDate = sdf.format(date);

            LOGGER.info("NewWorkflowBean Start closeWorkitemsxtodos:" + workitemsxtodos.getId() + " currDate:" + CASUtils.convertStringDate2RawDate(currDate));

            WfmWorkitemsxtodos record2change = em.find(WfmWorkitemsxtodos.class, workitemsxtodos.getId());
            // An already-closed record is closed again with a new finish date and action id. The
            // earlier date is only logged.
            if (record2change != null) {
                if(record2change.getActive() != null && record2change.getActive() == 0 ) {
                    String closedDate =  record2change.getFinisheddate() !=null ?  record2change.getFinisheddate() : "NO DATE";
                    LOGGER.info("DEV01 NewWorkflowBean closeWorkitemsxtodos id:" + workitemsxtodos.getId()  + " was closed before on:"+ closedDate + " objectId=" + workitemsxtodos.getObjectId());

                }
                record2change.setFinisheddate(CASUtils.convertStringDate2RawDate(currDate));
                record2change.setActionId(actionId);
                record2change.setActive(0);
                em.merge(record2change);
                em.flush();
            } else {
                workitemsxtodos.setFinisheddate(CASUtils.convertStringDate2RawDate(currDate));
                workitemsxtodos.setActionId(actionId);
                workitemsxtodos.setActive(0);
                em.persist(workitemsxtodos);
                em.flush();
            }


        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            LOGGER.error(e.getMessage(), e);
        }
        if (addTransaction && trans != null) {
            trans.commit();
        }
    }

    /**
     * Sends the task email to each person assigned to the todo.
     *
     * @param wfmTodo
     * @param workitemXtodo
     * @throws ServerException
     */
    private void sendTaskEmail(String sessionID, WfmTodo wfmTodo, WfmWorkitemsxtodos workitemXtodo) throws ServerException {

        Set<WfmPerson> personList = getPersonsForTodo(sessionID, wfmTodo);
        if (personList != null) {
            for (WfmPerson person : personList) {
                this.sendTaskEmail(sessionID, person, workitemXtodo);
            }
        }
    }

    /**
     * Sends the task email for the given workitem to one person.
     */

    private void sendTaskEmail(String sessionID, WfmPerson wfmPerson, WfmWorkitemsxtodos workitemXtodo) throws ServerException {
        try {

            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            int wordWithBlankLength = 22;

            String textFirstLine = Constants.getTranslate(sessionID, "theNewTodoIsCreatedForYou");
            String textTodoName = Constants.getTranslate(sessionID, "todoName", wordWithBlankLength);
            String textTodoDesciption = Constants.getTranslate(sessionID, "todoDescription", wordWithBlankLength);
            String textDocument = Constants.getTranslate(sessionID, "document", wordWithBlankLength);

            String textCreatedOn = Constants.getTranslate(sessionID, "createdOn", wordWithBlankLength);
            String textDescription = Constants.getTranslate(sessionID, "description", wordWithBlankLength);
            String textTitle = Constants.getTranslate(sessionID, "title", wordWithBlankLength);
            String textStartDate = Constants.getTranslate(sessionID, "startDate", wordWithBlankLength);
            String textEndDate = Constants.getTranslate(sessionID, "endDate", wordWithBlankLength);


            String textUrl = Constants.getTranslate(sessionID, "URL", wordWithBlankLength);
            String textMessageFromWorkflow = Constants.getTranslate(sessionID, "textFromWorkflowMethod", wordWithBlankLength);

            String lang = "de";
            // Language defaults to "de" when null or blank after trimming.
            if (sessionInfo.getLanguage() != null) {
                lang = "".equals(sessionInfo.getLanguage().trim()) ? "de" : sessionInfo.getLanguage();
            }

            String newUrl = publishingPlannerFacadeLocal.getURL(sessionID);

            //get the todo object corres. to the workitemXtodo  todoId
            WfmTodo tdo = getTodoById(sessionID, workitemXtodo.getTodoId(), null);

            String subject = tdo.getEmailsubject();


            // "VelviliaSuite/VelviliaSuite.html" is appended when the name is absent, and also when it
            // sits at index 0.
            if (newUrl.indexOf("VelviliaSuite") <= 0) {
                newUrl += "VelviliaSuite/VelviliaSuite.html";
            }

            newUrl += "?" + "person" + "=" +
                    wfmPerson.getLogin() + "&" +
                    "todoId" + "=" + workitemXtodo.getId() +
                    "&" + "locale" + "=" + lang + "\n";
            String documentName = "";

            // Only DOCUMENT objects get a name. label2 is preferred, then label, and otherwise the
            // name is empty.
            if(workitemXtodo.getObjectType() != null && (workitemXtodo.getObjectType().equalsIgnoreCase(WfmWorkitemsxtodos.ObejctType.DOCUMENT.toString())) && workitemXtodo.getObjectId() != null) {
                PucDocument document = pub.getDocumentById(sessionID,workitemXtodo.getObjectId());
                if (document != null) {
                    if (document.getLabel2() != null && !document.getLabel2().isEmpty()) {
                        documentName = document.getLabel2();
                    } else if (document.getLabel() != null && !document.getLabel().isEmpty()) {
                        documentName = document.getLabel();
                    }
                }
            }

            String text = textFirstLine
                    + "\n\n" + textTitle + subject
                    + "\n" + textTodoDesciption + tdo.getEmailtext()
                    + "\n" + textDocument + documentName
                    + "\n" + textTodoName + tdo.getName()
                    + "\n" + textDescription + workitemXtodo.getDescription()
                    + "\n" + textStartDate + CASUtils.getFormattedYMDHMSDate(workitemXtodo.getStartdate(), false)
                    + "\n" + textEndDate + CASUtils.getFormattedYMDHMSDate(workitemXtodo.getEnddate(), false)
                    + "\n" + textMessageFromWorkflow + "\n" + workitemXtodo.getEmailText()
                    + "\n\n" + textUrl + newUrl
                    + "\n";

            mailLocal.mailIt(mailLocal.getMailFrom(), wfmPerson.getEmail(), subject, text);

        } catch (ServerException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    private boolean isLastTodoByProcessId(String sessionID, String processId, String todoId) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmTodo> lastTodos = new ArrayList<WfmTodo>();
        boolean retValue = false;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            Query q = em.createNamedQuery("WfmTodo.findLastTodoByProcess", WfmTodo.class);
            q.setParameter("processId", processId);
            if (q.getResultList() != null) {
                lastTodos = (List<WfmTodo>) q.getResultList();
                if (lastTodos != null) {
                    for (WfmTodo wfmTodo : lastTodos) {
                        if (wfmTodo.getId().equals(todoId)) {
                            return true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return retValue;
    }

    private WfmWorkitemsxtodos addTaskToTeam(String sessionID, WfmTodo wfmTodo, WfmWorkitemsxtodos prevWfmWorkitemsxtodos, String description, String emailText, EntityManager em, boolean addTransaction) throws ServerException {
        EntityTransaction trans = null;
        WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
        WfmProcess nextProcessID = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, "WfmtodosBean");

            if (em == null) {
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }

            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }

            boolean isLastTask = isLastTodoByProcessId(sessionID, wfmTodo.getProzessId(), wfmTodo.getId());
            // Passing false makes the insert join this method's transaction instead of opening its
            // own.
            wfmWorkitemsxtodos = addTodoToWorkitem(sessionID, wfmTodo, prevWfmWorkitemsxtodos, description, emailText, em, false);

            if (isLastTask) {
                // A workitem with no action id is closed with "0".
                closeWorkitemsxtodos(sessionID, wfmWorkitemsxtodos, wfmWorkitemsxtodos.getActionId() != null ? wfmWorkitemsxtodos.getActionId() : "0", em, false);
                //chain the next process
                if (wfmTodo.getNextProcessId() != null && !wfmTodo.getNextProcessId().equals("0")) {
                    nextProcessID = wfmProcessLocal.getProcessessById(sessionID, wfmTodo.getNextProcessId(), em);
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
            trans.commit();
        }

        // Chaining runs only after the commit. nextProcessID is set by the last statement in the
        // try, so it is non-null only when that block completed. DOCUMENT objects attach the next
        // process to the document, and any other type attaches it to the publication.
        // prevWfmWorkitemsxtodos must be non-null here.
        if (nextProcessID != null) {
            if (prevWfmWorkitemsxtodos.getObjecttype().equals(TaskResult.TaskObjectType.DOCUMENT.getObjectTypeName())) {
                addWfmProcessToDocument(sessionID, nextProcessID.getId(), prevWfmWorkitemsxtodos.getObjectId(), false);
            } else {
                addWfmProcessToPublication(sessionID, nextProcessID.getId(), prevWfmWorkitemsxtodos.getObjectId());
            }
        }
        return wfmWorkitemsxtodos;
    }
}
