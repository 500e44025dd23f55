/*
 * Static JPA metamodel for CometPlaceholderHistory, with one typed attribute per persistent field,
 * which Criteria API queries use to refer to entity fields with type checking instead of strings.
 * The persistence provider assigns these static fields when the persistence unit starts. They are
 * null before that, so criteria code must not run earlier. Being volatile makes the provider's
 * assignment visible to other threads.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel( CometPlaceholderHistory.class )
public class CometPlaceholderHistory_ {
    public static volatile SingularAttribute<CometPlaceholderHistory, String> elementId;
    public static volatile SingularAttribute<CometPlaceholderHistory, String> newValue;
    public static volatile SingularAttribute<CometPlaceholderHistory, String> groupId;
    public static volatile SingularAttribute<CometPlaceholderHistory, String> spreadId;
    public static volatile SingularAttribute<CometPlaceholderHistory, String> pageId;
    public static volatile SingularAttribute<CometPlaceholderHistory, String> createdOn;
    public static volatile SingularAttribute<CometPlaceholderHistory, String> executeSaveMethod;
    public static volatile SingularAttribute<CometPlaceholderHistory, String> stringId;
    /**
     * Typed as Integer although the entity field is a primitive int, because metamodel attributes
     * use wrapper types.
     */
    public static volatile SingularAttribute<CometPlaceholderHistory, Integer> placeholderId;
    public static volatile SingularAttribute<CometPlaceholderHistory, Integer> deleted;
    public static volatile SingularAttribute<CometPlaceholderHistory, String> createdBy;
    public static volatile SingularAttribute<CometPlaceholderHistory, Integer> id2;
    public static volatile SingularAttribute<CometPlaceholderHistory, Integer> id1;
    public static volatile SingularAttribute<CometPlaceholderHistory, Integer> id3;
    public static volatile SingularAttribute<CometPlaceholderHistory, String> documentId;
    public static volatile SingularAttribute<CometPlaceholderHistory, String> id;
    public static volatile SingularAttribute<CometPlaceholderHistory, String> oldValue;
    public static volatile SingularAttribute<CometPlaceholderHistory, String> restoredId;
}
