package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.FiltersPos;

/**
 * The filters are kept in the admin database, so this result extends the admin entity
 * com.velmedex.server.entities.FiltersPos.
 */
public class FiltersPosResult extends FiltersPos {

    private static final long serialVersionUID = 1L;
}
