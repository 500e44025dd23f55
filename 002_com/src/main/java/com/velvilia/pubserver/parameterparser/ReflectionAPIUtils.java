package com.velvilia.pubserver.parameterparser;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velmedex.server.exception.ErrorCodes;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Calls a method of a plugin by its name. The plugin is the bean bound under its mapped name in
 * JNDI (see lookup); the method is the public one of that name whose parameters take the arguments.
 */
public final class ReflectionAPIUtils {

  private static final Logger LOGGER = LoggerFactory.getLogger(ReflectionAPIUtils.class);

  private ReflectionAPIUtils() {
  }

  /**
   * Any failure is logged and gives null.
   */
  public static Object callPluginMethod(final String mappedName, final String methodName, final Object[] args) {
    try {
      return callPluginMethodWithException(mappedName, methodName, args, true);
    } catch (ParameterInterpreterException e) {
      LOGGER.error("Calling " + mappedName + "." + methodName + " failed: " + e.getMessage(), e.getCause());
      return null;
    }
  }

  /**
   * Any failure is thrown as an IllegalStateException with the ParameterInterpreterException as cause.
   */
  public static Object callPluginMethodUnchecked(final String mappedName, final String methodName, final Object[] args) {
    try {
      return callPluginMethodWithException(mappedName, methodName, args, true);
    } catch (ParameterInterpreterException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  /**
   * When the plugin or a method to take the arguments is missing, the exception has no cause.
   * When the plugin method throws, the exception has the thrown one as cause and its code if it is
   * a PubServerException.
   *
   * @param throwPluginException false logs an exception of the plugin method and gives null instead
   */
  public static Object callPluginMethodWithException(final String mappedName, final String methodName, final Object[] args,
      final boolean throwPluginException) throws ParameterInterpreterException {
    final Object[] arguments = args == null ? new Object[0] : args;
    final Object plugin;
    try {
      plugin = lookup(mappedName);
    } catch (NamingException e) {
      throw new ParameterInterpreterException(ReflectionAPIUtils.class, "Plugin '" + mappedName + "' not found: " + e.getMessage(), null,
          ErrorCodes.VELVILIA_GENERIC_ERROR);
    }
    final Method method = findMethod(plugin.getClass(), methodName, arguments);
    if (method == null) {
      throw new ParameterInterpreterException(ReflectionAPIUtils.class, "Plugin '" + mappedName + "' has no method " + methodName
          + " for " + arguments.length + " argument(s) of these types", null, ErrorCodes.VELVILIA_GENERIC_ERROR);
    }
    try {
      return method.invoke(plugin, arguments);
    } catch (IllegalAccessException e) {
      throw new ParameterInterpreterException(ReflectionAPIUtils.class, "Cannot call " + mappedName + "." + methodName + ": " + e.getMessage(), null,
          ErrorCodes.VELVILIA_GENERIC_ERROR);
    } catch (InvocationTargetException e) {
      final Throwable thrown = e.getCause();
      if (!throwPluginException) {
        LOGGER.error("Plugin method " + mappedName + "." + methodName + " failed", thrown);
        return null;
      }
      final int code = thrown instanceof PubServerException ? ((PubServerException) thrown).getCode() : ErrorCodes.VELVILIA_GENERIC_ERROR;
      throw new ParameterInterpreterException(ReflectionAPIUtils.class, String.valueOf(thrown.getMessage()), thrown, code);
    }
  }

  /**
   * As the plugin manager finds plugins: a name that JNDI does not know names a bean of the kernel,
   * of CometBridge or of PubPlannerPlugins by its last part, e.g. "a.b.VelviliaPlannerPlugin" the bean VelviliaPlannerPlugin.
   */
  private static Object lookup(final String mappedName) throws NamingException {
    final InitialContext ctx = new InitialContext();
    try {
      return ctx.lookup(mappedName);
    } catch (NamingException e) {
      for (String module : new String[] { "java:global/PubServerKernel/", "java:global/CometBridge/", "java:global/PubPlannerPlugins/" }) {
        try {
          return ctx.lookup(module + mappedName.substring(mappedName.lastIndexOf('.') + 1));
        } catch (NamingException notThere) {
          // try the next module
        }
      }
      throw e;
    } finally {
      ctx.close();
    }
  }

  private static Method findMethod(final Class<?> pluginClass, final String methodName, final Object[] arguments) {
    for (Method method : pluginClass.getMethods()) {
      if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), arguments)) {
        return method;
      }
    }
    return null;
  }

  private static boolean accepts(final Class<?>[] types, final Object[] arguments) {
    if (types.length != arguments.length) {
      return false;
    }
    for (int i = 0; i < types.length; i++) {
      if (arguments[i] == null ? types[i].isPrimitive() : !box(types[i]).isInstance(arguments[i])) {
        return false;
      }
    }
    return true;
  }

  private static Class<?> box(final Class<?> type) {
    return MethodType.methodType(type).wrap().returnType();
  }
}
