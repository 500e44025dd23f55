package com.velmedex.server.ejb.cometData;

import com.velvilia.pubserver.connector.jpa.api.DatabaseUtils;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.proxy.DocumentMetadata;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Copies every document's first file and its ".meta" folder into a new directory layout, either as
 * a publication tree or flat by publication id.
 */
@Stateless(name="CometDataBean", mappedName="CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface  {

	private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

@EJB
private CometPersistenceLocal persistence;


@Override
public Boolean cleanDataBase(String sessionID, String newPathPrefix, boolean flat)
throws ServerException 
	{		
		boolean result = Boolean.TRUE;
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {

			// "%s" is filled with String.replace, not String.format.
			final String loggerText = "\"cleanDataBase Transformation \" %s \" files\"";
			
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			LOGGER.error("cleanDataBase START");		
			if (null != em) 
			{
				if(!flat){									
					LOGGER.error("cleanDataBase filesystem: TREE");
					String queryStr = "SELECT OBJECT(u) FROM PucDocument u";
					Query qDoc = em.createQuery(queryStr);
					List<PucDocument> ldoc = qDoc.getResultList();
					Object[] objectsDoc = ldoc.toArray();
					if(objectsDoc != null && objectsDoc.length > 0){
						LOGGER.info(loggerText.replace("%s", String.valueOf(objectsDoc.length)));
						// Logs progress about every 1% of documents: 250 documents give a step of
						// 2 and 5000 give 50. Fewer than 100 give 0, which max raises to 1, so
						// every document is logged and the modulo never divides by zero.
						int logindex = Math.max(1, objectsDoc.length / 100);
						
						for(int index = 0;index < objectsDoc.length;index++){
							if((index % logindex) == 0){
								LOGGER.info(loggerText.replace("%s", String.valueOf(index)));
							}
							PucDocument doc = (PucDocument)objectsDoc[index];
							if(doc != null){
								// Only the first file record of each document is moved. Documents
								// without files are skipped.
								PucFile[] files = getPucFiles(sessionID, "", "", doc.getId());
								if(files != null && files.length > 0){
									PucFile sinFile = files[0];
									if(sinFile != null){
										String pubPath ="";
										// A publication id that is null, "0" or empty is treated
										// as no publication, and the document goes to
										// "master_documents".
										if( (doc.getPublicationId()!=null) && (doc.getPublicationId().getId() != null) && (!"0".equals(doc.getPublicationId().getId())) && (!"".equals(doc.getPublicationId().getId())) ) {
											// The tree path already starts with "/" plus the
											// dataset label, so it is joined straight onto
											// newPathPrefix without a separator.
											pubPath = getPublicationsSubPath(sessionID, doc.getPublicationId().getId());
										}
										else pubPath = "/"+sessionInfo.getDataSetLabel()+"/master_documents/";
										String oldFilePath = sinFile.getFilepath()+"/"+sinFile.getFilename();
										oldFilePath = oldFilePath.replace("\\", "/");
										File oldFile = new File(oldFilePath);
										// Both parts are normalized to forward slashes before they
										// are joined.
										File newDir = new File(newPathPrefix.replace("\\", "/")+pubPath.replace("\\", "/"));
										if(!newDir.exists()){
											newDir.mkdirs();
											// Permissions are set whether the folder was just
											// created or already existed.
											CASUtils.chmod777(newDir);
										}
										else {
											CASUtils.chmod777(newDir);
										}
										
										// When the working file is gone, the master file and its
										// ".meta" folder are copied under the working file's name
										// instead.
										if(oldFile.exists() == false){
											if((sinFile.getMasterfilepath() != null) && (!"".equals(sinFile.getMasterfilepath())) && (sinFile.getMasterfilename() != null) && (!"".equals(sinFile.getMasterfilename())) ){
												File masterFile = new File(sinFile.getMasterfilepath()+"/"+sinFile.getMasterfilename());
												if(masterFile.exists()){
													File newFile = new File(newDir.getAbsolutePath()+"/"+sinFile.getFilename());
													CASUtils.copyFile(masterFile, newFile, 65535);
													CASUtils.chmod666(newFile);
													File oldMetaDir = new File(sinFile.getMasterfilepath()+"/"+sinFile.getMasterfilename()+".meta");
													CASUtils.chmod666(oldMetaDir);
													File newMetaDir = new File(newDir.getAbsolutePath()+"/"+sinFile.getFilename()+".meta");
													CASUtils.chmod666(newMetaDir);
													if((oldMetaDir.exists()) && (oldMetaDir.isDirectory())){
														File[] metaFileList = oldMetaDir.listFiles();
														if((metaFileList != null) && (metaFileList.length > 0)){
															for(int indexMeta = 0;indexMeta < metaFileList.length;indexMeta++){
																File sinMetaFile = metaFileList[indexMeta];
																if(sinMetaFile != null){
																	CASUtils.chmod666(sinMetaFile);
																	File sinNewMetaFile = new File(newDir.getAbsolutePath()+"/"+sinFile.getFilename()+".meta/"+sinMetaFile.getName());
																	if(sinMetaFile.isDirectory()){
																		CASUtils.copyFolder(sinMetaFile, sinNewMetaFile);
																		CASUtils.chmod666(sinNewMetaFile);																			
																	}
																	else {
																		CASUtils.copyFile(sinMetaFile, sinNewMetaFile, 65535);
																		CASUtils.chmod666(sinNewMetaFile);
																	}
																}
															}
														}
													}
													else {
														LOGGER.error("DB repair oldMetaDir not exist ERROR 3");
													}
												}
											}
											else {
												LOGGER.error("DB repair masterFilePath is empty or not exist ERROR 2");	
											}
										}
										else {

											File newFile = new File(newDir.getAbsolutePath()+"/"+sinFile.getFilename());
											CASUtils.copyFile(oldFile, newFile, 65535);
											CASUtils.chmod666(newFile);	
											File oldMetaDir = new File(sinFile.getFilepath()+"/"+sinFile.getFilename()+".meta");
											CASUtils.chmod666(oldMetaDir);
											File newMetaDir = new File(newDir.getAbsolutePath()+"/"+sinFile.getFilename()+".meta");
											// The target ".meta" folder must exist before its
											// entries are copied into it.
											newMetaDir.mkdir();
											CASUtils.chmod666(newMetaDir);
											// A missing metadata folder is created and saved
											// first, so the re-check below finds it and copies its
											// entries.
											if((oldMetaDir.exists() == false) || (oldMetaDir.isDirectory() == false)){
												DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(oldMetaDir.getAbsolutePath(), doc.getId(), true);
												meta.save();
												CASUtils.chmod666(oldMetaDir);
											}

											if((oldMetaDir.exists()) && (oldMetaDir.isDirectory())){
												File[] metaFileList = oldMetaDir.listFiles();
												if((metaFileList != null) && (metaFileList.length > 0)){
													for(int indexMeta = 0;indexMeta < metaFileList.length;indexMeta++){
														File sinMetaFile = metaFileList[indexMeta];
														if(sinMetaFile != null){
															CASUtils.chmod666(sinMetaFile);
															File sinNewMetaFile = new File(newDir.getAbsolutePath()+"/"+sinFile.getFilename()+".meta/"+sinMetaFile.getName());
															if(sinMetaFile.isDirectory()){
																CASUtils.copyFolder(sinMetaFile, sinNewMetaFile);
																CASUtils.chmod666(sinNewMetaFile);																			
															}
															else {
																CASUtils.copyFile(sinMetaFile, sinNewMetaFile, 65535);
																CASUtils.chmod666(sinNewMetaFile);
															}
														}
													}
												}
											}
											else {
												LOGGER.error("DB repair oldMetaDir not exist ERROR 1");
											}
										}
									}
								}
							}
						}
					}
				}
				else {
					LOGGER.error("cleanDataBase filesystem: FLAT");
					String queryStr = "SELECT OBJECT(u) FROM PucDocument u";
					Query qDoc = em.createQuery(queryStr);
					List<PucDocument> ldoc = qDoc.getResultList();
					Object[] objectsDoc = ldoc.toArray();
					if((objectsDoc != null) && (objectsDoc.length > 0)){
						LOGGER.info(loggerText.replace("%s", String.valueOf(objectsDoc.length)));
						int logindex = Math.max(1, objectsDoc.length / 100);						
						for(int index = 0;index < objectsDoc.length;index++){
							if((index % logindex) == 0){
								LOGGER.info(loggerText.replace("%s", String.valueOf(index)));
							}
							PucDocument doc = (PucDocument)objectsDoc[index];
							if(doc != null){
								PucFile[] files = getPucFiles(sessionID, "", "", doc.getId());
								if(files != null && files.length > 0){
									PucFile sinFile = files[0];
									if(sinFile != null){
										String pubPath ="";
										if( (doc.getPublicationId()!=null) && (doc.getPublicationId().getId() != null) && (!"0".equals(doc.getPublicationId().getId())) && (!"".equals(doc.getPublicationId().getId())) ) {
											// In flat mode the raw publication id is the subfolder
											// and the dataset label is inserted in the next step.
											// Example: prefix "/data", label "DS", id "42" gives
											// "/data/DS/42".
											pubPath = doc.getPublicationId().getId();
										}
										else pubPath = "/master_documents/";
										String oldFilePath = sinFile.getFilepath()+"/"+sinFile.getFilename();
										oldFilePath = oldFilePath.replace("\\", "/");
										File oldFile = new File(oldFilePath);
										// The parameter itself is reassigned, so the trailing
										// slash is added once and kept for every later document.
										if((newPathPrefix.endsWith("/") == false) && (newPathPrefix.endsWith("\\") == false)) {
											newPathPrefix = newPathPrefix+"/";
										}						

										File newDir = new File(newPathPrefix.replace("\\", "/")+sessionInfo.getDataSetLabel()+"/"+pubPath.replace("\\", "/"));
										if(!newDir.exists()){
											newDir.mkdirs();
											CASUtils.chmod777(newDir);
										}
										else {
											CASUtils.chmod777(newDir);
										}
										
										// Unlike tree mode, an existing but zero-length file also
										// counts as missing here and falls back to the master
										// file.
										if((oldFile.exists() == true) && (oldFile.length() != 0)){

											File newFile = new File(newDir.getAbsolutePath()+"/"+sinFile.getFilename());
											CASUtils.copyFile(oldFile, newFile, 65535);
											CASUtils.chmod666(newFile);	
											File oldMetaDir = new File(sinFile.getFilepath()+"/"+sinFile.getFilename()+".meta");
											CASUtils.chmod666(oldMetaDir);
											File newMetaDir = new File(newDir.getAbsolutePath()+"/"+sinFile.getFilename()+".meta");
											newMetaDir.mkdir();
											CASUtils.chmod666(newMetaDir);
											// Same as tree mode: generate and save metadata when
											// the folder is absent, then copy it in the next
											// block.
											if((oldMetaDir.exists() == false) || (oldMetaDir.isDirectory() == false)){
												DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(oldMetaDir.getAbsolutePath(), doc.getId(), true);
												meta.save();
												CASUtils.chmod666(oldMetaDir);
											}

											if((oldMetaDir.exists()) && (oldMetaDir.isDirectory())){
												File[] metaFileList = oldMetaDir.listFiles();
												if((metaFileList != null) && (metaFileList.length > 0)){
													for(int indexMeta = 0;indexMeta < metaFileList.length;indexMeta++){
														File sinMetaFile = metaFileList[indexMeta];
														if(sinMetaFile != null){
															CASUtils.chmod666(sinMetaFile);
															File sinNewMetaFile = new File(newDir.getAbsolutePath()+"/"+sinFile.getFilename()+".meta/"+sinMetaFile.getName());
															if(sinMetaFile.isDirectory()){
																CASUtils.copyFolder(sinMetaFile, sinNewMetaFile);
																CASUtils.chmod666(sinNewMetaFile);																			
															}
															else {
																CASUtils.copyFile(sinMetaFile, sinNewMetaFile, 65535);
																CASUtils.chmod666(sinNewMetaFile);
															}
														}
													}
												}
											}
											else {
												LOGGER.error("DB repair oldMetaDir not exist ERROR 1");
											}
										}
										else {
											if((sinFile.getMasterfilepath() != null) && (!"".equals(sinFile.getMasterfilepath())) && (sinFile.getMasterfilename() != null) && (!"".equals(sinFile.getMasterfilename())) ){
												File masterFile = new File(sinFile.getMasterfilepath()+"/"+sinFile.getMasterfilename());
												if(masterFile.exists() == true){

													File newFile = new File(newDir.getAbsolutePath()+"/"+sinFile.getFilename());
													CASUtils.copyFile(masterFile, newFile, 65535);
													CASUtils.chmod666(newFile);
													File oldMetaDir = new File(sinFile.getMasterfilepath()+"/"+sinFile.getMasterfilename()+".meta");
													CASUtils.chmod666(oldMetaDir);
													File newMetaDir = new File(newDir.getAbsolutePath()+"/"+sinFile.getFilename()+".meta");
													CASUtils.chmod666(newMetaDir);

													if((oldMetaDir.exists() == true) && (oldMetaDir.isDirectory() == true)){
														File[] metaFileList = oldMetaDir.listFiles();
														if((metaFileList != null) && (metaFileList.length > 0)){
															for(int indexMeta = 0;indexMeta < metaFileList.length;indexMeta++){
																File sinMetaFile = metaFileList[indexMeta];
																if(sinMetaFile != null){
																	CASUtils.chmod666(sinMetaFile);
																	File sinNewMetaFile = new File(newDir.getAbsolutePath()+"/"+sinFile.getFilename()+".meta/"+sinMetaFile.getName());
																	if(sinMetaFile.isDirectory()){
																		CASUtils.copyFolder(sinMetaFile, sinNewMetaFile);
																		CASUtils.chmod666(sinNewMetaFile);																			
																	}
																	else {
																		CASUtils.copyFile(sinMetaFile, sinNewMetaFile, 65535);
																		CASUtils.chmod666(sinNewMetaFile);
																	}
																}
															}
														}
													}
													else {
														LOGGER.error("DB repair oldMetaDir not exist ERROR 3");
													}
												}
											}
											else {														
												LOGGER.error("DB repair masterFilePath is empty or not exist ERROR 2");
											}														
										}
									}
								}
							}
						}
					}
				}						
			}
			else
			{
				// No entity manager means nothing is moved, yet the method still returns true.
				LOGGER.error("cleanDataBase EntityManager is null !!!!!!!!!!!!!!");
			}
		}

		catch (Exception ex) {
			result = Boolean.FALSE;
			// Any failure during the walk aborts all remaining documents and surfaces as error
			// 171. Files already copied stay in place.
			throw new ServerException(171,"CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage() , ex);
		}

		LOGGER.info("cleanDataBase Finish");
		return result;
	}

/**
 * Builds "/<dataset label>/<root>/.../<publication>" by following parent links, where each segment
 * is "label_id" after sanitizing.
 */
private String getPublicationsSubPath(String sessionID, String publicationID) throws ServerException 
{
	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
	Vector<String> seqRes = new Vector<String>();
	String result="/"+sessionInfo.getDataSetLabel();

	try 
	{
		// A non-empty id makes this a lookup of one active, undeleted publication, or null.
		PucPublication[] thisPub = getAllPucPublications( sessionID, publicationID, "", "", "", "");
		if (thisPub!=null && thisPub.length > 0)
		{
			PucPublication singlePuc = thisPub[0];
			boolean recursiveCheck = true;

			while (recursiveCheck) 
			{
				if (singlePuc!=null) 
				{
					String singlePucName = singlePuc.getLabel()+"_"+singlePuc.getId();
					//replace nicht erlaubte zeichen
					String replacePubName = "";
					// Every character outside 0-9, A-Z, a-z and '_' becomes '_'. Example: label
					// "Spring 24" with id "17" gives "Spring_24_17". The dataset label prefix is
					// not sanitized.
					for (int index =0; index < singlePucName.length(); index++) 
					{
						char s =singlePucName.charAt(index);
						if 
						(
							((s >= '0') && (s <= '9')) ||
							((s >= 'A') && (s <= 'Z')) ||
							((s >= 'a') && (s <= 'z')) ||
							(s == '_')
						)
						{
							replacePubName+=s;
						}					
						else
						{
							replacePubName+="_";
						}
					}
					singlePucName = replacePubName;
					seqRes.add(singlePucName);
					//parent_publication_id für kettencheck
					if (!singlePuc.getPublicationId().getId().equals(singlePuc.getId())) 
					{
						// A parent id of "0" or empty marks the root of the chain. An unknown
						// parent also ends the walk below.
						if (singlePuc.getPublicationId().getId().equals("0") || "".equals(singlePuc.getPublicationId().getId())) 
						{
							// IMPORTANT stop condition 
							recursiveCheck = false;
						}
						else
						{
							PucPublication[] parentPubs = getAllPucPublications( sessionID, singlePuc.getPublicationId().getId(), "", "", "", "");
							if ( (parentPubs!=null) && (parentPubs.length > 0) )
							{
								singlePuc = parentPubs[0];
							}
							else
							{
								recursiveCheck = false;
							}
						}
					}
					else
					{
						//if parent is same as publication
						//delete from db
						pernamentDeletePublication(sessionID, singlePuc.getId());
						recursiveCheck = false;
					}
				}
			}
		}
	} 
	catch (Exception e) 
	{
		LOGGER.error("Exception while trying get parents for publication");
	}
	finally
	{
		if (!seqRes.isEmpty())
		{
			String[] res = new String[seqRes.size()];
			res = seqRes.toArray(res);
			// Names were collected leaf first, so walking backwards puts the root first. Example:
			// leaf "C_3" under root "R_1" in dataset "DS" gives "/DS/R_1/C_3".
			for (int index = res.length-1; index >=0 ; index--) 
			{
				result+="/";
				result+= res[index];
			}
		}		
	}
	return result;
}

/**
 * An id of "" or "0" lists active publications matching the non-empty filters. Any other id
 * fetches that one publication.
 */
private PucPublication[] getAllPucPublications (String sessionID, String id, String projectID, String publicationID, String likeName, String publicationTypeID) throws ServerException{
	// The license is checked before any session or database access.
	if (!isLicenseValid()) {
		throw new ServerException(1,
		"CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
		+ getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
	}
	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
	PucPublication[] result = null;
	try {
		
		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		
		if (null != em) {

			if ("".equals(id) || "0".equals(id)) {
				String sqlQ = "SELECT OBJECT(u) FROM PucPublication u WHERE u.active =1";
				if (!"".equals(projectID)){
					sqlQ+= " AND u.projectId=:_projectID";
				}
				if (!"".equals(publicationID)){
					sqlQ+= " AND u.publicationId.id=:_publicationID";
				}
				if (likeName != null && !"".equals(likeName) ) {
					sqlQ+= " AND u.label LIKE :_name";
				}
				if (publicationTypeID != null && !"".equals(publicationTypeID)) {
					sqlQ+= " AND u.publicationtypeId =:_publicationTypeID";
				}
		
				// List results are ordered by sort value, then label.
				sqlQ+= " ORDER BY u.sort, u.label";
		
				Query q = em.createQuery(sqlQ);
		
				if (!"".equals(projectID)){
					q.setParameter("_projectID", projectID);
				}
				if (!"".equals(publicationID)){
					q.setParameter("_publicationID", publicationID);
				}
				if (likeName != null && !"".equals(likeName) ) {
					StringBuilder sb = new StringBuilder();
					// The prefix pattern depends on the database driver of the session's dataset.
					String searchStr = DatabaseUtils.getStartWithStr(likeName, persistence.getDatabaseDriverName(sessionID, sessionInfo.getDataSetName()));
					sb.append(searchStr);
					q.setParameter("_name", sb.toString());
				}
				if (publicationTypeID != null && !"".equals(publicationTypeID)) {
					q.setParameter("_publicationTypeID", publicationTypeID);
				}
		
				List<PucPublication> l = q.getResultList();
		
				@SuppressWarnings("unused")
				Object[] objects = l.toArray();
		
				// An empty match leaves result null, never an empty array.
				if ( l != null && !l.isEmpty() ){
					result = new PucPublication[l.size()];
					result = l.toArray(result);
				}
			}
			else {
		
				PucPublication pub = em.find(PucPublication.class,id);
		
				// The lookup by id also requires the publication not to be deleted, which the list
				// query does not check.
				if ( (pub.getActive() == 1) && (pub.getDeleted() == 0) ) {
					if(likeName != null && !"".equals(likeName) ) {
						// The prefix match ignores case and surrounding whitespace.
						if ((pub.getLabel().length() >= likeName.length()) && pub.getLabel().trim().toLowerCase().startsWith(likeName.trim().toLowerCase())) {
							result = new PucPublication[1];
							result[0] = pub;
						}
					}
					else {
						result = new PucPublication[1];
						result[0] = pub;
					}
				}
			}
		}		
		else{
			LOGGER.error("EM is null !!!!!!!!!!!!!!");
		}
	}
	catch (Exception e) {
		// Any failure, including in the query, is rethrown as error 30.
		throw new ServerException(30,
		"CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
	}
	return result;
}

}
