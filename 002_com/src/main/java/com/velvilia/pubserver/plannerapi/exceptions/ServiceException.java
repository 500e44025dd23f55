package com.velvilia.pubserver.plannerapi.exceptions;

/**
 * A service of the planner API failed.
 */
public class ServiceException extends Exception {

  private static final long serialVersionUID = 5113926430958017726L;

  public ServiceException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
