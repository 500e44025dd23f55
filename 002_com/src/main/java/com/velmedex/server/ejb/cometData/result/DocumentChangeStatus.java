/*
 * Carries the result of a document workflow step change as a serializable pair: a numeric code and
 * a message, both changeable after construction. The nested enum fixes the known outcomes, each
 * constant pairing a code with its text, so a caller can build a status from one constant's two
 * getters.
 */
package com.velmedex.server.ejb.cometData.result;

import java.io.Serializable;

/**
 * Outcome of a workflow step change on a document: an error code, 0 for success, and its message.
 */
public class DocumentChangeStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Codes run from 0 to 11 without gaps or repeats; only OK has an empty message, so success is
	 * better tested by code 0 than by the text.
	 */
	public enum DocumentChangeError {
		OK(0, ""),
		UNKNOWN_ERROR(1, "Unknown error"),
		DOCUMENT_IS_OPENED(2, "Document is opened"),
		DOCUMENT_NOT_FOUND(3, "Document not found"),
		WORKFLOW_NOT_DEFINED(4, "Workflow not defined"),
		STATUS_DOES_NOT_EXIST(5, "Status does not exist"),
		NEXT_STEP_NOT_FOUND(6, "Next step not found"),
		NOT_CORRECT_NEXT_STEP(7, "Not a correct next step"),
		STATUS_WAS_CHANGED_IN_THE_MEANTIME(8, "Status was changed in the meantime"),
		USER_HAS_NO_RIGHTS_TO_CHANGE_TASK(9, "User has no rights to change the task"),
		CANNOT_CHANGE_SERVERJOB(10, "A server job cannot be changed"),
		ERROR_DURING_CHANGING_STATUSES(11, "Error during changing statuses");

		private final int errorCode;
		private final String errorMessage;

		DocumentChangeError(int errorCode, String errorMessage) {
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

	/**
	 * A plain int with no link to the enum, so any value can be stored and sent, including one
	 * that no constant defines.
	 */
	private int errorCode;
	private String errorMessage;

	public DocumentChangeStatus(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
