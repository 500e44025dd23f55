/*
 * Thrown when an export format is not recognised; it carries the UNKNOWN_EXPORT_FORMAT code and
 * the reporting module's name.
 */
package com.velmedex.server.exception;

public class UnknownExportFormatException extends ServerException {

  private static final long serialVersionUID = -7425724330741859235L;

  public UnknownExportFormatException(final String serverModule, final String errorMessage) {
    super(ErrorCodes.UNKNOWN_EXPORT_FORMAT, serverModule, errorMessage);
  }

}
