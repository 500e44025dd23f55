/*
 * Registers layout documents, their spreads and spread previews in the publication database, and
 * serves those previews back. registerInPublicationsDatabase gets a document's spread XML and
 * preview images, either from a metadata file beside the document or from the document and spread
 * beans. It hands them to registerInDatabaseEM, which upserts the PucDocument, PucFile, PucSpread
 * and PucPreview rows through the session's EntityManager. Each insert helper draws its id from
 * the shared "ids" sequence and opens its own transaction, while the update helpers join one that
 * is already active. The preview readers consult the FileCache singleton before querying by JPA or
 * plain JDBC and put what they return back into it, and document paths are memoized in a static
 * map keyed by data set, document and connector.
 */
package com.velmedex.server.ejb.publication;

import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PanelStatement;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.cache.CacheEntry;
import com.velmedex.server.cache.FileCache;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.input.PageTemplateElementAMF;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.DocumentMetadata;
import com.velmedex.server.ejb.masterpages.MasterPagesLocal;
import com.velmedex.server.ejb.pagetemplates.PageTemplatesLocal;
import com.velmedex.server.ejb.panelstatement.PanelstatementLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.ejb.xml.base.BBox;
import com.velmedex.server.ejb.xml.spread.v30.DocumentSpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadPageInfo;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucPreview;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.DocumentNotFoundException;
import com.velmedex.server.exception.DocumentNotUniqueException;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.TargetInvocationException;
import com.velmedex.server.utils.CASImageUtils;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.ScaleJPG;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean serving the local and remote publication interfaces plus the bean-registration
 * interface. Apart from injected beans it keeps no per-call state, but the static path map and the
 * FileCache singleton are shared by every instance.
 */
