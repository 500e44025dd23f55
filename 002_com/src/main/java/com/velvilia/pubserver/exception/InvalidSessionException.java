package com.velvilia.pubserver.exception;

import com.velmedex.server.exception.ErrorCodes;

/**
 * The session manager knows no valid session for the given id. Carries VELVILIA_INVALID_SESSION (2).
 */
public class InvalidSessionException extends PubServerException {

  private static final long serialVersionUID = 2227190915457946376L;

  public InvalidSessionException(final Object caller, final String message, final Throwable cause) {
    super(message, cause, ErrorCodes.VELVILIA_INVALID_SESSION, caller);
  }
}
