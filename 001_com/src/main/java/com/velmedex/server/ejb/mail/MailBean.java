/*
 * Stateless EJB that sends plain-text mail over SMTP, optionally with byte-array attachments,
 * through the mail resource bound at mail/gf_mail. It reports the outcome as a SentStatus instead
 * of throwing. mailIt and testMail both funnel into mailItWithAttachment, which checks sender and
 * recipient, builds a MimeMessage, sends it and logs the result. The remaining methods return
 * fixed bean identity strings used for license registration, or mail defaults read from the
 * injected InDesignServerSettings, with built-in fallbacks when that is null.
 */
package com.velmedex.server.ejb.mail;

import com.sun.enterprise.deployment.MailConfiguration;
import com.velmedex.server.CometServerSettings;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.mail.util.ByteArrayDataSource;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Local(MailLocal.class)
@Stateless(name = "MailBean", mappedName = "MailBean")
public class MailBean implements MailLocal, MailRemote, CometServerBeanInterface {
	private static final Logger LOGGER = LoggerFactory.getLogger(MailBean.class);
	/**
	 * Tag put in brackets at the start of every log line this bean writes.
	 */
	private static final String errorPrefix = "MS";

	private static final long serialVersionUID = 7167612714829560703L;

	/**
	 * Injected settings; each mail getter below falls back to a built-in value when this is null.
	 */
	@EJB
	InDesignServerSettings settings;

	/**
	 * encoding, charset and contentType fill the Content-Type and Content-Transfer-Encoding
	 * headers of the text body; 8bit sends the UTF-8 text unencoded rather than as base64 or
	 * quoted-printable.
	 */
	private static final String encoding = "8bit";
	private static final String charset = "utf-8";
	private static final String contentType = "text/plain";
	private static final String subjectEncoding = "Q";

