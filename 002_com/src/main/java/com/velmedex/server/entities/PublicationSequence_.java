/*
 * Static JPA metamodel for PublicationSequence, giving typed handles to the name key and the
 * Integer value for criteria queries.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PublicationSequence.class)
public class PublicationSequence_ {
    public static volatile SingularAttribute<PublicationSequence, Integer> sequenceValue;
    public static volatile SingularAttribute<PublicationSequence, String> sequenceName;
}
