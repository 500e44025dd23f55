/*
 * Declares a mutable planned item. It holds three numeric ids, plus class, element, group and
 * template ids. It also holds an item type, an intended page side, a document position and layout
 * layers as text, and a pre rule and a post rule, each with an id and text parameters.
 */
package com.velvilia.pubserver.metadata.item;

/**
 * Item (product or page template) planned into a document.
 */
public interface Item {

  /**
   * What an item places.
   */
  enum ItemType {
    PRODUCT,
    PAGETEMPLATE
  }

  /**
   * Page side an item is meant for.
   */
  enum PageType {
    LEFTPAGE,
    UNISEXPAGE,
    RIGHTPAGE
  }

  int getId();

  void setId(int id);

  int getId2();

  void setId2(int id2);

  int getId3();

  void setId3(int id3);

  int getClassId();

  void setClassId(int classId);

  int getElementId();

  void setElementId(int elementId);

  int getGroupId();

  void setGroupId(int groupId);

  int getTemplateId();

  void setTemplateId(int templateId);

  ItemType getType();

  void setType(ItemType type);

  PageType getPageType();

  void setPageType(PageType pageType);

  String getDocumentPosition();

  void setDocumentPosition(String documentPosition);

  String getLayoutLayers();

  void setLayoutLayers(String layoutLayers);

  int getPreRuleId();

  void setPreRuleId(int preRuleId);

  int getPostRuleId();

  void setPostRuleId(int postRuleId);

  String getPreRuleParams();

  void setPreRuleParams(String preRuleParams);

  String getPostRuleParams();

  void setPostRuleParams(String postRuleParams);
}
