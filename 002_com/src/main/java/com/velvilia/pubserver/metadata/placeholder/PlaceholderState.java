package com.velvilia.pubserver.metadata.placeholder;

/**
 * Synchronisation state of a placeholder against its record.
 */
public enum PlaceholderState {
  LOADERROR,
  UNMARKED,
  NOOBJECT,
  OBJECTCHANGED,
  OBJECTDELETED,
  OK,
  TOOMANYOBJECTS,
  UNKNOWNSTATE,
  UNDEFINED
}
