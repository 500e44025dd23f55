/*
 * Answers plugin queries about publications, documents, files and parameters by forwarding each
 * one to the CometServerLight planner facade. Every forwarded method goes through call(). call()
 * takes the session id from PluginControlDefault, looks up the facade in JNDI, and binds a Shiro
 * subject for that session to the thread for the length of the call. Array results become mutable
 * lists, with null becoming an empty list, and root lookups walk up the chain of parent
 * publications. The workflow, parameter-value, property, search and product-selection methods
 * throw a ServerException instead.
 */
package com.velvilia.pubserver.plugins.pubplanner.integration;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;

/**
 * The publication planner as plugins see it: each call works for the session of the calling
 * thread ({@link PluginControlDefault}) and is answered by the planner facade of CometServerLight,
 * with the session's subject bound to the thread meanwhile.
 */
@Stateless(name = "PubPlannerFacade")
@Local(PubPlannerFacadeLocal.class)
public class PubPlannerFacade implements PubPlannerFacadeLocal {

	/**
	 * Global JNDI name of the planner facade; it is looked up anew on every call.
	 */
	private static final String FACADE = "java:global/CometServerLight/CometServer/PublishingPlannerFacade!com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal";

	/**
	 * One facade operation, given the facade and the thread's session id, so call() can wrap the
	 * lookup and subject binding around any operation.
	 */
	private interface Call<T> {
		T run(PublishingPlannerFacadeLocal facade, String sessionID) throws ServerException;
	}

	@Override
	public List<PucPublication> getRootPublications() throws ServerException {
		return call((facade, sessionID) -> list(facade.getRootPublications(sessionID)));
	}

	@Override
	public List<PucDocument> getPublicationDocuments(String publicationId) throws ServerException {
		return call((facade, sessionID) -> list(facade.getPucDocuments(sessionID, publicationId)));
	}

	@Override
	public List<PucPublication> getSubPublications(String publicationId) throws ServerException {
		return call((facade, sessionID) -> list(facade.getPucPublications(sessionID, publicationId)));
	}

	@Override
	public List<PucParam> getParameters() throws ServerException {
		return call((facade, sessionID) -> list(facade.getAllPucParam(sessionID)));
	}

	@Override
	public List<PucPublicationtype> getPublicationTypes() throws ServerException {
		// Empty strings are passed for the facade's three trailing arguments.
		return call((facade, sessionID) -> list(facade.getPucPublicationTypes(sessionID, "", "", "")));
	}

	@Override
	public PucPublication getDocumentRootPublication(String documentId) throws ServerException {
		// Null when the document is unknown, since root() passes null through.
		return root(getDocumentPublication(documentId));
	}

	@Override
	public PucPublication getDocumentPublication(String documentId) throws ServerException {
		PucDocument document = getDocumentById(documentId);
		// getPublicationId returns the owning publication object itself, not an id.
		return document == null ? null : document.getPublicationId();
	}

	@Override
	public PucPublication getPublicationRootPublication(String publicationId) throws ServerException {
		// A publication without a parent is its own root.
		return root(call((facade, sessionID) -> facade.getPublicationById(sessionID, publicationId)));
	}

	/**
	 * @param type "pub" for the sub publications, "doc" for the documents of the publication
	 */
	@Override
	public List<Object> getSubnodes(String id, String type) throws ServerException {
		// The type match is case-sensitive; null or any other value raises ServerException.
		// Copying into a new list widens the element type to Object.
		if ("pub".equals(type)) {
			return new ArrayList<Object>(getSubPublications(id));
		} else if ("doc".equals(type)) {
			return new ArrayList<Object>(getPublicationDocuments(id));
		}
		throw new ServerException(-1, this, "Unknown node type '" + type + "', expected 'pub' or 'doc'");
	}

	@Override
	public List<PucFile> getDocumentFiles(String documentId) throws ServerException {
		// The two leading arguments are empty strings, so only the document id narrows the files.
		return call((facade, sessionID) -> list(facade.getPucFiles(sessionID, "", "", documentId)));
	}

	@Override
	public List<PucDocument> getMasterDocuments() throws ServerException {
		return call((facade, sessionID) -> list(facade.getPucMasterDocuments(sessionID)));
	}

	@Override
	public String getPublicationPath(String publicationId) throws ServerException {
		return call((facade, sessionID) -> facade.getPublicationPath(sessionID, publicationId));
	}

	@Override
	public PucDocument getDocumentById(String documentId) throws ServerException {
		return call((facade, sessionID) -> facade.getDocumentById(sessionID, documentId));
	}

	@Override
	public List<WfmStatus> getWorkflowStates() throws ServerException {
		// Callers get an exception here, not an empty result.
		throw notOffered("getWorkflowStates");
	}

	@Override
	public WfmAction getDocumentCurrentAction(String documentId) throws ServerException {
		throw notOffered("getDocumentCurrentAction");
	}