@Local(PublicationsDBLocal.class)
@Stateless(name = "PublicationsDBBean", mappedName = "PublicationsDBBean")
public class PublicationsDBBean implements PublicationsDBLocal,
		PublicationsDBRemote, CometServerBeanInterface {

	/**
	 * Logged by the JPA helpers when the persistence bean returns no EntityManager; in that case
	 * they write nothing and return their default result.
	 */
	private static final String ENTITY_MANAGER_IS_NULL = "EntityManager is null!";
	private static final Logger LOGGER = LoggerFactory
			.getLogger(PublicationsDBBean.class);
	private static final long serialVersionUID = 8837009140788707167L;

	// //////////////////////////////////////////////////////////////////////////////
	// C O M E T S E R V E R B E A N I N T E R F A C E
	//

	public String getComponentName() {
		// The component name also appears in license registration, in the bean info text and as
		// the source of every TargetInvocationException thrown here.
		return "PublicationsDB";
	}

	public String getVersion() {
		return "1.0.0";
	}

	/**
	 * Joins five fixed four-character groups with hyphens; registerBean hands this value to
	 * CometServerLicense together with the component name.
	 */
	public String getSerialNumber() {
		return "XXXX" + "-" + "XXXX" + "-" + "XXXX" + "-" + "XXXX" + "-"
				+ "XXXX";
	}

	public String getProvider() {
		return "Example Vendor Inc";
	}

	/**
	 * Reports the simple name of PublicationBean, not of this class, as the bean ID.
	 */
	public String getID() {
		return PublicationBean.class.getSimpleName();
	}

	public String getInfoString() {
		return "http://www.vendor.example";
	}

	/**
	 * Builds one labelled line per descriptor method, with the info string on its own line at the
	 * end.
	 */
	public String getBeanInfo() {
		return "Comet Server Bean Info" + ":\n" + "     Name: "
				+ getComponentName() + "\n" + " Provider: " + getProvider()
				+ "\n" + "  Version: " + getVersion() + "\n" + "       ID: "
				+ getID() + "\n" + "       SN: " + getSerialNumber() + "\n"
				+ "Info:" + "\n" + getInfoString();
	}

	/**
	 * Returns true unconditionally, so the license guard at the start of registerInDatabaseEM
	 * never throws.
	 */
	public boolean isLicenseValid() throws ServerException {
		return true;
	}

	/**
	 * Registers the component name with its serial in CometServerLicense.
	 */
	public void registerBean() {
		CometServerLicense.registerCometBean(getComponentName(),
				getSerialNumber());
	}

	/** Overlay colors (hex "RR:GG:BB") for page template elements in previews. */
	public static final String[] colorsArray = new  String[] 
	{ "7f:FF:D4", "DE:B8:87","5F:9E:A0","7F:FF:00","D2:69:1E","FF:7F:50","64:95:ED","00:BF:FF","84:70:FF",
	  "FF:00:FF","DC:DC:DC","FF:D7:00","DA:A5:20","AD:FF:2F","FF:69:B4","F0:E6:8C",
	  "E6:E6:FA","7C:FC:00","AD:D8:E6","F0:80:80","90:EE:90","D3:D3:D3","FF:B6:C1","FF:A0:7A","87:CE:FA","B0:C4:DE",
	  "00:FF:00","FF:DE:AD","FF:A5:00","FF:45:00","DA:70:D6","EE:E8:AA","98:FB:98","AF:EE:EE","DB:70:93",
	  "CD:85:3F","FF:C0:CB","DD:A0:DD","B0:E0:E6","FA:80:72","F4:A4:60","C0:C0:C0",
	  "87:CE:EB","00:FF:7F","D2:B4:8C","D8:BF:D8","FF:63:47","40:E0:D0","EE:82:EE",
	  "FF:FF:00" };

	/**
	 * Passed as the source of every ServerException built in this bean, alongside a numeric code
	 * that tells which helper failed.
	 */
	private static final String errorPrefix = "PublicationDB";

	/**
	 * Matches a documentID or spreadID placeholder in angle brackets. The quoted alternative is
	 * tried first, so a placeholder written inside single quotes loses its quotes together with
	 * the brackets.
	 */
	private static final Pattern STATEMENT_PLACEHOLDER = Pattern
			.compile("'<(documentID|spreadID)>'|<(documentID|spreadID)>");

	/**
	 * Turns stored SQL text with placeholders into PreparedStatement text, replacing each match
	 * with ? and appending the value for it to values in match order. For example, WHERE
	 * doc='<documentID>' AND sort=<spreadID> becomes WHERE doc=? AND sort=?, with values
	 * [documentID, spreadIndex]. A placeholder that occurs twice adds its value twice.
	 */
	private static String toParameterizedStatement(String statement,
			String documentID, String spreadIndex, List<String> values) {
		Matcher m = STATEMENT_PLACEHOLDER.matcher(statement);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			// Group 1 is set when the quoted form matched and group 2 when the bare form matched.
			String name = m.group(1) != null ? m.group(1) : m.group(2);
			// The pattern only admits two names, so any name other than documentID is spreadID.
			values.add("documentID".equals(name) ? documentID : spreadIndex);
			// The replacement "?" holds no $ or backslash, so appendReplacement inserts it
			// literally.
			m.appendReplacement(sb, "?");
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Source of every new primary key created here, through getNextID("ids", ...).
	 */
	@EJB
	private CometServer cometServer;

	/**
	 * Supplies the EntityManager for a session's data set; each helper asks for it again instead
	 * of receiving it from its caller.
	 */
	@EJB
	private CometPersistenceLocal persistence;

	@EJB
	private CometDataLocal cometData;

	@EJB
	private DocumentLocal document;

	/**
	 * Provides the preview resolution, the renderer file type appended to document ids to form
	 * file names, the metadata options, the document root path, the publication path mode and the
	 * checkout flag.
	 */
	@EJB
	private InDesignServerSettings settings;

	/**
	 * Renders spread previews on the server-side registration path.
	 */
	@EJB
	private SpreadLocal spreadBean;

	/**
	 * Tells saveDocumentVersion whether version copies are kept.
	 */
	@EJB
	private AdminLocal admin;

	/**
	 * Gives registerInDatabaseEM the local path and file name of a document.
	 */
	@EJB
	private RepositoryLocal repository;

    @EJB
    private AMFLocal amfLocal;

	/**
	 * Loads page templates and their element boxes for the preview overlays.
	 */
	@EJB
	private PageTemplatesLocal pageTemplatesLocal;

	/**
	 * Supplies the SQL text run by getSpreadPreviewNoIDS.
	 */
	@EJB
	private PanelstatementLocal panelstatementLocal;

	/**
	 * Stores the master-page names of a document.
	 */
	@EJB
	private MasterPagesLocal masterPagesLocal;

	/**
	 * Replaces a document's stored master-page list with the one in the spread info. A null or
	 * empty list returns before the removal, so the previously stored pages stay as they are.
	 */
	private void saveMasterPages (String sessionid, String documentId,
		DocumentSpreadInfo si) throws ServerException
	{

		List<String> masterPages = si.getMasterPages ();

		if (null == masterPages || masterPages.isEmpty ())
			return;

		// The old entries are removed first, so pages no longer in the document do not survive
		// next to the new list.
		masterPagesLocal.removeMasterPagesForDocument (sessionid, documentId);
		masterPagesLocal.saveMasterPagesForDocument (sessionid, documentId,
			masterPages);
	}


	/**
	 * Upserts one document's database image from its parsed spread info and its per-spread JPEG
	 * previews. That covers the document row, file row, master pages and spread rows, two previews
	 * per spread (plain, and with page-template overlays), the file page count, and the removal of
	 * spreads beyond the last one. previews is indexed in step with si.getSpreads(), so it needs
	 * an entry for every spread. si must not be null, because saveMasterPages reads it first
	 * inside the try; any exception from there on is rethrown as ServerException code 2.
	 */
	@Override
	public void registerInDatabaseEM(final String sessionID,
			final String documentID, final String documentLabel,
			final String publicationID, final DocumentSpreadInfo si,
			final Vector<byte[]> previews, String docLabel2,
			final String descriptionParam) throws ServerException {

		if (!isLicenseValid()) {
			throw new ServerException(1, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		// Runs before the try, so a session failure reaches the caller as requireNormalSession
		// throws it rather than wrapped in code 2.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());
		// Shared by every transaction block below. Once any block finds a transaction already
		// active, it stays true, and no later block in this call commits or rolls back its own
		// work.
		boolean inTransaction = false;
		// Sum of the page counts of the spreads that got previews; written to the file row after
		// the loop.
		Integer pageCount = 0;

		try {
			saveMasterPages (sessionID, documentID, si);

			EntityManager em = persistence.getEntityManager(sessionID,
					sessionInfo.getDataSetName());

			if (em != null) {
				String documentDBId = "";

				// documentDBId is the caller's documentID, so the update branch runs whenever that
				// is non-empty and the insert branch only for an empty string.
				documentDBId = documentID;

				// Empty when the document has no file of type doc yet; this decides between
				// updating and inserting the file row further down.
				String fileDbID = getFileIDEM(sessionID, documentID, em);

				DocumentInfo docInfo = repository.getDocumentInfo(sessionID,
						documentID);
				String path = null;
				String filename = null;
				if (docInfo != null) {
					path = docInfo.getLocalPath();
					filename = docInfo.getFilename();
					// Strips the separator and file name from the local path. For example,
					// "/data/docs/42.x" with filename "42.x" (length 4) keeps the first 15 - 5 =
					// 10 characters, "/data/docs".
					path = path.substring(0,
							path.length() - (filename.length() + 1));

				} else {
					// Without repository info these explanatory texts are what gets stored as the
					// file's path and name.
					path = "cannot obtain path for documentid=" + documentID;
					filename = "cannot obtain filename of documentid="
							+ documentID;

				}

				int rows = 0;

				if (!documentDBId.equals("")) {
					// Drops FileCache entries for this document before its rows change.
					FileCache.getInstance().cleanCache(documentID);
					// Rewrites the existing row, storing documentID as its documentId as well;
					// rows is the number of rows matched.
					rows = updateDocumentEM(sessionID, documentDBId,
							documentLabel, "", descriptionParam, publicationID,
							"1", "0", documentID, docLabel2);
				} else {
					// New documents go after the publication's current ones, and insertDocumentEM
					// assigns their id itself.
					int sort = cometData.getDocSort(sessionID, publicationID);
					documentDBId = insertDocumentEM(sessionID, documentLabel,
							"", sort + "", descriptionParam, publicationID, "1",
							"0", documentID, "0", docLabel2);
				}

				if (rows > 0 || !documentDBId.equals("")) {

					// An existing file row is only rewritten when its name, path or document link
					// differ.
					if (!fileDbID.equals("")) {
						PucFile singleFile = em.find(PucFile.class, fileDbID);
						if (singleFile != null)
							rows = updateDocumentFileEM(sessionID, singleFile,
									documentDBId, filename, path);
					} else {
						String masterFilePath = "-";
						String masterFileName = "-";

						// Master file name and path come from the first PucFile returned for
						// fileDbID, which is empty in this branch; both default to "-".
						PucFile[] files = cometData.getPucFiles(sessionID,
								fileDbID, "", "");

						if (files != null && files.length > 0) {
							PucFile singleFile = files[0];
							if (singleFile != null) {
								masterFilePath = singleFile.getMasterfilepath();
								masterFileName = singleFile.getMasterfilename();
							}
						}

						// Label, description and filename all take the file name; type "doc" is
						// what getFileIDEM looks for, and the foreign key is "pub=" plus the
						// publication id.
						fileDbID = insertDocumentFileEM(sessionID, filename,
								filename, filename, path, masterFileName,
								masterFilePath, documentDBId, "doc", "pub="
										+ publicationID);
					}
				}
				if (true) {
					// Before new previews are written, every stored spread of the document loses
					// its previews, except those whose type starts with dlPlanning, so
					// download-planning previews survive a re-registration.
					Query query = em
							.createQuery("SELECT OBJECT(u) FROM PucSpread u WHERE  u.documentId=:_docID");
					query.setParameter("_docID", documentDBId);
					List<PucSpread> spreadList = query.getResultList();

					Object[] objects = spreadList.toArray();
					PucPreview singlePrev = null;
					PucSpread singleSpread = null;
					for (int index = 0; index < objects.length; index++) {

						singleSpread = (PucSpread) objects[index];

						if (singleSpread != null) {
							// Begins a transaction for this spread, or records that one is already
							// running and must be left to its owner.
							EntityTransaction etInline = em.getTransaction();
							if (etInline != null) {
								if (!etInline.isActive()) {
									etInline.begin();
								} else {
									inTransaction = true;
								}
							}

							Query queryInline = em
									.createQuery("SELECT u FROM PucPreview u WHERE u.fktype=:_fkType AND u.fkid=:_fkId AND u.previewtype not like 'dlPlanning%'");
							queryInline.setParameter("_fkType", "spread");
							queryInline.setParameter("_fkId",
									singleSpread.getId());
							List<PucPreview> documentPreviews = queryInline
									.getResultList();

							if (documentPreviews != null) {
								LOGGER.info(documentPreviews.size()
										+ " previews deleted from "
										+ documentDBId + " Document.");

								Iterator<PucPreview> iterator = documentPreviews
										.iterator();

								while (iterator.hasNext()) {
									singlePrev = iterator.next();
									em.remove(singlePrev);
								}
							} else {
								LOGGER.info("0 Previews deleted from "
										+ documentDBId + " Document.");
							}
							// Commits only when this block began the transaction.
							if (etInline != null && !inTransaction) {
								etInline.commit();
							}
						}

					}
				}

				String spreadDbID;
				int i;
				SpreadInfo s;
				// tiene el preview del doc
				byte[] pag;
				// documentDBId is an id string here, so the spread loop runs for any id except
				// "0", which insertDocumentEM returns when it had no EntityManager.
				if ((rows > 0 || !documentDBId.equals("0")) && si != null) {

					Vector<SpreadInfo> spreads = si.getSpreads();
					// recorre los spread
					for (i = 0; i < spreads.size(); i++) {
						s = spreads.get(i);

						if (s != null) {

							// The stored spread is matched by document and by a sort equal to the
							// spread's XML id; an empty result means the spread is new.
							spreadDbID = getSpreadIDEM(sessionID,
									documentDBId, s.getId());

							Vector<SpreadPageInfo> pages = s.getPages();

							// Single-page spreads carry their page's type (null or empty falls
							// back to "center"); spreads with several pages or none stay "center".
							String previewType = "center";

							if (pages != null && pages.size() == 1) {
								SpreadPageInfo onePage = pages.get(0);
								previewType = onePage.getType();

								if (previewType == null
										|| previewType.equals("")) {
									previewType = "center";
								}
							}

							if (!spreadDbID.equals("")) {

								// Width and height are the spread dimensions parsed from text; a
								// non-numeric value throws and ends the call with code 2.
								updateSpreadEM(sessionID, spreadDbID,
										s.getLabel(), s.getDescription(),
										s.getStartPageSequence(),
										s.getPagecount(), documentID,
										documentDBId, s.getId(), previewType,
										Float.parseFloat(s
												.getDimensions_size_width()),
										Float.parseFloat(s
												.getDimensions_size_height()));

							} else {
								spreadDbID = insertSpreadEM(sessionID,
										s.getLabel(), s.getDescription(),
										s.getStartPageSequence(),
										s.getPagecount(), documentID,
										documentDBId, s.getId(), previewType,
										Float.parseFloat(s
												.getDimensions_size_width()),
										Float.parseFloat(s
												.getDimensions_size_height()));
							}

							if (rows > 0 || !spreadDbID.equals("")) {
								// The preview as delivered is stored first under "small <res>
								// dpi". getSpreadPreview4FileDownload later picks it by the
								// "small" prefix.
								String spreadPrevDbID = insertPreviewEM(
										sessionID, previews.get(i),
										"JPEG", "0", spreadDbID, "spread",
										"small " + settings.getPreviewRes()
												+ " dpi");

								// Overlays are drawn on a decoded image, so the bytes already
								// stored as the small preview stay unchanged.
								pag = previews.get(i);

								BufferedImage image = CASImageUtils
										.getBufferedImage(pag);

								Graphics2D gc = image.createGraphics();

								Vector<SpreadPageInfo> pagesList = s.getPages();

								PageTemplate pt = null;

								if (pagesList != null && !pagesList.isEmpty()) {

									SpreadPageInfo page = null;
									float wOffset;
									double offset;

									String pageTemplateID;

									// Restarts for each spread and advances once per drawn box
									// across all its pages, wrapping at 50, the length of
									// colorsArray.
									int colorIndex = 0;

									ArrayList<BBox> pageElements = null;
									float red = 1.0f, green = 0.0f, blue = 0.0f;
									for (int indexS = 0; indexS < pagesList
											.size(); indexS++) {
										page = pagesList
												.get(indexS);

										if (page != null) {
											// wOffset converts points to pixels, and offset is the
											// width of one page assuming equal pages. For example,
											// a 1200 pt spread rendered 600 px wide with 2 pages
											// gives wOffset 0.5 and offset 600.
											wOffset = image.getWidth()
													/ Float.parseFloat(s
															.getDimensions_size_width());
											offset = (Float.parseFloat(s
													.getDimensions_size_width()) / pagesList
													.size());

											pageTemplateID = page
													.getPagetemplate_id();
											if (pageTemplateID != null
													&& !pageTemplateID
															.equals("")) {

												// A null template id is read as 0; a non-numeric one
												// throws and ends the call with code 2.
												pt = pageTemplatesLocal
														.getPageTemplate(
																sessionID,
																Integer.parseInt(CASUtils
																		.ifnull(pageTemplateID,
																				"0")));

												if (pt != null) {

													PageTemplate.Templates pageTemplateTemplates = pt
															.getTemplates();

													if (pageTemplateTemplates != null) {
														PageTemplateElementAMF elAMF;
														String[] colorT;
														Color c = null;
														List<PageTemplateElementAMF> listElements = null;

														// Boxes and AMF elements are read as parallel lists,
														// so element i supplies the color of box i.
														pageElements = pageTemplatesLocal
																.getPageTemplateElements(pageTemplateTemplates);

														listElements = pageTemplatesLocal
																.getPageTemplateElementAMF(pageTemplateTemplates);

														if (pageElements != null
																&& !pageElements
																		.isEmpty()) {

															String colorValue = "";

															int elementsIndex = 0;
															for (elementsIndex = 0; elementsIndex < pageElements
																	.size(); elementsIndex++) {
																BBox box = pageElements
																		.get(elementsIndex);
																if (box != null) {
																	// Red is the color used when a color string does not
																	// split into three parts.
																	red = 1.0f;
																	green = 0.0f;
																	blue = 0.0f;

																	// The default color comes from the cycling index.
																	colorValue =PublicationsDBBean.colorsArray[colorIndex];

																	if (listElements != null
																			&& !listElements
																					.isEmpty()
																			&& listElements
																					.size() > elementsIndex) {
																		elAMF = listElements
																				.get(elementsIndex);

																		if (elAMF != null
																				&& elAMF.getColorIndex() != null
																				&& !elAMF
																						.getColorIndex()
																						.equals("")) {
																			try
																			{
																				// A numeric colorIndex on the element picks an entry
																				// of colorsArray directly; only a non-numeric value
																				// falls back to the cycling color.
																				colorValue = PublicationsDBBean.colorsArray[Integer
																						.parseInt(elAMF
																								.getColorIndex())];
																			}
																			catch (NumberFormatException nfe)
																			{
																				colorValue=PublicationsDBBean.colorsArray[colorIndex];
																			}
																		}
																	}

																	// Each part is parsed as hexadecimal and scaled to
																	// 0..1; for example, "DE:B8:87" gives 222/255 ≈
																	// 0.871, 184/255 ≈ 0.722 and 135/255 ≈ 0.529.
																	colorT = colorValue
																			.split(":");

																	if (colorT != null
																			&& colorT.length == 3) {
																		red = (Integer
																				.valueOf(
																						colorT[0],
																						16)) / 255f;
																		green = (Integer
																				.valueOf(
																						colorT[1],
																						16)) / 255f;
																		blue = (Integer
																				.valueOf(
																						colorT[2],
																						16)) / 255f;
																	}

																	// Alpha 0.5 keeps the page content visible under the
																	// colored box.
																	c = new Color(
																			red,
																			green,
																			blue,
																			0.5f);

																	gc.setPaint(c);
																	// The box is shifted by one page width per page
																	// index and then scaled. With wOffset 0.5 and offset
																	// 600, a box at x 100, y 40, 200 by 80 pt on the
																	// second page (indexS 1) fills (350, 20, 100, 40) in
																	// pixels.
																	gc.fillRect(
																			(int) (wOffset * ((offset * indexS) + box
																					.getX())),
																			(int) (wOffset * box
																					.getY()),
																			(int) (wOffset * box
																					.getWidth()),
																			(int) (wOffset * box
																					.getHeight()));

																	colorIndex += 1;

																	if (colorIndex >= 50) {
																		colorIndex = 0;
																	}
																}
															}
														}
													}
												} else {
													// A missing template only skips the overlays for
													// that page.
													LOGGER.info("PageTemplate id=["
															+ pageTemplateID
															+ "] NOT FOUND");
												}

											}
										}
									}
								}

								// The overlaid image is re-encoded as JPEG and stored as a second
								// preview of type normalPageTemplates, which the page-template
								// preview readers select.
								ByteArrayOutputStream bas = new ByteArrayOutputStream();
								CASImageUtils.writeImage2Stream(image, bas,
										"jpg");

								byte[] data = bas.toByteArray();

								spreadPrevDbID = insertPreviewEM(sessionID,
										data, "JPEG", "0", spreadDbID,
										"spread", "normalPageTemplates");

								Vector<SpreadPageInfo> pages2 = s.getPages();

								// Only spreads that reached the preview step add their pages to
								// the file's page count.
								pageCount = pageCount + pages2.size();

								if (true) {
									SpreadPageInfo pi;
									int j;
									for (j = 0; j < pages2.size(); j++) {
										pi = pages2.get(j);
										if (pi != null) {
											LOGGER.info("                      Page "
													+ pi.getNumber()
													+ ": "
													+ pi.getId()
													+ ", type="
													+ pi.getType()
													+ ", masterpage="
													+ pi.getMasterpage());
										}
									}
								}
							}
						}
					}

					// The total is written with the same EntityManager.
					cometData.updatePucFilePageCount(sessionID, fileDbID,
							pageCount, em);

					// Spreads stored with a sort greater than the last spread's id are deleted, so
					// a document that lost spreads does not keep stale rows.
					if (documentDBId != null && !documentDBId.equals("")
							&& spreads != null && !spreads.isEmpty()
							&& spreads.lastElement() != null) {

						int sort = -1;

						try {
							// The last spread's id is read as the highest valid sort. For example,
							// stored sorts 0 to 5 with a last id of "3" delete sorts 4 and 5. A
							// non-numeric id throws into the catch below.
							sort = Integer.parseInt(spreads.lastElement()
									.getId());

							if (sort >= 0) {
								EntityTransaction etInline = em
										.getTransaction();
								if (etInline != null) {
									if (!etInline.isActive()) {
										etInline.begin();
									} else {
										inTransaction = true;
									}
								}

								Query queryInline = em
										.createQuery("SELECT u FROM PucSpread u WHERE u.documentId=:_documentId and u.sort>:_sort");
								queryInline.setParameter("_documentId",
										documentDBId);
								queryInline.setParameter("_sort", sort);
								List<PucSpread> documentSpreads = queryInline
										.getResultList();

								if (documentSpreads != null) {
									LOGGER.info(documentSpreads.size()
											+ " Spreads deleted from "
											+ documentDBId + " Document.");

									Iterator<PucSpread> it = documentSpreads
											.iterator();

									while (it.hasNext()) {
										PucSpread spread2delete = it.next();

										// Logs the id of each spread just before it is removed.
										LOGGER.info("0"
												+ " Spreads deleted from ID "
												+ spread2delete.getId()
												+ " Document.");

										em.remove(spread2delete);
									}
								} else {
									LOGGER.info("0" + " Spreads deleted from "
											+ documentDBId + " Document.");
								}

								if (etInline != null && !inTransaction) {
									etInline.commit();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Rolls back only a transaction this method began, then rethrows so
							// the outer catch wraps it as code 2.
							EntityTransaction etFailed = em.getTransaction();
							if (etFailed != null && etFailed.isActive()
									&& !inTransaction) {
								etFailed.rollback();
							}
							throw e;
						}
					}
				}

			} else {
				// Without an EntityManager nothing is written and no exception is raised.
				LOGGER.error("Entity Manager is NULL");
			}

		} catch (Exception e) {
			e.printStackTrace();

			throw new ServerException(2, errorPrefix, "Exception: "
					+ e.getMessage(), e);
		}
	}

	/**
	 * Returns the id of the first file of type doc linked to the document, or "" when there is
	 * none. It uses the passed EntityManager and only fetches one when given null. Any failure
	 * becomes ServerException code 4.
	 */
	private String getFileIDEM(String sessionID, String documentID,
			EntityManager em) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				getComponentName());
		String result = "";

		try {
			if (em == null) {
				em = persistence.getEntityManager(sessionID,
						sessionInfo.getDataSetName());
			}

			if (em != null) {

				Query query = em
						.createQuery("SELECT OBJECT(u) FROM PucFile u WHERE u.documentId.id=:_docID AND u.filetype=:_filetype ");
				query.setParameter("_docID", documentID);
				query.setParameter("_filetype", "doc");
				List<PucFile> fileList = query.getResultList();

				if (fileList != null) {

					Object[] objects = fileList.toArray();

					if (objects.length > 0) {
						PucFile singleFile = (PucFile) objects[0];

						result = singleFile.getId();
					}
				}
			} else {
				LOGGER.error("EntityManager is null!");
			}

		} catch (Exception e) {

			throw new ServerException(4, errorPrefix, "Exception: "
					+ e.getMessage());
		}

		return result;
	}

	/**
	 * Opens a connection for the session, looks the document up by label within the publication,
	 * and closes the connection in finally. A failure to connect leaves "", while a query with no
	 * row or an SQL error yields null from execSQL2Params.
	 */
	@Override
	public String getDocumentID(final String documentID,
			final String publicationID, final String sessionID)
			throws ServerException {
		String result = "";
		Connection conn = null;

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());

		try {

			conn = CASUtils.getConnection(sessionInfo, null);
			result = getDocumentID(documentID, publicationID, conn);

		} catch (Exception ex) {
			LOGGER.error("getDocumentID", ex.getMessage());
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException se) {
					LOGGER.error("getDocumentID SQL Error", se.getMessage());
				}
				conn = null;
			}
		}

		return result;
	}

	// //////////////////////////////////////////////////////////////////////////
	/**
	 * Looks up the id of the document with the given label in the given
	 * publication.
	 * 
	 * @param documentID
	 * @param publicationID
	 * @param conn
	 * @return
	 */
	private String getDocumentID(String documentID, String publicationID,
			Connection conn) {
		// publicationID is bound first, and the documentID argument is compared with the label
		// column.
		String sql = "SELECT id FROM puc_document where publication_id=? and label=?";
		return execSQL2Params(publicationID, documentID, conn, sql);
	}

	// //////////////////////////////////////////////////////////////////////////
	/**
	 * Runs a query with two string parameters and returns the first column of
	 * the first row, or null.
	 * 
	 * @param param1
	 * @param param2
	 * @param conn
	 * @param sql
	 * @return
	 */
	private String execSQL2Params(String param1, String param2,
			Connection conn, String sql) {
		String res = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(sql);
			ps.setString(1, param1);
			ps.setString(2, param2);

			rs = ps.executeQuery();
			if (rs.next()) {
				res = rs.getString(1);
			}
		} catch (SQLException e) {
			// SQL errors are logged with both parameters, and the method then returns null, the
			// same as when no row is found.
			LOGGER.error("SQL Exception in <" + sql + "> SQL, 1->" + param1
					+ ", 2->" + param2 + " --> " + e.getLocalizedMessage(), e);
		} finally {
			// Each close has its own try, so a failing result-set close still lets the statement
			// close.
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
			} catch (SQLException e) {

			}
			try {
				if (ps != null) {
					ps.close();
					ps = null;
				}
			} catch (SQLException e) {

			}
		}
		return res;
	}

	// ///////////////////////////////////////////
	private String getSpreadIDEM(String sessionID, String documentDbID,
			String sort) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				getComponentName());
		String result = "";

		try {

			EntityManager em = persistence.getEntityManager(sessionID,
					sessionInfo.getDataSetName());

			if (em != null) {
				Query query;

				query = em
						.createQuery("SELECT OBJECT(u) FROM PucSpread u WHERE  u.documentId=:_docID AND u.sort=:_sort");
				query.setParameter("_docID", documentDbID);
				query.setParameter("_sort",
						Integer.parseInt(CASUtils.ifEmptyOrNull(sort, "0")));

				List<PucSpread> spreadList = query.getResultList();

				if (spreadList != null) {

					Object[] objects = spreadList.toArray();

					if (objects.length > 0) {

						PucSpread spread = (PucSpread) objects[0];

						result = spread.getId().toString();
					}
				}
			} else {
				LOGGER.error(ENTITY_MANAGER_IS_NULL);
			}

		} catch (Exception e) {
			throw new ServerException(3, errorPrefix, "Exception: "
					+ e.getMessage(), e);
		}

		return result;
	}

	// ///////////////////////////////////////////
	private String insertDocumentEM(String sessionID, String label,
			String handlingKey, String sort, String description,
			String publicationID, String active, String deleted,
			String documentID, String master, String alterName)
			throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());
		String result = "0";
		EntityTransaction et = null;

		try {
			EntityManager em = persistence.getEntityManager(sessionID,
					sessionInfo.getDataSetName());

			if (em != null) {
				et = em.getTransaction();

				if (et != null) {
					// Begins a transaction without checking isActive, unlike the update helpers,
					// which join an active one.
					et.begin();
				}

				// The "ids" sequence is shared by documents, files, spreads and previews.
				Integer newId = cometServer.getNextID("ids", sessionInfo);

				String newid = newId.toString();

				PucDocument singleDoc = new PucDocument();
				PucPublication pub = em.find(PucPublication.class, publicationID);

				singleDoc.setId(newid);
				singleDoc.setLabel(newid + settings.getRendererFileType());
				singleDoc.setHandlingkey(handlingKey);
				singleDoc.setSort(Integer.parseInt(CASUtils.ifEmptyOrNull(sort,
						"0")));
				singleDoc.setDescription(description);
				singleDoc.setPublicationId(pub);
				singleDoc.setActive(Integer.parseInt(CASUtils.ifEmptyOrNull(
						active, "0")));
				singleDoc.setDeleted(Integer.parseInt(CASUtils.ifEmptyOrNull(
						deleted, "0")));
				singleDoc.setCreatedby(sessionInfo.getLogin());
				singleDoc.setCreatedon(CASUtils.getFormattedActualDate(true));
				singleDoc.setUpdatedby(sessionInfo.getLogin());
				singleDoc.setUpdatedon(CASUtils.getFormattedActualDate(true));
				singleDoc.setMasterDocument(master);
				singleDoc.setLabel2(alterName);
				singleDoc.setDocumentId(newid);

				em.persist(singleDoc);
				// Flushing before the commit makes persistence errors surface inside the try,
				// where they trigger the rollback.
				em.flush();

				result = newid;

				if (et != null) {
					et.commit();
				}

				// Publication parameters flagged for new documents are copied only for non-master
				// documents (master "0") of a publication whose id is neither empty nor "0". This
				// runs after the commit, so the document row already exists. master must be
				// non-null here.
				if (pub != null && pub.getId() != null
						&& !pub.getId().equals("") && !pub.getId().equals("0")
						&& master.equals("0")) {

					Collection<PucPublicationParam> paramsForDoc = cometData
							.getParamsForNewDocuments(sessionID, pub.getId());

					if (paramsForDoc != null) {
						for (PucPublicationParam sinCross : paramsForDoc) {
							if (sinCross != null) {
								cometData
										.insertUpdatePucDocumentParam(
												sessionID,
												-1,
												sinCross.getParamID().getId(),
												result,
												sinCross.getName(),
												sinCross.getGroupname(),
												sinCross.getSort(),
												sinCross.getIdentifier(),
												sinCross.getValue(),
												sinCross.getValue2(),
												sinCross.getValue3(),
												sinCross.getParamDropDownValueID(),
												sinCross.getEntityID(),
												sinCross.getEntityModel(),
												sinCross.getRecordstringID());
							}
						}
					}
				}

			} else {
				LOGGER.error(ENTITY_MANAGER_IS_NULL);
			}

		} catch (Exception e) {
			if (et != null) {
				et.rollback();
			}
			throw new ServerException(4, errorPrefix, "Exception: "
					+ e.getMessage(), e);
		} finally {
			// Runs on success and on failure with the current result ("0" if no id was assigned).
			// If it throws, ServerException code 45 replaces any exception from the try.
			try {
				cometData.afterCreateUpdateDocument(sessionID, result, label);
			} catch (Exception e) {
				throw new ServerException(45, errorPrefix, "Exception: "
						+ e.getMessage(), e);
			}
		}

		return result;
	}

	// ///////////////////////////////////////////
	private int updateDocumentEM(String sessionID, String id, String label,
			String handlingKey, String description, String publicationID,
			String active, String deleted, String documentID,
			String alterDocName) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());
		int result = 0;
		EntityTransaction et = null;
		boolean inTransaction = false;

		try {
			EntityManager em = persistence.getEntityManager(sessionID,
					sessionInfo.getDataSetName());

			if (em != null) {
				et = em.getTransaction();
				et = em.getTransaction();
				if (et != null) {
					if (!et.isActive()) {
						et.begin();
					} else {
						inTransaction = true;
					}
				}

				Query query = em
						.createQuery("SELECT OBJECT(u) FROM PucDocument u WHERE u.id=:_id");
				query.setParameter("_id", id);

				List<PucDocument> documentList = query.getResultList();

				Object[] objects = documentList.toArray();
				PucDocument singleDoc;
				int index;
				for (index = 0; index < objects.length; index++) {
					singleDoc = (PucDocument) objects[index];
					// An unknown publicationID makes em.find return null, and that null is then
					// stored as the publication.
					PucPublication pub = em.find(PucPublication.class, publicationID);

					singleDoc.setLabel(label);
					singleDoc.setHandlingkey(handlingKey);
					singleDoc.setDescription(description);
					singleDoc.setPublicationId(pub);
					singleDoc.setActive(Integer.parseInt(CASUtils
							.ifEmptyOrNull(active, "0")));
					singleDoc.setDeleted(Integer.parseInt(CASUtils
							.ifEmptyOrNull(deleted, "0")));
					singleDoc.setUpdatedby(sessionInfo.getLogin());
					singleDoc.setUpdatedon(CASUtils
							.getFormattedActualDate(true));
					singleDoc.setDocumentId(documentID);
					singleDoc.setLabel2(alterDocName);
					em.merge(singleDoc);
				}

				// After the loop, index equals the number of rows updated.
				result = index;

				if (et != null && !inTransaction) {
					et.commit();
				}
			} else {
				LOGGER.error(ENTITY_MANAGER_IS_NULL);
			}

		} catch (Exception e) {
			if (et != null && !inTransaction) {
				et.rollback();
			}
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage(), e);
		}

		return result;
	}

	// ///////////////////////////////////////////
	private String insertSpreadEM(String sessionID, String label,
			String description, String startpage, String pagecount,
			String foreignsystemkey, String document_id, String sort,
			String previewType, Float width, Float height)
			throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());
		String result = "0";
		EntityTransaction et = null;

		try {
			EntityManager em = persistence.getEntityManager(sessionID,
					sessionInfo.getDataSetName());

			if (em != null) {
				et = em.getTransaction();

				if (et != null) {
					et.begin();
				}

				Integer newId = cometServer.getNextID("ids", sessionInfo);

				PucSpread spread = new PucSpread();
				spread.setId(newId);
				spread.setLabel(label);
				spread.setDescription(description);
				spread.setStartpage(startpage);
				spread.setPagecount(Integer.parseInt(CASUtils.ifEmptyOrNull(
						pagecount, "0")));
				spread.setForeignsystemkey(foreignsystemkey);
				spread.setDocumentId(document_id);
				spread.setSort(Integer.parseInt(CASUtils.ifEmptyOrNull(sort,
						"0")));
				spread.setCreatedby(sessionInfo.getLogin());
				spread.setCreatedon(CASUtils.getFormattedActualDate(true));
				spread.setUpdatedby(sessionInfo.getLogin());
				spread.setUpdatedon(CASUtils.getFormattedActualDate(true));
				spread.setPreviewType(previewType);
				spread.setHeightPt(height);
				spread.setWidthPt(width);

				em.persist(spread);
				em.flush();

				result = newId.toString();

				if (et != null) {
					et.commit();
				}
			} else {
				LOGGER.error(ENTITY_MANAGER_IS_NULL);
			}

		} catch (Exception e) {
			if (et != null) {
				et.rollback();
			}

			throw new ServerException(6, errorPrefix, "Exception: "
					+ e.getMessage(), e);
		}

		LOGGER.info("insert pubDBBEAN SpreadID =" + result);

		return result;
	}

	// ///////////////////////////////////////////
	private String insertDocumentFileEM(String sessionID, String label,
			String description, String filename, String filepath,
			String masterfilename, String masterfilepath, String document_id,
			String filetype, String foreignsystemkey) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());
		String result = "0";
		EntityTransaction et = null;

		try {
			EntityManager em = persistence.getEntityManager(sessionID,
					sessionInfo.getDataSetName());

			if (em != null) {

				et = em.getTransaction();

				if (et != null) {
					et.begin();
				}

				Integer newId = cometServer.getNextID("ids", sessionInfo);

				String newid = newId.toString();

				PucFile singleFile = new PucFile();
				PucDocument singleDoc = em.find(PucDocument.class, document_id);

				if (singleDoc != null) {

					singleFile.setId(newid);
					singleFile.setLabel(label);
					singleFile.setDescription(description);
					singleFile.setFilename(filename);
					singleFile.setFilepath(filepath);
					singleFile.setMasterfilename(masterfilename);
					singleFile.setMasterfilepath(masterfilepath);
					singleFile.setDocumentId(singleDoc);
					singleFile.setFiletype(filetype);
					singleFile.setForeignsystemkey(foreignsystemkey);
					singleFile.setCreatedby(sessionInfo.getLogin());
					singleFile.setCreatedon(CASUtils
							.getFormattedActualDate(true));
					singleFile.setUpdatedby(sessionInfo.getLogin());
					singleFile.setUpdatedon(CASUtils
							.getFormattedActualDate(true));
					
					em.persist(singleFile);
					em.flush();
				}

				result = newid;

				if (et != null) {
					et.commit();
				}
			} else {
				LOGGER.error(ENTITY_MANAGER_IS_NULL);
			}

		} catch (Exception e) {
			if (et != null) {
				et.rollback();
			}

			throw new ServerException(7, errorPrefix, "Exception: "
					+ e.getMessage(), e);
		}

		return result;
	}

	// ///////////////////////////////////////////
	private String insertPreviewEM(String sessionID, byte[] preview,
			String kind, String puc_page_id, String fkid, String fktype,
			String previewtype) throws ServerException {

		double proportion = 0d;

		proportion = calculateProportion(preview, proportion);

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());
		String result = "0";
		EntityTransaction et = null;

		try {
			EntityManager em = persistence.getEntityManager(sessionID,
					sessionInfo.getDataSetName());

			if (em != null) {
				et = em.getTransaction();

				if (et != null) {
					et.begin();
				}

				Integer newId = cometServer.getNextID("ids", sessionInfo);

				String newid = newId.toString();

				PucPreview prev = new PucPreview();
				prev.setId(newid);
				prev.setPreview(preview);

				if (preview != null) {
					prev.setFsize(preview.length + "");
				} else {
					prev.setFsize("0");
				}

				prev.setKind(kind);
				prev.setFktype(fktype);
				prev.setFkid(Integer.parseInt(fkid));
				prev.setPucPageId(puc_page_id);
				prev.setPreviewtype(previewtype);
				prev.setProportion(proportion);
				prev.setCreatedby(sessionInfo.getLogin());
				prev.setCreatedon(CASUtils.getFormattedActualDate(true));
				prev.setUpdatedby(sessionInfo.getLogin());
				prev.setUpdatedon(CASUtils.getFormattedActualDate(true));

				em.persist(prev);
				em.flush();

				result = newid;

				if (et != null) {
					et.commit();
				}
			} else {
				LOGGER.error(ENTITY_MANAGER_IS_NULL);
			}

		} catch (Exception e) {
			if (et != null) {
				et.rollback();
			}

			throw new ServerException(8, errorPrefix, "Exception: "
					+ e.getMessage(), e);
		}

		return result;
	}

	// ///////////////////////////////////////////
	private int updateSpreadEM(String sessionID, String id, String label,
			String description, String startpage, String pagecount,
			String foreignsystemkey, String document_id, String sort,
			String previewType, Float width, Float height)
			throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());
		int result = 0;
		EntityTransaction et = null;
		boolean inTransaction = false;

		try {
			EntityManager em = persistence.getEntityManager(sessionID,
					sessionInfo.getDataSetName());
			if (em != null) {
				et = em.getTransaction();

				if (et != null) {
					if (!et.isActive()) {
						et.begin();
					} else {
						inTransaction = true;
					}
				}

				Query query = em
						.createQuery("SELECT OBJECT(u) FROM PucSpread u WHERE u.id=:_id");
				query.setParameter("_id",
						Integer.parseInt(CASUtils.ifEmptyOrNull(id, "0")));

				List<PucSpread> spreadList = query.getResultList();

				Object[] objects = spreadList.toArray();
				PucSpread spread;
				int index;
				for (index = 0; index < objects.length; index++) {
					spread = (PucSpread) objects[index];

					spread.setLabel(label);
					spread.setDescription(description);
					spread.setStartpage(startpage);
					spread.setPagecount(Integer.parseInt(CASUtils
							.ifEmptyOrNull(pagecount, "0")));
					spread.setForeignsystemkey(foreignsystemkey);
					spread.setDocumentId(document_id);
					spread.setSort((Integer.parseInt(CASUtils.ifEmptyOrNull(
							sort, "0"))));
					spread.setUpdatedby(sessionInfo.getLogin());
					spread.setUpdatedon(CASUtils.getFormattedActualDate(true));
					spread.setPreviewType(previewType);
					spread.setWidthPt(width);
					spread.setHeightPt(height);
					em.merge(spread);
					em.flush();
				}

				result = index;

				if (et != null && !inTransaction) {
					et.commit();
				}
			} else {
				LOGGER.error(ENTITY_MANAGER_IS_NULL);
			}

		} catch (Exception e) {
			if (!inTransaction && et != null) {
				et.rollback();
			}
			throw new ServerException(9, errorPrefix, "Exception: "
					+ e.getMessage(), e);
		}

		LOGGER.info("update pubDBBEAN SpreadID =" + result);

		return result;
	}

	// ///////////////////////////////////////////
	private int updateDocumentFileEM(String sessionID, PucFile pucFile,
			String documentId, String fileName, String filePath)
			throws ServerException {
		LOGGER.info("updateDocumentFileEM(pucFile=" + pucFile
				+ ", documentId=" + documentId + ", fileName=" + fileName
				+ " ,filePath=" + filePath);

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());
		int result = 0;
		boolean inTransaction = false;
		EntityTransaction et = null;

		try {
			EntityManager em = persistence.getEntityManager(sessionID,
					sessionInfo.getDataSetName());
			if (em != null) {
				boolean doUpdate = false;

				// Label and filename are compared only when fileName is non-empty, and a null
				// stored value counts as a change.
				if (fileName != null && !fileName.isEmpty()) {
					if ((pucFile.getLabel() == null)
							|| (pucFile.getLabel() != null && !pucFile
									.getLabel().equals(fileName)))
						doUpdate = true;
					if ((pucFile.getFilename() == null)
							|| (pucFile.getFilename() != null && !pucFile
									.getFilename().equals(fileName)))
						doUpdate = true;

				}
				if (filePath != null
						&& !filePath.isEmpty()
						&& ((pucFile.getFilepath() == null) || (pucFile
								.getFilepath() != null && !pucFile
								.getFilepath().equals(filePath))))
					doUpdate = true;

				if (documentId != null
						&& !documentId.isEmpty()
						&& ((pucFile.getDocumentId() == null) || (pucFile
								.getDocumentId() != null && !pucFile
								.getDocumentId().getId().equals(documentId))))
					doUpdate = true;

				if (!doUpdate) {
					LOGGER.info("No changes found ! We do not updateDocumentFileEM(pucFile="
							+ pucFile
							+ ", documentId="
							+ documentId
							+ ", fileName="
							+ fileName + " ,filePath=" + filePath);

					// Returns before any transaction is touched when nothing differs.
					return 0;
				} else {
					LOGGER.info("Changes found ! We do  updateDocumentFileEM");
				}

				et = em.getTransaction();
				if (et != null) {
					if (!et.isActive())
						et.begin();
					else
						inTransaction = true;
				}

				// Label and description take fileName as given, while filename and filepath keep
				// their old values when the argument is empty.
				pucFile.setLabel(fileName);
				pucFile.setDescription(fileName);

				if (fileName != null && fileName.length() > 0) {
					pucFile.setFilename(fileName);
				}
				if (filePath != null && filePath.length() > 0) {
					pucFile.setFilepath(filePath);
				}

				// The document is looked up again by documentId whenever the file already links a
				// document with an id; a file with no linked document keeps none.
				if (pucFile.getDocumentId() != null
						&& pucFile.getDocumentId().getId() != null
						&& !pucFile.getDocumentId().equals(documentId)) {

					PucDocument singleDoc = em.find(PucDocument.class, documentId);

					pucFile.setDocumentId(singleDoc);
				}
				pucFile.setUpdatedby(sessionInfo.getLogin());
				pucFile.setUpdatedon(CASUtils.getFormattedActualDate(true));

				em.merge(pucFile);

				if (et != null && !inTransaction) {
					et.commit();
				}
			} else {
				LOGGER.error(ENTITY_MANAGER_IS_NULL);
			}
		} catch (Exception e) {
			if (et != null && !inTransaction) {
				et.rollback();
			}
			throw new ServerException(10, errorPrefix, "Exception: "
					+ e.getMessage(), e);
		}

		// result is not changed after it is set to 0, so both the skip path and the merge path
		// return 0.
		return result;
	}

	
	/**
	 * Returns width divided by height of the decoded image, for example 800 by 600 px gives about
	 * 1.333, and 0 for null or undecodable bytes. The proportion argument is not read.
	 */
	public double calculateProportion(byte[] preview, double proportion) {
		if (preview != null) {
			BufferedImage bsrc = CASImageUtils.getBufferedImage(preview);

			if (bsrc != null) {

				return (double) bsrc.getWidth() / bsrc.getHeight();
			}
		}

		return 0;
	}

	
	/**
	 * Returns the stored preview of one spread for download, checking the FileCache first unless
	 * synchronizeWithDB is set. The flags choose the preview type: dlPlanning with page templates
	 * gives dlPlanningWith, without gives dlPlanningWithout, page templates alone give
	 * normalPageTemplates, and neither gives the first preview whose type starts with "small".
	 * Returns null when nothing matches or no EntityManager is available.
	 */
	public final CacheEntry getSpreadPreview4FileDownload(String sessionID,
			String spreadIndex, String documentID, boolean synchronizeWithDB,
			String fileName, boolean withPageTemplate, boolean dlPlanning)
			throws ServerException {
		CacheEntry result = null;
		if (!synchronizeWithDB) {
			result = FileCache.getInstance().get(fileName);

			if (result != null) {
				return result;
			}
		}

		byte[] img = null;

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());

		EntityManager em = persistence.getEntityManager(sessionID,
				sessionInfo.getDataSetName());

		if (em != null) {
			Query query = null;

			// Only the plain case uses the query without a preview type, and the loop below
			// filters its results by prefix instead.
			if (!dlPlanning && !withPageTemplate) {
				query = em.createNamedQuery("PucPreview.find4FileDownload");
			} else {
				query = em
						.createNamedQuery("PucPreview.find4FileDownloadWithPreviewType");
			}

			query.setParameter("documentID", documentID);
			// spreadIndex is the spread's sort and must be numeric, or the NumberFormatException
			// reaches the caller.
			query.setParameter("sort", Integer.parseInt(spreadIndex));

			if (dlPlanning) {
				if (withPageTemplate) {
					query.setParameter("previewtype", "dlPlanningWith");
				} else {
					query.setParameter("previewtype", "dlPlanningWithout");
				}
			} else {
				if (withPageTemplate) {
					query.setParameter("previewtype", "normalPageTemplates");
				}
			}

			List<PucPreview> results = query.getResultList();

			if (results != null && results.size() > 0) {

				if (!dlPlanning && !withPageTemplate) {
					// only the "small ..." preview is delivered for plain downloads
					PucPreview p = null;
					for (PucPreview pp : results) {
						if (pp != null && pp.getPreviewtype().startsWith("small")) {
							p = pp;
							break;
						}
					}

					if (p != null) {

						// A row without an update stamp is treated as updated now.
						String updatedOn = CASUtils.ifnull(p.getUpdatedon(),
								CASUtils.getFormattedActualDate(false));

						// The cache is asked for fileName together with this stamp; a cached entry
						// with content is used instead of the database bytes.
						CacheEntry ce = FileCache.getInstance().get(fileName,
								updatedOn);

						if (ce != null && ce.getContentSize() > 0) {
							result = ce;

						} else {

							img = p.getPreview();
							result = new CacheEntry(img, updatedOn,
									documentID, spreadIndex);
							result.setProportion(p.getProportion());
						}
					}

				} else {
					PucPreview p = results.get(0);

					if (p != null) {

						String updatedOn = CASUtils.ifnull(p.getUpdatedon(),
								CASUtils.getFormattedActualDate(false));

						CacheEntry ce = FileCache.getInstance().get(fileName,
								updatedOn);

						if (ce != null && ce.getContentSize() > 0) {
							result = ce;

						} else {

							img = p.getPreview();
							result = new CacheEntry(img, updatedOn,
									documentID, spreadIndex);
							result.setProportion(p.getProportion());
						}
					}
				}
			}
		}

		// Whatever is returned is also stored under fileName, so the next call without
		// synchronizeWithDB is answered from the cache.
		if (result != null) {
			FileCache.getInstance().put(fileName, result);
		}

		return result;
	}

	

	/**
	 * Returns the download-planning preview of a spread, from the file cache
	 * or from the database.
	 * 
	 * @param spreadIndex
	 * @param documentID
	 * @param conn
	 * @param closeConnection
	 * @param synchronizeWithDB
	 * @param fileName
	 * @param withPageTemplate
	 * @return
	 */
	public static final CacheEntry getSpreadDlPlanningPreview(
			String spreadIndex, String documentID, Connection conn,
			boolean closeConnection, boolean synchronizeWithDB,
			String fileName, boolean withPageTemplate) {

		// Joins previews to spreads of the document with the given sort, restricted below to the
		// download-planning type chosen by withPageTemplate.
		String sql = "SELECT p.preview, p.updatedon, p.proportion FROM puc_preview p, puc_spread s "
				+ "where s.document_id=? and s.sort=? and p.fkid=s.id "
				+ "and p.fktype='spread'";

		if (withPageTemplate) {
			sql += " and p.previewtype = 'dlPlanningWith'";
		} else {
			sql += " and p.previewtype = 'dlPlanningWithout'";
		}

		byte[] img = null;

		CacheEntry result = null;

		long time = System.currentTimeMillis();

		// With synchronizeWithDB false, a cached entry for fileName ends the call without touching
		// the database.
		if (!synchronizeWithDB) {
			result = FileCache.getInstance().get(fileName);
			time = System.currentTimeMillis() - time;
		}

		if (result != null) {
			// A cache hit still closes the caller's connection when closeConnection is set, so the
			// caller must not reuse it.
			if (conn != null && closeConnection) {
				try {
					conn.close();
					conn = null;
				} catch (SQLException e) {
					conn = null;
				} finally {
					conn = null;
				}
			}

			return result;
		}

		// Without a connection and without a cache hit, the result stays null.
		if (conn != null) {

			PreparedStatement ps = null;
			ResultSet r = null;

			try {
				ps = conn.prepareStatement(sql);
				ps.setString(1, documentID);
				// The sort is bound as text, unlike the JPA readers, which parse it to an integer.
				ps.setString(2, spreadIndex);
				ps.toString();

				r = ps.executeQuery();
				if (r.next()) {
					String updatedOn = CASUtils.ifnull(r.getString(2),
							CASUtils.getFormattedActualDate(false));

					CacheEntry ce = FileCache.getInstance().get(fileName,
							updatedOn);

					if (ce != null && ce.getContentSize() > 0) {
						result = ce;
						time = System.currentTimeMillis() - time;
					} else {
						Blob b = r.getBlob(1);

						if (b != null) {
							// The blob is read whole from position 1, the first byte in JDBC
							// numbering.
							img = new byte[(int) b.length()];
							img = b.getBytes(1L, (int) b.length());
							time = System.currentTimeMillis() - time;
						}

						// A null blob still yields an entry, with null image bytes.
						result = new CacheEntry(img, updatedOn, documentID,
								spreadIndex);
						result.setProportion(r.getDouble(3));
					}
				} else {
					result = null;
				}
			} catch (SQLException e) {

				LOGGER.error("Error in getSpreadPreview(" + spreadIndex + ","
						+ documentID + ")");

				LOGGER.error("SQL Exception caught", e);
			} finally {

				try {
					if (r != null) {
						r.close();
						r = null;
					}

					if (ps != null) {
						ps.close();
						ps = null;
					}
				} catch (SQLException e) {
					LOGGER.error("SQL Exception caught", e);
				}

				// closeConnection also closes the connection after the query, whether or not it
				// succeeded.
				if (closeConnection) {

					try {
						conn.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					conn = null;
				}
			}
		}

		// Any entry found is stored under fileName for later calls.
		if (result != null) {
			FileCache.getInstance().put(fileName, result);
		}
		return result;
	}

	public static final CacheEntry getSpreadPreview(final String spreadIndex,
			final String documentID, Connection conn,
			final boolean closeConnection, final boolean synchronizeWithDB,
			final String fileName, boolean withPageTemplate) {

		// By default, every spread preview except the two download-planning types and
		// normalPageTemplates qualifies, and the first row returned is used.
		String sql = "SELECT p.preview, p.updatedon, p.proportion FROM puc_preview p, puc_spread s "
				+ "where s.document_id=? and s.sort=? and p.fkid=s.id "
				+ "and p.fktype='spread' AND p.previewtype<>'"
				+ "dlPlanningWith"
				+ "' AND p.previewtype<>'"
				+ "dlPlanningWithout"
				+ "' AND p.previewtype<>'" + "normalPageTemplates" + "'";

		// With withPageTemplate set, only the overlay preview stored by registerInDatabaseEM
		// qualifies.
		if (withPageTemplate) {
			sql = "SELECT p.preview, p.updatedon, p.proportion FROM puc_preview p, puc_spread s where s.document_id=? and s.sort=? and p.fkid=s.id and p.fktype='spread' AND p.previewtype='"
					+ "normalPageTemplates" + "'";
		}

		byte[] img = null;

		CacheEntry result = null;

		long time = System.currentTimeMillis();

		if (!synchronizeWithDB) {
			result = FileCache.getInstance().get(fileName);
			time = System.currentTimeMillis() - time;
		}

		if (result != null) {
			if (conn != null && closeConnection) {
				try {
					conn.close();
					conn = null;
				} catch (SQLException e) {
					conn = null;
				} finally {
					conn = null;
				}
			}

			return result;
		}

		if (conn != null) {

			PreparedStatement ps = null;
			ResultSet r = null;

			try {
				ps = conn.prepareStatement(sql);
				ps.setString(1, documentID);
				ps.setString(2, spreadIndex);
				r = ps.executeQuery();
				// SQL errors are logged and leave the result null; there is no placeholder image
				// on this path.
				if (r.next()) {
					String updatedOn = CASUtils.ifnull(r.getString(2),
							CASUtils.getFormattedActualDate(false));

					CacheEntry ce = FileCache.getInstance().get(fileName,
							updatedOn);

					if (ce != null && ce.getContentSize() > 0) {
						result = ce;
						time = System.currentTimeMillis() - time;
					} else {
						Blob b = r.getBlob(1);

						if (b != null) {
							img = new byte[(int) b.length()];
							img = b.getBytes(1L, (int) b.length());
							time = System.currentTimeMillis() - time;
						}
						result = new CacheEntry(img, updatedOn, documentID,
								spreadIndex);
						result.setProportion(r.getDouble(3));

					}
				}
			} catch (SQLException e) {

				LOGGER.error("Error in getSpreadPreview(" + spreadIndex + ","
						+ documentID + ")");

				LOGGER.error("SQL Exception caught", e);
			} finally {

				try {
					if (r != null) {
						r.close();
						r = null;
					}

					if (ps != null) {
						ps.close();
						ps = null;
					}
				} catch (SQLException e) {
					LOGGER.error("SQL Exception caught", e);
				}

				if (closeConnection) {

					try {
						conn.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					conn = null;
				}
			}
		}

		if (result != null) {
			FileCache.getInstance().put(fileName, result);
		}
		return result;
	}

	// ///////////////////////////////////////////
	
	public CacheEntry getSpreadPreviewNoIDS(String sessionID,
			final String spreadIndex, final String documentID,
			Connection conn, final boolean closeConnection,
			final String fileName, int width, int height, int pages)
			throws ServerException {

		String stmd = "";

		// The SQL is configurable and fetched as a panel statement; its first column must be the
		// image, with an optional second column for the update stamp and an optional third for the
		// proportion.
		PanelStatement panelStatement = panelstatementLocal
				.getPanelStatement(sessionID, 156);

		if (panelStatement != null) {
			stmd = panelStatement.getStatement();
		}

		byte[] img = null;

		CacheEntry result = null;
		long time = System.currentTimeMillis();

		// An empty or missing statement skips the database and produces a generated empty preview.
		if (stmd != null && !stmd.equals("")) {
			List<String> stmdParams = new ArrayList<String>();
			// Placeholders in the stored text become bound parameters, one value per occurrence.
			stmd = toParameterizedStatement(stmd, documentID, spreadIndex,
					stmdParams);

			if (conn != null) {

				PreparedStatement ps = null;
				ResultSet r = null;
				try {
					ps = conn.prepareStatement(stmd);
					for (int p = 0; p < stmdParams.size(); p++) {
						ps.setString(p + 1, stmdParams.get(p));
					}
					r = ps.executeQuery();
					if (r.next()) {

						String updatedOn = CASUtils
								.getFormattedActualDate(false);
						// A statement without a second column keeps the current time as stamp
						// instead of failing.
						try {
							updatedOn = CASUtils.ifnull(r.getString(2),
									CASUtils.getFormattedActualDate(false));
						} catch (SQLException e) {
							// ignore, if no updatedOn column exists
						}

						CacheEntry ce = FileCache.getInstance().get(fileName,
								updatedOn);

						if (ce != null && ce.getContentSize() > 0) {
							result = ce;
							time = System.currentTimeMillis() - time;
						} else {
							Blob b = r.getBlob(1);

							if (b != null) {
								img = new byte[(int) b.length()];
								img = b.getBytes(1L, (int) b.length());
								time = System.currentTimeMillis() - time;
							} else {
								// A null image column yields a generated empty preview of the
								// requested width, height and page count.
								img = ScaleJPG.makeEmptySpreadPreview(width,
										height, pages);
								time = System.currentTimeMillis() - time;
							}

							result = new CacheEntry(img, updatedOn,
									documentID, spreadIndex);
							// Without a third column, the proportion falls back to width / height,
							// for example 400 and 300 give about 1.333.
							try {
								result.setProportion(r.getDouble(3));
							} catch (SQLException e) {
								result.setProportion((double) width
										/ (double) height);
							}
						}
					} else {
						// No matching row also gives the empty preview, stamped with the current
						// time.
						img = ScaleJPG.makeEmptySpreadPreview(width, height,
								pages);
						time = System.currentTimeMillis() - time;

						result = new CacheEntry(img,
								CASUtils.getFormattedActualDate(true),
								documentID, spreadIndex);
						result.setProportion((double) width / (double) height);
					}
				} catch (SQLException e) {

					// SQL errors are logged with the rewritten statement and answered with the
					// empty preview, so callers never receive null.
					LOGGER.error("Error in getSpreadPreview(" + spreadIndex
							+ "," + documentID + "): " +
							e.getLocalizedMessage () +
							", \nSQL: " + stmd);
					img = ScaleJPG.makeEmptySpreadPreview(width, height, pages);
					time = System.currentTimeMillis() - time;

					result = new CacheEntry(img,
								CASUtils.getFormattedActualDate(true),
								documentID, spreadIndex);
					result.setProportion((double) width / (double) height);

				} finally {

					try {
						if (r != null) {
							r.close();
							r = null;
						}

						if (ps != null) {
							ps.close();
							ps = null;
						}
					} catch (SQLException e) {
						LOGGER.error("SQL Exception caught", e);
					}

					if (closeConnection) {

						try {
							conn.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
						conn = null;
					}
				}
			} else {
				// Without a connection, the empty preview is returned as well.
				img = ScaleJPG.makeEmptySpreadPreview(width, height, pages);
				time = System.currentTimeMillis() - time;

				result = new CacheEntry(img,
						CASUtils.getFormattedActualDate(true), documentID,
						spreadIndex);
				result.setProportion((double) width / (double) height);
			}
		} else {
			// This path also honours closeConnection, since the connection was never used.
			if (conn != null && closeConnection) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				conn = null;
			}
			img = ScaleJPG.makeEmptySpreadPreview(width, height, pages);
			time = System.currentTimeMillis() - time;

			result = new CacheEntry(img,
					CASUtils.getFormattedActualDate(true), documentID,
					spreadIndex);
			result.setProportion((double) width / (double) height);
		}

		// result is set on every path, so an entry is always cached under fileName, including
		// generated empty previews.
		if (result != null) {
			FileCache.getInstance().put(fileName, result);
		}
		return result;
	}

	// ////////////////////////////////////////////

	
	@Override
	public String getPucFileIdByFilename_WORKAROUND(String sessionID,
			String filenameOrID) throws ServerException {

		// Accepts either a document id or a file name: only values ending in the renderer file
		// type are treated as file names and resolved.
		SessionInfo session = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());
		try {

			// Anything else is returned unchanged as an id.
			if (!filenameOrID.endsWith(settings.getRendererFileType())) {
				return filenameOrID;
			}
			LOGGER.error("\n\n\n*****************\n*\n*\n filenameOrID: "
					+ filenameOrID + "\n*\n*\n******************");

			// Each file-name lookup logs the value and prints the calling stack to standard error.
			new Exception().printStackTrace(System.err);

			EntityManager em = persistence.getEntityManager(sessionID,
					session.getDataSetName());
			if (null == em) {
				return null;
			}

			// Only files of active documents count; the first match's document id is returned.
			Query query = em
					.createQuery("SELECT OBJECT(u) FROM PucFile u, PucDocument d WHERE u.filename=:_filename AND u.documentId.id=d.id AND d.active=1");
			query.setParameter("_filename", filenameOrID);
			List<PucFile> fileList = query.getResultList();
			// No match, or a file without a document, gives null.
			if (fileList.size() <= 0 || fileList.get(0).getDocumentId() == null) {
				return null;
			}
			LOGGER.error("\n\n\n*****************\n*\n*\n filenameOrID: "
					+ filenameOrID + "=> " + fileList.get(0).getDocumentId().getId()
					+ "\n*\n*\n******************");
			return fileList.get(0).getDocumentId().getId();

		} catch (Exception e) {
			LOGGER.error(
					"Exception while trying to obtain ID from PucFile for \""
							+ filenameOrID + "\": " + e);
			// Any exception is logged and answered with null rather than thrown.
			return null;
		}
	}

	
	@Override
	public String registerInPublicationsDatabase(String sessionID,
			String fileref, String publicationID, String masterDocID,
			String isMaster, String masterFilePath, String masterFileName,
			String syncDocID, String alterDocname, String descriptionParam,
			String physicalFileName, boolean onlyOfline) throws ServerException,
			DocumentLockedException {

		// Ids with this prefix are returned as they are, without any registration.
		if (syncDocID != null && syncDocID.startsWith("CometServer_")) {
			return syncDocID;
		}
		// Resolution the metadata previews were rendered at; used to rescale them to the
		// configured preview resolution.
		int resServer = getPreviewResolution(sessionID);

		boolean wasOpened = false;

		File f = new File(fileref);
		String filename = f.getName();

		LOGGER.info("PublicationsDBBean.registerInPublicationsDatabase: "
				+ fileref + ", masterFilePath: " + masterFilePath
				+ masterFileName);
		String label = filename;
		String description = filename;
		// Empty alternative and physical names default to the file name taken from fileref.
		if (alterDocname.equals("")) {
			alterDocname = filename;
		}
		if (physicalFileName.equals("")) {
			physicalFileName = filename;
		}
		String filepath = "";
		String masterfilename = "-";
		String masterfilepath = "-";
		if (!masterFilePath.equals("")) {
			masterfilepath = masterFilePath;
		}
		if (!masterFileName.equals("")) {
			masterfilename = masterFileName;
		}
		boolean isMasterDocument = false;
		// When fileref is not an existing file, it is treated as a document id: an active document
		// is used if found, otherwise a deleted one is restored. Either way, its stored file path,
		// labels, description and master flag replace the values derived from fileref.
		if (!f.exists()) {
			PucDocument[] docs = cometData.getPucDocuments(sessionID, fileref,
					"", "");
			if (docs != null && docs.length > 0) {
				PucDocument doc = docs[0];
				if (doc != null) {
					PucFile[] fileList = cometData.getPucFiles(sessionID, "",
							"", doc.getId());
					if (fileList != null && fileList.length > 0) {
						PucFile fileS = fileList[0];
						if (fileS != null) {
							f = new File(fileS.getFilepath());
							filepath = fileS.getFilepath();
						}
					}
					label = doc.getLabel();
					alterDocname = doc.getLabel2();
					descriptionParam = doc.getDescription();
					isMasterDocument = doc.getMasterDocument().equals("1");
				}
			} else {
				docs = cometData.getDeletedPucDocuments(sessionID, fileref, "",
						"");
				if (docs != null && docs.length > 0) {
					PucDocument doc = docs[0];
					if (doc != null) {
						// Restores the deleted document by setting its deleted flag to "0".
						cometData.updatePucDocument(sessionID, fileref,
								"deleted", "0", null);

						PucFile[] fileList = cometData.getPucFiles(sessionID,
								"", "", doc.getId());
						if (fileList != null && fileList.length > 0) {
							PucFile fileS = fileList[0];
							if (fileS != null) {
								f = new File(fileS.getFilepath());
								filepath = fileS.getFilepath();
							}
						}
						label = doc.getLabel();
						alterDocname = doc.getLabel2();
						descriptionParam = doc.getDescription();
						isMasterDocument = doc.getMasterDocument().equals("1");
					}
				}
			}
		} else {
			// For an existing file, the folder holding it becomes the stored file path.
			filepath = f.getParentFile().getAbsolutePath();
		}
		// A master document overrides the master file name and path with those of the first file
		// returned for masterDocID.
		if (masterDocID != null && !masterDocID.isEmpty()
				&& !masterDocID.equals("0")) {
			PucFile[] files = cometData.getPucFiles(sessionID, masterDocID, "",
					"");
			if (files != null && files.length > 0) {
				PucFile file = files[0];
				if (file != null) {
					masterfilename = file.getFilename();
					masterfilepath = file.getFilepath();
				}
			}
		}
		String newDocumentID = syncDocID;

		// onlyOfline selects the metadata-file path; false selects the server-side path below.
		boolean publish = onlyOfline;

		if (publish) {
			if (syncDocID.equals("")) {
				int sort = cometData.getDocSort(sessionID, publicationID);
				// isMaster is stored as the new document's master flag; the documentID argument is
				// null, which insertDocumentEM does not read.
				newDocumentID = insertDocumentEM(sessionID, filename, "", sort
						+ "", descriptionParam, publicationID, "1", "0", null,
						isMaster, alterDocname);

				String filetype = "doc";

				String foreignsystemkey = "pub=" + publicationID;
				// The uploaded file is renamed after the new id, so file name and document id
				// match from now on.
				File file = new File(filepath + "/" + physicalFileName);

				if (file != null && file.exists()) {
					file.renameTo(new File(filepath + "/" + newDocumentID
							+ settings.getRendererFileType()));
				}

				f = new File(filepath + "/" + newDocumentID
						+ settings.getRendererFileType());

				// The file row uses the renamed name as label and file name.
				insertDocumentFileEM(sessionID, newDocumentID
						+ settings.getRendererFileType(), description,
						newDocumentID + settings.getRendererFileType(),
						filepath, masterfilename, masterfilepath,
						newDocumentID, filetype, foreignsystemkey);

				if (masterDocID != null) {
					LOGGER.info("d1");
				} else {
					LOGGER.info("d2");
				}
			} else
			{
				LOGGER.info("d3");
				// An existing id is expected to have its file at
				// "<filepath>/<id><rendererFileType>".
				f = new File(filepath + "/" + newDocumentID
						+ settings.getRendererFileType());
			}

			{
				String xmls = "";

				// Spread XML and per-spread previews are read from the metadata file stored next
				// to the document.
				DocumentMetadata documentMeta = DocumentMetadata
						.getDocumentMetadata(f.getPath() + ".meta",
								newDocumentID, true);

				if (documentMeta != null) {
					documentMeta.open();

					xmls = documentMeta.getSpreadsXML();
				}

				DocumentSpreadInfo spreadInfo = null;

				if (xmls != null && !xmls.equals("")) {
					try {
						spreadInfo = new DocumentSpreadInfo(xmls);

						Vector<byte[]> previews = new Vector<byte[]>();

						byte[] prev;
						if (spreadInfo != null && spreadInfo.getSpreads() != null
								&& !spreadInfo.getSpreads().isEmpty()) {
							SpreadInfo si;

							double resPreview = settings.getPreviewRes();

							for (int i = 0; i < spreadInfo.getSpreads().size(); i++) {
								si = spreadInfo.getSpreads().get(i);
								prev = null;

								byte[] origPrev = documentMeta
										.getSpreadPreview(i);

								if (origPrev != null) {
									BufferedImage bsrc = CASImageUtils
											.getBufferedImage(origPrev);

									if (bsrc != null) {
										double imgHeight = bsrc.getHeight()
												* (1d);
										double imgWidth = bsrc.getWidth()
												* (1d);

										// Rescales each metadata preview to the configured
										// resolution. For example, 72 dpi configured against 120
										// in the metadata gives 0.6, so a 1000 by 700 px preview
										// becomes 600 by 420 px.
										double resProportion = (resPreview / resServer);

										prev = ScaleJPG.scaleProportional(bsrc,
												(int) (imgWidth * resProportion),
												(int) (imgHeight * resProportion));
									}
								}

								// A missing or undecodable preview is replaced by a generated
								// "Preview is not available" image the size of the spread.
								if (prev == null) {
									String txt[] = new String[6];

									txt[0] = "Velvilia.Comet Server";
									txt[1] = "\u00a9 2008-19 Example Vendor Inc";
									txt[2] = " ";
									txt[3] = "Preview";
									txt[4] = "is not";
									txt[5] = "available";

									prev = ScaleJPG.makeEmptyImage(
											Double.valueOf(
													si.getDimensions_size_width())
													.intValue(),
											Double.valueOf(
													si.getDimensions_size_height())
													.intValue(), txt);
								}

								previews.add(prev);
							}
						}

						// The document label passed on is the id plus the renderer file type,
						// matching the renamed file.
						registerInDatabaseEM(sessionID, newDocumentID,
								newDocumentID + settings.getRendererFileType(),
								publicationID, spreadInfo, previews,
								alterDocname, descriptionParam);

					} catch (Exception e) {
						LOGGER.error("[1] Error during parsing of Spread information: "
								+ e.getLocalizedMessage() + ", XML:\n" + xmls, e);
						throw new TargetInvocationException(getComponentName(),
								"Registration of document " + newDocumentID
										+ " failed", e);
					}
				} else {
					// When the metadata yields no spread XML, master documents are registered
					// again through the server-side path; other documents skip the database
					// update.
					if (isMasterDocument) {
						return registerInPublicationsDatabase(sessionID,
								fileref, publicationID, masterDocID, isMaster,
								masterFilePath, masterFileName, syncDocID,
								alterDocname, descriptionParam,
								physicalFileName, false);
					}
				}

				// Runs even when no spread information was registered.
				saveDocumentVersion(sessionID, filepath, newDocumentID);

				return newDocumentID;
			}
		} else // publish via indesign server
		{
			// A new document is created, renamed and then either duplicated from the master
			// document or uploaded with the renamed file's bytes.
			if (newDocumentID.equals("")) {
				int sort = cometData.getDocSort(sessionID, publicationID);
				newDocumentID = insertDocumentEM(sessionID, filename, "", sort
						+ "", descriptionParam, publicationID, "1", "0", null,
						isMaster, alterDocname);

				String filetype = "doc";

				String foreignsystemkey = "pub=" + publicationID;
				File file = new File(filepath + "/" + physicalFileName);

				if (file != null && file.exists()) {
					file.renameTo(new File(filepath + "/" + newDocumentID
							+ settings.getRendererFileType()));
				}

				f = new File(filepath + "/" + newDocumentID
						+ settings.getRendererFileType());

				insertDocumentFileEM(sessionID, newDocumentID
						+ settings.getRendererFileType(), description,
						newDocumentID + settings.getRendererFileType(),
						filepath, masterfilename, masterfilepath,
						newDocumentID, filetype, foreignsystemkey);

				if (masterDocID != null && !masterDocID.isEmpty()
						&& !masterDocID.equals("0")) {
					document.duplicate(sessionID, masterDocID, newDocumentID);
				} else {
					document.upload(sessionID, newDocumentID,
							CASUtils.getBytes(f));
				}
			} else {
				// For an existing document, this records whether it was already open so it is left
				// open afterwards.
				wasOpened = document.isDocumentOpenedOnServer(sessionID,
						newDocumentID);
			}

			// Without the document on the server, the method falls through and returns "-1".
			if (document.documentExists(sessionID, newDocumentID)) {
				// Unless documents are checked out, the document is saved and closed before its
				// spreads are read.
				if (!settings.getUseCheckoutDocuments()) {
					document.save(sessionID, newDocumentID);
					document.closeSynchronized(sessionID, newDocumentID);
				}

				LOGGER.info("PublicationsDBBean.registerInPublicationsDatabase: documentID="
						+ filename + ", publicationID=" + publicationID);

				String options = "xmlversion:" + "3.0" + ";";

				String xmls = "";

				try {
					// A locked document is rethrown as DocumentLockedException to the caller.
					xmls = document.getSpreads(sessionID, newDocumentID,
							"xmlversion:" + "3.0" + ";");
				} catch (DocumentLockedException e) {
					throw e;
				}

				DocumentSpreadInfo spreadInfo = null;

				if (xmls != null && !xmls.equals("")) {
					try {
						spreadInfo = new DocumentSpreadInfo(xmls);

						Vector<byte[]> previews = new Vector<byte[]>();

						byte[] prev;
						if (spreadInfo != null && spreadInfo.getSpreads() != null
								&& !spreadInfo.getSpreads().isEmpty()) {
							SpreadInfo si;

							for (int i = 0; i < spreadInfo.getSpreads().size(); i++) {
								si = spreadInfo.getSpreads().get(i);
								prev = null;

								// Each spread's preview is rendered by the spread bean at the
								// configured resolution and options, addressed by the spread's
								// numeric XML id.
								prev = CASUtils.getBytes(spreadBean.getPreview(
										sessionID, newDocumentID,
										Integer.parseInt(si.getId()),
										settings.getPreviewRes(),
										settings.getPreviewOptionsString()));

								if (prev == null) {
									String txt[] = new String[6];

									txt[0] = "Velvilia.Comet Server";
									txt[1] = "\u00a9 2008-19 Example Vendor Inc";
									txt[2] = " ";
									txt[3] = "Preview";
									txt[4] = "is not";
									txt[5] = "available";

									prev = ScaleJPG.makeEmptyImage(
											Double.valueOf(
													si.getDimensions_size_width())
													.intValue(),
											Double.valueOf(
													si.getDimensions_size_height())
													.intValue(), txt);
								}

								previews.add(prev);
							}
						}

						registerInDatabaseEM(sessionID, newDocumentID,
								newDocumentID + settings.getRendererFileType(),
								publicationID, spreadInfo, previews,
								alterDocname, descriptionParam);

					} catch (Exception e) {
						LOGGER.error("[2] Error during parsing of Spread information: "
								+ e.getLocalizedMessage() + ", XML:\n" + xmls, e);
						// On failure, the document is closed only if this call opened it.
						if (!wasOpened) {
							document.closeSynchronized(sessionID, newDocumentID);
						}
						throw new TargetInvocationException(getComponentName(),
								"Registration of document " + newDocumentID
										+ " failed", e);
					}
				}

				// The version copy is made before the final close.
				saveDocumentVersion(sessionID, filepath, newDocumentID);

				if (!wasOpened) {
					document.closeSynchronized(sessionID, newDocumentID);
				}

				return newDocumentID;
			}
		}

		return "-1";
	}

	/**
	 * Reads the resolution from the semicolon-separated metadata options; the first "resolution:"
	 * entry wins and is truncated to an integer. For example, "a:1;resolution:150.5;" gives 150.
	 * Missing options give 120, and an unparsable value also gives 120. sessionID is not read.
	 */
	private int getPreviewResolution(String sessionID) {

		// get metadata options

		int result = 120;

		String metaOptionsStr = settings.getMetadataOptions();

		if (null != metaOptionsStr && !"".equals(metaOptionsStr)) {
			String metaOptions[] = metaOptionsStr.split(";");
			if (null != metaOptions && 0 < metaOptions.length) {
				String metaOption;
				for (int index = 0; index < metaOptions.length; index++) {
					metaOption = metaOptions[index];
					if (null != metaOption
							&& metaOption.startsWith("resolution:")) {
						try {
							result = (int) Float.parseFloat(metaOption
									.substring("resolution:".length()));
							return result;
						} catch (Exception x) {
							result = 120;
							return result;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * When versioning is enabled, keeps a one-time copy of the document's file under
	 * "<filepath>/versions". The version directory is created and opened to all users if missing.
	 * The copy is named after the file's base name plus "_0.indd", so "42.abc" becomes
	 * "versions/42_0.indd". An existing copy is never overwritten. Errors are logged, not thrown.
	 */
	private void saveDocumentVersion(String sessionID, String filepath,
			String newDocumentID) {

		try {
			if (admin.getSaveDocumentVersion(sessionID)) {
				File docDir = new File(filepath);

				if (docDir.exists()) {
					if (docDir.isDirectory()) {

						File versionDir = new File(filepath + "/versions");

						if (!versionDir.exists()) {
							LOGGER.info("Document version: Create version directory path="
									+ filepath + "/versions !");
							versionDir.mkdir();
							CASUtils.chmod777(versionDir);
						}

						if (versionDir.exists() && versionDir.isDirectory()) {

							PucFile[] files = cometData.getPucFiles(sessionID,
									"", "", newDocumentID);

							if (files != null && files.length > 0) {
								PucFile pucFile = files[0];

								if (pucFile != null
										&& pucFile.getFilename().lastIndexOf(
												".") != -1) {
									File source = new File(filepath + "/"
											+ pucFile.getFilename());

									File target = new File(filepath
											+ "/versions/"
											+ pucFile.getFilename().substring(0,
													pucFile.getFilename()
															.lastIndexOf("."))
											+ "_0.indd");

									if (!target.exists()) {
										CASUtils.copyFile(source, target,
												32 * 1024);
									}
								}
							}
						} else {
							LOGGER.warn("Document version: version directory not exist or is no a directory !");
						}
					} else {
						LOGGER.warn("Document version: path=" + filepath
								+ " is no a directory !");
					}
				} else {
					LOGGER.warn("Document version: path=" + filepath
							+ " not exist !");
				}
			}
		} catch (Exception e) {
			LOGGER.error(
					"It was not possible to save old Version of document "
							+ newDocumentID + ". Exception: "
							+ e.getLocalizedMessage(), e);
		}

	}

	/**
	 * Path memo shared by every bean instance, keyed by getDocPathHMKey; synchronized because
	 * concurrent calls read and write it.
	 */
	public static final Map<String, String> publicationDocumentPathHM = Collections
			.synchronizedMap(new HashMap<String, String>());

	/**
	 * Returns true only when a session is valid and an entry was actually removed; an invalid
	 * session is logged and yields false.
	 */
	@Override
	public final boolean removeDocumentPathFromCache(String sessionID,
			String documentID) {
		SessionInfo session = null;
		try {
			session = SessionInfo.requireNormalSession(sessionID, this
					.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID
					+ "'", e);
			session = null;
		}

		if (session != null) {
			return publicationDocumentPathHM.remove(getDocPathHMKey(sessionID,
					documentID)) != null;
		}
		return false;
	}

	public final String getDocPathHMKey(String sessionID, String documentID) {
		SessionInfo session = null;
		try {
			session = SessionInfo.requireNormalSession(sessionID, this
					.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID
					+ "'", e);
			session = null;
		}
		String connector = session.getSessionProperty("connector");

		try {
			if (connector == null) {
				connector = "comet";
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return session.getDataSetName() + "|" + documentID + "|" + connector;
	}

	/**
	 * Returns a document's file path, first from the memo and otherwise by connector, matched
	 * without regard to case. "diamant" and "print-explorer" build the path from the document
	 * root, "hybris" yields null, and "comet" or any other value reads the stored file row. Any
	 * exception becomes a TargetInvocationException.
	 */
	@Override
	public String getPublicationDocumentPath_WORKAROUND(String sessionID,
			String documentID) throws ServerException {

		String result;
		SessionInfo session = null;
		try {
			session = SessionInfo.requireNormalSession(sessionID,
					getComponentName());
			String connector = session.getSessionProperty("connector");
			if (connector == null) {
				connector = "comet";
			}
			String key = getDocPathHMKey(sessionID, documentID);
			result = publicationDocumentPathHM.get(key);
			if (result != null) {
				return result;
			}
			if (connector != null && !connector.trim().equals("")) {
				if (connector.toLowerCase().equals("comet")) {
					result = getCometDocumentPath(documentID, session);
				} else if (connector.toLowerCase().equals("diamant")) {
					result = getDiamantDocumentPath(documentID, session);
				} else if (connector.toLowerCase().equals("hybris")) {
					result = getHybrisDocumentPath(documentID, session);
				} else if (connector.toLowerCase().equals("print-explorer")) {
					result = getPrintExplorerDocumentPath(documentID, session);
				} else {
					result = getCometDocumentPath(documentID, session);
				}
			} else {
				result = getCometDocumentPath(documentID, session);
			}
			// A null result is stored too, but since get then returns null, it is looked up again
			// on the next call.
			publicationDocumentPathHM.put(key, result);

		} catch (Exception e) {
			throw new TargetInvocationException(getComponentName(),
					"Exception while trying to lookup publication document path", e);

		}
		return result;
	}

	/**
	 * Joins the configured document root, the separator and the id plus the renderer file type,
	 * without touching the database.
	 */
	private String getPrintExplorerDocumentPath(final String strukturknotenid,
			SessionInfo session) {
		String result;

		result = settings.getDocumentRootPath() + File.separator
				+ strukturknotenid + settings.getRendererFileType();

		LOGGER.info("getPublicationDocumentPath_WORKAROUND.getPrintExplorerDocumentPath("
				+ strukturknotenid + ") path -> " + result);

		return result;
	}

	/**
	 * Same form as the print-explorer path, but with the document root made absolute first.
	 */
	private String getDiamantDocumentPath(final String documentID,
			SessionInfo session) {

		String result = null;

		result = new File(settings.getDocumentRootPath()).getAbsolutePath()
				+ File.separator + documentID
				+ settings.getRendererFileType();

		LOGGER.info("getPublicationDocumentPath_WORKAROUND.getDiamantDocumentPath("
				+ documentID + ") path -> " + result);

		return result;
	}

	private String getHybrisDocumentPath(final String documentID,
			SessionInfo session) {
		return null;
	}

	/**
	 * Returns the stored file path plus file name of the document's first file, or null when there
	 * is no file, no EntityManager or an error. Ids ending in the renderer file type are logged
	 * with a stack trace but still looked up.
	 */
	private String getCometDocumentPath(final String documentID,
			SessionInfo session) {

		String result = null;
		try {
			if (documentID.endsWith(settings.getRendererFileType())) {
				LOGGER.error("\n\n\n*****************\n*\n*\n filenameOrID: "
						+ documentID + "\n*\n*\n******************");

				new Exception().printStackTrace(System.err);

			}

			EntityManager em = persistence.getEntityManager(session
					.getSessionid(), session.getDataSetName());
			if (null == em) {

				return null;
			}

			Query query;
			List<PucFile> fileList;

			try {

				query = em
						.createQuery("SELECT OBJECT(u) FROM PucFile u, PucDocument d WHERE u.documentId.id=d.id AND d.id=:_document_id");
				query.setParameter("_document_id", documentID);
				fileList = query.getResultList();
				if (fileList.size() <= 0) {
					return null;
				}
				result = fileList.get(0).getFilepath() + File.separator
						+ fileList.get(0).getFilename();

				return result;
			} catch (Exception e) {
				LOGGER.error("[1] Exception while trying to obtain path from Comet(PucFile) for \""
						+ documentID + "\": " + e);
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.error(
					"Exception while trying to obtain path from Comet(PucFile) for \""
							+ documentID + "\": " + e);
			return null;
		}
	}

	
	/**
	 * Builds a publication's folder path, starting with "/" and the data set label. In TREE mode,
	 * every ancestor adds a "label_id" segment with characters other than letters, digits and
	 * underscores replaced by "_", root first. For example, "Shoes" id 17 under "Spring Catalog"
	 * id 5 gives "/Main/Spring_Catalog_5/Shoes_17". FLAT mode gives "/Main/17". Any other mode
	 * throws code 100.
	 */
	@Override
	public String getPublicationPath(String sessionID, String publicationID)
			throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());

		Vector<String> seqRes = new Vector<String>();

		String result = "/" + sessionInfo.getDataSetLabel();

		try {
			PucPublication[] thisPub = cometData.getPucPublications(sessionID,
					publicationID, "", "", "", "");

			if (settings.getPhysicalPublicationPresentation().equals("TREE")) {
				if (thisPub != null && thisPub.length > 0) {
					PucPublication singlePuc = thisPub[0];

					boolean recursiveCheck = true;

					while (recursiveCheck) {
						if (singlePuc != null) {
							String singlePucName = singlePuc.getLabel() + "_"
									+ singlePuc.getId();

							String replacePubName = "";

							char s;
							for (int index = 0; index < singlePucName.length(); index++) {
								s = singlePucName.charAt(index);

								// Only ASCII letters, digits and underscores are kept; for example
								// "Spring Catalog 2.0_17" becomes "Spring_Catalog_2_0_17".
								if ((s >= '0' && s <= '9')
										|| (s >= 'A' && s <= 'Z')
										|| (s >= 'a' && s <= 'z')
										|| (s == '_')) {
									replacePubName += s;
								} else {
									replacePubName += "_";
								}
							}

							singlePucName = replacePubName;

							seqRes.add(singlePucName);

							// if the publication is child from other
							// publication
							if (!singlePuc.getPublicationId().getId().equals("0")) {
								PucPublication[] parentPubs = cometData
										.getPucPublications(sessionID,
												singlePuc.getPublicationId()
														.getId(), "", "", "", "");
								if (parentPubs != null && parentPubs.length > 0) {
									singlePuc = parentPubs[0];
								} else {
									recursiveCheck = false;
								}
							} else {
								recursiveCheck = false;
							}
						}
					}
				} else {
					// look the publication up among the deleted ones
					thisPub = cometData.getDeletedPucPublications(sessionID,
							publicationID, "", "", "", "");

					// A publication missing among the active ones is looked up among the deleted
					// ones, and its ancestors are then searched among the deleted ones only.
					if (thisPub != null && thisPub.length > 0) {
						PucPublication singlePuc = thisPub[0];

						boolean recursiveCheck = true;

						while (recursiveCheck) {
							if (singlePuc != null) {
								String singlePucName = singlePuc.getLabel()
										+ "_" + singlePuc.getId();

								String replacePubName = "";

								char s;
								for (int index = 0; index < singlePucName
										.length(); index++) {
									s = singlePucName.charAt(index);

									if ((s >= '0' && s <= '9')
											|| (s >= 'A' && s <= 'Z')
											|| (s >= 'a' && s <= 'z')
											|| (s == '_')) {
										replacePubName += s;
									} else {
										replacePubName += "_";
									}
								}

								singlePucName = replacePubName;

								seqRes.add(singlePucName);

								// if the publication is child from other
								// publication
								if (!singlePuc.getPublicationId().getId()
										.equals("0")) {
									PucPublication[] parentPubs = cometData
											.getDeletedPucPublications(
													sessionID, singlePuc
															.getPublicationId()
															.getId(), "", "",
													"", "");
									if (parentPubs != null
											&& parentPubs.length > 0) {
										singlePuc = parentPubs[0];
									} else {
										recursiveCheck = false;
									}
								} else {
									recursiveCheck = false;
								}
							}
						}
					}
				}
			} else if (settings.getPhysicalPublicationPresentation().equals(
					"FLAT")) {
				// FLAT uses the stored id when the publication exists and the given id otherwise.
				result += "/";

				if (thisPub != null && thisPub.length > 0) {
					PucPublication singlePuc = thisPub[0];
					if (singlePuc != null) {
						result += singlePuc.getId();
					}
				} else {

					result += publicationID;
				}
			} else {
				throw new ServerException(100, "PubDBBean",
						"Unknown physical publication representation:\""
								+ settings.getPhysicalPublicationPresentation()
								+ "\"");
			}
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.error("Exception while trying get parents for publication");
			// ServerExceptions, including the unknown-mode one, pass through unchanged; others are
			// wrapped.
			if (e instanceof ServerException) {
				throw (ServerException) e;
			}
			throw new TargetInvocationException(getComponentName(),
					"Exception while trying get parents for publication", e);
		} finally {
			// Runs even after an exception and appends the collected segments in reverse, so the
			// root publication comes first.
			if (seqRes.size() > 0) {
				String[] res = new String[seqRes.size()];

				res = seqRes.toArray(res);

				for (int index = res.length - 1; index >= 0; index--) {
					result += "/";

					result += res[index];
				}
			}
		}

		return result;
	}

	
	/**
	 * Returns the id of the single non-deleted master document whose label is masterdocName. It
	 * throws DocumentNotUniqueException for several matches and DocumentNotFoundException for
	 * none, and returns null only without an EntityManager.
	 */
	@Override
	public String getDocumentIdByMasterdocName(final String sessionID,
			final String masterdocName) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, this
				.getClass().getName());

		EntityManager em = persistence.getEntityManager(session.getSessionid(),
				session.getDataSetName());
		if (null != em) {
			Query qu = em
					.createQuery("SELECT OBJECT(d) FROM PucDocument d WHERE d.label=:_masterdoc_name AND d.masterDocument = '1' AND d.deleted = 0");
			qu.setParameter("_masterdoc_name", masterdocName);
			List<PucDocument> docs = qu.getResultList();

			if (docs.size() > 1) {
				throw new DocumentNotUniqueException(getComponentName(),
						"Master document \"" + masterdocName
								+ "\" is not unique.");
			}
			if (docs.size() == 0) {
				throw new DocumentNotFoundException(getComponentName(),
						"Master document \"" + masterdocName
								+ "\" could not be found.");
			}
			PucDocument doc = docs.get(0);
			return doc.getId();

		}

		return null;
	}

}
