/*
 * JPA static metamodel for Customerxworkspace. It exposes the embedded key attribute to Criteria
 * queries.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Customerxworkspace.class)
public class Customerxworkspace_ {

    public static volatile SingularAttribute<Customerxworkspace, CustomerxworkspacePK> customerxworkspacePK;

}
