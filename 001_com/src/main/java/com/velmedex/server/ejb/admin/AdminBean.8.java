package com.velmedex.server.ejb.admin;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.preferences.InDesignServer;
import com.velvilia.pubserver.preferences.InDesignServers;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.Userxrole;
import com.velmedex.server.entities.results.DatasetResult;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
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
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A container-managed singleton with a class-wide READ lock lets every method run concurrently. A
 * caller waiting for access gives up after 120 seconds.
 */
@Local(AdminLocal.class)
@Singleton(name = "AdminBean", mappedName = "AdminBean")
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.READ)
@AccessTimeout(unit = TimeUnit.SECONDS, value = 120)
public class AdminBean implements AdminLocal, AdminRemote, CometServerBeanInterface {
	private static final Logger LOGGER = LoggerFactory.getLogger(AdminBean.class);

	@EJB
	private CometServer cometServer;

	@EJB
	private InDesignServerSettings settings;

	@EJB
	private InDesignServerProxyLocal proxy;

	@PersistenceContext(unitName = "admin")
	private EntityManager admin;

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

	public void merge(Object o) throws ServerException {
		try {
			this.admin.merge(o);
			this.admin.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(5, "ADM", e.getMessage());
		}

	}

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

	public boolean existsByPK(Class<? extends Serializable> clazz, Object id) throws ServerException {

		return this.admin.find(clazz, id) != null;
	}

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
			serverUser = createUserPrivate(login, remoteUser.getPassword(), remoteUser.getGivenname(),
					remoteUser.getSurname(), remoteUser.getName(), remoteUser.getEmail(), remoteUser.getColorId(),
					remoteUser.getCreatedbyid(), remoteUser.getPersonId(), remoteUser.getDefaultMenuID());
			LOGGER.info("User added during sync: login={}, email={}", serverUser.getLogin(), serverUser.getEmail());
			// set dataset
			if (defaultDataset != null && !defaultDataset.isEmpty()) {
				setUserDataSet(null, login, defaultDataset, "1", "0");
				LOGGER.info("User '{}' bound to dataset '{}'", login, defaultDataset);
			}
			// set default role if no remote roles are given
			if (remoteRoles == null && defaultRole != null && !defaultRole.isEmpty()) {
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
					addUserToRole(null, login, role);
					msg.append(" " + role + "(added)");
				} else {
					LOGGER.trace("Role '{}' does not exist on server. Will be skipped for this user sync '{}'", role, login);
				}
			}
		}
		// Loop#2: remove roles not given remotely
		for (String role : currentRoles) {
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
			InDesignServers servers = (InDesignServers) config.getCustomConfig(InDesignServers.class);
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
				if (configHandler != null) {
					config = configHandler.readConfig();
					InDesignServers servers = (InDesignServers) config.getCustomConfig(InDesignServers.class);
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
