package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.cometData.report.RepPublicationLocal;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.result.ChangeStatus;
import com.velmedex.server.ejb.cometData.result.DocumentListResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.MasterPageXDocument;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

	private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

	@EJB private CometPersistenceLocal persistence;
	@EJB private DocumentLocal document;

	@EJB private RepPublicationLocal repLocal;
	@EJB private NewWorkflowLocal newWorkflowLocal;
	
	@Override
	public com.velmedex.server.entities.cometStandard.PucDocument getPucDocument(String sessionID, String documentId) throws ServerException
	{
		PucDocument result = null;
		// Returns the first match, or null when nothing matches.
		PucDocument[] documents = getPucDocuments(sessionID, documentId, "", "");
		if(null != documents && 0 < documents.length)
		{
			result = documents[0];
		}
		return result;
	}

	private void updateParameter(SessionInfo session, PucDocumentParam param, String paramId, String documentID, String paramValue1, String paramValue2, String paramValue3, boolean changeValue1, boolean changeValue2, boolean changeValue3, String entityID, String recordStringID, String entityModel) throws ServerException
	{
		PucParam pucParam=null;
		int paramType=1;
		pucParam=getParamInfo(session,paramId);
		paramType=pucParam.getType();

		// type 2 is a drop-down parameter: only the selected value id is stored
		if (paramType==2)
		{
			// For drop-down parameters, paramValue1 must be a numeric value id, and a non-numeric
			// value throws NumberFormatException. The other values and change flags are ignored,
			// and the three text values are stored empty. Entity id, model and record string id
			// are kept from the stored parameter, not taken from the arguments.
			param.setParamDropDownValueID(Integer.parseInt(paramValue1));
			insertUpdatePucDocumentParam(session.getSessionid(), param.getId(), Integer.parseInt(paramId), documentID, param.getName(), param.getGroupname(), param.getSort(), param.getIdentifier(), "", "", "", param.getParamDropDownValueID(), param.getEntityID(), param.getEntityModel(), param.getRecordstringID());
		}
		else
		{
			// Each text value is replaced only when its change flag is set; otherwise the stored
			// value is kept. Entity id, model and record string id always come from the arguments
			// here.
			insertUpdatePucDocumentParam(session.getSessionid(), param.getId(), Integer.parseInt(paramId), documentID, param.getName(), param.getGroupname(), param.getSort(), param.getIdentifier(), changeValue1?paramValue1:param.getValue(), changeValue2?paramValue2:param.getValue2(), changeValue3?paramValue3:param.getValue3(), param.getParamDropDownValueID(), entityID, entityModel, recordStringID);
		}
	}

	@Override
	public List<ChangeStatus> setParamValueOfDocuments(String sessionID, List<String> documentIds, String paramId, String paramValue1, String paramValue2, String paramValue3, boolean changeValue1, boolean changeValue2, boolean changeValue3, String entityID, String recordStringID, String entityModel) throws ServerException
	{
		// Only documents lacking the parameter get a status entry; updated documents add nothing.
		List<ChangeStatus> result = new ArrayList<ChangeStatus>();
		ChangeStatus status = null;
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		try
		{
			for (String docId : documentIds)
			{
				PucDocument document=getPucDocument(sessionID, docId);
				// paramId must be numeric. It is parsed again for each document, so a bad id fails
				// on the first document before anything is written.
				PucDocumentParam[] params = getPucDocumentParam(sessionID, -1, Integer.parseInt(paramId), document.getId(), "", "", 0, "", "", "", "", 0, "", "", "", "");
				if (null != params && 0 < params.length)
				{
					PucDocumentParam param=params[0];
					updateParameter(sessionInfo, param, paramId, document.getId(), paramValue1, paramValue2, paramValue3, changeValue1, changeValue2, changeValue3, entityID, recordStringID, entityModel);
				}
				else
				{
					// A document without this parameter is reported and the batch goes on with the
					// next one.
					status=prepareChangeStatus(paramId, paramValue1, paramValue2, paramValue3, document, "Parameter: '" + paramId + "' doesn't existst for document: " + document.getLabel());
					result.add(status);
				}
			}
		}
		catch (ServerException e)
		{
			throw e;
		}

		return result;
	}

	private ChangeStatus prepareChangeStatus(String paramName, String paramValue1, String paramValue2, String paramValue3, PucPublication publication, String description)
	{
		ChangeStatus status=new ChangeStatus();

		status.setPublication(publication);
		status.setParam(paramName);
		status.setValue1(paramValue1);
		status.setValue2(paramValue2);
		status.setValue3(paramValue3);
		status.setDescription(description);

		return status;
	}

	private ChangeStatus prepareChangeStatus(String paramName, String paramValue1, String paramValue2, String paramValue3, PucDocument document, String description)
	{
		ChangeStatus status=new ChangeStatus();

		status.setDocument(document);
		status.setParam(paramName);
		status.setValue1(paramValue1);
		status.setValue2(paramValue2);
		status.setValue3(paramValue3);
		status.setDescription(description);

		return status;
	}

	private boolean fileExists(String filePath)
	{
		boolean result=false;

		File file=new File(filePath);

		result=file.exists();

		return result;
	}

	public PucFile getPucFile(String sessionID, String pucFileId, String pucDocumentId) throws ServerException
	{
		PucFile result=null;
		PucFile[] files=getPucFiles(sessionID, pucFileId, "", pucDocumentId);

		if(null != files && 0 < files.length)
		{
			result=files[0];
		}
		return result;
	}

	@Override
	public List<ChangeStatus> setSourceDocumentOfDocuments(String sessionID, List<String> documentIds, String sourceDocumentId) throws ServerException
	{
		// Only documents that could not be changed get a status entry; successful updates add
		// nothing.
		List<ChangeStatus> result = new ArrayList<ChangeStatus>();

		// A null or empty list returns an empty result without looking up the source document or
		// its file.
		if(null != documentIds && !documentIds.isEmpty())
		{
			try
			{
				PucDocument document=null;
				PucFile documentFile=null;
				ChangeStatus status=null;
				PucDocument sourceDocument=getPucDocument(sessionID, sourceDocumentId);
				PucFile sourceFile=getPucFile(sessionID, "", sourceDocumentId);
				// Built once for the whole batch and checked for existence for each document
				// below. For example, path "/data" and name "a.indd" give "/data/a.indd".
				String filePath=sourceFile.getFilepath() + "/" + sourceFile.getFilename();

				for (String docId : documentIds)
				{
					document=getPucDocument(sessionID, docId);

					// An unregistered id still gets a status entry. A placeholder document carries
					// the id and an error label so the caller can tell which entry failed.
					if (null == document)
					{
						document=new PucDocument();
						document.setId(docId);
						document.setLabel2("Error: Document not registered!");

						status=prepareChangeStatus("", "", "", "", document, "Document: '"+docId+"' not registered in the database!");
						result.add(status);
					}
					else
					{
						documentFile=getPucFile(sessionID, "", docId);
						if (null != documentFile)
						{
							String physicalPath=documentFile.getFilepath() + "/" + documentFile.getFilename();
							File documentPhysicalFile=new File(physicalPath);
							// A document that already has its own physical file is reported and
							// skipped, so an existing file is never redirected to a source.
							if (documentPhysicalFile.exists())
							{
								status=prepareChangeStatus("", "", "", "", document, "File: '"+physicalPath+"' already exists");
								result.add(status);
								continue;
							}
						}

						if (!fileExists(filePath))
						{
							status=prepareChangeStatus("", "", "", "", document, "File: '"+filePath+"' doesn't exist");
							result.add(status);
						}
						else if(document.getId().equals(sourceDocumentId))
						{
							// A document cannot be its own source.
							status=prepareChangeStatus("", "", "", "", document, "Can't set source document to himself");
							result.add(status);
						}
						else
						{
							//assign the source document
							insertUpdatePucDocument(sessionID,
										document.getId(),
										document.getLabel(),
										document.getHandlingkey(),
										document.getDescription(),
										document.getForeignsystemkey(),
										document.getSort(),
										document.getActive(),
										document.getContainerId(),
										document.getDeleted(),
										document.getMasterDocument(),
										document.getPublicationId().getId(),
										document.getDocumentId(),
										document.getPlaceholderHistory(),
										document.getStartpage(),
										document.getAutomaticPageNumbering(),
										false,
										document.getLabel2(),
										sourceDocument.getId(),
										document.getMasterPage());

							//rewrite the file without a master file assignment
							PucFile pucFile = getPucFile(sessionID, "", document.getId());
							// Blanking the master file name and path undoes what
							// setMasterDocumentOfDocuments stores. That method in turn clears the
							// source id, so these two methods leave a document tied to a source or
							// to a master, not both.
							insertUpdatePucFile(sessionID,
										pucFile.getId(),
										pucFile.getLabel(),
										pucFile.getDescription(),
										pucFile.getFilename(),
										pucFile.getFilepath(),
										"",
										"",
										pucFile.getFiletype(),
										pucFile.getForeignsystemkey(),
										pucFile.getDocumentId().getId(), null);
						}
					}
				}
			}
			catch (ServerException e)
			{
				throw e;
			}
		}
		return result;
	}

	@Override
	public List<ChangeStatus> setMasterDocumentOfDocuments(String sessionID, List<String> documentIds, String masterDocumentId) throws ServerException
	{
		List<ChangeStatus> result = new ArrayList<ChangeStatus>();

		// A null or empty list returns an empty result without looking up the master file.
		if(null != documentIds && !documentIds.isEmpty())
		{
			try
			{
				Map<String, List<DocumentListResult>> mastersMap=new HashMap<String, List<DocumentListResult>>();
				PucDocument document=null;
				PucFile documentFile=null;
				ChangeStatus status=null;
				PucFile masterPucFile=getPucFile(sessionID, "", masterDocumentId);
				String filePath=masterPucFile.getFilepath() + "/" + masterPucFile.getFilename();

				for (String docId : documentIds)
				{
					document=getPucDocument(sessionID, docId);

					// An unregistered id still gets a status entry. A placeholder document carries
					// the id and an error label so the caller can tell which entry failed.
					if (null == document)
					{
						document=new PucDocument();
						document.setId(docId);
						document.setLabel2("Error: Document not registered!");

						status=prepareChangeStatus("", "", "", "", document, "Document: '"+docId+"' not registered in the database!");
						result.add(status);
					}
					else
					{
						documentFile=getPucFile(sessionID, "", docId);
						if (null != documentFile)
						{
							String physicalPath=documentFile.getFilepath() + "/" + documentFile.getFilename();
							File documentPhysicalFile=new File(physicalPath);
							// A document that already has its own physical file is reported and
							// skipped, so an existing file is never redirected to a master.
							if (documentPhysicalFile.exists())
							{
								status=prepareChangeStatus("", "", "", "", document, "File: '"+physicalPath+"' already exists!");
								result.add(status);
								continue;
							}
						}

						// The master must be one of the master documents listed for this
						// document's publication. mastersMap is shared across the loop, so a
						// non-null master list is fetched once per publication per call.
						if (!masterFromPublication(sessionID, document.getPublicationId().getId(), masterDocumentId, mastersMap))
						{
							status=prepareChangeStatus("", "", "", "", document, "No master document assigned to publication!");
							result.add(status);
						}
						else if (!fileExists(filePath))
						{
							status=prepareChangeStatus("", "", "", "", document, "File: '"+filePath+"' doesn't exist!");
							result.add(status);
						}
						else if(document.getId().equals(masterDocumentId))
						{
							// A document cannot be its own master.
							status=prepareChangeStatus("", "", "", "", document, "Can't set master document to himself!");
							result.add(status);
						}
						else
						{
							insertUpdatePucDocument(sessionID,
										document.getId(),
										document.getLabel(),
										document.getHandlingkey(),
										document.getDescription(),
										document.getForeignsystemkey(),
										document.getSort(),
										document.getActive(),
										document.getContainerId(),
										document.getDeleted(),
										document.getMasterDocument(),
										document.getPublicationId().getId(),
										document.getDocumentId(),
										document.getPlaceholderHistory(),
										document.getStartpage(),
										document.getAutomaticPageNumbering(),
										false,
										document.getLabel2(),
										"",														//overwrite the source
										document.getMasterPage());

							//overwrite the file with additional master file assignment
							PucFile pucFile = getPucFile(sessionID, "", document.getId());
							// Stores the master's file name and path next to the document's own
							// file. The document record above has just had its source id cleared.
							insertUpdatePucFile(sessionID,
										pucFile.getId(),
										pucFile.getLabel(),
										pucFile.getDescription(),
										pucFile.getFilename(),
										pucFile.getFilepath(),
										masterPucFile.getFilename(),
										masterPucFile.getFilepath(),
										pucFile.getFiletype(),
										pucFile.getForeignsystemkey(),
										pucFile.getDocumentId().getId(), null);
						}
					}
				}
			}
			catch (ServerException e)
			{
				throw e;
			}
		}
		return result;
	}

	private boolean masterFromPublication(String sessionID, String publicationId, String masterDocumentId, Map<String, List<DocumentListResult>> mastersMap) throws ServerException
	{
		boolean result=false;

		// Cache for this call only, keyed by publication id and filled on first use.
		List<DocumentListResult> masterFiles=mastersMap.get(publicationId);
		if(null == masterFiles)
		{
			masterFiles=repLocal.getMasterDocumentByPublicationID(sessionID, publicationId);
			mastersMap.put(publicationId, masterFiles);
		}

		if(null != masterFiles)
		{
			DocumentListResult doc=null;

			// Matches by id equality; the first hit ends the scan.
			for (Iterator iterator = masterFiles.iterator(); iterator.hasNext();)
			{
				doc=(DocumentListResult)iterator.next();
				if (doc.getId().equals(masterDocumentId))
				{
					result=true;
					break;
				}
			}
		}

		return result;
	}

	@Override
	public PucDocument getPucDocByPathAndName(String sessionID, String filePath, String fileName) throws ServerException
	{
		PucDocument result = null;
		// The license is checked before the session.
		if (!isLicenseValid()) throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		try
		{
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (null != em)
			{
				String queryStr = "SELECT OBJECT(u) FROM PucFile u WHERE u.id>0 AND u.filename = :filename AND u.filepath = :filepath";
				Query q = em.createQuery(queryStr);
				q.setParameter("filename", fileName);
				q.setParameter("filepath", filePath);
				List<PucFile> l = q.getResultList();
				Object[] objects = l.toArray();
				// If several files share the path and name, the last one whose document is found
				// is returned.
				for (int index = 0; index < objects.length; index++)
				{
					PucFile file = (PucFile) objects[index];
					if (file != null)
					{
						PucDocument[] docs = getPucDocuments(sessionID, file.getDocumentId().getId(), "", "");
						if (docs != null && docs.length > 0)
						{
							result = docs[0];
						}
					}
				}
			}
			else
			{
				// Without an entity manager this logs and returns null instead of throwing.
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}
		}
		catch (ServerException se)
		{
			throw se;
		}
		return result;
	}

	@Override
	public List<ChangeStatus> setWorkflowProcessForPublications(String sessionID, List<String> pubIds, String processID) throws ServerException {

		List<ChangeStatus> result = new ArrayList<ChangeStatus>();

		if (!isLicenseValid()) throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName()+ " " + Constants.getTranslate(sessionID, "moduleDot"));
		SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		ChangeStatus status = null;
		PucPublication publication = null;

		HashMap<String, String> hm = newWorkflowLocal.changeWFMProcessToPublications(sessionID, pubIds, processID);

		if (hm != null) {

			// Statuses follow the keys returned by the workflow bean, not pubIds. Ids with no
			// matching publication are left out of the result.
			for (String publicationId : hm.keySet()) {
				String value = "";
				if (hm.containsKey(publicationId))
					value = hm.get(publicationId) != null ? hm.get(publicationId) : "";

				PucPublication[] publications = getPucPublications(sessionID, publicationId, "", "", "", "");

				if (publications != null && publications.length > 0) {

					publication = publications[0];

					// A null message from the workflow bean becomes an empty description.
					status = prepareChangeStatus("", "", "", "", publication, value);
					result.add(status);
				}
			}
		}

		return result;
	}

	@Override
	public List<ChangeStatus> setWorkflowProcessForDocuments(String sessionID, List<String> documentIds, String processID, String url) throws ServerException
	{
		List<ChangeStatus> result = new ArrayList<ChangeStatus>();

		if (!isLicenseValid())
			throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf")
					+ " " + getComponentName() + " "
					+ Constants.getTranslate(sessionID, "moduleDot"));

		SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		ChangeStatus status = null;
		PucDocument document = null;

		HashMap<String, String> hm = newWorkflowLocal
				.changeWFMProcessToDocuments(sessionID, documentIds, processID);

		if (hm != null) {

			for (String documentId : hm.keySet()) {

				// getPucDocument may return null here. The status is still added, carrying no
				// document.
				document = getPucDocument(sessionID, documentId);
				String value = "";
				if (hm.containsKey(documentId)) {
					value = hm.get(documentId) != null ? hm.get(documentId): "";
				}
				status = prepareChangeStatus("", "", "", "", document, value);

				result.add(status);
			}

		}

		return result;
	}

	@Override
	public List<ChangeStatus> setWorkflowStepForDocuments(String sessionID, List<String> documentIds, String stepsNameOrId, String url, boolean searchByID) throws ServerException {
		List<ChangeStatus> result = new ArrayList<ChangeStatus>();

		if (!isLicenseValid()) throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));

		SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		ChangeStatus status = null;
		PucDocument document = null;

		HashMap<String, String> hm = newWorkflowLocal
				.changeDocumentsWorkflowStep(sessionID, documentIds, stepsNameOrId, url, searchByID);

		if (hm != null) {

			for (String documentId : hm.keySet()) {

				document = getPucDocument(sessionID, documentId);

				// A null message is passed through unchanged as the description.
				status = prepareChangeStatus("", "", "", "", document, (String) hm
						.get(documentId));
				result.add(status);
			}
		}

		return result;
	}

	@Override
	public List<MasterPageXDocument> getMasterPageXDocument(String sessionID, int id, String documentID, String masterPage) throws ServerException
	{
		List<MasterPageXDocument> result = new ArrayList<MasterPageXDocument>();
		if(!isLicenseValid()) throw new ServerException(1, "CometDataBean", com.velmedex.cas.server.Constants.getTranslate(sessionID, "invalidLicenseOf") + " " +this.getComponentName()+ " " +com.velmedex.cas.server.Constants.getTranslate(sessionID, "moduleDot"));
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		try
		{
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (null != em)
			{
				// Both 0 and -1 mean no id, so the optional filters are used instead. A real id
				// yields one element, which is null when no row has that key, as em.find returns
				// null for a missing key.
				if (id != -1 && id != 0) {
					MasterPageXDocument cross = (MasterPageXDocument) em.find(MasterPageXDocument.class, id);
					result.add(cross);
				}
				else
				{
					String queryStr = "SELECT OBJECT(u) FROM MasterPageXDocument u WHERE u.id>0 ";
					// An empty string leaves a filter out. The same checks decide both the query
					// text and the bound parameters, so they must stay in step.
					if (!"".equals(documentID))
					{
						queryStr += " AND u.documentId=:_documentID";
					}
					if (!"".equals(masterPage))
					{
						queryStr += " AND u.masterPage=:_masterPage";
					}
					Query q = em.createQuery(queryStr);
					if (!"".equals(documentID))
					{
						q.setParameter("_documentID", documentID);
					}
					if (!"".equals(masterPage))
					{
						q.setParameter("_masterPage", masterPage);
					}

					result = q.getResultList();
				}
			}
			else
			{
				// Without an entity manager this logs and returns the empty list instead of
				// throwing.
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}
		}
		catch (Exception e)
		{
			// Any exception, a ServerException included, is rewrapped with code 34.
			throw new ServerException(34, "CometDataBean", com.velmedex.cas.server.Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	public List<PucDocument> getDocumentBySourceId(String sessionID, String sourceDocumentID) throws ServerException
	{
		List<PucDocument> result = new ArrayList<PucDocument>();
		if(!isLicenseValid()) throw new ServerException(1, "CometDataBean", com.velmedex.cas.server.Constants.getTranslate(sessionID, "invalidLicenseOf") + " " +this.getComponentName()+ " " +com.velmedex.cas.server.Constants.getTranslate(sessionID, "moduleDot"));
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		try
		{
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (null != em)
			{
				// Documents whose sourcedocumentId equals the given id; the list is empty when
				// none match.
				String queryStr = "SELECT OBJECT(u) FROM PucDocument u WHERE u.id>0 AND u.sourcedocumentId =:_sourceID";
				Query q = em.createQuery(queryStr);
				q.setParameter("_sourceID", sourceDocumentID);
				result = q.getResultList();
			}
			else
			{
				// Without an entity manager this logs and returns the empty list instead of
				// throwing.
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}
		}
		catch (Exception e)
		{
			throw new ServerException(34, "CometDataBean", com.velmedex.cas.server.Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	public boolean documentChangeLabel2(String sessionID, String documentID, String newlabel2) throws ServerException
	{
		// true is also returned when no document has the id and nothing changed. false is never
		// returned, because every failure throws.
		boolean result = Boolean.TRUE;
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		PucDocument documentEntity;
		EntityTransaction trans = null;
		try
		{
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			documentEntity = (PucDocument) em.find(PucDocument.class, documentID);
			if (documentEntity != null)
			{
				trans = em.getTransaction();
				// A transaction is begun and committed only when the entity manager provides one;
				// otherwise the merge runs without them here.
				if (trans != null)
				{
					trans.begin();
				}
				documentEntity.setLabel2(newlabel2);
				documentEntity.setUpdatedby(sessionInfo.getLogin());
				documentEntity.setUpdatedon(CASUtils.getFormattedActualDate(true));
				em.merge(documentEntity);
				if (trans != null)
				{
					trans.commit();
				}
			}
		}
		catch (Exception ex)
		{
			result = Boolean.FALSE;
			if (trans != null)
			{
				// Rolled back before rethrowing so a partial label change is not committed. The
				// failure is then rethrown wrapped with code 157.
				trans.rollback();
				trans = null;
			}
			throw new ServerException(157, "CometDataBean", com.velmedex.cas.server.Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
		}
		return result;
	}

}
