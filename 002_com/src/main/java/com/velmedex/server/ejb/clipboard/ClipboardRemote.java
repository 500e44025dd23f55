/*
 * Offers the same clipboard operations as ClipboardLocal under a second interface type, adding
 * none.
 */
package com.velmedex.server.ejb.clipboard;

public interface ClipboardRemote extends ClipboardLocal
{
}
