/*
 * Pairs a list of BusinessRuleResult entries with a list of per-object summaries in
 * AMFBusinessRuleResultInfo. Both lists are null until set, and the getters return the stored list
 * itself, so changes made by the caller show up here.
 */
package com.velmedex.server.ejb.amf.result;

import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;

import java.util.ArrayList;

public class AMFBusinessRulesResults {
	private ArrayList<BusinessRuleResult> businessRulesResults;
	private ArrayList<AMFBusinessRuleResultInfo> objectsInfos;
	
	public ArrayList<BusinessRuleResult> getBusinessRulesResults() {
		return businessRulesResults;
	}
	public void setBusinessRulesResults(
			ArrayList<BusinessRuleResult> businessRulesResults) {
		this.businessRulesResults = businessRulesResults;
	}
	public ArrayList<AMFBusinessRuleResultInfo> getObjectsInfos() {
		return objectsInfos;
	}
	public void setObjectsInfos(ArrayList<AMFBusinessRuleResultInfo> objectsInfos) {
		this.objectsInfos = objectsInfos;
	}
	
	
}
