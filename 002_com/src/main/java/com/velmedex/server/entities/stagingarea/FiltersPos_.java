/*
 * JPA static metamodel for FiltersPos: the persistence provider assigns these volatile static
 * attributes when the persistence unit starts, and Criteria queries use them as typed paths to
 * filtersId, tableName, columnName, operator, value, sort and description.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FiltersPos.class)
public class FiltersPos_ { 

    public static volatile SingularAttribute<FiltersPos, String> filtersId;
    public static volatile SingularAttribute<FiltersPos, String> description;
    public static volatile SingularAttribute<FiltersPos, String> id;
    public static volatile SingularAttribute<FiltersPos, Integer> sort;
    public static volatile SingularAttribute<FiltersPos, String> value;
    public static volatile SingularAttribute<FiltersPos, String> operator;
    public static volatile SingularAttribute<FiltersPos, String> tableName;
    public static volatile SingularAttribute<FiltersPos, String> columnName;

}