	/**
	 * Sends a mail via SMTP to the specified address(es) including attachments.
	 * 
	 * @param from
	 *            Sender of the message
	 * @param to
	 *            Recipient
	 * @param subject
	 *            Subject
	 * @param textmessage
	 *            Text of the mail message
	 * @param attachments
	 *            Vector containing all file attachments
	 */
	public SentStatus mailItWithAttachment(String from, String to, String subject, String textmessage, Vector<MailAttachment> attachments) {
		// First we must get a Session object, then we initialize the recipients
		// and subject of the message.

		SentStatus status = MailLocal.SentStatus.OK;

		// A null or blank sender or recipient is rejected before any mail resource is touched, but
		// the call still reaches the status log at the end.
		if (from == null || (from != null && from.trim().equals("")))
			status = SentStatus.ERROR_EmptySender;
		else if (to == null || (to != null && to.trim().equals("")))
			status = SentStatus.ERROR_EmptyRecipient;
		else {
			try {

				InitialContext ctx = new InitialContext();
				Session mailSession = null;

				// The JNDI resource may arrive either as a MailConfiguration, whose properties
				// build a new Session, or as a ready Session.
				Object object = ctx.lookup("mail/gf_mail");

				if (object instanceof MailConfiguration) {
					MailConfiguration configuration = (MailConfiguration) object;
					mailSession = Session.getInstance(configuration.getMailProperties());
				} else if (object instanceof Session) {
					mailSession = (Session) object;
				}

				// The recipient string is then normalized: semicolons become commas and every
				// space is removed, so "a; b" is parsed as the two addresses "a,b".
				final MimeMessage message = new MimeMessage(mailSession);

				if (from != null) {
					// InternetAddress.parse accepts a comma-separated list, so a sender string
					// with several addresses adds several From entries.
					Address[] fromAddress = InternetAddress.parse(from);
					message.addFrom(fromAddress);
				}

				// Parse addresses for the "to:" recipient
				Address[] toAddress = InternetAddress.parse(to.replaceAll(";", ",").replaceAll(" ", ""));
				// Add each address into the TO: recipient list
				message.setRecipients(Message.RecipientType.TO, toAddress);
				// The subject becomes an RFC 2047 encoded word with the UTF-8 charset and Q
				// encoding, so non-ASCII characters survive in the header.
				message.setSubject(MimeUtility.encodeText(subject, charset, subjectEncoding), charset);

				// With at least one attachment the message becomes multipart. The text is the
				// first part, with explicit UTF-8 and 8bit headers, and each usable attachment
				// follows as its own part.
				if (attachments != null && attachments.size() > 0) {
					MimeBodyPart messageBodyPart = new MimeBodyPart();
					messageBodyPart.setText(textmessage, charset);
					messageBodyPart.setHeader("Content-Type", contentType + "; charset=" + charset);
					messageBodyPart.setHeader("Content-Transfer-Encoding", encoding);
					// Create a Multipart
					Multipart multipart = new MimeMultipart();
					multipart.addBodyPart(messageBodyPart);

					for (int i = 0; i < attachments.size(); i++) {
						MailAttachment att = attachments.get(i);
						// Null attachments and attachments without content are skipped silently,
						// so the message can have fewer parts than the vector has entries. The
						// MIME type and file name are used exactly as given.
						if (att != null && att.getContent() != null) {
							messageBodyPart = new MimeBodyPart();

							DataSource source = new ByteArrayDataSource(att.getContent(), att.getMimeType());
							messageBodyPart.setDataHandler(new DataHandler(source));
							messageBodyPart.setFileName(att.getFilename());
							multipart.addBodyPart(messageBodyPart);
						}
					}

					// Put parts in message
					message.setContent(multipart);
				} else {
					// Without attachments the text becomes the single body and gets the same
					// headers as the multipart text part.
					message.setText(textmessage, charset);
					message.setHeader("Content-Type", contentType + "; charset=" + charset);
					message.setHeader("Content-Transfer-Encoding", encoding);
				}

				Transport trans = mailSession.getTransport("smtp");

				try {
					// Host, user and password all come from the session's mail.smtp.* properties,
					// so the SMTP server and login are whatever the mail resource configures.
					trans.connect(mailSession.getProperty("mail.smtp.host"), mailSession.getProperty("mail.smtp.user"),
							mailSession.getProperty("mail.smtp.password"));
					// saveChanges runs before sending so that headers derived from the content set
					// above are updated.
					message.saveChanges(); // process message headers
					// Sends to every recipient parsed above. The finally block closes the
					// transport even when connecting or sending fails.
					trans.sendMessage(message, message.getAllRecipients());
				} finally {
					if (trans != null) {
						trans.close();
					}
				}

			} catch (AddressException e) {
				// AddressException, SendFailedException and NoSuchProviderException all extend
				// MessagingException, so they must stay above its catch; Java rejects a subclass
				// catch placed after its superclass.
				LOGGER.error("[" + errorPrefix + "] There was an error parsing the addresses. " + e.getMessage());
				status = MailLocal.SentStatus.ERROR_AddressException;
			} catch (SendFailedException e) {
				LOGGER.error("[" + errorPrefix + "] There was an error sending the message. " + e.getMessage());
				status = MailLocal.SentStatus.ERROR_SendFailedException;
			} catch (NamingException e) {
				LOGGER.error("[" + errorPrefix + "] The mail session could not be created. " + e.getMessage());
				status = MailLocal.SentStatus.ERROR_NamingException;
			} catch (NoSuchProviderException e) {
				LOGGER.error("[" + errorPrefix + "] There was an Transport Provider error. " + e.getMessage());
				status = MailLocal.SentStatus.ERROR_NoSuchProviderException;
			} catch (MessagingException e) {
				LOGGER.error("[" + errorPrefix + "] There was an unexpected error. " + e.getMessage());
				status = MailLocal.SentStatus.ERROR_MessagingException;
			} catch (Exception e) {
				LOGGER.error("[" + errorPrefix + "] There was an unexpected error. " + e.getMessage());
				status = MailLocal.SentStatus.ERROR_UnknownException;
			}
		}
		// Logged for every call, including rejected ones, with the body passed through
		// CASUtils.cleantext. The status is returned, not an exception.
		LOGGER.info("\n[" + errorPrefix + "] Mail-> From: " + from + "\n To: " + to + "\n Subject: " + subject + "\n Message:\n"
				+ CASUtils.cleantext(textmessage) + "\n status -> " + status + "\n\n");
		return status;
	}

