/*
 * Static JPA metamodel for Filters, with one typed attribute per mapped field. The metamodel
 * classes are filled by the JPA provider at startup.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.CollectionAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Filters.class)
public class Filters_ {
    public static volatile SingularAttribute<Filters, String> updatedby;
    public static volatile SingularAttribute<Filters, String> createdby;
    public static volatile SingularAttribute<Filters, String> dbName;
    public static volatile SingularAttribute<Filters, String> description;
    /**
     * This is a CollectionAttribute because the field is a Collection; use it to join from a
     * filter to its positions in criteria queries.
     */
    public static volatile CollectionAttribute<Filters, FiltersPos> positions;
    public static volatile SingularAttribute<Filters, String> label;
    public static volatile SingularAttribute<Filters, String> updatedon;
    public static volatile SingularAttribute<Filters, String> id;
    public static volatile SingularAttribute<Filters, String> userName;
    public static volatile SingularAttribute<Filters, String> createdon;
    public static volatile SingularAttribute<Filters, String> windowId;
}
