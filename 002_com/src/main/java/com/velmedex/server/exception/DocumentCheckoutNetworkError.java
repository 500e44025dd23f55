/*
 * Reports a network error during document checkout by passing the fixed
 * DOCUMENT_CHECKOUT_NETWORK_ERROR code, along with the module and message, upward.
 */
package com.velmedex.server.exception;

public class DocumentCheckoutNetworkError extends ServerException {
	private static final long serialVersionUID = -114849788595346899L;

	public DocumentCheckoutNetworkError(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_CHECKOUT_NETWORK_ERROR, serverModule, errorMessage);
	}
}
