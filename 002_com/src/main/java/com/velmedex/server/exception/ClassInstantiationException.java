/*
 * Reports a failure to create a class instance by passing the fixed CLASSINSTANTIATION_ERROR code,
 * module and message upward.
 */
package com.velmedex.server.exception;

public class ClassInstantiationException extends ServerException {
	private static final long serialVersionUID = -6854443374118482924L;

	public ClassInstantiationException(String serverModule, String errorMessage) {
		super(ErrorCodes.CLASSINSTANTIATION_ERROR, serverModule, errorMessage);
	}
}
