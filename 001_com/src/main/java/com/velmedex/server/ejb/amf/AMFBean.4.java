package com.velmedex.server.ejb.amf;

import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.input.ProductBuildItemAMF;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.amf.result.AMFimgList;
import com.velmedex.server.ejb.amf.result.GroupPreviewResult;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometgroup.CometGroupLocal;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.element.ElementLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.page.PageLocal;
import com.velmedex.server.ejb.placeholder.PlaceholderLocal;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.entities.cometStandard.CometPlaceholderArchive;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.ParamUtils;
import java.util.Vector;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless facade over the layout beans. Nearly every method first checks
 * admin.isWithIndesignMode and returns a sentinel (null, -1 or false) without touching a document
 * when it is off. Failures are rethrown as ServerException with a per-method code (30 to 45) and a
 * message prefixed by the "exColon" translation, so each code must stay unique to its method.
 */
@Stateless(name="AMFBean",mappedName="AMFBean")
@Local({AMFLocal.class})
@EJB(name="AMFLocal", beanInterface=AMFLocal.class)
@Interceptors(value={AMFBeanInterceptor.class})
public class AMFBean implements AMFLocal, AMFRemote{

  private static final Logger LOGGER = LoggerFactory.getLogger(AMFBean.class);

  @EJB
  private AdminLocal admin;
  
  @EJB 
  private DocumentLocal document;
  
  @EJB 
  private SpreadLocal spread;
  
  @EJB 
  private CometDataLocal cometData;
  
  @EJB 
  private PageLocal page;
  
  @EJB 
  private CometGroupLocal cometGroup;
  
  @EJB 
  private PlaceholderLocal placeholder;
  
  
  @EJB 
  private ElementLocal element;
  
  
  @EJB 
  private PublicationsDBLocal publicationsDB;
  
    @EJB
  private InDesignServerSettings settings;
	
