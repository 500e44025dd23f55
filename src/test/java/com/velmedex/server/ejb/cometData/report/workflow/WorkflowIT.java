/*
 * Checks the workflow calls of a running server as a logged-in client makes them, mostly over AMF
 * and partly through the local call servlet's "local?job=" requests, then reads the resulting rows
 * back from the demo database. Each test first seeds its own to-dos, actions, statuses, documents
 * and work items under ids made unique with System.nanoTime, then logs in and calls. The helpers
 * workflow, workitem and document build those rows, and several tests chain them: a work item
 * refers to an action, a document and a to-do made just before it.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;
import com.velmedex.server.ejb.document.DocumentIT;
import com.velmedex.server.ejb.amf.input.StatusObjectInputAMF;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

/**
 * Workflow as the Flex client uses it: the persons to give to-dos to and the status of a document.
 */
public class WorkflowIT {

	/**
	 * One server, started under this class's name with LocalCallServlet, serves every test here,
	 * so rows seeded by one test stay visible to the others.
	 */
	@ClassRule
	public static final InServer SERVER = new InServer("WorkflowIT", "com.velmedex.server.LocalCallServlet");

	@Test
	public void thePersonListHoldsTheDataSetsPersons() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// The call answers with a list of maps keyed by property name; the assertion message
			// prints the whole list when no "admin" login is in it.
			List<?> persons = (List<?>) amf.call("person_getPersonList", amf.sessionId());
			assertTrue(String.valueOf(persons), persons.stream().anyMatch(p -> "admin".equals(((Map<?, ?>) p).get("login"))));
		}
	}

	@Test
	public void aDocumentGetsAStatusOfItsTypeAndTheStatusItIsSetTo() throws Exception {
		String doc = document("wf");
		String status = "wf" + System.nanoTime();
		// A status of type document with DEFAULT_STATUS '0', so the document only gets it when it
		// is set explicitly.
		DemoDb.update("INSERT INTO wfm_status (ID, DEFAULT_STATUS, KEYNAME, KEYNAME_OF_ENTITY, NAME, SORT, STATUSTYPE) VALUES (?, '0', 'document', 'document', ?, 9, 'document')",
				status, status + " name");
		// Naming the ASObject after StatusObjectInputAMF lets the server read it as that input
		// type.
		ASObject input = new ASObject(StatusObjectInputAMF.class.getName());
		input.put("keynameOfObject", "document");
		input.put("objectID", doc);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			Map<?, ?> first = (Map<?, ?>) ((List<?>) amf.call("cometData_getStatusOfObject", amf.sessionId(), new Object[] { input })).get(0);
			assertEquals("document", first.get("keynameOfObject"));
			assertEquals(true, amf.call("setDocumentStatus", amf.sessionId(), doc, status));
			Map<?, ?> set = (Map<?, ?>) ((List<?>) amf.call("cometData_getStatusOfObject", amf.sessionId(), new Object[] { input })).get(0);
			// After setDocumentStatus the first status the server reports for the document is the
			// one just set.
			assertEquals(status, set.get("id"));
			assertEquals(status + " name", amf.call("todo_getDocumentStatusName", amf.sessionId(), status));
		}
	}

	/** A to-do "Review" with the actions a (Start) -> b (To review, leads to the to-do) -> c (Approve, the to-do's first). */
	private static String workflow() throws Exception {
		// The modulo keeps at most 12 digits, e.g. nanoTime 5123456789012345 gives
		// "wa456789012345", to which the one-letter suffixes are appended.
		String id = "wa" + System.nanoTime() % 1_000_000_000_000L;
		DemoDb.update("INSERT INTO wfm_todo (ID, NAME, ASSIGNPUBRIGHTS, DEFAULT_DURATION_TYPE, DELETED, GENERATE_TODO, PRIORITY, SERVER_JOB_EXECUTION_TYPE, TODO_TYPE)"
				+ " VALUES (?, 'Review', 0, 0, 0, 0, 0, 0, 0)", id + "t");
		// PREVACTION chains the actions a, then b, then c; NEXT_TODO_ID names the to-do an action
		// leads to.
		String action = "INSERT INTO wfm_action (ID, NAME, PREVACTION, NEXT_TODO_ID, SORT, TODO_ID, DELETED, SERVERJOB_ACTION_TYPE) VALUES (?, ?, ?, ?, ?, ?, 0, 0)";
		DemoDb.update(action, id + "a", "Start", null, null, 1, id + "t");
		// b follows a and leads back to the to-do "Review" itself.
		DemoDb.update(action, id + "b", "To review", id + "a", id + "t", 1, id + "t");
		DemoDb.update(action, id + "c", "Approve", id + "b", null, 0, id + "t");
		return id;
	}

	@Test
	public void theNextActionsOfAnActionNameTheToDoTheyLeadToAndTellTheLastOne() throws Exception {
		String id = workflow();
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			Map<?, ?> next = (Map<?, ?>) ((List<?>) amf.call("action_getNextActions", amf.sessionId(), id + "a", id + "t", "")).get(0);
			assertEquals(id + "b", next.get("actionId"));
			assertEquals("Review", next.get("todoName"));
			assertEquals("Approve", next.get("nextActionName"));
			assertEquals(false, next.get("isLastAction"));
			// b's only next action is c, which no action follows, so it is reported as the last
			// one.
			Map<?, ?> last = (Map<?, ?>) ((List<?>) amf.call("action_getNextActions", amf.sessionId(), id + "b", id + "t", "")).get(0);
			assertEquals(true, last.get("isLastAction"));
		}
	}

	/** An edit or delete of an action (WfmActionBean) that fails, here for want of an action id, is reported to the caller; one of a known action is done. */
	@Test
	public void anActionEditOrDeleteThatFailsIsReported() throws Exception {
		String id = workflow();
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String action = "local?job=action&sessionId=" + amf.sessionId();
			// Without an actionId both operations answer "failed" rather than throwing.
			assertEquals("failed", SERVER.get(action + "&op=edit"));
			assertEquals("failed", SERVER.get(action + "&op=delete"));
			assertEquals("done", SERVER.get(action + "&op=edit&actionId=" + id + "c"));
			assertEquals("done", SERVER.get(action + "&op=delete&actionId=" + id + "c"));
		}
		// Read after the client is closed: the delete of c removed its row, so the lookup yields
		// null.
		assertEquals(null, DemoDb.value("SELECT ID FROM wfm_action WHERE ID = ?", id + "c"));
	}

	@Test
	public void aToDoIsMovedToAnActionAndBackToThePreviousOne() throws Exception {
		String id = workflow();
		// The work item starts at action a on a new document.
		workitem(id + "w", id + "a", document("wt"), id + "t");
		String current = "SELECT ACTION_ID FROM wfm_workitemsxtodos WHERE ID = ?";
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			Map<?, ?> todo = (Map<?, ?>) amf.call("todo_getWorkitemXtodo", amf.sessionId(), id + "w");
			assertEquals("Review", todo.get("todoName"));
			assertEquals("Start", todo.get("actionName"));
			assertEquals(true, amf.call("todo_changeDocumentToDoAction", amf.sessionId(), id + "w", id + "b", id + "t", ""));
			assertEquals(id + "b", DemoDb.value(current, id + "w"));
			// Restoring goes back from b to a, the action before it in the chain.
			assertEquals(true, amf.call("todo_restorePreviewTodoAction", amf.sessionId(), id + "w"));
			assertEquals(id + "a", DemoDb.value(current, id + "w"));
		}
	}

	@Test
	public void aToDoIsNotMovedToAToDoWithoutActions() throws Exception {
		String id = workflow();
		// A second to-do "Write" that gets no actions of its own.
		DemoDb.update("INSERT INTO wfm_todo (ID, NAME, ASSIGNPUBRIGHTS, DEFAULT_DURATION_TYPE, DELETED, GENERATE_TODO, PRIORITY, SERVER_JOB_EXECUTION_TYPE, TODO_TYPE)"
				+ " VALUES (?, 'Write', 0, 0, 0, 0, 0, 0, 0)", id + "n");
		// Action d follows a and leads to the to-do without actions.
		DemoDb.update("INSERT INTO wfm_action (ID, NAME, PREVACTION, NEXT_TODO_ID, SORT, TODO_ID, DELETED, SERVERJOB_ACTION_TYPE) VALUES (?, 'To writing', ?, ?, 2, ?, 0, 0)",
				id + "d", id + "a", id + "n", id + "t");
		workitem(id + "w", id + "a", document("wn"), id + "t");
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			try {
				// The call must end in a ServerStatusException; returning normally reaches fail.
				amf.call("todo_changeDocumentToDoAction", amf.sessionId(), id + "w", id + "d", id + "t", "");
				fail("a move to a to-do without actions must fail");
			} catch (ServerStatusException e) {
				// the to-do stays where it was
			}
		}
		// The failed move leaves the work item on a and still active.
		assertEquals(id + "a", DemoDb.value("SELECT ACTION_ID FROM wfm_workitemsxtodos WHERE ID = ?", id + "w"));
		assertEquals(1, DemoDb.value("SELECT ACTIVE FROM wfm_workitemsxtodos WHERE ID = ?", id + "w"));
	}

	@Test
	public void aServerJobThatCannotRunMovesItsToDoOnByTheTechnicalErrorAction() throws Exception {
		String id = "wj" + System.nanoTime() % 1_000_000_000_000L;
		String todo = "INSERT INTO wfm_todo (ID, NAME, SERVER_JOB_NAME, TODO_TYPE, ASSIGNPUBRIGHTS, DEFAULT_DURATION_TYPE, DELETED, GENERATE_TODO, PRIORITY, SERVER_JOB_EXECUTION_TYPE)"
				+ " VALUES (?, ?, ?, ?, 0, 0, 0, 0, 0, 0)";
		DemoDb.update(todo, id + "j", "Server job", "NoSuchServerJob", 1);
		DemoDb.update(todo, id + "f", "Failed", null, 0);
		String action = "INSERT INTO wfm_action (ID, NAME, NEXT_TODO_ID, SORT, TODO_ID, SERVERJOB_ACTION_TYPE, DELETED) VALUES (?, ?, ?, ?, ?, ?, 0)";
		DemoDb.update(action, id + "s", "Start", null, 0, id + "j", 0);
		// e leads to the to-do "Failed" and carries SERVERJOB_ACTION_TYPE 3, the type of the
		// technical error action here.
		DemoDb.update(action, id + "e", "On technical error", id + "f", 1, id + "j", 3);
		// x is the only action of "Failed", so a work item moved there starts on it.
		DemoDb.update(action, id + "x", "Fix", null, 0, id + "f", 0);
		String doc = document("wj");
		workitem(id + "w", id + "s", doc, id + "j");
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// true here only says the job was handed over; its effect shows up later in the
			// database.
			assertEquals(true, amf.call("todo_executeWFMServerJob", amf.sessionId(), id + "w", id + "j", doc, "document", "en"));
		}
		// the job runs on a worker of the server's job queue
		Object next = null;
		// Polls up to 40 times, 500 ms apart, for a work item of "Failed" on the document; the
		// loop's update sleeps after each read, including the one that finds it.
		for (int i = 0; i < 40 && next == null; i++, Thread.sleep(500)) {
			next = DemoDb.value("SELECT ACTION_ID FROM wfm_workitemsxtodos WHERE TODO_ID = ? AND OBJECT_ID = ?", id + "f", doc);
		}
		assertEquals(id + "x", next);
		// The original work item is left on the technical error action e.
		assertEquals(id + "e", DemoDb.value("SELECT ACTION_ID FROM wfm_workitemsxtodos WHERE ID = ?", id + "w"));
	}

	@Test
	public void aProcessWhoseFirstToDoHasNoStartActionIsNotSetOnADocument() throws Exception {
		String id = "wp" + System.nanoTime() % 1_000_000_000_000L;
		DemoDb.update("INSERT INTO wfm_process (ID, NAME, TYPE, DELETED) VALUES (?, 'No start', 'document', 0)", id);
		// FIRSTTODO 1 makes "Write" the process's first to-do, and it has no actions.
		DemoDb.update("INSERT INTO wfm_todo (ID, NAME, PROCESS_ID, FIRSTTODO, ASSIGNPUBRIGHTS, DEFAULT_DURATION_TYPE, DELETED, GENERATE_TODO, PRIORITY, SERVER_JOB_EXECUTION_TYPE, TODO_TYPE)"
				+ " VALUES (?, 'Write', ?, 1, 0, 0, 0, 0, 0, 0, 0)", id + "t", id);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// A document registered through the logged-in client rather than seeded by document.
			String doc = DocumentIT.register(amf);
			assertEquals("Error during change Workflow process for the document;",
					SERVER.get("local?job=workflowProcess&sessionId=" + amf.sessionId() + "&documentID=" + doc + "&processId=" + id));
			// The failed process change creates no work item for the document.
			assertEquals(null, DemoDb.value("SELECT ID FROM wfm_workitemsxtodos WHERE OBJECT_ID = ?", doc));
		}
	}

	/**
	 * Inserts an active work item of person '1' in data set 'demo'; the cockpit tests pass a null
	 * action.
	 */
	private static void workitem(String id, String action, String document, String todo) throws Exception {
		DemoDb.update("INSERT INTO wfm_workitemsxtodos (ID, ACTION_ID, ACTIVE, OBJECT_ID, OBJECTTYPE, PERSON_ID, SORT, TODO_ID, DATASETNAME) VALUES (?, ?, 1, ?, 'document', '1', 0, ?, 'demo')",
				id, action, document, todo);
	}

	/**
	 * The document's publication id is "p" plus the document id, which the cockpit tests rely on.
	 */
	private static String document(String prefix) throws Exception {
		String doc = prefix + System.nanoTime();
		// in a publication of its own under the root publication 0, as the program makes documents
		DemoDb.update("INSERT INTO puc_publication (ID, ACTIVE, DELETED, DOCUMENT_ID, LABEL, PLACEHOLDER_HISTORY, PROJECT_ID, PUBLICATIONTYPE_ID, PUBLICATION_ID)"
				+ " VALUES (?, 1, 0, '', ?, 0, '', '', '0')", "p" + doc, "p" + doc);
		// SORT 0 and PUBLICATION_ID tie the document to its own publication.
		DemoDb.update("INSERT INTO puc_document (ID, ACTIVE, AUTOMATIC_PAGE_NUMBERING, DELETED, LABEL, MASTER_DOCUMENT, PLACEHOLDER_HISTORY, STARTPAGE, SORT, PUBLICATION_ID)"
				+ " VALUES (?, 1, 0, 0, ?, '0', 0, 1, 0, ?)", doc, doc, "p" + doc);
		return doc;
	}

	@Test
	public void aDocumentsStatusOfObjectIsSetOnceAndThenChanged() throws Exception {
		String doc = document("so");
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// the statuses shipped in the dump: 1 In progress, 2 Done
			Object id = amf.call("cometData_insertUpdatePucStatusOfObject", amf.sessionId(), "-1", doc, "", "", "", "", "1");
			// the document's status is found by the document and changed in place
			assertEquals(id, amf.call("cometData_insertUpdatePucStatusOfObject", amf.sessionId(), "-1", doc, "", "", "", "", "2"));
		}
		// After both calls the one status row of the document holds status 2.
		assertEquals("2", DemoDb.value("SELECT STATUS_ID FROM puc_statusofobject WHERE DOCUMENT_ID = ?", doc));
	}

	/** The cockpit (RepCockpitBean) lists a to-do on a document without a publication with an empty one, and leaves it out under a root publication. */
	@Test
	public void theCockpitListsAToDoOfADocumentWithoutAPublication() throws Exception {
		// The orphan's id is "o" plus the document id, and it is inserted without a
		// PUBLICATION_ID.
		String doc = document("wc"), orphan = "o" + doc;
		DemoDb.update("INSERT INTO wfm_todo (ID, NAME, PERSON_ID, AUTOMATIC_GENERATE_TODO, TODO_TYPE, ASSIGNPUBRIGHTS, DEFAULT_DURATION_TYPE, DELETED, GENERATE_TODO, PRIORITY, SERVER_JOB_EXECUTION_TYPE)"
				+ " VALUES (?, 'Check', '1', 1, 0, 0, 0, 0, 0, 0, 0)", doc);
		DemoDb.update("INSERT INTO puc_document (ID, ACTIVE, AUTOMATIC_PAGE_NUMBERING, DELETED, LABEL, MASTER_DOCUMENT, PLACEHOLDER_HISTORY, STARTPAGE, SORT)"
				+ " VALUES (?, 1, 0, 0, ?, '0', 0, 1, 0)", orphan, orphan);
		// Both work items use the to-do whose id equals doc; each work item's id equals its
		// document's id.
		workitem(doc, null, doc, doc);
		workitem(orphan, null, orphan, doc);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// parentId comes last and empty, so appending a publication id to this string filters
			// by it.
			String cockpit = "local?job=cockpit&chapterId=&sessionId=" + amf.sessionId() + "&parentId=";
			String all = SERVER.get(cockpit);
			// Cockpit entries read document/to-do/publication; the orphan's publication part is
			// empty.
			assertTrue(all, all.contains(orphan + "/Check/;") && all.contains(doc + "/Check/p" + doc + ";"));
			assertEquals(doc + "/Check/p" + doc + ";", SERVER.get(cockpit + "p" + doc));
		} finally {
			// Deletes the orphan's work item even when an assertion fails, since every later
			// unfiltered cockpit read would list it.
			DemoDb.update("DELETE FROM wfm_workitemsxtodos WHERE ID = ?", orphan);
		}
	}

	/**
	 * The cockpit lists all to-dos the admin may see, with "own tasks" (objectType 1) those given to the admin's person (1),
	 * with objectType 2 those of the person given. The other person's to-do is a server job one, which the admin sees too.
	 */
	@Test
	public void theCockpitListsTheToDosOfTheSessionsOrTheGivenPerson() throws Exception {
		// The person id is "x" plus at most 9 digits of nanoTime.
		String mine = document("wm"), others = document("wo"), person = "x" + System.nanoTime() % 1_000_000_000L;
		DemoDb.update("INSERT INTO wfm_person (ID, LOGIN, NAME) VALUES (?, ?, 'Other')", person, person);
		String todo = "INSERT INTO wfm_todo (ID, NAME, PERSON_ID, AUTOMATIC_GENERATE_TODO, TODO_TYPE, ASSIGNPUBRIGHTS, DEFAULT_DURATION_TYPE, DELETED, GENERATE_TODO, PRIORITY, SERVER_JOB_EXECUTION_TYPE)"
				+ " VALUES (?, 'Check', ?, 1, ?, 0, 0, 0, 0, 0, 0)";
		DemoDb.update(todo, mine, "1", 0);
		DemoDb.update(todo, others, person, 1);
		workitem(mine, null, mine, mine);
		workitem(others, null, others, others);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String cockpit = "local?job=cockpit&chapterId=&parentId=&sessionId=" + amf.sessionId();
			// Three reads of the same cockpit: unfiltered, own tasks, and tasks of the given
			// person.
			String all = SERVER.get(cockpit), own = SERVER.get(cockpit + "&objectType=1"), of = SERVER.get(cockpit + "&objectType=2&personId=" + person);
			assertTrue(all, all.contains(mine + "/") && all.contains(others + "/"));
			assertTrue(own, own.contains(mine + "/") && !own.contains(others + "/"));
			assertTrue(of, of.contains(others + "/") && !of.contains(mine + "/"));
		} finally {
			// Removes the person in finally, whether or not the assertions passed.
			DemoDb.update("DELETE FROM wfm_person WHERE ID = ?", person);
		}
	}
}
