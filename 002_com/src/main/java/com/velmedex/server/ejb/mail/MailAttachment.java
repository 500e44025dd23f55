package com.velmedex.server.ejb.mail;

public class MailAttachment implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
