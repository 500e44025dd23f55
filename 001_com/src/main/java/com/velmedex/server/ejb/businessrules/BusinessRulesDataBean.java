package com.velmedex.server.ejb.businessrules;

import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless
@LocalBean
public class BusinessRulesDataBean
{

	private static final Logger LOGGER = LoggerFactory
			.getLogger(BusinessRulesDataBean.class);

	@EJB
	private CometPersistenceLocal persistence;
	
	@EJB
	private CometServer cometServer;

	/**
	 * Returns a single {@link BusinessRuleResult}
	 * 
	 * @param sessionId
	 *            The session id
	 * @param datasetName
	 *            The name of the dataset
	 * @param id
	 *            The id of the {@link BusinessRuleResult}
	 */
	public BusinessRuleResult getBusinessRulesResultByID(String sessionId,
			String datasetName, Integer id)
	{
		
		BusinessRuleResult result = null;
		
		try
		{
			EntityManager em = persistence.getEntityManager(sessionId, datasetName);
			
			// An id with no row gives null. deserializeObject then throws, the catch logs it and
			// null is returned.
			result = em.find(BusinessRuleResult.class, id);		
			deserializeObject(result);
		}
		catch (Exception e)
		{
			LOGGER.error("Error in getBusinessRulesResultByID: " + e.getMessage(), e);
		}
	
		return result;
	}

	

	/**
	 * Returns the result of a {@link BusinessRule}
	 * 
	 * @param sessionId
	 *            The session id
	 * @param datasetName
	 *            The name of the dataset
	 * @param ruleId
	 *            The id of the {@link BusinessRule} results should be retrieved
	 *            for
	 */
	@SuppressWarnings("unchecked")
	public List<BusinessRuleResult> getBusinessRulesResults(String sessionId,
			String datasetName, int ruleId, String documentId)
	{	
		// Stays null on any failure, so callers must expect null as well as an empty list.
		List<BusinessRuleResult> result = null;
		
		try
		{
			EntityManager em = persistence.getEntityManager(sessionId, datasetName);
			
			TypedQuery<BusinessRuleResult> query = (TypedQuery<BusinessRuleResult>) em.createNamedQuery("BusinessRuleResult.findByRuleId");
			query.setParameter("ruleId", ruleId);
			query.setParameter("documentId", documentId);
			result = query.getResultList();	
			deserializeObjects(result);
		}
		catch (Exception e)
		{
			LOGGER.error("Error in getBusinessRulesResults: " + e.getMessage(), e);
		}

		return result;
	}



	/**
	 * Returns the result of a {@link BusinessRule}
	 * 
	 * @param sessionId
	 *            The session id
	 * @param datasetName
	 *            The name of the dataset
	 * @param ruleId
	 *            The id of the {@link BusinessRule} results should be retrieved
	 * @param spreadIndex
	 *            The ID of the spread which should be retrieved
	 * @return The {@link BusinessRuleResult}s
	 */
	@SuppressWarnings("unchecked")
	public List<BusinessRuleResult> getBusinessRulesResultsForSpread(
			String sessionId, String datasetName, int ruleId, String documentId, int spreadIndex)
	{
		List<BusinessRuleResult>  result = null;
		
		try
		{
			EntityManager em = persistence.getEntityManager(sessionId, datasetName);
	
			TypedQuery<BusinessRuleResult> query = (TypedQuery<BusinessRuleResult>) em.createQuery("SELECT l FROM BusinessRuleResult l WHERE l.ruleId=:ruleId AND l.documentId=:documentId AND l.spreadID=:spreadID");
			query.setParameter("ruleId", ruleId);
			query.setParameter("documentId", documentId);
			query.setParameter("spreadID", spreadIndex);
			result = query.getResultList();	
			deserializeObjects(result);
		}
		catch (Exception e)
		{
			LOGGER.error("Error in getBusinessRulesResults: " + e.getMessage(), e);
		}
		
		return result;
	}

	

	private void deserializeObjects(List<BusinessRuleResult> results) 
	{
		for (BusinessRuleResult result : results) {
			deserializeObject(result);
		}		
	}

	/**
	 * Stores the object as Java-serialized bytes so it can be persisted. A null object leaves the
	 * stored bytes as they are. A non-serializable object makes the write fail, which is only
	 * logged.
	 */
	private void serializeObject(BusinessRuleResult resultEntity)
	{
		if (null != resultEntity.getObject()) {
			try ( ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
				
					try (ObjectOutput out = new ObjectOutputStream(bos)) {
						out.writeObject(resultEntity.getObject());
						resultEntity.setObjectStream(bos.toByteArray());
					}
				
			} catch (IOException e) {
				LOGGER.error("Error in serializeObject: " + e.getMessage(), e);
			}
		}
	}

