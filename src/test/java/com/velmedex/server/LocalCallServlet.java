/*
 * Runs inside the deployed server, where each GET to /local becomes one call on the program's
 * beans, and what came back is written as plain text. doGet binds the subject of the session named
 * by sessionId to the request thread and picks the call by the job parameter. It formats the
 * result into a short string, often id=value pairs joined by ';', and unbinds the subject in
 * finally. Beans are found by JNDI name through bean; those whose interfaces this class doesn't
 * refer to as types are called by method name through invoke. Any exception, an unknown job
 * included, yields status 500 with the exception's toString as the body.
 */
package com.velmedex.server;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.result.AMFSpeadList;
import com.velmedex.server.ejb.cometData.ListResult;
import com.velmedex.server.ejb.cometData.report.RepArticleLocal;
import com.velmedex.server.ejb.cometData.result.ChangeStatus;
import com.velmedex.server.ejb.cometData.result.DeletedPublicationResult;
import com.velmedex.server.ejb.cometData.result.SimpleDocStatusResult;
import com.velmedex.server.ejb.condition.ConditionLocal;
import com.velmedex.server.ejb.condition.menues.ConditionMenuesLocal;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.document.DocumentRemote;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.notes.NotesLocal;
import com.velmedex.server.ejb.publication.PublicationLocal;
import com.velmedex.server.ejb.publication.ScopeResult;
import com.velmedex.server.ejb.todos.ToDoLocal;
import com.velmedex.server.entities.cometStandard.CometProductSelection;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.RepArticle;
import com.velmedex.server.entities.cometStandard.report.RepParagraph;
import com.velmedex.server.entities.cometStandard.report.result.CockpitTodoResult;
import com.velmedex.server.entities.stagingarea.result.CometAttributeComparisonResult;
import com.velmedex.server.entities.stagingarea.result.CometContainerComparisonResult;
import com.velmedex.server.entities.stagingarea.result.CometInfoobjectComparisonResult;
import com.velmedex.server.entities.stagingarea.result.FilterControlsPosResult;
import com.velmedex.server.entities.stagingarea.result.FilterControlsResult;
import com.velmedex.server.entities.stagingarea.result.FiltersPosResult;
import com.velmedex.server.entities.stagingarea.result.FiltersResult;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velvilia.pubserver.comet3.entity.Condition;
import com.velvilia.pubserver.comet3.entity.ConditionMenue;
import com.velvilia.pubserver.config.ConfigManagerLocal;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.naming.InitialContext;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.shiro.util.ThreadState;

/**
 * The caller inside the server for the ITs of jobs that other applications start through the local
 * interfaces (packed into a small war by InServer, never into the program). The parameter job picks
 * the call, sessionId is a session logged in over AMF, whose subject is bound to the thread as the
 * program's own callers do; answers what came back as plain text, or the error with 500.
 */
