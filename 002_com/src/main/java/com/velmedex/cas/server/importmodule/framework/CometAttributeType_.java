/*
 * JPA static metamodel for the CometAttributeType entity in the staging-area package. It gives
 * criteria queries typed access to that entity's fields: description, id and label as String, and
 * iconnr, sort and changed as Integer.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometAttributeType;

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
