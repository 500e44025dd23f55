package com.velvilia.pubserver.cometserver.businessrulesmanager.input;

/**
 * The outcome of a business rule for one object.
 */
public enum BusinessRuleResultStatus {
  OK, WARNING, ERROR
}
