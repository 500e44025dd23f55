/*
 * JPA static metamodel for CometInfoobject. The persistence provider assigns each static attribute
 * when the persistence unit starts, and the attributes stay null until then. Criteria queries
 * refer to fields through them instead of through string names. The key appears as a single
 * attribute of type CometInfoobjectPK, so its id and importId are reached through the key's own
 * metamodel.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometInfoobjectPK;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometInfoobject.class)
public class CometInfoobject_ {
    public static volatile SingularAttribute<CometInfoobject, String> country;
    public static volatile SingularAttribute<CometInfoobject, String> clientId;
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
