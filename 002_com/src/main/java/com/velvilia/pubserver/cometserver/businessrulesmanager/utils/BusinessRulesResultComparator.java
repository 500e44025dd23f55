package com.velvilia.pubserver.cometserver.businessrulesmanager.utils;

import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders business rule results for display: errors first, then warnings, then the rest; within the
 * same status by rule id, then by spread.
 */
public class BusinessRulesResultComparator implements Comparator<BusinessRuleResult>, Serializable {

  private static final long serialVersionUID = 2538829183651014471L;

  @Override
  public int compare(final BusinessRuleResult r1, final BusinessRuleResult r2) {
    int result = Integer.compare(severity(r2), severity(r1));
    if (result == 0) {
      result = Integer.compare(r1.getRuleId(), r2.getRuleId());
    }
    if (result == 0) {
      result = Integer.compare(r1.getSpreadID(), r2.getSpreadID());
    }
    return result;
  }

  private static int severity(final BusinessRuleResult r) {
    return r.getStatus() == null ? -1 : r.getStatus().ordinal();
  }
}
