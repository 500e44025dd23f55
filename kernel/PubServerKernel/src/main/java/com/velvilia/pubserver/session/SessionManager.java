/*
 * Installs one Shiro security manager for the whole server when the bean starts, and serves every
 * session operation by id through the native session manager built with it. init must run before
 * any other method, since it alone builds the realm, the password matcher, the session manager and
 * the security manager, in that order, and publishes the result through SecurityUtils. Each lookup
 * goes through findSession, which turns any SessionException into null. requireSession turns that
 * null into InvalidSessionException. destroy withdraws the global manager only when it is still
 * this bean's own.
 */
package com.velvilia.pubserver.session;

import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.session.exception.SessionManagerException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.credential.HashedCredentialsMatcher;
import org.apache.shiro.authc.credential.PasswordMatcher;
import org.apache.shiro.crypto.hash.format.Shiro1CryptFormat;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.jdbc.JdbcRealm;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionException;
import org.apache.shiro.session.mgt.DefaultSessionContext;
import org.apache.shiro.session.mgt.DefaultSessionKey;
import org.apache.shiro.session.mgt.DefaultSessionManager;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the Shiro sessions of all applications. At start it installs the server-wide security
 * manager: users are checked against the active rows (ACTIVE '1') of the table serveruser of
 * jdbc/admin, whose passwords are the salted hashes the admin bean stores (CASUtils.hashPassword) or,
 * stored before those, MD5 hex digests.
 */
@Singleton(name = "SessionManager")
@Startup
public class SessionManager implements SessionManagerLocal {

	private static final Logger LOGGER = LoggerFactory.getLogger(SessionManager.class);

	/**
	 * Attribute key of a session's info object; getCometServerSessions lists only the sessions in
	 * which it is set.
	 */
	private static final String SESSION_INFO_KEY = "SESSION_INFO_KEY";
	/** idle time after which a session ends: 10 h, as SessionInfo.SESSION_TIMEOUT */
	private static final long SESSION_TIMEOUT = 10 * 60 * 60 * 1000L;

	/**
	 * Set only in init; destroy compares it with the global manager so that it never clears one
	 * installed by someone else.
	 */
	private DefaultSecurityManager securityManager;
	private DefaultSessionManager sessionManager;

	@PostConstruct
	public void init() {
		JdbcRealm realm = new JdbcRealm();
		realm.setAuthenticationQuery("SELECT PASSWORD FROM serveruser WHERE LOGIN = ? AND ACTIVE = '1'");
		realm.setUserRolesQuery("SELECT ROLENAME FROM userxrole WHERE LOGIN = ?");
		// salted hashes ($shiro1$..., CASUtils.hashPassword) and the MD5 hex digests stored before them
		final PasswordMatcher salted = new PasswordMatcher();
		final HashedCredentialsMatcher md5 = new HashedCredentialsMatcher("MD5");
		// The matcher is chosen per stored password: a value that starts with the Shiro1 crypt
		// prefix goes to PasswordMatcher, and any other value is compared as an MD5 digest of the
		// submitted password. The cast holds because JdbcRealm hands over the stored password as a
		// char array.
		realm.setCredentialsMatcher((token, info) -> new String((char[]) info.getCredentials()).startsWith(Shiro1CryptFormat.MCF_PREFIX)
				? salted.doCredentialsMatch(token, info) : md5.doCredentialsMatch(token, info));
		try {
			// A failed lookup is only logged and not rethrown, so the bean still starts, but the
			// realm has no data source.
			realm.setDataSource((DataSource) new InitialContext().lookup("jdbc/admin"));
		} catch (NamingException e) {
			LOGGER.error("Data source jdbc/admin not found, no user can log in: " + e.getMessage(), e);
		}
		sessionManager = new DefaultSessionManager();
		// 10 * 60 * 60 * 1000 = 36,000,000 ms, the idle limit for sessions whose own timeout is
		// not set, as it is in cloneSession.
		sessionManager.setGlobalSessionTimeout(SESSION_TIMEOUT);
		securityManager = new DefaultSecurityManager(realm);
		securityManager.setSessionManager(sessionManager);
		// A static, process-wide setting, so SecurityUtils uses this manager in every thread of
		// the server.
		SecurityUtils.setSecurityManager(securityManager);
		LOGGER.info("SessionManager: security manager installed.");
	}

