package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.CometPlaceholderArchive;
import com.velmedex.server.entities.cometStandard.CometPlaceholderHistory;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean that reads and writes placeholder history and placeholder archive records. Every
 * public method checks the license first, then requires a normal session, and then works in the
 * entity manager of that session's data set. If no entity manager is available, the method logs it
 * and returns null instead of throwing.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(value = {CometDataLocal.class})
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);
    @EJB
    private CometPersistenceLocal persistence;
    
    @EJB
    private CometServer cometServer;

    @Override
    public CometPlaceholderHistory[] getCometPlaceholderHistory4AMF(String sessionID, int placeholderId,
            Integer id1, Integer id2, Integer id3, String stringId, String documentId, String pageId, String groupId,
            String deleted) throws ServerException {
        // The license check comes before the session check, so an unlicensed module fails with
        // code 1 whatever the session state. The write methods use code 7 for the same failure.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID,
                    "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID,
                            "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
        CometPlaceholderHistory[] result = null;
        try {
            // Any exception from here on, including a failed parse of deleted, is wrapped as
            // ServerException 109 with the translated prefix.
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (em != null) {
                Query q;
                // An empty groupId selects the named query that has no group parameter. A null
                // groupId is not equal to "" and so takes the group query. The test at the
                // parameter binding below must stay identical to this one, or the query gets a
                // parameter it does not declare.
                if (!"".equals(groupId)) {
                    q = em.createNamedQuery("CometPlaceholderHistory.find4AMFwithGroup");
                } else {
                    q = em.createNamedQuery("CometPlaceholderHistory.find4AMF");
                }
                q.setParameter("_placeholderID", placeholderId);
                q.setParameter("_id1", id1);
                q.setParameter("_id2", id2);
                q.setParameter("_id3", id3);
                q.setParameter("_stringId", stringId);
                q.setParameter("_documentID", documentId);
                q.setParameter("_pageID", pageId);
                if (!"".equals(groupId)) {
                    q.setParameter("_groupID", groupId);
                }
                // deleted is always parsed here, so it must be a decimal integer such as "0" or
                // "1". An empty or null value throws and surfaces as error 109.
                q.setParameter("_deleted", Integer.parseInt(deleted));
                List<CometPlaceholderHistory> l = (List<CometPlaceholderHistory>) q.getResultList();
                Object[] objects = l.toArray();

                // Copies into a typed array for the caller. No matches give a zero-length array,
                // never null.
                result = new CometPlaceholderHistory[objects.length];
                for (int index = 0; index < objects.length; index++) {
                    CometPlaceholderHistory cometPlaceholderHistory = (CometPlaceholderHistory) objects[index];
                    result[index] = cometPlaceholderHistory;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(109, "CometDataBean", Constants.getTranslate(
                    sessionID, "exColon") + e.getMessage(), e);
        }
    }

    // Free-form search over history records. An empty string (or 0 for placeholderId, null for the
    // Integer ids) leaves that field unfiltered. An id of "" or "0" means search; any other id is
    // a primary-key lookup.
    @Override
    public CometPlaceholderHistory[] getCometPlaceholderHistory(String sessionID, String id, String restoredId, int placeholderId,
            Integer id1, Integer id2, Integer id3, String stringId, String documentId, String spreadId, String pageId, String groupId,
            String elementId, String oldValue, String newValue, String createdBy, String createdOn,
            String executeSaveMethod, String deleted) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID,
                    "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID,
                            "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
        CometPlaceholderHistory[] result = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                if ("".equals(id) || "0".equals(id)) {
                    // The always-present id>0 condition gives a WHERE clause, so every optional
                    // filter below can be appended with a leading " AND".
                    String queryStr = "SELECT OBJECT(u) FROM CometPlaceholderHistory u WHERE u.id>0 ";
                    if (!"".equals(restoredId)) {
                        queryStr += " AND restoredId=:_restoredID";
                    }
                    // placeholderId 0 means no placeholder filter, so a real placeholder with id 0
                    // cannot be searched for.
                    if (placeholderId != 0) {
                        queryStr += " AND u.placeholderId=:_placeholderID";
                    }
                    if (id1 != null) {
                        queryStr += " AND u.id1=:_id1";
                    }
                    if (id2 != null) {
                        queryStr += " AND u.id2=:_id2";
                    }
                    if (id3 != null) {
                        queryStr += " AND u.id3=:_id3";
                    }
                    if (!"".equals(stringId)) {
                        queryStr += " AND u.stringId=:_stringId";
                    }
                    if (!"".equals(documentId)) {
                        queryStr += " AND u.documentId=:_documentID";
                    }
                    if (!"".equals(spreadId)) {
                        queryStr += " AND u.spreadId=:_spreadID";
                    }
                    if (!"".equals(pageId)) {
                        queryStr += " AND u.pageId=:_pageID";
                    }
                    if (!"".equals(groupId)) {
                        queryStr += " AND u.groupId=:_groupID";
                    }
                    if (!"".equals(elementId)) {
                        queryStr += " AND u.elementId=:_elementID";
                    }
                    if (!"".equals(oldValue)) {
                        queryStr += " AND u.oldValue=:_oldValue";
                    }
                    if (!"".equals(newValue)) {
                        queryStr += " AND u.newValue=:_newValue";
                    }
                    if (!"".equals(createdBy)) {
                        queryStr += " AND u.createdBy=:_createdBy";
                    }
                    if (!"".equals(createdOn)) {
                        queryStr += " AND u.createdOn=:_createdOn";
                    }
                    if (!"".equals(executeSaveMethod)) {
                        queryStr += " AND u.executeSaveMethod=:_executeSaveMethod";
                    }
                    if (!"".equals(deleted)) {
                        queryStr += " AND u.deleted=:_deleted";
                    }
                    // Newest records come first.
                    queryStr += " ORDER BY u.createdOn DESC";

                    // Each setParameter below must sit under the same condition that added its
                    // placeholder above. A parameter bound without its clause, or a clause left
                    // unbound, makes the query fail.
                    Query q = em.createQuery(queryStr);
                    if (!"".equals(restoredId)) {
                        q.setParameter("_restoredID", restoredId);
                    }
                    if (placeholderId != 0) {
                        q.setParameter("_placeholderID", placeholderId);
                    }
                    if (id1 != null) {
                        q.setParameter("_id1", id1);
                    }
                    if (id2 != null) {
                        q.setParameter("_id2", id2);
                    }
                    if (id3 != null) {
                        q.setParameter("_id3", id3);
                    }
                    if (!"".equals(stringId)) {
                        q.setParameter("_stringId", stringId);
                    }
                    if (!"".equals(documentId)) {
                        q.setParameter("_documentID", documentId);
                    }
                    if (!"".equals(spreadId)) {
                        q.setParameter("_spreadID", spreadId);
                    }
                    if (!"".equals(pageId)) {
                        q.setParameter("_pageID", pageId);
                    }
                    if (!"".equals(groupId)) {
                        q.setParameter("_groupID", groupId);
                    }
                    if (!"".equals(elementId)) {
                        q.setParameter("_elementID", elementId);
                    }
                    if (!"".equals(oldValue)) {
                        q.setParameter("_oldValue", oldValue);
                    }
                    if (!"".equals(newValue)) {
                        q.setParameter("_newValue", newValue);
                    }
                    if (!"".equals(createdBy)) {
                        q.setParameter("_createdBy", createdBy);
                    }
                    if (!"".equals(createdOn)) {
                        q.setParameter("_createdOn", createdOn);
                    }
                    if (!"".equals(executeSaveMethod)) {
                        q.setParameter("_executeSaveMethod", executeSaveMethod);
                    }
                    // deleted is only parsed when it is non-empty. Here "" means no filter instead
                    // of an error.
                    if (!"".equals(deleted)) {
                        q.setParameter("_deleted", Integer.parseInt(deleted));
                    }

                    List<CometPlaceholderHistory> l = (List<CometPlaceholderHistory>) q.getResultList();
                    Object[] objects = l.toArray();

                    result = new CometPlaceholderHistory[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        CometPlaceholderHistory cometPlaceholderHistory = (CometPlaceholderHistory) objects[index];
                        result[index] = cometPlaceholderHistory;
                    }

                } else {
                    // Lookup by the string primary key. An unknown id leaves result null, not an
                    // empty array.
                    CometPlaceholderHistory cometPlaceholderHistory = em.find(CometPlaceholderHistory.class, id);
                    if (cometPlaceholderHistory != null) {
                        result = new CometPlaceholderHistory[1];
                        result[0] = cometPlaceholderHistory;
                    }
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(109, "CometDataBean", Constants.getTranslate(
                    sessionID, "exColon") + e.getMessage(), e);
        }
    }

    // Upsert of the archive row keyed by placeholderID. It updates active when the row exists and
    // inserts it otherwise, and returns the entity in either case.
    @Override
    public CometPlaceholderArchive insertUpdateCometPlaceholderArchive(String sessionID, Integer placeholderID, int active)
            throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, "CometDataBean", Constants.getTranslate(sessionID,
                    "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID,
                            "moduleDot"));
        }
        CometPlaceholderArchive result = null;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        try {
            if (null != em) {
                EntityTransaction transaction = em.getTransaction();
                try {
                    // The transaction can be null, and begin and commit are only called when it is
                    // not.
                    if (transaction != null) {
                        transaction.begin();
                    }
                    CometPlaceholderArchive plArchive = em.find(CometPlaceholderArchive.class, placeholderID);
                    if (plArchive != null) {
                        plArchive.setPlaceholderId(placeholderID);
                        plArchive.setActive(active);
                        em.merge(plArchive);
                        // Flushing here makes constraint errors appear inside this try, so they
                        // are wrapped as code 109.
                        em.flush();
                        result = plArchive;
                    } else {
                        plArchive = new CometPlaceholderArchive();
                        plArchive.setPlaceholderId(placeholderID);
                        plArchive.setActive(active);
                        em.persist(plArchive);
                        em.flush();
                        result = plArchive;
                    }
                } catch (Exception e) {
                    transaction.rollback();
                    throw new ServerException(109, "CometDataBean", Constants.getTranslate(
                            sessionID, "exColon") + e.getMessage(), e);
                } finally {
                    if (transaction != null) {
                        transaction.commit();
                    }
                }
            } else {
                LOGGER.error("EM is NULL");
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(109, "CometDataBean", Constants.getTranslate(
                    sessionID, "exColon") + e.getMessage(), e);
        }
    }

    // Batch upsert of archive rows keyed by their placeholder id, all in one transaction. A null
    // or empty array returns null without starting a transaction.
    public CometPlaceholderArchive[] insertUpdateCometPlaceholderArchive(String sessionID,
            CometPlaceholderArchive[] placeholdersArchives) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, "CometDataBean", Constants.getTranslate(sessionID,
                    "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID,
                            "moduleDot"));
        }
        CometPlaceholderArchive[] result = null;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<CometPlaceholderArchive> listRes = new ArrayList<CometPlaceholderArchive>();
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        EntityTransaction transaction = em.getTransaction();
        try {
            if (null != em && (placeholdersArchives != null && placeholdersArchives.length > 0)) {
                if (transaction != null) {
                    transaction.begin();
                }
                for (int plIndex = 0; plIndex < placeholdersArchives.length; plIndex++) {
                    CometPlaceholderArchive plArchive = placeholdersArchives[plIndex];
                    // Null entries are skipped, so the result can be shorter than the input but
                    // keeps the input order.
                    if (plArchive != null) {
                        CometPlaceholderArchive plArchiveFind = em.find(CometPlaceholderArchive.class,
                                plArchive.getPlaceholderId());
                        if (plArchiveFind != null) {
                            // merge returns a managed copy. The caller's own instance goes into
                            // the result, not the copy.
                            em.merge(plArchive);
                            em.flush();
                            listRes.add(plArchive);
                        } else {
                            em.persist(plArchive);
                            em.flush();
                            listRes.add(plArchive);
                        }
                    }
                }
                if (transaction != null) {
                    transaction.commit();
                }
                // When no entry was stored, the result stays null rather than an empty array.
                if (listRes != null && !listRes.isEmpty()) {
                    result = new CometPlaceholderArchive[listRes.size()];
                    result = listRes.toArray(result);
                }
            }
            return result;
        } catch (Exception e) {
            transaction.rollback();
            throw new ServerException(110, "CometDataBean", Constants.getTranslate(
                    sessionID, "exColon") + e.getMessage(), e);
        }
    }

    // An id of "-1" inserts a new history record; any other id updates an existing one. A null id
    // throws inside the try and is reported as code 111.
    @Override
    public CometPlaceholderHistory insertUpdateCometPlaceholderHistory(String sessionID, String id, String restoredId, int placeholderId,
            Integer id1, Integer id2, Integer id3, String stringId, String documentId, String spreadId, String pageId, String groupId,
            String elementId, String oldValue, String newValue, String executeSaveMethod) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, "CometDataBean", Constants.getTranslate(sessionID,
                    "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID,
                            "moduleDot"));
        }
        CometPlaceholderHistory result = null;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        if (null != em) {
            EntityTransaction transaction = em.getTransaction();
            try {
                if (transaction != null) {
                    transaction.begin();
                }

                LOGGER.error("insertUpdateCometPlaceholderHistory -> id =" + id + "(-1 means new), placeholderId=" + placeholderId
                        + ", recordID=" + id1 + "," + id2 + "," + id3 + "\"" + stringId + "\"\ndocumentId=" + documentId + ", spreadId=" + spreadId + ", pageId=" + pageId + ", groupId=" + groupId
                        + ", elementId=" + elementId
                        + "\nrestoredId=" + restoredId + ", executeSaveMethod=" + executeSaveMethod
                        + "\n\n--------------------------------------------------\noldValue=" + oldValue
                        + "\n\n--------------------------------------------------\nnewValue=" + newValue
                        + "\n\n--------------------------------------------------"
                        + " ////");

                if (id.equals("-1")) {
                    // The new key comes from cometServer.getNextID and is stored as its decimal
                    // string, for example 42 becomes "42".
                    Integer newId = cometServer.getNextID("ids", sessionInfo);
                    CometPlaceholderHistory plHistory = new CometPlaceholderHistory();
                    plHistory.setId(newId.toString());
                    // Creator and creation date are only set on insert. An update keeps the
                    // original values.
                    plHistory.setCreatedBy(sessionInfo.getLogin());
                    plHistory.setCreatedOn(CASUtils.getFormattedActualDate(true));

                    plHistory.setDocumentId(documentId);
                    plHistory.setElementId(elementId);
                    plHistory.setGroupId(groupId);
                    plHistory.setId1(id1);
                    plHistory.setId2(id2);
                    plHistory.setId3(id3);
                    plHistory.setNewValue(newValue);
                    plHistory.setOldValue(oldValue);
                    plHistory.setPageId(pageId);
                    plHistory.setPlaceholderId(placeholderId);
                    plHistory.setRestoredId(restoredId);
                    plHistory.setSpreadId(spreadId);
                    plHistory.setStringId(stringId);
                    plHistory.setExecuteSaveMethod(executeSaveMethod);
                    // New records always start as not deleted. The update branch never changes
                    // deleted.
                    plHistory.setDeleted(0);

                    em.persist(plHistory);
                    result = plHistory;
                } else {
                    // An id with no matching record is only logged, and the method then returns
                    // null.
                    CometPlaceholderHistory plHistory = em.find(CometPlaceholderHistory.class, id);
                    if (plHistory != null) {
                        plHistory.setDocumentId(documentId);
                        plHistory.setElementId(elementId);
                        plHistory.setGroupId(groupId);
                        plHistory.setId1(id1);
                        plHistory.setId2(id2);
                        plHistory.setId3(id3);
                        plHistory.setNewValue(newValue);
                        plHistory.setOldValue(oldValue);
                        plHistory.setPageId(pageId);
                        plHistory.setPlaceholderId(placeholderId);
                        plHistory.setRestoredId(restoredId);
                        plHistory.setSpreadId(spreadId);
                        plHistory.setStringId(stringId);
                        plHistory.setExecuteSaveMethod(executeSaveMethod);

                        em.merge(plHistory);
                        result = plHistory;
                    } else {
                        LOGGER.error("insertUpdateCometPlaceholderHistory -> updated object don't exist id =" + id);
                    }
                }
                // Flush inside the try so that persistence errors are thrown here and wrapped as
                // code 111.
                em.flush();
            } catch (Exception e) {
                transaction.rollback();
                throw new ServerException(111, "CometDataBean", Constants.getTranslate(
                        sessionID, "exColon") + e.getMessage(), e);
            } finally {
                if (transaction != null) {
                    transaction.commit();
                }
            }
        } else {
            LOGGER.error("EM is NULL");
        }
        return result;
    }

    // Batch form of the single insert or update. Entries with id "-1" get a fresh key, creator and
    // date. Other ids must already exist, or they are logged and left out of the result.
    @Override
    public CometPlaceholderHistory[] insertUpdateCometPlaceholderHistory(String sessionID,
            CometPlaceholderHistory[] placeholderHistories)
            throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, "CometDataBean", Constants.getTranslate(sessionID,
                    "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID,
                            "moduleDot"));
        }
        CometPlaceholderHistory[] result = null;
        List<CometPlaceholderHistory> resList = new ArrayList<CometPlaceholderHistory>();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        try {
            if (null != em) {
                EntityTransaction transaction = em.getTransaction();
                try {
                    // A null or empty array starts no transaction and gives a null result.
                    if (placeholderHistories != null && placeholderHistories.length > 0) {
                        if (transaction != null) {
                            transaction.begin();
                        }
                        for (int placeholderHistoriesIndex = 0; placeholderHistoriesIndex < placeholderHistories.length; placeholderHistoriesIndex++) {
                            CometPlaceholderHistory plHistory = placeholderHistories[placeholderHistoriesIndex];
                            if (plHistory != null) {
                                // A null id on a non-null entry throws here, and the whole batch
                                // is reported as code 112.
                                if (plHistory.getId().equals("-1")) {
                                    Integer newId = cometServer.getNextID("ids", sessionInfo);
                                    CometPlaceholderHistory newPlaceholderHistory = new CometPlaceholderHistory();
                                    newPlaceholderHistory.setId(newId.toString());
                                    newPlaceholderHistory.setCreatedBy(sessionInfo.getLogin());
                                    newPlaceholderHistory.setCreatedOn(CASUtils.getFormattedActualDate(true));
                                    em.persist(newPlaceholderHistory);
                                    resList.add(newPlaceholderHistory);
                                } else {
                                    CometPlaceholderHistory updPlaceholderHistory = em.find(CometPlaceholderHistory.class, plHistory.getId());
                                    if (updPlaceholderHistory != null) {
                                        // As in the archive batch, the caller's instance is
                                        // returned, not the managed copy from merge.
                                        em.merge(plHistory);
                                        resList.add(plHistory);
                                    } else {
                                        LOGGER.error("insertUpdateCometPlaceholderHistory -> updated object don't exist id =" + plHistory.getId());
                                    }
                                }
                            }
                        }
                    }
                    // Runs even when the input was empty. The result stays null unless at least
                    // one entry was stored.
                    em.flush();
                    if (!resList.isEmpty()) {
                        result = resList.toArray(new CometPlaceholderHistory[resList.size()]);
                    }
                } catch (Exception e) {
                    transaction.rollback();
                    throw new ServerException(112, "CometDataBean", Constants.getTranslate(
                            sessionID, "exColon") + e.getMessage(), e);
                } finally {
                    if (transaction != null) {
                        transaction.commit();
                    }
                }
            } else {
                LOGGER.error("EM is NULL");
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(109, "CometDataBean", Constants.getTranslate(
                    sessionID, "exColon") + e.getMessage(), e);
        }
    }
}
