package com.velmedex.server.ejb.cometData;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.result.AMFSnippet;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.publication.PublicationLocal;
import com.velmedex.server.ejb.snippet.SnippetLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.entities.cometStandard.CometInfoobject;
import com.velmedex.server.entities.cometStandard.CometInfoobjectlink;
import com.velmedex.server.entities.cometStandard.CometSnippets;
import com.velmedex.server.entities.cometStandard.PucDocument;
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
 * Stateless bean giving per-session access to documents, publications, spreads, snippets and
 * infoobject links. Every method resolves its EntityManager from the session ID and that session's
 * data set, so the same call can reach different data sets for different sessions. Writes begin
 * and commit their own EntityTransaction instead of relying on container transactions.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

    private final static Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

    @EJB
    private CometPersistenceLocal persistence;

    @EJB
    private CometServer cometServer;

    @EJB
    private SpreadLocal spread;

    @EJB
    private PublicationLocal publication;

    @EJB
    private SnippetLocal snippetLocal;

    public String getDocumentProperty(String sessionID, String documentID, String property) throws ServerException {
        // Session validation runs outside the try, so its ServerException reaches the caller
        // unwrapped.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            PucDocument doc = em.find(PucDocument.class, documentID);
            if (doc == null) {
                throw new ServerException(62, "CometDataBean", "Document '" + documentID + "' could not be found.");
            }
            String result = "";
            // Property names are case-insensitive. A null property throws in toUpperCase and is
            // wrapped by the generic catch below.
            switch (property.toUpperCase()) {
                case "ACTIVE":
                    // Numeric and flag fields are turned into text by concatenation. String fields
                    // are returned as the getter gives them and can be null.
                    result = doc.getActive() + "";
                    break;
                case "AUTOMATICPAGENUMBERING":
                    result = doc.getAutomaticPageNumbering() + "";
                    break;
                case "CONTAINERID":
                    result = doc.getContainerId();
                    break;
                case "CREATEDBY":
                    result = doc.getCreatedby();
                    break;
                case "CREATEDON":
                    result = doc.getCreatedon();
                    break;
                case "DELETED":
                    result = doc.getDeleted() + "";
                    break;
                case "DESCRIPTION":
                    result = doc.getDescription();
                    break;
                case "DOCUMENTID":
                    result = doc.getDocumentId();
                    break;
                case "FOREIGNSYSTEMKEY":
                    result = doc.getForeignsystemkey();
                    break;
                case "ID":
                    result = doc.getId();
                    break;
                case "LABEL":
                    result = doc.getLabel();
                    break;
                case "LABEL2":
                    result = doc.getLabel2();
                    break;
                case "MASTERDOCUMENT":
                    result = doc.getMasterDocument();
                    break;
                case "MASTERPAGE":
                    result = doc.getMasterPage();
                    break;
                case "PLACEHOLDERHISTORY":
                    result = doc.getPlaceholderHistory() + "";
                    break;
                case "PUBLICATIONID":
                    result = doc.getPublicationId() + "";
                    break;
                case "SORT":
                    result = doc.getSort() + "";
                    break;
                case "SOURCEDOCUMENTID":
                    result = doc.getSourcedocumentId();
                    break;
                case "STARTPAGE":
                    result = doc.getStartpage() + "";
                    break;
                case "UPDATEDBY":
                    result = doc.getUpdatedby();
                    break;
                case "UPDATEDON":
                    result = doc.getUpdatedon();
                    break;
                default:
                    throw new ServerException(62, "CometDataBean", "Error when trying to get property '" + property + "', this property is unknown.");
            }
            return result;
        } catch (ServerException e) {
            throw e;
        } catch (Exception e) {
            throw new ServerException(62, "CometDataBean", "Error when trying to get property '" + property + "' for document '" + documentID + "', reason='" + e.getMessage() + "'", e);
        }
    }

    public String getPublicationProperty(String sessionID, String publicationID, String property) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            PucPublication doc = em.find(PucPublication.class, publicationID);
            if (doc == null) {
                throw new ServerException(62, "CometDataBean", "Publication '" + publicationID + "' could not be found.");
            }
            String result = "";
            switch (property.toUpperCase()) {
                case "ACTIVE":
                    result = doc.getActive() + "";
                    break;
                case "CREATEDBY":
                    result = doc.getCreatedby();
                    break;
                case "CREATEDON":
                    result = doc.getCreatedon();
                    break;
                case "DELETED":
                    result = doc.getDeleted() + "";
                    break;
                case "DESCRIPTION":
                    result = doc.getDescription();
                    break;
                case "DOCUMENTID":
                    result = doc.getDocumentId();
                    break;
                case "FOREIGNSYSTEMKEY":
                    result = doc.getForeignsystemkey();
                    break;
                case "ID":
                    result = doc.getId();
                    break;
                case "LABEL":
                // Publications answer LABEL2 with the same value as LABEL.
                case "LABEL2":
                    result = doc.getLabel();
                    break;
                case "PLACEHOLDERHISTORY":
                    result = doc.getPlaceholderHistory() + "";
                    break;
                case "PUBLICATIONID":
                    result = doc.getPublicationId() + "";
                    break;
                case "SORT":
                    result = doc.getSort() + "";
                    break;
                case "UPDATEDBY":
                    result = doc.getUpdatedby();
                    break;
                case "UPDATEDON":
                    result = doc.getUpdatedon();
                    break;
                default:
                    throw new ServerException(62, "CometDataBean", "Error when trying to get property '" + property + "', this property is unknown.");
            }
            return result;
        } catch (ServerException e) {
            throw e;
        } catch (Exception e) {
            throw new ServerException(62, "CometDataBean", "Error when trying to get property '" + property + "' for publication '" + publicationID + "', reason='" + e.getMessage() + "'", e);
        }
    }

    public boolean updatePucPublication(String sessionID, String id, String property, String value) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());

        boolean res = false;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            // A null EntityManager skips all work and returns false. With no transaction, nothing
            // is begun or committed and res is returned at the end.
            if (null != em) {
                EntityTransaction et = em.getTransaction();
                if (et != null) {
                    et.begin();
                }
                PucPublication publication = em.find(PucPublication.class, id);
                PucPublication parentPublication = null;
                if (publication != null) {
                    res = true;
                    try {
                        // Property names are matched after trimming and lower-casing, so " Label "
                        // selects label. A null property throws here and is wrapped by the outer
                        // catch.
                        if (property.trim().toLowerCase().equals("label")) {
                            publication.setLabel(value);
                        } else if (property.trim().toLowerCase().equals("description")) {
                            publication.setDescription(value);
                        } else if (property.trim().toLowerCase().equals("foreignsystemkey")) {
                            publication.setForeignsystemkey(value);
                        } else if (property.trim().toLowerCase().equals("publicationtypeid")) {
                            publication.setPublicationtypeId(value);
                        } else if (property.trim().toLowerCase().equals("projectid")) {
                            publication.setProjectId(value);
                        } else if (property.trim().toLowerCase().equals("sort")) {
                            // sort, active and deleted must parse as integers. A bad value leaves
                            // through the NumberFormatException branch below with false, not with
                            // a ServerException.
                            publication.setSort(Integer.parseInt(value));
                        } else if (property.trim().toLowerCase().equals("active")) {
                            publication.setActive(Integer.parseInt(value));
                        } else if (property.trim().toLowerCase().equals("deleted")) {
                            publication.setDeleted(Integer.parseInt(value));
                        } else if (property.trim().toLowerCase().equals("documentid")) {
                            publication.setDocumentId(value);
                        } else if (property.trim().toLowerCase().equals("publicationid")) {
                            // The value is taken as the ID of another publication. If no such
                            // publication exists, res becomes false, so no stamp or merge happens,
                            // but the transaction still commits and false is returned.
                            parentPublication = em.find(PucPublication.class, value);
                            if (parentPublication != null) {
                                publication.setPublicationId(parentPublication);
                            } else {
                                res = false;
                            }
                        }
                        // Only reached with res still true. A property name matching no branch
                        // leaves res true, so the publication is still stamped and merged with no
                        // field changed.
                        if (res) {
                            publication.setUpdatedby(sessionInfo.getLogin());
                            publication.setUpdatedon(CASUtils.getFormattedActualDate(true));
                            em.merge(publication);
                            em.flush();
                        }
                    } catch (NumberFormatException nfe) {
                        // just return false because there is a value that needs to be a number!
                        return false;
                    }
                }
                if (et != null) {
                    et.commit();
                    // Reloads the parent only after the commit, so its in-memory state picks up
                    // the newly committed link from the child.
                    if (null != parentPublication) {
                        em.refresh(parentPublication);
                    }
                    return res;
                }
            }
        } catch (Exception ex) {
            throw new ServerException(62, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
        return res;
    }

    public boolean updatePucSpread(String sessionID, String id, String property, String value) throws ServerException {
        // The session check is passed the class name here, not getComponentName().
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        boolean result = false;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                EntityTransaction et = em.getTransaction();
                if (et != null) {
                    et.begin();
                }
                PucSpread spread = em.find(PucSpread.class, id);
                if (spread != null) {
                    result = true;
                    try {
                        if (property.trim().toLowerCase().equals("label")) {
                            spread.setLabel(value);
                        } else if (property.trim().toLowerCase().equals("description")) {
                            spread.setDescription(value);
                        } else if (property.trim().toLowerCase().equals("startpage")) {
                            // startpage is stored as text, while pagecount and sort are parsed as
                            // integers.
                            spread.setStartpage(value);
                        } else if (property.trim().toLowerCase().equals("pagecount")) {
                            spread.setPagecount(Integer.parseInt(value));
                        } else if (property.trim().toLowerCase().equals("foreignsystemkey")) {
                            spread.setForeignsystemkey(value);
                        } else if (property.trim().toLowerCase().equals("documentid")) {
                            spread.setDocumentId(value);
                        } else if (property.trim().toLowerCase().equals("sort")) {
                            spread.setSort(Integer.parseInt(value));
                        } else if (property.trim().toLowerCase().equals("pagecount")) {
                            spread.setPagecount(Integer.parseInt(value));
                        } else if (property.trim().toLowerCase().equals("startpage")) {
                            spread.setStartpage(value);
                        }
                        // Stamped whenever the spread exists, whatever the property name. Unlike
                        // the publication update, no branch here turns the result back to false.
                        spread.setUpdatedby(sessionInfo.getLogin());
                        spread.setUpdatedon(CASUtils.getFormattedActualDate(true));
                        em.merge(spread);
                        em.flush();
                    } catch (NumberFormatException nfe) {
                        // just return false because there is a value that needs to be a number!
                        return false;
                    }
                }
                if (et != null) {
                    et.commit();
                    return result;
                }
            }
        } catch (Exception ex) {
            throw new ServerException(63, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }

        return result;
    }

    public ListResult[] getPubAndDocTree(String sessionID, String publicationID, int level) throws ServerException {
        return null;
    }

    @Override
    public CometSnippets[] getCometSnippet(String sessionID, Integer id, String documentID, String infoobjectID, String pubPath) throws ServerException {
        // The license is checked before the session, so an invalid license fails even with a valid
        // session.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
        CometSnippets[] result = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // A non-null, non-zero id is a primary-key lookup and the filters are ignored. A
                // missing snippet gives null, while a filtered query with no matches gives an
                // empty array.
                if (id != null && id != 0) {
                    CometSnippets snippet = em.find(CometSnippets.class, id);
                    if (snippet != null) {
                        result = new CometSnippets[1];
                        result[0] = snippet;
                    }
                } else {
                    // The fixed "id>0" term lets each optional filter be appended with AND. An
                    // empty string omits a filter. A null is not treated as empty: its clause is
                    // added and bound to null.
                    String queryStr = "SELECT OBJECT(u) FROM CometSnippets u WHERE u.id>0";
                    if (!"".equals(documentID)) {
                        queryStr += " AND u.documentId=:_documentID";
                    }
                    if (!"".equals(infoobjectID)) {
                        queryStr += " AND u.infoobjectId=:_infoobjectID";
                    }
                    if (!"".equals(pubPath)) {
                        queryStr += " AND u.pubpath=:_pubpath";
                    }
                    Query q = em.createQuery(queryStr);
                    // Parameters must be bound under exactly the same conditions as the clauses
                    // above. Otherwise the query has an unbound or unknown parameter.
                    if (!"".equals(documentID)) {
                        q.setParameter("_documentID", documentID);
                    }
                    if (!"".equals(infoobjectID)) {
                        q.setParameter("_infoobjectID", infoobjectID);
                    }
                    if (!"".equals(pubPath)) {
                        q.setParameter("_pubpath", pubPath);
                    }
                    List<CometSnippets> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new CometSnippets[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        CometSnippets snippet = (CometSnippets) objects[index];
                        result[index] = snippet;
                    }
                }
            } else {
                // With no EntityManager, the error is logged and null is returned instead of
                // throwing.
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            throw new ServerException(65, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    @Override
    public AMFSnippet insertCometSnippet(String sessionID, String documentID, String infoobjectID, String label, Integer magnets, byte[] preview, String type, String pubPath, Integer createdFrom, String lang, int[] ids, int spreadIndex) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
        AMFSnippet result = null;
        try {
            // The new ID is taken from the comet server before the EntityManager is obtained, and
            // is used both for the entity and for the returned AMFSnippet.
            Integer newId = cometServer.getNextID("ids", sessionInfo);
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                EntityTransaction et = em.getTransaction();
                if (et != null) {
                    et.begin();
                }
                CometSnippets snippet = new CometSnippets(newId);
                snippet.setDocumentId(documentID);
                snippet.setInfoobjectId(infoobjectID);
                snippet.setLabel(label);
                snippet.setMagnets(magnets);
                snippet.setPreview(preview);
                snippet.setPubpath(pubPath);
                snippet.setCreatedfromId(createdFrom);
                // type is only passed to putDocument along with the spread index and ids. It is
                // not set on the snippet entity itself.
                snippet.setData(snippetLocal.putDocument(sessionID, documentID, spreadIndex, ids, type, ""));
                snippet.setLang(lang);
                em.persist(snippet);
                em.flush();
                et.commit();
                // The result is built only after the commit, so a caller gets a snippet only once
                // it has been persisted. lang and createdFrom are stored but not copied into the
                // result.
                result = new AMFSnippet();
                result.setId(newId);
                result.setDocumentID(documentID);
                result.setInfoobjectID(infoobjectID);
                result.setLabel(label);
                result.setMagnets(magnets);
                result.setPreview(preview);
                result.setPubPath(pubPath);
            }
        } catch (Exception e) {
            result = null;
            throw new ServerException(148, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public boolean deleteInfoobjectLink(String sessionID, String id, String infoobjectId1, String infoobjectId2, String importId) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        boolean result = false;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                EntityTransaction et = em.getTransaction();
                if (et != null) {
                    et.begin();
                }
                if ("".equals(id) || "0".equals(id)) {
                    // With id empty or "0" and all three filters empty, this deletes every link
                    // whose id is above zero. The fixed "id>0" term lets each optional filter be
                    // appended with a plain AND.
                    String queryStr = "DELETE FROM CometInfoobjectlink u WHERE u.cometInfoobjectlinkPK.id>0";
                    if (!"".equals(infoobjectId1)) {
                        queryStr += " AND u.infoobjectId1=:_infoobjectId1";
                    }
                    if (!"".equals(infoobjectId2)) {
                        queryStr += " AND u.infoobjectId2=:_infoobjectId2";
                    }
                    if (!"".equals(importId)) {
                        queryStr += " AND u.cometInfoobjectlinkPK.importId=:_importId";
                    }
                    Query q = em.createQuery(queryStr);
                    if (!"".equals(infoobjectId1)) {
                        q.setParameter("_infoobjectId1", infoobjectId1);
                    }
                    if (!"".equals(infoobjectId2)) {
                        q.setParameter("_infoobjectId2", infoobjectId2);
                    }
                    if (!"".equals(importId)) {
                        q.setParameter("_importId", importId);
                    }
                    // A bulk JPQL delete runs straight against the database and needs the active
                    // transaction begun above. Link entities already loaded in this EntityManager
                    // are not updated by it.
                    q.executeUpdate();
                    em.flush();
                } else {
                    // try to find exactly by id...
                    CometInfoobjectlink infoobjectLink = em.find(CometInfoobjectlink.class, id);
                    // A missing link is not an error; the transaction still commits.
                    if (infoobjectLink != null) {
                        em.remove(infoobjectLink);
                        em.flush();
                    }
                }
                if (et != null) {
                    et.commit();
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            throw new ServerException(66, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public CometInfoobjectlink[] getCometInfoobjecLink(String sessionID, String id, String infoobjectId1, String infoobjectId2, String importId) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        CometInfoobjectlink[] result = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // An id of "" or "0" switches to the filtered query. Any other value is a direct
                // lookup that ignores the filters and gives null when not found.
                if ("".equals(id) || "0".equals(id)) {
                    String queryStr = "SELECT OBJECT(u) FROM CometInfoobjectlink u WHERE u.cometInfoobjectlinkPK.id>0";
                    if (!"".equals(infoobjectId1)) {
                        queryStr += " AND u.infoobjectId1=:_infoobjectId1";
                    }
                    if (!"".equals(infoobjectId2)) {
                        queryStr += " AND u.infoobjectId2=:_infoobjectId2";
                    }
                    if (!"".equals(importId)) {
                        queryStr += " AND u.cometInfoobjectlinkPK.importId=:_importId";
                    }
                    Query q = em.createQuery(queryStr);
                    if (!"".equals(infoobjectId1)) {
                        q.setParameter("_infoobjectId1", infoobjectId1);
                    }
                    if (!"".equals(infoobjectId2)) {
                        q.setParameter("_infoobjectId2", infoobjectId2);
                    }
                    if (!"".equals(importId)) {
                        q.setParameter("_importId", importId);
                    }
                    List<CometInfoobjectlink> l = q.getResultList();
                    result = new CometInfoobjectlink[l.size()];
                    // The array is presized to the list size, so toArray fills and returns that
                    // same array.
                    result = l.toArray(result);
                } else {
                    // try to find exactly by id...
                    CometInfoobjectlink infoobjectLink = em.find(CometInfoobjectlink.class, id);
                    if (infoobjectLink != null) {
                        result = new CometInfoobjectlink[1];
                        result[0] = infoobjectLink;
                    }
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            throw new ServerException(67, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public CometInfoobject[] getCometInfoobject(String sessionID, String id) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        CometInfoobject[] result = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // This method only reads, yet still begins and commits a transaction around the
                // read.
                EntityTransaction et = em.getTransaction();
                if (et != null) {
                    et.begin();
                }
                // An id of "" or "0" returns every infoobject with id above zero; there are no
                // filters.
                if ("".equals(id) || "0".equals(id)) {
                    String queryStr = "SELECT OBJECT(u) FROM CometInfoobject u WHERE u.cometInfoobjectPK.id>0";
                    Query q = em.createQuery(queryStr);
                    List<CometInfoobject> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new CometInfoobject[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        CometInfoobject infobject = (CometInfoobject) objects[index];
                        result[index] = infobject;
                    }
                } else {
                    // try to find exactly by id...
                    CometInfoobject infoobject = em.find(CometInfoobject.class, id);
                    // An unknown id gives null, not an empty array.
                    if (infoobject != null) {
                        result = new CometInfoobject[1];
                        result[0] = infoobject;
                    }
                }
                if (et != null) {
                    et.commit();
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            throw new ServerException(68, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }
}
