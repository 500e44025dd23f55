/*
 * Thrown when a requested repository cannot be found; it carries the REPOSITORY_NOT_FOUND code and
 * the module name and message.
 */
package com.velmedex.server.exception;

public class RepositoryNotFoundException extends ServerException {

  private static final long serialVersionUID = -7951777410354951382L;

  public RepositoryNotFoundException(final String serverModule, final String errorMessage) {
    super(ErrorCodes.REPOSITORY_NOT_FOUND, serverModule, errorMessage);
  }

}
