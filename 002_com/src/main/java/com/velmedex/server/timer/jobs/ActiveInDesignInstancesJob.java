/*
 * Builds and logs a status table of every InDesign Server instance known to the server proxy, as a
 * timer job. startJob looks the proxy up through JNDI and hands it to getInstancesInfo.
 * getInstancesInfo writes one semicolon-separated row per instance from its info, status and usage
 * statistics. Each row also gets an opened-document count, which getOpenedDocs takes from the
 * repository bean through a second lookup. A single shared instance comes from getInstance, and
 * every startJob overload routes into the synchronized single-argument one.
 */
package com.velmedex.server.timer.jobs;

import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstanceInfo;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.indesignserver.statistics.InDesignServerStatistics;
import com.velmedex.server.ejb.indesignserver.statistics.InstanceUsageInfo;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.utils.CASUtils;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActiveInDesignInstancesJob extends ServerJob {

	private static final Logger LOGGER = LoggerFactory.getLogger(ActiveInDesignInstancesJob.class);

	private static final long serialVersionUID = -5005573058095620634L;
	
	private ActiveInDesignInstancesJob() {
		super("ActiveInDesignInstancesJob",null);
		setRenderingJob(false);
		setType("ActiveInDesignInstancesJob");
	}

	/**
	 * singleton
	 */
	private static ActiveInDesignInstancesJob job = new ActiveInDesignInstancesJob();

	/**
	 * singelton pattern
	 * 
	 * @return the single job instance
	 */
	public static ActiveInDesignInstancesJob getInstance() {
		return job;
	}

	/**
	 * Die Session in der der Benutzer angemeldet ist.
	 */
	private SessionInfo session = null;

	/**
	 * The session field is private, starts as null and is not assigned anywhere in this class, so
	 * this job reports no session.
	 */
	@Override
	public SessionInfo getSession() {
		return session;
	}
	
	/**
	 * Looks up the InDesign Server proxy bean by its global JNDI name on every call. Any lookup or
	 * other failure is logged and turned into null, which startJob then reports as an unobtainable
	 * proxy.
	 */
	private InDesignServerProxyLocal getInDesignServerProxyLocal() {
		try {
			// obtain Context for lookup
			InitialContext ctx = new InitialContext();
			if (ctx == null) {
				return null;
			}
			return (InDesignServerProxyLocal) ctx
					.lookup("java:global/CometServerLight/CometServer/InDesignServerProxyBean!com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal");
		} catch (NamingException e) {
			LOGGER.error("FATAL ERROR: Failed to lookup InDesignServerProxyLocal, reason='" + e.getMessage() + "'", e);
			return null;
		} catch (Exception e) {
			LOGGER.error("Exception while getting InDesignServerProxyLocal, stacktrace follows: ", e);
			return null;
		}
	}
	
	/**
	 * Same lookup pattern for the repository bean; a null result makes getOpenedDocs report
	 * "error".
	 */
	private RepositoryLocal getRepositoryLocal() {
		try {
			// obtain Context for lookup
			InitialContext ctx = new InitialContext();
			if (ctx == null) {
				return null;
			}
			return (RepositoryLocal) ctx
					.lookup("java:global/CometServerLight/CometServer/RepositoryBean!com.velmedex.server.ejb.repository.RepositoryLocal");
		} catch (NamingException e) {
			LOGGER.error("FATAL ERROR: Failed to lookup RepositoryLocal, reason='" + e.getMessage() + "'", e);
			return null;
		} catch (Exception e) {
			LOGGER.error("Exception while getting RepositoryLocal, stacktrace follows: ", e);
			return null;
		}
	}
	
	/**
	 * Synchronized so that overlapping triggers of the shared instance build the table one at a
	 * time. The Result is returned with no fields set here, so problems show only in the log.
	 */
	@Override
	public synchronized CometServer4Job.Result startJob(CometServer cometServer){

		CometServer4Job.Result result = new CometServer4Job.Result();
		try {

			// obtain Context for lookup
			InitialContext ctx = new InitialContext();
			if (ctx != null) {
				InDesignServerProxyLocal proxy = getInDesignServerProxyLocal();
				if (proxy!=null){
					LOGGER.info(getInstancesInfo(proxy));
				} else {
					LOGGER.error("Cannot obtain InDesignServerProxyLocal.");
				}
			}
		} catch(Exception e){
			LOGGER.error("Exception while creating InDesing Server Instance list, stacktrace follows: ", e);
		}
			
		return result;
		
	}
	
	/**
	 * Produces the header line followed by one row per non-null instance that has info; instances
	 * with null info are skipped entirely. If the proxy is missing or not initialized, or the
	 * instance list is null, a "not available" line follows the header instead.
	 */
	private String getInstancesInfo(InDesignServerProxyLocal proxy){
		
		StringBuffer sb = new StringBuffer();
		sb.append("Indesign Server Instance(s):\n");
		sb.append("no,name,endpoint;type;status;busy;uptime;idletime;proctime;load ratio;requests;server id;opened docs;docs to close\n");

		if (proxy!=null&&proxy.initialized())
		{
			try {
				
				InDesignServerInstance [] list = proxy.getAllInDesignServerInstances();
				
				if (list!=null){
				
					for (int i=0; i<list.length; i++)
					{
						InDesignServerInstance inst = list[i];
						if (inst!=null)
						{
							inst.setLogFailures(true);
							InDesignServerInstanceInfo info = inst.getInfo();
							InDesignServerInstance.InDesignServerInstanceStatus  status = inst.getStatus();
							InstanceUsageInfo usage = InDesignServerStatistics.getInstanceInfo(inst);
							
							if (info!=null)
							{
								sb.append(info.getID() + ";" + info.getName() + ";" + info.getEndpoint() + ";" + info.getTypeName() +";");
								if (info.isRunning())
								{
									sb.append("running;");
									if (status.isBusy()) sb.append("busy;");
									else sb.append("idle;");
									
									// The uptime column is the current time minus getUptime(), so
									// that value is used as a start timestamp in milliseconds. A
									// value 90000 ms before now is formatted as 90000 ms.
									sb.append(CASUtils.statsTimeFormat(System.currentTimeMillis()-usage.getUptime())+";");
									
									sb.append(CASUtils.statsTimeFormat(usage.getIdletime())+";");
									sb.append(CASUtils.statsTimeFormat(usage.getProcessingtime())+";");

									sb.append((float)usage.getLoadRatio()+";");
									sb.append(usage.getRequestCount()+";");
								} 
								else 
								{
									// Stopped instances get placeholders in the status, busy,
									// uptime and load ratio positions, but keep their idle time,
									// processing time and request count.
									sb.append("not available;");
									sb.append("-;");
									sb.append(".0;");
									sb.append(CASUtils.statsTimeFormat(usage.getIdletime())+";");
									sb.append(CASUtils.statsTimeFormat(usage.getProcessingtime())+";");
									sb.append("-;");
									sb.append(usage.getRequestCount()+";");
								}
								sb.append(info.getServerID() + ";");
								// Each row triggers its own repository lookup and a scan of all
								// opened documents inside getOpenedDocs.
								sb.append(getOpenedDocs(inst) + ";");
								sb.append(getClosedDocs(inst) + "\n");
							}
						}
					}
					// Appended whenever a list was returned, including an empty one, which yields
					// just the header and this line.
					sb.append(" available;\n");
				} else {
					sb.append("not available;\n");
				}
				
	   		} catch (ServerException e) {
	   			// Rows already written before the exception stay in the buffer, and this line is
	   			// appended after them.
	   			sb.append("not available\n");
				e.printStackTrace();
			}
			
		} else {
			sb.append("not available\n");
		}
		
		return sb.toString();
	}
	
	protected String getClosedDocs(InDesignServerInstance inst){
		return "0";
	}
	
	/**
	 * Counts opened repository documents whose server instance equals the given one, and returns
	 * the count as a string. Returns "error" if the repository lookup fails or any exception
	 * occurs, and "0" when the repository returns a null array. Null entries and documents without
	 * an instance are skipped.
	 */
	protected String getOpenedDocs(InDesignServerInstance inst){
		try
		{
			RepositoryLocal repository = getRepositoryLocal();
			if (repository == null)
			{
				return "error";
			}
			
			DocumentInfo [] docs = repository.getOpenedDocuments();
			if (docs == null) return "0";	
			int counter = 0;
			for (int i=0; i<docs.length; i++)
			{
				DocumentInfo di = docs[i];
				if(di!=null&&di.getServerInstance()!=null&&di.getServerInstance().equals(inst))
				{
					counter++;
				}
			}
			return "" + counter;
		} catch(Exception e)
		{

		}
		return "error";
	}

	@Override
	public boolean removeAfterExecute() {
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

	@Override
	public boolean showStartInfo() {
		return true;
	}

	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, ServerTimerLocal timer) throws Exception {
		return startJob(cometServer);
	}

	
}
