package com.velmedex.server.ejb.document;

import java.io.Serializable;

/**
 * Entry of the per-session list of planning documents kept by PlanningDocumentsBean.
 */
public class PlanningDocumentInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
