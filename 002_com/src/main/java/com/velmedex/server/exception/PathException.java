/*
 * Reports a problem with a path under the PATH_EXCEPTION code, together with the module name and
 * message.
 */
package com.velmedex.server.exception;

public class PathException extends ServerException {
  private static final long serialVersionUID = -4209862805151863506L;

  public PathException(final String serverModule, final String errorMessage) {
    super(ErrorCodes.PATH_EXCEPTION, serverModule, errorMessage);
  }
}
