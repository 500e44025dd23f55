/*
 * Base for lookup failures, in which a subclass or the caller supplies the specific error code, as
 * PageNotFoundException does.
 */
package com.velmedex.server.exception;

public class TargetNotFoundException extends ServerException {
  private static final long serialVersionUID = 191665506212229716L;

  public TargetNotFoundException(final int errorCode, final String serverModule, final String errorMessage) {
    super(errorCode, serverModule, errorMessage);
  }
}
