/*
 * Clipboard operations, each keyed by a session string. putDocument captures pages of a
 * publication along with a preview, scale and size. The stored entries can then be listed, fetched
 * by ID, placed into a publication at x/y coordinates, optionally as a new group, or deleted.
 */
package com.velmedex.server.ejb.clipboard;

import com.velmedex.server.exception.ServerException;

public interface ClipboardLocal
{
   public AMFDocumentClipboard[] getDocuments(String sessionid4clipboard) throws ServerException;

   public AMFDocumentClipboard getDocument(String sessionid4clipboard, String documentID) throws ServerException;

   public int placeDocument(final String sessionid4clipboard, final String documentID, final int position, final String publication, final double x, final double y, final boolean asNewGroup, final String parentGroup) throws ServerException;

   AMFDocumentClipboard putDocument(String sessionid4clipboard, String publication, int position, int[] pages, double scale, String preview, boolean containsGroups, double width, double height) throws ServerException;

   String deleteDocumentFromClipboard(String sessionid4clipboard, String documentID) throws ServerException;

}
