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

@Local(AdminLocal.class)
@Singleton(name = "AdminBean", mappedName = "AdminBean")
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.READ)
@AccessTimeout(value = 120, unit = TimeUnit.SECONDS)
public class AdminBean implements AdminLocal, AdminRemote, CometServerBeanInterface  {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(AdminBean.class);
    public static final String PAGE_TEMPLATES_WORKAROUND_SESSIONID = "PageTemplates_WORKAROUND";
    private static final String IMPORT_FILES = "importFiles";
    @EJB
    private CometPersistenceLocal persistence;
    @EJB
    private CometServer cometServer;
    @EJB
    private ConnectionLocal connection;
    @EJB
    private InDesignServerSettings settings;
    @EJB
    private InDesignServerProxyLocal proxy;
    @EJB
    private InDesignServerPoolLocal indesignServerPool;
    @PersistenceContext(unitName = "admin")
    private EntityManager admin;
    private static final long serialVersionUID = 1L;
    private static final String errorPrefix = "ADM";
    private static HashMap<String, String> translation = null;
    private static final String USERPROPERTIES_FILENAME = "userproperties.ser";
    
    public SessionInfo[] getSessions(String sessionID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(sessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        
        try {
            Collection<SessionInfo> collection = SessionInfo.getSessions().values();
            if(collection.size() <= 0) return null;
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
    
    @Override
    public List<SessionInfo> getAllSessions(String sessionID,String paramSessionID) throws ServerException {
        
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(sessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        
        try {
            Collection<SessionInfo> collection = SessionInfo.getSessions().values();
            if(collection.size() <= 0) return null;
            Object[] list = new Object[collection.size()];
            list = (Object[])collection.toArray(list);
            List<SessionInfo> result = new ArrayList<SessionInfo>();
            
            for(int index=0;index<list.length;index++) {
                SessionInfo sess = (SessionInfo)list[index];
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
                        break;
                    }
                }
            }
            
            return result;
        } catch (Exception e) {
            throw new ServerException(4, errorPrefix, Constants.getTranslate(sessionID,"invalidLicenseOf")+": "+e.getLocalizedMessage(),e);
        }
    }
    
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
    
    
    @Override
    public void createUser(String adminSessionID, String login, String password, String givename, String surname, String name, String email, String colorId, String defaultMenuID) throws ServerException {
        
        
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        // provide personId for this login
        SessionInfo adminSession = SessionInfo.requireNormalSession(adminSessionID, this.getClass().getName());
        Integer iNewId = cometServer.getNextID("ids",adminSession);
        String personID = iNewId.toString();
        
        createUserPrivate(login,password,givename,surname,name,email,colorId,adminSession.getLogin(),personID,defaultMenuID);
    }
    
    private final Serveruser createUserPrivate(String login, String password, String givename, String surname, String name, String email, String colorId, String createdBy,  String personID, String defaultMenuID) throws ServerException {
        try {
            Serveruser user = new Serveruser();
            user.setLogin(login);
            user.setPassword(CASUtils.calculateMD5(password.getBytes()));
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
    
    
    @Override
    public void deleteUser(String adminSessionID, String login) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        
        try {
            Serveruser user = (Serveruser)admin.find(Serveruser.class,login);
            if(user == null)
                throw new ServerException(6, errorPrefix, Constants.getTranslate(adminSessionID,"user")+" "+login+" "+Constants.getTranslate(adminSessionID,"doesNotExist")+".");
            // remove any existing role relations with the user to be deleted
            Query q = admin.createNamedQuery("Userxrole.findByLogin");
            q.setParameter("login", login);
            List<Userxrole> userxroles = (List<Userxrole>) q.getResultList();
            for(Userxrole userxrole:userxroles){
                if(userxrole != null)
                    admin.remove(userxrole);
            }
            admin.remove(user);
            admin.flush();
            admin.clear();
            
            // remove dataset rights of deleted user as well
            Query q1 = admin.createQuery("SELECT OBJECT(u) FROM Userxdataset u WHERE u.userxdatasetPK.login = :login");
            q1.setParameter("login", login);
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
    @Override
    public void resetPassword(String adminSessionID, String login, String newPassword) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        
        SessionInfo adminSession = SessionInfo.requireNormalSession(adminSessionID, this.getClass().getName());
        try {
            Serveruser user = (Serveruser)admin.find(Serveruser.class,login);
            if(user == null) {
                throw new ServerException(6, errorPrefix, Constants.getTranslate(adminSessionID,"user")+" "+login+" "+Constants.getTranslate(adminSessionID,"doesNotExist")+".");
            }
            user.setPassword(CASUtils.calculateMD5(newPassword.getBytes()));
            user.setUpdatedbyid(adminSession.getLogin());
            user.setUpdatedon(CASUtils.getFormattedActualDate(true));
            admin.merge(user);
            admin.flush();
            admin.clear();
        } catch (Exception e) {
            throw new ServerException(5, errorPrefix, Constants.getTranslate(adminSessionID,"exColon")+e.getMessage(),e);
        }
    }
    
    
    
    public ServerUserResult[] getUsers(String adminSessionID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        ServerUserResult[] result = getUsers();
        return result;
    }
    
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
                usrres.setPassword(usr.getPassword());
                usrres.setSurname(usr.getSurname());
                usrres.setUpdatedbyid(usr.getUpdatedbyid());
                usrres.setUpdatedon(usr.getUpdatedon());
                usrres.setDefaultMenuID((null != usr.getDefaultMenuID())? usr.getDefaultMenuID() : "");
                result[i] = (ServerUserResult)usrres;
            }
            admin.flush();
            admin.clear();
            return result;
            
        } catch (Exception e) {
            throw new ServerException(5, errorPrefix, e.getMessage(),e);
        }
    }
    
    public CustomerResult[] getCustomers(String adminSessionID, String login) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        
        CustomerResult[] result = getCustomersPrivate(login);
        return result;
    }
    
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
                result[i] = (CustomerResult)custres;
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
    
    
    public DatasetResult[] getDatasets(String adminSessionID, String login) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, errorPrefix, Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + getComponentName() + "module.");
        }
        DatasetResult[] result = getDataSetsPrivate(login);
        return result;
    }
    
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
            throw new ServerException(5, errorPrefix, e.getMessage());
        }
    }
    
    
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
                res[i] = (UserRoleResult)result.get(i);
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
        Vector<UserRoleResult> result = new Vector<UserRoleResult>();
        try {
            Query q = admin.createQuery("SELECT OBJECT(u) FROM Userrole u ORDER BY u.name");
            List<Userrole> l = (List<Userrole>) q.getResultList();
            Object[] objects = l.toArray();
            int i = 0;
            UserRoleResult roleres;
            HashMap<String,Boolean> ur = new HashMap<String,Boolean>();
            if(objects.length > 0) {
                if(login != null && !login.equals("")) {
                    Query q2 = admin.createQuery("SELECT OBJECT(u) FROM Userxrole u WHERE u.userxrolePK.login = :login");
                    q2.setParameter("login", login);
                    List<Userxrole> results = (List<Userxrole>) q2.getResultList();
                    if(results != null && results.size() > 0) {
                        for(;i < results.size();i++) {
                            Userxrole uxr = (Userxrole)results.get(i);
                            if(uxr != null)
                                ur.put(uxr.getUserxrolePK().getRolename(), Boolean.TRUE);
                        }
                    }
                }
                
                for (i = 0; i < objects.length; i++) {
                    Userrole role = (Userrole)objects[i];
                    roleres = new UserRoleResult();
                    roleres.setName(role.getName());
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
}
