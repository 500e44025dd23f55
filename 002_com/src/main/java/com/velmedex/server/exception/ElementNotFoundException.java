/*
 * Reports a missing element by passing the fixed ELEMENT_NOT_FOUND code, along with the module and
 * message, to the base exception.
 */
package com.velmedex.server.exception;

public class ElementNotFoundException extends ServerException {
	private static final long serialVersionUID = 5238532358990980584L;

	public ElementNotFoundException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.ELEMENT_NOT_FOUND, serverModule, errorMessage);
	}

}
