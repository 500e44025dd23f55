package com.velvilia.pubserver.plugin;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Synchronization;
import javax.transaction.TransactionSynchronizationRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The registry of the plugins. A plugin is a bean found by its mapped name, a JNDI name; the
 * plugins whose methods are offered are listed, one mapped name a line, in the repository resource
 * /pubserver/kernel/plugins. A name that JNDI does not know names a bean of this module or of
 * PubPlannerPlugins by its last part, e.g. "com.velvilia.pubserver.comet.renderer.RenderingServer"
 * the bean RenderingServer.
 */
@Stateless(name = "PluginManager")
public class PluginManager implements PluginManagerLocal {

	private static final Logger LOGGER = LoggerFactory.getLogger(PluginManager.class);

	private static final String REGISTRY = "/pubserver/kernel/plugins";
	private static final String[] MODULES = { "java:global/PubServerKernel/", "java:global/PubPlannerPlugins/" };

	@EJB
	private ConfigManagerLocal configManager;

	@Resource
	private TransactionSynchronizationRegistry transactions;

	/**
	 * The type is matched ignoring case and underscores, so "workflowJob" names WORKFLOW_JOB.
	 */
	@Override
	public List<PluginMethod> getPluginMethodsByType(String methodType) {
		List<PluginMethod> result = new ArrayList<PluginMethod>();
		for (String mappedName : getRegisteredPlugins()) {
			Object plugin;
			try {
				plugin = lookup(mappedName, null);
			} catch (NamingException e) {
				LOGGER.warn("Registered plugin '" + mappedName + "' not found: " + e.getMessage());
				continue;
			}
			for (Class<?> c = beanClass(mappedName, plugin); c != null; c = c.getSuperclass()) {
				for (Method method : c.getDeclaredMethods()) {
					PubServerMethod annotation = method.getAnnotation(PubServerMethod.class);
					if (annotation != null && annotation.type().name().replace("_", "").equalsIgnoreCase(methodType.replace("_", ""))) {
						PluginMethod pluginMethod = new PluginMethod(mappedName, method.getName(), annotation.type(), annotation.label());
						for (Parameter parameter : method.getParameters()) {
							PubServerMethodParameter named = parameter.getAnnotation(PubServerMethodParameter.class);
							pluginMethod.getParameters().add(new PluginMethod.Parameter(named != null ? named.name() : parameter.getName(),
									parameter.getType().getSimpleName()));
						}
						result.add(pluginMethod);
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean pluginExist(String mappedName) {
		try {
			return lookup(mappedName, null) != null;
		} catch (NamingException e) {
			return false;
		}
	}

	/**
	 * The session becomes the current session of the calling thread (see
	 * {@link PluginControlDefault}) until the caller's transaction, the call that looked the plugin
	 * up, ends; a pooled thread does not carry it into its next call.
	 */
	@Override
	public Object lookupPlugin(String pluginName, String sessionId, Class<?> view) throws NamingException {
		Object plugin = lookup(pluginName, view);
		PluginControlDefault.setSessionId(sessionId);
		transactions.registerInterposedSynchronization(new Synchronization() {

			@Override
			public void beforeCompletion() {
			}

			@Override
			public void afterCompletion(int status) {
				PluginControlDefault.setSessionId(null);
			}
		});
		return plugin;
	}

	private static Class<?> beanClass(String mappedName, Object plugin) {
		try {
			return Class.forName(mappedName, false, plugin.getClass().getClassLoader());
		} catch (ClassNotFoundException e) {
			return plugin.getClass();
		}
	}

	private Object lookup(String name, Class<?> view) throws NamingException {
		InitialContext ctx = new InitialContext();
		try {
			return ctx.lookup(name);
		} catch (NamingException e) {
			for (String module : MODULES) {
				try {
					return ctx.lookup(module + name.substring(name.lastIndexOf('.') + 1) + (view != null ? "!" + view.getName() : ""));
				} catch (NamingException notThere) {
					// try the next module
				}
			}
			throw e;
		} finally {
			ctx.close();
		}
	}

	private List<String> getRegisteredPlugins() {
		List<String> result = new ArrayList<String>();
		try {
			PluginConfigDataHandler registry = configManager.getConfig(REGISTRY, new Class<?>[0]);
			if (registry != null) {
				for (String line : registry.getXML().split("\n")) {
					if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
						result.add(line.trim());
					}
				}
			}
		} catch (ConfigManagerException e) {
			LOGGER.error("Cannot read the plugin registry: " + e.getMessage(), e);
		}
		return result;
	}
}
