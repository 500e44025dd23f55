package com.velmedex.server.entities.cometStandard.report.result;

import java.io.Serializable;

/**
 * Result of a plugin's duplicateDocumentPreCheck; the facade hands it on unchanged.
 */
public class DuplicateResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
