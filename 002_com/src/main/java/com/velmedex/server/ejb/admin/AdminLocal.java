/*
 * Declares the server administration contract: users, roles and access rights, additional, server,
 * persistence and per-user properties, InDesign server records, translations, right containers,
 * session listing, and generic entity persistence by class and key. Most methods take the caller's
 * session id string first and declare ServerException. A handful take no session at all, such as
 * getUsers(), getAllUsers, getAllRoles, initServer, getRoleNames, synchronizeUser and the
 * deleteById/persist family. Identifiers are passed as strings throughout, including role,
 * dataset, customer and access ids. AdminRemote extends this interface without adding members.
 */
package com.velmedex.server.ejb.admin;

import com.velvilia.pubserver.comet.bridge.access.Privilege;
import com.velvilia.pubserver.preferences.InDesignServer;
import com.velvilia.pubserver.preferences.InDesignServerInstance;
import com.velvilia.pubserver.preferences.ServerProperty;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Accessrightxcontainer;
import com.velmedex.server.entities.AdmUserProperty;
import com.velmedex.server.entities.Persistenceproperty;
import com.velmedex.server.entities.Rightcontainer;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.data.Rights;
import com.velmedex.server.entities.results.AdditionalpropertyResult;
import com.velmedex.server.entities.results.CustomerResult;
import com.velmedex.server.entities.results.DatasetResult;
import com.velmedex.server.entities.results.ServerUserResult;
import com.velmedex.server.entities.results.UserRoleResult;
import com.velmedex.server.entities.results.WorkspaceResult;
import com.velmedex.server.exception.ServerException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface AdminLocal {
               
    /**
     * Takes only the session id and answers with a Result from the cas server package rather than
     * a plain string.
     */
    public Result getRealNameUser(final String ssid) throws ServerException;
    
    /**
     * Overloaded: this form takes no session id, while getUsers(String) further down takes one;
     * both return ServerUserResult arrays.
     */
    public ServerUserResult[] getUsers() throws ServerException;
    
    /**
     * Filters additional properties by component, protection flag, client, microsite, customer,
     * workspace, dataset, type and key name. The three sibling methods below share these leading
     * parameters in the same order. Every one is a String, so the compiler cannot catch swapped
     * arguments and the order must match exactly.
     */
    public AdditionalpropertyResult[] getAdditionalProperty(final String ssid, final String compId, final String isProtected, final String clientId, final String microsite, final String customer, final String workspace, final String dataset, final String type, final String keyName) throws ServerException;
    
    public void delAdditionalProperty(final String ssid, final String compId,final String isProtected,final String clientId, final String microsite, final String customer, final String workspace, final String dataset,final String type, final String keyName ) throws ServerException;
    
    /**
     * Takes the shared filter parameters plus a value and a read right, and returns a single
     * AdditionalpropertyResult.
     */
    public AdditionalpropertyResult insertUpdateAdditionalProperty(final String ssid, final String compId,final String isProtected,final String clientId, final String microsite, final String customer, final String workspace, final String dataset,final String type, final String keyname, final String value, final String readRight ) throws ServerException;
    
    /**
     * Omits the key name filter and returns the key names themselves as a String array.
     */
    public String[] getKeynamesAdditionalProperty(final String ssid, final String compId,final String isProtected,final String clientId, final String microsite, final String customer, final String workspace, final String dataset, final String type) throws ServerException;
    
  
    /**
     * Returns an array, while getAllSessions below returns a List and also takes a user name.
     */
    public SessionInfo[] getSessions(String ssid) throws ServerException; 
                
    public List<SessionInfo> getAllSessions(String ssid,String user) throws ServerException;
    
    /**
     * Takes two session ids: ssid is the caller's session and sessionid names the session
     * targeted.
     */
    public void killSession(String ssid, String sessionid) throws ServerException;
      
    /**
     * The password is passed together with a separate sha256 string, as in updateUser and addUser.
     * createUser returns nothing, while addUser returns the Serveruser.
     */
    public void createUser(String ssid,String username,String password, String microsite, String customer, String workspace, String dataset, String role, String sha256) throws ServerException;
    
    public void deleteUser(String ssid, String username) throws ServerException;
    
    public void resetPassword(String ssid, String username, String password)  throws ServerException;
   
    public ServerUserResult[] getUsers(String ssid)  throws ServerException;
        
    /**
     * Narrows the roles by dataset, while getRoles2 takes only the session.
     */
    public UserRoleResult[] getRoles(String ssid, final String dataset)  throws ServerException;
        
    public UserRoleResult[] getRoles2(String ssid)  throws ServerException;
   
    public DatasetResult[] getDatasets(String ssid, final String customerID) throws ServerException;
    
    
    public WorkspaceResult[] getWorkspaces(String ssid, final String customerID) throws ServerException;
    
    
    public CustomerResult[] getCustomers(final String ssid, final String dataSetID) throws ServerException;
           
  /**
   * Expresses a role change as old and new role values for one user id within a dataset, all as
   * strings.
   */
  public void setUserRole(final String ssid, final String id, final String oldRole, final String newRole, final String dataSetID) throws ServerException;
    
  /**
   * setUserDataSet, setUserWorkspace and setUserCustomer share one shape: the value to set first,
   * then user id, microsite and one other scoping id.
   */
  public void setUserDataSet(String ssid, String dataSetID, String userID, String microsite, String customerID) throws ServerException;
        
  public void setUserWorkspace(String ssid, String workspaceID, String userID, String microsite, String customerID) throws ServerException;
    
  public void setUserCustomer(String ssid, String customerID, String userID, String microsite, String dataSetID) throws ServerException;
    
  public void updateUser(String ssid, String username, String password, String microsite, String customer, String workspace, String dataset, String roleID, String sha256) throws ServerException;
 
  public List<ServerProperty> getServerProperty(String ssid, String groupKeyName) throws ServerException;
 
  public List<InDesignServer> getIndesignServer(String ssid,String serverName,String test) throws ServerException;
    
  public List<InDesignServerInstance> getIndesignServerInstance(String ssid,String serverName,String inst)  throws ServerException;
  
  /**
   * Returns a List<ServerProperty> rather than a single entry.
   */
  public List<ServerProperty> insertUpdateServerProperty(String ssid,String propertyName,String keyName,String groupKey,String GroupKeyName) throws ServerException;
  
  /**
   * flushProperties and flushServerList each report their outcome as a boolean.
   */
  public boolean flushProperties(String ssid) throws ServerException;
  
  public boolean flushServerList(String ssid) throws ServerException;
  
  public void initServer() throws ServerException;
  
  /**
   * The OLD-suffixed trio works on plain string values. setUserProperty, getUserProperty,
   * getUserProperties and deleteUserProperty further down work with AdmUserProperty entities or
   * booleans instead.
   */
  public void setUserPropertyOLD(final String ssid, final String userKey, final String userValue) throws ServerException;
  
  public boolean deleteUserPropertyOLD(final String ssid, final String userKey) throws ServerException;
  
  public String getUserPropertyOLD(final String ssid, final String userKey) throws ServerException;
  
  public Serveruser getUser(final String ssid, final String userName) throws ServerException;
  
  /**
   * Overloaded with getUserByLogin(String) below. That form takes no session id and declares no
   * checked exception, so its callers need no ServerException handling.
   */
  public Serveruser getUserByLogin(final String ssid, String login) throws ServerException;
  
  public Serveruser addUser(final String ssid, final String userName, final String password, final String microSite, final String customer, final String workspace, final String dataSet, final String sha256) throws ServerException;
  
  public List<Serveruser> getAllUsers() throws ServerException;
  
  public List<Userrole> getAllRoles() throws ServerException;
    
  public List<Serveruser> getUsersByRole(final String ssid, final String roleName) throws ServerException;
  
  public boolean addUserToRole(final String ssid, final String userName, String roleName) throws ServerException;
  
  public void addRole(final String ssid, final String roleName, final String sha256) throws ServerException;
  
  public void editRole(final String ssid, final String roleName, final String roleNameNew) throws ServerException;
  
  public void deleteRole(final String ssid, final String roleName) throws ServerException;
  
  public List<Rolexaccess> getRightsForRole(final String ssid, final String roleName) throws ServerException;
    
  public List<Accessrights> getAllAccessNames() throws ServerException;
    
  /**
   * The five permission flags are boxed Booleans in create, read, update, delete, execute order,
   * so any of them may arrive as null. editRightsForRole takes the same flags in the same order.
   */
  public boolean addAccessToRole(final String ssid, final String roleName, String accesName, Boolean create, Boolean read, Boolean update, Boolean delete,Boolean execute) throws ServerException;
 
  /**
   * Takes the role first and then the user, the reverse of the argument order in addUserToRole.
   */
  public void removeUserFromRole(final String ssid, final String roleName,String userName) throws ServerException;
    
  /**
   * Unlike addAccessToRole, which takes a role name and an access name, this takes a role id and
   * an access id.
   */
  public void removeAccessFromRole(final String ssid, final String roleId, String accessId) throws ServerException;
  
  public void addAccess(final String ssid, final String accesName, final String accessName_desc, String relation) throws ServerException;

  public void editRightsForRole(final String ssid, final String roleName, String accesExisty, Boolean create, Boolean read, Boolean update, Boolean delete,Boolean execute) throws ServerException;
         
  /**
   * Takes a right, a right type and a table name, and reports the result as an int rather than a
   * boolean.
   */
  public int requestAccess(final String ssid,String droit,String droitType,String tableName)throws ServerException;
          
  /**
   * Keyed by String with Rights values. getAllAccessRule below uses the same key type but
   * RightRecord values.
   */
  public HashMap<String, Rights> getAllAccessRightsForUser(final String ssid, String userID)throws ServerException;
        
  public HashMap<String, String> getAccesForRole(final String ssid, String roleID) throws ServerException;
  
  public Serveruser getUserByLogin(String userName); 
   
  public Persistenceproperty insertUpdatePersistenceProperty(String ssid,String propertyName,String propertyValue) throws ServerException;
   
  /**
   * Returns PersistenceRecord entries, each pairing a JDBC name with a pool name.
   */
  public List<PersistenceRecord> getJDBC2Pool(String ssid) throws ServerException;
    
  public List<PoolRecord> getPoolsList(String ssid) throws ServerException;
  
  /**
   * Deletes by property name and JDBC resource name, while deletePersistenceProperty selects by
   * property name and value. Both return a boxed Boolean.
   */
  public Boolean deletePersistencePropertyByJDBCResource(String ssid,String propertyName,String JDBCName) throws ServerException;
  
  public Boolean deletePersistenceProperty(String ssid,String propertyName,String propertyValue) throws ServerException;
  
  public List<Persistenceproperty> getPersistenceProperty(String ssid,String propertyName) throws ServerException;
    
  public Boolean updateIndesignServerInstance(String ssid,String serverName, String copies, String version) throws ServerException;
 
  public Boolean updateIndesignServer(String ssid,String serveName, String ipAdress, String description) throws ServerException;
  
  /**
   * Takes and returns an InDesignServer object, while the update variants take separate strings
   * and return Boolean.
   */
  public InDesignServer addIndesignServer(String ssid, InDesignServer sserver) throws ServerException;
    
  public Boolean deleteIndesignServer(String ssid, String serverName) throws ServerException;
  
  public Boolean updateServerProperty(String ssid,String propertyName,String keyname,String value,String valueType) throws ServerException;
 
  /**
   * Overloaded: this two-argument form declares ServerException, but the form with an int language
   * does not. insertUpdateTranslation and deleteTranslation take the language as a String instead.
   */
  public String getTranslation(final String ssid, String key) throws ServerException;

  public String getTranslation(final String ssid, String key, int language);
    
  public boolean insertUpdateTranslation(final String ssid,String key,String value,String language) throws ServerException;
  
  public boolean deleteTranslation(final String ssid,String key,String language) throws ServerException;
    
  public boolean insertUpdateAccess(final String ssid,String accessRights,String description) throws ServerException;
  
  public boolean deleteAccess(final String ssid,String accessRights) throws ServerException;
  
  public boolean isRunningIDS(final String ssid) throws ServerException;
  
  public boolean isWithIndesignMode(final String ssid) throws ServerException;
  
  public boolean getPlacecholderArchive(final String ssid)throws ServerException;

  public boolean getSaveDocumentVersion(final String ssid)throws ServerException;

  /**
   * Returns RightRecord values whose read, update, delete, create and exec fields are Integers
   * that start at 0.
   */
  public HashMap<String, RightRecord> getAllAccessRule(final String ssid, String userID)throws ServerException;   
  public List<Rightcontainer> getRightContainer(final String ssid,String containerName,String containerValue)throws ServerException;
  /**
   * isActive is passed as a String, as is isSaved in insertUpdateAccessRight.
   */
  public boolean insertUpdateRightContainer(final String ssid,String containerName,String containerValue,String isActive) throws ServerException;
    
  public boolean deleteRightContainer(final String ssid,String containerName,String isActive) throws ServerException;

  public List<Accessrightxcontainer> getRightXcontainer(final String ssid,String containerName,String containerValue)throws ServerException;
    
  public boolean addRightXcontainer(final String ssid,String rightName,String containerName) throws ServerException;
  
  public boolean deleteRightXContainer(final String ssid,String rightName,String containerName) throws ServerException;
    
  public List<Accessrights> getAccesRights(final String ssid, String tableName, String roleId)throws ServerException;

  public boolean insertUpdateAccessRight(final String ssid, String right,String tablename,String descriptionTable,String descriptionRight,String isSaved,String declaration)throws ServerException;
    
  public void deleteUserDataSet(final String ssid,String dataSetID)throws ServerException;
    
  public boolean setUserProperty(final String ssid, final String propertyKey, final String propertyValue) throws ServerException;

  public AdmUserProperty getUserProperty(final String ssid, final String propertyKey) throws ServerException;
  
  public List<AdmUserProperty> getUserProperties(final String ssid, final String propertyKey) throws ServerException;
  
  public boolean deleteUserProperty(final String ssid, final String propertyKey) throws ServerException;
    
  /**
   * Returns an array of Serveruser, unlike getUsersByRole, which returns a List.
   */
  public Serveruser[] getUserByDataSet(String ssid,String dataSetID)throws ServerException;
    
  public void createUserDataSet(String ssid,String userID,String dataSetID,String microSite)throws ServerException;
    
  public boolean linkCometProject2Resource(String ssid,String projectRef,String resourceRef) throws ServerException;
  
  public List<String> getResources(String ssid) throws ServerException;
  
  /**
   * Generic persistence helpers. The class must be Serializable; the ById forms take a String id
   * and the ByPK forms an arbitrary key object, while merge and persist take any Object. None of
   * them takes a session id.
   */
  public void deleteById(Class<? extends Serializable> cls, String id) throws ServerException;
  public void deleteByPK(Class<? extends Serializable> cls, Object pk) throws ServerException;
  public void merge(Object ocj) throws ServerException;
  public void persist(Object obj) throws ServerException;
  
  public boolean existsById(Class<? extends Serializable> cls, String id) throws ServerException;
  public boolean existsByPK(Class<? extends Serializable> cls, Object pk) throws ServerException;
  public boolean isInesignForWhiteboardAvailable(String ssid) throws ServerException;

  /**
   * getRoleNames and getRolesNamesForUser return Sets, so duplicate names collapse to one entry.
   */
  public Set<String> getRoleNames() throws ServerException;
  public Set<String> getRolesNamesForUser(String username) throws ServerException;
  
  /**
   * Takes a Serveruser, a set of role names, a password and an encryption string, with no session
   * id.
   */
  public void synchronizeUser(Serveruser serveruser, Set<String> roles, String password, String encryption) throws ServerException;
  
  
  
  public List<Rolexaccess> getRolexAccessRights(final String ssid, String tableName,
  										String roleId) throws ServerException;
  
  /**
   * Takes a String-keyed map with Integer values, applied for one role name and table name.
   */
  public boolean insertUpdateRolexAccessRight(final String ssid,String roleName,String tablename,final Map<String, Integer> listRightAccessName)throws ServerException;
  
  public List<Privilege> getDisabledCometPanels(String ssid, String roleName) throws ServerException;

  /**
   * Takes a list of file names and reports the whole call as one boolean.
   */
  public boolean deleteImportFiles(String ssid, List<String> fileList) throws ServerException;
}
