package com.velvilia.pubserver.comet.entity.statement;

/**
 * A statement of the comet configuration: its kind and its text.
 */
public class Statement {

  /**
   * The kinds of statement an action can be.
   */
  public enum StatementDescriptor {
  }
}
