package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.result.AMFSpeadList;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.persistence.PersistenceConstants;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFindandreplace;
import com.velmedex.server.entities.cometStandard.PucFindandreplaceSet;
import com.velmedex.server.entities.cometStandard.PucFindandreplaceValues;
import com.velmedex.server.entities.cometStandard.PucPreview;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean reading spreads, documents, publications and previews, and deleting
 * find-and-replace records. Every public method checks the license before it resolves the session,
 * so an invalid license is reported even for an unusable session.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

    @EJB
    private CometPersistenceLocal persistence;

    /**
     * Returns spreads for one spread id, one document, or all documents of a publication. In the
     * publication case the lists are concatenated in the order the documents are returned. Returns
     * null when nothing is found.
     */
    @Override
    public AMFSpeadList [] getSpreadsNoIds(String sessionID, String spreadID, String documentID, String publicationID) throws ServerException
    {
        if (!isLicenseValid()) {
            throw new ServerException(1, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo.requireNormalSession(sessionID, getClass().getName());

        AMFSpeadList [] result = null;
        Vector<AMFSpeadList> vectorRes = new Vector<AMFSpeadList>();
        try   //for vectorRes closure...
        {
            try //for vectorRes add / closure..
            {
                // The branches are exclusive and tried in order: spreadID, then documentID, then
                // publicationID. The first argument that is neither null nor "" wins, and the
                // others are ignored.
                if (null != spreadID && !"".equals(spreadID))
                {
                    // Only the spread id is passed; the document filter is left "".
                    PucSpread[] resPom = getPucSpreads(sessionID, spreadID, "");

                    if (null != resPom && resPom.length > 0)
                    {
                        HashMap spreadsMapPrevFirstDoc = new HashMap();

                        for (int index = 0; index < resPom.length; index++)
                        {
                            PucSpread singleSpread = resPom[index];
                            if (null != singleSpread)
                            {
                                AMFSpeadList singleResult = new AMFSpeadList();

                                // A spread without an id fails here with a NullPointerException,
                                // which is reported as code 78.
                                singleResult.setId(singleSpread.getId().toString());
                                singleResult.setDocumentID(singleSpread.getDocumentId());
                                singleResult.setDescription(singleSpread.getDescription());
                                singleResult.setLabel(singleSpread.getLabel());
                                singleResult.setSort(singleSpread.getSort());
                                // A null start page becomes "0" and so 0; "12" becomes 12. A
                                // non-numeric value throws NumberFormatException, which the catch
                                // below turns into ServerException 78.
                                singleResult.setFirstPageSEQ(Integer.parseInt(CASUtils.ifnull(singleSpread.getStartpage(), "0")));
                                singleResult.setPageCount(singleSpread.getPagecount());
                                // The colour document is always "" on this path.
                                singleResult.setColourDoc("");
                                singleResult.setWidth(singleSpread.getWidthPt());
                                singleResult.setHeight(singleSpread.getHeightPt());
                                singleResult.setUpdateOn(singleSpread.getUpdatedon());
                                // An empty or null preview type defaults to "center".
                                singleResult.setPreviewType(CASUtils.ifEmptyOrNull(singleSpread.getPreviewType(), "center"));

                                vectorRes.add(singleResult);
                            }

                        }
                    }
                }
                else if (null != documentID && !"".equals(documentID))
                {
                    PucSpread[] resPom = getPucSpreads(sessionID, "", documentID);

                    if (null != resPom && resPom.length > 0)
                    {
                        HashMap spreadsMapPrevFirstDoc = new HashMap();

                        for (int index = 0; index < resPom.length; index++)
                        {
                            PucSpread singleSpread = resPom[index];
                            if (null != singleSpread)
                            {
                                AMFSpeadList singleResult = new AMFSpeadList();

                                singleResult.setId(singleSpread.getId().toString());
                                singleResult.setDocumentID(singleSpread.getDocumentId());
                                singleResult.setDescription(singleSpread.getDescription());
                                singleResult.setLabel(singleSpread.getLabel());
                                singleResult.setSort(singleSpread.getSort());
                                singleResult.setFirstPageSEQ(Integer.parseInt(CASUtils.ifnull(singleSpread.getStartpage(), "0")));
                                singleResult.setPageCount(singleSpread.getPagecount());
                                singleResult.setColourDoc("");
                                singleResult.setWidth(singleSpread.getWidthPt());
                                singleResult.setHeight(singleSpread.getHeightPt());
                                singleResult.setUpdateOn(singleSpread.getUpdatedon());
                                singleResult.setPreviewType(CASUtils.ifEmptyOrNull(singleSpread.getPreviewType(), "center"));

                                vectorRes.add(singleResult);
                            }

                        }
                    }
                }
                else if (null != publicationID && !"".equals(publicationID))
                {
                    // Only the publication id is passed; the other two filters are left "".
                    PucDocument[] subDocuments = getPucDocuments(sessionID, "", publicationID, "");

                    if (null != subDocuments && subDocuments.length > 0)
                    {
                        int colorId = 0;
                        for (int indexDoc = 0; indexDoc < subDocuments.length; indexDoc++)
                        {
                            PucDocument subDoc = subDocuments[indexDoc];
                            if (null != subDoc)
                            {
                                // The recursive call passes only the document id, so it takes the
                                // documentID branch. It returns null for a document without
                                // spreads, hence the null check below.
                                AMFSpeadList [] subResLists = getSpreadsNoIds(sessionID, "", subDoc.getId(), "");

                                if (colorId == colorsArray.length - 1)
                                {
                                    colorId = 0;
                                }
                                else
                                {
                                    colorId++;
                                }

                                if (null != subResLists && subResLists.length > 0)
                                {
                                    for (int indexSubRes = 0; indexSubRes < subResLists.length; indexSubRes++)
                                    {
                                        AMFSpeadList subRes = subResLists[indexSubRes];
                                        if (null != subRes)
                                        {
                                            vectorRes.add(subRes);
                                        }
                                    }
                                }

                            }

                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Any failure in the three branches, including id and page parsing, surfaces as
                // ServerException 78 with the "getSpreads :" prefix.
                throw new ServerException(78, "CometDataBean", "getSpreads :" + e.getMessage(), e);
            }
        }
        finally   //just vectorRes closure ...
        {
            // This finally block runs even when the catch above is rethrowing. If the conversion
            // here throws, its ServerException 2 replaces the one in flight.
            try {
                if (null != vectorRes && !vectorRes.isEmpty())
                {
                    int index = 0;
                    result = new AMFSpeadList[vectorRes.size()];
                    Iterator<AMFSpeadList> resIt = vectorRes.iterator();
                    while (resIt.hasNext())
                    {
                        AMFSpeadList singleRes = resIt.next();
                        result[index] = singleRes;
                        index++;
                    }
                }
            }
            catch (Exception ex)
            {
                throw new ServerException(2, "CometDataBean", "getSpreads :" + ex.getMessage(), ex);
            }
        }

        try {
            if (null != vectorRes && !vectorRes.isEmpty())
            {
                int index = 0;
                result = new AMFSpeadList[vectorRes.size()];
                Iterator<AMFSpeadList> resIt = vectorRes.iterator();
                while (resIt.hasNext())
                {
                    AMFSpeadList singleRes = resIt.next();
                    result[index] = singleRes;
                    index++;
                }
            }
        }
        catch (Exception ex)
        {
            throw new ServerException(2, "CometDataBean", "getSpreads :" + ex.getMessage(), ex);
        }

        // When no spread was collected, result is still null, so callers get null rather than an
        // empty array.
        return result;
    }

    @Override
    public PucDocument[] getPucDocuments(String sessionID, String publicationID) throws ServerException
    {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucDocument[] result = null;
        try
        {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

         	// Only publicationID is bound; the filter itself lives in the named query on the
         	// entity.
         	Query q = em.createNamedQuery("PucDocument.findByPublicationIDnotDeleted");

            q.setParameter("publicationID", publicationID);

            List<PucDocument> l = q.getResultList();
            if (null != l && !l.isEmpty())
            {
                result = (PucDocument[]) l.toArray(new PucDocument[l.size()]);
            }

        }
        catch (Exception e)
        {
            throw new ServerException(152, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    @Override
    public PucPublication[] getPucPublications(String sessionID, String publicationID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        PucPublication[] result = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            Query q = em.createNamedQuery("PucPublication.getNotDeletedByPublicationID");

            q.setParameter("publicationID", publicationID);

            List<PucPublication> l = q.getResultList();
            if (null != l && !l.isEmpty()) {
                result = (PucPublication[]) l.toArray(new PucPublication[l.size()]);
            }

        }
        catch (Exception e)
        {
            throw new ServerException(152, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Unlike the array lookups, this returns the query list as is, which may be empty rather than
     * null.
     */
    public List<PucPublication> getPucPublicationsByLabel(String sessionID, String publicationID, String label) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            Query q = em.createNamedQuery("PucPublication.getNotDeletedByPublicationIDandLabel");
            // This is the only lookup here that sets the JPA_REFRESH hint, to "True".
            q.setHint(PersistenceConstants.JPA_REFRESH, "True");
            q.setParameter("publicationID", publicationID);
            q.setParameter("label", label);
            List<PucPublication> l = q.getResultList();
            return l;
        }
        catch (Exception e)
        {
            throw new ServerException(152, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * Returns the preview bytes of the first spread of a document. The result is null when there
     * is no spread, no preview, or no EntityManager.
     */
    public byte[] getPreviewForFirstSpread(String sessionID, String documentID) throws ServerException
    {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        byte[] result = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            // A missing EntityManager is only logged; the caller gets null instead of an
            // exception.
            if (null != em)
            {

                Query q = em.createNamedQuery("PucSpread.findByDocumentId");
                q.setParameter("documentId", documentID);
                List<PucSpread> spreadList = q.getResultList();
                if (null != spreadList && !spreadList.isEmpty())
                {
                    // Which spread counts as first depends solely on the order the named query
                    // returns.
                    PucSpread sinSpread = spreadList.get(0);
                    if (null != sinSpread)
                    {
                        Query q2 = em.createNamedQuery("PucPreview.findSpreadPrevByID");

                        // The preview row is looked up by the spread id, bound as _fkID. Only the
                        // first returned row is used.
                        q2.setParameter("_fkID", sinSpread.getId());
                        List<PucPreview> l = q2.getResultList();
                        if (null != l && !l.isEmpty())
                        {
                            PucPreview sinPreview = l.get(0);
                            if (null != sinPreview)
                            {
                                result = sinPreview.getPreview();
                            }
                        }
                    }
                }
            }
            else
            {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        }
        catch (Exception e)
        {
            throw new ServerException(152, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * If id is -1 or 0, this method deletes all PucFindandreplaces which match
     * the given non-empty params, otherwise only the one with the given id.
     *
     * @return true if deleted otherwise false
     * @throws com.velmedex.server.exception.ServerException
     *
     */
    @Override
    public boolean deletePucFindandreplace(String sessionID, Integer id, String findstring, String replacestring, String createdby, String createdon, String updatedby, String updatedon)
            throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        // The result stays true even when the bulk delete matches no rows. False is returned only
        // when no EntityManager was available; failures throw instead.
        boolean result = true;
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // The transaction is begun before any delete is built. A null transaction is
                // tolerated and the delete then runs without an explicit begin.
                et = em.getTransaction();
                if (et != null) {
                    et.begin();
                }

                // Both -1 and 0 select the bulk path, so 0 cannot address a single row. With every
                // filter argument "" the statement keeps only u.id>0 and removes every row. With
                // findstring "a" and the rest "" it reads "DELETE FROM PucFindandreplace u WHERE
                // u.id>0  AND u.findstring=:_findstring".
                if (id == -1 || id == 0) {
                    String queryStr = "DELETE FROM PucFindandreplace u " +
                            "WHERE u.id>0 ";

                    // Only the exact value "" skips a filter. A null argument still adds its
                    // clause and is bound as null, so it does not mean "any value".
                    if (!"".equals(findstring)) {
                        queryStr += " AND u.findstring=:_findstring";
                    }
                    if (!"".equals(replacestring)) {
                        queryStr += " AND u.replacestring=:_replacestring";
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



                    Query q = em.createQuery(queryStr);

                     // These conditions must mirror the clause-building block above exactly. A
                     // named parameter that is bound but absent from the query, or present but
                     // never bound, makes the query fail.
                     if (!"".equals(findstring)) {
                        q.setParameter("_findstring", findstring);
                    }
                    if (!"".equals(replacestring)) {
                        q.setParameter("_replacestring", replacestring);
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
                } else {
                    // em.find returns null when no row has this id, and that null is passed
                    // straight to remove.
                    PucFindandreplace cross = em.find(PucFindandreplace.class, id);
                    em.remove(cross);
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
                result = false;
            }
        } catch (Exception e) {
            // The transaction is rolled back before the error is rethrown as ServerException 146.
            if (et != null) {
                et.rollback();
            }
            result = false;
            throw new ServerException(146, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        } finally {
            if (et != null) {
                et.commit();
            }
        }

        return result;
    }


 /**
     * If id is -1 or 0, this method deletes all PucFindandreplaceSets which match
     * the given non-empty params (type only if not negative), otherwise only the one with the given id.
     *
     * @return true if deleted otherwise false
     * @throws com.velmedex.server.exception.ServerException
     *
     */
    @Override
    public boolean deletePucFindandreplaceSet(String sessionID, Integer id, String name, int type, String createdby, String createdon, String updatedby, String updatedon)
            throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        // Unlike the sibling methods, this passes getComponentName() instead of the class name to
        // the session check.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
        boolean result = true;
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                et = em.getTransaction();
                if (et != null) {
                    et.begin();
                }

                // As in deletePucFindandreplace, -1 and 0 both mean bulk delete. With name "",
                // type below 0 and the rest "", every set with id>0 is removed.
                if (id == -1 || id == 0) {
                    String queryStr = "DELETE FROM PucFindandreplaceSet u " +
                            "WHERE u.id>0 ";

                    if (!"".equals(name)) {
                        queryStr += " AND u.name=:_name";
                    }
                    // Type is skipped only when negative, so pass -1 to ignore it. 0 is a real
                    // filter value and adds u.type=:_type.
                    if (type>=0) {
                        queryStr += " AND u.type=:_type";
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



                    Query q = em.createQuery(queryStr);

                     if (!"".equals(name)) {
                        q.setParameter("_name", name);
                    }


                    // This condition must stay identical to the one that added u.type to the
                    // query.
                    if (type>=0) {
                        q.setParameter("_type", type);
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
                } else {
                    PucFindandreplaceSet cross = em.find(PucFindandreplaceSet.class, id);
                    em.remove(cross);
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
                result = false;
            }
        } catch (Exception e) {
            if (et != null) {
                et.rollback();
            }
            result = false;
            throw new ServerException(146, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        } finally {
            if (et != null) {
                et.commit();
            }
        }

        return result;
    }


  /**
     * If id is -1 or 0, this method deletes all PucFindandreplaceValues which match
     * the given non-empty params, otherwise only the one with the given id.
     *
     * @return true if deleted otherwise false
     * @throws com.velmedex.server.exception.ServerException
     *
     */
    @Override
    public boolean deletePucFindandreplaceValues(String sessionID, Integer id, String findstring, String replacestring,
            String languageID, String countryID,Integer findAndReplaceID,String createdby, String createdon,
            String updatedby, String updatedon)
            throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        boolean result = true;
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                et = em.getTransaction();
                if (et != null) {
                    et.begin();
                }

                // As in deletePucFindandreplace, -1 and 0 both mean bulk delete. With all strings
                // "" and findAndReplaceID null or at most 0, every row with id>0 is removed.
                if (id == -1 || id == 0) {
                    String queryStr = "DELETE FROM PucFindandreplaceValues u " +
                            "WHERE u.id>0 ";

                    if (!"".equals(findstring)) {
                        queryStr += " AND u.findstring=:_findstring";
                    }
                    if (!"".equals(replacestring)) {
                        queryStr += " AND u.replacestring=:_replacestring";
                    }

                    if (!"".equals(languageID)) {
                        queryStr += " AND u.languageID=:_languageID";
                    }
                    if (!"".equals(countryID)) {
                        queryStr += " AND u.countryID=:_countryID";
                    }

                    // This filter is added only for a non-null id above 0. It matches on the
                    // related entity's id through the path u.findAndReplaceID.id.
                    if (findAndReplaceID!=null && findAndReplaceID>0) {
                        queryStr += " AND u.findAndReplaceID.id=:_findAndReplaceID";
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




                    Query q = em.createQuery(queryStr);

                     if (!"".equals(findstring)) {
                        q.setParameter("_findstring", findstring);
                    }
                    if (!"".equals(replacestring)) {
                        q.setParameter("_replacestring", replacestring);
                    }

                    if (!"".equals(languageID)) {
                        q.setParameter("_languageID", languageID);
                    }
                    if (!"".equals(countryID)) {
                        q.setParameter("_countryID", countryID);
                    }


                     // This condition must match the one that added the findAndReplaceID clause.
                     if (findAndReplaceID!=null && findAndReplaceID>0) {
                        q.setParameter("_findAndReplaceID", findAndReplaceID);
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
                } else {
                    // em.find returns null when no value row has this id.
                    PucFindandreplaceValues cross = em.find(PucFindandreplaceValues.class, id);
                    em.remove(cross);
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
                result = false;
            }
        } catch (Exception e) {
            if (et != null) {
                et.rollback();
            }
            result = false;
            throw new ServerException(146, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        } finally {
            if (et != null) {
                et.commit();
            }
        }

        return result;
    }

}
