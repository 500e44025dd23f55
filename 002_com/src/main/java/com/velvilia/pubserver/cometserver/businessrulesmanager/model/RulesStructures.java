/*
 * Unnamed root of the rule tree, shaped like RulesStructure but without a name; its groups and
 * rule references sit side by side. The group list accessors here are spelled ruleStructure, not
 * rulesStructure.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The top level of the business rule tree: groups and rules.
 */
public class RulesStructures implements Serializable {

  private static final long serialVersionUID = 3925813097366146053L;

  private List<RulesStructure> ruleStructure = new ArrayList<RulesStructure>();
  private List<Rules> rules = new ArrayList<Rules>();

  public List<RulesStructure> getRuleStructure() {
    return ruleStructure;
  }

  public void setRuleStructure(final List<RulesStructure> ruleStructure) {
    this.ruleStructure = ruleStructure;
  }

  public List<Rules> getRules() {
    return rules;
  }

  public void setRules(final List<Rules> rules) {
    this.rules = rules;
  }
}
