package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

/**
 * What business rules are run on: a whole document or one spread of it.
 */
public enum ExecuteBusinessRuleScope {
  DOCUMENT, SPREAD
}
