/*
 * Thrown when a named pool is not recognised; it carries the UNKNOWN_POOL code and the reporting
 * module and message.
 */
package com.velmedex.server.exception;

public class UnknownPoolException extends ServerException {

  private static final long serialVersionUID = 8563921774722670444L;

  public UnknownPoolException(final String serverModule, final String errorMessage) {
    super(ErrorCodes.UNKNOWN_POOL, serverModule, errorMessage);
  }

}
