/*
 * JPA static metamodel for the composite key CometContainerobjectPK, exposing typed handles to its
 * importId and id.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainerobjectPK.class)
public class CometContainerobjectPK_ { 

    public static volatile SingularAttribute<CometContainerobjectPK, String> importId;
    public static volatile SingularAttribute<CometContainerobjectPK, String> id;

}
