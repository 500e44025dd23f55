/*
 * Serializable bean for one statement of a comet panel, holding an id, the statement text and an
 * Integer flag, with no logic.
 */
package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;

/**
 * A statement of a comet panel, with whether its records have string ids.
 */
public class PanelStatement implements Serializable {

  private static final long serialVersionUID = 1134675201557703478L;

  private int id;
  private String statement;
  /**
   * Integer rather than int, so null marks a flag that was never set, and unboxing it then throws
   * NullPointerException.
   */
  private Integer hasStringIds;

  public int getId() {
    return id;
  }

  public void setId(final int id) {
    this.id = id;
  }

  public String getStatement() {
    return statement;
  }

  public void setStatement(final String statement) {
    this.statement = statement;
  }

  public Integer getHasStringIds() {
    return hasStringIds;
  }

  public void setHasStringIds(final Integer hasStringIds) {
    this.hasStringIds = hasStringIds;
  }
}
