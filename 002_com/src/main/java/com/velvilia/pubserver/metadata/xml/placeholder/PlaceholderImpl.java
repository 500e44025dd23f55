/*
 * Holds a placeholder's full metadata as a plain serializable bean behind Placeholder. It covers
 * ids, name and type, overset and info text, sizes, external id, record, parents, state, frames,
 * and text and image content. Each getter returns the stored field and each setter replaces it
 * without checks or copies, so lists and nested objects passed in stay shared with the caller. The
 * text and image slots are independent: setting one does not clear the other, whatever the type.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import com.velvilia.pubserver.metadata.base.Ext;
import com.velvilia.pubserver.metadata.base.Parents;
import com.velvilia.pubserver.metadata.base.Record;
import com.velvilia.pubserver.metadata.placeholder.Frame;
import com.velvilia.pubserver.metadata.placeholder.ImageContent;
import com.velvilia.pubserver.metadata.placeholder.Placeholder;
import com.velvilia.pubserver.metadata.placeholder.PlaceholderType;
import com.velvilia.pubserver.metadata.placeholder.State;
import com.velvilia.pubserver.metadata.placeholder.TextContent;

import java.io.Serializable;
import java.util.List;

public class PlaceholderImpl implements Placeholder, Serializable {

  /**
   * Changing this value stops instances serialized before the change from loading.
   */
  private static final long serialVersionUID = -8936840694316142926L;

  /**
   * Two separate int ids, placeholderId and id, both default to 0 and are set independently.
   */
  private int placeholderId;
  private int id;
  private String name;
  /**
   * Type stays null until set, and it is not kept in step with which content slot is filled.
   */
  private PlaceholderType type;
  /**
   * Overset, infos1 and infos2 are raw text with no parsing or checks.
   */
  private String overset;
  private String infos1;
  private String infos2;
  /**
   * Relative size is text and absolute size a double; nothing derives one from the other.
   */
  private String sizeRelative;
  private double sizeAbsolute;
  private Ext ext;
  private Record record;
  private Parents parents;
  /**
   * State carries the sync value and the created and changed dates; it is null until setState is
   * called.
   */
  private State state;
  private List<Frame> frames;
  /**
   * These use the placeholder package's TextContent, a format and a content string, not the
   * element package's paragraphs.
   */
  private TextContent textContent;
  private ImageContent imageContent;

  @Override
  public int getPlaceholderId() {
    return placeholderId;
  }

  @Override
  public void setPlaceholderId(final int placeholderId) {
    this.placeholderId = placeholderId;
  }

  @Override
  public int getId() {
    return id;
  }

  @Override
  public void setId(final int id) {
    this.id = id;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(final String name) {
    this.name = name;
  }

  @Override
  public PlaceholderType getType() {
    return type;
  }

  @Override
  public void setType(final PlaceholderType type) {
    this.type = type;
  }

  @Override
  public String getOverset() {
    return overset;
  }

  @Override
  public void setOverset(final String overset) {
    this.overset = overset;
  }

  @Override
  public String getInfos1() {
    return infos1;
  }

  @Override
  public void setInfos1(final String infos1) {
    this.infos1 = infos1;
  }

  @Override
  public String getInfos2() {
    return infos2;
  }

  @Override
  public void setInfos2(final String infos2) {
    this.infos2 = infos2;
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
  public State getState() {
    return state;
  }

  @Override
  public void setState(final State state) {
    this.state = state;
  }

  @Override
  public List<Frame> getFrames() {
    return frames;
  }

  @Override
  public void setFrames(final List<Frame> frames) {
    this.frames = frames;
  }

  @Override
  public TextContent getTextContent() {
    return textContent;
  }

  @Override
  public void setTextContent(final TextContent textContent) {
    this.textContent = textContent;
  }

  @Override
  public ImageContent getImageContent() {
    return imageContent;
  }

  @Override
  public void setImageContent(final ImageContent imageContent) {
    this.imageContent = imageContent;
  }
}
