/*
 * Local mail interface that inherits the MailRemote methods and adds the default mail resource
 * JNDI name and the SentStatus codes that the send methods return.
 */
package com.velmedex.server.ejb.mail;

import java.io.Serializable;

public interface MailLocal extends MailRemote {

    public static final String DEFAULT_MAIL_RESOURCE = "java:comp/env/mail/gf_mail";

    public static enum SentStatus implements Serializable {
        OK,
        ERROR_AddressException,
        ERROR_SendFailedException,
        ERROR_MessagingException,
        ERROR_NamingException,
        ERROR_NoSuchProviderException,
        ERROR_UnknownException,
        ERROR_EmptySender,
        ERROR_EmptyRecipient
    };

}
