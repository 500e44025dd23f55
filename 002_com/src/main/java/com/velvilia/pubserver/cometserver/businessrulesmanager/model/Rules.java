/*
 * Serializable holder of a live, mutable list of rule ids that match BusinessRule.id. The list
 * starts empty.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * References to business rules by their ids.
 */
public class Rules implements Serializable {

  private static final long serialVersionUID = 4771560391264702618L;

  private List<Integer> ruleIds = new ArrayList<Integer>();

  public List<Integer> getRuleIds() {
    return ruleIds;
  }

  public void setRuleIds(final List<Integer> ruleIds) {
    this.ruleIds = ruleIds;
  }
}
