/*
 * Local EJB contract for preparing business-rule execution. Rules arrive in AMF transport form and
 * are converted to BusinessRule objects, singly or as a list. Input data is then assembled for one
 * document, limited by an execution scope, a scope ID and a page number. Execution results are
 * converted back into AMFBusinessRuleResultInfo entries for the client.
 */
package com.velmedex.server.ejb.businessrules;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.ExecuteBusinessRuleScope;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velmedex.server.ejb.amf.result.AMFBusinessRule;
import com.velmedex.server.ejb.amf.result.AMFBusinessRuleResultInfo;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;

import javax.ejb.Local;

@Local
public interface BusinessRulesExecParamsLocal
{
   BusinessRule toBusinessRule(AMFBusinessRule rule);

   ArrayList<BusinessRule> getListOfBusinessRules(AMFBusinessRule[] rules) throws ServerException;

   /**
    * Collects the parameter values that the given rules need for the document within the chosen
    * scope, and returns them as the input passed to execution.
    */
   BusinessRulesInputData getHashMapOfParametersToExecute(String docID, ArrayList<BusinessRule> rules, ExecuteBusinessRuleScope scope, String scopeID, int pageNumber) throws ServerException;

   ArrayList<AMFBusinessRuleResultInfo> getResultsInfos(ArrayList<BusinessRuleResult> results);
}
