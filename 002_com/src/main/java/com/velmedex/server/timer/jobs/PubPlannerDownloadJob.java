/*
 * Runs a download plugin as a server job. The constructor captures the session, plugin name, call
 * parameters and the document and selection lists. startJob then reads the temp path from the
 * InDesign server settings bean, looks up the plugin's local bean and has it build a zip. The zip
 * is written into a per-login downloads folder, with a bracketed counter added when a zip of that
 * name already exists, and next to it an .inf XML file naming the plugin, documents and selection.
 * Failures set result code 1, and the plugin's scratch temp directory is removed in the finally
 * block on every path.
 */
package com.velmedex.server.timer.jobs;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.download.PubPlannerDownloadLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server job that runs a PubPlanner download plugin and stores the resulting zip
 * in the download folder of the session's user.
 */
public class PubPlannerDownloadJob extends ServerJob {

	private static final long serialVersionUID = 4936588416607603595L;

	/** Logger */
	private static final Logger LOGGER = LoggerFactory.getLogger(PubPlannerDownloadJob.class);

	/** the method params which will be called on the plugin */
	private Map<String, Object> methodParams;
	/**The selected documents in the GUI*/
	private List<String> documents;
	/**The JNDI name of the plugin*/
	private String jndiName;
	/**The name of the method which should be called*/
	private String methodName;
	/**The UID of the job*/
	private String UID;

	/**
	 * Selection handed to the plugin as SELECTION_LIST and written into the .inf file; stored as
	 * given.
	 */
	private List<String> selectionList;
	
	
	/**
	 * Handed to the plugin as DOCUMENTS_LIST and written as the documents of the .inf file;
	 * separate from documents, which goes to exec as its second argument.
	 */
	private List<String> documentsList;

	/**
	 * Stores the arguments without copying them. methodParams must be a mutable, non-null map by
	 * the time startJob runs, because startJob puts four keys into it; otherwise the put throws
	 * and the catch block ends the job with result code 1.
	 */
	public PubPlannerDownloadJob(String sessionID, Map<String, Object> methodParams, List<String> documents, String jndiName, String methodName, String UID, List<String> selectionList, List<String> documentsList) {
		super();
		initSession(sessionID);
		setType("PubPlannerDownloadJob");
		
		
		setMethodParams(methodParams);
		setDocuments(documents);
		setJndiName(jndiName);
		// The rendering flag is derived from the plugin's JNDI name, not fixed for this job type.
		setRenderingJob(isRenderingPlugin(jndiName));
		setMethodName(methodName);
		setUID(UID);
		this.documentsList = documentsList;
		this.selectionList = selectionList;
		
		LOGGER.info("PubPlannerDownloadJob constructor(jndiName="+jndiName+", methodname="+methodName+", UID="+UID);
		LOGGER.info("methodparams keys:");
		// Both collections may be null; these loops only log them.
		if(null!=methodParams){
			for(String key : methodParams.keySet()){
				LOGGER.info(key);
			}
		}
		LOGGER.info("--------------------------------------------------------------------------");
		LOGGER.info("documentIDS:");
		if(null != documents){
			for(String key : documents){
				LOGGER.info(key);
			}
		}
		LOGGER.info("--------------------------------------------------------------------------");
		
		setRemoveAfterExecute(true);
		setShowStartInfo(true);
		
	}

	
	/**
	 * Replaces each listed character, including spaces and the typographic quotes U+201C and
	 * U+201D, with an underscore. Example: "Q1 report: A/B" becomes "Q1_report__A_B". Dots and
	 * square brackets are left alone.
	 */
	private String calculateWindowsFileName(final String fileName) {
		String windowsFileName = fileName;
		windowsFileName = windowsFileName.replace("\\", "_");
		windowsFileName = windowsFileName.replace("/", "_");
		windowsFileName = windowsFileName.replace("?", "_");
		windowsFileName = windowsFileName.replace(":", "_");
		windowsFileName = windowsFileName.replace("*", "_");
		windowsFileName = windowsFileName.replace("\"", "_");
		windowsFileName = windowsFileName.replace(">", "_");
		windowsFileName = windowsFileName.replace("<", "_");
		windowsFileName = windowsFileName.replace("|", "_");
		windowsFileName = windowsFileName.replace(" ", "_");
		windowsFileName = windowsFileName.replace("#", "_");
		windowsFileName = windowsFileName.replace("$", "_");
		windowsFileName = windowsFileName.replace("%", "_");
		windowsFileName = windowsFileName.replace("!", "_");
		windowsFileName = windowsFileName.replace("`", "_");
		windowsFileName = windowsFileName.replace("&", "_");
		windowsFileName = windowsFileName.replace("\u201c", "_");
		windowsFileName = windowsFileName.replace("{", "_");
		windowsFileName = windowsFileName.replace("\u201d", "_");
		windowsFileName = windowsFileName.replace("=", "_");
		windowsFileName = windowsFileName.replace("}", "_");
		windowsFileName = windowsFileName.replace("@", "_");
		windowsFileName = windowsFileName.replace("+", "_");
		return windowsFileName;
	}

