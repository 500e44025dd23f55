package com.velvilia.pubserver.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.naming.Context;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authc.credential.CredentialsMatcher;
import org.apache.shiro.mgt.RealmSecurityManager;
import org.apache.shiro.realm.jdbc.JdbcRealm;
import org.junit.Test;

import com.velmedex.server.utils.CASUtils;

/**
 * The password check of the logins: the stored PASSWORD of serveruser, as the realm reads it.
 */
public class SessionManagerTest {

	/** Both the salted hashes the admin bean stores and the MD5 hex digests stored before them let their users in, and only with their password. */
	@Test
	public void saltedAndOlderMd5PasswordsAreChecked() throws Exception {
		// no naming service here: the lookup of jdbc/admin fails, the realm and its check are set up all the same
		String old = System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "none");
		SessionManager manager = new SessionManager();
		try {
			manager.init();
			JdbcRealm realm = (JdbcRealm) ((RealmSecurityManager) SecurityUtils.getSecurityManager()).getRealms().iterator().next();
			CredentialsMatcher matcher = realm.getCredentialsMatcher();
			String md5 = CASUtils.calculateMD5("admin".getBytes());
			String salted = CASUtils.hashPassword("secret");
			assertTrue(matcher.doCredentialsMatch(new UsernamePasswordToken("admin", "admin"), stored(md5)));
			assertFalse(matcher.doCredentialsMatch(new UsernamePasswordToken("admin", "other"), stored(md5)));
			assertTrue(matcher.doCredentialsMatch(new UsernamePasswordToken("editor", "secret"), stored(salted)));
			assertFalse(matcher.doCredentialsMatch(new UsernamePasswordToken("editor", "other"), stored(salted)));
		} finally {
			manager.destroy();
			if (old == null) {
				System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
			} else {
				System.setProperty(Context.INITIAL_CONTEXT_FACTORY, old);
			}
		}
	}

	/** The stored password as the JDBC realm hands it to the matcher. */
	private static SimpleAuthenticationInfo stored(String password) {
		return new SimpleAuthenticationInfo("user", password.toCharArray(), "jdbc");
	}
}
