/*
 * Signals an operation the server does not provide, built either with a fixed text, with a code
 * the caller picks, or with a custom message.
 */
package com.velmedex.server.exception;

public class NotYetImplementedException extends ServerException {

  private static final long serialVersionUID = 8769121083003420927L;

  /**
   * Always produces the same fixed message, whatever operation value is passed in.
   */
  public NotYetImplementedException(final String serverModule, final int operation) {
    super(ErrorCodes.NOTYETIMPLEMENTED, serverModule, "This operation is not yet implemented");
  }

  public NotYetImplementedException(final int errorCode, final String serverModule, final String message) {
    super(errorCode, serverModule, message);
  }

  /**
   * Uses the NOT_YET_IMPLEMENTED constant, unlike the first constructor, which passes
   * NOTYETIMPLEMENTED.
   */
  public NotYetImplementedException(final String serverModule, final String message) {
    super(ErrorCodes.NOT_YET_IMPLEMENTED, serverModule, message);
  }

}
