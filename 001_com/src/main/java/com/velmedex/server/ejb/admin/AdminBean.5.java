package com.velmedex.server.ejb.admin;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.AMFBean;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Persistenceproperty;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.RolexaccessPK;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.Userxrole;
import com.velmedex.server.entities.UserxrolePK;
import com.velmedex.server.entities.data.Rights;
import com.velmedex.server.exception.ServerException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.Local;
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
@javax.ejb.Lock(javax.ejb.LockType.READ)
@javax.ejb.AccessTimeout(value = 120, unit = java.util.concurrent.TimeUnit.SECONDS)
public class AdminBean implements AdminLocal , AdminRemote , CometServerBeanInterface {

	private static final Logger LOGGER = LoggerFactory.getLogger(AdminBean.class);

	@PersistenceContext(unitName = "admin")
	private EntityManager admin;

	// # Administration des roles ###########################################################################################################

	@Override
	public HashMap<String , Rights> getAllAccessRightsForUser(String adminSessionID ,String login) throws ServerException {
		if (!isLicenseValid()) throw new ServerException(7 , "ADM" ,  Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + this.getComponentName() + "module.");
		HashMap<String , Rights> resultHM = new HashMap<>();
		if (login != null) {
			Query q = admin.createNamedQuery("Userxrole.findByLogin");
			q.setParameter("login" , login);
			for (Userxrole userxrole : (List<Userxrole>) q.getResultList()) {
				Query accessQuery = admin.createQuery("SELECT r FROM Rolexaccess r WHERE r.rolexaccessPK.roleName = :roleName");
				accessQuery.setParameter("roleName" , userxrole.getUserxrolePK().getRolename());
				for (Rolexaccess roleXAccess : (List<Rolexaccess>) accessQuery.getResultList()) {
					Rights right = new Rights((roleXAccess.getReadRight().intValue()==1), (roleXAccess.getUpdateRight().intValue()==1) , (roleXAccess.getDeleteRight().intValue()==1) , (roleXAccess.getCreateRight().intValue()==1) , (roleXAccess.getExecRight().intValue()==1));
					resultHM.put(roleXAccess.getRolexaccessPK().getKeyname(), right);
				}
			}
		}
		return resultHM;
	}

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
		}
		return l;
	}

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

	public boolean insertUpdateRolexAccessRight(String adminSessionID,String rightKeyName , String roleName , Map<String , Integer> rights) throws ServerException
	{
		if ((rightKeyName != null) && (!rightKeyName.isEmpty()) && (roleName != null) && (!roleName.isEmpty()) && (rights != null) && (!rights.isEmpty()))

		{
			try {
				RolexaccessPK pk = new RolexaccessPK();
				pk.setKeyname(rightKeyName);
				pk.setRoleName(roleName);

				boolean change = false;

				Rolexaccess rolex = (Rolexaccess)admin.find(Rolexaccess.class , pk);

				if (rolex == null) {
					rolex = new Rolexaccess();
					rolex.setRolexaccessPK(pk);
				}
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

	@Override
	public Serveruser getUser(String adminSessionID,String userLogin) throws ServerException
	{
		if (!isLicenseValid())throw new ServerException(7 , "ADM" ,  Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + this.getComponentName() + "module.");
		Serveruser user = admin.find(Serveruser.class , userLogin);
		return user;
	}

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

	@Override
	public void removeUserFromRole(String adminSessionID,String userLogin,String roleName) throws ServerException
	{
		if (!isLicenseValid())throw new ServerException(7 , "ADM" ,  Constants.getTranslate(adminSessionID,"invalidLicenseOf") + " " + this.getComponentName() + "module.");
		try {
			if ((userLogin != null) && (roleName != null)) {
				Userxrole userXRole = (Userxrole)admin.find(Userxrole.class , new UserxrolePK(userLogin , roleName));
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

	// ## Accessright ##################################################################################################################

	private static final HashMap<String, Integer> accesRights = new HashMap<String, Integer>();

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
		SessionInfo session = SessionInfo.requireNormalSession(adminSessionID, this.getClass().getName());
        String login = session.getLogin();
		int result = 0;

		try {

			String key = login + "|" + accessRule + "|" + roleName + "|" + type;
			Integer res = accesRights.get(key);
			if (res != null) {
				return res.intValue();
			}

			if ((login != null) && (accessRule != null) && (type != null)) {
				String queryStr = "SELECT MAX(r.";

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

				if ((roleName == null) || (roleName.equals("")))
				{
					queryStr = queryStr + "FROM Rolexaccess r, Userxrole ur WHERE r.rolexaccessPK.roleName=ur.userxrolePK.rolename AND r.rolexaccessPK.keyname=:_keyname AND ur.userxrolePK.login=:_login";
					Query accessQuery = admin.createQuery(queryStr);
					accessQuery.setParameter("_keyname" , accessRule);
					accessQuery.setParameter("_login" , login);

					if ((accessQuery.getResultList() != null) && (accessQuery.getResultList().size() > 0)) {
						for (Object o : accessQuery.getResultList()) {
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
			accesRights.put(key, result);

			return result;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(0x7C , "ADM" ,  Constants.getTranslate(adminSessionID,"exColon") + e.getMessage(), e);
		}
	}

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
		}
		return result;
	}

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
}
