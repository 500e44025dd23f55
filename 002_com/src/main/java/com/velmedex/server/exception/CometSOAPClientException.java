/*
 * Reports a SOAP client failure by passing the fixed COMET_SOAP_CLIENT_EXCEPTION code, along with
 * the module and message, to the base exception.
 */
package com.velmedex.server.exception;

public class CometSOAPClientException extends ServerException {
	private static final long serialVersionUID = -317943895300916595L;

	public CometSOAPClientException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.COMET_SOAP_CLIENT_EXCEPTION, serverModule, errorMessage);
	}

}
