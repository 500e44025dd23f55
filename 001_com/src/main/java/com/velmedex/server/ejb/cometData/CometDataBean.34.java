package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean that reads and writes PucDocumentParam rows. paramDocHashList is static, so every
 * bean instance and every session in the JVM shares one cache. It is separated only by the data
 * set name in its key. Each public method checks the license before it resolves the session.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {
    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

    @EJB
    private CometPersistenceLocal persistence;
    @EJB
    private CometServer cometServer;

    // Cached document parameters, keyed by "<data set name>|<document id>"
    private static final ConcurrentHashMap<String, ConcurrentHashMap<Integer, PucDocumentParam>> paramDocHashList = new ConcurrentHashMap<>();

    @Override
    public PucDocumentParam insertUpdatePucDocumentParam(String sessionID, int documentParamID, int paramID, String documentID,
            String name, String groupname, int sort, String identifier, String value, String value2, String value3, int paramDDLVID, String entityID, String entityModel, String recordStringID)
            throws ServerException {
        // The license is checked before the session, so an invalid license is reported even when
        // the session ID is unknown.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                    Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        // The session's data set name selects both the EntityManager and the cache key prefix.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucDocumentParam result = null;
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                et = em.getTransaction();
                // Without a transaction nothing is written and null is returned.
                if (et != null) {
                    et.begin();
                    // -1 and 0 both mean create a new row. Any other value updates the row with
                    // that id.
                    if (documentParamID == -1 || documentParamID == 0) {
                        result = new PucDocumentParam();
                        
                        // The new primary key comes from cometServer.getNextID("ids", ...), not
                        // from the database.
                        Integer id = cometServer.getNextID("ids", sessionInfo);
                        result.setId(id);
                        // PucParam
                        PucParam param = em.find(PucParam.class, Integer.valueOf(paramID));
                        result.setParamId(param);
                        // PucDocument
                        PucDocument doc = em.find(PucDocument.class, documentID);
                        result.setDocumentId(doc);
                        result.setParamDropDownValueID(paramDDLVID);
                        result.setName(name);
                        result.setGroupname(groupname);
                        result.setSort(sort);
                        result.setIdentifier(identifier);
                        result.setValue(value);
                        result.setValue2(value2);
                        result.setValue3(value3);
                        result.setEntityID(entityID);
                        result.setEntityModel(entityModel);
                        result.setRecordstringID(recordStringID);
                        
                        result.setCreatedby(sessionInfo.getLogin());
                        result.setCreatedon(CASUtils.getFormattedActualDate(true));
                        result.setUpdatedby(sessionInfo.getLogin());
                        result.setUpdatedon(CASUtils.getFormattedActualDate(true));

                        em.persist(result);

                    } else {
                        // If no row has this id, nothing is changed and the method returns null
                        // after an empty commit.
                        result = em.find(PucDocumentParam.class, Integer.valueOf(documentParamID));
                        if (result != null) {
                            // Param
                            PucParam param = em.find(PucParam.class, Integer.valueOf(paramID));
                            result.setParamId(param);
                            // PucDocument
                            PucDocument doc = em.find(PucDocument.class, documentID);
                            result.setDocumentId(doc);
                            result.setParamDropDownValueID(paramDDLVID);
                            result.setName(name);
                            result.setGroupname(groupname);
                            result.setSort(sort);
                            result.setIdentifier(identifier);
                            result.setValue(value);
                            result.setValue2(value2);
                            result.setValue3(value3);
                            result.setEntityID(entityID);
                            result.setEntityModel(entityModel);
                            result.setRecordstringID(recordStringID);
                            
                            result.setUpdatedby(sessionInfo.getLogin());
                            result.setUpdatedon(CASUtils.getFormattedActualDate(true));
                            em.merge(result);
                        }
                    }
                    // flush sends the pending changes before commit, so a database error is thrown
                    // inside the try. The catch then rolls back and rethrows it as code 152.
                    em.flush();
                    et.commit();
                }
            } else {
                // A missing EntityManager is only logged, so the caller receives null rather than
                // an exception.
                if (LOGGER.isErrorEnabled()) {
                    LOGGER.error("EM is null !!!!!!!!!!!!!!");
                }
            }
        } catch (Exception e) {
            if (et != null) {
                et.rollback();
            }
            throw new ServerException(152, "CometDataBean",
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        } finally {
            // The saved entity goes into the cache by its id. If this document has no cache entry
            // yet, a new map is seeded with all of the document's rows.
            if (result != null && result.getDocumentId() != null) {
                if (paramDocHashList.containsKey(sessionInfo.getDataSetName() + "|" + result.getDocumentId().getId())) {
                    paramDocHashList.get(sessionInfo.getDataSetName() + "|" + result.getDocumentId().getId()).put(result.getId(), result);
                } else {
                    ConcurrentHashMap<Integer, PucDocumentParam> hash = new ConcurrentHashMap<>();
                    // result is put first. If the database load below returns a row with the same
                    // id, that loaded object replaces it in the map.
                    hash.put(result.getId(), result);
                    
                    // This is a documentID-only call and the key is absent at this point.
                    // getPucDocumentParam therefore stores its own map for the key, which the put
                    // below then overwrites with this map.
                    PucDocumentParam[] dHash = getPucDocumentParam(sessionID, 0, 0, result.getDocumentId().getId(), "", "", 0, "", "", "", "", 0, "", "", "",
                            "");
                    if (null != dHash && dHash.length > 0) {
                        for (int dHashIdx = 0; dHashIdx < dHash.length; dHashIdx++) {
                            PucDocumentParam sinDParam = dHash[dHashIdx];
                            if (null != sinDParam) {
                                hash.put(sinDParam.getId(), sinDParam);
                            }
                        }
                    }
                    paramDocHashList.put(sessionInfo.getDataSetName() + "|" + result.getDocumentId().getId(), hash);
                }
            }
        }
        return result;
    }

    /**
     * A positive documentParamID deletes that single row. -1 or 0 switches to a bulk delete
     * filtered by the other arguments, where 0 or "" means the filter is not applied. With every
     * filter neutral, only u.id>0 remains and every such row is deleted.
     */
    @Override
    public boolean deletePucDocumentParam(String sessionID, int documentParamID, int paramID, String documentID, String name, String groupname, int sort,
            String identifier, String value, String value2, String value3, int paramDDLVID, String createdby, String createdon, String updatedby,
            String updatedon) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                    Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());

        boolean result = true;
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                et = em.getTransaction();
                // The delete below runs even if no transaction was obtained.
                if (et != null) {
                    et.begin();
                }
                if (documentParamID != -1 && documentParamID != 0) {
                    PucDocumentParam cross = em.find(PucDocumentParam.class, Integer.valueOf(documentParamID));
                        em.remove(cross);
                } else {
                    String queryStr = "DELETE FROM PucDocumentParam u WHERE u.id>0 ";

                    if (paramID != 0) {
                        queryStr += " AND u.paramId.id=:_paramID";
                    }
                    if (!"".equals(documentID)) {
                        queryStr += " AND u.documentId.id=:_documentID";
                    }
                    if (!"".equals(name)) {
                        queryStr += " AND u.name=:_name";
                    }
                    if (!"".equals(groupname)) {
                        queryStr += " AND u.groupname=:_groupname";
                    }
                    if (sort != 0) {
                        queryStr += " AND u.sort=:_sort";
                    }
                    if (!"".equals(identifier)) {
                        queryStr += " AND u.identifier=:_identifier";
                    }
                    if (!"".equals(value)) {
                        queryStr += " AND u.value=:_value";
                    }
                    if (!"".equals(value2)) {
                        queryStr += " AND u.value2=:_value2";
                    }
                    if (!"".equals(value3)) {
                        queryStr += " AND u.value3=:_value3";
                    }
                    if (paramDDLVID != 0) {
                        queryStr += " AND u.paramDropDownValueID=:_paramDropDownValueID";
                    }
                    if (!"".equals(createdby)) {
                        queryStr += " AND u.createdby=:_createdby";
                    }
                    if (!"".equals(createdon)) {
                        queryStr += " AND u.createdon=:_createdon";
                    }
                    if (!"".equals(updatedby)) {
                        queryStr += " AND u.updatedby=:_updatedby";
                    }
                    if (!"".equals(updatedon)) {
                        queryStr += " AND u.updatedon=:_updatedon";
                    }

                    // This is a bulk JPQL DELETE executed directly against the database.
                    Query q = em.createQuery(queryStr);

                    if (paramID != 0) {
                        q.setParameter("_paramID", Integer.valueOf(paramID));
                    }
                    if (!"".equals(documentID)) {
                        q.setParameter("_documentID", documentID);
                    }
                    if (!"".equals(name)) {
                        q.setParameter("_name", name);
                    }
                    if (!"".equals(groupname)) {
                        q.setParameter("_groupname", groupname);
                    }
                    if (sort != 0) {
                        q.setParameter("_sort", Integer.valueOf(sort));
                    }
                    if (!"".equals(identifier)) {
                        q.setParameter("_identifier", identifier);
                    }
                    if (!"".equals(value)) {
                        q.setParameter("_value", value);
                    }
                    if (!"".equals(value2)) {
                        q.setParameter("_value2", value2);
                    }
                    if (!"".equals(value3)) {
                        q.setParameter("_value3", value3);
                    }
                    if (paramDDLVID != 0) {
                        q.setParameter("_paramDropDownValueID", Integer.valueOf(paramDDLVID));
                    }
                    if (!"".equals(createdby)) {
                        q.setParameter("_createdby", createdby);
                    }
                    if (!"".equals(createdon)) {
                        q.setParameter("_createdon", createdon);
                    }
                    if (!"".equals(updatedby)) {
                        q.setParameter("_updatedby", updatedby);
                    }
                    if (!"".equals(updatedon)) {
                        q.setParameter("_updatedon", updatedon);
                    }

                    q.executeUpdate();
                }
            } else {
                if (LOGGER.isErrorEnabled()) {
                    LOGGER.error("EM is null !!!!!!!!!!!!!!");
                }
                // Returns false only for a missing EntityManager. Failures are rethrown as code
                // 146 instead.
                result = false;
            }
        } catch (Exception e) {
            if (et != null) {
                et.rollback();
            }
            result = false;
            throw new ServerException(146, "CometDataBean",
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        } finally {
            // After a rollback the transaction is no longer active, so this commits only on the
            // success path.
            if (et != null && et.isActive()) {
                et.commit();
            }
        }
        return result;
    }

    @Override
    public PucDocumentParam[] getPucDocumentParam(String sessionID, int documentParamID, int paramID, String documentID, String name, String groupname,
            int sort, String identifier, String value, String value2, String value3, int paramDDLVID, String createdby, String createdon, String updatedby,
            String updatedon) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                    Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucDocumentParam[] result = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // The cache is read only when the call filters by a non-empty documentID alone.
                // Every other filter must be neutral: documentParamID -1 or 0, ints 0, strings "".
                // Any other filter, or a key not yet cached, goes to the database.
                if ((documentParamID != -1 && documentParamID != 0)
                        || "".equals(documentID) || paramID != 0 || !"".equals(name) || !"".equals(groupname) || sort != 0 || !"".equals(identifier)
                        || !"".equals(value) || !"".equals(value2) || !"".equals(value3) || paramDDLVID != 0 || !"".equals(createdby) || !"".equals(createdon)
                        || !"".equals(updatedby) || !"".equals(updatedon) || !paramDocHashList.containsKey(sessionInfo.getDataSetName() + "|" + documentID)) {
                    // There are three outcomes. A positive id is a direct lookup. Any real filter
                    // or an empty documentID runs the built query. The last else repeats the outer
                    // test without the cache check, so it is reached only for a documentID-only
                    // call whose key is not cached yet.
                    if (documentParamID != -1 && documentParamID != 0) {
                        PucDocumentParam cross = em.find(PucDocumentParam.class, Integer.valueOf(documentParamID));
                        // em.find returns null for an unknown id, so callers can get a one-element
                        // array whose only entry is null.
                        result = new PucDocumentParam[1];
                        result[0] = cross;
                    } else if ((documentParamID != -1 && documentParamID != 0)
                            || "".equals(documentID) || paramID != 0 || !"".equals(name) || !"".equals(groupname) || sort != 0 || !"".equals(identifier)
                            || !"".equals(value) || !"".equals(value2) || !"".equals(value3) || paramDDLVID != 0 || !"".equals(createdby) || !"".equals(createdon)
                            || !"".equals(updatedby) || !"".equals(updatedon)) {
                        // The fixed u.id>0 condition lets every filter below be appended as " AND
                        // ..." whatever came before it.
                        String queryStr = "SELECT OBJECT(u) FROM PucDocumentParam u WHERE u.id>0 ";
                        if (paramID != 0) {
                            queryStr += " AND u.paramId.id=:_paramID";
                        }
                        if (!"".equals(documentID)) {
                            queryStr += " AND u.documentId.id=:_documentID";
                        }
                        if (!"".equals(name)) {
                            queryStr += " AND u.name=:_name";
                        }
                        if (!"".equals(groupname)) {
                            queryStr += " AND u.groupname=:_groupname";
                        }
                        if (sort != 0) {
                            queryStr += " AND u.sort=:_sort";
                        }
                        if (!"".equals(identifier)) {
                            queryStr += " AND u.identifier=:_identifier";
                        }
                        if (!"".equals(value)) {
                            queryStr += " AND u.value=:_value";
                        }
                        if (!"".equals(value2)) {
                            queryStr += " AND u.value2=:_value2";
                        }
                        if (!"".equals(value3)) {
                            queryStr += " AND u.value3=:_value3";
                        }
                        if (paramDDLVID != 0) {
                            queryStr += " AND u.paramDropDownValueID=:_paramDropDownValueID";
                        }
                        if (!"".equals(createdby)) {
                            queryStr += " AND u.createdby=:_createdby";
                        }
                        if (!"".equals(createdon)) {
                            queryStr += " AND u.createdon=:_createdon";
                        }
                        if (!"".equals(updatedby)) {
                            queryStr += " AND u.updatedby=:_updatedby";
                        }
                        if (!"".equals(updatedon)) {
                            queryStr += " AND u.updatedon=:_updatedon";
                        }
                        queryStr += " ORDER BY u.sort";
                        Query q = em.createQuery(queryStr);
                        // Each parameter is bound under exactly the same test that appended its
                        // clause. JPA rejects a named parameter with no matching clause, and a
                        // clause with no bound value, so both lists must change together.
                        if (paramID != 0) {
                            q.setParameter("_paramID", Integer.valueOf(paramID));
                        }
                        if (!"".equals(documentID)) {
                            q.setParameter("_documentID", documentID);
                        }
                        if (!"".equals(name)) {
                            q.setParameter("_name", name);
                        }
                        if (!"".equals(groupname)) {
                            q.setParameter("_groupname", groupname);
                        }
                        if (sort != 0) {
                            q.setParameter("_sort", Integer.valueOf(sort));
                        }
                        if (!"".equals(identifier)) {
                            q.setParameter("_identifier", identifier);
                        }
                        if (!"".equals(value)) {
                            q.setParameter("_value", value);
                        }
                        if (!"".equals(value2)) {
                            q.setParameter("_value2", value2);
                        }
                        if (!"".equals(value3)) {
                            q.setParameter("_value3", value3);
                        }
                        if (paramDDLVID != 0) {
                            q.setParameter("_paramDropDownValueID", Integer.valueOf(paramDDLVID));
                        }
                        if (!"".equals(createdby)) {
                            q.setParameter("_createdby", createdby);
                        }
                        if (!"".equals(createdon)) {
                            q.setParameter("_createdon", createdon);
                        }
                        if (!"".equals(updatedby)) {
                            q.setParameter("_updatedby", updatedby);
                        }
                        if (!"".equals(updatedon)) {
                            q.setParameter("_updatedon", updatedon);
                        }
                        List<PucDocumentParam> l = q.getResultList();
                        Object[] o = l.toArray();
                        result = new PucDocumentParam[o.length];
                        for (int i = 0; i < o.length; i++) {
                            PucDocumentParam cross = (PucDocumentParam) o[i];
                            try {
                                // refresh reloads each row from the database, so callers see
                                // committed values rather than stale copies held by the
                                // persistence context. If it throws IllegalArgumentException, the
                                // error is logged and the entity is still returned unrefreshed.
                                em.refresh(cross);
                            } catch (IllegalArgumentException ee) {
                                if (LOGGER.isErrorEnabled()) {
                                    LOGGER.error("refresh param for doc error!!!!");
                                }
                            }
                            result[i] = cross;
                        }
                    } else {
                        // This fills the cache for a documentID-only lookup. The rows come back in
                        // the named query's order and are not re-sorted here.
                        Query q = em.createNamedQuery("PucDocumentParam.findByDocumentID");
                        q.setParameter("documentID", documentID);
                        
                        List<PucDocumentParam> l = q.getResultList();
                        Object[] o = l.toArray();
                        result = new PucDocumentParam[o.length];
                        
                        ConcurrentHashMap<Integer, PucDocumentParam> hash = new ConcurrentHashMap<>();
                        for (int i = 0; i < o.length; i++) {
                            PucDocumentParam cross = (PucDocumentParam) o[i];
                            try {
                                em.refresh(cross);
                            } catch (IllegalArgumentException ee) {
                                if (LOGGER.isErrorEnabled()) {
                                    LOGGER.error("refresh param for doc error!!!!");
                                }
                            }
                            hash.put(cross.getId(), cross);
                            result[i] = cross;
                        }

                        // The key is "<data set name>|<documentID>". This replaces any map already
                        // stored under it.
                        paramDocHashList.put(sessionInfo.getDataSetName() + "|" + documentID, hash);
                    }
                } else {
                    ConcurrentHashMap<Integer, PucDocumentParam> hash = paramDocHashList.get(sessionInfo.getDataSetName() + "|" + documentID);
                    // A cache hit skips both the database and refresh. The returned objects are
                    // the cached instances themselves. Their order is the ConcurrentHashMap's
                    // iteration order, not u.sort.
                    result = hash.values().toArray(new PucDocumentParam[hash.size()]);
                }

            } else {
                if (LOGGER.isErrorEnabled()) {
                    LOGGER.error("EM is null !!!!!!!!!!!!!!");
                }
            }
        } catch (Exception e) {
            // All read failures are rethrown as code 34 with the translated prefix and the cause
            // attached.
            throw new ServerException(34, "CometDataBean",
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Unlike getPucDocumentParam, any cached entry for the document is used unconditionally,
     * whatever its age.
     */
    @Override
    public PucDocumentParam[] getPucDocumentParamByDocumentID(String sessionID, String documentID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                    Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        
        PucDocumentParam[] result = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                if (paramDocHashList.containsKey(sessionInfo.getDataSetName() + "|" + documentID)) {
                    ConcurrentHashMap<Integer, PucDocumentParam> hash = paramDocHashList.get(sessionInfo.getDataSetName() + "|" + documentID);
                    result = hash.values().toArray(new PucDocumentParam[hash.size()]);
                } else {
                    Query q = em.createNamedQuery("PucDocumentParam.findByDocumentID");
                    q.setParameter("documentID", documentID);
                    
                    List<PucDocumentParam> l = q.getResultList();
                    // The array holds the same object references as the list, so the refreshes
                    // below are visible through it too.
                    result = l.toArray(new PucDocumentParam[l.size()]);

                    ConcurrentHashMap<Integer, PucDocumentParam> hash = new ConcurrentHashMap<>();
                    for (int i = 0; i < l.size(); i++) {
                        PucDocumentParam cross = (PucDocumentParam) l.get(i);
                        try {
                            em.refresh(cross);
                        } catch (IllegalArgumentException ee) {
                            if (LOGGER.isErrorEnabled()) {
                                LOGGER.error("refresh param for doc error!!!!");
                            }
                        }
                        hash.put(cross.getId(), cross);
                    }
                    // The entry is stored with the same key format as in getPucDocumentParam, so
                    // both methods read and fill one shared entry.
                    paramDocHashList.put(sessionInfo.getDataSetName() + "|" + documentID, hash);
                }
            } else {
                if (LOGGER.isErrorEnabled()) {
                    LOGGER.error("EM is null !!!!!!!!!!!!!!");
                }
            }
        } catch (Exception e) {
            throw new ServerException(34, "CometDataBean",
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * get list of PucDocumentParam entity with documentID 
     *
     *@return    result as list of PucDocumentParam, ordered by sort
     *@param sessionID as session identity
     *@param documentID as document identity
     */
    @Override
    public List<PucDocumentParam> getPucDocumentParamById(String sessionID,
                                                     String documentID) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());

        List<PucDocumentParam> result = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // This always queries the database, bypasses the cache and returns rows ordered by
                // u.sort.
                String queryStr = "SELECT OBJECT(u) FROM PucDocumentParam u WHERE u.id>0 AND u.documentId.id=:_documentID ORDER BY u.sort ";

                Query q = em.createQuery(queryStr);
                if (!"".equals(documentID)) {
                    q.setParameter("_documentID", documentID);
                }
                result = q.getResultList();
            } else {
                if (LOGGER.isErrorEnabled()) {
                    LOGGER.error("EM is null !!!!!!!!!!!!!!");
                }
            }
        } catch (Exception e) {
            throw new ServerException(34, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Returns the distinct group names of a document's parameters, or null (not an empty array)
     * when the document has no parameters or none qualify.
     */
    @Override
    public String[] getPucParamDocGroups(String sessionID, String documentID) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo.requireNormalSession(sessionID, getComponentName());

        HashMap<String, String> groupsHash = new HashMap<>();
        String[] result = null;
        try {
            // With only documentID set, this call reads from or fills the shared cache.
            PucDocumentParam[] crossX = getPucDocumentParam(sessionID, 0, 0, documentID, "", "", 0, "", "", "", "", 0, "", "", "", "");

            if (crossX != null && crossX.length > 0) {
                for (int i = 0; i < crossX.length; i++) {
                    PucDocumentParam sinParamCross = (PucDocumentParam) crossX[i];
                    if (sinParamCross != null) {
                        // Looks up the linked PucParam by its id. Only the first returned entry is
                        // examined below.
                        PucParam[] params = getPucParam(sessionID, sinParamCross.getParamId().getId(), "", "", "", 0, 0, 0, 0, "", "", "", 0, "", 0, 0, "", "", "", "", 0);
                        if (params != null && params.length > 0) {
                            PucParam param = params[0];
                            // only groups of parameters that are not deleted
                            if (param != null) {
                                if (param.getDeleted() == 0) {
                                    // Using the name as a HashMap key removes duplicates. Because
                                    // HashMap accepts a null key, a null group name can appear as
                                    // one null element in the result.
                                    groupsHash.put(sinParamCross.getGroupname(), sinParamCross.getGroupname());
                                }
                            }
                        }
                    }
                }
                if (groupsHash != null && !groupsHash.isEmpty()) {
                    // The order of the returned names follows HashMap iteration and is not sorted.
                    result = groupsHash.keySet().toArray(new String[groupsHash.size()]);
                }
            }
        } catch (Exception e) {
            throw new ServerException(152, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

}
