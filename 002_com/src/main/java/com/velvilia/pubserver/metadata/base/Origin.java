package com.velvilia.pubserver.metadata.base;

/**
 * Where a frame or guide comes from: the page itself or its master page.
 */
public enum Origin {
  PAGE,
  MASTERPAGE,
  UNDEFINED
}
