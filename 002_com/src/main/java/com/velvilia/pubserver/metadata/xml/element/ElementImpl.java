/*
 * Holds an element's metadata as a plain serializable bean behind the Element interface. It covers
 * ids and type, origin, external id, linked record and parents, relative and absolute size,
 * paragraph text and bounding box. Each getter returns the stored field and each setter replaces
 * it, with no checks or copies, so objects passed in stay shared with the caller.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.base.Ext;
import com.velvilia.pubserver.metadata.base.Origin;
import com.velvilia.pubserver.metadata.base.Parents;
import com.velvilia.pubserver.metadata.base.Record;
import com.velvilia.pubserver.metadata.element.Element;
import com.velvilia.pubserver.metadata.element.ElementType;
import com.velvilia.pubserver.metadata.element.TextContent;

import java.io.Serializable;

public class ElementImpl implements Element, Serializable {

  /**
   * Changing this value stops older serialized instances from loading.
   */
  private static final long serialVersionUID = 899898656523633814L;

  /**
   * Both ints default to 0, so an element read before setId or setIdGroupId reports 0.
   */
  private int id;
  private int idGroupId;
  private ElementType type;
  private Origin origin;
  private Ext ext;
  private Record record;
  private Parents parents;
  /**
   * The relative size is held as text and the absolute size as a double. They are set separately,
   * and nothing keeps them in step.
   */
  private String sizeRelative;
  private double sizeAbsolute;
  /**
   * This is the element package's TextContent, made of paragraphs, not the placeholder package's
   * format-and-string type.
   */
  private TextContent textcontent;
  private BBox bbox;

  @Override
  public int getId() {
    return id;
  }

  @Override
  public void setId(final int id) {
    this.id = id;
  }

  @Override
  public int getIdGroupId() {
    return idGroupId;
  }

  @Override
  public void setIdGroupId(final int idGroupId) {
    this.idGroupId = idGroupId;
  }

  @Override
  public ElementType getType() {
    return type;
  }

  @Override
  public void setType(final ElementType type) {
    this.type = type;
  }

  @Override
  public Origin getOrigin() {
    return origin;
  }

  @Override
  public void setOrigin(final Origin origin) {
    this.origin = origin;
  }

  @Override
  public Ext getExt() {
    return ext;
  }

  @Override
  public void setExt(final Ext ext) {
    this.ext = ext;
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
  public Parents getParents() {
    return parents;
  }

  @Override
  public void setParents(final Parents parents) {
    this.parents = parents;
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
  public TextContent getTextcontent() {
    return textcontent;
  }

  @Override
  public void setTextcontent(final TextContent textcontent) {
    this.textcontent = textcontent;
  }

  @Override
  public BBox getBbox() {
    return bbox;
  }

  @Override
  public void setBbox(final BBox bbox) {
    this.bbox = bbox;
  }
}
