package com.velmedex.server.ejb.cometData;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.cache.FileCache;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.ImageCache;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.DocumentMetadata;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.ejb.xml.spread.v30.DocumentSpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;
import com.velmedex.server.entities.AdmUserProperty;
import com.velmedex.server.entities.cometStandard.CometProductSelection;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless session bean for Comet data. It relinks PuC documents with a master document, reads
 * preview proportions, reads user-defined spread line settings, replaces product selections and
 * calls publication-planner plugin methods. Injected beans are resolved by the container.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {
    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

    @EJB
    private CometPersistenceLocal persistence;
    @EJB
    private CometServer           cometServer;
    @EJB
    private DocumentLocal         document;
    @EJB
    private SpreadLocal           spread;
    @EJB
    private AdminLocal            adminLocal;
    @EJB
    private PublicationsDBLocal   publicationsDB;
    @EJB
    private InDesignServerSettings indesignServerSettingslocal;

    // Das InitialContext fuer Plugin-Lookup.
    private InitialContext initialContext;

    //
    // PuC-Documents
    //

    @Override
    public Boolean relinkDocumentWithMaster(String sessionID, String documentID, String masterDocumentID) throws ServerException {
      // Set to FALSE only just before a throw, so whenever the method returns normally it returns
      // TRUE. This includes the case where nothing was found and nothing was changed.
      Boolean result = Boolean.TRUE;
      
        // The license is checked before the session, so an unlicensed call fails with code 1
        // whatever the session state.
        if (!isLicenseValid()) {
            throw new ServerException(1, "PublicationDB", Constants.getTranslate(sessionID, "invalidLicenseOf")
                    + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            // With no entity manager the method does nothing and still returns TRUE.
            if (null != em) {
            	// - 1. Get PucDocument
            	Query qDoc = em.createNamedQuery("PucDocument.findById");
            	// Only the first match is used. An empty result skips all work and returns TRUE.
            	qDoc.setParameter("id", documentID);
            	List<PucDocument> lDocs = qDoc.getResultList();
            	Object[] objectsDocs = lDocs.toArray();
            	if(objectsDocs!=null && objectsDocs.length>0){
            		PucDocument doc = (PucDocument)objectsDocs[0];
            		if(doc!=null){
            			// - 2. Get Document PucFile
                		PucFile[] files = getPucFiles(sessionID, "", "", doc.getId());
                		if(files!=null && files.length>0){
                			PucFile fileSource = files[0];
                			if(fileSource!=null){
                    			// - 3. Get Master-Document
	                            // Diese ID kann auch auf "0" gestellt werden, um
	                            // das Document "automatisch" zu ermitteln.
	                            if (masterDocumentID.equals("0")) {
	                            	// A master ID of "0" asks for auto-detection. A master
	                            	// document qualifies when its first file has the name recorded
	                            	// as this file's master file name and lives in the same
	                            	// directory.
	                            	PucDocument[] masterDocs = getPucMasterDocuments(sessionID);
	                            	if(masterDocs!=null && masterDocs.length>0){
	                            		for(int masterIndex=0;masterIndex<masterDocs.length;masterIndex++){
	                            			PucDocument sinMaster = masterDocs[masterIndex];
		                        			if(sinMaster!=null){
		                        				// Get master document pucfile
		                        				PucFile[] masterFiles = getPucFiles(sessionID, "", "", sinMaster.getId());
		                        				if(masterFiles!=null && masterFiles.length>0){
		                        					PucFile mFile = masterFiles[0];
		                        					if(mFile!=null && mFile.getFilename().equals(fileSource.getMasterfilename())){
		                        						// Both paths are given forward slashes and a
		                        						// trailing slash before they are compared. For
		                        						// example, "C:\pub\m" and "C:/pub/m/" both become
		                        						// "C:/pub/m/".
		                        						String masterFilePathM = mFile.getFilepath().replace("\\", "/");
		                                                if (!masterFilePathM.endsWith("/")) {
		                                                	masterFilePathM += "/";
		                                                }
		                                                String masterFilePath = fileSource.getMasterfilepath().replace("\\", "/");
		                                                if (!masterFilePath.endsWith("/")) {
		                                                	masterFilePath += "/";
		                                                }
		                                                if(masterFilePath.equals(masterFilePathM)){
		                                                	// The first match wins. If nothing matches, the ID
		                                                	// stays "0" and the source-document branch below
		                                                	// runs instead.
		                                                	masterDocumentID = sinMaster.getId();
		                                                	break;
		                                                }
		                        					}
		                        				}
		                        			}
	                            		}
	                            	}
	                            }
	                            
	                            // - 4. Replace master document with selected one
	                            if(!masterDocumentID.equals("0")){
	                            	// 1.) Get MasterFile from selected Document
	                            	PucFile[] masterFiles = getPucFiles(sessionID, "", "", masterDocumentID);
	                            	// Only the master's first file is copied. If the master has no
	                            	// file, nothing is relinked and TRUE is still returned.
	                            	if(masterFiles!=null && masterFiles.length>0){
	                                    PucFile masterFile = masterFiles[0];
	                                    if(masterFile!=null){
	                                        // 2.) Copy Masterfile to own directory and replace the file
	                                        String parentDirPath = indesignServerSettingslocal.getDocumentRootPath();
	                                      
	                                        // The publication path is appended with no separator
	                                        // in between. The root path must therefore end with
	                                        // one, or the publication path must begin with one.
	                                        parentDirPath = parentDirPath.replace("\\", "/");
	                                        String publicationPath = publicationsDB.getPublicationPath(sessionID, doc.getPublicationId().getId());
	                                        String newFilePath = parentDirPath + publicationPath;
	                                        File dir = new File(newFilePath);
	                                        // Permissions are widened only on a directory created
	                                        // here. An existing directory keeps its mode.
	                                        if (!dir.exists()) {
	                                            dir.mkdirs();
	                                            CASUtils.chmod777(dir);
	                                        }
	                                        // From here on the path is absolute and uses platform
	                                        // separators. Child paths are still joined with "/".
	                                        newFilePath = dir.getAbsolutePath();
	                                        // The target keeps the document's own file name, so
	                                        // the master's content replaces the document's file in
	                                        // place.
	                                        File fx = new File(newFilePath+"/"+fileSource.getFilename());
	                                        String masterFilePath = masterFile.getFilepath().replace("\\", "/");
	                                        if (!masterFilePath.endsWith("/")) {
	                                        	masterFilePath += "/";
	                                        }
	                                        CASUtils.copyFile(new File(masterFilePath+masterFile.getFilename()), fx, 65535);
	                                        CASUtils.chmod666(fx);
	                                        // - Copy MASTER-Meta to own directory (if exists)
	                                        File metaDir = new File(masterFilePath+masterFile.getFilename()+".meta");
	                                        CASUtils.chmod666(metaDir);
	                                        
	                                        File fxMeta = new File(newFilePath+"/"+fileSource.getFilename()+".meta");
	                                        // Creates the document's .meta directory if it is
	                                        // missing. If it already exists, mkdir returns false,
	                                        // which is ignored.
	                                        fxMeta.mkdir();
	                                        
	                                        // When the master has a .meta directory, only its
	                                        // top-level plain files are copied and subdirectories
	                                        // are skipped. Files already in the target that the
	                                        // master lacks are left in place. Without a master
	                                        // .meta directory, fresh metadata is created for this
	                                        // document's ID instead.
	                                        if(metaDir.exists() && metaDir.isDirectory()){
	                                            File[] fileList = metaDir.listFiles();
	                                            if(fileList!=null && fileList.length>0){
	                                                for(int index=0;index<fileList.length;index++){
	                                                    File sinFile = fileList[index];
	                                                    if(sinFile!=null && sinFile.isFile()){
	                                                        File fxIn = new File(newFilePath+"/"+fileSource.getFilename()+".meta"+"/"+sinFile.getName());
	                                                        CASUtils.copyFile(sinFile, fxIn, 65535);
	                                                        CASUtils.chmod666(fxMeta);
	                                                    }
	                                                }
	                                            }
	                                        }else{
	                                        	// - Set/Create MetaDir
	                                        	DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(fxMeta.getAbsolutePath(), doc.getId(), true);
	                                        	meta.save();
	                                        	CASUtils.chmod666(fxMeta);
	                                        }
	                                        
	                                        // - Save DB-Values
	                                        insertUpdatePucFile(sessionID, 
	                                        				fileSource.getId(), // ID direkt uebernehmen.
	                                        				doc.getLabel(), // Label einfach nehmen.
	                                        				fx.getName(), 
	                                        				fileSource.getFilename(),
	                                                		newFilePath, // Absoluter Pfad
	                                                		masterFile.getFilename(),
	                                                		masterFilePath,
	                                                		"doc",
	                                                		"pub:" + doc.getPublicationId().getId(),
	                                                		doc.getId(), null);
	                                        
	                                        // - Duplicate document on InDesignServer and copy Spreads
	                                        document.duplicate(sessionID, masterDocumentID, doc.getId());
	                                        // Beide Dokumente schliessen.
	                                        document.closeSynchronized(sessionID, doc.getId());
	                                        // Both documents are closed once duplication is done.
	                                        // The master is closed again in the finally block.
	                                        document.closeSynchronized(sessionID, masterDocumentID);
	                                        
	                                        // - 3. Get Spreads
	                                        PucSpread[] spreads = getPucSpreads(sessionID, "", masterDocumentID);
	                                        // Declared here so both branches below can reuse it as
	                                        // their loop counter.
	                                        int i = 0;
	                                        // Drops cached files for this document before its
	                                        // spreads are rebuilt.
	                                        FileCache.getInstance().cleanCache(documentID);
	                                        // If the master's spreads are already stored, the
	                                        // document's old spreads are replaced by copies of
	                                        // them. Otherwise the master's spreads are read from
	                                        // InDesign Server, the master is registered with
	                                        // previews, and copies are made afterwards.
	                                        if(spreads!=null && spreads.length>0){
	                                            // - 4. Duplicate Spreads from master document to document
	                                            // Get spreads that are already created
	                                            PucSpread[] spreadsList = getPucSpreads(sessionID, "", doc.getId());
	                                            
	                                            // Delete Spreads & Delete Previews for Spreads
	                                            if(spreadsList!=null && spreadsList.length>0){
	                                                for(int spreadIndex=0;spreadIndex<spreadsList.length;spreadIndex++){
	                                                    PucSpread sinSpread = spreadsList[spreadIndex];
	                                                    if(sinSpread!=null){
	                                                    	// Alte Previews loeschen
	                                                        EntityTransaction et = em.getTransaction();
	                                                        // Each spread's previews are deleted in a separate
	                                                        // transaction. A failure partway through leaves the
	                                                        // earlier deletions committed.
	                                                        if(et!=null) {
                                                                et.begin();
	                                                            String queryStr = "DELETE FROM PucPreview u WHERE u.fktype=\"spread\" AND u.fkid=:_spreadID";
	                                                            Query q = em.createQuery(queryStr);
	                                                            q.setParameter("_spreadID", sinSpread.getId());
	                                                            q.executeUpdate();
	                                                            et.commit();
	                                                        }
	                                                    }
	                                                }
	                                                // Alle alten Spreads loeschen
	                                                deletePucSpread(sessionID, null, doc.getId(), null);
	                                            }
	                                            // Each master spread is copied into the document at
	                                            // the master spread's own start page.
	                                            for(;i<spreads.length;i++){
	                                                PucSpread s2 = spreads[i];
	                                                if(s2!=null){
	                                                    duplicateSpread(sessionID, s2, doc.getId(), masterDocumentID, s2.getStartpage(), "");
	                                                }
	                                            }
	                                        }else{
	                                        	// GetSpreads from InDesign-Server, if not from database
	                                            String options = "xmlversion:3.0;";
	                                            // Requests spread XML in version 3.0, which matches
	                                            // the v30 DocumentSpreadInfo parser used next.
	                                            String spreadsXML = document.getSpreads(sessionID, masterDocumentID, options);

	                                            // - Parse documentSpreadInfo from XML
	                                            DocumentSpreadInfo spreadInfo = new DocumentSpreadInfo(spreadsXML);
	                                            
	                                            // Get a JPEG preview for every spread and convert it to PNG
	                                            Vector<byte[]> previews = new Vector<byte[]>();
	                                            if(spreadInfo!=null && spreadInfo.getSpreads()!=null){
	                                                for(i=0;i<spreadInfo.getSpreads().size();i++){
	                                                    SpreadInfo si = spreadInfo.getSpreads().get(i);
	                                                    // Spread IDs must be numeric, otherwise parsing
	                                                    // throws and the whole call fails with code 45.
	                                                    // Previews are added in spread order, so the list
	                                                    // lines up index by index with spreadInfo.
	                                                    byte[] prev = CASUtils.getBytes(
	                                                    		spread.getPreview(sessionID, masterDocumentID, Integer.parseInt(si.getId()),
	                                                                120.0, indesignServerSettingslocal.getPreviewOptionsString()));
	                                                    ImageCache ic = new ImageCache();
	                                                    ic.setImage(prev, "JPEG");
	                                                    prev = ic.getPNGImage();
	                                                    previews.add(prev);
	                                                }
	                                            }
	                                            
	                                            
	                                            PucDocument[] masterDocs = getPucDocuments(sessionID, masterDocumentID, "", "");
	                                        	// First delete all spreads from this document
	                                        	// Get spreads that are already created
	                                            PucSpread[] spreadsList = getPucSpreads(sessionID, "", doc.getId());
	                                            
	                                            // Delete Spreads & Delete Previews for Spreads
	                                            if(spreadsList!=null && spreadsList.length>0){
	                                                for(int spreadIndex=0;spreadIndex<spreadsList.length;spreadIndex++){
	                                                    PucSpread sinSpread = spreadsList[spreadIndex];
	                                                    if(sinSpread!=null){
	                                                    	// Alte Previews loeschen
	                                                        EntityTransaction et = em.getTransaction();
	                                                        if(et!=null) {
                                                                et.begin();
	                                                            String queryStr = "DELETE FROM PucPreview u WHERE u.fktype=\"spread\" AND u.fkid=:_spreadID";
	                                                            Query q = em.createQuery(queryStr);
	                                                            q.setParameter("_spreadID", sinSpread.getId());
	                                                            q.executeUpdate();
	                                                            et.commit();
	                                                        }
	                                                        // Und Spreads loeschen
	                                                        deletePucSpread(sessionID, null, doc.getId(), null);
	                                                    }
	                                                }
	                                            }
	                                            
	                                            /*
	                                             * register Document in Publication-Database
	                                             */
	                                            if(masterDocs!=null && masterDocs.length>0){
	                                            	PucDocument masterDoc = masterDocs[0];
	                                                if(masterDoc!=null){
	                                                    // Registers the master with the parsed spread info
	                                                    // and the PNG previews, in the same order.
	                                                    publicationsDB.registerInDatabaseEM(sessionID, masterDoc.getId(), masterDoc.getLabel(), masterDoc.getPublicationId().getId(), spreadInfo, previews, masterDoc.getLabel2(), masterDoc.getDescription());
	                                                	
	                                                	// 1. Get spreads from duplicated masterDocument
	                                                    PucSpread[] spreads2 = getPucSpreads(sessionID, "", doc.getId());
	                                                    if(spreads2!=null && spreads2.length>0){
	                                                        for(i=0;i<spreads2.length;i++){
	                                                            PucSpread s2 = spreads2[i];
	                                                            if(s2!=null){
	                                                                duplicateSpread(sessionID, s2, doc.getId(), masterDocumentID, s2.getStartpage(), "");
	                                                            }
	                                                        }
	                                                    }
	                                                }
	                                            }
	                                        }
	                                    }
	                                }
	                            }else{
	                                // masterDocumentID==0 && there is no masterdocument available:
	                                // copy metadata and document from the source document
	                                if(doc.getSourcedocumentId()==null || doc.getSourcedocumentId().isEmpty()){
	                                    // The ServerException raised here is caught below and
	                                    // rethrown with code 45. The caller sees code 45, and its
	                                    // message contains this text.
	                                    result = Boolean.FALSE;
	                                    throw new ServerException(46, "CometDataBean", "MasterDocument notFound");
	                                }else{
	                                    // I. Copy metadata from Document
	                                    
	                                    // 1.) Get file of the source document
	                                    PucFile[] sourceDocFiles = getPucFiles(sessionID,"","",doc.getSourcedocumentId());
	                                    if(sourceDocFiles!=null && sourceDocFiles.length>0){
	                                    	// Only the source document's first file is used. If it
	                                    	// has none, the metadata copy is skipped but the
	                                    	// document is still duplicated.
	                                    	PucFile sFile = sourceDocFiles[0];
	                                        // 2.) Replace own meta directory with the one of the source document
                                        	File sourceDocumentMetaDir = new File(sFile.getFilepath(),sFile.getFilename()+".meta");
	                                        // These paths are built with File(parent, child) from
	                                        // the stored paths as they are, without the slash
	                                        // normalisation used above.
	                                        File documentMetaDir = new File(fileSource.getFilepath(),fileSource.getFilename()+".meta");
	                                        // The document's own .meta directory is removed first
	                                        // so that no stale files survive the copy.
	                                        CASUtils.deleteDirectory(documentMetaDir, false);
	                                        CASUtils.copyFolder(sourceDocumentMetaDir, documentMetaDir);
		                                }
		                                
	                                    // II. Duplicate Document from Source
	                                    document.duplicate(sessionID, doc.getSourcedocumentId(), doc.getId());
	                                    // Beide Dokumente schliessen.
	                                    document.closeSynchronized(sessionID, doc.getId());
	                                    document.closeSynchronized(sessionID, doc.getSourcedocumentId());
	                                    
	                                	if(doc!=null){
	                                    	publicationsDB.registerInPublicationsDatabase(sessionID, doc.getId(), doc.getPublicationId().getId(), "", "", "", "", doc.getId(), doc.getLabel2(), doc.getDescription(), "", Boolean.FALSE);
                                    	}
	                                }
	                            }
                			}
                		}
            		}
            	}
            }
        } catch (Exception e) {
        	// Every failure, including ServerExceptions raised inside the try block, is rethrown
        	// with code 45 and the original as cause.
        	result = Boolean.FALSE;
            throw new ServerException(45, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
                    e);
        }finally{
            // Runs on success and on failure. If auto-detection found no master, this is called
            // with "0".
            document.close(sessionID,masterDocumentID);
        }
        return result;
    }

    
    /**
     * Return default value or loaded Value for spread proportion 
     * @param sessionID String   Session Identifier
     * @param spreadID  String   SpreadID
     * @return Double Returns the proportion.
     * @throws ServerException
     */
    @Override
    public Double getPucPreviewProportion(String sessionID, String spreadID) throws ServerException {
    	// Returned unchanged when no entity manager is available. That case is only logged.
    	Double result = new Double(0);
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    	try {
    		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    		if(em!=null){
    			Query q = em.createNamedQuery("PucPreview.findProportion");
    			// The spread ID must be numeric. A NumberFormatException surfaces as code 174.
    			q.setParameter("_fkID", Integer.parseInt(spreadID));
    			
    			try{
    				result = (Double)q.getSingleResult();
    			}catch(NoResultException nre){
    				// Used as the default proportion when no preview row exists for the spread.
    				// More than one row still fails with code 174.
    				result = new Double("1.4");
    			}
    		}else{
    			LOGGER.error("EM is null !!!!!!!!!!!!!!");
    		}
    		return(result);
    	} catch (Exception ex) {
    		result = new Double(0);
    		throw new ServerException(174, "CometDataBean",
    				Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
    	}
    }
    
    
    
    /**
     * getUserDefineSpreadLinesDef
     * 
     * @param  sessionID String
     * @param  startKey  String          Userproperty with this string will be processed
     * @return List<String>
     */
    @Override
    public List<String> getUserDefineSpreadLinesDef(String sessionID, String startKey) throws ServerException{
        // Stays empty if anything fails, because every exception is swallowed below. Null
        // properties are skipped, but null values are added as they are.
        List<String> result = new ArrayList<String>();
        try{
            List<AdmUserProperty> props = adminLocal.getUserProperties(sessionID, startKey);
            if(props!=null && !props.isEmpty()){
                for(AdmUserProperty prop:props){
                    if(prop!=null){
                        result.add(prop.getValue());
                    }
                }
            }
        }catch(Exception e){
            
        }
        return result;
    }
    
    // --- ProductSelection ---
    
    @Override
    public Boolean setProductsForDocument(String sessionID, String documentID, CometProductSelection[] toSave) throws ServerException{
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf")
                            + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        // The whole selection for the document is replaced: all existing rows are deleted, then
        // each non-null entry is inserted. Deleting and inserting share one transaction.
        EntityTransaction et = null;
        boolean result = false;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(null!=em){
                et = em.getTransaction();
                if(et!=null) {
                    et.begin();
                }
                // First delete all existing selection from documentID
                Query q = em.createQuery("DELETE FROM CometProductSelection u WHERE u.id>0 AND u.documentId=:_documentID");
                q.setParameter("_documentID", documentID);
                q.executeUpdate();
                
                if(toSave!=null && toSave.length>0){
                    for(int index=0;index<toSave.length;index++){
                        CometProductSelection p = toSave[index];
                        if(p!=null){
                            // 1. Get new ids
                            String newid = cometServer.getNextID("ids", sessionInfo)+ "";
                            // 2. Create new entity
                            CometProductSelection cp = new CometProductSelection(newid);
                            cp.setLabel(p.getLabel());
                            // A null type is stored as "-".
                            cp.setType(CASUtils.ifnull(p.getType(),"-"));
                            cp.setRecordId(p.getRecordId());
                            cp.setRecordId2(p.getRecordId2());
                            cp.setRecordId3(p.getRecordId3());
                            cp.setRecordStringid(p.getRecordStringid());
                            cp.setTemplateId(p.getTemplateId());
                            cp.setTemplateName(p.getTemplateName());
                            cp.setPageId(p.getPageId());
                            cp.setDocumentId(documentID);
                            cp.setSort(p.getSort());
                            cp.setPanelstatement(p.getPanelstatement());
                            cp.setGroupId(p.getGroupId());
                            cp.setUpdatedby(sessionInfo.getLogin());
                            // Created and updated stamps are both set to the current time and the
                            // session login, because every row is new.
                            cp.setUpdatedon(CASUtils.getFormattedActualDate(true));
                            cp.setCreatedby(sessionInfo.getLogin());
                            cp.setCreatedon(CASUtils.getFormattedActualDate(true));
                            cp.setDeleted(0);
                            cp.setPath(p.getPath());
                            em.persist(cp);
                        }
                    }
                }
            }else{
                LOGGER.error("EM is NULL");
            }
        } catch (Exception e) {
            // Rolls back before rethrowing with code 124, so the finally block finds no active
            // transaction and commits nothing.
            if(et!=null){
                et.rollback();
            }
            throw new ServerException(124, "CometDataBean",
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }finally{
             // Only commit a transaction that was not rolled back
             if(et!=null && et.isActive()){
                et.commit();
             }
            // Only affects a normal return, so the method returns true whenever it returns. This
            // includes the case with no entity manager, where nothing is saved.
            result = true;
        }
        return result;
    }

    /**
     * Prints the parameter-changed plugin methods with their parameters to stdout.
     * @param sessionID
     * @param param1
     * @return always an empty string
     * @throws ServerException
     */
    public String changeParam(String sessionID, String param1) throws ServerException{
        try{
            PluginManagerLocal pluginmanager = getPluginManager(); 
            if (pluginmanager!=null) {
                List<PluginMethod> pluginmethods = pluginmanager.getPluginMethodsByType(PluginMethod.MethodType.PUB_PLANNER_PARAMETER_CHANGED.name());
                if (null!=pluginmethods && !pluginmethods.isEmpty()) {
                    for(PluginMethod m : pluginmethods) {
                        if(null!=m){
                            String s = m.getMethodName() + "(";
                            List<PluginMethod.Parameter> paramlist = m.getParameters();
                            if ((null!=paramlist) && (!paramlist.isEmpty())) {
                                Object[] paramsToCall = new Object[paramlist.size()];
                                // Counted from 1 so that ")" is appended after the last parameter.
                                // A null last parameter is still counted but adds nothing, so the
                                // ")" is never printed.
                                int index=1;
                                for(PluginMethod.Parameter p : paramlist) {
                                    if(null!=p){
                                            paramsToCall[index - 1] = p.getName();
                                            s += p.getType() + " " + p.getName();
                                            if(index==paramlist.size()){
                                                s += ")";
                                            }
                                    }
                                    index++;
                                }
                                System.out.println(s);
                                String result = "";
                                System.out.println("result==" + result);
                            }
                        }
                    }
                }
            }
        }catch(Exception e){
            
        }
        return "";
    }

    /**
     * The InitialContext is created once per bean instance and reused. The lookup runs on every
     * call.
     */
    private PluginManagerLocal getPluginManager() {
        PluginManagerLocal pm = null;
        try {
            if (this.initialContext == null) {
                this.initialContext = new InitialContext();
            }
            // Uses the global JNDI name of the PluginManager in the PubServerKernel application.
            pm = (PluginManagerLocal) this.initialContext
                    .lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
        } catch (NamingException e) {
            // hier nicht weitermachen, wenn PluginManager nicht gefunden wurde.
        }
        // Returns null when the lookup fails, and callers then skip their plugin work.
        return pm;
    }
	
	/**
	 * Calls every PUB_PLANNER_PARAMETER_CHANGED plugin method named afterCreatePublication,
	 * ignoring case. Arguments are passed in this order: publication ID, publication name, params
	 * and context.
	 */
	public Boolean afterCreatePublication(String sessionID, String publicationID, String publicationName, HashMap<String,String> params) throws ServerException{
		Boolean result = false;
		try{
            Context c = null;
        	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        	// The context is derived from the session's context string. It stays null if there is
        	// no session info.
        	if(sessionInfo!=null){
        		String contextString = sessionInfo.getContext();
        		c = getContextFromLoginLanguage(contextString);
        	}
        	PluginManagerLocal pluginmanager = getPluginManager(); 
            if (pluginmanager!=null) {
                List<PluginMethod> pluginmethods = pluginmanager.getPluginMethodsByType(PluginMethod.MethodType.PUB_PLANNER_PARAMETER_CHANGED.name());
                if (null!=pluginmethods && !pluginmethods.isEmpty()) {
                    for(PluginMethod m : pluginmethods) {
                        if(null!=m) {
                        	if(m.getMethodName().equalsIgnoreCase("afterCreatePublication")) {
                        	  Object[] paramsToCall = new Object[4];
                              paramsToCall[0] = publicationID;
                              paramsToCall[1] = publicationName;
                              paramsToCall[2] = params;
                              paramsToCall[3] = c;
                              // If several methods match, the last result wins. With no plugin
                              // manager or no match the result stays false. A non-Boolean or null
                              // return surfaces as code 125.
                              result = ((Boolean)ReflectionAPIUtils.callPluginMethod("com.velvilia.pubserver.param.CometParamRemote", m.getMethodName(), paramsToCall)).booleanValue();
                            }
                        }
                    }
                }
            }
		}catch(Exception e){
			throw new ServerException(125, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}
}
