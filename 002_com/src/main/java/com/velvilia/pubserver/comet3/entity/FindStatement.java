/*
 * Carries one find statement of the comet configuration as a serializable bean: id, label,
 * statement text, class id, description, user id, sequence number, source and four numbered search
 * fields. It holds data only, and each accessor reads or writes one field directly with no checks,
 * defaults or conversions.
 */
package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;

/**
 * A statement to find products, with up to four search fields (label and default value each).
 */
public class FindStatement implements Serializable {

  private static final long serialVersionUID = -8634437590641860047L;

  /**
   * Every numeric field here is an Integer, so unset values stay null rather than 0 and a caller
   * that unboxes one without checking gets a NullPointerException.
   */
  private Integer id;
  private String label;
  private String statement;
  /**
   * Kept as an Integer like the field of the same name in PanelStatement.
   */
  private Integer hasStringIds;
  private Integer classId;
  private String description;
  private Integer userId;
  private Integer sequenceNo;
  /**
   * The four search fields are split over numbered pairs: labelN goes with valueN, so label1 is
   * shown for the default held in value1, and so on up to 4; a fifth field would need new members,
   * since nothing here is a list.
   */
  private String label1;
  private String label2;
  private String label3;
  private String label4;
  /**
   * Default values are plain strings whatever the search field holds; any parsing into numbers is
   * left to the code that reads them.
   */
  private String value1;
  private String value2;
  private String value3;
  private String value4;
  private String source;

  public Integer getId() {
    return id;
  }

  public void setId(final Integer id) {
    this.id = id;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(final String label) {
    this.label = label;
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

  public Integer getClassId() {
    return classId;
  }

  public void setClassId(final Integer classId) {
    this.classId = classId;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public Integer getUserId() {
    return userId;
  }

  public void setUserId(final Integer userId) {
    this.userId = userId;
  }

  public Integer getSequenceNo() {
    return sequenceNo;
  }

  public void setSequenceNo(final Integer sequenceNo) {
    this.sequenceNo = sequenceNo;
  }

  public String getLabel1() {
    return label1;
  }

  public void setLabel1(final String label1) {
    this.label1 = label1;
  }

  public String getLabel2() {
    return label2;
  }

  public void setLabel2(final String label2) {
    this.label2 = label2;
  }

  public String getLabel3() {
    return label3;
  }

  public void setLabel3(final String label3) {
    this.label3 = label3;
  }

  public String getLabel4() {
    return label4;
  }

  public void setLabel4(final String label4) {
    this.label4 = label4;
  }

  public String getValue1() {
    return value1;
  }

  public void setValue1(final String value1) {
    this.value1 = value1;
  }

  public String getValue2() {
    return value2;
  }

  public void setValue2(final String value2) {
    this.value2 = value2;
  }

  public String getValue3() {
    return value3;
  }

  public void setValue3(final String value3) {
    this.value3 = value3;
  }

  public String getValue4() {
    return value4;
  }

  public void setValue4(final String value4) {
    this.value4 = value4;
  }

  public String getSource() {
    return source;
  }

  public void setSource(final String source) {
    this.source = source;
  }
}
