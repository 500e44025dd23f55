package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velmedex.planning.ejb.gui.Translations;

import java.io.StringReader;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.xml.bind.JAXB;

/**
 * The planner plugin: serves the texts of the planner's user interface from its configuration
 * translations.xml in the repository.
 */
@Stateless(name = "VelviliaPlannerPlugin")
public class VelviliaPlannerPlugin {

	private static final String TRANSLATIONS = "/pubserver/pluginconfig/com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin/custom/translations.xml";

	@EJB(lookup = "java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal")
	private ConfigManagerLocal configManager;

	/**
	 * @return the translations, or null when none are configured
	 */
	public Translations getTranslations() throws ConfigManagerException {
		PluginConfigDataHandler config = configManager.getConfig(TRANSLATIONS, new Class<?>[] { Translations.class });
		return config == null ? null : JAXB.unmarshal(new StringReader(config.getXML()), Translations.class);
	}
}
