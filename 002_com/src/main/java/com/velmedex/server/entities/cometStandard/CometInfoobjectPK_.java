/*
 * Holds the JPA static metamodel for CometInfoobjectPK, exposing its String importId and id key
 * parts to criteria queries once the provider fills them.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometInfoobjectPK.class)
public class CometInfoobjectPK_ {
    public static volatile SingularAttribute<CometInfoobjectPK, String> importId;
    public static volatile SingularAttribute<CometInfoobjectPK, String> id;
}
