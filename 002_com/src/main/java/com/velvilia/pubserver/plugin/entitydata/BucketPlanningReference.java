package com.velvilia.pubserver.plugin.entitydata;

/**
 * A reference of a planning to records (buckets).
 */
public class BucketPlanningReference extends PlanningReference {

  private static final long serialVersionUID = -6848087489691095393L;
}
