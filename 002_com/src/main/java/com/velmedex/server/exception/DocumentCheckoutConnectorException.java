/*
 * Reports a connector error during document checkout by passing the fixed
 * DOCUMENT_CHECKOUT_CONNECTOR_ERROR code, along with the module and message, upward.
 */
package com.velmedex.server.exception;

public class DocumentCheckoutConnectorException extends ServerException {
	private static final long serialVersionUID = -114849788595346899L;

	public DocumentCheckoutConnectorException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_CHECKOUT_CONNECTOR_ERROR, serverModule, errorMessage);
	}
}
