/*
 * Static metamodel for the CometAttribute entity, listing its single-valued persistent attributes
 * with their Java types for use in Criteria queries. The key is the embedded cometAttributePK of
 * type CometAttributePK, so key columns such as lang or importId are reached through that
 * attribute rather than directly on CometAttribute_. Values come in several typed forms: text,
 * string, number and float. active, hasChildren, changed and crc32 are Integer. The provider fills
 * these fields at startup.
 */
package com.velmedex.server.entities.stagingarea;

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
    public static volatile SingularAttribute<CometAttribute, Float> valueFloat;
    public static volatile SingularAttribute<CometAttribute, String> foreignsystemkey;
    public static volatile SingularAttribute<CometAttribute, String> valueDisplay;
    public static volatile SingularAttribute<CometAttribute, String> infoobjectlinkID;
    public static volatile SingularAttribute<CometAttribute, String> unit;
    public static volatile SingularAttribute<CometAttribute, String> versionId;
    public static volatile SingularAttribute<CometAttribute, String> valueString;
    public static volatile SingularAttribute<CometAttribute, String> attributesId;
    public static volatile SingularAttribute<CometAttribute, String> typeId;
    /**
     * Path to the composite key: for example,
     * root.get(CometAttribute_.cometAttributePK).get(CometAttributePK_.lang) reaches the lang key
     * column.
     */
    public static volatile SingularAttribute<CometAttribute, CometAttributePK> cometAttributePK;
    public static volatile SingularAttribute<CometAttribute, Integer> crc32;
    public static volatile SingularAttribute<CometAttribute, String> containerId;
    public static volatile SingularAttribute<CometAttribute, String> previewId;
    public static volatile SingularAttribute<CometAttribute, String> infoobjectId;
    public static volatile SingularAttribute<CometAttribute, Integer> changed;

}