	@PreDestroy
	public void destroy() {
		if (SecurityUtils.getSecurityManager() == securityManager) {
			SecurityUtils.setSecurityManager(null);
		}
		securityManager.destroy();
	}

	@Override
	public Map<String, ?> getCometServerSessions() {
		HashMap<String, Object> result = new HashMap<String, Object>();
		// Sessions without the info attribute are skipped, and each session id is turned into a
		// string to serve as the map key.
		for (Session session : sessionManager.getSessionDAO().getActiveSessions()) {
			Object info = session.getAttribute(SESSION_INFO_KEY);
			if (info != null) {
				result.put(session.getId().toString(), info);
			}
		}
		return result;
	}

	/**
	 * @return the subject of the session, or null when the session is unknown or has expired
	 */
	@Override
	public Subject getShiroSubject(String sessionID) throws InvalidSessionException {
		// A null id returns before findSession builds a key, and the subject is built only for a
		// session that is still live.
		if (sessionID == null || findSession(sessionID) == null) {
			return null;
		}
		return new Subject.Builder(securityManager).sessionId(sessionID).buildSubject();
	}

	@Override
	public Object getSessionAttribute(String sessionID, String key) throws InvalidSessionException {
		try {
			// An unknown session fails in requireSession; a SessionException raised by the access
			// itself, for example on expiry just after the lookup, is reported as the same
			// InvalidSessionException.
			return requireSession(sessionID).getAttribute(key);
		} catch (SessionException e) {
			throw new InvalidSessionException(this, "Invalid session '" + sessionID + "': " + e.getMessage(), e);
		}
	}

	@Override
	public void setSessionAttribute(String sessionID, String key, Object value) throws InvalidSessionException {
		try {
			requireSession(sessionID).setAttribute(key, value);
		} catch (SessionException e) {
			throw new InvalidSessionException(this, "Invalid session '" + sessionID + "': " + e.getMessage(), e);
		}
	}

	/**
	 * The new session carries copies of all attributes of the old one, the login state among them.
	 * A timeout of Long.MAX_VALUE means the session never times out.
	 */
	@Override
	public String cloneSession(String sessionID, long timeout) throws SessionManagerException {
		try {
			// Here an unknown or expired id fails inside getSession and surfaces as
			// SessionManagerException, not InvalidSessionException.
			Session original = sessionManager.getSession(new DefaultSessionKey(sessionID));
			Session clone = sessionManager.start(new DefaultSessionContext());
			for (Object key : original.getAttributeKeys()) {
				clone.setAttribute(key, original.getAttribute(key));
			}
			// Shiro treats a negative timeout as never expiring, so Long.MAX_VALUE becomes -1. Any
			// other value, 0 included, is kept as milliseconds, e.g. 60000 ends the clone after
			// one idle minute.
			clone.setTimeout(timeout == Long.MAX_VALUE ? -1L : timeout);
			return clone.getId().toString();
		} catch (SessionException e) {
			throw new SessionManagerException(this, "Cannot clone session '" + sessionID + "': " + e.getMessage(), e);
		}
	}

	@Override
	public void prolongSession(String sessionID) throws SessionManagerException {
		try {
			// touch resets the last access time, so the idle timeout starts counting again from
			// now.
			sessionManager.getSession(new DefaultSessionKey(sessionID)).touch();
		} catch (SessionException e) {
			throw new SessionManagerException(this, "Cannot prolong session '" + sessionID + "': " + e.getMessage(), e);
		}
	}

	@Override
	public void logout(String sessionID) {
		// An unknown or already expired session is ignored, so calling logout twice is harmless.
		Session session = findSession(sessionID);
		if (session != null) {
			try {
				session.stop();
			} catch (SessionException e) {
				// stop can fail when the session expires at that moment; it has ended either way,
				// so this is only logged.
				LOGGER.info("Session '" + sessionID + "' ended while logging out: " + e.getMessage());
			}
		}
	}

	private Session requireSession(String sessionID) throws InvalidSessionException {
		Session session = findSession(sessionID);
		if (session == null) {
			throw new InvalidSessionException(this, "Session '" + sessionID + "' is unknown or has expired", null);
		}
		return session;
	}

	/**
	 * getShiroSubject, logout and requireSession all rely on this returning null rather than
	 * throwing for a missing or expired session.
	 */
	private Session findSession(Serializable sessionID) {
		try {
			return sessionManager.getSession(new DefaultSessionKey(sessionID));
		} catch (SessionException e) {
			return null;
		}
	}
}
