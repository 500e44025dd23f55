package com.velvilia.pubserver.cometserver.businessrulesmanager;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRuleResultStatus;
import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces.BusinessRulesManagerLocal;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesConfig;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesParamTypes;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.ResultObjectType;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The business rules plug-in ("CometServer4Bridge"): the rules come from the configuration
 * repository; a rule's plugin names the check it runs on the document data it needs.
 * Checks known here, both on the placeholders of the scope:
 * <ul>
 * <li>PlaceholderSyncCheck: sync state "ok" is OK, "object changed" a WARNING, any other an ERROR;</li>
 * <li>PlaceholderOversetCheck: a text that overflows its frame (overset "yes") is an ERROR, else OK.</li>
 * </ul>
 */
@Stateless(name = "CometServer4Bridge")
public class BusinessRulesManager implements BusinessRulesManagerLocal {

	private static final Logger LOGGER = LoggerFactory.getLogger(BusinessRulesManager.class);

	static final String CONFIG = "/pubserver/pluginconfig/" + BusinessRulesManager.class.getName() + "/custom/BusinessRules.xml";

	@EJB
	private ConfigManagerLocal configManager;

	@Override
	public BusinessRulesConfig getBusinessRules(String sessionID) {
		try {
			PluginConfigDataHandler config = configManager.getConfig(CONFIG, new Class<?>[] { BusinessRulesConfig.class });
			return config == null ? new BusinessRulesConfig() : config.readConfig().getCustomConfig(BusinessRulesConfig.class);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the business rules " + CONFIG + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Inactive rules are skipped; with stopOn1stError no further rule runs after one gave an error.
	 */
	@Override
	public ArrayList<BusinessRuleResult> execBusinessRules(List<BusinessRule> rules, BusinessRulesInputData inputData, Boolean stopOn1stError) {
		ArrayList<BusinessRuleResult> results = new ArrayList<BusinessRuleResult>();
		for (BusinessRule rule : rules) {
			if (!rule.isActive()) {
				continue;
			}
			boolean error = false;
			for (Object o : list(inputData, BusinessRulesParamTypes.AMFPLACEHOLDERS)) {
				AMFPlaceholder p = (AMFPlaceholder) o;
				BusinessRuleResultStatus status;
				String message;
				if ("PlaceholderSyncCheck".equals(rule.getPlugin())) {
					String sync = p.getSyncState() == null ? "" : p.getSyncState().trim().toLowerCase();
					status = sync.equals("ok") ? BusinessRuleResultStatus.OK
							: sync.equals("object changed") ? BusinessRuleResultStatus.WARNING : BusinessRuleResultStatus.ERROR;
					message = "Placeholder " + p.getId() + " (" + p.getName() + "): sync state '" + p.getSyncState() + "'";
				} else if ("PlaceholderOversetCheck".equals(rule.getPlugin())) {
					status = "yes".equalsIgnoreCase(p.getOverset()) ? BusinessRuleResultStatus.ERROR : BusinessRuleResultStatus.OK;
					message = "Placeholder " + p.getId() + " (" + p.getName() + "): overset '" + p.getOverset() + "'";
				} else {
					LOGGER.warn("Business rule " + rule.getId() + ": no check '" + rule.getPlugin() + "'");
					break;
				}
				BusinessRuleResult result = new BusinessRuleResult();
				result.setRule(rule);
				result.setRuleId(rule.getId());
				result.setDocumentId(inputData.getDocumentID());
				// the spread the run was for, under which the caller replaces the earlier results
				result.setSpreadID(inputData.getSpreadIndex());
				result.setObjectType(ResultObjectType.PLACEHOLDER);
				result.setObject(p);
				result.setStatus(status);
				result.setMessage(message);
				results.add(result);
				error |= status == BusinessRuleResultStatus.ERROR;
			}
			if (error && Boolean.TRUE.equals(stopOn1stError)) {
				break;
			}
		}
		return results;
	}

	private static List<?> list(BusinessRulesInputData inputData, BusinessRulesParamTypes type) {
		Object data = inputData.getInputData() == null ? null : inputData.getInputData().get(type);
		return data instanceof List ? (List<?>) data : new ArrayList<Object>();
	}
}
