package com.velvilia.pubserver.comet.util;

import java.util.Collection;

/**
 * Small helpers of the comet packages.
 */
public final class Utils {

  private Utils() {
  }

  /**
   * @return whether type is superType or one of its subclasses or implementations; false for a
   *         null type
   */
  public static boolean isSubclassOf(final Class<?> type, final Class<?> superType) {
    return type != null && superType.isAssignableFrom(type);
  }

  /**
   * Joins the string forms of the elements with ", ", for example "[a, b]" gives "a, b".
   */
  public static String listToString(final Collection<?> list) {
    StringBuilder sb = new StringBuilder();
    if (list != null) {
      for (Object o : list) {
        if (sb.length() > 0) {
          sb.append(", ");
        }
        sb.append(o);
      }
    }
    return sb.toString();
  }
}
