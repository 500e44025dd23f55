package com.velmedex.server.ejb.rendering;

/**
 * Implemented by different rendering plugins.
 */
public interface RenderingPlugin {

}
