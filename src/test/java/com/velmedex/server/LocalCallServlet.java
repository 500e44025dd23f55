package com.velmedex.server;

import com.velmedex.server.ejb.cometData.result.DeletedPublicationResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.document.DocumentRemote;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.entities.cometStandard.CometProductSelection;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.RepArticle;
import com.velmedex.server.entities.cometStandard.report.result.CockpitTodoResult;
import com.velmedex.server.timer.ServerTimerLocal;

import java.io.IOException;

import javax.naming.InitialContext;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
		String s = req.getParameter("sessionId");
		String answer;
		ThreadState subject = null;
		try {
			subject = SessionInfo.requireNormalSession(s, getClass().getName()).bindSubject();
			switch (req.getParameter("job")) {
			case "publicationImport":
				answer = "" + bean("ServerTimer", ServerTimerLocal.class).startPublicationImportJob(s, req.getParameter("xml"), null).resultCode;
				break;
			case "duplicateDocument":
				answer = bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class)
						.duplicateTreeElement(s, "document", req.getParameter("documentID"), req.getParameter("parentId"), "copy", new java.util.HashMap<>())
						.get(req.getParameter("documentID")).getNewID();
				break;
			case "productSelection": {
				StringBuilder b = new StringBuilder();
				for (CometProductSelection p : bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class).getCometProductSelection(s, "", null, null, "",
						"", req.getParameter("documentID"), "", "0")) {
					b.append(p.getRecordStringid()).append('=').append(p.getExist()).append(';');
				}
				answer = b.toString();
				break;
			}
			case "resetReserved":
				answer = "" + bean("ServerTimer", ServerTimerLocal.class).resetReservedStatus();
				break;
			case "checkin": {
				DocumentLocal documents = bean("DocumentBean", DocumentLocal.class);
				DocumentRemote.ServerDocument doc = documents.checkoutDocument(s, req.getParameter("documentID"), null, null, "", false);
				doc.setContent(null); // checked in unchanged: nothing to upload
				answer = "" + documents.checkinDocument(s, doc, "");
				break;
			}
			case "reports": {
				PublishingPlannerFacadeLocal planner = bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class);
				PucPublication chapter = new PucPublication();
				chapter.setLabel(req.getParameter("label"));
				String chapterId = planner.addPublication(s, chapter, req.getParameter("parentId"), true);
				RepArticle article = new RepArticle(null, req.getParameter("label"));
				article.setDocumentId(req.getParameter("label"));
				String articleId = planner.addArticle(s, article, chapterId, true);
				StringBuilder b = new StringBuilder(chapterId).append(" articles:");
				for (RepArticle a : planner.getArticles(s, chapterId)) {
					b.append(a.getId()).append('=').append(a.getName()).append(';');
				}
				answer = b.append(" byId:").append(planner.getArticleById(s, articleId, null).get(0).getName()).toString();
				break;
			}
			case "addPublication": {
				PucPublication publication = new PucPublication();
				publication.setLabel(req.getParameter("label"));
				answer = bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class).addPublication(s, publication, req.getParameter("parentId"), true);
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
					b.append(r.getId()).append('=').append(r.getParentPath()).append(';');
				}
				answer = b.toString();
				break;
			}
			case "cockpit": {
				StringBuilder b = new StringBuilder();
				for (CockpitTodoResult t : bean("PublishingPlannerFacade", PublishingPlannerFacadeLocal.class).getTodosForCockpit(s, "",
						req.getParameter("parentId"), req.getParameter("chapterId"), "0", "", "", "", "", "1", "", 0, false)) {
					b.append(t.getObjectName()).append('/').append(t.getTodoName()).append('/').append(t.getParentPublicationName()).append(';');
				}
				answer = b.toString();
				break;
			}
			default:
				throw new IllegalArgumentException(req.getParameter("job"));
			}
		} catch (Exception e) {
			resp.setStatus(500);
			answer = e.toString();
		} finally {
			SessionInfo.unbindSubject(subject);
		}
		resp.setContentType("text/plain");
		resp.getWriter().write(answer);
	}

	static <T> T bean(String name, Class<T> type) throws Exception {
		return type.cast(new InitialContext().lookup("java:global/CometServerLight/CometServer/" + name + "!" + type.getName()));
	}
}
