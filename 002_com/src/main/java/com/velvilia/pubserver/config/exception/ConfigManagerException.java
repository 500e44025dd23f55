package com.velvilia.pubserver.config.exception;

import com.velvilia.pubserver.exception.PubServerException;
import com.velmedex.server.exception.ErrorCodes;

/**
 * A configuration resource could not be read, written or deleted.
 */
public class ConfigManagerException extends PubServerException {

  private static final long serialVersionUID = 7504861542718530391L;

  public ConfigManagerException(final Object caller, final String message, final Throwable cause) {
    super(message, cause, ErrorCodes.VELVILIA_SERVERFS_FAILURE, caller);
  }
}
