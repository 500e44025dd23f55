/*
 * Fixes the code to SERVER_WAS_DOWN (538658) and also keeps a document ID, an operation and a
 * reason as plain strings, separate from the module name and message handed to the base class. The
 * constructor stores all three without checks, so nulls pass through. The setters let a handler
 * replace any of them after the exception has been created.
 */
package com.velmedex.server.exception;

public class InDesignServerWasDownException extends InDesignServerStatusException {
	
	private static final long serialVersionUID = 8336861867225647750L;
	
	private String errorDocumentID;
	
	private String errorOperation;
	
	private String errorReason;
	
	public InDesignServerWasDownException(final String serverModule, final String errorMessage, 
			String errorDocumentID, String errorOperation, String errorReason) {
		super(ErrorCodes.SERVER_WAS_DOWN, serverModule, errorMessage);
		this.errorDocumentID = errorDocumentID;
		this.errorOperation = errorOperation;
		this.errorReason = errorReason;
	}

	public String getErrorDocumentID() {
		return errorDocumentID;
	}

	public void setErrorDocumentID(String errorDocumentID) {
		this.errorDocumentID = errorDocumentID;
	}

	public String getErrorOperation() {
		return errorOperation;
	}

	public void setErrorOperation(String errorOperation) {
		this.errorOperation = errorOperation;
	}

	public String getErrorReason() {
		return errorReason;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}
}
