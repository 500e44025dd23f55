/*
 * Holds one planned item as a plain serializable bean behind Item. It covers the ids, class,
 * element, group and template ids, item type and page side, document position and layout layers.
 * It also holds a pre rule and a post rule, each with an id and text parameters. Each getter
 * returns its field and each setter overwrites it with no checks, so the object carries whatever
 * the caller set.
 */
package com.velvilia.pubserver.metadata.xml.item;

import com.velvilia.pubserver.metadata.item.Item;

import java.io.Serializable;

public class ItemImpl implements Item, Serializable {

  /**
   * Changing this value breaks loading of instances serialized before the change.
   */
  private static final long serialVersionUID = 4417342917306615089L;

  /**
   * All int ids here default to 0, so an id that was never set cannot be told apart from an id of
   * 0.
   */
  private int id;
  private int id2;
  private int id3;
  private int classId;
  private int elementId;
  private int groupId;
  private int templateId;
  /**
   * ItemType and PageType are the nested enums of Item, not the spread package's PageType; both
   * stay null until set.
   */
  private ItemType type;
  private PageType pageType;
  /**
   * Document position and layout layers are kept as raw text; no parsing or format check happens
   * here.
   */
  private String documentPosition;
  private String layoutLayers;
  /**
   * Rule ids default to 0 and their parameter strings to null.
   */
  private int preRuleId;
  private int postRuleId;
  private String preRuleParams;
  private String postRuleParams;

  @Override
  public int getId() {
    return id;
  }

  @Override
  public void setId(final int id) {
    this.id = id;
  }

  @Override
  public int getId2() {
    return id2;
  }

  @Override
  public void setId2(final int id2) {
    this.id2 = id2;
  }

  @Override
  public int getId3() {
    return id3;
  }

  @Override
  public void setId3(final int id3) {
    this.id3 = id3;
  }

  @Override
  public int getClassId() {
    return classId;
  }

  @Override
  public void setClassId(final int classId) {
    this.classId = classId;
  }

  @Override
  public int getElementId() {
    return elementId;
  }

  @Override
  public void setElementId(final int elementId) {
    this.elementId = elementId;
  }

  @Override
  public int getGroupId() {
    return groupId;
  }

  @Override
  public void setGroupId(final int groupId) {
    this.groupId = groupId;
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
  public ItemType getType() {
    return type;
  }

  @Override
  public void setType(final ItemType type) {
    this.type = type;
  }

  @Override
  public PageType getPageType() {
    return pageType;
  }

  @Override
  public void setPageType(final PageType pageType) {
    this.pageType = pageType;
  }

  @Override
  public String getDocumentPosition() {
    return documentPosition;
  }

  @Override
  public void setDocumentPosition(final String documentPosition) {
    this.documentPosition = documentPosition;
  }

  @Override
  public String getLayoutLayers() {
    return layoutLayers;
  }

  @Override
  public void setLayoutLayers(final String layoutLayers) {
    this.layoutLayers = layoutLayers;
  }

  @Override
  public int getPreRuleId() {
    return preRuleId;
  }

  @Override
  public void setPreRuleId(final int preRuleId) {
    this.preRuleId = preRuleId;
  }

  @Override
  public int getPostRuleId() {
    return postRuleId;
  }

  @Override
  public void setPostRuleId(final int postRuleId) {
    this.postRuleId = postRuleId;
  }

  @Override
  public String getPreRuleParams() {
    return preRuleParams;
  }

  @Override
  public void setPreRuleParams(final String preRuleParams) {
    this.preRuleParams = preRuleParams;
  }

  @Override
  public String getPostRuleParams() {
    return postRuleParams;
  }

  @Override
  public void setPostRuleParams(final String postRuleParams) {
    this.postRuleParams = postRuleParams;
  }
}
