/*
 * Thrown when an expected placeholder cannot be located; it carries the PLACEHOLDER_NOT_FOUND code
 * and the reporting module's name.
 */
package com.velmedex.server.exception;

public class PlaceholderNotFoundException extends ServerException {
  private static final long serialVersionUID = -7609123081641307440L;

  public PlaceholderNotFoundException(final String serverModule, final String errorMessage) {
    super(ErrorCodes.PLACEHOLDER_NOT_FOUND, serverModule, errorMessage);
  }
}
