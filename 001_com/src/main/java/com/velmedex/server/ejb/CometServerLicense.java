/*
 * Keeps a static map from component name to serial number, filled by registerCometBean, which logs
 * each registration; registering a name again overwrites its earlier serial number.
 */
package com.velmedex.server.ejb;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CometServerLicense  {

	private static final Logger LOGGER = LoggerFactory.getLogger(CometServerLicense.class);

	private static final HashMap<String, String> cometBeans = new HashMap<String, String>();
	
	public static final void registerCometBean(String componentName, String serialNumber) {
		cometBeans.put(componentName, serialNumber);
		LOGGER.info("Comet Server Bean " + componentName + "[SN:" + serialNumber + "] has been registered.");	
	}

}
