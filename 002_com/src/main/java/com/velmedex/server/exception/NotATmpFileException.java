/*
 * Thrown when a file is expected to be a temporary file but is not; it uses code NOT_A_TMPFILE.
 */
package com.velmedex.server.exception;

public class NotATmpFileException extends ServerException {
  private static final long serialVersionUID = 7711780084004105968L;

  public NotATmpFileException(final String serverModule, final String errorMessage) {
    super(ErrorCodes.NOT_A_TMPFILE, serverModule, errorMessage);
  }
}
