/*
 * Lists the outcomes of a publication workflow step change in a nested enum, each constant pairing
 * a code with its message, code 0 with empty text meaning success.
 */
package com.velmedex.server.ejb.cometData.result;

import java.io.Serializable;

/**
 * Outcome of a workflow step change on a publication.
 */
public class PublicationChangeStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Codes run 0 to 7 without gaps; names shared with the document enum carry other numbers here,
	 * e.g. WORKFLOW_NOT_DEFINED is 2 here but 4 in DocumentChangeError.
	 */
	public enum PublicationChangeError {
		OK(0, ""),
		PUBLICATION_NOT_FOUND(1, "Publication not found"),
		WORKFLOW_NOT_DEFINED(2, "Workflow not defined"),
		STATUS_DOES_NOT_EXIST(3, "Status does not exist"),
		NEXT_STEP_NOT_FOUND(4, "Next step not found"),
		NOT_CORRECT_NEXT_STEP(5, "Not a correct next step"),
		CANNOT_CHANGE_SERVERJOB(6, "A server job cannot be changed"),
		ERROR_DURING_CHANGING_STATUSES(7, "Error during changing statuses");

		private final int errorCode;
		private final String errorMessage;

		PublicationChangeError(int errorCode, String errorMessage) {
			this.errorCode = errorCode;
			this.errorMessage = errorMessage;
		}

		public int getErrorCode() {
			return errorCode;
		}

		public String getErrorMessage() {
			return errorMessage;
		}
	}
}
