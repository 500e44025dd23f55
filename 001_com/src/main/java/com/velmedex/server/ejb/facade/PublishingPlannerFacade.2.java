package com.velmedex.server.ejb.facade;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velmedex.server.ejb.amf.result.AMFSpeadList;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.result.SimpleDocStatusResult;
import com.velmedex.server.entities.cometStandard.Languages;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucDocumentXLanguage;
import com.velmedex.server.entities.cometStandard.PucDocumentXLibraryasset;
import com.velmedex.server.entities.cometStandard.PucFindandreplace;
import com.velmedex.server.entities.cometStandard.PucFindandreplaceSet;
import com.velmedex.server.entities.cometStandard.PucFindandreplaceValues;
import com.velmedex.server.entities.cometStandard.PucFindandreplacexset;
import com.velmedex.server.entities.cometStandard.PucFrSetxpublication;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDdLanguageValue;
import com.velmedex.server.entities.cometStandard.PucParamDropdown;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.entities.cometStandard.PucPublicationtypexparam;
import com.velmedex.server.entities.cometStandard.PucPublicationxpagetemplate;
import com.velmedex.server.exception.ServerException;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

// Forwards publication, document, language, parameter and find-and-replace calls to the CometDataLocal bean.
@Stateless
@Local(PublishingPlannerFacadeLocal.class)
@Interceptors(PublishingPlannerFacadeInterceptor.class)
public class PublishingPlannerFacade extends PluginLibraryControl implements PublishingPlannerFacadeLocal {

    /**
     * Injected by the container and never reassigned here. The bean is stateless and pooled, so
     * per-call data must travel in parameters, not in new fields on this class. Every method below
     * passes its arguments to this bean in the same order and returns the bean's result unchanged,
     * and the class-level interceptor wraps each of these business methods.
     */
    @EJB
    private CometDataLocal cometDataLocal;

    /**
     * ServerException from the bean propagates unchanged. Nothing here catches, wraps or retries
     * it, and sessionID is forwarded without any check in this class.
     */
    public boolean setCrossPlaceholderArchive(String sessionID, String nodeType, String nodeID, boolean recursive, int active) throws ServerException {
        return cometDataLocal.setCrossPlaceholderArchive(sessionID, nodeType, nodeID, recursive, active);
    }

    public Languages[] getLanguages(String sessionID, String id)
            throws ServerException {
        return cometDataLocal.getLanguages(sessionID, id);
    }

    public String insertUpdateLanguages(String sessionID, String id, String language)
            throws ServerException {
        return cometDataLocal.insertUpdateLanguages(sessionID, id, language);
    }

    public PucDocumentXLanguage[] getDocumentXLanguage(String sessionID, String id, String documentID, String languageID)
            throws ServerException {
        return cometDataLocal.getDocumentXLanguage(sessionID, id, documentID, languageID);
    }

    public String insertUpdatePucDocumentXlanguage(String sessionID, String id, String documentID, String languageID, boolean isDefault)
            throws ServerException {
        return cometDataLocal.insertUpdatePucDocumentXlanguage(sessionID, id, documentID, languageID, isDefault);
    }

    public boolean setDefaultLanguageForDocument(String sessionID, String id, String documentID, String languageID)
            throws ServerException {
        return cometDataLocal.setDefaultLanguageForDocument(sessionID, id, documentID, languageID);
    }

    public boolean deleteDocumentXLanguage(String sessionID, String id, String documentID, String languageID)
            throws ServerException {
        return cometDataLocal.deleteDocumentXLanguage(sessionID, id, documentID, languageID);
    }

    /**
     * templateID and publicationID are both String, so swapping them in the signature or in the
     * forwarded call still compiles. Keep the order identical to the bean's method.
     */
    public PucPublicationxpagetemplate[] getPucPublicationxpagetemplate(String sessionID, String id, String templateID, String publicationID)
            throws ServerException {
        return cometDataLocal.getPucPublicationxpagetemplate(sessionID, id, templateID, publicationID);
    }

    /**
     * The list is handed over without a copy, so the caller and the bean work on the same list
     * instance.
     */
    public boolean deletePucPublicationxpageTemplates(String sessionID, List<String> templateIDs, String publicationID) throws ServerException {
        return cometDataLocal.deletePucPublicationxpageTemplates(sessionID, templateIDs, publicationID);
    }

