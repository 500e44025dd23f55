/*
 * Holds the JPA static metamodel for CometInfoobjectlink. The provider assigns its seven fields
 * when the persistence unit starts; criteria queries use them as typed attribute references, and
 * they read as null before then.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometInfoobjectlink.class)
public class CometInfoobjectlink_ {
    public static volatile SingularAttribute<CometInfoobjectlink, String> versionId;
    public static volatile SingularAttribute<CometInfoobjectlink, String> clientId;
    public static volatile SingularAttribute<CometInfoobjectlink, String> infoobjectId1;
    public static volatile SingularAttribute<CometInfoobjectlink, String> infoobjectId2;
    public static volatile SingularAttribute<CometInfoobjectlink, Integer> sort;
    public static volatile SingularAttribute<CometInfoobjectlink, CometInfoobjectlinkPK> cometInfoobjectlinkPK;
    public static volatile SingularAttribute<CometInfoobjectlink, Integer> changed;
}
