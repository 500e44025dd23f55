/*
 * Turns a business rules config into a tree of AMFBusinessRule nodes for the client. Each rule
 * structure becomes a placeholder node whose children list receives its nested structures and
 * rules, built by recursion. Rules are pulled from the config's rule list by id. Level counts
 * depth from 0 at the top.
 */
package com.velmedex.server.ejb.businessrules;

import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesConfig;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.Rules;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.RulesStructure;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.RulesStructures;
import com.velmedex.server.ejb.amf.result.AMFBusinessRule;

import java.util.ArrayList;
import java.util.List;

public class BusinessRulesConverter {
	/**
	 * Top-level structures and rules go straight into the returned list at level 0. A config with
	 * no structure wrappers yields an empty list, and brConfig itself must not be null.
	 */
	public ArrayList<AMFBusinessRule> xmlToAMFBusinessRule(BusinessRulesConfig brConfig) {		
		ArrayList<AMFBusinessRule> result =  new ArrayList<AMFBusinessRule>();
		int level = 0;
		
		if (brConfig.getStructuresWrapper() != null) {
			for (RulesStructures rsWrapper: brConfig.getStructuresWrapper())
			{
				if (rsWrapper.getRuleStructure() != null) {
					for (RulesStructure rs : rsWrapper.getRuleStructure()) {		
						// Within each wrapper, its structures are added before its rules, so they
						// come first in the output.
						addAMFsFromRulesStructure(rs, result, brConfig, level);					
					}				
				}
				
				if (rsWrapper.getRules() != null) {
					addAMFsFromRules(rsWrapper.getRules(), result, level, brConfig);
				}
			}
		}
		
		return result;		
	}
	
	/**
	 * Nested structures and rules land one level deeper. For example, wrapper structure A holding
	 * structure B, which holds rule 5, gives A at level 0 in result, B at level 1 in A's children,
	 * and rule 5 at level 2 in B's children.
	 */
	private void addAMFsFromRulesStructure(RulesStructure rulesStructure, ArrayList<AMFBusinessRule> result, BusinessRulesConfig brConfig, int level) {	
		if (rulesStructure != null) {
			// The node is added to result before its children are filled in, through the returned
			// reference.
			AMFBusinessRule businessRule = addAMFFromRuleStructure(result, rulesStructure.getName(), level);
			
			if (rulesStructure.getRulesStructure() != null) {
				for (RulesStructure rs : rulesStructure.getRulesStructure()) {		
					addAMFsFromRulesStructure(rs, businessRule.getChildren(), brConfig, level + 1);		
				}			
			}
			
			if (rulesStructure.getRules() != null) {
				addAMFsFromRules(rulesStructure.getRules(), businessRule.getChildren(), level + 1, brConfig);				
			}
		}
	}
	
	private AMFBusinessRule addAMFFromRuleStructure(ArrayList<AMFBusinessRule> result, String structureName, int level) {
		AMFBusinessRule amfBusinessRule = new AMFBusinessRule();

		amfBusinessRule.setChildren(new ArrayList<AMFBusinessRule>());
		// Id -1 marks a structure node, which has no business rule behind it. Its plugin and
		// description are empty, it is active, and all its needs flags are false.
		amfBusinessRule.setId(-1);
		amfBusinessRule.setName(structureName);
		amfBusinessRule.setPlugin("");
		amfBusinessRule.setActive(true);
		amfBusinessRule.setDescription("");
		amfBusinessRule.setNeedsCometGroups(false);
		amfBusinessRule.setNeedsPlaceholders(false);
		amfBusinessRule.setNeedsSpreads(false);
		amfBusinessRule.setNeedsElements(false);
		amfBusinessRule.setNeedsProductsSelection(false);
		amfBusinessRule.setNeedsPlanning(false);
		amfBusinessRule.setNeedsParameters(false);
		amfBusinessRule.setLevel(level);

		result.add(amfBusinessRule);
		
		return amfBusinessRule;
		
	}

	
	private void addAMFsFromRules(List<Rules> rules, ArrayList<AMFBusinessRule> result, int level, BusinessRulesConfig brConfig)
	{
		if (rules != null) {
			for (Rules rule : rules) {
				// Output follows the order of the rule ids, not the config order. An id with no
				// matching rule adds nothing, and a repeated id adds another copy.
				for (Integer ruleId : rule.getRuleIds()) {
					// The rule ids and the config's business rule list must both be non-null here,
					// or the loop throws NullPointerException.
					for (BusinessRule br : brConfig.getBusinessRules()) {
						if (br.getId() == ruleId) {		
							AMFBusinessRule amfBusinessRule = new AMFBusinessRule();
		
							amfBusinessRule.setId(br.getId());
							amfBusinessRule.setName(br.getName());
							amfBusinessRule.setPlugin(br.getPlugin());
							amfBusinessRule.setActive(br.isActive());
							amfBusinessRule.setDescription(br.getDescription());
							amfBusinessRule.setNeedsCometGroups(br.isNeedsCometGroups());
							amfBusinessRule.setNeedsPlaceholders(br.isNeedsPlaceholders());
							amfBusinessRule.setNeedsSpreads(br.isNeedsSpreads());
							amfBusinessRule.setNeedsElements(br.isNeedsElements());
							amfBusinessRule.setNeedsProductsSelection(br.isNeedsProductsSelection());
							amfBusinessRule.setNeedsPlanning(br.isNeedsPlanning());
							amfBusinessRule.setNeedsParameters(br.isNeedsParameters());
							amfBusinessRule.setLevel(level);
		
							result.add(amfBusinessRule);
						}
					}
				}
			
			}
		}
	}
}
