package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * JPA metamodel for CometInfoobjectlink. The provider assigns the fields at startup, so they are
 * volatile and null until then. The names must match the entity attributes for criteria queries to
 * work.
 */
@StaticMetamodel(CometInfoobjectlink.class)
public class CometInfoobjectlink_ {

    /**
     * The {@link SingularAttribute} versionId.
     *
     */
    public static volatile SingularAttribute<CometInfoobjectlink, String> versionId;

    /**
     * The {@link SingularAttribute} clientId.
     *
     */
    public static volatile SingularAttribute<CometInfoobjectlink, String> clientId;

    /**
     * The {@link SingularAttribute} infoobjectId1.
     *
     */
    public static volatile SingularAttribute<CometInfoobjectlink, String> infoobjectId1;

    /**
     * The {@link SingularAttribute} infoobjectId2.
     *
     */
    public static volatile SingularAttribute<CometInfoobjectlink, String> infoobjectId2;

    /**
     * The {@link SingularAttribute} sort.
     *
     */
    public static volatile SingularAttribute<CometInfoobjectlink, Integer> sort;

    /**
     * The {@link SingularAttribute} cometInfoobjectlinkPK.
     *
     */
    public static volatile SingularAttribute<CometInfoobjectlink, CometInfoobjectlinkPK> cometInfoobjectlinkPK;

    /**
     * The {@link SingularAttribute} changed.
     *
     */
    public static volatile SingularAttribute<CometInfoobjectlink, Integer> changed;

}
