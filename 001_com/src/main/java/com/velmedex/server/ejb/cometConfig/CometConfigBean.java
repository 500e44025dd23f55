package com.velmedex.server.ejb.cometConfig;

import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.comet3.entity.PreviewStatement;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.CometServerBean;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.actions.ActionsLocal;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.amf.result.AMFPreviewStatements;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerPoolLocal;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyBean;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.pagetemplates.PageTemplatesLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.preview.PreviewsLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.entities.cometStandard.CometSetting;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.ScaleJPG;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Session Bean implementation class CometConfBean
 */
@Stateless(name = "CometConfigBean", mappedName = "CometConfigBean")
@Local(CometConfigLocal.class)
public class CometConfigBean implements CometConfigLocal,
		CometConfigRemote, CometServerBeanInterface {
	private final static Logger LOGGER = LoggerFactory.getLogger(CometConfigBean.class);
	private static final long serialVersionUID = 1152948011444213015L;

	private static final String errorPrefix = "CometConfBean";
	
	private static final HashMap<String, byte[]> previews = new HashMap<String, byte[]>();

	public static void cleanPreviewsCache() {
		if (previews != null)
			previews.clear();
	}

	@EJB
	private PreviewsLocal previewsBean;

	@EJB
	private PageTemplatesLocal pageTemplates;

	@EJB
	private CometPersistenceLocal persistence;

	@EJB
	private CometServer cometServer;

	@EJB
	private InDesignServerProxyLocal indesignServer;
	
	@EJB
	private RepositoryLocal repository;
	
	@EJB
	private CometDataLocal cometData;
	
	@EJB
	private AdminLocal admin;
	
	@EJB
	private InDesignServerSettings indesignSettings;

	@EJB
	private ActionsLocal actionsLocal;

	@EJB
	private InDesignServerPoolLocal serverPool;

	public String getComponentName() {
		return "CometConfigBean";
	}

	public String getVersion() {
		return "1.0.1";
	}  

	public String getSerialNumber() {
		return "XXXX-XXXX-XXXX-XXXX-XXXX";
	}

	public String getProvider() {
		return "Example Vendor";
	}

	public String getID() {
		return CometServerBean.class.getSimpleName();
	}

	public String getInfoString() {
		return "http://www.vendor.example";
	}

	public String getBeanInfo() {
		return "Comet Server Bean Info:\n     Name: " + this.getComponentName()
		+ "\n Provider: " + this.getProvider() + "\n  Version: "
		+ this.getVersion() + "\n       ID: " + this.getID()
		+ "\n       SN: " + this.getSerialNumber() + "\n" + "Info:\n"
		+ this.getInfoString();
	}

	public boolean isLicenseValid() throws ServerException {
		boolean valid = true;
		return valid;
	}

	public void registerBean() {
	}

	/**
	 * Escapes single quotes of a value that is placed inside an SQL string literal.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * loading new configuration
	 * @param sessionID session id of user updating configuration
	 * @param dataset name of dataset; not used, the dataset is taken from the session
	 * @param requireAdmin is admin session applied, or we are using normal session
	 * @return always false
	 * @throws ServerException
	 */
	public boolean updateConfiguration(String sessionID, String dataset, boolean requireAdmin) throws ServerException {

		SessionInfo sessionInfo = null;
		if (requireAdmin){
			// use superuser session
			sessionInfo = SessionInfo.requireSuperuserSession(sessionID, this.getComponentName());
		}
		else {
			// use normal session
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getComponentName());
		}

		String connectionName = sessionInfo.getDataSetLabel();
		if (dataset!=null && dataset.length()>0){
		}
		
		InDesignServerInstance[] instances = indesignServer.getAllInDesignServerInstances();
		for (InDesignServerInstance inst : instances) {
			if (inst.getStatus()!=null ) {
			}
			if (inst.getStatus().getLastConnectionProject() != null ) {
			}
			if (inst.getStatus() != null && inst.getStatus().isRunning()
					&& inst.getStatus().getLastConnectionProject() != null
					&& inst.getStatus().getLastConnectionProject().compareTo(connectionName) == 0) {
				if (!serverPool.obtainIfAvailable(inst)) {
					// server is busy 
					// set the flag to reload configuration and reizialize server after finishing task
					serverPool.setForceReloadConfig(inst, true);
				}
				else {
					try {
						LOGGER.error("updateConfiguration 8");
						inst.getComet().use(null, connectionName, inst.getLogin(), inst.getPassword(), true,
								InDesignServerProxyBean.getOperationOptions(sessionInfo, Comet.Operation.USE, "", indesignSettings.getTransparentSessionHandling()));
					}
					finally {
						serverPool.releaseInstance(inst);
					}
				}
			}
		}
		return false;
	}

	@Override
	public AMFPreviewStatements[] getPreviewPaletteData(String sessionID,
			String previewStatementID, SimpleRecordAMF[] selection, String documentID, String layer, int pageNr, int pageCount, String searchV1, String searchV2)
	throws ServerException {

		if (!isLicenseValid()) {
			throw new ServerException(1,
					errorPrefix, "Invalid License of "
					+ this.getComponentName() + "module.");
		}

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getComponentName());
		
		AMFPreviewStatements[] result = null;
		List<AMFPreviewStatements> listres = new ArrayList<AMFPreviewStatements>();

		HashMap<String, PreviewStatement> previewStatementHash = new HashMap<String, PreviewStatement>();

		try {
			ArrayList<PreviewStatement> statements = previewsBean
			.getPreviewStatements(sessionID, false, false,
					PreviewStatement.class);

			for (PreviewStatement stmt : statements) {
				if (stmt != null)
					previewStatementHash.put(stmt.getId() + "", stmt);
			}

			PreviewStatement statement = previewStatementHash
			.get(previewStatementID);

			if (statement != null) {
				String sqlString = statement.getStatement();
				if (sqlString != null && !sqlString.equals("")) {

					if (selection != null && selection.length > 0) {
						for (int selectionIndex=0;selectionIndex<selection.length;selectionIndex++){
							SimpleRecordAMF singleSelection = selection[selectionIndex];
							if (singleSelection != null) {
								LOGGER.error("getPreviewPaletteData [" + selectionIndex + "] - replace " + singleSelection.getKey() + "-> " + singleSelection.getValue());
								try{
									if (singleSelection.getKey().equals("<selection.stringID>")){
										sqlString = sqlString.replace(
												singleSelection.getKey(), "'"
												+ escapeSql(singleSelection.getValue())
												+ "'");
									}
									else if (singleSelection.getKey().equals("<product.stringid>")){
										sqlString = sqlString.replace(
												singleSelection.getKey(), "'"
												+ escapeSql(singleSelection.getValue())
												+ "'");
									}
									else
										sqlString = sqlString.replace(
												singleSelection.getKey(),
												escapeSql(singleSelection.getValue()));
								}catch (Exception e){
									LOGGER.error("getPreviewPaletteData [" + selectionIndex + "] - replace " + singleSelection.getKey() + "-> " + singleSelection.getValue() + ": " + e.getLocalizedMessage());
								}
							}
						}
					}
					

					// special replaces for pagetable Panel
					{
						sqlString = sqlString.replaceAll("<searchvalue1>", escapeSql(searchV1) + "%");
						sqlString = sqlString.replaceAll("<searchvalue2>", escapeSql(searchV2) + "%");

						sqlString = sqlString.replaceAll("<SearchField1>", escapeSql(searchV1) + "%");
						sqlString = sqlString.replaceAll("<SearchField2>", escapeSql(searchV2) + "%");

						sqlString = sqlString.replaceAll("<searchvalue1_nopercent>", escapeSql(searchV1));
						sqlString = sqlString.replaceAll("<searchvalue2_nopercent>", escapeSql(searchV2));
					}


					InitialContext initCtx = new InitialContext();
					String jdbcressource = sessionInfo.getDataSetName();
					if (!jdbcressource.toLowerCase().startsWith("jdbc/"))
						jdbcressource = "jdbc/" + jdbcressource;

					DataSource ds = (DataSource) initCtx.lookup(jdbcressource);
					if (ds != null) {
						Connection conn = ds.getConnection();
						PreparedStatement ps = null;
						ResultSet rs = null;
						try {
							if (conn != null) {
								LOGGER.error("getPreviewPaletteData [searchV1=" + searchV1 + ", searchV2=" + searchV2 + "] 1:-> " + sqlString);
								ps = conn.prepareStatement(sqlString);
								rs = ps.executeQuery();

								boolean hasParentAndRoot = false;
								boolean hasPanelstatementID = false;

								if (rs.getMetaData().getColumnCount() >= 19)
									hasParentAndRoot = true;

								if (rs.getMetaData().getColumnCount() >= 11)
									hasPanelstatementID = true;


								// get only some records, not all if there are many!
								int recordsCount = 0;
								int recordsCountLimit = AMFPreviewStatements.RECORDS_LIMIT;
								
								while (rs.next()) {
									recordsCount++;
									if (recordsCount>recordsCountLimit)
										continue;
								
									int id1 = rs.getInt(1);
									int id2 = rs.getInt(2);
									int id3 = rs.getInt(3);
									String stringId = rs.getString(4);

									int parentID = 0;
									int parentId2 = 0;
									int parentId3 = 0;
									String parentStringId = "";
									int rootID = 0;
									int rootId2 = 0;
									int rootId3 = 0;
									String rootStringId = "";
									int key1 = 0;
									int key2 = 0; 
									int key3 = 0;
									int key4 = 0; 
									String stringKey = rs.getString(10);
									int panelStatementID = 0;

									int defaultSelectionPanelStatementID = 0;
									float snippetWidth = 0.0f;
									float snippetHeight = 0.0f;


									if (hasPanelstatementID) {
										try {
											panelStatementID = rs.getInt(11);
										}
										catch (Exception e) {
											panelStatementID = 0;
										}
									}


									if (hasParentAndRoot) {
										// table does provide parent and root IDs

										key1 = rs.getInt(5);
										key2 = rs.getInt(6);
										key3 = rs.getInt(7); 
										key4 = rs.getInt(8); 
										stringKey = rs.getString(10);

										parentID = rs.getInt(12);
										parentId2 = rs.getInt(13);
										parentId3 = rs.getInt(14);
										parentStringId = rs
										.getString(15);

										rootID = rs.getInt(16);
										rootId2 = rs.getInt(17);
										rootId3 = rs.getInt(18);
										rootStringId = rs.getString(19);

										try {
											defaultSelectionPanelStatementID = rs.getInt(20);
										}
										catch (Exception e) {
											defaultSelectionPanelStatementID = 0;
										}
										try {
											snippetWidth = rs.getFloat(21);
										}
										catch (Exception e) {
											snippetWidth = 0f;
										}
										try {
											snippetHeight = rs.getFloat(22);
										}
										catch (Exception e) {
											snippetHeight = 0f;
										}
									}
									else {
										// table does NOT provide parent and root IDs
										key1 = rs.getInt(5);
										key2 = rs.getInt(6);
										key3 = rs.getInt(7); 
										key4 = rs.getInt(8); 
										stringKey = rs.getString(10);

										try {
											defaultSelectionPanelStatementID = rs.getInt(12);
										}
										catch (Exception e) {
											defaultSelectionPanelStatementID = 0;
										}
										try {
											snippetWidth = rs.getFloat(13);
										}
										catch (Exception e) {
											snippetWidth = 0f;
										}
										try {
											snippetHeight = rs.getFloat(14);
										}
										catch (Exception e) {
											snippetHeight = 0f;
										}
									}

									PreviewStatement statementIn = previewStatementHash
									.get(statement
											.getObjectStatementId()
											.toString());

									String sqlStringIn = statementIn
									.getStatement();
									if (sqlStringIn != null
											&& !sqlStringIn.equals("")) {

										sqlStringIn = sqlStringIn.replace(
												"<ID>", id1 + "");
										sqlStringIn = sqlStringIn.replace(
												"<ID2>", id2 + "");
										sqlStringIn = sqlStringIn.replace(
												"<ID3>", id3 + "");
										sqlStringIn = sqlStringIn.replace(
												"<StringID>", "'" + escapeSql(stringId) + "'");

										sqlStringIn = sqlStringIn.replace("<key1>", key1 + "");
										sqlStringIn = sqlStringIn.replace("<key2>", key2 + "");
										sqlStringIn = sqlStringIn.replace("<key3>", key3 + "");
										sqlStringIn = sqlStringIn.replace("<key4>", key4 + "");
										sqlStringIn = sqlStringIn.replace("<stringkey>", "'" + escapeSql(stringKey) + "'");


										// special replaces for pagetable Panel
										{
											sqlStringIn = sqlStringIn.replaceAll("<searchvalue1>", escapeSql(searchV1) + "%");
											sqlStringIn = sqlStringIn.replaceAll("<searchvalue2>", escapeSql(searchV2) + "%");

											sqlStringIn = sqlStringIn.replaceAll("<SearchField1>", escapeSql(searchV1) + "%");
											sqlStringIn = sqlStringIn.replaceAll("<SearchField2>", escapeSql(searchV2) + "%");

											sqlStringIn = sqlStringIn.replaceAll("<searchvalue1_nopercent>", escapeSql(searchV1));
											sqlStringIn = sqlStringIn.replaceAll("<searchvalue2_nopercent>", escapeSql(searchV2));
										}


										// special replaces for preview Panel
										if (sqlStringIn.contains("<path>") || sqlStringIn.contains("<document>")) {



											String path = null;	
											String filename = null;

											// get connector from session properties
											String connector = "comet";
											if (sessionInfo != null) {
												connector = sessionInfo.getSessionProperty("connector");

												if (connector == null)
													connector = "comet";

												if (connector.toLowerCase().equals("print-explorer")) {
													filename = documentID + indesignSettings.getRendererFileType();
													path = indesignSettings.getDocumentRootPath()+ File.separator;
												}
												else if (connector.toLowerCase().equals("diamant")) {
													// string documentID is already the full path, so just add extension
													filename = documentID + indesignSettings.getRendererFileType();
													path = "";
												}
												else { // comet or unknown
													DocumentInfo docInfo = repository.getDocumentInfo(sessionID, documentID);
													if (docInfo!=null) {
														path = docInfo.getLocalPath();
														filename = docInfo.getFilename();
													}
												}
											}


											// an "image" setting overrides the path
											CometSetting[] settings = cometData.getCometSettings(sessionID, "", "", "");
											if (settings == null || settings.length == 0) {
												// not configured
											}
											else {
												for (int setIndex = 0; setIndex<settings.length; setIndex++){
													CometSetting setting = settings[setIndex];
													if (setting != null) {
														if (setting.getName().equalsIgnoreCase("image"))
															path = setting.getValue();
													}
												}
											}
											sqlStringIn = sqlStringIn.replace("<path>", "'"+escapeSql(path)+"'").replace("\\", "\\\\");
											sqlStringIn = sqlStringIn.replace("<pathX>", ("'"+escapeSql(path)+"'").replace("\\", "/"));
											sqlStringIn = sqlStringIn.replace("<document>", "'"+escapeSql(filename)+"'");
										}


										// special replaces for preview Panel
										// sessionInfo
										{
											sessionInfo.getClientIP();
											sqlStringIn = sqlStringIn.replace("<database>", "'"+escapeSql(sessionInfo.getDataSetName()) + "'");
											sqlStringIn = sqlStringIn.replace("<user>",  "'"+escapeSql(sessionInfo.getLogin()) + "'");
											sqlStringIn = sqlStringIn.replace("<layer>",  "'"+escapeSql(layer)+"'");
											sqlStringIn = sqlStringIn.replace("<pages>",  pageCount+"");
											sqlStringIn = sqlStringIn.replace("<page>",  pageNr+"");
											sqlStringIn = sqlStringIn.replace("<pageStr>",  "'"+pageNr+"'");
										}


										// second sql excecution
										Connection connIn = ds.getConnection();
										{
											PreparedStatement psIn = null;
											ResultSet rsIn = null;
											try {
												if (connIn != null) {
													LOGGER.error("getPreviewPaletteData [searchV1=" + searchV1 + ", searchV2=" + searchV2 + "] 2:-> " + sqlStringIn);
													psIn = connIn
													.prepareStatement(sqlStringIn);
													rsIn = psIn.executeQuery();
													int indexIn = 0;
													while (rsIn.next()) {
														AMFPreviewStatements s = new AMFPreviewStatements();

														s.setId(id1);
														s.setId2(id2);
														s.setId3(id3);
														s.setStringId(stringId);
														
														
														s.setPanelStatementID(panelStatementID);

														s.setDefaultSelectionPanelStatementID(defaultSelectionPanelStatementID);

														s.setSnippetHeight(snippetHeight);
														s.setSnippetWidth(snippetWidth);

														s.setRootId(rootID);
														s.setRootId2(rootId2);
														s.setRootId3(rootId3);
														s.setRootStringId(rootStringId);
														s.setParentId(parentID);
														s.setParentId2(parentId2);
														s.setParentId3(parentId3);
														s.setParentStringId(parentStringId);

														s.setIndex(indexIn);
														s.setLabel(rsIn.getString(1));
														s.setPath(rsIn.getString(2));
														s.setImgFormat(rsIn.getString(3));
														s.setTextName(rsIn.getString(9));
														s.setInfo1(rsIn.getString(10));
														s.setInfo2(rsIn.getString(11));
														s.setText(rsIn.getString(12));
														String previewPath = s.getPath();
														byte[] prev = null;
														boolean scalePreview = true;
														try {
															if (!previewPath
																	.trim()
																	.equals("")) {
																if (previewPath
																		.trim()
																		.toLowerCase()
																		.startsWith(
																		"select")
																		&& !new File(
																				previewPath.trim())
																				.exists()) {

																	prev = null;
																	if (prev == null) {
																		// no preview
																		// available -
																		// trying to
																		// create
																		// empty image
																		prev = ScaleJPG
																		.makeEmptyImage(
																				256,
																				256,
																				new String[] {
																						s
																						.getLabel(),

																				});
																	}
																	s
																	.setPrevValue(prev);
																	s
																	.setPath("Database Preview found! BLOB("
																			+ prev.length
																			+ " bytes)");
																}
																else {
																	// preview in filesystem
																	prev = previews.get(previewPath);
																	if (prev!=null){
																		LOGGER.info("imagePath path="+ previewPath +" (found in cache!)");		
																		s.setPrevValue(prev);
																		scalePreview = false;	
																	}
																	else {
																		LOGGER.info("imagePath path="+ previewPath);										
																		if (!previewPath.toLowerCase().endsWith(".jpg")
																				&& !previewPath.toLowerCase().endsWith(".jpeg")
																				&& !previewPath.toLowerCase().endsWith(".png")
																				&& !previewPath.toLowerCase().endsWith(".bmp")
																				&& !previewPath.toLowerCase().endsWith(".gif")){
																			// if image is not jpg, convert tiff

																			// some unrecognized extension of file, specify jpeg
																			File alternativePreviewFile = new File(previewPath+".jpg");
																			if (alternativePreviewFile.exists()){
																				// existing alternative image (as jpg)
																				s.setPrevValue(CASUtils.getBytes(alternativePreviewFile));
																				if (s.getPrevValue()!=null && s.getPrevValue().length>0)
																					LOGGER.info("Using alternative jpg -> Path="+previewPath+".jpg");
																				else
																					LOGGER.info("Alternative jpg does not exist -> Path="+previewPath+".jpg");
																			}
																			else
																			{
																				// no alternative image

																				// try converting tiff to jpg
																				BufferedImage ri = null;
																				try {
																					ri = CASUtils.convertTiffToJpg(previewPath);
																					if (ri!=null){
																						s.setPrevValue(ScaleJPG.BufferedImage2ByteArray(ri));
																						if (s.getPrevValue()!=null && s.getPrevValue().length>0)
																							LOGGER.info("Image "+previewPath+" has been converted ("+s.getPrevValue().length+" bytes).");
																						else
																							LOGGER.info("Image "+previewPath+" has NOT been converted! (0 bytes).");
																					}
																				} catch (ServerException e) {
																					LOGGER.info("Image "+previewPath+" has NOT been converted! Error: ["+e.getServerModule()+"-"+e.getErrorCode()+"] "+e.getMessage()+".");
																				} catch (IOException e) {
																					LOGGER.info("Image "+previewPath+" has NOT been converted! Error: "+e.getMessage()+".");
																				}
																			}
																		} // if tiff
																		else {
																			// typical known image
																			s.setPrevValue(CASUtils.getBytes(new File(previewPath)));
																		}
																	}
																}

																s.setType("img");

																if (scalePreview) {
																	if (s
																			.getPrevValue() != null && s
																			.getPrevValue().length>0){
																		if (indesignSettings.getMaxPreviewSize() < s
																				.getPrevValue().length) {
																			byte[] prevValueResized = ScaleJPG
																			.scaleProportional(
																					s
																					.getPrevValue(),
																					256,
																					256);
																			s
																			.setPrevValue(prevValueResized);
																		}
																		previews.put(previewPath, s.getPrevValue());																		
																	}
																	else {
																		// error image info
																		byte[] errorImg = ScaleJPG.makeEmptyImage(256, 256, new String[] {"Previev of", previewPath + "does not exists!"});
																		s.setPrevValue(errorImg);
																	}																		
																}
															} 
															else {
																s.setType("text");
															}
															
															// check if the preview image exists
															s.setExistPreview(false);
															if (new File(
																	previewPath).exists()) {
																s.setExistPreview(true);
															}

															listres.add(s);
														} catch (Exception e) {
															LOGGER.info("Image " + previewPath+" has NOT been converted! Error: " + e.getMessage()+".");
														}
														indexIn = indexIn + 1;
													}
												}
											} 
											catch (SQLException e) {
												LOGGER.error(
														"SQLException in getPreviewPaletteData():2"
														+ e.getLocalizedMessage()
														+ "sql="
														+ sqlStringIn);
												e.printStackTrace();
											} finally {

												try {
													if (rsIn != null)
														rsIn.close();
												} 
												catch (Exception e) {
												}
												try {
													if (psIn != null)
														psIn.close();
												}
												catch (Exception e) {
												}
												try {
													if (connIn != null)
														connIn.close();
												}
												catch (Exception e) {
												}
											}
										}
									}
								}
								// returning only limited number of records (when we are here because we have too much)
								if (listres!=null && !listres.isEmpty()){
									if (recordsCount>recordsCountLimit && listres.get(0)!=null){
										listres.get(0).setRecordsCount(recordsCount);
										LOGGER.error("getPreviewPaletteData recordsCount=" + recordsCount+", recordsCountLimit=" + recordsCountLimit);
									}
								}
							}
						} catch (SQLException e) {
							LOGGER.error("SQLException in getPreviewPaletteData():1" + e.getLocalizedMessage()+", sql="+sqlString);
							e.printStackTrace();
						} finally {
							try {
								if (rs != null)
									rs.close();
							}
							catch (Exception e) {
							}
							try {
								if (ps != null)
									ps.close();
							}
							catch (Exception e) {
							}
							try {
								if (conn != null)
									conn.close();
							}
							catch (Exception e) {
							}
						}
					} else {
						LOGGER.error("Data Source is null");
					}
				}

			}

			if (listres != null && listres.size() > 0) {
				result = new AMFPreviewStatements[listres.size()];
				result = listres.toArray(result);
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(68, errorPrefix, "Exception: " + e.getMessage(), e);
		} 

		LOGGER.info("getPreviewPaletteData() -> " + (result!=null? result.length:0) + " rows");

		return result;
	}
	
	@Override
	public Actions getActions(String sessionID, Integer id, Integer typeID, Integer classID)
			throws ServerException {
		return actionsLocal.getActions(sessionID, id, typeID, classID);
	}
	
}
