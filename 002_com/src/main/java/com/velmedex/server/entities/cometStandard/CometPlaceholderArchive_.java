/*
 * Holds the JPA static metamodel for CometPlaceholderArchive; active is typed Integer here even
 * though the entity field is a primitive int.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometPlaceholderArchive.class)
public class CometPlaceholderArchive_ {
    public static volatile SingularAttribute<CometPlaceholderArchive, Integer> placeholderId;
    public static volatile SingularAttribute<CometPlaceholderArchive, Integer> active;
}
