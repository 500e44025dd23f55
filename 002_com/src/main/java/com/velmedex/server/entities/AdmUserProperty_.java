/*
 * JPA static metamodel for AdmUserProperty. The provider fills it so that Criteria queries can
 * refer to the id and value attributes with type checking.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AdmUserProperty.class)
public class AdmUserProperty_ {

    public static volatile SingularAttribute<AdmUserProperty, String> id;
    public static volatile SingularAttribute<AdmUserProperty, String> value;

}
