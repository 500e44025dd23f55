/*
 * Holds the JPA static metamodel for CometContainerobject. The persistence provider assigns these
 * fields at startup, so criteria queries can name entity attributes with checked types instead of
 * strings. Until then every field is null, and volatile makes the provider's writes visible to
 * other threads.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainerobject.class)
public class CometContainerobject_ {
    public static volatile SingularAttribute<CometContainerobject, Integer> pageitemId;
    public static volatile SingularAttribute<CometContainerobject, String> country;
    public static volatile SingularAttribute<CometContainerobject, String> clientId;
    public static volatile SingularAttribute<CometContainerobject, Integer> active;
    public static volatile SingularAttribute<CometContainerobject, Integer> sort;
    public static volatile SingularAttribute<CometContainerobject, String> foreignsystemkey;
    public static volatile SingularAttribute<CometContainerobject, String> versionId;
    /**
     * The whole embedded key as one attribute; its importId and id parts are reached by navigating
     * a path from here through CometContainerobjectPK_.
     */
    public static volatile SingularAttribute<CometContainerobject, CometContainerobjectPK> cometContainerobjectPK;
    /**
     * Criteria comparisons on x1, y1, x2 and y2 are typed as Float, so they take Float operands.
     */
    public static volatile SingularAttribute<CometContainerobject, Float> y1;
    public static volatile SingularAttribute<CometContainerobject, Float> x1;
    public static volatile SingularAttribute<CometContainerobject, Float> y2;
    public static volatile SingularAttribute<CometContainerobject, Float> x2;
    public static volatile SingularAttribute<CometContainerobject, String> containerId;
    public static volatile SingularAttribute<CometContainerobject, String> lang;
    public static volatile SingularAttribute<CometContainerobject, String> infoobjectId;
    public static volatile SingularAttribute<CometContainerobject, Integer> changed;
}
