package com.velmedex.server.ejb.amf;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesConfig;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.ExecuteBusinessRuleScope;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.cometserver.businessrulesmanager.utils.BusinessRulesResultComparator;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.Result;
import com.velmedex.planning.ejb.gui.Entry;
import com.velmedex.planning.ejb.gui.Translation;
import com.velmedex.planning.ejb.gui.Translations;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.result.AMFBusinessRule;
import com.velmedex.server.ejb.amf.result.AMFBusinessRuleResultInfo;
import com.velmedex.server.ejb.amf.result.AMFBusinessRulesResults;
import com.velmedex.server.ejb.amf.result.AMFPreviewStatementInfo;
import com.velmedex.server.ejb.businessrules.BusinessRulesConverter;
import com.velmedex.server.ejb.businessrules.BusinessRulesDataBean;
import com.velmedex.server.ejb.businessrules.BusinessRulesExecParamsLocal;
import com.velmedex.server.ejb.cometgroup.CometGroupLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.element.ElementLocal;
import com.velmedex.server.ejb.mail.MailLocal;
import com.velmedex.server.ejb.preview.PreviewsLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "AMFBean", mappedName = "AMFBean")
@Local({AMFLocal.class})
@EJB(name="AMFLocal", beanInterface=AMFLocal.class)
@Interceptors(AMFBeanInterceptor.class)
public class AMFBean implements AMFLocal, AMFRemote
{
	private static final Logger LOGGER = LoggerFactory.getLogger( AMFBean.class );

	@EJB
	private PreviewsLocal previewsLocal;
	@EJB
	private AdminLocal admin;
	@EJB
	private CometGroupLocal cometGroup;
	@EJB
	private ElementLocal element;
	@EJB
	private PublicationsDBLocal publicationsDB;
	@EJB
	private ServerTimerLocal serverTimer;
	@EJB
	private MailLocal mailLocal;
	@EJB
	private BusinessRulesExecParamsLocal businessRulesParams;
	@EJB
	private BusinessRulesDataBean businessRulesData;


	/**
	 * Joins the given Comet Groups.
	 *
	 * @param sessionID The session ID.
	 * @param documentID The id of the document, can be a File-ID (GUID) or the filename
	 *                   (if it is not available anymore - workaround)
	 * @param groupIDs An array of ID's of the CometGroups which will be joined together.
	 * @param asSubGroups Whether the specified groups shall be joined as sub-groups.
	 * @param options Options passed on to the CometGroup service.
	 * @return the result of the CometGroup service.
	 */
	public int cometGroup_joinCometGroups( String sessionID, String documentID,
		int groupIDs[], boolean asSubGroups, String options )
		throws ServerException
	{
		try
		{
			String theDocumentID = CASUtils.ifnull( 
				publicationsDB.getPucFileIdByFilename_WORKAROUND( sessionID, documentID ), documentID );

			return cometGroup.joinCometGroups( sessionID, theDocumentID, groupIDs, asSubGroups, options );
		}
		catch( ServerException e )
		{
			throw new ServerException( 165, "AMFBean", admin.getTranslation(sessionID, "exColon")
				+ e.getMessage(), e );
		}
	}
	
	
	
