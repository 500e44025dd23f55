/*
 * Static JPA metamodel for Propertyservertype, exposing its string attributes id and type for
 * typed criteria queries.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Propertyservertype.class)
public class Propertyservertype_ {
    public static volatile SingularAttribute<Propertyservertype, String> id;
    public static volatile SingularAttribute<Propertyservertype, String> type;
}
