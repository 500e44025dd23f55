/*
 * Holds one action of the comet configuration as a serializable bean: its id, name, sequence
 * number, the ids of its class and type, and a statement descriptor. It computes nothing; Actions
 * keeps these in a list and filters them by class id, type id, id or statement type.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.entity.statement.Statement;

import java.io.Serializable;

/**
 * An action (script) of the comet configuration, with the class and type it belongs to and its place in lists.
 */
public class Action implements Serializable {

  private static final long serialVersionUID = -3405128501158107689L;

  private int id;
  private String name;
  private int sequenceNo;
  /**
   * Primitive ints, so an unset class or type id reads as 0, and Actions compares them with ==
   * against its unboxed Integer argument.
   */
  private int classId;
  private int typeId;
  /**
   * Actions.findByStatementType compares this with ==, so only the very same descriptor instance
   * matches.
   */
  private Statement.StatementDescriptor statementType;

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

  public int getSequenceNo() {
    return sequenceNo;
  }

  public void setSequenceNo(final int sequenceNo) {
    this.sequenceNo = sequenceNo;
  }

  public int getClassId() {
    return classId;
  }

  public void setClassId(final int classId) {
    this.classId = classId;
  }

  public int getTypeId() {
    return typeId;
  }

  public void setTypeId(final int typeId) {
    this.typeId = typeId;
  }

  public Statement.StatementDescriptor getStatementType() {
    return statementType;
  }

  public void setStatementType(final Statement.StatementDescriptor statementType) {
    this.statementType = statementType;
  }
}
