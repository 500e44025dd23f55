/*
 * Renders one document to PDF through the "documentBean" external bean, writes the bytes to a file
 * and returns a job result. All three startJob overloads lead to the single-argument one, which
 * picks a path by whether getPdfFileFullPath() is empty. The standard path writes UID.pdf into the
 * session tmp folder and can mail the PDF to the session user. The full-path variant writes to the
 * configured path and sends no mail. Both open the document only if it was not already open on the
 * server, and close it afterwards only in that case.
 */
package com.velmedex.server.timer.jobs;

import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.document.DocumentStatus;
import com.velmedex.server.ejb.mail.MailAttachment;
import com.velmedex.server.ejb.mail.MailLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PDFJob extends ServerJob
{
	private static final Logger LOGGER = LoggerFactory.getLogger(PDFJob.class);
	private static final long serialVersionUID = 2860261924337439160L;
	
	private static final String errorPrefix="PDFJ";
	/**
	 * Passed unchanged as the options argument of every generatePDF call in both paths.
	 */
	private String options = "spreads:false;";
	//------------------------------------------------------------------------------------------
	
	private String UID;
	
	//------------------------------------------------------------------------------------------
	public PDFJob(final String sessionID, final String documentID, final String pdfProfileName, boolean sendMail, HashMap<String, Object> params, String UID)
	{
		super(params);
		setRenderingJob(true);
		setType("PDFJob");
		setRemoveAfterExecute(true);
		setShowStartInfo(false);
		// The profile name, document ID, mail flag and UID are set after processParams(), so these
		// explicit constructor values are the ones the job paths read. initSession runs last, and
		// both paths use getSession() for the session ID, tmp path and login.
		processParams();
		
		setPdfProfileName(pdfProfileName);
		setDocumentID(documentID);
		setSendMail(sendMail);
		setUID(UID);
		initSession(sessionID);
	}
	//------------------------------------------------------------------------------------------
	@Override
	public CometServer4Job.Result startJob
	(
			CometServer cometServer
	,		EntityManager em
	) throws Exception
	{
		// Delegates to the single-argument startJob so the path choice lives in one place; the
		// EntityManager is not used.
		return startJob(cometServer);
	}
	/**
	 * Used when no full PDF path is set: renders, saves to the session tmp folder, optionally
	 * mails the result, and reports failures through resultCode 1 plus errorMessage.
	 */
	private CometServer4Job.Result startPdfJobStandard(CometServer cometServer) throws Exception
	{
		 CometServer4Job.Result result = new CometServer4Job.Result();
		 byte[] pdf = null;
		 // Both names come from UID, so UID "abc" gives abc.pdf and abc.error, both in the session
		 // tmp path.
		 String filename = UID+".pdf";
		 String errorfilename = UID+".error";
		 // Computed before the try so the catch block can write the error file even when the
		 // failure happens before the recomputation further down.
		 String errorpdfpath = getSession().getTmpPath()+File.separator+errorfilename;
		 String documentID = getDocumentID();
		 
	    try
	    {
	    	if (cometServer!=null)
	    	{
		    	String sessionID = getSession().getSessionid();
		    	Object documentObj = null;
		    	documentObj = cometServer.getExternalBean("documentBean");
		    	if (documentObj!=null)
		    	{
		    		if (documentObj instanceof DocumentLocal)
		    		{
		    			DocumentLocal documentLocal = (DocumentLocal)documentObj;
			    		DocumentInfo di = documentLocal.getDocumentInfo(sessionID, documentID);
				    	String di_filename = "unknown.indd";
				    	if (di!=null) di_filename = di.getFilename();
				    	String pdfpath = getSession().getTmpPath()+File.separator+filename;
				    	errorpdfpath = getSession().getTmpPath()+File.separator+errorfilename;
				    	
				    	File pdffile = new File(pdfpath);
				    	File errorpdffile = new File(errorpdfpath);
				    	
				    	// Leftover files from an earlier run with the same UID are removed, so the
				    	// files present afterwards come only from this run.
				    	if (errorpdffile.exists()) errorpdffile.delete();
				    	if (pdffile.exists()) pdffile.delete();
				    	
				    	if (documentID!=null)
						{
				    		// isOpen records whether this job had to open the document; the
				    		// finally block uses it so the job never closes a document someone
				    		// else had open.
				    		boolean isOpen = documentLocal.isDocumentOpenedOnServer(sessionID, documentID);
							boolean shouldBeClosed = false;
							if (isOpen==false)
							{
								documentLocal.open(sessionID, documentID, "");
							} 
					    	DataHandler data = null;
					    	
							try
							{
					    	String pdfProfileName = getPDFProfileName();
					    	// A profile name made of two quote characters is handled like null:
					    	// generatePDF gets an empty profile name.
					    	if (pdfProfileName!=null&&pdfProfileName.equals("\"\"")==false)
					    	{
					    		data = documentLocal.generatePDF(sessionID, documentID, pdfProfileName, options);
					    	}
							else
							{
								data = documentLocal.generatePDF(sessionID, documentID, "", options);
							}
					    	
							if (data!=null)
							{
								// If generatePDF returns null, pdf stays null and the "No PDF
								// data" error below is set.
								pdf = CASUtils.getBytes(data);
								if (pdf!=null)
								{
									//save PDF file
									if (CASUtils.saveBytes(pdffile, pdf))
									{
										LOGGER.error(pdffile.getAbsolutePath()+" PDF ("+di_filename+")"
												+ " has been saved in the user tmp folder. "+pdf.length+" bytes.");
									}
									else
									{
										// On a save failure pdf is still non-null, so this message
										// survives the "No PDF data" check and the mail still
										// carries the attachment.
										result.errorMessage = "Error start PDFJob. Cannot save PDF File ("+di_filename+").";
								    	result.resultCode = 1;
										LOGGER.error(result.errorMessage);
									}
								}
							}
							}
							finally
							{
							if (isOpen==false)
							{
								// The status is read after rendering. The document is closed only
								// if this job opened it and the server still reports it open,
								// either on the server or by this session; a null status leaves it
								// open.
								DocumentStatus docStatus = documentLocal.getDetailedDocumentStatus(sessionID, documentID, false);
								if (docStatus!=null)
								{
									shouldBeClosed = 
										docStatus.isOpenedOnServer()||
										docStatus.isOpenedBySession(sessionID);
								}
							}
							if (isOpen==false && shouldBeClosed)
				        		documentLocal.closeSynchronized(sessionID, documentID);
							}
					        // Covers both a null DataHandler and a null byte array from
					        // CASUtils.getBytes.
					        if (pdf==null)
					        {
					        	result.errorMessage = "Error start PDFJob. No PDF data ("+di_filename+").";
					        	result.resultCode = 1;
					        }
					    	//send job info
							String msg = "[Info]PDFJob has been finished. ResultCode= "+
									result.resultCode;
							// Example: a successful 5000-byte render gives "[Info]PDFJob has been
							// finished. ResultCode= 0, 5000 bytes." and a failure gives
							// "ResultCode= 1", a blank line, the error text, then ", 0 bytes.".
							if (result.resultCode!=0)
					    	{
								msg+="\n\nError: "+result.errorMessage;
					    	}
					    	if (pdf!=null) msg+=", "+pdf.length+" bytes.\n";
					    	else msg+=", 0 bytes.\n";
					    	// The mail is skipped without an error if the "mail" bean is not a
					    	// MailLocal or the "person" bean is not a WfmPersonLocal.
					    	if (isSendMail())
					    	{
					    		Object mail = cometServer.getExternalBean("mail");
						    	MailLocal mailBean = null;
						    	if (mail!=null && mail instanceof MailLocal)
						    		mailBean = (MailLocal)mail;
						    	
						    	if (mailBean!=null)
						    	{
						    		Object personObj = cometServer.getExternalBean("person");
						    		WfmPersonLocal personLocal = null;
						    		if (personObj!=null && personObj instanceof WfmPersonLocal)
						    		{
						    			personLocal = (WfmPersonLocal)personObj;
						    			// The recipient is the person found by the session login.
						    			// The sender comes from the InDesign server settings.
						    			WfmPerson person = personLocal.getPersonByLogin(sessionID, getSession().getLogin());
						    			Vector<MailAttachment> atts = null;
						    			// An empty or missing PDF leaves atts null, so the status
						    			// mail is still sent, only without an attachment.
						    			if (pdf!=null && pdf.length>0)
										{
										     MailAttachment att = new MailAttachment();
										     att.setContent(pdf);
										     att.setDocumentID(documentID);
										     att.setMimeType("application/pdf");
										     att.setFilename(filename);
										     atts = new Vector<MailAttachment>();
										     atts.add(att);
										}
						    			MailLocal.SentStatus status = 
						    				mailBean.mailItWithAttachment(
			    								(
			    										CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getInDesignServerSettings())
			    										.getMailFrom(), person.getEmail(), 
			    										"[PDFJob] has been finished.", 
			    										msg, atts);
						    			LOGGER.info("PDFJob has sent E-Mail to "+
							    			person.getEmail()+" -> Status: "+status);
						    		}
						    	}
					    	}
					    	
					        
					        //If has no error set status
						    result.action = "start PDFJob";
					        // Reached on every run with a non-null document ID, including render
					        // or save errors. A null document ID, bean failures and exceptions
					        // return without action, operationType and rows.
					        result.operationType = "start PDFJob";
					        result.rows = 1;
						}
				    	
		    		}
		    		else
		    		{
		    			result.errorMessage = "Error start PDFJob";
				    	result.resultCode = 1;
		    			LOGGER.error("documentBean is not eq documentBeanInstance");
		    		}
		    	}
		    	else
		    	{
		    		result.errorMessage = "Error start PDFJob";
			    	result.resultCode = 1;
					LOGGER.error("documentBean is eq NULL");
		    	}
	    	}
	    	else
	    	{
	    		result.errorMessage = "Error start PDFJob";
		    	result.resultCode = 1;
				LOGGER.error("comet server is eq NULL");
	    	}
	    }
	    catch(Exception e)
	    {
	    	// The error file is always written to the tmp folder. Its text repeats the exception
	    	// message: an exception "X" gives "Error start PDFJob: X: X".
	    	result.errorMessage = "Error start PDFJob: "+e.getLocalizedMessage();
	    	result.resultCode = 1;
	    	CASUtils.saveBytes(new File(errorpdfpath), (result.errorMessage+": "+e.getLocalizedMessage()).getBytes());
	    	e.printStackTrace();
	    }
		return result;
	}
	
	/**
	 * Same render and open/close handling as the standard path, but it writes to
	 * getPdfFileFullPath(), sends no mail, and its finally block fills action, operationType and
	 * rows for every outcome.
	 */
	private CometServer4Job.Result startPdfJobsFullPath(CometServer cometServer) throws Exception
	{
		 CometServer4Job.Result result = new CometServer4Job.Result();
		 byte[] pdf = null;
		 String errorfilename = UID+".error";
		 String errorpdfpath = getSession().getTmpPath()+File.separator+errorfilename;
		 String documentID = getDocumentID();
		 
	    try
	    {
	    	if (cometServer!=null)
	    	{
		    	String sessionID = getSession().getSessionid();
		    	Object documentObj = null;
		    	documentObj = cometServer.getExternalBean("documentBean");
		    	if (documentObj!=null)
		    	{
		    		if (documentObj instanceof DocumentLocal)
		    		{
		    			DocumentLocal documentLocal = (DocumentLocal)documentObj;
			    		DocumentInfo di = documentLocal.getDocumentInfo(sessionID, documentID);
				    	String di_filename = "unknown.indd";
				    	if (di!=null) di_filename = di.getFilename();
				    	errorpdfpath = getSession().getTmpPath()+File.separator+errorfilename;
				    	
				    	// The target path is read again for the log line below. The error file
				    	// still goes to the session tmp folder, not next to this path.
				    	File pdffile = new File(getPdfFileFullPath());
				    	File errorpdffile = new File(errorpdfpath);
				    	
				    	if (errorpdffile.exists()) errorpdffile.delete();
				    	if (pdffile.exists()) pdffile.delete();
				    	
				    	if (documentID!=null)
						{
				    		boolean isOpen = documentLocal.isDocumentOpenedOnServer(sessionID, documentID);
							boolean shouldBeClosed = false;
							if (isOpen==false)
							{
								documentLocal.open(sessionID, documentID, "");
							} 
					    	DataHandler data = null;
					    	
							try
							{
					    	String pdfProfileName = getPDFProfileName();
					    	if (pdfProfileName!=null&&pdfProfileName.equals("\"\"")==false)
					    	{
					    		data = documentLocal.generatePDF(sessionID, documentID, pdfProfileName, options);
					    	}
							else
							{
								data = documentLocal.generatePDF(sessionID, documentID, "", options);
							}
					    	
							if (data!=null)
							{
								pdf = CASUtils.getBytes(data);
								if (pdf!=null)
								{
									//save PDF file
									if (CASUtils.saveBytes(pdffile, pdf))
									{
										LOGGER.error(pdffile.getAbsolutePath()+" PDF ("+di_filename+")"
											+ " has been saved in the \""+getPdfFileFullPath()+"\". "+pdf.length+" bytes.");
									}
									else
									{
										result.errorMessage = "Error start PDFJob. Cannot save PDF File ("+di_filename+").";
								    	result.resultCode = 1;
										LOGGER.error(result.errorMessage);
									}
								}
							}
							}
							finally
							{
							if (isOpen==false)
							{
								DocumentStatus docStatus = documentLocal.getDetailedDocumentStatus(sessionID, documentID, false);
								if (docStatus!=null)
								{
									shouldBeClosed = 
										docStatus.isOpenedOnServer()||
										docStatus.isOpenedBySession(sessionID);
								}
							}
							if (isOpen==false && shouldBeClosed)
				        		documentLocal.closeSynchronized(sessionID, documentID);
							}
					        if (pdf==null)
					        {
					        	result.errorMessage = "Error start PDFJob. No PDF data ("+di_filename+").";
					        	result.resultCode = 1;
					        }
						}
		    		}
		    		else
		    		{
		    			result.errorMessage = "Error start PDFJob";
				    	result.resultCode = 1;
		    			LOGGER.error("documentBean is not eq documentBeanInstance");
		    		}
		    	}
		    	else
		    	{
		    		result.errorMessage = "Error start PDFJob";
			    	result.resultCode = 1;
					LOGGER.error("documentBean is eq NULL");
		    	}
	    	}
	    	else
	    	{
	    		result.errorMessage = "Error start PDFJob";
		    	result.resultCode = 1;
				LOGGER.error("comet server is eq NULL");
	    	}
	    }
	    catch(Exception e)
	    {
	    	result.errorMessage = "Error start PDFJob: "+e.getLocalizedMessage();
	    	result.resultCode = 1;
	    	CASUtils.saveBytes(new File(errorpdfpath), (result.errorMessage+": "+e.getLocalizedMessage()).getBytes());
	    	e.printStackTrace();
	    	return result;
	    }
	    finally
	    {
		    // Runs after every outcome, including the early return from the catch block; the code
		    // and message set above stay.
		    result.action = "start PDFJob";
	        result.operationType = "start PDFJob";
	        result.rows = 1;
	    }
		return result;
	}
	//------------------------------------------------------------------------------------------
	@Override
	public CometServer4Job.Result startJob
	(
			CometServer cometServer
	) throws Exception
	{
		// "".equals(...) is false for null, so a null path takes the full-path variant. There, new
		// File(null) throws inside the try, and the catch reports it as resultCode 1.
		LOGGER.info("PDFJob start");
	    //get path
		if ("".equals(getPdfFileFullPath()))
		{
			//standard job
			return startPdfJobStandard(cometServer);
		}
		else
		{
			// Any non-empty path is taken as the output file location.
			return startPdfJobsFullPath(cometServer);
		}
	}
	//------------------------------------------------------------------------------------------
	@Override public boolean usesJTA()
	{
		// Reports that this job runs without JTA; neither path uses the EntityManager or a
		// transaction.
		return false;
	}
	//------------------------------------------------------------------------------------------
	public String getUID()
	{
		// Returns the identifier used for the output and error file names in the standard path and
		// for the error file name in the full-path variant.
		return UID;
	}

	public void setUID(String uID)
	{
		UID = uID;
	}
	//------------------------------------------------------------------------------------------
	@Override
	public CometServer4Job.Result startJob
	(
		CometServer cometServer
	,	ServerTimerLocal serverTimerLocal	
	)
	throws Exception
	{
		// Delegates to the single-argument startJob; the timer bean is not used.
		return startJob(cometServer);
	}
}
