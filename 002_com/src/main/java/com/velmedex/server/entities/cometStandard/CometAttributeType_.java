/*
 * Static metamodel for CometAttributeType: the JPA provider sets one typed attribute per mapped
 * field. This lets Criteria queries reference id, label, description, iconnr, sort and changed
 * without strings.
 */
package com.velmedex.server.entities.cometStandard;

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
