package com.velmedex.server.ejb.admin;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.preferences.InDesignServer;
import com.velvilia.pubserver.preferences.InDesignServerInstance;
import com.velvilia.pubserver.preferences.InDesignServerInstances;
import com.velvilia.pubserver.preferences.InDesignServers;
import com.velvilia.pubserver.preferences.ServerProperties;
import com.velvilia.pubserver.preferences.ServerProperty;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstanceInfo;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerPoolLocal;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.DatatranslationPK;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.RolexaccessPK;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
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
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.xml.bind.JAXBException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Local(AdminLocal.class)
@Singleton(name = "AdminBean", mappedName = "AdminBean")
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.READ)
@AccessTimeout(value = 120, unit = TimeUnit.SECONDS)
public class AdminBean implements AdminLocal, AdminRemote, CometServerBeanInterface {
	/** The Constant LOGGER. */
	private static final Logger LOGGER = LoggerFactory.getLogger(AdminBean.class);

	/** Reference to the  indesignserverproxy EJB. */
	@EJB
	private InDesignServerProxyLocal proxy;

	@EJB
	private InDesignServerPoolLocal indesignServerPool;

	/** The entity manager . */
	@PersistenceContext(unitName = "admin")
	private EntityManager admin;

	/** The hash map containing the application data translation. */
	private static HashMap<String, String> translation = null;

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

				inDesignServerInstances.stream().filter(filtertInDesignServerInstance(id, "")).map(e -> {
					if (key.trim().equalsIgnoreCase("serverid")) {
						e.setServerID(value);
					} else if (key.trim().equalsIgnoreCase("endpoint")) {
						e.setEndpoint(value);
					} else if (key.trim().equalsIgnoreCase("instancename")) {
						e.setInstanceName(value);
					} else if (key.trim().equalsIgnoreCase("active")) {
						e.setActive(Integer.parseInt(CASUtils.ifEmptyOrNull(value, "0")));
					} else if (key.trim().equalsIgnoreCase("type")) {
						e.setTypeID(Integer.parseInt(CASUtils.ifEmptyOrNull(value, "3")));
					} else if (key.trim().equalsIgnoreCase("login")) {
						e.setLogin(CASUtils.ifEmptyOrNull(value, ""));
					} else if (key.trim().equalsIgnoreCase("password")) {
						e.setPassword(CASUtils.ifEmptyOrNull(value, ""));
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

	@Override
	@Lock(LockType.WRITE)
	public Boolean updateServerProperty(String adminSessionID, String id, String key, String value, String propertyType) throws ServerException {
		if (!isLicenseValid())
			throw new ServerException(7, "ADM",
					Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + getComponentName() + "module.");

		final Boolean result = true;
		String path = "/pubserver/pluginconfig/com.velvilia.pubserver.preferences.ServerProperties/custom/ServerProperties.xml";
		PluginConfig config = null;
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
				if (lang.equals("")) {
					lang = "de";
				}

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
}
