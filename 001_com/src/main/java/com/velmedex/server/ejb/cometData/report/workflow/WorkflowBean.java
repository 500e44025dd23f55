/*
 * Reads, clears and sets the workflow status of publications and documents, and delegates the
 * actual lookup and update to CometDataLocal. The type strings "puc_publication" and
 * "puc_document" choose the path; any other type reads nothing and updates nothing. Setting a
 * status first writes a change log entry, for documents only, and then updates the row. The map
 * variant runs that step for each entry on one EntityManager, inside an optional outer
 * transaction.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatusChangeLog;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unused")
@Stateless(name = "WorkflowBean", mappedName = "WorkflowBean")
@Local(WorkflowLocal.class)
public class WorkflowBean implements WorkflowLocal {
	private static final Logger LOGGER = LoggerFactory.getLogger(WorkflowBean.class);
	/**
	 * Used only to draw the next id for a status change log entry.
	 */
	@EJB
	private CometServer cometServer;

	@EJB
	private CometPersistenceLocal persistence;

	@EJB
	private CometDataLocal cometDataLocal;

    @Override
    public String getStatusByObjectIdAndType(String sessionID, String objectId, String objectType) throws ServerException {
        String statusID = null;

        // Only the first returned object's status is used; an unknown type or an empty result
        // returns null.
        if ("puc_publication".equals(objectType)) {
            PucPublication[] pubs = cometDataLocal.getPucPublications(sessionID, objectId, "", "", "", "");
            if (pubs != null && pubs.length > 0) {
                statusID = pubs[0].getStatusID();
            }
        } else if ("puc_document".equals(objectType)) {
            PucDocument[] docs = cometDataLocal.getPucDocuments(sessionID, objectId, "", "");
             if (docs != null && docs.length > 0) {
                statusID = docs[0].getStatusID();
            }
        }         
        return statusID;   
    }
	
    /**
     * Clears the status of the publication or document with the given id.
     * @param sessionID
     * @param objectId
     * @param addTransaction
     * @throws ServerException
     */
    public void deleteStatusOfObjectByObjectId(String sessionID, String objectId, boolean addTransaction) throws ServerException {
        // Delegates with no EntityManager.
        deleteStatusOfObjectByObjectId(sessionID, objectId, null, addTransaction);
    }
    
    /*
     * Clears the status of the publication or document with the given id;
     * the EntityManager is not used.
     */
    @Override
    public void deleteStatusOfObjectByObjectId(String sessionID, String objectId, EntityManager em, boolean addTransaction) throws ServerException {
        // No type is given here, so the object is found by probing: a publication with this id
        // takes precedence, otherwise a document is tried, and if neither exists nothing changes.
        // The Boolean selects the target (FALSE for publication, TRUE for document), matching
        // insertUpdateWfmStatusOfObject, and a null status clears it.
        PucPublication[] pubs = cometDataLocal.getPucPublications(sessionID, objectId, "", "", "", "");
        if (pubs != null && pubs.length > 0) {
            cometDataLocal.updateStatusIDForDocumentOrPublication(sessionID, Boolean.FALSE, objectId, null);
        } else {
            PucDocument[] docs = cometDataLocal.getPucDocuments(sessionID, objectId, "", "");
            if (docs != null && docs.length > 0) {
                cometDataLocal.updateStatusIDForDocumentOrPublication(sessionID, Boolean.TRUE, objectId, null);
            }                 
        }
    }     
	
	@Override
	public void insertUpdateWfmStatusOfObject(String sessionID,String objectId, String statusId, String objectType, EntityManager em, boolean addTransaction) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());

		// The log entry is written before the update because saveStatusChange reads the document's
		// current status as the old value; if the update ran first, the stored status could
		// already equal the new one and no entry would be written.
		saveStatusChange(sessionInfo, objectId, statusId, objectType);

		if ("puc_publication".equals(objectType)) {
			this.cometDataLocal.updateStatusIDForDocumentOrPublication(sessionID, Boolean.FALSE, objectId, statusId);
		} else if ("puc_document".equals(objectType)) {
			this.cometDataLocal.updateStatusIDForDocumentOrPublication(sessionID, Boolean.TRUE, objectId, statusId);
		}
    }
	
	private void saveStatusChange(SessionInfo sessionInfo, String objectId, String statusId, String objectType) throws ServerException {
		
		// A null objectType throws a NullPointerException here, before any status update.
		if (!objectType.equals("puc_document")) {
			//nur für document records werden statusänderungen protokolliert
			return;
		}
		
		EntityManager em = persistence.getEntityManager(sessionInfo.getSessionid(), sessionInfo.getDataSetName());
		if (em != null) {
			
			// Looked up by primary key; a missing document stops the whole operation with code
			// -100, so no status update follows.
			PucDocument document = em.find(PucDocument.class, objectId);
			if (document == null) {
				throw new ServerException(-100, "WorkflowBean", "PucDocument->id:" + objectId + "doesn't exists");
			}
			// An entry is written only when the document already has a status and it differs from
			// the new one. Example: old "A", new "B" logs A to B; old null, new "B", or old "B",
			// new "B" logs nothing.
			if (	document.getStatusID() != null && 
					!document.getStatusID().equals(statusId)) {
				// This resource-local transaction belongs to the EntityManager fetched here and is
				// separate from any transaction the caller holds.
				EntityTransaction transaction = em.getTransaction();
				try {
					transaction.begin();
					WfmStatusChangeLog wscl = new WfmStatusChangeLog();
					// The id comes from the "ids" counter and is stored as a string.
					Integer newId = cometServer.getNextID("ids", sessionInfo);
					wscl.setId(newId.toString());
					wscl.setOldStatusId(document.getStatusID());
					wscl.setNewStatusId(statusId);
					// A document without a publication is logged with an empty publication id.
					wscl.setPublicationId((document.getPublicationId() != null) ? document.getPublicationId().getId() : "");
					wscl.setPublicationPath("");
					wscl.setChangedBy(sessionInfo.getLogin());
					wscl.setChangedOn(CASUtils.getFormattedActualDate(true));

					em.persist(wscl);
					transaction.commit();
				} catch (Exception e) {
					if (transaction != null && transaction.isActive()) {
						transaction.rollback();
					}
				}
			}
		}
	}
	
	@Override
	public void insertUpdateWfmStatusOfObject(String sessionID, HashMap<String, String> hmObjectStatuses, String objectType, EntityManager em, boolean addTransaction) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        
        // A caller-supplied EntityManager is reused for every entry; only when none is given is
        // one fetched for the session.
        if (em == null) {
        	em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());        	
        }
        
        EntityTransaction trans = null;   
        try {
            // Obtain an Entity Transaction instance
            if (addTransaction) {
            	trans = em.getTransaction();
            	if (trans != null) {
            		trans.begin();
            	}
            }
            
            // Get a set of the entries
            Set set = hmObjectStatuses.entrySet();
            // Get an iterator
            Iterator i = set.iterator();
            // Update the status of each object
            while(i.hasNext()) {
               // The entries come from a HashMap, so the order in which objects are processed is
               // not defined.
               Map.Entry<String, String> me = (Map.Entry<String, String>)i.next();
               String objectId = me.getKey();
               String statusId = me.getValue();
               
               // Each entry passes addTransaction as false, so the outer transaction is the only
               // one this method opens.
               this.insertUpdateWfmStatusOfObject(sessionID, objectId, statusId, objectType, em, false);              
            }
            
        }catch (Exception e) { 
            // On failure the outer transaction is rolled back and the exception rethrown, so the
            // commit below runs only after every entry has succeeded.
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
            throw e;
        }         
        
        if (addTransaction && trans != null) {
            trans.commit();
        }
	}
}
