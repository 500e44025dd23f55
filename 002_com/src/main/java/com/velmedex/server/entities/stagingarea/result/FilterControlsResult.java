/*
 * Adds nothing to FilterControls; instances behave exactly like FilterControls.
 */
package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.stagingarea.FilterControls;

public class FilterControlsResult extends FilterControls {

    private static final long serialVersionUID = 1L;
}
