package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

/**
 * The kinds of document data a business rule can be given. Each kind comes twice: as the AMF
 * objects the client sees (AMF...) and as the objects of the rule plug-ins.
 */
public enum BusinessRulesParamTypes {
  AMF_COMET_GROUPS, COMET_GROUPS, AMFELEMENTS, ELEMENTS, AMFPLACEHOLDERS, PLACEHOLDERS, AMFSPREADS, SPREADS, AMFITEMS, ITEMS
}
