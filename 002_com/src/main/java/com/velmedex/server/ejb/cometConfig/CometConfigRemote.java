/*
 * Declares three session-scoped operations on publishing configuration: building preview
 * statements for a palette, reading actions by type and condition, and updating a palette's
 * orientation. Each one may throw ServerException.
 */
package com.velmedex.server.ejb.cometConfig;

import com.velvilia.pubserver.comet3.entity.Actions;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.amf.result.AMFPreviewStatements;
import com.velmedex.server.exception.ServerException;

public interface CometConfigRemote {
    AMFPreviewStatements[] getPreviewPaletteData(String sessionID, String paletteID, SimpleRecordAMF[] records, String languageCode, String rootID, int rootHeightTo, int rootWidthTo, String profileID, String templateID) throws ServerException;
    /**
     * The three filter arguments are boxed Integers, so the language lets callers pass null for
     * any of them.
     */
    Actions getActions(String sessionID, Integer publicationTypeID,Integer actionTypeID,
			Integer condition) throws ServerException;
    boolean updateConfiguration(String sessionID, String paletteID, boolean isPortrait) throws ServerException;
}
