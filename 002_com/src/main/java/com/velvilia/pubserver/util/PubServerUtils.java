package com.velvilia.pubserver.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PubServerUtils {

  private PubServerUtils() {
  }

  /**
   * @return the nanoseconds as milliseconds with their fraction, e.g. 1500000 gives 1.5
   */
  public static double convertNanoToMilliseconds(final long nanoseconds) {
    return nanoseconds / 1000000.0;
  }

  /**
   * @return the date as used in log lines, e.g. "2024-03-05 14:07:09.123"
   */
  public static String formatDateTime(final Date date) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date);
  }
}
