package com.velvilia.pubserver.metadata.element;

/**
 * Kind of frame an element is.
 */
public enum ElementType {
  TEXTFRAME,
  IMAGEFRAME,
  GRAPHICFRAME,
  UNDEFINED
}
