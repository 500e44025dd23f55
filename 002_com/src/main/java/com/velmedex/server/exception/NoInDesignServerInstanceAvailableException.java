/*
 * Thrown when no InDesign Server instance can be obtained; it carries the
 * NO_IDS_INSTANCE_AVAILABLE code and the reporting module.
 */
package com.velmedex.server.exception;

public class NoInDesignServerInstanceAvailableException extends ServerException {

  private static final long serialVersionUID = -4007344287208205177L;

  public NoInDesignServerInstanceAvailableException(final String serverModule, final String errorMessage) {
    super(ErrorCodes.NO_IDS_INSTANCE_AVAILABLE, serverModule, errorMessage);
  }

}
