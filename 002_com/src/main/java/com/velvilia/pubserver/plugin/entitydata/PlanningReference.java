/*
 * Holds the state common to all planning references: whether the reference is active, a class
 * name, a data provider, and the planning it belongs to, kept both as an identifier and as an
 * object.
 */
package com.velvilia.pubserver.plugin.entitydata;

/**
 * Base of the references of a planning to the data placed with it.
 */
public abstract class PlanningReference extends EntityData {

  private static final long serialVersionUID = 3942497930048089464L;

  private Boolean active;
  private String className;
  private String dataProvider;
  /**
   * planningIdentifier and planning are set separately and neither is derived from the other, so a
   * reference may carry only one of them.
   */
  private String planningIdentifier;
  private Planning planning;

  public Boolean getActive() {
    return active;
  }

  public void setActive(final Boolean active) {
    this.active = active;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(final String className) {
    this.className = className;
  }

  public String getDataProvider() {
    return dataProvider;
  }

  public void setDataProvider(final String dataProvider) {
    this.dataProvider = dataProvider;
  }

  public String getPlanningIdentifier() {
    return planningIdentifier;
  }

  public void setPlanningIdentifier(final String planningIdentifier) {
    this.planningIdentifier = planningIdentifier;
  }

  public Planning getPlanning() {
    return planning;
  }

  public void setPlanning(final Planning planning) {
    this.planning = planning;
  }
}
