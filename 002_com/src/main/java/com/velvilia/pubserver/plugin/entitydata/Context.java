package com.velvilia.pubserver.plugin.entitydata;

import java.io.Serializable;

/**
 * The context entity data is read or written in: a language, a country and, where the data
 * belongs to one, a document.
 */
public class Context implements Serializable {

  private static final long serialVersionUID = -6633400227183599385L;

  private String language = "";
  private String country = "";
  private String documentId;

  /**
   * For example "de-DE" gives language "de" and country "DE"; "" gives an empty context.
   */
  public static Context fromLanguageTag(final String tag) {
    int dash = tag.indexOf('-');
    if (dash < 0) {
      return fromLanguageAndCountry(tag, "");
    }
    return fromLanguageAndCountry(tag.substring(0, dash), tag.substring(dash + 1));
  }

  public static Context fromLanguageAndCountry(final String language, final String country) {
    Context context = new Context();
    context.setLanguage(language);
    context.setCountry(country);
    return context;
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(final String language) {
    this.language = language;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(final String country) {
    this.country = country;
  }

  public String getDocumentId() {
    return documentId;
  }

  public void setDocumentId(final String documentId) {
    this.documentId = documentId;
  }

}
