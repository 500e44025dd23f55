package com.velvilia.pubserver.util;

public final class PubServerUtils {

  private PubServerUtils() {
  }

  /**
   * @return the nanoseconds as milliseconds with their fraction, e.g. 1500000 gives 1.5
   */
  public static double convertNanoToMilliseconds(final long nanoseconds) {
    return nanoseconds / 1000000.0;
  }
}
