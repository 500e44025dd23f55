package com.velvilia.pubserver.plugin.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * Failure of the entity manager plugin while reading or writing entity data.
 */
public class EntityManagerException extends PubServerException {

  private static final long serialVersionUID = -1428617004590817756L;

  private static final int ERROR_CODE = 1200;

  public EntityManagerException(final Object caller, final String message, final Throwable cause) {
    super(message, cause, ERROR_CODE, caller);
  }
}
