/*
 * Serializable bean for a statement that yields the previews of a class of objects: id, name,
 * statement text, class id, condition, domain, flags, a linked object statement id and a sequence
 * number. It holds data only, and each accessor reads or writes one field directly.
 */
package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;

/**
 * A statement that yields the previews of a class of objects.
 */
public class PreviewStatement implements Serializable {

  private static final long serialVersionUID = -3661959648380249591L;

  private int id;
  private String name;
  private String statement;
  /**
   * Boxed, like the other numeric fields below, so null marks a value that was never set, and
   * unboxing one then throws NullPointerException.
   */
  private Integer classId;
  /**
   * Condition and domain are plain strings here, while Placeholder keeps its domain as an Integer
   * id.
   */
  private String condition;
  private String domain;
  /**
   * Integer flags rather than booleans, stored as given with no check on range.
   */
  private Integer isDefault;
  private Integer needsSelection;
  /**
   * Holds only the id of the linked object statement, not the statement itself, so resolving it is
   * up to the caller.
   */
  private Integer objectStatementId;
  private Integer sequenceNo;

  public int getId() {
    return id;
  }

  public void setId(final int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public String getStatement() {
    return statement;
  }

  public void setStatement(final String statement) {
    this.statement = statement;
  }

  public Integer getClassId() {
    return classId;
  }

  public void setClassId(final Integer classId) {
    this.classId = classId;
  }

  public String getCondition() {
    return condition;
  }

  public void setCondition(final String condition) {
    this.condition = condition;
  }

  public String getDomain() {
    return domain;
  }

  public void setDomain(final String domain) {
    this.domain = domain;
  }

  public Integer getIsDefault() {
    return isDefault;
  }

  public void setIsDefault(final Integer isDefault) {
    this.isDefault = isDefault;
  }

  public Integer getNeedsSelection() {
    return needsSelection;
  }

  public void setNeedsSelection(final Integer needsSelection) {
    this.needsSelection = needsSelection;
  }

  public Integer getObjectStatementId() {
    return objectStatementId;
  }

  public void setObjectStatementId(final Integer objectStatementId) {
    this.objectStatementId = objectStatementId;
  }

  public Integer getSequenceNo() {
    return sequenceNo;
  }

  public void setSequenceNo(final Integer sequenceNo) {
    this.sequenceNo = sequenceNo;
  }
}
