package com.velmedex.server.timer.jobs;

import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velvilia.pubserver.session.exception.SessionManagerException;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a singleton which is started by the timer and prolongs the sessions
 * that are still in use.
 */
public class SessionTimeoutJob extends ServerJob {

	private static final Logger LOGGER = LoggerFactory.getLogger(SessionTimeoutJob.class);
	
	/** generated serial version UID. */
	private static final long serialVersionUID = -5005573058095620634L;
	/** convenience constant for ease of reading. */
	private static final long ONE_DAY_IN_MS = 86400000L;
	/** convenience constant for ease of reading. */
	private static final long ONE_WEEK_IN_MS = 604800000L;
	
	/**
	 * constructor, private to enforce singleton.
	 */
	private SessionTimeoutJob() {
		// Private, so getInstance() always returns the one eagerly created instance. The job stays
		// registered after each run and shows no start info.
		super("CASSessionTimeoutJob", null);
		setType("SessionTimeoutJob");
		setRenderingJob(false);
		setShowStartInfo(false);
		setRemoveAfterExecute(false);
	}
	

	/** only instance of this class. */
	private static SessionTimeoutJob job = new SessionTimeoutJob();
	
	/** Factory method. */
	public static SessionTimeoutJob getInstance() {
		return SessionTimeoutJob.job;
	}

	/** we set this jobs session to null, its an internal job. */
	private SessionInfo session = null;
	
	/**
	 * Always null: this job belongs to no user session.
	 */
	@Override
	public SessionInfo getSession() {
		return this.session;
	}
	
	/**
	 * Synchronized, so overlapping timer runs never prolong sessions concurrently. Every error is
	 * only logged, and an empty result is returned.
	 */
	@Override
	public synchronized CometServer4Job.Result startJob(CometServer cometServer) {
		CometServer4Job.Result result = new CometServer4Job.Result();
		try {
			InitialContext ctx = new InitialContext();
			this.prolongSessions(ctx);
		} catch (NamingException e) {
			e.printStackTrace();
			LOGGER.error("Unable to lookup CometPersistenceBean");
		} catch (Exception e) {
			LOGGER.error("Exception while cleaning up unused entity managers, stacktrace follows: ");
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Prolongs all sessions of type 1 or 4 that were logged on within the last eight days.
	 * @param ctx the naming context used to look up the session manager
	 */
	private void prolongSessions(InitialContext ctx) {
		
		if (ctx != null) {
			SessionManagerLocal sm = null;
			try {
				sm = (SessionManagerLocal) ctx.lookup("java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal");
				@SuppressWarnings("unchecked")
				Map<String, SessionInfo> sessions = (HashMap) SessionInfo.getSessions();

				// A session manager exception for one session is logged and the pass continues
				// with the remaining sessions.
				Iterator<?> it = sessions.entrySet().iterator();
				while (it.hasNext()) {

					@SuppressWarnings("unchecked")
					Map.Entry<String, SessionInfo> pairs = (Map.Entry<String, SessionInfo>) it
							.next();
					SessionInfo sInfo = pairs.getValue();
					
					// Only session types 1 and 4 that logged on at most eight days ago qualify: 8
					// * 86400000 = 691200000 ms.
					if (null != sInfo) {
						// bind a security context for the session while prolonging it
						if ((sInfo.getSessionType() == SessionInfo.SESSION_TYPE_JOB
								|| sInfo.getSessionType() == SessionInfo.SESSION_TYPE_IMPORT)
								&& (System.currentTimeMillis() - sInfo.getLoggedon()
										<= 8 * ONE_DAY_IN_MS)) {
							
							ThreadState threadState = null;
							
							try {
								// The session's Shiro subject is bound to this thread so
								// prolongSession runs in that session's security context. Clearing
								// it in finally keeps it from carrying over to the next session.
								Subject.Builder builder = new Subject.Builder(
										SecurityUtils.getSecurityManager())
										.sessionId(sInfo.getSessionid());
								Subject subject = builder.buildSubject();
								threadState = new SubjectThreadState(subject);
				
								threadState.bind();

								sm.prolongSession(sInfo.getSessionid());
								
							} catch (SessionManagerException e) {
								LOGGER.error("Failed to prolong session, reason='" + e.getMessage() + "'");
							} finally {
								if (threadState != null) {
									threadState.clear();
								}
							}
						}
						
					}
				}	
			} catch (NamingException e) {
				LOGGER.error("FATAL ERROR: Failed to lookup SessionManager, reason='"+e.getMessage()+"'");
			}
		}
	}

	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, EntityManager em) {
		return startJob(cometServer);
	}

	@Override
	public boolean usesJTA() {
		// we ignore JTA
		return false;
	}

	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, ServerTimerLocal timer)
			throws Exception {
		return startJob(cometServer);
	}
	
	
}
