package com.velvilia.pubserver.plugins.pubplanner.integration;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.exception.ServerException;

import java.util.List;
import java.util.Map;

/**
 * interface for the core facade class
 */
public interface PubPlannerFacadeLocal {

  /**
   * get a list of root level (top menu) publications defined in Pub planner for all publication types
   *
   * @return list of publications
   * @throws ServerException
   */
  List<PucPublication> getRootPublications() throws ServerException;

  /**
   * get all documents for a given publication
   *
   * @param publicationId id of publication
   * @return list of documents
   * @throws ServerException
   */
  List<PucDocument> getPublicationDocuments(String publicationId) throws ServerException;

  /**
   * get sub publications of a given publication
   *
   * @param publicationId id of publication
   * @return list of publications
   * @throws ServerException
   */
  List<PucPublication> getSubPublications(String publicationId) throws ServerException;

  /**
   * get all document parameters defined in Pub planner
   *
   * @return list of parameter objects
   * @throws ServerException
   */
  List<PucParam> getParameters() throws ServerException;

  /**
   * get all workflow defined in Pub planner
   *
   * @return list of workflow objects
   * @throws ServerException
   */
  List<WfmStatus> getWorkflowStates() throws ServerException;

  /**
   * get the currently assigned workflow action from a specified document
   *
   * @param documentId id of document
   * @return action object defining current staus
   * @throws ServerException
   */
  WfmAction getDocumentCurrentAction(String documentId) throws ServerException;
  
  
  /**
   * get the next actions, which can be used, of the specified document
   *
   * @param documentId id of document
   * @return list of action object defining all following states
   * @throws ServerException
   */
  List<WfmAction> getDocumentNextActions(String documentId) throws ServerException;

  /**
   * get all declared publication types in Pub Planner
   *
   * @return list of publication types
   * @throws ServerException
   */
  List<PucPublicationtype> getPublicationTypes() throws ServerException;

  /**
   * get list of values for a given text parameter
   *
   * @param parameterId id of parameter
   * @return list of defined values for this parameter
   * @throws ServerException
   */
  List<String> getTextParameterValues(int parameterId) throws ServerException;

  /**
   * get list of values for a given dropdown parameter
   *
   * @param parameterId id of parameter
   * @return list of defined values and labels for this parameter
   * @throws ServerException
   */
  List<PucParamDropdownValue> getDropDownParameterValues(int parameterId) throws ServerException;

  /**
   * get the value of a given checkbox parameter
   *
   * @param parameterId id of parameter
   * @return value for this parameter
   * @throws ServerException
   */
  String getCheckboxParameterValue(int parameterId) throws ServerException;

  /**
   * get a list of all documents matching the given search terms
   *
   * @param excludePublicationIdStr list of publications which should be excluded. This is a comma separated string of the publication IDs of the subtree or root node which should be included.
   * @param filterKey filter keys.
   * @param filterValue filter values.
   * @param filterArray1 filter1.
   * @param filterArray2 filter2.
   * @param filterArray3 filter3.
   * @param filterArray4 filter4.
   * @param filterArray5 filter5.
   * @param filterArray6 filter6.
   * @param filterArray7 filter7.
   * @param filterArray8 filter8.
   * @param filterArray9 filter9.
   * @param filterArray10 filter10.
   * @param filterArray11 filter11.
   * @param filterArray12 filter12.
   * @param filterArray13 filter13.
   * @param filterArray14 filter14.
   * @param filterArray15 filter15.
   * @param filterArray16 filter16.
   * @param filterArray17 filter17.
   * @param includeMaster true to restrict the search to master documents
   * @throws ServerException
   */
  List<PucDocument> getDetailSearchDocument(String excludePublicationIdStr, List<String> filterKey, List<String> filterValue, String filterArray1, String filterArray2, String filterArray3, String filterArray4, String filterArray5, String filterArray6, String filterArray7, String filterArray8, String filterArray9, String filterArray10, String filterArray11, String filterArray12, String filterArray13, String filterArray14, String filterArray15, String filterArray16, String filterArray17, boolean includeMaster) throws ServerException;

  /**
   * get the parent root node of a given document
   *
   * @param documentId id of document.
   * @return root publication of the document
   * @throws ServerException
   */
  PucPublication getDocumentRootPublication(String documentId) throws ServerException;
  
  /**
   * get the parent publication of a given document
   *
   * @param documentId id of document.
   * @return parent publication of the document
   * @throws ServerException
   */
  PucPublication getDocumentPublication(String documentId) throws ServerException;
  
