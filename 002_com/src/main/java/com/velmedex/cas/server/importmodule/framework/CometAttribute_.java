/*
 * JPA static metamodel for CometAttribute. Its key is the embedded CometAttributePK, whose own
 * metamodel lists the key's parts. The other fields are typed attributes: value fields as String,
 * Integer or Float, various reference ids as String, and a Long crc32. Criteria queries use these
 * fields to build type-checked paths.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometAttributePK;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometAttribute.class)
public class CometAttribute_ {
    public static volatile SingularAttribute<CometAttribute, String> valueText;
    public static volatile SingularAttribute<CometAttribute, Integer> valueNumber;
    public static volatile SingularAttribute<CometAttribute, String> clientId;
    public static volatile SingularAttribute<CometAttribute, Integer> hasChildren;
    public static volatile SingularAttribute<CometAttribute, Integer> active;
    public static volatile SingularAttribute<CometAttribute, Integer> sort;
    public static volatile SingularAttribute<CometAttribute, Float> valueFloat;
    public static volatile SingularAttribute<CometAttribute, String> foreignsystemkey;
    public static volatile SingularAttribute<CometAttribute, String> valueDisplay;
    public static volatile SingularAttribute<CometAttribute, String> unit;
    public static volatile SingularAttribute<CometAttribute, String> versionId;
    public static volatile SingularAttribute<CometAttribute, String> valueString;
    public static volatile SingularAttribute<CometAttribute, String> attributesId;
    public static volatile SingularAttribute<CometAttribute, String> typeId;
    /**
     * Paths into the key start here. For example, a criteria path reaches the key's lang through
     * cometAttributePK and then CometAttributePK_.lang.
     */
    public static volatile SingularAttribute<CometAttribute, CometAttributePK> cometAttributePK;
    /**
     * crc32 is the only Long attribute, and valueFloat is the only Float one.
     */
    public static volatile SingularAttribute<CometAttribute, Long> crc32;
    public static volatile SingularAttribute<CometAttribute, String> containerId;
    public static volatile SingularAttribute<CometAttribute, String> previewId;
    public static volatile SingularAttribute<CometAttribute, String> infoobjectId;
    public static volatile SingularAttribute<CometAttribute, Integer> changed;
}
