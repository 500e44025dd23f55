/*
 * Adds nothing to Countries; instances behave exactly like Countries.
 */
package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.stagingarea.Countries;

public class CountriesResult extends Countries {

    private static final long serialVersionUID = 1L;
}
