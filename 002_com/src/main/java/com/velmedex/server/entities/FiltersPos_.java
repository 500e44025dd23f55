/*
 * Static JPA metamodel for FiltersPos, giving criteria queries typed handles for its string
 * fields, its Integer sort and its link to Filters.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FiltersPos.class)
public class FiltersPos_ {
    public static volatile SingularAttribute<FiltersPos, String> description;
    public static volatile SingularAttribute<FiltersPos, String> id;
    /**
     * This is the owning side that Filters.positions names in mappedBy. Join or compare on it to
     * select positions of one filter.
     */
    public static volatile SingularAttribute<FiltersPos, Filters> filters;
    public static volatile SingularAttribute<FiltersPos, Integer> sort;
    public static volatile SingularAttribute<FiltersPos, String> value;
    public static volatile SingularAttribute<FiltersPos, String> operator;
    public static volatile SingularAttribute<FiltersPos, String> tableName;
    public static volatile SingularAttribute<FiltersPos, String> columnName;
}
