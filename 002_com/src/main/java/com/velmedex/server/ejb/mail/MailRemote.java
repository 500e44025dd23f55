/*
 * Mail service contract: two send methods and testMail, all returning a MailLocal.SentStatus, plus
 * getters for the configured sender, recipients, default subject, footer and contact text.
 */
package com.velmedex.server.ejb.mail;

import java.util.Vector;

public interface MailRemote {
    MailLocal.SentStatus mailIt(final String sender, final String to, final String subject, final String msg_txt);

    MailLocal.SentStatus mailItWithAttachment(final String sender, final String to, final String subject, final String msg_txt, final Vector<MailAttachment> attachments);

    String getMailFrom();

    String getMailToServerStart();

    String getMailToIDServerCrash();

    String getMailToIDServerStart();

    String getMailDefaultSubject();

    String getMailDefaultFooter();

    String getMailDefaultContactInfo();

    /**
     * The only method here that takes a host argument in addition to the usual message fields.
     */
    MailLocal.SentStatus testMail(final String sender, final String to, final String subject, final String msg_txt, final String host);


}