  /**
   * get the parent root node of a given publication
   *
   * @param publicationId id of publication.
   * @return root publication of the publication
   * @throws ServerException
   */
  PucPublication getPublicationRootPublication(String publicationId) throws ServerException;

  /**
   * get document parameter values for a given document
   *
   * @param documentId id of document
   * @return a set of key-value pairs defining actual values for this document
   * @throws ServerException
   */
  Map<String, String> getDocumentParameters(String documentId) throws ServerException;
  
  
  /**
   * get document parameter values for a given document, including values from parent nodes and complete global parameters.
   *
   * @param documentId id of document
   * @return a set of key-value pairs defining actual values for this document
   * @throws ServerException
   */
  Map<String, String> getExpandedDocumentParameters(String documentId) throws ServerException;

  /**
   * set a document parameter value
   *
   * @param documentId id of document
   * @param parameterId id of parameter to change
   * @param parameterValue new value for parameter
   * @param translationValue translation value for parameter
   * @param translationNumber language number
   * @param refreshVisually true if attributes should be refreshed in Pub planner application after change
   * @param noTranslations true if no translations are enabled
   * @param lockFlag true to lock parameter
   * @throws ServerException
   */
  void setDocumentParameter(String documentId, String parameterId, String parameterValue, String translationValue, String translationNumber, boolean refreshVisually, boolean noTranslations, boolean lockFlag) throws ServerException;

  /**
   * create a new internal document property
   *
   * @param documentId id of document
   * @param propertyName name of property
   * @param propertyValue value of new property
   * @throws ServerException
   */
  void setDocumentProperty(String documentId, String propertyName, String propertyValue) throws ServerException;

  /**
   * export the internal content of a document
   *
   * @param documentId id of document
   * @param propertyName name of property
   * @return return value of requested field or empty string if not found
   * @throws ServerException
   */
  String getDocumentProperty(String documentId, String propertyName) throws ServerException;

  /**
   * get list of child publications or documents for a given publication id. If type parameter is "pub" then a list of publications will be returned. If type parameter is "doc" then a list of documents will be returned.
   *
   * @param id id of publication to check.
   * @param type type of child nodes to return: either "pub" or "doc".
   * @return list of nodes of given type for requested publication.
   * @throws ServerException
   */
  List<Object> getSubnodes(String id, String type) throws ServerException;

  /**
   * get a list of all associated files for a given document
   *
   * @param documentId id of document
   * @return list of text and image objects
   * @throws ServerException
   */
  List<PucFile> getDocumentFiles(String documentId) throws ServerException;

  /**
   * get a list of workflow states visited by this document
   *
   * @param documentId id of document
   * @return list of workflow objects
   * @throws ServerException
   */
  List<WfmStatus> getDocumentWorkflowStates(String documentId) throws ServerException;

  /**
   * change workflow status of a given document by executing a given action
   *
   * @param documentId id of document
   * @param actionId action to execute
   * @param message text which should be written to protocols
   * @throws ServerException
   */
  void setDocumentAction(String documentId, String actionId, String message) throws ServerException;

  /**
   * get definition of product selection for a given document. This includes the current active product, all available products for a given document and additional metadata for each product.
   *
   * @param documentId id of document object
   * @param active current active product id
   * @param bucketId notAllowed
   * @throws ServerException
   */
  List<Bucket> getDocumentProductSelection(String documentId, Context active, String bucketId) throws ServerException;

  /**
   * get a list of all master documents defined in Pub planner
   *
   * @return list of master documents
   * @throws ServerException
   */
  List<PucDocument> getMasterDocuments() throws ServerException;

  /**
   * get the name status text of a Pub planner document
   *
   * @param documentId id of document
   * @return status text
   * @throws ServerException
   */
  String getDocumentStatusName(String documentId) throws ServerException;

  /**
   * get the workflow status object of a given document
   *
   * @param documentId id of document
   * @return document status
   * @throws ServerException
   */
  WfmStatus getDocumentWfmStatus(String documentId) throws ServerException;

  /**
   * get the workflow status object of a given publication
   *
   * @param publicationId id of publication
   * @return publication status
   * @throws ServerException
   */
  WfmStatus getPublicationWfmStatus(String publicationId) throws ServerException;

  /**
   * get the publication path from root publication to given publication. The result is a comma separated list of publication IDs.
   *
   * @param publicationId id of publication
   * @return comma separated string of publication path
   * @throws ServerException
   */
  String getPublicationPath(String publicationId) throws ServerException;
  
  
  /**
   * get the document
   *
   * @param documentId id of document
   */
  PucDocument getDocumentById(String documentId) throws ServerException;
}
