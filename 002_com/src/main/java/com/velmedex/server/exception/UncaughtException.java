/*
 * Wraps an exception that was not handled elsewhere under the UNCAUGHT_EXCEPTION code, with the
 * module name and message.
 */
package com.velmedex.server.exception;

public class UncaughtException extends ServerException {

  private static final long serialVersionUID = 2068326512587691109L;

  public UncaughtException(final String serverModule, final String errorMessage) {
    super(ErrorCodes.UNCAUGHT_EXCEPTION, serverModule, errorMessage);
  }
}
