package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.cometData.result.DeletedPublicationResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.document.DocumentStatus;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucPublicationxtemplate;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every licensed operation checks the license first, then requires a normal session. A failure is
 * reported as a ServerException with the module's license message.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface
{

	private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);
	
	@EJB
	private CometPersistenceLocal persistence;
	@EJB
	private CometServer cometServer;
	@EJB
	private DocumentLocal document;
	@EJB
	private PublicationsDBLocal publicationsDB;

	@Override
	public String insertUpdatePucPublicationType(String sessionID, String id, String label, String keynameOfEntity, EntityManager em) throws ServerException
	{
		if (isLicenseValid())
		{
			String result = "";
			SessionInfo	sessionInfo = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
			EntityTransaction	transaction	= null;
			boolean	inTransaction=false;
			// A null or empty keyname defaults to "publication".
			if (keynameOfEntity != null)	keynameOfEntity = "".equals(keynameOfEntity) ? "publication" : keynameOfEntity;
			else keynameOfEntity= "publication";
			try
			{
				// A transaction is begun and committed here only when the caller passed no
				// EntityManager. A caller-supplied manager keeps control of its own transaction,
				// and this method only flushes into it.
				if (em == null)
				{
					em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
					inTransaction=true;
					transaction	= em.getTransaction();
					if (transaction != null) transaction.begin();
				}
				if (null != em)
				{
					// An id of "-1" or empty creates a new row. Any other id updates that row if
					// it exists. If the row is not found, nothing changes and the method returns
					// "".
					if (!id.equals("-1") && !"".equals(id))
					{
						PucPublicationtype pubType = em.find(PucPublicationtype.class, id);
						if (pubType != null)
						{
							pubType.setLabel(label);
							pubType.setKeynameOfEntity(keynameOfEntity);
							pubType.setPublicationId(null);
							pubType.setUpdatedby(sessionInfo.getLogin());
							pubType.setUpdatedon(CASUtils.getFormattedActualDate(true));
							em.merge(pubType);
							em.flush();
							result = id;
						}
					}
					else
					{
						// New ids come from the shared "ids" counter, not from the database.
						Integer newId = cometServer.getNextID("ids", sessionInfo);
						String newid = newId.toString();
						PucPublicationtype pubType = new PucPublicationtype();
						pubType.setId(newid);
						pubType.setLabel(label);
						pubType.setKeynameOfEntity(keynameOfEntity);
						pubType.setPublicationId(null);
						pubType.setCreatedby(sessionInfo.getLogin());
						pubType.setCreatedon(CASUtils.getFormattedActualDate(true));
						pubType.setUpdatedby(sessionInfo.getLogin());
						pubType.setUpdatedon(CASUtils.getFormattedActualDate(true));
						em.persist(pubType);
						em.flush();
						result = newid;
					}
					if (inTransaction && transaction != null) transaction.commit();
				}
			}
			catch (Exception ex)
			{
				// When the manager was supplied by the caller, transaction is still null here. The
				// caller's active transaction is rolled back instead.
				if (transaction != null)
					transaction.rollback();
				else {
					transaction= em.getTransaction();
					if (transaction!= null && transaction.isActive()) transaction.rollback();
				}
				throw new ServerException(7, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " +this.getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
			}
			return result;
			
		}
		else
		{
			throw new ServerException(7, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}
		
	}
	
	@Override
	public Boolean deletePucPublicationxTemplate(String sessionID, String id, String templateID, String publicationID) throws ServerException
	{
		if (isLicenseValid())
		{
			SessionInfo	sessionInfo = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
			boolean		result = true;
			EntityTransaction	et = null;
			try
			{
				EntityManager	em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
				
				if (null != em)
				{
					et = em.getTransaction();
					if (et != null)
					{
						et.begin();
						// When id is empty or "0", this becomes a filtered bulk delete, and an
						// empty templateID or publicationID adds no filter. If both are empty,
						// every row with id>0 is deleted.
						if (!"".equals(id)&&!"0".equals(id))
						{
							PucPublicationxtemplate sinResult = em.find(PucPublicationxtemplate.class, id);
							if (sinResult != null)
							{
								em.remove(sinResult);
							}
						}
						else
						{
							// The constant "u.id>0" lets the optional conditions always be
							// appended with AND.
							String queryStr = "DELETE FROM PucPublicationxtemplate u WHERE u.id>0 ";
							if(!"".equals(templateID))
								queryStr += " AND u.templateID=:_templateID";
							if(!"".equals(publicationID))
								queryStr += " AND u.publicationID=:_publicationID";
					
							Query	q = em.createQuery(queryStr);
							// Parameters must be bound under exactly the same conditions that
							// appended their clauses. A mismatch leaves an unbound or unknown
							// parameter in the query.
							if(!"".equals(templateID))
								q.setParameter("_templateID", templateID);
							if(!"".equals(publicationID))
								q.setParameter("_publicationID", publicationID);
							q.executeUpdate();
						}
						em.flush();
						et.commit();
					}
				}
				else
				{
					// false is returned only when no EntityManager is available. Other failures
					// are thrown as code 120.
					result = false;
					LOGGER.error("EM is null !!!!!!!!!!!!!!");
				}
			}
			catch (Exception ex)
			{
				result = false;
				throw new ServerException(120, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
			}
			return result;
		}
		else
		{
			throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}
		
	}
	
	@Override
	public PucPublicationxtemplate[] getPucPublicationxtemplate(String sessionID, String id, String templateID, String publicationID) throws ServerException
	{
		if (isLicenseValid())
		{
			
			SessionInfo	sessionInfo = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
			PucPublicationxtemplate[] result = null;
			try
			{
				EntityManager	em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
				
				if (null != em)
				{
					
					// When nothing matches, result stays null rather than an empty array. Callers
					// check for both.
					if (!"".equals(id)&&!"0".equals(id))
					{
						PucPublicationxtemplate sinResult = em.find(PucPublicationxtemplate.class, id);
						if (sinResult != null)
						{
							result = new PucPublicationxtemplate[1];
							result[0] = sinResult;
						}
					}
					else
					{
						// The same filter rules apply as in the delete: an empty templateID or
						// publicationID does not restrict the result.
						String queryStr = "SELECT OBJECT(u) FROM PucPublicationxtemplate u WHERE u.id>0 ";
						if(!"".equals(templateID))
							queryStr += " AND u.templateID=:_templateID";
						if(!"".equals(publicationID))
							queryStr += " AND u.publicationID=:_publicationID";
					
						Query	q = em.createQuery(queryStr);
						if(!"".equals(templateID))
							q.setParameter("_templateID", templateID);
						if(!"".equals(publicationID))
							q.setParameter("_publicationID", publicationID);

						List <PucPublicationxtemplate>  l = q.getResultList();
						Object[] objects = l.toArray();
						if ((objects != null) && (objects.length > 0))
						{
							result = new PucPublicationxtemplate[objects.length];
							for (int index = 0; index < objects.length; index++)
							{
								PucPublicationxtemplate	sinTemplateCross = (PucPublicationxtemplate) objects[index];
								result[index] = sinTemplateCross;
							}
						}
					}
				}
				else
				{
					LOGGER.error("EM is null !!!!!!!!!!!!!!");
				}
			}
			catch (Exception ex)
			{
				throw new ServerException(121, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
			}
			return result;
		}
		else
		{
			throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}
		
	}
	
	@Override
	public PucPublicationxtemplate insertUpdatePucPublicationxtemplate(String sessionID, String templateID, String publicationID) throws ServerException
	{
		if (isLicenseValid())
		{
			
			SessionInfo	sessionInfo = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
				PucPublicationxtemplate result =null;
			EntityTransaction	et = null;
			try
			{
				EntityManager	em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
				
				if (null != em)
				{
					// The existence check runs before the transaction begins and repeats the
					// license and session checks. If a cross for this template and publication
					// already exists, nothing is written and the method returns null, not the
					// existing row.
					PucPublicationxtemplate[] crosses = getPucPublicationxtemplate(sessionID,"",templateID,publicationID);
					if ((crosses==null)||(crosses!=null&&crosses.length==0))
					{
						et = em.getTransaction();
						if (et != null)
						{
							et.begin();
							Integer newId = cometServer.getNextID("ids", sessionInfo);
							PucPublicationxtemplate cross = new PucPublicationxtemplate();
							cross.setId(newId.toString());
							cross.setTemplateID(templateID);
							cross.setPublicationID(publicationID);
							result = cross;
							em.persist(cross);
							em.flush();
							et.commit();
						}
					}
				}
				else
				{
					LOGGER.error("EM is null !!!!!!!!!!!!!!");
				}
			}
			catch (Exception ex)
			{
				if (et != null)
				{
					et.rollback();
				}
				throw new ServerException(19, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
			}
			return result;
		}
		else
		{
			throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}
		
	}
	
	@Override
	public DeletedPublicationResult[] getDeletedTree(String sessionID, String parentID) throws ServerException
	{
		if (isLicenseValid())
		{
			
			SessionInfo	sessionInfo = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
			DeletedPublicationResult[] result = null;
			List <DeletedPublicationResult> listResult = new ArrayList <DeletedPublicationResult>();
			try
			{
				EntityManager	em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
				
				if (null != em)
				{
					// With a real parentID, only the direct deleted children are listed, with
					// ParentID "0" and an empty path. An empty or "0" parentID lists across the
					// whole data set.
					if(!"".equals(parentID)&&!parentID.equals("0"))
					{
						String sqlQ = "SELECT OBJECT(u) FROM PucPublication u WHERE u.deleted =1 AND u.publicationId.id=:_publicationID";

						Query	q = em.createQuery(sqlQ);
						q.setParameter("_publicationID", parentID);
						List <PucPublication>  l = q.getResultList();
						Object[] objects = l.toArray();
						for (int index = 0; index < objects.length; index++)
						{
							PucPublication pub= (PucPublication) objects[index];
							if(pub!=null)
							{
								DeletedPublicationResult sinRes = new DeletedPublicationResult();
								sinRes.setId(pub.getId());
								sinRes.setLabel(pub.getLabel());
								sinRes.setLabel2(pub.getLabel());
								sinRes.setNodeType("publication");
								sinRes.setParentPath("");
								sinRes.setParentID("0");
								sinRes.setExist(Boolean.TRUE);
								listResult.add(sinRes);
							}
						}

						String queryStr = "SELECT OBJECT(u) FROM PucDocument u WHERE u.id>0 AND u.deleted =1 AND u.publicationId.id=:_publicationID ORDER BY u.sort";
						Query	qDoc = em.createQuery(queryStr);
						qDoc.setParameter("_publicationID", parentID);
						List <PucDocument> ldoc = qDoc.getResultList();
						Object[] objectsDoc = ldoc.toArray();
						for (int index = 0; index < objectsDoc.length; index++)
						{
							PucDocument doc= (PucDocument) objectsDoc[index];
							if(doc!=null)
							{
								DeletedPublicationResult sinRes = new DeletedPublicationResult();
								sinRes.setId(doc.getId());
								sinRes.setLabel(doc.getLabel());
								sinRes.setLabel2(doc.getLabel2());
								sinRes.setNodeType("document");
								sinRes.setParentPath("");
								sinRes.setExist(Boolean.FALSE);
								sinRes.setParentID("0");
								sinRes.setExist(Boolean.FALSE);
								// A failing status lookup marks the document as not existing
								// instead of aborting the listing.
								try
								{
									DocumentStatus docStatus = document.getDetailedDocumentStatus(sessionID, doc.getId(), false );
									if(docStatus!=null)
										sinRes.setExist(docStatus.exists());
								}
								catch (Exception exy)
								{
									sinRes.setExist(Boolean.FALSE);
								}
								listResult.add(sinRes);
							}
						}
					}
					else
					{
						String sqlQ = "SELECT OBJECT(u) FROM PucPublication u WHERE u.deleted =1";

						Query	q = em.createQuery(sqlQ);
						List <PucPublication>  l = q.getResultList();
						Object[] objects = l.toArray();
						for (int index = 0; index < objects.length; index++)
						{
							PucPublication pub= (PucPublication) objects[index];
							// This keeps only the top of each deleted subtree: deleted
							// publications whose parent is root "0" or is itself not deleted. A
							// publication with no parent reference throws here, and the whole
							// listing fails with code 122.
							if(pub!=null&&(pub.getPublicationId().getId().equals("0")||(pub.getPublicationId().getDeleted()==0&&!pub.getPublicationId().getId().equals("0"))))
							{
								DeletedPublicationResult sinRes = new DeletedPublicationResult();
								sinRes.setId(pub.getId());
								sinRes.setLabel(pub.getLabel());
								sinRes.setLabel2(pub.getLabel());
								sinRes.setNodeType("publication");
								sinRes.setExist(Boolean.TRUE);
								if(pub.getPublicationId().getId().equals("0"))
								{
									// top-level publication
									sinRes.setParentPath("ROOT");
								}
								else
								{
									sinRes.setParentPath(getPublicationPath(sessionID, pub.getPublicationId().getId()));
								}
								sinRes.setParentID(pub.getPublicationId().getId());
								listResult.add(sinRes);
							}
						}

						String queryStr = "SELECT OBJECT(u) FROM PucDocument u WHERE u.id>0 AND u.deleted =1 ORDER BY u.sort";
						Query	qDoc = em.createQuery(queryStr);
						List <PucDocument> ldoc = qDoc.getResultList();
						Object[] objectsDoc = ldoc.toArray();
						for (int index = 0; index < objectsDoc.length; index++)
						{
							PucDocument doc= (PucDocument) objectsDoc[index];
							// Documents directly under root "0", or whose publication is itself
							// deleted, are left out of the global listing. They are only listed
							// when their parent is passed in.
							if(doc!=null&&doc.getPublicationId()!=null&&doc.getPublicationId().getDeleted()==0&&!doc.getPublicationId().getId().equals("0"))
							{
								DeletedPublicationResult sinRes = new DeletedPublicationResult();
								sinRes.setId(doc.getId());
								sinRes.setLabel(doc.getLabel());
								sinRes.setLabel2(doc.getLabel2());
								sinRes.setNodeType("document");
								
								sinRes.setParentPath(getPublicationPath(sessionID, doc.getPublicationId().getId()));
								sinRes.setParentID(doc.getPublicationId().getId());
								sinRes.setExist(Boolean.FALSE);
								try
								{
									DocumentStatus docStatus = document.getDetailedDocumentStatus(sessionID, doc.getId(), false );
									if(docStatus!=null)
										sinRes.setExist(docStatus.exists());
								}
								catch (Exception exy)
								{
									sinRes.setExist(Boolean.FALSE);
								}
								listResult.add(sinRes);
							}
						}
					}
					// The method returns null, not an empty array, when nothing is deleted.
					if (listResult != null && !listResult.isEmpty())
					{
						result = listResult.toArray(new DeletedPublicationResult[listResult.size()]);
					}
				}
				else
				{
					LOGGER.error("EM is null !!!!!!!!!!!!!!");
				}
			}
			catch (Exception ex)
			{
				throw new ServerException(122, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
			}
			return result;
		}
		else
		{
			throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + this.getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}
		
	}
	
	/**
	 * The path is built recursively until the parent chain reaches "0". For example, B under A
	 * under root gives "ROOT/A/B/". If a publication in the chain is not found, its level
	 * contributes "", so the path is cut short.
	 */
	@Override
	public String getPublicationPath(String sessionID, String pubID) throws ServerException
	{
		String result = "";
		try
		{
			
			if (pubID.equals("0"))
			{
				result = "ROOT/";
			}
			else
			{
				PucPublication[] pubs = getPucPublications(sessionID, pubID, "", "", "", "");
				
				if ((pubs != null) && (pubs.length > 0))
				{
					PucPublication pub = pubs[0];
					if (pub != null)
					{
						// The method recurses before appending its own label, so the path reads
						// from the root downward.
						result = getPublicationPath(sessionID, pub.getPublicationId().getId());
						result += pub.getLabel() + "/";
					}
				}
			}
			return result;
		}
		catch (Exception ex)
		{
			throw new ServerException(124, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
		}
		
	}
	/**
	 * Only a document that getDeletedPucDocuments still finds as deleted is removed. Otherwise the
	 * method returns true and does nothing.
	 */
	@Override
	public boolean pernamentDeleteDocument(String sessionID, String documentID) throws ServerException
	{

		boolean result = Boolean.TRUE;
		try
		{
			PucDocument[] docs = getDeletedPucDocuments(sessionID, documentID, "", "");
			if ((docs != null) && (docs.length > 0))
			{
				result = deletePucDocument(sessionID, documentID, "", null);
			}
			return result;
		}
		catch (Exception ex)
		{
			result = Boolean.FALSE;
			throw new ServerException(124, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
		}
		
	}
	
	/**
	 * Documents are removed before the publication. The returned value comes from whichever
	 * deletion ran last.
	 */
	@Override
	public boolean pernamentDeletePublication(String sessionID, String pubID) throws ServerException
	{
		
		boolean result = Boolean.TRUE;
		try
		{
			PucDocument[] docs = getDeletedPucDocuments(sessionID,"",pubID, "");
			if ((docs != null) && (docs.length > 0))
			{
				result = deletePucDocument(sessionID,"",pubID, null);
			}
			PucPublication[] pubs = getDeletedPucPublications(sessionID, pubID, "", "", "", "");
			if ((pubs != null) && (pubs.length > 0))
			{
				result = deletePucPublication(sessionID, pubID, null);
			}
			return result;
		}
		catch (Exception ex)
		{
			result = Boolean.FALSE;
			throw new ServerException(124, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
		}
		
	}

	@Override
	public boolean restoreDocument(String sessionID, String documentID, boolean synchronize) throws ServerException
	{

		boolean result = Boolean.TRUE;
		try
		{
			LOGGER.error("restoreDocument documentID="+documentID);
			
			// Passing "0" as the deleted flag clears it. Registration in the publications database
			// happens only when synchronize is set and the flag change succeeded.
			result = markDeletePucDocument(sessionID, documentID,"","0", null);
			if(synchronize&&result)
			{
				PucDocument[] docs = getDeletedPucDocuments(sessionID,documentID, "", "");
				if(docs!=null&&docs.length>0)
				{
					PucDocument doc = docs[0];
					if(doc!=null)
						publicationsDB.registerInPublicationsDatabase(sessionID, doc.getId(),doc.getPublicationId().getId(),"","","","", doc.getId(),doc.getLabel2(), doc.getDescription(),"",Boolean.FALSE);
				}
			}
			return result;
		}
		catch (Exception ex)
		{
			result = Boolean.FALSE;
			throw new ServerException(124, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
		}
		
	}
	
	/**
	 * The publication is restored first, then its direct deleted children from getDeletedTree.
	 * Subpublications recurse, and the returned value is the result of the last child processed.
	 */
	@Override
	public boolean restorePublication(String sessionID, String pubID, boolean recursive) throws ServerException
	{
		
		boolean result = Boolean.TRUE;
		try
		{
			LOGGER.error("restorePublication pubID="+pubID+" recursive="+recursive);
			result = markDeletePucPublication(sessionID, pubID,"0", Boolean.FALSE, null);
			
			if(recursive)
			{
				DeletedPublicationResult[] subPubs = getDeletedTree(sessionID, pubID);
				if ((subPubs != null) && (subPubs.length > 0))
				{
					for (int index = 0; index < subPubs.length; index++)
					{
						DeletedPublicationResult pub = subPubs[index];
						
						if (pub != null)
						{
							if(pub.getNodeType().equals("publication"))
							{
								result = restorePublication(sessionID,pub.getId(),Boolean.TRUE);
							}
							else
							{
								// A document is re-registered only if its file still exists. When
								// its status is unknown (null), it is also registered.
								DocumentStatus docStatus = document.getDetailedDocumentStatus(sessionID, pub.getId(), false );
								if(docStatus!= null)
								{
									if(docStatus.exists())
										result= restoreDocument(sessionID, pub.getId(),Boolean.TRUE);
									else
										result= restoreDocument(sessionID, pub.getId(),Boolean.FALSE);
								}
								else
									result= restoreDocument(sessionID, pub.getId(),Boolean.TRUE);
							}
						}
					}
				}
			}
			return result;
		}
		catch (Exception ex)
		{
			result = Boolean.FALSE;
			throw new ServerException(124, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
		}
		
	}

	/**
	 * A deleted parent publication is restored non-recursively before its document, so the
	 * document does not reappear under a deleted publication. The method returns true whenever it
	 * does not throw.
	 */
	public boolean restoreDeletedDocument(String sessionID, String sourceDocumentId)
			throws ServerException {
		if (isLicenseValid())
        {
            SessionInfo.requireNormalSession(sessionID,
                            this.getClass().getName());

            List<PucDocument> deletedDocuments = null;
            try {
            	deletedDocuments = getDeletedDocument(sessionID, sourceDocumentId);
				
            	if (deletedDocuments != null)
            	{
            		for (PucDocument pucDocument : deletedDocuments) {
            			if(pucDocument.getPublicationId()!=null&&pucDocument.getPublicationId().getDeleted()==1)
            			{
            				restorePublication(sessionID, pucDocument.getPublicationId().getId(), false );
            			}
            			restoreDocument(sessionID, pucDocument.getId(), false);
    				}
            	}

            }
            catch (Exception exception)
            {
                throw new ServerException(
                        124,
                        "CometDataBean",
                        Constants.getTranslate(sessionID, "exColon")
                        + exception.getMessage(),
                        exception);
            }
        }
        else
        {
            throw new ServerException(
                    1,
                    "CometDataBean",
                    Constants.getTranslate(sessionID, "invalidLicenseOf")
                    + " " + this.getComponentName() + " "
                    + Constants.getTranslate(sessionID, "moduleDot"));
        }
        return true;
	}



}
