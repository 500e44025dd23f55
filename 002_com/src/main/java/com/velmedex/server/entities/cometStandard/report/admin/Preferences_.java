/*
 * Static JPA metamodel for Preferences, filled in by the persistence provider at startup and used
 * by Criteria API queries to refer to its five String attributes with checked types.
 */
package com.velmedex.server.entities.cometStandard.report.admin;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Preferences.class)
public class Preferences_ {

    public static volatile SingularAttribute<Preferences, String> prefId;
    public static volatile SingularAttribute<Preferences, String> id;
    public static volatile SingularAttribute<Preferences, String> label;
    public static volatile SingularAttribute<Preferences, String> type;
    public static volatile SingularAttribute<Preferences, String> value;

}
