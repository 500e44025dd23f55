/*
 * Hands out numeric identifiers by delegating to a config manager bean found through JNDI, using
 * one InitialContext created when the class loads.
 */
package com.velmedex.cas.server;

import com.velvilia.pubserver.config.ConfigManagerLocal;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IDsManager {

    private static InitialContext initialContext = null;
    private static final Logger logger = LoggerFactory.getLogger(IDsManager.class);

    static
    {
        if (initialContext == null)
        {
            try
            {
                initialContext = new InitialContext();
            } catch (NamingException e)
            {
                logger.warn(IDsManager.class.getName(), e);
            }
        }
    }

    /**
     * Shared by all callers; it holds the last manager found so that a failed lookup can fall back
     * to it.
     */
    private static ConfigManagerLocal cm = null;

    // Looks the config manager up on every call; keeps the last found one if the lookup fails
    private static final ConfigManagerLocal getConfigManager()
    {
        try
        {
            cm = (ConfigManagerLocal) initialContext.lookup("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal");
        } catch (NamingException e)
        {
            logger.warn(IDsManager.class.getName(), e);
            if (cm == null)
            {
                // Fails only when no lookup has ever succeeded, since there is then nothing to
                // fall back to.
                throw new IllegalStateException("ConfigManager lookup failed", e);
            }
        }
        return cm;

    }

    public static int getNextIdentifier()
    {
        // Both methods pass true as the first argument to the manager; getNextIdentifiers also
        // forwards poolSize unchanged.
        return getConfigManager().getNextID(true);
    }

    public static int getNextIdentifiers(int poolSize)
    {

        return getConfigManager().getNextIDs(true, poolSize);
    }

}
