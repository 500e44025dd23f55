package com.velvilia.pubserver.metadata.base;

/**
 * Direction of a guide line.
 */
public enum Direction {
  HORIZONTAL,
  VERTICAL,
  UNDEFINED
}
