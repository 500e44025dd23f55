/*
 * Static JPA metamodel for Persistenceproperty, giving criteria queries typed handles for its id
 * and its resource and database name fields.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Persistenceproperty.class)
public class Persistenceproperty_ {
    public static volatile SingularAttribute<Persistenceproperty, String> viewDB;
    public static volatile SingularAttribute<Persistenceproperty, String> persistenceResource;
    public static volatile SingularAttribute<Persistenceproperty, String> jdbcResource;
    public static volatile SingularAttribute<Persistenceproperty, Long> id;
    public static volatile SingularAttribute<Persistenceproperty, String> sourceDB;
}
