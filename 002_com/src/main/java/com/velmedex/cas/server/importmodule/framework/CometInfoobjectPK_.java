/*
 * JPA static metamodel for the composite key, whose two String attributes the persistence provider
 * assigns at startup for type-safe criteria queries.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometInfoobjectPK;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometInfoobjectPK.class)
public class CometInfoobjectPK_ {
    public static volatile SingularAttribute<CometInfoobjectPK, String> importId;
    public static volatile SingularAttribute<CometInfoobjectPK, String> id;
}
