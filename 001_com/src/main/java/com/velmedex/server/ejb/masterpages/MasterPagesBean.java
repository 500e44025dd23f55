/*
 * Stateless bean that reads, deletes and stores the master page names used by a document. Reading
 * parses the document's spread XML from the document service, while deleting and saving work on
 * MasterPageXDocument rows in the session's data set. Each write runs in its own entity
 * transaction, which is rolled back on any exception and rethrown as a ServerException. Saving
 * only adds rows and never deletes existing ones.
 */
package com.velmedex.server.ejb.masterpages;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.pagetemplates.PageTemplatesLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.xml.spread.v30.DocumentSpreadInfo;
import com.velmedex.server.entities.cometStandard.MasterPageXDocument;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

@Stateless
@Local(MasterPagesLocal.class)
public class MasterPagesBean implements MasterPagesLocal {
	
	@EJB
	private PageTemplatesLocal pageTemplatesLocal;
	
	@EJB
	private DocumentLocal documentLocal;
	
	@EJB
	private CometPersistenceLocal cometPersistence;
	
	@EJB
	private CometServer cometServer;

	/**
	 * The list comes from the spread XML, not from stored MasterPageXDocument rows.
	 */
	public List<String> getMasterPagesForDocument(String sessionID, String documentId) throws ServerException {
		List<String> result = null;
		// Requests version 3.0 XML, the format the v30 DocumentSpreadInfo parser reads.
		String options = "xmlversion:3.0;";
		String spreadsXML = documentLocal.getSpreads(sessionID, documentId, options);
		DocumentSpreadInfo spreadInfo = new DocumentSpreadInfo(spreadsXML);
		result = spreadInfo.getMasterPages();
		return result;
	}
	
	@Override
	public void removeMasterPagesForDocument(String sessionID, String documentId) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		// The session's data set name selects which database the entity manager works on.
		EntityManager em = cometPersistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		EntityTransaction et = em.getTransaction();
		try {
			Query q = em.createNamedQuery("MasterPageXDocument.deleteMasterPagesForDocument");
			q.setParameter("documentId", documentId);
			et.begin();
			q.executeUpdate();
			et.commit();
		} catch (Exception e) {
			// Checked because the failure may occur before begin or during commit, when no
			// transaction is active.
			if (et.isActive())
				et.rollback();
			throw new ServerException(-1, this, e.getMessage());
		}
	}

	@Override
	public void saveMasterPagesForDocument(String sessionID, String documentId, List<String> masterPages)
			throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		EntityManager em = cometPersistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		EntityTransaction et = em.getTransaction();
		try {
			// One transaction for all rows: a failed ID fetch or persist saves none of them, and
			// an empty list commits nothing.
			et.begin();
			for (String masterPage : masterPages) {
				MasterPageXDocument masterPageXDocument = new MasterPageXDocument();
				// Each row gets a fresh ID from the "ids" counter.
				int id = cometServer.getNextID("ids", sessionInfo);
				masterPageXDocument.setId(id);
				masterPageXDocument.setDocumentId(documentId);
				masterPageXDocument.setMasterPage(masterPage);
				em.persist(masterPageXDocument);
			}
			et.commit();
		} catch (Exception e) {
			if (et.isActive())
				et.rollback();
			throw new ServerException(-2, this, e.getMessage());
		}
	}

}
