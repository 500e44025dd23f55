/*
 * Administration bean for users, roles, datasets, customers, workspaces, access rights,
 * translations and server settings, backed by the "admin" persistence unit and by plugin config
 * files reached through a config manager looked up over JNDI. Many public methods check the
 * license first, then query or change entities through the shared EntityManager, often flushing
 * and clearing at once so constraint errors surface inside the method and are rethrown as
 * ServerException with prefix "ADM" and a numeric code. Static caches are shared by every caller:
 * translations keyed by lower-cased "keyname||lang", per-login access decisions emptied by
 * flushAccesRightsHM, database user properties, and a legacy property table saved to a serialized
 * file. Config updates read the config, change the loaded objects or list, write the config back
 * into its handler and then check the handler in under the caller's session.
 */
package com.velmedex.server.ejb.admin;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerPoolLocal;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.Customer;
import com.velmedex.server.entities.Dataset;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.Userxdataset;
import com.velmedex.server.entities.Userxrole;
import com.velmedex.server.entities.Workspace;
import com.velmedex.server.entities.results.CustomerResult;
import com.velmedex.server.entities.results.DatasetResult;
import com.velmedex.server.entities.results.ServerUserResult;
import com.velmedex.server.entities.results.UserRoleResult;
import com.velmedex.server.entities.results.WorkspaceResult;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.ejb.AccessTimeout;
import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.velmedex.cas.server.CometServerBean;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.entities.Userxcustomer;
import com.velmedex.server.entities.Userxworkspace;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.preferences.InDesignServer;
import com.velvilia.pubserver.preferences.InDesignServerInstance;
import com.velvilia.pubserver.preferences.InDesignServerInstances;
import com.velvilia.pubserver.preferences.InDesignServers;
import com.velvilia.pubserver.preferences.ServerProperties;
import com.velvilia.pubserver.preferences.ServerProperty;
import com.velmedex.server.entities.Additionalproperty;
import com.velmedex.server.entities.UserxdatasetPK;
import com.velmedex.server.entities.UserxrolePK;
import com.velmedex.server.entities.results.AdditionalpropertyResult;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import com.velvilia.pubserver.comet.bridge.access.Privilege;
import com.velmedex.cas.server.Result;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.RolexaccessPK;
import com.velmedex.server.entities.data.Rights;
import com.velmedex.server.exception.InvalidSessionException;
import java.util.Arrays;
import java.util.Set;
import com.velmedex.server.ejb.amf.AMFBean;
import com.velmedex.server.entities.Persistenceproperty;
import java.util.Map;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstanceInfo;
import com.velmedex.server.entities.DatatranslationPK;
import java.io.File;
import javax.xml.bind.JAXBException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import com.velmedex.server.entities.Accessrightxcontainer;
import com.velmedex.server.entities.AdmUserProperty;
import com.velmedex.server.entities.Rightcontainer;
import java.io.IOException;
import java.io.Serializable;
import java.util.Comparator;
import java.util.HashSet;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.TypedQuery;

/**
 * Container-managed singleton with a READ lock, so all methods run concurrently. A caller waiting
 * for the lock gives up after 120 seconds.
 *
 * The Class AdminBean.
 *
 * A container-managed singleton with a class-wide READ lock lets every method run concurrently. A
 * caller waiting for access gives up after 120 seconds.
 */
@Local(AdminLocal.class)
@Singleton(name = "AdminBean", mappedName = "AdminBean")
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.READ)
@AccessTimeout(value = 120, unit = TimeUnit.SECONDS)
public class AdminBean implements AdminLocal, AdminRemote, CometServerBeanInterface  {
    
    /** The Constant LOGGER. */
    private static final Logger LOGGER = LoggerFactory.getLogger(AdminBean.class);
    /**
     * Same text that getUserPropertyOLD and setUserPropertyOLD compare the session ID against as a
     * literal; a session ID equal to it stores and reads properties under that ID instead of under
     * a user's login.
     */
    public static final String PAGE_TEMPLATES_WORKAROUND_SESSIONID = "PageTemplates_WORKAROUND";
    /**
     * Same text as the folder name deleteImportFiles builds its paths from; files are deleted only
     * inside this folder under the upload directory.
     */
    private static final String IMPORT_FILES = "importFiles";
    @EJB
    private CometPersistenceLocal persistence;
    /**
     * Supplies new numeric IDs from the "ids" counter, used for person IDs of new users, new
     * additional properties and new right containers.
     */
    @EJB
    private CometServer cometServer;
    /**
     * Used by killSession to log out the chosen session.
     */
    @EJB
    private ConnectionLocal connection;
    /**
     * Provides the upload directory, the archive and document-version flags, and the flush
     * operations behind flushProperties and flushServerList.
     */
    @EJB
    private InDesignServerSettings settings;
    /** Reference to the  indesignserverproxy EJB. */
    @EJB
    private InDesignServerProxyLocal proxy;
    /**
     * Provides the instance list that isRunningIDS scans; the proxy field above must report
     * initialized before that scan runs.
     */
    @EJB
    private InDesignServerPoolLocal indesignServerPool;
    /**
     * the entity manager
     *
     * The entity manager .
     */
    @PersistenceContext(unitName = "admin")
    private EntityManager admin;
    private static final long serialVersionUID = 1L;
    /**
     * Error-code prefix for the older methods; many later methods pass the same "ADM" text as a
     * literal instead of this constant.
     */
    private static final String errorPrefix = "ADM";
    /** The hash map containing the application data translation. */
    private static HashMap<String, String> translation = null;
    /**
     * Name of the serialized file behind the legacy userProperties table declared below. That
     * field is filled by getUserProperties during class initialization, so the file is read, or
     * created empty, when the class first loads; if writing the empty table fails the field stays
     * null and later calls retry.
     */
    private static final String USERPROPERTIES_FILENAME = "userproperties.ser";

	// ************************************************************************************************

	// This property is synchronized, but the call to serialize is not!

	private static Hashtable<String, String> userProperties = getUserProperties();

	// ## Accessright ##################################################################################################################

	private static final HashMap<String, Integer> accesRights = new HashMap<String, Integer>();

    /**
     * Cache of AdmUserProperty rows keyed by id, filled by getProperties on first use and kept in
     * step by setUserProperty and deleteUserProperty. The accesRights map above caches
     * requestAccess answers as 0 or 1 under keys of the form "login|rule|role|type" and is emptied
     * only by flushAccesRightsHM.
     */
    private static HashMap<String, AdmUserProperty> propertyHash = new HashMap<String, AdmUserProperty>();
    
    /**
     * Returns every session in the SessionInfo registry as an array. Callers must handle null,
     * because an empty registry gives null and not an empty array; any failure while copying is
     * rethrown with code 4.
     */
    public SessionInfo[] getSessions(String sessionID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(sessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        
        try {
            Collection<SessionInfo> collection = SessionInfo.getSessions().values();
            if(collection.size() <= 0) return null;
            // Collection.toArray() yields Object[], so each element is cast and copied into a
            // typed SessionInfo array one by one.
            Object[] list = collection.toArray();
            SessionInfo result[] = new SessionInfo[list.length];
            for(int i=0;i<list.length;i++) {
                SessionInfo sess = (SessionInfo)list[i];
                result[i] = sess;
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(4, errorPrefix, Constants.getTranslate(sessionID,"cannotProcesSessionList")+": "+e.getLocalizedMessage(),e);
        }
    }
    
    /**
     * With an empty paramSessionID it lists top-level sessions, those whose parent is null. With a
     * non-empty ID it returns the children of that session instead, skipping null children; for
     * example a parent with two children gives a list of those two. A null paramSessionID throws
     * at equals and is rethrown with code 4.
     */
    @Override
    public List<SessionInfo> getAllSessions(String sessionID,String paramSessionID) throws ServerException {
        
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(sessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        
        try {
            Collection<SessionInfo> collection = SessionInfo.getSessions().values();
            // An empty registry returns null before paramSessionID is looked at, so no child list
            // is built either.
            if(collection.size() <= 0) return null;
            Object[] list = new Object[collection.size()];
            list = collection.toArray(list);
            List<SessionInfo> result = new ArrayList<SessionInfo>();
            
            for(int index=0;index<list.length;index++) {
                SessionInfo sess = (SessionInfo)list[index];
                // The parent filter is applied per element only in the top-level case; the other
                // branch ignores the element it is visiting.
                if(paramSessionID.equals("")&&sess.getParent() == null){
                    result.add(sess);
                } else {
                    if(!paramSessionID.equals("")){
                        // only the children of the given session are listed
                        SessionInfo parentSession = SessionInfo.requireNormalSession(paramSessionID, this.getClass().getName());
                        if(parentSession != null) {
                            Vector<SessionInfo> subSessions = parentSession.getChildren();
                            Iterator<SessionInfo> childIt = subSessions.iterator();
                            while(childIt.hasNext())
                            {
                                SessionInfo subSession = childIt.next();
                                if(subSession != null) {
                                    result.add(subSession);
                                }
                            }
                        }
                        // Leaving the loop after the first pass adds the child list once, rather
                        // than once per registered session.
                        break;
                    }
                }
            }
            
            return result;
        } catch (Exception e) {
            throw new ServerException(4, errorPrefix, Constants.getTranslate(sessionID,"invalidLicenseOf")+": "+e.getLocalizedMessage(),e);
        }
    }
    
    /**
     * Looks up the target session and logs it out through the connection bean, using the ID stored
     * in the session object. An unknown target ends with code 3, and the message is translated for
     * the admin's session, not for the target.
     */
    @Override
    public void killSession(String adminSessionID, String sessionID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        
        SessionInfo session2kill = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        if (session2kill != null){
            connection.logout(session2kill.getSessionid());
        } else {
            throw new ServerException(3, errorPrefix, Constants.getTranslate(adminSessionID,"session")+" "+sessionID+" "+Constants.getTranslate(adminSessionID,"doesNotExist")+".");
        }
    }
    
    
    /**
     * Allocates a new person ID from the "ids" counter under the admin's session, then delegates
     * to createUserPrivate with the admin's login as creator and updater.
     */
    @Override
    public void createUser(String adminSessionID, String login, String password, String givename, String surname, String name, String email, String colorId, String defaultMenuID) throws ServerException {
        
        
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        // provide personId for this login
        SessionInfo adminSession = SessionInfo.requireNormalSession(adminSessionID, this.getClass().getName());
        // The Integer counter value is stored as its decimal string, so 42 becomes "42".
        Integer iNewId = cometServer.getNextID("ids",adminSession);
        String personID = iNewId.toString();
        
        createUserPrivate(login,password,givename,surname,name,email,colorId,adminSession.getLogin(),personID,defaultMenuID);
    }
    
    /**
     * Builds and persists a Serveruser with a hashed password and the active flag "1"; creator and
     * updater get the same login. The flush right after persist makes a duplicate login or any
     * other constraint error fail here, where it is rethrown as code 5. The clear afterwards
     * detaches every managed entity, including the returned user, so later changes to it are not
     * tracked.
     */
    private final Serveruser createUserPrivate(String login, String password, String givename, String surname, String name, String email, String colorId, String createdBy,  String personID, String defaultMenuID) throws ServerException {
        try {
            Serveruser user = new Serveruser();
            user.setLogin(login);
            // Only the hash produced by CASUtils.hashPassword is stored, never the given password.
            user.setPassword(CASUtils.hashPassword(password));
            user.setCreatedbyid(createdBy);
            user.setCreatedon(CASUtils.getFormattedActualDate(true));
            user.setUpdatedbyid(createdBy);
            user.setUpdatedon(CASUtils.getFormattedActualDate(true));
            user.setGivenname(givename);
            user.setSurname(surname);
            user.setName(name);
            user.setEmail(email);
            user.setColorId(colorId);
            user.setPersonId(personID);
            // New users start active; updateUser later accepts only "1" or "0" for this field.
            user.setActive("1");
            user.setDefaultMenuID(defaultMenuID);
            admin.persist(user);
            admin.flush();
            admin.clear();
            return user;
        } catch (Exception e) {
            throw new ServerException(5, errorPrefix, e.getMessage(),e);
        }
    }
    
    
    /**
     * Removes a user together with the user's role links and dataset links. Role links and the
     * user are removed and flushed first; dataset links are then removed one by one through
     * setUserDataSet with delete "1". Every failure, including an unknown login, is caught by the
     * outer handler and rethrown as code 5 with the translated prefix.
     */
    @Override
    public void deleteUser(String adminSessionID, String login) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        
        try {
            Serveruser user = admin.find(Serveruser.class,login);
            // This ServerException is thrown inside the try, so the caller receives it rewrapped
            // as code 5 rather than with code 6.
            if(user == null)
                throw new ServerException(6, errorPrefix, Constants.getTranslate(adminSessionID,"user")+" "+login+" "+Constants.getTranslate(adminSessionID,"doesNotExist")+".");
            // remove any existing role relations with the user to be deleted
            Query q = admin.createNamedQuery("Userxrole.findByLogin");
            q.setParameter("login", login);
            List<Userxrole> userxroles = (List<Userxrole>) q.getResultList();
            for(Userxrole userxrole:userxroles){
                // Null entries in the role-link result are skipped instead of being passed to
                // remove.
                if(userxrole != null)
                    admin.remove(userxrole);
            }
            admin.remove(user);
            admin.flush();
            admin.clear();
            
            // remove dataset rights of deleted user as well
            Query q1 = admin.createQuery("SELECT OBJECT(u) FROM Userxdataset u WHERE u.userxdatasetPK.login = :login");
            q1.setParameter("login", login);
            // Each getResultList call runs the query again. Passing an empty defaultval makes
            // setUserDataSet use "0", which skips its single-default step, and delete "1" makes it
            // remove the row that the lookup finds.
            if(q1.getResultList() != null && q1.getResultList().size() > 0) {
                for(Userxdataset uxd:(List<Userxdataset>) q1.getResultList()){
                    if(uxd != null)
                        setUserDataSet(adminSessionID,login,uxd.getUserxdatasetPK().getDataset(),"","1");
                }
            }
            
        } catch (Exception e) {
            throw new ServerException(5, errorPrefix, Constants.getTranslate(adminSessionID,"exColon")+e.getMessage(),e);
        }
    }
    /**
     * Replaces the stored hash with the hash of newPassword and stamps the admin's login and the
     * current date as the last update. An unknown login fails inside the try and is rethrown as
     * code 5.
     */
    @Override
    public void resetPassword(String adminSessionID, String login, String newPassword) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        
        SessionInfo adminSession = SessionInfo.requireNormalSession(adminSessionID, this.getClass().getName());
        try {
            Serveruser user = admin.find(Serveruser.class,login);
            if(user == null) {
                throw new ServerException(6, errorPrefix, Constants.getTranslate(adminSessionID,"user")+" "+login+" "+Constants.getTranslate(adminSessionID,"doesNotExist")+".");
            }
            // The new password goes through the same hashing as createUserPrivate, so login checks
            // keep comparing hashes.
            user.setPassword(CASUtils.hashPassword(newPassword));
            user.setUpdatedbyid(adminSession.getLogin());
            user.setUpdatedon(CASUtils.getFormattedActualDate(true));
            admin.merge(user);
            admin.flush();
            admin.clear();
        } catch (Exception e) {
            throw new ServerException(5, errorPrefix, Constants.getTranslate(adminSessionID,"exColon")+e.getMessage(),e);
        }
    }
    
    
    
    /**
     * License-checked entry point; the listing itself is shared with initServer through the
     * no-argument getUsers.
     */
    public ServerUserResult[] getUsers(String adminSessionID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        return getUsers();
    }
    
    /**
     * Lists every user ordered by login as ServerUserResult objects. The password field is always
     * set to "" so stored hashes are not returned, and a null defaultMenuID becomes "". With no
     * users the result is an empty array, which initServer tests to decide whether to create the
     * first account.
     */
    @Override
    public final ServerUserResult[] getUsers() throws ServerException {
        ServerUserResult[] result = null;
        try {
            Query q = admin.createQuery("SELECT OBJECT(u) FROM Serveruser AS u ORDER BY u.login");
            q.setFlushMode(FlushModeType.AUTO);
            List<Serveruser> l = (List<Serveruser>) q.getResultList();
            Object[] objects = l.toArray();
            result = new ServerUserResult[objects.length];
            for (int i = 0; i < objects.length; i++) {
                ServerUserResult usrres = new ServerUserResult();
                Serveruser usr = (Serveruser)objects[i];
                usrres.setActive(usr.getActive());
                usrres.setCreatedbyid(usr.getCreatedbyid());
                usrres.setCreatedon(usr.getCreatedon());
                usrres.setGivenname(usr.getGivenname());
                usrres.setLastlogin(usr.getLastlogin());
                usrres.setLogin(usr.getLogin());
                usrres.setPassword("");
                usrres.setSurname(usr.getSurname());
                usrres.setUpdatedbyid(usr.getUpdatedbyid());
                usrres.setUpdatedon(usr.getUpdatedon());
                usrres.setDefaultMenuID((null != usr.getDefaultMenuID())? usr.getDefaultMenuID() : "");
                result[i] = usrres;
            }
            // Flush and clear run after the read so the users loaded here do not stay managed for
            // later calls on the same context.
            admin.flush();
            admin.clear();
            return result;
            
        } catch (Exception e) {
            throw new ServerException(5, errorPrefix, e.getMessage(),e);
        }
    }
    
    /**
     * License-checked entry point for the customer listing; the login only controls the
     * per-customer marking.
     */
    public CustomerResult[] getCustomers(String adminSessionID, String login) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        
        return getCustomersPrivate(login);
    }
    