@WebServlet("/local")
public class LocalCallServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		// s is handed as the session argument to every bean call below.
		String s = req.getParameter("sessionId");
		String answer;
		// Declared outside the try so that finally can pass it to unbindSubject; it stays null
		// when requireNormalSession or bindSubject throws.
		ThreadState subject = null;
		try {
			subject = SessionInfo.requireNormalSession(s, getClass().getName()).bindSubject();
			// A missing job parameter makes the switch on a null String throw
			// NullPointerException, which the catch turns into 500 like any other error.
			switch (req.getParameter("job")) {
			case "publicationImport":
				// Only the resultCode of the returned Result is answered.
				answer = "" + bean("ServerTimer", ServerTimerLocal.class).startPublicationImportJob(s, req.getParameter("xml"), null).resultCode;
				break;
			case "duplicateDocument":
				// duplicateTreeElement answers a map keyed by source id; the copy's new id is read
				// from the entry of documentID.
				answer = bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class)
						.duplicateTreeElement(s, "document", req.getParameter("documentID"), req.getParameter("parentId"), "copy", new java.util.HashMap<>())
						.get(req.getParameter("documentID")).getNewID();
				break;
			case "productSelection": {
				StringBuilder b = new StringBuilder();
				// Each selection is written as recordStringid=exist;.
				for (CometProductSelection p : bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class).getCometProductSelection(s, "", null, null, "",
						"", req.getParameter("documentID"), "", "0")) {
					b.append(p.getRecordStringid()).append('=').append(p.getExist()).append(';');
				}
				answer = b.toString();
				break;
			}
			case "nextIds": {
				// the first id is counted in a transaction that is then rolled back
				ConfigManagerLocal config = (ConfigManagerLocal) new InitialContext().lookup("java:global/PubServerKernel/ConfigManager!" + ConfigManagerLocal.class.getName());
				UserTransaction tx = (UserTransaction) new InitialContext().lookup("java:comp/UserTransaction");
				// The rollback undoes the first getNextID, so the answer "first second" shows
				// whether that id is handed out again, for example "5 5" against "5 6".
				tx.begin();
				int first = config.getNextID(true);
				tx.rollback();
				answer = first + " " + config.getNextID(true);
				break;
			}
			case "removeJob": {
				// what removing the named job answers for it ("removed" when the answer has no entry for it)
				Result r = bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class).removeJobs(s, java.util.Collections.singleton(req.getParameter("name")), false)
						.get(req.getParameter("name"));
				answer = r == null ? "removed" : "" + r.resultCode;
				break;
			}
			case "renameInstance": {
				// renames a configured renderer instance, flushes the server list and answers the names the settings then list
				AdminLocal admin = bean("AdminBean", AdminLocal.class);
				admin.updateIndesignServerInstance(s, req.getParameter("id"), "instancename", req.getParameter("name"));
				// The list is flushed before the settings bean is read, so the answer shows the
				// names as they are after the flush.
				admin.flushServerList(s);
				// The names are sorted so that the answer doesn't depend on the order of the list.
				answer = bean("InDesignServerSettingsBean", InDesignServerSettings.class).getInstanceListCopy().stream().map(i -> i.getName()).sorted()
						.collect(Collectors.joining(";"));
				break;
			}
			case "createUser":
				// a user made as the admin client makes him (login, password, given name, surname, name, email, colour, menu)
				bean("AdminBean", AdminLocal.class).createUser(s, req.getParameter("login"), req.getParameter("password"), "", "", "", "", "", "");
				answer = "";
				break;
			case "resetPassword":
				bean("AdminBean", AdminLocal.class).resetPassword(s, req.getParameter("login"), req.getParameter("password"));
				answer = "";
				break;
			case "resetReserved":
				// The value that resetReservedStatus returns, as text.
				answer = "" + bean("ServerTimer", ServerTimerLocal.class).resetReservedStatus();
				break;
			case "checkin": {
				DocumentLocal documents = bean("DocumentBean", DocumentLocal.class);
				DocumentRemote.ServerDocument doc = documents.checkoutDocument(s, req.getParameter("documentID"), null, null, "", false);
				doc.setContent(null); // checked in unchanged: nothing to upload
				// The value that checkinDocument returns, as text.
				answer = "" + documents.checkinDocument(s, doc, "");
				break;
			}
			case "reports": {
				PublishingPlannerFacadeLocal planner = bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class);
				PucPublication chapter = new PucPublication();
				chapter.setLabel(req.getParameter("label"));
				// The chapter goes under parentId, and the article into it with the label as both
				// its name and its document id.
				String chapterId = planner.addPublication(s, chapter, req.getParameter("parentId"), true);
				RepArticle article = new RepArticle(null, req.getParameter("label"));
				article.setDocumentId(req.getParameter("label"));
				String articleId = planner.addArticle(s, article, chapterId, true);
				StringBuilder b = new StringBuilder(chapterId).append(" articles:");
				for (RepArticle a : planner.getArticles(s, chapterId)) {
					b.append(a.getId()).append('=').append(a.getName()).append(';');
				}
				// Answers "chapterId articles:id=name;… byId:name"; if getArticleById answers an
				// empty list, get(0) throws and the request ends with 500.
				answer = b.append(" byId:").append(planner.getArticleById(s, articleId, null).get(0).getName()).toString();
				break;
			}
			case "addPublication": {
				PucPublication publication = new PucPublication();
				publication.setLabel(req.getParameter("label"));
				// Answers the new publication's id as addPublication returns it.
				answer = bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class).addPublication(s, publication, req.getParameter("parentId"), true);
				break;
			}
			case "insertDocument":
				answer = bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class).insertDocument(s, req.getParameter("parentId"), req.getParameter("label"), "",
						true);
				break;
			case "tree": {
				StringBuilder b = new StringBuilder();
				for (ListResult r : bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class).getTree(s, req.getParameter("parentId"), "publication", 0, "",
						"", false, 0, "", "", "", "")) {
					// Each tree entry is written as id=sort;.
					b.append(r.getId()).append('=').append(r.getSort()).append(';');
				}
				answer = b.toString();
				break;
			}
			case "register":
				answer = bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class).registerInPublicationsDatabase(s, req.getParameter("file"),
						req.getParameter("parentId"), "", "0", "", "", "", "", "");
				break;
			case "addArticle":
				answer = bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class).addArticle(s, req.getParameter("chapterId"), req.getParameter("label"), true);
				break;
			case "deletedTree": {
				StringBuilder b = new StringBuilder();
				for (DeletedPublicationResult r : bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class).getDeletedTree(s, req.getParameter("parentId"))) {
					// Each deleted entry is written as id=parentPath;.
					b.append(r.getId()).append('=').append(r.getParentPath()).append(';');
				}
				answer = b.toString();
				break;
			}
			case "docStatus": {
				SimpleDocStatusResult r = bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class).getDocStatus(s, req.getParameter("documentID"));
				answer = "available=" + r.isAvailable();
				break;
			}
			case "cockpit": {
				StringBuilder b = new StringBuilder();
				// A missing personId is passed as "" and a missing objectType as "0", through the
				// defaults of Objects.toString.
				for (CockpitTodoResult t : bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class).getTodosForCockpit(s,
						java.util.Objects.toString(req.getParameter("personId"), ""), req.getParameter("parentId"), req.getParameter("chapterId"),
						java.util.Objects.toString(req.getParameter("objectType"), "0"), "", "", "", "", "1", "", 0, false)) {
					b.append(t.getObjectName()).append('/').append(t.getTodoName()).append('/').append(t.getParentPublicationName()).append(';');
				}
				answer = b.toString();
				break;
			}
			case "paragraphs": {
				PublishingPlannerFacadeLocal planner = bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class);
				// One paragraph per name value, with the text "text of " followed by the name;
				// with no name parameter getParameterValues gives null and the loop throws.
				for (String name : req.getParameterValues("name")) {
					planner.addParagraph(s, req.getParameter("articleId"), "text of " + name, name, true);
				}
				// The names are sorted, so the answer doesn't depend on the order of
				// getParagraphs.
				answer = planner.getParagraphs(s, req.getParameter("articleId")).stream().map(RepParagraph::getName).sorted().collect(Collectors.joining(";"));
				break;
			}
			case "images": {
				RepArticleLocal articles = bean("RepArticleBean", RepArticleLocal.class);
				// Adds one image, "cover", and then lists the article's assets of type image with
				// status "1" by name.
				articles.addImageToArticle(s, req.getParameter("articleId"), "cover", "cover.jpg", "/images", "image", "1", true);
				answer = articles.getAssetsByArticleIdAndStatusId(s, req.getParameter("articleId"), "image", "1", null).stream().map(RepParagraph::getName).collect(Collectors.joining(";"));
				break;
			}
			case "updateTable": {
				String id = req.getParameter("tableId");
				// The table id is also written into the HTML's id attribute; the answer is what
				// updateArticleTable returns.
				answer = bean("RepArticleBean", RepArticleLocal.class).updateArticleTable(s, id, "t", "table", "1", "t", "<table id=\"" + id + "\"><tr><td><p>new</p></td></tr></table>", "A1", "A1", true);
				break;
			}
			case "articleVersions": {
				// saves the article's HTML text once per text parameter, then answers its versions as number=text
				RepArticleLocal articles = bean("RepArticleBean", RepArticleLocal.class);
				// One save per text value, in request order.
				for (String text : req.getParameterValues("text")) {
					articles.saveHTMLArticleText(s, req.getParameter("articleId"), text, "", true);
				}
				// Sorted by version number so that the answer is stable whatever order
				// getArticleVersionByArticleId returns.
				answer = articles.getArticleVersionByArticleId(s, req.getParameter("articleId")).stream().sorted(java.util.Comparator.comparing(v -> v.getVersionNr()))
						.map(v -> v.getVersionNr() + "=" + v.getText()).collect(Collectors.joining(";"));
				break;
			}
			case "action": {
				// edits (op=edit) or deletes the action actionId: "done", or "failed" when that throws ServerException
				PublishingPlannerFacadeLocal planner = bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class);
				try {
					if ("edit".equals(req.getParameter("op"))) {
						planner.editAction(s, req.getParameter("actionId"), "Renamed", null, null, null, null, null, true);
					} else {
						planner.deleteAction(s, req.getParameter("actionId"), true);
					}
					answer = "done";
				} catch (com.velmedex.server.exception.ServerException e) {
					answer = "failed";
				}
				break;
			}
			case "filters": {
				// seven filters of one window and user, then one of them deleted: the count of the window's filters before and after
				Object filters = new InitialContext().lookup("java:global/CometServerLight/CometServer/FilterBean!com.velmedex.cas.server.filters.FilterLocal");
				String window = req.getParameter("window");
				for (int i = 0; i < 7; i++) {
					// Seven filters of the same window are inserted one after the other.
					invoke(filters, "insertUpdateFilter", s, "-1", "filter " + i, "", window, "");
				}
				// The answer is the count before the delete, ';', then the count after it.
				answer = filtersOf(filters, s, window) + ";";
				// Deletes the first filter that getFilters answers for the window.
				invoke(filters, "deleteFilter", s, ((FiltersResult[]) invoke(filters, "getFilters", s, window, "-1"))[0].getId());
				answer += filtersOf(filters, s, window);
				break;
			}
			case "filterPositions": {
				// a filter with one position: the filter of that position when all positions are listed, then the positions left after the filter is deleted
				Object filters = new InitialContext().lookup("java:global/CometServerLight/CometServer/FilterBean!com.velmedex.cas.server.filters.FilterLocal");
				String filterId = ((FiltersResult) invoke(filters, "insertUpdateFilter", s, "-1", "filter", "", req.getParameter("window"), "")).getId();
				String posId = ((FiltersPosResult) invoke(filters, "insertUpdateFilterPos", s, "-1", filterId, "products", "name", "=", "x", "1", "")).getId();
				// For the new position only: "none" when it has no filter, "own" when it has the
				// filter just made, "other" otherwise; if the position isn't listed, nothing comes
				// before the ';'.
				answer = Arrays.stream((FiltersPosResult[]) invoke(filters, "getFilterPos", s, "")).filter(p -> posId.equals(p.getId()))
						.map(p -> p.getFilters() == null ? "none" : p.getFilters().getId().equals(filterId) ? "own" : "other").collect(Collectors.joining()) + ";";
				invoke(filters, "deleteFilter", s, filterId);
				// The count of positions still listed for the deleted filter, so "own;0" reads as
				// listed with its own filter, then none left.
				answer += ((FiltersPosResult[]) invoke(filters, "getFilterPos", s, filterId)).length;
				break;
			}
			case "childSessions": {
				// two child sessions of the session, then the session logged out: the children still open
				ConnectionLocal connection = bean("ConnectionBean", ConnectionLocal.class);
				// Both children are made before the logout, so the count below tells how many of
				// them outlive their parent, from 0 to 2.
				String[] children = { connection.getNewChildSession(s).getSessionid(), connection.getNewChildSession(s).getSessionid() };
				connection.logout(s);
				answer = "" + Arrays.stream(children).filter(LocalCallServlet::isOpen).count();
				break;
			}
			case "filterControls": {
				Object controls = new InitialContext().lookup("java:global/CometServerLight/CometServer/FilterControlBean!com.velmedex.cas.server.filtercontrols.FilterControlLocal");
				String window = req.getParameter("window");
				String id = ((FilterControlsResult) invoke(controls, "setFilterControl", s, "-1", "combo", "Country", "1", "1", window, "admin")).getId();
				// The width is set twice. The property list in the answer shows whether 300
				// replaced 200 or was added beside it.
				invoke(controls, "setControlProp", s, id, "width", "200");
				invoke(controls, "setControlProp", s, id, "width", "300");
				StringBuilder b = new StringBuilder();
				for (FilterControlsResult c : (FilterControlsResult[]) invoke(controls, "getFilterControls", s, window, "admin")) {
					b.append(c.getControlType()).append('/').append(c.getDescription()).append(';');
				}
				// Answers the controls as type/description; and then the new control's properties
				// as name=value;.
				for (FilterControlsPosResult p : (FilterControlsPosResult[]) invoke(controls, "getcontrolProp", s, id)) {
					b.append(p.getPropertyName()).append('=').append(p.getPropertyValue()).append(';');
				}
				answer = b.toString();
				break;
			}
			case "spreadsAndScope": {
				PublicationLocal publication = bean("PublicationBean", PublicationLocal.class);
				StringBuilder b = new StringBuilder();
				for (AMFSpeadList sp : publication.getSpread(s, "", req.getParameter("documentID"), false)) {
					// Spreads are written as id/documentLabel/pageCount;, then each scope follows
					// as a space and id=name.
					b.append(sp.getId()).append('/').append(sp.getDocumentLabel()).append('/').append(sp.getPageCount()).append(';');
				}
				for (ScopeResult scope : publication.getScope(s)) {
					b.append(' ').append(scope.getId()).append('=').append(scope.getName());
				}
				answer = b.toString();
				break;
			}
			case "conditions": {
				StringBuilder b = new StringBuilder();
				for (Condition c : bean("ConditionBean", ConditionLocal.class).getConditions(s)) {
					// The value is trimmed before it is written.
					b.append(c.getId()).append('/').append(c.getTypeid()).append('=').append(c.getValue().trim()).append(';');
				}
				for (ConditionMenue m : bean("ConditionMenuesBean", ConditionMenuesLocal.class).getConditionMenues(s)) {
					b.append(m.getId()).append('=').append(m.getName()).append(';');
				}
				answer = b.toString();
				break;
			}
			case "workflowProcess": {
				StringBuilder b = new StringBuilder();
				for (ChangeStatus c : bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class).setWorkflowProcessForDocuments(s,
						Arrays.asList(req.getParameter("documentID")), req.getParameter("processId"), "")) {
					b.append(c.getDescription()).append(';');
				}
				answer = b.toString();
				break;
			}
			case "refreshNotes":
				bean("NotesBean", NotesLocal.class).refreshNotesFromDocument(s, req.getParameter("documentID"));
				answer = "";
				break;
			case "comparison": {
				// ComparisonLocal is not in the shared library, so its methods are called by name
				Object comparison = new InitialContext().lookup("java:global/CometServerLight/CometServer/ComparisonBean");
				String importId = req.getParameter("importId"), target = req.getParameter("target");
				StringBuilder b = new StringBuilder();
				// Containers are written as label=status;. Then each infoobject is written as
				// name=status;, followed straight away by its attributes as valueDisplay=status;.
				for (Object c : (Object[]) invoke(comparison, "getContainersOfContainer", s, req.getParameter("parentId"), importId, target, "")) {
					b.append(((CometContainerComparisonResult) c).getLabel()).append('=').append(((CometContainerComparisonResult) c).getStatus()).append(';');
				}
				for (Object o : (Object[]) invoke(comparison, "getInfoobjectsOfContainer", s, req.getParameter("containerId"), "", "", importId, target, "")) {
					CometInfoobjectComparisonResult infoobject = (CometInfoobjectComparisonResult) o;
					b.append(infoobject.getName()).append('=').append(infoobject.getStatus()).append(';');
					// The infoobject's id for the attribute query comes from its primary key
					// object.
					for (Object a : (Object[]) invoke(comparison, "getAttributesOfInfoobject", s, infoobject.getCometInfoobjectPK().getId(), importId, target, "")) {
						b.append(((CometAttributeComparisonResult) a).getValueDisplay()).append('=').append(((CometAttributeComparisonResult) a).getStatus()).append(';');
					}
				}
				answer = b.toString();
				break;
			}
			case "duplicatePublication":
				answer = bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class)
						.duplicateTreeElement(s, "publication", req.getParameter("parentId"), "0", "", new java.util.HashMap<>()).get(req.getParameter("parentId")).getNewID();
				break;
			case "pageTemplates":
				// StandardDBLocal is not in the shared library either
				answer = ((Result) invoke(new InitialContext().lookup("java:global/CometServerLight/CometServer/StandardDBBean"), "getPageTemplates", s, "", "0",
						req.getParameter("search"))).xmlresult;
				break;
			case "grids":
				answer = ((Result) invoke(new InitialContext().lookup("java:global/CometServerLight/CometServer/StandardDBBean"), "getGrids", s, "", "1",
						req.getParameter("search"))).xmlresult;
				break;
			case "todoTree":
				// Answers only the xmlresult of the publication tree.
				answer = bean("ToDoBean", ToDoLocal.class).getPublicationTree(s, "1", "0", req.getParameter("statementId"), req.getParameter("parentId"), "publication", "").xmlresult;
				break;
			case "updatedOn": {
				Result r = bean("CometServerBean", CometServer.class).getUpdatedOn(s, req.getParameter("objectName"), req.getParameter("id"));
				// resultCode and xmlresult are joined by a single space.
				answer = r.resultCode + " " + r.xmlresult;
				break;
			}
			case "sqlResults":
				// The sql parameter is run as given, with "select" as the last argument; only
				// xmlresult is answered.
				answer = bean("CometServerBean", CometServer.class).getSQLResultsAsXML(s, req.getParameter("sql"), "select").xmlresult;
				break;
			case "newRoot": {
				// a new root publication with one chapter and one article: its articles, then its chapters
				PublishingPlannerFacadeLocal planner = bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class);
				PucPublication root = new PucPublication(), chapter = new PucPublication();
				root.setLabel(req.getParameter("label"));
				chapter.setLabel(req.getParameter("label"));
				// The root goes under "0", the chapter under the root and the article into the
				// chapter. The answer is the number of articles, a space, then the number of
				// publications found under the root.
				String rootId = planner.addPublication(s, root, "0", true);
				planner.addArticle(s, planner.addPublication(s, chapter, rootId, true), req.getParameter("label"), true);
				answer = planner.getAllArticles(s, rootId).size() + " " + planner.getAllPublications(s, rootId).size();
				break;
			}
			default:
				// An unknown job is named in the exception, so the 500 body shows which job was
				// asked for.
				throw new IllegalArgumentException(req.getParameter("job"));
			}
		} catch (Exception e) {
			// InServer.get asserts 200 and puts this body into its failure message, so the
			// server-side exception shows up in the failing test.
			resp.setStatus(500);
			answer = e.toString();
		} finally {
			// Runs on success and on failure, so the subject bound for this request doesn't stay
			// on the thread.
			SessionInfo.unbindSubject(subject);
		}
		// Set after the switch, so error bodies go out as plain text as well, with the 500 status
		// already set.
		resp.setContentType("text/plain");
		resp.getWriter().write(answer);
	}

	/** The count of the data set's filters of the window (getFilters answers at most five for a window). */
	static long filtersOf(Object filters, String s, String window) throws Exception {
		// Lists with empty window and id arguments and counts the entries whose windowId equals
		// window.
		return Arrays.stream((FiltersResult[]) invoke(filters, "getFilters", s, "", "")).filter(f -> window.equals(f.getWindowId())).count();
	}

	/**
	 * Open means requireNormalSession still answers a session; any exception, such as one for a
	 * logged-out session, counts as closed.
	 */
	static boolean isOpen(String sessionId) {
		try {
			return SessionInfo.requireNormalSession(sessionId, LocalCallServlet.class.getName()) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/** Calls a bean whose local interface only the program's EJB module sees (not the shared library), by method name. */
	static Object invoke(Object bean, String method, Object... args) throws Exception {
		// The first public method with the given name and parameter count is used. Parameter types
		// are not compared, so arguments that don't fit make Method.invoke throw
		// IllegalArgumentException.
		for (Method m : bean.getClass().getMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				try {
					return m.invoke(bean, args);
				} catch (InvocationTargetException e) {
					// Unwraps the bean's own exception, so the 500 body shows it rather than
					// InvocationTargetException.
					throw (Exception) e.getCause();
				}
			}
		}
		// No public method of that name and parameter count exists, so the name is reported.
		throw new NoSuchMethodException(method);
	}

	static <T> T bean(String name, Class<T> type) throws Exception {
		// Builds the global JNDI name from the bean name and the interface's full class name;
		// bean("AdminBean", AdminLocal.class) looks up
		// "java:global/CometServerLight/CometServer/AdminBean!" followed by AdminLocal's full
		// name. The cast fails if the object found doesn't implement type.
		return type.cast(new InitialContext().lookup("java:global/CometServerLight/CometServer/" + name + "!" + type.getName()));
	}
}
