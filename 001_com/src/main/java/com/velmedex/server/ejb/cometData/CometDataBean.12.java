package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.publication.PublicationLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucPreview;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.entities.cometStandard.PucPublicationtypexparam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean behind the local and remote data interfaces. Each write method checks the licence
 * first and takes the login from a normal session for the created and updated stamps.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface
{
    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);
    @EJB
    private CometPersistenceLocal persistence;
    @EJB
    private CometServer cometServer;
    @EJB
    private PublicationLocal publication;
    @EJB
    private WfmPersonLocal personLocal;

    /**
     * Returns the the paramaters need for new documents in given publication.
     * It unions the OWN params and parameters from the parents (if publication isn't the top publication)
     * @param sessionID SessionID
     * @param publicationID PublicationID
     * @return Collection containing parameters
     *
     * @throws ServerException
     */
    @Override
    public Collection<PucPublicationParam> getParamsForNewDocuments(String sessionID, String publicationID)
            throws ServerException {
        // With no params on the publication or any ancestor this empty list is returned. Otherwise
        // the map's values view is returned, in no defined order.
        Collection<PucPublicationParam> result = new ArrayList<>();
        HashMap<Integer, PucPublicationParam> resHash = new HashMap<>();
        try {
            //Del mien 
            PucPublicationParam[] cross = getPucPublicationParam(sessionID, 0, 0, publicationID, "", "", 0, "", "",
                "", "", 0, "", "", "", "");
            if ((cross != null) && (cross.length > 0)) {
                for (int index = 0; index < cross.length; index++) {
                    PucPublicationParam sinCross = cross[index];
                    // Own params are read before the parent's, and an id already in the map is
                    // never overwritten. A param set on this publication therefore hides the same
                    // param of any ancestor, and among duplicates in one list the first wins.
                    if ((sinCross != null) && (!resHash.containsKey(sinCross.getParamID().getId()))) {
                        resHash.put(sinCross.getParamID().getId(), sinCross);
                    }
                }
            }
            //del padre
            PucPublication[] publications = getPucPublications(sessionID, publicationID, "", "", "", "");
            if ((publications != null) && (publications.length > 0)) {
                PucPublication pub = publications[0];
                // The parent is read from the first publication returned for this id. A parent id
                // of "" or "0" ends the recursion, so params are gathered from every ancestor up
                // to the top.
                if ((pub != null) && (!"".equals(pub.getPublicationId().getId())) && (!pub.getPublicationId().getId().equals("0"))) {
                    Collection<PucPublicationParam> subRes = getParamsForNewDocuments(sessionID, pub.getPublicationId().getId());
                    if ((subRes != null) && (!subRes.isEmpty())) {
                        for (PucPublicationParam sinParam : subRes) {
                            if ((sinParam != null) && (!resHash.containsKey(sinParam.getParamID().getId()))) {
                                resHash.put(sinParam.getParamID().getId(), sinParam);
                            }
                        }
                    }
                }
            }
            if (resHash != null && !resHash.isEmpty()) {
                result = resHash.values();
            }
            return result;
        }
        catch (Exception e) {
            // Failures from recursive calls are caught here too, so an error in an ancestor
            // arrives wrapped as code 52 once per level.
            throw new ServerException(52, "CometDataBean",
                Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * Inserts when id is "-1" or empty, otherwise updates the row with that id. Returns the row
     * id, or "" when the row to update does not exist or no entity manager is available. With a
     * caller's entity manager the caller owns the transaction: nothing is begun, committed or
     * rolled back here.
     */
    @Override
    public String insertUpdatePucFile(String sessionID, String id, String label, String description, String filename, String filepath, String masterfilename, String masterfilepath, String filetype, String foreignsystemkey, String documentId, EntityManager em) throws ServerException {

        if (!this.isLicenseValid()) {
            throw new ServerException(7, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        String result = "";
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        EntityTransaction et = null;
        boolean inTransaction = false;

        // Passing null makes this method own the transaction; inTransaction records that, so only
        // such a transaction is committed.
        if (em == null) {
            em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            inTransaction = true;
            et = em.getTransaction();
            if (et != null) {
                et.begin();
            }
        }

        if (null != em) {
            try {
                if (!id.equals("-1") && !"".equals(id)) {
                    //update
                    PucFile file = em.find(PucFile.class, id);
                    if (file != null) {
                        file.setLabel(label);
                        file.setDescription(description);
                        file.setFilename(filename);
                        file.setFilepath(filepath);
                        file.setMasterfilename(masterfilename);
                        // The master path is stored with a trailing separator: "docs" becomes
                        // "docs/", while "docs/" and "docs\" stay unchanged. A null path throws
                        // and is reported as code 52.
                        if (!masterfilepath.endsWith("/") && !masterfilepath.endsWith("\\")) {
                            masterfilepath += "/";
                        }
                        file.setMasterfilepath(masterfilepath);
                        file.setFiletype(filetype);
                        file.setForeignsystemkey(foreignsystemkey);
                        PucDocument parentDoc = em.find(PucDocument.class, documentId);
                        if (parentDoc != null) {
                            file.setDocumentId(parentDoc);
                        } else {
                            // A missing document is only logged; the update keeps the previous
                            // document link and is still saved.
                            LOGGER.error("CometDataBean method:insertUpdatePucFile; Can't find document id=" + documentId);
                        }
                        file.setUpdatedby(sessionInfo.getLogin());
                        file.setUpdatedon(CASUtils.getFormattedActualDate(true));
                        em.merge(file);
                        em.flush();
                        result = id;
                    }
                } else {
                    //insert
                    Integer newId = cometServer.getNextID("ids", sessionInfo);
                    String newid = newId.toString();
                    PucFile file = new PucFile();
                    file.setId(newid);
                    file.setLabel(label);
                    file.setDescription(description);
                    file.setFilename(filename);
                    file.setFilepath(filepath);
                    file.setMasterfilename(masterfilename);
                    if (!masterfilepath.endsWith("/") && !masterfilepath.endsWith("\\")) {
                        masterfilepath += "/";
                    }
                    file.setMasterfilepath(masterfilepath);
                    file.setFiletype(filetype);
                    file.setForeignsystemkey(foreignsystemkey);
                    PucDocument parentDoc = em.find(PucDocument.class, documentId);
                    if (parentDoc != null) {
                        file.setDocumentId(parentDoc);
                    } else {
                        // A missing document is only logged; the file is inserted without a
                        // document.
                        LOGGER.error("CometDataBean method:insertUpdatePucFile; Can't find document id=" + documentId);
                    }
                    file.setCreatedby(sessionInfo.getLogin());
                    file.setCreatedon(CASUtils.getFormattedActualDate(true));
                    file.setUpdatedby(sessionInfo.getLogin());
                    file.setUpdatedon(CASUtils.getFormattedActualDate(true));
                    em.persist(file);
                    em.flush();
                    result = newid;
                }
                em.flush();
            }
            catch (Exception e) {
                // et is set only when this method began the transaction, so a caller's transaction
                // is left for the caller to roll back.
                if (et != null) {
                    et.rollback();
                }
                throw new ServerException(52, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
            }

            // Reached only when the try block completed, so a rolled-back transaction is never
            // committed.
            if (inTransaction && et != null) {
                et.commit();
            }
        } else {
            LOGGER.error("EM is NULL");
        }

        return result;
    }

    /**
     * Same id and transaction rules as insertUpdatePucFile, except that the licence failure uses
     * code 1 and a failure also rolls back a caller's active transaction.
     */
    @Override
    public String insertUpdatePucPreview(String sessionID, String id, byte[] preview, String fsize, String kind, String pucPageId, String fkid, String fktype, String previewtype, Double proportion, EntityManager em) throws ServerException {

        if (!this.isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        EntityTransaction et = null;
        boolean inTransaction = false;
        String result = "";
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        if (em == null) {
            em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            inTransaction = true;
            et = em.getTransaction();
            if (et != null) {
                et.begin();
            }
        }

        if (null != em) {
            try {
                if (!id.equals("-1") && !"".equals(id)) {
                    //update
                    PucPreview prev = em.find(PucPreview.class, id);
                    if (prev != null) {
                        prev.setPreview(preview);
                        prev.setFsize(fsize);
                        prev.setKind(kind);
                        prev.setPucPageId(pucPageId);
                        // fkid must be a decimal integer. Null or other text throws
                        // NumberFormatException, which rolls back and surfaces as code 52.
                        prev.setFkid(Integer.parseInt(fkid));
                        prev.setFktype(fktype);
                        prev.setPreviewtype(previewtype);
                        prev.setProportion(proportion);

                        prev.setUpdatedby(sessionInfo.getLogin());
                        prev.setUpdatedon(CASUtils.getFormattedActualDate(true));
                        em.merge(prev);
                        em.flush();
                        result = id;
                    }

                } else {
                    //insert
                    Integer newId = this.cometServer.getNextID("ids", sessionInfo);
                    String newid = newId.toString();
                    PucPreview prev = new PucPreview();
                    prev.setId(newid);
                    prev.setPreview(preview);
                    prev.setFsize(fsize);
                    prev.setKind(kind);
                    prev.setPucPageId(pucPageId);
                    prev.setFkid(Integer.parseInt(fkid));
                    prev.setFktype(fktype);
                    prev.setPreviewtype(previewtype);
                    prev.setProportion(proportion);
                    prev.setCreatedby(sessionInfo.getLogin());
                    prev.setCreatedon(CASUtils.getFormattedActualDate(true));
                    prev.setUpdatedby(sessionInfo.getLogin());
                    prev.setUpdatedon(CASUtils.getFormattedActualDate(true));
                    em.persist(prev);
                    em.flush();

                    result = newid;
                }
                em.flush();
            }
            catch (Exception e) {
                if (et != null) {
                    et.rollback();
                } else {
                    et = em.getTransaction();
                    if (et != null && et.isActive()) {
                        et.rollback();
                    }

                }
                throw new ServerException(52, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage());
            } finally {
                // The commit sits in finally behind isActive(), so a transaction rolled back in
                // the catch is not committed, and only one this method began is committed.
                if (inTransaction && et != null && et.isActive()) {
                    et.commit();
                }
            }

        } else {
            LOGGER.error("EM is NULL");
        }
        return result;
    }

    /**
     * Always opens its own entity manager and transaction. Only "-1" inserts, so an empty id takes
     * the update branch, unlike the file and preview methods. Creator rights, copying from the
     * parent, type params and afterCreatePublication run after the commit, so a failure in them
     * cannot undo the saved publication.
     */
    @Override
    public String insertUpdatePucPublication(String sessionID, String id, String label, String description, String foreignsystemkey, String publicationtypeId, String projectId, Integer sort, int active, int deleted, String documentId, String publicationID, boolean inheritRights, boolean inheritMasterDocuments, boolean inheritLibraryCB, boolean inheritTemplates, boolean inheritPageTemplates, boolean inheritSearchNReplace, boolean inheritImpProfileCB, boolean isNew) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(7, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        String result = "";
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        PucPublication parentPublication = null;

        if (null != em) {
            EntityTransaction transaction = em.getTransaction();
            try {
                if (transaction != null) {
                    transaction.begin();
                }

                if (id.equals("-1")) {
                    //insert
                    Integer newId = cometServer.getNextID("ids", sessionInfo);
                    String newid = newId.toString();
                    PucPublication publication = new PucPublication();
                    publication.setId(newid);
                    publication.setLabel(label);
                    publication.setDescription(description);
                    publication.setForeignsystemkey(foreignsystemkey);
                    // Insert replaces null type, project and document ids with "0"; the update
                    // branch stores them as given.
                    publication.setPublicationtypeId(CASUtils.ifnull(publicationtypeId, "0"));
                    publication.setProjectId(CASUtils.ifnull(projectId, "0"));
                    publication.setSort(sort);
                    publication.setActive(active);
                    publication.setDeleted(deleted);
                    publication.setDocumentId(CASUtils.ifnull(documentId, "0"));
                    // A missing parent is only logged, and the publication is saved without a
                    // parent.
                    parentPublication = em.find(PucPublication.class, publicationID);
                    if (parentPublication != null) {
                        publication.setPublicationId(parentPublication);
                    } else {
                        LOGGER.error("CometDataBean method:insertUpdatePucPublication; Can't find publication id=" + publicationID);
                    }
                    publication.setCreatedby(sessionInfo.getLogin());
                    publication.setCreatedon(CASUtils.getFormattedActualDate(true));
                    publication.setUpdatedby(sessionInfo.getLogin());
                    publication.setUpdatedon(CASUtils.getFormattedActualDate(true));

                    em.persist(publication);
                    em.flush();
                    result = newid;
                } else {
                    //update
                    PucPublication publication = em.find(PucPublication.class, id);
                    if (publication != null) {
                        publication.setLabel(label);
                        publication.setDescription(description);
                        publication.setForeignsystemkey(foreignsystemkey);
                        publication.setPublicationtypeId(publicationtypeId);
                        publication.setProjectId(projectId);
                        publication.setSort(sort);
                        publication.setActive(active);
                        publication.setDeleted(deleted);
                        publication.setDocumentId(documentId);
                        parentPublication = em.find(PucPublication.class, publicationID);
                        if (parentPublication != null) {
                            publication.setPublicationId(parentPublication);
                        } else {
                            LOGGER.error("CometDataBean method:insertUpdatePucPublication; Can't find publication id=" + publicationID);
                        }

                        publication.setUpdatedby(sessionInfo.getLogin());
                        publication.setUpdatedon(CASUtils.getFormattedActualDate(true));
                        em.merge(publication);
                        em.flush();
                        result = id;
                    }
                }
                em.flush();
            }
            catch (Exception ex) {
                transaction.rollback();
                throw new ServerException(53, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
            } finally {
                // Commit is skipped when the catch has already rolled back. The parent is reloaded
                // from the database only after a commit.
                if (transaction != null && transaction.isActive()) {
                    transaction.commit();
                    if (null != parentPublication) {
                        em.refresh(parentPublication);
                    }
                }

                //Publication was inserted.
                if (id.equals("-1")) {
                    // The person record found by the session login gets rights on the new
                    // publication. Without a matching person no rights are set here.
                    SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
                    String personID = "";
                    if (session != null) {
                        String login = session.getLogin();
                        WfmPerson person = personLocal.getPersonByLogin(sessionID, login);
                        if (person != null) {
                            personID = person.getId();
                            this.setRightPub(sessionID, result, "", personID, true, true, true, true, false);
                        }
                    }
                    // An id of "" or "0" means no parent, the same top marker
                    // getParamsForNewDocuments stops at, so nothing is inherited then.
                    if (inheritRights && !"".equals(publicationID) && (!publicationID.equals("0"))) {
                        duplicatePublicationRight(sessionID, publicationID, result);
                    }
                    if (inheritMasterDocuments && !"".equals(publicationID) && (!publicationID.equals("0"))) {
                        duplicatePublicationXmasterDocuments(sessionID, publicationID, result);
                    }
                    if (inheritTemplates && !"".equals(publicationID) && (!publicationID.equals("0"))) {
                        duplicatePublicationXtemplate(sessionID, publicationID, result);
                    }
                    if (inheritPageTemplates && !"".equals(publicationID) && (!publicationID.equals("0"))) {
                        duplicatePublicationXpageTemplate(sessionID, publicationID, result);
                    }
                    if (inheritLibraryCB && !"".equals(publicationID) && (!publicationID.equals("0"))) {
                        duplicatePublicationXlibrary(sessionID, publicationID, result);
                    }
                    if (inheritImpProfileCB && !"".equals(publicationID) && (!publicationID.equals("0"))) {
                        duplicatePublicationXimpProfile(sessionID, publicationID, result);
                    }
                    if (inheritSearchNReplace && !"".equals(publicationID) && (!publicationID.equals("0"))) {
                        duplicatePublicationSearchNreplace(sessionID, publicationID, result);
                    }

                    // Each param of the publication type is copied into the publication unless a
                    // publication param with that param id already exists, so running this twice
                    // adds no duplicates. Only the first PucParam found for a param id is used,
                    // and the sort comes from the type cross entry.
                    if (isNew) {
                        //duplica los parametros que da el tipo
                        PucPublicationtypexparam[] paramsCross = getPucPublicationtypexparam(sessionID, 0, publicationtypeId, 0, 0, "", "", "", "");
                        if ((paramsCross != null) && (paramsCross.length > 0)) {
                            for (int index = 0; index < paramsCross.length; ++index) {
                                PucPublicationtypexparam sinParamCross = paramsCross[index];
                                if (sinParamCross != null) {
                                    PucParam[] params = getPucParam(sessionID, sinParamCross.getParamID().getId(), "", "", "", 0, 0, 0, 0, "", "", "", 0, "", 0, 0, "", "", "", "", 0);
                                    if ((params != null) && (params.length > 0)) {
                                        PucParam param = params[0];
                                        if (param != null) {
                                            PucPublicationParam[] existsParams = getPucPublicationParam(sessionID, 0, param.getId(), result, "", "", 0, "", "", "", "", 0, "", "", "", "");
                                            if ((existsParams == null) || (existsParams.length == 0)) {
                                                //Insertar
                                                if (param.getType() == 3) {
                                                    insertUpdatePucPublicationParam(sessionID, -1, param.getId(), result, param.getName(), param.getGroupname(), sinParamCross.getSort(), param.getIdentifier(), param.getDefaultCheckbox()+"", param.getDefaultTextValue2(), param.getDefaultTextValue3(), param.getPucparamDefaultDDValueID(), param.getEntityID(), param.getEntityModel(), param.getRecordstringID());
                                                } else {
                                                    insertUpdatePucPublicationParam(sessionID, -1, param.getId(), result, param.getName(), param.getGroupname(), sinParamCross.getSort(), param.getIdentifier(), param.getDefaultTextValue(), param.getDefaultTextValue2(), param.getDefaultTextValue3(), param.getPucparamDefaultDDValueID(), param.getEntityID(), param.getEntityModel(), param.getRecordstringID());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Same type-param copy for an existing id when isNew is set.
                    if (isNew) {
                        //duplica los parametros que da el tipo
                        PucPublicationtypexparam[] paramsCross = getPucPublicationtypexparam(sessionID, 0, publicationtypeId, 0, 0, "", "", "", "");
                        if ((paramsCross != null) && (paramsCross.length > 0)) {
                            for (int index = 0; index < paramsCross.length; ++index) {
                                PucPublicationtypexparam sinParamCross = paramsCross[index];
                                if (sinParamCross != null) {
                                    PucParam[] params = getPucParam(sessionID, sinParamCross.getParamID().getId(), "", "", "", 0, 0, 0, 0, "", "", "", 0, "", 0, 0, "", "", "", "", 0);
                                    if ((params != null) && (params.length > 0)) {
                                        PucParam param = params[0];
                                        if (param != null) {
                                            PucPublicationParam[] existsParams = getPucPublicationParam(sessionID, 0, param.getId(), result, "", "", 0, "", "", "", "", 0, "", "", "", "");
                                            if ((existsParams == null) || (existsParams.length == 0)) {
                                                //Insertar
                                                if (param.getType() == 3) {
                                                    insertUpdatePucPublicationParam(sessionID, -1, param.getId(), result, param.getName(), param.getGroupname(), sinParamCross.getSort(), param.getIdentifier(), param.getDefaultCheckbox()+"", param.getDefaultTextValue2(), param.getDefaultTextValue3(), param.getPucparamDefaultDDValueID(), param.getEntityID(), param.getEntityModel(), param.getRecordstringID());
                                                } else {
                                                    insertUpdatePucPublicationParam(sessionID, -1, param.getId(), result, param.getName(), param.getGroupname(), sinParamCross.getSort(), param.getIdentifier(), param.getDefaultTextValue(), param.getDefaultTextValue2(), param.getDefaultTextValue3(), param.getPucparamDefaultDDValueID(), param.getEntityID(), param.getEntityModel(), param.getRecordstringID());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } else {
            LOGGER.error("EM is NULL");
        }
        // Any failure here is swallowed, so the id is returned even if the hook fails. The Boolean
        // it returns is not used.
        try {
            if (isNew) {
                HashMap<String, String> params = getParamsForPublication(sessionID, result);
                afterCreatePublication(sessionID, result, label, params).booleanValue();
            }
        } catch (Exception e) {

        }
        return result;
    }
}
