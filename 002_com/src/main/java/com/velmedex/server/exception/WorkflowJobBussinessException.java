/*
 * Reports a business-rule failure in a workflow job, with a code and caller chosen by the thrower
 * and an optional cause passed to the base.
 */
package com.velmedex.server.exception;

public class WorkflowJobBussinessException extends ServerException {

    private static final long serialVersionUID = -4814025015986321287L;

    public WorkflowJobBussinessException(int errorCode, Object caller, String errorMessage) {
        super(errorCode, caller, errorMessage);
    }

    public WorkflowJobBussinessException(int errorCode, Object caller, String errorMessage, Throwable cause) {
        super(errorCode, caller, errorMessage, cause);
    }
}
