package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.Filters;

/**
 * The filters are kept in the admin database, so this result extends the admin entity
 * com.velmedex.server.entities.Filters.
 */
public class FiltersResult extends Filters {

    private static final long serialVersionUID = 1L;
}
