/*
 * Adds nothing to FilterControlsPos; instances behave exactly like FilterControlsPos.
 */
package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.stagingarea.FilterControlsPos;

public class FilterControlsPosResult extends FilterControlsPos {

    private static final long serialVersionUID = 1L;
}
