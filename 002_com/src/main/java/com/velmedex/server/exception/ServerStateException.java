/*
 * Signals that the server is in a state that does not allow the requested action; it uses code
 * SERVER_STATE_EXCEPTION.
 */
package com.velmedex.server.exception;

public class ServerStateException extends ServerException {

  private static final long serialVersionUID = 3097813702541140456L;

  public ServerStateException(final String serverModule, final String errorMessage) {
    super(ErrorCodes.SERVER_STATE_EXCEPTION, serverModule, errorMessage);
  }
}
