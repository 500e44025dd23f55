/*
 * Reports a technical failure in a workflow job. The caller chooses the code and the caller
 * object, and may attach a cause, which is passed on to the base class.
 */
package com.velmedex.server.exception;

public class WorflowJobTechnicalFailureException extends ServerException {
    private static final long serialVersionUID = 8844715010233731537L;

    public WorflowJobTechnicalFailureException(int errorCode, Object caller, String errorMessage) {
        super(errorCode, caller, errorMessage);
    }

    public WorflowJobTechnicalFailureException(int errorCode, Object caller, String errorMessage, Throwable cause) {
        super(errorCode, caller, errorMessage, cause);
    }
}