	/**
	 * Rebuilds the object field from its stored bytes by Java deserialization. With no bytes
	 * nothing changes. On a read or class lookup failure the error is logged and the field keeps
	 * its prior value.
	 */
	private void deserializeObject(BusinessRuleResult resultEntity)
	{
		if (null != resultEntity.getObjectStream()) {
			try ( ByteArrayInputStream ios = new ByteArrayInputStream(resultEntity.getObjectStream())) {

					try (ObjectInput oin = new ObjectInputStream(ios)) {
						resultEntity.setObject(oin.readObject());
					}
				
			} catch (IOException | ClassNotFoundException e) {
				LOGGER.error("Error in deserializeObject: " + e.getMessage(), e);
			}
		}
	}

	/**
	 * Saves a {@link BusinessRuleResult}
	 * 
	 * @param sessionId
	 *            The session ID
	 * @param documentId
	 *            The ID of the document
	 * @param datasetName
	 *            The name of the dataset
	 * @param resultEntity
	 *            The {@link BusinessRuleResult} to save
	 */
	public void saveBusinessRulesResult(String sessionId, String documentId,
			String datasetName, BusinessRuleResult resultEntity)
	{
		EntityTransaction transaction = null;
		try {
			// The id is drawn before the transaction starts, so a failed persist still uses up one
			// id.
			Integer newId = this.cometServer.getNextID("", null);
			resultEntity.setId(newId);
			// getRule() must not be null, otherwise the exception is logged and nothing is saved.
			resultEntity.setRuleId(resultEntity.getRule().getId());
			resultEntity.setDocumentId(documentId);
			// Must run before persist so the stored row holds the current object bytes.
			serializeObject(resultEntity);
			EntityManager em = persistence.getEntityManager(sessionId, datasetName);
			
			transaction = em.getTransaction();

			transaction.begin();
			em.persist(resultEntity);
			transaction.commit();

		} catch (Exception e) {
			// Failures are logged and rolled back, then thrown on so the caller knows the save
			// did not take place.
			e.printStackTrace();
			if ((null != transaction) && (transaction.isActive()))
				transaction.rollback();
			LOGGER.error("Error in saveBusinessRulesResult: " + e.getMessage(), e);
			throw new EJBException("Error in saveBusinessRulesResult", e);
		}
	}

	/**
	 * Removes all {@link BusinessRuleResult}s for a given document
	 * 
	 * @param sessionId
	 *            The session ID
	 * @param datasetName
	 *            The name of the dataset
	 * @param documentId
	 *            The ID of the document
	 * @return The number of deleted items
	 */
	public int deleteBusinessRulesResults(String sessionId, String documentId,
			String datasetName)
	{
		int result = 0;

		EntityTransaction transaction = null;

		try
		{
			EntityManager em = persistence.getEntityManager(sessionId, datasetName);
			transaction = em.getTransaction();
			Query query = em.createNamedQuery("BusinessRuleResult.removeByDocumentId");
			query.setParameter("documentId", documentId);
			
			// The bulk delete runs inside this transaction. Rollback below only happens if begin
			// succeeded and commit did not finish.
			transaction.begin();
			result = query.executeUpdate();
			transaction.commit();
		}
		catch (Exception e)
		{
			if ((null != transaction) && (transaction.isActive()))
				transaction.rollback();
			LOGGER.error("Error in deleteBusinessRulesResults: " + e.getMessage(), e);
		}

		// 0 is returned both when nothing matched and on failure.
		return result;
	}

	/**
	 * Removes all {@link BusinessRuleResult}s for a given document, rule and spread
	 * 
	 * @param sessionId
	 *            The session ID
	 * @param datasetName
	 *            The name of the dataset
	 * @param documentId
	 *            The ID of the document
	 * @param ruleId
	 *            The ID of the BusinessRule
	 * @param spreadId
	 *            The ID of the spread
	 * @return The number of deleted items
	 */
	public int deleteBusinessRulesResults(String sessionId, String documentId,
			String datasetName, int ruleId, int spreadId)
	{
		int result = 0;
		
		EntityTransaction transaction = null;

		try
		{
			EntityManager em = persistence.getEntityManager(sessionId, datasetName);
			transaction = em.getTransaction();
			
			Query query = em.createNamedQuery("BusinessRuleResult.removeByDocumentIdAndRuleId");
			query.setParameter("documentId", documentId);
			// Besides document and rule, the spread id narrows the delete.
			query.setParameter("spreadId", spreadId);
			query.setParameter("ruleId", ruleId);
			transaction.begin();
			result = query.executeUpdate();
			transaction.commit();
		}
		catch (Exception e)
		{
			if ((null != transaction) && (transaction.isActive()))
				transaction.rollback();
			LOGGER.error("Error in deleteBusinessRulesResults: " + e.getMessage(), e);
		}
		
		return result;
	}

	

}
