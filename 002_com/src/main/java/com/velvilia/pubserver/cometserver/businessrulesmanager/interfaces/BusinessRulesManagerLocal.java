package com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesConfig;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Local;

/**
 * The business rules manager, which keeps the business rules of a project.
 */
@Local
public interface BusinessRulesManagerLocal {

  /** The configured business rules and the tree they are shown in. */
  BusinessRulesConfig getBusinessRules(String sessionID);

  /** Checks the rules against the document data; one result per rule and object checked. */
  ArrayList<BusinessRuleResult> execBusinessRules(List<BusinessRule> rules, BusinessRulesInputData inputData, Boolean stopOn1stError);
}
