/*
 * Static metamodel for CometAttribute, holding one SingularAttribute per persistent field for
 * type-checked Criteria queries. The JPA provider assigns these static fields when the persistence
 * unit starts, and they are null before then. The attribute types show the field types: mostly
 * Strings, several Integers and one Float.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometAttribute.class)
public class CometAttribute_ {
    public static volatile SingularAttribute<CometAttribute, String> valueText;
    public static volatile SingularAttribute<CometAttribute, String> valueString2;
    public static volatile SingularAttribute<CometAttribute, Integer> valueNumber;
    public static volatile SingularAttribute<CometAttribute, String> clientId;
    public static volatile SingularAttribute<CometAttribute, String> value2;
    public static volatile SingularAttribute<CometAttribute, Integer> hasChildren;
    public static volatile SingularAttribute<CometAttribute, Integer> active;
    public static volatile SingularAttribute<CometAttribute, Integer> sort;
    /**
     * valueFloat is the only Float attribute, so Criteria comparisons on it use float values,
     * while valueNumber is an Integer.
     */
    public static volatile SingularAttribute<CometAttribute, Float> valueFloat;
    public static volatile SingularAttribute<CometAttribute, String> foreignsystemkey;
    public static volatile SingularAttribute<CometAttribute, String> valueDisplay;
    public static volatile SingularAttribute<CometAttribute, String> unit;
    public static volatile SingularAttribute<CometAttribute, String> versionId;
    public static volatile SingularAttribute<CometAttribute, String> valueString;
    public static volatile SingularAttribute<CometAttribute, String> attributesId;
    public static volatile SingularAttribute<CometAttribute, String> typeId;
    /**
     * The key is typed as the embeddable CometAttributePK, so its five parts are addressed through
     * CometAttributePK_.
     */
    public static volatile SingularAttribute<CometAttribute, CometAttributePK> cometAttributePK;
    public static volatile SingularAttribute<CometAttribute, Integer> crc32;
    public static volatile SingularAttribute<CometAttribute, String> containerId;
    public static volatile SingularAttribute<CometAttribute, String> previewId;
    public static volatile SingularAttribute<CometAttribute, String> infoobjectId;
    public static volatile SingularAttribute<CometAttribute, Integer> changed;
}
