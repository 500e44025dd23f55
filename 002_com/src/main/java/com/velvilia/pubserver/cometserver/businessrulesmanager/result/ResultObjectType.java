package com.velvilia.pubserver.cometserver.businessrulesmanager.result;

/**
 * The kind of document object a business rule result is about.
 */
public enum ResultObjectType {
  SPREAD, COMET_GROUP, ELEMENT, PLACEHOLDER
}
