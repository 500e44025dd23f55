/*
 * Declares mailIt, which returns one of MailLocal's SentStatus codes.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

public interface MailRemote
{
	public MailLocal.SentStatus mailIt(
		final String recipient, final String subject, final String body, final String sender);
}
