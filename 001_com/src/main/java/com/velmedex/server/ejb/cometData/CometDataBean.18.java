package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.entities.cometStandard.CometPlaceholderArchive;
import com.velmedex.server.entities.cometStandard.CometPlaceholderHistory;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPage;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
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
 * Stateless bean for reading and changing page, document sort and placeholder archive and history
 * data. The EntityManager of each call comes from the persistence bean for the session's data set.
 * Failures are rethrown as ServerException with a code per method.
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
    private SpreadLocal spread;

    /* PUC Document change sort for Spread */
    private boolean changeSortForSpread(String sessionID, String documentID, int firstSpread, int extNewSort)
            throws ServerException {
        boolean result = true;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {

            PucSpread[] spreads = getPucSpreads(sessionID, "", documentID); //Get Spreads for document
            // With no spreads the method returns true without opening a transaction. It returns
            // false only when no EntityManager is available, and any exception becomes code 98.
            if (spreads != null && spreads.length > 0) {
                EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
                if (em != null) {
                    EntityTransaction et = em.getTransaction();
                    if (et != null) {
                        et.begin();
                    }
                    // Every spread whose sort is at or after firstSpread gets the value
                    // firstSpread + extNewSort. Spreads before firstSpread keep their sort.
                    for (int index = 0; index < spreads.length; index++) {
                        PucSpread spread = spreads[index];
                        if (spread != null) {
                            if (spread.getSort() >= firstSpread) {
                                spread.setSort(firstSpread + extNewSort);
                            }
                        }
                    }
                    if (et != null) {
                        et.commit();
                    }
                } else {
                    result = false;
                }
            }
        } catch (Exception ex) {
            result = false;
            throw new ServerException(98, "CometDataBean",
                    Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
        return result;
    }

    /*PUC Page create or change Page data*/
    @Override
    public String insertUpdatePucPage(String sessionID, String id, String label, Integer sort, String documentId,
            int deleted, String spreadId, Integer pageTemplateId, Float width, Float height, Float left, Float right,
            Float top, Float bottom, String masterPageName, Integer seqInSpread, String foreignSystemKey,
            EntityManager em) throws ServerException {
        // The license is checked before the session, so an invalid license is reported even for an
        // invalid session.
        if (!isLicenseValid()) {
            throw new ServerException(7, "CometDataBean",
                    Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName()
                            + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        String result = "";
        EntityTransaction et = null;
        boolean inTransaction = false;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        // With no EntityManager from the caller, this method opens one and owns its transaction,
        // committed in the finally block. A caller-supplied EntityManager is used inside the
        // caller's transaction, with no begin or commit here.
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
                // "-1" marks a new page. Its id is taken from the "ids" counter instead of the
                // given id.
                if (id.equals("-1")) { //New
                    Integer newId = cometServer.getNextID("ids", sessionInfo);
                    PucPage page = new PucPage();
                    page.setId(newId.toString());
                    page.setLabel(label);
                    page.setCreatedby(sessionInfo.getLogin());
                    page.setCreatedon(CASUtils.getFormattedActualDate(true));
                    page.setUpdatedby(sessionInfo.getLogin());
                    page.setUpdatedon(CASUtils.getFormattedActualDate(true));
                    page.setDocumentId(documentId);
                    page.setSpreadId(spreadId);
                    page.setSort(sort);
                    page.setSeqInSpread(seqInSpread);
                    page.setMasterPageName(masterPageName);
                    page.setPageTemplateId(pageTemplateId);
                    page.setLeft(left);
                    page.setRight(right);
                    page.setTop(top);
                    page.setBottom(bottom);
                    page.setWidth(width);
                    page.setHeight(height);
                    page.setDeleted(deleted);
                    page.setForeingnsystemkey(foreignSystemKey);

                    em.persist(page);
                    // The flush makes insert errors surface here, inside the try, so they are
                    // wrapped as code 100.
                    em.flush();

                    result = newId.toString();
                } else {
                    PucPage page = em.find(PucPage.class, id);
                    // An unknown id changes nothing and returns "". Callers tell a miss from an
                    // update by the empty result.
                    if (page != null) {
                        page.setLabel(label);
                        page.setUpdatedby(sessionInfo.getLogin());
                        page.setUpdatedon(CASUtils.getFormattedActualDate(true));
                        page.setDocumentId(documentId);
                        page.setSpreadId(spreadId);
                        page.setSort(sort);
                        page.setSeqInSpread(seqInSpread);
                        page.setMasterPageName(masterPageName);
                        page.setPageTemplateId(pageTemplateId);
                        page.setLeft(left);
                        page.setRight(right);
                        page.setTop(top);
                        page.setBottom(bottom);
                        page.setWidth(width);
                        page.setHeight(height);
                        page.setDeleted(deleted);
                        page.setForeingnsystemkey(foreignSystemKey);

                        em.merge(page);
                        em.flush();
                        result = id;
                    }
                }
            } catch (Exception e) {
                if (et != null) {
                    et.rollback();
                } else {
                    // When the caller owns the EntityManager, its active transaction is rolled
                    // back here before the exception is rethrown.
                    et = em.getTransaction();
                    if (et != null && et.isActive()) {
                        et.rollback();
                    }
                }
                throw new ServerException(100, "CometDataBean",
                        Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
            } finally {
                if (inTransaction && et != null) {
                    et.commit();
                }
            }
        }

        return result;
    }

    /* PUC page update page data*/
    public boolean updatePucPage(String sessionID, String pageID, String property, String value)
            throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getComponentName());
        boolean result = false;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (em != null) {
                EntityTransaction et = em.getTransaction();
                if (et != null) {
                    et.begin();
                }

                PucPage page = em.find(PucPage.class, pageID);
                // A page that does not exist leaves the result false. The transaction is still
                // committed with no changes.
                if (page != null) {
                    result = true;
                    try {
                        // The property name is matched after trimming and ignoring case. A name
                        // matching none of these still stamps the updater and time and returns
                        // true.
                        if (property.trim().toLowerCase().equals("label")) {
                            page.setLabel(value);
                        } else if (property.trim().toLowerCase().equals("bottom")) {
                            // Empty or null geometry values are stored as 0. "sort" and
                            // "seqinspread" have no such default, so an empty value for them is a
                            // NumberFormatException.
                            page.setBottom(Float.parseFloat(CASUtils.ifEmptyOrNull(value, "0")));
                        } else if (property.trim().toLowerCase().equals("left")) {
                            page.setLeft(Float.parseFloat(CASUtils.ifEmptyOrNull(value, "0")));
                        } else if (property.trim().toLowerCase().equals("height")) {
                            page.setHeight(Float.parseFloat(CASUtils.ifEmptyOrNull(value, "0")));
                        } else if (property.trim().toLowerCase().equals("width")) {
                            page.setWidth(Float.parseFloat(CASUtils.ifEmptyOrNull(value, "0")));
                        } else if (property.trim().toLowerCase().equals("top")) {
                            page.setTop(Float.parseFloat(CASUtils.ifEmptyOrNull(value, "0")));
                        } else if (property.trim().toLowerCase().equals("right")) {
                            page.setRight(Float.parseFloat(CASUtils.ifEmptyOrNull(value, "0")));
                        } else if (property.trim().toLowerCase().equals("sort")) {
                            page.setSort(Integer.parseInt(value));
                        } else if (property.trim().toLowerCase().equals("masterpagename")) {
                            page.setMasterPageName(value);
                        } else if (property.trim().toLowerCase().equals("seqinspread")) {
                            page.setSeqInSpread(Integer.parseInt(value));
                        }
                        page.setUpdatedby(sessionInfo.getLogin());
                        page.setUpdatedon(CASUtils.getFormattedActualDate(true));
                        em.merge(page);
                        em.flush();
                    } catch (NumberFormatException e) {
                        // An unparsable number makes the method return false instead of throwing.
                        return false;
                    }
                }
                if (et != null) {
                    et.commit();
                }
            } else {
                // A missing EntityManager is only logged, and the method returns false.
                LOGGER.error("EM is NULL");
            }

            return result;
        } catch (Exception ex) {
            throw new ServerException(101, "CometDataBean",
                    Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
    }

    @Override
    /* PUC next document sort from Publication*/
    public int getDocSort(String sessionID, String publicationID) throws ServerException {
        // Returns the next free document sort for a publication.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                    Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName()
                            + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        int result = -1;
        int res = 0;
        boolean exist = Boolean.FALSE;
        try {
            // The starting value is the sort of the last publication returned. It is then raised
            // by the last document's sort if that is larger, so publication and document sorts
            // share one scale.
            PucPublication[] publications = getPucPublications(sessionID, "", "", publicationID, "", "");
            if (publications != null && publications.length > 0) {
                PucPublication pub = publications[publications.length - 1];
                if (pub != null) {
                    res = pub.getSort();
                    exist = Boolean.TRUE;
                }
            }

            PucDocument[] docs = getPucDocuments(sessionID, publicationID);
            if (docs != null && docs.length > 0) {
                exist = Boolean.TRUE;
                PucDocument doc = docs[docs.length - 1];
                if (doc != null) {
                    if (doc.getSort() != null) {
                        if (doc.getSort() > res) {
                            res = doc.getSort();
                        }
                    }
                }
            }
            if (res != 0) {
                // Rounds the highest sort up to the next multiple of 10, skipping one more step
                // when the remainder is above 5. For example, 23 gives 30, 27 gives 40, and 30
                // gives 40 because a remainder of 0 still counts as "at most 5".
                int modulo = res % 10;
                if (modulo <= 5) {
                    result = res - modulo + 10;
                } else {
                    result = res - modulo + 20;
                }
            } else {
                // A sort of 0 with some publication or document present still moves to 10. 0 is
                // returned only when neither exists.
                if (exist == Boolean.TRUE) {
                    result = 10;
                } else {
                    result = 0;
                }
            }
        } catch (Exception e) {
            throw new ServerException(154, "CometDataBean",
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }

        return result;
    }

    /* PUC Document merge docs sorts*/
    public boolean mergeDocSort(String sessionID, String publicationID) throws ServerException {
        boolean result = true;
        try {
            PucDocument[] docs = getPucDocuments(sessionID, "", publicationID, "");
            if (docs != null && docs.length > 0) {
                // Documents are renumbered 0, 1, 2 and so on in array order. A null entry is
                // skipped but still uses up its index, so [A, null, B] gives A 0 and B 2.
                for (int docIndex = 0; docIndex < docs.length; docIndex++) {
                    PucDocument doc = docs[docIndex];
                    if (doc != null) {
                        // Each document goes through updatePucDocument with a null EntityManager,
                        // one call per document.
                        updatePucDocument(sessionID, doc.getId(), "sort", docIndex + "", null);
                    }
                }
            }
        } catch (Exception ex) {
            result = false;
            throw new ServerException(103, "CometDataBean",
                    Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }

        return result;
    }

    /* PUC delete Placeholder archive*/
    public boolean deleteCometPlaceholderArchive(String sessionID, Integer placeholderID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                    Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName()
                            + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        boolean result = true;

        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                et = em.getTransaction();
                if (et != null) {
                    et.begin();
                    String queryStr = "DELETE FROM CometPlaceholderArchive u";

                    // A null or 0 placeholder id adds no WHERE clause, so every archive row is
                    // deleted.
                    if (placeholderID != null && placeholderID != 0) {
                        queryStr += " WHERE u.placeholderId=:_placeholderID";
                    }
                    Query q = em.createQuery(queryStr);
                    if (placeholderID != null && placeholderID != 0) {
                        q.setParameter("_placeholderID", placeholderID);
                    }

                    // This is a bulk JPQL delete, so entities already loaded in this EntityManager
                    // are not detached or updated by it.
                    q.executeUpdate();
                    em.flush();
                    et.commit();
                }

            } else {
                result = false;
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            if (et != null) {
                et.rollback();
            }
            result = false;
            throw new ServerException(104, "CometDataBean",
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }

        return result;
    }

    /* PUC delete Placeholder archive*/
    public boolean deleteCometPlaceholderArchive(String sessionID, CometPlaceholderArchive[] placeholdersArchives)
            throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                    Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName()
                            + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        boolean result = true;

        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // A null or empty array returns true without opening a transaction.
                if ((placeholdersArchives != null) && (placeholdersArchives.length > 0)) {

                    et = em.getTransaction();

                    if (et != null) {
                        et.begin();
                        for (int placeholderIndex = 0; placeholderIndex
                                < placeholdersArchives.length; placeholderIndex++) {
                            CometPlaceholderArchive sinPlaceholderHistory = placeholdersArchives[placeholderIndex];
                            // The elements are removed as given, so each one must be non-null and
                            // managed by this EntityManager. Otherwise remove throws, and the
                            // transaction is rolled back and rethrown as code 105.
                            em.remove(sinPlaceholderHistory);
                        }
                        et.commit();
                    }

                }
            } else {
                result = false;
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            result = false;
            if (et != null) {
                et.rollback();
            }
            throw new ServerException(105, "CometDataBean",
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }

        return result;
    }

    /*Placeholder History Delete*/
    @Override
    public boolean deleteCometPlaceholderHistory(String sessionID, String id, String restoredId, int placeholderId,
            Integer id1, Integer id2, Integer id3, String stringId, String documentId, String spreadId, String pageId,
            String groupId, String elementId, String createdBy, String executeSaveMethod) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                    Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName()
                            + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        boolean result = true;

        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                et = em.getTransaction();
                if (et != null) {
                    et.begin();
                    // An id of "" or "0" switches to a bulk delete filtered by the other
                    // arguments. Each filter applies only when its string is not "", its int is
                    // not 0, or its Integer is not null. A null string does not count as empty and
                    // still adds its condition. With every filter empty, all rows with a positive
                    // id are deleted.
                    if ("".equals(id) || "0".equals(id)) {
                        String queryStr = "DELETE FROM CometPlaceholderHistory u WHERE u.id>0 ";

                        if (!"".equals(restoredId)) {
                            queryStr += " AND u.restoredId=:_restoredID";
                        }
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
                        if (!"".equals(createdBy)) {
                            queryStr += " AND u.createdBy=:_createdBy";
                        }
                        if (!"".equals(executeSaveMethod)) {
                            queryStr += " AND u.executeSaveMethod=:_executeSaveMethod";
                        }

                        // Every binding below must use the same condition as the clause that added
                        // its parameter. Binding a name that is not in the query, or leaving one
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
                        if (!"".equals(createdBy)) {
                            q.setParameter("_createdBy", createdBy);
                        }
                        if (!"".equals(executeSaveMethod)) {
                            q.setParameter("_executeSaveMethod", executeSaveMethod);
                        }

                        q.executeUpdate();
                    } else {
                        // A specific id is deleted only if it exists. A missing row leaves the
                        // result true.
                        CometPlaceholderHistory cometPlaceholderHistory = em.find(CometPlaceholderHistory.class, id);
                        if (cometPlaceholderHistory != null) {
                            em.remove(cometPlaceholderHistory);
                        }
                    }
                    em.flush();
                    et.commit();
                }

            } else {
                result = false;
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            result = false;
            if (et != null) {
                et.rollback();
            }
            throw new ServerException(106, "CometDataBean",
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }

        return result;
    }

    /*Placeholder History Delete 2*/
    @Override
    public boolean deleteCometPlaceholderHistory(String sessionID, CometPlaceholderHistory[] placeholderHistories)
            throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants
                    .getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants
                            .getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        boolean result = true;

        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // A null or empty array returns true without opening a transaction.
                if ((placeholderHistories != null) && (placeholderHistories.length > 0)) {

                    et = em.getTransaction();

                    if (et != null) {
                        et.begin();
                        for (int placeholderIndex = 0; placeholderIndex
                                < placeholderHistories.length; placeholderIndex++) {
                            CometPlaceholderHistory sinPlaceholderHistory = placeholderHistories[placeholderIndex];
                            if (sinPlaceholderHistory != null) {
                                // Each entry is looked up again by id so detached instances can be
                                // removed. Null entries and rows that no longer exist are skipped.
                                CometPlaceholderHistory findPlHistory = em
                                        .find(CometPlaceholderHistory.class, sinPlaceholderHistory.getId());
                                if (findPlHistory != null) {
                                    em.remove(findPlHistory);
                                }
                            }
                        }

                        et.commit();
                    }
                }
            } else {
                result = false;
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            result = false;
            if (et != null) {
                et.rollback();
            }
            throw new ServerException(107, "CometDataBean",
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }

        return result;
    }

    @Override
    public CometPlaceholderArchive[] getCometPlaceholderArchive(String sessionID, Integer placeholderID, int active)
            throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                    Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName()
                            + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        CometPlaceholderArchive[] result = null;

        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if (null != em) {
                String queryStr = "SELECT OBJECT(u) FROM CometPlaceholderArchive u ";
                // notAnd stays true until a WHERE has been written, so the active filter is joined
                // with WHERE or AND as needed.
                boolean notAnd = true;
                // A null or 0 placeholder id, and an active value of -1, each mean no filter on
                // that column.
                if (placeholderID != null && placeholderID != 0) {
                    notAnd = false;
                    queryStr += " WHERE u.placeholderId=:_placeholderID";
                }
                if (active != -1) {
                    if (!notAnd) {
                        queryStr += " AND";
                    } else {
                        queryStr += " WHERE";
                    }
                    queryStr += " u.active=:_active";
                }
                Query q = em.createQuery(queryStr);
                if (placeholderID != null && placeholderID != 0) {
                    q.setParameter("_placeholderID", placeholderID);
                }
                if (active != -1) {
                    q.setParameter("_active", active);
                }
                List<CometPlaceholderArchive> l = q.getResultList();
                // No matching rows, or no EntityManager, return null rather than an empty array.
                if (l != null && !l.isEmpty()) {
                    Object[] objects = l.toArray();
                    result = new CometPlaceholderArchive[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        CometPlaceholderArchive cometPlaceholderArchive = (CometPlaceholderArchive) objects[index];
                        result[index] = cometPlaceholderArchive;
                    }
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            throw new ServerException(108, "CometDataBean",
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }

        return result;
    }

}
