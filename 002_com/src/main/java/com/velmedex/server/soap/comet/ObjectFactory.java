package com.velmedex.server.soap.comet;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.velmedex.server.soap.comet package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _DocumentOpenCachedResponse_QNAME = new QName(
			"http://comet.soap.server.velmedex.com/",
			"documentOpenCachedResponse");
	/**
	 * This field is private and is read only by createCometDeleteCometGroupResponse. The element
	 * without the suffix is cometDeleteCometGroup.
	 */
	private final static QName _CometDeleteCometGroupResponse_QNAME = new QName(
			"http://comet.soap.server.velmedex.com/",
			"cometDeleteCometGroupResponse");
	private final static QName _ApplyGrid_QNAME = new QName(
			"http://comet.soap.server.velmedex.com/", "applyGrid");
	private final static QName _GetTemplate_QNAME = new QName(
			"http://comet.soap.server.velmedex.com/", "getTemplate");
	private final static QName _GetPlaceholdersResponse_QNAME = new QName(
			"http://comet.soap.server.velmedex.com/", "getPlaceholdersResponse");
	/**
	 * The capitals in "getIDML" are part of the name. The annotation on createGetIDML(GetIDML)
	 * must spell it the same way.
	 */
	private final static QName _GetIDML_QNAME = new QName(
			"http://comet.soap.server.velmedex.com/", "getIDML");
	private final static QName _PingResponse_QNAME = new QName(
			"http://comet.soap.server.velmedex.com/", "pingResponse");
	/**
	 * This field is read only by createDocumentSaveAs(DocumentSaveAs). Do not confuse it with the
	 * plain "documentSave" element.
	 */
	private final static QName _DocumentSaveAs_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentSaveAs");
	/**
	 * The local part "getSWF" keeps SWF upper-case, and createGetSWF(GetSWF) relies on that exact
	 * spelling.
	 */
	private final static QName _GetSWF_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getSWF");
	private final static QName _DocumentSaveResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentSaveResponse");
	/**
	 * "getPDFProfiles" is a separate element from generatePDF and documentGeneratePDF. Only
	 * createGetPDFProfiles(GetPDFProfiles) reads this field.
	 */
	private final static QName _GetPDFProfiles_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getPDFProfiles");
	/**
	 * "getTemplateID" ends in upper-case ID. Its counterpart is getTemplateIDResponse, and
	 * setTemplateID is a separate element.
	 */
	private final static QName _GetTemplateID_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getTemplateID");
	private final static QName _CometGroupReplaceGroupResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "cometGroupReplaceGroupResponse");
	private final static QName _GetItems_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getItems");
	private final static QName _GetStylesResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getStylesResponse");
	private final static QName _PlaceholderLoad_QNAME = new QName("http://comet.soap.server.velmedex.com/", "placeholderLoad");
	private final static QName _GetPDFProfilesResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getPDFProfilesResponse");
	private final static QName _SpreadExportCometGroupsResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "spreadExportCometGroupsResponse");
	private final static QName _DocumentReorganizeResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentReorganizeResponse");
	private final static QName _SetTemplateID_QNAME = new QName("http://comet.soap.server.velmedex.com/", "setTemplateID");
	private final static QName _DocumentGetSpreadCount_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentGetSpreadCount");
	private final static QName _DocumentDuplicate_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentDuplicate");
	private final static QName _SetNotesResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "setNotesResponse");
	private final static QName _CometGroupInsertBefore_QNAME = new QName("http://comet.soap.server.velmedex.com/", "cometGroupInsertBefore");
	private final static QName _ElementInsertParaResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "elementInsertParaResponse");
	private final static QName _DocumentGetPageCount_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentGetPageCount");
	private final static QName _SpreadGetPages_QNAME = new QName("http://comet.soap.server.velmedex.com/", "spreadGetPages");
	private final static QName _SpreadElementsPreviewResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "spreadElementsPreviewResponse");
	private final static QName _PlaceholderSetImageResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "placeholderSetImageResponse");
	private final static QName _ApplyMasterpageResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "applyMasterpageResponse");
	/**
	 * "build" is distinct from "buildWithTemplate". Each has its own response element.
	 */
	private final static QName _Build_QNAME = new QName("http://comet.soap.server.velmedex.com/", "build");
	private final static QName _DocumentReorganize_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentReorganize");
	private final static QName _ModifyGroupResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "modifyGroupResponse");
	private final static QName _PlaceholderSetValue_QNAME = new QName("http://comet.soap.server.velmedex.com/", "placeholderSetValue");
	private final static QName _DocumentOpenResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentOpenResponse");
	/**
	 * This field is private and is read only by createUse(Use). Its counterpart is
	 * _UseResponse_QNAME.
	 */
	private final static QName _Use_QNAME = new QName("http://comet.soap.server.velmedex.com/", "use");
	private final static QName _ApplyMasterpage_QNAME = new QName("http://comet.soap.server.velmedex.com/", "applyMasterpage");
	private final static QName _RunPanelAction_QNAME = new QName("http://comet.soap.server.velmedex.com/", "runPanelAction");
	private final static QName _ExecTemplate_QNAME = new QName("http://comet.soap.server.velmedex.com/", "execTemplate");
	private final static QName _ElementSetImageResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "elementSetImageResponse");
	private final static QName _SpreadCometGroupsPreviewResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "spreadCometGroupsPreviewResponse");
	private final static QName _ElementDeleteParaResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "elementDeleteParaResponse");
	private final static QName _PlaceholderSetImage_QNAME = new QName("http://comet.soap.server.velmedex.com/", "placeholderSetImage");
	private final static QName _ModifyGroup_QNAME = new QName("http://comet.soap.server.velmedex.com/", "modifyGroup");
	private final static QName _MoveSpreadsOrPages_QNAME = new QName("http://comet.soap.server.velmedex.com/", "moveSpreadsOrPages");
	private final static QName _DocumentOpen_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentOpen");
	private final static QName _CometGroupMoveBy_QNAME = new QName("http://comet.soap.server.velmedex.com/", "cometGroupMoveBy");
	private final static QName _GetPlaceholders_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getPlaceholders");
	private final static QName _GeneratePDFResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "generatePDFResponse");
	/**
	 * ServerException is the only element here whose local name starts with a capital letter. It
	 * is also the only one with no ...Response counterpart. QName matching is case-sensitive, so
	 * "serverException" would name a different element.
	 */
	private final static QName _ServerException_QNAME = new QName("http://comet.soap.server.velmedex.com/", "ServerException");
	private final static QName _GetItemsResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getItemsResponse");
	private final static QName _DocumentClose_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentClose");
	private final static QName _SpreadExportElements_QNAME = new QName("http://comet.soap.server.velmedex.com/", "spreadExportElements");
	private final static QName _DocumentSave_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentSave");
	private final static QName _GetStyles_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getStyles");
	private final static QName _CometGroupMoveToResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "cometGroupMoveToResponse");
	private final static QName _CometGroupInsertAfter_QNAME = new QName("http://comet.soap.server.velmedex.com/", "cometGroupInsertAfter");
	private final static QName _PlaceDocument_QNAME = new QName("http://comet.soap.server.velmedex.com/", "placeDocument");
	private final static QName _SetEnvironment_QNAME = new QName("http://comet.soap.server.velmedex.com/", "setEnvironment");
	/**
	 * The upper-case "IDs" in "documentGetSpreadIDs" must match the annotation on
	 * createDocumentGetSpreadIDs(DocumentGetSpreadIDs).
	 */
	private final static QName _DocumentGetSpreadIDs_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentGetSpreadIDs");
	private final static QName _GetElements_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getElements");
	private final static QName _SetTemplateIDResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "setTemplateIDResponse");
	/**
	 * "execCScript" and "execCScriptCode" are two distinct elements with their own response names.
	 */
	private final static QName _ExecCScript_QNAME = new QName("http://comet.soap.server.velmedex.com/", "execCScript");
	private final static QName _AddSpreadOrPageResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "addSpreadOrPageResponse");
	private final static QName _CometGroupInsertAfterResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "cometGroupInsertAfterResponse");
	private final static QName _PlaceholderUpdate_QNAME = new QName("http://comet.soap.server.velmedex.com/", "placeholderUpdate");
	private final static QName _CometGroupReplaceGroup_QNAME = new QName("http://comet.soap.server.velmedex.com/", "cometGroupReplaceGroup");
	private final static QName _ApplyGridResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "applyGridResponse");
	private final static QName _GetTemplateIDResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getTemplateIDResponse");
	private final static QName _SpreadGetPagesResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "spreadGetPagesResponse");
	private final static QName _GetNotes_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getNotes");
	private final static QName _GetTemplateResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getTemplateResponse");
	private final static QName _GetPreview_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getPreview");
	private final static QName _ReloadConfig_QNAME = new QName("http://comet.soap.server.velmedex.com/", "reloadConfig");
	private final static QName _DeleteSpreadOrPage_QNAME = new QName("http://comet.soap.server.velmedex.com/", "deleteSpreadOrPage");
	private final static QName _GetDocumentCountResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getDocumentCountResponse");
	private final static QName _PlaceholderUpdateResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "placeholderUpdateResponse");
	private final static QName _AddSpreadOrPage_QNAME = new QName("http://comet.soap.server.velmedex.com/", "addSpreadOrPage");
	/**
	 * "generatePDF" differs from "documentGeneratePDF". Each has its own field, class and
	 * response.
	 */
	private final static QName _GeneratePDF_QNAME = new QName("http://comet.soap.server.velmedex.com/", "generatePDF");
	private final static QName _BuildResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "buildResponse");
	private final static QName _GetCometGroups_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getCometGroups");
	private final static QName _DocumentGetLayersResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentGetLayersResponse");
	private final static QName _DeleteSpreadOrPageResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "deleteSpreadOrPageResponse");
	private final static QName _GetSpreads_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getSpreads");
	private final static QName _DocumentCloseResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentCloseResponse");
	private final static QName _SetItems_QNAME = new QName("http://comet.soap.server.velmedex.com/", "setItems");
	private final static QName _BuildWithTemplate_QNAME = new QName("http://comet.soap.server.velmedex.com/", "buildWithTemplate");
	/**
	 * This field is read only by createPing(Ping). The matching reply name is in
	 * _PingResponse_QNAME.
	 */
	private final static QName _Ping_QNAME = new QName("http://comet.soap.server.velmedex.com/", "ping");
	private final static QName _ExecCScriptCodeResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "execCScriptCodeResponse");
	private final static QName _SetNotes_QNAME = new QName("http://comet.soap.server.velmedex.com/", "setNotes");
	private final static QName _DocumentSetup_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentSetup");
	private final static QName _CometGroupMoveTo_QNAME = new QName("http://comet.soap.server.velmedex.com/", "cometGroupMoveTo");
	private final static QName _PlaceTemplate_QNAME = new QName("http://comet.soap.server.velmedex.com/", "placeTemplate");
	private final static QName _DocumentSaveAsResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentSaveAsResponse");
	private final static QName _CometGroupInsertBeforeResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "cometGroupInsertBeforeResponse");
	/**
	 * This field is read only by createExecCScriptCode(ExecCScriptCode). Do not confuse it with
	 * _ExecCScript_QNAME.
	 */
	private final static QName _ExecCScriptCode_QNAME = new QName("http://comet.soap.server.velmedex.com/", "execCScriptCode");
	private final static QName _BuildWithTemplateResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "buildWithTemplateResponse");
	private final static QName _ImportGroup_QNAME = new QName("http://comet.soap.server.velmedex.com/", "importGroup");
	/**
	 * "documentOpenCached" is a separate element from "documentOpen", and each has its own
	 * response.
	 */
	private final static QName _DocumentOpenCached_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentOpenCached");
	private final static QName _GetNextGridPositionResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getNextGridPositionResponse");
	private final static QName _UseResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "useResponse");
	private final static QName _GetPreviewOfClippingResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getPreviewOfClippingResponse");
	private final static QName _PlaceTemplateResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "placeTemplateResponse");
	private final static QName _PlaceDocumentResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "placeDocumentResponse");
	private final static QName _GetNotesResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getNotesResponse");
	private final static QName _SpreadExportCometGroups_QNAME = new QName("http://comet.soap.server.velmedex.com/", "spreadExportCometGroups");
	private final static QName _GetCometGroupsResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getCometGroupsResponse");
	private final static QName _ExecCScriptResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "execCScriptResponse");
	/**
	 * This field is read only by createElementMove(ElementMove). Its counterpart is
	 * elementMoveResponse.
	 */
	private final static QName _ElementMove_QNAME = new QName("http://comet.soap.server.velmedex.com/", "elementMove");
	private final static QName _SetEnvironmentResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "setEnvironmentResponse");
	private final static QName _DocumentDuplicateResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentDuplicateResponse");
	private final static QName _CometGroupMoveByResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "cometGroupMoveByResponse");
	/**
	 * This name starts "cometDelete" rather than "cometGroup", unlike the other group elements.
	 * Keep the prefix as written.
	 */
	private final static QName _CometDeleteCometGroup_QNAME = new QName("http://comet.soap.server.velmedex.com/", "cometDeleteCometGroup");
	private final static QName _GetPreviewOfClipping_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getPreviewOfClipping");
	private final static QName _UploadResourceResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "uploadResourceResponse");
	private final static QName _GetElementsResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getElementsResponse");
	/**
	 * "elementDeletePara" and "elementDelete" are separate elements with separate responses.
	 */
	private final static QName _ElementDeletePara_QNAME = new QName("http://comet.soap.server.velmedex.com/", "elementDeletePara");
	private final static QName _ElementTransformResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "elementTransformResponse");
	private final static QName _PlaceholderSetValueResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "placeholderSetValueResponse");
	private final static QName _ElementSetValueResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "elementSetValueResponse");
	private final static QName _CometGroupGetPreviewsResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "cometGroupGetPreviewsResponse");
	private final static QName _UploadResource_QNAME = new QName("http://comet.soap.server.velmedex.com/", "uploadResource");
	private final static QName _ElementDeleteResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "elementDeleteResponse");
	private final static QName _GetDocumentCount_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getDocumentCount");
	private final static QName _DocumentGetSpreadIDsResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentGetSpreadIDsResponse");
	private final static QName _ImportGroupResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "importGroupResponse");
	private final static QName _MoveSpreadsOrPagesResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "moveSpreadsOrPagesResponse");
	private final static QName _GetDocumentListResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getDocumentListResponse");
	private final static QName _PlaceholderSync_QNAME = new QName("http://comet.soap.server.velmedex.com/", "placeholderSync");
	private final static QName _PlaceholderSyncResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "placeholderSyncResponse");
	private final static QName _GetSpreadsResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getSpreadsResponse");
	private final static QName _DocumentSetupResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentSetupResponse");
	private final static QName _DocumentCreate_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentCreate");
	private final static QName _ElementSetImage_QNAME = new QName("http://comet.soap.server.velmedex.com/", "elementSetImage");
	private final static QName _CometGroupGetPreviews_QNAME = new QName("http://comet.soap.server.velmedex.com/", "cometGroupGetPreviews");
	/**
	 * The upper-case "IDs" in "documentGetPageIDs" must match the annotation on
	 * createDocumentGetPageIDs(DocumentGetPageIDs).
	 */
	private final static QName _DocumentGetPageIDs_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentGetPageIDs");
	private final static QName _DocumentGetPageCountResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentGetPageCountResponse");
	private final static QName _ReloadConfigResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "reloadConfigResponse");
	private final static QName _DocumentCreateResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentCreateResponse");
	private final static QName _PlaceholderLoadResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "placeholderLoadResponse");
	private final static QName _SpreadCometGroupsPreview_QNAME = new QName("http://comet.soap.server.velmedex.com/", "spreadCometGroupsPreview");
	private final static QName _GetSWFResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getSWFResponse");
	/**
	 * "documentGeneratePDF" is read only by createDocumentGeneratePDF(DocumentGeneratePDF), and
	 * its response is documentGeneratePDFResponse.
	 */
	private final static QName _DocumentGeneratePDF_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentGeneratePDF");
	private final static QName _ElementSetValue_QNAME = new QName("http://comet.soap.server.velmedex.com/", "elementSetValue");
	private final static QName _SpreadExportElementsResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "spreadExportElementsResponse");
	private final static QName _GetDocumentList_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getDocumentList");
	private final static QName _ExecTemplateResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "execTemplateResponse");
	private final static QName _DocumentGetLayers_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentGetLayers");
	private final static QName _GetPreviewResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getPreviewResponse");
	private final static QName _SpreadElementsPreview_QNAME = new QName("http://comet.soap.server.velmedex.com/", "spreadElementsPreview");
	private final static QName _GetIDMLResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getIDMLResponse");
	private final static QName _ElementInsertPara_QNAME = new QName("http://comet.soap.server.velmedex.com/", "elementInsertPara");
	private final static QName _ElementDelete_QNAME = new QName("http://comet.soap.server.velmedex.com/", "elementDelete");
	private final static QName _DocumentGeneratePDFResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentGeneratePDFResponse");
	private final static QName _ElementTransform_QNAME = new QName("http://comet.soap.server.velmedex.com/", "elementTransform");
	private final static QName _SetItemsResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "setItemsResponse");
	private final static QName _MatchItems_QNAME = new QName("http://comet.soap.server.velmedex.com/", "matchItems");
	private final static QName _MatchItemsResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "matchItemsResponse");
	private final static QName _GetNextGridPosition_QNAME = new QName("http://comet.soap.server.velmedex.com/", "getNextGridPosition");
	private final static QName _DocumentGetSpreadCountResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentGetSpreadCountResponse");
	private final static QName _ElementMoveResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "elementMoveResponse");
	private final static QName _RunPanelActionResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "runPanelActionResponse");
	private final static QName _DocumentGetPageIDsResponse_QNAME = new QName("http://comet.soap.server.velmedex.com/", "documentGetPageIDsResponse");
	
	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.velmedex.server.soap.comet
	 * 
	 */
	public ObjectFactory() {
	}

	
	/**
	 * Create an instance of {@link MoveSpreadsOrPagesResponse }
	 * 
	 */
	public MoveSpreadsOrPagesResponse createMoveSpreadsOrPagesResponse() {
		// Each no-argument factory returns a new bean on every call. Nothing is cached or shared,
		// so the caller owns what it gets. Each name, such as createMoveSpreadsOrPagesResponse, is
		// overloaded: this form returns the bare bean, and the one-argument form wraps a bean as
		// an element.
		return new MoveSpreadsOrPagesResponse();
	}

	/**
	 * Create an instance of {@link PlaceholderSetImageResponse }
	 * 
	 */
	public PlaceholderSetImageResponse createPlaceholderSetImageResponse() {
		return new PlaceholderSetImageResponse();
	}

	/**
	 * Create an instance of {@link GetPDFProfiles }
	 * 
	 */
	public GetPDFProfiles createGetPDFProfiles() {
		return new GetPDFProfiles();
	}

	/**
	 * Create an instance of {@link PlaceTemplate }
	 * 
	 */
	public PlaceTemplate createPlaceTemplate() {
		return new PlaceTemplate();
	}

	/**
	 * Create an instance of {@link ImportGroupResponse }
	 * 
	 */
	public ImportGroupResponse createImportGroupResponse() {
		return new ImportGroupResponse();
	}

	/**
	 * Create an instance of {@link SpreadExportCometGroupsResponse }
	 * 
	 */
	public SpreadExportCometGroupsResponse createSpreadExportCometGroupsResponse() {
		return new SpreadExportCometGroupsResponse();
	}

	/**
	 * Create an instance of {@link SpreadExportElementsResponse }
	 * 
	 */
	public SpreadExportElementsResponse createSpreadExportElementsResponse() {
		return new SpreadExportElementsResponse();
	}

	/**
	 * Create an instance of {@link SetTemplateID }
	 * 
	 */
	public SetTemplateID createSetTemplateID() {
		return new SetTemplateID();
	}

	/**
	 * Create an instance of {@link GetCometGroupsResponse }
	 * 
	 */
	public GetCometGroupsResponse createGetCometGroupsResponse() {
		return new GetCometGroupsResponse();
	}

	/**
	 * Create an instance of {@link ApplyMasterpageResponse }
	 * 
	 */
	public ApplyMasterpageResponse createApplyMasterpageResponse() {
		return new ApplyMasterpageResponse();
	}

	/**
	 * Create an instance of {@link ElementMove }
	 * 
	 */
	public ElementMove createElementMove() {
		return new ElementMove();
	}

	/**
	 * Create an instance of {@link GetNextGridPosition }
	 * 
	 */
	public GetNextGridPosition createGetNextGridPosition() {
		return new GetNextGridPosition();
	}

	/**
	 * Create an instance of {@link GetTemplateIDResponse }
	 * 
	 */
	public GetTemplateIDResponse createGetTemplateIDResponse() {
		return new GetTemplateIDResponse();
	}

	/**
	 * Create an instance of {@link SetTemplateIDResponse }
	 * 
	 */
	public SetTemplateIDResponse createSetTemplateIDResponse() {
		return new SetTemplateIDResponse();
	}

	/**
	 * Create an instance of {@link Build }
	 * 
	 */
	public Build createBuild() {
		return new Build();
	}

	/**
	 * Create an instance of {@link DocumentReorganize }
	 * 
	 */
	public DocumentReorganize createDocumentReorganize() {
		return new DocumentReorganize();
	}

	/**
	 * Create an instance of {@link BuildResponse }
	 * 
	 */
	public BuildResponse createBuildResponse() {
		return new BuildResponse();
	}

	/**
	 * Create an instance of {@link GetNextGridPositionResponse }
	 * 
	 */
	public GetNextGridPositionResponse createGetNextGridPositionResponse() {
		return new GetNextGridPositionResponse();
	}

	/**
	 * Create an instance of {@link ReloadConfigResponse }
	 * 
	 */
	public ReloadConfigResponse createReloadConfigResponse() {
		return new ReloadConfigResponse();
	}

	/**
	 * Create an instance of {@link SetItemsResponse }
	 * 
	 */
	public SetItemsResponse createSetItemsResponse() {
		return new SetItemsResponse();
	}

	/**
	 * Create an instance of {@link Ping }
	 * 
	 */
	public Ping createPing() {
		// This returns a bare Ping bean. createPing(Ping) is the overload that wraps it under the
		// element name "ping".
		return new Ping();
	}

	/**
	 * Create an instance of {@link DocumentOpenCachedResponse }
	 * 
	 */
	public DocumentOpenCachedResponse createDocumentOpenCachedResponse() {
		return new DocumentOpenCachedResponse();
	}

	/**
	 * Create an instance of {@link CometGroupGetPreviews }
	 * 
	 */
	public CometGroupGetPreviews createCometGroupGetPreviews() {
		return new CometGroupGetPreviews();
	}

	/**
	 * Create an instance of {@link ElementInsertParaResponse }
	 * 
	 */
	public ElementInsertParaResponse createElementInsertParaResponse() {
		return new ElementInsertParaResponse();
	}

	/**
	 * Create an instance of {@link DocumentClose }
	 * 
	 */
	public DocumentClose createDocumentClose() {
		return new DocumentClose();
	}

	/**
	 * Create an instance of {@link ReloadConfig }
	 * 
	 */
	public ReloadConfig createReloadConfig() {
		return new ReloadConfig();
	}

	/**
	 * Create an instance of {@link ExecTemplateResponse }
	 * 
	 */
	public ExecTemplateResponse createExecTemplateResponse() {
		return new ExecTemplateResponse();
	}

	/**
	 * Create an instance of {@link ServerException }
	 * 
	 */
	public ServerException createServerException() {
		// This returns a bare ServerException bean. To send it as the ServerException element,
		// pass it to createServerException(ServerException).
		return new ServerException();
	}

	/**
	 * Create an instance of {@link SetEnvironmentResponse }
	 * 
	 */
	public SetEnvironmentResponse createSetEnvironmentResponse() {
		return new SetEnvironmentResponse();
	}

	/**
	 * Create an instance of {@link GetTemplate }
	 * 
	 */
	public GetTemplate createGetTemplate() {
		return new GetTemplate();
	}

	/**
	 * Create an instance of {@link PlaceholderLoad }
	 * 
	 */
	public PlaceholderLoad createPlaceholderLoad() {
		return new PlaceholderLoad();
	}

	/**
	 * Create an instance of {@link PlaceholderSetImage }
	 * 
	 */
	public PlaceholderSetImage createPlaceholderSetImage() {
		return new PlaceholderSetImage();
	}

	/**
	 * Create an instance of {@link SetNotes }
	 * 
	 */
	public SetNotes createSetNotes() {
		return new SetNotes();
	}

	/**
	 * Create an instance of {@link GetPreviewResponse }
	 * 
	 */
	public GetPreviewResponse createGetPreviewResponse() {
		return new GetPreviewResponse();
	}

	/**
	 * Create an instance of {@link CometGroupMoveBy }
	 * 
	 */
	public CometGroupMoveBy createCometGroupMoveBy() {
		return new CometGroupMoveBy();
	}

	/**
	 * Create an instance of {@link ExecCScriptCodeResponse }
	 * 
	 */
	public ExecCScriptCodeResponse createExecCScriptCodeResponse() {
		return new ExecCScriptCodeResponse();
	}

	/**
	 * Create an instance of {@link PlaceholderSync }
	 * 
	 */
	public PlaceholderSync createPlaceholderSync() {
		return new PlaceholderSync();
	}

	/**
	 * Create an instance of {@link GetIDMLResponse }
	 * 
	 */
	public GetIDMLResponse createGetIDMLResponse() {
		return new GetIDMLResponse();
	}

	/**
	 * Create an instance of {@link Use }
	 * 
	 */
	public Use createUse() {
		return new Use();
	}

	/**
	 * Create an instance of {@link DocumentCreate }
	 * 
	 */
	public DocumentCreate createDocumentCreate() {
		return new DocumentCreate();
	}

	/**
	 * Create an instance of {@link GetPreview }
	 * 
	 */
	public GetPreview createGetPreview() {
		return new GetPreview();
	}

	/**
	 * Create an instance of {@link SpreadElementsPreview }
	 * 
	 */
	public SpreadElementsPreview createSpreadElementsPreview() {
		return new SpreadElementsPreview();
	}

	/**
	 * Create an instance of {@link DocumentGetPageCount }
	 * 
	 */
	public DocumentGetPageCount createDocumentGetPageCount() {
		return new DocumentGetPageCount();
	}

	/**
	 * Create an instance of {@link PlaceholderUpdate }
	 * 
	 */
	public PlaceholderUpdate createPlaceholderUpdate() {
		return new PlaceholderUpdate();
	}

	/**
	 * Create an instance of {@link CometDeleteCometGroupResponse }
	 * 
	 */
	public CometDeleteCometGroupResponse createCometDeleteCometGroupResponse() {
		return new CometDeleteCometGroupResponse();
	}

	/**
	 * Create an instance of {@link CometGroupInsertAfterResponse }
	 * 
	 */
	public CometGroupInsertAfterResponse createCometGroupInsertAfterResponse() {
		return new CometGroupInsertAfterResponse();
	}

	/**
	 * Create an instance of {@link SpreadCometGroupsPreviewResponse }
	 * 
	 */
	public SpreadCometGroupsPreviewResponse createSpreadCometGroupsPreviewResponse() {
		return new SpreadCometGroupsPreviewResponse();
	}

	/**
	 * Create an instance of {@link ElementMoveResponse }
	 * 
	 */
	public ElementMoveResponse createElementMoveResponse() {
		return new ElementMoveResponse();
	}

	/**
	 * Create an instance of {@link DocumentCloseResponse }
	 * 
	 */
	public DocumentCloseResponse createDocumentCloseResponse() {
		return new DocumentCloseResponse();
	}

	/**
	 * Create an instance of {@link DocumentDuplicate }
	 * 
	 */
	public DocumentDuplicate createDocumentDuplicate() {
		return new DocumentDuplicate();
	}

	/**
	 * Create an instance of {@link ElementDelete }
	 * 
	 */
	public ElementDelete createElementDelete() {
		return new ElementDelete();
	}

	/**
	 * Create an instance of {@link CometGroupInsertAfter }
	 * 
	 */
	public CometGroupInsertAfter createCometGroupInsertAfter() {
		return new CometGroupInsertAfter();
	}

	/**
	 * Create an instance of {@link BuildWithTemplate }
	 * 
	 */
	public BuildWithTemplate createBuildWithTemplate() {
		return new BuildWithTemplate();
	}

	/**
	 * Create an instance of {@link SpreadExportElements }
	 * 
	 */
	public SpreadExportElements createSpreadExportElements() {
		return new SpreadExportElements();
	}

	/**
	 * Create an instance of {@link DocumentGetPageIDsResponse }
	 * 
	 */
	public DocumentGetPageIDsResponse createDocumentGetPageIDsResponse() {
		return new DocumentGetPageIDsResponse();
	}

	/**
	 * Create an instance of {@link PlaceholderSyncResponse }
	 * 
	 */
	public PlaceholderSyncResponse createPlaceholderSyncResponse() {
		return new PlaceholderSyncResponse();
	}

	/**
	 * Create an instance of {@link ElementSetImageResponse }
	 * 
	 */
	public ElementSetImageResponse createElementSetImageResponse() {
		return new ElementSetImageResponse();
	}

	/**
	 * Create an instance of {@link DocumentGeneratePDF }
	 * 
	 */
	public DocumentGeneratePDF createDocumentGeneratePDF() {
		return new DocumentGeneratePDF();
	}

	/**
	 * Create an instance of {@link MatchItemsResponse }
	 * 
	 */
	public MatchItemsResponse createMatchItemsResponse() {
		return new MatchItemsResponse();
	}

	/**
	 * Create an instance of {@link GetElements }
	 * 
	 */
	public GetElements createGetElements() {
		return new GetElements();
	}

	/**
	 * Create an instance of {@link GetCometGroups }
	 * 
	 */
	public GetCometGroups createGetCometGroups() {
		return new GetCometGroups();
	}

	/**
	 * Create an instance of {@link ModifyGroupResponse }
	 * 
	 */
	public ModifyGroupResponse createModifyGroupResponse() {
		return new ModifyGroupResponse();
	}

	/**
	 * Create an instance of {@link DocumentSetupResponse }
	 * 
	 */
	public DocumentSetupResponse createDocumentSetupResponse() {
		return new DocumentSetupResponse();
	}

	/**
	 * Create an instance of {@link GetNotes }
	 * 
	 */
	public GetNotes createGetNotes() {
		return new GetNotes();
	}

	/**
	 * Create an instance of {@link SetEnvironment }
	 * 
	 */
	public SetEnvironment createSetEnvironment() {
		return new SetEnvironment();
	}

	/**
	 * Create an instance of {@link PlaceholderUpdateResponse }
	 * 
	 */
	public PlaceholderUpdateResponse createPlaceholderUpdateResponse() {
		return new PlaceholderUpdateResponse();
	}

	/**
	 * Create an instance of {@link ExecCScript }
	 * 
	 */
	public ExecCScript createExecCScript() {
		return new ExecCScript();
	}

	/**
	 * Create an instance of {@link ImportGroup }
	 * 
	 */
	public ImportGroup createImportGroup() {
		return new ImportGroup();
	}

	/**
	 * Create an instance of {@link BuildWithTemplateResponse }
	 * 
	 */
	public BuildWithTemplateResponse createBuildWithTemplateResponse() {
		return new BuildWithTemplateResponse();
	}

	/**
	 * Create an instance of {@link GetSWF }
	 * 
	 */
	public GetSWF createGetSWF() {
		return new GetSWF();
	}

	/**
	 * Create an instance of {@link ElementTransformResponse }
	 * 
	 */
	public ElementTransformResponse createElementTransformResponse() {
		return new ElementTransformResponse();
	}

	/**
	 * Create an instance of {@link GetStyles }
	 * 
	 */
	public GetStyles createGetStyles() {
		return new GetStyles();
	}

	/**
	 * Create an instance of {@link SetItems }
	 * 
	 */
	public SetItems createSetItems() {
		return new SetItems();
	}

	/**
	 * Create an instance of {@link DocumentDuplicateResponse }
	 * 
	 */
	public DocumentDuplicateResponse createDocumentDuplicateResponse() {
		return new DocumentDuplicateResponse();
	}

	/**
	 * Create an instance of {@link DocumentGetSpreadIDsResponse }
	 * 
	 */
	public DocumentGetSpreadIDsResponse createDocumentGetSpreadIDsResponse() {
		return new DocumentGetSpreadIDsResponse();
	}

	/**
	 * Create an instance of {@link ElementDeletePara }
	 * 
	 */
	public ElementDeletePara createElementDeletePara() {
		return new ElementDeletePara();
	}

	/**
	 * Create an instance of {@link SpreadCometGroupsPreview }
	 * 
	 */
	public SpreadCometGroupsPreview createSpreadCometGroupsPreview() {
		return new SpreadCometGroupsPreview();
	}

	/**
	 * Create an instance of {@link PlaceTemplateResponse }
	 * 
	 */
	public PlaceTemplateResponse createPlaceTemplateResponse() {
		return new PlaceTemplateResponse();
	}

	/**
	 * Create an instance of {@link MatchItems }
	 * 
	 */
	public MatchItems createMatchItems() {
		return new MatchItems();
	}

	/**
	 * Create an instance of {@link SpreadElementsPreviewResponse }
	 * 
	 */
	public SpreadElementsPreviewResponse createSpreadElementsPreviewResponse() {
		return new SpreadElementsPreviewResponse();
	}

	/**
	 * Create an instance of {@link ElementSetValueResponse }
	 * 
	 */
	public ElementSetValueResponse createElementSetValueResponse() {
		return new ElementSetValueResponse();
	}

	/**
	 * Create an instance of {@link CometGroupReplaceGroup }
	 * 
	 */
	public CometGroupReplaceGroup createCometGroupReplaceGroup() {
		return new CometGroupReplaceGroup();
	}

	/**
	 * Create an instance of {@link CometDeleteCometGroup }
	 * 
	 */
	public CometDeleteCometGroup createCometDeleteCometGroup() {
		return new CometDeleteCometGroup();
	}

	/**
	 * Create an instance of {@link GetPlaceholders }
	 * 
	 */
	public GetPlaceholders createGetPlaceholders() {
		return new GetPlaceholders();
	}

	/**
	 * Create an instance of {@link GeneratePDFResponse }
	 * 
	 */
	public GeneratePDFResponse createGeneratePDFResponse() {
		return new GeneratePDFResponse();
	}

	/**
	 * Create an instance of {@link GetDocumentCount }
	 * 
	 */
	public GetDocumentCount createGetDocumentCount() {
		return new GetDocumentCount();
	}

	/**
	 * Create an instance of {@link DeleteSpreadOrPage }
	 * 
	 */
	public DeleteSpreadOrPage createDeleteSpreadOrPage() {
		return new DeleteSpreadOrPage();
	}

	/**
	 * Create an instance of {@link ExecTemplate }
	 * 
	 */
	public ExecTemplate createExecTemplate() {
		return new ExecTemplate();
	}

	/**
	 * Create an instance of {@link SpreadGetPages }
	 * 
	 */
	public SpreadGetPages createSpreadGetPages() {
		return new SpreadGetPages();
	}

	/**
	 * Create an instance of {@link GetDocumentList }
	 * 
	 */
	public GetDocumentList createGetDocumentList() {
		return new GetDocumentList();
	}

	/**
	 * Create an instance of {@link SpreadExportCometGroups }
	 * 
	 */
	public SpreadExportCometGroups createSpreadExportCometGroups() {
		return new SpreadExportCometGroups();
	}

	/**
	 * Create an instance of {@link DocumentSetup }
	 * 
	 */
	public DocumentSetup createDocumentSetup() {
		return new DocumentSetup();
	}

	/**
	 * Create an instance of {@link GeneratePDF }
	 * 
	 */
	public GeneratePDF createGeneratePDF() {
		return new GeneratePDF();
	}

	/**
	 * Create an instance of {@link PlaceholderSetValueResponse }
	 * 
	 */
	public PlaceholderSetValueResponse createPlaceholderSetValueResponse() {
		return new PlaceholderSetValueResponse();
	}

	/**
	 * Create an instance of {@link DocumentGeneratePDFResponse }
	 * 
	 */
	public DocumentGeneratePDFResponse createDocumentGeneratePDFResponse() {
		return new DocumentGeneratePDFResponse();
	}

	/**
	 * Create an instance of {@link UploadResourceResponse }
	 * 
	 */
	public UploadResourceResponse createUploadResourceResponse() {
		return new UploadResourceResponse();
	}

	/**
	 * Create an instance of {@link ElementDeleteParaResponse }
	 * 
	 */
	public ElementDeleteParaResponse createElementDeleteParaResponse() {
		return new ElementDeleteParaResponse();
	}

	/**
	 * Create an instance of {@link PlaceDocumentResponse }
	 * 
	 */
	public PlaceDocumentResponse createPlaceDocumentResponse() {
		return new PlaceDocumentResponse();
	}

	/**
	 * Create an instance of {@link RunPanelAction }
	 * 
	 */
	public RunPanelAction createRunPanelAction() {
		return new RunPanelAction();
	}

	/**
	 * Create an instance of {@link DocumentGetSpreadCount }
	 * 
	 */
	public DocumentGetSpreadCount createDocumentGetSpreadCount() {
		return new DocumentGetSpreadCount();
	}

	/**
	 * Create an instance of {@link GetTemplateResponse }
	 * 
	 */
	public GetTemplateResponse createGetTemplateResponse() {
		return new GetTemplateResponse();
	}

	/**
	 * Create an instance of {@link PlaceholderLoadResponse }
	 * 
	 */
	public PlaceholderLoadResponse createPlaceholderLoadResponse() {
		return new PlaceholderLoadResponse();
	}

	/**
	 * Create an instance of {@link DocumentSave }
	 * 
	 */
	public DocumentSave createDocumentSave() {
		return new DocumentSave();
	}

	/**
	 * Create an instance of {@link ElementInsertPara }
	 * 
	 */
	public ElementInsertPara createElementInsertPara() {
		return new ElementInsertPara();
	}

	/**
	 * Create an instance of {@link ElementSetValue }
	 * 
	 */
	public ElementSetValue createElementSetValue() {
		return new ElementSetValue();
	}

	/**
	 * Create an instance of {@link GetElementsResponse }
	 * 
	 */
	public GetElementsResponse createGetElementsResponse() {
		return new GetElementsResponse();
	}

	/**
	 * Create an instance of {@link UseResponse }
	 * 
	 */
	public UseResponse createUseResponse() {
		return new UseResponse();
	}

	/**
	 * Create an instance of {@link SetNotesResponse }
	 * 
	 */
	public SetNotesResponse createSetNotesResponse() {
		return new SetNotesResponse();
	}

	/**
	 * Create an instance of {@link DocumentGetSpreadIDs }
	 * 
	 */
	public DocumentGetSpreadIDs createDocumentGetSpreadIDs() {
		return new DocumentGetSpreadIDs();
	}

	/**
	 * Create an instance of {@link GetItemsResponse }
	 * 
	 */
	public GetItemsResponse createGetItemsResponse() {
		return new GetItemsResponse();
	}

	/**
	 * Create an instance of {@link DocumentOpenResponse }
	 * 
	 */
	public DocumentOpenResponse createDocumentOpenResponse() {
		return new DocumentOpenResponse();
	}

	/**
	 * Create an instance of {@link ApplyMasterpage }
	 * 
	 */
	public ApplyMasterpage createApplyMasterpage() {
		return new ApplyMasterpage();
	}

	/**
	 * Create an instance of {@link MoveSpreadsOrPages }
	 * 
	 */
	public MoveSpreadsOrPages createMoveSpreadsOrPages() {
		return new MoveSpreadsOrPages();
	}

	/**
	 * Create an instance of {@link ModifyGroup }
	 * 
	 */
	public ModifyGroup createModifyGroup() {
		return new ModifyGroup();
	}

	/**
	 * Create an instance of {@link DocumentSaveAsResponse }
	 * 
	 */
	public DocumentSaveAsResponse createDocumentSaveAsResponse() {
		return new DocumentSaveAsResponse();
	}

	/**
	 * Create an instance of {@link PlaceDocument }
	 * 
	 */
	public PlaceDocument createPlaceDocument() {
		return new PlaceDocument();
	}

	/**
	 * Create an instance of {@link PlaceholderSetValue }
	 * 
	 */
	public PlaceholderSetValue createPlaceholderSetValue() {
		return new PlaceholderSetValue();
	}

	/**
	 * Create an instance of {@link DocumentGetSpreadCountResponse }
	 * 
	 */
	public DocumentGetSpreadCountResponse createDocumentGetSpreadCountResponse() {
		return new DocumentGetSpreadCountResponse();
	}

	/**
	 * Create an instance of {@link ElementDeleteResponse }
	 * 
	 */
	public ElementDeleteResponse createElementDeleteResponse() {
		return new ElementDeleteResponse();
	}

	/**
	 * Create an instance of {@link ElementTransform }
	 * 
	 */
	public ElementTransform createElementTransform() {
		return new ElementTransform();
	}

	/**
	 * Create an instance of {@link GetPlaceholdersResponse }
	 * 
	 */
	public GetPlaceholdersResponse createGetPlaceholdersResponse() {
		return new GetPlaceholdersResponse();
	}

	/**
	 * Create an instance of {@link GetSpreadsResponse }
	 * 
	 */
	public GetSpreadsResponse createGetSpreadsResponse() {
		return new GetSpreadsResponse();
	}

	/**
	 * Create an instance of {@link CometGroupMoveTo }
	 * 
	 */
	public CometGroupMoveTo createCometGroupMoveTo() {
		return new CometGroupMoveTo();
	}

	/**
	 * Create an instance of {@link ExecCScriptResponse }
	 * 
	 */
	public ExecCScriptResponse createExecCScriptResponse() {
		return new ExecCScriptResponse();
	}

	/**
	 * Create an instance of {@link CometGroupInsertBeforeResponse }
	 * 
	 */
	public CometGroupInsertBeforeResponse createCometGroupInsertBeforeResponse() {
		return new CometGroupInsertBeforeResponse();
	}

	/**
	 * Create an instance of {@link DocumentGetPageCountResponse }
	 * 
	 */
	public DocumentGetPageCountResponse createDocumentGetPageCountResponse() {
		return new DocumentGetPageCountResponse();
	}

	/**
	 * Create an instance of {@link GetSpreads }
	 * 
	 */
	public GetSpreads createGetSpreads() {
		return new GetSpreads();
	}

	/**
	 * Create an instance of {@link CometGroupMoveByResponse }
	 * 
	 */
	public CometGroupMoveByResponse createCometGroupMoveByResponse() {
		return new CometGroupMoveByResponse();
	}

	/**
	 * Create an instance of {@link ElementSetImage }
	 * 
	 */
	public ElementSetImage createElementSetImage() {
		return new ElementSetImage();
	}

	/**
	 * Create an instance of {@link GetIDML }
	 * 
	 */
	public GetIDML createGetIDML() {
		return new GetIDML();
	}

	/**
	 * Create an instance of {@link PingResponse }
	 * 
	 */
	public PingResponse createPingResponse() {
		return new PingResponse();
	}

	/**
	 * Create an instance of {@link GetNotesResponse }
	 * 
	 */
	public GetNotesResponse createGetNotesResponse() {
		return new GetNotesResponse();
	}

	/**
	 * Create an instance of {@link DeleteSpreadOrPageResponse }
	 * 
	 */
	public DeleteSpreadOrPageResponse createDeleteSpreadOrPageResponse() {
		return new DeleteSpreadOrPageResponse();
	}

	/**
	 * Create an instance of {@link DocumentGetLayersResponse }
	 * 
	 */
	public DocumentGetLayersResponse createDocumentGetLayersResponse() {
		return new DocumentGetLayersResponse();
	}

	/**
	 * Create an instance of {@link ApplyGridResponse }
	 * 
	 */
	public ApplyGridResponse createApplyGridResponse() {
		return new ApplyGridResponse();
	}

	/**
	 * Create an instance of {@link ApplyGrid }
	 * 
	 */
	public ApplyGrid createApplyGrid() {
		return new ApplyGrid();
	}

	/**
	 * Create an instance of {@link UploadResource }
	 * 
	 */
	public UploadResource createUploadResource() {
		return new UploadResource();
	}

	/**
	 * Create an instance of {@link CometGroupReplaceGroupResponse }
	 * 
	 */
	public CometGroupReplaceGroupResponse createCometGroupReplaceGroupResponse() {
		return new CometGroupReplaceGroupResponse();
	}

	/**
	 * Create an instance of {@link GetDocumentCountResponse }
	 * 
	 */
	public GetDocumentCountResponse createGetDocumentCountResponse() {
		return new GetDocumentCountResponse();
	}

	/**
	 * Create an instance of {@link DocumentOpenCached }
	 * 
	 */
	public DocumentOpenCached createDocumentOpenCached() {
		return new DocumentOpenCached();
	}

	/**
	 * Create an instance of {@link ExecCScriptCode }
	 * 
	 */
	public ExecCScriptCode createExecCScriptCode() {
		return new ExecCScriptCode();
	}

	/**
	 * Create an instance of {@link GetPreviewOfClippingResponse }
	 * 
	 */
	public GetPreviewOfClippingResponse createGetPreviewOfClippingResponse() {
		return new GetPreviewOfClippingResponse();
	}

	/**
	 * Create an instance of {@link GetPreviewOfClipping }
	 * 
	 */
	public GetPreviewOfClipping createGetPreviewOfClipping() {
		return new GetPreviewOfClipping();
	}

	/**
	 * Create an instance of {@link GetSWFResponse }
	 * 
	 */
	public GetSWFResponse createGetSWFResponse() {
		return new GetSWFResponse();
	}

	/**
	 * Create an instance of {@link CometGroupMoveToResponse }
	 * 
	 */
	public CometGroupMoveToResponse createCometGroupMoveToResponse() {
		return new CometGroupMoveToResponse();
	}

	/**
	 * Create an instance of {@link GetStylesResponse }
	 * 
	 */
	public GetStylesResponse createGetStylesResponse() {
		return new GetStylesResponse();
	}

	/**
	 * Create an instance of {@link DocumentCreateResponse }
	 * 
	 */
	public DocumentCreateResponse createDocumentCreateResponse() {
		return new DocumentCreateResponse();
	}

	/**
	 * Create an instance of {@link DocumentSaveResponse }
	 * 
	 */
	public DocumentSaveResponse createDocumentSaveResponse() {
		return new DocumentSaveResponse();
	}

	/**
	 * Create an instance of {@link DocumentGetPageIDs }
	 * 
	 */
	public DocumentGetPageIDs createDocumentGetPageIDs() {
		return new DocumentGetPageIDs();
	}

	/**
	 * Create an instance of {@link RunPanelActionResponse }
	 * 
	 */
	public RunPanelActionResponse createRunPanelActionResponse() {
		return new RunPanelActionResponse();
	}

	/**
	 * Create an instance of {@link CometGroupInsertBefore }
	 * 
	 */
	public CometGroupInsertBefore createCometGroupInsertBefore() {
		return new CometGroupInsertBefore();
	}

	/**
	 * Create an instance of {@link GetPDFProfilesResponse }
	 * 
	 */
	public GetPDFProfilesResponse createGetPDFProfilesResponse() {
		return new GetPDFProfilesResponse();
	}

	/**
	 * Create an instance of {@link SpreadGetPagesResponse }
	 * 
	 */
	public SpreadGetPagesResponse createSpreadGetPagesResponse() {
		return new SpreadGetPagesResponse();
	}

	/**
	 * Create an instance of {@link GetTemplateID }
	 * 
	 */
	public GetTemplateID createGetTemplateID() {
		return new GetTemplateID();
	}

	/**
	 * Create an instance of {@link AddSpreadOrPageResponse }
	 * 
	 */
	public AddSpreadOrPageResponse createAddSpreadOrPageResponse() {
		return new AddSpreadOrPageResponse();
	}

	/**
	 * Create an instance of {@link DocumentOpen }
	 * 
	 */
	public DocumentOpen createDocumentOpen() {
		return new DocumentOpen();
	}

	/**
	 * Create an instance of {@link DocumentReorganizeResponse }
	 * 
	 */
	public DocumentReorganizeResponse createDocumentReorganizeResponse() {
		return new DocumentReorganizeResponse();
	}

	/**
	 * Create an instance of {@link GetDocumentListResponse }
	 * 
	 */
	public GetDocumentListResponse createGetDocumentListResponse() {
		return new GetDocumentListResponse();
	}

	/**
	 * Create an instance of {@link DocumentSaveAs }
	 * 
	 */
	public DocumentSaveAs createDocumentSaveAs() {
		return new DocumentSaveAs();
	}

	/**
	 * Create an instance of {@link GetItems }
	 * 
	 */
	public GetItems createGetItems() {
		return new GetItems();
	}

	/**
	 * Create an instance of {@link CometGroupGetPreviewsResponse }
	 * 
	 */
	public CometGroupGetPreviewsResponse createCometGroupGetPreviewsResponse() {
		return new CometGroupGetPreviewsResponse();
	}

	/**
	 * Create an instance of {@link DocumentGetLayers }
	 * 
	 */
	public DocumentGetLayers createDocumentGetLayers() {
		return new DocumentGetLayers();
	}

	/**
	 * Create an instance of {@link AddSpreadOrPage }
	 * 
	 */
	public AddSpreadOrPage createAddSpreadOrPage() {
		return new AddSpreadOrPage();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentOpenCachedResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentOpenCachedResponse")
	public JAXBElement<DocumentOpenCachedResponse> createDocumentOpenCachedResponse(DocumentOpenCachedResponse value) {
		// Every wrapper built here gets three things: the field's QName, the declared type and a
		// null scope. JAXBElement turns a null scope into its GlobalScope marker, so each element
		// in this class is a global declaration. On marshalling, the tag comes from the QName held
		// by the wrapper, not from the annotation. The field and the annotation must therefore
		// name the same element. A null value is accepted, and the wrapper then reports isNil() as
		// true.
		return new JAXBElement<DocumentOpenCachedResponse>(_DocumentOpenCachedResponse_QNAME,
				DocumentOpenCachedResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CometDeleteCometGroupResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "cometDeleteCometGroupResponse")
	public JAXBElement<CometDeleteCometGroupResponse> createCometDeleteCometGroupResponse(
			CometDeleteCometGroupResponse value) {
		// The name comes from _CometDeleteCometGroupResponse_QNAME. Its paired element is
		// cometDeleteCometGroup.
		return new JAXBElement<CometDeleteCometGroupResponse>(_CometDeleteCometGroupResponse_QNAME,
				CometDeleteCometGroupResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ApplyGrid }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "applyGrid")
	public JAXBElement<ApplyGrid> createApplyGrid(ApplyGrid value) {
		// The element is "applyGrid", starting lower-case, while the class is ApplyGrid. The
		// element name comes only from the QName and the annotation, never from the class name.
		return new JAXBElement<ApplyGrid>(_ApplyGrid_QNAME, ApplyGrid.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetTemplate }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getTemplate")
	public JAXBElement<GetTemplate> createGetTemplate(GetTemplate value) {
		// This binds getTemplate. It is distinct from getTemplateID, execTemplate and
		// placeTemplate, and its reply is getTemplateResponse.
		return new JAXBElement<GetTemplate>(_GetTemplate_QNAME, GetTemplate.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPlaceholdersResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getPlaceholdersResponse")
	public JAXBElement<GetPlaceholdersResponse> createGetPlaceholdersResponse(GetPlaceholdersResponse value) {
		// The name is getPlaceholdersResponse. Its paired element is built by
		// createGetPlaceholders(GetPlaceholders).
		return new JAXBElement<GetPlaceholdersResponse>(_GetPlaceholdersResponse_QNAME, GetPlaceholdersResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetIDML }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getIDML")
	public JAXBElement<GetIDML> createGetIDML(GetIDML value) {
		// This binds getIDML with the capitals kept. Its counterpart is getIDMLResponse.
		return new JAXBElement<GetIDML>(_GetIDML_QNAME, GetIDML.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PingResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "pingResponse")
	public JAXBElement<PingResponse> createPingResponse(PingResponse value) {
		// This wraps pingResponse. The paired element is "ping", built by createPing(Ping).
		return new JAXBElement<PingResponse>(_PingResponse_QNAME, PingResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentSaveAs }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentSaveAs")
	public JAXBElement<DocumentSaveAs> createDocumentSaveAs(DocumentSaveAs value) {
		// This binds documentSaveAs, a separate element from documentSave. Its reply is
		// documentSaveAsResponse.
		return new JAXBElement<DocumentSaveAs>(_DocumentSaveAs_QNAME, DocumentSaveAs.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetSWF }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getSWF")
	public JAXBElement<GetSWF> createGetSWF(GetSWF value) {
		// The name is getSWF, with SWF upper-case. Its counterpart is getSWFResponse.
		return new JAXBElement<GetSWF>(_GetSWF_QNAME, GetSWF.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentSaveResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentSaveResponse")
	public JAXBElement<DocumentSaveResponse> createDocumentSaveResponse(DocumentSaveResponse value) {
		// This wraps documentSaveResponse. The paired element is documentSave, not documentSaveAs.
		return new JAXBElement<DocumentSaveResponse>(_DocumentSaveResponse_QNAME, DocumentSaveResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPDFProfiles }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getPDFProfiles")
	public JAXBElement<GetPDFProfiles> createGetPDFProfiles(GetPDFProfiles value) {
		// This binds getPDFProfiles. Its reply wrapper is
		// createGetPDFProfilesResponse(GetPDFProfilesResponse).
		return new JAXBElement<GetPDFProfiles>(_GetPDFProfiles_QNAME, GetPDFProfiles.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetTemplateID }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getTemplateID")
	public JAXBElement<GetTemplateID> createGetTemplateID(GetTemplateID value) {
		// This binds getTemplateID. Its reply is getTemplateIDResponse, and the name keeps ID
		// upper-case.
		return new JAXBElement<GetTemplateID>(_GetTemplateID_QNAME, GetTemplateID.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CometGroupReplaceGroupResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "cometGroupReplaceGroupResponse")
	public JAXBElement<CometGroupReplaceGroupResponse> createCometGroupReplaceGroupResponse(
			CometGroupReplaceGroupResponse value) {
		// The name comes from _CometGroupReplaceGroupResponse_QNAME. The paired element is
		// cometGroupReplaceGroup.
		return new JAXBElement<CometGroupReplaceGroupResponse>(_CometGroupReplaceGroupResponse_QNAME,
				CometGroupReplaceGroupResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetItems }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getItems")
	public JAXBElement<GetItems> createGetItems(GetItems value) {
		// This binds getItems. Its reply is getItemsResponse, and setItems and matchItems are
		// separate elements.
		return new JAXBElement<GetItems>(_GetItems_QNAME, GetItems.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetStylesResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getStylesResponse")
	public JAXBElement<GetStylesResponse> createGetStylesResponse(GetStylesResponse value) {
		// This wraps getStylesResponse. The paired element getStyles is built by
		// createGetStyles(GetStyles).
		return new JAXBElement<GetStylesResponse>(_GetStylesResponse_QNAME, GetStylesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PlaceholderLoad }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "placeholderLoad")
	public JAXBElement<PlaceholderLoad> createPlaceholderLoad(PlaceholderLoad value) {
		// This binds placeholderLoad. Its reply is placeholderLoadResponse.
		return new JAXBElement<PlaceholderLoad>(_PlaceholderLoad_QNAME, PlaceholderLoad.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPDFProfilesResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getPDFProfilesResponse")
	public JAXBElement<GetPDFProfilesResponse> createGetPDFProfilesResponse(GetPDFProfilesResponse value) {
		// This wraps getPDFProfilesResponse. The paired element is getPDFProfiles.
		return new JAXBElement<GetPDFProfilesResponse>(_GetPDFProfilesResponse_QNAME, GetPDFProfilesResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SpreadExportCometGroupsResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "spreadExportCometGroupsResponse")
	public JAXBElement<SpreadExportCometGroupsResponse> createSpreadExportCometGroupsResponse(
			SpreadExportCometGroupsResponse value) {
		// The name is spreadExportCometGroupsResponse. Its paired element is
		// spreadExportCometGroups, not spreadExportElements.
		return new JAXBElement<SpreadExportCometGroupsResponse>(_SpreadExportCometGroupsResponse_QNAME,
				SpreadExportCometGroupsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentReorganizeResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentReorganizeResponse")
	public JAXBElement<DocumentReorganizeResponse> createDocumentReorganizeResponse(DocumentReorganizeResponse value) {
		// This wraps documentReorganizeResponse. The paired element is documentReorganize.
		return new JAXBElement<DocumentReorganizeResponse>(_DocumentReorganizeResponse_QNAME,
				DocumentReorganizeResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SetTemplateID }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "setTemplateID")
	public JAXBElement<SetTemplateID> createSetTemplateID(SetTemplateID value) {
		// This binds setTemplateID, a separate element from getTemplateID. Its reply is
		// setTemplateIDResponse.
		return new JAXBElement<SetTemplateID>(_SetTemplateID_QNAME, SetTemplateID.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentGetSpreadCount }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentGetSpreadCount")
	public JAXBElement<DocumentGetSpreadCount> createDocumentGetSpreadCount(DocumentGetSpreadCount value) {
		// This binds documentGetSpreadCount. Its reply is documentGetSpreadCountResponse, and
		// documentGetPageCount is a separate element.
		return new JAXBElement<DocumentGetSpreadCount>(_DocumentGetSpreadCount_QNAME, DocumentGetSpreadCount.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentDuplicate }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentDuplicate")
	public JAXBElement<DocumentDuplicate> createDocumentDuplicate(DocumentDuplicate value) {
		// This binds documentDuplicate. Its reply is documentDuplicateResponse.
		return new JAXBElement<DocumentDuplicate>(_DocumentDuplicate_QNAME, DocumentDuplicate.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SetNotesResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "setNotesResponse")
	public JAXBElement<SetNotesResponse> createSetNotesResponse(SetNotesResponse value) {
		// This wraps setNotesResponse. The paired element is setNotes, and getNotes is separate.
		return new JAXBElement<SetNotesResponse>(_SetNotesResponse_QNAME, SetNotesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CometGroupInsertBefore }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "cometGroupInsertBefore")
	public JAXBElement<CometGroupInsertBefore> createCometGroupInsertBefore(CometGroupInsertBefore value) {
		// This binds cometGroupInsertBefore. cometGroupInsertAfter is a separate element with its
		// own reply.
		return new JAXBElement<CometGroupInsertBefore>(_CometGroupInsertBefore_QNAME, CometGroupInsertBefore.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ElementInsertParaResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "elementInsertParaResponse")
	public JAXBElement<ElementInsertParaResponse> createElementInsertParaResponse(ElementInsertParaResponse value) {
		// This wraps elementInsertParaResponse. The paired element is elementInsertPara.
		return new JAXBElement<ElementInsertParaResponse>(_ElementInsertParaResponse_QNAME, ElementInsertParaResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentGetPageCount }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentGetPageCount")
	public JAXBElement<DocumentGetPageCount> createDocumentGetPageCount(DocumentGetPageCount value) {
		// This binds documentGetPageCount. Its reply is documentGetPageCountResponse.
		return new JAXBElement<DocumentGetPageCount>(_DocumentGetPageCount_QNAME, DocumentGetPageCount.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SpreadGetPages }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "spreadGetPages")
	public JAXBElement<SpreadGetPages> createSpreadGetPages(SpreadGetPages value) {
		// This binds spreadGetPages. Its reply is spreadGetPagesResponse.
		return new JAXBElement<SpreadGetPages>(_SpreadGetPages_QNAME, SpreadGetPages.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SpreadElementsPreviewResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "spreadElementsPreviewResponse")
	public JAXBElement<SpreadElementsPreviewResponse> createSpreadElementsPreviewResponse(SpreadElementsPreviewResponse value) {
		// This wraps spreadElementsPreviewResponse. The paired element is spreadElementsPreview,
		// not spreadExportElements.
		return new JAXBElement<SpreadElementsPreviewResponse>(_SpreadElementsPreviewResponse_QNAME,
				SpreadElementsPreviewResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PlaceholderSetImageResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "placeholderSetImageResponse")
	public JAXBElement<PlaceholderSetImageResponse> createPlaceholderSetImageResponse(PlaceholderSetImageResponse value) {
		// This wraps placeholderSetImageResponse. The paired element is placeholderSetImage.
		return new JAXBElement<PlaceholderSetImageResponse>(_PlaceholderSetImageResponse_QNAME,
				PlaceholderSetImageResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ApplyMasterpageResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "applyMasterpageResponse")
	public JAXBElement<ApplyMasterpageResponse> createApplyMasterpageResponse(ApplyMasterpageResponse value) {
		// This wraps applyMasterpageResponse. The paired element is applyMasterpage.
		return new JAXBElement<ApplyMasterpageResponse>(_ApplyMasterpageResponse_QNAME, ApplyMasterpageResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Build }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "build")
	public JAXBElement<Build> createBuild(Build value) {
		// This binds "build", which is distinct from buildWithTemplate. Its reply is
		// buildResponse.
		return new JAXBElement<Build>(_Build_QNAME, Build.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentReorganize }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentReorganize")
	public JAXBElement<DocumentReorganize> createDocumentReorganize(DocumentReorganize value) {
		// This binds documentReorganize. Its reply is documentReorganizeResponse.
		return new JAXBElement<DocumentReorganize>(_DocumentReorganize_QNAME, DocumentReorganize.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ModifyGroupResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "modifyGroupResponse")
	public JAXBElement<ModifyGroupResponse> createModifyGroupResponse(ModifyGroupResponse value) {
		// This wraps modifyGroupResponse. The paired element is modifyGroup.
		return new JAXBElement<ModifyGroupResponse>(_ModifyGroupResponse_QNAME, ModifyGroupResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PlaceholderSetValue }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "placeholderSetValue")
	public JAXBElement<PlaceholderSetValue> createPlaceholderSetValue(PlaceholderSetValue value) {
		// This binds placeholderSetValue. Its reply is placeholderSetValueResponse, and
		// elementSetValue is separate.
		return new JAXBElement<PlaceholderSetValue>(_PlaceholderSetValue_QNAME, PlaceholderSetValue.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentOpenResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentOpenResponse")
	public JAXBElement<DocumentOpenResponse> createDocumentOpenResponse(DocumentOpenResponse value) {
		// This wraps documentOpenResponse. The paired element is documentOpen, not
		// documentOpenCached.
		return new JAXBElement<DocumentOpenResponse>(_DocumentOpenResponse_QNAME, DocumentOpenResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Use }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "use")
	public JAXBElement<Use> createUse(Use value) {
		// "use" is one of the shortest local names here. The wrapper binds it to class Use, and
		// its counterpart element is useResponse.
		return new JAXBElement<Use>(_Use_QNAME, Use.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ApplyMasterpage }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "applyMasterpage")
	public JAXBElement<ApplyMasterpage> createApplyMasterpage(ApplyMasterpage value) {
		// This binds applyMasterpage. Its reply is applyMasterpageResponse.
		return new JAXBElement<ApplyMasterpage>(_ApplyMasterpage_QNAME, ApplyMasterpage.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link RunPanelAction }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "runPanelAction")
	public JAXBElement<RunPanelAction> createRunPanelAction(RunPanelAction value) {
		// This binds runPanelAction. Its reply is runPanelActionResponse.
		return new JAXBElement<RunPanelAction>(_RunPanelAction_QNAME, RunPanelAction.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ExecTemplate }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "execTemplate")
	public JAXBElement<ExecTemplate> createExecTemplate(ExecTemplate value) {
		// This binds execTemplate. Its reply is execTemplateResponse.
		return new JAXBElement<ExecTemplate>(_ExecTemplate_QNAME, ExecTemplate.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ElementSetImageResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "elementSetImageResponse")
	public JAXBElement<ElementSetImageResponse> createElementSetImageResponse(ElementSetImageResponse value) {
		// This wraps elementSetImageResponse. The paired element is elementSetImage, and
		// placeholderSetImage is separate.
		return new JAXBElement<ElementSetImageResponse>(_ElementSetImageResponse_QNAME, ElementSetImageResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SpreadCometGroupsPreviewResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "spreadCometGroupsPreviewResponse")
	public JAXBElement<SpreadCometGroupsPreviewResponse> createSpreadCometGroupsPreviewResponse(
			SpreadCometGroupsPreviewResponse value) {
		// This wraps spreadCometGroupsPreviewResponse. The paired element is
		// spreadCometGroupsPreview.
		return new JAXBElement<SpreadCometGroupsPreviewResponse>(_SpreadCometGroupsPreviewResponse_QNAME,
				SpreadCometGroupsPreviewResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ElementDeleteParaResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "elementDeleteParaResponse")
	public JAXBElement<ElementDeleteParaResponse> createElementDeleteParaResponse(ElementDeleteParaResponse value) {
		// This wraps elementDeleteParaResponse. The paired element is elementDeletePara, not
		// elementDelete.
		return new JAXBElement<ElementDeleteParaResponse>(_ElementDeleteParaResponse_QNAME, ElementDeleteParaResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PlaceholderSetImage }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "placeholderSetImage")
	public JAXBElement<PlaceholderSetImage> createPlaceholderSetImage(PlaceholderSetImage value) {
		// This binds placeholderSetImage. Its reply is placeholderSetImageResponse.
		return new JAXBElement<PlaceholderSetImage>(_PlaceholderSetImage_QNAME, PlaceholderSetImage.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ModifyGroup }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "modifyGroup")
	public JAXBElement<ModifyGroup> createModifyGroup(ModifyGroup value) {
		// This binds modifyGroup. Its reply is modifyGroupResponse.
		return new JAXBElement<ModifyGroup>(_ModifyGroup_QNAME, ModifyGroup.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link MoveSpreadsOrPages }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "moveSpreadsOrPages")
	public JAXBElement<MoveSpreadsOrPages> createMoveSpreadsOrPages(MoveSpreadsOrPages value) {
		// This binds moveSpreadsOrPages. Its reply is moveSpreadsOrPagesResponse.
		return new JAXBElement<MoveSpreadsOrPages>(_MoveSpreadsOrPages_QNAME, MoveSpreadsOrPages.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentOpen }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentOpen")
	public JAXBElement<DocumentOpen> createDocumentOpen(DocumentOpen value) {
		// This binds documentOpen. Its reply is documentOpenResponse, and documentOpenCached is
		// separate.
		return new JAXBElement<DocumentOpen>(_DocumentOpen_QNAME, DocumentOpen.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CometGroupMoveBy }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "cometGroupMoveBy")
	public JAXBElement<CometGroupMoveBy> createCometGroupMoveBy(CometGroupMoveBy value) {
		// This binds cometGroupMoveBy. cometGroupMoveTo is a separate element with its own reply.
		return new JAXBElement<CometGroupMoveBy>(_CometGroupMoveBy_QNAME, CometGroupMoveBy.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPlaceholders }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getPlaceholders")
	public JAXBElement<GetPlaceholders> createGetPlaceholders(GetPlaceholders value) {
		// This binds getPlaceholders. Its reply is getPlaceholdersResponse.
		return new JAXBElement<GetPlaceholders>(_GetPlaceholders_QNAME, GetPlaceholders.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GeneratePDFResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "generatePDFResponse")
	public JAXBElement<GeneratePDFResponse> createGeneratePDFResponse(GeneratePDFResponse value) {
		// This wraps generatePDFResponse. The paired element is generatePDF, not
		// documentGeneratePDF.
		return new JAXBElement<GeneratePDFResponse>(_GeneratePDFResponse_QNAME, GeneratePDFResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ServerException }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "ServerException")
	public JAXBElement<ServerException> createServerException(ServerException value) {
		// This wraps the ServerException element. Its name keeps the capital S from
		// _ServerException_QNAME and from the annotation above, and the two must change together.
		// Unlike the other elements it has no paired response.
		return new JAXBElement<ServerException>(_ServerException_QNAME, ServerException.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetItemsResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getItemsResponse")
	public JAXBElement<GetItemsResponse> createGetItemsResponse(GetItemsResponse value) {
		// This wraps getItemsResponse. The paired element is getItems.
		return new JAXBElement<GetItemsResponse>(_GetItemsResponse_QNAME, GetItemsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentClose }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentClose")
	public JAXBElement<DocumentClose> createDocumentClose(DocumentClose value) {
		// This binds documentClose. Its reply is documentCloseResponse.
		return new JAXBElement<DocumentClose>(_DocumentClose_QNAME, DocumentClose.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SpreadExportElements }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "spreadExportElements")
	public JAXBElement<SpreadExportElements> createSpreadExportElements(SpreadExportElements value) {
		// This binds spreadExportElements. Its reply is spreadExportElementsResponse.
		return new JAXBElement<SpreadExportElements>(_SpreadExportElements_QNAME, SpreadExportElements.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentSave }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentSave")
	public JAXBElement<DocumentSave> createDocumentSave(DocumentSave value) {
		// This binds documentSave. Its reply is documentSaveResponse, and documentSaveAs is
		// separate.
		return new JAXBElement<DocumentSave>(_DocumentSave_QNAME, DocumentSave.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetStyles }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getStyles")
	public JAXBElement<GetStyles> createGetStyles(GetStyles value) {
		// This binds getStyles. Its reply is getStylesResponse.
		return new JAXBElement<GetStyles>(_GetStyles_QNAME, GetStyles.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CometGroupMoveToResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "cometGroupMoveToResponse")
	public JAXBElement<CometGroupMoveToResponse> createCometGroupMoveToResponse(CometGroupMoveToResponse value) {
		// This wraps cometGroupMoveToResponse. The paired element is cometGroupMoveTo.
		return new JAXBElement<CometGroupMoveToResponse>(_CometGroupMoveToResponse_QNAME, CometGroupMoveToResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CometGroupInsertAfter }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "cometGroupInsertAfter")
	public JAXBElement<CometGroupInsertAfter> createCometGroupInsertAfter(CometGroupInsertAfter value) {
		// This binds cometGroupInsertAfter. Its reply is cometGroupInsertAfterResponse.
		return new JAXBElement<CometGroupInsertAfter>(_CometGroupInsertAfter_QNAME, CometGroupInsertAfter.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PlaceDocument }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "placeDocument")
	public JAXBElement<PlaceDocument> createPlaceDocument(PlaceDocument value) {
		// This binds placeDocument. Its reply is placeDocumentResponse, and placeTemplate is
		// separate.
		return new JAXBElement<PlaceDocument>(_PlaceDocument_QNAME, PlaceDocument.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SetEnvironment }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "setEnvironment")
	public JAXBElement<SetEnvironment> createSetEnvironment(SetEnvironment value) {
		// This binds setEnvironment. Its reply is setEnvironmentResponse.
		return new JAXBElement<SetEnvironment>(_SetEnvironment_QNAME, SetEnvironment.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentGetSpreadIDs }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentGetSpreadIDs")
	public JAXBElement<DocumentGetSpreadIDs> createDocumentGetSpreadIDs(DocumentGetSpreadIDs value) {
		// This binds documentGetSpreadIDs, with "IDs" upper-case. Its reply is
		// documentGetSpreadIDsResponse.
		return new JAXBElement<DocumentGetSpreadIDs>(_DocumentGetSpreadIDs_QNAME, DocumentGetSpreadIDs.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetElements }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getElements")
	public JAXBElement<GetElements> createGetElements(GetElements value) {
		// This binds getElements. Its reply is getElementsResponse.
		return new JAXBElement<GetElements>(_GetElements_QNAME, GetElements.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SetTemplateIDResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "setTemplateIDResponse")
	public JAXBElement<SetTemplateIDResponse> createSetTemplateIDResponse(SetTemplateIDResponse value) {
		// This wraps setTemplateIDResponse. The paired element is setTemplateID.
		return new JAXBElement<SetTemplateIDResponse>(_SetTemplateIDResponse_QNAME, SetTemplateIDResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ExecCScript }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "execCScript")
	public JAXBElement<ExecCScript> createExecCScript(ExecCScript value) {
		// This binds execCScript. Its reply is execCScriptResponse, and execCScriptCode is
		// separate.
		return new JAXBElement<ExecCScript>(_ExecCScript_QNAME, ExecCScript.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AddSpreadOrPageResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "addSpreadOrPageResponse")
	public JAXBElement<AddSpreadOrPageResponse> createAddSpreadOrPageResponse(AddSpreadOrPageResponse value) {
		// This wraps addSpreadOrPageResponse. The paired element is addSpreadOrPage.
		return new JAXBElement<AddSpreadOrPageResponse>(_AddSpreadOrPageResponse_QNAME, AddSpreadOrPageResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CometGroupInsertAfterResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "cometGroupInsertAfterResponse")
	public JAXBElement<CometGroupInsertAfterResponse> createCometGroupInsertAfterResponse(
			CometGroupInsertAfterResponse value) {
		// This wraps cometGroupInsertAfterResponse. The paired element is cometGroupInsertAfter.
		return new JAXBElement<CometGroupInsertAfterResponse>(_CometGroupInsertAfterResponse_QNAME,
				CometGroupInsertAfterResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PlaceholderUpdate }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "placeholderUpdate")
	public JAXBElement<PlaceholderUpdate> createPlaceholderUpdate(PlaceholderUpdate value) {
		// This binds placeholderUpdate. Its reply is placeholderUpdateResponse.
		return new JAXBElement<PlaceholderUpdate>(_PlaceholderUpdate_QNAME, PlaceholderUpdate.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CometGroupReplaceGroup }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "cometGroupReplaceGroup")
	public JAXBElement<CometGroupReplaceGroup> createCometGroupReplaceGroup(CometGroupReplaceGroup value) {
		// This binds cometGroupReplaceGroup. Its reply is cometGroupReplaceGroupResponse.
		return new JAXBElement<CometGroupReplaceGroup>(_CometGroupReplaceGroup_QNAME, CometGroupReplaceGroup.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ApplyGridResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "applyGridResponse")
	public JAXBElement<ApplyGridResponse> createApplyGridResponse(ApplyGridResponse value) {
		// This wraps applyGridResponse. The paired element is applyGrid.
		return new JAXBElement<ApplyGridResponse>(_ApplyGridResponse_QNAME, ApplyGridResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetTemplateIDResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getTemplateIDResponse")
	public JAXBElement<GetTemplateIDResponse> createGetTemplateIDResponse(GetTemplateIDResponse value) {
		// This wraps getTemplateIDResponse. The paired element is getTemplateID.
		return new JAXBElement<GetTemplateIDResponse>(_GetTemplateIDResponse_QNAME, GetTemplateIDResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SpreadGetPagesResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "spreadGetPagesResponse")
	public JAXBElement<SpreadGetPagesResponse> createSpreadGetPagesResponse(SpreadGetPagesResponse value) {
		// This wraps spreadGetPagesResponse. The paired element is spreadGetPages.
		return new JAXBElement<SpreadGetPagesResponse>(_SpreadGetPagesResponse_QNAME, SpreadGetPagesResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetNotes }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getNotes")
	public JAXBElement<GetNotes> createGetNotes(GetNotes value) {
		// This binds getNotes. Its reply is getNotesResponse, and setNotes is separate.
		return new JAXBElement<GetNotes>(_GetNotes_QNAME, GetNotes.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetTemplateResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getTemplateResponse")
	public JAXBElement<GetTemplateResponse> createGetTemplateResponse(GetTemplateResponse value) {
		// This wraps getTemplateResponse. The paired element is getTemplate.
		return new JAXBElement<GetTemplateResponse>(_GetTemplateResponse_QNAME, GetTemplateResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPreview }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getPreview")
	public JAXBElement<GetPreview> createGetPreview(GetPreview value) {
		// This binds getPreview. getPreviewOfClipping is a separate element with its own reply.
		return new JAXBElement<GetPreview>(_GetPreview_QNAME, GetPreview.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ReloadConfig }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "reloadConfig")
	public JAXBElement<ReloadConfig> createReloadConfig(ReloadConfig value) {
		// This binds reloadConfig. Its reply is reloadConfigResponse.
		return new JAXBElement<ReloadConfig>(_ReloadConfig_QNAME, ReloadConfig.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeleteSpreadOrPage }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "deleteSpreadOrPage")
	public JAXBElement<DeleteSpreadOrPage> createDeleteSpreadOrPage(DeleteSpreadOrPage value) {
		// This binds deleteSpreadOrPage. Its reply is deleteSpreadOrPageResponse.
		return new JAXBElement<DeleteSpreadOrPage>(_DeleteSpreadOrPage_QNAME, DeleteSpreadOrPage.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetDocumentCountResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getDocumentCountResponse")
	public JAXBElement<GetDocumentCountResponse> createGetDocumentCountResponse(GetDocumentCountResponse value) {
		// This wraps getDocumentCountResponse. The paired element is getDocumentCount.
		return new JAXBElement<GetDocumentCountResponse>(_GetDocumentCountResponse_QNAME, GetDocumentCountResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PlaceholderUpdateResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "placeholderUpdateResponse")
	public JAXBElement<PlaceholderUpdateResponse> createPlaceholderUpdateResponse(PlaceholderUpdateResponse value) {
		// This wraps placeholderUpdateResponse. The paired element is placeholderUpdate.
		return new JAXBElement<PlaceholderUpdateResponse>(_PlaceholderUpdateResponse_QNAME,
				PlaceholderUpdateResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AddSpreadOrPage }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "addSpreadOrPage")
	public JAXBElement<AddSpreadOrPage> createAddSpreadOrPage(AddSpreadOrPage value) {
		// This binds addSpreadOrPage. Its reply is addSpreadOrPageResponse.
		return new JAXBElement<AddSpreadOrPage>(_AddSpreadOrPage_QNAME, AddSpreadOrPage.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GeneratePDF }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "generatePDF")
	public JAXBElement<GeneratePDF> createGeneratePDF(GeneratePDF value) {
		// This binds generatePDF. Its reply is generatePDFResponse.
		return new JAXBElement<GeneratePDF>(_GeneratePDF_QNAME, GeneratePDF.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BuildResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "buildResponse")
	public JAXBElement<BuildResponse> createBuildResponse(BuildResponse value) {
		// This wraps buildResponse. The paired element is "build", not buildWithTemplate.
		return new JAXBElement<BuildResponse>(_BuildResponse_QNAME, BuildResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetCometGroups }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getCometGroups")
	public JAXBElement<GetCometGroups> createGetCometGroups(GetCometGroups value) {
		// This binds getCometGroups. Its reply is getCometGroupsResponse.
		return new JAXBElement<GetCometGroups>(_GetCometGroups_QNAME, GetCometGroups.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentGetLayersResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentGetLayersResponse")
	public JAXBElement<DocumentGetLayersResponse> createDocumentGetLayersResponse(DocumentGetLayersResponse value) {
		// This wraps documentGetLayersResponse. The paired element is documentGetLayers.
		return new JAXBElement<DocumentGetLayersResponse>(_DocumentGetLayersResponse_QNAME, DocumentGetLayersResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeleteSpreadOrPageResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "deleteSpreadOrPageResponse")
	public JAXBElement<DeleteSpreadOrPageResponse> createDeleteSpreadOrPageResponse(DeleteSpreadOrPageResponse value) {
		// This wraps deleteSpreadOrPageResponse. The paired element is deleteSpreadOrPage.
		return new JAXBElement<DeleteSpreadOrPageResponse>(_DeleteSpreadOrPageResponse_QNAME,
				DeleteSpreadOrPageResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetSpreads }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getSpreads")
	public JAXBElement<GetSpreads> createGetSpreads(GetSpreads value) {
		// This binds getSpreads. Its reply is getSpreadsResponse.
		return new JAXBElement<GetSpreads>(_GetSpreads_QNAME, GetSpreads.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentCloseResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentCloseResponse")
	public JAXBElement<DocumentCloseResponse> createDocumentCloseResponse(DocumentCloseResponse value) {
		// This wraps documentCloseResponse. The paired element is documentClose.
		return new JAXBElement<DocumentCloseResponse>(_DocumentCloseResponse_QNAME, DocumentCloseResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SetItems }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "setItems")
	public JAXBElement<SetItems> createSetItems(SetItems value) {
		// This binds setItems. Its reply is setItemsResponse.
		return new JAXBElement<SetItems>(_SetItems_QNAME, SetItems.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BuildWithTemplate }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "buildWithTemplate")
	public JAXBElement<BuildWithTemplate> createBuildWithTemplate(BuildWithTemplate value) {
		// This binds buildWithTemplate. Its reply is buildWithTemplateResponse.
		return new JAXBElement<BuildWithTemplate>(_BuildWithTemplate_QNAME, BuildWithTemplate.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Ping }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "ping")
	public JAXBElement<Ping> createPing(Ping value) {
		// This wraps the "ping" element. The paired element pingResponse is built by
		// createPingResponse(PingResponse).
		return new JAXBElement<Ping>(_Ping_QNAME, Ping.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ExecCScriptCodeResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "execCScriptCodeResponse")
	public JAXBElement<ExecCScriptCodeResponse> createExecCScriptCodeResponse(ExecCScriptCodeResponse value) {
		// This wraps execCScriptCodeResponse. The paired element is execCScriptCode.
		return new JAXBElement<ExecCScriptCodeResponse>(_ExecCScriptCodeResponse_QNAME, ExecCScriptCodeResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SetNotes }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "setNotes")
	public JAXBElement<SetNotes> createSetNotes(SetNotes value) {
		// This binds setNotes. Its reply is setNotesResponse.
		return new JAXBElement<SetNotes>(_SetNotes_QNAME, SetNotes.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentSetup }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentSetup")
	public JAXBElement<DocumentSetup> createDocumentSetup(DocumentSetup value) {
		// This binds documentSetup. Its reply is documentSetupResponse.
		return new JAXBElement<DocumentSetup>(_DocumentSetup_QNAME, DocumentSetup.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CometGroupMoveTo }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "cometGroupMoveTo")
	public JAXBElement<CometGroupMoveTo> createCometGroupMoveTo(CometGroupMoveTo value) {
		// This binds cometGroupMoveTo. Its reply is cometGroupMoveToResponse.
		return new JAXBElement<CometGroupMoveTo>(_CometGroupMoveTo_QNAME, CometGroupMoveTo.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PlaceTemplate }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "placeTemplate")
	public JAXBElement<PlaceTemplate> createPlaceTemplate(PlaceTemplate value) {
		// This binds placeTemplate. Its reply is placeTemplateResponse.
		return new JAXBElement<PlaceTemplate>(_PlaceTemplate_QNAME, PlaceTemplate.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentSaveAsResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentSaveAsResponse")
	public JAXBElement<DocumentSaveAsResponse> createDocumentSaveAsResponse(DocumentSaveAsResponse value) {
		// This wraps documentSaveAsResponse. The paired element is documentSaveAs.
		return new JAXBElement<DocumentSaveAsResponse>(_DocumentSaveAsResponse_QNAME, DocumentSaveAsResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CometGroupInsertBeforeResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "cometGroupInsertBeforeResponse")
	public JAXBElement<CometGroupInsertBeforeResponse> createCometGroupInsertBeforeResponse(
			CometGroupInsertBeforeResponse value) {
		// This wraps cometGroupInsertBeforeResponse. The paired element is cometGroupInsertBefore.
		return new JAXBElement<CometGroupInsertBeforeResponse>(_CometGroupInsertBeforeResponse_QNAME,
				CometGroupInsertBeforeResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ExecCScriptCode }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "execCScriptCode")
	public JAXBElement<ExecCScriptCode> createExecCScriptCode(ExecCScriptCode value) {
		// This binds execCScriptCode. Its reply is execCScriptCodeResponse.
		return new JAXBElement<ExecCScriptCode>(_ExecCScriptCode_QNAME, ExecCScriptCode.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BuildWithTemplateResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "buildWithTemplateResponse")
	public JAXBElement<BuildWithTemplateResponse> createBuildWithTemplateResponse(BuildWithTemplateResponse value) {
		// This wraps buildWithTemplateResponse. The paired element is buildWithTemplate.
		return new JAXBElement<BuildWithTemplateResponse>(_BuildWithTemplateResponse_QNAME, BuildWithTemplateResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ImportGroup }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "importGroup")
	public JAXBElement<ImportGroup> createImportGroup(ImportGroup value) {
		// This binds importGroup. Its reply is importGroupResponse.
		return new JAXBElement<ImportGroup>(_ImportGroup_QNAME, ImportGroup.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentOpenCached }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentOpenCached")
	public JAXBElement<DocumentOpenCached> createDocumentOpenCached(DocumentOpenCached value) {
		// This binds documentOpenCached. Its reply is documentOpenCachedResponse.
		return new JAXBElement<DocumentOpenCached>(_DocumentOpenCached_QNAME, DocumentOpenCached.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetNextGridPositionResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getNextGridPositionResponse")
	public JAXBElement<GetNextGridPositionResponse> createGetNextGridPositionResponse(
			GetNextGridPositionResponse value) {
		// This wraps getNextGridPositionResponse. The paired element is getNextGridPosition.
		return new JAXBElement<GetNextGridPositionResponse>(_GetNextGridPositionResponse_QNAME,
				GetNextGridPositionResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link UseResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "useResponse")
	public JAXBElement<UseResponse> createUseResponse(UseResponse value) {
		// This wraps useResponse. The paired element is "use".
		return new JAXBElement<UseResponse>(_UseResponse_QNAME, UseResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPreviewOfClippingResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getPreviewOfClippingResponse")
	public JAXBElement<GetPreviewOfClippingResponse> createGetPreviewOfClippingResponse(
			GetPreviewOfClippingResponse value) {
		// This wraps getPreviewOfClippingResponse. The paired element is getPreviewOfClipping.
		return new JAXBElement<GetPreviewOfClippingResponse>(_GetPreviewOfClippingResponse_QNAME,
				GetPreviewOfClippingResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PlaceTemplateResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "placeTemplateResponse")
	public JAXBElement<PlaceTemplateResponse> createPlaceTemplateResponse(PlaceTemplateResponse value) {
		// This wraps placeTemplateResponse. The paired element is placeTemplate.
		return new JAXBElement<PlaceTemplateResponse>(_PlaceTemplateResponse_QNAME, PlaceTemplateResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PlaceDocumentResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "placeDocumentResponse")
	public JAXBElement<PlaceDocumentResponse> createPlaceDocumentResponse(PlaceDocumentResponse value) {
		// This wraps placeDocumentResponse. The paired element is placeDocument.
		return new JAXBElement<PlaceDocumentResponse>(_PlaceDocumentResponse_QNAME, PlaceDocumentResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetNotesResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getNotesResponse")
	public JAXBElement<GetNotesResponse> createGetNotesResponse(GetNotesResponse value) {
		// This wraps getNotesResponse. The paired element is getNotes.
		return new JAXBElement<GetNotesResponse>(_GetNotesResponse_QNAME, GetNotesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SpreadExportCometGroups }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "spreadExportCometGroups")
	public JAXBElement<SpreadExportCometGroups> createSpreadExportCometGroups(SpreadExportCometGroups value) {
		// This binds spreadExportCometGroups. Its reply is spreadExportCometGroupsResponse.
		return new JAXBElement<SpreadExportCometGroups>(_SpreadExportCometGroups_QNAME, SpreadExportCometGroups.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetCometGroupsResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getCometGroupsResponse")
	public JAXBElement<GetCometGroupsResponse> createGetCometGroupsResponse(GetCometGroupsResponse value) {
		// This wraps getCometGroupsResponse. The paired element is getCometGroups.
		return new JAXBElement<GetCometGroupsResponse>(_GetCometGroupsResponse_QNAME, GetCometGroupsResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ExecCScriptResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "execCScriptResponse")
	public JAXBElement<ExecCScriptResponse> createExecCScriptResponse(ExecCScriptResponse value) {
		// This wraps execCScriptResponse. The paired element is execCScript.
		return new JAXBElement<ExecCScriptResponse>(_ExecCScriptResponse_QNAME, ExecCScriptResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ElementMove }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "elementMove")
	public JAXBElement<ElementMove> createElementMove(ElementMove value) {
		// This binds elementMove. Its reply is elementMoveResponse.
		return new JAXBElement<ElementMove>(_ElementMove_QNAME, ElementMove.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SetEnvironmentResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "setEnvironmentResponse")
	public JAXBElement<SetEnvironmentResponse> createSetEnvironmentResponse(SetEnvironmentResponse value) {
		// This wraps setEnvironmentResponse. The paired element is setEnvironment.
		return new JAXBElement<SetEnvironmentResponse>(_SetEnvironmentResponse_QNAME, SetEnvironmentResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentDuplicateResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentDuplicateResponse")
	public JAXBElement<DocumentDuplicateResponse> createDocumentDuplicateResponse(DocumentDuplicateResponse value) {
		// This wraps documentDuplicateResponse. The paired element is documentDuplicate.
		return new JAXBElement<DocumentDuplicateResponse>(_DocumentDuplicateResponse_QNAME,
				DocumentDuplicateResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CometGroupMoveByResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "cometGroupMoveByResponse")
	public JAXBElement<CometGroupMoveByResponse> createCometGroupMoveByResponse(CometGroupMoveByResponse value) {
		// This wraps cometGroupMoveByResponse. The paired element is cometGroupMoveBy.
		return new JAXBElement<CometGroupMoveByResponse>(_CometGroupMoveByResponse_QNAME, CometGroupMoveByResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CometDeleteCometGroup }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "cometDeleteCometGroup")
	public JAXBElement<CometDeleteCometGroup> createCometDeleteCometGroup(CometDeleteCometGroup value) {
		// This binds cometDeleteCometGroup. Its reply is cometDeleteCometGroupResponse.
		return new JAXBElement<CometDeleteCometGroup>(_CometDeleteCometGroup_QNAME, CometDeleteCometGroup.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPreviewOfClipping }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getPreviewOfClipping")
	public JAXBElement<GetPreviewOfClipping> createGetPreviewOfClipping(GetPreviewOfClipping value) {
		// This binds getPreviewOfClipping. Its reply is getPreviewOfClippingResponse.
		return new JAXBElement<GetPreviewOfClipping>(_GetPreviewOfClipping_QNAME, GetPreviewOfClipping.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link UploadResourceResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "uploadResourceResponse")
	public JAXBElement<UploadResourceResponse> createUploadResourceResponse(UploadResourceResponse value) {
		// This wraps uploadResourceResponse. The paired element is uploadResource.
		return new JAXBElement<UploadResourceResponse>(_UploadResourceResponse_QNAME, UploadResourceResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetElementsResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getElementsResponse")
	public JAXBElement<GetElementsResponse> createGetElementsResponse(GetElementsResponse value) {
		// This wraps getElementsResponse. The paired element is getElements.
		return new JAXBElement<GetElementsResponse>(_GetElementsResponse_QNAME, GetElementsResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ElementDeletePara }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "elementDeletePara")
	public JAXBElement<ElementDeletePara> createElementDeletePara(ElementDeletePara value) {
		// This binds elementDeletePara. Its reply is elementDeleteParaResponse.
		return new JAXBElement<ElementDeletePara>(_ElementDeletePara_QNAME, ElementDeletePara.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ElementTransformResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "elementTransformResponse")
	public JAXBElement<ElementTransformResponse> createElementTransformResponse(ElementTransformResponse value) {
		// This wraps elementTransformResponse. The paired element is elementTransform.
		return new JAXBElement<ElementTransformResponse>(_ElementTransformResponse_QNAME, ElementTransformResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PlaceholderSetValueResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "placeholderSetValueResponse")
	public JAXBElement<PlaceholderSetValueResponse> createPlaceholderSetValueResponse(PlaceholderSetValueResponse value) {
		// This wraps placeholderSetValueResponse. The paired element is placeholderSetValue.
		return new JAXBElement<PlaceholderSetValueResponse>(_PlaceholderSetValueResponse_QNAME,
				PlaceholderSetValueResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ElementSetValueResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "elementSetValueResponse")
	public JAXBElement<ElementSetValueResponse> createElementSetValueResponse(ElementSetValueResponse value) {
		// This wraps elementSetValueResponse. The paired element is elementSetValue.
		return new JAXBElement<ElementSetValueResponse>(_ElementSetValueResponse_QNAME, ElementSetValueResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CometGroupGetPreviewsResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "cometGroupGetPreviewsResponse")
	public JAXBElement<CometGroupGetPreviewsResponse> createCometGroupGetPreviewsResponse(
			CometGroupGetPreviewsResponse value) {
		// This wraps cometGroupGetPreviewsResponse. The paired element is cometGroupGetPreviews.
		return new JAXBElement<CometGroupGetPreviewsResponse>(_CometGroupGetPreviewsResponse_QNAME,
				CometGroupGetPreviewsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link UploadResource }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "uploadResource")
	public JAXBElement<UploadResource> createUploadResource(UploadResource value) {
		// This binds uploadResource. Its reply is uploadResourceResponse.
		return new JAXBElement<UploadResource>(_UploadResource_QNAME, UploadResource.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ElementDeleteResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "elementDeleteResponse")
	public JAXBElement<ElementDeleteResponse> createElementDeleteResponse(ElementDeleteResponse value) {
		// This wraps elementDeleteResponse. The paired element is elementDelete.
		return new JAXBElement<ElementDeleteResponse>(_ElementDeleteResponse_QNAME, ElementDeleteResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetDocumentCount }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getDocumentCount")
	public JAXBElement<GetDocumentCount> createGetDocumentCount(GetDocumentCount value) {
		// This binds getDocumentCount. Its reply is getDocumentCountResponse.
		return new JAXBElement<GetDocumentCount>(_GetDocumentCount_QNAME, GetDocumentCount.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentGetSpreadIDsResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentGetSpreadIDsResponse")
	public JAXBElement<DocumentGetSpreadIDsResponse> createDocumentGetSpreadIDsResponse(DocumentGetSpreadIDsResponse value) {
		// This wraps documentGetSpreadIDsResponse. The paired element is documentGetSpreadIDs.
		return new JAXBElement<DocumentGetSpreadIDsResponse>(_DocumentGetSpreadIDsResponse_QNAME,
				DocumentGetSpreadIDsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ImportGroupResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "importGroupResponse")
	public JAXBElement<ImportGroupResponse> createImportGroupResponse(ImportGroupResponse value) {
		// This wraps importGroupResponse. The paired element is importGroup.
		return new JAXBElement<ImportGroupResponse>(_ImportGroupResponse_QNAME, ImportGroupResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link MoveSpreadsOrPagesResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "moveSpreadsOrPagesResponse")
	public JAXBElement<MoveSpreadsOrPagesResponse> createMoveSpreadsOrPagesResponse(MoveSpreadsOrPagesResponse value) {
		// This wraps moveSpreadsOrPagesResponse. The paired element is moveSpreadsOrPages.
		return new JAXBElement<MoveSpreadsOrPagesResponse>(_MoveSpreadsOrPagesResponse_QNAME,
				MoveSpreadsOrPagesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetDocumentListResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getDocumentListResponse")
	public JAXBElement<GetDocumentListResponse> createGetDocumentListResponse(GetDocumentListResponse value) {
		// This wraps getDocumentListResponse. The paired element is getDocumentList.
		return new JAXBElement<GetDocumentListResponse>(_GetDocumentListResponse_QNAME, GetDocumentListResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PlaceholderSync }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "placeholderSync")
	public JAXBElement<PlaceholderSync> createPlaceholderSync(PlaceholderSync value) {
		// This binds placeholderSync. Its reply is placeholderSyncResponse.
		return new JAXBElement<PlaceholderSync>(_PlaceholderSync_QNAME, PlaceholderSync.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PlaceholderSyncResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "placeholderSyncResponse")
	public JAXBElement<PlaceholderSyncResponse> createPlaceholderSyncResponse(PlaceholderSyncResponse value) {
		// This wraps placeholderSyncResponse. The paired element is placeholderSync.
		return new JAXBElement<PlaceholderSyncResponse>(_PlaceholderSyncResponse_QNAME, PlaceholderSyncResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetSpreadsResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getSpreadsResponse")
	public JAXBElement<GetSpreadsResponse> createGetSpreadsResponse(GetSpreadsResponse value) {
		// This wraps getSpreadsResponse. The paired element is getSpreads.
		return new JAXBElement<GetSpreadsResponse>(_GetSpreadsResponse_QNAME, GetSpreadsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentSetupResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentSetupResponse")
	public JAXBElement<DocumentSetupResponse> createDocumentSetupResponse(DocumentSetupResponse value) {
		// This wraps documentSetupResponse. The paired element is documentSetup.
		return new JAXBElement<DocumentSetupResponse>(_DocumentSetupResponse_QNAME, DocumentSetupResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentCreate }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentCreate")
	public JAXBElement<DocumentCreate> createDocumentCreate(DocumentCreate value) {
		// This binds documentCreate. Its reply is documentCreateResponse.
		return new JAXBElement<DocumentCreate>(_DocumentCreate_QNAME, DocumentCreate.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ElementSetImage }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "elementSetImage")
	public JAXBElement<ElementSetImage> createElementSetImage(ElementSetImage value) {
		// This binds elementSetImage. Its reply is elementSetImageResponse.
		return new JAXBElement<ElementSetImage>(_ElementSetImage_QNAME, ElementSetImage.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CometGroupGetPreviews }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "cometGroupGetPreviews")
	public JAXBElement<CometGroupGetPreviews> createCometGroupGetPreviews(CometGroupGetPreviews value) {
		// This binds cometGroupGetPreviews. Its reply is cometGroupGetPreviewsResponse.
		return new JAXBElement<CometGroupGetPreviews>(_CometGroupGetPreviews_QNAME, CometGroupGetPreviews.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentGetPageIDs }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentGetPageIDs")
	public JAXBElement<DocumentGetPageIDs> createDocumentGetPageIDs(DocumentGetPageIDs value) {
		// This binds documentGetPageIDs. Its reply is documentGetPageIDsResponse.
		return new JAXBElement<DocumentGetPageIDs>(_DocumentGetPageIDs_QNAME, DocumentGetPageIDs.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentGetPageCountResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentGetPageCountResponse")
	public JAXBElement<DocumentGetPageCountResponse> createDocumentGetPageCountResponse(DocumentGetPageCountResponse value) {
		// This wraps documentGetPageCountResponse. The paired element is documentGetPageCount.
		return new JAXBElement<DocumentGetPageCountResponse>(_DocumentGetPageCountResponse_QNAME,
				DocumentGetPageCountResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ReloadConfigResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "reloadConfigResponse")
	public JAXBElement<ReloadConfigResponse> createReloadConfigResponse(ReloadConfigResponse value) {
		// This wraps reloadConfigResponse. The paired element is reloadConfig.
		return new JAXBElement<ReloadConfigResponse>(_ReloadConfigResponse_QNAME, ReloadConfigResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentCreateResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentCreateResponse")
	public JAXBElement<DocumentCreateResponse> createDocumentCreateResponse(DocumentCreateResponse value) {
		// This wraps documentCreateResponse. The paired element is documentCreate.
		return new JAXBElement<DocumentCreateResponse>(_DocumentCreateResponse_QNAME, DocumentCreateResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PlaceholderLoadResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "placeholderLoadResponse")
	public JAXBElement<PlaceholderLoadResponse> createPlaceholderLoadResponse(PlaceholderLoadResponse value) {
		// This wraps placeholderLoadResponse. The paired element is placeholderLoad.
		return new JAXBElement<PlaceholderLoadResponse>(_PlaceholderLoadResponse_QNAME, PlaceholderLoadResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SpreadCometGroupsPreview }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "spreadCometGroupsPreview")
	public JAXBElement<SpreadCometGroupsPreview> createSpreadCometGroupsPreview(SpreadCometGroupsPreview value) {
		// This binds spreadCometGroupsPreview. Its reply is spreadCometGroupsPreviewResponse.
		return new JAXBElement<SpreadCometGroupsPreview>(_SpreadCometGroupsPreview_QNAME, SpreadCometGroupsPreview.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetSWFResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getSWFResponse")
	public JAXBElement<GetSWFResponse> createGetSWFResponse(GetSWFResponse value) {
		// This wraps getSWFResponse. The paired element is getSWF.
		return new JAXBElement<GetSWFResponse>(_GetSWFResponse_QNAME, GetSWFResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentGeneratePDF }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentGeneratePDF")
	public JAXBElement<DocumentGeneratePDF> createDocumentGeneratePDF(DocumentGeneratePDF value) {
		// This binds documentGeneratePDF. Its reply is documentGeneratePDFResponse.
		return new JAXBElement<DocumentGeneratePDF>(_DocumentGeneratePDF_QNAME, DocumentGeneratePDF.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ElementSetValue }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "elementSetValue")
	public JAXBElement<ElementSetValue> createElementSetValue(ElementSetValue value) {
		// This binds elementSetValue. Its reply is elementSetValueResponse.
		return new JAXBElement<ElementSetValue>(_ElementSetValue_QNAME, ElementSetValue.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SpreadExportElementsResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "spreadExportElementsResponse")
	public JAXBElement<SpreadExportElementsResponse> createSpreadExportElementsResponse(SpreadExportElementsResponse value) {
		// This wraps spreadExportElementsResponse. The paired element is spreadExportElements.
		return new JAXBElement<SpreadExportElementsResponse>(_SpreadExportElementsResponse_QNAME,
				SpreadExportElementsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetDocumentList }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getDocumentList")
	public JAXBElement<GetDocumentList> createGetDocumentList(GetDocumentList value) {
		// This binds getDocumentList. Its reply is getDocumentListResponse.
		return new JAXBElement<GetDocumentList>(_GetDocumentList_QNAME, GetDocumentList.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ExecTemplateResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "execTemplateResponse")
	public JAXBElement<ExecTemplateResponse> createExecTemplateResponse(ExecTemplateResponse value) {
		// This wraps execTemplateResponse. The paired element is execTemplate.
		return new JAXBElement<ExecTemplateResponse>(_ExecTemplateResponse_QNAME, ExecTemplateResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentGetLayers }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentGetLayers")
	public JAXBElement<DocumentGetLayers> createDocumentGetLayers(DocumentGetLayers value) {
		// This binds documentGetLayers. Its reply is documentGetLayersResponse.
		return new JAXBElement<DocumentGetLayers>(_DocumentGetLayers_QNAME, DocumentGetLayers.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPreviewResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getPreviewResponse")
	public JAXBElement<GetPreviewResponse> createGetPreviewResponse(GetPreviewResponse value) {
		// This wraps getPreviewResponse. The paired element is getPreview.
		return new JAXBElement<GetPreviewResponse>(_GetPreviewResponse_QNAME, GetPreviewResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SpreadElementsPreview }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "spreadElementsPreview")
	public JAXBElement<SpreadElementsPreview> createSpreadElementsPreview(SpreadElementsPreview value) {
		// This binds spreadElementsPreview. Its reply is spreadElementsPreviewResponse.
		return new JAXBElement<SpreadElementsPreview>(_SpreadElementsPreview_QNAME, SpreadElementsPreview.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetIDMLResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getIDMLResponse")
	public JAXBElement<GetIDMLResponse> createGetIDMLResponse(GetIDMLResponse value) {
		// This wraps getIDMLResponse. The paired element is getIDML.
		return new JAXBElement<GetIDMLResponse>(_GetIDMLResponse_QNAME, GetIDMLResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ElementInsertPara }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "elementInsertPara")
	public JAXBElement<ElementInsertPara> createElementInsertPara(ElementInsertPara value) {
		// This binds elementInsertPara. Its reply is elementInsertParaResponse.
		return new JAXBElement<ElementInsertPara>(_ElementInsertPara_QNAME, ElementInsertPara.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ElementDelete }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "elementDelete")
	public JAXBElement<ElementDelete> createElementDelete(ElementDelete value) {
		// This binds elementDelete. Its reply is elementDeleteResponse.
		return new JAXBElement<ElementDelete>(_ElementDelete_QNAME, ElementDelete.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentGeneratePDFResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentGeneratePDFResponse")
	public JAXBElement<DocumentGeneratePDFResponse> createDocumentGeneratePDFResponse(DocumentGeneratePDFResponse value) {
		// This wraps documentGeneratePDFResponse. The paired element is documentGeneratePDF.
		return new JAXBElement<DocumentGeneratePDFResponse>(_DocumentGeneratePDFResponse_QNAME,
				DocumentGeneratePDFResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ElementTransform }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "elementTransform")
	public JAXBElement<ElementTransform> createElementTransform(ElementTransform value) {
		// This binds elementTransform. Its reply is elementTransformResponse.
		return new JAXBElement<ElementTransform>(_ElementTransform_QNAME, ElementTransform.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SetItemsResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "setItemsResponse")
	public JAXBElement<SetItemsResponse> createSetItemsResponse(SetItemsResponse value) {
		// This wraps setItemsResponse. The paired element is setItems.
		return new JAXBElement<SetItemsResponse>(_SetItemsResponse_QNAME, SetItemsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link MatchItems }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "matchItems")
	public JAXBElement<MatchItems> createMatchItems(MatchItems value) {
		// This binds matchItems. Its reply is matchItemsResponse.
		return new JAXBElement<MatchItems>(_MatchItems_QNAME, MatchItems.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link MatchItemsResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "matchItemsResponse")
	public JAXBElement<MatchItemsResponse> createMatchItemsResponse(MatchItemsResponse value) {
		// This wraps matchItemsResponse. The paired element is matchItems.
		return new JAXBElement<MatchItemsResponse>(_MatchItemsResponse_QNAME, MatchItemsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetNextGridPosition }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "getNextGridPosition")
	public JAXBElement<GetNextGridPosition> createGetNextGridPosition(GetNextGridPosition value) {
		// This binds getNextGridPosition. Its reply is getNextGridPositionResponse.
		return new JAXBElement<GetNextGridPosition>(_GetNextGridPosition_QNAME, GetNextGridPosition.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentGetSpreadCountResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentGetSpreadCountResponse")
	public JAXBElement<DocumentGetSpreadCountResponse> createDocumentGetSpreadCountResponse(
			DocumentGetSpreadCountResponse value) {
		// This wraps documentGetSpreadCountResponse. The paired element is documentGetSpreadCount.
		return new JAXBElement<DocumentGetSpreadCountResponse>(_DocumentGetSpreadCountResponse_QNAME,
				DocumentGetSpreadCountResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ElementMoveResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "elementMoveResponse")
	public JAXBElement<ElementMoveResponse> createElementMoveResponse(ElementMoveResponse value) {
		// This wraps elementMoveResponse. The paired element is elementMove.
		return new JAXBElement<ElementMoveResponse>(_ElementMoveResponse_QNAME, ElementMoveResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link RunPanelActionResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "runPanelActionResponse")
	public JAXBElement<RunPanelActionResponse> createRunPanelActionResponse(RunPanelActionResponse value) {
		// This wraps runPanelActionResponse. The paired element is runPanelAction.
		return new JAXBElement<RunPanelActionResponse>(_RunPanelActionResponse_QNAME, RunPanelActionResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentGetPageIDsResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://comet.soap.server.velmedex.com/", name = "documentGetPageIDsResponse")
	public JAXBElement<DocumentGetPageIDsResponse> createDocumentGetPageIDsResponse(DocumentGetPageIDsResponse value) {
		// This wraps documentGetPageIDsResponse. The paired element is documentGetPageIDs.
		return new JAXBElement<DocumentGetPageIDsResponse>(_DocumentGetPageIDsResponse_QNAME, DocumentGetPageIDsResponse.class,
				null, value);
	}

}
