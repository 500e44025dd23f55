package com.velmedex.server.ejb.admin;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.preferences.InDesignServer;
import com.velvilia.pubserver.preferences.InDesignServerInstance;
import com.velvilia.pubserver.preferences.InDesignServerInstances;
import com.velvilia.pubserver.preferences.InDesignServers;
import com.velvilia.pubserver.preferences.ServerProperties;
import com.velvilia.pubserver.preferences.ServerProperty;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.entities.Additionalproperty;
import com.velmedex.server.entities.Dataset;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.Userxdataset;
import com.velmedex.server.entities.UserxdatasetPK;
import com.velmedex.server.entities.Userxrole;
import com.velmedex.server.entities.UserxrolePK;
import com.velmedex.server.entities.results.AdditionalpropertyResult;
import com.velmedex.server.exception.ServerException;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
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
 * Container-managed singleton with a READ lock, so all methods run concurrently. A caller waiting
 * for the lock gives up after 120 seconds.
 */
@Local(AdminLocal.class)
@Singleton(name="AdminBean",mappedName="AdminBean")
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.READ)
@AccessTimeout(value=120, unit=TimeUnit.SECONDS)
public class AdminBean implements AdminLocal, AdminRemote, CometServerBeanInterface
{
	@EJB
	private CometServer cometServer;
	@EJB
	private InDesignServerSettings settings;
	@PersistenceContext(unitName="admin")
  private EntityManager admin;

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
    admin.flush();
  }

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
    	    ServerProperties serverProperties = (ServerProperties)pluginConfig.getCustomConfig(ServerProperties.class);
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
    return Collections.emptyList();
  }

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
    		InDesignServers serverConfig = (InDesignServers)pluginConfig.getCustomConfig(InDesignServers.class);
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
    		InDesignServerInstances serverConfigs = (InDesignServerInstances)pluginConfig.getCustomConfig(InDesignServerInstances.class);
    		List<InDesignServerInstance> serverConfig = serverConfigs.getInDesignServerInstances();
    		return serverConfig.stream().filter(filtertInDesignServerInstance(id, serverId)).collect(Collectors.toList());
    			
    	}
    }
    catch(Exception ex)
    {
			throw new ServerException(-1, "ADM", Constants.getTranslate(logininformation,"exColon")+ex.getMessage(),ex);
    }
    return Collections.emptyList();
  }
  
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
	    PluginConfigDataHandler configData = configManager.getConfig(resourceName, new Class []{ServerProperties.class});
	    if (configData != null)
	    {
	    	pluginConfig = configData.readConfig();
	    	ServerProperty properties = null;
	    	ServerProperties serverProperties = (ServerProperties)pluginConfig.getCustomConfig(ServerProperties.class);
	    	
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


  public boolean flushProperties(String logininformation) throws ServerException
  {
  	settings.flushSettings();
    return true;
  }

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

			result = admin.createQuery(sql);

			// Only non-empty values were put into the table, so every placeholder added above gets
			// a bound value.
			Collection<String> parameters = sqlParameters.keySet();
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
}
