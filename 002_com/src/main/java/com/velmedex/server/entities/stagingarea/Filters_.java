/*
 * JPA static metamodel for Filters; the persistence provider sets each volatile static field at
 * startup, and each is null before that. Criteria queries use them as typed paths, e.g.
 * root.get(Filters_.windowId).
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Filters.class)
public class Filters_ { 

    public static volatile SingularAttribute<Filters, String> updatedby;
    public static volatile SingularAttribute<Filters, String> createdby;
    public static volatile SingularAttribute<Filters, String> description;
    public static volatile SingularAttribute<Filters, String> id;
    public static volatile SingularAttribute<Filters, String> label;
    public static volatile SingularAttribute<Filters, String> updatedon;
    public static volatile SingularAttribute<Filters, String> userName;
    public static volatile SingularAttribute<Filters, String> createdon;
    public static volatile SingularAttribute<Filters, String> windowId;

}
