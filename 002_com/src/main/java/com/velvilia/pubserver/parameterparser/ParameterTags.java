package com.velvilia.pubserver.parameterparser;

/**
 * Names of the parts a plugin parameter can carry.
 */
public final class ParameterTags {

  private ParameterTags() {
  }

  /**
   * The parts of a string id "entity:record": the entity id and the record id.
   */
  public enum ParameterTag {
    ENTITY_ID, RECORD_ID
  }
}
