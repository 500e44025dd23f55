/*
 * Mutable serializable bean for one configured rule. Every accessor stores or returns its field as
 * is, with no validation. The id is the value that Rules lists and BusinessRuleResult.ruleId point
 * back to.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

import java.io.Serializable;

/**
 * A business rule of a project: the plug-in that checks it and the document data it needs.
 */
public class BusinessRule implements Serializable {

  private static final long serialVersionUID = -2305861734528390517L;

  /**
   * id is a primitive int, so a rule that was never given one has id 0 and cannot be told apart
   * from a real rule numbered 0.
   */
  private int id;
  private String name;
  /**
   * plugin is kept as a plain String; no lookup or check of the plug-in happens here.
   */
  private String plugin;
  private String description;
  /**
   * A boolean field defaults to false, so a newly built rule counts as inactive until
   * setActive(true) is called.
   */
  private boolean active;
  /**
   * All seven needs flags default to false, so a rule built without setting them asks for no
   * document data. This class does not map the flags to BusinessRulesParamTypes keys; the code
   * that gathers the input does that.
   */
  private boolean needsCometGroups;
  private boolean needsElements;
  private boolean needsPlaceholders;
  private boolean needsSpreads;
  private boolean needsProductsSelection;
  private boolean needsPlanning;
  private boolean needsParameters;

  public int getId() {
    return id;
  }

  public void setId(final int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public String getPlugin() {
    return plugin;
  }

  public void setPlugin(final String plugin) {
    this.plugin = plugin;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(final boolean active) {
    this.active = active;
  }

  public boolean isNeedsCometGroups() {
    return needsCometGroups;
  }

  public void setNeedsCometGroups(final boolean needsCometGroups) {
    this.needsCometGroups = needsCometGroups;
  }

  public boolean isNeedsElements() {
    return needsElements;
  }

  public void setNeedsElements(final boolean needsElements) {
    this.needsElements = needsElements;
  }

  public boolean isNeedsPlaceholders() {
    return needsPlaceholders;
  }

  public void setNeedsPlaceholders(final boolean needsPlaceholders) {
    this.needsPlaceholders = needsPlaceholders;
  }

  public boolean isNeedsSpreads() {
    return needsSpreads;
  }

  public void setNeedsSpreads(final boolean needsSpreads) {
    this.needsSpreads = needsSpreads;
  }

  public boolean isNeedsProductsSelection() {
    return needsProductsSelection;
  }

  public void setNeedsProductsSelection(final boolean needsProductsSelection) {
    this.needsProductsSelection = needsProductsSelection;
  }

  public boolean isNeedsPlanning() {
    return needsPlanning;
  }

  public void setNeedsPlanning(final boolean needsPlanning) {
    this.needsPlanning = needsPlanning;
  }

  public boolean isNeedsParameters() {
    return needsParameters;
  }

  public void setNeedsParameters(final boolean needsParameters) {
    this.needsParameters = needsParameters;
  }
}
