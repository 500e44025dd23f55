package com.velmedex.server.ejb.cometData;

import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentpart;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucPage;
import com.velmedex.server.entities.cometStandard.PucPageelement;
import com.velmedex.server.entities.cometStandard.PucPagenote;
import com.velmedex.server.entities.cometStandard.PucPreview;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.exception.ServerException;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless read-only lookups for the Puc entities. Every method follows the same order: license
 * check, then session check, then an EntityManager for the session's data set. An id of "" or "0"
 * selects list mode with optional filters; any other id is a primary-key lookup.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local({CometDataLocal.class})
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);
    /**a fix entry point for the bean to get a EntityManager of some PU
     * to execute queries against the selected database.
     */
    @EJB
    private CometPersistenceLocal persistence;
    
@EJB
private DocumentLocal document;

    /** gets PucDocumentpart objects by db-id or through filter params */
    public PucDocumentpart[] getPucDocumentParts(String sessionID, String id, String documentID) throws ServerException {

        // The license check runs before the session check and outside the try. Its ServerException
        // (code 1) is therefore not rewrapped under this method's own code.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        // This call is outside the try, so whatever it throws reaches the caller unchanged instead
        // of being wrapped as code 22.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucDocumentpart[] result = null;
        try {

            EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // Only "" and "0" mean "no id". A null id goes to em.find, which rejects a null
                // primary key with IllegalArgumentException, reported as ServerException 22.
                if ("".equals(id) || "0".equals(id)) {
                    // Rows with id 0 are never listed, which matches treating "0" as "no id"
                    // above. Only active rows (active = 1) are returned.
                    String queryStr = "SELECT OBJECT(u) FROM PucDocumentpart u WHERE u.id > 0 AND u.active = 1";
                    // Each optional filter is tested twice: once to extend the JPQL and once to
                    // bind its parameter. Both tests must stay identical, or
                    // createQuery/setParameter fails on a missing or unbound name. A null
                    // documentID counts as non-empty, so the filter is added and bound to null.
                    if (!"".equals(documentID)) {
                        queryStr = queryStr + " AND u.documentId.id = :_documentID";
                    }

                    Query q = em.createQuery(queryStr);
                    if (!"".equals(documentID)) {
                        q.setParameter("_documentID", documentID);
                    }

                    List<PucDocumentpart> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new PucDocumentpart[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        PucDocumentpart docpart = (PucDocumentpart) objects[index];
                        result[index] = docpart;
                    }
                } else {
                    // Unlike the list query, the single lookup does not filter by id > 0, so it
                    // applies the active check itself. An unknown or inactive id leaves result
                    // null, not an empty array.
                    PucDocumentpart docPart = (PucDocumentpart) em.find(PucDocumentpart.class, id);
                    if (docPart != null && docPart.getActive() == 1) {
                        result = new PucDocumentpart[1];
                        result[0] = docPart;
                    }
                }
            } else {
                // A missing EntityManager is only logged. The method then returns null instead of
                // throwing.
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
            return result;
        } catch (Exception e) {
            // Every failure from query building, execution or casting is rethrown as code 22, with
            // the original message after the translated prefix and the original exception kept as
            // the cause.
            throw new ServerException(22, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /** gets PucDocument objects by db-id or through filter params */
    @Override
    public PucDocument[] getPucDocuments(String sessionID, String id, String publicationID, String documentIndID) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucDocument[] result = null;
        try {

            EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                if ("".equals(id) || "0".equals(id)) {
                    // List mode returns only active, non-deleted documents in sort order.
                    String queryStr = "SELECT OBJECT(u) FROM PucDocument u WHERE u.id>0 AND u.active =1 AND u.deleted =0";
                    if (!"".equals(publicationID)) {
                        queryStr += " AND u.publicationId.id=:_publicationID";
                    }
                    if (!"".equals(documentIndID)) {
                        queryStr += " AND u.documentId=:_documentID";
                    }
                    // ORDER BY must be appended after every optional WHERE condition. Adding a
                    // filter after this line would produce invalid JPQL.
                    queryStr += " ORDER BY u.sort";

                    Query q = em.createQuery(queryStr);
                    if (!"".equals(publicationID)) {
                        q.setParameter("_publicationID", publicationID);
                    }
                    if (!"".equals(documentIndID)) {
                        q.setParameter("_documentID", documentIndID);
                    }

                    List<PucDocument> l = q.getResultList();
                    // Here an empty result list gives null, not an empty array, so callers must
                    // handle both null and non-null arrays.
                    if ((l != null) && (!l.isEmpty())) {
                        result = new PucDocument[l.size()];
                        result = l.toArray(result);
                    }
                } else {
                    PucDocument document = (PucDocument) em.find(PucDocument.class, id);
                    // A document that is inactive or deleted is treated like an unknown id, and
                    // the method returns null.
                    if (document != null && document.getActive() == 1 && document.getDeleted() == 0) {
                        result = new PucDocument[1];
                        result[0] = document;
                    }
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }

            return result;

        } catch (Exception e) {
            // The message is logged here before rethrowing, so the failure also shows in the
            // server log, not only in the client's error.
            LOGGER.error("CometDataBean->getPucDocuments " + e.getLocalizedMessage());
            throw new ServerException(23, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /** gets PucFile objects by db-id or through filter params */
    @Override
    public PucFile[] getPucFiles(String sessionID, String id, String fileType, String documentID) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucFile[] result = null;
        try {

            EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                if ("".equals(id) || "0".equals(id)) {
                    String queryStr = "SELECT OBJECT(u) FROM PucFile u WHERE u.id>0";
                    if (!"".equals(fileType)) {
                        queryStr += " AND u.filetype=:_fileType";
                    }
                    if (!"".equals(documentID)) {
                        queryStr += " AND u.documentId.id=:_documentID";
                    }
                    Query q = em.createQuery(queryStr);
                    if (!"".equals(fileType)) {
                        q.setParameter("_fileType", fileType);
                    }
                    if (!"".equals(documentID)) {
                        q.setParameter("_documentID", documentID);
                    }
                    List<PucFile> l = q.getResultList();
                    Object[] objects = l.toArray();

                    result = new PucFile[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        PucFile file = (PucFile) objects[index];
                        result[index] = file;
                    }
                } else {
                    // em.find returns null for an unknown id, so the caller gets a one-element
                    // array holding null, not null itself. There is no active check here.
                    PucFile file = (PucFile) em.find(PucFile.class, id);
                    result = new PucFile[1];
                    result[0] = file;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }

            return result;
        } catch (Exception e) {
            throw new ServerException(24, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /** gets PucPagenote objects by db-id, or all of them */
    public PucPagenote[] getPucPageNotes(String sessionID, String id) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucPagenote[] result = null;
        try {

            EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                if ("".equals(id) || "0".equals(id)) {
                    Query q = em.createQuery("SELECT OBJECT(u) FROM PucPagenote u WHERE u.id>0");
                    List<PucPagenote> l = q.getResultList();
                    Object[] objects = l.toArray();

                    result = new PucPagenote[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        PucPagenote pageNote = (PucPagenote) objects[index];
                        result[index] = pageNote;
                    }
                } else {
                    PucPagenote pageNote = (PucPagenote) em.find(PucPagenote.class, id);
                    result = new PucPagenote[1];
                    result[0] = pageNote;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(26, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /** gets PucPageelement objects by db-id or through filter params */
    public PucPageelement[] getPucPageelements(String sessionID, String id, String pagetemplateID) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucPageelement[] result = null;
        try {

            EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // Same split as the other getters with the test inverted: a real id does a direct
                // find, and "" or "0" runs the filtered list query.
                if ((!"".equals(id)) && (!"0".equals(id))) {
                    PucPageelement pageElement = (PucPageelement) em.find(PucPageelement.class, id);
                    result = new PucPageelement[1];
                    result[0] = pageElement;
                } else {
                    String sqlQ = "SELECT OBJECT(u) FROM PucPageelement u WHERE u.id>0";
                    if (!"".equals(pagetemplateID)) {
                        sqlQ += " AND u.pagetemplateId=:_pagetemplateID";
                    }
                    Query q = em.createQuery(sqlQ);
                    if (!"".equals(pagetemplateID)) {
                        q.setParameter("_pagetemplateID", pagetemplateID);
                    }
                    List<PucPageelement> l = q.getResultList();
                    Object[] objects = l.toArray();

                    result = new PucPageelement[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        PucPageelement pageEl = (PucPageelement) objects[index];
                        result[index] = pageEl;
                    }
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(26, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /** gets PucPage objects by db-id or through filter params */
    @Override
    public PucPage[] getPucPages(String sessionID, String id, String documentID, String spreadID) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucPage[] result = null;
        try {

            EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // With a real id, documentID and spreadID are ignored entirely.
                if ((!"".equals(id)) && (!"0".equals(id))) {
                    PucPage page = (PucPage) em.find(PucPage.class, id);
                    result = new PucPage[1];
                    result[0] = page;
                } else {
                    String queryStr = "SELECT OBJECT(u) FROM PucPage u WHERE u.id>0";
                    // Both filters are optional and combine with AND. With neither filter set,
                    // every page with id > 0 is returned.
                    if (!"".equals(documentID) || !"".equals(spreadID)) {
                        if (!"".equals(documentID)) {
                            queryStr += " AND u.documentId=:_documentID";
                        }
                        if (!"".equals(spreadID)) {
                            queryStr += " AND u.spreadId=:_spreadID";
                        }
                    }

                    Query query = em.createQuery(queryStr);
                    if (!"".equals(documentID)) {
                        query.setParameter("_documentID", documentID);
                    }
                    if (!"".equals(spreadID)) {
                        query.setParameter("_spreadID", spreadID);
                    }

                    List<PucPagenote> l = query.getResultList();
                    Object[] objects = l.toArray();
                    result = new PucPage[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        PucPage page = (PucPage) objects[index];
                        result[index] = page;
                    }
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(27, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /** gets an array of SimpleRecordAMF-objects for all spread & their proportion from the db */
    public SimpleRecordAMF[] getSpreadProportion(String sessionID) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        // The session is required under getComponentName() here, whereas the other getters pass
        // getClass().getName().
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
        SimpleRecordAMF[] result = null;
        try {

            EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // The fktype filter is always bound to the literal "spread", so only spread
                // previews are read.
                String sqlQ = "SELECT OBJECT(u) FROM PucPreview u WHERE u.id>0 AND u.fktype=:_fkType";
                Query q = em.createQuery(sqlQ);

                q.setParameter("_fkType", "spread");

                List<PucPreview> l = q.getResultList();
                Object[] objects = l.toArray();

                // The array always has the same length as the result list. No rows gives an empty
                // array, not null.
                result = new SimpleRecordAMF[objects.length];
                for (int index = 0; index < objects.length; index++) {
                    PucPreview preview = (PucPreview) objects[index];
                    SimpleRecordAMF res = new SimpleRecordAMF();
                    // Both fields are turned into text by string concatenation. For example, fkid
                    // 12 gives key "12". The value is the proportion's string form. The caller
                    // receives one record per spread preview row, in query order.
                    res.setKey(preview.getFkid() + "");
                    res.setValue(preview.getProportion() + "");
                    result[index] = res;
                }

            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }

            return result;
        } catch (Exception e) {
            throw new ServerException(28, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /** gets PucPreview objects by db-id or through filter params */
    @Override
    public PucPreview[] getPucPreviews(String sessionID, String id, int fkID, String fkType, String previewtype) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucPreview[] result = null;
        try {

            EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                if ("".equals(id) || "0".equals(id)) {
                    String sqlQ = "SELECT OBJECT(u) FROM PucPreview u WHERE u.id>0";
                    if (!"".equals(fkID)) {
                        sqlQ += " AND u.fkid=:_fkID";
                    }
                    if (!"".equals(fkType)) {
                        sqlQ += " AND u.fktype=:_fkType";
                    }
                    // Three cases for previewtype. "" excludes the three planning and
                    // page-template preview types. "all" (any case) adds no type filter. Anything
                    // else must match exactly. A null previewtype reaches equalsIgnoreCase, throws
                    // NullPointerException, and leaves as ServerException 29.
                    if ("".equals(previewtype) || previewtype.equalsIgnoreCase("all")) {
                        if ("".equals(previewtype)) {
                            sqlQ += " AND u.previewtype<>'dlPlanningWith' AND u.previewtype<>'dlPlanningWithout' AND u.previewtype<>'normalPageTemplates'";
                        }
                    } else {
                        sqlQ += " AND u.previewtype=:_previewtype";
                    }

                    Query q = em.createQuery(sqlQ);
                    if (!"".equals(fkID)) {
                        q.setParameter("_fkID", fkID);
                    }
                    if (!"".equals(fkType)) {
                        q.setParameter("_fkType", fkType);
                    }
                    // This test must stay the exact complement of the "" / "all" branch above.
                    // Binding _previewtype when the query does not declare it, or leaving it
                    // unbound when it does, makes the query fail.
                    if ((!"".equals(previewtype)) && (!previewtype.equalsIgnoreCase("all"))) {
                        q.setParameter("_previewtype", previewtype);
                    }

                    List<PucPreview> l = q.getResultList();

                    // As in getPucDocuments, no matching previews gives null instead of an empty
                    // array.
                    if ((l != null) && (!l.isEmpty())) {
                        result = new PucPreview[l.size()];
                        result = l.toArray(result);
                    }
                } else {
                    PucPreview preview = (PucPreview) em.find(PucPreview.class, id);
                    result = new PucPreview[1];
                    result[0] = preview;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }

            return result;

        } catch (Exception e) {
            // fkid is logged with the message so a failed preview lookup can be traced to its
            // foreign key.
            LOGGER.error(e.getMessage() + "|fkid=" + fkID);
            throw new ServerException(29, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /** gets PucPublicationtype objects by db-id or through filter params */
    @Override
    public PucPublicationtype[] getPucPublicationTypes(String sessionID, String id, String keynameOfEntity, String publicationID) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucPublicationtype[] result = null;
        try {

            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // With both filters empty, every publication type with id > 0 is returned.
                if ("".equals(id) || "0".equals(id)) {
                    String sqlQ = "SELECT OBJECT(u) FROM PucPublicationtype u WHERE u.id > 0";
                    if (!"".equals(keynameOfEntity)) {
                        sqlQ += " AND u.keynameOfEntity = :_keynameOfEntity";
                    }
                    if (!"".equals(publicationID)) {
                        sqlQ += " AND u.publicationId.id = :_publicationID";
                    }

                    Query q = em.createQuery(sqlQ);
                    if (!"".equals(keynameOfEntity)) {
                        q.setParameter("_keynameOfEntity", keynameOfEntity);
                    }
                    if (!"".equals(publicationID)) {
                        q.setParameter("_publicationID", publicationID);
                    }

                    List<PucPublicationtype> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new PucPublicationtype[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        PucPublicationtype pubType = (PucPublicationtype) objects[index];
                        result[index] = pubType;
                    }
                } else {
                    // No active or deleted check here. An unknown id gives a one-element array
                    // holding null.
                    PucPublicationtype pubType = (PucPublicationtype) em.find(PucPublicationtype.class, id);
                    result = new PucPublicationtype[1];
                    result[0] = pubType;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(30, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }
}
