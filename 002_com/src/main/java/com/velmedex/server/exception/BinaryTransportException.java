/*
 * Reports a binary transport failure under the fixed BINARYTRANSPORT_ERROR code, either alone or
 * with a cause that is forwarded so the underlying failure stays attached.
 */
package com.velmedex.server.exception;

public class BinaryTransportException extends ServerException {
	private static final long serialVersionUID = 932667909451990439L;

	public BinaryTransportException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.BINARYTRANSPORT_ERROR, serverModule, errorMessage);
	}

	public BinaryTransportException(final String serverModule, final String errorMessage, Throwable cause) {
		super(ErrorCodes.BINARYTRANSPORT_ERROR, serverModule, errorMessage, cause);
	}
}
