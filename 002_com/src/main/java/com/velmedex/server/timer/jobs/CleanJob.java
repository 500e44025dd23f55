/*
 * Deletes all staging-area rows that belong to one or more import IDs. Only the three-argument
 * startJob does this work; the other overloads return null. It logs in a local admin session,
 * deletes each import ID in its own transaction on one shared EntityManager, and logs the session
 * out in a finally block.
 */
package com.velmedex.server.timer.jobs;

import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;

import java.util.HashMap;

import javax.ejb.EJB;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

public class CleanJob extends ServerJob {
	private static final long serialVersionUID = 9178893277380216923L;

	/**
	 * Container-injected. Because the field is transient, it is null after deserialization unless
	 * it is injected again.
	 */
	@EJB
	private transient CometPersistenceLocal persistence;
	
	@EJB
	private transient ConnectionLocal connection;
	
	
	/**
	 * Prefix passed to ServerException when a delete fails.
	 */
	private static final String errorPrefix = "CLJ";
	
	public CleanJob(HashMap<String, Object> params) {
		super(params);
		setRenderingJob(false);
		setType("CleanJob");
		setRemoveAfterExecute(true);
		setShowStartInfo(true);
	}
	
	public CleanJob(String name, HashMap<String, Object> params) {
		super(name, params);
		setRenderingJob(false);
		setType("CleanJob");
		setRemoveAfterExecute(true);
		setShowStartInfo(true);
	}
	
	/**
	 * Returns null without doing anything; the same holds for the one-argument and timer
	 * overloads.
	 */
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, EntityManager em)
			throws Exception {
		return null;
	}
	
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer) throws Exception {
		return null;
	}
	
	public Result startJob(CometServer cometServer, String importIDSet, String dataSourceName) throws Exception {
		// One EntityManager is shared by the deletions for all import IDs.
		EntityManager em = persistence.getStagingAreaEntityManager();
		
		
		// The session is stored on the job for the duration of the run and cleared in the finally
		// block.
		final SessionInfo session = connection.loginLocal("admin", "", "", dataSourceName, "", false, "", 4, "");
		setSession(session);
		String sessionID = session.getSessionid();
		
		try {
			
			// "A;B" yields two deletions. Each one commits separately, so a failure on B leaves A
			// deleted and skips the rest. Trailing separators are dropped, so "A;" yields only
			// "A".
			String[] importIDs = importIDSet.split(";");
			
			for(String importID:importIDs) {
				deleteDataImportSet(sessionID, importID, em);
			}

		} finally {
			// The session is logged out only when a Comet server is given, but it is always
			// detached from the job.
			if(cometServer!=null) {
				cometServer.logoutSession(sessionID);
			}
			setSession(null);
		}
		
		return null;
	}

	@Override
	public boolean usesJTA() {
		return false;
	}

	
	@SuppressWarnings("unused")
	private void deleteDataImportSet(String sessionID, String importID, EntityManager em) throws ServerException {
		// All six bulk deletes run inside this one transaction when the EntityManager provides
		// one.
		EntityTransaction et = em.getTransaction();
		
		try {
			if (et != null) {
				et.begin();
			}
			
			
			Query q = em.createQuery("DELETE FROM CometAttribute u WHERE u.cometAttributePK.importId=:importId");
			q.setParameter("importId", importID);
			q.executeUpdate();
			
			q = em.createQuery("DELETE FROM CometContainer u WHERE u.cometContainerPK.importId=:importId");
			q.setParameter("importId", importID);
			q.executeUpdate();
		
			
			q = em.createQuery("DELETE FROM CometContainerobject u WHERE u.cometContainerobjectPK.importId=:importId");
			q.setParameter("importId", importID);
			q.executeUpdate();
	
			
			q = em.createQuery("DELETE FROM CometInfoobject u WHERE u.cometInfoobjectPK.importId=:importId");
			q.setParameter("importId", importID);
			q.executeUpdate();
			
			q = em.createQuery("DELETE FROM CometInfoobjectLink u WHERE u.cometInfoobjectlinkPK.importId=:importId");
			q.setParameter("importId", importID);
			q.executeUpdate();
		
			q = em.createQuery("DELETE FROM CometAttributeLabel u WHERE u.cometAttributeLabelPK.importId=:importId");
			q.setParameter("importId", importID);
			q.executeUpdate();
				
				
				// Bulk deletes bypass the persistence context, so clearing it detaches any managed
				// entities that now refer to deleted rows.
				em.flush();
				em.clear();
			
				
			if (et != null) {					
				et.commit();
			}
			
		} catch (Exception e) {
			// Rolls back only an active transaction. A rollback failure is swallowed so that the
			// thrown ServerException (code 10) carries the original message.
			if (et != null && et.isActive()) {
				try {
					et.rollback();
				} catch (RuntimeException re) {
					// the original failure is reported below
				}
			}
			throw new ServerException(10, errorPrefix, "Exception: "+e.getMessage());
		}
	}
	
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, ServerTimerLocal timer)
			throws Exception {
		return startJob(cometServer);
	}



}
