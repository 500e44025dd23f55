package com.velvilia.pubserver.tracing;

public final class TracerFactory {

  private TracerFactory() {
  }

  /**
   * @param tracedClass the class whose log receives the entries
   * @param component the name the entries start with
   */
  public static Tracer getTracer(final Class<?> tracedClass, final String component) {
    return new Tracer(tracedClass, component);
  }
}