	@Override
	public List<WfmAction> getDocumentNextActions(String documentId) throws ServerException {
		throw notOffered("getDocumentNextActions");
	}

	@Override
	public List<String> getTextParameterValues(int parameterId) throws ServerException {
		throw notOffered("getTextParameterValues");
	}

	@Override
	public List<PucParamDropdownValue> getDropDownParameterValues(int parameterId) throws ServerException {
		throw notOffered("getDropDownParameterValues");
	}

	@Override
	public String getCheckboxParameterValue(int parameterId) throws ServerException {
		throw notOffered("getCheckboxParameterValue");
	}

	@Override
	public List<PucDocument> getDetailSearchDocument(String excludePublicationIdStr, List<String> filterKey, List<String> filterValue, String filterArray1,
			String filterArray2, String filterArray3, String filterArray4, String filterArray5, String filterArray6, String filterArray7, String filterArray8,
			String filterArray9, String filterArray10, String filterArray11, String filterArray12, String filterArray13, String filterArray14,
			String filterArray15, String filterArray16, String filterArray17, boolean includeMaster) throws ServerException {
		// None of the filter arguments are read.
		throw notOffered("getDetailSearchDocument");
	}

	@Override
	public Map<String, String> getDocumentParameters(String documentId) throws ServerException {
		throw notOffered("getDocumentParameters");
	}

	@Override
	public Map<String, String> getExpandedDocumentParameters(String documentId) throws ServerException {
		throw notOffered("getExpandedDocumentParameters");
	}

	@Override
	public void setDocumentParameter(String documentId, String parameterId, String parameterValue, String translationValue, String translationNumber,
			boolean refreshVisually, boolean noTranslations, boolean lockFlag) throws ServerException {
		throw notOffered("setDocumentParameter");
	}

	@Override
	public void setDocumentProperty(String documentId, String propertyName, String propertyValue) throws ServerException {
		throw notOffered("setDocumentProperty");
	}

	@Override
	public String getDocumentProperty(String documentId, String propertyName) throws ServerException {
		throw notOffered("getDocumentProperty");
	}

	@Override
	public List<WfmStatus> getDocumentWorkflowStates(String documentId) throws ServerException {
		throw notOffered("getDocumentWorkflowStates");
	}

	@Override
	public void setDocumentAction(String documentId, String actionId, String message) throws ServerException {
		throw notOffered("setDocumentAction");
	}

	@Override
	public List<Bucket> getDocumentProductSelection(String documentId, Context active, String bucketId) throws ServerException {
		throw notOffered("getDocumentProductSelection");
	}

	@Override
	public String getDocumentStatusName(String documentId) throws ServerException {
		throw notOffered("getDocumentStatusName");
	}

	@Override
	public WfmStatus getDocumentWfmStatus(String documentId) throws ServerException {
		throw notOffered("getDocumentWfmStatus");
	}

	@Override
	public WfmStatus getPublicationWfmStatus(String publicationId) throws ServerException {
		throw notOffered("getPublicationWfmStatus");
	}

	private ServerException notOffered(String method) {
		// The error code -1 is used, as for the other failures raised in this class.
		return new ServerException(-1, this, method + " is not offered by this server");
	}

	private static PucPublication root(PucPublication publication) {
		// Follows getPublicationId, which holds the parent publication, up to a publication
		// without a parent. With A under B under C, starting at A yields C; null in gives null
		// out.
		PucPublication result = publication;
		while (result != null && result.getPublicationId() != null) {
			result = result.getPublicationId();
		}
		return result;
	}

	private static <T> List<T> list(T[] array) {
		// The copy lets callers add or remove elements without touching the facade's array.
		return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
	}

	/**
	 * Runs the call for the session of the calling thread, with the session's subject bound.
	 */
	private <T> T call(Call<T> call) throws ServerException {
		// The id comes from the plugin call context, not from a subject already bound to the
		// thread.
		String sessionID = PluginControlDefault.getSessionId();
		if (sessionID == null) {
			throw new ServerException(-1, this, "No session is bound to the calling thread");
		}
		PublishingPlannerFacadeLocal facade;
		try {
			// A new InitialContext and lookup on every call; a missing deployment becomes a
			// ServerException.
			facade = (PublishingPlannerFacadeLocal) new InitialContext().lookup(FACADE);
		} catch (NamingException e) {
			throw new ServerException(-1, this, "Publication planner not found: " + e.getMessage(), e);
		}
		// Builds a subject for the existing session id, so code reached from the facade that reads
		// the thread's subject finds this session.
		Subject subject = new Subject.Builder(SecurityUtils.getSecurityManager()).sessionId(sessionID).buildSubject();
		ThreadState threadState = new SubjectThreadState(subject);
		// bind() replaces whatever subject the thread had, and restore() in the finally block puts
		// it back even when the facade throws.
		threadState.bind();
		try {
			return call.run(facade, sessionID);
		} finally {
			threadState.restore();
		}
	}
}
