/*
 * Two integration tests send mail through the mail bean over AMF, each with its own logged-in
 * AmfClient that try-with-resources closes. One test sends from the admin's own address to a fresh
 * mailbox and reads the mail back over POP3, checking its subject, sender and body. The other test
 * sends with an empty recipient and expects a server fault.
 */
package com.velmedex.server.ejb.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;

import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;

import flex.messaging.io.amf.client.exceptions.ServerStatusException;

/**
 * Mail sent by the Flex client reaches the recipient's mailbox on the mail server (POP3 on 127.0.0.1:3110).
 */
public class MailBeanIT {

	@Test
	public void mailFromTheUsersAddressArrives() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String from = (String) amf.call("getUserMailAddress", amf.sessionId(), "admin");
			assertEquals("admin@localhost", from);
			// The System.nanoTime suffix gives every run a mailbox nothing has written to yet,
			// which the exact count of one message below depends on.
			String to = "it" + System.nanoTime() + "@localhost";
			assertEquals("OK", amf.call("mailIt", amf.sessionId(), from, to, "Proof ready", "Page 3 is ready."));

			Store store = Session.getInstance(new Properties()).getStore("pop3");
			// The recipient address serves as both the POP3 user and the password.
			store.connect("127.0.0.1", 3110, to, to);
			try {
				Folder inbox = store.getFolder("INBOX");
				inbox.open(Folder.READ_ONLY);
				Message[] mails = inbox.getMessages();
				assertEquals(1, mails.length);
				assertEquals("Proof ready", mails[0].getSubject());
				assertEquals(from, mails[0].getFrom()[0].toString());
				assertTrue(String.valueOf(mails[0].getContent()).contains("Page 3 is ready."));
				// Passing false closes the folder without expunging, and the finally block closes
				// the store even when an assertion above fails.
				inbox.close(false);
			} finally {
				store.close();
			}
		}
	}

	@Test
	public void mailWithoutRecipientIsRefused() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			try {
				amf.call("mailIt", amf.sessionId(), "admin@localhost", "", "subject", "text");
				// This is reached only if mailIt returns normally; the fault text is also the
				// assertion message, so a different error shows up in the failure report.
				fail("a mail without recipient must be refused");
			} catch (ServerStatusException e) {
				assertTrue(AmfClient.fault(e), AmfClient.fault(e).contains("ERROR_EmptyRecipient"));
			}
		}
	}
}
