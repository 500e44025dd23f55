package com.velvilia.pubserver.plugin.entitydata;

/**
 * A reference of a planning to media assets.
 */
public class MediaAssetPlanningReference extends PlanningReference {

  private static final long serialVersionUID = -4855266575375209750L;
}
