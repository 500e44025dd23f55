/*
 * JPA static metamodel for CustomerxworkspacePK. The provider fills it so that Criteria queries
 * can refer to workspace and customerId with type checking.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CustomerxworkspacePK.class)
public class CustomerxworkspacePK_ {

    public static volatile SingularAttribute<CustomerxworkspacePK, String> workspace;
    public static volatile SingularAttribute<CustomerxworkspacePK, String> customerId;

}