    /**
     * The returned list is the bean's own object and is not copied here.
     */
    public List<PucPublicationxpagetemplate> insertUpdatePucPublicationxpagetemplates(String sessionID, List<String> templateIDs, String publicationID) throws ServerException {
        return cometDataLocal.insertUpdatePucPublicationxpagetemplates(sessionID, templateIDs, publicationID);
    }

    /**
     * Returns a boxed Boolean, unlike the plural delete above. The value is not unboxed in this
     * method, so a null result from the bean does not throw here.
     */
    public Boolean deletePucPublicationxpageTemplate(String sessionID, String id, String templateID, String publicationID) throws ServerException {
        return cometDataLocal.deletePucPublicationxpageTemplate(sessionID, id, templateID, publicationID);
    }

    /**
     * Unlike the delete above, this call takes no id. The two String ids are again adjacent and
     * easy to swap unnoticed.
     */
    public PucPublicationxpagetemplate insertUpdatePucPublicationxpagetemplate(String sessionID, String templateID, String publicationID) throws ServerException {
        return cometDataLocal.insertUpdatePucPublicationxpagetemplate(sessionID, templateID, publicationID);
    }

    /**
     * newValue is forwarded without any range check in this class. Any bounds on the start page
     * are up to the bean.
     */
    public int setStartPage(String sessionID, String nodeType, String id, int newValue) throws ServerException {
        return cometDataLocal.setStartPage(sessionID, nodeType, id, newValue);
    }

    public String getCurrentFirstPage(String sessionID, String nodeType, String id) throws ServerException {
        return cometDataLocal.getCurrentFirstPage(sessionID, nodeType, id);
    }

    public int getLastPublicationSort(String sessionID, String parentID) throws ServerException {
        return cometDataLocal.getLastPublicationSort(sessionID, parentID);
    }

    public SimpleDocStatusResult getDocStatus(String sessionID, String documentID) throws ServerException {
        return cometDataLocal.getDocStatus(sessionID, documentID);
    }

    public String getDBName(String sessionID) throws ServerException {
        return cometDataLocal.getDBName(sessionID);
    }

    public boolean setPublicationNameAndTypeAndStatus(String sessionID, String publicationID, String label, String typeID, String statusId, String description) throws ServerException {
        return cometDataLocal.setPublicationNameAndTypeAndStatus(sessionID, publicationID, label, typeID, statusId, description);
    }

    /**
     * The sort values arrive as Strings and are not converted here, while getLastPublicationSort
     * returns an int. The boxed Boolean result is passed through without unboxing.
     */
    public Boolean changeSortForPublication(String sessionID, String parentPublicationID, String publicationID, String oldSort, String newSort) throws ServerException {
        return cometDataLocal.changeSortForPublication(sessionID, parentPublicationID, publicationID, oldSort, newSort);
    }

    public String getPublicationPath(String sessionID, String pubID) throws ServerException {
        return cometDataLocal.getPublicationPath(sessionID, pubID);
    }

    public boolean preCheckTreeElement(String sessionID, String nodeID, boolean recursive) throws ServerException {
        return cometDataLocal.preCheckTreeElement(sessionID, nodeID, recursive);
    }

    public boolean preCheckDocumentCloseOpenBy(String sessionID, String documentID) throws ServerException {
        return cometDataLocal.preCheckDocumentCloseOpenBy(sessionID, documentID);
    }

    public boolean preCheckDocumentCloseOpenOn(String sessionID, String documentID) throws ServerException {
        return cometDataLocal.preCheckDocumentCloseOpenOn(sessionID, documentID);
    }

    /**
     * The name must match both PublishingPlannerFacadeLocal and the bean method. Renaming it only
     * here breaks compilation.
     */
    public boolean chackMasterDocument(String sessionID, String masterDocName) throws ServerException {
        return cometDataLocal.chackMasterDocument(sessionID, masterDocName);
    }

    /**
     * libraryAssetID is a primitive int and cannot be null, unlike the String ids before it. A
     * caller always sends some number, 0 included.
     */
    public PucDocumentXLibraryasset[] getPucDocumentXLibraryAsset(String sessionID, String id, String documentID, String spreadID, String pageID, int libraryAssetID) throws ServerException {
        return cometDataLocal.getPucDocumentXLibraryAsset(sessionID, id, documentID, spreadID, pageID, libraryAssetID);
    }

    public PucParam[] getAllPucParam(String sessionID) throws ServerException {
        return cometDataLocal.getAllPucParam(sessionID);
    }

