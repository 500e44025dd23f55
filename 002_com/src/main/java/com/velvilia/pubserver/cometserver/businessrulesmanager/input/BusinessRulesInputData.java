/*
 * Serializable bean carrying the parameters of one rule run. Each setter stores its value as given
 * and each getter returns it, with no checks, defaults or copying.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.input;

import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesParamTypes;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.ExecuteBusinessRuleScope;

import java.io.Serializable;
import java.util.Map;

/**
 * What a run of business rules works on: the document, the scope and spread, and the document data
 * the rules need, by kind.
 */
public class BusinessRulesInputData implements Serializable {

  private static final long serialVersionUID = -7394517062356127104L;

  private String documentID;
  /**
   * spreadIndex is a primitive int, so it reads 0 until set. Nothing in this class ties it to
   * scope.
   */
  private int spreadIndex;
  private ExecuteBusinessRuleScope scope;
  /**
   * The values are typed Object, so each reader must cast a value by its key. The map itself is
   * null until setInputData is called.
   */
  private Map<BusinessRulesParamTypes, Object> inputData;

  public String getDocumentID() {
    return documentID;
  }

  public void setDocumentID(final String documentID) {
    this.documentID = documentID;
  }

  public int getSpreadIndex() {
    return spreadIndex;
  }

  public void setSpreadIndex(final int spreadIndex) {
    this.spreadIndex = spreadIndex;
  }

  public ExecuteBusinessRuleScope getScope() {
    return scope;
  }

  public void setScope(final ExecuteBusinessRuleScope scope) {
    this.scope = scope;
  }

  public Map<BusinessRulesParamTypes, Object> getInputData() {
    return inputData;
  }

  public void setInputData(final Map<BusinessRulesParamTypes, Object> inputData) {
    this.inputData = inputData;
  }
}
