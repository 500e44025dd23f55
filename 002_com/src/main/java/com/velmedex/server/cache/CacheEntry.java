/*
 * Wraps one cached byte array with its update stamp, its last access time, the owning document and
 * spread IDs, and a proportion value that is only stored here.
 */
package com.velmedex.server.cache;

import com.velmedex.server.utils.CASUtils;

public class CacheEntry {

  //timestamp of the last access
  private long lastUsed;
  private byte[] content;
  private String lastUpdated = "";

  //document and spread id, to identify the entries of a document when cleaning the cache
  private String documentID = null;
  private String spreadID = null;

  private double proportion = 0;

  public CacheEntry(byte[] content, String lastUpdated) {
    // A new entry starts with lastUsed 0; FileCache.put stamps the current time on insert.
    lastUsed = 0;
    this.content = content;
    this.lastUpdated = lastUpdated;
  }

  public CacheEntry(byte[] content, String lastUpdated, String documentID, String spreadID) {
    this(content, lastUpdated);
    this.documentID = documentID;
    this.spreadID = spreadID;
  }

  public long getEntrySize() {
    // Approximate footprint: content bytes plus 2 plus the update-stamp length. For example, 1,000
    // bytes with a 19-character stamp gives 1,021, and null content counts as 0 bytes.
    return getContentSize() + 2 + CASUtils.ifnull(lastUpdated, "").length();
  }

  public long getLastUsed() {
    return lastUsed;
  }

  public String getLastUpdated() {
    return lastUpdated;
  }

  public void setLastUsed(long lu) {
    lastUsed = lu;
  }

  public byte[] getContent() {
    return content;
  }

  public long getContentSize() {
    if (content != null) {
      return content.length;
    }

    return 0;
  }

  public void setContent(byte[] content, String lastUpdated) {
    // Replacing content also counts as a use, so the access time moves to now.
    lastUsed = System.currentTimeMillis();
    this.content = content;
    this.lastUpdated = lastUpdated;
  }

  public final String getDocumentID() {
    return documentID;
  }

  public final String getSpreadID() {
    return spreadID;
  }

  public void setProportion(double prop) {
    proportion = prop;
  }

  public double getProportion() {
    return proportion;
  }
}
