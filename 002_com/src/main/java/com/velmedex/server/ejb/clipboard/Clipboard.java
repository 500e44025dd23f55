/*
 * Keeps clipboard entries for the whole JVM in one static map, keyed by a session string, with a
 * list of entries per key.
 */
package com.velmedex.server.ejb.clipboard;

import java.util.HashMap;
import java.util.Vector;

public class Clipboard
{
   public static final HashMap<String, Vector<DocumentClipboard>> documentsClipboard = new HashMap<String, Vector<DocumentClipboard>>();


   /**
    * Drops the session's list from the map and empties it. A key that is not present leaves
    * everything unchanged.
    */
   public static final void cleanClipboard(String sessionid4clipboard)
   {
      Vector<DocumentClipboard> cb = documentsClipboard.remove(sessionid4clipboard);
      if(cb!=null)
      {
         cb.clear();
         cb = null;
      }
   }

}
