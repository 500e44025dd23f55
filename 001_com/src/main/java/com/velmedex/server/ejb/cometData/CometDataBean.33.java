package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucPublicationtypexparam;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.HashMap;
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
 * Stateless bean serving the local and remote interfaces. Every public method checks the license
 * first and only then resolves the session, so an invalid license fails with code 1 before any
 * session or database work.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);
    @EJB
    private CometPersistenceLocal persistence;    
    @EJB
    private CometServer cometServer;
    
    /**
     * Returns the publication parameter with the given id, or, if id is 0 or -1,
     * all publication parameters matching the non-empty / non-zero filters, ordered by sort.
     */
    @Override
    public PucPublicationParam[] getPucPublicationParam(String sessionID, int id, int paramID, String publicationID, String name, String groupname, int sort, String identifier, String value, String value2, String value3, int paramDropDownValueID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        // The session is resolved before the EntityManager because its data set name selects which
        // EntityManager is used.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucPublicationParam result[] = null;
        try {
            // The EntityManager depends on both the session and its data set, so the same call can
            // read different data for different sessions.
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // Both 0 and -1 select list mode; any other id is a direct primary-key lookup that
                // ignores all filters.
                if ((id == -1) || (id == 0)) {
                    // The always-true "u.id>0" lets every optional filter start with " AND "
                    // whatever filters come before it.
                    String queryStr = "SELECT OBJECT(u) FROM PucPublicationParam u WHERE u.id>0";
                    if (paramID != 0) {
                        queryStr = queryStr + " AND u.paramID.id=:_paramID";
                    }
                    // Only the exact empty string disables a text filter. A null argument is not
                    // equal to "", so it still adds the clause and binds null as the parameter.
                    if (!("".equals(publicationID))) {
                        queryStr = queryStr + " AND u.pucPublication.id=:_publicationID";
                    }
                    if (!("".equals(name))) {
                        queryStr = queryStr + " AND u.name=:_name";
                    }
                    if (!("".equals(groupname))) {
                        queryStr = queryStr + " AND u.groupname=:_groupname";
                    }
                    if (sort != 0) {
                        queryStr = queryStr + " AND u.sort=:_sort";
                    }
                    if (!("".equals(identifier))) {
                        queryStr = queryStr + " AND u.identifier=:_identifier";
                    }
                    if (!("".equals(value))) {
                        queryStr = queryStr + " AND u.value=:_value";
                    }
                    if (!("".equals(value2))) {
                        queryStr = queryStr + " AND u.value2=:_value2";
                    }
                    if (!("".equals(value3))) {
                        queryStr = queryStr + " AND u.value3=:_value3";
                    }
                    if (paramDropDownValueID != 0) {
                        queryStr = queryStr + " AND u.paramDropDownValueID=:_paramDropDownValueID";
                    }
                    if (!("".equals(createdby))) {
                        queryStr = queryStr + " AND u.createdby=:_createdby";
                    }
                    if (!("".equals(createdon))) {
                        queryStr = queryStr + " AND u.createdon=:_createdon";
                    }
                    if (!("".equals(updatedby))) {
                        queryStr = queryStr + " AND u.updatedby=:_updatedby";
                    }
                    if (!("".equals(updatedon))) {
                        queryStr = queryStr + " AND u.updatedon=:_updatedon";
                    }
                    queryStr = queryStr + " ORDER BY u.sort";
                    // Each clause added above must have a matching setParameter below under the
                    // same condition. A bound name missing from the query, or a named parameter
                    // left unbound, makes the JPA query fail.
                    Query q = em.createQuery(queryStr);
                    if (paramID != 0) {
                        q.setParameter("_paramID", paramID);
                    }
                    if (!("".equals(publicationID))) {
                        q.setParameter("_publicationID", publicationID);
                    }
                    if (!("".equals(name))) {
                        q.setParameter("_name", name);
                    }
                    if (!("".equals(groupname))) {
                        q.setParameter("_groupname", groupname);
                    }
                    if (sort != 0) {
                        q.setParameter("_sort", sort);
                    }
                    if (!("".equals(identifier))) {
                        q.setParameter("_identifier", identifier);
                    }
                    if (!("".equals(value))) {
                        q.setParameter("_value", value);
                    }
                    if (!("".equals(value2))) {
                        q.setParameter("_value2", value2);
                    }
                    if (!("".equals(value3))) {
                        q.setParameter("_value3", value3);
                    }
                    if (paramDropDownValueID != 0) {
                        q.setParameter("_paramDropDownValueID", paramDropDownValueID);
                    }
                    if (!("".equals(createdby))) {
                        q.setParameter("_createdby", createdby);
                    }
                    if (!("".equals(createdon))) {
                        q.setParameter("_createdon", createdon);
                    }
                    if (!("".equals(updatedby))) {
                        q.setParameter("_updatedby", updatedby);
                    }
                    if (!("".equals(updatedon))) {
                        q.setParameter("_updatedon", updatedon);
                    }
                    // An empty result gives an empty array, not null. Null is returned only when
                    // the EntityManager is null.
                    List<PucPublicationParam> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new PucPublicationParam[objects.length];
                    PucPublicationParam cross;
                    for (int index = 0; index < objects.length; index++) {
                        cross = (PucPublicationParam) objects[index];
                        try {
                            // The refresh reloads each row from the database, overwriting state
                            // cached in the persistence context. If it fails with
                            // IllegalArgumentException, the entity is still returned unrefreshed.
                            em.refresh(cross);
                        } catch (IllegalArgumentException e) {
                            LOGGER.error("refresh param for doc error!!!!");
                        }
                        result[index] = cross;
                    }
                } else {
                    // find returns null for an unknown id, so the caller gets a one-element array
                    // holding null. Callers must check the element, not just the array length.
                    PucPublicationParam cross = em.find(PucPublicationParam.class, id);
                    result = new PucPublicationParam[1];
                    result[0] = cross;
                }
            } else {
                // With no EntityManager, the method logs and returns null instead of throwing.
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            // Every failure, including a failed refresh other than IllegalArgumentException, is
            // wrapped as ServerException code 34.
            throw new ServerException(34, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Returns the publication type parameter with the given id, or, if id is 0 or -1,
     * all publication type parameters matching the non-empty / non-zero filters, ordered by sort.
     */
    @Override
    public PucPublicationtypexparam[] getPucPublicationtypexparam(String sessionID,int id,String publicationtypeID,int paramID,java.lang.Integer sort,String createdby,String createdon,String updatedby,String updatedon) throws ServerException
    {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }      
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucPublicationtypexparam result[];
        result = null;
        
        try 
        {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if (null != em) {
                // Same id convention as getPucPublicationParam: 0 or -1 lists, anything else looks
                // up by primary key.
                if ((id == -1) || (id == 0))
                {
                    String queryStr = "SELECT OBJECT(u) FROM PucPublicationtypexparam u WHERE u.id>0 ";
                    
                    if (paramID != 0) {
                        queryStr = queryStr + " AND u.paramID.id=:_paramID";
                    }                   
                    // sort is an Integer and is unboxed here, so a null sort throws inside the try
                    // and surfaces as ServerException 34.
                    if (sort != 0) {
                        queryStr = queryStr + " AND u.sort=:_sort";
                    }
                    if (!("".equals(publicationtypeID))) {
                        queryStr = queryStr + " AND u.pucPublicationtype.id=:_publicationtypeID";
                    }
                    
                    if (!("".equals(createdby))) {
                        queryStr = queryStr + " AND u.createdby=:_createdby";
                    }
                    if (!("".equals(createdon))) {
                        queryStr = queryStr + " AND u.createdon=:_createdon";
                    }
                    if (!("".equals(updatedby))) {
                        queryStr = queryStr + " AND u.updatedby=:_updatedby";
                    }
                    if (!("".equals(updatedon))) {
                        queryStr = queryStr + " AND u.updatedon=:_updatedon";
                    }
                    
                    // Ordering by sort is appended after all filters, so any new filter clause
                    // must be added above this line.
                    queryStr = queryStr + " ORDER BY u.sort";
                    
                    Query q = em.createQuery(queryStr);
                    if (paramID != 0) {
                        q.setParameter("_paramID", paramID);
                    }                    
                    if (!("".equals(publicationtypeID))) {
                        q.setParameter("_publicationtypeID", publicationtypeID);
                    }
                    if (sort != 0) {
                        q.setParameter("_sort", sort);
                    }                    
                    if (!("".equals(createdby))) {
                        q.setParameter("_createdby", createdby);
                    }
                    if (!("".equals(createdon))) {
                        q.setParameter("_createdon", createdon);
                    }
                    if (!("".equals(updatedby))) {
                        q.setParameter("_updatedby", updatedby);
                    }
                    if (!("".equals(updatedon))) {
                        q.setParameter("_updatedon", updatedon);
                    }
                    
                    List<PucPublicationtypexparam> l = q.getResultList();

                    Object[] objects = l.toArray();

                    result = new PucPublicationtypexparam[objects.length];
                    PucPublicationtypexparam cross;
                    // Unlike getPucPublicationParam, rows are returned as held by the persistence
                    // context, without a refresh.
                    for (int index = 0; index < objects.length; index++) {
                        cross = (PucPublicationtypexparam) objects[index];
                        result[index] = cross;
                    }
                }
                else
                {
                    PucPublicationtypexparam cross = em.find(PucPublicationtypexparam.class, id);

                    result = new PucPublicationtypexparam[1];
                    result[0] = cross;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            throw new ServerException(34, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Creates a new publication parameter if id is 0 or -1, otherwise updates the existing one.
     */
    @Override
    public PucPublicationParam insertUpdatePucPublicationParam(String sessionID, int id, int paramID, String publicationID,
            String name, String groupname, int sort, String identifier, String value, String value2, String value3,
            int paramDropDownValueID, String entityID, String entityModel, String recordStringID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucPublicationParam result;
        result = null;
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                et = em.getTransaction();
                // If no transaction is available, nothing is written and null is returned.
                if (et != null) {
                    et.begin();
                    // 0 or -1 inserts a new row. Any other id updates that row, or does nothing if
                    // it does not exist.
                    if ((id == -1) || (id == 0)) {
                        result = new PucPublicationParam();
                        // The primary key comes from the server's ID counter, not from JPA
                        // generation, so the id is fixed before persist.
                        Integer newId = cometServer.getNextID("ids", sessionInfo);
                        result.setId(newId);
                        // An unknown paramID or publicationID is not an error: find returns null
                        // and the association is stored as null.
                        PucParam param = em.find(PucParam.class, paramID);
                        result.setParamID(param);
                        PucPublication pub = em.find(PucPublication.class, publicationID);
                        result.setPucPublication(pub);
                        result.setParamDropDownValueID(paramDropDownValueID);
                        result.setName(name);
                        result.setGroupname(groupname);
                        result.setSort(sort);
                        result.setIdentifier(identifier);
                        result.setValue(value);
                        result.setValue2(value2);
                        result.setValue3(value3);
                        // On insert, created and updated fields get the same login and time. The
                        // update branch sets only the updated fields, so the creation data is
                        // kept.
                        result.setCreatedby(sessionInfo.getLogin());
                        // The getters compare createdon and updatedon by equality, so filter
                        // values must match exactly the format produced here.
                        result.setCreatedon(CASUtils.getFormattedActualDate(true));
                        result.setUpdatedby(sessionInfo.getLogin());
                        result.setUpdatedon(CASUtils.getFormattedActualDate(true));
                        result.setEntityID(entityID);
                        result.setEntityModel(entityModel);
                        result.setRecordstringID(recordStringID);
                        em.persist(result);
                    } else {
                        // If the id does not exist, the transaction is committed with no changes
                        // and null is returned.
                        result = em.find(PucPublicationParam.class, id);
                        if (result != null) {
                            PucParam param = em.find(PucParam.class, paramID);
                            result.setParamID(param);
                            PucPublication pub = em.find(PucPublication.class, publicationID);
                            result.setPucPublication(pub);
                            result.setParamDropDownValueID(paramDropDownValueID);
                            result.setName(name);
                            result.setGroupname(groupname);
                            result.setSort(sort);
                            result.setIdentifier(identifier);
                            result.setValue(value);
                            result.setValue2(value2);
                            result.setValue3(value3);                            
                            result.setUpdatedby(sessionInfo.getLogin());
                            result.setUpdatedon(CASUtils.getFormattedActualDate(true));
                            result.setEntityID(entityID);
                            result.setEntityModel(entityModel);
                            result.setRecordstringID(recordStringID);
                            // The entity came from find and is already managed, so its changes
                            // would be written at flush even without this merge.
                            em.merge(result);
                        }
                    }
                    // Flushing before commit makes database errors occur inside the try, where the
                    // catch rolls the transaction back.
                    em.flush();
                    et.commit();
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            if (et != null) {
                // Rollback runs only if a transaction was obtained; the error is then rethrown
                // with code 152.
                et.rollback();
            }
            throw new ServerException(152, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }
    
    /**
     * Creates a new publication type parameter if id is 0 or -1, otherwise updates the existing one.
     */
    @Override
    public PucPublicationtypexparam insertUpdatePucPublicationtypexparam(String sessionID, int id, String publicationtypeID, int paramID, java.lang.Integer sort) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucPublicationtypexparam result;
        result = null;
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                et = em.getTransaction();
                if (et != null) {
                    et.begin();
                    // Same insert/update rule as insertUpdatePucPublicationParam: 0 or -1 inserts,
                    // any other id updates if found.
                    if ((id == -1) || (id == 0)) {
                        result = new PucPublicationtypexparam();
                        // The new row takes its key from the same server counter as publication
                        // parameters.
                        Integer newId = cometServer.getNextID("ids", sessionInfo);
                        result.setId(newId);
                        // An unknown publication type or parameter leaves that association null
                        // instead of failing.
                        PucPublicationtype pubT = em.find(PucPublicationtype.class, publicationtypeID);
                        result.setPucPublicationtype(pubT);
                        PucParam param = em.find(PucParam.class, paramID);
                        result.setParamID(param);
                        result.setSort(sort);
                        result.setCreatedby(sessionInfo.getLogin());
                        result.setCreatedon(CASUtils.getFormattedActualDate(true));
                        result.setUpdatedby(sessionInfo.getLogin());
                        result.setUpdatedon(CASUtils.getFormattedActualDate(true));
                                                
                        // sort is stored as passed, so a null sort is persisted as null here,
                        // unlike the getter where it throws.
                        em.persist(result);
                    } else {
                        result = em.find(PucPublicationtypexparam.class, id);
                        if (result != null) {
                            PucPublicationtype pubT = em.find(PucPublicationtype.class, publicationtypeID);
                            result.setPucPublicationtype(pubT);
                            PucParam param = em.find(PucParam.class, paramID);
                            result.setParamID(param);
                            result.setSort(sort);
                          
                            result.setUpdatedby(sessionInfo.getLogin());
                            result.setUpdatedon(CASUtils.getFormattedActualDate(true));
                            
                            em.merge(result);
                        }
                    }
                    em.flush();
                    et.commit();
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            if (et != null) {
                et.rollback();
            }
            throw new ServerException(152, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Returns the distinct group names of the non-deleted parameters of a publication.
     */
    @Override
    public String[] getPucParamPubGroups(String sessionID, String publicationID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        HashMap<String, String> groupsHash = new HashMap<String, String>();
        String[] result = null;
        EntityTransaction et = null;
        try {
            // List mode with only the publication filter set, which returns every parameter row of
            // this publication.
            PucPublicationParam[] crossX = getPucPublicationParam(sessionID, 0, 0, publicationID, "", "", 0, "", "", "", "", 0, "", "", "", "");
            if (crossX != null && crossX.length > 0) {
                PucPublicationParam sinParamCross;
                PucParam[] params;
                PucParam param;
                for (int index = 0; index<crossX.length; index++) {
                    sinParamCross = crossX[index];
                    // Null entries can appear here only from the direct-lookup path, which list
                    // mode does not use, but they are skipped anyway.
                    if (sinParamCross != null) {
                        params = getPucParam(sessionID, sinParamCross.getParamID().getId(), "", "", "", 0, 0, 0, 0, "", "", "", 0, "", 0, 0, "", "", "", "", 0);
                        if (params != null && params.length > 0) {
                            param = params[0];
                            // Only rows whose parameter has deleted == 0 contribute their group. A
                            // parameter that cannot be found is skipped.
                            if (param != null && param.getDeleted() == 0) {
                                // Keying the map by group name removes duplicates. A null group
                                // name is allowed as a HashMap key and is returned like any other.
                                groupsHash.put(sinParamCross.getGroupname(), sinParamCross.getGroupname());
                            }
                        }
                    }
                    
                }
                // When no group qualifies, the method returns null rather than an empty array.
                if (groupsHash != null && !groupsHash.isEmpty()) {
                    // HashMap key order is unspecified, so callers must not rely on the order of
                    // the returned groups.
                    result = groupsHash.keySet().toArray(new String[groupsHash.size()]);
                }
            }
        } catch (Exception e) {
            if (et != null) {
                et.rollback();
            }
            throw new ServerException(152, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        } 
        return result;
    }

    /**
     * Copies the name, group and identifier of a parameter into the matching
     * publication parameters of all publications of the given publication types.
     */
    @Override
    public boolean updatePublicationParameter(String sessionID, String[] publicationTypeIDs, Integer parameterID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        // The method returns true whenever it finishes without an exception, even if nothing was
        // updated.
        boolean result = Boolean.TRUE;
        EntityTransaction et = null;
        try {
            // A null or empty type list does nothing and returns true.
            if (publicationTypeIDs != null && publicationTypeIDs.length>0) {
                PucParam param;
                PucParam[] params;
                int indexPub;
                PucPublication pub;
                PucPublicationParam[] crossX;
                PucPublicationParam sinParamCross;
                PucPublicationtypexparam[] paramsCross;
                PucPublicationtypexparam sinParamTypeCross;
                PucPublication[] publications;
                String typeID;
                int index = 0;
                // The source parameter is read once and applied to every publication. If it does
                // not exist, nothing is updated.
                params = getPucParam(sessionID, parameterID, "", "", "", 0, 0, 0, 0, "", "", "", 0, "", 0, 0, "", "", "", "", 0);
                if (params != null && params.length > 0) {
                    param = params[0];
                    if (param != null) {
                        for (; index < publicationTypeIDs.length; index++) {
                            typeID = publicationTypeIDs[index];
                            // Null or empty type ids are skipped, and the remaining types are
                            // still processed.
                            if (typeID != null && !"".equals(typeID)) {
                                publications = getPucPublications(sessionID, "", "", "", "", typeID);
                                if (publications != null && publications.length > 0) {
                                    
                                    for (indexPub = 0; indexPub<publications.length; indexPub++) {
                                        
                                        pub = publications[indexPub];
                                        if (pub != null) {
                                            // List mode filtered by parameter and publication.
                                            // Only the first match, the lowest sort, is updated.
                                            crossX = getPucPublicationParam(sessionID, 0, parameterID, pub.getId(), "", "", 0, "", "", "", "", 0, "", "", "", "");
                                            if (crossX != null && crossX.length > 0) {                                                
                                                sinParamCross = crossX[0];
                                                if (sinParamCross != null) {
                                                    // Only the name, group and identifier come from the
                                                    // parameter. Sort, values, drop-down value and
                                                    // entity fields keep the existing row's values. Each
                                                    // call commits its own transaction, so publications
                                                    // already updated stay updated if a later one fails.
                                                    insertUpdatePucPublicationParam(sessionID,sinParamCross.getId(),parameterID,pub.getId(),param.getName(),param.getGroupname(),sinParamCross.getSort(),param.getIdentifier(),sinParamCross.getValue(),sinParamCross.getValue2(),sinParamCross.getValue3(),sinParamCross.getParamDropDownValueID(),sinParamCross.getEntityID(),sinParamCross.getEntityModel(),sinParamCross.getRecordstringID());
                                                } else {
                                                    paramsCross = getPucPublicationtypexparam(sessionID, 0, typeID, parameterID, 0, "", "", "", "");
                                                    if (paramsCross != null && paramsCross.length > 0) {
                                                        sinParamTypeCross = paramsCross[0];
                                                        if (sinParamCross != null) {
                                                            insertUpdatePucPublicationParam(sessionID, -1, parameterID, pub.getId(), param.getName(), param.getGroupname(), sinParamTypeCross.getSort(), param.getIdentifier(), param.getDefaultTextValue(), param.getDefaultTextValue2(), param.getDefaultTextValue3(), param.getPucparamDefaultDDValueID(), param.getEntityID(), param.getEntityModel(), param.getRecordstringID());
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
                }
            }
        } catch (Exception e) {
            result = Boolean.FALSE;
            if (et != null) {
                et.rollback();
            }
            throw new ServerException(152, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

}
