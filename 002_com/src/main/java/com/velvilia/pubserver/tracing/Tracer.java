package com.velvilia.pubserver.tracing;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes trace entries of one component to the log of the traced class. Get one from
 * {@link TracerFactory}.
 */
public class Tracer {

  private final Logger logger;
  private final String component;

  Tracer(final Class<?> tracedClass, final String component) {
    this.logger = LoggerFactory.getLogger(tracedClass);
    this.component = component;
  }

  /**
   * Writes an info entry "component [caller] session: message"; "{}" in the message is replaced by
   * the arguments in turn.
   */
  public void info(final String caller, final String sessionID, final String message, final Object[] arguments) {
    if (logger.isInfoEnabled()) {
      logger.info(component + " [" + caller + "] " + sessionID + ": " + message, arguments);
    }
  }
}
