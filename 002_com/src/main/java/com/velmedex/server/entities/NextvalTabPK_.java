/*
 * Static JPA metamodel for NextvalTabPK, giving typed handles to sequenceId and sequenceName for
 * criteria queries on the embedded key.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(NextvalTabPK.class)
public class NextvalTabPK_ {
    public static volatile SingularAttribute<NextvalTabPK, Integer> sequenceId;
    public static volatile SingularAttribute<NextvalTabPK, String> sequenceName;
}
