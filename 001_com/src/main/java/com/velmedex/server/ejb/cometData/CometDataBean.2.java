package com.velmedex.server.ejb.cometData;

import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.CometContainer;
import com.velmedex.server.entities.cometStandard.CometFormatter;
import com.velmedex.server.entities.cometStandard.CometInfoobject;
import com.velmedex.server.entities.cometStandard.CometInfoobjectlink;
import com.velmedex.server.entities.cometStandard.CometPlaceholderWizard;
import com.velmedex.server.entities.cometStandard.CometPreview;
import com.velmedex.server.entities.cometStandard.CometSetting;
import com.velmedex.server.entities.cometStandard.PucAttribute;
import com.velmedex.server.entities.cometStandard.PucDocumentpartpage;
import com.velmedex.server.exception.ServerException;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless local bean serving read-only lookups of comet and puc entities. Every getter follows
 * the same contract. The license is checked first (code 1), then a normal session is required, and
 * the entity manager is opened for that session's data set. An id of "" or "0" lists all rows
 * matching the optional filters; any other id fetches a single row. Otherwise failures are
 * rethrown as ServerException with a code unique to the method.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {
    private static final Logger LOGGER =  LoggerFactory.getLogger(CometDataBean.class);
    /**
     * Injected by the container; it supplies an entity manager per session and data set, and may
     * return null.
     */
    @EJB
    private CometPersistenceLocal persistence;

    /**
     * Lists active containers, or returns the single container with the given id if it is active.
     * The result is null when the entity manager is missing or the container is inactive, so
     * callers must handle null as well as an empty array.
     */
    public CometContainer[] getCometContainers(String sessionID, String id, String typeName, String containerID, String lang, String country, String importID) throws ServerException {
        // Checked before the session, so an unlicensed module is rejected even for an invalid
        // session id.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        // Outside the try block, so a session failure propagates as thrown and is not rewrapped as
        // code 12.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        CometContainer[] result = null;

        try {

            // The data set comes from the session, so the same id can resolve to different rows
            // for different sessions.
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());


            // On a null entity manager the error is only logged and null is returned, not an
            // exception.
            if (null != em) {


                // Both "" and "0" select list mode; any other value is treated as a primary key.
                if (("".equals(id)) || ("0".equals(id))) {
                    // Listing never returns rows whose id is 0 or below, nor rows whose active
                    // flag is not 1.
                    String queryStr = "SELECT OBJECT(u) FROM CometContainer u WHERE u.cometContainerPK.id>0 AND u.active=1";
                    // Only an empty string skips a filter. A null argument does not equal "", so
                    // its condition is still added and bound to null, and in JPQL an equality with
                    // null matches no row.
                    if (!"".equals(containerID)) {
                        queryStr = queryStr + " AND u.containerId=:_containerID";
                    }
                    if (!"".equals(typeName)) {
                        queryStr = queryStr + " AND u.typeName=:_typeName";
                    }
                    if (!"".equals(lang)) {
                        queryStr = queryStr + " AND u.lang=:_lang";
                    }
                    if (!"".equals(country)) {
                        queryStr = queryStr + " AND u.country=:_country";
                    }
                    if (!"".equals(importID)) {
                        queryStr = queryStr + " AND u.cometContainerPK.importId=:_importID";
                    }
                    // Each filter appended above must be bound below under the same condition. A
                    // named parameter left unbound, or one bound but absent from the query, makes
                    // the query fail and surface as code 12.
                    Query q = em.createQuery(queryStr);

                    if (!"".equals(containerID)) {
                        q.setParameter("_containerID", containerID);
                    }
                    if (!"".equals(typeName)) {
                        q.setParameter("_typeName", typeName);
                    }
                    if (!"".equals(lang)) {
                        q.setParameter("_lang", lang);
                    }
                    if (!"".equals(country)) {
                        q.setParameter("_country", country);
                    }

                    if (!"".equals(importID)) {
                        q.setParameter("_importID", importID);
                    }
                    List<CometContainer> l = q.getResultList();

                    // The raw query list is copied element by element into a typed array. An empty
                    // result gives a zero-length array, not null.
                    Object[] objects = l.toArray();
                    result = new CometContainer[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        CometContainer container = (CometContainer) objects[index];
                        result[index] = container;
                    }
                } else {
                    // find returns null for an unknown id. The getActive call below then throws,
                    // which the catch turns into code 12.
                    CometContainer container = em.find(CometContainer.class, id);
                    // An inactive container leaves result null rather than an empty array.
                    if (container.getActive() == 1) {
                        result = new CometContainer[1];
                        result[0] = container;
                    }
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            // Wraps every exception from the try block, runtime ones included. The translated
            // prefix is joined to the original message, and the cause is kept.
            throw new ServerException(12, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);

        }
        return result;

    }

    /**
     * Same contract as getCometContainers, but with no active check in either mode and without an
     * import filter. The only filters are lang and country.
     */
    public CometFormatter[] getCometFormaters(String sessionID, String id, String country, String lang) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        CometFormatter[] result = null;

        try {

            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());


            if (null != em) {


                if ("".equals(id) || "0".equals(id)) {
                    String queryStr = "SELECT OBJECT(u) FROM cometForrmater u WHERE u.id>0";
                    if (!"".equals(lang)) {
                        queryStr = queryStr + " AND u.lang=:_lang";
                    }
                    if (!"".equals(country)) {
                        queryStr = queryStr + " AND u.country=:_country";
                    }
                    Query q = em.createQuery(queryStr);
                    if (!"".equals(lang)) {
                        q.setParameter("_lang", lang);
                    }
                    if (!"".equals(country)) {
                        q.setParameter("_country", country);
                    }
                    List<CometFormatter> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new CometFormatter[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        CometFormatter cometFormater = (CometFormatter) objects[index];
                        result[index] = cometFormater;
                    }
                } else {
                    // No active check here. An unknown id yields a one-element array whose element
                    // is null, not an exception.
                    CometFormatter cometFormater = em.find(CometFormatter.class, id);
                    result = new CometFormatter[1];
                    result[0] = cometFormater;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            throw new ServerException(13, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);

        }
        return result;
    }

    /**
     * Lists links filtered by either infoobject id and by import id, or fetches one link by id. No
     * active check is applied.
     */
    public CometInfoobjectlink[] getCometInfoobjectLinks(String sessionID, String id, String infoobjectID1, String infoobjectID2, String importID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        CometInfoobjectlink[] result = null;

        try {

            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());


            if (null != em) {


                // Filters on infoobjectId1 and infoobjectId2 are independent; passing both
                // requires both to match.
                if (("".equals(id)) || ("0".equals(id))) {
                    String queryStr = "SELECT OBJECT(u) FROM CometInfoobjectlink u WHERE u.cometInfoobjectlinkPK.id>0";
                    if (!"".equals(infoobjectID1)) {
                        queryStr = queryStr + " AND u.infoobjectId1=:_infoobjectID1";
                    }
                    if (!"".equals(infoobjectID2)) {
                        queryStr = queryStr + " AND u.infoobjectId2=:_infoobjectID2";
                    }
                    if (!"".equals(importID)) {
                        queryStr = queryStr + " AND u.cometInfoobjectlinkPK.importId=:_importID";
                    }
                    Query q = em.createQuery(queryStr);

                    if (!"".equals(infoobjectID1)) {
                        q.setParameter("_infoobjectID1", infoobjectID1);
                    }
                    if (!"".equals(infoobjectID2)) {
                        q.setParameter("_infoobjectID2", infoobjectID2);
                    }
                    if (!"".equals(importID)) {
                        q.setParameter("_importID", importID);
                    }
                    List<CometInfoobjectlink> l = q.getResultList();

                    Object[] objects = l.toArray();
                    result = new CometInfoobjectlink[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        CometInfoobjectlink infoobjectLink = (CometInfoobjectlink) objects[index];
                        result[index] = infoobjectLink;
                    }
                } else {
                    // An unknown id yields a one-element array holding null.
                    CometInfoobjectlink infoobjectLink = em.find(CometInfoobjectlink.class, id);
                    result = new CometInfoobjectlink[1];
                    result[0] = infoobjectLink;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            throw new ServerException(14, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);

        }
        return result;

    }

    /**
     * Same contract as getCometContainers for info objects. Listing is limited to active rows, and
     * a single fetch of an inactive row returns null.
     */
    public CometInfoobject[] getCometInfoobjects(String sessionID, String id, String infoobjectID, String country, String lang, String importID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        CometInfoobject[] result = null;

        try {

            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if (null != em) {


                if (("".equals(id)) || ("0".equals(id))) {
                    String queryStr = "SELECT OBJECT(u) FROM CometInfoobject u WHERE u.cometInfoobjectPK.id>0 AND u.active = 1";
                    if (!"".equals(infoobjectID)) {
                        queryStr = queryStr + " AND u.infoobjectId=:_infoobjectID";
                    }
                    if (!"".equals(country)) {
                        queryStr = queryStr + " AND u.country=:_country";
                    }
                    if (!"".equals(lang)) {
                        queryStr = queryStr + " AND u.lang=:_lang";
                    }
                    if (!"".equals(importID)) {
                        queryStr = queryStr + " AND u.cometInfoobjectPK.importId=:_importID";
                    }
                    Query q = em.createQuery(queryStr);

                    if (!"".equals(infoobjectID)) {
                        q.setParameter("_infoobjectID", infoobjectID);
                    }
                    if (!"".equals(country)) {
                        q.setParameter("_country", country);
                    }
                    if (!"".equals(lang)) {
                        q.setParameter("_lang", lang);
                    }
                    if (!"".equals(importID)) {
                        q.setParameter("_importID", importID);
                    }
                    List<CometInfoobject> l = q.getResultList();

                    Object[] objects = l.toArray();
                    result = new CometInfoobject[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        CometInfoobject infoobject = (CometInfoobject) objects[index];
                        result[index] = infoobject;
                    }
                } else {
                    // find returns null for an unknown id, and getActive then throws; the caller
                    // sees code 15.
                    CometInfoobject infoobject = em.find(CometInfoobject.class, id);
                    if (infoobject.getActive() == 1) {
                        result = new CometInfoobject[1];
                        result[0] = infoobject;
                    }
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            throw new ServerException(15, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Lists active placeholder wizards, optionally by keyname, or fetches one by id if it is
     * active.
     */
    public CometPlaceholderWizard[] getCometPlaceholdersWizards(String sessionID, String id, String keyname) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        CometPlaceholderWizard[] result = null;

        try {

            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());


            if (null != em) {


                if (("".equals(id)) || ("0".equals(id))) {
                    String queryStr = "SELECT OBJECT(u) FROM CometPlaceholderWizard u WHERE u.id>0 AND u.active = 1";
                    if (!"".equals(keyname)) {
                        queryStr = queryStr + " AND u.keyname=:_keyname";
                    }
                    Query q = em.createQuery(queryStr);

                    if (!"".equals(keyname)) {
                        q.setParameter("_keyname", keyname);
                    }
                    List<CometPlaceholderWizard> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new CometPlaceholderWizard[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        CometPlaceholderWizard placeholderWiz = (CometPlaceholderWizard) objects[index];
                        result[index] = placeholderWiz;
                    }
                } else {
                    // An unknown id makes getActive throw, which surfaces as code 16. An inactive
                    // wizard returns null.
                    CometPlaceholderWizard placeholderWizard = em.find(CometPlaceholderWizard.class, id);
                    if (placeholderWizard.getActive() == 1) {
                        result = new CometPlaceholderWizard[1];
                        result[0] = placeholderWizard;
                    }
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            throw new ServerException(16, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);

        }
        return result;
    }

    /**
     * Lists previews, optionally by import id, or fetches one by id. No active check is applied.
     */
    public CometPreview[] getCometPreviews(String sessionID, String id, String importID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        CometPreview[] result = null;

        try {

            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());


            if (null != em) {


                if (("".equals(id)) || ("0".equals(id))) {
                    String queryStr = "SELECT OBJECT(u) FROM CometPreview u WHERE u.cometPreviewPK.id>0";
                    if (!"".equals(importID)) {
                        queryStr = queryStr + " AND u.cometPreviewPK.importID=:_importID";
                    }

                    Query q = em.createQuery(queryStr);

                    if (!"".equals(importID)) {
                        q.setParameter("_importID", importID);
                    }
                    List<CometPreview> l = q.getResultList();

                    Object[] objects = l.toArray();
                    result = new CometPreview[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        CometPreview cometPrev = (CometPreview) objects[index];
                        result[index] = cometPrev;
                    }
                } else {
                    // An unknown id yields a one-element array holding null.
                    CometPreview cometPrev = em.find(CometPreview.class, id);
                    result = new CometPreview[1];
                    result[0] = cometPrev;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            throw new ServerException(18, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);

        }
        return result;
    }

    /**
     * Lists active settings filtered by country and lang, or fetches one by id if it is active.
     */
    @Override
    public CometSetting[] getCometSettings(String sessionID, String id, String country, String lang) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        CometSetting[] result = null;

        try {

            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());


            if (null != em) {


                if (("".equals(id)) || ("0".equals(id))) {
                    String queryStr = "SELECT OBJECT(u) FROM CometSetting u WHERE u.id>0 AND u.active =1";
                    if (!"".equals(country)) {
                        queryStr = queryStr + " AND u.country=:_country";
                    }
                    if (!"".equals(lang)) {
                        queryStr = queryStr + " AND u.lang=:_lang";
                    }
                    Query q = em.createQuery(queryStr);

                    if (!"".equals(country)) {
                        q.setParameter("_country", country);
                    }
                    if (!"".equals(lang)) {
                        q.setParameter("_lang", lang);
                    }
                    List<CometSetting> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new CometSetting[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        CometSetting cometSetting = (CometSetting) objects[index];
                        result[index] = cometSetting;
                    }
                } else {
                    // An unknown id makes getActive throw, which surfaces as code 19. An inactive
                    // setting returns null.
                    CometSetting cometSetting = em.find(CometSetting.class, id);
                    if (cometSetting.getActive() == 1) {
                        result = new CometSetting[1];
                        result[0] = cometSetting;
                    }
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            throw new ServerException(19, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);

        }
        return result;

    }

    /**
     * Lists attributes by keyname and by the keyname of their entity, or fetches one by id. No
     * active check is applied.
     */
    public PucAttribute[] getPucAttributes(String sessionID, String id, String keyname, String keynameOfEntity) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        PucAttribute[] result = null;

        try {

            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());


            if (null != em) {


                if (("".equals(id)) || ("0".equals(id))) {
                    String queryStr = "SELECT OBJECT(u) FROM PucAttribute u WHERE u.id>0";
                    if (!"".equals(keyname)) {
                        queryStr = queryStr + " AND u.keyname=:_keyname";
                    }
                    if (!"".equals(keynameOfEntity)) {
                        queryStr = queryStr + " AND u.keynameOfEntity=:_keynameOfEntity";
                    }
                    Query q = em.createQuery(queryStr);

                    if (!"".equals(keyname)) {
                        q.setParameter("_keyname", keyname);
                    }
                    if (!"".equals(keynameOfEntity)) {
                        q.setParameter("_keynameOfEntity", keynameOfEntity);
                    }
                    List<PucAttribute> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new PucAttribute[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        PucAttribute pucAtt = (PucAttribute) objects[index];
                        result[index] = pucAtt;
                    }
                } else {
                    // An unknown id yields a one-element array holding null.
                    PucAttribute pucAtt = em.find(PucAttribute.class, id);
                    result = new PucAttribute[1];
                    result[0] = pucAtt;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            throw new ServerException(20, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);

        }
        return result;

    }

    /**
     * Lists document part pages by document part and page id, or fetches one by id. No active
     * check is applied.
     */
    public PucDocumentpartpage[] getPucDocumentPartPages(String sessionID, String id, String documentPartID, String pageID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        PucDocumentpartpage[] result = null;

        try {

            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());


            if (null != em) {


                // With both filters empty, every row with a positive id is returned.
                if (("".equals(id)) || ("0".equals(id))) {
                    String queryStr = "SELECT OBJECT(u) FROM PucDocumentpartpage u WHERE u.id>0";
                    if (!"".equals(documentPartID)) {
                        queryStr = queryStr + " AND u.documentPartId=:_documentPartID";
                    }
                    if (!"".equals(pageID)) {
                        queryStr = queryStr + " AND u.pageId=:_pageID";
                    }
                    Query q = em.createQuery(queryStr);

                    if (!"".equals(documentPartID)) {
                        q.setParameter("_documentPartID", documentPartID);
                    }
                    if (!"".equals(pageID)) {
                        q.setParameter("_pageID", pageID);
                    }
                    List<PucDocumentpartpage> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new PucDocumentpartpage[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        PucDocumentpartpage pucPartPage = (PucDocumentpartpage) objects[index];
                        result[index] = pucPartPage;
                    }
                } else {
                    // An unknown id yields a one-element array holding null.
                    PucDocumentpartpage pucPartPage = em.find(PucDocumentpartpage.class, id);
                    result = new PucDocumentpartpage[1];
                    result[0] = pucPartPage;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            throw new ServerException(21, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);

        }
        return result;

    }

}
