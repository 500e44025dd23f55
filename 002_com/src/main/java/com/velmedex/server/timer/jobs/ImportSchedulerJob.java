/*
 * Singleton timer job that starts scheduled imports. On each run it takes the first scheduled
 * import set and starts it through the timer, but only while no other import is active. For a
 * "Publication Planner" data source, it logs in a dedicated session with the data source's
 * credentials and logs it out again after the start call. The timer overload is synchronized, so
 * runs on the shared instance do not overlap. Errors are only logged, and an empty result is
 * returned.
 */
package com.velmedex.server.timer.jobs;

import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Result;
import com.velmedex.cas.server.importmodule.ImportLocal;
import com.velmedex.server.ejb.LocalBeans;
import com.velmedex.server.entities.stagingarea.ImpImportset;
import com.velmedex.server.entities.stagingarea.result.ImpDatasourceResult;
import com.velmedex.server.entities.stagingarea.result.ImpProfileResult;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;

import java.util.List;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSchedulerJob extends ServerJob {

	private static final Logger LOGGER = LoggerFactory.getLogger(ImportSchedulerJob.class);
	
	private static final long serialVersionUID = -5005573058095620634L;

	/**
	 * Private so that only the singleton below exists. Session parameters are preset even though
	 * the local import bean does not read them.
	 */
	private ImportSchedulerJob() {
		super("ImportSchedulerJob", null);
		this.setRenderingJob(false);
		this.setType("ImportSchedulerJob");
		// local bean don't need any pubserver session info 
		// but i set some values for use in case if startImport method will changing
		params.put(Params.PUBSERVER_SESSION_LOGIN.toString(), "import");
		params.put(Params.PUBSERVER_SESSION_CUSTOMERID.toString(), "");
		params.put(Params.PUBSERVER_SESSION_ROLE.toString(), "");
		params.put(Params.PUBSERVER_SESSION_DATASETLABEL.toString(), "import");
		params.put(Params.PUBSERVER_SESSION_WORKSPACENAME.toString(), "");
		params.put(Params.PUBSERVER_SESSION_LANGUAGE.toString(), "en");
		params.put(Params.PUBSERVER_SESSION_CONTEXT.toString(), "en");
	}
	
	/**
	 * Created eagerly when the class loads; getInstance always returns this same object.
	 */
	private static ImportSchedulerJob job = new ImportSchedulerJob();
	
	public static ImportSchedulerJob getInstance() {
		return ImportSchedulerJob.job;
	}
	
	@Override
	public synchronized CometServer4Job.Result startJob(CometServer cometServer) {
		return null;
	}

	@Override
	public synchronized CometServer4Job.Result startJob(CometServer cometServer, ServerTimerLocal timer) {
		CometServer4Job.Result result = new CometServer4Job.Result();
		
		try {
			// True only when this run created its own session and must log it out.
			boolean doLogoutPublicationSession = false;
			String sessionID = null;
			// Without a session on the job, sessionID stays null and is passed on as is.
			if(this.getSession()!=null) {
				sessionID = this.getSession().getSessionid();
			}
			
			ImportLocal importBean = LocalBeans.getImportLocal();
			
			if(importBean!=null) {
				// find sheduled import set
				List<ImpImportset> sheduledImports = importBean.getSheduledImports(sessionID);
				
				if((sheduledImports!=null) && (sheduledImports.size()>0)) {
					// Only the first scheduled set is handled per run; any further sets wait for
					// later runs.
					ImpImportset importSet = sheduledImports.get(0);
					// check that no import is executing now
					if(timer.getActiveImportsCount()==0) {
						LOGGER.info("Import scheduler has found a new import to start ("+importSet.getId()+").");
						Result res = null;
						// Defaults to the scheduler's own session and is replaced only by a
						// successful dedicated login.
						String newSessionID4Import = sessionID;
						// Getting profile to check datasource
						ImpProfileResult[] impProfiles = importBean.getProfile(sessionID, importSet.getProfileId(), "", "", "");
						
						if((impProfiles!=null) && (impProfiles.length>0)) {
							// Only the first profile is read, and below, only the first data
							// source.
							ImpProfileResult impProfile =  impProfiles[0];
							String dataSourceId = (impProfile.getTargetDataSourceId());
							
							if((dataSourceId!=null) && (!dataSourceId.isEmpty())) {
								// Getting datasource to create session if applicable
								ImpDatasourceResult[] dataSources = importBean.getDatasource(sessionID, dataSourceId, "");
								if((dataSources!=null) && (dataSources.length>0)) {
									ImpDatasourceResult dataSource = dataSources[0];
									
									// A dedicated login requires the connection type to be exactly
									// "Publication Planner" and a non-empty user, password and
									// database name; otherwise the scheduler session is used.
									if((dataSource.getConnectionType()!=null) && (dataSource.getConnectionType().equals("Publication Planner")) &&
									   (dataSource.getUser()!=null) && (!dataSource.getUser().isEmpty()) &&
									   (dataSource.getPassword()!=null) && (!dataSource.getPassword().isEmpty()) &&
									   (dataSource.getDbName()!=null) && (!dataSource.getDbName().isEmpty())) {
										newSessionID4Import = cometServer.login(dataSource.getUser(), dataSource.getPassword(), 
												dataSource.getDbName(), 4).sessionID;
										// Amounts to "non-null and non-empty". If the login
										// returns null or "", the scheduler session is used and no
										// logout happens.
										if((newSessionID4Import!=null) && ((newSessionID4Import==null) || (!newSessionID4Import.isEmpty()))) {
											doLogoutPublicationSession = true;
										} else {
											newSessionID4Import = sessionID;
											doLogoutPublicationSession = false;
										}
									}
								}
							}
						}
						
						try {
							// A null or empty publication ID starts a plain import; otherwise the
							// import is started for that publication.
							if((null==importSet.getPublicationID()) || (importSet.getPublicationID().equals(""))){
								res = timer.startImport(newSessionID4Import, importSet.getId());
							} else {
								res = timer.startImportForPub(newSessionID4Import, importSet.getId(), importSet.getPublicationID());
							}
						} finally {
							// logout publication session
							if((doLogoutPublicationSession) && (newSessionID4Import!=null) && (!newSessionID4Import.isEmpty()))
							{
								// Logs out only the session this run created, once the import was
								// started or has failed to start.
								cometServer.logoutSession(newSessionID4Import);							
							}
						}
						
						// A null result from the timer is not logged.
						if(null != res) {
							LOGGER.info("Import scheduler has started import ("+importSet.getId()+") -> result code: "+res.resultCode+", message: '"+res.errorMessage+"'.");
						}
					} else {
						LOGGER.error("Unable to start scheduled import "+importSet.getId()+". Import scheduler will try execute this import later.");						
					}
				}
			} else {
				LOGGER.error("Import scheduler has not any session.");
			}

			
		} catch(Exception e){
			LOGGER.error("Exception while executing starting ImportSchedulerJob, stacktrace follows: ");
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returning false keeps the singleton scheduled after every run.
	 */
	@Override
	public boolean removeAfterExecute() {
		return false;
	}
	
	@Override
	public boolean showStartInfo() {
		return false;
	}
	
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, EntityManager em) {
		return startJob(cometServer);
	}

	@Override
	public boolean usesJTA() {
		return false;
	}
		
}
