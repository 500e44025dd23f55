package com.velmedex.server.ejb.admin;

import com.velvilia.pubserver.preferences.InDesignServer;
import com.velvilia.pubserver.preferences.InDesignServerInstance;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Accessrightxcontainer;
import com.velmedex.server.entities.AdmUserProperty;
import com.velmedex.server.entities.Rightcontainer;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.RolexaccessPK;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.Userxdataset;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;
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

@Local(AdminLocal.class)
@Singleton(name = "AdminBean", mappedName = "AdminBean")
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.READ)
@AccessTimeout(value = 120, unit = TimeUnit.SECONDS)
public class AdminBean implements AdminLocal, AdminRemote, CometServerBeanInterface {

    @EJB
    private CometServer cometServer;

    @EJB
    private InDesignServerSettings settings;

    @PersistenceContext(unitName = "admin")
    private EntityManager admin;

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

    private static HashMap<String, AdmUserProperty> propertyHash = new HashMap<String, AdmUserProperty>();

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

}
