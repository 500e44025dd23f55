/*
 * JPA static metamodel for CometAttributeType, with one volatile SingularAttribute per persistent
 * field. The provider assigns them at startup, so they are null before the persistence unit is
 * initialized, and Criteria queries reference columns through them.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometAttributeType.class)
public class CometAttributeType_ { 

    public static volatile SingularAttribute<CometAttributeType, String> description;
    public static volatile SingularAttribute<CometAttributeType, Integer> iconnr;
    public static volatile SingularAttribute<CometAttributeType, String> id;
    public static volatile SingularAttribute<CometAttributeType, String> label;
    public static volatile SingularAttribute<CometAttributeType, Integer> sort;
    public static volatile SingularAttribute<CometAttributeType, Integer> changed;

}
