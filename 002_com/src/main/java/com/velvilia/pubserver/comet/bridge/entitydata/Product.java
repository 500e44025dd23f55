/*
 * Bean on top of RecordId that holds the display columns, icon, page item, docid, master page,
 * grid placement and child flag of one product record. It has no logic: each getter returns what
 * its setter stored. Ints start at 0, booleans at false and Strings at null, so an id of 0 cannot
 * be told apart from one that was never set.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

/**
 * A product (a record of the product tree) with the columns and layout settings comet shows for it.
 */
public class Product extends RecordId {

  /**
   * Fixed version stamp for serialized Product forms.
   */
  private static final long serialVersionUID = 5290843148791180233L;

  private String column1;
  private String column2;
  private int classId;
  /**
   * The icon is held both as an int id and as iconUrl, and nothing keeps the two in step.
   */
  private int iconId;
  private String iconUrl;
  private int pageItemId;
  private boolean forceDelete;
  private String docid;
  private String masterPage;
  /**
   * The grid and the grid element each have an id and a name that are set separately, so a caller
   * must update both to keep them matching.
   */
  private int gridId;
  private String gridName;
  private int gridElementId;
  private String gridElementName;
  /**
   * A stored flag, not derived from any child list. It stays false until it is set.
   */
  private boolean hasChildren;

  public String getColumn1() {
    return column1;
  }

  public void setColumn1(final String column1) {
    this.column1 = column1;
  }

  public String getColumn2() {
    return column2;
  }

  public void setColumn2(final String column2) {
    this.column2 = column2;
  }

  public int getClassId() {
    return classId;
  }

  public void setClassId(final int classId) {
    this.classId = classId;
  }

  public int getIconId() {
    return iconId;
  }

  public void setIconId(final int iconId) {
    this.iconId = iconId;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(final String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public int getPageItemId() {
    return pageItemId;
  }

  public void setPageItemId(final int pageItemId) {
    this.pageItemId = pageItemId;
  }

  public boolean getForceDelete() {
    return forceDelete;
  }

  public void setForceDelete(final boolean forceDelete) {
    this.forceDelete = forceDelete;
  }

  public String getDocid() {
    return docid;
  }

  public void setDocid(final String docid) {
    this.docid = docid;
  }

  public String getMasterPage() {
    return masterPage;
  }

  public void setMasterPage(final String masterPage) {
    this.masterPage = masterPage;
  }

  public int getGridId() {
    return gridId;
  }

  public void setGridId(final int gridId) {
    this.gridId = gridId;
  }

  public String getGridName() {
    return gridName;
  }

  public void setGridName(final String gridName) {
    this.gridName = gridName;
  }

  public int getGridElementId() {
    return gridElementId;
  }

  public void setGridElementId(final int gridElementId) {
    this.gridElementId = gridElementId;
  }

  public String getGridElementName() {
    return gridElementName;
  }

  public void setGridElementName(final String gridElementName) {
    this.gridElementName = gridElementName;
  }

  public boolean getHasChildren() {
    return hasChildren;
  }

  public void setHasChildren(final boolean hasChildren) {
    this.hasChildren = hasChildren;
  }
}
