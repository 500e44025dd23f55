package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDdLanguageValue;
import com.velmedex.server.entities.cometStandard.PucParamDropdown;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublicationxpagetemplate;
import com.velmedex.server.entities.cometStandard.PucPublicationxtemplate;
import com.velmedex.server.exception.ServerException;
import java.util.ArrayList;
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
 * Stateless bean that links templates to publications and deletes PucParam, drop-down, drop-down
 * value and language value rows. Every public method checks the license first, then requires a
 * normal session, then works on the EntityManager of that session's data set. Each method begins
 * and commits its own EntityTransaction.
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
     * Inserts PucPublicationxTemplate entries
     *
     */
    @Override
    public List<PucPublicationxtemplate> insertUpdatePucPublicationxTemplates(String sessionID,
                List<String> templateIDs, String publicationID) throws ServerException {
        // Links each template ID to publicationID and skips IDs already linked to it. It returns
        // only the rows created by this call, never the existing links. The license check runs
        // before the session is resolved.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                        Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
                                    + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo si = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<PucPublicationxtemplate> result = new ArrayList<PucPublicationxtemplate>();
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, si.getDataSetName());
            if (null != em) {
                // Null or empty templateIDs returns an empty list without opening a transaction. A
                // null EntityManager also ends with an empty list, after logging.
                if (null == templateIDs || true == templateIDs.isEmpty()) {
                    return result;
                }
                // Existing links are read with publicationID as the only non-empty argument.
                // crossHash is used as a set of their template IDs, with key and value the same.
                PucPublicationxtemplate[] crosses = getPucPublicationxtemplate(sessionID, "", "", publicationID);
                HashMap<String, String> crossHash = new HashMap<String, String>();
                if (null != crosses && 0 < crosses.length) {
                    for (int i = 0; i < crosses.length; i++) {
                        PucPublicationxtemplate sinCross = crosses[i];
                        if (null != sinCross) {
                            crossHash.put(sinCross.getTemplateID(), sinCross.getTemplateID());
                        }
                    }
                }
                et = em.getTransaction();
                if (null != et) {
                    et.begin();
                    // Only links that existed before the call are skipped. crossHash is not
                    // updated in this loop, so an ID listed twice in templateIDs produces two
                    // rows. Null and empty IDs are ignored.
                    for (String templateID : templateIDs) {
                        if (null == templateID || "".equals(templateID)) {
                            continue;
                        }
                        if (true == crossHash.containsKey(templateID)) {
                            continue;
                        }
                        // Ids come from cometServer's "ids" sequence, not from the database, and
                        // are stored as strings.
                        Integer newId = cometServer.getNextID("ids", si);
                        PucPublicationxtemplate cross = new PucPublicationxtemplate();
                        cross.setId(newId.toString());
                        cross.setTemplateID(templateID);
                        cross.setPublicationID(publicationID);
                        result.add(cross);
                        em.persist(cross);
                    }
                    // Flushing before commit makes insert errors surface while the transaction is
                    // still active, so the catch can roll it back.
                    em.flush();
                    et.commit();
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            // et is null when the failure happened before the transaction was obtained, for
            // example while reading existing links, and then there is nothing to roll back. Every
            // exception is rethrown as ServerException code 19, carrying the original message and
            // cause.
            if (null != et) {
                et.rollback();
            }
            throw new ServerException(19, "CometDataBean",
                        Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Inserts PucPublicationxpagetemplate entries
     *
     */
    @Override
    public List<PucPublicationxpagetemplate> insertUpdatePucPublicationxpagetemplates(String sessionID,
                List<String> templateIDs, String publicationID) throws ServerException {
        // Works like insertUpdatePucPublicationxTemplates but for page templates. Links are
        // matched on pageTemplateID, and failures are reported as code 152.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                        Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
                                    + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo si = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<PucPublicationxpagetemplate> result = new ArrayList<PucPublicationxpagetemplate>();
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, si.getDataSetName());
            if (null != em) {
                if (null == templateIDs || true == templateIDs.isEmpty()) {
                    return result;
                }
                PucPublicationxpagetemplate[] crosses = getPucPublicationxpagetemplate(sessionID, "", "", publicationID);
                HashMap<String, String> crossHash = new HashMap<String, String>();
                if (null != crosses && 0 < crosses.length) {
                    for (int i = 0; i < crosses.length; i++) {
                        PucPublicationxpagetemplate sinCross = crosses[i];
                        if (null != sinCross) {
                            crossHash.put(sinCross.getPageTemplateID(), sinCross.getPageTemplateID());
                        }
                    }
                }
                et = em.getTransaction();
                if (null != et) {
                    et.begin();
                    for (String templateID : templateIDs) {
                        if (null == templateID || "".equals(templateID)) {
                            continue;
                        }
                        if (true == crossHash.containsKey(templateID)) {
                            continue;
                        }
                        Integer newId = cometServer.getNextID("ids", si);
                        PucPublicationxpagetemplate cross = new PucPublicationxpagetemplate();
                        cross.setId(newId.toString());
                        cross.setPageTemplateID(templateID);
                        cross.setPublicationID(publicationID);
                        result.add(cross);
                        em.persist(cross);
                    }
                    em.flush();
                    et.commit();
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            if (null != et) {
                et.rollback();
            }
            throw new ServerException(152, "CometDataBean",
                        Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    @Override
    public boolean deletePucParam(String sessionID, int id, String name, String groupname, String identifier, int type,
                int height, int width, int mountofTextfields, String defaultTextValue, String defaultTextValue2,
                String defaultTextValue3, Integer defaultCheckbox, String helptext, int pucparamdropdownID,
                Integer pucparamDefaultDDValueID, String createdby, String createdon, String updatedby,
                String updatedon, int deleted) throws ServerException {
        // An id of -1 or 0 deletes every PucParam matching the given filters in one bulk JPQL
        // DELETE. Any other id deletes that single row, and a missing row is not an error. The
        // method returns true whenever no exception occurs and an EntityManager exists, whether or
        // not anything was deleted. A null EntityManager returns false.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                        Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
                                    + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo si = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        boolean result = true;
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, si.getDataSetName());
            if (null != em) {
                et = em.getTransaction();
                if (null != et) {
                    et.begin();
                    if (-1 == id || 0 == id) {
                        // "u.id>0" lets every filter be appended the same way, as " AND ...". An
                        // empty string, or 0 for an int field, means no filter on that field, so
                        // an int field can't be filtered for 0. The Integer fields use null
                        // instead, so 0 is a usable filter there. A null String is not empty: it
                        // adds the clause and binds null. With every filter unset, the statement
                        // deletes all rows with a positive id. Example: id=0, name="x", deleted=-1
                        // and the rest unset gives "DELETE FROM PucParam u WHERE u.id>0  AND
                        // u.name=:_name".
                        String queryStr = "DELETE FROM PucParam u WHERE u.id>0 ";
                        if (!"".equals(name)) {
                            queryStr += " AND u.name=:_name";
                        }
                        if (!"".equals(groupname)) {
                            queryStr += " AND u.groupname=:_groupname";
                        }
                        if (!"".equals(identifier)) {
                            queryStr += " AND u.identifier=:_identifier";
                        }
                        if (0 != type) {
                            queryStr += " AND u.type=:_type";
                        }
                        if (0 != height) {
                            queryStr += " AND u.height=:_height";
                        }
                        if (0 != width) {
                            queryStr += " AND u.width=:_width";
                        }
                        if (0 != mountofTextfields) {
                            queryStr += " AND u.mountofTextfields=:_mountofTextfields";
                        }
                        if (!"".equals(defaultTextValue)) {
                            queryStr += " AND u.defaultTextValue=:_defaultTextValue";
                        }
                        if (!"".equals(defaultTextValue2)) {
                            queryStr += " AND u.defaultTextValue2=:_defaultTextValue2";
                        }
                        if (!"".equals(defaultTextValue3)) {
                            queryStr += " AND u.defaultTextValue3=:_defaultTextValue3";
                        }
                        if (null != defaultCheckbox) {
                            queryStr += " AND u.defaultCheckbox=:_defaultCheckbox";
                        }
                        if (!"".equals(helptext)) {
                            queryStr += " AND u.helptext=:_helptext";
                        }
                        if (0 != pucparamdropdownID) {
                            queryStr += " AND u.pucparamdropdownID=:_pucparamdropdownID";
                        }
                        if (null != pucparamDefaultDDValueID) {
                            queryStr += " AND u.pucparamDefaultDDValueID=:_pucparamDefaultDDValueID";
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
                        // deleted is a three-way switch. Any positive value keeps only deleted
                        // rows, so 2 gives "u.deleted=1". 0 keeps only undeleted rows, and a
                        // negative value leaves the flag unfiltered. This clause has no bound
                        // parameter.
                        if (deleted > 0) {
                            queryStr = queryStr + " AND u.deleted=1";
                        } else if (deleted == 0) {
                            queryStr = queryStr + " AND u.deleted=0";
                        }
                        // The binding conditions below must match the clause conditions above one
                        // for one. Binding a name absent from the query, or leaving one unbound,
                        // makes the query fail.
                        Query q = em.createQuery(queryStr);
                        if (!"".equals(name)) {
                            q.setParameter("_name", name);
                        }
                        if (!"".equals(groupname)) {
                            q.setParameter("_groupname", groupname);
                        }
                        if (!"".equals(identifier)) {
                            q.setParameter("_identifier", identifier);
                        }
                        if (0 != type) {
                            q.setParameter("_type", type);
                        }
                        if (0 != height) {
                            q.setParameter("_height", height);
                        }
                        if (0 != width) {
                            q.setParameter("_width", width);
                        }
                        if (0 != mountofTextfields) {
                            q.setParameter("_mountofTextfields", mountofTextfields);
                        }
                        if (!"".equals(defaultTextValue)) {
                            q.setParameter("_defaultTextValue", defaultTextValue);
                        }
                        if (!"".equals(defaultTextValue2)) {
                            q.setParameter("_defaultTextValue2", defaultTextValue2);
                        }
                        if (!"".equals(defaultTextValue3)) {
                            q.setParameter("_defaultTextValue3", defaultTextValue3);
                        }
                        if (null != defaultCheckbox) {
                            q.setParameter("_defaultCheckbox", defaultCheckbox);
                        }
                        if (!"".equals(helptext)) {
                            q.setParameter("_helptext", helptext);
                        }
                        if (0 != pucparamdropdownID) {
                            q.setParameter("_pucparamdropdownID", pucparamdropdownID);
                        }
                        if (null != pucparamDefaultDDValueID) {
                            q.setParameter("_pucparamDefaultDDValueID", pucparamDefaultDDValueID);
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
                        // A JPQL bulk DELETE goes straight to the database. It skips cascades and
                        // does not update entities already loaded in this EntityManager.
                        q.executeUpdate();
                    } else {
                        PucParam pucParam = (PucParam) em.find(PucParam.class, id);
                        if (pucParam != null) {
                            em.remove(pucParam);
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
            if (null != et) {
                et.rollback();
            }
            throw new ServerException(106, "CometDataBean",
                        Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    @Override
    public boolean deletePucParamDdLanguageValue(String sessionID, int id, String value, String value2, String value3,
                int paramDropDownValueID, String languageID, String countryID, String createdby, String createdon,
                String updatedby, String updatedon) throws ServerException {
        // Same filter rules as deletePucParam. paramDropDownValueID filters on the id of the
        // associated drop-down value. The drop-down deletes below use it to remove the language
        // values of a value.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                        Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
                                    + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo si = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        boolean result = true;
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, si.getDataSetName());
            if (null != em) {
                et = em.getTransaction();
                if (null != et) {
                    et.begin();
                    if (-1 == id || 0 == id) {
                        String queryStr = "DELETE FROM PucParamDdLanguageValue u WHERE u.id>0 ";
                        if (!"".equals(value)) {
                            queryStr += " AND u.value=:_value";
                        }
                        if (!"".equals(value2)) {
                            queryStr += " AND u.value2=:_value2";
                        }
                        if (!"".equals(value3)) {
                            queryStr += " AND u.value3=:_value3";
                        }
                        if (0 != paramDropDownValueID) {
                            queryStr += " AND u.pucParamDropdownValue.id=:_paramDropDownValueID";
                        }
                        if (!"".equals(languageID)) {
                            queryStr += " AND u.languageID=:_languageID";
                        }
                        if (!"".equals(countryID)) {
                            queryStr += " AND u.countryID=:_countryID";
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
                        if (!"".equals(value)) {
                            q.setParameter("_value", value);
                        }
                        if (!"".equals(value2)) {
                            q.setParameter("_value2", value2);
                        }
                        if (!"".equals(value3)) {
                            q.setParameter("_value3", value3);
                        }
                        if (0 != paramDropDownValueID) {
                            q.setParameter("_paramDropDownValueID", paramDropDownValueID);
                        }
                        if (!"".equals(languageID)) {
                            q.setParameter("_languageID", languageID);
                        }
                        if (!"".equals(countryID)) {
                            q.setParameter("_countryID", countryID);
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
                        PucParamDdLanguageValue param = (PucParamDdLanguageValue) em.find(
                                    PucParamDdLanguageValue.class, id);
                        if (param != null) {
                            em.remove(param);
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
            if (null != et) {
                et.rollback();
            }
            throw new ServerException(106, "CometDataBean",
                        Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    @Override
    public boolean deletePucParamDropDown(String sessionID, int id, String name, String helptext)
                throws ServerException {
        // Deletes drop-downs together with their values and those values' language values,
        // children first. Each child delete is a separate call that commits its own transaction,
        // so a failure later in this method does not restore rows already removed.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                        Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
                                    + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo si = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        boolean result = true;
        EntityTransaction et = null;
        // These calls run before the try. A ServerException from them reaches the caller as is,
        // and no transaction of this method has been opened yet.
        if (-1 == id || 0 == id) {
            // Finds the drop-downs that the bulk delete below will match, using the same name and
            // helptext, so their values can be removed first.
            PucParamDropdown[] values = this.getPucParamDropDown(sessionID, 0, name, helptext, "", "", "", "");
            if (null != values && values.length > 0) {
                for (int index = 0; index < values.length; index++) {
                    PucParamDropdown value = values[index];
                    if (value != null) {
                        deletePucParamDropDownValue(sessionID, 0, "", "", "", value.getId(), 0);
                    }
                }
            }
        } else {
            deletePucParamDdLanguageValue(sessionID, 0, "", "", "", id, "", "", "", "", "", "");
        }
        try {
            // values of a single drop-down; the filtered case was handled above
            if (-1 != id && 0 != id) {
                deletePucParamDropDownValue(sessionID, 0, "", "", "", id, 0);
            }
            EntityManager em = persistence.getEntityManager(sessionID, si.getDataSetName());
            if (null != em) {
                et = em.getTransaction();
                if (null != et) {
                    et.begin();
                    if (0 == id || -1 == id) {
                        String queryStr = "DELETE FROM PucParamDropdown u WHERE u.id>0 ";
                        if (!"".equals(name)) {
                            queryStr += " AND u.name=:_name";
                        }
                        if (!"".equals(helptext)) {
                            queryStr += " AND u.helptext=:_helptext";
                        }
                        Query q = em.createQuery(queryStr);
                        if (!"".equals(name)) {
                            q.setParameter("_name", name);
                        }
                        if (!"".equals(helptext)) {
                            q.setParameter("_helptext", helptext);
                        }
                        q.executeUpdate();
                    } else {
                        PucParamDropdown dropDown = (PucParamDropdown) em.find(PucParamDropdown.class, id);
                        if (dropDown != null) {
                            em.remove(dropDown);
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
            if (null != et) {
                et.rollback();
            }
            throw new ServerException(106, "CometDataBean",
                        Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    @Override
    public boolean deletePucParamDropDownValue(String sessionID, int id, String iValue, String iValue2, String iValue3,
                int iParamDropDownID, int sort) throws ServerException {
        // An id of -1 or 0 bulk-deletes values by the filters, where an empty string or 0 means
        // unfiltered. Any other id deletes one value. Language values are removed first, each
        // through its own call and transaction.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                        Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
                                    + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo si = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        boolean result = true;
        EntityTransaction et = null;
        try {
            // Unlike in deletePucParamDropDown, these child deletes run inside the try. A
            // ServerException from them is wrapped again as code 106, and since et is still null
            // at that point, no rollback happens.
            if (-1 == id || 0 == id) {
                PucParamDropdownValue[] values = getPucParamDropDownValue(sessionID, 0, "", "", "", iParamDropDownID,
                            0, "", "", "", "");
                if (null != values && values.length > 0) {
                    for (int index = 0; index < values.length; index++) {
                        PucParamDropdownValue value = values[index];
                        if (value != null) {
                            deletePucParamDdLanguageValue(sessionID, 0, "", "", "", value.getId(), "", "", "", "", "",
                                        "");
                        }
                    }
                }
            } else {
                deletePucParamDdLanguageValue(sessionID, 0, "", "", "", id, "", "", "", "", "", "");
            }
            EntityManager em = persistence.getEntityManager(sessionID, si.getDataSetName());
            if (null != em) {
                et = em.getTransaction();
                if (null != et) {
                    et.begin();
                    if (-1 == id || 0 == id) {
                        String queryStr = "DELETE FROM PucParamDropdownValue u WHERE u.id>0 ";
                        if (!"".equals(iValue)) {
                            queryStr += " AND u.iValue=:_iValue";
                        }
                        if (!"".equals(iValue2)) {
                            queryStr += " AND u.iValue2=:_iValue2";
                        }
                        if (!"".equals(iValue3)) {
                            queryStr += " AND u.iValue3=:_iValue3";
                        }
                        if (0 != iParamDropDownID) {
                            // Filters on the id of the associated drop-down, not on a column of
                            // the value itself.
                            queryStr += " AND u.pucParamDropdown.id=:_iParamDropDownID";
                        }
                        if (0 != sort) {
                            queryStr += " AND u.sort=:_sort";
                        }
                        Query q = em.createQuery(queryStr);
                        if (!"".equals(iValue)) {
                            q.setParameter("_iValue", iValue);
                        }
                        if (!"".equals(iValue2)) {
                            q.setParameter("_iValue2", iValue2);
                        }
                        if (!"".equals(iValue3)) {
                            q.setParameter("_iValue3", iValue3);
                        }
                        if (0 != iParamDropDownID) {
                            q.setParameter("_iParamDropDownID", iParamDropDownID);
                        }
                        if (0 != sort) {
                            q.setParameter("_sort", sort);
                        }
                        q.executeUpdate();
                    } else {
                        PucParamDropdownValue pucParamDropDownValue = (PucParamDropdownValue) em.find(
                                    PucParamDropdownValue.class, id);
                        if (pucParamDropDownValue != null) {
                            em.remove(pucParamDropDownValue);
                        }
                    }
                    // Flushing before commit makes delete errors surface while the transaction is
                    // still active, so the catch can roll it back.
                    em.flush();
                    et.commit();
                }
            } else {
                result = false;
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            result = false;
            if (null != et) {
                et.rollback();
            }
            throw new ServerException(106, "CometDataBean",
                        Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

}
