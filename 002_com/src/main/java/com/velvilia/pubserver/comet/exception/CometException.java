package com.velvilia.pubserver.comet.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * Failure of a call into the comet bridge or its plugins; the caller names the module.
 */
public class CometException extends PubServerException {

  private static final long serialVersionUID = -3016754220712262394L;

  private static final int ERROR_CODE = 1300;

  public CometException(final Object caller, final String message, final Throwable cause) {
    super(message, cause, ERROR_CODE, caller);
  }
}
