/*
 * Static metamodel for the CometFormatter entity, exposing its attributes as typed
 * SingularAttribute fields that the JPA provider fills at initialisation for use in Criteria
 * queries.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometFormatter;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometFormatter.class)
public class CometFormatter_ {
    /**
     * Like every field here, this stays null until the provider populates the metamodel, so
     * Criteria code must not read it earlier.
     */
    public static volatile SingularAttribute<CometFormatter, String> formatString;
    public static volatile SingularAttribute<CometFormatter, String> country;
    public static volatile SingularAttribute<CometFormatter, String> clientId;
    public static volatile SingularAttribute<CometFormatter, String> id;
    public static volatile SingularAttribute<CometFormatter, String> label;
    public static volatile SingularAttribute<CometFormatter, String> lang;
    public static volatile SingularAttribute<CometFormatter, Integer> changed;
}
