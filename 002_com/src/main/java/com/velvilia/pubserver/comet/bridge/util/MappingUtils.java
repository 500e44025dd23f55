package com.velvilia.pubserver.comet.bridge.util;

import com.velvilia.pubserver.parameterparser.ParameterTags;

/**
 * Maps the records of the entity manager onto comet's string ids and back. The string id of a
 * record is its entity id and its record id, joined by a colon, for example "product:4711"; the
 * record id may itself hold colons.
 */
public final class MappingUtils {

  private static final String SEPARATOR = ":";

  /**
   * The entity id and the record id a string id stands for.
   */
  public static class PubServerId {

    private final String entityId;
    private final String recordId;

    public PubServerId(final String entityId, final String recordId) {
      this.entityId = entityId;
      this.recordId = recordId;
    }

    public String getEntityId() {
      return entityId;
    }

    public String getRecordId() {
      return recordId;
    }
  }

  private MappingUtils() {
  }

  /**
   * A string id without a colon is a record id of no particular entity, for example "4711" gives
   * entity id "" and record id "4711".
   */
  public static PubServerId getPubServerId(final String stringId) {
    int index = stringId.indexOf(SEPARATOR);
    if (index < 0) {
      return new PubServerId("", stringId);
    }
    return new PubServerId(stringId.substring(0, index), stringId.substring(index + SEPARATOR.length()));
  }

  /**
   * @param tag ENTITY_ID or RECORD_ID
   * @return that part of the string id; null for any other tag
   */
  public static String getId(final String stringId, final ParameterTags.ParameterTag tag) {
    PubServerId id = getPubServerId(stringId);
    if (tag == ParameterTags.ParameterTag.ENTITY_ID) {
      return id.getEntityId();
    }
    if (tag == ParameterTags.ParameterTag.RECORD_ID) {
      return id.getRecordId();
    }
    return null;
  }
}
