/*
 * Thrown when a requested protocol is not supported; it carries the UNSUPPORTED_PROTOCOL code and
 * the reporting module and message.
 */
package com.velmedex.server.exception;

public class UnsupportedProtocolException extends ServerException {

  private static final long serialVersionUID = 2257853579560819666L;

  public UnsupportedProtocolException(final String serverModule, final String errorMessage) {
    super(ErrorCodes.UNSUPPORTED_PROTOCOL, serverModule, errorMessage);
  }

}
