/*
 * JPA static metamodel for the composite key of CometInfoobjectlink: the provider fills importId
 * and id so criteria queries can name the key parts with type checking instead of strings.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometInfoobjectlinkPK.class)
public class CometInfoobjectlinkPK_ {

    /**
     * The {@link SingularAttribute} importId.
     *
     */
    public static volatile SingularAttribute<CometInfoobjectlinkPK, String> importId;

    /**
     * The {@link SingularAttribute} id.
     *
     */
    public static volatile SingularAttribute<CometInfoobjectlinkPK, String> id;

}
