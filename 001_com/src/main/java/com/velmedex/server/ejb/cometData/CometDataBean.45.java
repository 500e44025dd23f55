package com.velmedex.server.ejb.cometData;
import com.velvilia.pubserver.connector.jpa.api.DatabaseUtils;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.publication.PublicationLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.exception.ServerException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean
        implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

	@EJB
	private WfmTodosLocal wfmTodosLocal;
	
    @EJB
	private CometPersistenceLocal persistence;
	
	@EJB
	private PublicationLocal publication;
    
    /**
     * Every non-empty process slot must pass, and the first failing slot ends the check with
     * false. Only an empty string marks a slot as unused.
     */
    private boolean filterByStatusesAndProcesses(String sessionID, PucDocument pucDocument, DetailSearchDocumentFilter parameters) {

    	boolean retValue = false;
    	String process1ID = parameters.getProcess1Id();
        String process2ID = parameters.getProcess2Id();
        String process3ID = parameters.getProcess3Id();
        String process4ID = parameters.getProcess4Id();
    	boolean notStatus1 = parameters.isExcludedStatus1();
    	boolean notStatus2 = parameters.isExcludedStatus2();
    	boolean notStatus3 = parameters.isExcludedStatus3();
    	boolean notStatus4 = parameters.isExcludedStatus4();
    	String workflowStatusId1 = parameters.getWorkflowStatusId1();
    	String workflowStatusId2 = parameters.getWorkflowStatusId2();
    	String workflowStatusId3 = parameters.getWorkflowStatusId3();
    	String workflowStatusId4 = parameters.getWorkflowStatusId4();
    	
		// No slot set means no workflow restriction.
		if("".equals(process1ID) && "".equals(process2ID) && "".equals(process3ID) && "".equals(process4ID)) {
			return true;
		} else {
			try {
				WfmProcess process = wfmTodosLocal.getWfmProcessForDocument(sessionID, pucDocument.getId());
				// A document without a workflow process is kept by this filter, while
				// filterByProcesses drops it.
				if(null == process) {
					return true;
				}
				
				String documentProcessId = process.getId();
            	if(!"".equals(process1ID)) {
            		retValue = filterByStatusProcess(documentProcessId, pucDocument.getStatusID(), notStatus1, process1ID, workflowStatusId1);
            		if(!retValue) {
            			return retValue;
            		}
            	}
            	
            	if(!"".equals(process2ID)) {
            		retValue = filterByStatusProcess(documentProcessId, pucDocument.getStatusID(), notStatus2, process2ID, workflowStatusId2);
            		if(!retValue) {
            			return retValue;
            		}
            	}
            	
            	if(!"".equals(process3ID)) {
            		retValue = filterByStatusProcess(documentProcessId, pucDocument.getStatusID(), notStatus3, process3ID, workflowStatusId3);
            		if(!retValue) {
            			return retValue;
            		}
            	}

            	if(!"".equals(process4ID)) {
            		retValue = filterByStatusProcess(documentProcessId, pucDocument.getStatusID(), notStatus4, process4ID, workflowStatusId4);
            	}
				
			} catch (ServerException e) {
				// The lookup failed before any slot was checked, so retValue is still false and
				// the document is dropped.
				LOGGER.error("Error by retriving workflow process in filterByProcessesId pucDocument:" + pucDocument);   
			}
        }
        // When slot 4 is empty, this is the result of the last set slot, which passed.
        return  retValue;		
    }
    
    /**
     * Keeps a document when any non-empty slot matches both its process and its status. This is OR
     * across slots, while filterByStatusesAndProcesses requires every slot.
     */
    private boolean filterByProcesses(String sessionID, PucDocument pucDocument, DetailSearchDocumentFilter parameters) {
	
    	String process1ID = parameters.getProcess1Id();
        String process2ID = parameters.getProcess2Id();
        String process3ID = parameters.getProcess3Id();
        String process4ID = parameters.getProcess4Id();
    	String workflowStatusId1 = parameters.getWorkflowStatusId1();
    	String workflowStatusId2 = parameters.getWorkflowStatusId2();
    	String workflowStatusId3 = parameters.getWorkflowStatusId3();
    	String workflowStatusId4 = parameters.getWorkflowStatusId4();
    	
		if("".equals(process1ID) && "".equals(process2ID) && "".equals(process3ID) && "".equals(process4ID)) {
			return true;
		} else {
			try {
				WfmProcess process = wfmTodosLocal.getWfmProcessForDocument(sessionID, pucDocument.getId());
				// Without a workflow process no slot can match, so the document is dropped.
				if(null == process) {
					return false;
				}
				String documentProcessId = process.getId();
            	if(!"".equals(process1ID)) {
            		if(filterByProcess(documentProcessId, pucDocument.getStatusID(), process1ID, workflowStatusId1)) {
            			return true;
            		}
            	}
            	if(!"".equals(process2ID)) {
            		if(filterByProcess(documentProcessId, pucDocument.getStatusID(), process2ID, workflowStatusId2)) {
            			return true;
            		}
            	}
            	if(!"".equals(process3ID)) {
            		if(filterByProcess(documentProcessId, pucDocument.getStatusID(), process3ID, workflowStatusId3)) {
            			return true;
            		}
            	}
            	// Slot 4 is the last slot checked, so its result is returned directly.
            	if(!"".equals(process4ID)) {
            		if(filterByProcess(documentProcessId, pucDocument.getStatusID(), process4ID, workflowStatusId4)) {
            			return true;
            		}
            		else {
            			return false;
            		}
            	}
				
			} catch (ServerException e) {
				// A lookup failure drops the document through the final return false.
				LOGGER.error("Error during retriving workflow process in filterByProcessesId pucDocument:{}", pucDocument);
			}
			
		}				
        return  false;		
    }
    
    private static Comparator<PucDocument> getDocumentByPublicationSort() {
    	
    	Comparator<PucDocument> cmp = new Comparator<PucDocument>() {
			
			@Override
			public int compare(PucDocument o1, PucDocument o2) {
					try {
												
						// Documents in the same publication compare by their own sort. Across
						// publications, one document is compared with the sub-publication that
						// holds the other, so documents and sub-publications interleave by sort.
						// Example: o1 in A with sort 3, o2 in C, where C's parent is B, B's parent
						// is A and B has sort 2. The walk up from C returns B, and 3 against 2
						// puts o2 first.
						if (!o1.getPublicationId().getId().equals(o2.getPublicationId().getId())) {
							PucPublication publication = getRightPublicationForCompare(o1.getPublicationId().getId(),
									o2.getPublicationId());
							if (publication != null) {
								return Integer.compare(o1.getSort(), (publication).getSort());
							} else {
								return Integer.compare(
										getRightPublicationForCompare(o2.getPublicationId().getId(), o1.getPublicationId())
												.getSort(),
										o2.getSort());
							}
						} else {
							return Integer.compare(o1.getSort(), o2.getSort());
						}
					} catch (Exception e) {
						// Any exception ends here, not only a conversion error, and the pair then
						// compares as 0.
						LOGGER.error("Error by converting publication ID to int. ComperatorDocument");
					}
					return 0;
			}
			
		};
		
		return cmp;

    }
    
    /**
	 * Walks up the parents of inputPublication and returns the publication whose parent
	 * is expectedParentId, or null if the root is reached first.
	 * Used for comperator in documents sort.
	 */
    private static PucPublication getRightPublicationForCompare(String expectedParentId, PucPublication inputPublication) {
    	
    	// An id of "" or "0" is treated as the root, and reaching it ends the walk with null.
    	if (inputPublication.getId().equals("") || inputPublication.getId().equals("0")) {
			return null;
		}
		
    	// The match is on the parent id, so the returned publication is the direct child of
    	// expectedParentId on the path up.
    	if (expectedParentId.equals(inputPublication.getPublicationId().getId())) {
			return inputPublication;
		}
    	return getRightPublicationForCompare(expectedParentId, inputPublication.getPublicationId());   	
    }
    
    @Override
    public List<PucDocument> getDetailSearchDocuments(String sessionID, List<String> publicationsIDs, List<String> subPublicationsIDs, DetailSearchDocumentFilter parameters)
    throws ServerException {

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, ((Object) this).getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionInfo.getSessionid(), sessionInfo.getDataSetName());
        List<PucDocument> result = new ArrayList<>();

        // When the search can run by document IDs, only the listed documents are loaded. No
        // checkRigths call, query condition or workflow filter applies on this path.
        if (checkIfCanSearchByDocumentsID(sessionID, publicationsIDs, subPublicationsIDs, parameters)) {
        	String documentIds = parameters.getDocumentIds();
            // IDs are split on commas without trimming, and IDs with no matching document are
            // skipped.
            String[] idsArray = documentIds.split(",");
            for (String documentID : idsArray) {
                PucDocument pucDocument = em.find(PucDocument.class, documentID);
                if (pucDocument != null) {
                    result.add(pucDocument);
                }
            }
            return result.stream().sorted(getDocumentByPublicationSort()).collect(Collectors.toList());
        }

        // A null publication list returns nothing, while an empty list searches all readable root
        // publications.
        if (publicationsIDs == null) {
            return result;
        }

        HashMap<String, Object> sqlParams = new HashMap<>();
        List<String> pubsIDs = new ArrayList<>();
        if (publicationsIDs.isEmpty()) {
            PucPublication[] tmp = getRootPublications(sessionID);
            if (tmp == null) {
                return result;
            }
            for (PucPublication p : tmp) {
				String publicationId = p.getId();
				if (checkRigths(sessionID, publicationId)) {
					pubsIDs.add(p.getId());
				}
            }
        } else if (subPublicationsIDs != null && !subPublicationsIDs.isEmpty()) {
            // Sub-publications, when given, replace the selected publications as starting points.
            pubsIDs = subPublicationsIDs;
        } else {
            pubsIDs = publicationsIDs;
        }

        // Building the query also fills sqlParams, so this call must come before
        // createParametrizedQuery binds the map. PUBLICATION_ID is not in the map and is bound per
        // publication later.
        String queryStr = createGetDetailSearchDocumentSQL(sessionInfo, sqlParams, parameters, true, "p");
        TypedQuery<PucDocument> q = createParametrizedQuery(em, queryStr, sqlParams);

        // With recursively set, readable child publications are searched too, and their documents
        // are merged in sort order.
        boolean recursively = parameters.isRecursively();
        getDetailSearchPucDocument(sessionInfo, q, result, pubsIDs, recursively, queryStr);

        boolean useIDs = parameters.isUseIDs();
        boolean notStatus1 = parameters.isExcludedStatus1();
        boolean notStatus2 = parameters.isExcludedStatus2();
        boolean notStatus3 = parameters.isExcludedStatus3();
        boolean notStatus4 = parameters.isExcludedStatus4();
        
        // Workflow filtering runs in memory, with one process lookup per document, and only when
        // useIDs is set.
        if (useIDs) {
            // With no excluded status, a document passes by matching any one slot. With any
            // excluded status, every set slot must pass.
            if (!notStatus1 && !notStatus2 && !notStatus3 && !notStatus4){
        		result = result.stream().filter(doc -> filterByProcesses(sessionID, doc, parameters)).collect(Collectors.toList());
        	}else {
        		result = result.stream().filter(doc -> filterByStatusesAndProcesses(sessionID, doc, parameters)).collect(Collectors.toList());
        	}
        }

        return result;
    }

    /**
     * Three-slot form of getDetailSearchDocuments that takes the filter as separate arguments and
     * follows the same flow.
     */
    @Override
    public List<PucDocument> getDetailSearchDocument(String sessionID, List<String> publicationsIDs,
			List<String> subPublicationsIDs, String documentName, String workflowStatusId1, String workflowStatusId2,
			String workflowStatusId3, String param1, String value11, String value12, String value13, String param2,
			String value21, String value22, String value23, String param3, String value31, String value32, String value33,
			String orOrAndCheckbox, boolean recursively, boolean notStatus1, boolean notStatus2, boolean notStatus3,
			String process1ID, String process2ID, String process3ID, boolean useIDs, String documentIds)
    throws ServerException {

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, ((Object) this).getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionInfo.getSessionid(), sessionInfo.getDataSetName());
        List<PucDocument> result = new ArrayList<>();

        if (checkIfCanSearchByDocumentsID(sessionID, publicationsIDs, subPublicationsIDs, documentName, workflowStatusId1, workflowStatusId2,
				workflowStatusId3, param1, value11, value12, value13, param2, value21, value22, value23, param3, value31,
				value32, value33, orOrAndCheckbox, recursively, notStatus1, notStatus2, notStatus3, process1ID, process2ID,
				process3ID, useIDs, documentIds)) {
            String[] idsArray = documentIds.split(",");
            for (String documentID : idsArray) {
                PucDocument pucDocument = em.find(PucDocument.class, documentID);
                if (pucDocument != null) {
                    result.add(pucDocument);
                }
            }
            return result.stream().sorted(getDocumentByPublicationSort()).collect(Collectors.toList());
        }

        if (publicationsIDs == null) {
            return result;
        }

        HashMap<String, Object> sqlParams = new HashMap<>();
        List<String> pubsIDs = new ArrayList<>();
        if (publicationsIDs != null && publicationsIDs.isEmpty()) {
            PucPublication[] tmp = getRootPublications(sessionID);
            if (tmp == null) {
                return result;
            }
            for (PucPublication p : tmp) {
				String publicationId = p.getId();
				if (checkRigths(sessionID, publicationId)) {
					pubsIDs.add(p.getId());
				}
            }
        } else if (subPublicationsIDs != null && !subPublicationsIDs.isEmpty()) {
            pubsIDs = subPublicationsIDs;
        } else if (publicationsIDs != null && !publicationsIDs.isEmpty()) {
            pubsIDs = publicationsIDs;
        }

        String queryStr = createGetDetailSearchDocumentSQL(sessionInfo, sqlParams, documentName, workflowStatusId1,
        workflowStatusId2, workflowStatusId3, "%PARAMPUBID%", param1, value11, value12, value13, param2, value21, value22, value23,
        param3, value31, value32, value33, orOrAndCheckbox, notStatus1, notStatus2, notStatus3, process1ID, process2ID, process3ID,
        useIDs, true, "p", documentIds);
        TypedQuery<PucDocument> q = createParametrizedQuery(em, queryStr, sqlParams);

        getDetailSearchPucDocument(sessionInfo, q, result, pubsIDs, recursively, queryStr);

        if (useIDs) {
            if (!notStatus1 && !notStatus2 && !notStatus3){
        		result = result.stream().filter(doc -> filterByProcesses(sessionID, doc, process1ID, process2ID, process3ID, workflowStatusId1, workflowStatusId2, workflowStatusId3)).collect(Collectors.toList());
        	}else {
        		result = result.stream().filter(doc -> filterByStatusesAndProcesses(sessionID, doc, notStatus1, notStatus2, notStatus3, process1ID, process2ID, process3ID, workflowStatusId1, workflowStatusId2, workflowStatusId3)).collect(Collectors.toList());
        	}
        }

        return result;
    }

    /**
     * Three-slot form of filterByStatusesAndProcesses, with the same rule that every set slot must
     * pass and the same keep-on-missing-process rule.
     */
    private boolean filterByStatusesAndProcesses(String sessionID, PucDocument pucDocument, boolean notStatus1, boolean notStatus2,
			boolean notStatus3, String process1ID, String process2ID, String process3ID, String workflowStatusId1, String workflowStatusId2, String workflowStatusId3) {
		
		boolean retValue = false;
		
		if("".equals(process1ID) && "".equals(process2ID) && "".equals(process3ID)) {
			return true;
		} else {
			try {
				WfmProcess process = wfmTodosLocal.getWfmProcessForDocument(sessionID, pucDocument.getId());
				if(null == process) {
					return true;
				}
				String documentProcessId = process.getId();
            	if(!"".equals(process1ID)) {
            		retValue = filterByStatusProcess(documentProcessId, pucDocument.getStatusID(), notStatus1, process1ID, workflowStatusId1);
            		if(!retValue) {
            			return retValue;
            		}
            	}
            	if(!"".equals(process2ID)) {
            		retValue = filterByStatusProcess(documentProcessId, pucDocument.getStatusID(), notStatus2, process2ID, workflowStatusId2);
            		if(!retValue) {
            			return retValue;
            		}
            	}
            	if(!"".equals(process3ID)) {
            		retValue = filterByStatusProcess(documentProcessId, pucDocument.getStatusID(), notStatus3, process3ID, workflowStatusId3);
            	}				
			} catch (ServerException e) {
				LOGGER.error("Error by retriving workflow process in filterByProcessesId pucDocument:" + pucDocument);   
			}
        }
        return  retValue;		
	}
    
    /**
     * With notStatus1 set, a document is dropped only when it is in process1ID and also in
     * workflowStatusId1. Otherwise only membership in process1ID counts and the status is ignored.
     * Example with process P1 and status S2 excluded: (P1,S2) gives false, (P1,S3) gives true,
     * (P2,S2) gives true. workflowStatusId1 must not be null when notStatus1 is set.
     */
    private boolean filterByStatusProcess(String documentProcessId, String documentStatusId, boolean notStatus1, String process1ID, String workflowStatusId1) {
		boolean retValue = false;
		if("".equals(process1ID)) {
			return true;
		}
		if(notStatus1) {
			retValue = !workflowStatusId1.equals(documentStatusId) || !documentProcessId.equals(process1ID);
		} else {
			retValue = documentProcessId.equals(process1ID);
		}
		return retValue;
	}

	/**
	 * Three-slot form of filterByProcesses, where any single matching slot keeps the document.
	 */
	private boolean filterByProcesses(String sessionID, PucDocument pucDocument, String process1ID, String process2ID,
			String process3ID, String workflowStatusId1, String workflowStatusId2, String workflowStatusId3) {
		if("".equals(process1ID) && "".equals(process2ID) && "".equals(process3ID)) {
			return true;
		} else {
			try {
				WfmProcess process = wfmTodosLocal.getWfmProcessForDocument(sessionID, pucDocument.getId());
				if(null == process) {
					return false;
				}
				String documentProcessId = process.getId();
            	if(!"".equals(process1ID)) {
            		if(filterByProcess(documentProcessId, pucDocument.getStatusID(), process1ID, workflowStatusId1)) {
            			return true;
            		}
            	}
            	if(!"".equals(process2ID)) {
            		if(filterByProcess(documentProcessId, pucDocument.getStatusID(), process2ID, workflowStatusId2)) {
            			return true;
            		}
            	}
            	if(!"".equals(process3ID)) {
            		if(filterByProcess(documentProcessId, pucDocument.getStatusID(), process3ID, workflowStatusId3)) {
            			return true;
            		}
            		else {
            			return false;
            		}
            	}				
			} catch (ServerException e) {
				LOGGER.error("Error during retriving workflow process in filterByProcessesId pucDocument:{}", pucDocument);
			}
		}
        return  false;		
	}

	/**
	 * Keeps the document only when both its process and its status match the slot.
	 * workflowStatusId1 must not be null unless process1ID is empty.
	 */
	private boolean filterByProcess(String documentProcessId, String documentStatusId, String process1ID, String workflowStatusId1) {
		boolean retValue = false;
		if("".equals(process1ID)) {
			return true;
		}
		retValue = workflowStatusId1.equals(documentStatusId) && documentProcessId.equals(process1ID);
		return retValue;
	}

	/**
	 * Binds every map entry by name. JPA rejects a name that does not occur in queryStr, so
	 * sqlParams may hold only parameters that were added to the query text.
	 */
	private TypedQuery<PucDocument> createParametrizedQuery(EntityManager em, String queryStr, HashMap<String, Object> sqlParams) {
        TypedQuery<PucDocument> result = (TypedQuery<PucDocument>) em.createQuery(queryStr);
        for (String paramName : sqlParams.keySet()) {
            Object paramValue = sqlParams.get(paramName);
            result.setParameter(paramName, paramValue);
        }
        return result;
    }

    /**
     * One entry in the merge list of the recursive search, either a document or a child
     * publication with its sort. type is "document" or "publication".
     */
    private class SearchElement {
        private String id;
        private int sort;
        private String type;

        public SearchElement(String id, int sort, String type) {
            this.id = id;
            this.sort = sort;
            this.type = type;
        }
    }

    /**
     * Appends documents in the order of pubsIDs. A publication failing checkRigths is skipped
     * together with its whole subtree.
     */
    private void getDetailSearchPucDocument(SessionInfo sessionInfo, TypedQuery<PucDocument> query, List<PucDocument> result, List<String> pubsIDs, boolean recursive, String queryStr)
    throws ServerException {

        for (String pubID : pubsIDs) {
            List<SearchElement> map = new ArrayList<SearchElement>();
            Map<String, PucDocument> docs = new HashMap<String, PucDocument>();

			if (!checkRigths(sessionInfo.getSessionid(), pubID)) {
				continue;
			}
            // The same query object is reused and recursive calls rebind it to child publications,
            // so the binding must come right before getResultList.
            setPublicationParamToQuery(query, pubID);
            List<PucDocument> tmp = query.getResultList();
            if (recursive) {
                for (PucDocument doc : tmp) {
                    map.add(new SearchElement(doc.getId(), doc.getSort(), "document"));
                    docs.put(doc.getId(), doc);
                }

                PucPublication[] pubs = getPucPublications(sessionInfo.getSessionid(), pubID);
                if (pubs != null && pubs.length > 0) {
                    for (PucPublication pub : pubs) {
						if (checkRigths(sessionInfo.getSessionid(), pub.getId())) {
							map.add(new SearchElement(pub.getId(), pub.getSort(), "publication"));
						}
                    }
                }

                // Collections.sort is stable and documents are added before publications, so on
                // equal sort a document comes before a child publication. The parse round trip
                // returns the int sort unchanged.
                Collections.sort(map, new Comparator<SearchElement>() {
                    public int compare(SearchElement o1, SearchElement o2) {
                        return Integer.compare(((int) Integer.parseInt(o1.sort + "")), ((int) Integer.parseInt(o2.sort + "")));
                    }
                });

                // The documents of a child publication are inserted at that publication's
                // position, using the same settings.
                for (SearchElement searchEl : map) {
                    if (searchEl.type.equals("document")) {
                        result.add(docs.get(searchEl.id));
                    } else {
						List<String> tmpList = new ArrayList<String>();
						tmpList.add(searchEl.id);
                        getDetailSearchPucDocument(sessionInfo, query, result, tmpList, recursive, queryStr);
                    }
                }
            } else if (tmp != null && !tmp.isEmpty()) {
                // Without recursion only the publication's own documents are added.
                result.addAll(tmp);
            }
        }
    }

    /**
     * The name must match ":PUBLICATION_ID" in the query text.
     */
    private void setPublicationParamToQuery(TypedQuery<PucDocument> query, String publicationID) {
        query.setParameter("PUBLICATION_ID", publicationID);
    }

    /**
     * Keeps only publications that pass checkRigths, in input order.
     */
    private List<String> getPubIds(String sessionID, PucPublication[] pubs) throws ServerException {
        List<String> result = new ArrayList<String>();
        for (PucPublication pub : pubs) {
			String publicationId = pub.getId();
			if (checkRigths(sessionID, publicationId)) {
				result.add(publicationId);
			}
        }
        return result;
    }

    private String createGetDetailSearchDocumentSQL(SessionInfo session, HashMap<String, Object> sqlParams, String documentName, String workflowStatusId1,
			String workflowStatusId2, String workflowStatusId3, String pubID, String param1, String value11, String value12,
			String value13, String param2, String value21, String value22, String value23, String param3, String value31,
			String value32, String value33, String orOrAndCheckbox, boolean notStatus1, boolean notStatus2, boolean notStatus3,
			String process1ID, String process2ID, String process3ID, boolean useIDs, boolean withWorkflow, String pucDocumentPrefix, String documentIds)
    throws ServerException {

        String queryStr = "";
        // The %STATUS% token appears only in the withWorkflow form, the same case that calls
        // getWorkflowCondition.
        if(withWorkflow) {
        	queryStr = "select distinct "+ pucDocumentPrefix +" from PucDocument "
                     + pucDocumentPrefix + " %STATUS% %PARAMS% where " + pucDocumentPrefix + ".deleted=0"
                     + " and " + pucDocumentPrefix + ".publicationId.id=:PUBLICATION_ID " + addDocumentIdsCondition(documentIds, pucDocumentPrefix, sqlParams);
		}
		else {
			queryStr = "select distinct "+ pucDocumentPrefix +" from PucDocument "
            + pucDocumentPrefix + " %PARAMS% where " + pucDocumentPrefix + ".deleted=0"
            + " and " + pucDocumentPrefix + ".publicationId.id=:PUBLICATION_ID " + addDocumentIdsCondition(documentIds, pucDocumentPrefix, sqlParams);
		}

        // Only an empty string skips the name filter. The like pattern comes from
        // DatabaseUtils.getLikeStr for the session's database driver.
        if (!"".equals(documentName)) {
            queryStr = queryStr + "and (" + pucDocumentPrefix + ".label2 like :__label) ";
            String searchString = DatabaseUtils.getLikeStr(documentName, persistence.getDatabaseDriverName(session.getSessionid(), session.getDataSetName()));
            sqlParams.put("__label", searchString);
        }
		if(withWorkflow) {
			queryStr = getWorkflowCondition(queryStr, sqlParams, workflowStatusId1, workflowStatusId2, workflowStatusId3,
				notStatus1, notStatus2, notStatus3, process1ID, process2ID, process3ID, useIDs, pucDocumentPrefix);
		}
        
        queryStr = getParamsCondition(session, sqlParams, queryStr, param1, value11, value12, value13, param2, value21,
        value22, value23, param3, value31, value32, value33,
        orOrAndCheckbox, pucDocumentPrefix);

        LOGGER.debug("createGetDetailSearchDocumentSQL ----------------->qstr:{}", queryStr);
        
        return queryStr;
    }

}
