/*
 * Fetches preview statements from the Comet bridge through a reflective plugin call and returns
 * them either unchanged or converted to AMFPreviewStatementInfo. getPreviewStatements runs the
 * whole flow: it fetches the statements, picks the output form by testing a new
 * AMFPreviewStatementInfo against outputType, converts each one if needed, and can filter by class
 * id, using 49 when isSnippet is set and 6 otherwise. The conversion puts 0 in place of null
 * numeric fields and "0" in place of a blank domain.
 */
package com.velmedex.server.ejb.preview;

import com.velvilia.pubserver.comet3.entity.PreviewStatement;
import com.velvilia.pubserver.comet3.entity.PreviewStatements;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velmedex.server.ejb.amf.result.AMFPreviewStatementInfo;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;

import javax.ejb.Stateless;

@Stateless
public class PreviewsBean implements PreviewsLocal {

    public PreviewsBean() {
    }

    /**
     * This function returns an array of preview statements, optionally
     * filtered by class id (49 for snippets, 6 otherwise).
     *
     * @param sessionID
     * @param isSnippet
     * @param checkClassID
     * @param outputType
     * @return
     * @throws ServerException
     */
    public <T> ArrayList<T> getPreviewStatements(String sessionID, boolean isSnippet,
            boolean checkClassID, Class<?> outputType)
            throws ServerException {
        // The result is never null: a null, empty or listless answer from the bridge yields an
        // empty list.
        ArrayList<T> result = new ArrayList<T>();
        PreviewStatements previewStatements = getPreviewStatementsFromCometBridge(sessionID);
        if (previewStatements != null && previewStatements.getList() != null
                && previewStatements.getList().size() > 0) {
            // Chosen once before the loop and only consulted when checkClassID is true.
            int classID = (isSnippet ? 49 : 6);
            for (PreviewStatement statement : previewStatements.getList()) {
                if (statement != null) {
                    T data = null;
                    // isInstance on a fresh instance is true for AMFPreviewStatementInfo and for
                    // any supertype of it, so Object.class also selects conversion. Any other
                    // outputType receives the raw statements.
                    if (outputType.isInstance(new AMFPreviewStatementInfo())) {
                    	 data = (T) convertPreviewStatementToAMF(statement);
                    } else {
                        data = (T) statement;
                    }
                    if (data != null) {
                        if (checkClassID) {
                            // The filter reads the original statement's class id, not the
                            // converted one. A statement with a null class id is left out whenever
                            // filtering is on.
                            if (statement.getClassId() != null && statement.getClassId() == classID) {
                                result.add(data);
                            }
                        } else {
                            result.add(data);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns null only for a null statement. Null Integer fields become 0 in the AMF object.
     */
    private AMFPreviewStatementInfo convertPreviewStatementToAMF(PreviewStatement statement) {
        AMFPreviewStatementInfo result = null;
        if (statement != null) {
            result = new AMFPreviewStatementInfo();
            result.setId(Integer.toString(statement.getId()));
            result.setName(statement.getName());
            result.setClassID(statement.getClassId() != null ? statement.getClassId() : 0);
            result.setCondition(statement.getCondition());
            // A null or whitespace-only domain becomes "0", which gives domain id 0. Any other
            // value goes to Integer.parseInt unchanged, which throws NumberFormatException if the
            // value is not a decimal integer, and that ends the whole getPreviewStatements call.
            String domain = (statement.getDomain() != null 
                    && !statement.getDomain().trim().isEmpty() ?  statement.getDomain() : "0");
            result.setDomainID(Integer.parseInt(domain));
            result.setDomainName("");
            result.setIsDefault(statement.getIsDefault() != null ? statement.getIsDefault() : 0);
            result.setNeedSelection(statement.getNeedsSelection() != null ? statement.getNeedsSelection() : 0);
            result.setObjectStatementID(statement.getObjectStatementId() != null ? statement.getObjectStatementId() : 0);
            result.setStatement(statement.getStatement());
            result.setSequenceNr(statement.getSequenceNo() != null ? statement.getSequenceNo() : 0);
            
        }
        return result;
    }

    private PreviewStatements getPreviewStatementsFromCometBridge(String sessionID)
            throws ServerException {
        PreviewStatements result = null;
        // The bridge method is invoked by class and method name with the session id as its only
        // argument. The result is cast, so a non-null return of another type raises
        // ClassCastException here.
        result = (PreviewStatements) ReflectionAPIUtils.callPluginMethod("com.velvilia.pubserver.comet.bridge.CometBridge",
                "getPreviewStatements", new Object[]{sessionID});
        return result;
    }
}
