package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.ImageCache;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.DocumentMetadata;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.ejb.xml.spread.v30.DocumentSpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucPage;
import com.velmedex.server.entities.cometStandard.PucPreview;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.ScaleJPG;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {
	private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

	@EJB
	private WfmTodosLocal wfmTodosLocal;

	@EJB
	private DocumentLocal document;

	@EJB
	private SpreadLocal spread;

	@EJB
	private PublicationsDBLocal publicationsDB;

	@EJB
	private InDesignServerSettings indesignServerSettingslocal;

	@EJB
	private NewWorkflowLocal newWorkflowLocal;

	/**
	 * Creates a new document row from doc under newParentID, optionally copies its file and
	 * ".meta" directory, copies or creates spreads, previews and pages, and attaches a workflow
	 * process. Returns the new document id, or "-1".
	 */
	private String duplicateDocument(final String sessionID, final PucDocument doc, String newDocumentName,
	                                 final String newParentID, boolean makeLink, final boolean createParamFromPub,
	                                 final int sort, final String alterDocumentName, boolean parentIsMaster,
	                                 final String description, boolean saveInFileSystem,
	                                 final Map<String, Object> parameters, String masterPage) throws ServerException {

		// Stays "-1" unless the insert returns a non-empty id.
		String result = "-1";
		String processID = "";

		if (!isLicenseValid()) {
			throw new ServerException(1, "PublicationDB",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}

		final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());

		try {
			try {

				String parentDirPath = indesignServerSettingslocal.getDocumentRootPath();

				LOGGER.info("duplicatedoc new name =" + newDocumentName);

				// Paths below are joined with "/", so Windows separators are normalised first.
				parentDirPath = parentDirPath.replace("\\", "/");

				final String publicationPath = publicationsDB.getPublicationPath(sessionID, newParentID);

				String newFilePath = parentDirPath + publicationPath;

				File dir = new File(newFilePath);
				if (!dir.exists()) {
					dir.mkdirs();
					CASUtils.chmod777(dir);
				}
				newFilePath = dir.getAbsolutePath();

				// checking param: use master document if uploaded or not
				try {
					// An explicit USE_MASTERDOCUMENT value overrides the argument. Anything but
					// "true" (any case) gives false. A non-String value fails the cast and is only
					// logged, so the argument is kept.
					if (parameters != null && parameters.containsKey("USE_MASTERDOCUMENT")) {
						parentIsMaster = Boolean.parseBoolean((String) parameters.get("USE_MASTERDOCUMENT"));
					}
				} catch (final Exception e) {
					LOGGER.warn(e.getMessage());
				}
				boolean realNotUseMaster = false;
				// Only applies when copying, not linking. The decision is written back into the
				// caller's parameters map so later readers of the map see the same choice.
				if (parentIsMaster && !makeLink) {
					// check is the document uploaded
					realNotUseMaster = checkIfDocumentIsUploaded(sessionID, doc.getId());

					if (realNotUseMaster) {
						parentIsMaster = false;
						if (parameters != null) {
							parameters.put("USE_MASTERDOCUMENT", "false");
						}
					} else {
						parentIsMaster = true;
						if (parameters != null) {
							parameters.put("USE_MASTERDOCUMENT", "true");
						}
					}

				}

				String documentDBId = "";// db id of the new document

				// Only an empty string falls back to the source's master page. Null is passed on
				// as is.
				if ("".equals(masterPage)) {
					masterPage = doc.getMasterPage();
				}

				// Master-based copies take the given description and label unchanged and an empty
				// reference id. The other two branches keep the source description, fall back to
				// the source label2, and only the last one passes the source id as reference.
				if (parentIsMaster) {
					documentDBId = insertUpdatePucDocument(sessionID, "-1", newDocumentName, doc.getHandlingkey(),
							description, doc.getForeignsystemkey(),
							(sort != -1) ? sort : getDocSort(sessionID, newParentID), doc.getActive(),
							doc.getContainerId(), doc.getDeleted(), "0", newParentID, "", doc.getPlaceholderHistory(),
							doc.getStartpage(), doc.getAutomaticPageNumbering(), createParamFromPub, alterDocumentName,
							"", masterPage);
				} else if (realNotUseMaster) {
					// Forces the source file and its ".meta" directory to be copied below.
					saveInFileSystem = true;
					// use good description for new duplicated doc
					documentDBId = insertUpdatePucDocument(sessionID, "-1", newDocumentName, doc.getHandlingkey(),
							doc.getDescription(), doc.getForeignsystemkey(),
							(sort != -1) ? sort : getDocSort(sessionID, newParentID), doc.getActive(),
							doc.getContainerId(), doc.getDeleted(), "0", newParentID, "", doc.getPlaceholderHistory(),
							doc.getStartpage(), doc.getAutomaticPageNumbering(), createParamFromPub,
							"".equals(alterDocumentName) ? doc.getLabel2() : alterDocumentName, "", masterPage);
				} else {
					// use good description for new duplicated doc
					documentDBId = insertUpdatePucDocument(sessionID, "-1", newDocumentName, doc.getHandlingkey(),
							doc.getDescription(), doc.getForeignsystemkey(),
							(sort != -1) ? sort : getDocSort(sessionID, newParentID), doc.getActive(),
							doc.getContainerId(), doc.getDeleted(), "0", newParentID, "", doc.getPlaceholderHistory(),
							doc.getStartpage(), doc.getAutomaticPageNumbering(), createParamFromPub,
							"".equals(alterDocumentName) ? doc.getLabel2() : alterDocumentName, doc.getId(), masterPage);
				}

				if ((documentDBId != null) && !"".equals(documentDBId)) {
					result = documentDBId;
				}

				// The row was already inserted with the empty name. Only the file name is derived:
				// the new id followed by the renderer file type.
				if ("".equals(newDocumentName)) {
					newDocumentName = documentDBId + indesignServerSettingslocal.getRendererFileType();
				}

				// Rejects names that resolve outside the publication folder, such as ones
				// containing "../". The new document row already exists when this check runs, and
				// the failure reaches the caller as error 45.
				if (!isInsideFolder(dir, new File(newFilePath, newDocumentName))) {
					throw new ServerException(45, "CometDataBean", "Invalid document name: " + newDocumentName);
				}

				// workflow stuff
				if (parameters != null && parameters.containsKey("workflowProcesID") && parameters.get("workflowProcesID") != null && !"".equals((String) parameters.get("workflowProcesID"))) {
					processID = (String) parameters.get("workflowProcesID");
				} else {
					// take the process id from the workflow task of the source document
					List<WfmWorkitemsxtodos> wfmWorkitemsxtodos = newWorkflowLocal.getAllTasksByObject(sessionID, doc.getId());
					if (wfmWorkitemsxtodos != null && wfmWorkitemsxtodos.size() > 0) {
						WfmWorkitemsxtodos wfmWorkitemsxtodo = wfmWorkitemsxtodos.get(0);
						if (wfmWorkitemsxtodo.getTodoId() != null) {
							WfmTodo wfmTodo = wfmTodosLocal.getTodoById(sessionID, wfmWorkitemsxtodo.getTodoId());
							if (wfmTodo != null) {
								if (wfmTodo.getProcessId() != null && !"".equals(wfmTodo.getProcessId())) {
									processID = wfmTodo.getProcessId();
								}
							}
						}
					}
				}

				if ((doc != null) && saveInFileSystem) {
					// get pucfile
					PucFile[] files = getPucFiles(sessionID, "", "", doc.getId());
					if ((files != null) && (files.length > 0)) {
						PucFile fileSource = files[0];
						if (fileSource != null) {
							File fx = new File(newFilePath + "/" + newDocumentName);
							// copy source file
							CASUtils.copyFile(new File(fileSource.getFilepath() + "/" + fileSource.getFilename()), fx,
									0xffff);
							CASUtils.chmod666(fx);

							File metaDir = new File(
									fileSource.getFilepath() + "/" + fileSource.getFilename() + ".meta");
							CASUtils.chmod666(metaDir);
							File fxMeta = new File(newFilePath + "/" + newDocumentName + ".meta");

							// Created before the source check so the default metadata below has a
							// directory to be saved in.
							fxMeta.mkdir();
							if (metaDir.exists() && metaDir.isDirectory()) {
								// directory existing
								// copy every file in directory
								File[] fileList = metaDir.listFiles();
								if ((fileList != null) && (fileList.length > 0)) {
									for (int index = 0; index < fileList.length; index++) {
										final File sinFile = fileList[index];
										if (sinFile != null) {
											// copy files
											File fxIn = new File(
													newFilePath + "/" + newDocumentName + ".meta/" + sinFile.getName());
											CASUtils.copyFile(sinFile, fxIn, 0xffff);
											CASUtils.chmod666(fxMeta);
										}
									}
								}
							}
							// no meta directory of the source document:
							// create default metadata in the new ".meta"
							// directory
							else {
								DocumentMetadata meta = DocumentMetadata
										.getDocumentMetadata(fxMeta.getAbsolutePath(), documentDBId, true);
								meta.save();
								CASUtils.chmod666(fxMeta);
							}

						}
					}
				}

				String fileDbID = "";

				// file.getName() is the last segment of the publication directory, not the
				// document file name.
				final File file = new File(newFilePath);

				// A link records the source's own file as master. A copy records the source's
				// master file instead, so copies of a master-based document point to the same
				// master. "-" marks no master.
				if (makeLink) {// only link
					PucFile[] pucFiles = getPucFiles(sessionID, "", "", doc.getId());
					PucFile pucFile = null;
					if (pucFiles != null && pucFiles.length > 0)
						pucFile = pucFiles[0];
					if ((pucFile != null) && parentIsMaster) {
						final String masterPath = pucFile.getFilepath();
						final String masterFileName = pucFile.getFilename();

						fileDbID = insertUpdatePucFile(sessionID, "-1", newDocumentName, file.getName(),
								newDocumentName, newFilePath, masterFileName, masterPath, "doc", "pub:" + newParentID,
								documentDBId, null);
					} else {
						fileDbID = insertUpdatePucFile(sessionID, "-1", newDocumentName, file.getName(),
								newDocumentName, newFilePath, "-", "-", "doc", "pub:" + newParentID, documentDBId,
								null);
					}
					if (saveInFileSystem) {
						document.duplicate(sessionID, doc.getId(), documentDBId);
					}

				} else {

					PucFile[] pucFiles = getPucFiles(sessionID, "", "", doc.getId());
					PucFile pucFile = null;
					if (pucFiles != null && pucFiles.length > 0)
						pucFile = pucFiles[0];
					if ((pucFile != null) && parentIsMaster) {
						final String masterPath = pucFile.getMasterfilepath();
						final String masterFileName = pucFile.getMasterfilename();

						fileDbID = insertUpdatePucFile(sessionID, "-1", newDocumentName, file.getName(),
								newDocumentName, newFilePath, masterFileName, masterPath, "doc", "pub:" + newParentID,
								documentDBId, null);
					} else {
						fileDbID = insertUpdatePucFile(sessionID, "-1", newDocumentName, file.getName(),
								newDocumentName, newFilePath, "-", "-", "doc", "pub:" + newParentID, documentDBId,
								null);

					}
					if (saveInFileSystem) {
						document.duplicate(sessionID, doc.getId(), documentDBId);
					}
				}

				// close the documents on the file system before the following updates
				document.closeSynchronized(sessionID, documentDBId);
				document.closeSynchronized(sessionID, doc.getId());

				boolean duplicated = false;

				// pucSpread
				final PucSpread[] spreads = getPucSpreads(sessionID, "", doc.getId());

				DocumentSpreadInfo spreadInfo = null;
				Vector<byte[]> previews = null;

				// Spreads already in the database are copied directly. Otherwise the source
				// document's spreads are read as version 3.0 XML, registered for the source
				// document, and then read back and copied.
				if (spreads != null && spreads.length > 0) {
					for (int i = 0; i < spreads.length; i++) {
						final PucSpread s = spreads[i];
						if (s != null) {
							duplicateSpread(sessionID, s, documentDBId, doc.getId(), s.getStartpage(), "");
						}
					}
					duplicated = true;

				} else {
					// no spreads in the DB: read the spread information
					// from the document itself
					final String options = "xmlversion:3.0;";

					// get spread xml data
					final String spreadsXML = document.getSpreads(sessionID, doc.getId(), options);

					if (spreadsXML != null) {
						// parse spread info from the xml data
						spreadInfo = new DocumentSpreadInfo(spreadsXML);

						// get spread preview byte
						previews = new Vector<byte[]>();
						if (spreadInfo != null && spreadInfo.getSpreads() != null) {

							// get spread preview
							for (int i = 0; i < spreadInfo.getSpreads().size(); i++) {
								// get byte from spread
								final SpreadInfo si = (SpreadInfo) spreadInfo.getSpreads().get(i);

								// Previews are fetched at 120.0 and stored as PNG. A non-numeric
								// spread id fails the whole duplication as error 45.
								byte[] prev = CASUtils.getBytes(spread.getPreview(sessionID, doc.getId(),
										Integer.parseInt(si.getId()), 120.0, indesignServerSettingslocal.getPreviewOptionsString()));
								final ImageCache ic = new ImageCache();
								ic.setImage(prev, "JPEG");
								prev = ic.getPNGImage();
								previews.add(prev);

							}

							// register document in database
							publicationsDB.registerInDatabaseEM(sessionID, doc.getId(), doc.getLabel(),
									doc.getPublicationId().getId(), spreadInfo, previews, doc.getLabel2(),
									doc.getDescription());

							final PucSpread[] spreads2 = getPucSpreads(sessionID, "", doc.getId());

							if (spreads2 != null && spreads2.length > 0) {
								for (int i = 0; i < spreads2.length; i++) {
									final PucSpread s = spreads2[i];
									if (s != null) {
										duplicateSpread(sessionID, s, documentDBId, doc.getId(), s.getStartpage(), "");
									}
								}
							}
							duplicated = true;
						}
					}

				}

				// nothing duplicated: create dummy spread in DB
				if (!duplicated) {
					LOGGER.info("Creating dummy Spread for " + documentDBId + " document (master "
									+ ((doc != null) ? doc.getLabel() : "null") + " =" + ((doc != null) ? doc.getId() : "null") + ")");
					createDummySpreadInTheDB(sessionID, doc.getId(), documentDBId, "0", null, sessionInfo);
				}

			} catch (final Exception e) {
				throw new ServerException(45, "CometDataBean",
						Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
			}
		} catch (final Throwable e) {
			document.close(sessionID, doc.getId());
			// workflow stuff
			try {
				// "", "0" and "-1" all mean no workflow process.
				if ((processID != null) && !"".equals(processID) && !("0").equals(processID) && !("-1").equals(processID)) {
					// attach the workflow process to the new document
					newWorkflowLocal.addWfmProcessToDocument(sessionID, processID, result, false);
				}
			} catch (Exception e1) {
				throw new ServerException(45, "CometDataBean",
						Constants.getTranslate(sessionID, "exColon") + e1.getMessage(), e1);
			}
			throw e;
		}

		document.close(sessionID, doc.getId());

		// workflow stuff
		try {
			// The process is attached to the returned id, which is "-1" if no document row id came
			// back.
			if ((processID != null) && !"".equals(processID) && !("0").equals(processID) && !("-1").equals(processID)) {
				// attach the workflow process to the new document
				newWorkflowLocal.addWfmProcessToDocument(sessionID, processID, result, false);
			}
		} catch (Exception e) {
			throw new ServerException(45, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
	 * trailing separator keeps "/root/pub2/x" from matching base "/root/pub". A target equal to
	 * the base itself is also rejected.
	 */
	private static boolean isInsideFolder(final File base, final File target) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}

	private boolean duplicatePage(String sessionID, PucPage page, String newSpreadID) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}
		boolean result = true;

		return result;
	}

	/**
	 * Duplicates a spread record with its previews and pages for the given document.
	 *
	 * @return the number of the last page created
	 * @throws ServerException
	 */
	private Integer duplicateSpread(final String sessionID, final PucSpread spread, final String documentDbID,
	                                final String newDocumentID, String spreadStartPage, final String masterPageName)
			throws ServerException {
		SessionInfo sessionInfo;
		if (!isLicenseValid()) {
			throw new ServerException(1, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}
		// Returned as the number of the last page created.
		Integer result = new Integer(0);// holds the number of the last created page

		// Get SessionInfo
		sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		try {

			if ((spreadStartPage == null) || ("").equals(spreadStartPage)) {
				spreadStartPage = spread.getStartpage();
			}
			// A missing sort counts as 0. A non-numeric one fails as error 47.
			Integer spreadSort = Integer.parseInt(CASUtils.ifnull(spread.getSort(), "0"));

			// When both ids are equal, the copy is sorted one position after the source spread.
			if (documentDbID.equals(newDocumentID)) {
				spreadSort = spreadSort + 1;
			}

			if (spread != null) {// a real object exists
				final String spreadDbID = insertUpdatePucSpread(sessionID, "-1", spread.getLabel(),
						spread.getDescription(), spreadStartPage,
						Integer.parseInt(CASUtils.ifnull(spread.getPagecount(), "0")), newDocumentID, documentDbID,
						spreadSort, spread.getPreviewType(), null, spread.getWidthPt(), spread.getHeightPt());

				// preview
				final PucPreview[] pucPrev = getPucPreviews(sessionID, "", spread.getId(), "spread", "all");
				// Null, empty or missing preview lists each get exactly one blank preview, so
				// every copied spread has at least one.
				if (pucPrev != null) {
					if (pucPrev.length > 0) {
						for (int indexPrev = 0; indexPrev < pucPrev.length; indexPrev++) {
							LOGGER.info("duplicateSpread(documentDbID=" + documentDbID + ",newDocumentID=" + newDocumentID
									+ ") -> index=" + indexPrev);

							final PucPreview singlePrev = pucPrev[indexPrev];
							if (singlePrev != null) {
								insertUpdatePucPreview(sessionID, "-1", singlePrev.getPreview(),
										singlePrev.getFsize(), singlePrev.getKind(), "0", spreadDbID,
										singlePrev.getFktype(), singlePrev.getPreviewtype(), singlePrev.getProportion(),
										null);
							} else {

								// A null preview entry is replaced by a blank 980x700 JPEG. The
								// proportion 1.4 is 980/700.
								final byte preview[] = ScaleJPG.makeEmptySpreadPreview(980, 700, 2);
								insertUpdatePucPreview(sessionID, "-1", preview, preview.length + "", "JPEG", "0",
										spreadDbID, "spread", "small 50.0 dpi", new Double(1.4), null);
							}

						}
					} else {

						final byte preview[] = ScaleJPG.makeEmptySpreadPreview(980, 700, 2);
						insertUpdatePucPreview(sessionID, "-1", preview, preview.length + "", "JPEG", "0", spreadDbID,
								"spread", "small 50.0 dpi", new Double(1.4), null);
					}
				} else {

					final byte preview[] = ScaleJPG.makeEmptySpreadPreview(980, 700, 2);
					insertUpdatePucPreview(sessionID, "-1", preview, preview.length + "", "JPEG", "0", spreadDbID,
							"spread", "small 50.0 dpi", new Double(1.4), null);

				}
				// pages
				final PucPage[] pages = getPucPages(sessionID, "", documentDbID, spread.getId() + "");

				if ((pages != null) && (pages.length > 0)) {

					for (int pageIndex = 0; pageIndex < pages.length; pageIndex++) {
						final PucPage singlePage = pages[pageIndex];
						final Integer sort = new Integer(pageIndex);

						// Page number is the page index plus the spread start page. With start "5"
						// and three pages the numbers are 5, 6 and 7, and 7 is returned. A
						// non-numeric start page fails as error 47.
						result = sort.intValue() + Integer.parseInt(CASUtils.ifnull(spreadStartPage, "0"));

						insertUpdatePucPage(sessionID, "-1", singlePage.getLabel(), result, newDocumentID, 0, spreadDbID,
								singlePage.getPageTemplateId(), singlePage.getWidth(), singlePage.getHeight(),
								singlePage.getLeft(), singlePage.getRight(), singlePage.getTop(), singlePage.getBottom(),
								singlePage.getMasterPageName(), sort, singlePage.getForeingnsystemkey(),
								null);
					}
				} else {
					// No Page => CREATE System page at least 2 for one spread
					// make a left and make a right spread
					String emptyMuster = "A-Mustervorlage";
					if (!sessionInfo.getLanguage().toLowerCase().equals("de")) {
						emptyMuster = "A-Master";
					}
					for (int i = 0; i < 2; i++) {

						result = (new Integer(i)).intValue()
								+ Integer.parseInt(CASUtils.ifnull(spreadStartPage, "0"));

						insertUpdatePucPage(sessionID, "-1", "page", result, newDocumentID, 0, spreadDbID, 0,
								new Float(0.0), new Float(0.0), new Float(0.0), new Float(0.0), new Float(0.0),
								new Float(0.0), emptyMuster, new Integer(i), "", null);
					}
				}
			} else {
				// create dummy spread in DB
				result = createDummySpreadInTheDB(sessionID, documentDbID, newDocumentID, spreadStartPage, result,
						sessionInfo);
			}

		} catch (final Exception e) {
			throw new ServerException(47, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	private Integer createDummySpreadInTheDB(final String sessionID, final String documentDbID,
	                                         final String newDocumentID, final String spreadStartPage, Integer result, final SessionInfo sessionInfo)
			throws ServerException {
		// Placeholder spread with page count 2, sort 0, preview type "center" and zero size.
		final String spreadDbID = insertUpdatePucSpread(sessionID, "-1", "Spread [0]0-1", "",
				spreadStartPage, new Integer(2), newDocumentID, documentDbID, 0, "center", null, new Float(0.0), new Float(0.0));

		final byte preview[] = ScaleJPG.makeEmptySpreadPreview(980, 700, 2);
		insertUpdatePucPreview(sessionID, "-1", preview, preview.length + "", "JPEG", "0", spreadDbID, "spread",
				"small 50.0 dpi", new Double(1.4), null);

		String emptyMuster = "A-Mustervorlage";
		if (!sessionInfo.getLanguage().toLowerCase().equals("de")) {
			emptyMuster = "A-Master";
		}
		for (int i = 0; i < 2; i++) {

			// Numbers the two pages start and start+1 and returns the second. With start "0" that
			// gives pages 0 and 1, and 1 is returned.
			result = (new Integer(i)).intValue() + Integer.parseInt(CASUtils.ifnull(spreadStartPage, "0"));

			insertUpdatePucPage(sessionID, "-1", "page", result, newDocumentID, 0, spreadDbID, 0, new Float(0.0),
					new Float(0.0), new Float(0.0), new Float(0.0), new Float(0.0), new Float(0.0), emptyMuster,
					new Integer(i), "", null);
		}
		return result;
	}
}
