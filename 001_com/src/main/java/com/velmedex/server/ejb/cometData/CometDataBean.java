package com.velmedex.server.ejb.cometData;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.CometServerBean;
import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.filters.FilterLocal;
import com.velmedex.cas.server.importmodule.ImportLocal;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.cometData.report.RepPublicationLocal;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTeamXpersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmWorkitemLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WorkflowLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.notes.NotesLocal;
import com.velmedex.server.ejb.panelstatement.PanelstatementLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.placeholderV40.PlaceholderV40Local;
import com.velmedex.server.ejb.publication.PublicationLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.ejb.snippet.SnippetLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.entities.cometStandard.Client;
import com.velmedex.server.entities.cometStandard.CometAttribute;
import com.velmedex.server.entities.cometStandard.CometAttributeGroup;
import com.velmedex.server.entities.cometStandard.CometAttributeLabel;
import com.velmedex.server.entities.cometStandard.CometAttributeType;
import com.velmedex.server.entities.cometStandard.CometContainerobject;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.exception.ServerException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean offering read-only lookups of client and Comet attribute data for the data set of
 * a session. Every lookup runs the license check, then the session check, then gets an entity
 * manager, then fetches either a single row by id or a filtered list. The container may pool and
 * share instances, so state shared between calls lives in the static fields.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface
{

    private static final Logger LOGGER                                     = LoggerFactory.getLogger(CometDataBean.class);
    private static final long   serialVersionUID                           = -5538453091937359450L;
    private static final String errorPrefix                                = "CometDataBean";

    public static final double  DEFAULT_PREVIEW_RES                        = 50.0;
    private static final String USE_MASTERDOCUMENT                         = "USE_MASTERDOCUMENT";

    @EJB
    private WfmTodosLocal                            wfmTodosLocal;

    @EJB
    private CometPersistenceLocal                    persistence;

    @EJB
    private CometServer                              cometServer;

    @EJB
    private DocumentLocal                            document;

    @EJB
    private SpreadLocal                              spread;

    @EJB
    private AdminLocal                               adminLocal;

    @EJB
    private PublicationsDBLocal                      publicationsDB;

    @EJB
    private InDesignServerSettings                   indesignServerSettingslocal;

    @EJB
    private PublicationLocal                         publication;

    @EJB
    private WorkflowLocal                            statusOfObjectLocal;

    @EJB
    private WfmStatusLocal                           statusLocal;

    @EJB
    private WfmPersonLocal                           personLocal;

    @EJB
    private NotesLocal                               notesLocal;

    @EJB
    private AMFLocal                                 amfLocal;

    @EJB
    private RepositoryLocal                          repository;

    @EJB
    private SnippetLocal                             snippetLocal;

    @EJB
    private RepPublicationLocal                      repLocal;

    @EJB
    private FilterLocal                              filterLocal;

    @EJB
    private ImportLocal                              impLocal;

    @EJB
    private PanelstatementLocal                      panelstatementLocal;

    @EJB
    private PlaceholderV40Local                      placeholderV40;

    @EJB
    private WfmTeamXpersonLocal                      personXteam;

    @EJB
    private PublishingPlannerFacadeLocal             facadeLocal;

    @EJB
    private WfmWorkitemLocal                         wfmWorkItemLocal;

    @EJB
    private NewWorkflowLocal                         newWorkflowLocal;

    /**
     * Enum singleton, so every pooled instance holds the same locator.
     */
    private PlannerAPIServiceLocator.ServiceLocatorEnum plannerAPIserviceLocaltor = PlannerAPIServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Retruns the name of the Module.
     * 
     * @return
     */
    @Override
    public String getComponentName()
    {
        // The component name is also the prefix of every ServerException thrown from this bean.
        return CometDataBean.errorPrefix;
    }

    /**
     * Retruns the version of the module.
     * 
     * @return
     */
    @Override
    public String getVersion()
    {
        return "1.0.1";
    }

    /**
     * Returns the serial nummer of module.
     * 
     * @return
     */
    @Override
    public String getSerialNumber()
    {
        return "SERIAL-NUMBER-PLACEHOLDER";
    }

    /**
     * returns the vendor of module
     * 
     * @return
     */
    @Override
    public String getProvider()
    {
        return "Example Vendor";
    }

    /**
     * Returns a unique ID of Module.
     * 
     * @return
     */
    @Override
    public String getID()
    {
        // The ID is the simple name of CometServerBean, not of this class.
        return CometServerBean.class.getSimpleName();
    }

    /**
     * Returns some additionall information of the module.
     * 
     * @return
     */
    @Override
    public String getInfoString()
    {
        return "http://www.vendor.example";
    }

    /**
     * Colours as #RRGGBB hex strings, 49 of them. The array is public, static and not final, so
     * any caller can change or replace it for every user of this class.
     */
    public static String[] colorsArray = new String[]
    {
            "#7fFFD4", "#DEB887", "#5F9EA0", "#7FFF00", "#D2691E", "#FF7F50", "#6495ED", "#00BFFF", "#8470FF", "#FF00FF", "#DCDCDC", "#FFD700", "#DAA520", "#ADFF2F",  "#FF69B4", "#F0E68C", "#E6E6FA", "#7CFC00", "#ADD8E6",
        "#F08080", "#90EE90", "#D3D3D3", "#FFB6C1", "#FFA07A", "#87CEFA", "#B0C4DE", "#00FF00", "#FFDEAD",  "#FFA500", "#FF4500", "#DA70D6", "#EEE8AA",  "#98FB98", "#AFEEEE", "#DB7093", "#CD853F", "#FFC0CB",
        "#DDA0DD", "#B0E0E6", "#FA8072", "#F4A460", "#C0C0C0", "#87CEEB", "#00FF7F", "#D2B48C", "#D8BFD8", "#FF6347", "#40E0D0", "#EE82EE", "#FFFF00"
    };

    // Script template setting the first page number of a document
    private static String firstPageScript = "int main(){ return document::set_startpage(<valNumber>, 0, gDocument);}";

    /**
     * Retruns the name of the bean and info about the bean
     * 
     * @return
     */
    @Override
    public String getBeanInfo()
    {
        // One labelled line per value, with the info string on the lines after "Info:".
        return "Comet Server Bean Info:" + "\n     Name: " + this.getComponentName() + "\n Provider: " + this.getProvider() + "\n  Version: " + this.getVersion() + "\n       ID: " + this.getID() + "\n       SN: " + this.getSerialNumber()
                + "\nInfo:\n" + this.getInfoString();
    }

    // Cache zum Speichern von Infoobjektparamtern zu einem dokument
    private static final ConcurrentHashMap<String, ConcurrentHashMap<Integer, PucDocumentParam>> paramDocHashList = new ConcurrentHashMap<String, ConcurrentHashMap<Integer, PucDocumentParam>>();

    // Filneame des linien messagein
    private static final String                                                                 ALLIGMENTLINES_FILENAME  = "aligement_line.ser";

    /**
     * Checks the licens of actual module.
     * 
     * @return
     * @throws com.velmedex.server.exception.ServerException
     */
    @Override
    public boolean isLicenseValid() throws ServerException
    {
        return true;
    }

    @Override
    public void registerBean()
    {

    }

    /**
     * Returns the values of a client entry
     * 
     * @param sessionID
     *            id of session
     * @param id
     *            id of client
     * @return Array of client entries
     * @exception ServerException
     *                Exception.
     */
    @Override
    public Client[] getClient(String sessionID, String id) throws ServerException
    {
        if (!isLicenseValid())
        {
            throw new ServerException(1, CometDataBean.errorPrefix, Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        // Resolves the session for the caller. Its data set name chooses the entity manager below.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        Client[] result = null;
        try
        {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em)
            {
                Query q;
                // Only the empty string returns all clients. Unlike the attribute lookups, an id
                // of "0" is looked up as a normal id.
                if (!"".equals(id))
                {
                    q = em.createQuery("SELECT OBJECT(u) FROM Client u WHERE u.id=:_id");
                    q.setParameter("_id", id);
                } else
                {
                    // The id>0 condition leaves rows with id 0 or below out of the full list.
                    q = em.createQuery("SELECT OBJECT(u) FROM Client u WHERE u.id>0");
                }
                List<Client> clientList = q.getResultList();
                // The array is sized to the list, so toArray fills it and returns it.
                result = new Client[clientList.size()];
                result = clientList.toArray(result);
            } else
            {
                // Without an entity manager the method returns null rather than an empty array, so
                // callers have to check for null.
                LOGGER.error("EM is null !");
            }
            return result;
        } catch (ServerException e)
        {
            throw new ServerException(2, CometDataBean.errorPrefix, Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * Returns the values of a CometAttributeGroup entry.
     * 
     * @param sessionID
     *            id of session
     * @param id
     *            id of comet attribute group entry
     * @param keyname
     *            keyname of datatype
     * @param attributeID
     *            id of comet attribute type entry
     * @return Array of comet attribute group entries
     * @exception ServerException
     *                Exception.
     */
    @Override
    public CometAttributeGroup[] getCometAttributeGroups(String sessionID, String id, String keyname, String attributeID) throws ServerException
    {
        if (!isLicenseValid())
        {
            throw new ServerException(3, CometDataBean.errorPrefix, Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        // This method passes the component name where the other lookups pass the class name.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getComponentName());

        CometAttributeGroup[] result = null;
        try
        {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em)
            {
                // An id of "" or "0" means no single lookup: the list query runs with the optional
                // filters. Any other id is fetched directly and the filters are ignored.
                if (!"".equals(id) && !"0".equals(id))
                {
                    // em.find returns null for an unknown id, so the one-element array may then
                    // hold null.
                    CometAttributeGroup attGroup = em.find(CometAttributeGroup.class, id);
                    result = new CometAttributeGroup[1];
                    result[0] = attGroup;
                } else
                {
                    String queryStr = "SELECT OBJECT(u) FROM CometAttributeGroup u WHERE u.id>0";
                    // An empty filter string means "no filter". Each clause added here has its
                    // parameter bound below under the same test. The two blocks must stay in step,
                    // because JPA rejects a parameter that is set but not in the query, and a
                    // query whose named parameter is never set fails.
                    if (!"".equals(keyname))
                    {
                        queryStr += " AND u.keyname=:_keyname";
                    }
                    if (!"".equals(attributeID))
                    {
                        queryStr += " AND u.attributeId=:_attributeID";
                    }
                    Query q = em.createQuery(queryStr);
                    if (!"".equals(keyname))
                    {
                        q.setParameter("_keyname", keyname);
                    }
                    if (!"".equals(attributeID))
                    {
                        q.setParameter("_attributeID", attributeID);
                    }
                    List<CometAttributeGroup> attributeList = q.getResultList();
                    result = new CometAttributeGroup[attributeList.size()];
                    result = attributeList.toArray(result);
                }
            } else
            {
                LOGGER.error("EM is null !");
            }
            return result;
        } catch (ServerException e)
        {
            throw new ServerException(4, CometDataBean.errorPrefix, Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * Returns the values of a CometAttributeLabel entry.
     * 
     * @param sessionID
     *            id of session
     * @param id
     *            id of CometAttributeLabels entry
     * @param keyname
     *            keyname value of datatype
     * @param lang
     *            language value of datatype
     * @param country
     *            country value of datatype
     * @param importID
     *            ID of import value datatype
     * @return Array of CometAttributeLabels entries
     * @exception ServerException
     *                Exception.
     */
    @Override
    public CometAttributeLabel[] getCometAttributeLabels(String sessionID, String id, String keyname, String lang, String country, String importID) throws ServerException
    {
        if (!isLicenseValid())
        {
            throw new ServerException(5, CometDataBean.errorPrefix, Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        CometAttributeLabel[] result = null;
        try
        {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em)
            {
                // An id of "" or "0" runs the filtered list. Any other id is fetched directly.
                if (!"".equals(id) && !"0".equals(id))
                {
                    CometAttributeLabel attLabel = em.find(CometAttributeLabel.class, id);
                    // A direct lookup returns the label only when active is 1. An inactive row
                    // leaves result null, not an empty array.
                    if (attLabel.getActive() == 1)
                    {
                        result = new CometAttributeLabel[1];
                        result[0] = attLabel;
                    }
                } else
                {
                    // The list query applies active=1 itself, so both paths return only active
                    // labels. keyname, lang and country are plain fields, and id and importId come
                    // from the composite key.
                    String queryStr = "SELECT OBJECT(u) FROM CometAttributeLabel u WHERE u.cometAttributeLabelPK.id>0 AND u.active=1";
                    // A null filter is not treated as empty: its clause is added and the parameter
                    // is bound to null. Each clause here needs a matching setParameter below under
                    // the same test.
                    if (!"".equals(keyname))
                    {
                        queryStr += " AND u.keyname=:_keyname";
                    }
                    if (!"".equals(lang))
                    {
                        queryStr += " AND u.lang=:_lang";
                    }
                    if (!"".equals(country))
                    {
                        queryStr += " AND u.country=:_country";
                    }
                    if (!"".equals(importID))
                    {
                        queryStr += " AND u.cometAttributeLabelPK.importId=:_importID";
                    }
                    Query q = em.createQuery(queryStr);
                    if (!"".equals(keyname))
                    {
                        q.setParameter("_keyname", keyname);
                    }
                    if (!"".equals(lang))
                    {
                        q.setParameter("_lang", lang);
                    }
                    if (!"".equals(country))
                    {
                        q.setParameter("_country", country);
                    }
                    if (!"".equals(importID))
                    {
                        q.setParameter("_importID", importID);
                    }
                    List<CometAttributeLabel> l = q.getResultList();
                    // Copied element by element with a cast, keeping the query order.
                    Object[] objects = l.toArray();
                    result = new CometAttributeLabel[objects.length];
                    for (int index = 0; index < objects.length; index++)
                    {
                        CometAttributeLabel cometAttLabel = (CometAttributeLabel) objects[index];
                        result[index] = cometAttLabel;
                    }
                }
            } else
            {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
            return result;
        } catch (Exception e)
        {
            throw new ServerException(5, CometDataBean.errorPrefix, Constants.getTranslate(sessionID, "exColon") + e.getMessage());
        }
    }

    /**
     * Returns the values of a CometAttributeType entry.
     * 
     * @param sessionID
     *            id of session
     * @param id
     *            id of CometAttributeTypes entry
     * @return Array of CometAttributeType entries
     * @exception ServerException
     *                Exception.
     */
    @Override
    public CometAttributeType[] getCometAttributeTypes(String sessionID, String id) throws ServerException
    {
        if (!isLicenseValid())
        {
            throw new ServerException(6, CometDataBean.errorPrefix, Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        CometAttributeType[] result = null;
        try
        {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em)
            {
                // An id of "" or "0" lists all types. Types have no active flag, so the direct
                // lookup returns whatever find gives, null included.
                if (!"".equals(id) && !"0".equals(id))
                {
                    CometAttributeType attType = em.find(CometAttributeType.class, id);
                    result = new CometAttributeType[1];
                    result[0] = attType;
                } else
                {
                    // As with clients, the id>0 condition leaves rows with id 0 or below out of
                    // the list.
                    Query q = em.createQuery("SELECT OBJECT(u) FROM CometAttributeType u WHERE u.id>0");
                    List<CometAttributeType> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new CometAttributeType[objects.length];
                    for (int index = 0; index < objects.length; index++)
                    {
                        CometAttributeType cometAttType = (CometAttributeType) objects[index];
                        result[index] = cometAttType;
                    }
                }
            } else
            {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
            return result;
        } catch (Exception e)
        {
            throw new ServerException(7, CometDataBean.errorPrefix, Constants.getTranslate(sessionID, "exColon") + e.getMessage());
        }
    }

    /**
     * Returns the values of a CometAttribute entry.
     * 
     * @param sessionID
     *            id of session
     * @param id
     *            id of CometAttribute entry
     * @param keyname
     *            keyname of datatype
     * @param containerID
     *            id of CometAttributeContainer lt.
     * @param infoobjectID
     *            id of Infoobject
     * @param attributeID
     *            id of CometAttributeTypes
     * @param lang
     *            language of attribute
     * @param country
     *            country of Attribute lt
     * @param importID
     *            id of import
     * @return Array of CometAttributes entries
     * @exception ServerException
     *                Exception.
     */
    @Override
    public CometAttribute[] getCometAttributes(String sessionID, String id, String keyname, String containerID, String infoobjectID, String attributeID, String lang, String country, String importID)
            throws ServerException
    {
        if (!isLicenseValid())
        {
            throw new ServerException(8, CometDataBean.errorPrefix, Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        CometAttribute[] result = null;
        try
        {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em)
            {
                // An id of "" or "0" runs the filtered list. Any other id is fetched directly and
                // the filters are ignored.
                if (!"".equals(id) && !"0".equals(id))
                {
                    CometAttribute attribute = em.find(CometAttribute.class, id);

                    // Only an active attribute is returned. Otherwise result stays null.
                    if (attribute.getActive() == 1)
                    {
                        result = new CometAttribute[1];
                        result[0] = attribute;
                    }
                } else
                {
                    // keyname, lang, country and importId are fields of the composite key
                    // cometAttributePK. containerId, infoobjectId and attributesId are plain
                    // fields, and the attributeID argument filters on attributesId.
                    String queryStr = "SELECT OBJECT(u) FROM CometAttribute u WHERE u.cometAttributePK.id>0 AND u.active=1";

                    // Each clause added below must have its matching setParameter under the same
                    // test further down. A null argument adds the clause with a null parameter.
                    if (!"".equals(keyname))
                    {
                        queryStr += " AND u.cometAttributePK.keyname=:_keyname";
                    }
                    if (!"".equals(containerID))
                    {
                        queryStr += " AND u.containerId=:_containerID";
                    }
                    if (!"".equals(infoobjectID))
                    {
                        queryStr += " AND u.infoobjectId=:_infoobjectID";
                    }
                    if (!"".equals(attributeID))
                    {
                        queryStr += " AND u.attributesId=:_attributeID";
                    }
                    if (!"".equals(lang))
                    {
                        queryStr += " AND u.cometAttributePK.lang=:_lang";
                    }
                    if (!"".equals(country))
                    {
                        queryStr += " AND u.cometAttributePK.country=:_country";
                    }
                    if (!"".equals(importID))
                    {
                        queryStr += " AND u.cometAttributePK.importId=:_importID";
                    }
                    Query q = em.createQuery(queryStr);

                    if (!"".equals(keyname))
                    {
                        q.setParameter("_keyname", keyname);
                    }
                    if (!"".equals(containerID))
                    {
                        q.setParameter("_containerID", containerID);
                    }
                    if (!"".equals(infoobjectID))
                    {
                        q.setParameter("_infoobjectID", infoobjectID);
                    }
                    if (!"".equals(attributeID))
                    {
                        q.setParameter("_attributeID", attributeID);
                    }
                    if (!"".equals(lang))
                    {
                        q.setParameter("_lang", lang);
                    }
                    if (!"".equals(country))
                    {
                        q.setParameter("_country", country);
                    }
                    if (!"".equals(importID))
                    {
                        q.setParameter("_importID", importID);
                    }
                    List<CometAttribute> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new CometAttribute[objects.length];
                    for (int index = 0; index < objects.length; index++)
                    {
                        CometAttribute cometAtt = (CometAttribute) objects[index];
                        result[index] = cometAtt;
                    }
                }
            } else
            {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
            return result;
        } catch (Exception e)
        {
            throw new ServerException(9, CometDataBean.errorPrefix, Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * Returns the values of a CometContainerobject entry.
     * 
     * @param sessionID
     *            id of session
     * @param id
     *            id of CometContainerobjectTypes entry
     * @param infoobjectID
     *            id of Infoibject
     * @param containerID
     *            id of container
     * @param lang
     *            language of
     * @param country
     *            country of
     * @param importID
     *            import ID
     * @return Array of CometContainerobject entries
     * @exception ServerException
     *                Exception.
     */
    @Override
    public CometContainerobject[] getCometContainerObjects(String sessionID, String id, String infoobjectID, String containerID, String lang, String country, String importID) throws ServerException
    {
        if (!isLicenseValid())
        {
            throw new ServerException(10, CometDataBean.errorPrefix, Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        CometContainerobject[] result = null;
        try
        {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em)
            {
                // An id of "" or "0" runs the filtered list. Any other id is fetched directly.
                if (!"".equals(id) && !"0".equals(id))
                {
                    CometContainerobject containerObj = em.find(CometContainerobject.class, id);
                    // Only an active container object is returned. Otherwise result stays null.
                    if (containerObj.getActive() == 1)
                    {
                        result = new CometContainerobject[1];
                        result[0] = containerObj;
                    }
                } else
                {

                    // lang and country are plain fields here, while id and importId come from
                    // cometContainerobjectPK. Only active rows with an id above 0 are listed.
                    String queryStr = "SELECT OBJECT(u) FROM CometContainerobject u WHERE u.cometContainerobjectPK.id>0 AND u.active=1";
                    // Clauses and setParameter calls are paired by the same empty-string test and
                    // must be kept in step.
                    if (!"".equals(containerID))
                    {
                        queryStr += " AND u.containerId=:_containerID";
                    }
                    if (!"".equals(infoobjectID))
                    {
                        queryStr += " AND u.infoobjectId=:_infoobjectID";
                    }
                    if (!"".equals(lang))
                    {
                        queryStr += " AND u.lang=:_lang";
                    }
                    if (!"".equals(country))
                    {
                        queryStr += " AND u.country=:_country";
                    }
                    if (!"".equals(importID))
                    {
                        queryStr += " AND u.cometContainerobjectPK.importId=:_importID";
                    }
                    Query q = em.createQuery(queryStr);
                    if (!"".equals(containerID))
                    {
                        q.setParameter("_containerID", containerID);
                    }
                    if (!"".equals(infoobjectID))
                    {
                        q.setParameter("_infoobjectID", infoobjectID);
                    }
                    if (!"".equals(lang))
                    {
                        q.setParameter("_lang", lang);
                    }
                    if (!"".equals(country))
                    {
                        q.setParameter("_country", country);
                    }
                    if (!"".equals(importID))
                    {
                        q.setParameter("_importID", importID);
                    }
                    List<CometContainerobject> l = q.getResultList();
                    Object[] objects = l.toArray();
                    result = new CometContainerobject[objects.length];
                    for (int index = 0; index < objects.length; index++)
                    {
                        CometContainerobject containerObj = (CometContainerobject) objects[index];
                        result[index] = containerObj;
                    }
                }
            } else
            {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
            return result;
        } catch (Exception e)
        {
            throw new ServerException(11, CometDataBean.errorPrefix, Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

}
