/*
 * Local view of the page operations, adding nothing to PageRemote.
 */
package com.velmedex.server.ejb.page;

public interface PageLocal extends PageRemote {}