	/**
	 * Sends a mail via SMTP to the specified address(es).
	 * 
	 * @param from
	 *            Sender of the message
	 * @param to
	 *            Recipient (if more than one, list it separated by "," or ";")
	 * @param subject
	 *            Subject of the message
	 * @param textmessage
	 *            Text of the message
	 */
	@Override
	public SentStatus mailIt(String from, String to, String subject, String textmessage) {
		// A null attachment vector selects the single-part plain-text branch.
		return mailItWithAttachment(from, to, subject, textmessage, null);
	}

	public void registerBean() {
		// Registers this bean with CometServerLicense under the component name and serial string
		// returned below.
		CometServerLicense.registerCometBean(getComponentName(), getSerialNumber());
	}

	public String getComponentName() {
		return "Mail";
	}

	public String getVersion() {
		return "1.0.0";
	}

	public String getSerialNumber() {
		return "XXXX-XXXX-XXXX-XXXX-XXXX";
	}

	public String getProvider() {
		return "Example Vendor";
	}

	public String getID() {
		return MailLocal.class.getSimpleName();
	}

	public String getInfoString() {
		return "http://www.vendor.example";
	}

	public String getBeanInfo() {
		// Builds a multi-line text block from the identity getters above.
		return "Comet Server Bean Info:\n" + "     Name: " + getComponentName() + "\n" + " Provider: " + getProvider() + "\n"
				+ "  Version: " + getVersion() + "\n" + "       ID: " + getID() + "\n" + "       SN: " + getSerialNumber() + "\n" + "Info:\n"
				+ getInfoString();
	}

	public boolean isLicenseValid() throws ServerException {
		return true;
	}

	@Override
	public String getMailDefaultFooter() {
		if (settings != null) {
			return settings.getMailDefaultFooter();
		}
		// Fallback footer: the static default text, then the current date formatted through
		// CASUtils, then a newline.
		return CometServerSettings.mailDefaultFooter + CASUtils.getFormattedDate(CASUtils.getFormattedActualDate(true)) + "\n";
	}

	@Override
	public String getMailDefaultSubject() {
		if (settings != null) {
			return settings.getMailDefaultSubject();
		}
		return CometServerSettings.mailDefaultSubject;
	}

	@Override
	public String getMailFrom() {
		if (settings != null) {
			return settings.getMailFrom();
		}

		return "changeme@example.com";
	}

	/**
	 * @see MailLocal#getMailToIDServerCrash()
	 */
	@Override
	public String getMailToIDServerCrash() {
		if (settings != null) {
			return settings.getMailToIDServerCrash();
		}
		// The fallback is a single space; passed as a recipient, it trims to empty and
		// mailItWithAttachment returns ERROR_EmptyRecipient without sending.
		return " ";
	}

	/**
	 * @see MailLocal#getMailToIDServerStart()
	 */
	@Override
	public String getMailToIDServerStart() {
		if (settings != null) {
			return settings.getMailToIDServerStart();
		}
		return " ";
	}

	public String getMailToServerStart() {
		if (settings != null) {
			return settings.getMailToServerStart();
		}
		return " ";
	}

	/**
	 * @see MailLocal#getMailDefaultContactInfo()
	 */
	@Override
	public String getMailDefaultContactInfo() {
		if (settings != null) {
			return settings.getMailDefaultContactInfo();
		}
		return "If you have any questions, please sent an E-Mail to support@vendor.example.";
	}

	/**
	 * Test mail for debugging.
	 */
	public SentStatus testMail(String from, String to, String subject, String textmessage, String fileName) {
		// A named file that is missing, unreadable or not a regular file does not fail the call.
		// The mail is sent without an attachment, and the error is appended to its text.
		if (fileName != null && fileName.length() > 0) {
			File file = new File(fileName);

			if (!file.exists() || !file.canRead() || !file.isFile()) {
				return mailIt(from, to, subject, textmessage + "\n\n Error: Cannot open/find " + fileName + " file.");
			}

			Vector<MailAttachment> attachments = new Vector<MailAttachment>();
			// The attachment keeps the full path string as its file name, and its bytes are sent
			// as generic binary content.
			MailAttachment att = new MailAttachment();

			att.setDocumentID("");
			att.setFilename(fileName);
			att.setContent(CASUtils.getBytes(file));
			att.setMimeType("application/octet-stream");

			attachments.add(att);

			return mailItWithAttachment(from, to, subject, textmessage, attachments);
		}

		// With no file name, the test mail is sent as plain text.
		return mailIt(from, to, subject, textmessage);
	}
}
