/*
 * JPA static metamodel listing the eight persistent attributes of the link entity. The persistence
 * provider assigns them at startup for type-safe criteria queries, and they stay null until the
 * persistence unit is initialized.
 */
package com.velmedex.cas.server.importmodule.framework;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometInfoobjectlink.class)
public class CometInfoobjectlink_ {
    public static volatile SingularAttribute<CometInfoobjectlink, String> versionId;
    public static volatile SingularAttribute<CometInfoobjectlink, String> clientId;
    public static volatile SingularAttribute<CometInfoobjectlink, String> importId;
    public static volatile SingularAttribute<CometInfoobjectlink, String> infoobjectId1;
    public static volatile SingularAttribute<CometInfoobjectlink, String> infoobjectId2;
    public static volatile SingularAttribute<CometInfoobjectlink, String> keyname;
    public static volatile SingularAttribute<CometInfoobjectlink, String> id;
    public static volatile SingularAttribute<CometInfoobjectlink, Integer> sort;
}
