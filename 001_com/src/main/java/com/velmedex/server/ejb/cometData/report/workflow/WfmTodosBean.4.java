package com.velmedex.server.ejb.cometData.report.workflow;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.mail.MailLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkfolder;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;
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
	private WfmActionLocal actionsLocal;

	@EJB
	private WfmStatusLocal statusLocal;

	@EJB
	private WorkflowLocal statusOfObjectLocal;

	@EJB
	private MailLocal mailLocal;

	@Override
	public String addNextTodo(String sessionID, String todoId, List<String> listNextTodos, boolean addTransaction, EntityManager em) throws ServerException {
		// Every public entry checks the session first; a failed check aborts before any database
		// work.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		LOGGER.info("addNextTodo(String todoName) todoId= " + todoId);

		// The caller's entity manager is reused when given, so the work can share its transaction.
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
			// Sort starts at 1 and follows the order of listNextTodos.
			Integer sort = 1;
			for (String nextTodoId : listNextTodos) {
				// Add next Todos to todo
				WfmTodo nextTodo = this.getTodoById(sessionID, nextTodoId);
				nextTodo.setFatherId(todoId);
				em.merge(nextTodo);
				// Flushing writes the father link before the queries that follow run on the same
				// manager.
				em.flush();
				// Add first Action of next todo
				WfmAction firstActionNextTodo = actionsLocal.getFirstAction(sessionID, nextTodoId, em);
				actionsLocal.addAction(sessionID, nextTodo.getName(), todoId, firstActionNextTodo != null ? firstActionNextTodo.getObjectStatus() : "", "0", nextTodoId, sort, prevAction, false, em);
				sort++;

			}

		} catch (Exception e) {
			if (addTransaction && trans != null) {
				trans.rollback();
				// Nulling trans keeps the commit below from running on a rolled-back transaction.
				trans = null;
			}
			e.printStackTrace();
		}
		if (addTransaction && trans != null) {
			trans.commit();
		}
		// Always returns an empty string, whether or not the loop succeeded.
		return "";
	}

	@Override
	public WfmAction getFirstActionByProcessId(String sessionID, String processId) throws ServerException {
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
				// An empty list throws at get(0); the catch then leaves the result null.
				if (l2 != null) {
					action = l2.get(0);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return action;
	}

	@EJB
	private CometServer cometServer;

	@EJB
	private WfmWorkfolderLocal workFolderLocal;

	@EJB
	private WfmWorkitemLocal workItemLocal;

	@EJB
	private WfmProcessLocal processLocal;

	public WfmWorkitem addWFMWorkItemToObject(String sessionID, String objectId, String objectType, String processId, String workFolderId, boolean addTransaction) throws ServerException {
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

			// Ids come from the shared "ids" counter.
			iNewID = cometServer.getNextID("ids", sessionInfo);
			newID = iNewID.toString();

			workitem = new WfmWorkitem(newID);
			workitem.setProcessId(processId);
			workitem.setObjectId(objectId);
			workitem.setType(objectType);

			// Get work folder, shelf
			Query q1 = em.createNamedQuery("WfmWorkfolder.findById");
			q1.setParameter("id", workFolderId);
			// If no folder matches, get(0) throws. The rollback runs, and the built but
			// unpersisted work item is still returned.
			if (q1.getResultList() != null) {
				lWorkF = q1.getResultList();
				workFolder = lWorkF.get(0);
			}
			workitem.setWfmWorkfolder(workFolder);

			em.persist(workitem);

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
		return workitem;
	}

	public WfmWorkitemsxtodos addWFMProcessToObject(String sessionID, String objectId, String objectType, String processId, String personId, String description, WfmWorkfolder workFolder, String setId, String emailText,
			EntityManager em, boolean addTransaction) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		List<WfmTodo> l = null;
		List<WfmAction> l2 = null;
		List<WfmWorkfolder> lWorkF = null;
		String newID = "-1";
		Integer iNewID = -1;
		WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
		EntityTransaction trans = null;
		if (em == null)
			em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		// The transaction begins outside the try, so a failure here propagates to the caller.
		if (addTransaction) {
			trans = em.getTransaction();
			if (trans != null) {
				trans.begin();
			}
		}

		try {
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
			String todoId = (firstTodo != null) ? firstTodo.getId() : "0";
			// Get First Action of First Todo
			Query q2 = em.createQuery("SELECT r FROM WfmAction r WHERE r.todoId = :todoId and r.deleted = 0 ORDER BY r.sort");
			q2.setParameter("todoId", todoId);
			l2 = q2.getResultList();
			if (l2 != null && l2.size() > 0) {
				String actionId = l2.get(0).getId();
				// Passes false so the new row joins this method's transaction instead of starting
				// another.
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

			// "0" is stored when no status was found.
			statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, objectId, wfmStatus != null ? wfmStatus.getId() : "0", itemObjectType, em, false);
			// Execute the first todo on the server if it is a server job
			String lang = "de";
			if (sessionInfo.getLanguage() != null && !sessionInfo.getLanguage().isEmpty()) {
				lang = sessionInfo.getLanguage();
			}
			if (firstTodo != null) {
				boolean isServerJob = (firstTodo.getTodoType() == null) ? false : firstTodo.getTodoType() == 1;
				if (isServerJob) {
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
	 * Unit 0 adds hours and unit 1 adds days; any other unit returns the current time. A value
	 * that does not parse as an int counts as 0, which also yields now.
	 */
	public Date getDateTo(int unit, String value) {
		System.err.println("MK1973 getDateTo unit:" + unit + " value:" + value);
		int amount = 0;

		try {
			amount = Integer.parseInt(value);
		} catch (Exception e) {
		}
		Calendar result = Calendar.getInstance();
		switch (unit) {
			case 0: {
				result.add(Calendar.HOUR, amount);
				break;
			}
			case 1: {
				// Days are converted to minutes. For example, value "2" gives 2 * 24 * 60 = 2880
				// minutes.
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
			WfmTodo todo = this.getTodoById(sessionID, todoId, em);

			iNewID = cometServer.getNextID("ids", sessionInfo);
			newID = iNewID.toString();

			witodo = new WfmWorkitemsxtodos(newID);
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
			String currDate = sdf.format(date);
			String startDate = currDate;
			String endDate = currDate;
			// Without both a duration type and a duration value, the end date equals the start
			// date.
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
			// The sort value is the same number as the row id.
			witodo.setSort(iNewID);

			// Adds the row to the folder's in-memory list as well as persisting it.
			workFolder.addTodosList(witodo);

			em.persist(witodo);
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
		return witodo;
	}

	public HashMap<String, String> addTodoToPerson(String sessionID, List<String> personList, String todoId, String objectId, String description, String objectType, String emailText, boolean addTransaction, String teamId)
			throws ServerException {

		LOGGER.info("WfmTodosBean addTodoToPerson addTransaction=" + addTransaction + " objectId=" + objectId + " description:" + description + " emailText=" + emailText + " todoId:" + todoId);

		String newId = "-1";

		EntityTransaction trans = null;
		WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
		HashMap<String, String> personXtodos = new HashMap<String, String>();
		try {
			// The session check runs inside the try, so a failure there is caught and an empty map
			// is returned.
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
			if (isLastTask == false) {
				newId = "0";

				// Normal Todo
				WfmWorkfolder workFolder = null;
				WfmWorkitem workItem = null;
				WfmAction newAction = null;
				String workItemId = "0";
				workItem = this.workFolderLocal.getWorkitemByObjectID(sessionID, objectId, em);
				workItemId = workItem.getId();
				workFolder = workItem.getWfmWorkFolder();
				newAction = this.actionsLocal.getFirstAction(sessionID, todoId, em);
				String actionId = newAction.getId();
				// Set id shared by all added todos
				Integer iNewSetId = cometServer.getNextID("ids", sessionInfo);
				String setId = iNewSetId.toString();
				for (String personId : personList) {
					// Add todo to each person
					wfmWorkitemsxtodos = this.addTodoToWorkitem(sessionID, objectId, objectType, description, actionId, personId, workItemId, todoId, workFolder, setId, emailText, em, false, "0");
					// The key is the person id, so a person listed twice gets two rows but the map
					// keeps only the last row's id.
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
				workitemxtodo = (WfmWorkitemsxtodos) q.getSingleResult();
				if (workitemxtodo != null) {
					String newActionId = workitemxtodo.getActionId();
					WfmAction currACtion = this.actionsLocal.getActionById(sessionID, newActionId, em);
					WfmAction wfmAction = this.actionsLocal.getActionById(sessionID, currACtion.getPrevAction(), em);
					workitemxtodo.setActionId(wfmAction.getId());
					// Clear finished date
					workitemxtodo.setFinisheddate("");
					em.merge(workitemxtodo);
					em.flush();
					// Unlike addWFMProcessToObject, image, table and note map to rep_paragraph.
					// Any other type falls back to puc_publication.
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
					// The object status is updated only when the previous action carries a status
					// and the row has a work item.
					if (wfmAction != null) {
						String statusId = wfmAction.getObjectStatus();
						if (statusId != null) {
							// Get workitem
							String workItemId = workitemxtodo.getWorkitemId();
							if (workItemId != null) {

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
	 * Returns "0" on success, "-1" when the mail session lookup fails and "-2" when building or
	 * sending the message fails.
	 */
	public String sendEmail(String sessionID, String recipient, String subject, String text) throws ServerException {
		String mailFrom = mailLocal.getMailFrom();
		String status = "0";

		try {
			try {
				InitialContext ic = new InitialContext();

				String sessionName = "java:comp/env/mail/ReportMailSession";
				Object s = ic.lookup(sessionName);

				System.out.println("Mail Session : " + s);

				Session session = (Session) ic.lookup(sessionName);
				Message msg = new MimeMessage(session);
				msg.setSubject(subject);
				msg.setSentDate(new Date());
				msg.setFrom(new InternetAddress(mailFrom));

				// Non-strict parsing accepts a comma-separated list of recipients.
				msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipient, false));

				msg.setText(text);
				Transport.send(msg);

			} catch (NamingException e) {
				e.printStackTrace();
				status = "-1";
			}

		} catch (MessagingException ex) {
			LOGGER.error(ex.getLocalizedMessage(), ex);
			status = "-2";
		}
		return status;
	}

	@Override
	public void editToDo(String sessionID, WfmWorkitemsxtodos todo, boolean addTransaction) throws ServerException {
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

}
