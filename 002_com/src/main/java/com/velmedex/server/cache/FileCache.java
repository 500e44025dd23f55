package com.velmedex.server.cache;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A single process-wide cache that maps file names to entries. The size field is kept alongside
 * the map.
 */
public class FileCache extends ConcurrentHashMap<String, CacheEntry> {

  //singleton class, only a single cache
  private static final long serialVersionUID = -1905888682761377821L;

  private static final FileCache instance = new FileCache();

  public static final FileCache getInstance() {
    return instance;
  }

  //approximate size of all entries, see CacheEntry.getEntrySize()
  private long size = 0;

  /**
   * Only the put and remove methods defined here adjust size. Other ConcurrentHashMap mutators
   * leave it unchanged.
   */
  public long getCacheSize() {
    synchronized(this) {
      return size;
    }
  }

  @Override
  public CacheEntry put(String fileName, CacheEntry entry) {
    entry.setLastUsed(System.currentTimeMillis());//ensure that last used is set properly
    
    //replacement instead of inserting could exist -> remove old entry
    CacheEntry old = super.put(fileName, entry);
    synchronized(this) {
      if(old != null) {
        size -= old.getEntrySize();
      }
      size += entry.getEntrySize();
    }
    return entry;
  }

  public CacheEntry remove(String fileName) {
    CacheEntry entry = super.remove(fileName);
    if(entry != null) {
      synchronized(this) {
        size -= entry.getEntrySize();
      }
    }
    return entry;
  }

  public CacheEntry get(String fileName, String updatedOn) {
    CacheEntry entry = super.get(fileName);

    if(entry != null) {
      //check update, an empty updatedOn skips the check
      if(!entry.getLastUpdated().equals(updatedOn) && !updatedOn.equals("")) {
        remove(fileName);
        return null;
      }

      //since we don't change content just update timestamp and return it
      entry.setLastUsed(System.currentTimeMillis());
      return entry;
    }

    return entry;
  }

  public CacheEntry get(String fileName) {
    CacheEntry entry = super.get(fileName);
    if(entry != null) {
      entry.setLastUsed(System.currentTimeMillis());
    }
    return entry;
  }

  /**
   * This uses the same stale check as get(fileName, updatedOn), so calling it can remove the entry
   * as a side effect.
   */
  public boolean containsKey(String fileName, String updatedOn) {
    CacheEntry entry = super.get(fileName);

    if(entry != null) {
      //check update, an empty updatedOn skips the check
      if(!entry.getLastUpdated().equals(updatedOn) && !updatedOn.equals("")) {
        remove(fileName);
        return false;
      }

      //since we don't change content just update timestamp and return it
      entry.setLastUsed(System.currentTimeMillis());
      return true;
    }
    return false;
  }

  /**
   * Only entries whose documentID matches are removed. Entries with a null documentID are always
   * kept.
   */
  public void cleanCache(String documentID) {
    Set<String> keys = keySet();

    if(keys == null || keys.isEmpty()) return;

    // ConcurrentHashMap key sets allow removal during iteration without
    // ConcurrentModificationException.
    for(String key : keys) {
      if(key != null) {
        CacheEntry entry = super.get(key);

        if(entry != null && entry.getDocumentID() != null) {
          //remove only entries connected to this document
          if(entry.getDocumentID().equals(documentID)) {
            remove(key.toString());
          }
        }
      }
    }
  }
}