    public PucParamDropdown[] getPucParamDropDown(String sessionID, int id, String name, String helptext, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.getPucParamDropDown(sessionID, id, name, helptext, createdby, createdon, updatedby, updatedon);
    }

    public PucParamDropdownValue[] getPucParamDropDownValue(String sessionID, int id, String iValue, String iValue2, String iValue3, int iParamDropDownID, int sort, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.getPucParamDropDownValue(sessionID, id, iValue, iValue2, iValue3, iParamDropDownID, sort, createdby, createdon, updatedby, updatedon);
    }

    /**
     * sort is an Integer and may be null, and a null is forwarded as null. id and paramID are
     * primitives and always carry a number.
     */
    public PucPublicationtypexparam[] getPucPublicationtypexparam(String sessionID, int id, String publicationtypeID, int paramID, Integer sort, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.getPucPublicationtypexparam(sessionID, id, publicationtypeID, paramID, sort, createdby, createdon, updatedby, updatedon);
    }

    /**
     * Twenty arguments are forwarded by position. The runs of same-typed neighbours (the three
     * default text values; type, height, width and mountofTextfields) compile even if two of them
     * are swapped. dEFAULTcheckbox and pucparamDefaultDDValueID are Integer and may reach the bean
     * as null.
     */
    public PucParam insertUpdatePucParam(String sessionID, int id, String name, String groupname, String identifier, int type, int height, int width, int mountofTextfields, String dEFAULTTextValue, String dEFAULTTextValue2, String dEFAULTTextValue3, Integer dEFAULTcheckbox, String helptext, int pucparamdropdownID, Integer pucparamDefaultDDValueID, boolean deleted, String entityID, String entityModel, String recordStringID) throws ServerException {
        return cometDataLocal.insertUpdatePucParam(sessionID, id, name, groupname, identifier, type, height, width, mountofTextfields, dEFAULTTextValue, dEFAULTTextValue2, dEFAULTTextValue3, dEFAULTcheckbox, helptext, pucparamdropdownID, pucparamDefaultDDValueID, deleted, entityID, entityModel, recordStringID);
    }

    /**
     * sort is an Integer here but an int in the dropdown-value methods, so only this path can
     * forward a null sort.
     */
    public PucPublicationtypexparam insertUpdatePucPublicationtypexparam(String sessionID, int id, String publicationtypeID, int paramID, Integer sort) throws ServerException {
        return cometDataLocal.insertUpdatePucPublicationtypexparam(sessionID, id, publicationtypeID, paramID, sort);
    }

    public boolean deletePucPublicationtypexparam(String sessionID, int id, String publicationtypeID, int paramID, Integer sort, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.deletePucPublicationtypexparam(sessionID, id, publicationtypeID, paramID, sort, createdby, createdon, updatedby, updatedon);
    }

    /**
     * Sixteen arguments are forwarded by position. value, value2 and value3 are adjacent Strings,
     * as are the four audit fields at the end, so a swap inside either group compiles silently.
     */
    public PucPublicationParam[] getPucPublicationParam(String sessionID, int id, int paramID, String publicationID, String name, String groupname, int sort, String identifier, String value, String value2, String value3, int paramDropDownValueID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.getPucPublicationParam(sessionID, id, paramID, publicationID, name, groupname, sort, identifier, value, value2, value3, paramDropDownValueID, createdby, createdon, updatedby, updatedon);
    }

    public PucParamDropdown insertUpdatePucParamDropDown(String sessionID, int id, String name, String helptext) throws ServerException {
        return cometDataLocal.insertUpdatePucParamDropDown(sessionID, id, name, helptext);
    }

    public boolean deletePucParamDropDown(String sessionID, int id, String name, String helptext) throws ServerException {
        return cometDataLocal.deletePucParamDropDown(sessionID, id, name, helptext);
    }

    public PucParamDropdownValue insertUpdatePucParamDropDownValue(String sessionID, int id, String iValue, String iValue2, String iValue3, int iParamDropDownID, int sort) throws ServerException {
        return cometDataLocal.insertUpdatePucParamDropDownValue(sessionID, id, iValue, iValue2, iValue3, iParamDropDownID, sort);
    }

