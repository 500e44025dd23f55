/*
 * JPA static metamodel for CometAttributeGroup. The persistence provider fills these volatile
 * static fields, and criteria queries can then name a field with its Java type, for example sort
 * as Integer.
 */
package com.velmedex.cas.server.importmodule.framework;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometAttributeGroup.class)
public class CometAttributeGroup_ {
    public static volatile SingularAttribute<CometAttributeGroup, String> attributeId;
    public static volatile SingularAttribute<CometAttributeGroup, String> keyname;
    public static volatile SingularAttribute<CometAttributeGroup, String> id;
    public static volatile SingularAttribute<CometAttributeGroup, Integer> sort;
    public static volatile SingularAttribute<CometAttributeGroup, Integer> changed;
}
