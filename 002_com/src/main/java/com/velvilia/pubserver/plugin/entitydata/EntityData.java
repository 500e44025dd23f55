/*
 * Base record shared by plannings, planning references and content metadata: it holds an
 * identifier, the entity it belongs to, a Context, and import, ordering, version and audit fields.
 * Each member is a plain field with a getter and setter and no checks or defaults, so every field
 * is null until set and subclasses inherit this storage unchanged.
 */
package com.velvilia.pubserver.plugin.entitydata;

import java.io.Serializable;
import java.util.Date;

/**
 * Base of the records the entity manager reads and writes: identifier, context and bookkeeping.
 */
public abstract class EntityData implements Serializable {

  /**
   * Java serialization checks this number for every class in the hierarchy, so changing it makes
   * streams written before the change fail to deserialize for all subclasses too.
   */
  private static final long serialVersionUID = 592684873254293160L;

  private String identifier;
  private String entityIdentifier;
  /**
   * Held by reference and Context is mutable, so changing the object returned by getContext
   * changes this record as well.
   */
  private Context context;
  private String origin;
  private String import_id;
  /**
   * Boxed so that an unset value stays null; unboxing sequence or version without a null check
   * throws NullPointerException.
   */
  private Integer sequence;
  private Integer version;
  private Date timestamp;
  private String createdBy;
  /**
   * The getters return these Date objects themselves, and Date is mutable, so changing a returned
   * date changes the record.
   */
  private Date createdOn;
  private String updatedBy;
  private Date updatedOn;

  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(final String identifier) {
    this.identifier = identifier;
  }

  public String getEntityIdentifier() {
    return entityIdentifier;
  }

  public void setEntityIdentifier(final String entityIdentifier) {
    this.entityIdentifier = entityIdentifier;
  }

  public Context getContext() {
    return context;
  }

  public void setContext(final Context context) {
    this.context = context;
  }

  public String getOrigin() {
    return origin;
  }

  public void setOrigin(final String origin) {
    this.origin = origin;
  }

  public String getImport_id() {
    return import_id;
  }

  public void setImport_id(final String import_id) {
    this.import_id = import_id;
  }

  public Integer getSequence() {
    return sequence;
  }

  public void setSequence(final Integer sequence) {
    this.sequence = sequence;
  }

  public Integer getVersion() {
    return version;
  }

  public void setVersion(final Integer version) {
    this.version = version;
  }

  public Date getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(final Date timestamp) {
    this.timestamp = timestamp;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(final String createdBy) {
    this.createdBy = createdBy;
  }

  public Date getCreatedOn() {
    return createdOn;
  }

  public void setCreatedOn(final Date createdOn) {
    this.createdOn = createdOn;
  }

  public String getUpdatedBy() {
    return updatedBy;
  }

  public void setUpdatedBy(final String updatedBy) {
    this.updatedBy = updatedBy;
  }

  public Date getUpdatedOn() {
    return updatedOn;
  }

  public void setUpdatedOn(final Date updatedOn) {
    this.updatedOn = updatedOn;
  }
}
