package com.velmedex.server.ejb.amf;

import com.velvilia.pubserver.comet3.entity.PlaceholderGroup;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroups;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.amf.result.AMFElement;
import com.velmedex.server.ejb.amf.result.AMFFindStatement;
import com.velmedex.server.ejb.amf.result.AMFPageSetTemplateIdResult;
import com.velmedex.server.ejb.amf.result.AMFPlaceholderGroups;
import com.velmedex.server.ejb.amf.result.AMFRights;
import com.velmedex.server.ejb.amf.result.AMFSpreadInfo;
import com.velmedex.server.ejb.amf.result.AMFSpreadPreview;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.ListResult;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTeamXpersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.result.PublicationRightResult;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.CometOfflineConnector;
import com.velmedex.server.ejb.page.PageLocal;
import com.velmedex.server.ejb.placeholderV40.PlaceholderV40Local;
import com.velmedex.server.ejb.products.ProductsLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.ejb.xml.cometelement.v30.Element;
import com.velmedex.server.ejb.xml.spread.v30.DocumentSpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.entities.AdmUserProperty;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.exception.CometOfflineException;
import com.velmedex.server.exception.NoInDesignServerInstanceAvailableException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless facade for AMF clients. Errors are rethrown as ServerException with source "AMFBean"
 * and a per-method numeric code.
 */
@Interceptors({AMFBeanInterceptor.class})
@Local(AMFLocal.class)
@EJB(name = "AMFLocal", beanInterface = AMFLocal.class)
@Stateless(name = "AMFBean", mappedName = "AMFBean")
public class AMFBean implements AMFLocal, AMFRemote {

	private static final Logger LOGGER = LoggerFactory.getLogger(AMFBean.class);
	@EJB
	private ProductsLocal productsLocal;
	@EJB
	private PlaceholderV40Local placeholdersV40Local;
	@EJB
	private AdminLocal admin;
	@EJB
	private ConnectionLocal connection;
	@EJB
	private DocumentLocal document;
	@EJB
	private SpreadLocal spread;
	@EJB
	private CometDataLocal cometData;
	@EJB
	private PageLocal page;
	@EJB
	private PublicationsDBLocal publicationsDB;
	@EJB
	private WfmTodosLocal todoLocal;
	@EJB
	private WfmPersonLocal personLocal;
	@EJB
	private InDesignServerSettings settings;
	@EJB
	private RepositoryLocal repository;
	@EJB
	private WfmTeamXpersonLocal personXteam;

