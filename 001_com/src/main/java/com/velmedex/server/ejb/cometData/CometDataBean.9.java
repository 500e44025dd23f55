package com.velmedex.server.ejb.cometData;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.cometData.report.RepPublicationLocal;
import com.velmedex.server.ejb.cometData.result.DocumentListResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.AdmUserProperty;
import com.velmedex.server.entities.cometStandard.CometProductSelection;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucDocumentXLanguage;
import com.velmedex.server.entities.cometStandard.PucFrSetxpublication;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.entities.cometStandard.PucPublicationximpProfile;
import com.velmedex.server.entities.cometStandard.PucPublicationxlibrary;
import com.velmedex.server.entities.cometStandard.PucPublicationxpagetemplate;
import com.velmedex.server.entities.cometStandard.PucPublicationxtemplate;
import com.velmedex.server.entities.cometStandard.RightPub;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean. Each of the private helpers shown copies one kind of link from a source
 * publication or document onto a target. Copying goes row by row through this bean's own
 * insert/update methods. A helper either returns true or throws a ServerException.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local (CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

	private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

	@EJB
	private CometPersistenceLocal persistence;

    @EJB
    private CometServer cometServer;
    
    @EJB
    private AdminLocal adminLocal;
    
    @EJB
    private RepPublicationLocal repLocal;

	private boolean duplicatePublicationXtemplate(final String sessionID,final String sourceID,
			final String targetID) throws ServerException {
    	
   	 // The license is checked before the session, so an invalid license reports code 1 even when
   	 // the session is also invalid.
   	 if (!isLicenseValid()) {
   		  throw new ServerException(1, 
                 "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));   		 
     }
		
		  final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
			boolean result = true;
			
			try {
				final EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
				// Without an entity manager nothing is copied and only an error is logged, yet the
				// method still returns true. The manager itself is not used beyond this check.
				if (null != em) {	
		    		final PucPublicationxtemplate[] templateList = getPucPublicationxtemplate(sessionID,"","",sourceID);
		    		
		    		if (templateList != null && templateList.length > 0){
		    			
		    			for (int index = 0; index < templateList.length; index++){
		    				
		    				final PucPublicationxtemplate singleTemplate = templateList[index];
		    			
		    				insertUpdatePucPublicationxtemplate(sessionID, singleTemplate.getTemplateID(), targetID);
		    			
		    			} //for templateList
		    			
		    		} //if templateList
		    		
		    	}
		    	else		    		
		    		LOGGER.error("EM is NULL");
				
			} catch (Exception e) {
				result = Boolean.FALSE;
				// Any failure, including a ServerException from the calls above, is rewrapped as
				// code 50 with its message prefixed. Entries copied before the failure are not
				// undone here.
				throw new ServerException(50, 
			            "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
			} 
			// Only true ever reaches the caller, because every failure leaves by exception.
			return result;
	}
	

	private boolean duplicatePublicationRight(final String sessionID,final String sourceID,
			final String targetID) throws ServerException {
    	
   	 if (!isLicenseValid()) {
   		  throw new ServerException(1, 
                 "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));   		 
     }
		
		  final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
			boolean result = true;
			
			try {
				final EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
				if (null != em) {	
		    		final RightPub[] rightList = getRawRightPub(sessionID,sourceID,"","");
		    		
		    		if (rightList != null && rightList.length > 0){
		    			
		    			for (int index = 0; index < rightList.length; index++){
		    				
		    				final RightPub singleRight = rightList[index];
		    			
		    				// Rights are stored as ints. Only 1 maps to TRUE, and any other value
		    				// is copied as FALSE. The last argument is FALSE for every copied
		    				// right.
		    				setRightPub(sessionID,targetID,singleRight.getRightPubPK().getTeamID(),
		    						singleRight.getRightPubPK().getPersonID(),
		    						(singleRight.getReadRight() == 1?Boolean.TRUE:Boolean.FALSE),
		    						(singleRight.getWriteRight() == 1?Boolean.TRUE:Boolean.FALSE),
		    						(singleRight.getDeleteRight() == 1?Boolean.TRUE:Boolean.FALSE),
		    						(singleRight.getWorkflowRight() == 1?Boolean.TRUE:Boolean.FALSE),
		    						Boolean.FALSE);
		    			
		    			} //for rightList
		    			
		    		} //if rightList
		    		
		    	}
		    	else		    		
		    		LOGGER.error("EM is NULL");
				
			} catch (Exception e) {
				result = Boolean.FALSE;
				throw new ServerException(50, 
			            "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
			} 
			return result;
	}
	

	private boolean duplicatePublicationXlibrary(final String sessionID,final String sourceID,
			final String targetID) throws ServerException {
    	
   	 if (!isLicenseValid()) {
   		  throw new ServerException(1, 
                 "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));   		 
     }
		
		  final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
			boolean result = true;
			
			try {
				final EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
				if (null != em) {	
		    		final PucPublicationxlibrary[] libList = getPucPublicationxlibrary(sessionID,"",null,sourceID);
		    		
		    		if (libList != null && libList.length > 0){
		    			
		    			for (int index = 0; index < libList.length; index++){
		    				
		    				final PucPublicationxlibrary singleLibrary = libList[index];
		    			
		    				insertUpdatePucPublicationxlibrary(sessionID,singleLibrary.getLibraryId(),targetID);
		    			
		    			} //for libList
		    			
		    		} //if libList
		    		
		    	}
		    	else		    		
		    		LOGGER.error("EM is NULL");
				
			} catch (Exception e) {
				result = Boolean.FALSE;
				throw new ServerException(50, 
			            "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
			} 
			return result;
	}
	

	private boolean duplicatePublicationXpageTemplate(final String sessionID,final String sourceID,
			final String targetID) throws ServerException {
    	
   	 if (!isLicenseValid()) {
   		  throw new ServerException(1, 
                 "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));   		 
     }
		
		  final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
			boolean result = true;
			
			try {
				final EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
				if (null != em) {	
		    		final PucPublicationxpagetemplate[] templateList = getPucPublicationxpagetemplate(sessionID,"","",sourceID);
		    		
		    		if (templateList != null && templateList.length > 0){
		    			
		    			for (int index = 0; index < templateList.length; index++){
		    				
		    				final PucPublicationxpagetemplate singleTemplate = templateList[index];
		    			
		    				insertUpdatePucPublicationxpagetemplate(sessionID, singleTemplate.getPageTemplateID(), targetID);
		    			
		    			} //for templateList
		    			
		    		} //if templateList
		    		
		    	}
		    	else		    		
		    		LOGGER.error("EM is NULL");
				
			} catch (Exception e) {
				result = Boolean.FALSE;
				throw new ServerException(50, 
			            "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
			} 
			return result;
	}
	

	private boolean duplicatePublicationXmasterDocuments(final String sessionID,final String sourceID,
			final String targetID) throws ServerException {
    	
   	 if (!isLicenseValid()) {
   		  throw new ServerException(1, 
                 "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));   		 
     }
		
		  final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
			boolean result = true;
			
			try {
				final EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
				if (null != em) {	
		    		final List<DocumentListResult> masterList = repLocal.getMasterDocumentByPublicationID(sessionID, sourceID);
		    		
		    		if (masterList != null && !masterList.isEmpty()){
		    			
		    			for (final DocumentListResult singleMaster: masterList){
		    				
		    				// A fresh one-element list is built for each master document, holding
		    				// only the target publication.
		    				final List<String> pubIds = new ArrayList<String>();
		    				pubIds.add(targetID);
		    				
		    				repLocal.addPublicationToMasterDocument(sessionID, singleMaster.getId(), pubIds, true,null,true);
		    				
		    			} //for masterList
		    			
		    		} //if masterList
		    		
		    	}
		    	else		    		
		    		LOGGER.error("EM is NULL");
				
			} catch (Exception e) {
				result = Boolean.FALSE;
				throw new ServerException(50, 
			            "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
			} 
			return result;
	}
	

private boolean duplicateDocumentXlanguage(final String sessionID,final String sourceID,
	final String targetID) throws ServerException {
	
	if (!isLicenseValid()) {
		throw new ServerException(1, 
            "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));   		 
}
	
	  final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		boolean result = true;
		
		try {
			final EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
			if (null != em) {	
	    		final PucDocumentXLanguage[] languageList = getDocumentXLanguage(sessionID, "", sourceID, "");
	    		
	    		if (languageList != null && languageList.length > 0){
	    			
	    			for (int index = 0; index < languageList.length; index++){
	    				
	    				final PucDocumentXLanguage singlelang = languageList[index];
	    			
	    				// Every copy passes "-1" as the row ID instead of the source row's ID. The
	    				// default-use flag maps 1 to TRUE and anything else to FALSE.
	    				insertUpdatePucDocumentXlanguage(sessionID,"-1",targetID,singlelang.getLanguageId(),
	    						(singlelang.getDefaultUse() == 1?Boolean.TRUE:Boolean.FALSE)); 
	    			
	    			} //for languageList
	    			
	    		} //if languageList
	    		
	    	}
	    	else		    		
	    		LOGGER.error("EM is NULL");
			
		} catch (Exception e) {
			result = Boolean.FALSE;
			throw new ServerException(50, 
		            "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		} 
		return result;
	}
	
	private boolean duplicateDocumentUserAligmentLines(final String sessionID,final String sourceID,
			final String targetID) throws ServerException {
    	
   	 if (!isLicenseValid()) {
   		  throw new ServerException(1, 
                 "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));   		 
     }
		
		  final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
			boolean result = true;			
			try {
				
				// The lookup key is the source ID followed by the same separator used to split the
				// property keys below.
				final List<AdmUserProperty> props = adminLocal.getUserProperties(sessionID, sourceID+"|");
				
				if (props != null && !props.isEmpty()){
					
					for (final AdmUserProperty prop : props){
						
					   if (prop != null){
							
						    String sourceKey = prop.getId();
							// A new ID is drawn for every non-null property, even when its key or
							// value later proves unusable and nothing is written for it.
							final Integer newId = cometServer.getNextID("ids", sessionInfo);
							final String newLineID = newId.toString();
							String targetKey = "";
							
							// A null ID fails in split with a NullPointerException, which the
							// catch below turns into ServerException code 50.
							if (!"".equals(sourceKey)){
								
							   // split drops trailing empty fields, so a key like "12|A|" yields
							   // only two parts and is skipped. At least three parts are needed,
							   // and only part 1 is carried into the target key.
							   String[] sourceIdTab = sourceKey.split("\\|");
								   
							   if (sourceIdTab != null && sourceIdTab.length >= 3){
								   
								   // Example: source key "12|A|7" with targetID "30" and new ID 99
								   // gives "30|A|99". The third part of the source key is
								   // replaced, not copied.
								   targetKey = targetID + "|" + sourceIdTab[1] + "|" + newLineID;
							   }							
								
							}
							if (!"".equals(targetKey)){
								
							   String sourceValue = prop.getValue();
							   
							   // A null value fails the same way in split and ends the whole copy
							   // with code 50.
							   if (!"".equals(sourceValue)){
								   
							       String targetValue = "";
								   String[] datas = sourceValue.split("\\|");
								   
								   // A value with fewer than five parts leaves targetValue empty,
								   // yet the write below still runs with that empty value.
								   // Otherwise only the first part is replaced: "7|a|b|c|d" with
								   // new ID 99 becomes "99|a|b|c|d".
								   if (datas != null && datas.length >= 5){
									   
									   for (int index = 0; index < datas.length; index++){
										   
										   if (index == 0){
											   
											   targetValue = newLineID;
										   }
										   else {
											   targetValue = targetValue + "|" + datas[index];
										   }
									   }//for
								   }//if
								   setUserDefineSpreadLines(sessionID,targetKey,targetValue);
							   }//if!"".equals(sourceValue))
							}//if(!"".equals(targetKey))
					   }//if(prop != null)
					}//for
				}//if
		    }//try
			catch (Exception e) {
				result = Boolean.FALSE;
				throw new ServerException(50, 
			            "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
			}
		    return result;
	}

    
private boolean duplicateDocumentParameters(final String sessionID,final String sourceDocumentID,
		final String targetDocumentID) throws ServerException {
	
	if (!isLicenseValid()) {
		throw new ServerException(1, 
           "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));   		 
}
	
	boolean result = true;
	
	try {
    	
		// Unlike the publication-level copies above, no session is resolved before this lookup.
		final PucDocumentParam[] cross = getPucDocumentParam(sessionID,0,0,sourceDocumentID,"","",0,"","","","",0,"","","","");
		
		if (cross != null && cross.length > 0){
		
			for (int index = 0; index < cross.length; index++){

				final PucDocumentParam sinCross = cross[index];
				
				if (sinCross != null){
					
					// A row whose getParamId() is null throws here and ends the copy with code 50.
					// Parameters copied before it are kept.
					insertUpdatePucDocumentParam(sessionID,-1,sinCross.getParamId().getId(),targetDocumentID,sinCross.getName(), sinCross.getGroupname(), sinCross.getSort(), sinCross.getIdentifier(), sinCross.getValue(), sinCross.getValue2(), sinCross.getValue3(), sinCross.getParamDropDownValueID(), sinCross.getEntityID(), sinCross.getEntityModel(), sinCross.getRecordstringID());

				}
			}
		}
	}
	catch (Exception e) {
		result = Boolean.FALSE;
		throw new ServerException(50, 
			            "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
	}
    return result;
}

private boolean duplicatePublicationParameters(final String sessionID,final String sourceID,final String targetID) throws ServerException {
	
	if (!isLicenseValid()) {
		throw new ServerException(1, 
           "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));   		 
}
	
	boolean result = true;
	
	try {
    	
		final PucPublicationParam[] cross = getPucPublicationParam(sessionID,0,0,sourceID,"","",0,"","","","",0,"","","","");
		
		if (cross != null && cross.length > 0){
		
			for (int index = 0; index < cross.length; index++){

				final PucPublicationParam sinCross = cross[index];
				
				if (sinCross != null){
					
					insertUpdatePucPublicationParam(sessionID, -1, sinCross.getParamID().getId(), targetID, sinCross.getName(), sinCross.getGroupname(), sinCross.getSort(), sinCross.getIdentifier(), sinCross.getValue(), sinCross.getValue2(), sinCross.getValue3(), sinCross.getParamDropDownValueID(), sinCross.getEntityID(), sinCross.getEntityModel(), sinCross.getRecordstringID());

				}
			}
		}
	}
	catch (Exception e) {
		result = Boolean.FALSE;
		throw new ServerException(50, 
			            "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
	}
    return result;
}

	private boolean duplicatePublicationSearchNreplace(final String sessionID,final String sourceID,
			final String targetID) throws ServerException {
	
	if (!isLicenseValid()) {
		throw new ServerException(1, 
            "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));   		 
}
	boolean result = true;
	
	try {
    	
		final PucFrSetxpublication[] cross = getPucFrSetxpublication(sessionID, 0,0,sourceID,"",0,"","","","");
		
		if (cross != null && cross.length > 0){
		
			for (int index = 0; index < cross.length; index++){

				final PucFrSetxpublication sinCross = cross[index];
				
				if (sinCross != null){
					
					// The source ID was given in the publication slot of the lookup, so the target
					// ID goes into the publication slot here and the document slot stays empty.
					insertUpdatePucFrSetxpublication(sessionID, -1, sinCross.getSort(), targetID, "", sinCross.getFindAndReplaceSetID().getId());

				}
			}
		}
	}
	catch (Exception e) {
		result = Boolean.FALSE;
		throw new ServerException(50, 
			            "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
	}
    return result;
}

	private boolean duplicateDocumentSearchNreplace(final String sessionID,final String sourceID,
			final String targetID) throws ServerException {
	
	if (!isLicenseValid()) {
		throw new ServerException(1, 
           "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));   		 
}
		boolean result = true;
	
	try {
    	
		final PucFrSetxpublication[] cross = getPucFrSetxpublication(sessionID, 0,0,"",sourceID,0,"","","","");
		
		if (cross != null && cross.length > 0){
		
			for (int index = 0; index < cross.length; index++){

				final PucFrSetxpublication sinCross = cross[index];
				
				if (sinCross != null){
					
					// Mirror of the publication variant: the source and target IDs use the
					// document slot, and the publication slot stays empty.
					insertUpdatePucFrSetxpublication(sessionID, -1, sinCross.getSort(), "", targetID, sinCross.getFindAndReplaceSetID().getId());

				}
			}
		}
	}
	catch (Exception e) {
		result = Boolean.FALSE;
		throw new ServerException(50, 
			            "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
	}
    return result;
}

	private boolean duplicatePublicationXimpProfile(final String sessionID,final String sourceID,
			final String targetID) throws ServerException {
	
	if (!isLicenseValid()) {
		throw new ServerException(1, 
           "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));   		 
}
	boolean result = true;
	
	try {
    	
		final PucPublicationximpProfile[] cross = getPucPublicationXImpset(sessionID, 0,sourceID,"","","","","");
		
		if (cross != null && cross.length > 0){
		
			for (int index = 0; index < cross.length; index++){

				final PucPublicationximpProfile sinCross = cross[index];
				
				if (sinCross != null){
					
					// Only the profile ID is taken from the source row. Every copy passes -1 as
					// its own ID.
					insertUpdatePucPublicationXImpset(sessionID, -1, targetID, sinCross.getProfileID());

				}
			}
		}
	}
	catch (Exception e) {
		result = Boolean.FALSE;
		throw new ServerException(50, 
			            "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
	}
    return result;
}

	private boolean duplicateProductSelection(final String sessionID,final String sourceID,
			final String targetID) throws ServerException {
	
	if (!isLicenseValid()) {
		throw new ServerException(1, 
           "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));   		 
}
	boolean result = true;
	
	try {
    	
		final CometProductSelection[] cross = getCometProductSelection(sessionID,"",null,null,"","",sourceID,"","0",false);
		
		if (cross != null && cross.length > 0){
		
			for (int index = 0; index < cross.length; index++){

				final CometProductSelection sinCross = cross[index];
				
				if (sinCross != null){
					
					insertUpdateCometProductSelection(sessionID,"-1",sinCross.getLabel(),sinCross.getType(),sinCross.getRecordId(),sinCross.getRecordId2(),sinCross.getRecordId3(),sinCross.getRecordStringid(),sinCross.getPageId(),targetID,
							sinCross.getSort(),sinCross.getTemplateId(),sinCross.getTemplateName(),sinCross.getPanelstatement()+"",sinCross.getGroupId(),sinCross.getPath());

				}
			}
		}
	}
	catch (Exception e) {
		result = Boolean.FALSE;
		throw new ServerException(50, 
			            "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
	}
    return result;
}


	// There is no license check here, unlike the other copy methods. Failures are reported as code
	// 51 instead of 50.
	private boolean duplicatePlanningAndBriefing(final String sessionID,final String sourceID,
			final String targetID) throws ServerException {
		
		final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
		boolean result = true;
		
		try {
			final CometBridgeLocal cometBrdgeLocal = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getCometBridgeLocal();
			// If the bridge or the entity manager is unavailable, nothing is copied and true is
			// still returned.
			if(null != cometBrdgeLocal){
				// Identifier of the project's entity model
				final String entityModelIdentifier = cometBrdgeLocal.getProjectModelIdentifier(sessionID, sessionInfo.getDataSetLabel());
				List<Planning> res = null;
				final EntityManagerLocal entityManager = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getEntityManager(sessionID);
				if ( entityManager != null)
				{
					// Get plannings of the source document
					final Context callingContext = new Context();
					// The context carries only the source document ID, which selects whose
					// plannings are read.
					callingContext.setDocumentId(sourceID);
					res = entityManager.getEntityPlanningsOfDocument(sessionID, entityModelIdentifier, "PLANNING", "", callingContext, "");
					if (null != res && !res.isEmpty()){
						// Create new plannings
						final List<Planning> toInsertPlanning = createNewPlanningList(sessionID, res, targetID, null, sessionInfo.getLogin(), entityModelIdentifier,entityManager);
						// All new plannings are written in one call, and only when the source
						// document has any.
						entityManager.setPlanning(sessionID, entityModelIdentifier, "", toInsertPlanning);
					}
				}	
			}
			
		} catch (Exception e) {
			throw new ServerException(51, 
		            "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		} 
		return result;
	}

}
