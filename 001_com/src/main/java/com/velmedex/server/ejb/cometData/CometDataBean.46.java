package com.velmedex.server.ejb.cometData;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTeamXpersonLocal;
import com.velmedex.server.ejb.cometData.result.PublicationRightResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.DocumentShortInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds JPQL fragments by replacing placeholders such as %PARAMS% and %STATUS%. Values go into
 * the sqlParams map as named parameters, while pucDocumentPrefix and the table suffixes are
 * inserted into the text verbatim.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local({CometDataLocal.class})
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);
    @EJB
    private CometPersistenceLocal persistence;
    @EJB
    private WfmPersonLocal personLocal;
    @EJB
    private WfmTeamXpersonLocal personXteam;

    /**
     * Generiert Document-IDs Bedingung
     *
     * @param documentIds - Document-IDs
     * @param pucDocumentPrefix - Präfix
     * @param sqlParams - Parameter.
     */
    private String addDocumentIdsCondition(
            final String documentIds, final String pucDocumentPrefix, final HashMap<String, Object> sqlParams) {
        // idx numbers the named parameters so each ID gets its own. Example: "12, 15" with prefix
        // "d" gives " and(d.id=:__documentIdParameter_0 or d.id=:__documentIdParameter_1)" and
        // binds the strings "12" and "15".
        int idx = 0;
        String result = "";
        // documentIds must not be null. Blank text adds no condition.
        if (!documentIds.trim().isEmpty()) {
            final String[] idsArray = documentIds.split(",");
            // A lone "," passes the blank check, but split drops trailing empty strings and
            // returns a zero-length array, so no condition is added.
            if (idsArray != null && idsArray.length > 0) {
                result = " and(";
                for (int i = 0; i < idsArray.length; i++) {
                    final String id = idsArray[i].trim();
                    final String documentIdParam = "__documentIdParameter_" + idx++;
                    result = result + pucDocumentPrefix + ".id=:" + documentIdParam;
                    if (i < idsArray.length - 1) {
                        result = result + " or ";
                    }
                    sqlParams.put(documentIdParam, id);
                }
                result = result + ")";
            }
        }
        return result;
    }

    private String getParamsCondition(final SessionInfo session,
            final HashMap<String, Object> sqlParams,
            String queryStr, String param1, String value11, String value12, String value13, String param2,
            String value21, String value22, String value23, String param3, String value31, String value32,
            String value33, final String orOrAndCheckbox, final String pucDocumentPrefix) throws ServerException {
        // Only the exact string "true" selects OR. Any other value, including "True", gives AND,
        // and null throws.
        queryStr = getParamCondition(session, sqlParams, queryStr, orOrAndCheckbox.equals("true"),
                param1, value11, value12, value13, param2, value21, value22, value23, param3, value31, value32,
                value33, pucDocumentPrefix);
        return queryStr;
    }

    /**
     * Replaces %PARAMS% with the joins and conditions for up to three document parameters,
     * combined with "or" or with "and" (one joined table per parameter).
     */
    private String getParamCondition(final SessionInfo session, final HashMap<String, Object> sqlParams,
            String queryStr, final boolean isOr, String param1, String value11, String value12, String value13,
            String param2, String value21, String value22, String value23,
            String param3, String value31, String value32, String value33,
            final String pucDocumentPrefix) throws ServerException {
        // When no parameter name is given, %PARAMS% is cleared and nothing is appended.
        if ((param1 != null && !"".equals(param1))
                || (param2 != null && !"".equals(param2)) || (param3 != null && !"".equals(param3))) {
            boolean conditionPresent = false;
            String condition = "";
            String operation = "";
            String tableSufix = "";
            PucParam pucParam;
            // AND mode gives every filled slot its own PucDocumentParam join (param1, param2,
            // param3). One joined row holds a single paramId, so it could never satisfy two slots
            // at once. OR mode uses one join named param and leaves tableSufix empty.
            boolean isAnd = isOr ? false : true;
            if (isOr) {
                queryStr = queryStr.replace("%PARAMS%", ", PucDocumentParam param")
                        + " and param.documentId.id=" + pucDocumentPrefix + ".id and (%P1% %P2% %P3%)";
            } else {
                // Both templates are appended after the existing text, so the incoming query must
                // contain %PARAMS% in its from list and must already end inside a where clause.
                // Every placeholder added here must later be replaced or cleared, otherwise its
                // literal text stays in the JPQL.
                queryStr = queryStr.replace("%PARAMS%", "%TAB1% %TAB2% %TAB3%")
                        + " %CONDITION1% %CONDITION2% %CONDITION3% and (%P1% %P2% %P3%)";
            }
            if (param1 != null && !"".equals(param1)) {
                if (isAnd) {
                    tableSufix = "1";
                    queryStr = queryStr.replace("%TAB1%", ", PucDocumentParam param" + tableSufix)
                            .replace("%CONDITION1%", " and param" + tableSufix
                                    + ".documentId.id=" + pucDocumentPrefix + ".id ");
                }
                pucParam = getParamInfo(session, param1);
                condition = "("
                        + getConditionForParam(pucParam, sqlParams, tableSufix, param1, value11, value12, value13, 1)
                        + ")";
                queryStr = queryStr.replace("%P1%", condition);
                conditionPresent = true;
            } else {
                queryStr = clearQueryParams(queryStr, isAnd, "1");
            }
            if (param2 != null && !"".equals(param2)) {
                if (isAnd) {
                    tableSufix = "2";
                    queryStr = queryStr.replace("%TAB2%", ", PucDocumentParam param" + tableSufix)
                            .replace("%CONDITION2%", " and param" + tableSufix + ".documentId.id="
                                    + pucDocumentPrefix + ".id ");
                }
                pucParam = getParamInfo(session, param2);
                condition = "("
                        + getConditionForParam(pucParam, sqlParams, tableSufix, param2, value21, value22, value23, 2)
                        + ")";
                // The operator is prefixed only when an earlier slot was filled, so an empty first
                // slot leaves no leading or/and. Example in OR mode with only slots 2 and 3 set:
                // "(  (c2) or (c3))".
                if (conditionPresent) {
                    operation = isOr ? " or " : " and ";
                } else {
                    operation = "";
                }
                queryStr = queryStr.replace("%P2%", operation + condition);
                conditionPresent = true;
            } else {
                queryStr = clearQueryParams(queryStr, isAnd, "2");
            }
            if (param3 != null && !"".equals(param3)) {
                if (isAnd) {
                    tableSufix = "3";
                    queryStr = queryStr.replace("%TAB3%", ", PucDocumentParam param" + tableSufix)
                            .replace("%CONDITION3%", " and param" + tableSufix + ".documentId.id="
                                    + pucDocumentPrefix + ".id ");
                }
                pucParam = getParamInfo(session, param3);
                condition = "("
                        + getConditionForParam(pucParam, sqlParams, tableSufix, param3, value31, value32, value33, 3)
                        + ")";
                if (conditionPresent) {
                    operation = isOr ? " or " : " and ";
                } else {
                    operation = "";
                }
                queryStr = queryStr.replace("%P3%", operation + condition);
            } else {
                queryStr = clearQueryParams(queryStr, isAnd, "3");
            }
        } else {
            queryStr = queryStr.replace("%PARAMS%", "");
        }
        return queryStr;
    }

    /**
     * Removes the placeholders of an unused parameter slot from the query.
     */
    private String clearQueryParams(String queryStr, final boolean isAnd, final String tableSufix) {
        // %TABn% and %CONDITIONn% exist only in the AND template, while %Pn% exists in both.
        if (isAnd) {
            queryStr = queryStr.replace("%TAB" + tableSufix + "%", "")
                    .replace("%CONDITION" + tableSufix + "%", "");
        }
        queryStr = queryStr.replace("%P" + tableSufix + "%", "");
        return queryStr;
    }

    /**
     * Generiert Bedingung fuer einen bestimmten Parameter.
     *
     * @param paramInfo - Parameter Info.
     * @param sqlParams - Namen und Werte der Parameter
     * @param tableSufix - Generalisiert table suffigx.
     * @param param - Parameter Name.
     * @param value1 - Value 1.
     * @param value2 - Value 2.
     * @param value3 - Value 3.
     * @param paramNo - Parametr Nummer
     *
     * @return Bedingung fuer den Parameter.
     */
    private String getConditionForParam(final PucParam paramInfo, final HashMap<String, Object> sqlParams,
            final String tableSufix, final String param, final String value1,
            final String value2, final String value3, final int paramNo) {
        String result = "";
        final int paramType = paramInfo.getType();
        // Types 4 to 9 share the entity condition. Any type outside 1 to 9 yields an empty
        // condition.
        switch (paramType) {
            case 1:
                result = getConditionForTextParam(paramInfo, sqlParams, tableSufix, param, value1, value2, value3, paramNo);
                break;
            case 2:
                if (value1 != null && !"".equals(value1)) {
                    // Parameter names carry paramNo so the three slots can share one sqlParams map
                    // without overwriting each other. Slot 2, for example, binds __paramID2 and
                    // __paramDropDownValueID2. param and value1 must be numeric or parseInt throws
                    // NumberFormatException. An empty value1 leaves the condition empty.
                    result = " param" + tableSufix + ".paramId.id=:__paramID" + paramNo
                            + " and param" + tableSufix
                            + ".paramDropDownValueID=:__paramDropDownValueID" + paramNo;
                    sqlParams.put("__paramID" + paramNo, Integer.parseInt(param));
                    sqlParams.put("__paramDropDownValueID" + paramNo, Integer.parseInt(value1));
                }
                break;
            case 3:
                if (value1 != null && !"".equals(value1)) {
                    // The extra "2" keeps these names apart from the other types. Slot 1 binds
                    // __paramID21 and __paramValue21, which cannot clash with __paramID1 to
                    // __paramID3.
                    result = " param" + tableSufix + ".paramId.id=:__paramID2" + paramNo
                            + " and param" + tableSufix
                            + ".value=:__paramValue2" + paramNo;
                    sqlParams.put("__paramID2" + paramNo, Integer.parseInt(param));
                    sqlParams.put("__paramValue2" + paramNo, value1);
                }
                break;
            case 4:
                result = getConditionForEntityParam(paramInfo, sqlParams, tableSufix, param, value1, value2, value3, paramNo);
                break;
            case 5:
                result = getConditionForEntityParam(paramInfo, sqlParams, tableSufix, param, value1, value2, value3, paramNo);
                break;
            case 6:
                result = getConditionForEntityParam(paramInfo, sqlParams, tableSufix, param, value1, value2, value3, paramNo);
                break;
            case 7:
                result = getConditionForEntityParam(paramInfo, sqlParams, tableSufix, param, value1, value2, value3, paramNo);
                break;
            case 8:
                result = getConditionForEntityParam(paramInfo, sqlParams, tableSufix, param, value1, value2, value3, paramNo);
                break;
            case 9:
                result = getConditionForEntityParam(paramInfo, sqlParams, tableSufix, param, value1, value2, value3, paramNo);
                break;
        }
        return result;
    }

    /**
     * Bearbeitet text Typ Parame.
     *
     * @param paramInfo - Parameter info.
     * @param sqlParams - SqlParameter to populate into the statement
     * @param tableSufix - table Suffix
     * @param param - Name des Parameters zu bearbeiten.
     * @param value1 - 1stes Attributwert.
     * @param value2 - 2tes Attributwert.
     * @param value3 - 3tes Attributwert.
     * @param paramNo - Parameter number
     * @return the constructed condition.
     */
    private String getConditionForTextParam(final PucParam paramInfo, final HashMap<String, Object> sqlParams,
            final String tableSufix, final String param, final String value1, final String value2, final String value3,
            final int paramNo) {
        String result = "";
        String tmp = "";
        boolean conditionPresent = false;
        // fieldCount decides how many value columns are compared. value is always compared, value2
        // from two fields on and value3 from three. The columns are joined with or, so one
        // matching field is enough.
        final int fieldCount = paramInfo.getMountofTextfields();
        String v1 = value1;
        String v2 = value2;
        String v3 = value3;
        // Null inputs are bound as empty strings, so no named parameter set here is ever null.
        if (v1 == null) {
            v1 = "";
        }
        if (v2 == null) {
            v2 = "";
        }
        if (v3 == null) {
            v3 = "";
        }
        // Example with tableSufix "1", paramNo 1 and two fields: "param1.paramId.id=:__paramID1
        // and (param1.value = :__paramvalue11 or param1.value2 = :__paramvalue21)".
        result = "param" + tableSufix + ".paramId.id=:__paramID" + paramNo + " and (";
        sqlParams.put("__paramID" + paramNo, Integer.parseInt(param));
        result = result + "param" + tableSufix + ".value = :__paramvalue1" + paramNo;
        sqlParams.put("__paramvalue1" + paramNo, v1);
        conditionPresent = true;
        if (fieldCount > 1) {
            if (conditionPresent) {
                tmp = " or ";
            } else {
                tmp = "";
            }
            result = result + tmp + "param" + tableSufix + ".value2 = :__paramvalue2" + paramNo;
            sqlParams.put("__paramvalue2" + paramNo, v2);
            conditionPresent = true;
        }
        if (fieldCount > 2) {
            if (conditionPresent) {
                tmp = " or ";
            } else {
                tmp = "";
            }
            result = result + tmp + "param" + tableSufix + ".value3 = :__paramvalue3" + paramNo;
            sqlParams.put("__paramvalue3" + paramNo, v3);
            conditionPresent = true;
        }
        result = result.trim() + ")";
        return result;
    }

    /**
     * Builds the condition for entity-type parameters: value, record ID and entity model must all match.
     */
    private String getConditionForEntityParam(final PucParam paramInfo,
            final HashMap<String, Object> sqlParams, final String tableSufix,
            final String param, final String value1,
            final String value2, final String value3, final int paramNo) {
        String result = "";
        String tmp = "";
        String v1 = value1;
        String v2 = value2;
        String v3 = value3;
        if (v1 == null) {
            v1 = "";
        }
        if (v2 == null) {
            v2 = "";
        }
        if (v3 == null) {
            v3 = "";
        }
        // Unlike text parameters, value, recordstringID and entityModel must all match, joined
        // with and. Null inputs are bound as empty strings.
        result = "param" + tableSufix + ".paramId.id=:__paramID" + paramNo + " and (";
        sqlParams.put("__paramID" + paramNo, Integer.parseInt(param));
        result = result + "param" + tableSufix + ".value = :__paramvalue1" + paramNo;
        sqlParams.put("__paramvalue1" + paramNo, v1);
        result = result + tmp + " and param" + tableSufix + ".recordstringID = :__paramvalue2" + paramNo;
        sqlParams.put("__paramvalue2" + paramNo, v2);
        result = result + tmp + " and param" + tableSufix + ".entityModel = :__paramvalue3" + paramNo;
        sqlParams.put("__paramvalue3" + paramNo, v3);
        result = result.trim() + ")";
        return result;
    }

    private PucParam getParamInfo(SessionInfo session, final String paramID) throws ServerException {
        PucParam result = null;
        // The result is null when no entity manager is available. paramID must be numeric.
        final EntityManager em = persistence.getEntityManager(session.getSessionid(), session.getDataSetName());
        if (null != em) {
            result = em.find(PucParam.class, Integer.parseInt(paramID));
        }
        return result;
    }

    /**
     * Liefert Kurzinformationen zu einem Dokument.
     *
     * @param sessionID - Kommet-Session-ID.
     * @param documentId - Dokument-ID.
     *
     * @return DocumentShortInfo-Objekt.
     */
    @Override
    public DocumentShortInfo getDocumentShortInfo(String sessionID, String documentId) throws ServerException {
        DocumentShortInfo documentShortInfo = new DocumentShortInfo();
        try {
            // The session check sits inside the try, so an invalid session, like any other
            // failure, yields the "???" object instead of an exception.
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            PucDocument pucDocument = em.find(PucDocument.class, documentId);
            // A document that is not found returns an empty DocumentShortInfo with no fields set.
            if (pucDocument != null) {
                String label = "";
                String label2 = "";
                label = pucDocument.getLabel() != null ? pucDocument.getLabel() : "";
                label2 = pucDocument.getLabel2() != null ? pucDocument.getLabel2() : "";
                documentShortInfo.setLabel(label);
                // label2 is used as the visible name when it is non-empty; otherwise label is
                // used.
                if (!label2.isEmpty()) {
                    documentShortInfo.setLabel2(pucDocument.getLabel2());
                    documentShortInfo.setVisableName(label2);
                } else {
                    documentShortInfo.setVisableName(label);
                }
                documentShortInfo.setPath(getDocumentPathForDocumentShortInfo(sessionID, documentId));
                if ((documentShortInfo.getPath() != null) && (!documentShortInfo.getPath().isEmpty())) {
                }
            }
        } catch (Exception e) {            
            LOGGER.error("Error in getDocumentShortInfo(" + sessionID + "," + documentId + "): " + e.getLocalizedMessage(), e);
            // The "???" values mark a failed lookup. The id is set only on this path.
            documentShortInfo.setLabel("???");
            documentShortInfo.setLabel2("???");
            documentShortInfo.setId(documentId);
            documentShortInfo.setPath("???");
            documentShortInfo.setVisableName("???");
        }
        return documentShortInfo;
    }

    /**
     * Liefert den Pfad der ersten Datei eines Dokuments.
     *
     * @param sessionID - Session-ID
     * @param documentID - Dokument-ID
     *
     * @return Dokument-Pfad.
     */
    protected String getDocumentPathForDocumentShortInfo(
            final String sessionID, final String documentID) throws ServerException {
        String documentPath = "";
        try {
            PucFile[] files = getPucFiles(sessionID, "", "", documentID);
            if (files != null && files.length > 0) {
                // Only the first returned file is used.
                PucFile file = files[0];                                
                if (file != null) {
                    documentPath = file.getFilepath() != null ? file.getFilepath() : "";
                    // This uses the server's File.separator, unlike getDocumentPathByID, which
                    // always uses "/". Example on Windows: filepath "a/b" and filename "c.pdf"
                    // give "a/b\c.pdf". A null filepath gives a path that starts with the
                    // separator.
                    documentPath = documentPath + (File.separator)
                            + (file.getFilename() != null ? file.getFilename() : "");
                }
            }
        } catch (ServerException e) {
            // Only ServerException is caught here; other exceptions reach the caller.
            documentPath = "??????????";            
            LOGGER.error("Error in getDocumentPath(" + sessionID + "," + documentID + "): " + e.getLocalizedMessage(), e);
        }        
        return documentPath;
    }

    /**
     * Appends the workflow status condition; status IDs are compared directly when useIDs is set,
     * otherwise the status names are matched via a join on WfmStatus.
     */
    private String getWorkflowCondition(String queryStr,
            final HashMap<String, Object> sqlParams,
            final String workflowStatusId1,
            final String workflowStatusId2,
            final String workflowStatusId3,
            final boolean notStatus1,
            final boolean notStatus2,
            final boolean notStatus3,
            final String process1ID,
            final String process2ID,
            final String process3ID,
            final boolean useIDs,
            final String pucDocumentPrefix) {
        boolean conditionPresent = false;
        // Setting any notStatus flag drops the status filter entirely; only %STATUS% is cleared.
        if (notStatus1 || notStatus2 || notStatus3) {
            queryStr = queryStr.replace("%STATUS%", "");
            return queryStr;
        }
        if (useIDs) {
            if (!"".equals(workflowStatusId1)
                    || !"".equals(workflowStatusId2)
                    || !"".equals(workflowStatusId3)) {
                queryStr = queryStr.replace("%STATUS%", "");
                // The fragment starts with "and" and has no leading space, so the query must
                // already end in whitespace.
                queryStr = queryStr + "and ( %W1% %W2% %W3% )";
                if (!"".equals(workflowStatusId1)) {
                    String notString = "";
                    if (notStatus1) {
                        notString = "!";
                    }
                    queryStr = queryStr.replace("%W1%",
                            pucDocumentPrefix + ".statusID " + notString + "=:__workflowStatusId1");
                    sqlParams.put("__workflowStatusId1", workflowStatusId1);
                    conditionPresent = true;
                } else {
                    queryStr = queryStr.replace("%W1%", "");
                }
                if (!"".equals(workflowStatusId2)) {
                    String orStr = "";
                    String notString = "";
                    if (notStatus2) {
                        notString = "!";
                    }
                    // Example with prefix "d" and only IDs 2 and 3 set: "and (  d.statusID
                    // =:__workflowStatusId2  or d.statusID =:__workflowStatusId3 )".
                    if (conditionPresent) {
                        orStr = " or ";
                    } else {
                        conditionPresent = true;
                    }
                    queryStr = queryStr.replace("%W2%",
                            orStr + pucDocumentPrefix + ".statusID " + notString + "=:__workflowStatusId2");
                    sqlParams.put("__workflowStatusId2", workflowStatusId2);
                } else {
                    queryStr = queryStr.replace("%W2%", "");
                }
                if (!"".equals(workflowStatusId3)) {
                    String orStr = "";
                    String notString = "";
                    if (notStatus3) {
                        notString = "!";
                    }
                    if (conditionPresent) {
                        orStr = " or ";
                    }
                    queryStr = queryStr.replace("%W3%",
                            orStr + pucDocumentPrefix + ".statusID " + notString + "=:__workflowStatusId3");
                    sqlParams.put("__workflowStatusId3", workflowStatusId3);
                } else {
                    queryStr = queryStr.replace("%W3%", "");
                }
            } else {
                queryStr = queryStr.replace("%STATUS%", "");
            }
        } else {
            if (!"".equals(workflowStatusId1)
                    || !"".equals(workflowStatusId2)
                    || !"".equals(workflowStatusId3)) {
                // Without useIDs the values are status names: WfmStatus s is joined on statusID
                // and s.name is compared.
                queryStr = queryStr.replace("%STATUS%", ", WfmStatus s");
                queryStr = queryStr + "and " + pucDocumentPrefix + ".statusID =s.id and ( %W1% %W2% %W3%)";
            } else {
                queryStr = queryStr.replace("%STATUS%", "");
            }
            // These replacements also run when no status was given. replace then finds no
            // placeholder and leaves the query unchanged.
            if (!"".equals(workflowStatusId1)) {
                queryStr = queryStr.replace("%W1%", "s.name=:__workflowStatusId1");
                sqlParams.put("__workflowStatusId1", workflowStatusId1);
                conditionPresent = true;
            } else {
                queryStr = queryStr.replace("%W1%", "");
            }
            if (!"".equals(workflowStatusId2)) {
                String orStr = "";
                if (conditionPresent) {
                    orStr = " or ";
                } else {
                    conditionPresent = true;
                }
                queryStr = queryStr.replace("%W2%", orStr + "s.name=:__workflowStatusId2");
                sqlParams.put("__workflowStatusId2", workflowStatusId2);
            } else {
                queryStr = queryStr.replace("%W2%", "");
            }
            if (!"".equals(workflowStatusId3)) {
                String orStr = "";
                if (conditionPresent) {
                    orStr = " or ";
                }
                queryStr = queryStr.replace("%W3%", orStr + "s.name=:__workflowStatusId3");
                sqlParams.put("__workflowStatusId3", workflowStatusId3);
            } else {
                queryStr = queryStr.replace("%W3%", "");
            }
        }
        return queryStr;
    }

    /**
     * Prüfung auf Recht vom Dokument (Veröffentlichung)
     *
     * @param sessionID - Session-ID des Nutzers, von der Auftrag kam/Session
     * des ADMINs
     * @param publicationId - Publikation ID
     * @return true, wenn der Nutzer oder eines seiner Teams Leserecht hat
     * @throws ServerException
     */
    @Override
    public boolean checkRigths(final String sessionID, final String publicationId) throws ServerException {
        boolean result = false;
        String personID = "";
        List<String> teamIdsList = new ArrayList<>();
        final SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        try {
            WfmPerson myPerson = personLocal.getPersonByLogin(sessionID, session.getLogin());
            if (myPerson != null) {
                personID = myPerson.getId();
                List<WfmTeamxperson> teamCross = personXteam.getTeamByPersonId(sessionID, personID);
                if (teamCross != null && !teamCross.isEmpty()) {
                    for (WfmTeamxperson sinTeamCross : teamCross) {
                        if (sinTeamCross != null) {
                            if (!"".equals(sinTeamCross.getTeamId())) {
                                teamIdsList.add(sinTeamCross.getTeamId());
                            }
                        }
                    }
                }
            }
        } catch (ServerException ex) {
            // Lookup failures are rewrapped with code 300.
            throw new ServerException(300, "CometDataBean", ex.getMessage().toString(), ex);
        }
        String connector = session.getSessionProperty("connector");
        if (connector == null) {
            connector = "comet";
        }
        // The "diamant" connector, in any letter case, grants read access without consulting
        // rights. This check runs only after the person and team lookup, so a failing lookup still
        // throws. A missing connector property counts as "comet".
        if (connector != null && connector.toLowerCase().equals("diamant")) {
            return true;
        }
        // Without a person record for the login, the result is false.
        if (!"".equals(personID)) {
            PublicationRightResult[] publicationRights = getRightPub(sessionID, publicationId, "", personID);
            if (publicationRights != null && publicationRights.length > 0) {
                // Only the first returned right is consulted.
                PublicationRightResult resRight = publicationRights[0];
                if (resRight != null) {
                    result = resRight.isRead();
                }
            }
            if (teamIdsList != null && !teamIdsList.isEmpty()) {
                // The loop ends as soon as read access is found. When the person already has it,
                // no team is queried.
                for (int index = 0; index < teamIdsList.size() && result != true; index++) {
                    String sinTeamID = teamIdsList.get(index);
                    if (sinTeamID != null && !"".equals(sinTeamID)) {
                        publicationRights = getRightPub(sessionID, publicationId, sinTeamID, "");
                        if (publicationRights != null && publicationRights.length > 0) {
                            PublicationRightResult resRight = publicationRights[0];
                            if (resRight != null) {
                                if (!result) {
                                    result = resRight.isRead();
                                }
                                if (result) {// Wenn schon getrue ist, muß nicht weiter suchen.
                                    return result;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Liefert alle Publikationen eines Publikationstyps.
     *
     * @param sessionID - Identifier für die zu verwendende SessionID
     * @param publicationTypeID - Publikationstypen
     * @return PucPublication-Array mit Publikationen
     *
     * @throws ServerException
     */
    @Override
    public PucPublication[] getPublicationByType(final String sessionID,
            final String publicationTypeID) throws ServerException {
        // The session check is outside the try, so its ServerException propagates unwrapped.
        // Lookup errors are wrapped with code 300.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        PucPublication[] result = null;
        try {
            EntityManager em = persistence.getEntityManager(
                    sessionID,
                    sessionInfo.getDataSetName());
            if (null != em) {
                Query q = em.createQuery("SELECT p FROM PucPublication p "
                        + "WHERE p.publicationtypeId = :publicationtypeId");
                q.setParameter("publicationtypeId", publicationTypeID);
                List<PucPublication> listResult = q.getResultList();
                // The result is null rather than an empty array when nothing is found or no entity
                // manager is available.
                if (listResult != null && !listResult.isEmpty()) {
                    result = listResult.toArray(new PucPublication[listResult.size()]);
                }
            } else {
                LOGGER.error("EM is null !");                
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(300, "CometDataBean", e.getMessage().toString(), e);
        }
    }
    
    /**
     * Liefert Dokument Id auf der Basis des Dokumentpfads
     *
     * @param sessionID - Session-ID
     * @param path -   Dokumentpfad
     *
     * @return String Dokument Id
     *
     * @exception ServerException - falls was schief geht
     */
    public String getDocumentIDByPath(final String sessionID,
            final String path) throws ServerException {
        String result = "";
        try {
            // Both sides are normalized to "/" before an exact, case-sensitive comparison.
            // Example: "C:\docs\a.pdf" matches filepath "C:/docs" with filename "a.pdf".
            String comparePath = path.replace("\\", "/");
            PucFile[] files = this.getPucFiles(sessionID, "", "", "");
            if (files != null && files.length > 0) {
                for (int index = 0; index < files.length; index++) {
                    PucFile file = files[index];
                    if (file != null) {
                        String filePath = file.getFilepath() + "\\" + file.getFilename();
                        filePath = filePath.replace("\\", "/");
                        // The first file whose document exists and has deleted == 0 wins. If none
                        // matches, "" is returned.
                        if ((comparePath.equals(filePath))
                        && (file.getDocumentId() != null)
                        && (file.getDocumentId().getDeleted() == 0)) {
                            result = file.getDocumentId().getId();
                            return result;
                        }
                    }
                }
            }
            
        } catch (Exception e) {
            // Failures are rethrown with code 301 and without the original exception as cause.
            throw new ServerException(301, "CometDataBean", e.getMessage().toString());
        }
        
        return result;
    }
    
    /**
     * Liefert Dokumentpfad auf der Basis der Dokument-ID
     *
     * @param sessionID - Session-ID
     * @param documentID -   Dokument Id
     *
     * @return String Dokumentpfad
     *
     * @exception ServerException - falls was schief geht
     */
    public String getDocumentPathByID(final String sessionID,
            final String documentID) throws ServerException {
        String result = "";
        try {
            PucFile[] files = this.getPucFiles(sessionID, "", "", documentID);
            if (files != null && files.length > 0) {
                    PucFile file = files[0];
                    if (file != null) {
                        // The parts are joined with "\" and then everything is converted to "/",
                        // whatever the server OS. The result is "" when no file is returned.
                        String filePath = file.getFilepath() + "\\" + file.getFilename();
                        result = filePath.replace("\\", "/");
                    }
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(301, "CometDataBean", e.getMessage().toString());
        }
    }

}
