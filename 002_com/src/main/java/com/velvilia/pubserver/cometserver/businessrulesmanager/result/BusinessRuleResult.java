/*
 * JPA entity mapped to business_rule_result that is also sent to callers as a Serializable object.
 * The columns hold the rule id, the document and spread, the status, the object kind, the message
 * and the object's bytes. The object and the rule fields exist only in memory. The named queries
 * read one rule's results for a document, delete all results of a document, or delete one rule's
 * results on one spread.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.result;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRuleResultStatus;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * What a business rule found for one object of a document. The object is stored as its serialized
 * bytes (objectStream); the rule is not stored, only its id.
 */
@Entity
@Table(name = "\"business_rule_result\"")
@NamedQueries({
    // findByRuleId filters on rule and document but not on spread, so it returns every spread's
    // results. These DELETE queries are bulk JPQL, so they bypass the persistence context, and
    // entities that are already loaded may still show the deleted rows.
    @NamedQuery(name = "BusinessRuleResult.findByRuleId", query = "SELECT b FROM BusinessRuleResult b WHERE b.ruleId = :ruleId AND b.documentId = :documentId"),
    @NamedQuery(name = "BusinessRuleResult.removeByDocumentId", query = "DELETE FROM BusinessRuleResult b WHERE b.documentId = :documentId"),
    @NamedQuery(name = "BusinessRuleResult.removeByDocumentIdAndRuleId", query = "DELETE FROM BusinessRuleResult b WHERE b.documentId = :documentId AND b.ruleId = :ruleId AND b.spreadID = :spreadId")})
public class BusinessRuleResult implements Serializable {

  private static final long serialVersionUID = -1081720694216548316L;

  // The id has no generation annotation, so it must be assigned before the entity is persisted.
  @Id
  @Column(name = "\"ID\"")
  private Integer id;
  // The escaped quotes make the table and column names delimited identifiers, so the database
  // matches their exact case.
  @Column(name = "\"RULE_ID\"")
  private int ruleId;
  @Column(name = "\"DOCUMENT_ID\"")
  private String documentId;
  @Column(name = "\"SPREAD_ID\"")
  private int spreadID;
  // EnumType.STRING stores the constant name, for example "WARNING". Reordering the constants
  // leaves stored rows readable, but renaming one breaks them. BusinessRulesResultComparator sorts
  // by ordinal, so reordering still changes the display order.
  @Enumerated(EnumType.STRING)
  @Column(name = "\"STATUS\"")
  private BusinessRuleResultStatus status;
  @Enumerated(EnumType.STRING)
  @Column(name = "\"OBJECT_TYPE\"")
  private ResultObjectType objectType;
  @Column(name = "\"MESSAGE\"")
  private String message;
  // No code here converts between objectStream and object, so whoever fills one must keep the
  // other in step.
  @Lob
  @Column(name = "\"OBJECT\"")
  private byte[] objectStream;
  // @Transient only keeps the field out of the database. Java serialization still writes object
  // and rule, so a non-serializable object makes serializing the result fail with
  // NotSerializableException. After loading from the database, both fields are null until set.
  @Transient
  private Object object;
  @Transient
  private BusinessRule rule;

  public Integer getId() {
    return id;
  }

  public void setId(final Integer id) {
    this.id = id;
  }

  public int getRuleId() {
    return ruleId;
  }

  public void setRuleId(final int ruleId) {
    this.ruleId = ruleId;
  }

  public String getDocumentId() {
    return documentId;
  }

  public void setDocumentId(final String documentId) {
    this.documentId = documentId;
  }

  public int getSpreadID() {
    return spreadID;
  }

  public void setSpreadID(final int spreadID) {
    this.spreadID = spreadID;
  }

  public BusinessRuleResultStatus getStatus() {
    return status;
  }

  public void setStatus(final BusinessRuleResultStatus status) {
    this.status = status;
  }

  public ResultObjectType getObjectType() {
    return objectType;
  }

  public void setObjectType(final ResultObjectType objectType) {
    this.objectType = objectType;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(final String message) {
    this.message = message;
  }

  public byte[] getObjectStream() {
    return objectStream;
  }

  public void setObjectStream(final byte[] objectStream) {
    this.objectStream = objectStream;
  }

  public Object getObject() {
    return object;
  }

  public void setObject(final Object object) {
    this.object = object;
  }

  public BusinessRule getRule() {
    return rule;
  }

  public void setRule(final BusinessRule rule) {
    this.rule = rule;
  }
}
