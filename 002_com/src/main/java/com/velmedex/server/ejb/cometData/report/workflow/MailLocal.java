/*
 * Extends the mail contract with the result codes mailIt returns and a default JNDI name under
 * java:comp/env.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

public interface MailLocal extends MailRemote
{
	public static enum SentStatus
	{
		OK,
		ERROR_AddressException,
		ERROR_SendFailedException,
		ERROR_MessagingException,
		ERROR_NamingException
	}

	public static final String DEFAULT_MAIL_RESOURCE = "java:comp/env/mail/gf_mail";
}
