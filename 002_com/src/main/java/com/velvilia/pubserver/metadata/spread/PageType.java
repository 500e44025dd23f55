package com.velvilia.pubserver.metadata.spread;

/**
 * Side of a page in its spread.
 */
public enum PageType {
  LEFT,
  RIGHT,
  UNISEX,
  UNDEFINED
}
