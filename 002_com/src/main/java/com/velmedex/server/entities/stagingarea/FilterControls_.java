/*
 * JPA static metamodel for FilterControls, filled by the persistence provider at startup and used
 * by Criteria queries for typed attribute paths.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FilterControls.class)
public class FilterControls_ { 

    /**
     * The entity's primitive boolean and int fields appear here as Boolean and Integer.
     */
    public static volatile SingularAttribute<FilterControls, Boolean> searchFilterFlag;
    public static volatile SingularAttribute<FilterControls, String> controlType;
    public static volatile SingularAttribute<FilterControls, String> description;
    public static volatile SingularAttribute<FilterControls, String> id;
    public static volatile SingularAttribute<FilterControls, Integer> sort;
    public static volatile SingularAttribute<FilterControls, String> userName;
    public static volatile SingularAttribute<FilterControls, String> windowId;

}
