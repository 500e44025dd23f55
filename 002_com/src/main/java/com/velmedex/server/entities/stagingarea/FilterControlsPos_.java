/*
 * JPA static metamodel for FilterControlsPos; the provider sets these volatile attributes at
 * startup, and Criteria queries use them, e.g.
 * cb.equal(root.get(FilterControlsPos_.filterControlsId), id).
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FilterControlsPos.class)
public class FilterControlsPos_ { 

    public static volatile SingularAttribute<FilterControlsPos, String> filterControlsId;
    public static volatile SingularAttribute<FilterControlsPos, String> propertyDescription;
    public static volatile SingularAttribute<FilterControlsPos, String> propertyName;
    public static volatile SingularAttribute<FilterControlsPos, String> propertyValue;
    public static volatile SingularAttribute<FilterControlsPos, String> id;

}
