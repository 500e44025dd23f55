/*
 * Holds the JPA static metamodel for CometInfoobject. The persistence provider sets each field at
 * startup so criteria queries can refer to the entity's attributes with checked types; every field
 * is null before that.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometInfoobject.class)
public class CometInfoobject_ {
    public static volatile SingularAttribute<CometInfoobject, String> country;
    public static volatile SingularAttribute<CometInfoobject, String> clientId;
    /**
     * The whole embedded key as a single attribute; conditions on its parts need a path from here
     * through CometInfoobjectPK_.
     */
    public static volatile SingularAttribute<CometInfoobject, CometInfoobjectPK> cometInfoobjectPK;
    public static volatile SingularAttribute<CometInfoobject, Integer> hasChildren;
    public static volatile SingularAttribute<CometInfoobject, Integer> active;
    public static volatile SingularAttribute<CometInfoobject, Integer> sort;
    public static volatile SingularAttribute<CometInfoobject, String> foreignsystemkey;
    public static volatile SingularAttribute<CometInfoobject, String> versionId;
    public static volatile SingularAttribute<CometInfoobject, String> name;
    public static volatile SingularAttribute<CometInfoobject, String> keyname;
    public static volatile SingularAttribute<CometInfoobject, String> lang;
    public static volatile SingularAttribute<CometInfoobject, String> infoobjectId;
    public static volatile SingularAttribute<CometInfoobject, Integer> changed;
}
