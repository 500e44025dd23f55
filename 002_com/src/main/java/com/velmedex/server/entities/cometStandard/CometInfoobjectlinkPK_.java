/*
 * Holds the JPA static metamodel for CometInfoobjectlinkPK, giving criteria queries typed handles
 * to its two String key parts, importId and id, after provider startup.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometInfoobjectlinkPK.class)
public class CometInfoobjectlinkPK_ {
    public static volatile SingularAttribute<CometInfoobjectlinkPK, String> importId;
    public static volatile SingularAttribute<CometInfoobjectlinkPK, String> id;
}
