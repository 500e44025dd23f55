package com.velvilia.pubserver.parameterparser.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * A plugin method could not be called with the given arguments, or it threw the cause.
 */
public class ParameterInterpreterException extends PubServerException {

  private static final long serialVersionUID = -1932046587340335727L;

  public ParameterInterpreterException(final Object caller, final String message, final Throwable cause, final int code) {
    super(message, cause, code, caller);
  }

  public int getErrorCode() {
    return getCode();
  }
}