    public PucParamDdLanguageValue insertUpdatePucParamDdLanguageValue(String sessionID, int id, String value,
            String value2, String value3, int paramDropDownValueID, String languageID, String countryID) throws ServerException {
        return cometDataLocal.insertUpdatePucParamDdLanguageValue(sessionID, id, value, value2, value3, paramDropDownValueID, languageID, countryID);
    }

    public boolean deletePucParamDropDownValue(String sessionID, int id, String iValue, String iValue2, String iValue3, int iParamDropDownID, int sort) throws ServerException {
        return cometDataLocal.deletePucParamDropDownValue(sessionID, id, iValue, iValue2, iValue3, iParamDropDownID, sort);
    }

    public PucParamDdLanguageValue[] getPucParamDdLanguageValue(String sessionID, int id, String value, String value2,
            String value3, int paramDropDownValueID, String languageID, String countryID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.getPucParamDdLanguageValue(sessionID, id, value, value2, value3, paramDropDownValueID, languageID, countryID, createdby, createdon, updatedby, updatedon);
    }

    public boolean deletePucParamDdLanguageValue(String sessionID, int id, String value,
            String value2, String value3, int paramDropDownValueID, String languageID, String countryID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.deletePucParamDdLanguageValue(sessionID, id, value, value2, value3, paramDropDownValueID, languageID, countryID, createdby, createdon, updatedby, updatedon);
    }

    public String[] getPucParamPubGroups(String sessionID, String publicationID) throws ServerException {
        return cometDataLocal.getPucParamPubGroups(sessionID, publicationID);
    }

    /**
     * paramDropDownValueID is a primitive int, so a caller with no dropdown value still has to
     * pass some int.
     */
    public PucPublicationParam insertUpdatePucPublicationParam(String sessionID, int id, int paramID, String publicationID,
            String name, String groupname, int sort, String identifier, String value, String value2, String value3, int paramDropDownValueID, String entityID, String entityModel, String recordStringID) throws ServerException {
        return cometDataLocal.insertUpdatePucPublicationParam(sessionID, id, paramID, publicationID, name, groupname, sort, identifier, value, value2, value3, paramDropDownValueID, entityID, entityModel, recordStringID);
    }

    public boolean afterCreateUpdatePublication(String sessionID, String publicationID, String publicationName) throws ServerException {
        return cometDataLocal.afterCreateUpdatePublication(sessionID, publicationID, publicationName);
    }

    /**
     * The array is passed by reference and not copied. parameterID is an Integer and may be
     * forwarded as null.
     */
    public boolean updatePublicationParameter(String sessionID, String[] publicationTypeIDs, Integer parameterID) throws ServerException {
        return cometDataLocal.updatePublicationParameter(sessionID, publicationTypeIDs, parameterID);
    }

    public String[] getPucParamDocGroups(String sessionID, String documentID) throws ServerException {
        return cometDataLocal.getPucParamDocGroups(sessionID, documentID);
    }

    /**
     * The parameter list mirrors getPucPublicationParam, with documentID in place of
     * publicationID. Keep the positions aligned with the bean's method.
     */
    public PucDocumentParam[] getPucDocumentParam(String sessionID, int id, int paramID, String documentID, String name, String groupname, int sort, String identifier, String value, String value2, String value3, int paramDropDownValueID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.getPucDocumentParam(sessionID, id, paramID, documentID, name, groupname, sort, identifier, value, value2, value3, paramDropDownValueID, createdby, createdon, updatedby, updatedon);
    }

    public PucDocumentParam insertUpdatePucDocumentParam(String sessionID, int id, int paramID, String documentID, String name, String groupname, int sort, String identifier, String value, String value2, String value3, int paramDropDownValueID, String entityID, String entityModel, String recordStringID) throws ServerException {
        return cometDataLocal.insertUpdatePucDocumentParam(sessionID, id, paramID, documentID, name, groupname, sort, identifier, value, value2, value3, paramDropDownValueID, entityID, entityModel, recordStringID);
    }

    public boolean afterCreateUpdateDocument(String sessionID, String documentID, String documentname) throws ServerException {
        return cometDataLocal.afterCreateUpdateDocument(sessionID, documentID, documentname);
    }

    public AMFSpeadList[] getSpreadsNoIds(String sessionID, String spreadID, String documentID, String publicationID) throws ServerException {
        return cometDataLocal.getSpreadsNoIds(sessionID, spreadID, documentID, publicationID);
    }