	// Returns null, not an empty vector, when the session is not in InDesign mode. Null elements
	// are dropped, and any failure is wrapped as code 8.
	public Vector<AMFElement> spread_getElements(String sessionID, String documentID, int spreadIndex,
            String options) throws ServerException {
        if (!admin.isWithIndesignMode(sessionID)) {
            return null;
        }
        Vector<AMFElement> result = new Vector<AMFElement>();
        try {
            // When no PUC file id is found for the filename, the given documentID is used
            // unchanged.
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            Vector<Element> elements = spread.getElementsAsObject(sessionID, theDocumentID, spreadIndex, options);
            if (elements != null) {
                for (int index = 0; index < elements.size(); index++) {
                    if (elements.get(index) != null) {
                        result.add(elements.get(index).toAMF());
                    }
                }
            }
            return result;
        } catch (Exception e) {
            LOGGER.info("spread_getElements exception:" + e.getMessage());
            throw new ServerException(8, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

	// Returns null outside InDesign mode and when no spread XML exists. Any failure is wrapped as
	// code 9.
	public SpreadInfo[] document_getSpreads(String sessionID, String documentID, String options)
            throws ServerException {
        if (!admin.isWithIndesignMode(sessionID)) {
            return null;
        }
        SpreadInfo[] spreads = null;
        try {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            String spreadsXML = document.getSpreads(sessionID, theDocumentID, options);
            // Missing metadata is an error only while the offline connector works. Otherwise a
            // null array is returned.
            if (spreadsXML == null && CometOfflineConnector.isWorking()) {
                throw new CometOfflineException("AMF", "Document Metadata is missing.");
            }
            DocumentSpreadInfo si = null;
            if (spreadsXML != null) {
                si = new DocumentSpreadInfo(spreadsXML);
                spreads = si.getSpreads().toArray(new SpreadInfo[si.getSpreads().size()]);
            }
            return spreads;
        } catch (Exception e) {
            LOGGER.info("document_getSpreads exception:" + e.getMessage());
            throw new ServerException(9, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

	// Session validation runs before the try block, so its failure propagates unwrapped. Null or
	// empty input does nothing, and null records are skipped.
	public void setProperty(String sessionID, SimpleRecordAMF[] values) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            if ((session != null) && (values != null) && (values.length > 0)) {
                for (int index = 0; index < values.length; index++) {
                    SimpleRecordAMF record = values[index];
                    if (record != null) {
                        admin.setUserProperty(sessionID, record.getKey(), record.getValue());
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.info("setProperty exception:" + e.getMessage());
            throw new ServerException(10, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public String[] getProperty(String sessionID, String[] key) throws ServerException {
        // The result always has one slot per key and is empty for a null key array. A key without
        // a stored property yields "".
        String[] result = new String[key != null ? key.length : 0];
        try {
            if ((key != null) && (key.length > 0)) {
                String res = "";
                for (int index = 0; index < key.length; index++) {
                    if (key[index] != null) {
                        try {
                            AdmUserProperty prop = admin.getUserProperty(sessionID, key[index]);
                            if (prop != null) {
                                res = prop.getValue();
                            } else {
                                res = "";
                            }
                        } catch (Exception e) {
                            LOGGER.error("[Session:" + sessionID + "] Cannot obtain property value for key=" + key[index] + ": " + e.getLocalizedMessage());
                            throw new ServerException(11, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
                        }
                    }
                    result[index] = res;
                }
            }
            return result;
        } catch (Exception e) {
            LOGGER.info("getProperty exception:" + e.getMessage());
            throw new ServerException(12, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public SessionInfo connection_login(String user, String password, String customerID, String role, String dataSetName, String workspaceName, String language, boolean traceEnabled) throws ServerException {
        // Empty or null customerID and role both become "default".
        return connection.login(user, password, CASUtils.ifEmptyOrNull(customerID, "default"), CASUtils.ifEmptyOrNull(role, "default"), dataSetName, workspaceName, language, 3, traceEnabled, "");
    }

    @Override
    public AMFSpreadInfo spread_getInfo(String sessionID, String documentID, int spreadIndex) throws ServerException {
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        if (!admin.isWithIndesignMode(sessionID) && !CometOfflineConnector.isWorking()) {
            return null;
        }
        if (!isIDAvailable(sessionID)) {
            throw new NoInDesignServerInstanceAvailableException("AMFBean", "No indesign instance available");
        }

        String documentName = "";
        AMFSpreadInfo result = null;
        try {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            String xml = null;
            try {
                // Spread XML is always requested in version 3.0, regardless of caller options.
                xml = document.getSpreads(sessionID, theDocumentID, "xmlversion:3.0;");
                if (xml == null && CometOfflineConnector.isWorking()) {
                	throw new CometOfflineException("AMF", "Document Metadata is missing.");
                }
            } catch (ServerException e) {
                throw e;
            }

            DocumentSpreadInfo dsi = null;
            String docDBID = "";
            String docStatusID = "";
            DocumentInfo docInfo = repository.getDocumentInfo(sessionID, theDocumentID);
            String publicationID = "";
            // A session without a "connector" property is treated as the "comet" connector.
            SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            String connector = session.getSessionProperty("connector");
            if (connector == null) {
                connector = "comet";
            }
            try {
                dsi = new DocumentSpreadInfo(xml);
                // An empty or missing document id in the spread XML is replaced by the resolved
                // id.
                if (dsi.getDocumentID() == null || dsi.getDocumentID().equals("")) {
                    dsi.setDocumentID(theDocumentID);
                }
                // Documents whose id ends in "_ext" skip the PucDocument lookup, so publicationID
                // stays "". The write-right check below is then skipped, and ownerSessionID
                // becomes "-1" unless the connector is print-explorer or the id starts with
                // "CometServer_".
                if (!theDocumentID.endsWith("_ext")) {
                    try {
                        if (connector.toLowerCase().equals("comet")) {
                            PucDocument[] docs = cometData.getPucDocuments(sessionID, dsi.getDocumentID(), "", "");
                            if (docs != null && docs.length > 0) {
                                PucDocument doc = docs[0];
                                if (doc != null) {
                                    publicationID = doc.getPublicationId().getId();
                                    // label2 is preferred as display name when it is non-empty.
                                    // Otherwise label is used.
                                    documentName = ((doc.getLabel2() != null) && (!doc.getLabel2().isEmpty()) ? doc.getLabel2() : doc.getLabel());
                                    docDBID = doc.getId();
                                    docStatusID = doc.getStatusID();
                                }
                            }
                        }
                    } catch (Exception e) {
                        LOGGER.error("spread_getInfo Exception: " + e.getMessage());
                        throw new ServerException(21, "AMFBean", "spread_getInfo Exception: " + e.getMessage() + "'", e);
                    }
                }
            } catch (ServerException e) {
                throw e;
            }
            byte[] prev = null;
            try {
                byte[] data = spread.getBPreview(sessionID, theDocumentID, spreadIndex, settings.getPreviewHiRes(), settings.getPreviewOptionsString());
                prev = data;
            } catch (ServerException e) {
                throw e;
            }

            result = new AMFSpreadInfo(dsi, spreadIndex + "", prev, docDBID, docStatusID);

            if ((connector != null) && (connector.toLowerCase().equals("comet"))) {
                boolean getStyles = false;
                try {
                	AMFRights[] rights = requestAccess(sessionID, new String[] { "FLEX_TFL_EDITOR" }, "", "");
                    // Only the first rights entry is checked. Editor styles and colors are loaded
                    // only with update right on FLEX_TFL_EDITOR.
                    if ((rights != null) && (rights[0].getUpdate())) {
                        getStyles = true;
                    }
                } catch (Exception e) {
                    LOGGER.error("spread_getInfo [requestAccess]Exception: " + e.getMessage());
                    throw new ServerException(21, "AMFBean", "spread_getInfo [requestAccess]Exception: " + e.getMessage() + "'", e);
                }
                if (getStyles) {
                    try {
                    	// The returned bytes are decoded as UTF-8.
                    	result.setEditorStyles(new String(CASUtils.getBytes(document.getIDMLStyles(sessionID, theDocumentID, "xmlversion:3.0;")), "UTF-8"));
                    } catch (Exception e) {
                        LOGGER.error("spread_getInfo [setEditorStyles]Exception: " + e.getMessage());
                        throw new ServerException(21, "AMFBean", "spread_getInfo [setEditorStyles]Exception: " + e.getMessage() + "'", e);
                    }
                    try {
                    	result.setEditorColors(new String(CASUtils.getBytes(document.getIDMLGraphic(sessionID, theDocumentID, "xmlversion:3.0;")), "UTF-8"));
                    } catch (Exception e) {
                        LOGGER.error("spread_getInfo [setEditorColors]Exception: " + e.getMessage());
                        throw new ServerException(21, "AMFBean", "spread_getInfo [setEditorColors]Exception: " + e.getMessage() + "'", e);
                    }
                }

            }
            result.setDocumentName(documentName);
            // Fallback name is the last path segment, with "/" tested before "\": "x/y/a.indd" and
            // "C:\docs\a.indd" both give "a.indd". Without repository info the name is
            // "temp.indd".
            if ((documentName == null) || ((documentName != null) && (documentName.equals("")))) {
                if (docInfo != null) {
                    String filename = docInfo.getFilename();
                    if (filename.contains("/")) {
                        filename = filename.substring(filename.lastIndexOf("/") + 1);
                    } else if (filename.contains("\\")) {
                        filename = filename.substring(filename.lastIndexOf("\\") + 1);
                    }
                    result.setDocumentName(filename);
                } else {
                    result.setDocumentName("temp.indd");
                }
            }

            // Owner fields default to "" so the client always receives non-null values.
            result.setOwnerSessionID("");
            result.setOwnerName("");
            // Document info is read again here, after the preview and style calls, rather than
            // reusing the earlier value.
            docInfo = repository.getDocumentInfo(sessionID, theDocumentID);
            AdmDocument doc = docInfo != null ? docInfo.getDocument() : null;
            // Owner data is filled only when the repository record belongs to the resolved
            // document id. Otherwise both owner fields stay "".
            if ((doc != null) && (theDocumentID.equals(doc.getDocumentID()))) {

                // The owner session id is exposed only to callers with write access as judged by
                // hasWriteAccess(session, false, false).
                if ((doc.getOwnersession() != null) && (docInfo.hasWriteAccess(session, false, false))) {
                    result.setOwnerSessionID(doc.getOwnersession());
                }

                // The print-explorer connector skips the publication-right check and keeps
                // whatever owner session was set above.
                if (!connector.toLowerCase().equals("print-explorer")) {
                	boolean hasWriteRight = Boolean.FALSE;
                    // The person's own right is read first, and only the first
                    // PublicationRightResult counts. Without a publication id or a person,
                    // hasWriteRight stays false.
                    if (!publicationID.equals("")) {
                        String personID = "";
                        List<String> teamIdsList = new ArrayList<String>();
                        try {
                            WfmPerson myPerson = personLocal.getPersonByLogin(sessionID, sessionInfo.getLogin());
                            if (myPerson != null) {
                                personID = myPerson.getId();
                                List<WfmTeamxperson> teamCross = personXteam.getTeamByPersonId(sessionID,personID);
                                if (teamCross != null && !teamCross.isEmpty()) {
                                    for (WfmTeamxperson sinTeamCross : teamCross) {
                                        if (sinTeamCross != null && !sinTeamCross.getTeamId().equals("")) {
                                            teamIdsList.add(sinTeamCross.getTeamId());
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LOGGER.error("spread_getInfo Exception: " + e.getMessage());
                            throw new ServerException(21, "AMFBean", "spread_getInfoException: " + e.getMessage() + "'", e);
                        }
                        if (!personID.equals("")) {
                            PublicationRightResult[] publicationRights = cometData.getRightPub(sessionID, publicationID, "", personID);
                            if (publicationRights != null && publicationRights.length > 0) {
                                PublicationRightResult resRight = publicationRights[0];
                                if (resRight != null) {
                                    hasWriteRight = resRight.isWrite();
                                }

                            }

                            // Team rights are only consulted while no write right has been found
                            if (teamIdsList != null && !teamIdsList.isEmpty()) {
                                // The loop stops at the first team whose first right entry grants
                                // write.
                                for (int index = 0; index < teamIdsList.size() && !hasWriteRight; index++) {
                                    String sinTeamID = teamIdsList.get(index);
                                    if (sinTeamID != null && !sinTeamID.equals("")) {
                                        publicationRights = cometData.getRightPub(sessionID, publicationID, sinTeamID, "");
                                        if (publicationRights != null && publicationRights.length > 0) {
                                            PublicationRightResult resRight = publicationRights[0];
                                            if (resRight != null) {
                                                hasWriteRight = resRight.isWrite();
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }

                    // "-1" as owner session marks the document as not writable for this caller.
                    // Ids starting with "CometServer_" get the caller's own session id instead.
                    if (!hasWriteRight) {
                        result.setOwnerSessionID("-1");
                        if (theDocumentID.startsWith("CometServer_")) {
                            result.setOwnerSessionID(session.getSessionid());
                        }
                    }
                }

                if (doc.getOpenedbyUser() != null) {
                    result.setOwnerName(doc.getOpenedbyUser());
                }
            }

            result.setSession(SessionInfo.requireNormalSession(sessionID, this.getClass().getName()));

            PlaceholderGroups plaGroups = placeholdersV40Local.getPlaceholderGroups(sessionID);
            // placeholderGroups stays unset when there are no groups.
            if (plaGroups != null && (!plaGroups.isEmpty())) {
                AMFPlaceholderGroups plGroups[] = new AMFPlaceholderGroups[plaGroups.size()];
                int index = 0;
                for (PlaceholderGroup pg : plaGroups) {
                    AMFPlaceholderGroups amfPG = new AMFPlaceholderGroups();

                    amfPG.setId(pg.getId());
                    amfPG.setName(pg.getName());
                    amfPG.setUser(pg.getUser());
                    amfPG.setColor(pg.getColor());
                    
                    // Each group gets a non-null id vector, empty when it has no placeholders.
                    amfPG.setPlaceholderIDs(new Vector<Integer>());

                    PlaceholderGroup.Placeholders pla40 = pg.getPlaceholders();
                    if (pla40 != null && (!pla40.isEmpty())) {

                        for (PlaceholderGroup.Placeholder p : pla40.getList()) {
                            amfPG.getPlaceholderIDs().add(Integer.valueOf(p.getId()));
                        }
                    }

                    plGroups[index++] = amfPG;
                }
                result.setPlaceholderGroups(plGroups);
            }

            String loginName = sessionInfo.getLogin();
    		WfmPerson wfmPerson = personLocal.getPersonByLogin(sessionID, loginName);
    		String workItemXTodoId = todoLocal.getWorkitemXTodosIdForWhiteboard(sessionID, documentID, wfmPerson.getId());
    		result.setWorkItemXTodoId(workItemXTodoId);
    		return result;
        } catch (Exception e) {
            LOGGER.error("spread_getInfo Exception: " + e.getMessage());
            throw new ServerException(13, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    // Returns null outside InDesign mode or when no preview bytes come back. A ServerException
    // from the preview call passes through unwrapped.
    public AMFSpreadPreview spread_getPreview(String sessionID, String documentID, int spreadIndex) throws ServerException {

        AMFSpreadPreview result = null;
        if (!admin.isWithIndesignMode(sessionID)) {
            return null;
        }
        String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
        try {
            byte[] data = spread.getBPreview(sessionID, theDocumentID, spreadIndex, settings.getPreviewHiRes(), settings.getPreviewOptionsString());
            if (data != null) {
                result = new AMFSpreadPreview();
                result.setPreview(data);
            }
        } catch (ServerException e) {
            throw e;
        }
        return result;
    }

	@Override
	public AMFPageSetTemplateIdResult page_setTemplateID(String sessionID, String documentID, int pageIndex, int newTemplateID,
            int oldTemplateID, String options) throws ServerException {
        AMFPageSetTemplateIdResult result = new AMFPageSetTemplateIdResult();
        result.setPageIndex(pageIndex);
        result.setPagetTemplateID(newTemplateID);

        if (!admin.isWithIndesignMode(sessionID)) {
			LOGGER.trace("page_setTemplateID(sessionid=" + sessionID + ", documentID=" + documentID + ", pageIndex" + pageIndex
					+ ", newTemplateID=" + newTemplateID + ", newTemplateID=" + newTemplateID);
			// Outside InDesign mode the template choice is only stored as a user property, under
			// key "documentID|pageIndex" with the template id as text. For example, document "d1",
			// page 3 and template 7 give key "d1|3" and value "7".
			admin.setUserProperty("PageTemplates_WORKAROUND", documentID + "|" + pageIndex, newTemplateID + "");
			result.setRes(true);
        } else {
            try {
                String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
                result.setRes(page.setTemplateID(sessionID, theDocumentID, pageIndex, newTemplateID, options));
                // On this path res is reported as true whenever setTemplateID returns without
                // throwing.
                result.setRes(true);
            } catch (ServerException e) {
                result.setRes(false);
                // The original exception is not attached as cause, only its message.
                throw new ServerException(14, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
            }
        }
        return result;
    }

	// Only the listed arguments come from the caller, and the remaining tree options are fixed.
	// Failures are rewrapped as code 15 without the cause.
	public ListResult[] cometdata_getTree(String sessionID, String publicationID, String elementType, int level, String rootID,
            String findPubName) throws ServerException {
        try {
            return cometData.getTree(sessionID, publicationID, elementType, level, rootID, findPubName, false, 0, "", "", "", "");
        } catch (ServerException e) {
            throw new ServerException(15, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
    }

	public boolean cometconfig_deletepagetemplate(String sessionID, Integer id) throws ServerException {
        LOGGER.warn(this.getClass().getSimpleName() + "cometconfig_deletepagetemplate not implemented !!!!!!!");
        return true;
    }

    // An empty statement list gives an empty array. Failures are rewrapped as code 16 without the
    // cause.
    public AMFFindStatement[] cometconfig_getFindStatments(String sessionID, int classID) throws ServerException {
        try {
            ArrayList<AMFFindStatement> result = productsLocal.getFindStatements(sessionID, classID, true, AMFFindStatement.class);
            return result.toArray(new AMFFindStatement[0]);
        } catch (ServerException e) {
            throw new ServerException(16, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
    }
}
