/*
 * JPA static metamodel for the composite key of CometInfoobject: the persistence provider fills
 * these static attributes so criteria queries can refer to importId and id with type checking
 * instead of string names.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometInfoobjectPK.class)
public class CometInfoobjectPK_ {

    /**
     * The {@link SingularAttribute} importId.
     *
     */
    public static volatile SingularAttribute<CometInfoobjectPK, String> importId;

    /**
     * The {@link SingularAttribute} id.
     *
     */
    public static volatile SingularAttribute<CometInfoobjectPK, String> id;

}
