/*
 * A page lookup failure carrying PAGE_NOT_FOUND; because it extends TargetNotFoundException,
 * handlers for that type also catch it.
 */
package com.velmedex.server.exception;

public class PageNotFoundException extends TargetNotFoundException {

	private static final long serialVersionUID = 1572455385076201364L;

	public PageNotFoundException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.PAGE_NOT_FOUND, serverModule, errorMessage);
	}
}
