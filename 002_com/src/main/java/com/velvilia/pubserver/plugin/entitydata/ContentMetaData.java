package com.velvilia.pubserver.plugin.entitydata;

import java.util.List;

/**
 * Content metadata of a planning or of other content metadata, by the definition it follows, with metadata of its own below it.
 */
public class ContentMetaData extends EntityData {

  private static final long serialVersionUID = 1901973707343827012L;

  private EntityContentMetaData entityContentMetaData;
  private EntityData parentRef;
  private List<ContentMetaData> contentMetaData;

  public EntityContentMetaData getEntityContentMetaData() {
    return entityContentMetaData;
  }

  public void setEntityContentMetaData(final EntityContentMetaData entityContentMetaData) {
    this.entityContentMetaData = entityContentMetaData;
  }

  public EntityData getParentRef() {
    return parentRef;
  }

  public void setParentRef(final EntityData parentRef) {
    this.parentRef = parentRef;
  }

  public List<ContentMetaData> getContentMetaData() {
    return contentMetaData;
  }

  public void setContentMetaData(final List<ContentMetaData> contentMetaData) {
    this.contentMetaData = contentMetaData;
  }
}
