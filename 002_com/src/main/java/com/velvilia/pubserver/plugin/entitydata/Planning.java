/*
 * Holds one planning: which entity and record it places, in which document, on which page,
 * template element and rectangle, and the data it references. Plannings nest through
 * parentPlanning and listPlanning, and each of the eight typed reference lists holds
 * PlanningReference subclasses whose own planning field can point back, so the object graph may
 * contain cycles. All members are plain accessors: no setter copies or validates its argument, and
 * none updates the other side of a link.
 */
package com.velvilia.pubserver.plugin.entitydata;

import java.util.List;

/**
 * A planning: what is placed where in a document (page, page template and frame position), with the data it references and its sub-plannings.
 */
public class Planning extends EntityData {

  /**
   * Fixed so that serialized plannings stay readable as long as the class shape stays compatible.
   */
  private static final long serialVersionUID = -3410958662623336364L;

  /**
   * Kept separately from the document id that an inherited Context may carry; nothing here keeps
   * the two equal.
   */
  private String documentId;
  private String label;
  private String entity;
  private String entityModelId;
  private String connectorEntity;
  private String bucketId;
  private String entityBucketId;
  private String entityPlanning;
  private String entityPlanningId;
  /**
   * Boxed Boolean: null means unset, and unboxing it in a condition throws NullPointerException,
   * so test it with Boolean.TRUE.equals(...).
   */
  private Boolean deleted;
  private String pageId;
  /**
   * The template ids are boxed Integers, so an unset id is null rather than 0.
   */
  private Integer pageTemplateId;
  private Integer pageTemplateElementId;
  private Integer printTemplateId;
  private Boolean usePrintPageTemplate;
  private Integer dpTemplateId;
  /**
   * The four coordinates give the top-left and bottom-right corners; nothing checks that they are
   * set or ordered. For example, top-left (10.0, 20.0) and bottom-right (60.0, 45.0) give width
   * 60.0 - 10.0 = 50.0 and height 45.0 - 20.0 = 25.0, but a caller must guard against null values
   * and negative results.
   */
  private Double xPosTopLeft;
  private Double yPosTopLeft;
  private Double xPosBottomRight;
  private Double yPosBottomRight;
  /**
   * parentPlanning and listPlanning are independent fields: setting a child's parent does not add
   * the child to the parent's listPlanning, so keep both in step by hand.
   */
  private Planning parentPlanning;
  /**
   * The getter returns this same list rather than a copy, so adding to it changes the planning;
   * the field is null until a list is set.
   */
  private List<Planning> listPlanning;
  /**
   * The eight reference lists are typed by reference kind. The element class is the only thing
   * that tells the kinds apart, because those subclasses add no fields.
   */
  private List<BucketPlanningReference> bucketList;
  private List<CordPlanningReference> cordList;
  private List<KeyValuePlanningReference> keyValueList;
  private List<MediaAssetPlanningReference> mediaAssetList;
  private List<MetaDataPlanningReference> metaData;
  private List<PricePlanningReference> priceList;
  private List<TableDataPlanningReference> tableDataList;
  private List<TextPlanningReference> textList;

  public String getDocumentId() {
    return documentId;
  }

