/*
 * JPA static metamodel for the composite key, exposing its importId and id attributes for
 * type-checked Criteria queries once the provider populates them.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometContainerobjectPK;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainerobjectPK.class)
public class CometContainerobjectPK_ {
    public static volatile SingularAttribute<CometContainerobjectPK, String> importId;
    public static volatile SingularAttribute<CometContainerobjectPK, String> id;
}
