package com.velmedex.server.ejb.cometData;

import com.velvilia.pubserver.connector.jpa.api.DatabaseUtils;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.entities.cometStandard.PucSpreadpart;
import com.velmedex.server.entities.cometStandard.PucStatus;
import com.velmedex.server.entities.cometStandard.PucStatusofobject;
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
 * Stateless bean that reads PUC publications, spreads, spread parts and statuses, and deletes
 * InfoObjectLink and publication type records. Every implemented method checks the license, then
 * requires a normal session, then works on the entity manager of the session's data set. Failures
 * are wrapped into ServerException with a code per method.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {
    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);
    //********************************************************************
    //*** EJBs **************************************************
    //********************************************************************
    @EJB
    private CometPersistenceLocal persistence;
    @EJB
    private SpreadLocal spread;

    //********************************************************************
    //*** Database I/O ***************************************************
    //********************************************************************
    /**
     * Get PUC Publication records by ID or using the input fields. The attribute
     * ID has priority over the other attributes. If all paremeters are empty then
     * all publications of the database are returned. Attention: This could be a large data set!
     *
     * @param sessionID the session id
     * @param id the publication id
     * @param projectID the project id
     * @param publicationID the parent publication id
     * @param likeName Publication label
     * @param publicationTypeID the publicationtype id
     * @return a list of publications
     * @throws ServerException if the license is invalid or the lookup fails
     */
    @Override
    public PucPublication[] getPucPublications(String sessionID, String id, String projectID, String publicationID, String likeName, String publicationTypeID) throws ServerException {
        // The license is checked before the session, so an unlicensed call fails with code 1
        // whatever the session. Every data method below starts with the same two steps.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " "+ Constants.getTranslate(sessionID, "moduleDot") //$NON-NLS-$NON-NLS-$NON-NLS-$NON-NLS-1$
            );
        }
        // This call sits outside the try block, so anything it throws reaches the caller without
        // being wrapped into code 30.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        PucPublication[] result = null;
        try {
            // The entity manager is chosen by both the session and the data set bound to that
            // session.
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // Only "" and "0" select the filtered query. Any other value, null included, goes
                // to the primary key lookup, where a null key makes JPA throw
                // IllegalArgumentException. That exception is reported as code 30.
                if ("".equals(id) || "0".equals(id)) { //NON-NLS-1$ //NON-NLS-2$
                    String sqlQ = "SELECT OBJECT(u) FROM PucPublication u WHERE u.active =1 AND u.deleted =0"; //$NON-NLS-1$
                    // projectID and publicationID are skipped only when they equal "". A null
                    // value does not equal "", so it still adds the condition. likeName and
                    // publicationTypeID are skipped for both null and "".
                    if (!"".equals(projectID)) { //$NON-NLS-1$
                        sqlQ = sqlQ + " AND u.projectId=:_projectID"; //$NON-NLS-1$
                    }
                    if (!"".equals(publicationID)) { //$NON-NLS-1$
                        sqlQ = sqlQ + " AND u.publicationId.id=:_publicationID"; //$NON-NLS-1$
                    }
                    if (likeName != null && !"".equals(likeName)) { //$NON-NLS-1$
                        sqlQ = sqlQ + " AND u.label LIKE :_name"; //$NON-NLS-1$
                    }
                    if (publicationTypeID != null && !"".equals(publicationTypeID)) { //$NON-NLS-1$
                        sqlQ = sqlQ + " AND u.publicationtypeId =:_publicationTypeID"; //$NON-NLS-1$
                    }
                    sqlQ = sqlQ + " ORDER BY u.sort, u.label"; //$NON-NLS-1$
                    // The conditions that add a clause and the conditions that bind its parameter
                    // must stay identical. If a named parameter in the query has no value, the
                    // query fails when it executes. If setParameter names a parameter the query
                    // lacks, JPA throws IllegalArgumentException.
                    Query q = em.createQuery(sqlQ);
                    if (!"".equals(projectID)) { //$NON-NLS-1$
                        q.setParameter("_projectID", projectID); //NON-NLS-2$
                    }
                    if (!"".equals(publicationID)) { //$NON-NLS-1$
                        q.setParameter("_publicationID", publicationID); //NON-NLS-2$
                    }
                    if (likeName != null && !"".equals(likeName)) { //$NON-NLS-1$
                        StringBuilder sb = new StringBuilder();
                        // A term wrapped in angle brackets asks for a contained-text match. Only
                        // the inner text is lowercased and passed to getLikeStr. Any other term is
                        // passed unchanged to getStartWithStr. Both patterns are built for the
                        // database driver of the session's data set.
                        if (likeName.startsWith("<") && likeName.endsWith(">")) { //$NON-NLS-1$ //$NON-NLS-2$
                            // "<mph>" -> "mph"
                            String searchStringWithoutTags = likeName.substring(1, likeName.length() - 1).toLowerCase();
                            String searchStr = DatabaseUtils.getLikeStr(searchStringWithoutTags, persistence.getDatabaseDriverName(sessionID, sessionInfo.getDataSetName()));
                            sb.append(searchStr);
                        } else {
                            String searchStr = DatabaseUtils.getStartWithStr(likeName, persistence.getDatabaseDriverName(sessionID, sessionInfo.getDataSetName()));
                            sb.append(searchStr);
                        }
                        q.setParameter("_name", sb.toString()); //NON-NLS-2$
                    }
                    if (publicationTypeID != null && !"".equals(publicationTypeID)) { //$NON-NLS-1$
                        q.setParameter("_publicationTypeID", publicationTypeID); //NON-NLS-2$
                    }
                    // The array stays null when nothing matches, so callers must handle null
                    // rather than an empty array.
                    List<PucPublication> l = q.getResultList();
                    if (l != null && !l.isEmpty()) {
                        result = new PucPublication[l.size()];
                        result = l.toArray(result);
                    }
                } else {
                    // The id is passed to find as a String. An inactive or deleted publication is
                    // treated like a missing one and yields null.
                    PucPublication pub = em.find(PucPublication.class, id);
                    if (pub != null && pub.getActive() == 1 && pub.getDeleted() == 0) {
                        if (likeName != null && !"".equals(likeName)) {
                            // On the lookup by id, likeName is applied here in Java as a
                            // case-insensitive prefix test on the trimmed label. For example, the
                            // label "Catalog Main" with "cat" matches. The length test compares
                            // the untrimmed strings. A tagged term such as "<mph>" is not
                            // unwrapped on this path, so it is matched literally, brackets
                            // included.
                            if (pub.getLabel().length() >= likeName.length() && pub.getLabel().trim().toLowerCase().startsWith(likeName.trim().toLowerCase())) {
                                result = new PucPublication[1];
                                result[0] = pub;
                            }
                        } else {
                            result = new PucPublication[1];
                            result[0] = pub;
                        }

                    }
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!"); //$NON-NLS-$NON-NLS-1$
            }
            // The result is null when no entity manager is available, as well as when nothing
            // matched.
            return result;
        } catch (Exception e) {
            // Any failure inside the try block, including a malformed query or a bad parameter,
            // becomes code 30 with the original exception as cause.
            throw new ServerException(30, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e); //$NON-NLS-$NON-NLS-$NON-NLS-1$
        }
    }

    /**
     * Get the all root publications (the direct children of root).
     *
     * @param sessionID the session id
     * @return a list of publications
     * @throws ServerException if the license is invalid or the lookup fails
     */
    @Override
    public PucPublication[] getRootPublications(String sessionID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " "+ Constants.getTranslate(sessionID, "moduleDot") //$NON-NLS-$NON-NLS-$NON-NLS-$NON-NLS-1$
            );
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        PucPublication[] result = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // A publication is a root when its parent's id is 0. Only active, undeleted rows
                // are returned, ordered by label alone.
                String sqlQ = "SELECT OBJECT(u) FROM PucPublication u WHERE u.active =1 AND u.deleted =0 AND u.publicationId.id=0 ORDER BY u.label "; //$NON-NLS-1$
                Query q = em.createQuery(sqlQ);
                List<PucPublication> l = q.getResultList();
                if (l != null && !l.isEmpty()) {
                    result = new PucPublication[l.size()];
                    result = l.toArray(result);
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!"); //$NON-NLS-$NON-NLS-1$
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(30, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e); //$NON-NLS-$NON-NLS-$NON-NLS-1$
        }
    }

    /**
     * Get the root publication for a given publication ID
     *
     * @param sessionID the session id
     * @param publicationId the publication ID
     * @return the publication id of the root publication
     * @throws ServerException if the lookup fails
     */
    public String getRootPublicationForPublication(String sessionID, String publicationId) throws ServerException {
        // The result is whatever getParentPublicationId returns. No license or session check is
        // made here.
        String result = getParentPublicationId(sessionID, publicationId);
        return result;
    }

    /**
     * Get spread part records by ID or using the input fields. The attribute
     * ID has priority over the other attributes. If all paremeters are empty then
     * all spread parts of the database are returned. Attention: This could be a large data set!
     *
     * @param sessionID the session id
     * @param id the pucSpreadPart id
     * @param spreadID the spread id
     * @param containerID the container id
     * @return a list of pucSpreadParts
     * @throws ServerException if the license is invalid or the lookup fails
     */
    public PucSpreadpart[] getPucSpreadParts(String sessionID, String id, String spreadID, String containerID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " "+ Constants.getTranslate(sessionID, "moduleDot") //$NON-NLS-$NON-NLS-$NON-NLS-$NON-NLS-1$
            );
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        PucSpreadpart[] result = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                if ("".equals(id) || "0".equals(id)) { //NON-NLS-1$ //NON-NLS-2$
                    // "u.id>0" gives every optional filter a base to append its " AND" clause to.
                    String sqlQ = "SELECT OBJECT(u) FROM PucSpreadpart u WHERE u.id>0"; //$NON-NLS-1$
                    if (!"".equals(spreadID)) { //$NON-NLS-1$
                        sqlQ = sqlQ + " AND u.spreadId=:_spreadID"; //$NON-NLS-1$
                    }
                    if (!"".equals(containerID)) { //$NON-NLS-1$
                        sqlQ = sqlQ + " AND u.containerId=:_containerID"; //$NON-NLS-1$
                    }
                    Query q = em.createQuery(sqlQ);
                    if (!"".equals(spreadID)) { //$NON-NLS-1$
                        q.setParameter("_spreadID", spreadID); //NON-NLS-2$
                    }
                    if (!"".equals(containerID)) { //$NON-NLS-1$
                        q.setParameter("_containerID", containerID); //NON-NLS-2$
                    }
                    // Unlike the publication and spread lookups, this returns an empty array, not
                    // null, when nothing matches.
                    List<PucSpreadpart> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new PucSpreadpart[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        PucSpreadpart spreadPart = (PucSpreadpart) objects[index];
                        result[index] = spreadPart;
                    }
                } else {
                    // The lookup result is stored unchecked, so an unknown id gives an array with
                    // one null element, not null.
                    PucSpreadpart spreadpart = em.find(PucSpreadpart.class, id);
                    result = new PucSpreadpart[1];
                    result[0] = spreadpart;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!"); //$NON-NLS-$NON-NLS-1$
            }
            return result;
        } catch (Exception e) {
            // Spread part lookups report failures with code 31.
            throw new ServerException(31, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e); //$NON-NLS-$NON-NLS-$NON-NLS-1$
        }
    }

    /**
     * Get PUC spread records by ID or by document ID. The attribute ID has priority
     * over the document ID. If both are empty then all spreads of the database are
     * returned. Attention: This could be a large data set!
     *
     * @param sessionID the session id
     * @param id the spread id
     * @param documentID the document id
     * @return a list of spreads
     * @throws ServerException if the license is invalid or the lookup fails
     */
    @Override
    public PucSpread[] getPucSpreads(String sessionID, String id, String documentID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " "+ Constants.getTranslate(sessionID, "moduleDot") //$NON-NLS-$NON-NLS-$NON-NLS-$NON-NLS-1$
            );
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        PucSpread[] result = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                if ("".equals(id) || "0".equals(id)) { //NON-NLS-1$ //NON-NLS-2$
                    Query q;
                    if (!"".equals(documentID)) { //$NON-NLS-1$
                        // With a documentID, only that document's spreads are returned. Both
                        // branches order by sort.
                        q = em.createQuery("SELECT OBJECT(u) FROM PucSpread u WHERE u.id>0 AND u.documentId=:_documentID ORDER BY u.sort"); //$NON-NLS-1$
                        q.setParameter("_documentID", documentID); //NON-NLS-2$
                    } else {
                        q = em.createQuery("SELECT OBJECT(u) FROM PucSpread u WHERE u.id>0  ORDER BY u.sort"); //$NON-NLS-1$
                    }
                    List<PucSpread> spreadList = q.getResultList();
                    if (spreadList != null && !spreadList.isEmpty()) {
                        result = new PucSpread[spreadList.size()];
                        result = spreadList.toArray(result);
                    }
                } else {
                    // This table is keyed by an integer, so the id is parsed first. A non-numeric
                    // id throws NumberFormatException, which is reported as code 32.
                    PucSpread spread = em.find(PucSpread.class, Integer.parseInt(id));
                    if (spread != null) {
                        // refresh reloads the row from the database and overwrites any state held
                        // for it in the persistence context. A missing id skips the refresh and
                        // leaves a single null element in the array.
                        em.refresh(spread);
                    }
                    result = new PucSpread[1];
                    result[0] = spread;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!"); //$NON-NLS-$NON-NLS-1$
            }
            return result;
        } catch (Exception e) {
            // Spread lookups report failures with code 32.
            throw new ServerException(32, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e); //$NON-NLS-$NON-NLS-$NON-NLS-1$
        }
    }

    /**
     * Gets the statusofObjects. The attribute ID has priority over the other attributes.
     * The remaining attributes are combined with a AND operator.
     *
     * @param sessionID the session id
     * @param id the pucStatusofobject id
     * @param statusID the pucStatus id
     * @param documentID the pucDocument id
     * @param publicationID the pucPublication id
     * @param documentPartID the pucDocPart id
     * @param spreadPartID the spreadPart id
     * @param spreadID the pucSpread id
     * @return an list of status
     * @throws ServerException if the license is invalid or the lookup fails
     */
    @Override
    public PucStatusofobject[] getPucStatusOfObjects(String sessionID, String id, String statusID,
            String documentID, String publicationID, String documentPartID, String spreadPartID, String spreadID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " "+ Constants.getTranslate(sessionID, "moduleDot") //$NON-NLS-$NON-NLS-$NON-NLS-$NON-NLS-1$
            );
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        PucStatusofobject[] result = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                if ("".equals(id) || "0".equals(id)) { //NON-NLS-1$ //NON-NLS-2$
                    // "u.id>0" gives every optional filter a base to append its " AND" clause to.
                    // The filters are combined with AND only.
                    String queryStr = "SELECT OBJECT(u) FROM PucStatusofobject u WHERE u.id>0"; //$NON-NLS-1$
                    if (!"".equals(statusID)) { //$NON-NLS-1$
                        queryStr = queryStr + " AND u.statusId=:_statusID"; //$NON-NLS-1$
                    }
                    if (!"".equals(documentID)) { //$NON-NLS-1$
                        queryStr = queryStr + " AND u.documentId=:_documentID"; //$NON-NLS-1$
                    }
                    if (!"".equals(publicationID)) { //$NON-NLS-1$
                        queryStr = queryStr + " AND u.publicationId=:_publicationID"; //$NON-NLS-1$
                    }
                    if (!"".equals(documentPartID)) { //$NON-NLS-1$
                        queryStr = queryStr + " AND u.documentPartId=:_documentPartID"; //$NON-NLS-1$
                    }
                    if (!"".equals(spreadPartID)) { //$NON-NLS-1$
                        queryStr = queryStr + " AND u.spreadPartId=:_spreadPartID"; //$NON-NLS-1$
                    }
                    if (!"".equals(spreadID)) { //$NON-NLS-1$
                        queryStr = queryStr + " AND u.spreadId=:_spreadID"; //$NON-NLS-1$
                    }

                    Query q = em.createQuery(queryStr);
                    if (!"".equals(statusID)) { //$NON-NLS-1$
                        q.setParameter("_statusID", statusID); //NON-NLS-2$
                    }
                    if (!"".equals(documentID)) { //$NON-NLS-1$
                        // the document relation is matched against the entity, not its id
                        PucDocument[] docs = this.getPucDocuments(sessionID, documentID, "", "");
                        if (null != docs && docs.length > 0) {
                            PucDocument doc = (PucDocument) docs[0];
                            // The relation is compared with the PucDocument entity itself, so the
                            // document has to be loaded first. The first element is used when
                            // several are returned.
                            q.setParameter("_documentID", doc); //NON-NLS-2$
                        }
                    }
                    if (!"".equals(publicationID)) { //$NON-NLS-1$
                        q.setParameter("_publicationID", publicationID); //NON-NLS-2$
                    }
                    if (!"".equals(documentPartID)) { //$NON-NLS-1$
                        q.setParameter("_documentPartID", documentPartID); //NON-NLS-2$
                    }
                    if (!"".equals(spreadPartID)) { //$NON-NLS-1$
                        q.setParameter("_spreadPartID", spreadPartID); //NON-NLS-2$
                    }
                    if (!"".equals(spreadID)) { //$NON-NLS-1$
                        q.setParameter("_spreadID", spreadID); //NON-NLS-2$
                    }
                    List<PucStatusofobject> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new PucStatusofobject[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        PucStatusofobject statOfObj = (PucStatusofobject) objects[index];
                        result[index] = statOfObj;
                    }
                } else {
                    PucStatusofobject statusofObj = em.find(PucStatusofobject.class, id);
                    result = new PucStatusofobject[1];
                    result[0] = statusofObj;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!"); //$NON-NLS-$NON-NLS-1$
            }
            return result;
        } catch (Exception e) {
            // Status-of-object lookups report failures with code 33.
            throw new ServerException(33, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e); //$NON-NLS-$NON-NLS-$NON-NLS-1$
        }
    }

    /**
     * Gets the status. The attribute ID has priority over the other attributes.
     * The remaining attributes are combined with a AND operator.
     *
     * @param sessionID the session id
     * @param id the pucStatus id
     * @param keyname the key name
     * @param keynameOfEntity the key name of the entity
     * @param defaultStatus the default status
     * @return an list of status
     * @throws ServerException if the license is invalid or the lookup fails
     */
    public PucStatus[] getPucStatuses(String sessionID, String id, String keyname,
            String keynameOfEntity, String defaultStatus) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " "+ Constants.getTranslate(sessionID, "moduleDot") //NON-NLS-1$ //NON-NLS-2$ //NON-NLS-3$ //NON-NLS-4$ //NON-NLS-5$
            );
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        PucStatus[] result = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // Only "" and "0" select the filtered query. Any other id is used directly as the
                // primary key.
                if ("".equals(id) || "0".equals(id)) { //NON-NLS-1$ //NON-NLS-2$
                    String sqlQ = "SELECT OBJECT(u) FROM PucStatus u WHERE u.id>0"; //$NON-NLS-1$
                    if (!"".equals(keyname)) { //$NON-NLS-1$
                        sqlQ = sqlQ + " AND u.keyname=:_keyname"; //$NON-NLS-1$
                    }
                    if (!"".equals(keynameOfEntity)) { //$NON-NLS-1$
                        sqlQ = sqlQ + " AND u.keynameOfEntity=:_keynameOfEntity"; //$NON-NLS-1$
                    }
                    if (!"".equals(defaultStatus)) { //$NON-NLS-1$
                        sqlQ = sqlQ + " AND u.defaultStatus=:_defaultStatus"; //$NON-NLS-1$
                    }
                    Query q = em.createQuery(sqlQ);
                    if (!"".equals(keyname)) { //$NON-NLS-1$
                        q.setParameter("_keyname", keyname); //NON-NLS-2$
                    }
                    if (!"".equals(keynameOfEntity)) { //$NON-NLS-1$
                        q.setParameter("_keynameOfEntity", keynameOfEntity); //NON-NLS-2$
                    }
                    if (!"".equals(defaultStatus)) { //$NON-NLS-1$
                        q.setParameter("_defaultStatus", defaultStatus); //NON-NLS-2$
                    }
                    List<PucStatus> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new PucStatus[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        PucStatus status = (PucStatus) objects[index];
                        result[index] = status;
                    }
                } else {
                    // An unknown id gives an array with one null element.
                    PucStatus status = em.find(PucStatus.class, id);
                    result = new PucStatus[1];
                    result[0] = status;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!"); //$NON-NLS-1$
            }
            return result;
        } catch (Exception e) {
            // Status lookups report failures with code 34.
            throw new ServerException(34, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Not implemented; no client record is deleted.
     *
     * @param sessionID the session id
     * @param id the client id
     * @return always false
     * @throws ServerException
     */
    public boolean deleteClient(String sessionID, Integer id) throws ServerException {
        // This stub returns false without touching the database, so a caller cannot tell it apart
        // from a delete that found nothing. The other delete stubs with Integer ids behave the
        // same way.
        return false;
    }

    /**
     * Not implemented; no CometAttribute record is deleted.
     *
     * @param sessionID the Session-ID
     * @param id the CometAttribute-ID
     * @return always false
     * @throws ServerException
     */
    public boolean deleteCometAttribute(String sessionID, Integer id) throws ServerException {
        return false;
    }

    /**
     * Not implemented; no CometAttributeGroup record is deleted.
     *
     * @param sessionID the Session-ID
     * @param id the attributegroup ID
     * @return always false
     * @throws ServerException
     */
    public boolean deleteCometAttributeGroup(String sessionID, Integer id) throws ServerException {
        return false;
    }

    /**
     * Not implemented; no CometAttributeLabel record is deleted.
     *
     * @param sessionID the Session-ID
     * @param id the CometAttributeLabel id
     * @return always false
     * @throws ServerException
     */
    public boolean deleteCometAttributeLabel(String sessionID, Integer id) throws ServerException {
        return false;
    }

    /**
     * Not implemented; no CometAttributeType record is deleted.
     *
     * @param sessionID the session id
     * @param id the attributetype id
     * @return always false
     * @throws ServerException
     */
    public boolean deleteCometAttributeType(String sessionID, Integer id) throws ServerException {
        return false;
    }

    /**
     * Not implemented; no container record is deleted.
     *
     * @param sessionID the session id
     * @param id the container id
     * @return always false
     * @throws ServerException
     */
    public boolean deleteCometContainer(String sessionID, Integer id) throws ServerException {
        return false;
    }

    /**
     * Not implemented; no container object record is deleted.
     *
     * @param sessionID the session id
     * @param id the container object id
     * @return always false
     * @throws ServerException
     */
    public boolean deleteCometContainerObject(String sessionID, Integer id) throws ServerException {
        return false;
    }

    /**
     * Not implemented; no preview record is deleted.
     *
     * @param sessionID the session id
     * @param id the preview id
     * @return always false
     * @throws ServerException
     */
    public boolean deleteCometPreview(String sessionID, Integer id) throws ServerException {
        return false;
    }

    /**
     * Not implemented; no CometSetting record is deleted.
     *
     * @param sessionID the session id
     * @param id the settings id
     * @return always false
     * @throws ServerException
     */
    public boolean deleteCometSetting(String sessionID, Integer id) throws ServerException {
        return false;
    }

    /**
     * Not implemented; no formatter record is deleted.
     *
     * @param sessionID the session id
     * @param id the formatter id
     * @return always false
     * @throws ServerException
     */
    public boolean deleteFormatter(String sessionID, Integer id) throws ServerException {
        return false;
    }

    /**
     * Not implemented; no info object record is deleted.
     *
     * @param sessionID the session id
     * @param id the infoObject id
     * @return always false
     * @throws ServerException
     */
    public boolean deleteInfoobject(String sessionID, Integer id) throws ServerException {
        return false;
    }

    /**
     * Delete the InfoObjectLink record with the specified ID
     *
     * @param sessionID the session id
     * @param id the infoObjectLink id
     * @return true if record is deleted
     * @throws ServerException
     */
    public boolean deleteInfoobjectLink(String sessionID, String id) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " "+ Constants.getTranslate(sessionID, "moduleDot") //$NON-NLS-$NON-NLS-$NON-NLS-$NON-NLS-1$
            );
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        boolean result = false;
        int rows = 0;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // An empty id deletes nothing and returns false. A null id does not equal "", so
                // it proceeds to the delete.
                if (!"".equals(id)) { //$NON-NLS-$NON-NLS-1$
                    EntityTransaction et = em.getTransaction();
                    if (et != null) {
                        // executeUpdate needs an active transaction. The resource-local
                        // transaction of this entity manager brackets the delete and is committed
                        // after flush and clear.
                        et.begin();
                    }
                    Query q = em.createQuery("DELETE FROM CometInfoobjectlink u WHERE u.cometInfoobjectlinkPK.id=:_id"); //$NON-NLS-$NON-NLS-$NON-NLS-$NON-NLS-1$
                    q.setParameter("_id", id); //NON-NLS-2$
                    // A bulk JPQL delete bypasses the persistence context. Flushing writes any
                    // pending changes, and clearing then detaches every managed entity. Later
                    // reads on this entity manager therefore cannot return the deleted link from
                    // cache.
                    rows = q.executeUpdate();
                    em.flush();
                    em.clear();
                    if (et != null) {
                        et.commit();
                    }
                    // true means the delete statement ran. It is also returned when no row
                    // matched, because rows is not checked.
                    result = true;
                }
            } else {
                LOGGER.error("EM is NULL");  //NON-NLS-1
            }
            return result;
        } catch (Exception e) {
            // The id and message are logged before rethrowing, because the wrapped exception
            // carries only the translated prefix and message.
            LOGGER.error("deleteInfoobjectLink(id=" + id + ") -> Error: " + e.getLocalizedMessage());
            // InfoObjectLink deletion reports failures with code 35.
            throw new ServerException(35, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e); //$NON-NLS-$NON-NLS-$NON-NLS-$NON-NLS-1$
        }
    }

    /**
     * Not implemented; no JobType record is deleted.
     *
     * @param sessionID the session id
     * @param id the jobType id
     * @return always false
     * @throws ServerException
     */
    public boolean deleteJobType(String sessionID, Integer id) throws ServerException {
        return false;
    }

    /**
     * Not implemented; no PlaceholderWizard record is deleted.
     *
     * @param sessionID the session id
     * @param id the wizzard id
     * @return always false
     * @throws ServerException
     */
    public boolean deletePlaceholderWizard(String sessionID, Integer id) throws ServerException {
        return false;
    }

    /**
     * Delete the PUC Publication type record with the specified ID. The parameter
     * assignments of the publication type are deleted first.
     *
     * @param sessionID the session id
     * @param id the publicationtype id
     * @return true if the record is deleted
     * @throws ServerException if the license is invalid or the deletion fails
     */
    @Override
    public boolean deletePucPublicationType(String sessionID, String id) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " "+ Constants.getTranslate(sessionID, "moduleDot") //$NON-NLS-$NON-NLS-$NON-NLS-$NON-NLS-1$
            );
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        boolean result = false;
        int rows = 0;
        try {
            // The parameter assignments are removed before the type row. This call runs before the
            // entity manager and empty-id checks, so it also runs when id is "" or when no entity
            // manager is available.
            this.deletePucPublicationtypexparam(sessionID, 0, id, 0, 0, "", "", "", ""); //$NON-NLS-$NON-NLS-$NON-NLS-$NON-NLS-1$
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                if (!"".equals(id)) { //$NON-NLS-$NON-NLS-1$
                    EntityTransaction et = em.getTransaction();
                    if (et != null) {
                        et.begin();
                    }
                    String strQuery = "DELETE FROM PucPublicationtype u"; //$NON-NLS-$NON-NLS-1$
                    // Inside this branch id is never empty. The WHERE clause is therefore always
                    // appended, and the bulk delete is always limited to one id.
                    if (!"".equals(id)) { //$NON-NLS-$NON-NLS-1$
                        strQuery = strQuery + " WHERE u.id=:_id"; //$NON-NLS-$NON-NLS-$NON-NLS-1$
                    }

                    Query q = em.createQuery(strQuery);
                    if (!"".equals(id)) { //$NON-NLS-$NON-NLS-1$
                        q.setParameter("_id", id); //NON-NLS-1
                    }
                    rows = q.executeUpdate();
                    em.flush();
                    em.clear();
                    if (et != null) {
                        et.commit();
                    }
                    result = true;
                }
            } else {
                LOGGER.error("EM is NULL"); //NON-NLS-1
            }
            return result;
        } catch (Exception e) {
            // Publication type deletion reports failures with code 36. Failures of the parameter
            // delete above are caught here too.
            throw new ServerException(36, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e); //$NON-NLS-$NON-NLS-$NON-NLS-1$
        }
    }

    /**
     * Not implemented; no PucAttribute record is deleted.
     *
     * @param sessionID the session id
     * @param id the attribute id
     * @return always false
     * @throws ServerException
     */
    public boolean deletePucAttribute(String sessionID, Integer id) throws ServerException {
        return false;
    }

    /**
     * Not implemented; no PUC document part record is deleted.
     *
     * @param sessionID the session id
     * @param id the docPart id
     * @return always false
     * @throws ServerException
     */
    public boolean deletePucDocPart(String sessionID, Integer id) throws ServerException {
        return false;
    }

    /**
     * Not implemented; no PUC document part page record is deleted.
     *
     * @param sessionID the session id
     * @param id the docPartPage id
     * @return always false
     * @throws ServerException
     */
    public boolean deletePucDocPartPage(String sessionID, Integer id) throws ServerException {
        return false;
    }
}
