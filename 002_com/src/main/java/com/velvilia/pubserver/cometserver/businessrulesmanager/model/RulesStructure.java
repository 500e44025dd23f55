/*
 * Tree node with a name, child nodes of its own type and Rules lists. This class puts no limit on
 * depth. Both lists start empty and are handed out and replaced by reference.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named group of business rules, which may hold groups of its own.
 */
public class RulesStructure implements Serializable {

  private static final long serialVersionUID = -8152039935617430264L;

  private String name;
  /**
   * A node keeps its subgroups and its rules apart: nested groups are in rulesStructure, and rule
   * references are in rules.
   */
  private List<RulesStructure> rulesStructure = new ArrayList<RulesStructure>();
  private List<Rules> rules = new ArrayList<Rules>();

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public List<RulesStructure> getRulesStructure() {
    return rulesStructure;
  }

  public void setRulesStructure(final List<RulesStructure> rulesStructure) {
    this.rulesStructure = rulesStructure;
  }

  public List<Rules> getRules() {
    return rules;
  }

  public void setRules(final List<Rules> rules) {
    this.rules = rules;
  }
}
