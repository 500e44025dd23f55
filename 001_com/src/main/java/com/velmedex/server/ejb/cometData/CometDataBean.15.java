package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.input.StatusObjectInputAMF;
import com.velmedex.server.ejb.amf.result.StatusObjectlistAMF;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WorkflowLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.CometInfoobject;
import com.velmedex.server.entities.cometStandard.CometInfoobjectPK;
import com.velmedex.server.entities.cometStandard.CometInfoobjectlink;
import com.velmedex.server.entities.cometStandard.CometInfoobjectlinkPK;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean. Every public method checks the module license first and throws before it touches
 * the session or the database.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

    @EJB
    private CometPersistenceLocal persistence;

    @EJB
    private CometServer cometServer;

    @EJB
    private WorkflowLocal statusOfObjectLocal;

    @EJB
    private WfmStatusLocal statusLocal;

    /**
     * Inserts a CometInfoobject when id is "-1", otherwise updates the row found by id. Returns
     * the new or given id, or "" when nothing was written. Both branches run in one resource-local
     * transaction.
     */
    public String insertUpdateCometInfoobject(String sessionID, String id, String importID, Integer active, Integer changed, String clientId, String country, String foreignsystemkey, Integer hasChildren, String infoobjectId, String keyname, String lang, String name, Integer sort, String versionId) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        // Stays "" when the entity manager is null or the update finds no row, so an empty result
        // means nothing was written.
        String result = "";
        final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        if (null != em) {
            EntityTransaction trx = em.getTransaction();
            try {
                if (trx != null) {
                    trx.begin();
                }

                // A null id throws inside the try, so it rolls back and surfaces as
                // ServerException 69.
                if (id.equals("-1")) {
                    // Both this method and insertUpdateCometInfoobjectLink draw keys from the
                    // "ids" counter rather than from the database.
                    Integer newId = cometServer.getNextID("ids", sessionInfo);
                    CometInfoobject newObject = new CometInfoobject();
                    newObject.setActive(active);
                    newObject.setChanged(changed);
                    newObject.setClientId(clientId);
                    newObject.setCountry(country);
                    newObject.setForeignsystemkey(foreignsystemkey);
                    newObject.setHasChildren(hasChildren);
                    newObject.setInfoobjectId(infoobjectId);
                    newObject.setKeyname(keyname);
                    newObject.setLang(lang);
                    newObject.setName(name);
                    newObject.setSort(sort);
                    newObject.setVersionId(versionId);
                    CometInfoobjectPK newPK = new CometInfoobjectPK();
                    newPK.setId(newId.toString());
                    newPK.setImportId(importID);
                    newObject.setCometInfoobjectPK(newPK);
                    em.persist(newObject);
                    // Flushing here raises constraint errors inside the try, so they reach the
                    // rollback and become code 69 instead of failing later at commit in the
                    // finally block.
                    em.flush();
                    result = newId.toString();
                } else {
                    // A missing row leaves result "" and the transaction still commits, with no
                    // change.
                    CometInfoobject obj = em.find(CometInfoobject.class, id);
                    if (obj != null) {
                        obj.setActive(active);
                        obj.setChanged(changed);
                        obj.setClientId(clientId);
                        obj.setCountry(country);
                        obj.setForeignsystemkey(foreignsystemkey);
                        obj.setHasChildren(hasChildren);
                        obj.setInfoobjectId(infoobjectId);
                        obj.setKeyname(keyname);
                        obj.setLang(lang);
                        obj.setName(name);
                        obj.setSort(sort);
                        obj.setVersionId(versionId);
                        // Only the import part of the composite key is replaced, and the id part
                        // is kept.
                        CometInfoobjectPK checkPK = obj.getCometInfoobjectPK();
                        checkPK.setImportId(importID);
                        obj.setCometInfoobjectPK(checkPK);
                        em.merge(obj);
                        em.flush();
                        result = id;
                    }
                }
            } catch (Exception e) {
                trx.rollback();
                throw new ServerException(69, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
            } finally {
                // a rolled back transaction is no longer active and must not be committed
                if (trx != null && trx.isActive()) {
                    trx.commit();
                }
            }
        } else {
            LOGGER.error("EM is NULL");
        }
        return result;
    }

    /**
     * Uses the same insert-or-update scheme as insertUpdateCometInfoobject, for a link between two
     * info objects. Failures use code 70.
     */
    public String insertUpdateCometInfoobjectLink(String sessionID, String id, String importID, Integer changed, String client, String infoobjectId1, String infoobjectId2, Integer sort, String versionId) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        String result = "";
        // The session check here passes the class name, where the other methods pass
        // getComponentName().
        final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        if (null != em) {
            EntityTransaction trx = em.getTransaction();
            try {
                if (trx != null) {
                    trx.begin();
                }

                if (id.equals("-1")) {
                    Integer newId = cometServer.getNextID("ids", sessionInfo);
                    CometInfoobjectlink newObject = new CometInfoobjectlink();
                    newObject.setChanged(changed);
                    newObject.setClientId(client);
                    newObject.setInfoobjectId1(infoobjectId1);
                    newObject.setInfoobjectId2(infoobjectId2);
                    newObject.setSort(sort);
                    newObject.setVersionId(versionId);
                    CometInfoobjectlinkPK newPK = new CometInfoobjectlinkPK();
                    newPK.setId(newId.toString());
                    newPK.setImportId(importID);
                    newObject.setCometInfoobjectlinkPK(newPK);
                    em.persist(newObject);
                    // Flushes inside the try for the same reason as the object insert, so failures
                    // roll back as code 70.
                    em.flush();
                    result = newId.toString();
                } else {
                    CometInfoobjectlink obj = em.find(CometInfoobjectlink.class, id);
                    if (obj != null) {
                        obj.setChanged(changed);
                        obj.setClientId(client);
                        obj.setInfoobjectId1(infoobjectId1);
                        obj.setInfoobjectId2(infoobjectId2);
                        obj.setSort(sort);
                        obj.setVersionId(versionId);
                        CometInfoobjectlinkPK checkPK = obj.getCometInfoobjectlinkPK();
                        checkPK.setImportId(importID);
                        obj.setCometInfoobjectlinkPK(checkPK);
                        em.merge(obj);
                        em.flush();
                        result = id;
                    }
                }
            } catch (Exception e) {
                trx.rollback();
                throw new ServerException(70, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
            } finally {
                // a rolled back transaction is no longer active and must not be committed
                if (trx != null && trx.isActive()) {
                    trx.commit();
                }
            }
        } else {
            LOGGER.error("EM is NULL");
        }
        return result;
    }

    /**
     * Copies the master file of the document's first PucFile over the working file at
     * filepath/description. A missing master file is only logged. Other exceptions are wrapped as
     * code 72.
     */
    public boolean crateDocument(String sessionID, String documentID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        boolean result = false;
        try {
            PucFile[] foundPucFiles = this.getPucFiles(sessionID, "", "", documentID);
            PucFile foundFile = null;
            // When several files match, only the first one is used.
            if (foundPucFiles != null && foundPucFiles.length > 0) {
                foundFile = foundPucFiles[0];
            }
            String filePath = foundFile.getMasterfilepath() + "/" + foundFile.getMasterfilename();
            File fromFile = new File(filePath);
            if (fromFile.exists()) {
                filePath = foundFile.getFilepath() + "/" + foundFile.getDescription();
                File toFile = new File(filePath);
                // Any existing target is deleted first, so the copy always writes a fresh file.
                if (toFile.exists()) {
                    toFile.delete();
                }
                CASUtils.copyFile(fromFile, toFile, 65535);
                CASUtils.chmod666(toFile);
            } else {
                LOGGER.error("crateDocument(sessionID=" + sessionID + ", documentID=" + documentID + "): master file:'" + fromFile.getAbsolutePath() + "' does not exist!!!");
            }
        } catch (Exception e) {
            throw new ServerException(72, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        } finally {
            // This runs on every normal exit, so the method returns true even when the master file
            // was missing. When an exception is thrown, the value is discarded.
            result = true;
        }
        return result;
    }

    /**
     * Duplicates the master document under newParentID and returns the new id. Returns "-1" when
     * the master is not found or duplication gives no usable id.
     */
    @Override
    public String crateDocumentAndLinkWithMaster(String sessionID, String newParentID, String masterDocumentID, String newDocumentName, String alterDocumentName, String description, boolean saveInFileSystem, Map<String, Object> parameters, String masterPage) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        String result = "-1";
        try {
            try {
                PucDocument[] foundDocuments = this.getPucDocuments(sessionID, masterDocumentID, "", "");
                PucDocument foundDocument = null;
                if (foundDocuments != null && foundDocuments.length > 0) {
                    foundDocument = foundDocuments[0];
                }
                if (foundDocument != null) {
                    String newObjectID = this.duplicateDocument(sessionID, foundDocument, newDocumentName, newParentID, true, true, -1, alterDocumentName, true, description, saveInFileSystem, parameters, masterPage);
                    // A null, "" or "-1" result from duplicateDocument all count as no copy.
                    if (newObjectID != null && !"".equals(newObjectID) && !newObjectID.equals("-1")) {
                        result = newObjectID;
                        try {
                            // The new copy gets the first "document" workflow status, recorded
                            // under the "puc_document" type.
                            WfmStatus firstStatus = statusLocal.getFirstStatusByType(sessionID, "document", null);
                            if (firstStatus != null) {
                                statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, newObjectID, firstStatus.getId(), "puc_document", null, true);
                            }
                        } catch (Exception e) {
                            // failing to set the initial status does not fail the copy
                        }
                    }
                }
                return result;
            } catch (Exception e) {
                throw new ServerException(73, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
            }
        } catch (Throwable ex) {
            throw ex;
        }
    }

    /**
     * Maps the PucStatus rows that match keyname and keynameOfObject to id/label pairs. Returns
     * null, not an empty array, when nothing matches.
     */
    public StatusObjectlistAMF[] getStatusListOfObject(String sessionID, String keynameOfObject, String keyname) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        StatusObjectlistAMF[] result = null;
        try {
            PucStatus[] foundPucStatuses = this.getPucStatuses(sessionID, "", keyname, keynameOfObject, "");
            if (foundPucStatuses != null && foundPucStatuses.length > 0) {
                result = new StatusObjectlistAMF[foundPucStatuses.length];
                for (int index = 0; index < foundPucStatuses.length; index++) {
                    PucStatus singleStatus = foundPucStatuses[index];
                    StatusObjectlistAMF singleRes = new StatusObjectlistAMF();
                    // A null row still gets an empty entry, so the result keeps the lookup's
                    // length and order.
                    if (singleStatus != null) {
                        singleRes.setId(singleStatus.getId());
                        singleRes.setLabel(singleStatus.getLabel());
                    }

                    result[index] = singleRes;
                }
            }
        } catch (Exception e) {
            throw new ServerException(74, "CometDataBean", "getStatusListOfObject :" + e.getMessage(), e);
        }
        return result;
    }

    /**
     * For each input, returns the object's current workflow status. An object without a resolvable
     * status is first assigned the first status of its type, so this read can write. Null inputs
     * are skipped, so the output can be shorter than the input; each entry carries its objectID.
     * Returns null when the input is null or empty, or when nothing resolves.
     */
    @Override
    public StatusObjectlistAMF[] getStatusOfObject(String sessionID, StatusObjectInputAMF[] arrayOfEntity) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        StatusObjectlistAMF[] result = null;
        Vector<StatusObjectlistAMF> resultVector = new Vector<>();
        try {
            if (arrayOfEntity != null && arrayOfEntity.length > 0) {
                for (int index = 0; index < arrayOfEntity.length; index++) {
                    boolean checkExist = false;
                    StatusObjectInputAMF singleInput = arrayOfEntity[index];
                    if (singleInput != null) {
                        String statusOfObjects = "";
                        // The type is compared after trim and lowercasing, so "Document " matches.
                        // A null type throws and is wrapped as code 75.
                        if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("document")) {
                            PucDocument[] foundPucDocuments = this.getPucDocuments(sessionID, singleInput.getObjectID(), "", "");
                            if (foundPucDocuments != null && foundPucDocuments.length > 0) {
                                // When several documents match, only the first one's status is
                                // used.
                                PucDocument singleDocument = foundPucDocuments[0];
                                statusOfObjects = singleDocument.getStatusID();
                            }
                        } else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("publication")) {
                            PucPublication[] foundPucPublications = this.getPucPublications(sessionID, singleInput.getObjectID(), "", "", "", "");
                            if (foundPucPublications != null && foundPucPublications.length > 0) {
                                PucPublication singlePublication = foundPucPublications[0];
                                statusOfObjects = singlePublication.getStatusID();
                            }

                        }
                        if (statusOfObjects != null) {
                            WfmStatus singleStatus = statusLocal.getStatusById(sessionID, statusOfObjects, null);
                            if (singleStatus != null) {
                                StatusObjectlistAMF sinResult = new StatusObjectlistAMF();
                                sinResult.setId(singleStatus.getId());
                                sinResult.setLabel(singleStatus.getName());
                                sinResult.setKeyname(singleStatus.getKeyname());
                                sinResult.setKeynameOfObject(singleStatus.getKeynameOfEntity());
                                sinResult.setObjectID(singleInput.getObjectID());
                                checkExist = true;
                                resultVector.add(sinResult);
                            }

                        }
                        // Reached when there is no stored status or it could not be looked up. The
                        // first status of the type is then persisted for the object.
                        if (!checkExist) {
                            WfmStatus firstStatus = statusLocal.getFirstStatusByType(sessionID, singleInput.getKeynameOfObject().trim().toLowerCase(), null);
                            if (firstStatus != null) {
                                String objectType = "";
                                // "document" and "documentpart" both map to "puc_document".
                                // "spread" and "spreadpart" both map to "puc_spread".
                                if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("document")) {
                                    objectType = "puc_document";
                                } else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("publication")) {
                                    objectType = "puc_publication";
                                } else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("documentpart")) {
                                    objectType = "puc_document";
                                } else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("spreadpart")) {
                                    objectType = "puc_spread";
                                } else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("spread")) {
                                    objectType = "puc_spread";
                                } else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("job")) {
                                }
                                // The type passed to the status lookup is the lowercased input
                                // type, while the record stores the mapped table-style type.
                                statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, singleInput.getObjectID(), firstStatus.getId(), objectType, null, true);
                                StatusObjectlistAMF sinResult = new StatusObjectlistAMF();
                                sinResult.setId(firstStatus.getId());
                                sinResult.setLabel(firstStatus.getName());
                                sinResult.setKeyname(firstStatus.getKeyname());
                                sinResult.setKeynameOfObject(firstStatus.getKeynameOfEntity());
                                sinResult.setObjectID(singleInput.getObjectID());
                                checkExist = true;
                                resultVector.add(sinResult);
                            }
                        }

                    }

                }
                // Results keep the order of the inputs they came from.
                if (!resultVector.isEmpty()) {
                    result = new StatusObjectlistAMF[resultVector.size()];
                    int indexIt = 0;
                    Iterator<StatusObjectlistAMF> resIt = resultVector.iterator();
                    while (resIt.hasNext()) {
                        StatusObjectlistAMF singleRes = resIt.next();
                        result[indexIt] = singleRes;
                        indexIt++;
                    }
                }
            }
        } catch (Exception e) {
            throw new ServerException(75, "CometDataBean", "getStatusListOfObject :" + e.getMessage(), e);
        }
        return result;
    }

}
