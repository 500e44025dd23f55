package com.velvilia.pubserver.session.exception;

import com.velvilia.pubserver.exception.PubServerException;
import com.velmedex.server.exception.ErrorCodes;

/**
 * The session manager failed to create, clone or prolong a session.
 */
public class SessionManagerException extends PubServerException {

  private static final long serialVersionUID = -3385137718904582370L;

  public SessionManagerException(final Object caller, final String message, final Throwable cause) {
    super(message, cause, ErrorCodes.VELVILIA_GENERIC_ERROR, caller);
  }
}