  public void setDocumentId(final String documentId) {
    this.documentId = documentId;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(final String label) {
    this.label = label;
  }

  public String getEntity() {
    return entity;
  }

  public void setEntity(final String entity) {
    this.entity = entity;
  }

  public String getEntityModelId() {
    return entityModelId;
  }

  public void setEntityModelId(final String entityModelId) {
    this.entityModelId = entityModelId;
  }

  public String getConnectorEntity() {
    return connectorEntity;
  }

  public void setConnectorEntity(final String connectorEntity) {
    this.connectorEntity = connectorEntity;
  }

  public String getBucketId() {
    return bucketId;
  }

  public void setBucketId(final String bucketId) {
    this.bucketId = bucketId;
  }

  public String getEntityBucketId() {
    return entityBucketId;
  }

  public void setEntityBucketId(final String entityBucketId) {
    this.entityBucketId = entityBucketId;
  }

  public String getEntityPlanning() {
    return entityPlanning;
  }

  public void setEntityPlanning(final String entityPlanning) {
    this.entityPlanning = entityPlanning;
  }

  public String getEntityPlanningId() {
    return entityPlanningId;
  }

  public void setEntityPlanningId(final String entityPlanningId) {
    this.entityPlanningId = entityPlanningId;
  }

  public Boolean getDeleted() {
    return deleted;
  }

  public void setDeleted(final Boolean deleted) {
    this.deleted = deleted;
  }

  public String getPageId() {
    return pageId;
  }

  public void setPageId(final String pageId) {
    this.pageId = pageId;
  }

  public Integer getPageTemplateId() {
    return pageTemplateId;
  }

  public void setPageTemplateId(final Integer pageTemplateId) {
    this.pageTemplateId = pageTemplateId;
  }

  public Integer getPageTemplateElementId() {
    return pageTemplateElementId;
  }

  public void setPageTemplateElementId(final Integer pageTemplateElementId) {
    this.pageTemplateElementId = pageTemplateElementId;
  }

  public Integer getPrintTemplateId() {
    return printTemplateId;
  }

  public void setPrintTemplateId(final Integer printTemplateId) {
    this.printTemplateId = printTemplateId;
  }

  public Boolean getUsePrintPageTemplate() {
    return usePrintPageTemplate;
  }

  public void setUsePrintPageTemplate(final Boolean usePrintPageTemplate) {
    this.usePrintPageTemplate = usePrintPageTemplate;
  }

  public Integer getDpTemplateId() {
    return dpTemplateId;
  }

  public void setDpTemplateId(final Integer dpTemplateId) {
    this.dpTemplateId = dpTemplateId;
  }

  /**
   * These accessor names keep the field's lowercase first letter after get or set, so code that
   * calls them by name must spell getxPosTopLeft, not getXPosTopLeft.
   */
  public Double getxPosTopLeft() {
    return xPosTopLeft;
  }

  public void setxPosTopLeft(final Double xPosTopLeft) {
    this.xPosTopLeft = xPosTopLeft;
  }

  public Double getyPosTopLeft() {
    return yPosTopLeft;
  }

  public void setyPosTopLeft(final Double yPosTopLeft) {
    this.yPosTopLeft = yPosTopLeft;
  }

  public Double getxPosBottomRight() {
    return xPosBottomRight;
  }

  public void setxPosBottomRight(final Double xPosBottomRight) {
    this.xPosBottomRight = xPosBottomRight;
  }

  public Double getyPosBottomRight() {
    return yPosBottomRight;
  }

  public void setyPosBottomRight(final Double yPosBottomRight) {
    this.yPosBottomRight = yPosBottomRight;
  }

  public Planning getParentPlanning() {
    return parentPlanning;
  }

  public void setParentPlanning(final Planning parentPlanning) {
    this.parentPlanning = parentPlanning;
  }

  public List<Planning> getListPlanning() {
    return listPlanning;
  }

  /**
   * Replaces the whole sub-planning list and does not set parentPlanning on the new children.
   */
  public void setListPlanning(final List<Planning> listPlanning) {
    this.listPlanning = listPlanning;
  }

  public List<BucketPlanningReference> getBucketList() {
    return bucketList;
  }

  public void setBucketList(final List<BucketPlanningReference> bucketList) {
    this.bucketList = bucketList;
  }

  public List<CordPlanningReference> getCordList() {
    return cordList;
  }

  public void setCordList(final List<CordPlanningReference> cordList) {
    this.cordList = cordList;
  }

  public List<KeyValuePlanningReference> getKeyValueList() {
    return keyValueList;
  }

  public void setKeyValueList(final List<KeyValuePlanningReference> keyValueList) {
    this.keyValueList = keyValueList;
  }

  public List<MediaAssetPlanningReference> getMediaAssetList() {
    return mediaAssetList;
  }

  public void setMediaAssetList(final List<MediaAssetPlanningReference> mediaAssetList) {
    this.mediaAssetList = mediaAssetList;
  }

  public List<MetaDataPlanningReference> getMetaData() {
    return metaData;
  }

  public void setMetaData(final List<MetaDataPlanningReference> metaData) {
    this.metaData = metaData;
  }

  public List<PricePlanningReference> getPriceList() {
    return priceList;
  }

  public void setPriceList(final List<PricePlanningReference> priceList) {
    this.priceList = priceList;
  }

  public List<TableDataPlanningReference> getTableDataList() {
    return tableDataList;
  }

  public void setTableDataList(final List<TableDataPlanningReference> tableDataList) {
    this.tableDataList = tableDataList;
  }

  public List<TextPlanningReference> getTextList() {
    return textList;
  }

  public void setTextList(final List<TextPlanningReference> textList) {
    this.textList = textList;
  }
}
