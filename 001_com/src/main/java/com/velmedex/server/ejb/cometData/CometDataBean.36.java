package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucFindandreplace;
import com.velmedex.server.entities.cometStandard.PucFindandreplaceSet;
import com.velmedex.server.entities.cometStandard.PucFindandreplaceValues;
import com.velmedex.server.entities.cometStandard.PucFindandreplacexset;
import com.velmedex.server.entities.cometStandard.PucFrSetxpublication;
import com.velmedex.server.exception.ServerException;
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
 * Stateless bean for the find-and-replace entities. Every method checks the license first, then
 * requires a normal session, then uses the entity manager for that session's data set name. Error
 * codes: 1 for an invalid license, 146 for a failed delete, 34 for a failed read.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);
    
    @EJB
    private CometPersistenceLocal persistence;
    
	//========================================================================
    // findAndReplace Entities
    //========================================================================


    @Override
    public boolean deletePucFindandreplacexset(String sessionID, java.lang.Integer id, int sort, java.lang.Integer findAndReplaceID, java.lang.Integer findAndReplaceSetID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {

        PucFindandreplacexset cross;

        // The license is checked before the session, so an unlicensed call fails with code 1
        // whatever the session is.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        // This runs before the try, so whatever it throws is not wrapped as code 146.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,getClass().getName());

        boolean result = true;

        EntityTransaction et = null;

        try {
            // The entity manager is picked by the session and the session's data set name.
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if (null != em) {
                et = em.getTransaction();

                // Without a transaction object nothing is begun or committed, and the delete runs
                // without one.
                if (et != null)
                    et.begin();

                // Both -1 and 0 select filter mode; any other id deletes just that row by primary
                // key. The id is unboxed here, so a null id throws inside the try and ends as
                // ServerException 146 after rollback.
                if (id == -1 || id == 0) {
                    // The always-true u.id>0 lets every filter start with AND. With no filter set,
                    // this deletes every row with a positive id: for example id 0, sort 0, both
                    // ids null and all strings "" clears the table.
                    String queryStr = "DELETE FROM PucFindandreplacexset u WHERE u.id>0 ";
                    
                    if (sort != 0)
                        queryStr += " AND u.sort=:_sort";
                    if (findAndReplaceID != null && findAndReplaceID > 0)
                        queryStr += " AND u.findAndReplaceID.id=:_findAndReplaceID";
                    if (findAndReplaceSetID != null && findAndReplaceSetID > 0)
                        queryStr += " AND u.findAndReplaceSetID.id=:_findAndReplaceSetID";
                    // Only the empty string skips a string filter. A null string still adds the
                    // clause and is bound as null.
                    if (!"".equals(createdby))
                        queryStr += " AND u.createdby=:_createdby";
                    if (!"".equals(createdon))
                        queryStr += " AND u.createdon=:_createdon";
                    if (!"".equals(updatedby))
                        queryStr += " AND u.updatedby=:_updatedby";
                    if (!"".equals(updatedon))
                        queryStr += " AND u.updatedon=:_updatedon";

                    Query q = em.createQuery(queryStr);

                    // Each binding must use exactly the same condition as its clause above. A
                    // parameter without a clause, or a clause without a parameter, makes the query
                    // fail.
                    if (sort != 0)
                        q.setParameter("_sort", sort);
                    if (findAndReplaceID != null && findAndReplaceID > 0)
                        q.setParameter("_findAndReplaceID", findAndReplaceID);
                    if (findAndReplaceSetID != null && findAndReplaceSetID > 0)
                        q.setParameter("_findAndReplaceSetID", findAndReplaceSetID);
                    if (!"".equals(createdby))
                        q.setParameter("_createdby", createdby);
                    if (!"".equals(createdon))
                        q.setParameter("_createdon", createdon);
                    if (!"".equals(updatedby))
                        q.setParameter("_updatedby", updatedby);
                    if (!"".equals(updatedon))
                        q.setParameter("_updatedon", updatedon);
                    q.executeUpdate();
                } else {
                    // find returns null for an unknown id, and remove then throws
                    // IllegalArgumentException. So a missing row ends in rollback and
                    // ServerException 146, not in a false result.
                    cross = em.find(PucFindandreplacexset.class, id);
                    em.remove(cross);
                }
            } else {
                // With no entity manager nothing is begun, and the method returns false without
                // throwing.
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
                result = false;
            }
        } catch (Exception e) {
            if (et != null)
                et.rollback();
            result = false;
            // The commit in the finally block runs outside this catch. A failing commit therefore
            // escapes as the persistence exception itself, not as a ServerException.
            throw new ServerException(146, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        } finally {
            // only commit when the transaction was not rolled back
            if (et != null && et.isActive())
                et.commit();
        }

        return result;
    }

    /**
     * Deletes one PucFrSetxpublication by id, or every row matching the filters when id is -1 or
     * 0. Returns false only when there is no entity manager; any other failure is thrown.
     */
    @Override
    public boolean deletePucFrSetxpublication(String sessionID, java.lang.Integer id, int sort, String publicationID, String documentID, java.lang.Integer findAndReplaceSetID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {

        PucFrSetxpublication cross;

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName()  + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,getClass().getName());

        boolean result = true;

        EntityTransaction et = null;

        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if (null != em) {
                et = em.getTransaction();

                if (et != null)
                    et.begin();

                // -1 and 0 mean filter mode. Any other id removes that one row, and a null id ends
                // as ServerException 146.
                if (id == -1 || id == 0) {
                    // With no filter set, this deletes every row with a positive id.
                    String queryStr = "DELETE FROM PucFrSetxpublication u WHERE u.id>0 ";
                    
                    if (sort != 0)
                        queryStr += " AND u.sort=:_sort";
                    // publicationID and documentID are compared with the id of the related entity.
                    // Only "" skips them; null adds the clause.
                    if (!"".equals(publicationID))
                        queryStr += " AND u.publicationID.id=:_publicationID";
                    if (!"".equals(documentID))
                        queryStr += " AND u.documentID.id=:_documentID";
                    // Unlike the other integer filters, this one applies to any non-zero value. A
                    // negative set id is used as a filter, not ignored.
                    if (findAndReplaceSetID != null && findAndReplaceSetID != 0)
                        queryStr += " AND u.findAndReplaceSetID.id=:_findAndReplaceSetID";
                    if (!"".equals(createdby))
                        queryStr += " AND u.createdby=:_createdby";
                    if (!"".equals(createdon))
                        queryStr += " AND u.createdon=:_createdon";
                    if (!"".equals(updatedby))
                        queryStr += " AND u.updatedby=:_updatedby";
                    if (!"".equals(updatedon))
                        queryStr += " AND u.updatedon=:_updatedon";

                    Query q = em.createQuery(queryStr);

                    if (sort != 0)
                        q.setParameter("_sort", sort);
                    if (!"".equals(publicationID))
                        q.setParameter("_publicationID", publicationID);
                    if (!"".equals(documentID))
                        q.setParameter("_documentID", documentID);
                    if (findAndReplaceSetID != null && findAndReplaceSetID != 0)
                        q.setParameter("_findAndReplaceSetID", findAndReplaceSetID);
                    if (!"".equals(createdby))
                        q.setParameter("_createdby", createdby);
                    if (!"".equals(createdon))
                        q.setParameter("_createdon", createdon);
                    if (!"".equals(updatedby))
                        q.setParameter("_updatedby", updatedby);
                    if (!"".equals(updatedon))
                        q.setParameter("_updatedon", updatedon);
                    q.executeUpdate();
                } else {
                    cross = em.find(PucFrSetxpublication.class, id);
                     // An unknown id gives null here, so remove throws and the delete is rolled
                     // back.
                     em.remove(cross);
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
                result = false;
            }
        } catch (Exception e) {
            if (et != null)
                et.rollback();
            result = false;
            throw new ServerException(146, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        } finally {
            // only commit when the transaction was not rolled back
            if (et != null && et.isActive())
                et.commit();
        }

        return result;
    }

    /**
     * Returns the rows matching the filters when id is -1 or 0, otherwise the single row with that
     * id.
     */
    @Override
    public PucFindandreplace[] getPucFindandreplace(String sessionID, java.lang.Integer id, String findstring, String replacestring, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {

        PucFindandreplace cross;

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,getClass().getName());


        PucFindandreplace[] result = null;

        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if (null != em) {
                // A null id fails on unboxing here and surfaces as ServerException 34.
                if (id == -1 || id == 0) {
                    String queryStr = "SELECT OBJECT(u) FROM PucFindandreplace u WHERE u.id>0 ";
                    
                    if (!"".equals(findstring))
                        queryStr += " AND u.findstring=:_findstring";
                    if (!"".equals(replacestring))
                        queryStr += " AND u.replacestring=:_replacestring";
                    if (!"".equals(createdby))
                        queryStr += " AND u.createdby=:_createdby";
                    if (!"".equals(createdon))
                        queryStr += " AND u.createdon=:_createdon";
                    if (!"".equals(updatedby))
                        queryStr += " AND u.updatedby=:_updatedby";
                    if (!"".equals(updatedon))
                        queryStr += " AND u.updatedon=:_updatedon";

                    Query q = em.createQuery(queryStr);

                    if (!"".equals(findstring))
                        q.setParameter("_findstring", findstring);
                    if (!"".equals(replacestring))
                        q.setParameter("_replacestring", replacestring);
                    if (!"".equals(createdby))
                        q.setParameter("_createdby", createdby);
                    if (!"".equals(createdon))
                        q.setParameter("_createdon", createdon);
                    if (!"".equals(updatedby))
                        q.setParameter("_updatedby", updatedby);
                    if (!"".equals(updatedon))
                        q.setParameter("_updatedon", updatedon);

                    List<PucFindandreplace> l = q.getResultList();

                    Object[] objects = l.toArray();
                    // One entry per match; no match gives a zero-length array, not null.
                    result = new PucFindandreplace[objects.length];

                    for (int index = 0; index < objects.length; index++) {
                        cross = (PucFindandreplace) objects[index];
                        result[index] = cross;
                    }
                } else {
                    cross = em.find(PucFindandreplace.class, id);
                    result = new PucFindandreplace[1];
                    // An unknown id gives a one-element array holding null, not an empty array.
                    result[0] = cross;
                }
            } else {
                // Without an entity manager the method returns null rather than an empty array, so
                // callers must check for both.
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            throw new ServerException(34, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Same lookup rules as getPucFindandreplace, with name and type as extra filters.
     */
    @Override
    public PucFindandreplaceSet[] getPucFindandreplaceSet(String sessionID, java.lang.Integer id, String name, int type, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {

        PucFindandreplaceSet cross;

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,getClass().getName());


        PucFindandreplaceSet[] result = null;

        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if (null != em) {
                if (id == -1 || id == 0) {
                    String queryStr = "SELECT OBJECT(u) FROM PucFindandreplaceSet u WHERE u.id>0 ";
                    
                    if (!"".equals(name))
                        queryStr += " AND u.name=:_name";
                    // Unlike sort, type 0 is a real filter. Only a negative type means any type.
                    if (type >= 0)
                        queryStr += " AND u.type=:_type";
                    if (!"".equals(createdby))
                        queryStr += " AND u.createdby=:_createdby";
                    if (!"".equals(createdon))
                        queryStr += " AND u.createdon=:_createdon";
                    if (!"".equals(updatedby))
                        queryStr += " AND u.updatedby=:_updatedby";
                    if (!"".equals(updatedon))
                        queryStr += " AND u.updatedon=:_updatedon";

                    Query q = em.createQuery(queryStr);

                    if (!"".equals(name))
                        q.setParameter("_name", name);
                    if (type >= 0)
                        q.setParameter("_type", type);
                    if (!"".equals(createdby))
                        q.setParameter("_createdby", createdby);
                    if (!"".equals(createdon))
                        q.setParameter("_createdon", createdon);
                    if (!"".equals(updatedby))
                        q.setParameter("_updatedby", updatedby);
                    if (!"".equals(updatedon))
                        q.setParameter("_updatedon", updatedon);

                    List<PucFindandreplaceSet> l = q.getResultList();

                    Object[] objects = l.toArray();
                    result = new PucFindandreplaceSet[objects.length];

                    for (int index = 0; index < objects.length; index++) {
                        cross = (PucFindandreplaceSet) objects[index];
                        result[index] = cross;
                    }
                } else {
                    cross = em.find(PucFindandreplaceSet.class, id);
                    result = new PucFindandreplaceSet[1];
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
     * Same lookup rules as getPucFindandreplace. The findAndReplaceID filter matches the id of the
     * related find-and-replace entry.
     */
    @Override
    public PucFindandreplaceValues[] getPucFindandreplaceValues(String sessionID, java.lang.Integer id, String findstring, String replacestring, String languageID, String countryID, java.lang.Integer findAndReplaceID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {

        PucFindandreplaceValues cross;

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,getClass().getName());


        PucFindandreplaceValues[] result = null;

        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if (null != em) {
                if (id == -1 || id == 0) {
                    String queryStr = "SELECT OBJECT(u) FROM PucFindandreplaceValues u WHERE u.id>0 ";
                    
                    if (!"".equals(findstring))
                        queryStr += " AND u.findstring=:_findstring";
                    if (!"".equals(replacestring))
                        queryStr += " AND u.replacestring=:_replacestring";
                    if (!"".equals(languageID))
                        queryStr += " AND u.languageID=:_languageID";
                    if (!"".equals(countryID))
                        queryStr += " AND u.countryID=:_countryID";
                    // Only a positive id filters; null, 0 or a negative value mean any entry.
                    if (findAndReplaceID != null && findAndReplaceID > 0)
                        queryStr += " AND u.findAndReplaceID.id=:_findAndReplaceID";
                    if (!"".equals(createdby))
                        queryStr += " AND u.createdby=:_createdby";
                    if (!"".equals(createdon))
                        queryStr += " AND u.createdon=:_createdon";
                    if (!"".equals(updatedby))
                        queryStr += " AND u.updatedby=:_updatedby";
                    if (!"".equals(updatedon))
                        queryStr += " AND u.updatedon=:_updatedon";

                    Query q = em.createQuery(queryStr);

                    if (!"".equals(findstring))
                        q.setParameter("_findstring", findstring);
                    if (!"".equals(replacestring))
                        q.setParameter("_replacestring", replacestring);
                    if (!"".equals(languageID))
                        q.setParameter("_languageID", languageID);
                    if (!"".equals(countryID))
                        q.setParameter("_countryID", countryID);
                    if (findAndReplaceID != null && findAndReplaceID > 0)
                        q.setParameter("_findAndReplaceID", findAndReplaceID);
                    if (!"".equals(createdby))
                        q.setParameter("_createdby", createdby);
                    if (!"".equals(createdon))
                        q.setParameter("_createdon", createdon);
                    if (!"".equals(updatedby))
                        q.setParameter("_updatedby", updatedby);
                    if (!"".equals(updatedon))
                        q.setParameter("_updatedon", updatedon);

                    List<PucFindandreplaceValues> l = q.getResultList();

                    Object[] objects = l.toArray();
                    result = new PucFindandreplaceValues[objects.length];

                    for (int index = 0; index < objects.length; index++) {
                        cross = (PucFindandreplaceValues) objects[index];
                        result[index] = cross;
                    }
                } else {
                    cross = em.find(PucFindandreplaceValues.class, id);
                    result = new PucFindandreplaceValues[1];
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
     * Same lookup rules as the other getters. The filter result is the only one returned in a
     * defined order.
     */
    @Override
    public PucFindandreplacexset[] getPucFindandreplacexset(String sessionID, java.lang.Integer id, int sort, java.lang.Integer findAndReplaceID, java.lang.Integer findAndReplaceSetID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {

        PucFindandreplacexset cross;

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,getClass().getName());


        PucFindandreplacexset[] result = null;

        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if (null != em) {
                if (id == -1 || id == 0) {
                    String queryStr = "SELECT OBJECT(u) FROM PucFindandreplacexset u WHERE u.id>0 ";
                    
                    // A sort value of 0 cannot be searched for, since 0 means no sort filter.
                    if (sort != 0)
                        queryStr += " AND u.sort=:_sort";
                    if (findAndReplaceID != null && findAndReplaceID > 0)
                        queryStr += " AND u.findAndReplaceID.id=:_findAndReplaceID";
                    if (findAndReplaceSetID != null && findAndReplaceSetID > 0)
                        queryStr += " AND u.findAndReplaceSetID.id=:_findAndReplaceSetID";
                    if (!"".equals(createdby))
                        queryStr += " AND u.createdby=:_createdby";
                    if (!"".equals(createdon))
                        queryStr += " AND u.createdon=:_createdon";
                    if (!"".equals(updatedby))
                        queryStr += " AND u.updatedby=:_updatedby";
                    if (!"".equals(updatedon))
                        queryStr += " AND u.updatedon=:_updatedon";
                    // Added after all filters so that ORDER BY ends the statement. Only this query
                    // is ordered; the other lists come back in the database's order.
                    queryStr += " ORDER BY u.sort";

                    Query q = em.createQuery(queryStr);

                    if (sort != 0)
                        q.setParameter("_sort", sort);
                    if (findAndReplaceID != null && findAndReplaceID > 0)
                        q.setParameter("_findAndReplaceID", findAndReplaceID);
                    if (findAndReplaceSetID != null && findAndReplaceSetID > 0)
                        q.setParameter("_findAndReplaceSetID", findAndReplaceSetID);
                    if (!"".equals(createdby))
                        q.setParameter("_createdby", createdby);
                    if (!"".equals(createdon))
                        q.setParameter("_createdon", createdon);
                    if (!"".equals(updatedby))
                        q.setParameter("_updatedby", updatedby);
                    if (!"".equals(updatedon))
                        q.setParameter("_updatedon", updatedon);

                    List<PucFindandreplacexset> l = q.getResultList();

                    Object[] objects = l.toArray();
                    result = new PucFindandreplacexset[objects.length];

                    for (int index = 0; index < objects.length; index++) {
                        cross = (PucFindandreplacexset) objects[index];
                        result[index] = cross;
                    }
                } else {
                    // An unknown id gives a one-element array holding null.
                    cross = em.find(PucFindandreplacexset.class, id);
                    result = new PucFindandreplacexset[1];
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
}