  // Returns null outside InDesign mode. Only the first entry of the previews returned by
  // getPreviews is sent back. The caller's options are appended after
  // settings.getPreviewOptionsString(), so they come last in the combined options string.
  public GroupPreviewResult cometGroup_groupGetPreviews(String sessionID, String documentID, String groupID, String previewResolution, String options) throws ServerException{
		if(!admin.isWithIndesignMode(sessionID)){
			return null;
		}else{
			try{
                         // The document ID is looked up by filename first; the passed ID is used
                         // as given when that lookup yields nothing. Most methods below resolve
                         // the ID the same way.
                         String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);
                         
                        GroupPreviewResult result=new GroupPreviewResult();
                        result.setGroupUid(groupID);
                         result.setPreview(CASUtils.getBytes(cometGroup.getPreviews(sessionID, 
                                 theDocumentID,
                                 ParamUtils.parseInt(groupID,false),
                                 ParamUtils.parseDouble(previewResolution, false, settings.getPreviewLowRes()),
                                 settings.getPreviewOptionsString()+options)[0]));
                         
                         return result;
			}catch (Exception e){
				// Any exception, including a bad groupID or resolution, is wrapped with code 30.
				throw new ServerException(30,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
			
		}
	}
	
	// Returns -1 outside InDesign mode; otherwise it returns what cometGroup.insertAfter returns.
	// The mode check sits outside the try, so a failure in it is not wrapped with code 31.
	public int cometGroup_insertAfter(String sessionID, String documentID, int groupIDs, String recordID, int templateID, String organizationLevel, String options,String pageID,String label,String path,String panelStatementID) throws ServerException{
		if(!admin.isWithIndesignMode(sessionID)){
			return -1;
		}else{
			int result=0;
			
                        try{
                         String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);
                         
                            result= cometGroup.insertAfter(sessionID, theDocumentID, groupIDs, ParamUtils.parseRecordID(recordID,false)
                                   , templateID, getReorganizationLevel(organizationLevel),options);
                            
                        

                        }catch (Exception e){
                                throw new ServerException(31,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
                        }
			return result;
		}
	}
	
	// Same contract as cometGroup_insertAfter. Here the mode check is inside the try, so its
	// failures are also wrapped, with code 32.
	public int cometGroup_insertBefore(String sessionID, String documentID, int groupIDs, String recordID, int templateID, String organizationLevel, String options,String pageID,String label,String path,String panelStatementID) throws ServerException{
		int result=0;
		try{
                          if(!admin.isWithIndesignMode(sessionID)){
                              return -1;
                          }
                          String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);
                          
                          result=cometGroup.insertBefore(sessionID, theDocumentID, groupIDs, ParamUtils.parseRecordID(recordID,false)
                          , templateID, getReorganizationLevel(organizationLevel), options);
                          
                        
		}catch (Exception e){
			throw new ServerException(32,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
		}
		return result;
	}
	
	
	

	 // Returns null outside InDesign mode; otherwise it delegates with the resolved document ID.
	 public Vector<AMFPlaceholder> placeholder_groupGetPlaceholders(String sessionID, String documentID, String spreadID, String pageID, String groupUID, String evaluateSyncState, String options) throws ServerException{
		if(!admin.isWithIndesignMode(sessionID)){
			return null;
		}else{
			try{
                             String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);
                        	return placeholder.groupGetPlaceholders(sessionID, theDocumentID, spreadID, pageID, groupUID, evaluateSyncState, options);
			}catch (Exception e){
                            throw new ServerException(33,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
		}
	}
	
	
	// When placeholder archiving is on, a history row is written before the image is set. It is
	// written only if the placeholder has an archive entry, the first matching document has
	// placeholderHistory == 1 and the first archive entry is active.
	public boolean placeholder_SetImage(String sessionID, String documentID, String pageID, String placeholderID, String recordID, String spreadID, String groupID, String elementID, String restoredID, String value, String executeSaveMethod, String action) throws ServerException{
		if(!admin.isWithIndesignMode(sessionID)){
                    return false;
		}else{
			try{
                            String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);


			 if(admin.getPlacecholderArchive(sessionID))
                         {
 // A non-numeric placeholderID throws NumberFormatException here. The outer catch wraps it with
 // code 34, and the image is then not set.
 CometPlaceholderArchive[] cpa=cometData.getCometPlaceholderArchive(sessionID,Integer.parseInt(placeholderID),-1);
                           if(cpa!=null && cpa.length>0)
                           {
                        
                               PucDocument[] doc=cometData.getPucDocuments(sessionID, theDocumentID, "", "");
                               
                               
                               if(doc!=null && doc.length>0)
                               {
                                   PucDocument document=doc[0];
                                   if(document!=null)
                               {
                              if(document.getPlaceholderHistory()==1)
                              {
                                   CometPlaceholderArchive archive=cpa[0];
                                  if(archive!=null)
                               {
                                  if(archive.getActive()==1)
                                  {
                                     String[] pages=new String[1];
                                           pages[0]=pageID;
                                            RecordID rid= ParamUtils.parseRecordID(recordID,false);
                                           // The spread's placeholders are read before
                                           // pageSetPlaceholderImage runs, so the content found is
                                           // still the value about to be replaced. Moving this
                                           // after the set would record the new value as the old
                                           // one.
                                           Vector<AMFPlaceholder> alAMFPlaceholder=this.spreadGetPlaceholders(sessionID, theDocumentID, spreadID, "0", "");
                                                   String oldValue="";
                                           if(alAMFPlaceholder!=null && !alAMFPlaceholder.isEmpty())
                                           {
                                               for(int i=0;i<alAMFPlaceholder.size();i++)
                                               {
                                               AMFPlaceholder pl=alAMFPlaceholder.get(i);
                                                // A match needs the placeholder ID and all record ID
                                                // parts (id1, id2, id3, stringID) to be equal. The
                                                // id parts are compared as decimal strings, so a
                                                // record id1 of 7 matches "7". With no match,
                                                // oldValue stays "".
                                                if(pl!=null && pl.getId().equals(placeholderID)
                                                        && pl.getRecord_id().equals(rid.getId1()+"") 
                                                        && pl.getRecord_id2().equals(rid.getId2()+"") 
                                                        && pl.getRecord_id3().equals(rid.getId3()+"") 
                                                        && pl.getRecord_stringid().equals(rid.getStringID()))
                                                {
                                                    oldValue=pl.getContent();
                                                    break;
                                                }
                                               }
                                             
                                           
                                           }
                                           // The history row is keyed by documentID as passed in,
                                           // not by the resolved theDocumentID.
                                           cometData.insertUpdateCometPlaceholderHistory(sessionID,"-1", 
                                                   restoredID, Integer.parseInt(CASUtils.ifEmptyOrNull(placeholderID, "0")), 
                                                   Integer.parseInt(CASUtils.ifEmptyOrNull(rid.getId1()+"", "0")) , 
                                                   Integer.parseInt(CASUtils.ifEmptyOrNull(rid.getId2()+"", "0")) , 
                                                   Integer.parseInt(CASUtils.ifEmptyOrNull(rid.getId3()+"", "0")) , 
                                                   rid.getStringID(), 
                                                   documentID,
                                                   spreadID,
                                                   pageID,
                                                   groupID,
                                                   elementID,
                                                   oldValue, 
                                                   value, 
                                                   executeSaveMethod);
                                  }
                               }
                              }
                               }
                               }
                           
                         }
			 
                         }
                             // The image is set whether or not a history row was written.
                             return placeholder.pageSetPlaceholderImage(sessionID, theDocumentID, pageID, placeholderID, recordID, value, executeSaveMethod, action);
			}catch (Exception e){
			LOGGER.error("placeholder_SetImage Exception: "+e.getMessage());
				throw new ServerException(34,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
		}
	}
	
	
	// No InDesign-mode check: the list is fetched in every mode.
	public AMFimgList[] placeholder_getUploadedImgList(String sessionID) throws ServerException{
		AMFimgList[] result=null;
		try{
			result = placeholder.getUploadedImgList(sessionID);
		}catch (Exception e){
			LOGGER.error("placeholder_getUploadedImgList Exception: "+e.getMessage());
			throw new ServerException(35,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
		}
		return result;
	}
	// spread methods
	public int spread_moveCometGroupTo(String sessionID, String documentID, int spreadIndex, int groupID, double absLeft, double absTop, String options) throws ServerException{
		if(admin.isWithIndesignMode(sessionID)){
			try{
                           String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);
                               if(!spread.moveCometGroupTo(sessionID, theDocumentID, spreadIndex, groupID, absLeft, absTop, options)){
                                   return -1;
                               }else{
                                   // Placeholder history is synchronized only after a successful
                                   // move, for this group's ID.
                                   synchronizeUpdateDeletePlaceholderHIstory(sessionID,groupID+"","",theDocumentID);
                                   return spreadIndex;
                               }    
						
			}catch (Exception e){
			LOGGER.error("spread_moveCometGroupTo Exception: "+e.getMessage());
				throw new ServerException(37,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
		}
		return -1;
	}
	
	
	
	
	
	// Outside InDesign mode the template is only remembered as a user property, keyed
	// "sourceID|pageIndex". For example, source "A" and page "3" give key "A|3". No document is
	// changed in that case.
	public boolean pageSetTemplateID(String sessionID, String sourceID, String pageIndex, String templateID, String options) throws ServerException{
		boolean result=false;
		if(!admin.isWithIndesignMode(sessionID)){
			admin.setUserProperty("PageTemplates_WORKAROUND", sourceID+"|"+pageIndex, templateID+"");
			result=true;
		}else{
			try{
                            String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, sourceID),sourceID);
                            // Only ServerException is caught. A non-numeric pageIndex or
                            // templateID escapes as NumberFormatException without code 39.
                            page.setTemplateID(sessionID, theDocumentID, Integer.parseInt(pageIndex), Integer.parseInt(templateID), options);
					result=true;
			}catch (ServerException e){
				result=false;
				throw new ServerException(39,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
		}
		return result;
	}
	
	// Returns null outside InDesign mode. Returns "" when pba is null or empty, and page.build is
	// not called then. Otherwise it returns page.build's result as a string.
	public String pageBuild(String sessionID, String sourceID, String pageIndex, ProductBuildItemAMF[] pba, String options, boolean autosaveDocument) throws ServerException{
		String result="";
		if(!admin.isWithIndesignMode(sessionID)){
			return null;
		}else{
			try{
				String out="";
				if(pba!=null && pba.length>0){
					// Items are serialized into one <items version="1.0"> wrapper. Null entries
					// are skipped, so the XML may hold fewer items than pba.length.
					out="<items version=\"1.0\">";
					for(int i=0;i<pba.length;i++){
						ProductBuildItemAMF el=pba[i];
                                               if(el!=null){
							out+=el.toXML(true);
						}
					}
					out+="</items>";
                                        String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, sourceID),sourceID);
					int res=page.build(sessionID, theDocumentID, Integer.parseInt(pageIndex), out, options);
					// The document is autosaved only when build returned 0.
					if(res==0 && autosaveDocument){
                                            this.documentSave(sessionID, theDocumentID, true);
					}
					result=res+"";
				}
			}catch (ServerException e){
				result="";
				throw new ServerException(40,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
		}
		return result;
	}
	
	// Same input and return contract as pageBuild. Unlike pageBuild, the autosave does not depend
	// on the build result: it runs whenever build did not throw.
	public String spreadBuild(String sessionID, String sourceID, String spreadIndex, ProductBuildItemAMF[] pba, String options, boolean autosaveDocument) throws ServerException{
		String result="";
		if(!admin.isWithIndesignMode(sessionID)){
			return null;
		}else{
			try{
				String out="";
				if(pba!=null && pba.length>0){
					out="<items version=\"1.0\">";
					for(int i=0;i<pba.length;i++){
						ProductBuildItemAMF el=pba[i];
						if(el!=null){
							out+=el.toXML(true);
						}
					}
					out+="</items>";
                                        String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, sourceID),sourceID);
                                        int res=0;
                                        try{
					 res=spread.build(sessionID,  theDocumentID, Integer.parseInt(spreadIndex), out, options);
                                        if(autosaveDocument){
                                            this.documentSave(sessionID, theDocumentID, true);
					}}catch(ServerException exc){
                                            throw exc;
                                        }
                                        
					
					result=res+"";
				}
			}catch (ServerException e){
				result="";
				throw new ServerException(41,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
		}
		return result;
	}
	
	
	
	// Same history-recording rules and order as placeholder_SetImage: the old content is read and
	// logged before placeholderSetValue overwrites it. Failures are wrapped with code 36.
	public boolean placeholder_setValue(String sessionID, String documentID, String pageID, String placeholderID, String recordID, String spreadID, String groupID, String elementID, String restoredID, String value, String executeSaveMethod, String action) throws ServerException{
		if(!admin.isWithIndesignMode(sessionID)){
                    return false;
		}else{
			try{
                            String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);
                                    
                                    if(admin.getPlacecholderArchive(sessionID)){
                                    // A non-numeric placeholderID fails here and the value is not
                                    // set.
                                    CometPlaceholderArchive[] cpa=cometData.getCometPlaceholderArchive(sessionID,Integer.parseInt(placeholderID),-1);
                                    if(cpa!=null && cpa.length>0)
                                    {
                                        PucDocument[] doc=cometData.getPucDocuments(sessionID, theDocumentID, "", "");
                                        if(doc!=null && doc.length>0)
                                        {
                                            PucDocument document=doc[0];
                                            if(document!=null)
                                            {
                                               if(document.getPlaceholderHistory()==1)
                                               {
                                                    CometPlaceholderArchive archive=cpa[0];
                                                   if(archive!=null)
                                                   {
                                                       if(archive.getActive()==1)
                                                       {
                                                           String[] pages=new String[1];
                                                           pages[0]=pageID;
                                                            RecordID rid= ParamUtils.parseRecordID(recordID,false);
                                                            Vector<AMFPlaceholder> alAMFPlaceholder=this.spreadGetPlaceholders(sessionID, theDocumentID, spreadID, "0", "");
                                                            String oldValue="";
                                                            if(alAMFPlaceholder!=null && !alAMFPlaceholder.isEmpty())
                                                            {
                                                                for(int i=0;i<alAMFPlaceholder.size();i++)
                                                                {
                                                                AMFPlaceholder pl=alAMFPlaceholder.get(i);
                                                                 if(pl!=null && pl.getId().equals(placeholderID)
                                                                         && pl.getRecord_id().equals(rid.getId1()+"") 
                                                                         && pl.getRecord_id2().equals(rid.getId2()+"") 
                                                                         && pl.getRecord_id3().equals(rid.getId3()+"") 
                                                                         && pl.getRecord_stringid().equals(rid.getStringID()))
                                                                 {
                                                                     oldValue=pl.getContent();
                                                                     break;
                                                                 }
                                                                }
                                                             
                                                            
                                                            }

                                                            cometData.insertUpdateCometPlaceholderHistory(sessionID,"-1", 
                                                                    restoredID, Integer.parseInt(CASUtils.ifEmptyOrNull(placeholderID, "0")), 
                                                                    Integer.parseInt(CASUtils.ifEmptyOrNull(rid.getId1()+"", "0")) , 
                                                                    Integer.parseInt(CASUtils.ifEmptyOrNull(rid.getId2()+"", "0")) , 
                                                                    Integer.parseInt(CASUtils.ifEmptyOrNull(rid.getId3()+"", "0")) , 
                                                                    rid.getStringID(), 
                                                                    documentID,
                                                                    spreadID,
                                                                    pageID,
                                                                    groupID,
                                                                    elementID,
                                                                    oldValue, 
                                                                    value, 
                                                                    executeSaveMethod);
                                                       }
                                                    }
                                               }
                                            }
                                            
                                          
                                        }
                                    }
                                    }
				// The value is set whether or not a history row was written.
				return placeholder.placeholderSetValue(sessionID, theDocumentID, pageID, placeholderID, recordID, value, executeSaveMethod, action);
			}catch (Exception e){
				LOGGER.error("placeholder_setValue Exception: "+e.getMessage());
				throw new ServerException(36,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
		}
	}	
	
	// element methods 
	public boolean elementSetValue(String sessionID, String sourceID, String elementID, String paragraph, String value) throws ServerException{
		if(!admin.isWithIndesignMode(sessionID)){
			return false;
		}else{
			boolean result=false;
			String tagged=value;
			try{ 
				try{
					// If conversion to tagged text throws, the raw value is sent unchanged rather
					// than failing the call.
					tagged=CASUtils.string2tagged(value);
				}catch (Exception ex){
					// fall back to the untagged value
					tagged=value;
				}
                            // The element options are always empty for this call.
                            String options="";
                            String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, sourceID),sourceID);
                                
				// A non-numeric elementID or paragraph throws NumberFormatException. Only
				// ServerException is wrapped with code 42.
				element.setValue(sessionID, theDocumentID, Integer.parseInt(elementID), Integer.parseInt(paragraph), tagged, options);
				result=true;
			}catch (ServerException e){
				result=false;
				throw new ServerException(42,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
			return result;
		}	
	}
	
	// The documentID is passed to element.setImagePath as given, without the filename lookup the
	// other methods do.
	public boolean elementSetImagePath(String sessionID, String documentID, String elementID, String path) throws ServerException{
		if(!admin.isWithIndesignMode(sessionID)){
			return false;
		}else{
			boolean result=false;
			try{
				result=element.setImagePath(sessionID, documentID, Integer.parseInt(elementID), path);
			}catch (ServerException e){
				result=false;
				throw new ServerException(43,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
			return result;
		}
	}
	
	public boolean elementMoveBy(String sessionID, String sourceID, String elementID, String offsetX, String offsetY) throws ServerException{
		if(!admin.isWithIndesignMode(sessionID)){
			return false;
		}else{
			boolean result=false;
			try{
                             String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, sourceID),sourceID);
				// The offsets are parsed as doubles. Parse failures escape unwrapped, because only
				// ServerException is caught.
				result=element.moveBy(sessionID, theDocumentID, Integer.parseInt(elementID), Double.parseDouble(offsetX), Double.parseDouble(offsetY));
			}catch (ServerException e){
				result=false;
				throw new ServerException(44,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
			return result;
		}
	}
	
	
// Returns false outside InDesign mode; otherwise it returns closeSynchronized's result for the
// resolved ID.
public boolean documentClose(String sessionID, String documentID) throws ServerException{
		if(!admin.isWithIndesignMode(sessionID)){
			return false;
		}else{
                     try{
                            String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);

                        return document.closeSynchronized(sessionID,theDocumentID);
			}catch (ServerException e){
			
				throw new ServerException(45,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}

		}
	}	

	// Returns the ID of a resized temporary copy of the source document, or null outside InDesign
	// mode. Any failure is wrapped with code 38.
	public String adapterGetINDD(String sessionID, String sourceId,String width, String height) throws ServerException {
		if(!admin.isWithIndesignMode(sessionID)){
			return null;
		}else{
			String result="";
			try{
				result=adaptDocument(sourceId, sessionID, width, height);
			}catch (Exception e){
				throw new ServerException(38,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
			return result;
		}	
	}
	
		
	// The argument order is (documentID, sessionID), the reverse of most methods here. Steps run
	// in order: open the original, copy it, resize the copy. A failure at any step is rethrown to
	// the caller.
	private String adaptDocument(String documentID, String sessionID, String width, String height)throws Exception{		
		if(!admin.isWithIndesignMode(sessionID)){
			return null;
		}else{
			String tmpDocumentID=null;
			try{
                            document.open(sessionID, documentID, "");
			}catch (Exception e){
				throw e;
			}
			try{
				tmpDocumentID=document.tmpCopy(sessionID, documentID);

			}catch(Exception e){
				tmpDocumentID=null;
				throw e;
			}
			
			try{
				// resize the temporary copy
				if(tmpDocumentID!=null){
					// The size is sent as a "width:W;height:H;" string built from the raw
					// arguments. For example, width "210" and height "297" give
					// "width:210;height:297;". The values are not checked as numbers here.
					document.setup(sessionID, tmpDocumentID, "width:"+width+";height:"+height+";", true);
				}
			}catch (Exception e){
				throw e;
			}
			
			// The original document is never resized; only the copy's ID is returned.
			return tmpDocumentID;
		}

	}
       
}
