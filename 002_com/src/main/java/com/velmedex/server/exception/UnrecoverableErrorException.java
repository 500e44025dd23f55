/*
 * Marks a failure the server cannot recover from. It uses the default UNRECOVERABLE_ERROR code, or
 * a code the caller chooses for a more specific case.
 */
package com.velmedex.server.exception;

public class UnrecoverableErrorException extends ServerException {

  private static final long serialVersionUID = -6175354270583274234L;

  public UnrecoverableErrorException(final String serverModule, final String errorMessage) {
    super(ErrorCodes.UNRECOVERABLE_ERROR, serverModule, errorMessage);
  }

  public UnrecoverableErrorException(final int errorCode, final String serverModule, final String errorMessage) {
    super(errorCode, serverModule, errorMessage);
  }

}
