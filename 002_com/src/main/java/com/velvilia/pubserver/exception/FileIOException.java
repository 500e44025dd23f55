package com.velvilia.pubserver.exception;

import com.velmedex.server.exception.ErrorCodes;

/**
 * A file of the server's file system could not be read or written.
 */
public class FileIOException extends PubServerException {

  private static final long serialVersionUID = -6011716208553958431L;

  public FileIOException(final Object caller, final String message) {
    this(caller, message, null);
  }

  public FileIOException(final Object caller, final String message, final Throwable cause) {
    super(message, cause, ErrorCodes.VELVILIA_SERVERFS_FAILURE, caller);
  }
}
