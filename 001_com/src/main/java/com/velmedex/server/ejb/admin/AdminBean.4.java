package com.velmedex.server.ejb.admin;

import com.velvilia.pubserver.comet.bridge.access.Privilege;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.RolexaccessPK;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.Userxrole;
import com.velmedex.server.entities.data.Rights;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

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

/**
 * The Class AdminBean.
 */

@Local(AdminLocal.class)
@Singleton(name = "AdminBean", mappedName = "AdminBean")
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.READ)
@AccessTimeout(value = 120, unit = TimeUnit.SECONDS)
public class AdminBean implements AdminLocal, AdminRemote, CometServerBeanInterface {

	@EJB
	private CometServer cometServer;

	@PersistenceContext(unitName = "admin")
	private EntityManager admin;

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
				result.xmlresult = result.xmlresult + "<rows>\n<row>" + serveruser.getSurname() + " " + serveruser.getGivenname() + "</row>\n</rows>";
			} else {
				result.rows = 0;
			}
		} catch (Exception e) {
			throw new ServerException(1, "ADM", "getRealNameUser error:" + e.getMessage(), e);
		}
		return result;
	}

	// ************************************************************************************************

	// This property is synchronized, but the call to serialize is not!

	private static Hashtable<String, String> userProperties = getUserProperties();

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
				if (!CASUtils.serialize(userProperties, "userproperties.ser"))
					userProperties = null;
			}
		}
		return userProperties;
	}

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
				Set<String> keys = getUserProperties().keySet();
				Vector<String> keysVect = new Vector<String>();
				Iterator<String> keysIt = keys.iterator();
				while (keysIt.hasNext()) {
					keysVect.add(keysIt.next());
				}
				Collection<String> values = getUserProperties().values();
				String[] valArr = new String[values.size()];
				valArr = values.toArray(valArr);
				int index = 0;
				// remove all entries
				getUserProperties().clear();

				Iterator<String> keysIt1 = keysVect.iterator();
				while (keysIt1.hasNext()) {
					String singleKey = keysIt1.next();
					if (singleKey != null && !singleKey.equals("") && (!(singleKey.startsWith(sessionInfo.getLogin() + ";") && singleKey.endsWith(";" + workspaceName)))) {
						getUserProperties().put(singleKey, valArr[index]);
					}
					index++;
				}
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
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

		Userrole role = (Userrole) admin.find(Userrole.class, roleName); // get the role
		Accessrights access = (Accessrights) admin.find(Accessrights.class, keyname); // suche nach dem recht
		Rolexaccess foundRXA = (Rolexaccess) admin.find(Rolexaccess.class, new RolexaccessPK(roleName, keyname)); // existing assignment

		if (role != null && access != null && foundRXA == null) {
			foundRXA = new Rolexaccess(new RolexaccessPK(roleName, keyname), addRight ? 1 : 0, updateRight ? 1 : 0, deleteRight ? 1 : 0, createRight ? 1 : 0, executeRight ? 1 : 0);
			admin.persist(foundRXA);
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
		Userrole role = (Userrole) admin.find(Userrole.class, roleID);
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
		Serveruser user = (Serveruser) admin.find(Serveruser.class, userLogin); // get the user

		if (user != null) {
			// check if that userxrole already exists
			Query q1 = admin.createQuery("SELECT u FROM Userxrole u WHERE u.userxrolePK.login = :login AND u.userxrolePK.rolename = :rolename");
			q1.setParameter("login", userLogin);
			q1.setParameter("rolename", roleName);

			if (q1.getResultList() != null && q1.getResultList().size() == 0) {
				Userxrole userXRole = new Userxrole(userLogin, roleName);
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
		Userrole role = (Userrole) admin.find(Userrole.class, roleName);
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
			Rolexaccess right = (Rolexaccess) admin.find(Rolexaccess.class, new RolexaccessPK(roleName, keyname));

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

		Query q = admin.createNamedQuery("Accessrights.findAll");
		return q.getResultList();
	}

	@Override
	@SuppressWarnings("unchecked")
	public HashMap<String, String> getAccesForRole(String adminSessionID, String roleName) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");
		}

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

	public List<Privilege> getDisabledCometPanels(final String sessionID, final String login) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, "ADM", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");
		}

		final HashMap<String, Rights> assignedUserRights = getAllAccessRightsForUser(sessionID, login);
		final Set<CometPanelsRight> allCometRights = Arrays.stream(CometPanelsRight.values()).collect(Collectors.toSet());
		return allCometRights.stream().filter(s -> !assignedUserRights.containsKey(s.accessRightKey)).map(s -> s.privilege).collect(Collectors.toList());
	}
}
