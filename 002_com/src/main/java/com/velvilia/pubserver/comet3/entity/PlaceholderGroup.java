/*
 * Serializable bean for a named group of placeholders, with user and color strings and the list of
 * its member placeholders. The members are kept by id only, in the nested Placeholder and
 * Placeholders classes, so finding their full details is up to the caller.
 */
package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;

/**
 * A named group of placeholders.
 */
public class PlaceholderGroup implements Serializable {

  private static final long serialVersionUID = 5383766667137428602L;

  /**
   * A placeholder of the group, by id.
   */
  public static class Placeholder implements Serializable {

    private static final long serialVersionUID = 598565361285875948L;

    /**
     * Primitive, so an unset id reads as 0.
     */
    private int id;

    public int getId() {
      return id;
    }

    public void setId(final int id) {
      this.id = id;
    }
  }

  /**
   * The placeholders of the group.
   */
  public static class Placeholders extends EntityList<Placeholder> {

    private static final long serialVersionUID = -2354654304710697874L;
  }

  /**
   * Boxed, so a group that was never given an id reads null, unlike the primitive ids of its
   * members.
   */
  private Integer id;
  private String name;
  private String user;
  private String color;
  /**
   * Null until set; the getter returns the stored list itself, so adding to it changes this group.
   */
  private Placeholders placeholders;

  public Integer getId() {
    return id;
  }

  public void setId(final Integer id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public String getUser() {
    return user;
  }

  public void setUser(final String user) {
    this.user = user;
  }

  public String getColor() {
    return color;
  }

  public void setColor(final String color) {
    this.color = color;
  }

  public Placeholders getPlaceholders() {
    return placeholders;
  }

  public void setPlaceholders(final Placeholders placeholders) {
    this.placeholders = placeholders;
  }
}