	/**
	 * Finds a free base name by recursing on counter. Counter 0 tests the bare name, and each
	 * later call tests name[counter]; the test compares the name as passed plus .zip against
	 * filenames. The returned base is sanitized and has no extension. Example: with abc.zip and
	 * abc[1].zip present, the calls go 0, 1, 2 and return abc[2].
	 */
	private String getFileName(String filename, final Set<String> filenames, int counter) {
		if (counter == 0) {
			if (!filenames.contains(filename + ".zip")) {
				return calculateWindowsFileName(filename);
			} else {
				return getFileName(filename, filenames, counter + 1);
			}
		} else {
			if (!filenames.contains(filename + "[" + counter + "].zip")) {
				return calculateWindowsFileName(filename) + "[" + counter + "]";
			} else {
				return getFileName(filename, filenames, counter + 1);
			}
		}
	}
	
	
	
	
	
	/*
	 * (non-Javadoc)
	 * @see com.velmedex.server.timer.ServerJob#startJob(com.velmedex.cas.server.CometServer)
	 */
	@Override
	public CometServer4Job.Result startJob(final CometServer cometServer) throws Exception {
		// Each failure branch below sets result code 1 and a message instead of throwing; only
		// exceptions reach the catch block.
		LOGGER.info("PubPlannerDownloadJob start");
		final CometServer4Job.Result result = new CometServer4Job.Result();
		byte[] zip = null;
		// Starts as the job UID and becomes the unique, sanitized base name once a zip exists.
		String filename = UID;
		String errorfilename = UID+ ".error";
		// Stays empty unless the settings bean supplies a path; an empty value then leads to the
		// tmppath error branch below.
		String tmppath = "";
		// Assigned only after the plugin bean is found; the finally block cleans up only when it
		// is non-null.
		Path tmpFolder = null;
		try {
			if (cometServer != null && this.getSession() != null) {

				Object idSettingsObj = cometServer.getExternalBean("indesignserversettings");
				if(idSettingsObj != null) {
					if(idSettingsObj instanceof InDesignServerSettings) {
						InDesignServerSettings idSettingsLocal = (InDesignServerSettings)idSettingsObj;
						if(null != idSettingsLocal ) {
							tmppath = idSettingsLocal.getTmpPath();
							
						}
					} else {
						result.errorMessage = "Error start PubPlannerDownloadJob";
						result.resultCode = 1;
						LOGGER.error("idSettingsObj is !instanceof InDesignServerSettings");
					}
				} else {
					result.errorMessage = "Error start PubPlannerDownloadJob";
					result.resultCode = 1;
					LOGGER.error("idSettingsObj is eq NULL");
				}

				
				if(null != tmppath && !"".equals(tmppath)) {
					// Maps the plugin's JNDI name to the name its local bean is bound under and
					// looks it up; null or any other type takes the error branch.
					String pubPlannerDownloadLocalJNDIName = PluginLibraryControl.getJNDINameForPlugin(jndiName);
					Object pubPlannerDownloadLocalObject = contextLookup(pubPlannerDownloadLocalJNDIName);
					if( null != pubPlannerDownloadLocalObject && pubPlannerDownloadLocalObject instanceof PubPlannerDownloadLocal) {
						PubPlannerDownloadLocal pubPlannerDownloadLocal = (PubPlannerDownloadLocal)pubPlannerDownloadLocalObject;
						if(null != pubPlannerDownloadLocal) {
							// Per-login download folder; for example, temp path /srv/tmp and login
							// jdoe give /srv/tmp/downloads/jdoe with a Unix separator.
							String pathToFile = tmppath + java.io.File.separator +"downloads" + java.io.File.separator + getSession().getLogin();
							methodParams.put("PATH_TO_FILE", pathToFile);
							// A fresh scratch directory in the platform temp location, given to
							// the plugin as its destination and deleted in the finally block.
							tmpFolder = Files.createTempDirectory("download");
							methodParams.put("<DESTINATION_PATH>", tmpFolder.toString());
							methodParams.put("DOCUMENTS_LIST", documentsList);
							methodParams.put("SELECTION_LIST", selectionList);
							// A null result skips saving, and this branch sets no error.
							zip = pubPlannerDownloadLocal.exec(methodParams, documents);
							if(null != zip) {
								// Rebuilds the same path as PATH_TO_FILE. From here on, tmppath is
								// the user's folder, so the catch block also writes its error file
								// there.
								tmppath = tmppath + java.io.File.separator +"downloads" + java.io.File.separator + getSession().getLogin();
								File folder = new File(tmppath);
								// mkdirs creates missing parents too. If the folder still cannot
								// be listed, listFiles gives null and the name set stays empty.
								if(!folder.exists()) {
									folder.mkdirs();
								}
								File[] filelist = folder.listFiles();
								Set<String> fileNames = new HashSet<String>();
								if(null!=filelist && filelist.length>0) {
									for(int index = 0; index < filelist.length; index++) {
										File f = filelist[index];
										// Only plain files count, so a subdirectory named like a
										// zip does not force a counter.
										if (null!=f && f.isFile()) {
											fileNames.add(f.getName());
										}
									}
								}
								// Counter starts at 0, so the bare UID is used when UID.zip is not
								// taken.
								filename = getFileName(filename, fileNames, 0);
								CASUtils.saveBytes(new File(tmppath + java.io.File.separator + filename+".zip"), zip);
								
								// Sidecar metadata with the same base name plus .inf, so each zip
								// stays paired with its description.
								SelectionInfo selInfo = new SelectionInfo();
								selInfo.setName(jndiName);
								selInfo.setDocuments(documentsList);
								selInfo.setSelection(selectionList);
								
								// Marshalling errors are only printed; the zip is already saved
								// and the result is left unchanged.
								try {
									File file = new File(tmppath + java.io.File.separator + filename+".inf");
									JAXBContext jaxbContext = JAXBContext.newInstance(SelectionInfo.class);
									Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

									// output pretty printed
									jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
									jaxbMarshaller.marshal(selInfo, file);
								} catch (JAXBException e) {
									e.printStackTrace();
								}
								
							}
						}
					} else {
						result.errorMessage = "Error start PubPlannerDownloadJob";
						result.resultCode = 1;
						LOGGER.error("pubPlannerDownloadLocalObject is eq NULL");
					}
				} else {
					result.errorMessage = "Error start PubPlannerDownloadJob";
					result.resultCode = 1;
					LOGGER.error("tmppath is eq NULL");
				}
			} else {
				result.errorMessage = "Error start PubPlannerDownloadJob: comet server is eq NULL or job is not connected to any session";
				result.resultCode = 1;
				LOGGER.error(result.errorMessage);
				// The exception is created only to print the current stack trace; it is never
				// thrown.
				new Exception(result.errorMessage).printStackTrace();
			}
		} catch (Exception e) {
			result.errorMessage = "Error start PubPlannerDownloadJob: " + e.getLocalizedMessage();
			result.resultCode = 1;
			// Writes the error text as UID.error into tmppath: the user's downloads folder if that
			// path was built, otherwise the settings temp path.
			CASUtils.saveBytes(new File(tmppath + java.io.File.separator + errorfilename), (result.errorMessage + ": " + e.getLocalizedMessage()).getBytes());
			e.printStackTrace();
		} finally {
			String msg = new String();
			msg = "[Info]PubPlannerDownloadJob has been finished. ResultCode= " + result.resultCode;
			if (result.resultCode != 0) {
				msg += "\n\nError: " + result.errorMessage;
			}
			if (zip != null) {
				msg += ", " + zip.length + " bytes.\n";
			} else {
				msg += ", 0 bytes.\n";
			}
			// These fields are set the same way on every path, success or failure.
			result.action = "start PubPlannerDownloadJob";
			result.operationType = "start PubPlannerDownloadJob";
			result.rows = 1;
			
			// Deletes the scratch directory and a sibling file with the same name plus .zip, if
			// either exists. The per-user zip and .inf are kept.
			if (tmpFolder != null) {
				File folder =  new File(tmpFolder.toString());
				if (folder.exists() && folder.isDirectory()) {
					CASUtils.deleteDirectory(folder, false);
				}
				
				File zippedFolder = new File(folder.getAbsolutePath() + ".zip");
				if (zippedFolder.exists() && zippedFolder.isFile()) {
					zippedFolder.delete();
				}
			}
			
		}
		return result;

		
		
		
	}

