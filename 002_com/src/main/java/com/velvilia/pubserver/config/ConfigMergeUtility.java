package com.velvilia.pubserver.config;

import com.velvilia.pubserver.config.exception.ConfigManagerException;

import java.lang.reflect.Method;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

/**
 * Reads a configuration together with its customer-specific counterpart and merges the two.
 */
public final class ConfigMergeUtility {

  private static final String CONFIG_MANAGER = "java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal";

  private ConfigMergeUtility() {
  }

  /**
   * Reads folder + fileName and folder + customFileName. Each list of the configuration takes the
   * custom entries: one equal to a standard entry replaces it, the others are added. When only one
   * of the two resources exists it is returned as it is; when neither exists the result is null.
   *
   * @param configManager the repository to read from; null looks up the kernel's config manager
   */
  public static <T> T getConfigByMerge(final String fileName, final String customFileName, final String folder, final Class<T> type,
      final ConfigManagerLocal configManager) throws ConfigManagerException, JAXBException {
    ConfigManagerLocal manager = configManager;
    if (manager == null) {
      try {
        manager = (ConfigManagerLocal) new InitialContext().lookup(CONFIG_MANAGER);
      } catch (NamingException e) {
        throw new ConfigManagerException(ConfigMergeUtility.class, "Config manager not found: " + e.getMessage(), e);
      }
    }
    final T standard = read(manager, folder + fileName, type);
    final T custom = read(manager, folder + customFileName, type);
    if (standard == null || custom == null) {
      return standard == null ? custom : standard;
    }
    for (Method getter : type.getMethods()) {
      if (getter.getParameterCount() == 0 && List.class.isAssignableFrom(getter.getReturnType())) {
        merge(invoke(getter, standard), invoke(getter, custom));
      }
    }
    return standard;
  }

  private static <T> T read(final ConfigManagerLocal manager, final String path, final Class<T> type) throws ConfigManagerException, JAXBException {
    final PluginConfigDataHandler data = manager.getConfig(path, new Class<?>[] { type });
    return data == null ? null : data.readConfig().getCustomConfig(type);
  }

  @SuppressWarnings("unchecked")
  private static void merge(final List<?> standard, final List<?> custom) {
    if (standard == null || custom == null) {
      return;
    }
    final List<Object> target = (List<Object>) standard;
    for (Object entry : custom) {
      final int index = target.indexOf(entry);
      if (index >= 0) {
        target.set(index, entry);
      } else {
        target.add(entry);
      }
    }
  }

  private static List<?> invoke(final Method getter, final Object config) {
    try {
      return (List<?>) getter.invoke(config);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot read " + getter.getName() + " of the configuration", e);
    }
  }
}
