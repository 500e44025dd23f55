package com.velmedex.server.ejb.panelstatement;

import com.velvilia.pubserver.comet3.entity.PanelStatement;
import com.velvilia.pubserver.comet3.entity.PanelStatements;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;

import javax.ejb.Stateless;

@Stateless
public class PanelstatementBean implements PanelstatementLocal {

    /**
     * @param sessionID session id
     * @return Statements
     * @throws ServerException server exception
     */
    public ArrayList<PanelStatement> getPanelStatements(String sessionID) throws ServerException {
            PanelStatements result = getPanelStatementsFromCometBridge(sessionID);
            // The bridge's list is copied, so callers can change the returned list without
            // touching the bridge result.
            return new ArrayList<PanelStatement>(result.getList());
    }

    /**
     * @param sessionID session id
     * @param panelStatementID panel statement id
     * @return Statement object
     * @throws ServerException server exception
     */
    @Override
    public PanelStatement getPanelStatement(String sessionID, int panelStatementID) throws ServerException {
        PanelStatement result = null;
        
        ArrayList<PanelStatement> panelStatements = this.getPanelStatements(sessionID);
        if (panelStatements != null) {
            for (PanelStatement pstmt : panelStatements) {
                // Null entries are skipped and the first entry with a matching id wins. If no id
                // matches, null is returned.
                if (pstmt != null && pstmt.getId() == panelStatementID) {
                    result = pstmt;
                    break;
                }
            }            
        }
        
        return result;
    }

    /**
     * @param sessionID session id
     * @return Entity
     * @throws ServerException server exception
     */
    private PanelStatements getPanelStatementsFromCometBridge(String sessionID) throws ServerException {
        // The bridge class and method are looked up by name at run time, so renaming either one
        // breaks this call only at run time. A result of another type fails with
        // ClassCastException.
        return (PanelStatements)ReflectionAPIUtils.callPluginMethod("com.velvilia.pubserver.comet.bridge.CometBridge", "getPanelStatements", new Object[]{sessionID});
    }
}
