/*
 * Describes one page item of the comet configuration as a serializable bean: id, name,
 * description, the frame as four doubles, its Domain, a mirrored flag and three small nested
 * holders. Spread keeps a continue flag and the id of the right-page item, while State and Type
 * each wrap one string. Nothing is computed, and the nested objects are stored and returned by
 * reference, so they stay null until set and changes made through a getter change this item.
 */
package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;

/**
 * A page item (template) of the comet configuration: its frame, domain and, for items spanning two pages, the item of the right page.
 */
public class PageItem implements Serializable {

  private static final long serialVersionUID = -8527031424217576695L;

  /**
   * How the item spans a spread: whether it continues on the next page and the item of the right page.
   */
  public static class Spread implements Serializable {

    private static final long serialVersionUID = 6253090278151798282L;

    /**
     * Named continueFlag because continue is a Java keyword and cannot name a field; the accessors
     * still use getContinue and setContinue.
     */
    private int continueFlag;
    /**
     * Holds the right-page item's id as a plain number, not a PageItem reference, and an unset
     * value reads as 0.
     */
    private int rightitem;

    public int getContinue() {
      return continueFlag;
    }

    public void setContinue(final int continueFlag) {
      this.continueFlag = continueFlag;
    }

    public int getRightitem() {
      return rightitem;
    }

    public void setRightitem(final int rightitem) {
      this.rightitem = rightitem;
    }
  }

  /**
   * The state of the item.
   */
  public static class State implements Serializable {

    private static final long serialVersionUID = -4172125943278939122L;

    private String value;

    public String getValue() {
      return value;
    }

    public void setValue(final String value) {
      this.value = value;
    }
  }

  /**
   * The type of the item.
   */
  public static class Type implements Serializable {

    private static final long serialVersionUID = 8394529923798069835L;

    private String name;

    public String getName() {
      return name;
    }

    public void setName(final String name) {
      this.name = name;
    }
  }

  private int id;
  private String name;
  private String description;
  /**
   * The four frame edges are primitive doubles, so an item whose frame was never set reads as 0.0
   * on every side.
   */
  private double leftpos;
  private double toppos;
  private double rightpos;
  private double bottompos;
  /**
   * A full Domain object, unlike Placeholder, which stores its domain as an Integer id.
   */
  private Domain domain;
  /**
   * Integer rather than int, so null marks a value that was never set.
   */
  private Integer mirrored;
  /**
   * May be null, and getSpread then returns null, so callers must check before reading the
   * continue flag or the right item.
   */
  private Spread spread;
  private State state;
  private Type type;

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

  public String getDescription() {
    return description;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public double getLeftpos() {
    return leftpos;
  }

  public void setLeftpos(final double leftpos) {
    this.leftpos = leftpos;
  }

  public double getToppos() {
    return toppos;
  }

  public void setToppos(final double toppos) {
    this.toppos = toppos;
  }

  public double getRightpos() {
    return rightpos;
  }

  public void setRightpos(final double rightpos) {
    this.rightpos = rightpos;
  }

  public double getBottompos() {
    return bottompos;
  }

  public void setBottompos(final double bottompos) {
    this.bottompos = bottompos;
  }

  public Domain getDomain() {
    return domain;
  }

  public void setDomain(final Domain domain) {
    this.domain = domain;
  }

  public Integer getMirrored() {
    return mirrored;
  }

  public void setMirrored(final Integer mirrored) {
    this.mirrored = mirrored;
  }

  public Spread getSpread() {
    return spread;
  }

  public void setSpread(final Spread spread) {
    this.spread = spread;
  }

  public State getState() {
    return state;
  }

  public void setState(final State state) {
    this.state = state;
  }

  public Type getType() {
    return type;
  }

  public void setType(final Type type) {
    this.type = type;
  }
}
