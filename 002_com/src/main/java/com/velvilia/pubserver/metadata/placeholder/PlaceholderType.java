/*
 * Lists the placeholder kinds that Placeholder.getType returns.
 */
package com.velvilia.pubserver.metadata.placeholder;

/**
 * Kind of placeholder.
 */
public enum PlaceholderType {
  TEXT,
  TEXTFRAME,
  DOCUMENT,
  IMAGEFRAME,
  MUTLIFRAMES,
  XMLELEMENT,
  MULTITEXT,
  UNDEFINED
}