	/**
	 * Sets the visibility status for one or more CometElements.
	 *
	 * @param sessionID The session ID.
	 * @param documentID The id of the document, can be a File-ID (GUID) or the filename
	 *                   (if it is not available anymore - workaround)
	 * @param elementIDs the identifiers (IDs) of the elements whose visibility will be set
	 * @param visibleState the visibility to set
	 * @param options Options passed on to the element service.
	 */
	public void element_setVisible( String sessionID, String documentID,
		int elementIDs[], boolean visibleState, String options )
		throws ServerException
	{
		try
		{
			String theDocumentID = CASUtils.ifnull( 
				publicationsDB.getPucFileIdByFilename_WORKAROUND( sessionID, documentID ), documentID );

			element.setVisible( sessionID, theDocumentID, elementIDs, visibleState, options );
		}
		catch( ServerException e )
		{
			throw new ServerException( 166, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage() );
		}
	}
	/**
	 * Starts a PDF job through the server timer.
	 *
	 * @param sessionID The session ID.
	 * @param documentID The id of the document, can be a File-ID (GUID) or the filename
	 *                   (if it is not available anymore - workaround)
	 * @param pdfProfileName The name of the PDF profile
	 * @param sendMail Whether to send a mail to the user or not
	 * @param UID The UID of the PDF job
	 *
	 * @return the result of the server timer
	 */
	public Result startPDFJob( String sessionID, String documentID, String pdfProfileName, boolean sendMail, String UID)
		throws ServerException
	{
		try
		{
			String theDocumentID = CASUtils.ifnull(
				publicationsDB.getPucFileIdByFilename_WORKAROUND( sessionID, documentID ), documentID );

			return serverTimer.startPDFJob( sessionID, theDocumentID, pdfProfileName, sendMail, null, UID );
		}
		catch( ServerException e )
		{
			throw new ServerException( 167, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage() );
		}
	}
        /**
         * This method checks if a PDF of the specified UID is available in the
         * temporary folder of the session.
         *
         * @param sessionID The session ID.
         * @param documentName The name of the document (not used)
         * @param UID The UID of the PDF job
         *
         * @return true if the PDF exists in the session folder otherwise false
         * @throws ServerException if an error file exists for the UID
         */
	public boolean isPDFAvailable( String sessionID, String documentName, String UID ) throws ServerException{

		SessionInfo session = SessionInfo.requireNormalSession(sessionID, "AMF");

		File tmpFolder = new File( String.valueOf( session.getTmpPath() ) );
		File docPDF = new File( session.getTmpPath() + File.separator + UID + ".pdf" );
		File errorFile = new File( session.getTmpPath() + File.separator + UID + ".error" );

		if( !isInsideFolder( tmpFolder, docPDF ) || !isInsideFolder( tmpFolder, errorFile ) ){
			return false;
		}

		if( docPDF.exists() ){
			return true;
		} else if( errorFile.exists() ){
			throw new ServerException( 168, "AMFBean", admin.getTranslation(sessionID, "exColon")
				+ "An Error is occured during PDF Generation. Check the server log to find the reason." );
		}
		return false;
	}

	private static boolean isInsideFolder( File folder, File file ) {
		try {
			String base = folder.getCanonicalPath();
			if( !base.endsWith( File.separator ) ) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith( base );
		} catch( IOException e ) {
			return false;
		}
	}

