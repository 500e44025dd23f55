/*
 * Declares local EJB reads of panel statements for a session: all of them as a list, or one by its
 * int ID.
 */
package com.velmedex.server.ejb.panelstatement;

import com.velvilia.pubserver.comet3.entity.PanelStatement;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;

import javax.ejb.Local;

@Local
public interface PanelstatementLocal {
    public ArrayList<PanelStatement> getPanelStatements(final String sessionID) throws ServerException;
    public PanelStatement getPanelStatement(final String sessionID, final int panelStatementId) throws ServerException;
}
