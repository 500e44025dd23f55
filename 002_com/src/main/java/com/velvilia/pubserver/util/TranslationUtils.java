package com.velvilia.pubserver.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translates the server's message keys from the resource bundle "com.velvilia.pubserver.util.translations"
 * (translations_de.properties, translations_en.properties, ... on the class path).
 */
public final class TranslationUtils {

  private static final String BUNDLE = "com.velvilia.pubserver.util.translations";

  private TranslationUtils() {
  }

  /**
   * @param language the language code, e.g. "de"; null or empty takes the bundle's default
   * @return the translation, or the key itself when there is none
   */
  public static String getTranslation(final String key, final String language) {
    try {
      final Locale locale = language == null || language.isEmpty() ? Locale.ROOT : new Locale(language);
      return ResourceBundle.getBundle(BUNDLE, locale).getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
  }
}
