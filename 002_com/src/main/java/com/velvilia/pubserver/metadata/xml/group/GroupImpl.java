/*
 * Holds a group's metadata as a plain serializable bean: id, template id, parents, linked record,
 * relative and absolute size, and the spreads it covers. The data nests as spreads, each with
 * pages, each with a Frames bounding box. These use the group package's own Spread and Page, not
 * the layout ones.
 */
package com.velvilia.pubserver.metadata.xml.group;

import com.velvilia.pubserver.metadata.base.Parents;
import com.velvilia.pubserver.metadata.base.Record;
import com.velvilia.pubserver.metadata.group.Group;
import com.velvilia.pubserver.metadata.group.Spread;

import java.io.Serializable;
import java.util.List;

public class GroupImpl implements Group, Serializable {

  private static final long serialVersionUID = 7233802114283803119L;

  /**
   * Both ids default to 0 until set.
   */
  private int id;
  private int templateId;
  private Parents parents;
  private Record record;
  /**
   * Relative size is text and absolute size a double; they are set independently.
   */
  private String sizeRelative;
  private double sizeAbsolute;
  /**
   * Null until setSpreads is called; the list is stored and returned as the same object.
   */
  private List<Spread> spreads;

  @Override
  public int getId() {
    return id;
  }

  @Override
  public void setId(final int id) {
    this.id = id;
  }

  @Override
  public int getTemplateId() {
    return templateId;
  }

  @Override
  public void setTemplateId(final int templateId) {
    this.templateId = templateId;
  }

  @Override
  public Parents getParents() {
    return parents;
  }

  @Override
  public void setParents(final Parents parents) {
    this.parents = parents;
  }

  @Override
  public Record getRecord() {
    return record;
  }

  @Override
  public void setRecord(final Record record) {
    this.record = record;
  }

  @Override
  public String getSizeRelative() {
    return sizeRelative;
  }

  @Override
  public void setSizeRelative(final String sizeRelative) {
    this.sizeRelative = sizeRelative;
  }

  @Override
  public double getSizeAbsolute() {
    return sizeAbsolute;
  }

  @Override
  public void setSizeAbsolute(final double sizeAbsolute) {
    this.sizeAbsolute = sizeAbsolute;
  }

  @Override
  public List<Spread> getSpreads() {
    return spreads;
  }

  @Override
  public void setSpreads(final List<Spread> spreads) {
    this.spreads = spreads;
  }
}
