/*
 * Static metamodel for CometContainerobject: the JPA provider assigns one SingularAttribute per
 * persistent field when the persistence unit initialises, and Criteria queries use these
 * attributes in place of string attribute names. The embedded key appears as a single attribute,
 * and its id and importId parts are reached through CometContainerobjectPK_. Each field name must
 * match the entity's field exactly, including the valueDispaly spelling.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometContainerobjectPK;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainerobject.class)
public class CometContainerobject_ {
    /**
     * Each field stays null until the provider sets it; volatile makes that assignment visible to
     * every thread that later builds queries.
     */
    public static volatile SingularAttribute<CometContainerobject, Integer> pageitemId;
    public static volatile SingularAttribute<CometContainerobject, String> country;
    public static volatile SingularAttribute<CometContainerobject, String> clientId;
    public static volatile SingularAttribute<CometContainerobject, Integer> active;
    public static volatile SingularAttribute<CometContainerobject, Integer> sort;
    public static volatile SingularAttribute<CometContainerobject, String> foreignsystemkey;
    public static volatile SingularAttribute<CometContainerobject, String> versionId;
    public static volatile SingularAttribute<CometContainerobject, CometContainerobjectPK> cometContainerobjectPK;
    public static volatile SingularAttribute<CometContainerobject, Float> y1;
    public static volatile SingularAttribute<CometContainerobject, Float> x1;
    public static volatile SingularAttribute<CometContainerobject, Float> y2;
    public static volatile SingularAttribute<CometContainerobject, Float> x2;
    public static volatile SingularAttribute<CometContainerobject, String> valueDispaly;
    public static volatile SingularAttribute<CometContainerobject, String> containerId;
    public static volatile SingularAttribute<CometContainerobject, String> lang;
    public static volatile SingularAttribute<CometContainerobject, String> infoobjectId;
    public static volatile SingularAttribute<CometContainerobject, Integer> changed;
}
