/*
 * Runs a CScript on InDesign Server documents as a one-shot rendering job, and offers static
 * helpers for doing the same outside a job. startJob fetches the document bean from the
 * CometServer and runs the script for one document, for each listed document, or without a
 * document. It then may mail the session user. Script execution goes through the idproxy bean, and
 * failures come back as "code|type|message" strings built by generateExceptionString.
 * generateExceptionFromResultString turns such a string back into a ServerException subclass
 * chosen by its type.
 */
package com.velmedex.server.timer.jobs;

import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.mail.MailLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.exception.WorkflowJobBussinessException;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.regex.PatternSyntaxException;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CScriptJob extends ServerJob {

	/**
	 * Logger Obj
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(CScriptJob.class);

	/**
	 * Type markers for the middle field of encoded error strings;
	 * generateExceptionFromResultString switches on them and falls back to TECHNICAL_ERROR.
	 */
	public static final String TECHNICAL_ERROR = "TechnicalError";
	public static final String BUSINESS_ERROR = "BusinessError";
	
	private static final long serialVersionUID = 7581751988690921282L;

	

	/**
	 * Script ID, name, link and parallel flag are stored before processParams, and the session is
	 * attached after it. The job is removed after it runs.
	 */
	public CScriptJob(String sessionID, String scriptID, HashMap<String, Object> params, String link, boolean parallel, String scriptName) {
		super(params);
		setRenderingJob(true); // Do not change this!
		setType("CScriptJob");
		setScriptID(scriptID);
		setScriptname(scriptName);
		setLinkURL(link);
		setParallel(parallel);
		processParams();
		initSession(sessionID);
		setRemoveAfterExecute(true);
		setShowStartInfo(true);

	}
	public CScriptJob(String sessionID, String scriptID, HashMap<String, Object> params, String link, String scriptName) {
		this(sessionID, scriptID, params, link,false, scriptName);
	}

	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, EntityManager em) throws Exception {
		return startJob(cometServer);

	}

	@Override
	public CometServer4Job.Result startJob(CometServer cometServer) throws Exception {

		LOGGER.info("CSriptJob start");

		CometServer4Job.Result result = new CometServer4Job.Result();
		result.action = "start CSript";
		result.operationType = "start CSript";
		result.resultCode = 0;
		result.rows = 1;
		result.errorMessage = "";

		try {

			if (cometServer!=null&&getSession()!=null){
			
				Object documentObj = cometServer.getExternalBean("documentBean");

				if (documentObj!=null){

					if (documentObj instanceof DocumentLocal){

						DocumentLocal documentLocal = (DocumentLocal)documentObj;
						// Recreation is requested only when the recreateDocument parameter equals
						// the String "true"; a Boolean true value does not match.
						boolean recreateDocument = getParams() != null &&
								getParams().containsKey("recreateDocument") &&
								getParams().get("recreateDocument").equals("true");

						// Without a document ID but with a script ID, the script runs once per
						// listed document, or once without a document when the list is null or
						// empty.
						if (getDocumentID()==null&&getScriptID()!=null){

							// check if documents lists present

							if (getDocumentsList()!= null && getDocumentsList().size()>0){
								for (String docID:getDocumentsList()
								     ) {
									// The string returned for each document is not examined here,
									// so resultCode stays 0 whatever the script returns.
									execCScript(cometServer, getSession().getSessionid(), docID, getScriptID(), "", Comet.DEFAULT_PDF_PROFILE, isRegisterInDB(), recreateDocument);
								}
							} else {
								// This path parses the script ID as an integer; a non-numeric ID
								// throws NumberFormatException, which the outer catch turns into
								// resultCode 1.
								documentLocal.execCScript(getSession().getSessionid(), null, Integer.parseInt(getScriptID()), "", Comet.DEFAULT_PDF_PROFILE);
							}
							

						} else {
							// Taken whenever a document ID is set, and also when both IDs are
							// null.
							execCScript(cometServer, getSession().getSessionid(), getDocumentID(), getScriptID(), "", Comet.DEFAULT_PDF_PROFILE, isRegisterInDB(), recreateDocument);
						}

						// Mail is sent after the script calls return, with the resultCode current
						// at that point. A ServerException from sendEmail reaches the outer catch
						// and sets resultCode 1.
						sendEmail(cometServer, result);

					} else {
						result.errorMessage = "Error start CSJob";
						result.resultCode = 1;
						LOGGER.error("documentBean is not eq documentBeanInstance");
					}

				} else {
					result.errorMessage = "Error start CSJob";
					result.resultCode = 1;
					LOGGER.error("documentBean is eq NULL");
				}

			} else {
				result.errorMessage = "Error start CSJob: comet server is eq NULL or job is not connected to any session";
				result.resultCode = 1;
				LOGGER.error(result.errorMessage);
				new Exception(result.errorMessage).printStackTrace();
			}

		} catch (Exception e) {
			result.errorMessage = "Error start CSJob";
			result.resultCode = 1;
			e.printStackTrace();
			return result;
		}

		return result;
	}

	/**
	 * Mailing is on by default and is switched off only when an InDesignServerSettings bean is
	 * present and getMailExecutingCScript returns false. The mail goes from the mail bean's sender
	 * address to the e-mail of the person found by the session's login. Nothing is sent if the
	 * mail or person bean is missing or of the wrong type.
	 */
	private void sendEmail(CometServer cometServer, CometServer4Job.Result result) throws ServerException {
		String msg = "[Info]CScriptJob has been finished. ResultCode= " + result.resultCode + "\n"
				+ getLinkURL();
		// Check if should send E-Mail
		boolean sendEmail = true;
		Object indesignServerSettings = cometServer.getExternalBean("indesignserversettings");
		if ( indesignServerSettings!= null
				&& indesignServerSettings instanceof InDesignServerSettings) {
			InDesignServerSettings indesignServerSettingsLocal = (InDesignServerSettings)indesignServerSettings;
			sendEmail = indesignServerSettingsLocal.getMailExecutingCScript();
		}


		if (sendEmail){
			// send mail to user that CScriptJob is done and object
			Object mail = cometServer.getExternalBean("mail");
			MailLocal mailBean = null;
			if (mail != null && mail instanceof MailLocal) {
				mailBean = (MailLocal)mail;
				Object personObj = cometServer.getExternalBean("person");
				WfmPersonLocal personLocal = null;

				if (personObj != null && personObj instanceof WfmPersonLocal) {
					personLocal = (WfmPersonLocal)personObj;
					WfmPerson person = personLocal.getPersonByLogin(getSession().getSessionid(), getSession().getLogin());

					MailLocal.SentStatus status = mailBean.mailIt(mailBean.getMailFrom(),
							person.getEmail(), "[CSriptJob] has been finished.", msg);

					LOGGER.info("CScriptJob has sent E-Mail to {} -> Status: {} " , person.getEmail() , status);
				}
			}
		} // END if (sendEmail)
	}

	/**
	 * Public entry point that never recreates the document; a null CometServer is rejected with a
	 * ServerException before the private overload is reached.
	 */
	public static String execCScript(final CometServer cometServer, String sessionID, final String docID, final String scriptID,
			String scriptArguments, String pdfProfile,boolean registerInDB) throws ServerException {


		if (cometServer!=null) {
			return execCScript(cometServer, sessionID, docID, scriptID, scriptArguments, pdfProfile,registerInDB, false);
		} else {
			throw new ServerException(-1, "CScriptJob", "Comet Server is not available.");
		}
	}

	/**
	 * Same null check as execCScript, but passes the caller's recreateDocument flag through.
	 */
	public static String execCScript2(final CometServer cometServer, String sessionID, final String docID, final String scriptID,
			String scriptArguments, String pdfProfile, boolean registerInDB, boolean recreateDocument) throws ServerException {


		if (cometServer!=null) {

			return execCScript(cometServer, sessionID, docID, scriptID, scriptArguments, pdfProfile,registerInDB, recreateDocument);

		} else {
			throw new ServerException(-1, "CScriptJob", "Comet Server is not available.");
		}
	}

	/**
	 * Deletes the stored file of the document, but only when params holds recreateDocument equal
	 * to "true" and a CometDataLocal bean is available. A non-String value under that key makes
	 * the cast throw ClassCastException.
	 */
	private void tryToRecreateDocument(CometServer cometServer, String sessionID, String documentID, HashMap<String, Object> params) throws ServerException {
		if (params == null) return;

		String recreateDocument = (String) params.get("recreateDocument");
		boolean isRecreateDocument = recreateDocument != null && recreateDocument.equals("true");
		if (!isRecreateDocument) return;

		if (cometServer == null) return;

		Object cometDataObj = cometServer.getExternalBean("cometdata");
		if (cometDataObj != null && cometDataObj instanceof CometDataLocal) {
			CometDataLocal cometData = (CometDataLocal) cometDataObj;

			// delete the stored document file
			String pathToDelete = cometData.getDocumentPathByID(sessionID,documentID);
			deleteFile(pathToDelete);

		}

	}

	/**
	 * deleteIfExists treats an already missing file as no error, and I/O failures are only logged.
	 * A null path makes the File constructor throw NullPointerException, which is not caught here.
	 */
	private void deleteFile(String pathToDelete) {
		File file = new File(pathToDelete);

		try {
			Files.deleteIfExists( file.toPath() );
		}
		catch( IOException e ){
			// Do not propagate exception
			LOGGER.warn(getClass().getName() + " error during deleting file", e);
		}
	}

	/**
	 * Returns the proxy's result string, or an empty string when no idproxy bean of the expected
	 * type exists. An exception from the proxy call becomes code -2. Any other exception, such as
	 * a null CometServer, becomes code -8, and both are encoded as TechnicalError strings.
	 */
	private static String execCScript(final CometServer cometServer, String sessionID, final String docID, final String scriptID,
			String scriptArguments, String pdfProfile, boolean registerInDB, boolean recreateDocument) {
		String result = "";
		try {
			Object idProxyBeanObject =cometServer.getExternalBean("idproxy");

			if (null!=idProxyBeanObject&&idProxyBeanObject instanceof InDesignServerProxyLocal){
				InDesignServerProxyLocal idProxyBean = (InDesignServerProxyLocal)idProxyBeanObject;
				try {
					StringBuffer log = new StringBuffer();
					long startExecScript = System.currentTimeMillis();
					result = idProxyBean.execCScript(sessionID, docID, scriptID, scriptArguments, pdfProfile,registerInDB, recreateDocument, log);
					// The collected proxy log is indented with a tab on every line and printed
					// between separator lines, together with the elapsed milliseconds.
					LOGGER.info("CScriptJob.execCScript("+docID+", scriptID="+scriptID+") execution summary:\n Execution time :[" + (System.currentTimeMillis() - startExecScript) + "] ms. " +
							"\n================================================================" +
							"\n\t" + log.toString().replaceAll("\n", "\n\t") +
							"\n================================================================\n");
				} catch (Exception e) {
					String error = "CScriptJob.execCScript("+docID+")-> Cannot register in DB -> " + e.getLocalizedMessage();
					LOGGER.error(error);

					result = generateExceptionString(-2, TECHNICAL_ERROR, error);
				}
			}
		} catch (Exception e) {
			result = generateExceptionString(-8, TECHNICAL_ERROR, e.getLocalizedMessage());
		}
		return result;
	}

	/**
	 * Joins code, type and message with "|", substituting TECHNICAL_ERROR for a null type and an
	 * empty string for a null message. For example, (-2, null, "x") gives "-2|TechnicalError|x".
	 */
	private final static String generateExceptionString(final int errorCode,
			final String exceptionType, final String exceptionMessage) {

		StringBuffer sb = new StringBuffer();
		sb.append(errorCode);
		sb.append("|");
		sb.append(exceptionType == null ? TECHNICAL_ERROR : exceptionType);
		sb.append("|");
		sb.append(exceptionMessage == null ? "" : exceptionMessage);

		return sb.toString();
	}

	/**
	 * Parses a string in the generateExceptionString format. An unparsable code stays -1 and an
	 * empty type becomes TECHNICAL_ERROR. A null input throws NullPointerException, as only
	 * PatternSyntaxException is caught.
	 */
	public final static ServerException generateExceptionFromResultString(String exceptionString) {
		int errorCode = -1;
		String exceptionType = TECHNICAL_ERROR;
		String exceptionMessage = "Unknown error.";


		try {
			// Split per "|"
			String params []=exceptionString.split("\\|");

			// String.split drops trailing empty strings, so "-8|TechnicalError|" splits into two
			// parts and returns null, as does an empty input.
			if (params.length < 3 ) return null;

			try {
				errorCode = Integer.parseInt(params[0]);
			} catch (NumberFormatException e) {
				// Do not propagate exception, we already have default value
			}

			exceptionType = (params[1] == null || params[1].isEmpty() ? TECHNICAL_ERROR : params[1]);


			// Pipes inside the message were split as well, so the remaining parts are rejoined:
			// "1|BusinessError|a|b" yields the message "a|b". Empty parts are skipped.
			StringBuilder errorMessage = new StringBuilder();
			// Get all parameters from exceptionString
			for (int i = 2; i < params.length; i++) {
				if (params[i] == null || params[i].isEmpty()) continue;

				// Apped '|' if it is NOT first string
				if (i == 2)
					errorMessage.append(params[i]);
				else
					errorMessage.append("|" + params[i]);
			}

			exceptionMessage = errorMessage.length() == 0 ? "No error message!" : errorMessage.toString();

		} catch (PatternSyntaxException e) {
			LOGGER.error("Pattern syntax error: " + e.getLocalizedMessage(), e);
			exceptionMessage = "Unknown error: '" + exceptionString + "'.";
		}

		// Generate correct exception class...
		switch (exceptionType) {
		// The comparison is case-sensitive, and any type other than the two constants yields a
		// plain ServerException.
		case TECHNICAL_ERROR:
			return new WorflowJobTechnicalFailureException(errorCode, CScriptJob.class.getName(), exceptionMessage);
		case BUSINESS_ERROR:
			return new WorkflowJobBussinessException(errorCode, CScriptJob.class.getName(), exceptionMessage);
		default:
			return new ServerException(errorCode, CScriptJob.class.getName(), exceptionMessage);
		}
	}

	@Override
	public boolean usesJTA() {
		return false;
	}

	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, ServerTimerLocal timer) throws Exception {
		return startJob(cometServer);
	}	

	public static void main(String []args)
	{
	
	}
}
