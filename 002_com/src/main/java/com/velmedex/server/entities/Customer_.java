/*
 * JPA static metamodel for Customer. The provider fills the name, active and id attributes so that
 * Criteria queries can refer to them with type checking.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Customer.class)
public class Customer_ {

    public static volatile SingularAttribute<Customer, String> name;
    public static volatile SingularAttribute<Customer, String> active;
    public static volatile SingularAttribute<Customer, String> id;

}