	@Override
	public boolean usesJTA() {
		return false;
	}

	/**
	 * The EntityManager and timer overloads ignore their extra argument and delegate to
	 * startJob(CometServer).
	 */
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer,
			EntityManager em) throws Exception {
		return startJob(cometServer);
	}

	@Override
	public CometServer4Job.Result startJob(CometServer cometServer,
			ServerTimerLocal timer) throws Exception {
		return startJob(cometServer);
	}

	/**
	 * @return the methodParams
	 */
	public Map<String, Object> getMethodParams() {
		return methodParams;
	}

	/**
	 * @param methodParams the methodParams to set
	 */
	public void setMethodParams(Map<String, Object> methodParams) {
		this.methodParams = methodParams;
	}

	/**
	 * @return the documents
	 */
	public List<String> getDocuments() {
		return documents;
	}

	/**
	 * @param documents the documents to set
	 */
	public void setDocuments(List<String> documents) {
		this.documents = documents;
	}

	/**
	 * @return the jndiName
	 */
	public String getJndiName() {
		return jndiName;
	}

	/**
	 * @param jndiName the jndiName to set
	 */
	public void setJndiName(String jndiName) {
		this.jndiName = jndiName;
	}

	/**
	 * @return the methodName
	 */
	public String getMethodName() {
		return methodName;
	}

	/**
	 * @param methodName the methodName to set
	 */
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	/**
	 * @return the uID
	 */
	public String getUID() {
		return UID;
	}

	/**
	 * @param uID the uID to set
	 */
	public void setUID(String uID) {
		UID = uID;
	}

	/**
	 * @return the selectionList
	 */
	public List<String> getSelectionList() {
		return selectionList;
	}

	/**
	 * @param selectionList the selectionList to set
	 */
	public void setSelectionList(List<String> selectionList) {
		this.selectionList = selectionList;
	}
	
	@Override
	public List<String> getDocumentsList() {
		return documentsList;
	}

	@Override
	public void setDocumentsList(List<String> documentsList) {
		this.documentsList = documentsList;
	}
	
	
}
