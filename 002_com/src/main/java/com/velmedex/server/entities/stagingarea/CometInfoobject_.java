package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * JPA metamodel for CometInfoobject. The provider assigns these fields when the persistence unit
 * initializes, so they are null before that and are declared volatile. Each field name must match
 * an entity attribute of the same type, otherwise the provider leaves it unset. Criteria queries
 * that use them then fail.
 */
@StaticMetamodel(CometInfoobject.class)
public class CometInfoobject_ {

    /**
     * The {@link SingularAttribute} country.
     *
     */
    public static volatile SingularAttribute<CometInfoobject, String> country;

    /**
     * The {@link SingularAttribute} clientId.
     *
     */
    public static volatile SingularAttribute<CometInfoobject, String> clientId;

    /**
     * The {@link SingularAttribute} cometInfoobjectPK.
     *
     */
    public static volatile SingularAttribute<CometInfoobject, CometInfoobjectPK> cometInfoobjectPK;

    /**
     * The {@link SingularAttribute} hasChildren.
     *
     */
    public static volatile SingularAttribute<CometInfoobject, Integer> hasChildren;

    /**
     * The {@link SingularAttribute} active.
     *
     */
    public static volatile SingularAttribute<CometInfoobject, Integer> active;

    /**
     * The {@link SingularAttribute} sort.
     *
     */
    public static volatile SingularAttribute<CometInfoobject, Integer> sort;

    /**
     * The {@link SingularAttribute} foreignsystemkey.
     *
     */
    public static volatile SingularAttribute<CometInfoobject, String> foreignsystemkey;

    /**
     * The {@link SingularAttribute} versionId.
     *
     */
    public static volatile SingularAttribute<CometInfoobject, String> versionId;

    /**
     * The {@link SingularAttribute} name.
     *
     */
    public static volatile SingularAttribute<CometInfoobject, String> name;

    /**
     * The {@link SingularAttribute} keyname.
     *
     */
    public static volatile SingularAttribute<CometInfoobject, String> keyname;

    /**
     * The {@link SingularAttribute} lang.
     *
     */
    public static volatile SingularAttribute<CometInfoobject, String> lang;

    /**
     * The {@link SingularAttribute} infoobjectId.
     *
     */
    public static volatile SingularAttribute<CometInfoobject, String> infoobjectId;

    /**
     * The {@link SingularAttribute} changed.
     *
     */
    public static volatile SingularAttribute<CometInfoobject, Integer> changed;

}
