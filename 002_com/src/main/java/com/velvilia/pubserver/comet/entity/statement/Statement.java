package com.velvilia.pubserver.comet.entity.statement;

/**
 * A statement of the comet configuration.
 */
public class Statement {

  /**
   * The kinds of statement of the comet configuration (panel, find and preview statements); an
   * action names the kind of statement it works with.
   */
  public enum StatementDescriptor {
    PANEL, FIND, PREVIEW
  }
}
