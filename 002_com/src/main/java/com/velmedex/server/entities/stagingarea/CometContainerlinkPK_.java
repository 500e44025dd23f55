/*
 * JPA static metamodel for the composite key CometContainerlinkPK, giving criteria queries typed
 * handles to its id and importId.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainerlinkPK.class)
public class CometContainerlinkPK_ { 

    public static volatile SingularAttribute<CometContainerlinkPK, String> importId;
    public static volatile SingularAttribute<CometContainerlinkPK, String> id;

}
