package com.velvilia.pubserver.plugin.entitydata;

/**
 * A reference of a planning to metadata.
 */
public class MetaDataPlanningReference extends PlanningReference {

  private static final long serialVersionUID = 1490464205165874989L;
}
