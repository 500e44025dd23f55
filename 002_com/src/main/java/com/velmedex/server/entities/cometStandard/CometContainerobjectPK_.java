/*
 * Holds the JPA static metamodel for CometContainerobjectPK. The provider fills its two String key
 * attributes, importId and id, when the persistence unit starts.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainerobjectPK.class)
public class CometContainerobjectPK_ {
    public static volatile SingularAttribute<CometContainerobjectPK, String> importId;
    public static volatile SingularAttribute<CometContainerobjectPK, String> id;
}
