package com.velvilia.pubserver.plugin.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * An argument a plugin method was given does not fit what the method takes.
 */
public class InvalidArgumentException extends PubServerException {

  private static final long serialVersionUID = 6209533419318460281L;

  private static final int ERROR_CODE = 1100;

  public InvalidArgumentException(final Object caller, final String message) {
    super(message, null, ERROR_CODE, caller);
  }
}
