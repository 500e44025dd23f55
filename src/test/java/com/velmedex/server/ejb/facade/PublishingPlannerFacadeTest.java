/*
 * Checks that PublishingPlannerFacade.editUser writes a salted password hash into a user's XML
 * file. The user file is written under a temp folder, and the system property
 * com.sun.aas.instanceRoot is pointed at that folder. editUser runs through an anonymous facade
 * subclass that hands over a ConfigManager built in the test. The file is then read back and
 * matched with regular expressions, and Shiro's DefaultPasswordService checks that the plain
 * password matches the stored hash.
 */
package com.velmedex.server.ejb.facade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.shiro.authc.credential.DefaultPasswordService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.velvilia.pubserver.config.ConfigManager;
import com.velvilia.pubserver.config.ConfigManagerLocal;

public class PublishingPlannerFacadeTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	/** A user's new password is kept in his user file as a salted one-way hash, with its salt, not as text to decrypt. */
	@Test
	public void editingAUsersPasswordStoresASaltedHash() throws Exception {
		// The user file sits at this path under the instance root, and it starts with only a first
		// name.
		File f = new File(root.getRoot(), "pubserver-repository/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/editor1.xml");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), "<pubServerUser><firstName>Ed</firstName></pubServerUser>".getBytes(StandardCharsets.UTF_8));
		// setProperty answers the previous value, and the finally block restores it so later tests
		// see the property unchanged.
		String old = System.setProperty("com.sun.aas.instanceRoot", root.getRoot().getPath());
		try {
			ConfigManager configManager = new ConfigManager();
			// The anonymous subclass makes editUser work against the ConfigManager built here.
			new PublishingPlannerFacade() {
				@Override
				protected ConfigManagerLocal getConfigManager() {
					return configManager;
				}
			}.editUser("s1", "editor1", "secret", "Ed", "Smith", "", "ed@localhost", "", false);
		} finally {
			// System.setProperty throws on a null value, so a property that was unset before is
			// cleared instead.
			if (old == null) {
				System.clearProperty("com.sun.aas.instanceRoot");
			} else {
				System.setProperty("com.sun.aas.instanceRoot", old);
			}
		}
		String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		Matcher hash = Pattern.compile("<passwordHash>([^<]*)</passwordHash>").matcher(xml);
		Matcher salt = Pattern.compile("<passwordSalt>([^<]*)</passwordSalt>").matcher(xml);
		assertTrue(xml, hash.find() && salt.find());
		assertFalse(xml, salt.group(1).isEmpty());
		// passwordsMatch checks the plain password against the hash string as stored.
		assertTrue(xml, new DefaultPasswordService().passwordsMatch("secret", hash.group(1)));
	}
}