    /**
     * id is an Integer in the find-and-replace methods, unlike the int ids of the param methods,
     * so null reaches the bean as-is.
     */
    public PucFindandreplace[] getPucFindandreplace(String sessionID, Integer id, String findstring, String replacestring, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.getPucFindandreplace(sessionID, id, findstring, replacestring, createdby, createdon, updatedby, updatedon);
    }

    public boolean deletePucFindandreplaceValues(String sessionID, Integer id, String findstring, String replacestring, String languageID, String countryID, Integer findAndReplaceID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.deletePucFindandreplaceValues(sessionID, id, findstring, replacestring, languageID, countryID, findAndReplaceID, createdby, createdon, updatedby, updatedon);
    }

    /**
     * sort is a primitive int while both foreign ids are Integer. Only the ids can be forwarded as
     * null.
     */
    public boolean deletePucFindandreplacexset(String sessionID, Integer id, int sort, Integer findAndReplaceID, Integer findAndReplaceSetID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.deletePucFindandreplacexset(sessionID, id, sort, findAndReplaceID, findAndReplaceSetID, createdby, createdon, updatedby, updatedon);
    }

    public boolean deletePucFindandreplace(String sessionID, Integer id, String findstring, String replacestring, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.deletePucFindandreplace(sessionID, id, findstring, replacestring, createdby, createdon, updatedby, updatedon);
    }

    public PucFindandreplaceValues[] getPucFindandreplaceValues(String sessionID, Integer id, String findstring, String replacestring, String languageID, String countryID, Integer findAndReplaceID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.getPucFindandreplaceValues(sessionID, id, findstring, replacestring, languageID, countryID, findAndReplaceID, createdby, createdon, updatedby, updatedon);
    }

    public PucFindandreplaceValues insertUpdatePucFindandreplaceValues(String sessionID, Integer id, String findstring, String replacestring, String languageID, String countryID, Integer findAndReplaceID) throws ServerException {
        return cometDataLocal.insertUpdatePucFindandreplaceValues(sessionID, id, findstring, replacestring, languageID, countryID, findAndReplaceID);
    }

    public PucFindandreplace insertUpdatePucFindandreplace(String sessionID, Integer id, String findstring, String replacestring, boolean caseUnsensitive) throws ServerException {
        return cometDataLocal.insertUpdatePucFindandreplace(sessionID, id, findstring, replacestring, caseUnsensitive);
    }

    public PucFindandreplacexset[] getPucFindandreplacexset(String sessionID, Integer id, int sort, Integer findAndReplaceID, Integer findAndReplaceSetID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.getPucFindandreplacexset(sessionID, id, sort, findAndReplaceID, findAndReplaceSetID, createdby, createdon, updatedby, updatedon);
    }

    public PucFindandreplaceSet[] getPucFindandreplaceSet(String sessionID, Integer id, String name, int type, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.getPucFindandreplaceSet(sessionID, id, name, type, createdby, createdon, updatedby, updatedon);
    }

    public PucFindandreplacexset insertUpdatePucFindandreplacexset(String sessionID, Integer id, int sort, Integer findAndReplaceID, Integer findAndReplaceSetID) throws ServerException {
        return cometDataLocal.insertUpdatePucFindandreplacexset(sessionID, id, sort, findAndReplaceID, findAndReplaceSetID);
    }

    /**
     * publicationID and documentID are adjacent Strings, so swapping them compiles without error.
     */
    public boolean deletePucFrSetxpublication(String sessionID, Integer id, int sort, String publicationID, String documentID, Integer findAndReplaceSetID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.deletePucFrSetxpublication(sessionID, id, sort, publicationID, documentID, findAndReplaceSetID, createdby, createdon, updatedby, updatedon);
    }

    public boolean deletePucFindandreplaceSet(String sessionID, Integer id, String name, int type, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.deletePucFindandreplaceSet(sessionID, id, name, type, createdby, createdon, updatedby, updatedon);
    }

    public PucFindandreplaceSet insertUpdatePucFindandreplaceSet(String sessionID, Integer id, String name, int type) throws ServerException {
        return cometDataLocal.insertUpdatePucFindandreplaceSet(sessionID, id, name, type);
    }

    public PucFrSetxpublication[] getPucFrSetxpublication(String sessionID, Integer id, int sort, String publicationID, String documentID, Integer findAndReplaceSetID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.getPucFrSetxpublication(sessionID, id, sort, publicationID, documentID, findAndReplaceSetID, createdby, createdon, updatedby, updatedon);
    }
}
