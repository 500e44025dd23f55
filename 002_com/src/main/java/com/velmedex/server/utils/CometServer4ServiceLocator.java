/*
 * Hands out container-managed bean references for the server code, each resolved through a
 * portable JNDI name and kept after the first lookup that succeeds. A single enum constant holds
 * every cached reference, so all callers in one class loader share the same resolved proxies. Each
 * getter checks its own field, asks a fresh naming context when the field is still null, and
 * stores the result. Getters differ in how they handle a failed lookup: most log a warning and
 * return null so the next call tries again, while six log the error and rethrow the
 * NamingException to the caller.
 */
package com.velmedex.server.utils;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces.BusinessRulesManagerLocal;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.actions.ActionsLocal;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.businessrules.BusinessRulesExecParamsLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.RepPublicationLocal;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmActionLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmProcessLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTeamXpersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmWorkitemLocal;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.notes.NotesLocal;
import com.velmedex.server.ejb.page.PageLocal;
import com.velmedex.server.ejb.pageitems.PageItemsLocal;
import com.velmedex.server.ejb.pagetemplates.PageTemplatesLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.timer.ServerTimerLocal;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CometServer4ServiceLocator {
	/**
	 * Each name follows the portable global form application/module/bean!interface, so a lookup
	 * succeeds only when the CometServerLight application with its CometServer module is deployed
	 * under exactly these names; renaming a bean or moving an interface package means changing the
	 * matching string here.
	 */
	private static final String cometDataLocalJNDI="java:global/CometServerLight/CometServer/CometDataBean!com.velmedex.server.ejb.cometData.CometDataLocal";
	private static final String cometServerJNDI="java:global/CometServerLight/CometServer/CometServerBean!com.velmedex.cas.server.CometServer";
	private static final String connectionLocalJNDI="java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal";
	private static final String businessRulesExecParamsBeanJNDI="java:global/CometServerLight/CometServer/BusinessRulesExecParamsBean!com.velmedex.server.ejb.businessrules.BusinessRulesExecParamsLocal";
	/**
	 * Unlike most names here, this one has only two path segments, the form used for a standalone
	 * module, so it resolves only while the BusinessRulesManager module is deployed on its own.
	 */
	private static final String businessRulesManagerLocalJNDI="java:global/BusinessRulesManager/BusinessRulesManager!com.velvilia.pubserver.cometserver.businessrulesmanager.BusinessRulesManager";
	private static final String persistenceLocalJNDI="java:global/CometServerLight/CometServer/CometPersistenceBean!com.velmedex.server.ejb.persistence.CometPersistenceLocal";
	private static final String wfmProcessLocalJNDI="java:global/CometServerLight/CometServer/WfmProcessBean!com.velmedex.server.ejb.cometData.report.workflow.WfmProcessLocal";
	private static final String wfmTodosLocalJNDI="java:global/CometServerLight/CometServer/WfmTodosBean!com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal";
	private static final String newWorkflowLocalJNDI="java:global/CometServerLight/CometServer/NewWorkflowBean!com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal";
	private static final String wfmPersonLocalJNDI="java:global/CometServerLight/CometServer/WfmPersonBean!com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal";
	private static final String wfmActionLocalJNDI="java:global/CometServerLight/CometServer/WfmActionBean!com.velmedex.server.ejb.cometData.report.workflow.WfmActionLocal";
	private static final String wfmStatusLocalJNDI="java:global/CometServerLight/CometServer/WfmStatusBean!com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal";
	private static final String wfmTeamxPersonLocalJNDI="java:global/CometServerLight/CometServer/WfmteamXpersonBean!com.velmedex.server.ejb.cometData.report.workflow.WfmTeamXpersonLocal";
	private static final String wfmWorkitemLocalJNDI="java:global/CometServerLight/CometServer/WfmWorkitemBean!com.velmedex.server.ejb.cometData.report.workflow.WfmWorkitemLocal";
	private static final String adminLocalJNDI="java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal";
	private static final String documentLocalJNDI="java:global/CometServerLight/CometServer/DocumentBean!com.velmedex.server.ejb.document.DocumentLocal";
	private static final String amfLocalJNDI="java:global/CometServerLight/CometServer/AMFBean!com.velmedex.server.ejb.amf.AMFLocal";
	private static final String actionsLocalJNDI="java:global/CometServerLight/CometServer/ActionsBean!com.velmedex.server.ejb.actions.ActionsLocal";
	private static final String indesignServerSettingsJNDI="java:global/CometServerLight/CometServer/InDesignServerSettingsBean!com.velmedex.server.ejb.indesignserver.InDesignServerSettings";
	private static final String repositoryLocalJNDI="java:global/CometServerLight/CometServer/RepositoryBean!com.velmedex.server.ejb.repository.RepositoryLocal";
	private static final String pubPlanerfasadeLocalJNDI="java:global/CometServerLight/CometServer/PublishingPlannerFacade!com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal";
	private static final String pageLocalJNDI="java:global/CometServerLight/CometServer/PageBean!com.velmedex.server.ejb.page.PageLocal";
	private static final String serverTimerJNDI="java:global/CometServerLight/CometServer/ServerTimer!com.velmedex.server.timer.ServerTimerLocal";
	private static final String repPublicationLocalJNDI="java:global/CometServerLight/CometServer/RepPublicationBean!com.velmedex.server.ejb.cometData.report.RepPublicationLocal";
	private static final String pageItemLocalJNDI="java:global/CometServerLight/CometServer/PageItemsBean!com.velmedex.server.ejb.pageitems.PageItemsLocal";
	private static final String pageTemplatesLocalJNDI="java:global/CometServerLight/CometServer/PageTemplatesBean!com.velmedex.server.ejb.pagetemplates.PageTemplatesLocal";
	/**
	 * Also a two-segment standalone-module name, so this bean comes from a separately deployed
	 * CometBridge module rather than from the CometServerLight application.
	 */
	private static final String cometBridgeLocalJNDI="java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal";
	/**
	 * The constant name ends in JND rather than JNDI, and getNotesLocal refers to it by that exact
	 * name.
	 */
	private static final String notesLocalJND="java:global/CometServerLight/CometServer/NotesBean!com.velmedex.server.ejb.notes.NotesLocal";
	private static final String publicationsDBLocalJNDI="java:global/CometServerLight/CometServer/PublicationsDBBean!com.velmedex.server.ejb.publication.PublicationsDBLocal";
	private static final String spreadLocalJNDI="java:global/CometServerLight/CometServer/SpreadBean!com.velmedex.server.ejb.spread.SpreadLocal";
	private static final String indesignServerProxyLocalJNDI="java:global/CometServerLight/CometServer/InDesignServerProxyBean!com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal";

	/**
	 * An enum with a single constant gives one instance per class loader without any extra
	 * synchronization code, so the cached fields below live as long as that class loader and are
	 * shared by every caller.
	 */
	public enum ServiceLocatorEnum {
		INSTANCE;
		/**
		 * The logger is named after the outer class rather than the enum, so its messages appear
		 * under the outer class's name in the logging configuration.
		 */
		private static final Logger LOGGER = LoggerFactory.getLogger(CometServer4ServiceLocator.class);

		/**
		 * A null field means either that no lookup has run yet or that every lookup so far has
		 * failed; no getter ever resets a field once it holds a reference.
		 */
		private CometDataLocal cometDataLocal = null;
		private CometServer cometServer =null;
		private ConnectionLocal connectionLocal=null;
		private BusinessRulesExecParamsLocal businessRulesExecParamsBean=null;
		private BusinessRulesManagerLocal businessRulesManagerLocal=null;
		private CometPersistenceLocal persistence=null;
		private WfmProcessLocal wfmProcessLocal=null;
		private DocumentLocal documentLocal=null;
		private AMFLocal amfLocal=null;
		private WfmTodosLocal wfmTodosLocal=null;
		private WfmPersonLocal wfmPersonLocal=null;
		private WfmActionLocal wfmActionLocal=null;
		private WfmStatusLocal wfmStatusLocal=null;
		private WfmTeamXpersonLocal wfmTeamxPersonLocal=null;
		private WfmWorkitemLocal wfmWorkitemLocal=null;
		private AdminLocal adminLocal=null;
		private ActionsLocal actionsLocal=null;
		private InDesignServerSettings inDesignServerSettings=null;
		/**
		 * Filled only by getPluginManagerLocal; getEntityManager declares its own local variable
		 * with the same name and never writes this field.
		 */
		private PluginManagerLocal pm=null;
		private PageLocal pageLocal=null;
		/**
		 * Without an explicit initializer this field still starts as null, so the lazy check in
		 * getNewWorkflowLocal behaves the same as for the fields above.
		 */
		private NewWorkflowLocal newWorkflowLocal;
		private PublishingPlannerFacadeLocal pubPlanerfasadeLocal=null;
		private ServerTimerLocal serverTimerLocal=null;
		private RepPublicationLocal repPublicationLocal=null;
		/**
		 * Despite its name, this field caches the PageItemsLocal reference that getPageItemsLocal
		 * returns.
		 */
		private PageItemsLocal templateLocal;
		private PageTemplatesLocal pageTemplateLocal;
		private CometBridgeLocal cometBridgeLocal;
		private NotesLocal notesLocal;
		private PublicationsDBLocal publicationsDBLocal;
		private SpreadLocal spreadLocal;
		private InDesignServerProxyLocal indesignServerProxy;
		private RepositoryLocal repositoryLocal;


		
		/**
		 * Example: the first call finds the field null, looks up the spread name and stores the
		 * proxy, and a second call returns that stored proxy without touching JNDI. If the lookup
		 * throws, only a warning is logged, null is returned and the field stays null, so the next
		 * call tries again.
		 */
		public SpreadLocal getSpreadLocal(){
			if (null==spreadLocal){
				try {
					spreadLocal=(SpreadLocal)getInitialContext().lookup(spreadLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of SpreadLocal has failed",e);
				}
			}
			return spreadLocal;
		}
		/**
		 * Same lazy pattern as getSpreadLocal: cached after the first successful lookup, and null,
		 * with a warning logged, when the lookup fails.
		 */
		public PublicationsDBLocal getPublicationsDBLocal(){
			if (null==publicationsDBLocal){
				try {
					publicationsDBLocal=(PublicationsDBLocal)getInitialContext().lookup(publicationsDBLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of PublicationsDBLocal has failed",e);
				}
			}
			return publicationsDBLocal;
		}
		/**
		 * Uses the constant spelled with JND; a failure returns null and a later call retries the
		 * lookup.
		 */
		public NotesLocal getNotesLocal(){
			if (null==notesLocal){
				try {
					notesLocal=(NotesLocal)getInitialContext().lookup(notesLocalJND);
				} catch (NamingException e){
					LOGGER.warn("Lookup of NotesLocal has failed",e);
				}
			}
			return notesLocal;
		}
		/**
		 * Stores the result in the templateLocal field; a failed lookup leaves that field null and
		 * is tried again on the next call.
		 */
		public PageItemsLocal getPageItemsLocal(){
			if (null==templateLocal){
				try {
					templateLocal=(PageItemsLocal)getInitialContext().lookup(pageItemLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of PageItemsLocal has failed",e);
				}
			}
			return templateLocal;
		}
		/**
		 * The reference comes from the separately deployed CometBridge module, so this returns
		 * null whenever that module is missing at the time of the call.
		 */
		public CometBridgeLocal getCometBridgeLocal(){
			if (null==cometBridgeLocal){
				try {
					cometBridgeLocal=(CometBridgeLocal)getInitialContext().lookup(cometBridgeLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of cometBridgeLocal has failed",e);
				}
			}
			return cometBridgeLocal;
		}
		/**
		 * Returns null on failure; the warning it logs names CometPersistenceLocal rather than
		 * page templates, so searching the logs by this bean's name will not find it.
		 */
		public PageTemplatesLocal getPageTemplatesLocal(){
			if (null==pageTemplateLocal){
				try {
					pageTemplateLocal=(PageTemplatesLocal)getInitialContext().lookup(pageTemplatesLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of CometPersistenceLocal has failed",e);
				}
			}
			return pageTemplateLocal;
		}
		/**
		 * Caches into the field named persistence; callers must handle a null result because a
		 * failure is only logged.
		 */
		public CometPersistenceLocal getCometPersistenceLocal(){
			if (null==persistence){
				try {
					persistence=(CometPersistenceLocal)getInitialContext().lookup(persistenceLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of CometPersistenceLocal has failed",e);
				}
			}
			return persistence;
		}
		/**
		 * Lazily resolves the workflow bean; callers get null while the lookup keeps failing.
		 */
		public NewWorkflowLocal getNewWorkflowLocal(){
			if (null==newWorkflowLocal){
				try {
					newWorkflowLocal=(NewWorkflowLocal)getInitialContext().lookup(newWorkflowLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of NewWorkflowLocal has failed",e);
				}
			}
			return newWorkflowLocal;
		}
		
		/**
		 * Same caching rule: the first successful lookup is kept for the life of INSTANCE.
		 */
		public RepPublicationLocal getRepPublicationLocal(){
			if (null==repPublicationLocal){
				try {
					repPublicationLocal=(RepPublicationLocal)getInitialContext().lookup(repPublicationLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of RepPublicationLocal has failed",e);
				}
			}
			return repPublicationLocal;
		}
		
		/**
		 * Returns null rather than throwing when the CometDataBean name cannot be resolved, so
		 * each caller needs its own null check.
		 */
		public CometDataLocal getCometDataLocal(){
			if (null==cometDataLocal){
				try {
				   cometDataLocal=(CometDataLocal)getInitialContext().lookup(cometDataLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of CometDataLocal has failed",e);
				}
			}
			return cometDataLocal;
		}
		
		
		/**
		 * One of the six getters that rethrow: the error is logged and the NamingException
		 * propagates, so a caller never receives null here. The field stays null after a failure,
		 * and the lookup is retried on the next call.
		 */
		public CometServer getCometServer() throws NamingException{
			if (null==cometServer){
				try {
					cometServer=(CometServer)getInitialContext().lookup(cometServerJNDI);
				} catch (NamingException e){
					LOGGER.error("Lookup of CometServer has failed",e);
					throw e;
				}
			}
			return cometServer;
		}
		
		
		
		/**
		 * Rethrows like getCometServer, so a connection reference is either returned or the caller
		 * has to deal with the NamingException.
		 */
		public ConnectionLocal getConnectionLocal() throws NamingException{
			if (null==connectionLocal){
				try {
					connectionLocal=(ConnectionLocal)getInitialContext().lookup(connectionLocalJNDI);
				} catch (NamingException e){
					LOGGER.error("Lookup of Connection Bean has failed",e);
					throw e;
				}
			}
			return connectionLocal;
		}
		
		/**
		 * Swallows the failure and returns null; the warning it logs names CometServer instead of
		 * this bean.
		 */
		public BusinessRulesExecParamsLocal getBusinessRulesExecParamsLocal() {
			if (null==businessRulesExecParamsBean){
				try {
					businessRulesExecParamsBean= (BusinessRulesExecParamsLocal) getInitialContext().lookup(businessRulesExecParamsBeanJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of CometServer has failed",e);
				}
			}
			return businessRulesExecParamsBean;
		}
		/**
		 * Declares NamingException but catches it and returns null, so callers reach their catch
		 * block only through a call that throws outside the lookup, such as creating the naming
		 * context.
		 */
		public BusinessRulesManagerLocal getBusinessRulesManagerLocal() throws NamingException{
			if (null==businessRulesManagerLocal){
				try {
					businessRulesManagerLocal=(BusinessRulesManagerLocal)getInitialContext().lookup(businessRulesManagerLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of CometServer has failed",e);
				}
			}
			return businessRulesManagerLocal;
		}
		
		/**
		 * The workflow getters from here to getWfmWorkitemLocal all follow the lazy pattern that
		 * logs and returns null; this one's warning text names WfmStatusLocal.
		 */
		public WfmProcessLocal getWfmProcessLocal() {
			if (null==wfmProcessLocal){
				try {
					wfmProcessLocal= (WfmProcessLocal) getInitialContext().lookup(wfmProcessLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of WfmStatusLocal has failed",e);
				}
			}
			return wfmProcessLocal;
		}
		
		/**
		 * Returns the cached to-do bean, or null after a logged failure.
		 */
		public WfmTodosLocal getWfmTodosLocal() {
			if (null==wfmTodosLocal){
				try {
					wfmTodosLocal= (WfmTodosLocal) getInitialContext().lookup(wfmTodosLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of WfmTodosLocal has failed",e);
				}
			}
			return wfmTodosLocal;
		}
		
		/**
		 * Cached after the first successful lookup; returns null otherwise.
		 */
		public WfmPersonLocal getWfmPersonLocal() {
			if (null==wfmPersonLocal){
				try {
					wfmPersonLocal= (WfmPersonLocal) getInitialContext().lookup(wfmPersonLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of WfmPersonLocal has failed",e);
				}
			}
			return wfmPersonLocal;
		}
		
		/**
		 * Same null-on-failure rule, so callers must check before use.
		 */
		public WfmActionLocal getWfmActionLocal() {
			if (null==wfmActionLocal){
				try {
					wfmActionLocal= (WfmActionLocal) getInitialContext().lookup(wfmActionLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of WfmActionLocal has failed",e);
				}
			}
			return wfmActionLocal;
		}
		
		/**
		 * Resolves the status bean once and reuses it afterwards.
		 */
		public WfmStatusLocal getWfmStatusLocal() {
			if (null==wfmStatusLocal){
				try {
					wfmStatusLocal= (WfmStatusLocal) getInitialContext().lookup(wfmStatusLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of WfmStatusLocal has failed",e);
				}
			}
			return wfmStatusLocal;
		}
		
		/**
		 * The constant it uses points at WfmteamXpersonBean, with a lowercase t, which has to
		 * match the deployed bean name exactly.
		 */
		public WfmTeamXpersonLocal getWfmTeamxPersonLocal() {
			if (null==wfmTeamxPersonLocal){
				try {
					wfmTeamxPersonLocal= (WfmTeamXpersonLocal) getInitialContext().lookup(wfmTeamxPersonLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of WfmTeamXpersonLocal has failed",e);
				}
			}
			return wfmTeamxPersonLocal;
		}
		
		/**
		 * The last of the workflow getters; it also returns null when the lookup fails.
		 */
		public WfmWorkitemLocal getWfmWorkitemLocal() {
			if (null==wfmWorkitemLocal){
				try {
					wfmWorkitemLocal= (WfmWorkitemLocal) getInitialContext().lookup(wfmWorkitemLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of WfmWorkitemLocal has failed",e);
				}
			}
			return wfmWorkitemLocal;
		}
		/**
		 * Lazily resolved; a failed lookup returns null and is retried on the next call.
		 */
		public AdminLocal getAdminLocal(){
			if (null==adminLocal){
				try {
					adminLocal=(AdminLocal)getInitialContext().lookup(adminLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of AdminLocal has failed",e);
				}
			}
			return adminLocal;
		}
				
		/**
		 * Builds a new InitialContext on every call, so each lookup uses the default environment
		 * of the container; nothing here caches the context itself, only the looked-up references.
		 */
		private InitialContext getInitialContext() throws NamingException{
			return new InitialContext();  	
		}
		
		/**
		 * Callers must handle null because a failed lookup is only logged.
		 */
		public  DocumentLocal getDocument(){
			if (null == documentLocal){
				try { 
					documentLocal=(DocumentLocal)getInitialContext().lookup(documentLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of DocumentLocal has failed",e);
				}  		
			}  	
			return documentLocal; 
		}
		
		/**
		 * Logs a failure with the text DocumentLocal even though this getter resolves the
		 * repository bean, then returns null.
		 */
		public  RepositoryLocal getRepository(){
			if (null == repositoryLocal){
				try { 
					repositoryLocal=(RepositoryLocal)getInitialContext().lookup(repositoryLocalJNDI);  
				} catch (NamingException e){
					LOGGER.warn("Lookup of DocumentLocal has failed",e);
				}  		
			}  	
			return repositoryLocal; 
		}
		
		/**
		 * Same lazy, null-on-failure pattern as getDocument.
		 */
		public  PageLocal getPageLocal(){
			if (null == pageLocal){
				try { 
					pageLocal=(PageLocal)getInitialContext().lookup(pageLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of PageLocal has failed",e);
				}  		
			}  	
			return pageLocal; 
		}
		
		/**
		 * Logs only at warn level but still rethrows, so callers see the NamingException rather
		 * than null.
		 */
		public AMFLocal getAMFLocal() throws NamingException{
			if (null == amfLocal){
				try { 
					amfLocal=(AMFLocal)getInitialContext().lookup(amfLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of AMFLocal has failed",e);
					throw e;
				}  		
			}  	
			return amfLocal; 
		}
		
		/**
		 * Rethrows on failure; the method name says Bean but it returns the ActionsLocal
		 * interface.
		 */
		public ActionsLocal getActionsBean() throws NamingException{
			if (null == actionsLocal){
				try {  
					actionsLocal=(ActionsLocal)getInitialContext().lookup(actionsLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of ActionsLocal has failed",e);
					throw e;
				}  		
			}  	
			return actionsLocal; 
		}
		
		/**
		 * Rethrows, so code that needs InDesign Server settings fails fast instead of continuing
		 * with null.
		 */
		public InDesignServerSettings getInDesignServerSettings() throws NamingException{
			if (null == inDesignServerSettings){
				try {  
					inDesignServerSettings=(InDesignServerSettings)getInitialContext().lookup(indesignServerSettingsJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of InDesignServerSettings has failed",e);
					throw e;
				}  		
			}  	
			return inDesignServerSettings; 
		}
		
		/**
		 * The JNDI name is written inline instead of as a constant and is the same string used in
		 * getEntityManager. A successful result is cached in pm, and a failure is rethrown.
		 */
		public PluginManagerLocal getPluginManagerLocal() throws NamingException{
			if (null==pm){
				try {
					pm  = (PluginManagerLocal)getInitialContext().lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
				} catch (NamingException e){
					LOGGER.warn("Lookup of PluginManagerLocal has failed",e);
					throw e;
				}
			}  	
			return pm; 
		}
		
		
		/**
		 * Returns null after a logged failure; later calls retry the lookup.
		 */
		public PublishingPlannerFacadeLocal getPubPlanerfasadeLocal(){
			if (null == pubPlanerfasadeLocal){
				try { 
					pubPlanerfasadeLocal=(PublishingPlannerFacadeLocal)getInitialContext().lookup(pubPlanerfasadeLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of PublishingPlannerFacadeLocal has failed",e);
				}  		
			}  	
			return pubPlanerfasadeLocal; 
		}   
		
		/**
		 * Nothing is cached here: every call does a fresh plugin manager lookup and then a plugin
		 * lookup for the given session, because the result depends on sessionId. A NamingException
		 * is logged at error level and null is returned, so callers must check the result.
		 */
		public EntityManagerLocal getEntityManager(String sessionId){
            EntityManagerLocal em = null;
            PluginManagerLocal pm;
            try {
                pm  = (PluginManagerLocal)getInitialContext().lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
                // Passes the plugin name, the session id and the expected interface to the plugin
                // manager; the cast relies on the returned object implementing EntityManagerLocal.
                em = (EntityManagerLocal)pm.lookupPlugin("EntityManager", sessionId, EntityManagerLocal.class);
            } catch (NamingException e) {
                // getExplanation adds the text of the NamingException to the message, and the
                // exception itself is passed along so the stack trace is logged too.
                LOGGER.error("Cannot obtain EntityManagerLocal: " + e.getExplanation(), e);
            }
            return em;
        }
		
		/**
		 * Cached after the first success; when the timer bean cannot be found, a warning is logged
		 * and null is returned.
		 */
		public ServerTimerLocal getServerTimerLocal(){
			if (null == serverTimerLocal){
				try { 
					serverTimerLocal=(ServerTimerLocal)getInitialContext().lookup(serverTimerJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of ServerTimerLocal has failed",e);
				}  		
			}  	
			return serverTimerLocal; 
		}
		
		
		/**
		 * The last lazy getter: it caches the InDesign Server proxy once resolved and returns null
		 * after a failed lookup, which is tried again on the next call.
		 */
		public InDesignServerProxyLocal getInDesignServerProxyLocal(){
			if (null == indesignServerProxy){
				try { 
					indesignServerProxy=(InDesignServerProxyLocal)getInitialContext().lookup(indesignServerProxyLocalJNDI);
				} catch (NamingException e){
					LOGGER.warn("Lookup of InDesignServerProxyLocal has failed",e);
				}  		
			}  	
			return indesignServerProxy; 
		}
	}
}
