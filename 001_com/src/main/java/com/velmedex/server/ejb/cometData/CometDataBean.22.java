package com.velmedex.server.ejb.cometData;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.comet3.entity.PanelStatement;
import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.input.ProductInfo;
import com.velmedex.server.ejb.amf.result.AMFAttribute;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.panelstatement.PanelstatementLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.CometProductSelection;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean for comet product selections and product attributes. Selections go through a JPA
 * entity manager bound to the session's data set. Attributes run the text of a panel statement
 * over a JDBC connection taken from the session.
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
    private PanelstatementLocal panelstatementLocal;

    /**
     * Counts non-overlapping matches and moves past each whole match, so "aXaXa" with token "aXa"
     * gives 1. It returns 0 when the token is absent. The token must be non-empty, because an
     * empty token would keep the index from advancing.
     */
    private static int countOccurrences(String text, String token)
    {
        int count = 0;
        int from = text.indexOf(token);
        while (from >= 0)
        {
            count++;
            from = text.indexOf(token, from + token.length());
        }
        return count;
    }

    /**
     * List of all deleted documents with the given source document id.
     *
     * @param sessionID
     * @param sourceDocumentId
     * @return list of the deleted documents, empty if none is found
     * @throws ServerException
     */
    private List<PucDocument> getDeletedDocument(String sessionID, String sourceDocumentId) throws ServerException
    {
        // The list stays empty when no entity manager is available; that case is only logged.
        List<PucDocument> deletedDocuments = new ArrayList<>();
        // check for valid VELVILIA Server license
        if (!isLicenseValid())
        {
            // The license check runs before the session lookup, so an invalid license is reported
            // as error 1 for any session.
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        // get session info
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try
        {
            EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em)
            {
                TypedQuery<PucDocument> q = em.createNamedQuery("PucDocument.findBySourceDocumentIdDeleted", PucDocument.class);
                q.setParameter("sourcedocumentId", sourceDocumentId);
                if (q.getResultList() != null)
                {
                    deletedDocuments = q.getResultList();
                }
            }
            else
            {
                LOGGER.error("EM is NULL");
            }
            return deletedDocuments;
        }
        catch (Exception e)
        {
            throw new ServerException(124, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * Delete all entries from the comet product selection table that matches the given conditions
     *
     * @param sessionID
     * @param id
     * @param panelstatement
     * @param templateID
     * @param templateName
     * @param pageID
     * @param documentID
     * @param type
     * @param deleted
     * @return <b>true</b> if the deletion is done, <b>false</b> otherwise
     * @throws ServerException
     */
    public boolean deleteCometProductSelection(String sessionID, String id,
                                               Integer panelstatement, Integer templateID, String templateName,
                                               String pageID, String documentID, String type, String deleted)
            throws ServerException
    {
        // check for valid VELVILIA Server license
        if (!isLicenseValid())
        {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        // get session info
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        boolean result = false;

        // try to get result from EntityManager
        try
        {
            EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em)
            {
                // The transaction is begun before the lookup or delete so both run inside it. If
                // the single id is not found, false is returned.
                EntityTransaction et = em.getTransaction();
                if (et != null)
                {
                    et.begin();
                }

                // Only an empty id or "0" selects filter mode. Any other id, null included, takes
                // the single-row lookup by primary key.
                if (!"".equals(id) && !"0".equals(id))
                {
                    CometProductSelection cometProductSelection = em.find(CometProductSelection.class, id);
                    if (cometProductSelection != null)
                    {
                        em.remove(cometProductSelection);
                        em.flush();
                        if (et != null)
                        {
                            et.commit();
                        }
                        result = true;
                    }
                }
                else
                {
                    // The always-true "u.id>0" lets every filter below begin with " AND". If every
                    // filter is empty, zero or null as tested below, the delete removes all rows
                    // with a positive id.
                    String queryStr = "DELETE FROM CometProductSelection u WHERE u.id>0";

                    if (panelstatement != null && panelstatement != 0)
                    {
                        queryStr += " AND u.panelstatement=:_panelstatement";
                    }

                    if (templateID != null && templateID != 0)
                    {
                        queryStr += " AND u.templateId=:_templateID";
                    }

                    // Only the empty string skips a filter. A null still adds the condition and
                    // binds null.
                    if (!"".equals(templateName))
                    {
                        queryStr += " AND u.templateName=:_templateName";
                    }

                    if (!"".equals(pageID))
                    {
                        queryStr += " AND u.pageId=:_pageID";
                    }

                    if (!"".equals(documentID))
                    {
                        queryStr += " AND u.documentId=:_documentID";
                    }

                    if (!"".equals(type))
                    {
                        queryStr += " AND u.type=:_type";
                    }

                    if (!"".equals(deleted))
                    {
                        queryStr += " AND u.deleted=:_deleted";
                    }

                    // Parameters are bound under exactly the conditions that appended them.
                    // Changing one list without the other leaves a named parameter unbound, or
                    // binds one the query lacks, and the query then fails.
                    Query q = em.createQuery(queryStr);

                    if (panelstatement != null && panelstatement != 0)
                    {
                        q.setParameter("_panelstatement", panelstatement.intValue());
                    }

                    if (templateID != null && templateID != 0)
                    {
                        q.setParameter("_templateID", templateID.intValue());
                    }

                    if (!"".equals(templateName))
                    {
                        q.setParameter("_templateName", templateName);
                    }

                    if (!"".equals(pageID))
                    {
                        q.setParameter("_pageID", pageID);
                    }

                    if (!"".equals(documentID))
                    {
                        q.setParameter("_documentID", documentID);
                    }

                    if (!"".equals(type))
                    {
                        q.setParameter("_type", type);
                    }

                    if (!"".equals(deleted))
                    {
                        // A non-numeric deleted value throws NumberFormatException, which is
                        // reported as ServerException 124.
                        q.setParameter("_deleted", Integer.parseInt(deleted));
                    }

                    q.executeUpdate();
                    em.flush();
                    if (et != null)
                    {
                        et.commit();
                    }
                    result = true;
                }
            }
            else
            {
                LOGGER.error("EM is NULL");
            }
        }
        catch (Exception e)
        {
            throw new ServerException(124, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * List of all product selection related with the given template and document.
     * Passing empty values for id, panelstatement, templateID, templateName, pageID, documentID, type and deleted
     * will return list of all available comet product selections.
     *
     * @param sessionID
     * @param id
     * @param panelstatement
     * @param templateID
     * @param templateName
     * @param pageID
     * @param documentID
     * @param type
     * @param deleted
     * @return
     * @throws ServerException
     */
    @Override
    public CometProductSelection[] getCometProductSelection(String sessionID, String id,
                                                            Integer panelstatement, Integer templateID, String templateName,
                                                            String pageID, String documentID, String type, String deleted)
            throws ServerException
    {
        // This overload always checks whether the referenced products exist.
        return this.getCometProductSelection(sessionID, id, panelstatement, templateID, templateName, pageID, documentID, type, deleted, Boolean.TRUE);
    }

    /**
     * List of all product selections for the given template and document.
     * In case of requested, all product references will be checked if they exist in VELVILIA database.
     * Passing empty values for id, templateID, templateName, pageID, documentID, type, deleted and panelstatement will
     * return list of all available comet product selections.
     *
     * @param sessionID
     * @param id
     * @param panelstatement
     * @param templateID
     * @param templateName
     * @param pageID
     * @param documentID
     * @param type
     * @param deleted
     * @param checkIfProductExists, <b>true</b> VELVILIA should check if referenced products exist, <b>false</b> not
     * @return list of all product selection for the given template and document related with given id or
     * all available product selection if id is empty
     * @throws ServerException
     */
    public CometProductSelection[] getCometProductSelection(String sessionID, String id,
                                                            Integer panelstatement, Integer templateID, String templateName,
                                                            String pageID, String documentID, String type, String deleted, boolean checkIfProductExists)
            throws ServerException
    {
        // check for valid VELVILIA Server license
        if (!isLicenseValid())
        {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        // get session info
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        CometProductSelection[] result = null;

        // try to get result from EntityManager
        try
        {
            EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em)
            {
                if (!"".equals(id) && !"0".equals(id))
                {
                    CometProductSelection cometProductSel = em.find(CometProductSelection.class, id);
                    if (cometProductSel != null)
                    {
                        result = new CometProductSelection[1];
                        result[0] = cometProductSel;
                    }
                }
                else
                {
                    String queryStr = "SELECT OBJECT(u) FROM CometProductSelection u WHERE u.id>0";

                    if (panelstatement != null && panelstatement != 0)
                    {
                        queryStr += " AND u.panelstatement=:_panelstatement";
                    }

                    if (templateID != null && templateID != 0)
                    {
                        queryStr += " AND u.templateId=:_templateID";
                    }

                    if (!"".equals(templateName))
                    {
                        queryStr += " AND u.templateName=:_templateName";
                    }

                    if (!"".equals(pageID))
                    {
                        queryStr += " AND u.pageId=:_pageID";
                    }

                    if (!"".equals(documentID))
                    {
                        queryStr += " AND u.documentId=:_documentID";
                    }

                    if (!"".equals(type))
                    {
                        queryStr += " AND u.type=:_type";
                    }

                    if (!"".equals(deleted))
                    {
                        queryStr += " AND u.deleted=:_deleted";
                    }

                    // Rows come back ordered by their sort field.
                    queryStr = queryStr + " ORDER BY u.sort";

                    Query q = em.createQuery(queryStr);

                    if (panelstatement != null && panelstatement != 0)
                    {
                        q.setParameter("_panelstatement", panelstatement.intValue());
                    }

                    if (templateID != null && templateID != 0)
                    {
                        q.setParameter("_templateID", templateID.intValue());
                    }

                    if (!"".equals(templateName))
                    {
                        q.setParameter("_templateName", templateName);
                    }

                    if (!"".equals(pageID))
                    {
                        q.setParameter("_pageID", pageID);
                    }

                    if (!"".equals(documentID))
                    {
                        q.setParameter("_documentID", documentID);
                    }

                    if (!"".equals(type))
                    {
                        q.setParameter("_type", type);
                    }

                    if (!"".equals(deleted))
                    {
                        // A non-numeric deleted value throws NumberFormatException, which is
                        // reported as ServerException 125.
                        q.setParameter("_deleted", Integer.parseInt(deleted));
                    }

                    List<CometProductSelection> l = q.getResultList();
                    if (l != null && !l.isEmpty())
                    {
                        // The method returns null, not an empty array, when nothing matches or the
                        // id is not found.
                        result = new CometProductSelection[l.size()];
                        result = l.toArray(result);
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
            throw new ServerException(125, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }

        // The existence check runs outside the try above, so its failures are never wrapped as
        // error 125. Each row's record string id yields a bucket id and an entity id. The row is
        // marked as existing when at least one bucket matches.
        if (checkIfProductExists && null != result && result.length > 0)
        {
            // These lookups are made once and shared by all rows.
            EntityManagerLocal entityManager = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getEntityManager(sessionID);
            String enityModelId = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getPubPlanerfasadeLocal().getProjectModelIdentifier(sessionID, sessionInfo.getDataSetLabel());
            Context context = new Context();
            for (CometProductSelection cometProduct: result)
            {
                // Errors while reading one row's ids are swallowed, so the remaining rows are
                // still checked.
                try
                {
                    String bucketId = MappingUtils.getId(cometProduct.getRecordStringid(), ParameterTags.ParameterTag.RECORD_ID);
                    String entityId = MappingUtils.getId(cometProduct.getRecordStringid(), ParameterTags.ParameterTag.ENTITY_ID);
                    try
                    {
                        List<Bucket> buckets = entityManager.getEntityBucketsByIdentifier(sessionID, enityModelId, bucketId, entityId, context, "");
                        cometProduct.setExist(!buckets.isEmpty());
                    }
                    catch (EntityManagerException e)
                    {
                        // On a lookup error the row's exist flag is left as loaded.
                        LOGGER.error("Error in getCometProductSelection: {}", e.getMessage(), e);
                    }
                }
                catch (Exception e)
                {
                    // Ignore
                }
            }
        }

        return result;
    }

    /**
     * Insert/Update entry related to comet product selection to the table.
     * If the entry exists update entry details otherwise insert the new entry.
     *
     * @param sessionID
     * @param id
     * @param label
     * @param type
     * @param recordId
     * @param recordId2
     * @param recordId3
     * @param recordStringid
     * @param pageId
     * @param documentId
     * @param sort
     * @param templateID
     * @param templateName
     * @param panelstatement
     * @param groupID
     * @param path
     * @return <b>true</b>if the entry inserted or updated, <b>false</b> otherwise
     * @throws ServerException
     */
    public boolean insertUpdateCometProductSelection(String sessionID, String id, String label, String type, int recordId,
                                                     int recordId2, int recordId3, String recordStringid, String pageId,
                                                     String documentId, int sort, Integer templateID, String templateName,
                                                     String panelstatement, String groupID, String path) throws ServerException
    {
        boolean result = Boolean.TRUE;

        // get session info
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        EntityTransaction et = null;

        boolean existsTransaction = false;

        try
        {
            EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            et = em.getTransaction();

            if (et != null)
            {
                if (!et.isActive())
                {
                    et.begin();
                }
                else
                {
                    // A transaction the caller already opened is left to the caller. This method
                    // then neither flushes, commits nor rolls back, so the changes become visible
                    // only when that owner commits.
                    existsTransaction = true;
                }
            }

            CometProductSelection cp = em.find(CometProductSelection.class, id);

            if (cp != null)
            {
                cp.setLabel(label);
                // A null type is stored as "-".
                cp.setType(CASUtils.ifnull(type, "-"));
                cp.setRecordId(recordId);
                cp.setRecordId2(recordId2);
                cp.setRecordId3(recordId3);
                cp.setRecordStringid(recordStringid);
                cp.setTemplateId(templateID);
                cp.setTemplateName(templateName);
                cp.setPageId(pageId);
                cp.setDocumentId(documentId);
                cp.setSort(sort);
                // panelstatement must be numeric text. Otherwise parsing throws, a transaction
                // opened by this method is rolled back, and ServerException 126 is raised.
                cp.setPanelstatement(Integer.parseInt(panelstatement));
                cp.setGroupId(groupID);
                cp.setUpdatedby(sessionInfo.getLogin());
                cp.setUpdatedon(CASUtils.getFormattedActualDate(true));
                cp.setPath(path);
                em.merge(cp);
                if (!existsTransaction)
                {
                    em.flush();
                }
            }
            else
            {
                String newid = null;
                // A given id other than "-1" is kept as the key of the new row. A null id or "-1"
                // draws a fresh id from the "ids" counter. The bulk method maps a missing id to
                // "-1", so such entries get a counter value.
                if (id != null && (id == null || !id.equals("-1")))
                {
                    newid = id;
                }
                else
                {
                    newid = cometServer.getNextID("ids", sessionInfo) + "";
                }
                cp = new CometProductSelection(newid);
                cp.setLabel(label);
                cp.setType(CASUtils.ifnull(type, "-"));
                cp.setRecordId(recordId);
                cp.setRecordId2(recordId2);
                cp.setRecordId3(recordId3);
                cp.setRecordStringid(recordStringid);
                cp.setTemplateId(templateID);
                cp.setTemplateName(templateName);
                cp.setPageId(pageId);
                cp.setDocumentId(documentId);
                cp.setSort(sort);
                cp.setPanelstatement(Integer.parseInt(panelstatement));
                cp.setGroupId(groupID);
                cp.setUpdatedby(sessionInfo.getLogin());
                cp.setUpdatedon(CASUtils.getFormattedActualDate(true));
                cp.setCreatedby(sessionInfo.getLogin());
                cp.setCreatedon(CASUtils.getFormattedActualDate(true));
                cp.setDeleted(0);
                cp.setPath(path);
                em.persist(cp);
                if (!existsTransaction)
                {
                    em.flush();
                }
            }

            if (et != null)
            {
                if (!existsTransaction)
                {
                    et.commit();
                }
            }
        }
        catch (Exception e)
        {
            // Every failure ends in the throw below, so callers get true or an exception, never
            // false.
            result = Boolean.FALSE;
            if (et != null)
            {
                if (!existsTransaction)
                {
                    et.rollback();
                }
            }
            throw new ServerException(126, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }

        return result;
    }

    /**
     * Bulk Insert/Update entry related to comet product selections to the table.
     * If the entry exists update entry details otherwise insert the new entry.
     *
     * @param sessionID
     * @param productSelections
     * @return <b>true</b>if the entry inserted or updated, <b>false</b> otherwise
     * @throws ServerException
     */
    public boolean insertUpdateCometProductSelections(String sessionID,
                                                      CometProductSelection[] productSelections) throws ServerException
    {
        CometProductSelection p = null;

        boolean result = Boolean.TRUE;

        try
        {
            if (productSelections != null && productSelections.length > 0)
            {
                // Null entries are skipped. Each entry is written by its own call, and the first
                // failure stops the loop. Nothing here undoes entries already written. The
                // returned value is that of the last call.
                for (int index = 0; index < productSelections.length; index++)
                {
                    p = productSelections[index];
                    if (p != null)
                    {
                        // A missing id becomes "-1", so a new id is drawn. A missing sort becomes
                        // 0, and a present sort must be numeric text.
                        result = insertUpdateCometProductSelection(sessionID,
                                CASUtils.ifnull(p.getId(), "-1"), p.getLabel(), CASUtils.ifnull(p.getType(), ""), p.getRecordId(), p.getRecordId2(), p.getRecordId3(), p.getRecordStringid(), CASUtils.ifnull(p.getPageId(), ""),
                                p.getDocumentId(), Integer.parseInt(CASUtils.ifnull(p.getSort(), "0")),
                                p.getTemplateId(), CASUtils.ifnull(p.getTemplateName(), ""), CASUtils.ifnull(p.getPanelstatement() + "", ""), CASUtils.ifnull(p.getGroupId(), ""), p.getPath());
                    }
                }
            }
        }
        catch (Exception ex)
        {
            result = Boolean.FALSE;
            throw new ServerException(127, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
        return result;
    }

    /**
     * List of all attributes for the given product
     *
     * @param sessionID
     * @param parentRecordID
     * @return
     * @throws ServerException
     */
    @Override
    public AMFAttribute[] getAttribute(String sessionID, ProductInfo parentRecordID) throws ServerException
    {
        // get session info
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        AMFAttribute[] result = null;

        List<AMFAttribute> listres = new ArrayList<AMFAttribute>();

        Result res = new Result();

        Connection conn = null;

        try
        {
            PanelStatement panelStatement = panelstatementLocal.getPanelStatement(sessionID, 3001);

            if (panelStatement != null)
            {
                String stmd = panelStatement.getStatement();
                // The three ids are inlined as quoted literals. Only the string id is bound as a
                // statement parameter.
                stmd = stmd.replaceAll("<parent.ID1>", "'" + parentRecordID.getId1() + "'");
                stmd = stmd.replaceAll("<parent.ID2>", "'" + parentRecordID.getId2() + "'");
                stmd = stmd.replaceAll("<parent.ID3>", "'" + parentRecordID.getId3() + "'");
                // the string id is passed as a statement parameter
                int stringIdCount = countOccurrences(stmd, "<parent.stringID>");
                stmd = stmd.replace("<parent.stringID>", "?");

                // connect to the database
                conn = sessionInfo.getConn(res, "");
                // A missing connection raises error 128.
                if (conn == null)
                    throw new ServerException(128, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + " " + Constants.getTranslate(sessionID, "connectionIsNull"));

                PreparedStatement preparedStatement = conn.prepareStatement(stmd);
                for (int i = 1; i <= stringIdCount; i++)
                {
                    preparedStatement.setString(i, String.valueOf(parentRecordID.getStringID()));
                }
                ResultSet resultSet = preparedStatement.executeQuery();
                AMFAttribute att = null;
                while (resultSet.next())
                {
                    att = new AMFAttribute();
                    // Columns are read by position. The statement must return id1, id2, id3,
                    // string id, name, unit, sort and active in that order.
                    att.setId1(resultSet.getInt(1));
                    att.setId2(resultSet.getInt(2));
                    att.setId3(resultSet.getInt(3));
                    att.setStringID(resultSet.getString(4));
                    att.setName(resultSet.getString(5));
                    att.setUnit(resultSet.getString(6));
                    att.setSort(resultSet.getInt(7));
                    att.setActive(resultSet.getInt(8));
                    listres.add(att);
                }
                preparedStatement.close();
                resultSet.close();
            }

            // The result stays null when statement 3001 is missing or returns no rows.
            if (listres != null && !listres.isEmpty())
            {
                result = listres.toArray(new AMFAttribute[listres.size()]);
            }
        }
        catch (Exception ex)
        {
            result = null;
            throw new ServerException(129, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                    conn = null;
                }
            }
            catch (SQLException e)
            {
                // An exception thrown here replaces any exception already leaving the try block.
                throw new ServerException(124, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
            }
        }

        return result;
    }

    /**
     * Update the sort order of product attributes
     *
     * @param sessionID
     * @param recordID
     * @param sort
     * @return <b>true</b>if the update is success, <b>false</b> otherwise
     * @throws ServerException
     */
    @Override
    public boolean setAttributeSort(String sessionID, ProductInfo recordID, int sort) throws ServerException
    {
        // get session info
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        boolean result = Boolean.TRUE;

        Result res = new Result();

        Connection conn = null;

        try
        {
            // Statement 3001 is expected to use the placeholders <ID1>, <ID2>, <ID3>, <stringID>
            // and <sort>. Absent placeholders leave the text unchanged. If the statement is
            // missing, nothing runs and true is returned.
            PanelStatement panelStatement = panelstatementLocal.getPanelStatement(sessionID, 3001);

            if (panelStatement != null)
            {
                String stmd = panelStatement.getStatement();
                stmd = stmd.replaceAll("<ID1>", "'" + recordID.getId1() + "'");
                stmd = stmd.replaceAll("<ID2>", "'" + recordID.getId2() + "'");
                stmd = stmd.replaceAll("<ID3>", "'" + recordID.getId3() + "'");
                // the string id is passed as a statement parameter
                int stringIdCount = countOccurrences(stmd, "<stringID>");
                stmd = stmd.replace("<stringID>", "?");
                // The sort value is inlined as a quoted literal. Only the string id goes in as a
                // parameter.
                stmd = stmd.replaceAll("<sort>", "'" + sort + "'");

                // connect to the database
                conn = sessionInfo.getConn(res, "");
                if (conn == null)
                    throw new ServerException(130, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + " " + Constants.getTranslate(sessionID, "connectionIsNull"));

                PreparedStatement preparedStatement = conn.prepareStatement(stmd);
                for (int i = 1; i <= stringIdCount; i++)
                {
                    preparedStatement.setString(i, String.valueOf(recordID.getStringID()));
                }
                preparedStatement.executeUpdate();
                preparedStatement.close();
            }
        }
        catch (Exception ex)
        {
            result = Boolean.FALSE;
            throw new ServerException(35, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                    conn = null;
                }
            }
            catch (SQLException e)
            {
                // An exception thrown here replaces any exception already leaving the try block.
                throw new ServerException(124, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
            }
        }

        return result;
    }
}
