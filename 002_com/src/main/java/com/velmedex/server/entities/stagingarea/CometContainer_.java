/*
 * Static metamodel for CometContainer, filled in by the JPA provider at startup. The key fields
 * are not listed here directly: id and importId are reached through cometContainerPK and then
 * CometContainerPK_. The remaining attributes mirror the entity's columns, with pageitemId,
 * active, sort and changed typed as Integer.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainer.class)
public class CometContainer_ { 

    public static volatile SingularAttribute<CometContainer, Integer> pageitemId;
    public static volatile SingularAttribute<CometContainer, String> country;
    public static volatile SingularAttribute<CometContainer, String> clientId;
    public static volatile SingularAttribute<CometContainer, String> typeName;
    public static volatile SingularAttribute<CometContainer, Integer> active;
    public static volatile SingularAttribute<CometContainer, String> label;
    public static volatile SingularAttribute<CometContainer, Integer> sort;
    public static volatile SingularAttribute<CometContainer, String> foreignsystemkey;
    public static volatile SingularAttribute<CometContainer, String> versionId;
    /**
     * Criteria paths to the container id go root.get(cometContainerPK).get(CometContainerPK_.id),
     * the same route findById takes in JPQL.
     */
    public static volatile SingularAttribute<CometContainer, CometContainerPK> cometContainerPK;
    public static volatile SingularAttribute<CometContainer, String> lang;
    public static volatile SingularAttribute<CometContainer, String> containerId;
    public static volatile SingularAttribute<CometContainer, Integer> changed;

}