	@Override
    public ArrayList<AMFBusinessRule> getBusinessRules(String sessionID) throws ServerException 
    {
        ArrayList<AMFBusinessRule> result = null;
        try
        {
			BusinessRulesConfig br = (BusinessRulesConfig) ReflectionAPIUtils.callPluginMethod("CometServer4Bridge", "getBusinessRules", new Object[] {sessionID});
			BusinessRulesConverter brConvert = new BusinessRulesConverter();
			if (br != null ) 
			{
				result = brConvert.xmlToAMFBusinessRule(br);	
			}

	    	return result;
	    }
        catch (Exception e) 
        {
            throw new ServerException(169, "AMFBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
	    }		
	}

	private BusinessRule getSingleRule(List<BusinessRule> rules, int ruleId) {
		BusinessRule result = null;
		for (BusinessRule rule : rules) {
			if (rule.getId() == ruleId) {
				result = rule;
				break;
			}
		}
		return result;
	}

	private void setResultsFields(String sessionID, ArrayList<BusinessRuleResult> results ) {
		
		BusinessRulesConfig br = (BusinessRulesConfig) ReflectionAPIUtils.callPluginMethod("CometServer4Bridge", "getBusinessRules", new Object[] {sessionID});
		List<BusinessRule> rules =br.getBusinessRules();

		for (BusinessRuleResult result : results) {
			result.setObjectStream(null);
			BusinessRule rule = getSingleRule(rules, result.getRuleId());
			if (null != rule) {
				result.setRule(rule);
			}
		}		
	}

	private void setResultFields(String sessionID, BusinessRuleResult result ) {
		
		BusinessRulesConfig br = (BusinessRulesConfig) ReflectionAPIUtils.callPluginMethod("CometServer4Bridge", "getBusinessRules", new Object[] {sessionID});
		List<BusinessRule> rules =br.getBusinessRules();

		result.setObjectStream(null);
		BusinessRule rule = getSingleRule(rules, result.getRuleId());
						
		if (null != rule) {
			result.setRule(rule);
		}		
	}


	public BusinessRuleResult getBusinessRuleResultByID(String sessionID,Integer id) throws ServerException {

		BusinessRuleResult result = null;
		SessionInfo session = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
		session.getSessionid();
		String datasetName = session.getDataSetName();

		try {
			result = businessRulesData.getBusinessRulesResultByID(sessionID, datasetName,id);
			if (null != result) {
				setResultFields(sessionID, result);	
			}
			return result;
		}
		catch (Exception e) {
			LOGGER.error(" getBusinessRuleResultByID Exception: " + e.getMessage());
	       	throw new ServerException(170, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}

	}

	@Override
	public AMFBusinessRulesResults getBusinessRulesResults(String sessionID, List<Integer> rulesIds, String documentId) throws ServerException {
		
		AMFBusinessRulesResults result=new AMFBusinessRulesResults(); 
		ArrayList<BusinessRuleResult> rulesResults=new ArrayList<BusinessRuleResult>();		

		SessionInfo session = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
		String sessionId = session.getSessionid();
		String datasetName = session.getDataSetName();
		try {
			for (Integer ruleId : rulesIds) {
				List<BusinessRuleResult> tmpResult = businessRulesData.getBusinessRulesResults( sessionId, datasetName, ruleId,documentId);
				rulesResults.addAll(tmpResult);	
			}

			setResultsFields(sessionID, rulesResults);
			
			Collections.sort(rulesResults, new BusinessRulesResultComparator());
			result.setBusinessRulesResults(rulesResults);
			
			ArrayList<AMFBusinessRuleResultInfo> rulesInfos=businessRulesParams.getResultsInfos(rulesResults);
			result.setObjectsInfos(rulesInfos);
			
			return result;
		}
		catch (Exception e) {
			LOGGER.error(" getBusinessRulesResults Exception: " + e.getMessage());
	       	throw new ServerException(171, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	
	}

	@Override
	public AMFBusinessRulesResults getBusinessRulesResultsForSpread(String sessionID, List<Integer> rulesIds, String documentId, int spreadIndex) throws ServerException {
		AMFBusinessRulesResults result=new AMFBusinessRulesResults(); 
		ArrayList<BusinessRuleResult> rulesResults=new ArrayList<BusinessRuleResult>();		

		SessionInfo session = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
		String sessionId = session.getSessionid();
		String datasetName = session.getDataSetName();
		try {
			for (Integer ruleId : rulesIds) {
				List<BusinessRuleResult> tmpResult = businessRulesData.getBusinessRulesResultsForSpread( sessionId, datasetName, ruleId,documentId, spreadIndex);
				rulesResults.addAll(tmpResult);	
			}
			setResultsFields(sessionID, rulesResults);
			
			Collections.sort(rulesResults, new BusinessRulesResultComparator());
			result.setBusinessRulesResults(rulesResults);
			
			ArrayList<AMFBusinessRuleResultInfo> rulesInfos=businessRulesParams.getResultsInfos(rulesResults);
			result.setObjectsInfos(rulesInfos);
			return result;
		}
		catch (Exception e) {
			LOGGER.error("Error in getBusinessRulesResults: " + e.getMessage());
	       	throw new ServerException(172, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	private void saveBusinessRulesResult(SessionInfo sInfo, String documentId, AMFBusinessRule[] rulesToExecute, ArrayList<BusinessRuleResult> results, int spreadId) {
		for (AMFBusinessRule rule : rulesToExecute) {
			businessRulesData.deleteBusinessRulesResults(sInfo.getSessionid(), documentId, sInfo.getDataSetName(),rule.getId(), spreadId);
		}

		for (BusinessRuleResult result : results) {					
			businessRulesData.saveBusinessRulesResult(sInfo.getSessionid(), documentId, sInfo.getDataSetName(),result);
		}
	}


	public int deleteBusinessRulesResults(String sessionID, String documentId) throws ServerException {

        SessionInfo sInfo;
		int result;
		
		try {
			sInfo = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
			result = businessRulesData.deleteBusinessRulesResults(sInfo.getSessionid(), documentId, sInfo.getDataSetName());
			
			return result;
		}
		catch (Exception e) {
			LOGGER.error("Error in deleteBusinessRulesResults: " + e.getMessage());
			throw new ServerException(173, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	@Override
	public AMFBusinessRulesResults execBusinessRules(String sessionID, String documentID, int spreadIndex, AMFBusinessRule[] rulesToExecute, String _scope, boolean stopOn1stError) throws ServerException 
    {
    	AMFBusinessRulesResults result=new AMFBusinessRulesResults();
    	ArrayList<BusinessRuleResult> rulesResults=null;
    	
    	try
        {
        	ExecuteBusinessRuleScope scope = _scope.toUpperCase().equals("SPREAD") ? ExecuteBusinessRuleScope.SPREAD : ExecuteBusinessRuleScope.DOCUMENT;
        	ArrayList<BusinessRule> rulesList=businessRulesParams.getListOfBusinessRules(rulesToExecute);
        	BusinessRulesInputData inputData=businessRulesParams.getHashMapOfParametersToExecute(sessionID, rulesList, scope, documentID, spreadIndex);
        	inputData.setDocumentID(documentID);
    		inputData.setSpreadIndex(spreadIndex);
    		inputData.setScope(scope);
			if (rulesList != null && inputData != null) {
        		rulesResults = (ArrayList<BusinessRuleResult>) ReflectionAPIUtils.callPluginMethod("CometServer4Bridge", "execBusinessRules", 
					new Object[] {rulesList, inputData, new Boolean(stopOn1stError)});
				if (rulesResults != null && !rulesResults.isEmpty()) {
					Collections.sort(rulesResults, new BusinessRulesResultComparator());
				}
				SessionInfo sInfo = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
				saveBusinessRulesResult(sInfo, documentID, rulesToExecute, rulesResults, spreadIndex);
				result.setBusinessRulesResults(rulesResults);
				
				ArrayList<AMFBusinessRuleResultInfo> rulesInfos=businessRulesParams.getResultsInfos(rulesResults);
				result.setObjectsInfos(rulesInfos);
			}
	    	return result;
	    }
        catch (ServerException e) 
        {
            throw new ServerException(174, "AMFBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
	    }		
	}

	public AMFPreviewStatementInfo[] getPreviewStatements(final String sessionID, final int classID) throws ServerException {
		final boolean isSnippet= classID == 49; // 49 means snippet;

		try {
			final ArrayList<AMFPreviewStatementInfo> result = this.previewsLocal.getPreviewStatements( sessionID, isSnippet, true, AMFPreviewStatementInfo.class );
			return result.toArray(new AMFPreviewStatementInfo[0]);
		} catch( Exception e ) {
			LOGGER.error( "Error in getPreviewStatements: " + e.getMessage() );
			throw new ServerException( 175, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e );
		}
	}
	
	public boolean rotateOnCenter(String sessionID, String documentID,int elementID, double rotateBy) throws ServerException {
		try {
	    	return element.rotateOnCenter(sessionID, documentID, elementID, rotateBy);
    	}
		catch(Exception e)
		{
			LOGGER.error( "Error in rotateOnCenter: " + e.getMessage() );
		   	throw new ServerException(176, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	public boolean rotate(String sessionID, String documentID, int elementID, double rotateBy, double refPointX, double refPointY) throws ServerException {
		try {
	    	return element.rotate(sessionID, documentID, elementID, rotateBy, refPointX, refPointY);
	    }
		catch(Exception e) 
		{
			LOGGER.error( "Error in rotate: " + e.getMessage() );
	       	throw new ServerException(177, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	public boolean isInesignForWhiteboardAvailable(String sessionID) throws ServerException {
		boolean result=true;
		try {
			result=admin.isInesignForWhiteboardAvailable(sessionID);
	    	return result;
	    }
		catch(ServerException e) 
		{
			LOGGER.error( "isInesignForWhiteboardAvailable: " + e.getMessage());
		   	throw new ServerException(178, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage() );
		}	
	}

	public String mailIt(String sessionID, String from, String to, String subject, String textmessage) throws ServerException  {
        String result;
		try
		{
			MailLocal.SentStatus mailResult = mailLocal.mailIt(from, to, subject, textmessage);
			result= mailResult.toString();
			if (mailResult != MailLocal.SentStatus.OK) 
			{
				throw new ServerException(0, this, result);
			}
			return result;
		}	
		catch(ServerException e) 
		{
			LOGGER.error( "mailIt: " + e.getMessage());
		   	throw new ServerException(179, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage() );
		}
	}

	public String getUserMailAddress(String sessionID, String userLogin) throws ServerException {
        String result = "";	
        try {
			Serveruser user = admin.getUser( sessionID, userLogin );
			if( user != null ) {
				result = user.getEmail();
			}
		} catch (Exception e) {
			LOGGER.error( "getUserMailAddress: " + e.getMessage());
		   	throw new ServerException( 180, "AMFBean", admin.getTranslation( sessionID, "exColon" ) + e.getMessage() );
		}
		
		return result;
	}
	
	public List<String> getTranslations(String sessionId, String locale) {
		List<String> result = new ArrayList<String>();
		Object[] params = {};
		Translations rawTranslations = (Translations) ReflectionAPIUtils.callPluginMethod(
			"com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin", "getTranslations", params);
		if (rawTranslations != null && rawTranslations.getTranslations() != null) {
			for (Translation translation : rawTranslations.getTranslations()) {
				String translationRecord = translation.getIdentifier() + "=" + getTranslationForLocale(locale, translation.getEntries());
				result.add(translationRecord);
			}
		}
		return result;
	}
	
	private String getTranslationForLocale(String locale, List<Entry> entries) {
		if (entries != null) {
			for (Entry entry : entries) {
				if (entry.getLang().equals(locale)) {
					return entry.getValue();
				}
			}
		}
		return "";
	}

	public boolean	transform(String sessionID, String documentID, int elementID, String transformString)throws ServerException
	{
		return element.transform(sessionID, documentID, elementID, transformString);
	}

}