    /**
     * Returns active customers ordered by name. With a non-empty login, each customer runs one
     * extra query against Userxcustomer, matched by customer name, and setUserActive(1) marks
     * those linked to the login while the rest keep the result's default. For example, three
     * customers with one linked to the login give three results, one of them marked.
     */
    private final CustomerResult[] getCustomersPrivate(String login) throws ServerException {
        CustomerResult[] result = null;
        try {
            Query q = admin.createQuery("SELECT OBJECT(u) FROM Customer AS u WHERE u.active=1 ORDER BY u.name");
            q.setFlushMode(FlushModeType.AUTO);
            List<Customer> l = (List<Customer>) q.getResultList();
            Object[] objects = l.toArray();
            result = new CustomerResult[objects.length];
            for (int i = 0; i < objects.length; i++) {
                CustomerResult custres = new CustomerResult();
                Customer cust = (Customer)objects[i];
                custres.setId(cust.getId());
                custres.setActive(cust.getActive());
                custres.setName(cust.getName());
                result[i] = custres;
                if(login != null && !login.equals("")) {
                    try {
                        Query q2 = admin.createQuery("SELECT u1 FROM Userxcustomer u1 WHERE u1.userxcustomerPK.login = :login AND u1.userxcustomerPK.customer = :customer");
                        q2.setParameter("login", login);
                        q2.setParameter("customer", cust.getName());
                        q2.setFlushMode(FlushModeType.AUTO);
                        
                        if(q2.getResultList() != null && q2.getResultList().size() > 0) {
                            custres.setUserActive(1);
                        }
                    } catch(Exception e) {
                        // This inner wrap is caught again by the outer handler, so the caller sees
                        // a code 5 exception whose cause is another code 5 exception.
                        throw new ServerException(5, errorPrefix, e.getMessage(),e);
                    }
                }
            }
            admin.flush();
            admin.clear();
            return result;
        } catch (Exception e) {
            throw new ServerException(5, errorPrefix, e.getMessage(),e);
        }
    }
    
    
    /**
     * License-checked entry point for the dataset listing with the same login marking as
     * customers.
     */
    public DatasetResult[] getDatasets(String adminSessionID, String login) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        return getDataSetsPrivate(login);
    }
    
    /**
     * Same shape as getCustomersPrivate for active datasets: one result per dataset ordered by
     * name, and with a login each dataset runs one Userxdataset query to mark that login's links.
     * initServer relies on the empty-array result to detect that no active dataset exists.
     */
    private DatasetResult[] getDataSetsPrivate(String login) throws ServerException {
        DatasetResult[] result = null;
        try {
            Query q = admin.createQuery("SELECT OBJECT(u) FROM Dataset u WHERE u.active=1 ORDER BY u.name");
            q.setFlushMode(FlushModeType.AUTO);
            List<Dataset> l = (List<Dataset>) q.getResultList();
            Object[] objects = l.toArray();
            result = new DatasetResult[objects.length];
            for (int i = 0; i < objects.length; i++) {
                Dataset ds = (Dataset)objects[i];
                DatasetResult dsr = new DatasetResult();
                dsr.setActive(ds.getActive());
                dsr.setName(ds.getName());
                result[i] = dsr;
                
                if(login != null && !login.equals("")) {
                    Query q2 = admin.createQuery("SELECT OBJECT(u) FROM Userxdataset u WHERE u.userxdatasetPK.login = :login AND u.userxdatasetPK.dataset = :dataset");
                    q2.setParameter("login", login);
                    q2.setParameter("dataset", ds.getName());
                    q2.setFlushMode(FlushModeType.AUTO);
                    
                    if(q2.getResultList() != null && q2.getResultList().size() > 0) {
                        dsr.setUserActive(1);
                    }
                }
            }
            admin.flush();
            admin.clear();
            return result;
        } catch (Exception e) {
            // Only the message of the original exception is kept here; the exception itself is not
            // attached as cause.
            throw new ServerException(5, errorPrefix, e.getMessage());
        }
    }
    
    
    /**
     * Converts the role vector from getRolesPrivate into an array and returns null instead of an
     * empty array. Every failure, including the license check placed inside the try, is rewrapped
     * with code 0, the class name as prefix, and the login and session ID in the message.
     */
    public UserRoleResult[] getRoles(String adminSessionID, String login) throws ServerException {
        try {
            if (!isLicenseValid()) {
                throw new ServerException(7, errorPrefix,Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
            }
            
            Vector<UserRoleResult> result = getRolesPrivate(login);
            if(result.size()<=0)
                return null;
            UserRoleResult res[] = new UserRoleResult[result.size()];
            for(int i=0;i<result.size();i++) {
                res[i] = result.get(i);
            }
            return res;
        } catch(Exception e) {
            e.printStackTrace();
            throw new ServerException(0,this.getClass().getName(),"Unable to get roles for user='"+login+"', session='"+adminSessionID+"', reason='"+e.getMessage()+"'", e);
        }
    }
    
    /**
     * Lists all named roles, marking those assigned to the given login as active.
     * @param login
     * @return
     * @throws com.velmedex.server.exception.ServerException
     */
    private final Vector<UserRoleResult> getRolesPrivate(String login)  throws ServerException{
        // The vector is never null; it stays empty when no role exists or every role has an empty
        // name.
        Vector<UserRoleResult> result = new Vector<UserRoleResult>();
        try {
            Query q = admin.createQuery("SELECT OBJECT(u) FROM Userrole u ORDER BY u.name");
            List<Userrole> l = (List<Userrole>) q.getResultList();
            Object[] objects = l.toArray();
            int i = 0;
            UserRoleResult roleres;
            // Holds each role name the login owns, mapped to TRUE, so marking below is one map
            // lookup per role instead of one query per role as in getRoles2.
            HashMap<String,Boolean> ur = new HashMap<String,Boolean>();
            if(objects.length > 0) {
                if(login != null && !login.equals("")) {
                    Query q2 = admin.createQuery("SELECT OBJECT(u) FROM Userxrole u WHERE u.userxrolePK.login = :login");
                    q2.setParameter("login", login);
                    List<Userxrole> results = (List<Userxrole>) q2.getResultList();
                    if(results != null && results.size() > 0) {
                        // i starts at 0 here and is reset for the second loop, so reusing the
                        // counter does not shift the role loop.
                        for(;i < results.size();i++) {
                            Userxrole uxr = results.get(i);
                            if(uxr != null)
                                ur.put(uxr.getUserxrolePK().getRolename(), Boolean.TRUE);
                        }
                    }
                }
                
                for (i = 0; i < objects.length; i++) {
                    Userrole role = (Userrole)objects[i];
                    roleres = new UserRoleResult();
                    roleres.setName(role.getName());
                    // Roles with a null or empty name are left out of the result entirely, which
                    // also affects initServer's check for existing roles.
                    if(role.getName() != null && role.getName().length() > 0) {
                        if(ur.containsKey(role.getName()))  {
                            roleres.setUserActive(1);
                        }
                        result.add(roleres);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(5, errorPrefix, e.getMessage(),e);
        }
    }
    
    
    /**
     * Unlike customers and datasets, workspaces are listed without an active filter, ordered by
     * name, and each one is marked for the login through its own Userxworkspace query. Errors are
     * rethrown as code 5 with the translated prefix.
     */
    public WorkspaceResult[] getWorkspaces(String adminSessionID, String login) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        WorkspaceResult[] result = null;
        try {
            Query q = admin.createQuery("SELECT OBJECT(u) FROM Workspace u ORDER BY u.name");
            q.setFlushMode(FlushModeType.AUTO);
            List<Workspace> l = (List<Workspace>) q.getResultList();
            Object[] objects = l.toArray();
            result = new WorkspaceResult[objects.length];
            for (int i = 0; i < objects.length; i++) {
                WorkspaceResult wres = new WorkspaceResult();
                Workspace wsp = (Workspace) objects[i];
                wres.setActive(wsp.getActive());
                wres.setName(wsp.getName());
                result[i] = wres;
                
                if (login != null && !login.equals("")){
                    Query q2 = admin.createQuery("SELECT OBJECT(u) FROM Userxworkspace u WHERE u.userxworkspacePK.login = :login AND u.userxworkspacePK.workspace = :workspace");
                    q2.setParameter("login", login);
                    q2.setParameter("workspace", wsp.getName());
                    q2.setFlushMode(FlushModeType.AUTO);
                    if (q2.getResultList() != null && q2.getResultList().size() > 0) {
                        wres.setUserActive(1);
                    }
                }
            }
            admin.flush();
            admin.clear();
            return result;
        } catch(Exception e) {
            throw new ServerException(5, errorPrefix, Constants.getTranslate(adminSessionID,"exColon")+ e.getMessage(),e);
        }
    }

     /**
      * Creates, updates or deletes the link between a login and a customer, keyed by both names.
      * An existing link is removed when delete is "1" and otherwise gets the new defaultval; when
      * no link exists a new one is persisted whatever delete holds. A null defaultval, or a null
      * delete when a link exists, throws and is rethrown as code 5.
      */
     @SuppressWarnings("unchecked")
    public void setUserCustomer(String adminSessionID, String login, String customer, String defaultval, String delete) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + this.getComponentName() + "module.");
        }
        if ((login == null) || login.equals("")) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "user") + " " + login + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }
        if ((customer == null) || customer.equals("")) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "role") + " " + customer + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }
        try {
            Query q = admin.createQuery("SELECT OBJECT(u) FROM Userxcustomer u WHERE u.userxcustomerPK.login = :login AND u.userxcustomerPK.customer = :customer");
            q.setParameter("login", login);
            q.setParameter("customer", customer);
            q.setFlushMode(FlushModeType.AUTO);
            // getResultList runs again on the next line, so the lookup query is executed more than
            // once; only the first row is used.
            if ((q.getResultList() != null) && (q.getResultList().size() > 0)) {
                final List<Userxcustomer> l = q.getResultList();
                final Object[] objects = l.toArray();
                final Userxcustomer userxcustomer;
                userxcustomer = (Userxcustomer) objects[0];
                // Only the exact text "1" deletes; any other value, including "0", updates the
                // default flag.
                if (delete.equals("1")) {
                    try {
                        admin.remove(userxcustomer);
                        admin.flush();
                        admin.clear();
                    } catch (Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage());
                    }
                } else {
                    try {
                        userxcustomer.setDefaultval(defaultval);
                        admin.merge(userxcustomer);
                        admin.flush();
                        admin.clear();
                    } catch (Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                    }
                }
            } else {
                try {
                    final Userxcustomer userxcustomer2 = new Userxcustomer(login, customer);
                    userxcustomer2.setDefaultval(defaultval);
                    admin.persist(userxcustomer2);
                    admin.flush();
                    admin.clear();
                } catch (Exception e) {
                    throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                }
            }
            // Runs after the link itself is saved, and the query excludes this customer, so the
            // link just set as default is never reset here. With defaultval "1" every other
            // customer link of the login gets "0", leaving at most one default.
            if (defaultval.equals("1")) {
                try {
                    final Query q2 = admin.createQuery("SELECT OBJECT(u) FROM Userxcustomer u WHERE u.userxcustomerPK.login = :login AND u.userxcustomerPK.customer <> :customer");
                    q2.setParameter("login", login);
                    q2.setParameter("customer", customer);
                    q2.setFlushMode(FlushModeType.AUTO);
                    final List<Userxcustomer> l2 = q2.getResultList();
                    final Object[] objects2;
                    objects2 = l2.toArray();
                    for (int i = 0; i < objects2.length; i++) {
                        final Userxcustomer userxcustomer2;
                        userxcustomer2 = (Userxcustomer) objects2[i];
                        // The context is flushed and cleared after every row; the remaining array
                        // entries were loaded before the clear, and merge attaches each one again.
                        userxcustomer2.setDefaultval("0");
                        admin.merge(userxcustomer2);
                        admin.flush();
                        admin.clear();
                    }
                } catch (Exception e) {
                    throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * creates, updates or removes the relation between a user and a dataset.
     *
     * @param login the name of the user to relate.
     * @param dataSet the dataSet to relate.
     * @param defaultval if dataSet will be default dataSet for the target user.
     * @exception ServerException error while setting the user - data-set relation.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setUserDataSet(String adminSessionID,
                               final String login,
                               final String dataSet,
                               final String defaultval,
                               final String delete) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + this.getComponentName() + "module.");
        }
        // A null or empty defaultval is normalized to "0", so callers such as deleteUser may pass
        // "" and the default-reset step below is skipped.
        String defaultvalue = defaultval;
        if (defaultvalue == null || defaultvalue.equals("")) {
            defaultvalue = "0";
        }

        if (login == null || login.equals("")) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "user") + " " + login + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }
        if (dataSet == null || dataSet.equals("")) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "dataset") + " " + dataSet + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }

        try {
            final Query q = admin.createQuery("SELECT OBJECT(u) FROM Userxdataset u WHERE u.userxdatasetPK.login = :login AND u.userxdatasetPK.dataset = :dataset");
            q.setParameter("login", login);
            q.setParameter("dataset", dataSet);
            q.setFlushMode(FlushModeType.AUTO);
            if (q.getResultList() != null && q.getResultList().size() > 0) {
                final List<Userxdataset> l = q.getResultList();
                final Object[] objects = l.toArray();
                final Userxdataset userxdataset;
                userxdataset = (Userxdataset) objects[0];

                // delete must be non-null when a link exists, or equals throws and the caller
                // receives code 5.
                if (delete.equals("1")) {
                    try {
                        admin.remove(userxdataset);
                        admin.flush();
                        admin.clear();
                    } catch (final Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage());
                    }
                } else {
                    try {
                        userxdataset.setDefaultval(defaultvalue);

                        admin.merge(userxdataset);
                        admin.flush();
                        admin.clear();
                    } catch (final Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                    }
                }
            } else {
                // Unlike setUserCustomer, a missing link is created only when delete is exactly
                // "0"; for "1" or any other value nothing is written. synchronizeUser relies on
                // this by passing "0" to bind a new user to its dataset.
                if ("0".equals(delete)) {
                    try {
                        final Userxdataset userxdataset2 = new Userxdataset(login, dataSet);
                        userxdataset2.setDefaultval(defaultvalue);

                        admin.persist(userxdataset2);
                        admin.flush();
                        admin.clear();
                    } catch (final Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                    }
                }
            }
            // With defaultvalue "1", every other dataset link of the login is set to "0" after
            // this link is saved. For example, links A (default) and B followed by a call for B
            // with "1" leave only B as default.
            if (defaultvalue.equals("1")) {
                try {
                    final Query q2 = admin.createQuery("SELECT OBJECT(u) FROM Userxdataset u WHERE u.userxdatasetPK.login = :login AND u.userxdatasetPK.dataset <> :dataset");
                    q2.setParameter("login", login);
                    q2.setParameter("dataset", dataSet);
                    q2.setFlushMode(FlushModeType.AUTO);
                    final List<Userxrole> l2 = q2.getResultList();
                    final Object[] objects2 = l2.toArray();
                    Userxdataset userxdataset2;
                    for (int i = 0; i < objects2.length; i++) {
                        userxdataset2 = (Userxdataset) objects2[i];
                        userxdataset2.setDefaultval("0");

                        admin.merge(userxdataset2);
                        admin.flush();
                        admin.clear();
                    }
                } catch (final Exception e) {
                    throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                }
            }
        } catch (final Exception e) {
            throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * creates, updates or removes the relation between a user and a role.
     *
     * @param login the name of the user to relate.
     * @param role the role to relate.
     * @param defaultval if role will be default role for the target user.
     * @exception ServerException error while setting the user - role relation.
     */
    @SuppressWarnings("unchecked")
    public void setUserRole(String adminSessionID, final String login, final String role, final String defaultval, final String delete) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + this.getComponentName() + "module.");
        }

        if (login == null || login.equals("")) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "user") + " " + login + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }
        if ((role == null) || (role.equals(""))) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "role") + " " + role + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }

        // Same create, update or delete flow as setUserCustomer for role links: a missing link is
        // persisted whatever delete holds, and defaultval "1" then resets the default flag of
        // every other role link of the login.
        try {
            final Query q = admin.createQuery("SELECT OBJECT(u) FROM Userxrole u WHERE u.userxrolePK.login = :login AND u.userxrolePK.rolename = :rolename");
            q.setParameter("login", login);
            q.setParameter("rolename", role);
            q.setFlushMode(FlushModeType.AUTO);
            if ((q.getResultList() != null) && (q.getResultList().size() > 0)) {
                Userxrole userxrole;
                final List<Userxrole> l = q.getResultList();
                final Object[] objects = l.toArray();
                userxrole = (Userxrole) objects[0];

                if (delete.equals("1")) {
                    try {
                        admin.remove(userxrole);
                        admin.flush();
                        admin.clear();
                    } catch (Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage());
                    }
                } else {
                    try {
                        // defaultval is stored as given; a null value is saved and then makes the
                        // equals check further down throw, after this row was already flushed.
                        userxrole.setDefaultval(defaultval);

                        admin.merge(userxrole);
                        admin.flush();
                        admin.clear();
                    } catch (Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                    }
                }

            } else {
                try {
                    final Userxrole userxrole2;
                    userxrole2 = new Userxrole(login, role);
                    userxrole2.setDefaultval(defaultval);

                    admin.persist(userxrole2);
                    admin.flush();
                    admin.clear();
                } catch (final Exception e) {
                    throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                }
            }
            // The reset query excludes the role just saved, so it keeps its "1" while the login's
            // other role links become "0".
            if (defaultval.equals("1")) {
                try {
                    Userxrole userxrole;
                    final Query q2 = admin.createQuery("SELECT OBJECT(u) FROM Userxrole u WHERE u.userxrolePK.login = :login AND u.userxrolePK.rolename <> :rolename");
                    q2.setParameter("login", login);
                    q2.setParameter("rolename", role);
                    q2.setFlushMode(FlushModeType.AUTO);
                    final List<Userxrole> l2 = q2.getResultList();
                    final Object[] objects2 = l2.toArray();
                    for (int i = 0; i < objects2.length; i++) {
                        userxrole = (Userxrole) objects2[i];
                        userxrole.setDefaultval("0");
                        admin.merge(userxrole);
                        admin.flush();
                        admin.clear();
                    }
                } catch (Exception e) {
                    throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage());
                }
            }
        } catch (final Exception e) {
            throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * creates, updates or removes the relation between a user and a workspace.
     *
     * @param login the name of the user to relate.
     * @param workspace the workspace to relate.
     * @param defaultval if workspace will be default workspace for the target user.
     * @exception ServerException error while setting the user - workspace relation.
     */
    @SuppressWarnings("unchecked")
    public void setUserWorkspace(String adminSessionID, final String login, final String workspace, final String defaultval, final String delete) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + this.getComponentName() + "module.");
        }

        if ((login == null) || (login.equals(""))) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "user") + " " + login + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }
        if ((workspace == null) || (workspace.equals(""))) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "role") + " " + workspace + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }
        // Same flow as setUserRole for workspace links. In the default-reset step all other links
        // are merged inside the loop and flushed once after it, instead of the per-row flush used
        // by the other setters.
        try {
            final Query q = admin.createQuery("SELECT OBJECT(u) FROM Userxworkspace u WHERE u.userxworkspacePK.login = :login AND u.userxworkspacePK.workspace = :workspace");
            q.setParameter("login", login);
            q.setParameter("workspace", workspace);
            q.setFlushMode(FlushModeType.AUTO);
            if ((q.getResultList() != null) && (q.getResultList().size() > 0)) {
                List<Userxworkspace> l = q.getResultList();
                Object[] objects = l.toArray();
                final Userxworkspace userxworkspace;
                userxworkspace = (Userxworkspace) objects[0];

                if (delete.equals("1")) {
                    try {
                        admin.remove(userxworkspace);
                        admin.flush();
                        admin.clear();
                    } catch (Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage());
                    }
                } else {
                    try {
                        userxworkspace.setDefaultval(defaultval);

                        admin.merge(userxworkspace);
                        admin.flush();
                        admin.clear();
                    } catch (Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                    }
                }

            } else {
                final Userxworkspace userxworkspace2;
                try {
                    userxworkspace2 = new Userxworkspace(login, workspace);
                    userxworkspace2.setDefaultval(defaultval);

                    admin.persist(userxworkspace2);
                    admin.flush();
                    admin.clear();
                } catch (Exception e) {
                    throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                }

            }
            if (defaultval.equals("1")) {
                try {
                    Userxworkspace userxworkspace;
                    final Query q2 = admin.createQuery("SELECT OBJECT(u) FROM Userxworkspace u WHERE u.userxworkspacePK.login = :login AND u.userxworkspacePK.workspace <> :workspace");
                    q2.setParameter("login", login);
                    q2.setParameter("workspace", workspace);
                    q2.setFlushMode(FlushModeType.AUTO);
                    List<Userxworkspace> l2 = q2.getResultList();
                    Object[] objects2 = l2.toArray();
                    for (int i = 0; i < objects2.length; i++) {
                        userxworkspace = (Userxworkspace) objects2[i];
                        userxworkspace.setDefaultval("0");
                        admin.merge(userxworkspace);
                    }
                    // One flush covers every merge done in the loop above.
                    admin.flush();
                    admin.clear();
                } catch (Exception e) {
                    throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * Updates only the fields passed as non-null; active is applied only when it is "1" or "0".
     * defaultMenuID is assigned unconditionally, so passing null clears it. A null active throws
     * at equals and the caller receives code 5, as it does for an unknown login.
     */
    @Override
    public void updateUser(String adminSessionID, final String login, final String givenname, final String surname, final String active, final String name, final String email, final String colorId, final String defaultMenuID) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + this.getComponentName() + "module.");
        }
        // The session is resolved before the try, so its failure reaches the caller without the
        // code 5 wrapping.
        SessionInfo adminSession = SessionInfo.requireNormalSession(adminSessionID, getComponentName());

        try {
            try {
                Serveruser user;
                user = admin.find(Serveruser.class, login);

                if (user == null) {
                    throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "user") + " " + login + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
                }
                if (givenname != null) {
                    user.setGivenname(givenname);
                }
                if (surname != null) {
                    user.setSurname(surname);
                }

                if (name != null) {
                    user.setName(name);
                }
                if (email != null) {
                    user.setEmail(email);
                }
                if (colorId != null) {
                    user.setColorId(colorId);
                }

                if (active.equals("1") || active.equals("0")) {
                    user.setActive(active);
                }
                // find returns a managed entity, so the flush below writes this change even when
                // the merge is skipped.
                user.setDefaultMenuID(defaultMenuID);
                // The updater and date are stamped only when some other field or a valid active
                // value is given. For example, only an email with active "x" stamps them, while
                // only a defaultMenuID with active "" does not.
                if (givenname != null || surname != null || name != null || email != null || colorId != null || active.equals("1") || active.equals("0")) {
                    user.setUpdatedbyid(adminSession.getLogin());
                    user.setUpdatedon(CASUtils.getFormattedActualDate(true));

                    admin.merge(user);
                }
                admin.flush();
                admin.clear();
            } catch (Exception e) {
                throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
            }
        } finally {
        }
    }

    /**
     * returns all user roles, marking those assigned to the user as active.
     *
     * @param login the name of the user who's roles to mark.
     * @return the roles.
     * @exception ServerException error while getting the roles.
     */
    public UserRoleResult[] getRoles2(String login)
            throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(7, "ADM", " invalid licence");
        }

        UserRoleResult[] result;
        result = null;

        // Runs one Userxrole query per role to mark the login's roles, while getRolesPrivate loads
        // them with a single query. Roles with empty names are kept here, and an empty role list
        // gives an empty array rather than null.
        try {
            Query q = admin.createQuery("SELECT OBJECT(u) FROM Userrole u ORDER BY u.name");
            q.setFlushMode(FlushModeType.AUTO);
            List<Userrole> l = q.getResultList();
            Object[] objects = l.toArray();
            result = new UserRoleResult[objects.length];
            for (int i = 0; i < objects.length; i++) {
                Userrole role = (Userrole) objects[i];

                UserRoleResult roleres = new UserRoleResult();
                roleres.setName(role.getName());

                result[i] = roleres;
                if ((login != null) && !login.equals("")) {
                    Query q2 = admin.createQuery("SELECT OBJECT(u) FROM Userxrole u WHERE u.userxrolePK.login = :login AND u.userxrolePK.rolename = :rolename");
                    q2.setParameter("login", login);
                    q2.setParameter("rolename", role.getName());
                    q2.setFlushMode(FlushModeType.AUTO);
                    if ((q2.getResultList() != null) && (q2.getResultList().size() > 0)) {
                        roleres.setUserActive(1);
                    }
                }
            }
            admin.flush();
            admin.clear();
        } catch (Exception e) {
            throw new ServerException(5, "ADM", e.getMessage(), e);
        }
        return result;
    }

    /**
     * get the name of the component.
     *
     * @return the name of the server component.
     */
    public String getComponentName() {
        return "Admin";
    }

    /**
     * get the version of the component.
     *
     * @return the version of the server component.
     */
    public String getVersion() {
        return "1.0.0";
    }

    /**
     * get the serial number of the bean.
     *
     * @return the serial number of the bean.
     */
    public String getSerialNumber() {
        return "SERIAL-NUMBER-PLACEHOLDER";
    }

    /**
     * get the provider of the component.
     *
     * @return the provider of the server component.
     */
    public String getProvider() {
        return "Example Vendor";
    }

    /**
     * get the unique ID of the component.
     *
     * @return the unique ID of the server component.
     */
    public String getID() {
        // Returns the simple name of the imported CometServerBean class, not the name of this
        // class.
        return CometServerBean.class.getSimpleName();
    }

    /**
     * Fixed info text that getBeanInfo appends after its "Info:" line.
     */
    public String getInfoString() {
        return "http://www.vendor.example";
    }

    /**
     * get information about the component.
     *
     * @return the information about the component.
     */
    public String getBeanInfo() {
        // Builds a multi-line text with one labelled line per getter, ending with the info string.
        return "Comet Server Bean Info:\n"
                + "     Name: " + this.getComponentName() + "\n"
                + " Provider: " + this.getProvider() + "\n"
                + "  Version: " + this.getVersion() + "\n"
                + "       ID: " + this.getID() + "\n"
                + "       SN: " + this.getSerialNumber() + "\n"
                + "Info:\n"
                + this.getInfoString();
    }

    /**
     * reports whether the license for this component is valid.
     *
     * @return always true.
     */
    public boolean isLicenseValid() throws ServerException {
        return true;
    }

    /**
     * registers this component at the server as available server component.
     */
    public void registerBean() {
        // Registers this component's name and serial number so the server lists it among the
        // available components.
        CometServerLicense.registerCometBean(this.getComponentName(), this.getSerialNumber());
    }

    /**
     * initialize Server 
     * @throws com.velmedex.server.exception.ServerException 
     */
    public void initServer() throws ServerException {
        // Bootstraps an empty database. Each step checks first and creates data only when none
        // exists, so running it again changes nothing once the data is there.
        final ServerUserResult[] result = getUsers();
        if (result == null || result.length == 0) {
            // The first account gets login "admin", a fixed initial password, "AdminBean" as
            // creator and a single space as person ID instead of a counter value.
            this.createUserPrivate("admin", "adminadmin", "Administrator", "", "", "", "", "AdminBean", " ", "");
        }

        // The three roles are created only when no role with a non-empty name exists; passing ""
        // skips the per-login marking query.
        Vector<UserRoleResult> userRoles = getRolesPrivate("");
        if (userRoles == null || userRoles.size() == 0) {
            this.createRole("administrator");
            this.createRole("superuser");
            this.createRole("import");
        }

        // createUserRole has no existence check, so this guard keeps a second run from inserting
        // the same links again. superuser is made admin's default role.
        if (getRolesNamesForUser("admin").isEmpty()) {
            this.createUserRole("admin", "administrator", "0");
            this.createUserRole("admin", "superuser", "1");
            this.createUserRole("admin", "import", "0");
        }

        // Datasets admin and import get "1" in their active field, so the active filter of
        // getDataSetsPrivate lists them on later runs.
        DatasetResult[] datasets = getDataSetsPrivate("");
        if (datasets == null || datasets.length == 0) {
            this.createDataSet("admin", "1");
            this.createDataSet("import", "1");
        }


        // Checked apart from dataset creation, so admin's links are restored even when the
        // datasets already existed; admin defaults to its own dataset.
        Query adminDatasets = admin.createNamedQuery("Userxdataset.findByLogin");
        adminDatasets.setParameter("login", "admin");
        if (adminDatasets.getResultList().isEmpty()) {
            this.createUserDataSet("admin", "admin", "1");
            this.createUserDataSet("admin", "import", "0");
        }

        final CustomerResult[] customers = getCustomersPrivate("");
        if (customers != null) {
            if (customers.length == 0) {
            }
        }
    }

	/**
	 * Inserts the user-dataset link only when its composite key is not found, so calling it twice
	 * leaves one row. Flush and clear run only after an insert.
	 */
	private void createUserDataSet(String user, String dataset, String defaultval)
	{
		Userxdataset x = null;
		UserxdatasetPK xPK = new UserxdatasetPK();
		xPK.setDataset(dataset);
		xPK.setLogin(user);
		x = admin.find(Userxdataset.class, xPK);
		if (x==null)
		{
			x = new Userxdataset();
			x.setDefaultval(defaultval);
			x.setUserxdatasetPK(xPK);
			admin.persist(x);
			admin.flush();
			admin.clear();
		}
	}

	/**
	 * Bulk removal of one dataset's links for every user; each row is removed through the
	 * EntityManager so the context tracks every delete.
	 */
	public void deleteUserDataSet(String logininformation, String dataSetName) throws ServerException
	{
		// Removes the rows for this dataset for all users. When nothing matches, only the flush
		// runs.
		Query query = admin.createQuery("SELECT OBJECT(u) FROM Userxdataset u WHERE u.userxdatasetPK.dataset = :dataset");
		query.setParameter("dataset", dataSetName);
    query.setFlushMode(FlushModeType.AUTO);

	  if (query.getResultList() != null && query.getResultList().size() > 0)
	  {
	  	List xdatasets = query.getResultList();
	  	for (Iterator iter = xdatasets.iterator(); iter.hasNext();)
	    {
	    	Userxdataset x = (Userxdataset) iter.next();
	    	admin.remove(x);
			}
	  }
    // The flush runs even when nothing matched, sending any other pending changes to the database.
    admin.flush();
  }

  /**
   * Public overload that ignores logininformation and delegates to the private version, which
   * inserts only a missing link; linkCometProject2Resource uses it.
   */
  public void createUserDataSet(String logininformation, String user, String dataSetName, String defaultValue) throws ServerException
	{
		createUserDataSet(user, dataSetName, defaultValue);
  }

  /**
   * Persist and flush right away, so a duplicate name or other constraint error is raised by this
   * call.
   */
  public void createRole(String role)
  {
    Userrole serverRole = new Userrole();
		serverRole.setName(role);
		admin.persist(serverRole);
		admin.flush();
		admin.clear();
  }

  /**
   * There is no existence check, unlike createUserDataSet, so an existing login and role pair
   * fails at flush.
   */
  public void createUserRole(String user, String role, String defaultValue)
  {
		Userxrole userxrole = new Userxrole();
		UserxrolePK id = new UserxrolePK();
		id.setLogin(user);
		id.setRolename(role);
		userxrole.setUserxrolePK(id);
		userxrole.setDefaultval(defaultValue);
		admin.persist(userxrole);
		admin.flush();
		admin.clear();
  }

  /**
   * Persists a new Dataset; a constraint error on insert fails at the flush and reaches the caller
   * unwrapped.
   */
  public void createDataSet(String dataset, String defaultValue)
  {
    Dataset newDataSet = new Dataset();
		newDataSet.setName(dataset);
		// The default value is stored in the dataset's active field.
		newDataSet.setActive(defaultValue);
		admin.persist(newDataSet);
		admin.flush();
		admin.clear();
  }

  /**
   * Returns the server properties whose type equals propertyType, read from ServerProperties.xml
   * through the config manager. When getConfigManager returns null after a failed lookup, the call
   * below throws inside the try and becomes code -1.
   */
  @Override
  public List<ServerProperty> getServerProperty(String logininformation, String propertyType) throws ServerException {
  	// Every public config and property lookup first checks the license and fails with code 7.
  	if (!isLicenseValid())
  		throw new ServerException(7, "ADM", Constants.getTranslate(logininformation,"invalidLicenseOf")+" "+getComponentName()+ "module.");
  		
    try
    {
    	String resourceName = "/pubserver/pluginconfig/com.velvilia.pubserver.preferences.ServerProperties/custom/ServerProperties.xml";
    	PluginConfig pluginConfig = null;
    	// If no config handler is found, the method returns an empty list instead of throwing.
    	PluginConfigDataHandler configData = getConfigManager().getConfig(resourceName, new Class []{com.velvilia.pubserver.preferences.ServerProperties.class});
    	if (configData != null)
    	{
    		pluginConfig = configData.readConfig();
    	    // readConfig parses the stored file and getCustomConfig returns its typed root, whose
    	    // property list is filtered below.
    	    ServerProperties serverProperties = pluginConfig.getCustomConfig(ServerProperties.class);
    	    List<ServerProperty>alServerProperty = serverProperties.getServerProperties();
    	    // An entry whose type is null throws here, and that is rethrown as a ServerException
    	    // with code -1.
    	    return alServerProperty.stream().filter(e->e.getType().equals(propertyType)).collect(Collectors.toList());
    			
    	}
    }
    catch(Exception ex)
    {
			throw new ServerException(-1, "ADM", Constants.getTranslate(logininformation,"exColon")+ex.getMessage(),ex);
    }
    // Reached only when no config handler exists; callers get an empty list instead of an error.
    return Collections.emptyList();
  }

  /**
   * Returns the configured servers from the servers config file, either all of them or the one
   * whose ID equals serverID. Config errors become code -1.
   */
  @Override
  public List<InDesignServer> getIndesignServer(String logininformation, String serverID, String serverType) throws ServerException {
  	if (!isLicenseValid())
  		throw new ServerException(7, "ADM", Constants.getTranslate(logininformation,"invalidLicenseOf")+" "+getComponentName()+ "module.");
  	
  	try
    {
    	String resourceName = "/pubserver/pluginconfig/com.velvilia.pubserver.preferences.InDesignServers/custom/InDesignServers.xml";
    	PluginConfig pluginConfig = null;
    	PluginConfigDataHandler configData = getConfigManager().getConfig(resourceName, new Class []{InDesignServers.class});
    	if (configData != null)
    	{
    		pluginConfig = configData.readConfig();
    		InDesignServers serverConfig = pluginConfig.getCustomConfig(InDesignServers.class);
    		List<InDesignServer> aServersConfig = serverConfig.getInDesignServers();
    		// An empty serverID returns every server. A null serverID throws inside the filter and
    		// becomes code -1.
    		return aServersConfig.stream().filter(e -> (serverID.isEmpty()||e.getServerId().equals(serverID))).collect(Collectors.toList());
    	}
    }
    catch(Exception ex)
    {
			throw new ServerException(-1, "ADM", Constants.getTranslate(logininformation,"exColon")+ex.getMessage(),ex);
    }
    return Collections.emptyList();
  }

  /**
   * Returns server instances from the instances config file, selected by the filter below: by
   * instance ID when id is non-blank, otherwise by server ID, otherwise all of them.
   */
  @Override
  public List<InDesignServerInstance> getIndesignServerInstance(String logininformation, String id, String serverId) throws ServerException {
  	if (!isLicenseValid())
  		throw new ServerException(7, "ADM", Constants.getTranslate(logininformation,"invalidLicenseOf")+" "+getComponentName()+ "module.");
    	
  	try
    {
    	String resourceName = "/pubserver/pluginconfig/com.velvilia.pubserver.preferences.InDesignServerInstances/custom/InDesignServerInstances.xml";
    	PluginConfig pluginConfig = null;
    	PluginConfigDataHandler configData = getConfigManager().getConfig(resourceName, new Class []{InDesignServerInstances.class});
    	if (configData != null)
    	{
    		pluginConfig = configData.readConfig();
    		InDesignServerInstances serverConfigs = pluginConfig.getCustomConfig(InDesignServerInstances.class);
    		List<InDesignServerInstance> serverConfig = serverConfigs.getInDesignServerInstances();
    		// A null id throws inside the filter when trim is called, and the exception is wrapped
    		// as code -1.
    		return serverConfig.stream().filter(filtertInDesignServerInstance(id, serverId)).collect(Collectors.toList());
    			
    	}
    }
    catch(Exception ex)
    {
			throw new ServerException(-1, "ADM", Constants.getTranslate(logininformation,"exColon")+ex.getMessage(),ex);
    }
    return Collections.emptyList();
  }

  /**
   * The same filter serves the instance update method, which passes an empty serverID so that only
   * id decides which instances change.
   */
  private static Predicate<InDesignServerInstance> filtertInDesignServerInstance(String id, String serverID) {
		return e -> {
			// id is trimmed but serverID is not, so a blank id such as "  " counts as empty. A
			// non-empty id wins over serverID: id "7" with serverID "S1" matches on instance id
			// only. With both empty, every instance passes.
			if(!id.trim().isEmpty()) {
				return e.getInstanceID().equals(id);
			}else if(!serverID.isEmpty()) {
				return e.getServerID().equals(serverID);
			}
			return true;
		};
	}

  /**
   * Upserts one property by type and key in custom_ServerProperties.xml, then checks the file in
   * and returns the whole list. Without a config handler nothing is written and an empty list is
   * returned.
   */
  @Override
  public List<ServerProperty> insertUpdateServerProperty(String logininformation, String nameID, String serverProperty, String serverPropertyValue, String serverPropertyTypeID) throws ServerException {
  	if (!isLicenseValid())
  		throw new ServerException(7, "ADM", Constants.getTranslate(logininformation,"invalidLicenseOf")+" "+getComponentName()+ "module.");
  		
  	
    try
    {
    	// Reads and writes custom_ServerProperties.xml, while getServerProperty reads
    	// ServerProperties.xml.
    	String resourceName = "/pubserver/pluginconfig/com.velvilia.pubserver.preferences.ServerProperties/custom/custom_ServerProperties.xml";
    	PluginConfig pluginConfig = null;
	    ConfigManagerLocal configManager = getConfigManager();
	    // The config handler is kept so the changed config can be written into it and checked in
	    // further down.
	    PluginConfigDataHandler configData = configManager.getConfig(resourceName, new Class []{ServerProperties.class});
	    if (configData != null)
	    {
	    	pluginConfig = configData.readConfig();
	    	ServerProperty properties = null;
	    	ServerProperties serverProperties = pluginConfig.getCustomConfig(ServerProperties.class);
	    	
	    	List<ServerProperty>alServerProperty = serverProperties.getServerProperties();
	    	alServerProperty.indexOf(properties);
	    	// An entry matches only when both type and key are equal. With no match, a new entry
	    	// is appended to the list.
	    	Optional<ServerProperty> changedServerProperty = alServerProperty.stream().filter(e -> (e.getType().equals(serverPropertyTypeID)) && (e.getPropertyKey().equals(serverProperty))).findFirst();
	    	if(!changedServerProperty.isPresent()) {
	    		properties = new ServerProperty();
				properties.setPropertyKey(serverProperty);
	    		properties.setType(serverPropertyTypeID);
	    		properties.setValue(serverPropertyValue);
				alServerProperty.add(properties);	    		
	    	}
	    	else {
					// setValue runs on every entry with this type and key, not just the first one
					// found. The entries are changed in place inside the loaded config.
					alServerProperty.stream().map(e -> {
						if(e.getType().equals(serverPropertyTypeID) && (e.getPropertyKey().equals(serverProperty))){
							e.setValue(serverPropertyValue);
							return e;
						}
						return e;
					}).collect(Collectors.toList());
				}

	      // The updated config is written into the handler before check-in, so the check-in stores
	      // the changed content.
	      configData.writeConfig(pluginConfig);
	      // Check-in is done under the caller's login information.
	      configManager.checkinConfig(logininformation, resourceName, configData, new Class []{ServerProperties.class});
	      // Returns the whole property list, not only entries of serverPropertyTypeID.
	      return alServerProperty;
	    }
    }
    catch(Exception ex)
    {
			throw new ServerException(-1, "ADM", Constants.getTranslate(logininformation,"exColon")+ex.getMessage(),ex);
    }
    return Collections.emptyList();
  }

  /**
   * Delegates to the settings bean and returns true whenever flushSettings returns normally; its
   * exceptions propagate unchanged.
   */
  public boolean flushProperties(String logininformation) throws ServerException
  {
  	settings.flushSettings();
    return true;
  }

  /**
   * Delegates to the settings bean and returns true whenever flushServerList returns normally.
   */
  public boolean flushServerList(String logininformation) throws ServerException
  {
  	settings.flushServerList();
    return true;
  }

	// Appends a condition for every non-empty filter and binds the collected parameters.
	private Query createQueryExtensionForAdditionalProp(String logininformation, String sql, String id, String range, String keyname, String cross1Type, String id1, String cross2Type, String id2, String cross3Type, String id3) throws Exception
	{
		Query result = null;

		try
		{
			Hashtable<String, String> sqlParameters = new Hashtable<String, String>();
			Boolean notFirstparam = false;
	
			// The first non-empty filter adds WHERE and each later one adds AND. For example, id
			// "" with range "A" and cross1Type "P" appends " WHERE u.range=:_range AND
			// u.crossType1=:_cross1type". If all filters are empty, no WHERE is added and the
			// query matches every row. A null filter argument throws here, and the exception is
			// wrapped as code 5.
			if (!id.equals("")) {
				if (!notFirstparam) {
					sql += " WHERE";
					notFirstparam = true;
				}
				else {
					sql += " AND";
				}
				sql += " u.id=:_id";
				sqlParameters.put("_id",id);
			}
			if (!range.equals("")) {
				if (!notFirstparam) {
					sql += " WHERE";
					notFirstparam = true;
				}
				else {
					sql += " AND";
				}
				sql += " u.range=:_range";
				sqlParameters.put("_range",range);
			}
			if (!cross1Type.equals("")) {
				if (!notFirstparam) {
					sql += " WHERE";
					notFirstparam = true;
				}
				else {
					sql += " AND";
				}
				sql += " u.crossType1=:_cross1type";
				sqlParameters.put("_cross1type",cross1Type);
			}
			if (!id1.equals("")) {
				if (!notFirstparam) {
					sql += " WHERE";
					notFirstparam = true;
				}
				else {
					sql += " AND";
				}
				sql += " u.crossId1=:_id1";
				sqlParameters.put("_id1",id1);
			}
			if (!cross2Type.equals("")) {
				if (!notFirstparam) {
					sql += " WHERE";
					notFirstparam = true;
				}
				else {
					sql += " AND";
				}
				sql += " u.crossType2=:_cross2type";
				sqlParameters.put("_cross2type",cross2Type);
			}
			if (!id2.equals("")) {
				if (!notFirstparam) {
					sql += " WHERE";
					notFirstparam = true;
				}
				else {
					sql += " AND";
				}
				sql += " u.crossId2=:_id2";
				sqlParameters.put("_id2",id2);
			}
			if (!cross3Type.equals("")) {
				if (!notFirstparam) {
					sql += " WHERE";
					notFirstparam = true;
				}
				else {
					sql += " AND";
				}
				sql += " u.crossType3=:_cross3type";
				sqlParameters.put("_cross3type",cross3Type);
			}
			if (!id3.equals("")) {
				if (!notFirstparam) {
					sql += " WHERE";
					notFirstparam = true;
				}
				else {
					sql += " AND";
				}
				sql += " u.crossId3=:_id3";
				sqlParameters.put("_id3",id3);
			}

			// The query is created only after every condition is appended, because the named
			// parameters are bound on the finished query.
			result = admin.createQuery(sql);

			// Only non-empty values were put into the table, so every placeholder added above gets
			// a bound value.
			Collection<String> parameters = sqlParameters.keySet();
			// Binding order does not matter, since each value is bound by its parameter name.
			for (Iterator<String> it = parameters.iterator();it.hasNext();)
			{
				String name = it.next();
				String param = sqlParameters.get(name);
				if (param!=null)
				{
					if (!param.equals(""))
					{
							result.setParameter(name,param);
					}
				}
			}

		}
		catch (Exception e)
		{
			throw new ServerException(5, "ADM", Constants.getTranslate(logininformation,"exColon")+e.getMessage(),e);
		}
		return result;
	}

	/**
	 * Removes every Additionalproperty row that matches the non-empty filters, using the shared
	 * query builder.
	 */
	public void delAdditionalProperty(String logininformation, String id, String range, String keyname, String cross1Type, String id1, String cross2Type, String id2, String cross3Type, String id3) throws ServerException
	{
		if (!isLicenseValid())
  		throw new ServerException(7, "ADM", Constants.getTranslate(logininformation,"invalidLicenseOf")+" "+getComponentName()+ "module.");
  		
			Query q;
			try
			{
				// If all filters are empty, every Additionalproperty row is selected and removed.
				// No flush is done, so the deletes go to the database on flush or commit.
				q = createQueryExtensionForAdditionalProp(logininformation, "SELECT OBJECT(u) FROM Additionalproperty u", id, range, keyname, cross1Type, id1, cross2Type, id2, cross3Type, id3);
				List<Additionalproperty> l = q.getResultList();
				Object[] objects = l.toArray();
				for (int i = 0; i < objects.length; i++)
				{
					Additionalproperty ap = (Additionalproperty) objects[i];
					admin.remove(ap);
				}
			}
			catch (ServerException se)
			{
				// The new exception carries only the message, not the cause, and adds the
				// translated prefix a second time.
				throw new ServerException(5, "ADM", Constants.getTranslate(logininformation,"exColon")+se.getMessage());
			}
			catch (Exception e)
			{
				throw new ServerException(5, "ADM", Constants.getTranslate(logininformation,"exColon")+e.getMessage(),e);
			}
	}

	/**
	 * Returns each matching Additionalproperty copied field by field into a result object, using
	 * the same filter rules as delAdditionalProperty.
	 */
	public AdditionalpropertyResult[] getAdditionalProperty(String logininformation, String id, String range, String keyname, String cross1Type, String id1, String cross2Type, String id2, String cross3Type, String id3) throws ServerException
	{
		if (!isLicenseValid())
  		throw new ServerException(7, "ADM", Constants.getTranslate(logininformation,"invalidLicenseOf")+" "+getComponentName()+ "module.");
  		
		AdditionalpropertyResult[] result = null;
		Query q;
		try
		{
			q = createQueryExtensionForAdditionalProp(logininformation, "SELECT OBJECT(u) FROM Additionalproperty u", id, range, keyname, cross1Type, id1, cross2Type, id2, cross3Type, id3);
			List<Additionalproperty> l = q.getResultList();
			Object[] objects = l.toArray();
			// When no row matches, the result is an empty array, not null.
			result = new AdditionalpropertyResult[objects.length];
			for (int i = 0; i < objects.length; i++)
			{
				Additionalproperty ap = (Additionalproperty) objects[i];
				AdditionalpropertyResult ads = new AdditionalpropertyResult();
				ads.setId(ap.getId());
				ads.setRange(ap.getRange());
				ads.setKeyname(ap.getKeyname());
				ads.setValue(ap.getValue());
				ads.setCrossId1(ap.getCrossId1());
				ads.setCrossId2(ap.getCrossId2());
				ads.setCrossId3(ap.getCrossId3());
				ads.setCrossType1(ap.getCrossType1());
				ads.setCrossType2(ap.getCrossType2());
				ads.setCrossType3(ap.getCrossType3());
				ads.setDescription(ap.getDescription());
				result[i] = ads;
			}
		}
		catch (ServerException se)
		{
			throw new ServerException(5, "ADM", Constants.getTranslate(logininformation,"exColon")+se.getMessage());
		}
		catch (Exception e)
		{
			throw new ServerException(5, "ADM", Constants.getTranslate(logininformation,"exColon")+e.getMessage(),e);
		}
		return result;
	}

	public String[] getKeynamesAdditionalProperty(String logininformation, String id, String range, String cross1Type,	String id1, String cross2Type, String id2, String cross3Type,	String id3) throws ServerException
	{
		if (!isLicenseValid())
  		throw new ServerException(7, "ADM", Constants.getTranslate(logininformation,"invalidLicenseOf")+" "+getComponentName()+ "module.");
  		
		String[] result = null;
		Query q;
		try
		{
			// Only cross1Type limits this query. DISTINCT leaves one entry per keyname.
			q = admin.createQuery("SELECT DISTINCT u.keyname FROM Additionalproperty u WHERE u.crossType1=:_cross1Type");
			q.setParameter("_cross1Type", cross1Type);
			// The results are copied into a String array. With no matches the array is empty.
			List<String> l = q.getResultList();
			Object[] objects = l.toArray();
			result = new String[objects.length];
			for (int i = 0; i < objects.length; i++)
			{
				String res = (String) objects[i];
				result[i] = res;
			}
		}
		catch (Exception e)
		{
			throw new ServerException(5, "ADM", Constants.getTranslate(logininformation,"exColon")+e.getMessage(),e);
		}
		return result;
	}

	public AdditionalpropertyResult insertUpdateAdditionalProperty(String logininformation, String id, String range, String keyname, String value, String cross1Type, String id1, String cross2Type, String id2, String cross3Type, String id3, String description) throws ServerException
	{
		if (!isLicenseValid())
  		throw new ServerException(7, "ADM", Constants.getTranslate(logininformation,"invalidLicenseOf")+" "+getComponentName()+ "module.");
  		
		AdditionalpropertyResult result = new AdditionalpropertyResult();
		Query q;
		// Resolved before the try block, so a failure here reaches the caller without being
		// rewrapped as code 5.
		SessionInfo session = SessionInfo.requireNormalSession(logininformation, this.getClass().getName());
		try
		{
			// The id "-1" marks a new property. Any other id is looked up as an existing row.
			if (id.equals("-1")) //new property
			{
				// The new id is taken from the "ids" counter through the comet server and stored
				// as its decimal string.
				Integer newId = cometServer.getNextID("ids", session);
				String newid = newId.toString();
				Additionalproperty ad = new Additionalproperty();
				ad.setId(newid);
				ad.setRange(range);
				ad.setKeyname(keyname);
				ad.setValue(value);
				ad.setCrossId1(id1);
				ad.setCrossId2(id2);
				ad.setCrossId3(id3);
				ad.setCrossType1(cross1Type);
				ad.setCrossType2(cross2Type);
				ad.setCrossType3(cross3Type);
				ad.setDescription(description);
				// Persisted without a flush, so constraint errors show up only at flush or commit,
				// after the result has been built.
				admin.persist(ad);
				//result
				result.setId(ad.getId());
				result.setRange(ad.getRange());
				result.setKeyname(ad.getKeyname());
				result.setValue(ad.getValue());
				result.setCrossId1(ad.getCrossId1());
				result.setCrossId2(ad.getCrossId2());
				result.setCrossId3(ad.getCrossId3());
				result.setCrossType1(ad.getCrossType1());
				result.setCrossType2(ad.getCrossType2());
				result.setCrossType3(ad.getCrossType3());
				result.setDescription(ad.getDescription());
			}
			else //existing property
			{
				// Searches by id only; all other filters are passed as "". If several rows match,
				// the first one is used.
				q = createQueryExtensionForAdditionalProp(logininformation, "SELECT OBJECT(u) FROM Additionalproperty u", id, "", "", "", "", "", "", "", "");
				List<Additionalproperty> l = q.getResultList();
				Object[] objects = l.toArray();
				if (objects.length > 0)
				{
					Additionalproperty ap = (Additionalproperty) objects[0];
					result.setId(ap.getId());
					result.setRange(ap.getRange());
					result.setKeyname(ap.getKeyname());
					result.setValue(ap.getValue());
					result.setCrossId1(ap.getCrossId1());
					result.setCrossId2(ap.getCrossId2());
					result.setCrossId3(ap.getCrossId3());
					result.setCrossType1(ap.getCrossType1());
					result.setCrossType2(ap.getCrossType2());
					result.setCrossType3(ap.getCrossType3());
					result.setDescription(ap.getDescription());
				}
				else
				{
					// This is caught by the ServerException handler below, which rewraps it as
					// code 5 and adds the translated prefix.
					throw new ServerException(5, "ADM", "Exception: Can't find Additionalproperty id="+id);
				}
			}
		}
		catch (ServerException se)
		{
			throw new ServerException(5, "ADM", Constants.getTranslate(logininformation,"exColon")+se.getMessage());
		}
		catch (Exception e)
		{
			throw new ServerException(5, "ADM", Constants.getTranslate(logininformation,"exColon")+e.getMessage(),e);
		}
		return result;
	}

	/**
	 * Looks up the session's own user and returns surname and given name, separated by a space, as
	 * a one-row XML fragment in Result.xmlresult with rows set to 1. An unknown login gives rows 0
	 * and no fragment. Failures become code 1.
	 */
	public Result getRealNameUser(String adminSessionID) throws ServerException {
		Result result = new Result();

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(adminSessionID, getClass().getName());
		try {
			String login = sessionInfo.getLogin();
			Query q = admin.createQuery("SELECT OBJECT(u) FROM Serveruser AS u WHERE u.login=:_login");
			q.setParameter("_login", login);
			q.setFlushMode(FlushModeType.AUTO);
			List<Serveruser> l = q.getResultList();
			Object[] objekts = l.toArray();
			result.action = "getRealNameUser";
			if (objekts.length > 0) {
				Serveruser serveruser = (Serveruser) objekts[0];
				result.rows = 1;
				// The fragment is appended to whatever xmlresult already holds, so the row text
				// ends up after that content.
				result.xmlresult = result.xmlresult + "<rows>\n<row>" + serveruser.getSurname() + " " + serveruser.getGivenname() + "</row>\n</rows>";
			} else {
				result.rows = 0;
			}
		} catch (Exception e) {
			throw new ServerException(1, "ADM", "getRealNameUser error:" + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Lazily loads the legacy property table from the serialized file. When the file yields a
	 * Hashtable it is used as is; otherwise a new empty table is created and written at once.
	 * Being static and synchronized, concurrent first calls load it only once.
	 */
	private static final synchronized Hashtable<String, String> getUserProperties() {
		if (userProperties == null) {
			// the properties are kept in a serialized file
			Object obj = CASUtils.deserialize("userproperties.ser");
			if ((obj != null) && (obj instanceof Hashtable<?, ?>))
				try {
					userProperties = (Hashtable<String, String>) obj;
				} catch (ClassCastException e) {
					e.printStackTrace();
				}
			else {
				userProperties = new Hashtable<String, String>();
				// If the empty table cannot be written, the field is reset to null so the next
				// call tries the file again.
				if (!CASUtils.serialize(userProperties, "userproperties.ser"))
					userProperties = null;
			}
		}
		return userProperties;
	}

	/**
	 * Reads a legacy property. The workaround session ID uses keys "<sessionID>_<key>" and answers
	 * "0" when missing; a normal session uses "<login>_<key>" and answers "" when missing; an
	 * invalid session gives null. For example, login "u1" and key "zoom" look up "u1_zoom".
	 */
	public String getUserPropertyOLD(String adminSessionID, String key) {
		if (adminSessionID != null && adminSessionID.equals("PageTemplates_WORKAROUND")) {
			if (getUserProperties().get(adminSessionID + "_" + key) != null) {
				return getUserProperties().get(adminSessionID + "_" + key);
			} else {
				return "0";
			}
		} else {
			SessionInfo session = null;
			try {
				// An invalid session is caught here and mapped to a null answer instead of an
				// exception.
				session = SessionInfo.requireNormalSession(adminSessionID, getClass().getName());
			} catch (InvalidSessionException e) {
				session = null;
			}
			if (session != null) {
				if (getUserProperties().get(session.getLogin() + "_" + key) != null) {
					return getUserProperties().get(session.getLogin() + "_" + key);
				} else {
					return "";
				}
			}
			return null;
		}
	}

	/**
	 * Stores a legacy property under the same key scheme as getUserPropertyOLD and rewrites the
	 * whole table to the file after each put. An invalid session is ignored and nothing is stored.
	 */
	public void setUserPropertyOLD(String adminSessionID, String key, String value) {
		if (adminSessionID != null && adminSessionID.equals("PageTemplates_WORKAROUND")) {
			getUserProperties().put(adminSessionID + "_" + key, value);
			CASUtils.serialize(userProperties, "userproperties.ser");
		} else {
			SessionInfo session = null;
			try {
				session = SessionInfo.requireNormalSession(adminSessionID, getClass().getName());
			} catch (InvalidSessionException e) {
				session = null;
			}
			if (session != null) {
				getUserProperties().put(session.getLogin() + "_" + key, value);
				CASUtils.serialize(userProperties, "userproperties.ser");
			}
		}
	}

	/**
	 * Deletes the userproperties of the session's user for one workspace
	 * 
	 * @param adminSessionID
	 * @param workspaceName
	 * @return true, wenn erfolgreich
	 */
	public boolean deleteUserPropertyOLD(String adminSessionID, String workspaceName) throws ServerException {
		boolean result = true;
		try {
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(adminSessionID, getClass().getName());
			if (sessionInfo != null) {
				// Holding the table's own monitor keeps other Hashtable calls, which synchronize
				// on the same object, out while the table is rebuilt.
				synchronized (getUserProperties()) {
				Set<String> keys = getUserProperties().keySet();
				Vector<String> keysVect = new Vector<String>();
				Iterator<String> keysIt = keys.iterator();
				while (keysIt.hasNext()) {
					keysVect.add(keysIt.next());
				}
				Collection<String> values = getUserProperties().values();
				String[] valArr = new String[values.size()];
				// Values are paired with keys by position, which relies on keySet and values
				// walking the unchanged table in the same order.
				valArr = values.toArray(valArr);
				int index = 0;
				// remove all entries
				getUserProperties().clear();

				Iterator<String> keysIt1 = keysVect.iterator();
				while (keysIt1.hasNext()) {
					String singleKey = keysIt1.next();
					// Keeps every key except those starting with "<login>;" and ending with
					// ";<workspace>". For example, login "u1" and workspace "ws" drop "u1;grid;ws"
					// but keep "u1;grid;ws2" and "u2;grid;ws"; null and empty keys are dropped as
					// well.
					if (singleKey != null && !singleKey.equals("") && (!(singleKey.startsWith(sessionInfo.getLogin() + ";") && singleKey.endsWith(";" + workspaceName)))) {
						getUserProperties().put(singleKey, valArr[index]);
					}
					index++;
				}
				CASUtils.serialize(getUserProperties(), "userproperties.ser");
				}
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
			// Every failure, including an invalid session, is rethrown with code 124.
			throw new ServerException(124, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	// ***************************************************************************************************
	// Rechte - Verwaltung

	/**
	 * adds fields for an acccess (key)
	 * 
	 * @param adminSessionID
	 * @param accessName
	 * @param domain
	 * @param range
	 * @throws ServerException
	 */
	@Override
	public void addAccess(String adminSessionID, String accessName, String domain, String range) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");
		}
		// The entity is built first but persisted only when no access right of that name exists,
		// so a repeated call keeps the stored ranges unchanged.
		Accessrights accessEntity = new Accessrights(accessName);
		accessEntity.setRanges(range);
		// prüfen, ob das entity schon mit diesem ID existiert
		if (admin.find(Accessrights.class, accessName) == null) {
			admin.persist(accessEntity);
			admin.flush();
		}

	}

	/**
	 * Fuegt ein Recht zu einer Rolle hinzu, falls Rolle und Recht existieren und die Zuordnung noch nicht vorhanden ist
	 * 
	 * @param adminSessionID
	 * @param roleName
	 * @param keyname
	 *            - ein bestehendes(!) Recht
	 * @param addRight
	 * @throws ServerException
	 */
	@Override
	public boolean addAccessToRole(String adminSessionID, String roleName, String keyname, Boolean addRight, Boolean updateRight, Boolean deleteRight, Boolean createRight, Boolean executeRight) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");
		}
		boolean result = false;

		// All three lookups use primary keys. The assignment is created only when role and access
		// exist and no assignment exists yet, and the method returns whether it was created.
		Userrole role = admin.find(Userrole.class, roleName); // get the role
		Accessrights access = admin.find(Accessrights.class, keyname); // suche nach dem recht
		Rolexaccess foundRXA = admin.find(Rolexaccess.class, new RolexaccessPK(roleName, keyname)); // existing assignment

		if (role != null && access != null && foundRXA == null) {
			// Each Boolean becomes 1 or 0; a null Boolean throws on unboxing outside any handler.
			foundRXA = new Rolexaccess(new RolexaccessPK(roleName, keyname), addRight ? 1 : 0, updateRight ? 1 : 0, deleteRight ? 1 : 0, createRight ? 1 : 0, executeRight ? 1 : 0);
			admin.persist(foundRXA);
			// Empties the cached access decisions so requestAccess recomputes them; the new row
			// itself is not flushed here.
			flushAccesRightsHM();
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * adds a new Role to the database
	 * 
	 * @param adminSessionID
	 * @param roleID
	 * @param label
	 * @throws ServerException
	 */
	@Override
	public void addRole(String adminSessionID, String roleID, String label) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");
		}
		// The flush makes a constraint error, such as an existing role ID, fail inside this call;
		// the access cache is emptied afterwards.
		Userrole role = new Userrole(roleID);
		role.setLabel(label);
		admin.persist(role);
		admin.flush();
		flushAccesRightsHM();
	}

	/**
	 * edits a Role in the database
	 * 
	 * @param adminSessionID
	 * @param roleID
	 * @param label
	 * @throws ServerException
	 */
	@Override
	public void editRole(String adminSessionID, String roleID, String label) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");
		}
		// An unknown role is ignored without an error.
		Userrole role = admin.find(Userrole.class, roleID);
		if (role != null) {
			role.setLabel(label);
			admin.merge(role);
			flushAccesRightsHM();
		}
	}

	/**
	 * adds a new user to the database
	 * 
	 * @param adminSessionID
	 * @param login
	 * @param password
	 * @param givenname
	 * @param surname
	 * @param name
	 * @param email
	 * @param colorId
	 * @return
	 * @throws ServerException
	 */
	public Serveruser addUser(String adminSessionID, String login, String password, String givenname, String surname, String name, String email, String colorId) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");
		}

		// Requires a superuser session, while createUser accepts a normal one, and returns the
		// persisted user already detached by the clear in createUserPrivate.
		SessionInfo session = SessionInfo.requireSuperuserSession(adminSessionID, getComponentName());
		Integer iNewId = cometServer.getNextID("ids", session);
		String personID = iNewId.toString();

		return createUserPrivate(login, password, givenname, surname, name, email, colorId, session.getLogin(), personID, "");
	}

	/**
	 * Assigns a user to a role, if the user exists and the assignment does not exist yet
	 * 
	 * @param adminSessionID
	 * @param userLogin
	 * @param roleName
	 * @return
	 * @throws ServerException
	 */
	@Override
	public boolean addUserToRole(String adminSessionID, String userLogin, String roleName) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");
		}
		boolean result = false;
		// The user must exist but the role is not checked. False means the user is missing or the
		// link already exists.
		Serveruser user = admin.find(Serveruser.class, userLogin); // get the user

		if (user != null) {
			// check if that userxrole already exists
			Query q1 = admin.createQuery("SELECT u FROM Userxrole u WHERE u.userxrolePK.login = :login AND u.userxrolePK.rolename = :rolename");
			q1.setParameter("login", userLogin);
			q1.setParameter("rolename", roleName);

			if (q1.getResultList() != null && q1.getResultList().size() == 0) {
				Userxrole userXRole = new Userxrole(userLogin, roleName);
				// A new link gets an empty default flag and is not flushed here, so errors surface
				// at flush or commit.
				userXRole.setDefaultval("");
				admin.persist(userXRole);
				flushAccesRightsHM();
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Delete a user role
	 * 
	 * @param adminSessionID
	 * @param roleName
	 * @throws ServerException
	 */
	@Override
	public void deleteRole(String adminSessionID, String roleName) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");
		}
		// Removes the role, its user links and its access rows, then empties the access cache.
		// Nothing is flushed here, so the deletes reach the database at flush or commit; an
		// unknown role does nothing.
		Userrole role = admin.find(Userrole.class, roleName);
		if (role != null) {
			admin.remove(role);
			// remove all userXroles of that role
			Query q = admin.createNamedQuery("Userxrole.findByRolename");
			q.setParameter("rolename", roleName);
			for (Userxrole userXRole : (List<Userxrole>) q.getResultList()) {
				admin.remove(userXRole);
			}
			// remove all rolexaccess of that role
			q = admin.createNamedQuery("Rolexaccess.findByRoleName");
			q.setParameter("roleName", roleName);
			for (Rolexaccess roleXAccess : (List<Rolexaccess>) q.getResultList()) {
				admin.remove(roleXAccess);
			}
			flushAccesRightsHM();
		}
	}

	/**
	 * 
	 * Access right speichern: INSERT if not exists else UPDATE
	 * */
	@Override
	public void editRightsForRole(String adminSessionID, String keyname, String roleName, Boolean read, Boolean update, Boolean delete, Boolean create, Boolean exec) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");
		}
		try {
			// Upsert keyed by role and access name: each Boolean becomes 1 or 0 in the matching
			// right. The flush surfaces constraint errors inside the try, and every failure,
			// including a null Boolean, is rethrown with code 7.
			Rolexaccess right = admin.find(Rolexaccess.class, new RolexaccessPK(roleName, keyname));

			if (right != null) {
				right.setReadRight(read ? 1 : 0);
				right.setUpdateRight(update ? 1 : 0);
				right.setDeleteRight(delete ? 1 : 0);
				right.setCreateRight(create ? 1 : 0);
				right.setExecRight(exec ? 1 : 0);
				admin.merge(right);
			} else {// not found: insert a new right
				right = new Rolexaccess(roleName, keyname);
				right.setReadRight(read ? 1 : 0);
				right.setUpdateRight(update ? 1 : 0);
				right.setDeleteRight(delete ? 1 : 0);
				right.setCreateRight(create ? 1 : 0);
				right.setExecRight(exec ? 1 : 0);
				admin.persist(right);
			}

			admin.flush();
			flushAccesRightsHM();
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.", e);
		}

	}

	@Override
	public List<Accessrights> getAllAccessNames() throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, "ADM", "invalid session " + getComponentName() + "module.");
		}

		// Returns every access right through the named query; getAllAccessRule walks this list.
		Query q = admin.createNamedQuery("Accessrights.findAll");
		return q.getResultList();
	}

	@Override
	@SuppressWarnings("unchecked")
	public HashMap<String, String> getAccesForRole(String adminSessionID, String roleName) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");
		}

        // Maps each keyname assigned to the role to itself, so the map acts as a set of assigned
        // keys whatever their right flags hold. A null or empty role gives an empty map.
        HashMap<String, String> result = new HashMap<String, String>();
		if (roleName != null && !roleName.equals("")) {
			Query q = admin.createQuery("SELECT OBJECT(u) FROM Rolexaccess u WHERE u.rolexaccessPK.roleName =:_roleName");
			q.setParameter("_roleName", roleName);
			for (Rolexaccess roleXaccess : (List<Rolexaccess>) q.getResultList()) {
				if (roleXaccess != null) {
					result.put(roleXaccess.getRolexaccessPK().getKeyname(), roleXaccess.getRolexaccessPK().getKeyname());
				}

			}
		}
		return result;
	}

	// ***************************************************************************************************
	// enum to describe right for a comet panel

	private enum CometPanelsRight {
		/**
		 * Each constant pairs the access-right key stored in the database with the client
		 * privilege it unlocks. The key string is what gets matched, and two keys differ from
		 * their constant names: the values-info key has a hyphen and the URL-link key has an
		 * underscore before LINK.
		 */
		COMET_DESKTOP_PLUGIN_COMET_ADMIN_AREA_BUILD("COMET_DESKTOP_PLUGIN_COMET_ADMIN_AREA_BUILD", Privilege.AREA_BUILD), COMET_DESKTOP_PLUGIN_COMET_ADMIN_COMET("COMET_DESKTOP_PLUGIN_COMET_ADMIN_COMET", Privilege.COMET), COMET_DESKTOP_PLUGIN_COMET_ADMIN_COMETTESTS(
				"COMET_DESKTOP_PLUGIN_COMET_ADMIN_COMETTESTS", Privilege.COMET_TEST), COMET_DESKTOP_PLUGIN_COMET_ADMIN_FRAME_TAGS("COMET_DESKTOP_PLUGIN_COMET_ADMIN_FRAME_TAGS", Privilege.FRAME_TAG), COMET_DESKTOP_PLUGIN_COMET_ADMIN_LAYOUT_RULES(
				"COMET_DESKTOP_PLUGIN_COMET_ADMIN_LAYOUT_RULES", Privilege.LAYOUT_RULE), COMET_DESKTOP_PLUGIN_COMET_ADMIN_PAGE_ELEMENTS("COMET_DESKTOP_PLUGIN_COMET_ADMIN_PAGE_ELEMENTS",
				Privilege.PAGE_ELEMENTS), COMET_DESKTOP_PLUGIN_COMET_ADMIN_PAGE_TEMPLATES("COMET_DESKTOP_PLUGIN_COMET_ADMIN_PAGE_TEMPLATES", Privilege.PAGE_TEMPLATES), COMET_DESKTOP_PLUGIN_COMET_ADMIN_PLACEHOLDER(
				"COMET_DESKTOP_PLUGIN_COMET_ADMIN_PLACEHOLDER", Privilege.PLACEHOLDER), COMET_DESKTOP_PLUGIN_COMET_ADMIN_PLACE_HOLDER_VALUES("COMET_DESKTOP_PLUGIN_COMET_ADMIN_PLACE_HOLDER_VALUES",
				Privilege.PLACEHOLDER_VALUES), COMET_DESKTOP_PLUGIN_COMET_ADMIN_PLACE_HOLDER_VALUES_INFO("COMET_DESKTOP_PLUGIN_COMET_ADMIN_PLACE_HOLDER_VALUES-INFO", Privilege.PLACEHOLDER_VALUES_INFO), COMET_DESKTOP_PLUGIN_COMET_ADMIN_TABLE_COMPOSITION(
				"COMET_DESKTOP_PLUGIN_COMET_ADMIN_TABLE_COMPOSITION", Privilege.TABLE_COMPOSITION), COMET_DESKTOP_PLUGIN_COMET_ADMIN_TEMPLATES("COMET_DESKTOP_PLUGIN_COMET_ADMIN_TEMPLATES", Privilege.TEMPPLATE), COMET_DESKTOP_PLUGIN_COMET_ADMIN_TEMPLATE_BEHAVIOR(
						"COMET_DESKTOP_PLUGIN_COMET_ADMIN_TEMPLATE_BEHAVIOR", Privilege.TEMPLATE_BEHAVIOUR), COMET_DESKTOP_PLUGIN_COMET_ADMIN_TRANSLATIONS("COMET_DESKTOP_PLUGIN_COMET_ADMIN_TRANSLATIONS", Privilege.TRANSLATIONS), COMET_DESKTOP_PLUGIN_COMET_COMET_NOTES(
						"COMET_DESKTOP_PLUGIN_COMET_COMET_NOTES", Privilege.COMET_NOTE), COMET_DESKTOP_PLUGIN_COMET_FRONT_ROW("COMET_DESKTOP_PLUGIN_COMET_FRONT_ROW", Privilege.FRONT_ROW), COMET_DESKTOP_PLUGIN_COMET_PREVIEW(
								"COMET_DESKTOP_PLUGIN_COMET_PREVIEW", Privilege.PREVIEW), COMET_DESKTOP_PLUGIN_COMET_PREVIEW_DETAILS("COMET_DESKTOP_PLUGIN_COMET_PREVIEW_DETAILS", Privilege.PREVIEW_DETAIL), COMET_DESKTOP_PLUGIN_COMET_PRODUCT_POOL(
										"COMET_DESKTOP_PLUGIN_COMET_PRODUCT_POOL", Privilege.PRODUCT_POOL), COMET_DESKTOP_PLUGIN_COMET_PRODUCT_OF_DOCUMENT("COMET_DESKTOP_PLUGIN_COMET_PRODUCT_OF_DOCUMENT",
										Privilege.PRODUCTS_OF_DOCUMENT), COMET_DESKTOP_PLUGIN_COMET_PUBLICATIONS("COMET_DESKTOP_PLUGIN_COMET_PUBLICATIONS", Privilege.PUBLICATION), COMET_DESKTOP_PLUGIN_COMET_PUBLICATION_INFORMATION(
												"COMET_DESKTOP_PLUGIN_COMET_PUBLICATION_INFORMATION", Privilege.PUBLICATION_INFO), COMET_DESKTOP_PLUGIN_COMET_SETTINGS("COMET_DESKTOP_PLUGIN_COMET_SETTINGS", Privilege.SETTING), COMET_DESKTOP_PLUGIN_COMET_TO_DOS(
												"COMET_DESKTOP_PLUGIN_COMET_TO_DOS", Privilege.TODO), COMET_DESKTOP_PLUGIN_COMET_URLLINK("COMET_DESKTOP_PLUGIN_COMET_URL_LINK", Privilege.URL_LINK);

		private String accessRightKey;
		private Privilege privilege;

		private CometPanelsRight(String accessRightKey, Privilege privilege) {
			this.accessRightKey = accessRightKey;
			this.privilege = privilege;
		}
	}

	/**
	 * Returns the privilege of every panel whose key is absent from the user's rights map.
	 * Presence alone counts, so a key whose flags are all zero still enables its panel. For
	 * example, a user holding only the preview key gets every privilege except PREVIEW; the order
	 * follows a HashSet and is not fixed.
	 */
	public List<Privilege> getDisabledCometPanels(final String sessionID, final String login) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, "ADM", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");
		}

		final HashMap<String, Rights> assignedUserRights = getAllAccessRightsForUser(sessionID, login);
		final Set<CometPanelsRight> allCometRights = Arrays.stream(CometPanelsRight.values()).collect(Collectors.toSet());
		return allCometRights.stream().filter(s -> !assignedUserRights.containsKey(s.accessRightKey)).map(s -> s.privilege).collect(Collectors.toList());
	}

	// # Administration des roles ###########################################################################################################

	@Override
	public HashMap<String , Rights> getAllAccessRightsForUser(String adminSessionID ,String login) throws ServerException {
		// Builds a keyname-to-Rights map over all roles of the login, with one query per role.
		// When two roles carry the same key, the row read last overwrites the earlier one instead
		// of merging flags, so read 1 from one role and read 0 from another can end as false. A
		// null login gives an empty map.
		if (!isLicenseValid()) throw new ServerException(7 , "ADM" ,  Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + this.getComponentName() + "module.");
		HashMap<String , Rights> resultHM = new HashMap<>();
		if (login != null) {
			Query q = admin.createNamedQuery("Userxrole.findByLogin");
			q.setParameter("login" , login);
			for (Userxrole userxrole : (List<Userxrole>) q.getResultList()) {
				Query accessQuery = admin.createQuery("SELECT r FROM Rolexaccess r WHERE r.rolexaccessPK.roleName = :roleName");
				accessQuery.setParameter("roleName" , userxrole.getUserxrolePK().getRolename());
				for (Rolexaccess roleXAccess : (List<Rolexaccess>) accessQuery.getResultList()) {
					// A flag is true only when the stored value is exactly 1; a null stored value
					// throws on intValue.
					Rights right = new Rights((roleXAccess.getReadRight().intValue()==1), (roleXAccess.getUpdateRight().intValue()==1) , (roleXAccess.getDeleteRight().intValue()==1) , (roleXAccess.getCreateRight().intValue()==1) , (roleXAccess.getExecRight().intValue()==1));
					resultHM.put(roleXAccess.getRolexaccessPK().getKeyname(), right);
				}
			}
		}
		return resultHM;
	}

	/**
	 * Returns all roles; a query failure is logged and rethrown as code 5.
	 */
	@Override
	public List<Userrole> getAllRoles() throws ServerException {
		if (!isLicenseValid()) throw new ServerException(7 , "ADM" ,  "Invalid licence " + this.getComponentName() + "module.");
		List<Userrole> l = null;
		try {
			Query q = admin.createQuery("SELECT u FROM Userrole u");

			if (q.getResultList() != null)
				l = q.getResultList();
		} catch (Exception e) {
			LOGGER.error(e.getMessage() , e);;
			throw new ServerException(5, "ADM", e.getMessage(), e);
		}
		return l;
	}

	/**
	 * Unlike getAllRoles, a query failure is only logged and the caller gets null.
	 */
	public List<Serveruser> getAllUsers() throws ServerException {
		if (!isLicenseValid()) throw new ServerException(7 , "ADM" ,  "Invalid licence " + this.getComponentName() + "module.");
		List<Serveruser> l = null;
		try {
			Query q = admin.createNamedQuery("Serveruser.findAll");

			if (q.getResultList() != null)
				l = q.getResultList();
		} catch (Exception e) {
			LOGGER.error(e.getMessage() , e);;
		}
		return l;
	}

	/**
	 * A null roleName skips the query and gives an empty list; failures become code 0x7C.
	 */
	@Override
	public List<Rolexaccess> getRightsForRole(String adminSessionID,String roleName) throws ServerException {
		if (!isLicenseValid()) throw new ServerException(7 , "ADM" ,  Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + this.getComponentName() + "module.");
		try {
			if (roleName != null) {
				Query q = admin.createNamedQuery("Rolexaccess.findByRoleName");
				q.setParameter("roleName" , roleName);

				return (List<Rolexaccess>) q.getResultList();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(0x7C , "ADM" ,  Constants.getTranslate(adminSessionID,"exColon") + e.getMessage(), e);
		}
		return new ArrayList<Rolexaccess>();
	}

	// # Administration des roles ###########################################################################################################

	// # liens entre roles X accessrights ##########################################################################################

	@SuppressWarnings("unchecked")
	public List<Rolexaccess> getRolexAccessRights(String adminSessionID,String keyname , String roleName) throws ServerException {
		if (!isLicenseValid())throw new ServerException(7 , "ADM" ,  Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + this.getComponentName() + "module.");
		Query qRoleXAccess = null;

		try {
			// Picks the named query by which arguments are non-empty: both, keyname only, or role
			// only. With neither, or when no rows match, an empty list is returned rather than
			// null.
			if ((keyname != null) && (!keyname.isEmpty()) && (roleName != null) && (!roleName.isEmpty())) {

				qRoleXAccess = admin.createNamedQuery("Rolexaccess.findByRoleNameAndKeyname");
				qRoleXAccess.setParameter("keyname" , keyname);
				qRoleXAccess.setParameter("roleName" , roleName);

			}
			else if (((keyname != null) && (!keyname.isEmpty())) && ((roleName == null) || (roleName.isEmpty())))

			{
				qRoleXAccess = admin.createNamedQuery("Rolexaccess.findByKeyname");
				qRoleXAccess.setParameter("keyname" , keyname);
			}
			else if (((roleName != null) && (!roleName.isEmpty())) && ((keyname == null) || (keyname.isEmpty())))

			{
				qRoleXAccess = admin.createNamedQuery("Rolexaccess.findByRoleName");
				qRoleXAccess.setParameter("roleName" , roleName);
			}
			else
			{
				return new ArrayList<Rolexaccess>();
			}

			List<Rolexaccess> result = qRoleXAccess.getResultList();

			if ((result != null) && (!result.isEmpty()))

			{
				return result;
			}
		}
		catch (Exception e)
		{
			throw new ServerException(0x7C , "ADM" ,  Constants.getTranslate(adminSessionID,"exColon") + e.getMessage(), e);
		}
		return new ArrayList<Rolexaccess>();
	}

	/**
	 * Does nothing and returns false unless keyname, role and a non-empty rights map are all
	 * given.
	 */
	public boolean insertUpdateRolexAccessRight(String adminSessionID,String rightKeyName , String roleName , Map<String , Integer> rights) throws ServerException
	{
		if ((rightKeyName != null) && (!rightKeyName.isEmpty()) && (roleName != null) && (!roleName.isEmpty()) && (rights != null) && (!rights.isEmpty()))

		{
			try {
				RolexaccessPK pk = new RolexaccessPK();
				pk.setKeyname(rightKeyName);
				pk.setRoleName(roleName);

				boolean change = false;

				Rolexaccess rolex = admin.find(Rolexaccess.class , pk);

				// A missing row is created with only its key set; rights not named in the map are
				// not set by this method.
				if (rolex == null) {
					rolex = new Rolexaccess();
					rolex.setRolexaccessPK(pk);
				}
				// Only the keys readRight, updateRight, createRight, deleteRight and execRight are
				// applied, and a null map value stores null. A map holding only other keys returns
				// false before anything is written.
				if (rights.containsKey("readRight")) {
					rolex.setReadRight(rights.get("readRight"));
					change = true;
				}
				if (rights.containsKey("updateRight")) {
					rolex.setUpdateRight(rights.get("updateRight"));
					change = true;
				}
				if (rights.containsKey("createRight")) {
					rolex.setCreateRight(rights.get("createRight"));
					change = true;
				}
				if (rights.containsKey("deleteRight")) {
					rolex.setDeleteRight(rights.get("deleteRight"));
					change = true;
				}
				if (rights.containsKey("execRight")) {
					rolex.setExecRight(rights.get("execRight"));
					change = true;
				}

				if (!change) {
					return false;
				}

				// persist runs for found rows as well; those are already managed, so the setters
				// above are what the flush writes.
				admin.persist(rolex);

				//Flushing the HashMap
				admin.flush();
				flushAccesRightsHM();

				return true;
			}
			catch (Exception e)
			{
				throw new ServerException(0x80 , "ADM" ,  Constants.getTranslate(adminSessionID,"exColon") + e.getMessage(), e);
			}
		}

		return false;
	}

	// # liens entre roles X accessrights ##########################################################################################

	// # Utilisateur ##############################################################################################################################

	public Serveruser getUserByLogin(String adminSessionID,String login) throws ServerException {
		if (!isLicenseValid())throw new ServerException(7 , "ADM" ,  Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + this.getComponentName() + "module.");
		return this.getUserByLogin(login);
	}

	/**
	 * Primary-key lookup by login; an unknown login gives null.
	 */
	@Override
	public Serveruser getUser(String adminSessionID,String userLogin) throws ServerException
	{
		if (!isLicenseValid())throw new ServerException(7 , "ADM" ,  Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + this.getComponentName() + "module.");
		return admin.find(Serveruser.class , userLogin);
	}

	/**
	 * Flushing first makes role links added earlier in the same transaction visible to the query.
	 * A link whose user no longer exists adds null to the list; failures become code 0x7C.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Serveruser> getUsersByRole(String adminSessionID, String roleName) throws ServerException
	{
		if (!isLicenseValid())throw new ServerException(7 , "ADM" ,  Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + this.getComponentName() + "module.");
		List<Serveruser> users = new ArrayList<>();
		try {
			admin.flush();
			Query q = admin.createNamedQuery("Userxrole.findByRolename");
			q.setParameter("rolename", roleName);

			List<Userxrole> userxroles = (List<Userxrole>)q.getResultList();

			for(Userxrole userxrole : userxroles) {
				String userLogin = userxrole.getUserxrolePK().getLogin();
				Serveruser user = this.getUser(adminSessionID, userLogin);
				users.add(user);
			}

			return users;
		} catch (Exception e) {
			LOGGER.error(e.getMessage());
			throw new ServerException(0x7C , "ADM" ,  Constants.getTranslate(adminSessionID,"exColon") + e.getMessage(), e);
		}
	}

	/**
	 * Does nothing when the assignment is absent; otherwise removes it and empties the access
	 * cache without flushing.
	 */
	@Override
	public void removeAccessFromRole(String adminSessionID,String keyname,String roleName) throws ServerException
	{
		if (!isLicenseValid())throw new ServerException(7 , "ADM" ,  Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + this.getComponentName() + "module.");
		Rolexaccess foundRXA = admin.find(Rolexaccess.class , new RolexaccessPK(roleName , keyname));

		if (foundRXA != null) {
			admin.remove(foundRXA);
			flushAccesRightsHM();
		}
	}

	/**
	 * A null login or role skips the lookup; the removal is not flushed here, and failures become
	 * code 0x7C.
	 */
	@Override
	public void removeUserFromRole(String adminSessionID,String userLogin,String roleName) throws ServerException
	{
		if (!isLicenseValid())throw new ServerException(7 , "ADM" ,  Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + this.getComponentName() + "module.");
		try {
			if ((userLogin != null) && (roleName != null)) {
				Userxrole userXRole = admin.find(Userxrole.class , new UserxrolePK(userLogin , roleName));
				if (userXRole != null) {
					admin.remove(userXRole);
					flushAccesRightsHM();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(0x7C , "ADM" ,  Constants.getTranslate(adminSessionID,"exColon") + e.getMessage(), e);
		}
	}

	/**
	 * Empties this bean's access-decision cache and the AMFBean cache while holding the
	 * accesRights lock, so requestAccess, which takes the same lock, cannot read between the two
	 * clears. Returns true.
	 */
	public static final boolean flushAccesRightsHM()
	{
		synchronized (accesRights) {
			accesRights.clear();
			AMFBean.cleanAccesRights();
		}
		return true;
	}

	// Maps each access name to a RightRecord holding the role's access for each type allowed by the access ranges
	@Override
	public HashMap<String,RightRecord> getAllAccessRule(String adminSessionID,String role) throws ServerException {
		HashMap<String,RightRecord> result = new HashMap<>();
		try{
			List<Accessrights> allAccess = this.getAllAccessNames();
			if(allAccess != null && allAccess.size()>0){
				for(Accessrights access :allAccess){
					if(access!=null){
						RightRecord rec = new RightRecord();
						// Range letters select which checks run: A create, D delete, E exec, R
						// read, U update. For example range "RU" sets read and update from
						// requestAccess and leaves the other fields at RightRecord's defaults; a
						// null range throws and becomes code 0x7C.
						String range = access.getRanges();
						if(range.contains("A")){rec.setCreate(this.requestAccess(adminSessionID,access.getKeyname(), role, "create"));}
						if(range.contains("D")){rec.setDelete(this.requestAccess(adminSessionID,access.getKeyname(), role, "delete"));}
						if(range.contains("E")){rec.setExec(this.requestAccess(adminSessionID,access.getKeyname(), role, "exec"));}
						if(range.contains("R")){rec.setRead(this.requestAccess(adminSessionID,access.getKeyname(), role, "read"));}
						if(range.contains("U")){rec.setUpdate(this.requestAccess(adminSessionID,access.getKeyname(), role, "update"));}
						result.put(access.getKeyname(), rec);
					}
				}
			}
		}catch(Exception e){
			LOGGER.error(e.getMessage(),e);
			throw new ServerException(0x7C , "ADM" ,  Constants.getTranslate(adminSessionID,"exColon") + e.getMessage(), e);
		}
		return result;
	}

	@Override
	public int requestAccess(String adminSessionID,String accessRule, String roleName, String type) throws ServerException {
		if (!isLicenseValid()) throw new ServerException(7 , "ADM" ,  Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + this.getComponentName() + "module.");
		// The answer is computed for the login of the given session, and the session lookup
		// happens outside the try.
		SessionInfo session = SessionInfo.requireNormalSession(adminSessionID, this.getClass().getName());
        String login = session.getLogin();
		int result = 0;

		try {

			// The cache key joins login, rule, role and type with "|", for example
			// "u1|MENU_X||read" when the role is "". Answers of 0 are cached as well as 1.
			String key = login + "|" + accessRule + "|" + roleName + "|" + type;
			Integer res;
			synchronized (accesRights) {
				res = accesRights.get(key);
			}
			// A cached value skips the database until flushAccesRightsHM empties the cache.
			if (res != null) {
				return res.intValue();
			}

			// With a null login, rule or type no query runs and 0 is cached.
			if ((login != null) && (accessRule != null) && (type != null)) {
				String queryStr = "SELECT MAX(r.";

				// type picks the right column placed inside MAX.
				if (type.equals("read")) {
					queryStr = queryStr + "readRight) ";
				} else if (type.equals("update")) {
					queryStr = queryStr + "updateRight) ";
				} else if (type.equals("delete")) {
					queryStr = queryStr + "deleteRight) ";
				} else if (type.equals("create")) {
					queryStr = queryStr + "createRight) ";
				} else if (type.equals("exec")) {
					queryStr = queryStr + "execRight) ";
				}

				// Without a role, MAX runs over all of the login's roles, so one role granting the
				// right is enough: read 0 in role A and 1 in role B gives 1. With a role, only
				// that role counts, and it must be assigned to the login.
				if ((roleName == null) || (roleName.equals("")))
				{
					queryStr = queryStr + "FROM Rolexaccess r, Userxrole ur WHERE r.rolexaccessPK.roleName=ur.userxrolePK.rolename AND r.rolexaccessPK.keyname=:_keyname AND ur.userxrolePK.login=:_login";
					Query accessQuery = admin.createQuery(queryStr);
					accessQuery.setParameter("_keyname" , accessRule);
					accessQuery.setParameter("_login" , login);

					if ((accessQuery.getResultList() != null) && (accessQuery.getResultList().size() > 0)) {
						for (Object o : accessQuery.getResultList()) {
							// MAX yields one row; only an exact 1 grants access, and the null
							// value returned when no role matches leaves 0.
							if ((o != null) && ((Integer)o).intValue() == 1) {
								result = 1;
							}
						}
					}

				} else {
					queryStr = queryStr + "FROM Rolexaccess r, Userxrole ur WHERE r.rolexaccessPK.roleName=ur.userxrolePK.rolename AND r.rolexaccessPK.keyname=:_keyname AND r.rolexaccessPK.roleName=:_roleName AND ur.userxrolePK.login=:_login";
					Query accessQuery = admin.createQuery(queryStr);
					accessQuery.setParameter("_roleName" , roleName);
					accessQuery.setParameter("_keyname" , accessRule);
					accessQuery.setParameter("_login" , login);

					if ((accessQuery.getResultList() != null) && (accessQuery.getResultList().size() > 0)) {
						for (Object o : accessQuery.getResultList()) {
							if ((o != null) && ((Integer)o).intValue() == 1) {
								result = 1;
							}
						}
					}
				}
			}
			// Stores the answer, including 0, so later calls with the same key are served from the
			// cache.
			synchronized (accesRights) {
				accesRights.put(key, result);
			}

			return result;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(0x7C , "ADM" ,  Constants.getTranslate(adminSessionID,"exColon") + e.getMessage(), e);
		}
	}

	/**
	 * Uses the findByLogin named query and returns the first row or null; failures are logged and
	 * also give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Serveruser getUserByLogin(String login) {
		List<Serveruser> l = null;
		Serveruser user = null;
		try {
			Query q = admin.createNamedQuery("Serveruser.findByLogin");
			q.setParameter("login", login);
			if ((q.getResultList()!=null) && (!q.getResultList().isEmpty())){
				user = (Serveruser)q.getResultList().get(0);
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
		}
		return user;
	}

	/**
	 * Builds a query with one condition per non-empty argument, so two empty arguments return
	 * every row. The results are checked again in memory with compareTo against the same arguments
	 * before being added.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Persistenceproperty> getPersistenceProperty(String jdbcResource, String persistenceResource) throws ServerException {
		List<Persistenceproperty> result = new ArrayList<Persistenceproperty>();
		try {
			EntityManager entityManager = admin;
			if (entityManager == null) throw new ServerException(5, "ADM", "EM IS NULL");

			String queryStr = "SELECT OBJECT(u) FROM Persistenceproperty u";

			boolean where = false;
			if (jdbcResource != null && jdbcResource.length() > 0) {
				if (!where) {queryStr += " WHERE"; where = true;} else {queryStr += " AND";};
				queryStr += " u.jdbcResource =:_jdbcResource";
			}
			if (persistenceResource !=null && persistenceResource.length() > 0) {
				if (!where) {queryStr += " WHERE";} else {queryStr += " AND";};
				queryStr += " u.persistenceResource =:_persistenceResource";
			}

			Query query = entityManager.createQuery(queryStr);

			if (jdbcResource != null && jdbcResource.length() > 0) {query.setParameter("_jdbcResource", jdbcResource);}
			if (persistenceResource !=null && persistenceResource.length() > 0) {query.setParameter("_persistenceResource", persistenceResource);}

			query.setFlushMode(FlushModeType.AUTO);
			List<Persistenceproperty> results = query.getResultList();

			for (Persistenceproperty persistenceProp : results ){
				boolean condition1=true, condition2=true;

				if(persistenceProp != null){
					if(persistenceResource != null && persistenceResource.length() > 0 && persistenceResource.compareTo(persistenceProp.getPersistenceResource()) != 0  ){
						condition1=false;
					}
					if(jdbcResource != null && jdbcResource.length() > 0 && jdbcResource.compareTo(persistenceProp.getJdbcResource()) != 0){
						condition2=false;
					}
					if(condition1 && condition2){
						result.add(persistenceProp);
					}
				}
			}
		} catch (ServerException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			LOGGER.error("Exception in getPersistenceProperty: " + e);
			e.printStackTrace();
			throw new ServerException(5, "ADM", e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Requires a non-empty jdbcResource and removes every property matching it and, when given,
	 * persistenceResource. The finally block sets true, so every normal return is true; removals
	 * are not flushed here.
	 */
	public Boolean deletePersistencePropertyByJDBCResource(String adminSessionID,String jdbcResource, String persistenceResource) throws ServerException {
		Boolean result = false;
		try {
			EntityManager entityManager = admin;
			if ((entityManager != null) && (jdbcResource != null && jdbcResource.length() > 0)) {
				List<Persistenceproperty> lRes = this.getPersistenceProperty(jdbcResource, persistenceResource);
				if(lRes != null && lRes.size()>0){
					for(Persistenceproperty prop : lRes){
						if(prop!=null){entityManager.remove(prop);}
					}
				}
			}else {
				throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID,"emIsNull"));
			}
		} catch (ServerException e) {
			e.printStackTrace();
			throw e;
		}finally{result= true;}
		return result;
	}

	/**
	 * Removes the properties matching both arguments. When none match, it retries with
	 * persistenceResource alone, so "jdbcA" with "res1" and no such pair removes every row for
	 * "res1" under any JDBC resource. If persistenceResource is empty too, that retry matches and
	 * removes every row.
	 */
	@Override
	public Boolean deletePersistenceProperty(String adminSessionID,String jdbcResource, String persistenceResource) throws ServerException {
		Boolean result = false;
		try {
			EntityManager entityManager = admin;
			if (entityManager != null) {
				List<Persistenceproperty> lRes = this.getPersistenceProperty(jdbcResource, persistenceResource);
				if(lRes != null && lRes.size()>0){
					for(Persistenceproperty prop : lRes){
						if(prop!=null){entityManager.remove(prop);}
					}
				}else{
					List<Persistenceproperty> lRes2 = this.getPersistenceProperty("", persistenceResource);
					if(lRes2 != null && lRes2.size()>0){
						for(Persistenceproperty prop : lRes2){
							if(prop!=null){entityManager.remove(prop);}
						}
					}
				}
			}else {
				throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID,"emIsNull"));
			}
		} catch (ServerException e) {
			e.printStackTrace();
			throw e;
		}finally{result= true;}
		return result;
	}

	/**
	 * Inserts the pair only when no matching row exists and returns it; if one exists nothing
	 * changes and null is returned. No flush happens here.
	 */
	@Override
	public Persistenceproperty insertUpdatePersistenceProperty(String adminSessionID,String jdbcResource, String persistenceResource) throws ServerException {
		Persistenceproperty result = null;
		try {
			EntityManager entityManager = admin;
			if (entityManager != null) {
				List<Persistenceproperty> lRes = this.getPersistenceProperty(jdbcResource, persistenceResource);
				if(lRes==null || lRes.isEmpty()){
					result = new Persistenceproperty(jdbcResource, persistenceResource);
					entityManager.persist(result);
				}
			}else {
				throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID,"emIsNull"));
			}
		} catch (ServerException e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * Reads domain.xml from the working directory and lists each jdbc-connection-pool under
	 * resources, skipping three built-in pool names. Class name and connection type are set only
	 * when their attributes exist; any read or parse failure becomes code 1.
	 */
	@Override
	public List<PoolRecord> getPoolsList(String adminSessionID) throws ServerException {
		List<PoolRecord> result = new ArrayList<>();
		try {
			File file = new File(System.getProperty("user.dir") + "/domain.xml");
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities or DTDs
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document xmlDoc = builder.build(file);

			if (xmlDoc != null) {
				Element rootElement = xmlDoc.getRootElement();
				if (rootElement != null) {
					Element resourceElement = rootElement.getChild("resources");

					if (resourceElement != null) {
						List<Element> resourceElementList = resourceElement.getChildren("jdbc-connection-pool");
						if (resourceElementList != null && resourceElementList.size() > 0) {
							for (Element singleResElement : resourceElementList) {
								if (singleResElement != null && singleResElement.getAttribute("name") != null) {

									String poolNmae = singleResElement.getAttributeValue("name");

									if (poolNmae.equals("__TimerPool") == false && poolNmae.equals("__CallFlowPool") == false
											&& poolNmae.equals("DerbyPool") == false) {

										PoolRecord singleRes = new PoolRecord();
										singleRes.setPoolName(poolNmae);

										if (singleResElement.getAttribute("datasource-classname") != null) {
											singleRes.setClassName(singleResElement.getAttributeValue("datasource-classname"));
										}

										if (singleResElement.getAttribute("res-type") != null) {
											singleRes.setConnectionType(singleResElement.getAttributeValue("res-type"));
										}

										result.add(singleRes);
									}

								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(1, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
		}

		return result;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public List<PersistenceRecord> getJDBC2Pool(String adminSessionID) throws ServerException {
		// Lists jdbc-resource entries whose jndi-name starts with "jdbc/", with that prefix
		// removed, so "jdbc/shop" becomes "shop". Other names and three built-in names are
		// skipped, and a missing pool-name attribute leaves the pool name "".
		List<PersistenceRecord> result = new ArrayList<>();
		try {
			File file = new File(System.getProperty("user.dir") + "/domain.xml");
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities or DTDs
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document xmlDoc = builder.build(file);

			if (xmlDoc != null) {
				Element rootElement = xmlDoc.getRootElement();
				if (rootElement != null) {
					Element resourceElement = rootElement.getChild("resources");

					if (resourceElement != null) {
						List<Element> resourceElementList = resourceElement.getChildren("jdbc-resource");
						if (resourceElementList != null && resourceElementList.size() > 0) {
							for (Element singleResElement : resourceElementList) {
								if (singleResElement != null && singleResElement.getAttribute("jndi-name") != null) {
									String jdbcRes = singleResElement.getAttributeValue("jndi-name");

									if (jdbcRes.startsWith("jdbc/")) {
										jdbcRes = jdbcRes.substring(5);
									}
									else {
										continue;
									}

									if (jdbcRes.equals("__TimerPool") == false && jdbcRes.equals("__CallFlowPool") == false
											&& jdbcRes.equals("__default") == false) {

										PersistenceRecord sinRecord = new PersistenceRecord();

										sinRecord.setJdbcName(jdbcRes);

										sinRecord.setPoolName("");
										if (singleResElement.getAttribute("pool-name") != null) {
											sinRecord.setPoolName(singleResElement.getAttributeValue("pool-name"));
										}

										result.add(sinRecord);
									}

								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			throw new ServerException(1, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
		}

		return result;
	}

	/**
	 * The WRITE lock overrides the class READ lock, so this method runs while no other method of
	 * the bean runs, and the read, change and check-in of the config cannot interleave with the
	 * other writers.
	 */
	@Override
	@Lock(LockType.WRITE)
	public Boolean updateIndesignServerInstance(String adminSessionID, String id, String key, String value) throws ServerException {

		if (!isLicenseValid())
			throw new ServerException(7, "ADM",
					Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");

		Boolean result = new Boolean(true);
		try {
			String path = "/pubserver/pluginconfig/com.velvilia.pubserver.preferences.InDesignServerInstances/custom/InDesignServerInstances.xml";
			PluginConfig config = null;
			ConfigManagerLocal configmanager = getConfigManager();
			PluginConfigDataHandler configHandler = configmanager.getConfig(path, new Class[] { InDesignServerInstances.class });
			if (configHandler != null) {
				config = configHandler.readConfig();
				InDesignServerInstances servers = config.getCustomConfig(InDesignServerInstances.class);
				List<InDesignServerInstance> inDesignServerInstances = servers.getInDesignServerInstances();

				// Only id selects instances because serverID is passed as "", so an empty or blank
				// id changes every instance. key is trimmed and compared ignoring case; an unknown
				// key changes nothing, yet the file is still written and checked in. The stream
				// only serves its side effects on the loaded objects, and the collected list is
				// discarded.
				inDesignServerInstances.stream().filter(filtertInDesignServerInstance(id, "")).map(e -> {
					if (key.trim().equalsIgnoreCase("serverid")) {
						e.setServerID(value);
					} else if (key.trim().equalsIgnoreCase("endpoint")) {
						e.setEndpoint(value);
					} else if (key.trim().equalsIgnoreCase("instancename")) {
						e.setInstanceName(value);
					} else if (key.trim().equalsIgnoreCase("active")) {
						// An empty or null value becomes "0"; a non-numeric value throws and is
						// wrapped as code -1.
						e.setActive(Integer.parseInt(CASUtils.ifEmptyOrNull(value, "0")));
					} else if (key.trim().equalsIgnoreCase("type")) {
						// The type defaults to "3" when the value is empty or null.
						e.setTypeID(Integer.parseInt(CASUtils.ifEmptyOrNull(value, "3")));
					} else if (key.trim().equalsIgnoreCase("login")) {
						e.setLogin(CASUtils.ifEmptyOrNull(value, ""));
					} else if (key.trim().equalsIgnoreCase("password")) {
						e.setPassword(CASUtils.ifEmptyOrNull(value, ""));
					}
					return e;
				}).collect(Collectors.toList());

				configHandler.writeConfig(config);
				configmanager.checkinConfig(adminSessionID, path, configHandler, new Class[] { InDesignServerInstances.class });
			}
		} catch (Exception ex) {
			result = false;
			throw new ServerException(-1, "ADM", Constants.getTranslate(adminSessionID, "exColon") + ex.getMessage(), ex);
		}

		return result;
	}

	/**
	 * Same locking and write-back as the instance update. Only the keys "name" and "protocol"
	 * change anything, and only on the server whose ID equals id; a server with a null ID throws
	 * and becomes code -1.
	 */
	@Override
	@Lock(LockType.WRITE)
	public Boolean updateIndesignServer(String adminSessionID, String id, String key, String value) throws ServerException {

		if (!isLicenseValid())
			throw new ServerException(7, "ADM",
					Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");

		Boolean result = new Boolean(true);
		try {
			String path = "/pubserver/pluginconfig/com.velvilia.pubserver.preferences.InDesignServers/custom/InDesignServers.xml";
			PluginConfig config = null;
			// get the config data handler for the InDesignServer config
			ConfigManagerLocal configmanager = getConfigManager();
			PluginConfigDataHandler configHandler = configmanager.getConfig(path, new Class[] { InDesignServers.class });
			if (configHandler != null) {
				config = configHandler.readConfig();
				InDesignServers servers = config.getCustomConfig(InDesignServers.class);
				List<InDesignServer> inDesignServers = servers.getInDesignServers();

				inDesignServers.stream().map(e -> {
					if (e.getServerId().equals(id) && key.trim().equalsIgnoreCase("name")) {
						e.setServerName(value);
					} else if (e.getServerId().equals(id) && key.trim().equalsIgnoreCase("protocol")) {
						e.setServerProtocol(value);
					}
					return e;
				}).collect(Collectors.toList());

				configHandler.writeConfig(config);
				configmanager.checkinConfig(adminSessionID, path, configHandler, new Class[] { InDesignServers.class });
			}
		} catch (Exception ex) {
			result = false;
			throw new ServerException(-1, "ADM", Constants.getTranslate(adminSessionID, "exColon") + ex.getMessage(), ex);
		}
		return result;
	}

	/**
	 * Upserts one property in ServerProperties.xml, the file getServerProperty reads, while
	 * insertUpdateServerProperty writes custom_ServerProperties.xml. Config-manager failures get
	 * code 1, parse failures code 2 and check-in failures code 3.
	 */
	@Override
	@Lock(LockType.WRITE)
	public Boolean updateServerProperty(String adminSessionID, String id, String key, String value, String propertyType) throws ServerException {
		if (!isLicenseValid())
			throw new ServerException(7, "ADM",
					Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");

		final Boolean result = true;
		String path = "/pubserver/pluginconfig/com.velvilia.pubserver.preferences.ServerProperties/custom/ServerProperties.xml";
		PluginConfig config = null;
		// propertyType is a type name that is first mapped to the type ID stored in the file.
		String propertyTypeId = ServerProperty.PropertyTypes.findByType(propertyType).getId();

		ConfigManagerLocal configmanager = getConfigManager();

		List<ServerProperty> serverProperties = null;
		PluginConfigDataHandler configHandler = null;
		try {
			configHandler = configmanager.getConfig(path, new Class[] { ServerProperties.class });
			config = configHandler.readConfig();
		} catch (ConfigManagerException e1) {
			throw new ServerException(1, "ADM", e1.getMessage(), e1);
		} catch (JAXBException e1) {
			throw new ServerException(2, "ADM", e1.getMessage(), e1);
		}

		ServerProperty serverProperty = null;

		ServerProperties properties = config.getCustomConfig(ServerProperties.class);
		serverProperties = properties.getServerProperties();

		// Same type-and-key match as insertUpdateServerProperty: every matching entry gets the
		// value, and a new entry is appended when none matches.
		Optional<ServerProperty> changedServerProperty = serverProperties.stream().filter(e -> e.getType().equals(propertyTypeId) && e.getPropertyKey().equals(key))
				.findFirst();

		if (!changedServerProperty.isPresent()) {
			serverProperty = new ServerProperty();
			serverProperty.setPropertyKey(key);
			serverProperty.setType(propertyTypeId);
			serverProperty.setValue(value);
			serverProperties.add(serverProperty);
		} else {
			serverProperties.stream().map(e -> {
				if (e.getType().equals(propertyTypeId) && e.getPropertyKey().equals(key)) {
					e.setValue(value);
				}
				return e;
			}).collect(Collectors.toList());
		}

		configHandler.writeConfig(config);
		try {
			configmanager.checkinConfig(adminSessionID, path, configHandler, new Class[] { ServerProperties.class });
		} catch (Exception ex) {
			throw new ServerException(3, "ADM", ex.getMessage(), ex);
		}

		return result;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public String getTranslation(String adminSessionID, String keyname, int wordWithBlankLength) {
		// Returns the translation of keyname, or keyname itself when none exists, followed by a
		// colon and padded with spaces to wordWithBlankLength. For example "Name" with width 10
		// gives "Name:" plus five spaces; a width at or below the text length adds nothing. A
		// runtime failure returns the text reached so far.
		String text = keyname;
		try {
			text = Constants.getTranslate(adminSessionID, keyname);
			// If getTranslate returns null or an empty text then take the default keyname
			if (text == null || (text != null && text.equals(""))) {
				text = keyname;
			}

			text = text + ":";
			int x = wordWithBlankLength - text.length();
			for (int i = 0; i < x; i++) {
				text += " ";
			}

		} catch (RuntimeException e) {
			// runtime errors are ignored silently, the default key is used
		} catch (Exception e) {
			LOGGER.info("Exception in AdminBean.getTranslation (see below), the default key will be used as translation. ", e);
			e.printStackTrace();
		}
		return text;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public String getTranslation(String adminSessionID, String keyname) throws ServerException {

		// The session is resolved before the try, so an invalid session reaches the caller instead
		// of falling back to keyname.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(adminSessionID, getComponentName());

		String result = keyname;

		try {
			// fill the translation hashmap
			if (translation == null || translation.size() == 0)

			{
				getDataTranslation(adminSessionID);
			}

			if (translation != null && translation.size() > 0) {
				// if we have a session and the translation hashmap containing the session language then we take the lan-guage
				// delivered by the session.
				String lang = sessionInfo.getLanguage();
				// An empty session language falls back to "de"; a null language throws here and is
				// swallowed, so keyname is returned.
				if (lang.equals("")) {
					lang = "de";
				}

				// The lookup key is lower-cased like the cache keys, so "Save||EN" and "save||en"
				// find the same entry; a miss returns keyname unchanged.
				String key = keyname + "||" + lang;
				// if we find the delivered language then the stored translation will been send back
				if (translation.containsKey(key.toLowerCase())) {
					result = translation.get(key.toLowerCase());
				}
			}

		} catch (RuntimeException e) {
			// runtime errors are ignored silently, the default key is used
		} catch (Exception e) {
			LOGGER.info("Exception in AdminBean.getTranslation (see below), the default key will be used as translation. ", e);
			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Method to load a data translation object (entity: datatranslation) from the database into a hashmap.
	 * 
	 * @param adminSessionID
	 *            {@link String} value of the current admin session id
	 */
	private void getDataTranslation(String adminSessionID) throws ServerException {
		try {
			// Replaces the static cache with a new map before filling it, so a reload starts
			// empty. Keys are "keyname||lang" in lower case, "Title||EN" becoming "title||en", and
			// a later row with the same lower-cased key overwrites an earlier one.
			translation = new HashMap<String, String>();
			Query query = admin.createQuery("SELECT OBJECT(U) FROM DataTranslation U");
			if (query.getResultList() != null && query.getResultList().size() > 0) {
				for (com.velmedex.server.entities.DataTranslation trans : (List<com.velmedex.server.entities.DataTranslation>) query.getResultList()) {
					if (trans != null) {
						DatatranslationPK transPK = trans.getDatatranslationPK();
						if (transPK != null) {
							String key = transPK.getKeyname() + "||" + transPK.getLang();
							String value = trans.getValue();

							translation.put(key.toLowerCase(), value);
						}
					}
				}
			}
		} catch (Exception e) {
			throw new ServerException(127, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
		}
	}

	/**
	 * Method to delete an existing data translation object (entity: datatranslation) in the database and to remove it
	 * from the {@link #translation} hashmap.
	 * 
	 * @param adminSessionID
	 *            {@link String} value of the current admin session id
	 */
	public boolean deleteTranslation(String adminSessionID, String keyname, String lang) throws ServerException {

		boolean result = true;
		try {
			// Loads the cache first if needed, so the lower-cased key can be removed from it once
			// the row is deleted. An unknown pair changes nothing and still returns true.
			if (translation == null) {
				getDataTranslation(adminSessionID);
			}

			DatatranslationPK transPK = new DatatranslationPK(keyname, lang);
			com.velmedex.server.entities.DataTranslation trans = admin.find(com.velmedex.server.entities.DataTranslation.class, transPK);
			if (trans != null) {
				admin.remove(trans);
				admin.flush();

				// the hashmap keys are stored in lower case
				String cacheKey = (keyname + "||" + lang).toLowerCase();
				if (translation.containsKey(cacheKey)) {
					translation.remove(cacheKey);
				}
			}
		} catch (Exception e) {
			result = false;
			throw new ServerException(128, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Method to insert or update a data translation object (entity: datatranslation) in the database, the translation will be {@link #translation} <strong>null</strong> set
	 * to load new content
	 * the next.
	 * 
	 * @param adminSessionID
	 *            {@link String} value of the current admin session id
	 */
	@Override
	public boolean insertUpdateTranslation(String adminSessionID, String keyname, String language, String value) throws ServerException {

		boolean result = true;
		try {
			if (translation == null) {
				getDataTranslation(adminSessionID);
			}

			DatatranslationPK transPK = new DatatranslationPK(keyname, language);
			com.velmedex.server.entities.DataTranslation trans = admin.find(com.velmedex.server.entities.DataTranslation.class, transPK);
			// An existing row gets the new value; otherwise a new row is persisted. Both paths
			// flush at once, so errors are wrapped as code 128.
			if (trans != null) {
				trans.setValue(value);
				admin.merge(trans);
				admin.flush();

				translation.put(keyname + "||" + language, value);
			} else {
				trans = new com.velmedex.server.entities.DataTranslation(transPK, value);
				trans.setValue(value);
				transPK.setKeyname(keyname);
				transPK.setLang(language);
				trans.setDatatranslationPK(transPK);
				admin.persist(trans);
				admin.flush();

				translation.put(keyname + "||" + language, value);
			}

			// Dropping the cache makes the next getTranslation reload every row from the database,
			// which brings in this change under its lower-cased key.
			translation = null;
		} catch (Exception e) {
			result = false;
			throw new ServerException(128, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);

		}
		return result;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public boolean deleteAccess(String adminSessionID, String accessName) throws ServerException {

		boolean result = true;
		try {
			// Removes the access right, every role assignment of its keyname, and its container
			// links through deleteRightXContainer with an empty container ID, which deletes across
			// all containers. The access cache is emptied once per removed assignment; an unknown
			// name changes nothing and returns true.
			Accessrights acces = admin.find(Accessrights.class, accessName);
			if (acces != null) {
				admin.remove(acces);
				admin.flush();

				Query query = admin.createQuery("SELECT OBJECT(U) FROM Rolexaccess U WHERE U.rolexaccessPK.keyname=:_keynane");
				query.setParameter("_keynane", accessName);
				if (query.getResultList() != null && query.getResultList().size() > 0) {
					for (Rolexaccess roleXacces : (List<Rolexaccess>) query.getResultList()) {
						if (roleXacces != null) {
							admin.remove(roleXacces);
							admin.flush();

							flushAccesRightsHM();
						}
					}
				}

				deleteRightXContainer(adminSessionID, "", accessName);
			}
		} catch (Exception e) {
			result = false;
			throw new ServerException(128, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public boolean insertUpdateAccess(String adminSessionID, String oldAccessName, String newAccesName) throws ServerException {

		boolean result = true;
		try {
			// Renames an access right. With an existing old name, each role assignment moves to
			// the new name by removing the old row and persisting a copy with the same flags, then
			// a new Accessrights row is created without the old ranges. Without an old name, or
			// when it is not found, only the new right is created.
			if (oldAccessName != null && !oldAccessName.equals("")) {
				Accessrights acces = admin.find(Accessrights.class, oldAccessName);
				if (acces != null) {
					admin.remove(acces);
					admin.flush();

					Query query = admin.createQuery("SELECT OBJECT(U) FROM Rolexaccess U WHERE U.rolexaccessPK.keyname=:_keynane");
					query.setParameter("_keynane", oldAccessName);

					if (query.getResultList() != null && query.getResultList().size() > 0) {
						for (Rolexaccess roleXacces : (List<Rolexaccess>) query.getResultList()) {
							if (roleXacces != null) {
								RolexaccessPK roleXAccesPK = roleXacces.getRolexaccessPK();

								RolexaccessPK newRoleXAccessPk = new RolexaccessPK(roleXAccesPK.getRoleName(), newAccesName);

								Rolexaccess newRoleXRolexaccess = new Rolexaccess(newRoleXAccessPk, roleXacces.getReadRight(), roleXacces.getUpdateRight(),
										roleXacces.getDeleteRight(), roleXacces.getCreateRight(), roleXacces.getExecRight());

								// The old row is removed and flushed before the copy is persisted,
								// so the old and new keys are never in one flush.
								admin.remove(roleXacces);
								admin.flush();

								admin.persist(newRoleXRolexaccess);
								admin.flush();
							}
						}
					}

					acces = new Accessrights(newAccesName);
					admin.persist(acces);
					admin.flush();
				} else {
					acces = new Accessrights(newAccesName);
					admin.persist(acces);
					admin.flush();
				}
			} else {
				Accessrights acces = new Accessrights(newAccesName);
				admin.persist(acces);
				admin.flush();
			}

			flushAccesRightsHM();
		} catch (Exception e) {
			result = false;
			throw new ServerException(128, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public boolean isRunningIDS(String adminSessionID) throws ServerException {
		// Returns true as soon as one pool instance reports running; an uninitialized proxy
		// becomes code 128.
		boolean result = false;
		try {
			// the InDesign server proxy has to be available and initialized
			if (proxy == null || !proxy.initialized())

			{
				throw new ServerException(128, "ADM", "Exception: IndesignProxy isn't initialized !");
			}

			List<com.velmedex.server.ejb.indesignserver.InDesignServerInstance> indesignInstanceList = indesignServerPool.getAllInstances();
			if (indesignInstanceList != null) {
				for (com.velmedex.server.ejb.indesignserver.InDesignServerInstance singleInstance : indesignInstanceList) {
					if (singleInstance != null) {
						InDesignServerInstanceInfo instanceInfo = singleInstance.getInfo();
						if (instanceInfo != null && instanceInfo.isRunning()) {
							result = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(128, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

    /**
     * Returns true when any configured server has at least one instance with active above 0; a
     * server whose instances have active 0 and 1 counts. Errors are wrapped as code 128.
     */
    @Override
    public boolean isWithIndesignMode(String adminSessionID) throws ServerException {
        boolean result = false;
        try {
            List<InDesignServer> idServers = this.getIndesignServer(adminSessionID, "", "");
            if (idServers != null && !idServers.isEmpty()) {
                for (InDesignServer inDesignServer : idServers) {
                    if (inDesignServer != null) {
                        List<InDesignServerInstance> instances = this.getIndesignServerInstance(adminSessionID, "", inDesignServer.getServerId());
                        if (instances != null && instances.size() > 0) {
                            Optional<InDesignServerInstance> filteredInstances = instances.stream()
                            .filter(e -> e != null && e.getActive() > 0).findFirst();
                            if (filteredInstances.isPresent()) {
                                return true;
                            }
                           
                        }
                    }
                }
            } 
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServerException(128, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Passes the archive flag through from the settings bean; failures become code 133.
     */
    @Override
    public boolean getPlacecholderArchive(String adminSessionID) throws ServerException {
        boolean result = true;
        try {  
            result = settings.getArchivePlaceholders();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
            throw new ServerException(133, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Passes the document-version flag through from the settings bean; failures become code 134.
     */
    @Override
    public boolean getSaveDocumentVersion(String adminSessionID) throws ServerException {
        boolean result = true;
        try {    
            result = settings.getSaveDocumentVersion();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
            throw new ServerException(134, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Links an access right to a container given by its entity ID. It returns false when an
     * argument is empty, the container is unknown or the link already exists; a new link is
     * persisted without a flush.
     */
    @Override
    public boolean addRightXcontainer(String adminSessionID, String containerID, String rightID) throws ServerException {
        boolean result = Boolean.TRUE;
        try {
            if (containerID != null && rightID != null && !containerID.equals("") && !rightID.equals("")) {           
                List<Rightcontainer> containers = this.getRightContainer(adminSessionID, "", containerID);
                if (containers != null && containers.size() > 0) {
                    this.getAccesRights(adminSessionID, rightID, "");
                    Accessrightxcontainer accesXcontainer;
                    // check if already in DB
                    Query query = admin.createQuery("SELECT u FROM Accessrightxcontainer u WHERE u.accessrightxcontainerPK.accessRightID = :_rightID AND u.accessrightxcontainerPK.rightcontainerID = :_rightContainerID");
                    query.setParameter("_rightID", rightID);
                    query.setParameter("_rightContainerID", containerID);
                    // The condition holds whenever the lookup returns any row, so an existing link
                    // gives false.
                    if (query.getResultList() != null && (query.getResultList() == null || query.getResultList().size() != 0)) {
                        result = Boolean.FALSE;
                    } else {
                        accesXcontainer = new Accessrightxcontainer(containerID, rightID);
                        admin.persist(accesXcontainer);
                    }
                } else {
                    result = Boolean.FALSE;
                }
            } else {
                result = Boolean.FALSE;
            }
        } catch (Exception e) {
            result = Boolean.FALSE;
            e.printStackTrace();
            throw new ServerException(135, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * With an id, removes that container and the links whose container ID equals the id. Without
     * one, a bulk delete removes containers whose rightContainerID equals containerID, or all of
     * them when it is empty, then the matching links. A null containerID throws and becomes code
     * 136.
     */
    @Override
    public boolean deleteRightContainer(String adminSessionID, String id, String containerID) throws ServerException {
        boolean result = Boolean.TRUE;
        try {
            if (id != null && !id.equals("")) {               
                Rightcontainer rightContainer = admin.find(Rightcontainer.class, id);
                if (rightContainer != null) {
                    admin.remove(rightContainer);
                    admin.flush();
                    this.deleteRightXContainer(adminSessionID, id, "");
                }
            } else {             
                String queryStr = "DELETE FROM Rightcontainer u";
                if (!containerID.equals("")) {
                    queryStr = queryStr + " WHERE u.rightContainerID = :_righrtContainerID";
                }
                Query query = admin.createQuery(queryStr);
                if (!containerID.equals("")) {
                    query.setParameter("_righrtContainerID", containerID);
                }
                // Bulk deletes bypass the persistence context, so the clear afterwards drops
                // managed copies of removed rows.
                query.executeUpdate();
                admin.flush();
                admin.clear();
                this.deleteRightXContainer(adminSessionID, containerID, "");
            }
        } catch (Exception e) {
            result = Boolean.FALSE;
            e.printStackTrace();
            throw new ServerException(136, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Deletes links filtered by container and by right, each filter used only when non-empty, so
     * two empty arguments delete every link. Null arguments throw and become code 137.
     */
    @Override
    public boolean deleteRightXContainer(String adminSessionID, String containerID, String rightID) throws ServerException {
        boolean result = Boolean.TRUE;
        try {           
            String queryStr = "DELETE FROM Accessrightxcontainer u";          
            boolean useWhere = false;
            if (!containerID.equals("")) {
                queryStr = queryStr + " WHERE u.accessrightxcontainerPK.rightcontainerID = :_rightContainerID";
                useWhere = true;
            }
            if (!rightID.equals("")) {
                if (useWhere) {
                    queryStr = queryStr + " AND";
                } else {
                    queryStr = queryStr + " WHERE";
                }
                queryStr = queryStr + " u.accessrightxcontainerPK.accessRightID = :_rightID";
            }
            Query query = admin.createQuery(queryStr);
            if (!containerID.equals("")) {
                query.setParameter("_rightContainerID", containerID);
            }
            if (!rightID.equals("")) {
                query.setParameter("_rightID", rightID);
            }
            query.executeUpdate();
            admin.flush();
            admin.clear();
        } catch (Exception e) {
            result = Boolean.FALSE;
            e.printStackTrace();
            throw new ServerException(137, "ADM", Constants.getTranslate(adminSessionID, "exColon")+ e.getMessage(), e);
        }
        return result;
    }

    /**
     * With a non-empty id returns that single container or an empty list. Otherwise lists
     * containers ordered by label, limited to the given rightContainerID when it is non-empty.
     */
    @SuppressWarnings("unchecked")
	@Override
    public List<Rightcontainer> getRightContainer(String adminSessionID, String containerID, String id) throws ServerException {
        List<Rightcontainer> result = new ArrayList<Rightcontainer>();
        try {
            if (id != null && !id.equals("")) {
                Rightcontainer rightContainer = admin.find(Rightcontainer.class, id);
                if (rightContainer != null) {
                    result.add(rightContainer);
                }
            } else {
                
                String queryStr = "SELECT OBJECT(u) FROM Rightcontainer u";
                if (!containerID.equals("")) {
                    queryStr = queryStr + " WHERE u.rightContainerID = :_righrtContainerID";
                }
                queryStr = queryStr + " ORDER BY u.label";
                Query query = admin.createQuery(queryStr);
                if (!containerID.equals("")) {
                    query.setParameter("_righrtContainerID", containerID);
                }
                if (query.getResultList() != null && query.getResultList().size() > 0) {
                    for (Rightcontainer rightContainer : (List<Rightcontainer>) query.getResultList()) {
                        if (rightContainer != null) {
                            result.add(rightContainer);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServerException(138, "ADM", Constants.getTranslate(adminSessionID, "exColon")+ e.getMessage(), e);
        }
        return result;
    }

    /**
     * Lists container links. When rightID is empty the query joins Accessrights on the keyname and
     * orders by it, so only links whose access right still exists are returned.
     */
    @SuppressWarnings("unchecked")
	@Override
    public List<Accessrightxcontainer> getRightXcontainer(String adminSessionID, String containerID, String rightID) throws ServerException {
        List<Accessrightxcontainer> result = new ArrayList<Accessrightxcontainer>();
        try {    
            String queryStr = "SELECT OBJECT(u) FROM Accessrightxcontainer u";
            boolean useWhere = false;
            if (!containerID.equals("")) {
                queryStr = queryStr + ", Accessrights x WHERE u.accessrightxcontainerPK.rightcontainerID = :_rightContainerID";
                useWhere = true;
            }
            if (!rightID.equals("")) {
                if (useWhere) {
                    queryStr = queryStr + " AND";
                } else {
                    queryStr = queryStr + " WHERE";
                    useWhere = true;
                }
                queryStr = queryStr + " u.accessrightxcontainerPK.accessRightID = :_rightID";
            } else {
                if (useWhere) {
                    queryStr = queryStr + " AND x.keyname = u.accessrightxcontainerPK.accessRightID";
                } else {
                    useWhere = true;
                    queryStr = queryStr + " WHERE x.keyname = u.accessrightxcontainerPK.accessRightID";
                }
                queryStr = queryStr + " ORDER BY x.keyname";
            }

            Query query = admin.createQuery(queryStr);
            if (!containerID.equals("")) {
                query.setParameter("_rightContainerID", containerID);
            }
            if (!rightID.equals("")) {
                query.setParameter("_rightID", rightID);
            }

            if (query.getResultList() != null && query.getResultList().size() > 0) {
                for (Accessrightxcontainer rightxContainer : (List<Accessrightxcontainer>) query.getResultList()) {
                    if (rightxContainer != null) {
                        result.add(rightxContainer);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServerException(139, "ADM", Constants.getTranslate(adminSessionID, "exColon")+ e.getMessage(), e);
        }
        return result;
    }

    /**
     * An id that is null, empty or "-1" creates a new container; any other id updates the label of
     * that container. An unknown id changes nothing and still returns true.
     */
    @Override
    public boolean insertUpdateRightContainer(String adminSessionID, String id, String label, String containerID) throws ServerException {
        boolean result = Boolean.TRUE;
        try {
            if (id != null && !id.equals("") && !id.equals("-1")) {           
                Rightcontainer rightContainer = admin.find(Rightcontainer.class, id);
                if (rightContainer != null) {
                    rightContainer.setLabel(label);
                    admin.merge(rightContainer);
                    admin.flush();
                }
            } else {
            	// Creating needs a superuser session; the new ID comes from the "ids" counter and
            	// the parent container defaults to "0".
            	SessionInfo sessionInfo = SessionInfo.requireSuperuserSession(adminSessionID, this.getClass().getName());
                Integer newId = cometServer.getNextID("ids", sessionInfo);
                String newid = newId.toString();
                Rightcontainer rightContainer = new Rightcontainer();
                rightContainer.setId(newid);
                rightContainer.setLabel(label);
                rightContainer.setRightContainerID(CASUtils.ifEmptyOrNull(containerID, "0"));
                admin.persist(rightContainer);
                admin.flush();
            }
        } catch (Exception e) {
            result = Boolean.FALSE;
            e.printStackTrace();
            throw new ServerException(140, "ADM", Constants.getTranslate(adminSessionID, "exColon")+ e.getMessage(), e);
        }
        return result;
    }

    /**
     * Filters by keyname and by type, each only when non-empty, so two empty arguments list every
     * access right. Failures are wrapped as code 139.
     */
    @SuppressWarnings("unchecked")
	@Override
    public List<Accessrights> getAccesRights(String adminSessionID, String rightKeyname, String rightType) throws ServerException {
        List<Accessrights> result = new ArrayList<Accessrights>();
        try {    
            String queryStr = "SELECT OBJECT(u) FROM Accessrights u";
            boolean useWhere = false;
            if (!rightKeyname.equals("")) {
                queryStr = queryStr + " WHERE u.keyname = :_rightKeyname";
                useWhere = true;
            }
            if (!rightType.equals("")) {
                if (useWhere) {
                    queryStr = queryStr + " AND";
                } else {
                    queryStr = queryStr + " WHERE";
                }
                queryStr = queryStr + " u.type = :_rightType";
            }

            Query query = admin.createQuery(queryStr);
            if (!rightKeyname.equals("")) {
                query.setParameter("_rightKeyname", rightKeyname);
            }
            if (!rightType.equals("")) {
                query.setParameter("_rightType", rightType);
            }

            if (query.getResultList() != null && query.getResultList().size() > 0) {
                for (Accessrights right : (List<Accessrights>) query.getResultList()) {
                    if (right != null) {
                        result.add(right);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServerException(139, "ADM", Constants.getTranslate(adminSessionID, "exColon")+ e.getMessage(), e);
        }
        return result;
    }

    /**
     * Renames or creates an access right with range, label and description; a null range is stored
     * as "". On rename, role assignments move to the new key as in insertUpdateAccess, and
     * container links are deleted and added again under the new name before the new right is
     * created.
     */
    @SuppressWarnings("unchecked")
	@Override
    public boolean insertUpdateAccessRight(String adminSessionID, String oldName, String newName, String accessType, String range, String label, String description) throws ServerException {

        boolean result = true;
        try {
            if (accessType == null || accessType.equals("")) {
                accessType = "menu";
            }
            if (oldName != null && !oldName.equals("")) {
                // Arbeite Recht ab
                Accessrights acces = admin.find(Accessrights.class, oldName);
                if (acces != null) {
                    admin.remove(acces);
                    admin.flush();
                    // Alle Rollex  auch loesen
                    Query query = admin.createQuery("SELECT OBJECT(U) FROM Rolexaccess U WHERE U.rolexaccessPK.keyname=:_keynane");
                    query.setParameter("_keynane", oldName);
                    if (query.getResultList() != null && query.getResultList().size() > 0) {
                        for (Rolexaccess roleXacces : (List<Rolexaccess>) query.getResultList()) {
                            if (roleXacces != null) {
                                RolexaccessPK roleXAccesPK = roleXacces.getRolexaccessPK();
                                RolexaccessPK newRoleXAccessPk = new RolexaccessPK(roleXAccesPK.getRoleName(), newName);
                                Rolexaccess newRoleXRolexaccess = new Rolexaccess(newRoleXAccessPk, roleXacces.getReadRight(), roleXacces.getUpdateRight(), roleXacces.getDeleteRight(), roleXacces.getCreateRight(), roleXacces.getExecRight());
                                admin.remove(roleXacces);
                                admin.flush();
                                admin.persist(newRoleXRolexaccess);
                                admin.flush();
                            }
                        }
                    }

                    // Alle Beziehungen zu Cont loesen und nen neues REcht eintragen.
                    List<Accessrightxcontainer> crossList = this.getRightXcontainer(adminSessionID, "", oldName);
                    if (crossList != null && crossList.size() > 0) {
                        // loeschen
                        this.deleteRightXContainer(adminSessionID, "", oldName);
                        // neu eintragen:
                        for (Accessrightxcontainer sinCross : crossList) {
                            if (sinCross != null) {
                                // Each link is added again through addRightXcontainer, so one
                                // whose container no longer exists is dropped.
                                this.addRightXcontainer(adminSessionID, sinCross.getAccessrightxcontainerPK().getRightcontainerID(), newName);
                            }
                        }
                    }
                    // Hol ein neues
                    Accessrights accesNew = new Accessrights(newName);
                    accesNew.setRanges(((null != range) ? range : ""));
                    accesNew.setLabel(label);
                    accesNew.setDescription(description);
                    admin.persist(accesNew);
                    admin.flush();
                } else {
                    // Hol ein neues
                    acces = new Accessrights(newName);
                    acces.setRanges(((null != range) ? range : ""));
                    acces.setLabel(label);
                    acces.setDescription(description);
                    admin.persist(acces);
                    admin.flush();
                }

            } else {              
                Accessrights  acces = new Accessrights(newName);
                acces.setRanges(((null != range) ? range : ""));
                acces.setLabel(label);
                acces.setDescription(description);
                admin.persist(acces);
                admin.flush();
            }

            AdminBean.flushAccesRightsHM();

        } catch (Exception e) {
            result = false;
            throw new ServerException(128, "ADM", Constants.getTranslate(adminSessionID, "exColon")+ e.getMessage(), e);
        }
        return result;
    }

    /**
     * Returns the cached table when it has entries; otherwise builds a new map from every
     * AdmUserProperty row keyed by id. An empty table is reloaded on every call, and a load
     * failure is only printed before the field is returned.
     */
    @SuppressWarnings("unchecked")
    private static final HashMap<String, AdmUserProperty> getProperties(EntityManager admin) {
        try {
            if (propertyHash != null && propertyHash.size() > 0) {
                return propertyHash;
            } else {
                synchronized (propertyHash) {
                    propertyHash = new HashMap<String, AdmUserProperty>();
                    Query query = admin.createQuery("SELECT OBJECT(U) FROM AdmUserProperty U");
                    if (query.getResultList() != null && query.getResultList().size() > 0) {
                        for (AdmUserProperty property : (List<AdmUserProperty>) query.getResultList()) {
                            if (property != null) {
                                propertyHash.put(property.getId(), property);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return propertyHash;
    }

    /* (non-Javadoc)
     * @see com.velmedex.server.ejb.admin.AdminLocal#getUserProperty(java.lang.String,java.lang.String)
     */
    @Override
    public AdmUserProperty getUserProperty(String adminSessionID, String key) throws ServerException {
        if (!this.isLicenseValid()) {
            throw new ServerException(1, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf")+ " " + this.getComponentName() + "module.");
        }

        // Served from the shared cache; an unknown key gives null.
        HashMap<String, AdmUserProperty> props = getProperties(admin);
        if (props != null) {
            return props.get(key);
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.velmedex.server.ejb.admin.AdminLocal#setUserProperty(java.lang.String,java.lang.String,java.lang.String)
     */
    @Override
    public boolean setUserProperty(String adminSessionID, String key, String value) throws ServerException {
        if (!this.isLicenseValid()) {
            throw new ServerException(1, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf")+ " " + this.getComponentName() + "module.");
        }

        boolean result = true;
        try {
            // Updates the row and its cache entry, or creates both. The flush surfaces errors,
            // which are rethrown as code 149 without the cause.
            HashMap<String, AdmUserProperty> props = getProperties(admin);
            AdmUserProperty property = admin.find(AdmUserProperty.class, key);
            if (property != null) {
                property.setValue(value);
                admin.merge(property);
            } else {
                property = new AdmUserProperty(key, value);
                admin.persist(property);
            }
            if (props != null) {
                props.put(property.getId(), property);
            }
            admin.flush();

        } catch (Exception e) {
            result = false; 
            e.printStackTrace();
            throw new ServerException(149, "ADM", Constants.getTranslate(adminSessionID, "exColon")+ e.getMessage());
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.velmedex.server.ejb.admin.AdminLocal#deleteUserProperty(java.lang.String,java.lang.String)
     */
    @Override
    public boolean deleteUserProperty(String adminSessionID, String key) throws ServerException {
        if (!this.isLicenseValid()) {
            throw new ServerException(1, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf")+ " " + this.getComponentName() + "module.");
        }

        boolean result = true;
        try {

            try {
                // Removes the row and its cache entry; an unknown key does nothing and returns
                // true. Failures become code 153.
                AdmUserProperty property = admin.find(AdmUserProperty.class, key);
                if (property != null) {
                    admin.remove(property);
                    HashMap<String, AdmUserProperty> props = getProperties(admin);
                    if (props != null) {
                        props.remove(key);
                    }
                    admin.flush();
                }
            } catch (Exception e) {
                result = false;
                throw new ServerException(153, "ADM", Constants.getTranslate(adminSessionID, "exColon")+ e.getMessage());
            }
        } catch (Throwable e) {

            throw e;
        }

        return result;
    }

    /**
     * Returns the users linked to a dataset as an array sized by the link count, or null when
     * there are none. A null link leaves a null slot at its position, and so does a login without
     * a user.
     */
    @SuppressWarnings("unchecked")
	@Override
    public Serveruser[] getUserByDataSet(String sessionID, String dataset) throws ServerException {
        Serveruser[] result = null;
        try {
            Query q2 = admin.createQuery("SELECT OBJECT(u) FROM Userxdataset u WHERE u.userxdatasetPK.dataset = :dataset");
            q2.setParameter("dataset", dataset);
            q2.setFlushMode(FlushModeType.AUTO); 
            if (q2.getResultList() != null && q2.getResultList().size() > 0) {
                result = new Serveruser[q2.getResultList().size()];
                Serveruser user;
                int index = 0;
                for (Userxdataset crossX : (List<Userxdataset>) q2.getResultList()) {
                    if (crossX != null) {
                        user = this.getUser(sessionID, crossX.getUserxdatasetPK().getLogin());
                        result[index] = user;
                    }
                    index++;
                }
            }
            admin.flush();
            admin.clear();
        } catch (Exception e) {
            throw new ServerException(5, "ADM", e.getMessage());
        }
        return result;
    }

	@Override
    public List<AdmUserProperty> getUserProperties(String sessionID, String keyStart) throws ServerException {
        if (!this.isLicenseValid()) {
            throw new ServerException(1, "ADM", Constants.getTranslate(sessionID, "invalidLicenseOf")+ " " + this.getComponentName() + "module.");
        }
        // Collects cached properties whose key starts with keyStart, so an empty prefix matches
        // every key. An empty result is returned as null rather than an empty list.
        List<AdmUserProperty> result = new ArrayList<AdmUserProperty>();
        HashMap<String, AdmUserProperty> props = getProperties(admin);
        if (props != null && props.size() > 0) {
            Set<String> keys = props.keySet();
            for (String key : keys) {
                if (key.startsWith(keyStart)) {
                    result.add(props.get(key));
                }
            }
        }
        if (result.size() > 0) {
            return result;
        }
        return null;
    }

	/**
	 * 
	 * For automatization
	 * 
	 * @param sessionID
	 * @param cometProjectIdentifier
	 * @param resourceName
	 * @return
	 * @throws ServerException
	 */
	public boolean linkCometProject2Resource(String sessionID, String cometProjectIdentifier, String resourceName)
			throws ServerException {
		boolean result = Boolean.TRUE;
		// The caller's login drives the dataset listing and is the first user bound to the
		// dataset.
		String userName = SessionInfo.getLogin(sessionID, this.getClass().getName());
		try {
			// The dataset name is taken directly from the project identifier.
			String dataSet = cometProjectIdentifier; // both are identical

			// A null or empty resource name falls back to "resource1".
			if (null == resourceName || "".equals(resourceName)) {
				resourceName = "resource1";
			}

			// insert data
			DatasetResult[] dsr = getDatasets(sessionID, userName);
			// check exist name
			boolean existDataSet = Boolean.FALSE;
			// The listing covers every active dataset, so an inactive dataset with the same name
			// is not found here.
			if (null != dsr && dsr.length > 0) {
				for (int index = 0; index < dsr.length; index++) {
					DatasetResult ds = dsr[index];
					if (null != ds && ds.getName().equals(dataSet)) {
						existDataSet = Boolean.TRUE;
						break;
					}
				}
			}
			// exist ?
			if (!existDataSet) {
				// The dataset is created only if none of that name is listed for this user.
				createDataSet(dataSet, "1");
			}

			// Registers the dataset as a persistence property of the resource; an existing pair is
			// left unchanged.
			insertUpdatePersistenceProperty(sessionID, dataSet, resourceName);
			// The calling user is bound first. The "admin" user is bound as well unless it is the
			// caller.
			createUserDataSet(sessionID, userName, dataSet, "0"); // set user first
			if(!userName.equals("admin")) {
				createUserDataSet(sessionID, "admin", dataSet, "0");
			}

		} catch (Exception e) {
			result = Boolean.FALSE;
			throw new ServerException(5, "ADM", e.getMessage());
		}
		return result;
	}

	/**
	 * Returns the JDBC names, without the "jdbc/" prefix, read from the domain configuration;
	 * failures become code 5 without the cause.
	 */
	public java.util.List<String> getResources(String sessionID) throws ServerException {
		List<String> result = new ArrayList<String>();
		try {
			List<PersistenceRecord> persistenceList = getJDBC2Pool(sessionID);
			if (null != persistenceList && !persistenceList.isEmpty()) {
				for (PersistenceRecord rec : persistenceList) {
					result.add(rec.getJdbcName());
				}
			}
		} catch (Exception e) {
			throw new ServerException(5, "ADM", e.getMessage());
		}
		return result;
	}

	@Override
	public boolean isInesignForWhiteboardAvailable(String sessionID) throws ServerException {
		Boolean result = false;
		try {
			// Uses the proxy's instance array rather than the pool list that isRunningIDS scans.
			com.velmedex.server.ejb.indesignserver.InDesignServerInstance[] res = this.proxy.getAllInDesignServerInstances();
			if (res != null && res.length > 0) {
				for (int index = 0; index < res.length; index++) {
					// Only a running instance with type ID 2 or 3 counts, and the first match ends
					// the search.
					if (res[index].getInfo().isRunning() && (2 == res[index].getTypeID() || 3 == res[index].getTypeID())) {
						result = true;
						break;
					}
				}
			}
		} catch (ServerException e) {
			result = false;
			throw e;
		}
		return result;
	}

	/**
	 * Removes the entity of the given class with that string ID, flushing at once.
	 */
	public void deleteById(Class<? extends Serializable> clazz, String id) throws ServerException {
		try {
			// A missing entity makes the delete a silent no-op.
			Object o = this.admin.find(clazz, id);
			if (o == null) {
				return;
			}
			this.admin.remove(o);
			// Flushing here makes constraint errors surface inside the try, where they are
			// wrapped, instead of at commit.
			this.admin.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(5, "ADM", e.getMessage());
		}
	}

	/**
	 * Same as deleteById for any key type, such as a composite primary-key object.
	 */
	public void deleteByPK(Class<? extends Serializable> clazz, Object id) throws ServerException {
		try {
			Object o = this.admin.find(clazz, id);
			if (o == null) {
				return;
			}
			this.admin.remove(o);
			this.admin.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(5, "ADM", e.getMessage());
		}
	}

	/**
	 * Merges and flushes at once, so constraint errors are wrapped as code 5 here instead of at
	 * commit.
	 */
	public void merge(Object o) throws ServerException {
		try {
			this.admin.merge(o);
			this.admin.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(5, "ADM", e.getMessage());
		}

	}

	/**
	 * Persists and flushes at once, so a duplicate key fails inside this call as code 5.
	 */
	public void persist(Object o) throws ServerException {
		try {
			this.admin.persist(o);
			this.admin.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(5, "ADM", e.getMessage());
		}
	}

	public boolean existsById(Class<? extends Serializable> clazz, String id) throws ServerException {
		// Unlike the write methods, persistence exceptions here are not wrapped.
		return this.admin.find(clazz, id) != null;

	}

	/**
	 * Same primary-key check for any key object; exceptions from find are not wrapped.
	 */
	public boolean existsByPK(Class<? extends Serializable> clazz, Object id) throws ServerException {

		return this.admin.find(clazz, id) != null;
	}

	/**
	 * Returns the role names of one login; initServer and synchronizeUserRoles use it.
	 */
	public Set<String> getRolesNamesForUser(String login) throws ServerException {
		Set<String> result = new HashSet<>();
		// A null login yields an empty set without querying.
		if (login != null) {
			TypedQuery<Userxrole> query = this.admin.createNamedQuery("Userxrole.findByLogin", Userxrole.class);
			query.setParameter("login", login);
			for (Userxrole userxrole : query.getResultList()) {
				result.add(userxrole.getUserxrolePK().getRolename());
			}
		}
		return result;
	}

	/**
	 * Collects every role name; synchronizeUserRoles loads it only when a remote role is missing
	 * for the user.
	 */
	public Set<String> getRoleNames() throws ServerException {
		Set<String> result = new HashSet<>();
		TypedQuery<Userrole> query = this.admin.createQuery("SELECT u FROM Userrole u", Userrole.class);
		for (Userrole userrole : query.getResultList()) {
			result.add(userrole.getName());
		}
		return result;
	}

	public void synchronizeUser(Serveruser remoteUser, Set<String> remoteRoles, String defaultDataset, String defaultRole)
			throws ServerException {
		// A login is the key for the lookup below, so it must be present and non-empty.
		if (remoteUser == null || remoteUser.getLogin() == null || remoteUser.getLogin().isEmpty()) {
			throw new ServerException(0, this,
					"remoteUser is null or remoteUser.login is empty in synchronizeUser.");
		}
		String login = remoteUser.getLogin();
		// sync this user if not already existing
		Serveruser serverUser = this.admin.find(Serveruser.class, login);
		if (serverUser == null) {
			// create user with a new person id
			Integer iNewId = this.cometServer.getNextID("ids", null);
			remoteUser.setPersonId(iNewId.toString());
			// The remote password is passed to createUserPrivate, which stores its hash.
			serverUser = createUserPrivate(login, remoteUser.getPassword(), remoteUser.getGivenname(),
					remoteUser.getSurname(), remoteUser.getName(), remoteUser.getEmail(), remoteUser.getColorId(),
					remoteUser.getCreatedbyid(), remoteUser.getPersonId(), remoteUser.getDefaultMenuID());
			LOGGER.info("User added during sync: login={}, email={}", serverUser.getLogin(), serverUser.getEmail());
			// set dataset
			if (defaultDataset != null && !defaultDataset.isEmpty()) {
				// Default "1" with delete "0" makes setUserDataSet insert the link and reset other
				// defaults; the null session ID is used there only in error texts.
				setUserDataSet(null, login, defaultDataset, "1", "0");
				LOGGER.info("User '{}' bound to dataset '{}'", login, defaultDataset);
			}
			// set default role if no remote roles are given
			if (remoteRoles == null && defaultRole != null && !defaultRole.isEmpty()) {
				// The default role applies only to new users and only when remoteRoles is null; an
				// empty remote set means no roles.
				Set<String> defaultRoles = new HashSet<>();
				defaultRoles.add(defaultRole);
				synchronizeUserRoles(login, defaultRoles);
			}
		} else {
			// update user attributes from the remote user
			serverUser.setGivenname(remoteUser.getGivenname());
			serverUser.setSurname(remoteUser.getSurname());
			serverUser.setName(remoteUser.getName());
			serverUser.setEmail(remoteUser.getEmail());
			serverUser.setUpdatedbyid(remoteUser.getUpdatedbyid());
			// For existing users only given name, surname, name, email and updater are copied;
			// password, color and menu stay as stored.
			this.admin.merge(serverUser);
			this.admin.flush();
			// Clearing detaches every managed entity, so later reads in this call, such as the
			// role query, go to the database.
			this.admin.clear();
		}
		// synchronize roles for new and existing users
		if (remoteRoles != null) {
			synchronizeUserRoles(login, remoteRoles);
		}
	}

	/**
	 * Remote roles are added only if they exist on the server. The full role list is loaded
	 * lazily, only when some role is missing for the user. Every current role absent from the
	 * remote set is removed, so an empty set removes all roles.
	 */
	private void synchronizeUserRoles(String login, Set<String> remoteRoles) throws ServerException {
		Set<String> currentRoles = getRolesNamesForUser(login);
		Set<String> allRoles = null;
		StringBuilder msg = new StringBuilder();
		// Loop#1: add roles on server if available
		for (String role : remoteRoles) {
			if (!currentRoles.contains(role)) {
				if (allRoles == null) {
					allRoles = getRoleNames();
				}
				if (allRoles.contains(role)) {
					// addUserToRole uses its session argument only for error texts, so null is
					// accepted. The user exists here because it was found or just created and
					// flushed.
					addUserToRole(null, login, role);
					msg.append(" " + role + "(added)");
				} else {
					LOGGER.trace("Role '{}' does not exist on server. Will be skipped for this user sync '{}'", role, login);
				}
			}
		}
		// Loop#2: remove roles not given remotely
		for (String role : currentRoles) {
			// currentRoles was read before the additions, so roles added in the first loop are
			// never removed here.
			if (!remoteRoles.contains(role)) {
				removeUserFromRole(null, login, role);
				msg.append(role + "(removed) ");
			}
		}
		if (msg.length() > 0) {
			LOGGER.info("Roles for user {} modified during sync: {}", login, msg);
		}
	}

	/**
	 * 
	 * @param sessionID
	 * @param fileNames
	 * @return true if all files were deleted
	 */
	@Override
	public boolean deleteImportFiles(String sessionID, List<String> fileNames) throws ServerException {
		boolean result = true;
		// A null fileNames list throws when the loop starts, before any file is touched.
		File importDir = new File(settings.getUploadDirectory() + File.separator + "importFiles");
		for (String fileName : fileNames) {
			File file = new File(
					settings.getUploadDirectory() + File.separator + "importFiles" + File.separator + fileName);
			// A name that resolves outside the import directory is skipped and makes the overall
			// result false.
			if (!isInsideFolder(importDir, file)) {
				result = false;
				continue;
			}
			if (file.exists()) {
				// Permissions are widened before deleting. A missing file also counts as a
				// failure.
				CASUtils.chmod666(file);
				if (!file.delete()) {
					result = false;
				}
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before comparing. The trailing separator
	 * stops a sibling like "importFiles2" from matching "importFiles". If a path cannot be
	 * resolved, the file counts as outside.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath();
			String target = file.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * This returns null if the JNDI lookup fails. Callers then fail when they use it, and that
	 * failure is wrapped.
	 */
	public ConfigManagerLocal getConfigManager() {
		// The lookup runs on every call; nothing is cached.
		ConfigManagerLocal cm = null;
		InitialContext initialContext = null;
		try {
			initialContext = new InitialContext();
			String location = "java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal";
			cm = (ConfigManagerLocal) initialContext.lookup(location);
		} catch (NamingException e) {
			LOGGER.error("FATAL ERROR: Failed to lookup ConfigManager., reason=" + e.getMessage() + "", e);
		}
		return cm;
	}

	/**
	 * 
	 * @param adminSessionID
	 * @param indesignserver
	 * @return
	 * @throws ServerException
	 */
	public InDesignServer addIndesignServer(String adminSessionID, InDesignServer indesignserver)
			throws ServerException {

		// The license is checked before the configuration is touched.
		if (!isLicenseValid()) {
			throw new ServerException(7, "ADM",
					Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");
		}
		try {
			String path = "/pubserver/pluginconfig/" + InDesignServers.class.getName()
					+ "/custom/InDesignServers.xml";
			PluginConfig config = null;
			ConfigManagerLocal configmanager = getConfigManager();
			PluginConfigDataHandler configHandler = configmanager.getConfig(path,
					new Class[] { InDesignServers.class });
			// Without a config handler nothing is written, and the caller gets null.
			if (configHandler == null) {
				return null;
			}
			config = configHandler.readConfig();
			InDesignServers servers = config.getCustomConfig(InDesignServers.class);
			List<InDesignServer> inDesignServers = servers.getInDesignServers();
			// The new ID is the highest numeric server ID plus one. For example, IDs "1" and "4"
			// give "5". A non-numeric ID throws and is wrapped below.
			Optional<Integer> maxid = inDesignServers.stream().map(e -> Integer.parseInt(e.getServerId()))
					.max(Comparator.comparing(Integer::valueOf));
			// An empty server list has no maximum, so this method cannot add the first server.
			if (!maxid.isPresent()) {
				throw new ServerException(-1, "ADM", "Error with create ID during addIndesignServer");
			}
			int newid = maxid.get().intValue() + 1;
			indesignserver.setServerId(String.valueOf(newid));
			// add reports whether the list changed; the config is written and checked in either
			// way.
			Boolean result = inDesignServers.add(indesignserver);
			// The config is written into the handler before check-in, so the checked-in handler
			// carries the change.
			configHandler.writeConfig(config);
			configmanager.checkinConfig(adminSessionID, path, configHandler, new Class[] { InDesignServers.class });
			if (!result) {
				return null;
			}
			return indesignserver;
		} catch (Exception ex) {
			throw new ServerException(-1, "ADM", Constants.getTranslate(adminSessionID, "exColon") + ex.getMessage(),
					ex);
		}
	}

	/**
	 * 
	 * @param adminSessionID
	 * @param id
	 * @return true
	 * @throws ServerException
	 */
	public Boolean deleteIndesignServer(String adminSessionID, String id) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, "ADM",
					Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");
		} else {
			Boolean result = true;
			try {
				String path = "/pubserver/pluginconfig/" + InDesignServers.class.getName()
						+ "/custom/InDesignServers.xml";
				PluginConfig config = null;
				ConfigManagerLocal configmanager = getConfigManager();
				PluginConfigDataHandler configHandler = configmanager.getConfig(path,
						new Class[] { InDesignServers.class });
				// Without a config handler nothing is written and true is returned.
				if (configHandler != null) {
					config = configHandler.readConfig();
					InDesignServers servers = config.getCustomConfig(InDesignServers.class);
					List<InDesignServer> inDesignServers = servers.getInDesignServers();
					// This builds a new list without the given ID. An unknown ID still rewrites
					// the config, and the method still returns true.
					servers.setInDesignServers(inDesignServers.stream().filter(e -> !id.equals(e.getServerId()))
							.collect(Collectors.toList()));
					configHandler.writeConfig(config);
					configmanager.checkinConfig(adminSessionID, path, configHandler,
							new Class[] { InDesignServers.class });
				}
				return result;
			} catch (Exception ex) {
				throw new ServerException(-1, "ADM", Constants.getTranslate(adminSessionID, "exColon") + ex.getMessage(),
						ex);
			}
		}
	}
}
